/*
 * Binds the view fields of HealthReportDayFragment to the views found under a given root. There
 * are 33 fields: a step section, a sleep section, and three more groups named Hr, Bp and Bo. Each
 * group has a time label, a chart, a SliderView and value labels. Nothing here adds listeners, so
 * unbind only nulls the fields.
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

public class HealthReportDayFragment_ViewBinding implements Unbinder {
  private HealthReportDayFragment target;

  /**
   * Unlike the activity binding, this class takes the root explicitly, namely the fragment's
   * inflated view. The fragment cannot use a window's decor view.
   */
  public HealthReportDayFragment_ViewBinding(HealthReportDayFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has a
    // different type. Layout and field types must therefore match.
    target.tvTimeStep = Utils.findRequiredViewAsType(source, R.id.tv_time_step, "field 'tvTimeStep'", TextView.class);
    target.lineChartStep = Utils.findRequiredViewAsType(source, R.id.line_chart_step, "field 'lineChartStep'", LineChart.class);
    target.sliderViewStep = Utils.findRequiredViewAsType(source, R.id.slider_view_step, "field 'sliderViewStep'", SliderView.class);
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'tvStep'", TextView.class);
    target.tvStepTarget = Utils.findRequiredViewAsType(source, R.id.tv_step_target, "field 'tvStepTarget'", TextView.class);
    target.tvTargetLabel = Utils.findRequiredViewAsType(source, R.id.tv_target_label, "field 'tvTargetLabel'", TextView.class);
    // The sleep chart is a BarChart, while the other four charts are LineChart. Changing either
    // the layout or the field type alone breaks the cast.
    target.barChartSleep = Utils.findRequiredViewAsType(source, R.id.bar_chart_sleep, "field 'barChartSleep'", BarChart.class);
    target.sliderViewSleep = Utils.findRequiredViewAsType(source, R.id.slider_view_sleep, "field 'sliderViewSleep'", SliderView.class);
    // Sleep duration is split into separate hour and minute labels. Three percentage labels and
    // start and end times follow.
    target.tvTotalHour = Utils.findRequiredViewAsType(source, R.id.tv_total_hour, "field 'tvTotalHour'", TextView.class);
    target.tvTotalMinute = Utils.findRequiredViewAsType(source, R.id.tv_total_minute, "field 'tvTotalMinute'", TextView.class);
    target.tvSleepWakePercent = Utils.findRequiredViewAsType(source, R.id.tv_sleep_wake_percent, "field 'tvSleepWakePercent'", TextView.class);
    target.tvSleepLightPercent = Utils.findRequiredViewAsType(source, R.id.tv_sleep_light_percent, "field 'tvSleepLightPercent'", TextView.class);
    target.tvSleepDeepPercent = Utils.findRequiredViewAsType(source, R.id.tv_sleep_deep_percent, "field 'tvSleepDeepPercent'", TextView.class);
    target.tvTimeSleep = Utils.findRequiredViewAsType(source, R.id.tv_time_sleep, "field 'tvTimeSleep'", TextView.class);
    target.tvSleepStartTime = Utils.findRequiredViewAsType(source, R.id.tv_sleep_start_time, "field 'tvSleepStartTime'", TextView.class);
    target.tvSleepEndTime = Utils.findRequiredViewAsType(source, R.id.tv_sleep_end_time, "field 'tvSleepEndTime'", TextView.class);
    // The Hr group is bound in the same order as the other groups: time label, chart, slider, then
    // value labels.
    target.tvTimeHr = Utils.findRequiredViewAsType(source, R.id.tv_time_hr, "field 'tvTimeHr'", TextView.class);
    target.lineChartHr = Utils.findRequiredViewAsType(source, R.id.line_chart_hr, "field 'lineChartHr'", LineChart.class);
    target.sliderViewHr = Utils.findRequiredViewAsType(source, R.id.slider_view_hr, "field 'sliderViewHr'", SliderView.class);
    target.tvHrMax = Utils.findRequiredViewAsType(source, R.id.tv_hr_max, "field 'tvHrMax'", TextView.class);
    target.tvHrAverage = Utils.findRequiredViewAsType(source, R.id.tv_hr_average, "field 'tvHrAverage'", TextView.class);
    target.tvHrMin = Utils.findRequiredViewAsType(source, R.id.tv_hr_min, "field 'tvHrMin'", TextView.class);
    // The Bp group has two value labels, tvHp and tvLp, instead of the max, average and min trio
    // used by Hr and Bo.
    target.tvTimeBp = Utils.findRequiredViewAsType(source, R.id.tv_time_bp, "field 'tvTimeBp'", TextView.class);
    target.lineChartBp = Utils.findRequiredViewAsType(source, R.id.line_chart_bp, "field 'lineChartBp'", LineChart.class);
    target.sliderViewBp = Utils.findRequiredViewAsType(source, R.id.slider_view_bp, "field 'sliderViewBp'", SliderView.class);
    target.tvHp = Utils.findRequiredViewAsType(source, R.id.tv_hp, "field 'tvHp'", TextView.class);
    target.tvLp = Utils.findRequiredViewAsType(source, R.id.tv_lp, "field 'tvLp'", TextView.class);
    // The Bo group mirrors Hr, with max, average and min labels.
    target.tvTimeBo = Utils.findRequiredViewAsType(source, R.id.tv_time_bo, "field 'tvTimeBo'", TextView.class);
    target.lineChartBo = Utils.findRequiredViewAsType(source, R.id.line_chart_bo, "field 'lineChartBo'", LineChart.class);
    target.sliderViewBo = Utils.findRequiredViewAsType(source, R.id.slider_view_bo, "field 'sliderViewBo'", SliderView.class);
    target.tvBoMax = Utils.findRequiredViewAsType(source, R.id.tv_bo_max, "field 'tvBoMax'", TextView.class);
    target.tvBoAverage = Utils.findRequiredViewAsType(source, R.id.tv_bo_average, "field 'tvBoAverage'", TextView.class);
    target.tvBoMin = Utils.findRequiredViewAsType(source, R.id.tv_bo_min, "field 'tvBoMin'", TextView.class);
  }

  /**
   * Can run only once. A second call finds target null and throws.
   */
  @Override
  public void unbind() {
    HealthReportDayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call fails fast.
    this.target = null;

    // Fields are nulled in the order they were bound. A new binding above needs a matching line
    // here, or the fragment keeps a reference to that view.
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
