/*
 * Wires SetTargetWeightActivity's bound fields and its confirm handler to the views of a layout,
 * and releases them again in unbind. The constructor writes each found view straight into the
 * activity's package-visible fields and routes confirm clicks through a debouncing listener to
 * onViewClicked. unbind nulls the same fields and removes that listener, and it may run only once.
 */
package com.lanlador.twear.view.home.weight;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.ui.custom.HorizontalNumberPicker;

public class SetTargetWeightActivity_ViewBinding implements Unbinder {
  private SetTargetWeightActivity target;

  private View viewTargetSure;

  public SetTargetWeightActivity_ViewBinding(SetTargetWeightActivity target) {
    // Searches from the window's decor view, so the content view must already be set, as initView
    // does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public SetTargetWeightActivity_ViewBinding(final SetTargetWeightActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the id is missing or the view has a
    // different type.
    target.tvInitWeight = Utils.findRequiredViewAsType(source, R.id.tv_home_wmi_initial, "field 'tvInitWeight'", TextView.class);
    target.tvTargetWeight = Utils.findRequiredViewAsType(source, R.id.tv_home_wmi_target, "field 'tvTargetWeight'", TextView.class);
    target.rulerInit = Utils.findRequiredViewAsType(source, R.id.hnp_wmi_initial_ruler, "field 'rulerInit'", HorizontalNumberPicker.class);
    target.rulerTarget = Utils.findRequiredViewAsType(source, R.id.hnp_wmi_target_ruler, "field 'rulerTarget'", HorizontalNumberPicker.class);
    view = Utils.findRequiredView(source, R.id.tv_wmi_target_sure, "method 'onViewClicked'");
    // Kept so unbind can remove the click listener.
    viewTargetSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetTargetWeightActivity target = this.target;
    // A second unbind call fails here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInitWeight = null;
    target.tvTargetWeight = null;
    target.rulerInit = null;
    target.rulerTarget = null;

    viewTargetSure.setOnClickListener(null);
    viewTargetSure = null;
  }
}
