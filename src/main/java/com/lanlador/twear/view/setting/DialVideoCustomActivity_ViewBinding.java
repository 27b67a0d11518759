/*
 * Wires DialVideoCustomActivity's layout views into the activity's fields, using a
 * RoundCornerImageView for the background preview, and routes clicks on the install view, the
 * picture-select text and the back button to onViewClicked. Every view is required: the
 * constructor throws IllegalStateException on the first view that is missing or has the wrong
 * type. The clickable views are held here so that unbind can detach their listeners after it nulls
 * the activity's fields. unbind may run only once.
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

public class DialVideoCustomActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; that is the state unbind checks against.
   */
  private DialVideoCustomActivity target;

  /**
   * Holds the same view as target.pvInstall, but survives the nulling of that field in unbind.
   */
  private View pvInstallView;

  private View tvSelectPictureView;

  private View tbBackView;

  public DialVideoCustomActivity_ViewBinding(DialVideoCustomActivity target) {
    // Binding from the decor view works only after the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  public DialVideoCustomActivity_ViewBinding(final DialVideoCustomActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws naming this description if pv_install is missing, which points straight at
    // the layout or field that no longer matches.
    view = Utils.findRequiredView(source, R.id.pv_install, "field 'pvInstall' and method 'onViewClicked'");
    target.pvInstall = Utils.castView(view, R.id.pv_install, "field 'pvInstall'", ProgressView.class);
    pvInstallView = view;
    // Debounced so rapid repeat taps on install reach onViewClicked once; the shared handler
    // separates sources by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This layout must hold a RoundCornerImageView at ri_select_background; any other view class
    // fails the cast here.
    target.riSelectBackground = Utils.findRequiredViewAsType(source, R.id.ri_select_background, "field 'riSelectBackground'", RoundCornerImageView.class);
    target.ivCombinationTime = Utils.findRequiredViewAsType(source, R.id.iv_combination_time, "field 'ivCombinationTime'", ImageView.class);
    target.ivCombinationTimeCenter = Utils.findRequiredViewAsType(source, R.id.iv_combination_time_center, "field 'ivCombinationTimeCenter'", ImageView.class);
    target.ivCombinationTimeBottom = Utils.findRequiredViewAsType(source, R.id.iv_combination_time_bottom, "field 'ivCombinationTimeBottom'", ImageView.class);
    // Looked up once as a plain View, so the same object serves both the field cast and the click
    // listener.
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
    // Only a listener is attached to tb_back; tbBackView keeps the reference that unbind needs.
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
    DialVideoCustomActivity target = this.target;
    // Reached on a second unbind call, since the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer holds views after unbind.
    target.pvInstall = null;
    target.riSelectBackground = null;
    target.ivCombinationTime = null;
    target.ivCombinationTimeCenter = null;
    target.ivCombinationTimeBottom = null;
    target.tvSelectPicture = null;
    target.gvAddedBackground = null;
    target.gvDialColor = null;
    target.gvPosition = null;

    // The click listeners capture target, so they are removed to stop clicks after unbind from
    // calling onViewClicked on an activity whose fields are gone.
    pvInstallView.setOnClickListener(null);
    pvInstallView = null;
    tvSelectPictureView.setOnClickListener(null);
    tvSelectPictureView = null;
    tbBackView.setOnClickListener(null);
    tbBackView = null;
  }
}
