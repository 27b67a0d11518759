/*
 * Finds the explanation activity's card name text, picture and attention text in a given root view
 * and assigns them to its fields, then clears those fields again on unbind.
 */
package com.lanlador.twear.view.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class BindCardExplainActivity_ViewBinding implements Unbinder {
  private BindCardExplainActivity target;

  /**
   * Uses the window's decor view as the search root, so it only works after the layout has been
   * set.
   */
  public BindCardExplainActivity_ViewBinding(BindCardExplainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindCardExplainActivity_ViewBinding(BindCardExplainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has another type.
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tvCardName'", TextView.class);
    target.ivExplainPicture = Utils.findRequiredViewAsType(source, R.id.iv_explain_picture, "field 'ivExplainPicture'", ImageView.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
  }

  @Override
  public void unbind() {
    BindCardExplainActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCardName = null;
    target.ivExplainPicture = null;
    target.tvAttention = null;
  }
}
