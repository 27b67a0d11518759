/*
 * Wires HelpHealthCardActivity to its layout. Two page LinearLayouts are written into the
 * activity's fields. Eight clickable views, R.id.tb_share and seven health card rows, each get a
 * debouncing listener that calls the activity's single onClick method. Every clickable view is
 * kept in its own field so unbind can later detach its listener. unbind then nulls the page fields
 * and those view fields, and rejects a second call.
 */
package com.lanlador.twear.view.helpfeedback.health;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class HelpHealthCardActivity_ViewBinding implements Unbinder {
  private HelpHealthCardActivity target;

  /**
   * Each of these eight fields holds one clickable view found in the constructor. It pairs with
   * the id passed to findRequiredView just before the assignment.
   */
  private View view7f0909f8;

  private View view7f090833;

  private View view7f090834;

  private View view7f090838;

  private View view7f090832;

  private View view7f090836;

  private View view7f090835;

  private View view7f090837;

  /**
   * For an activity, the window's decor view is the root searched for all ids.
   */
  public HelpHealthCardActivity_ViewBinding(HelpHealthCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HelpHealthCardActivity_ViewBinding(final HelpHealthCardActivity target, View source) {
    this.target = target;

    // The local view is reused for each lookup; only the matching field keeps the reference.
    View view;
    // Both page lookups throw if the id is missing or the view is not a LinearLayout, and the
    // quoted field name appears in the message.
    target.llHealthCardPage = Utils.findRequiredViewAsType(source, R.id.ll_help_feedback_health_card_page, "field 'llHealthCardPage'", LinearLayout.class);
    target.llUserMsgPage = Utils.findRequiredViewAsType(source, R.id.ll_help_feedback_health_user_msg_page, "field 'llUserMsgPage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tb_share, "method 'onClick'");
    view7f0909f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // All listeners forward to the same target.onClick, which tells the cards apart by view id, so
    // the binding needs no per-card logic.
    view = Utils.findRequiredView(source, R.id.rl_help_health_blood_pressure_card, "method 'onClick'");
    view7f090833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help_health_blood_sugar_card, "method 'onClick'");
    view7f090834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help_health_weight_card, "method 'onClick'");
    view7f090838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help_health_blood_oxygen_card, "method 'onClick'");
    view7f090832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help_health_pressure_card, "method 'onClick'");
    view7f090836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help_health_met_card, "method 'onClick'");
    view7f090835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help_health_respiratory_rate_card, "method 'onClick'");
    view7f090837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HelpHealthCardActivity target = this.target;
    // Guards against a second unbind, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llHealthCardPage = null;
    target.llUserMsgPage = null;

    // Each listener is removed before its field is cleared. The listeners capture target, so
    // leaving them on the views would keep the activity reachable.
    view7f0909f8.setOnClickListener(null);
    view7f0909f8 = null;
    view7f090833.setOnClickListener(null);
    view7f090833 = null;
    view7f090834.setOnClickListener(null);
    view7f090834 = null;
    view7f090838.setOnClickListener(null);
    view7f090838 = null;
    view7f090832.setOnClickListener(null);
    view7f090832 = null;
    view7f090836.setOnClickListener(null);
    view7f090836 = null;
    view7f090835.setOnClickListener(null);
    view7f090835 = null;
    view7f090837.setOnClickListener(null);
    view7f090837 = null;
  }
}
