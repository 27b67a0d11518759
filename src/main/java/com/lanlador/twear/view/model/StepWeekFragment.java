/*
 * Shows one week of step data as a bar chart with a draggable slider, plus a row of seven daily
 * sector views and totals for the shown range. Loading runs through EventBus codes. 7033 loads the
 * recent-week sums on a background thread, and 7034 then draws the sector row. 7040 loads stepList
 * for the current offset, and 8530 reloads it for a date chosen in StepActivity; both end in 7044,
 * which schedules updateHandler to rebuild the bars, place the slider over them and refresh the
 * labels. stepList and recentPoint are shared by the slider callback, the handler and both event
 * methods.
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

public class StepWeekFragment extends BaseEventFragment {

    private static final String TAG = "StepActivity week";
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.bar_chart)
    BarChart barChart;

    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_data)
    TextView tvData;

    @BindView(R.id.step_rl_total)
    LinearLayout llTotal;
    @BindView(R.id.step_tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.step_tv_right_result)
    TextView tvRightResult;
    @BindView(R.id.tv_calories)
    TextView tvCalories;
    @BindView(R.id.tv_mileage)
    TextView tvMileage;
    @BindView(R.id.step_ll_target_progress)
    LinearLayout llProgress;
    @BindView(R.id.cpb_step_progress)
    CustomProgressBar pbProgress;
    @BindView(R.id.tv_finish_percent)
    TextView tvFinishPercent;
    @BindView(R.id.tv_go_on_foot)
    TextView tvGoOnFoot;
    @BindView(R.id.slider_view)
    SliderView sliderView;

    @BindView(R.id.ll_first_step_layout)
    LinearLayout llSelectChart;

    @BindView(R.id.step_compare_title)
    TextView stepCompareTitle;


    @BindView(R.id.step_chart_sun)
    SectorView stepChartSun;
    @BindView(R.id.step_chart_sun_text)
    TextView stepChartSunText;
    @BindView(R.id.step_chart_mon)
    SectorView stepChartMon;
    @BindView(R.id.step_chart_mon_text)
    TextView stepChartMonText;
    @BindView(R.id.step_chart_tue)
    SectorView stepChartTue;
    @BindView(R.id.step_chart_tue_text)
    TextView stepChartTueText;
    @BindView(R.id.step_chart_wed)
    SectorView stepChartWed;
    @BindView(R.id.step_chart_wed_text)
    TextView stepChartWedText;
    @BindView(R.id.step_chart_thu)
    SectorView stepChartThu;
    @BindView(R.id.step_chart_thu_text)
    TextView stepChartThuText;
    @BindView(R.id.step_chart_fri)
    SectorView stepChartFri;
    @BindView(R.id.step_chart_fri_text)
    TextView stepChartFriText;
    @BindView(R.id.step_chart_sat)
    SectorView stepChartSat;
    @BindView(R.id.step_chart_sat_text)
    TextView stepChartSatText;

    @BindView(R.id.tv_step_number)
    TextView tvStepNumber;
    @BindView(R.id.tv_step_target)
    TextView tvStepTarget;
    @BindView(R.id.tv_step_target_prompt)
    TextView tvTargetPrompt;
    @BindView(R.id.tv_step_distance_unit)
    TextView tvDistanceUnit;
    @BindView(R.id.tv_step)
    TextView tvStep;

    /**
     * Dates of the recent week, passed to getMonthStep by the 7033 load; recentWeeks holds the
     * labels that updateRecentWeek reads, seven entries from each.
     */
    private List<String> recentWeekDays = new ArrayList<>();
    private List<String> recentWeeks = new ArrayList<>();
    /**
     * Filled on the background thread by the 7033 load and read on the main thread after 7034
     * arrives; updateRecentWeek needs at least seven entries.
     */
    private List<StepDayBean> recentWeekStepList = new ArrayList<>();
    /**
     * Selects which offset selectOperationType moves and which query the 7040 load runs, each case
     * moving the field of the same name and calling the matching getStepsBy query; it starts at 2,
     * the week case.
     */
    private int dateType = 2;
    /**
     * Entries for the bars, one per x index. It is replaced by the 7040 load on the background
     * thread and by the 8530 handler on the main thread, and updateHandler waits until it is
     * non-empty.
     */
    private List<StepStatisticsBean> stepList = new ArrayList<>();
    /**
     * Pixel y of the last point converted by getBarEveryPoint or getEveryPoint, handed to the
     * slider as its baseline.
     */
    private float chartBottomLineY;
    //Select bar color
    private int selectColor = Color.parseColor("#FF3EE1CD");
    //initial  bar color
    private int unSelectColor = Color.parseColor("#FF000000");
    /**
     * Index of the selected bar, shared by the slider callback, updateHandler and the 8530
     * handler; updateHandler resets it to 0 when it is past the end of stepList.
     */
    private int recentPoint = 0;
    private int target;
    /**
     * Offsets from the current period: selectOperationType sets 0 for the current one and steps by
     * one in either direction, and week is also set from a chosen date by the 8530 handler.
     */
    private int week;
    private int month;

    private int day;
    private int year;
    private List<String> weeks = new ArrayList<>();
    private String currentDate;
    private List<String> days = new ArrayList<>();
    /**
     * Dates of the week that holds the date chosen in StepActivity, searched to set recentPoint.
     */
    private List<String> updateDays = new ArrayList<>();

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
        // Shows or hides the walking entry on every resume, going by TimeUtil.displaySport called
        // with a fixed argument.
        boolean isDisplay = TimeUtil.displaySport("2025-05-02");
        Log.e(TAG, "displaySport=" + isDisplay);
        if (isDisplay) {
            tvGoOnFoot.setVisibility(View.VISIBLE);
        } else {
            tvGoOnFoot.setVisibility(View.GONE);
        }
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // The day layout is reused; for the week the totals block and bar chart are shown while
        // the progress block and line chart are hidden.
        root = inflater.inflate(R.layout.fragment_step_day, container, false);
        ButterKnife.bind(this, root);
        llTotal.setVisibility(View.VISIBLE);
        llProgress.setVisibility(View.GONE);
        lineChart.setVisibility(View.GONE);
        barChart.setVisibility(View.VISIBLE);
        return root;
    }

    public LinearLayout getChartLayout() {
        return llSelectChart;
    }


    @Override
    protected void initVariables() {
        // These dates must be set before 7033 is posted, since the background handler reads
        // recentWeekDays.
        recentWeekDays = com.lanlador.applib.utils.TimeUtil.getRecentWeekToDay();
        recentWeeks = com.lanlador.applib.utils.TimeUtil.getRecentWeek();
        EventBus.getDefault().post(new EventMessage(7033));
        // Sets recentPoint to today's index so the first selection lands on today's bar.
        initPoint();
        // Must run before selectOperationType. Its 7040 reload ends in updateBarChartView, which
        // expects the axes already set up here.
        setupBarChartView(barChart);
        // Resets week to 0 and posts 7040, starting the load of the current week.
        selectOperationType(1);
        // Daily step goal from preferences, 10000 when unset; updateRecentWeek uses it for the
        // percent text and progress bar.
        target = (int) SPUtil.get(mContext, "data_setting_target_step", 10000);
        tvStepTarget.setText(target + "");
    }
    /**
     * Finds today's index among the current week's dates and fills weeks from the same dates. If
     * no date matches, recentPoint keeps its earlier value; if several match, the last one wins.
     */
    public void initPoint(){

        days = TimeUtil.getWeekToDay(0);
        currentDate = TimeUtil.getCurrentDate();
        weeks = TimeUtil.getWeek(days, mContext);
        for (int i = 0; i <days.size(); i++) {
            if (days.get(i).equals(currentDate)){
                recentPoint =i;
            }
        }
    }

    @Override
    protected void initListener() {
        // Moving the slider refreshes the labels for that entry, stores it as the selection so the
        // next reload keeps it, and recolors the bars.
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
                // Stops parent views from taking over the gesture while the slider is touched;
                // returning false still leaves the event to the slider's own handling.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    /**
     * Paints every bar in one color and the bar at index in another. index must be below the entry
     * count of the first data set, or the array write throws; updateHandler keeps recentPoint
     * inside stepList before calling this.
     */
    public void changeBarColor(int index) {
        BarDataSet barData = (BarDataSet) barChart.getData().getDataSetByIndex(0);
        int[] colors = new int[barData.getEntryCount()];
        Arrays.fill(colors, Color.parseColor("#ABF2E9"));
        colors[index] = Color.parseColor("#1DDBC4");
        barData.setColors(colors);
        barChart.invalidate();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending update, which also ends the 100 ms retry loop in updateHandler once
        // the views are gone.
        updateHandler.removeMessages(0);
    }

    /**
     * Runs on the main thread: 7034 draws the sector row, 7044 defers the chart update by 100 ms
     * through updateHandler, and 8530 reloads the week that holds the date chosen in StepActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        if (event.getWhat() == 7034) {
            updateRecentWeek(recentWeeks, recentWeekStepList);
        } else if (event.getWhat() == 7044) {
            updateHandler.sendEmptyMessageDelayed(0, 100);
        } else if (event.getWhat() == 8530) {
            StepActivity mActivity = (StepActivity) getActivity();
            if (mActivity == null) {
                return;
            }
            if (isAdded()) {
                String currentDate = mActivity.getCurrentDate();
                // Waits for a running background load, so its older week cannot land last.
                synchronized (this) {
                    // Offset of the chosen date's week from the current week, used by the query
                    // below and by later 7040 loads.
                    week = TimeUtil.getWeekDifference(currentDate);
                }
                updateDays = new ArrayList<>();
                updateDays = TimeUtil.getWeekDates(currentDate);
                // Selects the chosen date inside its week; if none matches, recentPoint keeps its
                // old value and updateHandler resets it only when it is out of range.
                for (int i = 0; i < updateDays.size(); i++) {
                    if (updateDays.get(i).equals(currentDate)) {
                        recentPoint = i;

                    }

                }
                // This load runs on the main thread, unlike the 7040 path, and then goes through
                // the same 7044 update.
                stepList = IbandDB.getInstance().getStepsByWeek(week, mContext);
                EventBus.getDefault().post(new EventMessage(7044));
            }

        }

    }


    /**
     * Runs on an EventBus background thread. Because the method is synchronized, two loads never
     * overlap, and the 8530 handler's lock on the same object waits for a load in progress. Each
     * branch posts the code that draws its result on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage event) {
        if (event.getWhat() == 7033) {
            // Step sums for each date in recentWeekDays.
            recentWeekStepList = IbandDB.getInstance().getMonthStep(recentWeekDays);
            EventBus.getDefault().post(new EventMessage(7034));
        } else if (event.getWhat() == 7040) {
            // Queries with the offset for the current dateType; an unknown type leaves stepList as
            // it was but still posts 7044.
            switch (dateType) {
                case 1:
                    stepList = IbandDB.getInstance().getStepsByDay(day);
                    break;
                case 2:
                    stepList = IbandDB.getInstance().getStepsByWeek(week, mContext);
                    break;
                case 3:
                    stepList = IbandDB.getInstance().getStepsByMonth(month, mContext);
                    break;
                case 4:
                    stepList = IbandDB.getInstance().getStepsByYear(year, mContext);
                    break;
                default:
                    break;
            }
            EventBus.getDefault().post(new EventMessage(7044));
        }
    }

    /**
     * load recent week in chart
     *
     * @param weeks     day list
     * @param stepDayBeans the week data
     */
    private void updateRecentWeek(List<String> weeks, List<StepDayBean> stepDayBeans) {
        for (int i = 0; i < 7; i++) {

        }
        // Entry i fills the i-th sector view and its label from weeks, so both lists need seven
        // entries or get throws.
        stepChartSun.setProgress(stepDayBeans.get(0).getDayStepSum());
        stepChartSunText.setText(weeks.get(0));

        stepChartMon.setProgress(stepDayBeans.get(1).getDayStepSum());
        stepChartMonText.setText(weeks.get(1));

        stepChartTue.setProgress(stepDayBeans.get(2).getDayStepSum());
        stepChartTueText.setText(weeks.get(2));

        stepChartWed.setProgress(stepDayBeans.get(3).getDayStepSum());
        stepChartWedText.setText(weeks.get(3));

        stepChartThu.setProgress(stepDayBeans.get(4).getDayStepSum());
        stepChartThuText.setText(weeks.get(4));

        stepChartFri.setProgress(stepDayBeans.get(5).getDayStepSum());
        stepChartFriText.setText(weeks.get(5));

        stepChartSat.setProgress(stepDayBeans.get(6).getDayStepSum());
        stepChartSatText.setText(weeks.get(6));

        // Entry 6, the last one, drives the step count, percent and progress bar, and with zero
        // steps these views keep their previous text. Example: 7500 steps with a target of 10000
        // give (7500 / 10000f) * 100 = 75, shown as 75%.
        if ((stepDayBeans.get(6).getDayStepSum()) > 0) {
            tvStepNumber.setText(stepDayBeans.get(6).getDayStepSum() + "");
            int finishPercent = (int) ((stepDayBeans.get(6).getDayStepSum() / (float) target) * 100);
            tvFinishPercent.setText(finishPercent + "%");
            pbProgress.setProgress(stepDayBeans.get(6).getDayStepSum() * 1f, target);
        }
    }

    /**
     * The left button moves to the previous week and the right button to the next, both reloading
     * through 7040; the walking entry posts 2794 for other subscribers.
     */
    @OnClick({R.id.rl_left, R.id.rl_right, R.id.tv_go_on_foot})
    public void onViewClicked(View view) {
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
     * Converts x indexes 0 to size - 1 at y 0 into pixels on the left axis, keeping the x of each
     * and the y of the last. stepList must not be empty, or the final y read meets a null.
     */
    private float[] getEveryPoint(LineChart lineChart) {
        float[] points = new float[stepList.size()];
        MPPointD pixelForValues = null;
        for (int i = 0; i < stepList.size(); i++) {
            pixelForValues = lineChart.getPixelForValues(i, 0, YAxis.AxisDependency.LEFT);
            points[i] = (float) pixelForValues.x;
        }
        this.chartBottomLineY = (float) pixelForValues.y;
        return points;
    }

    /**
     * Same conversion for the bar chart at y 2, giving the slider one x position per bar;
     * updateHandler calls it only when stepList is non-empty.
     */
    private float[] getBarEveryPoint(BarChart barChart) {
        float[] points = new float[stepList.size()];
        MPPointD pixelForValues = null;
        for (int i = 0; i < stepList.size(); i++) {
            pixelForValues = barChart.getPixelForValues(i, 2, YAxis.AxisDependency.LEFT);
            points[i] = (float) pixelForValues.x;
        }
        this.chartBottomLineY = (float) pixelForValues.y;
        return points;
    }


    //  ***********************     Bar Chart     *******************************
    private void setupBarChartView(BarChart barChart) {
        // Touch stays on for highlights, but drag, scaling, pinch and double-tap zoom are off, so
        // the view never pans or zooms.
        barChart.getDescription().setEnabled(false);
        barChart.setNoDataText("");
        barChart.setTouchEnabled(true);
        //Highlight index
        barChart.setDrawMarkers(true);
        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setScaleYEnabled(false);
        barChart.setDrawGridBackground(false);
        barChart.setDrawBorders(false);
        barChart.setPinchZoom(false);
        barChart.getLegend().setEnabled(false);
        // An empty BarData gives the chart a data object before the first load arrives.
        barChart.setData(new BarData());
        // Keeps the current left, top and right offsets and sets a fixed bottom offset from a
        // dimension resource.
        barChart.setViewPortOffsets(barChart.getViewPortHandler().offsetLeft(), barChart.getViewPortHandler().offsetTop()
                , barChart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));
        //Y axis
        YAxis yAxis1 = barChart.getAxisLeft();
        yAxis1.setAxisMinimum(0f);
        yAxis1.enableGridDashedLine(2f, 2f, 0f);
        yAxis1.setGridLineWidth(1f);
        yAxis1.setDrawGridLinesBehindData(false);
        // left y axis and grid line offset
        yAxis1.setYOffset(-5f);
        yAxis1.setXOffset(-3f);
        //Y axis line
        yAxis1.setDrawAxisLine(true);
        yAxis1.setDrawLabels(true);
        yAxis1.setDrawGridLines(true);
        yAxis1.setDrawZeroLine(false);
        yAxis1.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        yAxis1.setGridColor(Color.parseColor("#FFCCCCCC"));
        yAxis1.setAxisLineColor(Color.TRANSPARENT);
        yAxis1.setTextColor(Color.parseColor("#FF808080"));
        yAxis1.setTextSize(11f);
        yAxis1.setEnabled(true);
        // Forces five evenly spaced labels, running from 0 to the maximum that updateBarChartView
        // sets.
        yAxis1.setLabelCount(5, true);
        YAxis yAxisRight = barChart.getAxisRight();
        yAxisRight.setEnabled(false);
        // X axis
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

    private void updateBarChartView(BarChart barChart) {
        // Clears the old entries before the axes and data are rebuilt for the current dateType.
        barChart.clearValues();
        XAxis xAxis = barChart.getXAxis();
        YAxis yAxis1 = barChart.getAxisLeft();
        switch (dateType) {
            case 1:
                break;
            case 2:
                // For the week, x runs from -0.8 to 6.8, leaving margin around the bars at 0 to 6,
                // with seven labels from WeekXValues.
                xAxis.setAxisMinimum(-0.8f);
                xAxis.setAxisMaximum(6.8f);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new WeekXValues());
                break;
            case 3:
                xAxis.setAxisMinimum(-3.5f);
                xAxis.setAxisMaximum(stepList.size() - 1f);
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

        // One entry per stepList row with x equal to its index, while the largest sum is tracked
        // for the axis.
        List<BarEntry> barEntries = new ArrayList<>();
        int maxStepNum = 0;
        for (int i = 0; i < stepList.size(); i++) {
            BarEntry barEntry = new BarEntry(i, stepList.get(i).getStepSum());
            barEntries.add(barEntry);
            if (stepList.get(i).getStepSum() > maxStepNum) {
                maxStepNum = stepList.get(i).getStepSum();
            }
        }
        // Integer division rounds the top down to a hundred before another hundred is added: 8437
        // gives 84 * 100 + 100 = 8500, and 8400 also gives 8500. With no steps at all the axis
        // falls back to 10000.
        if (maxStepNum != 0) {
            yAxis1.setAxisMaximum((maxStepNum / 100) * 100 + 100);
        } else {
            yAxis1.setAxisMaximum(10000);
        }
        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setColor(Color.parseColor("#FFFF3600"));
        barDataSet.setBarBorderColor(Color.TRANSPARENT);
        barDataSet.setValueTextSize(12f);
        barDataSet.setDrawValues(false);
        // A new RoundBarChartRenderer is installed on each update, given the chart's animator,
        // viewport handler and 25.
        RoundBarChartRenderer renderer = new RoundBarChartRenderer(barChart, barChart.getAnimator(), barChart.getViewPortHandler(), 25);
        barChart.setRenderer(renderer);
        BarData mBarData = new BarData(barDataSet);
        // Each bar takes 0.25 of one x unit.
        mBarData.setBarWidth(0.25f);
        barChart.setData(mBarData);
        // Recomputes the chart's bounds from the new data; the view redraws on invalidate, which
        // changeBarColor calls later in updateHandler.
        barChart.notifyDataSetChanged();
    }

    /**
     * leftOrRight: 1 = reset to current, 2 = next, 3 = previous. Other values leave the offset
     * unchanged but still trigger a reload through 7040.
     */
    private void selectOperationType(int leftOrRight) {
        // Only the offset for the current dateType changes, while the post at the end reloads in
        // every case.
        switch (dateType) {
            case 1:
                if (leftOrRight == 1) {
                    day = 0;
                } else if (leftOrRight == 2) {
                    day++;
                } else if (leftOrRight == 3) {
                    day--;
                }
                break;
            case 2:
                if (leftOrRight == 1) {
                    week = 0;
                } else if (leftOrRight == 2) {
                    week++;
                } else if (leftOrRight == 3) {
                    week--;
                }
                break;
            case 3:
                if (leftOrRight == 1) {
                    month = 0;
                } else if (leftOrRight == 2) {
                    month++;
                } else if (leftOrRight == 3) {
                    month--;
                }
                break;
            case 4:
                if (leftOrRight == 1) {
                    year = 0;
                } else if (leftOrRight == 2) {
                    year++;
                } else if (leftOrRight == 3) {
                    year--;
                }
                break;
            default:
                break;
        }
        EventBus.getDefault().post(new EventMessage(7040));
    }

    /**
     * Fills the selected-entry and range labels for position, then queries totals between the
     * first and last dates. The day strings use dots and are turned into dash form for those
     * queries.
     */
    private void updateLabel(int position) {
        String minTime = "";
        String maxTime = "";
        switch (dateType) {
            case 1:
                tvSelectTime.setText(stepList.get(position).getHour());
                tvTime.setText(stepList.get(0).getDay());
                minTime = stepList.get(0).getDay().replace(".", "-");
                maxTime = stepList.get(0).getDay().replace(".", "-");
                break;
            case 2:
                // For the week, the selected line shows day and weekday, and the range line runs
                // from the first entry to the last.
                tvSelectTime.setText(stepList.get(position).getDay() + " " + stepList.get(position).getWeek());
                tvTime.setText(stepList.get(0).getDay() + "-" + stepList.get(stepList.size() - 1).getDay());
                minTime = stepList.get(0).getDay().replace(".", "-");
                maxTime = stepList.get(stepList.size() - 1).getDay().replace(".", "-");
                break;
            case 3:
                tvSelectTime.setText(stepList.get(position).getDay());
                tvTime.setText(stepList.get(position).getDay().substring(0, 7));
                minTime = stepList.get(0).getDay().replace(".", "-");
                maxTime = stepList.get(stepList.size() - 1).getDay().replace(".", "-");
                break;
            case 4:
                tvSelectTime.setText(stepList.get(position).getDay());
                tvTime.setText(stepList.get(0).getDay() + "-" + stepList.get(stepList.size() - 1).getDay());
                // The year range comes from the year offset rather than from the entries.
                minTime = com.lanlador.applib.utils.TimeUtil.getFirstDayOfYear(year);
                maxTime = com.lanlador.applib.utils.TimeUtil.getLastDayOfYear(year);
                break;
            default:
                break;
        }
        // These four queries run on the main thread each time the slider moves.
        int rangeSteps = IbandDB.getInstance().getStepsWithDate(minTime, maxTime);
        float rangeCals = IbandDB.getInstance().getCalWithDate(minTime, maxTime);
        float rangeKms = IbandDB.getInstance().getKmWithDate(minTime, maxTime);
        int rangeAvg = IbandDB.getInstance().getAvgWithDate(minTime, maxTime);

        // With no steps in the range every total shows -- instead of zeros; the distance unit
        // label is set in both branches.
        if (rangeSteps != 0) {
            tvLeftResult.setText(rangeSteps + "");
            tvRightResult.setText(rangeAvg + "");
            tvCalories.setText(String.format(Locale.US, "%.0f", rangeCals));
            int unit = (int) SPUtil.get(mContext, "data_setting_unit", 0);
            // Unit 1 picks the hint_unit_inch_mi string and any other value hint_unit_mi; the
            // distance goes to Utils.miToKm as rangeKms * 1000, truncated to int, along with the
            // unit.
            String unitString = unit == 1 ? mContext.getString(R.string.hint_unit_inch_mi) : mContext.getString(R.string.hint_unit_mi);
            tvDistanceUnit.setText(unitString);
            tvMileage.setText(Utils.miToKm((int) (rangeKms * 1000), unit));
        } else {
            tvLeftResult.setText("--");
            tvRightResult.setText("--");
            tvCalories.setText("--");
            tvMileage.setText("--");
            int unit = (int) SPUtil.get(mContext, "data_setting_unit", 0);
            String unitString = unit == 1 ? mContext.getString(R.string.hint_unit_inch_mi) : mContext.getString(R.string.hint_unit_mi);
            tvDistanceUnit.setText(unitString);
        }

        // The large number shows the selected entry alone, not the range total.
        if (stepList.get(position).getStepSum() != 0) {
            tvData.setText(stepList.get(position).getStepSum() + "");
        } else {
            tvData.setText("--");
        }

        // Maps range steps to a percentage in integer bands: below 100 gives 0; up to 8000, one
        // point per 100 (4567 gives 45); from 8000 to 10000, one per 200 above 80 (8500 gives 82);
        // from 10000 to 20000, one per 1000 above 90 (15000 gives 95); 20000 and above gives 99.9,
        // which %.0f prints as 100.
        float compare = 0;
        if (rangeSteps >= 0 && rangeSteps < 100) {
            compare = 0;
        } else if (rangeSteps >= 100 && rangeSteps < 8000) {
            compare = rangeSteps / 100;
        } else if (rangeSteps >= 8000 && rangeSteps < 10000) {
            compare = ((rangeSteps - 8000) / 200) + 80f;
        } else if (rangeSteps >= 10000 && rangeSteps < 20000) {
            compare = ((rangeSteps - 10000) / 1000) + 90f;
        } else {
            compare = 99.9f;
        }
        stepCompareTitle.setText(String.format(getResources().getString(R.string.hint_compare_to_other_start)) + String.format(Locale.US, "%.0f", compare) + "%" + getResources().getString(R.string.hint_compare_to_other_end));
    }

    /**
     * Main-thread handler for message 0, sent 100 ms after each 7044. While stepList is empty it
     * tries again every 100 ms. It then bounds recentPoint, rebuilds the bars, hands the slider
     * the bar x positions, baseline and selection, and refreshes the labels and colors.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (stepList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            // A selection past the end, as after a reload into a shorter list, falls back to the
            // first entry.
            if (stepList.size() <= recentPoint) {
                recentPoint = 0;

            }
            updateBarChartView(barChart);
            // Must follow updateBarChartView so the pixels are taken for the new axis range and
            // entries.
            float[] everyPoint = getBarEveryPoint(barChart);
            sliderView.setRange(everyPoint, chartBottomLineY, recentPoint);
            updateLabel(recentPoint);
            changeBarColor(recentPoint);
        }
    };


    /**
     * Labels each x with the weekday of that stepList entry, and positions past 6 are blank. The
     * float is truncated, so 2.7 reads entry 2.
     */
    class WeekXValues extends ValueFormatter {
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int position = (int) value;
            if (position > 6) {
                return "";
            }
            return stepList.get(position).getWeek();
        }
    }

    /**
     * Maps index i to the label i + 1, from 1 to 31.
     */
    class MonthXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"
                , "11", "12", "13", "14", "15", "16", "17", "18", "19", "20"
                , "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    /**
     * Maps index i to hour i in HH:00 form, 25 labels from 00:00 to 24:00.
     */
    class DayXValues extends ValueFormatter {

              public String[] XValues = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00"
                , "07:00", "08:00", "09:00", "10:00", "11:00", "12:00"
                , "13:00", "14:00", "15:00", "16:00", "17:00", "18:00"
                , "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }


    }

    /**
     * Maps index i to the label i + 1 for twelve positions; negative positions are blank, so the
     * axis start at -1.3 truncates to -1 and shows nothing.
     */
    class YearXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4"
                , "5", "6", "7", "8"
                , "9", "10", "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int position = (int) value;
            if (position < 0) {
                return "";
            }
            return XValues[position];
        }
    }
}
