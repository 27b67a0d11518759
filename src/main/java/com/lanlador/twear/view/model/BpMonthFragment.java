/*
 * Shows blood-pressure readings for one period as a chart of average high and low values, with a
 * slider that picks a point and text views that show the picked values. A period change (reset, or
 * a left or right click) moves the offset for the current dateType and posts event 7041. The async
 * subscriber then queries IbandDB into the volatile loadedList and posts 7045, and the main-thread
 * subscriber schedules updateHandler. The handler copies loadedList into bpList, rebuilds the
 * chart, turns each entry into a pixel x for the slider and refreshes the labels. Events 8600 and
 * 8740 load a month directly and rejoin the same 7045 path.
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
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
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

/**
 * The fragment itself is the lock: the async loader and the 8600 branch both synchronize on this
 * instance. Every switch on dateType has branches 1 to 4; with dateType at 3, the month branches
 * run.
 */
public class BpMonthFragment extends BaseEventFragment {

    private static final String TAG = "MainActivity";
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.tv_right_result)
    TextView tvRightResult;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;

    @BindView(R.id.ll_first_bp)
    LinearLayout llSelectChart;
    @BindView(R.id.slider_view)
    SliderView sliderView;
    @BindView(R.id.tv_data)
    TextView tvData;

    /**
     * Picks the period for every switch: 1 day, 2 week, 3 month, 4 year. No code here assigns it
     * again, so the month branches are the ones taken.
     */
    private int dateType = 3;
    /**
     * The list the chart, slider and labels read; it is replaced only on the main thread, inside
     * updateHandler.
     */
    private List<BpStatisticsBean> bpList = new ArrayList<>();
    /**
     * Written by the async subscriber and by the main-thread subscriber, and read by
     * updateHandler; volatile makes each new list reference visible across threads.
     */
    private volatile List<BpStatisticsBean> loadedList = new ArrayList<>();

    /**
     * Pixel y of the value 60 (the left axis minimum), set by getEveryPoint and passed to the
     * slider as its baseline.
     */
    private float chartBottomLineY;
    private int selectColor = Color.parseColor("#FFFFD200");
    private int unSelectColor = Color.parseColor("#FF000000");

    /**
     * Index of the last entry with a non-zero average high value, found in updateChartView; the
     * slider and labels start there.
     */
    private int recentPoint = 0;

    /**
     * Period offsets passed to the IbandDB queries; selectOperationType resets them to 0 or steps
     * them by one, and event 8600 sets month from the activity's date.
     */
    private int year, month, day, week;

    /**
     * Colours shared by the 90 and 130 limit lines and by the two translucent bands that setBg
     * draws.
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
        // The views bound here are used by initVariables, initListener and the update path, which
        // dereference them without null checks.
        root = inflater.inflate(R.layout.fragment_bp_day, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    public LinearLayout getChartLayout() {
        return llSelectChart;
    }

    @Override
    protected void initVariables() {
        // Fixes the axis ranges and styling first, so updateChartView only has to change the x
        // axis and the data.
        setupChartView(lineChart);
        // Type 1 resets the current offset to 0 and starts the first background load.
        selectOperationType(1);
        tvTime.setText(TimeUtil.getDay(day).replace("-", "."));
    }

    @Override
    protected void initListener() {
        // Dragging the slider to another point refreshes the labels for that index of bpList.
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int index) {
                updateLabel(index);
            }
        });

        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent from taking over the gesture, so a drag stays with the slider;
                // returning false still lets the slider handle the event itself.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending message 0, including the 100 ms polling retry, so the handler does not
        // keep updating views of a destroyed layout.
        updateHandler.removeMessages(0);
    }

    /**
     * Bound to the main looper, so handleMessage always runs on the UI thread even though
     * loadedList is filled elsewhere.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Reads the volatile field once, so a concurrent reassignment cannot mix two lists
            // within one update.
            List<BpStatisticsBean> loaded = loadedList;
            if (loaded.size() == 0) {
                // An empty result is polled again every 100 ms until a non-empty list arrives;
                // this also keeps getEveryPoint and updateLabel away from an empty bpList.
                updateHandler.sendEmptyMessageDelayed(0, 100);
            } else {
                bpList = loaded;
                // Reset before updateChartView, which sets it to the last non-zero entry it finds;
                // if none is found it stays 0.
                recentPoint = 0;
                updateChartView(lineChart);
                // The pixels depend on the data and axis range just set, so this must follow
                // updateChartView.
                float[] everyPoint = getEveryPoint(lineChart);
                sliderView.setRange(everyPoint, chartBottomLineY, recentPoint);
                updateLabel(recentPoint);
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {
        // 7045 means a fresh list is in loadedList; the handler picks it up after a 100 ms delay.
        if (message.getWhat() == 7045) {
            updateHandler.sendEmptyMessageDelayed(0, 100);
        } else if (message.getWhat() == 8600) {
            BpActivity activity = (BpActivity) getActivity();
            // Returns when the fragment has no activity or is detached, since the cast activity
            // supplies the date.
            if (activity == null || !isAdded()) {
                return;
            }
            // Waits for a running background load, so its older month cannot land last.
            synchronized (this) {
                month = TimeUtil.getMonthDifference(activity.getCurrentDate());
            }
            // This query runs on the main thread, after the lock has been released, and the result
            // is published through 7045 like a background load.
            loadedList = IbandDB.getInstance().getBloodPressureByMonth(month, mContext);
            EventBus.getDefault().post(new EventMessage(7045));
        } else if (message.getWhat() == 8740) {
            // Reloads the month held in the field without changing the offset.
            loadedList = IbandDB.getInstance().getBloodPressureByMonth(month, mContext);
            EventBus.getDefault().post(new EventMessage(7045));
        }
    }

    /**
     * ASYNC delivery runs this off the main thread; the method is synchronized on the fragment, so
     * the 8600 branch waits until this load finishes. Only 7041 is handled, and a dateType outside
     * 1 to 4 leaves loadedList unchanged but still posts 7045.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage message) {
        if (message.getWhat() == 7041) {
            switch (dateType) {
                case 1:
                    loadedList = IbandDB.getInstance().getBloodPressureByDay(day);
                    break;
                case 2:
                    loadedList = IbandDB.getInstance().getBloodPressureByWeek(week, mContext);
                    break;
                case 3:
                    loadedList = IbandDB.getInstance().getBloodPressureByMonth(month, mContext);
                    break;
                case 4:
                    loadedList = IbandDB.getInstance().getBloodPressureByYear(year, mContext);
                    break;
            }
            EventBus.getDefault().post(new EventMessage(7045));
        }
    }

    /**
     * The left button steps one period back (type 3), and the right button steps one period
     * forward (type 2).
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
     * Converts each entry's x value at y 60 to screen pixels for the slider. The handler only
     * calls this with a non-empty bpList, so at least one conversion runs and pixelForValues is
     * set.
     */
    private float[] getEveryPoint(LineChart lineChart) {
        float[] everyPoint = new float[bpList.size()];
        MPPointD pixelForValues = null;
        if (dateType == 1) {
            for (int i = 0; i < bpList.size(); i++) {
                // Day mode places a reading at its fractional hour; for example, 8:45 becomes 8 +
                // 45/60 = 8.75.
                pixelForValues = lineChart.getPixelForValues(bpList.get(i).getHour() + bpList.get(i).getMinute() / 60f, 60, YAxis.AxisDependency.LEFT);
                everyPoint[i] = (float) pixelForValues.x;
            }
        } else {
            for (int i = 0; i < bpList.size(); i++) {
                // Every other mode places entry i at x = i, the same x that updateChartView uses.
                pixelForValues = lineChart.getPixelForValues(i, 60, YAxis.AxisDependency.LEFT);
                everyPoint[i] = (float) pixelForValues.x;
            }
        }
        // Every point was converted at y 60, so the last one gives the same baseline row as any
        // other.
        chartBottomLineY = (float) pixelForValues.y;
        return everyPoint;
    }

    /**
     * Rebuilds both data sets from bpList and sets recentPoint as a side effect.
     */
    private void updateChartView(LineChart lineChart) {
        // Removes the previous data before the axis range and the new sets are applied.
        lineChart.clearValues();
        XAxis xAxis = lineChart.getXAxis();
        YAxis leftAxis = lineChart.getAxisLeft();
        LineDataSet mHighDataSet;
        LineDataSet mLowDataSet;
        switch (dateType) {
            case 1:
                // Day mode uses a fixed 0 to 24 hour span with space to the left of midnight; week
                // and year use fixed index spans that cover 0 to 6 and 0 to 11.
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
                // The month axis ends at the last index; with 30 entries the maximum is 29, and
                // 3.5 units are left open before index 0.
                xAxis.setAxisMaximum(bpList.size() - 1);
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

        List<Entry> mHighData = new ArrayList<>();
        List<Entry> mLowData = new ArrayList<>();

        // Day mode plots only readings with a non-zero average high, at their time of day; the
        // other modes plot every entry by index.
        if (dateType == 1) {
            int temp = 0;
            int index = 0;
            for (int i = 0; i < bpList.size(); i++) {
                float x = bpList.get(i).getHour() + bpList.get(i).getMinute() / 60f;
                if (bpList.get(i).getAverageHp() != 0) {
                    // index and recentPoint both end at the last non-zero reading.
                    recentPoint = i;
                    index = i;
                    mHighData.add(new BarEntry(x, bpList.get(i).getAverageHp()));
                    mLowData.add(new BarEntry(x, bpList.get(i).getAverageLp()));
                    temp += 1;
                }
            }
            // A single point cannot form a line, so add a second one slightly to the right
            if (temp == 1) {
                // For example, a single reading at 14:30 sits at x 14.5, and its copy at 14.7.
                float x = bpList.get(index).getHour() + bpList.get(index).getMinute() / 60f;
                x = x + 0.2f;
                mHighData.add(new BarEntry(x, bpList.get(index).getAverageHp()));
                mLowData.add(new BarEntry(x, bpList.get(index).getAverageLp()));
            }
        } else {
            for (int i = 0; i < bpList.size(); i++) {
                // Zero entries do not move recentPoint, so the slider starts at the latest day
                // that has data.
                if (bpList.get(i).getAverageHp() != 0) {
                    recentPoint = i;
                }
                // Entries with a zero average are still added, at y 0, which is below the left
                // axis minimum of 60.
                mHighData.add(new BarEntry(i, bpList.get(i).getAverageHp()));
                mLowData.add(new BarEntry(i, bpList.get(i).getAverageLp()));
            }
        }

        //High Data
        mHighDataSet = new LineDataSet(mHighData, "");
        // A transparent line leaves only the circles visible; day mode replaces this colour
        // further down and turns the circles off.
        mHighDataSet.setColor(Color.TRANSPARENT);
        mHighDataSet.setLineWidth(1f);
        mHighDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        mHighDataSet.setDrawCircles(true);
        mHighDataSet.setCircleColor(Color.parseColor("#FFFFD200"));
        mHighDataSet.setDrawCircleHole(false);
        mHighDataSet.setDrawValues(false);

        addChartLimitLine(leftAxis, 60f, "", LimitLine.LimitLabelPosition.LEFT_BOTTOM, Color.parseColor("#00000000"));
        addChartLimitLine(leftAxis, 90f, "", LimitLine.LimitLabelPosition.LEFT_BOTTOM, LpColor);
        addChartLimitLine(leftAxis, 130f, "", LimitLine.LimitLabelPosition.LEFT_TOP, HpColor);


        // OUTSIDE_CHART replaces the INSIDE_CHART position set in setupChartView.
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawTopYLabelEntry(true);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        // Installs the background drawable that paints the bands between the limit lines.
        setBg(lineChart);

        //Low Data
        mLowDataSet = new LineDataSet(mLowData, "");
        mLowDataSet.setColor(Color.TRANSPARENT);
        mLowDataSet.setLineWidth(1f);
        mLowDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        mLowDataSet.setDrawCircles(true);
        mLowDataSet.setCircleColor(Color.parseColor("#FF00CDDF"));
        mLowDataSet.setDrawCircleHole(false);
        mLowDataSet.setDrawValues(false);
        // Stays 0 in day mode, where no circles are drawn.
        float circleRadius = 0;
        switch (dateType) {
            case 1:
                mHighDataSet.setDrawCircles(false);
                mLowDataSet.setDrawCircles(false);
                mHighDataSet.setColor(Color.parseColor("#FFFFD200"));
                mLowDataSet.setColor(Color.parseColor("#FF00CDDF"));
                break;
            case 2:
                circleRadius = 5f;
                break;
            case 3:
                // Each mode has its own circle size: week 5, month 3, year 4.
                circleRadius = 3f;
                break;
            case 4:
                circleRadius = 4f;
                break;
        }
        mHighDataSet.setCircleRadius(circleRadius);
        mLowDataSet.setCircleRadius(circleRadius);
        List<ILineDataSet> lineData = new ArrayList<>();
        lineData.add(mHighDataSet);
        lineData.add(mLowDataSet);
        // The high set is added first and the low set second.
        LineData data = new LineData(lineData);
        lineChart.setData(data);
        // Makes the chart recompute from the new data before getEveryPoint maps values to pixels.
        lineChart.notifyDataSetChanged();
    }


    private void setupChartView(LineChart lineChart) {
        Description desc = lineChart.getDescription();
        desc.setEnabled(false);

        // An empty string shows no message while the chart has no data yet.
        lineChart.setNoDataText("");
        lineChart.setTouchEnabled(true);
        lineChart.setDrawMarkers(true);
        lineChart.setDrawBorders(true);
        // Touch stays enabled while drag and zoom are off, so the chart itself cannot be panned or
        // scaled.
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setScaleYEnabled(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(false);
        lineChart.setPinchZoom(false);

        Legend l = lineChart.getLegend();
        l.setEnabled(false);

        LineData lineData = new LineData();
        lineChart.setData(lineData);

        // Keeps the viewport handler's current left, top and right offsets and fixes the bottom
        // offset to the qb_px_81 dimension.
        lineChart.setViewPortOffsets(lineChart.getViewPortHandler().offsetLeft(), lineChart.getViewPortHandler().offsetTop(), lineChart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));

        YAxis leftAxis = lineChart.getAxisLeft();
        // The y range is fixed at 60 to 130, which matches the lowest and highest limit lines.
        leftAxis.setAxisMinimum(60);
        leftAxis.setAxisMaximum(130);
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
        leftAxis.setTextSize(11f);
        leftAxis.setEnabled(true);
        // Forcing 8 labels over 60 to 130 gives a step of 70 / 7 = 10, so the labels read 60, 70
        // and so on up to 130.
        leftAxis.setLabelCount(8, true);


        // Only the left axis is shown.
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);

        XAxis xAxis = lineChart.getXAxis();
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
     * Adds a horizontal line at yValue to the given axis with the given colour and label position.
     */
    private void addChartLimitLine(YAxis yAxis, float yValue, String label, LimitLine.LimitLabelPosition labelPosition, int lineColor) {
        LimitLine limitLine = new LimitLine(yValue, label);
        limitLine.setLineColor(lineColor);
        limitLine.enableDashedLine(0, 0, 0);
        limitLine.setLabelPosition(labelPosition);
        yAxis.addLimitLine(limitLine);
    }

    private void setBg(LineChart lineChart) {
        // The drawable reads the chart's transformer each time it draws, so the bands follow the
        // current axis range and offsets.
        lineChart.setBackground(new Drawable() {

            @Override
            public void draw(Canvas canvas) {
                // Both paints are created anew on every draw call.
                Paint paintWerB = new Paint();
                Paint paintWerB2 = new Paint();
                paintWerB.setStyle(Paint.Style.FILL);
                paintWerB.setColor(LpColor);
                // setColor also sets alpha from the colour, so alpha 50 of 255 is applied after
                // it.
                paintWerB.setAlpha(50);
                float xChartMin = lineChart.getXChartMin(); //x轴最小值
                float xChartMax = lineChart.getXChartMax(); //x轴最大值
                // Pixel x positions of the smallest and largest x values form the side edges of
                // both bands.
                double xPixelLeft = lineChart.getTransformer(lineChart.getAxis(YAxis.AxisDependency.LEFT).getAxisDependency()).getPixelForValues(xChartMin, 0).x;
                double xPixelRight = lineChart.getTransformer(lineChart.getAxis(YAxis.AxisDependency.RIGHT).getAxisDependency()).getPixelForValues(xChartMax, 0).x;
                // These depend on the order in which updateChartView added the lines: 60, 90, 130.
                LimitLine limitLine0 = lineChart.getAxisLeft().getLimitLines().get(0);
                LimitLine limitLine1 = lineChart.getAxisLeft().getLimitLines().get(1);
                LimitLine limitLine2 = lineChart.getAxisLeft().getLimitLines().get(2);

                // Pixel rows of the values 60, 90 and 130 on the left axis.
                double yPixel0 = lineChart.getTransformer(lineChart.getAxis(YAxis.AxisDependency.LEFT).getAxisDependency()).getPixelForValues(xChartMin, limitLine0.getLimit()).y;
                double yPixel1 = lineChart.getTransformer(lineChart.getAxis(YAxis.AxisDependency.LEFT).getAxisDependency()).getPixelForValues(xChartMin, limitLine1.getLimit()).y;
                double yPixel2 = lineChart.getTransformer(lineChart.getAxis(YAxis.AxisDependency.LEFT).getAxisDependency()).getPixelForValues(xChartMin, limitLine2.getLimit()).y;

                // The left edge is moved 20 pixels right of the smallest x; the String round trip
                // only turns the double into a float.
                float left = Float.parseFloat(String.valueOf(xPixelLeft + (double) 20));
                float top = Float.parseFloat(String.valueOf(yPixel0));
                float right = Float.parseFloat(String.valueOf(xPixelRight));
                float bottom = Float.parseFloat(String.valueOf(yPixel1));

                // The low-colour band spans the rows of 60 and 90.
                canvas.drawRect(left,
                        top, right, bottom, paintWerB);

                paintWerB2.setStyle(Paint.Style.FILL);
                paintWerB2.setColor(HpColor);
                paintWerB2.setAlpha(50);
                // The high-colour band spans the rows of 90 and 130, with the same side edges as
                // the first band.
                canvas.drawRect(Float.parseFloat(String.valueOf(xPixelLeft + (double) 20)),
                        Float.parseFloat(String.valueOf(yPixel1)), Float.parseFloat(String.valueOf(xPixelRight)), Float.parseFloat(String.valueOf(yPixel2)), paintWerB2);
            }

            @Override
            public void setAlpha(int alpha) {

            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {

            }

            @Override
            public int getOpacity() {
                // The drawable reports itself as opaque even though both bands are drawn with
                // partial alpha.
                return PixelFormat.OPAQUE;
            }
        });
    }

    /**
     * Type 1 resets the offset for the current dateType to 0, type 2 adds one and type 3 subtracts
     * one; other types leave it unchanged.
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
        // Posted in every case, so the async subscriber reloads the list for the new offset.
        EventBus.getDefault().post(new EventMessage(7041));
    }

    /**
     * index must be a valid position in bpList; it comes from recentPoint or from the slider.
     */
    private void updateLabel(int index) {
        int hp = bpList.get(index).getAverageHp();
        int lp = bpList.get(index).getAverageLp();
        // tvSelectTime shows the picked entry, and tvTime shows the period, taken from the first
        // and last entries or from the picked one.
        switch (dateType) {
            case 1:
                tvSelectTime.setText(bpList.get(index).getHourAndMinute());
                tvTime.setText(bpList.get(0).getDay());
                break;
            case 2:
                tvSelectTime.setText(bpList.get(index).getDay() + " " + bpList.get(index).getWeek() + " " + getString(R.string.hint_bp_average_hp_lp));
                tvTime.setText(bpList.get(0).getDay() + "-" + bpList.get(bpList.size() - 1).getDay());
                break;
            case 3:
                tvSelectTime.setText(bpList.get(index).getDay() + " " + getString(R.string.hint_bp_average_hp_lp));
                // In month mode the period header is the first seven characters of the picked
                // entry's day string.
                tvTime.setText(bpList.get(index).getDay().substring(0, 7));
                break;
            case 4:
                tvSelectTime.setText(bpList.get(index).getDay() + " " + getString(R.string.hint_bp_average_hp_lp));
                tvTime.setText(bpList.get(0).getDay() + "-" + bpList.get(bpList.size() - 1).getDay());
                break;
        }
        // A zero average high counts as no reading: for example, 120 and 80 show 120, 80 and
        // 120/80, while a zero high shows -- in all three views, whatever the low value is.
        if (hp != 0) {
            tvLeftResult.setText(hp + "");
            tvRightResult.setText(lp + "");
            tvData.setText(hp + "/" + lp);
        } else {
            tvLeftResult.setText("--");
            tvRightResult.setText("--");
            tvData.setText("--");
        }
    }

    /**
     * Labels the year axis 1 to 12, one per index.
     */
    class YearXValues extends ValueFormatter {
        public String[] XValues = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // The cast truncates toward zero, so every value from -1 to 3.99 (not counting -1
            // itself) gives index 0 to 3, and index 3 shows "4".
            int position = (int) value;
            // Only values of -1 or below truncate to a negative index, and they get an empty
            // label.
            if (position < 0) {
                return "";
            } else {
                return XValues[position];
            }
        }
    }

    /**
     * Week labels come from bpList, so the list for the week must hold an entry for every index
     * that is shown.
     */
    class WeekXValues extends ValueFormatter {
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int position = (int) value;
            // Indexes above 6 get an empty label.
            if ((int) value > 6) {
                return "";
            }
            return bpList.get(position).getWeek();
        }
    }

    /**
     * Labels each day index with its day number, with n shown for index n - 1.
     */
    class MonthXValues extends ValueFormatter {
        public String[] XValues = new String[]{"1", "2", "3",
                "4", "5", "6", "7", "8", "9", "10", "11", "12", "13",
                "14", "15", "16", "17", "18", "19", "20", "21", "22", "23",
                "24", "25", "26", "27", "28", "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // For example, value 9 truncates to 9 and shows "10".
            int position = (int) value;
            return XValues[position];
        }
    }

    /**
     * Hour labels from 00:00 to 24:00, 25 in all, one per whole hour.
     */
    class DayXValues extends ValueFormatter {
        public String[] XValues = new String[]{"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00",
                "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00",
                "20:00", "21:00", "22:00", "23:00", "24:00",
        };

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // A fractional hour truncates to its whole hour; for example, 8.75 shows "08:00".
            int position = (int) value;
            return XValues[position];
        }
    }
}
