/*
 * Connects MetYearFragment's fields to the views under the given root view and sends taps on the
 * rl_left and rl_right containers to the fragment's onViewClicked. The constructor fills eleven
 * fields and installs two debounced click listeners. unbind later clears those same fields and
 * listeners, and it works once per binding because a second call throws. Every lookup is required:
 * a missing id or a view of the wrong type throws IllegalStateException while binding, and the
 * quoted field description appears in the message.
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
 * Binds the views of MetYearFragment and sends its clicks to onViewClicked.
 */
public class MetYearFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here as its already-cleared marker.
     */
    private MetYearFragment target;

    /**
     * Kept apart from target.rlLeft so that unbind can still reach the view to drop its listener
     * after the fragment's field has been nulled.
     */
    private View rlLeftView;
    private View rlRightView;

    public MetYearFragment_ViewBinding(final MetYearFragment target, View source) {
        this.target = target;

        target.barChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'barChart'", BarChart.class);
        target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
        target.sliderView = Utils.findRequiredViewAsType(source, R.id.slider_view, "field 'sliderView'", SliderView.class);
        target.tvLabelLeft = Utils.findRequiredViewAsType(source, R.id.tv_label_left, "field 'tvLabelLeft'", TextView.class);
        target.tvLabelRight = Utils.findRequiredViewAsType(source, R.id.tv_label_right, "field 'tvLabelRight'", TextView.class);
        target.tvLeftResult = Utils.findRequiredViewAsType(source, R.id.tv_left_result, "field 'tvLeftResult'", TextView.class);
        target.tvRightResult = Utils.findRequiredViewAsType(source, R.id.tv_right_result, "field 'tvRightResult'", TextView.class);
        View view;
        // One lookup serves both the rlLeft field and the click binding, so the description names
        // both for the error message.
        view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onViewClicked'");
        target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
        rlLeftView = view;
        // The debouncing listener drops a second tap that arrives before its posted re-enable has
        // run, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both containers share one handler, and the tapped view is passed so
                // onViewClicked can tell left from right.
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
    }

    @Override
    public void unbind() {
        MetYearFragment target = this.target;
        // Clearing this.target before anything else makes any later call fail here instead of
        // writing to fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.barChart = null;
        target.tvData = null;
        target.tvTime = null;
        target.tvSelectTime = null;
        target.sliderView = null;
        target.tvLabelLeft = null;
        target.tvLabelRight = null;
        target.tvLeftResult = null;
        target.tvRightResult = null;
        target.rlLeft = null;
        target.rlRight = null;

        // The anonymous listeners capture target, so detaching them stops the views from keeping
        // the fragment reachable.
        rlLeftView.setOnClickListener(null);
        rlLeftView = null;
        rlRightView.setOnClickListener(null);
        rlRightView = null;
    }
}
