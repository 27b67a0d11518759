/*
 * Pushes the phone's stored settings and alert configurations to a connected watch as a fixed
 * sequence of nineteen Bluetooth steps, sent one at a time. sync() starts a run, installs a
 * device-type listener that chooses and saves a flag string (appConfig), and calls send(). send()
 * issues the command for the current syncIndex and arms a 3-second watchdog; each success callback
 * calls next(), which either advances the index and sends again or reports completion. Characters
 * of appConfig decide whether some steps are sent or skipped. Timeouts re-send the current step
 * from one retry budget of four per run, and when that budget is spent the listener receives
 * onResult(false); static JSON helpers and byte-array decoders inside bleCallback turn device
 * payloads into preferences and database models.
 */
package com.lanlador.twear;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanlador.applib.utils.DateUtil;
import com.lanlador.applib.utils.LogUtil;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.Watch;
import com.lanlador.sdk.bean.Clock;
import com.lanlador.sdk.bean.DrinkWater;
import com.lanlador.sdk.bean.Sedentary;
import com.lanlador.sdk.ble.BleCmd;
import com.lanlador.sdk.ble.BleParse;
import com.lanlador.sdk.callback.BleCallback;
import com.lanlador.sdk.callback.BleHistoryListener;
import com.lanlador.sdk.common.BitUtil;
import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.sdk.type.ClockType;
import com.lanlador.twear.bean.DoNotDisturbModel;
import com.lanlador.twear.bean.DrinkWaterModel;
import com.lanlador.twear.bean.ExerciseModel;
import com.lanlador.twear.bean.MedicineModel;
import com.lanlador.twear.bean.NewClockModel;
import com.lanlador.twear.bean.OverlookModel;
import com.lanlador.twear.bean.ReadingModel;
import com.lanlador.twear.bean.SedentaryModel;
import com.lanlador.twear.bean.TravelModel;
import com.lanlador.twear.bean.UserModel;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.common.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Kept as one process-wide instance, so there is a single step index, watchdog handler and retry
 * count no matter how many screens call into it.
 */
public class SyncAlert {

    public boolean isGetCallbackSetTimingHrTest = false;

    private Watch watch;
    /**
     * Read only at step 6, to mirror the phone's music-stream volume onto the watch.
     */
    private AudioManager audioManager;
    /**
     * getApplicationContext keeps this long-lived singleton from holding a reference to the
     * caller's Activity or Service.
     */
    private Context mContext;
    /**
     * Created lazily by getInstance and never reset, so it lives as long as the process.
     */
    private static SyncAlert instance;
    /**
     * Alarm list last loaded or built by sendClock or getAlarm; both reload it from IbandDB before
     * they use it, so nothing carries over between calls.
     */
    private List<NewClockModel> clockList = new ArrayList<>();
    /**
     * These hold the models most recently loaded by the send and decode methods; each method that
     * uses one refreshes it from IbandDB first and falls back to a default only when the database
     * returns null.
     */
    private UserModel curUser;
    private DoNotDisturbModel curDoNotDisturbModel;
    private SedentaryModel curSedentary;
    private DrinkWaterModel curDrinkWater;
    /**
     * Flag string that send() and sendWrist read by character position to gate steps 11 to 18 and
     * to pick the wrist default; it is loaded in the constructor and replaced whenever a device
     * type is reported.
     */
    private String appConfig;
    /**
     * Receives the run result and refresh prompts; when it is null, nothing is reported.
     */
    private OnSyncAlertListener syncAlertListener;

    /**
     * Only one listener is held, so the most recent caller is the one that receives results.
     */
    public void setSyncAlertListener(OnSyncAlertListener syncAlertListener) {
        this.syncAlertListener = syncAlertListener;
    }

    /**
     * Runs once per process, through getInstance.
     */
    private SyncAlert(Context context) {
        mContext = context.getApplicationContext();
        watch = Watch.getInstance();
        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // appConfig starts from the value the device-type listener saved last time, or from this
        // built-in default string if nothing has been saved yet.
        appConfig = (String) SPUtil.get(mContext, "data_app_config", "1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");
    }

    /**
     * There is no synchronization: the first caller's context fixes mContext and the thread the
     * Handler binds to, and later contexts are ignored.
     */
    public static SyncAlert getInstance(Context context) {
        if (instance == null) {
            instance = new SyncAlert(context);
        }
        return instance;
    }

    /**
     * Set to true by sync() and cleared on completion or on failure; it blocks overlapping runs
     * and decides whether success callbacks advance the sequence.
     */
    private boolean isRun;

    /**
     * 是否在同步中
     *
     * @return
     */
    public boolean isRun() {
        return isRun;
    }

    /**
     * Clearing this during a run stops callbacks from advancing, and the next call to next() then
     * ends the run as a failure.
     */
    public void setRun(boolean run) {
        isRun = run;
    }

    /**
     * Index of the step that send() issues, from 0 to 18; it becomes -1 after the watchdog gives
     * up.
     */
    private int syncIndex;

    /**
     * Retries used in the current run, counted across all steps; both timeouts and empty
     * device-type reports add one, up to a limit of 4.
     */
    private int errorNum;

    private String bindName;

    /**
     * Index of the final step; next() completes the run when it is reached.
     */
    private int progressSum;

    /**
     * Starts a run from step 0 unless one is already active. The run's progress and result arrive
     * only through callbacks, the handler and the listener, never as a return value.
     */
    public void sync() {
        Log.e("xtfcp", "sync");
        // A second call during an active run is ignored instead of restarting the step index.
        if (isRun) return;
        // Both counters restart for every run: errorNum is the retry budget shared by all steps,
        // and syncIndex 0 is the first case in send().
        errorNum = 0;
        syncIndex = 0;

        isRun = true;
        bindName = (String) SPUtil.get(IbandApplication.getIntance().getApplicationContext(), "data_device_bind_name", "");
        // progressSum is the index of the last step, so indices 0 to 18 make nineteen steps.
        progressSum = 18;
        // The listener is installed before the first send(), so a device-type report that arrives
        // during the run goes through the code below, which reads and writes this object's
        // appConfig, errorNum and isRun.
        BleParse.getInstance().setDeviceTypeListener(new BleHistoryListener() {
            @Override
            public void onHistory(Object data) {
                String deviceType = (String) data;
                Log.e("SyncAlert", "setDeviceTypeListener deviceType=" + data + "appConfig=" + appConfig);
                // An empty type makes this listener re-send the current step. That re-send counts
                // toward errorNum, and it re-arms the 3-second watchdog.
                if (deviceType.equals("")) {
                    // Once errorNum has reached 4, an empty type is ignored and the watchdog is
                    // left to end the run.
                    if (errorNum < 4) {
                        errorNum++;
                        send();
                    }
                } else {
                    // Each reported type is compared as an exact four-character string against
                    // this chain, and the match selects one appConfig string; the strings are only
                    // ever read by character position. A type that matches no branch keeps the
                    // current appConfig, which is then still saved, and the sequence still
                    // advances.
                    if (deviceType.equals("0005")) {
                        appConfig = "1111111110000001110000001000001101000063000000000000000";
                    } else if (deviceType.equals("0006")) {
                        appConfig = "1111111001000000000000000000000001100003000000000000000";
                    } else if (deviceType.equals("0007")) {
                        appConfig = "1111111110000001110000001100001101010063000000000000000";
                    } else if (deviceType.equals("0008")) {
                        appConfig = "1111111110000001110000001100000100011018000000000000000";
                    } else if (deviceType.equals("0009")) {
                        appConfig = "1111101000000001110000011110012110001103000000000000000";
                    } else if (deviceType.equals("0010")) {
                        appConfig = "1111111110000001110000001100000100011018000000000000000";
                    } else if (deviceType.equals("0011")) {
                        appConfig = "1111111110000001110000001100000100011018000000000000000";
                    } else if (deviceType.equals("0012")) {
                        appConfig = "1111111001000000000000000000010001100003000000000000000";
                    } else if (deviceType.equals("0013")) {
                        appConfig = "1111111110000001110000001111110100011018000000000000000";
                    } else if (deviceType.equals("0014")) {
                        appConfig = "1111111110000001110000011111010101011006000000000000000";
                    } else if (deviceType.equals("0015")) {
                        appConfig = "1111111001000000000001011010013100100003000000000000000";
                    } else if (deviceType.equals("0016")) {
                        appConfig = "1111111001000000000000010010010001100003000000000000000";
                    } else if (deviceType.equals("0017")) {
                        appConfig = "1111101110000001110000011110012110001103000000000000000";
                    } else if (deviceType.equals("0018")) {
                        appConfig = "1111111110000001110000001100000100011018000000000000000";
                    } else if (deviceType.equals("0019")) {
                        appConfig = "1111101000000001110000011110012110001103000000000000000";
                    } else if (deviceType.equals("0020")) {
                        appConfig = "1111111110000001110000011111010100011006000000000000000";
                    } else if (deviceType.equals("0021")) {
                        appConfig = "1111101000000001110000011110012110001163000000000000000";
                    } else if (deviceType.equals("0022")) {
                        appConfig = "1111111110000001110000011111010100011006000000000000000";
                    } else if (deviceType.equals("0023")) {
                        appConfig = "1111111110000001110000011111010100011006000000000000000";
                    } else if (deviceType.equals("0024")) {
                        appConfig = "1111111110000001110000011111110100011018000000000000000";
                    } else if (deviceType.equals("0025")) {
                        appConfig = "1111111110000001110000011111011100011006000000000000000";
                    } else if (deviceType.equals("0026")) {
                        appConfig = "1111111110000001111000011111110100011018000000000000000";
                    } else if (deviceType.equals("0027")) {
                        appConfig = "1111111001000000000000010010010001100003000000000000000";
                    } else if (deviceType.equals("0028")) {
                        appConfig = "1111111110000001110000011111010100011005000000000000000";
                    } else if (deviceType.equals("0029")) {
                        appConfig = "1111111110000001110000011111010101011006000000000000000";
                    } else if (deviceType.equals("0030")) {
                        appConfig = "1111111001000000000000010010010001100003000000000000000";
                    } else if (deviceType.equals("0031")) {
                        appConfig = "1111111110000001110000011111011100011006000000000000000";
                    } else if (deviceType.equals("0032")) {
                        appConfig = "1111111110100001101100011111010100011006000000000000000";
                    } else if (deviceType.equals("0033")) {
                        appConfig = "1111111110000001111000011111110100011018000000000000000";
                    } else if (deviceType.equals("0034")) {
                        appConfig = "1111111110100001111110011111015101011006000000000000000";
                    } else if (deviceType.equals("0035")) {
                        appConfig = "1111111110000001110000001100000100011018000000000000000";
                    } else if (deviceType.equals("0036")) {
                        appConfig = "1111111110100001111100011111015100011006000000000100000";
                    } else if (deviceType.equals("0037")) {
                        appConfig = "1111111110100001111100011111014100011006000000000000000";
                    } else if (deviceType.equals("0038")) {
                        appConfig = "1111111110100001111110011111010100011018000000000000000";
                    } else if (deviceType.equals("0039")) {
                        appConfig = "1111111110100001110110011111010100011018000000000000000";
                    } else if (deviceType.equals("0040")) {
                        appConfig = "1111111110100001111110011111011100011006000000000000000";
                    } else if (deviceType.equals("0041")) {
                        appConfig = "1111111110100001111110011111015100011006000000000000000";
                    } else if (deviceType.equals("0042")) {
                        appConfig = "1111111110100001111110011111015100011006000000000000000";
                    } else if (deviceType.equals("0043")) {
                        appConfig = "1111111110000001110000001000001101000063000000000000000";
                    } else if (deviceType.equals("0044")) {
                        appConfig = "1111111110100001111110011111015101011006000000000100000";
                    } else if (deviceType.equals("0045")) {
                        appConfig = "1111111110100001111110011111015101011006000000000100000";
                    } else if (deviceType.equals("0046")) {
                        appConfig = "1111111110100001111110011111015101011006000000000000000";
                    } else if (deviceType.equals("0047")) {
                        appConfig = "1111111001000000000000010010010000100003000000000000000";
                    } else if (deviceType.equals("0048")) {
                        appConfig = "1111111110100001111110011111015101011006000000000100000";
                    } else if (deviceType.equals("0049")) {
                        appConfig = "1111111110000001110000001100000100011018000000000000000";
                    } else if (deviceType.equals("0050")) {
                        appConfig = "1111111110000001110000011111010100011005000000000000000";
                    } else if (deviceType.equals("0051")) {
                        appConfig = "1111111110100001111110011111015101011006000000000100000";
                    } else if (deviceType.equals("0052")) {
                        appConfig = "1111111110100001111110011111015101011006000000000100000";
                    } else if (deviceType.equals("0053")) {
                        appConfig = "1111111001000000000000010010010001100003000000000000000";
                    } else if (deviceType.equals("0054")) {
                        appConfig = "1111111001000000000000010010010001100003000000000000000";
                    } else if (deviceType.equals("0055")) {
                        appConfig = "1111111110100001111110011111010101011006000000000000000";
                    } else if (deviceType.equals("0056")) {
                        appConfig = "1111111110100001111110011111015101011006000000000100000";
                    } else if (deviceType.equals("0057")) {
                        appConfig = "1111111110100001111110011111015101011006000000000100000";
                    } else if (deviceType.equals("0058")) {
                        appConfig = "1111111000100001011010011011011001001006000000000000000";
                    } else if (deviceType.equals("0059")) {
                        appConfig = "1111111110100001111110011111011100011006000000000000000";
                    } else if (deviceType.equals("0060")) {
                        appConfig = "1111111110100001111110011111015100011006000000000000000";
                    } else if (deviceType.equals("0061")) {
                        appConfig = "1111111110100001111110011111015101011006000000000000000";
                    } else if (deviceType.equals("0062")) {
                        appConfig = "1111111110100000111110011111015101011006000000000000000";
                    } else if (deviceType.equals("0063")) {
                        appConfig = "1111111110100001111110011111015101011006000000000000000";
                    } else if (deviceType.equals("0064")) {
                        appConfig = "1111111111100001111111011111010101011006000000000000000";
                    } else if (deviceType.equals("0065")) {
                        appConfig = "1111111000100001011010010011010001000006000000000000000";
                    } else if (deviceType.equals("0066")) {
                        appConfig = "1111111110100001111110011111011100011006000000000000000";
                    } else if (deviceType.equals("0067")) {
                        appConfig = "1111111111110001111110111111115101011006000000000000000";
                    } else if (deviceType.equals("0068")) {
                        appConfig = "1111111000100001011010010011010001000006000000000000000";
                    } else if (deviceType.equals("0069")) {
                        appConfig = "1111111110100001111110011111015101011006000000000000000";
                    } else if (deviceType.equals("0070")) {
                        appConfig = "1111111000100001011010010011011001001006000000000000000";
                    } else if (deviceType.equals("0071")) {
                        appConfig = "1111111110000001110000001000001101000063000000000000000";
                    } else if (deviceType.equals("0072")) {
                        appConfig = "1111111110000001110000001100010100011018000000000000000";
                    } else if (deviceType.equals("0073")) {
                        appConfig = "1111111110100001111110011111015101011006000000000000000";
                    } else if (deviceType.equals("0074")) {
                        appConfig = "1111111000100000011010010011011001000006000000000000000";
                    } else if (deviceType.equals("0075")) {
                        appConfig = "1111111000100001011010011011011001001006000000000000000";
                    } else if (deviceType.equals("0076")) {
                        appConfig = "1111111110100001111110011111015101011006000000000000000";
                    } else if (deviceType.equals("0077")) {
                        appConfig = "1111111110100111111000001011012111001006100000000100000";
                    } else if (deviceType.equals("0078")) {
                        appConfig = "1111111110100001111110011111010101011006000000000000000";
                    } else if (deviceType.equals("0079")) {
                        appConfig = "1111111000100001001010010011010000000006000000000000000";
                    } else if (deviceType.equals("0080")) {
                        appConfig = "1111111110100001111110011111015101011006000000000000000";
                    } else if (deviceType.equals("0081")) {
                        appConfig = "1111111110100001111110011111011100011006000000000000000";
                    } else if (deviceType.equals("0082")) {
                        appConfig = "1111111000100001011010011011011001001006000000000000000";
                    } else if (deviceType.equals("0083")) {
                        appConfig = "1111111000100001011010010011010001000006000000000000000";
                    } else if (deviceType.equals("0084")) {
                        appConfig = "1111111110100001111110011111015101011006000000000000000";
                    } else if (deviceType.equals("0085")) {
                        appConfig = "1111111110100001111110011111015101011006000000000000000";
                    } else if (deviceType.equals("0086")) {
                        appConfig = "1111111111110101111100111111015101011006000000000100000";
                    } else if (deviceType.equals("0087")) {
                        appConfig = "1111111110100001111110011111015101011006000000000000000";
                    } else if (deviceType.equals("0088")) {
                        appConfig = "1111111000100001011010010011011001001006000000000000000";
                    } else if (deviceType.equals("0089")) {
                        appConfig = "1111111000100001011010011011011001001006000000000000000";
                    } else if (deviceType.equals("0090")) {
                        appConfig = "1111111110100001111110011111015101011006000000000000000";
                    } else if (deviceType.equals("0091")) {
                        appConfig = "1111111110100001111110011111015101011006000000000000000";
                    } else if (deviceType.equals("0092")) {
                        appConfig = "1111111110100001111110011111015101011006000000000000000";
                    } else if (deviceType.equals("0093")) {
                        appConfig = "1111111110100001111110011111015101011006000000000000000";
                    } else if (deviceType.equals("0094")) {
                        appConfig = "1111111110100001111110011111015100011006000000000000000";
                    } else if (deviceType.equals("0095")) {
                        appConfig = "1111111110000001110000011111010100011006000000000000000";
                    } else if (deviceType.equals("0096")) {
                        appConfig = "1111111111110101111100111111015100011006000000000000000";
                    } else if (deviceType.equals("0097")) {
                        appConfig = "1111111110100101111110011111015100011006000000000000000";
                    } else if (deviceType.equals("0098")) {
                        appConfig = "1111111110100101111110011111015100011006000000000000000";
                    } else if (deviceType.equals("0099")) {
                        appConfig = "1111111110100101111110011111015100011006000000000000000";
                    } else if (deviceType.equals("0100")) {
                        appConfig = "1111111110100001111110011111015101011006000000000000000";
                    } else if (deviceType.equals("0101")) {
                        appConfig = "1111111110100001111110011111015101011006000000000000000";
                    } else if (deviceType.equals("0102")) {
                        appConfig = "1111111110000001111000011111110100011018000000000000000";
                    } else if (deviceType.equals("0103")) {
                        appConfig = "1111111110100001111110011111010101011006000000000000000";
                    } else if (deviceType.equals("0104")) {
                        appConfig = "1111111110100001111110011111011100011006000000000000000";
                    } else if (deviceType.equals("0105")) {
                        appConfig = "1111111001000000000000010010010001100003000000000000000";
                    } else if (deviceType.equals("0106")) {
                        appConfig = "1111111111110101111100111111015101011006000000000100000";
                    } else if (deviceType.equals("0107")) {
                        appConfig = "1111111110100101111110011111015101011006000000000000000";
                    } else if (deviceType.equals("0108")) {
                        appConfig = "1111111110100101111110011111015101011006000000000000000";
                    } else if (deviceType.equals("0109")) {
                        appConfig = "1111111111110101111110111111115101011006000000000000000";
                    } else if (deviceType.equals("0110")) {
                        appConfig = "1111111110100101111110011111015101011006000000000000000";
                    } else if (deviceType.equals("0111")) {
                        appConfig = "1111111110100001111110011111015101011006000000000000000";
                    } else if (deviceType.equals("0112")) {
                        appConfig = "1111111110100001111110011111015101011006000000000000000";
                    } else if (deviceType.equals("0113")) {
                        appConfig = "1111111110100001111110011111015101011006000000000000000";
                    } else if (deviceType.equals("0114")) {
                        appConfig = "1111111111110101111100111111015101011006000000000000000";
                    } else if (deviceType.equals("0115")) {
                        appConfig = "1111111110100001111110011111015101011006000000000000000";
                    } else if (deviceType.equals("0116")) {
                        appConfig = "1111111000100001011010010011010001000006000000000000000";
                    } else if (deviceType.equals("0117")) {
                        appConfig = "1111111000100000011010010011011001000006000000000000000";
                    } else if (deviceType.equals("0118")) {
                        appConfig = "1111111110000001110000001100000100011018000000000000000";
                    } else if (deviceType.equals("0119")) {
                        appConfig = "1111111110100101111110011111015101011006000000000000000";
                    } else if (deviceType.equals("0120")) {
                        appConfig = "1111111110100101111110011111015101011006000000000000000";
                    } else if (deviceType.equals("0121")) {
                        appConfig = "1111111111110101111100111111115101011006000000000000000";
                    } else if (deviceType.equals("0122")) {
                        appConfig = "1111111110100101111110011111015101011006000000000000000";
                    } else if (deviceType.equals("0123")) {
                        appConfig = "1111111110100001111110011111015100011006000000000000000";
                    } else if (deviceType.equals("0124")) {
                        appConfig = "1111111110100001111110011111015101011006000000000000000";
                    } else if (deviceType.equals("0125")) {
                        appConfig = "1111111111110111111100111111015101011006000000000000000";
                    } else if (deviceType.equals("0126")) {
                        appConfig = "1111111111110111111100111111015101011006000000000000000";
                    } else if (deviceType.equals("0127")) {
                        appConfig = "1111111110100001011110011111010100011018000000000000000";
                    } else if (deviceType.equals("0128")) {
                        appConfig = "1111111111110101111110111111115101011006000000000000000";
                    } else if (deviceType.equals("0129")) {
                        appConfig = "1111111110100001111110011111015101011006000000000000000";
                    } else if (deviceType.equals("0130")) {
                        appConfig = "1111111000100001011010011011011001001006000000000000000";
                    } else if (deviceType.equals("0131")) {
                        appConfig = "1111111111110111111100111111015101011006000000000000000";
                    } else if (deviceType.equals("0132")) {
                        appConfig = "1111111000100001001010010011010000000006000000000000000";
                    } else if (deviceType.equals("0133")) {
                        appConfig = "1111111110100101111110011111015100011006100000000000000";
                    } else if (deviceType.equals("0134")) {
                        appConfig = "1111111110000001110000001100010100011018000000000000000";
                    } else if (deviceType.equals("0135")) {
                        appConfig = "1111101000110001001010010011010000000006010000000000000";
                    } else if (deviceType.equals("0136")) {
                        appConfig = "1111111000100001001010010011010000000006000000000000000";
                    } else if (deviceType.equals("0137")) {
                        appConfig = "1111111111110111111100111111015101011006000000000000000";
                    } else if (deviceType.equals("0138")) {
                        appConfig = "1111111111110111111100121111015101011006000000000000000";
                    } else if (deviceType.equals("0139")) {
                        appConfig = "1111111111100001111110011111010101011006000000000000000";
                    } else if (deviceType.equals("0140")) {
                        appConfig = "1111101110110101111000001111012111001006110000000000000";
                    } else if (deviceType.equals("0141")) {
                        appConfig = "1111111110100101111110011111015101011006000000000000000";
                    } else if (deviceType.equals("0142")) {
                        appConfig = "1111111111110111111100121111015101011006100000000000000";
                    } else if (deviceType.equals("0143")) {
                        appConfig = "1111111110110001111110111111010101011006011000000000000";
                    } else if (deviceType.equals("0144")) {
                        appConfig = "1111111110100101111110011111015101011006000000000000000";
                    } else if (deviceType.equals("0145")) {
                        appConfig = "1111111110100101111110011111015101011006000000000000000";
                    } else if (deviceType.equals("0146")) {
                        appConfig = "1111111111110101111100121111115101011006000000000100000";
                    } else if (deviceType.equals("0147")) {
                        appConfig = "1111111110100001111110011111015101011006000000000000000";
                    } else if (deviceType.equals("0148")) {
                        appConfig = "1111111110100101111110011111015101011006000000000000000";
                    } else if (deviceType.equals("0149")) {
                        appConfig = "1111111110100111111000001011012111001006100000000100000";
                    } else if (deviceType.equals("0150")) {
                        appConfig = "1111111000100000011010010011011001000006000000000000000";
                    } else if (deviceType.equals("0151")) {
                        appConfig = "1111111000100000011010010011011001000006000000000000000";
                    } else if (deviceType.equals("0152")) {
                        appConfig = "1111111111110111111100121111015101011006000000000000000";
                    } else if (deviceType.equals("0153")) {
                        appConfig = "1111111110100101111110021111015101011006000000000000000";
                    } else if (deviceType.equals("0154")) {
                        appConfig = "1111111110100001011110011111010100011018000000000000000";
                    } else if (deviceType.equals("0155")) {
                        appConfig = "1111111111110111111100121111015101011006100000000000000";
                    } else if (deviceType.equals("0156")) {
                        appConfig = "1111111110100101111110021111015101011006100000000000000";
                    } else if (deviceType.equals("0157")) {
                        appConfig = "1111111111110111111110121111015101011006100000000000000";
                    } else if (deviceType.equals("0158")) {
                        appConfig = "1111111111110111111100121111015101011006000000000000000";
                    } else if (deviceType.equals("0159")) {
                        appConfig = "1111111111110111111100121111015101011006100000000000000";
                    } else if (deviceType.equals("0160")) {
                        appConfig = "1111111110100001111110011111015101011006000000000000000";
                    } else if (deviceType.equals("0161")) {
                        appConfig = "1111111111110111111100121111015101011006000000000000000";
                    } else if (deviceType.equals("0162")) {
                        appConfig = "1111111110100101111110021111015101011006100000000000000";
                    } else if (deviceType.equals("0163")) {
                        appConfig = "1111111110100101111110021111015101011006100000000000000";
                    } else if (deviceType.equals("0164")) {
                        appConfig = "1111111111110101111100121111013201011006100000000000000";
                    } else if (deviceType.equals("0165")) {
                        appConfig = "1111111111110111111100121111015101011006100000000000000";
                    } else if (deviceType.equals("0166")) {
                        appConfig = "1111111111110111111100121111015101011006100000000000000";
                    } else if (deviceType.equals("0167")) {
                        appConfig = "1111101110110101111000001111012111001006110000000000000";
                    } else if (deviceType.equals("0168")) {
                        appConfig = "1111111111110101111110121111115101011006000000000000000";
                    } else if (deviceType.equals("0169")) {
                        appConfig = "1111111110100001111110011111011100011006000000000000000";
                    } else if (deviceType.equals("0170")) {
                        appConfig = "1111111111110111111100121111015101011006100000000000000";
                    } else if (deviceType.equals("0171")) {
                        appConfig = "1111111111110111111100121111015101011006100000000000000";
                    } else if (deviceType.equals("0172")) {
                        appConfig = "1111111110100111111110021111015201011006100000000000000";
                    } else if (deviceType.equals("0173")) {
                        appConfig = "1111101110110101111000001111012111001006110000000000000";
                    } else if (deviceType.equals("0174")) {
                        appConfig = "1111111110100101111110021111015101011006100000000000000";
                    } else if (deviceType.equals("0175")) {
                        appConfig = "1111111110110111111100101111012211011006110100000000000";
                    } else if (deviceType.equals("0176")) {
                        appConfig = "1111111110100101111110021111015101011006100000000000000";
                    } else if (deviceType.equals("0177")) {
                        appConfig = "1111111111110111111100121111015101011006100000000000000";
                    } else if (deviceType.equals("0178")) {
                        appConfig = "1111111110100101111110021111015101011006100000000000000";
                    } else if (deviceType.equals("0179")) {
                        appConfig = "1111111110100111111000001011012111001006100000000000000";
                    } else if (deviceType.equals("0180")) {
                        appConfig = "1111111110100111111000001011012111001006100000000000000";
                    } else if (deviceType.equals("0181")) {
                        appConfig = "1111111110100001111110011111011100011006000000000000000";
                    } else if (deviceType.equals("0182")) {
                        appConfig = "1111111110100111111000001011012111001006100000000000000";
                    } else if (deviceType.equals("0183")) {
                        appConfig = "1111111110110111111100101111012211011006110100000000000";
                    } else if (deviceType.equals("0184")) {
                        appConfig = "1111111110110111111100101111012211011006110100000000000";
                    } else if (deviceType.equals("0185")) {
                        appConfig = "1111111111110111111110121111015101011006100000000000000";
                    } else if (deviceType.equals("0186")) {
                        appConfig = "1111111110100101111110021111015101011006100000000100000";
                    } else if (deviceType.equals("0187")) {
                        appConfig = "1111111110110111111100101111012211011006110100000000000";
                    } else if (deviceType.equals("0188")) {
                        appConfig = "1111111110110111111100101111012211011006110100000000000";
                    } else if (deviceType.equals("0189")) {
                        appConfig = "1111111110110111111100101111012211011006110100000000000";
                    } else if (deviceType.equals("0190")) {
                        appConfig = "1111101000110001011000010011010000001006010000000000000";
                    } else if (deviceType.equals("0191")) {
                        appConfig = "1111111110100101111110011111015101011006100000000000000";
                    } else if (deviceType.equals("0192")) {
                        appConfig = "1111111110110111111100101111012211011006110100000000000";
                    } else if (deviceType.equals("0193")) {
                        appConfig = "1111111110110111111100101111012211011006110100000000000";
                    } else if (deviceType.equals("0194")) {
                        appConfig = "1111111111110111110100121111015201011006100010000000000";
                    } else if (deviceType.equals("0195")) {
                        appConfig = "1111111110110111111100101111012211011006110100000000000";
                    } else if (deviceType.equals("0196")) {
                        appConfig = "1111111110010001110000001100000100011018010000000000000";
                    } else if (deviceType.equals("0197")) {
                        appConfig = "1111111110100111111000001011012111001006100000000000000";
                    } else if (deviceType.equals("0198")) {
                        appConfig = "1111111111110111111100121111015101011006100000000000000";
                    } else if (deviceType.equals("0199")) {
                        appConfig = "1111111110110101111100101111012211011006110000000000000";
                    } else if (deviceType.equals("0200")) {
                        appConfig = "1111111110100101111110021111015101011006100000000000000";
                    } else if (deviceType.equals("0201")) {
                        appConfig = "1111111111110111111100121111015101011006100000000000000";
                    } else if (deviceType.equals("0202")) {
                        appConfig = "1111101000110001011000010011010000001006010000000000000";
                    } else if (deviceType.equals("0203")) {
                        appConfig = "1111111111110101111100121111015101011006100000000000000";
                    } else if (deviceType.equals("0204")) {
                        appConfig = "1111101110110101111000001111012111001006110000000000000";
                    } else if (deviceType.equals("0205")) {
                        appConfig = "1111111110110001111110111111010101011006011000000000000";
                    } else if (deviceType.equals("0206")) {
                        appConfig = "1111111111110111110100121111013201011006100011111100000";
                    } else if (deviceType.equals("0207")) {
                        appConfig = "1111111110110111111100101111012211011006110100000000000";
                    } else if (deviceType.equals("0208")) {
                        appConfig = "1111101111110101111000001111012111001006110000000000000";
                    } else if (deviceType.equals("0209")) {
                        appConfig = "1111111110110111111100101111012211011006110100000100000";
                    } else if (deviceType.equals("0210")) {
                        appConfig = "1111111110110111111100101111012211011006110100000000000";
                    } else if (deviceType.equals("0211")) {
                        appConfig = "1111111110110101111100101111012211011006110000000000000";
                    } else if (deviceType.equals("0212")) {
                        appConfig = "1111111110110101111100101111012211011006110000000000000";
                    } else if (deviceType.equals("0213")) {
                        appConfig = "0011111110110111111100101111012211011006110100000000000";
                    } else if (deviceType.equals("0214")) {
                        appConfig = "1111101111110101111000001111012111001006110000000000000";
                    } else if (deviceType.equals("0215")) {
                        appConfig = "1111111110110111111100121111015101011006100000000000000";
                    } else if (deviceType.equals("0216")) {
                        appConfig = "1111111110110101111100101111012211011006110000000000000";
                    } else if (deviceType.equals("0217")) {
                        appConfig = "1111111111110101111100121111015101011006100000000000000";
                    } else if (deviceType.equals("0218")) {
                        appConfig = "1111111111110101111100121111015101011006100000000000000";
                    } else if (deviceType.equals("0219")) {
                        appConfig = "1111111110100101111100021111015101011006100000000000000";
                    } else if (deviceType.equals("0220")) {
                        appConfig = "1111111110110111111100101111012211011006110100000100000";
                    } else if (deviceType.equals("0221")) {
                        appConfig = "1111111111110111111100121111015101011006100000000000000";
                    } else if (deviceType.equals("0222")) {
                        appConfig = "1111101111110101111000001111012111001006110000000000000";
                    } else if (deviceType.equals("0223")) {
                        appConfig = "1111111110110101111100101111012211011006110000000000000";
                    } else if (deviceType.equals("0224")) {
                        appConfig = "1111101001110001011000010011010000001006010000000000000";
                    } else if (deviceType.equals("0225")) {
                        appConfig = "1111111110110101111100101111012211011006110000000000000";
                    } else if (deviceType.equals("0226")) {
                        appConfig = "1111111110100001111110011111015101011006000000000000000";
                    } else if (deviceType.equals("0227")) {
                        appConfig = "1111111110100001111110011111015101011006000000000000000";
                    } else if (deviceType.equals("0228")) {
                        appConfig = "1111111110110111111100101111012211011006110100000000000";
                    } else if (deviceType.equals("0229")) {
                        appConfig = "1111111110110111111100101111012211011006110100000000000";
                    } else if (deviceType.equals("0230")) {
                        appConfig = "1111111110110111111100121111015101011006100000000000000";
                    } else if (deviceType.equals("0231")) {
                        appConfig = "1111111111110111111100121111015101011006100000000000000";
                    } else if (deviceType.equals("0232")) {
                        appConfig = "1111111111110111111100121111015101011006100000000000000";
                    } else if (deviceType.equals("0233")) {
                        appConfig = "1111111111110111111100121111015101011006100000000000000";
                    } else if (deviceType.equals("0234")) {
                        appConfig = "1111111110110101111100101111012211011006110000000000000";
                    } else if (deviceType.equals("0235")) {
                        appConfig = "1111111110100111111000001011012111001006100000000000000";
                    } else if (deviceType.equals("0236")) {
                        appConfig = "1111111110100111111000001011012111001006100000000000000";
                    } else if (deviceType.equals("0237")) {
                        appConfig = "1111101111110101111000001111012111001006110000000000000";
                    } else if (deviceType.equals("0238")) {
                        appConfig = "1111101110110101111000001111012111001006110000000000000";
                    } else if (deviceType.equals("0239")) {
                        appConfig = "1111111110110101111100101111012211011006110000000000000";
                    } else if (deviceType.equals("0240")) {
                        appConfig = "1111111110110111111100101111012211011006110100000000000";
                    } else if (deviceType.equals("0241")) {
                        appConfig = "1111111110110111111100101111012211011006110100000000000";
                    } else if (deviceType.equals("0242")) {
                        appConfig = "1111111111110001011100011111010100011018010000000000000";
                    } else if (deviceType.equals("0243")) {
                        appConfig = "1111111111110111111100121111013201011006100011111000000";
                    } else if (deviceType.equals("0244")) {
                        appConfig = "1111111111110111111100101111012211011006110100000000000";
                    } else if (deviceType.equals("0245")) {
                        appConfig = "1111111111110001011100011111010100011018010100000000000";
                    } else if (deviceType.equals("0246")) {
                        appConfig = "1111111111110111110100121111013201011006100011111000000";
                    } else if (deviceType.equals("0247")) {
                        appConfig = "1111111111110101111100121111015101011006100000000000000";
                    } else if (deviceType.equals("0248")) {
                        appConfig = "1111111111110111110100121111013201011006100011111000000";
                    } else if (deviceType.equals("0249")) {
                        appConfig = "1111111110110101111100101111012211011006110000000000000";
                    } else if (deviceType.equals("0250")) {
                        appConfig = "1111111110100001111110011111015101011006000000000000000";
                    } else if (deviceType.equals("0251")) {
                        appConfig = "1111111110100001111110011111015101011006000000000000000";
                    } else if (deviceType.equals("0252")) {
                        appConfig = "1111111110100101111110021111015101011006100000000000000";
                    } else if (deviceType.equals("0253")) {
                        appConfig = "1111111111110111110101121111013200011006111010101000000";
                    } else if (deviceType.equals("0254")) {
                        appConfig = "1111111111110111111101121111013201011006100011111010100";
                    } else if (deviceType.equals("0255")) {
                        appConfig = "1111111000100001011010011011011001001006000000000000000";
                    } else if (deviceType.equals("0256")) {
                        appConfig = "1111111111110101111100121111015101011006100000000000000";
                    } else if (deviceType.equals("0257")) {
                        appConfig = "1111101111110101111000001111012111001006110000000000000";
                    } else if (deviceType.equals("0258")) {
                        appConfig = "1111111110110111111100121111015101011006100000000000000";
                    } else if (deviceType.equals("0259")) {
                        appConfig = "1111111111110111111100101111012211011006110100000000000";
                    } else if (deviceType.equals("0260")) {
                        appConfig = "1111111110110101111100101111012211011006110000000000000";
                    } else if (deviceType.equals("0261")) {
                        appConfig = "1111111001110111110100001011015101011006100011011010100";
                    } else if (deviceType.equals("0262")) {
                        appConfig = "1111111111110111111100121111015101011006100000100000000";
                    } else if (deviceType.equals("0263")) {
                        appConfig = "1111111111110111110100121111013201011006100011111000000";
                    } else if (deviceType.equals("0264")) {
                        appConfig = "1111111111110111110100121111013201011006100011111100000";
                    } else if (deviceType.equals("0265")) {
                        appConfig = "1111111001110111110101021111013201011006100011111110100";
                    } else if (deviceType.equals("0266")) {
                        appConfig = "1111111111110101111100121111015101011006100000000100000";
                    } else if (deviceType.equals("0267")) {
                        appConfig = "1111101111110101111000001111012111001006110000000100000";
                    } else if (deviceType.equals("0268")) {
                        appConfig = "1111111111110001011100011111010100011018010000000100000";
                    } else if (deviceType.equals("0269")) {
                        appConfig = "1111111110110101111100101111012211011006110000000000000";
                    } else if (deviceType.equals("0270")) {
                        appConfig = "1111111111110101111100121111015101011006100000000000000";
                    } else if (deviceType.equals("0271")) {
                        appConfig = "1111111111110101111100121111015101011006100000000000000";
                    } else if (deviceType.equals("0272")) {
                        appConfig = "1111111111110101111100121111015101011006100000000000000";
                    } else if (deviceType.equals("0273")) {
                        appConfig = "1111111001110111110101021111013201011006100011111010100";
                    }
                    // Saving here means a later process starts from the last chosen string rather
                    // than the constructor's default.
                    SPUtil.put(mContext, "data_app_config", appConfig);
                    // reflashItem is called after the save and before next() sends the following
                    // step.
                    if (syncAlertListener != null) {
                        syncAlertListener.reflashItem();
                    }
                    // A non-empty type advances the sequence only while a run is active; after
                    // completion or failure has cleared isRun, a late report only updates and
                    // saves appConfig.
                    if (isRun) {
                        next();
                    }
                }
            }
        });
        // Starts step 0 and arms the first 3-second watchdog; from here on, callbacks and the
        // handler drive everything.
        send();
    }

    /**
     * Watchdog for the current step. The no-argument Handler binds to the Looper of the thread
     * that creates this singleton, so the first getInstance call must come from a thread that has
     * a Looper, and handleMessage runs on that thread.
     */
    Handler han = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A retry reuses the current syncIndex. send() re-arms the 3-second timer before
            // errorNum grows, so in a fresh run the step is re-sent on the first four timeouts
            // (errorNum 0, 1, 2, 3), and the fifth timeout finds 4 and ends the run. Any empty
            // device-type reports use up the same budget.
            if (errorNum < 4) {
                LogUtil.d("xtfcp", "syncalert reset");
                send();
                errorNum++;
            } else {
                if (syncAlertListener != null && msg.what == 1) {
                    // Setting syncIndex to -1 makes next() return without sending if it is still
                    // reached, and clearing isRun lets a new sync() start.
                    syncIndex = -1;
                    isRun = false;
                    syncAlertListener.onResult(false);
                    LogUtil.d("xtfcp", "next() called onResult false");
                }
            }
        }
    };

    /**
     * 每次发送完功能后调用此方法，以便同步下一个功能
     */
    private synchronized void next() {
        Log.e("xtfcp", "syncIndex=" + syncIndex);
        // When isRun has been cleared, for example by setRun(false), this path reports failure and
        // cancels the pending watchdog instead of sending another step.
        if (!isRun) {
            if (syncAlertListener != null) {
                han.removeMessages(1);
                syncAlertListener.onResult(false);
                LogUtil.d("SyncAlert", "next() blue disconnect");
            }
            return;
        }
        if (syncIndex == -1) {
            return;
        }
        // Worked example: at syncIndex 17, next() moves to 18 and sends it; when step 18 succeeds,
        // the test 18 < 18 is false and the run completes.
        if (syncIndex < progressSum) {
            syncIndex++;
            send();
        } else {
            LogUtil.d("xtfcp", "syncAlertListener=" + syncAlertListener);
            if (syncAlertListener != null) {
                // Removing message 1 first keeps the watchdog from re-sending the last step after
                // success has already been reported.
                han.removeMessages(1);
                isRun = false;
                syncAlertListener.onResult(true);
                LogUtil.d("xtfcp", "next() called onResult true");
            }
        }
    }

    /**
     * Step 0 for a watch not yet marked as bound: it asks the watch to clear its pairing data, and
     * the success callback then moves on to step 1.
     */
    private void clearPairInformation() {
        watch.sendCmd(BleCmd.clearPairInformation(0), bleCallback);
    }

    /**
     * Issues the command for the current syncIndex. A step that does not apply calls next()
     * directly, which re-enters send() for the following index on the same thread; Java's
     * synchronized lock is reentrant, so this recursion does not block. Most commands pass
     * bleCallback, whose onSuccess advances the sequence.
     */
    private synchronized void send() {
        Log.e("SyncAlert", "SyncAlert send() syncIndex=" + syncIndex);
        // Every call, whether a first attempt or a retry, replaces any pending watchdog with a
        // fresh 3-second one, so only the latest step is timed.
        han.removeMessages(1);
        han.sendEmptyMessageDelayed(1, 3 * 1000);
        switch (syncIndex) {
            case 0:
                // haveBind defaults to false, so a watch with no stored flag has its pairing
                // cleared.
                boolean haveBind = (boolean) SPUtil.get(mContext, "data_device_have_bind", false);
                Log.e("SyncAlert", "haveBind=" + haveBind);
                if (!haveBind) {
                    clearPairInformation();
                } else {
                    // An already bound watch skips the pairing step without sending anything.
                    next();
                }
                break;
            case 1:
                // The stored time-format setting (default 0) is sent with the time; sendLanguage
                // reads the same preference again at step 2.
                int unitTime = (int) SPUtil.get(mContext, "data_setting_unit_time", 0);
                watch.setTimeToNew(unitTime, bleCallback);
                break;
            case 2:
                sendLanguage();
                break;
            case 3:
                // The distance and temperature units are stored separately, both default to 0, and
                // are sent together in one command.
                int unit = (int) SPUtil.get(mContext, "data_setting_unit", 0);
                int unit_temperature = (int) SPUtil.get(mContext, "data_setting_unit_Temperature", 0);
                watch.sendCmd(BleCmd.setUnit(unit, unit_temperature), bleCallback);
                break;
            case 4:
                sendSedentary();
                break;
            case 5:
                sendDrinkWater();
                break;
            case 6:
                setVolume();
                break;
            case 7:
                sendUserInfo();
                break;
            case 8:
                sendIosAlert();
                break;
            case 9:
                watch.getFirmwareVersion(null);
                break;
            case 10:
                sendWrist();
                break;
            case 11:
                // appConfig is tested one character at a time: index 29 must be '1' and index 44
                // must be '0' for the MAC request, and any other combination skips the step. Index
                // 44 requires a string of at least 45 characters; otherwise substring throws
                // StringIndexOutOfBoundsException.
                if (appConfig.substring(29, 30).equals("1")) {
                    if (appConfig.substring(44, 45).equals("0")) {
                        getMac();
                    } else {
                        Log.e("SyncAlert", "8763 not need getmac ");
                        next();
                    }
                } else {
                    Log.e("SyncAlert", "not support getmac ");
                    next();
                }

                break;
            case 12:
                // The clock step is sent only when index 25 is '0', the opposite polarity from the
                // other gates.
                if (appConfig.substring(25, 26).equals("0")) {
                    sendClock();
                } else {
                    Log.e("SyncAlert", "not neet set clock");
                    next();
                }
                break;
            case 13:
                // Index 9 decides whether setAllDayMeasurementHr is sent.
                if (appConfig.substring(9, 10).equals("1")) {
                    setAllDayMeasurementHr();
                } else {
                    Log.e("SyncAlert", "no AllDayMeasurementHr");
                    next();
                }
                break;
            case 14:
                // Index 19 gates all five steps from 14 to 18, so a single '0' there skips them
                // through a chain of next() calls.
                if (appConfig.substring(19, 20).equals("1")) {
                    sendOverlook();
                } else {
                    Log.e("SyncAlert", "no new alert");
                    next();
                }
                break;
            case 15:
                if (appConfig.substring(19, 20).equals("1")) {
                    sendExercise();
                } else {
                    Log.e("SyncAlert", "no new alert");
                    next();
                }
                break;
            case 16:
                if (appConfig.substring(19, 20).equals("1")) {
                    sendMedicine();
                } else {
                    Log.e("SyncAlert", "no new alert");
                    next();
                }
                break;
            case 17:
                if (appConfig.substring(19, 20).equals("1")) {
                    sendReading();
                } else {
                    Log.e("SyncAlert", "no new alert");
                    next();
                }
                break;
            case 18:
                if (appConfig.substring(19, 20).equals("1")) {
                    sendTravel();
                } else {
                    Log.e("SyncAlert", "no new alert");
                    next();
                }
                break;
            // An index outside 0 to 18 sends nothing and only leaves the watchdog armed.
            default:
                break;
        }
    }

    /**
     * Step 14. With no stored model, the watch receives the alert switched off with an interval of
     * 45; the boolean status is sent as 1 or 0.
     */
    private void sendOverlook() {
        OverlookModel overlookModel = IbandDB.getInstance().getOverlook();
        if (overlookModel == null) {
            overlookModel = new OverlookModel(false, 45);
        }
        watch.sendCmd(BleCmd.setOverlookAlert(overlookModel.getStatus() ? 1 : 0, overlookModel.getSpace()), bleCallback);
    }

    /**
     * Steps 15 to 18 follow one pattern: load the stored model, fall back to off at 9:00 with
     * cycle 0, and send the status as 1 or 0 followed by start hour, start minute and cycle.
     */
    private void sendExercise() {
        ExerciseModel model = IbandDB.getInstance().getExercise();
        if (model == null) {
            model = new ExerciseModel(false, 9, 0, 0);
        }
        watch.sendCmd(BleCmd.setExerciseAlert(model.getStatus() ? 1 : 0, model.getStartHour(), model.getStartMinute(), model.getCycle()), bleCallback);
    }

    /**
     * Step 16, following the same pattern as sendExercise.
     */
    private void sendMedicine() {
        MedicineModel model = IbandDB.getInstance().getMedicine();
        if (model == null) {
            model = new MedicineModel(false, 9, 0, 0);
        }
        watch.sendCmd(BleCmd.setMedicineAlert(model.getStatus() ? 1 : 0, model.getStartHour(), model.getStartMinute(), model.getCycle()), bleCallback);
    }

    /**
     * Step 17, following the same pattern as sendExercise.
     */
    private void sendReading() {
        ReadingModel model = IbandDB.getInstance().getReading();
        if (model == null) {
            model = new ReadingModel(false, 9, 0, 0);
        }
        watch.sendCmd(BleCmd.setReadingAlert(model.getStatus() ? 1 : 0, model.getStartHour(), model.getStartMinute(), model.getCycle()), bleCallback);
    }

    /**
     * Step 18, the last step; its success callback is what lets next() report completion.
     */
    private void sendTravel() {
        TravelModel model = IbandDB.getInstance().getTravel();
        if (model == null) {
            model = new TravelModel(false, 9, 0, 0);
        }
        watch.sendCmd(BleCmd.setTravelAlert(model.getStatus() ? 1 : 0, model.getStartHour(), model.getStartMinute(), model.getCycle()), bleCallback);
    }

    /**
     * Step 11, reached only when both appConfig gates allow it.
     */
    private void getMac() {
        watch.sendCmd(BleCmd.getMac(), bleCallback);
    }

    /**
     * A stored value of 0 means off; any other value turns the switch on and is also sent as the
     * second argument. Example: stored 30 sends (1, 30), and stored 0 sends (0, 0).
     */
    private void setAllDayMeasurementHr() {
        int allDayMeasurementHr = (int) SPUtil.get(mContext, "data_setting_all_day_measurement_hr", 0);
        int open;
        if (allDayMeasurementHr == 0) {
            open = 0;
        } else {
            open = 1;
        }
        watch.sendCmd(BleCmd.setAllDayMeasurementHr(open, allDayMeasurementHr), bleCallback);
    }

    /**
     * Step 6. When the volume scale is larger than 60, both maximum and current are divided by 10
     * with integer division: a maximum of 150 and a current of 75 become 15 and 7. A scale of 15
     * is sent unchanged.
     */
    private void setVolume() {
        //获取最大音量
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        //获取当前音量
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        Log.e("SyncAlert", "before volume current=" + current + "max=" + max);
        if (max > 60) {
            max = max / 10;
            if (current != 0) {
                current = current / 10;
            }
        }
        Log.e("SyncAlert", "after volume current=" + current + "max=" + max);
        watch.sendCmd(BleCmd.setVolume(current, max), bleCallback);
    }

    private void setWholePointMeasurement() {
        int onOff = (int) SPUtil.get(mContext, "data_setting_whole_point_measurement", 0);
        watch.sendCmd(BleCmd.setWholePointMeasurement(onOff), bleCallback);
    }

    /**
     * Step 8; the phone-alert preference defaults to on when it has never been saved.
     */
    private void sendIosAlert() {
        boolean on = (boolean) SPUtil.get(mContext, "data_alert_phone", true);
        watch.sendCmd(BleCmd.setIosAlert(on ? 1 : 0), bleCallback);
    }

    /**
     * Step 2, sending language together with time format.
     */
    private void sendLanguage() {
        int language = (int) SPUtil.get(mContext, "data_setting_language", 0);
        int unitTime = (int) SPUtil.get(mContext, "data_setting_unit_time", 0);
        String bindName = (String) SPUtil.get(IbandApplication.getIntance().getApplicationContext(), "data_device_bind_name", "");
        // The language sent comes from the OS and replaces the preference read above; the time
        // format comes from the same key as step 1, and 5 and 0 are passed unchanged.
        language = Utils.getDefaultLanguageByOs(mContext);
        watch.sendCmd(BleCmd.setLanguage(language, unitTime, 5, 0), bleCallback);
    }

    /**
     * Step 7. With no stored user, the defaults 24, 175, 65 and sex 1 are sent, and curUser
     * becomes an empty UserModel.
     */
    private void sendUserInfo() {
        curUser = IbandDB.getInstance().getUser();
        int age = 24;
        int height = 175;
        int weight = 65;
        int sex = 1;
        if (curUser == null) {
            curUser = new UserModel();
        } else {
            sex = curUser.getUserSex();
            // The stored fields are strings; a value that is not a plain integer makes
            // Integer.parseInt throw NumberFormatException, and nothing here catches it.
            age = Integer.parseInt(curUser.getUserAge());
            height = Integer.parseInt(curUser.getUserHeight());
            weight = Integer.parseInt(curUser.getUserWeight());
        }

        // The step goal defaults to 10000 when it has never been saved.
        int stepTargetValue = (int) SPUtil.get(mContext, "data_setting_target_step", 10000);
        watch.setUserInfo(sex, age, height, weight, stepTargetValue, bleCallback);
    }

    /**
     * Step 10. appConfig index 33 chooses only the default used when the wrist preference has
     * never been saved: '1' gives on and anything else gives off. A saved value takes precedence
     * in both branches.
     */
    private void sendWrist() {
        int onOff = 0;
        if (appConfig.substring(33, 34).equals("1")) {
            onOff = (boolean) SPUtil.get(mContext, "data_alert_wrist", true) ? 1 : 0;
        } else {
            onOff = (boolean) SPUtil.get(mContext, "data_alert_wrist", false) ? 1 : 0;
        }

        watch.sendCmd(BleCmd.setWristOnOff(onOff), bleCallback);
    }

    /**
     * Step 12 always sends exactly five alarms. An absent or empty stored list is replaced by five
     * disabled placeholders set to the current hour and minute.
     */
    private void sendClock() {
        clockList = IbandDB.getInstance().getClock();
        if (clockList == null || clockList.size() == 0) {
            clockList = new ArrayList<>();
            clockList.add(new NewClockModel(TimeUtil.getNowYMDHMSTime(), DateUtil.getHour() + ":" + DateUtil.getMinute(), false, 0, ""));
            clockList.add(new NewClockModel(TimeUtil.getNowYMDHMSTime(), DateUtil.getHour() + ":" + DateUtil.getMinute(), false, 0, ""));
            clockList.add(new NewClockModel(TimeUtil.getNowYMDHMSTime(), DateUtil.getHour() + ":" + DateUtil.getMinute(), false, 0, ""));
            clockList.add(new NewClockModel(TimeUtil.getNowYMDHMSTime(), DateUtil.getHour() + ":" + DateUtil.getMinute(), false, 0, ""));
            clockList.add(new NewClockModel(TimeUtil.getNowYMDHMSTime(), DateUtil.getHour() + ":" + DateUtil.getMinute(), false, 0, ""));
        }
        List<Clock> clocks = new ArrayList<>();
        // Stored entries are mapped in order. With three stored alarms, slots 3 and 4 are filled
        // with disabled 18:00 alarms of cycle 0; entries after the fifth are not sent.
        for (int i = 0; i < 5; i++) {
            if (i < clockList.size()) {
                NewClockModel clockModule = clockList.get(i);
                clocks.add(new Clock(clockModule.getTime(), clockModule.isClockOnOFF(), clockModule.getAlarmCycle()));
            } else {
                clocks.add(new Clock("18:00", false, 0));
            }
        }
        watch.setClock(ClockType.SET_CLOCK, clocks, bleCallback);
    }

    /**
     * Step 5. With no stored model the default is off, from 9:00 to 21:00, with a space of 60.
     */
    private void sendDrinkWater() {

        curDrinkWater = IbandDB.getInstance().getDrinkWater();
        if (curDrinkWater == null) {
            curDrinkWater = new DrinkWaterModel(false, 9, 0, 21, 0, 60, 127);
        }
        // Whatever cycle is stored, 127 is passed as the last DrinkWater argument.
        DrinkWater drinkWater = new DrinkWater(curDrinkWater.isDrinkWaterOnOff(), curDrinkWater.getStartHour(), curDrinkWater.getStartMinute(),
                curDrinkWater.getendHour(), curDrinkWater.getendMinute(), curDrinkWater.getSpace(), 127);
        watch.setDrinkWaterAlert(drinkWater, bleCallback);
    }

    /**
     * Step 4. The defaults are off, no nap, hours 9 to 21, nap from 12:00 to 14:00, space 0 and
     * cycle 0.
     */
    private void sendSedentary() {

        curSedentary = IbandDB.getInstance().getSedentary();
        if (curSedentary == null) {
            curSedentary = new SedentaryModel(false, false, 9, 21, "12:00", "14:00", 0, 0);
        }
        // As with drink water, the last argument is always 127 rather than the stored cycle.
        Sedentary sedentary = new Sedentary(curSedentary.isSedentaryOnOff(), curSedentary.isSedentaryNap(),
                curSedentary.getStartTime(), curSedentary.getEndTime(), curSedentary.getNapStartTime(), curSedentary.getNapEndTime(), curSedentary.getSpace(), 127);
        watch.setSedentaryAlert(sedentary, bleCallback);
    }

    /**
     * Shared by most steps. A success advances the sequence only while a run is active, so replies
     * that arrive after completion or failure do nothing.
     */
    BleCallback bleCallback = new BleCallback() {
        @Override
        public void onSuccess(Object data) {
            Log.e("xtfcp", "Syncalert bleCallback onSuccessis run=" + isRun);
            if (isRun) {
                next();
            }
        }

        // Reads the sedentary block of a settings byte array: byte 25 is on or off (1 means on),
        // 26 is the start, 27 the end, 28 the cycle, and bytes 29 and 30 form the space. Masking
        // with 0xff turns each signed byte into 0 to 255. The stored model is updated in place, or
        // created with a 12:00 to 14:00 nap, and then saved.
        private void getSedentary(byte[] settingData) {
            byte[] spaceBytes = new byte[2];
            System.arraycopy(settingData, 29, spaceBytes, 0, 2);
            boolean onOff = (settingData[25] & 0xff) == 1;
            int startTime = settingData[26] & 0xff;
            int endTime = settingData[27] & 0xff;
            int cycle = settingData[28] & 0xff;
            // The two copied bytes are converted by BitUtil.byte4ToInt.
            int space = BitUtil.byte4ToInt(spaceBytes);
            curSedentary = IbandDB.getInstance().getSedentary();
            if (curSedentary == null) {
                curSedentary = new SedentaryModel(onOff, false, startTime, endTime, "12:00", "14:00", space, cycle);
            } else {
                curSedentary.setSedentaryOnOff(onOff);
                curSedentary.setStartTime(startTime);
                curSedentary.setEndTime(endTime);
                curSedentary.setCycle(cycle);
                curSedentary.setSpace(space);
            }
            curSedentary.save();
        }

        // Reads five alarms from the start of the array, five bytes per alarm; byte 3 of each
        // block is not read. Example: alarm 2 starts at offset 10, so its hour is byte 10, minute
        // 11, cycle 12 and on/off 14.
        private void getAlarm(byte[] settingData) {
            clockList = IbandDB.getInstance().getClock();
            // Only a null or empty list is replaced by five 00:00 defaults; the loop below calls
            // get(i) for i from 0 to 4, so a stored list must hold at least five entries.
            if (clockList == null || clockList.size() == 0) {
                clockList = new ArrayList<>();
                clockList.add(new NewClockModel("00:00", false, 0));
                clockList.add(new NewClockModel("00:00", false, 0));
                clockList.add(new NewClockModel("00:00", false, 0));
                clockList.add(new NewClockModel("00:00", false, 0));
                clockList.add(new NewClockModel("00:00", false, 0));
            }
            int enabledCount = 0;
            for (int i = 0; i < 5; i++) {
                NewClockModel clockModel = clockList.get(i);
                // each alarm takes 5 bytes: hour, minute, cycle, -, on/off
                int offset = i * 5;
                int hour = settingData[offset] & 0xff;
                int minute = settingData[offset + 1] & 0xff;
                int cycle = settingData[offset + 2] & 0xff;
                boolean onOff = (settingData[offset + 4] & 0xff) == 1;
                clockModel.setClockOnOFF(onOff);
                clockModel.setClockHour(hour);
                clockModel.setClockMin(minute);
                clockModel.setAlarmCycle(cycle);
                if (onOff) {
                    enabledCount++;
                }
                clockModel.save();
            }
            // The clock preference records whether at least one of the five alarms is switched on.
            SPUtil.put(mContext, "data_alert_clock", enabledCount > 0);
        }

        // Bytes 33 to 36 give sex, age, height and weight, each 0 to 255 after masking, and bytes
        // 37 to 39 give the step goal through BitUtil.byte3ToIntSmall. Age, height and weight are
        // stored as strings to match UserModel.
        private void getUserInfo(byte[] settingData) {
            byte[] targetStepBytes = new byte[3];
            System.arraycopy(settingData, 37, targetStepBytes, 0, 3);
            int sex = settingData[33] & 0xff;
            String age = Integer.toString(settingData[34] & 0xff);
            String height = Integer.toString(settingData[35] & 0xff);
            String weight = Integer.toString(settingData[36] & 0xff);
            int targetStep = BitUtil.byte3ToIntSmall(targetStepBytes);
            curUser = IbandDB.getInstance().getUser();
            if (curUser == null) {
                curUser = new UserModel(sex, age, "1998-01-01", height, weight);
            } else {
                curUser.setUserSex(sex);
                curUser.setUserAge(age);
                curUser.setUserHeight(height);
                curUser.setUserWeight(weight);
            }
            curUser.save();
            // The goal is saved under the same key that sendUserInfo reads at step 7.
            SPUtil.put(mContext, "data_setting_target_step", targetStep);
            // EventMessage 1000 is posted after the model and goal are saved, so subscribers read
            // the new values.
            EventBus.getDefault().post(new EventMessage(1000));
        }

        // Bytes 42 to 46 hold the switch, start hour, start minute, end hour and end minute. The
        // switch is stored as an int, unlike the boolean switches in the other decoders.
        private void getNoDisturb(byte[] settingData) {
            int onOff = settingData[42] & 0xff;
            int startHour = settingData[43] & 0xff;
            int startMinute = settingData[44] & 0xff;
            int endHour = settingData[45] & 0xff;
            int endMinute = settingData[46] & 0xff;
            curDoNotDisturbModel = IbandDB.getInstance().getDoNotDisturbModel();
            if (curDoNotDisturbModel == null) {
                curDoNotDisturbModel = new DoNotDisturbModel(onOff, startHour, startMinute, endHour, endMinute);
            } else {
                curDoNotDisturbModel.setDoNotDisturbOnOff(onOff);
                curDoNotDisturbModel.setStartHour(startHour);
                curDoNotDisturbModel.setStartMinute(startMinute);
                curDoNotDisturbModel.setEndHour(endHour);
                curDoNotDisturbModel.setEndMinute(endMinute);
            }
            curDoNotDisturbModel.save();
        }

        // Bytes 57 to 62 give on/off, start and end times and the cycle; bytes 63 and 64 hold the
        // space, converted by BitUtil.byte4ToInt. Unlike sendDrinkWater, this keeps the cycle the
        // device reports.
        private void getDrinkWater(byte[] settingData) {
            byte[] spaceBytes = new byte[2];
            System.arraycopy(settingData, 63, spaceBytes, 0, 2);
            boolean onOff = (settingData[57] & 0xff) == 1;
            int startHour = settingData[58] & 0xff;
            int startMinute = settingData[59] & 0xff;
            int endHour = settingData[60] & 0xff;
            int endMinute = settingData[61] & 0xff;
            int cycle = settingData[62] & 0xff;
            int space = BitUtil.byte4ToInt(spaceBytes);
            Log.e("getDrinkWater",
                    "OnOff=" + onOff + "startHour=" + startHour + "startMin=" + startMinute + "endHour=" + endHour + "endMin=" + endMinute + "cycle="
                    + cycle + "space=" + space);
            curDrinkWater = IbandDB.getInstance().getDrinkWater();
            if (curDrinkWater == null) {
                curDrinkWater = new DrinkWaterModel(onOff, startHour, startMinute, endHour, endMinute, space, cycle);
            } else {
                curDrinkWater.setDrinkWaterOnOff(onOff);
                curDrinkWater.setStartHour(startHour);
                curDrinkWater.setStartMinute(startMinute);
                curDrinkWater.setendHour(endHour);
                curDrinkWater.setendMinute(endMinute);
                curDrinkWater.setSpace(space);
                curDrinkWater.setCycle(cycle);
            }
            curDrinkWater.save();
        }

        // A value of 1 at byte 72 saves the wrist preference as on; any other value saves it as
        // off.
        private void getWrist(byte[] settingData) {
            boolean onOff = (settingData[72] & 0xff) == 1;
            SPUtil.put(mContext, "data_alert_wrist", onOff);
        }

        // Only a value other than 1 at byte 74 changes anything, resetting the stored dial index
        // to -1; a value of 1 keeps the current index.
        private void getDial(byte[] settingData) {
            if ((settingData[74] & 0xff) != 1) {
                SPUtil.put(mContext, "data_push_dial_index", -1);
            }
        }

        // A failure takes no action here; the pending 3-second watchdog then re-sends the step, or
        // ends the run once the retry budget is spent.
        @Override
        public void onFailure(BleException exception) {
        }
    };

    /**
     * Routes a payload by syncIndex: index 1 reads the firmwareVersion and firmwareType strings
     * into preferences, index 2 reads the battery fields, and other indices ignore the data.
     */
    private void parse(Object data) {
        switch (syncIndex) {
            case 1:
                String firmwareVersion = SyncAlert.parseJsonString(data, "firmwareVersion");
                String firmwareType = SyncAlert.parseJsonString(data, "firmwareType");
                SPUtil.put(mContext, "data_setting_firmware", firmwareVersion);
                SPUtil.put(mContext, "data_firmware_type", firmwareType);
                break;
            case 2:
                parseBattery(data);
                break;
            default:

                break;
        }
    }

    /**
     * Saves the battery level and state; each is 0 when its field is missing or the text is not
     * valid JSON.
     */
    public void parseBattery(Object data) {
        int batteryNum = parseJsonInt(data, "battery");
        int batteryState = parseJsonInt(data, "batteryState");
        SPUtil.put(mContext, "data_battery_num", batteryNum);
        SPUtil.put(mContext, "data_battery_state", batteryState);
    }

    /**
     * Parses data.toString() as JSON. A missing field or malformed text is caught and gives an
     * empty string. A field that is present with a non-string value fails the cast with
     * ClassCastException, which is not caught.
     */
    public static String parseJsonString(Object data, String field) {
        String jsonStr = data.toString();
        String value = "";
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonStr);
            value = (String) jsonObject.get(field);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Uses the same approach for integers, defaulting to 0. Example: {"battery":85} gives 85. The
     * (int) cast unboxes only an Integer, so a value such as 85.5 throws ClassCastException.
     */
    public static int parseJsonInt(Object data, String field) {
        String jsonStr = data.toString();
        int value = 0;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonStr);
            value = (int) jsonObject.get(field);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Implemented by the caller of sync() to learn how a run ended and to react to appConfig
     * changes.
     */
    public interface OnSyncAlertListener {
        /**
         * Receives true only when next() passes the last step, and false when the retry budget
         * runs out or when next() finds the run already cleared.
         */
        void onResult(boolean isSuccess);

        /**
         * Called each time a non-empty device type is handled, after the new appConfig has been
         * saved.
         */
        void reflashItem();
    }
}
