/*
 * Shows one month of heart-rate statistics as a filled line chart with a slider for picking a day,
 * along with that day's range, its average and a comparison sentence. Loading and drawing run on
 * different threads: selectOperationType posts code 7041, onBackgroundEvent queries the database
 * off the main thread into loadedList and posts 7045, and the main-thread handler copies
 * loadedList into boList, redraws the chart, places the slider on each point's pixel x and
 * refreshes the labels. Events 8550 and 8770 load on the main thread and then take the same 7045
 * path. The two side buttons step the month offset back or forward.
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
import com.lanlador.twear.view.main.HrAllDayActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HrAllMonthFragment extends BaseEventFragment {
    private static final String TAG = "MainActivity";
    @BindView(R.id.tv_time)
    TextView tvTime;//显示日期范围
    @BindView(R.id.tv_data)
    TextView tvData;

    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.slider_view)
    SliderView sliderView;

    @BindView(R.id.step_compare_title)
    TextView stepCompareTitle;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;//所选日期
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.tv_right_result)
    TextView tvRightResult;
    @BindView(R.id.ll_first_hr_all_day)
    LinearLayout llSelectChart;
    /**
     * Pixel y of the 60 bpm level, which is the y-axis minimum. getEveryPoint computes it and it
     * is passed to the slider as the line the slider sits on.
     */
    private float chartBottomLineY;

    /**
     * Chooses whether loads and axes use day, week, month or year. It starts at 3 (month) and
     * nothing in this class assigns it, so only the case-3 branches run here.
     */
    private int dateType = 3;
    private List<BoStatisticsBean> boList = new ArrayList<>();
    /**
     * Written by the background loader or by the main-thread event handler, and read by
     * updateHandler. It is volatile so the handler sees the newest list written on another thread.
     */
    private volatile List<BoStatisticsBean> loadedList;
    private int selectColor = Color.parseColor("#FFFF3600");
    private int unSelectColor = Color.parseColor("#FF000000");
    /**
     * Offsets from the current period, one per date type. selectOperationType resets or steps the
     * one that matches dateType.
     */
    private int year;
    private int month;
    private int day;
    private int week;
    /**
     * Index of the last entry with a non-zero average, found while the entries are built; the
     * slider and labels start there. For averages 0, 72, 0 it becomes 1.
     */
    private int recentPoint = 0;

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
        Log.i("hrtest","month onDestroyView updateHandler.hasMessages(0)+"+updateHandler.hasMessages(0));
        // Drops any pending redraw so the handler does not touch the chart or text views after the
        // view is destroyed.
        updateHandler.removeMessages(0);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_hr_all_day, container, false);
        // Fills the @BindView fields from the inflated layout; they are null until this runs.
        ButterKnife.bind(this, root);
        return root;
    }

    public LinearLayout getChartLayout() {
        return llSelectChart;
    }

    @Override
    protected void initVariables() {
        // Chart styling has to come first, because updateChartView later changes only the data and
        // the x-axis settings. selectOperationType(1) then resets the month offset to 0 and posts
        // 7041, which starts the first load.
        setupChartView(lineChart);
        selectOperationType(1);
        // day is still 0 here, so this shows the date for that offset, with dashes turned into
        // dots, until updateLabel replaces the text.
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
                // Asks the parent not to intercept this gesture, so a drag along the slider is not
                // taken by the enclosing view. Returning false leaves the slider's own touch
                // handling in place.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msg) {
        if (msg.getWhat() == 7045) {
            // The redraw is deferred to updateHandler by 100 ms; onDestroyView cancels it by
            // removing message 0.
            updateHandler.sendEmptyMessageDelayed(0, 100);
        } else if (msg.getWhat() == 8550) {
            HrAllDayActivity hrAllDayActivity = (HrAllDayActivity) getActivity();
            // Returns when there is no host activity or the fragment is not added, because the
            // current date comes from that activity.
            if (hrAllDayActivity == null || !this.isAdded()) return;
            // month is an offset from the current month; the previous-month button lowers it by
            // one.
            // Waits for a running background load, so its older month cannot land last.
            synchronized (this) {
                month = TimeUtil.getMonthDifference(hrAllDayActivity.getCurrentDate());
            }
            // Unlike 7041, this query runs on the main thread before 7045 is posted.
            loadedList = IbandDB.getInstance().getHeartRateAllDayByMonth(month, mContext);
            EventBus.getDefault().post(new EventMessage(7045));

        } else if (msg.getWhat() == 8770) {
            loadedList = IbandDB.getInstance().getHeartRateAllDayByMonth(month, mContext);
            EventBus.getDefault().post(new EventMessage(7045));
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage msg) {
        if (msg.getWhat() == 7041) {
            switch (dateType) {
                case 1:
                    loadedList = IbandDB.getInstance().getHeartRateAllDayByDay(day);
                    break;
                case 2:
                    loadedList = IbandDB.getInstance().getHeartRateAllDayByWeek(week, mContext);
                    break;
                case 3:
                    loadedList = IbandDB.getInstance().getHeartRateAllDayByMonth(month, mContext);
                    break;
                case 4:
                    loadedList = IbandDB.getInstance().getHeartRateAllDayByYear(year, mContext);
                    break;
            }
            // Posting 7045 hands the result to the main thread, which schedules the redraw.
            EventBus.getDefault().post(new EventMessage(7045));
        }

    }

    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A null loadedList keeps the previous boList, so the chart is redrawn from the older
            // data.
            if (loadedList != null) {
                boList = loadedList;
            }
            // With no entries there is nothing to place the slider on, so the handler tries again
            // every 100 ms until a non-empty list arrives. getEveryPoint and updateLabel need at
            // least one entry.
            if (boList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            // Reset before updateChartView, which only raises it when it finds a non-zero average.
            // If there is none, the slider starts at index 0.
            recentPoint = 0;
            updateChartView(lineChart);
            // Has to follow updateChartView, whose notifyDataSetChanged recomputes the axis range
            // that the pixel mapping uses.
            float[] everyPoint = getEveryPoint(lineChart);
            sliderView.setRange(everyPoint, chartBottomLineY,recentPoint);
            updateLabel(recentPoint);
        }
    };

    @OnClick({R.id.rl_left, R.id.rl_right})
    public void onViewClicked(View view) {
        // Both buttons only change the offset and post 7041; the chart updates when that load
        // completes.
        switch (view.getId()) {
            case R.id.rl_left:
                //上一月按钮
                selectOperationType(3);
                break;
            case R.id.rl_right:
                //下一月按钮
                selectOperationType(2);
                break;
        }
    }

    //每个点x轴距离
    private float[] getEveryPoint(LineChart lineChart) {
        // Maps each entry to its screen x by asking the chart for the pixel of (x, 60). Day mode
        // uses fractional hours as x, so 13:30 gives 13.5; the other modes use the list index. The
        // y of the last mapped point is the pixel height of 60 bpm and becomes chartBottomLineY.
        // boList must not be empty, which the handler checks first.
        float first[] = new float[boList.size()];
        MPPointD point = null;
        if (dateType == 1) {
            for (int i = 0; i < boList.size(); i++) {
                float f = boList.get(i).getHour() + boList.get(i).getMinute() / 60f;
                point = lineChart.getPixelForValues(f, 60, YAxis.AxisDependency.LEFT);
                first[i] = (float) point.x;
            }
        } else {
            for (int i = 0; i < boList.size(); i++) {
                float f = i;
                point = lineChart.getPixelForValues(f, 60, YAxis.AxisDependency.LEFT);
                first[i] = (float) point.x;
            }
        }
        chartBottomLineY = (float) point.y;

        return first;
    }

    //刷新图表数据
    private void updateChartView(LineChart lineChart) {
        lineChart.clearValues();
        XAxis xAxis = lineChart.getXAxis();
        lineChart.getAxisLeft();

        // Month mode ends the axis at the last index, so 30 entries span 0 to 29. The negative
        // minimum leaves empty space to the left of the first point.
        switch (dateType) {
            case 1:
                xAxis.setAxisMinimum(-2.9f);
                xAxis.setAxisMaximum(24f);
                xAxis.setLabelCount(9, false);
                xAxis.setValueFormatter(new HrAllMonthFragment.DayXValues());
                break;
            case 2:
                xAxis.setAxisMinimum(-0.8f);
                xAxis.setAxisMaximum(6.8f);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new HrAllMonthFragment.WeekXValues());
                break;
            case 3:
                xAxis.setAxisMinimum(-3.5f);
                xAxis.setAxisMaximum(boList.size() - 1);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new HrAllMonthFragment.MonthXValues());
                break;
            case 4:
                xAxis.setAxisMinimum(-1.3f);
                xAxis.setAxisMaximum(11.8f);
                xAxis.setLabelCount(12, false);
                xAxis.setValueFormatter(new HrAllMonthFragment.YearXValues());
                break;
        }

        List<Entry> entries = new ArrayList<>();
        // Entries with a zero average are still added, so there is one entry per list item and the
        // slider indices match boList.
        if (dateType == 1) {
            for (int i = 0; i < boList.size(); i++) {
                if (boList.get(i).getAverage() != 0) {
                    recentPoint = i;
                }
                float f = boList.get(i).getHour() + boList.get(i).getMinute() / 60f;
                entries.add(new Entry(f, boList.get(i).getAverage()));
            }
        } else {
            for (int i = 0; i < boList.size(); i++) {
                if (boList.get(i).getAverage() != 0) {
                    recentPoint = i;
                }
                entries.add(new Entry(i, boList.get(i).getAverage()));
            }
        }

        LineDataSet DataSet = new LineDataSet(entries, "");
        DataSet.setColor(Color.parseColor("#FFD90009"));

        DataSet.setLineWidth(1f);
        DataSet.setDrawCircles(false);
        DataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        DataSet.setDrawValues(false);
        DataSet.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.gradient_report_hr));
        DataSet.setFillAlpha(1);
        DataSet.setDrawFilled(true);

        LineData lineData = new LineData(DataSet);
        // notifyDataSetChanged after setData makes the chart recompute its bounds from the new
        // entries.
        lineChart.setData(lineData);
        lineChart.notifyDataSetChanged();
    }

    //初始化图表
    private void setupChartView(LineChart lineChart) {
        // 设置表格参考说明
        Description des = lineChart.getDescription();
        des.setEnabled(false);
        lineChart.setNoDataText("");
        // 设置图表是否可以触摸
        lineChart.setTouchEnabled(true);
        lineChart.setDrawMarkers(true);
        lineChart.setDrawBorders(true);
        // 是否可以拖拽
        lineChart.setDragEnabled(false);
        // 是否可以缩放
        lineChart.setScaleEnabled(false);
        // 双击是否可缩放
        lineChart.setDoubleTapToZoomEnabled(false);
        // Y轴是否可以缩放
        lineChart.setScaleYEnabled(false);
        // 设置图表网格背景是否显示
        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(false);
        // 缩放
        lineChart.setPinchZoom(false);

        Legend framesLegend = lineChart.getLegend();
        framesLegend.setEnabled(false);
        LineData data = new LineData();
        lineChart.setData(data);
        // Keeps the library's current left, top and right offsets but sets the bottom offset from
        // a dimension resource, which leaves a fixed band under the plot area.
        lineChart.setViewPortOffsets(lineChart.getViewPortHandler().offsetLeft(),
                lineChart.getViewPortHandler().offsetTop(),
                lineChart.getViewPortHandler().offsetRight(),
                getResources().getDimension(com.lanlador.twear.R.dimen.qb_px_81));
        //获取左侧轴
        YAxis leftAxis = lineChart.getAxisLeft();
        // The y range is fixed at 60 to 130 bpm whatever the data; getEveryPoint relies on 60
        // being the bottom.
        leftAxis.setAxisMinimum(60);
        leftAxis.setAxisMaximum(130);
        // 背景虚线
        leftAxis.enableGridDashedLine(2.0f, 2.0f, 0.0f);
        leftAxis.setGridLineWidth(1f);
        leftAxis.setDrawGridLinesBehindData(false);
        leftAxis.setYOffset(-5);
        leftAxis.setXOffset(-3);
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
        //获取右侧轴
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);

        XAxis xAXis = lineChart.getXAxis();
        xAXis.setEnabled(true);
        xAXis.setDrawAxisLine(false);
        xAXis.setTextColor(Color.parseColor("#FF808080"));
        xAXis.setTextSize(11f);
        xAXis.setAxisLineWidth(1);
        xAXis.enableGridDashedLine(2.0f, 2.0f, 0.0f);
        xAXis.setGridLineWidth(1f);
        xAXis.setDrawGridLines(false);
        xAXis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    //选择日、周、月、年
    private void selectOperationType(int operationType) {
        // Operation 1 resets the active offset to 0, 2 adds one and 3 subtracts one. Any other
        // value leaves the offset unchanged but still triggers a reload.
        switch (dateType) {
            case 1:
                if (operationType == 1) {
                    day = 0;
                } else if (operationType == 2) {
                    day++;
                } else if (operationType == 3) {
                    day--;
                }
                break;
            case 2:
                if (operationType == 1) {
                    week = 0;
                } else if (operationType == 2) {
                    week++;
                } else if (operationType == 3) {
                    week--;
                }
                break;
            case 3:
                if (operationType == 1) {
                    month = 0;
                } else if (operationType == 2) {
                    month++;
                } else if (operationType == 3) {
                    month--;
                }
                break;
            case 4:
                if (operationType == 1) {
                    year = 0;
                } else if (operationType == 2) {
                    year++;
                } else if (operationType == 3) {
                    year--;
                }
                break;
        }
        // Posts on every call, so each call causes one background load and one redraw.
        EventBus.getDefault().post(new EventMessage(7041));
    }

    private void updateLabel(int index) {
        // index must be a valid boList position. It comes from recentPoint or from the slider,
        // which was given one point per entry.
        int max = boList.get(index).getMax();
        int min = boList.get(index).getMin();
        int average = boList.get(index).getAverage();

        switch (dateType) {
            case 1:
                tvSelectTime.setText(boList.get(index).getHourAndMinute());
                tvTime.setText(boList.get(0).getDay());
                break;
            case 2:
                tvSelectTime.setText(boList.get(index).getDay() + " " + boList.get(index).getWeek() + " " + getString(R.string.hint_hr_avg));
                tvTime.setText(boList.get(0).getDay() + "-" + boList.get(boList.size() - 1).getDay());
                break;
            case 3:
                tvSelectTime.setText(boList.get(index).getDay() + " " + getString(R.string.hint_hr_avg));
                // The heading uses the first seven characters of the picked entry's day string.
                tvTime.setText(boList.get(index).getDay().substring(0, 7));
                break;
            case 4:
                tvSelectTime.setText(boList.get(index).getDay() + " " + getString(R.string.hint_hr_avg));
                tvTime.setText(boList.get(0).getDay() + "-" + boList.get(boList.size() - 1).getDay());
                break;
        }

        // A max of 0 is treated as no reading, so all three figures show dashes.
        if (max != 0) {
            tvLeftResult.setText(min + "-" + max);
            tvRightResult.setText("" + average);
            tvData.setText("" + average);
        } else {
            tvLeftResult.setText("--");
            tvRightResult.setText("--");
            tvData.setText("--");
        }

        // Maps the average to the percentage in the comparison sentence, piece by piece. Below 60
        // it is unchanged. From 60 to 89 it is compressed with integer halving, so 75 gives
        // (75-70)/2 + 65 = 67. From 90 to 109 it drops by 10, so 100 gives 90. Anything else,
        // including negatives and 110 or more, gives 0.
        float ratio = average;
        if (average >= 0 && average < 60) {
            ratio = average;
        } else if (average >= 60 && average < 70) {
            int temp = average - 60;
            ratio = (temp) / 2 + 60;
        } else if (average >= 70 && average < 80) {
            int temp = average - 70;
            ratio = (temp) / 2 + 65;
        } else if (average >= 80 && average < 90) {
            int temp = average - 80;
            ratio = (temp) / 2 + 75;
        } else if (average >= 90 && average < 110) {
            ratio = average - 10;
        } else {
            ratio = 0;
        }

        // Locale.US keeps the number in Western digits whatever the device locale, and %.0f prints
        // no decimals.
        stepCompareTitle.setText(String.format(getResources().getString(R.string.hint_compare_to_other_start))
                + String.format(Locale.US, "%.0f", ratio) + "%"
                + getResources().getString(R.string.hint_compare_to_other_end));
    }

    /**
     * Labels month-axis positions 0, 1, 2 as days 1, 2, 3 by truncating the value to an index.
     */
    class MonthXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int positon = (int) value;
            return XValues[positon];
        }
    }

    class WeekXValues extends ValueFormatter {
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // Positions up to 6 take the week name of the entry at that index; positions past 6
            // get an empty label.
            int positon = (int) value;
            if (positon > 6) {
                return "";
            }
            return boList.get(positon).getWeek();
        }
    }

    class DayXValues extends ValueFormatter {
        public String[] XValues = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};
        @Override
        public String getAxisLabel(float value, AxisBase axis) {

            // Truncates the hour value to an array index, so 13.5 is labelled 13:00.
            int positon = (int) value;
            return XValues[positon];
        }
    }

    class YearXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {

            int positon = (int) value;
            // Negative positions, which can occur because the axis minimum is -1.3, get an empty
            // label; positions 0 to 11 show months 1 to 12.
            if (positon < 0) {
                return "";
            }
            return XValues[positon];
        }
    }
}
