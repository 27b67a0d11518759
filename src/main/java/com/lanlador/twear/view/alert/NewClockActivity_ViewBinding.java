/*
 * Wires NewClockActivity's views from a root view and undoes that wiring. The one-argument
 * constructor uses the window's decor view as the root. The other constructor looks up each
 * required view by id, stores it in the activity's fields, and puts a debounced listener on
 * tb_share that calls onClick. unbind clears the fields and the listener.
 */
package com.lanlador.twear.view.alert;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class NewClockActivity_ViewBinding implements Unbinder {
  private NewClockActivity target;

  /**
   * Kept so that unbind can detach the click listener after the activity's own field has been
   * cleared.
   */
  private View tbShareView;

  public NewClockActivity_ViewBinding(NewClockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewClockActivity_ViewBinding(final NewClockActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tb_share, "field 'tbShare' and method 'onClick'");
    target.tbShare = Utils.castView(view, R.id.tb_share, "field 'tbShare'", ImageView.class);
    tbShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.rlClockList = Utils.findRequiredViewAsType(source, R.id.rl_clock_list, "field 'rlClockList'", RecyclerView.class);
    target.ivClock = Utils.findRequiredViewAsType(source, R.id.iv_clock, "field 'ivClock'", ImageView.class);
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
  }

  @Override
  public void unbind() {
    NewClockActivity target = this.target;
    // The first call sets target to null, so any later unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbShare = null;
    target.rlClockList = null;
    target.ivClock = null;
    target.tvExplain = null;

    tbShareView.setOnClickListener(null);
    tbShareView = null;
  }
}
