/*
 * Binds DeviceNewActivity's view fields to views found under a root view, and routes clicks on the
 * share icon, search icon and bind/unbind text to the activity's onViewClicked. The constructor
 * does all lookups and listener setup at once. unbind reverses this and may run only once.
 */
package com.lanlador.twear.view.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.ui.DiffuseView;

public class DeviceNewActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private DeviceNewActivity target;

    /**
     * Kept only so unbind can detach their click listeners.
     */
    private View tbShareClickView;
    private View searchIconClickView;
    private View bindUnbindClickView;

    public DeviceNewActivity_ViewBinding(DeviceNewActivity target) {
        // Uses the window's decor view as the root, so lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public DeviceNewActivity_ViewBinding(final DeviceNewActivity target, View source) {
        this.target = target;

        View view;
        // Fails with an exception naming the field and method from the description if the view is
        // absent, rather than leaving the field null.
        view = Utils.findRequiredView(source, R.id.tb_share, "field 'tbShare' and method 'onViewClicked'");
        target.tbShare = Utils.castView(view, R.id.tb_share, "field 'tbShare'", ImageView.class);
        tbShareClickView = view;
        // The debouncing listener ignores further clicks until the main thread re-enables it, so a
        // quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Finds and casts in one step for views that have no click handler.
        target.searchWave = Utils.findRequiredViewAsType(source, R.id.search_wave, "field 'searchWave'", DiffuseView.class);
        view = Utils.findRequiredView(source, R.id.search_icon, "field 'searchIcon' and method 'onViewClicked'");
        target.searchIcon = Utils.castView(view, R.id.search_icon, "field 'searchIcon'", ImageView.class);
        searchIconClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.searchSection = Utils.findRequiredViewAsType(source, R.id.search_section, "field 'searchSection'", RelativeLayout.class);
        target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
        target.bindDeviceIcon = Utils.findRequiredViewAsType(source, R.id.bind_device_icon, "field 'bindDeviceIcon'", ImageView.class);
        target.bindDeviceName = Utils.findRequiredViewAsType(source, R.id.bind_device_name, "field 'bindDeviceName'", TextView.class);
        target.bindDeviceId = Utils.findRequiredViewAsType(source, R.id.bind_device_id, "field 'bindDeviceId'", TextView.class);
        target.bindDeviceBattery = Utils.findRequiredViewAsType(source, R.id.bind_device_battery, "field 'bindDeviceBattery'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bind_unbind_text, "field 'bindUnbindText' and method 'onViewClicked'");
        target.bindUnbindText = Utils.castView(view, R.id.bind_unbind_text, "field 'bindUnbindText'", TextView.class);
        bindUnbindClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.bindSection = Utils.findRequiredViewAsType(source, R.id.bind_section, "field 'bindSection'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        DeviceNewActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of repeating the release.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbShare = null;
        target.searchWave = null;
        target.searchIcon = null;
        target.searchSection = null;
        target.rvDevice = null;
        target.bindDeviceIcon = null;
        target.bindDeviceName = null;
        target.bindDeviceId = null;
        target.bindDeviceBattery = null;
        target.bindUnbindText = null;
        target.bindSection = null;

        // Removing the listeners drops the views' references to the activity held through the
        // anonymous click handlers.
        tbShareClickView.setOnClickListener(null);
        tbShareClickView = null;
        searchIconClickView.setOnClickListener(null);
        searchIconClickView = null;
        bindUnbindClickView.setOnClickListener(null);
        bindUnbindClickView = null;
    }
}
