/*
 * Shows a week of temperature statistics as a bar chart with a draggable slider, and fills the
 * header and the max/average/min readouts for the picked day. Loading runs as an event chain:
 * selectOperationType moves the week counter and posts 7040, onBackgroundEvent reads the week from
 * IbandDB on a background thread and posts 7044, and onEventMainThread then schedules
 * updateHandler. The handler waits until temperatureList has rows before it rebuilds the chart. It
 * then maps each row to a pixel x, hands those positions to sliderView and labels the latest day
 * with data.
 */
package com.lanlador.twear.view.model;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

public class TemperatureWeekFragment extends BaseEventFragment {

    private static final String TAG = "MainActivity";

    @BindView(R.id.bar_chart)
    BarChart barChart;

    /**
     * Screen y of the lowest y-axis value (30 °C or 87 °F), that is the chart's bottom line.
     * getEveryPoint and getBarEveryPoint rewrite it from the last row they map, and the handler
     * passes it to sliderView.setRange.
     */
    private float chartBottomLineY;

    @BindView(R.id.line_chart)
    LineChart lineChart;

    @BindView(R.id.ll_first_temp)
    LinearLayout llSelectChart;

    /**
     * Offset counters that selectOperationType moves: a reset (type 1) sets 0, a right tap adds
     * one and a left tap subtracts one. week is the offset passed to getTemperatureByWeek, and
     * event 8630 overwrites it from the activity's current date.
     */
    private int month;

    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;

    @BindView(R.id.rl_right)
    RelativeLayout rlRight;

    @BindView(R.id.slider_view)
    SliderView sliderView;

    private int target;

    @BindView(R.id.tv_average_result)
    TextView tvAverageResult;

    @BindView(R.id.tv_average_result_unit)
    TextView tvAverageResultUnit;

    @BindView(R.id.tv_data)
    TextView tvData;

    @BindView(R.id.tv_max_result)
    TextView tvMaxResult;

    @BindView(R.id.tv_max_result_unit)
    TextView tvMaxResultUnit;

    @BindView(R.id.tv_min_result)
    TextView tvMinResult;

    @BindView(R.id.tv_min_result_unit)
    TextView tvMinResultUnit;

    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.tv_unit)
    TextView tvUnit;
    /**
     * Read once from SPUtil in initVariables, default 0. With 0 the y axis spans 30–40 and the
     * unit views keep their layout text; with 1 it spans 87–102 and updateLabel writes °F.
     */
    private int unitTemperature;
    private int week;
    private int year;
    private int day;
    /**
     * No method in this class reassigns it, so the week (2) branches are the ones taken at run
     * time.
     */
    private int dateType = 2; // 1=日 2=周 3=月 4=年
    private int selectColor = Color.parseColor("#FF08890A");
    private int unSelectColor = Color.parseColor("#FF000000");
    /**
     * Rows for the shown period, one per bar. The load handlers replace the whole list rather than
     * edit it, and one of them assigns it from a background thread. The handler, chart builders,
     * pixel mappers and updateLabel all read it.
     */
    private List<TemperatureStatisticsBean> temperatureList = new ArrayList<>();
    /**
     * Index of the last row whose average is non-zero. It is reset to 0 before each rebuild, so a
     * period with no readings leaves the slider on index 0. Example: averages 36.5, 0, 36.8, 0, 0,
     * 0, 0 give 2.
     */
    private int recentPoint = 0;
    /**
     * days holds the current week's dates from TimeUtil.getWeekToDay(0), and weeks holds the
     * weekday names built from them, which WeekXValues shows as x labels.
     */
    private List<String> weeks = new ArrayList<>();
    private List<String> days = new ArrayList<>();
    /**
     * Message what 0 serves as both the poll and the refresh request. It runs on the main looper
     * because it changes chart and text views. onDestroyView removes pending messages so polling
     * stops with the view.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {

        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Keep polling until data has been loaded
            if (TemperatureWeekFragment.this.temperatureList.size() == 0) {
                // The chart builders and pixel mappers index the list and read the last mapped
                // pixel, so they must not run while it is empty. This repost retries every 100 ms
                // until rows arrive or the view is destroyed.
                TemperatureWeekFragment.this.updateHandler.sendEmptyMessageDelayed(0, 100);
            } else if (dateType == 1) {
                // recentPoint is zeroed before the builder scans for the last non-zero average.
                // The chart is rebuilt before the pixels are read, because the positions depend on
                // the new axis range.
                TemperatureWeekFragment.this.recentPoint = 0;
                updateChartView(lineChart);
                float[] everyPoint = getEveryPoint(lineChart);
                TemperatureWeekFragment.this.sliderView.setRange(everyPoint, chartBottomLineY, recentPoint);
                updateLabel(recentPoint);
            } else {
                TemperatureWeekFragment.this.recentPoint = 0;
                updateBarChartView(barChart);
                // Yields one x per bar. Seven rows give seven positions, and the slider snaps to
                // them, starting at recentPoint.
                float[] barEveryPoint = getBarEveryPoint(barChart);
                TemperatureWeekFragment.this.sliderView.setRange(barEveryPoint, chartBottomLineY, recentPoint);
                updateLabel(recentPoint);
            }
        }
    };

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    public View initView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        this.root = layoutInflater.inflate(R.layout.fragment_temperature_day, viewGroup, false);
        ButterKnife.bind(this, this.root);
        return this.root;
    }

    public LinearLayout getChartLayout() {
        return this.llSelectChart;
    }

    /**
     * unitTemperature is read before setupBarChartView because that method picks the y range from
     * it. selectOperationType(1) then sets week to 0 and posts 7040, which starts the first load.
     */
    protected void initVariables() {
        this.days = TimeUtil.getWeekToDay(0);
        this.weeks = TimeUtil.getWeek(this.days, this.mContext);
        this.unitTemperature = (Integer) SPUtil.get(this.mContext, "data_setting_unit_Temperature", 0);
        this.lineChart.setVisibility(View.GONE);
        this.barChart.setVisibility(View.VISIBLE);
        setupBarChartView(this.barChart);
        selectOperationType(1);
    }

    protected void initListener() {
        this.sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int index) {
                // The slider reports the index of the position it snapped to, and the header and
                // readouts follow that row.
                TemperatureWeekFragment.this.updateLabel(index);
            }
        });
        this.sliderView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Stops the parent view from taking over the gesture mid-drag. Returning false
                // lets the slider still handle the touch itself.
                TemperatureWeekFragment.this.sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending poll or refresh message, so the handler does not touch chart views
        // after they are gone.
        this.updateHandler.removeMessages(0);
    }

    /**
     * 7044 only schedules a refresh 100 ms later and does not draw at once. 8630 and 8760 query
     * IbandDB here on the main thread and then post 7044 themselves.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
        if (eventMessage.getWhat() == 7044) {
            this.updateHandler.sendEmptyMessageDelayed(0, 100);
        } else if (eventMessage.getWhat() == 8630) {
            // The cast requires the host to be TemperatureActivity. isAdded skips events that
            // reach a fragment no longer attached.
            TemperatureActivity temperatureActivity = (TemperatureActivity) getActivity();
            if (temperatureActivity != null && isAdded()) {
                // Waits for a running background load, so its older week cannot land last.
                synchronized (this) {
                    this.week = TimeUtil.getWeekDifference(temperatureActivity.getCurrentDate());
                }
                this.temperatureList = IbandDB.getInstance().getTemperatureByWeek(this.week, this.mContext, this.unitTemperature);
                EventBus.getDefault().post(new EventMessage(7044));
            }
        } else if (eventMessage.getWhat() == 8760) {
            // Reloads using the stored week offset, without recomputing it from the activity's
            // date.
            this.temperatureList = IbandDB.getInstance().getTemperatureByWeek(this.week, this.mContext, this.unitTemperature);
            EventBus.getDefault().post(new EventMessage(7044));
        }
    }

    /**
     * ASYNC delivery runs this on a background thread, keeping the database read off the main
     * thread. synchronized serialises it with other loads and with the week update in the 8630
     * branch. For dateType 3 or 4 the list is left as it is, but 7044 is still posted.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage eventMessage) {
        if (eventMessage.getWhat() == 7040) {
            if (this.dateType != 1) {
                if (this.dateType == 2) {
                    this.temperatureList = IbandDB.getInstance().getTemperatureByWeek(this.week, this.mContext, this.unitTemperature);
                }
            } else {
                this.temperatureList = IbandDB.getInstance().getTemperatureByDay(this.day, this.unitTemperature);
                Log.e("ctm", "temperatureList size=" + this.temperatureList.size());
            }
            EventBus.getDefault().post(new EventMessage(7044));
        }
    }

    class DayXValues extends ValueFormatter {
        public String[] XValues = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};

        DayXValues() {
        }

        /**
         * The (int) cast truncates toward zero, so 13.5 shows "13:00" and any value between -1 and
         * 1 shows "00:00".
         */
        public String getAxisLabel(float value, AxisBase axis) {
            return this.XValues[(int) value];
        }
    }

    @OnClick({R.id.rl_left, R.id.rl_right})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Right steps the week forward (type 2) and left steps it back (type 3). Any other id
        // returns without a change.
        if (id != R.id.rl_left) {
            if (id != R.id.rl_right) {
                return;
            }
            selectOperationType(2);
        } else {
            selectOperationType(3);
        }
    }

    /**
     * Maps each row to a screen x at the axis minimum, so every y lands on the chart's bottom
     * edge. Day rows use hour + minute/60 as x, so 13:30 becomes 13.5; other types use the row
     * index. The y of the last mapping becomes chartBottomLineY, which needs at least one row.
     */
    private float[] getEveryPoint(LineChart chart) {
        float[] points = new float[this.temperatureList.size()];
        int bottomValue = 30;
        if (this.unitTemperature == 1) {
            bottomValue = 87;
        }
        MPPointD pixel = null;
        if (this.dateType == 1) {
            for (int i = 0; i < this.temperatureList.size(); i++) {
                pixel = chart.getPixelForValues((float) this.temperatureList.get(i).getHour() + (((float) this.temperatureList.get(i).getMinute()) / 60.0f), (float) bottomValue, YAxis.AxisDependency.LEFT);
                points[i] = (float) pixel.x;
            }
        } else {
            for (int i = 0; i < this.temperatureList.size(); i++) {
                pixel = chart.getPixelForValues((float) i, (float) bottomValue, YAxis.AxisDependency.LEFT);
                points[i] = (float) pixel.x;
            }
        }
        this.chartBottomLineY = (float) pixel.y;
        return points;
    }

    /**
     * Same mapping for bars: row i becomes the pixel of (i, 30) in Celsius or (i, 87) in
     * Fahrenheit. Bar x positions are the row indices from updateBarChartView, so slider index i
     * matches bar i.
     */
    private float[] getBarEveryPoint(BarChart chart) {
        float[] points = new float[this.temperatureList.size()];
        int bottomValue = this.unitTemperature == 1 ? 87 : 30;
        MPPointD pixel = null;
        for (int i = 0; i < this.temperatureList.size(); i++) {
            pixel = chart.getPixelForValues((float) i, (float) bottomValue, YAxis.AxisDependency.LEFT);
            points[i] = (float) pixel.x;
        }
        this.chartBottomLineY = (float) pixel.y;
        return points;
    }

    /**
     * In day mode it fixes x to -2.9..24 with 9 labels and plots each row's average at its clock
     * time; in every other mode no entries are added, so the line stays empty. Only the y maximum
     * is set here; the minimum comes from setupChartView.
     */
    private void updateChartView(LineChart chart) {
        chart.clearValues();
        XAxis xAxis = chart.getXAxis();
        YAxis axisLeft = chart.getAxisLeft();
        if (this.dateType == 1) {
            xAxis.setAxisMinimum(-2.9f);
            xAxis.setAxisMaximum(24.0f);
            xAxis.setLabelCount(9, false);
            xAxis.setValueFormatter(new DayXValues());
        }
        List<Entry> arrayList = new ArrayList<>();
        if (this.dateType == 1) {
            float maxAverage = 0.0f;
            for (int i = 0; i < this.temperatureList.size(); i++) {
                if (this.temperatureList.get(i).getAverage() > maxAverage) {
                    maxAverage = this.temperatureList.get(i).getAverage();
                }
                if (this.temperatureList.get(i).getAverage() != 0.0f) {
                    this.recentPoint = i;
                }
                arrayList.add(new Entry(((float) this.temperatureList.get(i).getHour()) + (((float) this.temperatureList.get(i).getMinute()) / 60.0f), this.temperatureList.get(i).getAverage()));
            }
        }
        if (this.unitTemperature == 0) {
            axisLeft.setAxisMaximum(40.0f);
        } else {
            axisLeft.setAxisMaximum(102.0f);
        }
        LineDataSet lineDataSet = new LineDataSet(arrayList, "");
        lineDataSet.setColor(Color.parseColor("#FF2AA12B"));
        lineDataSet.setLineWidth(1.0f);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineDataSet.setDrawValues(false);
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.item_temperature_chart_fill_color);
        lineDataSet.setFillDrawable(drawable);
        lineDataSet.setFillAlpha(1);
        lineDataSet.setDrawFilled(true);
        chart.setData(new LineData(lineDataSet));
        chart.notifyDataSetChanged();
    }

    class WeekXValues extends ValueFormatter {
        public String[] XValues = {"周一", "周二", "周三", "周四", "周五", "周六", "周天"};

        WeekXValues() {
        }

        /**
         * Labels are taken from weeks, not from XValues, so weeks must hold seven names. Values
         * past 6 get an empty label, and -0.8 truncates to index 0.
         */
        public String getAxisLabel(float value, AxisBase axis) {
            if (((int) value) > 6) {
                return "";
            }
            return TemperatureWeekFragment.this.weeks.get((int) value);
        }
    }

    class MonthXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};

        MonthXValues() {
        }

        /**
         * Shows the day of the month as index + 1, so x 0 reads "1" and x 30 reads "31".
         */
        public String getAxisLabel(float value, AxisBase axis) {
            return this.XValues[(int) value];
        }
    }

    class YearXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

        YearXValues() {
        }

        /**
         * Month numbers as index + 1. Only values of -1 or less give an empty label, because -0.5
         * truncates to 0.
         */
        public String getAxisLabel(float value, AxisBase axis) {
            int i = (int) value;
            if (i < 0) {
                return "";
            }
            return this.XValues[i];
        }
    }

    /**
     * Styling matches setupBarChartView, plus a forced count of six evenly spaced y labels. The y
     * range is fixed at 30–40 or 87–102 by unit.
     */
    private void setupChartView(LineChart chart) {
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
        chart.setData(new LineData());
        // Keeps the library's left, top and right offsets and replaces only the bottom one with a
        // fixed dimension, reserving that space under the plot.
        chart.setViewPortOffsets(chart.getViewPortHandler().offsetLeft(), chart.getViewPortHandler().offsetTop(), chart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));
        YAxis axisLeft = chart.getAxisLeft();
        if (this.unitTemperature == 0) {
            axisLeft.setAxisMinimum(30.0f);
            axisLeft.setAxisMaximum(40.0f);
        } else {
            axisLeft.setAxisMinimum(87.0f);
            axisLeft.setAxisMaximum(102.0f);
        }
        axisLeft.enableGridDashedLine(2.0f, 2.0f, 0.0f);
        axisLeft.setGridLineWidth(1.0f);
        axisLeft.setDrawGridLinesBehindData(false);
        axisLeft.setYOffset(-5.0f);
        axisLeft.setXOffset(-3.0f);
        axisLeft.setDrawAxisLine(true);
        axisLeft.setDrawLabels(true);
        axisLeft.setDrawGridLines(true);
        axisLeft.setDrawZeroLine(false);
        axisLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisLeft.setGridColor(Color.parseColor("#FFCCCCCC"));
        axisLeft.setAxisLineColor(Color.TRANSPARENT);
        axisLeft.setTextColor(Color.parseColor("#FF808080"));
        axisLeft.setTextSize(11.0f);
        axisLeft.setEnabled(true);
        axisLeft.setLabelCount(6, true);
        chart.getAxisRight().setEnabled(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11.0f);
        xAxis.setAxisLineWidth(1.0f);
        xAxis.enableGridDashedLine(2.0f, 2.0f, 0.0f);
        xAxis.setGridLineWidth(1.0f);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * The y range is fixed at 30–40 °C or 87–102 °F, so bars rise from the same bottom line that
     * getBarEveryPoint maps to. Drag and zoom are off, so bar pixels do not move away from the
     * slider positions.
     */
    private void setupBarChartView(BarChart chart) {
        chart.getDescription().setEnabled(false);
        chart.setNoDataText("");
        chart.setTouchEnabled(true);
        chart.setDrawMarkers(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        chart.setPinchZoom(false);
        chart.getLegend().setEnabled(false);
        chart.setData(new BarData());
        chart.setViewPortOffsets(chart.getViewPortHandler().offsetLeft(), chart.getViewPortHandler().offsetTop(), chart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));
        YAxis axisLeft = chart.getAxisLeft();
        if (this.unitTemperature == 0) {
            axisLeft.setAxisMinimum(30.0f);
            axisLeft.setAxisMaximum(40.0f);
        } else {
            axisLeft.setAxisMinimum(87.0f);
            axisLeft.setAxisMaximum(102.0f);
        }
        axisLeft.enableGridDashedLine(2.0f, 2.0f, 0.0f);
        axisLeft.setGridLineWidth(1.0f);
        axisLeft.setDrawGridLinesBehindData(false);
        axisLeft.setYOffset(-5.0f);
        axisLeft.setXOffset(-3.0f);
        axisLeft.setDrawAxisLine(true);
        axisLeft.setDrawLabels(true);
        axisLeft.setDrawGridLines(true);
        axisLeft.setDrawZeroLine(false);
        axisLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisLeft.setGridColor(Color.parseColor("#FFCCCCCC"));
        axisLeft.setAxisLineColor(Color.TRANSPARENT);
        axisLeft.setTextColor(Color.parseColor("#FF808080"));
        axisLeft.setTextSize(11.0f);
        axisLeft.setEnabled(true);
        chart.getAxisRight().setEnabled(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11.0f);
        xAxis.setAxisLineWidth(1.0f);
        xAxis.enableGridDashedLine(2.0f, 2.0f, 0.0f);
        xAxis.setGridLineWidth(1.0f);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * Rebuilds one bar per row, at x = index with height = average, and records recentPoint along
     * the way. Week mode spans -0.8..6.8 with seven labels, giving each of the seven bars a slot
     * with margin on both sides.
     */
    private void updateBarChartView(BarChart chart) {
        chart.clearValues();
        XAxis xAxis = chart.getXAxis();

        YAxis axisLeft = chart.getAxisLeft();
        if (this.dateType == 2) {
            xAxis.setAxisMinimum(-0.8f);
            xAxis.setAxisMaximum(6.8f);
            xAxis.setLabelCount(7, false);
            xAxis.setValueFormatter(new WeekXValues());
        } else if (this.dateType == 3) {
            xAxis.setAxisMinimum(-3.5f);
            // The month range ends at the last row index; for example, 30 rows give a maximum of
            // 29.
            xAxis.setAxisMaximum(((float) temperatureList.size()) - 1f);
            xAxis.setLabelCount(7, false);
            xAxis.setValueFormatter(new MonthXValues());
        } else if (this.dateType == 4) {
            xAxis.setAxisMinimum(-1.3f);
            xAxis.setAxisMaximum(11.8f);
            xAxis.setLabelCount(12, false);
            xAxis.setValueFormatter(new YearXValues());
        }

        axisLeft.setYOffset(-5.0f);
        axisLeft.setXOffset(-3.0f);

        // Celsius sets only the maximum here; the minimum of 30 stays from setupBarChartView.
        if (this.unitTemperature == 0) {
            axisLeft.setAxisMaximum(40.0f);
        } else {
            axisLeft.setAxisMinimum(87.0f);
            axisLeft.setAxisMaximum(102.0f);
        }
        List<BarEntry> arrayList = new ArrayList<>();
        for (int index = 0; index < temperatureList.size(); index++) {
            arrayList.add(new BarEntry((float) index, temperatureList.get(index).getAverage()));
            // A zero average marks a day without readings. The bar is still added, so bar indices
            // stay aligned with the slider positions and the rows.
            if (this.temperatureList.get(index).getAverage() != 0.0f) {
                this.recentPoint = index;
            }
        }
        BarDataSet barDataSet = new BarDataSet(arrayList, "");
        barDataSet.setColor(Color.parseColor("#FF01CC08"));
        barDataSet.setBarBorderColor(Color.TRANSPARENT);
        barDataSet.setValueTextSize(12f);
        barDataSet.setDrawValues(false);
        BarData barData = new BarData(barDataSet);
        // Width is in x units; with bars one unit apart, 0.25 leaves three quarters of each slot
        // empty.
        barData.setBarWidth(0.25f);   //设定柱形的宽度
        chart.setData(barData);
        chart.notifyDataSetChanged();
    }

    /**
     * Type 1 resets the counter chosen by dateType to 0, type 2 adds one and type 3 subtracts one;
     * other values leave it as it is. In every case it then posts 7040, which starts the reload in
     * onBackgroundEvent.
     */
    private void selectOperationType(int type) {
        if (this.dateType != 1) {
            if (this.dateType != 2) {
                if (this.dateType != 3) {
                    if (this.dateType == 4) {
                        if (type == 1) {
                            this.year = 0;
                        } else if (type == 2) {
                            this.year++;
                        } else if (type == 3) {
                            this.year--;
                        }
                    }
                } else if (type == 1) {
                    this.month = 0;
                } else if (type == 2) {
                    this.month++;
                } else if (type == 3) {
                    this.month--;
                }
            } else if (type == 1) {
                this.week = 0;
            } else if (type == 2) {
                this.week++;
            } else if (type == 3) {
                this.week--;
            }
        } else if (type == 1) {
            this.day = 0;
        } else if (type == 2) {
            this.day++;
        } else if (type == 3) {
            this.day--;
        }
        EventBus.getDefault().post(new EventMessage(7040));
    }

    /**
     * position must be a valid index into temperatureList. The header range is built from the first and
     * last entries, for example "first-last".
     */
    private void updateLabel(int position) {
        StringBuilder sb2;
        float max = this.temperatureList.get(position).getMax();
        float min = this.temperatureList.get(position).getMin();
        float average = this.temperatureList.get(position).getAverage();
        if (this.dateType != 1) {
            if (this.dateType != 2) {
                if (this.dateType != 3) {
                    if (this.dateType == 4) {
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append(this.temperatureList.get(position).getDay());
                        sb3.append(" ");
                        sb3.append(getString(R.string.hint_average_temperature));
                        this.tvSelectTime.setText(sb3.toString());
                        StringBuilder sb4 = new StringBuilder();
                        sb4.append(this.temperatureList.get(0).getDay());
                        sb4.append("-");
                        sb4.append(this.temperatureList.get(this.temperatureList.size() - 1).getDay());
                        this.tvTime.setText(sb4.toString());
                    }
                } else {
                    StringBuilder sb5 = new StringBuilder();
                    sb5.append(this.temperatureList.get(position).getDay());
                    sb5.append(" ");
                    sb5.append(getString(R.string.hint_average_temperature));
                    this.tvSelectTime.setText(sb5.toString());
                    // substring(0, 7) expects getDay to return at least seven characters and keeps
                    // the first seven.
                    this.tvTime.setText(this.temperatureList.get(position).getDay().substring(0, 7));
                }
            } else {
                // Week mode: tvSelectTime shows the chosen row's date, its weekday and the
                // average-temperature hint, and tvTime spans the whole week from the first row's
                // date to the last row's.
                StringBuilder sb6 = new StringBuilder();
                sb6.append(this.temperatureList.get(position).getDay());
                sb6.append(" ");
                sb6.append(this.temperatureList.get(position).getWeek());
                sb6.append(" ");
                sb6.append(getString(R.string.hint_average_temperature));
                this.tvSelectTime.setText(sb6.toString());
                StringBuilder sb7 = new StringBuilder();
                sb7.append(this.temperatureList.get(0).getDay());
                sb7.append("-");
                sb7.append(this.temperatureList.get(this.temperatureList.size() - 1).getDay());
                this.tvTime.setText(sb7.toString());
            }
        } else {
            this.tvSelectTime.setText(this.temperatureList.get(position).getHourAndMinute());
            this.tvTime.setText(this.temperatureList.get(0).getDay());
        }
        // A zero average stands for no data, so the readouts show "--" instead of 0.0.
        if (this.dateType == 1) {
            if (this.temperatureList.get(position).getAverage() != 0.0f) {
                sb2 = new StringBuilder();
                sb2.append("");
                sb2.append(this.temperatureList.get(position).getAverage());
            } else {
                sb2 = new StringBuilder();
                sb2.append("");
                sb2.append("--");
            }
            this.tvData.setText(sb2.toString());
            if (average != 0.0f) {
                this.tvMaxResult.setText("" + max);
                this.tvAverageResult.setText("" + average);
                this.tvMinResult.setText("" + min);
            } else {
                this.tvMaxResult.setText("--");
                this.tvAverageResult.setText("--");
                this.tvMinResult.setText("--");
            }
        } else if (average != 0.0f) {
            this.tvMaxResult.setText("" + max);
            this.tvAverageResult.setText("" + average);
            this.tvMinResult.setText("" + min);
            StringBuilder sb8 = new StringBuilder();
            sb8.append("");
            sb8.append(average);
            this.tvData.setText(sb8.toString());
        } else {
            this.tvMaxResult.setText("--");
            this.tvAverageResult.setText("--");
            this.tvMinResult.setText("--");
            this.tvData.setText("--");
        }
        // Only Fahrenheit rewrites the unit views; with 0 they keep their layout text.
        if (this.unitTemperature == 1) {
            this.tvUnit.setText("\u00b0F");
            this.tvMaxResultUnit.setText("\u00b0F");
            this.tvAverageResultUnit.setText("\u00b0F");
            this.tvMinResultUnit.setText("\u00b0F");
        }
    }

}
