/*
 * Shows a week of sport-hour counts as a bar chart, with a slider for picking one day and text for
 * the week total and the daily average. Loading runs through EventBus. selectOperationType moves
 * the period offset and posts 7040. onBackgroundEvent then loads sportHoursList off the main
 * thread and posts 7044, whose handler schedules updateHandler to redraw the chart, place the
 * slider on the bar x positions, and refresh labels, colors and sums. A date picked in
 * SportHoursActivity arrives as 8202, loads that week directly, and joins the same redraw path.
 * sportHoursList and recentPoint are the state every display method reads.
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
import com.lanlador.twear.view.vitalityrainbow.custom.CustomProgressBar;
import com.lanlador.twear.view.vitalityrainbow.custom.RoundBarChartRenderer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShWeekFragment extends BaseEventFragment {
    @BindView(R.id.sh_ll_target_progress)
    LinearLayout llTargetProgress;

    @BindView(R.id.sh_rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.sh_tv_label_left)
    TextView tvLabelLeft;
    @BindView(R.id.sh_tv_label_right)
    TextView tvLabelRight;
    @BindView(R.id.sh_tv_time)
    TextView tvTime;
    @BindView(R.id.sh_tv_right_result)
    TextView tvRightResult;
    @BindView(R.id.sh_rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.sh_bar_chart)
    BarChart barChart;
    @BindView(R.id.sh_tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.sh_tv_data)
    TextView tvData;
    @BindView(R.id.sh_tv_data_unit)
    TextView tvUnit;
    @BindView(R.id.sh_tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.sh_rl_total)
    LinearLayout llTotal;
    @BindView(R.id.sh_slider_view)
    SliderView sliderView;

    @BindView(R.id.cpb_vr_progress)
    CustomProgressBar cpbProgress;
    @BindView(R.id.tv_current_day_sport_hours_total)
    TextView tvSportHoursTotal;
    @BindView(R.id.tv_sport_hours_target)
    TextView tvSportHoursTarget;

    /**
     * Selects which branch each switch takes. Nothing in this class reassigns it, so only the week
     * branches run: getSportHoursByWeek, the week axis range and WeekXValues.
     */
    private int dateType = 2;
    private int year;
    private int month;
    /**
     * Week offset from the current week. It is reset to 0 by selectOperationType(1), moved by one
     * per arrow click, and overwritten from the activity's date on 8202.
     */
    private int week;
    private int day;
    private int selectColor = Color.parseColor("#00CFE1");

    private int unSelectColor = Color.parseColor("#FFFFFF");

    /**
     * Loaded rows, one per bar. It is replaced wholesale by the background loader or the 8202
     * handler and read by every chart and label method, so the redraw waits until it is non-empty.
     */
    private List<VitalityRainbowBean> sportHoursList = new ArrayList<>();
    /**
     * Index of the selected bar, shared by the slider, the labels and changeBarColor. It must stay
     * below sportHoursList.size(); the handler resets it to 0 when it does not.
     */
    private int recentPoint = 0;

    /**
     * Axis labels for the seven bars, built once in initPoint from the current week's dates and
     * read by WeekXValues.
     */
    private List<String> weeks = new ArrayList<>();
    private List<String> days = new ArrayList<>();
    /**
     * Dates handed to the week query. The arrow clicks empty it, and the 8202 handler fills it
     * with the week that contains the chosen date.
     */
    private List<String> updateDays = new ArrayList<>();

    private float compelteTotal = 0;
    private float dayAverageHours = 0;
    private int sportHoursTargetValue;
    private String currentDate;
    /**
     * Pixel y of value 0 on the left axis, written by getEveryPoint and handed to the slider as
     * its baseline.
     */
    private float chartBottomLineY;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // Binding must happen before the next lines, which touch bound views. The total row is
        // made visible and the labels set once here, because later updates only change numbers.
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
        // Order matters: the chart gets an empty BarData before selectOperationType(1) resets week
        // to 0 and posts 7040, which starts the first load.
        initPoint();
        setupBarChartView(barChart);
        selectOperationType(1);
    }

    /**
     * Takes the dates of the current week and builds their axis labels. recentPoint becomes the
     * index whose string equals today's date; if none matches, it keeps its earlier value, which
     * is 0 on first use.
     */
    public void initPoint() {
        days = TimeUtil.getWeekToDay(0);
        currentDate = TimeUtil.getCurrentDate();
        weeks = TimeUtil.getWeek(days, mContext);
        for (int i = 0; i < days.size(); i++) {
            if (days.get(i).equals(currentDate)) {
                recentPoint = i;
            }
        }
    }

    @Override
    protected void initListener() {
        // 滑动view刷新
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int recentPoint) {
                // A slider move only changes the selection. It updates the shared index, the
                // labels and the bar colors, without reloading or redrawing the chart data.
                ShWeekFragment.this.recentPoint = recentPoint;
                updateLabel(recentPoint);
                changeBarColor(recentPoint);
            }
        });

        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent view from taking the gesture while the slider is dragged.
                // Returning false lets the slider handle the event itself.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }

        });
    }

    /**
     * Every bar gets the light blue and the bar at position gets the darker blue. It needs the
     * data set that updateBarChartView creates, since the empty BarData from setup has none, and
     * position must be below the entry count or the array store throws.
     */
    public void changeBarColor(int position) {
        BarDataSet dataSet = (BarDataSet) barChart.getData().getDataSetByIndex(0);
        int[] colors = new int[dataSet.getEntryCount()];
        Arrays.fill(colors, Color.parseColor("#A2D8FF"));
        colors[position] = Color.parseColor("#0094FF");
        dataSet.setColors(colors);
        barChart.invalidate();
    }

    /**
     * Adds getDayCount over all rows and divides by the row count, then rounds the average to one
     * decimal with round(x*10)/10. Example: a total of 17 over 7 rows gives 2.428…, round(24.28)
     * is 24, so the right text shows 2.4 and the left shows 17.
     */
    private void getHeatSum() {
        compelteTotal = 0;
        for (int i = 0; i < sportHoursList.size(); i++) {
            int data = sportHoursList.get(i).getDayCount();
            compelteTotal = compelteTotal + data;
        }
        dayAverageHours = compelteTotal / sportHoursList.size();
        double hour = Math.round(dayAverageHours * 10) / 10.0;
        tvLeftResult.setText("" + (int) compelteTotal);
        tvRightResult.setText(hour + "");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any queued redraw or retry so no delayed message touches the views once they are
        // destroyed.
        updateHandler.removeMessages(MESSAGE_WHAT);
    }

    private static final int MESSAGE_WHAT = 0;
    /**
     * Runs on the main looper because it touches views. Each message performs one full redraw from
     * sportHoursList.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // While no rows have arrived, it polls again every 100 ms instead of drawing. This
            // guard also keeps getEveryPoint and updateLabel away from an empty list.
            if (sportHoursList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(MESSAGE_WHAT, 100);
                return;
            }

            // A selection from a longer list can fall outside a shorter one. For example, index 6
            // with 5 rows falls back to 0.
            if (sportHoursList.size() <= recentPoint) {
                recentPoint = 0;
            }
            // The chart must be rebuilt first. The pixel positions depend on the new axis range,
            // and changeBarColor needs the new data set.
            updateBarChartView(barChart);
            float[] every = getEveryPoint(barChart);
            sliderView.setRange(every, chartBottomLineY, recentPoint);
            updateLabel(recentPoint);
            changeBarColor(recentPoint);
            getHeatSum();
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {
        // 8202 carries a date chosen in the activity. Leaving early when the fragment is detached
        // or the activity is missing avoids the cast result being null and avoids using mContext.
        if (message.getWhat() == 8202) {
            SportHoursActivity sportHoursWear = (SportHoursActivity) getActivity();
            if (sportHoursWear == null || !isAdded()) {
                return;
            }
            String date = sportHoursWear.getCurrentDate();
            // Waits for a running background load, so its older week cannot land last.
            synchronized (this) {
                week = TimeUtil.getWeekDifference(date);
            }
            updateDays = new ArrayList<>();
            updateDays = TimeUtil.getWeekDates(date);
            // Selects the bar whose date string equals the chosen date. If none matches,
            // recentPoint keeps its old value, which the handler clamps later.
            for (int i = 0; i < updateDays.size(); i++) {
                if (updateDays.get(i).equals(date)) {
                    Log.d("updateDays[" + i + "]=", updateDays.get(i));
                    recentPoint = i;
                }
            }

            Log.d("选择后的recentPoint======", recentPoint + "");
            // Unlike the arrow path, this loads on the main thread and sums right away. Posting
            // 7044 then routes the drawing through the same delayed handler.
            sportHoursList = IbandDB.getInstance().getSportHoursByWeek(week, updateDays, mContext);
            getHeatSum();
            EventBus.getDefault().post(new EventMessage(7044));
        } else if (message.getWhat() == 7044) {
            // 7044 means a fresh list is in place. The redraw is queued 100 ms later on
            // updateHandler instead of being drawn here.
            updateHandler.sendEmptyMessageDelayed(MESSAGE_WHAT, 100);
        }
    }

    /**
     * EventBus runs ASYNC subscribers on a background thread, so the database load stays off the
     * UI thread. synchronized serializes it against other loads and against the week assignment in
     * the 8202 handler.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage message) {
        if (message.getWhat() == 7040) {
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
                    sportHoursList = IbandDB.getInstance().getSportHoursByYear(year, mContext);
                    break;
            }
            // Posts 7044 so the main-thread subscriber schedules the redraw with the list just
            // assigned.
            EventBus.getDefault().post(new EventMessage(7044));
        }
    }

    @OnClick({R.id.sh_rl_left, R.id.sh_rl_right, 2131297689})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sh_rl_left:
                // 一周减去七天
                updateDays = new ArrayList<>();
                // Steps the offset back by one period and starts a background load. getHeatSum
                // here still sums the list held before that load finishes; the handler sums again
                // once the new rows arrive.
                selectOperationType(3);
                getHeatSum();
                break;

            case R.id.sh_rl_right:
                // 加一周七天
                updateDays = new ArrayList<>();
                selectOperationType(2);
                getHeatSum();
                break;
        }
    }

    //获取柱形图每个点的坐标
    private float[] getEveryPoint(BarChart mChart) {
        MPPointD result = null;
        float[] x = new float[sportHoursList.size()];
        for (int j = 0; j < sportHoursList.size(); j++) {
            result = mChart.getPixelForValues(j, 0, YAxis.AxisDependency.LEFT);
            x[j] = (float) result.x;
        }
        chartBottomLineY = (float) result.y;
        return x;
    }

    private void setupBarChartView(BarChart mChart) {
        mChart.getDescription().setEnabled(false);
        mChart.setNoDataText("");
        mChart.setTouchEnabled(true);

        // 允许点击图标显示markview
        mChart.setDrawMarkers(true);
        // 禁止拖动
        mChart.setDragEnabled(false);

        // 禁止缩放
        mChart.setScaleEnabled(false);

        mChart.setDoubleTapToZoomEnabled(false);
        // 不允许沿y轴放大
        mChart.setScaleYEnabled(false);

        // 不绘制网格背景
        mChart.setDrawGridBackground(false);
        // 不绘制背景边框
        mChart.setDrawBorders(false);
        mChart.setPinchZoom(false);

        Legend leg = mChart.getLegend();
        leg.setEnabled(false);

        BarData data = new BarData();
        mChart.setData(data);

        // Keeps the library's left, top and right offsets and replaces only the bottom offset with
        // a fixed dimension. The pixel positions from getEveryPoint depend on this viewport.
        mChart.setViewPortOffsets(mChart.getViewPortHandler().offsetLeft(), mChart.getViewPortHandler().offsetTop(), mChart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));

        YAxis leftAxis = mChart.getAxisLeft();
        // The maximum of 100 is only a start value. updateBarChartView resets the axis maximum on
        // every redraw.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(100f);
        leftAxis.enableGridDashedLine(2f, 2f, 0);
        leftAxis.setGridLineWidth(1f);
        leftAxis.setDrawGridLinesBehindData(false);
        leftAxis.setYOffset(-5f);
        leftAxis.setXOffset(-3f);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        leftAxis.setAxisLineColor(Color.TRANSPARENT);    //设置y轴线空心
        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        leftAxis.setTextSize(11f);
        leftAxis.setEnabled(true);
        // Forcing six labels spreads them evenly from 0 to whatever maximum the redraw sets.
        leftAxis.setLabelCount(6, true);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);
        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(2f, 2f, 0);
        xAxis.setGridLineWidth(1);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    private void updateBarChartView(BarChart mChart) {

        // Old entries are cleared before the axis ranges and data are replaced, so bars from the
        // previous period never mix with new ones.
        mChart.clearValues();

        XAxis xAxis = mChart.getXAxis();
        YAxis leftAxis = mChart.getAxisLeft();

        switch (dateType) {
            case 1:
                xAxis.setAxisMinimum(-2.9f);
                xAxis.setAxisMaximum(24);
                xAxis.setLabelCount(6, false);
                xAxis.setValueFormatter(new DayXValues());
                break;
            case 2:
                // Seven bars sit at x = 0..6. A margin of 0.8 on each side keeps the first and
                // last bars, at width 0.25, clear of the chart edges.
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
                xAxis.setAxisMaximum(11.8f);
                xAxis.setLabelCount(12, false);
                xAxis.setValueFormatter(new YearXValues());
                break;
        }

        List<BarEntry> barEntries = new ArrayList<>();
        int topValue = 0;
        for (int i = 0; i < sportHoursList.size(); i++) {
            barEntries.add(new BarEntry(i, sportHoursList.get(i).getDayCount()));
            if (sportHoursList.get(i).getDayCount() > topValue) {
                topValue = sportHoursList.get(i).getDayCount();
            }
        }

        // 使y轴最大值永久比最大的bar的位置高（而不是永久固定一个值）
        if (topValue != 0) {
            leftAxis.setAxisMaximum(topValue + 1);
        } else {
            leftAxis.setAxisMaximum(12);
        }


        List<IBarDataSet> iBarDataSets = new ArrayList<>();
        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setValueTextSize(10f);
        // This base color is overwritten by changeBarColor, which the handler calls right after
        // this method.
        barDataSet.setColor(Color.parseColor("#FFA7B8"));
        barDataSet.setHighlightEnabled(false);
        barDataSet.setDrawValues(false);
        iBarDataSets.add(barDataSet);

        // A new renderer is set on each redraw, along with a new BarData, so the chart never keeps
        // state from the previous list.
        mChart.setRenderer(new RoundBarChartRenderer(mChart, mChart.getAnimator(), mChart.getViewPortHandler(), 25));

        BarData barData = new BarData(iBarDataSets);
        barData.setBarWidth(0.25f);
        mChart.setData(barData);
        mChart.notifyDataSetChanged();
    }

    // operationType: 1 = reset, 2 = next period, 3 = previous period
    private void selectOperationType(int operationType) {
        switch (dateType) {
            case 1:
                if (operationType == 1) {
                    day = 0;
                } else if (operationType == 2) {
                    day++;
                } else if (operationType == 3) {
                    day--;
                }
                break;
            case 2:
                if (operationType == 1) {
                    week = 0;
                } else if (operationType == 2) {
                    week++;
                } else if (operationType == 3) {
                    week--;
                }
                break;
            case 3:
                if (operationType == 1) {
                    month = 0;
                } else if (operationType == 2) {
                    month++;
                } else if (operationType == 3) {
                    month--;
                }
                break;
            case 4:
                if (operationType == 1) {
                    year = 0;
                } else if (operationType == 2) {
                    year++;
                } else if (operationType == 3) {
                    year--;
                }
                break;
        }
        EventBus.getDefault().post(new EventMessage(7040));
    }

    /**
     * Fills the selected-day text, the period range and the value from sportHoursList, and sets
     * the visibility of the right arrow. position must index an existing row.
     */
    private void updateLabel(int position) {

        int heatValue = sportHoursList.get(position).getDayCount();
        switch (dateType) {
            case 1:
                String showTodayTime = getDayDate(position);
                tvSelectTime.setText(sportHoursList.get(position).getHour());
                tvTime.setText(showTodayTime);
                String firstTime = sportHoursList.get(0).getDay().replace(".", "-");
                showRight(sportHoursList.get(0).getDay().replace(".", "-"));
                break;
            case 2:
                String showCurrentTime = getDayDate(position);
                String showStartWeekTime = getWeekStartDate(position);
                String showEndWeekTime = getWeekEndDate(position);
                tvSelectTime.setText(showCurrentTime);
                // The start shows month and day, while the end shows only the day, so the range
                // names the month once.
                tvTime.setText(showStartWeekTime + "—" + showEndWeekTime);
                String firstWeekTime = sportHoursList.get(0).getDay().replace(".", "-");
                // The right arrow's visibility is decided from the last loaded day, after its dots
                // are turned into dashes for TimeUtil.compareDate.
                showRight(sportHoursList.get(sportHoursList.size() - 1).getDay().replace(".", "-"));
                break;
            case 3:
                tvSelectTime.setText(sportHoursList.get(position).getDay());
                tvTime.setText(sportHoursList.get(position).getDay().substring(0, 7));
                String firstTimeMonth = sportHoursList.get(0).getDay().replace(".", "-");
                showRight(sportHoursList.get(sportHoursList.size() - 1).getDay().replace(".", "-"));
                break;
            case 4:
                tvSelectTime.setText(sportHoursList.get(position).getDay());
                tvTime.setText(sportHoursList.get(0).getDay() + "-" + sportHoursList.get(sportHoursList.size() - 1).getDay());
                String firstTimeYear = TimeUtil.getFirstDayOfYear(year);
                String lastTimeYear = TimeUtil.getLastDayOfYear(year);
                break;
        }
        tvData.setText(heatValue + "");
    }

    public void showRight(String selectTime) {
        // The right arrow is hidden when compareDate returns true for that day and shown
        // otherwise.
        if (TimeUtil.compareDate(selectTime)) {
            rlRight.setVisibility(View.GONE);
        } else {
            rlRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Splits the row's day string on dots and joins the second and third parts with the month and
     * day suffixes, so a "Y.M.D" value becomes M + month + D + day. An empty string gives "".
     */
    public String getDayDate(int position) {
        String showTime = sportHoursList.get(position).getDay();
        if (showTime.length() > 0) {
            String[] timeArr = showTime.split("\\.");
            return timeArr[1] + mContext.getString(R.string.hint_title_month) + timeArr[2] + mContext.getString(R.string.hint_title_day);
        }
        return "";
    }

    public String getWeekStartDate(int position) {
        String showTime = sportHoursList.get(0).getDay();
        if (showTime.length() > 0) {
            String[] timeArr = showTime.split("\\.");
            return timeArr[1] + mContext.getString(R.string.hint_title_month) + timeArr[2] + mContext.getString(R.string.hint_title_day);
        }
        return "";
    }

    /**
     * Takes only the third dot-separated part of the last row, followed by the day suffix.
     */
    public String getWeekEndDate(int position) {
        String showTime = sportHoursList.get(sportHoursList.size() - 1).getDay();
        if (showTime.length() > 0) {
            String[] timeArr = showTime.split("\\.");
            return timeArr[2] + mContext.getString(R.string.hint_title_day);
        }
        return "";
    }

    class DayXValues extends ValueFormatter {
        public String[] XValues = new String[]{"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // The cast truncates toward zero, and the value indexes 25 hour labels, 00:00 to
            // 24:00.
            int val = (int) value;
            return XValues[val];
        }
    }

    class MonthXValues extends ValueFormatter {
        public String[] XValues = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int val = (int) value;
            return XValues[val];
        }
    }

    class WeekXValues extends ValueFormatter {
        public String[] XValues = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周天"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // The cast truncates toward zero, so the axis minimum of -0.8 maps to 0 and still
            // reads the first label. Values past 6 get no label.
            int val = (int) value;
            if (val > 6) {
                return "";
            }
            return weeks.get(val);
        }
    }

    class YearXValues extends ValueFormatter {
        public String[] XValues = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int val = (int) value;
            // A cast value below 0, such as -1 from the axis minimum of -1.3, gets an empty label
            // instead of an array index.
            if (val < 0) {
                return "";
            } else {
                return XValues[val];
            }

        }
    }
}
