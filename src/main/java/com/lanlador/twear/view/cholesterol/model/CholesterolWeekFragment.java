/*
 * Shows a week of cholesterol readings as a bar chart. A slider picks one day, and text views show
 * that day's range, average and status. Loading is a round trip of events: selectOperationType
 * changes a period offset and posts event 7040, and onBackgroundEvent loads cholesterolList on an
 * EventBus background thread and posts 7044. onEventMainThread then schedules updateHandler, which
 * redraws the chart, gives the bar positions to the slider and refreshes the labels. The list,
 * recentPoint and the offsets are shared across these threads and callbacks, and a date picked on
 * the host activity (event 8300) reloads the matching week directly.
 */
package com.lanlador.twear.view.cholesterol.model;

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
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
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
import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.ui.SliderView;
import com.lanlador.twear.view.base.BaseEventFragment;
import com.lanlador.twear.view.cholesterol.CholesterolActivity;
import com.lanlador.twear.view.cholesterol.CholesterolManualInputActivity;
import com.lanlador.twear.view.cholesterol.bean.CholesterolStatisticsBean;
import com.lanlador.twear.view.cholesterol.custom.RoundBarChartRenderer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CholesterolWeekFragment extends BaseEventFragment {
    @BindView(R.id.tv_cholesterol_manual_input)
    TextView manualInput;


    private String appConfig;
    private int target;
    /**
     * 日期类型，默认为周，1是日，2是周，3是月，4是年
     */
    private int dateType = 2;
    /**
     * 点击按钮选中的颜色
     */
    private int selectColor = Color.parseColor("#FF08890A");
    /**
     * 点击按钮未选中的颜色
     */
    private int unSelectColor = Color.parseColor("#FF000000");
    /**
     * 每个阶段胆固醇的集合
     */
    private List<CholesterolStatisticsBean> cholesterolList = new ArrayList<>();
    /**
     * 记录当前选中点的index
     */
    private int recentPoint = 0;

    /**
     * 匹配相对应的星期
     */
    private List<String> weeks = new ArrayList<>();

    /**
     * 最近一周的日期
     */
    private List<String> days = new ArrayList<>();
    /**
     * 更新后的天
     */
   private List<String> updateDays =new ArrayList<>();


    /**
     * Set by initPoint and read only there, to find today's position inside the current week.
     */
    private String currentDate;

    /*
     *  图表底线的Y坐标
     */
    private float chartBottomLineY;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.tv_right_result)
    TextView tvRightResult;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.slider_view)
    SliderView sliderView;
    @BindView(R.id.bar_chart)
    BarChart barChart;
    @BindView(R.id.rl_first_part)
    LinearLayout llSelectChart;

    /**
     * 相对当前时间的天偏移
     */
    private int day;
    /**
     * 相对当前时间的周偏移
     */
    private int week;
    /**
     * 相对当前时间的月偏移
     */
    private int month;
    /**
     * 相对当前时间的年偏移
     */
    private int year;



    /**
     * 用于更新胆固醇图表的Handler
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        // Runs on the main looper for each message 0, so all chart and view work happens on the UI
        // thread even though the data was loaded on another thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // An empty list means no data has arrived yet, so the same message is re-sent every
            // 100 ms until data appears or onDestroyView removes it. The later steps need at least
            // one entry: getBarEveryPoint reads the last point and updateLabel indexes the list.
            if (cholesterolList.size()==0){
                updateHandler.sendEmptyMessageDelayed(0,100);
                return;
            }
            // dateType 1 draws the line chart; every other value uses the bar chart branch.
            if (dateType == 1) {
                if (cholesterolList.size() <= recentPoint) {//选中点超出数据范围,设初值0
                    recentPoint = 0;
                }
                // The chart is rebuilt before pixel positions are read, because those positions
                // depend on the axis range and data just applied.
                updateChartView(lineChart);
                float[] floats = getEveryPoint(lineChart);
                sliderView.setRange(floats, chartBottomLineY, recentPoint);
                updateLabel(recentPoint);
            } else {
                // Clamps a stale selection before any index lookup: a 7-entry list with
                // recentPoint 7 resets it to 0.
                if (cholesterolList.size() <= recentPoint) {//选中点超出数据范围,设初值0
                    recentPoint = 0;
                }
                updateBarChartView(barChart);
                float[] floats = getBarEveryPoint(barChart);
                sliderView.setRange(floats, chartBottomLineY, recentPoint);
                updateLabel(recentPoint);
                // The selected bar is recolored after the rebuild, because updateBarChartView
                // gives every bar the same color.
                changeBarColor(recentPoint);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // Inflates the layout into root and binds every @BindView field to it, so the annotated
        // views are set once binding returns.
        root = inflater.inflate(R.layout.fragment_cholesterol_day, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    /**
     * Gives callers the bound rl_first_part container, typed as LinearLayout.
     */
    public LinearLayout getChartLayout() {
        return llSelectChart;
    }


    @Override
    protected void initVariables() {
        // initPoint runs first so that recentPoint already points at today when the first load is
        // drawn.
        initPoint();
        lineChart.setVisibility(View.GONE);
        barChart.setVisibility(View.VISIBLE);
        setupBarChartView(barChart);
        // Type 1 resets the week offset to 0 and posts event 7040, which starts the first
        // background load.
        selectOperationType(1);
    }
    public  void  initPoint(){
        // days holds the dates of the current week (offset 0), and weeks holds their weekday
        // labels, which WeekXValues uses for the x axis.
        days = TimeUtil.getWeekToDay(0);
        currentDate = TimeUtil.getCurrentDate();//获取当前日期
        weeks = TimeUtil.getWeek(days, mContext);
        // recentPoint becomes the index of today's date in days, for example 3 when days[3] equals
        // today. If no day matches, it keeps its previous value.
        for (int i = 0; i < days.size(); i++) {
            if (days.get(i).equals(currentDate)) {
                recentPoint = i;
            }
        }
    }

    /**
     * 初始化事件监听
     */
    @Override
    protected void initListener() {
        // A drag on the slider updates the labels and highlights the matching bar. It also stores
        // the index, so the next reload selects the same day.
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int currentPoint) {
                updateLabel(currentPoint);
                recentPoint = currentPoint;
                changeBarColor(currentPoint);
            }
        });
        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Asks every parent not to intercept touches, so a scrolling container cannot take
                // over a drag on the slider. Returning false leaves the event for the slider's own
                // handling.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }
    /**
     * 改变点击的最后得到的点的颜色
     */
    public void changeBarColor(int recentPoint) {
        // Reads the first data set of the bar chart, so this needs updateBarChartView to have set
        // data with more than recentPoint entries.
        BarData barData = barChart.getData();
        BarDataSet barDataSet=(BarDataSet) barData.getDataSetByIndex(0);
        int count = barDataSet.getEntryCount();
        int[] barcolor = new int[count];//根据data总条目数，新建一个存放color的数组
        Arrays.fill(barcolor, Color.parseColor("#FE1800"));// 填充为默认的color，颜色就是选中状态和非选中状态的color
        // Every bar gets the base color and the selected one a second color. For 7 bars and index
        // 2, only colors[2] differs.
        barcolor[recentPoint]=Color.parseColor("#CC1300");
        barDataSet.setColors(barcolor);// 设置color
        // invalidate redraws with the new colors without rebuilding the data.
        barChart.invalidate();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing pending message 0 stops the empty-list retry loop and any delayed redraw from
        // touching views after they are gone.
        updateHandler.removeMessages(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
        // 7044 comes either from the background loader or from the 8300 branch below. Both only
        // schedule the handler 100 ms later, so all drawing goes through handleMessage.
        if (eventMessage.getWhat() == 7044) {//发送主线程消息更新图表
            updateHandler.sendEmptyMessageDelayed(0, 100);
        } else if (eventMessage.getWhat() == 8300) {//主页面选择时间之后更新图表
            CholesterolActivity cholesterolActivity = (CholesterolActivity) getActivity();
            // The null check and isAdded keep the host date lookup and the use of mContext to
            // times when the fragment is attached.
            if (cholesterolActivity != null) {
                if (isAdded()){
                    String currentData = cholesterolActivity.getCurrentDate();
                    // Moves the week offset to the week holding the date chosen on the host
                    // activity, then finds that date's position so the slider lands on it. If no
                    // day matches, recentPoint keeps its old value and the handler clamps it
                    // later.
                    // Waits for a running background load, so its older week cannot land last.
                    synchronized (this) {
                        week = TimeUtil.getWeekDifference(currentData);
                    }
                        //根据选择的时间和选择的点码，得到选择点的时间
                        updateDays=new ArrayList<>();
                        // Dates of the week that contains the chosen date; the index of the
                        // matching date becomes the slider selection.
                        updateDays = TimeUtil.getWeekDates(currentData);
                        for (int i = 0; i < updateDays.size(); i++) {
                            if (updateDays.get(i).equals(currentData)) {
                                Log.d("updateDays["+i+"]=",updateDays.get(i));
                                recentPoint = i;
                            }

                        }
                    Log.d("选择后的recentPoint============================",recentPoint+"");
                    // This branch loads the week here on the main thread and replaces
                    // cholesterolList outright. Posting 7044 then comes back into this method to
                    // schedule the redraw.
                    cholesterolList = IbandDB.getInstance().getCholesterolByWeek(week, mContext);
                    EventBus.getDefault().post(new EventMessage(7044));
                }
            }

        }
    }

    /**
     * 后台线程获取数据
     *
     * @param eventMessage 事件消息
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage eventMessage) {
        // Only event 7040 starts a load. The method is synchronized, so the read of the offset and
        // the assignment of the list cannot interleave with the synchronized block in
        // onEventMainThread.
        if (eventMessage.getWhat() == 7040) {//按日、周来获取数据
            // Mode 1 loads by day offset and mode 2 by week offset. For other modes the list is
            // kept, but 7044 is still posted, so the current data is drawn again.
            switch (dateType) {
                case 1:
                    cholesterolList = IbandDB.getInstance().getCholesterolByDay(day);
                    break;
                case 2:
                    cholesterolList = IbandDB.getInstance().getCholesterolByWeek(week, mContext);
                    break;
                default:
                    break;
            }
            EventBus.getDefault().post(new EventMessage(7044));
        }
    }

    @OnClick({R.id.tv_cholesterol_manual_input,R.id.rl_left, R.id.rl_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The left button steps one period back (type 3) and the right button one period
            // forward (type 2); both reload through selectOperationType.
            case R.id.rl_left: {
                selectOperationType(3);
            }
            break;
            case R.id.rl_right: {
                selectOperationType(2);
            }
            break;

            case R.id.tv_cholesterol_manual_input:
                startActivity(CholesterolManualInputActivity.class);
                break;

            default:
                break;
        }
    }

    /**
     * 获取折线图每个点的坐标
     *
     * @return 每个点的x坐标
     */
    private float[] getEveryPoint(LineChart lineChart) {
        // Returns one x pixel per list entry, indexed like cholesterolList, which the slider uses
        // as its snap points.
        float[] points = new float[cholesterolList.size()];
        MPPointD mpPointD = null;
        if (dateType == 1) {
            for (int i = 0; i < cholesterolList.size(); i++) {
                // In day mode x is the time of day in hours, matching the entry x used in
                // updateChartView; 13:30 gives 13 + 30/60 = 13.5.
                float v = cholesterolList.get(i).getHour() + cholesterolList.get(i).getMinute() / 60.0f;
                mpPointD = lineChart.getPixelForValues(v, 2, YAxis.AxisDependency.LEFT);
                points[i] = (float) mpPointD.x;
            }
        } else {
            for (int i = 0; i < cholesterolList.size(); i++) {
                // In other modes entry i sits at x = i.
                mpPointD = lineChart.getPixelForValues(i, 2, YAxis.AxisDependency.LEFT);
                points[i] = (float) mpPointD.x;
            }
        }
        // Every point is read at y = 2, the left axis minimum set in setup, so the last one gives
        // the pixel height of the chart's bottom line. The handler calls this only with a
        // non-empty list, so mpPointD is set.
        chartBottomLineY = (float) mpPointD.y;
        return points;
    }

    private float[] getBarEveryPoint(BarChart barChart) {
        float[] points = new float[cholesterolList.size()];
        MPPointD mpPointD = null;
        for (int i = 0; i < cholesterolList.size(); i++) {
            // Bars are placed at x = i, so this is the center pixel of bar i.
            mpPointD = barChart.getPixelForValues(i, 2, YAxis.AxisDependency.LEFT);
            points[i] = (float) mpPointD.x;
        }
        chartBottomLineY = (float) mpPointD.y;
        return points;
    }

    /**
     * 更新图表
     *
     * @param chart
     */
    private void updateChartView(LineChart chart) {
        // Drops the previous values before the new entries are built.
        chart.clearValues();
        XAxis xAxis = chart.getXAxis();
        YAxis leftAxis = chart.getAxisLeft();
        if (dateType == 1) {//日
            // The day axis runs from -2.9 to 24 hours, which leaves space before midnight.
            xAxis.setAxisMinimum(-2.9f);
            xAxis.setAxisMaximum(24);
            xAxis.setLabelCount(9, false);
            xAxis.setValueFormatter(new DayXValues());
        }
        float tmpMax = 0;
        List<Entry> values = new ArrayList<>();
        float v;
        if (dateType == 1) {
            for (int i = 0; i < cholesterolList.size(); i++) {
                if (cholesterolList.get(i).getAverage() > tmpMax) {
                    tmpMax = cholesterolList.get(i).getAverage();
                }
                // The selection ends on the last entry with a non-zero average. A day with no
                // readings leaves recentPoint unchanged.
                if (cholesterolList.get(i).getAverage() != 0) {//只有这点有数据，才更新选中点的位置
                    recentPoint = i;
                }
                v = cholesterolList.get(i).getHour() + cholesterolList.get(i).getMinute() / 60.0f;
                values.add(new Entry(v, cholesterolList.get(i).getAverage()));
            }
        }
        leftAxis.setAxisMaximum(12);
        LineDataSet lineDataSet = new LineDataSet(values, "");
        lineDataSet.setColor(Color.parseColor("#FFE43000"));
        lineDataSet.setLineWidth(1f);
        lineDataSet.setDrawCircles(false);//设置不显示圆点
        //设置显示平滑的折线
           lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineDataSet.setDrawValues(false);
        //设置线下面填充的颜色
        lineDataSet.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.item_blood_sugar_chart_fill_color));
        lineDataSet.setFillAlpha(1);
        lineDataSet.setDrawFilled(true);
        LineData lineData = new LineData(lineDataSet);
        chart.setData(lineData);
        chart.notifyDataSetChanged();
    }

    /**
     * 初始化图表
     */
    private void setupChartView(LineChart chart) {
        Description description = chart.getDescription();
        description.setEnabled(false);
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
        Legend legend = chart.getLegend();
        legend.setEnabled(false);

        LineData data = new LineData();
        chart.setData(data);
        float chartTextButtom = getResources().getDimension(R.dimen.qb_px_81);//底部text占得高度
        // Keeps the current left, top and right offsets but reserves qb_px_81 at the bottom for
        // the x labels.
        chart.setViewPortOffsets(chart.getViewPortHandler().offsetLeft(), chart.getViewPortHandler().offsetTop(), chart.getViewPortHandler().offsetRight(), chartTextButtom);
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setAxisMinimum(2);
        // The range 2 to 12 with 6 forced labels gives evenly spaced labels 2, 4, 6, 8, 10 and 12.
        leftAxis.setAxisMaximum(12);//设置初始值
        leftAxis.enableGridDashedLine(2f, 2f, 0f);
        leftAxis.setGridLineWidth(1);
        leftAxis.setDrawGridLinesBehindData(false);
        leftAxis.setYOffset(-5);//label text位置上下移动
        leftAxis.setXOffset(-3);//label text位置左右移动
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
        leftAxis.setLabelCount(6, true);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);
        xAxis.setAxisLineWidth(1);
        xAxis.enableGridDashedLine(2f, 2f, 0f);
        xAxis.setGridLineWidth(1);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }


    private void setupBarChartView(BarChart chart) {
        Description description = chart.getDescription();
        description.setEnabled(false);
        chart.setNoDataText("");//无数据时的text
        chart.setTouchEnabled(true);
        chart.setDrawMarkers(true);

        // 是否可以拖动
        chart.setDragEnabled(false);
        // 是否可以缩放
        chart.setScaleEnabled(false);
        //是否可以双击缩放
        chart.setDoubleTapToZoomEnabled(false);
        // Y轴坐标是否缩放
        chart.setScaleYEnabled(false);
        //是否绘制网格背景
        chart.setDrawGridBackground(false);
        //是否在图表上添加边框(描边)
        chart.setDrawBorders(false);
        //是否同一时间两个轴上的点上进行触摸(false代表x轴和y轴同一时间只能操作一个)
        chart.setPinchZoom(false);
        //是否展示图例说明（末尾显示的提示文字解释）
        Legend legend = chart.getLegend();
        legend.setEnabled(false);

        BarData data = new BarData();
        chart.setData(data);
        float chartTextButtom = getResources().getDimension(R.dimen.qb_px_81);//底部text占得高度
        // Same bottom reservation as the line chart, so the x labels below the bars have room.
        chart.setViewPortOffsets(chart.getViewPortHandler().offsetLeft(), chart.getViewPortHandler().offsetTop(), chart.getViewPortHandler().offsetRight(), chartTextButtom);
        //设置Y轴相关属性
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setAxisMinimum(2);
        // The range 2 to 6 with 5 forced labels gives 2, 3, 4, 5 and 6. updateBarChartView can
        // later raise the top.
        leftAxis.setAxisMaximum(6);//设置初始值
        leftAxis.enableGridDashedLine(2f, 2f, 0f);//设置虚线
        leftAxis.setGridLineWidth(1);//GridLine的宽度
        leftAxis.setDrawGridLinesBehindData(false);
        leftAxis.setYOffset(-5);//label text位置上下移动
        leftAxis.setXOffset(-3);
        leftAxis.setDrawAxisLine(true);//是否绘制坐标轴的线，即含有坐标的那条线
        leftAxis.setDrawLabels(true);//是否显示Y轴的label标签
        leftAxis.setDrawGridLines(true);//是否绘制网格线（即Y轴上的一条条横线）
        leftAxis.setDrawZeroLine(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));//网格线颜色
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setTextColor(Color.parseColor("#FF808080"));//字体颜色
        leftAxis.setTextSize(11f);
        leftAxis.setEnabled(true);
        leftAxis.setLabelCount(5, true);
        YAxis rightAxis = chart.getAxisRight();
        // Only the left axis draws labels; the right one is turned off.
        rightAxis.setEnabled(false);
        // 设置X轴属性
        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);
        xAxis.setAxisLineWidth(1);
        xAxis.enableGridDashedLine(2f, 2f, 0f);
        xAxis.setGridLineWidth(1);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * 更新图表
     *
     * @param chart
     */
    private void updateBarChartView(BarChart chart) {
        chart.clearValues();
        XAxis xAxis = chart.getXAxis();
        YAxis leftAxis = chart.getAxisLeft();
        switch (dateType) {
            case 2: {//周
                // Week bars sit at x = 0 to 6, and the range -0.8 to 6.8 pads both ends by 0.8.
                xAxis.setAxisMinimum(-0.8f);
                xAxis.setAxisMaximum(6.8f);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new WeekXValues());
            }
            break;
            case 3: {//月
                xAxis.setAxisMinimum(-3.5f);
                // The month axis ends at the last index; for example, 30 entries give a maximum of
                // 29.
                xAxis.setAxisMaximum(cholesterolList.size() - 1);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new MonthXValues());
            }
            break;
            case 4: {//年
                // Year bars 0 to 11 are padded to -1.3 and 11.8, with one label per month.
                xAxis.setAxisMinimum(-1.3f);
                xAxis.setAxisMaximum(11.8f);
                xAxis.setLabelCount(12, false);
                xAxis.setValueFormatter(new YearXValues());
            }
            break;
            default:
                break;
        }

        List<BarEntry> barEntryList = new ArrayList<>();
        float max = 0;
        for (int i = 0; i < cholesterolList.size(); i++) {
            barEntryList.add(new BarEntry(i, cholesterolList.get(i).getAverage()));
            // Tracks the highest average. Averages 4.1 and 7.2 give a maximum of 7.2 and an axis
            // top of 8, while averages all under 6 keep the top at 6.
            max = Math.max(max, cholesterolList.get(i).getAverage());
        }
        // The top stays at 6 unless an average is higher; then it is that average rounded up.
        leftAxis.setAxisMaximum(Math.max(6f, (float) Math.ceil(max)));
        BarDataSet barDataSet = new BarDataSet(barEntryList, "");
        barDataSet.setColor(Color.parseColor("#FFFF3600"));
        barDataSet.setBarBorderColor(0);
        barDataSet.setValueTextSize(12f);
        barDataSet.setDrawValues(false);

        // A RoundBarChartRenderer is built and set on every update, replacing the chart's current
        // renderer.
        RoundBarChartRenderer renderer = new RoundBarChartRenderer(chart, chart.getAnimator(), chart.getViewPortHandler(), 25);
        chart.setRenderer(renderer);

        BarData barData = new BarData(barDataSet);
        // Each bar is 0.25 x units wide, a quarter of the 1-unit spacing between neighbors.
        barData.setBarWidth(0.25f);
        chart.setData(barData);
        chart.notifyDataSetChanged();
    }

    /**
     * 选择时间
     * 1 代表今天/当前，2 代表下一个，3 代表上一个
     *
     * @param type
     */
    private void selectOperationType(int type) {
        // Each date type has its own offset. Type 1 resets it to 0, type 2 adds one and type 3
        // subtracts one; in week mode, two left clicks from 0 give week = -2. Any other type
        // leaves the offsets as they are but still posts the reload.
        switch (dateType) {
            case 1: {
                if (type == 1) {
                    day = 0;
                } else if (type == 2) {
                    day += 1;
                } else if (type == 3) {
                    day -= 1;
                }
            }
            break;
            case 2: {
                if (type == 1) {
                    week = 0;
                } else if (type == 2) {
                    week += 1;
                } else if (type == 3) {
                    week -= 1;
                }
            }
            break;
            case 3: {
                if (type == 1) {
                    month = 0;
                } else if (type == 2) {
                    month += 1;
                } else if (type == 3) {
                    month -= 1;
                }
            }
            break;
            case 4: {
                if (type == 1) {
                    year = 0;
                } else if (type == 2) {
                    year += 1;
                } else if (type == 3) {
                    year -= 1;
                }
            }
            break;
            default:
                break;
        }

        // No loading happens here; event 7040 hands the work to onBackgroundEvent.
        EventBus.getDefault().post(new EventMessage(7040));
    }

    /**
     * 更新显示的文字
     */
    private void updateLabel(int recentPoint) {
        // recentPoint must be a valid index into the current list. The handler clamps it and the
        // slider reports indices of its current points.
        float max = cholesterolList.get(recentPoint).getMax();
        float min = cholesterolList.get(recentPoint).getMin();
        float average = cholesterolList.get(recentPoint).getAverage();
        switch (dateType) {
            case 1:
                tvSelectTime.setText(cholesterolList.get(recentPoint).getHourAndMinute());
                tvTime.setText(cholesterolList.get(0).getDay());
                break;
            case 2:
                tvSelectTime.setText(cholesterolList.get(recentPoint).getDay() + " " + cholesterolList.get(recentPoint).getWeek());
                // The week header joins the first and last entries' day strings with "-".
                tvTime.setText(cholesterolList.get(0).getDay() + "-" + cholesterolList.get(cholesterolList.size() - 1).getDay());
                break;
            case 3:
                tvSelectTime.setText(cholesterolList.get(recentPoint).getDay());
                // The month header uses the first seven characters of the selected day string.
                tvTime.setText(cholesterolList.get(recentPoint).getDay().substring(0, 7));
                break;
            case 4:
                tvSelectTime.setText(cholesterolList.get(recentPoint).getDay());
                tvTime.setText(cholesterolList.get(0).getDay() + "-" + cholesterolList.get(cholesterolList.size() - 1).getDay());
                break;
            default:
                break;
        }

        if (dateType == 1) {//如果是天，直接查询是否有数据，有数据就显示数据，没有数据显示--
            // In day mode a zero average shows "--" in the big value and hides the status badge.
            if (cholesterolList.get(recentPoint).getAverage() != 0) {
                tvData.setText(cholesterolList.get(recentPoint).getAverage() + "");
                tvStatus.setVisibility(View.VISIBLE);
            } else {
                tvData.setText("--");
                tvStatus.setVisibility(View.INVISIBLE);
            }
        }
        // A zero average counts as no reading. Day mode then shows 0 for the range and the
        // average; other modes show dashes and hide the status.
        if (average != 0) {//对胆固醇范围和平均值的显示
            // The range shows as min-max; for example, min 3.1 and max 4.6 give "3.1-4.6".
            tvLeftResult.setText(min + "-" + max);
            tvRightResult.setText("" + average);
            displayStatus(average);
            if (dateType != 1) {
                tvData.setText(average + "");
                tvStatus.setVisibility(View.VISIBLE);
            }
        } else {
            if (dateType == 1) {
                tvLeftResult.setText("0");
                tvRightResult.setText("0");
            } else {
                tvLeftResult.setText("--");
                tvRightResult.setText("--");
                tvData.setText("--");
                tvStatus.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 显示状态
     *
     * @param average 平均值
     */
    private void displayStatus(float average) {
        // Checked in order: up to 2.8 is low, above that up to 5.2 is normal, and above 5.2 is
        // high. So 2.8 is low, 5.2 is normal and 5.21 is high. A negative average matches no
        // branch and leaves the status as it was.
        if (average >= 0 && average <= 2.8) {//显示偏低
            tvStatus.setText(getString(R.string.blood_sugar_low));
            tvStatus.setBackgroundResource(R.mipmap.icon_blood_sugar_low);
            tvStatus.setTextColor(Color.parseColor("#FF1BBF02"));
        } else if (average >= 2.8 && average <= 5.2) {//显示正常
            tvStatus.setText(getString(R.string.blood_sugar_normal));
            tvStatus.setBackgroundResource(R.mipmap.icon_blood_sugar_normal);
            tvStatus.setTextColor(Color.parseColor("#FF00A8FF"));
        } else if (average > 5.2) {//显示偏高
            tvStatus.setText(getString(R.string.blood_sugar_high));
            tvStatus.setBackgroundResource(R.mipmap.icon_blood_sugar_high);
            tvStatus.setTextColor(Color.parseColor("#FFEA5800"));
        }
    }


    /**
     * 每年x轴数据
     */
    class YearXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int i = (int) value;
            // Negative axis values, such as the -1.3 start of the year axis, get an empty label
            // instead of an index.
            if (i < 0) {
                return "";
            }
            return XValues[(int) value];
        }
    }

    /**
     * 每周x轴数据
     */
    class WeekXValues extends ValueFormatter {
        public String[] XValues = {"周一", "周二", "周三", "周四", "周五", "周六", "周天"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int i = (int) value;
            // Values above 6 get no label. The others read weeks from initPoint, so the labels
            // follow the current week's weekday text rather than XValues.
            if (i > 6) {
                return "";
            }
            return weeks.get(i);
        }
    }

    /**
     * 每月x轴数据
     */
    class MonthXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // The value is truncated to an index; for example, 0 gives "1" and 4.9 gives "5".
            return XValues[(int) value];
        }
    }

    /**
     * 每天x轴数据
     */
    class DayXValues extends ValueFormatter {
        public String[] XValues = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // The hour value is truncated to an index; for example, 13.5 gives "13:00".
            return XValues[(int) value];
        }
    }

}
