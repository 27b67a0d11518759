/*
 * Binds an AlertActivity to its layout. Ten required views are looked up from a root view and
 * written into the activity's fields, and the five menu rows also get click listeners that forward
 * to target.onClick, which dispatches on the clicked view's id. The five clickable views are kept
 * here too, so unbind can remove their listeners. unbind clears every bound field and listener and
 * may run only once.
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

public class AlertActivity_ViewBinding implements Unbinder {
  private AlertActivity target;

  private View view7f0903f0;

  private View view7f0903fb;

  private View view7f0903cf;

  private View view7f0903c7;

  private View view7f0903dc;

  public AlertActivity_ViewBinding(AlertActivity target) {
    // Searching from the window's decor view means the layout must already be set. AlertActivity
    // calls setContentView before binding in initView.
    this(target, target.getWindow().getDecorView());
  }

  public AlertActivity_ViewBinding(final AlertActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and it names the field
    // in the message. A layout change therefore fails at bind time rather than later with a null.
    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'tbBack'", ImageView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", MarqueeTextView.class);
    target.tbMenu = Utils.findRequiredViewAsType(source, R.id.tb_menu, "field 'tbMenu'", TextView.class);
    target.tbShare = Utils.findRequiredViewAsType(source, R.id.tb_share, "field 'tbShare'", ImageView.class);
    target.rlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rlTab'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.menu_phone, "field 'menuPhone' and method 'onClick'");
    target.menuPhone = Utils.castView(view, R.id.menu_phone, "field 'menuPhone'", NotificationMenuItems.class);
    view7f0903f0 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap opens the target screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_sms, "field 'menuSms' and method 'onClick'");
    target.menuSms = Utils.castView(view, R.id.menu_sms, "field 'menuSms'", NotificationMenuItems.class);
    view7f0903fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_clock, "field 'menuClock' and method 'onClick'");
    target.menuClock = Utils.castView(view, R.id.menu_clock, "field 'menuClock'", NotificationMenuItems.class);
    view7f0903cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_app, "field 'menuApp' and method 'onClick'");
    target.menuApp = Utils.castView(view, R.id.menu_app, "field 'menuApp'", NotificationMenuItems.class);
    view7f0903c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_health, "field 'menuHealth' and method 'onClick'");
    target.menuHealth = Utils.castView(view, R.id.menu_health, "field 'menuHealth'", NotificationMenuItems.class);
    view7f0903dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AlertActivity target = this.target;
    // Calling unbind twice throws. The target is cleared first so this check catches the next
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbBack = null;
    target.tbTitle = null;
    target.tbMenu = null;
    target.tbShare = null;
    target.rlTab = null;
    target.menuPhone = null;
    target.menuSms = null;
    target.menuClock = null;
    target.menuApp = null;
    target.menuHealth = null;

    // Listeners are removed as well as fields nulled. Each anonymous listener holds the activity,
    // and it would keep the activity reachable for as long as the view stays referenced.
    view7f0903f0.setOnClickListener(null);
    view7f0903f0 = null;
    view7f0903fb.setOnClickListener(null);
    view7f0903fb = null;
    view7f0903cf.setOnClickListener(null);
    view7f0903cf = null;
    view7f0903c7.setOnClickListener(null);
    view7f0903c7 = null;
    view7f0903dc.setOnClickListener(null);
    view7f0903dc = null;
  }
}
