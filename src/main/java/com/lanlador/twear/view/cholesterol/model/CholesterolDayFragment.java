/*
 * Shows cholesterol readings for a period in one of two charts: a line chart plotted by hour of
 * day, or a bar chart with one bar per list entry. A slider sits over the chart points, and text
 * views describe the selected reading. Loading runs through EventBus. selectOperationType moves a
 * period counter and posts 7039, and onBackgroundEvent reloads cholesterolList off the main thread
 * and posts 7043. onEventMainThread then schedules updateHandler, which redraws the chart, maps
 * each entry to a pixel x for the slider, and fills the labels for recentPoint. cholesterolList is
 * replaced by assignment on each load and read by every later step.
 */
package com.lanlador.twear.view.cholesterol.model;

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
import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.ui.SliderView;
import com.lanlador.twear.view.base.BaseEventFragment;
import com.lanlador.twear.view.cholesterol.CholesterolActivity;
import com.lanlador.twear.view.cholesterol.CholesterolManualInputActivity;
import com.lanlador.twear.view.cholesterol.bean.CholesterolStatisticsBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CholesterolDayFragment extends BaseEventFragment{

    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.bar_chart)
    BarChart barChart;
    private String appConfig;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    private int dateType = 1;     //日:1,周:2,月:3,年:4

    private int selectColor = Color.parseColor("#FF08890A");
    private int unSelectColor = Color.parseColor("#FF000000");


    /**
     * Entries for the current period in chart order. The list is reassigned as a whole on each
     * load, from an EventBus background thread or the main thread, and is read by the handler, the
     * chart builders and updateLabel.
     */
    private List<CholesterolStatisticsBean> cholesterolList = new ArrayList<>();


    /**
     * Index into cholesterolList of the point the slider starts on and the labels describe. The
     * chart builders move it to the last entry whose average is non-zero, and the handler resets
     * it to 0 when the list is shorter than it.
     */
    private int recentPoint = 0;

    @BindView(R.id.slider_view)
    SliderView sliderView;
    /**
     * Pixel y of the y value 2, the y-axis minimum, taken from the last mapped point; the slider
     * receives it as its bottom line.
     */
    private float chartBottomLineY;

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.tv_right_result)
    TextView tvRightResult;
    @BindView(R.id.rl_first_part)
    LinearLayout llSelectChart;

    @BindView(R.id.tv_cholesterol_manual_input)
    TextView manualInput;

    /**
     * week, day, month and year are offsets that selectOperationType resets to 0 or steps by one,
     * one counter per date type; day is also set from the activity's date on event 8300.
     */
    private int week;

    /**
     * days holds the dates that TimeUtil returns for offset 0, and weeks the labels derived from
     * them, which WeekXValues shows on the week axis.
     */
    private List<String> weeks = new ArrayList<>();     //周date表示
    private List<String> days = new ArrayList<>();
    private int day;
    private int month;
    private int year;
    private int target;

    /**
     * Runs on the main looper. While cholesterolList is empty it re-posts itself every 100 ms, so
     * a redraw asked for before the data arrives waits for it; onDestroyView drops the pending
     * message to end this loop.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (cholesterolList.size() == 0){
                updateHandler.sendEmptyMessageDelayed(0, 100);
            }else {
                // The chart is redrawn before pixel positions are read, because getEveryPoint maps
                // values through the axes that updateChartView has just set, and it also refreshes
                // chartBottomLineY before setRange receives it.
                if (dateType == 1){
                    // Keeps recentPoint a valid index when the new list is shorter, e.g.
                    // recentPoint 5 with 3 entries becomes 0, before the chart builder moves it to
                    // the last non-zero reading.
                    if (cholesterolList.size() <= recentPoint){
                        recentPoint = 0;
                    }
                    updateChartView(lineChart);
                    float[] everyPoint = getEveryPoint(lineChart);
                    sliderView.setRange(everyPoint, chartBottomLineY, recentPoint);
                    updateLabel(recentPoint);

                }else {
                    if (cholesterolList.size() <= recentPoint){
                        recentPoint = 0;
                    }
                    // Bar path for the other date types; points are placed by list position rather
                    // than by time of day.
                    updateBarChartView(barChart);
                    float[] pixelXValues = getBarEveryPoint(barChart);
                    sliderView.setRange(pixelXValues, chartBottomLineY, recentPoint);
                    updateLabel(recentPoint);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_cholesterol_day, container, false);
        // Fills the @BindView fields from this layout; they stay null until this runs.
        ButterKnife.bind(this, root);
        return root;
    }

    /**
     * Exposes the container bound to rl_first_part to callers outside the fragment.
     */
    public LinearLayout getChartLayout(){
        return llSelectChart;
    }


    @Override
    protected void initVariables() {
        days = TimeUtil.getWeekToDay(0);
        weeks = TimeUtil.getWeek(days, mContext);
        //初始化图表
        setupChartView(lineChart);
        // Resets day to 0 and posts 7039, which starts the first load; the line chart is set up
        // just before, so that load has a configured chart to draw on.
        selectOperationType(1);
    }

    @Override
    protected void initListener(){
        // 滑块监听
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int pointIndex) {
                // Slider moves only refresh the labels; the chart itself is not redrawn.
                updateLabel(pointIndex);
            }
        });

        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops parent views from taking over the gesture, so a drag along the slider is
                // not taken by a scrolling container; returning false still lets the slider handle
                // the event.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes what=0 messages, the only message type the handler sends to itself.
        updateHandler.removeMessages(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msg) {
        // 7043 means a new list is ready; the redraw goes through the handler with a 100 ms delay
        // rather than running here.
        if (msg.getWhat() == 7043){
            updateHandler.sendEmptyMessageDelayed(0, 100);
        }else if (msg.getWhat() == 8300){
            CholesterolActivity activity = (CholesterolActivity) getActivity();
            // Returns early once the fragment is detached, since the activity's current date is
            // needed below.
            if (activity == null || !isAdded())
                return;
            // Same day counter that selectOperationType steps by one.
            // Waits for a running background load, so its older day cannot land last.
            synchronized (this) {
                day = TimeUtil.getDayDifference(activity.getCurrentDate());
            }
            // Unlike the 7039 path, this loads on the main thread and always loads by day,
            // whatever dateType is.
            cholesterolList = IbandDB.getInstance().getCholesterolByDay(day);
            EventBus.getDefault().post(new EventMessage(7043));
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage msg) {
        // Runs on an EventBus background thread; synchronized so day is read under the same lock
        // the 8300 path takes to write it. The list is only reloaded in day mode, but 7043 is
        // posted either way so the handler redraws the current list.
        if (msg.getWhat() == 7039){
            if (dateType == 1){
                cholesterolList = IbandDB.getInstance().getCholesterolByDay(day);
            }
            EventBus.getDefault().post(new EventMessage(7043));
        }
    }

    @OnClick({R.id.rl_right, R.id.rl_left, R.id.tv_cholesterol_manual_input})
    public void onViewClicked(View view) {
        // Right steps the counter with type 2 and left with type 3; manual input opens another
        // screen without reloading here.
        switch (view.getId()){
            case R.id.rl_right:
                selectOperationType(2);
                break;
            case R.id.rl_left:
                selectOperationType(3);
                break;
            case R.id.tv_cholesterol_manual_input:
                startActivity(CholesterolManualInputActivity.class);
                break;
        }
    }

    /**
     *日模式下获取点的x坐标
     */
    private float[] getEveryPoint(LineChart chart){
        // Callers must pass a non-empty list, as the handler ensures; the last mapped pixel
        // supplies chartBottomLineY below.
        float[] pixelXValues = new float[cholesterolList.size()];
        MPPointD pixel = null;
        if(dateType == 1){
            for (int i = 0; i < cholesterolList.size(); i++) {
                // x is the time of day in hours, e.g. 14:30 gives 14 + 30/60 = 14.5, matching the
                // x values updateChartView plots.
                float value = cholesterolList.get(i).getHour() + cholesterolList.get(i).getMinute()/60f;
                // y 2 is the y-axis minimum, so each pixel.y is the bottom edge of the plot.
                pixel = chart.getPixelForValues(value, 2, YAxis.AxisDependency.LEFT);
                pixelXValues[i] = (float) pixel.x;
            }
        }else {
            for (int i = 0; i < cholesterolList.size(); i++) {
                // Outside day mode entries sit at x equal to their index, as in the bar chart.
                pixel = chart.getPixelForValues(i, 2, YAxis.AxisDependency.LEFT);
                pixelXValues[i] = (float) pixel.x;
            }
        }
        chartBottomLineY = (float) pixel.y;
        return pixelXValues;
    }

    /**
     *周,月,年模式下获取每根柱子的x坐标
     */
    private float[] getBarEveryPoint(BarChart chart){
        // Same mapping as the index branch of getEveryPoint, giving bar x positions; it also needs
        // a non-empty list.
        float[] pixelXValues = new float[cholesterolList.size()];
        MPPointD pixel = null;
        for (int i = 0; i < cholesterolList.size(); i++) {
            pixel = chart.getPixelForValues(i, 2, YAxis.AxisDependency.LEFT);
            pixelXValues[i] = (float) pixel.x;
        }
        chartBottomLineY = (float) pixel.y;
        return pixelXValues;
    }

    private void updateChartView(LineChart chart){
        // Cleared first so the old data set is dropped before the axes and the new set are
        // applied.
        chart.clearValues();
        XAxis xAxis = chart.getXAxis();
        YAxis axisLeft = chart.getAxisLeft();
        if(dateType == 1){
            // The day axis spans 24 hours with room on the left; up to 9 labels, not forced, so
            // the library chooses the steps.
            xAxis.setAxisMinimum(-2.90f);
            xAxis.setAxisMaximum(24f);
            xAxis.setLabelCount(9, false);
            xAxis.setValueFormatter( new DayXValues());
        }
        //填充y周数据
        List<Entry> values = new ArrayList<>();
        float max = 0;
        if(dateType == 1){
            // One pass finds the highest average, moves recentPoint to the last index whose
            // average is non-zero, and builds entries at time-of-day x.
            for (int i=0; i< cholesterolList.size(); i++) {
                if (cholesterolList.get(i).getAverage() > max){
                    max = cholesterolList.get(i).getAverage();
                }
                if (cholesterolList.get(i).getAverage() != 0){
                    recentPoint = i;
                }
                float xFloat = cholesterolList.get(i).getHour() + cholesterolList.get(i).getMinute()/60f;

                values.add(new Entry(xFloat, cholesterolList.get(i).getAverage()));
            }
        }

        // Overrides the maximum of 6 set in setupChartView with 5, or with the highest reading
        // rounded up when that is higher; the minimum of 2 stays.
        axisLeft.setAxisMaximum(Math.max(5f, (float) Math.ceil(max)));

        LineDataSet set;
        set = new LineDataSet(values, "");
        set.setColor(Color.parseColor("#CC1300"));
        set.setLineWidth(1f);       //线宽
        set.setDrawCircles(false);
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set.setDrawValues(false);
        set.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.item_cholesterol_chart_fill_color));
        set.setFillAlpha(1);
        set.setDrawFilled(true);

        LineData data = new LineData(set);

        // notifyDataSetChanged makes the chart recompute from the new data before getEveryPoint
        // maps points to pixels.
        chart.setData(data);
        chart.notifyDataSetChanged();
    }
    /**
     * 初始化LineChart
     */
    private void setupChartView(LineChart chart) {
        // Drag, zoom and the legend are turned off so the chart stays fixed and the slider's pixel
        // positions keep matching it; touch stays on.
        chart.getDescription().setEnabled(false);
        chart.setNoDataText("");
        chart.setTouchEnabled(true);
        chart.setDrawMarkers(true);     //数据点突出
        chart.setDrawBorders(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        chart.setPinchZoom(false);

        Legend legend = chart.getLegend();
        legend.setEnabled(false);

        // Starts with an empty data set, and the no-data text is blank until the first load is
        // drawn.
        LineData data = new LineData();
        chart.setData(data);

        //外边距
        chart.setViewPortOffsets(chart.getViewPortHandler().offsetLeft(), chart.getViewPortHandler().offsetTop(),
                chart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));

        // get the left axis
        YAxis axisLeft = chart.getAxisLeft();
        // Starting y range is 2 to 6; updateChartView replaces the maximum on each redraw.
        axisLeft.setAxisMinimum(2f);
        axisLeft.setAxisMaximum(6f);
        axisLeft.enableGridDashedLine(2f, 2f, 0f);
        axisLeft.setGridLineWidth(1f);
        // y值轴线条绘画在折线下层否
        axisLeft.setDrawGridLinesBehindData(false);
        //轴y的文字偏差,手动偏移
        axisLeft.setYOffset(-5f);
        //轴x的文字偏差,手动偏移
        axisLeft.setXOffset(-3f);

        //是否绘画轴线
        axisLeft.setDrawAxisLine(true);
        axisLeft.setDrawLabels(true);
        axisLeft.setDrawGridLines(true);
        axisLeft.setDrawZeroLine(false);
        axisLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisLeft.setGridColor(Color.parseColor("#FFCCCCCC"));
        axisLeft.setAxisLineColor(Color.TRANSPARENT);
        axisLeft.setTextColor(Color.parseColor("#FF808080"));    //label字体颜色
        axisLeft.setTextSize(11f);
        axisLeft.setEnabled(true);
        // Four forced labels spread evenly over the y range. With the 2 to 5 range left by
        // updateChartView for readings up to 5 they fall on 2, 3, 4 and 5.
        axisLeft.setLabelCount(4, true);

        // get the right axis
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        // get the xAxis
        XAxis xAxis = chart.getXAxis();
        // x labels sit below the plot, with no grid lines and no axis line.
        xAxis.setEnabled(true);
        //画x轴
        xAxis.setDrawAxisLine(false);
        //label字体设置
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);
        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(2f, 2f, 0f);
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);          //绘画网格线
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

    }


    /**
     * 初始化BarChart
     *
     * @param chart
     */
    private void setupBarChartView(BarChart chart) {
        // Bar counterpart of setupChartView, with the same fixed, non-zooming layout and a
        // starting y range of 2 to 12.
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

        // get the legend
        Legend legend = chart.getLegend();
        legend.setEnabled(false);

        BarData data = new BarData();
        chart.setData(data);

        //外边距
        chart.setViewPortOffsets(chart.getViewPortHandler().offsetLeft(), chart.getViewPortHandler().offsetTop(),
                chart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));

        // get the left axis
        YAxis axisLeft = chart.getAxisLeft();
        axisLeft.setAxisMinimum(2f);
        axisLeft.setAxisMaximum(12f);
        axisLeft.enableGridDashedLine(2f, 2f, 0f);
        axisLeft.setGridLineWidth(1f);
        // y值轴线条绘画在折线下层否
        axisLeft.setDrawGridLinesBehindData(false);
        //轴y的文字偏差,手动偏移
        axisLeft.setYOffset(-5f);
        //轴x的文字偏差,手动偏移
        axisLeft.setXOffset(-3f);

        //是否绘画轴线
        axisLeft.setDrawAxisLine(true);
        axisLeft.setDrawLabels(true);
        axisLeft.setDrawGridLines(true);
        axisLeft.setDrawZeroLine(false);
        axisLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisLeft.setGridColor(Color.parseColor("#FFCCCCCC"));
        axisLeft.setAxisLineColor(Color.TRANSPARENT);
        axisLeft.setTextColor(Color.parseColor("#FF808080"));    //label字体颜色
        axisLeft.setTextSize(11f);
        axisLeft.setEnabled(true);

        // get the right axis
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);


        // get the xAxis
        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        //画x轴
        xAxis.setDrawAxisLine(false);
        //label各点字体设置
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);
        xAxis.setAxisLineWidth(1f);
        //开启刻度虚线功能（3个参数分别是实线长度，虚线间隔，相位）
        xAxis.enableGridDashedLine(2f, 2f, 0f);
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);          //绘画网格线
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

    }

    /**
     * 周，月，年时更新xy轴显示
     */
    private void updateBarChartView(BarChart chart){
        // Cleared first, as in updateChartView, so only the new bars remain.
        chart.clearValues();

        XAxis xAxis = chart.getXAxis();
        YAxis axisLeft = chart.getAxisLeft();


        // Each date type fixes the x range around the bar indices. The week shows indices 0 to 6
        // with 0.8 of margin, the year shows 0 to 11, and the month runs to the last index with
        // 3.5 of margin on the left. Day mode changes nothing here.
        switch(dateType){
            case 1:
                //日，已做处理
                break;
            case 2:
                xAxis.setAxisMinimum(-0.8f);
                xAxis.setAxisMaximum(6.8f);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter( new WeekXValues());
                break;
            case 3:
                xAxis.setAxisMinimum(-3.5f);
                xAxis.setAxisMaximum(cholesterolList.size()-1);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter( new MonthXValues());
                break;
            case 4:
                xAxis.setAxisMinimum(-1.3f);
                xAxis.setAxisMaximum(11.8f);
                xAxis.setLabelCount(12, false);
                xAxis.setValueFormatter( new YearXValues());
                break;
        }
        List<String> yAxisValue = new ArrayList<>();
        axisLeft.setYOffset(-5f);
        axisLeft.setXOffset(-3f);

        //填充y周数据
        List<BarEntry> chartData = new ArrayList<BarEntry>();
        // Bar x is the list index, e.g. the fourth entry is drawn at x 3. recentPoint ends on the
        // last index with a non-zero average, or keeps its value if every average is zero.
        for (int i = 0; i < cholesterolList.size(); i++) {
            chartData.add(new BarEntry(i, cholesterolList.get(i).getAverage()));
            if (cholesterolList.get(i).getAverage() != 0){
                recentPoint = i;
            }
        }
        BarDataSet set = new BarDataSet(chartData, "");
        set.setColor(Color.parseColor("#FFFF3600"));
        set.setBarBorderColor(0);
        set.setValueTextSize(12f);
        set.setDrawValues(false);

        BarData data = new BarData(set);
        // Bar width is in x units, so each bar covers a quarter of the gap between neighbours.
        data.setBarWidth(0.25f);

        chart.setData(data);
        chart.notifyDataSetChanged();
    }

    /**
     * Maps an hour value to a label by its integer part, e.g. 6.0 gives 06:00.
     */
    class DayXValues extends ValueFormatter{
        public String[] XValues = new String[]{"00:00", "01:00", "02:00", "03:00", "04:00", "05:00",
                "06:00", "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00",
                "20:00", "21:00", "22:00", "23:00", "24:00"};
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int)value];
        }
    }

    class WeekXValues extends ValueFormatter{
        /**
         * Labels come from weeks, not from this array; indices above 6 get an empty label.
         */
        public String[] XValues = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周天"};
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int i = (int)value;
            if (i > 6){
                return "";
            }
            return weeks.get(i);
        }
    }

    class MonthXValues extends ValueFormatter{
        public String[] XValues = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
                "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24",
                "25", "26", "27", "28", "29", "30", "31"};
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // Index 0 is labelled 1, so entry i shows day i + 1.
            return XValues[(int)value];
        }
    }

    class YearXValues extends ValueFormatter{
        public String[] XValues = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // Negative positions in the left margin get no label; index 0 is month 1.
            if ((int)value < 0){
                return "";
            }
            return XValues[(int)value];
        }
    }


    /**
     * 左减右加方法
     *
     * @param type 1 回到现在，2 加， 3，减
     */
    private void selectOperationType(int type) {
        // Only the counter for the current dateType changes: type 1 resets it to 0, and types 2
        // and 3 step it by one with no bound. A 7039 event then asks for a reload.
        switch (dateType){
            case 1:
                if (type == 1){
                    day = 0;
                }else if (type == 2){
                    day++;
                }else if (type == 3){
                    day--;
                }
                break;
            case 2:
                if (type == 1){
                    week = 0;
                }else if (type == 2){
                    week++;
                }else if (type == 3){
                    week--;
                }
                break;
            case 3:
                if (type == 1){
                    month = 0;
                }else if (type == 2){
                    month++;
                }else if (type == 3){
                    month--;
                }
                break;
            case 4:
                if (type == 1){
                    year = 0;
                }else if (type == 2){
                    year++;
                }else if (type == 3){
                    year--;
                }
                break;
        }
        EventBus.getDefault().post(new EventMessage(7039));
    }


    /**
     * 更新最近一个点的数据
     * @param point
     */
    private void updateLabel(int point){
        // point must be an index into a non-empty cholesterolList; the handler and the slider
        // supply it.
        float max =0, min, average;
        max = cholesterolList.get(point).getMax();
        min = cholesterolList.get(point).getMin();
        average = cholesterolList.get(point).getAverage();

        switch (dateType){
            case 1:
                // Day mode shows the reading's time, with the day of the first entry as the
                // header.
                tvSelectTime.setText(cholesterolList.get(point).getHourAndMinute());
                tvTime.setText(cholesterolList.get(0).getDay());
                break;
            case 2:
                tvSelectTime.setText(cholesterolList.get(point).getDay()+" "+cholesterolList.get(point).getWeek());
                tvTime.setText(cholesterolList.get(0).getDay()+"-"+cholesterolList.get(cholesterolList.size()-1).getDay());
                break;
            case 3:
                tvSelectTime.setText(cholesterolList.get(point).getDay());
                // The month header is the first seven characters of the selected entry's day text.
                tvTime.setText(cholesterolList.get(point).getDay().substring(0, 7));
                break;
            case 4:
                tvSelectTime.setText(cholesterolList.get(point).getDay());
                tvTime.setText(cholesterolList.get(0).getDay()+"-"+cholesterolList.get(cholesterolList.size()-1).getDay());
                break;
        }

        // A zero average stands for no reading. Day mode then shows dashes and hides the status,
        // while other modes show 0 for the range and the average.
        if (dateType == 1){
            if (cholesterolList.get(point).getAverage() != 0){
                tvData.setText(""+cholesterolList.get(point).getAverage());
                tvStatus.setVisibility(View.VISIBLE);
            }else {
                tvData.setText("--");
                tvStatus.setVisibility(View.INVISIBLE);
            }
            // min and max are printed as a range, e.g. 3.1-4.6, with the average beside it.
            if (average != 0){      //有结果时
                //更新状态
                tvLeftResult.setText(min+"-"+max);
                tvRightResult.setText(""+average);
                displayStatus(average);
            }else {                 //无结果时
                tvLeftResult.setText("--"); //去掉零
                tvRightResult.setText("--");
            }
        }else {
            if (average != 0){      //有结果时
                //更新状态
                tvLeftResult.setText(min+"-"+max);
                tvRightResult.setText(""+average);
                displayStatus(average);
                tvData.setText(""+average);
                tvStatus.setVisibility(View.VISIBLE);
            }else {                 //无结果时
                tvLeftResult.setText("0");
                tvRightResult.setText("0");
                tvData.setText("--");
                tvStatus.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 显示血糖状态
     *
     * @param value
     */
    private void displayStatus(float value){
        // Bands are checked in order, so exactly 2.8 counts as low and 5.2 as normal, while 5.3 is
        // high. A negative value matches no band and leaves the status unchanged.
        if (value >= 0 && value <= 2.8){
            tvStatus.setText(getString(R.string.blood_sugar_low));
            tvStatus.setBackgroundResource(R.mipmap.icon_blood_sugar_low);
            tvStatus.setTextColor(Color.parseColor("#FF1BBF02"));
        }else if (value >= 2.8 && value <= 5.2){
            tvStatus.setText(getString(R.string.blood_sugar_normal));
            tvStatus.setBackgroundResource(R.mipmap.icon_blood_sugar_normal);
            tvStatus.setTextColor(Color.parseColor("#FF00A8FF"));
        }else if (value > 5.2){
            tvStatus.setText(getString(R.string.blood_sugar_high));
            tvStatus.setBackgroundResource(R.mipmap.icon_blood_sugar_high);
            tvStatus.setTextColor(Color.parseColor("#FFEA5800"));
        }
    }

}
