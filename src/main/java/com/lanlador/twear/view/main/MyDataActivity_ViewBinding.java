/*
 * Assigns MyDataActivity's eight MenuItems rows, its tab bar, and its toolbar back and title views
 * from the activity's view hierarchy. No click listeners are installed here, so unbind only has to
 * null the eleven fields. Any id that is absent, or whose view has another type, throws
 * IllegalStateException at binding time.
 */
package com.lanlador.twear.view.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.ui.MarqueeTextView;
import com.lanlador.twear.ui.items.MenuItems;

/**
 * Binds the views of MyDataActivity.
 */
public class MyDataActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, which treats null as proof it already ran.
     */
    private MyDataActivity target;

    /**
     * Searches the window's decor view, so the activity's content layout must already be set, or
     * every required lookup fails.
     */
    public MyDataActivity_ViewBinding(MyDataActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyDataActivity_ViewBinding(final MyDataActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType both finds and casts, so a view of the wrong class under a menu
        // id throws rather than leaving the field null.
        target.menuStepCount = Utils.findRequiredViewAsType(source, R.id.menu_step_count, "field 'menuStepCount'", MenuItems.class);
        target.menuDistance = Utils.findRequiredViewAsType(source, R.id.menu_distance, "field 'menuDistance'", MenuItems.class);
        target.menuHeat = Utils.findRequiredViewAsType(source, R.id.menu_heat, "field 'menuHeat'", MenuItems.class);
        target.menuHeartRate = Utils.findRequiredViewAsType(source, R.id.menu_heart_rate, "field 'menuHeartRate'", MenuItems.class);
        target.menuBloodPressure = Utils.findRequiredViewAsType(source, R.id.menu_blood_pressure, "field 'menuBloodPressure'", MenuItems.class);
        target.menuBloodOxygen = Utils.findRequiredViewAsType(source, R.id.menu_blood_oxygen, "field 'menuBloodOxygen'", MenuItems.class);
        target.menuSleep = Utils.findRequiredViewAsType(source, R.id.menu_sleep, "field 'menuSleep'", MenuItems.class);
        target.menuWeight = Utils.findRequiredViewAsType(source, R.id.menu_weight, "field 'menuWeight'", MenuItems.class);
        target.rlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rlTab'", LinearLayout.class);
        target.tbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'tbBack'", ImageView.class);
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", MarqueeTextView.class);
    }

    @Override
    public void unbind() {
        MyDataActivity target = this.target;
        // Fails on a second unbind, because the first one left this.target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point the activity's view fields read null, so any code that touches them
        // after unbind must check first.
        target.menuStepCount = null;
        target.menuDistance = null;
        target.menuHeat = null;
        target.menuHeartRate = null;
        target.menuBloodPressure = null;
        target.menuBloodOxygen = null;
        target.menuSleep = null;
        target.menuWeight = null;
        target.rlTab = null;
        target.tbBack = null;
        target.tbTitle = null;
    }
}
