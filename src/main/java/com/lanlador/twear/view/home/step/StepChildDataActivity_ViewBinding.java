/*
 * Binds lvData in StepChildDataActivity to the list view with id lv_step_child_data, found in the
 * window's decor view unless another source view is given. unbind clears the field and the stored
 * target, so a second unbind throws IllegalStateException.
 */
package com.lanlador.twear.view.home.step;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class StepChildDataActivity_ViewBinding implements Unbinder {
  private StepChildDataActivity target;

  public StepChildDataActivity_ViewBinding(StepChildDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StepChildDataActivity_ViewBinding(StepChildDataActivity target, View source) {
    this.target = target;

    target.lvData = Utils.findRequiredViewAsType(source, R.id.lv_step_child_data, "field 'lvData'", ListView.class);
  }

  @Override
  public void unbind() {
    StepChildDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvData = null;
  }
}
