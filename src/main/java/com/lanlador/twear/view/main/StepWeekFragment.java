/*
 * Shows step statistics in two parts: a row of seven sector charts for recent days with a goal
 * ring, and a line chart with a slider for one day, week, month or year period. Loading goes
 * through EventBus: initVariables posts 7033 and selectOperationType posts 7040. onBackgroundEvent
 * reads IbandDB off the main thread, stores the result in recentWeekStepList or stepList, and
 * answers with 7034 or 7044. On the main thread, 7034 fills the sector row, and 7044 starts
 * updateHandler, which redraws the chart, gives the point positions to the SliderView and fills
 * the labels.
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
import android.widget.ProgressBar;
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
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.applib.utils.TimeUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.StepDayBean;
import com.lanlador.twear.bean.StepStatisticsBean;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.ui.SectorView;
import com.lanlador.twear.ui.SliderView;
import com.lanlador.twear.view.base.BaseEventFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fields below are shared between the async EventBus thread, which replaces the step lists, and
 * the main thread, which reads them after a reply event.
 */
public class StepWeekFragment extends BaseEventFragment {
    private static final String TAG = "StepActivity week";
    //最近几天的日期
    private List<String> recentWeekDays = new ArrayList<>();
    /**
     * Labels for the sector row, matched by position 0..6 with recentWeekStepList.
     */
    private List<String> recentWeeks = new ArrayList<>();
    /**
     * Replaced as a whole by onBackgroundEvent on event 7033 and read by updateRecentWeek only
     * after the 7034 reply.
     */
    private List<StepDayBean> recentWeekStepList = new ArrayList<>();


    @BindView(R.id.tv_step_number)
    TextView tvStepNumber;
    @BindView(R.id.tv_finish_percent)
    TextView tvFinishPercent;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    @BindView(R.id.tv_step_target)
    TextView tvStepTarget;
    @BindView(R.id.tv_go_on_foot)
    TextView tvGoOnFoot;
    @BindView(R.id.step_compare_title)
    TextView stepCompareTitle;
    @BindView(R.id.tv_step)
    TextView tvStep;
    @BindView(R.id.tv_calories)
    TextView tvCalories;
    @BindView(R.id.step_chart_sun)
    SectorView stepChartSun;
    @BindView(R.id.step_chart_sun_text)
    TextView stepChartSunText;
    @BindView(R.id.step_chart_mon)
    SectorView stepChartMon;
    @BindView(R.id.step_chart_tue)
    SectorView stepChartTue;
    @BindView(R.id.step_chart_wed)
    SectorView stepChartWed;
    @BindView(R.id.step_chart_thu)
    SectorView stepChartThu;
    @BindView(R.id.step_chart_fri)
    SectorView stepChartFri;
    @BindView(R.id.step_chart_sat)
    SectorView stepChartSat;
    @BindView(R.id.step_chart_mon_text)
    TextView stepChartMonText;
    @BindView(R.id.step_chart_tue_text)
    TextView stepChartTueText;
    @BindView(R.id.step_chart_wed_text)
    TextView stepChartWedText;
    @BindView(R.id.step_chart_thu_text)
    TextView stepChartThuText;
    @BindView(R.id.step_chart_fri_text)
    TextView stepChartFriText;
    @BindView(R.id.step_chart_sat_text)
    TextView stepChartSatText;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;//当前选中的日期
    @BindView(R.id.tv_data)
    TextView tvData;//当前选中日期的计步
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.slider_view)
    SliderView sliderView;
    //1 日，2 周，3 月，4 年
    private int dateType = 2;
    //默认的目标
    private int target;
    //当前选中的时间，即，滑动的时间。
    private int year,month,week,day;
    /**
     * Points of the period on the chart, one entry per x index; updateChartView, getEveryPoint,
     * updateLabel and WeekXValues all index into it. It stays empty until the first 7040 load
     * finishes, which is why updateHandler polls.
     */
    private List<StepStatisticsBean> stepList  = new ArrayList<>();;
    //最底部那条的y轴
    private float chartBottomLineY;
    //选中时柱体的颜色
    private int selectColor = Color.parseColor("#FF3EE1CD");
    //非选中时柱体的颜色
    private int unSelectColor = Color.parseColor("#FF000000");
    //最近有效数据的index。
    private int recentPoint = 0;

    /**
     * Maps a truncated x value to an hour label; the 25 labels run 0..24, so the day axis maximum
     * of 24 gets "24:00".
     */
    class DayXValues extends ValueFormatter {

        public String[] XValues = new String[]{"00:00","01:00", "02:00", "03:00", "04:00",
                "05:00", "06:00", "07:00", "08:00", "09:00", "10:00","11:00","12:00","13:00","14:00"
                ,"15:00","16:00","17:00","18:00","19:00","20:00","21:00","22:00","23:00","24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    /**
     * Uses the weekday name stored in stepList for the x index and returns a blank label past
     * index 6. Casting truncates toward zero, so values between -1 and 0 also read index 0.
     */
    class WeekXValues extends ValueFormatter {

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int index = (int) value;
            if(index>6){
                return "";
            }else{
                return stepList.get(index).getWeek();
            }
        }
    }

    /**
     * Label at index i is day i+1 of the month.
     */
    class MonthXValues extends ValueFormatter {

        public String[] XValues = new String[]{"1","2", "3", "4", "5",
                "6", "7", "8", "9", "10", "11","12","13","14","15"
                ,"16","17","18","19","20","21","22","23","24","25"
                ,"26","27","28","29","30","31"};
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    /**
     * Label at index i is month i+1. The negative check matters because the year axis starts at
     * -1.3 and (int) -1.3 is -1.
     */
    class YearXValues extends ValueFormatter {

        public String[] XValues = new String[]{"1","2", "3", "4", "5",
                "6", "7", "8", "9", "10", "11","12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int index = (int) value;
            if(index<0){
                return "";
            }else{
                return XValues[index];
            }
        }
    }

    //数据未就绪时延迟重试，就绪后刷新折线图和标签
    public Handler updateHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            // Polls every 100 ms until the background load has filled stepList.
            if(stepList.size()==0){
                updateHandler.sendEmptyMessageDelayed(0,100);
            }else{
                // Reset first because updateChartView only raises recentPoint to the last index
                // with nonzero steps, e.g. steps [0,120,0,50,0,0,0] give 3; an all-zero period
                // leaves it at 0 instead of a stale index from the previous period.
                recentPoint = 0;
                updateChartView(lineChart);
                // Must run after updateChartView, because pixel positions depend on the axis
                // ranges and data that were just set.
                float []points = getEveryPoint(lineChart);
                sliderView.setRange(points,chartBottomLineY,recentPoint);
                updateLabel(recentPoint);
            }
        }
    };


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
        // The layout is bound with ButterKnife here, so the @BindView fields are usable only after
        // this call.
        root = inflater.inflate(R.layout.fragment_step_day, container, false);
        ButterKnife.bind(this, root);

        return root;
    }


    @Override
    protected void initVariables() {

        //1. 设置最近几天的日期
        recentWeekDays = TimeUtil.getRecentWeekToDay();
        // Both lists must be ready before 7033 is posted, since the background handler reads
        // recentWeekDays and the 7034 reply reads recentWeeks.
        recentWeeks = TimeUtil.getRecentWeek();
        //2.更新最近几天的柱状图
        EventBus.getDefault().post(new EventMessage(7033));

        //3. 初始化折线图
        setupChartView(lineChart);
        // The chart is configured before this first load is requested, so the 7044 reply finds it
        // ready; opType 1 resets the current offset to 0 and posts 7040.
        selectOperationType(1);

        //4.step target
        target = (Integer) SPUtil.get(mContext, "data_setting_target_step", 10000);
        // The target defaults to 10000 when no setting is saved and is the divisor for the goal
        // ring percentage in updateRecentWeek.
        tvStepTarget.setText("" + target);
    }

    @Override
    protected void initListener() {
        //设置slider点变化回调
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int index) {
                updateLabel(index);
            }
        });

        //请求sliderView 不拦截
        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent from taking over the drag so the slider keeps receiving moves;
                // returning false leaves the event for the SliderView's own handling.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending retries so updateHandler does not redraw views after they are destroyed.
        updateHandler.removeMessages(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {
        // Main-thread replies from onBackgroundEvent: 7034 fills the sector row, and 7044
        // schedules the chart refresh through updateHandler.
        if(message.getWhat()== 7034){
            updateRecentWeek(recentWeeks,recentWeekStepList);
        }else if(message.getWhat()==7044){
            updateHandler.sendEmptyMessageDelayed(0,100);
        }
    }

    /**
     * Runs off the main thread. 7033 loads the recent days and answers with 7034. 7040 loads
     * stepList for the current offset and answers with 7044. The UI is only touched after those
     * replies reach the main thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage message) {
        // The method is synchronized, so overlapping async events on this fragment run one at a
        // time and do not replace a list mid-write.
        if(message.getWhat()== 7033){
            //获取最近每天的数据
            recentWeekStepList = IbandDB.getInstance().getMonthStep(recentWeekDays);
            EventBus.getDefault().post(new EventMessage(7034));
        }else if(message.getWhat()== 7040){

            // The offset for the current dateType picks the period, where 0 is the current one.
            // There is no default branch: another value leaves stepList unchanged but 7044 is
            // still posted.
            switch (dateType){
                case 1:
                    stepList = IbandDB.getInstance().getStepsByDay(day);
                    break;
                case 2:
                    stepList = IbandDB.getInstance().getStepsByWeek(week,mContext);
                    break;
                case 3:
                    stepList = IbandDB.getInstance().getStepsByMonth(month,mContext);
                    break;
                case 4:
                    stepList = IbandDB.getInstance().getStepsByYear(year,mContext);
                    break;
            }

            EventBus.getDefault().post(new EventMessage(7044));

        }
    }

    /**
     * 更新最近7天的数据
     * @param recentWeeks
     */
    private void updateRecentWeek(List<String >recentWeeks,List<StepDayBean> recentWeekStepList) {
        for(int i=0;i<7;i++){}

        // Positions 0..6 fill the Sun..Sat views in order, so both lists need at least seven
        // entries.
        stepChartSun.setProgress(recentWeekStepList.get(0).getDayStepSum());
        stepChartSunText.setText(recentWeeks.get(0));

        stepChartMon.setProgress(recentWeekStepList.get(1).getDayStepSum());
        stepChartMonText.setText(recentWeeks.get(1));

        stepChartTue.setProgress(recentWeekStepList.get(2).getDayStepSum());
        stepChartTueText.setText(recentWeeks.get(2));

        stepChartWed.setProgress(recentWeekStepList.get(3).getDayStepSum());
        stepChartWedText.setText(recentWeeks.get(3));

        stepChartThu.setProgress(recentWeekStepList.get(4).getDayStepSum());
        stepChartThuText.setText(recentWeeks.get(4));

        stepChartFri.setProgress(recentWeekStepList.get(5).getDayStepSum());
        stepChartFriText.setText(recentWeeks.get(5));

        stepChartSat.setProgress(recentWeekStepList.get(6).getDayStepSum());
        stepChartSatText.setText(recentWeeks.get(6));


        // Entry 6 is treated as the current day; the number and ring change only when it has
        // steps, otherwise they keep their earlier text and progress.
        if(recentWeekStepList.get(6).getDayStepSum()>0){
            tvStepNumber.setText(""+recentWeekStepList.get(6).getDayStepSum());
            //圆环progress
            int percent = (int)((float)recentWeekStepList.get(6).getDayStepSum()/(float) target*100.0f);
            pbProgress.setProgress(percent);
            tvFinishPercent.setText(percent+"%");
        }
    }


    @OnClick({R.id.rl_left, R.id.rl_right,R.id.tv_go_on_foot})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_go_on_foot:
                // Posts event 2794 on the bus; this fragment does not handle it.
                EventBus.getDefault().post(new EventMessage(2794));
                break;
            // Left moves one period back (opType 3 decrements the offset) and right moves one
            // forward (opType 2); both reload through 7040.
            case R.id.rl_left:
                selectOperationType(3);
                break;
            case R.id.rl_right:
                selectOperationType(2);
                break;
        }
    }



    /**
     * 获取图标上每个点的坐标
     * @param chart
     * @return
     */
    private float [] getEveryPoint(LineChart chart){

        // Converts each x index at y = 0 into chart pixels; the x values become the slider stops.
        float price [] = new float[stepList.size()];
        MPPointD pointD = null;
        for (int i=0; i<stepList.size();i++){
             pointD = chart.getPixelForValues(i, 0,YAxis.AxisDependency.LEFT);
             price[i] = (float) pointD.x;
        }

        // Every point was converted at y = 0, so the last one gives the baseline height. This
        // relies on updateHandler calling only when stepList is non-empty.
        chartBottomLineY = (float)pointD.y;

        return price;
    }


    private void updateChartView(LineChart chart){

        // Old values are cleared before the axes are set again for the current dateType.
        chart.clearValues();
        XAxis xAxis = chart.getXAxis();
        YAxis yAxis = chart.getAxisLeft();

        switch (dateType){
            case 1:
                // Each period has a negative minimum that leaves space left of the first point.
                // The month maximum is size - 1, so a 30-day month ends at x = 29.
                xAxis.setAxisMinimum(-2.9f);
                xAxis.setAxisMaximum(24.0f);
                xAxis.setLabelCount(9,false);
                xAxis.setValueFormatter(new DayXValues());
                break;
            case 2:
                xAxis.setAxisMinimum(-0.8f);
                xAxis.setAxisMaximum(6.8f);
                xAxis.setLabelCount(7,false);
                xAxis.setValueFormatter(new WeekXValues());
                break;
            case 3:
                xAxis.setAxisMinimum(-3.5f);
                xAxis.setAxisMaximum((float) stepList.size()-1);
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

        int maxStep = 0;
        List<Entry> data = new ArrayList<>();
        for (int i=0;i<stepList.size();i++){
            data.add(new Entry(i,(float)stepList.get(i).getStepSum()));

            if(stepList.get(i).getStepSum()>maxStep){
                maxStep = stepList.get(i).getStepSum();
            }

            //更新最近点的index
            if(stepList.get(i).getStepSum()!=0){
                recentPoint = i;
            }
        }

        //设置y值
        if(maxStep!=0){
            // Integer division rounds down to a hundred, then 100 is added, e.g. maxStep 7345
            // gives 7400 and 7300 gives 7400; an all-zero period falls back to 10000, the same
            // value setupChartView sets.
            yAxis.setAxisMaximum(maxStep/100*100+100);
        }else{
            yAxis.setAxisMaximum(10000f);
        }

        //数据
        LineDataSet set =new LineDataSet(data,"");
        //线条颜色
        set.setColor(Color.parseColor("#FF2BDEC9"));
        //线条宽度
        set.setLineWidth(1f);
        set.setDrawCircles(false);
        // The smooth curve hides point circles and values and fills below the line with the
        // gradient drawable.
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set.setDrawValues(false);
        //填充颜色
        set.setFillDrawable(ContextCompat.getDrawable(mContext,R.drawable.gradient_report_step));
        set.setFillAlpha(1);
        set.setDrawFilled(true);
        //添加
        LineData lineData = new LineData(set);
        // notifyDataSetChanged recalculates ranges and offsets after setData, which getEveryPoint
        // needs for correct pixel positions.
        chart.setData(lineData);

        //刷新
        chart.notifyDataSetChanged();

    }


    private void setupChartView(LineChart chart){

        //描述信息
        chart.getDescription().setEnabled(false);
        //文字
        chart.setNoDataText("");

        // Touch stays on but drag, scaling and zoom are off, so points keep fixed x pixels and
        // match the slider stops.
        chart.setTouchEnabled(true);

        chart.setDrawMarkers(true);
        //全部区域
        chart.setDrawBorders(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleYEnabled(false);
        //区域颜色
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        chart.setPinchZoom(false);
        //图例
        chart.getLegend().setEnabled(false);
        //数据区
        chart.setData(new LineData());
        // Keeps the current left, top and right offsets and fixes the bottom offset to qb_px_81,
        // so the baseline sits at a known height.
        chart.setViewPortOffsets(chart.getViewPortHandler().offsetLeft(),
                chart.getViewPortHandler().offsetTop()
                ,chart.getViewPortHandler().offsetRight(),
                getResources().getDimension(R.dimen.qb_px_81));



        //y轴
        YAxis yAxis = chart.getAxisLeft();
        //y最小值
        yAxis.setAxisMinimum(0);
        //y最大值
        yAxis.setAxisMaximum(10000f);
        //网格线
        yAxis.enableGridDashedLine(2,2,0);
        //线宽
        yAxis.setGridLineWidth(1f);
        //背景
        yAxis.setDrawGridLinesBehindData(false);
        yAxis.setYOffset(-5f);
        yAxis.setXOffset(-3f);
        //轴线
        yAxis.setDrawAxisLine(true);
        //轴label
        yAxis.setDrawLabels(true);
        //网格线
        yAxis.setDrawGridLines(true);
        //轴线的零线
        yAxis.setDrawZeroLine(false);

        // Y labels are drawn inside the plot area. setLabelCount(6, true) spaces them evenly, e.g.
        // a maximum of 10000 gives 0, 2000, ... 10000.
        yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

        yAxis.setGridColor(Color.parseColor("#FFCCCCCC"));

        yAxis.setAxisLineColor(Color.TRANSPARENT);
        //颜色
        yAxis.setTextColor(Color.parseColor("#FF808080"));
        //文字大小
        yAxis.setTextSize(11f);
        //轴线是否显示
        yAxis.setEnabled(true);
        //轴线label个数
        yAxis.setLabelCount(6,true);

        //右边y轴
        YAxis rightYAxis = chart.getAxisRight();
        //轴线是否显示
        rightYAxis.setEnabled(false);


        //x轴
        XAxis xAxis = chart.getXAxis();
        //轴线是否显示
        xAxis.setEnabled(true);
        //轴线
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);
        xAxis.setAxisLineWidth(1f);
        //网格线
        xAxis.enableGridDashedLine(2,2,0);
        //网格宽度
        xAxis.setGridLineWidth(1f);
        //网格线
        xAxis.setDrawGridLines(false);

        // X labels are drawn under the plot with no axis line and no vertical grid lines.
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

    }

    /**
     * 选择操作类型
     * @param opType 1 初始化，2 右移，3 左移 。
     */
    private void selectOperationType(int opType){
        // Each period keeps its own offset and only the one for dateType changes, e.g. pressing
        // left twice in week mode gives week = -2.
        switch (dateType){
            case 1:
                if(opType==1){
                    day = 0;
                }else if(opType==2){
                    day ++;
                }else if(opType==3){
                    day --;
                }
                break;
            case 2:
                if(opType==1){
                    week = 0;
                }else if(opType==2){
                    week ++;
                }else if(opType==3){
                    week --;
                }
                break;
            case 3:
                if(opType==1){
                    month = 0;
                }else if(opType==2){
                    month ++;
                }else if(opType==3){
                    month--;
                }
                break;
            case 4:
                if(opType==1){
                    year = 0;
                }else if(opType==2){
                    year ++;
                }else if(opType==3){
                    year --;
                }
                break;
        }

        //通知线程更新收据
        EventBus.getDefault().post(new EventMessage(7040));
    }

    /**
     * Fills the selected point label, the period header, totals from IbandDB for the period's date
     * range, and the comparison percentage.
     */
    private void updateLabel(int index){
        String startDate = "";
        String endDate = "";

        switch (dateType){
            case 1:
                tvSelectTime.setText(stepList.get(index).getHour());
                tvTime.setText(stepList.get(0).getDay());
                // Dotted day strings are rewritten with dashes to form the start and end of the
                // query range; in day mode both ends are the same day.
                startDate = stepList.get(0).getDay().replace(".","-");
                endDate = stepList.get(0).getDay().replace(".","-");

                break;
            case 2:
                tvSelectTime.setText(stepList.get(index).getDay()+" "+stepList.get(index).getWeek());
                tvTime.setText(stepList.get(0).getDay()+"-"+stepList.get(stepList.size()-1).getDay());
                startDate = stepList.get(0).getDay().replace(".","-");
                endDate = stepList.get(stepList.size()-1).getDay().replace(".","-");

                break;
            case 3:
                tvSelectTime.setText(stepList.get(index).getDay());
                // The first seven characters of the selected day serve as the month header.
                tvTime.setText(stepList.get(index).getDay().substring(0,7));

                startDate = stepList.get(0).getDay().replace(".","-");
                endDate = stepList.get(stepList.size()-1).getDay().replace(".","-");

                break;
            case 4:
                tvSelectTime.setText(stepList.get(index).getDay());
                tvTime.setText(stepList.get(0).getDay()+"-"+stepList.get(stepList.size()-1).getDay());

                // The year range comes from TimeUtil using the year offset, not from stepList.
                startDate = TimeUtil.getFirstDayOfYear(year);
                endDate = TimeUtil.getLastDayOfYear(year);

                break;
        }


        //查询总步数 kcal
        int step = 0;
        float kcal = 0;
        step = IbandDB.getInstance().getStepsWithDate(startDate,endDate);
        kcal = IbandDB.getInstance().getCalWithDate(startDate,endDate);

        //设置步数
        if(step!=0){
            tvStep.setText(""+step);
            tvCalories.setText(String.format(Locale.US,"%.0f",kcal));
        }else{
            tvStep.setText("--");
            tvCalories.setText("--");
        }

        // The selected point's own steps, with "--" for zero.
        if(stepList.get(index).getStepSum()!=0){
            tvData.setText(""+stepList.get(index).getStepSum());
        }else{
            tvData.setText("--");
        }


        float percent = 0.0f;
        //0~ 100  --
        if(step >= 0 && step< 100){
            percent  = 0.0f;
        }
        //100~ 8000  1~80
        else if(step >=100 && step < 8000){
            percent = step /100;
        }
        // 8000 ~ 10000 80~90
        else if(step >= 8000 && step < 10000){
            percent = 80 + (step - 8000)/200;
        }
        // 10000 ~ 20000  90~99.9%
        else if(step >= 10000 && step< 20000){
            percent = 90 + (step - 10000)/1000;
        }else{
            percent = 99.9f;
        }

        // "%.0f" rounds, so 99.9 is shown as 100 between the two string resources.
        stepCompareTitle.setText(String.format(getResources().getString(R.string.hint_compare_to_other_start))+
                String.format(Locale.US,"%.0f",percent)+"%"+getResources().getString(R.string.hint_compare_to_other_end));

    }
}
