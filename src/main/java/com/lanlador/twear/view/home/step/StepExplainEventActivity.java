/*
 * Help screen that shows one of four explanation sections about the step count card. initView
 * binds the four LinearLayouts and sets the title. initVariables then reads the "code" extra, and
 * showPage makes the matching section visible and hides the other three.
 */
package com.lanlador.twear.view.home.step;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlador.twear.R;
import com.lanlador.twear.view.base.BaseActionActivity;

public class StepExplainEventActivity extends BaseActionActivity {

    private int code;
    @BindView(R.id.sport_card_step_count_description_page)
    LinearLayout descriptionPage;
    @BindView(R.id.sport_card_step_count_principle_page)
    LinearLayout principlePage;
    @BindView(R.id.sport_card_step_count_inaccurate_page)
    LinearLayout inaccuratePage;
    @BindView(R.id.sport_card_step_count_inconsistent_page)
    LinearLayout inconsistentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {


        setContentView(R.layout.activity_step_explain_event);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.hint_menu_help_feedback_step_count_card));

    }

    @Override
    protected void initVariables() {
        initData();

    }

    @Override
    protected void initListener() {

    }

    protected void initData() {
        Intent intent = getIntent();
        // The default is -1 when the extra is absent. 1 shows the description, 2 the principle, 3
        // inaccurate and 4 inconsistent. Any value outside 1–4 matches no case, so the layout's
        // own visibility is left unchanged.
        code = intent.getIntExtra("code", -1);
        switch (code) {
            case 1:
                showPage(descriptionPage, principlePage, inaccuratePage, inconsistentPage);
                break;
            case 2:
                showPage(principlePage, descriptionPage, inaccuratePage, inconsistentPage);
                break;
            case 3:
                showPage(inaccuratePage, principlePage, descriptionPage, inconsistentPage);
                break;
            case 4:
                showPage(inconsistentPage, principlePage, inaccuratePage, descriptionPage);
                break;
        }
    }

    /**
     * The first argument is shown and the rest are hidden with GONE so they take no space. Each
     * caller passes all four pages, in a different order.
     */
    protected void showPage(LinearLayout show, LinearLayout hide, LinearLayout hide2, LinearLayout hide3) {

        show.setVisibility(View.VISIBLE);
        hide.setVisibility(View.GONE);
        hide2.setVisibility(View.GONE);
        hide3.setVisibility(View.GONE);
    }
}
