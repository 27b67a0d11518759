/*
 * Shows a year of health records from IbandDB as five charts (steps, sleep, heart rate, blood
 * pressure and blood oxygen), each with summary text views beside it. After initVariables
 * configures every chart it posts event 7042. onBackgroundEvent, which EventBus runs on a
 * background thread, loads the year lists and posts 7046 unless isExit is set. onEventMainThread
 * then copies the period lists chosen by dateType into the display lists and schedules one message
 * on each of five main-looper handlers. Each handler retries every 100 ms until its display list
 * is non-empty, then rebuilds its chart and labels. onDestroyView sets isExit and removes pending
 * handler messages, which ends that retrying.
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
 * Keeps all chart state in fields: per-period source lists, the display lists copied from them,
 * the pixel y of each chart's bottom line, and cached day-layout x positions for three of the line
 * charts.
 */
public class HealthReportYearFragment extends BaseEventFragment {
    private static final String TAG = "MainActivity";
    @BindView(R.id.tv_step_target)
    TextView tvStepTarget;
    @BindView(R.id.tv_target_label)
    TextView tvTargetLabel;
    @BindView(R.id.tv_step)
    TextView tvStep;
    @BindView(R.id.line_chart_step)
    LineChart lineChartStep;
    @BindView(R.id.tv_time_step)
    TextView tvTimeStep;
    @BindView(R.id.slider_view_step)
    SliderView sliderViewStep;
    @BindView(R.id.tv_total_hour)
    TextView tvTotalHour;
    @BindView(R.id.tv_total_minute)
    TextView tvTotalMinute;
    @BindView(R.id.bar_chart_sleep)
    BarChart barChartSleep;
    @BindView(R.id.tv_time_sleep)
    TextView tvTimeSleep;
    @BindView(R.id.slider_view_sleep)
    SliderView sliderViewSleep;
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
    @BindView(R.id.tv_hr_max)
    TextView tvHrMax;
    @BindView(R.id.tv_hr_min)
    TextView tvHrMin;
    @BindView(R.id.tv_hr_average)
    TextView tvHrAverage;
    @BindView(R.id.line_chart_hr)
    LineChart lineChartHr;
    @BindView(R.id.tv_time_hr)
    TextView tvTimeHr;
    @BindView(R.id.slider_view_hr)
    SliderView sliderViewHr;
    @BindView(R.id.tv_hp)
    TextView tvHp;
    @BindView(R.id.tv_lp)
    TextView tvLp;
    @BindView(R.id.line_chart_bp)
    LineChart lineChartBp;
    @BindView(R.id.tv_time_bp)
    TextView tvTimeBp;
    @BindView(R.id.slider_view_bp)
    SliderView sliderViewBp;
    @BindView(R.id.tv_bo_max)
    TextView tvBoMax;
    @BindView(R.id.tv_bo_min)
    TextView tvBoMin;
    @BindView(R.id.tv_bo_average)
    TextView tvBoAverage;
    @BindView(R.id.line_chart_bo)
    LineChart lineChartBo;
    @BindView(R.id.tv_time_bo)
    TextView tvTimeBo;
    @BindView(R.id.slider_view_bo)
    SliderView sliderViewBo;


    /**
     * Daily step goal read in initVariables. updateStepLabel shows it only in the day layout; the
     * other layouts overwrite the same text view with an average.
     */
    private int target;
    private LoadDialog loadDialog;

    /**
     * year is passed to each of the five ...ByYear queries in onBackgroundEvent and is read when
     * the 7042 event is handled.
     */
    private int day = 0, week = 0, month = 0, year = 0;
    // 1: day, 2: week, 3: month, 4: year
    private int dateType = 4;//默认展示年数据图表
    /**
     * Display lists like this one are what the handlers, chart builders and label updaters read,
     * and each 7046 event replaces them with copies of the period lists that dateType selects.
     * WeekXValues also reads stepList, so the week labels on every chart come from the step rows.
     */
    private List<StepStatisticsBean> stepList = new ArrayList<>();
    /**
     * Per-period source lists. onBackgroundEvent assigns the year lists from IbandDB, and
     * onEventMainThread copies from whichever set matches dateType.
     */
    private List<StepStatisticsBean> stepDayList = new ArrayList<>();
    private List<StepStatisticsBean> stepWeekList = new ArrayList<>();
    private List<StepStatisticsBean> stepMonthList = new ArrayList<>();
    private List<StepStatisticsBean> stepYearList = new ArrayList<>();
    private int selectColor = Color.parseColor("#FF00993E");
    private int unSelectColor = Color.parseColor("#FF000000");
    private int recentPoint = 0;
    /**
     * Pixel y of the last point that getEveryPoint converts at step value 0, which is the plot's
     * bottom edge while the left axis starts at 0.
     */
    private float chartBottomLineY;
    /**
     * Base bar width in x units for the day sleep layout; updateSleepChartView multiplies it by
     * 1.9, giving about 0.0317.
     */
    private float barWith = 0.016666668f;

    /**
     * sleepList gates sleepHandler and feeds the non-day bars and updateSleepLable; the day bar
     * layout draws from deepList, lightList and awakeList instead.
     */
    private List<SleepStatisticsBean> sleepList = new ArrayList<>();
    private List<SleepStatisticsBean> sleepDayList = new ArrayList<>();
    private List<SleepStatisticsBean> sleepWeekList = new ArrayList<>();
    private List<SleepStatisticsBean> sleepMonthList = new ArrayList<>();
    private List<SleepStatisticsBean> sleepYearList = new ArrayList<>();
    private float chartSleepBottomLineY;

    /**
     * Heart rate rows use the same BoStatisticsBean type as oxygen rows; both charts read
     * getAverage, getHour, getMinute and getDay from it.
     */
    private List<BoStatisticsBean> hrList = new ArrayList<>();
    private List<BoStatisticsBean> hrDayList = new ArrayList<>();
    private List<BoStatisticsBean> hrWeekList = new ArrayList<>();
    private List<BoStatisticsBean> hrMonthList = new ArrayList<>();
    private List<BoStatisticsBean> hrYearList = new ArrayList<>();
    private float chartHrBottomLineY;

    private List<BpStatisticsBean> bpList = new ArrayList<>();
    private List<BpStatisticsBean> bpDayList = new ArrayList<>();
    private List<BpStatisticsBean> bpWeekList = new ArrayList<>();
    private List<BpStatisticsBean> bpMonthList = new ArrayList<>();
    private List<BpStatisticsBean> bpYearList = new ArrayList<>();
    private float chartBpBottomLineY;

    private List<BoStatisticsBean> boList = new ArrayList<>();
    private List<BoStatisticsBean> boDayList = new ArrayList<>();
    private List<BoStatisticsBean> boWeekList = new ArrayList<>();
    private List<BoStatisticsBean> boMonthList = new ArrayList<>();
    private List<BoStatisticsBean> boYearList = new ArrayList<>();
    private float chartBoBottomLineY;


    /**
     * updateSleepLable declares locals with these same names, so its sums neither read nor write
     * these fields.
     */
    int totalDeep = 0, totalLight = 0, totalAwake = 0;
    /**
     * Bar entries for the day sleep layout; each list becomes one colored data set in
     * updateSleepChartView.
     */
    List<BarEntry> deepList = new ArrayList<>();
    List<BarEntry> lightList = new ArrayList<>();
    List<BarEntry> awakeList = new ArrayList<>();

    /**
     * Entries for three white data sets that come after the colored ones in the day BarData, so
     * their bars are painted over colored bars at the same x.
     */
    List<BarEntry> deepCoverList = new ArrayList<>();
    List<BarEntry> lightCoverList = new ArrayList<>();
    List<BarEntry> awakeCoverList = new ArrayList<>();
    /**
     * Cached pixel x positions for the day layout. Once getHrEveryPoint, getBpEveryPoint or
     * getBoEveryPoint fills one, later calls return it unchanged, even if the display list has
     * changed since.
     */
    float[] hrDayPoint;
    float[] sleepDayPoint;
    float[] bpDayPoint;
    float[] boDayPoint;
    /**
     * In the day sleep layout, when curSleeps has entries, the x maximum is endPoint minus
     * startPoint plus 0.5; for example 0 and 11 give 11.5.
     */
    float startPoint = 0.0f;
    float endPoint = 0.0f;
    float startX = 0;
    float pointX = 0;
    List<SleepStatisticsBean> sleepData = new ArrayList<>();
    /**
     * Sleep records for the day layout. updateSleepLable reads the start of the first record and
     * the end of the last, and addTempDayDate appends to it. It must therefore be non-null, and
     * non-empty before the day label is built.
     */
    List<SleepModel> curSleeps;
    /**
     * Set false when the view is inflated and true in onDestroyView; the background loader checks
     * it so that a query finishing late does not post 7046 for a destroyed view.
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
     * Inflates the report layout, binds the views into the fields above and returns the root,
     * which is also stored in the inherited root field.
     */
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_health_report, container, false);
        // Binding must come before anything touches the @BindView fields.
        ButterKnife.bind(this, root);
        // Reset here so that a view recreated after onDestroyView lets the loader post its result
        // again.
        isExit = false;

        return root;
    }



    @Override
    protected void initVariables() {
        // The charts are configured before event 7042 is posted, so the axes and placeholder data
        // exist before any handler builds data sets.
        setupStepChartView(lineChartStep);
        setupSleepChartView(barChartSleep);
        setupHrChartView(lineChartHr);
        setupBpChartView(lineChartBp);
        setupBoChartView(lineChartBo);

        // Handled by onBackgroundEvent on a background thread, which loads the year data and
        // answers with 7046.
        EventBus.getDefault().post(new EventMessage(7042));

        // 10000 is passed as the default. The goal is shown as is until updateStepLabel replaces
        // this text.
        target = (int) SPUtil.get(mContext, "data_setting_target_step", 10000);
        tvStepTarget.setText(target + "");

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the loader from posting 7046 for this view.
        isExit = true;
        // Removing the what-0 messages ends the 100 ms retry loops. Without this, a handler whose
        // list stayed empty would keep rescheduling itself and later update views of a destroyed
        // layout.
        stepHandler.removeMessages(0);
        sleepHandler.removeMessages(0);
        hrHandler.removeMessages(0);
        bpHandler.removeMessages(0);
        boHandler.removeMessages(0);
    }

    @Override
    protected void initListener() {

    }


    // HERE WE HANDLE THE EVENT APPEARED FROM OTHER PLACE
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {

        // 7046 is posted by onBackgroundEvent once the year lists are loaded. The display lists
        // are cleared and then replaced by copies, so a display list is never the same object as a
        // period list, and clearing it on the next event leaves the source rows intact.
        if (eventMessage.getWhat() == 7046) {
            stepList.clear();
            hrList.clear();
            bpList.clear();
            boList.clear();

            // dateType selects the period set. If no case matched, the cleared lists would stay
            // empty and their handlers would keep retrying.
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
                    stepList = new ArrayList<>(stepMonthList);//获取对应的数据
                    sleepList = new ArrayList<>(sleepMonthList);
                    hrList = new ArrayList<>(hrMonthList);
                    bpList = new ArrayList<>(bpMonthList);
                    boList = new ArrayList<>(boMonthList);
                    break;
                case 4:
                    stepList = new ArrayList<>(stepYearList);//获取对应的数据
                    sleepList = new ArrayList<>(sleepYearList);
                    hrList = new ArrayList<>(hrYearList);
                    bpList = new ArrayList<>(bpYearList);
                    boList = new ArrayList<>(boYearList);
                    break;
            }

            // Each handler runs after 100 ms on the main looper, and one whose list is still empty
            // posts itself again, so the five charts update independently as soon as their data is
            // present.
            stepHandler.sendEmptyMessageDelayed(0, 100);
            sleepHandler.sendEmptyMessageDelayed(0, 100);
            hrHandler.sendEmptyMessageDelayed(0, 100);
            bpHandler.sendEmptyMessageDelayed(0, 100);
            boHandler.sendEmptyMessageDelayed(0, 100);
        }
    }

    /**
     * ThreadMode.ASYNC makes EventBus run this on a background thread, which keeps the five
     * IbandDB year queries off the main thread. The list fields written here are read by the
     * main-thread subscriber after the 7046 post.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onBackgroundEvent(EventMessage event) {
        if (event.getWhat() == 7042) {
            //获取当前界面数据
            stepYearList = IbandDB.getInstance().getStepsByYear(year, mContext);
            // Each query replaces the field with the list IbandDB returns rather than filling the
            // existing list.
            sleepYearList = IbandDB.getInstance().getSleepByYear(year, mContext);

            hrYearList = IbandDB.getInstance().getHeartRateByYear(year, mContext);
            bpYearList = IbandDB.getInstance().getBloodPressureByYear(year, mContext);
            boYearList = IbandDB.getInstance().getBloodOxygenByYear(year, mContext);

            //通知主界面后台数据获取完毕
            if (!isExit) {
                // Hands control back to onEventMainThread, which copies these lists into the
                // display lists.
                EventBus.getDefault().post(new EventMessage(7046));
            }
        }
    }


    /**
     * Converts each step index to a pixel x on the left-axis scale at value 0; for example, 12
     * rows give 12 x positions. The list must be non-empty, because chartBottomLineY is taken from
     * the last conversion after the loop.
     */
    private float[] getEveryPoint(LineChart chart) {
        float[] everyPointX = new float[stepList.size()];
        MPPointD pixelForValues = null;
        for (int i = 0; i < stepList.size(); i++) {
            pixelForValues = chart.getPixelForValues(i, 0f, YAxis.AxisDependency.LEFT);
            everyPointX[i] = (float) pixelForValues.x;
        }
        chartBottomLineY = (float) pixelForValues.y;

        return everyPointX;
    }

    /**
     * Main-looper handler that redraws the step chart and its labels. Every message sent to it
     * uses what 0, the value onDestroyView removes.
     */
    public Handler stepHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            //更新步数图表  无数据则延时重置
            if (stepList.size() == 0) {
                // An empty list means the data has not arrived yet, so this retries in 100 ms
                // until it does or the view is destroyed.
                stepHandler.sendEmptyMessageDelayed(0, 100);
            } else {
                updateStepChartView(lineChartStep);
                updateStepLabel();
            }
        }
    };

    /**
     * Rebuilds the step line from stepList. It clears the old values, sets the x range, label
     * count and formatter for dateType, adds one entry per row at x = index and y = step sum, and
     * rescales the left axis to the largest sum.
     */
    private void updateStepChartView(LineChart lineChart) {
        lineChart.clearValues();
        // X axis
        int maxSteps = 0;
        XAxis xAxis = lineChart.getXAxis();
        YAxis yAxisLeft = lineChart.getAxisLeft();
        switch (dateType) {
            case 1:
                // The negative minimums leave space left of index 0, where the inside-chart y
                // labels sit. The day layout spans 24 hours with 9 labels.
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
                // The month maximum follows the row count, for example 30 rows give 29, so the
                // last day sits at the right edge.
                xAxis.setAxisMaximum(stepList.size() - 1);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new MonthXValues());
                break;
            case 4:
                // The year layout spans indices 0 to 11 with 12 labels from YearXValues.
                xAxis.setAxisMinimum(-1.3f);
                xAxis.setAxisMaximum(11.8f);
                xAxis.setLabelCount(12, false);
                xAxis.setValueFormatter(new YearXValues());
                break;
        }

        List<Entry> values = new ArrayList<>();

        for (int i = 0; i < stepList.size(); i++) {
            values.add(new Entry(i, stepList.get(i).getStepSum()));
            if (stepList.get(i).getStepSum() > maxSteps) {
                maxSteps = stepList.get(i).getStepSum();
            }
        }
        //根据当前步数刷新y轴最大值
        if (maxSteps != 0) {
            // Integer division rounds the maximum down to a hundred, and 100 more is added as
            // headroom: 12345 becomes 123, then 12300, then 12400.
            yAxisLeft.setAxisMaximum(100 + maxSteps / 100 * 100);
        } else {
            // All-zero data falls back to the same 10000 maximum that setupStepChartView sets.
            yAxisLeft.setAxisMaximum(10000);
        }
        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(values, "");
        set1.setColor(Color.parseColor("#FF2BDEC9"));
        set1.setLineWidth(1f);
        set1.setDrawCircles(false);
        // The curve is smoothed horizontally; circles and value text are off, so only the curve
        // and its fill are drawn.
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setDrawValues(false);

        // The filled area under the curve uses the gradient_report_step drawable.
        set1.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.gradient_report_step));
        set1.setFillAlpha(1);
        set1.setDrawFilled(true);

        // A new LineData replaces the setup placeholder on every update, and notifyDataSetChanged
        // makes the chart recompute from it.
        lineChart.setData(new LineData(set1));
        lineChart.notifyDataSetChanged();

    }

    /**
     * One-time configuration with no description, legend, drag, zoom or pinch. It uses the left
     * axis only, with labels inside the plot, and puts the x labels at the bottom with no vertical
     * grid lines. An empty LineData gives the chart data to hold before the first update, and the
     * empty no-data text hides the library's placeholder message.
     */
    private void setupStepChartView(LineChart lineChart) {
        // no description text
        lineChart.getDescription().setEnabled(false);
        lineChart.setNoDataText("");

        // enable touch gestures
        lineChart.setTouchEnabled(true);
        lineChart.setDrawMarkers(true);
        lineChart.setDrawBorders(true);

        // disable scaling and dragging
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);

        lineChart.setScaleYEnabled(false);

        lineChart.setDrawGridBackground(false);
        // This later call leaves borders off, overriding the earlier setDrawBorders(true).
        lineChart.setDrawBorders(false);

        lineChart.setPinchZoom(false);

        lineChart.getLegend().setEnabled(false);

        // add data
        lineChart.setData(new LineData());

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        // Initial range is 0 to 10000; updateStepChartView replaces the maximum from the data.
        leftAxis.setAxisMaximum(10000f);
        leftAxis.enableGridDashedLine(2f, 2f, 0f);
        leftAxis.setGridLineWidth(1f);
        leftAxis.setDrawGridLinesBehindData(false);
        leftAxis.setYOffset(-5f);
        leftAxis.setXOffset(-3f);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));//网络背景虚线
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        leftAxis.setTextSize(11f);//设置字体大小


        leftAxis.setEnabled(true);

        // Forces exactly 6 evenly spaced labels: 0, 2000 … 10000 here, or 0, 2480 … 12400 after a
        // rescale to 12400.
        leftAxis.setLabelCount(6, true);

        // disable dual axis (only use leftAxis axis)
        lineChart.getAxisRight().setEnabled(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);//设置字体大小

        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(2f, 2f, 0f);
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * Hour labels for the day layout. The float x is truncated toward zero to an index, so 5.7
     * gives 5 and "05:00". The result indexes the array directly, so only values whose truncation
     * falls in 0 to 24 map to a label.
     */
    class DayXValues extends ValueFormatter {
        public String[] XValues = new String[]{"00:00", "01:00", "02:00", "03:00", "04:00",
                "05:00", "06:00", "07:00", "08:00", "09:00", "10:00", "11:00", "12:00",
                "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00",
                "21:00", "22:00", "23:00", "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    class WeekXValues extends ValueFormatter {
        // x axis labels show the weekday of each entry

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // Truncation goes toward zero, so −0.8 maps to row 0 and 6.8 to row 6.
            int valueIndex = (int) value;
            if (valueIndex > 6) {
                return "";
            } else {
                // The label is getWeek of the step row at that index, whichever chart is using
                // this formatter.
                return stepList.get((int) value).getWeek();
            }

        }
    }

    class MonthXValues extends ValueFormatter {
        public String[] XValues = new String[]{"1", "2", "3", "4", "5", "6", "7",
                "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19",
                "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // A negative truncated index gives an empty label: −3.2 becomes −3 and gives "", while
            // 14.6 becomes 14 and gives "15". Index 31 or more has no entry.
            int valueIndex = (int) value;
            if (valueIndex < 0) {
                return "";
            } else {
                return XValues[(int) value];
            }
        }
    }

    class YearXValues extends ValueFormatter {
        public String[] XValues = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // Month numbers 1 to 12; 11.8 truncates to 11 and shows "12".
            int valueIndex = (int) value;
            if (valueIndex < 0) {
                return "";
            } else {
                return XValues[(int) value];
            }
        }
    }

    /**
     * Fills the period text and the large number under the step chart. It reads row 0 and the last
     * row, so stepList must be non-empty, which stepHandler checks before calling it.
     */
    private void updateStepLabel() {

        // Sums the step totals and counts rows with a non-zero sum, for use as an average divisor.
        int totalSteps = 0, avaliableDay = 0;
        for (int i = 0; i < stepList.size(); i++) {
            totalSteps = totalSteps + stepList.get(i).getStepSum();
            if (stepList.get(i).getStepSum() != 0) {
                avaliableDay = avaliableDay + 1;
            }
        }
        // The day layout shows the goal. Week and month show an average over days that have steps;
        // for example, 21000 steps over 3 non-zero days of 7 gives 7000. The year layout averages
        // over calendar days.
        switch (dateType) {
            case 1:
                tvTimeStep.setText(stepList.get(0).getDay());
                tvTargetLabel.setText(getString(R.string.hint_target_step));
                tvStepTarget.setText(target + "");
                break;
            case 2:
                // Characters 5 through 9 of the first and last day strings, so each string must be
                // at least 10 characters long.
                tvTimeStep.setText(stepList.get(0).getDay().substring(5, 10) + "-" + stepList.get(stepList.size() - 1).getDay().substring(5, 10));
                tvTargetLabel.setText(getString(R.string.hint_average_daily_steps));
                if (totalSteps != 0) {
                    tvStepTarget.setText(totalSteps / avaliableDay + "");
                } else {
                    tvStepTarget.setText("--");
                }
                break;
            case 3:
                // The first seven characters of the first day string name the month.
                tvTimeStep.setText(stepList.get(0).getDay().substring(0, 7));
                tvTargetLabel.setText(getString(R.string.hint_average_daily_steps));
                if (totalSteps != 0) {
                    tvStepTarget.setText(totalSteps / avaliableDay + "");
                } else {
                    tvStepTarget.setText("--");
                }
                break;
            case 4:
                // The divisor is the number of days from the first day of the year to today, as
                // computed by IbandDB; for example, 200000 steps over 40 days gives 5000.
                int daysFromStartToToday = IbandDB.getInstance().getTotalDaysWithDate(TimeUtil.getFirstDayOfYear(), TimeUtil.getTodayYMD());
                tvTimeStep.setText(stepList.get(0).getDay() + "-" + stepList.get(stepList.size() - 1).getDay());
                tvTargetLabel.setText(getString(R.string.hint_average_daily_steps));
                if (totalSteps != 0) {
                    tvStepTarget.setText(totalSteps / daysFromStartToToday + "");
                } else {
                    tvStepTarget.setText("--");
                }
                break;

        }

        // Shows the total steps, or "--" when the sum is zero.
        if (totalSteps != 0) {
            tvStep.setText(totalSteps + "");
        } else {
            tvStep.setText("--");
        }


    }


    /**
     * Same retry pattern as stepHandler, keyed on sleepList.
     */
    public Handler sleepHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            //更新睡眠图表  无数据则延时重置
            if (sleepList.size() == 0) {
                sleepHandler.sendEmptyMessageDelayed(0, 100);
            } else {
                updateSleepChartView(barChartSleep);
                updateSleepLable();
            }
        }
    };

    /**
     * Same configuration as the step chart, but on a BarChart and with no y maximum here;
     * updateSleepChartView sets the y range for each layout.
     */
    private void setupSleepChartView(BarChart barChart) {
        // no description text
        barChart.getDescription().setEnabled(false);
        barChart.setNoDataText("");

        // enable touch gestures
        barChart.setTouchEnabled(true);
        barChart.setDrawMarkers(true);

        // disable scaling and dragging
        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.setDoubleTapToZoomEnabled(false);

        barChart.setScaleYEnabled(false);

        barChart.setDrawGridBackground(false);
        barChart.setDrawBorders(false);

        barChart.setPinchZoom(false);

        //是否显示图例 左下角数据信息
        barChart.getLegend().setEnabled(false);

        // add data
        barChart.setData(new BarData());

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        leftAxis.enableGridDashedLine(2f, 2f, 0f);
        leftAxis.setGridLineWidth(1f);
        leftAxis.setDrawGridLinesBehindData(false);
        leftAxis.setYOffset(-5f);
        leftAxis.setXOffset(-3f);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));//网络背景虚线
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        leftAxis.setTextSize(11f);//设置字体大小

        leftAxis.setEnabled(true);

        // disable dual axis (only use leftAxis axis)
        barChart.getAxisRight().setEnabled(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);//设置字体大小
        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(2f, 2f, 0f);
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * Rebuilds the sleep bars. The day layout stacks six data sets from the stage and cover lists
     * on a fixed 0 to 3 y axis with blank labels. The other layouts draw one bar per sleepList row
     * on a 0 to 12 axis.
     */
    private void updateSleepChartView(BarChart barChart) {
        barChart.clearValues();

        // X axis


        YAxis yAxisLeft = barChart.getAxisLeft();
        XAxis xAxis = barChart.getXAxis();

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
        }

        // The day branch overrides the x range set by case 1 above and picks it from curSleeps.
        if (dateType == 1) {
            yAxisLeft.setLabelCount(4, true);
            // Shifts the y labels. The non-day branch resets the offsets to −5 and −3, so
            // switching layouts does not keep this value.
            yAxisLeft.setYOffset(-30f);
            yAxisLeft.setAxisMaximum(3f);
            yAxisLeft.setValueFormatter(new DayYValues());

            if ((curSleeps != null && curSleeps.size() != 0)) {
                xAxis.setAxisMinimum(-0.8012345f);
                // Spans the recorded sleep with 0.5 of margin; with no records, a fixed −0.8 to
                // 11.5 range is used.
                xAxis.setAxisMaximum((float) ((endPoint - startPoint) + 0.5));
            } else {
                xAxis.setAxisMinimum(-0.8012345f);
                xAxis.setAxisMaximum(11.5f);
            }

            // create a dataset and give it a type
            BarDataSet set1 = new BarDataSet(deepList, "");
            set1.setColor(Color.parseColor("#FF9733ED"));//深睡眠
            set1.setBarBorderColor(Color.TRANSPARENT);
            set1.setDrawValues(false);

            // create a dataset and give it a type
            BarDataSet set2 = new BarDataSet(lightList, "");
            set2.setColor(Color.parseColor("#FFD742C4"));//浅睡眠
            set2.setBarBorderColor(Color.TRANSPARENT);
            set2.setDrawValues(false);

            // create a dataset and give it a type
            BarDataSet set3 = new BarDataSet(awakeList, "");//清醒
            set3.setColor(Color.parseColor("#FFFF8875"));
            set3.setBarBorderColor(Color.TRANSPARENT);
            set3.setDrawValues(false);

            // create a dataset and give it a type
            BarDataSet set4 = new BarDataSet(deepCoverList, "");
            set4.setColor(Color.parseColor("#FFFFFFFF"));
            set4.setBarBorderColor(Color.TRANSPARENT);
            set4.setDrawValues(false);

            // create a dataset and give it a type
            BarDataSet set5 = new BarDataSet(lightCoverList, "");
            set5.setColor(Color.parseColor("#FFFFFFFF"));
            set5.setBarBorderColor(Color.TRANSPARENT);
            set5.setDrawValues(false);

            // create a dataset and give it a type
            BarDataSet set6 = new BarDataSet(awakeCoverList, "");
            set6.setColor(Color.parseColor("#FFFFFFFF"));
            set6.setBarBorderColor(Color.TRANSPARENT);
            set6.setDrawValues(false);

            // Data sets are drawn in this order: awake, light, deep, then the white covers for
            // deep, awake and light. Later sets paint over earlier ones at the same x.
            BarData barData = new BarData(set3, set2, set1, set4, set6, set5);

            // Day bars are 1.9 times barWith wide, about 0.0317 x units.
            barData.setBarWidth(barWith * 1.9f);
            barChart.setData(barData);
        } else {
            // Drops the day's blank-label formatter so the axis falls back to the library's
            // numeric labels.
            yAxisLeft.setValueFormatter(null);
            yAxisLeft.setLabelCount(7, true);
            yAxisLeft.setAxisMinimum(0f);
            // A range of 0 to 12 with 7 forced labels puts lines at 0, 2, 4 … 12.
            yAxisLeft.setAxisMaximum(12f);

            yAxisLeft.setYOffset(-5f);
            yAxisLeft.setXOffset(-3f);


            List<BarEntry> entryList = new ArrayList<>();
            for (int i = 0; i < sleepList.size(); i++) {
                // Bar height is total time divided by 60, so 450 gives 7.5; updateSleepLable
                // splits the same total with / 60 and % 60.
                entryList.add(new BarEntry(i, sleepList.get(i).getTotalTime() / 60f));
            }

            // create a dataset and give it a type
            BarDataSet set1 = new BarDataSet(entryList, "");
            set1.setColor(Color.parseColor("#9733ED"));
            set1.setBarBorderColor(Color.TRANSPARENT);
            set1.setValueTextSize(12f);
            set1.setDrawValues(false);

            BarData barData = new BarData(set1);

            // Non-day bars are 0.25 x units wide, centred on each integer index.
            barData.setBarWidth(0.25f);
            barChart.setData(barData);
        }

        barChart.notifyDataSetChanged();

    }

    /**
     * Blank labels for the day sleep x axis. The truncated value indexes the array, so it must
     * stay within the array's length.
     */
    class DaySleepXValues extends ValueFormatter {
        public String[] XValues = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", ""};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    /**
     * Four blank labels to match the four forced labels on the 0 to 3 day y axis; values 0, 1, 2
     * and 3 each index one entry.
     */
    class DayYValues extends ValueFormatter {
        public String[] YValues = new String[]{"", "", "", ""};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return YValues[(int) value];
        }
    }

    //统计之后的数据更新睡眠时间各个状态以及时间的label
    private void updateSleepLable() {
        // Computes the duration and stage shares shown under the sleep chart. Outside the day
        // layout it sums the totals and stage times over all rows and counts the rows with a
        // non-zero total.
        float totalSleep = 0, totalDeep = 0, totalLight = 0, totalAwake = 0;
        int avaliableDay = 0;
        if (dateType != 1) {
            for (int i = 0; i < sleepList.size(); i++) {
                totalSleep = totalSleep + (sleepList.get(i).getTotalTime());
                totalDeep = totalDeep + (sleepList.get(i).getTotalDeep());
                totalLight = totalLight + (sleepList.get(i).getTotalLight());
                totalAwake = totalAwake + (sleepList.get(i).getTotalAwake());
                //有数据的天数
                if (sleepList.get(i).getTotalTime() != 0) {
                    avaliableDay = avaliableDay + 1;
                }
            }
            if (totalSleep != 0) {
                float sleepSum = totalSleep;
                // The year divisor comes from getYearAvailableDay of the last row; week and month
                // divide by the count of rows with sleep.
                if (dateType == 4) {
                    totalSleep = totalSleep / sleepList.get(sleepList.size() - 1).getYearAvailableDay();
                } else {
                    totalSleep = totalSleep / avaliableDay;
                }
                // Each stage total is scaled by the same factor as the overall total, so its share
                // stays the same. For example, 3 rows totalling 1200 with 300 deep average to 400,
                // and deep becomes 300 × 400 / 1200 = 100, which is 25%.
                totalDeep = totalDeep * totalSleep / sleepSum;
                totalLight = totalLight * totalSleep / sleepSum;
                totalAwake = totalAwake * totalSleep / sleepSum;
            }

            // Start and end times appear only in the day layout.
            tvSleepStartTime.setVisibility(View.GONE);
            tvSleepEndTime.setVisibility(View.GONE);
        } else {
            tvSleepStartTime.setVisibility(View.VISIBLE);
            tvSleepEndTime.setVisibility(View.VISIBLE);
        }
        switch (dateType) {
            case 1:
                tvTimeSleep.setText(sleepList.get(0).getDay());
                // The day layout takes its totals straight from the first row, replacing the sums
                // above.
                totalSleep = sleepList.get(0).getTotalTime();
                totalAwake = sleepList.get(0).getTotalAwake();
                totalLight = sleepList.get(0).getTotalLight();
                totalDeep = sleepList.get(0).getTotalDeep();
                // Characters 11 through 15 of the first start time and the last end time, so
                // curSleeps must be non-empty and these strings at least 16 characters long.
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

        }

        if (totalSleep != 0) {
            // The float is truncated first: 455.7 becomes 455, which gives 7 hours and 35 minutes.
            int hours = (int) totalSleep / 60;
            int minutes = (int) totalSleep % 60;
            // Single digits get a leading zero, so 7 and 35 show as "07" and "35".
            if (hours > 9) {
                tvTotalHour.setText(hours + "");
            } else {
                tvTotalHour.setText("0" + hours);
            }

            if (minutes > 9) {
                tvTotalMinute.setText(minutes + "");
            } else {
                tvTotalMinute.setText("0" + minutes);
            }
            // Each stage is shown as a rounded percent of the total, so 100 of 400 gives "25".
            // Locale.US keeps the digit format independent of the device locale.
            tvSleepDeepPercent.setText(String.format(Locale.US, "%.0f", (totalDeep / totalSleep) * 100f));
            tvSleepLightPercent.setText(String.format(Locale.US, "%.0f", (totalLight / totalSleep) * 100f));
            tvSleepWakePercent.setText(String.format(Locale.US, "%.0f", (totalAwake / totalSleep) * 100f));

        } else {
            // A zero total shows "--" in all five fields.
            tvSleepDeepPercent.setText("--");
            tvSleepLightPercent.setText("--");
            tvSleepWakePercent.setText("--");

            tvTotalHour.setText("--");
            tvTotalMinute.setText("--");
        }

    }

    /**
     * Appends one SleepModel for the given date, with fixed time strings and fixed numeric fields,
     * one of which is 11 * 60 = 660. curSleeps must already hold a list.
     */
    private void addTempDayDate(String date) {
        SleepModel sleepModel = new SleepModel(
                date,
                1,
                1,
                "2022-02-14 22:00",
                "2022-02-15 09:00",
                4,
                11 * 60,
                0
        );

        curSleeps.add(sleepModel);
    }


    /**
     * Same retry pattern as stepHandler, keyed on hrList.
     */
    public Handler hrHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            //更新心率图表  无数据则延时重置
            if (hrList.size() == 0) {
                hrHandler.sendEmptyMessageDelayed(0, 100);
            } else {
                updateHrChartView(lineChartHr);
                updateHrLabel();
            }
        }
    };

    /**
     * Same configuration as the step chart, with a fixed y range of 60 to 130.
     */
    private void setupHrChartView(LineChart lineChart) {
        // no description text
        lineChart.getDescription().setEnabled(false);
        lineChart.setNoDataText("");

        // enable touch gestures
        lineChart.setTouchEnabled(true);
        lineChart.setDrawMarkers(true);
        lineChart.setDrawBorders(true);

        // disable scaling and dragging
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);

        lineChart.setScaleYEnabled(false);

        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(false);

        lineChart.setPinchZoom(false);

        lineChart.getLegend().setEnabled(false);

        // add data
        lineChart.setData(new LineData());

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setAxisMinimum(60f);
        leftAxis.setAxisMaximum(130f);
        leftAxis.enableGridDashedLine(2f, 2f, 0f);
        leftAxis.setGridLineWidth(1f);
        leftAxis.setDrawGridLinesBehindData(false);
        leftAxis.setYOffset(-5f);
        leftAxis.setXOffset(-3f);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));//网络背景虚线
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        leftAxis.setTextSize(11f);//设置字体大小


        leftAxis.setEnabled(true);

        // Six forced labels over 60 to 130 fall every 14: 60, 74, 88, 102, 116 and 130.
        leftAxis.setLabelCount(6, true);

        // disable dual axis (only use leftAxis axis)
        lineChart.getAxisRight().setEnabled(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);//设置字体大小

        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(2f, 2f, 0f);
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

    }

    /**
     * Rebuilds the heart rate line. Unlike the step chart, the y range is not changed here and
     * stays at 60 to 130 from setup.
     */
    private void updateHrChartView(LineChart lineChart) {
        lineChart.clearValues();
        // X axis

        XAxis xAxis = lineChart.getXAxis();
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
        }

        List<Entry> values = new ArrayList<>();


        if (dateType == 1) {
            for (int i = 0; i < hrList.size(); i++) {
                // The day layout places each row at hour + minute / 60 on the 24-hour axis, so
                // 14:30 becomes 14.5.
                float curPoint = (float) hrList.get(i).getHour() + (float) hrList.get(i).getMinute() / 60f;
                values.add(new Entry(curPoint, (float) hrList.get(i).getAverage()));

            }
        } else {
            for (int i = 0; i < hrList.size(); i++) {
                // The other layouts place each row at its index, to match the index-based label
                // formatters.
                values.add(new Entry(i, (float) hrList.get(i).getAverage()));
            }
        }


        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(values, "");
        set1.setColor(Color.parseColor("#FFD90009"));//hr value
        set1.setLineWidth(1f);
        set1.setDrawCircles(false);
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setDrawValues(false);
//渐变色的bg
        set1.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.gradient_report_hr));
        set1.setFillAlpha(1);
        set1.setDrawFilled(true);

        lineChart.setData(new LineData(set1));
        lineChart.notifyDataSetChanged();

    }

    /**
     * Converts each row's x to pixels at y 60, the axis minimum, and stores that pixel y in
     * chartHrBottomLineY. The list must be non-empty when it computes, because the y is taken from
     * the last conversion.
     */
    private float[] getHrEveryPoint(LineChart chart) {
        float[] everyPointX = new float[hrList.size()];
        MPPointD pixelForValues = null;
        if (dateType == 1) {
            // A cached day array is returned as it is, and on that path chartHrBottomLineY is not
            // refreshed.
            if (hrDayPoint != null) {
                return hrDayPoint;
            }
            for (int i = 0; i < hrList.size(); i++) {
                pixelForValues = chart.getPixelForValues((float) hrList.get(i).getHour() + (float) hrList.get(i).getMinute() / 60f, 60f, YAxis.AxisDependency.LEFT);
                everyPointX[i] = (float) pixelForValues.x;
            }
            hrDayPoint = everyPointX;
        } else {
            for (int i = 0; i < hrList.size(); i++) {
                pixelForValues = chart.getPixelForValues(i, 60f, YAxis.AxisDependency.LEFT);
                everyPointX[i] = (float) pixelForValues.x;
            }
        }
        chartHrBottomLineY = (float) pixelForValues.y;
        return everyPointX;
    }

    /**
     * Shows the period text from hrList, then asks IbandDB for the average, minimum and maximum
     * over a date range chosen by dateType. These queries run on the main thread, because
     * hrHandler uses the main looper.
     */
    private void updateHrLabel() {

        String startDate = "", endDate = "";
        switch (dateType) {
            case 1:
                tvTimeHr.setText(hrList.get(0).getDay());

                // The day range is today to today from TimeUtil, independent of the dates in
                // hrList.
                startDate = (TimeUtil.getTodayYMD());
                endDate = TimeUtil.getTodayYMD();
                break;
            case 2:
                tvTimeHr.setText(hrList.get(0).getDay().substring(5, 10) + "-" + hrList.get(hrList.size() - 1).getDay().substring(5, 10));

                // The week range uses the first and last row days with "." replaced by "-".
                startDate = (hrList.get(0).getDay().replace(".", "-"));
                endDate = hrList.get(hrList.size() - 1).getDay().replace(".", "-");
                break;
            case 3:
                tvTimeHr.setText(hrList.get(0).getDay().substring(0, 7));
                // The month range is TimeUtil's current month and the year range is the start of
                // the year to today; neither uses the year field.
                startDate = (TimeUtil.getFirstDayOfMonth());
                endDate = TimeUtil.getLastDayOfMonth();
                break;
            case 4:
                tvTimeHr.setText(hrList.get(0).getDay() + "-" + hrList.get(hrList.size() - 1).getDay());

                startDate = (TimeUtil.getFirstDayOfYear());
                endDate = TimeUtil.getTodayYMD();
                break;

        }

        int hrAverage = IbandDB.getInstance().getHrAverageWithDate(startDate, endDate);

        int hrMin = IbandDB.getInstance().getHrMinWithDate(startDate, endDate);
        int hrMax = IbandDB.getInstance().getHrMaxWithDate(startDate, endDate);
        // A zero maximum is treated as no readings and shows "--" for all three values.
        if (hrMax != 0) {
            tvHrMax.setText(hrMax + "");
            tvHrMin.setText(hrMin + "");
            tvHrAverage.setText(hrAverage + "");

        } else {
            tvHrMax.setText("--");
            tvHrMin.setText("--");
            tvHrAverage.setText("--");
        }

    }


    /**
     * Same retry pattern as stepHandler, keyed on bpList.
     */
    public Handler bpHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            //更新血压图表  无数据则延时重置
            if (bpList.size() == 0) {
                bpHandler.sendEmptyMessageDelayed(0, 100);
            } else {
                updateBpChartView(lineChartBp);
                updateBpLabel();
            }
        }
    };

    /**
     * Same configuration as the heart rate chart, with a fixed y range of 60 to 140.
     */
    private void setupBpChartView(LineChart lineChart) {
        // no description text
        lineChart.getDescription().setEnabled(false);
        lineChart.setNoDataText("");

        // enable touch gestures
        lineChart.setTouchEnabled(true);
        lineChart.setDrawMarkers(true);
        lineChart.setDrawBorders(true);

        // disable scaling and dragging
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);

        lineChart.setScaleYEnabled(false);

        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(false);

        lineChart.setPinchZoom(false);

        lineChart.getLegend().setEnabled(false);

        // add data
        lineChart.setData(new LineData());

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setAxisMinimum(60f);
        leftAxis.setAxisMaximum(140f);
        leftAxis.enableGridDashedLine(2f, 2f, 0f);
        leftAxis.setGridLineWidth(1f);
        leftAxis.setDrawGridLinesBehindData(false);
        leftAxis.setYOffset(-5f);
        leftAxis.setXOffset(-3f);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));//网络背景虚线
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        leftAxis.setTextSize(11f);//设置字体大小


        leftAxis.setEnabled(true);

        // Six forced labels over 60 to 140 fall every 16: 60, 76, 92, 108, 124 and 140.
        leftAxis.setLabelCount(6, true);

        // disable dual axis (only use leftAxis axis)
        lineChart.getAxisRight().setEnabled(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);//设置字体大小

        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(2f, 2f, 0f);
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

    }

    /**
     * Rebuilds two series from bpList that share their x positions: Hp from getAverageHp and Lp
     * from getAverageLp. The y range stays at 60 to 140 from setup.
     */
    private void updateBpChartView(LineChart lineChart) {
        lineChart.clearValues();
        // X axis

        XAxis xAxis = lineChart.getXAxis();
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
        }

        List<Entry> valuesHp = new ArrayList<>();
        List<Entry> valuesLp = new ArrayList<>();


        if (dateType == 1) {
            int pointCount = 0, drawIndex = 0;
            for (int i = 0; i < bpList.size(); i++) {
                float curPoint = (float) bpList.get(i).getHour() + (float) bpList.get(i).getMinute() / 60f;

                // The day layout skips rows whose Hp average is 0 and remembers the index of the
                // last row it keeps.
                if (bpList.get(i).getAverageHp() != 0) {
                    pointCount++;
                    valuesHp.add(new BarEntry(curPoint, bpList.get(i).getAverageHp()));
                    valuesLp.add(new BarEntry(curPoint, bpList.get(i).getAverageLp()));

                    drawIndex = i;
                }

            }
            // a single point draws no line, so add a second one right after it
            if (pointCount == 1) {
                // For example, hour 8 and minute 15 give 8.25, so the copy sits at 8.45 with the
                // same Hp and Lp values.
                float curPoint = (float) bpList.get(drawIndex).getHour() + (float) bpList.get(drawIndex).getMinute() / 60f;
                valuesHp.add(new BarEntry(curPoint + 0.2f, bpList.get(drawIndex).getAverageHp()));
                valuesLp.add(new BarEntry(curPoint + 0.2f, bpList.get(drawIndex).getAverageLp()));
            }

        } else {
            // The other layouts keep every row, zeros included, at x = index.
            for (int i = 0; i < bpList.size(); i++) {
                valuesHp.add(new BarEntry(i, (float) bpList.get(i).getAverageHp()));
                valuesLp.add(new BarEntry(i, (float) bpList.get(i).getAverageLp()));

            }
        }


        // create a dataset and give it a type
        LineDataSet setHp = new LineDataSet(valuesHp, "");
        // Lines are transparent outside the day layout, so only the colored circles show; case 1
        // below turns the circles off and colors the lines instead.
        setHp.setColor(Color.TRANSPARENT);//bp value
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

        // Circle radius for each layout; the day layout keeps 0, where circles are off anyway.
        float radius = 0f;
        switch (dateType) {
            case 2:
                radius = 5f;
                break;
            case 3:
                radius = 3f;
                break;
            case 4:
                radius = 4f;
                break;
            case 1:
                setHp.setDrawCircles(false);
                setLp.setDrawCircles(false);
                setHp.setColor(Color.parseColor("#FFFFD200"));
                setLp.setColor(Color.parseColor("#FF00CDDF"));
                break;
        }
        setHp.setCircleRadius(radius);
        setLp.setCircleRadius(radius);

// create LineDataSet.
        List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(setHp);
        dataSets.add(setLp);

        // create LineData
        LineData data = new LineData(dataSets);
// Now good to go set this lineData object to the chart
        lineChart.setData(data);

        lineChart.notifyDataSetChanged();
    }

    /**
     * Same as getHrEveryPoint but over bpList; it caches bpDayPoint and writes chartBpBottomLineY.
     */
    private float[] getBpEveryPoint(LineChart chart) {
        float[] everyPointX = new float[bpList.size()];
        MPPointD pixelForValues = null;
        if (dateType == 1) {
            if (bpDayPoint != null) {
                return bpDayPoint;
            }
            for (int i = 0; i < bpList.size(); i++) {
                pixelForValues = chart.getPixelForValues((float) bpList.get(i).getHour() + (float) bpList.get(i).getMinute() / 60f, 60f, YAxis.AxisDependency.LEFT);
                everyPointX[i] = (float) pixelForValues.x;
            }
            bpDayPoint = everyPointX;
        } else {
            for (int i = 0; i < bpList.size(); i++) {
                pixelForValues = chart.getPixelForValues(i, 60f, YAxis.AxisDependency.LEFT);
                everyPointX[i] = (float) pixelForValues.x;
            }

        }
        chartBpBottomLineY = (float) pixelForValues.y;
        return everyPointX;
    }

    /**
     * Uses the same date ranges as updateHrLabel. The Hp and Lp averages come from IbandDB, and a
     * zero Hp average shows "--" for both.
     */
    private void updateBpLabel() {

        String startDate = "", endDate = "";
        switch (dateType) {
            case 1:
                tvTimeBp.setText(bpList.get(0).getDay());

                startDate = (TimeUtil.getTodayYMD());
                endDate = TimeUtil.getTodayYMD();
                break;
            case 2:
                tvTimeBp.setText(bpList.get(0).getDay().substring(5, 10) + "-" + bpList.get(bpList.size() - 1).getDay().substring(5, 10));
                startDate = (bpList.get(0).getDay().replace(".", "-"));
                endDate = bpList.get(bpList.size() - 1).getDay().replace(".", "-");
                break;
            case 3:
                tvTimeBp.setText(bpList.get(0).getDay().substring(0, 7));
                startDate = (TimeUtil.getFirstDayOfMonth());
                endDate = TimeUtil.getLastDayOfMonth();
                break;
            case 4:
                tvTimeBp.setText(bpList.get(0).getDay() + "-" + bpList.get(bpList.size() - 1).getDay());
                startDate = (TimeUtil.getFirstDayOfYear());
                endDate = TimeUtil.getTodayYMD();
                break;

        }

        int hpAverage = IbandDB.getInstance().getBpHpAverageWithDate(startDate, endDate);
        int lpAverage = IbandDB.getInstance().getBpLpAverageWithDate(startDate, endDate);

        if (hpAverage != 0) {
            tvHp.setText(hpAverage + "");
            tvLp.setText(lpAverage + "");

        } else {
            tvHp.setText("--");
            tvLp.setText("--");
        }

    }

    /**
     * Same retry pattern as stepHandler, keyed on boList.
     */
    public Handler boHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            //更新血氧图表  无数据则延时重置
            if (boList.size() == 0) {
                boHandler.sendEmptyMessageDelayed(0, 100);
            } else {
                updateBoChartView(lineChartBo);
                updateBoLabel();
            }
        }
    };

    /**
     * Same configuration as the heart rate chart, with a fixed y range of 60 to 110.
     */
    private void setupBoChartView(LineChart lineChart) {
        // no description text
        lineChart.getDescription().setEnabled(false);
        lineChart.setNoDataText("");

        // enable touch gestures
        lineChart.setTouchEnabled(true);
        lineChart.setDrawMarkers(true);
        lineChart.setDrawBorders(true);

        // disable scaling and dragging
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);

        lineChart.setScaleYEnabled(false);

        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(false);

        lineChart.setPinchZoom(false);

        lineChart.getLegend().setEnabled(false);

        // add data
        lineChart.setData(new LineData());

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setAxisMinimum(60f);
        leftAxis.setAxisMaximum(110f);
        leftAxis.enableGridDashedLine(2f, 2f, 0f);
        leftAxis.setGridLineWidth(1f);
        leftAxis.setDrawGridLinesBehindData(false);
        leftAxis.setYOffset(-5f);
        leftAxis.setXOffset(-3f);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));//网络背景虚线
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        leftAxis.setTextSize(11f);//设置字体大小


        leftAxis.setEnabled(true);

        // Six forced labels over 60 to 110 fall every 10: 60, 70, 80, 90, 100 and 110.
        leftAxis.setLabelCount(6, true);

        // disable dual axis (only use leftAxis axis)
        lineChart.getAxisRight().setEnabled(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);//设置字体大小

        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(2f, 2f, 0f);
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

    }

    /**
     * Same construction as updateHrChartView but over boList, with the y axis left at 60 to 110
     * and its own gradient fill.
     */
    private void updateBoChartView(LineChart lineChart) {
        lineChart.clearValues();
        // X axis

        XAxis xAxis = lineChart.getXAxis();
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
        }

        List<Entry> values = new ArrayList<>();


        if (dateType == 1) {
            for (int i = 0; i < boList.size(); i++) {
                // The day layout uses hour + minute / 60 as x, so 6:45 becomes 6.75; the other
                // layouts use the row index.
                float curPoint = (float) boList.get(i).getHour() + (float) boList.get(i).getMinute() / 60f;
                values.add(new Entry(curPoint, (float) boList.get(i).getAverage()));

            }
        } else {
            for (int i = 0; i < boList.size(); i++) {
                values.add(new Entry(i, (float) boList.get(i).getAverage()));
            }
        }


        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(values, "");
        set1.setColor(Color.parseColor("#FFFF3600"));//bo value
        set1.setLineWidth(1f);
        set1.setDrawCircles(false);
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setDrawValues(false);
//渐变色的bg
        set1.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.gradient_report_bo));
        set1.setFillAlpha(1);
        set1.setDrawFilled(true);

        lineChart.setData(new LineData(set1));
        lineChart.notifyDataSetChanged();

    }

    /**
     * Same as getHrEveryPoint but over boList; it caches boDayPoint and writes chartBoBottomLineY.
     */
    private float[] getBoEveryPoint(LineChart chart) {
        float[] everyPointX = new float[boList.size()];
        MPPointD pixelForValues = null;
        if (dateType == 1) {
            if (boDayPoint != null) {
                return boDayPoint;
            }
            for (int i = 0; i < boList.size(); i++) {
                pixelForValues = chart.getPixelForValues((float) boList.get(i).getHour() + (float) boList.get(i).getMinute() / 60f, 60f, YAxis.AxisDependency.LEFT);
                everyPointX[i] = (float) pixelForValues.x;
            }
            boDayPoint = everyPointX;
        } else {
            for (int i = 0; i < boList.size(); i++) {
                pixelForValues = chart.getPixelForValues(i, 60f, YAxis.AxisDependency.LEFT);
                everyPointX[i] = (float) pixelForValues.x;
            }
        }

        chartBoBottomLineY = (float) pixelForValues.y;
        return everyPointX;
    }

    /**
     * Uses the same date ranges as updateHrLabel. The average, minimum and maximum come from
     * IbandDB, and a zero maximum shows "--" for all three values.
     */
    private void updateBoLabel() {

        String startDate = "", endDate = "";
        switch (dateType) {
            case 1:
                tvTimeBo.setText(boList.get(0).getDay());
                startDate = (TimeUtil.getTodayYMD());
                endDate = (TimeUtil.getTodayYMD());
                break;
            case 2:
                tvTimeBo.setText(boList.get(0).getDay().substring(5, 10) + "-" + boList.get(boList.size() - 1).getDay().substring(5, 10));
                startDate = (boList.get(0).getDay().replace(".", "-"));
                endDate = boList.get(boList.size() - 1).getDay().replace(".", "-");
                break;
            case 3:
                tvTimeBo.setText(boList.get(0).getDay().substring(0, 7));
                startDate = (TimeUtil.getFirstDayOfMonth());
                endDate = TimeUtil.getLastDayOfMonth();
                break;
            case 4:
                tvTimeBo.setText(boList.get(0).getDay() + "-" + boList.get(boList.size() - 1).getDay());
                startDate = (TimeUtil.getFirstDayOfYear());
                endDate = TimeUtil.getTodayYMD();
                break;

        }

        int boAverage = IbandDB.getInstance().getBoAverageWithDate(startDate, endDate);

        int boMin = IbandDB.getInstance().getBoMinWithDate(startDate, endDate);
        int boMax = IbandDB.getInstance().getBoMaxWithDate(startDate, endDate);
        if (boMax != 0) {
            tvBoMax.setText(boMax + "");
            tvBoMin.setText(boMin + "");
            tvBoAverage.setText(boAverage + "");

        } else {
            tvBoMax.setText("--");
            tvBoMin.setText("--");
            tvBoAverage.setText("--");
        }

    }

}
