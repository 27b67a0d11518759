/*
 * Runs a workout session as a bound Android service. AMap fixes arrive through onLocationChanged
 * into nowLocation, and a one-second Handler loop, saveLocationRunnable, turns them into distance,
 * pace, calories, per-minute samples and a coordinate track held in SportStepModel and
 * RunRecordModel. Each unpaused tick also pushes a snapshot to the watch through sendSportData.
 * Callers drive the session through LocationServiceBinder: startRecord starts timer, location and
 * loop; pauseTimer and restartTimer toggle pause; stop(save) ends the loop and optionally saves
 * the models. Binder, listener and loop all share the service's fields, and elapsed time is always
 * curTime - beginTime - pauseTime*1000, formatted by stampToDate.
 */
package com.braveto.sport.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lanlador.sdk.Watch;
import com.lanlador.sdk.listener.HDFSportTransListener;
import com.braveto.sport.bean.EventInfo;
import com.braveto.sport.bean.IRunServiceBinder;
import com.braveto.sport.bean.RunRecordModel;
import com.braveto.sport.bean.SportStepModel;
import com.braveto.sport.step.StepService;
import com.braveto.sport.utils.Constants;
import com.braveto.sport.utils.TimeUtil;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements AMapLocationListener so that the client created in startLocation delivers its fixes
 * straight to this service.
 */
public class RunService extends Service implements AMapLocationListener {
    /**
     * True from saveRunLocationRecord until stopRunLocationRecord or onDestroy; callers read it
     * through getIsRunning.
     */
    private boolean isRunning;
    private StringBuffer sb = new StringBuffer();
    //当前记录的分钟
    private String curMinute = "";
    /**
     * Start instant of the current recording; its formatted form is both the model's step date and
     * the track package id.
     */
    private Date runRecordDate;
    /**
     * Only while this is true does the loop advance curTime, so elapsed time freezes once
     * stopTimer clears it.
     */
    private boolean isTimeRunning = false;
    /**
     * While true the loop adds no distance and counts each tick into pauseTime instead of running
     * time.
     */
    private boolean isTimePause = false;

    /**
     * Summary record of the current session, replaced by each saveRunLocationRecord and saved only
     * by stop(true).
     */
    private SportStepModel stepModel;

    //暂停时间
    private long pauseTime = 0;
    /**
     * Wall-clock millis refreshed at the end of every tick while the timer runs; zero after
     * stopTimer, so elapsed time reads 0.
     */
    private long curTime = 0;
    /**
     * Timer origin in wall-clock millis; paused time is subtracted separately, so this never moves
     * during a session.
     */
    private long beginTime = 0;

    /**
     * Snapshot fields that sendSportData sends to the watch; most are refreshed on each unpaused
     * tick, and transSportStatus is 1 while running, 2 after pauseTimer, and 0 after an unsaved
     * stop from pause.
     */
    private String transSportStartDate;
    private int transSportModel;
    private int transStep;
    private int transDistance;
    private int transCalorie;
    private int transTime;
    private int transPace;
    private int stepPerMinute;
    private int transSportStatus;
    private int transNeedMap;
    private int transNeedSave;

    //消耗热量
    private float calorie = 0;
    //最大，最小速度
    private int fastedSpeed;
    /**
     * Accumulated straight-line distance in metres; pace divides it by 1000 to get kilometres.
     */
    private double runDistance;
    private double altitude;
    /**
     * Distance at the last minute boundary, so the next minute sample uses only the metres covered
     * since then.
     */
    private double lastMinuteDis;
    /**
     * Running seconds at the last minute boundary; stop(true) uses it to time the final partial
     * minute.
     */
    private int lastWasteTime;

    /**
     * Track record created on the first saved point and then extended with ";lat,lng" pairs; it is
     * not reset by saveRunLocationRecord.
     */
    private RunRecordModel runLocationModel;
    /**
     * Previous fix used as the start of the next distance segment.
     */
    private AMapLocation lastLocation;
    private AMapLocation nowLocation;

    private AMapLocationClientOption mLocationOption;
    private AMapLocationClient mLocationClient = null;
    /**
     * Last result of LocationUtils.isInArea for the current fix, exposed through getIsInCN.
     */
    private boolean isInCN;

    /**
     * Satellite count of the latest fix of any kind, including failed fixes.
     */
    private int satellites;

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets a new binder, but all binders act on this one service's fields.
        return new LocationServiceBinder();
    }

    private String runPace;
    private String runMilePace;
    //爬升高度
    private boolean isCurrHeight;
    /**
     * Starts at Integer.MIN_VALUE so the first altitude difference always becomes the new
     * climbHeight.
     */
    private int climbHeight = Integer.MIN_VALUE;
    /**
     * Created on the thread that builds the service, so the loop and all field updates from it run
     * on that thread's looper.
     */
    Handler handler = new Handler();
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Parses the elapsed "HH:mm:ss" strings back into time; both parsed values share its time
     * zone, so their difference is the elapsed seconds.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
    /**
     * Counts ticks since the last 3-second record; records and distance steps need it at 3 or
     * more, and only an unpaused record resets it.
     */
    private int times;
    /**
     * Minute and second parts of the latest per-km and per-mile pace, chosen by unit in
     * sendSportData.
     */
    private int paceMintue, paceSecond;
    private int paceMileMintue, paceMileSecond;
    /**
     * Full "lat,lng;lat,lng" track text last written to runLocationModel, returned by
     * getLocationData.
     */
    String locationData = "";

    private float calCalorie() {
        // Scales distance by a fixed factor and truncates to hundredths: 1000 m gives 100*60*1.036
        // = 6216, then 62.16.
        return (int) ((runDistance / 10.0) * 60 * 1.036) / 100f;
    }


    /**
     * Formats a millisecond duration as a clock string: 3725000 gives "01:02:05". Only the time of
     * day is printed, so it covers durations under 24 hours.
     */
    public static String stampToDate(long s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        // Zone with zero offset and no daylight saving, so a duration formats as itself whatever
        // the device zone is.
        TimeZone timeZone = new TimeZone() {
            @Override
            public int getOffset(int era, int year, int month, int day, int dayOfWeek, int milliseconds) {
                return 0;
            }

            @Override
            public void setRawOffset(int offsetMillis) {

            }

            @Override
            public int getRawOffset() {
                return 0;
            }

            @Override
            public boolean useDaylightTime() {
                return false;
            }

            @Override
            public boolean inDaylightTime(Date date) {
                return false;
            }
        };
        simpleDateFormat.setTimeZone(timeZone);
        Date date = new Date(s);
        return simpleDateFormat.format(date);
    }

    /**
     * Per-minute altitude entries for climb mode, joined with '#' into the model's altitude field.
     */
    private List<Integer> altitudeList = new ArrayList<>();
    /**
     * Starts at Integer.MAX_VALUE so the first minute sample is always taken as the smallest.
     */
    private int slowestSpeed = Integer.MAX_VALUE;

    /**
     * Stops the loop and the AMap client and zeroes the timer, so a destroyed service leaves no
     * posted ticks behind.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isRunning = false;
        handler.removeCallbacks(saveLocationRunnable);
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        isTimeRunning = false;
        isTimePause = false;
        pauseTime = curTime = beginTime = 0;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // The satellite count is read and posted even when the fix reports an error, so the UI can
        // show signal strength before a valid position exists.
        if (aMapLocation != null) {
            satellites = aMapLocation.getSatellites();
            Log.e("mmp", "satellites=" + satellites + "Longitude()=" + aMapLocation.getLongitude() + "Latitude()=" + aMapLocation.getLatitude());
            EventBus.getDefault().post(new EventInfo(6000, satellites));
            // Only error code 0 replaces nowLocation; failed fixes keep the previous position.
            if (aMapLocation.getErrorCode() == 0) {
                nowLocation = aMapLocation;
                // Double.MIN_VALUE is the sentinel set by saveRunLocationRecord, so the first
                // valid fix after a start becomes the climb baseline.
                if (altitude == Double.MIN_VALUE) {
                    altitude = aMapLocation.getAltitude();
                }
            }
        }
    }

    /**
     * Round-trips the elapsed time through stampToDate and adds up its parts: "00:01:05" gives 65
     * seconds.
     */
    public int getTransRunningTime() {

        String[] times = stampToDate(curTime - beginTime - pauseTime * 1000L).split(":");
        return Integer.parseInt(times[0]) * 60 * 60 + Integer.parseInt(times[1]) * 60 + Integer.parseInt(times[2]);
    }

    /**
     * Control surface for clients; every method reads or writes the enclosing service's fields, so
     * calls from any bound client share one session.
     */
    public class LocationServiceBinder extends Binder implements IRunServiceBinder {

        @Override
        public double getRunDistance() {
            return runDistance;
        }

        @Override
        public SportStepModel getStepModel() {
            return stepModel;
        }

        /**
         * Creates the AMap client on first use with high accuracy and a one-second interval; later
         * calls only restart the existing client.
         */
        public void startLocation() {
            if (mLocationClient == null) {
                //初始化定位
                try {
                    // If the client cannot be built, the method returns and no fixes arrive, so
                    // nowLocation stays null and the loop keeps writing time-only data.
                    mLocationClient = new AMapLocationClient(RunService.this);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                //初始化定位参数
                mLocationOption = new AMapLocationClientOption();
                //设置定位模式为高精度模式
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                //设置定位间隔1秒一次
                mLocationOption.setInterval(1000);
                //设置定位监听
                mLocationClient.setLocationListener(RunService.this);
                //设置定位参数
                mLocationClient.setLocationOption(mLocationOption);
            }

            mLocationClient.startLocation();
        }

        /**
         * Resets every per-session value, then posts the first tick; the timer must already be
         * running for the elapsed times to be meaningful.
         */
        public void saveRunLocationRecord(int sportMode) {
            isRunning = true;
            runRecordDate = new Date();
            stepModel = new SportStepModel();
            runDistance = 0;
            lastMinuteDis = 0;
            lastWasteTime = 0;
            climbHeight = Integer.MIN_VALUE;
            isCurrHeight = false;
            fastedSpeed = 0;
            slowestSpeed = Integer.MAX_VALUE;
            // The loop measures the first segment from whatever fix already exists, which may be
            // null until one arrives.
            lastLocation = nowLocation;
            runPace = "00:00";
            runMilePace = "00:00";
            altitude = Double.MIN_VALUE;

            altitudeList.clear();

            stepModel.setStepDate(TimeUtil.getYMDHMSTime(runRecordDate));
            stepModel.setStepDay(TimeUtil.getYMD(runRecordDate));
            // The static stepDate gets the same string as the model, which stop later compares
            // before saving.
            stepDate = TimeUtil.getYMDHMSTime(runRecordDate);
            stepModel.setStepType(2);
            stepModel.setSportMode(sportMode);
            stepModel.setPace("00:00");
            stepModel.setRunTime("00:00:00");
            stepModel.setStepMileage(0);

            transSportStartDate = TimeUtil.getYMDHMSTime(runRecordDate);
            transSportModel = TimeUtil.getTransSportModel(sportMode);

            // Starts the one-second loop; stopRunLocationRecord and onDestroy remove it again.
            handler.post(saveLocationRunnable);
        }

        @Override
        public int getSatellites() {
            return satellites;
        }

        @Override
        public String getLocationData() {
            return locationData;
        }

        public AMapLocation getNowLocation() {
            return nowLocation;
        }

        /**
         * Destroys the client and clears the reference, so a following startLocation builds a
         * fresh client.
         */
        public void stopRunLocationRecord() {
            isRunning = false;
            handler.removeCallbacks(saveLocationRunnable);
            if (null != mLocationClient) {
                mLocationClient.stopLocation();
                mLocationClient.onDestroy();
            }
            mLocationClient = null;
        }

        @Override
        public void startRecord(int sportMode) {
            startTimer();
            startLocation();
            saveRunLocationRecord(sportMode);
        }

        @Override
        public void stop(boolean save) {
            stopRunLocationRecord();
            // Without saving, nothing is written; a session stopped from pause still sends status
            // 0 to the watch.
            if (!save) {
                stopTimer();
                if (transSportStatus == 2) {
                    transSportStatus = 0;
                    sendSportData();
                }
                return;
            }

            //最后一分钟 数据采样
            int used = (int) ((curTime - beginTime - pauseTime * 1000) / 1000);
            // Last-minute sampling: ceil(used/60) above the list size means a partial minute is
            // unrecorded, e.g. 150 s with 2 entries gives 3 and adds one.
            List<Integer> proStepList = StepService.proStepList;
            if ((int) Math.ceil(used / 60f) > proStepList.size()) {
                StepService.addProStepValue();
                //判断最大速度，最小速度
                int diff = (int) (runDistance - lastMinuteDis);
                // Seconds per kilometre over the partial minute: 30 s since lastWasteTime over 100
                // m gives 30*1000/100 = 300.
                int minuteSpeed = diff == 0 ? 0 : ((used - lastWasteTime) * 1000) / diff;

                // Both values are seconds per kilometre; fastedSpeed keeps the largest value and
                // slowestSpeed the smallest.
                if (minuteSpeed > fastedSpeed) {
                    fastedSpeed = minuteSpeed;
                }
                if (minuteSpeed < slowestSpeed) {
                    slowestSpeed = minuteSpeed;

                }
                // Appends the sample to the '#'-joined list in extra, starting the list when extra
                // is null.
                stepModel.setExtra(stepModel.getExtra() == null ? "" + minuteSpeed : stepModel.getExtra() + "#" + minuteSpeed);

                // The shared buffer is cleared before each join, and the trailing '#' is dropped
                // afterwards.
                if (sb.length() > 0) sb.delete(0, sb.length());
                for (int step : proStepList) {
                    sb.append(step).append('#');
                }

                if (sb.length() > 0)
                    sb.deleteCharAt(sb.length() - 1);
                stepModel.setSteps(sb.toString());

                // Climb mode only, and only with a fix: adds one final altitude entry and rewrites
                // the joined altitude list.
                if (nowLocation != null && stepModel.getSportMode() == Constants.CLIMB_MODE) {
                    int altitudeStepTemp = (int) (nowLocation.getAltitude() - altitude);
                    if (altitudeStepTemp > climbHeight) {
                        climbHeight = altitudeStepTemp;
                        isCurrHeight = true;
                        stepModel.setClimbHeight(altitudeStepTemp);
                        isCurrHeight = false;
                        altitudeList.add((int) (climbHeight + altitude));
                    } else {
                        altitudeList.add(altitudeStepTemp);
                    }

                    if (sb.length() > 0)
                        sb.delete(0, sb.length());
                    for (int alt : altitudeList) {
                        sb.append(alt).append('#');
                    }
                    if (sb.length() > 0)
                        sb.deleteCharAt(sb.length() - 1);
                    stepModel.setAltitude(sb.toString());
                }
            }
            // Runs after the sampling because used needs curTime and beginTime before they are
            // zeroed.
            stopTimer();

            // The model is saved only while the static stepDate still matches its own start stamp.
            if (stepDate != null) {
                if (stepDate.equals(stepModel.getStepDate())) {
                    stepModel.save();
                }
            }
            // The track is saved whenever one was created, even if the step model was not.
            if (runLocationModel != null) {
                runLocationModel.save();
            }
        }

        public boolean getIsRunning() {
            return isRunning;
        }

        public Date getRunRecordDate() {
            return runRecordDate;
        }

        @Override
        public void restartTimer() {
            isTimePause = false;
            transSportStatus = 1;
        }

        @Override
        public void pauseTimer() {
            isTimePause = true;
            transSportStatus = 2;
            sendSportData();
        }

        public void stopTimer() {
            isTimeRunning = false;
            isTimePause = false;
            curTime = beginTime = 0;
            pauseTime = 0;
        }

        public void startTimer() {
            isTimeRunning = true;
            isTimePause = false;
            //beginTime提前一秒开始计时
            beginTime = System.currentTimeMillis() - 1000;
            curTime = System.currentTimeMillis();
            pauseTime = 0;
            transSportStatus = 1;
        }

        @Override
        public String getRunningTime() {
            return stampToDate(curTime - beginTime - pauseTime * 1000L);
        }

        @Override
        public String getRunPace() {
            return runPace;
        }

        @Override
        public String getRunMilePace() {
            return runMilePace;
        }

        public boolean getIsInCN() {
            return isInCN;
        }

        @Override
        public float getCalorie() {
            return calorie;
        }

    }

    /**
     * One tick per second: it updates distance, pace, the periodic record, the watch snapshot and
     * the timer, then reposts itself.
     */
    Runnable saveLocationRunnable = new Runnable() {

        @Override
        public void run() {
            //GPS定位开始3秒以后才计算有效位置和距离
            if (nowLocation != null && times >= 3) {
                // The first usable fix only seeds lastLocation, so its segment adds zero distance.
                if (lastLocation == null) {
                    lastLocation = nowLocation;
                }
                // Movement while paused is dropped, yet lastLocation still advances, so resuming
                // does not count the paused stretch.
                if (!isTimePause) {
                    runDistance += LocationUtils.calDistance(lastLocation.getLongitude(), lastLocation.getLatitude(), nowLocation.getLongitude(), nowLocation.getLatitude());
                }
                lastLocation = nowLocation;
            } else {
                // Before three ticks or without a fix, only a missing start point is filled in.
                if (lastLocation == null) {
                    lastLocation = nowLocation;
                }
            }

            //跑过10米后才计算配速
            try {
                // Pace from total time over total distance: 600 s over 2000 m gives 300 s/km,
                // "5:00"; per mile 600/1.2428 truncates to 482, "8:02".
                if (runDistance > 10f) {
                    long curTimeTemp = curTime - beginTime - (pauseTime * 1000);
                    String runTime = stampToDate(curTimeTemp);
                    Date runTimeDate = sdf.parse(runTime);
                    Date startTimeDate = sdf.parse("00:00:00");
                    // Seconds of running time; a ParseException leaves the previous pace in place.
                    long runTimeLong = (runTimeDate.getTime() - startTimeDate.getTime()) / 1000;

                    double mile = (runDistance / 1000f) * 0.6214;
                    Double milePaceDouble = runTimeLong / mile;

                    double km = runDistance / 1000f;
                    Double paceDouble = runTimeLong / km;
                    int pi = (int) (double) paceDouble;
                    //公里配速的分钟数和秒数
                    int m = pi / 60;
                    int s = pi % 60;

                    paceMintue = m;
                    paceSecond = s;
                    // Seconds are padded and minutes are not, so pace reads "5:07" while the
                    // initial value is "00:00".
                    String runPaceTemp = s < 10 ? m + ":0" + s : m + ":" + s;
                    runPace = runPaceTemp;


                    int mileTemp = (int) (double) milePaceDouble;
                    //英里配速的分钟数和秒数
                    int mMile = mileTemp / 60;
                    int sMile = mileTemp % 60;

                    String runPaceMileTemp = sMile < 10 ? mMile + ":0" + sMile : mMile + ":" + sMile;
                    runMilePace = runPaceMileTemp;

                    paceMileMintue = mMile;
                    paceMileSecond = sMile;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Without any fix, only the time fields are updated, so an interrupted session still
            // has its duration.
            if (nowLocation == null) {
                //在获取第一次有效GPS坐标前运动数据也要写入
                stepModel.setUpdateDate(System.currentTimeMillis());
                long curTimeTemp = curTime - beginTime - (pauseTime * 1000);
                stepModel.setStepTime((int) (curTimeTemp / 1000));
                String runTime = stampToDate(curTimeTemp);
                stepModel.setRunTime(runTime);
            }

            //每3秒记录一次数据
            if (nowLocation != null && times >= 3) {
                // Records once every three ticks while unpaused; during a pause times keeps
                // growing, so the first unpaused tick records at once.
                if (!isTimePause) {
                    times = 0;

                    String nowYMDHM = TimeUtil.getNowYMDHM();
                    calorie = calCalorie();
                    // Step count comes from StepService's static counter, not from this service.
                    int currStep = StepService.steps;
                    stepModel.setStepNum(currStep);

                    //当前所用时间
                    int used = (int) ((curTime - beginTime - (pauseTime * 1000)) / 1000);
                    //已统计分钟数
                    int minute = used / 60;
                    //每一分钟需要记录一次
                    boolean isOneMinuteUp = false;
                    // With minute = used/60, a value above the list size means a minute boundary
                    // passed: 61 s against an empty list adds the first entry.
                    List<Integer> proStepList = StepService.proStepList;
                    if (minute > proStepList.size()) {
                        isOneMinuteUp = true;
                        StepService.addProStepValue();
                        // Read again so the join below includes the entry just added.
                        proStepList = StepService.proStepList;
                        //判断最大速度，最小速度
                        int diff = (int) (runDistance - lastMinuteDis);
                        lastMinuteDis = runDistance;
                        lastWasteTime = used;
                        // Seconds per kilometre for the minute: 250 m gives 60000/250 = 240; no
                        // movement gives 0.
                        int minuteSpeed = diff == 0 ? 0 : (60 * 1000) / diff;

                        if (minuteSpeed > fastedSpeed) {
                            fastedSpeed = minuteSpeed;
                        }
                        if (minuteSpeed < slowestSpeed) {
                            slowestSpeed = minuteSpeed;

                        }
                        stepModel.setExtra(stepModel.getExtra() == null ? "" + minuteSpeed : stepModel.getExtra() + "#" + minuteSpeed);
                    }

                    if (sb.length() > 0) sb.delete(0, sb.length());
                    for (Integer step : proStepList) {
                        sb.append(step).append('#');
                    }
                    if (sb.length() > 0)
                        sb.deleteCharAt(sb.length() - 1);
                    stepModel.setSteps(sb.toString());

                    Log.e("mmp", "curMinute=" + curMinute + "nowYMDHM=" + nowYMDHM + "runLocationModel=" + runLocationModel);
                    // The modulo test is only checked on 3-second record ticks, so points are
                    // added when such a tick falls on a whole multiple of ten running seconds, or
                    // when no track exists yet.
                    if (curMinute == null || getTransRunningTime() % 10 == 0 || runLocationModel == null) {
                        //每10秒保存一次地址包数据
                        if (runLocationModel == null) {
                            Log.e("mmp", "runLocationModel=null");
                            // The first point starts the track without a leading ';'.
                            runLocationModel = new RunRecordModel();
                            runLocationModel.setLocationDataPackageId(TimeUtil.getYMDHMSTime(runRecordDate));

                            locationData = nowLocation.getLatitude() + "," + nowLocation.getLongitude();
                            runLocationModel.setLocationData(locationData);
                        } else {
                            Log.e("mmp", "runLocationModel.getLocationData()=" + runLocationModel.getLocationData() + "nowLocation.getLatitude()=" + nowLocation.getLatitude() + "nowLocation.getLongitude()=" + nowLocation.getLongitude());
                            locationData = runLocationModel.getLocationData() + ";" + nowLocation.getLatitude() + "," + nowLocation.getLongitude();
                            runLocationModel.setLocationData(locationData);
                        }
                        runLocationModel.setCurMinute(nowYMDHM);
                        curMinute = nowYMDHM;

                        stepModel.setUpdateDate(System.currentTimeMillis());
                        stepModel.setStepTime(used);
                        stepModel.setPace(runPace);
                        long curTimeTemp2 = curTime - beginTime - (pauseTime * 1000);
                        String runTime2 = stampToDate(curTimeTemp2);
                        stepModel.setRunTime(runTime2);
                        stepModel.setStepCalorie(calorie);

                        // The area check is repeated on each saved point, so the flag follows the
                        // latest position.
                        boolean isCN = LocationUtils.isInArea(nowLocation.getLatitude(), nowLocation.getLongitude());
                        isInCN = isCN;
                        stepModel.setInCN(isCN);
                    } else {
                        // Climb mode appends a point on every record tick; runLocationModel is
                        // non-null here because a null model takes the branch above.
                        if (stepModel.getSportMode() == Constants.CLIMB_MODE) {
                            locationData = runLocationModel.getLocationData() + ";" + nowLocation.getLatitude() + "," + nowLocation.getLongitude();
                            runLocationModel.setLocationData(locationData);

                            double nowAltitude = nowLocation.getAltitude();
                            // A reported altitude of exactly 0 is replaced with 1, or with
                            // climbHeight + 1 once some climb exists.
                            if (nowAltitude == 0) {
                                if (climbHeight <= 0) {
                                    nowAltitude = 1;
                                } else {
                                    nowAltitude = climbHeight + 1;
                                }
                            }
                            int altitudeStepTemp = (int) (nowAltitude - altitude);
                            // climbHeight only grows, so it holds the highest rise above the
                            // baseline.
                            if (altitudeStepTemp > climbHeight) {
                                climbHeight = altitudeStepTemp;
                                isCurrHeight = true;
                                stepModel.setClimbHeight(altitudeStepTemp);
                            }
                            // Altitude entries are added once per minute boundary, on the same
                            // ticks that add step and speed samples.
                            if (isOneMinuteUp) {
                                if (isCurrHeight) {
                                    isCurrHeight = false;
                                    altitudeList.add((int) (climbHeight + altitude));
                                } else {
                                    altitudeList.add(altitudeStepTemp);
                                }
                                if (sb.length() > 0)
                                    sb.delete(0, sb.length());
                                for (int alt : altitudeList) {
                                    sb.append(alt).append('#');
                                }
                                if (sb.length() > 0)
                                    sb.deleteCharAt(sb.length() - 1);
                                stepModel.setAltitude(sb.toString());
                            }
                        }

                        stepModel.setUpdateDate(System.currentTimeMillis());
                        stepModel.setStepMileage((int) runDistance);
                        stepModel.setStepTime(used);
                        stepModel.setPace(runPace);
                        long curTimeTemp2 = curTime - beginTime - (pauseTime * 1000);
                        String runTime2 = stampToDate(curTimeTemp2);
                        stepModel.setRunTime(runTime2);
                        stepModel.setStepCalorie(calorie);
                    }
                }
            }

            // Paused ticks send nothing; pauseTimer sends the single paused snapshot instead.
            if (!isTimePause) {
                transStep = stepModel.getStepNum();
                transDistance = (int) (runDistance);
                // Calories go out multiplied by 1000 and pace in milliseconds: 5:07 per km gives
                // 307000.
                transCalorie = (int) (calorie * 1000f);
                transTime = getTransRunningTime();
                transPace = (paceMintue * 60 + paceSecond) * 1000;
                // Guards the division before any time is recorded; otherwise 1200 steps over 600 s
                // gives 120 steps per minute.
                if (stepModel.getStepTime() == 0) {
                    stepPerMinute = 0;
                } else {
                    stepPerMinute = (stepModel.getStepNum() * 60) / stepModel.getStepTime();
                }

                transSportStatus = 1;
                transNeedMap = 0;
                transNeedSave = 0;
                sendSportData();
            }

            // Each paused tick adds one second to pauseTime, so 100 s since start with 20 paused
            // ticks reads about 80 s.
            if (isTimeRunning) {
                if (isTimePause) {
                    curTime = System.currentTimeMillis();
                    pauseTime++;
                } else {
                    curTime = System.currentTimeMillis();
                }
            }
            times++;
            // Reposting keeps the loop alive until removeCallbacks in stopRunLocationRecord or
            // onDestroy.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Static, so the value outlives any one service instance; saveRunLocationRecord sets it and
     * stop compares it.
     */
    static String stepDate = "";//运动开始时间，用来判断运动中断的数据保存

    private void sendSportData() {
        String appConfig = (String) TimeUtil.get(getApplicationContext(), "data_app_config", "1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");
        // Nothing is sent when the watch is unavailable or when the stored config string has '0'
        // at index 27.
        if (!Watch.getInstance().isAvailable()) {
            return;
        } else {
            if (appConfig.substring(27, 28).equals("0")) return;
        }

        int tempDisteanceInt;
        int tempDistanceFot;

        // Distance is split into whole and fractional parts of TimeUtil.miToKm's text; zero skips
        // the conversion.
        if (transDistance == 0) {
            tempDisteanceInt = 0;
            tempDistanceFot = 0;
        } else {
            // The dot is swapped for ':' before splitting because split takes a regex, where "."
            // would match every character.
            String[] disTemp = TimeUtil.miToKm(transDistance, getApplicationContext()).replace(".", ":").split(":");
            tempDisteanceInt = Integer.parseInt(disTemp[0]);
            tempDistanceFot = Integer.parseInt(disTemp[1]);
        }

        int calChar;
        int calFloat;
        if (calorie == 0) {
            calChar = 0;
            calFloat = 0;
        } else {
            // Two decimals, so the fraction is read as hundredths: 62.16 gives 62 and 16, and 62.1
            // gives 62 and 10.
            String[] calTemp = String.format(Locale.ENGLISH, "%.2f", calorie).replace(".", ":").split(":");
            calChar = Integer.parseInt(calTemp[0]);
            calFloat = Integer.parseInt(calTemp[1]);
        }

        // A unit setting of 1 sends the per-mile pace; any other value sends the per-km pace.
        int unit = (int) TimeUtil.get(getApplicationContext(), "data_setting_unit", 0);
        int mintue, second;
        if (unit == 1) {
            mintue = paceMileMintue;
            second = paceMileSecond;
        } else {
            mintue = paceMintue;
            second = paceSecond;
        }

        // The listener ignores progress and result, so a failed send is not retried; the next tick
        // simply sends a newer snapshot.
        Watch.getInstance().setSport(transSportStartDate, transSportModel, transStep, tempDisteanceInt, tempDistanceFot, calChar, calFloat, transTime, mintue, second, stepPerMinute, transSportStatus, transNeedMap, transNeedSave, null, new HDFSportTransListener() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onResult(boolean isSuccess) {

            }
        });
    }

}
