/*
 * Connects LangueActivity's menu text and language list to their views by id, and clears those
 * fields again on unbind.
 */
package com.lanlador.twear.view.setting;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class LangueActivity_ViewBinding implements Unbinder {
  private LangueActivity target;

  public LangueActivity_ViewBinding(LangueActivity target) {
    // Uses the window's decor view, so the layout must already be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public LangueActivity_ViewBinding(LangueActivity target, View source) {
    this.target = target;

    target.tbMenu = Utils.findRequiredViewAsType(source, R.id.tb_menu, "field 'tbMenu'", TextView.class);
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rv_langue, "field 'rvView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LangueActivity target = this.target;
    // A second unbind throws here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbMenu = null;
    target.rvView = null;
  }
}
