/*
 * Binds the explanation activity's title text, picture and attention text to their layout ids and
 * clears them in unbind. No listeners are attached, so unbinding only nulls fields.
 */
package com.lanlador.twear.view.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class BackgroundProtectionExplainActivity_ViewBinding implements Unbinder {
    private BackgroundProtectionExplainActivity target;

    /**
     * Searches from the window's decor view, so the content view must already be set.
     */
    public BackgroundProtectionExplainActivity_ViewBinding(BackgroundProtectionExplainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BackgroundProtectionExplainActivity_ViewBinding(BackgroundProtectionExplainActivity target, View source) {
        this.target = target;

        target.tvApplicationName = Utils.findRequiredViewAsType(source, R.id.tv_application_name, "field 'tvApplicationName'", TextView.class);
        target.ivExplainPicture = Utils.findRequiredViewAsType(source, R.id.iv_explain_picture, "field 'ivExplainPicture'", ImageView.class);
        target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    }

    @Override
    public void unbind() {
        // Nulling the field first makes a second unbind throw IllegalStateException.
        BackgroundProtectionExplainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvApplicationName = null;
        target.ivExplainPicture = null;
        target.tvAttention = null;
    }
}
