/*
 * Connects StockMarketActivity's annotated view fields and its click handler to views under a root
 * view, and undoes this on unbind. The one-argument constructor uses the window's decor view as
 * that root. Each required lookup fails if the view is missing or has the wrong type. Both the add
 * view and the colour-setting view forward clicks to onViewClicked through a debouncing listener.
 * unbind nulls the fields and removes the listeners.
 */
package com.lanlador.twear.view.stock;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.view.stock.view.SlideRecyclerView;

public class StockMarketActivity_ViewBinding implements Unbinder {
  private StockMarketActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View view7f08027b;

  private View view7f080280;

  public StockMarketActivity_ViewBinding(StockMarketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StockMarketActivity_ViewBinding(final StockMarketActivity target, View source) {
    this.target = target;

    View view;
    target.refresh = Utils.findRequiredViewAsType(source, R.id.sr_stock_market_refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_stock_market_no_data, "field 'ivNoData'", ImageView.class);
    target.rcData = Utils.findRequiredViewAsType(source, R.id.rc_stock_data, "field 'rcData'", SlideRecyclerView.class);
    target.stockTip = Utils.findRequiredViewAsType(source, R.id.stock_tip, "field 'stockTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_stock_market_add, "method 'onViewClicked'");
    view7f08027b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_share, "method 'onViewClicked'");
    view7f080280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StockMarketActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.ivNoData = null;
    target.rcData = null;
    target.stockTip = null;

    view7f08027b.setOnClickListener(null);
    view7f08027b = null;
    view7f080280.setOnClickListener(null);
    view7f080280 = null;
  }
}
