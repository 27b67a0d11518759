/*
 * Connects BackgroundProtectionClassificationActivity's header TextView and its seven
 * BackgroundMenuItems to the layout. It routes every menu click to the activity's onClick, whose
 * @OnClick list names the same seven ids. The text view gets only a typed lookup. Each menu item
 * is looked up, cast, stored in the activity, kept in a private View field and given a debounced
 * listener. unbind may be called once; it nulls the activity fields and then detaches the
 * listeners through the kept views.
 */
package com.lanlador.twear.view.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.ui.items.BackgroundMenuItems;

/**
 * One kept View per clickable item; the text view has none because it gets no listener that would
 * need removing.
 */
public class BackgroundProtectionClassificationActivity_ViewBinding implements Unbinder {
    private BackgroundProtectionClassificationActivity target;
    private View menuRefreshView;
    private View menuPowerView;
    private View menuBackgroundRestrictionsView;
    private View menuCleanView;
    private View menuMessageView;
    private View menuApplicationView;
    private View menuSelfStartView;

    /**
     * Searches from the window's decor view, so setContentView must have run before this
     * constructor or the required lookups throw.
     */
    public BackgroundProtectionClassificationActivity_ViewBinding(BackgroundProtectionClassificationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The string passed with each lookup only appears in the exception message when a view is
     * missing or has the wrong type.
     */
    public BackgroundProtectionClassificationActivity_ViewBinding(final BackgroundProtectionClassificationActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType combines the lookup and the TextView cast, throwing if the id is
        // absent or the view has another type, so a layout that drops this id fails at bind time.
        target.tvWhichApplication = Utils.findRequiredViewAsType(source, R.id.tv_which_application, "field 'tvWhichApplication'", TextView.class);
        view = Utils.findRequiredView(source, R.id.menu_refresh, "field 'menuRefresh' and method 'onClick'");
        target.menuRefresh = Utils.castView(view, R.id.menu_refresh, "field 'menuRefresh'", BackgroundMenuItems.class);
        menuRefreshView = view;
        // The debouncing listener ignores a click that arrives while another is still being
        // handled, so rapid taps start the explanation screen once; doClick hands the tapped view
        // to onClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_power, "field 'menuPower' and method 'onClick'");
        target.menuPower = Utils.castView(view, R.id.menu_power, "field 'menuPower'", BackgroundMenuItems.class);
        menuPowerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_background_restrictions, "field 'menuBackgroundRestrictions' and method 'onClick'");
        target.menuBackgroundRestrictions = Utils.castView(view, R.id.menu_background_restrictions, "field 'menuBackgroundRestrictions'", BackgroundMenuItems.class);
        menuBackgroundRestrictionsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_clean, "field 'menuClean' and method 'onClick'");
        target.menuClean = Utils.castView(view, R.id.menu_clean, "field 'menuClean'", BackgroundMenuItems.class);
        menuCleanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_message, "field 'menuMessage' and method 'onClick'");
        target.menuMessage = Utils.castView(view, R.id.menu_message, "field 'menuMessage'", BackgroundMenuItems.class);
        menuMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_application, "field 'menuApplication' and method 'onClick'");
        target.menuApplication = Utils.castView(view, R.id.menu_application, "field 'menuApplication'", BackgroundMenuItems.class);
        menuApplicationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Seventh and last item; every item bound here needs both an activity field cleared and a
        // kept view released in unbind.
        view = Utils.findRequiredView(source, R.id.menu_self_start, "field 'menuSelfStart' and method 'onClick'");
        target.menuSelfStart = Utils.castView(view, R.id.menu_self_start, "field 'menuSelfStart'", BackgroundMenuItems.class);
        menuSelfStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Nulling the field before clearing anything makes a second unbind throw
        // IllegalStateException rather than touch released views.
        BackgroundProtectionClassificationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The text view is cleared with the menu fields but has no listener step below.
        target.tvWhichApplication = null;
        target.menuRefresh = null;
        target.menuPower = null;
        target.menuBackgroundRestrictions = null;
        target.menuClean = null;
        target.menuMessage = null;
        target.menuApplication = null;
        target.menuSelfStart = null;

        // Listeners are detached through the kept views because the activity fields were nulled
        // just above.
        menuRefreshView.setOnClickListener(null);
        menuRefreshView = null;
        menuPowerView.setOnClickListener(null);
        menuPowerView = null;
        menuBackgroundRestrictionsView.setOnClickListener(null);
        menuBackgroundRestrictionsView = null;
        menuCleanView.setOnClickListener(null);
        menuCleanView = null;
        menuMessageView.setOnClickListener(null);
        menuMessageView = null;
        menuApplicationView.setOnClickListener(null);
        menuApplicationView = null;
        menuSelfStartView.setOnClickListener(null);
        menuSelfStartView = null;
    }
}
