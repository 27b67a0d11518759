/*
 * Binds the three motor-function page fields and the share-button click handler of
 * HelpMotorFunctionEventActivity, and clears them again in unbind. The one-argument constructor
 * searches the window's decor view, so the content view must be set already.
 */
package com.lanlador.twear.view.helpfeedback.device;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class HelpMotorFunctionEventActivity_ViewBinding implements Unbinder {
  private HelpMotorFunctionEventActivity target;

  private View view7f0909f8;

  public HelpMotorFunctionEventActivity_ViewBinding(HelpMotorFunctionEventActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HelpMotorFunctionEventActivity_ViewBinding(final HelpMotorFunctionEventActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a LinearLayout, using the quoted field name
    // in the message.
    target.motorFunctionPage = Utils.findRequiredViewAsType(source, R.id.ll_help_device_motor_function_motor_function_page, "field 'motorFunctionPage'", LinearLayout.class);
    target.targetSettingPage = Utils.findRequiredViewAsType(source, R.id.ll_help_device_motor_function_target_setting_page, "field 'targetSettingPage'", LinearLayout.class);
    target.automaticRecognitionPage = Utils.findRequiredViewAsType(source, R.id.ll_help_device_motor_function_automatic_recognition_page, "field 'automaticRecognitionPage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tb_share, "method 'onClick'");
    view7f0909f8 = view;
    // Debounced so rapid repeated taps reach onClick once; the listener holds the target itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HelpMotorFunctionEventActivity target = this.target;
    // Nulling target before clearing the fields makes a second unbind fail here instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.motorFunctionPage = null;
    target.targetSettingPage = null;
    target.automaticRecognitionPage = null;

    view7f0909f8.setOnClickListener(null);
    view7f0909f8 = null;
  }
}
