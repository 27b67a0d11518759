/*
 * Binds BloodSugarAllDataActivity's list, tab text and underline fields to their layout views, and
 * routes clicks on the three tab containers to onViewClicked. The constructor keeps each clickable
 * container in a field so unbind can remove its listener. unbind clears both the activity fields
 * and those references, and may run only once.
 */
package com.lanlador.twear.view.home.bloodsugar;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class BloodSugarAllDataActivity_ViewBinding implements Unbinder {
  private BloodSugarAllDataActivity target;

  /**
   * Kept only so unbind can detach the click listener; the activity has no field for these
   * containers.
   */
  private View llAllData;

  private View llHighData;

  private View llLowData;

  public BloodSugarAllDataActivity_ViewBinding(BloodSugarAllDataActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BloodSugarAllDataActivity_ViewBinding(final BloodSugarAllDataActivity target,
      View source) {
    this.target = target;

    View view;
    target.elv = Utils.findRequiredViewAsType(source, R.id.elv_bs, "field 'elv'", ExpandableListView.class);
    target.tvAllData = Utils.findRequiredViewAsType(source, R.id.tv_bs_all_data_text, "field 'tvAllData'", TextView.class);
    target.tvHighData = Utils.findRequiredViewAsType(source, R.id.tv_bs_high_data_text, "field 'tvHighData'", TextView.class);
    target.tvLowData = Utils.findRequiredViewAsType(source, R.id.tv_bs_low_data_text, "field 'tvLowData'", TextView.class);
    // The underlines are bound as plain View, so a view of any type with these ids satisfies the
    // lookup.
    target.vAllDataLine = Utils.findRequiredView(source, R.id.tv_bs_all_data_line, "field 'vAllDataLine'");
    target.vHighLine = Utils.findRequiredView(source, R.id.tv_bs_high_line, "field 'vHighLine'");
    target.vLowLine = Utils.findRequiredView(source, R.id.tv_bs_low_line, "field 'vLowLine'");
    // The quoted text names the method in the error raised when this id is missing.
    view = Utils.findRequiredView(source, R.id.ll_bs_all_data, "method 'onViewClicked'");
    llAllData = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been released, which keeps a quick double tap from rebuilding the lists twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes on the clicked view, whose id onViewClicked uses to choose the tab.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bs_high_data, "method 'onViewClicked'");
    llHighData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bs_low_data, "method 'onViewClicked'");
    llLowData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BloodSugarAllDataActivity target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elv = null;
    target.tvAllData = null;
    target.tvHighData = null;
    target.tvLowData = null;
    target.vAllDataLine = null;
    target.vHighLine = null;
    target.vLowLine = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    llAllData.setOnClickListener(null);
    llAllData = null;
    llHighData.setOnClickListener(null);
    llHighData = null;
    llLowData.setOnClickListener(null);
    llLowData = null;
  }
}
