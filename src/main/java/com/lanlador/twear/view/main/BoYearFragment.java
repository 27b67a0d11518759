/*
 * Shows blood-oxygen statistics for a day, week, month or year on a line chart with a draggable
 * slider, starting in year mode (dateType 4). Loading is an event round-trip. selectOperationType
 * adjusts a period counter and posts event 7042. onBackgroundEvent then queries IbandDB off the
 * main thread into boList and posts 7046, and onEventMainThread schedules updateHandler. The
 * handler redraws the chart, turns each entry into a pixel x for SliderView and fills the labels
 * through updateLabel, which the slider also calls when its point changes; boList is the state
 * shared across these threads.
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

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.MPPointD;
import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.BoStatisticsBean;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.ui.SliderView;
import com.lanlador.twear.view.base.BaseEventFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BoYearFragment extends BaseEventFragment {
    private static final String TAG = "MainActivity";
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.step_compare_title)
    TextView stepCompareTitle;
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.tv_right_result)
    TextView tvRightResult;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.slider_view)
    SliderView sliderView;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;

    /**
     * Period counters, one per dateType, each passed to the matching IbandDB query;
     * selectOperationType resets the active one to 0 or steps it by one.
     */
    private int year;
    private int month;
    private int week;
    private int day;
    /**
     * Selects the period: 1 day, 2 week, 3 month, 4 year. It picks the query in onBackgroundEvent,
     * the axis setup in updateChartView and the label format in updateLabel; nothing in this class
     * changes it from 4.
     */
    private int dateType = 4;
    /**
     * Replaced wholesale on the async event thread and read on the main thread; it starts empty,
     * and the update handler waits while it is empty.
     */
    private List<BoStatisticsBean> boList = new ArrayList<>();
    /**
     * Pixel y of left-axis value 60, which setupChartView makes the axis minimum, so it marks the
     * chart's bottom line; set by getEveryPoint and handed to SliderView.
     */
    private float chartBottomLineY;
    private int selectColor = Color.parseColor("#FFFF3600");
    private int unSelectColor = Color.parseColor("#FF000000");
    /**
     * Index of the last entry with a non-zero average, recomputed by updateChartView and used as
     * the slider's initial selection.
     */
    private int recentPoint = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_bo_day, container, false);
        // Binds the @BindView fields and the @OnClick handler to this root, so it must run before
        // any view field is used.
        ButterKnife.bind(this,root);
        return root;
    }

    @Override
    protected void initVariables() {
        setupChartView(lineChart);
        // Type 1 resets the counter for the current dateType to 0 and starts the first load via
        // event 7042; the chart is configured first so the later redraw finds its axes ready.
        selectOperationType(1);
        // day is still 0 here; updateLabel overwrites this text once data arrives.
        tvTime.setText(TimeUtil.getDay(day).replace("-","."));
    }

    @Override
    protected void initListener() {
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int currentPoint) {
                updateLabel(currentPoint);
            }
        });
        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent from intercepting the gesture so a drag stays with the slider;
                // returning false still lets SliderView handle the event itself.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending refresh, which otherwise keeps re-posting itself every 100 ms while
        // boList is empty.
        updateHandler.removeMessages(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event){
        if (event.getWhat() == 7046) {
            // Delays the redraw by 100 ms and runs it through updateHandler, the same path the
            // empty-list retry uses.
            updateHandler.sendEmptyMessageDelayed(0,100);
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage event) {
        if (event.getWhat() == 7042) {
            switch (dateType) {
                case 1:
                    boList = IbandDB.getInstance().getBloodOxygenByDay(day);
                    break;
                case 2:
                    boList = IbandDB.getInstance().getBloodOxygenByWeek(week, mContext);
                    Log.e(TAG,"boList size="+boList.size());
                    break;
                case 3:
                    boList = IbandDB.getInstance().getBloodOxygenByMonth(month,mContext);
                    Log.e(TAG,"boList size="+boList.size());
                    break;
                case 4:
                    boList = IbandDB.getInstance().getBloodOxygenByYear(year,mContext);
                    Log.e(TAG,"boList size="+boList.size());
                    break;
            }
            // Posted after every load request, even when the query returned nothing; the handler
            // then retries until boList has entries.
            EventBus.getDefault().post(new EventMessage(7046));
        }
    }

    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // getEveryPoint and updateLabel both need at least one entry, so an empty list only
            // reschedules this message for another 100 ms.
            if (boList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            // Reset before updateChartView, which moves it to the last index with a non-zero
            // average; if every average is 0 it stays 0.
            recentPoint = 0;
            updateChartView(lineChart);
            float[] points = getEveryPoint(lineChart);
            sliderView.setRange(points, chartBottomLineY, recentPoint);
            updateLabel(recentPoint);
        }
    };

    @OnClick({R.id.rl_left, R.id.rl_right})
    public void onViewClicked(View view) {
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
     * Converts each entry's chart x to a screen pixel x at y = 60, using the same x as
     * updateChartView so slider stops line up with plotted points. In day mode an entry at 13:30
     * has x = 13 + 30/60 = 13.5. The list must be non-empty, because chartBottomLineY comes from
     * the last converted point.
     */
    private float[] getEveryPoint(LineChart chart) {
        float[] points = new float[boList.size()];
        MPPointD point = null;
        if (dateType == 1) {
            for (int i = 0; i < boList.size(); i++) {
                float f = boList.get(i).getHour() + boList.get(i).getMinute() / 60.0f;
                point =
                        chart.getPixelForValues(f, 60.0f, YAxis.AxisDependency.LEFT);
                points[i] = (float) point.x;
            }

        } else {
            for (int i = 0; i < boList.size(); i++) {
                point = chart.getPixelForValues(i, 60.0f, YAxis.AxisDependency.LEFT);
                points[i] = (float) point.x;
            }
        }
        chartBottomLineY = (float) point.y;
        return points;
    }

    /**
     * Sets the x range and label formatter per dateType. The negative minimums leave room left of
     * the first point, and month mode ends the axis at the last index, size - 1.
     */
    private void updateChartView(LineChart chart) {
        chart.clearValues();
        XAxis xAxis = chart.getXAxis();
        chart.getAxisLeft();
        switch (dateType) {
            case 1:
                xAxis.setAxisMinimum(-2.9f);
                xAxis.setAxisMaximum(24f);
                xAxis.setLabelCount(9, false);
                xAxis.setValueFormatter(new DayXValues());
                break;
            case 2:
                xAxis.setAxisMinimum(-0.8f);
                xAxis.setAxisMaximum(6.8f);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new WeekXValues());
                break;
            case 3:
                xAxis.setAxisMinimum(-3.5f);
                xAxis.setAxisMaximum(boList.size() - 1);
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

        List<Entry> values = new ArrayList<>();
        // Day mode places entries by time of day in fractional hours; the other modes use the list
        // index, which the week and month formatters also index by.
        if (dateType == 1) {
            for (int i = 0; i < boList.size(); i++) {
                float f = boList.get(i).getHour()+ boList.get(i).getMinute() / 60.0f;
                Log.e(TAG,"pointx="+f+"average="+boList.get(i).getAverage());
                values.add(new Entry(f,
                        boList.get(i).getAverage()));
                // Entries with a zero average are still plotted; this only tracks the latest
                // non-zero one.
                if(boList.get(i).getAverage() != 0)
                recentPoint = i;
            }
        } else {
            for (int i = 0; i < boList.size(); i++) {
                values.add(new Entry(i,
                        boList.get(i).getAverage()));
                if(boList.get(i).getAverage() != 0)
                recentPoint = i;
            }
        }
        LineDataSet set = new LineDataSet(values, "");
        set.setColor(Color.parseColor("#FFFF3600"));
        set.setLineWidth(1.0f);
        set.setDrawCircles(false);
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        set.setDrawValues(false);
        set.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.gradient_report_bo));
        set.setFillAlpha(1);
        set.setDrawFilled(true);
        LineData lineData = new LineData(set);


        chart.setData(lineData);
        // Recalculates axes and viewport from the new data, so the getPixelForValues calls the
        // handler makes next see the current ranges.
        chart.notifyDataSetChanged();
    }


    private void setupChartView(LineChart chart) {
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
        Legend mLegend = chart.getLegend();//得到图例对象，即最下方的标识
        mLegend.setEnabled(false);
        LineData data = new LineData();
        chart.setData(data);
        // Keeps the chart's current left, top and right offsets and fixes the bottom offset to a
        // dimension resource, leaving space below the plot.
        chart.setViewPortOffsets(chart.getViewPortHandler().offsetLeft(), chart.getViewPortHandler().offsetTop(), chart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));


        YAxis leftAxis = chart.getAxisLeft();
        // The axis is fixed at 60 to 110, and six forced labels put ticks at 60, 70, 80, 90, 100
        // and 110; getEveryPoint relies on 60 being the minimum.
        leftAxis.setAxisMinimum(60f);
        leftAxis.setAxisMaximum(110);
        leftAxis.enableGridDashedLine(2f, 2f, 0);
        leftAxis.setGridLineWidth(1f);
        leftAxis.setDrawGridLinesBehindData(false);
        leftAxis.setYOffset(-5.0f);
        leftAxis.setXOffset(-3f);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        leftAxis.setTextSize(11f);
        leftAxis.setEnabled(true);
        leftAxis.setLabelCount(6, true);
        chart.getAxisRight().setEnabled(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);
        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(2f, 2f, 0);
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    private void selectOperationType(int type) {
        // Only the counter matching dateType changes: type 1 resets it, 2 increments it and 3
        // decrements it. Any other type leaves it unchanged but still reloads.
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
        EventBus.getDefault().post(new EventMessage(7042));
    }

    private void updateLabel(int position) {
        // position must be a valid index into boList; the handler and slider both supply indices
        // built from the current list.
        int max = boList.get(position).getMax();
        int min = boList.get(position).getMin();
        int avg = boList.get(position).getAverage();
        switch (dateType) {
            case 1:
                tvSelectTime.setText(boList.get(position).getHourAndMinute());
                tvTime.setText(boList.get(0).getDay());
                break;
            case 2:
                tvSelectTime.setText(boList.get(position).getDay() + " " +
                        boList.get(position).getWeek() + " " +
                        getString(R.string.hint_bo_average));
                // The period label spans the first entry's day string to the last entry's.
                tvTime.setText(boList.get(0).getDay() + "-" + boList.get(boList.size() - 1).getDay());
                break;
            case 3:
                tvSelectTime.setText(boList.get(position).getDay() + " " +
                        getString(R.string.hint_bo_average));
                // Month mode shows the first seven characters of the selected entry's day string.
                tvTime.setText(boList.get(position).getDay().substring(0, 7));
                break;
            case 4:
                tvSelectTime.setText(boList.get(position).getDay() + " " +
                        getString(R.string.hint_bo_average));
                tvTime.setText(boList.get(0).getDay() + "-" + boList.get(boList.size() - 1).getDay());
                break;
        }
        // A zero max counts as no reading, so all three values show --.
        if (max != 0) {
            tvLeftResult.setText(min + "-" + max);
            tvRightResult.setText(avg + "");
            tvData.setText(avg + "");
        } else {
            tvLeftResult.setText("--");
            tvRightResult.setText("--");
            tvData.setText("--");
        }
        // Map the average onto the percentage shown in the comparison text
        float result = 0.0f;
        // Integer division drops fractions. avg 65 gives 60 + 5/2 = 62, avg 85 gives 75 + 2 = 77
        // and avg 95 gives 80 + 5 = 85; an average of 110 or more, or a negative one, leaves
        // result at 0.
        if (avg >= 0 && avg < 60){
            result = avg;
        }else if (avg >= 60 && avg < 70){
            result = 60 + (avg - 60) / 2;
        }else if (avg >= 70 && avg < 80){
            result = 65 + (avg - 70) / 2;
        }else if (avg >= 80 && avg < 90){
            result = 75 + (avg - 80) / 2;
        }else if (avg >= 90 && avg < 110){
            result = 80 + (avg - 90);
        }
        stepCompareTitle.setText(String.format(getResources().getString(R.string.hint_compare_to_other_start))
                + String.format(Locale.US, "%.0f", result) + "%"
                + getResources().getString(R.string.hint_compare_to_other_end));
        // Posted after every label refresh, whether from the handler or from a slider move.
        EventBus.getDefault().post(new EventMessage(7047));

    }

    /**
     * Maps an hour value to its label by truncating toward zero, so 13.7 shows 13:00; the table
     * covers 0 through 24.
     */
    class DayXValues extends ValueFormatter {
        public String[] XValues = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00",
                "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00",
                "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            Log.e(TAG, "value=" + value);
            return XValues[(int) value];
        }
    }

    class WeekXValues extends ValueFormatter {

        @Override
        public String getAxisLabel(float value, AxisBase axis) {

            Log.e(TAG, "value=" + value);
            if ((int) value <= 6) {
                // Labels come from the week string of the entry at that index, so they follow
                // whatever boList holds when the chart draws.
                return boList.get((int) value).getWeek();
            } else {
                return "";
            }
        }
    }

    class MonthXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9",
                "10", "11", "12", "13", "14", "15",
                "16", "17", "18", "19", "20", "21", "22", "23",
                "24", "25", "26", "27", "28", "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {

            Log.e(TAG, "value=" + value);
            // Day numbers 1 to 31 for indices 0 to 30; index i shows i + 1.
            return XValues[(int) value];
        }
    }

    class YearXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9",
                "10", "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {

            Log.e(TAG, "value=" + value);
            // The cast truncates toward zero, so values between -1 and 0 still map to index 0 and
            // label 1; only values at or below -1 get a blank label.
            if ((int) value < 0){
                return "";
            }
            return XValues[(int) value];
        }
    }

}
