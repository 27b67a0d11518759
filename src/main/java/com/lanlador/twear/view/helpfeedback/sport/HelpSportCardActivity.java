/*
 * Help screen for two sport-related cards that shows either the start-sport page or the step-count
 * page and routes each row tap to a detail screen. initData reads the "code" extra to pick the
 * visible page and the "pageName" extra to pick the title bar. onClick then uses pageName again to
 * choose which detail activity to open, and which code to send, for the four step-count rows. The
 * two start-sport rows open HelpSportCardEventActivity with codes 1 and 2, and the share button
 * opens QuestionActivity.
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
import com.lanlador.twear.view.home.step.StepExplainEventActivity;
import com.lanlador.twear.view.setting.QuestionActivity;

public class HelpSportCardActivity extends BaseActionActivity {

    @BindView(R.id.ll_help_feedback_start_sport_card_page)
    LinearLayout llStartSportPage;
    @BindView(R.id.ll_help_feedback_step_count_card_page)
    LinearLayout llStepCountPage;
    /**
     * Origin selector read from the intent: 1 and 2 pick different title bars and different
     * targets for the step-count rows; it is -1 when the extra is absent.
     */
    private int pageName;
    private int code;
    @Override
    protected void initVariables() {
        // initData sets visibility on the bound pages, so it relies on ButterKnife.bind in
        // initView having already run.
        initData();

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_help_sport_card);
        ButterKnife.bind(this);
    }

    @Override
    protected void initListener() {

    }

    protected void initData() {
        Intent intent = getIntent();
        code = intent.getIntExtra("code",-1);
        pageName = intent.getIntExtra("pageName",-1);

        // Any code other than 1 or 2, including the default -1, leaves both pages as the layout
        // declares them and sets no title.
        if(code==1){//启动运动卡片
            llStartSportPage.setVisibility(View.VISIBLE);
            llStepCountPage.setVisibility(View.GONE);
            setTitleAndMenu(getString(R.string.hint_menu_device_help_feedback), R.mipmap.help_feedback_question);
        }else if(code ==2){//计步卡片
            llStepCountPage.setVisibility(View.VISIBLE);
            llStartSportPage.setVisibility(View.GONE);
            // With pageName 1 the title carries the help menu icon; with 2 only a plain step-count
            // title is set; any other value sets neither.
            if(pageName==1){
                setTitleAndMenu(getString(R.string.hint_menu_device_help_feedback),R.mipmap.help_feedback_question);
            }else if(pageName ==2){
                setTitleBar(getString(R.string.hint_menu_help_feedback_step_count_card));
            }
        }

    }

    @OnClick({R.id.tb_share,R.id.rl_start_sport_select_type,R.id.rl_start_sport_view_record,
            R.id.rl_step_count_description,R.id.rl_step_count_inaccurate,
            R.id.rl_step_count_inconsistent,R.id.rl_step_count_principle})
    public void onClick(View view) {
        // One intent is built per tap and is filled in only by the branch that matches the tapped
        // view's id.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tb_share:
                startActivity(QuestionActivity.class);
                break;
            case R.id.rl_start_sport_select_type:   //启动运动问题页面
                intent.setClass(this, HelpSportCardEventActivity.class);
                intent.putExtra("code",1);
                startActivity(intent);
                break;
            case R.id.rl_start_sport_view_record:
                intent.setClass(this, HelpSportCardEventActivity.class);
                intent.putExtra("code",2);
                startActivity(intent);
                break;
            case R.id.rl_step_count_description:
                // The four step-count rows share one mapping. With pageName 1 they send
                // HelpSportCardEventActivity codes 3 to 6 (description, principle, inaccurate,
                // inconsistent), which that activity shows as the matching page. With pageName 2
                // they send StepExplainEventActivity codes 1 to 4 in the same row order; for
                // example, the inaccurate row with pageName 2 sends code 3.
                if(pageName==1){
                    intent.setClass(this, HelpSportCardEventActivity.class);
                    intent.putExtra("code",3);
                }else if(pageName ==2){
                    intent.setClass(this, StepExplainEventActivity.class);
                    intent.putExtra("code",1);
                }
                startActivity(intent);
                break;
            case R.id.rl_step_count_principle:
                if(pageName==1){
                    intent.setClass(this, HelpSportCardEventActivity.class);
                    intent.putExtra("code",4);
                }else if(pageName ==2){
                    intent.setClass(this, StepExplainEventActivity.class);
                    intent.putExtra("code",2);
                }
                startActivity(intent);
                break;
            case R.id.rl_step_count_inaccurate:
                if(pageName==1){
                    intent.setClass(this, HelpSportCardEventActivity.class);
                    intent.putExtra("code",5);
                }else if(pageName ==2){
                    intent.setClass(this, StepExplainEventActivity.class);
                    intent.putExtra("code",3);
                }
                startActivity(intent);
                break;
            case R.id.rl_step_count_inconsistent:
                if(pageName==1){
                    intent.setClass(this, HelpSportCardEventActivity.class);
                    intent.putExtra("code",6);
                }else if(pageName ==2){
                    intent.setClass(this, StepExplainEventActivity.class);
                    intent.putExtra("code",4);
                }
                startActivity(intent);
                break;
        }


    }
}
