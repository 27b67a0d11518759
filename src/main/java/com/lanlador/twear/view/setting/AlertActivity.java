/*
 * Shows the alert settings screen, a set of menu rows for calls, SMS, clock, app notifications and
 * health reminders, each opening its own screen on click. Each row's on/off indicator is
 * recomputed in initState from stored flags, runtime permission checks and a configuration string
 * kept in SPUtil under data_app_config. initState runs on every onResume and again when an
 * EventMessage with what 1200 arrives on the event bus. The app-notification row is gated on the
 * notification listener being enabled, and a dialog sends the user to system settings when it is
 * not.
 */
package com.lanlador.twear.view.setting;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.AppModel;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.service.AppNotificationListenerService;
import com.lanlador.twear.ui.MarqueeTextView;
import com.lanlador.twear.ui.items.NotificationMenuItems;
import com.lanlador.twear.view.alert.AppActivity;
import com.lanlador.twear.view.alert.NewClockActivity;
import com.lanlador.twear.view.alert.PhoneActivity;
import com.lanlador.twear.view.alert.SedentaryActivity;
import com.lanlador.twear.view.alert.SmsActivity;
import com.lanlador.twear.view.base.BaseActionActivity;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.PermissionAdapter;
import me.weyye.hipermission.PermissionItem;
import me.weyye.hipermission.PermissionView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlertActivity extends BaseActionActivity {
    @BindView(R.id.tb_back)
    ImageView tbBack;
    @BindView(R.id.tb_title)
    MarqueeTextView tbTitle;
    @BindView(R.id.tb_menu)
    TextView tbMenu;
    @BindView(R.id.tb_share)
    ImageView tbShare;
    @BindView(R.id.rl_tab)
    LinearLayout rlTab;
    @BindView(R.id.menu_phone)
    NotificationMenuItems menuPhone;
    @BindView(R.id.menu_sms)
    NotificationMenuItems menuSms;
    @BindView(R.id.menu_clock)
    NotificationMenuItems menuClock;
    @BindView(R.id.menu_app)
    NotificationMenuItems menuApp;
    @BindView(R.id.menu_health)
    NotificationMenuItems menuHealth;
    /**
     * Apps enabled for notification forwarding, as last read from IbandDB; initState only tests
     * whether it is null or empty.
     */
    List<AppModel> curOnAppList;
    /**
     * Filled only by checkPhoneEnable and checkSmsEnable, which initState calls right before
     * copying these flags into the phone and SMS rows.
     */
    boolean phoneEnable;
    boolean smsEnable;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_alert);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {

        // Registering here lets onEventMainThread receive the 1200 refresh event while this screen
        // is alive.
        registerEventBus();
        setTitleBar(getString(R.string.title_alert));
        //app_config
        String curBleConfig = (String) SPUtil.get(mContext, "data_app_config", "1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");
        // substring(25,26) is the single character at index 25 of the stored config. A '1' there
        // hides the clock row entirely, and any other character shows it. The string must be at
        // least 26 characters long, or substring throws.
        if (curBleConfig.substring(25,26).equals("1") )
        {
            menuClock.setVisibility(View.GONE);
        }
        else {
            menuClock.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {
    }


    @OnClick({R.id.menu_phone, R.id.menu_sms, R.id.menu_app, R.id.menu_clock, R.id.menu_health})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_phone:
                startActivity(PhoneActivity.class);
                break;
            case R.id.menu_sms:
                startActivity(SmsActivity.class);
                break;
            case R.id.menu_app:
                // Without listener access the app row only shows a prompt and returns, so
                // AppActivity is not opened until the user grants access in system settings.
                if (!AppNotificationListenerService.isNotificationListenEnable(mContext)) {
                    showNotifiListnerPrompt();
                    return;
                }
                startActivity(AppActivity.class);
                break;
            case R.id.menu_clock:
                startActivity(NewClockActivity.class);
                break;
            case R.id.menu_health:
                startActivity(SedentaryActivity.class);
                break;
            default:
                break;
        }
    }

    //Event distribution
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        //Here, perform the corresponding operation according to different event messages
        switch (event.getWhat()) {
            // 1200 triggers the same full refresh that onResume performs, so row states update
            // while the screen stays in front.
            case 1200:
                initState();
                break;
            default:
                break;
        }
    }

    private void initState() {
        curOnAppList = IbandDB.getInstance().getOnAppList();
        // The app row shows as on only when at least one app is enabled and listener access is
        // granted. A null or empty list, or revoked access, shows it off even though the stored
        // list is unchanged.
        boolean openApp = curOnAppList != null && curOnAppList.size() > 0 && AppNotificationListenerService.isNotificationListenEnable(mContext);
        // These two calls must run before the setMenuOpenState calls below, because they fill
        // phoneEnable and smsEnable.
        checkPhoneEnable();
        checkSmsEnable();
        boolean sedentaryEnable = IbandDB.getInstance().getSedentaryEnable();
        boolean enableClock = IbandDB.getInstance().getEnableClock();
        boolean enableHealth = IbandDB.getInstance().getDrinkWaterEnable();
        menuPhone.setMenuOpenState(phoneEnable);
        menuSms.setMenuOpenState(smsEnable);
        menuClock.setMenuOpenState(enableClock);
        menuApp.setMenuOpenState(openApp);

        String curBleConfig = (String) SPUtil.get(mContext, "data_app_config", "1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");
        // The character at index 19 of the config decides how broad the health row's on test is.
        // With '1', any of seven reminder flags turns the row on; otherwise only sedentary or
        // drink-water do. For example, with only the reading reminder enabled, the row shows on
        // when that character is '1' and off otherwise.
        if (curBleConfig.substring(19,20).equals("1"))
        {
            menuHealth.setMenuOpenState(sedentaryEnable||enableHealth||IbandDB.getInstance().getOverlookEnable()||IbandDB.getInstance().getExerciseEnable()||IbandDB.getInstance().getReadingEnable()||IbandDB.getInstance().getTravelEnable()||IbandDB.getInstance().getMedicineEnable());
        }
        else {
            menuHealth.setMenuOpenState(sedentaryEnable|| enableHealth);
        }

        String curBindAddress = (String) SPUtil.get(mContext, "data_device_list", "");
        if (curBindAddress != null && curBindAddress.isEmpty()) {
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on resume picks up permission or listener changes the user made in system
        // settings while this screen was in the background.
        initState();
    }


    /**
     * Builds a one-item permission prompt, and the grid gets as many columns as there are items,
     * here one. The dialog can't be cancelled by back or an outside touch, so its button is the
     * only way out; the button dismisses the dialog before opening the listener settings.
     */
    public void OpenNotifiactionDialog() {
        PermissionView view = new PermissionView(AlertActivity.this);
        List<PermissionItem> list = new ArrayList<>();
        list.add(new PermissionItem(getString(R.string.hint_notification), getString(R.string.hint_notification), R.mipmap.permission_ic_notice));
        view.setGridViewColum(list.size());
        view.setTitle(getString(R.string.hint_alert_open));
        view.setMsg(getString(R.string.hint_request_alert_app));
        view.setGridViewAdapter(new PermissionAdapter(list));
        view.setStyleId(R.style.PermissionBlueStyle);
        AlertDialog bluetoothDialog = new AlertDialog.Builder(mContext).setView(view).create();
        view.setBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Close the dialog
                if (bluetoothDialog != null && bluetoothDialog.isShowing()) {
                    bluetoothDialog.dismiss();
                }
                AppNotificationListenerService.startNotificationListenSettings(mContext);
            }
        });
        bluetoothDialog.setCanceledOnTouchOutside(false);
        bluetoothDialog.setCancelable(false);
        // Color 0 is fully transparent, so the dialog window draws no default background around
        // the custom view.
        bluetoothDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        bluetoothDialog.show();
    }

    private void showNotifiListnerPrompt() {
        //If the detection is not authorized, a prompt box will pop up
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_notification, null);
        Button button = (Button) view.findViewById(R.id.dialog_btn_sure);
        Button cancelButton = (Button) view.findViewById(R.id.dialog_btn_cancel);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(false);
        Dialog dialog = builder.create();
        // The dialog is shown before its window content is replaced. AlertDialog installs its own
        // layout when it is first shown, so content set earlier would be overwritten.
        dialog.show();
        Window win = dialog.getWindow();
        win.setContentView(view);

        button.setOnClickListener(new View.OnClickListener() {//Set event listener
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Opens the system notification listener settings by action string. onResume
                // refreshes the app row when the user returns.
                startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    private void checkPhoneEnable() {
        String[] Permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS};
        String[] Permissions28 = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG};
        // From Android 9 (API 28), the phone alert needs four permissions instead of two. If any
        // is missing, the flag is forced false and false is also written to data_alert_phone.
        // Granting the permissions later therefore does not turn the alert back on by itself; the
        // stored false is read from then on until something writes true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (lacksPermissions(mContext, Permissions28)) {
                phoneEnable = false;
                SPUtil.put(mContext, "data_alert_phone", false);
            } else {
                phoneEnable = (boolean) SPUtil.get(mContext, "data_alert_phone", true);
            }
        } else {
            if (lacksPermissions(mContext, Permissions)) {
                phoneEnable = false;
                SPUtil.put(mContext, "data_alert_phone", false);
            } else {
                phoneEnable = (boolean) SPUtil.get(mContext, "data_alert_phone", true);
            }
        }
    }

    private void checkSmsEnable() {
        String[] Permissions = new String[]{Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_CONTACTS};
        String[] Permissions28 = new String[]{Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG};
        // Same rule as checkPhoneEnable, using data_alert_sms. On API 28+ READ_CALL_LOG is also
        // required, and a missing permission stores false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (lacksPermissions(mContext, Permissions28)) {
                smsEnable = false;
                SPUtil.put(mContext, "data_alert_sms", false);
            } else {
                smsEnable = (boolean) SPUtil.get(mContext, "data_alert_sms", true);
            }
        } else {
            if (lacksPermissions(mContext, Permissions)) {
                smsEnable = false;
                SPUtil.put(mContext, "data_alert_sms", false);
            } else {
                smsEnable = (boolean) SPUtil.get(mContext, "data_alert_sms", true);
            }
        }
    }

    /**
     * Returns true at the first denied permission; an empty argument list returns false.
     */
    private boolean lacksPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (lacksPermission(context, permission)) {
                return true;
            }
        }
        return false;
    }

    private boolean lacksPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

}
