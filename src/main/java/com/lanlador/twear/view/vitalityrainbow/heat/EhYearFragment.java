/*
 * Loads a year of step-calorie entries from IbandDB and shows them as a bar chart, with a slider
 * over the bars that picks one entry for the detail labels, plus a total and an average for the
 * whole list. Loading is split across threads: selectOperationType posts event 7042,
 * onBackgroundEvent fills heatList and posts 7046, and onMainEvent answers 7046 by queueing
 * updateHandler, which redraws the chart, slider, labels and sums on the main thread. A date
 * change from the host activity (event 8200) reloads the list on the main thread and joins the
 * same 7046 path. heatList, recentPoint and year are shared by these steps, and the synchronized
 * method and block keep the year write and the background load from interleaving.
 */
package com.lanlador.twear.view.vitalityrainbow.heat;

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
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.ui.SliderView;
import com.lanlador.twear.view.base.BaseEventFragment;
import com.lanlador.twear.view.vitalityrainbow.VitalityRainbowBean;
import com.lanlador.twear.view.vitalityrainbow.custom.CustomProgressBar;
import com.lanlador.twear.view.vitalityrainbow.custom.RoundBarChartRenderer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 热量 年
 */
public class EhYearFragment extends BaseEventFragment {

    @BindView(R.id.cpb_vr_progress)
    CustomProgressBar cpbProgress;
    @BindView(R.id.eh_tv_time)
    TextView tvTime;
    @BindView(R.id.eh_rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.eh_rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.eh_bar_chart)
    BarChart barChart;
    @BindView(R.id.eh_slider_view)
    SliderView sliderView;

    @BindView(R.id.eh_tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.eh_tv_right_result)
    TextView tvRightResult;
    @BindView(R.id.eh_tv_label_left)
    TextView tvLabelLeft;
    @BindView(R.id.eh_tv_label_right)
    TextView tvLabelRight;

    @BindView(R.id.tv_current_day_heat_total)
    TextView tvHeatTotal;
    @BindView(R.id.eh_tv_data)
    TextView tvData;
    @BindView(R.id.eh_tv_select_time)
    TextView tvSelectTime;

    @BindView(R.id.eh_ll_target_progress)
    LinearLayout llTargetProgress;
    @BindView(R.id.eh_rl_total)
    LinearLayout llTotal;

    @BindView(R.id.tv_heat_target)
    TextView tvHeatTarget;
    /**
     * 标记日期是year
     */
    private int dateType = 4;

    /**
     * Pixel y of the chart's zero line, captured in getEveryPoint and passed to the slider as its
     * baseline.
     */
    private float chartBottomLineY;

    /**
     * Calendar year of today, used to hide the right arrow once the shown year is not earlier than
     * this one.
     */
    private int nowYear;

    private int selectColor = Color.parseColor("#DE012C");
    private int unSelectColor = Color.parseColor("#FFFFFF");

    /**
     * 热量集合
     */
    private List<VitalityRainbowBean> heatList = new ArrayList<>();

    /**
     * 最近点
     */
    private int recentPoint = 0;

    private String currentDate;
    private List<String> weeks = new ArrayList<>();
    private List<String> days = new ArrayList<>();
    private List<String> updateDays = new ArrayList<>();

    /**
     * Sum and mean of getStepCalorie over heatList, recomputed from zero on each getHeatSum call.
     */
    private float stepCalTotal = 0;
    private float stepCalAverage = 0;

    private int day;
    private int week;
    private int month;
    private int year;
    private int target;

    private int heatTargetValue;

    /**
     * Runs on the main looper so every chart and view update happens on the UI thread, whichever
     * thread queued the message.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Keeps re-queuing itself every 100 ms until the list has entries, because every step
            // below indexes into heatList and getEveryPoint needs at least one entry.
            if (heatList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            // A newly loaded list can be shorter than the selected index, so the selection falls
            // back to the first bar instead of reading past the end.
            if (heatList.size() <= recentPoint) {
                recentPoint = 0;
            }
            updateBarChartView(barChart);
            // The chart must hold the new data before this call, since bar pixel positions are
            // read from its current axis ranges.
            float[] everyPoint = getEveryPoint(barChart);
            sliderView.setRange(everyPoint, chartBottomLineY, recentPoint);
            updateLabel(recentPoint);
            changeBarColor(recentPoint);

            // The sums are recomputed here because the list may have been replaced since the last
            // getHeatSum call.
            getHeatSum();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_eh_day, container, false);
        ButterKnife.bind(this, root);

        llTotal.setVisibility(View.VISIBLE);
        tvLabelLeft.setText(mContext.getString(R.string.hint_menu_home_vitality_rainbow_heat));
        tvLabelRight.setText(mContext.getString(R.string.hint_vr_heat_average));

        return root;
    }

    @Override
    protected void initVariables() {
        // initPoint must run first so recentPoint points at the current month before the first
        // load completes. selectOperationType(1) resets the counter and starts the load.
        initPoint();
        setupBarChartView(barChart);
        selectOperationType(1);
        // The stored target is read with a default of 500 when nothing has been saved, and is cast
        // to int for the "/N 千卡" label.
        heatTargetValue = (int) SPUtil.get(mContext,"data_setting_target_heat",500);
        tvHeatTarget.setText("/"+heatTargetValue+" 千卡");
    }

    /**
     * Splits today's dash-separated date into year and month, and selects the zero-based bar for
     * the current month, so the fourth month gives recentPoint 3.
     */
    public void initPoint() {
        currentDate = TimeUtil.getCurrentDate();
        String[] date = currentDate.split("-");
        int month = Integer.valueOf(date[1]);
        nowYear = Integer.valueOf(date[0]);
        recentPoint = month - 1;
    }

    @Override
    protected void initListener() {
        // Dragging the slider only changes the selection, so labels and colours are refreshed here
        // without rebuilding the chart.
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int index) {
                recentPoint = index;
                updateLabel(index);
                changeBarColor(index);
            }
        });

        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //通知父容器不要拦截触摸事件
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false lets the slider still receive the event after the parent is told
                // not to intercept it.
                return false;
            }
        });
    }

    /**
     * Rebuilds the whole colour array, one base colour for all bars and a second for the bar at
     * barIndex. barIndex must be below the entry count or the array store throws.
     */
    public void changeBarColor(int barIndex) {
        BarData barData = barChart.getData();
        BarDataSet barDataSet = (BarDataSet) barData.getDataSetByIndex(0);
        int[] colors = new int[barDataSet.getEntryCount()];
        Arrays.fill(colors, Color.parseColor("#FA85BC"));
        colors[barIndex] = Color.parseColor("#FF0078");
        barDataSet.setColors(colors);
        barChart.invalidate();
    }

    /**
     * 热量总汇
     * 平均热量
     */
    private void getHeatSum() {
        // Resets the total first so that repeated calls do not accumulate.
        stepCalTotal = 0;
        for (int i = 0; i < heatList.size(); i++) {
            float stepCalorie = heatList.get(i).getStepCalorie();
            stepCalTotal = stepCalTotal + stepCalorie;
        }
        // With an empty list this is 0/0 in float and gives NaN, and Math.round(NaN) returns 0, so
        // the average shows as 0.0.
        stepCalAverage = stepCalTotal / heatList.size();
        //保留一位小数
        double average = Math.round(stepCalAverage * 10) / 10.0;
        tvLeftResult.setText((int) stepCalTotal + "");
        tvRightResult.setText(average + "");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any queued or self-requeued handler message so it cannot touch views after they
        // are destroyed.
        updateHandler.removeMessages(0);
    }

    /**
     * Receives events on the main thread. 8200 reloads for a date picked in the host activity, and
     * 7046 queues the redraw after a load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventMessage message) {
        //更改日期则更新该界面
        if (message.getWhat() == 8200) {
            ExerciseHeatActivity activity = (ExerciseHeatActivity) getActivity();
            if (activity != null && this.isAdded()) {
                String currentDate = activity.getCurrentDate();
                Log.d(TAG, "EhYearFragment获取到修改后的日期为==========================" + currentDate);
                String[] date = currentDate.split("-");
                // The selected bar follows the month of the picked date, zero-based.
                int month = Integer.valueOf(date[1]);
                recentPoint = month - 1;
                // Waits for a running background load, so its older year cannot land last.
                synchronized (this) {
                    year = TimeUtil.getCurrentYear(currentDate);
                }
                // This load runs on the main thread, unlike the 7042 path, and replaces heatList
                // directly.
                heatList = IbandDB.getInstance().getHeatsByYear(year, mContext);
                getHeatSum();
                // Posting 7046 routes the redraw through updateHandler, the same as a background
                // load.
                EventBus.getDefault().post(new EventMessage(7046));
            }
        } else if (message.getWhat() == 7046) {
            // The redraw is deferred by 100 ms through the handler instead of running inline.
            updateHandler.sendEmptyMessageDelayed(0, 100);
        }
    }

    /**
     * Runs off the main thread and holds the fragment's monitor for the whole load, which the
     * synchronized block in onMainEvent waits on. dateType is set to 4 and never reassigned in
     * this class, so only the year case runs here.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public synchronized void onBackgroundEvent(EventMessage message) {

        if (message.getWhat() == 7042) {
            switch (dateType) {
                case 1:
                    heatList = IbandDB.getInstance().getHeatsByDay(day, "default");
                break;
                case 2:
                    heatList = IbandDB.getInstance().getHeatsByWeek(week, updateDays, mContext);
                break;
                case 3:
                    heatList = IbandDB.getInstance().getHeatsByMonth(month, updateDays, mContext);
                break;
                case 4:
                    heatList = IbandDB.getInstance().getHeatsByYear(year, mContext);
                break;
            }
            // Announces the finished load so the main-thread subscriber can schedule the redraw.
            EventBus.getDefault().post(new EventMessage(7046));
        }
    }

    /**
     * Left steps the year counter back and right steps it forward. The getHeatSum call right after
     * runs on the list still in memory, and the sums are corrected when the new load reaches
     * updateHandler. Clicks on eh_ll_progress fall through to the default and do nothing.
     */
    @OnClick({R.id.eh_rl_left, R.id.eh_rl_right, R.id.eh_ll_progress})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.eh_rl_left:
                selectOperationType(3);
                getHeatSum();
                break;
            case R.id.eh_rl_right:
                selectOperationType(2);
                getHeatSum();
                break;
            default:
                break;
        }
    }

    /**
     * @return 每个柱子的x坐标
     */
    private float[] getEveryPoint(BarChart barChart) {
        // One x pixel per list entry, in list order, matching the x values given to the bar
        // entries.
        float[] floats = new float[heatList.size()];
        MPPointD pixelForValues = null;
        for (int i = 0; i < heatList.size(); i++) {
            // Converts chart value (i, 0) to screen pixels against the left axis, so x is the bar
            // centre and y is the zero line.
            pixelForValues = barChart.getPixelForValues(i, 0, YAxis.AxisDependency.LEFT);
            floats[i] = (float) pixelForValues.x;
        }
        // Taken from the last entry's point, since every point shares y value 0. An empty list
        // would leave pixelForValues null, which is why the handler checks the size first.
        chartBottomLineY = (float) pixelForValues.y;
        return floats;
    }

    /**
     * One-time chart setup: it turns off interaction that would move the axes, hides decorations,
     * and reserves bottom space for the x labels. updateBarChartView later changes only the data,
     * the x range and the y maximum.
     */
    private void setupBarChartView(BarChart barChart) {
        //关闭描述
        barChart.getDescription().setEnabled(false);
        //禁用空数据文本
        barChart.setNoDataText("");
        //启用触摸
        barChart.setTouchEnabled(true);
        //启用小标记
        barChart.setDrawMarkers(true);
        //禁止拖动
        barChart.setDragEnabled(false);
        //禁止缩放
        barChart.setScaleEnabled(false);
        //禁用双击缩放
        barChart.setDoubleTapToZoomEnabled(false);
        //禁用y轴向缩放
        barChart.setScaleYEnabled(false);
        //禁用网格背景
        barChart.setDrawGridBackground(false);
        //禁用边框
        barChart.setDrawBorders(false);
        //禁用pinch-zoom
        barChart.setPinchZoom(false);
        //隐藏legend
        barChart.getLegend().setEnabled(false);
        //设置数据
        barChart.setData(new BarData());
        //底部预留空间，让x轴标签可以显示完全
        barChart.setViewPortOffsets(barChart.getViewPortHandler().offsetLeft(),
                barChart.getViewPortHandler().offsetTop(),
                barChart.getViewPortHandler().offsetRight(),
                getResources().getDimension(R.dimen.qb_px_81));
        //设置y轴列
        YAxis leftAxis = barChart.getAxisLeft();
        // Initial 0–100 range, so the empty chart has a scale. updateBarChartView replaces the
        // maximum on each redraw.
        leftAxis.setAxisMinimum(0);
        leftAxis.setAxisMaximum(100);
        leftAxis.enableGridDashedLine(2, 2, 0);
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
        leftAxis.setTextSize(11f);
        leftAxis.setEnabled(true);
        // Forcing 6 labels spreads them evenly from minimum to maximum, whatever the maximum
        // becomes.
        leftAxis.setLabelCount(6, true);
        //禁用右侧y轴
        barChart.getAxisRight().setEnabled(false);
        //设置x轴列
        XAxis xAxis = barChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);
        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(2, 2, 0);
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    private void updateBarChartView(BarChart barChart) {
        //清除数据
        barChart.clearValues();
        XAxis xAxis = barChart.getXAxis();
        YAxis yAxis = barChart.getAxisLeft();
        switch (dateType) {
            case 1:
                xAxis.setAxisMinimum(-2.9f);
                xAxis.setAxisMaximum(24f);
                xAxis.setLabelCount(6, false);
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
                xAxis.setAxisMaximum(heatList.size() - 1);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new MonthXValues());
                break;
            case 4:
                // A range of -1.3 to 11.8 leaves padding on both sides of bars at x 0 through 11,
                // and asks for 12 labels to fit them.
                xAxis.setAxisMinimum(-1.3f);
                xAxis.setAxisMaximum(11.8f);
                xAxis.setLabelCount(12, false);
                xAxis.setValueFormatter(new YearXValues());
                break;
        }
        // Tracks the largest calorie value as an int for the y-axis headroom below.
        int stepHighest = 0;
        List<BarEntry> entries2 = new ArrayList<>();
        for (int i = 0; i < heatList.size(); i++) {
            entries2.add(new BarEntry(i, heatList.get(i).getStepCalorie()));
            if (heatList.get(i).getStepCalorie() > stepHighest) {
                stepHighest = (int) heatList.get(i).getStepCalorie();
            }
        }
        // For example, a peak of 250.7 truncates to 250, giving an axis top of 280. A peak below
        // 1, such as 0.5, truncates to 0 and falls back to the fixed 100 range, like an all-zero
        // list.
        if (stepHighest != 0) {
            stepHighest = stepHighest + 30;
            yAxis.setAxisMaximum(stepHighest);
        } else {
            yAxis.setAxisMaximum(100);
        }

        List<IBarDataSet> ibarDataSetList2 = new ArrayList<>();
        BarDataSet barDataSet2 = new BarDataSet(entries2, "");
        barDataSet2.setValueTextSize(10);
        barDataSet2.setColor(Color.parseColor("#FFA7B8"));
        barDataSet2.setHighlightEnabled(false);
        barDataSet2.setDrawValues(false);
        ibarDataSetList2.add(barDataSet2);

        // A new rounded-bar renderer with radius 25 is set on every redraw, before the data is
        // attached.
        barChart.setRenderer(new RoundBarChartRenderer(barChart, barChart.getAnimator(), barChart.getViewPortHandler(), 25f));

        BarData barData = new BarData(ibarDataSetList2);
        // Each bar takes a quarter of the one-unit slot between x values.
        barData.setBarWidth(0.25f);
        barChart.setData(barData);
        barChart.notifyDataSetChanged();
    }

    /**
     * 选中日期类型
     *
     * @param type 1重置 2后一个 3前一个
     */
    private void selectOperationType(int type) {
        // Type 1 resets the counter for the active date mode to 0, while 2 and 3 step it by one.
        // Every call then posts 7042 to reload the list for the new counter.
        switch (dateType) {
            case 1:
                if (type == 1) {
                    day = 0;
                } else if (type == 2) {
                    ++day;
                } else if (type == 3) {
                    --day;
                }
                break;
            case 2:
                if (type == 1) {
                    week = 0;
                } else if (type == 2) {
                    ++week;
                } else if (type == 3) {
                    --week;
                }
                break;
            case 3:
                if (type == 1) {
                    month = 0;
                } else if (type == 2) {
                    ++month;
                } else if (type == 3) {
                    --month;
                }
                break;
            case 4:
                if (type == 1) {
                    year = 0;
                } else if (type == 2) {
                    ++year;
                } else if (type == 3) {
                    --year;
                }
                break;
        }
        EventBus.getDefault().post(new EventMessage(7042));
    }

    private void updateLabel(int lastPoint) {
        // lastPoint must be a valid heatList index, which the handler's clamp and the slider range
        // provide.
        float stepCalorie = heatList.get(lastPoint).getStepCalorie();
        switch (dateType) {
            case 1:
                String dayDate = getDayDate(lastPoint);
                tvSelectTime.setText(heatList.get(lastPoint).getHour());
                tvTime.setText(dayDate);
                String day1 = heatList.get(0).getDay();
                day1 = day1.replace(".", "-");
                day1 = heatList.get(0).getDay();
                day1 = day1.replace(".", "-");
                break;
            case 2:
                String dayDate2 = getDayDate(lastPoint);
                String weekStartDate = getWeekStartDate(lastPoint);
                String weekEndDate = getWeekEndDate(lastPoint);
                tvSelectTime.setText(dayDate2);
                tvTime.setText(weekStartDate + "—" + weekEndDate);
                String day3 = heatList.get(0).getDay();
                day3 = day3.replace(".", "-");
                String day4 = heatList.get(heatList.size() - 1).getDay();
                day4 = day4.replace(".", "-");
                break;
            case 3:
                String dayDate3 = getDayDate(lastPoint);
                String monthDate = getMonthDate(lastPoint);
                tvSelectTime.setText(dayDate3);
                tvTime.setText(monthDate);
                String day5 = heatList.get(0).getDay();
                day5 = day5.replace(".", "-");
                if (TimeUtil.displaySport(day5)) {
                    rlRight.setVisibility(View.GONE);
                } else {
                    rlRight.setVisibility(View.VISIBLE);
                }
                String day6 = heatList.get(heatList.size() - 1).getDay();
                String replace = day6.replace(".", "-");
                break;
            case 4:
                String monthDate2 = getMonthDate(lastPoint);
                int yearDate = getYearDate(lastPoint);
                // The right arrow stays visible only while the shown year is earlier than today's
                // year. getYearDate returns 0 for an empty day string, which counts as earlier.
                if (yearDate < nowYear) {
                    rlRight.setVisibility(View.VISIBLE);
                } else {
                    rlRight.setVisibility(View.GONE);
                }
                tvSelectTime.setText(monthDate2);
                tvTime.setText(yearDate + mContext.getString(R.string.hint_title_year));
                TimeUtil.getFirstDayOfYear(year);
                TimeUtil.getLastDayOfYear(year);
                break;
        }
        // Shows the raw float value of the selected entry, unrounded.
        tvData.setText(stepCalorie + "");
    }

    /**
     * Reads the entry's day as three dot-separated parts with the year first, and joins the month
     * and day parts with localized suffixes. An empty string gives an empty label, and a string
     * with fewer than three parts throws.
     */
    public String getDayDate(int index) {
        String dayDate = heatList.get(index).getDay();
        if (dayDate.length() > 0) {
            String[] days = dayDate.split("\\.");
            return days[1] + mContext.getString(R.string.hint_title_month) + days[2] + mContext.getString(R.string.hint_title_day);
        }
        return "";
    }

    /**
     * Returns only the middle (month) part of the entry's dotted day string, with the month
     * suffix.
     */
    public String getMonthDate(int index) {
        String monthDate = heatList.get(index).getDay();
        if (monthDate.length() > 0) {
            String[] months = monthDate.split("\\.");
            return months[1] + mContext.getString(R.string.hint_title_month);
        }
        return "";
    }

    /**
     * Parses the first dotted part as the year, and returns 0 when the day string is empty.
     */
    public int getYearDate(int index) {
        String yearDate = heatList.get(index).getDay();
        if (yearDate.length() > 0) {
            String[] years = yearDate.split("\\.");
            return Integer.valueOf(years[0]);
        }
        return 0;
    }

    /**
     * The index is not used: the start date is taken from the first entry of the list.
     */
    public String getWeekStartDate(int index) {
        String weekStartDate = heatList.get(0).getDay();
        if (weekStartDate.length() > 0) {
            String[] startDates = weekStartDate.split("\\.");
            return startDates[1] + mContext.getString(R.string.hint_title_month) + startDates[2] + mContext.getString(R.string.hint_title_day);
        }
        return "";
    }

    /**
     * The index is not used: only the day part of the last entry is returned, so the label reads
     * as a range within one month.
     */
    public String getWeekEndDate(int index) {
        String weekEndDate = heatList.get(heatList.size() - 1).getDay();
        if (weekEndDate.length() > 0) {
            String[] endDates = weekEndDate.split("\\.");
            return endDates[2] + mContext.getString(R.string.hint_title_day);
        }
        return "";
    }

    /**
     * Labels hourly slots by truncating the axis value to an array index, so 5.7 shows "05:00".
     */
    class DayXValues extends ValueFormatter {
        public String[] XValues = new String[]{"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00",
                "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00",
                "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {

            return XValues[(int) value];
        }
    }

    /**
     * Labels come from the weeks list, not the XValues array. Values that truncate above 6 get an
     * empty label.
     */
    class WeekXValues extends ValueFormatter {
        public String[] XValues = new String[]{"周一", "周二", "周三", "周四", "周五",
                "周六", "周天"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int x = (int) value;
            if (x > 6) {
                return "";
            }
            return weeks.get((int) value);
        }
    }

    /**
     * Truncates the axis value to index the 1–31 day labels, so 0 shows "1".
     */
    class MonthXValues extends ValueFormatter {
        public String[] XValues = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
                "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23",
                "24", "25", "26", "27", "28", "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    /**
     * Values at or below -1 truncate to a negative index and get an empty label, while values
     * between -1 and 0 truncate to 0 and show "1". The 11.8 maximum truncates to 11, which shows
     * "12".
     */
    class YearXValues extends ValueFormatter {
        public String[] XValues = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
                "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int x = (int) value;
            if (x < 0) {
                return "";
            }
            return XValues[x];
        }
    }


}
