/*
 * Connects a TemperatureYearFragment to the views of its inflated layout. The constructor looks up
 * each required view by id in the source view, stores it in the fragment's fields, and hooks the
 * left and right RelativeLayouts to the fragment's onViewClicked. unbind undoes this once, nulling
 * the fragment's fields and detaching both click listeners.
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

public class TemperatureYearFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and set to null there, which is how a second unbind is detected.
   */
  private TemperatureYearFragment target;

  /**
   * Kept apart from the fragment's rlLeft and rlRight fields so the listeners can still be removed
   * after those fields are cleared in unbind.
   */
  private View rlLeftView;
  private View rlRightView;

  public TemperatureYearFragment_ViewBinding(final TemperatureYearFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so the layout and the fragment's fields must stay in step.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
    target.sliderView = Utils.findRequiredViewAsType(source, R.id.slider_view, "field 'sliderView'", SliderView.class);
    target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
    View view;
    // Looked up as a plain View because the same view serves both the rlLeft field and the click
    // binding; the cast to RelativeLayout follows separately.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onViewClicked'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // Both arrows go to the same onViewClicked, which must tell them apart by the view passed in;
    // the debouncing listener drops a click that arrives before the previous one has been
    // dispatched.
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
    target.tvMaxResult = Utils.findRequiredViewAsType(source, R.id.tv_max_result, "field 'tvMaxResult'", TextView.class);
    target.tvAverageResult = Utils.findRequiredViewAsType(source, R.id.tv_average_result, "field 'tvAverageResult'", TextView.class);
    target.tvMinResult = Utils.findRequiredViewAsType(source, R.id.tv_min_result, "field 'tvMinResult'", TextView.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'barChart'", BarChart.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvMaxResultUnit = Utils.findRequiredViewAsType(source, R.id.tv_max_result_unit, "field 'tvMaxResultUnit'", TextView.class);
    target.tvAverageResultUnit = Utils.findRequiredViewAsType(source, R.id.tv_average_result_unit, "field 'tvAverageResultUnit'", TextView.class);
    target.tvMinResultUnit = Utils.findRequiredViewAsType(source, R.id.tv_min_result_unit, "field 'tvMinResultUnit'", TextView.class);
    target.llSelectChart = Utils.findRequiredViewAsType(source, R.id.ll_first_temp, "field 'llSelectChart'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TemperatureYearFragment target = this.target;
    // Copying to a local and clearing this.target first makes any later unbind throw instead of
    // touching a released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.llSelectChart = null;

    // Removing the listeners drops the anonymous classes' captured reference to the fragment.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlRightView.setOnClickListener(null);
    rlRightView = null;
  }
}
