/*
 * Shows blood sugar statistics for one week as a bar chart, with a slider that selects one bar and
 * fills in the time, value and status labels for it. initVariables prepares the bar chart and
 * calls selectOperationType, which sets the period offset and posts event 7040. onBackgroundEvent
 * then loads bloodSugarList on an EventBus background thread and posts 7044. onEventMainThread
 * answers 7044 by scheduling updateHandler, which rebuilds the bars, the slider positions, the
 * labels and the bar colours from the list. Events 8540 and 8750 reload the list on the main
 * thread, and the synchronized blocks keep a background load from writing an older week last.
 */
package com.lanlador.twear.view.model;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.github.mikephil.charting.utils.MPPointD;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.TemperatureStatisticsBean;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.ui.SliderView;
import com.lanlador.twear.view.base.BaseEventFragment;
import com.lanlador.twear.view.main.BloodSugarActivity;
import com.lanlador.twear.view.setting.BloodSugarCalibrationActivity;
import com.lanlador.twear.view.vitalityrainbow.custom.RoundBarChartRenderer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps the chart state in fields that both the main thread and the EventBus background thread
 * read and write, chiefly week, bloodSugarList and recentPoint.
 */
public class BloodSugarWeekFragment extends BaseEventFragment {

    private static final String TAG = "MainActivity";
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.tv_right_result)
    TextView tvRightResult;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.bar_chart)
    BarChart barChart;
    @BindView(R.id.slider_view)
    SliderView sliderView;

    /**
     * Starts at 2, which sends loading to getBloodSugarByWeek, the x axis to WeekXValues and the
     * labels to the date-plus-weekday format; each switch on it picks its branch from this value.
     */
    private int dateType = 2;//1 按日 2按周 3按月 4按年
    private int selectColor = Color.parseColor("#FF08890A");
    private int unSelectColor = Color.parseColor("#FF000000");


    /**
     * Offsets from the current period: 0 is the current one, and selectOperationType adds or
     * subtracts one. Event 8540 also sets week from TimeUtil.getWeekDifference.
     */
    private int year, month, day, week;
    /**
     * Pixel y of chart value 2, the y-axis minimum, set by getEveryPoint or getBarEveryPoint and
     * handed to sliderView.setRange as the baseline.
     */
    private float chartBottomLineY;

    /**
     * Loaders replace this list as a whole rather than editing it. Element i is drawn as the bar
     * at x = i, so slider index, bar index and list index all match.
     */
    private List<TemperatureStatisticsBean> bloodSugarList = new ArrayList<>();

    //最近一个条目
    private int recentPoint = 0;
    /**
     * Weekday labels for the dates in days, in the same order; WeekXValues reads them by bar
     * index.
     */
    private List<String> weeks = new ArrayList<>();
    private String currentDate;
    private List<String> days = new ArrayList<>();
    /**
     * Dates of the week that holds the date chosen in BloodSugarActivity; used only to find that
     * date's index.
     */
    private List<String> updateDays = new ArrayList<>();
    private int target;
    /**
     * Flag string read from SPUtil, with a built-in default when nothing is stored; only the
     * character at index 41 is read here.
     */
    private String appConfig;
    @BindView(R.id.tv_blood_sugar_calibration)
    TextView tvBloodSugarCalibration;
    /**
     * Bound to ll_first_bs_layout and returned by getChartLayout.
     */
    @BindView(R.id.ll_first_bs_layout)
    LinearLayout llSelectChart;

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
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // The week fragment inflates fragment_blood_sugar_day, so every @BindView id in this class
        // must exist in that layout, or binding fails.
        root = inflater.inflate(R.layout.fragment_blood_sugar_day, container, false);
        ButterKnife.bind(this, root);

        return root;
    }

    public LinearLayout getChartLayout() {
        // Returns null until initView has bound the views.
        return llSelectChart;
    }


    /**
     * 显示周柱状图
     */
    @Override
    protected void initVariables() {
        // Runs first so that weeks and recentPoint are ready before any data arrives; WeekXValues
        // needs weeks as soon as the chart draws labels.
        initPoint();
        lineChart.setVisibility(View.GONE);
        barChart.setVisibility(View.VISIBLE);
        // The chart is styled before the first load is requested, so the refresh triggered by
        // selectOperationType finds a chart that already has data and axes.
        setupBarChartView(barChart);
        // Type 1 resets week to 0 and posts 7040, which starts the first background load.
        selectOperationType(1);
        appConfig = (String) SPUtil.get(mContext, "data_app_config", "1111111000100001001010010011010000000006000000000000000000000000000000000000000000000");
        // Index 41 is the 42nd character, so the length check stops substring from throwing on a
        // shorter string. Only "1" there shows the calibration entry; any other character, or a
        // shorter string, hides it.
        if (appConfig.length() >= 42) {
            if (appConfig.substring(41, 42).equals("1")) {
                tvBloodSugarCalibration.setVisibility(View.VISIBLE);
            } else {
                tvBloodSugarCalibration.setVisibility(View.GONE);
            }
        } else {
            tvBloodSugarCalibration.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the current week (offset 0), its weekday labels, and the index of today within it.
     */
    public void initPoint() {
        //得到周时间
        days = TimeUtil.getWeekToDay(0);
        //判断当天的时间
        currentDate = TimeUtil.getCurrentDate();
        //当前周几
        weeks = TimeUtil.getWeek(days, mContext);
        //找到当天所在的位置
        for (int i = 0; i < days.size(); i++) {
            // The loop has no break, so the last matching date wins. If today is not in days,
            // recentPoint keeps its earlier value, and the handler later resets it to 0 when it is
            // out of range.
            if (days.get(i).equals(currentDate)) {
                recentPoint = i;
            }
        }
    }

    @Override
    protected void initListener() {
        // updateLabel runs with the new point before recentPoint is stored, and changeBarColor
        // then recolours the bars from that stored index.
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int point) {
                updateLabel(point);
                recentPoint = point;
                changeBarColor(recentPoint);
            }
        });

        // Returning false leaves the touch to the slider's own handling. Calling
        // requestDisallowInterceptTouchEvent first stops a scrolling parent from taking over a
        // horizontal drag.
        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //禁止父控件拦截触摸事件
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    /**
     * 改变bar颜色
     */
    public void changeBarColor(int point) {
        // Expects the bar data set at index 0 to exist and point to be below its entry count;
        // otherwise colors[point] throws. Example: 7 entries with point 3 makes indices 0–2 and
        // 4–6 #FF3600 and index 3 #EA5800.
        BarDataSet barDataSet = (BarDataSet) barChart.getData().getDataSetByIndex(0);
        final int[] colors = new int[barDataSet.getEntryCount()];
        Arrays.fill(colors, Color.parseColor("#FF3600"));
        colors[point] = Color.parseColor("#EA5800");
        barDataSet.setColors(colors);
        barChart.invalidate();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending refresh messages. While the list is empty the handler requeues itself
        // every 100 ms, and without this it would keep touching views after they are destroyed.
        updateHandler.removeMessages(0);
    }

    /**
     * 主线程
     *
     * @param eventMsg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMsg) {

        // 7044 means a load has finished. The redraw is delayed 100 ms and happens on
        // updateHandler, not inside the event.
        if (eventMsg.getWhat() == 7044) {
            //刷新完毕
            updateHandler.sendEmptyMessageDelayed(0, 100);
        } else if (eventMsg.getWhat() == 8540) {
            //得到当天的时间
            BloodSugarActivity mActivity = (BloodSugarActivity) getActivity();
            // The host must be BloodSugarActivity, because the cast comes before this null check.
            if (mActivity == null) {
                return;
            }
            // Stops if the fragment is detached, since mContext and the views may no longer be
            // usable.
            if (!this.isAdded())
                return;

            String selectDate = mActivity.getCurrentDate();
            // Waits for a running background load, so its older week cannot land last.
            synchronized (this) {
                week = TimeUtil.getWeekDifference(selectDate);
            }

            // Finds the index of the chosen date within its week so that the slider opens on that
            // day. The last match wins, and if there is no match recentPoint is left as it was.
            updateDays = new ArrayList<>();
            updateDays = TimeUtil.getWeekDates(selectDate);
            for (int i = 0; i < updateDays.size(); i++) {
                if (updateDays.get(i).equals(selectDate)) {
                    recentPoint = i;
                }
            }

            // Loads on the main thread right away instead of posting 7040, then asks for a redraw
            // with 7044.
            bloodSugarList = IbandDB.getInstance().getBloodSugarByWeek(week, mContext);
            EventBus.getDefault().post(new EventMessage(7044));

        } else if (eventMsg.getWhat() == 8750) {
            // Reloads the week already selected, keeping week and recentPoint, so that the chart
            // refreshes in place.
            bloodSugarList = IbandDB.getInstance().getBloodSugarByWeek(week, mContext);
            EventBus.getDefault().post(new EventMessage(7044));
        }
    }

    /**
     * 后台线程
     *
     * @param eventMsg
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage eventMsg) {

        if (eventMsg.getWhat() == 7040) {
            switch (dateType) {
                case 1:
                    bloodSugarList = IbandDB.getInstance().getBloodSugarByDay(day);
                    break;
                case 2:
                    bloodSugarList = IbandDB.getInstance().getBloodSugarByWeek(week, mContext);
                    break;
            }
            EventBus.getDefault().post(new EventMessage(7044));
        }
    }

    @OnClick({R.id.rl_left, R.id.rl_right, R.id.tv_blood_sugar_calibration})
    public void onViewClicked(View view) {
        // Left moves to the previous period (type 3) and right to the next one (type 2). Each
        // changes the offset by one and reloads; the calibration text opens
        // BloodSugarCalibrationActivity.
        switch (view.getId()) {
            case R.id.rl_left:
                selectOperationType(3);
                break;
            case R.id.rl_right:
                selectOperationType(2);
                break;
            case R.id.tv_blood_sugar_calibration:
                startActivity(BloodSugarCalibrationActivity.class);
                break;
        }
    }

    /**
     * 获取每个点的x坐标（线状点）   日
     *
     * @param mLineChart
     * @return
     */
    private float[] getEveryPoint(LineChart mLineChart) {
        float[] ary = new float[bloodSugarList.size()];
        MPPointD mpPointD = null;
        if (dateType == 1) {
            for (int i = 0; i < bloodSugarList.size(); i++) {
                mpPointD = mLineChart.getPixelForValues(bloodSugarList.get(i).getHour() + bloodSugarList.get(i).getMinute() / 60.f, 2, YAxis.AxisDependency.LEFT);
                ary[i] = (float) mpPointD.x;
            }
        } else {
            for (int i = 0; i < bloodSugarList.size(); i++) {
                mpPointD = mLineChart.getPixelForValues(i, 2, YAxis.AxisDependency.LEFT);
                ary[i] = (float) mpPointD.x;
            }
        }

        chartBottomLineY = (float) mpPointD.y;
        return ary;
    }

    /**
     * 获取每个点的x坐标  bar
     *
     * @param mBarChart
     * @return
     */
    private float[] getBarEveryPoint(BarChart mBarChart) {
        float[] ary = new float[bloodSugarList.size()];
        MPPointD mpPointD = null;

        for (int i = 0; i < bloodSugarList.size(); i++) {
            mpPointD = mBarChart.getPixelForValues(i, 2, YAxis.AxisDependency.LEFT);
            ary[i] = (float) mpPointD.x;
        }
        chartBottomLineY = (float) mpPointD.y;
        return ary;
    }

    /**
     * 画曲线
     *
     * @param mLineChart
     */
    private void updateChartView(LineChart mLineChart) {
        //清除上面的数据
        mLineChart.clearValues();
        XAxis xAxis;
        YAxis leftAxis;
        xAxis = mLineChart.getXAxis();
        leftAxis = mLineChart.getAxisLeft();

        if (dateType == 1) {
            // The day axis runs from -2.9 to 24 with 9 labels that are not forced, and DayXValues
            // turns whole hours into text.
            xAxis.setAxisMinimum(-2.9f);
            xAxis.setAxisMaximum(24);
            xAxis.setLabelCount(9, false);
            xAxis.setValueFormatter(new DayXValues());
        }

        List<Entry> values = new ArrayList<>();
        float maxMinute = 0;
        //日
        if (dateType == 1) {
            for (int i = 0; i < bloodSugarList.size(); i++) {
                //获取曲线的极值
                if (bloodSugarList.get(i).getAverage() > maxMinute) {
                    maxMinute = bloodSugarList.get(i).getAverage();
                }
                float time;
                time = bloodSugarList.get(i).getHour() + bloodSugarList.get(i).getMinute() / 60.f;
                // x is the time of day in hours and y is the average reading, so 08:45 with 6.2
                // gives the entry (8.75, 6.2).
                values.add(new Entry(time, bloodSugarList.get(i).getAverage()));
            }
        }

        leftAxis.setAxisMaximum(12f);
        LineDataSet lineDataSet = new LineDataSet(values, "");
        lineDataSet.setColor(Color.parseColor("#FFE43000"));
        lineDataSet.setLineWidth(1f);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);   //设置曲线为圆滑的线
        lineDataSet.setDrawValues(false);
        // The area under the curve is filled from a drawable resource; setFillAlpha and
        // setDrawFilled apply to that fill.
        lineDataSet.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.item_blood_sugar_chart_fill_color));
        lineDataSet.setFillAlpha(1);
        lineDataSet.setDrawFilled(true);
        LineData lineData = new LineData(lineDataSet);
        mLineChart.setData(lineData);
        mLineChart.notifyDataSetChanged();
    }

    /**
     * 设置曲线样式
     *
     * @param mLineChart
     */
    private void setupChartView(LineChart mLineChart) {
        mLineChart.getDescription().setEnabled(false);
        mLineChart.setNoDataText("");  //没有数据时显示的文字
        mLineChart.setTouchEnabled(true);  //设置是否可以触摸
        mLineChart.setDrawMarkers(true); //设置点击点的建议显示框
        mLineChart.setDrawBorders(true);
        mLineChart.setDragEnabled(false); //设置是否可以拖拽
        mLineChart.setScaleEnabled(false);  //设置是否可以缩放
        mLineChart.setDoubleTapToZoomEnabled(false);
        mLineChart.setScaleYEnabled(false); //设置Y轴是否可以缩放
        mLineChart.setDrawGridBackground(false);
        mLineChart.setDrawBorders(false);
        mLineChart.setPinchZoom(false);   //true X轴Y轴同时缩放  false X轴Y轴分别缩放
        Legend mLegend = mLineChart.getLegend();
        mLegend.setEnabled(false);
        //偏移
        LineData mLineData = new LineData();
        mLineChart.setData(mLineData);
        // Keeps the computed left, top and right offsets but replaces the bottom offset with
        // qb_px_81.
        mLineChart.setViewPortOffsets(mLineChart.getViewPortHandler().offsetLeft(), mLineChart.getViewPortHandler().offsetTop(), mLineChart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));

        /* 左侧Y轴设置 */
        YAxis leftAxis = mLineChart.getAxisLeft();
        // The y range is fixed to 2–12 whatever the data, so an average outside that range is
        // drawn clipped to it.
        leftAxis.setAxisMinimum(2f);
        leftAxis.setAxisMaximum(12f);
        leftAxis.enableGridDashedLine(2, 2, 0);
        leftAxis.setGridLineWidth(1);
        leftAxis.setDrawGridLinesBehindData(false);
        leftAxis.setYOffset(-5);
        leftAxis.setXOffset(-3);
        //设置Y轴
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(true);
        //设置网格样式
        leftAxis.setDrawGridLines(true);
        //y坐标轴的零点线
        leftAxis.setDrawZeroLine(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        //线的颜色
        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        //坐标轴
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        //设置标签文字颜色
        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        leftAxis.setTextSize(11);
        leftAxis.setEnabled(true);
        // Six forced labels on 2–12 give a step of 2: 2, 4, 6, 8, 10 and 12.
        leftAxis.setLabelCount(6, true);
        /* 右侧Y轴设置 */
        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setEnabled(false);
        /* x轴设置 */
        XAxis xAxis = mLineChart.getXAxis();
        // 设置轴启用或禁用 如果禁用以下的设置全部不生效
        xAxis.setEnabled(true);
        //隐藏X轴轴线
        xAxis.setDrawAxisLine(false);
        //x坐标的文字颜色
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11);
        //x坐标轴的宽度
        xAxis.setAxisLineWidth(1);
        xAxis.enableGridDashedLine(2, 2, 0);
        xAxis.setGridLineWidth(1);
        //x坐标的网格线
        xAxis.setDrawGridLines(false);
        // 设置x轴显示在底下  默认显示在顶部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * 设置柱状图样式
     *
     * @param mBarChart
     */
    private void setupBarChartView(BarChart mBarChart) {
        mBarChart.getDescription().setEnabled(false);
        mBarChart.setNoDataText("");  //没有数据时显示的文字
        mBarChart.setTouchEnabled(true);  //设置是否可以触摸
        mBarChart.setDrawMarkers(true); //设置点击点的建议显示框
        mBarChart.setDragEnabled(false); //设置是否可以拖拽
        mBarChart.setScaleEnabled(false);  //设置是否可以缩放
        mBarChart.setDoubleTapToZoomEnabled(false);
        mBarChart.setScaleYEnabled(false); //设置Y轴是否可以缩放
        mBarChart.setDrawGridBackground(false);
        mBarChart.setDrawBorders(false);
        mBarChart.setPinchZoom(false);   //true X轴Y轴同时缩放  false X轴Y轴分别缩放
        Legend mLegend = mBarChart.getLegend();
        mLegend.setEnabled(false);
        //偏移
        BarData mBarData = new BarData();
        // Sets an empty BarData so that getData() is non-null before the first load finishes.
        mBarChart.setData(mBarData);
        mBarChart.setViewPortOffsets(mBarChart.getViewPortHandler().offsetLeft(), mBarChart.getViewPortHandler().offsetTop(), mBarChart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));
        /* 左侧Y轴设置 */
        YAxis leftAxis = mBarChart.getAxisLeft();
        leftAxis.setAxisMinimum(2f);
        leftAxis.setAxisMaximum(12f);
        leftAxis.enableGridDashedLine(2, 2, 0);
        leftAxis.setGridLineWidth(1);
        leftAxis.setDrawGridLinesBehindData(false);
        leftAxis.setYOffset(-5);
        leftAxis.setXOffset(-3);
        //设置Y轴
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(true);
        //设置网格样式
        leftAxis.setDrawGridLines(true);
        //y坐标轴的零点线
        leftAxis.setDrawZeroLine(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        //线的颜色
        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        //坐标轴
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        //设置标签文字颜色
        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        leftAxis.setTextSize(11);
        leftAxis.setEnabled(true);

        /* 右侧Y轴设置 */
        YAxis rightAxis = mBarChart.getAxisRight();
        rightAxis.setEnabled(false);
        /* x轴设置 */
        XAxis xAxis = mBarChart.getXAxis();
        // 设置轴启用或禁用 如果禁用以下的设置全部不生效
        xAxis.setEnabled(true);
        //隐藏X轴轴线
        xAxis.setDrawAxisLine(false);
        //x坐标的文字颜色
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11);
        //x坐标轴的宽度
        xAxis.setAxisLineWidth(1);
        xAxis.enableGridDashedLine(2, 2, 0);
        xAxis.setGridLineWidth(1);
        //x坐标的网格线
        xAxis.setDrawGridLines(false);
        // 设置x轴显示在底下  默认显示在顶部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }


    /**
     * 柱状图
     *
     * @param mBarChart
     */
    private void updateBarChartView(BarChart mBarChart) {
        //清除上面的数据
        mBarChart.clearValues();
        XAxis xAxis;
        YAxis leftAxis;
        xAxis = mBarChart.getXAxis();
        leftAxis = mBarChart.getAxisLeft();
        switch (dateType) {
            case 2:
                // Bars sit at x = 0 to 6, and the axis from -0.8 to 6.8 leaves 0.8 units beyond
                // each end; 7 labels fit one per day.
                xAxis.setAxisMinimum(-0.8f);  //x轴最小值
                xAxis.setAxisMaximum(6.8f);  //x轴最大值
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new WeekXValues());
                break;
            case 3:
                xAxis.setAxisMinimum(-3.5f);
                // For a month the maximum follows the list size, so 30 entries give a range of
                // -3.5 to 29.
                xAxis.setAxisMaximum(bloodSugarList.size() - 1);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new MonthXValues());
                break;
            case 4:
                // For a year 12 bars sit at x = 0 to 11, inside -1.3 to 11.8, with 12 labels.
                xAxis.setAxisMinimum(-1.3f);
                xAxis.setAxisMaximum(11.8f);
                xAxis.setLabelCount(12, false);
                xAxis.setValueFormatter(new YearXValues());
                break;
        }
        leftAxis.setYOffset(-5);
        leftAxis.setXOffset(-3);
        List<BarEntry> values = new ArrayList<>();
        for (int i = 0; i < bloodSugarList.size(); i++) {
            // The x value is the list index, not a date, and the bar height is the day's average;
            // an average of 0 gives a bar at the axis minimum.
            values.add(new BarEntry(i, bloodSugarList.get(i).getAverage()));
        }

        BarDataSet barDataSet = new BarDataSet(values, "");
        // Every bar starts in one colour; the handler then calls changeBarColor to mark the
        // selected bar.
        barDataSet.setColor(Color.parseColor("#FFFF3600"));
        barDataSet.setBarBorderColor(Color.TRANSPARENT);
        //柱状顶部数字尺寸
        barDataSet.setValueTextSize(12f);
        barDataSet.setDrawValues(false);
        // The renderer is replaced on every refresh, before setData, so the new bars are drawn by
        // RoundBarChartRenderer.
        mBarChart.setRenderer(new RoundBarChartRenderer(mBarChart, mBarChart.getAnimator(), mBarChart.getViewPortHandler(), 25.0f));
        BarData barData = new BarData(barDataSet);
        // Bar width is in x units, so each bar covers a quarter of the gap between neighbouring
        // days.
        barData.setBarWidth(0.25f);
        mBarChart.setData(barData);
        mBarChart.notifyDataSetChanged();
    }


    /**
     * 操作类型
     *
     * @param type 1 默认值 2 下一个  3 前一个
     */
    private void selectOperationType(int type) {
        switch (dateType) {
            case 1:
                if (type == 1) {
                    day = 0;
                } else if (type == 2) {
                    day++;
                } else if (type == 3) {
                    day--;
                }
                break;
            case 2:
                if (type == 1) {
                    week = 0;
                } else if (type == 2) {
                    week++;
                } else if (type == 3) {
                    week--;
                }
                break;
            case 3:
                if (type == 1) {
                    month = 0;
                } else if (type == 2) {
                    month++;
                } else if (type == 3) {
                    month--;
                }
                break;
            case 4:
                if (type == 1) {
                    year = 0;
                } else if (type == 2) {
                    year++;
                } else if (type == 3) {
                    year--;
                }
                break;
        }

        EventBus.getDefault().post(new EventMessage(7040));
    }

    /**
     * 更新显示状态
     *
     * @param point
     */
    private void updateLabel(int point) {
        float max, min, average;
        max = bloodSugarList.get(point).getMax();
        min = bloodSugarList.get(point).getMin();
        average = bloodSugarList.get(point).getAverage();


        //时间显示
        switch (dateType) {
            case 1:
                tvSelectTime.setText(bloodSugarList.get(point).getHourAndMinute());
                tvTime.setText(bloodSugarList.get(0).getDay());
                break;
            case 2:
                tvSelectTime.setText(bloodSugarList.get(point).getDay() + " " + bloodSugarList.get(point).getWeek());
                tvTime.setText(bloodSugarList.get(0).getDay() + "-" + bloodSugarList.get(bloodSugarList.size() - 1).getDay());
                break;
            case 3:
                tvSelectTime.setText(bloodSugarList.get(point).getDay());
                // For a month, the first 7 characters of the day string form the heading, so that
                // string must be at least 7 characters long.
                tvTime.setText(bloodSugarList.get(point).getDay().substring(0, 7));
                break;
            case 4:
                tvSelectTime.setText(bloodSugarList.get(point).getDay());
                tvTime.setText(bloodSugarList.get(0).getDay() + "-" + bloodSugarList.get(bloodSugarList.size() - 1).getDay());
                break;
        }

        //数据显示
        if (dateType == 1) {
            // For days the raw float is shown without formatting, while min-max and the average
            // use %.1f in the default locale.
            if (bloodSugarList.get(point).getAverage() != 0) {
                tvData.setText("" + bloodSugarList.get(point).getAverage());
                tvStatus.setVisibility(View.VISIBLE);
            } else {
                tvData.setText("--");
                tvStatus.setVisibility(View.INVISIBLE);
            }

            if (average != 0) {
                tvLeftResult.setText(min + "-" + max);
                tvRightResult.setText("" + String.format("%.1f", average));
                displayStatus(average);
            } else {
                tvLeftResult.setText("--");
                tvRightResult.setText("--");
            }
        } else {
            // An average of exactly 0 counts as no reading: every field shows "--" and the status
            // badge is hidden, though it keeps its space.
            if (average != 0) {
                tvLeftResult.setText(min + "-" + max);
                tvRightResult.setText("" + String.format("%.1f", average));
                displayStatus(average);
                tvData.setText("" + String.format("%.1f", average));
                tvStatus.setVisibility(View.VISIBLE);
            } else {
                tvLeftResult.setText("--");
                tvRightResult.setText("--");
                tvData.setText("--");
                tvStatus.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 显示状态
     *
     * @param number
     */
    private void displayStatus(float number) {
        // Low is 0 up to below 4.4, normal is 4.4 to 10, and high is above 10. A negative number
        // matches no branch and leaves the previous text, background and colour in place.
        if (number >= 0f && number < 4.4) {
            tvStatus.setText(getString(R.string.blood_sugar_low));
            tvStatus.setBackgroundResource(R.mipmap.icon_blood_sugar_low);
            tvStatus.setTextColor(Color.parseColor("#FF1BBF02"));
        } else if (number >= 4.4 && number <= 10f) {
            tvStatus.setText(getString(R.string.blood_sugar_normal));
            tvStatus.setBackgroundResource(R.mipmap.icon_blood_sugar_normal);
            tvStatus.setTextColor(Color.parseColor("#FF00A8FF"));
        } else if (number > 10f) {
            tvStatus.setText(getString(R.string.blood_sugar_high));
            tvStatus.setBackgroundResource(R.mipmap.icon_blood_sugar_high);
            tvStatus.setTextColor(Color.parseColor("#FFEA5800"));
        }
    }

    /**
     * Runs on the main looper, so it may touch views even when the list was loaded on a background
     * thread.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // An empty list means the load has not produced data yet, so the message is requeued
            // every 100 ms until data arrives or onDestroyView removes it.
            if (bloodSugarList.size() == 0) {
                //数据尚未加载，稍后重试
                updateHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }

            if (dateType == 1) {
                // The day layout always reopens on the first entry, whatever was selected before.
                recentPoint = 0;
                updateChartView(lineChart);
                //获取每个点的数据
                float[] ary = getEveryPoint(lineChart);
                //更新绘制的viewpoit
                sliderView.setRange(ary, chartBottomLineY, recentPoint);
                //显示信息
                updateLabel(recentPoint);
            } else {
                // Clamps an index left over from a longer list or another week: with 7 entries and
                // recentPoint 7, it becomes 0.
                if (bloodSugarList.size() <= recentPoint) {
                    recentPoint = 0;
                }

                // The order matters. The bars and axis ranges must be set before pixels are read,
                // and changeBarColor runs last because updateBarChartView has just reset every bar
                // to one colour.
                updateBarChartView(barChart);
                float[] ary = getBarEveryPoint(barChart);
                sliderView.setRange(ary, chartBottomLineY, recentPoint);
                updateLabel(recentPoint);
                changeBarColor(recentPoint);
            }
        }
    };


    /**
     * 年显示
     */
    class YearXValues extends ValueFormatter {

        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12",};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            if ((int) value < 0) {
                return "";
            }
            return XValues[(int) value];
        }
    }

    /**
     * 时间显示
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
     * 月显示
     */
    class MonthXValues extends ValueFormatter {

        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    /**
     * 日显示
     */
    class DayXValues extends ValueFormatter {

        public String[] XValues = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }


}
