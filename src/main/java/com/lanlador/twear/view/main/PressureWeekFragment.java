/*
 * Shows stress statistics for one period as a chart with a draggable slider and summary labels,
 * built on MPAndroidChart and EventBus. A period change posts event 7040. The async subscriber
 * then loads pressureList from IbandDB for the current offset and posts 7044. The main-thread
 * subscriber schedules updateHandler, which redraws the chart, hands the pixel positions of the
 * points to sliderView and fills the labels for the last nonzero entry. Moving the slider only
 * re-runs updateLabel for the chosen index, while dateType and the matching offset field decide
 * which period is loaded and how it is drawn.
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
 * 压力周 UI
 *
 */
public class PressureWeekFragment extends BaseEventFragment {
    private static final String TAG = "MainActivity";

    @BindView(R.id.bar_chart)
    BarChart barChart;
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.tv_right_result)
    TextView tvRightResult;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.slider_view)
    SliderView sliderView;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.tv_data)
    TextView tvData;

    /**
     * Only read in this class, so with its initial value 2 every switch takes the week branch: bar
     * chart, WeekXValues labels and getPressureByWeek.
     */
    private int dateType = 2;//时间区间类型 1日 2周 3月 4年

    //获取日，月，年
    private int day, week, month, year;


    private int selectColor = Color.parseColor("#FF08890A");

    private int unSelectColor = Color.parseColor("#FF000000");

    /**
     * Replaced as a whole by onBackgroundEvent on an EventBus background thread, and read on the
     * main thread by the handler, the chart builders and updateLabel. Entry i is drawn at x index
     * i, so list indices, chart indices and slider indices all line up.
     */
    private List<PressureStatisticsBean> pressureList = new ArrayList<>();

    /**
     * Index of the last entry with a nonzero value, written while the chart is built. It is reset
     * to 0 before each build, so a list of all zeros selects index 0.
     */
    private int recentPoint = 0;//最近一个都测试的数据点

    /**
     * Pixel y of the value 0 on the left axis, taken from the last point converted in
     * getEveryPoint or getBarEveryPoint and passed to sliderView.setRange as the baseline.
     */
    private float chartBottomLineY;//图表X轴的Y值

    /**
     * Axis labels for the week chart, read by index in WeekXValues and filled once in
     * initVariables from TimeUtil.getWeekToDay(0).
     */
    private List<String> weeks = new ArrayList<>();
    private List<String> days = new ArrayList<>();
    //收到主线程的更新数据
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        // Renders whatever pressureList holds. While the list is empty it re-posts itself every
        // 100 ms and returns, which also keeps getEveryPoint and updateLabel from indexing an
        // empty list. The loop ends when data arrives or when onDestroyView removes message 0.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (pressureList.size() == 0) {//控制如果 没数据 就很100ms后 继续执行 判断是否有数据
                updateHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            // recentPoint is zeroed first because the builder only overwrites it for nonzero
            // entries. The chart must be rebuilt before indices are converted to pixels, since the
            // positions depend on the axis range and the data just set.
            if (dateType == 1) {
                recentPoint = 0;
                updateChartView(lineChart);
                //更新坐标
                float[] pointX = getEveryPoint(lineChart);
                // The slider gets one stop per entry and starts on recentPoint, and the labels are
                // filled for that same index so they match the slider.
                sliderView.setRange(pointX, chartBottomLineY, recentPoint);
                updateLabel(recentPoint);
            } else {
                recentPoint = 0;
                updateBarChartView(barChart);
                //更新坐标
                float[] pointX = getBarEveryPoint(barChart);
                sliderView.setRange(pointX, chartBottomLineY, recentPoint);
                updateLabel(recentPoint);
            }
        }
    };

    public PressureWeekFragment() {
    }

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
        // Binds the @BindView fields to views inside root, and wires the @OnClick handler for
        // rl_left and rl_right.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {
        // Labels are computed here once, from offset 0; selectOperationType changes the week
        // offset but does not recompute days or weeks.
        days = TimeUtil.getWeekToDay(0);
        weeks = TimeUtil.getWeek(days,mContext);
        //处理折线曲线图
        lineChart.setVisibility(View.GONE);
        // Only the bar chart is shown and configured, so its axes, viewport offsets and empty data
        // are in place before any load. selectOperationType(1) then resets the offset to 0 and
        // posts the first 7040.
        barChart.setVisibility(View.VISIBLE);
        setupBarChartView(barChart);
        //切换UI
        selectOperationType(1);
    }

    @Override
    protected void initListener() {
        //设置点击监听
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            // Dragging only refreshes the labels for the new index; the chart is not redrawn.
            @Override
            public void onPointIndexChanged(int index) {
                updateLabel(index);
            }
        });
        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Asks all ancestors not to intercept this gesture, so drags stay with the slider.
                // Returning false leaves the event to SliderView's own touch handling.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending render or empty-list retry, so the handler does not reach the bound
        // views after they are destroyed.
        updateHandler.removeMessages(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        switch (event.getWhat()) {
            // 7044 is posted by onBackgroundEvent once pressureList has been reloaded. Rendering
            // is deferred by 100 ms through updateHandler instead of being done here.
            case 7044:
                updateHandler.sendEmptyMessageDelayed(0, 100);
                break;

        }
    }

    /**
     * Runs on an EventBus background thread. Because it is synchronized on the fragment, two loads
     * run one after the other. It replaces pressureList for the current dateType and offset, then
     * posts 7044 even when dateType matches no branch and the list is left as it was.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage event) {

        switch (event.getWhat()) {
            case 7040:
                switch (dateType) {
                    case 1:
                        pressureList = IbandDB.getInstance().getPressureByDay(day);
                        break;
                    case 2:
                        pressureList = IbandDB.getInstance().getPressureByWeek(week,mContext);
                        break;
                    case 3:
                        pressureList = IbandDB.getInstance().getPressureByMonth(month,mContext);
                        break;
                    case 4:
                        pressureList = IbandDB.getInstance().getPressureByYear(year,mContext);
                        break;
                    default:
                        break;
                }
                EventBus.getDefault().post(new EventMessage(7044));
                break;
        }
    }

    @OnClick({R.id.rl_left, R.id.rl_right})
    public void onViewClicked(View view) {
        // Left steps the offset of the active period down (operation 3) and right steps it up
        // (operation 2); each step posts a reload.
        switch (view.getId()) {
            case R.id.rl_left://-
                selectOperationType(3);
                break;
            case R.id.rl_right://+
                selectOperationType(2);
                break;
        }
    }

    /**
     * 获取曲线每个点的X/Y值
     *
     * @param chart
     * @return
     */
    private float[] getEveryPoint(LineChart chart) {
        // Converts each index i at value 0 to screen pixels through the left-axis transformer.
        // Each x becomes a slider stop, and the y of the last point, which is the pixel row of
        // value 0, becomes chartBottomLineY. The list must not be empty, or mpPointD stays null;
        // the handler checks this before calling.
        float[] value = new float[pressureList.size()];
        MPPointD mpPointD = null;
        for (int i = 0; i < pressureList.size(); i++) {
            mpPointD = chart.getPixelForValues(i, 0, YAxis.AxisDependency.LEFT);
            value[i] = (float) mpPointD.x;
        }
        chartBottomLineY = (float) mpPointD.y;
        return value;
    }

    /**
     * Same conversion for the bar chart. Bars are centred on their x value, so value[i] is the
     * centre of bar i. For the week range -0.8 to 6.8, which spans 7.6 units, index 0 sits
     * 0.8/7.6, about 10.5 %, of the content width from the left edge.
     */
    private float[] getBarEveryPoint(BarChart chart) {
        float[] value = new float[pressureList.size()];
        MPPointD mpPointD = null;
        for (int i = 0; i < pressureList.size(); i++) {
            mpPointD = chart.getPixelForValues(i, 0, YAxis.AxisDependency.LEFT);
            value[i] = (float) mpPointD.x;
        }
        chartBottomLineY = (float) mpPointD.y;
        return value;
    }

    /**
     * 更新折线图
     */
    private void updateChartView(LineChart chart) {
        // Rebuilds the line chart from each entry's pressureNum. The y maximum is the largest
        // value plus 10, so a peak of 72 gives an axis top of 82. A list of all zeros keeps the
        // 0–100 range.
        chart.clearValues();
        XAxis xAxis = chart.getXAxis();
        YAxis yAxis = chart.getAxisLeft();
        //处理x轴
        if (dateType == 1) {
            // Indices map to hour labels through DayXValues. A count of 9 is not forced, so the
            // library may place fewer labels at its own spacing.
            xAxis.setAxisMinimum(-2.9f);
            xAxis.setAxisMaximum(24f);
            xAxis.setLabelCount(9, false);
            xAxis.setValueFormatter(new DayXValues());
        }
        List<Entry> yVals = new ArrayList<>();
        int maxValue=0;
        for (int i = 0; i < pressureList.size(); i++) {
            yVals.add(new Entry(i, pressureList.get(i).getPressureNum()));
            if (pressureList.get(i).getPressureNum()>maxValue){
                maxValue=pressureList.get(i).getPressureNum();
            }
            // Later matches overwrite earlier ones, so recentPoint ends on the last nonzero index.
            if (pressureList.get(i).getPressureNum() != 0) {
                recentPoint = i;//记录点i
            }
        }
        if (maxValue!=0){
            maxValue+=10;
            yAxis.setAxisMaximum(maxValue);
        }else {
            yAxis.setAxisMaximum(100);
        }
        LineDataSet data = new LineDataSet(yVals, "");
        data.setColor(Color.parseColor("#FF2AA12B"));
        data.setLineWidth(1f);//设置线宽
        data.setDrawCircles(false);//是否在转折点画实心圆
        // HORIZONTAL_BEZIER draws a smooth curve through the points. Values and circles are turned
        // off, so the selected value appears only in the labels.
        data.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        data.setDrawValues(false);
        data.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.item_pressure_chart_fill_color));
        data.setFillAlpha(1);
        data.setDrawFilled(true);
        LineData lineData = new LineData(data);
        chart.setData(lineData);
        chart.notifyDataSetChanged();
    }

    /**
     * 曲线图 UI 初始化
     *
     * @param chart
     */
    private void setupChartView(LineChart chart) {
        //取消右下角  折线图描述
        chart.getDescription().setEnabled(false);
        // Touch stays enabled while dragging, scaling, pinch and double-tap zoom are all switched
        // off, so gestures never move or rescale the plotted range.
        chart.setNoDataText("");
        // 是否可以触摸
        chart.setTouchEnabled(true);
        // 是否绘制标记
        chart.setDrawMarkers(true);
        // 是否显示边界
        chart.setDrawBorders(true);
        // 是否可以拖动
        chart.setDragEnabled(false);
        // 是否可以缩放 x和y轴, 默认是true
        chart.setScaleEnabled(false);
        // 设置是否可以通过双击屏幕放大图表。    默认是true
        chart.setDoubleTapToZoomEnabled(false);
        // 是否可以缩放 仅y轴
        chart.setScaleYEnabled(false);
        //图表的背景颜色
        chart.setDrawGridBackground(false);
        // 不显示边界
        chart.setDrawBorders(false);
        // 设置是否只能x轴双指放大缩小
        chart.setPinchZoom(false);
        //关闭图例显示
        Legend l = chart.getLegend();
        l.setEnabled(false);
        //数据为空，但是内容为空时，比显示之前的图表数据要好看。
        LineData data = new LineData();
        // Empty data with an empty noDataText draws only the axes until the first load. The
        // viewport offsets then keep the current left, top and right values and set the bottom to
        // the qb_px_81 dimension. Fixed offsets stop the library from recalculating them from the
        // label sizes.
        chart.setData(data);
        //设置图表内容区边距
        chart.setViewPortOffsets(chart.getViewPortHandler().offsetLeft(), chart.getViewPortHandler().offsetTop(), chart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));
        // 处理左Y轴
        YAxis yAxis = chart.getAxisLeft();
        yAxis.setAxisMinimum(0);
        yAxis.setAxisMaximum(100);
        yAxis.enableGridDashedLine(2, 2, 0);
        yAxis.setGridLineWidth(1f);
        yAxis.setDrawGridLinesBehindData(false);
        yAxis.setYOffset(-5f);
        yAxis.setXOffset(-3f);
        yAxis.setDrawAxisLine(true);//是否绘制Y轴线
        yAxis.setDrawLabels(true);
        yAxis.setDrawGridLines(true);
        yAxis.setDrawZeroLine(false);
        yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        yAxis.setGridColor(Color.parseColor("#FFCCCCCC"));//网格线颜色
        yAxis.setAxisLineColor(Color.TRANSPARENT);
        yAxis.setTextColor(Color.parseColor("#FF808080"));
        yAxis.setTextSize(11f);
        yAxis.setEnabled(true);
        // With a forced count of 6 on 0–100, labels fall every 20: 0, 20, 40, 60, 80, 100.
        // updateChartView later changes the maximum and the steps follow, so a range of 0–82 gives
        // steps of 16.4.
        yAxis.setLabelCount(6, true);

        YAxis rightAxis = chart.getAxisRight();
        // 不显示y轴
        rightAxis.setEnabled(false);

        // X轴在底部
        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);
        xAxis.setAxisLineWidth(1f);

        xAxis.enableGridDashedLine(2, 2, 0);
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);
        //使x轴pos  居底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * 柱状图 UI 初始化
     *
     * @param chart
     */
    private void setupBarChartView(BarChart chart) {
        //取消右下角  图表描述
        chart.getDescription().setEnabled(false);
        // Matches setupChartView for the bar chart, except that the y label count is not forced,
        // so the library picks the label steps.
        chart.setNoDataText("");
        // 是否可以触摸
        chart.setTouchEnabled(true);
        // 是否绘制标记
        chart.setDrawMarkers(true);
        // 是否可以拖动
        chart.setDragEnabled(false);
        // 是否可以缩放 x和y轴, 默认是true
        chart.setScaleEnabled(false);
        // 设置是否可以通过双击屏幕放大图表。    默认是true
        chart.setDoubleTapToZoomEnabled(false);
        // 是否可以缩放 仅y轴
        chart.setScaleYEnabled(false);
        //图表的背景颜色
        chart.setDrawGridBackground(false);
        // 不显示边界
        chart.setDrawBorders(false);
        // 设置是否只能x轴双指放大缩小
        chart.setPinchZoom(false);
        //关闭图例显示
        Legend l = chart.getLegend();
        l.setEnabled(false);
        //数据为空，但是内容为空时，比显示之前的图表数据要好看。
        BarData data = new BarData();
        // An empty BarData lets the axes draw before the first load.
        chart.setData(data);
        //设置图表内容区边距
        chart.setViewPortOffsets(chart.getViewPortHandler().offsetLeft(), chart.getViewPortHandler().offsetTop(), chart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));
        // 处理左Y轴
        YAxis yAxis = chart.getAxisLeft();
        // Averages are plotted on a fixed 0–100 scale, because updateBarChartView never changes
        // this maximum.
        yAxis.setAxisMinimum(0);
        yAxis.setAxisMaximum(100);
        yAxis.enableGridDashedLine(2, 2, 0);
        yAxis.setGridLineWidth(1f);
        yAxis.setDrawGridLinesBehindData(false);
        yAxis.setYOffset(-5f);
        yAxis.setXOffset(-3f);
        yAxis.setDrawAxisLine(true);//是否绘制Y轴线
        yAxis.setDrawLabels(true);
        yAxis.setDrawGridLines(true);
        yAxis.setDrawZeroLine(false);
        yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        yAxis.setGridColor(Color.parseColor("#FFCCCCCC"));//网格线颜色
        yAxis.setAxisLineColor(Color.TRANSPARENT);
        yAxis.setTextColor(Color.parseColor("#FF808080"));
        yAxis.setTextSize(11f);
        yAxis.setEnabled(true);

        YAxis rightAxis = chart.getAxisRight();
        // 不显示y轴
        rightAxis.setEnabled(false);

        // X轴在底部
        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);
        xAxis.setAxisLineWidth(1f);

        xAxis.enableGridDashedLine(2, 2, 0);
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);
        //使x轴pos  居底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * Maps an axis value to an entry of weeks. The float is cast to int, which truncates toward
     * zero, so -0.5 and 0.5 both give 0, and positions above 6 give an empty label.
     */
    class WeekXValues extends ValueFormatter {
        public String[] XValues = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周天"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int position = (int) value;
            if (position > 6) {
                return "";
            } else {
                return weeks.get(position);
            }
        }
    }

    /**
     * Rebuilds the bar chart from each entry's average. It chooses the x range and label formatter
     * by dateType and records the last nonzero index in recentPoint.
     */
    private void updateBarChartView(BarChart chart) {
        chart.clearValues();
        XAxis xAxis = chart.getXAxis();
        YAxis yAxis = chart.getAxisLeft();
        //处理x轴
        switch (dateType) {
            case 3:
                // The month range runs from -3.5 to the last index, which is 30 for a list of 31
                // entries.
                xAxis.setAxisMinimum(-3.5f);
                xAxis.setAxisMaximum(pressureList.size() - 1);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new MonthXValues());
                break;
            case 2:
                // The week range leaves 0.8 units beyond indices 0 and 6, which is more than the
                // half bar width of 0.125, so the end bars lie fully inside the range.
                xAxis.setAxisMinimum(-0.8f);
                xAxis.setAxisMaximum(6.8f);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new WeekXValues());
                break;
            case 4:
                // Covers indices 0–11. A label placed at -1.3 casts to -1, and YearXValues returns
                // an empty string for it.
                xAxis.setAxisMinimum(-1.3f);
                xAxis.setAxisMaximum(11.8f);
                xAxis.setLabelCount(12, false);
                xAxis.setValueFormatter(new YearXValues());
                break;

        }
        List<Integer> colors = new ArrayList<>();
        yAxis.setYOffset(-5f);
        yAxis.setXOffset(-3f);
        List<BarEntry> barEntries = new ArrayList<>();
        for (int i = 0; i < pressureList.size(); i++) {
            barEntries.add(new BarEntry(i, pressureList.get(i).getAverage()));

            if (pressureList.get(i).getAverage() != 0) {
                recentPoint = i;//记录点i
            }
        }

        // 每一个BarDataSet代表一类柱状图   条形名字 条形值 颜色 文字大小
        BarDataSet dataSet = new BarDataSet(barEntries, "");
        dataSet.setColor(Color.parseColor("#FF01CC08"));
        dataSet.setBarBorderColor(Color.TRANSPARENT);
        dataSet.setValueTextSize(12f);
        dataSet.setDrawValues(false);

        BarData mBarData = new BarData(dataSet);
        //设置柱状图宽度
        mBarData.setBarWidth(0.25f);
        chart.setData(mBarData);
        chart.notifyDataSetChanged();
    }


    /**
     * Maps hour index 0–24 to a clock label; the cast truncates toward zero, so 3.9 reads as
     * 03:00.
     */
    class DayXValues extends ValueFormatter {
        public String[] XValues = new String[]{"00:00", "01:00", "02:00", "03:00", "04:00", "05:00",
                "06:00", "07:00", "08:00", "09:00", "10:00", "11:00", "12:00",
                "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int position = (int) value;
            return XValues[position];
        }
    }

    /**
     * Index 0 is day 1, so the label is the index plus one for indices 0–30.
     */
    class MonthXValues extends ValueFormatter {
        public String[] XValues = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11",
                "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int position = (int) value;
            return XValues[position];
        }
    }


    /**
     * Index 0 is month 1. Negative positions, such as -1 from the axis minimum of -1.3, get an
     * empty label.
     */
    class YearXValues extends ValueFormatter {
        public String[] XValues = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11",
                "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int position = (int) value;
            if (position < 0) {
                return "";
            }
            return XValues[position];
        }
    }


    /**
     * Operation 1 resets the offset of the active period to 0, 2 adds one and 3 subtracts one; any
     * other value leaves it unchanged. A reload through 7040 is posted in every case.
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
        // 刷新数据
        EventBus.getDefault().post(new EventMessage(7040));
    }

    /**
     * Fills the header and value labels for pressureList[index]. index must lie within the list,
     * and the slider range, built from the same list, keeps it there. A value of 0 is treated as
     * no reading and shown as "--".
     */
    private void updateLabel(int index) {
        int maxStress = pressureList.get(index).getMax();
        int minStress = pressureList.get(index).getMin();
        int stress = pressureList.get(index).getAverage();//当前压力
        switch (dateType) {
            case 1:
                tvSelectTime.setText(pressureList.get(index).getHourAndMinute());
                tvTime.setText(pressureList.get(0).getDay());
                break;
            case 2:
                // Week header: the selected entry's day followed by its weekday text, and a span
                // from the first entry's day to the last entry's day.
                tvSelectTime.setText(pressureList.get(index).getDay()+" "+pressureList.get(index).getWeek());
                tvTime.setText(pressureList.get(0).getDay() + "-" + pressureList.get(pressureList.size() - 1).getDay());
                break;
            case 3:
                tvSelectTime.setText(pressureList.get(index).getDay());
                // The month header uses the first seven characters of the selected entry's day
                // string.
                tvTime.setText(pressureList.get(index).getDay().substring(0, 7));
                break;
            case 4:
                tvSelectTime.setText(pressureList.get(index).getDay());
                tvTime.setText(pressureList.get(0).getDay() + "-" + pressureList.get(pressureList.size() - 1).getDay());
                break;
            default:
                break;
        }
        // The day view shows the point's own pressureNum as the main value, with min-max and
        // average taken from the same entry. The other views show the average as the main value as
        // well.
        if (dateType == 1) {
            if ( pressureList.get(index).getPressureNum()!= 0) {
                tvData.setText(pressureList.get(index).getPressureNum()+"");
                tvStatus.setVisibility(View.VISIBLE);
            } else {
                tvData.setText("--");
                tvStatus.setVisibility(View.INVISIBLE);
            }
            if (stress != 0) {
                tvLeftResult.setText(minStress + "-" + maxStress);
                tvRightResult.setText(stress + "");
                displayStatus(stress);
            } else {
                tvLeftResult.setText("--");
                tvRightResult.setText("--");
            }

        } else {
            if (stress != 0) {
                tvLeftResult.setText(minStress + "-" + maxStress);
                tvRightResult.setText(stress + "");
                displayStatus(stress);
                tvData.setText(stress+"");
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
     * 设置压力状态
     *
     * @param stress
     */
    private void displayStatus(int stress) {
        // Bands are 1–29 relaxed, 30–59 normal, 60–79 medium and 80–99 high, so 65 selects medium.
        // Values outside 1–99 match no band and leave tvStatus as it was; callers only pass
        // nonzero values.
        if (stress >= 1 && stress <= 29) {
            tvStatus.setText(getString(R.string.hint_pressure_relaxed));
            tvStatus.setBackgroundResource(R.mipmap.icon_relaxed);
            tvStatus.setTextColor(Color.parseColor("#FF01AEFF"));
        } else if (stress >= 30 && stress <= 59) {
            tvStatus.setText(getString(R.string.hint_status_normal));
            tvStatus.setBackgroundResource(R.mipmap.icon_normal);
            tvStatus.setTextColor(Color.parseColor("#FF000000"));
        } else if (stress >= 60 && stress <= 79) {
            tvStatus.setText(getString(R.string.hint_pressure_medium));
            tvStatus.setBackgroundResource(R.mipmap.icon_medium);
            tvStatus.setTextColor(Color.parseColor("#FFFFC000"));
        } else if (stress >= 80 && stress <= 99) {
            tvStatus.setText(getString(R.string.hint_pressure_high));
            tvStatus.setBackgroundResource(R.mipmap.icon_high);
            tvStatus.setTextColor(Color.parseColor("#FFFF3C00"));
        }
    }
}
