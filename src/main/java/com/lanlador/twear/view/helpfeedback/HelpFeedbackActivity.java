/*
 * Shows a help-and-feedback screen with three tabs (health, sport, device), each an underline
 * image paired with a content page. The selected tab is kept in pageNum and drawn by making one
 * underline and one page visible and hiding the other two. initPage applies pageNum on every
 * resume, and the tab clicks in onViewClicked set pageNum and redraw directly. Clicks on topic
 * rows start detail screens with an explicit Intent whose int extra "code" tells the target which
 * topic to show.
 */
package com.lanlador.twear.view.helpfeedback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.twear.R;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.lanlador.twear.view.helpfeedback.device.DeviceAskExceptionActivity;
import com.lanlador.twear.view.helpfeedback.device.HelpDeviceCardActivity;
import com.lanlador.twear.view.helpfeedback.health.HealthAskExceptionActivity;
import com.lanlador.twear.view.helpfeedback.health.HelpHealthCardActivity;
import com.lanlador.twear.view.helpfeedback.sport.HelpSportCardActivity;
import com.lanlador.twear.view.helpfeedback.sport.SportAskExceptionActivity;
import com.lanlador.twear.view.setting.QuestionActivity;

public class HelpFeedbackActivity extends BaseActionActivity {

    /**
     * Filled by ButterKnife.bind in initView and null until then; ButterKnife needs these fields
     * to be non-private.
     */
    @BindView(R.id.ll_help_feedback_health_page)
    LinearLayout healthPage;
    @BindView(R.id.ll_help_feedback_sport_page)
    LinearLayout sportPage;
    @BindView(R.id.ll_help_feedback_device_page)
    LinearLayout devicePage;
    @BindView(R.id.iv_help_feedback_health_underline)
    ImageView healthUnderline;
    @BindView(R.id.iv_help_feedback_sport_underline)
    ImageView sportUnderline;
    @BindView(R.id.iv_help_feedback_device_underline)
    ImageView deviceUnderline;

    /**
     * Selected tab: 1 health, 2 sport, 3 device. Any other value matches no case in initPage, so
     * the layout's own visibility stays. It is not saved in savedInstanceState, so a recreated
     * activity starts again on the health tab.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The content view must be set before ButterKnife.bind, because bind looks up the
        // annotated view ids in it; reversing the two calls would leave the views unbound.
        setContentView(R.layout.activity_help_feedback);
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.hint_menu_device_help_feedback), R.mipmap.help_feedback_question);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applies pageNum each time the screen comes to the foreground, including the first start,
        // so the opening tab comes from pageNum's default of 1.
        initPage();
    }

    /**
     * For example, pageNum 2 makes sportUnderline and sportPage VISIBLE and sets the health and
     * device views to GONE. The three cases repeat the tab clicks in onViewClicked, so a change to
     * one tab's arrangement must be made in both places.
     */
    protected void initPage() {
        switch (pageNum) {
            case 1:
                showLine(healthUnderline, sportUnderline, deviceUnderline);
                showPage(healthPage, sportPage, devicePage);
                break;
            case 2:
                showLine(sportUnderline, healthUnderline, deviceUnderline);
                showPage(sportPage, healthPage, devicePage);
                break;
            case 3:
                showLine(deviceUnderline, healthUnderline, sportUnderline);
                showPage(devicePage, healthPage, sportPage);
                break;
        }
    }

    /**
     * Handles the three tab headers, the health-tab rows and the toolbar action. A tab click
     * stores its number in pageNum before redrawing, so a later onResume shows the same tab.
     * Health rows choose the target by the code extra: HelpHealthCardActivity takes 1 for the
     * health card and 2 for the user message card, and HealthAskExceptionActivity takes 1 for
     * health data, 2 for sleep data and 3 for step count. These codes do not follow the order of
     * the ids.
     */
    @OnClick({R.id.ll_help_feedback_health, R.id.ll_help_feedback_sport, R.id.ll_help_feedback_device, R.id.rl_help_feedback_health_card,
            R.id.rl_help_feedback_user_msg_card, R.id.rl_help_feedback_sleep_data_exception, R.id.rl_help_feedback_health_data_exception,
            R.id.rl_help_feedback_step_count_exception, R.id.tb_share})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_help_feedback_health:
                pageNum = 1;
                showLine(healthUnderline, sportUnderline, deviceUnderline);
                showPage(healthPage, sportPage, devicePage);
                break;
            case R.id.ll_help_feedback_sport:
                pageNum = 2;
                showLine(sportUnderline, healthUnderline, deviceUnderline);
                showPage(sportPage, healthPage, devicePage);
                break;
            case R.id.ll_help_feedback_device:
                pageNum = 3;
                showLine(deviceUnderline, healthUnderline, sportUnderline);
                showPage(devicePage, healthPage, sportPage);
                break;
            case R.id.rl_help_feedback_health_card:
                intent.setClass(HelpFeedbackActivity.this, HelpHealthCardActivity.class);
                intent.putExtra("code", 1);
                startActivity(intent);
                break;
            case R.id.rl_help_feedback_user_msg_card:
                intent.setClass(HelpFeedbackActivity.this, HelpHealthCardActivity.class);
                intent.putExtra("code", 2);
                startActivity(intent);
                break;
            case R.id.rl_help_feedback_sleep_data_exception:
                intent.setClass(HelpFeedbackActivity.this, HealthAskExceptionActivity.class);
                intent.putExtra("code", 2);
                startActivity(intent);
                break;
            case R.id.rl_help_feedback_health_data_exception:
                intent.setClass(HelpFeedbackActivity.this, HealthAskExceptionActivity.class);
                intent.putExtra("code", 1);
                startActivity(intent);
                break;
            case R.id.rl_help_feedback_step_count_exception:
                intent.setClass(HelpFeedbackActivity.this, HealthAskExceptionActivity.class);
                intent.putExtra("code", 3);
                startActivity(intent);
                break;
            case R.id.tb_share:
                // Uses a startActivity overload that takes a class, so QuestionActivity gets no
                // code extra.
                startActivity(QuestionActivity.class);
                break;
        }
    }

    /**
     * Handles rows on the sport tab. HelpSportCardActivity gets code 1 for the start-sport card
     * and 2 for the step-count card. Only the step-count card also sends the int extra "pageName"
     * with value 1. SportAskExceptionActivity gets a code equal to the number at the end of the
     * ask id, 1 to 3.
     */
    @OnClick({R.id.rl_help_feedback_start_sport_card, R.id.rl_help_feedback_step_count_card, R.id.rl_help_feedback_sport_ask1, R.id.rl_help_feedback_sport_ask2,
            R.id.rl_help_feedback_sport_ask3})
    public void onSportViewClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_help_feedback_start_sport_card:
                intent.setClass(HelpFeedbackActivity.this, HelpSportCardActivity.class);
                intent.putExtra("code", 1);
                startActivity(intent);
                break;
            case R.id.rl_help_feedback_step_count_card:
                intent.setClass(HelpFeedbackActivity.this, HelpSportCardActivity.class);
                intent.putExtra("code", 2);
                intent.putExtra("pageName", 1);
                startActivity(intent);
                break;
            case R.id.rl_help_feedback_sport_ask1:
                intent.setClass(HelpFeedbackActivity.this, SportAskExceptionActivity.class);
                intent.putExtra("code", 1);
                startActivity(intent);
                break;
            case R.id.rl_help_feedback_sport_ask2:
                intent.setClass(HelpFeedbackActivity.this, SportAskExceptionActivity.class);
                intent.putExtra("code", 2);
                startActivity(intent);
                break;
            case R.id.rl_help_feedback_sport_ask3:
                intent.setClass(HelpFeedbackActivity.this, SportAskExceptionActivity.class);
                intent.putExtra("code", 3);
                startActivity(intent);
                break;
        }
    }

    /**
     * Handles rows on the device tab. The HelpDeviceCardActivity codes do not follow the order of
     * the ids: quick start 1, utils 2, health manage 3, app store 4, motor function 5, other
     * setting 6. Each device ask row sends DeviceAskExceptionActivity a code equal to its id
     * suffix, 1 to 8.
     */
    @OnClick({R.id.rl_help_feedback_quick_start_card, R.id.rl_help_feedback_motor_function_card, R.id.rl_help_feedback_health_manage_card, R.id.rl_help_feedback_utils_card,
            R.id.rl_help_feedback_app_store_card, R.id.rl_help_feedback_other_setting_card, R.id.rl_help_feedback_device_ask1, R.id.rl_help_feedback_device_ask2,
            R.id.rl_help_feedback_device_ask3, R.id.rl_help_feedback_device_ask4, R.id.rl_help_feedback_device_ask5, R.id.rl_help_feedback_device_ask6,
            R.id.rl_help_feedback_device_ask7, R.id.rl_help_feedback_device_ask8})
    public void onDeviceViewClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_help_feedback_quick_start_card:
                intent.setClass(HelpFeedbackActivity.this, HelpDeviceCardActivity.class);
                intent.putExtra("code", 1);
                startActivity(intent);
                break;
            case R.id.rl_help_feedback_motor_function_card:
                intent.setClass(HelpFeedbackActivity.this, HelpDeviceCardActivity.class);
                intent.putExtra("code", 5);
                startActivity(intent);
                break;
            case R.id.rl_help_feedback_health_manage_card:
                intent.setClass(HelpFeedbackActivity.this, HelpDeviceCardActivity.class);
                intent.putExtra("code", 3);
                startActivity(intent);
                break;
            case R.id.rl_help_feedback_utils_card:
                intent.setClass(HelpFeedbackActivity.this, HelpDeviceCardActivity.class);
                intent.putExtra("code", 2);
                startActivity(intent);
                break;
            case R.id.rl_help_feedback_app_store_card:
                intent.setClass(HelpFeedbackActivity.this, HelpDeviceCardActivity.class);
                intent.putExtra("code", 4);
                startActivity(intent);
                break;
            case R.id.rl_help_feedback_other_setting_card:
                intent.setClass(HelpFeedbackActivity.this, HelpDeviceCardActivity.class);
                intent.putExtra("code", 6);
                startActivity(intent);
                break;
            case R.id.rl_help_feedback_device_ask1:
                intent.setClass(HelpFeedbackActivity.this, DeviceAskExceptionActivity.class);
                intent.putExtra("code", 1);
                startActivity(intent);
                break;
            case R.id.rl_help_feedback_device_ask2:
                intent.setClass(HelpFeedbackActivity.this, DeviceAskExceptionActivity.class);
                intent.putExtra("code", 2);
                startActivity(intent);
                break;
            case R.id.rl_help_feedback_device_ask3:
                intent.setClass(HelpFeedbackActivity.this, DeviceAskExceptionActivity.class);
                intent.putExtra("code", 3);
                startActivity(intent);
                break;
            case R.id.rl_help_feedback_device_ask4:
                intent.setClass(HelpFeedbackActivity.this, DeviceAskExceptionActivity.class);
                intent.putExtra("code", 4);
                startActivity(intent);
                break;
            case R.id.rl_help_feedback_device_ask5:
                intent.setClass(HelpFeedbackActivity.this, DeviceAskExceptionActivity.class);
                intent.putExtra("code", 5);
                startActivity(intent);
                break;
            case R.id.rl_help_feedback_device_ask6:
                intent.setClass(HelpFeedbackActivity.this, DeviceAskExceptionActivity.class);
                intent.putExtra("code", 6);
                startActivity(intent);
                break;
            case R.id.rl_help_feedback_device_ask7:
                intent.setClass(HelpFeedbackActivity.this, DeviceAskExceptionActivity.class);
                intent.putExtra("code", 7);
                startActivity(intent);
                break;
            case R.id.rl_help_feedback_device_ask8:
                intent.setClass(HelpFeedbackActivity.this, DeviceAskExceptionActivity.class);
                intent.putExtra("code", 8);
                startActivity(intent);
                break;
        }
    }

    /**
     * Shows the first underline and hides the other two with GONE, so the hidden ones take no
     * layout space. The two hidden arguments are handled the same way, so their order does not
     * matter.
     */
    protected void showLine(ImageView isShow, ImageView noShow1, ImageView noShow2) {
        isShow.setVisibility(View.VISIBLE);
        noShow1.setVisibility(View.GONE);
        noShow2.setVisibility(View.GONE);
    }

    /**
     * Does the same for the tab pages: the first page becomes VISIBLE and the other two become
     * GONE, so only the selected tab's content takes space in the layout.
     */
    protected void showPage(LinearLayout isShow, LinearLayout noShow1, LinearLayout noShow2) {
        isShow.setVisibility(View.VISIBLE);
        noShow1.setVisibility(View.GONE);
        noShow2.setVisibility(View.GONE);
    }
}
