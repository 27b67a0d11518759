/*
 * Wires the custom round dial activity's views to its fields and routes clicks from the install
 * progress view and the back button to the activity's single onViewClicked handler. One
 * constructor resolves every view from a source root. unbind later clears every field and detaches
 * both listeners, and it may run only once per binding.
 */
package com.lanlador.twear.gpt.view.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.ui.CircleImageView;
import com.lanlador.twear.ui.HomeGridView;
import com.lanlador.twear.ui.ProgressView;

public class AIDialRoundCustomActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; its null state marks the binding as already cleared.
     */
    private AIDialRoundCustomActivity target;

    /**
     * Kept so unbind can detach the click listener, since pv_install is both a field and a click
     * target.
     */
    private View viewPvInstall;
    private View viewTbBack;

    /**
     * Uses the window's decor view as the root, so the layout must already be set with
     * setContentView before binding.
     */
    public AIDialRoundCustomActivity_ViewBinding(AIDialRoundCustomActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AIDialRoundCustomActivity_ViewBinding(final AIDialRoundCustomActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent from the layout, naming the field and method in the message.
        view = Utils.findRequiredView(source, R.id.pv_install, "field 'pvInstall' and method 'onViewClicked'");
        target.pvInstall = Utils.castView(view, R.id.pv_install, "field 'pvInstall'", ProgressView.class);
        viewPvInstall = view;
        // The debouncing listener drops further taps until the main thread re-enables it, so a
        // quick double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.riSelectBackground = Utils.findRequiredViewAsType(source, R.id.ri_select_background, "field 'riSelectBackground'", CircleImageView.class);
        target.ivCombinationTime = Utils.findRequiredViewAsType(source, R.id.iv_combination_time, "field 'ivCombinationTime'", ImageView.class);
        target.ivCombinationTimeCenter = Utils.findRequiredViewAsType(source, R.id.iv_combination_time_center, "field 'ivCombinationTimeCenter'", ImageView.class);
        target.ivCombinationTimeBottom = Utils.findRequiredViewAsType(source, R.id.iv_combination_time_bottom, "field 'ivCombinationTimeBottom'", ImageView.class);
        target.tvSelectNumber = Utils.findRequiredViewAsType(source, R.id.tv_select_number, "field 'tvSelectNumber'", TextView.class);
        target.gvAddedBackground = Utils.findRequiredViewAsType(source, R.id.gv_added_background, "field 'gvAddedBackground'", HomeGridView.class);
        target.gvDialColor = Utils.findRequiredViewAsType(source, R.id.gv_dial_color, "field 'gvDialColor'", HomeGridView.class);
        target.gvPosition = Utils.findRequiredViewAsType(source, R.id.gv_position, "field 'gvPosition'", HomeGridView.class);

        // tb_back has no field, only a listener, so onViewClicked must tell it apart from
        // pv_install by view id.
        view = Utils.findRequiredView(source, R.id.tb_back, "method 'onViewClicked'");
        viewTbBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        AIDialRoundCustomActivity target = this.target;
        // A second call fails fast instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pvInstall = null;
        target.riSelectBackground = null;
        target.ivCombinationTime = null;
        target.ivCombinationTimeCenter = null;
        target.ivCombinationTimeBottom = null;
        target.tvSelectNumber = null;
        target.gvAddedBackground = null;
        target.gvDialColor = null;
        target.gvPosition = null;

        // Detaching the listeners drops their references to the activity, so the views no longer
        // keep it reachable.
        viewPvInstall.setOnClickListener(null);
        this.viewPvInstall = null;
        viewTbBack.setOnClickListener(null);
        this.viewTbBack = null;
    }
}
