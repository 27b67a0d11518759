/*
 * Connects CholesterolWeekFragment's view fields to its inflated layout through ButterKnife and
 * wires the manual input, rl_left and rl_right views to its onViewClicked. Lookups happen in the
 * constructor in the order written. Each is independent, and each throws on a missing or wrongly
 * typed view. unbind clears what the constructor set. So the pairing is one construction after
 * inflation and one unbind when the view is destroyed.
 */
package com.lanlador.twear.view.cholesterol.model;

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

/**
 * Holds the three click views so unbind can strip their listeners once the fragment's fields are
 * nulled.
 */
public class CholesterolWeekFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A second unbind sees null and throws.
   */
  private CholesterolWeekFragment target;

  private View viewTvCholesterolManualInput;

  private View viewRlLeft;

  private View viewRlRight;

  /**
   * source is the fragment's root view. Every id below is required to exist under it.
   */
  public CholesterolWeekFragment_ViewBinding(final CholesterolWeekFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife includes the quoted description in the exception it throws when the view is
    // missing or fails the cast.
    view = Utils.findRequiredView(source, R.id.tv_cholesterol_manual_input, "field 'manualInput' and method 'onViewClicked'");
    target.manualInput = Utils.castView(view, R.id.tv_cholesterol_manual_input, "field 'manualInput'", TextView.class);
    viewTvCholesterolManualInput = view;
    // DebouncingOnClickListener swallows a click that comes before the previous one has been
    // handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The manual input, rl_left and rl_right all share this handler. It gets the clicked view
        // and must branch on it itself.
        target.onViewClicked(p0);
      }
    });
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
    target.tvLeftResult = Utils.findRequiredViewAsType(source, R.id.tv_left_result, "field 'tvLeftResult'", TextView.class);
    target.tvRightResult = Utils.findRequiredViewAsType(source, R.id.tv_right_result, "field 'tvRightResult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onViewClicked'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    viewRlLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onViewClicked'");
    target.rlRight = Utils.castView(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    viewRlRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
    target.sliderView = Utils.findRequiredViewAsType(source, R.id.slider_view, "field 'sliderView'", SliderView.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'barChart'", BarChart.class);
    // llSelectChart comes from rl_first_part, cast to LinearLayout, so that element has to be a
    // LinearLayout.
    target.llSelectChart = Utils.findRequiredViewAsType(source, R.id.rl_first_part, "field 'llSelectChart'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CholesterolWeekFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first means a repeated unbind fails at the check instead of touching the
    // fragment again.
    this.target = null;

    target.manualInput = null;
    target.tvStatus = null;
    target.tvData = null;
    target.tvTime = null;
    target.tvSelectTime = null;
    target.tvLeftResult = null;
    target.tvRightResult = null;
    target.rlLeft = null;
    target.rlRight = null;
    target.lineChart = null;
    target.sliderView = null;
    target.barChart = null;
    target.llSelectChart = null;

    // Each listener captures the fragment. Removing them stops the views from holding it after
    // unbind.
    viewTvCholesterolManualInput.setOnClickListener(null);
    viewTvCholesterolManualInput = null;
    viewRlLeft.setOnClickListener(null);
    viewRlLeft = null;
    viewRlRight.setOnClickListener(null);
    viewRlRight = null;
  }
}
