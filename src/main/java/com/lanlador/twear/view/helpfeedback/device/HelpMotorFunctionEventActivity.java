/*
 * Shows one of three motor-function help pages, chosen by an int "code" extra on the launching
 * intent, and hides the other two; the toolbar share button opens QuestionActivity. initView sets
 * the layout and binds the page fields, and initVariables then calls initData, which reads those
 * fields, so binding must happen first.
 */
package com.lanlador.twear.view.helpfeedback.device;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.twear.R;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.lanlador.twear.view.setting.QuestionActivity;

public class HelpMotorFunctionEventActivity extends BaseActionActivity {
    @BindView(R.id.ll_help_device_motor_function_motor_function_page)
    LinearLayout motorFunctionPage;
    @BindView(R.id.ll_help_device_motor_function_target_setting_page)
    LinearLayout targetSettingPage;
    @BindView(R.id.ll_help_device_motor_function_automatic_recognition_page)
    LinearLayout automaticRecognitionPage;
    private int code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_help_motor_function_event);
        // Binding after setContentView lets the lookups find the page views in this layout.
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.hint_menu_device_help_feedback), R.mipmap.help_feedback_question);
    }

    @Override
    protected void initVariables() {
        initData();
    }

    @Override
    protected void initListener() {

    }

    // The "code" extra selects which help page is shown
    protected void initData() {
        // -1 is the default when the extra is missing; it and any value other than 1 to 3 match no
        // case, so all three pages keep the visibility the layout gives them.
        code = getIntent().getIntExtra("code", -1);
        switch (code) {
            case 1:
                showPage(motorFunctionPage, targetSettingPage, automaticRecognitionPage);
                break;
            case 2:
                // Example: code 2 makes targetSettingPage visible and sets motorFunctionPage and
                // automaticRecognitionPage to GONE.
                showPage(targetSettingPage, motorFunctionPage, automaticRecognitionPage);
                break;
            case 3:
                showPage(automaticRecognitionPage, targetSettingPage, motorFunctionPage);
                break;
        }
    }

    @OnClick(R.id.tb_share)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tb_share:
                startActivity(QuestionActivity.class);
                break;
        }
    }

    /**
     * GONE removes the hidden pages from the layout so they take no space; callers pass the
     * visible page first and the other two in any order.
     */
    protected void showPage(LinearLayout showPage, LinearLayout closePage1, LinearLayout closePage2) {
        showPage.setVisibility(View.VISIBLE);
        closePage1.setVisibility(View.GONE);
        closePage2.setVisibility(View.GONE);
    }
}
