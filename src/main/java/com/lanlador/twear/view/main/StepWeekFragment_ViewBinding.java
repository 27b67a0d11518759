/*
 * Attaches a StepWeekFragment's view fields to the child views of a given root and routes clicks
 * on three of those views to the fragment's onViewClicked, then undoes both on unbind. The
 * constructor looks up each child by resource id and stores it straight on the target. For the
 * left, right and go-on-foot views it also keeps its own reference and sets a click listener.
 * unbind reverses this work and may run only once per instance, because a second call throws.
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

public class StepWeekFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null value also marks this binding as
   * already cleared.
   */
  private StepWeekFragment target;

  /**
   * Holds the rl_left view so unbind can remove its click listener without going through the
   * target's field.
   */
  private View view2131624453;

  /**
   * Holds the rl_right view for the same listener removal in unbind.
   */
  private View view2131624457;

  /**
   * Holds the tv_go_on_foot view for the same listener removal in unbind.
   */
  private View view2131624232;

  /**
   * Every id must exist under source with the stated type, or Butter Knife's Utils throws and
   * names the field from the description string. The lookups run in order, so a failure partway
   * leaves the earlier fields assigned.
   */
  public StepWeekFragment_ViewBinding(final StepWeekFragment target, View source) {
    this.target = target;

    View view;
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
    // The lookup and the cast are split so that the one untyped View can be stored on the target,
    // kept here for unbind and given a listener. The description names both the field and the
    // method that need this view.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onViewClicked'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    view2131624453 = view;
    // Butter Knife's debouncing listener drops a click that follows too closely after another
    // debounced click, so onViewClicked is not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that onViewClicked can tell the left, right and
        // go-on-foot views apart by their ids.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onViewClicked'");
    target.rlRight = Utils.castView(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    view2131624457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_on_foot, "field 'tvGoOnFoot' and method 'onViewClicked'");
    target.tvGoOnFoot = Utils.castView(view, R.id.tv_go_on_foot, "field 'tvGoOnFoot'", TextView.class);
    view2131624232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the rest of the method can
    // still null the fragment's fields while any later call sees null and fails.
    StepWeekFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment keeps no references to the views it was bound to.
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

    // The listeners are removed through the saved references because the target's fields are
    // already null at this point. Each anonymous listener captures the target, so a listener left
    // in place would keep the fragment reachable from its view.
    view2131624453.setOnClickListener(null);
    view2131624453 = null;
    view2131624457.setOnClickListener(null);
    view2131624457 = null;
    view2131624232.setOnClickListener(null);
    view2131624232 = null;
  }
}
