/*
 * Shows a screen titled with the ai_wake_up string: initView sets the layout and binds views,
 * initVariables only sets the title bar text, no listeners are installed, and onPause adds nothing
 * to the base behaviour.
 */
package com.lanlador.twear.view.setting;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.lanlador.twear.R;
import com.lanlador.twear.view.base.BaseActionActivity;

public class AiWakeUpActivity  extends BaseActionActivity  {


    @Override
    protected void initVariables() {

        setTitleBar(getString(R.string.ai_wake_up));
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ai_wake_up);
        ButterKnife.bind(this);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onPause() {
        super.onPause();

    }
}
