/*
 * Fills an EcgRePlayHistoryActivity's view fields with views looked up by ID under a root view,
 * and sets them back to null on unbind. The one-argument constructor uses the window's decor view
 * as that root.
 */
package com.lanlador.twear.view.history;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.ui.chars.LeftLine;
import com.warkiz.widget.IndicatorSeekBar;

public class EcgRePlayHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private EcgRePlayHistoryActivity target;

  public EcgRePlayHistoryActivity_ViewBinding(EcgRePlayHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EcgRePlayHistoryActivity_ViewBinding(EcgRePlayHistoryActivity target, View source) {
    this.target = target;

    // Each required lookup fails, naming the field, if the ID is absent or the view is another
    // type.
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", RecyclerView.class);
    target.pb_loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'pb_loading'", ProgressBar.class);
    target.indicatorSeekBar = Utils.findRequiredViewAsType(source, R.id.i_seekbar, "field 'indicatorSeekBar'", IndicatorSeekBar.class);
    target.leftLine = Utils.findRequiredViewAsType(source, R.id.ll_leftline, "field 'leftLine'", LeftLine.class);
  }

  @Override
  public void unbind() {
    EcgRePlayHistoryActivity target = this.target;
    // A second unbind call throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views.
    target.rvHistory = null;
    target.pb_loading = null;
    target.indicatorSeekBar = null;
    target.leftLine = null;
  }
}
