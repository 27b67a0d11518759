/*
 * Connects a settings screen's fragment to its layout. The constructor finds each view by resource
 * id within the given root and assigns it to the fragment's matching field. Six of these views get
 * click listeners, and each listener calls the fragment's onViewClicked with the clicked view.
 * Those six views are held here so that unbind can remove their listeners before it nulls the
 * fragment's 23 view fields, and unbind may run only once.
 */
package com.lanlador.twear.view.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.ui.HomeGridView;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private SettingFragment target;

  /**
   * These fields are kept only for the six clickable views, since unbind needs them again to
   * detach their listeners.
   */
  private View ivScanConnectView;

  private View ivAddDeviceView;

  private View rlDeviceNotConnectView;

  private View rlDialPushPartView;

  private View ivDeviceDeleteView;

  private View tvDeviceReconnectView;

  /**
   * Each required lookup throws IllegalStateException, naming the quoted field, when the id is
   * missing from source or the view is not the expected class. Fields assigned before the failure
   * stay set on the fragment.
   */
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // The view is found first as a plain View, so one reference serves the typed fragment field,
    // the stored listener field and setOnClickListener.
    view = Utils.findRequiredView(source, R.id.iv_scan_connect, "field 'ivScanConnect' and method 'onViewClicked'");
    target.ivScanConnect = Utils.castView(view, R.id.iv_scan_connect, "field 'ivScanConnect'", ImageView.class);
    ivScanConnectView = view;
    // The listener captures target, linking this view to the fragment until unbind removes it.
    // Debouncing drops a click that arrives before the re-enable posted after the previous click
    // has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six clickable views share this handler, so the fragment must branch on the view it
        // is passed.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_device, "field 'ivAddDevice' and method 'onViewClicked'");
    target.ivAddDevice = Utils.castView(view, R.id.iv_add_device, "field 'ivAddDevice'", ImageView.class);
    ivAddDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_not_connect, "field 'rlDeviceNotConnect' and method 'onViewClicked'");
    target.rlDeviceNotConnect = Utils.castView(view, R.id.rl_device_not_connect, "field 'rlDeviceNotConnect'", RelativeLayout.class);
    rlDeviceNotConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCal = Utils.findRequiredViewAsType(source, R.id.tv_cal, "field 'tvCal'", TextView.class);
    target.tvKm = Utils.findRequiredViewAsType(source, R.id.tv_km, "field 'tvKm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_dial_push_part, "field 'rlDialPushPart' and method 'onViewClicked'");
    target.rlDialPushPart = Utils.castView(view, R.id.rl_dial_push_part, "field 'rlDialPushPart'", RelativeLayout.class);
    rlDialPushPartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // gvMenu and gvMenuTwo are HomeGridView and svMenu is a ScrollView. The cast check requires
    // the layout widgets at these ids to be those classes or subclasses.
    target.gvMenu = Utils.findRequiredViewAsType(source, R.id.gv_menu, "field 'gvMenu'", HomeGridView.class);
    target.svMenu = Utils.findRequiredViewAsType(source, R.id.sv_menu, "field 'svMenu'", ScrollView.class);
    target.ivDeviceIcon = Utils.findRequiredViewAsType(source, R.id.iv_device_icon, "field 'ivDeviceIcon'", ImageView.class);
    target.ivDeviceConnectStatus = Utils.findRequiredViewAsType(source, R.id.iv_device_connect_status, "field 'ivDeviceConnectStatus'", ImageView.class);
    target.tvDeviceConnectState = Utils.findRequiredViewAsType(source, R.id.tv_device_connect_state, "field 'tvDeviceConnectState'", TextView.class);
    target.tvDeviceBattery = Utils.findRequiredViewAsType(source, R.id.tv_device_battery, "field 'tvDeviceBattery'", TextView.class);
    target.ivDeviceBattery = Utils.findRequiredViewAsType(source, R.id.iv_device_battery, "field 'ivDeviceBattery'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_device_delete, "field 'ivDeviceDelete' and method 'onViewClicked'");
    target.ivDeviceDelete = Utils.castView(view, R.id.iv_device_delete, "field 'ivDeviceDelete'", ImageView.class);
    ivDeviceDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDeviceId = Utils.findRequiredViewAsType(source, R.id.tv_device_id, "field 'tvDeviceId'", TextView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    // Unlike rlDeviceNotConnect, rlDeviceConnect is bound without a listener, so this binding does
    // not route its clicks to onViewClicked.
    target.rlDeviceConnect = Utils.findRequiredViewAsType(source, R.id.rl_device_connect, "field 'rlDeviceConnect'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_device_reconnect, "field 'tvDeviceReconnect' and method 'onViewClicked'");
    target.tvDeviceReconnect = Utils.castView(view, R.id.tv_device_reconnect, "field 'tvDeviceReconnect'", TextView.class);
    tvDeviceReconnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlMilePart = Utils.findRequiredViewAsType(source, R.id.rl_mile_part, "field 'rlMilePart'", RelativeLayout.class);
    target.ivDialOne = Utils.findRequiredViewAsType(source, R.id.iv_dial_one, "field 'ivDialOne'", ImageView.class);
    target.ivDialTwo = Utils.findRequiredViewAsType(source, R.id.iv_dial_two, "field 'ivDialTwo'", ImageView.class);
    target.ivDialThree = Utils.findRequiredViewAsType(source, R.id.iv_dial_three, "field 'ivDialThree'", ImageView.class);
    target.gvMenuTwo = Utils.findRequiredViewAsType(source, R.id.gv_menu_two, "field 'gvMenuTwo'", HomeGridView.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local first, so this object is marked unbound before the fragment's
    // fields are cleared.
    SettingFragment target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on stored
    // views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code that reads these fields gets null, so it may touch views only
    // while the binding is active.
    target.ivScanConnect = null;
    target.ivAddDevice = null;
    target.rlDeviceNotConnect = null;
    target.tvCal = null;
    target.tvKm = null;
    target.rlDialPushPart = null;
    target.gvMenu = null;
    target.svMenu = null;
    target.ivDeviceIcon = null;
    target.ivDeviceConnectStatus = null;
    target.tvDeviceConnectState = null;
    target.tvDeviceBattery = null;
    target.ivDeviceBattery = null;
    target.ivDeviceDelete = null;
    target.tvDeviceId = null;
    target.tvDeviceName = null;
    target.rlDeviceConnect = null;
    target.tvDeviceReconnect = null;
    target.rlMilePart = null;
    target.ivDialOne = null;
    target.ivDialTwo = null;
    target.ivDialThree = null;
    target.gvMenuTwo = null;

    // Removing each listener breaks the view-to-fragment reference held by the anonymous listener,
    // and nulling the field releases this object's own reference to the view.
    ivScanConnectView.setOnClickListener(null);
    ivScanConnectView = null;
    ivAddDeviceView.setOnClickListener(null);
    ivAddDeviceView = null;
    rlDeviceNotConnectView.setOnClickListener(null);
    rlDeviceNotConnectView = null;
    rlDialPushPartView.setOnClickListener(null);
    rlDialPushPartView = null;
    ivDeviceDeleteView.setOnClickListener(null);
    ivDeviceDeleteView = null;
    tvDeviceReconnectView.setOnClickListener(null);
    tvDeviceReconnectView = null;
  }
}
