/*
 * Shows calorie totals as a bar chart with a slider that selects one bar, plus the summed total
 * against a stored target shown in a progress bar. Loading is driven by EventBus:
 * selectOperationType moves the day, week, month or year offset and posts 7039. onBackgroundEvent
 * then reloads heatList off the main thread for the current dateType and posts 7043. onMainEvent
 * turns 7043 into a delayed updateHandler message that rebuilds the chart, slider, labels, bar
 * colours and total. Event 8200 reloads the list for the hosting activity's date. heatList is
 * shared across threads, and both loaders lock on the fragment instance.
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
import com.lanlador.twear.bean.StepModel;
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
 * 热量-日界面
 */
public class EhDayFragment extends BaseEventFragment {
    @BindView(R.id.eh_bar_chart)
    BarChart barChart;
    @BindView(R.id.eh_tv_data)
    TextView tvData;
    @BindView(R.id.eh_tv_time)
    TextView tvTime;
    @BindView(R.id.eh_tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.tv_current_day_heat_total)
    TextView tvHeatTotal;
    @BindView(R.id.tv_heat_target)
    TextView tvHeatTarget;
    @BindView(R.id.cpb_vr_progress)
    CustomProgressBar cpbProgress;
    @BindView(R.id.eh_rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.eh_tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.eh_tv_label_left)
    TextView tvLabelLeft;
    @BindView(R.id.eh_rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.eh_tv_label_right)
    TextView tvLabelRight;
    @BindView(R.id.eh_tv_right_result)
    TextView tvRightResult;
    @BindView(R.id.eh_slider_view)
    SliderView sliderView;
    @BindView(R.id.eh_rl_total)
    LinearLayout llTotal;
    @BindView(R.id.eh_ll_target_progress)
    LinearLayout llTargetProgress;
    /**
     * Assigned nowhere in this class; onMainEvent reads the activity's date into a local of the
     * same name instead.
     */
    private String currentDate;
    /**
     * Picks the period shown: 1 day, 2 week, 3 month, 4 year. It starts at 1 and is not reassigned
     * in this class, so the day branches of each switch are the ones taken.
     */
    private int dateType = 1;
    /**
     * Offsets from the current period that selectOperationType moves, e.g. day 0 is today and -1
     * is one day earlier. Each one is passed to the matching IbandDB query.
     */
    private int day;
    private int week;
    private int month;
    private int year;
    //图表底线的Y坐标
    private float chartBottomLineY;
    private int target;//目标
    private int heatTargetValue;//热量目标数据
    private int selectColor = Color.parseColor("#DE012C");
    private int unSelectColor = Color.parseColor("#FFFFFF");
    /**
     * Rows behind the chart, one bar per entry. It is replaced as a whole by the background loader
     * or the 8200 handler, never edited in place, so readers see either the old list or the new
     * one.
     */
    private List<VitalityRainbowBean> heatList = new ArrayList<>();
    /**
     * Index of the selected bar. It is reset to 0 on each redraw and then follows the slider.
     */
    private int recentPoint = 0;
    private List<String> weeks = new ArrayList<>();//周X轴内容
    private List<String> days = new ArrayList<>();
    /**
     * Passed into the week and month queries in onBackgroundEvent.
     */
    private List<String> updateDays = new ArrayList<>();//周月数据X轴内容
    /**
     * Kept after each summation so the target dialog can redraw the progress bar without summing
     * again.
     */
    private float stepCalTotal = 0; // 日总热量
    /**
     * Redraw driver on the main looper, always using message 0. It re-arms itself every 100 ms
     * while heatList is empty, so nothing below runs until at least one row exists.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (heatList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            recentPoint = 0;
            // Must run before getEveryPoint, because bar pixel positions depend on the new data
            // and axis range.
            updateBarChartView(barChart);
            //刷新滑块
            float[] chartPoints = getEveryPoint(barChart);
            // The slider gets one x pixel per bar, the chart baseline y and the starting index, so
            // it can snap to bars.
            sliderView.setRange(chartPoints, chartBottomLineY, recentPoint);
            updateLabel(recentPoint);
            changeBarColor(recentPoint);
            getHeatSum();
        }
    };

    public EhDayFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_eh_day, container, false);
        ButterKnife.bind(this, root);
        // The target and progress row is made visible here rather than left to the layout XML.
        llTargetProgress.setVisibility(View.VISIBLE);
        return root;
    }

    @Override
    protected void initVariables() {
        // 获取活动数据
        List<StepModel> dayAllMode = IbandDB.getInstance().getDayAllMode(TimeUtil.getCurrentDate());
        for (int i = 0; i < dayAllMode.size(); i++) {
            StepModel model = dayAllMode.get(i);
            Log.d("stepModel" + i + "==============", "" + model);
        }

        // Gives the chart an empty BarData and its fixed styling before the first load is
        // requested.
        setupBarChartView(barChart);
        // Resets the day offset to 0 and posts 7039, which starts the first background load.
        selectOperationType(1);
        // The target is stored under the same key the dialog writes to, with 500 when nothing has
        // been saved yet.
        heatTargetValue = (Integer) SPUtil.get(mContext, "data_setting_target_heat", 500);
        tvHeatTarget.setText("/" + heatTargetValue + " " + mContext.getString(R.string.hint_unit_ka));
    }

    @Override
    protected void initListener() {

        //滑块监听器
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int index) {
                recentPoint = index;
                updateLabel(index);
                changeBarColor(index);
            }
        });
        // Stops the parent from intercepting the drag so the slider keeps the gesture. Returning
        // false leaves the event for SliderView's own handling.
        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    //重绘颜色
    public void changeBarColor(int index) {
        // Requires that the chart already holds the data set built by updateBarChartView, and that
        // index is within 0 to entry count - 1.
        BarData barData = barChart.getData();
        BarDataSet setBlue = (BarDataSet) barData.getDataSetByIndex(0);
        // One colour per bar, all in the base colour except the selected one. For example, with 24
        // bars and index 5, only colors[5] gets the highlight.
        int[] colors = new int[setBlue.getEntryCount()];
        Arrays.fill(colors, Color.parseColor("#FA85BC"));
        colors[index] = Color.parseColor("#FF0078");
        setBlue.setColors(colors);
        barChart.invalidate();
    }

    /**
     * Sums every row's calories as a float and shows the integer part, e.g. 12.6 + 30.7 = 43.3
     * displays "43". The float sum and the target then drive the progress bar.
     */
    private void getHeatSum() {
        // 累加每一项的热量
        stepCalTotal = 0;
        for (int i = 0; i < heatList.size(); i++) {
            float aFloat = heatList.get(i).getStepCalorie();
            stepCalTotal += aFloat;
        }

        tvHeatTotal.setText("" + ((int) stepCalTotal));

        cpbProgress.setProgress(stepCalTotal, heatTargetValue);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending or self-repeating redraw so the handler no longer touches views after
        // they are gone.
        updateHandler.removeMessages(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventMessage msg) {
        // Called on the main thread, so the database read below runs on the UI thread.
        if (msg.getWhat() == 8200) {// 底部切换回调通知上面刷新图表
            ExerciseHeatActivity activity = (ExerciseHeatActivity) getActivity();
            // Skips the event once the fragment is detached or hosted elsewhere, since the cast
            // and the mContext-based work need a live ExerciseHeatActivity.
            if (activity == null || !isAdded()) return;

            String currentDate = activity.getCurrentDate();
            // Waits for a running background load, so its older day cannot land last.
            synchronized (this) {
                heatList = IbandDB.getInstance().getHeatsByDay(0, currentDate);
            }
            // Converts the chosen date into a day offset so later left and right taps step from
            // that date and not from today.
            day = TimeUtil.getDayDifference(currentDate);
            // Updates the total at once. The chart follows after the 7043 round trip.
            getHeatSum();
            EventBus.getDefault().post(new EventMessage(7043)); // 下发通知图表数据更新
        } else if (msg.getWhat() == 7043) {
            // The 100 ms delay gives the chart and slider time to settle. If no rows have arrived
            // yet, the handler keeps retrying.
            updateHandler.sendEmptyMessageDelayed(0, 100);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public synchronized void onBackgroundEvent(EventMessage msg) {
        if (msg.getWhat() == 7039) {
            switch (dateType) {
                case 1:
                    // The day query gets the offset and the literal "default", unlike the 8200
                    // path, which passes offset 0 and an explicit date.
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
            // Posts to the main-thread subscriber above, which schedules the redraw only after
            // heatList has been replaced.
            EventBus.getDefault().post(new EventMessage(7043)); // 数据ok后再下发界面刷新
        }
    }

    @OnClick({R.id.tv_vr_heat_go_to_sport, R.id.eh_rl_left, R.id.eh_rl_right, R.id.ll_heat_page_update_value})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_vr_heat_go_to_sport:
                EventBus.getDefault().post(new EventMessage(2794)); // 通知跳转运动界面
                break;
            case R.id.eh_rl_left:
                // Left steps one period back (operation 3) and right steps one forward (operation
                // 2). Each triggers a new background load.
                selectOperationType(3);
                // Runs before the reload finishes, so it sums the current list. The handler sums
                // again once the new list is drawn.
                getHeatSum();
                break;
            case R.id.eh_rl_right:
                selectOperationType(2);
                getHeatSum();
                break;
            case R.id.ll_heat_page_update_value:
                new CustomTargetDialog(mContext, Utils.getHeatData(mContext), heatTargetValue + " " + mContext.getString(R.string.hint_unit_ka)
                        + "/" + mContext.getString(R.string.hint_woman_display_day),
                        mContext.getString(R.string.hint_menu_home_vitality_rainbow_heat), new CustomTargetDialog.NumDialogListener() {
                    @Override
                    public void getNum(String num) {
                        // The dialog returns "<number> <unit>", and only the token before the
                        // first space is parsed. Text that is not numeric there makes
                        // Integer.valueOf throw NumberFormatException.
                        String[] strings = num.split(" ");
                        heatTargetValue = Integer.valueOf(strings[0]);
                        // Persisted under the key initVariables reads, so the new target survives
                        // a restart.
                        SPUtil.put(mContext, "data_setting_target_heat", heatTargetValue);
                        tvHeatTarget.setText("/" + heatTargetValue + " " + mContext.getString(R.string.hint_unit_ka));
                        cpbProgress.setProgress(stepCalTotal, heatTargetValue);
                    }
                }).show();
                break;
        }
    }

    /**
     * Maps each bar's chart coordinate (i, 0) to screen pixels. The y of the last mapped point
     * becomes the baseline stored in chartBottomLineY.
     */
    private float[] getEveryPoint(BarChart chart) {
        float pointXs[] = new float[heatList.size()];
        MPPointD mmPointD = null;
        for (int i = 0; i < heatList.size(); i++) {
            mmPointD = chart.getPixelForValues(i, 0, YAxis.AxisDependency.LEFT);
            pointXs[i] = (float) mmPointD.x;
        }
        // mmPointD is only set inside the loop, so this needs a non-empty heatList. The handler's
        // empty check ensures that on its path.
        chartBottomLineY = (float) mmPointD.y;
        return pointXs;
    }

    private void setupBarChartView(BarChart chart) {
        chart.getDescription().setEnabled(false);//隐藏右下角描述text
        chart.setNoDataText("");//数据为空时的显示文案
        chart.setTouchEnabled(true);
        chart.setDrawMarkers(true);
        chart.setDragEnabled(false);//拖动
        chart.setScaleEnabled(false);//放大
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setDrawGridBackground(false);//网格背景
        chart.setDrawBorders(false);
        chart.setPinchZoom(false);
        chart.getLegend().setEnabled(false); //隐藏底部小标记图标

        //设置初始化图表数据
        chart.setData(new BarData());
        //设置图表边距
        chart.setViewPortOffsets(chart.getViewPortHandler().offsetLeft(),
                chart.getViewPortHandler().offsetTop(),
                chart.getViewPortHandler().offsetRight(),
                getResources().getDimension(R.dimen.qb_px_81));

        //左边Y轴
        YAxis yAxis = chart.getAxisLeft();
        // Starting range is 0 to 100. updateBarChartView resets the maximum on each redraw.
        yAxis.setAxisMinimum(0f);//设置Y轴的最小值
        yAxis.setAxisMaximum(100f);//设置Y轴的最大值
        //网格虚线
        yAxis.enableGridDashedLine(2f, 2f, 0f);
        yAxis.setGridLineWidth(1f);
        yAxis.setDrawGridLinesBehindData(false);
        //偏移，网格线与label文字的偏移
        yAxis.setYOffset(-5.0f);
        yAxis.setXOffset(-3.0f);
        yAxis.setDrawAxisLine(true);//是否画Y轴线
        yAxis.setDrawLabels(true);//是否画Y轴文字
        yAxis.setDrawGridLines(true);
        yAxis.setDrawZeroLine(false);//是否绘制零线
        yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART); //图内
        yAxis.setGridColor(Color.parseColor("#FFCCCCCC"));//横向图表线的颜色
        yAxis.setAxisLineColor(Color.TRANSPARENT);//Y轴线颜色
        yAxis.setTextColor(Color.parseColor("#FF808080"));//标签字体颜色
        yAxis.setTextSize(11f);//标签字体大小
        yAxis.setEnabled(true);//是否启用Y轴
        // Forcing 6 labels spreads them evenly, e.g. 0, 20, 40, 60, 80, 100 for the 0 to 100
        // range.
        yAxis.setLabelCount(6, true);//让Y轴的数据平均

        //禁用右边侧边Y轴
        YAxis yAxis1 = chart.getAxisRight();
        yAxis1.setEnabled(false);


        //X轴
        XAxis bottomXAxis = chart.getXAxis();
        bottomXAxis.setEnabled(true); // 启用X轴
        bottomXAxis.setDrawAxisLine(false);//是否绘制轴线
        bottomXAxis.setTextColor(Color.parseColor("#FF808080"));//标签字体颜色
        bottomXAxis.setTextSize(11f);//标签字体大小
        bottomXAxis.setAxisLineWidth(1f);
        bottomXAxis.enableGridDashedLine(2f, 2f, 0f);
        bottomXAxis.setGridLineWidth(1f);
        bottomXAxis.setDrawGridLines(false);
        bottomXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//轴自己在哪里显示
    }

    /**
     * 更新图表
     *
     * @param chart 要更新的柱状图
     */
    private void updateBarChartView(BarChart chart) {
        // Clears the old entries before the axis range and data set for the new list are built.
        chart.clearValues();
        //X轴
        XAxis bottomXAxis = chart.getXAxis();
        YAxis yAxis = chart.getAxisLeft();

        switch (dateType) {
            case 1:
                // The range starts below 0 so the inside-chart Y labels have room left of the
                // first bar. The maximum of 24 matches the last DayXValues label.
                bottomXAxis.setAxisMinimum(-2.9f);//设置最小值
                bottomXAxis.setAxisMaximum(24f);//设置最大值
                bottomXAxis.setLabelCount(6, false);//设置标签个数
                bottomXAxis.setValueFormatter(new EhDayFragment.DayXValues());
                break;
            case 2:
                bottomXAxis.setAxisMinimum(-0.8f);//设置最小值
                bottomXAxis.setAxisMaximum(6.8f);//设置最大值
                bottomXAxis.setLabelCount(7, false);//设置标签个数
                bottomXAxis.setValueFormatter(new EhDayFragment.WeekXValues());
                break;
            case 3:
                bottomXAxis.setAxisMinimum(-3.5f);//设置最小值
                // The month axis ends at the last index, so its width follows the number of rows.
                bottomXAxis.setAxisMaximum(heatList.size() - 1);//设置最大值
                bottomXAxis.setLabelCount(7, false);//设置标签个数
                bottomXAxis.setValueFormatter(new EhDayFragment.MonthXValues());
                break;
            case 4:
                bottomXAxis.setAxisMinimum(-1.3f);//设置最小值
                bottomXAxis.setAxisMaximum(11.8f);//设置最大值
                bottomXAxis.setLabelCount(12, false);//设置标签个数
                bottomXAxis.setValueFormatter(new EhDayFragment.YearXValues());
                break;
        }

        List<BarEntry> yVals = new ArrayList<>();
        int maxValueY = 0;

        for (int j = 0; j < heatList.size(); j++) { //设置值
            yVals.add(new BarEntry(j, heatList.get(j).getStepCalorie()));
            // Compares the float value with the running integer maximum and truncates when
            // storing. For 12.4 and 57.8 the maximum becomes 57, and the axis top is 57 + 30 = 87.
            if (heatList.get(j).getStepCalorie() > maxValueY) {
                maxValueY = (int) heatList.get(j).getStepCalorie();
            }
        }

        //重置Y轴上限：无数据时为100，否则为最大值加30
        if (maxValueY != 0) {
            maxValueY = 30 + maxValueY;
            yAxis.setAxisMaximum(maxValueY);
        } else {
            yAxis.setAxisMaximum(100f);
        }

        List<IBarDataSet> barDatasets = new ArrayList<>();

        //构建数据集
        BarDataSet blueDataSet = new BarDataSet(yVals, "");
        blueDataSet.setValueTextSize(10f);
        blueDataSet.setColor(Color.parseColor("#FFA7B8"));//颜色
        blueDataSet.setHighlightEnabled(false);//禁用高亮
        blueDataSet.setDrawValues(false);
        barDatasets.add(blueDataSet);

        //顶部圆弧
        chart.setRenderer(new RoundBarChartRenderer(chart, chart.getAnimator(), chart.getViewPortHandler(), 25f));

        BarData data = new BarData(barDatasets);
        // Width is in x units, so bar i spans from i - 0.125 to i + 0.125.
        data.setBarWidth(0.25f);

        chart.setData(data);
        // Makes the chart recompute its bounds from the new data before the handler maps pixels
        // from it.
        chart.notifyDataSetChanged();
    }


    /**
     * Formats the day axis by casting the value toward zero and indexing the 25 labels, e.g. 4.0
     * gives "04:00" and 24 gives "24:00".
     */
    class DayXValues extends ValueFormatter {
        public String[] XValues = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00", "10:00"
                , "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00"
                , "23:00", "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int valueInt = (int) value;
            return XValues[valueInt];
        }
    }

    /**
     * Labels come from the weeks field by index. Any value above 6 yields an empty label.
     */
    class WeekXValues extends ValueFormatter {
        public String[] XValues = {"周一", "周二", "周三", "周四", "周五", "周六", "周天"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int valueInt = (int) value;
            if (valueInt > 6) {
                return "";
            } else {
                return weeks.get(valueInt);
            }
        }
    }

    /**
     * Casts toward zero and indexes the day-of-month labels, so 0 gives "1" and 30 gives "31".
     */
    class MonthXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15"
                , "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int valueInt = (int) value;
            return XValues[valueInt];
        }
    }

    class YearXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int valueInt = (int) value;
            // Negative values, which the -1.3 axis minimum can produce, get an empty label. Values
            // 0 to 11 map to "1" to "12".
            return valueInt < 0 ? "" : XValues[valueInt];
        }
    }

    /**
     * 选择操作，根据操作将日、周、月或年重置、增或减
     *
     * @param operationType 1 重置，2 增加，3 减少
     */
    private void selectOperationType(int operationType) {
        // Only the offset for the current dateType changes. For example, with day at 0, a left tap
        // (3) sets day to -1.
        switch (dateType) {
            case 1:
                if (operationType == 1)
                    day = 0;
                else if (operationType == 2)
                    day += 1;
                else if (operationType == 3)
                    day -= 1;
                break;
            case 2:
                if (operationType == 1)
                    week = 0;
                else if (operationType == 2)
                    week += 1;
                else if (operationType == 3)
                    week -= 1;
                break;
            case 3:
                if (operationType == 1)
                    month = 0;
                else if (operationType == 2)
                    month += 1;
                else if (operationType == 3)
                    month -= 1;
                break;
            case 4:
                if (operationType == 1)
                    year = 0;
                else if (operationType == 2)
                    year += 1;
                else if (operationType == 3)
                    year -= 1;
                break;
        }
        // Posted for every operation type, so any change, including a reset, reloads the data on
        // the background subscriber.
        EventBus.getDefault().post(new EventMessage(7039));
    }


    /**
     * 更新标记显示的文字
     */
    private void updateLabel(int labelPosition) {
        // labelPosition must index heatList, which the slider range built from the same list
        // ensures.
        float value = heatList.get(labelPosition).getStepCalorie();
        String time;
        String name;
        String date;
        String firstDate;
        String lastDate;
        switch (dateType) {//切换标记显示的文字
            case 1://日
                time = getDayDate(labelPosition);
                name = heatList.get(labelPosition).getHour();
                tvSelectTime.setText(name);
                tvTime.setText(time);
                // The first row's day, with dots turned into dashes, decides whether the right
                // arrow may show.
                date = heatList.get(0).getDay().replace(".", "-");
                showRight(date);
                break;
            case 2://周
                time = getDayDate(labelPosition);
                date = getWeekStartDate(labelPosition);
                lastDate = getWeekEndDate(labelPosition);

                tvSelectTime.setText(time);
                tvTime.setText(date + "-" + lastDate);

                // The range is shown as the first row's formatted day up to the last row's day
                // number.
                firstDate = heatList.get(0).getDay().replace(".", "-");
                date = heatList.get(heatList.size() - 1).getDay().replace(".", "-");
                showRight(date);
                break;
            case 3://月
                name = heatList.get(labelPosition).getDay();
                tvSelectTime.setText(name);
                // The first seven characters of the selected row's day are shown as its month
                // prefix.
                tvTime.setText(heatList.get(labelPosition).getDay().substring(0, 7));

                firstDate = heatList.get(0).getDay().replace(".", "-");
                date = heatList.get(heatList.size() - 1).getDay().replace(".", "-");

                showRight(date);
                break;
            case 4://年
                name = heatList.get(labelPosition).getDay();
                tvSelectTime.setText(name);

                // The year header is the first row's day joined to the last row's day with a dash.
                tvTime.setText(heatList.get(0).getDay() + "-" + heatList.get(heatList.size() - 1).getDay());

                TimeUtil.getFirstDayOfYear(year);
                TimeUtil.getLastDayOfYear(year);
                break;
        }
        tvData.setText(((int) value) + "");//更新选择点数值
    }

    public void showRight(String date) {
        // When TimeUtil.compareDate returns true for the shown date, the right arrow, which steps
        // forward in selectOperationType, is hidden.
        if (TimeUtil.compareDate(date)) {
            rlRight.setVisibility(View.GONE);
        } else {
            rlRight.setVisibility(View.VISIBLE);
        }
    }

    public String getDayDate(int labelPosition) {
        // Built from the first row only. A day string with three dot-separated parts Y.M.D becomes
        // M plus the month suffix plus D plus the day suffix. An empty day string returns "".
        String date = heatList.get(0).getDay();
        if (date.length() > 0) {
            String[] split = date.split("\\.");
            String realTime = split[1] + mContext.getString(R.string.hint_title_month)
                    + split[2] + mContext.getString(R.string.hint_title_day);
            return realTime;
        }
        return "";
    }

    public String getWeekStartDate(int labelPosition) {
        String date = heatList.get(0).getDay();
        if (date.length() > 0) {
            String[] split = date.split("\\.");
            String realTime = split[1] + mContext.getString(R.string.hint_title_month)
                    + split[2] + mContext.getString(R.string.hint_title_day);
            return realTime;
        }
        return "";
    }

    public String getWeekEndDate(int labelPosition) {
        // Uses the last row and keeps only the third dot-separated part with the day suffix, so a
        // week reads as "start month/day - end day".
        String date = heatList.get(heatList.size() - 1).getDay();
        if (date.length() > 0) {
            String[] split = date.split("\\.");
            String realTime = split[2] + mContext.getString(R.string.hint_title_day);
            return realTime;
        }
        return "";
    }
}
