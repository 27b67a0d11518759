/*
 * Shows temperature readings for one period as a chart with a slider that picks one reading and
 * fills the value labels for it. A load starts when selectOperationType changes an offset and
 * posts event 7039. onBackgroundEvent then reads temperatureList from IbandDB and posts 7043, and
 * onEventMainThread schedules updateHandler to run 100 ms later. updateHandler redraws the chart,
 * measures each point's pixel x, passes those positions to sliderView, and updates the labels
 * through updateLabel. temperatureList, day, recentPoint and chartBottomLineY are shared state,
 * written from the EventBus background thread, the main thread and the handler. dateType selects
 * either the line chart path (1) or the bar chart path (2 to 4).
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
import com.lanlador.twear.view.main.TemperatureActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TemperatureDayFragment extends BaseEventFragment {

    private final static String TAG = "MainActivity";

    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_max_result)
    TextView tvMaxResult;
    @BindView(R.id.tv_max_result_unit)
    TextView tvMaxResultUnit;
    @BindView(R.id.tv_average_result)
    TextView tvAverageResult;
    @BindView(R.id.tv_average_result_unit)
    TextView tvAverageResultUnit;
    @BindView(R.id.tv_min_result)
    TextView tvMinResult;
    @BindView(R.id.tv_min_result_unit)
    TextView tvMinResultUnit;
    @BindView(R.id.tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.tv_left_unit)
    TextView tvLeftUnit;
    @BindView(R.id.tv_right_result)
    TextView tvRightResult;
    @BindView(R.id.tv_right_unit)
    TextView tvRightUnit;
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.bar_chart)
    BarChart barChart;
    @BindView(R.id.slider_view)
    SliderView sliderView;
    @BindView(R.id.ll_first_temp)
    LinearLayout llSelectChart;
    @BindView(R.id.rl_total_temp_day)
    LinearLayout llTempDay;
    @BindView(R.id.rl_total_temp_other)
    LinearLayout llTempOther;
    // offsets from the current period
    private int year;
    private int month;
    private int week;
    private int day;
    /**
     * Period layout selector: 1 draws the line chart over a 24-hour x axis, while 2, 3 and 4 use
     * the bar chart with seven, list-length and twelve x slots. It also decides which offset
     * selectOperationType moves and which text updateLabel shows.
     */
    private int dateType = 1;
    private int target;
    /**
     * Read from SPUtil in initVariables. A value of 0 gives the 30 to 40 line axis, 1 gives the 87
     * to 102 axis and °F unit labels, and it is also passed to every database query.
     */
    private int unitTemperature;
    /**
     * Pixel y of the chart's floor value, written by getEveryPoint or getBarEveryPoint. It must be
     * refreshed by one of them before each sliderView.setRange call that reads it.
     */
    private float chartBottomLineY;
    private int selectColor = Color.parseColor("#FF08890A");
    private int unSelectColor = Color.parseColor("#FF000000");

    /**
     * Replaced as a whole by each database load. updateHandler adds one zero-valued placeholder
     * when the list is empty, so index 0 is always valid for updateLabel and the point methods.
     */
    private List<TemperatureStatisticsBean> temperatureList = new ArrayList<>();
    /**
     * Reset to 0 before each redraw, then set by the chart update to the last index whose current
     * temperature is nonzero. The slider starts at that index.
     */
    private int recentPoint = 0;        //最近一个点所在数据
    /**
     * Filled in initVariables from days; WeekXValues reads it by x index to label the bars.
     */
    private List<String> weeks = new ArrayList<String>();
    private List<String> days = new ArrayList<>();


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
        ButterKnife.bind(this, root);
        return root;
    }

    /**
     * Returns the bound ll_first_temp container so code outside the fragment can reach the chart
     * area.
     */
    public LinearLayout getChartLayout() {
        return llSelectChart;
    }

    @Override
    protected void initVariables() {
        // weeks is derived from days, so days has to be loaded first.
        days = TimeUtil.getWeekToDay(0);
        weeks = TimeUtil.getWeek(days, mContext);
        // SPUtil.get returns an Object; the int cast expects an Integer to be stored, with 0 as
        // the default.
        unitTemperature = (int) SPUtil.get(mContext, "data_setting_unit_Temperature", 0);
        setupChartView(lineChart);
        setupBarChartView(barChart);
        selectOperationType(1);
        llTempDay.setVisibility(View.VISIBLE);
        llTempOther.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        // Moving the slider to another point refreshes the labels for the index it reports.
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int index) {
                updateLabel(index);
            }
        });

        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Asks the parent not to intercept this gesture, so an enclosing scroll container
                // does not take over the drag. Returning false leaves the event to the slider's
                // own touch handling.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes a redraw that event 7043 may have scheduled, so handleMessage does not run
        // against the destroyed view.
        updateHandler.removeMessages(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        if (event.getWhat() == 7043) {
            updateHandler.sendEmptyMessageDelayed(0, 100);
        } else if (event.getWhat() == 8630) {
            // The cast requires the host to be a TemperatureActivity; the null and isAdded checks
            // skip the update while the fragment is detached.
            TemperatureActivity activity = (TemperatureActivity) getActivity();
            if (activity != null && isAdded()) {
                // Waits for a running background load, so its older day cannot land last.
                synchronized (this) {
                    day = TimeUtil.getDayDifference(activity.getCurrentDate());
                }
                temperatureList = IbandDB.getInstance().getTemperatureByDay(day, unitTemperature);
                EventBus.getDefault().post(new EventMessage(7043));
            }
        } else if (event.getWhat() == 8760) {
            temperatureList = IbandDB.getInstance().getTemperatureByDay(day, unitTemperature);
            EventBus.getDefault().post(new EventMessage(7043));
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage event) {
        if (event.getWhat() == 7039) {
            if (dateType == 1) {
                temperatureList = IbandDB.getInstance().getTemperatureByDay(day, unitTemperature);
                Log.e("ctm", "temperatureList size=" + temperatureList.size());
            }
            EventBus.getDefault().post(new EventMessage(7043));
        }
    }

    @OnClick({R.id.rl_left, R.id.rl_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                //上一天
                selectOperationType(3);
                break;
            case R.id.rl_right:
                //下一天
                selectOperationType(2);
                break;
        }
    }

    /**
     * Main-looper handler that redraws from temperatureList. With the main looper, the chart and
     * view calls below run on the UI thread even though loads finish on a background thread.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (temperatureList.size() == 0) {
                // The placeholder takes its date from TimeUtil.getDay(day) with dashes turned into
                // dots, and holds zeros at 00:00, so updateLabel shows "--" for its values.
                TemperatureStatisticsBean bean = new TemperatureStatisticsBean(TimeUtil.getDay(day).replaceAll("-", "."));
                bean.setCurTem(0);
                bean.setAverage(0);
                bean.setMin(0);
                bean.setMax(0);
                bean.setHourAndMinute("00:00");
                bean.setHour(0);
                bean.setMinute(0);
                temperatureList.add(bean);
            }
            if (dateType == 1) {
                // recentPoint is reset first because updateChartView only moves it to nonzero
                // readings. If every reading is zero, the slider starts at index 0.
                recentPoint = 0;
                updateChartView(lineChart);
                // Must come after updateChartView so pixel lookups use the new data and axes. It
                // also sets chartBottomLineY, which setRange reads on the next line.
                float[] rangeX = getEveryPoint(lineChart);
                sliderView.setRange(rangeX, chartBottomLineY, recentPoint);
                updateLabel(recentPoint);
            } else {
                recentPoint = 0;
                updateBarChartView(barChart);
                float[] rangeX = getBarEveryPoint(barChart);
                sliderView.setRange(rangeX, chartBottomLineY, recentPoint);
                updateLabel(recentPoint);
            }
        }
    };


    //更新默认位置数据
    private void updateLabel(int index) {
        float maxText = temperatureList.get(index).getMax();
        float minText = temperatureList.get(index).getMin();
        float averageText = temperatureList.get(index).getAverage();
        float strongText = temperatureList.get(index).getCurTem();
        if (dateType == 1) {
            tvSelectTime.setText(temperatureList.get(index).getHourAndMinute());
            tvTime.setText(temperatureList.get(0).getDay());
        } else if (dateType == 2) {
            tvSelectTime.setText(temperatureList.get(index).getDay() + " " + temperatureList.get(index).getWeek());
            tvTime.setText(temperatureList.get(0).getDay() + "-" + temperatureList.get(temperatureList.size() - 1).getDay());
        } else if (dateType == 3) {
            tvSelectTime.setText(temperatureList.get(index).getDay());
            // Takes the first seven characters of the day string, so each day string must be at
            // least seven characters long.
            tvTime.setText(temperatureList.get(index).getDay().substring(0, 7));
        } else if (dateType == 4) {
            tvSelectTime.setText(temperatureList.get(index).getDay());
            tvTime.setText(temperatureList.get(0).getDay() + "-" + temperatureList.get(temperatureList.size() - 1).getDay());
        }

        if (dateType == 1) {
            // A current temperature of zero counts as no reading and is shown as "--".
            if (strongText != 0) {
                tvData.setText(strongText + "");
            } else {
                tvData.setText("--");
            }
            // The summary fields depend on the average: a zero average blanks all five, even when
            // the current value is nonzero. The left field repeats the current value and the right
            // field repeats the average.
            if (averageText != 0) {
                tvMaxResult.setText(maxText + "");
                tvAverageResult.setText(averageText + "");
                tvMinResult.setText(minText + "");
                tvLeftResult.setText(strongText + "");
                tvRightResult.setText(averageText + "");
            } else {
                tvMaxResult.setText("--");
                tvAverageResult.setText("--");
                tvMinResult.setText("--");
                tvLeftResult.setText("--");
                tvRightResult.setText("--");
            }
        }

        // Only unit 1 rewrites the unit labels; any other value leaves them unchanged.
        if (unitTemperature == 1) {
            tvUnit.setText("°F");
            tvMaxResultUnit.setText("°F");
            tvAverageResultUnit.setText("°F");
            tvMinResultUnit.setText("°F");
            tvLeftUnit.setText("°F");
            tvRightUnit.setText("°F");
        }


    }

    /**
     * 得到各个点的坐标。
     */
    private float[] getEveryPoint(LineChart lineChart) {
        float[] points = new float[temperatureList.size()];
        MPPointD pix = null;
        float minTem = unitTemperature==1?87:30;
        if (dateType == 1) {
            for (int i = 0; i < temperatureList.size(); i++) {
                pix = lineChart.getPixelForValues(temperatureList.get(i).getHour() + temperatureList.get(i).getMinute() / 60f, minTem, YAxis.AxisDependency.LEFT);
                points[i] = (float) pix.x;
            }
        } else {
            for (int i = 0; i < temperatureList.size(); i++) {
                pix = lineChart.getPixelForValues(i, minTem, YAxis.AxisDependency.LEFT);
                points[i] = (float) pix.x;
            }
        }
        chartBottomLineY = (float) pix.y;
        return points;
    }

    /**
     * Bar version of getEveryPoint: x is the list index, matching each BarEntry's x, and y is
     * taken at value 0.
     */
    private float[] getBarEveryPoint(BarChart lineChart) {
        float[] points = new float[temperatureList.size()];
        MPPointD pix = null;
        for (int i = 0; i < temperatureList.size(); i++) {
            pix = lineChart.getPixelForValues(i, 0, YAxis.AxisDependency.LEFT);
            points[i] = (float) pix.x;
        }
        chartBottomLineY = (float) pix.y;
        return points;
    }

    /**
     * Clears old values, sets the day x axis, builds one entry per reading and tracks recentPoint
     * along the way. Only the y maximum is set here; the minimum from setupChartView is kept.
     */
    private void updateChartView(final LineChart mChart) {
        mChart.clearValues();
        XAxis xAxis = mChart.getXAxis();
        YAxis leftAxis = mChart.getAxisLeft();
        if (dateType == 1) {
            // The x window runs from -2.9 to 24, leaving padding before 00:00 so the first point
            // is not drawn at the left edge. Roughly six labels are formatted by DayXValues.
            xAxis.setAxisMinimum(-2.9f);
            xAxis.setAxisMaximum(24f);
            xAxis.setLabelCount(6, false);
            xAxis.setValueFormatter(new DayXValues());
        }

        List<Entry> values = new ArrayList<>();
        if (dateType == 1) {
            float maxText = 0;
            for (int i = 0; i < temperatureList.size(); i++) {
                if (temperatureList.get(i).getCurTem() > maxText) {
                    maxText = temperatureList.get(i).getCurTem();
                }

                if (temperatureList.get(i).getCurTem() != 0) {
                    recentPoint = i;
                }
                // For example, hour 8 and minute 45 give an x of 8.75.
                float time = temperatureList.get(i).getHour() + (float) temperatureList.get(i).getMinute() / 60;
                values.add(new Entry(time, temperatureList.get(i).getCurTem()));
            }
        }

        if (unitTemperature == 0) {
            leftAxis.setAxisMaximum(40f);
        } else {
            leftAxis.setAxisMaximum(102);
        }


        LineDataSet set1 = new LineDataSet(values, "");
        set1.setColor(Color.parseColor("#FF2AA12B"));
        set1.setLineWidth(1f);
        set1.setDrawCircles(false);
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setDrawValues(false);
        set1.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.item_temperature_chart_fill_color));
        set1.setFillAlpha(1);
        set1.setDrawFilled(true);

        LineData data = new LineData(set1);
        mChart.setData(data);
        // Lets the chart recompute its ranges and transform matrix, which getEveryPoint relies on
        // when it converts values to pixels right after this.
        mChart.notifyDataSetChanged();
    }

    /**
     * One-time line chart setup: no dragging, zooming, legend or description, and an empty
     * LineData, so nothing is drawn before the first load. The bottom viewport offset comes from
     * the qb_px_81 dimension, and the other three offsets keep the handler's current values.
     */
    private void setupChartView(final LineChart mChart) {
        mChart.getDescription().setEnabled(false);
        mChart.setNoDataText("");
        mChart.setTouchEnabled(true);
        mChart.setDrawMarkers(true);
        mChart.setDrawBorders(true);

        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setScaleYEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBorders(false);
        mChart.setPinchZoom(false);
        mChart.getLegend().setEnabled(false);

        mChart.setData(new LineData());
        mChart.setViewPortOffsets(mChart.getViewPortHandler().offsetLeft(), mChart.getViewPortHandler().offsetTop(),
                mChart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));

        YAxis leftAxis = mChart.getAxisLeft();
        if (unitTemperature == 0) {
            leftAxis.setAxisMinimum(30f);
            leftAxis.setAxisMaximum(40f);
        } else {
            leftAxis.setAxisMinimum(87);
            leftAxis.setAxisMaximum(102);
        }
        leftAxis.enableGridDashedLine(2f, 2f, 0f);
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
        // Forcing six labels spreads them evenly: the 30 to 40 range gives steps of 2, and 87 to
        // 102 gives steps of 3.
        leftAxis.setLabelCount(6, true);
        //右边的y轴
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        //X轴的显示
        XAxis xAxis = mChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11);
        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(2f, 2f, 0f);
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

    }

    /**
     * Mirrors setupChartView for the bar chart. The y range is fixed at 30 to 40 whatever the
     * unit, and the label count is not forced.
     */
    private void setupBarChartView(BarChart mChart) {
        mChart.getDescription().setEnabled(false);
        mChart.setNoDataText("");
        mChart.setTouchEnabled(true);
        mChart.setDrawMarkers(true);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setScaleYEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBorders(false);
        mChart.setPinchZoom(false);
        mChart.getLegend().setEnabled(false);

        mChart.setData(new BarData());
        mChart.setViewPortOffsets(mChart.getViewPortHandler().offsetLeft(), mChart.getViewPortHandler().offsetTop(),
                mChart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setAxisMinimum(30f);
        leftAxis.setAxisMaximum(40f);
        leftAxis.enableGridDashedLine(2f, 2f, 0f);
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
        //右边的y轴
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        //X轴的显示
        XAxis xAxis = mChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11);
        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(2f, 2f, 0f);
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

    }

    /**
     * Bars sit at integer x equal to their list index, each 0.25 of an x unit wide. The per-type
     * axis windows add negative padding before the first bar and end at or near the last slot.
     */
    private void updateBarChartView(BarChart mChart) {
        mChart.clearValues();
        XAxis xAxis = mChart.getXAxis();
        YAxis leftAxis = mChart.getAxisLeft();

        switch (dateType) {
            case 2:
                xAxis.setAxisMinimum(-0.8f);
                xAxis.setAxisMaximum(6.8f);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new WeekXValues());
                break;
            case 3:
                xAxis.setAxisMinimum(-3.5f);
                // The window ends at the last index, so 30 entries give an axis maximum of 29.
                xAxis.setAxisMaximum(temperatureList.size() - 1);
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

        List<String> values = new ArrayList<>();
        leftAxis.setYOffset(-5f);
        leftAxis.setXOffset(-3f);

        List<BarEntry> barEntries = new ArrayList<>();
        for (int i = 0; i < temperatureList.size(); i++) {
            barEntries.add(new BarEntry(i, temperatureList.get(i).getCurTem()));
            // Same rule as the line chart: recentPoint ends on the last bar with a nonzero value.
            if (temperatureList.get(i).getCurTem() != 0) {
                recentPoint = i;
            }
        }

        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setColor(Color.parseColor("#FF01CC08"));
        barDataSet.setBarBorderColor(Color.TRANSPARENT);
        barDataSet.setValueTextSize(12);
        barDataSet.setDrawValues(false);
        BarData data = new BarData(barDataSet);
        data.setBarWidth(0.25f);

        mChart.setData(data);
        mChart.notifyDataSetChanged();
    }

    /**
     * Operation 1 resets the active offset to 0, 2 adds one, and 3 subtracts one; dateType decides
     * which offset moves. Offsets have no bound in either direction. Every call posts 7039, which
     * starts a reload on a background thread.
     */
    private void selectOperationType(int operation) {
        switch (dateType) {
            case 1:
                if (operation == 1) {
                    day = 0;
                } else if (operation == 2) {
                    day = day + 1;
                } else if (operation == 3) {
                    day = day - 1;
                }
                break;
            case 2:
                if (operation == 1) {
                    week = 0;
                } else if (operation == 2) {
                    week = week + 1;
                } else if (operation == 3) {
                    week = week - 1;
                }
                break;
            case 3:
                if (operation == 1) {
                    month = 0;
                } else if (operation == 2) {
                    month = month + 1;
                } else if (operation == 3) {
                    month = month - 1;
                }
                break;
            case 4:
                if (operation == 1) {
                    year = 0;
                } else if (operation == 2) {
                    year = year + 1;
                } else if (operation == 3) {
                    year = year - 1;
                }
                break;

        }
        EventBus.getDefault().post(new EventMessage(7039));
    }

    /**
     * Turns an hour value into a "HH:00" label by truncating with (int), so 13.5 gives "13:00";
     * the array covers 0 through 24.
     */
    class DayXValues extends ValueFormatter {
        public String[] XValues = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00", "10:00", "11:00",
                "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {

            return XValues[(int) value];
        }
    }

    /**
     * Labels come from the fragment's weeks list by truncated index. Values above 6 return an
     * empty label, so the padding after the seventh bar stays blank.
     */
    class WeekXValues extends ValueFormatter {
        public String[] XValues = {"周一", "周二", "周三", "周四", "周五", "周六", "周天",};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            if ((int) value > 6) {
                return "";
            }
            return weeks.get((int) value);
        }
    }

    /**
     * Returns index + 1 as text, so bar 0 is labelled "1" and bar 30 is labelled "31".
     */
    class MonthXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18",
                "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31",};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    /**
     * Negative values from the -1.3 axis padding return an empty label; indexes 0 to 11 map to "1"
     * to "12".
     */
    class YearXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int index = (int) value;
            if (index < 0) {
                return "";
            }
            return XValues[(int) value];
        }
    }
}
