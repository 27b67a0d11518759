/*
 * Assigns SportAskExceptionActivity's three page layouts to its fields and routes taps on tb_share
 * to the activity's onClick. unbind undoes both and throws if called twice.
 */
package com.lanlador.twear.view.helpfeedback.sport;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class SportAskExceptionActivity_ViewBinding implements Unbinder {
  private SportAskExceptionActivity target;

  private View tbShareClickView;

  public SportAskExceptionActivity_ViewBinding(SportAskExceptionActivity target) {
    // Uses the window's decor view, so the activity's content view must already be set, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public SportAskExceptionActivity_ViewBinding(final SportAskExceptionActivity target, View source) {
    this.target = target;

    View view;
    target.ask1Page = Utils.findRequiredViewAsType(source, R.id.ll_help_sport_ask1_page, "field 'ask1Page'", LinearLayout.class);
    target.ask2Page = Utils.findRequiredViewAsType(source, R.id.ll_help_sport_ask2_page, "field 'ask2Page'", LinearLayout.class);
    target.ask3Page = Utils.findRequiredViewAsType(source, R.id.ll_help_sport_ask3_page, "field 'ask3Page'", LinearLayout.class);
    // The share view gets a listener but no activity field. It is stored only so unbind can detach
    // it.
    view = Utils.findRequiredView(source, R.id.tb_share, "method 'onClick'");
    tbShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SportAskExceptionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ask1Page = null;
    target.ask2Page = null;
    target.ask3Page = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    tbShareClickView.setOnClickListener(null);
    tbShareClickView = null;
  }
}
