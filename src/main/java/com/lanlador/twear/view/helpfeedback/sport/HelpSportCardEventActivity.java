/*
 * Detail screen for sport-card help that shows one of six answer pages in a single layout,
 * selected by the "code" extra. HelpSportCardActivity launches it with codes 1 and 2 for the
 * start-sport rows and 3 to 6 for the step-count rows. initData maps each code to one page and
 * hands it to showPage with the other five to hide. The share button in the title bar opens
 * QuestionActivity.
 */
package com.lanlador.twear.view.helpfeedback.sport;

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

public class HelpSportCardEventActivity extends BaseActionActivity {


    @BindView(R.id.sport_card_select_type_page)
    LinearLayout selectTypePage;
    @BindView(R.id.sport_card_view_record_page)
    LinearLayout viewRecordPage;
    @BindView(R.id.sport_card_step_count_description_page)
    LinearLayout descriptionPage;
    @BindView(R.id.sport_card_step_count_principle_page)
    LinearLayout principlePage;
    @BindView(R.id.sport_card_step_count_inaccurate_page)
    LinearLayout inaccuratePage;
    @BindView(R.id.sport_card_step_count_inconsistent_page)
    LinearLayout inconsistentPage;

    /**
     * Page selector from the intent; it is -1 when no "code" extra was sent.
     */
    private int code;

    @Override
    protected void initVariables() {
        // Runs showPage on the bound fields, so the binding in initView must already have
        // happened.
        initData();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        setContentView(R.layout.activity_help_sport_card_event);
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.hint_menu_device_help_feedback), R.mipmap.help_feedback_question);
    }

    @Override
    protected void initListener() {

    }

    protected void initData() {
        Intent intent = getIntent();
        code = intent.getIntExtra("code", -1);
        // Codes follow the row order of the launching screen: 1 select type, 2 view record, 3
        // description, 4 principle, 5 inaccurate, 6 inconsistent. Any other value, including the
        // default -1, changes no visibility.
        switch (code) {
            case 1:
                showPage(selectTypePage, viewRecordPage, descriptionPage, principlePage, inaccuratePage, inconsistentPage);
                break;
            case 2:
                showPage(viewRecordPage, selectTypePage, descriptionPage, principlePage, inaccuratePage, inconsistentPage);
                break;
            case 3:
                showPage(descriptionPage, viewRecordPage, selectTypePage, principlePage, inaccuratePage, inconsistentPage);
                break;
            case 4:
                showPage(principlePage, viewRecordPage, descriptionPage, selectTypePage, inaccuratePage, inconsistentPage);
                break;
            case 5:
                showPage(inaccuratePage, viewRecordPage, descriptionPage, principlePage, selectTypePage, inconsistentPage);
                break;
            case 6:
                showPage(inconsistentPage, viewRecordPage, descriptionPage, principlePage, inaccuratePage, selectTypePage);
                break;

        }

    }

    @OnClick({R.id.tb_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tb_share:
                startActivity(QuestionActivity.class);
                break;

        }


    }

    /**
     * The first page becomes VISIBLE and the five others become GONE, so they take no space; all
     * six arguments must be distinct pages for exactly one to remain shown.
     */
    protected void showPage(LinearLayout layoutShow, LinearLayout layoutHidden1, LinearLayout layoutHidden2,
                            LinearLayout layoutHidden3, LinearLayout layoutHidden4, LinearLayout layoutHidden5) {
        layoutShow.setVisibility(View.VISIBLE);
        layoutHidden1.setVisibility(View.GONE);
        layoutHidden2.setVisibility(View.GONE);
        layoutHidden3.setVisibility(View.GONE);
        layoutHidden4.setVisibility(View.GONE);
        layoutHidden5.setVisibility(View.GONE);
    }
}
