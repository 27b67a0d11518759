/*
 * Binds WeightAllDataActivity's list, its three tab labels and its three underline views from a
 * layout, and sends clicks on the three tab containers to onViewClicked. Each click goes through a
 * debouncing listener, and each container view is kept in its own field so unbind can detach it.
 * unbind clears the activity's fields and the three listeners, and it throws if called a second
 * time.
 */
package com.lanlador.twear.view.home.weight;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class WeightAllDataActivity_ViewBinding implements Unbinder {
  private WeightAllDataActivity target;

  private View viewAllData;

  private View viewHigh;

  private View viewLow;

  public WeightAllDataActivity_ViewBinding(WeightAllDataActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run, as
    // it does in the activity's initView.
    this(target, target.getWindow().getDecorView());
  }

  public WeightAllDataActivity_ViewBinding(final WeightAllDataActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field name if the id is absent or the view has another
    // type.
    target.elv = Utils.findRequiredViewAsType(source, R.id.elv_weight_all_data, "field 'elv'", ExpandableListView.class);
    target.tvAllData = Utils.findRequiredViewAsType(source, R.id.tv_weight_all_data_text, "field 'tvAllData'", TextView.class);
    target.tvHighData = Utils.findRequiredViewAsType(source, R.id.tv_weight_high_data_text, "field 'tvHighData'", TextView.class);
    target.tvLowData = Utils.findRequiredViewAsType(source, R.id.tv_weight_low_data_text, "field 'tvLowData'", TextView.class);
    // The underline fields are plain View, so no type check is needed and findRequiredView is
    // enough.
    target.vAllDataLine = Utils.findRequiredView(source, R.id.tv_weight_all_data_line, "field 'vAllDataLine'");
    target.vHighLine = Utils.findRequiredView(source, R.id.tv_weight_high_line, "field 'vHighLine'");
    target.vLowLine = Utils.findRequiredView(source, R.id.tv_weight_low_line, "field 'vLowLine'");
    // All three containers call the same handler; onViewClicked tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.ll_weight_all_data, "method 'onViewClicked'");
    viewAllData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weight_high_data, "method 'onViewClicked'");
    viewHigh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weight_low_data, "method 'onViewClicked'");
    viewLow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WeightAllDataActivity target = this.target;
    // Guards against a second unbind after target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elv = null;
    target.tvAllData = null;
    target.tvHighData = null;
    target.tvLowData = null;
    target.vAllDataLine = null;
    target.vHighLine = null;
    target.vLowLine = null;

    // Removing the listeners drops their references to the activity, which each listener holds
    // through the captured target.
    viewAllData.setOnClickListener(null);
    viewAllData = null;
    viewHigh.setOnClickListener(null);
    viewHigh = null;
    viewLow.setOnClickListener(null);
    viewLow = null;
  }
}
