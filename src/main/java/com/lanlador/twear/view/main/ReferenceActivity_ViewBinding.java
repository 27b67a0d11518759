/*
 * Connects ReferenceActivity's annotated view fields to the views in its layout and clears them
 * again. The constructor finds each required view by id inside a root view, checks its type and
 * stores it in the activity's field. unbind nulls every one of those fields and may be called only
 * once. The activity's ButterKnife.bind(this) call creates this binding, and that has to happen
 * before any code touches the fields.
 */
package com.lanlador.twear.view.main;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.ui.items.ReferenceItems;

public class ReferenceActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled; set to null by unbind, which also marks the
   * binding as cleared.
   */
  private ReferenceActivity target;

  public ReferenceActivity_ViewBinding(ReferenceActivity target) {
    // With no root view given, the window's decor view is used, so the search covers the whole
    // content the activity has set.
    this(target, target.getWindow().getDecorView());
  }

  public ReferenceActivity_ViewBinding(ReferenceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the root or the view is not of the
    // requested class; the quoted field name goes into that error message.
    target.llBp = Utils.findRequiredViewAsType(source, R.id.ll_bp, "field 'llBp'", LinearLayout.class);
    target.llBo = Utils.findRequiredViewAsType(source, R.id.ll_bo, "field 'llBo'", LinearLayout.class);
    target.llHr = Utils.findRequiredViewAsType(source, R.id.ll_hr, "field 'llHr'", LinearLayout.class);
    target.llSleep = Utils.findRequiredViewAsType(source, R.id.ll_sleep, "field 'llSleep'", LinearLayout.class);
    target.llStep = Utils.findRequiredViewAsType(source, R.id.ll_step, "field 'llStep'", LinearLayout.class);
    target.llPressure = Utils.findRequiredViewAsType(source, R.id.ll_pressure, "field 'llPressure'", LinearLayout.class);
    target.llMet = Utils.findRequiredViewAsType(source, R.id.ll_met, "field 'llMet'", LinearLayout.class);
    target.llBr = Utils.findRequiredViewAsType(source, R.id.ll_br, "field 'llBr'", LinearLayout.class);
    // The step rows and reference rows are all looked up as ReferenceItems, so the layout has to
    // declare these ids with that view type.
    target.riMaximumNumber = Utils.findRequiredViewAsType(source, R.id.ri_maximum_number, "field 'riMaximumNumber'", ReferenceItems.class);
    target.riLongestDistance = Utils.findRequiredViewAsType(source, R.id.ri_longest_distance, "field 'riLongestDistance'", ReferenceItems.class);
    target.riHighestHeat = Utils.findRequiredViewAsType(source, R.id.ri_highest_heat, "field 'riHighestHeat'", ReferenceItems.class);
    target.riCumulativeSteps = Utils.findRequiredViewAsType(source, R.id.ri_cumulative_steps, "field 'riCumulativeSteps'", ReferenceItems.class);
    target.riCumulativeDistance = Utils.findRequiredViewAsType(source, R.id.ri_cumulative_distance, "field 'riCumulativeDistance'", ReferenceItems.class);
    target.riAccumulatedHeat = Utils.findRequiredViewAsType(source, R.id.ri_accumulated_heat, "field 'riAccumulatedHeat'", ReferenceItems.class);
    target.rfFirstReference = Utils.findRequiredViewAsType(source, R.id.rf_first_reference, "field 'rfFirstReference'", ReferenceItems.class);
    target.rfSecondReference = Utils.findRequiredViewAsType(source, R.id.rf_second_reference, "field 'rfSecondReference'", ReferenceItems.class);
    target.rfThirdReference = Utils.findRequiredViewAsType(source, R.id.rf_third_reference, "field 'rfThirdReference'", ReferenceItems.class);
    target.rfFourReference = Utils.findRequiredViewAsType(source, R.id.rf_four_reference, "field 'rfFourReference'", ReferenceItems.class);
    target.rfFiveReference = Utils.findRequiredViewAsType(source, R.id.rf_five_reference, "field 'rfFiveReference'", ReferenceItems.class);
    target.rfSixReference = Utils.findRequiredViewAsType(source, R.id.rf_six_reference, "field 'rfSixReference'", ReferenceItems.class);
  }

  @Override
  public void unbind() {
    ReferenceActivity target = this.target;
    // A second call to unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding on to views after unbinding; any later
    // access to these fields then finds null.
    target.llBp = null;
    target.llBo = null;
    target.llHr = null;
    target.llSleep = null;
    target.llStep = null;
    target.llPressure = null;
    target.llMet = null;
    target.llBr = null;
    target.riMaximumNumber = null;
    target.riLongestDistance = null;
    target.riHighestHeat = null;
    target.riCumulativeSteps = null;
    target.riCumulativeDistance = null;
    target.riAccumulatedHeat = null;
    target.rfFirstReference = null;
    target.rfSecondReference = null;
    target.rfThirdReference = null;
    target.rfFourReference = null;
    target.rfFiveReference = null;
    target.rfSixReference = null;
  }
}
