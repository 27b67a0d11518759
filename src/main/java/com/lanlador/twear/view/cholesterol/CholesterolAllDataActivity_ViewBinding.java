/*
 * Binds the six text views of the cholesterol all-data screen into the activity's fields. It also
 * routes clicks on the screen's three row containers to the activity's onViewClicked. The
 * constructor does every lookup at once and throws if a required view is missing or has the wrong
 * type. unbind reverses this by nulling the fields and removing the click listeners, and it can
 * run only once per binding.
 */
package com.lanlador.twear.view.cholesterol;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

/**
 * 胆固醇全部数据
 */
public class CholesterolAllDataActivity_ViewBinding implements Unbinder {
    /**
     * This is the activity being bound. unbind sets it to null, which is how a second unbind call
     * is detected.
     */
    private CholesterolAllDataActivity target;

    /**
     * These row views are kept only so that unbind can remove their listeners.
     */
    private View view2131231181;
    private View view2131231237;
    private View view2131231238;

    /**
     * The search starts at the window's decor view, so the activity's content view must already be
     * set when this runs.
     */
    public CholesterolAllDataActivity_ViewBinding(CholesterolAllDataActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CholesterolAllDataActivity_ViewBinding(final CholesterolAllDataActivity target, View source) {
        this.target = target;

        target.tvAllData = Utils.findRequiredViewAsType(source, R.id.tv_cholesterol_all_data, "field 'tvAllData'", TextView.class);
        target.tvAllDataLine = Utils.findRequiredViewAsType(source, R.id.tv_cholesterol_all_data_line, "field 'tvAllDataLine'", TextView.class);
        target.tvHighData = Utils.findRequiredViewAsType(source, R.id.tv_cholesterol_data_high, "field 'tvHighData'", TextView.class);
        target.tvHighDataLine = Utils.findRequiredViewAsType(source, R.id.tv_cholesterol_data_high_line, "field 'tvHighDataLine'", TextView.class);
        target.tvLowData = Utils.findRequiredViewAsType(source, R.id.tv_cholesterol_data_low, "field 'tvLowData'", TextView.class);
        target.tvLowDataLine = Utils.findRequiredViewAsType(source, R.id.tv_cholesterol_data_low_line, "field 'tvLowDataLine'", TextView.class);
        View view;
        // All three rows share one onViewClicked handler, which must tell them apart by the view
        // passed in. The debouncing listener merges rapid repeated taps into one call.
        view = Utils.findRequiredView(source, R.id.ll_cholesterol_all_data, "method 'onViewClicked'");
        view2131231181 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_cholesterol_data_high, "method 'onViewClicked'");
        view2131231237 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_cholesterol_data_low, "method 'onViewClicked'");
        view2131231238 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CholesterolAllDataActivity target = this.target;
        // target is nulled before the fields are cleared, so a second call fails here instead of
        // touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAllData = null;
        target.tvAllDataLine = null;
        target.tvHighData = null;
        target.tvHighDataLine = null;
        target.tvLowData = null;
        target.tvLowDataLine = null;

        // Each anonymous listener holds the captured activity, so a view that kept its listener
        // would keep the activity reachable.
        view2131231181.setOnClickListener(null);
        view2131231181 = null;
        view2131231237.setOnClickListener(null);
        view2131231237 = null;
        view2131231238.setOnClickListener(null);
        view2131231238 = null;
    }
}
