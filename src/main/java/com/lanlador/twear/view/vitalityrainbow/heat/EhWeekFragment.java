/*
 * Shows one week of step-calorie data as a bar chart with a draggable slider that picks one day,
 * along with total and average figures. Loading runs through EventBus: a 7040 event makes
 * onBackgroundEvent read the week at the current offset, then a 7044 event schedules
 * updateHandler. The handler redraws the chart, places the slider over the bar positions, and
 * refreshes the labels and sums. Arrow clicks shift the week offset and restart that cycle. An
 * 8200 event jumps to the week holding the date chosen in ExerciseHeatActivity. heatList,
 * recentPoint and the offsets are shared by every one of these paths.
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
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.ui.SliderView;
import com.lanlador.twear.view.base.BaseEventFragment;
import com.lanlador.twear.view.vitalityrainbow.VitalityRainbowBean;
import com.lanlador.twear.view.vitalityrainbow.custom.RoundBarChartRenderer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Week view of the heat screen; the inflated layout and labels come from initView, and data
 * arrives only through the event and handler cycle described below.
 */
public class EhWeekFragment extends BaseEventFragment {
    @BindView(R.id.eh_tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.eh_tv_right_result)
    TextView tvRightResult;
    @BindView(R.id.eh_bar_chart)
    BarChart barChart;
    @BindView(R.id.eh_slider_view)
    SliderView sliderView;
    @BindView(R.id.eh_tv_data)
    TextView tvData;
    @BindView(R.id.eh_tv_time)
    TextView tvTime;
    @BindView(R.id.eh_tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.eh_ll_target_progress)
    LinearLayout llTargetProgress;
    @BindView(R.id.eh_tv_label_left)
    TextView tvLabelLeft;
    @BindView(R.id.eh_rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.eh_rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.eh_tv_label_right)
    TextView tvLabelRight;
    @BindView(R.id.eh_rl_total)
    LinearLayout llTotal;

    /**
     * Selects the branch in the load, axis, offset and label switches; no shown code reassigns it,
     * so only the week branches (2) run here.
     */
    private int dateType = 2;
    private int selectColor = Color.parseColor("#DE012C");
    private int unSelectColor = Color.WHITE;
    /**
     * Bars of the current week, one per day, in chart order; replaced whole on each load, and read
     * by the handler, the labels, the sums and the bar-position code.
     */
    private List<VitalityRainbowBean> heatList = new ArrayList<>();
    /**
     * Index of the selected bar, kept across reloads so the slider and highlight return to the
     * same day; reset to 0 by the handler when it is past the end of a new list.
     */
    private int recentPoint = 0;
    private int day;
    /**
     * Week offset from the current week: 0 is this week, -1 the one before; changed by the arrows
     * and by an 8200 event, then passed to the database query.
     */
    private int week;
    private int month;
    private int year;
    private int target;
    /**
     * Pixel y of the chart's zero line, written by getBarEveryPoint and handed to the slider as
     * the line its points sit on.
     */
    private float chartBottomLineY;
    private String currentDate;
    private List<String> weeks = new ArrayList<>();
    private List<String> days = new ArrayList<>();
    /**
     * Dates passed to the week query; arrow clicks empty it, and an 8200 event fills it with the
     * dates of the chosen week.
     */
    private List<String> updateDays = new ArrayList<>();
    private float stepCalTotal = 0f;
    private float stepCalAverage = 0f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // The shared day layout is reused; the total row is made visible and both result labels
        // are renamed to total and average for the week view.
        root = inflater.inflate(R.layout.fragment_eh_day, container, false);
        ButterKnife.bind(this, root);

        llTotal.setVisibility(View.VISIBLE);
        tvLabelLeft.setText(mContext.getString(R.string.hint_menu_home_vitality_rainbow_heat));
        tvLabelRight.setText(mContext.getString(R.string.hint_vr_heat_average));
        return root;
    }

    @Override
    protected void initVariables() {
        // Dates of the current week; initPoint must run before the weekday names are built, and
        // the chart must be set up before the first load posts 7040.
        days = TimeUtil.getWeekToDay(0);
        initPoint();
        weeks = TimeUtil.getWeek(days, mContext);
        setupBarChartView(barChart);
        // Type 1 resets the week offset to 0 and posts 7040, which starts the first load.
        selectOperationType(1);
    }
    /**
     * Sets recentPoint to the index of today's date in days. If several entries match, the last
     * one wins; if none match, recentPoint keeps its old value.
     */
    public void initPoint(){
        currentDate = TimeUtil.getCurrentDate();
        for(int i=0;i<days.size();i++) {
            if(days.get(i).equals(currentDate)){
                recentPoint = i;
            }
        }
    }

    @Override
    protected void initListener() {
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(final int index) {
                // Storing the index lets the next reload keep this day selected instead of jumping
                // back to today.
                recentPoint = index;
                updateLabel(index);
                changeBarColor(index);
            }
        });
        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops parent views from intercepting the drag, so horizontal slider movement is
                // not taken as a scroll; returning false still lets the slider handle the event
                // itself.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

    }

    /**
     * Paints every bar in the base pink and the bar at index in the stronger highlight color. The
     * index must be below the entry count, and the chart must already hold data set 0.
     */
    public void changeBarColor(int index) {
        BarData data = barChart.getData();
        IBarDataSet set = data.getDataSetByIndex(0);
        int[] barColors = new int[set.getEntryCount()];
        Arrays.fill(barColors, Color.parseColor("#FA85BC"));
        barColors[index] = Color.parseColor("#FF0078");
        ((BarDataSet) set).setColors(barColors);
        barChart.invalidate();
    }

    /**
     * Sums step calories over heatList for the total label, then shows the mean rounded to one
     * decimal. For example, a total of 1000 over 7 days gives 142.857; times 10 rounds to 1429,
     * and dividing by 10.0 gives 142.9.
     */
    private void getHeatSum() {
        stepCalTotal = 0;
        for (int i = 0; i < heatList.size(); i++) {
            float calorie = heatList.get(i).getStepCalorie();
            stepCalTotal += calorie;
        }
        stepCalAverage = stepCalTotal / heatList.size();
        double calAverage = Math.round(stepCalAverage * 10) / 10.0;
        // The total is truncated to a whole number, not rounded: 999.9 shows as 999.
        tvLeftResult.setText(((int) stepCalTotal) + "");
        tvRightResult.setText(calAverage + "");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending redraw, which also ends the 100 ms polling that the handler keeps up
        // while heatList is empty.
        updateHandler.removeMessages(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventMessage event) {
        // 7044 follows every load. The 100 ms delay hands the redraw to updateHandler on the main
        // thread, and the handler keeps retrying until data is present.
        if (event.getWhat() == 7044) {
            updateHandler.sendEmptyMessageDelayed(0, 100);
        }else if(event.getWhat()==8200){
            // 8200 means the activity's selected date changed; its date fixes both the week offset
            // and which day is selected.
            final ExerciseHeatActivity boxing = (ExerciseHeatActivity) getActivity();
            if (boxing == null) {
                return;
            }
            if (isAdded()) {
                String currentDate = boxing.getCurrentDate();

                Log.d("EhWeekFragment获取到修改后的日期为==========================", currentDate);
                // Waits for a running background load, so its older week cannot land last.
                synchronized (this) {
                    week = TimeUtil.getWeekDifference(currentDate);
                }
                updateDays = new ArrayList<>();
                updateDays = TimeUtil.getWeekDates(currentDate);
                // Selects the position of the chosen date inside its week, so the slider opens on
                // that day.
                for(int i=0;i<updateDays.size();i++) {
                    if(updateDays.get(i).equals(currentDate)){
                        recentPoint = i;
                    }
                }
                // This week is read on the main thread, here rather than through 7040. The sums
                // are updated at once, and 7044 then redraws the chart from the new list.
                this.heatList = IbandDB.getInstance().getHeatsByWeek(week,updateDays, mContext);
                getHeatSum();
                EventBus.getDefault().post(new EventMessage(7044));
            }
        }

    }

    /**
     * Shares its monitor with the synchronized block in onMainEvent, so a load and a week change
     * never overlap. EventBus runs this off the main thread when it is posted from the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public synchronized void onBackgroundEvent(EventMessage event) {
        if (event.getWhat() == 7040) {
            switch (dateType) {
                case 1:
                    heatList= IbandDB.getInstance().getHeatsByDay(day,"default");
                    break;
                case 2:
                    heatList = IbandDB.getInstance().getHeatsByWeek(week,updateDays, mContext);
                    break;
                case 3:
                    heatList = IbandDB.getInstance().getHeatsByMonth(month,updateDays, mContext);
                    break;
                case 4:
                    heatList = IbandDB.getInstance().getHeatsByYear(year, mContext);
                    break;
            }
            // Announces that heatList was replaced, which triggers the main-thread redraw through
            // onMainEvent.
            EventBus.getDefault().post(new EventMessage(7044));
        }
    }

    @OnClick({R.id.eh_rl_left, R.id.eh_rl_right, 2131297500})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.eh_rl_left:
                updateDays = new ArrayList<>();
                selectOperationType(3);
                getHeatSum();
                break;
            case R.id.eh_rl_right:
                updateDays = new ArrayList<>();
                selectOperationType(2);
                getHeatSum();
                break;
        }
    }

    /**
     * Converts each bar index at value 0 into screen pixels, giving the slider one x position per
     * bar. The y of the last conversion is the zero line. The list must be non-empty; the handler
     * only calls this when it is.
     */
    private float[] getBarEveryPoint(BarChart chart) {
        float[] points = new float[heatList.size()];
        MPPointD pos = null;
        for (int i = 0; i < heatList.size(); i++) {
            pos = chart.getPixelForValues(i, 0, YAxis.AxisDependency.LEFT);
            points[i] = (float) pos.x;
        }
        chartBottomLineY = (float) pos.y;
        return points;
    }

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

        Legend l = chart.getLegend();
        l.setEnabled(false);

        BarData data = new BarData();
        chart.setData(data);

        // Keeps the current left, top and right offsets but sets a fixed bottom offset from
        // dimensions, leaving room under the bars for the slider.
        chart.setViewPortOffsets(chart.getViewPortHandler().offsetLeft(), chart.getViewPortHandler().offsetTop(), chart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));
        YAxis axis1 = chart.getAxisLeft();

        axis1.setAxisMinimum(0f);//设置Y轴的最小值
        // A placeholder range; updateBarChartView resets the maximum from the data on every load.
        axis1.setAxisMaximum(100f);//设置Y轴的最大值
        axis1.enableGridDashedLine(2f, 2f, 0f);
        axis1.setGridLineWidth(1f);
        axis1.setDrawGridLinesBehindData(false);

        axis1.setYOffset(-5f);
        axis1.setXOffset(-3f);

        axis1.setDrawAxisLine(true);//是否绘制Y轴线
        axis1.setDrawLabels(true);//是否绘制刻度文字
        axis1.setDrawGridLines(true);//是否绘制刻度线
        axis1.setDrawZeroLine(false);

        axis1.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);//Y轴文字位置
        axis1.setGridColor(Color.parseColor("#FFCCCCCC"));//网格线颜色
        axis1.setAxisLineColor(Color.TRANSPARENT);//Y轴颜色
        axis1.setTextColor(Color.parseColor("#FF808080"));//文本颜色
        axis1.setTextSize(11);//文本大小
        axis1.setEnabled(true);//是否启用该轴

        // Forces exactly six evenly spaced labels, so the scale goes in fifths of the current
        // maximum.
        axis1.setLabelCount(6, true);//设置Y轴刻度的个数

        YAxis axis2 = chart.getAxisRight();
        axis2.setEnabled(false);


        XAxis xAxis = chart.getXAxis();//获取X轴
        xAxis.setEnabled(true);//是否启用该轴
        xAxis.setDrawAxisLine(false);//是否绘制坐标轴的线，即含有坐标的那条线
        xAxis.setTextColor(Color.parseColor("#FF808080"));//文本颜色
        xAxis.setTextSize(11);//文本大小
        xAxis.setAxisLineWidth(1f);

        xAxis.enableGridDashedLine(2f, 2f, 0f);
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);//是否绘制网格线
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//X轴刻度文字坐标位置
    }

    private void updateBarChartView(BarChart chart) {
        // Clears the old entries before the axis range and data are rebuilt for the new list.
        chart.clearValues();
        XAxis xAxis = chart.getXAxis();//获取X轴
        YAxis axis1 = chart.getAxisLeft();
        switch (dateType) {
            case 2:
                //最小值
                xAxis.setAxisMinimum(-0.8f);
                //最大值
                xAxis.setAxisMaximum(6.8f);
                xAxis.setLabelCount(7, false);
            xAxis.setValueFormatter(new WeekXValues());
                break;
            case 3:
                // Month range starts before the first day and ends at the last index.
                xAxis.setAxisMinimum(-3.5f);
                xAxis.setAxisMaximum(heatList.size() - 1);
                xAxis.setLabelCount(7, false);
            xAxis.setValueFormatter(new MonthXValues());
                break;
            case 4:
                xAxis.setAxisMinimum(-1.3f);
                //最大值
                xAxis.setAxisMaximum(11.8f);
                xAxis.setLabelCount(12, false);
            xAxis.setValueFormatter(new YearXValues());

                break;

        }
        // One entry per item at x equal to its index, which matches the indices used by the slider
        // and changeBarColor.
        List<BarEntry> yVals = new ArrayList<>();
        float max = 0f;
        for (int i = 0; i < heatList.size(); i++) {
            yVals.add(new BarEntry(i, heatList.get(i).getStepCalorie()));
            if (heatList.get(i).getStepCalorie()>max){
                max = heatList.get(i).getStepCalorie();
            }
        }
        // Leaves 20 units of headroom above the tallest bar, so 180 gives an axis top of 200. An
        // all-zero week gets a fixed top of 500, so the axis still has a range.
        if (max!=0){
            axis1.setAxisMaximum(max+20);
        }else {
            axis1.setAxisMaximum(500);
        }
        List<IBarDataSet> sets = new ArrayList<>();
        BarDataSet set = new BarDataSet(yVals, "");
        set.setValueTextSize(10f);
        set.setColor(Color.parseColor("#FFA7B8"));
        set.setDrawValues(false);
        sets.add(set);
        // Installs the rounded-bar renderer each time, with a radius argument of 25, before the
        // new data is set.
        chart.setRenderer(new RoundBarChartRenderer(chart, chart.getAnimator(), chart.getViewPortHandler(), 25));
        BarData data = new BarData(sets);
        // Bar width in x-axis units; 0.25 leaves three quarters of each slot as gap between days.
        data.setBarWidth(0.25f);
        chart.setData(data);
        // Lets the chart recompute its bounds from the new data; the caller then reads pixel
        // positions from those bounds.
        chart.notifyDataSetChanged();
    }

    private void selectOperationType(int type) {//1,2,3:None,Right,left
        switch (dateType) {
            case 1:
                if (type == 1) {
                    day = 0;
                } else if (type == 2) {
                    // Only the counter for the active dateType changes; the others keep their
                    // values.
                    day++;
                } else if (type == 3) {
                    day--;
                }
                break;
            case 2:
                if (type == 1) {
                    week = 0;
                } else if (type == 2) {
                    week++;
                } else if (type == 3) {
                    week--;
                }
                break;
            case 3:
                if (type == 1) {
                    month = 0;
                } else if (type == 2) {
                    month++;
                } else if (type == 3) {
                    month--;
                }
                break;
            case 4:
                if (type == 1) {
                    year = 0;
                } else if (type == 2) {
                    year++;
                } else if (type == 3) {
                    year--;
                }
                break;
        }
        // Every call ends by asking for a reload at the new offset.
        EventBus.getDefault().post(new EventMessage(7040));
    }

    /**
     * Shows the selected bar's value and date, plus the range the view covers, and decides whether
     * the forward arrow is shown. The index must be within heatList.
     */
    private void updateLabel(int index) {
        VitalityRainbowBean item = heatList.get(index);
        float stepCalorie = item.getStepCalorie();
        switch (dateType) {
            case 1:
                String date = getDayDate(index);
                tvSelectTime.setText(heatList.get(index).getHour());
                tvTime.setText(date);
                String startDate = heatList.get(0).getDay().replace(".", "-");
                showRight(heatList.get(0).getDay().replace(".", "-"));
                break;
            case 2:
                String day = getDayDate(index);
                String startWeekDate = getWeekStartDate(index);
                String endWeekDate = getWeekEndDate(index);
                tvSelectTime.setText(day);
                // Gives the week range as start month and day, then end day only, both built by
                // the helpers below from the first and last items.
                tvTime.setText(startWeekDate + "-" + endWeekDate);
                startDate = heatList.get(0).getDay().replace(".", "-");
                // The forward arrow's visibility depends on the week's last day, with dots
                // replaced by dashes before the comparison.
                showRight((heatList.get(heatList.size()-1).getDay().replace(".", "-")));

                break;
            case 3:
                tvSelectTime.setText(heatList.get(index).getDay());
                tvTime.setText(heatList.get(index).getDay().substring(0, 7));
                startDate = heatList.get(0).getDay().replace(".", "-");
                showRight((heatList.get(heatList.size()-1).getDay().replace(".", "-")));
                break;
            case 4:
                tvSelectTime.setText(heatList.get(index).getDay());
                tvTime.setText(heatList.get(0).getDay() + "-" + heatList.get(heatList.size() - 1).getDay());
                startDate = TimeUtil.getFirstDayOfYear(year);
                String endDate = TimeUtil.getLastDayOfYear(year);
                break;
        }
        // The value is truncated to a whole number for display.
        tvData.setText("" + (int) stepCalorie);

    }
    /**
     * Hides the forward arrow when TimeUtil.compareDate returns true for the given date, and shows
     * it otherwise.
     */
    public void showRight(String date){
        if(TimeUtil.compareDate(date)){
            rlRight.setVisibility(View.GONE);
        }else{
            rlRight.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Splits the day string on dots and builds second part + month label + third part. An empty
     * string is returned unchanged.
     */
    public String getDayDate(int index){
        String date = heatList.get(index).getDay();
        if (date.length() > 0) {
            String[] times = date.split("\\.");
            date = times[1] + mContext.getString(R.string.hint_title_month) + times[2] + mContext.getString(R.string.hint_title_day);
        }
        return date;
    }
    /**
     * Uses the first item's date regardless of index, so the result is the same for every index.
     */
    public String getWeekStartDate(int index){
        String startWeekDate = heatList.get(0).getDay();
        if (startWeekDate.length() > 0) {
            String[] times = startWeekDate.split("\\.");
            startWeekDate = times[1] + mContext.getString(R.string.hint_title_month) + times[2] + mContext.getString(R.string.hint_title_day);
        }
        return startWeekDate;
    }
    /**
     * Uses the last item's date and keeps only its third dot-separated part with the day label,
     * since start and end share a month in most weeks.
     */
    public String getWeekEndDate(int index){
        String endWeekDate = heatList.get(heatList.size()-1).getDay();
        if (endWeekDate.length() > 0) {
            String[] times = endWeekDate.split("\\.");
            endWeekDate = times[2] + mContext.getString(R.string.hint_title_day);
        }
        return endWeekDate;
    }
    class YearXValues extends ValueFormatter {
        public String[] XValues = new String[]{"1","2", "3", "4", "5", "6","7","8","9","10","11","12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // Casting truncates toward zero. Negative values below -1 give an empty label, and 0
            // to 11 map to month numbers.
            int index = (int) value;

            if (index < 0) {
                return "";
            } else {
                return XValues[index];
            }
        }
    }

    class WeekXValues extends ValueFormatter {
        public String[] XValues = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周天"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int index = (int) value;

            // Labels come from the localized weeks list built in initVariables, not from this
            // array. Values past 6 fall in the right-hand margin and get no label.
            if (index > 6) {
                return "";
            } else {
                return weeks.get(index);
            }
        }
    }

    class MonthXValues extends ValueFormatter {
        public String[] XValues = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15","16","17","18","19","20","21","22","23", "24", "25", "26", "27", "28","29","30","31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // Each whole x value maps straight to a day-of-month string, with 0 giving "1".
            int index = (int) value;
            return XValues[index];
        }
    }

    class DayXValues extends ValueFormatter {
        public String[] XValues = new String[]{"00:00", "01:00","02:00","03:00","04:00","05:00" ,"06:00","07:00", "08:00", "09:00", "10:00", "11:00","12:00","13:00","14:00","15:00","16:00","17:00","18:00","19:00","20:00","21:00","22:00","23:00","24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // Maps a whole x value to an hour label, so 0 gives "00:00".
            int index = (int) value;
            return XValues[index];
        }
    }
    /**
     * Runs on the main looper, so all view updates happen on the UI thread whichever thread asked
     * for them.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (heatList.size() == 0) {
                // No data yet, so it checks again in 100 ms; the loop ends when data arrives or
                // onDestroyView removes the message.
                updateHandler.sendEmptyMessageDelayed(0, 100);
            } else {
                if (heatList.size() <= recentPoint) {
                    recentPoint = 0;
                }
                // This order is required: the chart must hold the new data before bar pixels are
                // read, and the slider range and labels use the index that was just clamped.
                updateBarChartView(barChart);
                float[] points = getBarEveryPoint(barChart);
                sliderView.setRange(points, chartBottomLineY, recentPoint);
                updateLabel(recentPoint);
                changeBarColor(recentPoint);
                getHeatSum();

            }
        }
    };


}
