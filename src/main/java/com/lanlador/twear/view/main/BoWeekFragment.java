/*
 * Shows blood-oxygen statistics for one period as a filled line chart, with a slider that picks
 * one point and fills text views with its min–max range, average and a percentage. Loading is
 * driven by events: selectOperationType moves the period offset and posts 7040, onBackgroundEvent
 * queries IbandDB off the main thread for the current dateType and posts 7044, and
 * onEventMainThread schedules updateHandler. updateHandler then redraws the chart, turns each
 * point into a pixel x for the slider and updates the labels. boList is the state they share,
 * written by the background query and read by the handler, the axis formatters and updateLabel.
 * setupChartView must run before the first redraw, because it fixes the y range that getEveryPoint
 * converts against.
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

public class BoWeekFragment extends BaseEventFragment {

    private static final String TAG = "MainActivity";
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.tv_right_result)
    TextView tvRightResult;
    @BindView(R.id.step_compare_title)
    TextView stepCompareTitle;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.slider_view)
    SliderView sliderView;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;

    /**
     * Offsets from the current period, one per dateType; 0 is the current period, and
     * selectOperationType moves only the one that matches dateType before each reload.
     */
    private int year;
    private int month;
    private int week;
    private int day;

    private int dateType = 2;//1-天，2-周，3-月，4-年
    /**
     * Statistics for the displayed period, replaced as a whole by onBackgroundEvent; chart x
     * indices, slider point indices and updateLabel's index are all positions in this list.
     */
    private List<BoStatisticsBean> boList = new ArrayList<>();

    private int selectColor = Color.parseColor("#FFFF3600");
    private int unSelectColor = Color.parseColor("#FF000000");
    /**
     * Index of the last entry with a non-zero average; updateChartView recomputes it and the
     * slider starts there.
     */
    private int recentPoint = 0;
    /**
     * Pixel y of the chart's y=60 level, which is the left axis minimum; getEveryPoint sets it and
     * the slider uses it as its baseline.
     */
    private float chartBottomLineY;

    /**
     * Redraws on the main thread once data has loaded; message 0 is the only message sent to it,
     * and onDestroyView removes it.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // An empty list means the query has not produced data yet, so the message reposts
            // itself every 100 ms until it has; the steps below index boList and need at least one
            // entry.
            if (boList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }

            // Reset so that, if every average is zero, the slider starts at index 0 and not at an
            // index carried over from an earlier list.
            recentPoint = 0;
            updateChartView(lineChart);
            // Pixel positions come from the axis range that updateChartView has just reset, so
            // this call must follow it.
            float[] points = getEveryPoint(lineChart);
            sliderView.setRange(points, chartBottomLineY, recentPoint);
            updateLabel(recentPoint);

        }
    };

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
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {
        setupChartView(lineChart);
        // Operation 1 sets the offset for dateType back to the current period and posts 7040,
        // which starts the first load.
        selectOperationType(1);

        // Placeholder header before any data arrives; updateLabel overwrites tvTime once the list
        // has loaded.
        tvTime.setText(TimeUtil.getDay(day).replace("-", "."));
    }

    @Override
    protected void initListener() {
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int pointIndex) {
                // Each slider move refreshes only the text views for the chosen index; the chart
                // is not redrawn.
                updateLabel(pointIndex);
            }
        });

        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent from intercepting the gesture, so a drag stays with the slider;
                // returning false still lets the slider handle the event itself.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending or polling redraw, so the handler does not touch the chart and text
        // views after the view is gone.
        updateHandler.removeMessages(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        switch (event.getWhat()) {
            // Posted by onBackgroundEvent after boList is replaced; the redraw is not done here
            // but deferred through the handler by 100 ms.
            case 7044:
                updateHandler.sendEmptyMessageDelayed(0, 100);
                break;

        }
    }

    /**
     * Runs on an EventBus background thread, which keeps the database query off the main thread;
     * synchronized prevents two reloads from running at once.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage event) {
        switch (event.getWhat()) {
            case 7040:
                switch (dateType) {

                    case 1:
                        boList = IbandDB.getInstance().getBloodOxygenByDay(day);
                        break;
                    case 2:
                        boList = IbandDB.getInstance().getBloodOxygenByWeek(week, mContext);
                        Log.e(TAG, "boList size=" + boList.size());
                        break;
                    case 3:
                        boList = IbandDB.getInstance().getBloodOxygenByMonth(month, mContext);
                        Log.e(TAG, "boList size=" + boList.size());
                        break;
                    case 4:
                        boList = IbandDB.getInstance().getBloodOxygenByYear(year, mContext);
                        Log.e(TAG, "boList size=" + boList.size());
                        break;
                }
                // Posted after every 7040, even when dateType matches no case, so each load
                // request ends in a redraw request.
                EventBus.getDefault().post(new EventMessage(7044));

                break;
        }
    }


    /**
     * The left area steps back one period (operation 3) and the right area steps forward one
     * (operation 2); either step triggers a reload through 7040.
     */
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
     * Labels for the month view: x index i shows day number i+1, so index 0 gives "1" and index 30
     * gives "31".
     */
    class MonthXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15",
                "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            Log.e(TAG, "value=" + value);

            return XValues[(int) value];
        }

    }

    /**
     * Labels for the day view, where x is hours since midnight; 13.5 truncates to index 13 and
     * shows "13:00", and the axis maximum 24 shows "24:00".
     */
    class DayXValues extends ValueFormatter {
        public String[] XValues = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00",
                "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00"
                , "22:00", "23:00", "24:00"};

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
            // Only indices 0..6 get a label, which matches the seven points the week axis range
            // shows.
            if ((int) value > 6) {
                return "";
            }
            return boList.get((int) value).getWeek();
        }

    }

    class YearXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            Log.e(TAG, "value=" + value);
            // Negative values from the axis padding (minimum -1.3) get no label; 0..11 map to
            // month numbers 1..12.
            if ((int) value < 0) {
                return "";
            }
            return XValues[(int) value];
        }

    }

    /**
     * Turns each entry's x into a screen pixel x for the slider, using the same x rule as
     * updateChartView so that slider stops line up with the plotted points. Needs a non-empty
     * boList, which updateHandler ensures.
     */
    private float[] getEveryPoint(LineChart lineChart) {
        MPPointD mpPointD = null;
        float[] points = new float[boList.size()];
        if (dateType == 1) {
            for (int i = 0; i < boList.size(); i++) {
                mpPointD = lineChart.getPixelForValues(
                        boList.get(i).getHour() + (boList.get(i).getMinute() / 60f), 60, YAxis.AxisDependency.LEFT);
                points[i] = (float) mpPointD.x;
            }
        } else {
            for (int i = 0; i < boList.size(); i++) {
                // y=60 is the left axis minimum, so each converted y lies on the chart's bottom
                // line.
                mpPointD = lineChart.getPixelForValues(i, 60, YAxis.AxisDependency.LEFT);
                points[i] = (float) mpPointD.x;
            }
        }
        // Taken from the last converted point; every point gives the same y, because all were
        // converted at y=60.
        chartBottomLineY = (float) mpPointD.y;
        return points;
    }

    /**
     * Sets the x range, label count and formatter for dateType, rebuilds a single filled bezier
     * data set from boList's averages, and records recentPoint.
     */
    private void updateChartView(LineChart lineChart) {

        lineChart.clearValues();
        XAxis xAxis = lineChart.getXAxis();
        YAxis leftYAxis = lineChart.getAxisLeft();
        switch (dateType) {
            case 1:
                xAxis.setAxisMinimum(-2.9f);
                xAxis.setAxisMaximum(24);
                xAxis.setLabelCount(9, false);
                xAxis.setValueFormatter(new DayXValues());
                break;
            case 2:
                // Week view: seven points at x 0..6, padded by 0.8 on each side so the end points
                // are not drawn on the edge.
                xAxis.setAxisMinimum(-0.8f);
                xAxis.setAxisMaximum(6.8f);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new WeekXValues());
                break;
            case 3:
                xAxis.setAxisMinimum(-3.5f);
                // The month range ends at the last point, so its length follows the number of days
                // in the list.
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

        List<Entry> entries = new ArrayList<>();
        if (dateType == 1) {
            float pointx;
            for (int i = 0; i < boList.size(); i++) {
                pointx = boList.get(i).getHour() + (boList.get(i).getMinute() / 60f);
                Log.e(TAG, "pointx=" + pointx + "average=" + boList.get(i).getAverage());
                entries.add(new Entry(pointx, boList.get(i).getAverage()));
                // Zero averages are still plotted, but only non-zero ones move recentPoint, so it
                // ends at the last entry with a reading; the same holds for the index-based branch
                // below.
                if (boList.get(i).getAverage() != 0) {
                    recentPoint = i;
                }
            }
        } else {
            for (int i = 0; i < boList.size(); i++) {
                entries.add(new Entry(i, boList.get(i).getAverage()));
                if (boList.get(i).getAverage() != 0) {
                    recentPoint = i;
                }
            }
        }
        LineDataSet lineDataSet = new LineDataSet(entries, "");
        lineDataSet.setColor(Color.parseColor("#FFFF3600"));
        lineDataSet.setLineWidth(1f);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineDataSet.setDrawValues(false);
        lineDataSet.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.gradient_report_bo));
        lineDataSet.setFillAlpha(1);
        lineDataSet.setDrawFilled(true);

        LineData data = new LineData(lineDataSet);
        lineChart.setData(data);
        // Makes the chart recompute its bounds from the new data set before pixel conversion and
        // drawing.
        lineChart.notifyDataSetChanged();
    }

    /**
     * One-time styling: dragging and zooming are off, the legend and right axis are hidden, and
     * the left axis is fixed to 60..110.
     */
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
        Legend mLegend = lineChart.getLegend();
        mLegend.setEnabled(false);

        LineData lineData = new LineData();
        lineChart.setData(lineData);

        // Keeps the current left, top and right offsets but sets the bottom offset to the qb_px_81
        // dimension, which leaves room below the plot.
        lineChart.setViewPortOffsets(lineChart.getViewPortHandler().offsetLeft(), lineChart.getViewPortHandler().offsetTop(), lineChart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));

        YAxis leftYAxis = lineChart.getAxisLeft();
        leftYAxis.setAxisMinimum(60f);
        leftYAxis.setAxisMaximum(110f);
        leftYAxis.enableGridDashedLine(2, 2, 0);
        leftYAxis.setGridLineWidth(1f);
        leftYAxis.setDrawGridLinesBehindData(false);
        leftYAxis.setYOffset(-5f);
        leftYAxis.setXOffset(-3f);
        leftYAxis.setDrawAxisLine(true);
        leftYAxis.setDrawLabels(true);
        leftYAxis.setDrawGridLines(true);
        leftYAxis.setDrawZeroLine(false);
        leftYAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftYAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        leftYAxis.setAxisLineColor(Color.TRANSPARENT);
        leftYAxis.setTextColor(Color.parseColor("#FF808080"));
        leftYAxis.setTextSize(11f);
        leftYAxis.setEnabled(true);
        // Six forced labels over 60..110 fall on 60, 70, 80, 90, 100 and 110.
        leftYAxis.setLabelCount(6,true);

        YAxis mRightAxis = lineChart.getAxisRight();
        mRightAxis.setEnabled(false);

        XAxis xL = lineChart.getXAxis();
        xL.setEnabled(true);
        xL.setDrawAxisLine(false);
        xL.setTextColor(Color.parseColor("#FF808080"));
        xL.setTextSize(11f);
        xL.setAxisLineWidth(1f);
        xL.enableGridDashedLine(2, 2, 0);
        xL.setGridLineWidth(1f);
        xL.setDrawGridLines(false);
        xL.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    private void selectOperationType(int operation) {
        //1，就是回到当前日期， 2，就是加一天  3,就是减一天
        switch (dateType) {

            case 1:
                if (operation == 1) {
                    day = 0;
                } else if (operation == 2) {
                    day++;
                } else if (operation == 3) {
                    day--;
                }
                break;
            case 2:
                if (operation == 1) {
                    week = 0;
                } else if (operation == 2) {
                    week++;
                } else if (operation == 3) {
                    week--;
                }
                break;
            case 3:
                if (operation == 1) {
                    month = 0;
                } else if (operation == 2) {
                    month++;
                } else if (operation == 3) {
                    month--;
                }
                break;
            case 4:
                if (operation == 1) {
                    year = 0;
                } else if (operation == 2) {
                    year++;
                } else if (operation == 3) {
                    year--;
                }
                break;
        }
        EventBus.getDefault().post(new EventMessage(7040));

    }

    /**
     * Fills the header and result views for one point of boList; selectPointIndex must be within
     * the list.
     */
    private void updateLabel(int selectPointIndex) {
        // The max, min and average of the selected point; below, a max of 0 is treated as no
        // reading.
        int left = boList.get(selectPointIndex).getMax();
        int starDate = boList.get(selectPointIndex).getMin();
        int right = boList.get(selectPointIndex).getAverage();
        switch (dateType) {

            case 1:
                tvSelectTime.setText(boList.get(selectPointIndex).getHourAndMinute() );
                tvTime.setText(boList.get(0).getDay());
                break;
            case 2:
                tvSelectTime.setText(boList.get(selectPointIndex).getDay() + " " + boList.get(selectPointIndex).getWeek() + " " + getString(R.string.hint_bo_average));
                // The week header spans the first and last day in the list.
                tvTime.setText(boList.get(0).getDay() + "-" + boList.get(boList.size() - 1).getDay());
                break;
            case 3:
                tvSelectTime.setText(boList.get(selectPointIndex).getDay() + " " + getString(R.string.hint_bo_average));
                // The month header is the first seven characters of the selected point's day text.
                tvTime.setText(boList.get(selectPointIndex).getDay().substring(0, 7));
                break;
            case 4:
                tvSelectTime.setText(boList.get(selectPointIndex).getDay() + " " + getString(R.string.hint_bo_average));
                tvTime.setText(boList.get(0).getDay() + "-" + boList.get(boList.size() - 1).getDay());
                break;
        }
        // Example: min 95, max 98 and average 97 give "95-98" and "97"; a max of zero shows "--"
        // in all three views.
        if (left != 0) {
            tvLeftResult.setText(starDate + "-" + left);
            tvRightResult.setText(right + "");
            tvData.setText(right + "");
        }else {
            tvLeftResult.setText("--");
            tvRightResult.setText("--");
            tvData.setText("--");
        }
        // Map the average onto a percentage; values outside 0..109 give 0
        float percent=0;
        if (right >= 0 && right < 60) {
            percent = right;
        }
        else if (right >= 60 && right < 70) {
                // Integer division halves each step below 90, so 65 → 60 + 5/2 = 62, 75 → 67 and
                // 85 → 77.
                percent = 60 + ((right - 60) / 2);
            }
         else if (right >= 70 && right < 80) {
            percent = 65 + ((right - 70) / 2);

        } else if (right >= 80 && right < 90) {
            percent = 75 + ((right - 80) / 2);

        } else if (right >= 90 && right < 110) {
            // From 90 upward the mapping rises one for one, so 90 → 80, 95 → 85 and 109 → 99.
            percent = 80 + (right - 90);

        }
        // Start text, then the percent rounded to no decimals in US format (85.0 becomes "85"),
        // then a percent sign and the end text.
        stepCompareTitle.setText(String.format(getResources().getString(R.string.hint_compare_to_other_start)) + String.format(Locale.US, "%.0f", percent) + "%" + getResources().getString(R.string.hint_compare_to_other_end));
    }

}
