/*
 * Shows blood-oxygen statistics for one period as a line chart, with a slider that picks a point
 * and fills in that point's range, average and a comparison figure. Tapping the left or right
 * control shifts the period offset, bumps a load generation and posts event 7039. The ASYNC
 * subscriber then queries IbandDB for that period, stores the result in boList only if no newer
 * request has started, and posts 7043. The main-thread subscriber schedules updateHandler, which
 * rebuilds the chart, maps each record to a pixel x for the slider and selects the last non-zero
 * reading. boList is shared between the background loader and the UI code, and loadLock guards the
 * swap of boList together with the generation counter.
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

public class BoDayFragment extends BaseEventFragment {
    private static final String TAG = "MainActivity";

    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.slider_view)
    SliderView sliderView;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.step_compare_title)
    TextView stepCompareTitle;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.tv_right_result)
    TextView tvRightResult;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.tv_time)
    TextView tvTime;
    // 1 = day, 2 = week, 3 = month, 4 = year
    private int dateType = 1;
    private List<BoStatisticsBean> boList = new ArrayList<>();
    /**
     * Pixel y of the value 60 (the y-axis minimum), set by getEveryPoint and passed to the slider
     * as the baseline its points sit on.
     */
    private float chartBottomLineY;
    private int selectColor = Color.parseColor("#FFFF3600");
    private int unSelectColor = Color.parseColor("#FF000000");
    /**
     * Period offsets relative to the current one: 0 is the current day, week, month or year, and
     * each previous or next tap moves the offset by one. These values are passed directly to
     * TimeUtil and the IbandDB queries.
     */
    private int day;
    private int week;
    private int month;
    private int year;
    /**
     * Index in boList of the last record whose average is non-zero; the slider starts on this
     * index after a redraw.
     */
    private int recentPoint = 0;
    /**
     * Counts reload requests so only the latest background load updates boList.
     */
    private int loadGeneration = 0;
    /**
     * Guards loadGeneration and the assignment of boList, so that the check for a newer request
     * and the swap of the list happen as one step.
     */
    private final Object loadLock = new Object();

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
        // ButterKnife must bind before any @BindView field is used; initVariables and initListener
        // both depend on these views.
        root = inflater.inflate(R.layout.fragment_bo_day, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {
        // The chart is configured before the first load is requested, so the redraw that follows
        // finds the axes already set up.
        setupChartView(lineChart);
        // Resets the offset of the current period to 0 and starts the first background load.
        selectOperationType(1);
        // For example, a date returned with dashes is shown with dots instead; updateLabel later
        // overwrites this text with the loaded data.
        tvTime.setText(TimeUtil.getDay(day).replace("-", "."));
    }

    @Override
    protected void initListener() {
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int position) {
                updateLabel(position);
            }
        });
        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                sliderView.getParent().requestDisallowInterceptTouchEvent(true); //禁止scrollview拦截点击事件
                return false;//子控件自己处理点击事件
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a redraw that is still pending, so updateHandler does not run against the views
        // after they are destroyed.
        updateHandler.removeMessages(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        if (event.getWhat() == 7043) {
            // The redraw is posted to the main looper with a 100 ms delay rather than run inline;
            // a later 7043 adds another message, and each message redraws from the boList current
            // at that moment.
            updateHandler.sendEmptyMessageDelayed(0, 100);
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onBackgroundEvent(EventMessage event) {
        if (event.getWhat() == 7039) {
            int generation;
            synchronized (loadLock) {
                // Snapshot of the generation at the start of the load; it is compared again after
                // the query to detect a newer request.
                generation = loadGeneration;
            }
            // Starts from the current list, so a dateType that matches no case reassigns the same
            // list without querying.
            List<BoStatisticsBean> list = boList;
            switch (dateType) {
                case 1:
                    list = IbandDB.getInstance().getBloodOxygenByDay(day);
                    break;
                case 2:
                    list = IbandDB.getInstance().getBloodOxygenByWeek(week, mContext);
                    Log.e(TAG, "boList size=" + list.size());
                    break;
                case 3:
                    list = IbandDB.getInstance().getBloodOxygenByMonth(month, mContext);
                    Log.e(TAG, "boList size=" + list.size());
                    break;
                case 4:
                    list = IbandDB.getInstance().getBloodOxygenByYear(year, mContext);
                    Log.e(TAG, "boList size=" + list.size());
                    break;
            }
            synchronized (loadLock) {
                // A newer selectOperationType call has bumped the counter during the query, so
                // this result is stale and is discarded without a redraw being posted.
                if (generation != loadGeneration) {
                    return;
                }
                boList = list;
            }
            // Posted only after boList holds the new list, so the main-thread handler reads this
            // period's data.
            EventBus.getDefault().post(new EventMessage(7043));
        }
    }

    @OnClick({R.id.rl_left, R.id.rl_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                // The left control steps back one period and the right control steps forward one,
                // through the same reload path.
                selectOperationType(3);
                break;
            case R.id.rl_right:
                selectOperationType(2);
                break;
        }
    }

    /**
     * Redraws after the background load fills boList; an empty result clears the chart and
     * the shown values.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // An empty result clears the chart and exits early. The code below it needs at least
            // one record, because getEveryPoint reads the last computed point and updateLabel
            // indexes the list.
            if (boList.size() == 0) {
                lineChart.clearValues();
                tvSelectTime.setText("");
                tvLeftResult.setText("--");
                tvRightResult.setText("--");
                tvData.setText("--");
                return;
            }
            // Reset before updateChartView recomputes it, so an index from a longer, earlier list
            // cannot point past the end of the new one; if every average is 0, the slider starts
            // at 0.
            recentPoint = 0;
            updateChartView(lineChart);
            float[] values = getEveryPoint(lineChart);
            // The slider receives one pixel x per record, the baseline y and the starting index,
            // so slider index i always refers to boList.get(i).
            sliderView.setRange(values, chartBottomLineY, recentPoint);
            updateLabel(recentPoint);
        }
    };


    /**
     * 获取每一个点坐标数组
     */
    private float[] getEveryPoint(LineChart chart) {
        // Each position is computed with y fixed at 60, so all points land on the chart's bottom
        // line. The y of the last point computed becomes chartBottomLineY, which requires a
        // non-empty list.
        float[] position = new float[boList.size()];
        MPPointD pointPosition = null;
        if (dateType == 1) {
            for (int i = 0; i < boList.size(); i++) {
                // In day mode, x is the time of day in hours, matching the entries in
                // updateChartView; for example, 13:30 gives 13 + 30/60 = 13.5.
                pointPosition = chart.getPixelForValues((float) boList.get(i).getHour() +
                        (boList.get(i).getMinute() / 60.0f), 60.0f, YAxis.AxisDependency.LEFT);
                position[i] = (float) pointPosition.x;
            }
        } else {
            for (int i = 0; i < boList.size(); i++) {
                // In the other modes, x is the record's index, so the points are evenly spaced.
                pointPosition = chart.getPixelForValues((float) i, 60.0f, YAxis.AxisDependency.LEFT);
                position[i] = (float) pointPosition.x;
            }
        }
        chartBottomLineY = (float) pointPosition.y;
        return position;
    }

    /**
     * 更新折线图
     */
    private void updateChartView(LineChart chart) {
        chart.clearValues();
        XAxis xAxis = chart.getXAxis();
        chart.getAxisLeft();
        switch (dateType) {
            case 1:
                // The x range in day mode runs from -2.9 to 24 hours, leaving space left of
                // midnight for the y labels drawn inside the chart. Nine labels spread across this
                // range.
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
                // In month mode, the right edge of the axis is the last index, so the axis follows
                // the number of records the month returns.
                xAxis.setAxisMaximum((float) (boList.size() - 1));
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
        float point_x;
        if (dateType == 1) {
            for (int i = 0; i < boList.size(); i++) {
                // The cast to float happens before dividing by 60, so minutes keep their fraction;
                // for example, minute 45 gives 0.75.
                point_x = (float) boList.get(i).getHour() + (float) boList.get(i).getMinute() / 60;
                Log.e(TAG, "pointx=" + point_x + "average=" + boList.get(i).getAverage());
                values.add(new Entry(point_x, boList.get(i).getAverage()));
                // recentPoint ends up as the last index with a non-zero average. For example,
                // averages [0, 95, 0] give 1.
                if (boList.get(i).getAverage() != 0) {
                    recentPoint = i;
                }
            }
        } else {
            for (int i = 0; i < boList.size(); i++) {
                values.add(new Entry(i, boList.get(i).getAverage()));
                if (boList.get(i).getAverage() != 0) {
                    recentPoint = i;
                }
            }
        }

        LineDataSet set1;
        set1 = new LineDataSet(values, "");
        set1.setColor(Color.parseColor("#FFFF3600"));
        set1.setLineWidth(1f);
        set1.setDrawCircles(false);
        // The line is smoothed as a horizontal Bezier and filled with a gradient drawable, with no
        // circles and no value labels on the points.
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setDrawValues(false);
        set1.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.gradient_report_bo));
        set1.setFillAlpha(1);
        set1.setDrawFilled(true);
        LineData data = new LineData(set1);
        chart.setData(data);
        // Tells the chart its data changed, after the new data set has been set.
        chart.notifyDataSetChanged();
    }

    /**
     * 设置折线图
     */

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
        chart.getLegend().setEnabled(false);
        LineData mData = new LineData();
        // An empty LineData is set so the chart has a data object before the first load arrives.
        chart.setData(mData);
        // Only the bottom offset is replaced, with a dimension resource that reserves space under
        // the plot for the x labels; the library's left, top and right offsets are kept.
        chart.setViewPortOffsets(chart.getViewPortHandler().offsetLeft(), chart.getViewPortHandler().offsetTop(), chart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));
        YAxis yAxis = chart.getAxisLeft();
        // A fixed range of 60 to 110 with six forced labels puts the grid at 60, 70, 80, 90, 100
        // and 110. Readings below 60 fall under the visible area.
        yAxis.setAxisMinimum(60f);
        yAxis.setAxisMaximum(110f);
        yAxis.enableGridDashedLine(2f, 2f, 0f);
        yAxis.setGridLineWidth(1f);
        yAxis.setDrawGridLinesBehindData(false);
        yAxis.setYOffset(-5.0f);
        yAxis.setXOffset(-3.0f);
        yAxis.setDrawAxisLine(true);
        yAxis.setDrawLabels(true);
        yAxis.setDrawGridLines(true);
        yAxis.setDrawZeroLine(false);
        yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        yAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        yAxis.setAxisLineColor(Color.TRANSPARENT);
        yAxis.setTextColor(Color.parseColor("#FF808080"));
        yAxis.setTextSize(11f);
        yAxis.setEnabled(true);
        yAxis.setLabelCount(6, true);
        YAxis yRightAxis = chart.getAxisRight();
        yRightAxis.setEnabled(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);
        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(2f, 2f, 0f);
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }


    // dateOperation: 1 = reset to current, 2 = next, 3 = previous
    private void selectOperationType(int dateOperation) {
        // Only the offset field of the current dateType changes; a dateOperation outside 1 to 3
        // leaves it unchanged but still triggers a reload.
        switch (dateType) {
            case 1:
                if (dateOperation == 1) {
                    day = 0;
                } else if (dateOperation == 2) {
                    day = day + 1;
                } else if (dateOperation == 3) {
                    day = day - 1;
                }
                break;
            case 2:
                if (dateOperation == 1) {
                    week = 0;
                } else if (dateOperation == 2) {
                    week = week + 1;
                } else if (dateOperation == 3) {
                    week = week - 1;
                }

                break;
            case 3:
                if (dateOperation == 1) {
                    month = 0;
                } else if (dateOperation == 2) {
                    month = month + 1;
                } else if (dateOperation == 3) {
                    month = month - 1;
                }
                break;
            case 4:
                if (dateOperation == 1) {
                    year = 0;
                } else if (dateOperation == 2) {
                    year++;
                } else if (dateOperation == 3) {
                    year--;
                }
                break;

        }
        synchronized (loadLock) {
            // Incrementing the counter under the lock makes any load already running discard its
            // result when it finishes.
            loadGeneration++;
        }
        EventBus.getDefault().post(new EventMessage(7039));
    }


    class DayXValues extends ValueFormatter {
        public String[] XValues = new String[]{"00:00", "01:00", "02:00", "03:00", "04:00", "05:00",
                "06:00", "07:00",
                "08:00", "09:00", "10:00", "11:00", "12:00", "13:00",
                "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            Log.e(TAG, "value=" + value);
            // The label is found by truncating the axis value to an index into 25 hour labels; for
            // example, 6.0 gives "06:00".
            return XValues[(int) value];
        }
    }

    class WeekXValues extends ValueFormatter {
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            Log.e(TAG, "value=" + value);
            int index = (int) value;
            // Indexes above 6 get an empty label; the others use the week name of that record in
            // boList.
            if (index > 6) {
                return "";
            } else {
                return boList.get(index).getWeek();
            }
        }
    }

    class MonthXValues extends ValueFormatter {
        public String[] XValues = new String[]{"1", "2", "3", "4", "5", "6"
                , "7", "8", "9", "10", "11", "12", "13", "14",
                "15", "16", "17", "18", "19", "20", "21", "22",
                "23", "24", "25", "26", "27", "28",
                "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            Log.e(TAG, "value=" + value);
            // The axis value truncated to an int selects a day-of-month label; for example, 9.0
            // gives "10".
            return XValues[(int) value];
        }
    }

    class YearXValues extends ValueFormatter {
        public String[] XValues = new String[]{"1", "2", "3", "4"
                , "5", "6", "7", "8", "9", "10", "11", "12",};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            Log.e(TAG, "value=" + value);
            int index = (int) value;
            // Negative axis values, which fall in the left margin set by the -1.3 minimum, get an
            // empty label; 0 to 11 map to months 1 to 12.
            if (index < 0) {
                return "";
            } else {
                return XValues[index];
            }
        }
    }

    /**
     * 更新选中日 周 月 pointIndex在chart的索引
     */
    private void updateLabel(int pointIndex) {
        // pointIndex must be a valid index into boList; the slider passes its own index, which
        // matches boList positions because setRange received one position per record.
        int max = boList.get(pointIndex).getMax();
        int min = boList.get(pointIndex).getMin();
        int average = boList.get(pointIndex).getAverage();
        switch (dateType) {
            case 1:
                tvSelectTime.setText(boList.get(pointIndex).getHourAndMinute());
                tvTime.setText(boList.get(0).getDay());
                break;
            case 2:
                tvSelectTime.setText(boList.get(pointIndex).getDay() + " " + boList.get(pointIndex).getWeek() + " " + getString(R.string.hint_bo_average));
                tvTime.setText(boList.get(0).getDay() + "-" + boList.get(boList.size() - 1).getDay());
                break;
            case 3:
                tvSelectTime.setText(boList.get(pointIndex).getDay() + " " + getString(R.string.hint_bo_average));
                // The header shows only the first seven characters of the selected record's day
                // string.
                tvTime.setText(boList.get(pointIndex).getDay().substring(0, 7));
                break;
            case 4:
                tvSelectTime.setText(boList.get(pointIndex).getDay() + " " + getString(R.string.hint_bo_average));
                tvTime.setText(boList.get(0).getDay() + "-" + boList.get(boList.size() - 1).getDay());
                break;
            default:
                break;
        }
        // A max of 0 is treated as "no reading" for that point, so all three values show "--".
        if (max != 0) {
            tvLeftResult.setText(min + "-" + max);
            tvRightResult.setText("" + average);
            tvData.setText("" + average);
        } else {
            tvLeftResult.setText("--");
            tvRightResult.setText("--");
            tvData.setText("--");
        }
        // Maps the average to the figure shown in the comparison text, in bands: 60–69 maps to
        // 60–64, 70–79 to 65–69, 80–89 to 75–79, and 90–109 to 80–99. The division is integer
        // division, so 85 gives 75 + 5/2 = 77 and 95 gives 80 + 5 = 85. Values below 0 or at 110
        // and above give 0.
        float otherPoint = 0;
        if (average < 0) {
            otherPoint = 0;
        } else if (average < 60) {
            otherPoint = average;
        } else if (average < 70) {
            otherPoint = 60 + (average - 60) / 2;
        } else if (average < 80) {
            otherPoint = 65 + (average - 70) / 2;
        } else if (average < 90) {
            otherPoint = 75 + (average - 80) / 2;
        } else if (average < 110) {
            otherPoint = 80 + (average - 90);
        } else {
            otherPoint = 0;
        }
        // The figure is formatted with Locale.US and no decimals, then placed between the start
        // and end strings with a percent sign.
        stepCompareTitle.setText(String.format(getResources().getString(R.string.hint_compare_to_other_start)) + String.format(Locale.US, "%.0f", otherPoint) + "%" + getResources().getString(R.string.hint_compare_to_other_end));
    }
}
