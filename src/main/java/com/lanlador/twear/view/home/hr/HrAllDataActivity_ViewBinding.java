/*
 * Connects HrAllDataActivity's annotated fields and click handler to views in a layout, using
 * ButterKnife's lookup helpers. The constructor finds each required view by id and stores it in
 * the activity's fields. It also attaches a DebouncingOnClickListener to the three tab containers
 * that forwards to onViewClicked, and keeps those three views so unbind can detach their
 * listeners. unbind nulls every field it set and may be called only once.
 */
package com.lanlador.twear.view.home.hr;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class HrAllDataActivity_ViewBinding implements Unbinder {
  private HrAllDataActivity target;

  private View llAllData;

  private View llHighData;

  private View llLowData;

  public HrAllDataActivity_ViewBinding(HrAllDataActivity target) {
    // Defaults the lookup root to the window's decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public HrAllDataActivity_ViewBinding(final HrAllDataActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // name is used in that error message.
    target.elv = Utils.findRequiredViewAsType(source, R.id.elv_hr_all_data, "field 'elv'", ExpandableListView.class);
    target.tvAllData = Utils.findRequiredViewAsType(source, R.id.tv_hr_all_data_text, "field 'tvAllData'", TextView.class);
    target.tvHighData = Utils.findRequiredViewAsType(source, R.id.tv_hr_high_data_text, "field 'tvHighData'", TextView.class);
    target.tvLowData = Utils.findRequiredViewAsType(source, R.id.tv_hr_low_data_text, "field 'tvLowData'", TextView.class);
    target.vAllDataLine = Utils.findRequiredView(source, R.id.tv_hr_all_data_line, "field 'vAllDataLine'");
    target.vHighLine = Utils.findRequiredView(source, R.id.tv_hr_high_line, "field 'vHighLine'");
    target.vLowLine = Utils.findRequiredView(source, R.id.tv_hr_low_line, "field 'vLowLine'");
    view = Utils.findRequiredView(source, R.id.ll_hr_all_data, "method 'onViewClicked'");
    // Kept so unbind can remove this listener.
    llAllData = view;
    // The debouncing listener ignores clicks that come in quick succession, so rapid taps on a tab
    // trigger a single rebuild.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hr_high_data, "method 'onViewClicked'");
    llHighData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hr_low_data, "method 'onViewClicked'");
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
    HrAllDataActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elv = null;
    target.tvAllData = null;
    target.tvHighData = null;
    target.tvLowData = null;
    target.vAllDataLine = null;
    target.vHighLine = null;
    target.vLowLine = null;

    llAllData.setOnClickListener(null);
    llAllData = null;
    llHighData.setOnClickListener(null);
    llHighData = null;
    llLowData.setOnClickListener(null);
    llLowData = null;
  }
}
