/*
 * Shows a fixed information dialog. onCreate inflates the layout, binds the views through
 * ButterKnife and fills the content text from a string resource, and the OK button closes the
 * dialog with cancel().
 */
package com.lanlador.twear.gpt.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.twear.R;
import com.lanlador.twear.view.dialog.BaseDialog;

public class AIDialAboutDialog extends BaseDialog {
    /**
     * The constructor sets this once, and onCreate uses it to look up the string resource.
     */
    private Context mContext;
    @BindView(R.id.tv_ai_dial_about_dialog_content)
    TextView tvContent;


    public AIDialAboutDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ai_dial_about);
        // This must come after setContentView, because binding looks the views up in the inflated
        // window content.
        ButterKnife.bind(this);
        tvContent.setText(mContext.getString(R.string.hint_ai_dial_plain_content));
    }


    @OnClick({R.id.tv_ai_dial_about_dialog_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ai_dial_about_dialog_ok:
                cancel();
                break;
        }
    }
}
