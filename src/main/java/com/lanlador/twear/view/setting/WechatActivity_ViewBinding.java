/*
 * Finds five required views in the activity's layout by ID, casts each one to its declared widget
 * type and stores it in the matching activity field. unbind later sets those fields back to null.
 * The one-argument constructor searches the window's decor view, so it must run after the
 * activity's content view is set.
 */
package com.lanlador.twear.view.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class WechatActivity_ViewBinding implements Unbinder {
  private WechatActivity target;

  public WechatActivity_ViewBinding(WechatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WechatActivity_ViewBinding(WechatActivity target, View source) {
    this.target = target;

    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    target.ivQrcode2 = Utils.findRequiredViewAsType(source, R.id.iv_qrcode2, "field 'ivQrcode2'", ImageView.class);
    target.tvMac = Utils.findRequiredViewAsType(source, R.id.tv_mac, "field 'tvMac'", TextView.class);
    target.rlQr = Utils.findRequiredViewAsType(source, R.id.rl_qr, "field 'rlQr'", RelativeLayout.class);
    target.rvWechat = Utils.findRequiredViewAsType(source, R.id.rv_wechat, "field 'rvWechat'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is read and nulled before the fields are cleared. A second unbind call therefore
    // hits the null check and throws instead of clearing twice.
    WechatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQrcode = null;
    target.ivQrcode2 = null;
    target.tvMac = null;
    target.rlQr = null;
    target.rvWechat = null;
  }
}
