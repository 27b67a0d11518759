/*
 * Connects BindCardActivity's annotated fields and click handler to the views in its layout. The
 * constructor looks up each id in the source view, assigns the matching field, and routes all
 * three clickable views to the same onViewClicked method through debouncing listeners. unbind
 * clears the fields and listeners and may be called only once.
 */
package com.lanlador.twear.view.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class BindCardActivity_ViewBinding implements Unbinder {
  private BindCardActivity target;

  private View rlSelectPartView;
  private View enterExplainView;
  private View buttonUpdateView;

  /**
   * With no source given, it uses the window's decor view, so the layout must already be set.
   */
  public BindCardActivity_ViewBinding(BindCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindCardActivity_ViewBinding(final BindCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at once if the id is absent; the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.rl_select_part, "field 'rlSelectPart' and method 'onViewClicked'");
    target.rlSelectPart = Utils.castView(view, R.id.rl_select_part, "field 'rlSelectPart'", RelativeLayout.class);
    rlSelectPartView = view;
    // The debouncing listener absorbs rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_enter_explain, "field 'tvEnterExplain' and method 'onViewClicked'");
    target.tvEnterExplain = Utils.castView(view, R.id.tv_enter_explain, "field 'tvEnterExplain'", TextView.class);
    enterExplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_button_update, "field 'tvButtonUpdate' and method 'onViewClicked'");
    target.tvButtonUpdate = Utils.castView(view, R.id.tv_button_update, "field 'tvButtonUpdate'", TextView.class);
    buttonUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views are fields only and get no click listener.
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
    target.tvBindingStep = Utils.findRequiredViewAsType(source, R.id.tv_binding_step, "field 'tvBindingStep'", TextView.class);
  }

  @Override
  public void unbind() {
    BindCardActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSelectPart = null;
    target.tvEnterExplain = null;
    target.tvButtonUpdate = null;
    target.ivQrCode = null;
    target.tvBindingStep = null;

    // Listeners are removed from the saved views so the views no longer reach the activity.
    rlSelectPartView.setOnClickListener(null);
    rlSelectPartView = null;
    enterExplainView.setOnClickListener(null);
    enterExplainView = null;
    buttonUpdateView.setOnClickListener(null);
    buttonUpdateView = null;
  }
}
