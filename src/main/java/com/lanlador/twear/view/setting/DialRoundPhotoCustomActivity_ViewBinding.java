/*
 * Connects the views of DialRoundPhotoCustomActivity's layout to the activity's fields, and sends
 * clicks on the install progress view and the back button to its onViewClicked method. The
 * constructor does every lookup at once and fails at once if a view is missing or has the wrong
 * type. It keeps the clickable views in its own fields so that unbind can remove their listeners.
 * Call unbind at most once; after it, the activity's bound fields are null.
 */
package com.lanlador.twear.view.setting;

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

public class DialRoundPhotoCustomActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null; unbind reads a null here as "already cleared".
   */
  private DialRoundPhotoCustomActivity target;

  /**
   * Stored apart from target.pvInstall because unbind nulls the activity's field first and still
   * needs this view to remove its listener.
   */
  private View pvInstallView;

  private View tbBackView;

  public DialRoundPhotoCustomActivity_ViewBinding(DialRoundPhotoCustomActivity target) {
    // Lookups search the whole window, so the activity's content view must already be set, or
    // every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public DialRoundPhotoCustomActivity_ViewBinding(final DialRoundPhotoCustomActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description when the id is absent,
    // so a layout that drops pv_install fails at bind time.
    view = Utils.findRequiredView(source, R.id.pv_install, "field 'pvInstall' and method 'onViewClicked'");
    // castView reuses the view found above rather than searching again, and throws if the view is
    // not a ProgressView.
    target.pvInstall = Utils.castView(view, R.id.pv_install, "field 'pvInstall'", ProgressView.class);
    pvInstallView = view;
    // The debouncing listener drops a repeat click that arrives before the last one has been
    // released, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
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
    // tb_back gets no activity field, only a listener, so onViewClicked must tell it apart from
    // pv_install by the id of the view it receives.
    view = Utils.findRequiredView(source, R.id.tb_back, "method 'onViewClicked'");
    tbBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DialRoundPhotoCustomActivity target = this.target;
    // A second call lands here, because the first call nulled target.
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

    // The listeners capture target, so they are detached to keep clicks after unbind from reaching
    // an activity whose fields are now null.
    pvInstallView.setOnClickListener(null);
    pvInstallView = null;
    tbBackView.setOnClickListener(null);
    tbBackView = null;
  }
}
