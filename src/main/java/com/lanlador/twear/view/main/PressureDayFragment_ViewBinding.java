/*
 * Fills PressureDayFragment's eleven view fields, among them both a LineChart and a BarChart, from
 * the root view it is given. It also routes taps on the rl_left and rl_right containers to the
 * fragment's onViewClicked. Lookups run in the order written, and the first missing or mistyped
 * view stops construction with IllegalStateException, leaving the fields assigned before it
 * already set. unbind undoes the work once: it nulls the same eleven fields and detaches both
 * listeners, and a second call throws.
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
 * Binds the views of PressureDayFragment and sends its clicks to onViewClicked.
 */
public class PressureDayFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind reads null as "already cleared".
     */
    private PressureDayFragment target;

    /**
     * Held here as well as in target.rlLeft, because unbind nulls the fragment's field before it
     * removes the listener.
     */
    private View rlLeftView;
    private View rlRightView;

    public PressureDayFragment_ViewBinding(final PressureDayFragment target, View source) {
        this.target = target;

        View view;
        // A single lookup feeds both the field and the listener, so the error text names the field
        // and the method together.
        view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onViewClicked'");
        target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
        rlLeftView = view;
        // The debouncing listener ignores a tap that arrives before its posted re-enable runs,
        // which turns a double tap into one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Left and right share onViewClicked, which receives the tapped view to tell the
                // two apart.
                target.onViewClicked(p0);
            }
        });
        // The order of lookups only decides which missing id is reported first; no lookup depends
        // on another.
        target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onViewClicked'");
        target.rlRight = Utils.castView(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
        rlRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
        target.sliderView = Utils.findRequiredViewAsType(source, R.id.slider_view, "field 'sliderView'", SliderView.class);
        target.barChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'barChart'", BarChart.class);
        target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvLeftResult = Utils.findRequiredViewAsType(source, R.id.tv_left_result, "field 'tvLeftResult'", TextView.class);
        target.tvRightResult = Utils.findRequiredViewAsType(source, R.id.tv_right_result, "field 'tvRightResult'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @Override
    public void unbind() {
        PressureDayFragment target = this.target;
        // Guards against a double unbind. Because this.target is cleared first, a repeat call
        // stops here without touching any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlLeft = null;
        target.tvSelectTime = null;
        target.rlRight = null;
        target.lineChart = null;
        target.sliderView = null;
        target.barChart = null;
        target.tvData = null;
        target.tvStatus = null;
        target.tvLeftResult = null;
        target.tvRightResult = null;
        target.tvTime = null;

        // The listeners keep target captured, so they are detached to stop the views from holding
        // the fragment.
        rlLeftView.setOnClickListener(null);
        rlLeftView = null;
        rlRightView.setOnClickListener(null);
        rlRightView = null;
    }
}
