/*
 * Shows sport-hours data for one period as a bar chart, with a slider that picks one bar and fills
 * in the time labels, completion text and a progress ring against a stored target. Loading is
 * event driven: selectOperationType posts 7039, onBackgroundEvent queries IbandDB off the main
 * thread and posts 7043, and onMainEvent turns 7043 into a delayed message for updateHandler,
 * which rebuilds the chart, slider, labels and totals on the main thread. Event 8202 loads by the
 * activity's current date instead. sportHoursList, recentPoint and the offset fields are shared
 * across these threads, with day written under the object's lock.
 */
package com.lanlador.twear.view.vitalityrainbow.sporthours;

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
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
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
import com.lanlador.twear.common.Utils;
import com.lanlador.twear.ui.SliderView;
import com.lanlador.twear.view.base.BaseEventFragment;
import com.lanlador.twear.view.vitalityrainbow.VitalityRainbowBean;
import com.lanlador.twear.view.vitalityrainbow.custom.CustomProgressBar;
import com.lanlador.twear.view.vitalityrainbow.custom.CustomTargetDialog;
import com.lanlador.twear.view.vitalityrainbow.custom.RoundBarChartRenderer;
import com.qzl.qapickers.util.DateDeal;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShDayFragment extends BaseEventFragment {

    /**
     * Picks the branch in every switch below: 1 day, 2 week, 3 month, 4 year; each branch reads
     * the matching offset field among year, month, week and day.
     */
    private int dateType = 1;
    private int year;
    private int month;
    private int week;
    private int day;
    private String currentDate;

    private int selectColor = Color.parseColor("#00CFE1");
    private int unSelectColor = Color.parseColor("#FFFFFF");

    @BindView(R.id.sh_bar_chart)
    BarChart barChart;
    @BindView(R.id.sh_rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.sh_rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.sh_tv_time)
    TextView tvTime;
    @BindView(R.id.sh_tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.sh_tv_data)
    TextView tvData;
    @BindView(R.id.sh_slider_view)
    SliderView sliderView;
    @BindView(R.id.sh_rl_total)
    LinearLayout llTotal;
    @BindView(R.id.cpb_vr_progress)
    CustomProgressBar cpbProgress;
    @BindView(R.id.tv_current_day_sport_hours_total)
    TextView tvSportHoursTotal;
    @BindView(R.id.sh_ll_target_progress)
    LinearLayout llTargetProgress;
    @BindView(R.id.tv_sport_hours_target)
    TextView tvSportHoursTarget;
    @BindView(R.id.sh_tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.sh_tv_right_result)
    TextView tvRightResult;
    @BindView(R.id.sh_tv_label_left)
    TextView tvLabelLeft;
    @BindView(R.id.sh_tv_label_right)
    TextView tvLabelRight;


    /**
     * Hours target read from and written to SPUtil under "data_setting_target_sport_time", default
     * 12; it is the maximum for cpbProgress.
     */
    private int sportHoursTargetValue;
    private float chartBottomLineY;//原点y轴位置

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Slots of the shown period, replaced wholesale by each load; index i is bar i, slider point i
     * and x value i on the chart.
     */
    private List<VitalityRainbowBean> sportHoursList = new ArrayList<>();
    /**
     * Index of the slider point now selected; updateHandler resets it to 0 after each reload, so a
     * new period always starts at its first slot.
     */
    private int recentPoint = 0;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_sh_day, container, false);
        ButterKnife.bind(this, root);

        llTargetProgress.setVisibility(View.VISIBLE);
        return root;
    }

    @Override
    protected void initVariables() {
        // The chart must be set up before selectOperationType(1), since that starts the load whose
        // result updateHandler draws into it.
        setupBarChartView(barChart);
        selectOperationType(1);

        // The target is read after the load is posted, but the load finishes asynchronously, so
        // getHeatSum sees this value by the time it runs from updateHandler.
        sportHoursTargetValue = (int) SPUtil.get(mContext, "data_setting_target_sport_time", 12);
        tvSportHoursTarget.setText("/" + sportHoursTargetValue + " " + mContext.getString(R.string.hint_unit_sleep));
    }

    @Override
    protected void initListener() {
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int index) {
                // recentPoint is updated before updateLabel and changeBarColor, because
                // changeBarColor decides today-mode from the entry at recentPoint.
                recentPoint = index;
                updateLabel(index);
                changeBarColor(index);
            }
        });
        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops parent views from taking over the touch stream while the slider is
                // dragged; returning false still lets the slider handle the event itself.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }


    /**
     * Repaints the single data set: base colors come from getColor, then only the bar at index
     * gets the selected color. In today-mode a selected bar is darker blue when complete and gray
     * when not; on other days the selected bar is always the darker blue. The list must hold more
     * than index and recentPoint entries.
     */
    public void changeBarColor(int index) {
        BarDataSet set = (BarDataSet) (barChart.getData().getDataSetByIndex(0));
        // Day strings use dots, so they are turned into dashes before TimeUtil.isNow checks them.
        boolean isNow = TimeUtil.isNow(sportHoursList.get(recentPoint).getDay().replace(".", "-"));
        int[] colors = getColor(isNow);
        if (isNow) {
            if (sportHoursList.get(index).isComplete()) {
                colors[index] = Color.parseColor("#0094FF");
            } else {
                colors[index] = Color.parseColor("#989898");
            }
        } else {
            colors[index] = Color.parseColor("#0094FF");
        }
        set.setColors(colors);
        barChart.invalidate();
    }

    /**
     * Builds one color per slot. For today, complete slots are light blue and the rest light gray;
     * for other days every slot is light blue whatever its completion.
     */
    public int[] getColor(boolean isNow) {
        int[] colors = new int[sportHoursList.size()];
        if (isNow) {
            for (int i = 0; i < sportHoursList.size(); i++) {
                if (sportHoursList.get(i).isComplete()) {
                    colors[i] = Color.parseColor("#A2D8FF");
                } else {
                    colors[i] = Color.parseColor("#E5E5E5");
                }
            }
        } else {
            for (int i = 0; i < sportHoursList.size(); i++) {
                colors[i] = Color.parseColor("#A2D8FF");
            }
        }
        return colors;
    }

    private float compelteTotal = 0;

    /**
     * 统计已完成的小时数
     */
    private void getHeatSum() {
        compelteTotal = 0;
        for (int i = 0; i < sportHoursList.size(); i++) {
            if (sportHoursList.get(i).isComplete()) {
                compelteTotal += 1;
            }
        }

        tvSportHoursTotal.setText("" + (int) compelteTotal);
        cpbProgress.setProgress(compelteTotal, sportHoursTargetValue);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending and retrying refresh messages so updateHandler does not touch views after
        // they are destroyed.
        updateHandler.removeMessages(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventMessage event) {
        // 8202 reloads by the date the hosting SportHoursActivity holds, computing the day offset
        // with TimeUtil and querying with offset 0 and that date.
        if (event.getWhat() == 8202) {
            //改变时间，如果不是当前fragment，不执行
            SportHoursActivity activity = (SportHoursActivity) getActivity();
            if (activity == null || !isAdded()) {
                return;
            }
            String currentDate = activity.getCurrentDate();
            // Waits for a running background load, so its older day cannot land last.
            synchronized (this) {
                day = TimeUtil.getDayDifference(currentDate);
            }
            // This load runs on the main thread, then 7043 routes the redraw through updateHandler
            // like the background path does.
            sportHoursList = IbandDB.getInstance().getSportHoursByDay(0, currentDate);
            getHeatSum();
            EventBus.getDefault().post(new EventMessage(7043));

        } else if (event.getWhat() == 7043) {
            // The redraw is posted 100 ms later instead of run at once.
            updateHandler.sendEmptyMessageDelayed(0, 100);//更新主ui
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public synchronized void onBackgroundEvent(EventMessage event) {
        if (event.getWhat() == 7039) {
            // Only the branch for the current dateType runs; week and month also pass updateDays
            // to the query.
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
            //更新主ui
            EventBus.getDefault().post(new EventMessage(7043));
        }
    }

    /**
     * Runs on the main looper. While the list is empty it reposts itself every 100 ms, which also
     * keeps getEveryPoint and the get(0) calls below from seeing an empty list.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (sportHoursList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            recentPoint = 0;
            //更新bar
            updateBarChartView(barChart);

            // Pixel positions are read only after updateBarChartView has set the new data, since
            // they depend on the new axis range.
            float[] floats = getEveryPoint(barChart);
            sliderView.setRange(floats, chartBottomLineY, recentPoint);

            updateLabel(recentPoint);
            changeBarColor(recentPoint);
            getHeatSum();
        }
    };

    @OnClick({R.id.sh_rl_left, R.id.sh_rl_right, R.id.tv_vr_exercise_hour_go_to_sport, R.id.ll_sport_hours_page_update_value})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Left button steps the offset down, right button up; both reload via
            // selectOperationType.
            case R.id.sh_rl_left:
                selectOperationType(3);
                // Runs on the list still shown, before the reload lands; updateHandler recounts
                // once the new data arrives.
                getHeatSum();
                break;
            case R.id.sh_rl_right:
                selectOperationType(2);
                getHeatSum();
                break;
            case R.id.tv_vr_exercise_hour_go_to_sport:
                EventBus.getDefault().post(new EventMessage(2794));
                break;
            case R.id.ll_sport_hours_page_update_value:
                new CustomTargetDialog(mContext, Utils.getSportTimeData(mContext),
                        sportHoursTargetValue + " " + mContext.getString(R.string.hint_unit_sleep) + "/" + mContext.getString(R.string.hint_woman_display_day),
                        mContext.getString(R.string.hint_menu_home_vitality_rainbow_sport_hours),
                        new CustomTargetDialog.NumDialogListener() {
                            @Override
                            public void getNum(String success) {
                                // The dialog result is split on spaces and the first token parsed
                                // as the new target; a non-numeric first token would throw
                                // NumberFormatException here.
                                String[] split = success.split(" ");
                                sportHoursTargetValue = Integer.valueOf(split[0]);

                                // Saved before the UI is updated so the next initVariables reads
                                // the same value.
                                SPUtil.put(mContext, "data_setting_target_sport_time", sportHoursTargetValue);
                                tvSportHoursTarget.setText("/" + sportHoursTargetValue + " " + mContext.getString(R.string.hint_unit_sleep));
                                cpbProgress.setProgress(compelteTotal, sportHoursTargetValue);
                            }
                        }
                ).show();
                break;
        }
    }

    /**
     * Maps each slot index at y = 0 to screen pixels; the x values place the slider points under
     * the bars. chartBottomLineY takes the y of the last point, which is the same baseline for
     * every index because y is always 0. An empty list would leave pixelForValues null, so callers
     * need at least one slot.
     */
    private float[] getEveryPoint(BarChart barChart) {
        float[] floats = new float[sportHoursList.size()];
        MPPointD pixelForValues = null;
        for (int i = 0; i < sportHoursList.size(); i++) {
            pixelForValues = barChart.getPixelForValues(i, 0, YAxis.AxisDependency.LEFT);
            floats[i] = (float) pixelForValues.x;
        }
        chartBottomLineY = (float) pixelForValues.y;
        return floats;
    }

    private void setupBarChartView(BarChart barChart) {

        //设置描述信息
        Description description = barChart.getDescription();
        description.setEnabled(false);
        barChart.setNoDataText("");

        barChart.setTouchEnabled(true);

        // 绘制图标
        barChart.setDrawMarkers(true);
        //是否可以拖动，判断放大还是空击
        barChart.setDragEnabled(false);
        //禁止缩放
        barChart.setScaleEnabled(false);
        //避免双击就放大
        barChart.setDoubleTapToZoomEnabled(false);
        //不让y轴缩放
        barChart.setScaleYEnabled(false);
        // 去除背景阴影
        barChart.setDrawGridBackground(false);
        barChart.setDrawBorders(false);

        //禁止双指缩放
        barChart.setPinchZoom(false);

        Legend legend = barChart.getLegend();
        legend.setEnabled(false);
        BarData barData = new BarData();
        barChart.setData(barData);
        // Keeps the default left, top and right offsets and replaces only the bottom one with a
        // dimension resource, leaving room below the bars.
        barChart.setViewPortOffsets(barChart.getViewPortHandler().offsetLeft(), barChart.getViewPortHandler().offsetTop(),
                barChart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));

        //坐标轴1
        YAxis leftAxis = barChart.getAxisLeft();
        // A fixed 0 to 100 range with six forced labels gives grid lines at 0, 20, 40, 60, 80 and
        // 100; the bars drawn later use 65 or 0 within this range.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(100f);
        //y轴虚线
        //虚线段长度、间隔长度和相位
        leftAxis.enableGridDashedLine(2f, 2f, 0f);
        //虚线的宽度
        leftAxis.setGridLineWidth(1f);
        leftAxis.setDrawGridLinesBehindData(false);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        leftAxis.setTextSize(11f);

        leftAxis.setEnabled(true);
        leftAxis.setLabelCount(6, true);

        //坐标轴2
        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);

        //坐标轴x配置这里
        XAxis xAxis = barChart.getXAxis();
        xAxis.setEnabled(true);
        //底线（x轴）
        xAxis.setDrawAxisLine(false);

        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);
        //底线宽度
        xAxis.setAxisLineWidth(1f);
        //虚线
        xAxis.enableGridDashedLine(2f, 2f, 0f);
        //虚线宽度
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);
        //坐标轴位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    private void updateBarChartView(BarChart barChart) {
        // Old entries are cleared before the axis and data set are rebuilt for the current
        // dateType.
        barChart.clearValues();

        XAxis xAxis = barChart.getXAxis();
        YAxis leftAxis = barChart.getAxisLeft();
        //X轴负责显示数据，并等距采点
        switch (dateType) {
            case 1:
                // For days the axis spans -2.9 to 23, so the 24 hourly bars at x 0 to 23 leave
                // extra space on the left.
                xAxis.setAxisMinimum(-2.9f);
                xAxis.setAxisMaximum(23f);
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
                // The month maximum follows the list size, so a 30-slot month ends at x 29.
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

        List<BarEntry> yVals = new ArrayList<>();

        // Today-mode is decided from the slot at recentPoint, the same test changeBarColor uses.
        boolean isNow = TimeUtil.isNow(sportHoursList.get(recentPoint).getDay().replace(".", "-"));
        // Takes the hour from the text after the first space of DateDeal.getCurrentTime, up to the
        // first colon.
        int curHour = Integer.valueOf(DateDeal.getCurrentTime().split(" ")[1].split(":")[0]);
        Log.d("curHour======", curHour + "");
        //Y轴负责基于起点的数据接连显示
        if (isNow) {
            // For today, every slot up to the current hour gets a 65-high bar and later slots get
            // 0, whatever their completion; at hour 14, slots 0 to 14 are drawn and 15 to 23 are
            // flat.
            for (int i = 0; i < sportHoursList.size(); i++) {
                if (i <= curHour) {
                    yVals.add(new BarEntry(i, 65f));
                } else {
                    yVals.add(new BarEntry(i, 0f));
                }
            }
        } else {
            // For other days only complete slots get a 65-high bar.
            for (int i = 0; i < sportHoursList.size(); i++) {
                if (sportHoursList.get(i).isComplete()) {
                    yVals.add(new BarEntry(i, 65f));
                } else {
                    yVals.add(new BarEntry(i, 0f));
                }
            }
        }

        //设定纵轴最大值
        leftAxis.setAxisMaximum(100f);
        //创建绑定集合
        List<IBarDataSet> sets = new ArrayList<>();

        //设置数值、标签，柱+颜色
        BarDataSet set;
        set = new BarDataSet(yVals, "");
        set.setValueTextSize(10f);
        set.setColors(getColor(isNow));
        set.setHighlightEnabled(false);
        set.setDrawValues(false);
        sets.add(set);
        // A new RoundBarChartRenderer is installed on each refresh, replacing the chart's previous
        // renderer.
        barChart.setRenderer(new RoundBarChartRenderer(barChart, barChart.getAnimator(), barChart
                .getViewPortHandler(), 25

        ));

        //创建数据对象，关联集合
        BarData data = new BarData(sets);
        // Bar width is in x units, so each bar fills half of its one-unit slot.
        data.setBarWidth(0.5f);

        //绑定数据
        barChart.setData(data);
        barChart.notifyDataSetChanged();
    }

    /**
     * i = 1 resets the current offset to 0, i = 2 adds one and i = 3 subtracts one; any other
     * value leaves it as it is. A load is posted in every case.
     */
    private void selectOperationType(int i) {

        switch (dateType) {
            case 1:
                if (i == 1) {
                    day = 0;
                } else if (i == 2) {
                    day++;
                } else if (i == 3) {
                    day--;
                }

                break;
            case 2:
                if (i == 1) {
                    week = 0;
                } else if (i == 2) {
                    week++;
                } else if (i == 3) {
                    week--;
                }
                break;
            case 3:
                if (i == 1) {
                    month = 0;
                } else if (i == 2) {
                    month++;
                } else if (i == 3) {
                    month--;
                }
                break;
            case 4:
                if (i == 1) {
                    year = 0;
                } else if (i == 2) {
                    year++;
                } else if (i == 3) {
                    year--;
                }
                break;
        }
        EventBus.getDefault().post(new EventMessage(7039));

    }

    private void updateLabel(int position) {
        // Completion of the selected slot drives the completed or incomplete text at the end.
        boolean isCilck = sportHoursList.get(position).isComplete();
        switch (dateType) {
            case 1:
                String dayDate = getDayDate(position);
                String daySelecteTime = getDaySelecteTime(position);
                tvSelectTime.setText(daySelecteTime);
                tvTime.setText(dayDate);
                String curDate = sportHoursList.get(0).getDay().replace(".", "-");
                // In day mode the right arrow depends on the first slot's date; week and month use
                // the last slot's date, and year does not change it.
                showRight(sportHoursList.get(0).getDay().replace(".", "-"));
                break;
            case 2:
                String dayDate2 = getDayDate(position);
                String weekStartDate = getWeekStartDate(position);
                String weekEndDate = getWeekEndDate(position);
                tvSelectTime.setText(dayDate2);
                tvTime.setText(weekStartDate + "—" + weekEndDate);
                String curDate1 = sportHoursList.get(0).getDay().replace(".", "-");
                showRight(sportHoursList.get(sportHoursList.size() - 1).getDay().replace(".", "-"));
                break;
            case 3:
                tvSelectTime.setText(sportHoursList.get(position).getDay());
                tvTime.setText(sportHoursList.get(position).getDay().substring(0, 7));
                String curDate2 = sportHoursList.get(0).getDay().replace(".", "-");
                showRight(sportHoursList.get(sportHoursList.size() - 1).getDay().replace(".", "-"));
                break;
            case 4:
                tvSelectTime.setText(sportHoursList.get(position).getDay());
                // The year range is shown as the first slot's day text and the last slot's day
                // text joined by a dash.
                tvTime.setText(sportHoursList.get(0).getDay() + "-" + sportHoursList.get(sportHoursList.size() - 1).getDay());
                String year2 = TimeUtil.getFirstDayOfYear(year);

                String year1 = TimeUtil.getLastDayOfYear(year);

                break;

        }
        if (isCilck) {
            tvData.setText(mContext.getString(R.string.hint_completed));
        } else {
            tvData.setText(mContext.getString(R.string.hint_incomplete));
        }
    }


    public void showRight(String currentTime) {
        // The right arrow is hidden when TimeUtil.compareDate returns true for the given
        // dash-separated date and shown otherwise.
        if (TimeUtil.compareDate(currentTime)) {
            rlRight.setVisibility(View.GONE);
        } else {
            rlRight.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Turns the slot's "HH:mm" hour into an "HH:00 — HH:00" range; an empty hour gives an empty
     * string. For "09:00", every "0" is removed giving "9", the next hour is 10, and the first is
     * padded back, giving "09:00 — 10:00". "23" gives "23:00 — 24:00".
     */
    public String getDaySelecteTime(int position) {
        String hour = sportHoursList.get(position).getHour();
        String time = "";
        if (hour.length() > 0) {
            String[] split = hour.split(":");
            String curHour = "";
            String nextHour = "";
            // "00", "10" and "20" are handled apart because removing every "0" would turn them
            // into "", "1" and "2".
            if (split[0].equals("00") || split[0].equals("10") || split[0].equals("20")) {
                if (split[0].equals("00")) {
                    curHour = "00";
                    nextHour = "01";
                }
                if (split[0].equals("10")) {
                    curHour = "10";
                    nextHour = "11";
                }
                if (split[0].equals("20")) {
                    curHour = "20";
                    nextHour = "21";
                }
            } else {
                if (split[0].contains("0")) {
                    split[0] = split[0].replace("0", "");
                }
                curHour = split[0];
                nextHour = (Integer.valueOf(split[0]) + 1) + "";
                Log.d("ShDayFragment=====", "curHour=" + curHour + ",nextHour=" + nextHour);
                if (Integer.valueOf(split[0]) < 10) {
                    curHour = "0" + split[0];
                }
                if ((Integer.valueOf(split[0]) + 1) < 10) {

                    nextHour = "0" + nextHour;
                }
            }
            time = "" + curHour + ":00 — " + nextHour + ":00";
        }
        return time;
    }


    /**
     * position is not used; the date always comes from the first slot. A day text split on dots
     * gives its second part as month and third as day, each followed by the localized month and
     * day suffix.
     */
    public String getDayDate(int position) {
        String startDay = sportHoursList.get(0).getDay();
        String time = "";
        if (startDay.length() > 0) {
            String[] split = startDay.split("\\.");
            time = split[1] + mContext.getString(R.string.hint_title_month) + split[2] +
                    mContext.getString(R.string.hint_title_day);
        }
        return time;
    }

    /**
     * Same output as getDayDate, taken from the first slot of the week.
     */
    public String getWeekStartDate(int position) {
        String startDay = sportHoursList.get(0).getDay();
        String time = "";
        if (startDay.length() > 0) {
            String[] split = startDay.split("\\.");
            time = split[1] + mContext.getString(R.string.hint_title_month) + split[2] + mContext.getString(R.string.hint_title_day);
        }
        return time;
    }


    /**
     * Only the day part of the last slot is shown, so the week range reads as start month and day,
     * then end day.
     */
    public String getWeekEndDate(int position) {
        String endDay = sportHoursList.get(sportHoursList.size() - 1).getDay();
        String time = "";
        if (endDay.length() > 0) {
            String[] split = endDay.split("\\.");
            time = split[2] + mContext.getString(R.string.hint_title_day);
        }
        return time;
    }


    class DayXValues extends ValueFormatter {
        public String[] XValues = {
                "00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00",
                "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00",
                "18:00", "19:00", "20:00", "21:00", "22:00", "23:00",};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // The float x value is cast to int, so 7.0 gives "07:00".
            return XValues[(int) value];
        }
    }

    private List<String> weeks = new ArrayList<>();
    private List<String> days = new ArrayList<>();
    /**
     * Passed to the week and month queries in onBackgroundEvent.
     */
    private List<String> updateDays = new ArrayList<>();


    class WeekXValues extends ValueFormatter {
        public String[] XValues ={"周一","周二","周三","周四","周五","周六","周天"};
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // Labels come from the weeks list, not from XValues; indexes above 6 give an empty
            // label.
            int index = (int) value;
            if (index>6){
                return "";
            }
            return weeks.get(index);
        }

    }

    class MonthXValues extends ValueFormatter {

        public String[] XValues = {
                "1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
                "11", "12", "13", "14", "15", "16", "17", "18", "19", "20",
                "21", "22", "23", "24", "25", "26", "27", "28", "29", "30",
                "31"
        };

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // Value 0 maps to "1", so x index i labels day i + 1 of the month.
            return XValues[(int) value];
        }
    }
    class YearXValues extends ValueFormatter {
        public String[] XValues = {
                "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int index = (int) value;
            // Negative positions from the -1.3 axis minimum get no label; others map index 0 to
            // "1" through 11 to "12".
            if (index<0){
                return "";
            }
            return XValues[index];
        }
    }

}
