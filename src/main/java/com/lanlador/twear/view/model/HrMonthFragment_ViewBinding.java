/*
 * Connects HrMonthFragment's fields to the views under a given root and wires its two arrow
 * layouts to the fragment's click handler, then undoes all of it on unbind. The constructor looks
 * up each view by id, checks its type and stores it in the fragment, failing at once if one is
 * missing; unbind clears those fields and both listeners and may run only once.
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

public class HrMonthFragment_ViewBinding implements Unbinder {
  private HrMonthFragment target;

  /**
   * Kept so unbind can still detach the click listeners after the fragment's own fields are
   * cleared.
   */
  private View rlLeftView;
  private View rlRightView;

  public HrMonthFragment_ViewBinding(final HrMonthFragment target, View source) {
    this.target = target;

    View view;
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
    target.sliderView = Utils.findRequiredViewAsType(source, R.id.slider_view, "field 'sliderView'", SliderView.class);
    target.stepCompareTitle = Utils.findRequiredViewAsType(source, R.id.step_compare_title, "field 'stepCompareTitle'", TextView.class);
    target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
    // Found untyped first because the same view is both cast into the field and given a listener;
    // the description names field and method so a missing view reports both.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onViewClicked'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // Drops repeated clicks that arrive in quick succession; both layouts call the same method,
    // which has to tell them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onViewClicked'");
    target.rlRight = Utils.castView(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    rlRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvLeftResult = Utils.findRequiredViewAsType(source, R.id.tv_left_result, "field 'tvLeftResult'", TextView.class);
    target.tvRightResult = Utils.findRequiredViewAsType(source, R.id.tv_right_result, "field 'tvRightResult'", TextView.class);
    target.tvLeftResult2 = Utils.findRequiredViewAsType(source, R.id.tv_left_result2, "field 'tvLeftResult2'", TextView.class);
    target.tvRightResult2 = Utils.findRequiredViewAsType(source, R.id.tv_right_result2, "field 'tvRightResult2'", TextView.class);
    // The field is filled from the ll_first_hr id, not from an id named after the field.
    target.llSelectChart = Utils.findRequiredViewAsType(source, R.id.ll_first_hr, "field 'llSelectChart'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HrMonthFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvData = null;
    target.lineChart = null;
    target.sliderView = null;
    target.stepCompareTitle = null;
    target.tvSelectTime = null;
    target.rlLeft = null;
    target.rlRight = null;
    target.tvLeftResult = null;
    target.tvRightResult = null;
    target.tvLeftResult2 = null;
    target.tvRightResult2 = null;
    target.llSelectChart = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous click
    // handlers.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlRightView.setOnClickListener(null);
    rlRightView = null;
  }
}
