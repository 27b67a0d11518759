/*
 * Connects a BpFragment to views in its layout: the constructor looks up each required view by id,
 * assigns it to a field of the fragment, and routes clicks on the history icon to the fragment's
 * onClick. unbind reverses this by clearing those fields and the listener, and it may run only
 * once per binding.
 */
package com.lanlador.twear.view.model;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.lanlador.twear.R;
import com.lanlador.twear.ui.CircularView;
import com.lanlador.twear.ui.items.DataItems;

public class BpFragment_ViewBinding implements Unbinder {
  private BpFragment target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View ivHistory;

  public BpFragment_ViewBinding(final BpFragment target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has the wrong type, this throws, and the quoted text names
    // the field in the error.
    target.diData1 = Utils.findRequiredViewAsType(source, R.id.di_data1, "field 'diData1'", DataItems.class);
    target.diData2 = Utils.findRequiredViewAsType(source, R.id.di_data2, "field 'diData2'", DataItems.class);
    target.diData3 = Utils.findRequiredViewAsType(source, R.id.di_data3, "field 'diData3'", DataItems.class);
    target.cvBp = Utils.findRequiredViewAsType(source, R.id.cv_bp, "field 'cvBp'", CircularView.class);
    target.bcBp = Utils.findRequiredViewAsType(source, R.id.bc_bp, "field 'bcBp'", BarChart.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_history, "method 'onClick'");
    ivHistory = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared first, a second unbind call fails at the check above.
    this.target = null;

    target.diData1 = null;
    target.diData2 = null;
    target.diData3 = null;
    target.cvBp = null;
    target.bcBp = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.tvEmpty = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    ivHistory.setOnClickListener(null);
    ivHistory = null;
  }
}
