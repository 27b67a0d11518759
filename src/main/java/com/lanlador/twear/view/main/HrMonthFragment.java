/*
 * Shows heart-rate statistics for one period as a line chart, with a draggable slider and text
 * labels for the selected point. Changing the period (the first load or the left and right arrows)
 * adjusts an offset and posts event 7041. The background subscriber reads the matching list from
 * IbandDB into loadedList and posts 7045. The main-thread subscriber then schedules updateHandler,
 * which copies the list into boList, redraws the chart, maps each point to a pixel x for the
 * slider and fills the labels. Moving the slider calls updateLabel again with the new index.
 * boList, recentPoint and chartBottomLineY are shared by these steps, and dateType selects day,
 * week, month or year handling throughout.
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

public class HrMonthFragment extends BaseEventFragment {
    private static final String TAG = "MainActivity";
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.tv_right_result)
    TextView tvRightResult;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.slider_view)
    SliderView sliderView;
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.step_compare_title)
    TextView stepCompareTitle;

    private float chartBottomLineY;//图表底线（值60）的y坐标
    private int year, month, week, day;
    /**
     * No method here reassigns dateType, so the month branches are the ones taken at runtime.
     */
    private int dateType = 3;//1 日 2 周 3 月 4 年
    /**
     * List currently drawn and labelled; it is replaced only on the main thread by updateHandler.
     */
    private List<BoStatisticsBean> boList = new ArrayList<>();
    /**
     * Written by the background subscriber and read by updateHandler on the main looper; volatile
     * makes the new list visible across those threads.
     */
    private volatile List<BoStatisticsBean> loadedList;
    private int selectColor = Color.parseColor("#FFFF3600");//选中颜色
    private int unSelectColor = Color.parseColor("#FF000000");
    private int recentPoint = 0;//最近的一个点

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
        Log.i("hrtest", "month onDestroyView updateHandler.hasMessages(0)+" + updateHandler.hasMessages(0));
        // Drops a pending redraw, including the 100 ms retry loop that updateHandler keeps while
        // boList is empty, so it cannot touch views after they are gone.
        updateHandler.removeMessages(0);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_hr_day, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {
        setupChartView(lineChart);

        // Resets the offset of the current period type to 0 and starts the 7041 → 7045 →
        // updateHandler load chain.
        selectOperationType(1);//初始化时拿历史数据

        // Uses day, which is still 0 here; once the data arrives, updateLabel overwrites this
        // text.
        tvTime.setText(TimeUtil.getDay(day).replace("-", "."));
    }

    @Override
    protected void initListener() {
        // Each slider step re-labels the point at that index of boList; the index matches the
        // order of the x positions handed over in setRange.
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int currentPoint) {
                updateLabel(currentPoint);
            }
        });

        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops parent views from intercepting the drag; returning false still lets the
                // slider handle the event itself.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        switch (event.getWhat()) {
            // Posted by onBackgroundEvent once loadedList is stored; the 100 ms delay hands the
            // redraw to updateHandler on the main looper.
            case 7045:
                updateHandler.sendEmptyMessageDelayed(0, 100);
                break;
        }
    }

    /**
     * synchronized serialises overlapping loads when several 7041 events arrive close together, so
     * each load finishes its store and its 7045 post before the next starts.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage event) {
        switch (event.getWhat()) {
            // Runs on an EventBus background thread, so the database read stays off the UI thread.
            // The 7045 post comes only after loadedList is stored, so the handler takes over the
            // new list.
            case 7041:
                // The offset for the active period type is passed to the query; a dateType outside
                // 1–4 leaves loadedList unchanged but still posts 7045.
                switch (dateType) {
                    case 1:
                        loadedList = IbandDB.getInstance().getHeartRateByDay(day);
                        break;
                    case 2:
                        loadedList = IbandDB.getInstance().getHeartRateByWeek(week, mContext);
                        break;
                    case 3:
                        loadedList = IbandDB.getInstance().getHeartRateByMonth(month, mContext);
                        break;
                    case 4:
                        loadedList = IbandDB.getInstance().getHeartRateByYear(year, mContext);
                        break;
                }
                EventBus.getDefault().post(new EventMessage(7045));
                break;
        }
    }

    /**
     * The left arrow steps the offset down (previous period) and the right arrow steps it up (next
     * period); both reload through selectOperationType.
     */
    @OnClick({R.id.rl_left, R.id.rl_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                selectOperationType(3);//选中向左滑动 即前一周期
                break;
            case R.id.rl_right:
                selectOperationType(2);//选中向右滑动 即后一周期
                break;
        }
    }

    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A null loadedList keeps the previous boList, so a load that yields nothing leaves
            // the old chart data in place.
            if (loadedList != null) {
                boList = loadedList;
            }
            // An empty list re-posts the same message every 100 ms until data appears or
            // onDestroyView removes it; getEveryPoint and updateLabel both need at least one
            // element.
            if (boList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0, 100);
            } else {
                // Reset before updateChartView, which moves it to the last index with a non-zero
                // average; if every average is 0 it stays at 0.
                recentPoint = 0;
                updateChartView(lineChart);
                //获取可拖拽的每个点的x坐标
                float[] points = getEveryPoint(lineChart);

                // updateChartView must run first: it sets the axis ranges and data that
                // getPixelForValues maps through in getEveryPoint.
                sliderView.setRange(points, chartBottomLineY, recentPoint);
                updateLabel(recentPoint);
            }
        }
    };

    /**
     * 获取每点的x坐标
     */
    private float[] getEveryPoint(LineChart chart) {
        // Called only with a non-empty boList; with no elements p would stay null at the final
        // assignment.
        float[] points = new float[boList.size()];
        MPPointD p = null;
        // Day entries sit at fractional hours, so 13:30 maps to x = 13.5; the other modes use the
        // list index as x, matching the entries built in updateChartView.
        if (dateType == 1) {
            for (int i = 0; i < boList.size(); i++) {
                p = chart.getPixelForValues(boList.get(i).getHour() + boList.get(i).getMinute() / 60.0F, 60.0F, YAxis.AxisDependency.LEFT);
                points[i] = (float) p.x;
            }
        } else {
            for (int i = 0; i < boList.size(); i++) {
                p = chart.getPixelForValues(i, 60.0F, YAxis.AxisDependency.LEFT);
                points[i] = (float) p.x;
            }
        }
        // Every point is mapped at y = 60, the left axis minimum, so the last point's y gives the
        // pixel row of the chart's bottom line for the slider.
        chartBottomLineY = (float) p.y;
        return points;
    }

    /**
     * Rebuilds the whole data set from boList and sets the x range and label formatter for the
     * period type; as a side effect, it sets recentPoint.
     */
    private void updateChartView(LineChart chart) {
        chart.clearValues();
        XAxis xAxis = chart.getXAxis();
        YAxis yAxis = chart.getAxisLeft();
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
                // The month axis ends at the last index, so a 30-element list spans up to x = 29,
                // and the negative minimum leaves room on the left.
                xAxis.setAxisMaximum((float) boList.size() - 1);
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

        // The same x values are used in getEveryPoint, which keeps the slider positions in line
        // with the drawn curve.
        if (dateType == 1) {
            for (int i = 0; i < boList.size(); i++) {
                // Scanning forward means recentPoint ends on the latest entry with a non-zero
                // average, e.g. averages [70, 0, 82, 0] give 2.
                if (boList.get(i).getAverage() != 0)
                    recentPoint = i;

                float v = boList.get(i).getHour() + boList.get(i).getMinute() / 60.0F;
                values.add(new Entry(v, boList.get(i).getAverage()));
            }
        } else {
            for (int i = 0; i < boList.size(); i++) {
                if (boList.get(i).getAverage() != 0)
                    recentPoint = i;

                values.add(new Entry(i, boList.get(i).getAverage()));
            }
        }

        LineDataSet set1;
        set1 = new LineDataSet(values, "");
        //折线颜色
        set1.setColor(Color.parseColor("#FFD90009"));
        //折线宽度
        set1.setLineWidth(1f);
        //去掉每点的圆形
        set1.setDrawCircles(false);
        //贝塞尔曲线
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        //去掉数值
        set1.setDrawValues(false);
        //背景填充颜色
        set1.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.gradient_report_hr));
        set1.setFillAlpha(1);
        set1.setDrawFilled(true);
        LineData data = new LineData(set1);
        chart.setData(data);
        // Makes the chart recompute from the new data before getEveryPoint reads pixel positions.
        chart.notifyDataSetChanged();
    }


    /**
     * One-time setup of chart behaviour and axis styling; the per-period x range and data are set
     * later in updateChartView.
     */
    private void setupChartView(LineChart chart) {

        chart.getDescription().setEnabled(false);
        chart.setNoDataText("");
        chart.setTouchEnabled(true);

        chart.setDrawMarkers(true);
        chart.setDrawBorders(true);
        chart.setDragEnabled(false);

        chart.setScaleEnabled(false);//是否可以缩放 x和y轴
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleYEnabled(false); //是否可以缩放 仅y轴

        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        // scaling can now only be done on x- and y-axis separately
        chart.setPinchZoom(false);
        chart.getLegend().setEnabled(false);   // Hide the legend

        chart.setData(new LineData());
        // Keeps the library's left, top and right offsets and fixes only the bottom offset to a
        // dimension resource.
        chart.setViewPortOffsets(chart.getViewPortHandler().offsetLeft(), chart.getViewPortHandler().offsetTop(), chart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));

        YAxis yAxis = chart.getAxisLeft();//Y轴
        // The 60–130 range also fixes the y = 60 baseline used in getEveryPoint; readings below 60
        // plot under the visible bottom.
        yAxis.setAxisMinimum(60);
        yAxis.setAxisMaximum(130);
        yAxis.enableGridDashedLine(2f, 2f, 0f);//背景虚线设置
        yAxis.setGridLineWidth(1f);//背景线宽
        yAxis.setDrawGridLinesBehindData(false);
        yAxis.setYOffset(-5f);
        yAxis.setXOffset(-3f);
        yAxis.setDrawAxisLine(true);//轴线
        yAxis.setDrawLabels(true);
        yAxis.setDrawGridLines(true);//背景线
        yAxis.setDrawZeroLine(false);
        yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        yAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        yAxis.setAxisLineColor(Color.TRANSPARENT);
        yAxis.setTextColor(Color.parseColor("#FF808080"));
        yAxis.setTextSize(11f);
        yAxis.setEnabled(true);
        // Forced to 6 labels across 60–130, giving steps of 14: 60, 74, 88, 102, 116, 130.
        yAxis.setLabelCount(6,true);


        YAxis yAxisRight = chart.getAxisRight();//Y轴
        yAxisRight.setEnabled(false);


        XAxis xAxis = chart.getXAxis();//X轴
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);//轴线
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);
        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(2f, 2f, 0f);//背景虚线设置
        xAxis.setGridLineWidth(1f);//背景线宽
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }


    /**
     * 选中左右箭头 滑动操作
     */
    private void selectOperationType(int i) {
        // i = 1 resets the offset to 0, 2 adds one and 3 subtracts one; only the offset for the
        // current dateType changes.
        switch (dateType) {
            case 1:
                if (i == 1)
                    day = 0;
                else if (i == 2)
                    day++;
                else if (i == 3)
                    day--;
                break;
            case 2:
                if (i == 1)
                    week = 0;
                else if (i == 2)
                    week++;
                else if (i == 3)
                    week--;
                break;
            case 3:
                if (i == 1)
                    month = 0;
                else if (i == 2)
                    month++;
                else if (i == 3)
                    month--;
                break;
            case 4:
                if (i == 1)
                    year = 0;
                else if (i == 2)
                    year++;
                else if (i == 3)
                    year--;
                break;
        }
        // Posted in every case, so each call triggers a fresh background load.
        EventBus.getDefault().post(new EventMessage(7041));
    }

    class DayXValues extends ValueFormatter {
        public String[] XValues = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // The cast truncates toward zero, so a label at 13.7 shows "13:00".
            return XValues[(int) value];
        }
    }

    class WeekXValues extends ValueFormatter {

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int position = (int) value;
            // Positions above 6 get an empty label; smaller positions read the weekday text from
            // boList itself.
            if (position > 6)
                return "";
            return boList.get(position).getWeek();
        }
    }

    class MonthXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    class YearXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int position = (int) value;
            // With the axis starting at -1.3, a value of -1.x truncates to -1 and gets an empty
            // label, while 3.0 shows "4".
            if (position < 0)
                return "";
            return XValues[position];
        }
    }

    /**
     * Fills the text views for the point at index recentPoint (the parameter hides the field of
     * the same name) and the comparison sentence from its average.
     */
    private void updateLabel(int recentPoint) {
        int max = boList.get(recentPoint).getMax();
        int min = boList.get(recentPoint).getMin();
        int average = boList.get(recentPoint).getAverage();

        // The header text differs by period: the day view uses element 0, the week and year views
        // use the first and last day of boList, and the month view uses only the selected day.
        switch (dateType) {
            case 1:
                tvSelectTime.setText(boList.get(recentPoint).getHourAndMinute());
                tvTime.setText(boList.get(0).getDay());
                break;
            case 2:
                tvSelectTime.setText(boList.get(recentPoint).getDay() + " " + boList.get(recentPoint).getWeek() + " " + getString(R.string.hint_hr_avg));
                tvTime.setText(boList.get(0).getDay() + "-" + boList.get(boList.size() - 1).getDay());
                break;
            case 3:
                tvSelectTime.setText(boList.get(recentPoint).getDay() + " " + getString(R.string.hint_hr_avg));
                // Shows the first seven characters of the selected day string as the month header.
                tvTime.setText(boList.get(recentPoint).getDay().substring(0, 7));
                break;
            case 4:
                tvSelectTime.setText(boList.get(recentPoint).getDay() + " " + getString(R.string.hint_hr_avg));
                tvTime.setText(boList.get(0).getDay() + "-" + boList.get(boList.size() - 1).getDay());
                break;
        }

        // A max of 0 is treated as no reading, and all three value fields show "--".
        if (max != 0) {
            tvLeftResult.setText(min + "-" + max);
            tvRightResult.setText(average + "");
            tvData.setText(average + "");
        } else {
            tvLeftResult.setText("--");
            tvRightResult.setText("--");
            tvData.setText("--");
        }

        // 按平均心率区间换算对比百分比
        float compareValue = 0;
        // The divisions are integer divisions, so average 75 gives 65 + 5/2 = 67 and 95 gives 80 +
        // 5 = 85; averages of 110 or more, or below 0, leave compareValue at 0.
        if (average >= 0 && average < 60) {
            compareValue = average;
        } else if (average >= 60 && average < 70) {
            compareValue = 60 + (average - 60) / 2;
        } else if (average >= 70 && average < 80) {
            compareValue = 65 + (average - 70) / 2;
        } else if (average >= 80 && average < 90) {
            compareValue = 75 + (average - 80) / 2;
        } else if (average >= 90 && average < 110) {
            compareValue = 80 + (average - 90);
        }

        // The value is printed with no decimals and framed by the start and end string resources.
        stepCompareTitle.setText(String.format(getResources().getString(R.string.hint_compare_to_other_start)) + String.format(Locale.US, "%.0f", compareValue) + "%" + getResources().getString(R.string.hint_compare_to_other_end));
    }
}
