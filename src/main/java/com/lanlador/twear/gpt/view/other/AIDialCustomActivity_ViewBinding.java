/*
 * Fills AIDialCustomActivity's view fields from its layout and sends clicks on the install
 * progress view and the back button to onViewClicked. unbind clears the fields and detaches both
 * listeners. The install view is bound both as the pvInstall field and as a click source, while
 * the back button is only a click source and has no field. When only the activity is given,
 * lookups go through the activity window's decor view, so its content view must be set first.
 */
package com.lanlador.twear.gpt.view.other;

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

public class AIDialCustomActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value here makes a second unbind throw.
   */
  private AIDialCustomActivity target;

  /**
   * Kept only so unbind can remove the install view's click listener.
   */
  private View view7f09072f;

  /**
   * Back button view, kept only for unbind because the activity has no field for it.
   */
  private View view7f0909f3;

  public AIDialCustomActivity_ViewBinding(AIDialCustomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AIDialCustomActivity_ViewBinding(final AIDialCustomActivity target, View source) {
    this.target = target;

    View view;
    // castView checks that the found view is a ProgressView and fails with the pvInstall name in
    // the message otherwise.
    view = Utils.findRequiredView(source, R.id.pv_install, "field 'pvInstall' and method 'onViewClicked'");
    target.pvInstall = Utils.castView(view, R.id.pv_install, "field 'pvInstall'", ProgressView.class);
    view7f09072f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler use the combined lookup and type check in a single call.
    target.riSelectBackground = Utils.findRequiredViewAsType(source, R.id.ri_select_background, "field 'riSelectBackground'", RoundCornerImageView.class);
    target.ivCombinationTime = Utils.findRequiredViewAsType(source, R.id.iv_combination_time, "field 'ivCombinationTime'", ImageView.class);
    target.ivCombinationTimeCenter = Utils.findRequiredViewAsType(source, R.id.iv_combination_time_center, "field 'ivCombinationTimeCenter'", ImageView.class);
    target.ivCombinationTimeBottom = Utils.findRequiredViewAsType(source, R.id.iv_combination_time_bottom, "field 'ivCombinationTimeBottom'", ImageView.class);
    target.tvSelectNumber = Utils.findRequiredViewAsType(source, R.id.tv_select_number, "field 'tvSelectNumber'", TextView.class);
    target.gvAddedBackground = Utils.findRequiredViewAsType(source, R.id.gv_added_background, "field 'gvAddedBackground'", HomeGridView.class);
    target.gvDialColor = Utils.findRequiredViewAsType(source, R.id.gv_dial_color, "field 'gvDialColor'", HomeGridView.class);
    target.gvPosition = Utils.findRequiredViewAsType(source, R.id.gv_position, "field 'gvPosition'", HomeGridView.class);
    // Forwards to the same handler as the install view; the handler receives the clicked view as
    // its argument.
    view = Utils.findRequiredView(source, R.id.tb_back, "method 'onViewClicked'");
    view7f0909f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AIDialCustomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer keeps references to its views after unbinding.
    target.pvInstall = null;
    target.riSelectBackground = null;
    target.ivCombinationTime = null;
    target.ivCombinationTimeCenter = null;
    target.ivCombinationTimeBottom = null;
    target.tvSelectNumber = null;
    target.gvAddedBackground = null;
    target.gvDialColor = null;
    target.gvPosition = null;

    // Each listener holds the activity, so removing it from the stored view drops that reference.
    view7f09072f.setOnClickListener(null);
    view7f09072f = null;
    view7f0909f3.setOnClickListener(null);
    view7f0909f3 = null;
  }
}
