/*
 * Binds the six reference rows of the cholesterol explanation screen into the activity's fields
 * and clears them on unbind. No listeners are attached, so unbinding only nulls fields. A lookup
 * throws at bind time if a row is missing from the layout or is not a ReferenceItems.
 */
package com.lanlador.twear.view.cholesterol;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.ui.items.ReferenceItems;

/**
 * 胆固醇说明
 */
public class CholesterolExplainActivity_ViewBinding implements Unbinder {
    private CholesterolExplainActivity target;

    /**
     * The search starts at the window's decor view, so the content view must be set before this
     * constructor is called.
     */
    public CholesterolExplainActivity_ViewBinding(CholesterolExplainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CholesterolExplainActivity_ViewBinding(CholesterolExplainActivity target, View source) {
        this.target = target;

        // Each lookup names its field in the error message, so a failure shows which binding
        // broke.
        target.firstReference = Utils.findRequiredViewAsType(source, R.id.rf_first_reference, "field 'firstReference'", ReferenceItems.class);
        target.secondReference = Utils.findRequiredViewAsType(source, R.id.rf_second_reference, "field 'secondReference'", ReferenceItems.class);
        target.thirdReference = Utils.findRequiredViewAsType(source, R.id.rf_third_reference, "field 'thirdReference'", ReferenceItems.class);
        target.fourReference = Utils.findRequiredViewAsType(source, R.id.rf_four_reference, "field 'fourReference'", ReferenceItems.class);
        target.fiveReference = Utils.findRequiredViewAsType(source, R.id.rf_five_reference, "field 'fiveReference'", ReferenceItems.class);
        target.sixReference = Utils.findRequiredViewAsType(source, R.id.rf_six_reference, "field 'sixReference'", ReferenceItems.class);
    }

    @Override
    public void unbind() {
        CholesterolExplainActivity target = this.target;
        // A second call throws here because unbind already nulled target on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.firstReference = null;
        target.secondReference = null;
        target.thirdReference = null;
        target.fourReference = null;
        target.fiveReference = null;
        target.sixReference = null;
    }
}
