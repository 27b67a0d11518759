/*
 * Binds four views of MedalDetailsActivity by id and nulls them on unbind, using the window's
 * decor view as the root when no source view is given.
 */
package com.lanlador.twear.view.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class MedalDetailsActivity_ViewBinding implements Unbinder {
  private MedalDetailsActivity target;

  public MedalDetailsActivity_ViewBinding(MedalDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MedalDetailsActivity_ViewBinding(MedalDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has a different class.
    target.ivMedal = Utils.findRequiredViewAsType(source, R.id.iv_medal, "field 'ivMedal'", ImageView.class);
    target.tvMedalExplain1 = Utils.findRequiredViewAsType(source, R.id.tv_medal_explain_1, "field 'tvMedalExplain1'", TextView.class);
    target.tvMedalExplain2 = Utils.findRequiredViewAsType(source, R.id.tv_medal_explain_2, "field 'tvMedalExplain2'", TextView.class);
    target.tvMedalGetStatus = Utils.findRequiredViewAsType(source, R.id.tv_medal_get_status, "field 'tvMedalGetStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    MedalDetailsActivity target = this.target;
    // Calling unbind a second time throws because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMedal = null;
    target.tvMedalExplain1 = null;
    target.tvMedalExplain2 = null;
    target.tvMedalGetStatus = null;
  }
}
