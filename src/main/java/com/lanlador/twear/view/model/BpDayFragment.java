/*
 * Shows blood pressure readings as two curves on an MPAndroidChart line chart, with a slider under
 * the chart for picking one reading and text views for its values. Loading runs through EventBus
 * events: selectOperationType moves the day, week, month or year offset and posts 7039.
 * onBackgroundEvent then reads the matching list from IbandDB into bpList off the main thread and
 * posts 7043. The main-thread subscriber answers 7043 by scheduling updateHandler, which redraws
 * the chart, gives the slider the pixel x of every entry and fills the labels for the latest
 * reading. Events 8600 and 8740 reload the day list on the main thread and then take the same 7043
 * path.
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

public class BpDayFragment extends BaseEventFragment {

    private static final String TAG = "MainActivity";
    @BindView(R.id.line_chart)
    LineChart lineChart;

    private int dateType = 1;// 1-日 2-周 3-月 4-年
    /**
     * Period offsets passed to the IbandDB loaders. selectOperationType changes only the one that
     * matches dateType: type 1 resets it to 0, and the arrows step it by one.
     */
    private int day;
    private int week;
    private int month;
    private int year;

    /**
     * Readings for the shown period, replaced by each load and read by the chart, the slider, the
     * axis formatters and the labels. The handler adds a zero placeholder when a load returns
     * nothing, so later index reads always find at least one entry.
     */
    private List<BpStatisticsBean> bpList = new ArrayList<>();
    @BindView(R.id.tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.tv_right_result)
    TextView tvRightResult;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.slider_view)
    SliderView sliderView;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;


    private int selectColor = Color.parseColor("#FFFFD200");
    private int unSelectColor = Color.parseColor("#FF000000");

    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;

    /**
     * Index in bpList of the last entry with a non-zero high value, set by updateChartView. The
     * slider starts there and its values are labelled first. It stays 0 when no entry has a
     * reading.
     */
    private int recentPoint = 0;
    /**
     * Used for the background bands drawn by setBg and for the 130 and 90 limit lines.
     */
    private int HpColor = Color.parseColor("#FFD200");
    private int LpColor = Color.parseColor("#00CDDF");
    @BindView(R.id.ll_first_bp)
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
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // Bound fields are null until ButterKnife.bind runs on the inflated root.
        root = inflater.inflate(R.layout.fragment_bp_day, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    /**
     * Hands the bound first-chart layout to callers outside the fragment.
     */
    public LinearLayout getChartLayout() {
        return llSelectChart;
    }

    @Override
    protected void initVariables() {
        // Styles the chart once. selectOperationType(1) then resets the offset for dateType to 0
        // and posts 7039, which starts the first background load.
        setupChartView(lineChart);
        selectOperationType(1);
        // Shows the date for the day offset, with dashes turned into dots, until updateLabel
        // replaces it after the first load.
        tvTime.setText(TimeUtil.getDay(day).replace("-", "."));
    }

    @Override
    protected void initListener() {
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int index) {
                // The slider reports the index of the point it snapped to, and that entry's values
                // are shown.
                updateLabel(index);
            }
        });

        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent from intercepting the gesture, so an enclosing scroller does
                // not take a slider drag. Returning false lets the slider's own touch handling
                // still run.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Drops queued redraws so the handler does not touch the chart and bound views after the
        // view is gone.
        updateHandler.removeMessages(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msg) {
        // 更新图表
        if (msg.getWhat() == 7043) {
            // Each 7043 queues its own redraw 100 ms later. Queued messages are not merged, so
            // several events close together cause several redraws.
            updateHandler.sendEmptyMessageDelayed(0, 100);
        }
        // 按当前选择的日期重新读取数据
        else if (msg.getWhat() == 8600) {
            // The cast assumes the host is BpActivity. The null and isAdded checks skip the reload
            // while the fragment is detached.
            BpActivity activity = (BpActivity) getActivity();
            if (activity != null && isAdded()) {
                // Waits for a running background load, so its older day cannot land last.
                synchronized (this) {
                    day = TimeUtil.getDayDifference(activity.getCurrentDate());
                }
                // Reads the new day's list synchronously on the main thread, then redraws through
                // the same 7043 path.
                bpList = IbandDB.getInstance().getBloodPressureByDay(day);
                EventBus.getDefault().post(new EventMessage(7043));
            }
        }
        // 从数据库中重新取得数据
        else if (msg.getWhat() == 8740) {
            // Always reloads by day offset, whatever dateType is.
            bpList = IbandDB.getInstance().getBloodPressureByDay(day);
            EventBus.getDefault().post(new EventMessage(7043));
        }
    }

    /**
     * Runs on an EventBus background thread. It is synchronized on the fragment, so it cannot run
     * at the same time as the day update in the 8600 branch. A dateType outside 1–4 leaves bpList
     * unchanged but still posts 7043.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage msg) {
        // 获取数据
        if (msg.getWhat() == 7039) {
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
            EventBus.getDefault().post(new EventMessage(7043));
        }
    }

    @OnClick({R.id.rl_left, R.id.rl_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                // Left steps the offset back with type 3, and right steps it forward with type 2.
                selectOperationType(3);
                break;

            case R.id.rl_right:
                selectOperationType(2);
                break;
        }
    }

    /**
     * Pixel y of value 60 on the left axis. getEveryPoint writes it, and the handler passes it to
     * the slider right after.
     */
    private float chartBottomLineY;

    /**
     * Maps each entry's x value to a screen x pixel through the chart transformer, so it must run
     * after updateChartView has set the axis range and data. Needs a non-empty bpList, otherwise
     * pointD stays null; the handler's placeholder makes sure of that.
     */
    private float[] getEveryPoint(LineChart lineChart) {
        float[] data = new float[bpList.size()];
        MPPointD pointD = null;
        if (dateType == 1) {
            for (int i = 0; i < bpList.size(); i++) {
                // Day view uses fractional hours as x, so a reading at 14:45 maps from 14.75.
                // Other views use the list index.
                pointD = lineChart.getPixelForValues((bpList.get(i).getHour() + bpList.get(i).getMinute() / 60f), 60, YAxis.AxisDependency.LEFT);
                data[i] = (float) pointD.x;
            }
        } else {
            for (int i = 0; i < bpList.size(); i++) {
                pointD = lineChart.getPixelForValues(i, 60f, YAxis.AxisDependency.LEFT);
                data[i] = (float) pointD.x;
            }
        }
        // 60 is the left axis minimum, so this is the chart's bottom edge in pixels.
        chartBottomLineY = (float) pointD.y;
        return data;
    }

    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // An empty load gets one all-zero placeholder dated with the day offset. The chart,
            // slider and updateLabel then still have index 0, and the zero average makes
            // updateLabel show dashes.
            if (bpList.size() == 0) {
                BpStatisticsBean d = new BpStatisticsBean(TimeUtil.getDay(day).replaceAll("-", "."));
                d.setHp(0);
                d.setLp(0);
                d.setAverageHp(0);
                d.setAverageLp(0);
                d.setHourAndMinute("00:00");
                d.setHour(0);
                d.setMinute(0);
                bpList.add(d);
            }

            // Reset before updateChartView recomputes it, so a list with no readings leaves the
            // slider at index 0.
            recentPoint = 0;
            updateChartView(lineChart);

            // Must follow updateChartView, because pixel positions depend on the new axis range
            // and data.
            float[] points = getEveryPoint(lineChart);
            sliderView.setRange(points, chartBottomLineY, recentPoint);

            updateLabel(recentPoint);
        }
    };

    /**
     * Rebuilds the chart for the current bpList and dateType. It sets the x axis range and
     * formatter, builds high and low entry lists, updates recentPoint, adds limit lines, installs
     * the background bands and swaps in new LineData.
     */
    private void updateChartView(LineChart mChart) {
        // 重置数据
        mChart.clearValues();

        // 获取坐标轴
        XAxis xl = mChart.getXAxis();
        YAxis yl = mChart.getAxisLeft();

        switch (dateType) {
            case 1:
                // Day axis runs to hour 24 with a margin below zero. Up to six labels are drawn,
                // and the count is not forced.
                xl.setAxisMinimum(-2.9f);
                xl.setAxisMaximum(24f);
                xl.setLabelCount(6, false);
                xl.setValueFormatter(new DayXValues());
                break;
            case 2:
                xl.setAxisMinimum(-0.8f);
                xl.setAxisMaximum(6.8f);
                xl.setLabelCount(7, false);
                xl.setValueFormatter(new WeekXValues());
                break;
            case 3:
                xl.setAxisMinimum(-3.5f);
                // Month axis ends at the last list index, so the list length sets how many days
                // show.
                xl.setAxisMaximum(bpList.size() - 1);
                xl.setLabelCount(7, false);
                xl.setValueFormatter(new MonthXValues());
                break;
            case 4:
                xl.setAxisMinimum(-1.3f);
                xl.setAxisMaximum(11.8f);
                xl.setLabelCount(12, false);
                xl.setValueFormatter(new YearXValues());
                break;
        }

        List<Entry> highBloodValues = new ArrayList<>();
        List<Entry> lowBloodValues = new ArrayList<>();

        // Day view plots only entries with a non-zero high value, so empty hours do not pull the
        // curve to zero. recentPoint ends at the last such index.
        if (dateType == 1) {
            int count = 0;
            int index = 0;
            for (int j = 0; j < bpList.size(); j++) {
                float time = (float) bpList.get(j).getHour() + bpList.get(j).getMinute() / 60f;
                if (bpList.get(j).getHp() != 0) {
                    recentPoint = j;
                    count++;
                    highBloodValues.add(new BarEntry(time, bpList.get(j).getHp()));
                    lowBloodValues.add(new BarEntry(time, bpList.get(j).getLp()));
                    index = j;
                }
            }

            // 只有一个点时补一个相邻点，使折线可以画出
            if (count == 1) {
                // Repeats the lone reading 0.2 hours (12 minutes) later. For example, a reading at
                // 8:30 is plotted at x 8.5 and at x 8.7.
                float time = (float) bpList.get(index).getHour() + bpList.get(index).getMinute() / 60f + 0.2f;
                highBloodValues.add(new BarEntry(time, bpList.get(index).getHp()));
                lowBloodValues.add(new BarEntry(time, bpList.get(index).getLp()));
            }
        } else {
            // Other views keep every index, zeros included, so the x value, the list index and the
            // slider index stay the same number.
            for (int j = 0; j < bpList.size(); j++) {
                if (bpList.get(j).getHp() != 0) {
                    recentPoint = j;
                }
                highBloodValues.add(new BarEntry(j, bpList.get(j).getHp()));
                lowBloodValues.add(new BarEntry(j, bpList.get(j).getLp()));
            }
        }

        LineDataSet highBloodSet = new LineDataSet(highBloodValues, "");
        // Colour 0 is fully transparent, so in week, month and year views only the circles are
        // visible. Day view sets visible line colours below.
        highBloodSet.setColor(0);
        highBloodSet.setLineWidth(1f);
        highBloodSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        highBloodSet.setDrawCircles(true);
        highBloodSet.setCircleColor(selectColor);
        highBloodSet.setDrawCircleHole(false);
        highBloodSet.setDrawValues(false);

        // Three limit lines at 60, 90 and 130, the first one transparent. setBg reads them back by
        // position 0, 1 and 2, so this order must stay.
        addChartLimitLine(yl, 60f, "", LimitLine.LimitLabelPosition.LEFT_BOTTOM, Color.parseColor("#00000000"));
        addChartLimitLine(yl, 90f, "", LimitLine.LimitLabelPosition.LEFT_BOTTOM, LpColor);
        addChartLimitLine(yl, 130f, "", LimitLine.LimitLabelPosition.LEFT_TOP, HpColor);


        yl.setDrawLabels(true);
        yl.setDrawTopYLabelEntry(true);
        // Replaces the INSIDE_CHART label position set in setupChartView.
        yl.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        setBg(mChart);

        LineDataSet lowBloodSet = new LineDataSet(lowBloodValues, "");
        lowBloodSet.setColor(0);
        lowBloodSet.setLineWidth(1f);
        lowBloodSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lowBloodSet.setDrawCircles(true);
        lowBloodSet.setCircleColor(Color.parseColor("#FF00CDDF"));
        lowBloodSet.setDrawCircleHole(false);
        lowBloodSet.setDrawValues(false);

        // Day view hides circles and colours the curves. Week, month and year keep transparent
        // lines with circles of radius 5, 3 and 4.
        float radius = 0f;
        switch (dateType) {
            case 1:
                highBloodSet.setDrawCircles(false);
                lowBloodSet.setDrawCircles(false);
                highBloodSet.setColor(Color.parseColor("#FF7800"));
                lowBloodSet.setColor(Color.parseColor("#00CDDF"));
                break;
            case 2:
                radius = 5;
                break;
            case 3:
                radius = 3;
                break;
            case 4:
                radius = 4;
                break;
        }
        highBloodSet.setCircleRadius(radius);
        lowBloodSet.setCircleRadius(radius);

        List<ILineDataSet> sets = new ArrayList<>();
        sets.add(highBloodSet);
        sets.add(lowBloodSet);

        LineData data = new LineData(sets);
        mChart.setData(data);
        mChart.notifyDataSetChanged();
    }

    /**
     * One-time styling: no description, legend, dragging, zooming or right axis. The empty data
     * and empty no-data text keep the chart blank until the first load.
     */
    private void setupChartView(LineChart mChart) {
        // no description text
        mChart.getDescription().setEnabled(false);
        mChart.setNoDataText("");
        // enable touch gestures
        mChart.setTouchEnabled(true);
        mChart.setDrawMarkers(true);
        mChart.setDrawBorders(true);
        // 不允许拖曳滑动
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setScaleYEnabled(false);

        mChart.setDrawGridBackground(false);
        mChart.setDrawBorders(false);

        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(false);

        // 隐藏底部说明信息
        mChart.getLegend().setEnabled(false);

        // 设置空数据
        mChart.setData(new LineData());

        // 设置图的偏移量
        mChart.setViewPortOffsets(mChart.getViewPortHandler().offsetLeft(), mChart.getViewPortHandler().offsetTop(), mChart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));

        // 图表左侧坐标轴
        YAxis leftAxis = mChart.getAxisLeft();
        // Fixed range 60 to 130 with setLabelCount(8, true) forces eight evenly spaced labels.
        // (130 − 60) / 7 = 10, so ticks fall at 60, 70, …, 130.
        leftAxis.setAxisMinimum(60);
        leftAxis.setAxisMaximum(130);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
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
        leftAxis.setLabelCount(8, true);


        // 图表右侧坐标轴
        YAxis rightAxis = mChart.getAxisRight();
        // Hidden, but setBg still uses its transformer for the right edge of the bands.
        rightAxis.setEnabled(false);

        // 图表底部坐标轴
        XAxis xAxis = mChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);
        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(2f, 2f, 0f);
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * Appends a solid line at value to the axis's limit line list, in call order.
     */
    private void addChartLimitLine(YAxis leftAxis, float value, String label, LimitLine.LimitLabelPosition position, int lineColor) {
        LimitLine kk = new LimitLine(value, label);
        kk.setLineColor(lineColor);
        kk.enableDashedLine(0, 0, 0);
        kk.setLabelPosition(position);
        leftAxis.addLimitLine(kk);
    }

    /**
     * 设置背景颜色
     */
    private void setBg(final LineChart mChart) {
        // The drawable recomputes pixel positions on every draw, so the bands follow the current
        // axis range.
        mChart.setBackground(new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                Paint paintL = new Paint();
                Paint paintH = new Paint();
                paintL.setStyle(Paint.Style.FILL);
                paintL.setColor(LpColor);
                paintL.setAlpha(50);
                // The chart's x extent, mapped to pixel left and right edges below.
                float x1 = mChart.getXChartMin();
                float x2 = mChart.getXChartMax();
                double left = mChart.getTransformer(mChart.getAxis(YAxis.AxisDependency.LEFT).getAxisDependency()).getPixelForValues(x1, 0f).x;
                double right = mChart.getTransformer(mChart.getAxis(YAxis.AxisDependency.RIGHT).getAxisDependency()).getPixelForValues(x2, 0f).x;

                // With the order used in updateChartView, indexes 0, 1 and 2 hold the limits 60,
                // 90 and 130.
                LimitLine l1 = mChart.getAxisLeft().getLimitLines().get(0);
                float y1 = l1.getLimit();

                LimitLine l2 = mChart.getAxisLeft().getLimitLines().get(1);
                float y2 = l2.getLimit();

                LimitLine l3 = mChart.getAxisLeft().getLimitLines().get(2);
                float y3 = l3.getLimit();

                // Pixel y grows downward, so top holds the y of 60, which is the lowest of the
                // three on screen.
                double top = mChart.getTransformer(mChart.getAxis(YAxis.AxisDependency.LEFT).getAxisDependency()).getPixelForValues(x1, y1).y;
                double middle = mChart.getTransformer(mChart.getAxis(YAxis.AxisDependency.LEFT).getAxisDependency()).getPixelForValues(x1, y2).y;
                double bottom = mChart.getTransformer(mChart.getAxis(YAxis.AxisDependency.LEFT).getAxisDependency()).getPixelForValues(x1, y3).y;

                // Shifts the bands' left edge 20 px to the right.
                left += 20;

                // First band lies between the first two limits (60–90) in LpColor at alpha 50 out
                // of 255. Float.parseFloat(String.valueOf(...)) only narrows each double to float
                // through text.
                canvas.drawRect(Float.parseFloat(String.valueOf(left)), Float.parseFloat(String.valueOf(top)),
                        Float.parseFloat(String.valueOf(right)), Float.parseFloat(String.valueOf(middle)), paintL);
                paintH.setStyle(Paint.Style.FILL);
                paintH.setColor(HpColor);
                paintH.setAlpha(50);
                // Second band lies between 90 and 130 in HpColor at the same alpha.
                canvas.drawRect(Float.parseFloat(String.valueOf(left)), Float.parseFloat(String.valueOf(middle)),
                        Float.parseFloat(String.valueOf(right)), Float.parseFloat(String.valueOf(bottom)), paintH);
            }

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
     * Truncates the axis value to an int and uses it as an index. The 25 labels cover hours 0 to
     * 24.
     */
    class DayXValues extends ValueFormatter {
        public String[] XValues = {"00:00", "01:00", "02:00",
                "03:00", "04:00", "05:00", "06:00", "07:00",
                "08:00", "09:00", "10:00", "11:00",
                "12:00", "13:00", "14:00", "15:00",
                "16:00", "17:00", "18:00", "19:00",
                "20:00", "21:00", "22:00", "23:00", "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    class WeekXValues extends ValueFormatter {

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // Indexes past 6 get no label. Otherwise the label is the entry's own week text, so
            // the index must exist in bpList.
            int index = (int) value;
            if (index > 6) return "";
            return bpList.get(index).getWeek();
        }
    }

    /**
     * Label for index i is day i + 1 of the month.
     */
    class MonthXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9",
                "10", "11", "12", "13", "14", "15", "16", "17",
                "18", "19", "20", "21", "22", "23", "24", "25",
                "26", "27", "28", "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    class YearXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
                "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // Negative indexes get no label, since the year axis starts at −1.3.
            int index = (int) value;
            if (index < 0) return "";
            return XValues[index];
        }
    }

    /**
     * On the offset matching dateType, type 1 resets it to 0, type 2 adds one and type 3 subtracts
     * one. 7039 is posted in every case, so even an unknown type triggers a reload.
     */
    private void selectOperationType(int type) {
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
        EventBus.getDefault().post(new EventMessage(7039));
    }

    /**
     * Fills the text views from entry index: tvSelectTime gets its time or date, tvTime gets the
     * period, and the result views get the averages and the single reading. index must lie within
     * bpList.
     */
    private void updateLabel(int index) {
        int hp = bpList.get(index).getHp();
        int lp = bpList.get(index).getLp();
        int aveHp = bpList.get(index).getAverageHp();
        int aveLp = bpList.get(index).getAverageLp();

        switch (dateType) {
            case 1:
                tvSelectTime.setText(bpList.get(index).getHourAndMinute());
                tvTime.setText(bpList.get(0).getDay());
                break;
            case 2:
                tvSelectTime.setText(bpList.get(index).getDay() + " " + bpList.get(index).getWeek() + " " + getString(R.string.hint_bp_average_hp_lp));
                // Week and year views show the period as the first entry's day, a dash, then the
                // last entry's day.
                tvTime.setText(bpList.get(0).getDay() + "-" + bpList.get(bpList.size() - 1).getDay());
                break;
            case 3:
                tvSelectTime.setText(bpList.get(index).getDay() + " " + getString(R.string.hint_bp_average_hp_lp));
                // Month view shows the first seven characters of the selected entry's day text as
                // the period.
                tvTime.setText(bpList.get(index).getDay().substring(0, 7));
                break;
            case 4:
                tvSelectTime.setText(bpList.get(index).getDay() + " " + getString(R.string.hint_bp_average_hp_lp));
                tvTime.setText(bpList.get(0).getDay() + "-" + bpList.get(bpList.size() - 1).getDay());
                break;
        }

        // A zero average counts as no data, which is the case for the placeholder, so dashes
        // replace all three values.
        if (aveHp != 0) {
            tvLeftResult.setText(aveHp + "");
            tvRightResult.setText(aveLp + "");
            tvData.setText(hp + "/" + lp);
        } else {
            tvLeftResult.setText("--");
            tvRightResult.setText("--");
            tvData.setText("--");
        }
    }
}
