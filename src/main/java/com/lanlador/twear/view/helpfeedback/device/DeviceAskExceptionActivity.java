/*
 * Shows one of eight device-problem answer pages and hides the others. The page is chosen by the
 * int "code" extra of the launching intent. initView inflates the layout and binds the page fields
 * through ButterKnife. initVariables then calls initPage, which reads the code and passes the
 * pages to showPage with the chosen one first. The toolbar share button opens QuestionActivity.
 */
package com.lanlador.twear.view.helpfeedback.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.twear.R;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.lanlador.twear.view.setting.QuestionActivity;

/**
 * 设备异常问题
 */
public class DeviceAskExceptionActivity extends BaseActionActivity {
    /**
     * Holds the "code" extra read in initPage; it is -1 when the launching intent carries no such
     * extra.
     */
    private int code;
    @BindView(R.id.ll_help_device_page_ask1)
    LinearLayout askPage1;
    @BindView(R.id.ll_help_device_page_ask2)
    LinearLayout askPage2;
    @BindView(R.id.ll_help_device_page_ask3)
    LinearLayout askPage3;
    @BindView(R.id.ll_help_device_page_ask4)
    LinearLayout askPage4;
    @BindView(R.id.ll_help_device_page_ask5)
    LinearLayout askPage5;
    @BindView(R.id.ll_help_device_page_ask6)
    LinearLayout askPage6;
    @BindView(R.id.ll_help_device_page_ask7)
    LinearLayout askPage7;
    @BindView(R.id.ll_help_device_page_ask8)
    LinearLayout askPage8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because the binding looks the page views
        // up in it; a missing view makes the required lookup throw.
        setContentView(R.layout.activity_device_ask_exception);
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.hint_menu_device_help_feedback), R.mipmap.help_feedback_question);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initVariables() {
        // initPage touches the bound page fields, so it must only run once initView has bound
        // them; otherwise showPage would call setVisibility on null.
        initPage();
    }

    protected void initPage(){
        Intent intent = getIntent();
        code = intent.getIntExtra("code", -1);
        // Codes 1 to 8 each select the page with the same number. Any other value, including the
        // -1 default, matches no case, so no visibility is changed and every page keeps the state
        // its layout declares.
        switch (code){
            // Each case passes the chosen page first and moves askPage1 into the slot that page
            // left, so all eight pages appear exactly once. For example, code 0x03 passes
            // askPage3, askPage2, askPage1, askPage4 … askPage8, and only askPage3 stays visible.
            case 0x01:
                showPage(askPage1, askPage2, askPage3, askPage4, askPage5, askPage6, askPage7, askPage8);
                break;
            case 0x02:
                showPage(askPage2, askPage1, askPage3, askPage4, askPage5, askPage6, askPage7, askPage8);
                break;
            case 0x03:
                showPage(askPage3, askPage2, askPage1, askPage4, askPage5, askPage6, askPage7, askPage8);
                break;
            case 0x04:
                showPage(askPage4, askPage2, askPage3, askPage1, askPage5, askPage6, askPage7, askPage8);
                break;
            case 0x05:
                showPage(askPage5, askPage2, askPage3, askPage4, askPage1, askPage6, askPage7, askPage8);
                break;
            case 0x06:
                showPage(askPage6, askPage2, askPage3, askPage4, askPage5, askPage1, askPage7, askPage8);
                break;
            case 0x07:
                showPage(askPage7, askPage2, askPage3, askPage4, askPage5, askPage6, askPage1, askPage8);
                break;
            case 0x08:
                showPage(askPage8, askPage2, askPage3, askPage4, askPage5, askPage6, askPage7, askPage1);
                break;
        }
    }

    @OnClick({ R.id.tb_share})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tb_share:
                // Opens QuestionActivity through the base class's startActivity overload that
                // takes a class.
                startActivity(QuestionActivity.class);
                break;
        }
    }

    /**
     * Sets the first page VISIBLE and the other seven GONE, so hidden pages take no layout space;
     * all eight arguments must be non-null.
     */
    protected void showPage(LinearLayout visiblePage, LinearLayout invisiblePage1, LinearLayout invisiblePage2,
                            LinearLayout invisiblePage3, LinearLayout invisiblePage4, LinearLayout invisiblePage5,
                            LinearLayout invisiblePage6, LinearLayout invisiblePage7){
        visiblePage.setVisibility(View.VISIBLE);
        invisiblePage1.setVisibility(View.GONE);
        invisiblePage2.setVisibility(View.GONE);
        invisiblePage3.setVisibility(View.GONE);
        invisiblePage4.setVisibility(View.GONE);
        invisiblePage5.setVisibility(View.GONE);
        invisiblePage6.setVisibility(View.GONE);
        invisiblePage7.setVisibility(View.GONE);
    }
}
