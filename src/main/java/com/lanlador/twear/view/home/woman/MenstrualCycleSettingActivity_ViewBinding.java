/*
 * Binds MenstrualCycleSettingActivity's section layouts and its Next button to its fields, and
 * routes clicks on Next and on tb_back to the activity's onViewClicked. The one-argument
 * constructor searches the activity's whole window, and the two-argument one searches any given
 * root view. The two clickable views are remembered so unbind can detach their listeners and null
 * every bound field, and a second unbind throws.
 */
package com.lanlador.twear.view.home.woman;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class MenstrualCycleSettingActivity_ViewBinding implements Unbinder {
    /**
     * Cleared to null by unbind; a null value means the bindings are gone.
     */
    private MenstrualCycleSettingActivity target;

    private View nextClickView;
    private View backClickView;

    /**
     * The window's decor view is used as the search root, so any id in the activity's window can
     * be found from here.
     */
    public MenstrualCycleSettingActivity_ViewBinding(MenstrualCycleSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * @param target Target view for binding views.
     * @param source Source data on which binding is based.
     */
    public MenstrualCycleSettingActivity_ViewBinding(final MenstrualCycleSettingActivity target, View source) {
        this.target = target;

        target.llTextTips = Utils.findRequiredViewAsType(source, R.id.menstrual_cycle_setting_Text_Tips, "field 'llTextTips'", LinearLayout.class);
        target.llLastMenstruation = Utils.findRequiredViewAsType(source, R.id.menstrual_cycle_setting_last_menstruation, "field 'llLastMenstruation'", LinearLayout.class);
        target.llTimeLength = Utils.findRequiredViewAsType(source, R.id.menstrual_cycle_setting_time_length, "field 'llTimeLength'", LinearLayout.class);
        target.llPeriodLength = Utils.findRequiredViewAsType(source, R.id.menstrual_cycle_setting_period_length, "field 'llPeriodLength'", LinearLayout.class);
        View view;
        // Next is looked up once, then stored as a TextView field and given the click listener.
        view = Utils.findRequiredView(source, R.id.tv_menstrual_setting_next, "field 'tvNext' and method 'onViewClicked'");
        target.tvNext = Utils.castView(view, R.id.tv_menstrual_setting_next, "field 'tvNext'", TextView.class);
        nextClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tb_back has no field on the activity, so backClickView is the only reference the binding
        // keeps to it.
        view = Utils.findRequiredView(source, R.id.tb_back, "method 'onViewClicked'");
        backClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MenstrualCycleSettingActivity target = this.target;
        // Rejects a repeated unbind before it can reach the already-nulled click views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llTextTips = null;
        target.llLastMenstruation = null;
        target.llTimeLength = null;
        target.llPeriodLength = null;
        target.tvNext = null;

        // Detaching the listeners drops their captured reference to the activity.
        nextClickView.setOnClickListener(null);
        nextClickView = null;
        backClickView.setOnClickListener(null);
        backClickView = null;
    }
}
