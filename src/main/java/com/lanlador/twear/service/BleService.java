/*
 * Keeps the phone linked to a paired watch as a bound service and passes traffic both ways. init
 * creates the Watch SDK object, resets the stored connection state (key data_device_connect_state:
 * 1 once notifications are enabled, 0 after a disconnect or Bluetooth off, 2 while reconnecting),
 * registers receivers and asks the SDK to reconnect; onCreate does not call it. Watch actions
 * reach actionListener and become ringing, call control, media keys, volume changes, stored
 * settings or EventBus messages. SMS, call-state and music-title changes go to the watch as BleCmd
 * commands, but only while none of the sync, transfer or sport checks repeated throughout reports
 * work in progress. A one-minute handler decides when weather is stale and starts AMap location;
 * each fix drives QWeather requests whose results land in LitePal rows and shared preferences,
 * optionally ending with a data sync, and shared preferences carry most state between these paths.
 */
package com.lanlador.twear.service;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.internal.telephony.ITelephony;
import com.google.gson.Gson;
import com.lanlador.applib.utils.CheckUtil;
import com.lanlador.applib.utils.LogUtil;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.applib.utils.ToastUtil;
import com.lanlador.sdk.SyncSport;
import com.lanlador.sdk.Watch;
import com.lanlador.sdk.ble.BleCmd;
import com.lanlador.sdk.callback.BleActionListener;
import com.lanlador.sdk.callback.BleCallback;
import com.lanlador.sdk.callback.BleConnectCallback;
import com.lanlador.sdk.callback.BleNotifyListener;
import com.lanlador.sdk.common.BitUtil;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.sdk.scan.TimeMacScanCallback;
import com.lanlador.twear.IbandApplication;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.SyncAlert;
import com.lanlador.twear.SyncCustomDial;
import com.lanlador.twear.SyncData;
import com.lanlador.twear.SyncEbook;
import com.lanlador.twear.bean.DrinkWaterModel;
import com.lanlador.twear.bean.ExerciseModel;
import com.lanlador.twear.bean.MedicineModel;
import com.lanlador.twear.bean.OverlookModel;
import com.lanlador.twear.bean.ReadingModel;
import com.lanlador.twear.bean.SedentaryModel;
import com.lanlador.twear.bean.TravelModel;
import com.lanlador.twear.bean.WeatherModel;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.common.Utils;
import com.lanlador.twear.gpt.main.ParseAudio;
import com.lanlador.twear.view.main.MainActivity;
import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Unit;
import com.qweather.sdk.bean.weather.WeatherDailyBean;
import com.qweather.sdk.bean.weather.WeatherHourlyBean;
import com.qweather.sdk.view.QWeather;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * Implements AMapLocationListener so that the service itself receives fixes in onLocationChanged;
 * startLocation registers it with the location client.
 */
public class BleService extends Service implements AMapLocationListener {

    private String TAG = "BleService";

    /**
     * Time of the previous call-state check made by isRepeat. It starts at 0, so the first check
     * after start-up is never a repeat.
     */
    private long lastClickTime; // 上次点击时间
    /**
     * False while the first payload of a new SMS is in flight. smsReceived clears it and the first
     * success in smsBleCallback sets it, so the first success removes nothing from smsList.
     */
    private boolean smsConfirm;

    /**
     * Watch SDK singleton, assigned in init. It stays null until init runs, which is why
     * phoneReceived checks it.
     */
    public Watch watch;

    /**
     * Foreground notification id. Every showNotification call reuses it, so a new status text
     * replaces the old notification instead of adding a second one.
     */
    private final int NOTIFICATION_SERVER_ID = 1;
    /**
     * Used both by the notification builder and by the channel created on API 26 and above; the
     * two must match or the notification has no channel to post to.
     */
    private final String CHANNEL_ID = "com.lanlador.twear.service";

    /**
     * Non-null only while the find-phone ring is playing; applyRingAndVib creates a new player
     * each time and stopRingAndVib releases it and sets it back to null.
     */
    private MediaPlayer mMediaPlayer = null;
    private Vibrator mVibrator = null;
    /**
     * Opened once in onCreate and reused for every ring, because MediaPlayer reads the asset
     * through this descriptor's file, offset and length. It is closed in onDestroy and stays null
     * if the asset could not be opened.
     */
    private AssetFileDescriptor mRingtoneDescriptor = null;
    /**
     * Absolute volume index that applyRingAndVib sets on the alarm stream before playing. It is a
     * stream index, not a percentage.
     */
    private static final int RING_TONE_VOLUMN = 10;
    private static final String RINGTONE_NAME = "music/Alarm_Beep_03.ogg";
    /**
     * Vibrator pattern: wait 100 ms, vibrate 400 ms, wait 100 ms, vibrate 400 ms. The repeat index
     * 0 passed in applyRingAndVib loops it from the start until cancel is called.
     */
    private static final long[] VIBRATE_PATTERN = {100, 400, 100, 400};
    /**
     * Handler on the main looper; stopBluetoothSwitchHandler removes everything pending on it when
     * Bluetooth turns off.
     */
    private Handler bluetoothSwitchHandler = new Handler(Looper.getMainLooper());
    /**
     * Title last sent to the watch; the music receiver sends a title only when it differs from
     * this one.
     */
    private String LastMusicname = "";
    /**
     * Time of the last ringing callback. An idle state reached within 1000 ms of it sends no
     * end-of-call command.
     */
    private long callTime;
    /**
     * Non-null exactly while btBroadcastReceiver is registered, so registerBtReceiver registers
     * only once and onDestroy unregisters only when needed.
     */
    private IntentFilter intentFilter;

    /**
     * Order matters: watch is created first because the connection check, initListener and
     * initConnect all use it. The stored state is rebuilt from the live link so screens do not
     * show a stale value after restart.
     */
    public void init() {
        Log.e(TAG, "bleservice init");
        watch = Watch.getInstance();
        watch.init(this);

        // An empty MAC means no watch is bound, so the state is 0 without asking the SDK.
        String bindMac = (String) SPUtil.get(this, "data_device_bind_mac", "");
        if (!bindMac.isEmpty()) {
            //判断连接
            if (watch.bleIsConnect(bindMac)) {
                Log.e(TAG, "isconnect");
                SPUtil.put(this, "data_device_connect_state", 1);
            } else {
                Log.e(TAG, "not connect");
                SPUtil.put(this, "data_device_connect_state", 0);
            }
        } else {
            SPUtil.put(this, "data_device_connect_state", 0);
        }

        // Needed by the volume up and down actions in actionListener.
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        initListener();

        initBroadcast();

        // Uses mBleConnectCallback, which only logs the result.
        initConnect(true);

        // Subscribes onEventMainThread; onUnbind removes the subscription.
        EventBus.getDefault().register(this);

        // Connection setup chains alert sync into data sync: the bleReceiver starts SyncAlert when
        // notifications are enabled, and onResult here then starts SyncData and records that a
        // watch has been bound, whether or not the alert sync succeeded.
        SyncAlert.getInstance(this).setSyncAlertListener(new SyncAlert.OnSyncAlertListener() {

            @Override
            public void onResult(boolean isSuccess) {
                SyncData.getInstance().setRun(false);
                Log.e(TAG, "in BleService SyncAlert OnSyncAlertListener");
                EventBus.getDefault().post(new EventMessage(7067));
                SyncData.getInstance().sync();
                SPUtil.put(BleService.this, "data_device_have_bind", true);
            }

            @Override
            public void reflashItem() {
                Log.e(TAG, "in BleService SyncAlert reflashItem");
                // Reloads the app config into the field that getWeather also reads. Each character
                // is a feature flag compared with "1" by its index.
                appConfig = (String) SPUtil.get(BleService.this, "data_app_config", "1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");
                startLocation(false);
                // The character at index 44 enables the classic Bluetooth receiver;
                // registerBtReceiver registers it only once however often this runs.
                if (appConfig.substring(44, 45).equals("1")) {
                    registerBtReceiver();
                }
                EventBus.getDefault().post(new EventMessage(2830));
            }
        });
    }

    /**
     * Asks the SDK about the live link instead of reading the stored state. It returns false
     * whenever no MAC is bound.
     */
    public boolean bleIsConnect() {

        String bindMac = (String) SPUtil.get(this, "data_device_bind_mac", "");
        if (!bindMac.isEmpty()) {
            return watch.bleIsConnect(bindMac);
        }
        return false;
    }

    /**
     * The same notifyListener serves step and run notifications, and it ignores every value it
     * gets.
     */
    private void initListener() {
        watch.setActionListener(actionListener);
        watch.setStepNotifyListener(notifyListener);
        watch.setRunNotifyListener(notifyListener);
    }

    /**
     * Dispatches watch actions by code. The type of result depends on the code: a byte array for
     * 9200, 0xEB and 901, an Integer for 900 and 902, and it is not read for the others.
     */
    BleActionListener actionListener = new BleActionListener() {
        @Override
        public void onAction(int action, Object result) {
            switch (action) {
                case 1601:

                    Log.e(TAG, "ACTION_FIND_PHONE_START");
                    // applyRingAndVib stops any ring already running before it starts a new one.
                    applyRingAndVib();
                    break;
                case 1600:
                    Log.e(TAG, "ACTION_FIND_PHONE_STOP");
                    stopRingAndVib();
                    break;
                case 1602:
                    EventBus.getDefault().post(new EventMessage(1602));
                    break;
                case 830:
                    // From API 28 the call is ended through TelecomManager, and earlier through
                    // reflection. A false result shows the error toast through toastHandler, which
                    // runs it on the main looper whatever thread this callback arrives on.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        if (!endAfterP(BleService.this)) {
                            toastHandler.sendEmptyMessage(0);
                        }
                    } else {
                        if (!end(BleService.this)) {
                            toastHandler.sendEmptyMessage(0);
                        }
                    }
                    break;
                case 831:
                    answerRingingCall(BleService.this);
                    break;
                case 6008:
                    // FLAG_SHOW_UI makes the system volume panel appear on the phone as each step
                    // is taken.
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                            AudioManager.FLAG_SHOW_UI);
                    break;
                case 6009:
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                    break;
                case 6000:
                    // controlMusic sends a down and an up event, which together make one key press
                    // for the active media player.
                    controlMusic(KeyEvent.KEYCODE_MEDIA_PLAY);
                    break;
                case 6001:
                    controlMusic(KeyEvent.KEYCODE_MEDIA_PAUSE);
                    break;
                case 6002:
                    controlMusic(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                    break;
                case 6003:
                    controlMusic(KeyEvent.KEYCODE_MEDIA_NEXT);
                    break;
                case 1660:
                    // The event is posted only while the app's process is in the foreground.
                    // autoSyncData runs either way and syncs only at 10:00.
                    if (isOnForground(BleService.this)) {
                        Log.d(TAG, "isOnForground");
                        EventBus.getDefault().post(new EventMessage(1660));
                    } else {
                        Log.d(TAG, "not Forground");
                    }
                    autoSyncData();
                    break;
                case 9200:
                    // Only a payload whose second byte is 3 posts the event. A payload shorter
                    // than two bytes throws here.
                    if (3 == ((byte[]) result)[1]) {
                        EventBus.getDefault().post(new EventMessage(9200));
                    }
                    break;
                case 0xEB:
                    onWatchAudio((byte[]) result);
                    break;

                case 900:

                    // Each bit of result selects one refresh. For example 5 (binary 0101) posts
                    // 920 and 922, and 0 posts 920, 921 and 922.
                    boolean[] refreshViews = getHealthTypes((int) result);
                    if (refreshViews[0]) {
                        EventBus.getDefault().post(new EventMessage(920));
                    }
                    if (refreshViews[1]) {
                        EventBus.getDefault().post(new EventMessage(921));
                    }
                    if (refreshViews[2]) {
                        EventBus.getDefault().post(new EventMessage(922));
                    }
                    break;

                case 902:

                    // Same bit mapping as action 900, posting 910, 911 and 912 instead.
                    boolean[] refresh = getHealthTypes((int) result);
                    if (refresh[0]) {
                        EventBus.getDefault().post(new EventMessage(910));
                    }
                    if (refresh[1]) {
                        EventBus.getDefault().post(new EventMessage(911));
                    }
                    if (refresh[2]) {
                        EventBus.getDefault().post(new EventMessage(912));
                    }
                    break;

                case 901:

                    // The character at index 19 decides whether the reminder switches are copied
                    // into the database. The character at index 25 selects the longer settings
                    // layout, in which every field sits 5 bytes later: wrist alert at 77 instead
                    // of 72, unit time at 81 instead of 76, sedentary at 30 instead of 25.
                    String appConfig = (String) SPUtil.get(BleService.this, "data_app_config", "1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");
                    Log.e(TAG, "ACTION_WATCH_SETTING");
                    byte[] datas = (byte[]) result;
                    boolean alert = false;
                    int unitTime = 0;
                    if (appConfig.substring(19, 20).equals("1")) {
                        Log.e(TAG, "ACTION_WATCH_SETTING 1");
                        boolean sedentaryAlert = false;
                        boolean drinkAlert = false;
                        boolean medicineAlert = false;
                        boolean readingAlert = false;
                        boolean travelAlert = false;
                        boolean overlookAlert = false;
                        boolean exerciseAlert = false;
                        if (appConfig.substring(25, 26).equals("1")) {
                            Log.e(TAG, "ACTION_WATCH_SETTING 2");
                            // Masking with 0xff reads the byte as unsigned, and only the value 1
                            // counts as on.
                            alert = (datas[77] & 0xff) == 1;
                            unitTime = datas[81] & 0xff;
                            sedentaryAlert = (datas[30] & 0xff) == 1;
                            drinkAlert = (datas[62] & 0xff) == 1;
                            overlookAlert = (datas[82] & 0xff) == 1;
                            exerciseAlert = (datas[83] & 0xff) == 1;
                            medicineAlert = (datas[84] & 0xff) == 1;
                            readingAlert = (datas[85] & 0xff) == 1;
                            travelAlert = (datas[86] & 0xff) == 1;
                        } else {
                            alert = (datas[72] & 0xff) == 1;
                            unitTime = datas[76] & 0xff;
                            sedentaryAlert = (datas[25] & 0xff) == 1;
                            drinkAlert = (datas[57] & 0xff) == 1;
                            overlookAlert = (datas[77] & 0xff) == 1;
                            exerciseAlert = (datas[78] & 0xff) == 1;
                            medicineAlert = (datas[79] & 0xff) == 1;
                            readingAlert = (datas[80] & 0xff) == 1;
                            travelAlert = (datas[81] & 0xff) == 1;
                        }

                        // Each model is loaded, or created with defaults when there is no row,
                        // then only its on/off flag is changed before saving, so stored times and
                        // intervals are kept.
                        SedentaryModel sedentaryModel = IbandDB.getInstance().getSedentary();
                        if (sedentaryModel == null) {
                            sedentaryModel = new SedentaryModel(false, false, 9, 21, "12:00", "14:00", 0, 0);
                        }
                        sedentaryModel.setSedentaryOnOff(sedentaryAlert);
                        sedentaryModel.save();

                        DrinkWaterModel drinkWaterModel = IbandDB.getInstance().getDrinkWater();
                        if (drinkWaterModel == null) {
                            drinkWaterModel = new DrinkWaterModel(false, 9, 0, 21, 0, 60,  127);
                        }
                        drinkWaterModel.setDrinkWaterOnOff(drinkAlert);
                        drinkWaterModel.save();

                        OverlookModel overlookModel = IbandDB.getInstance().getOverlook();
                        if (overlookModel == null) {
                            overlookModel = new OverlookModel(false, 45);
                        }
                        overlookModel.setStatus(overlookAlert);
                        overlookModel.save();

                        ExerciseModel exerciseModel = IbandDB.getInstance().getExercise();
                        if (exerciseModel == null) {
                            exerciseModel = new ExerciseModel(false, 9, 0, 0);
                        }
                        exerciseModel.setStatus(exerciseAlert);
                        exerciseModel.save();

                        MedicineModel medicineModel = IbandDB.getInstance().getMedicine();
                        if (medicineModel == null) {
                            medicineModel = new MedicineModel(false, 9, 0, 0);
                        }
                        medicineModel.setStatus(medicineAlert);
                        medicineModel.save();

                        ReadingModel readingModel = IbandDB.getInstance().getReading();
                        if (readingModel == null) {
                            readingModel = new ReadingModel(false, 9, 0, 0);
                        }
                        readingModel.setStatus(readingAlert);
                        readingModel.save();

                        TravelModel travelModel = IbandDB.getInstance().getTravel();
                        if (travelModel == null) {
                            travelModel = new TravelModel(false, 9, 0, 0);
                        }
                        travelModel.setStatus(travelAlert);
                        travelModel.save();
                    } else {
                        if (appConfig.substring(25, 26).equals("1")) {
                            alert = (datas[77] & 0xff) == 1;
                            unitTime = datas[81] & 0xff;
                        } else {
                            alert = (datas[72] & 0xff) == 1;
                            unitTime = datas[76] & 0xff;
                        }
                    }

                    // Both values are stored whatever the layout. The unit time is later read as
                    // the time type for setLanguage and setTimeToNew.
                    SPUtil.put(BleService.this, "data_alert_wrist", alert);
                    SPUtil.put(BleService.this, "data_setting_unit_time", unitTime);

                    break;

                case 2580:
                    EventBus.getDefault().post(new EventMessage(2580));
                    break;

                case 2581:
                    EventBus.getDefault().post(new EventMessage(2581));
                    break;

                case 2582:

                    Log.e("CameraActi", "queryFirstAppActivityName=");
                    // When key_album_is_open is 1 the camera screen is already open, and event
                    // 2583 is posted instead of 2582.
                    int albumOpen = (int) SPUtil.get(BleService.this, "key_album_is_open", 0);
                    if (albumOpen == 1) {
                        //打开相机界面了
                        EventBus.getDefault().post(new EventMessage(2583));
                    } else {
                        EventBus.getDefault().post(new EventMessage(2582));
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Receives step and run notifications from the SDK and discards them.
     */
    BleNotifyListener notifyListener = new BleNotifyListener() {
        @Override
        public void onNotify(Object value) {

        }
    };

    /**
     * Shortcut that reconnects with the logging-only callback.
     */
    public void initConnect(boolean isScan) {
        Log.i(TAG, "initConnect(boolean isScan)");
        initConnect(isScan, mBleConnectCallback);
    }

    BleConnectCallback mBleConnectCallback = new BleConnectCallback() {
        @Override
        public void onConnectSuccess() {
            LogUtil.d(TAG, "onConnectSuccess() called");
        }

        @Override
        public void onConnectFailure(BleException exception) {
            LogUtil.d(TAG, "onConnectFailure() called with: exception = [" + exception.toString() + "]");
        }
    };

    /**
     * isScan is only logged: with a bound MAC the SDK's reConnectScan is used and the callback is
     * not called here. Only a missing MAC reports failure, with code 999. Bluetooth being off
     * resets the stored state to 0 but does not stop the attempt.
     */
    public void initConnect(boolean isScan, final BleConnectCallback bleConnectCallback) {
        LogUtil.d(TAG, "initConnect() called with: isScan = [" + isScan + "], bleConnectCallback = [" + bleConnectCallback + "]");
        boolean isOpen = watch.isBluetoothEnable();
        if (!isOpen) {
            SPUtil.put(BleService.this, "data_device_connect_state", 0);
        }
        String bindMac = (String) SPUtil.get(BleService.this, "data_device_bind_mac", "");
        String bindName = (String) SPUtil.get(BleService.this, "data_device_bind_name", "");
        Log.i(TAG, "initConnect:mac:" + bindMac + "name=" + bindName);
        if (bindMac == null || bindMac.isEmpty()) {
            bleConnectCallback.onConnectFailure(new BleException(999, "mac is null!"));
        } else {
            Log.i(TAG, "initConnect:scanAndConnect(mac,bleConnectCallback);" + isScan);
            Log.i(TAG, "initConnect:scanAndConnect(mac,bleConnectCallback);mac:" + bindMac);
            watch.reConnectScan();
        }
    }

    /**
     * Scans for up to 12 seconds (12 * 1000 ms) for the given MAC, connects with reconnect enabled
     * when it is found, and otherwise reports failure code 1000.
     */
    private void scanAndConnect(final String mac, final BleConnectCallback bleConnectCallback) {
        Log.i(TAG, "scanAndConnect");
        watch.startScan(new TimeMacScanCallback(mac, 12 * 1000) {
            @Override
            public void onDeviceFound(boolean isFound, BluetoothDevice device) {
                Log.i(TAG, "onDeviceFound:" + isFound);
                if (isFound) {
                    Watch.getInstance().connect(mac, true, bleConnectCallback);
                } else {
                    bleConnectCallback.onConnectFailure(new BleException(1000, "no find device!"));
                }
            }
        });
    }

    /**
     * Makes the service a foreground service whose text comes from getState. Each call rebuilds
     * the notification under the same id, so it replaces the previous one. Any exception,
     * including one from startForeground, is caught and leaves the current notification as it was.
     */
    private void showNotification(int code) {

        try {
            String result = getState(code);
            Intent intent = null;

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
            builder.setSmallIcon(R.mipmap.notification_icon)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(result)
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis())
                    .setPriority(NotificationCompat.PRIORITY_LOW)
                    .setOngoing(false);

            intent = new Intent(this, MainActivity.class);
            // FLAG_IMMUTABLE is required for PendingIntents from API 31 on; tapping the
            // notification opens MainActivity.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            String channelName = getString(R.string.device_service_notification_name);
            int importance = NotificationManager.IMPORTANCE_LOW;

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            // Channels exist only from API 26. Creating the channel again with the same id on a
            // later call does not add a second one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, channelName, importance);
                notificationChannel.setShowBadge(false);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            builder.setContentIntent(pendingIntent);
            Notification notification = builder.build();

            notification.vibrate = new long[]{0, 1000, 1000, 1000};
            startForeground(NOTIFICATION_SERVER_ID, notification);

        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Leaves foreground state and removes the notification posted with NOTIFICATION_SERVER_ID.
     */
    public void stopNotification() {
        stopForeground(true);
    }

    /**
     * Maps the connection code to its text: 1 and 2 have their own strings, and any other value, 0
     * included, gives the unconnected text.
     */
    private String getState(int code) {
        String state = getString(R.string.hint_device_unconnect);
        if (code == 1) {
            state = getString(R.string.hint_device_connected);
        } else if (code == 2) {
            state = getString(R.string.hint_device_connecting);
        }
        return state;
    }

    /**
     * Local broadcasts from the watch layer, carrying the MAC and name as extras. The data extra
     * is read but no case uses it.
     */
    private BroadcastReceiver bleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String mac = intent.getStringExtra("BLUETOOTH_MAC");
            String name = intent.getStringExtra("BLUETOOTH_NAME");
            byte[] datas = intent.getByteArrayExtra("BLUETOOTH_DATA");
            // The filter admits only these three actions, so action is not null here.
            switch (action) {
                case "ACTION_NOTIFICATION_ENABLE":
                    LogUtil.e(TAG, "notification enable");
                    // Connection is ready: the notification shows connected, the SMS receiver is
                    // registered once, the stored MAC and name are replaced by the connected
                    // device's, and the alert sync starts; its listener in init then starts the
                    // data sync.
                    showNotification(1);
                    initSmsReceiver();
                    SPUtil.put(BleService.this, "data_device_connect_state", 1);
                    if (name != null) {
                        SPUtil.put(BleService.this, "data_device_bind_name", name);
                    }
                    if (mac != null) {
                        SPUtil.put(BleService.this, "data_device_bind_mac", mac);
                    }
                    EventBus.getDefault().post(new EventMessage(2002));
                    SyncAlert.getInstance(BleService.this).sync();
                    break;
                case "ACTION_GATT_DISCONNECTED":
                    // Clears the running flags of data and alert sync, so later SMS, call and
                    // music messages are not held back by a sync that can no longer finish.
                    showNotification(0);
                    SPUtil.put(BleService.this, "data_device_connect_state", 0);
                    EventBus.getDefault().post(new EventMessage(2003));
                    SyncData.getInstance().setRun(false);
                    SyncAlert.getInstance(BleService.this).setRun(false);
                    stopRingAndVib();
                    break;
                case "ACTION_GATT_RECONNECT":

                    // The state becomes 2 only if the SDK reports no live link, so a reconnect
                    // broadcast that arrives after the link has come back does not overwrite state
                    // 1.
                    boolean isConnect = bleIsConnect();
                    LogUtil.e(TAG, "gatt reconnect bleIsConnect=" + isConnect);
                    if (!isConnect) {
                        SPUtil.put(BleService.this, "data_device_connect_state", 2);
                        showNotification(2);
                        EventBus.getDefault().post(new EventMessage(2004));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Registers the local watch receiver, the system receiver for locale, Bluetooth adapter and
     * time changes, the music receiver and the phone-state receiver. The local intentFilter below
     * shadows the field, so registering the music receiver does not mark the Bluetooth receiver as
     * registered.
     */
    private void initBroadcast() {

        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_GATT_DISCONNECTED");
        filter.addAction("ACTION_GATT_RECONNECT");
        filter.addAction("ACTION_NOTIFICATION_ENABLE");
        LocalBroadcastManager.getInstance(this).registerReceiver(bleReceiver, filter);
        IntentFilter languageChangeFilter = new IntentFilter();
        languageChangeFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        languageChangeFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        languageChangeFilter.addAction(Intent.ACTION_TIME_CHANGED);
        languageChangeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        languageChangeFilter.addAction(Intent.ACTION_DATE_CHANGED);
        registerReceiver(languageChangeReceiver, languageChangeFilter);
        IntentFilter intentFilter = new IntentFilter();
        // The music receiver reads the "track" extra of this broadcast.
        intentFilter.addAction("com.android.music.metachanged");
        registerReceiver(mMusicBroadcastReceiver, intentFilter);

        initAlertReceiver();
    }

    /**
     * Registers btBroadcastReceiver for discovery, bond and A2DP/headset connection changes. The
     * field records that registration has been done, so a second call does nothing.
     */
    public void registerBtReceiver() {
        if (intentFilter == null) {
            IntentFilter bluetoothFilter = new IntentFilter();
            bluetoothFilter.addAction(BluetoothDevice.ACTION_FOUND);
            bluetoothFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            bluetoothFilter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
            bluetoothFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
            registerReceiver(btBroadcastReceiver, bluetoothFilter);
            intentFilter = bluetoothFilter;
        }
    }

    /**
     * Must only be called while the receiver is registered: Context.unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    public void unregisterBtReceiver() {
        unregisterReceiver(btBroadcastReceiver);
        intentFilter = null;
    }

    /**
     * Each of the four registered actions carries EXTRA_DEVICE, which the address check needs.
     * Events for any device other than the bound watch are ignored. Bond and profile changes are
     * only logged, and only discovery results lead to pairing.
     */
    private BroadcastReceiver btBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            BluetoothDevice btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            String bindMac = (String) SPUtil.get(BleService.this, "data_device_bind_mac", "");
            Log.d(TAG, "device address=" + btDevice.getAddress() + "dialMac=" + bindMac);
            // Compares the exact address text with the stored MAC, so both must use the same
            // letter case to match.
            if (!btDevice.getAddress().equals(bindMac)) {
                //不同表蓝牙不作处理
                return;
            }

            if (action == BluetoothDevice.ACTION_BOND_STATE_CHANGED) {
                int bondState = btDevice.getBondState();
                String address = btDevice.getAddress();
                Log.d(TAG, "bondSate=" + bondState);
                switch (bondState) {
                    case BluetoothDevice.BOND_BONDING:
                        Log.d(TAG, "正在配对...");
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        Log.d(TAG, "已配对");
                        break;
                    case BluetoothDevice.BOND_NONE:
                        Log.d(TAG, "已解除配对");
                        break;
                    default:
                        break;
                }
            } else if (action == BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED) {
                int hfpState = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_DISCONNECTED);
                Log.d(TAG, "hfp profileState=" + hfpState);
                switch (hfpState) {
                    case BluetoothHeadset.STATE_DISCONNECTED:
                        Log.d(TAG, "hfp STATE_DISCONNECTED");
                        break;
                    case BluetoothHeadset.STATE_CONNECTING:
                        Log.d(TAG, "hfp STATE_CONNECTING");
                        break;
                    case BluetoothHeadset.STATE_CONNECTED:
                        Log.d(TAG, "hfp STATE_CONNECTED");
                        break;
                    case BluetoothHeadset.STATE_DISCONNECTING:
                        Log.d(TAG, "hfp STATE_DISCONNECTING");
                        break;
                    default:
                        break;
                }
            } else if (action == BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED) {
                int a2dpState = intent.getIntExtra(BluetoothA2dp.EXTRA_STATE, BluetoothA2dp.STATE_DISCONNECTED);
                Log.d(TAG, "a2dp profileState=" + a2dpState);
                switch (a2dpState) {
                    case BluetoothA2dp.STATE_DISCONNECTED:
                        Log.d(TAG, "a2dp STATE_DISCONNECTED");
                        break;
                    case BluetoothA2dp.STATE_CONNECTING:
                        Log.d(TAG, "a2dp STATE_CONNECTING");
                        break;
                    case BluetoothA2dp.STATE_CONNECTED:
                        Log.d(TAG, "a2dp STATE_CONNECTED");
                        break;
                    case BluetoothA2dp.STATE_DISCONNECTING:
                        Log.d(TAG, "a2dp STATE_DISCONNECTING");
                        break;
                    default:
                        break;
                }
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                Log.d(TAG, "ACTION_FOUND device type=" + btDevice.getType());
                // Only classic or dual-mode devices are handed to the SDK for pairing; a device
                // found as BLE-only is skipped.
                if (btDevice.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC || btDevice.getType() == BluetoothDevice.DEVICE_TYPE_DUAL) {
                    //经典蓝牙
                    watch.deviceDialPair8763(btDevice);

                }
            }
        }
    };

    /**
     * Removes every pending callback and message from bluetoothSwitchHandler.
     */
    public void stopBluetoothSwitchHandler(){
        Log.e("mmp","stopBluetoothSwitchHandler");
        bluetoothSwitchHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Found devices arrive as ACTION_FOUND at btBroadcastReceiver, which pairs only the bound
     * watch, and only while that receiver is registered. The stored MAC is only logged here.
     */
    public void startDiscory(){
        BluetoothAdapter mBluetoothAdapter = watch.getmBluetoothAdapter();
        String BluetoothDB = (String) SPUtil.get(BleService.this, "data_device_bind_mac", "");
        Log.d(TAG, "startDiscory dialMac=" + BluetoothDB);
        // A discovery already running is cancelled first so that the next call starts a fresh one.
        if (mBluetoothAdapter.isDiscovering()) {
            // 如果正处于搜索状态,关闭搜索
            mBluetoothAdapter.cancelDiscovery();
        }
        mBluetoothAdapter.startDiscovery();

    }

    /**
     * Injects a horizontal swipe 200 px long, starting at (x, y). "right" moves left: x = 500 ends
     * at 300, and any other value ends at 700. It runs on a new thread because Instrumentation's
     * sync methods may not be called from the main thread.
     */
    public void onFling(final int x, final int y, final String leftRight) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Instrumentation instrumentation = new Instrumentation();
                long downTime = SystemClock.uptimeMillis();
                int endX = leftRight.equals("right") ? x - 200 : x + 200;
                instrumentation.sendPointerSync(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0));
                instrumentation.sendPointerSync(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_MOVE, x, y, 0));
                // The move to the end point and the release are both stamped 20 ms after the
                // press.
                long eventTime = downTime + 20;
                instrumentation.sendPointerSync(MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_MOVE, endX, y, 0));
                instrumentation.sendPointerSync(MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_UP, endX, y, 0));
                instrumentation.setInTouchMode(true);
            }
        }).start();
    }

    /**
     * Runs the shell command "input swipe x y newX newY" and blocks the calling thread until the
     * command closes its output. The output is read only to wait for the end and is not returned.
     */
    public void slide(int x, int y, int newX, int newY) {
        List<String> command = new ArrayList<>();
        command.add("input");
        command.add("swipe");
        command.add("" + x);
        command.add("" + y);
        command.add("" + newX);
        command.add("" + newY);
        ProcessBuilder builder = new ProcessBuilder(command);
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            inputStream = builder.start().getInputStream();
            byte[] buffer = new byte[1024];
            outputStream = new ByteArrayOutputStream();
            int read;
            // Reading until -1 is what makes the method wait for the process to finish.
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("Sim", "slide: " + e.getMessage());
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
                Log.d("Sim", "slide: " + e.getMessage());
            }
        }
    }

    /**
     * One receiver handles three kinds of system change: locale, Bluetooth adapter state, and
     * time, time zone or date.
     */
    private BroadcastReceiver languageChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.e(TAG, "action=" + action);
            if (action == Intent.ACTION_LOCALE_CHANGED) {
                // Tells the screens to rebuild their pages for the new language.
                SPUtil.put(BleService.this, "need_init_view_pager", 1);
                int state = (int) SPUtil.get(BleService.this, "data_device_connect_state", 0);
                String appConfig = (String) SPUtil.get(BleService.this, "data_app_config", "1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");
                Log.e(TAG, "connectState=" + state + "appConfig.substring(34,35)=" + appConfig.substring(34, 35));
                // The language is sent only when a watch is connected and the character at index
                // 34 is "1". It goes out with the stored time type, and the result is ignored
                // either way.
                if (state == 1 && appConfig.substring(34, 35).equals("1")) {
                    int syncLanguage = Utils.getDefaultLanguageByOs(BleService.this);
                    int timeType = (int) SPUtil.get(BleService.this, "data_setting_unit_time", 0);
                    IbandApplication.getIntance().service.watch.sendCmd(BleCmd.setLanguage(syncLanguage, timeType, 5, 0), new BleCallback() {
                        @Override
                        public void onSuccess(Object result) {
                        }

                        @Override
                        public void onFailure(BleException exception) {
                        }
                    });
                }
            } else if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,BluetoothAdapter.STATE_OFF);
                // With Bluetooth off, the SDK's connecting flag and device list are cleared and
                // the state becomes 0. The notification changes to unconnected only when a watch
                // is bound, and any ring stops.
                if (blueState == BluetoothAdapter.STATE_OFF) {
                    String deviceAddress = (String) SPUtil.get(BleService.this, "data_device_bind_mac", "");
                    if (deviceAddress != null && !deviceAddress.isEmpty()) {
                        showNotification(0);
                    }
                    watch.setInConnect(false);
                    watch.clearBluetoothLeDevices();
                    SPUtil.put(BleService.this, "data_device_connect_state", 0);

                    EventBus.getDefault().post(new EventMessage(2003));
                    EventBus.getDefault().post(new EventMessage(4001));
                    stopRingAndVib();
                    stopBluetoothSwitchHandler();
                }else if(blueState == BluetoothAdapter.STATE_TURNING_ON)
                {
                    EventBus.getDefault().post(new EventMessage(4002));
                }else if(blueState == BluetoothAdapter.STATE_ON)
                {
                    Log.e(TAG, "STATE_ON");
                    // Event 4000 is received by onEventMainThread in this service, which starts
                    // the reconnection.
                    EventBus.getDefault().post(new EventMessage(4000));
                }
                LogUtil.e(TAG, "onReceive() called with: ACTION_STATE_CHANGED, state = [" + blueState + "]");
            } else if (action == Intent.ACTION_TIME_CHANGED || action == Intent.ACTION_TIMEZONE_CHANGED || action == Intent.ACTION_DATE_CHANGED) {
                // Any clock, time zone or date change sends the phone time to the watch again,
                // using the stored time type.
                int timeType = (int) SPUtil.get(BleService.this, "data_setting_unit_time", 0);
                watch.setTimeToNew(timeType, null);
                EventBus.getDefault().post(new EventMessage(2805));
            }
        }
    };

    /**
     * A fresh AudioManager lookup is used, so this works even when the audioManager field has not
     * been set.
     */
    private void controlMusic(int keycode) {
        Log.e("music", "keyCode=" + keycode);
        AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        mAudioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keycode));
        mAudioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keycode));
    }

    /**
     * A question spoken on the watch: the assistant mode and its two choices (as
     * ParseAudio.setType takes them), then the recording as 40-byte Opus packets. It is decoded
     * and answered off the main thread; the answers go back to the watch.
     */
    private void onWatchAudio(byte[] value) {
        // At least the three header bytes are needed; a shorter payload is dropped.
        if (value.length < 3) {
            return;
        }
        ParseAudio.setType(value[0] & 0xff, value[1] & 0xff, value[2] & 0xff);
        File dir = new File(getExternalFilesDir(null), "audio");
        dir.mkdirs();
        // The millisecond time stamp keeps each recording in its own file under the app's external
        // audio directory.
        File opusFile = new File(dir, "watch_" + System.currentTimeMillis() + ".opus");
        try (FileOutputStream out = new FileOutputStream(opusFile)) {
            // Writes everything after the three header bytes. A payload of exactly three bytes
            // gives an empty file that is still passed on.
            out.write(value, 3, value.length - 3);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // ParseAudio gets the directory with a trailing slash, as a prefix for the files it
        // writes.
        new Thread(() -> ParseAudio.start(opusFile, dir.getPath() + "/", BleService.this)).start();
    }

    /**
     * Set in init and used by the volume actions.
     */
    private AudioManager audioManager;
    /**
     * Sends the new track title to the watch. Two switches must be on: the stored music-control
     * setting and the character at index 26 of the app config.
     */
    private BroadcastReceiver mMusicBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String appConfig = (String) SPUtil.get(BleService.this, "data_app_config", "1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");
            if (!((boolean) SPUtil.get(BleService.this, "data_setting_music_control", false))) {
                return;
            }
            if (!appConfig.substring(26, 27).equals("1")) {
                return;
            }
            // A broadcast without a "track" extra leaves musicTitle null; the getBytes call then
            // throws NullPointerException, which the outer catch logs.
            musicTitle = intent.getStringExtra("track");
            byte[] data = new byte[0];
            Log.e(TAG, "musicTitle=" + musicTitle);
            try {
                try {
                    // "UnicodeLittleUnmarked" is Java's UTF-16 little-endian encoding without a
                    // byte-order mark, two bytes per character: "Hi" becomes 48 00 69 00.
                    data = musicTitle.getBytes("UnicodeLittleUnmarked");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // LastMusicname is set only when the name is sent, so a title skipped while a sync,
                // transfer or sport session is running is tried again on the next broadcast.
                if (!LastMusicname.equals(musicTitle)) {
                    String deviceType = (String) SPUtil.get(context, "data_firmware_type", "");
                    String firm = (String) SPUtil.get(context, "data_setting_firmware", "");
                    Log.e(TAG, "LastMusicname=" + LastMusicname + "deviceType=" + deviceType + "firm=" + firm + "SportStatus=" + Watch.getInstance().getSportStatus() + "needStopMusicTransfer=" + CheckUtil.needStopMusicTransfer(BleService.this));
                    // The title is skipped while any sync, dial or e-book transfer, sport session
                    // or music-transfer block is active.
                    if (IbandApplication.getIntance().service != null && IbandApplication.getIntance().service.watch != null && !SyncEbook.getInstance(BleService.this).isRun() && !SyncCustomDial.getInstance(BleService.this).isRun() && !SyncData.getInstance().isRun() && !SyncAlert.getInstance(BleService.this).isRun() && !SyncSport.getInstance(BleService.this).isRun() && !Watch.getInstance().getSportStatus() && !CheckUtil.needStopMusicTransfer(BleService.this)) {
                        LastMusicname = musicTitle;
                        Log.e(TAG, "notification data= " + BitUtil.parseByte2HexStr(data));
                        // Firmware type "0019" at version "0.0.1" or lower takes the plain command
                        // path, all others the bitmap path. The version test compares text, so
                        // "0.0.0" passes while "0.0.10" and "0.1" do not.
                        if (deviceType.equals("0019") && firm.compareTo("0.0.1") <= 0) {
                            IbandApplication.getIntance().service.watch.sendCmd(BleCmd.setMusicName(data), new BleCallback() {

                                @Override
                                public void onSuccess(Object result) {
                                    Log.d(TAG, "music onsucess");
                                }

                                @Override
                                public void onFailure(BleException exception) {
                                    Log.d(TAG, "music onFailure");
                                }
                            });
                        } else {
                            IbandApplication.getIntance().service.watch.sendBmpCmd(BleCmd.setMusicName(data), new BleCallback() {

                                @Override
                                public void onSuccess(Object result) {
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
            } catch (NullPointerException e) {
                Log.d(TAG, "musicTitle null");
                e.printStackTrace();
            }
        }
    };

    /**
     * Runs on the main thread and acts only on 4000, which the Bluetooth-on branch of
     * languageChangeReceiver posts, so turning Bluetooth on triggers a reconnect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        switch (event.getWhat()) {
            case 4000:
                Log.e(TAG, "STATE_CHANGE_BLUETOOTH_ON");
                initConnect(true);
                break;
            default:
                break;
        }
    }

    /**
     * Reaches the hidden ITelephony through reflection and calls endCall on it by name. Any of the
     * three caught failures leaves the result false, which makes actionListener show the error
     * toast; other runtime exceptions reach the caller.
     */
    public boolean end(Context context) {

        TelephonyManager telephonyManager = null;
        boolean result = false;
        try {
            Method getITelephonyMethod = TelephonyManager.class.getDeclaredMethod("getITelephony", (Class[]) null);
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            getITelephonyMethod.setAccessible(true);
            ITelephony iTelephony = (ITelephony) getITelephonyMethod.invoke(telephonyManager, (Object[]) null);
            // endCall and answerRingingCall are gone from newer platforms' ITelephony: called by name,
            // a remote failure arrives as InvocationTargetException
            result = (boolean) ITelephony.class.getMethod("endCall").invoke(iTelephony);
            LogUtil.d(TAG, "end() called with: context = [" + result + "]");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            LogUtil.d(TAG, "end() called with: context = NoSuchMethodException");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            LogUtil.d(TAG, "end() called with: context = IllegalAccessException");
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            LogUtil.d(TAG, "end() called with: context = InvocationTargetException");
        }
        return result;
    }

    /**
     * TelecomManager.endCall needs the ANSWER_PHONE_CALLS permission; without it the
     * SecurityException is logged and false is returned, which leads to the toast.
     */
    public boolean endAfterP(Context context) {
        boolean result = false;
        try {
            result = ((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).endCall();
        } catch (SecurityException e) {
            LogUtil.d(TAG, "no permission to start or hangup call");
        } catch (Exception e) {
            LogUtil.d(TAG, "could not start or hangup call");
        }

        return result;
    }

    /**
     * From API 26 it goes through TelecomManager. Older systems use the same reflection path as
     * end(). Failures are only logged, and the watch gets no feedback.
     */
    public void answerRingingCall(Context context) {

        // acceptRingingCall exists from API 26; a missing permission is only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                ((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).acceptRingingCall();
            } catch (SecurityException e) {
                LogUtil.d(TAG, "no permission to answer call");
            }
            return;
        }
        TelephonyManager telephonyManager = null;
        try {
            LogUtil.d(TAG, "answerRingingCall() called ");
            Method getITelephonyMethod = TelephonyManager.class.getDeclaredMethod("getITelephony", (Class[]) null);
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            getITelephonyMethod.setAccessible(true);
            ITelephony iTelephony = (ITelephony) getITelephonyMethod.invoke(telephonyManager, (Object[]) null);
            ITelephony.class.getMethod("answerRingingCall").invoke(iTelephony);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any message shows the call-end error toast on the main thread; the message content is not
     * read.
     */
    public Handler toastHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ToastUtil.showToast(BleService.this, getString(R.string.error_call_end));
        }
    };

    /**
     * Queue of pending connect requests; the head is the one being connected.
     */
    List<ConnectMessage> messageList = new ArrayList<>();

    /**
     * True while a connect from the queue is in flight; the worker takes no new request until a
     * callback sets it back to false.
     */
    AtomicBoolean isConnectRun = new AtomicBoolean(false);

    /**
     * The worker loop runs while this is true; startThread sets it and stopThread clears it.
     */
    boolean threadIsRun = false;

    /**
     * Worker that connects one queued request at a time. It waits on its own monitor only when the
     * queue is empty; connectAction wakes it. A success with a callback clears the whole queue,
     * dropping later requests, while a failure drops only the head, so the next request is tried.
     */
    Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            while (threadIsRun) {
                if (!isConnectRun.get()) {
                    if (messageList.size() > 0) {
                        final ConnectMessage connectMessage = messageList.get(0);
                        isConnectRun.set(true);
                        // Closes any earlier GATT for this MAC so that the connect starts from a
                        // fresh connection.
                        BleService.this.watch.closeBluetoothGatt(connectMessage.mac);
                        Watch.getInstance().connect(connectMessage.mac, connectMessage.isReConnect, new BleConnectCallback() {
                            @Override
                            public void onConnectSuccess() {
                                // With a null callback neither branch removes anything from the
                                // queue, so the same head is taken again on the next pass.
                                if (connectMessage.connectCallback != null) {
                                    connectMessage.connectCallback.onConnectSuccess();
                                    messageList.clear();
                                }
                                isConnectRun.set(false);
                            }

                            @Override
                            public void onConnectFailure(BleException exception) {
                                if (connectMessage.connectCallback != null) {
                                    connectMessage.connectCallback.onConnectFailure(exception);
                                    if (messageList.size() > 0) {
                                        messageList.remove(0);
                                    }
                                }
                                isConnectRun.set(false);
                            }
                        });
                    } else {

                        // wait and the notify in connectAction must hold the monitor of the same
                        // object, here the thread itself.
                        synchronized (thread) {
                            try {
                                thread.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    });


    /**
     * A Thread can be started only once; after stopThread sets the field to null this does
     * nothing.
     */
    public void startThread() {
        if (thread != null) {
            threadIsRun = true;
            thread.start();
        }
    }

    /**
     * The loop ends the next time it checks threadIsRun; nulling the field keeps startThread from
     * starting it again.
     */
    public void stopThread() {
        threadIsRun = false;
        thread = null;
    }

    /**
     * Appends the request and wakes the worker if it is waiting on an empty queue.
     */
    private void connectAction(String mac, boolean isReConnect, BleConnectCallback connectCallback) {
        messageList.add(new ConnectMessage(mac, isReConnect, connectCallback));
        synchronized (thread) {
            thread.notify();
        }
    }

    /**
     * One queued connect request: target MAC, reconnect mode and the callback told of the result.
     */
    class ConnectMessage {
        String mac;
        boolean isReConnect;
        BleConnectCallback connectCallback;

        public ConnectMessage(String mac, boolean isReConnect, BleConnectCallback connectCallback) {
            this.mac = mac;
            this.isReConnect = isReConnect;
            this.connectCallback = connectCallback;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but every binder returns this same service instance.
        return new LocalBinder();
    }

    /**
     * Gives clients in the same process direct access to the service, and through it to the watch
     * field.
     */
    public class LocalBinder extends Binder {

        public BleService service() {
            return BleService.this;
        }
    }

    /**
     * Removes only the EventBus subscription and the local receiver. The system receivers stay
     * registered until onDestroy.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        EventBus.getDefault().unregister(this);
        unregisterReceiver();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(bleReceiver);
        return super.onUnbind(intent);
    }

    /**
     * This overload takes no argument and does nothing. The calls in onDestroy that pass a
     * receiver go to Context.unregisterReceiver.
     */
    private void unregisterReceiver() {
    }

    /**
     * Disconnects the watch, closes the ringtone asset, stops the repeating weather check and
     * releases the receivers, the call-state listener and the location client that init set up.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "in bleserve ondestroy");
        watch.disconnect();
        try {
            mRingtoneDescriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        checkWeatherHandler.removeMessages(0);
        unregisterReceiver(languageChangeReceiver);
        unregisterReceiver(mMusicBroadcastReceiver);
        unregisterReceiver(alertReceiver);
        // smsFilter is non-null only after initSmsReceiver has registered smsReceiver.
        if (smsFilter != null) {
            unregisterReceiver(smsReceiver);
            smsFilter = null;
        }
        // The Bluetooth receiver is registered only when the config enabled it, so this is checked
        // first.
        if (intentFilter != null) {
            unregisterBtReceiver();
        }
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(listener, PhoneStateListener.LISTEN_NONE);
        // Cleared before stopLocation so that destroying the service does not start a data sync.
        needSyncWeather = false;
        stopLocation();
    }

    /**
     * Only the ringtone and the weather timer are set up here; the watch link starts in init.
     */
    @Override
    public void onCreate() {
        Log.i(TAG, "onCreate()");
        super.onCreate();

        AssetManager assets = getAssets();

        try {
            mRingtoneDescriptor = assets.openFd(RINGTONE_NAME);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The first weather check comes one minute after creation, and the handler then schedules
        // each next check itself.
        checkWeatherHandler.sendEmptyMessageDelayed(0, 60000);
    }

    /**
     * The ringtone is played from the asset's descriptor offset and length, because the asset sits
     * inside the APK rather than in a file of its own. It loops on the alarm stream at
     * RING_TONE_VOLUMN until stopRingAndVib.
     */
    private void applyRingAndVib() {
        stopRingAndVib();
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(mRingtoneDescriptor.getFileDescriptor(),
                    mRingtoneDescriptor.getStartOffset(), mRingtoneDescriptor.getLength());

            mMediaPlayer.setLooping(true);
            ((AudioManager) getSystemService(AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_ALARM, RING_TONE_VOLUMN, 0);
            // The stream type must be set before prepare for MediaPlayer to use it.
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {

                    // A playback error stops the ring and the vibration together.
                    stopRingAndVib();
                    return false;
                }
            });
            mMediaPlayer.prepare();
            mMediaPlayer.start();

        } catch (IllegalStateException e) {
            Log.e(TAG, "Media Player IllegalStateException");
            e.printStackTrace();
        } catch (IOException e) {
            Log.e(TAG, "Media Player IOException");
            e.printStackTrace();
        }

        //震动实现代码
        mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibration starts even when playback failed, because it comes after the try block.
        mVibrator.vibrate(VIBRATE_PATTERN, 0);
    }

    /**
     * Can be called when nothing is ringing: the null checks skip each part. Afterwards both
     * mMediaPlayer and mVibrator are null.
     */
    private void stopRingAndVib() {
        try {

            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
            }
        } catch (IllegalStateException e) {
            Log.e(TAG, "Media Player IllegalStateException");
            mMediaPlayer = null;
            mMediaPlayer = new MediaPlayer();
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
            }
        } catch (NullPointerException e) {
            Log.d(TAG, "stopRingAndVib null");
            e.printStackTrace();
        }

        try {
            mMediaPlayer = null;

            if (mVibrator != null) {
                mVibrator.cancel();
            }

            mVibrator = null;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * The phone-state receiver is registered once from initBroadcast; the call-state listener is
     * attached only when the first PHONE_STATE broadcast arrives.
     */
    private void initAlertReceiver() {
        IntentFilter alertFilter = getIntentFilter();
        registerReceiver(alertReceiver, alertFilter);
    }

    /**
     * Called each time notifications are enabled; the non-null smsFilter keeps smsReceiver from
     * being registered twice, and it stays registered across disconnects until onDestroy.
     */
    private void initSmsReceiver() {

        Log.e(TAG, "smsFilter=" + smsFilter);
        if (smsFilter == null) {
            smsFilter = getSmsIntentFilter();
            registerReceiver(smsReceiver, smsFilter);
        }
    }

    private BroadcastReceiver alertReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.intent.action.PHONE_STATE")) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE);
                // Attaches the call-state listener from the broadcast, so call tracking begins
                // with the first phone-state change seen.
                telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
                LogUtil.d(TAG, "onReceive() called with: PHONE_STATE = [" + context + "], intent = [" + intent + "]");
            }
        }
    };
    /**
     * Passes each incoming SMS on to smsReceived.
     */
    private BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
                LogUtil.d(TAG, "onReceive() called with: SMS_RECEIVED = [" + context + "], intent = [" + intent + "]");
                smsReceived(context, intent);
            }
        }
    };
    private IntentFilter smsFilter;

    private IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PHONE_STATE");
        return filter;
    }

    private IntentFilter getSmsIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        return filter;
    }

    /**
     * True when this call comes 60 ms or less after the previous one. For example, callbacks at
     * 1000 and 1050 ms are 50 ms apart, so the second is a repeat. The time is updated even for
     * repeats, so a burst every 50 ms drops all but the first.
     */
    public boolean isRepeat() {
        boolean flag = false; // 是否重复
        long curClickTime = System.currentTimeMillis(); // 点击时间
        long timeD = curClickTime - lastClickTime; // 时间差值
        lastClickTime = curClickTime;
        if (timeD <= 60) {
            flag = true;
        }
        return flag;
    }

    private long lastSendTime;

    /**
     * True only when more than 1000 ms have passed since the previous check. Checks at 5000, 5800
     * and 6500 ms give false twice, because each check moves lastSendTime even when it returns
     * false.
     */
    public boolean isCanSend() {
        boolean flag = false; // 是否重复
        long curClickTime = System.currentTimeMillis(); // 点击时间
        long timeD = curClickTime - lastSendTime; // 时间差值
        lastSendTime = curClickTime;
        if (timeD > 1000) {
            flag = true;
        }
        return flag;
    }

    private String smsContent;
    /**
     * Payloads waiting behind the current SMS; after each success smsBleCallback sends the head of
     * this list.
     */
    private List<byte[]> smsList = new ArrayList<>();
    /**
     * Advanced before each SMS. Starting from 1, the first message gets 2, and after 64 it wraps
     * to 1, so ids run from 1 to 64.
     */
    private int smsId = 1;

    /**
     * Builds "sender:text" from every part of an incoming SMS and sends it to the watch with a
     * fresh id. Nothing is sent when the SMS alert is off or any sync or transfer is running, and
     * any exception, such as a missing contacts permission, is logged.
     */
    private void smsReceived(Context context, Intent intent) {
        String sms_address = "";
        String sms_body = "";
        try {
            if (!checkOpenSmsAlert(context)) {
                Log.e(TAG, "checkOpenSmsAlert=" + checkOpenSmsAlert(context));
                return;
            }

            Bundle bundle = intent.getExtras();

            if (bundle != null) {
                SmsMessage[] smsMessages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
                for (SmsMessage smsMessage : smsMessages) {
                    sms_body = smsMessage.getMessageBody();
                }
                // The "pdus" extra holds the raw PDUs of every part of a multi-part message; their
                // bodies are appended in order.
                Object[] pdusObject = (Object[]) bundle.get("pdus");
                SmsMessage[] messages = new SmsMessage[pdusObject.length];
                for (int i = 0; i < pdusObject.length; i++) {
                    messages[i] = SmsMessage.createFromPdu((byte[]) pdusObject[i]);
                }
                StringBuilder adress = new StringBuilder();
                StringBuilder content = new StringBuilder();
                Log.e(TAG, "smsReceived content=" + content);
                // smsConfirm is reset with the new id so that the first success only marks the
                // payload as confirmed.
                smsId = smsId > 63 ? 1 : smsId + 1;
                smsConfirm = false;
                for (int j = 0; j < messages.length; j++) {
                    SmsMessage currentMsg = messages[j];
                    content.append(currentMsg.getMessageBody());
                    sms_address = currentMsg.getOriginatingAddress();
                    // An address is appended only when it differs from everything collected so
                    // far, so parts that all come from the same sender list it once.
                    if (!sms_address.equals(adress.toString())) {
                        adress.append(sms_address);
                    }
                }
                String combin;
                if (adress.toString().isEmpty()) {
                    combin = getString(R.string.hint_phone_num_unknow) + ":" + content.toString();
                } else {
                    // A contact's display name replaces the number when one is found; otherwise
                    // only the digits are kept, so "+1 (23) 45-6" becomes "123456".
                    String name = getSmsFromPhone(this, adress.toString());
                    if (name == null || name.isEmpty()) {
                        combin = getFilterNum(adress.toString()) + ":" + content.toString();
                    } else {
                        combin = name + ":" + content.toString();
                    }
                }
                Log.e("lihua", "smsReceived Combin=" + combin);
                // Texts over 54 characters are cut to 51 plus "...", which is exactly 54; a
                // 60-character text ends up 54 long.
                if (combin.length() > 54) {
                    combin = combin.substring(0, 51) + "...";
                }

                // While anything is busy the SMS is dropped, not queued for later.
                if (SyncEbook.getInstance(this).isRun() || SyncCustomDial.getInstance(this).isRun() || SyncData.getInstance().isRun() || SyncAlert.getInstance(this).isRun() || SyncSport.getInstance(this).isRun() || Watch.getInstance().getSportStatus() || CheckUtil.needStopMusicTransfer(this)) {

                } else {
                    // Sent as UTF-16 little-endian without a byte-order mark, like the music
                    // title.
                    watch.setSmsAlertContent(smsId, combin.getBytes("UnicodeLittleUnmarked"), smsBleCallback);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "短信提醒: 没有获得通讯录权限异常");
        }
    }

    /**
     * Last call state seen, updated on every callback before any check.
     */
    private int mLastState = TelephonyManager.CALL_STATE_IDLE;
    /**
     * Number of the last ringing call, kept only when the system supplies one.
     */
    private String mIncomingNumber = null;
    private String musicTitle;
    /**
     * Message 1 makes it send the number stored under data_device_incoming_number as a call alert.
     * Idle and off-hook remove any pending message 1, so an answered or ended call sends no late
     * alert.
     */
    Handler receiverNumberFromNotification = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String phoneNum = (String)SPUtil.get(BleService.this,"data_device_incoming_number", "");
            phoneReceived(phoneNum);
            Log.e("lihua","incomingNumber in receiverNumberFromNotification=" + phoneNum);
        }
    };
    /**
     * Every callback updates the last state, but nothing goes to the watch while the state is 0.
     * State 2 (reconnecting) does not block sending. Callbacks within 60 ms of the previous one
     * are dropped by isRepeat(). With the call alert switched off, only the call event is posted.
     */
    PhoneStateListener listener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            Log.e(TAG, "incomingNumber BleService=" + incomingNumber);
            super.onCallStateChanged(state, incomingNumber);
            Log.e(TAG, "incomingNumber BleService onCallStateChanged=" + incomingNumber);
            if (state == TelephonyManager.CALL_STATE_RINGING && incomingNumber != null) {
                mIncomingNumber = incomingNumber;
            }
            mLastState = state;
            // The face screens read this call state when a call event reaches them mid-transfer.
            SPUtil.put(BleService.this, "dial_update_call", state != TelephonyManager.CALL_STATE_IDLE);
            // A state that is not 0 allows sending from here on.
            int connectState = (int) SPUtil.get(BleService.this, "data_device_connect_state", 0);
            if (connectState == 0) {
                return;
            }
            if (isRepeat()) {
                return;
            }
            // Ringing posts 8900, off-hook 8901, and any other state 8902.
            EventBus.getDefault().post(new EventMessage(state == TelephonyManager.CALL_STATE_RINGING ? 8900
                    : state == TelephonyManager.CALL_STATE_OFFHOOK ? 8901 : 8902));
            if (!checkOpenPhoneAlert()) {
                return;
            }
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    callTime = System.currentTimeMillis();
                    try {
                        // The display text is the contact name, else the digits of the number. A
                        // number without digits, such as "Private", gives an empty string, and
                        // phoneReceived then sends the unknown-number text.
                        if (incomingNumber != null && !incomingNumber.isEmpty()) {
                            String name = getSmsFromPhone(BleService.this, incomingNumber);
                            if (name == null) {
                                name = getFilterNum(incomingNumber);
                            }
                            incomingNumber = name;
                        } else {
                            incomingNumber = getString(R.string.hint_phone_num_unknow);
                        }
                        Log.e(TAG, "incomingNumber CALL_STATE_RINGING=" + incomingNumber);
                        // isCanSend allows one call alert per second, however many ringing
                        // callbacks arrive.
                        if (isCanSend()) {
                            phoneReceived(incomingNumber);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.e(TAG, "no READ_CONTACTS permission");
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    receiverNumberFromNotification.removeMessages(1);
                    // An idle that comes within 1000 ms of ringing sends no end-of-call command
                    // (code 15). callTime starts at 0, so an idle with no earlier ringing passes
                    // this test.
                    if (System.currentTimeMillis() - callTime > 1000
                            && !SyncEbook.getInstance(BleService.this).isRun() && !SyncCustomDial.getInstance(BleService.this).isRun() && !SyncData.getInstance().isRun() && !SyncAlert.getInstance(BleService.this).isRun() && !SyncSport.getInstance(BleService.this).isRun() && !Watch.getInstance().getSportStatus() && !CheckUtil.needStopMusicTransfer(BleService.this)) {
                        Watch.getInstance().sendCmd(BleCmd.setPhoneAlert(15, null),null);
                    }
                    Log.i(TAG, "CALL IDLE");
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    receiverNumberFromNotification.removeMessages(1);
                    if (!SyncEbook.getInstance(BleService.this).isRun() && !SyncCustomDial.getInstance(BleService.this).isRun() && !SyncData.getInstance().isRun() && !SyncAlert.getInstance(BleService.this).isRun() && !SyncSport.getInstance(BleService.this).isRun() && !Watch.getInstance().getSportStatus() && !CheckUtil.needStopMusicTransfer(BleService.this)) {
                        // Off-hook sends command code 16 when nothing is busy, with no time check.
                        Watch.getInstance().sendCmd(BleCmd.setPhoneAlert(16, null),null);
                    }
                    Log.i(TAG, "CALL IN ACCEPT :" + incomingNumber);
                    break;
            }
        }
    };

    /**
     * Sends a call alert with code 0 unless any sync or transfer is running; a null or empty text
     * is sent as the unknown-number string.
     */
    private void phoneReceived(String incomingNumber)
    {
        if (watch == null) {
            return;
        }
        if (incomingNumber != null && !incomingNumber.isEmpty()) {
            if (!SyncEbook.getInstance(BleService.this).isRun() && !SyncCustomDial.getInstance(BleService.this).isRun() && !SyncData.getInstance().isRun() && !SyncAlert.getInstance(BleService.this).isRun() && !SyncSport.getInstance(BleService.this).isRun() && !Watch.getInstance().getSportStatus() && !CheckUtil.needStopMusicTransfer(BleService.this)) {
                Watch.getInstance().sendCmd(BleCmd.setPhoneAlert(0, incomingNumber),null);
            }
        } else {
            if (!SyncEbook.getInstance(BleService.this).isRun() && !SyncCustomDial.getInstance(BleService.this).isRun() && !SyncData.getInstance().isRun() && !SyncAlert.getInstance(BleService.this).isRun() && !SyncSport.getInstance(BleService.this).isRun() && !Watch.getInstance().getSportStatus() && !CheckUtil.needStopMusicTransfer(BleService.this)) {
                Watch.getInstance().sendCmd(BleCmd.setPhoneAlert(0, getString(R.string.hint_phone_num_unknow)),null);
            }
        }
    }
    /**
     * Looks up the number through the contacts PhoneLookup filter and returns the first match's
     * display name, or null when nothing matches. The cursor is closed on both paths, and a
     * missing contacts permission throws to the caller.
     */
    public String getSmsFromPhone(Context context, String number) {
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, number);
        Cursor cursor = context.getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            int index = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            String name = cursor.getString(index);
            cursor.close();
            return name;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }

    }
    /**
     * Sends the queued SMS payloads one at a time. The first success after a new SMS only sets
     * smsConfirm; each later success removes the head that was just sent before sending the next,
     * with the current smsId. A failure ends the chain.
     */
    BleCallback smsBleCallback = new BleCallback() {
        @Override
        public void onSuccess(Object result) {
            if (smsList.size() > 0 && smsConfirm) {
                smsList.remove(0);
            }
            smsConfirm = true;
            if (smsList.size() > 0) {
                watch.setSmsAlertContent(smsId, smsList.get(0), smsBleCallback);
            } else {
                Log.d(TAG, "短信发送完成");
            }
        }

        @Override
        public void onFailure(BleException exception) {
            Log.d(TAG, "onFailure() called with: exception = [" + exception.toString() + "]");
        }
    };

    /**
     * SMS and phone alerts default to on when nothing is stored, as the alert screens show them.
     */
    private boolean checkOpenSmsAlert(Context context) {
        return (boolean) SPUtil.get(context, "data_alert_sms", true);
    }

    private boolean checkOpenPhoneAlert() {
        return (boolean) SPUtil.get(this, "data_alert_phone", true);
    }

    /**
     * Removes every character that is not a digit, so "+1 (23) 45-6" becomes "123456"; a number
     * without digits gives an empty string.
     */
    private String getFilterNum(String str) {
        String number = "";
        Pattern p = Pattern.compile("[^0-9]");
        Matcher m = p.matcher(str);
        number = m.replaceAll("");
        return number.trim();
    }

    /**
     * True only when a process named after the package has foreground importance; a null process
     * list counts as background.
     */
    private boolean isOnForground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called on watch action 1660. It starts a data sync only when connected, nothing else is
     * running, and the clock reads exactly 10:00, so 10:00:59 qualifies but 10:01 does not.
     */
    public void autoSyncData() {

        Log.e(TAG, "autoSyncData");
        int state = (int) SPUtil.get(this, "data_device_connect_state", 0);
        if (state == 1) {
            if (SyncEbook.getInstance(this).isRun() || SyncCustomDial.getInstance(this).isRun() || SyncData.getInstance().isRun() || SyncAlert.getInstance(this).isRun() || SyncSport.getInstance(this).isRun() || Watch.getInstance().getSportStatus() || CheckUtil.needStopMusicTransfer(this)) {

            } else {
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                Log.e(TAG, "hour=" + hour + "minute=" + minute);
                if (hour == 10 && minute == 0) {
                    SyncData.getInstance().sync();
                }
            }
        }
    }

    /**
     * Ticks every 60 s on the main looper. The weather check runs only when both the MAC and the
     * name of a bound watch are stored, but the next tick is always scheduled; onDestroy removes
     * it. Hour and minute are only logged.
     */
    public Handler checkWeatherHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String bindMac = (String) SPUtil.get(BleService.this, "data_device_bind_mac", "");
            String bindName = (String) SPUtil.get(BleService.this, "data_device_bind_name", "");
            Log.e(TAG, "checkWeatherHandler bindMac=" + bindMac + "bindName=" + bindName);
            if (!bindMac.isEmpty() && !bindName.isEmpty()) {
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                Log.e(TAG, "checkWeatherHandler hour=" + hour + "minute=" + minute);
                checkNeedGetWeather();
            }
            checkWeatherHandler.sendEmptyMessageDelayed(0, 60000);
        }
    };

    /**
     * Weather counts as stale once 8 * 60 * 60 * 1000 = 28,800,000 ms have passed since data_date,
     * the time of the last successful daily request. A stored 0 is always stale, and a fetch at
     * 08:00 makes the checks from 16:00 on start location. A running client is left alone.
     */
    public void checkNeedGetWeather() {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DATE);
        long endTime = System.currentTimeMillis();
        mSyncWeatherStartTime = (long) SPUtil.get(BleService.this, "data_date", 0L);
        WeatherModel mWeatherModel = DataSupport.findFirst(WeatherModel.class);
        Log.e(TAG, "checkNeedGetWeather getWeather endTime=" + endTime + "mSyncWeatherStartTime=" + mSyncWeatherStartTime + " mLocationClient=" + mLocationClient);
        if (endTime - mSyncWeatherStartTime >= 8 * 60 * 60 * 1000) {
            if (mLocationClient == null) {
                startLocation(true);
            }
        }
    }

    /**
     * Non-null while a location run is active; startLocation builds a client only when this is
     * null, and stopLocation destroys it and sets it back to null.
     */
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;

    /**
     * Starts a location run after four gates: network, the location switch, fine-location
     * permission, and from API 29 either the foreground or background-location permission. need
     * becomes needSyncWeather, which makes the end of the run start a data sync.
     */
    public void startLocation(boolean need) {

        Log.e(TAG, "startLocation need=" + need);

        if (!CheckUtil.isNetworkAvailable(BleService.this)) {
            Log.e(TAG, "netWork not available");
            return;
        }

        if (!CheckUtil.checkGPSIsOpen(BleService.this)) {
            Log.e(TAG, "location switch is close");
            return;
        }

        if (!checkLocation()) {
            Log.e(TAG, "location permission deny");
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            boolean isOnForground = isOnForground(BleService.this);
            boolean isBackgroundLocation = checkBackgroundLocation();
            Log.e(TAG, "startLocation isOnForground=" + isOnForground + "isBackgroundLocation=" + isBackgroundLocation);
            if (!isOnForground && !isBackgroundLocation) {
                return;
            }
        }

        // These are set even when a client is already running; no second client is then made, and
        // the running one keeps going with the new flag.
        needSyncWeather = need;
        continuousLocation = 0;

        try {
            if (mLocationClient == null) {

                try {
                    // The app's start has made the privacy calls the constructor needs
                    // (MapPrivacy.agree). Should it still throw, the client stays null and the
                    // NullPointerException from the next call is caught below.
                    mLocationClient = new AMapLocationClient(BleService.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // High-accuracy fixes are requested every 3000 ms until stopLocation;
                // isFastDoubleLocation drops fixes less than 2 s apart.
                mLocationOption = new AMapLocationClientOption();
                //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                //设置定位间隔
                mLocationOption.setInterval(3000);
                Log.e(TAG, "add setSensorEnable");
                mLocationOption.setSensorEnable(true);
                //设置定位监听
                mLocationClient.setLocationListener(BleService.this);
                mLocationClient.setLocationOption(mLocationOption);
                mLocationClient.startLocation();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the current location run should end with a data sync and should fetch daily
     * weather even if it is fresh. It is cleared by every error path and by onDestroy, so failed
     * runs do not sync.
     */
    private boolean needSyncWeather;
    private long mSyncPressureStartTime = 0;
    private long mSyncWeatherStartTime = 0;
    private long lastLocationTime;
    /**
     * Accepted fixes in the current run; reset by startLocation, and a value above 5 ends the run.
     */
    private int continuousLocation;
    /**
     * Shared by reflashItem and getWeather; the weather callbacks read the field when they run,
     * not when the request was made.
     */
    private String appConfig;

    /**
     * True when the previous fix came less than 2000 ms ago. The time is updated even for dropped
     * fixes, so fixes every 1.5 s would all be dropped after the first, while the 3 s interval
     * lets them through.
     */
    private boolean isFastDoubleLocation() {
        long curClickTime = System.currentTimeMillis(); // 点击时间
        long timeD = curClickTime - lastLocationTime; // 时间差值
        lastLocationTime = curClickTime;
        if (timeD < 2000) {
            return true;
        }
        return false;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (null != aMapLocation) {
            Log.e(TAG, "aMapLocation=" + aMapLocation);
            // Error code 0 means a valid fix; any other code ends the run without a sync.
            if (aMapLocation.getErrorCode() == 0) {
                if (isFastDoubleLocation()) {
                    return;
                }
                getWeather(aMapLocation);
            } else {
                Log.e(TAG, "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
                needSyncWeather = false;
                stopLocation();
            }
        }
    }

    /**
     * Can be called several times per run: weather callbacks, errors, the fix limit and onDestroy
     * all call it. needSyncWeather is cleared before the sync starts, so at most one data sync
     * follows a run, and only when connected with nothing else busy.
     */
    public void stopLocation() {
        try {
            if (mLocationClient != null) {
                mLocationClient.stopLocation();//停止定位
                mLocationClient.onDestroy();//销毁定位端
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        mLocationClient = null;
        Log.e(TAG, "stopLocation needSyncWeather=" + needSyncWeather);

        if (needSyncWeather) {

            needSyncWeather = false;

            int state = (int) SPUtil.get(BleService.this, "data_device_connect_state", 0);
            if (state == 1) {
                if (SyncEbook.getInstance(this).isRun() || SyncCustomDial.getInstance(this).isRun() || SyncData.getInstance().isRun() || SyncAlert.getInstance(this).isRun() || SyncSport.getInstance(this).isRun() || Watch.getInstance().getSportStatus() || CheckUtil.needStopMusicTransfer(this)) {

                } else {
                    SyncData.getInstance().sync();
                }
            }
        }
    }

    private String city;

    /**
     * Requests daily weather when it is stale, missing or forced, and hourly pressure when the
     * character at index 22 is "1" and the fix has a non-zero altitude. Each callback decides
     * whether to end the location run.
     */
    public void getWeather(final AMapLocation aMapLocation) {

        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DATE);
        final long endTime = System.currentTimeMillis();
        mSyncWeatherStartTime = (long) SPUtil.get(BleService.this, "data_date", 0L);
        mSyncPressureStartTime = (long) SPUtil.get(BleService.this, "data_update_pressure_time", 0L);
        final String sPressure = (String) SPUtil.get(BleService.this, "data_pressure", "");
        WeatherModel mWeatherModel = DataSupport.findFirst(WeatherModel.class);
        Log.e(TAG, "getWeather endTime=" + endTime + "mSyncWeatherStartTime=" + mSyncWeatherStartTime + "amapLocation.getAltitude()=" + aMapLocation.getAltitude() + "needSyncWeather=" + needSyncWeather);

        // QWeather takes a location as "longitude,latitude", longitude first.
        final String location = aMapLocation.getLongitude() + "," + aMapLocation.getLatitude();
        appConfig = (String) SPUtil.get(BleService.this, "data_app_config", "1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");
        // Evaluated per fix. Until a daily success updates data_date, each accepted fix in the
        // same run can request the daily forecast again.
        final boolean requestDaily = endTime - mSyncWeatherStartTime >= 8 * 60 * 60 * 1000 || mWeatherModel == null || needSyncWeather;
        if (requestDaily) {
            city = aMapLocation.getCity();
            Log.e(TAG, "getWeather city=" + city + "location=" + location);
            QWeather.getWeather3D(this, location, Lang.ZH_HANS, Unit.METRIC, new QWeather.OnResultWeatherDailyListener() {
                @Override
                public void onError(Throwable e) {
                    Log.i(TAG, "getWeather3D onError: " + e);
                    needSyncWeather = false;
                    stopLocation();
                }

                @Override
                public void onSuccess(WeatherDailyBean weatherBean) {
                    Log.i(TAG, "getWeather3D onSuccess: " + new Gson().toJson(weatherBean));
                    //先判断返回的status是否正确，当status正确时获取数据，若status不正确，可查看status对应的Code值找到原因
                    if (Code.OK.getCode().equalsIgnoreCase(weatherBean.getCode().getCode())) {
                        saveForecastWeatherInfoToDatabase(weatherBean);
                        // Stores the time the request was made, not the time of the response, as
                        // the start of the next 8-hour window.
                        SPUtil.put(BleService.this, "data_date", endTime);
                        // Without hourly pressure, or when a sync is wanted, the run ends here.
                        // With both, the sync starts now, and the later hourly callback's
                        // stopLocation finds needSyncWeather already cleared.
                        if (!appConfig.substring(22, 23).equals("1") || needSyncWeather) {
                            stopLocation();
                        }
                    } else {
                        //在此查看返回数据失败的原因
                        Code code = Code.toEnum(weatherBean.getCode().getCode());
                        Log.i(TAG, "getWeather3D failed code: " + code);
                        needSyncWeather = false;
                        stopLocation();
                    }

                }
            });

        }

        if (appConfig.substring(22, 23).equals("1")) {
            // A zero altitude sends no hourly request, and nothing here ends the run; it then ends
            // through the daily callback or after the sixth fix.
            if (aMapLocation.getAltitude() != 0.0) {
                QWeather.getWeather24Hourly(BleService.this, location, Lang.ZH_HANS, Unit.METRIC, new QWeather.OnResultWeatherHourlyListener() {
                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "getWeather24Hourly onError: " + e);
                        needSyncWeather = false;
                        stopLocation();
                    }

                    @Override
                    public void onSuccess(WeatherHourlyBean weatherBean) {
                        Log.i(TAG, "getWeather24Hourly onSuccess: " + new Gson().toJson(weatherBean));
                        //先判断返回的status是否正确，当status正确时获取数据，若status不正确，可查看status对应的Code值找到原因
                        if (Code.OK.getCode().equalsIgnoreCase(weatherBean.getCode().getCode())) {
                            savePressureInfoToDatabase(weatherBean, aMapLocation.getAltitude());
                            stopLocation();
                        } else {
                            //在此查看返回数据失败的原因
                            Code code = Code.toEnum(weatherBean.getCode().getCode());
                            Log.i(TAG, "getWeather24Hourly failed code: " + code);
                            needSyncWeather = false;
                            stopLocation();
                        }
                    }
                });
            }
        } else {
            Log.i(TAG, "not support pressure and altitude ");
            // Neither request was made, so the run ends at once.
            if (!requestDaily) {
                stopLocation();
            }
        }

        continuousLocation++;
        Log.i(TAG, "continuousLocation= " + continuousLocation);
        // The sixth accepted fix ends the run whatever the requests are doing.
        if (continuousLocation > 5) {
            stopLocation();
        }
    }

    /**
     * Updates the rows with ids 1 to 3 in place, or creates them when missing, for forecast days 0
     * to 2. The list passed to saveAll also holds the rows from findAll. Event 1806 is posted
     * after saving.
     */
    private void saveForecastWeatherInfoToDatabase(WeatherDailyBean addressModel) {


        List<WeatherModel> weatherModels = DataSupport.findAll(WeatherModel.class);
        if (weatherModels == null) {
            weatherModels = new ArrayList<>();
        }
        for (int i = 0; i < 3; i++) {
            int tempIndex = i + 1;
            // LitePal ids start at 1, so forecast day i is stored with id i + 1.
            WeatherModel weatherModel = DataSupport.find(WeatherModel.class, tempIndex);
            if (weatherModel == null) {
                weatherModel = new WeatherModel();
            }
            Log.e("changsha", "getWeatherType=" + getWeatherType(addressModel, i) + "min=" + getMinTemp(addressModel, i) + "max=" + getMaxTemp(addressModel, i) + "date=" + getDate(addressModel, i) + "city=" + city);
            weatherModel.setWeatherRegime(getWeatherType(addressModel, i));
            weatherModel.setMinTemperature(getMinTemp(addressModel, i));
            weatherModel.setMaxTemperature(getMaxTemp(addressModel, i));
            weatherModel.setNowTemperature(getTempNow(addressModel, i));
            weatherModel.setDay(getDate(addressModel,i));
            weatherModel.setCity(city);
            weatherModels.add(weatherModel);
        }
        DataSupport.saveAll(weatherModels);
        EventBus.getDefault().post(new EventMessage(1806));
    }

    /**
     * Maps the day's icon code to a watch weather type from 0 to 5. An index past the returned
     * days uses the last day, so with two days index 2 reads index 1, and no days gives "". A code
     * in no listed range gives 0, so 305 gives 2, 503 gives 5, while 505 and 150 both give 0. A
     * code that is not a number throws.
     */
    private String getWeatherType(WeatherDailyBean addressModel, int index) {
        if (addressModel.getDaily().size() == 0) {
            return "";
        }

        if (index >= addressModel.getDaily().size()) {
            index = addressModel.getDaily().size() - 1;
        }
        String iconIndex = addressModel.getDaily().get(index).getIconDay();
        int weatherType = 0;
        int tempType = Integer.parseInt(iconIndex);
        //晴
        if (tempType == 100 ||
                tempType == 900 ||
                tempType == 901||
                tempType == 999) {
            weatherType = 0;

        } else if (tempType >= 101 && tempType <= 104 ||
                tempType >= 200 && tempType <= 213//多云
        ) {
            weatherType = 1;

        } else if (tempType >= 300 && tempType <= 318 ||
                tempType == 399    //雨
        ) {
            weatherType = 2;

        } else if (tempType >= 400 && tempType <= 410 ||
                tempType == 499//雪
        ) {
            weatherType = 3;

        } else if (tempType >= 500 && tempType <= 502 ||
                tempType >= 509 && tempType <= 515//雾
        ) {
            weatherType = 4;

        } else if (tempType == 503 ||
                tempType == 504 ||
                tempType == 507 ||
                tempType == 508) {    //沙
            weatherType = 5;
        }
        return Integer.toString(weatherType);
    }

    /**
     * Returns the day's range, not a current reading: minimum "18" and maximum "26" give
     * "18°C-26°C". Empty days and out-of-range indexes are handled as in getWeatherType.
     */
    private String getTempNow(WeatherDailyBean addressModel, int index) {
        String tempDayAndNight = "";
        if (addressModel.getDaily().size() == 0) {
            return "";
        }

        if (index >= addressModel.getDaily().size()) {
            index = addressModel.getDaily().size() - 1;
        }
        WeatherDailyBean.DailyBean dailyBean = addressModel.getDaily().get(index);

        String tempDay = dailyBean.getTempMax();
        String tempNight = dailyBean.getTempMin();

        tempDayAndNight = tempNight + "\u00B0C" + "-" + tempDay + "\u00B0C";

        return tempDayAndNight;
    }

    /**
     * Same clamping as getWeatherType: past the last day reads the last day, and no days gives "".
     */
    private String getMaxTemp(WeatherDailyBean addressModel, int index) {
        if (addressModel.getDaily().size() == 0) {
            return "";
        }

        if (index >= addressModel.getDaily().size()) {
            index = addressModel.getDaily().size() - 1;
        }
        return addressModel.getDaily().get(index).getTempMax();
    }
    /**
     * Same clamping as getMaxTemp, returning the day's minimum as QWeather sends it.
     */
    private String getMinTemp(WeatherDailyBean addressModel, int index) {
        if (addressModel.getDaily().size() == 0) {
            return "";
        }

        if (index >= addressModel.getDaily().size()) {
            index = addressModel.getDaily().size() - 1;
        }
        return addressModel.getDaily().get(index).getTempMin();
    }
    /**
     * Forecast date text of the chosen day, with the same clamping.
     */
    private String getDate(WeatherDailyBean addressModel, int index) {
        if (addressModel.getDaily().size() == 0) {
            return "";
        }

        if (index >= addressModel.getDaily().size()) {
            index = addressModel.getDaily().size() - 1;
        }
        return addressModel.getDaily().get(index).getFxDate();
    }

    /**
     * Stores one space-separated line under data_pressure: the forecast's first hour, each hourly
     * pressure in order, then the altitude truncated to an int. Hour "14", pressures 1012 and
     * 1011, and altitude 35.7 give "14 1012 1011 35". An empty hourly list throws.
     */
    private void savePressureInfoToDatabase(WeatherHourlyBean weatherBean, double altitude) {

        List<WeatherHourlyBean.HourlyBean> hourlyBeanList = weatherBean.getHourly();

        // Characters 11 and 12 of a time in yyyy-MM-ddTHH:mm form are the two hour digits.
        String firstTime = hourlyBeanList.get(0).getFxTime().substring(11, 13);

        Log.d(TAG, "firstTime=" + firstTime);

        String pressure = firstTime;
        for (int i = 0; i < hourlyBeanList.size(); i++) {
            pressure = pressure + " " + hourlyBeanList.get(i).getPressure();
        }
        pressure = pressure + " " + (altitude != 0.0 ? (int) altitude : 0);
        SPUtil.put(BleService.this, "data_pressure", pressure);
        Log.d(TAG, "pressure=" + pressure);
    }

    /**
     * Background location is needed from API 29 when a run starts while the app is not in the
     * foreground.
     */
    private boolean checkBackgroundLocation() {
        return ContextCompat.checkSelfPermission(BleService.this,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Only fine location is checked; startLocation refuses to start without it.
     */
    private boolean checkLocation() {
        boolean isCoarseGranted = ContextCompat.checkSelfPermission(BleService.this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        return isCoarseGranted;
    }

    // 0 selects every type; otherwise each of the low four bits selects one type
    private boolean[] getHealthTypes(int healthType) {
        if (healthType == 0) {
            return new boolean[]{true, true, true, true};
        }
        // Example: 6 (binary 0110) gives false, true, true, false.
        return new boolean[]{(healthType & 1) == 1, (healthType >> 1 & 1) == 1,
                (healthType >> 2 & 1) == 1, (healthType >> 3 & 1) == 1};
    }
}
