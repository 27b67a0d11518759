/*
 * Shows one day's heart-rate readings as a line chart with a draggable slider and summary labels,
 * and steps between days. initVariables or a left/right tap changes the day offset in
 * selectOperationType, which posts event 7039. onBackgroundEvent then loads boList from IbandDB on
 * an EventBus background thread and posts 7043. The main-thread subscriber schedules
 * updateHandler, which redraws the chart, places the slider on the points' pixel positions and
 * fills the labels through updateLabel. Events 8580 and 8730 reload boList on the main thread. The
 * day offset and boList are shared across threads, and the background load and the activity-driven
 * day change both lock this fragment.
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
import com.lanlador.twear.view.main.HrActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HrDayFragment extends BaseEventFragment {

    // 1 = day, 2 = week, 3 = month, 4 = year
    private int dateType = 1;

    /**
     * Period offsets passed to TimeUtil and IbandDB. selectOperationType resets the active offset
     * to 0 or moves it by one step, and event 8580 replaces day with the activity's date
     * difference. Only day is used while dateType is 1, and no code in this class changes
     * dateType.
     */
    private int day;
    private int week;
    private int month;
    private int year;

    /**
     * Readings for the selected period, one bean per chart point. Each load replaces the whole
     * list, and a list that is empty at redraw time gets a single zero placeholder so the slider
     * and labels have an index 0.
     */
    private List<BoStatisticsBean> boList = new ArrayList<>();

    /**
     * Pixel y of chart value 60 (the y-axis minimum), taken by getEveryPoint from its last point
     * and passed to sliderView.setRange.
     */
    private float chartBottomLineY;

    private int selectColor = Color.parseColor("#FFFF3600");
    private int unSelectColor = Color.parseColor("#FF000000");

    /**
     * Index the slider starts on after a redraw. updateChartView sets it to the last bean with a
     * non-zero heart rate; it stays 0 when every reading is 0.
     */
    private int recentPoint = 0;




    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.slider_view)
    SliderView sliderView;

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
    @BindView(R.id.tv_left_result2)
      TextView tvLeftResult2;
    @BindView(R.id.tv_right_result2)
      TextView tvRightResult2;

    /**
     * Container returned by getChartLayout, bound to ll_first_hr.
     */
    @BindView(R.id.ll_first_hr)
    LinearLayout llSelectChart;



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
        Log.i("hrtest","day onDestroyView updateHandler.hasMessages(0)+"+updateHandler.hasMessages(0));
        // Drops a redraw still queued by event 7043, so updateHandler does not touch the chart,
        // slider or labels after the view is destroyed.
        updateHandler.removeMessages(0);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup group) {
        // The layout is inflated without attaching it to group. ButterKnife then fills every
        // @BindView field and the @OnClick handler from it; these fields are null before this
        // call.
        root = inflater.inflate(R.layout.fragment_hr_day, group, false);
        ButterKnife.bind(this, root);
        return root;
    }

    public LinearLayout getChartLayout() {
        return llSelectChart;
    }

    @Override
    protected void initVariables() {
        // The chart is configured first because selectOperationType(1) sets day to 0 and starts
        // the background load, and the redraw that follows relies on the y-axis range set here.
        setupChartView(lineChart);


        // 所选的时间 假设默认 则为当前日期
        selectOperationType(1);

        // Shows the date for offset 0 straight away, with dashes replaced by dots, until
        // updateLabel overwrites it with the first bean's day.
        tvTime.setText(TimeUtil.getDay(day).replace("-", "."));

    }

    @Override
    protected void initListener() {
        // Dragging the slider to another point refreshes the labels for that index, which refers
        // to boList as it was when setRange received its positions.
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int currentPoint) {
                Log.d(TAG, "===========================================滑动currentPoint=" + currentPoint);
                updateLabel(currentPoint);
            }
        });
        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops a scrolling parent from taking over the gesture. Returning false still
                // lets the slider handle the event itself.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {

        // Event 7043 follows every reload; the redraw is queued on updateHandler with a 100 ms
        // delay instead of running here.
        if (event.getWhat() == 7043) {
            updateHandler.sendEmptyMessageDelayed(0, 100);
        } else if (event.getWhat() == 8580) {
            HrActivity hrActivity = (HrActivity) getActivity();
            // getActivity() is null and isAdded() is false once the fragment is detached, so the
            // date is read only while it is attached. The cast assumes the host is an HrActivity.
            if (hrActivity != null && isAdded()) {
                // Waits for a running background load, so its older day cannot land last.
                synchronized (this) {
                    day = TimeUtil.getDayDifference(hrActivity.getCurrentDate());
                }
                // The reload itself runs on the main thread outside the lock; event 7043 then
                // schedules the redraw.
                boList = IbandDB.getInstance().getHeartRateByDay(day);
                EventBus.getDefault().post(new EventMessage(7043));
            }
        } else if (event.getWhat() == 8730) {
            // Reloads the current day offset without changing it, then schedules a redraw the same
            // way.
            boList = IbandDB.getInstance().getHeartRateByDay(day);
            EventBus.getDefault().post(new EventMessage(7043));
        }

    }

    /**
     * Runs on an EventBus background thread so database reads stay off the UI thread. Because the
     * method is synchronized, it and the day update for event 8580 cannot run at the same time.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage event) {
        if (event.getWhat() == 7039) {
            // Only the day branch is taken while dateType is 1, and only that branch logs the
            // beans through showList; the other branches pass mContext to the week, month and year
            // loaders.
            switch (dateType) {
                case 1:
                    boList = IbandDB.getInstance().getHeartRateByDay(day);
                    showList();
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
                default:
                    break;
            }
            // Posted even when no branch matched, so every 7039 event is followed by a redraw.
            EventBus.getDefault().post(new EventMessage(7043));
        }
    }

    private void showList() {
        for (int i = 0; i < boList.size(); i++) {
            BoStatisticsBean bean = boList.get(i);
            Log.d(TAG, "=============================bean[" + i + "]=" + bean);
        }
    }

    /**
     * rl_left steps back one period (operation 3) and rl_right steps forward (operation 2); both
     * then trigger a reload through selectOperationType.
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
     * Bound to the main looper, so chart and view updates run on the UI thread whichever thread
     * sends message 0.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // An empty load becomes one zero placeholder whose date uses dots. Its max of 0 makes
            // updateLabel show "--", and it keeps getEveryPoint and the slider from working on an
            // empty list.
            if (boList.size() == 0) {
                BoStatisticsBean bo = new BoStatisticsBean(TimeUtil.getDay(day).replaceAll("-", ".")); // 时间 必须带.
                bo.setHr(0);
                bo.setAverage(0);
                bo.setMin(0);
                bo.setMax(0);
                bo.setHourAndMinute("00:00");
                bo.setHour(0);
                bo.setMinute(0);
                boList.add(bo);
            }

            // Reset before updateChartView, which only raises it to the last non-zero reading.
            // Without the reset, an index from the previous list could carry over past the end of
            // the new list.
            recentPoint = 0;
            updateChartView(lineChart);
            // Must come after updateChartView, because the pixel positions depend on the axis
            // range and data that call installs.
            float[] values = getEveryPoint(lineChart);
            sliderView.setRange(values, chartBottomLineY,recentPoint);
            updateLabel(recentPoint);
        }
    };


    /**
     * 获取折线图每个数据点的横坐标
     */
    private float[] getEveryPoint(LineChart lineChart) {
        // Maps each bean's time of day to a screen x at chart value 60. For 13:30 the chart x is
        // 13 + 30/60 = 13.5.
        float[] points = new float[boList.size()];
        MPPointD point = null;
        for (int i = 0; i < boList.size(); i++) {
            point = lineChart.getPixelForValues(boList.get(i).getHour() + boList.get(i).getMinute() / 60.0f, 60f, YAxis.AxisDependency.LEFT);
            points[i] = (float) point.x;
            Log.e("Slider", "=========================================,x=" + points[i] + "y=" + (float) point.y);
        }
        // point holds the last bean's position, so boList must contain at least one bean here;
        // updateHandler's placeholder makes sure of that.
        chartBottomLineY = (float) point.y;
        return points;
    }

    /**
     * Rebuilds the single line data set from boList. It sets the x-axis range and label formatter
     * for the current dateType, turns each bean into an entry, and records recentPoint along the
     * way.
     */
    private void updateChartView(LineChart chart) {
        chart.clearValues();

        XAxis xAxis = chart.getXAxis();
        YAxis axisLeft = chart.getAxisLeft();
        switch (dateType) {
            case 1:
                // The day view spans -2.9 to 24 hours, so the axis starts a little left of 00:00;
                // about 6 labels are drawn.
                xAxis.setAxisMinimum(-2.9f);
                xAxis.setAxisMaximum(24.0f);
                xAxis.setLabelCount(6, false);
                xAxis.setValueFormatter(new HrDayFragment.DayXValues());
                break;
            case 2:
                xAxis.setAxisMinimum(-0.8f);
                xAxis.setAxisMaximum(6.8f);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new HrDayFragment.WeekXValues());
                break;
            case 3:
                xAxis.setAxisMinimum(-3.5f);
                // The month axis ends at the last bean's index, so its length follows the number
                // of days loaded.
                xAxis.setAxisMaximum(boList.size() - 1);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new HrDayFragment.MonthXValues());
                break;
            case 4:
                xAxis.setAxisMinimum(-1.3f);
                xAxis.setAxisMaximum(11.8f);
                xAxis.setLabelCount(12, false);
                xAxis.setValueFormatter(new HrDayFragment.YearXValues());
                break;
            default:
                break;
        }

        List<Entry> values = new ArrayList<Entry>();
        // Day entries are placed by time of day, with the bean's hr as y; for example, hour 8
        // minute 45 sits at x 8.75. The other modes place entries by list index.
        if (dateType == 1) {
            for (int i = 0; i < boList.size(); i++) {
                if (boList.get(i).getHr() != 0) {
                    // Ends as the last index whose hr is non-zero; for hr values 0, 72, 0 it is 1.
                    recentPoint = i;
                }
                float val = boList.get(i).getHour() + (boList.get(i).getMinute() / 60.0f);
                values.add(new Entry(val, boList.get(i).getHr()));
            }
        } else {
            for (int i = 0; i < boList.size(); i++) {
                if (boList.get(i).getHr() != 0) {
                    recentPoint = i;
                }
                values.add(new Entry(i, boList.get(i).getHr()));
            }
        }

        // Drawn as a smooth curve without circles or value text and filled with the gradient
        // drawable. The empty label is never seen because the legend is disabled.
        LineDataSet set1 = new LineDataSet(values, "");

        set1.setColor(Color.parseColor("#FFD90009"));
        set1.setLineWidth(1f);
        set1.setDrawCircles(false);
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setDrawValues(false);
        set1.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.gradient_report_hr));
        set1.setFillAlpha(1);
        set1.setDrawFilled(true);
        LineData data = new LineData(set1);
        // notifyDataSetChanged recomputes the chart's ranges from the new data before
        // getEveryPoint asks for pixel positions.
        chart.setData(data);
        chart.notifyDataSetChanged();
    }

    /**
     * One-time styling called from initVariables. Dragging, scaling, double-tap zoom and pinch
     * zoom are all off; the legend, description and right axis are hidden; and an empty LineData
     * is installed before any reading is loaded.
     */
    private void setupChartView(LineChart chart) {

        // 描述 禁用
        Description description = chart.getDescription();
        description.setEnabled(false);


        // 无数据文本
        chart.setNoDataText("");

        //图表的交互操作实现，例如缩放和拖动
        chart.setTouchEnabled(true);
        //开启标记显示
        chart.setDrawMarkers(true);
        chart.setDrawBorders(true);
        // 不可以拖拽
        chart.setDragEnabled(false);
        // 不可以缩放
        chart.setScaleEnabled(false);
        //双击缩放功能
        chart.setDoubleTapToZoomEnabled(false);
        // 不可以Y轴方向进行缩放
        chart.setScaleYEnabled(false);
        // 绘制网格背景 此属性 背景会变灰
        chart.setDrawGridBackground(false);

        // 不绘制边框
        chart.setDrawBorders(false);

        //可捏—缩放开启或关闭的图表。 当捏缩放被禁用时，X和Y轴可以被独立缩放。启用时，X和Y轴一起缩放。
        chart.setPinchZoom(false);

        // 图例
        Legend legend = chart.getLegend();
        // 禁用图例
        legend.setEnabled(false);


        // 设置图表的空数据
        chart.setData(new LineData());


        // 底部偏移量留给X轴标签
        chart.setViewPortOffsets(chart.getViewPortHandler().offsetLeft(), chart.getViewPortHandler().offsetTop(), chart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));

        // 左侧表
        YAxis yLeftAxis = chart.getAxisLeft();

        // 以下设置预留空间来看最大值 如果不设置 则有可能 折线图超出图表 无法看到最大值
        yLeftAxis.setAxisMinimum(60f);
        // With the range fixed at 60 to 130 and 6 labels forced, the left axis shows 60, 74, 88,
        // 102, 116 and 130, which are 14 apart. getEveryPoint uses 60 as the slider's base line.
        yLeftAxis.setAxisMaximum(130f);

        // 设置轴虚线的值
        yLeftAxis.enableGridDashedLine(2f, 2f, 0f);
        // 设置所有网格线的宽度 以像素为单位
        yLeftAxis.setGridLineWidth(1f);
        //网格线不画在折线后面
        yLeftAxis.setDrawGridLinesBehindData(false);
        //标签y位置的偏移量
        yLeftAxis.setYOffset(-5);
        //标签x位置的偏移量
        yLeftAxis.setXOffset(-3);
        // 绘制Y轴线
        yLeftAxis.setDrawAxisLine(true);
        yLeftAxis.setDrawLabels(true);
        yLeftAxis.setDrawGridLines(true);
        yLeftAxis.setDrawZeroLine(false);
        // Labels are drawn inside the plot area and shifted by the X and Y offsets set above, so
        // no margin is reserved for them outside the chart.
        yLeftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        // 设置网格颜色
        yLeftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        // 设置轴的颜色
        yLeftAxis.setAxisLineColor(Color.TRANSPARENT);
        // 设置标签的颜色
        yLeftAxis.setTextColor(Color.parseColor("#FF808080"));
        // 设置文本大小
        yLeftAxis.setTextSize(11f);

        // 启用轴
        yLeftAxis.setEnabled(true);

        // 设置则此数字的标签数将被强制执行，而不考虑Y轴范围或缩放级别。
        yLeftAxis.setLabelCount(6, true);

        // 禁用右侧Y轴
        chart.getAxisRight().setEnabled(false);

        //设置x轴
        XAxis xAxis = chart.getXAxis();
        // The x axis sits at the bottom with no axis line or vertical grid lines. Its labels come
        // from the formatter set in updateChartView and fill the bottom viewport offset reserved
        // above.
        xAxis.setEnabled(true);
        // 不绘制X轴线
        xAxis.setDrawAxisLine(false);
        // 设置标签的颜色
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        // 设置文本大小
        xAxis.setTextSize(11f);
        // 设置x轴宽度
        xAxis.setAxisLineWidth(1f);
        // 虚线设置
        xAxis.enableGridDashedLine(2f, 2f, 0);
        xAxis.setGridLineWidth(1f);
        // 不绘制网格线
        xAxis.setDrawGridLines(false);

        //设置x轴是在上方还是下方
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * Month numbers for the year view. The axis starts at -1.3, and (int) -1.3 is -1, which gives
     * ""; -0.5 truncates to 0 and gives "1".
     */
    class YearXValues extends ValueFormatter {
        public String[] XValues = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            if ((int) value < 0) {
                return "";
            }
            return XValues[(int) value];
        }
    }
    /**
     * Day-of-month labels for the month view, indexed by the truncated axis value: 0 gives "1" and
     * 30 gives "31".
     */
    class MonthXValues extends ValueFormatter {
        public String[] XValues = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }
    /**
     * Week-view labels use each bean's week name at the truncated index; values above 6 get no
     * label.
     */
    class WeekXValues extends ValueFormatter {
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            if((int)value > 6) {
                return "";
            }
            return boList.get((int)value).getWeek();
        }
    }
    /**
     * Hour labels for the day view, made by truncating the axis value: 13.5 gives "13:00", and 24
     * gives the last entry, "24:00".
     */
    class DayXValues extends ValueFormatter {
        public String[] XValues = new String[]{"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    // operation: 1 = reset to current, 2 = next, 3 = previous
    private void selectOperationType(int operation) {
        // Moves the offset for the active dateType: operation 1 resets it to 0, 2 adds one, and 3
        // subtracts one. Any other value leaves the offset unchanged but still triggers a reload.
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
        // Picked up by onBackgroundEvent, which loads boList for the new offset.
        EventBus.getDefault().post(new EventMessage(7039));
    }

    /**
     * Fills the text views from boList at currentPoint, which must be a valid index. hr goes to
     * tvData, and min-max and the average go to the result views. The average is also turned into
     * the comparison percentage.
     */
    private void updateLabel(int currentPoint) {
        int current = boList.get(currentPoint).getHr();
        int max = boList.get(currentPoint).getMax();
        int min = boList.get(currentPoint).getMin();
        int value = boList.get(currentPoint).getAverage();

        Log.d(TAG, "===========================================average=" + value + ",min=" + min + ",max=" + max);



        float percent = 0f;
        switch (dateType) {
            case 1:
                tvSelectTime.setText(boList.get(currentPoint).getHourAndMinute());
                // The header date comes from the first bean, whichever point is selected.
                tvTime.setText(boList.get(0).getDay());
                break;
            case 2:
                tvSelectTime.setText(boList.get(currentPoint).getDay() + " " + boList.get(currentPoint).getWeek() + " " + getString(R.string.hint_hr_avg));
                tvTime.setText(boList.get(0).getDay() + "-" + boList.get(boList.size() - 1).getDay());
                break;
            case 3:
                tvSelectTime.setText(boList.get(currentPoint).getDay() + " " + getString(R.string.hint_hr_avg));
                tvTime.setText(boList.get(currentPoint).getDay().substring(0, 7));
                break;
            case 4:
                tvSelectTime.setText(boList.get(currentPoint).getDay() + " " + getString(R.string.hint_hr_avg));
                tvTime.setText(boList.get(0).getDay() + "-" + boList.get(boList.size() - 1).getDay());
                break;
        }
        // A max of 0 marks a point without data, such as the empty-day placeholder, and shows "--"
        // in every value field.
        if (max != 0) {
            tvLeftResult.setText(min + "-" + max);
            tvRightResult.setText(value + "");
            tvLeftResult2.setText(max + "");
            tvRightResult2.setText(min + "");
            tvData.setText(current + "");
        } else {
            tvLeftResult.setText("--");
            tvRightResult.setText("--");
            tvLeftResult2.setText("--");
            tvRightResult2.setText("--");
            tvData.setText("--");
        }

        // 根据平均心率计算对比百分比
        if (value < 0 || value >= 60) {
            // Averages from 60 to 109 are mapped in bands using integer division: 75 gives 65 +
            // 5/2 = 67, and 95 gives 85. Averages of 110 and above, and negative ones, give 0.
            // Averages from 0 to 59 pass through unchanged, so the placeholder's average of 0
            // shows 0%.
            if (value >= 60 && value < 70) {
                percent = 60 + (value - 60) / 2;
            } else if (value >= 70 && value < 80) {
                percent = 65 + (value - 70) / 2;
            } else if (value >= 80 && value < 90) {
                percent = 75 + (value - 80) / 2;
            } else if (value >= 90 && value < 110) {
                percent = value - 10;
            } else {
                percent = 0f;
            }
        } else {
            percent = value;
        }
        // The rounded percentage goes between the start and end strings. Locale.US fixes the digit
        // format, so 67.0 becomes "67".
        stepCompareTitle.setText(String.format(getResources().getString(R.string.hint_compare_to_other_start)) + String.format(Locale.US, "%.0f", percent)+ "%" + getResources().getString(R.string.hint_compare_to_other_end));
    }

}
