/*
 * Shows reference information for one of eight health measures; the integer extra "type" (1 to 8)
 * picks which one. After initView inflates and binds the layout, initVariables shows that
 * measure's section, hides the other seven and sets the matching title. Two measures fill in more
 * text: type 8 writes six blood-sugar range labels, and type 5 calls updateDisplay. updateDisplay
 * reads the best day and the running totals from IbandDB and writes steps, distance and calories
 * into six rows, in the unit chosen in the "data_setting_unit" preference.
 */
package com.lanlador.twear.view.main;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.StepDayBean;
import com.lanlador.twear.common.Utils;
import com.lanlador.twear.ui.items.ReferenceItems;
import com.lanlador.twear.view.base.BaseActionActivity;

import java.util.Locale;

/**
 * @Description：参考范围
 */

public class ReferenceActivity extends BaseActionActivity {

    /**
     * Read once from the launching intent in initVariables; 1 when the extra is absent, so a bare
     * launch shows the first section.
     */
    private int type;
    /**
     * Set by the matching switch case; a type outside 1 to 8 leaves it unset before setTitleBar is
     * called.
     */
    private String title;
    /**
     * Both beans are loaded only by updateDisplay, which runs only for type 5; for every other
     * type they stay null.
     */
    private StepDayBean maxBean;
    private StepDayBean cumulativeBean;

    /**
     * Eight section containers; each switch case leaves exactly one of them VISIBLE and sets the
     * rest to GONE.
     */
    @BindView(R.id.ll_bp)
    LinearLayout llBp;
    @BindView(R.id.ll_bo)
    LinearLayout llBo;
    @BindView(R.id.ll_hr)
    LinearLayout llHr;
    @BindView(R.id.ll_sleep)
    LinearLayout llSleep;
    @BindView(R.id.ll_step)
    LinearLayout llStep;
    @BindView(R.id.ll_pressure)
    LinearLayout llPressure;
    @BindView(R.id.ll_met)
    LinearLayout llMet;
    @BindView(R.id.ll_br)
    LinearLayout llBr;
    /**
     * The six step-statistic rows (maximum day and cumulative) are written only by updateDisplay.
     */
    @BindView(R.id.ri_maximum_number)
    ReferenceItems riMaximumNumber;
    @BindView(R.id.ri_longest_distance)
    ReferenceItems riLongestDistance;
    @BindView(R.id.ri_highest_heat)
    ReferenceItems riHighestHeat;
    @BindView(R.id.ri_cumulative_steps)
    ReferenceItems riCumulativeSteps;
    @BindView(R.id.ri_cumulative_distance)
    ReferenceItems riCumulativeDistance;
    @BindView(R.id.ri_accumulated_heat)
    ReferenceItems riAccumulatedHeat;
    /**
     * Six rows whose name text is set only in the type 8 case; for other types they keep the
     * layout's own text.
     */
    @BindView(R.id.rf_first_reference)
    ReferenceItems rfFirstReference;
    @BindView(R.id.rf_second_reference)
    ReferenceItems rfSecondReference;
    @BindView(R.id.rf_third_reference)
    ReferenceItems rfThirdReference;
    @BindView(R.id.rf_four_reference)
    ReferenceItems rfFourReference;
    @BindView(R.id.rf_five_reference)
    ReferenceItems rfFiveReference;
    @BindView(R.id.rf_six_reference)
    ReferenceItems rfSixReference;

    /**
     * Binding has to happen here, because initVariables touches llBp and the other bound fields
     * and would find them null without it.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reference);
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initVariables() {
        type = getIntent().getIntExtra("type", 1);
        // Each case writes all eight visibilities, so the result does not depend on the layout
        // defaults. Example: type 3 shows llHr, hides the other seven and takes its title from
        // hint_view_hr. A value with no case changes no visibility.
        switch (type) {
            case 1:
                title = getString(R.string.hint_view_bp);
                llBp.setVisibility(View.VISIBLE);
                llBo.setVisibility(View.GONE);
                llHr.setVisibility(View.GONE);
                llSleep.setVisibility(View.GONE);
                llStep.setVisibility(View.GONE);
                llPressure.setVisibility(View.GONE);
                llMet.setVisibility(View.GONE);
                llBr.setVisibility(View.GONE);
                break;
            case 2:
                title = getString(R.string.hint_view_bo);
                llBp.setVisibility(View.GONE);
                llBo.setVisibility(View.VISIBLE);
                llHr.setVisibility(View.GONE);
                llSleep.setVisibility(View.GONE);
                llStep.setVisibility(View.GONE);
                llPressure.setVisibility(View.GONE);
                llMet.setVisibility(View.GONE);
                llBr.setVisibility(View.GONE);
                break;
            case 3:
                title = getString(R.string.hint_view_hr);
                llBp.setVisibility(View.GONE);
                llBo.setVisibility(View.GONE);
                llHr.setVisibility(View.VISIBLE);
                llSleep.setVisibility(View.GONE);
                llStep.setVisibility(View.GONE);
                llPressure.setVisibility(View.GONE);
                llMet.setVisibility(View.GONE);
                llBr.setVisibility(View.GONE);
                break;
            case 4:
                title = getString(R.string.hint_view_sleep);
                llBp.setVisibility(View.GONE);
                llBo.setVisibility(View.GONE);
                llHr.setVisibility(View.GONE);
                llSleep.setVisibility(View.VISIBLE);
                llStep.setVisibility(View.GONE);
                llPressure.setVisibility(View.GONE);
                llMet.setVisibility(View.GONE);
                llBr.setVisibility(View.GONE);
                break;
            case 5:
                title = getString(R.string.hint_step_counting);
                llBp.setVisibility(View.GONE);
                llBo.setVisibility(View.GONE);
                llHr.setVisibility(View.GONE);
                llSleep.setVisibility(View.GONE);
                llStep.setVisibility(View.VISIBLE);
                llPressure.setVisibility(View.GONE);
                llMet.setVisibility(View.GONE);
                llBr.setVisibility(View.GONE);
                Log.e("hunan", "step");
                // The only case that loads stored data; the row texts are filled before the title
                // is set below.
                updateDisplay();
                break;
            case 6:
                title = getString(R.string.hint_pressure);
                llBp.setVisibility(View.GONE);
                llBo.setVisibility(View.GONE);
                llHr.setVisibility(View.GONE);
                llSleep.setVisibility(View.GONE);
                llStep.setVisibility(View.GONE);
                llPressure.setVisibility(View.VISIBLE);
                llMet.setVisibility(View.GONE);
                llBr.setVisibility(View.GONE);
                Log.e("hunan", "step");
                break;
            case 7:
                title = getString(R.string.hint_met);
                llBp.setVisibility(View.GONE);
                llBo.setVisibility(View.GONE);
                llHr.setVisibility(View.GONE);
                llSleep.setVisibility(View.GONE);
                llStep.setVisibility(View.GONE);
                llPressure.setVisibility(View.GONE);
                llMet.setVisibility(View.VISIBLE);
                llBr.setVisibility(View.GONE);
                Log.e("hunan", "step");
                break;
            case 8:
                title = getString(R.string.blood_sugar);
                llBp.setVisibility(View.GONE);
                llBo.setVisibility(View.GONE);
                llHr.setVisibility(View.GONE);
                llSleep.setVisibility(View.GONE);
                llStep.setVisibility(View.GONE);
                llPressure.setVisibility(View.GONE);
                llMet.setVisibility(View.GONE);
                llBr.setVisibility(View.VISIBLE);
                // The first three rows describe ranges split at 4.4 and 7, and the last three use
                // 4.4 and 10; each label joins a localized string with its numeric bound.
                rfFirstReference.setNameText(getString(R.string.blood_sugar) + "<4.4");
                rfSecondReference.setNameText("4.4≤" + getString(R.string.preprandial_blood_glucose) + "≤7");
                rfThirdReference.setNameText(getString(R.string.blood_glucose_value) + ">7");
                rfFourReference.setNameText(getString(R.string.blood_sugar) + "<4.4");
                rfFiveReference.setNameText("4.4≤" + getString(R.string.preprandial_blood_glucose) + "≤10");
                rfSixReference.setNameText(getString(R.string.blood_glucose_value) + ">10");
                Log.e("hunan", "step");
                break;
        }
        // Runs for every type, after the switch, so the title chosen by the case is the one shown.
        setTitleBar(title);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 更新界面
     */
    private void updateDisplay() {
        // Both queries run on the calling thread, and their results are used straight away with no
        // null check.
        maxBean = IbandDB.getInstance().getMaxStep();
        cumulativeBean = IbandDB.getInstance().getTotalStep();
        Log.e("hunan", "maxBean.getDayStepSum()=" + (maxBean.getDayStepSum()));
        // The stored preference is cast to int with a default of 0; only the value 1 selects the
        // inch-based unit string, and any other value selects the standard one.
        int isInch = (int) SPUtil.get(mContext, "data_setting_unit", 0);
        //设置单位
        String unitStr;
        if (isInch == 1) {
            unitStr = getString(R.string.hint_unit_inch_mi);
        } else {
            unitStr = getString(R.string.hint_unit_mi);
        }
        // Only the maximum-day bean is tested: when its step sum is 0, all six rows show "--" with
        // their unit, including the cumulative rows, whatever the totals hold.
        if (maxBean.getDayStepSum() == 0) {
            riMaximumNumber.setText("--" + getString(R.string.hint_step_text));
            riLongestDistance.setText("--" + unitStr);
            riHighestHeat.setText("--" + getString(R.string.hint_unit_ka));

            riCumulativeSteps.setText("--" + getString(R.string.hint_step_text));
            riCumulativeDistance.setText("--" + unitStr);
            riAccumulatedHeat.setText("--" + getString(R.string.hint_unit_ka));
        } else {
            int step = maxBean.getDayStepSum();
            riMaximumNumber.setText(step + getString(R.string.hint_step_text));
            // The mileage is multiplied by 1000 and truncated to an int, for example 3.4567
            // becomes 3456, and that value goes to Utils.miToKm together with the unit flag.
            int meters = (int) (maxBean.getDayMileage() * 1000);
            float calories = maxBean.getDayCalorie();
            String distanceStr = Utils.miToKm(meters, isInch) + unitStr;
            riLongestDistance.setText(distanceStr);
            // "%.0f" rounds to a whole number, for example 123.6 becomes "124"; Locale.US keeps
            // the digits and formatting independent of the device locale.
            riHighestHeat.setText(String.format(Locale.US, "%.0f",calories) + getString(R.string.hint_unit_ka));

            int totalStep = cumulativeBean.getDayStepSum();
            int totalMeters = (int) (cumulativeBean.getDayMileage() * 1000);
            float totalCalories = cumulativeBean.getDayCalorie();
            //累计步数、距离、热量
            riCumulativeSteps.setText(totalStep + getString(R.string.hint_step_text));
            // Works out the same unit string as before from the unchanged isInch, so both distance
            // rows always carry the same unit.
            if (isInch == 1) {
                unitStr = getString(R.string.hint_unit_inch_mi);
            } else {
                unitStr = getString(R.string.hint_unit_mi);
            }
            // The cumulative distance goes through the same scale-and-truncate step as the maximum
            // distance, so the two rows stay comparable.
            String totalDistanceStr = Utils.miToKm(totalMeters, isInch) + unitStr;
            riCumulativeDistance.setText(totalDistanceStr);
            riAccumulatedHeat.setText(String.format(Locale.US, "%.0f",totalCalories) + getString(R.string.hint_unit_ka));
        }


    }
}
