/*
 * Fixes the setup order for screens. After the platform's own onCreate, onCreate sets mContext and
 * then calls the three abstract hooks in turn, so each hook may rely on what the earlier ones set
 * up.
 */
package com.lanlador.applib.common.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen skeleton: onCreate runs initView (content view and bindings), then initVariables, then
 * initListener.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the hooks run, so all of them can use it.
        mContext = this;
        initView(savedInstanceState);
        initVariables();
        initListener();
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initVariables();

    protected abstract void initListener();
}
