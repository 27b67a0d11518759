/*
 * Shows blood sugar readings for one period, as a line chart for day mode or a bar chart
 * otherwise, with a SliderView under the chart to pick one reading and text views for its time,
 * value, range and status. A reload runs as a chain: selectOperationType shifts the period offset
 * and posts event 7039, onBackgroundEvent loads the list off the main thread and posts 7043, and
 * onEventMainThread schedules updateHandler. The handler redraws the chart, turns each reading
 * into an on-screen x pixel for the slider, and fills the labels. bloodSugarList, recentPoint and
 * chartBottomLineY are the state these steps share, and they must run in that order.
 */
package com.lanlador.twear.view.main;

import android.graphics.Color;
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
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.TemperatureStatisticsBean;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.ui.SliderView;
import com.lanlador.twear.view.base.BaseEventFragment;
import com.lanlador.twear.view.setting.BloodSugarCalibrationActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BloodSugarDayFragment extends BaseEventFragment {
    private static final String TAG = "MainActivity";

    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.bar_chart)
    BarChart barChart;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_blood_sugar_calibration)
    TextView tvBloodSugarCalibration;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.slider_view)
    SliderView sliderView;
    @BindView(R.id.tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.tv_right_result)
    TextView tvRightResult;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;

    /**
     * Only 1 takes the line-chart branch in the handler and the database load in
     * onBackgroundEvent; 2 to 4 take the bar chart with week, month or year axis labels and change
     * which offset counter selectOperationType moves.
     */
    private int dateType = 1;//1日 2周 3月 4年

    private int selectColor = Color.parseColor("#FF08890A");
    private int unSelectColor = Color.parseColor("#FF000000");

    /**
     * Replaced whole by onBackgroundEvent on a background thread and read by updateHandler and
     * updateLabel on the main thread; each entry is one chart point, in chart order.
     */
    private List<TemperatureStatisticsBean> bloodSugarList = new ArrayList<>();
    /**
     * Index of the last reading with a non-zero average, found while the chart is rebuilt; the
     * slider starts there and its label is shown first.
     */
    private int recentPoint = 0;
    /**
     * Pixel y of the value 2 on the left axis, which is the axis minimum, so it is the bottom of
     * the plot area; it is written as a side effect of getEveryPoint or getBarEveryPoint and
     * passed to the slider with the x positions.
     */
    private float chartBottomLineY;

    /**
     * Flag string from shared preferences, with a built-in default when none is stored; only
     * character index 41 is read here.
     */
    private String appConfig;

    /**
     * Period offsets relative to the current one, changed by one per tap; day is passed straight
     * to IbandDB.getBloodSugarByDay.
     */
    private int day, week, month, year;
    private int target;

    private List<String> weeks = new ArrayList<>();
    private List<String> days = new ArrayList<>();

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_blood_sugar_day, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {
        // weeks is built from days and is what WeekXValues shows on the bar chart's x axis, so it
        // must be filled before any week-mode redraw.
        days = TimeUtil.getWeekToDay(0);
        weeks = TimeUtil.getWeek(days, mContext);

        // Both charts are set up once here, and the update methods later only change axes and
        // data, so this must run before the first handler pass.
        setupChartView(lineChart);
        setupBarChartView(barChart);

        // Resets the offset for the current mode to 0 and posts the first load request.
        selectOperationType(1);

        appConfig = (String) SPUtil.get(mContext, "data_app_config", "1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");
        // The length check stops substring from throwing when the stored string is shorter than 42
        // characters; then only a "1" at index 41 shows the calibration link.
        if (appConfig.length() >= 42 && appConfig.substring(41, 42).equals("1")) {
            tvBloodSugarCalibration.setVisibility(View.VISIBLE);
        } else {
            tvBloodSugarCalibration.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int currentPoint) {
                // Dragging the slider moves it to a reading index, and the labels follow that
                // index.
                updateLabel(currentPoint);
            }
        });
        sliderView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops parent views from taking the gesture, such as for scrolling, while the
                // finger is on the slider; returning false lets the slider still get the event
                // itself.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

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
        // Drops any pending redraw, including the empty-list retry loop, so the handler does not
        // write to views that are gone.
        updateHandler.removeMessages(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        // 7043 means new data is ready; the 100 ms delay gives the chart time to be laid out
        // before pixels are read from it.
        if (event.getWhat() == 7043) {
            updateHandler.sendEmptyMessageDelayed(0, 100);
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage event) {
        // Runs on an EventBus background thread, so the database read stays off the UI thread;
        // synchronized keeps two reloads from overlapping in this fragment.
        if (event.getWhat() == 7039) {
            // Only day mode loads data here; in the other modes the current list is left as it is,
            // and 7043 is still posted, so the chart is redrawn from it.
            if (dateType == 1) {
                bloodSugarList = IbandDB.getInstance().getBloodSugarByDay(day);
            }
            EventBus.getDefault().post(new EventMessage(7043));
        }
    }

    /**
     * Main-looper handler that redraws the chart and slider on message 0; both branches reset
     * recentPoint, rebuild the chart, then read pixel positions, so the chart must hold new data
     * before getEveryPoint or getBarEveryPoint runs.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // An empty list has no points to place and would leave the pixel helpers with no
            // point, so the handler retries every 100 ms until data arrives; the retry keeps going
            // until a list is loaded or onDestroyView removes it.
            if (bloodSugarList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            if (dateType == 1) {
                recentPoint = 0;
                updateChartView(lineChart);
                // The pixel x of each reading lets the slider snap to points on the drawn curve;
                // the slider starts at recentPoint, the last non-zero reading.
                float mFloat[] = getEveryPoint(lineChart);
                sliderView.setRange(mFloat, chartBottomLineY, recentPoint);

                updateLabel(recentPoint);
            } else {
                recentPoint = 0;
                updateBarChartView(barChart);
                float mFloat[] = getBarEveryPoint(barChart);
                sliderView.setRange(mFloat, chartBottomLineY, recentPoint);

                updateLabel(recentPoint);
            }
        }
    };

    /**
     * Maps each reading to its screen x through the chart's value-to-pixel transform. Day mode
     * uses fractional hours as the x value, the same value updateChartView plots, and the other
     * modes use the list index. The caller must make sure the list is not empty.
     */
    private float[] getEveryPoint(LineChart mChart) {
        float[] mFloat = new float[bloodSugarList.size()];
        MPPointD point = null;
        if (dateType == 1) {
            for (int i = 0; i < bloodSugarList.size(); i++) {
                // For example, a reading at 13:30 gives x = 13 + 30/60 = 13.5; y is fixed at 2,
                // the axis minimum, so every point sits on the plot's bottom edge.
                point = mChart.getPixelForValues((bloodSugarList.get(i).getHour() + (float) bloodSugarList.get(i).getMinute() / 60), 2, YAxis.AxisDependency.LEFT);
                mFloat[i] = (float) point.x;
            }
        } else {
            for (int i = 0; i < bloodSugarList.size(); i++) {
                point = mChart.getPixelForValues(i, 2, YAxis.AxisDependency.LEFT);
                mFloat[i] = (float) point.x;
            }
        }
        // Every point shares y = 2, so the last one gives the bottom line for the slider.
        chartBottomLineY = (float) point.y;
        return mFloat;
    }

    /**
     * Same as getEveryPoint, but bar entries are placed at x = index, so the pixel x of the bar's
     * centre is used.
     */
    private float[] getBarEveryPoint(BarChart mChart) {
        float[] mFloat = new float[bloodSugarList.size()];
        MPPointD point = null;
        for (int i = 0; i < bloodSugarList.size(); i++) {
            point = mChart.getPixelForValues(i, 2, YAxis.AxisDependency.LEFT);
            mFloat[i] = (float) point.x;
        }
        chartBottomLineY = (float) point.y;
        return mFloat;
    }

    @OnClick({R.id.rl_right, R.id.rl_left, R.id.tv_blood_sugar_calibration})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Right moves the offset for the current mode up by one and left moves it down by one,
            // and each move triggers a reload.
            case R.id.rl_right:
                selectOperationType(2);
                break;
            case R.id.rl_left:
                selectOperationType(3);
                break;
            case R.id.tv_blood_sugar_calibration://血糖校准
                startActivity(BloodSugarCalibrationActivity.class);
                break;
        }
    }

    /**
     * Day axis labels; the value is cast to int and used as an index, so 0 to 24 map to "00:00" to
     * "24:00", and 13.5 shows "13:00".
     */
    class DayXValues extends ValueFormatter {
        public String XValues[] = new String[]{"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00",
                "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00",
                "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    class WeekXValues extends ValueFormatter {
        /**
         * Labels come from the weeks list built in initVariables, not from XValues; values above 6
         * get an empty label because the axis runs past the last bar.
         */
        public String XValues[] = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周天"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            if ((int) value > 6) {
                return "";
            }
            return weeks.get((int) value);
        }
    }

    /**
     * Month axis labels; day index 0 shows "1", so the label is always index plus one.
     */
    class MonthXValues extends ValueFormatter {
        public String XValues[] = new String[]{"1", "2", "3", "4", "5", "6", "7", "8",
                "9", "10", "11", "12", "13", "14", "15", "16",
                "17", "18", "19", "20", "21", "22", "23", "24",
                "25", "26", "27", "28", "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    /**
     * Month-of-year labels; index 0 is "1" and index 11 is "12".
     */
    class YearXValues extends ValueFormatter {
        public String XValues[] = new String[]{"1", "2", "3", "4", "5", "6", "7", "8",
                "9", "10", "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // The axis starts at -1.3, so -1 after truncation gets an empty label instead of an
            // out-of-range index.
            if ((int) value < 0) {
                return "";
            }
            return XValues[(int) value];
        }
    }

    /**
     * update LineChartView
     *
     * @param mChart
     */
    private void updateChartView(LineChart mChart) {
        // The old points are dropped first, so the new data set replaces them and is not added to
        // them.
        mChart.clearValues();
        XAxis xAxis = mChart.getXAxis();

        YAxis yAxis = mChart.getAxisLeft();
        if (dateType == 1) {
            // The minimum below 0 leaves room at the left, where the inside-chart y labels are
            // drawn, so the first readings are not covered; the maximum 24 puts the last label at
            // "24:00".
            xAxis.setAxisMinimum(-2.9f);
            xAxis.setAxisMaximum(24);
            xAxis.setLabelCount(9, false);
            xAxis.setValueFormatter(new DayXValues());
        }

        List<Entry> values = new ArrayList<>();
        if (dateType == 1) {
            float maxValue = 0;
            for (int i = 0; i < bloodSugarList.size(); i++) {
                if (bloodSugarList.get(i).getAverage() > maxValue) {
                    maxValue = bloodSugarList.get(i).getAverage();
                }
                if (bloodSugarList.get(i).getAverage() != 0) {
                    // Readings with average 0 count as no data; because the loop runs in list
                    // order, this ends on the last non-zero one.
                    recentPoint = i;
                }
                float val = 0;
                // x is the time of day in hours, such as 08:15 giving 8.25, which must match the x
                // used in getEveryPoint so the slider lines up with the curve.
                val = bloodSugarList.get(i).getHour() + ((float) bloodSugarList.get(i).getMinute()) / 60;

                Entry e = new Entry(val, bloodSugarList.get(i).getAverage());
                values.add(e);
            }

        }
        // The y range is fixed at 12 and does not follow the data.
        yAxis.setAxisMaximum(12);

        LineDataSet set1 = new LineDataSet(values, "");
        set1.setColor(Color.parseColor("#FFE43000"));
        set1.setLineWidth(1);
        set1.setDrawCircles(false);
        // Smooth curve with no dots or value text; the area below it is filled with a drawable.
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setDrawValues(false);
        set1.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.item_blood_sugar_chart_fill_color));
        set1.setFillAlpha(1);
        set1.setDrawFilled(true);

        // create a data object with the data sets
        LineData data = new LineData(set1);
        mChart.setData(data);
        mChart.notifyDataSetChanged();
    }

    /**
     * initialize LineChartView
     *
     * @param mChart
     */
    private void setupChartView(LineChart mChart) {
        mChart.getDescription().setEnabled(false); //设置描述
        mChart.setNoDataText("");
        mChart.setTouchEnabled(true);//设置启用触摸
        mChart.setDrawMarkers(true);//设置是否绘制标记
        mChart.setDrawBorders(true);
        mChart.setDragEnabled(false);//设置启用拖动手势
        mChart.setScaleEnabled(false);//设置启用X轴和Y轴缩放
        mChart.setDoubleTapToZoomEnabled(false);//设置双击缩放
        mChart.setScaleYEnabled(false); //启用或禁用Y轴的缩放
        mChart.setDrawGridBackground(false);//设置是否绘制图表背景
        mChart.setDrawBorders(false);
        mChart.setPinchZoom(false);//如果为true，则x轴和y轴上的缩放是连接在一起的，如果为false，则x轴和y轴是分开的，在xy轴之间缩放
        mChart.getLegend().setEnabled(false);    // 隐藏图示
        mChart.setData(new LineData());
        // Keeps the library's left, top and right offsets but sets a fixed bottom offset, which
        // leaves space under the plot that chartBottomLineY and the slider use.
        mChart.setViewPortOffsets(mChart.getViewPortHandler().offsetLeft(), mChart.getViewPortHandler().offsetTop(),
                mChart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));
        YAxis leftAxis = mChart.getAxisLeft();
        // The axis runs from 2 to 12, and forcing 6 labels gives steps of 2: 2, 4, 6, 8, 10, 12.
        leftAxis.setAxisMinimum(2);
        leftAxis.setAxisMaximum(12);
        leftAxis.enableGridDashedLine(2, 2, 0);
        leftAxis.setGridLineWidth(1);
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
        leftAxis.setLabelCount(6, true);
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11);
        xAxis.setAxisLineWidth(1);
        xAxis.enableGridDashedLine(2, 2, 0);
        xAxis.setGridLineWidth(1);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * initialize BarChartView
     *
     * @param mChart
     */
    private void setupBarChartView(BarChart mChart) {
        mChart.getDescription().setEnabled(false); //设置描述
        mChart.setNoDataText("");
        mChart.setTouchEnabled(true);//设置启用触摸
        mChart.setDrawMarkers(true);//设置是否绘制标记
        mChart.setDragEnabled(false);//设置启用拖动手势
        mChart.setScaleEnabled(false);//设置启用X轴和Y轴缩放
        mChart.setDoubleTapToZoomEnabled(false);//设置双击缩放
        mChart.setScaleYEnabled(false); //启用或禁用Y轴的缩放
        mChart.setDrawGridBackground(false);//设置是否绘制图表背景
        mChart.setDrawBorders(false);
        mChart.setPinchZoom(false);//如果为true，则x轴和y轴上的缩放是连接在一起的，如果为false，则x轴和y轴是分开的，在xy轴之间缩放
        mChart.getLegend().setEnabled(false);    // 隐藏图示
        // Bar chart setup matches the line chart except that the label count is not forced, so the
        // library picks y steps between 2 and 12.
        mChart.setData(new BarData());
        mChart.setViewPortOffsets(mChart.getViewPortHandler().offsetLeft(), mChart.getViewPortHandler().offsetTop(),
                mChart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setAxisMinimum(2);
        leftAxis.setAxisMaximum(12);
        leftAxis.enableGridDashedLine(2, 2, 0);
        leftAxis.setGridLineWidth(1);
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
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11);
        xAxis.setAxisLineWidth(1);
        xAxis.enableGridDashedLine(2, 2, 0);
        xAxis.setGridLineWidth(1);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * update BarChartView
     *
     * @param mChart
     */
    private void updateBarChartView(BarChart mChart) {
        mChart.clearValues();
        XAxis xAxis = mChart.getXAxis();

        YAxis yAxis = mChart.getAxisLeft();
        List<String> labels = new ArrayList<>();
        switch (dateType) {
            case 2:
                // Seven bars at x 0 to 6, with 0.8 of padding each side so the first and last bars
                // are drawn whole.
                xAxis.setAxisMinimum(-0.8F);
                xAxis.setAxisMaximum(6.8F);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new WeekXValues());
                break;
            case 3:
                xAxis.setAxisMinimum(-3.5f);
                // The axis ends at the last day index, so its length follows the list size; the
                // negative start leaves room for the inside y labels.
                xAxis.setAxisMaximum(bloodSugarList.size() - 1);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new MonthXValues());
                break;
            case 4:
                xAxis.setAxisMinimum(-1.3f);
                // Twelve bars at x 0 to 11 with padding on both sides.
                xAxis.setAxisMaximum(11.8f);
                xAxis.setLabelCount(12, false);
                xAxis.setValueFormatter(new YearXValues());
                break;
        }
        yAxis.setYOffset(-5f);
        yAxis.setXOffset(-3f);

        List<BarEntry> values = new ArrayList<>();
        for (int i = 0; i < bloodSugarList.size(); i++) {
            // Bars are placed by list index, so list order is axis order, and the labels read
            // index 0 as the first slot.
            values.add(new BarEntry(i, bloodSugarList.get(i).getAverage()));
            if (bloodSugarList.get(i).getAverage() != 0) {
                recentPoint = i;
            }
        }

        BarDataSet set1 = new BarDataSet(values, "");
        set1.setColor(Color.parseColor("#FFFF3600"));
        set1.setBarBorderColor(Color.TRANSPARENT);
        set1.setValueTextSize(12);
        set1.setDrawValues(false);

        // create a data object with the data sets
        BarData data = new BarData(set1);
        // The bar width is a fraction of one x unit, so each bar fills a quarter of its slot.
        data.setBarWidth(0.25f);
        mChart.setData(data);
        mChart.notifyDataSetChanged();
    }

    /**
     * type 1 resets the current mode's offset to 0, 2 adds one and 3 subtracts one; any other type
     * leaves it as it is. Only the counter for the current dateType changes, then a reload is
     * always posted.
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
        // Picked up by onBackgroundEvent on a background thread, which loads the data and
        // continues the chain.
        EventBus.getDefault().post(new EventMessage(7039));
    }

    /**
     * 更新标签
     *
     * @param pos
     */
    private void updateLabel(int pos) {
        // Reads the reading at pos, which must be a valid index, as the slider and handler supply.
        // A zero average marks an empty slot and shows "--" and hides the status badge; otherwise
        // min-max, average and a status from displayStatus are shown.
        float max = bloodSugarList.get(pos).getMax();
        float min = bloodSugarList.get(pos).getMin();
        float average = bloodSugarList.get(pos).getAverage();

        switch (dateType) {
            case 1:
                tvSelectTime.setText(bloodSugarList.get(pos).getHourAndMinute());
                // The date heading comes from the first reading, since a day's list is expected to
                // share one date.
                tvTime.setText(bloodSugarList.get(0).getDay());
                break;
            case 2:
                tvSelectTime.setText(bloodSugarList.get(pos).getDay() + " " + bloodSugarList.get(pos).getWeek());
                // The heading spans the first to the last entry's day string.
                tvTime.setText(bloodSugarList.get(0).getDay() + "-" + bloodSugarList.get(bloodSugarList.size() - 1).getDay());
                break;
            case 3:
                tvSelectTime.setText(bloodSugarList.get(pos).getDay());
                // The first seven characters of the day string are used as the month heading, so
                // that string must be at least seven characters long.
                tvTime.setText(bloodSugarList.get(pos).getDay().substring(0, 7));
                break;
            case 4:
                tvSelectTime.setText(bloodSugarList.get(pos).getDay());
                tvTime.setText(bloodSugarList.get(0).getDay() + "-" + bloodSugarList.get(bloodSugarList.size() - 1).getDay());
                break;
        }
        if (dateType == 1) {
            // In day mode the big value uses the reading's own average, the same value held in
            // average.
            if (bloodSugarList.get(pos).getAverage() != 0) {
                tvData.setText(bloodSugarList.get(pos).getAverage() + "");
                tvStatus.setVisibility(View.VISIBLE);
            } else {
                tvData.setText("--");
                tvStatus.setVisibility(View.INVISIBLE);
            }
            // The status is only restyled when there is a value; with no value it keeps its last
            // style and is just hidden.
            if (average != 0) {
                tvLeftResult.setText(min + "-" + max);
                tvRightResult.setText(average + "");
                displayStatus(average);
            } else {
                tvLeftResult.setText("--");
                tvRightResult.setText("--");
            }
        } else {
            if (average != 0) {
                tvLeftResult.setText(min + "-" + max);
                tvRightResult.setText(average + "");
                displayStatus(average);

                tvData.setText(average + "");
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
     * Below 4.4 is low, 4.4 to 10 is normal and above 10 is high. A negative value matches no
     * branch and leaves the previous status text in place.
     */
    private void displayStatus(float value) {
        if (value >= 0 && value < 4.4) {
            tvStatus.setText(getString(R.string.blood_sugar_low));
            tvStatus.setBackgroundResource(R.mipmap.icon_blood_sugar_low);
            tvStatus.setTextColor(Color.parseColor("#FF1BBF02"));
        } else if (value >= 4.4 && value <= 10) {
            tvStatus.setText(getString(R.string.blood_sugar_normal));
            tvStatus.setBackgroundResource(R.mipmap.icon_blood_sugar_normal);
            tvStatus.setTextColor(Color.parseColor("#FF00A8FF"));
        } else if (value > 10) {
            tvStatus.setText(getString(R.string.blood_sugar_high));
            tvStatus.setBackgroundResource(R.mipmap.icon_blood_sugar_high);
            tvStatus.setTextColor(Color.parseColor("#FFEA5800"));
        }
    }
}
