/*
 * Binds the value label, ruler, date label and time label of the manual-input screen into the
 * activity. Clicks on the date row, the time row and the sure button all go to onViewClicked.
 * Binding throws at once if any view is missing or has the wrong type. unbind nulls the fields,
 * removes the three listeners, and can run only once.
 */
package com.lanlador.twear.view.cholesterol;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.ui.custom.HorizontalNumberPicker;

/**
 * 胆固醇手动录入
 */
public class CholesterolManualInputActivity_ViewBinding implements Unbinder {
    private CholesterolManualInputActivity target;

    /**
     * These clickable views are kept so that unbind can detach their listeners.
     */
    private View view2131231129;
    private View view2131231166;
    private View view2131231309;

    /**
     * Views are looked up under the window's decor view, so the activity must have set its content
     * view first.
     */
    public CholesterolManualInputActivity_ViewBinding(CholesterolManualInputActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CholesterolManualInputActivity_ViewBinding(final CholesterolManualInputActivity target, View source) {
        this.target = target;

        target.inputValue = Utils.findRequiredViewAsType(source, R.id.tv_home_cmi_input_value, "field 'inputValue'", TextView.class);
        target.ruler = Utils.findRequiredViewAsType(source, R.id.hnp_cmi_ruler, "field 'ruler'", HorizontalNumberPicker.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_cmi_date, "field 'tvDate'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_cmi_time, "field 'tvTime'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_cmi_date, "method 'onViewClicked'");
        view2131231129 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_cmi_time, "method 'onViewClicked'");
        view2131231166 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The debouncing listener merges rapid repeated taps into one call. On the sure button
        // each call leads to a save and a finish.
        view = Utils.findRequiredView(source, R.id.tv_cmi_sure, "method 'onViewClicked'");
        view2131231309 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CholesterolManualInputActivity target = this.target;
        // A second unbind fails here, because target is nulled before anything else is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.inputValue = null;
        target.ruler = null;
        target.tvDate = null;
        target.tvTime = null;

        // Removing the listeners drops the references they hold to the activity through the
        // captured target.
        view2131231129.setOnClickListener(null);
        view2131231129 = null;
        view2131231166.setOnClickListener(null);
        view2131231166 = null;
        view2131231309.setOnClickListener(null);
        view2131231309 = null;
    }
}
