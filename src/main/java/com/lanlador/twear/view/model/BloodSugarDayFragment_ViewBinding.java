/*
 * Wires the fragment's layout views into its fields by id and sends clicks on the two arrow areas
 * and the calibration text to onViewClicked through debouncing listeners. The constructor does all
 * the lookups, failing if a required id is missing or has the wrong type. It keeps the three
 * clickable views so that unbind can detach their listeners and clear every field. unbind runs
 * once; a second call throws.
 */
package com.lanlador.twear.view.model;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.lanlador.twear.R;
import com.lanlador.twear.ui.SliderView;

public class BloodSugarDayFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null means the bindings are already released.
     */
    private BloodSugarDayFragment target;
    /**
     * These three fields hold the clickable views only so unbind can remove the listeners set on
     * them.
     */
    private View view2131298389;
    private View view2131298440;
    private View view2131298929;

    public BloodSugarDayFragment_ViewBinding(final BloodSugarDayFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the text names the field in that error.
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
        target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
        target.sliderView = Utils.findRequiredViewAsType(source, R.id.slider_view, "field 'sliderView'", SliderView.class);
        target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
        // A clickable view is fetched once untyped so the listener can be attached, then cast for
        // the field, so one lookup serves both.
        view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onViewClicked'");
        target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
        view2131298389 = view;
        // The debouncing listener ignores a tap that follows another too closely, so a quick
        // double tap on an arrow produces one onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onViewClicked'");
        target.rlRight = Utils.castView(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
        view2131298440 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.tvLeftResult = Utils.findRequiredViewAsType(source, R.id.tv_left_result, "field 'tvLeftResult'", TextView.class);
        target.tvRightResult = Utils.findRequiredViewAsType(source, R.id.tv_right_result, "field 'tvRightResult'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.barChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'barChart'", BarChart.class);
        view = Utils.findRequiredView(source, R.id.tv_blood_sugar_calibration, "field 'tvBloodSugarCalibration' and method 'onViewClicked'");
        target.tvBloodSugarCalibration = Utils.castView(view, R.id.tv_blood_sugar_calibration, "field 'tvBloodSugarCalibration'", TextView.class);
        view2131298929 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.llSelectChart = Utils.findRequiredViewAsType(source, R.id.ll_first_bs_layout, "field 'llSelectChart'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BloodSugarDayFragment target = this.target;
        // target is set to null just below, so a repeat call finds null here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTime = null;
        target.tvData = null;
        target.lineChart = null;
        target.sliderView = null;
        target.tvSelectTime = null;
        target.rlLeft = null;
        target.rlRight = null;
        target.tvLeftResult = null;
        target.tvRightResult = null;
        target.tvStatus = null;
        target.barChart = null;
        target.tvBloodSugarCalibration = null;
        target.llSelectChart = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the fragment.
        view2131298389.setOnClickListener(null);
        view2131298389 = null;
        view2131298440.setOnClickListener(null);
        view2131298440 = null;
        view2131298929.setOnClickListener(null);
        view2131298929 = null;
    }
}
