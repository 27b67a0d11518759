/*
 * Looks up the nine page containers of HelpOtherSetEventActivity by id, stores them in its fields,
 * and sends share-button clicks to its onClick; unbind clears all of them and the listener. A
 * binding may be unbound once, and the stored share view lets unbind remove the listener without
 * another lookup.
 */
package com.lanlador.twear.view.helpfeedback.device;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class HelpOtherSetEventActivity_ViewBinding implements Unbinder {
  private HelpOtherSetEventActivity target;

  private View view7f0909f8;

  /**
   * Searching the decor view means setContentView must already have run, or else the required
   * lookups throw.
   */
  public HelpOtherSetEventActivity_ViewBinding(HelpOtherSetEventActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HelpOtherSetEventActivity_ViewBinding(final HelpOtherSetEventActivity target,
      View source) {
    this.target = target;

    View view;
    // Each call throws an exception naming the quoted field if the id is missing or the view is
    // not a LinearLayout, so renaming a layout id or changing its view type breaks binding.
    target.motorFunctionPage = Utils.findRequiredViewAsType(source, R.id.ll_help_device_other_set_motor_function_page, "field 'motorFunctionPage'", LinearLayout.class);
    target.downkeyCustomPage = Utils.findRequiredViewAsType(source, R.id.ll_help_device_other_set_downkey_custom_page, "field 'downkeyCustomPage'", LinearLayout.class);
    target.lockScreenPage = Utils.findRequiredViewAsType(source, R.id.ll_help_device_other_set_lock_screen_page, "field 'lockScreenPage'", LinearLayout.class);
    target.otaUpgradePage = Utils.findRequiredViewAsType(source, R.id.ll_help_device_other_set_ota_upgrade_page, "field 'otaUpgradePage'", LinearLayout.class);
    target.setLanguagePage = Utils.findRequiredViewAsType(source, R.id.ll_help_device_other_set_set_language_page, "field 'setLanguagePage'", LinearLayout.class);
    target.setRestartPage = Utils.findRequiredViewAsType(source, R.id.ll_help_device_other_set_restart_page, "field 'setRestartPage'", LinearLayout.class);
    target.deviceInformationPage = Utils.findRequiredViewAsType(source, R.id.ll_help_device_other_set_device_information_page, "field 'deviceInformationPage'", LinearLayout.class);
    target.audioBluetoothSet1Page = Utils.findRequiredViewAsType(source, R.id.ll_help_device_other_set_audio_bluetooth_set1_page, "field 'audioBluetoothSet1Page'", LinearLayout.class);
    target.audioBluetoothSet2Page = Utils.findRequiredViewAsType(source, R.id.ll_help_device_other_set_audio_bluetooth_set2_page, "field 'audioBluetoothSet2Page'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tb_share, "method 'onClick'");
    view7f0909f8 = view;
    // Debouncing stops a quick double tap from opening QuestionActivity twice; the anonymous
    // listener keeps the final target parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HelpOtherSetEventActivity target = this.target;
    // A second call throws here, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.motorFunctionPage = null;
    target.downkeyCustomPage = null;
    target.lockScreenPage = null;
    target.otaUpgradePage = null;
    target.setLanguagePage = null;
    target.setRestartPage = null;
    target.deviceInformationPage = null;
    target.audioBluetoothSet1Page = null;
    target.audioBluetoothSet2Page = null;

    // Detaching the listener releases its hold on the activity, which clearing this.target alone
    // would not do.
    view7f0909f8.setOnClickListener(null);
    view7f0909f8 = null;
  }
}
