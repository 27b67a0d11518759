/*
 * Finds the ExpandableListView with id elv_step in a StepAllDataActivity's view tree and stores it
 * in the activity's elv field. unbind clears that field and the stored target, and a second unbind
 * throws IllegalStateException.
 */
package com.lanlador.twear.view.home.step;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class StepAllDataActivity_ViewBinding implements Unbinder {
    private StepAllDataActivity target;

    public StepAllDataActivity_ViewBinding(StepAllDataActivity target) {
        // When no source view is given, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public StepAllDataActivity_ViewBinding(StepAllDataActivity target, View source) {
        this.target = target;

        target.elv = Utils.findRequiredViewAsType(source, R.id.elv_step, "field 'elv'", ExpandableListView.class);
    }

    @Override
    public void unbind() {
        StepAllDataActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.elv = null;
    }
}
