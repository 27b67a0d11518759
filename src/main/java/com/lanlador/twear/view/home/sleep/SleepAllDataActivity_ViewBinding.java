/*
 * Binds the activity's elv field to the elv_sleep view found in the window's decor view, and
 * clears it on unbind. Butterknife's findRequiredViewAsType throws if that id is missing or has
 * another type. A second unbind throws IllegalStateException because target is already null.
 */
package com.lanlador.twear.view.home.sleep;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class SleepAllDataActivity_ViewBinding implements Unbinder {
  private SleepAllDataActivity target;

  public SleepAllDataActivity_ViewBinding(SleepAllDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SleepAllDataActivity_ViewBinding(SleepAllDataActivity target, View source) {
    this.target = target;

    target.elv = Utils.findRequiredViewAsType(source, R.id.elv_sleep, "field 'elv'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    SleepAllDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elv = null;
  }
}
