/*
 * Forwards each posted status-bar notification to a connected watch as an app alert over BLE.
 * sendAppAlert builds the text from the ticker, or from the title and text for two packages. It
 * then trims the text, encodes it as UTF-16LE and picks an alert id from the package name. The
 * choice uses the per-app switches stored in IbandDB and the shared-preference switches. The
 * result is sent as a BleCmd through the application's service.watch. Static helpers start or stop
 * the service, open the system listener-access screen and check whether a package is an enabled
 * notification listener.
 */
package com.lanlador.twear.service;

import android.app.Activity;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.Log;

import com.lanlador.applib.utils.LogUtil;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.ble.BleCmd;
import com.lanlador.sdk.callback.BleCallback;
import com.lanlador.sdk.common.BitUtil;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.twear.IbandApplication;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.bean.AppModel;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppNotificationListenerService extends NotificationListenerService {

    /**
     * Intent action for the system screen where the user grants notification-listener access; used
     * by startNotificationListenSettings.
     */
    public static final String ACTION_NOTIFICATION_LISTENER_SETTINGS = "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS";
    private static final String TAG = "NotificationService";
    /**
     * Settings.Secure key whose value lists the enabled listeners as flattened component names
     * joined by colons.
     */
    private static final String ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";
    private boolean cmdFirst = true;
    /**
     * Alert id chosen for the notification being handled; -1 means no alert, which blocks sending
     * at the end of sendAppAlert.
     */
    private int appAlert = -1;
    public static final String PAGE_NAME_MESSAGES = "com.google.android.apps.messaging";//信息
    public static final String PAGE_NAME_QQ = "com.tencent.mobileqq";//qq
    public static final String PAGE_NAME_QQ_I = "com.tencent.mobileqqi";//QQi
    public static final String PAGE_NAME_QQ_LITE = "com.tencent.qqlite";//QQ轻聊版
    public static final String PAGE_NAME_WX = "com.tencent.mm";//微信
    public static final String PAGE_NAME_TWITTER = "com.twitter.android";//推特
    public static final String PAGE_NAME_FACEBOOK = "com.facebook.katana";//facebook
    public static final String PAGE_NAME_WHATSAPP = "com.whatsapp";//Whatsapp
    public static final String PAGE_NAME_INS = "com.instagram.android";//instagram
    public static final String PAGE_NAME_LINKEDIN = "com.linkedin.android";//LinkedIN
    public static final String PAGE_NAME_MESSENGER = "com.facebook.orca";//Messenger

    /**
     * APP alert id
     * 短信
     */
    public static final int APP_ID_MESSAGES = 1;
    /**
     * APP qq
     */
    public static final int APP_ID_QQ = 2;
    /**
     * APP wx
     */
    public static final int APP_ID_WX = 3;
    /**
     * APP facebook
     */
    public static final int APP_ID_FACEBOOK = 4;
    /**
     * APP FB_Messenger
     */
    public static final int APP_ID_MESSENGER = 5;
    /**
     * APP twitter
     */
    public static final int APP_ID_TWITTER = 6;

    /**
     * APP whatsapp
     */
    public static final int APP_ID_WHATSAPP = 7;

    /**
     * APP instagram
     */
    public static final int APP_ID_INS = 8;

    /**
     * APP linkedin
     */
    public static final int APP_ID_LINKEDIN = 9;

    /**
     * APP 其他
     */
    public static final int APP_ID_OTHERAPP = 10;


    /**
     * UTF-16LE bytes of the latest alert text, overwritten for each notification and sent as the
     * command payload.
     */
    byte[] contexts = new byte[0];

    /**
     * Shared by every alert command: success is ignored and a failure is only logged, so a failed
     * alert is not sent again.
     */
    BleCallback AppleCallback = new BleCallback() {
        @Override
        public void onSuccess(Object result) {

        }

        @Override
        public void onFailure(BleException exception) {
            LogUtil.d(TAG, "onFailure() called with: exception = [" + exception.toString() + "]");
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d(TAG, "onCreate() called");
    }

    public synchronized static void startNotificationService(Context context) {
        Intent intent1 = new Intent(context, AppNotificationListenerService.class);
        context.startService(intent1);
    }

    public synchronized static void stopNotificationService(Context context) {
        Intent intent1 = new Intent(context, AppNotificationListenerService.class);
        context.stopService(intent1);
    }

    public static void startNotificationListenSettings(Context context) {
        Intent intent = new Intent(ACTION_NOTIFICATION_LISTENER_SETTINGS);
        // Starting an activity from a non-Activity context such as a service needs
        // FLAG_ACTIVITY_NEW_TASK, or the platform throws.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean isNotificationListenEnable(Context context) {
        return isNotificationListenEnable(context, context.getPackageName());
    }

    public static boolean isNotificationListenEnable(Context context, String pkgName) {
        // A null or empty setting means no listener is enabled, so the method falls through to
        // false.
        final String flat = Settings.Secure.getString(context.getContentResolver(), ENABLED_NOTIFICATION_LISTENERS);
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                // unflattenFromString returns null for a malformed entry, and such entries are
                // skipped instead of failing the check.
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    // Only the package is compared, so any listener component of that package
                    // counts as enabled.
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Every posted notification goes through the alert path; removals, handled below, send
        // nothing to the watch.
        sendAppAlert(sbn);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
    }


    /**
     * 推送消息提醒
     */
    private synchronized void sendAppAlert(StatusBarNotification sbn) {

        // The method is synchronized because it overwrites the shared fields appAlert and contexts
        // before sending.
        String packageName = sbn.getPackageName();
        // Appending "" turns a null tickerText into the string "null", which the check further
        // down rejects.
        String content = sbn.getNotification().tickerText + "";
        // Notification.extras is read only on API 19 and above; older devices keep the ticker text
        // for every package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Bundle extras = sbn.getNotification().extras;
            String notificationTitle = extras.getString(Notification.EXTRA_TITLE);
            CharSequence notificationText = extras.getCharSequence(Notification.EXTRA_TEXT);
            CharSequence notificationSubText = extras.getCharSequence(Notification.EXTRA_SUB_TEXT);

            LogUtil.i("SevenNLS", "notificationTitle:" + notificationTitle);
            LogUtil.i("SevenNLS", "notificationText:" + notificationText);
            LogUtil.i("SevenNLS", "notificationSubText:" + notificationSubText);

            // For these two packages the text becomes "title:text"; a missing part shows up as
            // "null" inside the string, so it is not rejected later.
            if (packageName.equals(PAGE_NAME_TWITTER) || packageName.equals(PAGE_NAME_LINKEDIN)) {
                content = notificationTitle + ":" + notificationText;
            }
        }

        LogUtil.i("NotificationService", "sbn" + sbn.toString());
        LogUtil.i("NotificationService", "sbn" + content);
        Log.e("alert_dev", "content=" + content + "packageName=" + packageName);

        // Master app-alert switch, on by default; when it is off, only the messages package goes
        // on to be checked.
        boolean app_alert_open = (boolean) SPUtil.get(this, "data_alert_app", true);
        //短信特殊处理
        if (!app_alert_open && !packageName.equals(PAGE_NAME_MESSAGES)) {
            return;
        }

        if (content.equals("null")) return;
        List<AppModel> list = IbandDB.getInstance().getAppList();
        Map<Integer, AppModel> map = new HashMap<>();
        // Longer text is cut to 51 characters plus "...", so a 60-character text becomes 54
        // characters. This is the same as the upper limit.
        if (content.length() > 54) {
            content = content.substring(0, 51) + "...";
        }

        try {
            // This charset writes UTF-16 little-endian with no byte-order mark, two bytes per
            // basic character, so 54 characters give 108 bytes.
            contexts = content.getBytes("UnicodeLittleUnmarked");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Resetting the id keeps a value from the previous notification from being reused when no
        // branch below matches.
        appAlert = -1;

        // Keys the stored app settings by app id; if two entries share an id, the later one wins.
        for (AppModel appModel : list) map.put(appModel.getAppId(), appModel);
        // An app with no stored entry counts as switched off.
        boolean qq_on = map.containsKey(APP_ID_QQ) && map.get(APP_ID_QQ).isOnOff();
        boolean wx_on = map.containsKey(APP_ID_WX) && map.get(APP_ID_WX).isOnOff();
        boolean facebook_on = map.containsKey(APP_ID_FACEBOOK) && map.get(APP_ID_FACEBOOK).isOnOff();
        boolean facebook_messenger_on = map.containsKey(APP_ID_MESSENGER) && map.get(APP_ID_MESSENGER).isOnOff();
        boolean tiwtter_on = map.containsKey(APP_ID_TWITTER) && map.get(APP_ID_TWITTER).isOnOff();
        boolean whatsApp_on = map.containsKey(APP_ID_WHATSAPP) && map.get(APP_ID_WHATSAPP).isOnOff();
        boolean ins_on = map.containsKey(APP_ID_INS) && map.get(APP_ID_INS).isOnOff();
        boolean linkedin_on = map.containsKey(APP_ID_LINKEDIN) && map.get(APP_ID_LINKEDIN).isOnOff();
        boolean other_on = map.containsKey(APP_ID_OTHERAPP) && map.get(APP_ID_OTHERAPP).isOnOff();
        // The messages switch lives in shared preferences, not in the app list, and is off by
        // default.
        boolean sms_on = (boolean) SPUtil.get(this, "data_alert_sms", false);


        // The first matching branch wins. A package with its own constant whose switch is off
        // falls through to the other_on branch, where it is held back.
        if (isQQPackage(packageName) && qq_on) {

            appAlert = APP_ID_QQ;
        } else if (packageName.equals(PAGE_NAME_WX) && wx_on) {

            appAlert = APP_ID_WX;
        } else if (packageName.equals(PAGE_NAME_WHATSAPP) && whatsApp_on) {

            appAlert = APP_ID_WHATSAPP;
        } else if (packageName.equals(PAGE_NAME_FACEBOOK) && facebook_on) {

            appAlert = APP_ID_FACEBOOK;
        } else if (packageName.equals(PAGE_NAME_MESSENGER) && facebook_messenger_on) {

            appAlert = APP_ID_MESSENGER;
        } else if (packageName.equals(PAGE_NAME_TWITTER) && tiwtter_on) {

            appAlert = APP_ID_TWITTER;
        } else if (packageName.equals(PAGE_NAME_LINKEDIN) && linkedin_on) {

            appAlert = APP_ID_LINKEDIN;
        } else if (packageName.equals(PAGE_NAME_INS) && ins_on) {

            appAlert = APP_ID_INS;
        } else if (packageName.equals(PAGE_NAME_MESSAGES) && sms_on) {
            if ((boolean) SPUtil.get(AppNotificationListenerService.this, "data_alert_sms", false))
                appAlert = APP_ID_MESSAGES;
            else appAlert = -1;
        } else if (other_on) {
            // apps with their own switch never count as "other"
            if (packageName.equals(PAGE_NAME_MESSAGES) || packageName.equals(PAGE_NAME_INS) || packageName.equals(PAGE_NAME_LINKEDIN) || packageName.equals(PAGE_NAME_TWITTER) || packageName.equals(PAGE_NAME_MESSENGER) ||
                    packageName.equals(PAGE_NAME_FACEBOOK) || packageName.equals(PAGE_NAME_WHATSAPP) || packageName.equals(PAGE_NAME_WX) || isQQPackage(packageName)) {
                appAlert = -1;
            } else {
                // Example: a package not named by any constant, with the APP_ID_OTHERAPP entry on,
                // is sent with id 10.
                appAlert = APP_ID_OTHERAPP;
            }


        } else {
            appAlert = -1;
        }


        // An alert goes out only when an id was chosen and the application holds a service with a
        // watch; otherwise the notification is dropped without notice.
        if (appAlert != -1 && IbandApplication.getIntance().service != null && IbandApplication.getIntance().service.watch != null) {
            com.lanlador.sdk.common.LogUtil.e("notify_dev", "notification data= " + BitUtil.parseByte2HexStr(contexts));
            IbandApplication.getIntance().service.watch.sendCmd(BleCmd.setAppAlertContext(appAlert, contexts), AppleCallback);
        }
    }

    /**
     * Treats the three PAGE_NAME_QQ package variants as one app, sharing the APP_ID_QQ switch and
     * id.
     */
    private boolean isQQPackage(String packageName) {
        return packageName.equals(PAGE_NAME_QQ) || packageName.equals(PAGE_NAME_QQ_I) || packageName.equals(PAGE_NAME_QQ_LITE);
    }

}
