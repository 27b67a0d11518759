/*
 * Binds the custom-image dial activity's views into its fields and sends their clicks to the
 * activity's onViewClicked(View), in the same way as the other dial binding. Three clickable views
 * keep their own references here: the install view, the picture selector and the back button. The
 * rest are display fields. The constructor throws if any required view is missing, and unbind()
 * must be called once to clear the fields and listeners.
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

public class DialRoundImageCustomActivity_ViewBinding implements Unbinder {
  private DialRoundImageCustomActivity target;

  private View pvInstallView;

  private View tvSelectPictureView;

  private View tbBackView;

  public DialRoundImageCustomActivity_ViewBinding(DialRoundImageCustomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Expects the activity's layout to be inflated under source. Each findRequired call throws
   * IllegalStateException for a missing or mistyped view.
   */
  public DialRoundImageCustomActivity_ViewBinding(final DialRoundImageCustomActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.pv_install, "field 'pvInstall' and method 'onViewClicked'");
    target.pvInstall = Utils.castView(view, R.id.pv_install, "field 'pvInstall'", ProgressView.class);
    pvInstallView = view;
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
    view = Utils.findRequiredView(source, R.id.tv_select_picture, "field 'tvSelectPicture' and method 'onViewClicked'");
    target.tvSelectPicture = Utils.castView(view, R.id.tv_select_picture, "field 'tvSelectPicture'", TextView.class);
    tvSelectPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three grid views are bound as fields only. No click or adapter setup happens here.
    target.gvAddedBackground = Utils.findRequiredViewAsType(source, R.id.gv_added_background, "field 'gvAddedBackground'", HomeGridView.class);
    target.gvDialColor = Utils.findRequiredViewAsType(source, R.id.gv_dial_color, "field 'gvDialColor'", HomeGridView.class);
    target.gvPosition = Utils.findRequiredViewAsType(source, R.id.gv_position, "field 'gvPosition'", HomeGridView.class);
    // Here tb_back's listener passes the view to onViewClicked(View). The handler must therefore
    // recognise the back button alongside pv_install and tv_select_picture.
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
    DialRoundImageCustomActivity target = this.target;
    // Clearing this.target before the rest means a repeated unbind() fails here instead of on the
    // nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pvInstall = null;
    target.riSelectBackground = null;
    target.ivCombinationTime = null;
    target.ivCombinationTimeCenter = null;
    target.ivCombinationTimeBottom = null;
    target.tvSelectPicture = null;
    target.gvAddedBackground = null;
    target.gvDialColor = null;
    target.gvPosition = null;

    // Each listener holds the activity through the captured constructor parameter. Setting it to
    // null lets the activity be released along with the views.
    pvInstallView.setOnClickListener(null);
    pvInstallView = null;
    tvSelectPictureView.setOnClickListener(null);
    tvSelectPictureView = null;
    tbBackView.setOnClickListener(null);
    tbBackView = null;
  }
}
