/*
 * Binds UpdateActivity's three HelpItems rows and forwards clicks on the two update rows to its
 * onClick method. The activity's layout must already be set when the binding is built. unbind
 * clears the fields and listeners, and it throws if called a second time.
 */
package com.lanlador.twear.view.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.ui.items.HelpItems;

public class UpdateActivity_ViewBinding implements Unbinder {
  private UpdateActivity target;

  private View hiUpdateSoftView;
  private View hiUpdateFirmView;

  public UpdateActivity_ViewBinding(UpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because both anonymous listeners capture it and call its onClick.
   */
  public UpdateActivity_ViewBinding(final UpdateActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.hi_update_soft, "field 'hiUpdateSoft' and method 'onClick'");
    target.hiUpdateSoft = Utils.castView(view, R.id.hi_update_soft, "field 'hiUpdateSoft'", HelpItems.class);
    hiUpdateSoftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_update_firm, "field 'hiUpdateFirm' and method 'onClick'");
    target.hiUpdateFirm = Utils.castView(view, R.id.hi_update_firm, "field 'hiUpdateFirm'", HelpItems.class);
    hiUpdateFirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // hiDeviceID is only looked up and cast, with no listener, so unbind has no listener to remove
    // for it.
    target.hiDeviceID = Utils.findRequiredViewAsType(source, R.id.hi_device_id, "field 'hiDeviceID'", HelpItems.class);
  }

  @Override
  public void unbind() {
    UpdateActivity target = this.target;
    // Nulling target before the fields are cleared makes any repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hiUpdateSoft = null;
    target.hiUpdateFirm = null;
    target.hiDeviceID = null;

    hiUpdateSoftView.setOnClickListener(null);
    hiUpdateSoftView = null;
    hiUpdateFirmView.setOnClickListener(null);
    hiUpdateFirmView = null;
  }
}
