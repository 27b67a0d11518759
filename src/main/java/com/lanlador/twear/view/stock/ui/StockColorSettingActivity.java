/*
 * Shows which of two stock colour styles is selected and lets the user pick another through a
 * dialog. initVariables reads the stored type from SPUtil under "stock_color_type", with 0 as the
 * default, and setMenu shows the matching label. When the dialog reports a new type, the callback
 * updates colorType and the label. This class only reads the preference and never writes it.
 */
package com.lanlador.twear.view.stock.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.lanlador.twear.view.stock.view.ColorTypeSelectDialog;

public class StockColorSettingActivity extends BaseActionActivity {

    @BindView(R.id.tv_stock_color_type)
    TextView tvColorType;

    /**
     * Holds the current choice, 0 or 1. It is passed to the dialog as the starting selection.
     */
    int colorType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_stock_color_setting);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.hint_stock_market_setting));
    }

    @Override
    protected void initVariables() {
        // The cast assumes the stored value is an int. The default 0 is used when the key is
        // absent.
        colorType = (int) SPUtil.get(mContext, "stock_color_type", 0);
        setMenu(colorType);
    }

    @Override
    protected void initListener() {
    }


    @OnClick({R.id.rl_stock_set_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_stock_set_menu:
                //点击颜色选择框
                ColorTypeSelectDialog dialog = new ColorTypeSelectDialog(mContext, colorType, new ColorTypeSelectDialog.OnClickTypeListening() {
                    @Override
                    public void onType(int type) {
                        colorType = type;
                        setMenu(colorType);
                    }
                });
                // Back presses and taps outside do not dismiss the dialog.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Maps 0 and 1 to their labels. Any other value leaves the text unchanged.
     */
    public void setMenu(int colorType) {
        switch (colorType) {
            case 0:
                tvColorType.setText(getString(R.string.hint_stock_market_set_color_type1));
                break;
            case 1:
                tvColorType.setText(getString(R.string.hint_stock_market_set_color_type2));
                break;
            default:
                break;
        }
    }
}
