/*
 * Activity whose view, variable and listener hooks are all empty, so it shows only what
 * BaseActionActivity provides.
 */
package com.lanlador.twear.view.main;

import android.os.Bundle;

import com.lanlador.twear.view.base.BaseActionActivity;

public class Location2Activity extends BaseActionActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initListener() {

    }

}
