/*
 * Shows exercise minutes for a chosen period as a bar chart, with a slider under the bars, a text
 * label for the selected bar, a total, and a progress bar against a stored daily target. Arrow
 * clicks and startup change a period offset and post event 7039. The background subscriber reloads
 * exerciseList from IbandDB for the current dateType and posts 7043. The main-thread subscriber
 * then queues updateHandler, which rebuilds the chart, aligns the slider with the bar pixels and
 * refreshes the labels and totals. Event 8201 loads a date taken from the host activity through
 * the same 7043 step.
 */
package com.lanlador.twear.view.vitalityrainbow.exercise;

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
import com.braveto.sport.bean.SportStepModel;
import com.braveto.sport.db.SportDB;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EtDayFragment extends BaseEventFragment {

    @BindView(R.id.et_rl_total)
    LinearLayout llTotal;
    @BindView(R.id.cpb_vr_progress)
    CustomProgressBar cpbProgress;
    @BindView(R.id.et_rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.et_tv_right_result)
    TextView tvRightResult;
    @BindView(R.id.et_tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.et_tv_label_left)
    TextView tvLabelLeft;
    @BindView(R.id.et_tv_label_right)
    TextView tvLabelRight;
    @BindView(R.id.et_rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.et_ll_target_progress)
    LinearLayout llTargetProgress;
    @BindView(R.id.et_tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.tv_exercise_target)
    TextView tvTarget;
    @BindView(R.id.tv_current_day_exercise_total)
    TextView tvTotal;
    @BindView(R.id.et_tv_data)
    TextView tvData;
    @BindView(R.id.et_tv_time)
    TextView tvTime;
    @BindView(R.id.et_bar_chart)
    BarChart barChart;
    @BindView(R.id.et_slider_view)
    SliderView sliderView;
    /**
     * Period mode read by the switches below: 1 day, 2 week, 3 month, 4 year. It chooses both the
     * IbandDB query and the x-axis layout.
     */
    private int dateType = 1;
    private int selectColor = Color.parseColor("#E84505");
    private int unSelectColor = Color.parseColor("#FFFFFF");
    /**
     * Daily target in minutes. It is loaded from SPUtil with a default of 30, changed through the
     * target dialog, and used as the denominator of cpbProgress.
     */
    private int exerciseTargetValue;
    /**
     * Offsets from the current period for each mode. selectOperationType sets them to 0, or moves
     * them by one step. The background loader reads them, so they are written under the fragment's
     * lock or before the 7039 post.
     */
    private int day;
    private int week;
    private int month;
    private int year;

    /**
     * Current period's entries, one per chart bar. Bar index i, slider point i and label index i
     * all refer to exerciseList.get(i). The list is replaced whole by the loaders and is never
     * edited in place.
     */
    private List<VitalityRainbowBean> exerciseList = new ArrayList<>();
    /**
     * Index of the selected bar. It is kept across reloads and reset to 0 by updateHandler when
     * the new list is too short to hold it.
     */
    private int recentPoint = 0;
    /**
     * Pixel y of the chart's zero line. getEveryPoint stores it and sliderView.setRange reads it.
     */
    private float chartBottomLineY;
    private int target;
    private String currentDate;

    /**
     * Labels read by WeekXValues, by index 0 to 6.
     */
    private List<String> weeks = new ArrayList<>();
    private List<String> days = new ArrayList<>();
    /**
     * Passed into the week and month loaders.
     */
    private List<String> updateDays = new ArrayList<>();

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
        root = inflater.inflate(R.layout.fragment_et_day, container, false);
        ButterKnife.bind(this, root);
        llTargetProgress.setVisibility(View.VISIBLE);
        return root;
    }

    @Override
    protected void initVariables() {
        // Today's sport step records are only logged here. They do not feed exerciseList.
        List<SportStepModel> sportStepModelList = SportDB.getInstance().getDayModel(TimeUtil.getCurrentDate());
        Log.d("initVariables=======", "list.size()=" + sportStepModelList.size());
        for (int i = 0; i < sportStepModelList.size(); i++) {
            SportStepModel sportStepModel = sportStepModelList.get(i);
            Log.d("SportStepModel" + i + "==========", "" + sportStepModel);
        }
        // The chart is set up before selectOperationType(1), because that call starts the load
        // whose result updateHandler draws on the chart.
        setupBarChartView(barChart);
        selectOperationType(1);
        // The stored target falls back to 30 when nothing was saved. The cast assumes the stored
        // value is an Integer.
        exerciseTargetValue = (Integer) SPUtil.get(mContext, "data_setting_target_exercise_time", 30);
        tvTarget.setText("/" + exerciseTargetValue + " " + mContext.getString(R.string.unit_min));
    }

    /**
     * Connects the slider to the chart. Dragging to a new point updates recentPoint, the label and
     * the bar highlight without reloading any data.
     */
    @Override
    protected void initListener() {
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int recentPoint) {
                EtDayFragment.this.recentPoint = recentPoint;
                updateLabel(recentPoint);
                changeBarColor(recentPoint);
            }
        });

        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent from taking over the touch, so a horizontal drag stays on the
                // slider. Returning false still lets the slider handle the event itself.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    /**
     * Paints every bar in the base colour and then paints the bar at index in the highlight
     * colour. index must be below the entry count, or the array write throws. The caller keeps it
     * in range through the recentPoint reset.
     */
    public void changeBarColor(int index) {
        BarData barData = barChart.getData();
        BarDataSet barDataSet = (BarDataSet) barData.getDataSetByIndex(0);
        int[] barColors = new int[barDataSet.getEntryCount()];
        Arrays.fill(barColors, Color.parseColor("#EAA0FF"));
        barColors[index] = Color.parseColor("#C600FF");
        barDataSet.setColors(barColors);
        barChart.invalidate();
    }

    /**
     * Runs on the main looper. While exerciseList is empty it re-queues itself every 100 ms until
     * a load fills the list. The steps run in a fixed order: the chart is rebuilt first so
     * getEveryPoint reads pixel positions for the new data, then the slider gets those points, and
     * the label and colour are applied last for the clamped index.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (exerciseList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            // Example: the selection was bar 20 and the new list has 7 entries, so the selection
            // goes back to bar 0 before it is used as an index.
            if (exerciseList.size() <= recentPoint) {
                recentPoint = 0;
            }
            updateBarChartView(barChart);
            float[] sliderViewPoints = getEveryPoint(barChart);
            sliderView.setRange(sliderViewPoints, chartBottomLineY, recentPoint);
            updateLabel(recentPoint);
            changeBarColor(recentPoint);
            getHeatSum();
        }
    };
    private float stepCalTotal = 0.0f;

    /**
     * Adds up getStepTime over the whole list. The total is shown truncated to an int, and the
     * progress bar is set to total against the target. Example: entries of 15 and 20 give 35
     * shown, and 35 of a 30 target. An empty list gives 0.
     */
    private void getHeatSum() {
        stepCalTotal = 0.0f;
        for (int i = 0; i < exerciseList.size(); i++) {
            float value = exerciseList.get(i).getStepTime();
            stepCalTotal += value;
        }
        tvTotal.setText("" + (int) stepCalTotal);
        cpbProgress.setProgress(stepCalTotal, exerciseTargetValue);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any queued or self-re-queued update, so it cannot run against views of the
        // destroyed layout.
        updateHandler.removeMessages(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventMessage event) {
        // The host activity must be an ExerciseTimeActivity. Its current date is turned into a day
        // offset, and that date is loaded straight away on the main thread.
        if (event.getWhat() == 8201) {
            ExerciseTimeActivity context = (ExerciseTimeActivity) getActivity();
            if (context != null && isAdded()) {
                String newDate = context.getCurrentDate();
                // Waits for a running background load, so its older day cannot land last.
                synchronized (this) {
                    day = TimeUtil.getDayDifference(newDate);
                }
                exerciseList = IbandDB.getInstance().getExerciseTimeByDay(day, newDate);
                // The total is refreshed right away. The 7043 post then redraws the chart and
                // labels through updateHandler.
                getHeatSum();

                EventBus.getDefault().post(new EventMessage(7043));
            }
        } else if (event.getWhat() == 7043) {
            // The 100 ms delay goes through updateHandler, so its empty-list retry and index clamp
            // apply to every reload.
            updateHandler.sendEmptyMessageDelayed(0, 100);
        }
    }

    /**
     * Runs off the main thread and holds the fragment's lock for the whole query. The resulting
     * list is handed to the UI only through the 7043 post. The day query passes "default" where
     * the 8201 path passes an explicit date.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public synchronized void onBackgroundEvent(EventMessage event) {
        if (event.getWhat() == 7039) {
            switch (dateType) {
                case 1://日
                    exerciseList = IbandDB.getInstance().getExerciseTimeByDay(day, "default");
                    break;
                case 2://周
                    exerciseList = IbandDB.getInstance().getExerciseTimeByWeek(week, updateDays, mContext);
                    break;
                case 3://月
                    exerciseList = IbandDB.getInstance().getExerciseTimeByMonth(month, updateDays, mContext);
                    break;
                case 4://年
                    exerciseList = IbandDB.getInstance().getExerciseTimeByYear(year, mContext);
                    break;
            }
            EventBus.getDefault().post(new EventMessage(7043));
        }
    }

    @OnClick({R.id.et_rl_left, R.id.et_rl_right, R.id.ll_exercise_page_update_value, R.id.tv_vr_exercise_go_to_sport})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_rl_left://点击上一天
                selectOperationType(3);
                // getHeatSum runs before the background reload has finished, so it sums the list
                // that is present at that moment. updateHandler sums it again once 7043 arrives.
                getHeatSum();
                break;
            case R.id.et_rl_right://点击下一天
                selectOperationType(2);
                getHeatSum();
                break;
            case R.id.ll_exercise_page_update_value:
                // Opens the target picker, using the current target as its initial text. Its
                // result is expected as a number followed by a space and a unit.
                CustomTargetDialog dialog = new CustomTargetDialog(mContext, Utils.getExerciseData(mContext), exerciseTargetValue + " " + mContext.getString(R.string.unit_min) + "/" + mContext.getString(R.string.hint_woman_display_day), mContext.getString(R.string.hint_menu_home_vitality_rainbow_exercise), new CustomTargetDialog.NumDialogListener() {
                    @Override
                    public void getNum(String value) {
                        // Only the first space-separated token is parsed. A non-numeric token
                        // throws NumberFormatException. A valid value is saved under the same
                        // SPUtil key that initVariables reads, so it survives restarts.
                        String[] spilt = value.split(" ");
                        exerciseTargetValue = Integer.valueOf(spilt[0]);
                        SPUtil.put(mContext, "data_setting_target_exercise_time", exerciseTargetValue);
                        tvTarget.setText("/" + exerciseTargetValue + " " + mContext.getString(R.string.unit_min));
                        cpbProgress.setProgress(stepCalTotal, exerciseTargetValue);
                    }
                });
                dialog.show();
                break;
            case R.id.tv_vr_exercise_go_to_sport://进入手环运动
                // Only posts the event. The code that receives 2794 decides what happens next.
                EventBus.getDefault().post(new EventMessage(2794));
                break;
        }
    }

    /*==================================图表==================================*/

    private float[] getEveryPoint(BarChart mChart) {
        // Turns each bar index into its x pixel on the left axis at y = 0, so the slider points
        // sit under the bars. point stays null for an empty list, so this is only called after
        // updateHandler has checked that the list is non-empty. The y of the last point becomes
        // chartBottomLineY.
        float[] pointX = new float[exerciseList.size()];
        MPPointD point = null;
        for (int i = 0; i < exerciseList.size(); i++) {
            point = mChart.getPixelForValues(i, 0, YAxis.AxisDependency.LEFT);
            pointX[i] = (float) point.x;
        }
        chartBottomLineY = (float) point.y;
        return pointX;
    }

    /**
     * Sets the chart options that do not depend on the data: no description, legend, dragging or
     * zoom, a 0 to 100 left axis with 6 evenly spaced labels, and the x axis at the bottom. An
     * empty BarData is set so getData() is not null before the first load.
     */
    private void setupBarChartView(BarChart mChart) {
        //隐藏描述
        Description description = mChart.getDescription();
        description.setEnabled(false);
        //无数据时不显示提示文字
        mChart.setNoDataText("");
        //触摸事件
        mChart.setTouchEnabled(true);
        mChart.setDrawMarkers(true);
        mChart.setDragEnabled(false);
        //缩放
        mChart.setScaleEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setScaleYEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBorders(false);
        mChart.setPinchZoom(false);
        Legend legend = mChart.getLegend();
        legend.setEnabled(false);

        //设置data数据
        mChart.setData(new BarData());

        // Keeps the chart's current left, top and right offsets and replaces only the bottom
        // offset with a dimension resource.
        mChart.setViewPortOffsets(
                mChart.getViewPortHandler().offsetLeft(),
                mChart.getViewPortHandler().offsetTop(),
                mChart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));

        //设置y轴
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(100f);
        leftAxis.enableGridDashedLine(2f, 2f, 0.f);
        leftAxis.setGridLineWidth(1f);
        leftAxis.setDrawGridLinesBehindData(false);
        leftAxis.setYOffset(-5);
        leftAxis.setXOffset(-3);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        leftAxis.setTextSize(11f);
        leftAxis.setEnabled(true);
        leftAxis.setLabelCount(6, true);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

        //设置x轴
        XAxis xAxis = mChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);
        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(2f, 2f, 0f);
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

    }

    /**
     * Rebuilds the chart for the current mode and list. It clears the old values, sets the x range
     * and formatter per mode, builds one entry per list item at x = index, scales the y axis, and
     * installs the rounded-bar renderer. A new renderer and data set are created on every call.
     */
    private void updateBarChartView(BarChart mChart) {
        mChart.clearValues();
        XAxis xAxis = mChart.getXAxis();
        YAxis leftAxis = mChart.getAxisLeft();
        //设置x轴的值
        switch (dateType) {
            case 1://日
                // The day range runs from -2.9 to 24, so the hourly bars at x 0 to 23 have room on
                // the left for the inside-chart y labels.
                xAxis.setAxisMinimum(-2.9f);
                xAxis.setAxisMaximum(24f);
                xAxis.setLabelCount(6, false);
                xAxis.setValueFormatter(new DayXValues());
                break;
            case 2://周
                xAxis.setAxisMinimum(-0.8f);
                xAxis.setAxisMaximum(6.8f);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new WeekXValues());
                break;
            case 3://月
                xAxis.setAxisMinimum(-3.5f);
                // The month maximum follows the list length, so months of different lengths fill
                // the width.
                xAxis.setAxisMaximum(exerciseList.size() - 1);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new MonthXValues());
                break;
            case 4://年
                xAxis.setAxisMinimum(-1.3f);
                xAxis.setAxisMaximum(11.8f);
                xAxis.setLabelCount(12, false);
                xAxis.setValueFormatter(new YearXValues());
                break;
        }
        //设置值
        List<BarEntry> entries = new ArrayList<>();
        int maxValue = 0;
        for (int i = 0; i < exerciseList.size(); i++) {
            entries.add(new BarEntry(i, exerciseList.get(i).getStepTime()));
            if (exerciseList.get(i).getStepTime() > maxValue) {
                maxValue = exerciseList.get(i).getStepTime();
            }
        }
        // The highest bar plus 30 becomes the y maximum. Example: a peak of 45 minutes gives an
        // axis up to 75. When every value is 0, the 0 to 100 default is kept so the grid still
        // shows.
        if (maxValue != 0) {
            maxValue += 30;
            leftAxis.setAxisMaximum(maxValue);
        } else {
            leftAxis.setAxisMaximum(100f);
        }
        List<IBarDataSet> barDataSets = new ArrayList<>();
        BarDataSet dataSet = new BarDataSet(entries, "");
        dataSet.setValueTextSize(10f);
        dataSet.setColor(Color.parseColor("#FFA7B8"));
        dataSet.setHighlightEnabled(false); // 选中态是否变色
        dataSet.setDrawValues(false);
        barDataSets.add(dataSet);

        RoundBarChartRenderer mBarChartRenderer = new RoundBarChartRenderer(mChart, mChart.getAnimator(), mChart.getViewPortHandler(), 25);
        mChart.setRenderer(mBarChartRenderer);

        BarData data = new BarData(barDataSets);
        // A bar width of 0.25 on a unit x spacing leaves gaps between bars. The renderer is given
        // a radius argument of 25.
        data.setBarWidth(0.25f);
        mChart.setData(data);
        mChart.notifyDataSetChanged();
    }

    /**
     * 点击左右箭头事件
     *
     * @param value 点击类型
     */
    private void selectOperationType(int value) {
        // Value 1 resets the offset of the current mode to 0, value 2 adds one and value 3
        // subtracts one. The left arrow sends 3 and the right arrow sends 2. The offset is written
        // before 7039 is posted, so the background loader reads the new value.
        switch (dateType) {
            case 1://日
                if (value == 1) {
                    day = 0;
                } else if (value == 2) {
                    day = day + 1;
                } else if (value == 3) {
                    day = day - 1;
                }
                break;
            case 2://周
                if (value == 1) {
                    week = 0;
                } else if (value == 2) {
                    week = week + 1;
                } else if (value == 3) {
                    week = week - 1;
                }
                break;
            case 3://月
                if (value == 1) {
                    month = 0;
                } else if (value == 2) {
                    month = month + 1;
                } else if (value == 3) {
                    month = month - 1;
                }
                break;
            case 4://年
                if (value == 1) {
                    year = 0;
                } else if (value == 2) {
                    year = year + 1;
                } else if (value == 3) {
                    year = year - 1;
                }
                break;
        }
        EventBus.getDefault().post(new EventMessage(7039));

    }

    /*==================================图表==================================*/
    /*==================================滑块==================================*/

    /**
     * 更新运动数据下面的label
     *
     * @param selectIndex 选中的点
     */
    private void updateLabel(int selectIndex) {
        // selectIndex must lie inside exerciseList. Every branch also reads the first or last
        // entry. The day strings are expected in dot-separated year.month.day form.
        float stepTime = exerciseList.get(selectIndex).getStepTime();
        switch (dateType) {
            case 1:
                String dayDate = getDayDate(selectIndex);
                tvSelectTime.setText(exerciseList.get(selectIndex).getHour());
                tvTime.setText(dayDate);
                String firstDay = exerciseList.get(0).getDay();
                String replaceDay = firstDay.replace(".", "-");
                // For the day view the first entry's date, with dots turned into dashes, decides
                // whether the next arrow is shown. The week and month views use the last entry
                // instead.
                showRight(exerciseList.get(0).getDay().replace(".", "-"));
                break;
            case 2:
                String weekDate = getDayDate(selectIndex);
                String weekStartDate = getWeekStartDate(selectIndex);
                String weekEndDate = getWeekEndDate(selectIndex);
                tvSelectTime.setText(weekDate);
                tvTime.setText(weekStartDate + "-" + weekEndDate);

                String weekFirstDay = exerciseList.get(0).getDay();
                String weekReplaceDay = weekFirstDay.replace(".", "-");

                showRight(exerciseList.get(exerciseList.size() - 1).getDay().replace(".", "-"));
                break;
            case 3:
                tvSelectTime.setText(exerciseList.get(selectIndex).getDay());
                // The first seven characters of the day string give the year and month part of the
                // date.
                tvTime.setText(exerciseList.get(selectIndex).getDay().substring(0, 7));
                String monthFirstDay = exerciseList.get(0).getDay();
                String monthReplaceDay = monthFirstDay.replace(".", "-");
                showRight(exerciseList.get(exerciseList.size() - 1).getDay().replace(".", "-"));
                break;
            case 4:
                tvSelectTime.setText(exerciseList.get(selectIndex).getDay());
                tvTime.setText(exerciseList.get(0).getDay() + "-" + exerciseList.get(exerciseList.size() - 1).getDay());
                TimeUtil.getFirstDayOfYear(year);
                TimeUtil.getLastDayOfYear(year);
                break;
        }
        // stepTime is a float, so a value of 12 is shown as "12.0".
        tvData.setText("" + stepTime);
    }

    /**
     * Hides the next arrow when TimeUtil.compareDate returns true for the given dash-separated
     * date, and shows it otherwise.
     */
    public void showRight(String newDate) {
        boolean today = TimeUtil.compareDate(newDate);
        if (today) {
            rlRight.setVisibility(View.GONE);
        } else {
            rlRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Casts the axis value down to an index into 25 hour labels. The value must fall within 0 to
     * 24 after truncation.
     */
    class DayXValues extends ValueFormatter {
        public String[] XValues = {"00:00", "01:00", "02:00", "03:00", "04:00",
                "05:00", "06:00", "07:00", "08:00", "09:00", "10:00", "11:00",
                "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00",
                "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int index = (int) value;
            return XValues[index];
        }
    }

    /**
     * Returns "" above index 6. Otherwise it reads the label from the fragment's weeks list, not
     * from its own array, so that list needs an entry for each index it is asked for.
     */
    class WeekXValues extends ValueFormatter {
        public String[] XValues = {"周一", "周二", "周三", "周四",
                "周五", "周六", "周天"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int index = (int) value;
            if (index > 6) {
                return "";
            }
            return weeks.get(index);
        }
    }

    /**
     * Bar index i is labelled i + 1, up to 31 days.
     */
    class MonthXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6",
                "7", "8", "9", "10", "11", "12", "13", "14",
                "15", "16", "17", "18", "19", "20", "21", "22",
                "23", "24", "25", "26", "27", "28", "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int index = (int) value;
            return XValues[index];
        }
    }

    /**
     * Negative axis values get no label. Indexes 0 to 11 map to months 1 to 12.
     */
    class YearXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int index = (int) value;
            if (index < 0) {
                return "";
            }
            return XValues[index];
        }
    }

    /**
     * Builds the label from the first entry only. selectIndex is only logged. Example: a day
     * string of year.month.day gives month, month title, day, day title. An empty day string gives
     * "".
     */
    public String getDayDate(int selectIndex) {
        String startTime = exerciseList.get(0).getDay();
        Log.d("EtDayFragment======>", "index=" + selectIndex + ";dayDate=" + startTime);
        if (startTime.length() > 0) {
            String[] split = startTime.split("\\.");
            String monthTitle = mContext.getString(R.string.hint_title_month);
            String dayTitle = mContext.getString(R.string.hint_title_day);
            return split[1] + monthTitle + split[2] + dayTitle;
        }
        return "";
    }

    /**
     * Formats the first entry's date in the same month-and-day form as getDayDate, ignoring
     * selectIndex.
     */
    public String getWeekStartDate(int selectIndex) {
        String startTime = exerciseList.get(0).getDay();
        if (startTime.length() > 0) {
            String[] split = startTime.split("\\.");
            String monthTitle = mContext.getString(R.string.hint_title_month);
            String dayTitle = mContext.getString(R.string.hint_title_day);
            return split[1] + monthTitle + split[2] + dayTitle;
        }
        return "";
    }

    /**
     * Uses the last entry and keeps only its day part and day title. updateLabel joins this to the
     * start date as "start-end".
     */
    public String getWeekEndDate(int selectIndex) {
        String startTime = exerciseList.get(exerciseList.size() - 1).getDay();
        if (startTime.length() > 0) {
            String[] split = startTime.split("\\.");
            String dayTitle = mContext.getString(R.string.hint_title_day);
            return split[2] + dayTitle;
        }
        return "";
    }

    /*==================================滑块==================================*/
}
