/*
 * Binds the six views of the period settings screen to the activity's fields. Clicks on four of
 * those views go to the activity's single onViewClicked handler, which switches on the view ID.
 * unbind clears the fields and detaches those click listeners, and it may run only once.
 */
package com.lanlador.twear.view.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.ui.items.MenuWomanItems;

public class WomanActivity_ViewBinding implements Unbinder {
  private WomanActivity target;

  /**
   * The four clickable views are kept here because unbind must reach them again to remove their
   * listeners after the target's fields are nulled.
   */
  private View tbMenuClickable;
  private View menuDayClickable;
  private View menuPeriodClickable;
  private View menuLastClickable;

  public WomanActivity_ViewBinding(WomanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WomanActivity_ViewBinding(final WomanActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'tbMenu' and method 'onViewClicked'");
    target.tbMenu = Utils.castView(view, R.id.tb_menu, "field 'tbMenu'", TextView.class);
    tbMenuClickable = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid double
    // tap on save runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view is looked up once and used for both the typed field and the listener, so the field
    // and the clickable reference point to the same view.
    view = Utils.findRequiredView(source, R.id.menu_day, "field 'menuDay' and method 'onViewClicked'");
    target.menuDay = Utils.castView(view, R.id.menu_day, "field 'menuDay'", MenuWomanItems.class);
    menuDayClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_period, "field 'menuPeriod' and method 'onViewClicked'");
    target.menuPeriod = Utils.castView(view, R.id.menu_period, "field 'menuPeriod'", MenuWomanItems.class);
    menuPeriodClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_last, "field 'menuLast' and method 'onViewClicked'");
    target.menuLast = Utils.castView(view, R.id.menu_last, "field 'menuLast'", MenuWomanItems.class);
    menuLastClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views take no clicks, so they are only looked up and cast.
    target.tvLastHint = Utils.findRequiredViewAsType(source, R.id.tv_last_hint, "field 'tvLastHint'", TextView.class);
    target.tvLastSplitLine = Utils.findRequiredViewAsType(source, R.id.tv_last_split_line, "field 'tvLastSplitLine'", TextView.class);
  }

  @Override
  public void unbind() {
    WomanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbMenu = null;
    target.menuDay = null;
    target.menuPeriod = null;
    target.menuLast = null;
    target.tvLastHint = null;
    target.tvLastSplitLine = null;

    // Clearing each listener drops the view's reference to the anonymous listener, which holds the
    // activity.
    tbMenuClickable.setOnClickListener(null);
    tbMenuClickable = null;
    menuDayClickable.setOnClickListener(null);
    menuDayClickable = null;
    menuPeriodClickable.setOnClickListener(null);
    menuPeriodClickable = null;
    menuLastClickable.setOnClickListener(null);
    menuLastClickable = null;
  }
}
