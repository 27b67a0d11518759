/*
 * ButterKnife binder for BoMonthFragment. Its constructor looks up each view by id in the inflated
 * root, stores it in the fragment's package-visible fields and wires both side buttons to
 * onViewClicked; unbind undoes all of this.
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

public class BoMonthFragment_ViewBinding implements Unbinder {
  private BoMonthFragment target;

  /**
   * Kept so that unbind can detach the click listeners from the same views.
   */
  private View rlLeftView;
  private View rlRightView;

  /**
   * findRequiredView and findRequiredViewAsType throw if an id is missing or has the wrong type,
   * so a layout missing any of these ids fails here at bind time.
   */
  public BoMonthFragment_ViewBinding(final BoMonthFragment target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
    target.sliderView = Utils.findRequiredViewAsType(source, R.id.slider_view, "field 'sliderView'", SliderView.class);
    target.stepCompareTitle = Utils.findRequiredViewAsType(source, R.id.step_compare_title, "field 'stepCompareTitle'", TextView.class);
    target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onViewClicked'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // steps the month only once.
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
    target.llSelectChart = Utils.findRequiredViewAsType(source, R.id.ll_first_bo, "field 'llSelectChart'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BoMonthFragment target = this.target;
    // Only the first unbind succeeds. A second call throws because target has already been
    // cleared.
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

    // Listeners are detached so these views no longer reference the fragment after unbinding.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlRightView.setOnClickListener(null);
    rlRightView = null;
  }
}
