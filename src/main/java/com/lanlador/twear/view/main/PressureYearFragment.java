/*
 * Shows pressure statistics for one period as bars (week, month, year) or a line (day), with a
 * slider under the chart that picks one point whose values fill the text labels. A navigation
 * click changes the offset for the active period and posts event 7042. The async subscriber then
 * reloads pressureList from IbandDB and posts 7046. The main-thread subscriber schedules
 * updateHandler, which redraws the chart, hands each point's x pixel to the slider and labels the
 * last point with data. dateType chooses the query, chart, axis formatter and label text at each
 * step, and pressureList is the state they all share.
 */
package com.lanlador.twear.view.main;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.MPPointD;
import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.PressureStatisticsBean;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.ui.SliderView;
import com.lanlador.twear.view.base.BaseEventFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PressureYearFragment extends BaseEventFragment {
    private static final String TAG = "MainActivity";
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.tv_right_result)
    TextView tvRightResult;
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.bar_chart)
    BarChart barChart;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.slider_view)
    SliderView sliderView;
    @BindView(R.id.tv_time)
    TextView tvTime;

    /**
     * Period offsets, one per date type, counted from the current period as 0. selectOperationType
     * resets or steps only the one that matches dateType, and the background loader passes that
     * one to the matching IbandDB query.
     */
    private int day;
    private int week;
    private int month;
    private int year;

    //1、天；2、周；3、月；4、年
    private int dateType = 4;

    private int selectColor = Color.parseColor("#FF08890A");
    private int unSelectColor = Color.parseColor("#FF000000");
    /**
     * Rows for the selected period, one per chart x index. The background loader replaces the
     * whole list, and the handler, the point helpers and updateLabel read it on the main thread.
     * An empty list means the data has not loaded yet, which keeps the handler polling.
     */
    private List<PressureStatisticsBean> pressureList = new ArrayList<>();

    //记录最近一个有数据的点的下标
    private int recentPoint = 0;   //该值在updateChartView()和updateBarChartView()中赋值
    /**
     * Set as a side effect of getEveryPoint or getBarEveryPoint to the pixel y of value 0, and
     * passed to the slider as its baseline.
     */
    private float chartBottomLineY; //图表底部的线的y轴的值。让滑块位于图表的底部
    private int target;
    /**
     * Weekday labels for the current week, built from days in initVariables; WeekXValues reads
     * them by x index.
     */
    private List<String> weeks = new ArrayList<>();
    private List<String> days = new ArrayList<>();
    /**
     * Redraws on the main thread once data is loaded: it rebuilds the chart for dateType, converts
     * each row's x index to a pixel for the slider, then labels recentPoint.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A zero-size list means the data has not arrived, so the same message is re-posted
            // every 100 ms until it does. This also keeps the index lookups below from running on
            // an empty list.
            if (pressureList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }

            if (dateType == 1) {
                // Both branches keep the same order: reset recentPoint, rebuild the chart data
                // (which sets recentPoint and the axis range), then read the pixels, because pixel
                // positions match only after the new data and range are in place.
                recentPoint = 0;
                updateChartView(lineChart);
                float[] pxs = getEveryPoint(lineChart);
                sliderView.setRange(pxs, chartBottomLineY, recentPoint);
                updateLabel(recentPoint);
            } else {
                recentPoint = 0;
                updateBarChartView(barChart);
                float[] pxs = getBarEveryPoint(barChart);
                sliderView.setRange(pxs, chartBottomLineY, recentPoint);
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
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // Binds the @BindView fields through ButterKnife; they stay null until this bind runs.
        root = inflater.inflate(R.layout.fragment_pressure_day, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {
        // days and weeks are filled before any chart work so WeekXValues can index weeks. The bar
        // chart is shown because dateType starts at year, and type 1 resets the year offset to 0
        // and starts the first load.
        days = TimeUtil.getWeekToDay(0);
        weeks = TimeUtil.getWeek(days, mContext);
        lineChart.setVisibility(View.GONE);
        barChart.setVisibility(View.VISIBLE);
        setupBarChartView(barChart);
        selectOperationType(1);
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
                // Stops the parent from intercepting the gesture, so a drag moves the slider
                // rather than the surrounding container. Returning false leaves the event to the
                // slider's own handling.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true); //设置父holder不拦截
                return false;
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending redraw messages, including the 100 ms polling loop, so the handler does
        // not touch chart or label views after they are released.
        updateHandler.removeMessages(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
        // onBackgroundEvent posts 7046 once pressureList has been replaced; the redraw is deferred
        // 100 ms through the handler rather than run inline.
        if (eventMessage.getWhat() == 7046) {
            updateHandler.sendEmptyMessageDelayed(0, 100);
        }
    }

    /**
     * Runs off the main thread and is synchronized so two reload requests do not query at the same
     * time. Each request replaces pressureList with the rows for the active date type's current
     * offset, then signals the main thread with 7046. A dateType outside 1 to 4 leaves the list as
     * it is but still posts 7046.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage eventMessage) {
        if (eventMessage.getWhat() == 7042) {
            switch (dateType) {
                case 1:
                    pressureList = IbandDB.getInstance().getPressureByDay(day);
                    break;
                case 2:
                    pressureList = IbandDB.getInstance().getPressureByWeek(week, mContext);
                    break;
                case 3:
                    pressureList = IbandDB.getInstance().getPressureByMonth(month, mContext);
                    break;
                case 4:
                    pressureList = IbandDB.getInstance().getPressureByYear(year, mContext);
                    break;
            }
            EventBus.getDefault().post(new EventMessage(7046));
        }
    }


    /**
     * Left steps to the previous period (type 3) and right steps to the next (type 2) for
     * whichever dateType is active; each click starts a reload.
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
     * x轴每个点的x值
     */
    private float[] getEveryPoint(LineChart lineChart) {
        // Converts each x index at value 0 to screen pixels, giving the slider one stop per row.
        // pixel stays null for an empty list, so the list must hold rows here, as the handler's
        // size check requires.
        float[] pxs = new float[pressureList.size()];
        MPPointD pixel = null;
        for (int i = 0; i < pressureList.size(); i++) {
            pixel = lineChart.getPixelForValues(i, 0, YAxis.AxisDependency.LEFT);
            pxs[i] = (float) pixel.x; //位移量
        }

        // Only the last point's y is kept; at value 0 every point shares the same y, the chart's
        // bottom line.
        chartBottomLineY = (float) pixel.y;
        return pxs;
    }

    /**
     * x轴每个点的x值
     */
    private float[] getBarEveryPoint(BarChart barChart) {
        // Same mapping as getEveryPoint, but through the bar chart's transform, so each stop lands
        // on the x of a bar.
        float[] pxs = new float[pressureList.size()];
        MPPointD pixel = null;
        for (int i = 0; i < pressureList.size(); i++) {
            pixel = barChart.getPixelForValues(i, 0, YAxis.AxisDependency.LEFT);
            pxs[i] = (float) pixel.x; //位移量
        }

        chartBottomLineY = (float) pixel.y;
        return pxs;
    }

    /**
     * Rebuilds the line from each row's pressureNum; for the day type it also fixes the x range to
     * -2.9 to 24 with hourly labels.
     */
    private void updateChartView(LineChart lineChart) {
        lineChart.clearValues();
        XAxis xAxis = lineChart.getXAxis();
        YAxis yAxis = lineChart.getAxisLeft();

        if (dateType == 1) {
            xAxis.setAxisMinimum(-2.9f);
            xAxis.setAxisMaximum(24);
            xAxis.setLabelCount(9, false);
            xAxis.setValueFormatter(new DayXValues());
        }


        List<Entry> entries = new ArrayList<>();
        // One pass tracks both the largest pressureNum and, through recentPoint, the last nonzero
        // index.
        int YAxisMax = 0;
        for (int i = 0; i < pressureList.size(); i++) {
            entries.add(new Entry(i, pressureList.get(i).getPressureNum()));
            if (pressureList.get(i).getPressureNum() > YAxisMax) {
                YAxisMax = pressureList.get(i).getPressureNum();
            }


            if (pressureList.get(i).getPressureNum() != 0) {
                recentPoint = i;
            }
        }

        // Leaves 10 units of room above the peak, so a maximum of 72 gives an axis top of 82; when
        // every value is 0 the top is set to 100.
        if (YAxisMax != 0) {
            yAxis.setAxisMaximum(YAxisMax + 10);
        } else {
            yAxis.setAxisMaximum(100);
        }

        LineDataSet set = new LineDataSet(entries, "");

        set.setColor(Color.parseColor("#FF2AA12B"));
        set.setLineWidth(1f);
        set.setDrawCircles(false);
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set.setDrawValues(false);

        //////////////////////////////// 实现图表渐变效果 //////////////////////////////
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.item_pressure_chart_fill_color);
        set.setFillDrawable(drawable);
        set.setFillAlpha(1);
        set.setDrawFilled(true);
        //////////////////////////////// 实现图表渐变效果 //////////////////////////////
        LineData lineData = new LineData(set);
        lineChart.setData(lineData);
        lineChart.notifyDataSetChanged();
    }

    /**
     * Sets up the line chart: no description, legend, dragging or zoom; a left axis from 0 to 100
     * with six evenly spaced labels inside the chart and dashed grey grid lines; no right axis; x
     * labels at the bottom. The bottom viewport offset comes from a dimension resource, and the
     * other three sides keep their current values.
     */
    private void setupChartView(LineChart lineChart) {
        //设置描述
        lineChart.getDescription().setEnabled(false);
        //如果没有设置数据
        lineChart.setNoDataText("");
        //是否可以触摸
        lineChart.setTouchEnabled(true);
        lineChart.setDrawMarkers(true);
        lineChart.setDrawBorders(true);
        //是否可以拖拽
        lineChart.setDragEnabled(false);
        //是否可以缩放
        lineChart.setScaleEnabled(false);
        //是否可以双击缩放
        lineChart.setDoubleTapToZoomEnabled(false);
        //是否可以缩放y轴
        lineChart.setScaleYEnabled(false);
        //是否展示网格背景
        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(false);

        lineChart.setPinchZoom(false);
        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);
        // Starts with an empty data object; updateChartView clears it and sets new data.
        LineData lineData = new LineData();
        lineChart.setData(lineData);
        lineChart.setViewPortOffsets(lineChart.getViewPortHandler().offsetLeft(), lineChart.getViewPortHandler().offsetTop(), lineChart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));

        YAxis leftYAxis = lineChart.getAxisLeft();
        leftYAxis.setAxisMinimum(0f);
        leftYAxis.setAxisMaximum(100f);

        //########################自定义虚线#############################
        leftYAxis.enableGridDashedLine(2f, 2f, 0f);
        leftYAxis.setGridLineWidth(1f);
        leftYAxis.setDrawGridLinesBehindData(false);
        leftYAxis.setYOffset(-5);
        leftYAxis.setXOffset(-3);
        //########################自定义虚线#############################

        //坐标轴
        leftYAxis.setDrawAxisLine(true);
        leftYAxis.setDrawLabels(true);
        leftYAxis.setDrawGridLines(true); //绘制坐标网格线
        leftYAxis.setDrawZeroLine(false);
        leftYAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftYAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        //坐标轴颜色
        leftYAxis.setAxisLineColor(Color.TRANSPARENT);
        //刻度字体颜色
        leftYAxis.setTextColor(Color.parseColor("#FF808080"));
        leftYAxis.setTextSize(11f);
        //是否绘制坐标轴
        leftYAxis.setEnabled(true);
        leftYAxis.setLabelCount(6, true);
        YAxis rightYAxis = lineChart.getAxisRight();
        rightYAxis.setEnabled(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);
        //绘制x轴坐标轴线线条
        xAxis.setDrawAxisLine(false);
        //设置x轴字体颜色
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);
        //设置轴线宽度
        xAxis.setAxisLineWidth(1);
        //设置网格线为虚线
        xAxis.enableGridDashedLine(2f, 2f, 0f);
        //设置网格的宽度
        xAxis.setGridLineWidth(1f);
        //去掉坐标网格线
        xAxis.setDrawGridLines(false);
        //设置底部刻度
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

    }

    /**
     * Gives the bar chart the same setup as setupChartView, except that the left axis keeps its
     * default label count. Its 0 to 100 y range is not changed by updateBarChartView.
     */
    private void setupBarChartView(BarChart barChart) {
        //设置描述
        barChart.getDescription().setEnabled(false);
        //如果没有设置数据
        barChart.setNoDataText("");
        //是否可以触摸
        barChart.setTouchEnabled(true);
        barChart.setDrawMarkers(true);
        //是否可以拖拽
        barChart.setDragEnabled(false);
        //是否可以缩放
        barChart.setScaleEnabled(false);
        //是否可以双击缩放
        barChart.setDoubleTapToZoomEnabled(false);
        //是否可以缩放y轴
        barChart.setScaleYEnabled(false);
        //是否展示网格背景
        barChart.setDrawGridBackground(false);
        barChart.setDrawBorders(false);

        barChart.setPinchZoom(false);
        Legend legend = barChart.getLegend();
        legend.setEnabled(false);
        BarData lineData = new BarData();
        barChart.setData(lineData);

        // The bottom edge of the plot is set from a dimension resource; the left, top and right
        // offsets are read back and kept unchanged.
        barChart.setViewPortOffsets(barChart.getViewPortHandler().offsetLeft(), barChart.getViewPortHandler().offsetTop(), barChart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));
        YAxis leftYAxis = barChart.getAxisLeft();
        leftYAxis.setAxisMinimum(0f);
        leftYAxis.setAxisMaximum(100f);

        //########################自定义虚线#############################
        leftYAxis.enableGridDashedLine(2f, 2f, 0f);
        leftYAxis.setGridLineWidth(1f);
        leftYAxis.setDrawGridLinesBehindData(false);
        leftYAxis.setYOffset(-5);
        leftYAxis.setXOffset(-3);
        //########################自定义虚线#############################

        //坐标轴
        leftYAxis.setDrawAxisLine(true);
        leftYAxis.setDrawLabels(true);
        leftYAxis.setDrawGridLines(true); //绘制坐标网格线
        leftYAxis.setDrawZeroLine(false);
        leftYAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftYAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        //坐标轴颜色
        leftYAxis.setAxisLineColor(Color.TRANSPARENT);
        //刻度字体颜色
        leftYAxis.setTextColor(Color.parseColor("#FF808080"));
        leftYAxis.setTextSize(11);
        //是否绘制坐标轴
        leftYAxis.setEnabled(true);

        YAxis rightYAxis = barChart.getAxisRight();
        rightYAxis.setEnabled(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setEnabled(true);
        //绘制x轴坐标轴线线条
        xAxis.setDrawAxisLine(false);
        //设置x轴字体颜色
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11);
        //设置轴线宽度
        xAxis.setAxisLineWidth(1);
        //设置网格线为虚线
        xAxis.enableGridDashedLine(2f, 2f, 0f);
        //设置网格的宽度
        xAxis.setGridLineWidth(1f);
        //去掉坐标网格线
        xAxis.setDrawGridLines(false);
        //设置底部刻度
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * Maps an hourly x index to its label: 0 gives "00:00" and 24 gives "24:00".
     */
    class DayXValues extends ValueFormatter {
        public String[] XValues = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00",
                "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00",
                "20:00", "21:00", "22:00", "23:00", "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    /**
     * Labels x indexes 0 to 6 from the weeks list and blanks anything above 6. The cast truncates
     * toward zero, so the axis minimum of -0.8 reads as index 0.
     */
    class WeekXValues extends ValueFormatter {
        public String[] XValues = {"周一", "周二", "周三", "周四", "周五", "周六", "周天"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            if ((int) value > 6) {
                return "";
            } else {
                return weeks.get((int) value);
            }
        }
    }

    /**
     * Turns x index i into the day number i + 1: index 0 gives "1" and index 30 gives "31".
     */
    class MonthXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15",
                "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    /**
     * Turns x index i into the month number i + 1 and blanks negative indexes. Because the cast
     * truncates toward zero, the minimum of -1.3 becomes -1 and is blank, while -0.5 becomes 0 and
     * reads "1".
     */
    class YearXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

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
     * Rebuilds the bars from each row's average, sets recentPoint to the last nonzero index, and
     * picks the x range, label count and formatter by dateType. In year mode, for example, the
     * range -1.3 to 11.8 surrounds the twelve monthly bars at 0 to 11.
     */
    private void updateBarChartView(BarChart barChart) {
        barChart.clearValues();

        XAxis xAxis = barChart.getXAxis();
        YAxis yAxis = barChart.getAxisLeft();
        switch (dateType) {
            case 2:
                // Seven bars at 0 to 6, with 0.8 of margin on each side.
                xAxis.setAxisMinimum(-0.8f);
                xAxis.setAxisMaximum(+6.8f);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new WeekXValues());
                break;
            case 3:
                xAxis.setAxisMinimum(-3.5f);
                // The right edge follows the row count, so 30 rows give a maximum of 29.
                xAxis.setAxisMaximum(0f + pressureList.size() - 1);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new MonthXValues());
                break;
            case 4:
                xAxis.setAxisMinimum(-1.3f);
                xAxis.setAxisMaximum(-0.2f + 12f);
                xAxis.setLabelCount(12, false);
                xAxis.setValueFormatter(new YearXValues());
                break;
        }

        new ArrayList<>();
        yAxis.setYOffset(-5);
        yAxis.setXOffset(-3);

        List<BarEntry> barEntries = new ArrayList<>();
        for (int i = 0; i < pressureList.size(); i++) {
            barEntries.add(new BarEntry(i, pressureList.get(i).getAverage()));
            if (pressureList.get(i).getAverage() != 0) {
                recentPoint = i;
            }
        }

        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        //设置颜色
        barDataSet.setColor(Color.parseColor("#FF01CC08"));
        barDataSet.setBarBorderColor(Color.TRANSPARENT);
        //设置字体大小
        barDataSet.setValueTextSize(12);
        barDataSet.setDrawValues(false);
        BarData barValues = new BarData(barDataSet);
        //设置条目的宽度
        barValues.setBarWidth(0.25f);
        barChart.setData(barValues);
        barChart.notifyDataSetChanged();
    }


    /**
     * @param type 1代表回到当前时间段，2代表下一个时间段，3代表上一个时间段
     */
    private void selectOperationType(int type) {
        // Only the offset for the active dateType changes, and offsets have no bound in either
        // direction: in year mode, two right clicks from 0 give year 2. The change takes effect
        // when the posted 7042 reaches onBackgroundEvent.
        switch (dateType) {
            case 1://日的操作

                if (type == 1) {
                    day = 0;
                } else if (type == 2) {
                    day += 1;
                } else if (type == 3) {
                    day -= 1;
                }
                break;
            case 2://周的操作
                if (type == 1) {
                    week = 0;
                } else if (type == 2) {
                    week += 1;
                } else if (type == 3) {
                    week -= 1;
                }
                break;
            case 3://月数据，上月，下月
                if (type == 1) {
                    month = 0;
                } else if (type == 2) {
                    month += 1;
                } else if (type == 3) {
                    month -= 1;
                }
                break;
            case 4://年数据，上一年，下一年
                if (type == 1) {
                    year = 0;
                } else if (type == 2) {
                    year += 1;
                } else if (type == 3) {
                    year -= 1;
                }
                break;
        }
        // Posting instead of querying here keeps the database read off the main thread.
        EventBus.getDefault().post(new EventMessage(7042));
    }

    /**
     * Fills the labels for one slider index, which must be within pressureList. tvSelectTime shows
     * the selected row's time, tvTime shows the whole period, and the result views show min-max
     * and the average. A zero average shows "--" in the result views, and a zero value in the main
     * text shows "--" with the status badge hidden.
     */
    private void updateLabel(int index) {
        int max = pressureList.get(index).getMax();
        int min = pressureList.get(index).getMin();
        int value = pressureList.get(index).getAverage();
        switch (dateType) {
            case 1:
                tvSelectTime.setText(pressureList.get(index).getHourAndMinute());
                tvTime.setText(pressureList.get(0).getDay());
                break;
            case 2:
                tvSelectTime.setText(pressureList.get(index).getDay() + " " + pressureList.get(index).getWeek());
                tvTime.setText(pressureList.get(0).getDay() + "-" + pressureList.get(pressureList.size() - 1).getDay());
                break;
            case 3:
                tvSelectTime.setText(pressureList.get(index).getDay());
                // The month heading is the first seven characters of the selected row's day
                // string.
                tvTime.setText(pressureList.get(index).getDay().substring(0, 7));
                break;
            case 4:
                tvSelectTime.setText(pressureList.get(index).getDay());
                tvTime.setText(pressureList.get(0).getDay() + "-" + pressureList.get(pressureList.size() - 1).getDay());
                break;
        }

        // In day mode the main value is the single reading pressureNum, while the range and status
        // still come from the average; the other modes use the average for both.
        if (dateType == 1) {
            if (pressureList.get(index).getPressureNum() != 0) {
                tvData.setText(pressureList.get(index).getPressureNum() + "");
                tvStatus.setVisibility(View.VISIBLE);

            } else {
                tvData.setText("--");
                tvStatus.setVisibility(View.INVISIBLE);
            }
            if (value != 0) {
                tvLeftResult.setText(min + "-" + max);
                tvRightResult.setText(value + "");
                displayStatus(value);
            } else {
                tvLeftResult.setText("--");
                tvRightResult.setText("--");
            }
        } else {
            if (value != 0) {
                tvLeftResult.setText(min + "-" + max);
                tvRightResult.setText(value + "");

                displayStatus(value);
                tvData.setText(value + "");
                tvStatus.setVisibility(View.VISIBLE);
            } else {
                tvLeftResult.setText("--");
                tvRightResult.setText("--");
                tvData.setText("--");


                tvStatus.setVisibility(View.INVISIBLE);
            }

        }

    }

    /**
     * Chooses the text, badge and colour from four bands: 1–29, 30–59, 60–79 and 80–99, so 65
     * counts as medium. A value outside 1 to 99 matches no band and leaves the previous status as
     * it was.
     */
    private void displayStatus(int value) {
        if (value >= 1 && value <= 29) {
            tvStatus.setText(getString(R.string.hint_pressure_relaxed));
            tvStatus.setBackgroundResource(R.mipmap.icon_relaxed);
            tvStatus.setTextColor(Color.parseColor("#FF01AEFF"));
        } else if (value >= 30 && value <= 59) {
            tvStatus.setText(getString(R.string.hint_status_normal));
            tvStatus.setBackgroundResource(R.mipmap.icon_normal);
            tvStatus.setTextColor(Color.parseColor("#FF000000"));
        } else if (value >= 60 && value <= 79) {
            tvStatus.setText(getString(R.string.hint_pressure_medium));
            tvStatus.setBackgroundResource(R.mipmap.icon_medium);
            tvStatus.setTextColor(Color.parseColor("#FFFFC000"));
        } else if (value >= 80 && value <= 99) {
            tvStatus.setText(getString(R.string.hint_pressure_high));
            tvStatus.setBackgroundResource(R.mipmap.icon_high);
            tvStatus.setTextColor(Color.parseColor("#FFFF3C00"));
        }
    }
}
