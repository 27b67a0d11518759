/*
 * ButterKnife binding for HrCorrectActivity: it looks up a menu text, a RangeSeekbar and two text
 * views by id, by default in the window's decor view, assigns them to the activity, and unbind
 * nulls them again. Calling unbind a second time throws.
 */
package com.lanlador.twear.view.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.jaygoo.widget.RangeSeekbar;

public class HrCorrectActivity_ViewBinding implements Unbinder {
  private HrCorrectActivity target;

  public HrCorrectActivity_ViewBinding(HrCorrectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HrCorrectActivity_ViewBinding(HrCorrectActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view has the
    // wrong type.
    target.tbMenu = Utils.findRequiredViewAsType(source, R.id.tb_menu, "field 'tbMenu'", TextView.class);
    target.rsLight = Utils.findRequiredViewAsType(source, R.id.rs_light, "field 'rsLight'", RangeSeekbar.class);
    target.tvReduce = Utils.findRequiredViewAsType(source, R.id.tv_reduce, "field 'tvReduce'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
  }

  @Override
  public void unbind() {
    HrCorrectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.tbMenu = null;
    target.rsLight = null;
    target.tvReduce = null;
    target.tvAdd = null;
  }
}
