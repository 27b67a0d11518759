/*
 * Connects GPTToDoList's annotated view fields and its clicked handler to views found under a root
 * view, and undoes that on unbind. The one-argument constructor uses the activity window's decor
 * view as the root. Each of the three clickable views gets a DebouncingOnClickListener that
 * forwards to clicked. Each is kept in a field so unbind can remove its listener.
 */
package com.lanlador.twear.gpt.view;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class GPTToDoList_ViewBinding implements Unbinder {
  private GPTToDoList target;

  private View view7f0909f6;

  private View view7f090c89;

  private View view7f090c84;

  public GPTToDoList_ViewBinding(GPTToDoList target) {
    this(target, target.getWindow().getDecorView());
  }

  public GPTToDoList_ViewBinding(final GPTToDoList target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw when an id is missing, so the layout must contain every
    // bound id.
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_to_do_list, "field 'lvList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'tvManage' and method 'clicked'");
    target.tvManage = Utils.castView(view, R.id.tb_menu, "field 'tvManage'", TextView.class);
    view7f0909f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_do_select_all, "field 'tvSelect' and method 'clicked'");
    target.tvSelect = Utils.castView(view, R.id.tv_to_do_select_all, "field 'tvSelect'", TextView.class);
    view7f090c89 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    target.rlManage = Utils.findRequiredViewAsType(source, R.id.rl_to_do_list_manage, "field 'rlManage'", RelativeLayout.class);
    // The batch-delete view only needs a click listener, so it is neither cast nor stored on the
    // target.
    view = Utils.findRequiredView(source, R.id.tv_to_do_batch_delete, "method 'clicked'");
    view7f090c84 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GPTToDoList target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvList = null;
    target.tvManage = null;
    target.tvSelect = null;
    target.rlManage = null;

    // Removing the listeners stops the views from calling back into the activity.
    view7f0909f6.setOnClickListener(null);
    view7f0909f6 = null;
    view7f090c89.setOnClickListener(null);
    view7f090c89 = null;
    view7f090c84.setOnClickListener(null);
    view7f090c84 = null;
  }
}
