/*
 * Tracks a step-based workout inside an Android bound service and relays live figures to a
 * connected watch. A client binds and calls startRecord, which arms the timer fields, resets the
 * record and posts saveRunnable on the handler. The runnable then reruns each second: it reads the
 * shared step counter of StepService, derives distance, pace and calorie, fills the SportStepModel
 * and pushes a snapshot through sendSportData. Pause and resume change flags and the status code
 * that the tick and the watch message read. stop removes the tick, and stop(true) closes the last
 * minute and saves the model.
 */
package com.braveto.sport.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.lanlador.sdk.Watch;
import com.lanlador.sdk.listener.HDFSportTransListener;
import com.braveto.sport.bean.IRunServiceBinder;
import com.braveto.sport.bean.SportStepModel;
import com.braveto.sport.step.StepService;
import com.braveto.sport.utils.Constants;
import com.braveto.sport.utils.TimeUtil;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class PedometerNewService extends Service {
    private static final String TAG = "PedometerNewService";

    private SportStepModel stepModel;
    private Date runRecordDate; // 运动开始时间
    private String runPace; // 配速
    private String runMilePace = "00:00";
    private boolean isRunning;
    private boolean isTimeRunning = false; // 是否开始计时
    private boolean isTimePause = false; // 是否暂停计时
    /**
     * Counts paused seconds, not milliseconds: the tick adds one per second while paused, so every
     * elapsed-time formula multiplies it by 1000 before subtracting.
     */
    private long pauseTime = 0; // 暂停时间
    private long curTime = 0; // 当前时间
    private long beginTime = 0; // 开始时间
    private double runDistance = 0;
    private float calorie = 0;
    private String curMinute = "";
    /**
     * Marks where the previous minute closed, so the next closed minute's distance is runDistance
     * minus this value.
     */
    private double lastMinuteDis; // 上一分钟距离
    private int lastWasteTime; // 上一分钟时间
    /**
     * Largest and smallest per-minute value of milliseconds per meter; slowest starts at
     * Integer.MAX_VALUE so the first closed minute replaces it, and saveRunRecord resets both.
     */
    private int fastedSpeed; // 最快速度
    private int slowestSpeed = Integer.MAX_VALUE;
    private int stepPerMinute; // 每分钟步数
    /**
     * The trans fields hold the snapshot in the units the watch call takes: meters, milliseconds,
     * calorie times 1000, and a status of 1 running, 2 paused, 0 stopped.
     */
    private int transTime;
    private int transSportStatus;
    private int transDistance;
    private String transSportStartDate;
    private int transSportModel;
    private int transStep;
    private int transCalorie;
    private int transPace;
    private int transNeedSave;

    private StringBuffer sb = new StringBuffer();
    private int paceMintue = 0;
    private int paceSecond = 0;
    private int paceMileMintue = 0;
    private int paceMileSecond = 0;
    private int transNeedMap = 0;

    DecimalFormat df = new DecimalFormat("0.00");

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // The runnable reposts itself, so without removing it the handler would keep ticking after
        // the service is destroyed.
        handler.removeCallbacks(saveRunnable);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocationServiceBinder();
    }

    /**
     * 保存步数和速度
     */
    private void saveStepAndSpeed(int collectStepInterval, int curCount, int wasteTime) {
        List<Integer> list = StepService.proStepList;
        // curCount is the number of whole minutes elapsed; a minute is closed only when it exceeds
        // the stored list length, so later ticks within the same minute add nothing.
        if (curCount > list.size()) {
            StepService.addProStepValue();
            list = StepService.proStepList;
            int curMinuteDis = (int) (runDistance - lastMinuteDis);
            lastMinuteDis = runDistance;
            lastWasteTime = wasteTime;

            // 上一分钟每米所用的毫秒数
            int curSpeed = curMinuteDis == 0 ? 0 : collectStepInterval / curMinuteDis;
            // curSpeed is milliseconds per meter: an interval of 60000 with 120 m in the minute
            // gives 500; a minute with no distance gives 0 instead of dividing by zero, and that 0
            // then becomes the slowest value.
            if (curSpeed > fastedSpeed) {
                fastedSpeed = curSpeed;
            }
            if (curSpeed < slowestSpeed) {
                slowestSpeed = curSpeed;
            }
            // Appends this minute's value to the extra string, '#' separated, starting a new
            // string when extra is null.
            stepModel.setExtra(stepModel.getExtra() == null ? "" + curSpeed : stepModel.getExtra() + "#" + curSpeed);
        }
        // The step string is rebuilt from the whole list on every call, even when no minute
        // closed; a list of 80 and 95 gives "80#95".
        if (sb.length() > 0) sb.delete(0, sb.length());
        for (int i : list) {
            sb.append(i).append('#');
        }
        if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
        stepModel.setSteps(sb.toString());
    }

    private float calCalorie() {
        // Distance in meters over 10, times 60 times 1.036, truncated, then divided by 100: 1000 m
        // gives 6216 and so 62.16.
        int calorieInt = (int) ((runDistance / 10d) * 60 * 1.036);
        return calorieInt / 100f;
    }

    /**
     * Runs on the handler every second from saveRunRecord until stopRunRecord or onDestroy removes
     * it.
     */
    Runnable saveRunnable = new Runnable() {
        @Override
        public void run() {
            int curGcCount = StepService.steps;
            stepModel.setStepNum(curGcCount);
            // Each step counts as 0.75 m, so 1000 steps make 750 m.
            runDistance = curGcCount * 0.75;

            try {
                if (runDistance > 0) {
                    // Elapsed time is formatted to HH:mm:ss and parsed back against midnight,
                    // giving whole seconds of running time with paused seconds left out.
                    String temp = stampToDate((curTime - beginTime) - pauseTime * 1000);
                    Date CurTime = sdf.parse(temp);
                    Date BeginTime = sdf.parse("00:00:00");
                    long min = ((CurTime.getTime() - BeginTime.getTime()) / 1000);
                    double t = Double.parseDouble(min + "");
                    double miledistance = 0.6214 * (runDistance / 1000);

                    // t is seconds, so these are seconds per mile and per km: 1000 m in 300 s
                    // gives 300 s/km (5:00) and about 482.8 s/mile (8:02).
                    double qq = (t / miledistance);
                    double s = (t / (runDistance / 1000));
                    // 每英里配速
                    paceMileMintue = (int) (qq / 60);
                    paceMileSecond = (int) (qq % 60);

                    paceMintue = (int) (s / 60);
                    paceSecond = (int) (s % 60);

                    // Seconds under ten get a leading zero, so 5 minutes 7 seconds reads "5:07";
                    // minutes are never padded.
                    if (paceSecond < 10)
                        runPace = paceMintue + ":" + "0" + paceSecond;
                    else runPace = paceMintue + ":" + paceSecond;

                    if (paceMileSecond < 10)
                        runMilePace = paceMileMintue + ":" + "0" + paceMileSecond;
                    else runMilePace = paceMileMintue + ":" + paceMileSecond;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // While paused the model keeps its last values and nothing is sent to the watch.
            if (!isTimePause) {
                stepModel.setUpdateDate(System.currentTimeMillis());
                stepModel.setStepMileage((int) runDistance);
                int curTime = (int) (((PedometerNewService.this.curTime - beginTime) - (pauseTime * 1000)) / 1000);

                // Despite the name, this is whole minutes elapsed, e.g. 125 s gives 2, which
                // drives minute closing in saveStepAndSpeed.
                int stepPerMinute = curTime / 60;
                saveStepAndSpeed(60000, stepPerMinute, curTime);
                stepModel.setStepTime(curTime);
                // 配速
                stepModel.setPace(runPace);
                String stepTime = stampToDate((PedometerNewService.this.curTime - beginTime) - (pauseTime * 1000));
                stepModel.setRunTime(stepTime);
                // 卡路里
                calorie = calCalorie();
                stepModel.setStepCalorie(calorie);
            }
            if (!isTimePause) {
                transStep = stepModel.getStepNum();
                transDistance = (int) runDistance;
                transCalorie = (int) (calorie * 1000);
                transTime = getTransRunningTime();
                // Pace per km in milliseconds, e.g. 5:00 gives 300000.
                transPace = (paceMintue * 60 + paceSecond) * 1000;

                // Cadence in steps per minute: 300 steps in 120 s gives 150; zero seconds gives 0.
                if (stepModel.getStepTime() == 0) {
                    stepPerMinute = 0;
                } else {
                    stepPerMinute = stepModel.getStepNum() * 60 / stepModel.getStepTime();
                }
                transNeedMap = 0;
                transNeedSave = 0;
                sendSportData();
            }
            // The clock advances only after the figures are computed, so each tick reports the
            // time stamped on the previous one. While paused curTime still moves but pauseTime
            // grows by one per tick, so elapsed time holds still.
            if (isTimeRunning) {
                if (isTimePause) {
                    curTime = System.currentTimeMillis();
                    pauseTime++;
                } else {
                    curTime = System.currentTimeMillis();
                }
            }
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Created without a Looper argument, so it posts to the thread that constructed the service.
     */
    Handler handler = new Handler();

    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);

    /**
     * Formats a millisecond duration as HH:mm:ss in a zone with no offset and no daylight time, so
     * 3723000 gives "01:02:03" whatever the device zone; hours wrap at 24.
     */
    public static String stampToDate(long s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        simpleDateFormat.setTimeZone(new TimeZone() {
            @Override
            public int getOffset(int era, int year, int month, int day, int dayOfWeek, int milliseconds) {
                return 0;
            }

            @Override
            public boolean inDaylightTime(Date date) {
                return false;
            }

            @Override
            public int getRawOffset() {
                return 0;
            }

            @Override
            public void setRawOffset(int offsetMillis) {

            }

            @Override
            public boolean useDaylightTime() {
                return false;
            }
        });
        Date date = new Date(s);
        res = simpleDateFormat.format(date);
        return res;
    }

    public int getTransRunningTime() {
        String time = stampToDate((PedometerNewService.this.curTime - beginTime) - (pauseTime * 1000));
        String times[] = time.split(":");
        // Turns the formatted running time back into seconds, e.g. "01:02:03" gives 3723.
        return Integer.parseInt(times[0]) * 60 * 60 + Integer.parseInt(times[1]) * 60 + Integer.parseInt(times[2]);
    }

    /**
     * Called from each running tick, from pauseTimer and from a stop without saving.
     */
    private void sendSportData() {
        //status         运动状态(开始1、暂停2、停止0)
        String app_config = (String) TimeUtil.get(getApplicationContext(), "data_app_config", "1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");

        // The config comes from stored settings with a built-in default; without an available
        // watch nothing further is done.
        if (!Watch.getInstance().isAvailable()) {
            return;
        }

        // 配置第28位为0时不发送
        String openDialStr = app_config.substring(27, 28);
        if (openDialStr.equals("0")) {
            return;
        }

        int kmDouble;
        int kmF;
        if (transDistance == 0) {
            kmDouble = 0;
            kmF = 0;
        } else {
            String tKm = TimeUtil.miToKm(transDistance, getApplicationContext());
            // The converted distance is split at its decimal point into whole and fraction parts,
            // both sent as integers.
            tKm = tKm.replace(".", ":");
            String[] kmSplit = tKm.split(":");
            kmDouble = Integer.parseInt(kmSplit[0]);
            kmF = Integer.parseInt(kmSplit[1]);
        }

        int kaluliDouble;
        int kaluliF;
        if (calorie == 0) {
            kaluliDouble = 0;
            kaluliF = 0;
        } else {
            String tKaluli = String.format(Locale.ENGLISH, "%.2f", calorie);
            // The fraction is read as an integer of hundredths, e.g. 62.16 gives 62 and 16, while
            // 62.5 gives 62 and 50.
            tKaluli = tKaluli.replace(".", ":");
            String[] kaluliSplit = tKaluli.split(":");
            kaluliDouble = Integer.parseInt(kaluliSplit[0]);
            kaluliF = Integer.parseInt(kaluliSplit[1]);
        }

        int minute;
        int second;

        // Stored unit 1 sends the per-mile pace; any other value sends the per-km pace.
        int unit = (int) TimeUtil.get(getApplicationContext(), "data_setting_unit", 0);
        if (unit == 1) {
            minute = paceMileMintue;
            second = paceMileSecond;
        } else {
            // 公制
            minute = paceMintue;
            second = paceSecond;
        }
        // Both callbacks are empty, so a failed send is not handled; the next running tick sends a
        // fresh snapshot.
        Watch.getInstance().setSport(transSportStartDate, transSportModel, transStep,
                kmDouble, kmF, kaluliDouble, kaluliF, transTime, minute, second, stepPerMinute, transSportStatus, transNeedMap, transNeedSave, null, new HDFSportTransListener() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onResult(boolean isSuccess) {
                    }
                });
    }

    /**
     * Binder returned to clients; its methods read and set the service fields directly, sharing
     * state with the tick.
     */
    public class LocationServiceBinder extends Binder implements IRunServiceBinder {

        public boolean getIsRunning() {
            return isRunning;
        }

        public Date getRunRecordDate() {
            return runRecordDate;
        }

        /**
         * stepModel must exist before the post, because the first tick writes to it at once.
         */
        public void saveRunRecord() {
            isRunning = true;
            runRecordDate = new Date();
            stepModel = new SportStepModel();
            runDistance = 0;
            lastMinuteDis = 0;
            lastWasteTime = 0;
            fastedSpeed = 0;
            slowestSpeed = Integer.MAX_VALUE;
            runPace = "00:00";
            runMilePace = "00:00";
            stepModel.setStepDate(TimeUtil.getYMDHMSTime(runRecordDate));
            stepModel.setStepDay(TimeUtil.getYMD(runRecordDate));
            stepModel.setStepType(2);
            stepModel.setSportMode(Constants.STEP_MODE);
            stepModel.setPace("00:00");
            stepModel.setRunTime("00:00:00");
            stepModel.setStepMileage(0);
            transSportStartDate = TimeUtil.getYMDHMSTime(runRecordDate);
            transSportModel = TimeUtil.getTransSportModel(Constants.STEP_MODE);
            handler.post(saveRunnable);
        }

        @Override
        public void startRecord(int sportMode) {
            // startTimer runs first so beginTime and curTime are set before the first tick reads
            // them.
            startTimer();
            saveRunRecord();
        }

        @Override
        public void stop(boolean save) {
            stopRunRecord();
            if (!save) {
                // Discarding a paused run sends one final message with status 0; discarding while
                // running sends nothing.
                if (transSportStatus == 2) {
                    transSportStatus = 0;
                    sendSportData();
                }
                return;
            }
            int curTime = (int) (((PedometerNewService.this.curTime - beginTime) - (pauseTime * 1000)) / 1000);
            // Rounds up here, e.g. 125 s gives 3, so the partly finished last minute is closed
            // before saving.
            int stepPerMinute = (int) Math.ceil(curTime / 60f);
            saveStepAndSpeed(60000, stepPerMinute, curTime);
            stepModel.save();
        }

        public void stopRunRecord() {
            isRunning = false;
            handler.removeCallbacks(saveRunnable);
        }

        public void startTimer() {
            isTimeRunning = true;
            isTimePause = false;
            // beginTime is set one second back so the first tick already shows 00:00:01.
            beginTime = System.currentTimeMillis() - 1000;
            curTime = System.currentTimeMillis();
            pauseTime = 0;
            transSportStatus = 1;
        }

        @Override
        public void pauseTimer() {
            isTimePause = true;
            transSportStatus = 2;
            // Status 2 is sent at once, since paused ticks send nothing.
            sendSportData();
        }

        public void stopTimer() {
            isTimeRunning = false;
            isTimePause = false;
            beginTime = curTime = 0;
            pauseTime = 0;
        }

        @Override
        public void restartTimer() {
            isTimePause = false;
            // Only clears the pause; seconds already counted in pauseTime stay subtracted.
            transSportStatus = 1;
        }

        @Override
        public String getRunningTime() {
            String stepTime = stampToDate((curTime - beginTime) - (pauseTime * 1000));
            return stepTime;
        }

        @Override
        public double getRunDistance() {
            return runDistance;
        }

        @Override
        public String getRunPace() {
            return runPace;
        }

        @Override
        public String getRunMilePace() {
            return runMilePace;
        }

        @Override
        public float getCalorie() {
            return calorie;
        }


        @Override
        public SportStepModel getStepModel() {
            return stepModel;
        }

        @Override
        public int getSatellites() {
            // This step-only service reports no satellites and an empty location string.
            return 0;
        }

        @Override
        public String getLocationData() {
            return "";
        }
    }
}
