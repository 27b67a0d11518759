/*
 * Shows a month of step-calorie values as a bar chart with a slider that picks one day, plus the
 * month's total and daily average. Loading happens in two halves: selectOperationType or an arrow
 * click posts event 7041, onBackgroundEvent fetches the month into loadedList off the main thread
 * and posts 7045, and onMainEvent then schedules updateHandler. updateHandler swaps loadedList
 * into heatList and redraws the chart, slider, labels and totals. A date read from
 * ExerciseHeatActivity on event 8200 sets the month offset and day index and loads directly.
 * dateType is fixed at 3, so only the month branch of each switch runs.
 */
package com.lanlador.twear.view.vitalityrainbow.heat;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.ui.SliderView;
import com.lanlador.twear.view.base.BaseEventFragment;
import com.lanlador.twear.view.vitalityrainbow.VitalityRainbowBean;
import com.lanlador.twear.view.vitalityrainbow.custom.CustomProgressBar;
import com.lanlador.twear.view.vitalityrainbow.custom.RoundBarChartRenderer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EhMonthFragment extends BaseEventFragment {


    @BindView(R.id.eh_bar_chart)
    BarChart barChart;
    @BindView(R.id.eh_rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.eh_rl_right)
    RelativeLayout rlRight;

    @BindView(R.id.eh_tv_time)
    TextView tvTime;

    @BindView(R.id.eh_tv_data)
    TextView tvData;

    @BindView(R.id.eh_tv_select_time)
    TextView tvSelectTime;

    @BindView(R.id.eh_slider_view)
    SliderView sliderView;

    @BindView(R.id.cpb_vr_progress)
    CustomProgressBar cpbProgress;

    @BindView(R.id.tv_current_day_heat_total)
    TextView tvHeatTotal;

    @BindView(R.id.tv_heat_target)
    TextView tvHeatTarget;

    @BindView(R.id.eh_ll_target_progress)
    LinearLayout llTargetProgress;
    @BindView(R.id.eh_rl_total)
    LinearLayout llTotal;
    //总热量
    @BindView(R.id.eh_tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.eh_tv_right_result)
    TextView tvRightResult;

    @BindView(R.id.eh_tv_label_left)
    TextView tvLabelLeft;
    @BindView(R.id.eh_tv_label_right)
    TextView tvLabelRight;

    /**
     * Chooses the branch of every switch below; 3 is the month view, and no shown code assigns it
     * again.
     */
    private int dateType = 3;
    /**
     * year, month, week and day are offsets from the current period that selectOperationType
     * moves; in the month view only month changes, e.g. two left clicks from the start give -2.
     */
    private int year;
    private int month;
    private int week;
    private int day;
    private int target;

    private int selectColor = Color.parseColor("#DE012C");
    private int unSelectColor = Color.parseColor("#FFFFFF");

    /**
     * Data currently drawn; only updateHandler replaces it, on the main thread, so chart, slider
     * and labels all index the same list.
     */
    private List<VitalityRainbowBean> heatList = new ArrayList<>();
    /**
     * Written by the background loader or the 8200 branch and read by updateHandler; volatile so
     * the main thread sees the background thread's write.
     */
    private volatile List<VitalityRainbowBean> loadedList;

    /**
     * Pixel y of the value 0 on the left axis, set by getEveryPoint and handed to the slider.
     */
    private float chartBottomLineY;//底部轴

    /**
     * Must stay below heatList.size() before updateLabel or changeBarColor run, which
     * updateHandler enforces.
     */
    private int recentPoint = 0;//当前选中点的位置

    private String currentDate;
    private List<String> weeks = new ArrayList<>();//    X轴的值 星期几

    /**
     * Dates of the current month, used only by initPoint to find today's index.
     */
    private List<String> days = new ArrayList<>();


    /**
     * Dates of a month chosen through event 8200, passed to the loader; the arrow clicks reset it
     * to an empty list.
     */
    private List<String> updateDays = new ArrayList<>();

    /**
     * Read from preferences with 500 as the default and shown only in the target text.
     */
    private int heatTargetValue;//热量目标
    private float stepCalTotal = 0f;//总热量
    private float stepCalAverage = 0f;//平均总热量

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {

        // Reuses the day layout; the total/average row is made visible here and its captions set
        // to total heat and average heat.
        root = inflater.inflate(R.layout.fragment_eh_day, container, false);
        ButterKnife.bind(this, root);
        llTotal.setVisibility(View.VISIBLE);
        tvLabelLeft.setText(mContext.getString(R.string.hint_menu_home_vitality_rainbow_heat));
        tvLabelRight.setText(mContext.getString(R.string.hint_vr_heat_average));

        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }


    @Override
    protected void initVariables() {
        // Runs before the first load so recentPoint already points at today when updateHandler
        // first draws.
        initPoint();//初始化当前选中点的位置 = 当前日期

        setupBarChartView(barChart);
        // Resets the month offset to 0 and posts 7041, which starts the first background load.
        selectOperationType(1);
        //获取热量目标
        heatTargetValue = (int) SPUtil.get(mContext, "data_setting_target_heat", 500);

        // Shown as a fixed suffix after the selected value, e.g. "/500 千卡" with the default.
        tvHeatTarget.setText("/" + heatTargetValue + " 千卡");
    }

    /**
     * Sets recentPoint to the index of today among the month's dates; if today is absent the
     * previous index is kept, and with duplicate matches the last one wins.
     */
    public void initPoint() {
        currentDate = TimeUtil.getCurrentDate();//当前时间
        days = TimeUtil.getMonthDates(currentDate);
        for (int i = 0; i < days.size(); i++) {
            if (days.get(i).equals(currentDate)) {
                recentPoint = i;
            }
        }

    }


    @Override
    protected void initListener() {
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int index) {
                // Slider moves change only the selection, without reloading; label and bar colour
                // follow the new index.
                recentPoint = index;
                updateLabel(index);
                changeBarColor(index);
            }
        });

        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Stops the parent from intercepting the drag so a scrolling container does not
                // take it; returning false still lets the slider handle the event itself.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

    }

    /**
     * Builds one colour per entry, light pink for all and deep pink for the selected bar; index
     * must be below the entry count or the array write throws.
     */
    public void changeBarColor(int index) {
        BarData barData = barChart.getData();
        BarDataSet barDataSet = (BarDataSet) barData.getDataSetByIndex(0);
        int[] barColors = new int[barDataSet.getEntryCount()];
        Arrays.fill(barColors, Color.parseColor("#FA85BC"));
        barColors[index] = Color.parseColor("#FF0078");
        barDataSet.setColors(barColors);
        // Redraws with the new colours without rebuilding the data.
        barChart.invalidate();

    }

    /**
     * 获取总热量
     */
    private void getHeatSum() {
        // Total is shown truncated to an int and the average rounded to one decimal, e.g. 1000
        // over 30 days gives 33.333, Math.round(333.33) = 333, shown as 33.3.
        stepCalTotal = 0f;
        for (int i = 0; i < heatList.size(); i++) {
            float heat = heatList.get(i).getStepCalorie();
            stepCalTotal = stepCalTotal + heat;
        }
        // With an empty list this is 0/0, a float NaN; Math.round of NaN returns 0, so the average
        // shows 0.0.
        stepCalAverage = stepCalTotal / heatList.size();
        double average = Math.round(stepCalAverage * 10F) / 10.0;
        tvLeftResult.setText((int) stepCalTotal + "");
        tvRightResult.setText(average + "");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops queued redraws, including the 100 ms empty-list retry, so none runs against the
        // destroyed view.
        updateHandler.removeMessages(0);
    }

    /**
     * Runs on the main thread. 8200 makes the fragment read the host's current date, and the cast
     * requires that host to be ExerciseHeatActivity; 7045 schedules a redraw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventMessage message) {

        if (message.getWhat() == 8200) {
            ExerciseHeatActivity activity = (ExerciseHeatActivity) getActivity();
            if (activity != null) {

            } else {
                return;
            }
            // isAdded guards the context and view access below once the fragment is detached.
            if (isAdded()) {
//            获取到选择的日期 current日期
                String dateStr = activity.getCurrentDate();

                Log.d("EhDayFragment获取到修改后的日期为==========================", dateStr);
                // month is an offset from the current month, the same counter the arrow buttons
                // step.
                // Waits for a running background load, so its older month cannot land last.
                synchronized (this) {
                    month = TimeUtil.getMonthDifference(dateStr);
                }
                updateDays = new ArrayList<>();
                updateDays = TimeUtil.getMonthDates(dateStr);
                // Picks the index of the chosen date; if it is absent recentPoint keeps its old
                // value, which updateHandler resets to 0 when out of range.
                for (int i = 0; i < updateDays.size(); i++) {
                    if (updateDays.get(i).equals(dateStr)) {
                        recentPoint = i;
                    }
                }
                // Loads on the main thread here rather than through the 7041 background path,
                // using the chosen month's dates.
                loadedList = IbandDB.getInstance().getHeatsByMonth(month, updateDays, mContext);
                // Still totals the data on screen; updateHandler recomputes once it swaps in
                // loadedList.
                getHeatSum();
                // This fragment's own 7045 branch below then schedules the redraw.
                EventBus.getDefault().post(new EventMessage(7045));
            }

        } else if (message.getWhat() == 7045) {
            // The redraw is deferred 100 ms through updateHandler; each 7045 queues one more
            // message 0.
            updateHandler.sendEmptyMessageDelayed(0, 100);
        }
    }

    /**
     * Synchronized on the fragment, so the load reads dateType, the offsets and updateDays under
     * the same lock the 8200 branch takes; only 7041 is handled.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public synchronized void onBackgroundEvent(EventMessage message) {
        if (message.getWhat() == 7041) {
            // With dateType 3 only the month branch runs, passing the month offset and updateDays.
            switch (dateType) {
                case 1:
                    loadedList = IbandDB.getInstance().getHeatsByDay(day, "default");
                    break;
                case 2:
                    loadedList = IbandDB.getInstance().getHeatsByWeek(week, updateDays, mContext);
                    break;
                case 3:
                    loadedList = IbandDB.getInstance().getHeatsByMonth(month, updateDays, mContext);
                    break;
                case 4:
                    loadedList = IbandDB.getInstance().getHeatsByYear(year, mContext);
                    break;
                default:
                    break;
            }
            // Tells the main thread that loadedList was stored, which schedules the redraw.
            EventBus.getDefault().post(new EventMessage(7045));
        }


    }

    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Before the first load finishes loadedList is null, so heatList keeps its previous
            // contents.
            if (loadedList != null) {
                heatList = loadedList;
            }
            // An empty list polls again every 100 ms until data arrives or onDestroyView removes
            // the message; nothing is drawn meanwhile, which also keeps getEveryPoint off an empty
            // list.
            if (heatList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0, 100);
                return;
            } else {

                // Clamps a stale index, e.g. recentPoint 30 against a 30-day list becomes 0.
                if (heatList.size() <= recentPoint) {
                    recentPoint = 0;
                }

            }

            // The chart must be rebuilt first: the pixel positions read next depend on the new
            // axis range and entries, and changeBarColor needs a data set with one entry per day.
            updateBarChartView(barChart);

            float[] tempValues = getEveryPoint(barChart);
            // Slider points are the bar centres in pixels, all on the chart's zero line.
            sliderView.setRange(tempValues, chartBottomLineY, recentPoint);

            updateLabel(recentPoint);

            changeBarColor(recentPoint);
//            更新总热量
            getHeatSum();
        }
    };


    @OnClick({R.id.eh_rl_left, R.id.eh_rl_right, R.id.eh_tv_select_time})
    public void onViewClicked(View view) {
        // Each arrow clears updateDays and shifts the month offset, which posts 7041 for a
        // background reload; the select-time view does nothing here.
        switch (view.getId()) {
            case R.id.eh_rl_left:
                //前一月
                updateDays = new ArrayList<>();
                // 3 decrements the month offset, moving one month back.
                selectOperationType(3);
                // Totals here still use the data on screen; updateHandler refreshes them after the
                // reload.
                getHeatSum();
                break;

            case R.id.eh_rl_right:
                //后一月
                updateDays = new ArrayList<>();
                // 2 increments the month offset, moving one month forward.
                selectOperationType(2);
                getHeatSum();
                break;

            case R.id.eh_tv_select_time:

                break;

        }
    }

    /**
     * 获取所有的点的数据
     */
    private float[] getEveryPoint(BarChart chart) {
        // Maps each index i at value 0 to screen pixels on the left axis; x becomes a slider point
        // and the last point's y becomes chartBottomLineY, so heatList must be non-empty because
        // lastPoint is read after the loop.
        float[] tempValue = new float[heatList.size()];
        MPPointD lastPoint = null;
        for (int i = 0; i < heatList.size(); i++) {
            MPPointD newPoint = chart.getPixelForValues(i, 0, YAxis.AxisDependency.LEFT);
            tempValue[i] = (float) newPoint.x;
            lastPoint = newPoint;
        }
        chartBottomLineY = (float) lastPoint.y;
        return tempValue;
    }

    /**
     * One-time styling: touch on but drag, scale and zoom off, no legend or description, a dashed
     * grid on the left axis only, and X labels at the bottom.
     */
    private void setupBarChartView(BarChart chart) {
        chart.getDescription().setEnabled(false);//关闭右下角那个英文描述
        chart.setNoDataText("");//没有数据时，显示“”。如果不指定，则显示”没有数据“
        chart.setTouchEnabled(true);//可以点击
        chart.setDrawMarkers(true);//标记
        chart.setDragEnabled(false);//不能拖动
        chart.setScaleEnabled(false);//不能缩放
        chart.setDoubleTapToZoomEnabled(false);//双击不放
        chart.setScaleYEnabled(false);//Y轴双指不放
        chart.setDrawGridBackground(false);//是否显示表格颜色
        chart.setDrawBorders(false);//是否在折线图上添加边框
        chart.setPinchZoom(false);

        chart.getLegend().setEnabled(false);//不显示图例

        // Installs an empty BarData so the chart holds a data object before the first load.
        chart.setData(new BarData());

        // Keeps the current left, top and right offsets and sets the bottom offset from the
        // qb_px_81 dimension, leaving blank space under the bars.
        chart.setViewPortOffsets(chart.getViewPortHandler().offsetLeft(), chart.getViewPortHandler().offsetTop(),
                chart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));//设置偏移 底部留出空白



        YAxis leftYAxis = chart.getAxisLeft();
        // 0 to 100 is only a starting range; updateBarChartView resets the maximum from the data.
        leftYAxis.setAxisMinimum(0f);
        leftYAxis.setAxisMaximum(100f);

        //设置Y轴的虚线表格

        leftYAxis.enableGridDashedLine(2f, 2f, 0f);  // 设置Y轴上的表格线为虚线


        leftYAxis.setGridLineWidth(1f);  //设置Y轴表格的线宽

        leftYAxis.setDrawGridLinesBehindData(false);  //false表格线覆盖数据显示 true被覆盖

        leftYAxis.setYOffset(-5f);//Y轴小个数的位置

        leftYAxis.setXOffset(-3f);//Y轴小个数的从坐标点往左偏移

        leftYAxis.setDrawAxisLine(true);//Y轴线


        leftYAxis.setDrawLabels(true);//Y轴上小个数


        leftYAxis.setDrawGridLines(true);//是否设置Y轴上的表格线
        leftYAxis.setDrawZeroLine(false);//不绘制零线

        leftYAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);//标签位于图表内部



        leftYAxis.setGridColor(Color.parseColor("#FFCCCCCC"));//表格线的颜色

        leftYAxis.setAxisLineColor(Color.TRANSPARENT);//轴线的颜色

        leftYAxis.setTextColor(Color.parseColor("#FF808080"));//小个数颜色

        leftYAxis.setTextSize(11f);

        leftYAxis.setEnabled(true);

        // Forces exactly 6 evenly spaced labels between the axis minimum and maximum.
        leftYAxis.setLabelCount(6, true); //Y轴标签数量

        YAxis rightYAxis = chart.getAxisRight();
        rightYAxis.setEnabled(false);//隐藏右边表格

        XAxis xAxis = chart.getXAxis();

        xAxis.setEnabled(true);//是否启用x轴


        xAxis.setDrawAxisLine(false);//x轴线

        xAxis.setTextColor(Color.parseColor("#FF808080"));

        xAxis.setTextSize(11f);

        xAxis.setAxisLineWidth(1f);

        xAxis.enableGridDashedLine(2f, 2f, 0f);//设置x轴上的表格线为虚线

        xAxis.setGridLineWidth(1f);//设置x轴表格的线宽

        xAxis.setDrawGridLines(false);//设置x轴上的表格线

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//X轴位于底部


    }


    /**
     * Rebuilds the chart from heatList: axis range and formatter by dateType, one bar per entry at
     * x = index, and a left-axis maximum from the largest value.
     */
    private void updateBarChartView(BarChart chart) {
        chart.clearValues();//清除旧数据

        XAxis xAxis = chart.getXAxis();
        YAxis leftYAxis = chart.getAxisLeft();

        switch (this.dateType) {
            case 1:
                xAxis.setAxisMinimum(-2.9f);
                xAxis.setAxisMaximum(24f);
                xAxis.setLabelCount(6, false); //X轴标签数量
                xAxis.setValueFormatter(new DayXValues());
                break;
            case 2:
                xAxis.setAxisMinimum(-0.8f);
                xAxis.setAxisMaximum(6.8f);
                xAxis.setLabelCount(7, false); //X轴标签数量
                xAxis.setValueFormatter(new WeekXValues());
                break;
            case 3:
                // The axis runs from -3.5 to the last index, e.g. a 30-day list gives a maximum of
                // 29, so the first bar sits inside the left edge.
                xAxis.setAxisMinimum(-3.5f);
                xAxis.setAxisMaximum(heatList.size() - 1);
                xAxis.setLabelCount(7, false); //X轴标签数量
                xAxis.setValueFormatter(new MonthXValues());
                break;
            case 4:
                xAxis.setAxisMinimum(-1.3f);
                xAxis.setAxisMaximum(11.8f);
                xAxis.setLabelCount(12, false); //X轴标签数量
                xAxis.setValueFormatter(new YearXValues());
                break;
        }

        List<BarEntry> strepCalEntries = new ArrayList<>();

        //////////////////////////////////////////////////柱图的数据显示//////////////////////////////////

        int maxCalorie = 0;
        // Bars are keyed by list position, so x = i matches the index used by the slider, labels
        // and changeBarColor.
        for (int i = 0; i < heatList.size(); i++) {
            strepCalEntries.add(new BarEntry(i, heatList.get(i).getStepCalorie()));
            // maxCalorie keeps the integer part of the largest value, e.g. 412.7 gives 412.
            if (heatList.get(i).getStepCalorie() > maxCalorie) {
                maxCalorie = (int) heatList.get(i).getStepCalorie();
            }
        }

        // Adds 30 of headroom, e.g. 412 + 30 = 442; if every value is below 1 the int stays 0 and
        // the axis falls back to 500.
        if (maxCalorie != 0) {
            maxCalorie = maxCalorie + 30;
            leftYAxis.setAxisMaximum(maxCalorie);
        } else {
            leftYAxis.setAxisMaximum(500f);
        }

        List<IBarDataSet> iBarDataSets = new ArrayList<IBarDataSet>();

        BarDataSet strepCalBarDataSet = new BarDataSet(strepCalEntries, "");
        strepCalBarDataSet.setValueTextSize(10f);
        strepCalBarDataSet.setColor(Color.parseColor("#FFA7B8"));
        strepCalBarDataSet.setHighlightEnabled(false);//被点击不闪动
        strepCalBarDataSet.setDrawValues(false);//不显示每个柱的数字

        iBarDataSets.add(strepCalBarDataSet);

        // A new renderer is installed on every rebuild.
        chart.setRenderer(new RoundBarChartRenderer(chart, chart.getAnimator(), chart.getViewPortHandler(), 25f));

        BarData barData = new BarData(iBarDataSets);


        // Half an x unit wide, so bars one index apart leave a gap as wide as a bar.
        barData.setBarWidth(0.5f);

        chart.setData(barData);
        // Recomputes axis ranges from the new data before any pixel lookup.
        chart.notifyDataSetChanged();
    }


    /**
     * index 1 resets the offset of the current period type to 0, 2 adds one and 3 subtracts one;
     * any other value only reloads. Each call posts 7041 for a background reload.
     */
    private void selectOperationType(int index) {
        switch (this.dateType) {
            case 1:
                //日
                if (index == 1) {
                    day = 0;
                } else if (index == 2) {
                    day++;
                } else if (index == 3) {
                    day--;
                }
                break;
            case 2:
                //周
                if (index == 1) {
                    week = 0;
                } else if (index == 2) {
                    week++;
                } else if (index == 3) {
                    week--;
                }
                break;
            case 3:
                //月
                if (index == 1) {
                    month = 0;
                } else if (index == 2) {
                    month++;
                } else if (index == 3) {
                    month--;
                }
                break;
            case 4:
                //年
                if (index == 1) {
                    year = 0;
                } else if (index == 2) {
                    year++;
                } else if (index == 3) {
                    year--;
                }
                break;
        }

        EventBus.getDefault().post(new EventMessage(7041));
    }

    /**
     * Fills the selected-day text, the period title and the value for heatList[recentPoint], and
     * decides whether the next arrow shows; recentPoint must be within heatList.
     */
    private void updateLabel(int recentPoint) {
        String date = getDayDate(recentPoint);
        float calory = heatList.get(recentPoint).getStepCalorie();
        switch (dateType) {
            case 1:
                tvSelectTime.setText(heatList.get(recentPoint).getHour());//选择的时间 日的话就到小时
                tvTime.setText(date + "");//总时间
                String currentDate = heatList.get(0).getDay();
                currentDate = currentDate.replace(".", "-");
                showRight(heatList.get(0).getDay().replace(".", "-"));
                break;
            case 2:
                String startTime = getWeekStartDate(recentPoint);
                String endTime = getWeekEndDate(recentPoint);
                tvSelectTime.setText(date + "");//选择的时间 日的话就到小时
                tvTime.setText(startTime + "—" + endTime + "");
                currentDate = heatList.get(0).getDay();
                currentDate = currentDate.replace(".", "-");
                showRight(heatList.get(heatList.size() - 1).getDay().replace(".", "-"));

                break;
            case 3:
                String monthDate = getMonthDate(recentPoint);
                tvSelectTime.setText(date);//选择的时间 日的话就到小时
                tvTime.setText(monthDate);

                // currentDate here is the local declared under case 1, whose scope runs to the end
                // of the switch block, so the field is not changed.
                currentDate = heatList.get(0).getDay();
                currentDate = currentDate.replace(".", "-");

                // Arrow visibility is decided from the last day in the list, with dots turned into
                // dashes.
                showRight(heatList.get(heatList.size() - 1).getDay().replace(".", "-"));
                break;
            case 4:
                String selectYear = heatList.get(recentPoint).getDay();
                tvSelectTime.setText(selectYear);//选择的时间 日的话就到小时
                String year = heatList.get(0).getDay() + "-" + heatList.get(heatList.size() - 1).getDay();
                tvTime.setText(year);
                TimeUtil.getFirstDayOfYear(this.year);
                TimeUtil.getLastDayOfYear(this.year);
                break;
        }

        // The value is truncated, e.g. 412.7 shows 412.
        tvData.setText((int) calory + "");

    }

    /**
     * Hides the next arrow when TimeUtil.compareDate returns true for the given dash-separated
     * date, otherwise shows it.
     */
    public void showRight(String currentDate) {
        boolean flag = TimeUtil.compareDate(currentDate);
        if (flag) {
            //隐藏下一个按钮
            rlRight.setVisibility(View.GONE);
        } else {
            rlRight.setVisibility(View.VISIBLE);
        }
    }


    //获取选中点的日期
    public String getDayDate(int recentPoint) {
        // Expects a dot-separated day string with at least three parts and returns the second and
        // third parts with the month and day suffixes; an empty string yields an empty result.
        String date = heatList.get(recentPoint).getDay();
        if (date.length() > 0) {
            String[] strings = date.split("\\.");
            return strings[1] + mContext.getString(R.string.hint_title_month) + strings[2] + mContext.getString(R.string.hint_title_day);
        }
        return "";
    }

    /**
     * Returns only the second dot-separated part with the month suffix.
     */
    public String getMonthDate(int recentPoint) {
        String date = heatList.get(recentPoint).getDay();
        if (date.length() > 0) {
            String[] strings = date.split("\\.");
            return strings[1] + mContext.getString(R.string.hint_title_month);
        }
        return "";
    }


    /**
     * Ignores its argument and uses the first entry's date.
     */
    public String getWeekStartDate(int recentPoint) {
        String date = heatList.get(0).getDay();
        if (date.length() > 0) {
            String[] strings = date.split("\\.");
            return strings[1] + mContext.getString(R.string.hint_title_month) + strings[2] + mContext.getString(R.string.hint_title_day);
        }
        return "";
    }

    /**
     * Ignores its argument and returns the third part of the last entry's date with the day
     * suffix.
     */
    public String getWeekEndDate(int recentPoint) {
        String date = heatList.get(heatList.size() - 1).getDay();
        if (date.length() > 0) {
            String[] strings = date.split("\\.");
            return strings[2] + mContext.getString(R.string.hint_title_day);
        }
        return "";
    }


    class YearXValues extends ValueFormatter {

        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // Negative axis values get no label; 0 to 11 map to months 1 to 12.
            int index = (int) value;
            if (index < 0) {
                return "";
            } else {
                return XValues[index];
            }
        }
    }


    class WeekXValues extends ValueFormatter {

        public String[] XValues = {"周一", "周二", "周三", "周四", "周五", "周六", "周天"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // Labels come from the weeks list, not XValues; values above 6 get no label.
            int index = (int) value;
            if (index > 6) {
                return "";
            } else {
                return weeks.get(index);
            }
        }
    }


    class MonthXValues extends ValueFormatter {

        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // Maps index i to the day number i + 1, e.g. 4.0 gives "5".
            int index = (int) value;
            return XValues[index];
        }
    }

    class DayXValues extends ValueFormatter {

        public String[] XValues = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00", "10:00", "11:00",
                "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // Maps index i to its hour label, e.g. 13.0 gives "13:00".
            int index = (int) value;
            return XValues[index];
        }
    }

}
