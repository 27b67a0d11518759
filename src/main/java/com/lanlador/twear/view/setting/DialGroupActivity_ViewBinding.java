/*
 * Connects DialGroupActivity to its layout. It looks up the pull-to-refresh grid and the back
 * image by id in the given root view, or in the activity's decor view by default. It stores both
 * in the activity's fields and sends back-image clicks to onViewClicked, and unbind clears them
 * once.
 */
package com.lanlador.twear.view.setting;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lanlador.twear.R;

public class DialGroupActivity_ViewBinding implements Unbinder {
  private DialGroupActivity target;

  /**
   * Kept so that unbind can remove the back image's click listener.
   */
  private View view7f090639;

  public DialGroupActivity_ViewBinding(DialGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DialGroupActivity_ViewBinding(final DialGroupActivity target, View source) {
    this.target = target;

    target.mPullRefreshGridView = Utils.findRequiredViewAsType(source, R.id.gv_group, "field 'mPullRefreshGridView'", PullToRefreshGridView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tb_back, "field 'tbBack' and method 'onViewClicked'");
    target.tbBack = Utils.castView(view, R.id.tb_back, "field 'tbBack'", ImageView.class);
    view7f090639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DialGroupActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullRefreshGridView = null;
    target.tbBack = null;

    view7f090639.setOnClickListener(null);
    view7f090639 = null;
  }
}
