/*
 * Shows a static usage guide screen: initView sets the layout, binds views and sets a fixed title,
 * while the variable and listener hooks do nothing.
 */
package com.lanlador.twear.gpt.view.other;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.lanlador.twear.R;
import com.lanlador.twear.view.base.BaseActionActivity;

/**
 * ChatGPT 使用说明页面
 */
public class ChatGPTExplain extends BaseActionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which looks views up from the window.
        setContentView(R.layout.chat_gpt_explain_page);
        ButterKnife.bind(this);
        setTitleBar("HD Fit PRO GPT使用引导");
    }

    @Override
    protected void initListener() {

    }


}
