/*
 * Copies references to the views of an inflated layout into the fields of a
 * HealthReportMonthFragment, then later clears them again. The constructor looks up each view by
 * its resource id under the given root view and assigns it, already typed as TextView, LineChart,
 * BarChart or SliderView, to the fragment field of the same role. unbind then sets those same
 * fields to null. The only shared state is the target reference: the constructor sets it and
 * unbind clears it, so unbind works once per binding object and only after a successful
 * construction.
 */
package com.lanlador.twear.view.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.lanlador.twear.R;
import com.lanlador.twear.ui.SliderView;

/**
 * Implements ButterKnife's Unbinder so the fragment can keep this object and release all view
 * fields with one call.
 */
public class HealthReportMonthFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null afterwards is the marker that the
   * bindings are already cleared.
   */
  private HealthReportMonthFragment target;

  /**
   * The source must be the root of a layout holding every id used below. findRequiredViewAsType
   * throws IllegalStateException if an id is absent or the view has another type, so one bad id
   * stops binding partway and the caller never gets this object. The target's fields must be
   * visible from this package.
   */
  public HealthReportMonthFragment_ViewBinding(HealthReportMonthFragment target, View source) {
    this.target = target;

    // The quoted third argument is used only to name the field in the failure message; keep it in
    // step with the field name when renaming.
    target.tvTimeStep = Utils.findRequiredViewAsType(source, R.id.tv_time_step, "field 'tvTimeStep'", TextView.class);
    target.lineChartStep = Utils.findRequiredViewAsType(source, R.id.line_chart_step, "field 'lineChartStep'", LineChart.class);
    target.sliderViewStep = Utils.findRequiredViewAsType(source, R.id.slider_view_step, "field 'sliderViewStep'", SliderView.class);
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'tvStep'", TextView.class);
    target.tvStepTarget = Utils.findRequiredViewAsType(source, R.id.tv_step_target, "field 'tvStepTarget'", TextView.class);
    target.tvTargetLabel = Utils.findRequiredViewAsType(source, R.id.tv_target_label, "field 'tvTargetLabel'", TextView.class);
    // The sleep group is the only one bound to a BarChart; the other charts are LineChart, so
    // changing a chart type in the layout means changing the class argument here too.
    target.barChartSleep = Utils.findRequiredViewAsType(source, R.id.bar_chart_sleep, "field 'barChartSleep'", BarChart.class);
    target.sliderViewSleep = Utils.findRequiredViewAsType(source, R.id.slider_view_sleep, "field 'sliderViewSleep'", SliderView.class);
    target.tvTotalHour = Utils.findRequiredViewAsType(source, R.id.tv_total_hour, "field 'tvTotalHour'", TextView.class);
    target.tvTotalMinute = Utils.findRequiredViewAsType(source, R.id.tv_total_minute, "field 'tvTotalMinute'", TextView.class);
    target.tvSleepWakePercent = Utils.findRequiredViewAsType(source, R.id.tv_sleep_wake_percent, "field 'tvSleepWakePercent'", TextView.class);
    target.tvSleepLightPercent = Utils.findRequiredViewAsType(source, R.id.tv_sleep_light_percent, "field 'tvSleepLightPercent'", TextView.class);
    target.tvSleepDeepPercent = Utils.findRequiredViewAsType(source, R.id.tv_sleep_deep_percent, "field 'tvSleepDeepPercent'", TextView.class);
    target.tvTimeSleep = Utils.findRequiredViewAsType(source, R.id.tv_time_sleep, "field 'tvTimeSleep'", TextView.class);
    target.tvSleepStartTime = Utils.findRequiredViewAsType(source, R.id.tv_sleep_start_time, "field 'tvSleepStartTime'", TextView.class);
    target.tvSleepEndTime = Utils.findRequiredViewAsType(source, R.id.tv_sleep_end_time, "field 'tvSleepEndTime'", TextView.class);
    // The hr, bp and bo groups repeat the step pattern: a time label, a LineChart and a
    // SliderView, followed by their value labels.
    target.tvTimeHr = Utils.findRequiredViewAsType(source, R.id.tv_time_hr, "field 'tvTimeHr'", TextView.class);
    target.lineChartHr = Utils.findRequiredViewAsType(source, R.id.line_chart_hr, "field 'lineChartHr'", LineChart.class);
    target.sliderViewHr = Utils.findRequiredViewAsType(source, R.id.slider_view_hr, "field 'sliderViewHr'", SliderView.class);
    target.tvHrMax = Utils.findRequiredViewAsType(source, R.id.tv_hr_max, "field 'tvHrMax'", TextView.class);
    target.tvHrAverage = Utils.findRequiredViewAsType(source, R.id.tv_hr_average, "field 'tvHrAverage'", TextView.class);
    target.tvHrMin = Utils.findRequiredViewAsType(source, R.id.tv_hr_min, "field 'tvHrMin'", TextView.class);
    target.tvTimeBp = Utils.findRequiredViewAsType(source, R.id.tv_time_bp, "field 'tvTimeBp'", TextView.class);
    target.lineChartBp = Utils.findRequiredViewAsType(source, R.id.line_chart_bp, "field 'lineChartBp'", LineChart.class);
    target.sliderViewBp = Utils.findRequiredViewAsType(source, R.id.slider_view_bp, "field 'sliderViewBp'", SliderView.class);
    target.tvHp = Utils.findRequiredViewAsType(source, R.id.tv_hp, "field 'tvHp'", TextView.class);
    target.tvLp = Utils.findRequiredViewAsType(source, R.id.tv_lp, "field 'tvLp'", TextView.class);
    target.tvTimeBo = Utils.findRequiredViewAsType(source, R.id.tv_time_bo, "field 'tvTimeBo'", TextView.class);
    target.lineChartBo = Utils.findRequiredViewAsType(source, R.id.line_chart_bo, "field 'lineChartBo'", LineChart.class);
    target.sliderViewBo = Utils.findRequiredViewAsType(source, R.id.slider_view_bo, "field 'sliderViewBo'", SliderView.class);
    target.tvBoMax = Utils.findRequiredViewAsType(source, R.id.tv_bo_max, "field 'tvBoMax'", TextView.class);
    target.tvBoAverage = Utils.findRequiredViewAsType(source, R.id.tv_bo_average, "field 'tvBoAverage'", TextView.class);
    target.tvBoMin = Utils.findRequiredViewAsType(source, R.id.tv_bo_min, "field 'tvBoMin'", TextView.class);
  }

  /**
   * Drops every view reference taken in the constructor, so the fragment stops holding views from
   * the old layout.
   */
  @Override
  public void unbind() {
    // A local copy keeps the fragment reachable for the nulling below after the field itself has
    // been cleared.
    HealthReportMonthFragment target = this.target;
    // A second call fails loudly instead of doing nothing, so a double release is noticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list must match the constructor's assignments one for one; a field bound there but
    // missing here would keep its view after unbind.
    target.tvTimeStep = null;
    target.lineChartStep = null;
    target.sliderViewStep = null;
    target.tvStep = null;
    target.tvStepTarget = null;
    target.tvTargetLabel = null;
    target.barChartSleep = null;
    target.sliderViewSleep = null;
    target.tvTotalHour = null;
    target.tvTotalMinute = null;
    target.tvSleepWakePercent = null;
    target.tvSleepLightPercent = null;
    target.tvSleepDeepPercent = null;
    target.tvTimeSleep = null;
    target.tvSleepStartTime = null;
    target.tvSleepEndTime = null;
    target.tvTimeHr = null;
    target.lineChartHr = null;
    target.sliderViewHr = null;
    target.tvHrMax = null;
    target.tvHrAverage = null;
    target.tvHrMin = null;
    target.tvTimeBp = null;
    target.lineChartBp = null;
    target.sliderViewBp = null;
    target.tvHp = null;
    target.tvLp = null;
    target.tvTimeBo = null;
    target.lineChartBo = null;
    target.sliderViewBo = null;
    target.tvBoMax = null;
    target.tvBoAverage = null;
    target.tvBoMin = null;
  }
}
