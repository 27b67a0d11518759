/*
 * Wires an HrFragment to its layout using ButterKnife: the constructor looks up each required
 * child view by id, stores it in a fragment field, and routes clicks on two views to the
 * fragment's onClick. unbind must be called once, afterwards, to clear those fields and listeners.
 */
package com.lanlador.twear.view.model;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.lanlador.twear.R;
import com.lanlador.twear.ui.CircularView;
import com.lanlador.twear.ui.items.DataItems;

public class HrFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, so it also marks whether bindings are still
   * active.
   */
  private HrFragment target;

  /**
   * Kept only so unbind can remove the click listener it attached.
   */
  private View view7f0902fe;

  private View view7f0902a5;

  public HrFragment_ViewBinding(final HrFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source, so the layout must contain every bound
    // view.
    target.diData1 = Utils.findRequiredViewAsType(source, R.id.di_data1, "field 'diData1'", DataItems.class);
    target.diData2 = Utils.findRequiredViewAsType(source, R.id.di_data2, "field 'diData2'", DataItems.class);
    target.diData3 = Utils.findRequiredViewAsType(source, R.id.di_data3, "field 'diData3'", DataItems.class);
    // Found once as a plain View, then cast for the field and reused for the click listener.
    view = Utils.findRequiredView(source, R.id.iv_test, "field 'ivTest' and method 'onClick'");
    target.ivTest = Utils.castView(view, R.id.iv_test, "field 'ivTest'", TextView.class);
    view7f0902fe = view;
    // The debouncing listener ignores further clicks until the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cvHr = Utils.findRequiredViewAsType(source, R.id.cv_hr, "field 'cvHr'", CircularView.class);
    target.btTest = Utils.findRequiredViewAsType(source, R.id.bt_test, "field 'btTest'", Button.class);
    target.lcHr = Utils.findRequiredViewAsType(source, R.id.lc_hr, "field 'lcHr'", LineChart.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.idIvFatigue = Utils.findRequiredViewAsType(source, R.id.id_iv_fatigue, "field 'idIvFatigue'", TextView.class);
    target.llFatugue = Utils.findRequiredViewAsType(source, R.id.ll_fatugue, "field 'llFatugue'", LinearLayout.class);
    // Wired for clicks only; no fragment field keeps this view.
    view = Utils.findRequiredView(source, R.id.iv_history, "method 'onClick'");
    view7f0902a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HrFragment target = this.target;
    // A second unbind reaches here with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.diData1 = null;
    target.diData2 = null;
    target.diData3 = null;
    target.ivTest = null;
    target.cvHr = null;
    target.btTest = null;
    target.lcHr = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.tvEmpty = null;
    target.idIvFatigue = null;
    target.llFatugue = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment through these
    // views.
    view7f0902fe.setOnClickListener(null);
    view7f0902fe = null;
    view7f0902a5.setOnClickListener(null);
    view7f0902a5 = null;
  }
}
