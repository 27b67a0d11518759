/*
 * Shows a line chart of blood-oxygen statistics for one period (the date type starts at 4, the
 * year view), with a slider that picks one point and text views that show that point's figures. A
 * navigation click or a reset in selectOperationType shifts a period offset and posts event 7042.
 * onBackgroundEvent then loads the list off the main thread and posts 7046. onEventMainThread
 * answers 7046 by scheduling updateHandler, which redraws the chart, places the slider on the
 * point pixels and fills the labels. Events 8590 and 8780 reload the year list directly on the
 * main thread, and they also end by posting 7046.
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
import com.lanlador.twear.view.main.BoActivity;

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
    @BindView(R.id.ll_first_bo)
    LinearLayout llSelectChart;

    /**
     * Offsets or values handed to the database queries, one per date type. Only the field that
     * matches dateType is changed by selectOperationType.
     */
    private int year, month, week, day;
    private int dateType = 4; //1日 2周 3月 4年
    /**
     * Replaced as a whole by each load, never changed in place. It is read by the handler, the
     * chart code, the slider label and WeekXValues, so every redraw uses whichever list was
     * assigned last.
     */
    private List<BoStatisticsBean> boList = new ArrayList<>();

    /**
     * Pixel y of the chart's 60-value line, filled by getEveryPoint and passed to the slider as
     * its baseline.
     */
    private float chartBottomLineY;
    private int selectColor = Color.parseColor("#FFFF3600");
    private int unSelectColor = Color.parseColor("#FF000000");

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

    public LinearLayout getChartLayout() {
        return llSelectChart;
    }

    @Override
    protected void initVariables() {
        setupChartView(lineChart);
        selectOperationType(1);
        // day is still 0 here, because the reset above only touches the offset for the current
        // date type.
        tvTime.setText(TimeUtil.getDay(day).replace("-", "."));
    }

    @Override
    protected void initListener() {
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int i) {
                updateLabel(i);
            }
        });
        // Stops a scrolling parent from taking over the drag so the slider keeps moving. It
        // returns false so the slider still handles the touch itself.
        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending or repeating redraw, so the handler does not touch views after they are
        // unbound.
        updateHandler.removeMessages(0);
    }

    /**
     * 处理事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        if (event.getWhat() == 7046) {
            // The 100 ms delay routes the redraw through the main-looper handler. That handler
            // keeps retrying every 100 ms while the list is empty.
            updateHandler.sendEmptyMessageDelayed(0, 100);
        } else if (event.getWhat() == 8590) {
            BoActivity activity = (BoActivity) getActivity();
            if (activity == null || !isAdded()) {
                return;
            }
            // Takes the year from the activity's current date rather than from the offset. The
            // load runs on the main thread.
            // Waits for a running background load, so its older year cannot land last.
            synchronized (this) {
                year = TimeUtil.getCurrentYear(activity.getCurrentDate());
            }
            boList = IbandDB.getInstance().getBloodOxygenByYear(year, mContext);
            EventBus.getDefault().post(new EventMessage(7046));
        } else if(event.getWhat() == 8780){
            // Reloads with the current year value, unlike 8590, which first reads a fresh year
            // from the activity.
            boList = IbandDB.getInstance().getBloodOxygenByYear(year, mContext);
            EventBus.getDefault().post(new EventMessage(7046));
        }
    }

    /**
     * 处理事件
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage event) {
        if (event.getWhat() == 7042) {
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
            // Posts the redraw request only after boList has been reassigned, so the main thread
            // draws the new list.
            EventBus.getDefault().post(new EventMessage(7046));
        }
    }


    @OnClick({R.id.rl_left, R.id.rl_right})
    public void onViewClicked(View view) {
        //前一天、前一周、前一月、前一年
        switch (view.getId()) {
            case R.id.rl_left:
                // Left steps the period back (type 3) and right steps it forward (type 2). Either
                // one ends in a background reload through event 7042.
                selectOperationType(3);
                break;
            case R.id.rl_right:
                selectOperationType(2);
                break;
        }
    }


    /**
     * 获取每个点在图表上的坐标位置
     *
     * @param chart
     * @return
     */
    private float[] getEveryPoint(LineChart chart) {
        // Precondition: boList is not empty, because the last point's y is read after the loop.
        // The handler checks this before calling.
        float[] points = new float[boList.size()];
        MPPointD point = null;
        if (dateType == 1) {
            //一天
            for (int i = 0; i < boList.size(); i++) {
                // The day view places points at fractional hours, for example 13:30 becomes 13 +
                // 30/60 = 13.5. Other views use the list index as x.
                point = chart.getPixelForValues(boList.get(i).getHour() + boList.get(i).getMinute() / 60f, 60f, YAxis.AxisDependency.LEFT);
                points[i] = (float) point.x;
            }
        } else {
            for (int i = 0; i < boList.size(); i++) {
                // Uses y = 60, the left axis minimum, so every pixel lies on the chart's bottom
                // line.
                point = chart.getPixelForValues(i, 60f, YAxis.AxisDependency.LEFT);
                points[i] = (float) point.x;
            }
        }
        chartBottomLineY = (float) point.y;
        return points;
    }


    /**
     * Index of the last entry with a non-zero average. The handler resets it to 0 before each
     * redraw, so an all-zero list selects index 0.
     */
    private int recentPoint = 0;

    /**
     * 更新折线图表
     * 坐标轴
     * 折线值
     */
    private void updateChartView(LineChart chart) {
        // The axis range and formatter must be set before setData and notifyDataSetChanged.
        // getEveryPoint relies on the transform that these calls leave behind.
        chart.clearValues();
        XAxis xAxis = chart.getXAxis();
        chart.getAxisLeft();

        //X轴注释
        switch (dateType) {
            case 1:
                xAxis.setAxisMinimum(-2.9f);
                xAxis.setAxisMaximum(24f);   //显示X轴的最大值
                xAxis.setLabelCount(9, false);
                xAxis.setValueFormatter(new DayXValues());
                break;
            case 2:
                xAxis.setAxisMinimum(-0.8f);//显示X轴的最小值
                xAxis.setAxisMaximum(6.8f);   //显示X轴的最大值
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new WeekXValues());
                break;
            case 3:
                xAxis.setAxisMinimum(-3.5f);
                // The month axis ends at the last day loaded, for example 30 entries give a
                // maximum of 29.
                xAxis.setAxisMaximum(boList.size() - 1f);     //显示X轴的最大值
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new MonthXValues());
                break;
            case 4:
                xAxis.setAxisMinimum(-1.3f);
                // Twelve month indices, 0 to 11, with padding on each side. YearXValues leaves
                // labels below 0 blank.
                xAxis.setAxisMaximum(11.8f);   //显示X轴的最大值
                xAxis.setLabelCount(12, false);
                xAxis.setValueFormatter(new YearXValues());
                break;
        }

        //添加到图表
        List<Entry> entries = new ArrayList<>();
        if (dateType == 1) {
            for (int i = 0; i < boList.size(); i++) {
                float pointx = (float) boList.get(i).getHour() + boList.get(i).getMinute() / 60f;
                Log.e(TAG, "pointx=" + pointx + "average=" + boList.get(i).getAverage());
                entries.add(new Entry(pointx, boList.get(i).getAverage()));
                if (boList.get(i).getAverage() != 0) {
                    recentPoint = i;
                }
            }
        } else {
            for (int i = 0; i < boList.size(); i++) {
                entries.add(new Entry((float) i, boList.get(i).getAverage()));
                // For averages [95, 0, 97, 0], recentPoint ends at 2, so the slider opens on the
                // last real reading.
                if (boList.get(i).getAverage() != 0) {
                    recentPoint = i;
                }
            }
        }

        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setColor(Color.parseColor("#FFFF3600"));
        dataSet.setLineWidth(1f);
        dataSet.setDrawCircles(false);
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        dataSet.setDrawValues(false);

        //设置折线下面阴影
        dataSet.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.gradient_report_bo));
        // The fill comes from the gradient drawable set above, and the alpha here applies to it.
        dataSet.setFillAlpha(1);
        dataSet.setDrawFilled(true);  //显示填充颜色

        LineData data = new LineData(dataSet);
        chart.setData(data);
        chart.notifyDataSetChanged();
    }

    /**
     * 设置显示参数
     */
    private void setupChartView(LineChart chart) {
        chart.getDescription().setEnabled(false);
        // An empty no-data text, together with the empty LineData set below, leaves the chart
        // blank until the first redraw.
        chart.setNoDataText("");
        // enable touch gestures
        chart.setTouchEnabled(true);
        // draw markers
        chart.setDrawMarkers(true);
        // show border
        chart.setDrawBorders(true);
        // enable scaling and dragging
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        // disable double tap
        chart.setDoubleTapToZoomEnabled(false);
        // disable y-axis scaling
        chart.setScaleYEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        // if disabled, scaling can be done on x- and y-axis separately
        chart.setPinchZoom(false);
        //去除标签文字
        chart.getLegend().setEnabled(false);
        //设置初始图标
        chart.setData(new LineData());
        //设置图表偏移
        chart.setViewPortOffsets(chart.getViewPortHandler().offsetLeft(), chart.getViewPortHandler().offsetTop(), chart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));
        //Y轴
        YAxis left = chart.getAxisLeft();
        left.setAxisMinimum(60f);    //显示Y轴的最小值
        left.setAxisMaximum(110f);   //显示Y轴的最大值
        left.enableGridDashedLine(2.0f, 2, 0.0f);    //网格虚线
        left.setGridLineWidth(1f);   //网格宽度
        left.setDrawGridLinesBehindData(false);  //网格线不遮挡刻度值
        left.setYOffset(-5);
        left.setXOffset(-3f);

        left.setDrawAxisLine(true);
        left.setDrawLabels(true);
        left.setDrawGridLines(true);
        left.setDrawZeroLine(false);   //是否绘制0刻度线（baseline）
        left.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);  //Y轴文字内部显示
        left.setGridColor(Color.parseColor("#FFCCCCCC"));
        left.setAxisLineColor(Color.TRANSPARENT);
        left.setTextColor(Color.parseColor("#FF808080"));
        left.setTextSize(11f);
        left.setEnabled(true);

        //设置Y轴注释数量
        left.setLabelCount(6, true);

        //右边Y轴
        chart.getAxisRight().setEnabled(false);

        //X轴
        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);
        xAxis.setAxisLineWidth(1f);

        //设置X轴网格线
        xAxis.enableGridDashedLine(2.0f, 2, 0.0f);    //网格虚线
        xAxis.setGridLineWidth(1f);   //网格宽度
        xAxis.setDrawGridLines(false);

        //设置X轴注释位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }


    /**
     * 设置事件选择（前一天 前一周 前一个月 前一年 日期选择）
     */
    private void selectOperationType(int type) {
        //type 1.重置 2.右侧按钮（加一） 3.左侧按钮（减一）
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
     * 更新选中点的注释
     *
     * @param i
     */
    private void updateLabel(int i) {
        // Index i comes from the slider or from recentPoint, and it must be valid for the current
        // boList.
        int max = boList.get(i).getMax();
        int min = boList.get(i).getMin();
        int average = boList.get(i).getAverage();

        //更新时间
        switch (dateType) {
            case 1:
                //一天
                tvSelectTime.setText(boList.get(i).getHourAndMinute());
                tvTime.setText(boList.get(0).getDay());
                break;
            case 2:
                //一周
                tvSelectTime.setText(boList.get(i).getDay() + " " + boList.get(i).getWeek() + " " + getString(R.string.hint_bo_average));
                tvTime.setText(boList.get(0).getDay() + "-" + boList.get(boList.size() - 1).getDay());
                break;
            case 3:
                //一月
                tvSelectTime.setText(boList.get(i).getDay() + " " + getString(R.string.hint_bo_average));
                tvTime.setText(boList.get(i).getDay().substring(0, 7));
                break;
            case 4:
                //一年
                tvSelectTime.setText(boList.get(i).getDay() + " " + getString(R.string.hint_bo_average));
                tvTime.setText(boList.get(0).getDay() + "-" + boList.get(boList.size() - 1).getDay());
                break;
        }

        //更新底部结果值
        if (max != 0) {
            tvLeftResult.setText(min + "-" + max);
            tvRightResult.setText(average + "");
            tvData.setText(average + "");
        } else {
            tvLeftResult.setText("--");
            tvRightResult.setText("--");
            tvData.setText("--");
        }

        // Maps the average to a displayed percentage using integer arithmetic. For example 65
        // gives 5/2 + 60 = 62, 85 gives 5/2 + 75 = 77, and 95 gives 85. An average below 0 or at
        // 110 and above leaves 0.
        float value = 0;
        if (average >= 0 && average < 60) {
            //0-60 0
            value = average;
        } else if (average >= 60 && average < 70) {
            //60-70 60
            value = (average - 60) / 2 + 60;
        } else if (average >= 70 && average < 80) {
            //70-80 65
            value = (average - 70) / 2 + 65;
        } else if (average >= 80 && average < 90) {
            //80-90 75
            value = (average - 80) / 2 + 75;
        } else if (average >= 90 && average < 110) {
            //90 80
            value = average - 10;
        }

        stepCompareTitle.setText(String.format(getResources().getString(R.string.hint_compare_to_other_start)) + String.format(Locale.US, "%.0f", value) + "%" + getResources().getString(R.string.hint_compare_to_other_end));

        // Posts 7047 after every label update, so subscribers elsewhere can react to each new
        // selection.
        EventBus.getDefault().post(new EventMessage(7047));
    }

    /**
     * Redraw on the main looper, triggered by message 0. The order matters: updateChartView sets
     * the axes and recentPoint before getEveryPoint reads pixel positions, and updateLabel runs
     * last with the selected index.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (boList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            recentPoint = 0;
            updateChartView(lineChart);
            sliderView.setRange(getEveryPoint(lineChart), chartBottomLineY, recentPoint);
            updateLabel(recentPoint);
        }
    };

    /**
     * 一年12个月折线图显示X轴
     */
    class YearXValues extends ValueFormatter {
        public String[] XValues = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            Log.e(TAG, "value=" + value);
            // The cast truncates toward zero, so -1.3 gives -1 and a blank label, while values in
            // 0 to 11 map to the month numbers 1 to 12.
            int i = (int) value;
            if (i < 0) {
                return "";
            }
            return XValues[i];
        }
    }

    /**
     * 一天24小时折线图显示X轴
     */
    class DayXValues extends ValueFormatter {
        public String[] XValues = new String[]{"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00", "10:00",
                "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            Log.e(TAG, "value=" + value);
            return XValues[(int) value];
        }
    }

    /**
     * 一周7天折线图显示X轴
     */
    class WeekXValues extends ValueFormatter {
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            Log.e(TAG, "value=" + value);
            int i = (int) value;
            if (i > 6) {
                return "";
            }
            // Week labels come from the loaded list itself, so they depend on boList holding at
            // least as many entries as the axis asks for.
            return boList.get(i).getWeek();
        }
    }

    /**
     * 一月31天折线图显示X轴
     */
    class MonthXValues extends ValueFormatter {
        public String[] XValues = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
                "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            Log.e(TAG, "value=" + value);
            return XValues[(int) value];
        }
    }

}
