/*
 * Connects WeightManualInputActivity's fields and click handler to its layout. The constructor
 * fills four view fields by id and attaches debouncing click listeners to three views, each
 * forwarding to onViewClicked. It holds on to those three views so unbind() can detach their
 * listeners and null the activity's fields. unbind() may run only once.
 */
package com.lanlador.twear.view.home.weight;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.ui.custom.HorizontalNumberPicker;

public class WeightManualInputActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); unbind uses null to tell that the bindings are
     * already cleared.
     */
    private WeightManualInputActivity target;

    /**
     * Kept only so unbind() can remove the listeners installed in the constructor.
     */
    private View view7f0905d1;
    private View view7f0905d2;
    private View view7f090ce0;

    public WeightManualInputActivity_ViewBinding(WeightManualInputActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // window.
        this(target, target.getWindow().getDecorView());
    }

    public WeightManualInputActivity_ViewBinding(final WeightManualInputActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.inputValue = Utils.findRequiredViewAsType(source, R.id.tv_home_wmi_input_value, "field 'inputValue'", TextView.class);
        target.ruler = Utils.findRequiredViewAsType(source, R.id.hnp_wmi_ruler, "field 'ruler'", HorizontalNumberPicker.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_wmi_date, "field 'tvDate'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_wmi_time, "field 'tvTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_wmi_date, "method 'onViewClicked'");
        view7f0905d1 = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap on confirm does
        // not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_wmi_time, "method 'onViewClicked'");
        view7f0905d2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_wmi_sure, "method 'onViewClicked'");
        view7f090ce0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        WeightManualInputActivity target = this.target;
        // A second unbind() fails here instead of dereferencing the views that were already
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the activity's view references so they no longer point at the released views.
        target.inputValue = null;
        target.ruler = null;
        target.tvDate = null;
        target.tvTime = null;

        // Removing the listeners stops clicks from reaching the activity once it has been unbound.
        view7f0905d1.setOnClickListener(null);
        view7f0905d1 = null;
        view7f0905d2.setOnClickListener(null);
        view7f0905d2 = null;
        view7f090ce0.setOnClickListener(null);
        view7f090ce0 = null;
    }
}
