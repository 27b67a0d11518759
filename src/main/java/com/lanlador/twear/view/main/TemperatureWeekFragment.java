/*
 * Shows a week of averaged temperature readings as a bar chart, with a draggable slider line and
 * labels for the selected entry's max, min and average. Loading runs through EventBus.
 * selectOperationType adjusts a period offset and posts event 7040. onBackgroundEvent reads
 * temperatureList from IbandDB on a background thread and posts 7044. onEventMainThread then
 * schedules updateHandler, which redraws the chart, maps each entry to an x pixel for sliderView
 * and fills the labels. temperatureList, recentPoint and chartBottomLineY are shared between these
 * steps, so the chart must be updated before pixel positions are read and before updateLabel runs.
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

public class TemperatureWeekFragment extends BaseEventFragment {
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.bar_chart)
    BarChart barChart;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.slider_view)
    SliderView sliderView;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_max_result)
    TextView tvMaxResult;
    @BindView(R.id.tv_min_result)
    TextView tvMinResult;
    @BindView(R.id.tv_average_result)
    TextView tvAverageResult;
    @BindView(R.id.tv_max_result_unit)
    TextView tvMaxResultUnit;
    @BindView(R.id.tv_min_result_unit)
    TextView tvMinResultUnit;
    @BindView(R.id.tv_average_result_unit)
    TextView tvAverageResultUnit;

    private static final String TAG = "MainActivity";
    /**
     * Period offsets relative to the current period, where 0 is the current one;
     * selectOperationType moves them by one per tap. Only day and week are passed to database
     * queries in onBackgroundEvent.
     */
    private int month;
    private int week;
    private int year;
    private int day;
    //切换周期，默认是周数据,1:天， 2：周，3：月， 4：年
    private int dateType = 2;
    /**
     * Unit setting read from SPUtil. A value of 0 selects the 30–40 y-axis range and any other
     * value selects 87–102; only the value 1 switches the unit labels to °F.
     */
    private int unitTemperature;
    /**
     * Pixel y of the chart's bottom line. getBarEveryPoint or getEveryPoint write it as a side
     * effect, and it is then passed to sliderView.setRange.
     */
    private float chartBottomLineY;
    private int selectColor = Color.parseColor("#FF08890A");
    private int unSelectColor = Color.parseColor("#FF000000");
    /**
     * Replaced as a whole on the EventBus background thread and read on the main thread; the
     * handler treats an empty list as data not yet loaded.
     */
    private List<TemperatureStatisticsBean> temperatureList = new ArrayList<>();
    /**
     * Index into temperatureList of the point the slider starts on. The chart update methods set
     * it to the last entry with a nonzero average.
     */
    private int recentPoint = 0;
    private int target;
    /**
     * Weekday labels built from days in initVariables and read by WeekXValues for x-axis indices 0
     * to 6.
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
        // Inflates the day layout, which holds both the line chart and the bar chart, and binds
        // the @BindView fields; those fields are null until this runs.
        root = inflater.inflate(R.layout.fragment_temperature_day, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {
        // Offset 0 asks TimeUtil for the current week's days; weeks turns them into the label
        // strings shown on the x-axis.
        days = TimeUtil.getWeekToDay(0);
        weeks = TimeUtil.getWeek(days, mContext);
        unitTemperature = (int) (SPUtil.get(mContext, "data_setting_unit_Temperature", 0));
        // The week view shows only the bar chart, so the line chart is hidden and is not set up
        // here.
        lineChart.setVisibility(View.GONE);
        barChart.setVisibility(View.VISIBLE);
        // The axis ranges in setupBarChartView depend on unitTemperature, so the unit has to be
        // read before this call.
        setupBarChartView(barChart);
        // Resets the week offset to 0 and posts the load event that starts the first draw.
        selectOperationType(1);
    }

    @Override
    protected void initListener() {
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int recentIndex) {
                updateLabel(recentIndex);
            }
        });

        sliderView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops a parent container from intercepting the drag, so the slider keeps getting
                // move events. Returning false lets the slider's own touch handling still run.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the pending redraw, including the 100 ms retry loop the handler keeps up while
        // the list is empty, so it cannot touch views after they are destroyed.
        updateHandler.removeMessages(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        switch (event.getWhat()) {
            // 7044 is posted by onBackgroundEvent once loading ends. The redraw is deferred 100 ms
            // through updateHandler instead of running inside the event dispatch.
            case 7044:
                updateHandler.sendEmptyMessageDelayed(0, 100);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage event) {
        switch (event.getWhat()) {
            case 7040:
                switch (dateType) {
                    case 1:
                        temperatureList = IbandDB.getInstance().getTemperatureByDay(day, unitTemperature);
                        Log.e("ctm", "temperatureList size=" + temperatureList.size());
                        break;
                    case 2:
                        temperatureList = IbandDB.getInstance().getTemperatureByWeek(week, mContext, unitTemperature);
                        break;
                }
                // Posted after every 7040, even when the query returned an empty list; in that
                // case the handler keeps retrying until the list is nonempty.
                EventBus.getDefault().post(new EventMessage(7044));
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.rl_right, R.id.rl_left})
    public void onViewClicked(View view) {
        // Right steps the offset forward (type 2) and left steps it back (type 3); both then
        // reload through the event chain.
        switch (view.getId()) {
            case R.id.rl_right:
                //进行右切换操作
                selectOperationType(2);
                break;
            case R.id.rl_left:
                //进行左切换操作
                selectOperationType(3);
                break;
        }
    }

    /**
     * Bound to the main looper so chart and view updates run on the UI thread. Message what 0 is
     * the only value sent to it.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // An empty list means data has not arrived or the period has none. The handler
            // re-posts itself every 100 ms until data appears, so updateLabel and the pixel
            // lookups never see an empty list.
            if (temperatureList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            if (dateType == 1) {
                recentPoint = 0;
                //更新表中的数据
                updateChartView(lineChart);
                //获取点的位置
                float[] actualPoints = getEveryPoint(lineChart);
                //更新滑动的线的位置，第二个参数传入的是折线图的底部线的位置
                sliderView.setRange(actualPoints, chartBottomLineY, recentPoint);
                //更新标签
                updateLabel(recentPoint);
            } else {
                // Reset before the chart update so that, when every average is zero, the slider
                // starts at index 0 and not at a stale index from the previous period.
                recentPoint = 0;
                //更新表中的数据
                updateBarChartView(barChart);
                //获取点的位置
                float[] actualPoints = getBarEveryPoint(barChart);
                //更新滑动的线的位置
                sliderView.setRange(actualPoints, chartBottomLineY, recentPoint);
                //更新标签
                updateLabel(recentPoint);
            }

        }
    };

    /**
     * 获取柱状图每个点的位置
     */
    private float[] getBarEveryPoint(BarChart chart) {
        //一共多少个点就创建多少长度的数组
        float[] result = new float[temperatureList.size()];
        // Uses the left axis minimum for each unit range (30 or 87) as the y value, so each
        // returned pixel y lies on the chart's bottom line.
        int position = 30;
        if (unitTemperature == 1) {
            position = 87;
        }
        MPPointD mpPointD = null;
        // Bar entries use their list index as x, so pixel i lines up with bar i; for a seven-day
        // week the array holds seven positions.
        for (int i = 0; i < temperatureList.size(); i++) {
            mpPointD = chart.getPixelForValues(i, position, YAxis.AxisDependency.LEFT);
            result[i] = (float) mpPointD.x;
        }
        // Takes y from the last looked-up point, which shares the bottom-line y of every other
        // point. With an empty list the loop never runs and mpPointD is still null here, so
        // callers check the size first.
        chartBottomLineY = (float) mpPointD.y;
        return result;
    }

    /**
     * 获取折线图每个点的位置
     */
    private float[] getEveryPoint(LineChart chart) {
        //一共多少个点就创建多少长度的数组
        float[] result = new float[temperatureList.size()];
        // Same bottom-line lookup as the bar chart: 30 for the 30–40 range, 87 for the 87–102
        // range.
        int position = 30;
        if (unitTemperature == 1) {
            position = 87;
        }
        MPPointD mpPointD = null;
        if (dateType == 1) {
            for (int i = 0; i < temperatureList.size(); i++) {
                // In day mode x is fractional hours, matching the entries built in
                // updateChartView: a reading at 13:30 gives 13 + 30/60 = 13.5.
                mpPointD = chart.getPixelForValues((float) temperatureList.get(i).getHour() + (float) temperatureList.get(i).getMinute() / 60f,
                        position, YAxis.AxisDependency.LEFT);
                result[i] = (float) mpPointD.x;
            }
        } else {
            for (int i = 0; i < temperatureList.size(); i++) {
                // Other modes place entries at their list index, as updateBarChartView does.
                mpPointD = chart.getPixelForValues(i, position, YAxis.AxisDependency.LEFT);
                result[i] = (float) mpPointD.x;
            }
        }

        // Same precondition as the bar version: the list must be nonempty so that mpPointD was
        // assigned.
        chartBottomLineY = (float) mpPointD.y;
        return result;
    }

    /**
     * Labels whole hours for the day line chart. The axis value is truncated to int and used as an
     * index, so 13.5 shows 13:00 and 24 shows 24:00.
     */
    class DayXValues extends ValueFormatter {
        public String[] XValues = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00",
                "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00",
                "21:00", "22:00", "23:00", "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    class WeekXValues extends ValueFormatter {
        public String[] XValues = {"周一", "周二", "周三", "周四", "周五", "周六", "周天"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // Values above 6 get an empty label because the week has seven slots; other values
            // take their text from the weeks list built in initVariables.
            if ((int) value > 6) {
                return "";
            }
            return weeks.get((int) value);
        }
    }

    /**
     * Day-of-month labels, where index 0 shows 1 and index 30 shows 31.
     */
    class MonthXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8",
                "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22",
                "23", "24", "25", "26", "27", "28", "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    class YearXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // Negative values, which the year axis minimum of -1.3 allows, get an empty label;
            // index 0 shows month 1.
            if ((int) value < 0) {
                return "";
            }
            return XValues[(int) value];
        }
    }

    /**
     * 更新图表中的数据
     */
    private void updateChartView(LineChart chart) {
        //清空数据
        chart.clearValues();
        XAxis xAxis = chart.getXAxis();
        YAxis leftAxis = chart.getAxisLeft();
        //设置X轴的值
        if (dateType == 1) {
            // The day axis starts below 0, leaving room left of 00:00, and ends at 24. Nine labels
            // are spread over that span.
            xAxis.setAxisMinimum(-2.9f);
            xAxis.setAxisMaximum(24);
            xAxis.setLabelCount(9, false);
            xAxis.setValueFormatter(new TemperatureWeekFragment.DayXValues());
        }
        List<Entry> values = new ArrayList<>();
        float maxAverage = 0;
        //设置点的值
        if (dateType == 1) {
            for (int i = 0; i < temperatureList.size(); i++) {
                if (temperatureList.get(i).getAverage() > maxAverage) {
                    maxAverage = temperatureList.get(i).getAverage();
                }
                if (temperatureList.get(i).getAverage() != 0) {
                    // recentPoint ends on the last entry with a nonzero average; averages 36.5, 0,
                    // 36.8, 0 leave it at 2.
                    recentPoint = i;
                }
                //x的值为小时
                float x = (float) temperatureList.get(i).getHour() + (float) temperatureList.get(i).getMinute() / 60f;
                // Points are keyed by time of day, not by index, so gaps in the readings show as
                // gaps along the hour axis.
                values.add(new Entry(x, temperatureList.get(i).getAverage()));
            }
        }

        //处理Y的最大值
        if (unitTemperature == 0) {
            // Only the maximum is reset here; the minimum stays at whatever the axis already
            // holds.
            leftAxis.setAxisMaximum(40f);
        } else {
            leftAxis.setAxisMaximum(102f);
        }

        LineDataSet set = new LineDataSet(values, "");
        //设置折线颜色
        set.setColor(Color.parseColor("#FF2AA12B"));
        set.setLineWidth(1f);
        //不显示小圆点
        set.setDrawCircles(false);
        //不显示每个点的数值
        set.setDrawValues(false);
        //设置折线为水平贝塞尔曲线
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        //设置折线图中间填充的颜色
        set.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.item_temperature_chart_fill_color));
        set.setFillAlpha(1);
        //填充折线下方的区域
        set.setDrawFilled(true);
        LineData data = new LineData(set);
        chart.setData(data);
        // Makes the chart recompute its bounds for the new set, so the pixel lookups that follow
        // use the new data.
        chart.notifyDataSetChanged();

    }

    /**
     * 设置折线图图表属性
     */
    private void setupChartView(LineChart chart) {
        //不显示描述
        chart.getDescription().setEnabled(false);
        chart.setNoDataText("");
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
        //不显示图例
        chart.getLegend().setEnabled(false);
        // Starts with an empty LineData so the chart already holds a data object before the first
        // load.
        chart.setData(new LineData());
        //底部留出空间，用于显示X轴的文字
        chart.setViewPortOffsets(chart.getViewPortHandler().offsetLeft(),
                chart.getViewPortHandler().offsetTop(),
                chart.getViewPortHandler().offsetRight(),
                getResources().getDimension(R.dimen.qb_px_81));
        // The range is 30–40 for unit 0 and 87–102 otherwise. getEveryPoint relies on these
        // minimums to find the bottom line.
        YAxis leftAxis = chart.getAxisLeft();
        //设置Y轴的最小值和最大值
        if (unitTemperature == 0) {
            leftAxis.setAxisMinimum(30f);
            leftAxis.setAxisMaximum(40f);
        } else {
            leftAxis.setAxisMinimum(87f);
            leftAxis.setAxisMaximum(102f);
        }
        leftAxis.enableGridDashedLine(2, 2, 0);
        //Y轴的值显示的线的宽度和位置
        leftAxis.setGridLineWidth(1f);
        leftAxis.setDrawGridLinesBehindData(false);
        //Y轴文字的偏移量
        leftAxis.setYOffset(-5f);
        leftAxis.setXOffset(-3f);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(false);
        //Y轴显示在表的内部
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        //设置网格线的颜色
        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        //设置Y轴的颜色为透明
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        //设置Y轴的文字颜色和大小
        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        leftAxis.setTextSize(11f);
        leftAxis.setEnabled(true);
        //强制显示6个标签，包括最大和最小值
        leftAxis.setLabelCount(6, true);
        //表的右侧的Y轴是否显示
        chart.getAxisRight().setEnabled(false);

        //设置X轴的值的位置和大小
        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);

        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(2, 2, 0);
        xAxis.setGridLineWidth(1f);
        //不显示X轴的网格线
        xAxis.setDrawGridLines(false);
        //设置X轴的值显示在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * 设置柱状图图表属性
     */
    private void setupBarChartView(BarChart chart) {
        //不显示描述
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
        //不显示图例
        chart.getLegend().setEnabled(false);
        // Starts with an empty BarData so clearValues and later updates act on an existing data
        // object.
        chart.setData(new BarData());
        //底部留出空间，用于显示X轴的文字
        chart.setViewPortOffsets(chart.getViewPortHandler().offsetLeft(),
                chart.getViewPortHandler().offsetTop(),
                chart.getViewPortHandler().offsetRight(),
                getResources().getDimension(R.dimen.qb_px_81));

        // Same unit-dependent range as the line chart; getBarEveryPoint uses 30 or 87 to reach the
        // bottom line.
        YAxis leftAxis = chart.getAxisLeft();
        //设置Y轴的最小值和最大值
        if (unitTemperature == 0) {
            leftAxis.setAxisMinimum(30f);
            leftAxis.setAxisMaximum(40f);
        } else {
            leftAxis.setAxisMinimum(87f);
            leftAxis.setAxisMaximum(102f);
        }
        leftAxis.enableGridDashedLine(2, 2, 0);
        //Y轴的值显示的线的宽度和位置
        leftAxis.setGridLineWidth(1f);
        leftAxis.setDrawGridLinesBehindData(false);
        //Y轴文字的偏移量
        leftAxis.setYOffset(-5f);
        leftAxis.setXOffset(-3f);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(false);
        //Y轴显示在表的内部
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        //设置网格线的颜色
        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        //设置Y轴的颜色为透明
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        //设置Y轴的文字颜色和大小
        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        leftAxis.setTextSize(11f);
        leftAxis.setEnabled(true);
        //表的右侧的Y轴是否显示
        chart.getAxisRight().setEnabled(false);

        //设置X轴的值的位置和大小
        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);
        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(2, 2, 0);
        xAxis.setGridLineWidth(1f);
        //不显示X轴的网格线
        xAxis.setDrawGridLines(false);
        //设置X轴的值显示在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * 更新柱状图中的数据
     */
    private void updateBarChartView(BarChart chart) {
        //清空数据
        chart.clearValues();
        XAxis xAxis = chart.getXAxis();
        YAxis yAxis = chart.getAxisLeft();

        switch (dateType) {
            case 2:
                // Week: seven bars sit at x 0 to 6. The 0.8 margin on each side keeps the outer
                // bars, 0.25 wide, inside the axis.
                xAxis.setAxisMinimum(-0.8f);
                xAxis.setAxisMaximum(6.8f);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new WeekXValues());
                break;
            case 3:
                xAxis.setAxisMinimum(-3.5f);
                // Month: the maximum follows the number of entries loaded, so 30 days give a
                // maximum of 29.
                xAxis.setAxisMaximum(temperatureList.size() - 1);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new MonthXValues());
                break;
            case 4:
                // Year: twelve bars sit at x 0 to 11, with margins of 1.3 on the left and 0.8 on
                // the right.
                xAxis.setAxisMinimum(-1.3f);
                xAxis.setAxisMaximum(11.8f);
                xAxis.setLabelCount(12, false);
                xAxis.setValueFormatter(new YearXValues());
                break;
        }

        List<BarEntry> mpPointVals = new ArrayList<>();

        yAxis.setYOffset(-5f);
        yAxis.setXOffset(-3f);
        //处理Y的最大值
        if (unitTemperature == 0) {
            // For unit 0 only the maximum is reset; the minimum of 30 from setupBarChartView stays
            // in place.
            yAxis.setAxisMaximum(40f);
        } else {
            yAxis.setAxisMinimum(87f);
            yAxis.setAxisMaximum(102f);
        }

        // Each entry's x is its list index, which getBarEveryPoint relies on to line slider
        // positions up with bars. recentPoint ends on the last nonzero average: 36.4, 36.9, 0, 0,
        // 0, 0, 0 gives 1.
        for (int i = 0; i < temperatureList.size(); i++) {
            mpPointVals.add(new BarEntry(i, temperatureList.get(i).getAverage()));
            if (temperatureList.get(i).getAverage() != 0) {
                recentPoint = i;
            }
        }
        //通过点生成柱的数据
        BarDataSet barDataSet = new BarDataSet(mpPointVals, "");
        //设置柱的颜色
        barDataSet.setColor(Color.parseColor("#FF01CC08"));
        //设置柱的线的颜色为透明
        barDataSet.setBarBorderColor(Color.TRANSPARENT);

        barDataSet.setValueTextSize(12f);
        barDataSet.setDrawValues(false);//不显示每个柱的数值

        //生成数据
        BarData barData = new BarData(barDataSet);
        //设置柱的宽度
        barData.setBarWidth(0.25f);
        //设置表的数据
        chart.setData(barData);
        //刷新数据
        chart.notifyDataSetChanged();
    }


    /**
     * Type 1 resets the counter for the current dateType to 0, type 2 adds one and type 3
     * subtracts one. With dateType 2 only week changes.
     */
    private void selectOperationType(int type) {
        switch (dateType) {
            case 1:
                //天
                if (type == 1) {
                    day = 0;
                } else if (type == 2) {
                    day++;
                } else if (type == 3) {
                    day--;
                }
                break;
            case 2:
                //周
                if (type == 1) {
                    week = 0;
                } else if (type == 2) {
                    week++;
                } else if (type == 3) {
                    week--;
                }
                break;
            case 3:
                //月
                if (type == 1) {
                    month = 0;
                } else if (type == 2) {
                    month++;
                } else if (type == 3) {
                    month--;
                }
                break;
            case 4:
                //年
                if (type == 1) {
                    year = 0;
                } else if (type == 2) {
                    year++;
                } else if (type == 3) {
                    year--;
                }
                break;
        }
        // Posted on every call, even for an unknown type, so the background loader then reads the
        // counter just changed.
        EventBus.getDefault().post(new EventMessage(7040));
    }

    /**
     * position must be a valid index into a nonempty temperatureList; callers pass recentPoint or
     * the index reported by the slider.
     */
    private void updateLabel(int position) {
        // The selected entry's values are read once. Below, a zero average stands for no reading
        // and shows -- instead of numbers.
        float max = temperatureList.get(position).getMax();
        float min = temperatureList.get(position).getMin();
        float average = temperatureList.get(position).getAverage();
        switch (dateType) {
            case 1:
                tvSelectTime.setText(temperatureList.get(position).getHourAndMinute());
                //天
                tvTime.setText(temperatureList.get(0).getDay());
                break;
            case 2:
                // Week: the selected entry's day and weekday, and the header spans from the first
                // entry's day to the last.
                tvSelectTime.setText(temperatureList.get(position).getDay() + " " + temperatureList.get(position).getWeek()
                        + " " + getString(R.string.hint_average_temperature));
                //周
                tvTime.setText(temperatureList.get(0).getDay() + "-" + temperatureList.get(temperatureList.size() - 1).getDay());
                break;
            case 3:
                //月
                tvSelectTime.setText(temperatureList.get(position).getDay() + " " + getString(R.string.hint_average_temperature));
                // The month header shows the first seven characters of the selected entry's day
                // string.
                tvTime.setText(temperatureList.get(position).getDay().substring(0, 7));
                break;
            case 4:
                //年
                tvSelectTime.setText(temperatureList.get(position).getDay() + " " + getString(R.string.hint_average_temperature));
                tvTime.setText(temperatureList.get(0).getDay() + "-" + temperatureList.get(temperatureList.size() - 1).getDay());
                break;
        }

        // Day mode tests the entry's average for tvData and the local copy for the other fields;
        // both hold the same value.
        if (dateType == 1) {
            //天
            if (temperatureList.get(position).getAverage() != 0) {
                tvData.setText("" + temperatureList.get(position).getAverage());
            } else {
                tvData.setText("--");
            }
            if (average != 0) {
                tvMaxResult.setText("" + max);
                tvAverageResult.setText("" + average);
                tvMinResult.setText("" + min);
            } else {
                tvMaxResult.setText("--");
                tvAverageResult.setText("--");
                tvMinResult.setText("--");
            }
        } else {
            //周、月、年
            if (average != 0) {
                tvMaxResult.setText("" + max);
                tvAverageResult.setText("" + average);
                tvMinResult.setText("" + min);
                tvData.setText("" + average);
            } else {
                tvMaxResult.setText("--");
                tvAverageResult.setText("--");
                tvMinResult.setText("--");
                tvData.setText("--");
            }
        }

        // Only unit 1 writes the unit labels. For other units they keep the text from the layout
        // or from an earlier call.
        if (unitTemperature == 1) {
            tvUnit.setText("°F");
            tvMaxResultUnit.setText("°F");
            tvAverageResultUnit.setText("°F");
            tvMinResultUnit.setText("°F");
        }

    }
}
