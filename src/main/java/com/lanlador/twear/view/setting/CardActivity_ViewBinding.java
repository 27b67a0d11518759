/*
 * Wires a CardActivity to its layout. Ten views are looked up by id and type-checked into the
 * activity's fields. Five of them, the notification menu items, also get a click listener that
 * calls the activity's onViewClicked with the clicked view. Those five views are kept in this
 * object's own fields so unbind can take their listeners off again. unbind clears the activity's
 * fields and those listeners, and it can run only once.
 */
package com.lanlador.twear.view.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.ui.MarqueeTextView;
import com.lanlador.twear.ui.items.NotificationMenuItems;

public class CardActivity_ViewBinding implements Unbinder {
  /**
   * This is null after unbind, and the check in unbind relies on that.
   */
  private CardActivity target;

  /**
   * Kept only so unbind can remove the listener. The same view is also stored in target.menuQq.
   */
  private View menuQqClickView;

  private View menuWechatClickView;

  private View menuFacebookClickView;

  private View menuWhatsAppClickView;

  private View menuTwitterClickView;

  public CardActivity_ViewBinding(CardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners capture it.
   */
  public CardActivity_ViewBinding(final CardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is not in the layout. castView
    // then checks that the view is a NotificationMenuItems.
    view = Utils.findRequiredView(source, R.id.menu_qq, "field 'menuQq' and method 'onViewClicked'");
    target.menuQq = Utils.castView(view, R.id.menu_qq, "field 'menuQq'", NotificationMenuItems.class);
    menuQqClickView = view;
    // DebouncingOnClickListener drops a click that follows another before the main thread has run
    // its reset, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // All five menu items share onViewClicked, and the activity tells them apart by the view it
    // receives.
    view = Utils.findRequiredView(source, R.id.menu_wechat, "field 'menuWechat' and method 'onViewClicked'");
    target.menuWechat = Utils.castView(view, R.id.menu_wechat, "field 'menuWechat'", NotificationMenuItems.class);
    menuWechatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The toolbar views and rlTab are bound without a listener.
    target.rlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rlTab'", LinearLayout.class);
    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'tbBack'", ImageView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", MarqueeTextView.class);
    target.tbMenu = Utils.findRequiredViewAsType(source, R.id.tb_menu, "field 'tbMenu'", TextView.class);
    target.tbShare = Utils.findRequiredViewAsType(source, R.id.tb_share, "field 'tbShare'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.menu_facebook, "field 'menuFacebook' and method 'onViewClicked'");
    target.menuFacebook = Utils.castView(view, R.id.menu_facebook, "field 'menuFacebook'", NotificationMenuItems.class);
    menuFacebookClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_whatsApp, "field 'menuWhatsApp' and method 'onViewClicked'");
    target.menuWhatsApp = Utils.castView(view, R.id.menu_whatsApp, "field 'menuWhatsApp'", NotificationMenuItems.class);
    menuWhatsAppClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_twitter, "field 'menuTwitter' and method 'onViewClicked'");
    target.menuTwitter = Utils.castView(view, R.id.menu_twitter, "field 'menuTwitter'", NotificationMenuItems.class);
    menuTwitterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second call fails at the check above.
    this.target = null;

    target.menuQq = null;
    target.menuWechat = null;
    target.rlTab = null;
    target.tbBack = null;
    target.tbTitle = null;
    target.tbMenu = null;
    target.tbShare = null;
    target.menuFacebook = null;
    target.menuWhatsApp = null;
    target.menuTwitter = null;

    // Removing each listener drops its captured reference to the activity. Every click-view field
    // was set in the constructor, so none of them is null before the first unbind.
    menuQqClickView.setOnClickListener(null);
    menuQqClickView = null;
    menuWechatClickView.setOnClickListener(null);
    menuWechatClickView = null;
    menuFacebookClickView.setOnClickListener(null);
    menuFacebookClickView = null;
    menuWhatsAppClickView.setOnClickListener(null);
    menuWhatsAppClickView = null;
    menuTwitterClickView.setOnClickListener(null);
    menuTwitterClickView = null;
  }
}
