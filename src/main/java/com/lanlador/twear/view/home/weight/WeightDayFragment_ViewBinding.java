/*
 * Connects WeightDayFragment to its inflated layout. The constructor looks up each view by id and
 * stores it in the matching fragment field. It also gives five views a debounced click listener
 * that forwards to onViewClicked. The clickable views are kept here so that unbind can detach
 * their listeners before it clears every bound field, and unbind can run only once per binding.
 */
package com.lanlador.twear.view.home.weight;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.ui.custom.WeightCustomCircular;
import com.lanlador.twear.view.vitalityrainbow.custom.CustomProgressBar;

public class WeightDayFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private WeightDayFragment target;

  /**
   * These five clickable views are kept only so that unbind can remove their listeners.
   */
  private View leftView;
  private View rightView;
  private View targetSetView;
  private View goSportView;
  private View manualInputView;

  public WeightDayFragment_ViewBinding(final WeightDayFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field from the given text,
    // when the id is missing or the view has another type.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.weight_tv_time, "field 'tvTime'", TextView.class);
    target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
    // A view that is both a field and a click target is found once, cast to its field type
    // separately, and then given its listener.
    View view =
        Utils.findRequiredView(source, R.id.weight_rl_left, "field 'rlLeft' and method 'onViewClicked'");
    target.rlLeft = Utils.castView(view, R.id.weight_rl_left, "field 'rlLeft'", RelativeLayout.class);
    leftView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a quick double tap moves the day only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view =
        Utils.findRequiredView(source, R.id.weight_rl_right, "field 'rlRight' and method 'onViewClicked'");
    target.rlRight = Utils.castView(view, R.id.weight_rl_right, "field 'rlRight'", RelativeLayout.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llWeight = Utils.findRequiredViewAsType(source, R.id.ll_weight_value, "field 'llWeight'", LinearLayout.class);
    target.llBMI = Utils.findRequiredViewAsType(source, R.id.ll_BMI, "field 'llBMI'", LinearLayout.class);
    target.tvBMI = Utils.findRequiredViewAsType(source, R.id.tv_BMI, "field 'tvBMI'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_weight_state, "field 'tvState'", TextView.class);
    target.tvCurWeight = Utils.findRequiredViewAsType(source, R.id.tv_current_weight, "field 'tvCurWeight'", TextView.class);
    target.tvInitWeight = Utils.findRequiredViewAsType(source, R.id.tv_initial_weight, "field 'tvInitWeight'", TextView.class);
    target.tvTargetWeight = Utils.findRequiredViewAsType(source, R.id.tv_target_weight, "field 'tvTargetWeight'", TextView.class);
    target.tvWeightChange = Utils.findRequiredViewAsType(source, R.id.tv_weight_change, "field 'tvWeightChange'", TextView.class);
    view =
        Utils.findRequiredView(source, R.id.tv_weight_target_set, "field 'setTarget' and method 'onViewClicked'");
    target.setTarget = Utils.castView(view, R.id.tv_weight_target_set, "field 'setTarget'", TextView.class);
    targetSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHeat = Utils.findRequiredViewAsType(source, R.id.tv_weight_page_heat, "field 'tvHeat'", TextView.class);
    target.tvTodaySteps = Utils.findRequiredViewAsType(source, R.id.tv_today_steps, "field 'tvTodaySteps'", TextView.class);
    target.tvTargetSteps = Utils.findRequiredViewAsType(source, R.id.tv_target_steps, "field 'tvTargetSteps'", TextView.class);
    target.cpbProgress = Utils.findRequiredViewAsType(source, R.id.cpb_weight_progress, "field 'cpbProgress'", CustomProgressBar.class);
    target.wccProgress = Utils.findRequiredViewAsType(source, R.id.wcc_weight_view, "field 'wccProgress'", WeightCustomCircular.class);
    target.llSelectChart = Utils.findRequiredViewAsType(source, R.id.ll_first_weight, "field 'llSelectChart'", LinearLayout.class);
    // The go-sport and manual-input views have no field; they are looked up only to receive
    // clicks.
    view = Utils.findRequiredView(source, R.id.tv_weight_go_sport, "method 'onViewClicked'");
    goSportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weight_manual_input, "method 'onViewClicked'");
    manualInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WeightDayFragment target = this.target;
    // Calling unbind a second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the fragment holds no view references afterwards
    // and code that reads them later sees null.
    target.tvTime = null;
    target.tvSelectTime = null;
    target.rlLeft = null;
    target.rlRight = null;
    target.llWeight = null;
    target.llBMI = null;
    target.tvBMI = null;
    target.tvState = null;
    target.tvCurWeight = null;
    target.tvInitWeight = null;
    target.tvTargetWeight = null;
    target.tvWeightChange = null;
    target.setTarget = null;
    target.tvHeat = null;
    target.tvTodaySteps = null;
    target.tvTargetSteps = null;
    target.cpbProgress = null;
    target.wccProgress = null;
    target.llSelectChart = null;

    // Each click listener holds the fragment, so it is removed before the view reference is
    // dropped.
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    targetSetView.setOnClickListener(null);
    targetSetView = null;
    goSportView.setOnClickListener(null);
    goSportView = null;
    manualInputView.setOnClickListener(null);
    manualInputView = null;
  }
}
