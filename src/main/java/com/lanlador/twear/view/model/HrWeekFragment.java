/*
 * Shows heart-rate statistics for one period on a line chart, with a slider that picks a point and
 * labels showing that point's time, minimum, maximum and average. dateType chooses the period kind
 * and an offset field chooses the period, moved by the arrow layouts. A change posts event 7040,
 * whose async handler reloads boList from IbandDB and posts 7044; the main-thread handler then
 * schedules updateHandler, which redraws the chart, maps each point to a pixel x for the slider
 * and refreshes the labels. Events 8580 and 8730 reload the week on the main thread.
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
import com.lanlador.twear.view.main.HrActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HrWeekFragment extends BaseEventFragment {

    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.slider_view)
    SliderView sliderView;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.step_compare_title)
    TextView stepCompareTitle;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.tv_right_result)
    TextView tvRightResult;
    @BindView(R.id.tv_left_result2)
    TextView tvLeftResult2;
    @BindView(R.id.tv_right_result2)
    TextView tvRightResult2;
    @BindView(R.id.ll_first_hr)
    LinearLayout llSelectChart;

    private static final String TAG = "MainActivity";
    private int dateType = 2;// 1-日 2-周 3-月 4-年
    /**
     * Offsets from the current day, week, month and year; 0 is the current period, each arrow
     * click moves the one matching dateType by one, and the value goes straight into the IbandDB
     * query.
     */
    private int day;
    private int week;
    private int month;
    private int year;
    /**
     * Replaced as a whole, never edited, by the async loader and by the 8580 and 8730 paths; while
     * it is empty updateHandler keeps waiting and retrying.
     */
    private List<BoStatisticsBean> boList = new ArrayList<>();
    private int selectColor = Color.parseColor("#FFFF3600");
    private int unSelectColor = Color.parseColor("#FF000000");
    /**
     * Index of the last point whose average is non-zero, found while the chart is rebuilt; the
     * slider starts there so it lands on the latest reading rather than a trailing gap.
     */
    private int recentPoint = 0;

    // 图表底部Y坐标
    private float chartBottomLineY;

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
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending or retrying redraw so the handler does not touch the chart after the
        // view is gone; the log shows whether one was queued.
        Log.i("hrtest","week onDestroyView updateHandler.hasMessages(0)+"+updateHandler.hasMessages(0));
        updateHandler.removeMessages(0);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // Uses the fragment_hr_day layout and binds every @BindView field and the @OnClick method
        // to it.
        root = inflater.inflate(R.layout.fragment_hr_day, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    public LinearLayout getChartLayout() {
        return llSelectChart;
    }

    @Override
    protected void initVariables() {
        setupChartView(lineChart);
        // Resets the offset for dateType to 0, which posts 7040 and starts the first load; the
        // chart is set up first because the redraw reads its axes.
        selectOperationType(1);
        // Shows the date TimeUtil gives for the day offset, with dashes turned into dots, until
        // updateLabel replaces it.
        tvTime.setText(TimeUtil.getDay(day).replace("-", "."));
    }

    @Override
    protected void initListener() {
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int index) {
                // Each slider move refreshes the labels for the point under it.
                updateLabel(index);
            }
        });
        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Asks the parent not to intercept this gesture so a scrolling container does not
                // take the drag; returning false leaves the event to the slider itself.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {
        // 7044 means boList is new; the redraw is queued 100 ms later, and since each call adds a
        // message, several 7044 events queue several redraws.
        if (message.getWhat() == 7044) {
            updateHandler.sendEmptyMessageDelayed(0, 100);
        } else if (message.getWhat() == 8580) {
                HrActivity hrActivity = (HrActivity) getActivity();
                if (hrActivity != null && isAdded()) {// 防止获取null
                    // Waits for a running background load, so its older week cannot land last.
                    synchronized (this) {
                        week = TimeUtil.getWeekDifference(hrActivity.getCurrentDate());
                    }
                    // Loads on the main thread, unlike the 7040 path, then reuses the 7044 redraw.
                    boList = IbandDB.getInstance().getHeartRateByWeek(week, mContext);
                    EventBus.getDefault().post(new EventMessage(7044));
                }
        } else if (message.getWhat() == 8730){
            // Reloads the current week offset without changing it.
            boList = IbandDB.getInstance().getHeartRateByWeek(week, mContext);
            EventBus.getDefault().post(new EventMessage(7044));
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage msg) {
        if (msg.getWhat() == 7040) {
            // Only the query for the current dateType runs; any other value leaves boList as it
            // was but still posts 7044.
            switch (dateType) {
                case 1:
                    boList = IbandDB.getInstance().getHeartRateByDay(day);
                    break;
                case 2:
                    boList = IbandDB.getInstance().getHeartRateByWeek(week, mContext);
                    break;
                case 3:
                    boList = IbandDB.getInstance().getHeartRateByMonth(month, mContext);
                    break;
                case 4:
                    boList = IbandDB.getInstance().getHeartRateByYear(year, mContext);
                    break;
            }
            EventBus.getDefault().post(new EventMessage(7044));
        }
    }

    /**
     * Bound to the main looper, so the chart and view calls run on the UI thread whichever thread
     * sends the message.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // With no data yet it polls again every 100 ms until a load fills boList;
            // onDestroyView stops this.
            if (boList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            // Reset before updateChartView sets it, so a list whose averages are all zero leaves
            // the slider at index 0.
            recentPoint = 0;
            updateChartView(lineChart);
            float[] ePoint = getEveryPoint(lineChart);
            // The slider gets one x per point, the chart's bottom y and its start index;
            // getEveryPoint runs after updateChartView so the pixels reflect the new axes.
            sliderView.setRange(ePoint, chartBottomLineY, recentPoint);
            updateLabel(recentPoint);
        }
    };

    @OnClick({R.id.rl_left, R.id.rl_right})
    public void onViewClicked(View view) {
        // Left steps the offset back (clickType 3) and right steps it forward (clickType 2).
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
     * Converts each point's x value at y = 60, the left axis minimum, to pixels, so x follows the
     * line and y is the chart's bottom edge; a day reading at 13:30 maps x = 13.5. Needs a
     * non-empty boList, which updateHandler checks before calling.
     */
    private float[] getEveryPoint(LineChart mChart) {
        float[] rulingPoint = new float[boList.size()];
        MPPointD mpPointD = null;
        if (dateType == 1) {
            for (int i = 0; i < boList.size(); i++) {
                float hour = boList.get(i).getHour() + boList.get(i).getMinute() / 60f;
                mpPointD = mChart.getPixelForValues(
                        hour,
                        60,
                        YAxis.AxisDependency.LEFT
                );
                rulingPoint[i] = (float) mpPointD.x;

            }
        } else {
            for (int i = 0; i < boList.size(); i++) {
                mpPointD = mChart.getPixelForValues(
                        i,
                        60,
                        YAxis.AxisDependency.LEFT
                );
                rulingPoint[i] = (float) mpPointD.x;
            }
        }
        // All conversions share y = 60, so the last one gives the bottom line's pixel y.
        chartBottomLineY = (float) mpPointD.y;

        return rulingPoint;
    }

    private void updateChartView(LineChart mChart) {
        // Clears the old entries and sets the x range and label formatter for the current dateType
        // before the new points are added.
        mChart.clearValues();
        XAxis xAxis = mChart.getXAxis();
        mChart.getAxisLeft();
        switch (dateType) {
            // 日X轴
            case 1:
                xAxis.setAxisMinimum(-2.9f);
                xAxis.setAxisMaximum(24f);
                xAxis.setLabelCount(9, false);
                xAxis.setValueFormatter(new DayXValues());
                break;

            // 周X轴
            case 2:
                // Week points sit at x 0 to 6, with 0.8 of margin on each side.
                xAxis.setAxisMinimum(-0.8f);
                xAxis.setAxisMaximum(6.8f);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new WeekXValues());
                break;

            // 月X轴
            case 3:
                xAxis.setAxisMinimum(-3.5f);
                // The month range ends at the last index, so it grows with the number of days
                // loaded.
                xAxis.setAxisMaximum(boList.size() - 1);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new MonthXValues());
                break;

            // 年X轴
            case 4:
                xAxis.setAxisMinimum(-1.3f);
                xAxis.setAxisMaximum(11.8f);
                xAxis.setLabelCount(12, false);
                xAxis.setValueFormatter(new YearXValues());
                break;
        }
        List<Entry> values = new ArrayList<>();
        if (dateType == 1) {
            for (int i = 0; i < boList.size(); i++) {
                // Ends on the last index with a non-zero average; zero-average entries are still
                // added, as y = 0.
                if (boList.get(i).getAverage() != 0)
                    recentPoint = i;
                // Day points are placed by time of day: hour 7, minute 15 gives x = 7.25.
                float curValue = boList.get(i).getHour() + boList.get(i).getMinute() / 60f;
                values.add(new Entry(curValue, boList.get(i).getAverage()));
            }
        } else {
            for (int i = 0; i < boList.size(); i++) {
                if (boList.get(i).getAverage() != 0)
                    recentPoint = i;
                values.add(new Entry(i, boList.get(i).getAverage()));
            }
        }
        LineDataSet set = new LineDataSet(values, "");
        set.setColor(Color.parseColor("#FFD90009"));
        set.setLineWidth(1f);
        set.setDrawCircles(false);
        // Curved line with no dots or value text, filled with the gradient drawable beneath it.
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set.setDrawValues(false);
        set.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.gradient_report_hr));
        set.setFillAlpha(1);
        set.setDrawFilled(true);
        mChart.setData(new LineData(set));
        mChart.notifyDataSetChanged();
    }


    private void setupChartView(LineChart mChart) {
        mChart.getDescription().setEnabled(false);
        mChart.setNoDataText("");
        // enable touch gestures
        mChart.setTouchEnabled(true);
        // enable marker
        mChart.setDrawMarkers(true);
        mChart.setDrawBorders(true);
        // disable scaling and dragging
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setScaleYEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBorders(false);
        mChart.setPinchZoom(false);
        mChart.getLegend().setEnabled(false);
        // set an empty LineData object
        mChart.setData(new LineData());
        //设置chart内部的偏移量，（float left, float top, float right, float bottom）
        mChart.setViewPortOffsets(
                mChart.getViewPortHandler().offsetLeft(),
                mChart.getViewPortHandler().offsetTop(),
                mChart.getViewPortHandler().offsetRight(),
                getResources().getDimension(R.dimen.qb_px_81)
        );

        YAxis leftAxis = mChart.getAxisLeft();            //图表左边的y轴
        // A fixed range of 60 to 130 with 6 forced labels gives ticks every (130 - 60) / 5 = 14:
        // 60, 74, 88, 102, 116, 130.
        leftAxis.setAxisMinimum(60f);
        leftAxis.setAxisMaximum(130f);
        leftAxis.enableGridDashedLine(2f, 2f, 0f); //网格虚线
        leftAxis.setGridLineWidth(1f);
        leftAxis.setDrawGridLinesBehindData(false);
        leftAxis.setYOffset(-5f);
        leftAxis.setXOffset(-3f);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(false);
        // Labels sit inside the chart and the axis line is transparent, so only the dashed grid
        // marks the range.
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        leftAxis.setTextSize(11f);
        leftAxis.setEnabled(true);
        leftAxis.setLabelCount(6, true);

        //图表右边的y轴
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

        //图表底部x轴
        XAxis xAxis = mChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);
        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(2f, 2f, 0f);
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);
        // Grid lines are off for x; only the labels along the bottom are drawn.
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * clickType 1 resets the offset of the current dateType to 0, 2 adds one and 3 subtracts one;
     * any other value changes nothing. Every call, even with no change, posts 7040 to reload.
     */
    private void selectOperationType(int clickType) {
        switch (dateType) {
            case 1:
                if (clickType == 1) {
                    day = 0;
                } else if (clickType == 2) {
                    // 增加天
                    day++;
                } else if (clickType == 3) {
                    // 减少天
                    day--;
                }
                break;
            case 2:
                if (clickType == 1) {
                    week = 0;
                } else if (clickType == 2) {
                    week++;
                } else if (clickType == 3) {
                    week--;
                }
                break;
            case 3:
                if (clickType == 1) {
                    month = 0;
                } else if (clickType == 2) {
                    month++;
                } else if (clickType == 3) {
                    month--;
                }
                break;
            case 4:
                if (clickType == 1) {
                    year = 0;
                } else if (clickType == 2) {
                    year++;
                } else if (clickType == 3) {
                    year--;
                }
                break;
        }

        EventBus.getDefault().post(new EventMessage(7040));
    }

    private void updateLabel(int curPos) {
        // curPos must be a valid boList index; max, min and average all come from that one point.
        int max = boList.get(curPos).getMax();
        int min = boList.get(curPos).getMin();
        int average = boList.get(curPos).getAverage();
        switch (dateType) {
            case 1:
                tvSelectTime.setText(boList.get(curPos).getHourAndMinute());
                tvTime.setText(boList.get(0).getDay());
                break;
            case 2:
                // Week mode shows the point's day and weekday, and the header spans the first to
                // the last day in the list.
                tvSelectTime.setText(boList.get(curPos).getDay() + " " + boList.get(curPos).getWeek() + " " + getString(R.string.hint_hr_avg));
                tvTime.setText(boList.get(0).getDay() + "-" + boList.get(boList.size() - 1).getDay());
                break;

            case 3:
                tvSelectTime.setText(boList.get(curPos).getDay() + " " + getString(R.string.hint_hr_avg));
                // Month mode keeps only the first seven characters of the point's day for the
                // header.
                tvTime.setText(boList.get(curPos).getDay().substring(0, 7));
                break;

            case 4:
                tvSelectTime.setText(boList.get(curPos).getDay()+ " " + getString(R.string.hint_hr_avg));
                tvTime.setText(boList.get(0).getDay() + "-" + boList.get(boList.size() - 1).getDay());
                break;
        }
        // A zero max is treated as no reading, so every value shows as --.
        if (max != 0){
            tvLeftResult.setText(min + "-" + max);
            tvRightResult.setText("" + average);
            tvLeftResult2.setText("" + max);
            tvRightResult2.setText("" + min);
            tvData.setText("" + average);
        } else {
            tvLeftResult.setText("--");
            tvRightResult.setText("--");
            tvLeftResult2.setText("--");
            tvRightResult2.setText("--");
            tvData.setText("--");
        }

        // Maps the average to the percentage in the comparison text using integer halves: 75 gives
        // 65 + (5 / 2) = 67, 95 gives 85, and 110 or more, or a negative value, leaves 0.
        float compare = 0.0f;
        if (average < 60 && average >= 0) {// < 60
            compare = average;
        } else if (average >= 60 && average < 70) {// 60 70
            compare = 60 + ((average - 60) / 2);
        } else if (average >= 70 && average < 80) {// 70 80
            compare = 65 + ((average - 70) / 2);
        } else if (average >= 80 && average < 90) {// 80 90
            compare = 75 + ((average - 80) / 2);
        } else if (average >= 90 && average < 110) {// 90 110
            compare = average - 10;
        }
        // The number is formatted with no decimals in Locale.US and placed between the start and
        // end strings with a percent sign.
        stepCompareTitle.setText(String.format(getResources().getString(R.string.hint_compare_to_other_start)) + String.format(Locale.US, "%.0f", compare) + "%" + getResources().getString(R.string.hint_compare_to_other_end));
    }

    /**
     * Labels week points with the weekday of that boList entry; the cast truncates toward zero, so
     * -0.8 reads index 0, and anything past 6 is blank.
     */
    class WeekXValues extends ValueFormatter {
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int x = (int) value;
            if (x > 6) {
                return "";
            } else {
                return boList.get(x).getWeek();
            }
        }
    }

    class MonthXValues extends ValueFormatter {
        /**
         * 31 labels for days 1 to 31; "20" + "" is a single element, so index x gives day x + 1.
         */
        public String[] XValues = {
                "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20" +
                "", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int x = (int) value;
            return XValues[x];
        }
    }

    class YearXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int x = (int) value;
            // Negative positions from the -1.3 axis start get no label; index x gives month x + 1.
            if (x < 0) {
                return "";
            }
            return XValues[x];
        }
    }

    class DayXValues extends ValueFormatter {
        /**
         * 25 hour labels, so every integer from 0 up to the axis maximum of 24 has one.
         */
        public String[] XValues = {
                "00:00", "01:00", "02:00", "03:00", "04:00", "05:00",
                "06:00", "07:00", "08:00", "09:00", "10:00", "11:00",
                "12:00", "13:00", "14:00", "15:00", "16:00", "17:00",
                "18:00", "19:00", "20:00", "21:00", "22:00", "23:00",
                "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int x = (int) value;
            return XValues[x];
        }
    }
}
