/*
 * Shows a waiting dialog while an image is fetched. onCreate binds the views, plays an animated
 * GIF through Glide and changes which views are visible based on the type passed in. Pressing
 * cancel closes the dialog and tells the caller's listener false. It then stores an exit flag in
 * preferences, sends a failure notice through SyncCustomDial and cancels the pending HttpService
 * request.
 */
package com.lanlador.twear.gpt.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.SyncCustomDial;
import com.lanlador.twear.service.HttpService;
import com.lanlador.twear.ui.ProgressView;
import com.lanlador.twear.view.dialog.BaseDialog;

public class AIDialGetImageDialog extends BaseDialog {
    private Context mContext;
    private OnCancelClickListening mOnCancelClickListening;
    private boolean buttonState;
    private boolean inSync;
    /**
     * initDialog changes the layout only for the value 1; any other value keeps the layout as
     * inflated.
     */
    private int curType;
    @BindView(R.id.iv_dialog_ai_dial_get_image_gif)
    ImageView ivGif;
    @BindView(R.id.tv_dialog_ai_dial_get_image_load)
    TextView tvLoad;
    @BindView(R.id.tv_dialog_ai_dial_get_image_cancel)
    TextView tvCancel;
    @BindView(R.id.ai_dial_pv_install)
    ProgressView pvInstall;


    public AIDialGetImageDialog(Context context, int aiDialType, OnCancelClickListening onCancelClickListening) {
        super(context);
        this.mContext = context;
        this.curType = aiDialType;
        this.mOnCancelClickListening = onCancelClickListening;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ai_dial_get_image);
        ButterKnife.bind(this);

        // The GIF is decoded at 500 by 520 pixels instead of the image view's measured size.
        RequestOptions options = new RequestOptions()
                .override(500, 520);
        Glide.with(mContext)
                .asGif()
                .load(R.mipmap.home_ai_dial_get_image)
                .apply(options)
                .into(ivGif);

        // This runs after binding because initDialog uses the bound views.
        initDialog();
    }

    @OnClick({R.id.tv_dialog_ai_dial_get_image_cancel})
    public void onViewClicked(View view) {
        // cancel() only dismisses the dialog, so the callback, preference write, failure notice
        // and request cancel that follow still run, in that order.
        switch (view.getId()) {
            case R.id.tv_dialog_ai_dial_get_image_cancel:
                cancel();
                // The listener is called without a null check, so callers must pass one to the
                // constructor.
                mOnCancelClickListening.buttonState(false);
                SPUtil.put(mContext, "ai_dial_exit_state", true);
                SyncCustomDial.getInstance(mContext).sendAIDialFail(1);
                HttpService.getInstance().cancelRequest();
                break;
        }
    }

    public void initDialog() {
        // Type 1 makes cancel clickable and visible, shows the loading text and hides the install
        // progress view.
        if (curType == 1) {
            tvCancel.setClickable(true);
            pvInstall.setVisibility(View.GONE);
            tvCancel.setVisibility(View.VISIBLE);
            tvLoad.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callback for the cancel button; this dialog only ever passes it false.
     */
    public interface OnCancelClickListening {
        void buttonState(boolean state);
    }
}
