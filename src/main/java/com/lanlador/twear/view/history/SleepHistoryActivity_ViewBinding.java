/*
 * Connects the views of a sleep history screen to fields of SleepHistoryActivity and later
 * releases them. Either constructor looks up every field's view by id under a root view. unbind
 * then nulls the same fields and the stored target, and can succeed only once per binding object.
 */
package com.lanlador.twear.view.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.lanlador.twear.R;
import com.lanlador.twear.ui.CircularView;
import com.lanlador.twear.ui.items.DataItems;

public class SleepHistoryActivity_ViewBinding implements Unbinder {
  private SleepHistoryActivity target;

  public SleepHistoryActivity_ViewBinding(SleepHistoryActivity target) {
    // The window's decor view is used as the root so the activity's whole layout is searched; its
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SleepHistoryActivity_ViewBinding(SleepHistoryActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent under source or its view is
    // not of the given class.
    target.cvHistorySleep = Utils.findRequiredViewAsType(source, R.id.cv_history_sleep, "field 'cvHistorySleep'", CircularView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.diData1 = Utils.findRequiredViewAsType(source, R.id.di_data1, "field 'diData1'", DataItems.class);
    target.diData2 = Utils.findRequiredViewAsType(source, R.id.di_data2, "field 'diData2'", DataItems.class);
    target.diData3 = Utils.findRequiredViewAsType(source, R.id.di_data3, "field 'diData3'", DataItems.class);
    target.bcHistorySleep = Utils.findRequiredViewAsType(source, R.id.bc_history_sleep, "field 'bcHistorySleep'", BarChart.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.tb_share, "field 'ivShare'", ImageView.class);
  }

  @Override
  public void unbind() {
    SleepHistoryActivity target = this.target;
    // A second unbind call lands here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means this binding no longer keeps the activity reachable.
    this.target = null;

    target.cvHistorySleep = null;
    target.tvMonth = null;
    target.diData1 = null;
    target.diData2 = null;
    target.diData3 = null;
    target.bcHistorySleep = null;
    target.tvEmpty = null;
    target.ivShare = null;
  }
}
