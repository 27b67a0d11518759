/*
 * Binds a SleepMonthFragment to the views under a root view: fourteen views go into the fragment's
 * fields, and the rl_right and rl_left views get click listeners. Both listeners call
 * onViewClicked with the clicked view, so the handler must branch on that view. unbind clears the
 * fields and listeners and throws if it runs a second time.
 */
package com.lanlador.twear.view.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.lanlador.twear.R;
import com.lanlador.twear.ui.SliderView;

/**
 * Binds the views of SleepMonthFragment and sends its clicks to onViewClicked.
 */
public class SleepMonthFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from the constructor until unbind, which takes null as the sign that bindings are
     * already cleared.
     */
    private SleepMonthFragment target;

    /**
     * The binding's own handles on the two clickable views; the fragment has no fields for them,
     * and unbind needs them to remove the listeners.
     */
    private View rlRightView;
    private View rlLeftView;

    public SleepMonthFragment_ViewBinding(final SleepMonthFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the
        // id is missing from source or the type does not match, so the fragment never sees a null
        // or miscast view here.
        target.barChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'barChart'", BarChart.class);
        target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
        target.tvSleepStartTime = Utils.findRequiredViewAsType(source, R.id.tv_sleep_start_time, "field 'tvSleepStartTime'", TextView.class);
        target.tvSleepEndTime = Utils.findRequiredViewAsType(source, R.id.tv_sleep_end_time, "field 'tvSleepEndTime'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
        target.tvData2 = Utils.findRequiredViewAsType(source, R.id.tv_data2, "field 'tvData2'", TextView.class);
        target.tvTotalHour = Utils.findRequiredViewAsType(source, R.id.tv_total_hour, "field 'tvTotalHour'", TextView.class);
        target.tvTotalMinute = Utils.findRequiredViewAsType(source, R.id.tv_total_minute, "field 'tvTotalMinute'", TextView.class);
        target.stepCompareTitle = Utils.findRequiredViewAsType(source, R.id.step_compare_title, "field 'stepCompareTitle'", TextView.class);
        target.tvSleepDeep = Utils.findRequiredViewAsType(source, R.id.tv_sleep_deep, "field 'tvSleepDeep'", TextView.class);
        target.tvSleepLight = Utils.findRequiredViewAsType(source, R.id.tv_sleep_light, "field 'tvSleepLight'", TextView.class);
        target.tvSleepWake = Utils.findRequiredViewAsType(source, R.id.tv_sleep_wake, "field 'tvSleepWake'", TextView.class);
        target.sliderView = Utils.findRequiredViewAsType(source, R.id.slider_view, "field 'sliderView'", SliderView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rl_right, "method 'onViewClicked'");
        rlRightView = view;
        // Debounced, so a second click arriving before the main thread has finished with the
        // first, on this view or any other debounced one, is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_left, "method 'onViewClicked'");
        rlLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SleepMonthFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first so that a repeated unbind fails at the check above instead of nulling
        // fields twice.
        this.target = null;

        target.barChart = null;
        target.tvSelectTime = null;
        target.tvSleepStartTime = null;
        target.tvSleepEndTime = null;
        target.tvTime = null;
        target.tvData = null;
        target.tvData2 = null;
        target.tvTotalHour = null;
        target.tvTotalMinute = null;
        target.stepCompareTitle = null;
        target.tvSleepDeep = null;
        target.tvSleepLight = null;
        target.tvSleepWake = null;
        target.sliderView = null;

        // Removing the listeners cuts the link from each view to the fragment, which the anonymous
        // listeners hold through the captured target.
        rlRightView.setOnClickListener(null);
        rlRightView = null;
        rlLeftView.setOnClickListener(null);
        rlLeftView = null;
    }
}
