/*
 * Serves as a second-level device help page. The int "code" extra picks which of six sections is
 * shown: quick start, utils, health manage, app store, motor function or other set. Tapping a row
 * opens a detail activity with its own "code" extra. initView inflates and binds, and
 * initVariables calls initData to show the section. Four click handlers split the rows by section.
 * Each builds an Intent for HelpQuickStartEventActivity, HelpUtilsEventActivity,
 * HelpHealthManageEventActivity, HelpMotorFunctionEventActivity or HelpOtherSetEventActivity.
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
 * 设备说明二级页面
 */
public class HelpDeviceCardActivity extends BaseActionActivity {
    /**
     * Section selector read from the launching intent; it is -1 when the extra is absent.
     */
    private int code;
    @BindView(R.id.ll_help_device_quick_start_page)
    LinearLayout quickStartPage;
    @BindView(R.id.ll_help_device_utils_page)
    LinearLayout utilsPage;
    @BindView(R.id.ll_help_device_health_manage_page)
    LinearLayout healthManagePage;
    @BindView(R.id.ll_help_device_app_store_page)
    LinearLayout appStorePage;
    @BindView(R.id.ll_help_device_motor_function_page)
    LinearLayout motorFunctionPage;
    @BindView(R.id.ll_help_device_other_set_page)
    LinearLayout otherSetPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout is set before bind, so the section layouts and clickable rows exist for
        // ButterKnife to find.
        setContentView(R.layout.activity_help_device_card);
        ButterKnife.bind(this);
        // Passes the same title string and question icon as the other help pages in this package.
        setTitleAndMenu(getString(R.string.hint_menu_device_help_feedback), R.mipmap.help_feedback_question);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initVariables() {
        // initData uses the bound section fields, so it must run after initView has bound them.
        initData();
    }

    protected void initData(){
        Intent intent = getIntent();
        code = intent.getIntExtra("code", -1);
        // Codes map in field order: 1 quick start, 2 utils, 3 health manage, 4 app store, 5 motor
        // function, 6 other set. Any other value, -1 included, matches no case and changes
        // nothing, so every section keeps its layout visibility.
        switch (code){
            // Each case moves the chosen section to the front and puts quickStartPage into its old
            // slot. For example, code 0x04 passes appStorePage, utilsPage, healthManagePage,
            // quickStartPage, motorFunctionPage, otherSetPage, so only the app store section
            // shows.
            case 0x01:
                showPage(quickStartPage, utilsPage, healthManagePage, appStorePage, motorFunctionPage, otherSetPage);
                break;
            case 0x02:
                showPage(utilsPage, quickStartPage, healthManagePage, appStorePage, motorFunctionPage, otherSetPage);
                break;
            case 0x03:
                showPage(healthManagePage, utilsPage, quickStartPage, appStorePage, motorFunctionPage, otherSetPage);
                break;
            case 0x04:
                showPage(appStorePage, utilsPage, healthManagePage, quickStartPage, motorFunctionPage, otherSetPage);
                break;
            case 0x05:
                showPage(motorFunctionPage, utilsPage, healthManagePage, appStorePage, quickStartPage, otherSetPage);
                break;
            case 0x06:
                showPage(otherSetPage, utilsPage, healthManagePage, appStorePage, motorFunctionPage, quickStartPage);
                break;
        }
    }

    /**
     * Makes the first argument VISIBLE and the other five GONE; all six must already be bound and
     * non-null.
     */
    protected void showPage(LinearLayout visiblePage, LinearLayout invisiblePage1, LinearLayout invisiblePage2,
                            LinearLayout invisiblePage3, LinearLayout invisiblePage4,LinearLayout invisiblePage5){
        visiblePage.setVisibility(View.VISIBLE);
        invisiblePage1.setVisibility(View.GONE);
        invisiblePage2.setVisibility(View.GONE);
        invisiblePage3.setVisibility(View.GONE);
        invisiblePage4.setVisibility(View.GONE);
        invisiblePage5.setVisibility(View.GONE);
    }
    
    /**
     * Handles the toolbar share button together with the quick start rows; the clicked view's id
     * picks the target.
     */
    @OnClick({ R.id.tb_share, R.id.rl_device_quick_start_appearance, R.id.rl_device_quick_start_wearing_equipment, 
                R.id.rl_device_quick_start_key_screen, R.id.rl_device_quick_start_charge, R.id.rl_device_quick_start_sos})
    public void onClick(View view) {
        int id = view.getId();
        // One Intent is built per click; the share case ignores it and uses the class-based
        // startActivity instead.
        Intent intent = new Intent();
        switch (id) {
            case R.id.tb_share:
                startActivity(QuestionActivity.class);
                break;
            case R.id.rl_device_quick_start_appearance:
                // Quick start rows send codes 0x01 to 0x05 in row order. Each literal is an int,
                // so putExtra stores an int extra that a getIntExtra("code", -1) read returns; an
                // extra of another type would make that read return -1.
                intent.setClass(this, HelpQuickStartEventActivity.class);
                intent.putExtra("code", 0x01);
                startActivity(intent);
                break;
            case R.id.rl_device_quick_start_wearing_equipment:
                intent.setClass(this, HelpQuickStartEventActivity.class);
                intent.putExtra("code", 0x02);
                startActivity(intent);
                break;
            case R.id.rl_device_quick_start_key_screen:
                intent.setClass(this, HelpQuickStartEventActivity.class);
                intent.putExtra("code", 0x03);
                startActivity(intent);
                break;
            case R.id.rl_device_quick_start_charge:
                intent.setClass(this, HelpQuickStartEventActivity.class);
                intent.putExtra("code", 0x04);
                startActivity(intent);
                break;
            case R.id.rl_device_quick_start_sos:
                intent.setClass(this, HelpQuickStartEventActivity.class);
                intent.putExtra("code", 0x05);
                startActivity(intent);
                break;
        }
    }

    /**
     * Every utils row opens HelpUtilsEventActivity; only the "code" extra differs between cases.
     */
    @OnClick({ R.id.rl_device_utils_split_screen, R.id.rl_device_utils_alipay, 
                R.id.rl_device_utils_bind_card, R.id.rl_device_utils_music_control, R.id.rl_device_utils_alarm_clock, 
                R.id.rl_device_utils_find_phone, R.id.rl_device_utils_timer, R.id.rl_device_utils_stopwatch, 
                R.id.rl_device_utils_access_card, R.id.rl_device_utils_call_function, R.id.rl_device_utils_photography,
                R.id.rl_device_utils_make_collections, R.id.rl_device_utils_health_reminder, R.id.rl_device_utils_notify})
    public void onUtilsClick(View view) {
        Intent intent = new Intent();
        int id = view.getId();
        // Codes here do not follow case order: split screen 1, call function 2, music control 3,
        // photography 4, the row after split screen 5, alarm clock 6, access card 7, stopwatch 8,
        // timer 9, find phone 0x0a (10), make collections 0x0b (11), bind card 0x0c (12), notify
        // 0x0d (13), health reminder 0x0e (14). A new row needs a code checked against all cases,
        // not just its neighbour.
        switch (id) {
            case R.id.rl_device_utils_split_screen:
                intent.setClass(this, HelpUtilsEventActivity.class);
                intent.putExtra("code", 0x01);
                startActivity(intent);
                break;
            case R.id.rl_device_utils_alipay:
                intent.setClass(this, HelpUtilsEventActivity.class);
                intent.putExtra("code", 0x05);
                startActivity(intent);
                break;
            case R.id.rl_device_utils_bind_card:
                intent.setClass(this, HelpUtilsEventActivity.class);
                intent.putExtra("code", 0x0c);
                startActivity(intent);
                break;
            case R.id.rl_device_utils_music_control:
                intent.setClass(this, HelpUtilsEventActivity.class);
                intent.putExtra("code", 0x03);
                startActivity(intent);
                break;
            case R.id.rl_device_utils_alarm_clock:
                intent.setClass(this, HelpUtilsEventActivity.class);
                intent.putExtra("code", 0x06);
                startActivity(intent);
                break;
            case R.id.rl_device_utils_find_phone:
                intent.setClass(this, HelpUtilsEventActivity.class);
                intent.putExtra("code", 0x0a);
                startActivity(intent);
                break;
            case R.id.rl_device_utils_timer:
                intent.setClass(this, HelpUtilsEventActivity.class);
                intent.putExtra("code", 0x09);
                startActivity(intent);
                break;
            case R.id.rl_device_utils_stopwatch:
                intent.setClass(this, HelpUtilsEventActivity.class);
                intent.putExtra("code", 0x08);
                startActivity(intent);
                break;
            case R.id.rl_device_utils_access_card:
                intent.setClass(this, HelpUtilsEventActivity.class);
                intent.putExtra("code", 0x07);
                startActivity(intent);
                break;
            case R.id.rl_device_utils_call_function:
                intent.setClass(this, HelpUtilsEventActivity.class);
                intent.putExtra("code", 0x02);
                startActivity(intent);
                break;
            case R.id.rl_device_utils_photography:
                intent.setClass(this, HelpUtilsEventActivity.class);
                intent.putExtra("code", 0x04);
                startActivity(intent);
                break;
            case R.id.rl_device_utils_make_collections:
                intent.setClass(this, HelpUtilsEventActivity.class);
                intent.putExtra("code", 0x0b);
                startActivity(intent);
                break;
            case R.id.rl_device_utils_health_reminder:
                intent.setClass(this, HelpUtilsEventActivity.class);
                intent.putExtra("code", 0x0e);
                startActivity(intent);
                break;
            case R.id.rl_device_utils_notify:
                intent.setClass(this, HelpUtilsEventActivity.class);
                intent.putExtra("code", 0x0d);
                startActivity(intent);
                break;
        }
    }

    /**
     * Health manage rows all open HelpHealthManageEventActivity.
     */
    @OnClick({ R.id.rl_device_health_manage_heart_rate, R.id.rl_device_health_manage_blood_oxygen, 
                R.id.rl_device_health_manage_blood_pressure, R.id.rl_device_health_manage_sleep_monitor, 
                R.id.rl_device_health_manage_pressure_monitor, R.id.rl_device_health_manage_met_monitor, 
                R.id.rl_device_health_manage_breathing_exercise, R.id.rl_device_health_manage_physiological_cycle})
    public void onHealthManageClick(View view) {
        Intent intent = new Intent();
        int id = view.getId();
        // Codes run 0x01 to 0x08 in case order, from heart rate to physiological cycle.
        switch (id) {
            case R.id.rl_device_health_manage_heart_rate:
                intent.setClass(this, HelpHealthManageEventActivity.class);
                intent.putExtra("code", 0x01);
                startActivity(intent);
                break;
            case R.id.rl_device_health_manage_blood_oxygen:
                intent.setClass(this, HelpHealthManageEventActivity.class);
                intent.putExtra("code", 0x02);
                startActivity(intent);
                break;
            case R.id.rl_device_health_manage_blood_pressure:
                intent.setClass(this, HelpHealthManageEventActivity.class);
                intent.putExtra("code", 0x03);
                startActivity(intent);
                break;
            case R.id.rl_device_health_manage_sleep_monitor:
                intent.setClass(this, HelpHealthManageEventActivity.class);
                intent.putExtra("code", 0x04);
                startActivity(intent);
                break;
            case R.id.rl_device_health_manage_pressure_monitor:
                intent.setClass(this, HelpHealthManageEventActivity.class);
                intent.putExtra("code", 0x05);
                startActivity(intent);
                break;
            case R.id.rl_device_health_manage_met_monitor:
                intent.setClass(this, HelpHealthManageEventActivity.class);
                intent.putExtra("code", 0x06);
                startActivity(intent);
                break;
            case R.id.rl_device_health_manage_breathing_exercise:
                intent.setClass(this, HelpHealthManageEventActivity.class);
                intent.putExtra("code", 0x07);
                startActivity(intent);
                break;
            case R.id.rl_device_health_manage_physiological_cycle:
                intent.setClass(this, HelpHealthManageEventActivity.class);
                intent.putExtra("code", 0x08);
                startActivity(intent);
                break;
        }
    }

    /**
     * The annotation lists ids as plain integers while the switch below tests R.id constants. A
     * click whose id matches no case starts nothing, because the Intent is only started inside a
     * case. Rows of two sections share this handler.
     */
    @OnClick({2131298251, 2131298250, 2131298264, 2131298265, 2131298263, 2131298269, 2131298271, 2131298272,
                2131298273, 2131298275, 2131298274, 2131298270, 2131298267, 2131298268})
    public void onAppSportClick(View view) {
        Intent intent = new Intent();
        int id = view.getId();
        switch (id) {
            // Motor function rows send 1 to 3 to HelpMotorFunctionEventActivity. Other set rows
            // restart at 1, so a code names an entry only together with its target class.
            case R.id.rl_device_motor_function_motor_function:
                intent.setClass(this, HelpMotorFunctionEventActivity.class);
                intent.putExtra("code", 0x01);
                startActivity(intent);
                break;
            case R.id.rl_device_motor_function_target_setting:
                intent.setClass(this, HelpMotorFunctionEventActivity.class);
                intent.putExtra("code", 0x02);
                startActivity(intent);
                break;
            case R.id.rl_device_motor_function_automatic_recognition:
                intent.setClass(this, HelpMotorFunctionEventActivity.class);
                intent.putExtra("code", 0x03);
                startActivity(intent);
                break;
            // Other set rows send 0x01 to 0x09 in case order, from brighness adjustment to the
            // audio_blutooth rows.
            case R.id.rl_device_other_set_brighness_adjustment:
                intent.setClass(this, HelpOtherSetEventActivity.class);
                intent.putExtra("code", 0x01);
                startActivity(intent);
                break;
            case R.id.rl_device_other_set_downkey_custom:
                intent.setClass(this, HelpOtherSetEventActivity.class);
                intent.putExtra("code", 0x02);
                startActivity(intent);
                break;
            case R.id.rl_device_other_set_lock_screen:
                intent.setClass(this, HelpOtherSetEventActivity.class);
                intent.putExtra("code", 0x03);
                startActivity(intent);
                break;
            case R.id.rl_device_other_set_ota_upgrade:
                intent.setClass(this, HelpOtherSetEventActivity.class);
                intent.putExtra("code", 0x04);
                startActivity(intent);
                break;
            case R.id.rl_device_other_set_set_language:
                intent.setClass(this, HelpOtherSetEventActivity.class);
                intent.putExtra("code", 0x05);
                startActivity(intent);
                break;
            case R.id.rl_device_other_set_restart:
                intent.setClass(this, HelpOtherSetEventActivity.class);
                intent.putExtra("code", 0x06);
                startActivity(intent);
                break;
            case R.id.rl_device_other_set_device_information:
                intent.setClass(this, HelpOtherSetEventActivity.class);
                intent.putExtra("code", 0x07);
                startActivity(intent);
                break;
            // audio_blutooth_set1 and audio_blutooth_set2 are separate rows with their own codes,
            // 8 and 9, though both open HelpOtherSetEventActivity.
            case R.id.rl_device_other_set_audio_blutooth_set1:
                intent.setClass(this, HelpOtherSetEventActivity.class);
                intent.putExtra("code", 0x08);
                startActivity(intent);
                break;
            case R.id.rl_device_other_set_audio_blutooth_set2:
                intent.setClass(this, HelpOtherSetEventActivity.class);
                intent.putExtra("code", 0x09);
                startActivity(intent);
                break;
        }
    }
}
