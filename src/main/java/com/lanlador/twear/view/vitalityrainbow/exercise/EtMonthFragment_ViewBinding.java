/*
 * Binds views from a source view hierarchy onto fields of an EtMonthFragment, wires three
 * clickable views to the fragment's single onViewClicked handler, and undoes both in unbind. The
 * constructor looks up each view by resource id through Butter Knife's Utils helpers. Clickable
 * views are also stored in fields of this binding so that unbind can detach their listeners later.
 * unbind is one-shot; a second call throws.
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

public class EtMonthFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the fragment's fields; setting it to null also marks this binding as
   * already cleared.
   */
  private EtMonthFragment target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the next two view fields
   * serve the same role.
   */
  private View view2131296742;

  private View view2131296743;

  private View view2131297447;

  public EtMonthFragment_ViewBinding(final EtMonthFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field when the id is missing or
    // the view has another type, so the layout must contain every id bound here.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.et_tv_time, "field 'tvTime'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.et_tv_data, "field 'tvData'", TextView.class);
    target.sliderView = Utils.findRequiredViewAsType(source, R.id.et_slider_view, "field 'sliderView'", SliderView.class);
    target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.et_tv_select_time, "field 'tvSelectTime'", TextView.class);
    // Looked up untyped first because the same view is both stored in a field and given a
    // listener; castView then checks that it is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.et_rl_left, "field 'rlLeft' and method 'onViewClicked'");
    target.rlLeft = Utils.castView(view, R.id.et_rl_left, "field 'rlLeft'", RelativeLayout.class);
    view2131296742 = view;
    // All three listeners forward to the same onViewClicked, so that method has to tell the views
    // apart by the clicked view; the debouncing base class suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_rl_right, "field 'rlRight' and method 'onViewClicked'");
    target.rlRight = Utils.castView(view, R.id.et_rl_right, "field 'rlRight'", RelativeLayout.class);
    view2131296743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLeftResult = Utils.findRequiredViewAsType(source, R.id.et_tv_left_result, "field 'tvLeftResult'", TextView.class);
    target.tvRightResult = Utils.findRequiredViewAsType(source, R.id.et_tv_right_result, "field 'tvRightResult'", TextView.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.et_bar_chart, "field 'barChart'", BarChart.class);
    target.tvLabelLeft = Utils.findRequiredViewAsType(source, R.id.et_tv_label_left, "field 'tvLabelLeft'", TextView.class);
    target.tvLabelRight = Utils.findRequiredViewAsType(source, R.id.et_tv_label_right, "field 'tvLabelRight'", TextView.class);
    target.llTotal = Utils.findRequiredViewAsType(source, R.id.et_rl_total, "field 'llTotal'", LinearLayout.class);
    target.llTargetProgress = Utils.findRequiredViewAsType(source, R.id.et_ll_target_progress, "field 'llTargetProgress'", LinearLayout.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_current_day_exercise_total, "field 'tvTotal'", TextView.class);
    target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tv_exercise_target, "field 'tvTarget'", TextView.class);
    target.cpbProgress = Utils.findRequiredViewAsType(source, R.id.cpb_vr_progress, "field 'cpbProgress'", CustomProgressBar.class);
    // This view gets a listener but no fragment field, so view2131297447 is its only stored
    // reference.
    view = Utils.findRequiredView(source, R.id.ll_exercise_page_update_value, "method 'onViewClicked'");
    view2131297447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    EtMonthFragment target = this.target;
    // target is read into a local and the field is cleared before the resets, so a repeated call
    // throws here instead of touching the fragment again.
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
    target.tvTotal = null;
    target.tvTarget = null;
    target.cpbProgress = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listener classes, which capture target.
    view2131296742.setOnClickListener(null);
    view2131296742 = null;
    view2131296743.setOnClickListener(null);
    view2131296743 = null;
    view2131297447.setOnClickListener(null);
    view2131297447 = null;
  }
}
