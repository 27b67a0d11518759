/*
 * Connects ChangeUsernameActivity to its layout. The constructor stores four views into the
 * activity's fields and sends tb_menu clicks to onClick. unbind, which may be called only once,
 * clears those fields and detaches the listener.
 */
package com.lanlador.twear.view.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.lanlador.twear.R;
import com.lanlador.twear.ui.MarqueeTextView;

public class ChangeUsernameActivity_ViewBinding implements Unbinder {
  private ChangeUsernameActivity target;

  private View viewTbMenu;

  /**
   * Uses the window's decor view as the source, so it finds the views only after the activity has
   * set its content view.
   */
  public ChangeUsernameActivity_ViewBinding(ChangeUsernameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeUsernameActivity_ViewBinding(final ChangeUsernameActivity target, View source) {
    this.target = target;

    View view;
    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'tbBack'", ImageView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", MarqueeTextView.class);
    target.rlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rlTab'", LinearLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // Bound for its click only. viewTbMenu keeps it so that unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onClick'");
    viewTbMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeUsernameActivity target = this.target;
    // A repeated unbind throws instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbBack = null;
    target.tbTitle = null;
    target.rlTab = null;
    target.etName = null;

    // The anonymous listener captures the activity. Clearing it drops that reference from the
    // view.
    viewTbMenu.setOnClickListener(null);
    viewTbMenu = null;
  }
}
