/*
 * Binds WhiteListTipDialog's eight view fields to its layout and gives each of eight views a
 * debounced click listener. Every listener calls the dialog's onClick with the clicked view.
 * rl_battery_check and rl_self_check get only a listener. ivBatteryCheck and ivSelfCheck get only
 * a field. unbind clears the fields and listeners in one pass and may run only once.
 */
package com.lanlador.twear.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

/**
 * The dialog's @OnClick lists raw ids; build/genres.py pins each of them to the name used here
 * (res/values/public.xml), so view2131296895 is the iv_cancel row and so on.
 */
public class WhiteListTipDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A second unbind then throws.
   */
  private WhiteListTipDialog target;

  /**
   * Each stored view is kept only so unbind can remove its listener later.
   */
  private View view2131296895;
  private View view2131296954;
  private View view2131297513;
  private View view2131297514;
  private View view2131297564;
  private View view2131297596;
  private View view2131297597;
  private View view2131298199;

  /**
   * Views are looked up under the window's decor view, so the dialog's content must already be set
   * when this runs, or each required lookup throws.
   */
  public WhiteListTipDialog_ViewBinding(WhiteListTipDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public WhiteListTipDialog_ViewBinding(final WhiteListTipDialog target, View source) {
    this.target = target;

    View view;
    // The description names the field and the method. ButterKnife puts it in the exception message
    // when the view is absent or, in castView, of another class.
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'onClick'");
    target.ivCancel = Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    view2131296895 = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been handled, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same method. onClick must tell the views apart by the view
        // it receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message_check, "field 'ivMessageCheck' and method 'onClick'");
    target.ivMessageCheck = Utils.castView(view, R.id.iv_message_check, "field 'ivMessageCheck'", ImageView.class);
    view2131296954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_message_item, "field 'rlMessageItem' and method 'onClick'");
    target.rlMessageItem = Utils.castView(view, R.id.rl_message_item, "field 'rlMessageItem'", RelativeLayout.class);
    view2131297564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivBatteryCheck = Utils.findRequiredViewAsType(source, R.id.iv_battery_check, "field 'ivBatteryCheck'", ImageView.class);
    // Only a listener is attached here. The dialog keeps no field for this row.
    view = Utils.findRequiredView(source, R.id.rl_battery_check, "method 'onClick'");
    view2131297513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_battery_item, "field 'rlBatteryItem' and method 'onClick'");
    target.rlBatteryItem = Utils.castView(view, R.id.rl_battery_item, "field 'rlBatteryItem'", RelativeLayout.class);
    view2131297514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivSelfCheck = Utils.findRequiredViewAsType(source, R.id.iv_self_check, "field 'ivSelfCheck'", ImageView.class);
    // As with rl_battery_check, this row gets a click listener but no dialog field.
    view = Utils.findRequiredView(source, R.id.rl_self_check, "method 'onClick'");
    view2131297596 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_self_item, "field 'rlSelfItem' and method 'onClick'");
    target.rlSelfItem = Utils.castView(view, R.id.rl_self_item, "field 'rlSelfItem'", RelativeLayout.class);
    view2131297597 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_turn_on, "field 'tvTurnOn' and method 'onClick'");
    target.tvTurnOn = Utils.castView(view, R.id.tv_turn_on, "field 'tvTurnOn'", TextView.class);
    view2131298199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WhiteListTipDialog target = this.target;
    // The target is read into a local and cleared before anything else, so a repeat call fails at
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCancel = null;
    target.ivMessageCheck = null;
    target.rlMessageItem = null;
    target.ivBatteryCheck = null;
    target.rlBatteryItem = null;
    target.ivSelfCheck = null;
    target.rlSelfItem = null;
    target.tvTurnOn = null;

    // The anonymous listeners hold the dialog. Detaching them stops the views from keeping it
    // reachable.
    view2131296895.setOnClickListener(null);
    view2131296895 = null;
    view2131296954.setOnClickListener(null);
    view2131296954 = null;
    view2131297564.setOnClickListener(null);
    view2131297564 = null;
    view2131297513.setOnClickListener(null);
    view2131297513 = null;
    view2131297514.setOnClickListener(null);
    view2131297514 = null;
    view2131297596.setOnClickListener(null);
    view2131297596 = null;
    view2131297597.setOnClickListener(null);
    view2131297597 = null;
    view2131298199.setOnClickListener(null);
    view2131298199 = null;
  }
}
