/*
 * Connects an activity to its layout: the constructor looks up eight LinearLayout page containers
 * by id, stores them in the activity's fields, and routes clicks on the tb_share view to the
 * activity's onClick. unbind reverses this by clearing those fields and the click listener, and it
 * may run only once per binding.
 */
package com.lanlador.twear.view.helpfeedback.device;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class HelpHealthManageEventActivity_ViewBinding implements Unbinder {
  private HelpHealthManageEventActivity target;

  /**
   * Holds the share view so unbind can remove its listener without another lookup; it is null
   * after unbind.
   */
  private View view7f0909f8;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set or
   * the required lookups fail.
   */
  public HelpHealthManageEventActivity_ViewBinding(HelpHealthManageEventActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HelpHealthManageEventActivity_ViewBinding(final HelpHealthManageEventActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view is not a LinearLayout; the
    // quoted text names the field in that error.
    target.heartRatePage = Utils.findRequiredViewAsType(source, R.id.ll_help_device_health_manage_heart_rate_page, "field 'heartRatePage'", LinearLayout.class);
    target.bloodOxygenPage = Utils.findRequiredViewAsType(source, R.id.ll_help_device_health_manage_blood_oxygen_page, "field 'bloodOxygenPage'", LinearLayout.class);
    target.bloodPressurePage = Utils.findRequiredViewAsType(source, R.id.ll_help_device_health_manage_blood_pressure_page, "field 'bloodPressurePage'", LinearLayout.class);
    target.sleepMonitorPage = Utils.findRequiredViewAsType(source, R.id.ll_help_device_health_manage_sleep_monitor_page, "field 'sleepMonitorPage'", LinearLayout.class);
    target.pressureMonitorPage = Utils.findRequiredViewAsType(source, R.id.ll_help_device_health_manage_pressure_monitor_page, "field 'pressureMonitorPage'", LinearLayout.class);
    target.metMonitorPage = Utils.findRequiredViewAsType(source, R.id.ll_help_device_health_manage_met_monitor_page, "field 'metMonitorPage'", LinearLayout.class);
    target.breathingExercisePage = Utils.findRequiredViewAsType(source, R.id.ll_help_device_health_manage_breathing_exercise_page, "field 'breathingExercisePage'", LinearLayout.class);
    target.physiologicalCyclePage = Utils.findRequiredViewAsType(source, R.id.ll_help_device_health_manage_physiological_cycle_page, "field 'physiologicalCyclePage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tb_share, "method 'onClick'");
    view7f0909f8 = view;
    // Debouncing drops further clicks that arrive before the previous one has been handled, so a
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HelpHealthManageEventActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.heartRatePage = null;
    target.bloodOxygenPage = null;
    target.bloodPressurePage = null;
    target.sleepMonitorPage = null;
    target.pressureMonitorPage = null;
    target.metMonitorPage = null;
    target.breathingExercisePage = null;
    target.physiologicalCyclePage = null;

    // The listener captures the target parameter directly, so removing it drops the share view's
    // hold on the activity.
    view7f0909f8.setOnClickListener(null);
    view7f0909f8 = null;
  }
}
