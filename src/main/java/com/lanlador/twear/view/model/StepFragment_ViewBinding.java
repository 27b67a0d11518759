/*
 * Wires a StepFragment to its inflated layout. The constructor looks up each required view by id,
 * casts it and stores it in the fragment's fields. It also attaches a debouncing click listener to
 * four views, and every one of them forwards to the fragment's single onClick. Those four clicked
 * views are kept here so unbind can detach their listeners. unbind may run once per binding: it
 * clears the view fields and listeners, and a second call throws.
 */
package com.lanlador.twear.view.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.lanlador.twear.R;
import com.lanlador.twear.ui.CircularView;
import com.lanlador.twear.ui.MarqueeTextView;
import com.lanlador.twear.ui.items.DataItems;

public class StepFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the binding as already
     * released.
     */
    private StepFragment target;

    /**
     * Views that got a click listener, held only so unbind can remove those listeners; two also
     * fill fragment fields and two are click-only.
     */
    private View view211a;
    private View view2128;
    private View view23a9;
    private View view2259;

    public StepFragment_ViewBinding(final StepFragment target, View source) {
        this.target = target;

        View view;
        target.cvStep = Utils.findRequiredViewAsType(source, R.id.cv_step, "field 'cvStep'", CircularView.class);
        target.diData1 = Utils.findRequiredViewAsType(source, R.id.di_data1, "field 'diData1'", DataItems.class);
        target.diData2 = Utils.findRequiredViewAsType(source, R.id.di_data2, "field 'diData2'", DataItems.class);
        target.diData3 = Utils.findRequiredViewAsType(source, R.id.di_data3, "field 'diData3'", DataItems.class);
        target.bcStep = Utils.findRequiredViewAsType(source, R.id.bc_step, "field 'bcStep'", BarChart.class);
        // The location icon is both a field and a click target, so the view is fetched once and
        // then cast instead of using the combined typed lookup.
        view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onClick'");
        target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
        view211a = view;
        // The debouncing listener drops rapid repeat taps before forwarding the view to onClick,
        // which tells the targets apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", MarqueeTextView.class);
        target.tvTempetature = Utils.findRequiredViewAsType(source, R.id.tv_tempetature, "field 'tvTempetature'", TextView.class);
        target.ivWeather = Utils.findRequiredViewAsType(source, R.id.iv_weather, "field 'ivWeather'", ImageView.class);
        target.ll_weather = Utils.findRequiredViewAsType(source, R.id.ll_weather, "field 'll_weather'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_icon, "field 'ivIcon' and method 'onClick'");
        target.ivIcon = Utils.castView(view, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        view2128 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The menu and history icons have no field in the fragment; the binding only attaches the
        // click forwarding.
        view = Utils.findRequiredView(source, R.id.iv_menu, "method 'onClick'");
        view23a9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_history, "method 'onClick'");
        view2259 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    public void unbind() {
        StepFragment target = this.target;
        // The target is cleared first, so a second call fails here instead of touching listener
        // views that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cvStep = null;
        target.diData1 = null;
        target.diData2 = null;
        target.diData3 = null;
        target.bcStep = null;
        target.ivLocation = null;
        target.tvEmpty = null;
        target.tvAddr = null;
        target.tvTempetature = null;
        target.ivWeather = null;
        target.ll_weather = null;
        target.ivIcon = null;

        // Removing the listeners drops the anonymous classes' reference to the fragment from the
        // retained views.
        view211a.setOnClickListener(null);
        view211a = null;
        view2128.setOnClickListener(null);
        view2128 = null;
        view23a9.setOnClickListener(null);
        view23a9 = null;
        view2259.setOnClickListener(null);
        view2259 = null;
    }
}
