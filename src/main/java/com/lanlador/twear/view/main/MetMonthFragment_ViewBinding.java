/*
 * Fills MetMonthFragment's eleven view fields from the fragment's inflated root and wires rl_left
 * and rl_right to onViewClicked. In the fragment, that handler steps the month offset back or
 * forward. Only those two views get listeners, so only they are kept here for unbind. There is no
 * one-argument constructor: the caller must pass the root, as the fragment's initView does through
 * ButterKnife.bind(this, root).
 */
package com.lanlador.twear.view.main;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.lanlador.twear.R;
import com.lanlador.twear.ui.SliderView;

/**
 * Binds the views of MetMonthFragment and sends its clicks to onViewClicked.
 */
public class MetMonthFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private MetMonthFragment target;

    private View rlLeftView;
    private View rlRightView;

    public MetMonthFragment_ViewBinding(final MetMonthFragment target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the id is missing from the inflated layout
        // (R.layout.fragment_met_day in the fragment) or the view has another type.
        target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
        target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
        target.barChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'barChart'", BarChart.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onViewClicked'");
        target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
        rlLeftView = view;
        // Clicks on both layouts go to the same handler, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvLabelLeft = Utils.findRequiredViewAsType(source, R.id.tv_label_left, "field 'tvLabelLeft'", TextView.class);
        target.tvLeftResult = Utils.findRequiredViewAsType(source, R.id.tv_left_result, "field 'tvLeftResult'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onViewClicked'");
        target.rlRight = Utils.castView(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
        rlRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvLabelRight = Utils.findRequiredViewAsType(source, R.id.tv_label_right, "field 'tvLabelRight'", TextView.class);
        target.tvRightResult = Utils.findRequiredViewAsType(source, R.id.tv_right_result, "field 'tvRightResult'", TextView.class);
        target.sliderView = Utils.findRequiredViewAsType(source, R.id.slider_view, "field 'sliderView'", SliderView.class);
    }

    @Override
    public void unbind() {
        MetMonthFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that a second call fails the check above.
        this.target = null;

        target.tvSelectTime = null;
        target.tvData = null;
        target.barChart = null;
        target.rlLeft = null;
        target.tvTime = null;
        target.tvLabelLeft = null;
        target.tvLeftResult = null;
        target.rlRight = null;
        target.tvLabelRight = null;
        target.tvRightResult = null;
        target.sliderView = null;

        // Removing the listeners drops their captured reference to the fragment.
        rlLeftView.setOnClickListener(null);
        rlLeftView = null;
        rlRightView.setOnClickListener(null);
        rlRightView = null;
    }
}
