/*
 * Connects the rl_select_video view to target.onViewClicked through a debouncing click listener.
 * The view is looked up in the given source or, by default, in the window's decor view. unbind
 * drops the listener and both references, and a second unbind throws IllegalStateException.
 */
package com.lanlador.twear.video;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class VideoTransferActivity_ViewBinding implements Unbinder {
  private VideoTransferActivity target;

  private View rlSelectVideoClickView;

  public VideoTransferActivity_ViewBinding(VideoTransferActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoTransferActivity_ViewBinding(final VideoTransferActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the source holds no rl_select_video view.
    view = Utils.findRequiredView(source, R.id.rl_select_video, "method 'onViewClicked'");
    rlSelectVideoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoTransferActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    rlSelectVideoClickView.setOnClickListener(null);
    rlSelectVideoClickView = null;
  }
}
