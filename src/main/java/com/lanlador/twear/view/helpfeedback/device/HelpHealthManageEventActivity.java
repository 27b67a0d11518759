/*
 * Shows one of eight health-topic help pages stacked in a single layout, chosen by the integer
 * extra "code" in the launching intent. initView inflates the layout and binds the page fields.
 * initVariables then reads the code, and showPage makes the matching page visible and hides the
 * other seven. The tb_share button opens QuestionActivity.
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

public class HelpHealthManageEventActivity extends BaseActionActivity {
    @BindView(R.id.ll_help_device_health_manage_heart_rate_page)
    LinearLayout heartRatePage;
    @BindView(R.id.ll_help_device_health_manage_blood_oxygen_page)
    LinearLayout bloodOxygenPage;
    @BindView(R.id.ll_help_device_health_manage_blood_pressure_page)
    LinearLayout bloodPressurePage;
    @BindView(R.id.ll_help_device_health_manage_sleep_monitor_page)
    LinearLayout sleepMonitorPage;
    @BindView(R.id.ll_help_device_health_manage_pressure_monitor_page)
    LinearLayout pressureMonitorPage;
    @BindView(R.id.ll_help_device_health_manage_met_monitor_page)
    LinearLayout metMonitorPage;
    @BindView(R.id.ll_help_device_health_manage_breathing_exercise_page)
    LinearLayout breathingExercisePage;
    @BindView(R.id.ll_help_device_health_manage_physiological_cycle_page)
    LinearLayout physiologicalCyclePage;

    /**
     * Value read from the "code" extra, or -1 when the intent carries no such extra.
     */
    private int code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, because bind looks up the annotated
        // ids in the inflated layout; the page fields stay null until then.
        setContentView(R.layout.activity_help_health_manage_event);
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

    protected void initData() {
        // Needs the views that initView binds. Codes 1 to 8 each pick one page, in field order
        // from heart rate to physiological cycle. Any other value, including -1 for a missing
        // extra, falls to default and leaves every page at its layout visibility.
        code = getIntent().getIntExtra("code", -1);
        switch (code) {
            case 1:
                // Example: code 1 passes heartRatePage first, so it becomes VISIBLE and the other
                // seven become GONE. Each case swaps its chosen page into the first slot.
                showPage(heartRatePage, bloodOxygenPage, bloodPressurePage, sleepMonitorPage, pressureMonitorPage, metMonitorPage, breathingExercisePage, physiologicalCyclePage);
                break;

            case 2:
                showPage(bloodOxygenPage, heartRatePage, bloodPressurePage, sleepMonitorPage, pressureMonitorPage, metMonitorPage, breathingExercisePage, physiologicalCyclePage);
                break;

            case 3:
                showPage(bloodPressurePage, bloodOxygenPage, heartRatePage, sleepMonitorPage, pressureMonitorPage, metMonitorPage, breathingExercisePage, physiologicalCyclePage);
                break;

            case 4:
                showPage(sleepMonitorPage, bloodOxygenPage, bloodPressurePage, heartRatePage, pressureMonitorPage, metMonitorPage, breathingExercisePage, physiologicalCyclePage);
                break;

            case 5:
                showPage(pressureMonitorPage, bloodOxygenPage, bloodPressurePage, sleepMonitorPage, heartRatePage, metMonitorPage, breathingExercisePage, physiologicalCyclePage);
                break;

            case 6:
                showPage(metMonitorPage, bloodOxygenPage, bloodPressurePage, sleepMonitorPage, pressureMonitorPage, heartRatePage, breathingExercisePage, physiologicalCyclePage);
                break;

            case 7:
                showPage(breathingExercisePage, bloodOxygenPage, bloodPressurePage, sleepMonitorPage, pressureMonitorPage, metMonitorPage, heartRatePage, physiologicalCyclePage);
                break;

            case 8:
                showPage(physiologicalCyclePage, bloodOxygenPage, bloodPressurePage, sleepMonitorPage, pressureMonitorPage, metMonitorPage, breathingExercisePage, heartRatePage);
                break;

            default:
                break;
        }
    }

    @OnClick(R.id.tb_share)
    public void onClick(View view) {
        // Opens QuestionActivity when tb_share is tapped; other ids are ignored.
        switch (view.getId()) {
            case R.id.tb_share:
                startActivity(QuestionActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Only argument position decides which page is shown: pageA becomes visible and the rest GONE.
     * Each of the eight pages must appear exactly once, or one keeps its earlier visibility.
     */
    protected void showPage(LinearLayout pageA, LinearLayout pageB, LinearLayout pageC, LinearLayout pageD, LinearLayout pageE,
                            LinearLayout pageF, LinearLayout pageG, LinearLayout pageH) {
        pageA.setVisibility(View.VISIBLE);
        pageB.setVisibility(View.GONE);
        pageC.setVisibility(View.GONE);
        pageD.setVisibility(View.GONE);
        pageE.setVisibility(View.GONE);
        pageF.setVisibility(View.GONE);
        pageG.setVisibility(View.GONE);
        pageH.setVisibility(View.GONE);
    }
}
