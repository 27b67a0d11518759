/*
 * Attaches the views found in source to HrAllMonthFragment's fields and sends clicks on the
 * rl_left and rl_right layouts to its onViewClicked method, and unbind undoes both. The
 * constructor looks up each view by id and throws if a view is missing or has the wrong type. It
 * keeps the two clickable views so that unbind can later remove their listeners. unbind works
 * once: a second call throws IllegalStateException.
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

public class HrAllMonthFragment_ViewBinding implements Unbinder {
  private HrAllMonthFragment target;

  /**
   * Kept so that unbind can remove the click listener from rl_left; view7f090888 does the same for
   * rl_right.
   */
  private View view7f090855;

  private View view7f090888;

  public HrAllMonthFragment_ViewBinding(final HrAllMonthFragment target, View source) {
    this.target = target;

    View view;
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
    target.sliderView = Utils.findRequiredViewAsType(source, R.id.slider_view, "field 'sliderView'", SliderView.class);
    target.stepCompareTitle = Utils.findRequiredViewAsType(source, R.id.step_compare_title, "field 'stepCompareTitle'", TextView.class);
    target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onViewClicked'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    view7f090855 = view;
    // DebouncingOnClickListener ignores a repeat click that lands before the main thread has
    // re-enabled clicks, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onViewClicked'");
    target.rlRight = Utils.castView(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    view7f090888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvLeftResult = Utils.findRequiredViewAsType(source, R.id.tv_left_result, "field 'tvLeftResult'", TextView.class);
    target.tvRightResult = Utils.findRequiredViewAsType(source, R.id.tv_right_result, "field 'tvRightResult'", TextView.class);
    // The field llSelectChart is bound to ll_first_hr_all_day, an id whose name does not match the
    // field.
    target.llSelectChart = Utils.findRequiredViewAsType(source, R.id.ll_first_hr_all_day, "field 'llSelectChart'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HrAllMonthFragment target = this.target;
    // target is cleared before the fields, so a second call stops here instead of clearing the
    // fields again.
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

    // The listeners are removed because each anonymous listener holds a reference to the fragment,
    // and the views would otherwise keep it reachable.
    view7f090855.setOnClickListener(null);
    view7f090855 = null;
    view7f090888.setOnClickListener(null);
    view7f090888 = null;
  }
}
