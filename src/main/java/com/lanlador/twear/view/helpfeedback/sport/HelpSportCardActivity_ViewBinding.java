/*
 * Connects HelpSportCardActivity to its layout. The constructor stores the two page containers in
 * the activity's fields and attaches a listener to each of seven clickable views, all of which
 * forward to the single onClick that switches on the view id. Each clicked view is kept in its own
 * field so that unbind can detach its listener. unbind then nulls the page fields, the listeners
 * and the view references, and it throws if called a second time.
 */
package com.lanlador.twear.view.helpfeedback.sport;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class HelpSportCardActivity_ViewBinding implements Unbinder {
  private HelpSportCardActivity target;

  /**
   * One field per clicked view; these references are read only by unbind, which uses them to reach
   * the views and detach their listeners.
   */
  private View view7f0909f8;

  private View view7f0908a2;

  private View view7f0908a3;

  private View view7f0908a5;

  private View view7f0908a8;

  private View view7f0908a6;

  private View view7f0908a7;

  public HelpSportCardActivity_ViewBinding(HelpSportCardActivity target) {
    // Searches from the window's decor view, so setContentView must already have run;
    // HelpSportCardActivity.initView calls it before binding.
    this(target, target.getWindow().getDecorView());
  }

  public HelpSportCardActivity_ViewBinding(final HelpSportCardActivity target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the quoted field if the id is absent or its view is not a
    // LinearLayout.
    target.llStartSportPage = Utils.findRequiredViewAsType(source, R.id.ll_help_feedback_start_sport_card_page, "field 'llStartSportPage'", LinearLayout.class);
    target.llStepCountPage = Utils.findRequiredViewAsType(source, R.id.ll_help_feedback_step_count_card_page, "field 'llStepCountPage'", LinearLayout.class);
    // The untyped lookup only checks that the id exists, since the click target is used as a plain
    // View.
    view = Utils.findRequiredView(source, R.id.tb_share, "method 'onClick'");
    view7f0909f8 = view;
    // All seven listeners call the same onClick, so the view id passed in is what tells the taps
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_start_sport_select_type, "method 'onClick'");
    view7f0908a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_start_sport_view_record, "method 'onClick'");
    view7f0908a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_step_count_description, "method 'onClick'");
    view7f0908a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_step_count_principle, "method 'onClick'");
    view7f0908a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_step_count_inaccurate, "method 'onClick'");
    view7f0908a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_step_count_inconsistent, "method 'onClick'");
    view7f0908a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HelpSportCardActivity target = this.target;
    // Guards against a second unbind, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llStartSportPage = null;
    target.llStepCountPage = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the activity.
    view7f0909f8.setOnClickListener(null);
    view7f0909f8 = null;
    view7f0908a2.setOnClickListener(null);
    view7f0908a2 = null;
    view7f0908a3.setOnClickListener(null);
    view7f0908a3 = null;
    view7f0908a5.setOnClickListener(null);
    view7f0908a5 = null;
    view7f0908a8.setOnClickListener(null);
    view7f0908a8 = null;
    view7f0908a6.setOnClickListener(null);
    view7f0908a6 = null;
    view7f0908a7.setOnClickListener(null);
    view7f0908a7 = null;
  }
}
