/*
 * Binds HealthAskExceptionActivity's three page LinearLayouts from a source view and forwards taps
 * on R.id.tb_share to its onClick. unbind clears those fields and the listener, and throws if
 * called twice.
 */
package com.lanlador.twear.view.helpfeedback.health;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class HealthAskExceptionActivity_ViewBinding implements Unbinder {
  private HealthAskExceptionActivity target;

  /**
   * Kept only so unbind can remove the click listener from the tb_share view.
   */
  private View view7f0909f8;

  public HealthAskExceptionActivity_ViewBinding(HealthAskExceptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id, or a view that is not a LinearLayout, makes these lookups throw, and the message
   * names the field.
   */
  public HealthAskExceptionActivity_ViewBinding(final HealthAskExceptionActivity target,
      View source) {
    this.target = target;

    View view;
    target.llHealthDataPage = Utils.findRequiredViewAsType(source, R.id.ll_help_health_ask_health_data_page, "field 'llHealthDataPage'", LinearLayout.class);
    target.llSleepDataPage = Utils.findRequiredViewAsType(source, R.id.ll_help_health_ask_sleep_data_page, "field 'llSleepDataPage'", LinearLayout.class);
    target.llStepCountPage = Utils.findRequiredViewAsType(source, R.id.ll_help_health_ask_step_count_page, "field 'llStepCountPage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tb_share, "method 'onClick'");
    view7f0909f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HealthAskExceptionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llHealthDataPage = null;
    target.llSleepDataPage = null;
    target.llStepCountPage = null;

    // Without this the view would keep the listener, and through it the activity.
    view7f0909f8.setOnClickListener(null);
    view7f0909f8 = null;
  }
}
