/*
 * Looks up each view that a StepMonthFragment needs from an inflated view hierarchy, stores it in
 * the fragment's fields, and routes taps on three of those views to the fragment's onViewClicked
 * method. The constructor does all the lookups and listener wiring at once. unbind later clears
 * every field and detaches the listeners. The two calls share the target reference and the three
 * clickable-view fields, and unbind may run only once per binding.
 */
package com.lanlador.twear.view.main;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.lanlador.twear.R;
import com.lanlador.twear.ui.SectorView;
import com.lanlador.twear.ui.SliderView;

/**
 * The constructor and unbind are a matched pair. Every field the constructor assigns on the target
 * is set back to null in unbind.
 */
public class StepMonthFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null here to detect a repeated call.
   */
  private StepMonthFragment target;

  /**
   * Kept so that unbind can remove the click listener from this exact view once the fragment's
   * fields are already cleared.
   */
  private View view2131230911;

  private View view2131230917;

  private View view2131231090;

  /**
   * source must be the root of a hierarchy that contains every id used below. The fragment's
   * fields must not be private, because they are written directly.
   */
  public StepMonthFragment_ViewBinding(final StepMonthFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted text only names the field in that error message.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
    target.sliderView = Utils.findRequiredViewAsType(source, R.id.slider_view, "field 'sliderView'", SliderView.class);
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'tvStep'", TextView.class);
    target.tvCalories = Utils.findRequiredViewAsType(source, R.id.tv_calories, "field 'tvCalories'", TextView.class);
    target.tvStepNumber = Utils.findRequiredViewAsType(source, R.id.tv_step_number, "field 'tvStepNumber'", TextView.class);
    target.tvStepTarget = Utils.findRequiredViewAsType(source, R.id.tv_step_target, "field 'tvStepTarget'", TextView.class);
    target.tvFinishPercent = Utils.findRequiredViewAsType(source, R.id.tv_finish_percent, "field 'tvFinishPercent'", TextView.class);
    target.stepChartSun = Utils.findRequiredViewAsType(source, R.id.step_chart_sun, "field 'stepChartSun'", SectorView.class);
    target.stepChartSunText = Utils.findRequiredViewAsType(source, R.id.step_chart_sun_text, "field 'stepChartSunText'", TextView.class);
    target.stepChartMon = Utils.findRequiredViewAsType(source, R.id.step_chart_mon, "field 'stepChartMon'", SectorView.class);
    target.stepChartMonText = Utils.findRequiredViewAsType(source, R.id.step_chart_mon_text, "field 'stepChartMonText'", TextView.class);
    target.stepChartTue = Utils.findRequiredViewAsType(source, R.id.step_chart_tue, "field 'stepChartTue'", SectorView.class);
    target.stepChartTueText = Utils.findRequiredViewAsType(source, R.id.step_chart_tue_text, "field 'stepChartTueText'", TextView.class);
    target.stepChartWed = Utils.findRequiredViewAsType(source, R.id.step_chart_wed, "field 'stepChartWed'", SectorView.class);
    target.stepChartWedText = Utils.findRequiredViewAsType(source, R.id.step_chart_wed_text, "field 'stepChartWedText'", TextView.class);
    target.stepChartThu = Utils.findRequiredViewAsType(source, R.id.step_chart_thu, "field 'stepChartThu'", SectorView.class);
    target.stepChartThuText = Utils.findRequiredViewAsType(source, R.id.step_chart_thu_text, "field 'stepChartThuText'", TextView.class);
    target.stepChartFri = Utils.findRequiredViewAsType(source, R.id.step_chart_fri, "field 'stepChartFri'", SectorView.class);
    target.stepChartFriText = Utils.findRequiredViewAsType(source, R.id.step_chart_fri_text, "field 'stepChartFriText'", TextView.class);
    target.stepChartSat = Utils.findRequiredViewAsType(source, R.id.step_chart_sat, "field 'stepChartSat'", SectorView.class);
    target.stepChartSatText = Utils.findRequiredViewAsType(source, R.id.step_chart_sat_text, "field 'stepChartSatText'", TextView.class);
    target.stepCompareTitle = Utils.findRequiredViewAsType(source, R.id.step_compare_title, "field 'stepCompareTitle'", TextView.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
    View view;
    // The click views are found and cast in two steps so the uncast View can be kept for unbind.
    // Its message names both the field and the handler that need it.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onViewClicked'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    view2131230911 = view;
    // A DebouncingOnClickListener drops a tap that comes before the previous tap's reset has run,
    // so fast double taps reach the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three views share this handler, so onViewClicked must tell them apart by the clicked
        // view, for example by its id.
        target.onViewClicked(p0);
      }
    });
    // This repeats the rl_left wiring for rl_right and stores the view in its own field.
    view = Utils.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onViewClicked'");
    target.rlRight = Utils.castView(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    view2131230917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the third and last clickable view. Any new clickable view would need its own field,
    // listener and matching cleanup in unbind.
    view = Utils.findRequiredView(source, R.id.tv_go_on_foot, "field 'tvGoOnFoot' and method 'onViewClicked'");
    target.tvGoOnFoot = Utils.castView(view, R.id.tv_go_on_foot, "field 'tvGoOnFoot'", TextView.class);
    view2131231090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is nulled first. A second call then finds null
    // and throws instead of running the cleanup twice.
    StepMonthFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from keeping references to views from a hierarchy it
    // no longer shows.
    target.tvTime = null;
    target.tvData = null;
    target.lineChart = null;
    target.sliderView = null;
    target.tvStep = null;
    target.tvCalories = null;
    target.tvStepNumber = null;
    target.tvStepTarget = null;
    target.tvFinishPercent = null;
    target.stepChartSun = null;
    target.stepChartSunText = null;
    target.stepChartMon = null;
    target.stepChartMonText = null;
    target.stepChartTue = null;
    target.stepChartTueText = null;
    target.stepChartWed = null;
    target.stepChartWedText = null;
    target.stepChartThu = null;
    target.stepChartThuText = null;
    target.stepChartFri = null;
    target.stepChartFriText = null;
    target.stepChartSat = null;
    target.stepChartSatText = null;
    target.stepCompareTitle = null;
    target.pbProgress = null;
    target.tvSelectTime = null;
    target.rlLeft = null;
    target.rlRight = null;
    target.tvGoOnFoot = null;

    // The anonymous listeners hold the target. Removing them breaks the path from each view back
    // to the fragment before the view reference is dropped.
    view2131230911.setOnClickListener(null);
    view2131230911 = null;
    view2131230917.setOnClickListener(null);
    view2131230917 = null;
    view2131231090.setOnClickListener(null);
    view2131231090 = null;
  }
}
