/*
 * Binds DialPhotoCustomActivity's views for ButterKnife. The constructor looks up each required
 * view in the source tree, stores it in the activity's field, and wires the install and back views
 * to the activity's onViewClicked. unbind undoes all of this and may run only once. The two click
 * views are kept in fields so unbind can detach their listeners.
 */
package com.lanlador.twear.view.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.ui.HomeGridView;
import com.lanlador.twear.ui.ProgressView;
import com.lanlador.twear.ui.RoundCornerImageView;

public class DialPhotoCustomActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what stops a second unbind.
   */
  private DialPhotoCustomActivity target;

  private View tbBackClickView;
  private View pvInstallClickView;

  /**
   * Searches the window's whole decor view, so every id must be somewhere in the activity's
   * layout.
   */
  public DialPhotoCustomActivity_ViewBinding(DialPhotoCustomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DialPhotoCustomActivity_ViewBinding(final DialPhotoCustomActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, carrying the quoted field description, if the id
    // is absent from source. findRequiredViewAsType also fails when the view is not of the given
    // class.
    target.gvAddedBackground = Utils.findRequiredViewAsType(source, R.id.gv_added_background, "field 'gvAddedBackground'", HomeGridView.class);
    target.riSelectBackground = Utils.findRequiredViewAsType(source, R.id.ri_select_background, "field 'riSelectBackground'", RoundCornerImageView.class);
    target.tvSelectNumber = Utils.findRequiredViewAsType(source, R.id.tv_select_number, "field 'tvSelectNumber'", TextView.class);
    target.gvDialColor = Utils.findRequiredViewAsType(source, R.id.gv_dial_color, "field 'gvDialColor'", HomeGridView.class);
    target.gvPosition = Utils.findRequiredViewAsType(source, R.id.gv_position, "field 'gvPosition'", HomeGridView.class);
    target.ivCombinationTime = Utils.findRequiredViewAsType(source, R.id.iv_combination_time, "field 'ivCombinationTime'", ImageView.class);
    target.ivCombinationTimeCenter = Utils.findRequiredViewAsType(source, R.id.iv_combination_time_center, "field 'ivCombinationTimeCenter'", ImageView.class);
    target.ivCombinationTimeBottom = Utils.findRequiredViewAsType(source, R.id.iv_combination_time_bottom, "field 'ivCombinationTimeBottom'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.pv_install, "field 'pvInstall' and method 'onViewClicked'");
    target.pvInstall = Utils.castView(view, R.id.pv_install, "field 'pvInstall'", ProgressView.class);
    pvInstallClickView = view;
    // DebouncingOnClickListener drops rapid repeat clicks. Both wired views call the same
    // onViewClicked, which has to tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view gets a listener but no field, so its description names only the method.
    view = Utils.findRequiredView(source, R.id.tb_back, "method 'onViewClicked'");
    tbBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DialPhotoCustomActivity target = this.target;
    // A second unbind throws here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvAddedBackground = null;
    target.riSelectBackground = null;
    target.tvSelectNumber = null;
    target.gvDialColor = null;
    target.gvPosition = null;
    target.ivCombinationTime = null;
    target.ivCombinationTimeCenter = null;
    target.ivCombinationTimeBottom = null;
    target.pvInstall = null;

    // The listeners are detached so the views stop holding the anonymous listeners, which
    // reference the activity.
    tbBackClickView.setOnClickListener(null);
    tbBackClickView = null;
    pvInstallClickView.setOnClickListener(null);
    pvInstallClickView = null;
  }
}
