/*
 * Shows the user agreement on a titled screen whose body text view is filled once from a string
 * resource in initVariables. Nothing on the screen responds to input, so initListener is left
 * empty.
 */
package com.lanlador.twear.view.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.lanlador.twear.R;
import com.lanlador.twear.view.base.BaseActionActivity;

/**
 * The user agreement, PrivacyActivity's counterpart: the bundled text.
 */
public class UseActivity extends BaseActionActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_use);
    }

    @Override
    protected void initVariables() {
        setTitleBar(getString(R.string.hint_user_agreement));
        ((TextView) findViewById(R.id.use_information)).setText(getString(R.string.hint_user_agreement_content));
    }

    @Override
    protected void initListener() {
    }
}
