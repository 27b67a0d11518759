/*
 * Shows one day of blood-sugar readings as a line chart, with a draggable slider and summary
 * labels. Event-bus messages drive it: 8540 first reads the selected date into day, 8750 reloads
 * for the current day on the main thread, and 7039 reloads on a background thread. Each reload
 * posts 7043, which schedules updateHandler to redraw the chart, place the slider points and fill
 * the labels. The arrow areas shift the day offset through selectOperationType, which posts 7039
 * itself. bloodSugarList and day are shared across these threads, and updateLabel indexes the list
 * directly, so the handler adds a zero placeholder when a load returns nothing.
 */
package com.lanlador.twear.view.model;

import android.graphics.Color;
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

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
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
import com.lanlador.twear.view.main.BloodSugarActivity;
import com.lanlador.twear.view.setting.BloodSugarCalibrationActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BloodSugarDayFragment extends BaseEventFragment {


    private final static String TAG = "MainActivity";
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.slider_view)
    SliderView sliderView;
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
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.bar_chart)
    BarChart barChart;
    @BindView(R.id.tv_blood_sugar_calibration)
    TextView tvBloodSugarCalibration;

    /**
     * Mode read by every switch below; it starts at 1, the per-day view, where x positions come
     * from hour and minute rather than list index.
     */
    private int dateType = 1;

    private String appConfig;
    /**
     * Pixel y of the value 2, the left axis minimum; getEveryPoint writes it and the handler
     * passes it to the slider as the baseline for its points.
     */
    private float chartBottomLineY;
    private int selectColor = Color.parseColor("#FF08890A");
    private int unSelectColor = Color.parseColor("#FF000000");

    private List<TemperatureStatisticsBean> bloodSugarList = new ArrayList<>();
    /**
     * Reset to 0 before each redraw, then set by updateChartView to the last index with a non-zero
     * reading, so the slider starts on the latest real sample.
     */
    private int recentPoint = 0;     //距离现在时间最近的一个数据
    private List<String> weeks = new ArrayList<>();
    private List<String> days = new ArrayList<>();
    private int week;
    /**
     * Day offset passed to getBloodSugarByDay and TimeUtil.getDay; selectOperationType(1) sets it
     * to 0 and each arrow adds or subtracts one.
     */
    private int day;
    private int month;
    private int year;
    private int target;
    @BindView(R.id.ll_first_bs_layout)
    LinearLayout llSelectChart;

    public BloodSugarDayFragment() {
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
    public View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_blood_sugar_day, container, false);
        ButterKnife.bind(this, root);
        // Only the line chart is drawn on this screen; the bar chart stays hidden.
        lineChart.setVisibility(View.VISIBLE);
        barChart.setVisibility(View.GONE);
        return root;
    }

    public LinearLayout getChartLayout() {
        return llSelectChart;
    }

    @Override
    protected void initVariables() {
        // days and weeks are read only by WeekXValues, which maps an axis index into weeks.
        days = TimeUtil.getWeekToDay(0);
        weeks = TimeUtil.getWeek(days, mContext);

        // Styling must be in place before selectOperationType(1) starts the first load, because
        // that load ends in updateChartView on this chart.
        setupChartView(lineChart);
        // Resets day to 0 and posts 7039, so the background subscriber loads today's list.
        selectOperationType(1);
        //获取app配置,如果"域"的第42位(从1开始)为1，则支持该功能
        appConfig = (String) SPUtil.get(mContext, "data_app_config", "1111111000100001001010010011010000000006000000000000000000000000000000000000000000000");
        // The calibration entry shows only when the stored string has at least 42 characters and
        // the character at index 41 is '1'; a shorter string hides it.
        if (appConfig.length() >= 42 && appConfig.substring(41, 42).equals("1")) {
            //支持该功能
            tvBloodSugarCalibration.setVisibility(View.VISIBLE);
        } else {
            //不支持该功能
            tvBloodSugarCalibration.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initListener() {
        // The slider reports a point index that updateLabel uses directly as an index into
        // bloodSugarList, so the slider points must keep the list order built by getEveryPoint.
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int index) {
                updateLabel(index);
            }
        });
        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops parent views from taking over the gesture while the slider is dragged;
                // returning false still lets the slider handle the event itself.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending redraw so the handler does not touch views after they are unbound.
        updateHandler.removeMessages(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        if (event.getWhat() == 7043) {
            // Each 7043 schedules one more redraw 100 ms later on the main looper; several posts
            // queue several redraws.
            updateHandler.sendEmptyMessageDelayed(0, 100);
        } else if (event.getWhat() == 8540) {
            // The activity supplies the selected date; the cast expects this fragment to be hosted
            // by BloodSugarActivity.
            BloodSugarActivity activity = ((BloodSugarActivity) getActivity());
            if (activity != null && isAdded()) {
                String date = activity.getCurrentDate();
                // The day offset from TimeUtil becomes the query key and is reused by later 8750
                // and 7039 reloads.
                // Waits for a running background load, so its older day cannot land last.
                synchronized (this) {
                    day = TimeUtil.getDayDifference(date);
                }
                //查询数据库
                bloodSugarList = IbandDB.getInstance().getBloodSugarByDay(day);
                EventBus.getDefault().post(new EventMessage(7043));
            }
        } else if (event.getWhat() == 8750) {
            // Reloads for the current day offset without changing it, then asks for a redraw.
            bloodSugarList = IbandDB.getInstance().getBloodSugarByDay(day);
            EventBus.getDefault().post(new EventMessage(7043));
        }
    }

    /**
     * Runs on an EventBus background thread while holding this fragment's monitor, the same lock
     * the 8540 branch takes to change day, so a day change waits for a running load.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage event) {
        if (event.getWhat() == 7039) {
            // Only the day view reloads here; in other modes the old list is kept and just
            // redrawn.
            if (dateType == 1) {//显示当天
                bloodSugarList = IbandDB.getInstance().getBloodSugarByDay(day);
            }

            EventBus.getDefault().post(new EventMessage(7043));
        }
    }

    /**
     * Main-looper handler that turns the current bloodSugarList into the chart, slider positions
     * and labels; it ignores msg.what, so every message does the full redraw.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // An empty day gets one entry at 00:00 with every value 0, dated from
            // TimeUtil.getDay(day) with '-' replaced by '.', so getEveryPoint and updateLabel have
            // index 0 and the labels show '--'.
            if (bloodSugarList.size() == 0) {
                //warning 给个默认值
                TemperatureStatisticsBean bloodSugarSingle = new TemperatureStatisticsBean(TimeUtil.getDay(day).replaceAll("-", "."));
                bloodSugarSingle.setBs(0.0f);
                bloodSugarSingle.setAverage(0f);
                bloodSugarSingle.setMin(0f);
                bloodSugarSingle.setMax(0f);
                bloodSugarSingle.setHourAndMinute("00:00");
                bloodSugarSingle.setHour(0);
                bloodSugarSingle.setMinute(0);
                bloodSugarList.add(bloodSugarSingle);
            }
            // Reset first because updateChartView sets recentPoint only when it finds a non-zero
            // reading; an all-zero list leaves it at 0.
            recentPoint = 0;
            updateChartView(lineChart);
            // 拖动点定位
            float[] everyPoint = getEveryPoint(lineChart);
            sliderView.setRange(everyPoint, chartBottomLineY, recentPoint);

            //实时更新选中的时间段和最大值、最小值
            updateLabel(recentPoint);
        }
    };

    //获取每一个点的坐标
    private float[] getEveryPoint(LineChart lineChart) {
        // In day mode x is hour plus minute/60, the same value updateChartView plots, so 13:30
        // becomes 13.5; each x is converted to a pixel at y = 2, the bottom of the left axis.
        // Other modes use the list index as x.
        MPPointD values = null;
        float[] everyPoint = new float[bloodSugarList.size()];
        if (dateType == 1) {
            for (int i = 0; i < bloodSugarList.size(); i++) {
                float x = bloodSugarList.get(i).getHour() + (bloodSugarList.get(i).getMinute()) / 60f;
                values = lineChart.getPixelForValues(x, 2, YAxis.AxisDependency.LEFT);
                everyPoint[i] = (float) values.x;
            }
        } else {//非日表
            for (int i = 0; i < bloodSugarList.size(); i++) {
                values = lineChart.getPixelForValues(i, 2, YAxis.AxisDependency.LEFT);
                everyPoint[i] = (float) values.x;
            }
        }
        // Takes y from the last converted point; every point uses y = 2, so any one gives the
        // baseline. values stays null for an empty list, so the list must hold at least one entry.
        chartBottomLineY = (float) values.y;
        return everyPoint;
    }

    private void updateChartView(LineChart lineChart) {
        // Removes old entries before rebuilding; the axes keep their earlier settings.
        lineChart.clearValues();

        XAxis xAxis = lineChart.getXAxis();
        YAxis leftAxis = lineChart.getAxisLeft();

        if (dateType == 1) {
            // The x range runs from -2.9 to 24, leaving space to the left of 00:00; six labels are
            // requested without forcing their exact positions.
            xAxis.setAxisMinimum(-2.9f);
            xAxis.setAxisMaximum(24f);

            xAxis.setLabelCount(6, false);
            xAxis.setValueFormatter(new DayXValues());
        }

        List<Entry> values = new ArrayList<>();
        if (dateType == 1) {
            // 按日显示
            float maxValue = 0f;
            for (int i = 0; i < bloodSugarList.size(); i++) {
                if (bloodSugarList.get(i).getBs() > maxValue) {
                    maxValue = bloodSugarList.get(i).getBs();
                }
                // The last index with a non-zero reading wins: for readings 0, 5.6, 0 recentPoint
                // ends at 1.
                if (bloodSugarList.get(i).getBs() != 0) {
                    this.recentPoint = i;
                }

                // Same formula as getEveryPoint, so slider points line up with the plotted
                // entries; 08:15 gives 8.25.
                float x = bloodSugarList.get(i).getHour() + (bloodSugarList.get(i).getMinute()) / 60f;

                values.add(new Entry(x, bloodSugarList.get(i).getBs()));
            }
        }

        // Sets the top of the left axis to 12 on each redraw; with the minimum of 2 from
        // setupChartView, readings outside 2 to 12, such as the zero placeholder, fall outside the
        // axis range.
        leftAxis.setAxisMaximum(12f);

        LineDataSet currentSet = new LineDataSet(values, "");
        currentSet.setColor(Color.parseColor("#FFE43000"));
        currentSet.setLineWidth(1f);
        currentSet.setDrawCircles(false);
        currentSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        currentSet.setDrawValues(false);     //  展示点上的数据

        currentSet.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.item_blood_sugar_chart_fill_color));
        currentSet.setFillAlpha(1);
        currentSet.setDrawFilled(true);

        LineData data = new LineData(currentSet);

        lineChart.setData(data);

        // Makes the chart recalculate from the new data before getEveryPoint converts values to
        // pixels.
        lineChart.notifyDataSetChanged();
    }

    private void setupChartView(LineChart lineChart) {
        lineChart.getDescription().setEnabled(false);
        lineChart.setNoDataText("");

        lineChart.setTouchEnabled(true);
        lineChart.setDrawMarkers(true);
        lineChart.setDrawBorders(true);
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setScaleYEnabled(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(false);
        lineChart.setPinchZoom(false);
        lineChart.getLegend().setEnabled(false);
        // Starts with an empty LineData, and the no-data text is empty, so the chart area stays
        // blank until the first redraw.
        lineChart.setData(new LineData());

        // Keeps the library's current left, top and right offsets and sets only the bottom offset,
        // to the qb_px_81 dimension.
        lineChart.setViewPortOffsets(lineChart.getViewPortHandler().offsetLeft(),
                lineChart.getViewPortHandler().offsetTop(),
                lineChart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));//坐标离下面的底线位置

        YAxis yAxis = lineChart.getAxisLeft();
        // Together with six forced labels, the 2 to 12 range gives label steps of (12 - 2) / 5 =
        // 2: 2, 4, 6, 8, 10, 12.
        yAxis.setAxisMinimum(2f);
        yAxis.setAxisMaximum(12f);

        yAxis.enableGridDashedLine(2f,2f,0f);
        yAxis.setGridLineWidth(1f);

        yAxis.setDrawGridLinesBehindData(false);
        yAxis.setYOffset(-5f);
        yAxis.setXOffset(-3f);      //  Y轴距刻度位置
        yAxis.setDrawAxisLine(true);
        yAxis.setDrawLabels(true);
        yAxis.setDrawGridLines(true);
        yAxis.setDrawZeroLine(false);
        yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        yAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        yAxis.setAxisLineColor(Color.TRANSPARENT);
        yAxis.setTextColor(Color.parseColor("#FF808080"));
        yAxis.setTextSize(11f);
        yAxis.setEnabled(true);
        yAxis.setLabelCount(6, true);

        YAxis yRightAxis = lineChart.getAxisRight();

        yRightAxis.setEnabled(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);
        xAxis.setAxisLineWidth(1f);

        xAxis.enableGridDashedLine(2f,2f,0f);

        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

    }

    @OnClick({R.id.tv_blood_sugar_calibration, R.id.rl_left, R.id.rl_right})
    public void onViewClicked(View view) {

        // rl_left passes type 3 (offset minus one) and rl_right passes type 2 (offset plus one);
        // the calibration text opens its own activity.
        switch (view.getId()) {
            case R.id.tv_blood_sugar_calibration:
                startActivity(BloodSugarCalibrationActivity.class);
                break;
            case R.id.rl_left:
                selectOperationType(3);
                break;
            case R.id.rl_right:
                selectOperationType(2);
                break;
        }

    }

    private void selectOperationType(int type) {
        // Type 1 resets the offset for the current mode to 0, type 2 adds one and type 3 subtracts
        // one; only the offset that matches dateType changes. With day at 0, one left click makes
        // it -1.
        switch (dateType) {
            case 1:
                if (type == 1) day = 0;      //恢复当天
                else if (type == 2) day++;
                else if (type == 3) day--;
                break;
            case 2:
                if (type == 1) week = 0;      //恢复当周
                else if (type == 2) week++;
                else if (type == 3) week--;
                break;
            case 3:
                if (type == 1) month = 0;      //恢复当月
                else if (type == 2) month++;
                else if (type == 3) month--;
                break;
            case 4:
                if (type == 1) year = 0;      //恢复当年
                else if (type == 2) year++;
                else if (type == 3) year--;
                break;
        }


        // Every call posts 7039, including one with a type outside 1 to 3, so the background
        // subscriber reloads and redraws.
        EventBus.getDefault().post(new EventMessage(7039));
    }

    private void updateLabel(int recentPoint) {
        // The parameter is the slider index, not the field of the same name; it must fall inside
        // bloodSugarList, which the handler keeps non-empty.
        float currentdata = bloodSugarList.get(recentPoint).getBs();
        float maxBS = bloodSugarList.get(recentPoint).getMax();
        float minBS = bloodSugarList.get(recentPoint).getMin();
        float averageBS = bloodSugarList.get(recentPoint).getAverage();

        switch (dateType) {
            case 1:
                tvSelectTime.setText(bloodSugarList.get(recentPoint).getHourAndMinute());
                // The title date is taken from the first entry of the list.
                tvTime.setText(bloodSugarList.get(0).getDay());
                break;
            case 2:
                tvSelectTime.setText(bloodSugarList.get(recentPoint).getDay() + " " + bloodSugarList.get(recentPoint).getWeek());
                tvTime.setText(bloodSugarList.get(0).getDay() + "-" + bloodSugarList.get(bloodSugarList.size() - 1).getDay());
                break;
            case 3:
                tvSelectTime.setText(bloodSugarList.get(recentPoint).getDay());
                tvTime.setText(bloodSugarList.get(recentPoint).getDay().substring(0, 7));
                break;
            case 4:
                tvSelectTime.setText(bloodSugarList.get(recentPoint).getDay());
                tvTime.setText(bloodSugarList.get(0).getDay() + "-" + bloodSugarList.get(bloodSugarList.size() - 1).getDay());
                break;
        }

        if (dateType == 1) {
            // A zero reading counts as no reading and shows '--' with the status hidden; the range
            // and average labels depend only on the average, so they can still show values for a
            // zero reading.
            if (currentdata != 0f) {
                tvData.setText((bloodSugarList.get(recentPoint).getBs()) + "");
                tvStatus.setVisibility(View.VISIBLE);
            } else {
                tvData.setText("--");
                tvStatus.setVisibility(View.INVISIBLE);
            }

            if (averageBS != 0f) {
                tvLeftResult.setText(minBS + "-" + maxBS);
                // The average is rounded to one decimal with a '.' separator, so 5.66 shows as
                // 5.7; min and max use plain float text, so 4.0 shows as 4.0.
                tvRightResult.setText(String.format(Locale.US, "%.1f", averageBS));
                displayStatus(currentdata);
            } else {
                tvLeftResult.setText("--");
                tvRightResult.setText("--");
            }
        } else {
            // Outside day mode, the average drives the main value, the range and the status.
            if (averageBS != 0) {
                tvLeftResult.setText(minBS + "-" + maxBS);
                tvRightResult.setText(averageBS + "");
                displayStatus(averageBS);
                tvData.setText(averageBS + "");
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
     * 血糖，正常范围在4.4-10
     */
    private void displayStatus(float value) {
        // Below 4.4 is low, 4.4 up to and including 10 is normal, and above 10 is high: 10.0 shows
        // normal and 10.1 shows high. A negative value matches no branch and leaves the status as
        // it was.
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


    /**
     * Hour labels for the day axis, one for each whole hour from 00:00 to 24:00.
     */
    class DayXValues extends ValueFormatter {
        public String[] XValues = {
                "00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00", "10:00",
                "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00",
                "22:00", "23:00", "24:00"
        };

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // Truncates toward zero, so 13.5 gives "13:00" and 24 gives "24:00".
            return XValues[(int) value];
        }
    }

    /**
     * Day-of-month labels: index i labels day i + 1, so x = 0 shows "1".
     */
    class MonthXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11",
                "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23",
                "24", "25", "26", "27", "28", "29", "30", "31",};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    class WeekXValues extends ValueFormatter {
        public String[] XValues = {"周一", "周二", "周三", "周四", "周五", "周六", "周天"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int index = (int) value;
            if (index > 6) return "";
            // The label comes from weeks, built in initVariables, not from XValues; an index above
            // 6 gets an empty label.
            return weeks.get(index);
        }
    }

    class YearXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
                "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // Month labels where index 0 shows "1"; a negative index gets an empty label.
            int index = (int) value;
            if (index < 0) return "";
            return XValues[index];
        }
    }
}
