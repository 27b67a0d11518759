/*
 * Links the activity's annotated view fields to the views in its layout, and clears them again on
 * unbind. Each lookup throws if the id is missing, or if the found view has the wrong type for the
 * field.
 */
package com.lanlador.twear.view.home.met;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class MetAllDataActivity_ViewBinding implements Unbinder {
  private MetAllDataActivity target;

  public MetAllDataActivity_ViewBinding(MetAllDataActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MetAllDataActivity_ViewBinding(MetAllDataActivity target, View source) {
    this.target = target;

    target.elv = Utils.findRequiredViewAsType(source, R.id.elv_met, "field 'elv'", ExpandableListView.class);
    target.tvAllData = Utils.findRequiredViewAsType(source, R.id.tv_met_all_data_text, "field 'tvAllData'", TextView.class);
    target.tvHighData = Utils.findRequiredViewAsType(source, R.id.tv_met_high_data_text, "field 'tvHighData'", TextView.class);
    target.tvLowData = Utils.findRequiredViewAsType(source, R.id.tv_met_low_data_text, "field 'tvLowData'", TextView.class);
    target.vAllDataLine = Utils.findRequiredView(source, R.id.tv_met_all_data_line, "field 'vAllDataLine'");
    target.vHighLine = Utils.findRequiredView(source, R.id.tv_met_high_line, "field 'vHighLine'");
    target.vLowLine = Utils.findRequiredView(source, R.id.tv_met_low_line, "field 'vLowLine'");
    target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_all_data_select, "field 'llSelect'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MetAllDataActivity target = this.target;
    // A second unbind throws, because target is already null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Both the binding's reference and the activity's view fields are dropped, so after this call
    // the views are no longer reachable through them.
    this.target = null;

    target.elv = null;
    target.tvAllData = null;
    target.tvHighData = null;
    target.tvLowData = null;
    target.vAllDataLine = null;
    target.vHighLine = null;
    target.vLowLine = null;
    target.llSelect = null;
  }
}
