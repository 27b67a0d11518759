/*
 * Shows pressure statistics as a chart with a draggable slider, starting in the month view
 * (dateType 3), and lets the left and right buttons step to the previous or next period.
 * selectOperationType shifts the period offset, bumps loadGeneration and posts event 7041.
 * onBackgroundEvent then queries IbandDB off the main thread, stores the result in loadedList only
 * if no newer request arrived, and posts 7045. onEventMainThread schedules updateHandler, which
 * copies loadedList into pressureList, redraws the chart, places the slider on the chart's point
 * pixel positions and fills the labels through updateLabel. Later slider moves feed their index
 * back into updateLabel.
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

public class PressureMonthFragment extends BaseEventFragment {
    private static final String TAG = "MainActivity";
    @BindView(R.id.line_chart)
    LineChart lineChart;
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
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.slider_view)
    SliderView sliderView;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    private int target;
    private int dateType = 3; //1:day,2:week,3:month,4:year
    private int selectColor = Color.parseColor("#FF08890A");
    private int unSelectColor = Color.parseColor("#FF000000");
    /**
     * List currently drawn, replaced only on the main thread inside updateHandler; its indices
     * 0..size-1 are the chart's x values and the slider's point indices.
     */
    private List<PressureStatisticsBean> pressureList = new ArrayList<>();
    /**
     * Handoff slot between the background loader and the main-thread handler, volatile so the
     * handler sees a list written on the EventBus background thread; null until the first load
     * completes.
     */
    private volatile List<PressureStatisticsBean> loadedList;
    /**
     * Pixel y of value 0 on the left axis, taken from the last getEveryPoint or getBarEveryPoint
     * call and handed to the slider as its baseline.
     */
    private float chartBottomLineY;
    /**
     * Index the slider opens on after a redraw: the last entry with a non-zero value, or 0 when
     * every entry is zero.
     */
    private int recentPoint = 0;
    /**
     * weeks is derived from days in initVariables; WeekXValues reads it by index 0..6 as x labels.
     */
    private List<String> weeks = new ArrayList<String>();
    private List<String> days = new ArrayList<String>();
    /**
     * Period offsets relative to the current period: 0 is current, -1 previous, +1 next; only the
     * one matching dateType is changed.
     */
    private int day,week,month,year; //当天，周，月，年
    /**
     * loadGeneration counts load requests; it is bumped under loadLock in selectOperationType and
     * read twice by the loader to detect a newer request that arrived during its query.
     */
    private final Object loadLock = new Object();
    private int loadGeneration;

    /**
     * Runs on the main looper; message 0 serves both as the redraw trigger and as the empty-list
     * retry.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Null means no load has finished yet, so the previous pressureList (initially empty)
            // is kept.
            if (loadedList != null) {
                pressureList = loadedList;
            }
            // An empty list draws nothing and reschedules the same message every 100 ms, repeating
            // until a non-empty list arrives or onDestroyView removes message 0.
            if (pressureList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0, 100);
            } else {
                // Day view draws the line chart and every other dateType the bar chart.
                // recentPoint is reset here, then moved by the update method to the last non-zero
                // entry. Example: averages 0, 45, 0, 38, 0 give recentPoint 3, so the slider and
                // labels open on index 3.
                if(dateType == 1){ //lineChartView
                    recentPoint = 0;
                    updateChartView(lineChart);
                    // Read after notifyDataSetChanged so the pixel mapping reflects the axis range
                    // just set.
                    float[] pointXs = getEveryPoint(lineChart);
                    sliderView.setRange(pointXs, chartBottomLineY, recentPoint);
                    updateLabel(recentPoint);
                }else {
                    recentPoint = 0;
                    updateBarChartView(barChart);
                    float[] pointXs = getBarEveryPoint(barChart);
                    sliderView.setRange(pointXs, chartBottomLineY, recentPoint);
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
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // The bound view fields stay null until ButterKnife.bind runs on the inflated root.
        root = inflater.inflate(R.layout.fragment_pressure_day, container, false);
        ButterKnife.bind(this, root);
        return root;


    }


    @Override
    protected void initVariables() {
        days = TimeUtil.getWeekToDay(0);
        weeks = TimeUtil.getWeek(days,mContext);
        // Month view uses only the bar chart, so the line chart is hidden and is not styled here.
        lineChart.setVisibility(View.GONE);
        barChart.setVisibility(View.VISIBLE);
        setupBarChartView(barChart);
        // Type 1 resets the month offset to 0 and starts the first load.
        selectOperationType(1);

    }

    @Override
    protected void initListener() {
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int pointIndex) {
                // Dragging only updates the text labels; the chart itself is not redrawn.
                updateLabel(pointIndex);
            }
        });

        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent from intercepting the drag so a scrolling container doesn't
                // take over horizontal slider moves; returning false lets SliderView still handle
                // the event itself.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending redraw or empty-list retry so the handler doesn't touch views after they
        // are gone.
        updateHandler.removeMessages(0);
    }

    /**
     * Second half of the load cycle. The background loader posts 7045 after loadedList has been
     * stored, and the redraw is scheduled here on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        // Only 7045 triggers a redraw; other EventMessage codes are ignored here.
        if (event.getWhat() == 7045) {
            updateHandler.sendEmptyMessageDelayed(0, 100);
        }


    }

    /**
     * ASYNC mode runs this on an EventBus background thread, so the database query doesn't block
     * the UI, and several loads may overlap if the user taps quickly.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onBackgroundEvent(EventMessage event) {
        if (event.getWhat() != 7041) {
            return;
        }
        int requested;
        synchronized (loadLock) {
            // Snapshot of the generation this load serves.
            requested = loadGeneration;
        }
        // For a dateType outside 1..4 the currently shown list is reused, so the redraw repeats
        // the same data.
        List<PressureStatisticsBean> result = pressureList;
        switch (dateType){
            case 1:
                result = IbandDB.getInstance().getPressureByDay(day);
                break;
            case 2:
                result = IbandDB.getInstance().getPressureByWeek(week,mContext);
                break;
            case 3:
                result = IbandDB.getInstance().getPressureByMonth(month,mContext);
                break;
            case 4:
                result = IbandDB.getInstance().getPressureByYear(year,mContext);
                break;
        }
        synchronized (loadLock) {
            // A tap during the query bumps loadGeneration, so this older result is dropped and the
            // newer load's result wins. Example: a load for month -1 starts at generation 2, the
            // user taps again making it 3, and the month -1 result is discarded.
            if (requested == loadGeneration) {
                loadedList = result;
            }
        }

        // Posted even when the result was discarded, so a redraw still follows with whatever
        // loadedList holds at that time.
        EventBus.getDefault().post(new EventMessage(7045));
    }


    @OnClick({R.id.rl_left, R.id.rl_right})
    public void onViewClicked(View view) {
        // Left steps back one period (type 3), right steps forward (type 2).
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
     * Maps each entry index to its x pixel at value 0 on the left axis. pressureList must be
     * non-empty, since posP stays null otherwise; the last point's y becomes chartBottomLineY.
     */
    private float[] getEveryPoint(LineChart lineChart) {
        float[] points = new float[pressureList.size()];
        MPPointD posP = null;
        for (int i = 0; i < pressureList.size(); i++) {
            posP = lineChart.getPixelForValues(i, 0, YAxis.AxisDependency.LEFT);
            points[i] = (float) posP.x;
        }
        chartBottomLineY = (float) posP.y;
        return points;
    }
    /**
     * Same mapping for the bar chart; since entry i has x = i, these are the bar centers.
     */
    private float[] getBarEveryPoint(BarChart barChart) {
        float[] points = new float[pressureList.size()];
        MPPointD posP = null;
        for (int i = 0; i < pressureList.size(); i++) {
            posP = barChart.getPixelForValues(i, 0, YAxis.AxisDependency.LEFT);
            points[i] = (float) posP.x;
        }
        chartBottomLineY = (float) posP.y;
        return points;
    }

    /**
     * Builds one Entry per record from getPressureNum and sets the y maximum with 10 units of
     * headroom. Example: a peak of 72 gives an axis maximum of 82, and all zeros give 100.
     */
    private void updateChartView(LineChart lineChart) {
        lineChart.clearValues();
        XAxis xAxis = lineChart.getXAxis();
        YAxis rightAxis = lineChart.getAxisLeft();
        if(dateType == 1){
            xAxis.setAxisMinimum(-2.9f);
            xAxis.setAxisMaximum(24f);
            xAxis.setLabelCount(9, false);
            xAxis.setValueFormatter(new DayXValues());
        }
        List<Entry> entries = new ArrayList<>();

        int max = 0;
        for (int i = 0; i < pressureList.size(); i++) {
            entries.add(new Entry(i, pressureList.get(i).getPressureNum()));
            if(pressureList.get(i).getPressureNum() > max){
                max = pressureList.get(i).getPressureNum();
            }
            // The loop runs forward, so the last non-zero index is the one left in recentPoint.
            if(pressureList.get(i).getPressureNum() != 0){
                recentPoint = i;
            }
        }

        if(max != 0){
            max = max + 10;
            rightAxis.setAxisMaximum(max);
        }else {
            rightAxis.setAxisMaximum(100f);
        }
        LineDataSet dataSet = new LineDataSet(entries, "");

        dataSet.setColor(Color.parseColor("#FF2AA12B"));
        dataSet.setLineWidth(1);
        dataSet.setDrawCircles(false);
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        dataSet.setDrawValues(false);
        dataSet.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.item_pressure_chart_fill_color));
        dataSet.setFillAlpha(1);
        dataSet.setDrawFilled(true);
        LineData lineData = new LineData(dataSet);
        lineChart.setData(lineData);
        lineChart.notifyDataSetChanged();
    }

    private void setupChartView(LineChart lineChart) {
        lineChart.getDescription().setEnabled(false);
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
        //legend
        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);

        lineChart.setData(new LineData());
        lineChart.setViewPortOffsets(lineChart.getViewPortHandler().offsetLeft(), lineChart.getViewPortHandler().offsetTop(),
                lineChart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));

        //left axis
        YAxis rightAxis = lineChart.getAxisLeft();
        rightAxis.setAxisMinimum(0f);
        rightAxis.setAxisMaximum(100f);
        rightAxis.enableGridDashedLine(2, 2, 0);
        rightAxis.setGridLineWidth(1);
        rightAxis.setDrawGridLinesBehindData(false);
        rightAxis.setYOffset(-5);
        rightAxis.setXOffset(-3);
        rightAxis.setDrawAxisLine(true);
        rightAxis.setDrawLabels(true);
        rightAxis.setDrawGridLines(true);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        rightAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        rightAxis.setAxisLineColor(Color.TRANSPARENT);
        rightAxis.setTextColor(Color.parseColor("#FF808080"));
        rightAxis.setTextSize(11);
        rightAxis.setEnabled(true);
        rightAxis.setLabelCount(6,true);
        //right axis
        YAxis yAxis = lineChart.getAxisRight();
        yAxis.setEnabled(false);
        //x axis
        XAxis xAxis = lineChart.getXAxis();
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
     * Static bar chart styling, called once from initVariables; data-dependent x ranges are set
     * later in updateBarChartView.
     */
    private void setupBarChartView(BarChart barChart) {
        barChart.getDescription().setEnabled(false);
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
        //legend
        Legend legend = barChart.getLegend();
        legend.setEnabled(false);

        // Starts with empty data and an empty noDataText, so nothing is drawn before the first
        // load.
        barChart.setData(new BarData());
        // Keeps the chart's current left, top and right offsets and sets the bottom one to a
        // dimension resource, fixing where the plot area ends.
        barChart.setViewPortOffsets(barChart.getViewPortHandler().offsetLeft(), barChart.getViewPortHandler().offsetTop(),
                barChart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));

        //left axis
        YAxis rightAxis = barChart.getAxisLeft();
        // In bar mode the left axis stays at 0 to 100; updateBarChartView never changes the
        // maximum, unlike the line chart's computed one.
        rightAxis.setAxisMinimum(0f);
        rightAxis.setAxisMaximum(100f);
        rightAxis.enableGridDashedLine(2, 2, 0);
        rightAxis.setGridLineWidth(1);
        rightAxis.setDrawGridLinesBehindData(false);
        rightAxis.setYOffset(-5);
        rightAxis.setXOffset(-3);
        rightAxis.setDrawAxisLine(true);
        rightAxis.setDrawLabels(true);
        rightAxis.setDrawGridLines(true);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        rightAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        rightAxis.setAxisLineColor(Color.TRANSPARENT);
        rightAxis.setTextColor(Color.parseColor("#FF808080"));
        rightAxis.setTextSize(11);
        rightAxis.setEnabled(true);
        //right axis
        YAxis yAxis = barChart.getAxisRight();
        yAxis.setEnabled(false);
        //x axis
        XAxis xAxis = barChart.getXAxis();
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
     * Sets the x range and label formatter for the current dateType, then builds one bar per
     * record from its average. Week view spans -0.8..6.8 for 7 bars and year view -1.3..11.8 for
     * 12. Month view runs from -3.5 to size-1, so a 30-record month spans -3.5..29 with 7 labels.
     */
    private void updateBarChartView(BarChart barChart) {
        barChart.clearValues();
        XAxis xAxis = barChart.getXAxis();
        YAxis rightAxis = barChart.getAxisLeft();
        switch (dateType){
            case 2:
                xAxis.setAxisMinimum(-0.8f);
                xAxis.setAxisMaximum(6.8f);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new WeekXValues());
                break;
            case 3:
                xAxis.setAxisMinimum(-3.5f);
                xAxis.setAxisMaximum(pressureList.size()-1);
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
        List<String> xVals = new ArrayList<String>();
        rightAxis.setYOffset(-5);
        rightAxis.setXOffset(-3);
        List<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < pressureList.size(); i++) {
            entries.add(new BarEntry(i, pressureList.get(i).getAverage()));
            // A zero average is treated as no reading; the last non-zero index becomes
            // recentPoint.
            if(pressureList.get(i).getAverage() != 0){
                recentPoint = i;
            }
        }

        BarDataSet dataSet = new BarDataSet(entries, "");
        dataSet.setColor(Color.parseColor("#FF01CC08"));
        dataSet.setBarBorderColor(Color.TRANSPARENT);
        dataSet.setValueTextSize(12);
        dataSet.setDrawValues(false);

        BarData barData = new BarData(dataSet);
        // Width in x units, so each bar covers a quarter of the distance between neighbouring
        // bars.
        barData.setBarWidth(0.25f);

        barChart.setData(barData);
        barChart.notifyDataSetChanged();
    }


    /**
     * Applies a step to the offset of the current dateType: 1 resets it to 0, 2 adds one, 3
     * subtracts one. In month view, two left taps give month -2, and a right tap then gives -1.
     */
    private void selectOperationType(int type) {
        switch (dateType) {
            case 1:
                if (type == 1) {
                    day = 0;
                } else if (type == 2) {
                    day = day + 1;
                } else if (type == 3) {
                    day = day - 1;
                }
                break;
            case 2:
                if (type == 1) {
                    week = 0;
                } else if (type == 2) {
                    week = week + 1;
                } else if (type == 3) {
                    week = week - 1;
                }
                break;
            case 3:
                if (type == 1) {
                    month = 0;
                } else if (type == 2) {
                    month = month + 1;
                } else if (type == 3) {
                    month = month - 1;
                }
                break;
            case 4:
                if (type == 1) {
                    year = 0;
                } else if (type == 2) {
                    year = year + 1;
                } else if (type == 3) {
                    year = year - 1;
                }
                break;

        }
        // Bumped before posting 7041, so any load still running is treated as stale when it
        // finishes.
        synchronized (loadLock) {
            loadGeneration++;
        }
        EventBus.getDefault().post(new EventMessage(7041));
    }


    /**
     * Fills the header and summary texts from entry pos, which must be a valid index into
     * pressureList. In day view the large number is the reading itself; in other views it is the
     * average.
     */
    private void updateLabel(int pos) {
        int max = pressureList.get(pos).getMax();
        int min = pressureList.get(pos).getMin();
        int average = pressureList.get(pos).getAverage();
        switch (dateType) {
            case 1:
                tvSelectTime.setText(pressureList.get(pos).getHourAndMinute());
                tvTime.setText(pressureList.get(0).getDay());
               break;
            case 2:
                tvSelectTime.setText(pressureList.get(pos).getDay()+" "+pressureList.get(pos).getWeek());
                tvTime.setText(pressureList.get(0).getDay()+"-"+pressureList.get(pressureList.size()-1).getDay());
                break;
            case 3:
                tvSelectTime.setText(pressureList.get(pos).getDay());
                // The month header is the first seven characters of the entry's day string, which
                // must be at least that long.
                tvTime.setText(pressureList.get(pos).getDay().substring(0, 7));
                break;
            case 4:
                tvSelectTime.setText(pressureList.get(pos).getDay());
                tvTime.setText(pressureList.get(0).getDay()+"-"+pressureList.get(pressureList.size()-1).getDay());
                break;
        }

        if(dateType == 1){
            if (pressureList.get(pos).getPressureNum() != 0) {
                tvData.setText(pressureList.get(pos).getPressureNum() + "");
                tvStatus.setVisibility(View.VISIBLE);
            } else {
                tvData.setText("--");
                tvStatus.setVisibility(View.INVISIBLE);
            }
            // A zero average counts as no data: min-max, average and status show "--" or are
            // hidden.
            if(average != 0){
                tvLeftResult.setText(min + "-" + max);
                tvRightResult.setText(average + "");
                displayStatus(average);
            }else {
                tvLeftResult.setText("--");
                tvRightResult.setText("--");
            }
        }else {
            if(average != 0){
                tvLeftResult.setText(min + "-" + max);
                tvRightResult.setText(average + "");
                displayStatus(average);
                tvData.setText(average + "");
                tvStatus.setVisibility(View.VISIBLE);
            }else {
                tvLeftResult.setText("--");
                tvRightResult.setText("--");
                tvData.setText("--");
                tvStatus.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Maps a value to one of four bands, 1–29, 30–59, 60–79 and 80–99, each with its own text,
     * background and colour. Values outside them, such as 0 or 100 and above, leave the status
     * view as the previous call set it. Callers pass only non-zero averages.
     */
    private void displayStatus(int pressureNum) {
        if (pressureNum >= 1 && pressureNum <= 29) {
            tvStatus.setText(getString(R.string.hint_pressure_relaxed));
            tvStatus.setBackgroundResource(R.mipmap.icon_relaxed);
            tvStatus.setTextColor(Color.parseColor("#FF01AEFF"));
        } else if (pressureNum >= 30 && pressureNum <= 59) {
            tvStatus.setText(getString(R.string.hint_status_normal));
            tvStatus.setBackgroundResource(R.mipmap.icon_normal);
            tvStatus.setTextColor(Color.parseColor("#FF000000"));
        } else if (pressureNum >= 60 && pressureNum <= 79) {
            tvStatus.setText(getString(R.string.hint_pressure_medium));
            tvStatus.setBackgroundResource(R.mipmap.icon_medium);
            tvStatus.setTextColor(Color.parseColor("#FFFFC000"));
        } else if (pressureNum >= 80 && pressureNum <= 99) {
            tvStatus.setText(getString(R.string.hint_pressure_high));
            tvStatus.setBackgroundResource(R.mipmap.icon_high);
            tvStatus.setTextColor(Color.parseColor("#FFFF3C00"));
        }
    }


    /**
     * 自定义X轴标签显示的内容
     */
    class DayXValues extends ValueFormatter {

        /**
         * 25 hour labels indexed by the x value truncated to int; for example 13.0 gives "13:00".
         */
        public String[] XValues = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00","07:00", "08:00", "09:00", "10:00", "11:00", "12:00",
                "13:00", "14:00", "15:00", "16:00", "17:00", "18:00","19:00", "20:00", "21:00", "22:00", "23:00","24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    class WeekXValues extends ValueFormatter {

        public String[] XValues = {"周一", "周二", "周三", "周四", "周五","周六", "周天"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // Labels come from the weeks list built in initVariables, not from XValues; indices
            // above 6 get an empty label.
            int index = (int) value;
            if(index > 6){
                return "";
            }else {
                return weeks.get(index);
            }
        }
    }

    class MonthXValues extends ValueFormatter {

        public String[] XValues = {"1", "2", "3", "4", "5","6", "7", "8", "9", "10", "11", "12","13", "14", "15", "16", "17", "18","19", "20", "21", "22", "23","24", "25", "26", "27", "28","29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // x value 0 maps to "1", so day n of the month sits at x n-1.
            return XValues[(int) value];
        }
    }

    class YearXValues extends ValueFormatter {

        public String[] XValues = {"1","2", "3", "4", "5", "6", "7", "8", "9", "10", "11","12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int index = (int) value;
            // Negative positions, reachable since the year axis starts at -1.3, get no label; 0
            // maps to "1".
            if(index < 0){
                return "";
            }else {
                return XValues[index];
            }
        }
    }

}
