/*
 * Binds the ExplainActivity view fields by looking each one up by id in a root view and casting it
 * to the declared type. unbind later nulls those same fields and the stored target. Each field
 * assigned here is cleared again in unbind, so adding a bound field means updating both places.
 */
package com.lanlador.twear.view.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.ui.items.ReferenceItems;

public class ExplainActivity_ViewBinding implements Unbinder {
    private ExplainActivity target;

    /**
     * Uses the window's decor view as the search root, so any view in the activity's content
     * hierarchy can be found.
     */
    public ExplainActivity_ViewBinding(ExplainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ExplainActivity_ViewBinding(ExplainActivity target, View source) {
        this.target = target;

        // Each lookup requires the view to exist with the given type. The quoted field name is
        // used in the error raised when the id is absent or the view has a different class.
        target.tvAsk = Utils.findRequiredViewAsType(source, R.id.tv_step_explain_ask, "field 'tvAsk'", TextView.class);
        target.llStep = Utils.findRequiredViewAsType(source, R.id.ll_step_explain, "field 'llStep'", LinearLayout.class);
        target.llBs = Utils.findRequiredViewAsType(source, R.id.ll_bs_explain, "field 'llBs'", LinearLayout.class);
        target.llHr = Utils.findRequiredViewAsType(source, R.id.ll_hr_explain, "field 'llHr'", LinearLayout.class);
        target.llMet = Utils.findRequiredViewAsType(source, R.id.ll_met_explain, "field 'llMet'", LinearLayout.class);
        target.llBo = Utils.findRequiredViewAsType(source, R.id.ll_bo_explain, "field 'llBo'", LinearLayout.class);
        target.llBp = Utils.findRequiredViewAsType(source, R.id.ll_bp_explain, "field 'llBp'", LinearLayout.class);
        target.llPressure = Utils.findRequiredViewAsType(source, R.id.ll_pressure_explain, "field 'llPressure'", LinearLayout.class);
        target.llSleep = Utils.findRequiredViewAsType(source, R.id.ll_sleep_explain, "field 'llSleep'", LinearLayout.class);
        target.llWoman = Utils.findRequiredViewAsType(source, R.id.ll_woman_explain, "field 'llWoman'", LinearLayout.class);
        target.llWeight = Utils.findRequiredViewAsType(source, R.id.ll_weight_explain, "field 'llWeight'", LinearLayout.class);
        target.rfFirstReference = Utils.findRequiredViewAsType(source, R.id.rf_first_reference, "field 'rfFirstReference'", ReferenceItems.class);
        target.rfSecondReference = Utils.findRequiredViewAsType(source, R.id.rf_second_reference, "field 'rfSecondReference'", ReferenceItems.class);
        target.rfThirdReference = Utils.findRequiredViewAsType(source, R.id.rf_third_reference, "field 'rfThirdReference'", ReferenceItems.class);
        target.rfFourReference = Utils.findRequiredViewAsType(source, R.id.rf_four_reference, "field 'rfFourReference'", ReferenceItems.class);
        target.rfFiveReference = Utils.findRequiredViewAsType(source, R.id.rf_five_reference, "field 'rfFiveReference'", ReferenceItems.class);
        target.rfSixReference = Utils.findRequiredViewAsType(source, R.id.rf_six_reference, "field 'rfSixReference'", ReferenceItems.class);
        // tvBsTitle is resolved from R.id.tv_title, matching the id in the activity's annotation.
        target.tvBsTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvBsTitle'", TextView.class);
        target.tvBsTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_bs_title1, "field 'tvBsTitle1'", TextView.class);
    }

    @Override
    public void unbind() {
        ExplainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are nulled. This way any later call fails on the
        // check above instead of touching the activity again.
        this.target = null;

        target.tvAsk = null;
        target.llStep = null;
        target.llBs = null;
        target.llHr = null;
        target.llMet = null;
        target.llBo = null;
        target.llBp = null;
        target.llPressure = null;
        target.llSleep = null;
        target.llWoman = null;
        target.llWeight = null;
        target.rfFirstReference = null;
        target.rfSecondReference = null;
        target.rfThirdReference = null;
        target.rfFourReference = null;
        target.rfFiveReference = null;
        target.rfSixReference = null;
        target.tvBsTitle = null;
        target.tvBsTitle1 = null;
    }
}
