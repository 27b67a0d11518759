/*
 * Binds WristActivity's aiAlert field to the required AlertBigItems view with id ai_alert when
 * constructed, and clears it again on unbind.
 */
package com.lanlador.twear.view.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.ui.items.AlertBigItems;

public class WristActivity_ViewBinding implements Unbinder {
  private WristActivity target;

  public WristActivity_ViewBinding(WristActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WristActivity_ViewBinding(WristActivity target, View source) {
    this.target = target;

    target.aiAlert = Utils.findRequiredViewAsType(source, R.id.ai_alert, "field 'aiAlert'", AlertBigItems.class);
  }

  @Override
  public void unbind() {
    WristActivity target = this.target;
    // A second unbind throws instead of clearing again, and target is nulled first so the binding
    // keeps no reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aiAlert = null;
  }
}
