/*
 * Binds BpYearFragment's view fields from a source view hierarchy and sends clicks on the left and
 * right layouts to target.onViewClicked through debouncing listeners. unbind() clears those fields
 * and detaches both listeners, and it can run only once.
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

public class BpYearFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); null marks the bindings as cleared, so a second unbind() throws.
   */
  private BpYearFragment target;

  /**
   * Kept so unbind() can remove the click listener from the same view it was set on.
   */
  private View view7f090855;

  private View view7f090888;

  public BpYearFragment_ViewBinding(final BpYearFragment target, View source) {
    this.target = target;

    View view;
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
    target.sliderView = Utils.findRequiredViewAsType(source, R.id.slider_view, "field 'sliderView'", SliderView.class);
    target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
    // The view is looked up first and cast afterwards because the same view fills a field and also
    // gets a click listener; the description string names both for the error raised when the id is
    // absent.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onViewClicked'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    view7f090855 = view;
    // The wrapper forwards the clicked view to onViewClicked, which tells left from right by the
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onViewClicked'");
    target.rlRight = Utils.castView(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    view7f090888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLeftResult = Utils.findRequiredViewAsType(source, R.id.tv_left_result, "field 'tvLeftResult'", TextView.class);
    target.tvRightResult = Utils.findRequiredViewAsType(source, R.id.tv_right_result, "field 'tvRightResult'", TextView.class);
    // The field llSelectChart is filled from R.id.ll_first_bp.
    target.llSelectChart = Utils.findRequiredViewAsType(source, R.id.ll_first_bp, "field 'llSelectChart'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BpYearFragment target = this.target;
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

    // Detaching the listeners drops the anonymous classes' references to the old target.
    view7f090855.setOnClickListener(null);
    view7f090855 = null;
    view7f090888.setOnClickListener(null);
    view7f090888 = null;
  }
}
