/*
 * Finds a QrHmsActivity's frame layout and refresh button by id and stores them in its fields,
 * failing if either view is missing; unbind clears both fields.
 */
package com.lanlador.twear.view.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class QrHmsActivity_ViewBinding implements Unbinder {
    private QrHmsActivity target;

    public QrHmsActivity_ViewBinding(QrHmsActivity target) {
        // Looks the views up under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public QrHmsActivity_ViewBinding(QrHmsActivity target, View source) {
        this.target = target;

        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.rim, "field 'frameLayout'", FrameLayout.class);
        target.flushBtn = Utils.findRequiredViewAsType(source, R.id.flush_btn, "field 'flushBtn'", ImageView.class);
    }

    @Override
    public void unbind() {
        QrHmsActivity target = this.target;
        // A second unbind throws, since the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frameLayout = null;
        target.flushBtn = null;
    }
}
