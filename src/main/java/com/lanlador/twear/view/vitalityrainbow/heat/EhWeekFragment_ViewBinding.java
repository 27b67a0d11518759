/*
 * Binds an EhWeekFragment's view fields and click handling to views found in a source layout, and
 * undoes that binding on unbind. The constructor looks up each required view by id and casts it to
 * the field's type. It gives two relative layouts and one update-value view debounced click
 * listeners, and all three call the fragment's onViewClicked. It keeps the three clickable views
 * so unbind can detach their listeners, and unbind may run only once.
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

//热量页面
public class EhWeekFragment_ViewBinding implements Unbinder {
  /**
   * Set for the binding's lifetime; unbind sets it to null, which marks the bindings as cleared.
   */
  private EhWeekFragment target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners.
   */
  private View view7f0901ad;

  private View view7f0901ae;

  private View view7f0904dc;

  /**
   * Each lookup throws if the id is missing or the view has the wrong type; the description string
   * names the field or method in that error.
   */
  public EhWeekFragment_ViewBinding(final EhWeekFragment target, View source) {
    this.target = target;

    View view;
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.eh_tv_time, "field 'tvTime'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.eh_tv_data, "field 'tvData'", TextView.class);
    target.sliderView = Utils.findRequiredViewAsType(source, R.id.eh_slider_view, "field 'sliderView'", SliderView.class);
    target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.eh_tv_select_time, "field 'tvSelectTime'", TextView.class);
    // One lookup both fills rlLeft and becomes the click target, so the same view object is stored
    // in three places.
    view = Utils.findRequiredView(source, R.id.eh_rl_left, "field 'rlLeft' and method 'onViewClicked'");
    target.rlLeft = Utils.castView(view, R.id.eh_rl_left, "field 'rlLeft'", RelativeLayout.class);
    view7f0901ad = view;
    // The debouncing listener drops rapid repeat clicks instead of calling the handler for each.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on, so one handler serves all three clickable views.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.eh_rl_right, "field 'rlRight' and method 'onViewClicked'");
    target.rlRight = Utils.castView(view, R.id.eh_rl_right, "field 'rlRight'", RelativeLayout.class);
    view7f0901ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLeftResult = Utils.findRequiredViewAsType(source, R.id.eh_tv_left_result, "field 'tvLeftResult'", TextView.class);
    target.tvRightResult = Utils.findRequiredViewAsType(source, R.id.eh_tv_right_result, "field 'tvRightResult'", TextView.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.eh_bar_chart, "field 'barChart'", BarChart.class);
    target.tvLabelLeft = Utils.findRequiredViewAsType(source, R.id.eh_tv_label_left, "field 'tvLabelLeft'", TextView.class);
    target.tvLabelRight = Utils.findRequiredViewAsType(source, R.id.eh_tv_label_right, "field 'tvLabelRight'", TextView.class);
    target.llTotal = Utils.findRequiredViewAsType(source, R.id.eh_rl_total, "field 'llTotal'", LinearLayout.class);
    target.llTargetProgress = Utils.findRequiredViewAsType(source, R.id.eh_ll_target_progress, "field 'llTargetProgress'", LinearLayout.class);
    // This view is bound to the method only and has no fragment field, so only the binding holds
    // it.
    view = Utils.findRequiredView(source, R.id.ll_heat_page_update_value, "method 'onViewClicked'");
    view7f0904dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    EhWeekFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a second unbind call reaches the guard above.
    this.target = null;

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

      // The anonymous listeners capture the fragment, so removing them stops the views from
      // keeping it reachable.
      view7f0901ad.setOnClickListener(null);
    view7f0901ad = null;
      view7f0901ae.setOnClickListener(null);
    view7f0901ae = null;
      view7f0904dc.setOnClickListener(null);
    view7f0904dc = null;
  }
}
