/*
 * Wires the six clickable rows of SelectPhoneModelDialog's layout to its onClicked method and
 * later undoes it. The constructor looks up each row by id in the given root view, stores it in
 * its own field and sets a debouncing listener that forwards the tapped view, so onClicked can
 * switch on its id. unbind drops the dialog reference and clears every listener once.
 */
package com.lanlador.twear.view.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class SelectPhoneModelDialog_ViewBinding implements Unbinder {
  private SelectPhoneModelDialog target;

  private View view2131298428;
  private View view2131298432;
  private View view2131298429;
  private View view2131298431;
  private View view2131298430;
  private View view2131298456;

  public SelectPhoneModelDialog_ViewBinding(SelectPhoneModelDialog target) {
    // Uses the dialog window's decor view as root, which only holds the rows after setContentView
    // has run.
    this(target, target.getWindow().getDecorView());
  }

  public SelectPhoneModelDialog_ViewBinding(final SelectPhoneModelDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup uses findRequiredView, which fails at bind time if the layout lacks the id; the
    // string names the method for that message.
    view = Utils.findRequiredView(source, R.id.rl_phone_model_huawei, "method 'onClicked'");
    view2131298428 = view;
    // The debouncing listener drops clicks that follow too soon after another, so one quick double
    // tap cannot report a model twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone_model_xiaomi, "method 'onClicked'");
    view2131298432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone_model_oppo, "method 'onClicked'");
    view2131298429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone_model_vivo, "method 'onClicked'");
    view2131298431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone_model_samsung, "method 'onClicked'");
    view2131298430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_model_cancel, "method 'onClicked'");
    view2131298456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target first makes it the bound flag; a second call throws here instead of touching
    // the already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131298428.setOnClickListener(null);
    view2131298428 = null;
    view2131298432.setOnClickListener(null);
    view2131298432 = null;
    view2131298429.setOnClickListener(null);
    view2131298429 = null;
    view2131298431.setOnClickListener(null);
    view2131298431 = null;
    view2131298430.setOnClickListener(null);
    view2131298430 = null;
    view2131298456.setOnClickListener(null);
    view2131298456 = null;
  }
}
