/*
 * Binds the four views of a TravelModeChoiceDialog's layout to its fields and sends clicks on each
 * to the dialog's onClick, which picks the action from the view's id. unbind nulls the dialog's
 * fields and removes the listeners. It may run once; a second call throws because target is
 * already cleared.
 */
package com.lanlador.twear.view.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class TravelModeChoiceDialog_ViewBinding implements Unbinder {
  private TravelModeChoiceDialog target;

  /**
   * Held separately from the dialog's fields so unbind can still detach the listeners after it has
   * nulled those fields.
   */
  private View rlWalkView;
  private View rlRideView;
  private View rlDriveView;
  private View tvCancelView;

  /**
   * Uses the dialog window's decor view as the search root, so the dialog's content layout must be
   * set first.
   */
  public TravelModeChoiceDialog_ViewBinding(TravelModeChoiceDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every view is required: a missing id or a view of another class makes the ButterKnife
   * utilities throw, with the quoted field named in the message.
   */
  public TravelModeChoiceDialog_ViewBinding(final TravelModeChoiceDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_walk, "field 'rlWalk' and method 'onClick'");
    target.rlWalk = Utils.castView(view, R.id.rl_walk, "field 'rlWalk'", RelativeLayout.class);
    rlWalkView = view;
    // The debouncing listener ignores a repeat tap that arrives before the first is handled, so a
    // fast double tap cannot report a choice twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ride, "field 'rlRide' and method 'onClick'");
    target.rlRide = Utils.castView(view, R.id.rl_ride, "field 'rlRide'", RelativeLayout.class);
    rlRideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_drive, "field 'rlDrive' and method 'onClick'");
    target.rlDrive = Utils.castView(view, R.id.rl_drive, "field 'rlDrive'", RelativeLayout.class);
    rlDriveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TravelModeChoiceDialog target = this.target;
    // target doubles as the bound flag, so this catches a second unbind before it touches listener
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlWalk = null;
    target.rlRide = null;
    target.rlDrive = null;
    target.tvCancel = null;

    // Removing the listeners drops each anonymous listener's captured reference to the dialog.
    rlWalkView.setOnClickListener(null);
    rlWalkView = null;
    rlRideView.setOnClickListener(null);
    rlRideView = null;
    rlDriveView.setOnClickListener(null);
    rlDriveView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
