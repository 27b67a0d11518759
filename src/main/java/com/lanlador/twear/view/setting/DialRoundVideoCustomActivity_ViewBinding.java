/*
 * Binds DialRoundVideoCustomActivity's layout views to the activity's fields and sends clicks on
 * the install view, the picture-select text and the back button to the one onViewClicked method.
 * The constructor does all lookups in one pass and throws at once if a view is missing or has the
 * wrong type. It keeps the three clickable views so their listeners can be detached later. unbind
 * clears the fields and the listeners, and a second unbind call throws.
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

public class DialRoundVideoCustomActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is the only sign that the bindings have been cleared.
   */
  private DialRoundVideoCustomActivity target;

  private View pvInstallView;

  /**
   * Kept so unbind can detach this view's listener after target.tvSelectPicture has been set to
   * null.
   */
  private View tvSelectPictureView;

  private View tbBackView;

  public DialRoundVideoCustomActivity_ViewBinding(DialRoundVideoCustomActivity target) {
    // The decor view is the whole window, so setContentView must have run before this binding is
    // built.
    this(target, target.getWindow().getDecorView());
  }

  public DialRoundVideoCustomActivity_ViewBinding(final DialRoundVideoCustomActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception message that findRequiredView raises when
    // pv_install is not in source.
    view = Utils.findRequiredView(source, R.id.pv_install, "field 'pvInstall' and method 'onViewClicked'");
    target.pvInstall = Utils.castView(view, R.id.pv_install, "field 'pvInstall'", ProgressView.class);
    pvInstallView = view;
    // All three listeners call the same onViewClicked, so the activity has to branch on the
    // clicked view's id; the debouncing listener lets only one of several rapid taps through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType combines lookup and cast; a view with the right id but another class
    // still fails here.
    target.riSelectBackground = Utils.findRequiredViewAsType(source, R.id.ri_select_background, "field 'riSelectBackground'", CircleImageView.class);
    target.ivCombinationTime = Utils.findRequiredViewAsType(source, R.id.iv_combination_time, "field 'ivCombinationTime'", ImageView.class);
    target.ivCombinationTimeCenter = Utils.findRequiredViewAsType(source, R.id.iv_combination_time_center, "field 'ivCombinationTimeCenter'", ImageView.class);
    target.ivCombinationTimeBottom = Utils.findRequiredViewAsType(source, R.id.iv_combination_time_bottom, "field 'ivCombinationTimeBottom'", ImageView.class);
    // This view is both a field and a click source, so it is found once and then cast, rather than
    // looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_select_picture, "field 'tvSelectPicture' and method 'onViewClicked'");
    target.tvSelectPicture = Utils.castView(view, R.id.tv_select_picture, "field 'tvSelectPicture'", TextView.class);
    tvSelectPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gvAddedBackground = Utils.findRequiredViewAsType(source, R.id.gv_added_background, "field 'gvAddedBackground'", HomeGridView.class);
    target.gvDialColor = Utils.findRequiredViewAsType(source, R.id.gv_dial_color, "field 'gvDialColor'", HomeGridView.class);
    target.gvPosition = Utils.findRequiredViewAsType(source, R.id.gv_position, "field 'gvPosition'", HomeGridView.class);
    // The back button is bound only for clicks; the activity gets no field for it.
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
    DialRoundVideoCustomActivity target = this.target;
    // Guards against a second unbind, which would otherwise null the fields again and call methods
    // on views already set to null.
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

    // Removing the listeners breaks their capture of target, so later clicks cannot call into an
    // activity that has been unbound.
    pvInstallView.setOnClickListener(null);
    pvInstallView = null;
    tvSelectPictureView.setOnClickListener(null);
    tvSelectPictureView = null;
    tbBackView.setOnClickListener(null);
    tbBackView = null;
  }
}
