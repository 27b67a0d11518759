/*
 * Connects a StepDayFragment to the views of an inflated layout. The constructor looks up each
 * required view by resource id and stores it in the fragment's fields. It also attaches click
 * handlers to three of those views, and each handler forwards to the fragment's onViewClicked. The
 * binding keeps its own references to these three clickable views so that unbind can later detach
 * their listeners. unbind clears every field the constructor set and drops the fragment reference,
 * so a second call throws.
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

public class StepDayFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It becomes null once unbind has run, which is how a
   * repeated unbind is detected.
   */
  private StepDayFragment target;

  /**
   * Kept apart from the fragment's fields because unbind nulls those fields before removing the
   * listeners, leaving these as the only handles to the clickable views.
   */
  private View rlLeftView;
  private View rlRightView;
  private View tvGoOnFootView;


  public StepDayFragment_ViewBinding(final StepDayFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the layout lacks the id or the
    // view has another type. A layout edit that removes or retypes one of these views therefore
    // breaks construction instead of leaving a null field.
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

    // Each clickable view is found once as a plain View, so the same object serves both the typed
    // field and the listener registration. The description names both the field and the handler
    // for the error message.
    View view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onViewClicked'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // Debouncing drops quick repeated taps, so one burst does not run onViewClicked several times.
    // The fragment tells the three sources apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This uses the captured constructor parameter, not the field, so it does not depend on
        // this.target. unbind detaches the listener, which stops calls after clearing.
        target.onViewClicked(p0);
      }
    });

    view = Utils.findRequiredView(source,R.id.rl_right,"field 'rlRight' and method 'onViewClicked'");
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
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

  }

  @Override
  public void unbind() {
    // Read into a local so the fragment's fields can still be cleared after this.target is set to
    // null.
    StepDayFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference first makes a second unbind throw instead of clearing again.
    this.target = null;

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


    // Removing the listeners stops the views from holding the anonymous handlers, each of which
    // keeps a reference to the fragment.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;

    rlRightView.setOnClickListener(null);
    rlRightView = null;

    tvGoOnFootView.setOnClickListener(null);
    tvGoOnFootView = null;
  }
}
