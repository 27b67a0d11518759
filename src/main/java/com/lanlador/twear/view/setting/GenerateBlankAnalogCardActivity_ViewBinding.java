/*
 * Binds GenerateBlankAnalogCardActivity's progress text view into its tvProgress field for
 * ButterKnife. unbind clears it again and throws if called a second time.
 */
package com.lanlador.twear.view.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class GenerateBlankAnalogCardActivity_ViewBinding implements Unbinder {
  private GenerateBlankAnalogCardActivity target;

  public GenerateBlankAnalogCardActivity_ViewBinding(GenerateBlankAnalogCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GenerateBlankAnalogCardActivity_ViewBinding(GenerateBlankAnalogCardActivity target, View source) {
    this.target = target;

    // Fails with IllegalStateException if the layout has no such id or the view is not a TextView.
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    GenerateBlankAnalogCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProgress = null;
  }
}
