/*
 * Wires transferBmp's views and click handling. The constructor looks up each required view in
 * source, assigns it to the activity's fields, and attaches debouncing click listeners to the send
 * button and image view, both calling onViewClicked. unbind nulls those fields and then removes
 * the listeners through the separately kept view references. Calling unbind a second time throws.
 */
package com.lanlador.twear.view.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.ui.ProgressView;

public class transferBmp_ViewBinding implements Unbinder {
  private transferBmp target;

  private View functionContactsButtonView;

  private View ivQrcodeView;

  public transferBmp_ViewBinding(transferBmp target) {
    // Looks views up under the activity window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public transferBmp_ViewBinding(final transferBmp target, View source) {
    this.target = target;

    target.rlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rlTab'", LinearLayout.class);
    target.tbMenu = Utils.findRequiredViewAsType(source, R.id.tb_menu, "field 'tbMenu'", TextView.class);
    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'tbBack'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.function_contacts_button, "field 'functionContactsButton' and method 'onViewClicked'");
    target.functionContactsButton = Utils.castView(view, R.id.function_contacts_button, "field 'functionContactsButton'", ProgressView.class);
    functionContactsButtonView = view;
    // ButterKnife's debouncing listener filters rapid repeat taps before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tbShare = Utils.findRequiredViewAsType(source, R.id.tb_share, "field 'tbShare'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_qrcode, "field 'ivQrcode' and method 'onViewClicked'");
    target.ivQrcode = Utils.castView(view, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    ivQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlQr = Utils.findRequiredViewAsType(source, R.id.rl_qr, "field 'rlQr'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    transferBmp target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTab = null;
    target.tbMenu = null;
    target.tbBack = null;
    target.functionContactsButton = null;
    target.tbShare = null;
    target.ivQrcode = null;
    target.rlQr = null;

    // The listeners are removed through the kept views because the target's fields have already
    // been nulled above.
    functionContactsButtonView.setOnClickListener(null);
    functionContactsButtonView = null;
    ivQrcodeView.setOnClickListener(null);
    ivQrcodeView = null;
  }
}
