/*
 * Wires VitalityRainbowTargetActivity to its layout. The constructor looks up the three value
 * labels by id and stores them in the activity's fields, and gives the three target rows click
 * listeners that forward to the activity's onClick. The rows are kept in fields so unbind can
 * detach their listeners and null every reference, after which a second unbind throws.
 */
package com.lanlador.twear.view.vitalityrainbow;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.ui.MarqueeTextView;

public class VitalityRainbowTargetActivity_ViewBinding implements Unbinder {
    private VitalityRainbowTargetActivity target;

    private View view7f0908c5;
    private View view7f0908c4;
    private View view7f0908c6;

    public VitalityRainbowTargetActivity_ViewBinding(VitalityRainbowTargetActivity target) {
        // Uses the window's decor view as the search root, so the activity's content must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    public VitalityRainbowTargetActivity_ViewBinding(final VitalityRainbowTargetActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not a MarqueeTextView;
        // the quoted text names the field in that error.
        target.heatTargetValue = Utils.findRequiredViewAsType(source, R.id.mtv_vitality_rainbow_heat_target_value, "field 'heatTargetValue'", MarqueeTextView.class);
        target.exerciseTargetValue = Utils.findRequiredViewAsType(source, R.id.mtv_vitality_rainbow_exercise_target_value, "field 'exerciseTargetValue'", MarqueeTextView.class);
        target.sportTargetValue = Utils.findRequiredViewAsType(source, R.id.mtv_vitality_rainbow_sport_target_value, "field 'sportTargetValue'", MarqueeTextView.class);
        view = Utils.findRequiredView(source, R.id.rl_vitality_rainbow_heat_target_set, "method 'onClick'");
        view7f0908c5 = view;
        // The debouncing listener ignores clicks that arrive right after one it has passed on, so
        // fast repeated taps do not open several dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_vitality_rainbow_exercise_target_set, "method 'onClick'");
        view7f0908c4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_vitality_rainbow_sport_target_set, "method 'onClick'");
        view7f0908c6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        VitalityRainbowTargetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as released, which is what makes a repeated call
        // fail above.
        this.target = null;
        target.heatTargetValue = null;
        target.exerciseTargetValue = null;
        target.sportTargetValue = null;
        // Removing the listeners drops their references to the activity.
        view7f0908c5.setOnClickListener(null);
        view7f0908c5 = null;
        view7f0908c4.setOnClickListener(null);
        view7f0908c4 = null;
        view7f0908c6.setOnClickListener(null);
        view7f0908c6 = null;
    }
}
