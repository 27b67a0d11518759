/*
 * Shows a month of temperature statistics as a bar chart, with a draggable slider that picks one
 * bar and fills the time, current value and max/average/min labels. Loading runs in a fixed order
 * over EventBus. selectOperationType moves the period offset and posts 7041. onBackgroundEvent
 * then queries IbandDB off the main thread into loadedList and posts 7045, and onEventMainThread
 * schedules updateHandler. The handler copies loadedList into temperatureList, redraws the chart,
 * places the slider over each entry and refreshes the labels. dateType selects day, week, month or
 * year behaviour everywhere, but this class only ever holds 3, so the bar-chart path is the one
 * that runs.
 */
package com.lanlador.twear.view.main;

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
import android.view.ViewParent;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TemperatureMonthFragment extends BaseEventFragment {

    private static final String TAG = "MainActivity";

    @BindView(R.id.line_chart)
    LineChart lineChart;//体温曲线
    @BindView(R.id.bar_chart)
    BarChart barChart;//体温柱状图
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_max_result)
    TextView tvMaxResult;
    @BindView(R.id.tv_average_result)
    TextView tvAverageResult;
    @BindView(R.id.tv_min_result)
    TextView tvMinResult;
    @BindView(R.id.slider_view)
    SliderView sliderView;//滑动条
    @BindView(R.id.tv_max_result_unit)
    TextView tvMaxResultUnit;
    @BindView(R.id.tv_average_result_unit)
    TextView tvAverageResultUnit;
    @BindView(R.id.tv_min_result_unit)
    TextView tvMinResultUnit;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;

    /**
     * Offsets of the shown day, week, month or year relative to the current one;
     * selectOperationType changes only the one matching dateType, and onBackgroundEvent passes
     * day, week or month to the query.
     */
    private int day;
    private int week;
    private int month;//相对当前月的偏移
    private int year;
    private int target;
    private int dateType = 3;//1日 2周 3月 4年的选择项
    private int selectColor = Color.parseColor("#FF08890A");
    private int unSelectColor = Color.parseColor("#FF000000");
    /**
     * temperatureList is the list the charts and labels read; it is only replaced on the main
     * thread, inside updateHandler.
     */
    private List<TemperatureStatisticsBean> temperatureList = new ArrayList<>();
    /**
     * Written by the async query and read by the main-thread handler, so it is volatile to make
     * the new list reference visible across threads.
     */
    private volatile List<TemperatureStatisticsBean> loadedList;
    /**
     * 0 gives a 30–40 Y axis and a slider baseline of 30; 1 gives an 87–102 axis, a baseline of 87
     * and °F unit labels.
     */
    private int unitTemperature;//int温度单位
    /**
     * Reset to 0 before each redraw; the chart update loop then leaves it at the last index whose
     * average is non-zero, so the slider starts on the latest real reading; if every average is
     * zero it stays 0.
     */
    private int recentPoint = 0;//最近一条有效数据的位置
    /**
     * Pixel Y of the Y-axis minimum, written by getEveryPoint or getBarEveryPoint and passed to
     * the slider together with the X stops.
     */
    private float chartBottomLineY;//底部线的Y值
    /**
     * Weekday labels for the current week, read by index in WeekXValues.
     */
    private List<String> weeks = new ArrayList<>();
    private List<String> days = new ArrayList<>();
    /**
     * Bound to the main Looper, so redraws always run on the UI thread; every message, whatever
     * its what value, performs a full redraw.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Takes the newest background result; if none has arrived yet, the previous list is
            // kept.
            if (loadedList != null) {
                temperatureList = loadedList;
            }
            // Polls every 100 ms until a non-empty list exists, because the slider and label code
            // index into the list and need at least one entry; onDestroyView removes pending
            // polls.
            if (temperatureList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            // Day data is drawn on the line chart against hour of day; every other period uses bar
            // index as X on the bar chart.
            if (dateType == 1) {
                recentPoint = 0;
                updateChartView(lineChart);
                float[] list = getEveryPoint(lineChart);
                // The chart is updated before the pixel lookup so the conversion uses the new axis
                // range; the slider gets one X stop per entry and starts on recentPoint.
                sliderView.setRange(list, chartBottomLineY, recentPoint);
                updateLabel(recentPoint);
            } else {
                recentPoint = 0;
                updateBarChartView(barChart);
                float[] list = getBarEveryPoint(barChart);
                sliderView.setRange(list, chartBottomLineY, recentPoint);
                updateLabel(recentPoint);
            }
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
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // The day layout is reused here; it contains both charts, and initVariables decides which
        // one is visible.
        root = inflater.inflate(R.layout.fragment_temperature_day, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {
        // days comes from TimeUtil for offset 0, and weeks is derived from it to label the week
        // axis.
        days = TimeUtil.getWeekToDay(0);
        weeks = TimeUtil.getWeek(days, mContext);
        // Stored unit preference, defaulting to 0; it must be read before setupBarChartView, which
        // picks the Y range from it.
        unitTemperature = (Integer) SPUtil.get(mContext, "data_setting_unit_Temperature", 0);
        lineChart.setVisibility(View.GONE);
        barChart.setVisibility(View.VISIBLE);
        setupBarChartView(barChart);
        // Type 1 resets the month offset to 0 and posts the first load request.
        selectOperationType(1);
    }

    @Override
    protected void initListener() {
        // Each time the slider moves to another stop, the labels are refreshed for that index.
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int currentPoint) {
                updateLabel(currentPoint);
            }
        });
        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewParent parent = sliderView.getParent();
                // Stops the parent view from intercepting the rest of this gesture; returning
                // false still lets the slider handle the event itself.
                parent.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending redraws, including the repeating 100 ms empty-list poll, so the handler
        // stops running once the views are destroyed.
        updateHandler.removeMessages(0);
    }

    // 后台查询结束后在主线程刷新图表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        // 7045 is posted by onBackgroundEvent after each query; the redraw is delayed 100 ms and
        // routed through updateHandler rather than done here.
        int what = event.getWhat();
        switch (what) {
            case 7045:
                updateHandler.sendEmptyMessageDelayed(0, 100);
                break;
        }
    }

    // 在后台线程中查询体温统计数据
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage event) {
        // synchronized serialises queries on this fragment, so rapid left/right taps are processed
        // one at a time; 7045 is posted after every query, and for dateType 4 loadedList keeps its
        // previous value.
        int what = event.getWhat();
        switch (what) {
            case 7041:
                switch (dateType){
                    case 1:
                        loadedList = IbandDB.getInstance().getTemperatureByDay(day, unitTemperature);
                        Log.e("ctm","temperatureList size="+loadedList.size());
                        break;
                    case 2:
                        loadedList = IbandDB.getInstance().getTemperatureByWeek(week, mContext, unitTemperature);
                        break;
                    case 3:
                        loadedList = IbandDB.getInstance().getTemperatureByMonth(month, mContext, unitTemperature);
                        break;
                }
                EventBus.getDefault().post(new EventMessage(7045));
                break;
        }
    }

    @OnClick({R.id.rl_left, R.id.rl_right})
    public void onViewClicked(View view) {
        // Left moves one period back (type 3) and right one period forward (type 2); each tap
        // reloads data for the new offset.
        switch (view.getId()) {
            case R.id.rl_left://前一个
                selectOperationType(3);
                break;
            case R.id.rl_right://后一个
                selectOperationType(2);
                break;
        }
    }

    /**
     * Turns each entry's X value into a screen X pixel so the slider gets one stop per entry; the
     * list must be non-empty, because chartBottomLineY is read from the last converted point, and
     * the handler guarantees this.
     */
    private float[] getEveryPoint(LineChart lineChart) {
        float[] lists = new float[temperatureList.size()];
        MPPointD mpPointD = null;
        // The Y value equals the axis minimum for the unit, so each converted point sits on the
        // chart's bottom edge.
        int y = unitTemperature == 1 ? 87 : 30;
        if (dateType == 1) {
            for (int i = 0; i < temperatureList.size(); i++) {
                // Day entries use fractional hours as X, e.g. 13:30 becomes 13 + 30/60 = 13.5,
                // matching the X used in updateChartView.
                float hour = (float) temperatureList.get(i).getHour() + (float) temperatureList.get(i).getMinute() / (float) 60;
                mpPointD = lineChart.getPixelForValues(hour, y, YAxis.AxisDependency.LEFT);
                lists[i] = (float) mpPointD.x;
            }
        } else {
            for (int i = 0; i < temperatureList.size(); i++) {
                mpPointD = lineChart.getPixelForValues((float) i, y, YAxis.AxisDependency.LEFT);
                lists[i] = (float) mpPointD.x;
            }
        }
        // Every point shares the same Y, so the last one gives the bottom line's pixel height.
        chartBottomLineY = (float) mpPointD.y;
        return lists;
    }

    /**
     * Bar i is centred at X = i, so entry i maps to the pixel X of i at the axis minimum (87 for
     * unit 1, otherwise 30).
     */
    private float[] getBarEveryPoint(BarChart barChart) {
        float[] lists = new float[temperatureList.size()];
        MPPointD mpPointD = null;
        int y = unitTemperature == 1 ? 87 : 30;
        for (int i = 0; i < temperatureList.size(); i++) {
            mpPointD = barChart.getPixelForValues((float) i, y, YAxis.AxisDependency.LEFT);
            lists[i] = (float) mpPointD.x;
        }
        chartBottomLineY = (float) mpPointD.y;
        return lists;
    }

    /**
     * Rebuilds the line data only in day mode: points are (fractional hour, average), and the X
     * axis spans -2.9 to 24 with nine labels. In other modes the data set is set empty.
     */
    private void updateChartView(LineChart lineChart) {
        lineChart.clearValues();
        XAxis xAxis = lineChart.getXAxis();
        YAxis yAxis = lineChart.getAxisLeft();
        if (dateType == 1) {
            xAxis.setAxisMinimum(-2.9f);
            xAxis.setAxisMaximum(24);
            xAxis.setLabelCount(9, false);
            xAxis.setValueFormatter(new DayXValues());

        }

        List<Entry> age = new ArrayList<>();
        float hour;
        if (dateType == 1) {
            float max = 0;
            for (int i = 0; i < temperatureList.size(); i++) {
                if (temperatureList.get(i).getAverage() > max) {
                    max = temperatureList.get(i).getAverage();
                }
                if (temperatureList.get(i).getAverage() != 0) {
                    // recentPoint ends on the last index with a non-zero average.
                    recentPoint = i;
                }
                hour = (float) temperatureList.get(i).getHour() + (float) temperatureList.get(i).getMinute() / (float) 60;
                age.add(new Entry(hour, temperatureList.get(i).getAverage()));
            }
        }
        yAxis.setAxisMaximum(40);
        LineDataSet lineDataSet = new LineDataSet(age, "");
        lineDataSet.setColor(Color.parseColor("#FF2AA12B"));
        lineDataSet.setLineWidth(1f);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineDataSet.setDrawValues(false);                   // 不顯示圖表上的數字
        lineDataSet.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.item_temperature_chart_fill_color));
        lineDataSet.setFillAlpha(1);
        // The fill drawable set above is only painted once filled drawing is enabled.
        lineDataSet.setDrawFilled(true);
        LineData lineData = new LineData(lineDataSet);

        lineChart.setData(lineData);
        /**
         * 当数据进行更新时需要调用此方法，被修改的数据会重新绘制
         */

        lineChart.notifyDataSetChanged();
    }


    /**
     * Fixed line-chart styling: touch is enabled but drag, zoom and scaling are off, with no
     * legend or description. The left Y axis is drawn inside the chart with six evenly placed
     * labels and a unit-based range, the right axis is hidden, and X labels sit at the bottom.
     */
    private void setupChartView(LineChart mLineChart) {
        mLineChart.getDescription().setEnabled(false);
        mLineChart.setNoDataText("");
        mLineChart.setTouchEnabled(true);
        mLineChart.setDrawMarkers(true);
        mLineChart.setDrawBorders(true);
        mLineChart.setDragEnabled(false);
        mLineChart.setScaleEnabled(false);
        mLineChart.setDoubleTapToZoomEnabled(false);
        mLineChart.setScaleYEnabled(false);
        mLineChart.setDrawGridBackground(false);
        mLineChart.setDrawBorders(false);
        mLineChart.setPinchZoom(false);
        Legend legend = mLineChart.getLegend();
        legend.setEnabled(false);
        LineData data = new LineData();
        mLineChart.setData(data);
        // Only the bottom viewport offset is replaced, by a dimension resource; the current left,
        // top and right offsets are passed back unchanged.
        mLineChart.setViewPortOffsets(mLineChart.getViewPortHandler().offsetLeft(),
                mLineChart.getViewPortHandler().offsetTop(), mLineChart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));

        /**
         * y轴左侧标签修饰
         */
        YAxis yAxisLeft = mLineChart.getAxisLeft();
        // Unit 0 gets 30–40 and any other unit 87–102; these minimums are the Y values the pixel
        // helpers convert at.
        if (unitTemperature == 0) {
            yAxisLeft.setAxisMinimum(30);
            yAxisLeft.setAxisMaximum(40);
        } else {
            yAxisLeft.setAxisMinimum(87);
            yAxisLeft.setAxisMaximum(102);
        }

        yAxisLeft.enableGridDashedLine(2, 2, 0);

        yAxisLeft.setGridLineWidth(1);
        yAxisLeft.setDrawGridLinesBehindData(false);
        yAxisLeft.setYOffset(-5);
        yAxisLeft.setXOffset(-3);
        yAxisLeft.setDrawAxisLine(true);
        yAxisLeft.setDrawLabels(true);
        yAxisLeft.setDrawGridLines(true);
        yAxisLeft.setDrawZeroLine(false);
        yAxisLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        yAxisLeft.setGridColor(Color.parseColor("#FFCCCCCC"));
        yAxisLeft.setAxisLineColor(Color.TRANSPARENT);
        yAxisLeft.setTextColor(Color.parseColor("#FF808080"));
        yAxisLeft.setTextSize(11);
        yAxisLeft.setEnabled(true);
        yAxisLeft.setLabelCount(6, true);
        /**
         * y轴右侧标签修饰
         */
        YAxis yAxisRight = mLineChart.getAxisRight();
        yAxisRight.setEnabled(false);

        /**
         * X轴标签修饰
         */
        XAxis xAxis = mLineChart.getXAxis();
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
     * Applies the same styling to the bar chart, except that the number of Y labels is not fixed.
     * An empty BarData is set so the chart holds data before the first load finishes.
     */
    private void setupBarChartView(BarChart mBarChart) {
        mBarChart.getDescription().setEnabled(false);
        mBarChart.setNoDataText("");
        mBarChart.setTouchEnabled(true);
        mBarChart.setDrawMarkers(true);
        mBarChart.setDragEnabled(false);
        mBarChart.setScaleEnabled(false);
        mBarChart.setDoubleTapToZoomEnabled(false);
        mBarChart.setScaleYEnabled(false);
        mBarChart.setDrawGridBackground(false);
        mBarChart.setDrawBorders(false);
        mBarChart.setPinchZoom(false);
        Legend legend = mBarChart.getLegend();
        legend.setEnabled(false);
        BarData data = new BarData();
        mBarChart.setData(data);
        // Keeps the current left, top and right offsets and sets only the bottom one from a
        // dimension resource.
        mBarChart.setViewPortOffsets(mBarChart.getViewPortHandler().offsetLeft(),
                mBarChart.getViewPortHandler().offsetTop(), mBarChart.getViewPortHandler().offsetRight(),
                getResources().getDimension(R.dimen.qb_px_81));

        /**
         * y轴左侧标签修饰
         */
        YAxis yAxisLeft = mBarChart.getAxisLeft();
        // Same unit-based range as the line chart, so getBarEveryPoint's baseline of 30 or 87
        // lands on the bottom edge.
        if (unitTemperature == 0) {
            yAxisLeft.setAxisMinimum(30);
            yAxisLeft.setAxisMaximum(40);
        } else {
            yAxisLeft.setAxisMinimum(87);
            yAxisLeft.setAxisMaximum(102);
        }
        yAxisLeft.enableGridDashedLine(2, 2, 0);
        yAxisLeft.setGridLineWidth(1);
        yAxisLeft.setDrawGridLinesBehindData(false);
        yAxisLeft.setYOffset(-5);
        yAxisLeft.setXOffset(-3);
        yAxisLeft.setDrawAxisLine(true);
        yAxisLeft.setDrawLabels(true);
        yAxisLeft.setDrawGridLines(true);
        yAxisLeft.setDrawZeroLine(false);
        yAxisLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        yAxisLeft.setGridColor(Color.parseColor("#FFCCCCCC"));
        yAxisLeft.setAxisLineColor(Color.TRANSPARENT);
        yAxisLeft.setTextColor(Color.parseColor("#FF808080"));
        yAxisLeft.setTextSize(11);
        yAxisLeft.setEnabled(true);
        /**
         * y轴右侧标签修饰
         */
        YAxis yAxisRight = mBarChart.getAxisRight();
        yAxisRight.setEnabled(false);

        /**
         * X轴标签修饰
         */
        XAxis xAxis = mBarChart.getXAxis();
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
     * Sets the X range and label formatter for the current period, then builds one bar per entry
     * at X = index with height = average. Zero averages still get an entry, so bar indices stay
     * aligned with the slider stops and updateLabel.
     */
    private void updateBarChartView(BarChart barChart) {
        barChart.clearValues();
        XAxis xAxis = barChart.getXAxis();
        YAxis yAxisLeft = barChart.getAxisLeft();
        switch (dateType) {
            case 2:
                xAxis.setAxisMinimum(-0.8f);
                xAxis.setAxisMaximum(6.8f);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new WeekXValues());
                break;
            case 3:
                // Month mode leaves 3.5 units of empty axis before bar 0 and ends at the last bar,
                // e.g. 30 entries give a range of -3.5 to 29.
                xAxis.setAxisMinimum(-3.5f);
                xAxis.setAxisMaximum(temperatureList.size() - 1);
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

        List<Integer> steps = new ArrayList<>();
        yAxisLeft.setYOffset(-5);
        yAxisLeft.setXOffset(-3);
        List<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < temperatureList.size(); i++) {
            entries.add(new BarEntry(i, temperatureList.get(i).getAverage()));
            // Worked case: averages [36.5, 0, 36.8, 0] leave recentPoint at 2, the last non-zero
            // reading.
            if (temperatureList.get(i).getAverage() != 0) {
                recentPoint = i;
            }
        }

        BarDataSet barDataSet = new BarDataSet(entries, "");
        barDataSet.setColor(Color.parseColor("#FF01CC08"));
        barDataSet.setBarBorderColor(Color.TRANSPARENT);
        barDataSet.setValueTextSize(12);
        barDataSet.setDrawValues(false);
        BarData barData = new BarData(barDataSet);
        // Width is in X units, so each bar covers a quarter of the gap between neighbouring
        // indices.
        barData.setBarWidth(0.25f);
        barChart.setData(barData);
        barChart.notifyDataSetChanged();

    }

    /**
     * Type 1 resets the offset for the active dateType to 0, type 2 adds one and type 3 subtracts
     * one; any other type leaves it unchanged. Every call posts 7041, which starts the background
     * query.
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
        EventBus.getDefault().post(new EventMessage(7041));
    }

    /**
     * 更新对应的数据
     *
     * @param i 选中数据的位置
     */
    private void updateLabel(int i) {
        // i must be a valid index into temperatureList; the slider only passes indices taken from
        // the stops set for that list.
        float max = temperatureList.get(i).getMax();
        float min = temperatureList.get(i).getMin();
        float average = temperatureList.get(i).getAverage();
        switch (dateType) {
            case 1://day
                tvSelectTime.setText(temperatureList.get(i).getHourAndMinute());
                tvTime.setText(temperatureList.get(0).getDay());
                break;
            case 2://week
                tvSelectTime.setText(temperatureList.get(i).getDay() + " " + temperatureList.get(i).getWeek() + " " + getString(R.string.hint_average_temperature));
                tvTime.setText(temperatureList.get(0).getDay() + "-" + temperatureList.get(temperatureList.size() - 1).getDay());
                break;
            case 3://month
                tvSelectTime.setText(temperatureList.get(i).getDay() + " " + getString(R.string.hint_average_temperature));
                // Month header uses the first seven characters of the selected entry's day string,
                // so that string must be at least seven characters long.
                tvTime.setText(temperatureList.get(i).getDay().substring(0, 7));
                break;
            case 4://year
                tvSelectTime.setText(temperatureList.get(i).getDay() + " " + getString(R.string.hint_average_temperature));
                tvTime.setText(temperatureList.get(0).getDay() + "-" + temperatureList.get(temperatureList.size() - 1).getDay());
                break;

        }
        // A zero average is treated as "no measurement", so the labels show "--" instead of
        // numbers; both branches show the same values, and day mode reads the average again rather
        // than using the cached copy.
        if (dateType == 1) {
            if (temperatureList.get(i).getAverage() != 0) tvData.setText((temperatureList.get(i).getAverage() + ""));
            else tvData.setText("--");
            if (average != 0) {
                tvMaxResult.setText(max + "");
                tvAverageResult.setText(average + "");
                tvMinResult.setText(min + "");
            } else {
                tvMaxResult.setText("--");
                tvAverageResult.setText("--");
                tvMinResult.setText("--");
            }

        } else {
            if (average != 0) {
                tvMaxResult.setText(max + "");
                tvAverageResult.setText(average + "");
                tvMinResult.setText(min + "");
                tvData.setText(average + "");
            } else {
                tvMaxResult.setText("--");
                tvAverageResult.setText("--");
                tvMinResult.setText("--");
                tvData.setText("--");
            }
        }

        // Only unit 1 overwrites the unit labels; with unit 0 they keep their current text.
        if (unitTemperature == 1) {
            tvUnit.setText("°F");
            tvMaxResultUnit.setText("°F");
            tvAverageResultUnit.setText("°F");
            tvMinResultUnit.setText("°F");
        }
    }

    /**
     * Labels an hour value by truncating it to int, e.g. 13.5 shows "13:00"; the value must fall
     * in 0..24 to index the array.
     */
    class DayXValues extends ValueFormatter {

        public String[] XValues = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00",
                "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00",
                "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    /**
     * Maps bar index 0..6 to the weekday names in weeks; any index above 6, which the padded axis
     * end can produce, gets an empty label.
     */
    class WeekXValues extends ValueFormatter {

        public String[] XValues = {"周一", "周二", "周三", "周四", "周五", "周六", "周天"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            if ((int) value > 6) return "";
            return weeks.get((int) value);
        }
    }

    /**
     * Bar index i is labelled with day number i + 1, e.g. index 0 shows "1" and index 30 shows
     * "31".
     */
    class MonthXValues extends ValueFormatter {

        public String[] XValues = {
                "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15",
                "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};


        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }

    }

    /**
     * Index 0..11 is labelled as month 1..12; negative positions from the padded start of the axis
     * get an empty label.
     */
    class YearXValues extends ValueFormatter {

        public String[] XValues = {
                "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12",};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            if ((int) value < 0) return "";
            return XValues[(int) value];
        }
    }
}
