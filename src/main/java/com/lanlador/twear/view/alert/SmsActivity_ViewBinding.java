/*
 * Connects SmsActivity's aiAlert field to the ai_alert view and throws if that view is absent or
 * of another type; unbind nulls the field and rejects a second call.
 */
package com.lanlador.twear.view.alert;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.ui.items.AlertBigItems;

public class SmsActivity_ViewBinding implements Unbinder {
  private SmsActivity target;

  public SmsActivity_ViewBinding(SmsActivity target) {
    // Uses the window's decor view as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  public SmsActivity_ViewBinding(SmsActivity target, View source) {
    this.target = target;

    target.aiAlert = Utils.findRequiredViewAsType(source, R.id.ai_alert, "field 'aiAlert'", AlertBigItems.class);
  }

  @Override
  public void unbind() {
    SmsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aiAlert = null;
  }
}
