/*
 * Shows one of seven health-card help pages inside a single layout, picked by the integer extra
 * "code" from the launching intent. initView inflates the layout, binds the seven page containers
 * and the share button through ButterKnife, and sets the title with the help menu icon.
 * initVariables then calls initData, which maps codes 1 to 7 to one page and passes it to showPage
 * together with the other six, so that page is the only visible one. The share button opens
 * QuestionActivity.
 */
package com.lanlador.twear.view.helpfeedback.health;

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

public class UnderstandHealthCardsActivity extends BaseActionActivity {


    @BindView(R.id.health_card_blood_pressure_page)
    LinearLayout bloodPressurePage;
    @BindView(R.id.health_card_blood_sugar_page)
    LinearLayout bloodSugarPage;
    @BindView(R.id.health_card_weight_page)
    LinearLayout weightPage;
    @BindView(R.id.health_card_blood_oxygen_page)
    LinearLayout bloodOxygenPage;
    @BindView(R.id.health_card_pressure_page)
    LinearLayout pressurePage;
    @BindView(R.id.health_card_met_page)
    LinearLayout metPage;
    @BindView(R.id.health_card_respiratory_rate_page)
    LinearLayout respiratoryRatePage;

    /**
     * Page selector read from the intent; it is -1 when the extra is absent.
     */
    private int code;
    @Override
    protected void initVariables() {
        // initData reads the bound page fields, so it needs ButterKnife.bind in initView to have
        // run first; otherwise showPage would be called on null views.
        initData();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_understand_health_cards);
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.hint_menu_device_help_feedback),R.mipmap.help_feedback_question);
    }

    @Override
    protected void initListener() {

    }

    protected void initData(){
        Intent intent = getIntent();
        // The default -1, or any value outside 1 to 7, matches no case, so no visibility changes
        // and every page keeps the visibility the layout gives it.
        code = intent.getIntExtra("code",-1);
        switch (code){
            case 1:
                // Each case passes the chosen page first and the remaining six after it, in any
                // order; for example, code 3 shows weightPage and hides the other six.
                showPage(bloodPressurePage, bloodSugarPage, weightPage, bloodOxygenPage, pressurePage, metPage, respiratoryRatePage);
                break;
            case 2:
                showPage(bloodSugarPage, bloodPressurePage, weightPage, bloodOxygenPage, pressurePage, metPage, respiratoryRatePage);
                break;
            case 3:
                showPage(weightPage, bloodSugarPage, bloodPressurePage, bloodOxygenPage, pressurePage, metPage, respiratoryRatePage);
                break;
            case 4:
                showPage(bloodOxygenPage, bloodSugarPage, weightPage, bloodPressurePage, pressurePage, metPage, respiratoryRatePage);
                break;
            case 5:
                showPage(pressurePage, bloodSugarPage, weightPage, bloodOxygenPage, bloodPressurePage, metPage, respiratoryRatePage);
                break;
            case 6:
                showPage(metPage, bloodSugarPage, weightPage, bloodOxygenPage, pressurePage, bloodPressurePage, respiratoryRatePage);
                break;
            case 7:
                showPage(respiratoryRatePage, bloodSugarPage, weightPage, bloodOxygenPage, pressurePage, metPage, bloodPressurePage);
                break;


        }
    }
    @OnClick({R.id.tb_share})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tb_share:
                startActivity(QuestionActivity.class);
                break;

        }


    }
    /**
     * Makes the first argument visible and collapses the six others with GONE, so they take no
     * layout space. The seven arguments must be distinct pages, because a page passed twice ends
     * up hidden by the later GONE call.
     */
    protected void showPage(LinearLayout layoutShow, LinearLayout layoutHidden1, LinearLayout layoutHidden2,
                            LinearLayout layoutHidden3, LinearLayout layoutHidden4, LinearLayout layoutHidden5, LinearLayout layoutHidden6){
        layoutShow.setVisibility(View.VISIBLE);
        layoutHidden1.setVisibility(View.GONE);
        layoutHidden2.setVisibility(View.GONE);
        layoutHidden3.setVisibility(View.GONE);
        layoutHidden4.setVisibility(View.GONE);
        layoutHidden5.setVisibility(View.GONE);
        layoutHidden6.setVisibility(View.GONE);
    }
}
