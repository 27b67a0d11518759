/*
 * Builds the monthly health report screen: five charts with summary labels for steps, sleep, heart
 * rate, blood pressure and blood oxygen. initVariables configures each chart and posts event 7041,
 * which onBackgroundEvent answers on an EventBus worker thread by loading period lists from
 * IbandDB and then posting 7045 unless the view is gone. onEventMainThread copies the lists chosen
 * by dateType into the five display lists and schedules one message on each of five main-looper
 * handlers 100 ms later. Each handler re-posts itself every 100 ms while its display list is
 * empty; once data is there it calls its chart update method and then its label method.
 * onDestroyView sets isExit and removes the pending handler messages.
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
import com.github.mikephil.charting.components.Description;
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
 * 健康报告月
 */
public class HealthReportMonthFragment extends BaseEventFragment {
    private static final String TAG = "MainActivity";
    //公用
    private int day = 0;
    /**
     * week and month are the period arguments passed to the IbandDB queries in onBackgroundEvent;
     * both start at 0.
     */
    private int week = 0;
    private int month = 0;
    private int year = 0;//保存当前日期
    /**
     * Picks the period shown by every chart and label: 1 uses the day lists, 2 the week lists, 3
     * the month lists and 4 the year lists. It starts at 3, so onEventMainThread copies the month
     * lists. Each update and label method switches on the same value to choose axis ranges,
     * formatters and title text.
     */
    private int dateType = 3;//日，周，月，年
    //步数
    @BindView(R.id.tv_time_step)
    TextView tvTimeStep;
    @BindView(R.id.tv_step)
    TextView tvStep;
    @BindView(R.id.tv_target_label)
    TextView tvTargetLabel;
    @BindView(R.id.tv_step_target)
    TextView tvStepTarget;
    @BindView(R.id.slider_view_step)
    SliderView sliderViewStep;
    @BindView(R.id.line_chart_step)
    LineChart lineChartStep;
    /**
     * Display list read by the step chart, the step labels and WeekXValues. onEventMainThread
     * replaces it with a fresh copy of a period list, so a later reload of stepMonthList does not
     * change what is drawn until the next 7045 event.
     */
    private List<StepStatisticsBean> stepList = new ArrayList<>();//步数要显示的
    private List<StepStatisticsBean> stepDayList = new ArrayList<>();//天
    private List<StepStatisticsBean> stepWeekList = new ArrayList<>();//周
    private List<StepStatisticsBean> stepMonthList = new ArrayList<>();//月
    private List<StepStatisticsBean> stepYearList = new ArrayList<>();//年
    private int selectColor = Color.parseColor("#FF00993E");//步数历史显示选中时颜色
    private int unSelectColor = Color.parseColor("#FF000000");
    private int recentPoint = 0;//曲线选中点
    /**
     * Daily step goal read from SPUtil in initVariables, 10000 when nothing is stored. It is shown
     * in tvStepTarget at start and again by updateStepLabel in day mode.
     */
    private int target;//目标
    /**
     * Base bar width in x-axis units for the day-mode sleep chart; updateSleepChartView multiplies
     * it by 1.9, which gives about 0.0317.
     */
    private float barWith = 0.016666668f;//条形图宽度
    //睡眠
    @BindView(R.id.tv_time_sleep)
    TextView tvTimeSleep;
    @BindView(R.id.tv_total_hour)
    TextView tvTotalHour;
    @BindView(R.id.tv_total_minute)
    TextView tvTotalMinute;
    @BindView(R.id.tv_sleep_start_time)
    TextView tvSleepStartTime;
    @BindView(R.id.tv_sleep_end_time)
    TextView tvSleepEndTime;
    @BindView(R.id.tv_sleep_wake_percent)
    TextView tvSleepWakePercent;
    @BindView(R.id.tv_sleep_light_percent)
    TextView tvSleepLightPercent;
    @BindView(R.id.tv_sleep_deep_percent)
    TextView tvSleepDeepPercent;
    @BindView(R.id.slider_view_sleep)
    SliderView sliderViewSleep;
    @BindView(R.id.bar_chart_sleep)
    BarChart barChartSleep;
    private List<SleepStatisticsBean> sleepList = new ArrayList<>();//要显示的
    private List<SleepStatisticsBean> sleepDayList = new ArrayList<>();//天
    private List<SleepStatisticsBean> sleepWeekList = new ArrayList<>();//周
    private List<SleepStatisticsBean> sleepMonthList = new ArrayList<>();//月
    private List<SleepStatisticsBean> sleepYearList = new ArrayList<>();//年
    /**
     * Pixel y of value 0 on the step chart's left axis, which is that axis's minimum, as last
     * computed by getEveryPoint.
     */
    private float chartBottomLineY;//折线图最底部y
    //以下为日显示会用到的
    List<SleepModel> curSleeps;//天睡眠数据
    /**
     * Int fields. updateSleepLable declares float locals with the same names, so the label code
     * reads and writes its locals and leaves these fields unchanged.
     */
    int totalDeep = 0, totalLight = 0, totalAwake = 0;//睡眠总数据
    /**
     * Bar entries for the day-mode sleep chart, one list per sleep stage; updateSleepChartView
     * wraps each list in its own BarDataSet without reading its contents.
     */
    List<BarEntry> deepList = new ArrayList<>();
    List<BarEntry> lightList = new ArrayList<>();
    List<BarEntry> awakeList = new ArrayList<>();
    /**
     * These sets are drawn in white after the colored stage sets, so their bars paint over the
     * matching parts of the colored bars.
     */
    List<BarEntry> deepCoverList = new ArrayList<>();//白色的盖住
    List<BarEntry> lightCoverList = new ArrayList<>();
    List<BarEntry> awakeCoverList = new ArrayList<>();
    /**
     * In day mode with recorded sleeps, updateSleepChartView sets the x-axis maximum to endPoint
     * minus startPoint plus 0.5; for example, 3 and 14 give 11.5.
     */
    float startPoint = 0;
    float endPoint = 0;
    float startX = 0;
    float pointX = 0;
    private float chartSleepBottomLineY;//柱状图最底部y
    /**
     * Day-mode pixel x positions cached by getSleepEveryPoint. Once this is set, later day-mode
     * calls return the same array without recomputing, even after the chart is rebuilt.
     */
    float[] sleepDayPoint;//要显示的图显示的点

    //心率
    @BindView(R.id.tv_hr_max)
    TextView tvHrMax;
    @BindView(R.id.tv_hr_min)
    TextView tvHrMin;
    @BindView(R.id.tv_hr_average)
    TextView tvHrAverage;
    @BindView(R.id.slider_view_hr)
    SliderView sliderViewHr;
    @BindView(R.id.line_chart_hr)
    LineChart lineChartHr;
    @BindView(R.id.tv_time_hr)
    TextView tvTimeHr;
    private List<BoStatisticsBean> hrList = new ArrayList<>();//要显示的
    private List<BoStatisticsBean> hrDayList = new ArrayList<>();//天
    private List<BoStatisticsBean> hrWeekList = new ArrayList<>();//周
    private List<BoStatisticsBean> hrMonthList = new ArrayList<>();//月
    private List<BoStatisticsBean> hrYearList = new ArrayList<>();//年
    private float chartHrBottomLineY;//折线图最底部y
    /**
     * Day-mode pixel x positions cached by getHrEveryPoint and returned unchanged on later
     * day-mode calls.
     */
    float[] hrDayPoint;//要显示的图显示的点

    //血压
    @BindView(R.id.tv_hp)
    TextView tvHp;
    @BindView(R.id.tv_lp)
    TextView tvLp;
    @BindView(R.id.line_chart_bp)
    LineChart lineChartBp;
    @BindView(R.id.slider_view_bp)
    SliderView sliderViewBp;
    @BindView(R.id.tv_time_bp)
    TextView tvTimeBp;
    private List<BpStatisticsBean> bpList = new ArrayList<>();//要显示的
    private List<BpStatisticsBean> bpDayList = new ArrayList<>();//天
    private List<BpStatisticsBean> bpWeekList = new ArrayList<>();//周
    private List<BpStatisticsBean> bpMonthList = new ArrayList<>();//月
    private List<BpStatisticsBean> bpYearList = new ArrayList<>();//年
    private float chartBpBottomLineY;//折线图最底部y
    /**
     * Day-mode pixel x positions cached by getBpEveryPoint and returned unchanged on later
     * day-mode calls.
     */
    float[] bpDayPoint;//要显示的图显示的点

    //血氧
    @BindView(R.id.tv_bo_min)
    TextView tvBoMin;
    @BindView(R.id.tv_bo_max)
    TextView tvBoMax;
    @BindView(R.id.slider_view_bo)
    SliderView sliderViewBo;
    @BindView(R.id.line_chart_bo)
    LineChart lineChartBo;
    @BindView(R.id.tv_time_bo)
    TextView tvTimeBo;
    @BindView(R.id.tv_bo_average)
    TextView tvBoAverage;
    private List<BoStatisticsBean> boList = new ArrayList<>();//要显示的
    private List<BoStatisticsBean> boDayList = new ArrayList<>();//天
    private List<BoStatisticsBean> boWeekList = new ArrayList<>();//周
    private List<BoStatisticsBean> boMonthList = new ArrayList<>();//月
    private List<BoStatisticsBean> boYearList = new ArrayList<>();//年
    private float chartBoBottomLineY;//折线图最底部y
    /**
     * Day-mode pixel x positions cached by getBoEveryPoint and returned unchanged on later
     * day-mode calls.
     */
    float[] boDayPoint;//要显示的图显示的点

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
        // Inflates the shared report layout and binds the annotated view fields, so those fields
        // can be used only after this returns. isExit is reset so that a recreated view lets the
        // background query post its result again.
        root = inflater.inflate(R.layout.fragment_health_report, container, false);
        ButterKnife.bind(this, root);
        isExit = false;
        return root;
    }

    @Override
    protected void initVariables() {
        setupStepChartView(lineChartStep);
        setupSleepChartView(barChartSleep);
        setupHrChartView(lineChartHr);
        setupBpChartView(lineChartBp);
        setupBoChartView(lineChartBo);
        EventBus.getDefault().post(new EventMessage(7041));
        // SPUtil.get returns an Object that is cast to int here; the default of 10000 applies when
        // the key is missing.
        target = (int) SPUtil.get(mContext, "data_setting_target_step", 10000);
        tvStepTarget.setText(target + "");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Written in initView and onDestroyView on the main thread. onBackgroundEvent reads it on an
     * EventBus worker thread to decide whether to post 7045.
     */
    private boolean isExit = false;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing what=0 messages stops the five polling loops, which otherwise keep re-posting
        // every 100 ms while their lists are empty.
        isExit = true;
        stepHandler.removeMessages(0);
        sleepHandler.removeMessages(0);
        hrHandler.removeMessages(0);
        bpHandler.removeMessages(0);
        boHandler.removeMessages(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        switch (event.getWhat()) {
            case 7045:
                //数据查出来后显示
                stepList.clear();
                hrList.clear();
                bpList.clear();
                boList.clear();
                // The new ArrayList copies detach the display lists from the period lists, which
                // the next background load reassigns on another thread. With dateType 3 the month
                // lists are copied. With a value outside 1 to 4 no copy is made: stepList, hrList,
                // bpList and boList stay empty after the clear above, and sleepList keeps its last
                // contents.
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
                }
                // Each message only starts a poll. A handler whose list is still empty re-posts
                // itself every 100 ms instead of drawing.
                stepHandler.sendEmptyMessageDelayed(0, 100);
                sleepHandler.sendEmptyMessageDelayed(0, 100);
                hrHandler.sendEmptyMessageDelayed(0, 100);
                bpHandler.sendEmptyMessageDelayed(0, 100);
                boHandler.sendEmptyMessageDelayed(0, 100);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onBackgroundEvent(EventMessage event) {
        switch (event.getWhat()) {
            case 7041:
                //查数据
                boWeekList = IbandDB.getInstance().getBloodOxygenByWeek(week, mContext);
                stepMonthList = IbandDB.getInstance().getStepsByMonth(month, mContext);
                sleepMonthList = IbandDB.getInstance().getSleepByMonth(month, mContext);
                hrMonthList = IbandDB.getInstance().getHeartRateByMonth(month, mContext);
                bpMonthList = IbandDB.getInstance().getBloodPressureByMonth(month, mContext);
                boMonthList = IbandDB.getInstance().getBloodOxygenByMonth(month, mContext);
                // Skips the result event when onDestroyView has already run, so no refresh is
                // scheduled for a destroyed view.
                if (!isExit)
                    EventBus.getDefault().post(new EventMessage(7045));
                break;
        }
    }

    /*******************************************************************************************************************
     *                                                    步数相关
     *******************************************************************************************************************/
    public Handler stepHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Polls every 100 ms until stepList has data, then draws the chart before the labels.
            // updateStepLabel reads the first and last entries, so it needs a non-empty list,
            // which this check guarantees.
            if (stepList.size() == 0) {
                stepHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            updateStepChartView(lineChartStep);
            updateStepLabel();
        }
    };

    /**
     * 获取显示曲线每个点的横坐标
     */
    private float[] getEveryPoint(LineChart mChart) {
        // Maps each entry index to its pixel x using getPixelForValues at y 0, the step axis
        // minimum, so every position lies on the chart's bottom line.
        float[] result = new float[stepList.size()];
        MPPointD point = null;
        for (int i = 0; i < stepList.size(); i++) {
            point = mChart.getPixelForValues(i, 0, YAxis.AxisDependency.LEFT);
            result[i] = (float) point.x;
        }
        // Keeps the bottom line's pixel y from the last computed point. With an empty stepList,
        // point stays null, so callers must pass at least one entry.
        chartBottomLineY = (float) point.y;
        return result;
    }

    /**
     * 更新步数曲线图
     */
    private void updateStepChartView(LineChart mChart) {
        // Rebuilds the step line from stepList. It clears the old values, sets the x range, label
        // count and formatter for dateType, scales the y maximum to the largest value, and then
        // replaces the chart data.
        mChart.clearValues();
        XAxis xAxis = mChart.getXAxis();
        YAxis leftAxis = mChart.getAxisLeft();
        switch (dateType) {
            case 1:
                xAxis.setAxisMinimum(-2.9f);
                xAxis.setAxisMaximum(24);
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
                // The month x range starts 3.5 units left of index 0 and ends at the last index; a
                // 30-entry month gives a maximum of 29.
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
        }
        List<Entry> yVals1 = new ArrayList<Entry>();
        int maxSteps = 0;
        // Each entry's x is its list index and its y is the step sum; maxSteps tracks the largest
        // sum as an int.
        for (int i = 0; i < stepList.size(); i++) {
            float y = stepList.get(i).getStepSum();
            yVals1.add(new Entry(i, y));
            if (y > maxSteps) maxSteps = (int) y;
        }
        //根据最大值调整y轴坐标
        if (maxSteps != 0) {
            // Rounds the largest value down to hundreds and adds 100, so the top sits above the
            // peak. For example, 8437 gives 8400 + 100 = 8500, and an exact 8400 also gives 8500.
            // With no steps at all the axis keeps a 0 to 10000 range.
            leftAxis.setAxisMaximum((maxSteps / 100) * 100 + 100);
        } else {
            leftAxis.setAxisMaximum(10000);
        }
        LineDataSet set1 = new LineDataSet(yVals1, "");
        set1.setColor(Color.parseColor("#FF2BDEC9"));
        set1.setLineWidth(1f);
        set1.setDrawCircles(false);
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);//圆滑曲线
        set1.setDrawValues(false);//不要显示值
        //设置覆盖的颜色渐变
        set1.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.gradient_report_step));
        set1.setFillAlpha(1);
        set1.setDrawFilled(true);
        LineData data = new LineData(set1);
        // setData followed by notifyDataSetChanged makes the chart recompute its data bounds
        // before the next draw.
        mChart.setData(data);
        mChart.notifyDataSetChanged();
    }

    /**
     * Applies fixed styling to the step chart once. Touch is on but drag, scale and zoom are off,
     * and there is no legend or description. The chart starts with empty data, a left axis from 0
     * to 10000 with six labels inside the chart, a hidden right axis and x labels at the bottom.
     * setDrawBorders is called with true and then false, so borders end up off.
     */
    private void setupStepChartView(LineChart mChart) {
        Description description = mChart.getDescription();
        description.setEnabled(false);
        mChart.setNoDataText("");
        mChart.setTouchEnabled(true);
        mChart.setDrawMarkers(true);
        mChart.setDrawBorders(true);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setScaleYEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBorders(false);
        mChart.setPinchZoom(false);
        Legend legend = mChart.getLegend();
        legend.setEnabled(false);
        LineData data = new LineData();
        mChart.setData(data);
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setAxisMinimum(0);
        leftAxis.setAxisMaximum(10000);
        leftAxis.enableGridDashedLine(2, 2, 0);
        leftAxis.setGridLineWidth(1);
        leftAxis.setDrawGridLinesBehindData(false);//网格线不画在数据后面
        leftAxis.setYOffset(-5);
        leftAxis.setXOffset(-3);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        leftAxis.setTextSize(11);
        leftAxis.setEnabled(true);
        // Forcing six labels over 0 to 10000 puts them 2000 apart. updateStepChartView later
        // changes the maximum and the spacing follows it; for example, 8500 gives 1700.
        leftAxis.setLabelCount(6, true);
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11);
        xAxis.setAxisLineWidth(1);
        xAxis.enableGridDashedLine(2, 2, 0);
        xAxis.setGridLineWidth(1);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * 更新label上的步数
     */
    private void updateStepLabel() {
        // Sums all step values and counts the non-zero ones. The week and month averages divide by
        // that count, so days without steps do not pull the average down.
        int total = 0;
        int noZeroNum = 0;//有效数量数据
        for (int i = 0; i < stepList.size(); i++) {
            total += stepList.get(i).getStepSum();
            if (stepList.get(i).getStepSum() != 0) {
                noZeroNum++;
            }
        }
        switch (dateType) {
            case 1:
                // Day mode shows the date of the first entry and the stored goal instead of an
                // average.
                tvTimeStep.setText(stepList.get(0).getDay());
                tvTargetLabel.setText(getString(R.string.hint_target_step));
                tvStepTarget.setText(target + "");
                break;
            case 2:
                // The week title joins characters 5 to 9 of the first and last day strings, so
                // each day string needs at least 10 characters.
                tvTimeStep.setText(stepList.get(0).getDay().substring(5, 10) + "-" +
                        stepList.get(stepList.size() - 1).getDay().substring(5, 10));
                tvTargetLabel.setText(getString(R.string.hint_average_daily_steps));
                if (total != 0) {
                    // For example, 0, 6000 and 4000 give a total of 10000 over 2 non-zero days,
                    // shown as 5000. The total != 0 check keeps noZeroNum above zero here, because
                    // a non-zero total needs at least one non-zero entry.
                    tvStepTarget.setText((total / noZeroNum) + "");
                } else {
                    tvStepTarget.setText("--");
                }
                break;
            case 3:
                // The month title is the first 7 characters of the first day string.
                tvTimeStep.setText(stepList.get(0).getDay().substring(0, 7));
                tvTargetLabel.setText(getString(R.string.hint_average_daily_steps));
                if (total != 0) {
                    tvStepTarget.setText((total / noZeroNum) + "");
                } else {
                    tvStepTarget.setText("--");
                }
                break;
            case 4:
                // Year mode divides by the number of days IbandDB reports between the first day of
                // the year and today, instead of by the non-zero count.
                noZeroNum = IbandDB.getInstance().getTotalDaysWithDate(TimeUtil.getFirstDayOfYear(), TimeUtil.getTodayYMD());
                tvTimeStep.setText(stepList.get(0).getDay() + "-" + stepList.get(stepList.size() - 1).getDay());
                tvTargetLabel.setText(getString(R.string.hint_average_daily_steps));
                if (total != 0) {
                    tvStepTarget.setText((total / noZeroNum) + "");
                } else {
                    tvStepTarget.setText("--");
                }
                break;
        }
        // tvStep shows the raw sum for the period, or -- when the sum is 0.
        if (total != 0) {
            tvStep.setText((total) + "");
        } else {
            tvStep.setText("--");
        }
    }

    /*******************************************************************************************************************
     *                                                    睡眠相关
     *******************************************************************************************************************/
    public Handler sleepHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Uses the same 100 ms polling as stepHandler, on sleepList. updateSleepLable reads
            // entry 0 and, in day mode, curSleeps.
            if (sleepList.size() == 0) {
                sleepHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            updateSleepChartView(barChartSleep);
            updateSleepLable();
        }
    };

    /**
     * Styles the sleep bar chart like the line charts but leaves the left-axis maximum and label
     * count unset; updateSleepChartView sets them for each dateType.
     */
    private void setupSleepChartView(BarChart mChart) {
        Description description = mChart.getDescription();
        description.setEnabled(false);
        mChart.setNoDataText("");
        mChart.setTouchEnabled(true);
        mChart.setDrawMarkers(true);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setScaleYEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBorders(false);
        mChart.setPinchZoom(false);
        Legend legend = mChart.getLegend();
        legend.setEnabled(false);
        mChart.setData(new BarData());
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setAxisMinimum(0);
        leftAxis.enableGridDashedLine(2, 2, 0);
        leftAxis.setGridLineWidth(1);
        leftAxis.setDrawGridLinesBehindData(false);//网格线不画在数据后面
        leftAxis.setYOffset(-5);
        leftAxis.setXOffset(-3);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        leftAxis.setTextSize(11);
        leftAxis.setEnabled(true);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11);
        xAxis.setAxisLineWidth(1);
        xAxis.enableGridDashedLine(2, 2, 0);
        xAxis.setGridLineWidth(1);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    private void updateSleepChartView(BarChart mChart) {
        // Takes one of two paths. Day mode stacks the prepared stage lists over a 0 to 3 axis; the
        // other modes draw one bar per entry, in hours, on a 0 to 12 axis.
        mChart.clearValues();
        XAxis xAxis = mChart.getXAxis();
        YAxis leftAxis = mChart.getAxisLeft();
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
        List<BarEntry> yVals1 = new ArrayList<>();
        if (dateType == 1) {
            // Four forced labels over 0 to 3 fall on each whole value, which DayYValues maps to
            // its four entries. The -30 y offset is replaced by -5 in the other modes.
            leftAxis.setLabelCount(4, true);//力度
            leftAxis.setYOffset(-30);
            leftAxis.setAxisMaximum(3);
            leftAxis.setValueFormatter(new DayYValues());
            if (curSleeps != null && curSleeps.size() != 0) {
                //计算x轴位置
                xAxis.setAxisMinimum(-0.8012345f);
                xAxis.setAxisMaximum((float) (endPoint - startPoint + 0.5));
            } else {
                xAxis.setAxisMinimum(-0.8012345f);
                xAxis.setAxisMaximum(11.5f);
            }
            //画图
            BarDataSet set1 = new BarDataSet(deepList, "");
            set1.setColor(Color.parseColor("#FF9733ED"));
            set1.setBarBorderColor(Color.TRANSPARENT);
            set1.setDrawValues(false);
            BarDataSet set2 = new BarDataSet(lightList, "");
            set2.setColor(Color.parseColor("#FFD742C4"));
            set2.setBarBorderColor(Color.TRANSPARENT);
            set2.setDrawValues(false);
            BarDataSet set3 = new BarDataSet(awakeList, "");
            set3.setColor(Color.parseColor("#FFFF8875"));
            set3.setBarBorderColor(Color.TRANSPARENT);
            set3.setDrawValues(false);
            BarDataSet set4 = new BarDataSet(deepCoverList, "");
            set4.setColor(Color.parseColor("#FFFFFFFF"));
            set4.setBarBorderColor(Color.TRANSPARENT);
            set4.setDrawValues(false);
            BarDataSet set5 = new BarDataSet(lightCoverList, "");
            set5.setColor(Color.parseColor("#FFFFFFFF"));
            set5.setBarBorderColor(Color.TRANSPARENT);
            set5.setDrawValues(false);
            BarDataSet set6 = new BarDataSet(awakeCoverList, "");
            set6.setColor(Color.parseColor("#FFFFFFFF"));
            set6.setBarBorderColor(Color.TRANSPARENT);
            set6.setDrawValues(false);
            // The argument order sets the draw order: the awake, light and deep colored bars come
            // first, then the white deep, awake and light covers on top.
            BarData data = new BarData(set3, set2, set1, set4, set6, set5);
            data.setBarWidth(barWith * 1.9f);
            mChart.setData(data);
        } else {
            // Clears the day-mode y formatter and resets the axis limits and offsets, because the
            // same axis object keeps the day settings from earlier calls.
            leftAxis.setValueFormatter(null);
            leftAxis.setLabelCount(7, true);
            leftAxis.setAxisMinimum(0);
            leftAxis.setAxisMaximum(12);
            leftAxis.setYOffset(-5);
            leftAxis.setXOffset(-3);
            for (int i = 0; i < sleepList.size(); i++) {
                // getTotalTime is treated as minutes, here and in updateSleepLable, and divided by
                // 60 to plot hours: 450 gives 7.5. The 0 to 12 axis with seven forced labels puts
                // a label every 2 hours.
                float y = sleepList.get(i).getTotalTime() / 60f;
                yVals1.add(new BarEntry(i, y));
            }
            BarDataSet dataSet = new BarDataSet(yVals1, "");
            dataSet.setColor(Color.parseColor("#9733ED"));
            dataSet.setBarBorderColor(Color.TRANSPARENT);
            dataSet.setValueTextSize(12);
            dataSet.setDrawValues(false);
            BarData data = new BarData(dataSet);
            data.setBarWidth(0.25f);
            mChart.setData(data);
        }
        mChart.notifyDataSetChanged();
    }

    /**
     * 获取显示曲线每个点的横坐标
     */
    private float[] getSleepEveryPoint(BarChart mChart) {
        // Returns the pixel x of each bar. Day mode uses each entry's getPointX and caches the
        // result in sleepDayPoint; the other modes use the index.
        float[] result = new float[sleepList.size()];
        MPPointD point = null;
        if (dateType == 1) {
            // A cached day array is returned before the loop, so chartSleepBottomLineY is not
            // refreshed on that path.
            if (sleepDayPoint != null) {
                return sleepDayPoint;
            }
            for (int i = 0; i < sleepList.size(); i++) {
                point = mChart.getPixelForValues(sleepList.get(i).getPointX(), 0, YAxis.AxisDependency.LEFT);
                result[i] = (float) point.x;
            }
            sleepDayPoint = result;
        } else {
            for (int i = 0; i < sleepList.size(); i++) {
                point = mChart.getPixelForValues(i, 0, YAxis.AxisDependency.LEFT);
                result[i] = (float) point.x;
            }
        }
        // Reads the last point's pixel y at value 0, the axis minimum. This needs a non-empty
        // sleepList on the paths that compute points.
        chartSleepBottomLineY = (float) point.y;
        return result;
    }

    //天模拟
    private void addTempDayDate(String day) {
        // Appends one SleepModel built from fixed values to curSleeps for the given day; curSleeps
        // must already be non-null.
        SleepModel sleepModel = new SleepModel(day, 1, 1, "2022-02-14 22:00", "2022-02-15 09:00", 4, 660, 0);
        curSleeps.add(sleepModel);
    }

    /**
     * 更新label
     */
    private void updateSleepLable() {
        // Computes total and per-stage sleep, averaged per day outside day mode, then writes
        // hours, minutes and stage percentages.
        float total = 0;
        int totalDay = 0;
        // These float locals shadow the int fields of the same names.
        float totalDeep = 0, totalLight = 0, totalAwake = 0;
        // Only the non-day modes sum the list; day mode takes its values from entry 0 in the
        // switch below.
        if (dateType != 1) {
            for (int i = 0; i < sleepList.size(); i++) {
                total += sleepList.get(i).getTotalTime();
                totalDeep += sleepList.get(i).getTotalDeep();
                totalLight += sleepList.get(i).getTotalLight();
                totalAwake += sleepList.get(i).getTotalAwake();
                if (sleepList.get(i).getTotalTime() != 0) totalDay++;
            }
            if (total != 0) {
                // Averages over days with non-zero sleep; in year mode the divisor comes from
                // getYearAvailableDay of the last entry instead. For example, 1350 minutes over 3
                // nights gives 450. Deep, light and awake are averaged the same way.
                float day = totalDay;
                if (dateType == 4) {
                    day = sleepList.get(sleepList.size() - 1).getYearAvailableDay();
                }
                total = total / day;
                totalDeep = totalDeep / day;
                totalLight = totalLight / day;
                totalAwake = totalAwake / day;
            }
            // Start and end times describe a single night, so they are hidden for week, month and
            // year.
            tvSleepStartTime.setVisibility(View.GONE);
            tvSleepEndTime.setVisibility(View.GONE);
        } else {
            tvSleepStartTime.setVisibility(View.VISIBLE);
            tvSleepEndTime.setVisibility(View.VISIBLE);
        }
        switch (dateType) {
            case 1:
                tvTimeSleep.setText(sleepList.get(0).getDay());
                total = sleepList.get(0).getTotalTime();
                totalDeep = sleepList.get(0).getTotalDeep();
                totalLight = sleepList.get(0).getTotalLight();
                totalAwake = sleepList.get(0).getTotalAwake();
                // Characters 11 to 15 of the first start string and the last end string give the
                // HH:mm part of a yyyy-MM-dd HH:mm value. curSleeps must be non-null and non-empty
                // in day mode.
                tvSleepStartTime.setText(curSleeps.get(0).getSleepStartTime().substring(11, 16));
                tvSleepEndTime.setText(curSleeps.get(curSleeps.size() - 1).getSleepEndTime().substring(11, 16));
                break;
            case 2:
                tvTimeSleep.setText(sleepList.get(0).getDay().substring(5, 10) + "-" +
                        sleepList.get(sleepList.size() - 1).getDay().substring(5, 10));
                break;
            case 3:
                tvTimeSleep.setText(sleepList.get(0).getDay().substring(0, 7));
                break;
            case 4:
                tvTimeSleep.setText(sleepList.get(0).getDay() + "-" + sleepList.get(sleepList.size() - 1).getDay());
                break;
        }
        if (total != 0) {
            // Truncates the average to whole minutes before splitting it; 450 gives 7 hours 30
            // minutes, shown as 07 and 30.
            int totalValue = (int) total;
            int mainpartHour = totalValue / 60;
            int mainpartMinute = totalValue % 60;
            // Values below 10 get a leading 0 so both fields show two digits; hours above 99 print
            // in full.
            if (mainpartHour > 9) {
                tvTotalHour.setText(mainpartHour + "");
            } else {
                tvTotalHour.setText("0" + mainpartHour);
            }
            if (mainpartMinute > 9) {
                tvTotalMinute.setText(mainpartMinute + "");
            } else {
                tvTotalMinute.setText("0" + mainpartMinute);
            }
            // Each stage's share of the total is rounded to a whole percent with Locale.US; for
            // example, 135 deep out of 450 gives 30. Each share is rounded on its own, so the
            // three can add up to 99 or 101.
            tvSleepDeepPercent.setText(String.format(Locale.US, "%.0f", (totalDeep / total) * 100));
            tvSleepLightPercent.setText(String.format(Locale.US, "%.0f", (totalLight / total) * 100));
            tvSleepWakePercent.setText(String.format(Locale.US, "%.0f", (totalAwake / total) * 100));
        } else {
            tvSleepDeepPercent.setText("--");
            tvSleepLightPercent.setText("--");
            tvSleepWakePercent.setText("--");
            tvTotalHour.setText("--");
            tvTotalMinute.setText("--");
        }
    }

    /*******************************************************************************************************************
     *                                                    心率相关
     *******************************************************************************************************************/
    public Handler hrHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Uses the same 100 ms polling as stepHandler, on hrList; updateHrLabel reads its
            // first and last entries.
            if (hrList.size() == 0) {
                hrHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            updateHrChartView(lineChartHr);
            updateHrLabel();
        }
    };

    /**
     * Styles the heart-rate chart like the step chart, with a left axis from 60 to 130 and six
     * forced labels 14 apart.
     */
    private void setupHrChartView(LineChart mChart) {
        Description description = mChart.getDescription();
        description.setEnabled(false);
        mChart.setNoDataText("");
        mChart.setTouchEnabled(true);
        mChart.setDrawMarkers(true);
        mChart.setDrawBorders(true);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setScaleYEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBorders(false);
        mChart.setPinchZoom(false);
        Legend legend = mChart.getLegend();
        legend.setEnabled(false);
        LineData data = new LineData();
        mChart.setData(data);
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setAxisMinimum(60);
        leftAxis.setAxisMaximum(130);
        leftAxis.enableGridDashedLine(2, 2, 0);
        leftAxis.setGridLineWidth(1);
        leftAxis.setDrawGridLinesBehindData(false);//网格线不画在数据后面
        leftAxis.setYOffset(-5);
        leftAxis.setXOffset(-3);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        leftAxis.setTextSize(11);
        leftAxis.setEnabled(true);
        leftAxis.setLabelCount(6, true);
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11);
        xAxis.setAxisLineWidth(1);
        xAxis.enableGridDashedLine(2, 2, 0);
        xAxis.setGridLineWidth(1);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    private void updateHrChartView(LineChart mChart) {
        // Plots the average heart rate. Day mode places each entry at its time of day in hours;
        // the other modes place it at its index.
        mChart.clearValues();
        XAxis xAxis = mChart.getXAxis();
        switch (dateType) {
            case 1:
                xAxis.setAxisMinimum(-2.9f);
                xAxis.setAxisMaximum(24);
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
        float x = 0, y = 0;
        List<Entry> yVals1 = new ArrayList<Entry>();
        if (dateType == 1) {
            for (int i = 0; i < hrList.size(); i++) {
                // hour + minute / 60f turns 14:30 into 14.5 on the 0 to 24 day axis.
                x = hrList.get(i).getHour() + hrList.get(i).getMinute() / 60f;
                y = hrList.get(i).getAverage();
                yVals1.add(new Entry(x, y));
            }
        } else {
            for (int i = 0; i < hrList.size(); i++) {
                x = i;
                y = hrList.get(i).getAverage();
                yVals1.add(new Entry(x, y));
            }
        }
        LineDataSet set1 = new LineDataSet(yVals1, "");
        set1.setColor(Color.parseColor("#FFD90009"));
        set1.setLineWidth(1f);
        set1.setDrawCircles(false);
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);//圆滑曲线
        set1.setDrawValues(false);//不要显示值
        //设置覆盖的颜色渐变
        set1.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.gradient_report_hr));
        set1.setFillAlpha(1);
        set1.setDrawFilled(true);
        LineData data = new LineData(set1);
        mChart.setData(data);
        mChart.notifyDataSetChanged();
    }

    /**
     * 获取显示曲线每个点的横坐标
     */
    private float[] getHrEveryPoint(LineChart mChart) {
        // Computes each entry's pixel x at y 60, the axis minimum, so chartHrBottomLineY is the
        // bottom line. Day mode uses the time of day and caches the result in hrDayPoint; the
        // other modes use the index. hrList must be non-empty unless the cache is returned.
        float[] result = new float[hrList.size()];
        MPPointD point = null;
        if (dateType == 1) {
            if (hrDayPoint != null) {
                return hrDayPoint;
            }
            for (int i = 0; i < hrList.size(); i++) {
                point = mChart.getPixelForValues(hrList.get(i).getHour() + hrList.get(i).getMinute() / 60f, 60, YAxis.AxisDependency.LEFT);
                result[i] = (float) point.x;
            }
            hrDayPoint = result;
        } else {
            for (int i = 0; i < hrList.size(); i++) {
                point = mChart.getPixelForValues(i, 60, YAxis.AxisDependency.LEFT);
                result[i] = (float) point.x;
            }
        }
        chartHrBottomLineY = (float) point.y;
        return result;
    }

    private void updateHrLabel() {
        // Picks the date range for the statistics from dateType, then asks IbandDB for the
        // average, minimum and maximum heart rate over that range.
        String star = "";
        String end = "";
        switch (dateType) {
            case 1:
                tvTimeHr.setText(hrList.get(0).getDay());
                star = TimeUtil.getTodayYMD();
                end = TimeUtil.getTodayYMD();
                break;
            case 2:
                tvTimeHr.setText(hrList.get(0).getDay().substring(5, 10) + "-" +
                        hrList.get(hrList.size() - 1).getDay().substring(5, 10));
                // Week mode uses the first and last day strings, with every '.' replaced by '-',
                // as the query bounds.
                star = hrList.get(0).getDay().replace(".", "-");
                end = hrList.get(hrList.size() - 1).getDay().replace(".", "-");
                break;
            case 3:
                tvTimeHr.setText(hrList.get(0).getDay().substring(0, 7));
                // Month mode uses TimeUtil's first and last day of the month rather than the
                // list's own days.
                star = TimeUtil.getFirstDayOfMonth();
                end = TimeUtil.getLastDayOfMonth();
                break;
            case 4:
                tvTimeHr.setText(hrList.get(0).getDay() + "-" + hrList.get(hrList.size() - 1).getDay());
                star = TimeUtil.getFirstDayOfYear();
                end = TimeUtil.getTodayYMD();
                break;
        }
        int average = IbandDB.getInstance().getHrAverageWithDate(star, end);
        int mhrMin = IbandDB.getInstance().getHrMinWithDate(star, end);
        int mhrMax = IbandDB.getInstance().getHrMaxWithDate(star, end);
        // A maximum of 0 is treated as no readings, and all three labels show --.
        if (mhrMax != 0) {
            tvHrMax.setText(mhrMax + "");
            tvHrMin.setText(mhrMin + "");
            tvHrAverage.setText(average + "");
        } else {
            tvHrMax.setText("--");
            tvHrMin.setText("--");
            tvHrAverage.setText("--");
        }
    }

    /*******************************************************************************************************************
     *                                                    血压相关
     *******************************************************************************************************************/
    public Handler bpHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Uses the same 100 ms polling as stepHandler, on bpList; updateBpLabel reads its
            // first and last entries.
            if (bpList.size() == 0) {
                bpHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            updateBpChartView(lineChartBp);
            updateBpLabel();
        }
    };

    /**
     * Styles the blood pressure chart like the step chart, with a left axis from 60 to 140 and six
     * forced labels 16 apart.
     */
    private void setupBpChartView(LineChart mChart) {
        Description description = mChart.getDescription();
        description.setEnabled(false);
        mChart.setNoDataText("");
        mChart.setTouchEnabled(true);
        mChart.setDrawMarkers(true);
        mChart.setDrawBorders(true);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setScaleYEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBorders(false);
        mChart.setPinchZoom(false);
        Legend legend = mChart.getLegend();
        legend.setEnabled(false);
        LineData data = new LineData();
        mChart.setData(data);
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setAxisMinimum(60);
        leftAxis.setAxisMaximum(140);
        leftAxis.enableGridDashedLine(2, 2, 0);
        leftAxis.setGridLineWidth(1);
        leftAxis.setDrawGridLinesBehindData(false);//网格线不画在数据后面
        leftAxis.setYOffset(-5);
        leftAxis.setXOffset(-3);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        leftAxis.setTextSize(11);
        leftAxis.setEnabled(true);
        leftAxis.setLabelCount(6, true);
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11);
        xAxis.setAxisLineWidth(1);
        xAxis.enableGridDashedLine(2, 2, 0);
        xAxis.setGridLineWidth(1);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    private void updateBpChartView(LineChart mChart) {
        // Builds the systolic and diastolic series from the same entries. Day mode places them by
        // time of day and skips entries whose average systolic value is 0.
        mChart.clearValues();
        XAxis xAxis = mChart.getXAxis();
        switch (dateType) {
            case 1:
                xAxis.setAxisMinimum(-2.9f);
                xAxis.setAxisMaximum(24);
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
        List<Entry> hpList = new ArrayList<>();
        List<Entry> lpList = new ArrayList<>();
        if (dateType == 1) {
            int count = 0;
            int dex = 0;
            for (int i = 0; i < bpList.size(); i++) {
                float x = bpList.get(i).getHour() + bpList.get(i).getMinute() / 60f;
                // Entries with a zero systolic average are left out; count records how many were
                // kept and dex the index of the last one kept.
                if (bpList.get(i).getAverageHp() != 0) {
                    count++;
                    hpList.add(new BarEntry(x, bpList.get(i).getAverageHp()));
                    lpList.add(new BarEntry(x, bpList.get(i).getAverageLp()));
                    dex = i;
                }
            }
            //只有一个点时再补一个点
            if (count == 1) {
                // A lone reading is repeated 0.2 hours (12 minutes) later, because a line needs
                // two entries to draw a segment and day mode draws no circles. For example, 8:30
                // gives points at 8.5 and 8.7.
                float x = bpList.get(dex).getHour() + bpList.get(dex).getMinute() / 60f + 0.2f;
                hpList.add(new BarEntry(x, bpList.get(dex).getAverageHp()));
                lpList.add(new BarEntry(x, bpList.get(dex).getAverageLp()));
            }
        } else {
            for (int i = 0; i < bpList.size(); i++) {
                // The non-day modes keep zero entries and place every entry at its index.
                hpList.add(new BarEntry(i, bpList.get(i).getAverageHp()));
                lpList.add(new BarEntry(i, bpList.get(i).getAverageLp()));
            }
        }
        //高压
        LineDataSet hpdData = new LineDataSet(hpList, "");
        // Both lines start transparent, so week, month and year show only circles; the day case
        // below colors the lines and turns circles off.
        hpdData.setColor(Color.TRANSPARENT);
        hpdData.setLineWidth(1f);
        hpdData.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);//圆滑曲线
        hpdData.setDrawCircles(true);
        hpdData.setCircleColor(Color.parseColor("#FFFFD200"));
        hpdData.setDrawCircleHole(false);
        hpdData.setDrawValues(false);//不要显示值
        //低压
        LineDataSet lpData = new LineDataSet(lpList, "");
        lpData.setColor(Color.TRANSPARENT);
        lpData.setLineWidth(1f);
        lpData.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);//圆滑曲线
        lpData.setDrawCircles(true);
        lpData.setCircleColor(Color.parseColor("#FF00CDDF"));
        lpData.setDrawCircleHole(false);
        lpData.setDrawValues(false);//不要显示值
        //实心点半径
        switch (dateType) {
            case 1:
                hpdData.setDrawCircles(false);
                lpData.setDrawCircles(false);
                hpdData.setColor(Color.parseColor("#FFFFD200"));
                lpData.setColor(Color.parseColor("#FF00CDDF"));
                hpdData.setCircleRadius(0f);
                lpData.setCircleRadius(0f);
                break;
            case 2:
                hpdData.setCircleRadius(5f);
                lpData.setCircleRadius(5f);
                break;
            case 3:
                hpdData.setCircleRadius(3f);
                lpData.setCircleRadius(3f);
                break;
            case 4:
                hpdData.setCircleRadius(4f);
                lpData.setCircleRadius(4f);
                break;
        }
        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(hpdData);
        dataSets.add(lpData);
        LineData data = new LineData(dataSets);
        mChart.setData(data);
        mChart.notifyDataSetChanged();
    }

    /**
     * 获取显示曲线每个点的横坐标
     */
    private float[] getBpEveryPoint(LineChart mChart) {
        // Computes each entry's pixel x at y 60, the axis minimum, and stores the bottom line's y
        // in chartBpBottomLineY. Day mode uses the time of day and caches the result in
        // bpDayPoint. bpList must be non-empty unless the cache is returned.
        float[] result = new float[bpList.size()];
        MPPointD point = null;
        if (dateType == 1) {
            if (bpDayPoint != null) {
                return bpDayPoint;
            }
            for (int i = 0; i < bpList.size(); i++) {
                point = mChart.getPixelForValues(bpList.get(i).getHour() + bpList.get(i).getMinute() / 60f, 60, YAxis.AxisDependency.LEFT);
                result[i] = (float) point.x;
            }
            bpDayPoint = result;
        } else {
            for (int i = 0; i < bpList.size(); i++) {
                point = mChart.getPixelForValues(i, 60, YAxis.AxisDependency.LEFT);
                result[i] = (float) point.x;
            }
        }
        chartBpBottomLineY = (float) point.y;
        return result;
    }

    private void updateBpLabel() {
        // Uses the same date-range choice as updateHrLabel. A systolic average of 0 shows -- in
        // both labels; the diastolic average is not checked separately.
        String star = "";
        String end = "";
        switch (dateType) {
            case 1:
                tvTimeBp.setText(bpList.get(0).getDay());
                star = TimeUtil.getTodayYMD();
                end = TimeUtil.getTodayYMD();
                break;
            case 2:
                tvTimeBp.setText(bpList.get(0).getDay().substring(5, 10) + "-" +
                        bpList.get(bpList.size() - 1).getDay().substring(5, 10));
                star = bpList.get(0).getDay().replace(".", "-");
                end = bpList.get(bpList.size() - 1).getDay().replace(".", "-");
                break;
            case 3:
                tvTimeBp.setText(bpList.get(0).getDay().substring(0, 7));
                star = TimeUtil.getFirstDayOfMonth();
                end = TimeUtil.getLastDayOfMonth();
                break;
            case 4:
                tvTimeBp.setText(bpList.get(0).getDay() + "-" + bpList.get(bpList.size() - 1).getDay());
                star = TimeUtil.getFirstDayOfYear();
                end = TimeUtil.getTodayYMD();
                break;
        }
        int averageHp = IbandDB.getInstance().getBpHpAverageWithDate(star, end);
        int averageLp = IbandDB.getInstance().getBpLpAverageWithDate(star, end);
        if (averageHp != 0) {
            tvHp.setText(averageHp + "");
            tvLp.setText(averageLp + "");
        } else {
            tvHp.setText("--");
            tvLp.setText("--");
        }
    }

    /*******************************************************************************************************************
     *                                                    血氧相关
     *******************************************************************************************************************/
    public Handler boHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Uses the same 100 ms polling as stepHandler, on boList; updateBoLabel reads its
            // first and last entries.
            if (boList.size() == 0) {
                boHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            updateBoChartView(lineChartBo);
            updateBoLabel();
        }
    };

    /**
     * Styles the blood oxygen chart like the step chart, with a left axis from 60 to 110 and six
     * forced labels 10 apart.
     */
    private void setupBoChartView(LineChart mChart) {
        Description description = mChart.getDescription();
        description.setEnabled(false);
        mChart.setNoDataText("");
        mChart.setTouchEnabled(true);
        mChart.setDrawMarkers(true);
        mChart.setDrawBorders(true);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setScaleYEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBorders(false);
        mChart.setPinchZoom(false);
        Legend legend = mChart.getLegend();
        legend.setEnabled(false);
        LineData data = new LineData();
        mChart.setData(data);
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setAxisMinimum(60);
        leftAxis.setAxisMaximum(110);
        leftAxis.enableGridDashedLine(2, 2, 0);
        leftAxis.setGridLineWidth(1);
        leftAxis.setDrawGridLinesBehindData(false);//网格线不画在数据后面
        leftAxis.setYOffset(-5);
        leftAxis.setXOffset(-3);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        leftAxis.setTextSize(11);
        leftAxis.setEnabled(true);
        leftAxis.setLabelCount(6, true);
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11);
        xAxis.setAxisLineWidth(1);
        xAxis.enableGridDashedLine(2, 2, 0);
        xAxis.setGridLineWidth(1);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    private void updateBoChartView(LineChart mChart) {
        // Plots the average blood oxygen. Day mode places each entry at hour + minute / 60; the
        // other modes place it at its index. The line is drawn with a gradient fill and no
        // circles.
        mChart.clearValues();
        XAxis xAxis = mChart.getXAxis();
        switch (dateType) {
            case 1:
                xAxis.setAxisMinimum(-2.9f);
                xAxis.setAxisMaximum(24);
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
        List<Entry> yVals1 = new ArrayList<>();
        if (dateType == 1) {
            for (int i = 0; i < boList.size(); i++) {
                float x = boList.get(i).getHour() + boList.get(i).getMinute() / 60f;
                yVals1.add(new Entry(x, boList.get(i).getAverage()));
            }
        } else {
            for (int i = 0; i < boList.size(); i++) {
                yVals1.add(new Entry(i, boList.get(i).getAverage()));
            }
        }
        LineDataSet set1 = new LineDataSet(yVals1, "");
        set1.setColor(Color.parseColor("#FFFF3600"));
        set1.setLineWidth(1f);
        set1.setDrawCircles(false);
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);//圆滑曲线
        set1.setDrawValues(false);//不要显示值
        //设置覆盖的颜色渐变
        set1.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.gradient_report_bo));
        set1.setFillAlpha(1);
        set1.setDrawFilled(true);
        LineData data = new LineData(set1);
        mChart.setData(data);
        mChart.notifyDataSetChanged();
    }

    /**
     * 获取显示曲线每个点的横坐标
     */
    private float[] getBoEveryPoint(LineChart mChart) {
        // Computes each entry's pixel x at y 60, the axis minimum, and stores the bottom line's y
        // in chartBoBottomLineY. Day mode uses the time of day and caches the result in
        // boDayPoint. boList must be non-empty unless the cache is returned.
        float[] result = new float[boList.size()];
        MPPointD point = null;
        if (dateType == 1) {
            if (boDayPoint != null) {
                return boDayPoint;
            }
            for (int i = 0; i < boList.size(); i++) {
                point = mChart.getPixelForValues(boList.get(i).getHour() + boList.get(i).getMinute() / 60f, 60, YAxis.AxisDependency.LEFT);
                result[i] = (float) point.x;
            }
            boDayPoint = result;
        } else {
            for (int i = 0; i < boList.size(); i++) {
                point = mChart.getPixelForValues(i, 60, YAxis.AxisDependency.LEFT);
                result[i] = (float) point.x;
            }
        }
        chartBoBottomLineY = (float) point.y;
        return result;
    }

    private void updateBoLabel() {
        // Uses the same date-range choice as updateHrLabel, then queries IbandDB for the blood
        // oxygen average, minimum and maximum. A maximum of 0 shows -- in all three labels.
        String star = "";
        String end = "";
        switch (dateType) {
            case 1:
                tvTimeBo.setText(boList.get(0).getDay());
                star = TimeUtil.getTodayYMD();
                end = TimeUtil.getTodayYMD();
                break;
            case 2:
                tvTimeBo.setText(boList.get(0).getDay().substring(5, 10) + "-" +
                        boList.get(boList.size() - 1).getDay().substring(5, 10));
                star = boList.get(0).getDay().replace(".", "-");
                end = boList.get(boList.size() - 1).getDay().replace(".", "-");
                break;
            case 3:
                tvTimeBo.setText(boList.get(0).getDay().substring(0, 7));
                star = TimeUtil.getFirstDayOfMonth();
                end = TimeUtil.getLastDayOfMonth();
                break;
            case 4:
                tvTimeBo.setText(boList.get(0).getDay() + "-" + boList.get(boList.size() - 1).getDay());
                star = TimeUtil.getFirstDayOfYear();
                end = TimeUtil.getTodayYMD();
                break;
        }
        int average = IbandDB.getInstance().getBoAverageWithDate(star, end);
        int minValue = IbandDB.getInstance().getBoMinWithDate(star, end);
        int maxValue = IbandDB.getInstance().getBoMaxWithDate(star, end);
        if (maxValue != 0) {
            tvBoMax.setText(maxValue + "");
            tvBoMin.setText(minValue + "");
            tvBoAverage.setText(average + "");
        } else {
            tvBoMax.setText("--");
            tvBoMin.setText("--");
            tvBoAverage.setText("--");
        }
    }

    //日的坐标
    class DayXValues extends ValueFormatter {
        /**
         * Holds 25 hourly labels, from 00:00 to 24:00, indexed by the hour.
         */
        public String[] XValues = new String[]{
                "00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00",
                "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00",
                "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00",
                "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // The x value is truncated toward zero to get an index, so -0.9 still maps to 00:00;
            // the truncated value must fall between 0 and 24.
            return XValues[(int) value];
        }
    }

    //周的坐标
    class WeekXValues extends ValueFormatter {
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // Values above 6 get an empty label. Lower values read the week name of that step
            // entry, so every chart's week labels come from stepList.
            if ((int) value > 6) return "";
            return stepList.get((int) value).getWeek();
        }
    }

    //月的坐标
    class MonthXValues extends ValueFormatter {
        public String[] XValues = new String[]{
                "1", "2", "3", "4", "5", "6", "7",
                "8", "9", "10", "11", "12", "13", "14",
                "15", "16", "17", "18", "19", "20", "21",
                "22", "23", "24", "25", "26", "27", "28",
                "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // Truncated negatives get no label. Because (int) truncates toward zero, -0.5 still
            // maps to index 0, and index i is labeled day i+1.
            if ((int) value < 0) return "";
            return XValues[(int) value];
        }
    }

    //年的坐标
    class YearXValues extends ValueFormatter {
        public String[] XValues = new String[]{
                "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // Index i is labeled month i+1, for indexes 0 to 11; truncated negatives get no label.
            if ((int) value < 0) return "";
            return XValues[(int) value];
        }
    }

    //日睡眠的坐标
    class DaySleepXValues extends ValueFormatter {
        /**
         * Holds 75 entries, so the truncated x value must fall between 0 and 74.
         */
        public String[] XValues = new String[]{
                "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "",
                "", "", ""};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    //日睡眠的y坐标
    class DayYValues extends ValueFormatter {
        /**
         * Holds four entries, matching the day-mode y axis values 0 to 3 that updateSleepChartView
         * labels.
         */
        public String[] YValues = new String[]{
                "", "", "", ""};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return YValues[(int) value];
        }
    }

    @Override
    protected void initListener() {

    }
}
