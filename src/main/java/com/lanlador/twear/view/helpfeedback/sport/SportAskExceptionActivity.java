/*
 * Sport help screen that shows one of three question pages, chosen by the "code" extra from the
 * launching intent. initView binds the pages and sets the title with the help icon. initVariables
 * then calls initPage to show the page for codes 1 to 3, and the share button opens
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

public class SportAskExceptionActivity extends BaseActionActivity {


    @BindView(R.id.ll_help_sport_ask1_page)
    LinearLayout ask1Page;
    @BindView(R.id.ll_help_sport_ask2_page)
    LinearLayout ask2Page;
    @BindView(R.id.ll_help_sport_ask3_page)
    LinearLayout ask3Page;

    private int code;
    @Override
    protected void initVariables() {
        // initPage changes the bound pages' visibility, so it depends on ButterKnife.bind in
        // initView having run first.
        initPage();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sport_ask_exception);
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.hint_menu_device_help_feedback),R.mipmap.help_feedback_question);
    }

    @Override
    protected void initListener() {

    }

    protected void initPage(){
        Intent intent = getIntent();
        code = intent.getIntExtra("code",-1);
        // The default -1, or any value other than 1 to 3, matches no case and leaves all three
        // pages as the layout declares them.
        switch (code){
            case 1:
                showPage(ask1Page,ask2Page,ask3Page);
                break;
            case 2:
                showPage(ask2Page,ask1Page,ask3Page);
                break;
            case 3:
                showPage(ask3Page,ask1Page,ask2Page);
                break;

        }
    }
    /**
     * Shows the first page and collapses the other two with GONE; for example, code 2 shows
     * ask2Page and hides ask1Page and ask3Page.
     */
    protected void showPage(LinearLayout layoutShow,LinearLayout layoutHidden1,LinearLayout layoutHidden2){
        layoutShow.setVisibility(View.VISIBLE);
        layoutHidden1.setVisibility(View.GONE);
        layoutHidden2.setVisibility(View.GONE);
    }
    @OnClick({R.id.tb_share})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tb_share:
               startActivity(QuestionActivity.class);
                break;

        }
    }
}
