/*
 * Displays one of nine device-settings help pages, chosen by the int "code" extra (1 to 9), and
 * hides the other eight; the toolbar share button opens QuestionActivity. initView sets and binds
 * the layout, and initData, reached through initVariables, then toggles visibility on the bound
 * LinearLayout fields, so it must not run before binding. The nine-argument showPage needs every
 * page passed exactly once, with the visible one first.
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

public class HelpOtherSetEventActivity extends BaseActionActivity {
    /**
     * Shown for code 1; it is a separate view from the like-named field in
     * HelpMotorFunctionEventActivity, bound to this layout's own id.
     */
    @BindView(R.id.ll_help_device_other_set_motor_function_page)
    LinearLayout motorFunctionPage;
    @BindView(R.id.ll_help_device_other_set_downkey_custom_page)
    LinearLayout downkeyCustomPage;//按键自定义
    @BindView(R.id.ll_help_device_other_set_lock_screen_page)
    LinearLayout lockScreenPage;//自动锁屏
    @BindView(R.id.ll_help_device_other_set_ota_upgrade_page)
    LinearLayout otaUpgradePage;//OTA升級
    @BindView(R.id.ll_help_device_other_set_set_language_page)
    LinearLayout setLanguagePage;//設置語言
    @BindView(R.id.ll_help_device_other_set_restart_page)
    LinearLayout setRestartPage;//設備重啟
    @BindView(R.id.ll_help_device_other_set_device_information_page)
    LinearLayout deviceInformationPage;//設備信息
    @BindView(R.id.ll_help_device_other_set_audio_bluetooth_set1_page)
    LinearLayout audioBluetoothSet1Page;//音樂和藍牙設置
    @BindView(R.id.ll_help_device_other_set_audio_bluetooth_set2_page)
    LinearLayout audioBluetoothSet2Page;//音樂和藍牙設置
    private int code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_help_other_set_event);
        // Must follow setContentView: binding searches the current window for the nine page ids
        // and the share button, and a missing one throws.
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
        // A missing extra yields -1; that and any value outside 1 to 9 fall through the switch,
        // leaving each page with its layout visibility.
        code = getIntent().getIntExtra("code", -1);
        switch (code) {
            case 1:
                // Each case swaps the chosen page into the first slot and moves motorFunctionPage
                // into the slot it left, so each of the other eight is still hidden once.
                showPage(motorFunctionPage, downkeyCustomPage, lockScreenPage, otaUpgradePage, setLanguagePage, setRestartPage, deviceInformationPage, audioBluetoothSet1Page, audioBluetoothSet2Page);
                break;
            case 2:
                showPage(downkeyCustomPage, motorFunctionPage, lockScreenPage, otaUpgradePage, setLanguagePage, setRestartPage, deviceInformationPage, audioBluetoothSet1Page, audioBluetoothSet2Page);
                break;
            case 3:
                showPage(lockScreenPage, downkeyCustomPage, motorFunctionPage, otaUpgradePage, setLanguagePage, setRestartPage, deviceInformationPage, audioBluetoothSet1Page, audioBluetoothSet2Page);
                break;
            case 4:
                // Example: code 4 shows otaUpgradePage and hides the rest, with motorFunctionPage
                // as the fourth argument, where otaUpgradePage sits in the code 1 call.
                showPage(otaUpgradePage, downkeyCustomPage, lockScreenPage, motorFunctionPage, setLanguagePage, setRestartPage, deviceInformationPage, audioBluetoothSet1Page, audioBluetoothSet2Page);
                break;
            case 5:
                showPage(setLanguagePage, downkeyCustomPage, lockScreenPage, otaUpgradePage, motorFunctionPage, setRestartPage, deviceInformationPage, audioBluetoothSet1Page, audioBluetoothSet2Page);
                break;
            case 6:
                showPage(setRestartPage, downkeyCustomPage, lockScreenPage, otaUpgradePage, setLanguagePage, motorFunctionPage, deviceInformationPage, audioBluetoothSet1Page, audioBluetoothSet2Page);
                break;
            case 7:
                showPage(deviceInformationPage, downkeyCustomPage, lockScreenPage, otaUpgradePage, setLanguagePage, setRestartPage, motorFunctionPage, audioBluetoothSet1Page, audioBluetoothSet2Page);
                break;
            case 8:
                showPage(audioBluetoothSet1Page, downkeyCustomPage, lockScreenPage, otaUpgradePage, setLanguagePage, setRestartPage, deviceInformationPage, motorFunctionPage, audioBluetoothSet2Page);
                break;
            case 9:
                showPage(audioBluetoothSet2Page, downkeyCustomPage, lockScreenPage, otaUpgradePage, setLanguagePage, setRestartPage, deviceInformationPage, audioBluetoothSet1Page, motorFunctionPage);
                break;
        }
    }

    /**
     * Only tb_share is bound to this handler, so the switch has one case and any other id does
     * nothing.
     */
    @OnClick(R.id.tb_share)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tb_share:
                startActivity(QuestionActivity.class);
                break;
        }
    }

    /**
     * Sets one page VISIBLE and eight GONE, which also frees their layout space. A page passed
     * both first and in a later slot ends up hidden, because its GONE call runs last, and a null
     * argument throws NullPointerException.
     */
    protected void showPage(LinearLayout showPage, LinearLayout closePage1, LinearLayout closePage2, LinearLayout closePage3,
                            LinearLayout closePage4, LinearLayout closePage5, LinearLayout closePage6, LinearLayout closePage7,
                            LinearLayout closePage8) {
        showPage.setVisibility(View.VISIBLE);
        closePage1.setVisibility(View.GONE);
        closePage2.setVisibility(View.GONE);
        closePage3.setVisibility(View.GONE);
        closePage4.setVisibility(View.GONE);
        closePage5.setVisibility(View.GONE);
        closePage6.setVisibility(View.GONE);
        closePage7.setVisibility(View.GONE);
        closePage8.setVisibility(View.GONE);
    }
}
