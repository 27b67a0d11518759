/*
 * Displays temperature statistics for one year as a bar chart, with a slider that picks one entry
 * and fills the max, min and average labels for it. Loading is driven by events:
 * selectOperationType posts 7042, onBackgroundEvent reads temperatureList from IbandDB on a
 * background thread and posts 7046, and onEventMainThread then schedules updateHandler. The
 * handler redraws the chart, maps each bar to a pixel x for the slider and refreshes the labels.
 * Events 8630 and 8760 reload on the main thread instead. initView must bind the views before
 * initVariables uses them.
 */
package com.lanlador.twear.view.model;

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

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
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
import com.lanlador.twear.view.main.TemperatureActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Most methods branch on dateType; with it left at 4, the year paths run: the bar chart,
 * getTemperatureByYear, YearXValues and the year label format.
 */
public class TemperatureYearFragment extends BaseEventFragment {
    
    private static final String TAG = "MainActivity";

    @BindView(R.id.bar_chart)
    BarChart barChart;
    //选择的日期偏移
    private int year;
    private int month;
    private int week;
    private int day;
    /**
     * Nothing in this class reassigns it, so every branch on it takes the year case (4).
     */
    private int dateType=4;   //1 日，2周，3月，4年
    private int target;

    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.slider_view)
    SliderView sliderView;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_max_result)
    TextView tvMaxResult;
    @BindView(R.id.tv_min_result)
    TextView tvMinResult;
    @BindView(R.id.tv_average_result)
    TextView tvAverageResult;
    @BindView(R.id.ll_first_temp)
    LinearLayout llSelectChart;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.tv_max_result_unit)
    TextView tvMaxResultUnit;
    @BindView(R.id.tv_min_result_unit)
    TextView tvMinResultUnit;
    @BindView(R.id.tv_average_result_unit)
    TextView tvAverageResultUnit;

    private int selectColor = Color.parseColor("#FF08890A");
    private int unSelectColor = Color.parseColor("#FF000000");
    /**
     * Pixel y of the left-axis minimum (30 °C or 87 °F), recorded by getBarEveryPoint or
     * getEveryPoint and passed to the slider as its baseline.
     */
    private float chartBottomLineY;
    /**
     * Read once in initVariables from SPUtil; it picks the axis range, the unit passed to every
     * database query and the °F labels.
     */
    private int unitTemperature;    //0 摄氏度，1华氏度
    /**
     * Only ever replaced by assignment, never edited in place, by the background loader and the
     * 8630/8760 handlers; updateHandler and updateLabel read it on the main thread and index it by
     * slider position.
     */
    private List<TemperatureStatisticsBean> temperatureList = new ArrayList<TemperatureStatisticsBean>();
    /**
     * Index of the last entry whose average is non-zero, found during the chart update; the slider
     * starts there, and it stays 0 when every average is 0.
     */
    private int recentPoint = 0;
    /**
     * days holds TimeUtil.getWeekToDay(0) and weeks the names TimeUtil.getWeek makes from it;
     * WeekXValues reads weeks by axis position.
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
        // Inflates fragment_temperature_day and binds the @BindView fields; every later step that
        // touches a view depends on this having run.
        root = inflater.inflate(R.layout.fragment_temperature_day, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    /**
     * Exposes the ll_first_temp layout held in llSelectChart; it is null until initView has bound
     * the views.
     */
    public LinearLayout getChartLayout() {
        return llSelectChart;
    }


    @Override
    protected void initVariables() {
        // Week data is computed for offset 0; of the two lists, only weeks is read later, by
        // WeekXValues.
        days = TimeUtil.getWeekToDay(0);
        weeks = TimeUtil.getWeek(days, mContext);

        unitTemperature = (int) SPUtil.get(mContext, "data_setting_unit_Temperature", 0);

        // The year view uses only the bar chart, so the line chart is hidden and the bar chart is
        // styled once here, before the first load.
        lineChart.setVisibility(View.GONE);
        barChart.setVisibility(View.VISIBLE);
        setupBarChartView(barChart);
        // Resets the year offset to 0 and posts 7042, which starts the first background load.
        selectOperationType(1);
    }

    @Override
    protected void initListener() {
        // Moving the slider to another bar refreshes the labels for that index of temperatureList.
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int index) {
                updateLabel(index);
            }
        });

        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Stops ancestor views from intercepting the rest of the gesture, so a drag stays
                // with the slider; returning false still lets the slider handle the event itself.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing what-0 messages ends the 100 ms retry loop, so the handler does not keep
        // running against the destroyed view.
        updateHandler.removeMessages(0);
    }

    // 数据未加载时每100ms重试一次，加载后刷新图表和标签
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // An empty result keeps this loop going until data arrives or onDestroyView removes
            // the message; getBarEveryPoint and updateLabel both need at least one entry.
            if (temperatureList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0, 100L);
                return;
            } else {
                if(dateType==1){
                    // recentPoint is reset before each redraw, because the chart update only moves
                    // it to an index whose average is non-zero.
                    recentPoint = 0;
                    updateChartView(lineChart);
                    float[] points = getEveryPoint(lineChart);
                    sliderView.setRange(points, chartBottomLineY, recentPoint);
                    updateLabel(recentPoint);
                }else {
                    recentPoint = 0;
                    // The chart is rebuilt first so its axis range is current when
                    // getBarEveryPoint converts bar positions to pixels; setRange runs before
                    // updateLabel so the slider and the labels show the same index.
                    updateBarChartView(barChart);
                    float[] points = getBarEveryPoint(barChart);
                    sliderView.setRange(points, chartBottomLineY, recentPoint);
                    updateLabel(recentPoint);
                }

            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage messageEvent) {

        if (messageEvent.getWhat() == 7046) {
            // Every load ends here; the redraw is deferred 100 ms through updateHandler instead of
            // being done inline.
            updateHandler.sendEmptyMessageDelayed(0, 100L);
        }else if (messageEvent.getWhat() == 8630) {
            // Reloads on the main thread for the year of the date selected in the hosting
            // TemperatureActivity.
            TemperatureActivity temperatureActivity = (TemperatureActivity) getActivity();

            if (temperatureActivity != null&&isAdded()) {
                // Waits for a running background load, so its older year cannot land last.
                synchronized (this) {
                    year=TimeUtil.getCurrentYear(temperatureActivity.getCurrentDate());
                }
                // The query and the post run outside the lock; only the year assignment waits for
                // onBackgroundEvent.
                temperatureList = IbandDB.getInstance().getTemperatureByYear(year,mContext, unitTemperature);
                EventBus.getDefault().post(new EventMessage(7046));
            }
        }else if(messageEvent.getWhat()==8760){
            // Reloads with the current year and unit without changing the date.
            temperatureList = IbandDB.getInstance().getTemperatureByYear(year,mContext, unitTemperature);
            EventBus.getDefault().post(new EventMessage(7046));
        }
    }

    /**
     * Runs on an EventBus background thread and is synchronized on the fragment, so it excludes
     * the year update in the 8630 branch.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage messageEvent) {

        if (messageEvent.getWhat() == 7042) {
            // dateType 3 has no branch here, so temperatureList is left as it is, yet 7046 is
            // still posted and the chart is redrawn from the old list.
            switch (dateType){
                case 1:
                    temperatureList = IbandDB.getInstance().getTemperatureByDay(day,unitTemperature);
                    Log.e("ctm","temperatureList size="+temperatureList.size());
                    break;
                case 2:
                    temperatureList = IbandDB.getInstance().getTemperatureByWeek(week,mContext,unitTemperature);
                    break;
                case 4:
                    temperatureList = IbandDB.getInstance().getTemperatureByYear(year,mContext,unitTemperature);
                    break;
            }
            // Posting 7046 hands the result back to the main thread, where onEventMainThread
            // schedules the redraw.
            EventBus.getDefault().post(new EventMessage(7046));
        }

    }



    @OnClick({R.id.rl_left, R.id.rl_right})
    public void onViewClicked(View view) {
        // The left arrow steps back one year (type 3) and the right arrow steps forward (type 2);
        // each then reloads through selectOperationType.
        switch (view.getId()) {
            case R.id.rl_left:
                selectOperationType(3);
                break;
            case R.id.rl_right:
                selectOperationType(2);
                break;
        }
    }

    /**
     * Returns the pixel x of each entry in list order for the slider, and stores a pixel y in
     * chartBottomLineY. The y value 30 (°C) or 87 (°F) matches the left-axis minimum, so the last
     * conversion yields the chart's bottom line. temperatureList must hold at least one entry,
     * because chartBottomLineY is taken from the last converted point.
     */
    private float[] getEveryPoint(LineChart lineChart) {
        float[] pointX = new float[temperatureList.size()];
        MPPointD temp = null;

        int temperature = 30;

        if (unitTemperature == 1) {
            temperature = 87;
        }

        if(dateType==1){
            for (int i = 0; i < temperatureList.size(); i++) {
                // In day mode x is the time of day in hours, the same value used to plot the
                // entries: 13:30 gives 13 + 30/60 = 13.5.
                float x=temperatureList.get(i).getHour()+temperatureList.get(i).getMinute()/60.0f;
                temp = lineChart.getPixelForValues(x, temperature, YAxis.AxisDependency.LEFT);
                pointX[i] = (float) temp.x;
            }
        }else {
            for (int i = 0; i < temperatureList.size(); i++) {
                // Other modes plot entry i at x = i.
                temp = lineChart.getPixelForValues(i, temperature, YAxis.AxisDependency.LEFT);
                pointX[i] = (float) temp.x;
            }
        }

        chartBottomLineY = (float) temp.y;
        return pointX;
    }

    /**
     * Bar version of getEveryPoint: bar i sits at x = i, so bars 0 to n-1 give the slider its
     * pixel x values, and the y of the last point, at the axis minimum, becomes chartBottomLineY.
     * Its only caller is updateHandler, and only after it has seen a non-empty list.
     */
    private float[] getBarEveryPoint(BarChart barChart) {
        float[] pointX = new float[temperatureList.size()];
        MPPointD temp = null;

        int temperature = 30;

        if (unitTemperature == 1) {
            temperature = 87;
        }
        for (int i = 0; i < temperatureList.size(); i++) {
            temp = barChart.getPixelForValues(i, temperature, YAxis.AxisDependency.LEFT);
            pointX[i] = (float) temp.x;
        }

        chartBottomLineY = (float) temp.y;
        return pointX;
    }

    private void updateChartView(LineChart lineChart) {
        // Drops the previous data set before the new entries are built and set.
        lineChart.clearValues();


        XAxis xAxis = lineChart.getXAxis();
        YAxis leftAxis = lineChart.getAxisLeft();

        if (dateType == 1) {
            // The day axis runs from -2.9 to 24 hours, and DayXValues turns each label position
            // into an hour string.
            xAxis.setAxisMinimum(-2.9f);
            xAxis.setAxisMaximum(24);
            xAxis.setLabelCount(9, false);
            xAxis.setValueFormatter(new DayXValues());

        }

        List<Entry> temperatures = new ArrayList<>();
        if(dateType==1){
            float maxTemperature = 0;
            for (int i = 0; i < temperatureList.size(); i++) {
                if(temperatureList.get(i).getAverage()>maxTemperature){
                    maxTemperature = temperatureList.get(i).getAverage();
                }
                // recentPoint ends on the last entry with a non-zero average: averages 36.4, 36.6,
                // 0 leave it at index 1.
                if(temperatureList.get(i).getAverage()!=0){
                    recentPoint = i;
                }
                float x=temperatureList.get(i).getHour()+temperatureList.get(i).getMinute()/60.0f;
                temperatures.add(new Entry(x, temperatureList.get(i).getAverage()));
            }
        }
        leftAxis.setAxisMaximum(40);

        LineDataSet dataSet = new LineDataSet(temperatures, "");
        dataSet.setColor(Color.parseColor("#FF2AA12B"));
        dataSet.setLineWidth(1f);
        dataSet.setDrawCircles(false);
        // Horizontal Bezier mode smooths the line between entries; values and circles are hidden,
        // so only the filled curve is drawn.
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        dataSet.setDrawValues(false);

        dataSet.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.item_temperature_chart_fill_color));
        dataSet.setFillAlpha(1);
        dataSet.setDrawFilled(true);

        LineData chartData = new LineData(dataSet);

        lineChart.setData(chartData);
        lineChart.notifyDataSetChanged();
    }

    /**
     * Applies fixed line-chart styling: no zoom, drag, legend or description, a bottom viewport
     * offset taken from the qb_px_81 dimension, and a left axis drawn inside the chart with dashed
     * grid lines.
     */
    private void setupChartView(LineChart lineChart) {
        Description dec = lineChart.getDescription();
        dec.setEnabled(false);
        lineChart.setNoDataText("");
        lineChart.setTouchEnabled(true);
        lineChart.setDrawMarkers(true);
        lineChart.setDrawBorders(true);
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setScaleYEnabled(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(false);
        lineChart.setPinchZoom(false);

        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);

        LineData data = new LineData();
        lineChart.setData(data);
        lineChart.setViewPortOffsets(lineChart.getViewPortHandler().offsetLeft(),
                lineChart.getViewPortHandler().offsetTop(),
                lineChart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));

        YAxis leftAxis = lineChart.getAxisLeft();
        // The axis range follows the unit, 30 to 40 for Celsius and 87 to 102 for Fahrenheit;
        // these minima are the y values used to derive chartBottomLineY.
        if (unitTemperature == 0) {
            leftAxis.setAxisMinimum(30);
            leftAxis.setAxisMaximum(40);
        } else {
            leftAxis.setAxisMinimum(87);
            leftAxis.setAxisMaximum(102);
        }

        leftAxis.enableGridDashedLine(2, 2, 0);
        leftAxis.setGridLineWidth(1f);
        leftAxis.setDrawGridLinesBehindData(false);

        leftAxis.setYOffset(-5f);
        leftAxis.setXOffset(-3f);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        leftAxis.setAxisLineColor(Color.TRANSPARENT);

        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        leftAxis.setTextSize(11);

        leftAxis.setEnabled(true);

        // Forcing 6 labels splits the range evenly: 30, 32, ... 40 for Celsius and 87, 90, ... 102
        // for Fahrenheit.
        leftAxis.setLabelCount(6, true);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11);
        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(2, 2, 0);
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }
    /**
     * Bar-chart counterpart of setupChartView, run once from initVariables; no label count is
     * forced here, so the library picks the left-axis labels.
     */
    private void setupBarChartView(BarChart barChart) {

        Description dec = barChart.getDescription();
        dec.setEnabled(false);
        barChart.setNoDataText("");
        barChart.setTouchEnabled(true);
        barChart.setDrawMarkers(true);
        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setScaleYEnabled(false);
        barChart.setDrawGridBackground(false);
        barChart.setDrawBorders(false);
        barChart.setPinchZoom(false);

        Legend legend = barChart.getLegend();
        legend.setEnabled(false);

        BarData chartData = new BarData();
        barChart.setData(chartData);
        // Keeps the current left, top and right offsets and replaces only the bottom one with the
        // qb_px_81 dimension.
        barChart.setViewPortOffsets(barChart.getViewPortHandler().offsetLeft(),
                barChart.getViewPortHandler().offsetTop(),
                barChart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));

        YAxis leftAxis = barChart.getAxisLeft();
        // Uses the same unit-dependent range as the line chart, so the 30 or 87 used in
        // getBarEveryPoint falls on the bottom edge.
        if (unitTemperature == 0) {
            leftAxis.setAxisMinimum(30);
            leftAxis.setAxisMaximum(40);
        } else {
            leftAxis.setAxisMinimum(87);
            leftAxis.setAxisMaximum(102);
        }

        leftAxis.enableGridDashedLine(2, 2, 0);
        leftAxis.setGridLineWidth(1f);
        leftAxis.setDrawGridLinesBehindData(false);

        leftAxis.setYOffset(-5f);
        leftAxis.setXOffset(-3f);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        leftAxis.setAxisLineColor(Color.TRANSPARENT);

        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        leftAxis.setTextSize(11);

        leftAxis.setEnabled(true);

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11);
        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(2, 2, 0);
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * Rebuilds the bar data from temperatureList, one bar per entry at x = i with the entry's
     * average as its height. It sets the x-axis range and formatter for dateType and moves
     * recentPoint to the last non-zero average.
     */
    private void updateBarChartView(BarChart barChart) {
        barChart.clearValues();


        XAxis xAxis = barChart.getXAxis();
        YAxis leftAxis = barChart.getAxisLeft();

        switch (dateType) {
            case 2:
                xAxis.setAxisMinimum(-0.8f);
                xAxis.setAxisMaximum(6.8f);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new WeekXValues());
                break;
            case 3:
                xAxis.setAxisMinimum(-3.5f);
                // The month axis ends at the last entry, so its length follows the size of the
                // list.
                xAxis.setAxisMaximum(temperatureList.size() - 1);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new MonthXValues());
                break;
            case 4:
                // With a 12-entry list, bars 0 to 11 lie inside -1.3 to 11.8, which leaves room
                // around the outer bars; YearXValues turns position i into the label i + 1.
                xAxis.setAxisMinimum(-1.3f);
                xAxis.setAxisMaximum(11.8f);
                xAxis.setLabelCount(12, false);
                xAxis.setValueFormatter(new YearXValues());
                break;

        }

        List<String> stringsVluae = new ArrayList<>();
        leftAxis.setYOffset(-5f);
        leftAxis.setXOffset(-3f);


        List<BarEntry> temperatures = new ArrayList<>();
        for (int i = 0; i < temperatureList.size(); i++) {
            temperatures.add(new BarEntry(i, temperatureList.get(i).getAverage()));
            // As in the line chart, the last non-zero average wins: averages 0, 36.5, 36.7, 0
            // leave recentPoint at 2, and an all-zero year keeps the 0 set by the handler.
            if(temperatureList.get(i).getAverage()!=0){
                recentPoint = i;
            }
        }

        BarDataSet dataSet = new BarDataSet(temperatures, "");
        dataSet.setColor(Color.parseColor("#FF01CC08"));
        dataSet.setBarBorderColor(Color.TRANSPARENT);
        dataSet.setValueTextSize(12f);

        dataSet.setDrawValues(false);

        // Bar width is in x-axis units, so each bar takes a quarter of the 1.0 spacing between
        // entries.
        float barWidth = 0.25f;
        BarData chartData = new BarData(dataSet);
        chartData.setBarWidth(barWidth);

        barChart.setData(chartData);
        barChart.notifyDataSetChanged();
    }

    // type: 1 重置为当前，2 下一个，3 上一个
    private void selectOperationType(int type) {

        // Only the offset for the current dateType moves; in the year view that is year.
        switch (dateType) {
            case 1:
                if (type == 1) {
                    day = 0;
                } else if (type == 2) {
                    day += 1;
                } else if (type == 3) {
                    day -= 1;
                }
                break;
            case 2:
                if (type == 1) {
                    week = 0;
                } else if (type == 2) {
                    week += 1;
                } else if (type == 3) {
                    week -= 1;
                }
                break;
            case 3:
                if (type == 1) {
                    month = 0;
                } else if (type == 2) {
                    month += 1;
                } else if (type == 3) {
                    month -= 1;
                }
                break;
            case 4:
                if (type == 1) {
                    year = 0;
                } else if (type == 2) {
                    year += 1;
                } else if (type == 3) {
                    year -= 1;
                }
                break;
        }


        // onBackgroundEvent reads the new offset on a background thread, loads the data and posts
        // 7046 for the redraw.
        EventBus.getDefault().post(new EventMessage(7042));
    }

    /**
     * Fills the text views from the entry at selectIndex, which must be a valid index into
     * temperatureList; the range text in tvTime uses the first and last entries.
     */
    private void updateLabel(int selectIndex) {
        float maxTemperature=temperatureList.get(selectIndex).getMax();
        float minTemperature=temperatureList.get(selectIndex).getMin();
        float averageTemperature=temperatureList.get(selectIndex).getAverage();

        switch (dateType) {
            case 1:
                tvSelectTime.setText(temperatureList.get(selectIndex).getHourAndMinute());
                tvTime.setText(temperatureList.get(0).getDay());
                break;
            case 2:
                tvSelectTime.setText(temperatureList.get(selectIndex).getDay() + " " + temperatureList.get(selectIndex).getWeek() + " " + getString(R.string.hint_average_temperature));
                tvTime.setText(temperatureList.get(0).getDay() + "-" +
                        temperatureList.get(temperatureList.size() - 1).getDay());
                break;
            case 3:
                tvSelectTime.setText(temperatureList.get(selectIndex).getDay() + " " + getString(R.string.hint_average_temperature));
                // The month title is the first seven characters of the selected day string, so
                // that string must be at least seven characters long.
                tvTime.setText(temperatureList.get(selectIndex).getDay().substring(0,7));
                break;
            case 4:
                // In year mode tvSelectTime shows the selected entry's day string plus the average
                // hint, and tvTime shows the span from the first to the last entry's day string.
                tvSelectTime.setText(temperatureList.get(selectIndex).getDay() + " " + getString(R.string.hint_average_temperature));
                tvTime.setText(temperatureList.get(0).getDay() + "-" +
                        temperatureList.get(temperatureList.size() - 1).getDay());
                break;
        }

        // Day mode tests the entry's average directly for tvData; that value equals
        // averageTemperature, so the result matches the other branch.
        if (dateType == 1) {
            if (temperatureList.get(selectIndex).getAverage() != 0) {
                tvData.setText(averageTemperature + "");
            } else {
                tvData.setText("--");
            }

            if (averageTemperature != 0) {
                tvMaxResult.setText(maxTemperature + "");
                tvAverageResult.setText(averageTemperature + "");
                tvMinResult.setText(minTemperature + "");
            } else {
                tvMaxResult.setText("--");
                tvAverageResult.setText("--");
                tvMinResult.setText("--");
            }
        } else {
            // An average of 0 marks an entry with no reading, so all four values show "--" instead
            // of 0.0.
            if (averageTemperature != 0) {
                tvMaxResult.setText(maxTemperature + "");
                tvAverageResult.setText(averageTemperature + "");
                tvMinResult.setText(minTemperature + "");
                tvData.setText(averageTemperature + "");
            } else {
                tvMaxResult.setText("--");
                tvAverageResult.setText("--");
                tvMinResult.setText("--");
                tvData.setText("--");
            }
        }

        // Only Fahrenheit rewrites the unit labels; for Celsius they keep the text from the
        // layout.
        if (unitTemperature == 1) {
            tvUnit.setText("\u00b0F");
            tvMaxResultUnit.setText("\u00b0F");
            tvAverageResultUnit.setText("\u00b0F");
            tvMinResultUnit.setText("\u00b0F");
        }
    }

    /**
     * Truncates the axis value to an index into 25 hour labels, so 13.5 becomes "13:00"; positions
     * must stay between 0 and 24.
     */
    class DayXValues extends ValueFormatter {
        public String[] XValues = new String[]{"00:00", "01:00", "02:00", "03:00", "04:00", "05:00","06:00", "07:00", "08:00", "09:00", "10:00", "11:00","12:00", "13:00", "14:00", "15:00", "16:00", "17:00","18:00", "19:00", "20:00", "21:00", "22:00", "23:00","24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int offset = (int) value;
            return XValues[offset];
        }
    }

    /**
     * Position i gets the day number i + 1 from a 31-entry table, so valid positions run from 0 to
     * 30.
     */
    class MonthXValues extends ValueFormatter {
        public String[] XValues = new String[]{"1", "2", "3", "4", "5", "6","7", "8", "9", "10", "11", "12","13", "14", "15", "16", "17", "18","19", "20", "21", "22", "23", "24","25", "26", "27", "28", "29", "30","31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int offset = (int) value;
            return XValues[offset];
        }
    }

    /**
     * getAxisLabel returns weeks.get(position), using the names computed in initVariables;
     * positions above 6 give a blank label.
     */
    class WeekXValues extends ValueFormatter {
        public String[] XValues = new String[]{"周一", "周二", "周三", "周四", "周五", "周六","周天"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int offset = (int) value;
            if(offset>6){
                return "";
            }
            return weeks.get(offset);
        }
    }

    /**
     * Negative positions give a blank label because the year axis starts at -1.3: (int) -1.3 is -1
     * and returns "", while positions 0 to 11 give "1" to "12".
     */
    class YearXValues extends ValueFormatter {
        public String[] XValues = new String[]{"1", "2", "3", "4", "5", "6","7", "8", "9", "10", "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int offset = (int) value;
            if(offset<0){
                return "";
            }
                return XValues[offset];
        }
    }
}
