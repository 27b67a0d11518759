/*
 * Binds a ShWeekFragment's view fields to views looked up by ID in a source view, and sends clicks
 * on three of those views to the fragment's onViewClicked; unbind undoes all of it. The
 * constructor does every lookup at once, and a missing ID or wrong view type throws there rather
 * than later. The three clickable views are also kept in this object's own fields so unbind can
 * detach their listeners. The constructor must run first and unbind at most once, since a second
 * unbind call throws.
 */
package com.lanlador.twear.view.vitalityrainbow.sporthours;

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

public class ShWeekFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null marks the bindings as cleared.
   */
  private ShWeekFragment target;

  /**
   * Keeps the rlLeft view so unbind can remove its click listener.
   */
  private View view2131296641;

  private View view2131296809;

  /**
   * The update-value view has no fragment field, so this is the only reference to it that unbind
   * can use.
   */
  private View view2131299093;

  public ShWeekFragment_ViewBinding(final ShWeekFragment target, View source) {
    this.target = target;

    View view;
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.sh_tv_time, "field 'tvTime'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.sh_tv_data, "field 'tvData'", TextView.class);
    target.sliderView = Utils.findRequiredViewAsType(source, R.id.sh_slider_view, "field 'sliderView'", SliderView.class);
    target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.sh_tv_select_time, "field 'tvSelectTime'", TextView.class);
    // One lookup serves both the field and the click method, so the description names both for the
    // error message.
    view = Utils.findRequiredView(source, R.id.sh_rl_left, "field 'rlLeft' and method 'onViewClicked'");
    target.rlLeft = Utils.castView(view, R.id.sh_rl_left, "field 'rlLeft'", RelativeLayout.class);
    view2131296641 = view;
    // A debouncing listener ignores a second click that arrives in quick succession after the
    // first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three handlers call the same onViewClicked with the clicked view, so the fragment
        // must branch on v's ID.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sh_rl_right, "field 'rlRight' and method 'onViewClicked'");
    target.rlRight = Utils.castView(view, R.id.sh_rl_right, "field 'rlRight'", RelativeLayout.class);
    view2131296809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLeftResult = Utils.findRequiredViewAsType(source, R.id.sh_tv_left_result, "field 'tvLeftResult'", TextView.class);
    target.tvRightResult = Utils.findRequiredViewAsType(source, R.id.sh_tv_right_result, "field 'tvRightResult'", TextView.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.sh_bar_chart, "field 'barChart'", BarChart.class);
    target.tvLabelLeft = Utils.findRequiredViewAsType(source, R.id.sh_tv_label_left, "field 'tvLabelLeft'", TextView.class);
    target.tvLabelRight = Utils.findRequiredViewAsType(source, R.id.sh_tv_label_right, "field 'tvLabelRight'", TextView.class);

    target.llTotal = Utils.findRequiredViewAsType(source, R.id.sh_rl_total, "field 'llTotal'", LinearLayout.class);
    target.llTargetProgress = Utils.findRequiredViewAsType(source,
        R.id.sh_ll_target_progress, "field 'llTargetProgress'", LinearLayout.class);
    target.tvSportHoursTotal = Utils.findRequiredViewAsType(source,
        R.id.tv_current_day_sport_hours_total, "field 'tvSportHoursTotal'", TextView.class);
    target.tvSportHoursTarget = Utils.findRequiredViewAsType(source, R.id.tv_sport_hours_target,
        "field 'tvSportHoursTarget'", TextView.class);
    target.cpbProgress = Utils.findRequiredViewAsType(source, R.id.cpb_vr_progress,
        "field 'cpbProgress'", CustomProgressBar.class);
    target.tvUnit = Utils.findRequiredViewAsType(source,
    R.id.sh_tv_data_unit, "field 'tvUnit'", TextView.class);

    // Only a listener is attached here and no fragment field is set.
    view = Utils.findRequiredView(source, R.id.ll_sport_hours_page_update_value, "method 'onViewClicked'");
    view2131299093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShWeekFragment target = this.target;
    // Throws on a repeat call instead of failing on null fields.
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
    target.tvSportHoursTotal = null;
    target.tvSportHoursTarget = null;
    target.cpbProgress = null;
    target.tvUnit = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // fragment reachable.
    view2131296641.setOnClickListener(null);
    view2131296641 = null;
    view2131296809.setOnClickListener(null);
    view2131296809 = null;
    view2131299093.setOnClickListener(null);
    view2131299093 = null;

  }
}
