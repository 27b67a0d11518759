/*
 * Loads blood-oxygen statistics for a chosen period and draws their averages as a filled line
 * chart, with a slider that picks one point and fills the text views under it. A load starts when
 * 7041 is posted: onBackgroundEvent reads the database off the UI thread into loadedList and posts
 * 7045. The main thread then waits 100 ms in updateHandler, copies loadedList into boList, redraws
 * the chart, passes each point's pixel x to the slider and labels the most recent point with a
 * nonzero average. Events 8590 and 8780 read a month directly on the main thread and finish
 * through 7045 the same way, and the left and right buttons step the period offset back or forward
 * before reloading. dateType is only ever given its initial 3 in this class, so the month branches
 * are the ones taken.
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
import com.github.mikephil.charting.components.Description;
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
import com.lanlador.twear.view.main.BoActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BoMonthFragment extends BaseEventFragment {

    private static final String TAG = "MainActivity";


    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.slider_view)
    SliderView sliderView;

    /**
     * Period offsets for the day, week, month and year views. selectOperationType resets the
     * active offset to 0 or steps it by one, and the loaders pass it to IbandDB.
     */
    private int day;
    private int week, month, year;
    private int dateType = 3;//1日 2周 3月 4年
    /**
     * Main-thread copy of the displayed records, with one chart point per element in list order.
     * The chart, slider and labels all index into it, so it must not be empty once drawn.
     */
    private List<BoStatisticsBean> boList = new ArrayList<>();
    /**
     * Handoff slot the loaders write, sometimes from a background thread. It is volatile so the
     * main-thread handler sees the newest list without locking.
     */
    private volatile List<BoStatisticsBean> loadedList;
    @BindView(R.id.step_compare_title)
    TextView stepCompareTitle;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.tv_right_result)
    TextView tvRightResult;
    @BindView(R.id.ll_first_bo)
    LinearLayout llSelectChart;


    private int selectColor = Color.parseColor("#FFFF3600");
    private int unSelectColor = Color.parseColor("#FF000000");
    /**
     * Index of the last element with a nonzero average, found by updateChartView. The slider
     * starts on it and the labels show it.
     */
    private int recentPoint = 0;
    /**
     * Pixel y of the value 60, which is the left axis minimum and so the bottom edge of the plot.
     * getEveryPoint sets it and the slider receives it.
     */
    private float chartBottomLineY;

    /**
     * Runs on the main looper for message 0. While boList is still empty it posts itself again
     * every 100 ms, polling until records arrive; onDestroyView cancels this loop. A null
     * loadedList keeps the previous boList.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (loadedList != null) {
                boList = loadedList;
            }
            if (boList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0, 100);
            } else {
                // Reset before updateChartView, so a list whose averages are all 0 leaves the
                // slider on index 0.
                recentPoint = 0;
                updateChartView(lineChart);
                // Pixels are read after updateChartView because the conversion uses the x range
                // that call has just set.
                float[] everyPoint = getEveryPoint(lineChart);
                sliderView.setRange(everyPoint, chartBottomLineY, recentPoint);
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
        Log.i(TAG, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // Inflates the layout and binds the ButterKnife fields. Every method that touches a view
        // needs this to have run first.
        root = inflater.inflate(R.layout.fragment_bo_day, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    public LinearLayout getChartLayout() {
        return llSelectChart;
    }

    @Override
    protected void initVariables() {
        // Styling comes first so the chart is configured before the async load started by
        // selectOperationType(1) delivers data. The time text set here is overwritten by
        // updateLabel once data is drawn.
        setupChartView(lineChart);
        selectOperationType(1);
        tvTime.setText(TimeUtil.getDay(day).replace("-", "."));
    }

    @Override
    protected void initListener() {
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int index) {
                updateLabel(index);
            }
        });
        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Stops ancestors from intercepting the gesture, so a horizontal drag stays with
                // the slider. Returning false lets the slider still handle the event itself.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending or repeating message 0 so the handler stops updating views that are
        // gone.
        updateHandler.removeMessages(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
        // 7045 means loadedList has been filled. The 100 ms delay hands the rest of the work to
        // updateHandler.
        if (eventMessage.getWhat() == 7045) {
            updateHandler.sendEmptyMessageDelayed(0, 100);
        } else if (eventMessage.getWhat() == 8590) {
            // Recomputes the month offset from the activity's current date, then loads that month
            // synchronously on the main thread.
            BoActivity boActivity = (BoActivity) getActivity();
            if (boActivity != null && isAdded()) {
                // Waits for a running background load, so its older month cannot land last.
                synchronized (this) {
                    month = TimeUtil.getMonthDifference(boActivity.getCurrentDate());
                }
                loadedList = IbandDB.getInstance().getBloodOxygenByMonth(month, mContext);
                EventBus.getDefault().post(new EventMessage(7045));
            }

        } else if (eventMessage.getWhat() == 8780) {
            // Reloads the month at the present offset without changing it.
            loadedList = IbandDB.getInstance().getBloodOxygenByMonth(month, mContext);
            EventBus.getDefault().post(new EventMessage(7045));
        }

    }

    /**
     * Runs on an EventBus background thread, so the database read stays off the UI thread. The
     * list is stored in loadedList, which the main thread takes over as boList after 7045 arrives.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage eventMessage) {
        // Every EventMessage also reaches this subscriber, but only 7041 starts a load.
        if (eventMessage.getWhat() == 7041) {
            switch (dateType) {
                case 1: {
                    loadedList = IbandDB.getInstance().getBloodOxygenByDay(this.day);
                    break;
                }
                case 2: {
                    loadedList = IbandDB.getInstance().getBloodOxygenByWeek(week, mContext);
                    Log.e(TAG, "boList size=" + loadedList.size());
                    break;
                }
                case 3: {
                    loadedList = IbandDB.getInstance().getBloodOxygenByMonth(month, mContext);
                    Log.e(TAG, "boList size=" + loadedList.size());
                    break;
                }
                case 4: {
                    loadedList = IbandDB.getInstance().getBloodOxygenByYear(year, mContext);
                    Log.e(TAG, "boList size=" + loadedList.size());
                    break;
                }
            }

            // Posted after the switch even when no case matched, in which case the handler reuses
            // the previous loadedList.
            EventBus.getDefault().post(new EventMessage(7045));
        }

    }


    /**
     * The left button moves one period back (type 3 decrements) and the right button moves one
     * forward (type 2 increments).
     */
    @OnClick({R.id.rl_left, R.id.rl_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left: {
                selectOperationType(3);
                break;
            }
            case R.id.rl_right: {
                selectOperationType(2);
                break;
            }
        }
    }


    /**
     * Maps axis value v to month label v+1, so 0 gives "1" and 11 gives "12". Negative values get
     * an empty label.
     */
    class YearXValues extends ValueFormatter {
        public String xValues[] = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            Log.e(TAG, "value=" + value);
            int i = (int) value;
            if (i < 0) {
                return "";
            }
            return xValues[i];
        }
    }

    /**
     * Labels each x position with the week text of the boList element at that index. Values above
     * 6 get an empty label.
     */
    class WeekXValues extends ValueFormatter {

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            Log.e(TAG, "value=" + value);
            int i = (int) value;
            if (i > 6) {
                return "";
            }
            return boList.get(i).getWeek();
        }
    }

    /**
     * Day-of-month labels: 0 gives "1" and 30 gives "31". The cast truncates, so 2.7 becomes index
     * 2 and the label "3".
     */
    class MonthXValues extends ValueFormatter {
        public String xValues[] = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14",

                "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28",

                "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            Log.e(TAG, "value=" + value);
            return xValues[(int) value];
        }
    }

    /**
     * Hour labels: 13.5 truncates to 13 and gives "13:00". Index 24 holds "24:00" for the axis
     * maximum.
     */
    class DayXValues extends ValueFormatter {
        public String xValues[] = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00",

                "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00",

                "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00",

                "23:00", "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            Log.e(TAG, "value=" + value);
            return xValues[(int) value];
        }
    }


    /**
     * Converts each record's x value at y 60 into screen pixels using the chart's current
     * transform. The x value is hour+minute/60 for days and the list index otherwise, which
     * matches the entries built in updateChartView. boList must not be empty, because
     * chartBottomLineY is taken from the last conversion.
     */
    private float[] getEveryPoint(LineChart lineChart) {
        float[] pointList = new float[boList.size()];
        MPPointD pixelForValues = null;
        if (dateType == 1) {
            for (int i = 0; i < boList.size(); i++) {
                pixelForValues = lineChart.getPixelForValues(boList.get(i).getHour() + boList.get(i).getMinute() / 60f, 60, YAxis.AxisDependency.LEFT);
                pointList[i] = (float) pixelForValues.x;
            }
        } else {
            for (int i = 0; i < boList.size(); i++) {
                pixelForValues = lineChart.getPixelForValues(i, 60, YAxis.AxisDependency.LEFT);
                pointList[i] = (float) pixelForValues.x;
            }
        }
        chartBottomLineY = (float) pixelForValues.y;
        return pointList;
    }

    /**
     * Rebuilds the single data set from boList and sets the x range for the period. In month mode
     * the axis runs from -3.5 to size-1, so a 30-record month spans -3.5 to 29 and leaves space
     * left of the first point, where the inside-chart y labels sit. It also updates recentPoint:
     * with averages 0, 95, 97, 0 the loop leaves it at 2.
     */
    private void updateChartView(LineChart lineChart) {
        lineChart.clearValues();

        XAxis xAxis = lineChart.getXAxis();
        YAxis leftYAxis = lineChart.getAxisLeft();

        switch (dateType) {
            case 1: {
                xAxis.setAxisMinimum(-2.9f);
                xAxis.setAxisMaximum(24f);
                xAxis.setLabelCount(9, false);
                xAxis.setValueFormatter(new DayXValues());
                break;
            }
            case 2: {
                xAxis.setAxisMinimum(-0.8f);
                xAxis.setAxisMaximum(6.8f);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new WeekXValues());
                break;
            }
            case 3: {
                xAxis.setAxisMinimum(-3.5f);
                xAxis.setAxisMaximum(boList.size() - 1);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new MonthXValues());
                break;
            }
            case 4: {
                xAxis.setAxisMinimum(-1.3f);
                xAxis.setAxisMaximum(11.8f);
                xAxis.setLabelCount(12, false);
                xAxis.setValueFormatter(new YearXValues());
                break;
            }
        }

        List<Entry> yVals = new ArrayList<>(); //各个点的值
        float pointx = 0;
        if (dateType == 1) {
            for (int i = 0; i < boList.size(); i++) {
                // 13:30 becomes 13.5, so each point sits at its time of day rather than at its
                // index.
                pointx = boList.get(i).getHour() + boList.get(i).getMinute() / 60f;
                Log.e(TAG, "pointx=" + pointx + "average=" + boList.get(i).getAverage());
                yVals.add(new Entry(pointx, boList.get(i).getAverage()));
                if (boList.get(i).getAverage() != 0) {
                    recentPoint = i;
                }
            }
        } else {
            for (int i = 0; i < boList.size(); i++) {
                yVals.add(new Entry(i, boList.get(i).getAverage()));
                // Zero averages are still plotted, but recentPoint only moves on a nonzero one.
                if (boList.get(i).getAverage() != 0) {
                    recentPoint = i;
                }
            }
        }

        LineDataSet set;
        set = new LineDataSet(yVals, "");//创建数据集
        set.setColor(Color.parseColor("#FFFF3600"));//线颜色
        set.setLineWidth(1f);//线宽

        set.setDrawCircles(false);
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set.setDrawValues(false);
        set.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.gradient_report_bo));
        set.setFillAlpha(1);
        set.setDrawFilled(true);
        LineData data = new LineData(set);//创建linedata
        lineChart.setData(data);//设置数据
        lineChart.notifyDataSetChanged();//刷新显示
    }


    /**
     * 设置LineChart 样式
     *
     * @param lineChart
     */
    private void setupChartView(LineChart lineChart) {
        Description description = lineChart.getDescription();
        description.setEnabled(false);//右下角没有解释
        lineChart.setNoDataText("");
        lineChart.setTouchEnabled(true);// 设置是否可以触摸
        lineChart.setDrawMarkers(true);
        lineChart.setDrawBorders(true);//是否绘制边框
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);//禁止缩放
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setScaleYEnabled(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(false);
        lineChart.setPinchZoom(false);

        lineChart.getLegend().setEnabled(false);
        LineData lineData = new LineData();
        lineChart.setData(lineData);
        // Keeps the current left, right and top offsets and replaces only the bottom one with
        // qb_px_81, which reserves room under the plot for the x labels.
        float lx = lineChart.getViewPortHandler().offsetLeft(),
                rx = lineChart.getViewPortHandler().offsetRight(),
                ty = lineChart.getViewPortHandler().offsetTop();
        float bx = getResources().getDimension(R.dimen.qb_px_81);
        lineChart.setViewPortOffsets(lx, ty, rx, bx);
        YAxis leftAxis = lineChart.getAxisLeft();
        // The y range is fixed at 60–110 whatever the data. With 6 forced labels they fall at 60,
        // 70, 80, 90, 100 and 110.
        leftAxis.setAxisMinimum(60f);
        leftAxis.setAxisMaximum(110f);
        leftAxis.enableGridDashedLine(2f, 2f, 0f);
        leftAxis.setGridLineWidth(1f);
        leftAxis.setDrawGridLinesBehindData(false);
        leftAxis.setYOffset(-5);
        leftAxis.setXOffset(-3);
        leftAxis.setDrawAxisLine(true);//是否绘制y轴
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawGridLines(true);//是否绘制双y轴网格点的线条
        leftAxis.setDrawZeroLine(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        leftAxis.setTextSize(11f);
        leftAxis.setEnabled(true);
        leftAxis.setLabelCount(6, true);


        lineChart.getAxisRight().setEnabled(false);//禁用右坐标轴
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        //设置x轴字体显示样式
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);
        xAxis.setAxisLineWidth(1);
        xAxis.enableGridDashedLine(2f, 2f, 0f);
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }


    /**
     * Changes the offset of the active period: 1 resets it to 0, 2 adds one and 3 subtracts one,
     * while any other value leaves it as it is. Every call posts 7041, so the async loader reloads
     * for the new offset.
     */
    private void selectOperationType(int i) {
        switch (dateType) {
            case 1: {
                if (i == 1) {
                    day = 0;
                } else if (i == 2) {
                    this.day++;
                } else if (i == 3) {
                    this.day--;
                }
                break;
            }
            case 2: {
                if (i == 1) {
                    week = 0;
                } else if (i == 2) {
                    week++;
                } else if (i == 3) {
                    week--;
                }
                break;
            }
            case 3: {
                if (i == 1) {
                    month = 0;
                } else if (i == 2) {
                    month++;
                } else if (i == 3) {
                    month--;
                }
                break;
            }
            case 4: {
                if (i == 1) {
                    year = 0;
                } else if (i == 2) {
                    year++;
                } else if (i == 3) {
                    year--;
                }
                break;
            }
        }
        EventBus.getDefault().post(new EventMessage(7041));

    }


    /**
     * Fills the text views from the record at index point, which must be a valid index into
     * boList. A max of 0 is shown as no reading, "--".
     */
    private void updateLabel(int point) {
        int max = boList.get(point).getMax();
        int min = boList.get(point).getMin();
        int average = boList.get(point).getAverage();
        switch (dateType) {
            case 1: {
                tvSelectTime.setText(boList.get(point).getHourAndMinute());
                tvTime.setText(boList.get(0).getDay());
                break;
            }
            case 2: {
                tvSelectTime.setText(boList.get(point).getDay() + " " + boList.get(point).getWeek() + " " + getString(R.string.hint_bo_average));
                tvTime.setText(boList.get(0).getDay() + "-" + boList.get(boList.size() - 1).getDay());
                break;
            }
            case 3: {
                tvSelectTime.setText(boList.get(point).getDay() + " " + getString(R.string.hint_bo_average));
                // Shows the first seven characters of that record's day string. A shorter string
                // would make substring throw.
                tvTime.setText(boList.get(point).getDay().substring(0, 7));
                break;
            }
            case 4: {
                tvSelectTime.setText(boList.get(point).getDay() + " " + getString(R.string.hint_bo_average));
                tvTime.setText(boList.get(0).getDay() + "-" + boList.get(boList.size() - 1).getDay());
                break;
            }
        }
        if (max != 0) {
            tvLeftResult.setText(min + "-" + max);
            tvRightResult.setText(average + "");
            tvData.setText(average + "");
        } else {
            tvLeftResult.setText("--");
            tvRightResult.setText("--");
            tvData.setText("--");
        }
        // Maps the average to a percentage using integer halving within each band: 65 becomes 5/2
        // = 2 plus 60, which is 62; 85 becomes 77; 95 becomes 85. Averages of 110 or more, or
        // below 0, keep 0.
        float percent = 0;
        if (average >= 0 && average < 60) {
            percent = average;
        } else if (average >= 60 && average < 70) {
            percent = (average - 60) / 2 + 60;
        } else if (average >= 70 && average < 80) {
            percent = (average - 70) / 2 + 65;
        } else if (average >= 80 && average < 90) {
            percent = (average - 80) / 2 + 75;
        } else if (average >= 90 && average < 110) {
            percent = average - 10;
        }
        stepCompareTitle.setText(String.format(getResources().getString(R.string.hint_compare_to_other_start)) + String.format(Locale.US, "%.0f", percent) + "%" + getResources().getString(R.string.hint_compare_to_other_end));
    }
}
