/*
 * Connects a ProduceFragment to its layout by looking up seven required views by id and storing
 * each in the matching fragment field, and unbind nulls those fields again. No listeners are
 * attached here; ProduceFragment sets its own in initListener.
 */
package com.lanlador.twear.gpt.model;

import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class ProduceFragment_ViewBinding implements Unbinder {
  private ProduceFragment target;

  public ProduceFragment_ViewBinding(ProduceFragment target, View source) {
    this.target = target;

    target.rgProduce = Utils.findRequiredViewAsType(source, R.id.rg_produce, "field 'rgProduce'", RadioGroup.class);
    target.rgAll = Utils.findRequiredViewAsType(source, R.id.rb_produce_all, "field 'rgAll'", RadioButton.class);
    target.rgPopular = Utils.findRequiredViewAsType(source, R.id.rb_produce_popular, "field 'rgPopular'", RadioButton.class);
    target.rgWork = Utils.findRequiredViewAsType(source, R.id.rb_produce_work, "field 'rgWork'", RadioButton.class);
    target.rgAmuse = Utils.findRequiredViewAsType(source, R.id.rb_produce_amuse, "field 'rgAmuse'", RadioButton.class);
    target.gvProduce = Utils.findRequiredViewAsType(source, R.id.gv_produce, "field 'gvProduce'", GridView.class);
    target.tvNoSlide = Utils.findRequiredViewAsType(source, R.id.tv_no_slide, "field 'tvNoSlide'", TextView.class);
  }

  @Override
  public void unbind() {
    ProduceFragment target = this.target;
    // unbind works once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgProduce = null;
    target.rgAll = null;
    target.rgPopular = null;
    target.rgWork = null;
    target.rgAmuse = null;
    target.gvProduce = null;
    target.tvNoSlide = null;
  }
}
