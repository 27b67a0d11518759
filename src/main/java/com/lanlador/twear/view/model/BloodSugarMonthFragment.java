/*
 * Shows one month of blood sugar readings as a bar chart with a slider that picks one day, and
 * shows that day's range, average and status badge. A load starts with an event:
 * `selectOperationType` or a click posts 7041, and `onBackgroundEvent` fills `loadedList` off the
 * main thread and posts 7045. `onEventMainThread` then schedules `updateHandler`, which copies
 * `loadedList` into `bloodSugarList` and rebuilds the chart. It then maps each bar to a pixel x
 * for the slider and refreshes the labels and the highlighted bar. `recentPoint` is the selected
 * index, shared by the slider, the bar colors and the labels.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.lanlador.twear.view.main.BloodSugarActivity;
import com.lanlador.twear.view.setting.BloodSugarCalibrationActivity;
import com.lanlador.twear.view.vitalityrainbow.custom.RoundBarChartRenderer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BloodSugarMonthFragment extends BaseEventFragment
{
    private final static String TAG = "MainActivity";
    private String appConfig;
    @BindView(R.id.tv_blood_sugar_calibration)
    TextView tvBloodSugarCalibration;
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.bar_chart)
    BarChart barChart;
    @BindView(R.id.slider_view)
    SliderView sliderView;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.tv_right_result)
    TextView tvRightResult;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.ll_first_bs_layout)
    LinearLayout llSelectChart;
    /**
     * Starts at 3 and selects the month case in `selectOperationType`, `updateBarChartView`,
     * `updateLabel` and `updateHandler`, which take the bar chart path.
     */
    private int dateType = 3;
    private int selectColor = Color.parseColor("#FF08890A");
    private int unSelectColor = Color.parseColor("#FF000000");
    private int year;
    private int month;
    private int day;
    private int week;
    private int target;
    /**
     * Pixel y of value 2 on the left axis, filled in by `getBarEveryPoint` or `getEveryPoint` and
     * handed to the slider as its baseline.
     */
    private float chartBottomLineY;
    private String currentDate;
    /**
     * Rows the chart and labels read; index i is bar i on the x axis. It is only replaced, on the
     * main looper, from `loadedList`.
     */
    private List<TemperatureStatisticsBean> bloodSugarList = new ArrayList<>();
    /**
     * Volatile because the async EventBus thread writes it and `updateHandler` reads it on the
     * main looper.
     */
    private volatile List<TemperatureStatisticsBean> loadedList;
    /**
     * Index into `bloodSugarList` of the selected day; it must stay below the list size before
     * `updateLabel` or `changeBarColor` use it.
     */
    private int recentPoint = 0;
    /**
     * Read by `WeekXValues` for labels in place of its own array.
     */
    private List<String> weeks = new ArrayList<>();
    private List<String> days = new ArrayList<>();
    private List<String> updateDays = new ArrayList<>();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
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
        ButterKnife.bind(this,root);
        return root;
    }
    /**
     * Returns null until `initView` has bound the views.
     */
    public LinearLayout getChartLayout() {
        return llSelectChart;
    }
    @Override
    protected void initVariables() {
        initPoint();
        lineChart.setVisibility(View.GONE);
        barChart.setVisibility(View.VISIBLE);
        setupBarChartView(barChart);
        selectOperationType(1);
        appConfig = (String) SPUtil.get(mContext,"data_app_config",
                "1111111000100001001010010011010000000006000000000000000000000000000000000000000000000");
        // Calibration shows only when the character at index 41 of the stored config is "1". A
        // string of 41 characters or fewer hides it.
        if(appConfig.length()>=42) {
            if(appConfig.substring(41, 42).equals("1")) {
                tvBloodSugarCalibration.setVisibility(View.VISIBLE);
            } else {
                tvBloodSugarCalibration.setVisibility(View.GONE);
            }
        } else {
            tvBloodSugarCalibration.setVisibility(View.GONE);
        }
    }

    /**
     * Sets `recentPoint` to the position of today in this month's date list. If today is missing,
     * the old value stays, and with duplicates the last match wins.
     */
    public void initPoint() {
        currentDate = TimeUtil.getCurrentDate();
        days = TimeUtil.getMonthDates(currentDate);
        for (int i=0;i<days.size();i++) {
            if(days.get(i).equals(currentDate))
                recentPoint = i;
        }
    }
    @Override
    protected void initListener() {
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            // The slider reports the bar index it snapped to; the labels, the shared selection and
            // the bar highlight follow it.
            @Override
            public void onPointIndexChanged(int index) {
                updateLabel(index);
                recentPoint = index;
                changeBarColor(index);
            }
        });

        //触摸事件
        sliderView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Keeps the parent from taking horizontal drags, and returns false so the slider
                // still handles the touch itself.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }
    /**
     * Paints every bar the base color, then the selected bar the accent color. For 30 bars and
     * index 4, `colors[4]` is the accent. The index must be below the entry count.
     */
    public void changeBarColor(int index) {
        BarDataSet barDataSet = (BarDataSet)(barChart.getData()).getDataSetByIndex(0);
        int[] colors = new int[barDataSet.getEntryCount()];
        Arrays.fill(colors,Color.parseColor("#FF3600"));
        colors[index] = Color.parseColor("#EA5800");
        barDataSet.setColors(colors);
        barChart.invalidate();
    }
    /**
     * Runs on the main looper. While no data has arrived it reposts itself every 100 ms, so
     * drawing waits for the async load.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (loadedList != null) {
                bloodSugarList = loadedList;
            }
            if(bloodSugarList.size()==0 ) {
                updateHandler.sendEmptyMessageDelayed(0,100);
                return;
            }
            if(dateType==1) {
                recentPoint = 0;
                updateChartView(lineChart);

                float[] values = getEveryPoint(lineChart);
                sliderView.setRange(values, chartBottomLineY, recentPoint);
                updateLabel(recentPoint);
            }else {
                // Resets a selection that falls outside a shorter month. For example,
                // `recentPoint` 30 with 30 rows becomes 0.
                if(bloodSugarList.size()<= recentPoint)
                    recentPoint = 0;
                // The chart is rebuilt before pixel positions are read, because
                // `getPixelForValues` uses the axis range this call sets.
                updateBarChartView(barChart);

                float[] values = getBarEveryPoint(barChart);
                sliderView.setRange(values, chartBottomLineY, recentPoint);
                updateLabel(recentPoint);
                changeBarColor(recentPoint);
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending redraws, including the 100 ms polling, so the handler stops touching views
        // of a destroyed layout.
        updateHandler.removeMessages(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
        if(eventMessage.getWhat()==7045) {
            updateHandler.sendEmptyMessageDelayed(0, 100);
        }else if(eventMessage.getWhat()==8540) {
            BloodSugarActivity activity = (BloodSugarActivity) getActivity();
            if(activity==null || !isAdded())
                return;
            String tempDate = activity.getCurrentDate();
            // month becomes the offset of the chosen date from the current month, the same counter
            // selectOperationType steps.
            // Waits for a running background load, so its older month cannot land last.
            synchronized (this) {
                month = TimeUtil.getMonthDifference(tempDate);
            }
            updateDays = new ArrayList<>();
            // `recentPoint` becomes the index of the chosen date within its month, so the redraw
            // selects that day.
            updateDays = TimeUtil.getMonthDates(tempDate);
            for (int i=0;i<updateDays.size();i++) {
                if(updateDays.get(i).equals(tempDate))
                    recentPoint = i;
            }
            loadedList = IbandDB.getInstance().getBloodSugarByMonth(month,mContext);
            EventBus.getDefault().post(new EventMessage(7045));
        }else if(eventMessage.getWhat()==8750) {
            loadedList = IbandDB.getInstance().getBloodSugarByMonth(month,mContext);
            EventBus.getDefault().post(new EventMessage(7045));
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage eventMessage) {
        if(eventMessage.getWhat()==7041) {
            if(dateType==1) {
                loadedList = IbandDB.getInstance().getBloodSugarByDay(day);
            }else if(dateType==3) {
                loadedList = IbandDB.getInstance().getBloodSugarByMonth(month,mContext);
            }
            EventBus.getDefault().post(new EventMessage(7045));
        }
    }
    @OnClick({R.id.rl_right, R.id.rl_left,R.id.tv_blood_sugar_calibration})
    public void onViewClicked(View v)
    {
        switch (v.getId())
        {
            //右滑日期
            case R.id.rl_left:
                selectOperationType(3);
                break;

            //左滑日期
            case R.id.rl_right:
                selectOperationType(2);
                break;
            case R.id.tv_blood_sugar_calibration:
                startActivity(BloodSugarCalibrationActivity.class);
                break;
        }
    }
    /**
     * In day mode a point's x is hour plus minute/60, so 8:30 maps to 8.5. Otherwise point i sits
     * at x = i. Y value 2 is the left axis minimum, so `chartBottomLineY` is the plot's bottom
     * edge in pixels.
     */
    private float[] getEveryPoint(LineChart lineChart) {
        float[] values= new float[bloodSugarList.size()];
        MPPointD p = null;
        if(dateType==1) {
            for (int i = 0; i< bloodSugarList.size(); i++) {
                p = lineChart.getPixelForValues(bloodSugarList.get(i).getHour()+(float) bloodSugarList.get(i).getMinute() /60, 2, YAxis.AxisDependency.LEFT);
                values[i] = (float)p.x;
            }
        }else {
            for (int i = 0; i< bloodSugarList.size(); i++) {
                p = lineChart.getPixelForValues(i, 2, YAxis.AxisDependency.LEFT);
                values[i] = (float)p.x;
            }
        }
        chartBottomLineY = (float)p.y;
        return values;
    }
    /**
     * Bar i is drawn at x = i, so `values[i]` is the pixel center of bar i. The y comes from the
     * last call, and is the same for every i because the y value is always 2.
     */
    private float[] getBarEveryPoint(BarChart barChart) {
        float[] values= new float[bloodSugarList.size()];
        MPPointD p = null;

        for (int i = 0; i< bloodSugarList.size(); i++) {
            p = barChart.getPixelForValues(i, 2, YAxis.AxisDependency.LEFT);
            values[i] = (float)p.x;
        }
        chartBottomLineY = (float)p.y;
        return values;
    }

    /**
     * Clears the old values and rebuilds from `bloodSugarList`. In day mode the x axis runs from
     * -2.9 to 24 with hour labels.
     */
    private void updateChartView(LineChart lineChart) {
        lineChart.clearValues();

        XAxis x = lineChart.getXAxis();
        YAxis l = lineChart.getAxisLeft();
        if(dateType==1) {
            x.setAxisMinimum(-2.9F);
            x.setAxisMaximum(24F);
            x.setLabelCount(9, false);
            x.setValueFormatter(new DayXValues());
        }

        List<Entry> yData = new ArrayList<>();
        float temp = 0.0F;
        if(dateType==1) {
            for (int i = 0; i < bloodSugarList.size(); i++) {
                if(bloodSugarList.get(i).getAverage()>temp)
                    temp = bloodSugarList.get(i).getAverage();
                // Leaves `recentPoint` on the last row with a nonzero average. If the averages are
                // 0, 5.6, 0, it ends at 1.
                if(bloodSugarList.get(i).getAverage()!=0)
                    recentPoint = i;
                float x_position = bloodSugarList.get(i).getHour()+(float) bloodSugarList.get(i).getMinute() /60;
                yData.add(new Entry(x_position, bloodSugarList.get(i).getAverage()));
            }
        }
        l.setAxisMaximum(12F);
        LineDataSet lineDataSet = new LineDataSet(yData, "");
//设置线颜色
        lineDataSet.setColor(Color.parseColor("#FFE43000"));
//设置线宽
        lineDataSet.setLineWidth(1F);
//不绘制圆点
        lineDataSet.setDrawCircles(false);
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
//是否绘制数值
        lineDataSet.setDrawValues(false);
//渐变显示
        lineDataSet.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.item_blood_sugar_chart_fill_color));

        lineDataSet.setFillAlpha(1);
        lineDataSet.setDrawFilled(true);

        LineData lineData = new LineData(lineDataSet);
        lineChart.setData(lineData);
        lineChart.notifyDataSetChanged();
    }
    /**
     * Fixes the y range to 2..12 and turns off zoom and drag, so pixel positions read later stay
     * stable.
     */
    private void setupChartView(LineChart lineChart) {
        lineChart.getDescription().setEnabled(false);
        lineChart.setNoDataText("");

        lineChart.setTouchEnabled(true);
        lineChart.setDrawMarkers(true);
        lineChart.setDrawBorders(true);
//设置是否可以拖拽
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setScaleYEnabled(false);
//设置背景
        lineChart.setDrawGridBackground(false);
//设置背景边框
        lineChart.setDrawBorders(false);
        lineChart.setPinchZoom(false);
//隐藏图例
        lineChart.getLegend().setEnabled(false);

        lineChart.setData(new LineData());
        // The bottom offset comes from a dimension resource and leaves room under the plot. The
        // other three offsets keep their current values.
        float bottomOffset = getResources().getDimension(R.dimen.qb_px_81);

        lineChart.setViewPortOffsets(lineChart.getViewPortHandler().offsetLeft(), lineChart.getViewPortHandler().offsetTop(), lineChart.getViewPortHandler().offsetRight(), bottomOffset);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setAxisMinimum(2F);
        leftAxis.setAxisMaximum(12F);
        leftAxis.enableGridDashedLine(2F, 2F, 0F);
        leftAxis.setGridLineWidth(1F);
        leftAxis.setDrawGridLinesBehindData(false);
        leftAxis.setYOffset(-5F);
        leftAxis.setXOffset(-3f);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(false); // no zero line

        //Y轴的数据显示在图表里面
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);


        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        leftAxis.setTextSize(11F);
        leftAxis.setEnabled(true);
        leftAxis.setLabelCount(6, true);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);

        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11F);

        xAxis.setAxisLineWidth(1F);

        xAxis.enableGridDashedLine(2F, 2F, 0F);
        xAxis.setGridLineWidth(1F);

        xAxis.setDrawGridLines(false);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }
    private void setupBarChartView(BarChart lineChart) {
        lineChart.getDescription().setEnabled(false);
        lineChart.setNoDataText("");

        lineChart.setTouchEnabled(true);
        lineChart.setDrawMarkers(true);
//设置是否可以拖拽
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setScaleYEnabled(false);
//设置背景
        lineChart.setDrawGridBackground(false);
//设置背景边框
        lineChart.setDrawBorders(false);
        lineChart.setPinchZoom(false);
//隐藏图例
        lineChart.getLegend().setEnabled(false);

        // An empty data object means the chart has data before the first load finishes.
        lineChart.setData(new BarData());
        float bottomOffset = getResources().getDimension(R.dimen.qb_px_81);

        lineChart.setViewPortOffsets(lineChart.getViewPortHandler().offsetLeft(), lineChart.getViewPortHandler().offsetTop(), lineChart.getViewPortHandler().offsetRight(), bottomOffset);
        YAxis leftAxis = lineChart.getAxisLeft();
        // Same 2..12 range as the line chart. `getBarEveryPoint` reads y = 2, so this minimum sets
        // the slider baseline.
        leftAxis.setAxisMinimum(2F);
        leftAxis.setAxisMaximum(12F);
        leftAxis.enableGridDashedLine(2F, 2F, 0F);
        leftAxis.setGridLineWidth(1F);
        leftAxis.setDrawGridLinesBehindData(false);
        leftAxis.setYOffset(-5F);
        leftAxis.setXOffset(-3f);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(false); // no zero line

        //Y轴的数据显示在图表里面
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);


        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        leftAxis.setAxisLineColor(Color.TRANSPARENT);

        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        leftAxis.setTextSize(11F);
        leftAxis.setEnabled(true);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);

        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11F);

        xAxis.setAxisLineWidth(1F);

        xAxis.enableGridDashedLine(2F, 2F, 0F);
        xAxis.setGridLineWidth(1F);

        xAxis.setDrawGridLines(false);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }
    /**
     * Truncates the x value to an hour index. 8.7 gives "08:00", and the array covers 0 to 24.
     */
    class DayXValues extends ValueFormatter {
        /**
         * 时间数据
         */
        public String[] XValues = new String[]{"00:00","01:00","02:00","03:00","04:00",
                "05:00","06:00","07:00","08:00","09:00","10:00","11:00","12:00","13:00","14:00",
                "15:00","16:00","17:00","18:00","19:00","20:00",
                "21:00","22:00","23:00","24:00"
        };

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }
    /**
     * Labels come from `weeks`, not from `XValues`. Values above 6 give an empty label.
     */
    class WeekXValues extends ValueFormatter {
        /**
         * 时间数据
         */
        public String[] XValues = new String[]{"周一","周二","周三","周四","周五","周六","周天"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int i = (int) value;
            if(i>6)
                return "";
            else
                return weeks.get((int) value);
        }
    }
    /**
     * Bar i gets label i+1, so the first bar at x 0 reads "1".
     */
    class MonthXValues extends ValueFormatter {
        /**
         * 时间数据
         */
        public String[] XValues = new String[]{"1","2","3","4","5","6","7","8","9","10","11","12",
                "13","14","15","16","17","18","19","20","21","22","23","24","25","26","27","28","29","30","31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }
    /**
     * Negative positions get no label. Value 0 reads "1".
     */
    class YearXValues extends ValueFormatter {
        /**
         * 时间数据
         */
        public String[] XValues = new String[]{"1","2","3","4","5","6","7","8","9","10","11","12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int i = (int) value;
            if(i<0)
                return "";
            else
                return XValues[i];
        }
    }
    /**
     * Rebuilds bars from `bloodSugarList`, with x as the list index and height as the row average.
     */
    private void updateBarChartView(BarChart barChart) {
        barChart.clearValues();
        XAxis x = barChart.getXAxis();
        YAxis l = barChart.getAxisLeft();
        switch (dateType){
            case 2: {
                x.setAxisMinimum(-0.8F);
                x.setAxisMaximum(6.8F);
                x.setLabelCount(7, false);
                x.setValueFormatter(new WeekXValues());
                break;
            }
            case 3: {
                // Leaves extra room left of the first day. The right edge is half a slot past the last day.
                x.setAxisMinimum(-0.5F-3);
                // With 30 rows the axis runs from -3.5 to 29.5.
                x.setAxisMaximum(bloodSugarList.size()-0.5F);
                x.setLabelCount(7, false);
                x.setValueFormatter(new MonthXValues());
                break;
            }
            case 4: {
                x.setAxisMinimum(-0.3F-1);
                x.setAxisMaximum(11.8F);
                x.setLabelCount(12, false);
                x.setValueFormatter(new YearXValues());
                break;
            }
            default:

                break;
        }

        List<String> barXValues = new ArrayList<String>();


        l.setYOffset(-5F);
        l.setXOffset(-3f);
        List<BarEntry> yData = new ArrayList<>();
        for (int i = 0; i< bloodSugarList.size(); i++) {
            yData.add(new BarEntry( i , bloodSugarList.get(i).getAverage()));
        }
        //每个BarDataSet 代表一类柱状图
        BarDataSet barDataSet = new BarDataSet(yData, "");
        barDataSet.setColor(Color.parseColor("#FFFF3600"));
        barDataSet.setBarBorderColor(Color.TRANSPARENT);
        barDataSet.setValueTextSize(12f);
        barDataSet.setDrawValues(false);
        // A new rounded renderer with radius 25 is installed on every rebuild.
        barChart.setRenderer(new RoundBarChartRenderer(barChart, barChart.getAnimator(), barChart.getViewPortHandler(), 25F));
        BarData data = new BarData(barDataSet);
        // Each bar is a quarter of one x unit wide, leaving gaps between days.
        data.setBarWidth(0.25f);
        barChart.setData(data);
        barChart.notifyDataSetChanged();
    }

    private void selectOperationType(int type)
    {
        switch (dateType)
        {
            case 1:
                if(type==1)
                    day = 0;
                else if(type==2)
                    day++;
                else if(type==3) {
                    day--;
                }
                break;

            case 2:
                if(type==1)
                    week = 0;
                else if(type==2)
                    week++;
                else if(type==3) {
                    week--;
                }
                break;
            case 3:
                if(type==1) {
                    month = 0;
                } else if(type==2) {
                    month++;
                } else if(type==3) {
                    month--;
                }
                break;
            case 4:
                if(type==1)
                    year = 0;
                else if(type==2)
                    year++;
                else if(type==3)
                    year--;
                break;
            default:
                break;
        }
        EventBus.getDefault().post(new EventMessage(7041));
    }

    /**
     * 更新标签
     */
    private void updateLabel(int index)
    {
        float max = bloodSugarList.get(index).getMax();
        float min = bloodSugarList.get(index).getMin();
        float average = bloodSugarList.get(index).getAverage();
        switch (dateType)
        {
            //日期显示
            case 1:
                tvSelectTime.setText(bloodSugarList.get(index).getHourAndMinute());
                tvTime.setText(bloodSugarList.get(0).getDay());
                break;

            case 2:
                tvSelectTime.setText(bloodSugarList.get(index).getDay()+" "+bloodSugarList.get(index).getWeek());
                tvTime.setText(bloodSugarList.get(0).getDay()+"-"+ bloodSugarList.get(bloodSugarList.size()-1).getDay());
                break;
            case 3:
                tvSelectTime.setText(bloodSugarList.get(index).getDay());
                tvTime.setText(bloodSugarList.get(index).getDay().substring(0,7));
                break;
            case 4:
                tvSelectTime.setText(bloodSugarList.get(index).getDay());
                tvTime.setText(bloodSugarList.get(0).getDay()+"-"+ bloodSugarList.get(bloodSugarList.size()-1).getDay());
                break;
            default:
                break;
        }
        if(dateType == 1) {
            if (bloodSugarList.get(index).getAverage()!=0) {
                tvData.setText(""+bloodSugarList.get(index).getAverage());
                tvStatus.setVisibility(View.VISIBLE);
            }else {
                tvData.setText("--");
                tvStatus.setVisibility(View.INVISIBLE);
            }

            if (average!=0) {
                tvLeftResult.setText(min + "-" + max);
                // `%.1f` rounds with the default locale, so 5.46 shows as "5.5" and some locales
                // use a comma.
                tvRightResult.setText("" + String.format("%.1f", average));
                displayStatus(average);
            }else {
                tvLeftResult.setText("--");
                tvRightResult.setText("--");
            }
        }else {
            if(average!=0) {
                // Min and max join through float-to-string, for example "4.2-7.8".
                tvLeftResult.setText(min + "-" + max);
                tvRightResult.setText("" + String.format("%.1f", average));
                displayStatus(average);
                tvData.setText("" + String.format("%.1f", average));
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
     * Bands are 0 up to below 4.4 low, 4.4 to 10 normal and above 10 high. A value below 0
     * matches none and leaves the previous badge as it was.
     */
    private void displayStatus(float average) {
        // The float widens to double before comparing, so 4.4f (4.400000095…) is at least 4.4 and
        // lands in the normal band.
        if(average>=0 && average<4.4) {
            tvStatus.setText(getString(R.string.blood_sugar_low));
            tvStatus.setBackgroundResource(R.mipmap.icon_blood_sugar_low);
            tvStatus.setTextColor(Color.parseColor("#FF1BBF02"));
        } else if(average>=4.4 && average<=10F) {
            tvStatus.setText(getString(R.string.blood_sugar_normal));
            tvStatus.setBackgroundResource(R.mipmap.icon_blood_sugar_normal);
            tvStatus.setTextColor(Color.parseColor("#FF00A8FF"));
        } else if(average>10F) {
            tvStatus.setText(getString(R.string.blood_sugar_high));
            tvStatus.setBackgroundResource(R.mipmap.icon_blood_sugar_high);
            tvStatus.setTextColor(Color.parseColor("#FFEA5800"));
        }
    }
}
