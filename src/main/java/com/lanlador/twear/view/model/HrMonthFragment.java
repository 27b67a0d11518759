/*
 * Shows heart-rate statistics for one period on an MPAndroidChart line chart, with a slider that
 * picks a point and fills the labels below it. A period change in selectOperationType posts event
 * 7041, and onBackgroundEvent then loads that period's data from IbandDB into loadedList on an
 * EventBus background thread and posts 7045. On the main thread, 7045 schedules message 0 on
 * updateHandler 100 ms later. The handler swaps loadedList into boList, redraws the chart, turns
 * each point into a pixel x for the slider and updates the labels. Events 8580 and 8730 reload the
 * month on the main thread and then follow the same 7045 path.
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

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.MPPointD;
import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.BoStatisticsBean;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.ui.SliderView;
import com.lanlador.twear.view.base.BaseEventFragment;
import com.lanlador.twear.view.main.HrActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HrMonthFragment extends BaseEventFragment{
    //日志标签
    private static final String TAG = "MainActivity";
    private int selectColor= Color.parseColor("#FFFF3600");//选中的文字颜色
    private int unSelectColor= Color.parseColor("#FF000000");//未选中的文字颜色
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.slider_view)
    SliderView sliderView;
    @BindView(R.id.step_compare_title)
    TextView stepCompareTitle;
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
    @BindView(R.id.tv_left_result2)
    TextView tvLeftResult2;
    @BindView(R.id.tv_right_result2)
    TextView tvRightResult2;
    @BindView(R.id.ll_first_hr)
    LinearLayout llSelectChart;

    //表的底部线Y轴的值。
    private float chartBottomLineY;
    /**
     * Period offsets passed to IbandDB; selectOperationType resets or steps the one for the
     * current dateType, and month is also set from TimeUtil.getMonthDifference on event 8580.
     */
    private int month;
    private int day;
    private int year;
    private int week;
    //1日 2周 3月 4年
    private int dateType = 3;
    /**
     * Data currently drawn; only updateHandler replaces it, on the main thread, and the chart, the
     * slider labels and the week formatter all read it.
     */
    private List<BoStatisticsBean> boList = new ArrayList<>();
    /**
     * Written by the background loader and by the main-thread event handler, and read by
     * updateHandler on the main thread; volatile makes each new list visible across those threads.
     */
    private volatile List<BoStatisticsBean> loadedList;
    /**
     * Index of the last point whose average is non-zero, found in updateChartView; the slider
     * starts there and its labels are shown first.
     */
    private int recentPoint = 0 ; //最近的点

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
        Log.i("hrtest","month onDestroyView updateHandler.hasMessages(0)+"+updateHandler.hasMessages(0));
        // Drops any pending redraw, including the 100 ms retry the handler keeps posting while
        // boList is empty, so it cannot touch views after they are destroyed.
        updateHandler.removeMessages(0);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with the same view ids the day view uses; the @BindView fields stay null until
        // ButterKnife.bind fills them from this root.
        root =  inflater.inflate(R.layout.fragment_hr_day, container, false);
        ButterKnife.bind(this, root);
        return root;
    }
    /**
     * Exposes the bound chart container, id ll_first_hr, to callers.
     */
    public LinearLayout getChartLayout(){
        return llSelectChart;
    }
    @Override
    protected void initVariables() {
        // The chart is styled once before the first load is requested, so each redraw only
        // replaces the data and the x-axis settings.
        setupChartView(lineChart);
        // Resets month to 0 and posts 7041, which starts the background load.
        selectOperationType(1);
        // day is still 0 here, so the header shows TimeUtil.getDay(0) with dashes turned into dots
        // until updateLabel rewrites it after the first redraw.
        tvTime.setText(TimeUtil.getDay(day).replace("-","."));
    }


    @Override
    protected void initListener()  {
        //监听滑动的条，返回当前点的下标，刷新UI数据
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int index) {
                updateLabel(index);
            }
        });
        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Stops parent views from intercepting the drag so the gesture stays with the
                // slider; returning false still lets the slider handle the event itself.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        // 7045 asks for a redraw; the 100 ms delay sends it through updateHandler on the main
        // thread, where boList is replaced.
        if(event.getWhat()==7045){
            updateHandler.sendEmptyMessageDelayed(0,100);
        }else  if(event.getWhat()==8580){
            HrActivity activity = (HrActivity) getActivity();
            if (activity == null || !isAdded())
                return;
            // Waits for a running background load, so its older month cannot land last.
            synchronized (this) {
                month = TimeUtil.getMonthDifference(activity.getCurrentDate());
            }
            // Loaded here on the main thread, outside the lock, using the month just read from the
            // activity's current date.
            loadedList = IbandDB.getInstance().getHeartRateByMonth(month,mContext);

            EventBus.getDefault().post(new EventMessage(7045));
        }else if(event.getWhat()==8730){
            //当后台更新完最新数据以后，在前台刷新数据。
            loadedList = IbandDB.getInstance().getHeartRateByMonth(month,mContext);
            EventBus.getDefault().post(new EventMessage(7045));
        }
    }

    /*********
     * 后台线程刷新界面
     *******/
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage event){
        /*************更新当前线程的数据**************/
        if(event.getWhat()==7041){
            // Runs off the main thread and only loads loadedList. The handler takes it over as
            // boList when the 7045 posted afterwards redraws.
            switch (dateType){
                // dateType stays 3 in this class, so only case 3 runs; a dateType outside 1 to 4
                // would leave loadedList unchanged but still post the redraw.
                case 1:
                    loadedList = IbandDB.getInstance().getHeartRateByDay(day);
                    break;
                case 2:
                    loadedList = IbandDB.getInstance().getHeartRateByWeek(week,mContext);
                    break;
                case 3:
                    loadedList = IbandDB.getInstance().getHeartRateByMonth(month,mContext);
                    break;
                case 4:
                    loadedList = IbandDB.getInstance().getHeartRateByYear(year,mContext);
                    break;
            }
            EventBus.getDefault().post(new EventMessage(7045));

        }
    }
    @OnClick({R.id.rl_left, R.id.rl_right})
    public void onViewClicked(View view) {
        // The left layout steps one period back (type 3) and the right one steps forward (type 2);
        // for example, two left taps from month 0 load month -2.
        switch (view.getId()) {
            case R.id.rl_left:
                selectOperationType(3);
                break;
            case R.id.rl_right:
                selectOperationType(2);
                break;
        }
    }

    /**********
     * 获取每一个点
     *****************/
    private float[] getEveryPoint(LineChart chart){
        // Maps each point's x value to its pixel x on the chart for the slider. Needs a non-empty
        // boList, which the handler ensures, and the axis range set by updateChartView, which runs
        // just before this.
        float[] points = new float[boList.size()];
        MPPointD mpPointD = null;

        if(dateType==1){
            for (int i = 0 ; i < boList.size(); i++){
                // Day points sit at the hour plus a fraction of an hour, the same x used for their
                // chart entries; for example, 13:30 gives 13.5.
                float item = boList.get(i).getHour()+boList.get(i).getMinute()/60f;
                // y is fixed at 60, the left axis minimum, so the returned pixel y is the chart's
                // bottom line.
                mpPointD = chart.getPixelForValues(item,60f, YAxis.AxisDependency.LEFT);
                points[i] = (float) mpPointD.x;
            }
        }else {
            for (int i = 0 ; i < boList.size(); i++){
                // Other periods place point i at x = i, matching the entries built in
                // updateChartView.
                mpPointD = chart.getPixelForValues(i,60f, YAxis.AxisDependency.LEFT);
                points[i] = (float) mpPointD.x;
            }
        }
        // Every point is converted at y 60, so the last point's pixel y gives the bottom line that
        // the slider is drawn against.
        chartBottomLineY = (float) mpPointD.y;
        return points;
    }
    /**********
     * 更新图表的UI显示
     *****************/
    private void updateChartView(LineChart chart){
        // Only the data and the x-axis depend on dateType; the y-axis and the styling come from
        // setupChartView.
        chart.clearValues();
        XAxis xAxis = chart.getXAxis();
        YAxis leftAxis = chart.getAxisLeft();

        switch (dateType){
            case 1:
                xAxis.setAxisMinimum(-2.9f);
                xAxis.setAxisMaximum(24);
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
                // The range starts left of the first point, leaving room in front of it, and ends
                // on the last index; for example, 30 points give an x range of -3.5 to 29.
                xAxis.setAxisMinimum(-3.5f);
                xAxis.setAxisMaximum(boList.size()-1);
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

        List<Entry> dataVals = new ArrayList<>();
        // recentPoint ends as the last index with a non-zero average; for example, averages 0, 72,
        // 0 give 1. If all of them are zero, it keeps the 0 that the handler set.
        if( dateType==1){
            for (int i = 0 ; i <  boList.size(); i++) {
               if(boList.get(i).getAverage()!=0){
                    recentPoint = i;
               }
               float item = boList.get(i).getHour()+boList.get(i).getMinute()/60f;
               dataVals.add(new Entry(item,(float)boList.get(i).getAverage()));
            }
        }else {
            for (int i = 0 ; i <  boList.size(); i++) {
                if(boList.get(i).getAverage()!=0){
                    recentPoint = i;
                }
                dataVals.add(new Entry(i,(float)boList.get(i).getAverage()));
            }
        }
        LineDataSet set1 = new LineDataSet(dataVals, "");
        set1.setColor(Color.parseColor("#FFD90009"));
        set1.setLineWidth(1f);
        set1.setDrawCircles(false);
        // Drawn as a smoothed line without circles or value text, and filled beneath with the
        // gradient drawable.
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setDrawValues(false);
        set1.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.gradient_report_hr));
        set1.setFillAlpha(1);
        set1.setDrawFilled(true);
        // setData replaces the previous data set, and notifyDataSetChanged has the chart recompute
        // its ranges from the new data.
        chart.setData(new LineData(set1));
        chart.notifyDataSetChanged();
    }
    /**********
     * 配置图表的UI显示
     *****************/
    private void setupChartView(LineChart chart) {
        //表间隔多久没有数据是否显示文字
        chart.getDescription().setEnabled(false);
        chart.setNoDataText("");
        //已设定“拖动手势”
        chart.setTouchEnabled(true);
        chart.setDrawMarkers(true);
        chart.setDrawBorders(true);
        //已设定“拖动手势”
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleYEnabled(false);
        //设置不显示网格线
        chart.setDrawGridBackground(false);
        //设置不显示外框
        chart.setDrawBorders(false);
        chart.setPinchZoom(false);
        chart.getLegend().setEnabled(false);
        //设置数据集
        chart.setData(new LineData());
        //设置间隔
        chart.setViewPortOffsets(chart.getViewPortHandler().offsetLeft(), chart.getViewPortHandler().offsetTop(), chart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));

        // The left axis is fixed at 60 to 130 with 6 evenly forced labels, so the labels sit every
        // 14: 60, 74, 88, 102, 116, 130. getEveryPoint relies on 60 being the bottom.
        YAxis leftAxis = chart.getAxisLeft();
        //最小值
        leftAxis.setAxisMinimum(60f);
        //最大值
        leftAxis.setAxisMaximum(130f);
        //横向表格形式显示（虚线）
        leftAxis.enableGridDashedLine(2, 2, 0);
        leftAxis.setGridLineWidth(1f);
        leftAxis.setDrawGridLinesBehindData(false);
        leftAxis.setYOffset(-5);
        leftAxis.setXOffset(-3);
        leftAxis.setDrawAxisLine(true);
        //是否绘制标准
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawGridLines(true);
        //是否绘制0的d线条
        leftAxis.setDrawZeroLine(false);
        //设置表格位置（内侧）
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        //设置图表Y的颜色
        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        //设置轴是否显示
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        //设置图表文字的颜色
        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        //左侧文字的字大小
        leftAxis.setTextSize(11f);
        //是否显示轴
        leftAxis.setEnabled(true);
        //设置轴线标签计数
        leftAxis.setLabelCount(6, true);
        //关闭右侧y轴显示
        chart.getAxisRight().setEnabled(false);
        //底部字体样式
        XAxis xAxis = chart.getXAxis();
        // The x-axis labels sit at the bottom with no axis line or grid; updateChartView sets the
        // range and the formatter for each period.
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);
        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(2, 2, 0);
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**********
     * 切换日、周、....
     *****************/
    private void selectOperationType(int type){
        // dateType is never reassigned in this class, so only case 3 runs: type 1 resets month to
        // 0, type 2 moves it forward one and type 3 moves it back one.
        switch (dateType){
            case 1:
                if(type==1){
                    day = 0;
                }else if(type==2){
                    day++;
                }else if(type==3){
                    day--;
                }
                break;
            case 2:
                if(type==1){
                    week = 0;
                }else if(type==2){
                    week++;
                }else if(type==3){
                    week--;
                }
                break;
            case 3:
                if(type==1){
                    month = 0;
                }else if(type==2){
                    month++;
                }else if(type==3){
                    month--;
                }
                break;
            case 4:
                if(type==1){
                    year = 0;
                }else if(type==2){
                    year++;
                }else if(type==3){
                    year--;
                }
                break;
        }
        EventBus.getDefault().post(new EventMessage(7041));
    }
    /**********
     * 更新UI显示
     *****************/
    private void updateLabel(int index){
        // Fills the header and result labels for the point at index; index must lie within boList.
        int max = boList.get(index).getMax();
        int min = boList.get(index).getMin();
        int avg = boList.get(index).getAverage();

        switch (dateType){
            case 1:
                tvSelectTime.setText(boList.get(index).getHourAndMinute());
                tvTime.setText(boList.get(0).getDay());
                break;
            case 2:
                tvSelectTime.setText(boList.get(index).getDay()+" "+boList.get(index).getWeek()+" "+getString(R.string.hint_hr_avg));
                tvTime.setText(boList.get(0).getDay()+"-"+boList.get(boList.size()-1).getDay());
                break;
            case 3:
                tvSelectTime.setText(boList.get(index).getDay()+" "+getString(R.string.hint_hr_avg));
                // The header shows the first seven characters of the selected point's day string.
                tvTime.setText(boList.get(index).getDay().substring(0,7));
                break;
            case 4:
                tvSelectTime.setText(boList.get(index).getDay()+" "+getString(R.string.hint_hr_avg));
                tvTime.setText(boList.get(0).getDay()+"-"+boList.get(boList.size()-1).getDay());
                break;
        }
        // A zero max marks a point with no readings, so all five values show dashes.
        if(max != 0){
            tvLeftResult.setText(min+"-"+max);
            tvRightResult.setText(""+avg);
            tvLeftResult2.setText(""+max);
            tvRightResult2.setText(""+min);
            tvData.setText(""+avg);
        }else {
            tvLeftResult.setText("--");
            tvRightResult.setText("--");
            tvLeftResult2.setText("--");
            tvRightResult2.setText("--");
            tvData.setText("--");
        }

        // Maps the average to the percentage in the comparison text, with integer division in the
        // middle bands: for example, 65 gives 5/2+60 = 62, 75 gives 67, 85 gives 77 and 100 gives
        // 90. An average of 110 or more, or a negative one, leaves 0.
        float percent = 0;
        if(avg >= 0 && avg < 60){
            percent = avg;
        }else if(avg >= 60 && avg < 70){
            percent = (avg-60)/2+60;
        }else if(avg >= 70 && avg < 80){
            percent = (avg-70)/2+65;
        }else if(avg >= 80 && avg < 90){
            percent = (avg-80)/2+75;
        }else if(avg >= 90 && avg < 110){
            percent = avg-10;
        }
        // Locale.US keeps the number in ASCII digits whatever the device locale, and %.0f drops
        // the fraction.
        stepCompareTitle.setText(String.format(getResources().getString(R.string.hint_compare_to_other_start))+String.format(Locale.US,"%.0f",percent)+"%"+getResources().getString(R.string.hint_compare_to_other_end));

    }
    /**
     * Runs on the main looper and is driven by message 0. It keeps the previous boList when
     * nothing has been loaded, and retries every 100 ms while the list is empty.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (loadedList != null) {
                boList = loadedList;
            }
            if(boList.size()==0){
                updateHandler.sendEmptyMessageDelayed(0,100);
                return;
            }
            // recentPoint is reset before updateChartView recomputes it. The chart must be redrawn
            // before getEveryPoint, whose pixel mapping depends on the new axis range, and the
            // slider gets the points before updateLabel reads the same index.
            recentPoint = 0;
            updateChartView(lineChart);
            float[] dataPoint = getEveryPoint(lineChart);
            sliderView.setRange(dataPoint,chartBottomLineY,recentPoint);
            updateLabel(recentPoint);
        }
    };
    /**********
     * 不同年的显示
     *****************/
    class YearXValues extends ValueFormatter {
        public   String[] XValues = new String[]{"1","2","3","4","5","6","7","8","9","10","11","12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // The year axis starts at -1.3, so labels at negative positions come out blank;
            // indexes 0 to 11 show 1 to 12.
            int index = (int)value;
            if(index<0){
                return "";
            }
            return XValues[index];
        }
    }
    /**********
     * 周的显示
     *****************/
    class WeekXValues extends ValueFormatter {
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // Week labels come from the loaded points' week strings; positions past 6 are left
            // blank.
            int index = (int)value;
            if(index>6){
                return "";
            }
            return boList.get(index).getWeek();
        }
    }
    /**********
     * 每月
     *****************/
    class MonthXValues extends ValueFormatter  {
        public   String[] XValues = new String[]{"1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20","21","22","23","24","25","26","27","28","29","30","31"};
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // Position n shows day n + 1; for example, 0 shows 1.
            int index = (int)value;
            return XValues[index];
        }
    }
    /**********
     * 每天
     *****************/
    class DayXValues extends ValueFormatter  {
        public   String[] XValues = new String[]{"00:00","01:00","02:00","03:00","04:00","05:00","06:00","07:00","08:00","09:00","10:00","11:00","12:00","13:00","14:00","15:00","16:00","17:00","18:00","19:00","20:00","21:00","22:00","23:00","24:00"};
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // Hour position n shows n:00 padded to two digits, from 00:00 up to 24:00.
            int index = (int)value;
            return XValues[index];
        }
    }
}
