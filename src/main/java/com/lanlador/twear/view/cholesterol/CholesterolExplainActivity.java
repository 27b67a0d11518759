/*
 * Shows the cholesterol explanation screen by filling six reference rows with range labels. Each
 * label joins the localized cholesterol-value string with fixed bounds. The rows form two groups
 * of three that share the lower bound 4.4 and differ in the upper bound, 7 or 10.
 */
package com.lanlador.twear.view.cholesterol;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlador.twear.R;
import com.lanlador.twear.ui.items.ReferenceItems;
import com.lanlador.twear.view.base.BaseActionActivity;

/******************************************************************************
 * 名称：CholesterolExplainActivity
  备注 : 说明
 *****************************************************************************/
public class CholesterolExplainActivity extends BaseActionActivity {

    /**
     * Rows one to three read below 4.4, from 4.4 to 7, and above 7.
     */
    @BindView(R.id.rf_first_reference)
    ReferenceItems firstReference;
    @BindView(R.id.rf_second_reference)
    ReferenceItems secondReference;
    @BindView(R.id.rf_third_reference)
    ReferenceItems thirdReference;
    /**
     * Rows four to six read below 4.4, from 4.4 to 10, and above 10.
     */
    @BindView(R.id.rf_four_reference)
    ReferenceItems fourReference;
    @BindView(R.id.rf_five_reference)
    ReferenceItems fiveReference;
    @BindView(R.id.rf_six_reference)
    ReferenceItems sixReference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cholesterol_explain);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.hint_explain));
    }

    /**
     * This needs initView to have run first, because it writes into the views bound there. The
     * middle label of each group puts the name between the two bounds, for example 4.4≤name≤7,
     * while the other labels append one bound after the name.
     */
    @Override
    protected void initVariables() {
        firstReference.setNameText(getString(R.string.cholesterol_value) + "<4.4");
        secondReference.setNameText("4.4≤"+getString(R.string.cholesterol_value)+"≤7");
        thirdReference.setNameText(getString(R.string.cholesterol_value) + ">7");
        fourReference.setNameText(getString(R.string.cholesterol_value) + "<4.4");
        fiveReference.setNameText("4.4≤"+getString(R.string.cholesterol_value)+"≤10");
        sixReference.setNameText(getString(R.string.cholesterol_value) + ">10");

    }

    /**
     * The rows are display only, so no listeners are attached.
     */
    @Override
    protected void initListener() {

    }
}
