/*
 * Binds the activity's expandable list field to R.id.elv_vr_heat_all_data, searching the window's
 * decor view when no source view is given; unbind clears the field and the stored target.
 */
package com.lanlador.twear.view.vitalityrainbow.heat;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class HeatAllDataActivity_ViewBinding implements Unbinder {
    private HeatAllDataActivity target;

    public HeatAllDataActivity_ViewBinding(HeatAllDataActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HeatAllDataActivity_ViewBinding(HeatAllDataActivity target, View source) {
        this.target = target;

        target.elv = Utils.findRequiredViewAsType(source, R.id.elv_vr_heat_all_data, "field 'elv'", ExpandableListView.class);
    }

    @Override
    public void unbind() {
        HeatAllDataActivity target = this.target;
        // A second unbind call throws, since the first one set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.elv = null;
    }
}
