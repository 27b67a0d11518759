/*
 * Serves as the app store help screen. initView sets the layout, binds the share button and passes
 * the title string and question icon to setTitleAndMenu. A share tap opens QuestionActivity.
 * initData reads the "code" extra into a field, and showPage switches one layout to visible and
 * another to gone.
 */
package com.lanlador.twear.view.helpfeedback.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.twear.R;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.lanlador.twear.view.setting.QuestionActivity;

/**
 * 应用商店帮助页面
 */
public class HelpAppStoreEventActivity extends BaseActionActivity {
    private int code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_help_app_store_event);
        ButterKnife.bind(this);

        setTitleAndMenu(getString(R.string.hint_menu_device_help_feedback), R.mipmap.help_feedback_question);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initVariables() {
    }
    
    protected void initData(){
        Intent intent = getIntent();
        // The value is -1 when the intent has no "code" extra.
        code = intent.getIntExtra("code", -1);
    }
    
    @OnClick({ R.id.tb_share})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tb_share:
                // Uses the base class's class-taking startActivity; no extras are sent.
                startActivity(QuestionActivity.class);
                break;
        }
    }
    
    /**
     * Shows the first layout and removes the second from layout space with GONE; both arguments
     * must be non-null.
     */
    protected void showPage(LinearLayout visiblePage, LinearLayout invisiblePage) {
        visiblePage.setVisibility(View.VISIBLE);
        invisiblePage.setVisibility(View.GONE);
    }
}
