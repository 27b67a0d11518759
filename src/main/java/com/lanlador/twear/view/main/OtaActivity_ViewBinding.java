/*
 * Binds OtaActivity's version, firmware-type, progress and result views and routes taps on the
 * update button and the toolbar back button to the activity's onViewClicked. The one-argument
 * constructor searches the activity's window decor view, while the two-argument form searches any
 * root it is given. unbind may run once: it nulls ten fields and detaches both click listeners
 * through references saved at binding time.
 */
package com.lanlador.twear.view.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class OtaActivity_ViewBinding implements Unbinder {
  private OtaActivity target;

  /**
   * Saved so unbind can remove the update button's listener after target.tvButtonUpdate has
   * already been set to null.
   */
  private View tvButtonUpdateClickView;

  /**
   * tb_back has no field on the activity, so this reference is the only handle unbind has for
   * detaching its listener.
   */
  private View tbBackClickView;

  /**
   * The decor view holds the whole window, so setContentView must have run before this or the
   * lookups throw.
   */
  public OtaActivity_ViewBinding(OtaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OtaActivity_ViewBinding(final OtaActivity target, View source) {
    this.target = target;

    View view;
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvOtaProgress = Utils.findRequiredViewAsType(source, R.id.tv_ota_progress, "field 'tvOtaProgress'", TextView.class);
    target.tvOtaResult = Utils.findRequiredViewAsType(source, R.id.tv_ota_result, "field 'tvOtaResult'", TextView.class);
    target.tvVersionLabel = Utils.findRequiredViewAsType(source, R.id.tv_version_label, "field 'tvVersionLabel'", TextView.class);
    target.tvFirmwareType = Utils.findRequiredViewAsType(source, R.id.tv_firmware_type, "field 'tvFirmwareType'", TextView.class);
    target.ivOta = Utils.findRequiredViewAsType(source, R.id.iv_ota, "field 'ivOta'", ImageView.class);
    target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_progress, "field 'ivProgress'", ImageView.class);
    target.tvOtaOk = Utils.findRequiredViewAsType(source, R.id.tv_ota_ok, "field 'tvOtaOk'", TextView.class);
    target.tvUpgrading = Utils.findRequiredViewAsType(source, R.id.tv_upgrading, "field 'tvUpgrading'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_button_update, "field 'tvButtonUpdate' and method 'onViewClicked'");
    target.tvButtonUpdate = Utils.castView(view, R.id.tv_button_update, "field 'tvButtonUpdate'", TextView.class);
    tvButtonUpdateClickView = view;
    // Debounced, so a repeated tap on update before the posted re-enable runs is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Update and back both land in the same onViewClicked, with the tapped view as its
        // argument.
        target.onViewClicked(p0);
      }
    });
    // Bound for its click only: the description names no field, and the view is not stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.tb_back, "method 'onViewClicked'");
    tbBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OtaActivity target = this.target;
    // A second unbind throws here, because the first one set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.tvOtaProgress = null;
    target.tvOtaResult = null;
    target.tvVersionLabel = null;
    target.tvFirmwareType = null;
    target.ivOta = null;
    target.ivProgress = null;
    target.tvOtaOk = null;
    target.tvUpgrading = null;
    target.tvButtonUpdate = null;

    // The listeners capture target, so detaching them stops the views from referencing the
    // activity after unbind.
    tvButtonUpdateClickView.setOnClickListener(null);
    tvButtonUpdateClickView = null;
    tbBackClickView.setOnClickListener(null);
    tbBackClickView = null;
  }
}
