/*
 * Binds WalletActivity's four menu rows and forwards each row's clicks to the activity's onClick,
 * which picks the type extra by view id. The constructor looks up each view and casts it to
 * NotificationMenuItems. It also keeps the view so that unbind can detach the listener that
 * captures the activity. unbind runs once: it nulls the activity's fields, then clears the
 * listeners and kept views.
 */
package com.lanlador.twear.view.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.ui.items.NotificationMenuItems;

public class WalletActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which uses the null to reject a second call.
   */
  private WalletActivity target;

  /**
   * Held only so unbind can call setOnClickListener(null) on each row.
   */
  private View menuWechatView;
  private View menuAlipayView;
  private View menuQqView;
  private View menuPaypalView;

  /**
   * Uses the window's decor view as the search root, so setContentView must already have run.
   */
  public WalletActivity_ViewBinding(WalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the four anonymous listeners capture it.
   */
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this message if the id is absent, and castView throws if the
    // view is not a NotificationMenuItems.
    view = Utils.findRequiredView(source, R.id.menu_wechat, "field 'menuWechat' and method 'onClick'");
    target.menuWechat = Utils.castView(view, R.id.menu_wechat, "field 'menuWechat'", NotificationMenuItems.class);
    menuWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_alipay, "field 'menuAlipay' and method 'onClick'");
    target.menuAlipay = Utils.castView(view, R.id.menu_alipay, "field 'menuAlipay'", NotificationMenuItems.class);
    menuAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_qq, "field 'menuQq' and method 'onClick'");
    target.menuQq = Utils.castView(view, R.id.menu_qq, "field 'menuQq'", NotificationMenuItems.class);
    menuQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_paypal, "field 'menuPaypal' and method 'onClick'");
    target.menuPaypal = Utils.castView(view, R.id.menu_paypal, "field 'menuPaypal'", NotificationMenuItems.class);
    menuPaypalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WalletActivity target = this.target;
    // Throws on a repeat call; target is nulled before the fields are cleared, so the check holds
    // even if a later step fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuWechat = null;
    target.menuAlipay = null;
    target.menuQq = null;
    target.menuPaypal = null;

    // Removing the listeners drops their captured reference to the activity from views that may
    // outlive it.
    menuWechatView.setOnClickListener(null);
    menuWechatView = null;
    menuAlipayView.setOnClickListener(null);
    menuAlipayView = null;
    menuQqView.setOnClickListener(null);
    menuQqView = null;
    menuPaypalView.setOnClickListener(null);
    menuPaypalView = null;
  }
}
