/*
 * Screen with one switch for call alerts, whose state lives in onOff and is loaded from the stored
 * "data_alert_phone" value. A tap does not flip the switch at once: it first runs a HiPermission
 * check for the phone permissions. Only that check's onFinish callback flips onOff through
 * selectPhone, which updates the view, stores the value, sends the watch command and posts an
 * event, in that order.
 */
package com.lanlador.twear.view.alert;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.Watch;
import com.lanlador.sdk.ble.BleCmd;
import com.lanlador.twear.R;
import com.lanlador.twear.ui.items.AlertBigItems;
import com.lanlador.twear.view.base.BaseActionActivity;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

/**
 * Call alert switch, SmsActivity's twin: stored under "data_alert_phone" once the call
 * permissions are granted, and told to the watch as SyncAlert does (BleCmd.setIosAlert).
 */
public class PhoneActivity extends BaseActionActivity {
    /**
     * Null until ButterKnife.bind in initView, so initVariables and the click listener rely on
     * initView having run first.
     */
    @BindView(R.id.ai_alert)
    AlertBigItems aiAlert;

    boolean onOff;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_phone);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        setTitleBar(getString(R.string.hint_menu_alert_phone));
        // The default true applies until a value has been stored once, so the alert starts
        // switched on.
        onOff = (boolean) SPUtil.get(mContext, "data_alert_phone", true);
        aiAlert.setAlertCheck(onOff);
    }

    @Override
    protected void initListener() {
        aiAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
                permissionItems.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, getString(R.string.hint_phone), R.mipmap.permission_ic_phone));
                permissionItems.add(new PermissionItem(Manifest.permission.READ_CONTACTS, getString(R.string.hint_contacts), R.mipmap.permission_ic_contacts));
                // On Android 9 and later, two more entries are requested; the call-answer entry
                // reuses the phone text and icon.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    permissionItems.add(new PermissionItem(Manifest.permission.ANSWER_PHONE_CALLS, getString(R.string.hint_phone), R.mipmap.permission_ic_phone));
                    permissionItems.add(new PermissionItem(Manifest.permission.READ_CALL_LOG, getString(R.string.hint_call_log), R.mipmap.permission_ic_phone_remind));
                }
                HiPermission.create(mContext)
                        .permissions(permissionItems)
                        .style(R.style.PermissionBlueStyle)
                        .checkMutiPermission(permissionCallback);
            }
        });
    }

    /**
     * Of the four callbacks only onFinish acts; the others leave onOff, the view and the stored
     * value as they were.
     */
    PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onClose() {
        }

        @Override
        public void onFinish() {
            // Flips the current state: with onOff true this calls selectPhone(false), which stores
            // false and sends 0 to the watch.
            selectPhone(!onOff);
        }

        @Override
        public void onDeny(String permisson, int position) {
        }

        @Override
        public void onGuarantee(String permisson, int position) {
        }
    };

    private void selectPhone(boolean isChecked) {
        onOff = isChecked;
        aiAlert.setAlertCheck(onOff);
        SPUtil.put(getApplicationContext(), "data_alert_phone", onOff);
        // The watch gets 1 for on and 0 for off; with a null callback no reply is handled here.
        Watch.getInstance().sendCmd(BleCmd.setIosAlert(onOff ? 1 : 0), null);
        eventSend(1200);
    }
}
