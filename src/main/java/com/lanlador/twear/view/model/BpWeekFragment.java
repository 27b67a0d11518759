/*
 * Shows blood-pressure averages for one period in a line chart, with a slider to pick a point and
 * text fields for the picked point's values. Loading and drawing happen in steps over the event
 * bus. Message 7040 reloads bpList on a background thread for the current dateType and offset.
 * Message 7044 queues a redraw on the main-thread handler 100 ms later. Messages 8600 and 8740
 * reload the week from the main thread. The handler redraws the chart, measures point pixels for
 * the slider, and fills the labels; the slider's listener then keeps the labels in step with the
 * picked index.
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

public class BpWeekFragment extends BaseEventFragment{
    private static final String TAG = "MainActivity";
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.ll_first_bp)
    LinearLayout llSelectChart;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.tv_right_result)
    TextView tvRightResult;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;

    @BindView(R.id.slider_view)
    SliderView sliderView;
    /**
     * Pixel y of value 60 (the left axis minimum), set by getEveryPoint and passed to the slider
     * as its baseline.
     */
    private float chartBottomLineY;
    /**
     * 1 = day, 2 = week, 3 = month, 4 = year; selects the loader, axis setup, formatter and label
     * text in each switch. Nothing in this class changes it, so the week branches are the ones
     * that run.
     */
    private int dateType = 2;//当前选择的时间类型
    /**
     * Offsets from the current period; selectOperationType sets them to 0 or steps them by one.
     * Only the field matching dateType changes.
     */
    private int week,month,year,day;//对应的时间

    private List<BpStatisticsBean> bpList=new ArrayList<>();
    private int selectColor= Color.parseColor("#FFFFD200");
    private int unSelectColor= Color.parseColor("#FF000000");
    /**
     * Index into bpList of the last entry whose average high pressure is non-zero. The handler
     * uses it as the slider's starting point.
     */
    private int recentPoint=0;
    /**
     * High-pressure colour, for the 130 limit line and the upper background band; LpColor is used
     * for the 90 line and the lower band.
     */
    private int HpColor=Color.parseColor("#FFD200");
    private int LpColor=Color.parseColor("#00CDDF");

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
        // The layout is fragment_bp_day, and ButterKnife binds the @BindView fields against it.
        // Views must not be used before this bind.
        root= inflater.inflate(R.layout.fragment_bp_day,container,false);
        ButterKnife.bind(this,root);
        return root;
    }

    public LinearLayout getChartLayout() {
        return llSelectChart;
    }

    @Override
    protected void initVariables() {
        // Chart setup must come first, because the handler later relies on the left axis range (60
        // to 130) that it fixes.
        setupChartView(lineChart);
        // Operation 1 resets the offset for the active dateType to 0 and posts 7040, which starts
        // the first background load.
        selectOperationType(1);//初始化当前日期
        // Shows a placeholder date right away; updateLabel replaces it once data arrives. The call
        // TimeUtil.getDay(day) uses day, which stays 0 in week mode.
        tvTime.setText(TimeUtil.getDay(day).replace("-","."));

    }
    @Override
    protected void initListener() {

        // Dragging the slider reports a point index, and the labels are refilled from bpList at
        // that index.
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int index) {
                updateLabel(index);
            }
        });
        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent from taking the gesture for its own scrolling while the slider
                // is touched. Returning false lets the slider handle the event itself.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    /**
     * Runs on the main looper, so chart and view updates from 7044 are safe here even when the
     * load ran on a background thread.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // An empty list keeps re-posting itself every 100 ms until a load fills bpList. This
            // guard also keeps getEveryPoint and updateLabel from indexing an empty list.
            if (bpList.size()==0){
                updateHandler.sendEmptyMessageDelayed(0,100);
                return;
            }
            // Reset before updateChartView, which sets it again to the last non-zero reading.
            // Example: readings only at indices 1 and 4 give 4, so the slider opens on index 4.
            recentPoint=0;
            updateChartView(lineChart);
            // Must follow updateChartView, because pixel positions depend on the axis range and
            // data just set.
            float[] everyPoint = getEveryPoint(lineChart);
            sliderView.setRange(everyPoint, chartBottomLineY,recentPoint);
            updateLabel(recentPoint);

        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending or self-repeating redraw, so the handler stops touching views after
        // they are gone.
        updateHandler.removeMessages(0);
    }
    /**
     * 在主线程中处理的消息（通知界面更新）
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        // Codes: 7044 schedules a redraw, 8600 recomputes the week from the host activity's date
        // and reloads, and 8740 reloads the current week. The two reloads call the database on the
        // main thread and then post 7044.
        if (event.getWhat()==7044) {
            updateHandler.sendEmptyMessageDelayed(0,100);
        } else if (event.getWhat() == 8600 ) {
            // The host must be a BpActivity. If the fragment is detached, the event is ignored.
            BpActivity bpActivity= (BpActivity) getActivity();
            if (bpActivity==null||!isAdded())return;
            // Waits for a running background load, so its older week cannot land last.
            synchronized (this) {
                week=TimeUtil.getWeekDifference(bpActivity.getCurrentDate());
            }
            // Loading outside the lock is fine because the new week value is already set; any
            // background load that starts later will read that same value.
            bpList= IbandDB.getInstance().getBloodPressureByWeek(week,mContext);
            EventBus.getDefault().post(new EventMessage(7044));
        }else if (event.getWhat() == 8740) {
            // Reloads with whatever week offset is current, without changing it.
            bpList= IbandDB.getInstance().getBloodPressureByWeek(week,mContext);
            EventBus.getDefault().post(new EventMessage(7044));
        }
    }

    /**
     * 在ASYNC线程中处理的消息（不管当前是哪个线程，都开启一个新的线程,执行完后通知主线程刷新界面）
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage event) {
        // Runs on an EventBus worker thread and is synchronized on this, so two loads never
        // overlap and the 8600 week update waits for a running load. The chosen loader depends on
        // dateType; only the day loader takes no context. A dateType outside 1 to 4 leaves bpList
        // unchanged but still posts 7044.
        if (event.getWhat()==7040) {
            switch (dateType){
                case 1:
                    bpList= IbandDB.getInstance().getBloodPressureByDay(day);
                    break;
                case 2:
                    bpList= IbandDB.getInstance().getBloodPressureByWeek(week,mContext);
                    break;
                case 3:
                    bpList= IbandDB.getInstance().getBloodPressureByMonth(month,mContext);
                    break;
                case 4:
                    bpList= IbandDB.getInstance().getBloodPressureByYear(year,mContext);
                    break;
            }
            EventBus.getDefault().post(new EventMessage(7044));
        }
    }

    /**
     * 时间选择逻辑
     * @param view
     */
    @OnClick({R.id.rl_left, R.id.rl_right})
    public void onViewClicked(View view) {
        // The left button steps the offset down (operation 3) and the right button steps it up
        // (operation 2). Both go through selectOperationType, which triggers a reload.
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
     * 计算每个数据点在图表中的横向像素坐标
     * @param mChart
     * @return
     */

    private float[] getEveryPoint(LineChart mChart) {
        // Needs a non-empty bpList, which the handler guarantees. In day mode x is the fractional
        // hour: 14:30 gives 14.5. Otherwise x is the list index, so week entries sit at 0 to 6.
        // All points use y = 60, so the last computed y is the pixel row of the chart's bottom
        // line.
        float[] points=new float[bpList.size()];
        MPPointD pixelForValuesLeft=null;
        // initialization sliders
        switch (dateType){
            case 1:
                for (int i = 0; i < bpList.size(); i++) {
                    float x = (float) bpList.get(i).getHour()+bpList.get(i).getMinute()/60f;
                    pixelForValuesLeft= mChart.getPixelForValues(x, 60, YAxis.AxisDependency.LEFT);
                    points[i]= (float) pixelForValuesLeft.x;
                }
                break;
            default:
                for (int i = 0; i < bpList.size(); i++) {
                    pixelForValuesLeft= mChart.getPixelForValues(i, 60, YAxis.AxisDependency.LEFT);
                    points[i]= (float) pixelForValuesLeft.x;
                }
                break;
        }

        chartBottomLineY= (float) pixelForValuesLeft.y;
        return points;
    }

    /**
     * 非线程安全
     * 更新坐标值
     */
    private void updateChartView(LineChart lineChart) {
        // Clears the old values first, so the two data sets built below fully replace them.
        lineChart.clearValues();
        XAxis xAxis = lineChart.getXAxis();
        YAxis mAxisLeft=lineChart.getAxisLeft();

        switch (dateType){
            case 1:
                xAxis.setAxisMinimum(-2.9f);
                xAxis.setAxisMaximum(24f);
                xAxis.setLabelCount(9,false);
                xAxis.setValueFormatter(new DayXValues());
                break;
            case 2:
                // Week axis runs from -0.8 to 6.8, leaving 0.8 units of margin around the seven
                // indices 0 to 6.
                xAxis.setAxisMinimum(-0.8f);
                xAxis.setAxisMaximum(6.8f);
                xAxis.setLabelCount(7,false);
                xAxis.setValueFormatter(new WeekXValues());
                break;
            case 3:
                xAxis.setAxisMinimum(-3.5f);
                xAxis.setAxisMaximum(bpList.size()-1f);
                xAxis.setLabelCount(7,false);
                xAxis.setValueFormatter(new MonthXValues());
                break;
            case 4:
                xAxis.setAxisMinimum(-1.3f);
                xAxis.setAxisMaximum(11.8f);
                xAxis.setLabelCount(12,false);
                xAxis.setValueFormatter(new YearXValues());
                break;
        }

        List<Entry> values= new ArrayList<>();
        List<Entry> values1= new ArrayList<>();

        // Day mode plots only readings with non-zero high pressure, at their fractional hour. All
        // other modes plot every entry, zeros included, at its list index.
        if (dateType==1){
            int j=0;
            int length=0;
            for (int i = 0; i < bpList.size(); i++) {
                float x = (float) bpList.get(i).getHour()+bpList.get(i).getMinute()/60f;
                if (bpList.get(i).getAverageHp()!=0){
                    ++length;
                    recentPoint=i;
                    j=i;
                    values.add(new BarEntry(x, bpList.get(i).getAverageHp()));
                    values1.add(new BarEntry(x, bpList.get(i).getAverageLp()));
                }
            }
            // Day mode draws lines without circles, and a single entry would make no segment. A
            // copy 0.2 hours to the right gives it a short visible stroke.
            if (length==1){
                float x = (float) bpList.get(j).getHour()+bpList.get(j).getMinute()/60f;
                values.add(new BarEntry(x+0.2f, bpList.get(j).getAverageHp()));
                values1.add(new BarEntry(x+0.2f, bpList.get(j).getAverageLp()));
            }
        }else {
            for (int i = 0; i < bpList.size(); i++) {
                if (bpList.get(i).getAverageHp()!=0){
                    recentPoint=i;
                }
                values.add(new BarEntry(i, bpList.get(i).getAverageHp()));
                values1.add(new BarEntry(i, bpList.get(i).getAverageLp()));
            }
        }

        LineDataSet set1;
        LineDataSet set2;
        set1 = new LineDataSet(values,"");
        // Line colour is transparent, so week, month and year show only the circles; day mode
        // turns the line colour back on below.
        set1.setColor(Color.TRANSPARENT);
        set1.setLineWidth(1f);
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setDrawCircles(true);
        set1.setCircleColor(Color.parseColor("#FFFFD200"));
        set1.setDrawCircleHole(false);
        set1.setDrawValues(false);

        addChartLimitLine(mAxisLeft,60,"",LimitLine.LimitLabelPosition.LEFT_BOTTOM,Color.parseColor("#00000000"));//低压
        addChartLimitLine(mAxisLeft,90,"",LimitLine.LimitLabelPosition.LEFT_BOTTOM,LpColor);//低压
        addChartLimitLine(mAxisLeft,130,"",LimitLine.LimitLabelPosition.LEFT_TOP,HpColor);//高压
        mAxisLeft.setDrawLabels(true);
        mAxisLeft.setDrawTopYLabelEntry(true);
        // Overrides the INSIDE_CHART position set in setupChartView.
        mAxisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        setBg(lineChart);

        set2 = new LineDataSet(values1,"");
        set2.setColor(Color.TRANSPARENT);
        set2.setLineWidth(1f);
        set2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set2.setDrawCircles(true);
        set2.setCircleColor(Color.parseColor("#FF00CDDF"));
        set2.setDrawCircleHole(false);
        set2.setDrawValues(false);

        // Circle radius by mode: day 0 with circles off, month 3, year 4, week 5.
        float f = 0f;
        switch (dateType){
            case 1:
                f = 0;
                set1.setDrawCircles(false);
                set2.setDrawCircles(false);
                set1.setColor(Color.parseColor("#FFFFD200"));
                set2.setColor(Color.parseColor("#FF00CDDF"));
                break;
            case 3:
                f = 3f;
                break;
            case 4:
                f = 4f;
                break;
            case 2:
                f = 5f;
                break;
        }

        set1.setCircleRadius(f);
        set2.setCircleRadius(f);

        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the datasets
        dataSets.add(set2); // add the datasets

        // create a data object with the datasets
        LineData data = new LineData(dataSets);
        // set data
        lineChart.setData(data);
        // Makes the chart recompute its bounds from the new data before getEveryPoint asks for
        // pixel positions.
        lineChart.notifyDataSetChanged();
    }



    /**
     * The axis value is truncated to an hour index from 0 to 24. Example: 8.7 becomes 8 and gives
     * "08:00".
     */
    class DayXValues extends ValueFormatter {
        public String[] XValues = new String[]{"00:00","01:00","02:00","03:00","04:00","05:00","06:00","07:00","08:00",
                "09:00","10:00","11:00","12:00","13:00","14:00","15:00","16:00","17:00","18:00","19:00",
                "20:00","21:00","22:00","23:00","24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int xValue = (int) value;
            return XValues[xValue];
        }
    }
    /**
     * Uses the week name of the entry at the truncated index. Casting truncates toward zero, so
     * -0.5 maps to 0. Indices above 6 give an empty label; any other index needs a matching entry
     * in bpList.
     */
    class WeekXValues extends ValueFormatter {
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int xValue = (int) value;
            if (xValue>6){
                return "";
            }
            return bpList.get(xValue).getWeek();
        }
    }

    /**
     * Index 0 is day "1", up to index 30 for "31".
     */
    class MonthXValues extends ValueFormatter {

        public String[] XValues = new String[]{"1","2","3","4","5","6","7","8","9","10",
                "11","12","13","14","15","16","17","18","19","20",
                "21","22","23","24","25","26","27","28","29","30","31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int xValue = (int) value;
            return XValues[xValue];
        }
    }

    /**
     * Negative values, from the -1.3 axis minimum, get no label. Indices 0 to 11 map to months "1"
     * to "12".
     */
    class YearXValues extends ValueFormatter {
        public String[] XValues = new String[]{"1","2","3","4","5","6","7","8","9","10", "11","12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int xValue = (int) value;
            if (xValue<0){
                return "";
            }
            return XValues[xValue];
        }
    }

    /**
     * 底部折线图
     * @param mChart
     */
    private void setupChartView(LineChart mChart) {
        //设置描述
        mChart.getDescription().setEnabled(false);
        // Scaling and dragging are disabled, so the pixel positions from getEveryPoint stay valid
        // for the slider. An empty LineData is set here so the chart has a data object before the
        // first load.
        mChart.setNoDataText("");
        // enable touch gestures
        mChart.setTouchEnabled(true);
        mChart.setDrawMarkers(true);
        mChart.setDrawBorders(true);
        // disable scaling and dragging
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setScaleYEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBorders(false);
        mChart.setPinchZoom(false);
        mChart.getLegend().setEnabled(false);
        mChart.setData(new LineData());
        // Keeps the current left, top and right offsets and sets only the bottom offset to the
        // qb_px_81 dimension.
        mChart.setViewPortOffsets(mChart.getViewPortHandler().offsetLeft(), mChart.getViewPortHandler().offsetTop(),
                mChart.getViewPortHandler().offsetRight(),getResources().getDimension(R.dimen.qb_px_81));
        YAxis mAxisLeft = mChart.getAxisLeft();

        // The left axis is fixed from 60 to 130. With eight labels forced below, they fall every
        // 10 units: 60, 70, up to 130.
        mAxisLeft.setAxisMinimum(60);
        mAxisLeft.setAxisMaximum(130);
        mAxisLeft.enableGridDashedLine(10f, 10f, 0f);
        mAxisLeft.setGridLineWidth(1f);
        mAxisLeft.setDrawGridLinesBehindData(false);

        mAxisLeft.setYOffset(-5f);
        mAxisLeft.setXOffset(-3f);
        mAxisLeft.setDrawAxisLine(true);
        mAxisLeft.setDrawLabels(true);
        mAxisLeft.setDrawGridLines(true);//虚线内部的线
        mAxisLeft.setDrawZeroLine(false);
        mAxisLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        mAxisLeft.setGridColor(Color.parseColor("#FFCCCCCC"));
        mAxisLeft.setAxisLineColor(Color.TRANSPARENT);
        mAxisLeft.setTextColor(Color.parseColor("#FF808080"));
        mAxisLeft.setTextSize(11f);
        mAxisLeft.setEnabled(true);
        mAxisLeft.setLabelCount(8,true);

        //设置右轴坐标不显示
        YAxis mAxisRight = mChart.getAxisRight();
        mAxisRight.setEnabled(false);
        //设置X坐标
        XAxis xAxis = mChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);
        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(2f, 2f, 0f);
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);//虚线的线
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * 添加的坐标线
     * @param mAxisLeft
     * @param value
     * @param label
     * @param mAxisLeftLabelPosition
     * @param green
     */
    private void addChartLimitLine(YAxis mAxisLeft,float value, String label, LimitLine.LimitLabelPosition mAxisLeftLabelPosition,int green) {
        // The last parameter is the line colour, whatever its name says.
        LimitLine ll1 = new LimitLine(value,label);
        ll1.setLineColor(green);
        ll1.enableDashedLine(0f, 0f, 0f);
        ll1.setLabelPosition(mAxisLeftLabelPosition);
        mAxisLeft.addLimitLine(ll1);
    }

    /**
     * Replaces the chart background with two translucent bands. The lower band, in the
     * low-pressure colour, runs from the 60 line to the 90 line. The upper band, in the
     * high-pressure colour, runs from 90 to 130. Pixel positions are recomputed on every draw, so
     * the bands follow the current axes.
     */
    private void setBg(LineChart mChart) {
        mChart.setBackground(new Drawable() {
            @Override
            public void draw(final Canvas canvas) {
                // Each band starts 20 pixels right of the x-minimum pixel.
                int w=20;
                Paint paint,linePaint;
                //颜色不透明度设置

                paint= new Paint();
                linePaint= new Paint();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(LpColor);
                // An alpha of 50 out of 255 keeps the bands faint behind the data.
                paint.setAlpha(50);

                float xChartMin=mChart.getXChartMin();
                float xChartMax=mChart.getXChartMax();

                // Horizontal extent spans the pixel x of the x-axis minimum and maximum; the y
                // value 0 passed here does not affect x.
                double minpx = mChart.getTransformer(mChart.getAxis(YAxis.AxisDependency.LEFT).getAxisDependency()).getPixelForValues(xChartMin, 0).x;
                double maxpx = mChart.getTransformer(mChart.getAxis(YAxis.AxisDependency.RIGHT).getAxisDependency()).getPixelForValues(xChartMax, 0).x;

                LimitLine limitLine= mChart.getAxisLeft().getLimitLines().get(0);
                LimitLine limitLine1=mChart.getAxisLeft().getLimitLines().get(1);
                LimitLine limitLine2=mChart.getAxisLeft().getLimitLines().get(2);

                //获取落在坐标系中的坐标值
                double limitLinePixelLeft= mChart.getTransformer(mChart.getAxis(YAxis.AxisDependency.LEFT).getAxisDependency()).getPixelForValues(xChartMin,limitLine.getLimit()).y;
                double limitLinePixelLeft1 = mChart.getTransformer(mChart.getAxis(YAxis.AxisDependency.LEFT).getAxisDependency()).getPixelForValues(xChartMin,limitLine1.getLimit()).y;
                double limitLinePixelLeft2 = mChart.getTransformer(mChart.getAxis(YAxis.AxisDependency.LEFT).getAxisDependency()).getPixelForValues(xChartMin,limitLine2.getLimit()).y;

                // The double pixel values go through String.valueOf and Float.parseFloat, which is
                // simply a conversion to float.
                canvas.drawRect(Float.parseFloat(String.valueOf(minpx+w)),Float.parseFloat(String.valueOf(limitLinePixelLeft)),Float.parseFloat(String.valueOf(maxpx)),Float.parseFloat(String.valueOf(limitLinePixelLeft1)), paint);

                linePaint.setStyle(Paint.Style.FILL);
                linePaint.setColor(HpColor);
                linePaint.setAlpha(50);

                canvas.drawRect(Float.parseFloat(String.valueOf(minpx+w)),Float.parseFloat(String.valueOf(limitLinePixelLeft1)),Float.parseFloat(String.valueOf(maxpx)),Float.parseFloat(String.valueOf(limitLinePixelLeft2)), linePaint);
            }

            @Override
            public void setAlpha(int alpha) {}

            @Override
            public void setColorFilter(ColorFilter colorFilter) {}

            @Override
            public int getOpacity() {
                return PixelFormat.OPAQUE;
            }
        });
    }

    /**
     * 时间选择逻辑
     * @param operationType
     */
    private void selectOperationType( int operationType){
        // Operation 1 resets the offset for the current dateType to 0, 2 adds one and 3 subtracts
        // one. Every call posts 7040, so each change triggers a background reload.
        switch (dateType){
            case 1:
                if (operationType==1){
                    day=0;
                }else if (operationType==2){
                    day++;
                }else if (operationType==3){
                    day--;//左切换按钮
                }
                break;
            case 2:
                if (operationType==1){
                    week=0;
                }else if (operationType==2){
                    week++;
                }else if (operationType==3){
                    week--;//左切换按钮
                }
                break;
            case 3:
                if (operationType==1){
                    month=0;
                }else if (operationType==2){
                    month++;
                }else if (operationType==3){
                    month--;//左切换按钮
                }
                break;
            case 4:
                if (operationType==1){
                    year=0;
                }else if (operationType==2){
                    year++;
                }else if (operationType==3){
                    year--;//左切换按钮
                }
                break;
        }
        EventBus.getDefault().post(new EventMessage(7040));
    }

    /**
     * nearestIndex must be a valid bpList index. In week mode the top text shows the picked
     * entry's day, weekday name and a hint. The period text spans the first to the last entry's
     * day. A zero high pressure shows "--" in all three value fields instead of numbers.
     */
    private void updateLabel(int nearestIndex) {
        int Hp=bpList.get(nearestIndex).getAverageHp();
        int Lp=bpList.get(nearestIndex).getAverageLp();

        switch (dateType){
            case 1:
                tvSelectTime.setText(bpList.get(nearestIndex).getHourAndMinute());
                tvTime.setText(bpList.get(0).getDay());
                break;
            case 2:
                tvSelectTime.setText(bpList.get(nearestIndex).getDay()+" "+bpList.get(nearestIndex).getWeek()+" "+getString(R.string.hint_bp_average_hp_lp));
                tvTime.setText(bpList.get(0).getDay()+"-"+bpList.get(bpList.size()-1).getDay());
                break;
            case 3:
                tvSelectTime.setText(bpList.get(nearestIndex).getDay()+" "+getString(R.string.hint_bp_average_hp_lp));
                // Month mode shows the first seven characters of the picked entry's day as the
                // period.
                tvTime.setText(bpList.get(nearestIndex).getDay().substring(0,7));
                break;
            case 4:
                tvSelectTime.setText(bpList.get(nearestIndex).getDay()+" "+getString(R.string.hint_bp_average_hp_lp));
                tvTime.setText(bpList.get(0).getDay()+"-"+bpList.get(bpList.size()-1).getDay());
                break;
        }

        if (Hp!=0){
            tvLeftResult.setText(Hp+"");
            tvRightResult.setText(Lp+"");
            tvData.setText(Hp+"/"+Lp);
        }else{
            tvLeftResult.setText("--");
            tvRightResult.setText("--");
            tvData.setText("--");
        }
    }
}
