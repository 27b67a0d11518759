/*
 * Connects StockAddActivity's fields to views in its layout and routes taps on the search text to
 * onViewClicked through a debouncing listener. unbind clears those fields and the listener and can
 * run only once.
 */
package com.lanlador.twear.view.stock.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class StockAddActivity_ViewBinding implements Unbinder {
  private StockAddActivity target;

  private View tvSearchView;

  public StockAddActivity_ViewBinding(StockAddActivity target) {
    // With no view given, the activity's window decor view is used as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public StockAddActivity_ViewBinding(final StockAddActivity target, View source) {
    this.target = target;

    target.rvAddData = Utils.findRequiredViewAsType(source, R.id.rv_stock_add_data, "field 'rvAddData'", RecyclerView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_stock_add_search, "field 'etContent'", EditText.class);
    View view;
    // The search view is looked up once and serves as both the tvSearch field and the click
    // target, so it is kept in tvSearchView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_stock_add_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_stock_add_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StockAddActivity target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAddData = null;
    target.etContent = null;
    target.tvSearch = null;

    // Removes the click listener so the view no longer calls back into the activity.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
