/*
 * Connects a StepYearFragment to its inflated layout. The constructor finds every view by resource
 * id under the given root and stores it in the matching fragment field. It also gives the left,
 * right and go-on-foot views click listeners that all forward to the fragment's onViewClicked.
 * unbind undoes both steps, nulling the fields and removing the listeners, and can succeed only
 * once per binding.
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
import com.lanlador.twear.ui.SectorView;
import com.lanlador.twear.ui.SliderView;
import com.lanlador.twear.view.vitalityrainbow.custom.CustomProgressBar;

public class StepYearFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind nulls it, and a null here makes any further unbind call throw.
   */
  private StepYearFragment target;

  /**
   * Untyped references to the three clickable views. unbind needs them to remove listeners after
   * the fragment fields are already null.
   */
  private View rlLeftView;

  private View rlRightView;

  private View tvGoOnFootView;

  /**
   * Every id is looked up under source and is required. A missing view or a view of the wrong
   * class throws immediately, with the quoted field text naming the binding in the message. Fields
   * bound before a failure stay set.
   */
  public StepYearFragment_ViewBinding(final StepYearFragment target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
    target.sliderView = Utils.findRequiredViewAsType(source, R.id.slider_view, "field 'sliderView'", SliderView.class);
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'tvStep'", TextView.class);
    target.tvCalories = Utils.findRequiredViewAsType(source, R.id.tv_calories, "field 'tvCalories'", TextView.class);
    target.tvMileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field 'tvMileage'", TextView.class);
    target.tvTargetPrompt = Utils.findRequiredViewAsType(source, R.id.tv_step_target_prompt, "field 'tvTargetPrompt'", TextView.class);
    target.tvStepNumber = Utils.findRequiredViewAsType(source, R.id.tv_step_number, "field 'tvStepNumber'", TextView.class);
    target.tvStepTarget = Utils.findRequiredViewAsType(source, R.id.tv_step_target, "field 'tvStepTarget'", TextView.class);
    target.tvFinishPercent = Utils.findRequiredViewAsType(source, R.id.tv_finish_percent, "field 'tvFinishPercent'", TextView.class);
    // Seven required SectorView and TextView pairs, Sunday through Saturday, are bound one by one.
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
    // The class check makes this throw unless the layout declares a CustomProgressBar at
    // cpb_step_progress.
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.cpb_step_progress, "field 'pbProgress'", CustomProgressBar.class);
    target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
    // The view is fetched untyped first because that one object is cast into the fragment field,
    // stored for unbind, and given the listener.
    View view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onViewClicked'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before calling doClick. The listener
    // captures target, so the view keeps the fragment reachable until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Left, right and go-on-foot all reach the same onViewClicked. The clicked view passed in
        // is what it has to tell them apart.
        target.onViewClicked(p0);
      }
    });
    // The local view variable is reused; the earlier view is already kept in rlLeftView.
    view = Utils.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onViewClicked'");
    target.rlRight = Utils.castView(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    rlRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_on_foot, "field 'tvGoOnFoot' and method 'onViewClicked'");
    target.tvGoOnFoot = Utils.castView(view, R.id.tv_go_on_foot, "field 'tvGoOnFoot'", TextView.class);
    tvGoOnFootView = view;
    // The same forwarding listener as above, detached again in unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.barChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'barChart'", BarChart.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.step_ll_target_progress, "field 'llProgress'", LinearLayout.class);
    // findRequiredViewAsType checks the actual class, so step_rl_total must be a LinearLayout in
    // the layout.
    target.llTotal = Utils.findRequiredViewAsType(source, R.id.step_rl_total, "field 'llTotal'", LinearLayout.class);
    target.tvLeftResult = Utils.findRequiredViewAsType(source, R.id.step_tv_left_result, "field 'tvLeftResult'", TextView.class);
    target.tvRightResult = Utils.findRequiredViewAsType(source, R.id.step_tv_right_result, "field 'tvRightResult'", TextView.class);
    target.tvDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_step_distance_unit, "field 'tvDistanceUnit'", TextView.class);
    target.llSelectChart = Utils.findRequiredViewAsType(source, R.id.ll_first_step_layout, "field 'llSelectChart'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // target is taken and nulled first, so a repeated call fails fast with IllegalStateException.
    StepYearFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resets every field the constructor set, clickable ones included, leaving the fragment with
    // no references into this layout.
    target.tvTime = null;
    target.tvData = null;
    target.lineChart = null;
    target.sliderView = null;
    target.tvStep = null;
    target.tvCalories = null;
    target.tvMileage = null;
    target.tvTargetPrompt = null;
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
    target.barChart = null;
    target.llProgress = null;
    target.llTotal = null;
    target.tvLeftResult = null;
    target.tvRightResult = null;
    target.tvDistanceUnit = null;
    target.llSelectChart = null;

    // Listeners are cleared through the binding's own copies, since the fragment fields are null
    // by now. This removes the captured fragment reference held by each view.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlRightView.setOnClickListener(null);
    rlRightView = null;
    tvGoOnFootView.setOnClickListener(null);
    tvGoOnFootView = null;
  }
}
