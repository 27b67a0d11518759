/*
 * Shows a year of temperature statistics as a bar chart with a draggable slider that picks one bar
 * and fills in the max, average and minimum labels. Loading is event driven. selectOperationType
 * steps the year offset and posts event 7042. The asynchronous subscriber then queries IbandDB
 * into temperatureList and posts 7046, and the main-thread subscriber schedules updateHandler.
 * That handler redraws the chart, hands the bar x positions to the slider and labels the newest
 * non-zero entry. temperatureList is written on a background thread and read on the main thread,
 * and type is never reassigned from 4, so the day, week, month and line-chart branches are never
 * selected.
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

public class TemperatureYearFragment extends BaseEventFragment {
    private static final String TAG = "MainActivity";

    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_max_result)
    TextView tvMaxResult;
    @BindView(R.id.tv_max_result_unit)
    TextView tvMaxResultUnit;
    @BindView(R.id.tv_average_result)
    TextView tvAverageResult;
    @BindView(R.id.tv_average_result_unit)
    TextView tvAverageResultUnit;
    @BindView(R.id.tv_min_result)
    TextView tvMinResult;
    @BindView(R.id.tv_min_result_unit)
    TextView tvMinResultUnit;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.bar_chart)
    BarChart barChart;
    @BindView(R.id.slider_view)
    SliderView sliderView;

    private int target;
    /**
     * Pixel y of the plot floor, set as a side effect by getEveryPoint or getBarEveryPoint and
     * passed to sliderView.setRange together with the x positions.
     */
    private float chartBottomLineY;
    //1当天 2周 3月 4年
    private int type = 4;
    /**
     * Period offsets stepped by selectOperationType; only the one matching type changes, and year
     * is the one passed to the yearly query.
     */
    private int year, month, week, day;
    private int selectColor = Color.parseColor("#FF08890A");
    private int unSelectColor = Color.parseColor("#FF000000");
    /**
     * Replaced wholesale by onBackgroundEvent on an EventBus background thread and read by
     * updateHandler and updateLabel on the main thread; entry i is drawn at x = i.
     */
    private List<TemperatureStatisticsBean> temperatureList = new ArrayList<>();
    /**
     * Index of the last entry whose average is non-zero; it is reset to 0 before each redraw, so
     * an all-zero list selects the first entry.
     */
    private int recentPoint = 0;
    private List<String> weeks = new ArrayList<>();
    private List<String> days = new ArrayList<>();
    /**
     * Unit read from preferences: 0 gives the 30–40 axis, 1 gives the 87–102 axis, an 87 slider
     * floor and °F unit labels.
     */
    private int unitTemperature;

    /**
     * Handles message 0 on the main looper once a load finishes. While temperatureList is empty it
     * reposts itself every 100 ms, so drawing waits for a non-empty result; onDestroyView removes
     * the pending message to end this loop.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (temperatureList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }

            if (type == 1) {
                // recentPoint is cleared here and then set inside the chart update, so the slider
                // starts on the newest non-zero entry.
                recentPoint = 0;
                updateChartView(lineChart);
                // Runs after the chart update so the pixel mapping uses the axis range just set;
                // it also sets chartBottomLineY, which setRange reads on the next line.
                float[] point = getEveryPoint(lineChart);
                //关联线条
                sliderView.setRange(point, chartBottomLineY, recentPoint);
                updateLabel(recentPoint);
            } else {
                recentPoint = 0;
                // Same order as the line branch: the bars are rebuilt before their pixel positions
                // are measured.
                updateBarChartView(barChart);
                float[] point = getBarEveryPoint(barChart);
                //关联线条
                sliderView.setRange(point, chartBottomLineY, recentPoint);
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
        // The day layout is reused; it holds both charts, and initVariables chooses which one is
        // visible.
        root = inflater.inflate(R.layout.fragment_temperature_day, container, false);
        ButterKnife.bind(this, root);

        return root;
    }

    @Override
    protected void initVariables() {
        days = TimeUtil.getWeekToDay(0);
        weeks = TimeUtil.getWeek(days, mContext);
        // Read before setupBarChartView, because the axis range chosen there depends on the unit.
        unitTemperature = (int) SPUtil.get(mContext, "data_setting_unit_Temperature", 0);
        lineChart.setVisibility(View.GONE);
        barChart.setVisibility(View.VISIBLE);
        setupBarChartView(barChart);
        // Action 1 resets year to 0 and posts the first load request, so the chart is drawn only
        // after the event chain completes.
        selectOperationType(1);
    }

    @Override
    protected void initListener() {
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int currentPoint) {
                //option: update UI view like title or something else
                updateLabel(currentPoint);
            }
        });
        sliderView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops a scrolling ancestor from taking over a drag on the slider; returning
                // false still lets the slider handle the event itself.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending redraw or retry so the handler no longer touches views once they are
        // unbound.
        updateHandler.removeMessages(0);
    }

    /**
     * Runs on the main thread after a load; the redraw goes through updateHandler, which also
     * retries while the list is still empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        switch (event.getWhat()) {
            case 7046:
                updateHandler.sendEmptyMessageDelayed(0, 100);
                break;
        }
    }

    /**
     * Performs the database query off the main thread. It is synchronized, so overlapping load
     * requests on this fragment run one at a time. Because type is 4, the year offset drives the
     * query. The completion event is posted even if no case matched, and the previous list then
     * stays in place.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage event) {
        if (event.getWhat() == 7042) {
            switch (type) {
                case 1:
                    temperatureList = IbandDB.getInstance().getTemperatureByDay(day, unitTemperature);
                    Log.e("ctm", "temperatureList size=" + temperatureList.size());
                    break;
                case 2:
                    temperatureList = IbandDB.getInstance().getTemperatureByWeek(week, mContext, unitTemperature);
                    break;
                case 4:
                    temperatureList = IbandDB.getInstance().getTemperatureByYear(year, mContext, unitTemperature);
                    break;
            }
            EventBus.getDefault().post(new EventMessage(7046));
        }
    }


    @OnClick({R.id.rl_left, R.id.rl_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // rl_left passes action 3, which subtracts one period; rl_right passes 2, which adds
            // one. For example, a year offset of 0 becomes -1 after a left tap.
            case R.id.rl_left:
                selectOperationType(3);
                break;
            case R.id.rl_right:
                selectOperationType(2);
                break;
        }
    }

    /**
     * 获取图标每个点的x坐标
     */
    private float[] getEveryPoint(LineChart lineChart) {
        // Maps each entry to its pixel x on the left axis, using the axis floor (30 °C or 87 °F)
        // as y, so the last mapped y is the plot bottom. On the day view x is fractional hours, so
        // 13:30 maps to 13.5; other views use the list index. Callers must pass a non-empty list,
        // which the handler checks.
        float[] bitmapValues = new float[temperatureList.size()];
        //y坐标下限：摄氏30，华氏87
        int temperature = 30;
        if (unitTemperature == 1) {
            temperature = 87;
        }
        MPPointD valuePoint = null;
        if (type == 1) {
            for (int i = 0; i < temperatureList.size(); i++) {
                float entryX = temperatureList.get(i).getHour() + (float) temperatureList.get(i).getMinute() / 60;
                valuePoint = lineChart.getPixelForValues(entryX, temperature, YAxis.AxisDependency.LEFT);
                bitmapValues[i] = (float) valuePoint.x;
            }
        } else {
            for (int i = 0; i < temperatureList.size(); i++) {
                valuePoint = lineChart.getPixelForValues(i, temperature, YAxis.AxisDependency.LEFT);
                bitmapValues[i] = (float) valuePoint.x;
            }
        }
        chartBottomLineY = (float) valuePoint.y;
        return bitmapValues;
    }

    /**
     * 获取图标每个点的x坐标
     */
    private float[] getBarEveryPoint(BarChart lineChart) {
        // Bar variant: bar i sits centred at x = i, so each slider stop lines up with a bar; it
        // has the same y floor and chartBottomLineY side effect as getEveryPoint.
        float[] bitmapValues = new float[temperatureList.size()];
        //y坐标下限：摄氏30，华氏87
        int temperature = 30;
        if (unitTemperature == 1) {
            temperature = 87;
        }
        MPPointD valuePoint = null;
        for (int i = 0; i < temperatureList.size(); i++) {
            valuePoint = lineChart.getPixelForValues(i, temperature, YAxis.AxisDependency.LEFT);
            bitmapValues[i] = (float) valuePoint.x;
        }
        chartBottomLineY = (float) valuePoint.y;
        return bitmapValues;
    }

    /**
     * Rebuilds the line data for the day view. The x axis spans -2.9 to 24 hours, each sample sits
     * at hour plus minute/60, and recentPoint ends on the last sample with a non-zero average. For
     * other types no entries are added, so the chart gets an empty set.
     */
    private void updateChartView(LineChart chartView) {
        chartView.clearValues();
        XAxis xAxis = chartView.getXAxis();
        YAxis yAxis = chartView.getAxisLeft();

        if (type == 1) { //当天
            xAxis.setAxisMinimum(-3 + 0.1f);
            xAxis.setAxisMaximum(24);
            xAxis.setLabelCount(9, false);
            xAxis.setValueFormatter(new DayXValues());
        }
        List<Entry> values = new ArrayList<>();
        float maxX = 0;
        if (type == 1) {
            for (int i = 0; i < temperatureList.size(); i++) {
                if (temperatureList.get(i).getAverage() > maxX) {
                    maxX = temperatureList.get(i).getAverage();
                }
                if (temperatureList.get(i).getAverage() != 0) {
                    recentPoint = i;
                }
                float entryX = temperatureList.get(i).getHour() + (float) temperatureList.get(i).getMinute() / 60;
                values.add(new Entry(entryX, temperatureList.get(i).getAverage()));
            }
        }

        yAxis.setAxisMaximum(40f);

        LineDataSet set1 = new LineDataSet(values, "");
        set1.setColor(Color.parseColor("#FF2AA12B"));
        set1.setLineWidth(1f);
        set1.setDrawCircles(false);
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setDrawValues(false);

        set1.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.item_temperature_chart_fill_color));
        set1.setFillAlpha(1);
        set1.setDrawFilled(true);

        LineData lineData = new LineData(set1);

        chartView.setData(lineData);
        chartView.notifyDataSetChanged();
    }

    /**
     * Styles a line chart: touch highlighting stays on, drag and zoom are off, and the legend is
     * hidden. The bottom viewport offset comes from a dimension resource, while the left, top and
     * right offsets keep their current values.
     */
    private void setupChartView(LineChart chartView) {
        chartView.getDescription().setEnabled(false);
        chartView.setNoDataText("");
//        决定数据是否需要触摸高亮,也就是点击线上的点时候是否显示文字
        chartView.setTouchEnabled(true);
//        决定标签是否能显示在顶部
        chartView.setDrawMarkers(true);
        chartView.setDrawBorders(true);
//        决定是否可以通过点，移动坐标轴
        chartView.setDragEnabled(false);
//        决定是否可以缩放
        chartView.setScaleEnabled(false);
//        决定是否可以通过双击放大
        chartView.setDoubleTapToZoomEnabled(false);
//        禁止y轴方向的缩放
        chartView.setScaleYEnabled(false);
        chartView.setDrawGridBackground(false);
        chartView.setDrawBorders(false);
        chartView.setPinchZoom(false);
        Legend l = chartView.getLegend();
        l.setEnabled(false);
        LineData data = new LineData();
        chartView.setData(data);
        chartView.setViewPortOffsets(chartView.getViewPortHandler().offsetLeft(), chartView.getViewPortHandler().offsetTop(), chartView.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));

        YAxis leftAxis = chartView.getAxisLeft();
        // The axis range follows the unit, and its minimum matches the floor used for pixel
        // mapping in getEveryPoint.
        if (unitTemperature == 0) {
            leftAxis.setAxisMinimum(30);
            leftAxis.setAxisMaximum(40f);
        } else {
            leftAxis.setAxisMinimum(87);
            leftAxis.setAxisMaximum(102f);
        }

        leftAxis.enableGridDashedLine(2f, 2f, 0);
        leftAxis.setGridLineWidth(1);
        leftAxis.setDrawGridLinesBehindData(false);
        leftAxis.setYOffset(-5);
        leftAxis.setXOffset(-3);
        leftAxis.setDrawAxisLine(true); //设置是否绘制坐标轴的线
        leftAxis.setDrawLabels(true); //设置是否绘制坐标轴的数据
        leftAxis.setDrawGridLines(true); //设置是否绘制网格线
        leftAxis.setDrawZeroLine(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        //网格线颜色
        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setTextColor(Color.parseColor("#FF808080")); //设置文字颜色
        leftAxis.setTextSize(11f); //设置文字大小
        leftAxis.setEnabled(true);
        // Forcing 6 labels spaces them evenly: 30, 32 … 40 for Celsius, and 87, 90 … 102 for
        // Fahrenheit.
        leftAxis.setLabelCount(6, true);
        YAxis rightAxis = chartView.getAxisRight();
        rightAxis.setEnabled(false);
        XAxis xAxis = chartView.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080")); //设置文字颜色
        xAxis.setTextSize(11f); //设置文字大小

        //底部绘制坐标线
        xAxis.setAxisLineWidth(1f);
        //虚线
        xAxis.enableGridDashedLine(2f, 2f, 0f);
        xAxis.setGridLineWidth(1);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

    }

    /**
     * Same styling as setupChartView apart from the forced y label count. It runs once from
     * initVariables, so the unit-based axis range stays fixed after that.
     */
    private void setupBarChartView(BarChart chartView) {
        chartView.getDescription().setEnabled(false);
        chartView.setNoDataText("");
        chartView.setTouchEnabled(true);
        chartView.setDrawMarkers(true);
        chartView.setDragEnabled(false);
        chartView.setScaleEnabled(false);
        chartView.setDoubleTapToZoomEnabled(false);
        chartView.setScaleYEnabled(false);
        chartView.setDrawGridBackground(false);
        chartView.setDrawBorders(false);
        chartView.setPinchZoom(false);


        Legend l = chartView.getLegend();
        l.setEnabled(false);
        BarData data = new BarData();
        chartView.setData(data);
        chartView.setViewPortOffsets(chartView.getViewPortHandler().offsetLeft(), chartView.getViewPortHandler().offsetTop(), chartView.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));

        YAxis leftAxis = chartView.getAxisLeft();
        if (unitTemperature == 0) {
            leftAxis.setAxisMinimum(30);
            leftAxis.setAxisMaximum(40f);
        } else {
            leftAxis.setAxisMinimum(87);
            leftAxis.setAxisMaximum(102f);
        }

        leftAxis.enableGridDashedLine(2f, 2f, 0);
        leftAxis.setGridLineWidth(1);
        leftAxis.setDrawGridLinesBehindData(false);
        leftAxis.setYOffset(-5);
        leftAxis.setXOffset(-3);
        leftAxis.setDrawAxisLine(true); //设置是否绘制坐标轴的线
        leftAxis.setDrawLabels(true); //设置是否绘制坐标轴的数据
        leftAxis.setDrawGridLines(true); //设置是否绘制网格线
        leftAxis.setDrawZeroLine(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        //网格线颜色
        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setTextColor(Color.parseColor("#FF808080")); //设置文字颜色
        leftAxis.setTextSize(11f); //设置文字大小
        leftAxis.setEnabled(true);
        YAxis rightAxis = chartView.getAxisRight();
        rightAxis.setEnabled(false);
        XAxis xAxis = chartView.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080")); //设置文字颜色
        xAxis.setTextSize(11f); //设置文字大小

        //底部绘制坐标线
        xAxis.setAxisLineWidth(1f);
        //虚线
        xAxis.enableGridDashedLine(2f, 2f, 0f);
        xAxis.setGridLineWidth(1);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * Rebuilds the bars for the current type: one bar per list entry at x = i, with the entry's
     * average as its height, and recentPoint set to the last index with a non-zero average. For
     * the year, the range -1.3 to 11.8 leaves margin around 12 bars at 0–11, with 12 labels.
     */
    private void updateBarChartView(BarChart chartView) {
        chartView.clearValues();
        XAxis xAxis = chartView.getXAxis();
        YAxis yAxis = chartView.getAxisLeft();

        if (type == 2) {
            xAxis.setAxisMinimum(-0.8f);
            xAxis.setAxisMaximum(6.8f);
            xAxis.setLabelCount(7, false);
            xAxis.setValueFormatter(new WeekXValues());
        } else if (type == 3) {
            xAxis.setAxisMinimum(-3.5f);
            // The month axis ends at the last entry's index; for example, 30 entries end it at 29.
            xAxis.setAxisMaximum(temperatureList.size() - 1);
            xAxis.setLabelCount(7, false);
            xAxis.setValueFormatter(new MonthXValues());
        } else if (type == 4) {
            xAxis.setAxisMinimum(-1.3f);
            xAxis.setAxisMaximum(11.8f);
            xAxis.setLabelCount(12, false);
            xAxis.setValueFormatter(new YearXValues());
        }
        List<String> xLabels = new ArrayList<>();
        yAxis.setYOffset(-5);
        yAxis.setXOffset(-3);
        List<BarEntry> values = new ArrayList<>();
        for (int i = 0; i < temperatureList.size(); i++) {
            BarEntry barEntry = new BarEntry(i, temperatureList.get(i).getAverage());
            values.add(barEntry);
            if (temperatureList.get(i).getAverage() != 0) {
                recentPoint = i;
            }
        }
        int barColor = Color.parseColor("#FF01CC08");
        BarDataSet set1 = new BarDataSet(values, "");
        set1.setColor(barColor);
        set1.setBarBorderColor(Color.TRANSPARENT);
        set1.setValueTextSize(12f);
        set1.setDrawValues(false);
        BarData barData = new BarData(set1);
        // Bar width is in x units, so each bar fills a quarter of the one-unit spacing between
        // entries.
        barData.setBarWidth(0.25f);
        chartView.setData(barData);
        chartView.notifyDataSetChanged();
    }

    /**
     * Truncates the axis value to an index into day-of-month text; for example, 4.0 gives "5".
     */
    class MonthXValues extends ValueFormatter {

        public String[] XValues = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    /**
     * Truncation rounds toward zero, so -1.3 gives -1 and a blank label, while -0.5 gives 0 and
     * "1". At the top end, 11.8 gives 11 and "12".
     */
    class YearXValues extends ValueFormatter {

        public String[] XValues = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int temp = (int) value;
            if (temp < 0) {
                return "";
            }
            return XValues[(int) value];
        }
    }

    /**
     * 25 labels, so that 24 maps to "24:00"; values are truncated, so 13.5 shows "13:00".
     */
    class DayXValues extends ValueFormatter {

        public String[] XValues = new String[]{"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00", "10:00", "11:00",
                "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    /**
     * Labels come from the weeks list built in initVariables; a truncated value above 6 gives a
     * blank, and -0.8 truncates to 0, the first day.
     */
    class WeekXValues extends ValueFormatter {

        public String[] XValues = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周天"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int temp = (int) value;
            if (temp > 6) {
                return "";
            }
            return weeks.get((int) value);
        }
    }

    /**
     * The argument is an action, not a view type: 1 resets the offset to 0, 2 adds one period and
     * 3 subtracts one. The switch is on the field this.type, so only that view's offset moves.
     * Event 7042 is posted every time, which starts the reload.
     */
    private void selectOperationType(int type) {
        switch (this.type) {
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
            default:
        }
        EventBus.getDefault().post(new EventMessage(7042));
    }

    /**
     * Fills the header for entry currentPoint, which must be a valid index into temperatureList.
     * For the year view, the selected text is that entry's day plus the average hint, and the
     * range runs from the first entry's day to the last entry's day.
     */
    private void updateLabel(int currentPoint) {

        float max = temperatureList.get(currentPoint).getMax();
        float min = temperatureList.get(currentPoint).getMin();
        float average = temperatureList.get(currentPoint).getAverage();
        switch (type) {
            case 1:
                tvSelectTime.setText(temperatureList.get(currentPoint).getHourAndMinute());
                tvTime.setText(temperatureList.get(0).getDay());
                break;
            case 2:
                tvSelectTime.setText(temperatureList.get(currentPoint).getDay() + " " + temperatureList.get(currentPoint).getWeek() + " " + getString(R.string.hint_average_temperature));
                tvTime.setText(temperatureList.get(0).getDay() + "-" + temperatureList.get(temperatureList.size() - 1).getDay());
                break;
            case 3:
                tvSelectTime.setText(temperatureList.get(currentPoint).getDay() + " " + getString(R.string.hint_average_temperature));
                // Takes the first seven characters of the day text, so that text must be at least
                // seven characters long.
                tvTime.setText(temperatureList.get(currentPoint).getDay().substring(0, 7));
                break;
            case 4:
                tvSelectTime.setText(temperatureList.get(currentPoint).getDay() + " " + getString(R.string.hint_average_temperature));
                tvTime.setText(temperatureList.get(0).getDay() + "-" + temperatureList.get(temperatureList.size() - 1).getDay());
                break;
            default:
        }
        // A zero average counts as no reading, and the affected values show "--".
        if (type == 1) {
            if (temperatureList.get(currentPoint).getAverage() != 0) {
                tvData.setText("" + average);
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
        // Only Fahrenheit overwrites the unit labels; otherwise the text from the layout stays as
        // it is.
        if (unitTemperature == 1) {
            tvUnit.setText("°F");
            tvMaxResultUnit.setText("°F");
            tvAverageResultUnit.setText("°F");
            tvMinResultUnit.setText("°F");
        }
    }
}
