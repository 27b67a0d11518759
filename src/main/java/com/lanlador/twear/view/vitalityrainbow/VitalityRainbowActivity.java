/*
 * Shows one day's activity summary and three weekly bar charts (calories, exercise minutes, active
 * hours), all read from IbandDB for the selected date and week. onResume and initVariables load
 * the stored targets first, then setCurData fills the day's text views and progress arc and
 * refreshes this week's and the previous week's lists. Only after that do the set*DataSet methods
 * draw the charts, because they read those lists. A week strip grid, the left and right arrows and
 * a calendar dialog all change the shared state (week offset, days, recentPoint, currentDate) and
 * then rerun the same refresh sequence.
 */
package com.lanlador.twear.view.vitalityrainbow;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.StepModel;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.ui.HalfCircleProgressBar;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.lanlador.twear.view.vitalityrainbow.custom.CustomCalendarDialog;
import com.lanlador.twear.view.vitalityrainbow.custom.DialogDataUtils;
import com.lanlador.twear.view.vitalityrainbow.custom.RoundBarChartRenderer;
import com.lanlador.twear.view.vitalityrainbow.exercise.ExerciseTimeActivity;
import com.lanlador.twear.view.vitalityrainbow.heat.ExerciseHeatActivity;
import com.lanlador.twear.view.vitalityrainbow.interf.DateSelectCallBack;
import com.lanlador.twear.view.vitalityrainbow.sporthours.SportHoursActivity;
import com.lanlador.twear.view.vitalityrainbow.vrdateselect.DateWeekAdapter;
import com.lanlador.twear.view.vitalityrainbow.vrdateselect.DateWeekBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.ScaleConfig;

public class VitalityRainbowActivity extends BaseActionActivity {

    /**
     * week is the offset of the shown week from the current one: 0 is this week, the left arrow
     * subtracts 1 and the right arrow adds 1. recentPoint is the index of the selected day inside
     * days and in the grid adapter.
     */
    private int week = 0, recentPoint = 0;

    /**
     * An empty string means no day has been picked yet, so onResume falls back to today's date.
     */
    private String currentDate = "";

    /**
     * Date strings for the seven days of the shown week, from TimeUtil.getWeekToDay(week); getDay
     * expects each one to split on "-" into at least three parts.
     */
    private List<String> days = new ArrayList<>();
    /**
     * Axis labels for the seven days, read by WeekXValues by bar index.
     */
    private List<String> weeks = new ArrayList<>();

    /**
     * Passed to every weekly IbandDB query; the arrow handlers replace it with a fresh empty list
     * before stepping to another week.
     */
    private List<String> updateDays = new ArrayList<>();

    /**
     * Per-day values for the shown week; setCurData replaces them and the chart builders read
     * them, bar index i taking element i.
     */
    private List<VitalityRainbowBean> heatList = new ArrayList<>();
    private List<VitalityRainbowBean> hourCountList = new ArrayList<>();
    private List<VitalityRainbowBean> exerciseTlList = new ArrayList<>();

    /**
     * The same three series for the week before the shown one (week - 1), used only for the
     * last-week averages.
     */
    private List<VitalityRainbowBean> heatListLast = new ArrayList<>();
    private List<VitalityRainbowBean> hourCountListLast = new ArrayList<>();
    private List<VitalityRainbowBean> exerciseTlListLast = new ArrayList<>();

    @BindView(R.id.vr_gv_date)
    GridView gvDate;

    @BindView(R.id.vr_rl_right)
    RelativeLayout rlRight;

    @BindView(R.id.vr_tv_time)
    TextView tvTime;

    @BindView(R.id.bc_vitality_rainbow_calorie_bar_chart)
    BarChart calorieBarChart;

    @BindView(R.id.bc_vitality_rainbow_exercise_bar_chart)
    BarChart exerciseBarChart;

    @BindView(R.id.bc_vitality_rainbow_sport_bar_chart)
    BarChart sportBarChart;

    @BindView(R.id.hc_pb_vr)
    HalfCircleProgressBar hcp;

    @BindView(R.id.tv_vr_page_current_step_num)
    TextView tvCurStepNum;

    @BindView(R.id.tv_vr_page_current_distance)
    TextView tvCurDistance;

    @BindView(R.id.tv_vr_page_current_sport_count)
    TextView tvCurSportCount;

    @BindView(R.id.tv_vr_page_current_heat)
    TextView tvCurHeat;
    @BindView(R.id.tv_vr_page_current_exercise)
    TextView tvCurExercise;
    @BindView(R.id.tv_vr_page_current_sport)
    TextView tvCurSport;
    @BindView(R.id.tv_vr_diatance_unit)
    TextView tvDistanceUnit;

    @BindView(R.id.tv_vr_page_heat_target_value)
    TextView tvHeatTarget;
    @BindView(R.id.tv_vr_page_exercise_target_value)
    TextView tvExerciseTarget;
    @BindView(R.id.tv_vr_page_sport_target_value)
    TextView tvSportTarget;

    @BindView(R.id.tv_vr_heat_card_cur_value)
    TextView tvHeatCardCur;
    @BindView(R.id.tv_vr_hour_count_card_cur_value)
    TextView tvHourCountCardCur;
    @BindView(R.id.tv_vr_excise_card_cur_value)
    TextView tvExerciseCardCur;

    @BindView(R.id.tv_vitality_rainbow_calorie_current_target)
    TextView tvCardHeatTarget;
    @BindView(R.id.tv_vitality_rainbow_exercise_current_target)
    TextView tvCardExerciseTarget;
    @BindView(R.id.tv_vitality_rainbow_sport_current_target)
    TextView tvCardSportTarget;

    @BindView(R.id.tv_vr_heat_last_week_average)
    TextView tvHeatLastAverage;
    @BindView(R.id.tv_vr_time_length_last_week_average)
    TextView tvTLengthLastAverage;
    @BindView(R.id.tv_vr_hour_last_week_average)
    TextView tvHourLastAverage;

    /**
     * 热量值目标值
     */
    private int heatTargetValue;
    /**
     * 运动时长目标值
     */
    private int exerciseTargetValue;
    /**
     * 活动小时数目标值
     */
    private int sportTargetValue;

    /**
     * Created once in initGridView; later week changes swap its data through setListData instead
     * of building a new adapter.
     */
    private DateWeekAdapter adapter;

    /**
     * One DateWeekBean per entry of days, rebuilt by initData each time the week changes.
     */
    private List<DateWeekBean> list;

    /**
     * The selected day's step sections from getDaySectionStep, summed in setCurData for the
     * headline numbers.
     */
    private List<StepModel> dayStepList = new ArrayList<StepModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reloading the targets here lets a change made on the target screen opened from the popup
     * menu show up on return. It must run before setCurData, which divides by those targets, and
     * before the charts, which scale their axes to them.
     */
    @Override
    protected void onResume() {
        super.onResume();

        initTargetValue();
        if (currentDate.isEmpty()) {
            currentDate = TimeUtil.getCurrentDate();
        }
        setCurData(currentDate);

        setCalorieDataSet();
        setExerciseDataSet();
        setSportDataSet();
    }

    /**
     * Reads each goal from SPUtil with defaults of 500, 30 and 12, and writes it to the header
     * "/target unit" label and to the matching card label.
     */
    private void initTargetValue() {
        heatTargetValue = (int) SPUtil.get(mContext, "data_setting_target_heat", 500);
        tvHeatTarget.setText("/" + heatTargetValue + " " + getString(R.string.hint_unit_ka));
        tvCardHeatTarget.setText(getString(R.string.hint_vr_current_target) + " " + heatTargetValue);

        exerciseTargetValue = (int) SPUtil.get(mContext, "data_setting_target_exercise_time", 30);
        tvExerciseTarget.setText("/" + exerciseTargetValue + " " + getString(R.string.unit_min));
        tvCardExerciseTarget.setText(getString(R.string.hint_vr_current_target) + " " + exerciseTargetValue);

        sportTargetValue = (int) SPUtil.get(mContext, "data_setting_target_sport_time", 12);
        tvSportTarget.setText("/" + sportTargetValue + " " + getString(R.string.hint_unit_sleep));
        tvCardSportTarget.setText(getString(R.string.hint_vr_current_target) + " " + sportTargetValue);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_vitality_rainbow);
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.hint_menu_home_vitality_rainbow), R.mipmap.device_more_set);

        registerEventBus();
    }

    /**
     * The first fill is always for the current week (offset 0). The grid is built from the list
     * made by initData, and initPoint runs after initGridView so the adapter exists and gets
     * today's index.
     */
    @Override
    protected void initVariables() {
        days = TimeUtil.getWeekToDay(0);
        String currentData = TimeUtil.getCurrentDate();
        weeks = TimeUtil.getWeek(days, mContext);

        initTargetValue();
        setCurData(currentData);

        setCalorieDataSet();
        setExerciseDataSet();
        setSportDataSet();

        initDateTitle(currentData);
        initData(days);
        initGridView();
        initPoint(currentData);

        showRight(days);
    }

    /**
     * The weekly series are looked up from the week field, not from date; date only picks the day
     * whose totals fill the header, the cards and the progress arc.
     */
    protected void setCurData(String date) {
        heatList = IbandDB.getInstance().getHeatsByWeek(week, updateDays,mContext);
        hourCountList = IbandDB.getInstance().getSportHoursByWeek(week, updateDays,mContext);
        exerciseTlList = IbandDB.getInstance().getExerciseTimeByWeek(week, updateDays,mContext);

        heatListLast = IbandDB.getInstance().getHeatsByWeek(week - 1, updateDays,mContext);
        hourCountListLast = IbandDB.getInstance().getSportHoursByWeek(week - 1, updateDays,mContext);
        exerciseTlListLast = IbandDB.getInstance().getExerciseTimeByWeek(week - 1, updateDays,mContext);

        // The type argument picks which bean field getLastAverage sums: 1 calories, 2 day counts,
        // 3 step time.
        float lastHeatAverage = getLastAverage(heatListLast, 1);
        float lastTimeLengthAverage = getLastAverage(hourCountListLast, 2);
        float lastHourCountAverage = getLastAverage(exerciseTlListLast, 3);

        tvHeatLastAverage.setText(lastHeatAverage + "");
        tvTLengthLastAverage.setText(lastHourCountAverage + "");
        tvHourLastAverage.setText(lastTimeLengthAverage + "");

        List<StepModel> dayModel = getDayModel(date);
        for (int i = 0; i < dayModel.size(); i++) {
            Log.d("活力彩虹===================", "dayAll[" + i + "]=" + dayModel.get(i));
        }

        List<StepModel> dayAllMode = IbandDB.getInstance().getDayAllMode(date); //统计当天运动次数

        // Counts only the day's records whose step type is 1; this matches the sportCount rule in
        // initData.
        int i = 0;
        for (int j = 0; j < dayAllMode.size(); j++) {
            if (dayAllMode.get(j).getStepType() == 1) {
                i++;
            }
        }

        tvCurSportCount.setText(i + "");

        dayStepList = IbandDB.getInstance().getDaySectionStep(date);

        // A day with no step sections shows zero everywhere and a dimmed, empty arc, which skips
        // the divisions below.
        if (dayStepList.size() == 0) {
            tvCurHeat.setText("0");
            tvHeatCardCur.setText("0");
            tvCurExercise.setText("0");
            tvCurSport.setText("0");
            tvExerciseCardCur.setText("0");
            tvHourCountCardCur.setText("0");
            tvCurStepNum.setText("0");
            tvCurDistance.setText("0");
            tvDistanceUnit.setText(com.braveto.sport.utils.TimeUtil.getUnit(mContext));
            setHcp(0, 0, 0);
        } else {
            int curStep = 0;

            float distance =0;
            float calorie = 0;

            int curVRHeat = 0;
            //运动时长，按步数/90估算分钟
            int etCurrent = 0;
            int shCurrent = 0; //有步数的小时数
            for (int j = 0; j < dayStepList.size(); j++) {
                Log.d("活力彩虹===================", "dayStepList" + j + "=" + dayStepList.get(j));
                if (dayStepList.get(j).getStepNum()>0){
                    shCurrent++;
                }

                curStep += dayStepList.get(j).getStepNum();

                calorie += dayStepList.get(j).getStepCalorie();

                distance += dayStepList.get(j).getStepMileage();
            }
            // Exercise minutes come from the day's total steps divided by 90 with integer
            // division, for example 4,500 steps give 50 minutes and 89 steps give 0.
            etCurrent = curStep /90;
            curVRHeat = (int) (calorie);
            // Converted through TimeUtil.kmToMi, then rounded to two decimals: 3.456 becomes
            // 345.6, rounds to 346 and ends as 3.46.
            distance = Math.round(TimeUtil.kmToMi(distance, mContext) * 100) / 100f;


            Log.d("当天总热量值=======", "curVRHeat=" + curVRHeat);

            Log.d("当天运动时长=======", "etCurrent=" + etCurrent);
            Log.d("小时数============", "shCurrent=" + shCurrent);

            // Each ratio is rounded to two decimals: 5 active hours against a target of 12 gives
            // 0.4166, then 41.66, rounds to 42 and ends as 0.42; setHcp later scales it back to
            // 42.
            float progress = Math.round(((float) shCurrent / (float) sportTargetValue) * 100) / 100f;
            float progress1 = Math.round(((float) etCurrent / (float) exerciseTargetValue) * 100) / 100f;

            tvCurDistance.setText(distance +"");
            tvCurHeat.setText(curVRHeat + "");
            tvCurStepNum.setText(curStep + "");
            tvHeatCardCur.setText(curVRHeat + "");
            tvCurExercise.setText(etCurrent + "");
            tvCurSport.setText(shCurrent + "");
            tvExerciseCardCur.setText(etCurrent + "");
            tvHourCountCardCur.setText(shCurrent + "");
            tvDistanceUnit.setText(com.braveto.sport.utils.TimeUtil.getUnit(mContext));
            float progress2 = Math.round(((float) curVRHeat / (float) heatTargetValue) * 100) / 100f;
            Log.d("活力彩虹===================", "progress=" + progress + ",progress1=" + progress1 + ",progress2=" + progress2);

            setHcp(progress, progress1, progress2);
        }
    }

    /**
     * Takes the three ratios (hours, exercise, calories) as fractions and passes them to the arc
     * as percentages; 0.42 becomes 42. The arc is drawn half transparent only when all three are
     * exactly zero.
     */
    private void setHcp(float progress, float progress1, float progress2) {
        if (progress == 0 && progress1 == 0 && progress2 == 0) {
            hcp.setAlpha(0.5f);
        } else {
            hcp.setAlpha(1f);
        }
        hcp.setProgress(progress * 100, progress1 * 100, progress2 * 100);
    }

    /**
     * Averages a week's values over the days whose value is positive, so empty days neither add to
     * the sum nor to the count. A type other than 1, 2 or 3 counts nothing and returns 0, as does
     * an empty list.
     */
    private float getLastAverage(List<VitalityRainbowBean> data, int type) {
        int size = data.size();
        float sum = 0;
        int count = 0;

        for (int i = 0; i < size; i++) {
            switch (type) {
                case 1:
                    //热量
                    if (data.get(i).getStepCalorie() > 0) {
                        count++;
                    }
                    sum += data.get(i).getStepCalorie();
                    break;
                case 2:
                    //小时数
                    if (data.get(i).getDayCount() > 0) {
                        count++;
                    }
                    Log.d("小时数===========", data.get(i).getDayCount() + "");
                    sum += data.get(i).getDayCount();
                    break;
                case 3:
                    //运动时长
                    if (data.get(i).getStepTime() > 0) {
                        count++;
                    }
                    sum += data.get(i).getStepTime();
                    break;
            }
        }

        if (count == 0) {
            return 0;
        } else {
            // The cast binds to sum before the division, so the result is truncated to a whole
            // number: a sum of 1250.5 over 3 days gives 1250 / 3 = 416 and returns 416.0.
            return (int) sum / count * 1f;
        }
    }

    /**
     * Hides the right arrow when TimeUtil.compareDate is true for the last day of the given week,
     * and shows it otherwise.
     */
    private void showRight(List<String> date) {
        if (TimeUtil.compareDate(date.get(date.size() - 1))) {
            rlRight.setVisibility(View.GONE);
        } else {
            rlRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scans the whole week and keeps the last index whose date equals the argument; if none
     * matches, recentPoint keeps its old value. The adapter is updated only once it exists, so the
     * call in initVariables before initGridView would only set the field.
     */
    private void initPoint(String currentDate) {
        for (int i = 0; i < days.size(); i++) {
            if (days.get(i).equals(currentDate)) {
                recentPoint = i;
            }
        }
        if (adapter != null) {
            Log.d("adapter选中点设置成功======", "");
            adapter.setPoint(recentPoint);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置标题
     *
     * @param s 日期
     */
    private void initDateTitle(String s) {
        // Builds the header text by swapping each "-" in the date for "." and appending the
        // localized weekday name found for that date.
        int weekInt = TimeUtil.getWeekInt(s);
        String weekName = DialogDataUtils.getWeekName(weekInt, mContext);
        s = s.replace("-", ".") + " " + weekName;
        tvTime.setText(s);
    }

    /**
     * Builds one grid cell per day. Only records with step type 1 add to the cell's sport count,
     * calories and minutes, and the day number comes from getDay.
     */
    private void initData(List<String> date) {
        list = new ArrayList<>();
        for (int i = 0; i < date.size(); i++) {
            String fullDate = date.get(i);
            int d = getDay(fullDate);
            int minute = 0;//运动时长，每段步数/90估算分钟
            int sportCount = 0;
            float calorie = 0;
            List<StepModel> allMode = getDayModel(fullDate); //查询当天步数
            for (int j = 0; j < allMode.size(); j++) {
                if (allMode.get(j).getStepType() == 1 ) {
                    sportCount++;
                    calorie += allMode.get(j).getStepCalorie();
                    // Minutes are rounded down per record, not per day: two records of 60 steps
                    // give 0 + 0 = 0 here, while setCurData's total of 120 / 90 gives 1 for the
                    // header.
                    minute += allMode.get(j).getStepNum() / 90;
                }
            }
            DateWeekBean dateWeekBean = new DateWeekBean(fullDate, d, sportCount, minute, calorie);
            list.add(dateWeekBean);
        }
    }

    private List<StepModel> getDayModel(String date) {
        return IbandDB.getInstance().getDayAllMode(date);
    }

    /**
     * Returns the third "-" separated part as an int. A string with fewer parts throws
     * ArrayIndexOutOfBoundsException, and a part that is not a number throws
     * NumberFormatException.
     */
    private int getDay(String s) {
        String[] split = s.split("-");
        return Integer.valueOf(split[2]);
    }

    /**
     * Must run after initData, since the adapter takes the list built there.
     */
    private void initGridView() {
        adapter = new DateWeekAdapter(mContext, list);
        gvDate.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {
        // A tap is ignored when TimeUtil.compareNowYMD is true for that day. Otherwise the tap
        // moves the selection and refreshes the header and the day totals; the week stays the
        // same, so the charts are not rebuilt.
        gvDate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!TimeUtil.compareNowYMD(list.get(position).getDate())) {
                    recentPoint = position;
                    currentDate = list.get(position).getDate();
                    initDateTitle(currentDate);
                    setCurData(currentDate);
                    adapter.setPoint(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Event code 2794 closes this screen; the exercise button posts the same code, so every
     * subscriber that handles it, including any other open instance of this screen, also finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        switch (event.getWhat()) {
            case 2794:
                finish();
                break;
        }
    }

    /**
     * Maps each bar index of the three charts to a weekday label taken from the weeks list.
     */
    class WeekXValues extends ValueFormatter {
        public String[] XValues = new String[]{
                "周一", "周二", "周三", "周四", "周五", "周六", "周日",
        };


        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            //对横轴的坐标进行设置
            int i = (int) value;
            // Index 0 to 6 is a day of the week; any higher position gets an empty label.
            if (i > 6) {//当循环到周日之后就不在显示后面的值了
                return "";
            }
            return weeks.get(i);

        }

    }

    /**
     * Draws one bar per entry of heatList. The axis maximum is the largest daily calorie value,
     * truncated to int, but only when the week has any active hours; otherwise it is fixed at 500.
     * setCalorieAxis then raises either value to the calorie target if it is smaller.
     */
    private void setCalorieDataSet() {
        List<BarEntry> barEntries = new ArrayList<>();

        int axisMax = 0;
        int sum = 0;
        for (int i = 0; i < hourCountList.size(); i++) {
            sum += hourCountList.get(i).getDayCount();
        }

        // This branch is chosen by the sum of hourCountList, not heatList, so a week with calories
        // but zero active hours still gets the fixed 500 maximum.
        if (sum > 0) {
            for (int i = 0; i < heatList.size(); i++) {
                barEntries.add(new BarEntry(i, heatList.get(i).getStepCalorie()));
                int value = (int) heatList.get(i).getStepCalorie();
                if (value > axisMax) {
                    axisMax = value;
                }
            }
        } else {
            for (int i = 0; i < heatList.size(); i++) {
                barEntries.add(new BarEntry(i, heatList.get(i).getStepCalorie()));
            }
            axisMax = 500;
        }

        setCalorieAxis(axisMax);
        setCalorieLegend();

        List<IBarDataSet> iBarDataSet = new ArrayList<>();
        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setValueTextSize(10);
        barDataSet.setColor(Color.parseColor("#FF0078"));
        barDataSet.setHighlightEnabled(false); //点击后不高亮显示选点
        barDataSet.setDrawValues(false);

        iBarDataSet.add(barDataSet);

        calorieBarChart.getDescription().setEnabled(false);  // 设置描述
        BarData barData = new BarData(iBarDataSet);
        barData.setBarWidth(0.15f);  // 设置柱形图宽度

        // Each call installs a new RoundBarChartRenderer with a radius of 25 for this chart before
        // the data is set.
        RoundBarChartRenderer chartRenderer = new RoundBarChartRenderer(calorieBarChart, calorieBarChart.getAnimator(), calorieBarChart.getViewPortHandler(), 25f);  // 弧度为25f
        calorieBarChart.setRenderer(chartRenderer);

        calorieBarChart.setData(barData);
        calorieBarChart.invalidate();
    }

    /**
     * Sets the legend's form size and text size to zero; the other two chart legend methods repeat
     * the same settings.
     */
    private void setCalorieLegend() {
        Legend legend = calorieBarChart.getLegend();
        legend.setFormSize(0);  // 设置颜色指示块大小为0.x 基本上不显示颜色指示块
        legend.setTextSize(0);  // 设置显示字体大小为0x 基本上不显示字体
        legend.setDrawInside(false);  // 设置 legend 是否在 chart 内部
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
    }

    /**
     * The y axis runs from 0 to the larger of the data maximum and the target, so the target line
     * always stays on the chart: with a target of 500, a peak of 320 gives a top of 500 and a peak
     * of 740 gives 740.
     */
    private void setCalorieAxis(int value) {

        if (value <= heatTargetValue) {
            value = heatTargetValue;
        }
        XAxis xAxis = calorieBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);  //设置图的竖格线是否显示
        xAxis.setLabelCount(7, false);
        xAxis.setTextSize((float) 13.0);  //设置横坐标字体大小
        xAxis.setValueFormatter(new WeekXValues());
        xAxis.setYOffset(5.0f);  //设置label和竖轴线间距大小

        //去除右侧Y轴
        YAxis right = calorieBarChart.getAxisRight();
        right.setEnabled(false);

        YAxis left = calorieBarChart.getAxisLeft();
        left.setAxisMaximum(value);
        left.setAxisMinimum(0f);
        left.setTextSize(15);
        left.setLabelCount(4, true);
        left.setAxisLineColor(Color.TRANSPARENT);  //纵轴竖线颜色
        left.setDrawLabels(false);  //不显示y轴上示数字

        // Draws the goal as a horizontal line at the target value, labelled with the same text as
        // the card.
        LimitLine ll1 = new LimitLine(heatTargetValue, getString(R.string.hint_vr_current_target) + " " + heatTargetValue);
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll1.setLineColor(Color.parseColor("#DD012C"));
        ll1.setLineWidth(0.1f);
        ll1.setTextColor(Color.parseColor("#808080"));
        ll1.setTextSize(11f);

        // The axis methods run on every refresh, so old target lines are removed first; without
        // this each refresh would add another line.
        left.removeAllLimitLines();

        //目标值线
        left.addLimitLine(ll1);

        calorieBarChart.invalidate();
    }

    /**
     * Draws one bar per day's step time. A week summing to zero gets a maximum of 12, which
     * setExerciseAxis raises to the exercise target when the target is larger, for example 30 with
     * the default.
     */
    private void setExerciseDataSet() {
        List<BarEntry> barEntries = new ArrayList<>();

        int axisMax = 0;
        int sum = 0;
        for (int i = 0; i < exerciseTlList.size(); i++) {
            sum += exerciseTlList.get(i).getStepTime();
        }

        // Unlike the calorie chart, this branch checks the chart's own series.
        if (sum == 0) {
            for (int i = 0; i < exerciseTlList.size(); i++) {
                barEntries.add(new BarEntry(i, exerciseTlList.get(i).getStepTime()));
            }
            axisMax = 12;
        } else {
            for (int i = 0; i < exerciseTlList.size(); i++) {
                barEntries.add(new BarEntry(i, (float) exerciseTlList.get(i).getStepTime()));
                int value = exerciseTlList.get(i).getStepTime();
                if (value > axisMax) {
                    axisMax = value;
                }
            }
        }

        setExerciseAxis(axisMax);
        setExerciseLegend();

        List<IBarDataSet> iBarDataSet = new ArrayList<>();
        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setValueTextSize(10);
        barDataSet.setColor(Color.parseColor("#C600FF"));
        barDataSet.setHighlightEnabled(false); //点击后不高亮显示选点
        barDataSet.setDrawValues(false);

        iBarDataSet.add(barDataSet);

        exerciseBarChart.getDescription().setEnabled(false);  // 设置描述
        BarData barData = new BarData(iBarDataSet);
        barData.setBarWidth(0.15f);  // 设置柱形图宽度

        RoundBarChartRenderer chartRenderer = new RoundBarChartRenderer(exerciseBarChart, exerciseBarChart.getAnimator(), exerciseBarChart.getViewPortHandler(), 25f);  // 弧度为25f
        exerciseBarChart.setRenderer(chartRenderer);

        exerciseBarChart.setData(barData);
        exerciseBarChart.invalidate();
    }

    private void setExerciseLegend() {
        Legend legend = exerciseBarChart.getLegend();
        legend.setFormSize(0);  // 设置颜色指示块大小为0.x 基本上不显示颜色指示块
        legend.setTextSize(0);  // 设置显示字体大小为0x 基本上不显示字体
        legend.setDrawInside(false);  // 设置 legend 是否在 chart 内部
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
    }

    /**
     * Same scaling rule as setCalorieAxis, applied to the exercise target: the top of the axis is
     * the larger of the weekly peak and the target.
     */
    private void setExerciseAxis(int value) {

        if (value <= exerciseTargetValue) {
            value = exerciseTargetValue;
        }
        XAxis xAxis = exerciseBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);  //设置图的竖格线是否显示
        xAxis.setLabelCount(7, false);
        xAxis.setTextSize((float) 13.0);  //设置横坐标字体大小
        xAxis.setValueFormatter(new WeekXValues());
        xAxis.setYOffset(5.0f);  //设置label和竖轴线间距大小

        //去除右侧Y轴
        YAxis right = exerciseBarChart.getAxisRight();
        right.setEnabled(false);

        YAxis left = exerciseBarChart.getAxisLeft();
        left.setAxisMaximum(value);
        left.setAxisMinimum(0f);
        left.setTextSize(15);
        left.setLabelCount(4, true);
        left.setAxisLineColor(Color.TRANSPARENT);  //纵轴竖线颜色
        left.setDrawLabels(false);  //不显示y轴上示数字

        LimitLine ll1 = new LimitLine(exerciseTargetValue, getString(R.string.hint_vr_current_target) + " " + exerciseTargetValue);
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll1.setLineColor(Color.parseColor("#E74505"));
        ll1.setLineWidth(0.1f);
        ll1.setTextColor(Color.parseColor("#808080"));
        ll1.setTextSize(11f);

        left.removeAllLimitLines();

        //目标值线
        left.addLimitLine(ll1);

        exerciseBarChart.invalidate();
    }

    /**
     * Draws daily active hours. When the week has any, the bars follow hourCountList and its peak
     * sets the axis; otherwise the axis starts at 12 and setSportAxis may still raise it to the
     * hours target.
     */
    private void setSportDataSet() {
        List<BarEntry> barEntries = new ArrayList<>();

        int axisMax = 0;
        int sum = 0;
        for (int i = 0; i < hourCountList.size(); i++) {
            sum += hourCountList.get(i).getDayCount();
        }
        if (sum > 0) {
            for (int i = 0; i < hourCountList.size(); i++) {
                barEntries.add(new BarEntry(i, (float) hourCountList.get(i).getDayCount()));
                int count = hourCountList.get(i).getDayCount();
                if (count > axisMax) {
                    axisMax = count;
                }
            }
        } else {
            // This fallback reads exactly seven entries, so hourCountList must hold at least seven
            // here.
            for (int i = 0; i < 7; i++) {
                barEntries.add(new BarEntry(i, hourCountList.get(i).getDayCount()));
            }
            axisMax = 12;
        }

        setSportAxis(axisMax);
        setSportLegend();

        List<IBarDataSet> iBarDataSet = new ArrayList<>();
        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setValueTextSize(10);
        barDataSet.setColor(Color.parseColor("#0094FF"));
        barDataSet.setHighlightEnabled(false); //点击后不高亮显示选点
        barDataSet.setDrawValues(false);

        iBarDataSet.add(barDataSet);

        sportBarChart.getDescription().setEnabled(false);  // 设置描述
        BarData barData = new BarData(iBarDataSet);
        barData.setBarWidth(0.15f);  // 设置柱形图宽度

        RoundBarChartRenderer chartRenderer = new RoundBarChartRenderer(sportBarChart, sportBarChart.getAnimator(), sportBarChart.getViewPortHandler(), 25f);  // 弧度为25f
        sportBarChart.setRenderer(chartRenderer);

        sportBarChart.setData(barData);
        sportBarChart.invalidate();
    }

    private void setSportLegend() {
        Legend legend = sportBarChart.getLegend();
        legend.setFormSize(0);  // 设置颜色指示块大小为0.x 基本上不显示颜色指示块
        legend.setTextSize(0);  // 设置显示字体大小为0x 基本上不显示字体
        legend.setDrawInside(false);  // 设置 legend 是否在 chart 内部
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
    }

    /**
     * Same scaling rule as the other two axes, using the active hours target.
     */
    private void setSportAxis(int value) {

        if (value <= sportTargetValue) {
            value = sportTargetValue;
        }

        // Only this chart turns off dragging, scaling, double tap zoom and pinch zoom; the other
        // two charts leave those settings unchanged.
        sportBarChart.setDragEnabled(false);//能否拖拽

        sportBarChart.setScaleEnabled(false);//能否缩放

        sportBarChart.setDoubleTapToZoomEnabled(false);

        sportBarChart.setScaleYEnabled(false);

        sportBarChart.setPinchZoom(false);
        XAxis xAxis = sportBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);  //设置图的竖格线是否显示
        xAxis.setLabelCount(7, false);
        xAxis.setTextSize((float) 13.0);  //设置横坐标字体大小
        xAxis.setValueFormatter(new WeekXValues());
        xAxis.setYOffset(5.0f);  //设置label和竖轴线间距大小

        //去除右侧Y轴
        YAxis right = sportBarChart.getAxisRight();
        right.setEnabled(false);

        YAxis left = sportBarChart.getAxisLeft();
        left.setAxisMaximum(value);
        left.setAxisMinimum(0f);
        left.setTextSize(15);
        left.setLabelCount(4, true);
        left.setAxisLineColor(Color.TRANSPARENT);  //纵轴竖线颜色
        left.setDrawLabels(false);  //不显示y轴上示数字

        LimitLine ll1 = new LimitLine(sportTargetValue, getString(R.string.hint_vr_current_target) + " " + sportTargetValue);
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll1.setLineColor(Color.parseColor("#00CEE0"));
        ll1.setLineWidth(0.1f);
        ll1.setTextColor(Color.parseColor("#808080"));
        ll1.setTextSize(11f);

        left.removeAllLimitLines();

        //目标值线
        left.addLimitLine(ll1);

        sportBarChart.invalidate();
    }

    /**
     * One handler for all bound buttons. The six card and model views open three detail screens in
     * pairs, the arrows step one week, and the share button opens the target popup.
     */
    @OnClick({R.id.tb_share, R.id.vr_ll_select_date, R.id.vr_rl_left, R.id.vr_rl_right,
            R.id.ll_vitality_rainbow_calorie_model, R.id.ll_vitality_rainbow_exercise_model,
            R.id.ll_vitality_rainbow_sport_model, R.id.ll_heat_card, R.id.ll_exercise_time_card,
            R.id.ll_sport_time_card, R.id.tv_vr_go_to_exercise})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tb_share:
                showPopupMenu(this, view);
                break;
            case R.id.vr_ll_select_date:
                showCalendarDialog();
                break;
            case R.id.vr_rl_left:
                // The arrows refresh the day and the grid inside selectOperationType, and then
                // rebuild the three charts, which read the weekly lists that this step has just
                // reloaded.
                updateDays = new ArrayList<>();
                selectOperationType(3);

                setCalorieDataSet();
                setExerciseDataSet();
                setSportDataSet();
                break;
            case R.id.vr_rl_right:
                updateDays = new ArrayList<>();
                selectOperationType(2);

                setCalorieDataSet();
                setExerciseDataSet();
                setSportDataSet();
                break;
            case R.id.ll_vitality_rainbow_calorie_model:
                startActivity(ExerciseHeatActivity.class);
                break;
            case R.id.ll_heat_card:
                startActivity(ExerciseHeatActivity.class);
                break;
            case R.id.ll_vitality_rainbow_exercise_model:
                startActivity(ExerciseTimeActivity.class);
                break;
            case R.id.ll_exercise_time_card:
                startActivity(ExerciseTimeActivity.class);
                break;
            case R.id.ll_vitality_rainbow_sport_model:
                startActivity(SportHoursActivity.class);
                break;
            case R.id.ll_sport_time_card:
                startActivity(SportHoursActivity.class);
                break;
            // Finishes this screen and posts event 2794 so that subscribers handling that code
            // close as well.
            case R.id.tv_vr_go_to_exercise:
                finish();
                EventBus.getDefault().post(new EventMessage(2794));
                break;
        }
    }

    /**
     * When a date is picked, the week offset is recomputed from that date and the whole screen is
     * refreshed: header, day totals, arrow, selection, grid cells, then charts. initPoint runs
     * after days is updated so the index it finds belongs to the new week.
     */
    public void showCalendarDialog() {
        new CustomCalendarDialog(mContext, currentDate, new DateSelectCallBack() {
            @Override
            public void result(String curDate) {
                currentDate = curDate;

                // getWeekDifference gives the picked date's week offset, which becomes the new
                // value of the shared week field that every later query uses.
                week = TimeUtil.getWeekDifference(currentDate);
                days = TimeUtil.getWeekToDay(week);
                initDateTitle(currentDate);
                setCurData(currentDate);
                showRight(days);
                initPoint(curDate);
                initData(days);
                adapter.setListData(list);
                adapter.notifyDataSetChanged();

                setCalorieDataSet();
                setExerciseDataSet();
                setSportDataSet();
            }
        });
    }


    /**
     * Type 1 resets to the current week, 2 moves one week forward and 3 one week back. Only 2 and
     * 3 refresh the screen. Afterwards currentDate is set to the day at recentPoint in the new
     * days list, so the same weekday stays selected.
     */
    private void selectOperationType(int type) {
        switch (type) {
            case 1:
                week = 0;
                break;
            case 2:
                week++;
                upUpdate();
                break;
            case 3:
                week--;
                downUpdate();
                break;
        }
        currentDate = days.get(recentPoint);
    }

    /**
     * Moves to the next week's days and refreshes the arrow, header, day totals and grid. The
     * selection is kept by index unless the rule below moves it.
     */
    public void upUpdate() {
        days = TimeUtil.getWeekToDay(week);
        showRight(days);
        // When TimeUtil.compareNowYMD is true for the kept weekday, the selection jumps to
        // whichever day equals today's date; if no day matches, the index stays where it was.
        boolean b = TimeUtil.compareNowYMD(days.get(recentPoint));
        if (b) {
            for (int i = 0; i < days.size(); i++) {
                if (days.get(i).equals(TimeUtil.getCurrentDate())) {
                    recentPoint = i;
                }
            }
            initDateTitle(days.get(recentPoint));
        } else {
            initDateTitle(days.get(recentPoint));
        }

        initData(days);
        setCurData(days.get(recentPoint));
        adapter.setListData(list);
        adapter.setPoint(recentPoint);
        adapter.notifyDataSetChanged();
    }

    /**
     * Goes back one week and keeps the same weekday index, so the selected position never changes
     * here; unlike upUpdate it does not call setPoint again.
     */
    public void downUpdate() {
        days = TimeUtil.getWeekToDay(week);
        showRight(days);
        initDateTitle(days.get(recentPoint));
        setCurData(days.get(recentPoint));
        initData(days);
        adapter.setListData(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the target popup below the share button. Its only click target opens
     * VitalityRainbowTargetActivity, and onResume picks up any changed goals when the user comes
     * back.
     */
    private void showPopupMenu(Activity activity, View view) {
        String mac = (String) SPUtil.get(mContext,"data_device_bind_mac","");
        String name = (String) SPUtil.get(mContext,"data_device_bind_name","");
        String mConfig = (String) SPUtil.get(mContext, "data_app_config", "1111111000100001001010010011010000000006000000000000000000000000000000000000000000000");
        // Scales in from the top when it shows, fades out on dismiss, has a transparent background
        // and uses a mask offset of 100.
        QuickPopupBuilder.with(activity)
                .contentView(R.layout.vitality_rainbow_target_set_item)
                .config(new QuickPopupConfig()
                        .autoLocated(true)
                        .withShowAnimation(
                                AnimationHelper.asAnimation().withScale(ScaleConfig.TOP_TO_BOTTOM).toShow()
                        )
                        .withDismissAnimator(
                                AnimationHelper.asAnimator().withAlpha(AlphaConfig.OUT).toDismiss()
                        )
                        .gravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                        .backgroundColor(Color.TRANSPARENT)
                        .withClick(R.id.ll_vitality_rainbow_target_set, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(VitalityRainbowTargetActivity.class);
                            }
                        }, true)
                        .maskOffsetX(100)
        )
                .show(view);
    }

}
