/*
 * Wires the share button of HelpAppStoreEventActivity to its onClick through a debouncing listener
 * and detaches it again in unbind; no other views are bound.
 */
package com.lanlador.twear.view.helpfeedback.device;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class HelpAppStoreEventActivity_ViewBinding implements Unbinder {
    private HelpAppStoreEventActivity target;

    private View view2131298808;

    public HelpAppStoreEventActivity_ViewBinding(HelpAppStoreEventActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HelpAppStoreEventActivity_ViewBinding(final HelpAppStoreEventActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no share button view; the text names the bound method in that
        // error.
        view = Utils.findRequiredView(source, R.id.tb_share, "method 'onClick'");
        view2131298808 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HelpAppStoreEventActivity target = this.target;
        // Stops a second unbind, which would otherwise call setOnClickListener on the already
        // nulled button field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        view2131298808.setOnClickListener(null);
        view2131298808 = null;
    }
}
