/*
 * Looks up PressureYearFragment's eleven view fields, with both a LineChart and a BarChart, under
 * the given root view. The two clickable containers, rl_left and rl_right, are bound first, and
 * their taps go to the fragment's onViewClicked. A missing id or a wrongly typed view throws
 * IllegalStateException, so any failure after the first two lookups leaves both listeners already
 * installed. unbind, allowed once, nulls all eleven fields and then detaches the two listeners.
 */
package com.lanlador.twear.view.main;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.lanlador.twear.R;
import com.lanlador.twear.ui.SliderView;

/**
 * Binds the views of PressureYearFragment and sends its clicks to onViewClicked.
 */
public class PressureYearFragment_ViewBinding implements Unbinder {
    /**
     * unbind treats a null here as the sign that it has already run.
     */
    private PressureYearFragment target;

    /**
     * Saved so unbind can reach the rl_left view after the fragment's own field has been cleared.
     */
    private View rlLeftView;
    private View rlRightView;

    public PressureYearFragment_ViewBinding(final PressureYearFragment target, View source) {
        this.target = target;

        View view;
        // One lookup serves the rlLeft field and its click handler, and the error description
        // names both.
        view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onViewClicked'");
        target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
        rlLeftView = view;
        // The debouncing listener discards taps that arrive before its posted re-enable runs, so a
        // fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both arrows share one method, and the tapped view is passed through so
                // onViewClicked can tell which one fired.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onViewClicked'");
        target.rlRight = Utils.castView(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
        rlRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These typed lookups throw if a view is absent or of another class, even though the
        // listeners above are already attached.
        target.tvLeftResult = Utils.findRequiredViewAsType(source, R.id.tv_left_result, "field 'tvLeftResult'", TextView.class);
        target.tvRightResult = Utils.findRequiredViewAsType(source, R.id.tv_right_result, "field 'tvRightResult'", TextView.class);
        target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
        target.barChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'barChart'", BarChart.class);
        target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
        target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.sliderView = Utils.findRequiredViewAsType(source, R.id.slider_view, "field 'sliderView'", SliderView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @Override
    public void unbind() {
        PressureYearFragment target = this.target;
        // A repeat call throws here, because the first unbind already cleared this.target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlLeft = null;
        target.rlRight = null;
        target.tvLeftResult = null;
        target.tvRightResult = null;
        target.lineChart = null;
        target.barChart = null;
        target.tvSelectTime = null;
        target.tvData = null;
        target.tvStatus = null;
        target.sliderView = null;
        target.tvTime = null;

        // The listeners capture target, so detaching them stops the views from keeping the
        // fragment reachable.
        rlLeftView.setOnClickListener(null);
        rlLeftView = null;
        rlRightView.setOnClickListener(null);
        rlRightView = null;
    }
}
