/*
 * Connects the three rows of SelectDailMode's layout to its onClicked method and later detaches
 * them. The constructor looks up each row, keeps it in a field and installs a debouncing listener
 * forwarding the tapped view; unbind clears the listeners.
 */
package com.lanlador.twear.view.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class SelectDailMode_ViewBinding implements Unbinder {
  private SelectDailMode target;

  private View view2131298206;
  private View view2131298216;
  private View view2131298218;

  public SelectDailMode_ViewBinding(SelectDailMode target) {
    // The single-argument form searches the dialog window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SelectDailMode_ViewBinding(final SelectDailMode target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the layout lacks the row, so a missing id shows up at bind time
    // rather than on click.
    view = Utils.findRequiredView(source, R.id.rl_camera_select, "method 'onClicked'");
    view2131298216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_album_select, "method 'onClicked'");
    view2131298206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cancel_select, "method 'onClicked'");
    view2131298218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled first and acts as the bound flag, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131298216.setOnClickListener(null);
    view2131298216 = null;
    view2131298206.setOnClickListener(null);
    view2131298206 = null;
    view2131298218.setOnClickListener(null);
    view2131298218 = null;
  }
}
