/*
 * Finds the AlertBigItems view with id ai_alert and assigns it to PhoneActivity's aiAlert field,
 * using the window's decor view as the root by default. unbind clears the field and throws if it
 * is called a second time.
 */
package com.lanlador.twear.view.alert;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.ui.items.AlertBigItems;

public class PhoneActivity_ViewBinding implements Unbinder {
  private PhoneActivity target;

  public PhoneActivity_ViewBinding(PhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhoneActivity_ViewBinding(PhoneActivity target, View source) {
    this.target = target;

    target.aiAlert = Utils.findRequiredViewAsType(source, R.id.ai_alert, "field 'aiAlert'", AlertBigItems.class);
  }

  @Override
  public void unbind() {
    PhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aiAlert = null;
  }
}
