/*
 * Shows one month of exercise time as a bar chart, with a slider for picking a day and the month's
 * total and per-day average. Loading runs through EventBus. selectOperationType moves the month
 * offset and posts 7041. onBackgroundEvent then reads the month from IbandDB on an async thread
 * into loadedList and posts 7045. The 7045 branch schedules updateHandler on the main thread,
 * which copies loadedList into exerciseList and redraws the chart, slider, labels and totals. A
 * date picked in ExerciseTimeActivity arrives as 8201 and loads that month directly before posting
 * 7045.
 */
package com.lanlador.twear.view.vitalityrainbow.exercise;

import android.graphics.Color;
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
import com.github.mikephil.charting.components.Legend;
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
import com.lanlador.twear.common.Utils;
import com.lanlador.twear.ui.SliderView;
import com.lanlador.twear.view.base.BaseEventFragment;
import com.lanlador.twear.view.vitalityrainbow.VitalityRainbowBean;
import com.lanlador.twear.view.vitalityrainbow.custom.CustomProgressBar;
import com.lanlador.twear.view.vitalityrainbow.custom.CustomTargetDialog;
import com.lanlador.twear.view.vitalityrainbow.custom.RoundBarChartRenderer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 运动时间--月视图
 */
public class EtMonthFragment extends BaseEventFragment {

    @BindView(R.id.tv_exercise_target)
    TextView tvTarget;
    @BindView(R.id.et_tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.et_tv_right_result)
    TextView tvRightResult;
    @BindView(R.id.cpb_vr_progress)
    CustomProgressBar cpbProgress;
    @BindView(R.id.et_ll_target_progress)
    LinearLayout llTargetProgress;
    @BindView(R.id.et_rl_total)
    LinearLayout llTotal;
    //统计类型 1天 2周 3月 4年
    private int dateType = 3;
    @BindView(R.id.et_tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.et_tv_time)
    TextView tvTime;
    @BindView(R.id.et_tv_data)
    TextView tvData;
    @BindView(R.id.tv_current_day_exercise_total)
    TextView tvTotal;
    @BindView(R.id.et_bar_chart)
    BarChart barChart;
    @BindView(R.id.et_rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.et_slider_view)
    SliderView sliderView;
    @BindView(R.id.et_rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.et_tv_label_left)
    TextView tvLabelLeft;
    @BindView(R.id.et_tv_label_right)
    TextView tvLabelRight;

    private int week;   //周数
    private int day;    //天数
    /**
     * Month offset passed to IbandDB. selectOperationType resets it to 0 and steps it by one per
     * arrow press, and the 8201 branch sets it from TimeUtil.getMonthDifference.
     */
    private int month;  //月数
    private int year;    //年数
    private int selectColor = Color.parseColor("#E84505");    //选择时颜色
    private int unSelectColor = Color.parseColor("#FFFFFF");
    private List<VitalityRainbowBean> exerciseList = new ArrayList<>();
    /**
     * Written by the async loader or the 8201 branch and read by updateHandler on the main thread.
     * volatile makes a write from the background thread visible to the handler.
     */
    private volatile List<VitalityRainbowBean> loadedList;

    /**
     * Pixel y of value 0 on the left axis, set by getEveryPoint and handed to the slider as its
     * baseline.
     */
    private float chartBottomLineY;
    private int recentPoint = 0;                                  //当前选中点
    private List<String> weeks = new ArrayList<>();
    private List<String> days = new ArrayList<>();
    /**
     * Dates of the month to load, passed to getExerciseTimeByMonth. The 8201 branch fills it, and
     * the arrow clicks reset it to an empty list.
     */
    private List<String> updateDays = new ArrayList<>();

    /**
     * Sum of getStepTime over exerciseList. The target dialog also reads it to fill the progress
     * bar.
     */
    private float stepCalTotal = 0f;
    private float stepCalAverage = 0f;
    private String currentDate;

    private int target;
    /**
     * Stays 0 until the target dialog sets it. The dialog text and the progress bar both use it.
     */
    private int exerciseTargetValue;

    /**
     * Runs on the main looper, so every view update below happens on the UI thread whether the
     * data came from the async loader or from the 8201 branch.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A null loadedList keeps the previous exerciseList, so a refresh before any load
            // finishes redraws old data.
            if (loadedList != null) {
                exerciseList = loadedList;
            }
            // With no data yet, the handler re-posts itself every 100 ms until data arrives.
            // onDestroyView removes the pending message and so ends the loop. The return also
            // keeps getEveryPoint and changeBarColor from running on an empty list.
            if (exerciseList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            // Clamps the selection when the new month is shorter than the old index. For example,
            // index 30 with a 28-day list becomes 27.
            if (exerciseList.size() <= recentPoint) {
                recentPoint = exerciseList.size() - 1;
            }
            updateBarChartView(barChart);
            // The pixel positions depend on the data just set, so updateBarChartView must run
            // before this call.
            float[] points = getEveryPoint(barChart);
            sliderView.setRange(points, chartBottomLineY, recentPoint);
            updateLabel(recentPoint);
            changeBarColor(recentPoint);

            getHeatSum();
        }
    };

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // Reuses the fragment_et_day layout and turns on the total row, whose two labels this
        // month view shows as total and average.
        root = inflater.inflate(R.layout.fragment_et_day, container, false);
        ButterKnife.bind(this, root);
        llTotal.setVisibility(View.VISIBLE);
        tvLabelLeft.setText(mContext.getString(R.string.hint_vr_time_total));
        tvLabelRight.setText(mContext.getString(R.string.hint_vr_time_average));
        return root;
    }

    @Override
    protected void initVariables() {
        // Order matters: recentPoint and weeks come from initPoint, the chart must be configured
        // before any data arrives, and selectOperationType(1) resets the month to 0 and starts the
        // first load.
        initPoint();
        setupBarChartView(barChart);
        selectOperationType(1);
    }

    /**
     * Sets recentPoint to today's index in the current month's date list and builds the weekday
     * labels used by WeekXValues. If today is not in the list, recentPoint keeps its previous
     * value.
     */
    public void initPoint() {
        currentDate = TimeUtil.getCurrentDate();
        days = TimeUtil.getMonthDates(currentDate);
        weeks = TimeUtil.getWeek(days, mContext);

        // 当前日期在本月中的位置
        for (int i = 0; i < days.size(); i++) {
            if (days.get(i).equals(currentDate)) {
                recentPoint = i;
            }
        }
    }

    @Override
    protected void initListener() {
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int index) {
                // Keeping recentPoint in step with the slider lets the next data refresh reselect
                // the same day.
                recentPoint = index;
                updateLabel(index);
                changeBarColor(index);
            }
        });
        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops an enclosing container from taking over the drag. Returning false still
                // lets the slider handle the touch itself.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    /**
     * 改变柱状图的颜色
     *
     * @param index
     */
    public void changeBarColor(int index) {
        // Recolors every bar light and the selected one darker, then redraws. index must be below
        // the entry count, which updateHandler ensures by clamping recentPoint first.
        BarData data = barChart.getData();
        BarDataSet set = (BarDataSet) data.getDataSetByIndex(0);
        int[] values = new int[set.getEntryCount()];
        Arrays.fill(values, Color.parseColor("#EAA0FF"));
        values[index] = Color.parseColor("#C600FF");
        set.setColors(values);
        barChart.invalidate();
    }

    /**
     * Uses whatever exerciseList holds at call time, so calls placed right after posting a load
     * still show the previous list. The handler then calls it again on the new data.
     */
    private void getHeatSum() {
        stepCalTotal = 0f;
        for (int i = 0; i < exerciseList.size(); i++) {
            int heat = exerciseList.get(i).getStepTime();
            stepCalTotal = stepCalTotal + heat;
        }
        // On an empty list this is float 0/0, which is NaN. Math.round of NaN gives 0, so the
        // average then reads 0.0.
        stepCalAverage = stepCalTotal / exerciseList.size();
        // Rounds to one decimal place. For example, an average of 12.34 becomes 123.4, rounds to
        // 123, and is shown as 12.3.
        double heatAverage = (double) Math.round(stepCalAverage * 10) / 10;
        tvLeftResult.setText("" + (int) stepCalTotal);
        tvRightResult.setText(heatAverage + "");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a queued refresh or retry so the handler no longer touches views after they are
        // gone.
        updateHandler.removeMessages(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msg) {
        // 8201 carries a date chosen in ExerciseTimeActivity. The fragment reads that date from
        // the activity and returns early if it is detached.
        if (msg.getWhat() == 8201) {
            ExerciseTimeActivity activity = (ExerciseTimeActivity) getActivity();
            if (activity == null || !isAdded()) return;
            String currentDate = activity.getCurrentDate();
            Log.d("EhDayFragment获取到修改后的日期为==========================", currentDate);
            // Waits for a running background load, so its older month cannot land last.
            synchronized (this) {
                month = TimeUtil.getMonthDifference(currentDate);
            }
            //获得修改日期所在月的日期
            updateDays = new ArrayList<>();
            updateDays = TimeUtil.getMonthDates(currentDate);
            // 修改日期在该月中的位置
            for (int i = 0; i < updateDays.size(); i++) {
                if (updateDays.get(i).equals(currentDate)) {
                    Log.d("updateDays[" + i + "]=", updateDays.get(i));
                    recentPoint = i;
                }
            }
            Log.d("选择后的recentPoint============================", recentPoint + "");
            // Loads synchronously on the main thread, unlike the 7041 path. The following 7045
            // post makes updateHandler pick up the result.
            loadedList = IbandDB.getInstance().getExerciseTimeByMonth(month, updateDays, mContext);
            getHeatSum();
            EventBus.getDefault().post(new EventMessage(7045));
        } else if (msg.getWhat() == 7045) {
            // Refreshes 100 ms later instead of immediately. If the list is still empty then, the
            // handler keeps retrying.
            updateHandler.sendEmptyMessageDelayed(0, 100);
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage msg) {
        if (msg.getWhat() == 7041) {
            switch (dateType) {
                case 1:
                    loadedList = IbandDB.getInstance().getExerciseTimeByDay(day, "default");
                    break;

                case 2:
                    loadedList = IbandDB.getInstance().getExerciseTimeByWeek(week, updateDays,
                            mContext);
                    break;

                case 3:
                    loadedList = IbandDB.getInstance().getExerciseTimeByMonth(month, updateDays,
                            mContext);
                    break;

                case 4:
                    loadedList = IbandDB.getInstance().getExerciseTimeByYear(year, mContext);
                    break;
            }
            // Hands control back to the main thread. The 7045 branch schedules updateHandler,
            // which reads loadedList.
            EventBus.getDefault().post(new EventMessage(7045));
        }
    }

    @OnClick({R.id.et_rl_left, R.id.et_rl_right, R.id.ll_exercise_page_update_value})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_rl_left:
                //切换到前一个月
                updateDays = new ArrayList<>();
                // Option 3 steps month back by one and posts 7041 for a background load.
                // getHeatSum on the next line still reads the current month's list.
                selectOperationType(3);
                getHeatSum();
                break;
            case R.id.et_rl_right:
                updateDays = new ArrayList<>();
                // Option 2 steps month forward by one.
                selectOperationType(2);
                getHeatSum();
                break;
            case R.id.ll_exercise_page_update_value:
                CustomTargetDialog customTargetDialog = new CustomTargetDialog(mContext, Utils
                        .getExerciseData(mContext), exerciseTargetValue + " " + mContext
                        .getString(R.string.unit_min) + "/" + mContext.getString(R.string
                        .hint_woman_display_day), mContext.getString(R.string
                        .hint_menu_home_vitality_rainbow_exercise), new CustomTargetDialog
                        .NumDialogListener() {
                    @Override
                    public void getNum(String num) {
                        // Takes the number before the first space of the dialog's result. It saves
                        // that number under the exercise-target key, shows it as the target, and
                        // redraws the progress bar as stepCalTotal against it.
                        String[] split = num.split(" ");
                        exerciseTargetValue = Integer.valueOf(split[0]);
                        SPUtil.put(mContext, "data_setting_target_exercise_time",
                                exerciseTargetValue);
                        tvTarget.setText("/" + exerciseTargetValue + " " + mContext.getString(R
                                .string.unit_min));

                        cpbProgress.setProgress(stepCalTotal, exerciseTargetValue);
                    }
                });
                customTargetDialog.show();
                break;
        }
    }

    /**
     * Gets the screen x of each bar at y=0 so the slider can snap to bars. chartBottomLineY comes
     * from the last point's y. The list must be non-empty, because with no points mppointd stays
     * null.
     */
    private float[] getEveryPoint(BarChart mChart) {
        float[] everyPointValue = new float[exerciseList.size()];       //x轴每个点坐标
        MPPointD mppointd = null;
        for (int i = 0; i < exerciseList.size(); i++) {
            mppointd = mChart.getPixelForValues(i, 0, YAxis.AxisDependency.LEFT);
            everyPointValue[i] = (float) mppointd.x;
        }
        chartBottomLineY = (float) mppointd.y;

        return everyPointValue;
    }

    /**
     * 初始化柱状图
     *
     * @param barChart
     */
    private void setupBarChartView(BarChart barChart) {
        // Turns off drag, zoom and scale so the bars stay at fixed positions. The slider
        // coordinates from getEveryPoint would no longer match the bars after any pan or zoom.
        barChart.getDescription().setEnabled(false);
        barChart.setNoDataText("");
        barChart.setTouchEnabled(true);
        barChart.setDrawMarkers(true);
        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setScaleYEnabled(false);
        barChart.setDrawGridBackground(false);
        barChart.setDrawBorders(false);
        barChart.setPinchZoom(false);

        Legend legend = barChart.getLegend();
        legend.setEnabled(false);

        BarData barData = new BarData();
        barChart.setData(barData);
        // Keeps the library's left, top and right offsets but sets the bottom offset from a
        // dimension resource. The bottom offset decides where the axis baseline, and thus
        // chartBottomLineY, falls.
        barChart.setViewPortOffsets(barChart.getViewPortHandler().offsetLeft(), barChart
                        .getViewPortHandler
                        ().offsetTop(), barChart.getViewPortHandler().offsetRight(),
                getResources().getDimension(R.dimen.qb_px_81));

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        // A placeholder range: updateBarChartView replaces the maximum on every refresh.
        leftAxis.setAxisMaximum(100f);
        leftAxis.enableGridDashedLine(2, 2, 0);
        leftAxis.setGridLineWidth(1f);
        leftAxis.setDrawGridLinesBehindData(false);   //图表显示在网格线下面
        leftAxis.setYOffset(-5f);
        leftAxis.setXOffset(-3f);
        leftAxis.setDrawAxisLine(true);               //绘制坐标轴轴线
        leftAxis.setDrawLabels(true);                  //绘制Y轴值
        leftAxis.setDrawGridLines(true);               //绘制网格线
        leftAxis.setDrawZeroLine(false);              //绘制0刻度线
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        leftAxis.setTextSize(11f);                     //Y轴值字体大小
        leftAxis.setEnabled(true);
        // Forces exactly six evenly spaced labels from 0 to the axis maximum.
        leftAxis.setLabelCount(6, true);

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);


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

    /**
     * 刷新柱状图
     *
     * @param barChart
     */
    private void updateBarChartView(BarChart barChart) {
        // Clears the old entries before the axis bounds are recalculated for the new list.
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
                // The negative minimum leaves blank space left of bar 0, where the inside-chart Y
                // labels sit. The maximum equals the last index, so a 31-day list spans x from
                // -3.5 to 30.
                xAxis.setAxisMinimum(-3.5f);
                xAxis.setAxisMaximum(exerciseList.size() - 1);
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
        List<BarEntry> barEntries = new ArrayList<>();
        int maxValue = 0;
        for (int i = 0; i < exerciseList.size(); i++) {
            barEntries.add(new BarEntry(i, exerciseList.get(i).getStepTime()));
            if (exerciseList.get(i).getStepTime() > maxValue) {
                maxValue = exerciseList.get(i).getStepTime();
            }
        }
        // Adds 10 of headroom above the tallest bar; for example, a maximum of 45 gives an axis
        // top of 55. An all-zero month gets a fixed top of 30.
        if (maxValue != 0) {
            yAxis.setAxisMaximum(maxValue + 10);
        } else {
            yAxis.setAxisMaximum(30f);
        }

        List<IBarDataSet> dataSets = new ArrayList<>();
        BarDataSet dataSet = new BarDataSet(barEntries, "");
        dataSet.setValueTextSize(10f);
        dataSet.setColor(Color.parseColor("#FFA7B8"));
        dataSet.setHighlightEnabled(false);
        dataSet.setDrawValues(false);
        dataSets.add(dataSet);

        // Installs the custom RoundBarChartRenderer with 25f before setting data, so the new bars
        // are drawn by it.
        barChart.setRenderer(new RoundBarChartRenderer(barChart, barChart.getAnimator(), barChart
                .getViewPortHandler(), 25f));
        BarData barData = new BarData(dataSets);
        // Each bar takes half of one x unit, which leaves equal gaps between days.
        barData.setBarWidth(0.5f);

        barChart.setData(barData);
        barChart.notifyDataSetChanged();
    }

    /**
     * 天、周、月、年操作：1 默认，2 下一个，3 上一个
     *
     * @param opera
     */
    private void selectOperationType(int opera) {
        // Only the branch matching dateType runs, so here only month changes. Every call posts
        // 7041, including a reset with option 1.
        switch (dateType) {
            case 1:
                if (opera == 1) {
                    day = 0;
                } else if (opera == 2) {
                    day++;
                } else if (opera == 3) {
                    day--;
                }
                break;
            case 2:
                if (opera == 1) {
                    week = 0;
                } else if (opera == 2) {
                    week++;
                } else if (opera == 3) {
                    week--;
                }
                break;
            case 3:
                if (opera == 1) {
                    month = 0;
                } else if (opera == 2) {
                    month++;
                } else if (opera == 3) {
                    month--;
                }
                break;
            case 4:
                if (opera == 1) {
                    year = 0;
                } else if (opera == 2) {
                    year++;
                } else if (opera == 3) {
                    year--;
                }
                break;
        }
        EventBus.getDefault().post(new EventMessage(7041));
    }

    /**
     * Fills the selected-day labels from exerciseList. The value text shows the float form of
     * getStepTime; for example, 30 shows as 30.0.
     */
    private void updateLabel(int position) {
        float data = exerciseList.get(position).getStepTime();
        String time = "";
        switch (dateType) {
            case 1:
                time = getDayDate(position);
                tvSelectTime.setText(exerciseList.get(position).getHour());
                tvTime.setText(time);
                exerciseList.get(0).getDay().replace(".", "-");
                showRight(exerciseList.get(0).getDay().replace(".", "-"));
                break;
            case 2:
                time = getDayDate(position);
                String weekStartDate = getWeekStartDate(position);
                String weekEndDate = getWeekEndDate(position);
                tvSelectTime.setText(time);
                tvTime.setText(weekStartDate + "-" + weekEndDate);
                exerciseList.get(0).getDay().replace(".", "-");
                showRight(exerciseList.get(exerciseList.size() - 1).getDay().replace(".", "-"));
                break;
            case 3:
                time = getDayDate(position);
                String monthDate = getMonthDate(position);
                tvSelectTime.setText(time);
                tvTime.setText(monthDate);
                exerciseList.get(0).getDay().replace(".", "-");
                // The last day of the loaded period, with dots swapped for dashes, decides whether
                // the next-period button is shown.
                showRight(exerciseList.get(exerciseList.size() - 1).getDay().replace(".", "-"));
                break;
            case 4:
                tvSelectTime.setText(exerciseList.get(position).getDay());
                tvTime.setText(exerciseList.get(0).getDay() + "-" + exerciseList.get(exerciseList
                        .size() - 1).getDay());
                TimeUtil.getFirstDayOfYear(year);
                TimeUtil.getLastDayOfYear(year);
                break;
        }
        tvData.setText(data + "");
    }

    /**
     * 通过选择的时间控制右侧按钮的显隐
     */

    public void showRight(String time) {
        // The right button is hidden when TimeUtil.compareDate returns true for the given date and
        // shown otherwise.
        if (TimeUtil.compareDate(time)) {
            rlRight.setVisibility(View.GONE);
        } else {
            rlRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取填充time label
     *
     * @param position
     * @return
     */
    public String getDayDate(int position) {
        // Expects a dot-separated day string with at least three parts. It joins the second part
        // with the month suffix and the third with the day suffix, so year.month.day becomes
        // month, suffix, day, suffix. An empty day gives an empty string.
        String date = exerciseList.get(position).getDay();
        if (date.length() > 0) {
            String[] split = date.split("\\.");
            return split[1] + mContext.getString(R.string.hint_title_month) + split[2] + mContext
                    .getString(R.string.hint_title_day);
        } else {
            return "";
        }
    }

    public String getMonthDate(int position) {
        String date = exerciseList.get(position).getDay();
        if (date.length() > 0) {
            String[] split = date.split("\\.");
            return split[1] + mContext.getString(R.string.hint_title_month);
        } else {
            return "";
        }
    }

    public String getWeekStartDate(int position) {
        // Always reads the first entry, whatever position is passed.
        String date = exerciseList.get(0).getDay();
        if (date.length() > 0) {
            String[] split = date.split("\\.");
            return split[1] + mContext.getString(R.string.hint_title_month) + split[2] + mContext
                    .getString(R.string.hint_title_day);
        } else {
            return "";
        }
    }

    public String getWeekEndDate(int position) {
        // Always reads the last entry and returns only its day part with the day suffix.
        String date = exerciseList.get(exerciseList.size() - 1).getDay();
        if (date.length() > 0) {
            String[] split = date.split("\\.");
            return split[2] + mContext.getString(R.string.hint_title_day);
        } else {
            return "";
        }
    }

    /**
     * 日视图x轴坐标
     */
    class DayXValues extends ValueFormatter {
        public String[] XValues = new String[]{"00:00", "01:00", "02:00", "03:00", "04:00",
                "05:00", "06:00", "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00",
                "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00",
                "23:00", "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // Maps hour index 0 to 24 straight to a clock label.
            return XValues[(int) value];
        }
    }

    /**
     * 周视图x轴坐标
     */
    class WeekXValues extends ValueFormatter {
        public String[] XValues = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周天"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // Labels come from the weeks list built in initPoint, not from XValues. Values past 6
            // get no label.
            if ((int) value > 6) {
                return "";
            } else {
                return weeks.get((int) value);
            }
        }
    }

    /**
     * 月视图x轴坐标
     */
    class MonthXValues extends ValueFormatter {
        public String[] XValues = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9",
                "10", "11", "12", "13", "14", "15", "16", "17", "18", "19",
                "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // Bar index i is labeled with day number i+1, so index 0 shows 1 and index 30 shows
            // 31.
            return XValues[(int) value];
        }

    }

    /**
     * 年视图x轴坐标
     */
    class YearXValues extends ValueFormatter {
        public String[] XValues = new String[]{"1", "2", "3", "4", "5", "6", "7", "8",
                "9", "10", "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // Negative axis positions get a blank label, and 0 to 11 map to months 1 to 12.
            if ((int) value < 0) {
                return "";
            }
            return XValues[(int) value];
        }
    }

}
