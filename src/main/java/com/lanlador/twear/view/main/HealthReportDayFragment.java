/*
 * Builds a health report of five charts (steps, sleep, heart rate, blood pressure, blood oxygen),
 * each with its own summary text. Setup styles the five MPAndroidChart views and posts event 7039.
 * The async EventBus handler for 7039 reads the day's records from IbandDB, expands the sleep
 * segments into per-minute bar entries, stores the day lists and posts 7043 unless the view is
 * gone. The main-thread handler for 7043 copies the lists for the period in dateType into the
 * active lists and starts five Handlers. Each Handler polls every 100 ms until its list has data,
 * then rebuilds its chart and labels. onDestroyView stops the polling.
 */
package com.lanlador.twear.view.main;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.BoStatisticsBean;
import com.lanlador.twear.bean.BpStatisticsBean;
import com.lanlador.twear.bean.SleepModel;
import com.lanlador.twear.bean.SleepStatisticsBean;
import com.lanlador.twear.bean.StepStatisticsBean;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.ui.SliderView;
import com.lanlador.twear.view.base.BaseEventFragment;
import com.lanlador.twear.view.dialog.LoadDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * State is split between two threads. The async query thread writes the day lists and the sleep
 * bar lists. The main thread reads them only after 7043 arrives. Chart and label code reads only
 * the active lists stepList, sleepList, hrList, bpList and boList. Heart rate is held in
 * BoStatisticsBean, the same type as oxygen, and read through the same getHour, getMinute and
 * getAverage accessors.
 */
public class HealthReportDayFragment extends BaseEventFragment {

    private static final String TAG = "MainActivity";

    /**
     * ButterKnife.bind in initView fills these chart fields and the text fields below, so the
     * setup and update methods need that call to have run first.
     */
    @BindView(R.id.line_chart_step)
    LineChart lineChartStep;
    @BindView(R.id.bar_chart_sleep)
    BarChart barChartSleep;
    @BindView(R.id.line_chart_hr)
    LineChart lineChartHr;
    @BindView(R.id.line_chart_bp)
    LineChart lineChartBp;
    @BindView(R.id.line_chart_bo)
    LineChart lineChartBo;


    /**
     * tvTimeStep shows the period's date range and tvStep the step total. tvStepTarget shows
     * either the goal or a daily average, and tvTargetLabel switches its wording to match.
     */
    @BindView(R.id.tv_time_step)
    TextView tvTimeStep;
    @BindView(R.id.tv_step)
    TextView tvStep;
    @BindView(R.id.tv_step_target)
    TextView tvStepTarget;

    /**
     * Total sleep is split into two-digit hour and minute fields, plus one percentage per stage.
     * The start and end time views are shown only in day mode.
     */
    @BindView(R.id.tv_time_sleep)
    TextView tvTimeSleep;
    @BindView(R.id.tv_total_hour)
    TextView tvTotalHour;
    @BindView(R.id.tv_total_minute)
    TextView tvTotalMinute;
    @BindView(R.id.tv_sleep_deep_percent)
    TextView tvSleepDeepPercent;
    @BindView(R.id.tv_sleep_light_percent)
    TextView tvSleepLightPercent;
    @BindView(R.id.tv_sleep_wake_percent)
    TextView tvSleepWakePercent;
    @BindView(R.id.tv_sleep_start_time)
    TextView tvSleepStartTime;
    @BindView(R.id.tv_sleep_end_time)
    TextView tvSleepEndTime;

    /**
     * Heart-rate min, max and average come from IbandDB range queries, not from the plotted list.
     */
    @BindView(R.id.tv_time_hr)
    TextView tvTimeHr;
    @BindView(R.id.tv_hr_average)
    TextView tvHrAverage;
    @BindView(R.id.tv_hr_max)
    TextView tvHrMax;
    @BindView(R.id.tv_hr_min)
    TextView tvHrMin;

    /**
     * Systolic and diastolic averages, both read from IbandDB for the period's date range.
     */
    @BindView(R.id.tv_time_bp)
    TextView tvTimeBp;
    @BindView(R.id.tv_hp)
    TextView tvHp;
    @BindView(R.id.tv_lp)
    TextView tvLp;

    /**
     * Oxygen min, max and average, read from IbandDB in the same way as heart rate.
     */
    @BindView(R.id.tv_time_bo)
    TextView tvTimeBo;
    @BindView(R.id.tv_bo_average)
    TextView tvBoAverage;
    @BindView(R.id.tv_bo_max)
    TextView tvBoMax;
    @BindView(R.id.tv_bo_min)
    TextView tvBoMin;

    @BindView(R.id.slider_view_step)
    SliderView sliderViewStep;
    @BindView(R.id.slider_view_sleep)
    SliderView sliderViewSleep;
    @BindView(R.id.slider_view_hr)
    SliderView sliderViewHr;
    @BindView(R.id.slider_view_bp)
    SliderView sliderViewBp;
    @BindView(R.id.slider_view_bo)
    SliderView sliderViewBo;

    /**
     * updateStepLabel switches this label between the goal wording in day mode and the
     * daily-average wording in the other modes.
     */
    @BindView(R.id.tv_target_label)
    TextView tvTargetLabel;

    private LoadDialog loadDialog;

    /**
     * The background handler passes day to every by-day IbandDB query. The week, month and year
     * fields are not read by any query in this class.
     */
    private int day = 0;
    private int week = 0;
    private int month = 0;
    private int year = 0;

    /**
     * Selects the period for every chart and label: 1 day, 2 week, 3 month, 4 year. Any other
     * value leaves the axes as they were and keeps the previous active lists.
     */
    private int dateType = 1;

    /**
     * stepList is the active list the step chart and labels read. On 7043 a copy of one of the
     * four period lists below replaces it. Only stepDayList is filled by the background query.
     */
    private List<StepStatisticsBean> stepList = new ArrayList<>();
    private List<StepStatisticsBean> stepDayList = new ArrayList<>();
    private List<StepStatisticsBean> stepWeekList = new ArrayList<>();
    private List<StepStatisticsBean> stepMonthList = new ArrayList<>();
    private List<StepStatisticsBean> stepYearList = new ArrayList<>();

    private int selectColor = Color.parseColor("#FF00993E");
    private int unSelectColor = Color.parseColor("#FF000000");

    private int recentPoint = 0;


    /**
     * Daily step goal read through SPUtil under data_setting_target_step, 10000 when unset. Only
     * day mode shows it.
     */
    private int target;

    /**
     * Pixel y of each chart's baseline, written by the matching get*EveryPoint method from the
     * last point it converts. chartBottomLineY belongs to the step chart.
     */
    private float chartHrBottomLineY;

    private float chartBpBottomLineY;

    private float chartBoBottomLineY;

    private float chartSleepBottomLineY;

    private float chartBottomLineY;


    /**
     * One minute as a fraction of an hour (1/60), because the day sleep chart's x axis is in
     * hours. Minute i of a segment is placed at startX + i * barWith.
     */
    private float barWith = 0.016666668f;
    /**
     * sleepList is the active sleep list for the chart and labels. sleepDayList is built per
     * minute by the background handler, and the other period lists start empty.
     */
    private List<SleepStatisticsBean> sleepList = new ArrayList<>();
    private List<SleepStatisticsBean> sleepDayList = new ArrayList<>();
    private List<SleepStatisticsBean> sleepWeekList = new ArrayList<>();
    private List<SleepStatisticsBean> sleepMonthList = new ArrayList<>();
    private List<SleepStatisticsBean> sleepYearList = new ArrayList<>();

    /**
     * Heart-rate lists use BoStatisticsBean and follow the same active/period pattern as the step
     * lists.
     */
    private List<BoStatisticsBean> hrList = new ArrayList<>();
    private List<BoStatisticsBean> hrDayList = new ArrayList<>();
    private List<BoStatisticsBean> hrWeekList = new ArrayList<>();
    private List<BoStatisticsBean> hrMonthList = new ArrayList<>();
    private List<BoStatisticsBean> hrYearList = new ArrayList<>();

    /**
     * Pressure lists; each bean carries systolic (getAverageHp) and diastolic (getAverageLp)
     * averages plus a time of day.
     */
    private List<BpStatisticsBean> bpList = new ArrayList<>();
    private List<BpStatisticsBean> bpDayList = new ArrayList<>();
    private List<BpStatisticsBean> bpWeekList = new ArrayList<>();
    private List<BpStatisticsBean> bpMonthList = new ArrayList<>();
    private List<BpStatisticsBean> bpYearList = new ArrayList<>();


    /**
     * Oxygen lists, handled like the heart-rate lists.
     */
    private List<BoStatisticsBean> boList = new ArrayList<>();
    private List<BoStatisticsBean> boDayList = new ArrayList<>();
    private List<BoStatisticsBean> boWeekList = new ArrayList<>();
    private List<BoStatisticsBean> boMonthList = new ArrayList<>();
    private List<BoStatisticsBean> boYearList = new ArrayList<>();


    /**
     * Day totals in minutes of deep, light and awake sleep from IbandDB. They are copied into
     * every per-minute bean, so the day label can read them from the first bean.
     */
    int totalDeep = 0, totalLight = 0, totalAwake = 0;

    /**
     * Per-minute bar entries for the day sleep chart, one list per stage. Each colored bar reaches
     * its stage's top height.
     */
    List<BarEntry> deepList = new ArrayList<>();
    List<BarEntry> lightList = new ArrayList<>();
    List<BarEntry> awakeList = new ArrayList<>();

    /**
     * White bars with a lower height, drawn over the colored ones so each stage shows only as a
     * band on the 0–3 axis: deep 2.2–2.8, light 1.2–1.8, awake 0.2–0.8.
     */
    List<BarEntry> deepCoverList = new ArrayList<>();
    List<BarEntry> lightCoverList = new ArrayList<>();
    List<BarEntry> awakeCoverList = new ArrayList<>();

    /**
     * The day's sleep segments, in order. The first start and last end fix the day chart's x range
     * and the start and end labels. A placeholder segment is added when the query returns none.
     */
    List<SleepModel> curSleeps;

    /**
     * startPoint and endPoint are the hours of the first start and the last end. Times after 20:00
     * are moved back by 24 so a night across midnight keeps rising: 22:30 becomes -1.5 and 06:15
     * stays 6.25.
     */
    float startPoint = 0.0f;

    float endPoint = 0.0f;

    /**
     * Working values of the segment loop. startX is a segment's start relative to startPoint, and
     * pointX is the x of the current minute.
     */
    float startX = 0.0f;

    float pointX = 0.0f;


    /**
     * One bean per minute of sleep, built in the background and then published as sleepDayList.
     */
    List<SleepStatisticsBean> sleepData = new ArrayList<>();

    /**
     * Cached pixel x positions for day mode. They are filled on the first get*EveryPoint call and
     * returned unchanged afterwards.
     */
    float[] sleepDayPoint;
    float[] hrDayPoint;
    float[] boDayPoint;
    float[] bpDayPoint;


    /**
     * Set in onDestroyView and cleared in initView. The background query checks it just before
     * posting 7043.
     */
    private boolean isExit = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Inflates the layout, binds the views and clears isExit, so a fragment whose view is
     * recreated can post 7043 again.
     */
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_health_report, container, false);
        ButterKnife.bind(this, root);
        isExit = false;
        return root;
    }


    /**
     * All five charts are styled before 7039 is posted, so axis setup is in place before any
     * update Handler can run. The goal text is filled right away from preferences.
     */
    @Override
    protected void initVariables() {
        setupStepChartView(lineChartStep);
        setupSleepChartView(barChartSleep);
        setupHrChartView(lineChartHr);
        setupBpChartView(lineChartBp);
        setupBoChartView(lineChartBo);
        // Starts the database query handled on a background thread in onBackgroundEvent.
        EventBus.getDefault().post(new EventMessage(7039));
        // SPUtil.get is given an Integer default, and its result is cast back to int here.
        target  = (int) SPUtil.get(mContext, "data_setting_target_step", 10000);
        tvStepTarget.setText("" + target);
    }

    @Override
    protected void initListener() {

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Each Handler re-posts message 0 to itself while its list is empty, so removing what 0 ends
     * those loops. isExit keeps a query still running in the background from posting 7043 after
     * this point.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isExit = true;
        stepHandler.removeMessages(0);
        sleepHandler.removeMessages(0);
        hrHandler.removeMessages(0);
        bpHandler.removeMessages(0);
        boHandler.removeMessages(0);
    }

    /**
     * Runs on the main thread after the background query posts 7043. Copies the lists of the
     * period in dateType into the active lists, then schedules every chart update 100 ms later
     * through its Handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        //从数据库查询到数据，刷新页面
        switch (event.getWhat()) {
            case 7043:
                stepList.clear();
                hrList.clear();
                bpList.clear();
                boList.clear();
                switch (dateType) {
                    case 1:
                        // Each active list becomes a new ArrayList copy of its period list. Later
                        // changes to the period list object therefore do not reach the list being
                        // charted.
                        stepList = new ArrayList<>(stepDayList);
                        sleepList = new ArrayList<>(sleepDayList);
                        hrList = new ArrayList<>(hrDayList);
                        bpList = new ArrayList<>(bpDayList);
                        boList = new ArrayList<>(boDayList);
                        break;
                    case 2:
                        stepList = new ArrayList<>(stepWeekList);
                        sleepList = new ArrayList<>(sleepWeekList);
                        hrList = new ArrayList<>(hrWeekList);
                        bpList = new ArrayList<>(bpWeekList);
                        boList = new ArrayList<>(boWeekList);
                        break;
                    case 3:
                        stepList = new ArrayList<>(stepMonthList);
                        sleepList = new ArrayList<>(sleepMonthList);
                        hrList = new ArrayList<>(hrMonthList);
                        bpList = new ArrayList<>(bpMonthList);
                        boList = new ArrayList<>(boMonthList);
                        break;
                    case 4:
                        stepList = new ArrayList<>(stepYearList);
                        sleepList = new ArrayList<>(sleepYearList);
                        hrList = new ArrayList<>(hrYearList);
                        bpList = new ArrayList<>(bpYearList);
                        boList = new ArrayList<>(boYearList);
                        break;
                    // Any other dateType keeps the step, heart-rate, pressure and oxygen lists
                    // that were just cleared. Their Handlers then keep polling because those lists
                    // stay empty.
                    default:
                        break;
                }

                // Each Handler checks its own list when it runs and re-posts itself every 100 ms
                // until that list has entries.
                stepHandler.sendEmptyMessageDelayed(0, 100);
                sleepHandler.sendEmptyMessageDelayed(0, 100);
                hrHandler.sendEmptyMessageDelayed(0, 100);
                bpHandler.sendEmptyMessageDelayed(0, 100);
                boHandler.sendEmptyMessageDelayed(0, 100);
                break;
            default:
                break;
        }
    }

    /**
     * Runs on an EventBus background thread for 7039. Rebuilds the sleep bar lists, reads the
     * day's steps, sleep, heart rate, pressure and oxygen from IbandDB, and posts 7043 so the main
     * thread can draw.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onBackgroundEvent(EventMessage event) {
        //从数据库查询数据，查询完成后通知刷新页面
        switch (event.getWhat()) {
            case 7039:
                // The sleep lists are replaced with new list objects instead of being cleared.
                // BarDataSets built earlier from the old lists keep their entries.
                sleepData = new ArrayList<>();
                deepList = new ArrayList<>();
                lightList = new ArrayList<>();
                awakeList = new ArrayList<>();
                deepCoverList = new ArrayList<>();
                lightCoverList = new ArrayList<>();
                awakeCoverList = new ArrayList<>();
                // The query result becomes stepDayList directly; the main thread makes its copy
                // later on 7043.
                stepDayList = IbandDB.getInstance().getStepsByDay(day);
                curSleeps = IbandDB.getInstance().getSleepByDay(day);
                // With no segments, one placeholder is appended so the reads of the first and last
                // segment below have an element.
                if (curSleeps.size() == 0) {
                    addTempDayDate(TimeUtil.getDay(day));
                }
                // The stage totals feed the duration and percentage labels. The segments feed the
                // bars and the start and end times.
                totalDeep = IbandDB.getInstance().getDayDeepTime(day);
                totalLight = IbandDB.getInstance().getDayLightTime(day);
                totalAwake = IbandDB.getInstance().getDayAwakeTime(day);

                // Characters 11 to 15 of each timestamp string are taken as HH:mm and split into
                // hour and minute.
                String[] startTime = curSleeps.get(0).getSleepStartTime().substring(11, 16).split(":");
                String[] endTime = curSleeps.get(curSleeps.size() - 1).getSleepEndTime().substring(11, 16).split(":");

                // Hours as a fraction: 23:30 gives 23 + 30/60.0 = 23.5. Dividing by 60.0 keeps the
                // minutes, where integer division would drop them.
                startPoint = (float) (Integer.parseInt(startTime[0]) + Integer.parseInt(startTime[1]) / 60.0);
                endPoint = (float) (Integer.parseInt(endTime[0]) + Integer.parseInt(endTime[1]) / 60.0);
                // An evening time becomes negative: 23.5 - 24 = -0.5. A morning end such as 7.25
                // is kept as it is.
                if (startPoint > 20) {
                    startPoint = startPoint - 24;
                }

                if (endPoint > 20) {
                    endPoint = endPoint - 24;
                }
                // Each segment is expanded into one bar entry and one bean per minute of its
                // stage.
                for (SleepModel model : curSleeps) {
                    String[] sleepStartTime = model.getSleepStartTime().substring(11, 16).split(":");
                    startX = (float) (Integer.parseInt(sleepStartTime[0]) + Integer.parseInt(sleepStartTime[1]) / 60.0);
                    if (startX > 20) {
                        startX = startX - 24;
                    }

                    // Positions are made relative to the night's start, so the first segment
                    // begins at x = 0. With startPoint -1.0 (23:00), a segment starting at 01:30
                    // gets 1.5 - (-1.0) = 2.5.
                    startX = startX - startPoint;

                    // The minute count comes from the field that matches the segment type: types 1
                    // and 4 read getSleepDeep, 2 reads getSleepLight and 0 reads getSleepAwake.
                    // Any other type gives 0 and adds nothing.
                    int minuteCount = 0;
                    if (model.getSleepDataType() == 1) {
                        minuteCount = model.getSleepDeep();
                    } else if (model.getSleepDataType() == 2) {
                        minuteCount = model.getSleepLight();
                    } else if (model.getSleepDataType() == 4) {
                        minuteCount = model.getSleepDeep();
                    } else if (model.getSleepDataType() == 0) {
                        minuteCount = model.getSleepAwake();
                    }

                    // Minute i sits at startX + i/60 hours. A segment at 2.5 lasting 3 minutes
                    // yields x 2.5, 2.5167 and 2.5333.
                    for (int i = 0; i < minuteCount; i++) {
                        pointX = startX + i * barWith;
                        SleepStatisticsBean bean = new SleepStatisticsBean(model.getSleepDay());
                        // Stage heights and their white covers: type 1 is 2.8 over 2.2, type 2 is
                        // 1.8 over 1.2, type 0 is 0.8 over 0.2. Type 4 adds zero-height entries to
                        // the deep lists, so it takes up x space but draws nothing visible.
                        if (model.getSleepDataType() == 1) {
                            deepList.add(new BarEntry(pointX, 2.8f));
                            deepCoverList.add(new BarEntry(pointX, 2.2f));
                        } else if (model.getSleepDataType() == 2) {
                            lightList.add(new BarEntry(pointX, 1.8f));
                            lightCoverList.add(new BarEntry(pointX, 1.2f));
                        } else if (model.getSleepDataType() == 0) {
                            awakeList.add(new BarEntry(pointX, 0.8f));
                            awakeCoverList.add(new BarEntry(pointX, 0.2f));
                        } else if (model.getSleepDataType() == 4) {
                            deepList.add(new BarEntry(pointX, 0.0f));
                            deepCoverList.add(new BarEntry(pointX, 0.0f));
                        }
                        // Each bean of a segment carries that segment's type and minute count plus
                        // the same day totals. totalTime is their sum, e.g. 120 + 250 + 30 = 400
                        // minutes.
                        bean.setType(model.getSleepDataType());
                        bean.setSectionTime(minuteCount);
                        bean.setTotalDeep(totalDeep);
                        bean.setTotalLight(totalLight);
                        bean.setTotalAwake(totalAwake);
                        bean.setTotalTime(totalDeep + totalLight + totalAwake);
                        bean.setPointX(pointX);
                        sleepData.add(bean);
                    }
                }

                // sleepDayList becomes the freshly built list itself; the copy is made on the main
                // thread on 7043.
                sleepDayList = sleepData;
                hrDayList = IbandDB.getInstance().getHeartRateByDay(day);
                bpDayList = IbandDB.getInstance().getBloodPressureByDay(day);
                boDayList = IbandDB.getInstance().getBloodOxygenByDay(day);
                // Once the view is destroyed, no refresh is scheduled for views that no longer
                // exist.
                if (!isExit) {
                    EventBus.getDefault().post(new EventMessage(7043));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Maps an x value in hours to a whole-hour label by truncating it: 13.75 gives index 13 and
     * the label 13:00. The 25 labels cover 0 to 24, the day chart's maximum.
     */
    class DayXValues extends ValueFormatter {

        public String[] XValues = new String[]{
                "00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00"
                , "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00",
                "19:00", "20:00", "21:00", "22:00", "23:00", "24:00",
        };

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    /**
     * Labels the seven week positions with getWeek() of the matching stepList entry, and gives
     * values above 6 no label. Every chart uses this in week mode, so all week labels come from
     * stepList.
     */
    class WeekXValues extends ValueFormatter {

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            if ((int) value > 6) {
                return "";
            }
            int index = (int) value;
            return stepList.get(index).getWeek();
        }

    }

    /**
     * Day n of the month sits at x = n - 1, so index 0 shows 1. Positions left of the first entry
     * get no label, and the 31 labels cover the longest month.
     */
    class MonthXValues extends ValueFormatter {

        public String[] XValues = new String[]{
                "1", "2", "3", "4", "5", "6", "7", "8", "9",
                "10", "11", "12", "13", "14", "15", "16", "17",
                "18", "19", "20", "21", "22", "23", "24", "25",
                "26", "27", "28", "29", "30", "31"
        };

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            if ((int) value < 0) {
                return "";
            }
            int index = (int) value;
            return XValues[index];
        }

    }

    /**
     * Month n sits at x = n - 1, so index 0 shows 1 and index 11 shows 12. Negative positions get
     * no label.
     */
    class YearXValues extends ValueFormatter {

        public String[] XValues = new String[]{
                "1", "2", "3", "4", "5", "6", "7", "8", "9",
                "10", "11", "12"
        };

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            if ((int) value < 0) {
                return "";
            }
            int index = (int) value;
            return XValues[index];
        }

    }

    /**
     * All 75 labels are empty, so the day sleep chart shows blank x labels while still laying out
     * its positions in hours. The value is truncated to an index as in DayXValues.
     */
    class DaySleepXValues extends ValueFormatter {

        public String[] XValues = new String[]{
                "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "",
                "", "", ""
        };

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }

    }

    /**
     * Four blank labels for y 0 to 3. The day sleep chart uses them with setLabelCount(4, true),
     * so the stage bands carry no numbers.
     */
    class DayYValues extends ValueFormatter {

        public String[] YValues = new String[]{
                "", "", "", ""
        };

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return YValues[(int) value];
        }

    }

    //步数  start

    public Handler stepHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // An empty stepList means the data is not ready yet, so the Handler re-posts itself.
            // Otherwise the chart is rebuilt before the labels, and both read stepList.
            if (stepList.size() == 0) {
                stepHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            updateStepChartView(lineChartStep);
            updateStepLabel();
        }
    };

    /**
     * Converts each step index i at y 0, the axis minimum, to screen pixels through the chart's
     * transformer and returns the x values. Needs a non-empty stepList, because the y is read from
     * the last conversion.
     */
    private float[] getEveryPoint(LineChart chart) {
        float[] point = new float[stepList.size()];
        MPPointD positions = null;
        if (dateType == 1) {
            for (int i = 0; i < stepList.size(); i++) {
                positions = chart.getPixelForValues(i, 0, YAxis.AxisDependency.LEFT);
                point[i] = (float) positions.x;
            }
        } else {
            for (int i = 0; i < stepList.size(); i++) {
                positions = chart.getPixelForValues(i, 0, YAxis.AxisDependency.LEFT);
                point[i] = (float) positions.x;
            }
        }
        // The y of the last converted point is the pixel y of the chart's baseline, since every
        // point was converted at y 0.
        chartBottomLineY = (float) positions.y;
        return point;
    }


    /**
     * Clears the chart and sets the x range, label count and formatter for the period. Then plots
     * one entry per stepList element at x = index and fits the left axis top to the largest sum.
     */
    private void updateStepChartView(LineChart chart) {
        chart.clearValues();
        XAxis xAxis = chart.getXAxis();
        YAxis axisLeft = chart.getAxisLeft();
        switch (dateType) {
            case 1:
                // The negative minimums extend the axis left of the first entry at x = 0, leaving
                // a gap next to the inside-chart y labels. In month mode the maximum follows the
                // list length, so 30 entries end at x 29.
                xAxis.setAxisMinimum(-2.9f);
                xAxis.setAxisMaximum(24f);
                xAxis.setLabelCount(9, false);
                xAxis.setValueFormatter(new DayXValues());
                break;
            case 2:
                xAxis.setAxisMinimum(-0.8f);
                xAxis.setAxisMaximum(6.8f);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new WeekXValues());
                break;
            case 3:
                xAxis.setAxisMinimum(-3.5f);
                xAxis.setAxisMaximum(stepList.size() - 1);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new MonthXValues());
                break;
            case 4:
                xAxis.setAxisMinimum(-1.3f);
                xAxis.setAxisMaximum(11.8f);
                xAxis.setLabelCount(12, false);
                xAxis.setValueFormatter(new YearXValues());
                break;
            default:
                break;
        }
        List<Entry> values = new ArrayList<>();
        int max = 0;
        // x is the list index; the day axis labels index i as i:00.
        for (int i = 0; i < stepList.size(); i++) {
            values.add(new Entry(i, stepList.get(i).getStepSum()));
            if (stepList.get(i).getStepSum() > max) {
                max = stepList.get(i).getStepSum();
            }
        }
        // Rounds the peak down to a hundred and adds 100: 4537 / 100 * 100 + 100 = 4600 with
        // integer division. With six forced labels that gives 0, 920 … 4600. With no steps the top
        // is 10000.
        if (max != 0) {
            axisLeft.setAxisMaximum(max / 100 * 100 + 100);
        } else {
            axisLeft.setAxisMaximum(10000f);
        }

        // A smoothed line with no circles or value text; the gradient drawable from resources
        // fills the area under it.
        LineDataSet set = new LineDataSet(values, "");
        set.setColor(Color.parseColor("#FF2BDEC9"));
        set.setLineWidth(1f);
        set.setDrawCircles(false);
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set.setDrawValues(false);
        set.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.gradient_report_step));
        set.setFillAlpha(1);
        set.setDrawFilled(true);

        // setData hands the chart the new set. notifyDataSetChanged then lets the chart recompute
        // its bounds and offsets from it.
        LineData data = new LineData(set);
        chart.setData(data);
        chart.notifyDataSetChanged();

    }


    /**
     * Fixed styling for the step chart: only taps are active, there is no legend or description,
     * and the chart holds empty data until the first update. The left axis runs 0 to 10000 with
     * labels drawn inside the plot, there is no right axis, and x labels sit at the bottom without
     * grid lines.
     */
    private void setupStepChartView(LineChart charts) {
        //设置图标描述  这里设置图表的描述  我这里没有用到 就把他们全部隐藏了
        charts.getDescription().setEnabled(false);
        //设置中间的文字  这里也没有用到  也是隐藏
        charts.setNoDataText("");



        // Touch stays on while drag, scale and zoom are off, so taps can still reach the chart.
        charts.setTouchEnabled(true);

        charts.setDrawMarkers(true);

        //设置图标四个边框的线  有些界面没有用到
        charts.setDrawBorders(true);
        charts.setDragEnabled(false);
        charts.setScaleEnabled(false);
//         双击两次放大
        charts.setDoubleTapToZoomEnabled(false);
//         只是y轴的缩放
        charts.setScaleYEnabled(false);
        // Of the two setDrawBorders calls in this method, the later false is the one that takes
        // effect, so no border is drawn.
        charts.setDrawGridBackground(false);
//         设置是有有边框
        charts.setDrawBorders(false);
        charts.setPinchZoom(false);

        charts.getLegend().setEnabled(false);

        // An empty LineData gives the chart a data object before the first update.
        charts.setData(new LineData());


        YAxis yAxis = charts.getAxisLeft();

        // Initial range; updateStepChartView later replaces the top based on the data.
        yAxis.setAxisMinimum(0);
        yAxis.setAxisMaximum(10000f);

        yAxis.enableGridDashedLine(2f, 2f, 0f);
        yAxis.setGridLineWidth(1f);
        yAxis.setDrawGridLinesBehindData(false);
        yAxis.setYOffset(-5f);
        yAxis.setXOffset(-3f);
        yAxis.setDrawAxisLine(true);
        yAxis.setDrawLabels(true);
        yAxis.setDrawGridLines(true);
        yAxis.setDrawZeroLine(false);
        yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        yAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        yAxis.setAxisLineColor(Color.TRANSPARENT);
        yAxis.setTextColor(Color.parseColor("#FF808080"));
        yAxis.setTextSize(11f);
        yAxis.setEnabled(true);
        // With force set to true, six labels are spaced evenly from minimum to maximum: 0, 2000 …
        // 10000 for the initial range.
        yAxis.setLabelCount(6, true);

        YAxis rightAxis = charts.getAxisRight();
//         关闭图形右边的y轴显示
        rightAxis.setEnabled(false);

        XAxis xAxis = charts.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);
        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(2f, 2f, 0f);
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * Sums the steps and counts the entries that have any steps. A nonzero total means at least
     * one nonzero entry, so the week and month averages never divide by a zero count.
     */
    private void updateStepLabel() {
        int total = 0;
        int averStep = 0;
        for (int i = 0; i < stepList.size(); i++) {
            total = total + stepList.get(i).getStepSum();
            if (stepList.get(i).getStepSum() != 0) {
                averStep = averStep + 1;
            }
        }
        switch (dateType) {
            case 1:
                // Day mode shows the first entry's date and the goal instead of an average.
                tvTimeStep.setText(stepList.get(0).getDay());
                tvTargetLabel.setText(getString(R.string.hint_target_step));
                tvStepTarget.setText("" + target);
                break;
            case 2:
                // The week range is built from characters 5 to 9 of the first and last day
                // strings, joined with a dash.
                tvTimeStep.setText(stepList.get(0).getDay().substring(5, 10) + "-" + stepList.get(stepList.size() - 1).getDay().substring(5, 10));
                tvTargetLabel.setText(getString(R.string.hint_average_daily_steps));
                // The average counts only days with steps: 6000, 0 and 3000 give 9000 / 2 = 4500.
                if (total != 0) {
                    tvStepTarget.setText("" + (total / averStep));
                } else {
                    tvStepTarget.setText("--");
                }
                break;
            case 3:
                tvTimeStep.setText(stepList.get(0).getDay().substring(0, 7));
                tvTargetLabel.setText(getString(R.string.hint_average_daily_steps));
                if (total != 0) {
                    tvStepTarget.setText("" + (total / averStep));
                } else {
                    tvStepTarget.setText("--");
                }
                break;
            case 4:
                // Year mode divides by the day count IbandDB reports from the first day of the
                // year to today, not by the number of days with steps.
                int dayNum = IbandDB.getInstance().getTotalDaysWithDate(com.lanlador.applib.utils.TimeUtil.getFirstDayOfYear(), com.lanlador.applib.utils.TimeUtil.getTodayYMD());
                tvTimeStep.setText(stepList.get(0).getDay() + "-" + stepList.get(stepList.size() - 1).getDay());
                tvTargetLabel.setText(getString(R.string.hint_average_daily_steps));
                if (total != 0) {
                    tvStepTarget.setText("" + (total / dayNum));
                } else {
                    tvStepTarget.setText("--");
                }
                break;
        }

        // A zero total shows -- instead of 0.
        if (total != 0) {
            tvStep.setText("" + total);
        } else {
            tvStep.setText("--");
        }
    }


    //步数 end

    //睡眠  start

    private void setupSleepChartView(BarChart barChart) {
        //设置图标描述  这里设置图表的描述  我这里没有用到 就把他们全部隐藏了
        barChart.getDescription().setEnabled(false);
        //设置中间的文字  这里也没有用到  也是隐藏
        barChart.setNoDataText("");

        // Styled like the step chart, except that the left axis gets no maximum or label count
        // here; updateSleepChartView sets both for each mode.
        barChart.setTouchEnabled(true);
        barChart.setDrawMarkers(true);
        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);
//         双击两次放大
        barChart.setDoubleTapToZoomEnabled(false);
//         只是y轴的缩放
        barChart.setScaleYEnabled(false);
        barChart.setDrawGridBackground(false);
//         设置是有有边框
        barChart.setDrawBorders(false);
        barChart.setPinchZoom(false);
        barChart.getLegend().setEnabled(false);

        // The bar chart holds an empty BarData until the first update.
        barChart.setData(new BarData());

        // Only the minimum is fixed at setup. Day mode later sets a 0–3 range and the other modes
        // a 0–12 range.
        YAxis yAxis = barChart.getAxisLeft();
        yAxis.setAxisMinimum(0);

        yAxis.enableGridDashedLine(2f, 2f, 0f);
        yAxis.setGridLineWidth(1f);
        yAxis.setDrawGridLinesBehindData(false);
        yAxis.setYOffset(-5f);
        yAxis.setXOffset(-3f);
        yAxis.setDrawAxisLine(true);
        yAxis.setDrawLabels(true);
        yAxis.setDrawGridLines(true);
        yAxis.setDrawZeroLine(false);
        yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        yAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        yAxis.setAxisLineColor(Color.TRANSPARENT);
        yAxis.setTextColor(Color.parseColor("#FF808080"));
        yAxis.setTextSize(11f);
        yAxis.setEnabled(true);

        YAxis rightAxis = barChart.getAxisRight();
//         关闭图形右边的y轴显示
        rightAxis.setEnabled(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);
        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(2f, 2f, 0f);
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    public Handler sleepHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Waits for both the day's segments and the active sleep list. curSleeps comes from
            // the day query in every mode, so it has entries once the background handler has
            // finished.
            if (curSleeps.size() == 0 || sleepList.size() == 0) {
                sleepHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            updateSleepChartView(barChartSleep);
            updateSleepLable();
        }
    };

    /**
     * Day mode draws the six per-minute stage sets built in the background. Other modes draw one
     * bar per list entry at that entry's total hours.
     */
    private void updateSleepChartView(BarChart barChart) {
        barChart.clearValues();
        XAxis xAxis = barChart.getXAxis();
        YAxis yAxis = barChart.getAxisLeft();
        switch (dateType) {
            case 1:
                xAxis.setAxisMinimum(-0.8f);
                xAxis.setAxisMaximum(11.5f);
                xAxis.setLabelCount(2, false);
                xAxis.setValueFormatter(new DaySleepXValues());
                break;
            case 2:
                xAxis.setAxisMinimum(-0.8f);
                xAxis.setAxisMaximum(6.8f);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new WeekXValues());
                break;
            case 3:
                xAxis.setAxisMinimum(-3.5f);
                xAxis.setAxisMaximum(sleepList.size() - 1);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new MonthXValues());
                break;
            case 4:
                xAxis.setAxisMinimum(-1.3f);
                xAxis.setAxisMaximum(11.8f);
                xAxis.setLabelCount(12, false);
                xAxis.setValueFormatter(new YearXValues());
                break;
            default:
                break;
        }

        List<BarEntry> values = new ArrayList<>();

        // Day mode: y runs from 0 to 3 with four blank labels at 0, 1, 2 and 3, one band per
        // stage. The labels are shifted by a -30 y offset.
        if (dateType == 1) {
            yAxis.setLabelCount(4, true);
            yAxis.setYOffset(-30f);
            yAxis.setAxisMaximum(3f);
            yAxis.setValueFormatter(new DayYValues());
            // x starts just left of 0. With segments, the right edge is the night's length plus
            // 0.5 h: 23:00 to 07:00 gives startPoint -1, endPoint 7 and a maximum of 8.5.
            if (curSleeps == null || curSleeps.size() == 0) {
                xAxis.setAxisMinimum(-0.8012345f);
                xAxis.setAxisMaximum(11.5f);
            } else {
                xAxis.setAxisMinimum(-0.8012345f);
                xAxis.setAxisMaximum((float) (0.5 + (endPoint - startPoint)));
            }
            Log.e("ctm", "deepList=" + deepList);
            Log.e("ctm", "lightList=" + lightList);
            Log.e("ctm", "awakeList=" + awakeList);
            // Each stage gets its own colored set without borders or value text; the white cover
            // sets follow.
            BarDataSet deepSet = new BarDataSet(deepList, "");
            deepSet.setColor(Color.parseColor("#FF9733ED"));
            deepSet.setBarBorderColor(Color.TRANSPARENT);
            deepSet.setDrawValues(false);

            BarDataSet lightSet = new BarDataSet(lightList, "");
            lightSet.setColor(Color.parseColor("#FFD742C4"));
            lightSet.setBarBorderColor(Color.TRANSPARENT);
            lightSet.setDrawValues(false);

            BarDataSet awakeSet = new BarDataSet(awakeList, "");
            awakeSet.setColor(Color.parseColor("#FFFF8875"));
            awakeSet.setBarBorderColor(Color.TRANSPARENT);
            awakeSet.setDrawValues(false);

            BarDataSet deepCoverSet = new BarDataSet(deepCoverList, "");
            deepCoverSet.setColor(Color.parseColor("#FFFFFFFF"));
            deepCoverSet.setBarBorderColor(Color.TRANSPARENT);
            deepCoverSet.setDrawValues(false);

            BarDataSet lightCoverSet = new BarDataSet(lightCoverList, "");
            lightCoverSet.setColor(Color.parseColor("#FFFFFFFF"));
            lightCoverSet.setBarBorderColor(Color.TRANSPARENT);
            lightCoverSet.setDrawValues(false);

            BarDataSet awakeCoverSet = new BarDataSet(awakeCoverList, "");
            awakeCoverSet.setColor(Color.parseColor("#FFFFFFFF"));
            awakeCoverSet.setBarBorderColor(Color.TRANSPARENT);
            awakeCoverSet.setDrawValues(false);

            // The colored sets come first and the white cover sets after them. Sets are drawn in
            // this order, so the covers paint over the colored bars and cut each one into a band.
            BarData data = new BarData(awakeSet, lightSet, deepSet, deepCoverSet, awakeCoverSet, lightCoverSet);
            // Bars are 1.9 minutes wide on a 1-minute spacing (about 0.0317 h against 0.0167 h).
            // Neighbouring bars overlap, so a segment reads as one solid block. This local barWith
            // shadows the field.
            float barWith = this.barWith * 1.9f;
            data.setBarWidth(barWith);
            barChart.setData(data);
        } else {
            // Other modes: passing null drops the blank day labels so numeric labels return. y
            // spans 0 to 12 hours, with seven forced labels every 2 hours.
            yAxis.setValueFormatter(null);
            yAxis.setLabelCount(7, true);
            yAxis.setAxisMinimum(0);
            yAxis.setAxisMaximum(12f);
            yAxis.setYOffset(-5f);
            yAxis.setXOffset(-3f);
            // Each entry's total minutes become hours: 450 minutes plots as 7.5 at x = index.
            for (int i = 0; i < sleepList.size(); i++) {
                values.add(new BarEntry(i, sleepList.get(i).getTotalTime() / 60.0f));
            }
            BarDataSet set = new BarDataSet(values, "");
            set.setColor(Color.parseColor("#9733ED"));
            set.setBarBorderColor(Color.TRANSPARENT);
            set.setValueTextSize(12f);
            set.setDrawValues(false);

            BarData data = new BarData(set);
            // Each bar takes a quarter of the 1.0 spacing between entries.
            data.setBarWidth(0.25f);

            barChart.setData(data);
        }
        barChart.notifyDataSetChanged();

    }


    /**
     * Returns the pixel x of every sleep entry. Day mode converts each bean's pointX, other modes
     * the entry index. Needs a non-empty sleepList unless the day array is already cached.
     */
    private float[] getSleepEveryPoint(BarChart chart) {
        float[] point = new float[sleepList.size()];
        MPPointD positions = null;
        if (dateType == 1) {
            // Once cached, the day array is returned at once, and chartSleepBottomLineY is not
            // refreshed on that path.
            if (sleepDayPoint != null) {
                return sleepDayPoint;
            }
            for (int i = 0; i < sleepList.size(); i++) {
                positions = chart.getPixelForValues(sleepList.get(i).getPointX(), 0, YAxis.AxisDependency.LEFT);
                point[i] = (float) positions.x;
            }
            sleepDayPoint = point;
        } else {
            for (int i = 0; i < sleepList.size(); i++) {
                positions = chart.getPixelForValues(i, 0, YAxis.AxisDependency.LEFT);
                point[i] = (float) positions.x;
            }
        }
        this.chartSleepBottomLineY = (float) positions.y;
        return point;
    }

    /**
     * Appends one placeholder segment for the given day string, with fixed start and end
     * timestamps and the other constructor values given here. The day chart and labels then have a
     * segment to read.
     */
    private void addTempDayDate(String day) {
        SleepModel model = new SleepModel(day, 1, 1, "2022-02-14 22:00", "2022-02-15 09:00", 4, 11 * 60, 0);
        curSleeps.add(model);
    }

    /**
     * Day mode takes the totals from the first bean. Other modes sum every entry and then divide
     * each sum by the day count.
     */
    private void updateSleepLable() {
        // Counts entries with a nonzero total time; it is the divisor for week and month.
        int averSleep = 0;

        float total;
        float deep;
        float light;
        float awake;
        if (dateType != 1) {
            total = 0;
            deep = 0;
            light = 0;
            awake = 0;
            for (int i = 0; i < sleepList.size(); i++) {
                total = total + sleepList.get(i).getTotalTime();
                deep = deep + sleepList.get(i).getTotalDeep();
                light = light + sleepList.get(i).getTotalLight();
                awake = awake + sleepList.get(i).getTotalAwake();

                if (sleepList.get(i).getTotalTime() != 0) {
                    averSleep = averSleep + 1;
                }
            }
            // Year mode divides by getYearAvailableDay of the last entry, the others by averSleep.
            // Week totals of 420, 0 and 480 give 900 / 2 = 450 minutes. A zero total skips the
            // division.
            if (total != 0) {
                float dayCount;
                if (dateType == 4) {
                    dayCount = sleepList.get(sleepList.size() - 1).getYearAvailableDay();
                } else {
                    dayCount = averSleep;
                }
                total = total / dayCount;
                deep = deep / dayCount;
                light = light / dayCount;
                awake = awake / dayCount;
            }

            // The night's start and end times mean nothing across several days, so they are hidden
            // outside day mode.
            tvSleepStartTime.setVisibility(View.GONE);
            tvSleepEndTime.setVisibility(View.GONE);
        } else {
            // Day mode starts from zero; the switch below loads the totals from the first bean.
            total = 0;
            deep = 0;
            light = 0;
            awake = 0;
            tvSleepStartTime.setVisibility(View.VISIBLE);
            tvSleepEndTime.setVisibility(View.VISIBLE);
        }


        switch (dateType) {
            case 1:
                tvTimeSleep.setText(sleepList.get(0).getDay());
                // Every bean from one background run carries the same day totals, so the first one
                // stands for all of them.
                total = sleepList.get(0).getTotalTime();
                awake = sleepList.get(0).getTotalAwake();
                light = sleepList.get(0).getTotalLight();
                deep = sleepList.get(0).getTotalDeep();
                // Shows HH:mm of the first segment's start and of the last segment's end.
                tvSleepStartTime.setText(curSleeps.get(0).getSleepStartTime().substring(11, 16));
                tvSleepEndTime.setText(curSleeps.get(curSleeps.size() - 1).getSleepEndTime().substring(11, 16));
                break;
            case 2:
                tvTimeSleep.setText(sleepList.get(0).getDay().substring(5, 10) + "-" + sleepList.get(sleepList.size() - 1).getDay().substring(5, 10));
                break;
            case 3:
                tvTimeSleep.setText(sleepList.get(0).getDay().substring(0, 7));
                break;
            case 4:
                tvTimeSleep.setText(sleepList.get(0).getDay() + "-" + sleepList.get(sleepList.size() - 1).getDay());
                break;
            default:
                break;
        }

        // 450 minutes gives hour 7 and min 30, shown as 07 and 30; values under 10 get a leading
        // zero.
        if (total != 0) {
            int totalMinute = (int) total;
            int hour = totalMinute / 60;
            int min = totalMinute % 60;
            if (hour > 9) {
                tvTotalHour.setText("" + hour);
            } else {
                tvTotalHour.setText("0" + hour);
            }

            if (min > 9) {
                tvTotalMinute.setText("" + min);
            } else {
                tvTotalMinute.setText("0" + min);
            }
            // Stage shares of the total, rounded by %.0f with Locale.US: 120 deep of 450 gives
            // 26.67, shown as 27. After rounding, the three shares need not add up to 100.
            String deepPercent = String.format(Locale.US, "%.0f", deep / total * 100.0f);
            String lightPercent = String.format(Locale.US, "%.0f", light / total * 100.0f);
            String awakePercent = String.format(Locale.US, "%.0f", awake / total * 100.0f);

            tvSleepDeepPercent.setText(deepPercent);
            tvSleepLightPercent.setText(lightPercent);
            tvSleepWakePercent.setText(awakePercent);
        } else {
            // A zero total, with no sleep in the period, shows dashes in every sleep field.
            tvSleepDeepPercent.setText("--");
            tvSleepLightPercent.setText("--");
            tvSleepWakePercent.setText("--");
            tvTotalHour.setText("--");
            tvTotalMinute.setText("--");
        }
    }


    //睡眠  end

    ////////////////////////////hr start

    private void setupHrChartView(LineChart charts) {
        //设置图标描述  这里设置图表的描述  我这里没有用到 就把他们全部隐藏了
        charts.getDescription().setEnabled(false);
        //设置中间的文字  这里也没有用到  也是隐藏
        charts.setNoDataText("");

        // Styled like the step chart, but with a fixed left axis from 60 to 130 and six forced
        // labels 14 apart.
        charts.setTouchEnabled(true);

        charts.setDrawMarkers(true);

        //设置图标四个边框的线  有些界面没有用到
        charts.setDrawBorders(true);
        charts.setDragEnabled(false);
        charts.setScaleEnabled(false);
//         双击两次放大
        charts.setDoubleTapToZoomEnabled(false);
//         只是y轴的缩放
        charts.setScaleYEnabled(false);
        charts.setDrawGridBackground(false);
//         设置是有有边框
        charts.setDrawBorders(false);
        charts.setPinchZoom(false);

        charts.getLegend().setEnabled(false);

        charts.setData(new LineData());


        YAxis yAxis = charts.getAxisLeft();

        // Unlike the step chart, this range is never changed by the update method.
        yAxis.setAxisMinimum(60);
        yAxis.setAxisMaximum(130f);

        yAxis.enableGridDashedLine(2f, 2f, 0f);
        yAxis.setGridLineWidth(1f);
        yAxis.setDrawGridLinesBehindData(false);
        yAxis.setYOffset(-5f);
        yAxis.setXOffset(-3f);
        yAxis.setDrawAxisLine(true);
        yAxis.setDrawLabels(true);
        yAxis.setDrawGridLines(true);
        yAxis.setDrawZeroLine(false);
        yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        yAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        yAxis.setAxisLineColor(Color.TRANSPARENT);
        yAxis.setTextColor(Color.parseColor("#FF808080"));
        yAxis.setTextSize(11f);
        yAxis.setEnabled(true);
        yAxis.setLabelCount(6, true);

        YAxis rightAxis = charts.getAxisRight();
//         关闭图形右边的y轴显示
        rightAxis.setEnabled(false);

        XAxis xAxis = charts.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);
        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(2f, 2f, 0f);
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    public Handler hrHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // hrList is empty until 7043 has copied data into it, so the Handler re-posts itself
            // until then.
            if (hrList.size() == 0) {
                hrHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            updateHrChartView(lineChartHr);
            updateHrLabel();
        }
    };

    /**
     * Sets the period's x axis like the step chart, then plots the heart-rate averages as one
     * smoothed, filled line.
     */
    private void updateHrChartView(LineChart chart) {
        chart.clearValues();
        XAxis xAxis = chart.getXAxis();
        YAxis yAxis = chart.getAxisLeft();
        switch (dateType) {
            case 1:
                xAxis.setAxisMinimum(-2.9f);
                xAxis.setAxisMaximum(24f);
                xAxis.setLabelCount(9, false);
                xAxis.setValueFormatter(new DayXValues());
                break;
            case 2:
                xAxis.setAxisMinimum(-0.8f);
                xAxis.setAxisMaximum(6.8f);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new WeekXValues());
                break;
            case 3:
                xAxis.setAxisMinimum(-3.5f);
                xAxis.setAxisMaximum(hrList.size() - 1);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new MonthXValues());
                break;
            case 4:
                xAxis.setAxisMinimum(-1.3f);
                xAxis.setAxisMaximum(11.8f);
                xAxis.setLabelCount(12, false);
                xAxis.setValueFormatter(new YearXValues());
                break;
            default:
                break;
        }

        List<Entry> values = new ArrayList<>();
        // Day mode places each reading at its time of day: 14:45 gives 14 + 45/60 = 14.75, so
        // readings need not fall on the hour. The cast to float before dividing keeps the minutes.
        if (dateType == 1) {
            for (int i = 0; i < hrList.size(); i++) {
                float x = (float) hrList.get(i).getHour() + ((float) hrList.get(i).getMinute()) / 60;
                values.add(new Entry(x, hrList.get(i).getAverage()));
            }
        } else {
            // Week, month and year plot entry i at x = i.
            for (int i = 0; i < hrList.size(); i++) {
                values.add(new Entry((float) i, hrList.get(i).getAverage()));
            }
        }

        LineDataSet set = new LineDataSet(values, "");
        set.setColor(Color.parseColor("#FFD90009"));
        set.setLineWidth(1f);
        set.setDrawCircles(false);
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set.setDrawValues(false);
        set.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.gradient_report_hr));
        set.setFillAlpha(1);
        set.setDrawFilled(true);

        LineData data = new LineData(set);
        chart.setData(data);
        chart.notifyDataSetChanged();
    }


    /**
     * Pixel x of every heart-rate entry. Day mode uses the same hour + minute/60 positions as the
     * chart and caches them in hrDayPoint. Needs a non-empty hrList unless the array is already
     * cached.
     */
    private float[] getHrEveryPoint(LineChart chart) {
        float[] point = new float[hrList.size()];
        MPPointD positions = null;

        if (dateType == 1) {
            if (hrDayPoint != null) {
                return hrDayPoint;
            }
            for (int i = 0; i < hrList.size(); i++) {
                float hour = (float) hrList.get(i).getHour() + ((float) hrList.get(i).getMinute()) / 60;
                // Converting at y = 60, the axis minimum, makes chartHrBottomLineY the pixel y of
                // the chart's bottom edge.
                positions = chart.getPixelForValues(hour, 60, YAxis.AxisDependency.LEFT);
                point[i] = (float) positions.x;
            }
            hrDayPoint = point;
        } else {
            for (int i = 0; i < hrList.size(); i++) {
                positions = chart.getPixelForValues(i, 60, YAxis.AxisDependency.LEFT);
                point[i] = (float) positions.x;
            }
        }
        this.chartHrBottomLineY = (float) positions.y;
        return point;
    }


    /**
     * Picks the query range by mode: today for day, the first and last list days for week, the
     * current month for month, and the first day of the year to today for year. The shown values
     * are read from IbandDB, not computed from hrList.
     */
    private void updateHrLabel() {
        String startDay = "";
        String endDay = "";

        switch (dateType) {
            case 1:
                tvTimeHr.setText(hrList.get(0).getDay());
                startDay = com.lanlador.applib.utils.TimeUtil.getTodayYMD();
                endDay = com.lanlador.applib.utils.TimeUtil.getTodayYMD();
                break;
            case 2:
                tvTimeHr.setText(hrList.get(0).getDay().substring(5, 10) + "-" + hrList.get(hrList.size() - 1).getDay().substring(5, 10));
                // Dot separators in the list's day strings become dashes before they are used as
                // the range ends.
                startDay = hrList.get(0).getDay().replace(".", "-");
                endDay = hrList.get(hrList.size() - 1).getDay().replace(".", "-");
                break;
            case 3:
                tvTimeHr.setText(hrList.get(0).getDay().substring(0, 7));
                startDay = com.lanlador.applib.utils.TimeUtil.getFirstDayOfMonth();
                endDay = com.lanlador.applib.utils.TimeUtil.getLastDayOfMonth();
                break;
            case 4:
                tvTimeHr.setText(hrList.get(0).getDay() + "-" + hrList.get(hrList.size() - 1).getDay());
                startDay = com.lanlador.applib.utils.TimeUtil.getFirstDayOfYear();
                endDay = com.lanlador.applib.utils.TimeUtil.getTodayYMD();
                break;
        }
        // Average, minimum and maximum come from three separate range queries over the same start
        // and end days.
        int averAge = IbandDB.getInstance().getHrAverageWithDate(startDay, endDay);
        int hrMin = IbandDB.getInstance().getHrMinWithDate(startDay, endDay);
        int hrMax = IbandDB.getInstance().getHrMaxWithDate(startDay, endDay);


        // A zero maximum means no readings in the range, so all three fields show --.
        if (hrMax == 0) {
            tvHrMax.setText("--");
            tvHrMin.setText("--");
            tvHrAverage.setText("--");
            return;
        }
        tvHrMax.setText("" + hrMax);
        tvHrMin.setText("" + hrMin);
        tvHrAverage.setText("" + averAge);
    }

    /////////hr end

    ////////////////////////////bp start

    private void setupBpChartView(LineChart charts) {
        //设置图标描述  这里设置图表的描述  我这里没有用到 就把他们全部隐藏了
        charts.getDescription().setEnabled(false);
        //设置中间的文字  这里也没有用到  也是隐藏
        charts.setNoDataText("");

        // Styled like the heart-rate chart, with a fixed left axis from 60 to 140 and six labels
        // 16 apart.
        charts.setTouchEnabled(true);

        charts.setDrawMarkers(true);

        //设置图标四个边框的线  有些界面没有用到
        charts.setDrawBorders(true);
        charts.setDragEnabled(false);
        charts.setScaleEnabled(false);
//         双击两次放大
        charts.setDoubleTapToZoomEnabled(false);
//         只是y轴的缩放
        charts.setScaleYEnabled(false);
        charts.setDrawGridBackground(false);
//         设置是有有边框
        charts.setDrawBorders(false);
        charts.setPinchZoom(false);

        charts.getLegend().setEnabled(false);

        charts.setData(new LineData());


        YAxis yAxis = charts.getAxisLeft();

        yAxis.setAxisMinimum(60);
        yAxis.setAxisMaximum(140f);

        yAxis.enableGridDashedLine(2f, 2f, 0f);
        yAxis.setGridLineWidth(1f);
        yAxis.setDrawGridLinesBehindData(false);
        yAxis.setYOffset(-5f);
        yAxis.setXOffset(-3f);
        yAxis.setDrawAxisLine(true);
        yAxis.setDrawLabels(true);
        yAxis.setDrawGridLines(true);
        yAxis.setDrawZeroLine(false);
        yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        yAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        yAxis.setAxisLineColor(Color.TRANSPARENT);
        yAxis.setTextColor(Color.parseColor("#FF808080"));
        yAxis.setTextSize(11f);
        yAxis.setEnabled(true);
        yAxis.setLabelCount(6, true);

        YAxis rightAxis = charts.getAxisRight();
//         关闭图形右边的y轴显示
        rightAxis.setEnabled(false);

        XAxis xAxis = charts.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);
        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(2f, 2f, 0f);
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    public Handler bpHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Polls like the other Handlers; pressure is drawn only once bpList has entries.
            if (bpList.size() == 0) {
                bpHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            updateBpChartView(lineChartBp);
            updateBpLabel();
        }
    };

    /**
     * Builds two line sets from bpList, one for systolic and one for diastolic, then styles them
     * as lines in day mode and as dots otherwise.
     */
    private void updateBpChartView(LineChart chart) {
        chart.clearValues();
        XAxis xAxis = chart.getXAxis();
        YAxis yAxis = chart.getAxisLeft();
        switch (dateType) {
            case 1:
                xAxis.setAxisMinimum(-2.9f);
                xAxis.setAxisMaximum(24f);
                xAxis.setLabelCount(9, false);
                xAxis.setValueFormatter(new DayXValues());
                break;
            case 2:
                xAxis.setAxisMinimum(-0.8f);
                xAxis.setAxisMaximum(6.8f);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new WeekXValues());
                break;
            case 3:
                xAxis.setAxisMinimum(-3.5f);
                xAxis.setAxisMaximum(bpList.size() - 1);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new MonthXValues());
                break;
            case 4:
                xAxis.setAxisMinimum(-1.3f);
                xAxis.setAxisMaximum(11.8f);
                xAxis.setLabelCount(12, false);
                xAxis.setValueFormatter(new YearXValues());
                break;
            default:
                break;
        }

        List<Entry> valuesHp = new ArrayList<>();
        List<Entry> valuesLp = new ArrayList<>();
        // Day mode keeps only readings with a nonzero systolic average, placed at x = hour +
        // minute/60, and remembers the index of the last one kept.
        if (dateType == 1) {
            int nonZeroCount = 0;
            float x = 0;
            int lastNonZeroDataIndex = 0;
            for (int i = 0; i < bpList.size(); i++) {
                x = (float) bpList.get(i).getHour() + ((float) bpList.get(i).getMinute()) / 60;

                if (bpList.get(i).getAverageHp() != 0) {
                    nonZeroCount++;
                    valuesHp.add(new BarEntry(x, bpList.get(i).getAverageHp()));
                    valuesLp.add(new BarEntry(x, bpList.get(i).getAverageLp()));
                    lastNonZeroDataIndex = i;
                }
            }
            //只有一个有效点时，在其后0.2处补一个相同的点
            if (nonZeroCount == 1) {
                // Circles are turned off for day mode below, so a lone entry would draw no line. A
                // copy 0.2 h (12 minutes) later gives a short visible segment.
                x = (float) bpList.get(lastNonZeroDataIndex).getHour() + ((float) bpList.get(lastNonZeroDataIndex).getMinute()) / 60;

                valuesHp.add(new BarEntry(x + 0.2f, bpList.get(lastNonZeroDataIndex).getAverageHp()));
                valuesLp.add(new BarEntry(x + 0.2f, bpList.get(lastNonZeroDataIndex).getAverageLp()));
            }
        } else {
            // Other modes plot every entry at its index, zeros included. BarEntry is a subclass of
            // Entry, so these lists can feed a LineDataSet.
            float x = 0;
            for (int i = 0; i < bpList.size(); i++) {
                x = (float) i;
                valuesHp.add(new BarEntry(x, bpList.get(i).getAverageHp()));
                valuesLp.add(new BarEntry(x, bpList.get(i).getAverageLp()));
            }
        }


        // Both sets start as dots only: the line is transparent, and solid circles are drawn in
        // the set's own color.
        LineDataSet setHp = new LineDataSet(valuesHp, "");
        setHp.setColor(Color.TRANSPARENT);
        setHp.setLineWidth(1f);

        setHp.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        setHp.setDrawCircles(true);
        setHp.setCircleColor(Color.parseColor("#FFFFD200"));
        setHp.setDrawCircleHole(false);
        setHp.setDrawValues(false);


        LineDataSet setLp = new LineDataSet(valuesLp, "");
        setLp.setColor(Color.TRANSPARENT);
        setLp.setLineWidth(1f);



        setLp.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        setLp.setDrawCircles(true);
        setLp.setCircleColor(Color.parseColor("#FF00CDDF"));
        setLp.setDrawCircleHole(false);
        setLp.setDrawValues(false);




        // Day mode switches to colored lines without circles. Week, month and year keep dots with
        // radius 5, 3 and 4. Day mode leaves the radius at 0, which has no effect because circles
        // are off.
        float radius = 0;
        switch (dateType) {
            case 1:
                setHp.setDrawCircles(false);
                setLp.setDrawCircles(false);
                setHp.setColor(Color.parseColor("#FFFFD200"));
                setLp.setColor(Color.parseColor("#FF00CDDF"));
                break;
            case 2:
                radius = 5.0f;
                break;
            case 3:
                radius = 3.0f;
                break;
            case 4:
                radius = 4.0f;
                break;
        }


        setHp.setCircleRadius(radius);
        setLp.setCircleRadius(radius);
        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(setHp);
        dataSets.add(setLp);

        LineData datas = new LineData(dataSets);
        chart.setData(datas);
        chart.notifyDataSetChanged();
    }


    /**
     * Pixel x of every pressure entry, converted at y 60 (the axis minimum) so the bottom line y
     * is the chart's lower edge. Day mode caches its array in bpDayPoint. Needs a non-empty bpList
     * unless the array is already cached.
     */
    private float[] getBpEveryPoint(LineChart chart) {
        float[] point = new float[bpList.size()];
        MPPointD positions = null;
        if (dateType == 1) {
            if (bpDayPoint != null) {
                return bpDayPoint;
            }
            for (int i = 0; i < bpList.size(); i++) {
                float hour = (float) bpList.get(i).getHour() + ((float) bpList.get(i).getMinute()) / 60;
                positions = chart.getPixelForValues(hour, 60, YAxis.AxisDependency.LEFT);
                point[i] = (float) positions.x;
            }
            bpDayPoint = point;
        } else {
            for (int i = 0; i < bpList.size(); i++) {
                positions = chart.getPixelForValues(i, 60, YAxis.AxisDependency.LEFT);
                point[i] = (float) positions.x;
            }
        }
        this.chartBpBottomLineY = (float) positions.y;
        return point;
    }

    /**
     * Uses the same per-mode range rules as updateHrLabel, then shows the systolic and diastolic
     * averages from IbandDB.
     */
    private void updateBpLabel() {
        String startDay = "";
        String endDay = "";
        switch (dateType) {
            case 1:
                tvTimeBp.setText(bpList.get(0).getDay());
                startDay = com.lanlador.applib.utils.TimeUtil.getTodayYMD();
                endDay = com.lanlador.applib.utils.TimeUtil.getTodayYMD();
                break;
            case 2:
                tvTimeBp.setText(bpList.get(0).getDay().substring(5, 10) + "-" + bpList.get(bpList.size() - 1).getDay().substring(5, 10));
                // Week ranges come from the list's first and last day strings, with dots turned
                // into dashes.
                startDay = bpList.get(0).getDay().replace(".", "-");
                endDay = bpList.get(bpList.size() - 1).getDay().replace(".", "-");
                break;
            case 3:
                tvTimeBp.setText(bpList.get(0).getDay().substring(0, 7));

                startDay = com.lanlador.applib.utils.TimeUtil.getFirstDayOfMonth();
                endDay = com.lanlador.applib.utils.TimeUtil.getLastDayOfMonth();
                break;
            case 4:
                tvTimeBp.setText(bpList.get(0).getDay() + "-" + bpList.get(bpList.size() - 1).getDay());
                startDay = com.lanlador.applib.utils.TimeUtil.getFirstDayOfYear();
                endDay = com.lanlador.applib.utils.TimeUtil.getTodayYMD();
                break;
        }

        int averHp = IbandDB.getInstance().getBpHpAverageWithDate(startDay, endDay);
        int averLp = IbandDB.getInstance().getBpLpAverageWithDate(startDay, endDay);

        // A zero systolic average means no readings in the range, so both fields show --.
        if (averHp == 0) {
            tvHp.setText("--");
            tvLp.setText("--");
            return;
        }
        tvHp.setText("" + averHp);
        tvLp.setText("" + averLp);
    }


    /////////bp end

    ////////////////////////////bo start

    private void setupBoChartView(LineChart charts) {
        //设置图标描述  这里设置图表的描述  我这里没有用到 就把他们全部隐藏了
        charts.getDescription().setEnabled(false);
        //设置中间的文字  这里也没有用到  也是隐藏
        charts.setNoDataText("");

        // Styled like the heart-rate chart, with a fixed left axis from 60 to 110 and six labels
        // 10 apart.
        charts.setTouchEnabled(true);

        charts.setDrawMarkers(true);

        //设置图标四个边框的线  有些界面没有用到
        charts.setDrawBorders(true);
        charts.setDragEnabled(false);
        charts.setScaleEnabled(false);
//         双击两次放大
        charts.setDoubleTapToZoomEnabled(false);
//         只是y轴的缩放
        charts.setScaleYEnabled(false);
        charts.setDrawGridBackground(false);
//         设置是有有边框
        charts.setDrawBorders(false);
        charts.setPinchZoom(false);

        charts.getLegend().setEnabled(false);

        charts.setData(new LineData());


        YAxis yAxis = charts.getAxisLeft();

        // This range is never changed by updateBoChartView.
        yAxis.setAxisMinimum(60);
        yAxis.setAxisMaximum(110f);

        yAxis.enableGridDashedLine(2f, 2f, 0f);
        yAxis.setGridLineWidth(1f);
        yAxis.setDrawGridLinesBehindData(false);
        yAxis.setYOffset(-5f);
        yAxis.setXOffset(-3f);
        yAxis.setDrawAxisLine(true);
        yAxis.setDrawLabels(true);
        yAxis.setDrawGridLines(true);
        yAxis.setDrawZeroLine(false);
        yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        yAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        yAxis.setAxisLineColor(Color.TRANSPARENT);
        yAxis.setTextColor(Color.parseColor("#FF808080"));
        yAxis.setTextSize(11f);
        yAxis.setEnabled(true);
        yAxis.setLabelCount(6, true);

        YAxis rightAxis = charts.getAxisRight();
//         关闭图形右边的y轴显示
        rightAxis.setEnabled(false);

        XAxis xAxis = charts.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);
        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(2f, 2f, 0f);
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    public Handler boHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Polls every 100 ms until boList has entries, then draws the chart before the labels.
            if (boList.size() == 0) {
                boHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            updateBoChartView(lineChartBo);
            updateBoLabel();
        }
    };

    /**
     * Same period axes as the other line charts; the oxygen averages are drawn as one smoothed
     * line with a gradient fill.
     */
    private void updateBoChartView(LineChart chart) {
        chart.clearValues();
        XAxis xAxis = chart.getXAxis();
        YAxis yAxis = chart.getAxisLeft();
        switch (dateType) {
            case 1:
                xAxis.setAxisMinimum(-2.9f);
                xAxis.setAxisMaximum(24f);
                xAxis.setLabelCount(9, false);
                xAxis.setValueFormatter(new DayXValues());
                break;
            case 2:
                xAxis.setAxisMinimum(-0.8f);
                xAxis.setAxisMaximum(6.8f);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new WeekXValues());
                break;
            case 3:
                xAxis.setAxisMinimum(-3.5f);
                xAxis.setAxisMaximum(boList.size() - 1);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new MonthXValues());
                break;
            case 4:
                xAxis.setAxisMinimum(-1.3f);
                xAxis.setAxisMaximum(11.8f);
                xAxis.setLabelCount(12, false);
                xAxis.setValueFormatter(new YearXValues());
                break;
            default:
                break;
        }
        List<Entry> values = new ArrayList<>();
        // Day mode places readings at hour + minute/60, so 08:30 sits at 8.5; other modes place
        // entry i at x = i.
        if (dateType == 1) {
            for (int i = 0; i < boList.size(); i++) {
                float x = (float) boList.get(i).getHour() + ((float) boList.get(i).getMinute()) / 60;
                values.add(new Entry(x, boList.get(i).getAverage()));
            }
        } else {
            for (int i = 0; i < boList.size(); i++) {
                values.add(new Entry((float) i, boList.get(i).getAverage()));
            }
        }

        LineDataSet set = new LineDataSet(values, "");
        set.setColor(Color.parseColor("#FFFF3600"));
        set.setLineWidth(1f);

        set.setDrawCircles(false);
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set.setDrawValues(false);

        set.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.gradient_report_bo));
        set.setFillAlpha(1);
        set.setDrawFilled(true);


        LineData data = new LineData(set);
        chart.setData(data);
        chart.notifyDataSetChanged();
    }

    /**
     * Pixel x of every oxygen entry, converted at y 60, the axis minimum. The day array is cached
     * in boDayPoint and returned unchanged on later calls. Needs a non-empty boList unless the
     * array is already cached.
     */
    private float[] getBoEveryPoint(LineChart chart) {
        float[] point = new float[boList.size()];
        MPPointD positions = null;

        if (dateType == 1) {
            if (boDayPoint != null) {
                return boDayPoint;
            }
            for (int i = 0; i < boList.size(); i++) {
                float hour = (float) boList.get(i).getHour() + ((float) boList.get(i).getMinute()) / 60;
                positions = chart.getPixelForValues(hour, 60, YAxis.AxisDependency.LEFT);
                point[i] = (float) positions.x;
            }
            boDayPoint = point;
        } else {
            for (int i = 0; i < boList.size(); i++) {
                positions = chart.getPixelForValues(i, 60, YAxis.AxisDependency.LEFT);
                point[i] = (float) positions.x;
            }
        }
        this.chartBoBottomLineY = (float) positions.y;
        return point;
    }

    /**
     * Same range rules as the heart-rate label: today, the list's first and last days, the current
     * month, or the first day of the year to today.
     */
    private void updateBoLabel() {
        String startDay = "";
        String endDay = "";
        switch (dateType) {
            case 1:
                tvTimeBo.setText(boList.get(0).getDay());
                startDay = com.lanlador.applib.utils.TimeUtil.getTodayYMD();
                endDay = com.lanlador.applib.utils.TimeUtil.getTodayYMD();
                break;
            case 2:
                tvTimeBo.setText(boList.get(0).getDay().substring(5, 10) + "-" + boList.get(boList.size() - 1).getDay().substring(5, 10));
                startDay = boList.get(0).getDay().replace(".", "-");
                endDay = boList.get(boList.size() - 1).getDay().replace(".", "-");
                break;
            case 3:
                tvTimeBo.setText(boList.get(0).getDay().substring(0, 7));
                startDay = com.lanlador.applib.utils.TimeUtil.getFirstDayOfMonth();
                endDay = com.lanlador.applib.utils.TimeUtil.getLastDayOfMonth();
                break;
            case 4:
                tvTimeBo.setText(boList.get(0).getDay() + "-" + boList.get(boList.size() - 1).getDay());
                startDay = com.lanlador.applib.utils.TimeUtil.getFirstDayOfYear();
                endDay = com.lanlador.applib.utils.TimeUtil.getTodayYMD();
                break;
        }

        // Average, minimum and maximum are three separate IbandDB range queries.
        int averBo = IbandDB.getInstance().getBoAverageWithDate(startDay, endDay);

        int boMin = IbandDB.getInstance().getBoMinWithDate(startDay, endDay);
        int boMax = IbandDB.getInstance().getBoMaxWithDate(startDay, endDay);


        // A zero maximum means no oxygen readings in the range, so all three fields show --.
        if (boMax == 0) {
            tvBoMax.setText("--");
            tvBoMin.setText("--");
            tvBoAverage.setText("--");
            return;
        }
        tvBoMax.setText("" + boMax);
        tvBoMin.setText("" + boMin);
        tvBoAverage.setText("" + averBo);
    }

    /////////bo end

}
