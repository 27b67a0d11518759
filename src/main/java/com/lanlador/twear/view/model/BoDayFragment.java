/*
 * Shows blood-oxygen readings for a selected period as a line chart with a draggable slider, and
 * fills text views with the selected point's value, min-max range, average and a comparison
 * percentage. Loading runs through EventBus: selectOperationType moves the period offset and posts
 * 7039, onBackgroundEvent queries IbandDB on a worker thread into boList and posts 7043, and
 * onEventMainThread answers 7043 by scheduling updateHandler. updateHandler redraws the chart,
 * hands the point pixels to the slider and updates the labels. Events 8590 and 8780 reload day
 * data on the main thread, and setupChartView must configure the chart before the first redraw.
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

public class BoDayFragment extends BaseEventFragment {
    private static final String TAG = "MainActivity";
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.line_chart)
    LineChart lineChart;
    /**
     * 血氧情况的趋势图
     */
    @BindView(R.id.ll_first_bo)
    LinearLayout llSelectChart;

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
    /**
     * Selects the period that the queries, axes, formatters and labels use: 1 day, 2 week, 3
     * month, 4 year; it starts at 1, and every switch in the fragment reads it.
     */
    private int dateType = 1;
    /**
     * Period offsets, one per dateType; selectOperationType moves only the one matching dateType,
     * onBackgroundEvent passes it to the IbandDB query, and day also feeds TimeUtil.getDay for the
     * shown date.
     */
    private int day;
    private int week;
    private int month;
    private int year;
    //所选时间段的数据值
    private List<BoStatisticsBean> boList = new ArrayList<>();

    //选中与未选中的颜色
    private int selectColor = Color.parseColor("#FFFF3600");
    private int unSelectColor = Color.parseColor("#FF000000");

    /**
     * Index of the slider point shown first after a redraw: reset to 0, then set by
     * updateChartView to the last entry with a nonzero reading.
     */
    private int recentPoint = 0;
    /**
     * Pixel y of the chart bottom (the value 60 on the left axis), written by getEveryPoint and
     * passed to the slider together with the x positions.
     */
    private float chartBottomLineY;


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
        // Fills the annotated fields from this layout; the chart, slider and text fields stay null
        // until this runs.
        ButterKnife.bind(this, root);
        return root;
    }

    public LinearLayout getChartLayout() {
        return llSelectChart;
    }

    @Override
    protected void initVariables() {
        // Chart setup comes first so the axes and empty data exist before the 7043 redraw;
        // selectOperationType(1) then resets the current offset to 0 and starts the first load.
        setupChartView(lineChart);
        selectOperationType(1);
        // Shows the date for the day offset with dots instead of dashes; the first redraw's
        // updateLabel then overwrites it.
        tvTime.setText(TimeUtil.getDay(day).replace("-","."));
    }


    @Override
    protected void initListener() {
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int index) {
                // The slider reports an index into boList, so updateLabel reads the same list that
                // produced the chart points.
                updateLabel(index);
            }
        });
        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);//设置父类view不响应子类view的touch事件
                // Returning false leaves the event to the slider's own handling; the call above
                // only stops the parent from taking over the drag.
                return false;
            }
        });
    }


    @OnClick({R.id.rl_left, R.id.rl_right})
    public void onViewClicked(View view) {
        // Left steps the offset back by one (type 3) and right steps it forward (type 2); either
        // way a background reload follows.
        switch (view.getId()) {
            //前一天
            case R.id.rl_left:
                selectOperationType(3);
                break;
            //后一天
            case R.id.rl_right:
                selectOperationType(2);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending redraw so handleMessage does not run after the view is destroyed.
        updateHandler.removeMessages(0);
    }

    /**
     * 此方法运行在主线程  接受数据更新UI
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        // 7043 means boList holds new data; the redraw is delayed 100 ms through updateHandler
        // instead of running here.
        if (event.getWhat() == 7043) {
            updateHandler.sendEmptyMessageDelayed(0, 100);
        } else if (event.getWhat() == 8590) {
            BoActivity boActivity = (BoActivity) getActivity();
            if (boActivity != null && isAdded()) {
                // The day offset is taken from the activity's current date here, replacing the
                // offset kept by selectOperationType.
                // Waits for a running background load, so its older day cannot land last.
                synchronized (this) {
                    day = TimeUtil.getDayDifference(boActivity.getCurrentDate());
                }
                // This load runs on the main thread, then reuses 7043 to schedule the redraw.
                boList = IbandDB.getInstance().getBloodOxygenByDay(day);
                EventBus.getDefault().post(new EventMessage(7043));
            }
        } else if (event.getWhat() == 8780) {
            // 8780 reloads the day query with the current day offset, whatever dateType is.
            boList = IbandDB.getInstance().getBloodOxygenByDay(day);
            EventBus.getDefault().post(new EventMessage(7043));
        }

    }

    /**
     * 此方法是运行在工作线程
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage event) {
        // Runs on an EventBus background thread and is synchronized on the fragment, so loads and
        // the day update in onEventMainThread take turns. boList is replaced rather than modified,
        // and posting 7043 requests the redraw.
        if (event.getWhat() == 7039) {
            switch (dateType) {
                //按日查询
                case 1:
                    boList = IbandDB.getInstance().getBloodOxygenByDay(day);
                    break;
                //按周查询
                case 2:
                    boList = IbandDB.getInstance().getBloodOxygenByWeek(week, mContext);
                    Log.e(TAG, "boList size=" + boList.size());
                    break;
                //按月查询
                case 3:
                    boList = IbandDB.getInstance().getBloodOxygenByMonth(month, mContext);
                    Log.e(TAG, "boList size=" + boList.size());
                    break;
                //按年查询
                case 4:
                    boList = IbandDB.getInstance().getBloodOxygenByYear(year, mContext);
                    Log.e(TAG, "boList size=" + boList.size());
                    break;
            }
            EventBus.getDefault().post(new EventMessage(7043));
        }
    }

    /**
     * Converts each boList point to its pixel x, using the same x values as updateChartView: hour
     * plus minute/60 for days, the list index otherwise. For 14:30 the value is 14 + 30/60 = 14.5.
     * The y value 60 is the axis minimum, so the last result's y is the chart bottom. boList must
     * not be empty because pointD is read after the loops, which handleMessage ensures.
     */
    private float[] getEveryPoint(LineChart lineChart) {
        float[] pointXs = new float[boList.size()];
        MPPointD pointD = null;

        if (dateType == 1) {
            for (int i = 0; i < boList.size(); i++) {
                pointD = lineChart.getPixelForValues(
                        boList.get(i).getHour() + (float) boList.get(i).getMinute() / 60, 60f, YAxis.AxisDependency.LEFT);
                pointXs[i] = (float) pointD.x;
            }
        } else {
            for (int i = 0; i < boList.size(); i++) {
                pointD = lineChart.getPixelForValues(
                        i, 60f, YAxis.AxisDependency.LEFT);
                pointXs[i] = (float) pointD.x;
            }
        }
        chartBottomLineY = (float) pointD.y;
        return pointXs;
    }


    //手动 刷新表
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //若当前日期无数据，则new Bean放入里面
            if (boList.size() == 0) {
                // The placeholder carries the date of the day offset and zero values; it gives the
                // slider and labels one point, and updateLabel shows dashes because its max is 0.
                BoStatisticsBean bean = new BoStatisticsBean(TimeUtil.getDay(day).replaceAll("-", "."));
                bean.setBo(0);
                bean.setAverage(0);
                bean.setMin(0);
                bean.setMax(0);
                bean.setHourAndMinute("00:00");
                bean.setHour(0);
                bean.setMinute(0);

                boList.add(bean);
            }
            // Reset before updateChartView, which moves it only on nonzero readings, so an
            // all-zero list starts the slider at index 0.
            recentPoint = 0;
            updateChartView(lineChart);
            // Pixel positions depend on the axes and data set by updateChartView, so it must run
            // first.
            float[] everyPoint = getEveryPoint(lineChart);
            sliderView.setRange(everyPoint, chartBottomLineY, recentPoint);
            updateLabel(recentPoint);
        }
    };


    /*
     * 刷新血氧折线图
     * */
    private void updateChartView(LineChart chart) {
        // Clears the old entries before the axis range and label formatter are switched to match
        // dateType.
        chart.clearValues();

        //设置x轴坐标
        XAxis xAxis = chart.getXAxis();
        YAxis yAxis = chart.getAxisLeft();
        switch (dateType) {
            //按日查询
            case 1:
                // The day axis spans -2.9 to 24 hours, with labels taken from DayXValues by whole
                // hour.
                xAxis.setAxisMinimum(-2.9f);
                xAxis.setAxisMaximum(24f);
                xAxis.setLabelCount(6, false);
                xAxis.setValueFormatter(new DayXValues());
                break;
            //按周查询
            case 2:
                xAxis.setAxisMinimum(-0.8f);
                xAxis.setAxisMaximum(6.8f);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new WeekXValues());
                break;
            //按月查询
            case 3:
                xAxis.setAxisMinimum(-3.5f);
                // The month axis ends at the last list index, so its length follows the number of
                // entries returned.
                xAxis.setAxisMaximum(boList.size() - 1);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new MonthXValues());
                break;
            //按年查询
            case 4:
                xAxis.setAxisMinimum(-1.3f);
                xAxis.setAxisMaximum(11.8f);
                xAxis.setLabelCount(12, false);
                xAxis.setValueFormatter(new YearXValues());
                break;
        }

        //新建一个表格实体类集合
        List<Entry> entries = new ArrayList<>();
        //按日查询最新坐标点不一致
        if (dateType == 1) {
            for (int i = 0; i < boList.size(); i++) {
                // Day points sit at fractional hours, e.g. 9:45 becomes 9 + 45/60 = 9.75.
                float pointx = (float) boList.get(i).getHour() + (float) boList.get(i).getMinute() / 60;
                Log.e("MainActivity", "pointx=" + pointx + "average=" + boList.get(i).getAverage());
                entries.add(new Entry(pointx, boList.get(i).getBo()));
                // recentPoint ends on the last index whose reading is nonzero; for readings 0, 96,
                // 0 it is 1.
                if (boList.get(i).getBo() != 0) {
                    recentPoint = i;
                }
            }
        } else {
            for (int i = 0; i < boList.size(); i++) {
                entries.add(new Entry((float) i, boList.get(i).getBo()));
                if (boList.get(i).getBo() != 0) {
                    recentPoint = i;
                }
            }
        }
        //新建一个表格实体设置属性类
        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setColor(Color.parseColor("#FFFF3600"));
        dataSet.setLineWidth(1f);
        //去掉折线上的点
        dataSet.setDrawCircles(false);
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        //去掉折线边的值
        dataSet.setDrawValues(false);
        dataSet.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.gradient_report_bo));
        //设置透明度
        dataSet.setFillAlpha(1);
        dataSet.setDrawFilled(true);
        //加载这些表格属性
        LineData lineData = new LineData(dataSet);
        // notifyDataSetChanged recalculates the axis ranges and the value-to-pixel transform that
        // getEveryPoint relies on next.
        chart.setData(lineData);

        //数据变化，更新数据
        chart.notifyDataSetChanged();
    }

    // 初始化图表
    private void setupChartView(LineChart chart) {

        // 不显示图表上的说明文字
        chart.getDescription().setEnabled(false);
        //如果没有数据了，需要显示的数据
        chart.setNoDataText("");
        // 触摸手势
        chart.setTouchEnabled(true);
        // 绘制标记
        chart.setDrawMarkers(true);
        chart.setDrawBorders(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        //是否可以双指同时缩放x轴和y轴
        chart.setPinchZoom(false);
        // 不显示图例
        chart.getLegend().setEnabled(false);


        // 设置空数据
        LineData mLineData = new LineData();
        // Gives the chart an empty LineData so it holds data before any load completes.
        chart.setData(mLineData);
        // 设置View偏移
        chart.setViewPortOffsets(chart.getViewPortHandler().offsetLeft(), chart.getViewPortHandler().offsetTop(),
                chart.getViewPortHandler().offsetRight(),
                getResources().getDimension(R.dimen.qb_px_81));

        /*
        * 设置图表左侧y轴
        * */
        YAxis mAxisLeft = chart.getAxisLeft();
        // The left axis is fixed at 60 to 110; with six forced labels (setLabelCount(6, true)) the
        // grid falls every 10.
        mAxisLeft.setAxisMinimum(60f);
        mAxisLeft.setAxisMaximum(110f);
        //设置虚线
        mAxisLeft.enableGridDashedLine(2, 2, 0);
        //设置网格线的粗细
        mAxisLeft.setGridLineWidth(1f);
        //网格线是否显示在底层
        mAxisLeft.setDrawGridLinesBehindData(false);
        mAxisLeft.setYOffset(-5f);
        mAxisLeft.setXOffset(-3f);
        //是否显示坐标轴的线
        mAxisLeft.setDrawAxisLine(true);
        //是否在图表中绘制标记(数值)
        mAxisLeft.setDrawLabels(true);
        //是否显示网格线
        mAxisLeft.setDrawGridLines(true);
        mAxisLeft.setDrawZeroLine(false);
        //y轴的值绘制到表内，外
        mAxisLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        //设置网格颜色
        mAxisLeft.setGridColor(Color.parseColor("#FFCCCCCC"));
        //设置坐标轴的颜色
        mAxisLeft.setAxisLineColor(Color.TRANSPARENT);
        //y轴文字颜色
        mAxisLeft.setTextColor(Color.parseColor("#FF808080"));
        mAxisLeft.setTextSize(11f);

        //是否绘制y轴
        mAxisLeft.setEnabled(true);
        mAxisLeft.setLabelCount(6, true);
        //隐藏右边 的坐标轴
        chart.getAxisRight().setEnabled(false);
        /*
        * 设置底部x轴信息
        * */
        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        //是否绘制坐标轴的线
        xAxis.setDrawAxisLine(false);
        //x轴文字颜色
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);

        xAxis.setAxisLineWidth(1f);
        //设置虚线
        xAxis.enableGridDashedLine(2, 2, 0);
        xAxis.setGridLineWidth(1f);
        //是否绘制网格线
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * Type 1 resets the offset of the current dateType to 0, 2 adds one and 3 subtracts one; other
     * types change nothing but still post 7039, which reloads data for the current offsets.
     */
    private void selectOperationType(int type) {
        switch (dateType) {
            case 1:
                if (type == 1)
                    day = 0;
                else if (type == 2)
                    day += 1;
                else if (type == 3)
                    day -= 1;
                break;
            case 2:
                if (type == 1)
                    week = 0;
                else if (type == 2)
                    week += 1;
                else if (type == 3)
                    week -= 1;
                break;
            case 3:
                if (type == 1)
                    month = 0;
                else if (type == 2)
                    month += 1;
                else if (type == 3)
                    month -= 1;
                break;
            case 4:
                if (type == 1)
                    year = 0;
                else if (type == 2)
                    year += 1;
                else if (type == 3)
                    year -= 1;
                break;
        }

        EventBus.getDefault().post(new EventMessage(7039));
    }

    /**
     * index must lie within boList; all text comes from that entry except the period labels, which
     * also read the first and last entries.
     */
    private void updateLabel(int index) {
        int bo = boList.get(index).getBo();
        int me = boList.get(index).getMax();
        int mi = boList.get(index).getMin();
        int average = boList.get(index).getAverage();

        switch (dateType) {
            case 1:
                tvSelectTime.setText(boList.get(index).getHourAndMinute());
                // Day mode shows the time of the selected entry and the date of entry 0.
                tvTime.setText(boList.get(0).getDay());
                break;
            case 2:
                tvSelectTime.setText(boList.get(index).getDay() + " " + boList.get(index).getWeek() + " " + getString(R.string.hint_bo_average));
                tvTime.setText(boList.get(0).getDay() + "-" + boList.get(boList.size() - 1).getDay());
                break;
            case 3:
                tvSelectTime.setText(boList.get(index).getDay() + " " + getString(R.string.hint_bo_average));
                tvTime.setText(boList.get(index).getDay().substring(0, 7));
                break;
            case 4:
                tvSelectTime.setText(boList.get(index).getDay() + " " + getString(R.string.hint_bo_average));
                tvTime.setText(boList.get(0).getDay() + "-" + boList.get(boList.size() - 1).getDay());
                break;
        }
        // A max of 0 marks a point without readings, as in the placeholder, so dashes replace the
        // numbers.
        if (me != 0) {
            tvLeftResult.setText(mi + "-" + me);
            tvRightResult.setText(average + "");
            tvData.setText(bo + "");
        } else {
            tvLeftResult.setText("--");
            tvRightResult.setText("--");
            tvData.setText("--");
        }

        // Maps the average to a percentage in bands using integer division: 55 stays 55, 65 gives
        // 60 + 5/2 = 62, 75 gives 67, 85 gives 77, 97 gives 87. Values below 0 or from 110 up
        // leave 0.
        float percent = 0;
        if (average >= 0 && average < 60) {
            percent = average;
        } else if (average >= 60 && average < 70) {
            percent = 60 + (average - 60) / 2;
        } else if (average >= 70 && average < 80) {
            percent = 65 + (average - 70) / 2;
        } else if (average >= 80 && average < 90) {
            percent = 75 + (average - 80) / 2;
        } else if (average >= 90 && average < 110) {
            percent = average - 10;
        }
        // The percentage is printed without decimals between the start and end string resources.
        stepCompareTitle.setText(String.format(getResources().getString(R.string.hint_compare_to_other_start))
                + String.format(Locale.US, "%.0f", percent) + "%" + getResources().getString(R.string.hint_compare_to_other_end));

    }

    /**
     * Maps axis values 0 to 11 to month numbers 1 to 12 and blanks negative values, which can
     * occur because the axis starts at -1.3.
     */
    class YearXValues extends ValueFormatter {
        public String[] XValues = new String[]{
                "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12",
        };

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            Log.e("MainActivity", "value=" + value);
            if ((int) value < 0) {
                return "";
            }
            return XValues[(int) value];
        }
    }

    /**
     * Takes each label from the week field of the entry at that index and blanks indexes above 6.
     */
    class WeekXValues extends ValueFormatter {
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            Log.e("MainActivity", "value=" + value);
            if ((int) value > 6) {
                return "";
            }
            return boList.get((int) value).getWeek();
        }
    }

    /**
     * Maps axis indexes 0 to 30 to day numbers 1 to 31.
     */
    class MonthXValues extends ValueFormatter {
        public String[] XValues = new String[]{
                "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12",
                "13", "14", "15", "16", "17", "18", "19", "20",
                "21", "22", "23", "24", "25", "26", "27", "28", "29",
                "30", "31"
        };

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            Log.e("MainActivity", "value=" + value);
            return XValues[(int) value];
        }
    }

    /**
     * Maps whole hours 0 to 24 to "HH:00" text; the fractional part of the value is truncated.
     */
    class DayXValues extends ValueFormatter {
        public String[] XValues = new String[]{
                "00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00",
                "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00",
                "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"
        };

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            Log.e("MainActivity", "value=" + value);
            return XValues[(int) value];
        }
    }
}
