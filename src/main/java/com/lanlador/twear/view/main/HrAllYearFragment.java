/*
 * Shows heart rate statistics for a chosen period as a filled line chart, with a slider that picks
 * one point and fills the text labels from it. Loading is a three-step relay over the default
 * EventBus: selectOperationType moves a period offset and posts 7042, onBackgroundEvent queries
 * IbandDB off the main thread and replaces boList, and then posts 7046. The main-thread subscriber
 * then schedules updateHandler, which redraws the chart, places the slider and updates the labels.
 * dateType starts at 4 and nothing in this class reassigns it, so the year branches are the ones
 * taken. boList is the state shared between the background query, the handler, the labels and the
 * axis formatters.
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

public class HrAllYearFragment extends BaseEventFragment {
    private static final String TAG = "MainActivity";
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.tv_right_result)
    TextView tvRightResult;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.step_compare_title)
    TextView stepCompareTitle;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.slider_view)
    SliderView sliderView;
    @BindView(R.id.line_chart)
    LineChart lineChart;
    // 1=日 2=周 3=月 4=年
    private int dateType = 4;
    /**
     * Index of the last entry whose average is nonzero, found while updateChartView builds
     * entries; the slider and labels start there.
     */
    private int recentPoint;
    /**
     * Replaced as a whole on the EventBus background thread and read on the main thread; it starts
     * empty, which keeps updateHandler polling until a query result arrives.
     */
    private List<BoStatisticsBean> boList = new ArrayList<>();
    private int selectColor = Color.parseColor("#FFFF3600");
    private int unSelectColor = Color.parseColor("#FF000000");
    /**
     * Set in getEveryPoint to the pixel y of heart rate 60, the left-axis minimum, so it is the
     * chart's bottom edge handed to the slider.
     */
    private float chartBottomLineY;//最下层线Y值

    /**
     * Period offsets from the current one (0 is current, -1 the one before), moved one step at a
     * time in selectOperationType and passed to the matching IbandDB query.
     */
    private int day;
    private int week;
    private int month;
    private int year;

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
        Log.i("hrtest", "year onDestroyView updateHandler.hasMessages(0)+" + updateHandler.hasMessages(0));
        // Drops a pending refresh so the handler, which otherwise reschedules itself every 100 ms
        // while boList is empty, stops touching the chart after the view is gone.
        updateHandler.removeMessages(0);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // Assigns the inherited root field, which ButterKnife then binds against.
        root = inflater.inflate(R.layout.fragment_hr_all_day, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {
        // The chart is configured before the first load is requested so the refresh finds its axes
        // ready; selectOperationType(1) resets the current period's offset to 0 and starts the
        // load.
        setupChartView(lineChart);
        selectOperationType(1);
        // day is still 0 here because only the day branch of selectOperationType changes it, so
        // this shows today's date until updateLabel replaces it.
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
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent from taking over the gesture while the slider is dragged;
                // returning false still lets the slider handle the event itself.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage mEventMessage) {
        switch (mEventMessage.getWhat()) {
            case 7046:
                // Waits 100 ms before redrawing; the handler does the actual refresh on the main
                // looper.
                updateHandler.sendEmptyMessageDelayed(0, 100);
                break;
            default:
                break;
        }
    }

    /*
     *  数据库查询在后台线程进行，查询完成后发消息通知主线程刷新
     */

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage mEventMessage) {
        // Runs on an EventBus background thread; synchronized makes overlapping 7042 posts query
        // one after another, and any poster of 7042 triggers a reload.
        switch (mEventMessage.getWhat()) {
            case 7042:
                // A dateType outside 1 to 4 leaves boList as it was, but 7046 is still posted.
                switch (dateType) {
                    case 1:
                        boList = IbandDB.getInstance().getHeartRateAllDayByDay(day);
                        break;
                    case 2:
                        boList = IbandDB.getInstance().getHeartRateAllDayByWeek(week, mContext);
                        break;
                    case 3:
                        boList = IbandDB.getInstance().getHeartRateAllDayByMonth(month, mContext);
                        break;
                    case 4:
                        boList = IbandDB.getInstance().getHeartRateAllDayByYear(year, mContext);
                        break;
                }
                EventBus.getDefault().post(new EventMessage(7046));
                break;
            default:
                break;
        }
    }

    /**
     * Handles message 0 on the main looper; with an empty boList it re-posts itself every 100 ms
     * instead of drawing, and removal in onDestroyView ends that loop.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (boList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            // Reset before updateChartView so a list whose averages are all 0 leaves the slider at
            // index 0.
            recentPoint = 0;
            updateChartView(lineChart);
            // Pixel positions are read only after the new data and axis range are set, since they
            // depend on them.
            float[] range = getEveryPoint(lineChart);
            sliderView.setRange(range, chartBottomLineY, recentPoint);
            updateLabel(recentPoint);
        }
    };

    @OnClick({R.id.rl_left, R.id.rl_right})
    public void onViewClicked(View view) {
        // The left area steps to the previous period (type 3) and the right area to the next (type
        // 2); both then reload through 7042.
        switch (view.getId()) {
            case R.id.rl_left:
                selectOperationType(3);
                break;
            case R.id.rl_right:
                selectOperationType(2);
                break;
        }
    }

    //设置sliderview竖线位置的点
    private float[] getEveryPoint(LineChart mLineChart) {
        // One slider x per entry, converted from chart values to pixels; only the updateHandler
        // calls this and only with a non-empty boList, so the loop runs at least once and
        // pointNext is set.
        float[] range = new float[boList.size()];
        MPPointD pointNext = null;
        if (dateType == 1) {
            for (int i = 0; i < boList.size(); i++) {
                // Day entries sit at fractional hours, e.g. 13:30 gives 13 + 30/60 = 13.5,
                // matching the x used in updateChartView.
                float x = boList.get(i).getHour() + boList.get(i).getMinute() / (float) 60;
                pointNext = mLineChart.getPixelForValues(x, 60, YAxis.AxisDependency.LEFT);
                range[i] = (float) pointNext.x;
            }
        } else {
            for (int i = 0; i < boList.size(); i++) {
                pointNext = mLineChart.getPixelForValues(i, 60, YAxis.AxisDependency.LEFT);
                range[i] = (float) pointNext.x;
            }
        }
        // The y pixel of value 60 is the same for every point, so the last one is used.
        chartBottomLineY = (float) pointNext.y;
        return range;
    }

    private void updateChartView(LineChart mLineChart) {
        mLineChart.clearValues();
        XAxis xAxis = mLineChart.getXAxis();
        YAxis leftAxis = mLineChart.getAxisLeft();

        // Each period gets its own x range, label count and formatter; the negative minima leave
        // empty space left of the first point at x = 0, e.g. the year range -1.3 to 11.8 holds
        // month indexes 0 to 11 with 12 labels.
        switch (dateType) {
            case 1:
                xAxis.setAxisMinimum(-2.9F);
                xAxis.setAxisMaximum(24);
                xAxis.setLabelCount(9, false);
                xAxis.setValueFormatter(new DayXValues());
                break;
            case 2:
                xAxis.setAxisMinimum(-0.8F);
                xAxis.setAxisMaximum(6.8F);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new WeekXValues());
                break;
            case 3:
                xAxis.setAxisMinimum(-3.5f);
                // The month axis ends on the last entry's index, so a 30-entry month spans 0 to
                // 29.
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
        float time;
        // Day entries use clock time as x while the other periods use the list index; recentPoint
        // ends on the last nonzero average, e.g. averages 70, 0, 65, 0 leave it at 2.
        if (dateType == 1) {
            for (int i = 0; i < boList.size(); i++) {
                if (boList.get(i).getAverage() != 0) {
                    recentPoint = i;
                }
                time = boList.get(i).getHour() + boList.get(i).getMinute() / (float) 60;
                values.add(new Entry(time, boList.get(i).getAverage()));
            }
        } else {
            for (int i = 0; i < boList.size(); i++) {
                if (boList.get(i).getAverage() != 0) {
                    recentPoint = i;
                }
                values.add(new Entry(i, boList.get(i).getAverage()));
            }
        }


        LineDataSet set1;
        set1 = new LineDataSet(values, "");

        set1.setColor(Color.parseColor("#FFD90009"));
        set1.setLineWidth(1f);
        set1.setDrawCircles(false);
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setDrawValues(false);
        set1.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.gradient_report_hr));
        set1.setFillAlpha(1);
        set1.setDrawFilled(true);
        LineData data = new LineData(set1);
        mLineChart.setData(data);
        // Recomputes the chart's ranges from the new data before getEveryPoint asks for pixel
        // positions.
        mLineChart.notifyDataSetChanged();
    }

    private void setupChartView(LineChart mLineChart) {
        mLineChart.getDescription().setEnabled(false);
        mLineChart.setNoDataText("");
        // enable touch gestures
        mLineChart.setTouchEnabled(true);
        mLineChart.setDrawMarkers(true);
        mLineChart.setDrawBorders(true);
        // disable scaling and dragging
        mLineChart.setDragEnabled(false);
        mLineChart.setScaleEnabled(false);
        mLineChart.setDoubleTapToZoomEnabled(false);
        mLineChart.setScaleYEnabled(false);
        mLineChart.setDrawGridBackground(false);
        mLineChart.setDrawBorders(false);
        mLineChart.setPinchZoom(false);

        Legend l = mLineChart.getLegend();

        l.setEnabled(false);

        // start with an empty data object
        LineData data = new LineData();

        mLineChart.setData(data);

        // Keeps the current left, top and right offsets and fixes the bottom offset from a
        // dimension resource, reserving a set space under the plot.
        mLineChart.setViewPortOffsets(mLineChart.getViewPortHandler().offsetLeft(),
                mLineChart.getViewPortHandler().offsetTop(),
                mLineChart.getViewPortHandler().offsetRight(),
                getResources().getDimension(R.dimen.qb_px_81));

        // 下面Y轴的设置..
        YAxis leftAxis = mLineChart.getAxisLeft();
        // The y range is fixed at 60 to 130 whatever the data, so readings below 60, including
        // zero averages, fall under the bottom line.
        leftAxis.setAxisMinimum(60F);
        leftAxis.setAxisMaximum(130F);
        leftAxis.enableGridDashedLine(2f, 2f, 0.0f);
        leftAxis.setGridLineWidth(1);
        leftAxis.setDrawGridLinesBehindData(false);
        leftAxis.setYOffset(-5F);
        leftAxis.setXOffset(-3F);
        leftAxis.setDrawAxisLine(true);//Y轴垂直线
        leftAxis.setDrawLabels(true);//Y轴坐标显示
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        leftAxis.setTextSize(11);
        leftAxis.setEnabled(true);
        // Forcing six labels spreads them evenly: 60, 74, 88, 102, 116, 130 in steps of 14.
        leftAxis.setLabelCount(6, true);

        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setEnabled(false);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11);
        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(2f, 2f, 0.0f);
        xAxis.setGridLineWidth(1);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    // type: 1=重置到当前 2=后一个周期 3=前一个周期
    private void selectOperationType(int type) {
        // Only the counter for the current dateType moves; the others keep their values, and every
        // call posts 7042 even for an unknown type.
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

    /**
     * A pointIndex outside boList, as when it is empty, is ignored. A max of 0 is shown
     * as "--".
     */
    private void updateLabel(int pointIndex) {
        if (pointIndex >= boList.size()) {
            return;
        }
        int max = boList.get(pointIndex).getMax();
        int min = boList.get(pointIndex).getMin();
        int avg = boList.get(pointIndex).getAverage();

        // tvTime shows the whole period: the first entry's day, or first and last joined by "-",
        // and for months the first seven characters of the selected entry's day string.
        switch (dateType) {
            case 1:
                tvSelectTime.setText(boList.get(pointIndex).getHourAndMinute());
                tvTime.setText(boList.get(0).getDay());
                break;
            case 2:
                tvSelectTime.setText(boList.get(pointIndex).getDay() + " " + boList.get(pointIndex).getWeek() + " " + getString(R.string.hint_hr_avg));
                tvTime.setText(boList.get(0).getDay() + "-" + boList.get(boList.size() - 1).getDay());
                break;
            case 3:
                tvSelectTime.setText(boList.get(pointIndex).getDay() + " " + getString(R.string.hint_hr_avg));
                tvTime.setText(boList.get(pointIndex).getDay().substring(0, 7));
                break;
            case 4:
                tvSelectTime.setText(boList.get(pointIndex).getDay() + " " + getString(R.string.hint_hr_avg));
                tvTime.setText(boList.get(0).getDay() + "-" + boList.get(boList.size() - 1).getDay());
                break;
        }
        if (max != 0) {
            tvLeftResult.setText(min + "-" + max);
            tvRightResult.setText(avg + "");
            tvData.setText(avg + "");
        } else {
            tvLeftResult.setText("--");
            tvRightResult.setText("--");
            tvData.setText("--");
        }
        float compareToOther;//与其他人对比 百分比
        // Piecewise mapping with integer division, e.g. avg 75 gives 65 + 5/2 = 67 and avg 95
        // gives 80 + 5 = 85; 110 and above, or negative, give 0.
        if (avg >= 0 && avg < 60) {
            compareToOther = avg;
        } else if (avg >= 60 && avg < 70) {
            compareToOther = 60 + (avg - 60) / 2;
        } else if (avg >= 70 && avg < 80) {
            compareToOther = 65 + (avg - 70) / 2;
        } else if (avg >= 80 && avg < 90) {
            compareToOther = 75 + (avg - 80) / 2;
        } else if (avg >= 90 && avg < 110) {
            compareToOther = 80 + (avg - 90);
        } else {
            compareToOther = 0;
        }

        // The percentage is printed without decimals using Locale.US, between a prefix and suffix
        // from string resources.
        stepCompareTitle.setText(String.format(getResources().getString(R.string.hint_compare_to_other_start)) +
                String.format(Locale.US, "%.0f", compareToOther) + "%" +
                getResources().getString(R.string.hint_compare_to_other_end));
    }

    /**
     * Maps month index 0 to 11 to "1" to "12"; the cast truncates toward zero, so -0.5 still
     * labels "1" while -1.3 gives an empty label.
     */
    class YearXValues extends ValueFormatter {
        public String[] XValues = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            if ((int) value < 0) {
                return "";
            } else {
                return XValues[(int) value];
            }
        }
    }

    /**
     * Maps entry index i to the day number i + 1 as text.
     */
    class MonthXValues extends ValueFormatter {
        public String[] XValues = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    /**
     * Labels indexes 0 to 6 with the matching entry's week text from boList; larger indexes get an
     * empty label.
     */
    class WeekXValues extends ValueFormatter {
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            if ((int) value > 6) {
                return "";
            } else {
                return boList.get((int) value).getWeek();
            }
        }
    }

    /**
     * Maps whole hours 0 to 24 to "HH:00" text; fractional values are truncated to the hour.
     */
    class DayXValues extends ValueFormatter {
        public String[] XValues = new String[]{"00:00", "01:00", "02:00", "03:00", "04:00", "05:00",
                "06:00", "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00",
                "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00",
                "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }
}
