/*
 * Wires the activity's views by resource ID: each required view is looked up under a root view and
 * cast into the activity's field. The three clickable views get a debouncing listener that
 * forwards to onViewClicked. The one-argument constructor uses the window's decor view as root.
 * unbind clears the fields and listeners and works once, since it nulls the target on the first
 * call.
 */
package com.lanlador.twear.view.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.ui.ProgressView;

public class NucleicAcidCodeActivity_ViewBinding implements Unbinder {
    private NucleicAcidCodeActivity target;

    /**
     * Held so unbind can remove these views' listeners after the activity fields are cleared.
     */
    private View view7f09053b;
    private View view7f0906cf;
    private View view7f0904b5;

    public NucleicAcidCodeActivity_ViewBinding(NucleicAcidCodeActivity target) {
        // Searches the whole window, so the layout must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public NucleicAcidCodeActivity_ViewBinding(final NucleicAcidCodeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from the layout, and the description
        // string names the field and method in that failure message.
        view = Utils.findRequiredView(source, R.id.rl_select_part, "field 'rlSelectPart' and method 'onViewClicked'");
        target.rlSelectPart = Utils.castView(view, R.id.rl_select_part, "field 'rlSelectPart'", RelativeLayout.class);
        view7f09053b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_enter_explain, "field 'tvEnterExplain' and method 'onViewClicked'");
        target.tvEnterExplain = Utils.castView(view, R.id.tv_enter_explain, "field 'tvEnterExplain'", TextView.class);
        view7f0906cf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These two get typed lookups only, with no click listener.
        target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
        target.tvBindingStep = Utils.findRequiredViewAsType(source, R.id.tv_binding_step, "field 'tvBindingStep'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pv_install, "field 'pvInstall' and method 'onViewClicked'");
        target.pvInstall = Utils.castView(view, R.id.pv_install, "field 'pvInstall'", ProgressView.class);
        view7f0904b5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NucleicAcidCodeActivity target = this.target;
        // A second call throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlSelectPart = null;
        target.tvEnterExplain = null;
        target.ivQrCode = null;
        target.tvBindingStep = null;
        target.pvInstall = null;

        // Removing the listeners drops the views' references to the activity held by the anonymous
        // listeners.
        view7f09053b.setOnClickListener(null);
        view7f09053b = null;
        view7f0906cf.setOnClickListener(null);
        view7f0906cf = null;
        view7f0904b5.setOnClickListener(null);
        view7f0904b5 = null;
    }
}
