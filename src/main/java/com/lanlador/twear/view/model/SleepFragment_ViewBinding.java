/*
 * Binds a SleepFragment's view fields to views found under a layout root, and sends clicks on the
 * history icon to the fragment's onClick. The constructor looks up each view by resource id and
 * assigns it straight to the fragment. unbind undoes this by nulling those fields and removing the
 * click listener. Because unbind clears the stored target first, a second call throws
 * IllegalStateException.
 */
package com.lanlador.twear.view.model;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.ui.ChartView;
import com.lanlador.twear.ui.CircularView;
import com.lanlador.twear.ui.items.DataItems;

public class SleepFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null is how unbind detects bindings already cleared.
   */
  private SleepFragment target;

  /**
   * Keeps the history icon view so unbind can detach its click listener.
   */
  private View view2131296407;

  public SleepFragment_ViewBinding(final SleepFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent under source or the view is not the given class; the quoted text
    // names the field in that error.
    target.diData1 = Utils.findRequiredViewAsType(source, R.id.di_data1, "field 'diData1'", DataItems.class);
    target.diData2 = Utils.findRequiredViewAsType(source, R.id.di_data2, "field 'diData2'", DataItems.class);
    target.diData3 = Utils.findRequiredViewAsType(source, R.id.di_data3, "field 'diData3'", DataItems.class);
    target.cvSleep = Utils.findRequiredViewAsType(source, R.id.cv_sleep, "field 'cvSleep'", CircularView.class);
    target.chartSleep = Utils.findRequiredViewAsType(source, R.id.chart_sleep, "field 'chartSleep'", ChartView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.tvTimeStart = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'tvTimeStart'", TextView.class);
    target.tvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'tvTimeEnd'", TextView.class);
    // These four are bound as plain View, with no type check.
    target.chartNoDataView1 = Utils.findRequiredView(source, R.id.chart_no_data_view_1, "field 'chartNoDataView1'");
    target.chartNoDataView2 = Utils.findRequiredView(source, R.id.chart_no_data_view_2, "field 'chartNoDataView2'");
    target.chartNoDataView3 = Utils.findRequiredView(source, R.id.chart_no_data_view_3, "field 'chartNoDataView3'");
    target.chartNoDataView4 = Utils.findRequiredView(source, R.id.chart_no_data_view_4, "field 'chartNoDataView4'");
    view = Utils.findRequiredView(source, R.id.iv_history, "method 'onClick'");
    view2131296407 = view;
    // The debouncing listener suppresses rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local so the field can be nulled before the view fields are cleared.
    SleepFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.diData1 = null;
    target.diData2 = null;
    target.diData3 = null;
    target.cvSleep = null;
    target.chartSleep = null;
    target.tvEmpty = null;
    target.tvTimeStart = null;
    target.tvTimeEnd = null;
    target.chartNoDataView1 = null;
    target.chartNoDataView2 = null;
    target.chartNoDataView3 = null;
    target.chartNoDataView4 = null;

    // Removing the listener drops the anonymous listener's captured reference to the fragment.
    view2131296407.setOnClickListener(null);
    view2131296407 = null;
  }
}
