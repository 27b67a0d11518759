/*
 * Wires SportPermissionSettingActivity's brand label and five manufacturer pages to views looked
 * up by id. Taps on the update link and the go-to-setting row are sent to the activity's clicked
 * method. All lookups and listeners are set up in the constructor. unbind clears the fields and
 * both listeners and may run only once. The two click views are kept here only so that unbind can
 * detach their listeners, since no activity field holds them.
 */
package com.lanlador.twear.view.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class SportPermissionSettingActivity_ViewBinding implements Unbinder {
  private SportPermissionSettingActivity target;

  private View view7f090700;

  private View view7f09087b;

  public SportPermissionSettingActivity_ViewBinding(SportPermissionSettingActivity target) {
    // Looks up from the decor view, so the content view must be set first, or each required lookup
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  public SportPermissionSettingActivity_ViewBinding(final SportPermissionSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.phoneName = Utils.findRequiredViewAsType(source, R.id.tv_permission_set_phone_name, "field 'phoneName'", TextView.class);
    target.huaweiPage = Utils.findRequiredViewAsType(source, R.id.page_permission_setting_huawei, "field 'huaweiPage'", LinearLayout.class);
    target.oppoPage = Utils.findRequiredViewAsType(source, R.id.page_permission_setting_oppo, "field 'oppoPage'", LinearLayout.class);
    target.vivoPage = Utils.findRequiredViewAsType(source, R.id.page_permission_setting_vivo, "field 'vivoPage'", LinearLayout.class);
    target.xiaomiPage = Utils.findRequiredViewAsType(source, R.id.page_permission_setting_xiaomi, "field 'xiaomiPage'", LinearLayout.class);
    target.samsungPage = Utils.findRequiredViewAsType(source, R.id.page_permission_setting_samsung, "field 'samsungPage'", LinearLayout.class);
    // No activity field receives this view, so only view7f090700 keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.permission_setting_click_update, "method 'clicked'");
    view7f090700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_permission_set_go_to_setting, "method 'clicked'");
    view7f09087b = view;
    // Uses the same debounced forwarding as the update link; clicked chooses its action by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SportPermissionSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these are nulled, any use of these fields in the activity throws NullPointerException
    // until it is bound again.
    target.phoneName = null;
    target.huaweiPage = null;
    target.oppoPage = null;
    target.vivoPage = null;
    target.xiaomiPage = null;
    target.samsungPage = null;

    view7f090700.setOnClickListener(null);
    view7f090700 = null;
    view7f09087b.setOnClickListener(null);
    view7f09087b = null;
  }
}
