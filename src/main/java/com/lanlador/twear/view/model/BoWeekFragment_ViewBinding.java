/*
 * Binds BoWeekFragment's annotated view fields to views found in an inflated layout, and routes
 * rl_left and rl_right clicks to onViewClicked. The constructor does every lookup at bind time.
 * unbind undoes this by clearing each field and both click listeners, and it can succeed only once
 * per binding.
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

public class BoWeekFragment_ViewBinding implements Unbinder {
  private BoWeekFragment target;

  private View rlLeftView;

  private View rlRightView;

  public BoWeekFragment_ViewBinding(BoWeekFragment target, View source) {
    this.target = target;

    // Each required lookup fails at bind time if the id is missing or the view has the wrong type,
    // naming the field in its message.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
    target.sliderView = Utils.findRequiredViewAsType(source, R.id.slider_view, "field 'sliderView'", SliderView.class);
    target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onViewClicked'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    // The left and right views are also kept here, so unbind can detach their listeners.
    rlLeftView = view;
    // The debouncing listener ignores further clicks in quick succession, so one tap moves the
    // week offset once.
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
    target.llSelectChart = Utils.findRequiredViewAsType(source, R.id.ll_first_bo, "field 'llSelectChart'", LinearLayout.class);
    target.stepCompareTitle = Utils.findRequiredViewAsType(source, R.id.step_compare_title, "field 'stepCompareTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    BoWeekFragment target = this.target;
    // A second call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvData = null;
    target.lineChart = null;
    target.sliderView = null;
    target.tvSelectTime = null;
    target.rlLeft = null;
    target.rlRight = null;
    target.tvLeftResult = null;
    target.tvRightResult = null;
    target.llSelectChart = null;
    target.stepCompareTitle = null;

    // Detaching the listeners stops later clicks from reaching a fragment whose bound fields are
    // now null.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlRightView.setOnClickListener(null);
    rlRightView = null;
  }
}
