/*
 * Binds the views of a ShYearFragment layout into the fragment's fields and routes clicks on three
 * views to its onViewClicked method, while unbind undoes both. The constructor looks up each view
 * by id inside the given source view and stores it on the target. It keeps the three clickable
 * views in private fields so their listeners can be removed later. unbind may run only once after
 * construction; a second call throws IllegalStateException.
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

public class ShYearFragment_ViewBinding implements Unbinder {
  private ShYearFragment target;

  /**
   * Kept so unbind can remove the click listener from the sh_rl_left view; the next two fields do
   * the same for sh_rl_right and the update-value view.
   */
  private View view7f090930;

  private View view7f090931;

  private View view7f090599;

  /**
   * Every lookup uses a required-view helper, so a layout missing one of these ids, or holding a
   * view of another type, fails here instead of leaving a field null. The quoted strings only name
   * the field or method in that error message.
   */
  public ShYearFragment_ViewBinding(final ShYearFragment target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.sh_tv_time, "field 'tvTime'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.sh_tv_data, "field 'tvData'", TextView.class);
    target.sliderView = Utils.findRequiredViewAsType(source, R.id.sh_slider_view, "field 'sliderView'", SliderView.class);
    target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.sh_tv_select_time, "field 'tvSelectTime'", TextView.class);
    View view;
    // This view is both the rlLeft field and a click source, so it is fetched once untyped, cast
    // for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.sh_rl_left, "field 'rlLeft' and method 'onViewClicked'");
    target.rlLeft = Utils.castView(view, R.id.sh_rl_left, "field 'rlLeft'", RelativeLayout.class);
    view7f090930 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's re-enable
    // has run on the main thread. All three views share onViewClicked, which must tell them apart
    // by the passed view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sh_rl_right, "field 'rlRight' and method 'onViewClicked'");
    target.rlRight = Utils.castView(view, R.id.sh_rl_right, "field 'rlRight'", RelativeLayout.class);
    view7f090931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLeftResult = Utils.findRequiredViewAsType(source, R.id.sh_tv_left_result, "field 'tvLeftResult'", TextView.class);
    target.tvRightResult = Utils.findRequiredViewAsType(source, R.id.sh_tv_right_result, "field 'tvRightResult'", TextView.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.sh_bar_chart, "field 'barChart'", BarChart.class);
    target.tvLabelLeft = Utils.findRequiredViewAsType(source, R.id.sh_tv_label_left, "field 'tvLabelLeft'", TextView.class);
    target.tvLabelRight = Utils.findRequiredViewAsType(source, R.id.sh_tv_label_right, "field 'tvLabelRight'", TextView.class);
    target.llTotal = Utils.findRequiredViewAsType(source, R.id.sh_rl_total, "field 'llTotal'", LinearLayout.class);
    target.llTargetProgress = Utils.findRequiredViewAsType(source, R.id.sh_ll_target_progress, "field 'llTargetProgress'", LinearLayout.class);
    target.tvSportHoursTotal = Utils.findRequiredViewAsType(source, R.id.tv_current_day_sport_hours_total, "field 'tvSportHoursTotal'", TextView.class);
    target.tvSportHoursTarget = Utils.findRequiredViewAsType(source, R.id.tv_sport_hours_target, "field 'tvSportHoursTarget'", TextView.class);
    target.cpbProgress = Utils.findRequiredViewAsType(source, R.id.cpb_vr_progress, "field 'cpbProgress'", CustomProgressBar.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.sh_tv_data_unit, "field 'tvUnit'", TextView.class);
    // This view gets a click listener but no target field, so unbind clears only its listener.
    view = Utils.findRequiredView(source, R.id.ll_sport_hours_page_update_value, "method 'onViewClicked'");
    view7f090599 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShYearFragment target = this.target;
    // Clearing target first makes a second unbind fail fast instead of nulling the fields twice.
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

    // Listeners are removed so that the views no longer hold the anonymous listeners, which
    // reference the fragment.
    view7f090930.setOnClickListener(null);
    view7f090930 = null;
    view7f090931.setOnClickListener(null);
    view7f090931 = null;
    view7f090599.setOnClickListener(null);
    view7f090599 = null;
  }
}
