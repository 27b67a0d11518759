/*
 * Shows one explanation section picked by the integer extra "code" and hides the others. It then
 * lets the user jump to a help screen. The layout is inflated and bound in initView, and
 * initVariables then reads the extra and calls showPage with the chosen section first. Only code 2
 * does more: setBsValue fills the six reference rows and two titles with built text.
 */
package com.lanlador.twear.view.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlador.twear.R;
import com.lanlador.twear.ui.items.ReferenceItems;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.lanlador.twear.view.helpfeedback.sport.HelpSportCardActivity;

public class ExplainActivity extends BaseActionActivity {

    @BindView(R.id.tv_step_explain_ask)
    TextView tvAsk;
    @BindView(R.id.ll_step_explain)
    LinearLayout llStep;
    @BindView(R.id.ll_bs_explain)
    LinearLayout llBs;
    @BindView(R.id.ll_hr_explain)
    LinearLayout llHr;
    @BindView(R.id.ll_met_explain)
    LinearLayout llMet;
    @BindView(R.id.ll_bo_explain)
    LinearLayout llBo;
    @BindView(R.id.ll_bp_explain)
    LinearLayout llBp;
    @BindView(R.id.ll_pressure_explain)
    LinearLayout llPressure;
    @BindView(R.id.ll_sleep_explain)
    LinearLayout llSleep;
    @BindView(R.id.ll_woman_explain)
    LinearLayout llWoman;
    @BindView(R.id.ll_weight_explain)
    LinearLayout llWeight;

    /**
     * Bound to the generic id R.id.tv_title, not to a blood-sugar-specific id. setBsValue writes
     * the second, longer list of meal and time labels into it.
     */
    @BindView(R.id.tv_title)
    TextView tvBsTitle;
    @BindView(R.id.tv_bs_title1)
    TextView tvBsTitle1;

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
     * Holds the "code" extra read in initPage. Values 1 to 10 each pick one section; any other
     * value leaves every section at its layout-defined visibility.
     */
    private int pageCode = 0;
    private String title = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_step_explain);
        ButterKnife.bind(this);

        setTitleBar(getString(R.string.hint_explain));
    }

    @Override
    protected void initVariables() {
        initPage();
    }

    @Override
    protected void initListener() {
        // The help screen is opened with code 2 and pageName 2 every time, whichever explanation
        // section is currently shown.
        tvAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ExplainActivity.this, HelpSportCardActivity.class);
                intent.putExtra("code", 2);
                intent.putExtra("pageName", 2);
                startActivity(intent);
            }
        });

    }

    private void initPage() {
        // A missing extra yields -1, which matches no case below, so no visibility is changed.
        pageCode = getIntent().getIntExtra("code", -1);
        // Each case passes its own section first and the other nine after it. For example, code 3
        // makes llHr visible and passes llStep in llHr's usual slot so that all ten sections are
        // still covered.
        switch (pageCode) {
            case 1:
                showPage(llStep, llBs, llHr, llMet, llBo, llBp, llPressure, llSleep, llWoman, llWeight);
                break;
            case 2:
                showPage(llBs, llStep, llHr, llMet, llBo, llBp, llPressure, llSleep, llWoman, llWeight);
                setBsValue();
                break;
            case 3:
                showPage(llHr, llBs, llStep, llMet, llBo, llBp, llPressure, llSleep, llWoman, llWeight);
                break;
            case 4:
                showPage(llMet, llBs, llHr, llStep, llBo, llBp, llPressure, llSleep, llWoman, llWeight);
                break;
            case 5:
                showPage(llBo, llBs, llHr, llMet, llStep, llBp, llPressure, llSleep, llWoman, llWeight);
                break;
            case 6:
                showPage(llBp, llBs, llHr, llMet, llBo, llStep, llPressure, llSleep, llWoman, llWeight);
                break;
            case 7:
                showPage(llPressure, llBs, llHr, llMet, llBo, llBp, llStep, llSleep, llWoman, llWeight);
                break;
            case 8:
                showPage(llSleep, llBs, llHr, llMet, llBo, llBp, llPressure, llStep, llWoman, llWeight);
                break;
            case 9:
                showPage(llWoman, llBs, llHr, llMet, llBo, llBp, llPressure, llSleep, llStep, llWeight);
                break;
            case 10:
                showPage(llWeight, llBs, llHr, llMet, llBo, llBp, llPressure, llSleep, llWoman, llStep);
                break;
        }
    }


    /**
     * Takes exactly one section to show and nine to hide, so each call must list all ten sections
     * once. A section missing from a call keeps its previous visibility.
     */
    private void showPage(LinearLayout visible, LinearLayout gone1, LinearLayout gone2,
                          LinearLayout gone3, LinearLayout gone4, LinearLayout gone5,
                          LinearLayout gone6, LinearLayout gone7, LinearLayout gone8,
                          LinearLayout gone9) {
        visible.setVisibility(View.VISIBLE);
        gone1.setVisibility(View.GONE);
        gone2.setVisibility(View.GONE);
        gone3.setVisibility(View.GONE);
        gone4.setVisibility(View.GONE);
        gone5.setVisibility(View.GONE);
        gone6.setVisibility(View.GONE);
        gone7.setVisibility(View.GONE);
        gone8.setVisibility(View.GONE);
        gone9.setVisibility(View.GONE);
    }


    /**
     * Builds the labels by string concatenation around fixed thresholds. Rows one to three use 4.4
     * and 7, and rows four to six use 4.4 and 10, with the same resource labels in both groups.
     */
    private void setBsValue() {
        rfFirstReference.setNameText(getString(R.string.blood_sugar) + "<4.4");
        rfSecondReference.setNameText("4.4≤" + getString(R.string.preprandial_blood_glucose) + "≤7");
        rfThirdReference.setNameText(getString(R.string.blood_glucose_value) + ">7");

        rfFourReference.setNameText(getString(R.string.blood_sugar) + "<4.4");
        rfFiveReference.setNameText("4.4≤" + getString(R.string.preprandial_blood_glucose) + "≤10");
        rfSixReference.setNameText(getString(R.string.blood_glucose_value) + ">10");
        tvBsTitle1.setText(getString(R.string.empty_stomach) + getString(R.string.blood_sugar_value) + "/" + getString(R.string.before_lunch) + "/" + getString(R.string.before_dinner));
        tvBsTitle.setText(getString(R.string.after_breakfast) + "/" + getString(R.string.after_lunch) + "/" + getString(R.string.after_dinner) + "/" + getString(R.string.before_going_to_bed) + "/" + getString(R.string.night) + "/" + getString(R.string.random) + getString(R.string.blood_sugar_value));
    }


}
