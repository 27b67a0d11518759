/*
 * Connects a TemperatureDayFragment to its inflated layout. The constructor finds each view by
 * resource id under the given root, assigns it to the fragment field, and makes the left and right
 * views forward clicks to onViewClicked. unbind nulls those fields and removes both listeners, and
 * it can succeed only once per binding.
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
import com.lanlador.twear.ui.SliderView;

public class TemperatureDayFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; nulled by unbind so that a second call throws.
   */
  private TemperatureDayFragment target;

  /**
   * Untyped copies of the two clickable views. unbind needs them after it has already nulled the
   * fragment's fields.
   */
  private View rlLeftView;

  private View rlRightView;

  /**
   * All lookups are required, so a missing id or a mismatched class throws at once, with the
   * quoted field text naming the binding. Fields assigned earlier remain set if a later lookup
   * fails.
   */
  public TemperatureDayFragment_ViewBinding(final TemperatureDayFragment target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
    target.sliderView = Utils.findRequiredViewAsType(source, R.id.slider_view, "field 'sliderView'", SliderView.class);
    target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
    // The view is fetched untyped so the same object can be cast into the field, kept for unbind,
    // and given the listener.
    View view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onViewClicked'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // DebouncingOnClickListener drops rapid repeat clicks. The listener captures target and keeps
    // the fragment reachable from the view until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views share this handler, and the clicked view passed in lets
        // onViewClicked tell left from right.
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
    target.tvMaxResult = Utils.findRequiredViewAsType(source, R.id.tv_max_result, "field 'tvMaxResult'", TextView.class);
    target.tvAverageResult = Utils.findRequiredViewAsType(source, R.id.tv_average_result, "field 'tvAverageResult'", TextView.class);
    target.tvMinResult = Utils.findRequiredViewAsType(source, R.id.tv_min_result, "field 'tvMinResult'", TextView.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'barChart'", BarChart.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvMaxResultUnit = Utils.findRequiredViewAsType(source, R.id.tv_max_result_unit, "field 'tvMaxResultUnit'", TextView.class);
    target.tvAverageResultUnit = Utils.findRequiredViewAsType(source, R.id.tv_average_result_unit, "field 'tvAverageResultUnit'", TextView.class);
    target.tvMinResultUnit = Utils.findRequiredViewAsType(source, R.id.tv_min_result_unit, "field 'tvMinResultUnit'", TextView.class);
    target.tvLeftUnit = Utils.findRequiredViewAsType(source, R.id.tv_left_unit, "field 'tvLeftUnit'", TextView.class);
    target.tvRightUnit = Utils.findRequiredViewAsType(source, R.id.tv_right_unit, "field 'tvRightUnit'", TextView.class);
    target.tvLeftResult = Utils.findRequiredViewAsType(source, R.id.tv_left_result, "field 'tvLeftResult'", TextView.class);
    target.tvRightResult = Utils.findRequiredViewAsType(source, R.id.tv_right_result, "field 'tvRightResult'", TextView.class);
    // Both ids here must be LinearLayouts in the layout, since the class is checked at bind time.
    target.llTempDay = Utils.findRequiredViewAsType(source, R.id.rl_total_temp_day, "field 'llTempDay'", LinearLayout.class);
    target.llTempOther = Utils.findRequiredViewAsType(source, R.id.rl_total_temp_other, "field 'llTempOther'", LinearLayout.class);
    target.llSelectChart = Utils.findRequiredViewAsType(source, R.id.ll_first_temp, "field 'llSelectChart'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // target is read and nulled before anything else, so a repeated unbind throws
    // IllegalStateException.
    TemperatureDayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is cleared, including both clickable views.
    target.tvTime = null;
    target.tvData = null;
    target.lineChart = null;
    target.sliderView = null;
    target.tvSelectTime = null;
    target.rlLeft = null;
    target.rlRight = null;
    target.tvMaxResult = null;
    target.tvAverageResult = null;
    target.tvMinResult = null;
    target.barChart = null;
    target.tvUnit = null;
    target.tvMaxResultUnit = null;
    target.tvAverageResultUnit = null;
    target.tvMinResultUnit = null;
    target.tvLeftUnit = null;
    target.tvRightUnit = null;
    target.tvLeftResult = null;
    target.tvRightResult = null;
    target.llTempDay = null;
    target.llTempOther = null;
    target.llSelectChart = null;

    // Listeners are removed through the binding's own copies, because the fragment fields are
    // already null.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlRightView.setOnClickListener(null);
    rlRightView = null;
  }
}
