/*
 * Draws one day of sleep as a minute-by-minute bar chart, or per-period totals when dateType is 2,
 * 3 or 4, with a slider that picks a point and fills the text views below. A load starts in
 * selectOperationType, which moves a period counter and posts event 7039. onBackgroundEvent reads
 * the database on an EventBus async thread and hands the lists to the main thread through
 * updateHandler, which then posts event 7043. onEventMainThread schedules message 0, and
 * handleMessage rebuilds the chart, maps points to pixels and fills the labels. curSleeps,
 * sleepList and the counters are shared by these steps, and in day mode updateChartView rebuilds
 * sleepList, so getEveryPoint and updateLabel must run after it.
 */
package com.lanlador.twear.view.main;

import android.content.Intent;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.MPPointD;
import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.SleepModel;
import com.lanlador.twear.bean.SleepStatisticsBean;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.ui.SliderView;
import com.lanlador.twear.view.base.BaseEventFragment;
import com.lanlador.twear.view.home.sleep.SleepRatioExplainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SleepDayFragment extends BaseEventFragment {
    private static final String TAG = "MainActivity";
    @BindView(R.id.bar_chart)
    BarChart barChart;
    @BindView(R.id.slider_view)
    SliderView sliderView;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_data2)
    TextView tvData2;
    @BindView(R.id.tv_sleep_deep)
    TextView tvSleepDeep;
    @BindView(R.id.tv_sleep_light)
    TextView tvSleepLight;
    @BindView(R.id.tv_sleep_wake)
    TextView tvSleepWake;
    @BindView(R.id.tv_total_hour)
    TextView tvTotalHour;
    @BindView(R.id.tv_total_minute)
    TextView tvTotalMinute;
    @BindView(R.id.step_compare_title)
    TextView stepCompareTitle;
    @BindView(R.id.tv_sleep_start_time)
    TextView tvSleepStartTime;
    @BindView(R.id.tv_sleep_end_time)
    TextView tvSleepEndTime;


    /**
     * Selects which counter, loader and formatter are used: 1 day, 2 week, 3 month, 4 year.
     */
    private int dateType = 1;
    private int selectColor = Color.parseColor("#FF9B0AFB");
    private int unSelectColor = Color.parseColor("#FF000000");
    /**
     * One minute as a fraction of an hour: the day chart's x axis is in hours, so minute j of a
     * segment sits j*barWith to the right of the segment's start.
     */
    private float barWith=(1f / 60f);
    /**
     * Points under the slider. Week, month and year modes fill it from the loader; day mode
     * replaces it inside updateChartView with one bean per charted minute, so its size and order
     * define the slider indices passed to updateLabel.
     */
    private List<SleepStatisticsBean> sleepList=new ArrayList<>();
    /**
     * Loaded on the background event thread, then assigned and read on the main thread.
     */
    List<SleepModel> curSleeps;

    /**
     * Period counters, one per dateType; selectOperationType resets the active one to 0 or moves
     * it by one, and the loaders and TimeUtil.getDay take it as their argument.
     */
    private int day;

    private int week;

    private int month;

    private int year;

    /**
     * Pixel y of chart value 0, set by getEveryPoint and passed to the slider together with the
     * points' x positions.
     */
    private float chartBottomLineY;
    /**
     * Index of the last week, month or year entry with a nonzero total; handleMessage resets it
     * before each redraw, and outside day mode the slider starts there.
     */
    private int recentPoint=0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_sleep_day, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {
        // Chart styling is applied before selectOperationType(1) starts the load chain that ends
        // in updateChartView.
        setupChartView(barChart);
        // Operation 1 puts the day counter back to 0 and posts event 7039, which triggers the
        // background load.
        selectOperationType(1);
        // Gives the header a date before data arrives; updateLabel overwrites it after the first
        // redraw.
        tvTime.setText(TimeUtil.getDay(day).replace("-","."));
    }


    @Override
    protected void initListener() {
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int index) {
                updateLabel(index);
            }
        });

        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent from taking over the gesture while the finger moves on the
                // slider; returning false still lets the slider handle the event itself.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        // The shown total and shares open their explanation pages (1 total, 2 deep, 3 light, 4 awake).
        tvTotalHour.setOnClickListener(v -> openRatioExplain(1, tvTotalHour));
        tvSleepDeep.setOnClickListener(v -> openRatioExplain(2, tvSleepDeep));
        tvSleepLight.setOnClickListener(v -> openRatioExplain(3, tvSleepLight));
        tvSleepWake.setOnClickListener(v -> openRatioExplain(4, tvSleepWake));
    }

    private void openRatioExplain(int pageCode, TextView value) {
        Intent intent = new Intent(mContext, SleepRatioExplainActivity.class);
        intent.putExtra("pageCode", pageCode);
        // "--" (no sleep) leaves the extras out, so the page shows zero.
        if (value.getText().toString().matches("\\d+")) {
            // The total page gets hours and minutes from both total fields, which updateLabel
            // fills with zero-padded digits such as "07"; those still match the pattern and parse
            // to 7.
            if (pageCode == 1) {
                intent.putExtra("hour", Integer.parseInt(tvTotalHour.getText().toString()));
                intent.putExtra("minute", Integer.parseInt(tvTotalMinute.getText().toString()));
            } else {
                intent.putExtra("ratio", Integer.parseInt(value.getText().toString()));
            }
        }
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending redraw or empty-data retry, so handleMessage does not run against views
        // that are gone.
        updateHandler.removeMessages(0);
    }

    /**
     * 主线程处理事件
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        // Event 7043 is posted by the load runnable once the new lists are in place; the redraw
        // runs 100 ms later as message 0 on updateHandler.
        if (event.getWhat() == 7043) {
            updateHandler.sendEmptyMessageDelayed(0, 100);
        }
    }


    /**
     * 后台处理事件
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage event) {
        // Event 7039 comes from selectOperationType. The method is synchronized, so two loads
        // started close together run one after the other on EventBus async threads.
        if (event.getWhat() == 7039) {
            List<SleepModel> loadedSleeps = null;
            List<SleepStatisticsBean> loadedList = null;
            // The day string is taken now, with the counter as it is at load time, so a
            // placeholder added later belongs to the day that was loaded.
            final String loadedDay = TimeUtil.getDay(day);
            // Day mode loads raw segments for curSleeps; the other modes load per-period
            // statistics for sleepList.
            switch (dateType) {
                case 1:
                    loadedSleeps = IbandDB.getInstance().getSleepByDay(day);
                    Log.e("hunan","curSleeps length"+loadedSleeps.size());
                    break;
                case 2:
                    loadedList = IbandDB.getInstance().getSleepByWeek(week,mContext);
                    break;
                case 3:
                    loadedList = IbandDB.getInstance().getSleepByMonth(month,mContext);
                    break;
                case 4:
                    loadedList = IbandDB.getInstance().getSleepByYear(year,mContext);
                    break;

            }
            // Lambda captures must be effectively final, hence the copies; the fields are assigned
            // only inside the posted runnable, on the main thread where the chart reads them.
            final List<SleepModel> sleeps = loadedSleeps;
            final List<SleepStatisticsBean> list = loadedList;
            updateHandler.post(() -> {
                if (sleeps != null) {
                    curSleeps = sleeps;
                    // An empty day gets one placeholder segment, so handleMessage, which keeps
                    // retrying while curSleeps is empty, can go on to draw.
                    if(curSleeps.size()==0){
                        addTempDayDate(loadedDay);
                        Log.e("hunan","addtempday");
                    }
                }
                if (list != null) {
                    sleepList = list;
                }
                // Posted only after the fields change, so the redraw that 7043 schedules sees the
                // new data.
                EventBus.getDefault().post(new EventMessage(7043));
            });
        }
    }

    /**
     * Main-thread handler: runs the load results posted from onBackgroundEvent and the redraw
     * message 0.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e("MainActivity","curSleeps.size()="+curSleeps.size());
            // No segments yet: check again every 100 ms until curSleeps has entries.
            if(0 == curSleeps.size()){
                updateHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            // Reset before updateChartView, which sets recentPoint while building the week, month
            // and year bars.
            recentPoint=0;
            updateChartView(barChart);
            // Must follow updateChartView: in day mode sleepList is rebuilt there, and the pixel
            // positions depend on the new axis range.
            float[] points = getEveryPoint(barChart);
            if (dateType == 1) {
                // Day mode starts the slider and labels at the first minute; other modes start at
                // the latest period with data.
                sliderView.setRangeType(points, chartBottomLineY, 0, 1);
                updateLabel(0);
            } else {
                sliderView.setRangeType(points, chartBottomLineY,recentPoint, 0);
                updateLabel(recentPoint);
            }
        }
    };



    @OnClick({R.id.rl_left, R.id.rl_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Left arrow is operation 3 (counter minus one), right arrow operation 2 (plus one);
            // either one reloads through event 7039.
            case R.id.rl_left:
                selectOperationType(3);
                break;
            case R.id.rl_right:
                selectOperationType(2);
                break;
        }
    }


    /**
     * Maps every sleepList entry to a pixel x on the chart. Day mode uses each bean's pointX in
     * hours; the other modes use the list index, which is also the bar's x. Every lookup uses y 0,
     * so the y of the last point is the pixel height of the chart's zero line and is kept in
     * chartBottomLineY.
     */
    private float[] getEveryPoint(BarChart chart) {
        float [] arr = new float[sleepList.size()];
        MPPointD mpPointD = null;
        if (dateType == 1) {
            for (int i = 0; i < sleepList.size(); i++) {
                mpPointD = chart.getPixelForValues(sleepList.get(i).getPointX(), 0, YAxis.AxisDependency.LEFT);
                arr[i] = (float) mpPointD.x;
            }
        } else {
            for (int i = 0; i < sleepList.size(); i++) {
                mpPointD = chart.getPixelForValues(i, 0, YAxis.AxisDependency.LEFT);
                arr[i] = (float) mpPointD.x;
            }
        }
        chartBottomLineY = (float) mpPointD.y;
        return arr;
    }


    /**
     * Rebuilds the chart for the current dateType. It sets axis ranges and formatters, then builds
     * the bar sets; in day mode it also replaces sleepList, so callers must read sleepList only
     * after this returns.
     */
    private void updateChartView(BarChart chart) {
        chart.clearValues();

        XAxis axisBottom = chart.getXAxis();
        YAxis axisLeft=chart.getAxisLeft();

        switch (dateType) {
            // The day range set here is replaced in the day block below, once the night's start
            // and end are known.
            case 1:
                axisBottom.setAxisMinimum(-0.8f);
                axisBottom.setAxisMaximum(12 - 0.5f);
                axisBottom.setLabelCount(2,false);
                axisBottom.setValueFormatter(new DayXValues());

                break;
            case 2:
                axisBottom.setAxisMinimum(-0.8f);
                axisBottom.setAxisMaximum(7 -0.2f);
                axisBottom.setLabelCount(7,false);
                axisBottom.setValueFormatter(new WeekXValues());
                break;
            case 3:
                // The month axis runs from -3.5 to the last index, one bar per entry in sleepList.
                axisBottom.setAxisMinimum(-3.5f);
                axisBottom.setAxisMaximum(sleepList.size() - 1);
                axisBottom.setLabelCount(7,false);
                axisBottom.setValueFormatter(new MonthXValues());
                break;
            case 4:
                axisBottom.setAxisMinimum(-1.3f);
                axisBottom.setAxisMaximum(12 -0.2f);
                axisBottom.setLabelCount(12,false);
                axisBottom.setValueFormatter(new YearXValues());
                break;
        }

        List<BarEntry> barEntries = new ArrayList<>();
        if (dateType == 1) {
            // Collects one bean per charted minute; it becomes sleepList at the end of this block.
            List<SleepStatisticsBean>tempList=new ArrayList<>();
            int deep=0;
            int light=0;
            int awake=0;
            // Four forced labels at 0, 1, 2 and 3 split the y range into three rows: awake between
            // 0 and 1, light between 1 and 2, deep between 2 and 3. DayYValues blanks their text.
            axisLeft.setLabelCount(4,true);
            axisLeft.setYOffset(-30);
            axisLeft.setAxisMaximum(3);
            axisLeft.setValueFormatter(new DayYValues());
            float startHour=0;

            List<BarEntry> deepBarEntries = new ArrayList<>();
            List<BarEntry> lightBarEntries = new ArrayList<>();
            List<BarEntry> awakeBarEntries = new ArrayList<>();

            List<BarEntry> deepBlackBarEntries = new ArrayList<>();
            List<BarEntry> lightBlackBarEntries = new ArrayList<>();
            List<BarEntry> awakeBlackBarEntries = new ArrayList<>();

            if (curSleeps!=null && curSleeps.size()!=0){

                // Day totals in minutes come from the database, not from the segments, and are
                // copied into every bean below.
                deep = IbandDB.getInstance().getDayDeepTime(day);
                light = IbandDB.getInstance().getDayLightTime(day);
                awake = IbandDB.getInstance().getDayAwakeTime(day);

                // Characters 11 to 16 of a timestamp are taken as "HH:mm"; the first segment's
                // start and the last segment's end bound the night.
                String[] sleepStartTimes = curSleeps.get(0).getSleepStartTime().substring(11,16).split(":");
                String[] sleepEndTimes = curSleeps.get(curSleeps.size() - 1).getSleepEndTime().substring(11,16).split(":");
                float starTime = (float) (Integer.parseInt(sleepStartTimes[0]) + Integer.parseInt(sleepStartTimes[1]) / 60.0);
                float endTime = (float) (Integer.parseInt(sleepEndTimes[0]) + Integer.parseInt(sleepEndTimes[1]) / 60.0);
                // Hours after 20 are moved back a day, so a night that crosses midnight is one
                // increasing range: a start at 22:30 becomes -1.5 and an end at 07:00 stays 7,
                // giving an axis maximum of 7 - (-1.5) + 0.5 = 9.
                if (starTime > 20) {
                    starTime = starTime - 24;
                }
                if (endTime > 20) {
                    endTime = endTime - 24;
                }
                startHour=starTime;
                // X values are hours since the first segment's start, so the axis begins just left
                // of 0.
                axisBottom.setAxisMinimum(-0.8012345f);
                axisBottom.setAxisMaximum((float) ((endTime-starTime)+0.5));
            }else {
                axisBottom.setAxisMinimum(-0.8012345f);
                axisBottom.setAxisMaximum(11.5f);
            }
            for (SleepModel sleep: curSleeps) {
                String start = sleep.getSleepStartTime().substring(11, 16);
                String [] startTimes = start.split(":");
                float startTime = (float) (Integer.parseInt(startTimes[0]) + Integer.parseInt(startTimes[1]) / 60.0);
                if (startTime > 20) {
                    startTime = startTime - 24;
                }
                // Each segment's start is shifted to hours after the night's start: with the night
                // at -1.5, a segment at 23:00 (-1) lands at 0.5.
                startTime = startTime - startHour;
                int sectionTime = 0;
                // The data type picks the minute count: 1 deep, 2 light, 0 awake, and 4 also reads
                // the deep count; any other type gets no bars.
                if (sleep.getSleepDataType() == 1) {
                    sectionTime = sleep.getSleepDeep();
                } else if (sleep.getSleepDataType() == 2) {
                    sectionTime = sleep.getSleepLight();
                } else if (sleep.getSleepDataType() == 0) {
                    sectionTime = sleep.getSleepAwake();
                }
                else if (sleep.getSleepDataType() == 4) {
                    sectionTime = sleep.getSleepDeep();
                }

                // One bar and one bean per minute: a 30-minute deep segment at 0.5 makes 30 bars
                // from 0.5 to 0.5 + 29/60, each with its own bean carrying the segment's length
                // and the day totals.
                for (int j = 0; j < sectionTime; j++) {
                    float index = startTime+(j*barWith);
                    SleepStatisticsBean scoreStatisticsBean = new SleepStatisticsBean(sleep.getSleepDay());
                    if (sleep.getSleepDataType() == 1) {
                        // Each colored bar is paired with a white bar 0.6 lower. Drawn on top, the
                        // white bar hides the lower part, so only a band remains: deep 2.2 to 2.8,
                        // light 1.2 to 1.8, awake 0.2 to 0.8.
                        deepBarEntries.add(new BarEntry(index,2.8f));
                        deepBlackBarEntries.add(new BarEntry(index,2.2f));
                    } else if (sleep.getSleepDataType() == 2) {
                        lightBarEntries.add(new BarEntry(index,1.8f));
                        lightBlackBarEntries.add(new BarEntry(index,1.2f));
                    }
                    else if (sleep.getSleepDataType() == 0) {
                        awakeBarEntries.add(new BarEntry(index,0.8f));
                        awakeBlackBarEntries.add(new BarEntry(index,0.2f));
                    }
                    else if (sleep.getSleepDataType() == 4) {
                        // Type 4 minutes get zero-height bars, so they take slider positions but
                        // draw nothing.
                        deepBarEntries.add(new BarEntry(index,0));
                        deepBlackBarEntries.add(new BarEntry(index,0));
                    }
                    scoreStatisticsBean.setType(sleep.getSleepDataType());
                    scoreStatisticsBean.setSectionTime(sectionTime);
                    scoreStatisticsBean.setTotalDeep(deep);
                    scoreStatisticsBean.setTotalLight(light);
                    scoreStatisticsBean.setTotalAwake(awake);
                    scoreStatisticsBean.setTotalTime(awake+deep+light);
                    scoreStatisticsBean.setPointX(index);
                    tempList.add(scoreStatisticsBean);
                }
            }
            sleepList=tempList;
            BarDataSet deepBarSet = new BarDataSet(deepBarEntries, "");
            deepBarSet.setColor(Color.parseColor("#FF9733ED"));
            deepBarSet.setBarBorderColor(Color.TRANSPARENT);
            deepBarSet.setDrawValues(false);

            BarDataSet lightBarSet = new BarDataSet(lightBarEntries, "");
            lightBarSet.setColor(Color.parseColor("#FFD742C4"));
            lightBarSet.setBarBorderColor(Color.TRANSPARENT);
            lightBarSet.setDrawValues(false);

            BarDataSet awakeBarSet = new BarDataSet(awakeBarEntries, "");
            awakeBarSet.setColor(Color.parseColor("#FFFF8875"));
            awakeBarSet.setBarBorderColor(Color.TRANSPARENT);
            awakeBarSet.setDrawValues(false);

            BarDataSet deepBlackBarSet = new BarDataSet(deepBlackBarEntries, "");
            deepBlackBarSet.setColor(Color.parseColor("#FFFFFFFF"));
            deepBlackBarSet.setBarBorderColor(Color.TRANSPARENT);
            deepBlackBarSet.setDrawValues(false);

            BarDataSet lightBlackBarSet = new BarDataSet(lightBlackBarEntries, "");
            lightBlackBarSet.setColor(Color.parseColor("#FFFFFFFF"));
            lightBlackBarSet.setBarBorderColor(Color.TRANSPARENT);
            lightBlackBarSet.setDrawValues(false);

            BarDataSet awakeBlackBarSet = new BarDataSet(awakeBlackBarEntries, "");
            awakeBlackBarSet.setColor(Color.parseColor("#FFFFFFFF"));
            awakeBlackBarSet.setBarBorderColor(Color.TRANSPARENT);
            awakeBlackBarSet.setDrawValues(false);

            // Data sets are drawn in this order, so the three white sets come after all the
            // colored ones and cover their lower parts.
            BarData barData = new BarData(awakeBarSet,lightBarSet,deepBarSet,deepBlackBarSet,awakeBlackBarSet,lightBlackBarSet);
            // At 1.9 minutes wide, neighbouring one-minute bars overlap into a solid band.
            barData.setBarWidth(barWith*1.9f);
            chart.setData(barData);
        } else {
            axisLeft.setValueFormatter(null);
            axisLeft.setLabelCount(7,true);
            axisLeft.setAxisMinimum(0);
            axisLeft.setAxisMaximum(12);
            axisLeft.setYOffset(-5);
            axisLeft.setXOffset(-3);
            // Each period's total minutes become hours, so 450 minutes draw a 7.5 bar on the 0 to
            // 12 axis, whose 7 forced labels fall every 2 hours.
            for (int i = 0; i < sleepList.size(); i++) {
                if(sleepList.get(i).getTotalTime()!=0){
                    recentPoint=i;
                }
                barEntries.add(new BarEntry(i, sleepList.get(i).getTotalTime() / 60f));
            }
            BarDataSet barDataSet = new BarDataSet(barEntries, "");
            barDataSet.setColor(Color.parseColor("#9733ED"));
            barDataSet.setBarBorderColor(Color.TRANSPARENT);
            barDataSet.setValueTextSize(12);
            barDataSet.setDrawValues(false);
            BarData barData = new BarData(barDataSet);
            barData.setBarWidth(0.25f);
            chart.setData(barData);
        }
        chart.notifyDataSetChanged();
    }


    /**
     * 初始化图表
     *
     * @param chart 图表
     */
    private void setupChartView(BarChart chart) {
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

        Legend legend = chart.getLegend();
        //隐藏底部菜单项（颜色对应的提示）
        legend.setEnabled(false);
        // An empty data object with blank no-data text keeps the chart empty until the first load.
        chart.setData(new BarData());

        // Keeps the current left, top and right offsets and only fixes the bottom offset to a
        // dimension resource.
        chart.setViewPortOffsets(chart.getViewPortHandler().offsetLeft(),
                chart.getViewPortHandler().offsetTop(),
                chart.getViewPortHandler().offsetRight(),
                getResources().getDimension(R.dimen.qb_px_81));


        YAxis axisLeft = chart.getAxisLeft();
        axisLeft.setAxisMinimum(0);
        axisLeft.enableGridDashedLine(2, 2, 0);
        axisLeft.setGridLineWidth(1);
        axisLeft.setDrawGridLinesBehindData(false);
        axisLeft.setYOffset(-5);
        axisLeft.setXOffset(-3);
        axisLeft.setDrawAxisLine(true);
        axisLeft.setDrawLabels(true);
        axisLeft.setDrawGridLines(true);
        axisLeft.setDrawZeroLine(false);
        axisLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisLeft.setGridColor(Color.parseColor("#FFCCCCCC"));
        axisLeft.setAxisLineColor(Color.TRANSPARENT);
        axisLeft.setTextColor(Color.parseColor("#FF808080"));
        axisLeft.setTextSize(11);
        axisLeft.setEnabled(true);

        YAxis axisRight = chart.getAxisRight();
        axisRight.setEnabled(false);

        XAxis axisBottom = chart.getXAxis();
        axisBottom.setEnabled(true);
        axisBottom.setDrawAxisLine(false);
        axisBottom.setTextColor(Color.parseColor("#FF808080"));
        axisBottom.setTextSize(11);
        axisBottom.setAxisLineWidth(1);
        axisBottom.enableGridDashedLine(2, 2, 0);
        axisBottom.setGridLineWidth(1);
        axisBottom.setDrawGridLines(false);
        axisBottom.setPosition(XAxis.XAxisPosition.BOTTOM);
    }


    private void selectOperationType(int operation) {
        // Only the counter of the active dateType changes: operation 1 resets it to 0, 2 adds one,
        // 3 subtracts one. Any other value leaves it unchanged but still reloads.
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
        // The reload request is handled by onBackgroundEvent.
        EventBus.getDefault().post(new EventMessage(7039));
    }

    /**
     * Types 0 and 1 have their own labels; every other type, including 4, shows the light-sleep
     * text.
     */
    private String getTypeString(int type) {
        String val;
        if (type == 0) {
            val = this.getString(R.string.hint_sleep_awake);
        } else if (type == 1) {
            val = this.getString(R.string.hint_sleep_deep);
        } else  {
            val = this.getString(R.string.hint_sleep_light);
        }
        return val;
    }



    /**
     * Every day-axis label is blank; the value is cut to an int to index the array.
     */
    class DayXValues extends ValueFormatter {
        public String[] XValues={"","","","","","","","","","",
                "","","","","","","","","","",
                "","","","","","","","","","",
                "","","","","","","","","","",
                "","","","","","","","","",""};
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    /**
     * Labels month bars with day numbers, so bar index 0 shows "1".
     */
    class MonthXValues extends ValueFormatter {
        public String[] XValues = new String[]{"1", "2", "3", "4", "5","6", "7", "8", "9",  "10","11", "12", "13", "14", "15", "16","17",
                "18",  "19",  "20",  "21", "22","23",  "24",  "25", "26", "27","28",  "29", "30","31"};
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return this.XValues[(int) value];
        }
    }

    /**
     * Bar index i shows month i + 1; negative axis values from the -1.3 start get no label.
     */
    class YearXValues extends ValueFormatter {
        public String[] XValues = new String[]{"1", "2", "3", "4", "5","6", "7", "8", "9",  "10","11", "12"};
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int index = (int) value;
            if (index<0){
                return "";
            }else {
                return this.XValues[index];
            }

        }
    }

    /**
     * Week labels come from sleepList, so they follow the loaded days; indices above 6 are blank.
     */
    class WeekXValues extends ValueFormatter {
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int index = (int) value;
            return index>6?"":sleepList.get(index).getWeek();
        }
    }

    /**
     * Blanks the four forced y labels of the day chart; values 0 to 3 index the array.
     */
    class DayYValues extends ValueFormatter {
        public String[] YValues = new String[]{"", "", "", ""};
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return this.YValues[(int) value];
        }
    }

    /**
     * Fills the text views for position index of sleepList. Day mode also shows the first
     * segment's start and the last segment's end from curSleeps, so both lists must come from the
     * same load.
     */
    private void updateLabel(int index) {
        float sleepDayTotalTime;
        switch (dateType) {
            case 1:
                tvSelectTime.setText(getTypeString(sleepList.get(index).getType()));
                tvTime.setText(sleepList.get(index).getDay());
                tvSleepStartTime.setVisibility(View.VISIBLE);
                tvSleepEndTime.setVisibility(View.VISIBLE);
                tvSleepStartTime.setText(curSleeps.get(0).getSleepStartTime().substring(11,16));
                tvSleepEndTime.setText(curSleeps.get(curSleeps.size()-1).getSleepEndTime().substring(11,16));
                break;
            case 2:
                tvSelectTime.setText(sleepList.get(index).getDay()+" "+sleepList.get(index).getWeek());
                tvTime.setText(sleepList.get(0).getDay()+"-"+sleepList.get(sleepList.size()-1).getDay());
                tvSleepStartTime.setVisibility(View.GONE);
                tvSleepEndTime.setVisibility(View.GONE);

                break;
            case 3:
                tvSelectTime.setText(sleepList.get(index).getDay());
                tvTime.setText(sleepList.get(index).getDay().substring(0,7));
                tvSleepStartTime.setVisibility(View.GONE);
                tvSleepEndTime.setVisibility(View.GONE);
                break;
            case 4:
                tvSelectTime.setText(sleepList.get(index).getDay() + " " + this.getString(R.string.hint_sleep_average_per_day));
                tvTime.setText(sleepList.get(0).getDay()+"-"+sleepList.get(sleepList.size()-1).getDay());
                tvSleepStartTime.setVisibility(View.GONE);
                tvSleepEndTime.setVisibility(View.GONE);
                break;
        }
        sleepDayTotalTime = sleepList.get(index).getTotalTime();
        // A zero total shows "--" everywhere, which openRatioExplain reads as no data.
        if (sleepList.get(index).getTotalTime() == 0) {
            tvData.setText("--");
            tvData2.setText("--");
            tvSleepDeep.setText("--");
            tvSleepLight.setText("--");
            tvSleepWake.setText("--");
            tvTotalHour.setText("--");
            tvTotalMinute.setText("--");
        } else {
            int sleepTotal_hour;
            int sleepTotal_minute;
            // The top figure is the selected segment's length in day mode and light plus deep
            // outside it: a 95-minute segment shows 01 and 35.
            if (dateType == 1) {
                sleepTotal_hour = sleepList.get(index).getSectionTime() / 60;
                sleepTotal_minute = sleepList.get(index).getSectionTime() % 60;
            } else {
                int sleepRealTime= (int) (sleepList.get(index).getTotalLight()+sleepList.get(index).getTotalDeep());
                sleepTotal_hour = sleepRealTime / 60;
                sleepTotal_minute = sleepRealTime % 60;
            }
            // Values below 10 get a leading zero.
            if(sleepTotal_hour>9){
                this.tvData.setText(""+sleepTotal_hour);
            }else {
                this.tvData.setText("0"+sleepTotal_hour);
            }
            if(sleepTotal_minute>9){
                this.tvData2.setText(""+sleepTotal_minute);
            }else {
                this.tvData2.setText("0"+sleepTotal_minute);
            }


            sleepDayTotalTime = sleepList.get(index).getTotalTime();
            // The total shown leaves out awake time: 120 deep plus 240 light is 360 minutes, shown
            // as 06 and 00.
            int sleepRealTime= (int) (sleepList.get(index).getTotalLight()+sleepList.get(index).getTotalDeep());
            sleepTotal_hour = sleepRealTime / 60;
            sleepTotal_minute = sleepRealTime % 60;
            if(sleepTotal_hour>9){
                this.tvTotalHour.setText(""+sleepTotal_hour);
            }else {
                this.tvTotalHour.setText("0"+sleepTotal_hour);
            }
            if(sleepTotal_minute>9){
                this.tvTotalMinute.setText(""+sleepTotal_minute);
            }else {
                this.tvTotalMinute.setText("0"+sleepTotal_minute);
            }

            // The shares divide by the total including awake time: deep 120, light 240 and awake
            // 40 out of 400 minutes give 30, 60 and 10, rounded by %.0f.
            tvSleepDeep.setText(String.format(Locale.US, "%.0f", ((sleepList.get(index).getTotalDeep() / sleepDayTotalTime) * 100)));
            tvSleepLight.setText(String.format(Locale.US, "%.0f", ((sleepList.get(index).getTotalLight() / sleepDayTotalTime) * 100)));
            tvSleepWake.setText(String.format(Locale.US, "%.0f", ((sleepList.get(index).getTotalAwake() / sleepDayTotalTime) * 100)));

        }
        // Total minutes are mapped piecewise onto a value from 0 to 99 for the comparison line: 90
        // minutes gives (30/15)*2 + 10 = 14, and 400 gives 100/5 + 54 = 74. Totals of 2000 or
        // more, or negative ones, leave it at 0.
        float totalTime = sleepList.get(index).getTotalTime();
        float sum = 0;
        if (totalTime >= 0 && totalTime < 60) {
            sum = totalTime / 10;
        } else if(totalTime >= 60 && totalTime < 120){
            sum=(totalTime-60)/15*2+10;
        }
        else if(totalTime >= 120 && totalTime < 240){
            sum=(totalTime-120)/10+18;
        }
        else if(totalTime >= 240 && totalTime < 300){
            sum=(totalTime-240)/30*7+30;
        }
        else if(totalTime >= 300 && totalTime < 420){
            sum=(totalTime-300)/5+54;
        }
        else if(totalTime >= 420 && totalTime < 540){
            sum=(totalTime-420)/10+78;
        }
        else if(totalTime >= 540 && totalTime < 960){
            sum=(totalTime-540)/420*9+90;
        }else if(totalTime >= 960 && totalTime < 2000){
            sum=99;
        }
        stepCompareTitle.setText(String.format(getResources().getString(R.string.hint_sleep_compare_to_other_start))
                + String.format(Locale.US, "%.0f", (sum)) + "%" + this.getResources().getString(R.string.hint_sleep_compare_to_other_end));
    }

    private void addTempDayDate(String date) {
        // Placeholder segment used when a day has no records; its fixed values are what the day
        // chart and labels show for an empty day.
        SleepModel model = new SleepModel(date,1,1,"2022-02-14 22:00","2022-02-15 09:00",4,660,0);
        curSleeps.add(model);
    }
}
