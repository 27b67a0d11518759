/*
 * Looks up nine views of DialImageCustomActivity by id in the given root view, or in the
 * activity's decor view by default, and stores them in the activity's fields. Clicks on
 * pv_install, tv_select_picture and tb_back are routed to onViewClicked, with the clicked view
 * passed as the argument. unbind reverses this exactly once: it nulls the nine fields, detaches
 * the three listeners and throws if called again.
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

/**
 * @class describe 自定义背景界面
 */

public class DialImageCustomActivity_ViewBinding implements Unbinder {
  private DialImageCustomActivity target;

  /**
   * These three views keep click listeners that unbind must remove.
   */
  private View view7f0904b5;
  private View view7f090742;
  private View view7f090639;

  public DialImageCustomActivity_ViewBinding(DialImageCustomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DialImageCustomActivity_ViewBinding(final DialImageCustomActivity target, View source) {
    this.target = target;

    View view;
    // pv_install is both stored in pvInstall and given a click listener. All three listeners call
    // the same onViewClicked, passing the view that was clicked.
    view = Utils.findRequiredView(source, R.id.pv_install, "field 'pvInstall' and method 'onViewClicked'");
    target.pvInstall = Utils.castView(view, R.id.pv_install, "field 'pvInstall'", ProgressView.class);
    view7f0904b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views, like the three grids below, are only stored and get no listener.
    target.riSelectBackground = Utils.findRequiredViewAsType(source, R.id.ri_select_background, "field 'riSelectBackground'", RoundCornerImageView.class);
    target.ivCombinationTime = Utils.findRequiredViewAsType(source, R.id.iv_combination_time, "field 'ivCombinationTime'", ImageView.class);
    target.ivCombinationTimeCenter = Utils.findRequiredViewAsType(source, R.id.iv_combination_time_center, "field 'ivCombinationTimeCenter'", ImageView.class);
    target.ivCombinationTimeBottom = Utils.findRequiredViewAsType(source, R.id.iv_combination_time_bottom, "field 'ivCombinationTimeBottom'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_picture, "field 'tvSelectPicture' and method 'onViewClicked'");
    target.tvSelectPicture = Utils.castView(view, R.id.tv_select_picture, "field 'tvSelectPicture'", TextView.class);
    view7f090742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gvAddedBackground = Utils.findRequiredViewAsType(source, R.id.gv_added_background, "field 'gvAddedBackground'", HomeGridView.class);
    target.gvDialColor = Utils.findRequiredViewAsType(source, R.id.gv_dial_color, "field 'gvDialColor'", HomeGridView.class);
    target.gvPosition = Utils.findRequiredViewAsType(source, R.id.gv_position, "field 'gvPosition'", HomeGridView.class);
    // tb_back only gets a listener and is not assigned to any activity field.
    view = Utils.findRequiredView(source, R.id.tb_back, "method 'onViewClicked'");
    view7f090639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DialImageCustomActivity target = this.target;
    // Throws on a second call, because the first call set target to null.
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

    // Detaching the listeners drops their references to the activity, and nulling the fields lets
    // the views be released with the layout.
    view7f0904b5.setOnClickListener(null);
    view7f0904b5 = null;
    view7f090742.setOnClickListener(null);
    view7f090742 = null;
    view7f090639.setOnClickListener(null);
    view7f090639 = null;
  }
}
