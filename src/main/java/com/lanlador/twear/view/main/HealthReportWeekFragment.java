/*
 * Shows a weekly health report of steps, sleep, heart rate, blood pressure and blood oxygen, each
 * as an MPAndroidChart panel with summary text beside it. initVariables styles the five charts and
 * posts EventMessage 7040. onBackgroundEvent handles that off the main thread: it loads the week
 * lists from IbandDB and posts 7044, and onEventMainThread answers by copying the lists for
 * dateType into the working lists and arming five main-looper Handlers. Each Handler polls every
 * 100 ms until its working list is non-empty, then redraws its chart and fills its labels; the
 * heart-rate, blood-pressure and oxygen summaries come from further IbandDB range queries.
 * dateType starts at the week value 2, while the day, month and year branches and formatters serve
 * the other periods. onDestroyView sets isExit, which stops the loader from posting 7044, and
 * removes any queued polls.
 */
package com.lanlador.twear.view.main;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import com.github.mikephil.charting.components.Legend;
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
import com.lanlador.applib.utils.TimeUtil;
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
 * 健康报告 周<br>
 */

public class HealthReportWeekFragment extends BaseEventFragment {
    private final static String TAG = "MainActivity";
    /**
     * Period offsets. Of these, only week is read in this class: it is passed to every IbandDB
     * week query, and since nothing here reassigns it, those queries always get 0. dateType,
     * declared just below, selects the period branch in every update method and is likewise never
     * reassigned after its initial value of 2.
     */
    private int day = 0;
    private int week = 0;
    private int month = 0;
    private int year = 0;
    // 1 = 日, 2 = 周, 3 = 月, 4 = 年
    private int dateType = 2;

    @BindView(R.id.line_chart_step)
    LineChart lineChartStep;
    @BindView(R.id.slider_view_step)
    SliderView sliderViewStep;
    @BindView(R.id.tv_step_target)
    TextView tvStepTarget;
    /**
     * Daily step goal, read in initVariables from SPUtil key data_setting_target_step with a
     * default of 10000. Only the day layout of updateStepLabel shows it again; in week mode that
     * label is overwritten with the average.
     */
    private int target;
    @BindView(R.id.tv_step)
    TextView tvStep;
    @BindView(R.id.tv_time_step)
    TextView tvTimeStep;
    /**
     * Working step list that the step chart, its labels and getEveryPoint read. onEventMainThread
     * replaces it with a copy of the list for dateType, so a later load into stepWeekList changes
     * nothing on screen until the next 7044. WeekXValues takes its labels from this list for all
     * five charts.
     */
    private List<StepStatisticsBean> stepList = new ArrayList<>();
    /**
     * Per-period step lists. Only stepWeekList is assigned in this class, by the 7040 background
     * load; the day, month and year lists keep their initial empty values.
     */
    private List<StepStatisticsBean> stepDayList = new ArrayList<>();
    private List<StepStatisticsBean> stepWeekList = new ArrayList<>();
    private List<StepStatisticsBean> stepMonthList = new ArrayList<>();
    private List<StepStatisticsBean> stepYearList = new ArrayList<>();
    @BindView(R.id.tv_target_label)
    TextView tvTargetLabel;

    private int selectColor = Color.parseColor("#FF00993E");
    private int unSelectColor = Color.parseColor("#FF000000");
    /**
     * Pixel y of value 0 on the step chart's left axis, taken by getEveryPoint from the last point
     * it maps.
     */
    private float chartBottomLineY;

    //睡眠
    @BindView(R.id.bar_chart_sleep)
    BarChart barChartSleep;
    @BindView(R.id.slider_view_sleep)
    SliderView sliderViewSleep;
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

    //心率
    @BindView(R.id.line_chart_hr)
    LineChart lineChartHr;
    @BindView(R.id.slider_view_hr)
    SliderView sliderViewHr;
    @BindView(R.id.tv_sleep_start_time)
    TextView tvSleepStartTime;
    @BindView(R.id.tv_sleep_end_time)
    TextView tvSleepEndTime;
    @BindView(R.id.tv_hr_min)
    TextView tvHrMin;
    @BindView(R.id.tv_hr_max)
    TextView tvHrMax;
    @BindView(R.id.tv_hr_average)
    TextView tvHrAverage;
    @BindView(R.id.tv_time_hr)
    TextView tvTimeHr;
    private int recentPoint = 0;
    /**
     * Base bar width in x-axis units, 500 / 30000 ≈ 0.0167. The day sleep chart multiplies it by
     * 1.9, giving about 0.0317.
     */
    private float barWith = 500f / 30000;
    /**
     * Working sleep list for the sleep chart and labels. onEventMainThread swaps it for a copy of
     * the list matching dateType; unlike the other working lists, it is not cleared first.
     */
    private List<SleepStatisticsBean> sleepList = new ArrayList<>();
    private List<SleepStatisticsBean> sleepDayList = new ArrayList<>();
    private List<SleepStatisticsBean> sleepWeekList = new ArrayList<>();
    private List<SleepStatisticsBean> sleepMonthList = new ArrayList<>();
    private List<SleepStatisticsBean> sleepYearList = new ArrayList<>();
    /**
     * Pixel y of the sleep chart's value 0, set by getSleepEveryPoint except when that method
     * returns its cached day positions.
     */
    private float chartSleepBottomLineY;

    //心率
    private List<BoStatisticsBean> hrList = new ArrayList<>();
    /**
     * Heart-rate lists reuse BoStatisticsBean, the bean type of the blood-oxygen lists, and the
     * heart-rate code reads the same getAverage, getHour and getMinute getters.
     */
    private List<BoStatisticsBean> hrDayList = new ArrayList<>();
    private List<BoStatisticsBean> hrWeekList = new ArrayList<>();
    private List<BoStatisticsBean> hrMonthList = new ArrayList<>();
    private List<BoStatisticsBean> hrYearList = new ArrayList<>();

    /**
     * Pixel y of value 60, the floor of the heart-rate axis, set by getHrEveryPoint.
     */
    private float chartHrBottomLineY;

    //血压
    @BindView(R.id.line_chart_bp)
    LineChart lineChartBp;
    @BindView(R.id.slider_view_bp)
    SliderView sliderViewBp;
    @BindView(R.id.tv_lp)
    TextView tvLp;
    @BindView(R.id.tv_hp)
    TextView tvHp;
    @BindView(R.id.tv_time_bp)
    TextView tvTimeBp;
    /**
     * Working blood-pressure list; each entry provides getAverageHp and getAverageLp, which are
     * drawn as two separate lines.
     */
    private List<BpStatisticsBean> bpList = new ArrayList<>();
    private List<BpStatisticsBean> bpDayList = new ArrayList<>();
    private List<BpStatisticsBean> bpWeekList = new ArrayList<>();
    private List<BpStatisticsBean> bpMonthList = new ArrayList<>();
    private List<BpStatisticsBean> bpYearList = new ArrayList<>();

    /**
     * Pixel y of value 60, the floor of the blood-pressure axis, set by getBpEveryPoint.
     */
    private float chartBpBottomLineY;

    //血氧
    @BindView(R.id.line_chart_bo)
    LineChart lineChartBo;
    @BindView(R.id.slider_view_bo)
    SliderView sliderViewBo;
    @BindView(R.id.tv_bo_min)
    TextView tvBoMin;
    @BindView(R.id.tv_bo_max)
    TextView tvBoMax;
    @BindView(R.id.tv_bo_average)
    TextView tvBoAverage;
    @BindView(R.id.tv_time_bo)
    TextView tvTimeBo;
    /**
     * Working blood-oxygen list, filled the same way as the other working lists from boWeekList.
     */
    private List<BoStatisticsBean> boList = new ArrayList<>();
    private List<BoStatisticsBean> boDayList = new ArrayList<>();
    private List<BoStatisticsBean> boWeekList = new ArrayList<>();
    private List<BoStatisticsBean> boMonthList = new ArrayList<>();
    private List<BoStatisticsBean> boYearList = new ArrayList<>();

    /**
     * Pixel y of value 60, the floor of the blood-oxygen axis, set by getBoEveryPoint.
     */
    private float chartBoBottomLineY;
    private LoadDialog loadDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // Inflates the report layout and binds every @BindView field to it. initVariables
        // configures these bound views, so binding has to happen first. Resetting isExit lets a
        // recreated view receive background results again after an earlier onDestroyView.
        root = inflater.inflate(R.layout.fragment_health_report, container, false);
        ButterKnife.bind(this, root);
        isExit = false;
        return root;
    }

    @Override
    protected void initListener() {
    }

    /**
     * Each chart is styled once here, so the update methods only swap data and axis ranges.
     * Posting 7040 starts the load in onBackgroundEvent. The step target is read and shown
     * straight away; in week mode, updateStepLabel later overwrites it with the daily average.
     */
    @Override
    protected void initVariables() {
        //初始化步数图表
        setupStepChartView(lineChartStep);
        //初始化睡眠图表
        setupSleepChartView(barChartSleep);
        //初始化心率图表
        setupHrChartView(lineChartHr);
        //初始化血压图表
        setupBpChartView(lineChartBp);
        //初始化血氧图表
        setupBoChartView(lineChartBo);
        //订阅获取数据信息
        EventBus.getDefault().post(new EventMessage(7040));

        // SPUtil.get returns an Object here, and the cast to int needs it to be an Integer. When
        // nothing is stored, the default 10000 is used.
        target = (int) SPUtil.get(mContext, "data_setting_target_step", 10000);
        tvStepTarget.setText(target + "");
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Written on the main thread by initView and onDestroyView, and read on the background thread
     * in onBackgroundEvent before 7044 is posted.
     */
    private boolean isExit = false;

    /**
     * isExit stops a load still running in onBackgroundEvent from posting 7044. Removing message 0
     * cancels each handler's pending 100 ms poll, which would otherwise keep re-posting itself for
     * as long as its list is empty.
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
     * Sleep sessions read only on the day path. updateSleepChartView picks the day x range
     * depending on whether it is empty, and updateSleepLable shows the first session's start and
     * the last session's end. addTempDayDate appends to it directly, so it must already be a list.
     */
    List<SleepModel> curSleeps;


    /**
     * Runs on the main thread for 7044, which onBackgroundEvent posts once the week lists are
     * loaded. Every other event code falls through without effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        switch (event.getWhat()) {
            case 7044:
                // The previous working lists are emptied before being replaced. The copies made
                // below keep each working list separate from the period list that the background
                // loader assigns.
                stepList.clear();
                hrList.clear();
                bpList.clear();
                boList.clear();

                // With dateType at 2, the week branch runs; the other cases copy the day, month
                // and year lists in the same order.
                switch (dateType) {
                    case 1:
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
                    default:
                        break;
                }

                // Each chart gets its own message 0, delayed by 100 ms, so the five panels draw
                // independently. A panel whose list is still empty keeps retrying without holding
                // up the others.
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

    /*** 订阅方法，当接收到事件的时候，会调用该方法 */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onBackgroundEvent(EventMessage messageEvent) {
        // ASYNC mode delivers this on a background thread, so the five IbandDB week queries run
        // off the UI thread. The results go straight into the week fields, and 7044 hands them to
        // onEventMainThread. The isExit check skips that hand-off once the view has been
        // destroyed.
        switch (messageEvent.getWhat()) {
            case 7040:
                // All five queries use the same week offset and mContext, so every panel covers
                // the same period.
                stepWeekList = IbandDB.getInstance().getStepsByWeek(week, mContext);
                sleepWeekList = IbandDB.getInstance().getSleepByWeek(week, mContext);
                hrWeekList = IbandDB.getInstance().getHeartRateByWeek(week, mContext);
                bpWeekList = IbandDB.getInstance().getBloodPressureByWeek(week, mContext);
                boWeekList = IbandDB.getInstance().getBloodOxygenByWeek(week, mContext);
                if (!isExit) EventBus.getDefault().post(new EventMessage(7044));
                break;
            default:
                break;
        }
    }

    /**
     * Maps an x value to an hour label by truncating it to an int index, so 13.7 reads "13:00".
     * The 25 labels cover indices 0 through 24, matching the day axis maximum of 24.
     */
    class DayXValues extends ValueFormatter {
        public String[] XValues = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00",
                "06:00", "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00",
                "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00",
                "22:00", "23:00", "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    /**
     * Four blank labels for the day sleep chart. Its left axis runs from 0 to 3 with four forced
     * labels, so the ticks at 0, 1, 2 and 3 each print as an empty string.
     */
    class DayYValues extends ValueFormatter {
        public String[] YValues = {"", "", "", ""};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return YValues[(int) value];
        }
    }

    /**
     * Labels come from stepList's getWeek for every chart in week mode, not from that chart's own
     * list. The cast truncates toward zero, so the axis minimum of -0.8 reads index 0. Any index
     * above 6 gives an empty label.
     */
    class WeekXValues extends ValueFormatter {
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int index = (int) value;
            if (index > 6) {
                return "";
            }
            return stepList.get(index).getWeek();
        }
    }

    /**
     * Index 0 shows "1", so entry i is labelled with day number i + 1. Because of truncation,
     * values between -1 and 0 still read index 0. Only values of -1 or lower take the empty
     * branch, such as those near the month axis minimum of -3.5.
     */
    class MonthXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7",
                "8", "9", "10", "11", "12", "13", "14",
                "15", "16", "17", "18", "19", "20", "21",
                "22", "23", "24", "25", "26", "27", "28",
                "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int index = (int) value;
            if (index < 0) {
                return "";
            }
            return XValues[index];
        }
    }

    /**
     * Same scheme with twelve month numbers: entry i is labelled i + 1. Values of -1 or lower,
     * which the year axis minimum of -1.3 allows, print nothing.
     */
    class YearXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6",
                "7", "8", "9", "10", "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int index = (int) value;
            if (index < 0) {
                return "";
            }
            return XValues[index];
        }
    }

    /**
     * Converts each step entry index to its on-screen x pixel at y 0 on the left axis, giving one
     * pixel position per stepList entry. chartBottomLineY takes the y of the last mapped point,
     * which is the pixel row of value 0. The mapping uses the chart's current axis ranges, so it
     * reflects whatever updateStepChartView last set.
     */
    private float[] getEveryPoint(LineChart lineChart) {
        //各个点的位置
        float[] pointX = new float[stepList.size()];
        MPPointD pointD = null;
        for (int i = 0; i < stepList.size(); i++) {
            pointD = lineChart.getPixelForValues(i, 0, YAxis.AxisDependency.LEFT);
            pointX[i] = (float) pointD.x;
        }
        chartBottomLineY = (float) pointD.y;
        return pointX;
    }

    /**
     * Polls on the main looper. While stepList is empty, it re-posts message 0 after 100 ms; once
     * the list has data, it draws the chart and labels and does not post again. onDestroyView
     * removes message 0 to end a pending poll.
     */
    public Handler stepHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (stepList.size() == 0) {
                stepHandler.sendEmptyMessageDelayed(0, 100);
            } else {
                updateStepChartView(lineChartStep);
                updateStepLabel();
            }
        }
    };

    /**
     * Same polling scheme as stepHandler, keyed on sleepList and redrawing the bar chart and sleep
     * totals.
     */
    public Handler sleepHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (sleepList.size() == 0) {
                sleepHandler.sendEmptyMessageDelayed(0, 100);
            } else {
                updateSleepChartView(barChartSleep);
                updateSleepLable();
            }
        }
    };

    /**
     * Same polling scheme, keyed on hrList. updateHrLabel runs its IbandDB range queries on this
     * main-thread callback.
     */
    public Handler hrHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (hrList.size() == 0) {
                hrHandler.sendEmptyMessageDelayed(0, 100);
            } else {
                updateHrChartView(lineChartHr);
                updateHrLabel();
            }
        }
    };

    /**
     * Same polling scheme for blood pressure; updateBpLabel also queries IbandDB from this
     * main-thread callback.
     */
    public Handler bpHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (bpList.size() == 0) {
                bpHandler.sendEmptyMessageDelayed(0, 100);
            } else {
                updateBpChartView(lineChartBp);
                updateBpLabel();
            }
        }
    };

    /**
     * Same polling scheme for blood oxygen, keyed on boList.
     */
    public Handler boHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (boList.size() == 0) {
                boHandler.sendEmptyMessageDelayed(0, 100);
            } else {
                updateBoChartView(lineChartBo);
                updateBoLabel();
            }
        }
    };

    /**
     * clearValues drops the previous data before the x range, label count and formatter are set
     * for dateType. Entries are then rebuilt from stepList and installed as fresh LineData,
     * followed by notifyDataSetChanged so the chart recomputes its bounds.
     */
    private void updateStepChartView(LineChart lineChart) {
        lineChart.clearValues();
        XAxis xAxis = lineChart.getXAxis();
        YAxis leftAxis = lineChart.getAxisLeft();

        switch (dateType) {
            case 1:
                xAxis.setAxisMinimum(-2.9F);
                xAxis.setAxisMaximum(24.0F);
                xAxis.setLabelCount(9, false);
                xAxis.setValueFormatter(new DayXValues());
                break;
            case 2:
                // Week mode gives seven points at x 0 to 6, with 0.8 units of room beyond each
                // end; the seven labels come from WeekXValues.
                xAxis.setAxisMinimum(-0.8F);
                xAxis.setAxisMaximum(6.8F);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new WeekXValues());
                break;
            case 3:
                xAxis.setAxisMinimum(-3.5F);
                // The month range ends at the last index, so a 30-entry list gives an axis maximum
                // of 29.
                xAxis.setAxisMaximum(stepList.size() - 1);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new MonthXValues());
                break;
            case 4:
                xAxis.setAxisMinimum(-1.3F);
                xAxis.setAxisMaximum(11.8F);
                xAxis.setLabelCount(12, false);
                xAxis.setValueFormatter(new YearXValues());
                break;
            default:
                break;
        }

        List<Entry> entries = new ArrayList<>();
        int count = 0;
        // Entries use the list index as x, so entry i lines up with label i of the week, month or
        // year formatter. count tracks the largest single-day total.
        for (int i = 0; i < stepList.size(); i++) {
            Entry entry = new Entry(i, stepList.get(i).getStepSum());
            entries.add(entry);
            if (stepList.get(i).getStepSum() > count) {
                count = stepList.get(i).getStepSum();
            }
        }
        // The left-axis maximum rounds the largest day down to whole hundreds and adds 100: a peak
        // of 8437 gives 8400 + 100 = 8500, and a peak of exactly 8400 also gives 8500. With no
        // steps at all, the axis keeps 0 to 10000 so the chart still has a scale.
        if (count != 0) leftAxis.setAxisMaximum((count / 100) * 100 + 100);
        else leftAxis.setAxisMaximum(10000);
        LineDataSet lineDataSet = new LineDataSet(entries, "");
        //设置数据线颜色
        lineDataSet.setColor(Color.parseColor("#FF2BDEC9"));
        //设置线条宽度
        lineDataSet.setLineWidth(1F);
        //设置是否显示点
        lineDataSet.setDrawCircles(false);
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineDataSet.setDrawValues(false);
        //填充色
        lineDataSet.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.gradient_report_step));
        lineDataSet.setFillAlpha(1);
        lineDataSet.setDrawFilled(true);
        LineData lineData = new LineData(lineDataSet);
        lineChart.setData(lineData);
        //刷新
        lineChart.notifyDataSetChanged();

    }

    /**
     * One-time styling. Touch stays enabled, but dragging, scaling, double-tap zoom and pinch are
     * all off, so the chart shows exactly the ranges the update methods set. An empty LineData is
     * installed so the chart holds a data object before the first load.
     */
    private void setupStepChartView(LineChart lineChart) {
        lineChart.getDescription().setEnabled(false);

        // 如果没有数据的时候，会显示这个，类似listview的emtpyview
        lineChart.setNoDataText("");
        // 可拖拽缩放
        lineChart.setTouchEnabled(true);

        lineChart.setDrawMarkers(true);

        // setDrawBorders is called twice in this method, and the later false call is the one that
        // takes effect.
        lineChart.setDrawBorders(true);
        // 不允许拖拽
        lineChart.setDragEnabled(false);
        // 不允许缩放
        lineChart.setScaleEnabled(false);
        // 不允许双击放大
        lineChart.setDoubleTapToZoomEnabled(false);
        // 不允许Y轴缩放
        lineChart.setScaleYEnabled(false);
        // 设置背景图
        lineChart.setDrawGridBackground(false);
        //不显示多边框
        lineChart.setDrawBorders(false);

        lineChart.setPinchZoom(false);
        // 去掉下面图例显示
        Legend l = lineChart.getLegend();
        l.setEnabled(false);

        lineChart.setData(new LineData());
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setAxisMinimum(0);
        // The left axis starts at 0 to 10000; updateStepChartView replaces the maximum once data
        // arrives.
        leftAxis.setAxisMaximum(10000);
        leftAxis.enableGridDashedLine(2, 2, 0);
        leftAxis.setGridLineWidth(1F);
        leftAxis.setDrawGridLinesBehindData(false);
        leftAxis.setYOffset(-5F);
        leftAxis.setXOffset(-3F);

        //是否显示坐标轴的轴线
        leftAxis.setDrawAxisLine(true);
        //是否显示坐标轴的标签
        leftAxis.setDrawLabels(true);
        //是否显示坐标轴的网格,就是点与点之间细线
        leftAxis.setDrawGridLines(true);
        //是否显示0刻度线,这个刻度线和坐标轴是重合在一起的
        leftAxis.setDrawZeroLine(false);
        // 将两侧坐标显示到图标内侧
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        leftAxis.setTextSize(11);
        // With six forced labels on 0 to 10000, ticks fall at 0, 2000, 4000, 6000, 8000 and 10000.
        // After a data-driven maximum of 8500, they fall every 1700 instead.
        leftAxis.setEnabled(true);
        // 显示y坐标small/normal/large刻度数量
        leftAxis.setLabelCount(6, true);

        // 设置右边坐标轴不可见
        YAxis rightAxis = lineChart.getAxisRight();
        // With the right axis off, the left axis alone defines the vertical scale that
        // getEveryPoint maps against.
        rightAxis.setEnabled(false);

        /**
         *  X轴
         */
        XAxis xAxis = lineChart.getXAxis();
        // 设置x轴显示或不显示
        xAxis.setEnabled(true);

        // Only the x labels are meant to show, because the x axis line and its vertical grid lines
        // are both disabled.
        xAxis.setDrawAxisLine(false);

        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11);
        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(2, 2, 0);

        xAxis.setGridLineWidth(1F);
        xAxis.setDrawGridLines(false);
        // 设置x轴lables显示在上方或下方
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

    }

    /**
     * Fills the step panel from stepList. stepCount is the period total and validCount the number
     * of days with any steps, so week and month averages ignore empty days. For example, a week of
     * 0, 4000, 0, 6000, 2000, 0, 0 gives a total of 12000, three valid days and an average of 4000
     * by integer division.
     */
    private void updateStepLabel() {
        String startDate;
        String endDate;
        //更新TARGET标题
        //更新总步数
        int stepCount = 0;
        int validCount = 0;
        for (int i = 0; i < stepList.size(); i++) {
            stepCount = stepCount + stepList.get(i).getStepSum();
            if (stepList.get(i).getStepSum() != 0) validCount++;
        }
        switch (dateType) {
            case 1:
                tvTimeStep.setText(stepList.get(0).getDay());
                tvTargetLabel.setText(getString(R.string.hint_target_step));
                tvStepTarget.setText(target + "");
                break;
            case 2:
                // The week range joins characters 5 through 9 of the first and last day strings
                // with a dash.
                tvTimeStep.setText(stepList.get(0).getDay().substring(5, 10) + "-" + (stepList.get(stepList.size() - 1).getDay().substring(5, 10)));
                tvTargetLabel.setText(getString(R.string.hint_average_daily_steps));
                // The stepCount check guards the division: a nonzero total means at least one day
                // had nonzero steps, so validCount is at least 1 here.
                if (stepCount != 0) tvStepTarget.setText((stepCount / validCount) + "");
                else tvStepTarget.setText("--");
                break;
            case 3:
                // Month mode shows the first seven characters of the first day string.
                tvTimeStep.setText(stepList.get(0).getDay().substring(0, 7));
                tvTargetLabel.setText(getString(R.string.hint_average_daily_steps));
                if (stepCount != 0) tvStepTarget.setText((stepCount / validCount) + "");
                else tvStepTarget.setText("--");
                break;
            case 4:
                // Year mode divides by the day count that IbandDB returns for the range from the
                // first day of the year to today. Unlike week and month mode, this count is not
                // limited to days that had steps.
                startDate = TimeUtil.getFirstDayOfYear();
                endDate = TimeUtil.getTodayYMD();
                int days = IbandDB.getInstance().getTotalDaysWithDate(startDate, endDate);
                tvTimeStep.setText(stepList.get(0).getDay() + "-" + stepList.get(stepList.size() - 1).getDay());
                tvTargetLabel.setText(getString(R.string.hint_average_daily_steps));
                if (stepCount != 0) tvStepTarget.setText((stepCount / days) + "");
                else tvStepTarget.setText("--");
                break;
        }
        // The period total is shown whenever it is nonzero, and "--" otherwise.
        if (stepCount != 0) tvStep.setText(stepCount + "");
        else {
            tvStep.setText("--");
        }
    }

    /***********************************************************************************************/
    private void setupSleepChartView(BarChart barChart) {
        // Same one-time styling as the step chart, but on a BarChart. No left-axis maximum or
        // label count is set here; updateSleepChartView chooses those for each dateType.
        barChart.getDescription().setEnabled(false);

        // 如果没有数据的时候，会显示这个，类似listview的emtpyview
        barChart.setNoDataText("");
        // 可拖拽缩放
        barChart.setTouchEnabled(true);

        barChart.setDrawMarkers(true);
        // 不允许拖拽
        barChart.setDragEnabled(false);
        // 不允许缩放
        barChart.setScaleEnabled(false);
        // 不允许双击放大
        barChart.setDoubleTapToZoomEnabled(false);
        // 不允许Y轴缩放
        barChart.setScaleYEnabled(false);
        // 设置背景图
        barChart.setDrawGridBackground(false);
        //不显示多边框
        barChart.setDrawBorders(false);

        barChart.setPinchZoom(false);
        // 去掉下面图例显示
        Legend l = barChart.getLegend();
        l.setEnabled(false);

        // An empty BarData gives the chart a data object before the first load.
        barChart.setData(new BarData());
        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setAxisMinimum(0);
        leftAxis.enableGridDashedLine(2, 2, 0);
        leftAxis.setGridLineWidth(1.0F);
        leftAxis.setDrawGridLinesBehindData(false);
        leftAxis.setYOffset(-5F);
        leftAxis.setXOffset(-3F);

        //是否显示坐标轴的轴线
        leftAxis.setDrawAxisLine(true);
        //是否显示坐标轴的标签
        leftAxis.setDrawLabels(true);
        //是否显示坐标轴的网格,就是点与点之间细线
        leftAxis.setDrawGridLines(true);
        //是否显示0刻度线,这个刻度线和坐标轴是重合在一起的
        leftAxis.setDrawZeroLine(false);
        // 将两侧坐标显示到图标内侧
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        leftAxis.setTextSize(11);
        leftAxis.setEnabled(true);

        // 设置右边坐标轴不可见
        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);

        /**
         *  X轴
         */
        XAxis xAxis = barChart.getXAxis();
        // 设置x轴显示或不显示
        xAxis.setEnabled(true);

        xAxis.setDrawAxisLine(false);

        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11);
        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(2, 2, 0);

        xAxis.setGridLineWidth(1F);
        xAxis.setDrawGridLines(false);
        // 设置x轴lables显示在上方或下方
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * Day mode draws the sleep-stage bars from the prebuilt BarEntry field lists. The other modes
     * draw one bar per sleepList entry, whose height is total time divided by 60. The day branch
     * rewrites the left axis, and the else branch restores it, so switching modes in either
     * direction leaves consistent axis settings.
     */
    private void updateSleepChartView(BarChart barChart) {
        barChart.clearValues();
        XAxis xAxis = barChart.getXAxis();
        YAxis leftAxis = barChart.getAxisLeft();
        switch (dateType) {
            case 1:
                // The day range set here is replaced further down, inside the day branch,
                // depending on curSleeps.
                xAxis.setAxisMinimum(-0.8F);
                xAxis.setAxisMaximum(11.5F);
                xAxis.setLabelCount(2, false);
                xAxis.setValueFormatter(new DaySleepXValues());
                break;
            case 2:
                xAxis.setAxisMinimum(-0.8F);
                xAxis.setAxisMaximum(6.8F);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new WeekXValues());
                break;
            case 3:
                xAxis.setAxisMinimum(-3.5F);
                xAxis.setAxisMaximum(sleepList.size() - 1);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new MonthXValues());
                break;
            case 4:
                xAxis.setAxisMinimum(-1.3F);
                xAxis.setAxisMaximum(11.8F);
                xAxis.setLabelCount(12, false);
                xAxis.setValueFormatter(new YearXValues());
                break;
            default:
                break;
        }

        List<BarEntry> bars = new ArrayList<BarEntry>();

        // Day mode puts four forced blank labels on a 0 to 3 left axis and applies a -30 y offset
        // to them.
        if (dateType == 1) { //当日
            leftAxis.setLabelCount(4, true);
            leftAxis.setYOffset(-30F);
            // 自定义填充的字符串
            leftAxis.setAxisMaximum(3);
            leftAxis.setValueFormatter(new DayYValues());

            // Without sleep sessions, the day axis keeps the 11.5 maximum. Otherwise it ends at
            // endPoint - startPoint + 0.5; for example, startPoint 0 and endPoint 10 give 10.5.
            // Both branches use the same minimum.
            if (curSleeps == null || curSleeps.size() == 0) {
                xAxis.setAxisMinimum(-0.8012345F);
                xAxis.setAxisMaximum(11.5F);
            } else {
                xAxis.setAxisMinimum(-0.8012345F);
                xAxis.setAxisMaximum((float) ((double) (endPoint - startPoint) + 0.5));
            }

            // Each stage list gets its own BarDataSet with a transparent border and no value text.
            // The three cover sets use the same settings but an opaque white colour.
            BarDataSet set1 = new BarDataSet(deepList, "");
            set1.setColor(Color.parseColor("#FF9733ED"));
            set1.setBarBorderColor(Color.TRANSPARENT);
            set1.setDrawValues(false);


            BarDataSet setLight = new BarDataSet(lightList, "");
            setLight.setColor(Color.parseColor("#FFD742C4"));
            setLight.setBarBorderColor(Color.TRANSPARENT);
            setLight.setDrawValues(false);

            BarDataSet setAwake = new BarDataSet(awakeList, "");
            setAwake.setColor(Color.parseColor("#FFFF8875"));
            setAwake.setBarBorderColor(Color.TRANSPARENT);
            setAwake.setDrawValues(false);

            BarDataSet set1Cover = new BarDataSet(deepCoverList, "");
            set1Cover.setColor(Color.parseColor("#FFFFFFFF"));
            set1Cover.setBarBorderColor(Color.TRANSPARENT);
            set1Cover.setDrawValues(false);

            BarDataSet setLightCover = new BarDataSet(lightCoverList, "");
            setLightCover.setColor(Color.parseColor("#FFFFFFFF"));
            setLightCover.setBarBorderColor(Color.TRANSPARENT);
            setLightCover.setDrawValues(false);

            BarDataSet setAwakeCover = new BarDataSet(awakeCoverList, "");
            setAwakeCover.setColor(Color.parseColor("#FFFFFFFF"));
            setAwakeCover.setBarBorderColor(Color.TRANSPARENT);
            setAwakeCover.setDrawValues(false);

            // The sets are ordered awake, light, deep, then the white deep, awake and light
            // covers, so every cover comes after all the coloured sets in the chart data.
            BarData data = new BarData(setAwake, setLight, set1, set1Cover, setAwakeCover, setLightCover);
            // All six sets share one bar width: barWith × 1.9, about 0.0317 x-units.
            data.setBarWidth(barWith*1.9f);
            barChart.setData(data);
        } else {
            // Leaving day mode removes the blank-label formatter so numbers show again. The axis
            // returns to 0 to 12 with seven forced labels, a tick every 2 units, and the y offset
            // goes back from the day value to -5.
            leftAxis.setValueFormatter(null);
            leftAxis.setLabelCount(7, true);
            leftAxis.setAxisMinimum(0);
            leftAxis.setAxisMaximum(12);
            leftAxis.setYOffset(-5F);
            leftAxis.setXOffset(-3F);

            for (int i = 0; i < sleepList.size(); i++) {
                // updateSleepLable treats total time as minutes, so the bars read in hours on the
                // 0 to 12 axis; for example, 480 draws at 8.
                bars.add(new BarEntry(i, sleepList.get(i).getTotalTime() / 60));
            }
            BarDataSet set1;
            set1 = new BarDataSet(bars, "");
            set1.setColor(Color.parseColor("#9733ED"));
            set1.setBarBorderColor(Color.TRANSPARENT);
            set1.setValueTextSize(12F);
            set1.setDrawValues(false);
            BarData data = new BarData(set1);
            // The bar width is 0.25 of the one-unit spacing between entries.
            data.setBarWidth(0.25f); // set custom bar width
            barChart.setData(data);
        }

        //刷新
        barChart.notifyDataSetChanged();

    }

    /**
     * Seventy-five blank labels, indexed by the truncated x value, so day sleep positions 0
     * through 74 print nothing.
     */
    class DaySleepXValues extends ValueFormatter {
        public String[] XValues = {"", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", ""};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    /**
     * Cached pixel x positions for day mode, filled on the first day-mode call to
     * getSleepEveryPoint.
     */
    float[] sleepDayPoint;

    /**
     * In day mode, pixel positions come from each entry's getPointX and are cached in
     * sleepDayPoint after the first call. Later calls return that cache even if the chart or list
     * has changed, and they leave chartSleepBottomLineY untouched. In other modes, index i is
     * mapped at y 0 on every call.
     */
    private float[] getSleepEveryPoint(BarChart barChart) {
        MPPointD pointD = null;
        //各个点的位置
        float[] pointX = new float[sleepList.size()];

        if (dateType == 1) {
            if (sleepDayPoint != null) return sleepDayPoint;
            else {
                for (int i = 0; i < sleepList.size(); i++) {
                    pointD = barChart.getPixelForValues(sleepList.get(i).getPointX(), 0, YAxis.AxisDependency.LEFT);
                    pointX[i] = (float) pointD.x;
                }
                sleepDayPoint = pointX;
            }
        } else {
            for (int i = 0; i < sleepList.size(); i++) {
                pointD = barChart.getPixelForValues(i, 0, YAxis.AxisDependency.LEFT);
                pointX[i] = (float) pointD.x;
            }
        }
        chartSleepBottomLineY = (float) pointD.y;
        return pointX;
    }

    int totalDeep = 0;
    int totalLight = 0;
    int totalAwake = 0;
    /**
     * Day-mode bar entries, one list per sleep stage plus a matching cover list for each;
     * updateSleepChartView wraps every list in its own BarDataSet.
     */
    List<BarEntry> deepList = new ArrayList<>();
    List<BarEntry> lightList = new ArrayList<>();
    List<BarEntry> awakeList = new ArrayList<>();

    List<BarEntry> deepCoverList = new ArrayList<>();
    List<BarEntry> lightCoverList = new ArrayList<>();
    List<BarEntry> awakeCoverList = new ArrayList<>();

    /**
     * startPoint and endPoint bound the day sleep x axis, whose maximum is endPoint - startPoint +
     * 0.5.
     */
    float startPoint = 0;
    float endPoint = 0;
    float startX = 0;
    float pointX = 0;
    List<SleepStatisticsBean> sleepData = new ArrayList<>();

    /**
     * Appends one SleepModel for the given day, built from constant arguments that include 11 * 60
     * = 660. Because it calls add on curSleeps directly, curSleeps must already hold a list.
     */
    private void addTempDayDate(String day) {
        SleepModel sleepModel = new SleepModel(day,
                1, 1,
                "2022-02-14 22:00", "2022-02-15 09:00",
                4, 11 * 60, 0);
        curSleeps.add(sleepModel);
    }

    /**
     * Outside day mode, this sums total, deep, light and awake time over sleepList. It then turns
     * the total into a per-night average, dividing by validStep (nights with any sleep) or, in
     * year mode, by the last entry's getYearAvailableDay. Day mode instead takes the first entry's
     * values as they are, with days left at 1.
     */
    private void updateSleepLable() {

        float min = 0;
        float totalDeeps = 0F;
        float totalLights = 0F;
        float totalAwakes = 0F;
        float days = 1F;

        if (dateType != 1) {
            min = 0;
            totalDeeps = 0;
            totalLights = 0;
            totalAwakes = 0;
            int validStep = 0;
            for (int i = 0; i < sleepList.size(); i++) {
                min = min + sleepList.get(i).getTotalTime();
                totalDeeps = totalDeeps + sleepList.get(i).getTotalDeep();
                totalLights = totalLights + sleepList.get(i).getTotalLight();
                totalAwakes = totalAwakes + sleepList.get(i).getTotalAwake();
                if (sleepList.get(i).getTotalTime() != 0) {
                    validStep++;
                }
            }
            // The division is guarded: a nonzero total means at least one entry had nonzero time,
            // so validStep is at least 1. When the total is zero, days stays 1 and the labels show
            // "--".
            if (min != 0) {

                if (dateType == 4) {//年
                    float yearAvailableDay = sleepList.get(sleepList.size() - 1).getYearAvailableDay();
                    days = yearAvailableDay;
                    min = min / days;
                } else {
                    days = validStep;
                    min = min / days;
                }
            }
            // The start and end times only make sense for a single night, so they are hidden for
            // every period except the day.
            tvSleepStartTime.setVisibility(View.GONE);
            tvSleepEndTime.setVisibility(View.GONE);
        }
        else{
            tvSleepStartTime.setVisibility(View.VISIBLE);
            tvSleepEndTime.setVisibility(View.VISIBLE);
        }

        switch (dateType) {
            case 1:
                tvTimeSleep.setText(sleepList.get(0).getDay());


                // Day mode overwrites the zero-initialised sums with the first entry's own totals.
                min = sleepList.get(0).getTotalTime();
                totalDeeps = sleepList.get(0).getTotalDeep();
                totalLights = sleepList.get(0).getTotalLight();
                totalAwakes = sleepList.get(0).getTotalAwake();

                // Characters 11 through 15 are cut from the first session's start string and the
                // last session's end string, which is the hour-and-minute part for strings shaped
                // like those that addTempDayDate builds.
                tvSleepStartTime.setText(curSleeps.get(0).getSleepStartTime().substring(11, 16));
                tvSleepEndTime.setText(curSleeps.get(curSleeps.size() - 1).getSleepEndTime().substring(11, 16));
                break;
            case 2:
                tvTimeSleep.setText(sleepList.get(0).getDay().substring(5, 10) + "-" + (sleepList.get(sleepList.size() - 1).getDay().substring(5, 10)));

                break;
            case 3:
                tvTimeSleep.setText(sleepList.get(0).getDay().substring(0, 7));
                break;
            case 4:
                tvTimeSleep.setText(sleepList.get(0).getDay() + "-" + sleepList.get(sleepList.size() - 1).getDay());
                break;
        }
        // The average minutes are split into zero-padded hour and minute text; for example, 425
        // gives 7 hours and 5 minutes, shown as "07" and "05".
        if (min != 0) {
            int sleepMinute = (int) min;
            int hour = sleepMinute / 60;
            int minute = sleepMinute % 60;
            if (hour > 9) tvTotalHour.setText(hour + "");
            else tvTotalHour.setText("0" + hour);
            if (minute > 9) tvTotalMinute.setText(minute + "");
            else tvTotalMinute.setText("0" + minute);

            // Each stage total is divided by min × days, which rebuilds the whole-period total
            // from the average, so the percentages are shares of all sleep in the period. For
            // example, three nights totalling 1260 minutes with 420 deep give min 420 and days 3,
            // so 420 / 1260 × 100 prints "33". Locale.US fixes the digit style whatever the device
            // locale.
            String sleepDeep = String.format(Locale.US, "%.0f", totalDeeps / (min * days) * 100);
            tvSleepDeepPercent.setText(sleepDeep);
            String sleepLight = String.format(Locale.US, "%.0f", totalLights / (min * days) * 100);
            tvSleepLightPercent.setText(sleepLight);
            String sleepWake = String.format(Locale.US, "%.0f", totalAwakes / (min * days) * 100);
            tvSleepWakePercent.setText(sleepWake);
        } else {
            tvSleepDeepPercent.setText("--");
            tvSleepLightPercent.setText("--");
            tvSleepWakePercent.setText("--");
            tvTotalHour.setText("--");
            tvTotalMinute.setText("--");
        }
    }


    /****************************************************************************************************************/
    private void setupHrChartView(LineChart lineChart) {
        // Heart-rate chart styling. The left axis is fixed at 60 to 130 with six forced labels, a
        // tick every 14 (60, 74, 88, 102, 116, 130). updateHrChartView never changes these bounds.
        lineChart.getDescription().setEnabled(false);

        // 如果没有数据的时候，会显示这个，类似listview的emtpyview
        lineChart.setNoDataText("");
        // 可拖拽缩放
        lineChart.setTouchEnabled(true);

        lineChart.setDrawMarkers(true);

        lineChart.setDrawBorders(true);
        // 不允许拖拽
        lineChart.setDragEnabled(false);
        // 不允许缩放
        lineChart.setScaleEnabled(false);
        // 不允许双击放大
        lineChart.setDoubleTapToZoomEnabled(false);
        // 不允许Y轴缩放
        lineChart.setScaleYEnabled(false);
        // 设置背景图
        lineChart.setDrawGridBackground(false);
        //不显示多边框
        lineChart.setDrawBorders(false);

        lineChart.setPinchZoom(false);
        // 去掉下面图例显示
        Legend l = lineChart.getLegend();
        l.setEnabled(false);

        lineChart.setData(new LineData());
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setAxisMinimum(60);
        leftAxis.setAxisMaximum(130);
        leftAxis.enableGridDashedLine(2, 2, 0);
        leftAxis.setGridLineWidth(1.0F);
        leftAxis.setDrawGridLinesBehindData(false);
        leftAxis.setYOffset(-5F);
        leftAxis.setXOffset(-3F);

        //是否显示坐标轴的轴线
        leftAxis.setDrawAxisLine(true);
        //是否显示坐标轴的标签
        leftAxis.setDrawLabels(true);
        //是否显示坐标轴的网格,就是点与点之间细线
        leftAxis.setDrawGridLines(true);
        //是否显示0刻度线,这个刻度线和坐标轴是重合在一起的
        leftAxis.setDrawZeroLine(false);
        // 将两侧坐标显示到图标内侧
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        leftAxis.setTextSize(11);
        leftAxis.setEnabled(true);
        // 显示y坐标small/normal/large刻度数量
        leftAxis.setLabelCount(6, true);

        // 设置右边坐标轴不可见
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);

        /**
         *  X轴
         */
        XAxis xAxis = lineChart.getXAxis();
        // 设置x轴显示或不显示
        xAxis.setEnabled(true);

        xAxis.setDrawAxisLine(false);

        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11);
        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(2, 2, 0);

        xAxis.setGridLineWidth(1F);
        xAxis.setDrawGridLines(false);
        // 设置x轴lables显示在上方或下方
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * The x axis follows dateType exactly as on the step chart. The left axis keeps its fixed
     * setup range, so readings outside 60 to 130 fall outside the visible area.
     */
    private void updateHrChartView(LineChart lineChart) {
        lineChart.clearValues();
        XAxis xAxis = lineChart.getXAxis();
        YAxis leftAxis = lineChart.getAxisLeft();
        switch (dateType) {
            case 1:
                xAxis.setAxisMinimum(-2.9F);
                xAxis.setAxisMaximum(24.0F);
                xAxis.setLabelCount(9, false);
                xAxis.setValueFormatter(new DayXValues());
                break;
            case 2:
                xAxis.setAxisMinimum(-0.8F);
                xAxis.setAxisMaximum(6.8F);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new WeekXValues());
                break;
            case 3:
                xAxis.setAxisMinimum(-3.5F);
                xAxis.setAxisMaximum(hrList.size() - 1);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new MonthXValues());
                break;
            case 4:
                xAxis.setAxisMinimum(-1.3F);
                xAxis.setAxisMaximum(11.8F);
                xAxis.setLabelCount(12, false);
                xAxis.setValueFormatter(new YearXValues());
                break;
            default:
                break;
        }

        List<Entry> entries = new ArrayList<>();
        if (dateType == 1) {
            for (int i = 0; i < hrList.size(); i++) {
                // Day mode places each reading at its time of day in hours: 14:30 becomes 14 + 30
                // / 60 = 14.5, so points fall between the hourly labels.
                float point = hrList.get(i).getHour() + hrList.get(i).getMinute() / 60f;
                Entry entry = new Entry(point, hrList.get(i).getAverage());
                entries.add(entry);
            }
        } else {
            // Other periods plot one averaged point per list index, in line with the week, month
            // or year labels.
            for (int i = 0; i < hrList.size(); i++) {
                Entry entry = new Entry(i, hrList.get(i).getAverage());
                entries.add(entry);
            }
        }
        LineDataSet lineDataSet = new LineDataSet(entries, "");
        //设置数据线颜色
        lineDataSet.setColor(Color.parseColor("#FFD90009"));
        //设置线条宽度
        lineDataSet.setLineWidth(1F);
        //设置是否显示点
        lineDataSet.setDrawCircles(false);
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineDataSet.setDrawValues(false);
        //填充色
        lineDataSet.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.gradient_report_hr));
        lineDataSet.setFillAlpha(1);
        lineDataSet.setDrawFilled(true);
        LineData lineData = new LineData(lineDataSet);
        lineChart.setData(lineData);
        //刷新
        lineChart.notifyDataSetChanged();

    }

    float[] hrDayPoint;

    /**
     * Like getSleepEveryPoint, this caches day-mode positions in hrDayPoint, but it maps points at
     * y 60. That is the floor of the fixed heart-rate axis, so chartHrBottomLineY ends up as that
     * floor's pixel row.
     */
    private float[] getHrEveryPoint(LineChart lineChart) {
        MPPointD pointD = null;
        float[] pointX = new float[hrList.size()];

        if (dateType == 1) {
            if (hrDayPoint != null) return hrDayPoint;
            else {
                for (int i = 0; i < hrList.size(); i++) {
                    float hourF = hrList.get(i).getHour() + hrList.get(i).getMinute() / 60f;
                    pointD = lineChart.getPixelForValues(hourF, 60, YAxis.AxisDependency.LEFT);
                    pointX[i] = (float) pointD.x;
                }
                hrDayPoint = pointX;
            }
        } else {
            for (int i = 0; i < hrList.size(); i++) {
                pointD = lineChart.getPixelForValues(i, 60, YAxis.AxisDependency.LEFT);
                pointX[i] = (float) pointD.x;
            }
        }


        chartHrBottomLineY = (float) pointD.y;
        return pointX;
    }


    /**
     * Sets the period text from hrList, chooses a date range for dateType, and asks IbandDB for
     * that range's average, minimum and maximum. Week mode uses the first and last list days with
     * dots replaced by dashes; day, month and year use TimeUtil bounds. A maximum of 0 is taken to
     * mean no data, and all three fields then show "--".
     */
    private void updateHrLabel() {
        String startDate;
        String endDate;

        switch (dateType) {
            case 1:
                tvTimeHr.setText(hrList.get(0).getDay());
                startDate = TimeUtil.getTodayYMD();
                endDate = TimeUtil.getTodayYMD();
                break;
            case 2:
                tvTimeHr.setText(hrList.get(0).getDay().substring(5, 10) + "-" + (hrList.get(hrList.size() - 1).getDay().substring(5, 10)));
                startDate = hrList.get(0).getDay().replace(".", "-");
                endDate = hrList.get(hrList.size() - 1).getDay().replace(".", "-");
                break;
            case 3:
                tvTimeHr.setText(hrList.get(0).getDay().substring(0, 7));
                startDate = TimeUtil.getFirstDayOfMonth();
                endDate = TimeUtil.getLastDayOfMonth();
                break;
            case 4:
                tvTimeHr.setText(hrList.get(0).getDay() + "-" + hrList.get(hrList.size() - 1).getDay());
                startDate = TimeUtil.getFirstDayOfYear();
                endDate = TimeUtil.getTodayYMD();
                break;
            default:
                startDate = "";
                endDate = "";
        }
        int average = IbandDB.getInstance().getHrAverageWithDate(startDate, endDate);
        int min = IbandDB.getInstance().getHrMinWithDate(startDate, endDate);
        int max = IbandDB.getInstance().getHrMaxWithDate(startDate, endDate);
        if (max != 0) {
            tvHrMax.setText(max + "");
            tvHrMin.setText(min + "");
            tvHrAverage.setText(average + "");
        } else {
            tvHrMax.setText("--");
            tvHrMin.setText("--");
            tvHrAverage.setText("--");
        }
    }

    /*****************************************************************************************************/
    private void setupBpChartView(LineChart lineChart) {
        // Blood-pressure styling. The left axis is fixed at 60 to 140 with six forced labels, a
        // tick every 16 (60, 76, 92, 108, 124, 140).
        lineChart.getDescription().setEnabled(false);

        // 如果没有数据的时候，会显示这个，类似listview的emtpyview
        lineChart.setNoDataText("");
        // 可拖拽缩放
        lineChart.setTouchEnabled(true);

        lineChart.setDrawMarkers(true);

        lineChart.setDrawBorders(true);
        // 不允许拖拽
        lineChart.setDragEnabled(false);
        // 不允许缩放
        lineChart.setScaleEnabled(false);
        // 不允许双击放大
        lineChart.setDoubleTapToZoomEnabled(false);
        // 不允许Y轴缩放
        lineChart.setScaleYEnabled(false);
        // 设置背景图
        lineChart.setDrawGridBackground(false);
        //不显示多边框
        lineChart.setDrawBorders(false);

        lineChart.setPinchZoom(false);
        // 去掉下面图例显示
        Legend l = lineChart.getLegend();
        l.setEnabled(false);

        lineChart.setData(new LineData());
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setAxisMinimum(60);
        leftAxis.setAxisMaximum(140);
        leftAxis.enableGridDashedLine(2, 2, 0);
        leftAxis.setGridLineWidth(1.0F);
        leftAxis.setDrawGridLinesBehindData(false);
        leftAxis.setYOffset(-5F);
        leftAxis.setXOffset(-3F);

        //是否显示坐标轴的轴线
        leftAxis.setDrawAxisLine(true);
        //是否显示坐标轴的标签
        leftAxis.setDrawLabels(true);
        //是否显示坐标轴的网格,就是点与点之间细线
        leftAxis.setDrawGridLines(true);
        //是否显示0刻度线,这个刻度线和坐标轴是重合在一起的
        leftAxis.setDrawZeroLine(false);
        // 将两侧坐标显示到图标内侧
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        leftAxis.setTextSize(11);
        leftAxis.setEnabled(true);
        // 显示y坐标small/normal/large刻度数量
        leftAxis.setLabelCount(6, true);

        // 设置右边坐标轴不可见
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);

        /**
         *  X轴
         */
        XAxis xAxis = lineChart.getXAxis();
        // 设置x轴显示或不显示
        xAxis.setEnabled(true);

        xAxis.setDrawAxisLine(false);

        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11);
        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(2, 2, 0);

        xAxis.setGridLineWidth(1F);
        xAxis.setDrawGridLines(false);
        // 设置x轴lables显示在上方或下方
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * Builds two lines, one from getAverageHp and one from getAverageLp, on the shared x layout
     * for dateType. How they are drawn depends on the period: coloured lines in day mode, dots
     * alone otherwise.
     */
    private void updateBpChartView(LineChart lineChart) {
        lineChart.clearValues();
        XAxis xAxis = lineChart.getXAxis();
        YAxis leftAxis = lineChart.getAxisLeft();
        switch (dateType) {
            case 1:
                xAxis.setAxisMinimum(-2.9F);
                xAxis.setAxisMaximum(24.0F);
                xAxis.setLabelCount(9, false);
                xAxis.setValueFormatter(new DayXValues());
                break;
            case 2:
                xAxis.setAxisMinimum(-0.8F);
                xAxis.setAxisMaximum(6.8F);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new WeekXValues());
                break;
            case 3:
                xAxis.setAxisMinimum(-3.5F);
                xAxis.setAxisMaximum(bpList.size() - 1);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new MonthXValues());
                break;
            case 4:
                xAxis.setAxisMinimum(-1.3F);
                xAxis.setAxisMaximum(11.8F);
                xAxis.setLabelCount(12, false);
                xAxis.setValueFormatter(new YearXValues());
                break;
            default:
                break;
        }

        List<Entry> entriesHp = new ArrayList<>();
        List<Entry> entriesLp = new ArrayList<>();
        if (dateType == 1) {
            // In day mode, a reading is plotted only when getAverageHp is nonzero, and its Lp
            // point is added under the same condition, so both lists always have equal length.
            // recentIndex keeps the last plotted reading.
            int bpCount = 0;
            int recentIndex = 0;
            for (int i = 0; i < bpList.size(); i++) {
                float point = bpList.get(i).getHour() + bpList.get(i).getMinute() / 60f;


                if (bpList.get(i).getAverageHp() != 0) {
                    bpCount++;
                    // BarEntry extends Entry, so these instances go into a LineDataSet like plain
                    // entries.
                    Entry entry1 = new BarEntry(point, bpList.get(i).getAverageHp());
                    entriesHp.add(entry1);
                    Entry entry2 = new BarEntry(point, bpList.get(i).getAverageLp());
                    entriesLp.add(entry2);
                    recentIndex = i;
                }

            }
            // 只有一个点时补一个相邻点，使曲线可以画出
            if (bpCount == 1) {
                // For example, a single reading at 8.5 gets a copy at 8.7, which is 0.2 x-units or
                // 12 minutes later, with the same Hp and Lp values.
                float point2 = bpList.get(recentIndex).getHour() + bpList.get(recentIndex).getMinute() / 60f;
                point2 = point2 + 0.2f;
                Entry entry1 = new BarEntry(point2, bpList.get(recentIndex).getAverageHp());
                entriesHp.add(entry1);
                Entry entry2 = new BarEntry(point2, bpList.get(recentIndex).getAverageLp());
                entriesLp.add(entry2);
            }

        } else {
            // Outside day mode, every entry is plotted at its index, including those whose
            // averages are zero.
            for (int i = 0; i < bpList.size(); i++) {
                Entry entry1 = new BarEntry(i, bpList.get(i).getAverageHp());
                entriesHp.add(entry1);
                Entry entry2 = new BarEntry(i, bpList.get(i).getAverageLp());
                entriesLp.add(entry2);

            }
        }

        // Both lines start transparent with filled circles. Only the day case below switches to
        // coloured lines without circles, so the other periods show dots alone.
        LineDataSet lineDataSetHp = new LineDataSet(entriesHp, "");
        //设置数据线颜色
        lineDataSetHp.setColor(Color.TRANSPARENT);
        //设置线条宽度
        lineDataSetHp.setLineWidth(1F);
        lineDataSetHp.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        //设置是否显示点
        lineDataSetHp.setDrawCircles(true);
        lineDataSetHp.setCircleColor(Color.parseColor("#FFFFD200"));
        lineDataSetHp.setDrawCircleHole(false);
        lineDataSetHp.setDrawValues(false);

        LineDataSet lineDataSetLp = new LineDataSet(entriesLp, "");
        //设置数据线颜色
        lineDataSetLp.setColor(Color.TRANSPARENT);
        //设置线条宽度
        lineDataSetLp.setLineWidth(1F);
        lineDataSetLp.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        //设置是否显示点
        lineDataSetLp.setDrawCircles(true);
        lineDataSetLp.setCircleColor(Color.parseColor("#FF00CDDF"));
        lineDataSetLp.setDrawCircleHole(false);
        lineDataSetLp.setDrawValues(false);


        // The circle radius stays 0 in day mode, where circles are off, and is 5 for week, 3 for
        // month and 4 for year.
        float radius = 0;
        switch (dateType) {
            case 1:
                lineDataSetHp.setDrawCircles(false);
                lineDataSetLp.setDrawCircles(false);
                lineDataSetHp.setColor(Color.parseColor("#FFFFD200"));
                lineDataSetLp.setColor(Color.parseColor("#FF00CDDF"));
                break;
            case 2:
                radius = 5F;
                break;
            case 3:
                radius = 3F;
                break;
            case 4:
                radius = 4F;
                break;
            default:
                break;
        }
        lineDataSetHp.setCircleRadius(radius);
        lineDataSetLp.setCircleRadius(radius);

        // The Hp set is added first and the Lp set second, so Lp is later in the data set order.
        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(lineDataSetHp);
        dataSets.add(lineDataSetLp);
        LineData lineData = new LineData(dataSets);
        lineChart.setData(lineData);
        //刷新
        lineChart.notifyDataSetChanged();

    }

    float[] bpDayPoint;

    /**
     * Day-mode positions are cached in bpDayPoint the same way as for heart rate, and all points
     * are mapped at y 60, the axis floor.
     */
    private float[] getBpEveryPoint(LineChart lineChart) {
        MPPointD pointD = null;
        float[] pointX = new float[bpList.size()];
        if (dateType == 1) {
            if (bpDayPoint != null) return bpDayPoint;
            else {
                for (int i = 0; i < bpList.size(); i++) {
                    float hourF = bpList.get(i).getHour() + bpList.get(i).getMinute() / 60f;
                    pointD = lineChart.getPixelForValues(hourF, 60, YAxis.AxisDependency.LEFT);
                    pointX[i] = (float) pointD.x;
                }
                bpDayPoint = pointX;
            }
        } else {
            for (int i = 0; i < bpList.size(); i++) {
                pointD = lineChart.getPixelForValues(i, 60, YAxis.AxisDependency.LEFT);
                pointX[i] = (float) pointD.x;
            }
        }

        chartBpBottomLineY = (float) pointD.y;
        return pointX;
    }

    /**
     * The date range is chosen as in updateHrLabel. A zero Hp average counts as no data, and both
     * fields then show "--" without checking the Lp average.
     */
    private void updateBpLabel() {
        String startDate;
        String endDate;
        switch (dateType) {
            case 1:
                tvTimeBp.setText(bpList.get(0).getDay());
                startDate = TimeUtil.getTodayYMD();
                endDate = TimeUtil.getTodayYMD();
                break;
            case 2:
                tvTimeBp.setText(bpList.get(0).getDay().substring(5, 10) + "-" + (bpList.get(bpList.size() - 1).getDay().substring(5, 10)));
                startDate = bpList.get(0).getDay().replace(".", "-");
                endDate = bpList.get(bpList.size() - 1).getDay().replace(".", "-");
                break;
            case 3:
                tvTimeBp.setText(bpList.get(0).getDay().substring(0, 7));
                startDate = TimeUtil.getFirstDayOfMonth();
                endDate = TimeUtil.getLastDayOfMonth();
                break;
            case 4:
                tvTimeBp.setText(bpList.get(0).getDay() + "-" + bpList.get(bpList.size() - 1).getDay());
                startDate = TimeUtil.getFirstDayOfYear();
                endDate = TimeUtil.getTodayYMD();
                break;
            default:
                startDate = "";
                endDate = "";
        }
        int average_hp = IbandDB.getInstance().getBpHpAverageWithDate(startDate, endDate);
        int average_lp = IbandDB.getInstance().getBpLpAverageWithDate(startDate, endDate);
        if (average_hp != 0) {
            tvHp.setText(average_hp + "");
            tvLp.setText(average_lp + "");
        } else {
            tvHp.setText("--");
            tvLp.setText("--");
        }
    }

    /******************************************************************************************/
    private void setupBoChartView(LineChart lineChart) {
        // Blood-oxygen styling. The left axis is fixed at 60 to 110 with six forced labels, a tick
        // every 10.
        lineChart.getDescription().setEnabled(false);

        // 如果没有数据的时候，会显示这个，类似listview的emtpyview
        lineChart.setNoDataText("");
        // 可拖拽缩放
        lineChart.setTouchEnabled(true);

        lineChart.setDrawMarkers(true);

        lineChart.setDrawBorders(true);
        // 不允许拖拽
        lineChart.setDragEnabled(false);
        // 不允许缩放
        lineChart.setScaleEnabled(false);
        // 不允许双击放大
        lineChart.setDoubleTapToZoomEnabled(false);
        // 不允许Y轴缩放
        lineChart.setScaleYEnabled(false);
        // 设置背景图
        lineChart.setDrawGridBackground(false);
        //不显示多边框
        lineChart.setDrawBorders(false);

        lineChart.setPinchZoom(false);
        // 去掉下面图例显示
        Legend l = lineChart.getLegend();
        l.setEnabled(false);

        lineChart.setData(new LineData());
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setAxisMinimum(60);
        leftAxis.setAxisMaximum(110);
        leftAxis.enableGridDashedLine(2, 2, 0);
        leftAxis.setGridLineWidth(1.0F);
        leftAxis.setDrawGridLinesBehindData(false);
        leftAxis.setYOffset(-5F);
        leftAxis.setXOffset(-3F);

        //是否显示坐标轴的轴线
        leftAxis.setDrawAxisLine(true);
        //是否显示坐标轴的标签
        leftAxis.setDrawLabels(true);
        //是否显示坐标轴的网格,就是点与点之间细线
        leftAxis.setDrawGridLines(true);
        //是否显示0刻度线,这个刻度线和坐标轴是重合在一起的
        leftAxis.setDrawZeroLine(false);
        // 将两侧坐标显示到图标内侧
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        leftAxis.setTextSize(11);
        leftAxis.setEnabled(true);
        // 显示y坐标small/normal/large刻度数量
        leftAxis.setLabelCount(6, true);

        // 设置右边坐标轴不可见
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);

        /**
         *  X轴
         */
        XAxis xAxis = lineChart.getXAxis();
        // 设置x轴显示或不显示
        xAxis.setEnabled(true);

        xAxis.setDrawAxisLine(false);

        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11);
        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(2, 2, 0);

        xAxis.setGridLineWidth(1F);
        xAxis.setDrawGridLines(false);
        // 设置x轴lables显示在上方或下方
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * Same shape as updateHrChartView but drawn from boList with its own colour and fill drawable;
     * the left axis keeps the fixed 60 to 110 range.
     */
    private void updateBoChartView(LineChart lineChart) {
        lineChart.clearValues();
        XAxis xAxis = lineChart.getXAxis();
        YAxis leftAxis = lineChart.getAxisLeft();
        switch (dateType) {
            case 1:
                xAxis.setAxisMinimum(-2.9F);
                xAxis.setAxisMaximum(24.0F);
                xAxis.setLabelCount(9, false);
                xAxis.setValueFormatter(new DayXValues());
                break;
            case 2:
                xAxis.setAxisMinimum(-0.8F);
                xAxis.setAxisMaximum(6.8F);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new WeekXValues());
                break;
            case 3:
                xAxis.setAxisMinimum(-3.5F);
                xAxis.setAxisMaximum(boList.size() - 1);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new MonthXValues());
                break;
            case 4:
                xAxis.setAxisMinimum(-1.3F);
                xAxis.setAxisMaximum(11.8F);
                xAxis.setLabelCount(12, false);
                xAxis.setValueFormatter(new YearXValues());
                break;
            default:
                break;
        }

        List<Entry> entries = new ArrayList<>();
        if (dateType == 1) {
            for (int i = 0; i < boList.size(); i++) {
                // Day mode uses the same hour-fraction x as heart rate; 06:45 becomes 6.75.
                float point = boList.get(i).getHour() + boList.get(i).getMinute() / 60f;
                Entry entry = new Entry(point, boList.get(i).getAverage());
                entries.add(entry);
            }
        } else {
            for (int i = 0; i < boList.size(); i++) {
                Entry entry = new Entry(i, boList.get(i).getAverage());
                entries.add(entry);
            }
        }

        LineDataSet lineDataSet = new LineDataSet(entries, "");
        //设置数据线颜色
        lineDataSet.setColor(Color.parseColor("#FFFF3600"));
        //设置线条宽度
        lineDataSet.setLineWidth(1F);
        //设置是否显示点
        lineDataSet.setDrawCircles(false);
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineDataSet.setDrawValues(false);
        //填充色
        lineDataSet.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.gradient_report_bo));
        lineDataSet.setFillAlpha(1);
        lineDataSet.setDrawFilled(true);

        LineData lineData = new LineData(lineDataSet);

        lineChart.setData(lineData);
        //刷新
        lineChart.notifyDataSetChanged();

    }

    float[] boDayPoint;

    /**
     * Day-mode positions are cached in boDayPoint after the first call, and chartBoBottomLineY is
     * the pixel row of value 60.
     */
    private float[] getBoEveryPoint(LineChart lineChart) {
        //各个点的位置
        MPPointD pointD = null;
        float[] pointX = new float[boList.size()];
        if (dateType == 1) {
            if (boDayPoint != null) return boDayPoint;
            else {
                for (int i = 0; i < boList.size(); i++) {
                    float hourF = boList.get(i).getHour() + boList.get(i).getMinute() / 60f;
                    pointD = lineChart.getPixelForValues(hourF, 60, YAxis.AxisDependency.LEFT);
                    pointX[i] = (float) pointD.x;
                }
                boDayPoint = pointX;
            }
        } else {
            for (int i = 0; i < boList.size(); i++) {
                pointD = lineChart.getPixelForValues(i, 60, YAxis.AxisDependency.LEFT);
                pointX[i] = (float) pointD.x;
            }
        }

        chartBoBottomLineY = (float) pointD.y;
        return pointX;
    }

    /**
     * Same range choice as updateHrLabel, but querying IbandDB's blood-oxygen average, minimum and
     * maximum; a maximum of 0 shows "--" in all three fields.
     */
    private void updateBoLabel() {
        String startDate;
        String endDate;
        switch (dateType) {
            case 1:
                tvTimeBo.setText(boList.get(0).getDay());
                startDate = TimeUtil.getTodayYMD();
                endDate = TimeUtil.getTodayYMD();
                break;
            case 2:
                tvTimeBo.setText(boList.get(0).getDay().substring(5, 10) + "-" + (boList.get(boList.size() - 1).getDay().substring(5, 10)));
                startDate = boList.get(0).getDay().replace(".", "-");
                endDate = boList.get(boList.size() - 1).getDay().replace(".", "-");
                break;
            case 3:
                tvTimeBo.setText(boList.get(0).getDay().substring(0, 7));
                startDate = TimeUtil.getFirstDayOfMonth();
                endDate = TimeUtil.getLastDayOfMonth();
                break;
            case 4:
                tvTimeBo.setText(boList.get(0).getDay() + "-" + boList.get(boList.size() - 1).getDay());
                startDate = TimeUtil.getFirstDayOfYear();
                endDate = TimeUtil.getTodayYMD();
                break;
            default:
                startDate = "";
                endDate = "";
        }
        int average = IbandDB.getInstance().getBoAverageWithDate(startDate, endDate);
        int min = IbandDB.getInstance().getBoMinWithDate(startDate, endDate);
        int max = IbandDB.getInstance().getBoMaxWithDate(startDate, endDate);
        if (max != 0) {
            tvBoMax.setText(max + "");
            tvBoMin.setText(min + "");
            tvBoAverage.setText(average + "");
        } else {
            tvBoMax.setText("--");
            tvBoMin.setText("--");
            tvBoAverage.setText("--");
        }
    }

}
