/*
 * Wires the eight NotificationMenuItems of BackgroundProtectionActivity to the layout and routes
 * their clicks to the activity's onClick. The constructor looks up each item by its id under the
 * source view and stores it in the matching activity field. It also keeps the same View in a
 * private field and attaches a debounced listener that forwards the tapped view. unbind may run
 * once after construction: it nulls the activity fields first, then detaches every listener
 * through the kept views.
 */
package com.lanlador.twear.view.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.ui.items.NotificationMenuItems;

/**
 * Holds the bound activity and one View per menu item; the Views are kept only so unbind can
 * remove their listeners without searching the hierarchy again.
 */
public class BackgroundProtectionActivity_ViewBinding implements Unbinder {
    private BackgroundProtectionActivity target;
    private View menuIphoneView;
    private View menuSamsungView;
    private View menuHuaweiView;
    private View menuXiaomiView;
    private View menuOppoView;
    private View menuVivoView;
    private View menuIosView;
    private View menuAndroidView;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set or the required lookups below throw.
     */
    public BackgroundProtectionActivity_ViewBinding(BackgroundProtectionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each of the eight items goes through the same steps. A required lookup throws when the id is
     * missing under source, and a cast throws when the view is not a NotificationMenuItems. A
     * listener then forwards clicks. The description strings only feed those exception messages.
     */
    public BackgroundProtectionActivity_ViewBinding(final BackgroundProtectionActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.menu_iphone, "field 'menuIphone' and method 'onClick'");
        target.menuIphone = Utils.castView(view, R.id.menu_iphone, "field 'menuIphone'", NotificationMenuItems.class);
        menuIphoneView = view;
        // The debouncing base class drops a click that arrives while another is still being
        // handled, so a quick double tap runs onClick once; doClick passes the tapped view so the
        // activity receives which item was pressed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_samsung, "field 'menuSamsung' and method 'onClick'");
        target.menuSamsung = Utils.castView(view, R.id.menu_samsung, "field 'menuSamsung'", NotificationMenuItems.class);
        menuSamsungView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_huawei, "field 'menuHuawei' and method 'onClick'");
        target.menuHuawei = Utils.castView(view, R.id.menu_huawei, "field 'menuHuawei'", NotificationMenuItems.class);
        menuHuaweiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_xiaomi, "field 'menuXiaomi' and method 'onClick'");
        target.menuXiaomi = Utils.castView(view, R.id.menu_xiaomi, "field 'menuXiaomi'", NotificationMenuItems.class);
        menuXiaomiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_oppo, "field 'menuOppo' and method 'onClick'");
        target.menuOppo = Utils.castView(view, R.id.menu_oppo, "field 'menuOppo'", NotificationMenuItems.class);
        menuOppoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_vivo, "field 'menuVivo' and method 'onClick'");
        target.menuVivo = Utils.castView(view, R.id.menu_vivo, "field 'menuVivo'", NotificationMenuItems.class);
        menuVivoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_ios, "field 'menuIos' and method 'onClick'");
        target.menuIos = Utils.castView(view, R.id.menu_ios, "field 'menuIos'", NotificationMenuItems.class);
        menuIosView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Last item; adding an item means repeating the lookup, cast, kept view and listener here,
        // plus the matching field clear and listener removal in unbind.
        view = Utils.findRequiredView(source, R.id.menu_android, "field 'menuAndroid' and method 'onClick'");
        target.menuAndroid = Utils.castView(view, R.id.menu_android, "field 'menuAndroid'", NotificationMenuItems.class);
        menuAndroidView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies and nulls the field before clearing anything, so a second call hits the null
        // check and throws IllegalStateException instead of touching already released views.
        BackgroundProtectionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity fields stops the activity from holding the item views after
        // unbinding.
        target.menuIphone = null;
        target.menuSamsung = null;
        target.menuHuawei = null;
        target.menuXiaomi = null;
        target.menuOppo = null;
        target.menuVivo = null;
        target.menuIos = null;
        target.menuAndroid = null;

        // Listeners are removed through the kept views because the activity fields were already
        // cleared above; each kept view is then released as well.
        menuIphoneView.setOnClickListener(null);
        menuIphoneView = null;
        menuSamsungView.setOnClickListener(null);
        menuSamsungView = null;
        menuHuaweiView.setOnClickListener(null);
        menuHuaweiView = null;
        menuXiaomiView.setOnClickListener(null);
        menuXiaomiView = null;
        menuOppoView.setOnClickListener(null);
        menuOppoView = null;
        menuVivoView.setOnClickListener(null);
        menuVivoView = null;
        menuIosView.setOnClickListener(null);
        menuIosView = null;
        menuAndroidView.setOnClickListener(null);
        menuAndroidView = null;
    }
}
