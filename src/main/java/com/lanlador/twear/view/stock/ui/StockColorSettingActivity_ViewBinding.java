/*
 * Binds StockColorSettingActivity's label field and sends taps on the menu row to onViewClicked
 * through a debouncing listener. The row itself has no field and is held only so unbind can remove
 * its listener.
 */
package com.lanlador.twear.view.stock.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class StockColorSettingActivity_ViewBinding implements Unbinder {
  private StockColorSettingActivity target;

  private View rlSetMenuView;

  public StockColorSettingActivity_ViewBinding(StockColorSettingActivity target) {
    // The activity's window decor view serves as the root for view lookup.
    this(target, target.getWindow().getDecorView());
  }

  public StockColorSettingActivity_ViewBinding(final StockColorSettingActivity target,
      View source) {
    this.target = target;

    target.tvColorType = Utils.findRequiredViewAsType(source, R.id.tv_stock_color_type, "field 'tvColorType'", TextView.class);
    View view;
    // The row is required only for its click method, so it gets no target field and is kept in
    // rlSetMenuView instead.
    view = Utils.findRequiredView(source, R.id.rl_stock_set_menu, "method 'onViewClicked'");
    rlSetMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StockColorSettingActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvColorType = null;

    rlSetMenuView.setOnClickListener(null);
    rlSetMenuView = null;
  }
}
