/*
 * Presents five phone rows plus a cancel row, passes the tapped row's fixed name/model string pair
 * to a listener, then closes. The constructor stores the listener, onCreate inflates the layout
 * and binds clicks, and onClicked picks the pair for the clicked row. The pair is also kept in two
 * fields that hold the last selection.
 */
package com.lanlador.twear.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.twear.R;

public class SelectPhoneModelDialog extends BaseDialog {
    private Context context;
    private String phoneName, phoneModel;
    private OnClickModelListening modelListening;

    public SelectPhoneModelDialog(Context context, OnClickModelListening listening) {
        super(context);
        this.context = context;
        this.modelListening = listening;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_phone_model);
        // Must run after setContentView so the row views exist when looked up.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rl_phone_model_huawei, R.id.rl_phone_model_samsung, R.id.rl_phone_model_xiaomi, R.id
            .rl_phone_model_oppo, R.id.rl_phone_model_vivo, R.id.rl_select_model_cancel})
    public void onClicked(View view) {
        // Each model row sets both fields, calls onModel, then cancel(); for example the
        // rl_phone_model_oppo row sends ("OPPO", "OPPO"). The cancel row only closes, so the
        // listener hears nothing on cancel.
        switch (view.getId()) {
            case R.id.rl_phone_model_huawei:
                phoneName = "华为";
                phoneModel = "HUAWEI";
                modelListening.onModel(phoneName, phoneModel);
                cancel();
                break;
            case R.id.rl_phone_model_samsung:
                phoneName = "三星";
                phoneModel = "samsung";
                modelListening.onModel(phoneName, phoneModel);
                cancel();
                break;
            case R.id.rl_phone_model_oppo:
                phoneName = "OPPO";
                phoneModel = "OPPO";
                modelListening.onModel(phoneName, phoneModel);
                cancel();
                break;
            case R.id.rl_phone_model_vivo:
                phoneName = "vivo";
                phoneModel = "vivo";
                modelListening.onModel(phoneName, phoneModel);
                cancel();
                break;
            case R.id.rl_phone_model_xiaomi:
                phoneName = "小米";
                phoneModel = "Xiaomi";
                modelListening.onModel(phoneName, phoneModel);
                cancel();
                break;
            case R.id.rl_select_model_cancel:
                cancel();
                break;
        }
    }

    /**
     * Receives the display name first and the model string second; it must be non-null before any
     * model row is tapped.
     */
    public interface OnClickModelListening {
        void onModel(String name, String model);
    }
}
