/*
 * Connects a MicrocirculationFragment to its layout. The constructor finds each required view in
 * the given source view, stores it in the fragment's fields and hooks the history icon's clicks.
 * unbind clears those fields and the listener. The bindings can be cleared only once, since unbind
 * drops the stored target.
 */
package com.lanlador.twear.view.model;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.lanlador.twear.R;
import com.lanlador.twear.ui.CircularView;
import com.lanlador.twear.ui.items.DataItems;

public class MicrocirculationFragment_ViewBinding implements Unbinder {
  private MicrocirculationFragment target;

  /**
   * Kept apart from the fragment's field so unbind can still detach the listener after ivHistory
   * is cleared.
   */
  private View ivHistoryView;

  public MicrocirculationFragment_ViewBinding(final MicrocirculationFragment target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type, so
    // the layout must hold all ten views.
    target.btMicrocirculationTest = Utils.findRequiredViewAsType(source, R.id.bt_microcirculation_test, "field 'btMicrocirculationTest'", Button.class);
    target.cvMicrocirculation = Utils.findRequiredViewAsType(source, R.id.cv_microcirculation, "field 'cvMicrocirculation'", CircularView.class);
    target.lcMicrocirculation = Utils.findRequiredViewAsType(source, R.id.lc_microcirculation, "field 'lcMicrocirculation'", LineChart.class);
    // Found untyped first so one instance gets both the cast field and the listener.
    View view = Utils.findRequiredView(source, R.id.iv_history, "field 'ivHistory' and method 'onHistoryViewClicked'");
    target.ivHistory = Utils.castView(view, R.id.iv_history, "field 'ivHistory'", ImageView.class);
    ivHistoryView = view;
    // Forwards clicks through the final constructor parameter, not the clearable target field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHistoryViewClicked();
      }
    });
    target.diData1 = Utils.findRequiredViewAsType(source, R.id.di_data1, "field 'diData1'", DataItems.class);
    target.diData2 = Utils.findRequiredViewAsType(source, R.id.di_data2, "field 'diData2'", DataItems.class);
    target.diData3 = Utils.findRequiredViewAsType(source, R.id.di_data3, "field 'diData3'", DataItems.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    MicrocirculationFragment target = this.target;
    // A second call throws here because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btMicrocirculationTest = null;
    target.cvMicrocirculation = null;
    target.lcMicrocirculation = null;
    target.ivHistory = null;
    target.diData1 = null;
    target.diData2 = null;
    target.diData3 = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.tvEmpty = null;

    // Removing the listener drops its reference to the fragment.
    ivHistoryView.setOnClickListener(null);
    ivHistoryView = null;
  }
}
