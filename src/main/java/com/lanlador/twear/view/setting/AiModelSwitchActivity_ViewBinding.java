/*
 * Binds an AiModelSwitchActivity to its layout: the constructor stores the two checkmark
 * ImageViews and the menu icon in the activity's fields and routes clicks on the two menu rows to
 * onViewClicked, and unbind releases all of these once.
 */
package com.lanlador.twear.view.setting;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class AiModelSwitchActivity_ViewBinding implements Unbinder {
  private AiModelSwitchActivity target;

  private View rlGptMenuView;
  private View rlDeepseekMenuView;

  public AiModelSwitchActivity_ViewBinding(AiModelSwitchActivity target) {
    // With no source view given, lookups run against the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AiModelSwitchActivity_ViewBinding(final AiModelSwitchActivity target, View source) {
    this.target = target;

    target.ivGptMenuCheck = Utils.findRequiredViewAsType(source, R.id.iv_gpt_menu_check, "field 'ivGptMenuCheck'", ImageView.class);
    target.ivDeepseekMenuCheck = Utils.findRequiredViewAsType(source, R.id.iv_deepseek_menu_check, "field 'ivDeepseekMenuCheck'", ImageView.class);
    target.ivMenuIcon = Utils.findRequiredViewAsType(source, R.id.iv_menu_icon, "field 'ivMenuIcon'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_gpt_menu_view, "method 'onViewClicked'");
    // The rows have no field in the activity, so these references are the only handle unbind has
    // for removing the listeners.
    rlGptMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_deepseek_menu_view, "method 'onViewClicked'");
    rlDeepseekMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AiModelSwitchActivity target = this.target;
    // A second call throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGptMenuCheck = null;
    target.ivDeepseekMenuCheck = null;
    target.ivMenuIcon = null;

    // Detaching the listeners drops the anonymous classes' captured reference to the activity.
    rlGptMenuView.setOnClickListener(null);
    rlGptMenuView = null;
    rlDeepseekMenuView.setOnClickListener(null);
    rlDeepseekMenuView = null;
  }
}
