/*
 * Connects an EhMonthFragment to the views of its inflated layout and routes clicks on three of
 * those views back to the fragment. The constructor looks up each view by id under the given root,
 * stores it in the matching fragment field, and attaches debounced click listeners that all call
 * the fragment's single onViewClicked handler. unbind reverses this work and may run only once per
 * binding. The listener-bearing views are kept in this object's own fields so unbind can still
 * reach them after the fragment's fields are cleared.
 */
package com.lanlador.twear.view.vitalityrainbow.heat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.lanlador.twear.R;
import com.lanlador.twear.ui.SliderView;
import com.lanlador.twear.view.vitalityrainbow.custom.CustomProgressBar;

public class EhMonthFragment_ViewBinding implements Unbinder {
  private EhMonthFragment target;

  /**
   * Same object as target.rlLeft, held here because unbind nulls the fragment field before it
   * detaches the listener.
   */
  private View rlLeftView;

  private View rlRightView;

  /**
   * The fragment has no field for this view, so this reference is the only way unbind can reach it
   * to remove its listener.
   */
  private View updateValueView;

  /**
   * Each required lookup throws if the id is missing under source or the view has the wrong type,
   * so the layout must contain every id used below.
   */
  public EhMonthFragment_ViewBinding(EhMonthFragment target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.eh_tv_time, "field 'tvTime'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.eh_tv_data, "field 'tvData'", TextView.class);
    target.sliderView = Utils.findRequiredViewAsType(source, R.id.eh_slider_view, "field 'sliderView'", SliderView.class);
    target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.eh_tv_select_time, "field 'tvSelectTime'", TextView.class);
    // The untyped view is fetched first because both the typed field and the click listener need
    // it; the quoted text only appears in the error message.
    View view = Utils.findRequiredView(source, R.id.eh_rl_left, "field 'rlLeft' and method 'onViewClicked'");
    target.rlLeft = Utils.castView(view, R.id.eh_rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // Every clickable view calls the same onViewClicked, so the fragment must tell the sources
    // apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.eh_rl_right, "field 'rlRight' and method 'onViewClicked'");
    target.rlRight = Utils.castView(view, R.id.eh_rl_right, "field 'rlRight'", RelativeLayout.class);
    rlRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLeftResult = Utils.findRequiredViewAsType(source, R.id.eh_tv_left_result, "field 'tvLeftResult'", TextView.class);
    target.tvRightResult = Utils.findRequiredViewAsType(source, R.id.eh_tv_right_result, "field 'tvRightResult'", TextView.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.eh_bar_chart, "field 'barChart'", BarChart.class);
    target.tvLabelLeft = Utils.findRequiredViewAsType(source, R.id.eh_tv_label_left, "field 'tvLabelLeft'", TextView.class);
    target.tvLabelRight = Utils.findRequiredViewAsType(source, R.id.eh_tv_label_right, "field 'tvLabelRight'", TextView.class);
    target.llTotal = Utils.findRequiredViewAsType(source, R.id.eh_rl_total, "field 'llTotal'", LinearLayout.class);
    target.llTargetProgress = Utils.findRequiredViewAsType(source, R.id.eh_ll_target_progress, "field 'llTargetProgress'", LinearLayout.class);
    target.tvHeatTotal = Utils.findRequiredViewAsType(source, R.id.tv_current_day_heat_total, "field 'tvHeatTotal'", TextView.class);
    target.tvHeatTarget = Utils.findRequiredViewAsType(source, R.id.tv_heat_target, "field 'tvHeatTarget'", TextView.class);
    target.cpbProgress = Utils.findRequiredViewAsType(source, R.id.cpb_vr_progress, "field 'cpbProgress'", CustomProgressBar.class);
    // Bound only for clicks, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.ll_heat_page_update_value, "method 'onViewClicked'");
    updateValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target field is cleared before any other work, so a second unbind call throws instead of
    // repeating the teardown.
    EhMonthFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the fragment from holding on to views whose layout is gone.
    target.tvTime = null;
    target.tvData = null;
    target.sliderView = null;
    target.tvSelectTime = null;
    target.rlLeft = null;
    target.rlRight = null;
    target.tvLeftResult = null;
    target.tvRightResult = null;
    target.barChart = null;
    target.tvLabelLeft = null;
    target.tvLabelRight = null;
    target.llTotal = null;
    target.llTargetProgress = null;
    target.tvHeatTotal = null;
    target.tvHeatTarget = null;
    target.cpbProgress = null;

    // The listeners capture the fragment, so removing them breaks the link from each view back to
    // the fragment.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlRightView.setOnClickListener(null);
    rlRightView = null;
    updateValueView.setOnClickListener(null);
    updateValueView = null;
  }
}
