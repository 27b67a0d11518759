/*
 * Binds BpAllDataActivity's annotated view fields to views found by id, and routes clicks on the
 * two tab containers to onViewClicked through debouncing listeners. The two container views are
 * kept so that unbind can detach their listeners after nulling every bound field. unbind can run
 * only once: clearing target marks it as done.
 */
package com.lanlador.twear.view.home.bp;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class BpAllDataActivity_ViewBinding implements Unbinder {
    private BpAllDataActivity target;

    private View allDataView;
    private View highDataView;

    public BpAllDataActivity_ViewBinding(BpAllDataActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public BpAllDataActivity_ViewBinding(final BpAllDataActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView and findRequiredViewAsType throw if the id is absent from the layout;
        // the quoted text names the field or method in that error.
        target.elv = Utils.findRequiredViewAsType(source, R.id.elv_bp_all_data, "field 'elv'", ExpandableListView.class);
        target.tvAllData = Utils.findRequiredViewAsType(source, R.id.tv_bp_all_data_text, "field 'tvAllData'", TextView.class);
        target.tvHighData = Utils.findRequiredViewAsType(source, R.id.tv_bp_high_data_text, "field 'tvHighData'", TextView.class);
        target.vAllDataLine = Utils.findRequiredView(source, R.id.tv_bp_all_data_line, "field 'vAllDataLine'");
        target.vHighLine = Utils.findRequiredView(source, R.id.tv_bp_high_line, "field 'vHighLine'");

        view = Utils.findRequiredView(source, R.id.ll_bp_all_data, "method 'onViewClicked'");
        allDataView = view;
        // DebouncingOnClickListener can drop a click that follows another almost at once, so a
        // fast double tap does not rebuild the lists twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_bp_high_data, "method 'onViewClicked'");
        highDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BpAllDataActivity target = this.target;
        // A second call throws because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.elv = null;
        target.tvAllData = null;
        target.tvHighData = null;
        target.vAllDataLine = null;
        target.vHighLine = null;

        allDataView.setOnClickListener(null);
        allDataView = null;

        highDataView.setOnClickListener(null);
        highDataView = null;
    }

}
