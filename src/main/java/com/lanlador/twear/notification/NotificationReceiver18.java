/*
 * Listens to status bar notifications and forwards two kinds of data over Bluetooth to a connected
 * watch: the current song title from music player notifications, and a shortened text alert for
 * messaging and other apps. onNotificationPosted filters by platform version and package. It takes
 * the music path when music control is enabled and otherwise hands off to sendAppAlert, which maps
 * the package to an app id using per-app switches read from the local database. Both paths encode
 * text as UTF-16 little endian without a byte order mark and send only when the watch service
 * exists and no sync job or sport session is active. Per-instance fields remember the last song
 * and last alert text so repeats are not sent again.
 */
package com.lanlador.twear.notification;

import android.app.Notification;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlador.applib.utils.CheckUtil;
import com.lanlador.applib.utils.LogUtil;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.SyncSport;
import com.lanlador.sdk.Watch;
import com.lanlador.sdk.ble.BleCmd;
import com.lanlador.sdk.callback.BleCallback;
import com.lanlador.sdk.common.BitUtil;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.twear.IbandApplication;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.SyncAlert;
import com.lanlador.twear.SyncCustomDial;
import com.lanlador.twear.SyncData;
import com.lanlador.twear.SyncEbook;
import com.lanlador.twear.bean.AppModel;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.exceptions.GlobalException;

/**
 * As a NotificationListenerService subclass it receives onNotificationPosted callbacks from the
 * system once notification access is granted; each callback is handled in full before returning.
 */
public class NotificationReceiver18 extends NotificationListenerService {

    /**
     * Package names compared with exact equals against StatusBarNotification.getPackageName(); no
     * prefix or partial matching is done, so a renamed or variant package falls through to the
     * other-app handling.
     */
    public final static String PAGE_NAME_VIBER = "com.viber.voip";
    public final static String PAGE_NAME_BKOHTAKTE = "com.vkontakte.android";
    public final static String PAGE_NAME_TELEGRAM = "org.telegram.messenger";
    public final static String PAGE_NAME_ZALO = "com.zing.zalo";
    public final static String PAGE_NAME_QQ = "com.tencent.mobileqq";
    public final static String PAGE_NAME_QQ_I = "com.tencent.mobileqqi";
    public final static String PAGE_NAME_QQ_LITE = "com.tencent.qqlite";
    public final static String PAGE_NAME_WX = "com.tencent.mm";
    public final static String PAGE_NAME_FACEBOOK = "com.facebook.katana";
    public final static String PAGE_NAME_WHATSAPP = "com.whatsapp";
    public final static String PAGE_NAME_MESSENGER = "com.facebook.orca";
    public final static String PAGE_NAME_TWITTER = "com.twitter.android";
    public final static String PAGE_NAME_INS = "com.instagram.android";
    public final static String PAGE_NAME_LINKEDIN = "com.linkedin.android";
    public final static String PAGE_NAME_DIALER = "com.google.android.dialer";
    public final static String PAGE_NAME_DIALER_SAMSUNG = "com.samsung.android.incallui";
    public final static String PAGE_NAME_DIALER_HUAWEI = "com.android.incallui";
    public final static String PAGE_NAME_DIALER_I = "com.android.dialer";

    /**
     * Music player packages; all but PAGE_NAME_KUGOU_MUSIC, PAGE_NAME_QQ_MUSIC and
     * PAGE_NAME_HUAWEI_MEDIACONTROLLER are in isMusicPackage, and those three are only checked in
     * the branch of onNotificationPosted that drops their notifications.
     */
    public final static String PAGE_NAME_HEYTAP_MUSIC = "com.heytap.music";
    public final static String PAGE_NAME_CM_MUSIC = "cmccwm.mobilemusic";
    public final static String PAGE_NAME_ITMUSIC = "com.imusic.iting";
    public final static String PAGE_NAME_HUAWEI_MUSIC = "com.huawei.music";
    public final static String PAGE_NAME_QQ_MUSIC = "com.tencent.qqmusic";
    public final static String PAGE_NAME_QQ_MUSICPAD = "com.tencent.qqmusicpad";
    public final static String PAGE_NAME_KUGOU_MUSIC = "com.kugou.android";
    public final static String PAGE_NAME_KUWO_MUSIC = "cn.kuwo.player";
    public final static String PAGE_NAME_TING_MUSIC = "com.ting.mp3.android";
    public final static String PAGE_NAME_HUAWEI_MEDIACONTROLLER = "com.huawei.mediacontroller";
    public final static String PAGE_NAME_GWSOFT_MUSIC = "com.gwsoft.imusic.controller";
    public final static String PAGE_SANSUMG_MUSIC = "com.sec.android.app.music";//三星
    public final static String PAGE_FIVE_SING_MUSIC = "com.sing.client";//5sing
    public final static String PAGE_ATPC_MUSIC = "com.atpc";
    public final static String PAGE_MUSICPLAYER_MUSIC = "media.music.musicplayer";//MusicPlayer
    public final static String PAGE_FREEMUSIC_MUSIC = "freemusic.download.musicplayer.mp3player";
    public final static String PAGE_NAME_YT_MUSIC = "com.google.android.apps.youtube.music";//youtube music
    public final static String PAGE_MUSICMATCH_MUSIC = "com.musixmatch.android.lyrify";//musixmatch
    public final static String PAGE_SHAZAM_MUSIC = "com.shazam.android";//shazam
    public final static String PAGE_SOUNDHOUND_MUSIC = "com.melodis.midomiMusicIdentifier.freemium";//SoundHound
    public final static String PAGE_AMAZON_MUSIC = "com.amazon.ziggy.android";//Amazon music
    public final static String PAGE_ELIFERUM_MUSIC = "com.eliferun.music";
    public final static String PAGE_BOOMPLAY_MUSIC = "com.afmobi.boomplayer";//Boomplay
    public final static String PAGE_JIOSAAVN_MUSIC = "com.jio.media.jiobeats";//JioSaavn
    public final static String PAGE_AUDIOPLAYER_MUSIC = "media.audioplayer.musicplayer";
    public final static String PAGE_HDVIDEOPLAYER_MUSIC = "musicplayer.hdvideoplayer.backgroundmusic";

    /**
     * Four SMS packages recognised by isMmsPackage; they pass the data_alert_app gate in
     * sendAppAlert even when it is off, but no branch of its id chain assigns them an id, so they
     * end at -1.
     */
    public final static String PAGE_NAME_MESSAGES = "com.google.android.apps.messaging";
    public final static String PAGE_NAME_MESSAGES_SAMSUNG = "com.samsung.android.messaging";
    public final static String PAGE_NAME_MESSAGES_HUAWEI = "com.android.mms";
    public final static String PAGE_NAME_MESSAGES_VIVO = "com.android.mms.service";

    /**
     * Ids that key the AppModel switches read from IbandDB and are passed as the first argument of
     * BleCmd.setAppAlertContext; an appAlert of -1 means nothing is sent.
     */
    public static final int APP_ID_MESSAGES = 1;            // Notifications  messages
    public static final int APP_ID_QQ = 2;                 // Notifications  qq
    public static final int APP_ID_WX = 3;                 // Notifications  wx
    public static final int APP_ID_FACEBOOK = 4;

    public static final int APP_ID_MESSENGER = 5;
    public static final int APP_ID_TWITTER = 6;
    public static final int APP_ID_WHATSAPP = 7;
    public static final int APP_ID_INS = 8;
    public static final int APP_ID_LINKEDIN = 9;
    public static final int APP_ID_OTHERAPP = 10;

    public static final int APP_ID_TELEGRAM = 11;//telegram
    public static final int APP_ID_BKOHTAKTE = 12;//bkohtakte
    public static final int APP_ID_ZALO = 13;//zalo

    private static final String TAG = "NotificationReceiver18";

    /**
     * Alert id chosen by the latest sendAppAlert call; reset to -1 before each selection so a
     * previous id never carries over.
     */
    private int appAlert = -1;
    /**
     * Text of the previous alert candidate, paired with lastNotificationTime, used to suppress the
     * same text arriving again within 1000 ms.
     */
    private String LastNotificationContent = "";
    /**
     * Last song title actually sent; starts empty, so any first title other than the empty string
     * passes the repeat check.
     */
    private String LastMusicname = "";
    private ServiceHandler mServiceHandler;
    private Handler phoneHandler = new Handler(Looper.getMainLooper());
    /**
     * Number of non-empty TextViews found so far by getMusicInfo; reset to 0 before each walk, and
     * the walk stops once it passes 1, so only the first two are used.
     */
    private int musicInfoCount = 0;
    /**
     * Title and artist of the latest music notification; getMusicInfo writes them directly while
     * walking the expanded view.
     */
    private String musicTitle, musicSinger;
    private long lastNotificationTime;

    @Override
    public void onCreate() {
        // The handler uses the main looper, so messages posted from onStartCommand are handled on
        // the main thread.
        mServiceLooper = Looper.getMainLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);
        super.onCreate();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Only NullPointerException and IllegalArgumentException are caught; either ends handling
        // of this notification after a stack trace, while other runtime exceptions propagate.
        try {
            Log.i(TAG, "Notification Posted, ID: " + sbn.getId() + ", Package: " + sbn.getPackageName());

            int currentapiVersion = Build.VERSION.SDK_INT;
            Log.d(TAG, "sdk version is " + currentapiVersion);
            // JELLY_BEAN_MR2 is API 18, the first level with NotificationListenerService; older
            // devices return here.
            if (currentapiVersion < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                Log.i(TAG, "Android platform version is lower than 18.");
                return;
            }

            if (null == sbn.getNotification()) {
                Log.e(TAG, "Notification is null, return");
                return;
            }

            Log.i("SevenNLS", "packagename = " + sbn.getPackageName() + "tag = " + sbn.getTag() + "Id = " + sbn.getId());
            if (sbn.getPackageName() == null) {
                return;
            }

            // Notification.extras exists from API 19; on API 18 an empty Bundle makes every title
            // and text lookup below return null.
            Bundle extras = currentapiVersion >= Build.VERSION_CODES.KITKAT ? sbn.getNotification().extras : new Bundle();
            String notificationTitle = extras.getString(Notification.EXTRA_TITLE);
            CharSequence notificationText = extras.getCharSequence(Notification.EXTRA_TEXT);
            CharSequence notificationSubText = extras.getCharSequence(Notification.EXTRA_SUB_TEXT);

            LogUtil.i("SevenNLS", "incomingNumber notificationTitle:" + notificationTitle);
            LogUtil.i("SevenNLS", "notificationText:" + notificationText);
            LogUtil.i("SevenNLS", "notificationSubText:" + notificationSubText);

            // The default string is used when no config is stored. Single characters of it are
            // read by index with substring and compared to "1"; for example substring(26, 27) is
            // the one character at index 26.
            String config = (String) SPUtil.get(this, "data_app_config",
                    "1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");


            // Music path: taken only for packages in isMusicPackage when
            // data_setting_music_control is true and config index 26 is "1". Every exit of this
            // branch returns, so these notifications never reach sendAppAlert.
            if ((sbn.getPackageName() != null) && isMusicPackage(sbn.getPackageName()) && (boolean) SPUtil.get(this, "data_setting_music_control", false)
                    && config.substring(26, 27).equals("1")
            ) {
                musicTitle = extras.getString(Notification.EXTRA_TITLE);
                musicSinger = extras.getString(Notification.EXTRA_TEXT);

                // When EXTRA_TITLE is missing or blank, the expanded RemoteViews are inflated and
                // the first two non-empty TextViews become title and singer; without
                // bigContentView the title stays as read.
                if (musicTitle == null || "".equals(musicTitle.trim())) {
                    if (sbn.getNotification().bigContentView != null) {
                        try {
                            // apply inflates the remote layout locally in this service's context;
                            // a missing resource throws Resources.NotFoundException, which is
                            // logged and leaves the title unchanged.
                            ViewGroup localView = (ViewGroup) sbn.getNotification().bigContentView.apply(this, null);
                            // The counter persists between notifications; without this reset a
                            // second walk would stop at its first child because the count is
                            // already 2.
                            musicInfoCount = 0;
                            getMusicInfo(localView);
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }

                    }
                }

                // For the package in isNeedSwitch the name comes from EXTRA_TEXT (or the second
                // TextView) instead of EXTRA_TITLE. Example: title A and text B sends B.
                if (isNeedSwitch(sbn.getPackageName())) {
                    musicTitle = musicSinger;
                }
                Log.e("mmp", "musicTitle=" + musicTitle + "musicSinger=" + musicSinger);
                byte[] contexts = new byte[0];

                // A null title, for instance a switched package with no EXTRA_TEXT, ends handling
                // without sending.
                if (musicTitle == null) {
                    return;
                }

                // A title equal to the literal text null is skipped and the branch still returns
                // at its end.
                if (!musicTitle.equals("null")) {

                    try {
                        // UnicodeLittleUnmarked is UTF-16 little endian without a byte order mark,
                        // two bytes per character in the basic plane; for example "Hi" becomes 48
                        // 00 69 00. If the charset is missing, contexts stays an empty array.
                        contexts = musicTitle.getBytes("UnicodeLittleUnmarked");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    // Only the title is compared, so the same song after pause or resume is not
                    // sent again. LastMusicname is set only when the name is sent, so a title
                    // dropped while a sync runs is tried again on the next post.
                    if (LastMusicname.equals(musicTitle)) //重复的歌曲名不需要再次发送
                    {
                        return;
                    }

                    // Device type and firmware strings choose which send method is used below;
                    // both default to empty.
                    String deviceType = (String) SPUtil.get(this, "data_firmware_type", "");
                    String firm = (String) SPUtil.get(this, "data_setting_firmware", "");
                    Log.e(TAG, "LastMusicname=" + LastMusicname + "deviceType=" + deviceType + "firm=" + firm + "SportStatus=" + Watch.getInstance().getSportStatus());

                    // Nothing is sent while the watch service is missing, any of the five sync
                    // jobs runs, a sport session is active or CheckUtil.needStopMusicTransfer is
                    // true; the title is then dropped, not queued.
                    if (IbandApplication.getIntance().service != null && IbandApplication.getIntance().service.watch != null && !SyncEbook.getInstance(this).isRun() &&
                            !SyncCustomDial.getInstance(this).isRun() && !SyncData.getInstance().isRun() && !SyncAlert.getInstance(this).isRun()
                            && !SyncSport.getInstance(this).isRun() && !Watch.getInstance().getSportStatus() && !CheckUtil.needStopMusicTransfer(this)) {
                        // Recorded before the BLE write completes, so a failed write is not
                        // retried for the same title.
                        LastMusicname = musicTitle;
                        Log.e("mmp", "notification data= " + BitUtil.parseByte2HexStr(contexts));
                        // compareTo is a plain string comparison, not a numeric version check:
                        // "0.0.0" and "0.0.1" take sendCmd, while "0.0.2" or "0.1.0" take
                        // sendBmpCmd; an empty firmware string also compares lower, but only
                        // device type 0019 reaches this branch.
                        if (deviceType.equals("0019") && firm.compareTo("0.0.1") <= 0) {

                            IbandApplication.getIntance().service.watch.sendCmd(BleCmd.setMusicName(contexts), new BleCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    Log.d(TAG, "music onsucess");
                                }

                                @Override
                                public void onFailure(BleException exception) {
                                    Log.d(TAG, "music onFailure");
                                }
                            });
                        } else {
                            // All other devices get the same setMusicName payload through
                            // sendBmpCmd; both callbacks only log the outcome.
                            IbandApplication.getIntance().service.watch.sendBmpCmd(BleCmd.setMusicName(contexts), new BleCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    Log.d(TAG, "music onsucess");
                                }

                                @Override
                                public void onFailure(BleException exception) {
                                    Log.d(TAG, "music onFailure");
                                }
                            });
                        }
                    }
                }

                return;
            } else if ((sbn.getPackageName().equals(PAGE_NAME_KUGOU_MUSIC) || sbn.getPackageName().equals(PAGE_NAME_QQ_MUSIC) //控制其他音乐播放器
                    || sbn.getPackageName().equals(PAGE_NAME_HUAWEI_MEDIACONTROLLER)) && (boolean) SPUtil.get(this, "data_setting_music_control", false)
                    && config.substring(26, 27).equals("1")) {

                Log.e("mmp", "control music open return");
                return;
            }

            // Every notification not returned above becomes an alert candidate.
            sendAppAlert(sbn);

        } catch (NullPointerException exception) {
            exception.printStackTrace();
        } catch (IllegalArgumentException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Removals are ignored; the watch is not told when a notification is cleared.
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {

    }

    /**
     * Each start command is forwarded as a message carrying startId and the intent; the superclass
     * result is returned unchanged.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Message msg = mServiceHandler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        mServiceHandler.sendMessage(msg);
        return super.onStartCommand(intent, flags, startId);
    }

    private Looper mServiceLooper;

    /**
     * Handler bound to the looper given in onCreate; handleMessage reads the msgid extra,
     * defaulting to -1, and only logs it.
     */
    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {
            Intent intent = (Intent) msg.obj;
            if (null != intent) {
                int id = intent.getIntExtra("msgid", -1);
                Log.e(TAG, "handleMessage,id = " + id);
            }
            super.handleMessage(msg);
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i(TAG, "onUnbind()");
        // Returning false means onRebind is not called when clients bind again later.
        return false;
    }

    Uri sound;
    String channel;
    public long[] vibrate;
    /**
     * Builds the alert text, checks the settings and per-app switches, picks an app id and sends
     * at most one BLE alert. It is synchronized on this service, so appAlert, contexts and the
     * repeat fields are updated by one call at a time.
     */
    private synchronized void sendAppAlert(StatusBarNotification sbn) {

        String packageName = sbn.getPackageName();
        // String.valueOf turns a null tickerText into the text null, which the check further down
        // treats as no content.
        String content = String.valueOf(sbn.getNotification().tickerText);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Bundle extras = sbn.getNotification().extras;
            String notificationTitle = extras.getString(Notification.EXTRA_TITLE);
            CharSequence notificationText = extras.getCharSequence(Notification.EXTRA_TEXT);
            CharSequence notificationSubText = extras.getCharSequence(Notification.EXTRA_SUB_TEXT);
            LogUtil.i("SevenNLS", "notificationTitle:" + notificationTitle);
            LogUtil.i("SevenNLS", "notificationText:" + notificationText);
            LogUtil.i("SevenNLS", "notificationSubText:" + notificationSubText);
            // For these packages the ticker text is replaced by title and text joined with a
            // colon; a missing part appears as null, for example Title:null.
            if (packageName.equals(PAGE_NAME_TWITTER) || packageName.equals(PAGE_NAME_LINKEDIN) || packageName.equals(PAGE_NAME_MESSAGES_HUAWEI)
                    || packageName.equals(PAGE_NAME_MESSAGES_HUAWEI) || packageName.equals(PAGE_NAME_VIBER)) {
                content = notificationTitle + ":" + notificationText;
            }

            // For PAGE_NAME_WHATSAPP only notifications with a tag are sent; untagged ones set
            // content to null and return below.
            if (packageName.equals(PAGE_NAME_WHATSAPP)) {
                if (sbn.getTag() != null) {
                    content = notificationTitle + ":" + notificationText;
                } else {
                    content = null;
                }

            }
            if (packageName.equals(PAGE_NAME_TELEGRAM)) {
                content = notificationTitle + ":" + notificationText;
            }
        }
        LogUtil.i(TAG, "sbn.toString" + sbn.toString() + "");
        LogUtil.i(TAG, "sbn content" + content);
        Log.e("AlertContent", "content=" + content + "packageName=" + packageName);
        boolean bool_show_unknown_app = (boolean) SPUtil.get(this, "data_alert_app", true);
        // False only when data_alert_app is off and the package is not an SMS package. Example:
        // switch off with an SMS package gives true; switch off with any other package gives
        // false, so nothing is sent.
        boolean allow_phone_sms_alert = !bool_show_unknown_app && !isMmsPackage(packageName) ? false : true; // 通知中心是否允许来电和短信内容提示

        if (content == null) {
            return;
        }
        // Empty text and the literal null from a missing ticker are dropped here.
        if (allow_phone_sms_alert && !content.equals("null") && content.length() > 0) {
            try {
                // The switch list is read from the database on every alert; a GlobalException from
                // the read is logged and nothing is sent.
                List<AppModel> appList = IbandDB.getInstance().getAppList();
                Map<Integer, AppModel> appModelMap = new HashMap<>();
                // Texts over 54 characters are cut to 51 plus three dots, so the result is at most
                // 54 characters, or 108 bytes once encoded. Example: 60 characters become 51 +
                // "..." = 54.
                if (content.length() > 54) {
                    content = content.substring(0, 51) + "...";
                }
                try {
                    // Writes the shared contexts field that the send at the end reads; the music
                    // path uses its own local array instead.
                    contexts = content.getBytes("UnicodeLittleUnmarked");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                appAlert = -1;
                // Models are keyed by app id; if the list holds two with the same id, the later
                // one wins.
                for (AppModel model : appList) {
                    appModelMap.put(model.getAppId(), model);
                }

                //查询各个应用的开关的打开与关闭的状态-start
                boolean qqenable = (appModelMap.containsKey(APP_ID_QQ) && appModelMap.get(APP_ID_QQ).isOnOff());
                // Each flag is true only when a model with that id exists and is switched on; a
                // missing id counts as off.
                boolean wxenable = (appModelMap.containsKey(APP_ID_WX) && appModelMap.get(APP_ID_WX).isOnOff());
                boolean facebookenable = (appModelMap.containsKey(APP_ID_FACEBOOK) && appModelMap.get(APP_ID_FACEBOOK).isOnOff());
                boolean messengerenable = (appModelMap.containsKey(APP_ID_MESSENGER) && appModelMap.get(APP_ID_MESSENGER).isOnOff());
                boolean twitterenable = (appModelMap.containsKey(APP_ID_TWITTER) && appModelMap.get(APP_ID_TWITTER).isOnOff());
                boolean whatsappenable = (appModelMap.containsKey(APP_ID_WHATSAPP) && appModelMap.get(APP_ID_WHATSAPP).isOnOff());
                boolean insenable = (appModelMap.containsKey(APP_ID_INS) && appModelMap.get(APP_ID_INS).isOnOff());
                boolean linkedinenable = (appModelMap.containsKey(APP_ID_LINKEDIN) && appModelMap.get(APP_ID_LINKEDIN).isOnOff());
                boolean otherappandunknowenable = (appModelMap.containsKey(APP_ID_OTHERAPP) && appModelMap.get(APP_ID_OTHERAPP).isOnOff());
                boolean allow_phone_sms_alert2 = (boolean) SPUtil.get(this, "data_alert_sms", false); // 是否允许来电和短信内容提示
                boolean telegramenable = (appModelMap.containsKey(APP_ID_TELEGRAM) && appModelMap.get(APP_ID_TELEGRAM).isOnOff());
                boolean bkohtakteenable = (appModelMap.containsKey(APP_ID_BKOHTAKTE) && appModelMap.get(APP_ID_BKOHTAKTE).isOnOff());
                boolean zaloenable = (appModelMap.containsKey(APP_ID_ZALO) && appModelMap.get(APP_ID_ZALO).isOnOff());
                //查询各个应用的开关的打开与关闭的状态-end
                Log.e("mmpd", "telegramAlert=" + telegramenable + "bkohtakteAlert=" + bkohtakteenable);

                // The first matching branch wins. A known package whose own switch is off drops to
                // the other-app branch, which excludes it again, so it stays at -1.
                if (isQQPackage(packageName) && qqenable) {
                    //QQ app
                    appAlert = APP_ID_QQ;
                } else if (packageName.equals(PAGE_NAME_WX) && wxenable) {
                    // wx
                    appAlert = APP_ID_WX;
                } else if (packageName.equals(PAGE_NAME_WHATSAPP) && whatsappenable) {
                    // whatsapp
                    appAlert = APP_ID_WHATSAPP;
                } else if (packageName.equals(PAGE_NAME_FACEBOOK) && facebookenable) {
                    // facebook
                    appAlert = APP_ID_FACEBOOK;
                } else if (packageName.equals(PAGE_NAME_MESSENGER) && messengerenable) {
                    // messenger
                    appAlert = APP_ID_MESSENGER;
                } else if (packageName.equals(PAGE_NAME_TWITTER) && twitterenable) {
                    // twitter
                    appAlert = APP_ID_TWITTER;
                } else if (packageName.equals(PAGE_NAME_LINKEDIN) && linkedinenable) {
                    // linkedin
                    appAlert = APP_ID_LINKEDIN;
                } else if (packageName.equals(PAGE_NAME_INS) && insenable) {
                    // INS
                    appAlert = APP_ID_INS;
                } else if (packageName.equals(PAGE_NAME_TELEGRAM) && telegramenable) {
                    // telegram
                    appAlert = APP_ID_TELEGRAM;
                } else if (packageName.equals(PAGE_NAME_BKOHTAKTE) && bkohtakteenable) {
                    // bkohtakte
                    appAlert = APP_ID_BKOHTAKTE;
                } else if (packageName.equals(PAGE_NAME_ZALO) && zaloenable) {
                    // zalo
                    appAlert = APP_ID_ZALO;
                } else if (otherappandunknowenable) {
                    // other apps: known packages are excluded, the excluded set depends on the config flag
                    if (((String) SPUtil.get(this, "data_app_config",
                            "1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000"))
                            .substring(13, 14).equals("1")) {
                        // With config index 13 set to "1", the packages for ids 11 to 13 are also
                        // excluded. Example: PAGE_NAME_TELEGRAM with its own switch off gets -1
                        // here but APP_ID_OTHERAPP in the else branch, where it is not listed.
                        if (packageName.equals(PAGE_NAME_ZALO) || packageName.equals(PAGE_NAME_BKOHTAKTE)
                                || packageName.equals(PAGE_NAME_TELEGRAM)
                                || isMmsPackage(packageName) || isMmsPackage(packageName)
                                || packageName.equals(PAGE_NAME_INS) || packageName.equals(PAGE_NAME_LINKEDIN) || packageName.equals(PAGE_NAME_TWITTER)
                                || packageName.equals(PAGE_NAME_MESSENGER) || packageName.equals(PAGE_NAME_FACEBOOK) || packageName.equals(PAGE_NAME_WHATSAPP)
                                || packageName.equals(PAGE_NAME_WX) || isQQPackage(packageName)) {

                            appAlert = -1;
                        } else {
                            appAlert = APP_ID_OTHERAPP;
                        }
                    } else {
                        // SMS packages, the three PAGE_NAME_QQ variants and ids 3 to 9 stay
                        // excluded whatever index 13 holds.
                        if (isMmsPackage(packageName) || isMmsPackage(packageName) || packageName.equals(PAGE_NAME_INS)
                                || packageName.equals(PAGE_NAME_LINKEDIN)
                                || packageName.equals(PAGE_NAME_TWITTER)
                                || packageName.equals(PAGE_NAME_MESSENGER)
                                || packageName.equals(PAGE_NAME_FACEBOOK) || packageName
                                .equals(PAGE_NAME_WHATSAPP) || packageName.equals(PAGE_NAME_WX) || isQQPackage(packageName)) {
                            appAlert = -1;
                        } else {
                            appAlert = APP_ID_OTHERAPP;
                        }
                    }
                }


                // The same text within 1000 ms of the previous candidate is not sent. Time and
                // text are updated even when the alert is suppressed or has no id, so identical
                // texts arriving less than a second apart keep being dropped after the first.
                boolean sameMessage = LastNotificationContent.equals(content)
                    && System.currentTimeMillis() - lastNotificationTime < 1000;
                if (sameMessage) {
                    appAlert = -1;
                }
                lastNotificationTime = System.currentTimeMillis();
                LastNotificationContent = content;
                Log.e("LastContent", "LastNotificationContent=" + LastNotificationContent);

                // Same gating as the music path; a blocked alert is dropped, and because
                // LastNotificationContent is already updated, an identical text within a second
                // will not get through either.
                if (appAlert != -1 && IbandApplication.getIntance().service != null && IbandApplication.getIntance().service.watch != null && !SyncEbook
                        .getInstance(this).isRun() &&
                        !SyncCustomDial.getInstance(this).isRun() && !SyncData.getInstance().isRun() && !SyncAlert.getInstance(this).isRun()
                        && !SyncSport.getInstance(this).isRun()
                        && !Watch.getInstance().getSportStatus() && !CheckUtil.needStopMusicTransfer(this)) {
                    com.lanlador.sdk.common.LogUtil.e("AlertData", "notification data= " + BitUtil.parseByte2HexStr(contexts));
                    // AppleCallback only logs a failure; nothing is retried.
                    IbandApplication.getIntance().service.watch.sendCmd(BleCmd.setAppAlertContext(appAlert, contexts), AppleCallback);
                }
            } catch (GlobalException e) {
                e.printStackTrace();
                Log.e(TAG, "getApplist exception");
            }

        }
    }

    /**
     * Matches the three PAGE_NAME_QQ package variants by exact name.
     */
    private boolean isQQPackage(String packageName) {
        if (packageName.equals(PAGE_NAME_QQ) || packageName.equals(PAGE_NAME_QQ_I) || packageName.equals(PAGE_NAME_QQ_LITE)) {
            return true;
        }
        return false;
    }

    /**
     * Matches the four dialer packages by exact name.
     */
    private boolean isDialPackage(String packageName) {
        if (packageName.equals(PAGE_NAME_DIALER) || packageName.equals(PAGE_NAME_DIALER_I) || packageName.equals(PAGE_NAME_DIALER_HUAWEI) ||
                packageName.equals(PAGE_NAME_DIALER_SAMSUNG)) {
            return true;
        }
        return false;
    }

    /**
     * True for the four SMS packages; it also logs every name it checks, so each call from
     * sendAppAlert adds a log line.
     */
    private boolean isMmsPackage(String packageName) {
        Log.e("mmp", "packageName=" + packageName);
        if ((packageName.equals(PAGE_NAME_MESSAGES) || packageName.equals(PAGE_NAME_MESSAGES_HUAWEI) ||
                packageName.equals(PAGE_NAME_MESSAGES_VIVO) || packageName.equals(PAGE_NAME_MESSAGES_SAMSUNG))) {
            return true;
        }
        return false;
    }

    /**
     * Decides whether a notification takes the music path in onNotificationPosted.
     */
    private boolean isMusicPackage(String packageName) {
        if (packageName.equals(PAGE_NAME_YT_MUSIC) || packageName.equals(PAGE_NAME_HEYTAP_MUSIC) || packageName.equals(PAGE_NAME_CM_MUSIC)
                || packageName.equals(PAGE_NAME_KUWO_MUSIC) || packageName.equals(PAGE_NAME_TING_MUSIC)
                || packageName.equals(PAGE_NAME_HUAWEI_MUSIC) || packageName.equals(PAGE_NAME_QQ_MUSICPAD)
                || packageName.equals(PAGE_NAME_ITMUSIC) || packageName.equals(PAGE_NAME_GWSOFT_MUSIC) || packageName.equals(PAGE_SANSUMG_MUSIC)
                || packageName.equals(PAGE_FIVE_SING_MUSIC) || packageName.equals(PAGE_ATPC_MUSIC) || packageName.equals(PAGE_MUSICPLAYER_MUSIC)
                || packageName.equals(PAGE_FREEMUSIC_MUSIC) || packageName.equals(PAGE_MUSICMATCH_MUSIC) || packageName.equals(PAGE_SHAZAM_MUSIC)
                || packageName.equals(PAGE_SOUNDHOUND_MUSIC) || packageName.equals(PAGE_AMAZON_MUSIC) || packageName.equals(PAGE_ELIFERUM_MUSIC)
                || packageName.equals(PAGE_BOOMPLAY_MUSIC) || packageName.equals(PAGE_JIOSAAVN_MUSIC) || packageName.equals(PAGE_AUDIOPLAYER_MUSIC)
                || packageName.equals(PAGE_HDVIDEOPLAYER_MUSIC)) {
            return true;
        }
        return false;
    }

    /**
     * Only PAGE_ATPC_MUSIC has its title and text read in swapped roles.
     */
    private boolean isNeedSwitch(String packageName) {
        if (packageName.equals(PAGE_ATPC_MUSIC)) {
            return true;
        }
        return false;
    }

    BleCallback AppleCallback = new BleCallback() {
        @Override
        public void onSuccess(Object o) {

        }

        @Override
        public void onFailure(BleException exception) {
            LogUtil.d(TAG, "onFailure() called with: exception = [" + exception.toString() + "]");
        }
    };
    /**
     * Encoded bytes of the current alert text, kept between calls and starting as an empty array.
     */
    byte[] contexts = new byte[0];

    /**
     * 递归遍历标题和歌曲名称
     */
    private void getMusicInfo(View localView) {
        // Depth-first walk of the inflated view tree; the cast needs a ViewGroup, which the caller
        // and the recursion both supply.
        ViewGroup viewGroup = (ViewGroup) localView;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            // Checked before each child, so once two texts are found this level stops and each
            // enclosing level returns at its next child.
            if (musicInfoCount > 1) {
                return;
            }
            if (view instanceof TextView) {
                TextView textView = (TextView) view;

                Log.d("TAG", "getAllChildView: " + textView.getText().toString());
                // Blank texts are skipped and not counted. Example: children "", "Song", "Artist",
                // "Album" give title Song and singer Artist; Album is never read.
                if (!"".equals(textView.getText().toString().trim())) {
                    if (musicInfoCount == 0) {
                        musicTitle = textView.getText().toString();
                    } else {
                        musicSinger = textView.getText().toString();
                    }
                    musicInfoCount++;
                }
            }

            // A nested group is searched before its later siblings, so texts are counted in layout
            // order.
            if (view instanceof ViewGroup) {
                getMusicInfo(view);
            }

        }
    }
}
