/*
 * Shows stress readings from the local database as a line chart for a day or a bar chart for
 * longer periods, with a slider that picks one point and fills the labels below. A load runs as a
 * chain: selectOperationType moves the offset for the current dateType and posts event 7039,
 * onBackgroundEvent queries IbandDB on an EventBus async thread into pressureList and posts 7043,
 * and onEventMainThread schedules updateHandler. The handler redraws the chart, converts each
 * point to a pixel x position for sliderView, and calls updateLabel. pressureList, recentPoint and
 * chartBottomLineY are shared between these steps, so the chart must be rebuilt before pixel
 * positions or labels are read.
 */
package com.lanlador.twear.view.main;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.MPPointD;
import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.PressureStatisticsBean;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.ui.SliderView;
import com.lanlador.twear.view.base.BaseEventFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 压力日界面
 */

public class PressureDayFragment extends BaseEventFragment {
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.slider_view)
    SliderView sliderView;
    @BindView(R.id.bar_chart)
    BarChart barChart;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.tv_right_result)
    TextView tvRightResult;
    private final static String TAG = "MainActivity";
    /**
     * Period offsets relative to the current period, passed to the matching IbandDB query;
     * selectOperationType changes only the one that matches dateType.
     */
    private int day;
    private int week;
    private int month;
    private int year;
    /**
     * The same value also picks the chart: 1 redraws the line chart, any other value redraws the
     * bar chart.
     */
    private int dateType = 1;       //查询的类型//1 日数据  2 周数据   3 月数据   4 年数据
    private int selectColor;//选中的type颜色
    private int unSelectColor;//未选中的type颜色
    /**
     * Replaced as a whole by the background thread and read on the main thread; the handler treats
     * an empty list as not loaded yet.
     */
    private List<PressureStatisticsBean> pressureList = new ArrayList<>();//从数据库中查询出的数据
    /**
     * Pixel y of value 0 on the left axis, written as a side effect of getEveryPoint or
     * getBarEveryPoint and handed to sliderView.setRange.
     */
    private float chartBottomLineY;//X轴Y坐标
    /**
     * Reset to 0 by the handler, then set to the last index whose value is non-zero; for values
     * [0, 12, 0, 30, 0] it ends at 3, and the slider starts there.
     */
    private int recentPoint = 0;//最近一个有数据的点
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Filled in initVariables; WeekXValues reads its axis labels from this list by index.
     */
    private List<String> weeks = new ArrayList<>();//周数组
    private List<String> days = new ArrayList<>();//周对应的日期数组
    private int target;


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
        root = inflater.inflate(R.layout.fragment_pressure_day, container, false);
        ButterKnife.bind(this, root);
        return root;
    }


    /**
     * Charts are configured here before the first load, because the load chain ends in a redraw
     * that expects their axes and empty data to exist.
     */
    @Override
    protected void initVariables() {
        selectColor = Color.parseColor("#FF08890A");
        unSelectColor = Color.parseColor("#FF000000");

        days = TimeUtil.getWeekToDay(0);//默认获取本周的周数组
        weeks = TimeUtil.getWeek(days, mContext);

        setupChartView(lineChart);
        setupBarChartView(barChart);

        // Operation 1 resets the current offset to 0 and posts the first query, which starts the
        // load chain.
        selectOperationType(1);
    }

    @Override
    protected void initListener() {
        // The slider reports the index of the shown point nearest the touch, and updateLabel uses
        // that index directly on pressureList.
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int recentPoint) {//返回最靠近当前触点的显示点
                updateLabel(recentPoint);
            }
        });
        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Stops the parent from taking the drag as a scroll; returning false still lets
                // sliderView handle the touch itself.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a queued redraw (message 0) so it cannot run against this fragment's views after
        // they are torn down.
        updateHandler.removeMessages(0);
    }


    /**
     * 监听updateChartView
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        switch (event.getWhat()) {
            case 7043:
                // The short delay hands the redraw to updateHandler on the main looper, which
                // polls again every 100 ms while pressureList is still empty.
                updateHandler.sendEmptyMessageDelayed(0, 100);
                break;
        }
    }

    /**
     * 后台线程获取数据
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage event) {
        // synchronized runs one query at a time, so each assignment to pressureList finishes
        // before the next starts; a dateType outside 1 to 4 leaves the list unchanged but 7043 is
        // still posted.
        switch (event.getWhat()) {
            case 7039:
                switch (dateType) {
                    case 1://按日显示
                        pressureList = IbandDB.getInstance().getPressureByDay(day);
                        break;
                    case 2://按周显示
                        pressureList = IbandDB.getInstance().getPressureByWeek(week, mContext);
                        break;
                    case 3://按月显示
                        pressureList = IbandDB.getInstance().getPressureByMonth(month, mContext);
                        break;
                    case 4:
                        pressureList = IbandDB.getInstance().getPressureByYear(year, mContext);
                        break;
                }
                EventBus.getDefault().post(new EventMessage(7043));
                break;
        }
    }

    /**
     * 点击left和right的按钮
     *
     * @param view
     */
    @OnClick({R.id.rl_left, R.id.rl_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Left posts operation 3, which decrements the offset for the current dateType; right
            // posts operation 2, which increments it.
            case R.id.rl_left://选择前一天
                selectOperationType(3);
                break;
            case R.id.rl_right://选择后一天
                selectOperationType(2);
                break;
        }
    }

    /**
     * 获取每个点的位置
     */
    private float[] getEveryPoint(LineChart chart) {
        // Maps each list index, used as the x value, with y 0 through the left-axis transform; the
        // x pixels become the slider's stop points.
        MPPointD mpPointD = null;
        float[] floats = new float[pressureList.size()];
        for (int i = 0; i < pressureList.size(); i++) {
            mpPointD = chart.getPixelForValues(i, 0f, YAxis.AxisDependency.LEFT);//每个点
            floats[i] = (float) mpPointD.x;
        }
        // Every point uses y 0, so the last point's y is the baseline for all of them. This needs
        // a non-empty list, and the handler only calls it then.
        chartBottomLineY = (float) mpPointD.y;
        return floats;
    }

    /**
     * 获取每个点的位置
     */
    private float[] getBarEveryPoint(BarChart chart) {
        // Same mapping for the bar chart, where each bar is centred on its integer index.
        MPPointD mpPointD = null;
        float[] floats = new float[pressureList.size()];
        for (int i = 0; i < pressureList.size(); i++) {
            mpPointD = chart.getPixelForValues(i, 0f, YAxis.AxisDependency.LEFT);//每个点
            floats[i] = (float) mpPointD.x;
        }
        chartBottomLineY = (float) mpPointD.y;
        return floats;
    }

    /**
     * 更新图表View
     */
    private void updateChartView(LineChart chart) {
        // Rebuilds the day line chart from pressureList; its final notifyDataSetChanged must come
        // before getEveryPoint so the pixel transform reflects the new data.
        chart.clearValues();
        final int[] maxYValue = {0};//默认y轴最大值
        XAxis xAxis = chart.getXAxis();
        YAxis yAxis = chart.getAxisLeft();
        switch (dateType) {//默认是按天查询
            case 1:
                // The axis runs from -2.9 to 24, leaving room left of the first slot; DayXValues
                // truncates each label value to an index into its hour strings.
                xAxis.setAxisMinimum(-2.9f);//基于该值设置坐标偏移量
                xAxis.setAxisMaximum(24f);
                xAxis.setLabelCount(9, false);
                xAxis.setValueFormatter(new DayXValues());
                break;
        }
        List<Entry> chartList = new ArrayList<>();
        // Each entry's x is its list index and its y is getPressureNum; the same index is later
        // used for slider positions and labels.
        for (int i = 0; i < pressureList.size(); i++) {
            chartList.add(new Entry(i, pressureList.get(i).getPressureNum()));
            if (pressureList.get(i).getPressureNum() > maxYValue[0]) {//默认y轴最大值
                maxYValue[0] = pressureList.get(i).getPressureNum();
            }
            if (pressureList.get(i).getPressureNum() != 0) {//获得最近一个有数据的点
                recentPoint = i;
            }
        }

        // The top is the largest value plus 10, so a peak of 47 gives an axis top of 57; when all
        // values are 0 it stays at 100.
        if (maxYValue[0] != 0) {
            maxYValue[0] += 10;
            yAxis.setAxisMaximum(maxYValue[0]);
        } else {
            yAxis.setAxisMaximum(100);
        }
        LineDataSet dataSet = new LineDataSet(chartList, "");
        dataSet.setColor(Color.parseColor("#FF2AA12B"));
        dataSet.setLineWidth(1);//设置线的宽度
        dataSet.setDrawCircles(false);//是否画圆
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);//设置曲线
        dataSet.setDrawValues(false);//设置是否画坐标下面的值
        //设置填充颜色
        dataSet.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.item_pressure_chart_fill_color));
        dataSet.setFillAlpha(1);
        dataSet.setDrawFilled(true);
        LineData lineData = new LineData(dataSet);
        chart.setData(lineData);

        // Recomputes data bounds so the axis limits just set take effect before the handler reads
        // pixel positions.
        chart.notifyDataSetChanged();//设置dataSet刷新  (必不可少)
    }

    /**
     * 初始化图表
     */
    private void setupChartView(LineChart chart) {
        // One-time line-chart setup: touch stays on for the slider, while drag, zoom, legend and
        // description are off.
        chart.getDescription().setEnabled(false);
        chart.setNoDataText("");
        chart.setTouchEnabled(true);//可以触摸
        chart.setDrawMarkers(true);//设置为一个标记 即点击某处显示该点的文字描述
        chart.setDrawBorders(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);//禁止双击放大缩小
        chart.setScaleYEnabled(false);//Y轴缩放
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        chart.setPinchZoom(false);
        chart.getLegend().setEnabled(false);
        LineData data = new LineData();
        // Gives the chart an empty data object before the first load so it has data to clear and
        // replace.
        chart.setData(data);

        // Keeps the current left, top and right offsets but fixes the bottom to a dimension
        // resource; fixed offsets keep the chart from recalculating them from its labels.
        chart.setViewPortOffsets(chart.getViewPortHandler().offsetLeft(), chart.getViewPortHandler().offsetTop(), chart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));
        YAxis leftAxis = chart.getAxisLeft();
        // Default range 0 to 100; updateChartView may raise the top for each load.
        leftAxis.setAxisMinimum(0);
        leftAxis.setAxisMaximum(100);
        leftAxis.enableGridDashedLine(2f, 2f, 0f);
        leftAxis.setGridLineWidth(1f);
        leftAxis.setDrawGridLinesBehindData(false);
        leftAxis.setYOffset(-5f);
        leftAxis.setXOffset(-3f);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);//左侧标签的图标标签位置
        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        //Y轴线的颜色
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        //字体颜色
        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        leftAxis.setTextSize(11f);
        leftAxis.setEnabled(true);
        // Forced count of 6 spaces labels evenly from min to max, for example 0, 20, 40, 60, 80,
        // 100 on a 0 to 100 axis.
        leftAxis.setLabelCount(6, true);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);// 隐藏右侧Y轴

        XAxis swipeXAxis = chart.getXAxis();
        swipeXAxis.setEnabled(true);
        swipeXAxis.setDrawAxisLine(false);
        swipeXAxis.setTextColor(Color.parseColor("#FF808080"));
        swipeXAxis.setTextSize(11f);
        //x轴线的宽度
        swipeXAxis.setAxisLineWidth(1f);
        swipeXAxis.enableGridDashedLine(2f, 2f, 0f);
        swipeXAxis.setGridLineWidth(1f);
        swipeXAxis.setDrawGridLines(false);
        swipeXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }


    /**
     * 初始化图表
     */
    private void setupBarChartView(BarChart chart) {
        // Same setup as the line chart, but the left axis has no forced label count.
        chart.getDescription().setEnabled(false);
        chart.setNoDataText("");
        chart.setTouchEnabled(true);//可以触摸
        chart.setDrawMarkers(true);//设置为一个标记 即点击某处显示该点的文字描述
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);//禁止双击放大缩小
        chart.setScaleYEnabled(false);//Y轴缩放
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        chart.setPinchZoom(false);
        chart.getLegend().setEnabled(false);
        BarData data = new BarData();
        chart.setData(data);

        chart.setViewPortOffsets(chart.getViewPortHandler().offsetLeft(), chart.getViewPortHandler().offsetTop(), chart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setAxisMinimum(0);
        leftAxis.setAxisMaximum(100);
        leftAxis.enableGridDashedLine(2f, 2f, 0f);
        leftAxis.setGridLineWidth(1f);
        leftAxis.setDrawGridLinesBehindData(false);
        leftAxis.setYOffset(-5f);
        leftAxis.setXOffset(-3f);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);//左侧标签的图标标签位置
        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        //Y轴线的颜色
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        //字体颜色
        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        leftAxis.setTextSize(11f);
        leftAxis.setEnabled(true);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);// 隐藏右侧Y轴

        XAxis swipeXAxis = chart.getXAxis();
        swipeXAxis.setEnabled(true);
        swipeXAxis.setDrawAxisLine(false);
        swipeXAxis.setTextColor(Color.parseColor("#FF808080"));
        swipeXAxis.setTextSize(11f);
        //x轴线的宽度
        swipeXAxis.setAxisLineWidth(1f);
        swipeXAxis.enableGridDashedLine(2f, 2f, 0f);
        swipeXAxis.setGridLineWidth(1f);
        swipeXAxis.setDrawGridLines(false);
        swipeXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }


    /**
     * 更新图表View
     */
    private void updateBarChartView(BarChart chart) {
        // Rebuilds the bar chart for week (2), month (3) or year (4) views from pressureList; x
        // limits and label formatter depend on dateType.
        chart.clearValues();
        XAxis xAxis = chart.getXAxis();
        YAxis yAxis = chart.getAxisLeft();
        switch (dateType) {
            case 2:
                // -0.8 to 6.8 frames seven bars at indexes 0 to 6 with margin on both sides.
                xAxis.setAxisMinimum(-0.8f);//基于该值设置坐标偏移量
                xAxis.setAxisMaximum(6.8f);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new WeekXValues());
                break;
            case 3:
                xAxis.setAxisMinimum(-3.5f);
                // The month axis ends at the last index, so its length follows the number of
                // entries returned.
                xAxis.setAxisMaximum(pressureList.size() - 1);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new MonthXValues());
                break;
            case 4:
                // -1.3 to 11.8 frames twelve bars; YearXValues returns an empty label for negative
                // positions.
                xAxis.setAxisMinimum(-1.3f);
                xAxis.setAxisMaximum(11.8f);
                xAxis.setLabelCount(12, false);
                xAxis.setValueFormatter(new YearXValues());
                break;
        }

        List<String> xStrings = new ArrayList<>();

        yAxis.setYOffset(-5f);
        yAxis.setXOffset(-3f);
        List<BarEntry> barData = new ArrayList<>();
        for (int k = 0; k < pressureList.size(); k++) {
            // Bar height is the average, not getPressureNum as in the day chart, and recentPoint
            // tracks the last non-zero average.
            barData.add(new BarEntry(k, pressureList.get(k).getAverage()));
            if (pressureList.get(k).getAverage() != 0) {
                recentPoint = k;
            }
        }
        BarDataSet barDataSet = new BarDataSet(barData, "");
        barDataSet.setColor(Color.parseColor("#FF01CC08"));
        barDataSet.setBarBorderColor(Color.TRANSPARENT);
        barDataSet.setValueTextSize(12);
        barDataSet.setDrawValues(false);
        BarData chartData = new BarData(barDataSet);
        // Width is in x units, so each bar spans 0.125 on each side of its index.
        chartData.setBarWidth(0.25f);//设置柱子的宽度
        chart.setData(chartData);
        chart.notifyDataSetChanged();//设置dataSet刷新
    }




    /**
     * 选择操作的类型 1  是当天  2 是后一天   3 是前一天
     */
    private void selectOperationType(int operationType) {
        // Operation 1 resets the offset for the current dateType to 0, 2 adds one and 3 subtracts
        // one; for example day -1 becomes -2 after a left click. A query is posted whatever the
        // operation.
        switch (dateType) {//默认是按天查询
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
        EventBus.getDefault().post(new EventMessage(7039));
    }

    /**
     * 更新底部时间和压力值显示
     *
     * @param pointIndex
     */
    private void updateLabel(int pointIndex) {
        // pointIndex must be a valid index into pressureList; the slider and the handler supply
        // indexes taken from that list.
        int Max = pressureList.get(pointIndex).getMax();
        int Min = pressureList.get(pointIndex).getMin();
        int Average = pressureList.get(pointIndex).getAverage();
        switch (dateType) {
            case 1:
                tvSelectTime.setText(pressureList.get(pointIndex).getHourAndMinute());
                // In the day view the header shows the first entry's day, since all points belong
                // to the same day.
                tvTime.setText(pressureList.get(0).getDay());
                break;
            case 2:
                tvSelectTime.setText(pressureList.get(pointIndex).getDay() + " " + pressureList.get(pointIndex).getWeek());
                // Week and year headers span the first entry's day to the last entry's day.
                tvTime.setText(pressureList.get(0).getDay() + "-" + pressureList.get(pressureList.size() - 1).getDay());
                break;
            case 3:
                tvSelectTime.setText(pressureList.get(pointIndex).getDay());
                // The month header is the first seven characters of the day string, so that string
                // must have at least seven characters.
                tvTime.setText(pressureList.get(pointIndex).getDay().substring(0, 7));
                break;
            case 4:
                tvSelectTime.setText(pressureList.get(pointIndex).getDay());
                tvTime.setText(pressureList.get(0).getDay() + "-" + pressureList.get(pressureList.size() - 1).getDay());
                break;
        }
        // The large figure shows the point's getPressureNum in the day view and the average in
        // other views; a zero is shown as "--" and the status badge is hidden.
        if (dateType == 1) {
            if (pressureList.get(pointIndex).getPressureNum() != 0) {
                tvData.setText(pressureList.get(pointIndex).getPressureNum() + "");
                tvStatus.setVisibility(View.VISIBLE);
            } else {
                tvData.setText("--");
                tvStatus.setVisibility(View.INVISIBLE);
            }
            // A zero average counts as no measurement, so the range and average show "--" and
            // displayStatus is skipped.
            if (Average != 0) {
                tvLeftResult.setText(Min + "-" + Max);
                tvRightResult.setText(Average + "");
                displayStatus(Average);
            } else {
                tvLeftResult.setText("--");
                tvRightResult.setText("--");
            }
        } else {
            if (Average != 0) {
                tvLeftResult.setText(Min + "-" + Max);
                tvRightResult.setText(Average + "");
                displayStatus(Average);
                tvData.setText(Average + "");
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
     * Maps a value to one of four bands, 1–29, 30–59, 60–79 and 80–99; 45 shows the normal badge.
     * Values outside every band leave the previous text and background in place.
     */
    private void displayStatus(int pressure) {
        if (pressure >= 1 && pressure <= 29) {
            tvStatus.setText(getString(R.string.hint_pressure_relaxed));
            tvStatus.setBackgroundResource(R.mipmap.icon_relaxed);
            tvStatus.setTextColor(Color.parseColor("#FF01AEFF"));
        } else if (pressure >= 30 && pressure <= 59) {
            tvStatus.setText(getString(R.string.hint_status_normal));
            tvStatus.setBackgroundResource(R.mipmap.icon_normal);
            tvStatus.setTextColor(Color.parseColor("#FF000000"));
        } else if (pressure >= 60 && pressure <= 79) {
            tvStatus.setText(getString(R.string.hint_pressure_medium));
            tvStatus.setBackgroundResource(R.mipmap.icon_medium);
            tvStatus.setTextColor(Color.parseColor("#FFFFC000"));
        } else if (pressure >= 80 && pressure <= 99) {
            tvStatus.setText(getString(R.string.hint_pressure_high));
            tvStatus.setBackgroundResource(R.mipmap.icon_high);
            tvStatus.setTextColor(Color.parseColor("#FFFF3C00"));
        }
    }


    /**
     * Axis labels for the day chart: 25 strings from 00:00 to 24:00, indexed by the truncated axis
     * value, so the axis maximum of 24 shows 24:00.
     */
    class DayXValues extends ValueFormatter {

        public String[] XValues = new String[]{"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00", "10:00",
                "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    /**
     * Reads labels from the fragment's weeks list by truncated index; positions past 6 get an
     * empty label.
     */
    class WeekXValues extends ValueFormatter {

        public String[] XValues = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周天"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            if ((int) value > 6) {
                return "";
            }
            return weeks.get((int) value);
        }
    }

    /**
     * Month labels 1 to 31, indexed by the truncated axis value.
     */
    class MonthXValues extends ValueFormatter {

        public String[] XValues = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21",
                "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    /**
     * Year labels 1 to 12; the guard returns an empty label where the axis starts below 0, for
     * example -1.3 truncates to -1.
     */
    class YearXValues extends ValueFormatter {

        public String[] XValues = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            if ((int) value < 0) {
                return "";
            }
            return XValues[(int) value];
        }
    }

    /**
     * Main-thread redraw. An empty pressureList reschedules this message 100 ms later, so an empty
     * result keeps it polling until the list has entries.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (pressureList.size() == 0) // 说明数据尚未构建完成
                updateHandler.sendEmptyMessageDelayed(0, 100);
            else if(dateType == 1){//日
                // Reset before the rebuild, so if every value is 0 the slider and labels start at
                // index 0.
                recentPoint = 0;
                updateChartView(lineChart);
                float[] floats = getEveryPoint(lineChart);
                // Order matters: the chart is rebuilt and refreshed, the point pixels are read,
                // and only then does the slider get its stops, baseline and starting index.
                sliderView.setRange(floats, chartBottomLineY, recentPoint);
                updateLabel(recentPoint);
            }else{
                recentPoint = 0;
                updateBarChartView(barChart);
                float[] floats = getBarEveryPoint(barChart);
                sliderView.setRange(floats, chartBottomLineY, recentPoint);
                updateLabel(recentPoint);
            }
        }
    };

}
