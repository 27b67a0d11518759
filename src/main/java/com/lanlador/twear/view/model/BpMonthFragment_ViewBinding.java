/*
 * Binds the blood-pressure month fragment, with the same ten fields and ids as the day binding
 * listed in a different order. Each lookup is independent, so order only affects which missing
 * view is reported first. The left and right layouts route their clicks to onViewClicked through
 * debounced listeners. unbind sets the fragment's fields to null, detaches both listeners and
 * throws if the bindings were already cleared.
 */
package com.lanlador.twear.view.model;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.lanlador.twear.R;
import com.lanlador.twear.ui.SliderView;

/**
 * Binds the views of BpMonthFragment and sends its clicks to onViewClicked.
 */
public class BpMonthFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment. It becomes null after the first unbind, and that value is what a second
     * unbind checks.
     */
    private BpMonthFragment target;

    /**
     * These are held so unbind can reach the two clickable views after it has set the fragment's
     * rlLeft and rlRight fields to null.
     */
    private View rlLeftView;
    private View rlRightView;

    /**
     * The constructor either binds all ten fields or throws on the first failing lookup. In that
     * case the fields assigned before the failure stay set.
     */
    public BpMonthFragment_ViewBinding(final BpMonthFragment target, View source) {
        this.target = target;

        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
        View view;
        // The description names both the field and the method, so a missing rl_left view produces
        // an error that covers both uses.
        view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onViewClicked'");
        target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
        rlLeftView = view;
        // Each listener captures the final target and forwards the clicked view. The debouncing
        // drops a tap that arrives while an earlier click is still pending.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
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
        target.tvLeftResult = Utils.findRequiredViewAsType(source, R.id.tv_left_result, "field 'tvLeftResult'", TextView.class);
        target.tvRightResult = Utils.findRequiredViewAsType(source, R.id.tv_right_result, "field 'tvRightResult'", TextView.class);
        target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
        // llSelectChart is read from ll_first_bp, so this fragment's layout shares that id with
        // the day and week layouts.
        target.llSelectChart = Utils.findRequiredViewAsType(source, R.id.ll_first_bp, "field 'llSelectChart'", LinearLayout.class);
        target.sliderView = Utils.findRequiredViewAsType(source, R.id.slider_view, "field 'sliderView'", SliderView.class);
        target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    }

    @Override
    public void unbind() {
        BpMonthFragment target = this.target;
        // A repeated unbind throws here. Without this check it would go on to call methods on the
        // already-null view references below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTime = null;
        target.lineChart = null;
        target.rlLeft = null;
        target.rlRight = null;
        target.tvLeftResult = null;
        target.tvRightResult = null;
        target.tvSelectTime = null;
        target.llSelectChart = null;
        target.sliderView = null;
        target.tvData = null;

        // The listeners go first and then the references, so neither the views nor their listeners
        // keep the fragment reachable.
        rlLeftView.setOnClickListener(null);
        rlLeftView = null;
        rlRightView.setOnClickListener(null);
        rlRightView = null;
    }
}
