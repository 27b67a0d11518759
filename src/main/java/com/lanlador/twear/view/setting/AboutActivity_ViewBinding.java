/*
 * Connects the eight views of the About screen to AboutActivity's fields by id, searched under the
 * window's decor view or under a given root, and clears them again in unbind. The single-argument
 * constructor delegates to the two-argument one. Each binding can be unbound only once.
 */
package com.lanlador.twear.view.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.ui.items.HelpItems;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception that names the field if the id is missing under source
    // or the view has another class, so the layout and the field types must stay in step.
    target.hiUpdate = Utils.findRequiredViewAsType(source, R.id.hi_update, "field 'hiUpdate'", HelpItems.class);
    target.hiLangue = Utils.findRequiredViewAsType(source, R.id.hi_langue, "field 'hiLangue'", HelpItems.class);
    target.hiHelp = Utils.findRequiredViewAsType(source, R.id.hi_help, "field 'hiHelp'", HelpItems.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.hiData = Utils.findRequiredViewAsType(source, R.id.hi_data, "field 'hiData'", HelpItems.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.hiFeedback = Utils.findRequiredViewAsType(source, R.id.hi_feedback, "field 'hiFeedback'", HelpItems.class);
    target.hiPrivacy = Utils.findRequiredViewAsType(source, R.id.hi_privacy, "field 'hiPrivacy'", HelpItems.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hiUpdate = null;
    target.hiLangue = null;
    target.hiHelp = null;
    target.tvVersion = null;
    target.hiData = null;
    target.ivIcon = null;
    target.hiFeedback = null;
    target.hiPrivacy = null;
  }
}
