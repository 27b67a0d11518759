/*
 * Shows one week of exercise minutes as a bar chart, with a slider that picks one day, a total and
 * an average, and a progress bar against a daily target. selectOperationType moves the week offset
 * and posts event 7040. onBackgroundEvent then loads exerciseList from IbandDB on a background
 * thread and posts 7044, which the main-thread subscriber turns into a delayed updateHandler
 * message that redraws the chart, slider, labels and sums. Event 8201 instead takes a date from
 * ExerciseTimeActivity, recomputes the week and the selected index, loads on the main thread and
 * joins the same 7044 path. exerciseList, week, recentPoint and updateDays are shared by these
 * threads and callbacks.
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
 * Week page of the exercise-time screen. Only dateType 2 is ever set in this class, so the week
 * branch of every dateType switch is the one that runs.
 */
public class EtWeekFragment extends BaseEventFragment {


    @BindView(R.id.et_tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.et_tv_right_result)
    TextView tvRightResult;
    @BindView(R.id.et_rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.et_rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.et_tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.et_tv_data)
    TextView tvData;
    @BindView(R.id.et_tv_time)
    TextView tvTime;
    @BindView(R.id.et_bar_chart)
    BarChart barChart;
    @BindView(R.id.et_slider_view)
    SliderView sliderView;
    @BindView(R.id.et_rl_total)
    LinearLayout llTotal;
    @BindView(R.id.et_ll_target_progress)
    LinearLayout llTargetProgress;
    @BindView(R.id.cpb_vr_progress)
    CustomProgressBar cpbProgress;
    @BindView(R.id.tv_current_day_exercise_total)
    TextView tvTotal;
    @BindView(R.id.tv_exercise_target)
    TextView tvTarget;
    @BindView(R.id.et_tv_label_left)
    TextView tvLabelLeft;
    @BindView(R.id.et_tv_label_right)
    TextView tvLabelRight;

    private int selectColor = Color.parseColor("#E84505");
    private int unSelectColor = Color.parseColor("#FFFFFF");
    /**
     * Today's date from TimeUtil, matched against the entries of days to find today's bar.
     */
    private String currentDate;
    private int target;
    private int year;
    private int month;
    private int day;
    /**
     * Chooses the day, week, month or year branch (1 to 4) in the switches below. It is assigned
     * only here, so it stays at 2.
     */
    private int dateType = 2;
    /**
     * Week offset from the current week, where 0 is this week. Prev/next move it by one, and event
     * 8201 sets it from TimeUtil.getWeekDifference.
     */
    private int week;
    /**
     * One bean per bar, indexed like the chart entries. Loads replace the whole list rather than
     * changing it in place.
     */
    private List<VitalityRainbowBean> exerciseList = new ArrayList<>();
    /**
     * Index of the selected bar and slider point. It survives reloads and is reset to 0 by
     * updateHandler when the new list is shorter.
     */
    private int recentPoint = 0;
    private int exerciseTargetValue;
    /**
     * Pixel y of value 0 on the left axis, written by getEveryPoint and passed to the slider as
     * its baseline.
     */
    private float chartBottomLineY;
    /**
     * X-axis labels built by TimeUtil.getWeek from the current week's days; WeekXValues reads them
     * by bar index.
     */
    private List<String> weeks = new ArrayList<>();
    private List<String> days = new ArrayList<>();
    /**
     * Dates handed to IbandDB for the week load. Event 8201 fills them from the chosen date, and
     * prev/next reset them to an empty list.
     */
    private List<String> updateDays = new ArrayList<>();
    /**
     * Sum of getStepTime over exerciseList. It feeds the left result text and the target progress
     * bar.
     */
    private float stepCalTotal = 0;
    private float stepCalAverage = 0;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // Uses the fragment_et_day layout; for the week page the total panel is made visible and
        // the two result labels are retitled total and average.
        root = inflater.inflate(R.layout.fragment_et_day, container, false);
        ButterKnife.bind(this, root);
        llTotal.setVisibility(View.VISIBLE);
        tvLabelLeft.setText(mContext.getString(R.string.hint_vr_time_total));
        tvLabelRight.setText(mContext.getString(R.string.hint_vr_time_average));
        return root;
    }

    @Override
    protected void initVariables() {
        // initPoint runs first so recentPoint holds today's index before the first load.
        // selectOperationType(1) then resets week to 0 and posts the load.
        initPoint();
        setupBarChartView(barChart);
        selectOperationType(1);
    }

    public void initPoint(){
        // days holds the dates of the current week (offset 0). If no entry equals currentDate,
        // recentPoint keeps its old value, which is 0 at start.
        days = TimeUtil.getWeekToDay(0);
        currentDate = TimeUtil.getCurrentDate();
        weeks = TimeUtil.getWeek(days,mContext);
        //今天在周日期中的索引
        for(int i=0;i<days.size();i++){
            if(days.get(i).equals(currentDate)){
                recentPoint = i;
            }
        }
    }

    @Override
    protected void initListener() {
        /**
         * 滑动，每次滑动到一个新的位置会回调
         */
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int selectedIndex) {
                // Stores the index so the next redraw by updateHandler keeps the same bar
                // selected, then refreshes the text and the highlight for it.
                recentPoint = selectedIndex;
                updateLabel(recentPoint);
                changeBarColor(selectedIndex);
            }
        });

        /**
         * 防止父布局拦截滑动事件
         */
        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the slider free to handle the touch itself; only the
                // parent is stopped from taking over the gesture.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    /**
     * 修改所有bar的颜色，然后将选中的bar设置为高亮色
     */
    public void changeBarColor(int index) {
        // Needs data set 0 to exist and index to be below its entry count. Every bar gets the
        // light colour and only the one at index gets the dark one; for example, 7 entries with
        // index 3 colours only colors[3] dark. invalidate makes the chart redraw with the new
        // colours.
        BarData data = barChart.getData();
        IBarDataSet set = data.getDataSetByIndex(0);
        int[] colors = new int[set.getEntryCount()];
        Arrays.fill(colors, Color.parseColor("#EAA0FF"));
        colors[index] = Color.parseColor("#C600FF");
        ((BarDataSet) set).setColors(colors);
        barChart.invalidate();
    }

    /**
     * Sets both result texts from exerciseList. The total is cast to int for display, and the
     * average is rounded to one decimal: a total of 45 over 7 days gives 6.428…, Math.round(64.28)
     * = 64, and 64 / 10.0 = 6.4.
     */
    private void getHeatSum() {
        //计算总运动时长
        stepCalTotal = 0;
        for (int i = 0; i < exerciseList.size(); i++) {
            int hr = exerciseList.get(i).getStepTime();
            stepCalTotal += hr;
        }
        //计算平均值(四舍五入)
        stepCalAverage = stepCalTotal / exerciseList.size();
        double hr = Math.round(stepCalAverage * 10) / 10.0;
        //显示计算结果
        tvLeftResult.setText((int) stepCalTotal + "");
        tvRightResult.setText(hr + "");
    }

    /**
     * Left moves back a week (operation 3, week--) and right moves forward (operation 2, week++).
     * updateDays is emptied first so dates kept from an 8201 selection are not passed to the next
     * load. getHeatSum here still sees the old list, because the load only finishes later;
     * updateHandler calls it again once the new data is in.
     */
    @OnClick({R.id.et_rl_left, R.id.et_rl_right, R.id.ll_exercise_page_update_value})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_rl_left:
                updateDays = new ArrayList<>();
                selectOperationType(3);
                getHeatSum();
                break;
            case R.id.et_rl_right:
                updateDays = new ArrayList<>();
                selectOperationType(2);
                getHeatSum();
                break;
            case R.id.ll_exercise_page_update_value:
                // The dialog starts from the current target shown as minutes per day. getNum
                // parses the first space-separated token as an int, so "30 min" gives 30; a
                // non-numeric token makes Integer.valueOf throw NumberFormatException. The new
                // value is saved to SPUtil, shown in tvTarget, and the progress bar is recomputed
                // against the current stepCalTotal.
                CustomTargetDialog customTargetDialog = new CustomTargetDialog(mContext, Utils.getExerciseData(mContext), exerciseTargetValue + " " + mContext.getString(R.string.unit_min) + "/" + mContext.getString(R.string.hint_woman_display_day), mContext.getString(R.string.hint_menu_home_vitality_rainbow_exercise), new CustomTargetDialog.NumDialogListener() {
                    @Override
                    public void getNum(String num) {
                        String[] split = num.split(" ");
                        int nums = Integer.valueOf(split[0]);
                        exerciseTargetValue = nums;
                        SPUtil.put(mContext, "data_setting_target_exercise_time", exerciseTargetValue);
                        tvTarget.setText("/" + exerciseTargetValue + " " + mContext.getString(R.string.unit_min));
                        cpbProgress.setProgress(stepCalTotal, exerciseTargetValue);
                    }
                });
                customTargetDialog.show();
                break;
        }
    }


    /**
     * Maps bar index i to month number i + 1 and returns an empty label for negative values. The
     * year axis maximum of 11.8 casts to 11, the last array slot.
     */
    class YearXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            if ((int) value < 0) {
                return "";
            }
            return XValues[(int) value];
        }
    }

    /**
     * Labels come from the weeks list built in initPoint, not from its own array. Values above 6
     * give an empty label, and the axis minimum of -0.8 casts to 0 because int casts truncate
     * toward zero.
     */
    class WeekXValues extends ValueFormatter {
        public String[] XValues = {"周一", "周二", "周三", "周四", "周五", "周六", "周天"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            if ((int) value > 6) {
                return "";
            }
            return weeks.get((int) value);
        }
    }

    /**
     * Maps bar index i to day-of-month label i + 1, up to 31.
     */
    class MonthXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12",
                "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24",
                "25", "26", "27", "28", "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    /**
     * Maps index i to an hour label; its 25 entries cover 0 to 24, which matches the day axis
     * maximum of 24.
     */
    class DayXValues extends ValueFormatter {
        public String[] XValues = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00",
                "07:00", "08:00", "09:00", "10:00", "11:00",
                "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00",
                "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    /**
     * 获取所有数据点的X坐标
     */
    private float[] getEveryPoint(BarChart barChart) {
        float[] points = new float[exerciseList.size()];
        MPPointD point = null;
        for (int i = 0; i < exerciseList.size(); i++) {
            point = barChart.getPixelForValues(i, 0, YAxis.AxisDependency.LEFT);
            points[i] = (float) point.x;
        }
        chartBottomLineY = (float) point.y;
        return points;
    }

    /**
     * 设置图表基础属性
     */
    private void setupBarChartView(BarChart barChart) {
        //禁用描述
        barChart.getDescription().setEnabled(false);
        //没有数据时显示的文字
        barChart.setNoDataText("");
        //启用触摸手势
        barChart.setTouchEnabled(true);
        barChart.setDrawMarkers(true);
        //禁用图表拖动
        barChart.setDragEnabled(false);
        //缩放
        barChart.setScaleEnabled(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setScaleYEnabled(false);
        //不绘制图表背景
        barChart.setDrawGridBackground(false);
        barChart.setDrawBorders(false);
        barChart.setPinchZoom(false);
        barChart.getLegend().setEnabled(false);
        //初始化柱状图
        BarData barData = new BarData();
        barChart.setData(barData);
        barChart.setViewPortOffsets(barChart.getViewPortHandler().offsetLeft(), barChart.getViewPortHandler().offsetTop(),
                barChart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));
        //bar左侧y轴
        YAxis axisLeft = barChart.getAxisLeft();
        //设置y轴自定义最小值
        axisLeft.setAxisMinimum(0);
        axisLeft.setAxisMaximum(100f);
        //设置虚线
        axisLeft.enableGridDashedLine(2, 2, 0);
        axisLeft.setGridLineWidth(1f);
        axisLeft.setDrawGridLinesBehindData(false);
        //网格线向y轴方向移动
        axisLeft.setYOffset(-5f);
        axisLeft.setXOffset(-3f);
        axisLeft.setDrawAxisLine(true);
        axisLeft.setDrawLabels(true);
        axisLeft.setDrawGridLines(true);
        axisLeft.setDrawZeroLine(false);
        axisLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisLeft.setGridColor(Color.parseColor("#FFCCCCCC"));
        axisLeft.setAxisLineColor(Color.TRANSPARENT);
        axisLeft.setTextColor(Color.parseColor("#FF808080"));
        axisLeft.setTextSize(11f);
        axisLeft.setEnabled(true);
        // Forces exactly 6 evenly spaced labels between the axis minimum and maximum.
        axisLeft.setLabelCount(6, true);
        //禁用bar右侧y轴
        YAxis axisRight = barChart.getAxisRight();
        axisRight.setEnabled(false);
        //设置x轴
        XAxis xAxis = barChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);
        //设置横坐标线
        xAxis.setAxisLineWidth(1f);
        //设置虚线
        xAxis.enableGridDashedLine(2, 2, 0);
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * 加载Bar数据
     */
    private void updateBarChartView(BarChart barChart) {
        barChart.clearValues();
        XAxis xAxis = barChart.getXAxis();
        YAxis axisLeft = barChart.getAxisLeft();
        switch (dateType) {
            case 1://日
                xAxis.setAxisMinimum(-2.9f);
                xAxis.setAxisMaximum(24f);
                xAxis.setLabelCount(6, false);
                xAxis.setValueFormatter(new DayXValues());
                break;
            case 2://周
                xAxis.setAxisMinimum(-0.8f);
                xAxis.setAxisMaximum(6.8f);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new WeekXValues());
                break;
            case 3://月
                xAxis.setAxisMinimum(-3.5f);
                xAxis.setAxisMaximum(exerciseList.size() - 1);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new MonthXValues());
                break;
            case 4://年
                xAxis.setAxisMinimum(-1.3f);
                xAxis.setAxisMaximum(11.8f);
                xAxis.setLabelCount(12, false);
                xAxis.setValueFormatter(new YearXValues());
                break;
        }
        List<BarEntry> barEntry = new ArrayList<>();
        int maxStepTime = 0;
        for (int i = 0; i < exerciseList.size(); i++) {
            barEntry.add(new BarEntry(i, exerciseList.get(i).getStepTime()));
            if(exerciseList.get(i).getStepTime() > maxStepTime){
                maxStepTime = exerciseList.get(i).getStepTime();
            }
        }
        if(maxStepTime != 0){
            maxStepTime = maxStepTime + 10;
            axisLeft.setAxisMaximum(maxStepTime);
        }else{
            axisLeft.setAxisMaximum(30);
        }
        List<IBarDataSet> iBarDataSets = new ArrayList<>();
        BarDataSet set = new BarDataSet(barEntry, "");
        set.setValueTextSize(10f);
        set.setColor(Color.parseColor("#FFA7B8"));
        set.setHighlightEnabled(false);
        set.setDrawValues(false);
        iBarDataSets.add(set);
        //圆角
        barChart.setRenderer(new RoundBarChartRenderer(barChart, barChart.getAnimator(), barChart.getViewPortHandler(), 25f));//bar图
        BarData barData = new BarData(iBarDataSets);
        barData.setBarWidth(0.25f);
        barChart.setData(barData);
        // Recomputes axes and the pixel transform, so the getPixelForValues calls that follow use
        // the new ranges.
        barChart.notifyDataSetChanged();
    }

    /**
     * 查询
     */
    private void selectOperationType(int operationType) {
        switch (dateType) {
            case 1:
                if (operationType == 1) {
                    day = 0;
                } else if (operationType == 2) {
                    day++;
                } else if (operationType == 3) {
                    day--;
                }
                break;
            case 2:
                if (operationType == 1) {
                    week = 0;
                } else if (operationType == 2) {
                    week++;
                } else if (operationType == 3) {
                    week--;
                }
                break;
            case 3:
                if (operationType == 1) {
                    month = 0;
                } else if (operationType == 2) {
                    month++;
                } else if (operationType == 3) {
                    month--;
                }
                break;
            case 4:
                if (operationType == 1) {
                    year = 0;
                } else if (operationType == 2) {
                    year++;
                } else if (operationType == 3) {
                    year--;
                }
                break;
        }
        EventBus.getDefault().post(new EventMessage(7040));
    }

    /**
     * 更新标签显示
     */
    private void updateLabel(int index) {
        //选中点的数值
        float stepCal = exerciseList.get(index).getStepTime();
        switch (dateType) {
            case 1://日
                String day1 = getDayDate(index);
                tvSelectTime.setText(exerciseList.get(index).getHour());
                tvTime.setText(day1);
                exerciseList.get(0).getDay().replace(".","-");
                showRight(exerciseList.get(0).getDay().replace(".","-"));
                break;
            case 2://周
                String day2 = getDayDate(index);
                String weekStartDate = getWeekStartDate(index);
                String weekEndDate = getWeekEndDate(index);
                tvSelectTime.setText(day2 );
                tvTime.setText(weekStartDate + "-" + weekEndDate);
                exerciseList.get(0).getDay().replace(".","-");
                showRight(exerciseList.get(exerciseList.size()-1).getDay().replace(".","-"));
                break;
            case 3://月
                tvSelectTime.setText(exerciseList.get(index).getDay());
                tvTime.setText(exerciseList.get(index).getDay().substring(0,7));
                exerciseList.get(0).getDay().replace(".","-");
                showRight(exerciseList.get(exerciseList.size()-1).getDay().replace(".","-"));
                break;
            case 4://年
                tvSelectTime.setText(exerciseList.get(index).getDay());
                tvTime.setText(exerciseList.get(0).getDay() + "-" +exerciseList.get(exerciseList.size()-1).getDay());
                TimeUtil.getFirstDayOfYear(year);
                TimeUtil.getLastDayOfYear(year);
                break;
        }
        tvData.setText(stepCal + "");
    }

    /**
     * 根据日期判断是否显示右侧切换按钮
     */
    public void showRight(String day) {
        if(TimeUtil.compareDate(day)){
            rlRight.setVisibility(View.GONE);
        }else{
            rlRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取选中日期
     */
    public String getDayDate(int index) {
        String day = exerciseList.get(index).getDay();
        String month = "";
        if (day.length() > 0) {
            String[] split = day.split("\\.");
            month = split[1] + mContext.getString(R.string.hint_title_month)+ split[2] + mContext.getString(R.string.hint_title_day);
            return month;
        }
        return month;
    }

    /**
     * 获取本周的起始日期
     */
    public String getWeekStartDate(int index) {
        String day = exerciseList.get(0).getDay();
        String month1 = "";
        if (day.length() > 0) {
            String[] split = day.split("\\.");
            month1 = split[1] + mContext.getString(R.string.hint_title_month)+ split[2] + mContext.getString(R.string.hint_title_day);
            return month1;
        }
        return month1;
    }

    /**
     * 获取本周的结束日期
     */
    public String getWeekEndDate(int index) {
        String day1 = exerciseList.get(exerciseList.size()-1).getDay();
        String month2 = "";
        if (day1.length() > 0) {
            String[] splitt = day1.split("\\.");
            month2 += splitt[2] + mContext.getString(R.string.hint_title_day);
            return month2;
        }
        return month2;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending redraws. While exerciseList is empty the handler reposts itself every 100
        // ms, and it would otherwise keep touching views after they are gone.
        updateHandler.removeMessages(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msg) {
        switch (msg.getWhat()) {
            case 8201://更新周数据
                ExerciseTimeActivity activity = (ExerciseTimeActivity) getActivity();
                if (activity != null && isAdded() ) {
                    String date = activity.getCurrentDate();
                    //获取点击日期所在周
                    Log.d("EhDayFragment获取到修改后的日期为==========================",date);

                    // Waits for a running background load, so its older week cannot land last.
                    synchronized (this) {
                        week = TimeUtil.getWeekDifference(date);
                    }
                    updateDays = new ArrayList<>();
                    // Replaces the empty list from the line above with the dates of the chosen
                    // date's week, which are then passed to getExerciseTimeByWeek.
                    updateDays = TimeUtil.getWeekDates(date);
                    //获取点击选中的日期坐标
                    for(int i=0;i<updateDays.size();i++){
                        if(updateDays.get(i).equals(date)){
                            Log.d("updateDays["+i+"]=",updateDays.get(i));
                            recentPoint = i;
                        }
                    }
                    Log.d("选择后的recentPoint============================",recentPoint+"");
                    exerciseList = IbandDB.getInstance().getExerciseTimeByWeek(week,updateDays, mContext);
                    getHeatSum();
                    EventBus.getDefault().post(new EventMessage(7044));
                }
                break;
            case 7044:
                updateHandler.sendEmptyMessageDelayed(0, 100);
                break;
        }
    }


    /**
     * Runs on an EventBus background thread. It synchronizes on this fragment, the same lock used
     * in the 8201 handler, so a week change there waits for a load in progress. The load uses the
     * current offset for dateType and then posts 7044 so the main thread redraws.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage msg) {
        switch (msg.getWhat()) {
            case 7040:
                switch (dateType) {
                    case 1:
                        exerciseList = IbandDB.getInstance().getExerciseTimeByDay(day, "default");
                        break;
                    case 2:
                        exerciseList = IbandDB.getInstance().getExerciseTimeByWeek(week,updateDays, mContext);
                        break;
                    case 3:
                        exerciseList = IbandDB.getInstance().getExerciseTimeByMonth(month,updateDays, mContext);
                        break;
                    case 4:
                        exerciseList = IbandDB.getInstance().getExerciseTimeByYear(year, mContext);
                        break;
                }

                EventBus.getDefault().post(new EventMessage(7044));
                break;
        }
    }

    /**
     * Runs on the main thread. If exerciseList is still empty it retries after 100 ms instead of
     * drawing.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (exerciseList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            // Keeps the selection valid for a shorter list: if recentPoint was 6 and only 5
            // entries arrive, it becomes 0.
            if (exerciseList.size() <= recentPoint) {
                recentPoint = 0;
            }
            // The order matters. The chart must hold the new data before getEveryPoint reads pixel
            // positions, and before changeBarColor sizes its colour array by the new entry count.
            // The labels and sums are then refreshed from the same list.
            updateBarChartView(barChart);
            float[] everyPoint = getEveryPoint(barChart);

            sliderView.setRange(everyPoint, chartBottomLineY, recentPoint);
            updateLabel(recentPoint);
            changeBarColor(recentPoint);
            getHeatSum();
        }
    };

}
