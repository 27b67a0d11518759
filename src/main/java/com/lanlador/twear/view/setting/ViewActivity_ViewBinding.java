/*
 * Binds ViewActivity's RecyclerView and TextView fields from the window's decor view, with no
 * click handling. Because there are no listeners, unbind only nulls the two fields and the target
 * reference, and a second unbind throws.
 */
package com.lanlador.twear.view.setting;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class ViewActivity_ViewBinding implements Unbinder {
  private ViewActivity target;

  public ViewActivity_ViewBinding(ViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ViewActivity_ViewBinding(ViewActivity target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing from the layout or the view is not of the requested
    // class.
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rvView'", RecyclerView.class);
    target.tbMenu = Utils.findRequiredViewAsType(source, R.id.tb_menu, "field 'tbMenu'", TextView.class);
  }

  @Override
  public void unbind() {
    ViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvView = null;
    target.tbMenu = null;
  }
}
