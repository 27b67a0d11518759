/*
 * Shows a three-row dialog that reports the chosen capture source as an integer through a callback
 * and then closes. The constructor stores the callback, onCreate inflates the layout and binds
 * clicks, and onClicked routes each row.
 */
package com.lanlador.twear.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.twear.R;

public class SelectDailMode extends BaseDialog {
    private OnModeCallBack mOnModeCallBack;

    private Context mcontext;
    public SelectDailMode(Context context, OnModeCallBack onModeCallBack){
        super(context);
        mcontext = context;
        mOnModeCallBack = onModeCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wallpaper_select_mode);
        // Binding must follow setContentView, since the click targets are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rl_cancel_select, R.id.rl_album_select, R.id.rl_camera_select})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_cancel_select:
                cancel();
                break;
            case R.id.rl_camera_select:
                // The camera row reports 1 and the album row reports 2, each before cancel(); the
                // callback must be non-null.
                mOnModeCallBack.modeCallBack(1);
                cancel();
                break;
            case R.id.rl_album_select:
                mOnModeCallBack.modeCallBack(2);
                cancel();
                break;
        }
    }

    public interface OnModeCallBack{
        void modeCallBack(int type);
    }
}
