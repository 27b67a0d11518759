/*
 * Shows blood-pressure statistics (getAverageHp and getAverageLp per entry) as two series on a
 * LineChart, with a SliderView that picks one entry and fills the text fields. selectOperationType
 * posts event 7042. onBackgroundEvent then loads bpList off the main thread and posts 7046, and
 * onEventMainThread answers 7046 by scheduling updateHandler. The handler polls every 100 ms until
 * bpList has entries, then rebuilds the chart with updateChartView, maps each entry to a pixel x
 * with getEveryPoint and passes those positions to the slider. Events 8600 and 8740 reload the
 * year on the main thread and also end in 7046. dateType is assigned only at its declaration, to
 * 4, so the year branches are the ones taken.
 */
package com.lanlador.twear.view.model;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.BpStatisticsBean;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.ui.SliderView;
import com.lanlador.twear.view.base.BaseEventFragment;
import com.lanlador.twear.view.main.BpActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BpYearFragment extends BaseEventFragment {

    private static final String TAG = "MainActivity";

    @BindView(R.id.slider_view)
    SliderView sliderView;
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.tv_right_result)
    TextView tvRightResult;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.ll_first_bp)
    LinearLayout llSelectChart;

    /**
     * Pixel y of the value 60, the left-axis minimum, so it marks the bottom edge of the plot;
     * getEveryPoint writes it and sliderView.setRange reads it.
     */
    private float chartBottomLineY;
    //1：日，2：周，3：月，4：年
    private int dateType = 4;
    /**
     * Step counters for each period: selectOperationType(1) resets the active one to 0, and
     * operations 2 and 3 move it by one; event 8600 also overwrites year from BpActivity's current
     * date.
     */
    private int year, month, day, week;

    /**
     * One entry per chart point for the shown period; the async and main-thread loaders assign it,
     * and the handler, the formatters and updateLabel read it.
     */
    private List<BpStatisticsBean> bpList = new ArrayList<>();

    private int selectColor = Color.parseColor("#FFFFD200");
    private int unSelectColor = Color.parseColor("#FF000000");

    /**
     * Index of the last entry whose average Hp is non-zero, set in updateChartView; the slider
     * starts there and updateLabel shows it first.
     */
    private int recentPoint = 0;

    /**
     * The Hp colour tints the 130 line and the 90–130 band; the Lp colour tints the 90 line and
     * the 60–90 band.
     */
    private int HpColor = Color.parseColor("#FFD200");
    private int LpColor = Color.parseColor("#00CDDF");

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
        // Binds the @BindView fields, which stay null until this runs.
        root = inflater.inflate(R.layout.fragment_bp_day, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    public LinearLayout getChartLayout() {
        return llSelectChart;
    }

    @Override
    protected void initVariables() {
        // Configures the axes and viewport once; selectOperationType(1) then resets the year
        // counter to 0 and posts 7042, which starts the first load.
        setupChartView(lineChart);
        selectOperationType(1);

        // day is still 0 here under dateType 4, so this shows TimeUtil.getDay(0) with dashes
        // turned into dots until updateLabel replaces tvTime with the loaded range.
        tvTime.setText(TimeUtil.getDay(day).replace("-", "."));
    }

    @Override
    protected void initListener() {
        // Each slider move refreshes the text fields for the chosen entry index.
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int index) {
                updateLabel(index);
            }
        });

        // Asks the parent to stop intercepting this gesture so a scrolling container does not take
        // the slider drag; returning false still lets the slider handle the event itself.
        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //通知父控件只能自己的到Touch事件
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);

                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pending 100 ms retry, so the polling loop in updateHandler stops once the view
        // is destroyed.
        updateHandler.removeMessages(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msg) {
        // 7046 means bpList was replaced; the redraw runs 100 ms later through updateHandler
        // rather than at once.
        if (msg.getWhat() == 7046) {
            updateHandler.sendEmptyMessageDelayed(0, 100);
        } else if (msg.getWhat() == 8600) {
            // The cast expects the host to be BpActivity; the year comes from its current date and
            // is reloaded here on the main thread.
            BpActivity bpActivity = (BpActivity) getActivity();

            if (bpActivity != null && isAdded()) {
                // Waits for a running background load, so its older year cannot land last.
                synchronized (this) {
                    this.year = TimeUtil.getCurrentYear(bpActivity.getCurrentDate());
                }
                bpList = IbandDB.getInstance().getBloodPressureByYear(year, mContext);
                EventBus.getDefault().post(new EventMessage(7046));
            }
        } else if (msg.getWhat() == 8740) {
            // 8740 reloads the year already held, without re-reading the activity's date.
            bpList = IbandDB.getInstance().getBloodPressureByYear(year, mContext);
            EventBus.getDefault().post(new EventMessage(7046));
        }
    }

    /**
     * Runs on an EventBus background thread and is synchronized on this fragment, so the year
     * write in onEventMainThread waits until a load here has assigned bpList.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage msg) {
        if (msg.getWhat() == 7042) {
            // Only the branch for dateType runs; with dateType 4 the year query gets the current
            // year counter.
            switch (dateType) {
                case 1:
                    bpList = IbandDB.getInstance().getBloodPressureByDay(day);
                    break;
                case 2:
                    bpList = IbandDB.getInstance().getBloodPressureByWeek(week, mContext);
                    break;
                case 3:
                    bpList = IbandDB.getInstance().getBloodPressureByMonth(month, mContext);
                    break;
                case 4:
                    bpList = IbandDB.getInstance().getBloodPressureByYear(year, mContext);
                    break;
            }

            // Posting 7046 hands control back to the main thread, where onEventMainThread
            // schedules the redraw.
            EventBus.getDefault().post(new EventMessage(7046));
        }
    }


    /**
     * Left steps back one period (operation 3) and right steps forward (operation 2); both reload
     * through 7042.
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
     * Bound to the main looper, so chart and text updates run on the UI thread.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // An empty list means no data yet, so the handler re-posts itself every 100 ms until
            // entries arrive.
            if (bpList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0, 100);
            } else {
                // Reset before updateChartView recomputes it, so a list whose averages are all
                // zero leaves the slider at index 0.
                recentPoint = 0;
                updateChartView(lineChart);
                // Must follow updateChartView, because pixel positions depend on the axis range
                // and data just set; it also fills chartBottomLineY for setRange.
                float[] recordPoints = getEveryPoint(lineChart);

                sliderView.setRange(recordPoints, chartBottomLineY, recentPoint);
                updateLabel(recentPoint);
            }
        }
    };

    /**
     * Uses the same x values as updateChartView: hour plus minute/60 in day mode, the list index
     * otherwise. Each point is converted at y 60, and the y of the last conversion becomes
     * chartBottomLineY. It needs a non-empty list because mPPointD stays null otherwise, and the
     * handler only calls it after checking the size.
     */
    private float[] getEveryPoint(LineChart lineChart) {
        float[] positionX = new float[bpList.size()];
        MPPointD mPPointD = null;

        if (dateType == 1) {
            for (int i = 0; i < bpList.size(); i++) {
                // Example: an entry at 14:30 gives 14 + 30/60 = 14.5 on the x axis.
                mPPointD = lineChart.getPixelForValues(bpList.get(i).getHour() + (bpList.get(i).getMinute() / 60f), 60f, YAxis.AxisDependency.LEFT);
                positionX[i] = (float) mPPointD.x;
            }
        } else {
            for (int i = 0; i < bpList.size(); i++) {
                mPPointD = lineChart.getPixelForValues(i, 60f, YAxis.AxisDependency.LEFT);
                positionX[i] = (float) mPPointD.x;
            }
        }
        chartBottomLineY = (float) mPPointD.y;
        return positionX;
    }

    /**
     * Hour labels for day mode: the value is truncated to an index into 25 strings, so 7.0 gives
     * "07:00".
     */
    class DayXValues extends ValueFormatter {
        public String[] XValues = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00",
                "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00",
                "19:00", "20:00", "21:00", "22:00", "23:00","24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    /**
     * Week labels come from the entries themselves; indices past 6 get an empty label, as the week
     * axis runs from -0.8 to 6.8.
     */
    class WeekXValues extends ValueFormatter {
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int index = (int) value;
            if (index > 6) {
                return "";
            }
            return bpList.get(index).getWeek();
        }
    }


    /**
     * Month labels are the index plus one, so value 0 shows "1" and 30 shows "31".
     */
    class MonthXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11",
                "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23",
                "24", "25", "26", "27", "28", "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    /**
     * Index 0 gives "1" and index 11 gives "12". Values of -1 or below, which the -1.3 axis start
     * allows, truncate to a negative index and get an empty label; values between -1 and 0
     * truncate to 0.
     */
    class YearXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int index = (int) value;
            if (index < 0) {
                return "";
            }
            return XValues[index];
        }
    }


    /**
     * 更新比较图表的参数
     *
     * @param chart
     */
    private void updateChartView(LineChart chart) {
        // Clears the old entries first; the axis settings below are then set for the active
        // dateType.
        chart.clearValues();

        XAxis xAxis = chart.getXAxis();
        YAxis yAxis = chart.getAxisLeft();
        switch (dateType) {
            case 1://day
                // Each period's bounds leave a margin around the points; in year mode -1.3 to 11.8
                // spans the twelve entries at x 0 to 11.
                xAxis.setAxisMinimum(-2.9f);
                xAxis.setAxisMaximum(24.0f);

                xAxis.setLabelCount(9, false);
                xAxis.setValueFormatter(new DayXValues());
                break;
            case 2://week
                xAxis.setAxisMinimum(-0.8f);
                xAxis.setAxisMaximum(6.8f);

                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new WeekXValues());
                break;
            case 3://month
                xAxis.setAxisMinimum(-3.5f);
                // Month mode ends the axis at the last index, so a 31-entry list gives a maximum
                // of 30.
                xAxis.setAxisMaximum(bpList.size() - 1);

                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new MonthXValues());
                break;
            case 4://year
                xAxis.setAxisMinimum(-1.3f);
                xAxis.setAxisMaximum(11.8f);

                xAxis.setLabelCount(12, false);
                xAxis.setValueFormatter(new YearXValues());
                break;
        }

        List<Entry> yValueHp = new ArrayList<>();
        List<Entry> yValueLp = new ArrayList<>();
        // Day mode plots only entries with a non-zero average Hp, placed at their clock time; zero
        // entries are left off the chart but keep their slots in bpList and on the slider.
        if (this.dateType == 1) {
            float value;
            int dayOfrealCount = 0;
            //实际数据所在位置，如果只有一个点，为避免当前数据跟初始数据重合在一起，需要后移。
            int realPostionInIndex = 0;
            for (int i = 0; i < bpList.size(); i++) {
                value = bpList.get(i).getHour() + (bpList.get(i).getMinute() / 60f);
                if (bpList.get(i).getAverageHp() != 0) {
                    recentPoint = i;
                    dayOfrealCount++;
                    yValueHp.add(new BarEntry(value, bpList.get(i).getAverageHp()));
                    yValueLp.add(new BarEntry(value, bpList.get(i).getAverageLp()));
                    realPostionInIndex = i;
                }
            }
            // With a single measurement a copy is added at x + 0.2, for example 14.5 and 14.7, so
            // the day line has two points instead of one.
            if (dayOfrealCount == 1) {
                value = bpList.get(realPostionInIndex).getHour() + (bpList.get(realPostionInIndex).getMinute() / 60f);
                value = value + 0.2f;
                yValueHp.add(new BarEntry(value, bpList.get(realPostionInIndex).getAverageHp()));
                yValueLp.add(new BarEntry(value, bpList.get(realPostionInIndex).getAverageLp()));
            }
        } else {
            // Other periods plot every entry at its index, zeros included, so index i means the
            // same entry on the chart, on the slider and in bpList; recentPoint ends at the last
            // non-zero index.
            for (int i = 0; i < bpList.size(); i++) {
                if (bpList.get(i).getAverageHp() != 0) {
                    recentPoint = i;
                }
                yValueHp.add(new BarEntry(i, bpList.get(i).getAverageHp()));
                yValueLp.add(new BarEntry(i, bpList.get(i).getAverageLp()));
            }
        }

        // create a dataset and give it a type
        LineDataSet lineDataSetHp = new LineDataSet(yValueHp, "");
        // 00000000 is an octal literal equal to 0, a fully transparent colour, so outside day mode
        // the connecting line is hidden and only the circles show.
        lineDataSetHp.setColor(00000000);
        lineDataSetHp.setLineWidth(1f);
        lineDataSetHp.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineDataSetHp.setDrawCircles(true);

        lineDataSetHp.setCircleColor(Color.parseColor("#FFFFD200"));
        lineDataSetHp.setDrawCircleHole(false);
        lineDataSetHp.setDrawValues(false);

        addChartLimitLine(yAxis, 60.0f, "", LimitLine.LimitLabelPosition.LEFT_BOTTOM, Color.parseColor("#00000000"));
        addChartLimitLine(yAxis, 90.0f, "", LimitLine.LimitLabelPosition.LEFT_BOTTOM, LpColor);
        addChartLimitLine(yAxis, 130.0f, "", LimitLine.LimitLabelPosition.LEFT_TOP, HpColor);

        yAxis.setDrawLabels(true);
        yAxis.setDrawTopYLabelEntry(true);
        // Moves the labels outside the plot, replacing the INSIDE_CHART position from
        // setupChartView.
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        // Installs a new background drawable on each update; it reads the limit lines at draw
        // time.
        setBg(chart);
        // create a dataset and give it a type
        LineDataSet lineDataSetLp = new LineDataSet(yValueLp, "");
        lineDataSetLp.setColor(00000000);
        lineDataSetLp.setLineWidth(1f);
        lineDataSetLp.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineDataSetLp.setDrawCircles(true);

        lineDataSetLp.setCircleColor(Color.parseColor("#FF00CDDF"));
        lineDataSetLp.setDrawCircleHole(false);
        lineDataSetLp.setDrawValues(false);

        // Day mode draws coloured lines without circles; the other periods keep transparent lines
        // and show circles, with radius 4 in year mode.
        float circleRadius = 0;
        switch (dateType) {
            case 1://day
                lineDataSetHp.setDrawCircles(false);
                lineDataSetLp.setDrawCircles(false);
                lineDataSetHp.setColor(Color.parseColor("#FFFFD200"));
                lineDataSetLp.setColor(Color.parseColor("#FF00CDDF"));
                break;
            case 2://week
                circleRadius = 5;
                break;
            case 3://month
                circleRadius = 3;
                break;
            case 4://year
                circleRadius = 4;
                break;
        }

        lineDataSetHp.setCircleRadius(circleRadius);
        lineDataSetLp.setCircleRadius(circleRadius);

        // Hp is added first and Lp second, so data set index 0 is Hp.
        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(lineDataSetHp); // add the datasets
        dataSets.add(lineDataSetLp); // add the datasets

        // create a data object with the datasets
        LineData data = new LineData(dataSets);

        // set data
        chart.setData(data);
        // Makes the chart recompute its ranges from the new data before the handler converts
        // values to pixels.
        chart.notifyDataSetChanged();
    }

    /**
     * 设置chart属性
     *
     * @param chart
     */
    private void setupChartView(LineChart chart) {
        // Touch stays enabled while drag, scale and zoom are off, so the chart itself does not
        // move under the slider.
        chart.getDescription().setEnabled(false);
        chart.setNoDataText("");
        chart.setTouchEnabled(true);
        chart.setDrawMarkers(true);
        chart.setDrawBorders(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        chart.setPinchZoom(false);

        chart.getLegend().setEnabled(false);

        // Starts with empty data and a blank no-data text, so nothing shows until the first
        // update.
        LineData mLineData = new LineData();
        chart.setData(mLineData);

        // Keeps the library's current left, top and right offsets and fixes only the bottom offset
        // to the qb_px_81 dimension, leaving space under the plot.
        chart.setViewPortOffsets(chart.getViewPortHandler().offsetLeft(),
                chart.getViewPortHandler().offsetTop(),
                chart.getViewPortHandler().offsetRight(),
                getResources().getDimension(R.dimen.qb_px_81));

        YAxis leftAxis = chart.getAxisLeft();
        // The left axis is pinned to 60–130, matching the outer limit lines; with 8 forced labels
        // the step is (130 - 60) / 7 = 10, giving 60, 70 up to 130.
        leftAxis.setAxisMinimum(60f);
        leftAxis.setAxisMaximum(130f);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setGridLineWidth(1f);
        leftAxis.setDrawGridLinesBehindData(false);
        leftAxis.setYOffset(-5f);
        leftAxis.setXOffset(-3f);

        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        leftAxis.setTextSize(11);
        leftAxis.setEnabled(true);
        leftAxis.setLabelCount(8, true);

        YAxis rightAxis = chart.getAxisRight();
        // Only the left axis provides scale and value-to-pixel transforms.
        rightAxis.setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11);
        xAxis.setAxisLineWidth(1f);

        xAxis.enableGridDashedLine(2f, 2f, 0f);
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);
        // X labels sit under the plot, with no vertical grid and no axis line.
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * chart 中限制线属性
     *
     * @param yAxis      通过yAxis添加此线
     * @param label      线显示的文字
     * @param limitLabel 文字显示的位置
     * @param color      限制线的颜色
     */
    private void addChartLimitLine(YAxis yAxis, float limit, String label,
                                   LimitLine.LimitLabelPosition limitLabel, int color) {
        // Appends the line to yAxis's limit lines, so call order decides its index in
        // getLimitLines().
        LimitLine limitLine = new LimitLine(limit, label);
        //颜色
        limitLine.setLineColor(color);
        //是否虚线
        limitLine.enableDashedLine(0f, 0f, 0f);
        //文字显示位置
        limitLine.setLabelPosition(limitLabel);
        //添加限制线
        yAxis.addLimitLine(limitLine);
    }

    private void setBg(LineChart lineChart) {

        lineChart.setBackground(new Drawable() {

            @Override
            public void draw(Canvas canvas) {

                Paint paint = new Paint();
                Paint paint2 = new Paint();
                paint.setStyle(Paint.Style.FILL);

                paint.setColor(LpColor);
                // Alpha 50 of 255 is about 20 percent opacity, so the points stay readable over
                // the band.
                paint.setAlpha(50);

                //x轴的起始点
                float llXMin = lineChart.getXChartMin();
                //x轴的结束点
                float llXMax = lineChart.getXChartMax();

                // The left edge is the pixel x of the chart's minimum x plus 20 px, and the right
                // edge is the pixel x of its maximum x; each double becomes a float by way of a
                // string.
                double px_x = lineChart.getTransformer(lineChart.getAxis(YAxis.AxisDependency.LEFT).getAxisDependency())
                        .getPixelForValues(llXMin, 0).x;
                //矩形的起始x坐标--X轴的起始位置
                float left = Float.parseFloat(String.valueOf(px_x + 20.0));

                double px_x2 = lineChart.getTransformer(lineChart.getAxis(YAxis.AxisDependency.RIGHT).getAxisDependency())
                        .getPixelForValues(llXMax, 0).x;

                //矩形的结束x坐标--X轴的结束位置
                float right = Float.parseFloat(String.valueOf(px_x2));

                //第一根限制线的位置
                LimitLine limitLine1 = lineChart.getAxisLeft().getLimitLines().get(0);
                //第二根限制线的位置
                LimitLine limitLine2 = lineChart.getAxisLeft().getLimitLines().get(1);
                //第三根限制线的位置
                LimitLine limitLine3 = lineChart.getAxisLeft().getLimitLines().get(2);

                // Top and bottom are the pixel y of limits 0 and 1; higher values sit higher on
                // screen, so 60 maps below 90.
                double px_y = lineChart.getTransformer(lineChart.getAxis(YAxis.AxisDependency.LEFT).getAxisDependency())
                        .getPixelForValues(llXMin, limitLine1.getLimit()).y;
                //矩形的起始y坐标--限制线1的位置
                float top = Float.parseFloat(String.valueOf(px_y));

                double px_y2 = lineChart.getTransformer(lineChart.getAxis(YAxis.AxisDependency.LEFT).getAxisDependency())
                        .getPixelForValues(llXMin, limitLine2.getLimit()).y;
                //矩形的结束y坐标--限制线2的位置
                float bottom = Float.parseFloat(String.valueOf(px_y2));

                //第一个矩形
                canvas.drawRect(left, top, right, bottom, paint);


                // The second band shares the first band's 90 edge and ends at limit 2, which is
                // 130.
                double px_y3 = lineChart.getTransformer(lineChart.getAxis(YAxis.AxisDependency.LEFT).getAxisDependency())
                        .getPixelForValues(llXMin, limitLine3.getLimit()).y;
                //矩形的结束y坐标--限制线3的位置
                float bottom2 = Float.parseFloat(String.valueOf(px_y3));

                paint2.setStyle(Paint.Style.FILL);

                paint2.setColor(HpColor);
                paint2.setAlpha(50);
                //第二个矩形
                canvas.drawRect(left, bottom, right, bottom2, paint2);
            }

            // setAlpha and setColorFilter ignore their arguments; the band alpha is fixed inside
            // draw.
            @Override
            public void setAlpha(int alpha) {

            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {

            }

            @Override
            public int getOpacity() {
                return PixelFormat.OPAQUE;
            }
        });
    }

    /**
     * 数据刷新/滑动触发updateLabel
     *
     * @param position postion
     */
    private void updateLabel(int position) {
        // position must be a valid index into bpList, as the slider range and recentPoint provide.
        int valueHp = bpList.get(position).getAverageHp();
        int valueLp = bpList.get(position).getAverageLp();

        switch (dateType) {
            case 1://day
                tvSelectTime.setText(bpList.get(position).getHourAndMinute());
                tvTime.setText(bpList.get(0).getDay());
                break;
            case 2://week
                tvSelectTime.setText(bpList.get(position).getDay() + " " + bpList.get(position).getWeek() + " " + getString(R.string.hint_bp_average_hp_lp));
                tvTime.setText(bpList.get(0).getDay() + "-" + bpList.get(bpList.size() - 1).getDay());
                break;
            case 3://month
                tvSelectTime.setText(bpList.get(position).getDay() + " " + getString(R.string.hint_bp_average_hp_lp));
                tvTime.setText(bpList.get(position).getDay().substring(0, 7));
                break;
            case 4://year
                // Year mode shows the selected entry's day with the average hint, and tvTime spans
                // the first to the last entry's day.
                tvSelectTime.setText(bpList.get(position).getDay() + " " + getString(R.string.hint_bp_average_hp_lp));
                tvTime.setText(bpList.get(0).getDay() + "-" + bpList.get(bpList.size() - 1).getDay());
                break;
        }

        // A zero average Hp marks a period with no measurement, shown as "--" in all three fields
        // instead of 0.
        if (valueHp == 0) {
            tvLeftResult.setText("--");
            tvRightResult.setText("--");
            tvData.setText("--");
        } else {
            tvLeftResult.setText(valueHp + "");
            tvRightResult.setText(valueLp + "");
            tvData.setText(valueHp + "/" + valueLp);
        }
    }

    //1：日，2：周，3：月，4：年
    private void selectOperationType(int operationType) {
        // Only the counter of the active dateType changes: 1 resets it to 0, 2 adds one, 3
        // subtracts one, and any other code leaves it as is. For example, in year mode two left
        // taps from 0 give -2.
        switch (dateType) {
            case 1://day
                switch (operationType) {
                    case 1://归位
                        day = 0;
                        break;
                    case 2:
                        ++day;
                        break;
                    case 3:
                        --day;
                        break;
                }
                break;
            case 2://week
                switch (operationType) {
                    case 1://归位
                        week = 0;
                        break;
                    case 2:
                        ++week;
                        break;
                    case 3:
                        --week;
                        break;
                }
                break;
            case 3://month
                switch (operationType) {
                    case 1://归位
                        month = 0;
                        break;
                    case 2:
                        ++month;
                        break;
                    case 3:
                        --month;
                        break;
                }
                break;
            case 4:
                switch (operationType) {
                    case 1://归位
                        year = 0;
                        break;
                    case 2:
                        ++year;
                        break;
                    case 3:
                        --year;
                        break;
                }
                break;
        }


        // 7042 is posted whatever the operation, so every call starts a reload on the async
        // subscriber.
        EventBus.getDefault().post(new EventMessage(7042));
    }

}
