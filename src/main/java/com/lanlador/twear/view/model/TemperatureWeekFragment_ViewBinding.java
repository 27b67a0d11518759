/*
 * Binds the temperature week fragment, with the same sixteen fields and ids as the month binding
 * listed in a different order. The order affects only which missing view is reported first. Every
 * lookup runs in the constructor and throws ButterKnife's IllegalStateException on a missing id or
 * wrong type. The left and right layouts forward debounced clicks to onViewClicked. unbind sets
 * all fields to null, removes those two listeners and rejects a second call.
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

/**
 * Binds the views of TemperatureWeekFragment and sends its clicks to onViewClicked.
 */
public class TemperatureWeekFragment_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and the first unbind. unbind uses null as its already-cleared
     * marker.
     */
    private TemperatureWeekFragment target;

    /**
     * These keep the clickable views so that unbind can detach their listeners after setting the
     * fragment's fields to null.
     */
    private View rlLeftView;
    private View rlRightView;

    /**
     * target is final because the listeners capture it. It stays reachable from the views until
     * unbind removes them.
     */
    public TemperatureWeekFragment_ViewBinding(final TemperatureWeekFragment target, View source) {
        this.target = target;

        // This throws IllegalStateException naming 'barChart' if bar_chart is missing or not a
        // BarChart. Each typed lookup below behaves the same way for its own field.
        target.barChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'barChart'", BarChart.class);
        target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
        // The temperature layout supplies the chart selector as ll_first_temp, the same id the
        // month binding uses.
        target.llSelectChart = Utils.findRequiredViewAsType(source, R.id.ll_first_temp, "field 'llSelectChart'", LinearLayout.class);
        View view;
        // This is fetched as a plain View so it can be cast into rlLeft and also take the click
        // listener.
        view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onViewClicked'");
        target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
        rlLeftView = view;
        // Debounced, so a second tap that lands before the first click has been handled is
        // dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onViewClicked'");
        target.rlRight = Utils.castView(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
        rlRightView = view;
        // Both layouts call the same handler with the clicked view as its argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.sliderView = Utils.findRequiredViewAsType(source, R.id.slider_view, "field 'sliderView'", SliderView.class);
        target.tvAverageResult = Utils.findRequiredViewAsType(source, R.id.tv_average_result, "field 'tvAverageResult'", TextView.class);
        target.tvAverageResultUnit = Utils.findRequiredViewAsType(source, R.id.tv_average_result_unit, "field 'tvAverageResultUnit'", TextView.class);
        target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
        target.tvMaxResult = Utils.findRequiredViewAsType(source, R.id.tv_max_result, "field 'tvMaxResult'", TextView.class);
        target.tvMaxResultUnit = Utils.findRequiredViewAsType(source, R.id.tv_max_result_unit, "field 'tvMaxResultUnit'", TextView.class);
        target.tvMinResult = Utils.findRequiredViewAsType(source, R.id.tv_min_result, "field 'tvMinResult'", TextView.class);
        target.tvMinResultUnit = Utils.findRequiredViewAsType(source, R.id.tv_min_result_unit, "field 'tvMinResultUnit'", TextView.class);
        target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        // tvUnit is bound last. If it is missing, all fifteen earlier fields are already set when
        // the exception is thrown.
        target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    }

    @Override
    public void unbind() {
        TemperatureWeekFragment target = this.target;
        // Fails on repeated calls. target is set to null right after, so the binding counts as
        // released before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.barChart = null;
        target.lineChart = null;
        target.llSelectChart = null;
        target.rlLeft = null;
        target.rlRight = null;
        target.sliderView = null;
        target.tvAverageResult = null;
        target.tvAverageResultUnit = null;
        target.tvData = null;
        target.tvMaxResult = null;
        target.tvMaxResultUnit = null;
        target.tvMinResult = null;
        target.tvMinResultUnit = null;
        target.tvSelectTime = null;
        target.tvTime = null;
        target.tvUnit = null;

        // The listeners are removed through the stored views, because target.rlLeft and
        // target.rlRight were set to null above.
        rlLeftView.setOnClickListener(null);
        rlLeftView = null;
        rlRightView.setOnClickListener(null);
        rlRightView = null;
    }
}
