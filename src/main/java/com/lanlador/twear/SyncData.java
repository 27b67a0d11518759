/*
 * Walks a fixed list of watch history requests one at a time on a main-thread handler, saving each
 * parsed record to the local database and moving on when the watch answers or a timeout passes.
 * One lazily created instance holds the shared state: the run flag, the position in the list and
 * the sleep days already wiped this run. sync() arms the parse listeners and sends the first
 * request, each answer or timeout goes through request() to the next entry, and finish() closes
 * the run.
 */
package com.lanlador.twear;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.lanlador.sdk.Watch;
import com.lanlador.sdk.ble.BleCmd;
import com.lanlador.sdk.ble.BleParse;
import com.lanlador.sdk.callback.BleHistoryListener;
import com.lanlador.sdk.common.CommandAndKey;
import com.lanlador.twear.bean.BoModel;
import com.lanlador.twear.bean.BpModel;
import com.lanlador.twear.bean.HeartAllDayModel;
import com.lanlador.twear.bean.HeartModel;
import com.lanlador.twear.bean.MetModel;
import com.lanlador.twear.bean.PressureModel;
import com.lanlador.twear.bean.SleepModel;
import com.lanlador.twear.bean.StepModel;
import com.lanlador.twear.bean.WeatherModel;
import com.lanlador.twear.common.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

import java.util.HashSet;
import java.util.Set;

/**
 * Data sync watch → database: asks the watch for each of today's histories in turn, saves what
 * BleParse reports through the models (a record the watch sends again replaces the stored one),
 * pushes the stored weather, then posts 2805 so the screens reload. Pull-to-refresh on Home
 * (event 1900) starts it too; a forecast saved between syncs (event 1806) goes to the watch at once.
 */
public class SyncData {

    private static final String TAG = "SyncData";

    /** The histories, in the order they are asked for. */
    private static final byte[] HISTORIES = {CommandAndKey.SYNC_KEYA3, CommandAndKey.SYNC_KEYA2, CommandAndKey.SYNC_KEYA4,
            CommandAndKey.SYNC_KEYBA, CommandAndKey.SYNC_KEYAD, CommandAndKey.SYNC_KEYAE, CommandAndKey.SYNC_KEYB8,
            CommandAndKey.SYNC_KEYB9, CommandAndKey.SYNC_KEYA5};
    /** How long to wait for a history the watch does not answer. */
    private static final long STEP_TIMEOUT = 3000;

    private static SyncData instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private boolean isRun;
    private int index;
    /**
     * Days whose stored sleep rows were already deleted in this run, so later frames for the same
     * day are appended to, not wiped.
     */
    private final Set<String> clearedSleepDays = new HashSet<>();

    private SyncData() {
        // Registration happens only here, so the 1900 and 1806 events are heard only after
        // getInstance() has been called once.
        EventBus.getDefault().register(this);
    }

    public static synchronized SyncData getInstance() {
        if (instance == null) instance = new SyncData();
        return instance;
    }

    public boolean isRun() {
        return isRun;
    }

    public void setRun(boolean run) {
        isRun = run;
        // Stopping drops the pending step, and request() and every listener check isRun, so late
        // frames are ignored.
        if (!run) {
            handler.removeCallbacks(next);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event) {
        if (event.getWhat() == 1900) {
            sync();
        } else if (event.getWhat() == 1806 && !isRun) {
            // BleService saved a new forecast; a sync that is running sends it when it finishes
            pushWeather();
        }
    }

    public void sync() {
        // A second call during a run is ignored, as is one made while the watch is unavailable.
        if (isRun || !Watch.getInstance().isAvailable()) {
            return;
        }
        isRun = true;
        index = 0;
        // Reset per run, so each sync wipes a day's sleep rows once before saving that day's
        // frames again.
        clearedSleepDays.clear();
        // Listeners are set before the first command is sent so that the first answer has
        // somewhere to go.
        registerListeners();
        request();
    }

    private void request() {
        // Clears any earlier timeout, so only one pending step exists at a time.
        handler.removeCallbacks(next);
        if (!isRun) {
            return;
        }
        // A watch that drops mid-run ends the sync at once rather than timing out on each
        // remaining entry.
        if (index >= HISTORIES.length || !Watch.getInstance().isAvailable()) {
            finish();
            return;
        }
        // The mask stops sign extension: a byte of -93 would otherwise print as ffffffa3 instead
        // of a3.
        Log.i(TAG, "history " + Integer.toHexString(HISTORIES[index] & 0xff));
        Watch.getInstance().sendCmd(BleCmd.getL1andL2Byte(CommandAndKey.SYNC_COMMAND, HISTORIES[index],
                new byte[]{0}, 0, 1, 1), null);
        // If nothing answers within STEP_TIMEOUT, next moves on to the following entry anyway.
        handler.postDelayed(next, STEP_TIMEOUT);
    }

    private final Runnable next = () -> {
        index++;
        request();
    };

    /** A history frame is parsed in one go; the next request follows once it is saved. */
    private void answered() {
        // Cancels the timeout and posts the step rather than calling request() directly, so the
        // next command goes out after the listener returns.
        handler.removeCallbacks(next);
        handler.post(next);
    }

    private void finish() {
        // Sent before isRun is cleared, because onEvent skips 1806 while a sync runs, so a
        // forecast saved during the run still reaches the watch here.
        pushWeather();
        // Cleared before posting 2805, so any code that checks isRun() on that event sees the sync
        // as finished.
        isRun = false;
        EventBus.getDefault().post(new EventMessage(2805));
    }

    private void pushWeather() {
        int[] min = new int[3];
        int[] max = new int[3];
        int[] state = new int[3];
        for (int i = 0; i < 3; i++) {
            // Forecast rows are read by id 1 to 3, one per day.
            WeatherModel weather = DataSupport.find(WeatherModel.class, i + 1);
            if (weather == null) {
                // A missing day or a value that does not parse aborts the whole push, so the watch
                // never gets a partial three-day forecast.
                return;
            }
            try {
                min[i] = Integer.parseInt(weather.getMinTemperature());
                max[i] = Integer.parseInt(weather.getMaxTemperature());
                state[i] = Integer.parseInt(weather.getWeatherRegime());
            } catch (NumberFormatException | NullPointerException e) {
                return;
            }
        }
        Watch.getInstance().setWeather(min, max, state, null);
    }

    /**
     * Saves today's running step total, one row per day.
     */
    public static void saveCurStep(StepModel step) {
        // The delete is keyed on both type and day, so there is one row per step type per day.
        DataSupport.deleteAll(StepModel.class, "stepType = ? and stepDay = ?", String.valueOf(step.getStepType()),
                step.getStepDay());
        step.save();
    }

    private void registerListeners() {
        BleParse parse = BleParse.getInstance();
        parse.setStepHistoryListener(listener(json -> {
            StepModel step = gson.fromJson(json, StepModel.class);
            if (step.getStepDay() != null) {
                // Step history is stored per hour: a resent hour replaces only that hour's row.
                DataSupport.deleteAll(StepModel.class, "stepType = ? and stepDay = ? and hour = ?",
                        String.valueOf(step.getStepType()), step.getStepDay(), String.valueOf(step.getHour()));
                step.save();
            }
        }));
        parse.setSleepHistoryListener(listener(json -> {
            SleepModel sleep = gson.fromJson(json, SleepModel.class);
            String day = sleep.getSleepDay();
            if (day != null && !day.isEmpty()) {
                // add() returns true only for the first frame of a day in this run. For two frames
                // of day D, the first deletes D's rows and saves, and the second only saves.
                if (clearedSleepDays.add(day)) {
                    DataSupport.deleteAll(SleepModel.class, "sleepDay = ?", day);
                }
                sleep.save();
            }
        }));
        parse.setHrHistoryListener(listener(json -> {
            HeartModel heart = gson.fromJson(json, HeartModel.class);
            // A day of "0" marks an empty record, which is skipped. The wrapper still calls
            // answered(), so the sync moves on.
            if (!"0".equals(heart.getHeartDay())) {
                DataSupport.deleteAll(HeartModel.class, "heartDate = ?", heart.getHeartDate());
                heart.saveToDate();
            }
        }));
        parse.setHrAllDayHistoryListener(listener(json -> {
            HeartAllDayModel heart = gson.fromJson(json, HeartAllDayModel.class);
            if (!"0".equals(heart.getHeartDay())) {
                DataSupport.deleteAll(HeartAllDayModel.class, "heartDate = ?", heart.getHeartDate());
                heart.saveToDate();
            }
        }));
        parse.setBpHistoryListener(listener(json -> {
            BpModel bp = gson.fromJson(json, BpModel.class);
            if (!"0".equals(bp.getBpDay())) {
                DataSupport.deleteAll(BpModel.class, "bpDate = ?", bp.getBpDate());
                bp.saveToDate();
            }
        }));
        parse.setBoHistoryListener(listener(json -> {
            BoModel bo = gson.fromJson(json, BoModel.class);
            if (!"0".equals(bo.getboDay())) {
                DataSupport.deleteAll(BoModel.class, "boDate = ?", bo.getboDate());
                bo.saveToDate();
            }
        }));
        parse.setPressureHistoryListener(listener(json -> {
            PressureModel pressure = gson.fromJson(json, PressureModel.class);
            // Pressure is kept per day and hour, like steps.
            if (pressure.getPressureDay() != null) {
                DataSupport.deleteAll(PressureModel.class, "pressureDay = ? and hour = ?", pressure.getPressureDay(),
                        String.valueOf(pressure.getHour()));
                pressure.saveToDate();
            }
        }));
        parse.setMetHistoryListener(listener(json -> {
            MetModel met = gson.fromJson(json, MetModel.class);
            // Unlike the other histories, this one saves without checking for an empty record.
            DataSupport.deleteAll(MetModel.class, "metDay = ?", met.getMetDay());
            met.saveToDate();
        }));
        // sport records come one frame each; the empty record closes the list
        parse.setRunHistoryListener(data -> {
            if (!isRun) {
                return;
            }
            StepModel run = gson.fromJson((String) data, StepModel.class);
            if (run.getStepDay() == null || run.getStepDay().isEmpty()) {
                answered();
                return;
            }
            // Sport records are matched on type and the stepDate field, so each one sits beside
            // the daily totals kept by stepDay.
            DataSupport.deleteAll(StepModel.class, "stepType = ? and stepDate = ?", String.valueOf(run.getStepType()),
                    run.getStepDate());
            run.save();
            handler.removeCallbacks(next);
            // Each record restarts the timeout, so a long list is not cut off after STEP_TIMEOUT
            // in total.
            handler.postDelayed(next, STEP_TIMEOUT);
        });
    }

    private interface Saver {
        void save(String json);
    }

    /**
     * Wraps a saver so that each history frame received during a run is saved and then moves the
     * sync to the next entry, whether or not the saver stored anything.
     */
    private BleHistoryListener listener(Saver saver) {
        return data -> {
            if (isRun) {
                saver.save((String) data);
                answered();
            }
        };
    }
}
