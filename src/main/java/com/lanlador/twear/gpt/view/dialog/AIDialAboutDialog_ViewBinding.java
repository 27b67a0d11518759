/*
 * Connects AIDialAboutDialog to its layout. The constructor finds the content text view and the OK
 * button inside a source view, stores the text view on the dialog and sends OK clicks to
 * onViewClicked. unbind undoes both steps and can run only once.
 */
package com.lanlador.twear.gpt.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class AIDialAboutDialog_ViewBinding implements Unbinder {
  private AIDialAboutDialog target;

  private View view7f090a54;

  public AIDialAboutDialog_ViewBinding(AIDialAboutDialog target) {
    // The search starts at the window's decor view, so the dialog's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public AIDialAboutDialog_ViewBinding(final AIDialAboutDialog target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_ai_dial_about_dialog_content, "field 'tvContent'", TextView.class);
    // If the layout has no such button this throws instead of returning null.
    view = Utils.findRequiredView(source, R.id.tv_ai_dial_about_dialog_ok, "method 'onViewClicked'");
    view7f090a54 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AIDialAboutDialog target = this.target;
    // A second unbind fails this check, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;

    // Removing the listener drops its reference to the dialog.
    view7f090a54.setOnClickListener(null);
    view7f090a54 = null;
  }
}
