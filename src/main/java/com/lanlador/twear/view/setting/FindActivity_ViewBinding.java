/*
 * Binds FindActivity's find-device button for ButterKnife. The constructor stores the button in
 * the activity's field and sends its debounced clicks to onViewClicked. unbind clears the field
 * and the listener, and may run only once.
 */
package com.lanlador.twear.view.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class FindActivity_ViewBinding implements Unbinder {
  private FindActivity target;

  private View findDeviceButtonClickView;

  public FindActivity_ViewBinding(FindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FindActivity_ViewBinding(final FindActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the id is missing. castView then fails unless the view is a
    // TextView.
    view = Utils.findRequiredView(source, R.id.find_device_button, "field 'findDeviceButton' and method 'onViewClicked'");
    target.findDeviceButton = Utils.castView(view, R.id.find_device_button, "field 'findDeviceButton'", TextView.class);
    findDeviceButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FindActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.findDeviceButton = null;

    findDeviceButtonClickView.setOnClickListener(null);
    findDeviceButtonClickView = null;
  }
}
