/*
 * Binds the activity's expandable list into its elv field and clears it on unbind; a second unbind
 * throws IllegalStateException.
 */
package com.lanlador.twear.view.vitalityrainbow.sporthours;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class SportHourAllDataActivity_ViewBinding implements Unbinder {
  private SportHourAllDataActivity target;

  public SportHourAllDataActivity_ViewBinding(SportHourAllDataActivity target) {
    // For an activity the search root is the window's decor view, so the layout must already be
    // set, as initView does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public SportHourAllDataActivity_ViewBinding(SportHourAllDataActivity target, View source) {
    this.target = target;

    target.elv = Utils.findRequiredViewAsType(source, R.id.elv_vr_sport_hour_all_data, "field 'elv'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    SportHourAllDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elv = null;
  }
}
