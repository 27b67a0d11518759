/*
 * Shows a dialog for choosing between two color types: 0 for the red row and 1 for the green row,
 * starting from the type passed to the constructor. Tapping a row changes curType and swaps the
 * icons on the two image views through setMenu. Confirming stores curType with SPUtil under
 * "stock_color_type", passes it to the listener and closes the dialog. Cancelling only closes it.
 */
package com.lanlador.twear.view.stock.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.view.dialog.BaseDialog;

/**
 * 股票涨跌颜色类型选择弹窗
 */

public class ColorTypeSelectDialog extends BaseDialog {

    @BindView(R.id.iv_stock_select_red)
    ImageView ivRed;

    @BindView(R.id.iv_stock_select_green)
    ImageView ivGreen;

    private Context context;
    /**
     * Current choice, 0 for red and 1 for green. Row taps change it, but it is stored and reported
     * only on confirm.
     */
    private int curType;

    private OnClickTypeListening typeListening;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be set before ButterKnife.bind so that ivRed and ivGreen can be found,
        // and initView reads both views.
        setContentView(R.layout.dialog_select_color_type);
        ButterKnife.bind(this);

        initView();
    }

    public ColorTypeSelectDialog(Context context, int curType, OnClickTypeListening typeListening) {
        super(context);
        this.context = context;
        this.typeListening = typeListening;
        this.curType = curType;
    }

    public void initView(){
        // A curType other than 0 or 1 matches no case, so both icons keep whatever the layout gave
        // them.
        switch (curType){
            case 0:
                setMenu(ivRed, ivGreen);
                break;
            case 1:
                setMenu(ivGreen, ivRed);
                break;
        }
    }

    @OnClick({R.id.rl_stock_select_red, R.id.rl_stock_select_green,
            R.id.tv_stock_select_color_type_ok, R.id.tv_stock_select_color_type_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_stock_select_color_type_cancel:
                //取消
                ColorTypeSelectDialog.this.cancel();
                break;
            case R.id.tv_stock_select_color_type_ok:
                // The order is store, then notify, then close.
                SPUtil.put(context, "stock_color_type", curType);
                //确定
                typeListening.onType(curType);
                ColorTypeSelectDialog.this.cancel();
                break;
            case R.id.rl_stock_select_red:
                curType = 0;
                setMenu(ivRed, ivGreen);
                break;
            case R.id.rl_stock_select_green:
                curType = 1;
                setMenu(ivGreen, ivRed);
                break;
        }
    }

    /**
     * The first view gets the select icon and the second gets the normal one, so setMenu(ivRed,
     * ivGreen) marks red as chosen.
     */
    public void setMenu(ImageView selected, ImageView unSelect){
        selected.setImageResource(R.mipmap.chatgpt_to_do_list_manage_select_icon);
        unSelect.setImageResource(R.mipmap.chatgpt_to_do_list_manage_normal_icon);

    }

    /**
     * Receives the confirmed type, 0 or 1.
     */
    public interface OnClickTypeListening{
        void onType(int type);
    }
}
