/*
 * Binds the views of an EtDayFragment layout to the fragment's fields and sends clicks from four
 * views to its onViewClicked method, then undoes all of it in unbind. The constructor finds each
 * view by id in the source view and casts it to the field's type. It keeps the four clickable
 * views in its own fields so that unbind can remove their listeners. Call unbind once: after it,
 * the fragment's view fields are null, and a second call throws IllegalStateException.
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

public class EtDayFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views. unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private EtDayFragment target;

  /**
   * The clickable views are held here as well as on the fragment because two of them have no
   * fragment field, and unbind must still clear their listeners.
   */
  private View rlLeftClickView;

  private View rlRightClickView;

  private View updateValueClickView;

  private View goToSportClickView;

  public EtDayFragment_ViewBinding(final EtDayFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // string names the field in that error message.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.et_tv_time, "field 'tvTime'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.et_tv_data, "field 'tvData'", TextView.class);
    target.sliderView = Utils.findRequiredViewAsType(source, R.id.et_slider_view, "field 'sliderView'", SliderView.class);
    target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.et_tv_select_time, "field 'tvSelectTime'", TextView.class);
    // The view is looked up uncast first so the same instance can be cast into rlLeft and also
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.et_rl_left, "field 'rlLeft' and method 'onViewClicked'");
    target.rlLeft = Utils.castView(view, R.id.et_rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftClickView = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a fast double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners share onViewClicked, so that method must tell the views apart by the
        // id of the view passed in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_rl_right, "field 'rlRight' and method 'onViewClicked'");
    target.rlRight = Utils.castView(view, R.id.et_rl_right, "field 'rlRight'", RelativeLayout.class);
    rlRightClickView = view;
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
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_current_day_exercise_total, "field 'tvTotal'", TextView.class);
    target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tv_exercise_target, "field 'tvTarget'", TextView.class);
    target.cpbProgress = Utils.findRequiredViewAsType(source, R.id.cpb_vr_progress, "field 'cpbProgress'", CustomProgressBar.class);
    // This view is wired only for clicks; the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.ll_exercise_page_update_value, "method 'onViewClicked'");
    updateValueClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vr_exercise_go_to_sport, "method 'onViewClicked'");
    goToSportClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EtDayFragment target = this.target;
    // An already-cleared binding fails loudly instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so this instance counts as released from
    // here on.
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

    // Removing each listener drops the listener's reference to the fragment, so the views no
    // longer keep it reachable after unbind.
    rlLeftClickView.setOnClickListener(null);
    rlLeftClickView = null;
    rlRightClickView.setOnClickListener(null);
    rlRightClickView = null;
    updateValueClickView.setOnClickListener(null);
    updateValueClickView = null;
    goToSportClickView.setOnClickListener(null);
    goToSportClickView = null;
  }
}
