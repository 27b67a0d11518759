/*
 * Binds the five quick-start page containers and the share-button handler to the fields and
 * onClick of HelpQuickStartEventActivity, and clears them in unbind, which may be called once.
 */
package com.lanlador.twear.view.helpfeedback.device;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class HelpQuickStartEventActivity_ViewBinding implements Unbinder {
  private HelpQuickStartEventActivity target;

  private View view7f0909f8;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set.
   */
  public HelpQuickStartEventActivity_ViewBinding(HelpQuickStartEventActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HelpQuickStartEventActivity_ViewBinding(final HelpQuickStartEventActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view that is not a LinearLayout makes this throw, with the quoted field
    // named in the message.
    target.appearancePage = Utils.findRequiredViewAsType(source, R.id.ll_help_device_quick_start_appearance_page, "field 'appearancePage'", LinearLayout.class);
    target.wearingEquipmentPage = Utils.findRequiredViewAsType(source, R.id.ll_help_device_quick_start_wearing_equipment_page, "field 'wearingEquipmentPage'", LinearLayout.class);
    target.keyScreenPage = Utils.findRequiredViewAsType(source, R.id.ll_help_device_quick_start_key_screen_page, "field 'keyScreenPage'", LinearLayout.class);
    target.chargePage = Utils.findRequiredViewAsType(source, R.id.ll_help_device_quick_start_charge_page, "field 'chargePage'", LinearLayout.class);
    target.sosPage = Utils.findRequiredViewAsType(source, R.id.ll_help_device_quick_start_sos_page, "field 'sosPage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tb_share, "method 'onClick'");
    view7f0909f8 = view;
    // Debounced, so repeated taps before the first one is handled reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HelpQuickStartEventActivity target = this.target;
    // Nulling target first makes any second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appearancePage = null;
    target.wearingEquipmentPage = null;
    target.keyScreenPage = null;
    target.chargePage = null;
    target.sosPage = null;

    // The listener holds target directly, so it is removed to stop the share view keeping the
    // activity.
    view7f0909f8.setOnClickListener(null);
    view7f0909f8 = null;
  }
}
