/*
 * Connects a HomeItemAdapter.MyViewHolder to its row by looking up three child views by id and
 * assigning them to the holder's fields. unbind sets those fields back to null. ButterKnife's
 * required lookup throws if an id is missing or has the wrong type, and the quoted field names
 * appear in that error message.
 */
package com.lanlador.twear.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class HomeItemAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private HomeItemAdapter.MyViewHolder target;

  public HomeItemAdapter$MyViewHolder_ViewBinding(HomeItemAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.ivMenuIcon = Utils.findRequiredViewAsType(source, R.id.iv_menu_icon, "field 'ivMenuIcon'", ImageView.class);
    target.tvMenuName = Utils.findRequiredViewAsType(source, R.id.tv_menu_name, "field 'tvMenuName'", TextView.class);
    target.ivMenuLayout = Utils.findRequiredViewAsType(source, R.id.iv_menu_layout, "field 'ivMenuLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeItemAdapter.MyViewHolder target = this.target;
    // Bindings can be cleared only once, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMenuIcon = null;
    target.tvMenuName = null;
    target.ivMenuLayout = null;
  }
}
