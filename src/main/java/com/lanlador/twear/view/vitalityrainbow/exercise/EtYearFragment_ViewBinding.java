/*
 * Looks up the year fragment's views in an inflated layout, stores them in the fragment's
 * package-visible fields, and routes clicks on three of them to the fragment's onViewClicked. The
 * constructor must run before the fragment touches any of those fields. unbind reverses the work
 * once: it clears the fields and detaches the listeners, so the fragment holds no view references
 * afterwards.
 */
package com.lanlador.twear.view.vitalityrainbow.exercise;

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

/**
 * Holds the fragment and the three clickable views so that unbind can reach them later; the
 * fragment is referenced only until unbind runs.
 */
public class EtYearFragment_ViewBinding implements Unbinder {
  private EtYearFragment target;

  private View rlLeftView;

  private View rlRightView;

  private View updateValueView;

  /**
   * Each lookup uses the ButterKnife required-view helpers, which throw if the id is absent from
   * source or the view has another type. A layout missing any of these ids therefore fails here
   * instead of leaving a null field.
   */
  public EtYearFragment_ViewBinding(final EtYearFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.et_tv_time, "field 'tvTime'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.et_tv_data, "field 'tvData'", TextView.class);
    target.sliderView = Utils.findRequiredViewAsType(source, R.id.et_slider_view, "field 'sliderView'", SliderView.class);
    target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.et_tv_select_time, "field 'tvSelectTime'", TextView.class);
    // The left and right containers each get both a fragment field and a click listener, so one
    // lookup and cast serves both.
    view = Utils.findRequiredView(source, R.id.et_rl_left, "field 'rlLeft' and method 'onViewClicked'");
    target.rlLeft = Utils.castView(view, R.id.et_rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // The debouncing listener drops repeated taps that arrive in quick succession. All three
    // listeners forward the clicked view to the same onViewClicked, which has to tell them apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_rl_right, "field 'rlRight' and method 'onViewClicked'");
    target.rlRight = Utils.castView(view, R.id.et_rl_right, "field 'rlRight'", RelativeLayout.class);
    rlRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLeftResult = Utils.findRequiredViewAsType(source, R.id.et_tv_left_result, "field 'tvLeftResult'", TextView.class);
    target.tvRightResult = Utils.findRequiredViewAsType(source, R.id.et_tv_right_result, "field 'tvRightResult'", TextView.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.et_bar_chart, "field 'barChart'", BarChart.class);
    target.tvLabelLeft = Utils.findRequiredViewAsType(source, R.id.et_tv_label_left, "field 'tvLabelLeft'", TextView.class);
    target.tvLabelRight = Utils.findRequiredViewAsType(source, R.id.et_tv_label_right, "field 'tvLabelRight'", TextView.class);
    target.llTotal = Utils.findRequiredViewAsType(source, R.id.et_rl_total, "field 'llTotal'", LinearLayout.class);
    target.llTargetProgress = Utils.findRequiredViewAsType(source, R.id.et_ll_target_progress, "field 'llTargetProgress'", LinearLayout.class);
    target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tv_exercise_target, "field 'tvTarget'", TextView.class);
    target.cpbProgress = Utils.findRequiredViewAsType(source, R.id.cpb_vr_progress, "field 'cpbProgress'", CustomProgressBar.class);
    // This view gets only a click handler and no fragment field, so the fragment can react to it
    // but cannot reach it directly.
    view = Utils.findRequiredView(source, R.id.ll_exercise_page_update_value, "method 'onViewClicked'");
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
    EtYearFragment target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.tvTarget = null;
    target.cpbProgress = null;

    // Listeners are removed through the saved views because the fragment fields no longer hold
    // them after the clearing above, and the update-value view never had a field.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlRightView.setOnClickListener(null);
    rlRightView = null;
    updateValueView.setOnClickListener(null);
    updateValueView = null;
  }
}
