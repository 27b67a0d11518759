/*
 * Shows one month of daily sport-hour values as a bar chart, with a slider that picks a day, plus
 * the period's total and daily average. Navigation changes the month offset and ends by posting
 * event 7045. It can come from startup, the arrows or event 8202 from SportHoursActivity, and
 * loads either on an EventBus background thread in onBackgroundEvent or directly on the main
 * thread. Event 7045 schedules updateHandler. The handler adopts loadedList, rebuilds the chart,
 * feeds the bar pixel positions to the slider, then refreshes labels, bar colours and totals.
 * loadedList is the hand-off between the loading thread and the main thread, and recentPoint is
 * the selected bar index shared by the slider, labels and colouring.
 */
package com.lanlador.twear.view.vitalityrainbow.sporthours;

import android.graphics.Color;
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

/**
 * Only the month branches run here, because dateType starts at 3 and nothing in this class assigns
 * it again.
 */
public class ShMonthFragment extends BaseEventFragment {
    @BindView(R.id.sh_rl_total)
    LinearLayout llTotal;
    @BindView(R.id.sh_ll_target_progress)
    LinearLayout llTargetProgress;

    @BindView(R.id.tv_sport_hours_target)
    TextView tvSportHoursTarget;

    @BindView(R.id.tv_current_day_sport_hours_total)
    TextView tvSportHoursTotal;

    @BindView(R.id.cpb_vr_progress)
    CustomProgressBar cpbProgress;//圆形进度条
    @BindView(R.id.sh_tv_data)
    TextView tvData;

    @BindView(R.id.sh_tv_data_unit)
    TextView tvUnit;
    private String currentDate;
    @BindView(R.id.sh_tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.sh_tv_label_left)
    TextView tvLabelLeft;
    @BindView(R.id.sh_tv_right_result)
    TextView tvRightResult;
    @BindView(R.id.sh_tv_label_right)
    TextView tvLabelRight;

    @BindView(R.id.sh_rl_left)
    RelativeLayout rlLeft;

    @BindView(R.id.sh_rl_right)
    RelativeLayout rlRight;//右箭头
    @BindView(R.id.sh_tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.sh_tv_time)
    TextView tvTime;

    @BindView(R.id.sh_bar_chart)
    BarChart barChart;
    @BindView(R.id.sh_slider_view)
    SliderView sliderView;
    /**
     * Pixel y of value 0 on the left axis, set by getEveryPoint and passed to the slider as its
     * baseline.
     */
    private float chartBottomLineY;
    /**
     * Picks the branch taken in selectOperationType, onBackgroundEvent, updateBarChartView and
     * updateLabel.
     */
    private int dateType = 3;//1--day 2--week 3--month 4--year

    /**
     * These count steps from the current period: selectOperationType(1) sets the active one to 0
     * and the arrows add or subtract 1; month is also set from TimeUtil.getMonthDifference on
     * event 8202.
     */
    private int year;//代表选择的年份
    private int month;//代表选择的月份
    private int week;//代表选择的周
    private int day;//代表选择的日
    private int selectColor = Color.parseColor("#00CFE1");
    private int unSelectColor = Color.parseColor("#FFFFFF");

    /**
     * The list the chart, labels and totals read; it is replaced from loadedList only on the main
     * thread inside updateHandler.
     */
    private List<VitalityRainbowBean> sportHoursList = new ArrayList<>();
    /**
     * Written by the background loader or the 8202 handler and read by updateHandler; volatile so
     * the main thread sees the newest list reference.
     */
    private volatile List<VitalityRainbowBean> loadedList;
    /**
     * Index into sportHoursList; updateHandler resets it to 0 when it is past the end of a newly
     * loaded list.
     */
    private int recentPoint = 0;//记录选中的点
    private List<String> weeks = new ArrayList<>();//存放周日期
    private List<String> days = new ArrayList<>();//存放当月中日期
    /**
     * Dates of the shown month, passed to the database month query; emptied before each
     * arrow-driven reload and rebuilt on event 8202.
     */
    private List<String> updateDays = new ArrayList<>();//存放修改后日期
    private int sportHoursTargetValue;
    /**
     * Sum of dayCount over the loaded list, recomputed by getHeatSum on every refresh.
     */
    private float compelteTotal = 0f;
    private float dayAverageHours = 0f;//平均值

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // Inflates the shared day layout, makes its total row visible and labels the two result
        // fields as total and per-day average.
        root = inflater.inflate(R.layout.fragment_sh_day, container, false);
        ButterKnife.bind(this, root);
        llTotal.setVisibility(View.VISIBLE);
        tvLabelLeft.setText(mContext.getString(R.string.hint_vr_exercise_hour_total));
        tvLabelRight.setText(mContext.getString(R.string.hint_vr_exercise_hour_day));
        tvUnit.setText(" " + mContext.getString(R.string.hint_unit_sleep));

        return root;
    }

    @Override
    protected void initVariables() {
        // Order matters: recentPoint is set before the first load and the chart already holds an
        // empty BarData, then selectOperationType(1) resets the month offset to 0 and starts the
        // first background load.
        initPoint();
        setupBarChartView(barChart);
        selectOperationType(1);

    }

    /**
     * Moves recentPoint to today's position among the current month's dates so the first refresh
     * selects today; if today is not in the list it keeps its old value.
     */
    public void initPoint() {
        currentDate = TimeUtil.getCurrentDate();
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
                // Keeping recentPoint in step lets the next reload keep the same bar selected.
                recentPoint = index;
                updateLabel(index);
                changeBarColor(index);

            }
        });
        //防止滑动时候父布局onTouch事件引起事件冲突
        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event to the slider's own handling once the parent
                // has been told not to intercept it.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    /**
     * Runs on the main looper, so every view update after a load happens on the UI thread
     * whichever thread posted event 7045.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A null loadedList keeps the previous list, so a refresh before any load reuses the
            // old data.
            if (loadedList != null) {
                sportHoursList = loadedList;
            }
            if (sportHoursList.size() == 0) {
                //数据列表为空时不能更新滑块，稍后重试
                updateHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            //选中点越界时重置
            if (sportHoursList.size() <= recentPoint) {
                // For example, a selection of 30 from a 31-day month becomes 0 when a 28-entry
                // list arrives.
                recentPoint = 0;
            }
            //必须先更新图表，然后获取点坐标，再更新滑块
            updateBarChartView(barChart);
            float[] points = getEveryPoint(barChart);
            sliderView.setRange(points, chartBottomLineY, recentPoint);
            updateLabel(recentPoint);
            changeBarColor(recentPoint);
            getHeatSum();
        }
    };

    /**
     * Fills every bar with one colour and the bar at index with a second; index must be below the
     * entry count, which equals the list size after updateBarChartView.
     */
    public void changeBarColor(int index) {
        BarDataSet set = (BarDataSet) barChart.getData().getDataSetByIndex(0);
        //argbs的长度是barEntry的数量
        int[] argbs = new int[set.getEntryCount()];
        Arrays.fill(argbs, Color.parseColor("#A2D8FF"));
        argbs[index] = Color.parseColor("#0094FF");
        set.setColors(argbs);
        barChart.invalidate();
    }

    /**
     * Totals dayCount over the list and shows the sum and the mean to one decimal, e.g. 47 over 30
     * days gives 1.5666, Math.round(15.666) = 16, shown as 1.6; the only caller runs it after
     * checking that the list is non-empty.
     */
    private void getHeatSum() {
        compelteTotal = 0;
        for (int i = 0; i < sportHoursList.size(); i++) {
            int value = sportHoursList.get(i).getDayCount();
            compelteTotal += value;
        }
        dayAverageHours = compelteTotal / sportHoursList.size();
        double getDayAverageHours = Math.round(dayAverageHours * 10) / 10.0;
        // dayCount values are ints, so casting the float sum back to int for display drops no
        // fraction.
        tvLeftResult.setText("" + (int) compelteTotal);
        tvRightResult.setText("" + getDayAverageHours);
        Log.d("ShMonthFragment===", "执行getHeatSum()方法");
        Log.d("ShMonthFragment===", "compelteTotal=" + compelteTotal);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending or self-rescheduling refresh so it cannot touch views released with the
        // destroyed view.
        updateHandler.removeMessages(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msg) {
        // The target date comes from the host activity, which must be a SportHoursActivity for the
        // cast to succeed.
        if (msg.getWhat() == 8202) {
            SportHoursActivity parentActicity = (SportHoursActivity) getActivity();
            if (parentActicity == null) {
                return;
            }
            // Stops before any loading when the fragment is not attached.
            if (!isAdded())
                return;
            updateDays=new ArrayList<>();
            String currentDate = parentActicity.getCurrentDate();
            // Waits for a running background load, so its older month cannot land last.
            synchronized (this) {
                month= TimeUtil.getMonthDifference(currentDate);
            }
            // Rebuilds the month's dates for the chosen date and moves recentPoint to that date's
            // index, so the chosen day is selected after the reload.
            updateDays = TimeUtil.getMonthDates(currentDate);
            for (int i=0;i<updateDays.size();i++){
                //遍历list，如果currentDate = updateDays.get(x)成立，就把x值赋给recentPoint
                if(updateDays.get(i).equals(currentDate)){
                    Log.d("updateDays["+i+"]=",updateDays.get(i));
                    recentPoint=i;
                }
            }
            Log.d("选择后的recentPoint====",recentPoint+"");
            // This load runs on the main thread, unlike the 7041 path, and then uses the same 7045
            // refresh route.
            loadedList = IbandDB.getInstance().getSportHoursByMonth(month, updateDays, mContext);
            EventBus.getDefault().post(new EventMessage(7045));
        }else if (msg.getWhat()==7045){
            // Both load paths end here, and the refresh runs through updateHandler on the main
            // looper after 100 ms.
            updateHandler.sendEmptyMessageDelayed(0, 100);
        }
    }

    /**
     * Runs on an EventBus background thread and is synchronized on the fragment, so only one load
     * runs at a time and the 8202 handler waits for it before changing month.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage msg) {
        if (msg.getWhat() == 7041) {
            // Each branch reads the offset for the active period type, so the loaded range follows
            // the latest selectOperationType change.
            switch (dateType) {
                case 1://日
                    loadedList = IbandDB.getInstance().getSportHoursByDay(day, "default");
                    break;
                case 2://周
                    loadedList = IbandDB.getInstance().getSportHoursByWeek(week, updateDays, mContext);
                    break;
                case 3://月
                    loadedList = IbandDB.getInstance().getSportHoursByMonth(month, updateDays, mContext);
                    break;
                case 4://年
                    loadedList = IbandDB.getInstance().getSportHoursByYear(year, mContext);
                    break;
            }
            // Posting 7045 hands the result to the main-thread handler instead of touching views
            // from this thread.
            EventBus.getDefault().post(new EventMessage(7045));

        }
    }


    /**
     * A click on the third bound id matches neither case and does nothing.
     */
    @OnClick({R.id.sh_rl_left, R.id.sh_rl_right, 2131297689})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sh_rl_left:
                // The left arrow steps the month offset back by one and the right arrow forward;
                // updateDays is replaced first, so the background month query receives an empty
                // date list.
                updateDays=new ArrayList<>();
                selectOperationType(3);
                break;
            case R.id.sh_rl_right:
                updateDays=new ArrayList<>();
                selectOperationType(2);
                break;
        }
    }

    /**
     * 获取坐标位置
     * @param barChart
     * @return
     */
    private float[] getEveryPoint(BarChart barChart) {
        // Converts each bar index at value 0 into screen pixels: the x positions become slider
        // stops, and the last point's y, the same for all points, becomes chartBottomLineY. It
        // needs a non-empty list, since point stays null otherwise, and must run after
        // updateBarChartView so the new axis range is used.
        float[] points = new float[sportHoursList.size()];
        MPPointD point = null;
        for (int i = 0; i < sportHoursList.size(); i++) {
            point = barChart.getPixelForValues(i, 0, YAxis.AxisDependency.LEFT);
            points[i] = (float) point.x;
        }
        chartBottomLineY = (float) point.y;
        return points;
    }

    /**
     * 初始化图表
     *
     * @param barChart
     */
    private void setupBarChartView(BarChart barChart) {
        // Sets the fixed look once; the left axis maximum and the x-axis range are replaced by
        // updateBarChartView on every refresh.
        barChart.getDescription().setEnabled(false);//设置是否可见
        barChart.setNoDataText("");
        barChart.setTouchEnabled(true);
        barChart.setDrawMarkers(true);
        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);//设置是否可以缩放
        barChart.setDoubleTapToZoomEnabled(false);//设置双击缩放
        barChart.setScaleYEnabled(false);
        barChart.setDrawGridBackground(false);
        barChart.setDrawBorders(false);
        barChart.setPinchZoom(false);
        barChart.getLegend().setEnabled(false);
        // An empty BarData lets the chart hold data before the first load arrives.
        barChart.setData(new BarData());
        // Keeps the current left, top and right offsets but reserves a fixed bottom margin taken
        // from a dimension resource, leaving room below the bars.
        barChart.setViewPortOffsets(barChart.getViewPortHandler().offsetLeft(), barChart.getViewPortHandler().offsetTop(), barChart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));
        YAxis leftYAxis = barChart.getAxisLeft();
        leftYAxis.setAxisMinimum(0f);
        leftYAxis.setAxisMaximum(100f);
        leftYAxis.enableGridDashedLine(2f, 2f, 0f);
        leftYAxis.setGridLineWidth(1f);
        leftYAxis.setDrawGridLinesBehindData(false);
        leftYAxis.setYOffset(-5f);
        leftYAxis.setXOffset(-3f);
        leftYAxis.setDrawAxisLine(true);
        leftYAxis.setDrawLabels(true);
        leftYAxis.setDrawGridLines(true);
        leftYAxis.setDrawZeroLine(false);
        leftYAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftYAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        leftYAxis.setAxisLineColor(Color.TRANSPARENT);
        leftYAxis.setTextColor(Color.parseColor("#FF808080"));
        leftYAxis.setTextSize(11f);
        leftYAxis.setEnabled(true);//设置左侧y轴显示与否
        // Forcing 6 labels on the 0..max range spaces them evenly, e.g. a maximum of 6 gives steps
        // of 1.2.
        leftYAxis.setLabelCount(6, true);//must forceLabels=true
        barChart.getAxisRight().setEnabled(false);//设置右侧y轴显示与否

        XAxis xAxis = barChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);
        xAxis.setAxisLineWidth(1f);
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * 更新图表的数据
     *
     * @param barChart
     */
    private void updateBarChartView(BarChart barChart) {
        // Clears the old entries before the new data set is built.
        barChart.clearValues();
        XAxis xDAxis = barChart.getXAxis();
        YAxis yDAxis = barChart.getAxisLeft();
        //日周月年坐标值有异
        switch (dateType) {
            case 1:
                xDAxis.setAxisMinimum(-2.9f);
                xDAxis.setAxisMaximum(24f);
                xDAxis.setLabelCount(6, false);
                xDAxis.setValueFormatter(new DayXValues());
                break;
            case 2:
                xDAxis.setAxisMinimum(-0.8f);
                xDAxis.setAxisMaximum(6.8f);
                xDAxis.setLabelCount(7, false);
                xDAxis.setValueFormatter(new WeekXValues());
                break;
            case 3:
                // The month axis runs from -3.5, leaving space left of the first bar, to the last
                // bar index, e.g. 29 for a 30-entry list.
                xDAxis.setAxisMinimum(-3.5f);
                xDAxis.setAxisMaximum(sportHoursList.size()-1);
                xDAxis.setLabelCount(7, false);
                xDAxis.setValueFormatter(new MonthXValues());
                break;
            case 4:
                xDAxis.setAxisMinimum(-1.3f);
                xDAxis.setAxisMaximum(11.8f);
                xDAxis.setLabelCount(12, false);
                xDAxis.setValueFormatter(new YearXValues());
                break;
        }
        List<BarEntry> Entries = new ArrayList<>();
        int max = 0;
        // Bar x is the list index, so bar i lines up with slider stop i and label position i.
        for (int i = 0; i < sportHoursList.size(); i++) {
            Entries.add(new BarEntry(i, sportHoursList.get(i).getDayCount()));
            if (sportHoursList.get(i).getDayCount() > max) {
                max = sportHoursList.get(i).getDayCount();
            }
        }
        // The top of the axis is the highest value plus 1, e.g. values 2, 5, 3 give 6; a month of
        // all zeros uses 12.
        if(max!=0){
            yDAxis.setAxisMaximum(max+1);
        }else {
            yDAxis.setAxisMaximum(12);
        }

        List<IBarDataSet> Datasets_D = new ArrayList<>();
        BarDataSet Ds = new BarDataSet(Entries, "");
        Ds.setValueTextSize(10f);
        Ds.setColor(Color.parseColor("#FFA7B8"));
        Ds.setHighlightEnabled(false);
        Ds.setDrawValues(false);
        Datasets_D.add(Ds);
        // A new rounded-bar renderer with radius 25 is installed on each refresh.
        barChart.setRenderer(new RoundBarChartRenderer(barChart, barChart.getAnimator(), barChart.getViewPortHandler(), 25f));//设置renderer画bar时进行圆角波控制
        BarData barData = new BarData(Datasets_D);
        // Half-unit bars leave equal gaps between neighbouring indices.
        barData.setBarWidth(.5f);
        barChart.setData(barData);
        barChart.notifyDataSetChanged();
    }

    /**
     * op 1 resets the active period's offset to 0, 2 adds one, 3 subtracts one, and any other
     * value leaves it unchanged; every call posts 7041 to start a background reload.
     */
    private void selectOperationType(int op) {
        switch (dateType) {
            case 1://日
                if (op == 1) {
                    day = 0;
                } else if (op == 2) {
                    day += 1;
                } else if (op == 3) {
                    day -= 1;
                }
                break;
            case 2://周
                if (op == 1) {
                    week = 0;
                } else if (op == 2) {
                    week += 1;
                } else if (op == 3) {
                    week -= 1;
                }
                break;
            case 3://月
                if (op == 1) {
                    month = 0;
                } else if (op == 2) {
                    month += 1;
                } else if (op == 3) {
                    month -= 1;
                }
                break;
            case 4://年
                if (op == 1) {
                    year = 0;
                } else if (op == 2) {
                    year += 1;
                } else if (op == 3) {
                    year -= 1;
                }
                break;
        }
        EventBus.getDefault().post(new EventMessage(7041));
    }

    //更新选中点的时间与数值标签
    private void updateLabel(int index) {
        // index must be valid for sportHoursList; callers pass the clamped recentPoint or a slider
        // index.
        int heatValue = sportHoursList.get(index).getDayCount();

        switch (dateType) {
            case 1://日
                String day = getDayDate(index);

                tvSelectTime.setText(sportHoursList.get(index).getHour());
                tvTime.setText(day);
                String todayDate = sportHoursList.get(0).getDay().replace(".", "-");
                showRight(sportHoursList.get(0).getDay().replace(".", "-"));
                break;
            case 2://周
                String dayT = getDayDate(index);
                String sWeekDay = getWeekStartDate(index);
                String eWeekDay = getWeekEndDate(index);

                tvSelectTime.setText(dayT);
                tvTime.setText(sWeekDay + "—" + eWeekDay);
                String lastWeekDate = sportHoursList.get(0).getDay().replace(".", "-");
                showRight(sportHoursList.get(sportHoursList.size() - 1).getDay().replace(".", "-"));
                break;
            case 3://月
                // Shows the chosen day and its month from the dotted day string, and hides the
                // right arrow when TimeUtil.compareDate accepts the list's last day, with its dots
                // turned into dashes.
                String dayM = getDayDate(index);
                String month = getMonthDate(index);

                tvSelectTime.setText(dayM);
                tvTime.setText(month);
                String lastMonthDate = sportHoursList.get(0).getDay().replace(".", "-");
                showRight(sportHoursList.get(sportHoursList.size() - 1).getDay().replace(".", "-"));
                break;
            case 4://年
                tvSelectTime.setText(sportHoursList.get(index).getDay());
                tvTime.setText(sportHoursList.get(0).getDay() + "-" + sportHoursList.get(sportHoursList.size() - 1).getDay());
                TimeUtil.getFirstDayOfYear(year);
                TimeUtil.getLastDayOfYear(year);
                break;
        }
        // The selected bar's value is shown as its raw integer count.
        tvData.setText("" + heatValue);
    }

    /**
     * 比较时间，相同则不显示右箭头
     *
     * @param date
     */
    public void showRight(String date) {
        if (TimeUtil.compareDate(date)) {
            rlRight.setVisibility(View.GONE);
        } else {
            rlRight.setVisibility(View.VISIBLE);
        }
    }

    public String getDayDate(int index) {

        // Expects a dot-separated day with at least three parts, the second and third being month
        // and day; an empty string gives an empty label.
        String dayM = sportHoursList.get(index).getDay();
        String dayValue = "";
        if (dayM.length() > 0) {
            String[] strings = dayM.split("\\.");
            dayValue = strings[1] + mContext.getString(R.string.hint_title_month) + strings[2] + mContext.getString(R.string.hint_title_day);
        }
        return dayValue;
    }

    public String getMonthDate(int index) {

        // Same parsing as getDayDate, but keeps only the month part.
        String monthD = sportHoursList.get(index).getDay();
        String monthValue = "";
        if (monthD.length() > 0) {
            String[] strings = monthD.split("\\.");
            monthValue = strings[1] + mContext.getString(R.string.hint_title_month);
        }
        return monthValue;
    }

    public String getWeekStartDate(int index) {

        // index is ignored; the week start always comes from the first entry of the list.
        String startWD = sportHoursList.get(0).getDay();
        String weekValue = "";
        if (startWD.length() > 0) {
            String[] strings = startWD.split("\\.");
            weekValue = strings[1] + mContext.getString(R.string.hint_title_month) + strings[2] + mContext.getString(R.string.hint_title_day);
        }
        return weekValue;
    }

    public String getWeekEndDate(int index) {

        // index is ignored; only the day part of the last entry is shown after the start label's
        // month and day.
        String endWD = sportHoursList.get(sportHoursList.size() - 1).getDay();
        String weekValue = "";
        if (endWD.length() > 0) {
            String[] strings = endWD.split("\\.");
            weekValue = strings[2] + mContext.getString(R.string.hint_title_day);
        }
        return weekValue;
    }

    /**
     * Maps the axis value, truncated to int, to an hour label from 00:00 to 24:00.
     */
    class DayXValues extends ValueFormatter {
        public String[] XValues = new String[]{
                "00:00", "01:00", "02:00", "03:00", "04:00",
                "05:00", "06:00", "07:00", "08:00", "09:00",
                "10:00", "11:00", "12:00", "13:00", "14:00",
                "15:00", "16:00", "17:00", "18:00", "19:00",
                "20:00", "21:00", "22:00", "23:00", "24:00"
        };

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    class WeekXValues extends ValueFormatter {
        /**
         * Labels come from the weeks list, not from XValues, and positions above 6 return an empty
         * label.
         */
        public String[] XValues = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周天"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int pos = (int) value;
            if (pos > 6)
                return "";
            return weeks.get(pos);
        }
    }

    /**
     * Bar index i is labelled i+1, the day of the month, because bars start at index 0.
     */
    class MonthXValues extends ValueFormatter {
        public String[] XValues = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
                "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24",
                "25", "26", "27", "28", "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    /**
     * Month index 0..11 is labelled 1..12; negative positions, possible with the axis minimum of
     * -1.3, return an empty label.
     */
    class YearXValues extends ValueFormatter {
        public String[] XValues = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int pos = (int) value;
            if (pos < 0)
                return "";
            return XValues[pos];
        }
    }
}
