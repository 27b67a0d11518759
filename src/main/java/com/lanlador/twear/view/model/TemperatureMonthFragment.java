/*
 * Monthly temperature statistics are shown as a bar chart, with a slider that picks one bar and
 * fills the text views with that bar's average, maximum and minimum. A reload is requested by
 * posting event 7041: onBackgroundEvent queries the database on an EventBus background thread into
 * loadedList and posts 7045, whose main-thread handler schedules updateHandler. The handler copies
 * loadedList into temperatureList, redraws the chart, maps each bar to a screen x for the slider
 * and labels the last bar with a non-zero average. The month offset changes with the left and
 * right buttons, or is taken from the hosting TemperatureActivity on event 8630, and the
 * synchronized background load keeps it steady while a query runs. The day, week and year branches
 * depend on dateType, which is private and only ever holds 3 here, so the month paths are the ones
 * that run.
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
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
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

public class TemperatureMonthFragment extends BaseEventFragment {
    private static final String TAG = "MainActivity";
    // X轴数据类型(1=日图，2=周图，3=月图，4=年图)
    private int dateType = 3;
    private int selectColor = Color.parseColor("#FF08890A");
    private int unSelectColor = Color.parseColor("#FF000000");
    //数据集合
    private List<TemperatureStatisticsBean> temperatureList = new ArrayList<>();
    /**
     * Written by the background loader and by the main-thread event handler, and read by
     * updateHandler on the main thread; volatile makes a background write visible to the handler
     * without taking the fragment's lock. It stays null until the first load finishes.
     */
    private volatile List<TemperatureStatisticsBean> loadedList;
    //最后一个有效数据的下标
    private int recentPoint = 0;
    /**
     * 0 selects the Celsius axis range 30–40, and 1 selects the Fahrenheit range 87–102 plus °F
     * unit labels; it is read in initVariables and passed to every database query.
     */
    private int unitTemperature;
    //年月周日
    private int year, month, week, day;
    //X轴的周标签集合
    private List<String> weeks = new ArrayList<>();
    //一周的日期集合
    private List<String> days = new ArrayList<>();
    //曲线底部的Y坐标值
    private float chartBottomLineY;

    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.bar_chart)
    BarChart barChart;
    @BindView(R.id.ll_first_temp)
    LinearLayout llSelectChart;
    //滑动选择的图
    @BindView(R.id.slider_view)
    SliderView sliderView;

    //结果以及平均值
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_average_result)
    TextView tvAverageResult;
    @BindView(R.id.tv_max_result)
    TextView tvMaxResult;
    @BindView(R.id.tv_min_result)
    TextView tvMinResult;
    @BindView(R.id.tv_average_result_unit)
    TextView tvAverageResultUnit;
    @BindView(R.id.tv_max_result_unit)
    TextView tvMaxResultUnit;
    @BindView(R.id.tv_min_result_unit)
    TextView tvMinResultUnit;
    //向左向右点击按钮
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    //根据时间类型显示的时间范围
    @BindView(R.id.tv_time)
    TextView tvTime;
    //左右滑动时显示的时间
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;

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
        // The inflated view is kept in root and its children are bound to the @BindView fields;
        // initVariables and initListener use those fields, so they only work after this binding.
        root = inflater.inflate(R.layout.fragment_temperature_day, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    /**
     * Hands the chart container to callers outside this fragment.
     */
    public LinearLayout getChartLayout() {
        return llSelectChart;
    }

    @Override
    protected void initVariables() {
        // days holds the dates of the week at offset 0 and weeks their labels, which WeekXValues
        // reads for the week chart's x axis.
        days = TimeUtil.getWeekToDay(0);
        weeks = TimeUtil.getWeek(days, mContext);

        unitTemperature = (int) SPUtil.get(mContext, "data_setting_unit_Temperature", 0);

        //设置Chart的属性
        lineChart.setVisibility(View.GONE);
        barChart.setVisibility(View.VISIBLE);
        // Only the bar chart is shown and configured, because the month, week and year data all
        // draw as bars; the line chart is used only by the day branch.
        setupBarChartView(barChart);
        // Resets the offset for the current dateType (month = 0) and posts the first reload
        // request; the chart fills in once that load's 7045 event reaches updateHandler.
        selectOperationType(1);
    }

    @Override
    protected void initListener() {
        // Dragging the slider to another point refreshes the text views for that index, which
        // indexes temperatureList because the slider's points come from getBarEveryPoint over the
        // same list.
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int index) {
                updateLabel(index);
            }
        });
        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent layout from taking over the gesture so a horizontal drag stays
                // with the slider; returning false still lets the slider handle the event itself.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    /**
     * Runs on the main thread so it can touch the chart views. Message what 0 is the only one
     * used, which lets onDestroyView cancel pending draws and the retry loop with one
     * removeMessages(0).
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (loadedList != null) {
                // Takes the latest load; if none has arrived yet, the previous temperatureList
                // stays.
                temperatureList = loadedList;
            }
            //数据尚未加载时延迟重试
            if (temperatureList.size() == 0) {
                // An empty query result also lands here, so a month with no rows keeps re-posting
                // every 100 ms until data appears or the view is destroyed.
                updateHandler.sendEmptyMessageDelayed(0, 100);
            } else {
                if (dateType == 1) {
                    // Day view, which draws a curve with x in fractional hours; not reached while
                    // dateType is 3.
                    recentPoint = 0;
                    updateChartView(lineChart);
                    float[] everyPoint = getEveryPoint(lineChart);
                    sliderView.setRange(everyPoint, chartBottomLineY, recentPoint);
                    updateLabel(recentPoint);
                } else {
                    recentPoint = 0;
                    // recentPoint is reset to 0 and then set by the chart update to the last bar
                    // with a non-zero average, so the slider starts on the newest recorded entry.
                    // Example: averages [36.5, 0, 36.8, 0] give recentPoint 2.
                    updateBarChartView(barChart);
                    // Pixel positions depend on the chart's new data and axis range, so they are
                    // read after updateBarChartView; chartBottomLineY is set as a side effect and
                    // passed straight to setRange.
                    float[] barEveryPoint = getBarEveryPoint(barChart);
                    sliderView.setRange(barEveryPoint, chartBottomLineY, recentPoint);
                    updateLabel(recentPoint);
                }
            }
        }
    };

    @OnClick({R.id.rl_left, R.id.rl_right
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                // Left steps back one unit of dateType (which 3 decrements), and right steps
                // forward (which 2 increments).
                selectOperationType(3);
                break;
            case R.id.rl_right:
                selectOperationType(2);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, queued draws or retries would run against the charts of a destroyed view.
        updateHandler.removeMessages(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        // 7045 is posted after every load that stores loadedList; the draw is deferred by 100 ms
        // through updateHandler rather than done here.
        if (event.getWhat() == 7045) {
            updateHandler.sendEmptyMessageDelayed(0, 100);
        } else if (event.getWhat() == 8630) {
            TemperatureActivity activity = (TemperatureActivity) getActivity();
            // The event is ignored when the fragment has no activity or is not added, since the
            // cast activity supplies the date.
            if (activity == null || !isAdded()) {
                return;
            }
            // Waits for a running background load, so its older month cannot land last.
            synchronized (this) {
                month = TimeUtil.getMonthDifference(activity.getCurrentDate());
            }
            // This load runs synchronously on the main thread, unlike the 7041 path, and uses the
            // month just computed inside the lock.
            loadedList = IbandDB.getInstance().getTemperatureByMonth(month, mContext, unitTemperature);
            EventBus.getDefault().post(new EventMessage(7045));
        } else if (event.getWhat() == 8760) {
            // Reloads the current month offset without changing it, also on the main thread.
            loadedList = IbandDB.getInstance().getTemperatureByMonth(month, mContext, unitTemperature);
            EventBus.getDefault().post(new EventMessage(7045));
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage event) {
        if (event.getWhat() == 7041) {
            // dateType 4 has no case, so for it loadedList keeps the previous load while 7045 is
            // still posted.
            switch (dateType) {
                case 1:
                    loadedList = IbandDB.getInstance().getTemperatureByDay(day, unitTemperature);
                    Log.e("ctm", "temperatureList size=" + loadedList.size());
                    break;
                case 2:
                    loadedList = IbandDB.getInstance().getTemperatureByWeek(week, mContext, unitTemperature);
                    break;
                case 3:
                    loadedList = IbandDB.getInstance().getTemperatureByMonth(month, mContext, unitTemperature);
                    break;
            }
            // Posted even when no case matched, so the main-thread path always redraws with
            // whatever loadedList holds.
            EventBus.getDefault().post(new EventMessage(7045));
        }
    }

    //获取相应的点的像素值
    private float[] getEveryPoint(LineChart lineChart) {
        // Returns the screen x of each sample on the chart's baseline for the slider. It needs a
        // non-empty temperatureList, because chartBottomLineY is read from the last mapped point;
        // updateHandler only calls it after checking the size.
        float arrayPosition[] = new float[temperatureList.size()];
        MPPointD mpPointD = null;
        // The baseline value equals the y-axis minimum set for the unit (30 for Celsius, 87 for
        // Fahrenheit), so the y pixel is the bottom of the plot area.
        int standardHight = 30;
        if (unitTemperature == 1) {
            standardHight = 87;
        }
        if (dateType == 1) {
            // Day samples are placed at hour + minute/60, the same x that updateChartView plots;
            // e.g. 13:30 maps to x = 13.5.
            for (int i = 0; i < temperatureList.size(); i++) {
                //获取底部线上对应点的像素
                mpPointD = lineChart.getPixelForValues(temperatureList.get(i).getHour() + temperatureList.get(i).getMinute() / 60f, standardHight, YAxis.AxisDependency.LEFT);
                arrayPosition[i] = (float) mpPointD.x;
            }
        } else {
            // Every other type uses the list index as x.
            for (int i = 0; i < temperatureList.size(); i++) {
                //获取底部线上对应点的像素
                mpPointD = lineChart.getPixelForValues(i, standardHight, YAxis.AxisDependency.LEFT);
                arrayPosition[i] = (float) mpPointD.x;
            }
        }
        chartBottomLineY = (float) mpPointD.y;
        return arrayPosition;
    }

    //获取相应的点的像素值
    private float[] getBarEveryPoint(BarChart barChart) {
        // Same mapping for the bar chart: bar i sits at x = i, so arrayPosition[i] is the screen x
        // of bar i's centre on the baseline, and slider index i matches temperatureList entry i.
        float[] arrayPosition = new float[temperatureList.size()];
        int standardHight = 30;
        if (unitTemperature == 1) {
            standardHight = 87;
        }
        MPPointD mpPointD = null;
        for (int i = 0; i < temperatureList.size(); i++) {
            //获取底部线上对应点的像素
            mpPointD = barChart.getPixelForValues(i, standardHight, YAxis.AxisDependency.LEFT);
            arrayPosition[i] = (float) mpPointD.x;
        }
        // Every bar maps to the same y, so the last one gives the baseline. At least one entry is
        // required for mpPointD to be set.
        chartBottomLineY = (float) mpPointD.y;
        return arrayPosition;
    }


    /**
     * Rebuilds the line chart's data from temperatureList for the day view; recentPoint is updated
     * as the samples are read.
     */
    private void updateChartView(LineChart lineChart) {
        lineChart.clearValues(); // 清除历史数据
        XAxis xAxis = lineChart.getXAxis();
        YAxis yAxis = lineChart.getAxisLeft();
        if (dateType == 1) {
            // The range starts below 0, leaving space to the left of 00:00, and ends at 24; the 9
            // labels are formatted as hours by DayXValues.
            xAxis.setAxisMinimum(-2.9f);
            xAxis.setAxisMaximum(24);
            xAxis.setLabelCount(9, false);
            xAxis.setValueFormatter(new DayXValues());
        }

        float max = 0;
        List<Entry> lEntryList = new ArrayList<>();
        //获取需要显示的数据集
        if (dateType == 1) {
            for (int i = 0; i < temperatureList.size(); i++) {
                if (temperatureList.get(i).getAverage() > max) {
                    max = temperatureList.get(i).getAverage();
                }
                // recentPoint becomes the last sample with a non-zero average, as in the bar view.
                if (!(temperatureList.get(i).getAverage() == 0)) {
                    recentPoint = i;
                }

                // Example: hour 8, minute 45 gives x = 8.75.
                float curIndex = (temperatureList.get(i).getHour() + temperatureList.get(i).getMinute() / 60f);
                lEntryList.add(new Entry(curIndex, temperatureList.get(i).getAverage()));
            }
        }
        yAxis.setAxisMaximum(40);

        //设置线的属性
        LineDataSet lineDataSet = new LineDataSet(lEntryList, "");
        lineDataSet.setColor(Color.parseColor("#FF2AA12B"));
        lineDataSet.setLineWidth(1f);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        // 不显示数值
        lineDataSet.setDrawValues(false);
        // 设置曲线图下方的填充
        lineDataSet.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.item_temperature_chart_fill_color));
        lineDataSet.setFillAlpha(1);
        lineDataSet.setDrawFilled(true);

        List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        //添加数据组
        dataSets.add(lineDataSet);
        LineData lineData = new LineData(dataSets);
        lineChart.setData(lineData);

        lineChart.notifyDataSetChanged();   // 刷新图表
    }

    /**
     * Sets up the line chart for display only: no drag, scale or zoom, no legend or description,
     * and an empty data set so nothing is drawn until updateChartView fills it.
     */
    private void setupChartView(LineChart lineChart) {
        // 不显示描述
        lineChart.getDescription().setEnabled(false);
        lineChart.setNoDataText("");
        // 设置是否可以触摸
        lineChart.setTouchEnabled(true);
        // 设置图表是否在图表上方设置弹出图
        lineChart.setDrawMarkers(true);
        //设置图表的背景框是否显示
        lineChart.setDrawBorders(true);
        // 设置是否可以拖动
        lineChart.setDragEnabled(false);
        // 如果可以缩放，x轴和y轴分别为true时也可以单独缩放。
        lineChart.setScaleEnabled(false);
        // 设置双击缩放
        lineChart.setDoubleTapToZoomEnabled(false);
        //设置图表是否可以通过手指张开放大或缩小
        lineChart.setScaleYEnabled(false);
        //设置图表的背景框有填充颜色
        lineChart.setDrawGridBackground(false);
        // 设置不显示边框
        lineChart.setDrawBorders(false);
        // 设置禁止手指张开放大或缩小
        lineChart.setPinchZoom(false);
        // 不设置标注
        lineChart.getLegend().setEnabled(false);

        //设置空的数据集
        LineData lineData = new LineData();
        lineChart.setData(lineData);

        //设置偏移
        lineChart.setViewPortOffsets(lineChart.getViewPortHandler().offsetLeft(),
                lineChart.getViewPortHandler().offsetTop(),
                lineChart.getViewPortHandler().offsetRight(),
                getResources().getDimension(R.dimen.qb_px_81));

        //设置Y轴
        YAxis yAxis = lineChart.getAxisLeft();
        // The y range's minimum (30 or 87) is the baseline value that getEveryPoint maps, so the
        // slider points sit at the bottom of this range.
        if (unitTemperature == 0) {
            yAxis.setAxisMinimum(30);
            yAxis.setAxisMaximum(40);
        } else {
            yAxis.setAxisMinimum(87);
            yAxis.setAxisMaximum(102);
        }
        //显示需要虚线
        yAxis.enableGridDashedLine(2f, 2f, 0f);
        //设置纵向排线粗细（默认为1）
        yAxis.setGridLineWidth(1);
        //设置网格线绘制在数据之上
        yAxis.setDrawGridLinesBehindData(false);
        //调节y值在y轴上的偏移
        yAxis.setYOffset(-5.0f);
        yAxis.setXOffset(-3f);
        //设置显示y轴上的横线
        yAxis.setDrawAxisLine(true);
        //设置y轴label是否显示
        yAxis.setDrawLabels(true);
        //设置yAxis是否绘制网格线
        yAxis.setDrawGridLines(true);
        //设置不绘制零线
        yAxis.setDrawZeroLine(false);
        //设置yAxis的位置
        yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        //设置横向排线颜色
        yAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        yAxis.setAxisLineColor(Color.TRANSPARENT);
        //设置y轴laberl显示的文字颜色
        yAxis.setTextColor(Color.parseColor("#FF808080"));
        //设置字体大小
        yAxis.setTextSize(11f);
        //设置是否显示label
        yAxis.setEnabled(true);
        //设置显示y轴的label个数
        yAxis.setLabelCount(6, true);
        //不显示右侧的y布局
        lineChart.getAxisRight().setEnabled(false);


        //设置x轴
        XAxis xAxis = lineChart.getXAxis();
        //显示x轴
        xAxis.setEnabled(true);
        //设置是否绘制坐标线
        xAxis.setDrawAxisLine(false);
        //设置label显示的颜色
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        //设置lable字体的大小
        xAxis.setTextSize(11f);
        //设置坐标宽度
        xAxis.setAxisLineWidth(1f);
        // 显示需要虚线
        xAxis.enableGridDashedLine(2f, 2f, 0f);
        //设置x轴纵向排线的粗细（默认为1）
        xAxis.setGridLineWidth(1);
        //不绘制x轴网格线
        xAxis.setDrawGridLines(false);
        //设置x轴显示标签的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * Sets up the bar chart the same way as the line chart: no drag, scale or zoom, no legend, an
     * empty data set and a bottom offset from a dimension resource, which leaves room below the
     * plot.
     */
    private void setupBarChartView(BarChart barChart) {
        //不显示描述
        barChart.getDescription().setEnabled(false);
        //设置数据为空时显示的文本
        barChart.setNoDataText("");
        // 设置是否可以触摸
        barChart.setTouchEnabled(true);
        // 设置是否显示标记
        barChart.setDrawMarkers(true);
        //设置图表是否可以通过手指随意拖动
        barChart.setDragEnabled(false);
        // 如果可以缩放，x轴和y轴分别为true时也可以单独缩放。
        barChart.setScaleEnabled(false);
        // 设置双击缩放
        barChart.setDoubleTapToZoomEnabled(false);
        //设置图表是否可以通过手指张开放大或缩小
        barChart.setScaleYEnabled(false);
        //设置图表的背景框有填充颜色
        barChart.setDrawGridBackground(false);
        // 设置不显示边框
        barChart.setDrawBorders(false);
        // 设置禁止手指张开放大或缩小
        barChart.setPinchZoom(false);
        // 不设置标注
        barChart.getLegend().setEnabled(false);

        //设置空的数据集
        BarData barData = new BarData();
        barChart.setData(barData);

        //设置偏移
        barChart.setViewPortOffsets(barChart.getViewPortHandler().offsetLeft(),
                barChart.getViewPortHandler().offsetTop(),
                barChart.getViewPortHandler().offsetRight(),
                getResources().getDimension(R.dimen.qb_px_81));

        //设置Y轴
        YAxis yAxis = barChart.getAxisLeft();
        //设置Y轴的最小值
        if (unitTemperature == 0) {
            // With unitTemperature 0 the axis spans 30 to 40, so an average of 36.5 fills (36.5 −
            // 30) / 10 = 65% of the plot height.
            yAxis.setAxisMinimum(30);
            yAxis.setAxisMaximum(40);
        } else {
            yAxis.setAxisMinimum(87);
            yAxis.setAxisMaximum(102);
        }
        //显示需要虚线
        yAxis.enableGridDashedLine(2f, 2f, 0f);
        //设置纵向排线粗细（默认为1）
        yAxis.setGridLineWidth(1);
        //设置网格线绘制在数据之上
        yAxis.setDrawGridLinesBehindData(false);
        //调节y值在y轴上的偏移
        yAxis.setYOffset(-5.0f);
        yAxis.setXOffset(-3f);
        //设置显示y轴上的横线
        yAxis.setDrawAxisLine(true);
        //设置y轴label是否显示
        yAxis.setDrawLabels(true);
        //设置yAxis是否绘制网格线
        yAxis.setDrawGridLines(true);
        //设置不绘制零线
        yAxis.setDrawZeroLine(false);
        //设置yAxis的位置
        yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        //设置横向排线颜色
        yAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        yAxis.setAxisLineColor(Color.TRANSPARENT);
        //设置y轴laberl显示的文字颜色
        yAxis.setTextColor(Color.parseColor("#FF808080"));
        //设置字体大小
        yAxis.setTextSize(11f);
        //设置是否显示label
        yAxis.setEnabled(true);
        //不显示右侧的y布局
        barChart.getAxisRight().setEnabled(false);


        //设置x轴
        XAxis xAxis = barChart.getXAxis();
        //显示x轴
        xAxis.setEnabled(true);
        //设置是否绘制坐标线
        xAxis.setDrawAxisLine(false);
        //设置label显示的颜色
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        //设置lable字体的大小
        xAxis.setTextSize(11f);
        //设置坐标宽度
        xAxis.setAxisLineWidth(1f);
        // 显示需要虚线
        xAxis.enableGridDashedLine(2f, 2f, 0f);
        //设置x轴纵向排线的粗细（默认为1）
        xAxis.setGridLineWidth(1);
        //不绘制x轴网格线
        xAxis.setDrawGridLines(false);
        //设置x轴显示标签的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }


    /**
     * Replaces the bar chart's data with one bar per temperatureList entry at x = index and
     * updates recentPoint; the x range and label formatter are chosen by dateType.
     */
    private void updateBarChartView(BarChart barChart) {
        barChart.clearValues(); // 清除历史数据
        XAxis xAxis = barChart.getXAxis();
        YAxis yAxis = barChart.getAxisLeft();
        switch (dateType) {
            case 2:
                // -0.8 to 6.8 brackets seven bars at x = 0 to 6.
                xAxis.setAxisMinimum(-0.8f);
                xAxis.setAxisMaximum(6.8f);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new WeekXValues());
                break;
            case 3:
                // The range ends at the last index, so a 31-entry month spans -3.5 to 30, with 7
                // labels from MonthXValues.
                xAxis.setAxisMinimum(-3.5f);
                xAxis.setAxisMaximum(temperatureList.size() - 1);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new MonthXValues());
                break;
            case 4:
                // Twelve bars at x = 0 to 11, one label per month.
                xAxis.setAxisMinimum(-1.3f);
                xAxis.setAxisMaximum(11.8f);
                xAxis.setLabelCount(12, false);
                xAxis.setValueFormatter(new YearXValues());
                break;
        }

        List<String> labelNames = new ArrayList<>();
        yAxis.setYOffset(-5.0f);
        yAxis.setXOffset(-3f);
        List<BarEntry> lEntryList = new ArrayList<>();
        //获取需要显示的数据集
        for (int i = 0; i < temperatureList.size(); i++) {
            // Entries with a zero average are still added, which keeps bar i, slider point i and
            // list entry i aligned.
            lEntryList.add(new BarEntry(i, temperatureList.get(i).getAverage()));
            if (!(temperatureList.get(i).getAverage() == 0)) {
                recentPoint = i;
            }
        }

        //设置柱的属性
        BarDataSet barDataSet = new BarDataSet(lEntryList, "");
        barDataSet.setColor(Color.parseColor("#FF01CC08"));
        barDataSet.setBarBorderColor(Color.TRANSPARENT);
        //去掉所有显示标注
        barDataSet.setValueTextSize(12f);
        barDataSet.setDrawValues(false);

        BarData barData = new BarData(barDataSet);
        //设置宽度
        barData.setBarWidth(0.25f);
        barChart.setData(barData);
        barChart.notifyDataSetChanged();   // 刷新图表
    }

    /**
     * Adjusts the offset field that matches dateType and then requests a reload: which 1 resets it
     * to 0, 2 adds one and 3 subtracts one. Example: with dateType 3, pressing left twice from the
     * start gives month = -2, which onBackgroundEvent passes to getTemperatureByMonth.
     */
    private void selectOperationType(int which) {
        switch (dateType) {
            case 1:
                switch (which) {
                    case 1:
                        day = 0;
                        break;
                    case 2:
                        day++;
                        break;
                    case 3:
                        day--;
                        break;
                }

                break;
            case 2:
                switch (which) {
                    case 1:
                        week = 0;
                        break;
                    case 2:
                        week++;
                        break;
                    case 3:
                        week--;
                        break;
                }

                break;
            case 3:
                switch (which) {
                    case 1:
                        month = 0;
                        break;
                    case 2:
                        month++;
                        break;
                    case 3:
                        month--;
                        break;
                }

                break;
            case 4:
                switch (which) {
                    case 1:
                        year = 0;
                        break;
                    case 2:
                        year++;
                        break;
                    case 3:
                        year--;
                        break;
                }

                break;
        }

        //从数据库重新加载数据
        EventBus.getDefault().post(new EventMessage(7041));
    }

    /**
     * Fills the time and value text views for one entry of temperatureList. The index must lie
     * inside the list, which holds for slider indices and recentPoint because both are derived
     * from the same list.
     */
    private void updateLabel(int index) {
        float max = temperatureList.get(index).getMax();
        float min = temperatureList.get(index).getMin();
        float avg = temperatureList.get(index).getAverage();

        switch (dateType) {
            case 1:
                tvSelectTime.setText(temperatureList.get(index).getHourAndMinute());
                tvTime.setText(temperatureList.get(0).getDay());
                break;
            case 2:
                tvSelectTime.setText(temperatureList.get(index).getDay() + " "
                        + temperatureList.get(index).getWeek() + " "
                        + getString(R.string.hint_average_temperature));
                tvTime.setText(temperatureList.get(0).getDay() + "-" + temperatureList.get(temperatureList.size() - 1).getDay());
                break;
            case 3:
                tvSelectTime.setText(temperatureList.get(index).getDay() + " "
                        + getString(R.string.hint_average_temperature));
                // Month view: tvTime shows the first seven characters of the selected entry's day
                // text.
                tvTime.setText(temperatureList.get(index).getDay().substring(0, 7));
                break;
            case 4:
                tvSelectTime.setText(temperatureList.get(index).getDay() + " "
                        + getString(R.string.hint_average_temperature));
                tvTime.setText(temperatureList.get(0).getDay() + "-" + temperatureList.get(temperatureList.size() - 1).getDay());
                break;
        }

        // The day view fills tvData from the entry and the three results from avg, while the other
        // views fill all four from avg. A zero average counts as no data and shows "--".
        if (dateType == 1) {
            if (temperatureList.get(index).getAverage() != 0) {
                tvData.setText(temperatureList.get(index).getAverage() + "");
            } else {
                tvData.setText("--");
            }
            if (avg != 0) {
                tvMaxResult.setText(max + "");
                tvAverageResult.setText(avg + "");
                tvMinResult.setText(min + "");
            } else {
                tvMaxResult.setText("--");
                tvAverageResult.setText("--");
                tvMinResult.setText("--");
            }
        } else {
            if (avg != 0) {
                tvMaxResult.setText(max + "");
                tvAverageResult.setText(avg + "");
                tvMinResult.setText(min + "");
                tvData.setText(avg + "");
            } else {
                tvMaxResult.setText("--");
                tvAverageResult.setText("--");
                tvMinResult.setText("--");
                tvData.setText("--");
            }
        }
        // Only Fahrenheit changes the unit labels; with 0 the text from the layout is left in
        // place.
        if (unitTemperature == 1) {
            tvUnit.setText("°F");
            tvMaxResultUnit.setText("°F");
            tvAverageResultUnit.setText("°F");
            tvMinResultUnit.setText("°F");
        }
    }

    /**
     * Maps axis values 0–11 to the month numbers 1–12, e.g. 3.0 becomes "4". Negative values from
     * the axis margin get an empty label.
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
     * Labels come from the weeks list built in initVariables rather than from XValues, and values
     * above 6 get an empty label.
     */
    class WeekXValues extends ValueFormatter {
        public String[] XValues = {"周一", "周二", "周三", "周四", "周五", "周六", "周天"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int index = (int) value;
            if (index > 6) {
                return "";
            }
            return weeks.get(index);
        }
    }

    /**
     * Maps a bar index to its day of month: value 0 gives "1" and 14 gives "15". The int cast
     * drops any fraction.
     */
    class MonthXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    /**
     * Maps whole hours to "HH:00" text; e.g. 13.5 is cut to 13 and labelled "13:00".
     */
    class DayXValues extends ValueFormatter {
        public String[] XValues = {"00:00","01:00","02:00","03:00","04:00","05:00","06:00","07:00","08:00",
                "09:00","10:00","11:00","12:00","13:00","14:00","15:00","16:00","17:00","18:00",
                "19:00","20:00","21:00","22:00","23:00","24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }
}
