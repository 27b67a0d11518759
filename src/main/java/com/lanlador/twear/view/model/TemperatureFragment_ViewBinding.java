/*
 * Connects a TemperatureFragment to its inflated layout. The constructor finds each required view
 * by id and stores it in the fragment's fields. It also adds debouncing click listeners to the
 * test and history views, both forwarding to the fragment's onClick. unbind may run once per
 * binding: it nulls those fields and detaches both listeners, and a second call throws.
 */
package com.lanlador.twear.view.model;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.lanlador.twear.R;
import com.lanlador.twear.ui.CircularView;
import com.lanlador.twear.ui.items.DataItems;

public class TemperatureFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which uses the null to detect a repeated call.
     */
    private TemperatureFragment target;

    /**
     * Kept only so unbind can remove the two click listeners.
     */
    private View view2259;
    private View view22a7;

    public TemperatureFragment_ViewBinding(final TemperatureFragment target, View source) {
        this.target = target;

        View view;
        target.diData1 = Utils.findRequiredViewAsType(source, R.id.di_data1, "field 'diData1'", DataItems.class);
        target.diData2 = Utils.findRequiredViewAsType(source, R.id.di_data2, "field 'diData2'", DataItems.class);
        target.diData3 = Utils.findRequiredViewAsType(source, R.id.di_data3, "field 'diData3'", DataItems.class);
        // The test view is both a field and a click target, so it is fetched once and then cast.
        view = Utils.findRequiredView(source, R.id.iv_test, "field 'ivTest' and method 'onClick'");
        target.ivTest = Utils.castView(view, R.id.iv_test, "field 'ivTest'", TextView.class);
        view22a7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.cvHr = Utils.findRequiredViewAsType(source, R.id.cv_hr, "field 'cvHr'", CircularView.class);
        target.btTest = Utils.findRequiredViewAsType(source, R.id.bt_test, "field 'btTest'", Button.class);
        target.lcHr = Utils.findRequiredViewAsType(source, R.id.lc_hr, "field 'lcHr'", LineChart.class);
        target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
        target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.idIvFatigue = Utils.findRequiredViewAsType(source, R.id.id_iv_fatigue, "field 'idIvFatigue'", TextView.class);
        target.llFatugue = Utils.findRequiredViewAsType(source, R.id.ll_fatugue, "field 'llFatugue'", LinearLayout.class);
        // The history view has no field; only its click forwarding is installed.
        view = Utils.findRequiredView(source, R.id.iv_history, "method 'onClick'");
        view2259 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    public void unbind() {
        TemperatureFragment target = this.target;
        // Clearing the target first makes a second unbind fail here instead of touching views that
        // were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.diData1 = null;
        target.diData2 = null;
        target.diData3 = null;
        target.ivTest = null;
        target.cvHr = null;
        target.btTest = null;
        target.lcHr = null;
        target.tvStart = null;
        target.tvEnd = null;
        target.tvEmpty = null;
        target.idIvFatigue = null;
        target.llFatugue = null;

        // Detaching the listeners drops the anonymous classes' reference to the fragment.
        view22a7.setOnClickListener(null);
        view22a7 = null;
        view2259.setOnClickListener(null);
        view2259 = null;
    }
}
