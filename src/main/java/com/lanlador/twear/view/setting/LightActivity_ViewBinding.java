/*
 * Looks up the seven brightness-screen views of LightActivity by id and assigns them to its
 * fields. Unbind sets all seven back to null. No click listeners are attached by this class.
 */
package com.lanlador.twear.view.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.jaygoo.widget.RangeSeekbar;

public class LightActivity_ViewBinding implements Unbinder {
  private LightActivity target;

  public LightActivity_ViewBinding(LightActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LightActivity_ViewBinding(LightActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from the layout or the view has a
    // different type. A layout change that drops or retypes one of these views therefore fails at
    // bind time rather than later.
    target.tvLightNum = Utils.findRequiredViewAsType(source, R.id.tv_light_num, "field 'tvLightNum'", TextView.class);
    target.rsLight = Utils.findRequiredViewAsType(source, R.id.rs_light, "field 'rsLight'", RangeSeekbar.class);
    target.tvReduce = Utils.findRequiredViewAsType(source, R.id.tv_reduce, "field 'tvReduce'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'tbBack'", ImageView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.rgLight = Utils.findRequiredViewAsType(source, R.id.rg_light, "field 'rgLight'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    LightActivity target = this.target;
    // The target reference is cleared first, so any call after the first unbind hits this check
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLightNum = null;
    target.rsLight = null;
    target.tvReduce = null;
    target.tvAdd = null;
    target.tbBack = null;
    target.tbTitle = null;
    target.rgLight = null;
  }
}
