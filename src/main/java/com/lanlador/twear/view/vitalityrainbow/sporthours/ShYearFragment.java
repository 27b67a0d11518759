/*
 * Shows sport hours for a year as a bar chart, with a slider under it for picking one month and a
 * row holding the year total and the monthly average. Loading runs through EventBus:
 * selectOperationType changes the period offset and posts 7042. onBackgroundEvent then reads
 * sportHoursList from IbandDB on a background thread and posts 7046. Event 7046 schedules
 * updateHandler, which redraws the chart, sets the slider stops at each bar's pixel x, and
 * refreshes the labels and sums on the main thread. An 8202 event instead jumps to the year and
 * month of SportHoursActivity's current date. sportHoursList, recentPoint (the selected bar index)
 * and year are shared by all of these paths.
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
 * Extends BaseEventFragment, which supplies root and mContext and the initView, initVariables and
 * initListener hooks overridden below.
 */
public class ShYearFragment extends BaseEventFragment {

    @BindView(R.id.sh_bar_chart)
    BarChart barChart;
    @BindView(R.id.sh_tv_data)
    TextView tvData;
    @BindView(R.id.sh_tv_data_unit)
    TextView tvUnit;
    @BindView(R.id.sh_tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.sh_tv_time)
    TextView tvTime;
    @BindView(R.id.sh_slider_view)
    SliderView sliderView;
    @BindView(R.id.sh_ll_target_progress)
    LinearLayout llTargetProgress;
    @BindView(R.id.cpb_vr_progress)
    CustomProgressBar cpbProgress;
    @BindView(R.id.tv_sport_hours_target)
    TextView tvSportHoursTarget;
    @BindView(R.id.tv_current_day_sport_hours_total)
    TextView tvSportHoursTotal;
    @BindView(R.id.sh_rl_total)
    LinearLayout llTotal;

    @BindView(R.id.sh_rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.sh_tv_label_left)
    TextView tvLabelLeft;
    @BindView(R.id.sh_tv_label_right)
    TextView tvLabelRight;
    @BindView(R.id.sh_rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.sh_tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.sh_tv_right_result)
    TextView tvRightResult;

    /**
     * Chooses which period branch the load, chart, label and stepping switches take. It starts at
     * 4, the year branch.
     */
    private int dateType = 4;
    private int day;//今天
    private int week;//这周
    private int month;//这个月
    /**
     * Passed unchanged to getSportHoursByYear. selectOperationType resets it to 0 or moves it by
     * one, and an 8202 event overwrites it with TimeUtil.getCurrentYear of the activity's date.
     */
    private int year;
    private int sportHoursTargetValue;//运动时长目标值

    private int selectColor = Color.parseColor("#00CFE1");
    private int unSelectColor = Color.WHITE;

    /**
     * Replaced as a whole by each load on either thread. Each entry becomes one bar, and
     * getMonthCount gives its height.
     */
    private List<VitalityRainbowBean> sportHoursList = new ArrayList<>();
    //X轴下方线图上的点
    private int recentPoint = 0;
    /**
     * Labels that WeekXValues returns for axis indexes 0 to 6.
     */
    private List<String> weeks = new ArrayList<>();
    private List<String> days = new ArrayList<>();
    /**
     * Passed to the week and month loads. Each left or right click replaces it with a new empty
     * list.
     */
    private List<String> updateDays = new ArrayList<>();

    /**
     * Pixel y of value 0 on the left axis. getEveryPoint sets it, and it is handed to the slider
     * together with the bar x positions.
     */
    private float chartBottomLineY;
    private String currentDate;
    /**
     * Current calendar year from initPoint. updateLabel offers the forward button only for years
     * before it.
     */
    private int nowYear;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_sh_day, container, false);
        ButterKnife.bind(this, root);
        // Shows the totals row. getHeatSum fills its tvLeftResult with the total and tvRightResult
        // with the average.
        llTotal.setVisibility(View.VISIBLE);
        tvLabelLeft.setText(mContext.getString(R.string.hint_vr_exercise_hour_total));
        tvLabelRight.setText(mContext.getString(R.string.hint_vr_exercise_hour_day));
        // The leading space keeps the unit apart from the number in tvData.
        tvUnit.setText(" " + mContext.getString(R.string.hint_unit_sleep));
        return root;
    }

    @Override
    protected void initVariables() {
        // Runs before the first load so recentPoint already points at the current month when the
        // handler applies it. The chart is set up before selectOperationType(1), whose 7042 post
        // leads to updateBarChartView on this chart.
        initPoint();

        setupBarChartView(barChart);
        selectOperationType(1);
    }

    public void initPoint() {
        // The date is split on '-', with the year first and the month second. A month field of 05
        // gives recentPoint 4, the zero-based bar for that month.
        currentDate = TimeUtil.getCurrentDate();
        String[] dates = currentDate.split("-");
        int curMonth = Integer.valueOf(dates[1]);
        nowYear = Integer.valueOf(dates[0]);
        Log.d("curMonth==", "" + curMonth);
        recentPoint = curMonth - 1;
    }

    @Override
    protected void initListener() {

        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int point) {
                // Storing the index means a later reload through the handler keeps the same month
                // selected.
                recentPoint = point;
                updateLabel(point);
                changeBarColor(point);
            }
        });

        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops parent views from intercepting the drag. Returning false leaves the event
                // to the slider's own touch handling.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

    }

    public void changeBarColor(int point) {
        // Rebuilds the colour array for every bar. With 12 entries and point 4, index 4 gets the
        // dark colour and the other 11 the light one. The write throws if point is not below the
        // entry count, so the handler clamps recentPoint first.
        BarDataSet set = (BarDataSet) barChart.getData().getDataSetByIndex(0);
        int[] color = new int[set.getEntryCount()];
        Arrays.fill(color, Color.parseColor("#A2D8FF"));
        color[point] = Color.parseColor("#0094FF");
        set.setColors(color);
        barChart.invalidate();
    }


    //sum and average
    private float compelteTotal = 0;
    private float dayAverageHours = 0;

    private void getHeatSum() {
        // Resetting first keeps repeated calls, such as a click followed by the handler pass, from
        // adding to an old total.
        compelteTotal = 0;
        for (int i = 0; i < sportHoursList.size(); i++) {
            int sportHours = sportHoursList.get(i).getMonthCount();
            compelteTotal += sportHours;
        }
        // This is float division. Counts summing to 31 over 12 entries give 2.583, which rounds
        // through 25.83 to 26 and shows as 2.6. An empty list gives 0/0 = NaN, Math.round turns
        // that into 0, and 0.0 is shown.
        dayAverageHours = compelteTotal / (sportHoursList.size());
        double sum = Math.round(dayAverageHours * 10) / 10.0;
        // The total is shown as a truncated integer, and the average keeps one decimal.
        tvLeftResult.setText((int) compelteTotal + "");
        tvRightResult.setText(sum + "");
    }

    private void updateLabel(int point) {
        // The selected entry's count is read up front and goes to tvData after the switch,
        // whichever branch ran.
        int monthCount = sportHoursList.get(point).getMonthCount();
        String dateDay;
        String dateMonth;
        switch (dateType) {
            case 1:
                dateDay = getDayDate(point);
                tvSelectTime.setText(sportHoursList.get(point).getHour());
                tvTime.setText(dateDay);
                String startDay = sportHoursList.get(0).getDay().replace(".", "-");
                showRight(sportHoursList.get(0).getDay().replace(".", "-"));
                break;
            case 2:
                dateDay = getDayDate(point);
                String startWeek = getWeekStartDate(point);
                String endWeek = getWeekEndDate(point);
                tvSelectTime.setText(dateDay);
                tvTime.setText(startWeek + "—" + endWeek);
                startDay = sportHoursList.get(0).getDay().replace(".", "-");
                showRight(sportHoursList.get(sportHoursList.size() - 1).getDay().replace(".", "-"));
                break;
            case 3:
                dateDay = getDayDate(point);
                dateMonth = getMonthDate(point);
                tvSelectTime.setText(dateDay);
                tvTime.setText(dateMonth);
                startDay = sportHoursList.get(0).getDay().replace(".", "-");
                showRight(sportHoursList.get(sportHoursList.size() - 1).getDay().replace(".", "-"));
                break;
            case 4:
                // In the year branch, the point picks the entry whose month and year head the
                // labels.
                dateMonth = getMonthDate(point);
                int dateYear = getYearDate(point);
                // Stepping forward is offered only while the shown entry's year is before nowYear,
                // so the right button disappears at the current year.
                if (dateYear < nowYear) {
                    rlRight.setVisibility(View.VISIBLE);
                } else {
                    rlRight.setVisibility(View.GONE);
                }
                tvSelectTime.setText(dateMonth);
                tvTime.setText(dateYear + mContext.getString(R.string.hint_title_year));

                String firstDayOfYear = TimeUtil.getFirstDayOfYear(year);
                String lastDayOfYear = TimeUtil.getLastDayOfYear(year);

                break;
        }
        tvData.setText("" + monthCount);
    }

    public void showRight(String date) {
        // Hides the forward button when TimeUtil.compareDate returns true for the date, and shows
        // it otherwise.
        if (TimeUtil.compareDate(date)) {
            rlRight.setVisibility(View.GONE);
        } else {
            rlRight.setVisibility(View.VISIBLE);
        }
    }

    public String getDayDate(int point) {
        // Day strings are dot-separated as year.month.day. A string Y.M.D yields M, the month
        // suffix, D, and the day suffix. An empty string yields "".
        String day = sportHoursList.get(point).getDay();
        String dateDay = "";
        if (day.length() > 0) {
            String[] split = day.split("\\.");
            dateDay = split[1] + mContext.getString(R.string.hint_title_month) + split[2] + mContext.getString(R.string.hint_title_day);
        }
        return dateDay;
    }

    public String getMonthDate(int point) {
        String day = sportHoursList.get(point).getDay();
        String dateDay = "";
        if (day.length() > 0) {
            String[] split = day.split("\\.");
            // Keeps only the month field plus its suffix.
            dateDay = split[1] + mContext.getString(R.string.hint_title_month);
        }
        return dateDay;
    }

    public int getYearDate(int point) {
        String day = sportHoursList.get(point).getDay();
        int dateDay = 0;
        if (day.length() > 0) {
            String[] split = day.split("\\.");
            // Parses the first field as the year. An empty day string gives 0, which is below
            // nowYear and so leaves the forward button visible.
            dateDay = Integer.valueOf(split[0]);
        }
        return dateDay;
    }

    public String getWeekStartDate(int point) {
        // Ignores point and always formats the first entry's month and day.
        String day = sportHoursList.get(0).getDay();
        String dateDay = "";
        if (day.length() > 0) {
            String[] split = day.split("\\.");
            dateDay = split[1] + mContext.getString(R.string.hint_title_month) + split[2] + mContext.getString(R.string.hint_title_day);
        }
        return dateDay;
    }

    public String getWeekEndDate(int point) {
        // Ignores point and formats only the day field of the last entry.
        String day = sportHoursList.get(sportHoursList.size() - 1).getDay();
        String dateDay = "";
        if (day.length() > 0) {
            String[] split = day.split("\\.");
            dateDay = split[2] + mContext.getString(R.string.hint_title_day);
        }
        return dateDay;
    }


    /**
     * Bound to the main looper, so each message, always what 0 here, touches views on the UI
     * thread.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Until a load has produced entries, the handler re-posts itself every 100 ms.
            // onDestroyView ends this loop.
            if (sportHoursList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0, 100);
            } else {
                // A shorter list than the remembered index would overflow changeBarColor and
                // updateLabel, so the index falls back to 0.
                if (sportHoursList.size() <= recentPoint) {
                    recentPoint = 0;
                }

                // The chart must hold the new data and axis range before getEveryPoint reads pixel
                // positions from it.
                updateBarChartView(barChart);
                float[] everyPoint = getEveryPoint(barChart);
                sliderView.setRange(everyPoint, chartBottomLineY, recentPoint);
                updateLabel(recentPoint);
                changeBarColor(recentPoint);
                getHeatSum();
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending what-0 message so neither the retry loop nor a scheduled redraw runs
        // after the views are released.
        updateHandler.removeMessages(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        switch (event.getWhat()) {
            // Jumps to the activity's date. The fragment returns early when it has no activity or
            // is not added.
            case 8202:
                SportHoursActivity activity = (SportHoursActivity) getActivity();
                if (activity != null && isAdded()) {
                    String currentDate = activity.getCurrentDate();
                    String[] date = currentDate.split("-");
                    // Turns the month field into a zero-based bar index, the same way initPoint
                    // does.
                    int m = Integer.valueOf(date[1]);
                    recentPoint = m - 1;
                    // Waits for a running background load, so its older year cannot land last.
                    synchronized (this) {
                        year = TimeUtil.getCurrentYear(currentDate);
                    }
                    // The load runs on the main thread after the lock is released. The sums are
                    // then refreshed, and 7046 is posted so the handler redraws the chart.
                    sportHoursList = IbandDB.getInstance().getSportHoursByYear(year, mContext);
                    getHeatSum();
                    EventBus.getDefault().post(new EventMessage(7046));
                } else {
                    return;
                }
                break;
            case 7046:
                // Both load paths end here. The handler runs 100 ms later on the main thread.
                updateHandler.sendEmptyMessageDelayed(0, 100);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage event) {
        switch (event.getWhat()) {
            case 7042:
                switch (dateType) {
                    case 1:
                        sportHoursList = IbandDB.getInstance().getSportHoursByDay(day, "default");
                        break;
                    case 2:
                        sportHoursList = IbandDB.getInstance().getSportHoursByWeek(week, updateDays, mContext);
                        break;
                    case 3:
                        sportHoursList = IbandDB.getInstance().getSportHoursByMonth(month, updateDays, mContext);
                        break;
                    case 4:
                        // The year branch reads the list for the current year value.
                        sportHoursList = IbandDB.getInstance().getSportHoursByYear(year, mContext);
                        break;

                }
                // Hands the new list back to the main thread through event 7046.
                EventBus.getDefault().post(new EventMessage(7046));
                break;

        }
    }

    @OnClick({R.id.sh_rl_left, R.id.sh_rl_right, R.id.sh_slider_view})
    public void onViewClicked(View view) {
        // Left posts type 3, which moves one period back, and right posts type 2, which moves one
        // forward. getHeatSum runs here on the list held before the reload, and the handler's pass
        // recomputes it afterwards.
        switch (view.getId()) {
            case R.id.sh_rl_left:
                updateDays = new ArrayList<>();
                selectOperationType(3);
                getHeatSum();
                break;
            case R.id.sh_rl_right:
                updateDays = new ArrayList<>();
                selectOperationType(2);
                getHeatSum();
                break;

        }
    }

    private float[] getEveryPoint(BarChart barChart) {
        MPPointD position = null;
        // Maps each bar index at value 0 to screen pixels, giving one slider stop per entry.
        float[] points = new float[sportHoursList.size()];
        for (int i = 0; i < sportHoursList.size(); i++) {
            position = barChart.getPixelForValues(i, 0, YAxis.AxisDependency.LEFT);
            points[i] = (float) position.x;
        }
        // Takes y from the last loop position, the pixel row of value 0. The handler calls this
        // only with a non-empty list, so position is set.
        chartBottomLineY = (float) position.y;
        return points;
    }

    private void setupBarChartView(BarChart chart) {

        // 隐藏描述，无数据时不显示文字
        chart.getDescription().setEnabled(false);
        // An empty chart draws no placeholder text.
        chart.setNoDataText("");

        chart.setTouchEnabled(true); // 设置是否可以触摸

        chart.setDrawMarkers(true); // 是否绘制Marker，默认是启用的

        chart.setDragEnabled(false); // 设置是否可以拖拽

        // 设置缩放
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleYEnabled(false);

        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        chart.setPinchZoom(false);
        chart.getLegend().setEnabled(false);
        // 先设置一个空的数据集
        chart.setData(new BarData());

        // Keeps the current left, top and right offsets and replaces only the bottom one with the
        // qb_px_81 dimension.
        chart.setViewPortOffsets(chart.getViewPortHandler().offsetLeft(), chart.getViewPortHandler().offsetTop(),
                chart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));

        //设置左边Y坐标轴的数据
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        // This is a starting value. updateBarChartView resets the maximum from the data.
        leftAxis.setAxisMaximum(100f);
        leftAxis.enableGridDashedLine(2f, 2f, 0f);
        leftAxis.setGridLineWidth(1f);
        leftAxis.setDrawGridLinesBehindData(false);
        leftAxis.setYOffset(-5f);
        leftAxis.setXOffset(-3f);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(false);
        // Y labels are drawn inside the plot area instead of beside it.
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        leftAxis.setTextSize(11f);
        leftAxis.setEnabled(true);
        // Forces exactly six evenly spaced labels from the minimum to the maximum.
        leftAxis.setLabelCount(6, true);

        // 右边Y坐标轴不显示数据
        chart.getAxisRight().setEnabled(false);

        //设置X坐标轴
        XAxis xAxis = chart.getXAxis();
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
     * 更新图标数据
     */
    private void updateBarChartView(BarChart chart) {
        // Clears the previous entries before the new data set is built.
        chart.clearValues();

        // 设置X轴坐标
        XAxis xAxis = chart.getXAxis();
        //  设置左边Y坐标轴所有数标
        final YAxis leftAxis = chart.getAxisLeft();

        switch (dateType) {
            case 1:
                xAxis.setAxisMinimum(-2.9f);
                xAxis.setAxisMaximum(24f);
                xAxis.setLabelCount(6, false);
                xAxis.setValueFormatter(new DayXValues());
                break;
            case 2:
                xAxis.setAxisMinimum(-0.8f);
                xAxis.setAxisMaximum(6.8f);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new WeekXValues());

                break;
            case 3:
                xAxis.setAxisMinimum(-3.5f);
                xAxis.setAxisMaximum(sportHoursList.size() - 1);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new MonthXValues());
                break;
            case 4:
                xAxis.setAxisMinimum(-1.3f);
                // Bars sit at x 0 to 11. The range -1.3 to 11.8 leaves margin around the 0.5-wide
                // bars at both ends.
                xAxis.setAxisMaximum(11.8f);
                xAxis.setLabelCount(12, false);
                // YearXValues returns "" for the negative ticks this range produces.
                xAxis.setValueFormatter(new YearXValues());
                break;
        }


        float yMax = 0f;//数据最大值
        List<BarEntry> entries = new ArrayList<BarEntry>();
        for (int i = 0; i < sportHoursList.size(); i++) {
            entries.add(new BarEntry(i, sportHoursList.get(i).getMonthCount()));
            if (sportHoursList.get(i).getMonthCount() > yMax) {
                yMax = sportHoursList.get(i).getMonthCount();
            }
        }
        // Tops the axis just above the largest count: a maximum of 7 gives 8. When every count is
        // 0, a fixed top of 12 is used instead.
        if (yMax != 0) {
            leftAxis.setAxisMaximum((int) yMax + 1);
        } else {
            leftAxis.setAxisMaximum(12.0f);
        }

        List<IBarDataSet> sets = new ArrayList<IBarDataSet>();

        BarDataSet set;
        set = new BarDataSet(entries, "");
        set.setValueTextSize(10f);
        set.setColor(Color.parseColor("#FFA7B8"));
        set.setHighlightEnabled(false);// 是否高亮显示
        set.setDrawValues(false);
        sets.add(set);
        // A new RoundBarChartRenderer is built on every update with the value 25f.
        RoundBarChartRenderer roundBarChartRenderer = new RoundBarChartRenderer(chart,
                chart.getAnimator(), chart.getViewPortHandler(), 25f);
        chart.setRenderer(roundBarChartRenderer);
        BarData data = new BarData(sets);
        // Each bar takes half of one x unit, leaving a half-unit gap between neighbours.
        data.setBarWidth(0.5f);
        chart.setData(data);
        // Recalculates the chart from the new data so the pixel lookups that follow use it.
        chart.notifyDataSetChanged();
    }

    /**
     * 切换week,month,year按钮
     */
    private void selectOperationType(int type) {
        // Type 1 resets the active offset to 0, type 2 adds one and type 3 subtracts one. The
        // branch is picked by dateType, and a reload is posted in every case.
        switch (dateType) {
            case 1:
                if (type == 1) {
                    day = 0;
                } else if (type == 2) {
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
        //更新图表
        EventBus.getDefault().post(new EventMessage(7042));
    }

    /**
     * X坐标轴
     */

    class MonthXValues extends ValueFormatter {
        /**
         * Labels an x index, truncated to int, with its 1-based day of the month.
         */
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int intValue = (int) value;
            return XValues[intValue];
        }
    }

    class YearXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int intValue = (int) value;
            // Negative values come from ticks left of bar 0 and get a blank label. Indexes 0 to 11
            // read "1" to "12".
            if (intValue < 0) {
                return "";
            }
            return XValues[intValue];
        }
    }

    class WeekXValues extends ValueFormatter {
        public String[] XValues = {"周一", "周二", "周三", "周四", "周五", "周六", "周天"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int intValue = (int) value;
            // Indexes past 6 get a blank label. Others are read from the weeks list, not from
            // XValues.
            if (intValue > 6) {
                return "";
            }
            return weeks.get(intValue);
        }
    }

    class DayXValues extends ValueFormatter {
        public String[] XValues = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // Truncates the value to an index into the hour labels from 00:00 to 24:00.
            return XValues[(int) value];
        }
    }
}
