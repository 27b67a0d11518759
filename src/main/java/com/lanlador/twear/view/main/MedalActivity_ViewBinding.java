/*
 * Connects MedalActivity's six annotated fields to views in its layout and clears them again on
 * unbind. The one-argument constructor searches the window's decor view; the two-argument one
 * searches any given root view.
 */
package com.lanlador.twear.view.main;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.ui.HomeGridView;

public class MedalActivity_ViewBinding implements Unbinder {
  private MedalActivity target;

  public MedalActivity_ViewBinding(MedalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MedalActivity_ViewBinding(MedalActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when no view with that id exists under source or it is not of
    // the given class, naming the field in the message.
    target.gvStep = Utils.findRequiredViewAsType(source, R.id.gv_step, "field 'gvStep'", HomeGridView.class);
    target.gvClimb = Utils.findRequiredViewAsType(source, R.id.gv_climb, "field 'gvClimb'", HomeGridView.class);
    target.gvHeat = Utils.findRequiredViewAsType(source, R.id.gv_heat, "field 'gvHeat'", HomeGridView.class);
    target.gvMileage = Utils.findRequiredViewAsType(source, R.id.gv_mileage, "field 'gvMileage'", HomeGridView.class);
    target.gvRun = Utils.findRequiredViewAsType(source, R.id.gv_run, "field 'gvRun'", HomeGridView.class);
    target.svRecommendView = Utils.findRequiredViewAsType(source, R.id.sv_recommend_view, "field 'svRecommendView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    MedalActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvStep = null;
    target.gvClimb = null;
    target.gvHeat = null;
    target.gvMileage = null;
    target.gvRun = null;
    target.svRecommendView = null;
  }
}
