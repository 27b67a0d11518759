/*
 * Binds a ShDayFragment to its layout by looking up each required view in the source view and
 * storing it in the fragment's fields. Four of those views also get debounced click listeners, and
 * every listener routes to the fragment's single onViewClicked method. The four clickable views
 * are kept in this object's own fields so that unbind can detach their listeners later. The
 * constructor must run before unbind, and unbind works only once.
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

public class ShDayFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes this field the guard against a second unbind.
   */
  private ShDayFragment target;

  /**
   * Holds the left layout so unbind can remove its listener; the other three view fields do the
   * same for the right layout, the update-value view and the go-to-sport view.
   */
  private View view7f0903df;

  private View view7f090418;

  private View view7f0903f9;

  private View view7f09027d;

  public ShDayFragment_ViewBinding(final ShDayFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception if the id is absent from source or has another type; the
    // quoted string names the field in that failure.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.sh_tv_time, "field 'tvTime'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.sh_tv_data, "field 'tvData'", TextView.class);
    target.sliderView = Utils.findRequiredViewAsType(source, R.id.sh_slider_view, "field 'sliderView'", SliderView.class);
    target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.sh_tv_select_time, "field 'tvSelectTime'", TextView.class);
    // Clickable views are fetched as a plain View first, so one reference serves the typed field,
    // the listener and the unbind bookkeeping.
    view = Utils.findRequiredView(source, R.id.sh_rl_left, "field 'rlLeft' and method 'onViewClicked'");
    target.rlLeft = Utils.castView(view, R.id.sh_rl_left, "field 'rlLeft'", RelativeLayout.class);
    view7f0903df = view;
    // The debounced listener suppresses rapid repeated clicks; because every handler passes the
    // clicked view, onViewClicked must tell the four views apart by that argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sh_rl_right, "field 'rlRight' and method 'onViewClicked'");
    target.rlRight = Utils.castView(view, R.id.sh_rl_right, "field 'rlRight'", RelativeLayout.class);
    view7f090418 = view;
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
    // This view and the next get a listener but no fragment field, so the fragment sees them only
    // through onViewClicked's argument.
    view = Utils.findRequiredView(source, R.id.ll_sport_hours_page_update_value, "method 'onViewClicked'");
    view7f0903f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vr_exercise_hour_go_to_sport, "method 'onViewClicked'");
    view7f09027d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShDayFragment target = this.target;
    // A second unbind call ends here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the fragment's view references lets the view hierarchy be released while the
    // fragment lives on.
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

    // Listeners are detached before the references are dropped, so these views can no longer call
    // back into the fragment after unbinding.
    view7f0903df.setOnClickListener(null);
    view7f0903df = null;
    view7f090418.setOnClickListener(null);
    view7f090418 = null;
    view7f0903f9.setOnClickListener(null);
    view7f0903f9 = null;
    view7f09027d.setOnClickListener(null);
    view7f09027d = null;
  }
}
