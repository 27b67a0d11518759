/*
 * Shows one month of step data as a bar chart with a draggable slider that selects a single day,
 * plus totals, averages, calories, distance and a recent-week summary. Loading runs through
 * EventBus: selectOperationType posts 7041, onBackgroundEvent queries IbandDB on a background
 * thread into loadedStepList and posts 7045, and onEventMainThread then schedules updateHandler,
 * which swaps in the new list and redraws the chart, slider, labels and highlight on the main
 * thread. The recent-week summary follows the same pattern with 7035 and 7036, and 8530 reloads
 * the month picked in StepActivity. recentPoint is the selected bar index and is shared by the
 * handler, the slider listener and the 8530 handler.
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

public class StepMonthFragment extends BaseEventFragment {
    private static final String TAG = "StepActivity month";
    @BindView(R.id.step_tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.step_tv_right_result)
    TextView tvRightResult;
    @BindView(R.id.step_rl_total)
    LinearLayout llTotal;
    @BindView(R.id.step_ll_target_progress)
    LinearLayout llProgress;
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.bar_chart)
    BarChart barChart;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.tv_step_number)
    TextView tvStepNumber;
    @BindView(R.id.cpb_step_progress)
    CustomProgressBar pbProgress;
    @BindView(R.id.tv_finish_percent)
    TextView tvFinishPercent;
    @BindView(R.id.tv_calories)
    TextView tvCalories;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_mileage)
    TextView tvMileage;
    @BindView(R.id.slider_view)
    SliderView sliderView;
    @BindView(R.id.ll_first_step_layout)
    LinearLayout llSelectChart;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.tv_step)
    TextView tvStep;
    @BindView(R.id.tv_step_target)
    TextView tvStepTarget;
    @BindView(R.id.tv_step_target_prompt)
    TextView tvTargetPrompt;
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
    @BindView(R.id.tv_step_distance_unit)
    TextView tvDistanceUnit;
    @BindView(R.id.step_compare_title)
    TextView stepCompareTitle;
    @BindView(R.id.tv_go_on_foot)
    TextView tvGoOnFoot;

    /**
     * Day strings passed to IbandDB.getMonthStep for the recent-week query; recentWeeks holds the
     * matching labels for the seven sector views.
     */
    private List<String> recentWeekDays = new ArrayList<>();
    private List<String> recentWeeks = new ArrayList<>();
    private List<StepDayBean> recentWeekStepList = new ArrayList<>();
    /**
     * 样式切换，日、周、月、年
     */
    private int dateType = 3;
    /**
     * 实时数据list
     */
    private List<StepStatisticsBean> stepList = new ArrayList<>();
    /**
     * Written by the background loader or by the 8530 branch and read by updateHandler on the main
     * thread; volatile so the main thread sees the newest list reference.
     */
    private volatile List<StepStatisticsBean> loadedStepList;
    //第几周实时数据
    private int week;
    //第几天实时数据
    private int day;
    //第几个月实时数据
    private int month;
    //第几年实时数据
    private int year;

    private int selectColor = Color.parseColor("#FF3EE1CD");
    private int unSelectColor = Color.parseColor("#FF000000");

    /**
     * Index of the selected bar in stepList; reset to 0 by updateHandler whenever it falls outside
     * the current list.
     */
    private int recentPoint = 0;
    private List<String> weeks = new ArrayList<>();
    private List<String> days = new ArrayList<>();
    private List<String> updateDays = new ArrayList<>();
    private String currentDate;
    /**
     * Pixel y of the chart position that getBarEveryPoint reads last; handed to the slider as its
     * baseline.
     */
    private float chartBottomLineY;
    private int target;

    /**
     * Runs on the main thread after a load; message what 0 is the only code posted here, which
     * lets onDestroyView cancel it with removeMessages(0).
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Takes the latest loaded list; if nothing has been loaded yet the previous stepList
            // stays in use.
            if (loadedStepList != null) {
                stepList = loadedStepList;
            }

            // No data yet: polls again in 100 ms rather than drawing an empty chart, because
            // getBarEveryPoint and updateLabel index into stepList.
            if (stepList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            // A list shorter than the remembered selection (for example a 30-day month after
            // selecting day 31) would overflow changeBarColor and updateLabel, so the selection
            // falls back to the first bar.
            if (stepList.size() <= recentPoint) {
                recentPoint = 0;
            }
            // The chart must be rebuilt before pixel positions are read, otherwise the slider
            // would get positions from the old data.
            updateBarChartView(barChart);
            float[] barEveryPoint = getBarEveryPoint(barChart);
            sliderView.setRange(barEveryPoint, chartBottomLineY, recentPoint);
            updateLabel(recentPoint);
            changeBarColor(recentPoint);
        }
    };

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

        String startday = "2025-05-02";
        // The result decides whether the tvGoOnFoot entry is shown each time the fragment resumes.
        boolean show = TimeUtil.displaySport(startday);

        Log.e(TAG, "displaySport=" + show);
        if (show)
            tvGoOnFoot.setVisibility(View.VISIBLE);
        else {
            tvGoOnFoot.setVisibility(View.GONE);
        }
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // Reuses the shared step layout and shows only the parts used for a monthly view: totals
        // and the bar chart, not the target progress or the line chart.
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
        // Starts two load paths: 7035 fills the recent-week summary in the background, and
        // selectOperationType(1) resets the month offset to the current month and posts 7041 for
        // the bar chart data.
        recentWeekDays = com.lanlador.applib.utils.TimeUtil.getRecentWeekToDay();
        recentWeeks = com.lanlador.applib.utils.TimeUtil.getRecentWeek();
        EventBus.getDefault().post(new EventMessage(7035));
        initPoint();
        // The chart is configured before any load is posted so updateHandler finds an initialized
        // BarData when it recolors bars.
        setupBarChartView(barChart);
        selectOperationType(1);
        // Daily step target read from settings, 10000 when unset; updateRecentWeek divides by it
        // for the percentage.
        target = (int) SPUtil.get(mContext, "data_setting_target_step", 10000);
        tvStepTarget.setText(target + "");
    }

    /**
     * Sets recentPoint to the index of today within the current month's date list; if several
     * entries match, the last one wins, and if none match recentPoint keeps its old value.
     */
    public void initPoint() {
        currentDate = TimeUtil.getCurrentDate();
        days = TimeUtil.getMonthDates(currentDate);
        for (int i = 0; i < days.size(); i++) {
            if (days.get(i).equals(currentDate)) {
                recentPoint = i;
            }
        }
    }

    @Override
    protected void initListener() {
        // Dragging the slider moves the selection: labels, the shared recentPoint and the
        // highlighted bar follow the index the slider reports.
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
                // Stops the parent from taking the touch stream so horizontal drags stay on the
                // slider; returning false still lets the slider handle the event itself.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    /**
     * Paints every bar in the base color and the selected one in the highlight color; recentPoint
     * must be below the entry count of the first data set.
     */
    public void changeBarColor(int recentPoint) {
        BarData barData = barChart.getData();
        BarDataSet barDataSet = (BarDataSet) barData.getDataSetByIndex(0);
        int[] colors = new int[barDataSet.getEntryCount()];
        Arrays.fill(colors, Color.parseColor("#ABF2E9"));
        colors[recentPoint] = Color.parseColor("#1DDBC4");
        barDataSet.setColors(colors);
        barChart.invalidate();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending or self-rescheduling redraw so it cannot touch views after they are
        // unbound.
        updateHandler.removeMessages(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        if (event.getWhat() == 7036) {
            // Recent-week data loaded by the background handler for 7035 is drawn here on the main
            // thread.
            updateRecentWeek(recentWeeks, recentWeekStepList);
        } else if (event.getWhat() == 7045) {
            // The 100 ms delay routes the redraw through updateHandler, which also retries while
            // the list is still empty.
            updateHandler.sendEmptyMessageDelayed(0, 100);
        } else if (event.getWhat() == 8530) {
            StepActivity stepActivity = (StepActivity) getActivity();
            // The event can arrive after the fragment is detached; without an activity there is no
            // date to read.
            if (stepActivity == null || !isAdded()) {
                return;
            }
            String currentDate = stepActivity.getCurrentDate();
            // month becomes an offset relative to the current month, the same value
            // selectOperationType steps.
            // Waits for a running background load, so its older month cannot land last.
            synchronized (this) {
                month = TimeUtil.getMonthDifference(currentDate);
            }
            updateDays = new ArrayList<>();
            updateDays = TimeUtil.getMonthDates(currentDate);
            // Finds the chosen date inside its month so the slider opens on that day; the last
            // match wins.
            for (int i = 0; i < updateDays.size(); i++) {
                if (updateDays.get(i).equals(currentDate)) {
                    Log.d("updateDays[" + i + "]=", updateDays.get(i));
                    recentPoint = i;
                }
            }
            Log.d("选择后的recentPoint========", recentPoint + "");
            // This month is queried on the main thread, then 7045 triggers the same redraw path as
            // a background load.
            loadedStepList = IbandDB.getInstance().getStepsByMonth(month, mContext);
            EventBus.getDefault().post(new EventMessage(7045));
        }

    }

    /**
     * Runs on an EventBus background thread; synchronized so only one load runs at a time and the
     * 8530 branch's month update waits for it.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage event) {
        if (event.getWhat() == 7035) {
            // The result is drawn only after 7036 is received on the main thread.
            recentWeekStepList = IbandDB.getInstance().getMonthStep(recentWeekDays);
            EventBus.getDefault().post(new EventMessage(7036));
        } else if (event.getWhat() == 7041) {
            // Picks the query by the current view type and offset; with dateType 3 this loads the
            // month selected by the month offset.
            switch (dateType) {
                case 1:
                    loadedStepList = IbandDB.getInstance().getStepsByDay(day);
                    break;
                case 2:
                    loadedStepList = IbandDB.getInstance().getStepsByWeek(week, mContext);
                    break;
                case 3:
                    loadedStepList = IbandDB.getInstance().getStepsByMonth(month, mContext);
                    break;
                case 4:
                    loadedStepList = IbandDB.getInstance().getStepsByYear(year, mContext);
                    break;
            }
            EventBus.getDefault().post(new EventMessage(7045));
        }
    }

    /**
     * update each day step number in recent week
     */
    private void updateRecentWeek(List<String> weeks, List<StepDayBean> recentWeekStepList) {
        for (int i = 0; i < 7; i++) {
        }
        stepChartSun.setProgress(recentWeekStepList.get(0).getDayStepSum());
        stepChartSunText.setText(weeks.get(0));

        stepChartMon.setProgress(recentWeekStepList.get(1).getDayStepSum());
        stepChartMonText.setText(weeks.get(1));

        stepChartTue.setProgress(recentWeekStepList.get(2).getDayStepSum());
        stepChartTueText.setText(weeks.get(2));

        stepChartWed.setProgress(recentWeekStepList.get(3).getDayStepSum());
        stepChartWedText.setText(weeks.get(3));

        stepChartThu.setProgress(recentWeekStepList.get(4).getDayStepSum());
        stepChartThuText.setText(weeks.get(4));

        stepChartFri.setProgress(recentWeekStepList.get(5).getDayStepSum());
        stepChartFriText.setText(weeks.get(5));

        stepChartSat.setProgress(recentWeekStepList.get(6).getDayStepSum());
        stepChartSatText.setText(weeks.get(6));
        // The step number, percentage and progress bar use the last of the seven entries and are
        // updated only when it has steps. Example: 7500 steps with target 10000 gives (7500 /
        // 10000.0) * 100 = 75%.
        if (recentWeekStepList.get(6).getDayStepSum() > 0) {
            tvStepNumber.setText(recentWeekStepList.get(6).getDayStepSum() + "");
            int percent = (int) ((recentWeekStepList.get(6).getDayStepSum() / (float) target) * 100);
            float stepSum = 1.0f * recentWeekStepList.get(6).getDayStepSum();
            pbProgress.setProgress(stepSum, target);
            tvFinishPercent.setText(percent + "%");
        }
    }


    @OnClick({R.id.rl_left, R.id.rl_right, R.id.tv_go_on_foot})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                // Left decrements and right increments the month offset, then a new load is
                // posted.
                selectOperationType(3);
                break;
            case R.id.rl_right:
                selectOperationType(2);
                break;
            case R.id.tv_go_on_foot:
                // Posts 2794 for another component to handle; nothing here reacts to it.
                EventBus.getDefault().post(new EventMessage(2794));
                break;
        }
    }

    /**
     * Returns the pixel x of each index at y 0 on the left axis and stores the pixel y of the last
     * point in chartBottomLineY.
     */
    private float[] getEveryPoint(LineChart chart) {
        MPPointD pixelChartData = null;
        float[] everyPoint = new float[stepList.size()];
        for (int i = 0; i < stepList.size(); i++) {
            pixelChartData = chart.getPixelForValues((float) i, 0, YAxis.AxisDependency.LEFT);
            everyPoint[i] = (float) pixelChartData.x;
        }
        chartBottomLineY = (float) pixelChartData.y;
        return everyPoint;
    }

    /**
     * Returns the pixel x of each bar index, read at y 2 on the left axis, and keeps the last
     * point's y as chartBottomLineY; stepList must be non-empty, which updateHandler checks before
     * calling.
     */
    private float[] getBarEveryPoint(BarChart chart) {
        MPPointD pixelChartData = null;
        float[] everyPoint = new float[stepList.size()];
        for (int i = 0; i < stepList.size(); i++) {
            pixelChartData = chart.getPixelForValues((float) i, (float) 2, YAxis.AxisDependency.LEFT);
            everyPoint[i] = (float) pixelChartData.x;
        }
        chartBottomLineY = (float) pixelChartData.y;
        return everyPoint;
    }

    /**
     * Fixed chart configuration set once: no dragging or zooming, no legend or description, a
     * five-label left axis inside the chart, and a bottom offset for the slider beneath the bars.
     */
    private void setupBarChartView(BarChart chart) {
        chart.getDescription().setEnabled(false);
        chart.setNoDataText("");
        chart.setTouchEnabled(true);
        chart.setDrawMarkers(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        chart.setPinchZoom(false);
        chart.getLegend().setEnabled(false);
        // An empty BarData lets changeBarColor and updateBarChartView find a data object before
        // the first load.
        chart.setData(new BarData());
        chart.setViewPortOffsets(chart.getViewPortHandler().offsetLeft(), chart.getViewPortHandler().offsetTop(), chart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        leftAxis.enableGridDashedLine(2f, 2f, 0f);
        leftAxis.setGridLineWidth(1f);
        leftAxis.setDrawGridLinesBehindData(false);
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
        leftAxis.setLabelCount(5, true);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11);
        xAxis.setAxisLineWidth(1);
        xAxis.enableGridDashedLine(2f, 2f, 0f);
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * Maps bar index i to the day label i + 1, for example index 0 gives "1" and index 30 gives
     * "31".
     */
    class MonthXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15",
                "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }

    }

    /**
     * Maps index i to the hour label of hour i, for example index 13 gives "13:00".
     */
    class DayXValues extends ValueFormatter {
        public String[] XValues = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00",
                "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00",
                "20:00", "21:00", "22:00", "23:00", "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {

            return XValues[(int) value];
        }

    }

    /**
     * Takes weekday labels from stepList itself; indexes above 6 get an empty label.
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
     * Maps index i to month number i + 1; negative indexes from the padded axis start get an empty
     * label.
     */
    class YearXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int index = (int) value;
            if (index < 0) {
                return "";
            }
            return XValues[(int) value];
        }

    }

    /**
     * Rebuilds the whole data set from stepList: axis range and label formatter by view type, one
     * bar per entry at x = index, and a left-axis maximum derived from the largest value.
     */
    private void updateBarChartView(BarChart chart) {
        chart.clearValues();
        XAxis xAxis = chart.getXAxis();
        YAxis axisLeft = chart.getAxisLeft();
        switch (dateType) {
            case 1:
                break;
            case 2:
                xAxis.setAxisMinimum(-0.8f);
                xAxis.setAxisMaximum(6.8f);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new WeekXValues());
                break;
            case 3:
                // The axis starts left of bar 0 to leave space at the chart's start and ends at
                // the last index, so the range follows the month's length.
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
        ArrayList<BarEntry> yVals = new ArrayList<>();
        int maxProgress = 0;
        for (int i = 0; i < stepList.size(); i++) {
            yVals.add(new BarEntry(i, stepList.get(i).getStepSum()));
            if (stepList.get(i).getStepSum() > maxProgress)
                maxProgress = stepList.get(i).getStepSum();
        }

        if (maxProgress != 0) {
            // Integer division rounds the largest value down to a hundred before adding 100.
            // Example: 7345 / 100 * 100 + 100 = 7400; an all-zero list keeps a 10000 scale
            // instead.
            axisLeft.setAxisMaximum(maxProgress / 100 * 100 + 100);
        } else {
            axisLeft.setAxisMaximum(10000);
        }

        BarDataSet set1 = new BarDataSet(yVals, "");
        set1.setColor(Color.parseColor("#FFFF3600"));
        set1.setBarBorderColor(Color.TRANSPARENT);
        set1.setValueTextSize(12f);
        set1.setDrawValues(false);

        //圆角
        chart.setRenderer(new RoundBarChartRenderer(chart, chart.getAnimator(), chart.getViewPortHandler(), 25));
        BarData data = new BarData(set1);
        data.setBarWidth(0.25f);

        chart.setData(data);
        chart.notifyDataSetChanged();
    }

    /**
     * Type 1 resets the offset of the current view type to 0, type 2 adds 1 and type 3 subtracts
     * 1; the posted 7041 makes the background handler load the data for the new offset.
     */
    private void selectOperationType(int type) {
        switch (dateType) {
            case 1:
                if (type == 1) {
                    day = 0;
                } else if (type == 2) {
                    day += 1;
                } else if (type == 3) {
                    day -= 1;
                }
                break;
            case 2:
                if (type == 1) {
                    week = 0;
                } else if (type == 2) {
                    week += 1;
                } else if (type == 3) {
                    week -= 1;
                }
                break;
            case 3:
                if (type == 1) {
                    month = 0;
                } else if (type == 2) {
                    month += 1;
                } else if (type == 3) {
                    month -= 1;
                }
                break;
            case 4:
                if (type == 1) {
                    year = 0;
                } else if (type == 2) {
                    year += 1;
                } else if (type == 3) {
                    year -= 1;
                }
                break;
        }

        EventBus.getDefault().post(new EventMessage(7041));
    }

    /**
     * Shows the selected entry and period totals; the range is the whole loaded period for week,
     * month and year and the single day for the day view.
     */
    private void updateLabel(int index) {
        String compareStartday = "";
        String compareEndday = "";
        switch (dateType) {
            case 1:
                tvSelectTime.setText(stepList.get(index).getHour());
                tvTime.setText(stepList.get(0).getDay());
                compareStartday = stepList.get(0).getDay().replace(".", "-");
                compareEndday = stepList.get(0).getDay().replace(".", "-");
                break;
            case 2:
                tvSelectTime.setText(stepList.get(index).getDay() + " " + stepList.get(index).getWeek());
                tvTime.setText(stepList.get(0).getDay() + "-" + stepList.get(stepList.size() - 1).getDay());
                compareStartday = stepList.get(0).getDay().replace(".", "-");
                compareEndday = stepList.get(stepList.size() - 1).getDay().replace(".", "-");
                break;
            case 3:
                tvSelectTime.setText(stepList.get(index).getDay());
                // The period label keeps the first seven characters of the selected day string.
                tvTime.setText(stepList.get(index).getDay().substring(0, 7));
                // Day strings use "." as a separator, and the range queries are given "-" instead.
                compareStartday = stepList.get(0).getDay().replace(".", "-");
                compareEndday = stepList.get(stepList.size() - 1).getDay().replace(".", "-");
                break;
            case 4:
                tvSelectTime.setText(stepList.get(index).getDay());
                tvTime.setText(stepList.get(0).getDay() + "-" + stepList.get(stepList.size() - 1).getDay());
                compareStartday = com.lanlador.applib.utils.TimeUtil.getFirstDayOfYear(year);
                compareEndday = com.lanlador.applib.utils.TimeUtil.getLastDayOfYear(year);
                break;
        }
        Log.e("mmp", "startDay=" + compareStartday + "endDay=" + compareEndday);
        int walksum = IbandDB.getInstance().getStepsWithDate(compareStartday, compareEndday); // 步数总和
        float cal = IbandDB.getInstance().getCalWithDate(compareStartday, compareEndday); //  卡路里总和
        float mile = IbandDB.getInstance().getKmWithDate(compareStartday, compareEndday);// 此次总公里数
        int avgstep = IbandDB.getInstance().getAvgWithDate(compareStartday, compareEndday);
        // A zero step total for the range is shown as "--" for every total, while the distance
        // unit label is still set from the unit setting.
        if (walksum != 0) {
            tvLeftResult.setText("" + walksum);
            tvRightResult.setText("" + avgstep);
            tvCalories.setText(String.format(Locale.US, "%.0f", cal));
            int unit = (int) SPUtil.get(mContext, "data_setting_unit", 0);
            String osUnit = unit == 1 ? mContext.getString(R.string.hint_unit_inch_mi) : mContext.getString(R.string.hint_unit_mi);
            tvDistanceUnit.setText(osUnit);
            // The distance is passed as an integer after multiplying by 1000, together with the
            // unit setting.
            tvMileage.setText(Utils.miToKm((int) (mile * 1000), unit));
        } else {
            tvLeftResult.setText("--");
            tvRightResult.setText("--");
            tvCalories.setText("--");
            tvMileage.setText("--");
            int unit = (int) SPUtil.get(mContext, "data_setting_unit", 0);
            String osUnit = unit == 1 ? mContext.getString(R.string.hint_unit_inch_mi) : mContext.getString(R.string.hint_unit_mi);
            tvDistanceUnit.setText(osUnit);
        }

        if (stepList.get(index).getStepSum() != 0) {
            tvData.setText(stepList.get(index).getStepSum() + "");
        } else {
            tvData.setText("--");
        }
        float compare = 0;
        // Maps the period total to a comparison percentage in steps: integer division runs before
        // the float cast. Examples: 5000 gives 50, 9000 gives (1000 / 200) + 80 = 85, 15000 gives
        // 5000 / 1000 + 90 = 95, and 20000 or more, or a negative total, gives 99.9.
        if (walksum >= 0 && walksum < 100) {
            compare = 0;
        } else if (walksum >= 100 && walksum < 8000) {
            compare = (float) (walksum / 100);
        } else if (walksum >= 8000 && walksum < 10000) {
            compare = (float) ((walksum - 8000) / 200 + 80);
        } else if (walksum >= 10000 && walksum < 20000) {
            compare = (float) ((walksum - 10000) / 1000 + 90);
        } else {
            compare = 99.9f;
        }
        // The percentage is placed between the start and end phrases from string resources, with
        // no decimals.
        stepCompareTitle.setText(String.format(getResources().getString(R.string.hint_compare_to_other_start))
                + String.format(Locale.US, "%.0f", compare) + "%"
                + getResources().getString(R.string.hint_compare_to_other_end));
    }
}
