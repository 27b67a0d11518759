/*
 * Binds CardListActivity's RecyclerView and toolbar icon, wires the icon's clicks to the
 * activity's no-argument onClick, and undoes both in unbind. unbind throws if it is called a
 * second time, because the first call nulls target.
 */
package com.lanlador.twear.view.setting;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class CardListActivity_ViewBinding implements Unbinder {
  private CardListActivity target;

  private View tbShareClickView;

  public CardListActivity_ViewBinding(CardListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CardListActivity_ViewBinding(final CardListActivity target, View source) {
    this.target = target;

    View view;
    // The list view gets no listener here; item clicks go through the adapter that the activity
    // sets.
    target.rlCardList = Utils.findRequiredViewAsType(source, R.id.rl_card_list, "field 'rlCardList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tb_share, "field 'tbShare' and method 'onClick'");
    target.tbShare = Utils.castView(view, R.id.tb_share, "field 'tbShare'", ImageView.class);
    tbShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    CardListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlCardList = null;
    target.tbShare = null;

    // Detaching the listener drops its reference to the activity.
    tbShareClickView.setOnClickListener(null);
    tbShareClickView = null;
  }
}
