/*
 * Shows blood-sugar readings for one period as a bar chart of averages, with a slider for picking
 * one entry and text for that entry's min-max range, average and low/normal/high status. A tap
 * changes a period offset and posts message 7041. A background EventBus subscriber then loads that
 * period from IbandDB into loadedList and posts 7045. The main-thread subscriber schedules
 * updateHandler, which takes over the list, redraws the chart, maps each entry to its pixel x and
 * passes those positions to the slider. Slider moves then call updateLabel with the chosen index.
 * dateType is only assigned at its declaration here, so the month branches are the ones that run.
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
import com.lanlador.twear.view.setting.BloodSugarCalibrationActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BloodSugarMonthFragment extends BaseEventFragment {

    private final static String TAG = "MainActivity";

    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.bar_chart)
    BarChart barChart;
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.slider_view)
    SliderView sliderView;
    @BindView(R.id.tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.tv_right_result)
    TextView tvRightResult;
    @BindView(R.id.tv_blood_sugar_calibration)
    TextView tvBloodSugarCalibration;
    /**
     * Holds the stored feature-flag string; only the character at index 41 is read, to decide
     * whether the calibration entry shows.
     */
    private String appConfig;//应用补强功能开启对应的选项

    /**
     * 日期类型 1：日  2：周  3：月  4：年
     */
    private int dateType = 3;//日期类型

    /**
     * day, week, month and year are period offsets moved by selectOperationType: 0 is the starting
     * period, and each left or right tap steps by one.
     */
    private int day;//选中时间点日期
    private int week;
    private int month;
    private int year;
    private int target;
    /**
     * Pixel y of the left-axis minimum line (value 2); both point getters set it and the slider
     * receives it as its baseline.
     */
    private float chartBottomLineY;

    private int selectColor = Color.parseColor("#FF08890A");  //选中的颜色
    private int unSelectColor = Color.parseColor("#FF000000"); //未选中的颜色

    /**
     * The list the charts and labels read, on the main thread only; updateLabel indexes into it,
     * so it must be non-empty before labels update.
     */
    private List<TemperatureStatisticsBean> bloodSugarList = new ArrayList<>();
    /**
     * Written by the ASYNC subscriber on a background thread and read by updateHandler on the main
     * thread; volatile makes the new reference visible across those threads.
     */
    private volatile List<TemperatureStatisticsBean> loadedList;
    /**
     * Index the slider starts on: the last entry whose average is non-zero, or 0 if none is.
     */
    private int recentPoint = 0;//最近点
    /**
     * weeks holds the weekday labels built from days in initVariables and is read by WeekXValues.
     */
    private List<String> weeks = new ArrayList<>();
    private List<String> days = new ArrayList<>();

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
        // The layout holds both a line chart and a bar chart; initVariables decides which one is
        // visible.
        root = inflater.inflate(R.layout.fragment_blood_sugar_day, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    /**
     * 初始化变量
     */
    @Override
    protected void initVariables() {
        //处理星期
        days = TimeUtil.getWeekToDay(0);
        // Only the bar chart is set up and shown, and selectOperationType(1) then resets the
        // offset and starts the first load.
        weeks = TimeUtil.getWeek(days, mContext);
        lineChart.setVisibility(View.GONE);
        barChart.setVisibility(View.VISIBLE);
        setupBarChartView(barChart);
        selectOperationType(1);

        // The default string applies only when nothing is stored under the key.
        appConfig = (String) SPUtil.get(mContext, "data_app_config",
                "1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");
        // The length check keeps substring from throwing on a shorter stored string; any value
        // other than "1" hides the entry.
        if (appConfig.length() >= 42 && appConfig.substring(41, 42).equals("1")) {
            tvBloodSugarCalibration.setVisibility(View.VISIBLE);
        } else {
            tvBloodSugarCalibration.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化监听器
     */
    @Override
    protected void initListener() {
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {

            @Override
            public void onPointIndexChanged(int currentPoint) {
                // Each slider step refreshes the text for the entry under the new point.
                updateLabel(currentPoint);
            }
        });
        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //请求父控件不要拦截触摸事件
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes any pending or self-repeating message 0, so the handler cannot touch the views
        // after they are destroyed.
        updateHandler.removeMessages(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msg) {
        // This subscriber also receives 7041, but only 7045 triggers work here; the 100 ms delay
        // runs the refresh as a separate handler message.
        switch (msg.getWhat()) {
            case 7045:
                updateHandler.sendEmptyMessageDelayed(0, 100);
                break;
        }
    }

    /**
     * Each message 0 runs one refresh: adopt the loaded list, redraw, recompute the slider
     * positions and relabel.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A null loadedList, meaning no load has finished yet, keeps the current list.
            if (loadedList != null) {
                bloodSugarList = loadedList;
            }
            // An empty list re-posts the same message every 100 ms until data arrives or
            // onDestroyView removes it, so updateLabel never sees an empty list.
            if (bloodSugarList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            if (dateType == 1) {
                // recentPoint is reset before each redraw because the update methods only assign
                // it when they find a non-zero average.
                recentPoint = 0;
                updateChartView(lineChart);
                float[] everyPoint = getEveryPoint(lineChart);
                sliderView.setRange(everyPoint, chartBottomLineY, recentPoint);
                updateLabel(recentPoint);
            } else {
                recentPoint = 0;
                // The chart has to be rebuilt before the pixel lookup, because the pixel positions
                // depend on the axis range set in updateBarChartView.
                updateBarChartView(barChart);
                float[] barEveryPoint = getBarEveryPoint(barChart);
                sliderView.setRange(barEveryPoint, chartBottomLineY, recentPoint);
                updateLabel(recentPoint);
            }
        }
    };

    /**
     * ASYNC mode keeps the database query off the main thread. The list is stored in loadedList,
     * which the main thread takes over as bloodSugarList after 7045.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage msg) {
        // synchronized keeps concurrent ASYNC deliveries on this instance from interleaving their
        // queries and writes to loadedList.
        switch (msg.getWhat()) {
            case 7041:
                switch (dateType) {
                    case 1:
                        //1：日
                        loadedList = IbandDB.getInstance().getBloodSugarByDay(day);
                        break;
                    case 2:
                        //周
                        break;
                    case 3:
                        //月
                        loadedList = IbandDB.getInstance().getBloodSugarByMonth(month,mContext);
                        break;
                    case 4:
                        //年
                        break;
                }
                // 7045 is posted even when the query branch does nothing, so the main thread
                // always gets a refresh signal.
                EventBus.getDefault().post(new EventMessage(7045));
                break;
        }
    }

    @OnClick({R.id.rl_left, R.id.rl_right, R.id.tv_blood_sugar_calibration})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                // Left steps the period back (operation 3) and right steps it forward (operation
                // 2).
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

    //获取刻度或者条中间点的位置
    private float[] getEveryPoint(LineChart chart) {
        // Pixel x of each entry's data position, in list order, so slider index i matches list
        // index i.
        float[] pointX = new float[bloodSugarList.size()];
        MPPointD mpPointD = null;
        if (dateType == 1) {
            for (int i = 0; i < bloodSugarList.size(); i++) {
                // Day entries sit at hour plus minute/60, for example 13:30 at x = 13.5; y = 2 is
                // the axis minimum, so the returned y is the chart's bottom line.
                mpPointD = chart.getPixelForValues(bloodSugarList.get(i).getHour() + bloodSugarList.get(i).getMinute() / 60f, 2, YAxis.AxisDependency.LEFT);
                pointX[i] = (float) mpPointD.x;
            }
        } else {
            for (int i = 0; i < bloodSugarList.size(); i++) {
                mpPointD = chart.getPixelForValues(i, 2, YAxis.AxisDependency.LEFT);
                pointX[i] = (float) mpPointD.x;
            }
        }
        // Taken from the last iteration; since every lookup uses y = 2, any iteration gives the
        // same y.
        chartBottomLineY = (float) mpPointD.y;
        return pointX;
    }

    private float[] getBarEveryPoint(BarChart chart) {
        float[] pointX = new float[bloodSugarList.size()];
        MPPointD mpPointD = null;
        for (int i = 0; i < bloodSugarList.size(); i++) {
            // Bar i is centred at x = i, so the pixel x is the middle of that bar.
            mpPointD = chart.getPixelForValues(i, 2, YAxis.AxisDependency.LEFT);
            pointX[i] = (float) mpPointD.x;
        }
        chartBottomLineY = (float) mpPointD.y;
        return pointX;
    }

    private void updateChartView(LineChart chart) {
        // Clears the old values before new data is built; the axis range for day view is fixed at
        // -2.9 to 24.
        chart.clearValues();
        XAxis xAxis = chart.getXAxis();
        YAxis axisLeft = chart.getAxisLeft();
        if (dateType == 1) {
            xAxis.setAxisMinimum(-2.9f);
            xAxis.setAxisMaximum(24);
            xAxis.setLabelCount(9, false);
            xAxis.setValueFormatter(new DayXValues());
        }
        List<Entry> values = new ArrayList<>();
        float minValue = 0;
        if (dateType == 1) {
            // recentPoint ends as the last index with a non-zero average, for example 2 for
            // averages 5.2, 0, 6.1, 0.
            for (int i = 0; i < bloodSugarList.size(); i++) {
                if (bloodSugarList.get(i).getAverage() > minValue) {
                    minValue = bloodSugarList.get(i).getAverage();
                }
                if (bloodSugarList.get(i).getAverage() != 0) {
                    recentPoint = i;
                }
                float x = bloodSugarList.get(i).getHour() + bloodSugarList.get(i).getMinute() / 60f;
                values.add(new Entry(x, bloodSugarList.get(i).getAverage()));
            }
        }
        // Keeps the upper bound at 12 after each refresh, matching the setup.
        axisLeft.setAxisMaximum(12);

        LineDataSet set1 = new LineDataSet(values, "");
        set1.setColor(Color.parseColor("#FFE43000"));
        set1.setLineWidth(1f);
        set1.setDrawCircles(false);
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setDrawValues(false);
        set1.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.item_blood_sugar_chart_fill_color));
        set1.setFillAlpha(1);
        set1.setDrawFilled(true);

        // notifyDataSetChanged makes the chart recompute its ranges and transforms from the new
        // data before the pixel lookups run.
        chart.setData(new LineData(set1));
        chart.notifyDataSetChanged();
    }

    private void setupChartView(LineChart chart) {
        chart.getDescription().setEnabled(false);
        chart.setNoDataText("");
        // enable touch gestures
        chart.setTouchEnabled(true);
        chart.setDrawMarkers(true);
        chart.setDrawBorders(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        chart.setPinchZoom(false);
        Legend l = chart.getLegend();
        l.setEnabled(false);
        chart.setData(new LineData());
        // Keeps the current left, top and right offsets and uses a fixed dimension for the bottom
        // offset, which leaves room under the plot for the x labels and slider.
        chart.setViewPortOffsets(chart.getViewPortHandler().offsetLeft(),
                chart.getViewPortHandler().offsetTop(),
                chart.getViewPortHandler().offsetRight(),
                getResources().getDimension(R.dimen.qb_px_81));

        YAxis leftAxis = chart.getAxisLeft();
        // A fixed 2-12 range means the axis does not rescale to the data; values outside it fall
        // off the plot.
        leftAxis.setAxisMinimum(2f);
        leftAxis.setAxisMaximum(12);
        leftAxis.enableGridDashedLine(2f, 2f, 0);
        leftAxis.setGridLineWidth(1f);
        leftAxis.setDrawGridLinesBehindData(false);
        leftAxis.setYOffset(-5);
        leftAxis.setXOffset(-3);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(true);  //是否显示Y轴的标签
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        leftAxis.setTextSize(11f);
        leftAxis.setEnabled(true);
        // With the count forced at 6 over 2-12, the labels land at 2, 4, 6, 8, 10 and 12.
        leftAxis.setLabelCount(6, true);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11);
        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(2f, 2f, 0);
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * Same styling as setupChartView for the bar chart, except that the left-axis label count is
     * not forced.
     */
    private void setupBarChartView(BarChart chart) {
        chart.getDescription().setEnabled(false);
        chart.setNoDataText("");
        // enable touch gestures
        chart.setTouchEnabled(true);
        chart.setDrawMarkers(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);  //是否显示边线
        chart.setPinchZoom(false);
        Legend l = chart.getLegend();
        l.setEnabled(false);
        chart.setData(new BarData());
        chart.setViewPortOffsets(chart.getViewPortHandler().offsetLeft(),
                chart.getViewPortHandler().offsetTop(),
                chart.getViewPortHandler().offsetRight(),
                getResources().getDimension(R.dimen.qb_px_81));

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setAxisMinimum(2f);
        leftAxis.setAxisMaximum(12);
        leftAxis.enableGridDashedLine(2f, 2f, 0);
        leftAxis.setGridLineWidth(1f);
        leftAxis.setDrawGridLinesBehindData(false);
        leftAxis.setYOffset(-5);
        leftAxis.setXOffset(-3);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(true);  //是否显示Y轴的标签
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        leftAxis.setTextSize(11f);
        leftAxis.setEnabled(true);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11);
        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(2f, 2f, 0);
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    private void updateBarChartView(BarChart chart) {
        chart.clearValues();
        XAxis xAxis = chart.getXAxis();
        YAxis axisLeft = chart.getAxisLeft();
        switch (dateType) {
            case 2:
                //周
                xAxis.setAxisMinimum(-0.8f);
                xAxis.setAxisMaximum(6.8f);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new WeekXValues());
                break;
            case 3:
                // The -3.5 minimum leaves empty slots to the left of the first bar.
                xAxis.setAxisMinimum(-3.5f);
                // Ends the axis half a slot past the last bar. The -3.5 minimum leaves three and a half bar
                // slots of empty space to the left of the first bar.
                xAxis.setAxisMaximum(bloodSugarList.size() - 0.5f);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new MonthXValues());
                break;
            case 4:
                //年
                xAxis.setAxisMinimum(-1.3f);
                xAxis.setAxisMaximum(11.8f);
                xAxis.setLabelCount(12, false);
                xAxis.setValueFormatter(new YearXValues());
                break;
        }

        axisLeft.setYOffset(-5);
        axisLeft.setXOffset(-3);
        List<BarEntry> barEntries = new ArrayList<>();
        // Each list entry becomes bar x = i with its average as the height; a zero average draws
        // no visible bar but still takes a slot.
        for (int i = 0; i < bloodSugarList.size(); i++) {
            barEntries.add(new BarEntry(i, bloodSugarList.get(i).getAverage()));
            if (bloodSugarList.get(i).getAverage() != 0) {
                recentPoint = i;
            }
        }
        BarDataSet barDataSet1 = new BarDataSet(barEntries, "");
        barDataSet1.setColor(Color.parseColor("#FFFF3600"));
        barDataSet1.setBarBorderColor(Color.TRANSPARENT);
        barDataSet1.setValueTextSize(12);
        barDataSet1.setDrawValues(false);

        BarData barData = new BarData(barDataSet1);
        // A width of 0.25 x units leaves three quarters of each slot as a gap between bars.
        barData.setBarWidth(0.25f);
        chart.setData(barData);
        chart.notifyDataSetChanged();
    }

    class WeekXValues extends ValueFormatter {
        public String[] XValues = {"周一", "周二", "周三", "周四", "周五",
                "周六", "周天"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // The cast truncates, so 2.7 gives the label at index 2; values past 6 get no label.
            int i = (int) value;
            if (i > 6) {
                return "";
            }
            return weeks.get(i);
        }
    }

    class MonthXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"
                , "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23",
                "24", "25", "26", "27", "28", "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // The cast truncates the axis value to an index into the day-of-month labels, so 0
            // shows "1" and 29 shows "30".
            return XValues[(int) value];
        }
    }

    class YearXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int i = (int) value;
            // Negative axis values, from the left padding, get an empty label.
            if (i < 0) {
                return "";
            }
            return XValues[i];
        }
    }

    class DayXValues extends ValueFormatter {
        public String[] XValues = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00",
                "06:00", "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00",
                "19:00", "20:00", "21:00", "22:00", "23:00", "24:00",};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // The cast truncates, so an axis value of 13.5 shows "13:00".
            return XValues[(int) value];
        }
    }

    /**
     * 当点击左右时，重新查询数据显示
     *
     * @param operation 1：初始化  2：右  3：左
     */
    private void selectOperationType(int operation) {
        // Only the offset for the active dateType moves: operation 1 resets it to 0, 2 adds one, 3
        // subtracts one, and any other value leaves it. For example, two left taps from the start
        // give month = -2.
        switch (dateType) {
            case 1:
                //1：日
                if (operation == 1) {
                    day = 0;
                } else if (operation == 2) {
                    day++;
                } else if (operation == 3) {
                    day--;
                }
                break;
            case 2:
                //周
                if (operation == 1) {
                    week = 0;
                } else if (operation == 2) {
                    week++;
                } else if (operation == 3) {
                    week--;
                }
                break;
            case 3:
                //月
                if (operation == 1) {
                    month = 0;
                } else if (operation == 2) {
                    month++;
                } else if (operation == 3) {
                    month--;
                }
                break;
            case 4:
                //年
                if (operation == 1) {
                    year = 0;
                } else if (operation == 2) {
                    year++;
                } else if (operation == 3) {
                    year--;
                }
                break;
        }
        //显示数据
        EventBus.getDefault().post(new EventMessage(7041));
    }

    /**
     * 更新标签
     *
     * @param index 选中的那个点的下标
     */
    private void updateLabel(int index) {
        // index must be a valid list position; updateHandler and the slider supply indices inside
        // the range passed to setRange.
        float max = bloodSugarList.get(index).getMax();
        float min = bloodSugarList.get(index).getMin();
        float average = bloodSugarList.get(index).getAverage();
        switch (dateType) {
            case 1:
                //1：日
                tvSelectTime.setText(bloodSugarList.get(index).getHourAndMinute());
                tvTime.setText(bloodSugarList.get(0).getDay());
                break;
            case 2:
                //周
                tvSelectTime.setText(bloodSugarList.get(index).getDay() + " " + bloodSugarList.get(index).getWeek());
                tvTime.setText(bloodSugarList.get(0).getDay() + "-" + bloodSugarList.get(bloodSugarList.size() - 1).getDay());
                break;
            case 3:
                //月
                tvSelectTime.setText(bloodSugarList.get(index).getDay());
                // The heading takes the first seven characters of the selected entry's day string.
                tvTime.setText(bloodSugarList.get(index).getDay().substring(0, 7));
                break;
            case 4:
                //年
                tvSelectTime.setText(bloodSugarList.get(index).getDay());
                tvTime.setText(bloodSugarList.get(0).getDay() + "-" + bloodSugarList.get(bloodSugarList.size() - 1).getDay());
                break;
        }
        if (dateType == 1) {
            if (bloodSugarList.get(index).getAverage() != 0) {
                tvData.setText("" + bloodSugarList.get(index).getAverage());
                tvStatus.setVisibility(View.VISIBLE);
            } else {
                tvData.setText("--");
                tvStatus.setVisibility(View.INVISIBLE);
            }
            if (average != 0) {
                tvLeftResult.setText(min + "-" + max);
                tvRightResult.setText("" + average);
                displayStatus(average);
            } else {
                tvLeftResult.setText("--");
                tvRightResult.setText("--");
            }
        } else {
            // For all non-day views a zero average is treated as no data, and every field shows
            // "--".
            if (average != 0) {
                tvLeftResult.setText(min + "-" + max);
                tvRightResult.setText("" + average);
                displayStatus(average);
                tvData.setText("" + average);
                tvStatus.setVisibility(View.VISIBLE);
            } else {
                //没有数据
                tvLeftResult.setText("--");
                tvRightResult.setText("--");
                tvData.setText("--");
                tvStatus.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 显示低血糖/正常/高血糖 归类
     *
     * @param value 平均血糖值
     */
    private void displayStatus(float value) {
        // Bands used here: 0 up to below 4.4 is low, 4.4 to 10 is normal, above 10 is high.
        if (value >= 0 && value < 4.4) {
            tvStatus.setText(getString(R.string.blood_sugar_low));
            tvStatus.setBackgroundResource(R.mipmap.icon_blood_sugar_low);
            tvStatus.setTextColor(Color.parseColor("#FF1BBF02"));
        } else if (value >= 4.4 && value <= 10) {
            tvStatus.setText(getString(R.string.blood_sugar_normal));
            tvStatus.setBackgroundResource(R.mipmap.icon_blood_sugar_normal);
            tvStatus.setTextColor(Color.parseColor("#FF00A8FF"));
        } else if (value > 10) {
            tvStatus.setText(getString(R.string.blood_sugar_high));
            tvStatus.setBackgroundResource(R.mipmap.icon_blood_sugar_high);
            tvStatus.setTextColor(Color.parseColor("#FFEA5800"));
        }
    }
}
