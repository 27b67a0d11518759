/*
 * Shows one day's body temperature as a line chart, with a slider that picks a sample and fills
 * text views with its time, average, maximum and minimum. Loading runs as an event chain:
 * selectOperationType changes a date offset and posts event 7039, onBackgroundEvent queries
 * IbandDB off the main thread and posts 7043, and onEventMainThread then schedules updateHandler.
 * The handler redraws the chart, maps each sample to a pixel x for the slider and calls
 * updateLabel. temperatureList, recentPoint, chartBottomLineY and dateType are shared by these
 * steps, and the week, month and year branches draw the bar chart instead of the line chart.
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TemperatureDayFragment extends BaseEventFragment {

    private static final String TAG = "MainActivity";

    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.tv_average_result)
    TextView tvAverageResult;
    @BindView(R.id.tv_average_result_unit)
    TextView tvAverageResultUnit;
    @BindView(R.id.tv_max_result)
    TextView tvMaxResult;
    @BindView(R.id.tv_max_result_unit)
    TextView tvMaxResultUnit;
    @BindView(R.id.tv_min_result)
    TextView tvMinResult;
    @BindView(R.id.tv_min_result_unit)
    TextView tvMinResultUnit;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.bar_chart)
    BarChart barChart;
    @BindView(R.id.slider_view)
    SliderView sliderView;

    /**
     * Pixel y of the chart's bottom line. It is recomputed by getEveryPoint or getBarEveryPoint
     * and passed to sliderView.setRange as the slider's baseline.
     */
    private float chartBottomLineY;
    /**
     * Unit read from preferences. In setupChartView, 0 gives the 30–40 axis and any other value
     * the 87–102 axis; updateLabel switches the unit views to °F only for 1.
     */
    private int unitTemperature;
    /**
     * Period shown: 1 draws the hourly line chart, while 2, 3 and 4 draw bar charts labelled by
     * weekday, day of month and month number. It also picks which offset selectOperationType
     * changes.
     */
    private int dateType = 1;

    private int selectColor = Color.parseColor("#FF08890A");
    private int unSelectColor = Color.parseColor("#FF000000");

    /**
     * Samples for the current period. onBackgroundEvent reassigns it; the handler, the point
     * mappers and updateLabel read it. Index i of this list is slider point i.
     */
    private List<TemperatureStatisticsBean> temperatureList = new ArrayList<>();
    /**
     * Index of the last sample with a nonzero average. It is set during each chart rebuild and
     * used as the slider's starting point.
     */
    private int recentPoint = 0;
    /**
     * Weekday labels built from days in initVariables and read by WeekXValues.
     */
    private List<String> weeks = new ArrayList<>();
    private List<String> days = new ArrayList<>();


    /**
     * Period offsets relative to the current period (0), changed by selectOperationType. Only day
     * is passed to the query in this code.
     */
    private int day, week, month, year;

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
        root = inflater.inflate(R.layout.fragment_temperature_day, container, false);
        // Binds the @BindView fields and the @OnClick handler to the inflated layout; those fields
        // stay null until this runs.
        ButterKnife.bind(this, root);
        return root;
    }


    @Override
    protected void initVariables() {
        days = TimeUtil.getWeekToDay(0);
        weeks = TimeUtil.getWeek(days, mContext);
        // Read before the charts are set up, because setupChartView picks the y range from it.
        unitTemperature = (int) SPUtil.get(mContext, "data_setting_unit_Temperature", 0);
        setupChartView(lineChart);
        setupBarChartView(barChart);
        // Operation 1 resets the offset to 0 and posts 7039, which starts the first load.
        selectOperationType(1);
    }

    @Override
    protected void initListener() {

        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int currentPoint) {
                // Refreshes the text views each time the slider moves to another sample index.
                updateLabel(currentPoint);
            }
        });
        //阻止父容器拦截滑块的触摸事件
        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops a scrolling parent from taking over the drag. Returning false still lets
                // the slider handle the event itself.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending redraw, including the 100 ms retry loop, so handleMessage does not run
        // against destroyed views.
        updateHandler.removeMessages(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        switch (event.getWhat()) {
            // 7043 is posted by onBackgroundEvent once loading ends. The redraw is deferred 100 ms
            // through updateHandler instead of being done here.
            case 7043:
                updateHandler.sendEmptyMessageDelayed(0, 100);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage event) {
        switch (event.getWhat()) {
            case 7039:
                // Only the day view is queried. For other dateType values temperatureList keeps
                // its previous contents, and 7043 is still posted.
                if (dateType == 1) {
                    temperatureList = IbandDB.getInstance().getTemperatureByDay(day, unitTemperature);
                    Log.e("ctm", "temperatureList size=" + temperatureList.size());
                }
                //主线程更新UI
                EventBus.getDefault().post(new EventMessage(7043));
                break;
        }
    }

    @OnClick({R.id.rl_left, R.id.rl_right})
    public void onViewClicked(View view) {
        // Left applies operation 3, which subtracts one from the offset. Right applies operation
        // 2, which adds one. Both then trigger a reload.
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
     * Main-thread handler that redraws from temperatureList; message 0 is the only message it
     * gets.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // With no samples yet it posts itself again after 100 ms instead of drawing, because
            // the mappers and updateLabel index the list. This polling lasts until data arrives or
            // onDestroyView removes the message.
            if (temperatureList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }


            if (dateType == 1) {

                // recentPoint is reset before updateChartView recomputes it, so the slider starts
                // at the newest nonzero sample of this load.
                recentPoint = 0;
                updateChartView(lineChart);
                // Mapped after updateChartView, so the x positions follow the axis range and data
                // it just set.
                float[] pointPx = getEveryPoint(lineChart);
                sliderView.setRange(pointPx, chartBottomLineY, recentPoint);
                updateLabel(recentPoint);
            } else {
                recentPoint = 0;
                updateBarChartView(barChart);
                float[] pointPx = getBarEveryPoint(barChart);
                sliderView.setRange(pointPx, chartBottomLineY, recentPoint);
                updateLabel(recentPoint);
            }
        }
    };


    /**
     * Converts each sample to a screen x so the slider points line up with the curve. The day view
     * uses x = hour + minute/60 (14:45 → 14.75), the same x as the chart entries; other types use
     * the list index. y is the axis minimum (87 for unit 1, otherwise 30), so point.y of the last
     * sample gives the bottom line. Needs a non-empty list, which handleMessage ensures.
     */
    private float[] getEveryPoint(LineChart chart) {
        float[] pointPxs = new float[temperatureList.size()];
        int maxY = unitTemperature == 1 ? 87 : 30;
        if (dateType == 1) {
            MPPointD point = null;
            for (int i = 0; i < temperatureList.size(); i++) {
                point = chart.getPixelForValues(temperatureList.get(i).getHour() + temperatureList.get(i).getMinute() / 60f, maxY, YAxis.AxisDependency.LEFT);
                pointPxs[i] = (float) point.x;
            }
            chartBottomLineY = (float) point.y;
        } else {
            MPPointD point = null;
            for (int i = 0; i < temperatureList.size(); i++) {
                point = chart.getPixelForValues(i, maxY, YAxis.AxisDependency.LEFT);
                pointPxs[i] = (float) point.x;
            }
            chartBottomLineY = (float) point.y;
        }
        return pointPxs;
    }


    /**
     * Bar version: bar i sits at x = i, and the pixel for y = 0 becomes the slider baseline. Like
     * getEveryPoint, it needs a non-empty list.
     */
    private float[] getBarEveryPoint(BarChart chart) {
        float[] pointPxs = new float[temperatureList.size()];
        MPPointD point = null;
        for (int i = 0; i < temperatureList.size(); i++) {
            point = chart.getPixelForValues(i, 0, YAxis.AxisDependency.LEFT);
            pointPxs[i] = (float) point.x;
        }
        chartBottomLineY = (float) point.y;
        return pointPxs;
    }


    private void updateChartView(LineChart chart) {
        chart.clearValues();
        XAxis xAxis = chart.getXAxis();
        YAxis leftAxis = chart.getAxisLeft();
        if (dateType == 1) {
            // x spans -2.9 to 24 hours. Nine labels are requested without forcing them onto exact
            // positions (force = false).
            xAxis.setAxisMinimum(-2.9f);
            xAxis.setAxisMaximum(24);
            xAxis.setLabelCount(9, false);
            xAxis.setValueFormatter(new DayXValues());
        }
        List<Entry> values = new ArrayList<>();
        if (dateType == 1) {
            float Max = 0;
            // One pass builds the entries. recentPoint ends at the last index with a nonzero
            // average; for example, averages [0, 36.5, 0, 36.8, 0] give 3. Samples with a zero
            // average are still added as entries.
            for (int i = 0; i < temperatureList.size(); i++) {
                if (temperatureList.get(i).getAverage() > Max) {
                    Max = temperatureList.get(i).getAverage();
                }
                if (temperatureList.get(i).getAverage() != 0) {
                    recentPoint = i;
                }
                // A fractional hour keeps minute samples in order on the 0–24 axis, e.g. 9:30 →
                // 9.5.
                float hour = temperatureList.get(i).getHour() + temperatureList.get(i).getMinute() / 60f;
                values.add(new Entry(hour, temperatureList.get(i).getAverage()));
            }
        }

        // Only the maximum is set again here; the minimum from setupChartView stays.
        if (unitTemperature == 0) {
            leftAxis.setAxisMaximum(40);
        } else {
            leftAxis.setAxisMaximum(102);
        }

        // 一些颜色配置
        LineDataSet set = new LineDataSet(values, "");
        set.setColor(Color.parseColor("#FF2AA12B"));
        set.setLineWidth(1.0f);
        set.setDrawCircles(false);
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set.setDrawValues(false);
        set.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.item_temperature_chart_fill_color));
        //设置曲线填充
        set.setFillAlpha(1);
        set.setDrawFilled(true);
        LineData data = new LineData(set);
        chart.setData(data);
        // notifyDataSetChanged recomputes bounds for the new data, so the chart and the later
        // getPixelForValues calls use the updated range.
        chart.notifyDataSetChanged();
    }

    // 初始化折线图的一些属性
    private void setupChartView(LineChart chart) {
        // Called once from initVariables. Touch stays enabled while drag, scaling and zoom are
        // off, so the plotted range does not move.
        chart.getDescription().setEnabled(false);
        chart.setNoDataText("");
        chart.setTouchEnabled(true);
        chart.setDrawMarkers(true);
        chart.setDrawBorders(true);
        // 设置拖动
        chart.setDragEnabled(false);
        // 设置缩放
        chart.setScaleEnabled(false);
        // 设置双击缩放
        chart.setDoubleTapToZoomEnabled(false);
        // 设置在y轴上缩放
        chart.setScaleYEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        // 是否在X轴和Y轴上都可以缩放
        chart.setPinchZoom(false);
        // 不显示图例
        chart.getLegend().setEnabled(false);

        // Starts with an empty data set; setNoDataText("") keeps the chart blank before the first
        // load.
        chart.setData(new LineData());

        // Keeps the current left, top and right offsets and reserves the qb_px_81 dimension at the
        // bottom. The axis minimum, and so chartBottomLineY, lands at the top of that strip.
        chart.setViewPortOffsets(chart.getViewPortHandler().offsetLeft(), chart.getViewPortHandler().offsetTop(), chart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));
        YAxis leftAxis = chart.getAxisLeft();

        if (unitTemperature == 0) {
            leftAxis.setAxisMinimum(30);
            leftAxis.setAxisMaximum(40);
        } else {
            leftAxis.setAxisMinimum(87);
            leftAxis.setAxisMaximum(102);
        }

        // 虚线显示网格
        leftAxis.enableGridDashedLine(2, 2, 0);

        leftAxis.setGridLineWidth(1);
        leftAxis.setDrawGridLinesBehindData(false);
        leftAxis.setYOffset(-5F);
        leftAxis.setXOffset(-3F);

        // 显示y轴效果
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(true);

        // 显示 网格效果
        leftAxis.setDrawGridLines(true);

        //不绘制基准线
        leftAxis.setDrawZeroLine(false);

        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        leftAxis.setTextSize(11f);
        leftAxis.setEnabled(true);
        // Six forced labels split the span into five equal steps: 30, 32 … 40 for the 30–40 range,
        // or 87, 90 … 102 for 87–102.
        leftAxis.setLabelCount(6, true);

        // Only the left axis is shown, and every getPixelForValues call maps through
        // AxisDependency.LEFT to match it.
        chart.getAxisRight().setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11F);
        xAxis.setAxisLineWidth(1);

        // 虚线显示网格
        xAxis.enableGridDashedLine(2, 2, 0);
        xAxis.setGridLineWidth(1);
        xAxis.setDrawGridLines(false);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * Same setup as setupChartView, applied to the bar chart. Here the y range is fixed at 30–40
     * whatever unitTemperature is, and no label count is forced.
     */
    private void setupBarChartView(BarChart chart) {
        chart.getDescription().setEnabled(false);
        chart.setNoDataText("");

        chart.setTouchEnabled(true);
        chart.setDrawMarkers(true);

        // 设置拖动
        chart.setDragEnabled(false);
        // 设置缩放
        chart.setScaleEnabled(false);
        // 设置双击缩放
        chart.setDoubleTapToZoomEnabled(false);
        // 设置在y轴上缩放
        chart.setScaleYEnabled(false);

        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        // 是否在X轴和Y轴上都可以缩放
        chart.setPinchZoom(false);
        // 不显示图例
        chart.getLegend().setEnabled(false);

        BarData data = new BarData();
        chart.setData(data);

        chart.setViewPortOffsets(chart.getViewPortHandler().offsetLeft(), chart.getViewPortHandler().offsetTop(), chart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setAxisMinimum(30);
        leftAxis.setAxisMaximum(40);

        // 虚线显示网格
        leftAxis.enableGridDashedLine(2, 2, 0);

        leftAxis.setGridLineWidth(1);
        leftAxis.setDrawGridLinesBehindData(false);
        leftAxis.setYOffset(-5F);
        leftAxis.setXOffset(-3F);

        // 显示y轴效果
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(true);

        // 显示 网格效果
        leftAxis.setDrawGridLines(true);

        //不绘制基准线
        leftAxis.setDrawZeroLine(false);

        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        leftAxis.setTextSize(11f);
        leftAxis.setEnabled(true);

        chart.getAxisRight().setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11F);
        xAxis.setAxisLineWidth(1);

        // 虚线显示网格
        xAxis.enableGridDashedLine(2, 2, 0);
        xAxis.setGridLineWidth(1);
        xAxis.setDrawGridLines(false);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

    }

    /**
     * Rebuilds the bars for the week, month or year view; each sample becomes one bar at x = its
     * list index.
     */
    private void updateBarChartView(BarChart chart) {
        chart.clearValues();
        XAxis xAxis = chart.getXAxis();
        YAxis leftAxis = chart.getAxisLeft();
        switch (dateType) {
            case 2:
                // Week: seven bars at 0..6 with 0.8 of margin on each side, labelled from weeks.
                xAxis.setAxisMinimum(-0.8F);
                xAxis.setAxisMaximum(6.8f);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new WeekXValues());
                break;
            case 3:
                xAxis.setAxisMinimum(-3.5F);
                // Month: the axis ends at the last index, so the range follows the list length;
                // for example, 30 samples give a maximum of 29.
                xAxis.setAxisMaximum(temperatureList.size() - 1F);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new MonthXValues());
                break;
            case 4:
                // Year: twelve bars at 0..11, labelled 1 to 12 by YearXValues.
                xAxis.setAxisMinimum(-1.3f);
                xAxis.setAxisMaximum(11.8f);
                xAxis.setLabelCount(12, false);
                xAxis.setValueFormatter(new YearXValues());
                break;
        }

        List<String> xVals = new ArrayList<String>();
        leftAxis.setYOffset(-5F);
        leftAxis.setXOffset(-3F);

        List<BarEntry> values = new ArrayList<>();
        // recentPoint ends at the last bar with a nonzero average, the same rule as in
        // updateChartView.
        for (int i = 0; i < temperatureList.size(); i++) {
            values.add(new BarEntry(i, temperatureList.get(i).getAverage()));
            if (temperatureList.get(i).getAverage() != 0) {
                recentPoint = i;
            }
        }

        int color = Color.parseColor("#FF01CC08");
        BarDataSet set = new BarDataSet(values, "");
        set.setColor(color);
        set.setBarBorderColor(Color.TRANSPARENT); // 设置bar边框颜色
        set.setValueTextSize(12f);
        set.setDrawValues(false);

        BarData data = new BarData(set);

        // Width is in x units: 0.25 of the one-unit spacing between bars.
        data.setBarWidth(0.25f);

        chart.setData(data);
        chart.notifyDataSetChanged();
    }


    /**
     * Operation 1 resets the active dateType's offset to 0, 2 adds one and 3 subtracts one; other
     * values leave it unchanged. Each call ends by posting 7039, so a reload follows even when the
     * offset did not change. For example, two left clicks in the day view give day = -2.
     */
    private void selectOperationType(int operation) {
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
        EventBus.getDefault().post(new EventMessage(7039));
    }

    /**
     * point must be a valid index into temperatureList. The selected time follows the slider,
     * while the header text comes from element 0 or from the first and last elements.
     */
    private void updateLabel(int point) {
        float mMaxResult = temperatureList.get(point).getMax();
        float mMinResult = temperatureList.get(point).getMin();
        float mAverageResult = temperatureList.get(point).getAverage();
        switch (dateType) {
            case 1:
                tvSelectTime.setText(temperatureList.get(point).getHourAndMinute());
                tvTime.setText(temperatureList.get(0).getDay());
                break;
            case 2:
                tvSelectTime.setText(temperatureList.get(point).getDay() + " " + temperatureList.get(point).getWeek());
                tvTime.setText(temperatureList.get(0).getDay() + "-" + temperatureList.get(temperatureList.size() - 1).getDay());
                break;
            case 3:
                tvSelectTime.setText(temperatureList.get(point).getDay());
                // The month header is the first seven characters of the selected sample's day
                // string.
                tvTime.setText(temperatureList.get(point).getDay().substring(0, 7));
                break;
            case 4:
                tvSelectTime.setText(temperatureList.get(point).getDay());
                tvTime.setText(temperatureList.get(0).getDay() + "-" + temperatureList.get(temperatureList.size() - 1).getDay());
                break;
        }

        // A zero average is shown as "--". The same test on mAverageResult decides whether the
        // max, average and min views show numbers.
        if (dateType == 1) {
            if (temperatureList.get(point).getAverage() != 0) {
                tvData.setText(temperatureList.get(point).getAverage() + "");
            } else {
                tvData.setText("--");
            }
            //当日体温统计
            if (mAverageResult != 0) {
                tvMaxResult.setText(mMaxResult + "");
                tvAverageResult.setText(mAverageResult + "");
                tvMinResult.setText(mMinResult + "");
            } else {
                tvMaxResult.setText("--");
                tvAverageResult.setText("--");
                tvMinResult.setText("--");
            }
        } else {
            //周、月、年体温统计
            if (mAverageResult != 0) {
                tvMaxResult.setText(mMaxResult + "");
                tvAverageResult.setText(mAverageResult + "");
                tvMinResult.setText(mMinResult + "");
            } else {
                tvMaxResult.setText("--");
                tvAverageResult.setText("--");
                tvMinResult.setText("--");
            }
        }

        // Units change only for unit 1; otherwise the unit views keep the text they already have.
        if (unitTemperature == 1) {
            //华氏度
            tvUnit.setText("\u00b0F");
            tvMaxResultUnit.setText("\u00b0F");
            tvAverageResultUnit.setText("\u00b0F");
            tvMinResultUnit.setText("\u00b0F");
        }

    }

    /**
     * Truncates x to an index into 25 hour labels, so 13.7 reads "13:00". It covers indices 0 to
     * 24.
     */
    class DayXValues extends ValueFormatter {

        public String[] XValues = {
                "00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00",
                "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00",
                "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00",
                "24:00",
        };

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    /**
     * Indices up to 6 are looked up in weeks, and larger ones give an empty label. This assumes
     * weeks has an entry for each index that is requested.
     */
    class WeekXValues extends ValueFormatter {

        public String[] XValues = {"周一", "周二", "周三", "周四", "周五", "周六", "周天"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int index = (int) value;
            return index > 6 ? "" : weeks.get((int) value);
        }
    }

    /**
     * Truncates x to an index into the 31 day numbers, so x = 0 reads "1".
     */
    class MonthXValues extends ValueFormatter {

        public String[] XValues = {
                "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11",
                "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23",
                "24", "25", "26", "27", "28", "29", "30", "31"
        };

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    /**
     * Truncation turns the -1.3 axis start into -1, and negative indices give an empty label.
     * Indices 0 to 11 map to "1" to "12".
     */
    class YearXValues extends ValueFormatter {

        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int index = (int) value;
            return index < 0 ? "" : XValues[(int) value];
        }
    }

}
