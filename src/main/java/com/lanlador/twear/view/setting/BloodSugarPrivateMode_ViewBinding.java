/*
 * Wires the save button of BloodSugarPrivateMode. The constructor finds tv_save, failing if it is
 * absent, and forwards its clicks through a debouncing listener to target.onClick. unbind detaches
 * that listener and drops both references.
 */
package com.lanlador.twear.view.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class BloodSugarPrivateMode_ViewBinding implements Unbinder {
  private BloodSugarPrivateMode target;

  private View tvSave;

  public BloodSugarPrivateMode_ViewBinding(BloodSugarPrivateMode target) {
    this(target, target.getWindow().getDecorView());
  }

  public BloodSugarPrivateMode_ViewBinding(final BloodSugarPrivateMode target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    tvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvSave.setOnClickListener(null);
    tvSave = null;
  }
}
