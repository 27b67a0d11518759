/*
 * Binds the views of a step-history screen onto fields of its activity, then clears them again.
 * The constructor finds each view by resource id under a root view and assigns it with a type
 * check. unbind nulls the same fields so the activity stops holding the views.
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

public class StepHistoryActivity_ViewBinding implements Unbinder {
  private StepHistoryActivity target;

  /**
   * Uses the window's decor view as the search root, so every bound view must be in the activity's
   * window.
   */
  public StepHistoryActivity_ViewBinding(StepHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StepHistoryActivity_ViewBinding(StepHistoryActivity target, View source) {
    this.target = target;

    // Fails if the id is absent or the view has another type; the string names the field in that
    // error.
    target.cvHistoryStep = Utils.findRequiredViewAsType(source, R.id.cv_history_step, "field 'cvHistoryStep'", CircularView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.diData1 = Utils.findRequiredViewAsType(source, R.id.di_data1, "field 'diData1'", DataItems.class);
    target.diData2 = Utils.findRequiredViewAsType(source, R.id.di_data2, "field 'diData2'", DataItems.class);
    target.diData3 = Utils.findRequiredViewAsType(source, R.id.di_data3, "field 'diData3'", DataItems.class);
    target.bcHistoryStep = Utils.findRequiredViewAsType(source, R.id.bc_history_step, "field 'bcHistoryStep'", BarChart.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.tb_share, "field 'ivShare'", ImageView.class);
  }

  @Override
  public void unbind() {
    StepHistoryActivity target = this.target;
    // A second call throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvHistoryStep = null;
    target.tvMonth = null;
    target.diData1 = null;
    target.diData2 = null;
    target.diData3 = null;
    target.bcHistoryStep = null;
    target.tvEmpty = null;
    target.ivShare = null;
  }
}
