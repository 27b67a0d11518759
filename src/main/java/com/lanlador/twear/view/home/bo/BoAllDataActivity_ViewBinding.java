/*
 * Connects BoAllDataActivity's annotated view fields and click handler to the views in its layout,
 * and undoes this in unbind. The one-argument constructor searches the window's decor view. Both
 * clickable containers forward to onViewClicked through debouncing listeners, and their references
 * are kept so unbind can detach them.
 */
package com.lanlador.twear.view.home.bo;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class BoAllDataActivity_ViewBinding implements Unbinder {
    private BoAllDataActivity target;

    private View llBoAllDataView;
    private View llBoLowDataView;

    public BoAllDataActivity_ViewBinding(BoAllDataActivity target) {
        // Uses the whole window as the search root, so the layout must already be set, as initView
        // does before binding.
        this(target, target.getWindow().getDecorView());
    }

    public BoAllDataActivity_ViewBinding(final BoAllDataActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw if the id is missing or the view has another type, so the
        // layout and the fields must match.
        target.elv = Utils.findRequiredViewAsType(source, R.id.elv_bo_all_data, "field 'elv'", ExpandableListView.class);
        target.tvAllData = Utils.findRequiredViewAsType(source, R.id.tv_bo_all_data_text, "field 'tvAllData'", TextView.class);
        target.tvLowData = Utils.findRequiredViewAsType(source, R.id.tv_bo_low_data_text, "field 'tvLowData'", TextView.class);
        target.vAllDataLine = Utils.findRequiredView(source, R.id.tv_bo_all_data_line, "field 'vAllDataLine'");
        target.vLowLine = Utils.findRequiredView(source, R.id.tv_bo_low_line, "field 'vLowLine'");
        view = Utils.findRequiredView(source, R.id.ll_bo_all_data, "method 'onViewClicked'");
        llBoAllDataView = view;
        // The debouncing listener drops repeat clicks that arrive before the current one is
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_bo_low_data, "method 'onViewClicked'");
        llBoLowDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BoAllDataActivity target = this.target;
        // A second unbind call fails here because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.elv = null;
        target.tvAllData = null;
        target.tvLowData = null;
        target.vAllDataLine = null;
        target.vLowLine = null;

        llBoAllDataView.setOnClickListener(null);
        llBoAllDataView = null;
        llBoLowDataView.setOnClickListener(null);
        llBoLowDataView = null;
    }
}
