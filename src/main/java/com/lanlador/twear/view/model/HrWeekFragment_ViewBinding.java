/*
 * Binds a HrWeekFragment to its inflated layout. The constructor looks up each required view by
 * resource id, casts it to the field's type and stores it on the fragment. It also gives the two
 * arrow containers click listeners that forward to the fragment's onViewClicked. unbind reverses
 * all of this, nulling the fragment's fields and detaching both listeners. It can run only once
 * per binding, because a second call finds target already null and throws IllegalStateException.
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

public class HrWeekFragment_ViewBinding implements Unbinder {
  private HrWeekFragment target;

  /**
   * The raw left and right views are kept here so unbind can still reach them to clear their
   * listeners after the fragment's own fields are nulled.
   */
  private View rlLeftView;
  private View rlRightView;

  public HrWeekFragment_ViewBinding(final HrWeekFragment target, View source) {
    this.target = target;

    View view;
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
    target.sliderView = Utils.findRequiredViewAsType(source, R.id.slider_view, "field 'sliderView'", SliderView.class);
    target.stepCompareTitle = Utils.findRequiredViewAsType(source, R.id.step_compare_title, "field 'stepCompareTitle'", TextView.class);
    target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
    // A single lookup serves both the rlLeft field and the click handler, so the failure message
    // names both uses that depend on this id being present.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onViewClicked'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // The debouncing listener keeps a burst of rapid taps from each reaching onViewClicked, which
    // would otherwise shift the period once per tap.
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
    // The field name and the layout id differ here: llSelectChart is bound to ll_first_hr.
    target.llSelectChart = Utils.findRequiredViewAsType(source, R.id.ll_first_hr, "field 'llSelectChart'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HrWeekFragment target = this.target;
    // Clearing target first makes any later call fail at this check instead of nulling fields on a
    // fragment that was already released.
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

    // Detaching the listeners drops the anonymous classes' references to the fragment, so the
    // views no longer keep it alive.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlRightView.setOnClickListener(null);
    rlRightView = null;
  }
}
