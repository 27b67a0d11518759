/*
 * Connects the save button of the blood pressure screen to its onClick method and removes that
 * listener again on unbind.
 */
package com.lanlador.twear.view.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class BloodPressurePrivateMode_ViewBinding implements Unbinder {
  private BloodPressurePrivateMode target;

  /**
   * Kept so unbind can detach the listener from the same view.
   */
  private View tvSaveView;

  public BloodPressurePrivateMode_ViewBinding(BloodPressurePrivateMode target) {
    this(target, target.getWindow().getDecorView());
  }

  public BloodPressurePrivateMode_ViewBinding(final BloodPressurePrivateMode target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    tvSaveView = view;
    // DebouncingOnClickListener filters repeated taps that arrive in quick succession before
    // passing the click on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
