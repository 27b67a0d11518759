/*
 * Shows a year of step data as a bar chart with a slider that picks one bar, plus a seven-entry
 * sector row, totals for the year and a peer-comparison line. Database reads go through EventBus:
 * main-thread methods post 7037 or 7042, onBackgroundEvent loads lists off the main thread and
 * posts 7038 or 7046 back. Code 7046 starts updateHandler, which polls every 100 ms until stepList
 * is non-empty and then rebuilds the chart, slider, labels and bar colours from it. stepList,
 * recentPoint and year are shared between these paths. The synchronized background handler and the
 * synchronized block in the 8530 branch order writes to year against background loads.
 */
package com.lanlador.twear.view.model;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.MPPointD;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.StepDayBean;
import com.lanlador.twear.bean.StepStatisticsBean;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.common.Utils;
import com.lanlador.twear.ui.SectorView;
import com.lanlador.twear.ui.SliderView;
import com.lanlador.twear.view.base.BaseEventFragment;
import com.lanlador.twear.view.main.StepActivity;
import com.lanlador.twear.view.vitalityrainbow.custom.CustomProgressBar;
import com.lanlador.twear.view.vitalityrainbow.custom.RoundBarChartRenderer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StepYearFragment extends BaseEventFragment {
    @BindView(R.id.ll_first_step_layout)
    LinearLayout   llSelectChart;

    /**
     * Gives outside callers the view bound to ll_first_step_layout.
     */
    public LinearLayout getChartLayout() {
        return llSelectChart;
    }

    @BindView(R.id.bar_chart)
    BarChart       barChart;

    @BindView(R.id.step_rl_total)
    LinearLayout llTotal;
    @BindView(R.id.step_ll_target_progress)
    LinearLayout llProgress;
    @BindView(R.id.line_chart)
    LineChart lineChart;


    /**
     * Passed straight to the IbandDB loaders in onBackgroundEvent; selectOperationType resets or
     * steps the one that matches dateType, and the 8530 event overwrites year.
     */
    private int   year, month, day, week;
    /**
     * Pixel y of the last converted chart point, set by getBarEveryPoint or getEveryPoint and
     * handed to the slider as its baseline.
     */
    private float chartBottomLineY;
    private List<String>    recentWeekDays = new ArrayList<>();
    private List<String>    recentWeeks    = new ArrayList<>();
    /**
     * Filled by the 7037 background load; updateRecentWeek reads indexes 0 to 6, so it needs at
     * least seven entries.
     */
    private List<StepDayBean> recentWeekStepList = new ArrayList<>();
    // 1 日, 2 周, 3 月, 4 年
    private int dateType = 4;
    /**
     * One entry per bar; replaced, not mutated, by the background loader and by the 8530 branch,
     * and read by the chart, formatters and labels.
     */
    private List<StepStatisticsBean> stepList      = new ArrayList<>();
    private int selectColor   = Color.parseColor("#FF3EE1CD");
    private int unSelectColor = Color.parseColor("#FF000000");
    /**
     * Index of the selected bar, zero-based, so month 5 gives 4; updateHandler resets it to 0 when
     * it falls outside stepList.
     */
    private int recentPoint = 0;
    private static final String TAG = "StepActivity year";

    @BindView(R.id.cpb_step_progress)
    CustomProgressBar pbProgress;
    @BindView(R.id.rl_left)
    RelativeLayout    rlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout    rlRight;
    @BindView(R.id.step_chart_fri)
    SectorView        stepChartFri;
    @BindView(R.id.step_chart_fri_text)
    TextView          stepChartFriText;
    @BindView(R.id.step_chart_mon)
    SectorView        stepChartMon;
    @BindView(R.id.step_chart_mon_text)
    TextView          stepChartMonText;
    @BindView(R.id.step_chart_sat)
    SectorView        stepChartSat;
    @BindView(R.id.step_chart_sat_text)
    TextView          stepChartSatText;
    @BindView(R.id.step_chart_sun)
    SectorView        stepChartSun;
    @BindView(R.id.step_chart_sun_text)
    TextView          stepChartSunText;
    @BindView(R.id.step_chart_thu)
    SectorView        stepChartThu;
    @BindView(R.id.step_chart_thu_text)
    TextView          stepChartThuText;
    @BindView(R.id.step_chart_tue)
    SectorView        stepChartTue;
    @BindView(R.id.step_chart_tue_text)
    TextView          stepChartTueText;
    @BindView(R.id.step_chart_wed)
    SectorView        stepChartWed;
    @BindView(R.id.step_chart_wed_text)
    TextView          stepChartWedText;
    @BindView(R.id.step_compare_title)
    TextView          stepCompareTitle;
    @BindView(R.id.step_tv_left_result)
    TextView          tvLeftResult;
    @BindView(R.id.step_tv_right_result)
    TextView          tvRightResult;
    @BindView(R.id.tv_data)
    TextView          tvData;
    @BindView(R.id.tv_finish_percent)
    TextView          tvFinishPercent;
    @BindView(R.id.tv_go_on_foot)
    TextView          tvGoOnFoot;
    @BindView(R.id.tv_select_time)
    TextView          tvSelectTime;
    @BindView(R.id.tv_step_number)
    TextView          tvStepNumber;
    @BindView(R.id.tv_step_target)
    TextView          tvStepTarget;
    @BindView(R.id.tv_time)
    TextView          tvTime;
    @BindView(R.id.tv_calories)
    TextView  tvCalories;
    @BindView(R.id.tv_mileage)
    TextView  tvMileage;
    @BindView(R.id.tv_step_target_prompt)
    TextView  tvTargetPrompt;
    @BindView(R.id.tv_step)
    TextView  tvStep;
    @BindView(R.id.tv_step_distance_unit)
    TextView  tvDistanceUnit;
    // 目标步数
    private int target;
    private String            currentDate;
    private int               nowYear;
    private List<String>      weeks      = new ArrayList<>();
    private List<String>      days       = new ArrayList<>();
    private List<String>      updateDays = new ArrayList<>();
    @BindView(R.id.slider_view)
    SliderView sliderView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the walk button follows whatever TimeUtil.displaySport returns
        // at that moment.
        boolean displaySport = TimeUtil.displaySport("2025-05-02");
        Log.e(TAG, "displaySport=" + displaySport);
        if (displaySport) {
            tvGoOnFoot.setVisibility(View.VISIBLE);
        } else {
            tvGoOnFoot.setVisibility(View.GONE);
        }
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // Reuses the day-view layout and switches it to year mode: totals row and bar chart shown,
        // target progress and line chart hidden.
        root = inflater.inflate(R.layout.fragment_step_day, container, false);
        ButterKnife.bind(this, root);
        llTotal.setVisibility(View.VISIBLE);
        llProgress.setVisibility(View.GONE);
        lineChart.setVisibility(View.GONE);
        barChart.setVisibility(View.VISIBLE);
        return root;
    }

    @Override
    protected void initVariables() {

        // Order matters here: the 7037 post starts the sector-row load, initPoint sets the
        // starting bar, the chart must have empty data before any update, and
        // selectOperationType(1) posts 7042 to load stepList.
        recentWeekDays = com.lanlador.applib.utils.TimeUtil.getRecentWeekToDay();
        recentWeeks = com.lanlador.applib.utils.TimeUtil.getRecentWeek();
        //最近一周步数
        EventBus.getDefault().post(new EventMessage(7037));
        initPoint();
        setupBarChartView(barChart);
        selectOperationType(1);
        // Read after the loads are posted; updateRecentWeek divides by this value when the 7038
        // reply arrives.
        target = (int)SPUtil.get(mContext,"data_setting_target_step",10000);
        tvStepTarget.setText(target + "");
    }
    public void initPoint() {
        // Takes the second dash-separated field of the current date as the month and turns it into
        // a zero-based bar index.
        currentDate = TimeUtil.getCurrentDate();
        String[] split = currentDate.split("-");
        int nowMonth = Integer.valueOf(split[1]);
        nowYear = Integer.valueOf(split[0]);
        recentPoint = nowMonth - 1;
    }

    @Override
    protected void initListener() {
        // Dragging the slider updates the labels, stores the new index and recolours bars, keeping
        // recentPoint in step with what is shown.
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int index) {
                updateLabel(index);
                recentPoint = index;
                changeBarColor(index);
            }
        });
        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Asks the parent not to intercept, so a horizontal drag stays with the slider;
                // returning false still lets the slider process the event.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    /**
     * 更颜色
     *
     * @param index
     */
    public void changeBarColor(int index) {

        // Rebuilds the colour array for dataset 0: every bar gets the light colour and the
        // selected one the dark colour. index must be below the entry count or the array write
        // throws.
        BarDataSet data = (BarDataSet)barChart.getData().getDataSetByIndex(0);
        int[] colors = new int[data.getEntryCount()];
        Arrays.fill(colors, Color.parseColor("#ABF2E9"));
        colors[index] = Color.parseColor("#1DDBC4");
        data.setColors(colors);
        barChart.invalidate();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending poll messages so the handler does not touch views after they are gone.
        updateHandler.removeMessages(0);
    }

    /**
     * Runs on the main looper. With an empty stepList it re-posts itself every 100 ms; otherwise
     * it clamps the index, rebuilds the bars, then maps each bar to a pixel x for the slider.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (stepList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0, 100);
            } else {
                // For example, recentPoint 11 with a list of 6 entries resets to the first bar
                // rather than reading past the end.
                if (stepList.size() <= recentPoint) {
                    recentPoint = 0;
                }
                updateBarChartView(barChart);
                // Must follow updateBarChartView so pixel positions use the new axis range and
                // data.
                float[] x = getBarEveryPoint(barChart);
                sliderView.setRange(x, chartBottomLineY, recentPoint);
                updateLabel(recentPoint);
                changeBarColor(recentPoint);
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msg) {
        // 7038 and 7046 are replies from onBackgroundEvent or the 8530 branch; 8530 reloads for
        // the date chosen in StepActivity.
        if (msg.getWhat() == 7038) {
            updateRecentWeek(recentWeeks, recentWeekStepList);
        } else if (msg.getWhat() == 7046) {
            updateHandler.sendEmptyMessageDelayed(0, 100);
        } else if (msg.getWhat() == 8530) {
            // Returns early when detached, since the date, context and views are unavailable then.
            StepActivity activity = (StepActivity)getActivity();
            if (activity==null||!isAdded()){return;}
            String dataString = activity.getCurrentDate();
            String[] split = dataString.split("-");
            recentPoint = Integer.valueOf(split[1]) - 1;
            // Waits for a running background load, so its older year cannot land last.
            synchronized (this) {
                year = TimeUtil.getCurrentYear(dataString);
            }
            Log.d("选择后的recentPoint====", recentPoint + "");
            // Loaded on the main thread here, unlike the 7042 path; the 7046 post then drives the
            // same chart refresh.
            stepList = IbandDB.getInstance().getStepsByYear(year,mContext);
            EventBus.getDefault().post(new EventMessage(7046));

        }
    }

    /**
     * Runs on an EventBus background thread and holds the fragment monitor, so one load runs at a
     * time and the 8530 write to year waits for it.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage msg) {
        if (msg.getWhat() == 7037) {
            recentWeekStepList = IbandDB.getInstance().getMonthStep(recentWeekDays);
            EventBus.getDefault().post(new EventMessage(7038));
        } else if (msg.getWhat() == 7042) {
            // dateType is private and only set to 4, so only the year branch runs here; the others
            // keep the day, week and month loaders.
            switch (dateType) {
                case 1:
                    stepList = IbandDB.getInstance().getStepsByDay(day);
                    break;
                case 2:
                    stepList = IbandDB.getInstance().getStepsByWeek(week,mContext);
                    break;
                case 3:
                    stepList = IbandDB.getInstance().getStepsByMonth(month,mContext);
                    break;
                case 4:
                    stepList = IbandDB.getInstance().getStepsByYear(year,mContext);
                    break;
                default:
                    break;
            }
            // Posted after stepList is replaced so the handler sees the new list.
            EventBus.getDefault().post(new EventMessage(7046));

        }
    }




    /**
     * Fills the seven sector views in order from index 0 to 6 of both lists; the entry at index 6
     * alone drives the step count, progress bar and percentage.
     */
    private void updateRecentWeek(List<String> recentWeeks, List<StepDayBean> recentDayStepList) {
        for (int i = 0; i < 7; i++) {
        }
        stepChartSun.setProgress(recentDayStepList.get(0).getDayStepSum());
        stepChartSunText.setText(recentWeeks.get(0));
        stepChartMon.setProgress(recentDayStepList.get(1).getDayStepSum());
        stepChartMonText.setText(recentWeeks.get(1));
        stepChartTue.setProgress(recentDayStepList.get(2).getDayStepSum());
        stepChartTueText.setText(recentWeeks.get(2));
        stepChartWed.setProgress(recentDayStepList.get(3).getDayStepSum());
        stepChartWedText.setText(recentWeeks.get(3));
        stepChartThu.setProgress(recentDayStepList.get(4).getDayStepSum());
        stepChartThuText.setText(recentWeeks.get(4));
        stepChartFri.setProgress(recentDayStepList.get(5).getDayStepSum());
        stepChartFriText.setText(recentWeeks.get(5));
        stepChartSat.setProgress(recentDayStepList.get(6).getDayStepSum());
        stepChartSatText.setText(recentWeeks.get(6));
        // Only a positive sum overwrites the number, ring and percentage; with zero the previous
        // text stays. Example: 7500 steps with target 10000 gives (7500/10000)*100 = 75%.
        if (recentDayStepList.get(6).getDayStepSum() > 0) {
        tvStepNumber.setText(recentDayStepList.get(6).getDayStepSum() + "");
        int rate = (int)((float)recentDayStepList.get(6).getDayStepSum() / target * 100);
        float progress = recentDayStepList.get(6).getDayStepSum() * 1.0f;
        pbProgress.setProgress(progress, target);
        tvFinishPercent.setText(rate + "%");
        }
    }

    @OnClick({R.id.rl_left, R.id.rl_right, R.id.tv_go_on_foot})
    public void onViewClicked(View view) {
        // Left steps to the previous period and right to the next, each posting a reload; the walk
        // button posts code 2794.
        switch (view.getId()) {
            case R.id.rl_left:
                selectOperationType(3);
                break;
            case R.id.rl_right:
                selectOperationType(2);
                break;
            case R.id.tv_go_on_foot:
                EventBus.getDefault().post(new EventMessage(2794));
                break;
        }
    }

    /**
     * 获取图表上每个点的坐标(线图）
     */
    private float[] getEveryPoint(LineChart lineChart) {
        // Converts each bar index at y 0 to pixel x on the line chart; the last point's y becomes
        // the baseline, so the list must not be empty or pointD stays null.
        float[] x = new float[stepList.size()];
        MPPointD pointD = null;
        for (int i = 0; i < stepList.size(); i++) {
            pointD = lineChart.getPixelForValues(i, 0, YAxis.AxisDependency.LEFT);
            x[i] = (float)pointD.x;
        }
        chartBottomLineY = (float)pointD.y;
        return x;
    }

    /**
     * 获取图表上的点的坐标（柱状图）
     * @param stationBarChart
     * @return
     */
    private float[] getBarEveryPoint(BarChart stationBarChart) {
        // Same mapping for the bar chart, but at data y 2; handleMessage calls it only after
        // stepList has entries, which keeps pointD non-null.
        float[] x = new float[stepList.size()];
        MPPointD pointD = null;
        for (int i = 0; i < stepList.size(); i++) {
            pointD = stationBarChart.getPixelForValues(i, 2, YAxis.AxisDependency.LEFT);
            x[i] = (float)pointD.x;
        }
        chartBottomLineY = (float)pointD.y;
        return x;
    }

    /**
     * 初始化图表
     *
     */
    private void setupBarChartView(BarChart stationBarChart) {

        // Touch stays on for markers while drag, scale and zoom are off, so the bar layout, and
        // the slider positions built on it, cannot shift.
        stationBarChart.getDescription().setEnabled(false);
        stationBarChart.setNoDataText("");
        stationBarChart.setTouchEnabled(true);
        stationBarChart.setDrawMarkers(true);
        stationBarChart.setDragEnabled(false);// 是否可以拖拽
        stationBarChart.setScaleEnabled(false);// 是否可以缩放
        stationBarChart.setDoubleTapToZoomEnabled(false);
        stationBarChart.setScaleYEnabled(false);
        stationBarChart.setDrawGridBackground(false);
        stationBarChart.setDrawBorders(false);
        stationBarChart.setPinchZoom(false);
        stationBarChart.getLegend().setEnabled(false);
        // 默认显示数据为0个
        BarData data = new BarData();
        // An empty data object so later code finds data on the chart even before the first load.
        stationBarChart.setData(data);
        // Keeps the computed left, top and right offsets and fixes the bottom offset from a
        // dimension resource, reserving space below the plot.
        stationBarChart.setViewPortOffsets(
                stationBarChart.getViewPortHandler().offsetLeft(),
                stationBarChart.getViewPortHandler().offsetTop(),
                stationBarChart.getViewPortHandler().offsetRight(),
                getResources().getDimension(R.dimen.qb_px_81));

        YAxis yLeftAxis = stationBarChart.getAxisLeft();
        yLeftAxis.setAxisMinimum(0f);
        yLeftAxis.enableGridDashedLine(2, 2, 0);// 设置虚线
        yLeftAxis.setGridLineWidth(1);
        yLeftAxis.setDrawGridLinesBehindData(false);
        yLeftAxis.setYOffset(-5);
        yLeftAxis.setXOffset(-3);
        yLeftAxis.setDrawAxisLine(true);
        yLeftAxis.setDrawLabels(true);
        yLeftAxis.setDrawGridLines(true);
        yLeftAxis.setDrawZeroLine(false);
        yLeftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        // 设置网格线颜色
        yLeftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        yLeftAxis.setAxisLineColor(Color.TRANSPARENT);
        yLeftAxis.setTextColor(Color.parseColor("#FF808080"));
        yLeftAxis.setTextSize(11);
        yLeftAxis.setEnabled(true);
        // Forces exactly five left-axis labels spread evenly from 0 to the maximum set in
        // updateBarChartView.
        yLeftAxis.setLabelCount(5, true);

        YAxis yRightAxis = stationBarChart.getAxisRight();
        yRightAxis.setEnabled(false);

        XAxis xAxis = stationBarChart.getXAxis();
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
     * 更新图表
     */
    private void updateBarChartView(BarChart lineChart) {
        // Clears old entries first; the renderer and data are then replaced on every refresh.
        lineChart.clearValues();
        XAxis xAxis = lineChart.getXAxis();
        YAxis yAxisLeft = lineChart.getAxisLeft();

        switch (dateType) {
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

                // Padding on both sides of bars 0 to 11 so the outer bars are not clipped; the
                // label count matches the twelve months.
                xAxis.setAxisMinimum(-1.3f);
                xAxis.setAxisMaximum(11.8f);
                xAxis.setLabelCount(12, false);
                xAxis.setValueFormatter(new YearXValues());
                break;
        }

        // Tracks the largest step sum to size the Y axis.
        int yMax = 0;
        List<BarEntry> yVals1 = new ArrayList<>();
        for (int i = 0; i < stepList.size(); i++) {
            yVals1.add(new BarEntry(i, stepList.get(i).getStepSum()));
            if (stepList.get(i).getStepSum() > yMax) {
                yMax = stepList.get(i).getStepSum();
            }
        }
        // Rounds down to a hundred and adds 100, e.g. 12345 gives 12300 + 100 = 12400; with all
        // zeros the axis tops at 10000.
        if (yMax != 0) {
            yAxisLeft.setAxisMaximum(yMax / 100 * 100 + 100);
        } else {
            yAxisLeft.setAxisMaximum(10000);
        }
        BarDataSet barDataSet = new BarDataSet(yVals1, "");
        barDataSet.setColor(Color.parseColor("#FFFF3600"));
        barDataSet.setBarBorderColor(Color.TRANSPARENT);
        barDataSet.setValueTextSize(12);
        barDataSet.setDrawValues(false);
        // Replaces the default renderer with RoundBarChartRenderer, passing 25 as its last
        // argument.
        lineChart.setRenderer(new RoundBarChartRenderer(lineChart, lineChart.getAnimator(), lineChart.getViewPortHandler(),(float) 25));
        BarData barData = new BarData(barDataSet);
        // Bar width is a fraction of one x unit, so bars take a quarter of each slot.
        barData.setBarWidth(0.25f);
        lineChart.setData(barData);
        lineChart.notifyDataSetChanged();
    }

    /**
     * Maps an x value to one of 25 hour labels by truncating it; values outside 0 to 24 would
     * index past the array.
     */
    class DayXValues extends ValueFormatter {

        public String[] XValues = new String[]{"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00",
                "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00",
                "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int)value];
        }

    }

    /**
     * Reads the week label from stepList; x above 6 yields an empty label, so stepList needs seven
     * entries for 0 to 6.
     */
    class WeekXValues extends ValueFormatter {
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int i = (int)value;
            if (i > 6) {
                return "";
            }
            return stepList.get((int)value).getWeek();
        }
    }

    /**
     * Day-of-month labels 1 to 31 for indexes 0 to 30, taken by truncating x.
     */
    class MonthXValues extends ValueFormatter {

        public String[] XValues = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13",
                "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30",
                "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int)value];
        }

    }

    class YearXValues extends ValueFormatter {

        public String[] XValues = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11",
                "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // The axis starts at -1.3, so negative positions get no label; up to 11.8 truncates to
            // 11, the last month.
            int i = (int)value;
            if (i < 0) {
                return "";
            }
            return XValues[i];
        }

    }
    // operationType: 1 当前, 2 下一个, 3 上一个
    private void selectOperationType(int operationType) {
        // Only the counter that matches dateType changes: 1 resets it to 0, 3 decrements, 2
        // increments. The 7042 post then reloads in the background.
        switch (dateType) {
            case 1:
                if (operationType == 1) {
                    day = 0;
                } else if (operationType == 3) {
                    day--;
                } else if (operationType == 2) {
                    day++;
                }
                break;
            case 2:
                if (operationType == 1) {
                    week = 0;
                } else if (operationType == 3) {
                    week--;
                } else if (operationType == 2) {
                    week++;
                }
                break;
            case 3:
                if (operationType == 1) {
                    month = 0;
                } else if (operationType == 3) {
                    month--;
                } else if (operationType == 2) {
                    month++;
                }
                break;
            case 4:
                if (operationType == 1) {
                    year = 0;
                } else if (operationType == 3) {
                    year--;
                } else if (operationType == 2) {
                    year++;
                }
                break;

            default:
                break;
        }
        EventBus.getDefault().post(new EventMessage(7042));
    }
    /**
     * 更新标题
     */
    private void updateLabel(int recentPoint) {
        // update up label
        String startTime = "";
        // Fills the header texts from stepList at the given index, then queries totals, calories,
        // distance and average for the startTime to endTime range.
        String endTime = "";
        switch (dateType) {
            case 1:
                tvSelectTime.setText(stepList.get(recentPoint).getHour());
                tvTime.setText(stepList.get(0).getDay());
                startTime = stepList.get(0).getDay().replace(".", "-");
                endTime = stepList.get(0).getDay().replace(".", "-");
                break;
            case 2:
                tvSelectTime
                        .setText(stepList.get(recentPoint).getDay() + " " + stepList.get(recentPoint).getWeek());
                tvTime.setText(stepList.get(0).getDay() + "-" + stepList.get(stepList.size() - 1).getDay());
                startTime = stepList.get(0).getDay().replace(".", "-");
                endTime = stepList.get(stepList.size() - 1).getDay().replace(".", "-");

                break;
            case 3:
                tvSelectTime.setText(stepList.get(recentPoint).getDay());
                tvTime.setText(stepList.get(recentPoint).getDay().substring(0, 7));
                startTime = stepList.get(0).getDay().replace(".", "-");
                endTime = stepList.get(stepList.size() - 1).getDay().replace(".", "-");

                break;
            case 4:
                // Header shows the selected entry's day and the first-to-last range, while totals
                // span the whole year from TimeUtil's first and last day of year.
                tvSelectTime.setText(stepList.get(recentPoint).getDay());
                tvTime.setText(stepList.get(0).getDay() + "" + "-" + stepList.get(stepList.size() - 1).getDay());
                startTime = com.lanlador.applib.utils.TimeUtil.getFirstDayOfYear(year);
                endTime = com.lanlador.applib.utils.TimeUtil.getLastDayOfYear(year);

                break;

            default:
                break;
        }
        // These four queries run on the main thread each time the slider moves.
        int step = IbandDB.getInstance().getStepsWithDate(startTime, endTime);
        float cal = IbandDB.getInstance().getCalWithDate(startTime, endTime);
        float mileage = IbandDB.getInstance().getKmWithDate(startTime, endTime);
        int time = IbandDB.getInstance().getAvgWithDate(startTime, endTime);
        // A zero total shows "--" in each result field, though the distance unit label is still
        // set.
        if (step != 0) {
            tvLeftResult.setText(step + "");
            tvRightResult.setText(time + "");
            tvCalories.setText(String.format(Locale.US, "%.0f", cal) );
            // Unit setting 1 picks one string resource and any other value the second; the same
            // value goes to Utils.miToKm.
            int system = (int)SPUtil.get(mContext,"data_setting_unit",0);
            String powerUnit = system == 1 ? mContext.getString(R.string.hint_unit_inch_mi) :
                    mContext.getString(R.string.hint_unit_mi);
            tvDistanceUnit.setText(powerUnit);
            // Mileage is scaled by 1000 and truncated to int before conversion, e.g. 3.2567
            // becomes 3256.
            tvMileage.setText(Utils.miToKm((int)(mileage * 1000),system));
        } else {
            tvLeftResult.setText("--");
            tvRightResult.setText("--");
            tvCalories.setText("--");
            tvMileage.setText("--");
            int system = (int)SPUtil.get(mContext,"data_setting_unit",0);
            String powerUnit = system == 1 ? mContext.getString(R.string.hint_unit_inch_mi) :
                    mContext.getString(R.string.hint_unit_mi);
            tvDistanceUnit.setText(powerUnit);
        }
        // The centre value is the selected bar's sum, or "--" when it is zero.
        if (stepList.get(recentPoint).getStepSum() != 0) {
            tvData.setText(stepList.get(recentPoint).getStepSum() + "");
        } else {
            tvData.setText("--");
        }
        // 获取超过同龄人
        float percent;
        // Piecewise integer formula on the year total: below 100 gives 0; up to 8000 one point per
        // 100 steps (e.g. 4550 gives 45); 8000 to 10000 adds a point per 200 (9000 gives 85);
        // 10000 to 20000 one per 1000 from 90; larger totals give 99.9.
        if (step >= 0 && step < 1 * 100) {
            percent = 0;
        } else if (step >= (1 * 100) && step < (80 * 100)) {
            percent = (step / (100));
        } else if (step >= (80 * 100) && step < (100 * 100)) {
            percent = ((step - 80 * 100) / (200) + 80);
        } else if (step >= (100 * 100) && step < (200 * 100)) {
            percent = ((step - 100 * 100) / (1000) + 90);
        } else {
            percent = (float)99.9;
        }
        // 最后显示的结果
        stepCompareTitle.setText(String.format(getResources().getString(R.string.hint_compare_to_other_start)) + String.format(Locale.US, "%.0f", percent) + "%" + getResources().getString(R.string.hint_compare_to_other_end));
    }

}
