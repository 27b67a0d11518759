/*
 * Connects an HrAllWeekFragment to its inflated layout. The constructor looks up each required
 * view by id, stores it in the fragment's fields and hooks both side layouts to the fragment's
 * onViewClicked. unbind undoes all of this. It may run only once per instance.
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

public class HrAllWeekFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; a null value afterwards marks the bindings as already cleared.
   */
  private HrAllWeekFragment target;

  /**
   * Kept apart from target.rlLeft so that unbind can still detach the listener after the
   * fragment's fields are nulled.
   */
  private View rlLeftView;

  private View rlRightView;

  public HrAllWeekFragment_ViewBinding(final HrAllWeekFragment target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
    target.sliderView = Utils.findRequiredViewAsType(source, R.id.slider_view, "field 'sliderView'", SliderView.class);
    target.stepCompareTitle = Utils.findRequiredViewAsType(source, R.id.step_compare_title, "field 'stepCompareTitle'", TextView.class);
    target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
    View view;
    // If the id is missing from the layout, findRequiredView fails with a message that names the
    // field and the method, rather than returning null.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onViewClicked'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // The debouncing listener ignores clicks that follow each other too quickly, so one tap
    // reaches onViewClicked once.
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
    target.llSelectChart = Utils.findRequiredViewAsType(source, R.id.ll_first_hr_all_day, "field 'llSelectChart'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HrAllWeekFragment target = this.target;
    // A second call throws, because the first call already set target to null.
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
    target.llSelectChart = null;

    // The anonymous listeners capture the fragment, so clearing them stops these views from
    // keeping the fragment reachable.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlRightView.setOnClickListener(null);
    rlRightView = null;
  }
}
