/*
 * Shows one period of step data, a day by default, as a filled line chart with a slider that picks
 * one point, next to a goal progress ring, step, calorie and distance totals, a seven-day sector
 * row and a comparison percentage. Loading runs through EventBus: initVariables posts 7031 and,
 * through selectOperationType, 7039, and onBackgroundEvent reads IbandDB and answers with 7032 or
 * 7043. The main-thread handler turns 7043 into a delayed message to updateHandler, which rebuilds
 * the chart, slider and labels. stepList, recentPoint, the period offsets and target are shared by
 * the background loader and the main-thread code. updateHandler keeps retrying every 100 ms while
 * stepList is empty, so the redraw path only runs on loaded data.
 */
package com.lanlador.twear.view.model;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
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
import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.StepDayBean;
import com.lanlador.twear.bean.StepStatisticsBean;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.common.Utils;
import com.lanlador.twear.ui.SectorView;
import com.lanlador.twear.ui.SliderView;
import com.lanlador.twear.view.base.BaseEventFragment;
import com.lanlador.twear.view.home.step.StepTargetValueActivity;
import com.lanlador.twear.view.main.StepActivity;
import com.lanlador.twear.view.vitalityrainbow.custom.CustomProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StepDayFragment extends BaseEventFragment {

    private static final String TAG = "StepActivity day";

    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.bar_chart)
    BarChart barChart;
    @BindView(R.id.cpb_step_progress)
    CustomProgressBar pbProgress;
    @BindView(R.id.tv_step_target_prompt)
    TextView tvTargetPrompt;
    @BindView(R.id.tv_step_target)
    TextView tvStepTarget;
    @BindView(R.id.tv_step_number)
    TextView tvStepNumber;
    @BindView(R.id.tv_finish_percent)
    TextView tvFinishPercent;
    @BindView(R.id.tv_step)
    TextView tvStep;//步数
    @BindView(R.id.tv_calories)
    TextView tvCalories;
    @BindView(R.id.tv_mileage)
    TextView tvMileage;
    @BindView(R.id.tv_step_distance_unit)
    TextView tvDistanceUnit;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.slider_view)
    SliderView sliderView;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_go_on_foot)
    TextView tvGoOnFoot;//go on foot
    @BindView(R.id.step_ll_target_progress)
    LinearLayout llProgress;
    @BindView(R.id.step_rl_total)
    LinearLayout llTotal;
    @BindView(R.id.ll_first_step_layout)
    LinearLayout llSelectChart;

    //week
    @BindView(R.id.step_chart_mon)
    SectorView stepChartMon;
    @BindView(R.id.step_chart_mon_text)
    TextView stepChartMonText;
    @BindView(R.id.step_chart_tue)
    SectorView stepChartTue;
    @BindView(R.id.step_chart_tue_text)
    TextView stepChartTueText;
    @BindView(R.id.step_chart_wed)
    SectorView stepChartWed;
    @BindView(R.id.step_chart_wed_text)
    TextView stepChartWedText;
    @BindView(R.id.step_chart_thu)
    SectorView stepChartThu;
    @BindView(R.id.step_chart_thu_text)
    TextView stepChartThuText;
    @BindView(R.id.step_chart_fri)
    SectorView stepChartFri;
    @BindView(R.id.step_chart_fri_text)
    TextView stepChartFriText;
    @BindView(R.id.step_chart_sat)
    SectorView stepChartSat;
    @BindView(R.id.step_chart_sat_text)
    TextView stepChartSatText;
    @BindView(R.id.step_chart_sun)
    SectorView stepChartSun;
    @BindView(R.id.step_chart_sun_text)
    TextView stepChartSunText;
    @BindView(R.id.step_tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.step_tv_right_result)
    TextView tvRightResult;
    @BindView(R.id.step_compare_title)
    TextView stepCompareTitle;

    /**
     * Pixel Y of step value 0 on the left axis, written by getEveryPoint and handed to
     * sliderView.setRange as the slider's baseline.
     */
    private float chartBottomLineY;//底部线的Y坐标
    /**
     * recent week dates
     */
    private List<String> recentWeekDays = new ArrayList<>();
    /**
     * recent week, sun......Saturday
     */
    private List<String> recentWeeks = new ArrayList<>();
    /**
     * Replaced as a whole by the 7031 background load; updateRecentWeek reads indices 0 to 6 and
     * treats index 6 as the latest day.
     */
    private List<StepDayBean> recentWeekStepList = new ArrayList<>();//近一周步数 由小到大

    /**
     * Picks the branch in every switch of this class: 1 day, 2 week, 3 month, 4 year.
     */
    private int dateType = 1;
    /**
     * Offsets from the current period, with 0 the current one; selectOperationType moves them by
     * one, and the IbandDB loaders take them as their argument.
     */
    private int day;
    private int week;
    private int month;
    private int year;

    /**
     * Each entry is one chart point, with its list index as the X value; loaders replace the whole
     * list, and updateLabel, updateTargetStep and the axis formatters all index into it.
     */
    private List<StepStatisticsBean> stepList = new ArrayList<>();//display chart
    private int selectColor = Color.parseColor("#FF3EE1CD");
    private int unSelectColor = Color.parseColor("#FF000000");

    /**
     * Index of the last point with a non-zero step count, found by updateChartView;
     * updateTargetStep reads that entry's day.
     */
    private int recentPoint = 0;
    /**
     * Step goal read from SPUtil, defaulting to 10000 when no value is stored.
     */
    private int target;//运动目标数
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
        // The result only toggles visibility of the go-on-foot button; it is logged so the choice
        // can be seen at runtime.
        boolean displaySport=TimeUtil.displaySport("2025-05-02");
        Log.e(TAG,"displaySport="+displaySport);
        if (displaySport) {
            tvGoOnFoot.setVisibility(View.VISIBLE);
        }else {
            tvGoOnFoot.setVisibility(View.GONE);
        }
        // Before the first load the list is empty; the load then sets the target row itself.
        if (stepList.size() > 0) {
            // Re-reads the goal here, so a value changed in StepTargetValueActivity shows once
            // this fragment resumes.
            updateTargetStep();
        }
    }

    /**
     * Refreshes the goal row from the stored target and the steps of the day of
     * stepList[recentPoint]; it needs a non-empty stepList with recentPoint in range. Example:
     * target 10000 with 6500 steps shows the difference 3500, while 12000 steps shows the
     * goal-reached text.
     */
    private void updateTargetStep() {
        target = (int) SPUtil.get(mContext, "data_setting_target_step", 10000);
        tvStepTarget.setText(target + "");
        // The dotted day string is turned into the dashed form before the query, as updateLabel
        // does, and the same day is passed as both start and end so the sum covers one day.
        int today=IbandDB.getInstance().getStepsWithDate(stepList.get(recentPoint).getDay().replace(".","-"),
                stepList.get(recentPoint).getDay().replace(".","-"));
        int differ=target-today;
        if (differ>0) {
            tvTargetPrompt.setText(mContext.getString(R.string.hint_step_target_difference, differ));
        }else {
            tvTargetPrompt.setText(mContext.getString(R.string.hint_step_today_reach));
        }
        // The ring is given the raw count and the goal, so the widget does the ratio itself.
        pbProgress.setProgress(today * 1f, target);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // Layout starts in the day view: totals row hidden, target progress shown, line chart
        // shown and bar chart hidden.
        root = inflater.inflate(R.layout.fragment_step_day, container, false);
        ButterKnife.bind(this, root);

        llTotal.setVisibility(View.GONE);
        llProgress.setVisibility(View.VISIBLE);
        lineChart.setVisibility(View.VISIBLE);
        barChart.setVisibility(View.GONE);
        return root;
    }

    /**
     * Gives outside callers the layout that holds the chart selector.
     */
    public LinearLayout getChartLayout() {
        return llSelectChart;
    }

    @Override
    protected void initVariables() {
        // Both week lists are filled before 7031 is posted, because the background handler reads
        // recentWeekDays and the 7032 reply reads recentWeeks.
        recentWeekDays = com.lanlador.applib.utils.TimeUtil.getRecentWeekToDay();
        recentWeeks = com.lanlador.applib.utils.TimeUtil.getRecentWeek();
        EventBus.getDefault().post(new EventMessage(7031));
        // Axes and styling are set once here; updateChartView later changes only ranges,
        // formatters and data.
        setupChartView(lineChart);
        // State 1 resets the offset of the current mode to 0 and posts 7039, which starts the
        // first chart load.
        selectOperationType(1);

        //运动目标
        target = (int) SPUtil.get(mContext, "data_setting_target_step", 10000);
        tvStepTarget.setText(target + "");
    }

    @Override
    protected void initListener() {
        // Moving the slider to another point only refreshes the labels and totals; the chart is
        // not rebuilt.
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int index) {
                updateLabel(index);
            }
        });

        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Stops the parent from taking over the drag, so horizontal slides stay with the
                // slider; returning false still lets the slider handle the event itself.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending redraws, including the 100 ms retries the handler posts to itself, so none
        // touch views after they are gone.
        updateHandler.removeMessages(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        if (event.getWhat() == 7032) {
            //近一周的数据
            updateRecentWeek(recentWeeks, recentWeekStepList);

        } else if (event.getWhat() == 7043) {
            // The short delay goes through updateHandler, which waits for data before redrawing.
            updateHandler.sendEmptyMessageDelayed(0, 100);

        } else if (event.getWhat() == 8530) {
            StepActivity activity = ((StepActivity) getActivity());
            // Stops when the fragment is detached, since the activity and mContext-based calls
            // need an attached fragment.
            if (activity == null || !isAdded()) {
                return;
            }
            // The day offset comes from the activity's current date, so the reload shows the same
            // day the activity shows.
            // Waits for a running background load, so its older day cannot land last.
            synchronized (this) {
                day = TimeUtil.getDayDifference(activity.getCurrentDate());
            }
            // This reload runs on the main thread and then posts 7043, the same hand-off the
            // background loader uses.
            stepList = IbandDB.getInstance().getStepsByDay(day);
            EventBus.getDefault().post(new EventMessage(7043));
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage event) {
        if (event.getWhat() == 7031) {
            // Sums are fetched for the dates in recentWeekDays, and 7032 then brings the result
            // back to the main thread.
            recentWeekStepList = IbandDB.getInstance().getMonthStep(recentWeekDays);
            EventBus.getDefault().post(new EventMessage(7032));
        } else if (event.getWhat() == 7039) {
            // The offset read here is the one selectOperationType set just before posting 7039.
            switch (dateType) {
                case 1:
                    stepList = IbandDB.getInstance().getStepsByDay(day);
                    break;
                case 2:
                    stepList = IbandDB.getInstance().getStepsByWeek(week, mContext);
                    break;
                case 3:
                    stepList = IbandDB.getInstance().getStepsByMonth(month, mContext);
                    break;
                case 4:
                    stepList = IbandDB.getInstance().getStepsByYear(year, mContext);
                    break;
            }
            // The redraw is not done here, because views can only be changed on the main thread;
            // 7043 hands it over.
            EventBus.getDefault().post(new EventMessage(7043));
        }else if (event.getWhat()==7120){
            // updateTargetStep sets views, so it runs on the main looper; as in onResume, the
            // first load sets the target row itself.
            updateHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (stepList.size() > 0) {
                        updateTargetStep();
                    }
                }
            });
        }
    }

    /**
     * 近一周数据的设置
     */
    private void updateRecentWeek(List<String> recentWeek, List<StepDayBean> recentWeekStepList) {
        for (int i = 0; i < 7; i++) {
        }
        stepChartSun.setProgress(recentWeekStepList.get(0).getDayStepSum());
        stepChartSunText.setText(recentWeek.get(0));

        stepChartMon.setProgress(recentWeekStepList.get(1).getDayStepSum());
        stepChartMonText.setText(recentWeek.get(1));

        stepChartTue.setProgress(recentWeekStepList.get(2).getDayStepSum());
        stepChartTueText.setText(recentWeek.get(2));

        stepChartWed.setProgress(recentWeekStepList.get(3).getDayStepSum());
        stepChartWedText.setText(recentWeek.get(3));

        stepChartThu.setProgress(recentWeekStepList.get(4).getDayStepSum());
        stepChartThuText.setText(recentWeek.get(4));

        stepChartFri.setProgress(recentWeekStepList.get(5).getDayStepSum());
        stepChartFriText.setText(recentWeek.get(5));

        stepChartSat.setProgress(recentWeekStepList.get(6).getDayStepSum());
        stepChartSatText.setText(recentWeek.get(6));

        //目标进度更新，根据最近一天数据设置
        if (recentWeekStepList.get(6).getDayStepSum() > 0) {
            tvStepNumber.setText(recentWeekStepList.get(6).getDayStepSum() + "");
            int roundFinish = (int) ((recentWeekStepList.get(6).getDayStepSum() * 1f / target) * 100);
            float today = recentWeekStepList.get(6).getDayStepSum() * 1f;
            pbProgress.setProgress(today, target);
            tvFinishPercent.setText(roundFinish + "%");
        }
    }

    @OnClick({R.id.tv_go_on_foot, R.id.rl_left, R.id.rl_right, R.id.ll_step_target_update_value})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_go_on_foot:
                // Only posts event 2794; whatever reacts to it subscribes elsewhere.
                EventBus.getDefault().post(new EventMessage(2794));
                break;
            case R.id.rl_left:
                //选项向上减加
                selectOperationType(3);
                break;
            case R.id.rl_right:
                selectOperationType(2);
                break;
            case R.id.ll_step_target_update_value:
                //运动目标设置
                startActivity(StepTargetValueActivity.class);
                break;
        }
    }

    /**
     * 获取每个点X坐标，并记录底部线的Y坐标
     */
    private float[] getEveryPoint(LineChart chart) {

        float[] array = new float[stepList.size()];
        MPPointD point = null;
        for (int i = 0; i < stepList.size(); i++) {
            point = chart.getPixelForValues(i, 0, YAxis.AxisDependency.LEFT);
            array[i] = (float) point.x;
        }
        // All the converted points share Y value 0, so the last one's pixel Y is the baseline for
        // the whole chart.
        chartBottomLineY = (float) point.y;
        return array;
    }

    /**
     * Rebuilds the data set for the current mode: sets the X range, label count and formatter,
     * adds one entry per list item, and sizes the Y axis to the largest count. It also leaves
     * recentPoint at the last non-zero index.
     */
    private void updateChartView(LineChart chart) {

        chart.clearValues();
        XAxis xAxis = chart.getXAxis();

        YAxis yAxis = chart.getAxisLeft();

        switch (dateType) {
            case 1://day
                // Day mode spans X from -2.9 to 24 with up to 9 labels; the count is not forced,
                // so the library picks the label positions.
                xAxis.setAxisMinimum(-2.9f);
                xAxis.setAxisMaximum(24);
                xAxis.setLabelCount(9, false);
                xAxis.setValueFormatter(new DayXValues());
                break;
            case 2://week
                xAxis.setAxisMinimum(-0.8f);
                xAxis.setAxisMaximum(6.8f);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new WeekXValues());
                break;
            case 3://month
                xAxis.setAxisMinimum(-3.5f);
                // Month mode ends the axis at the last list index, so months of different lengths
                // fill the chart.
                xAxis.setAxisMaximum(stepList.size() - 1);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new MonthXValues());
                break;
            case 4://year
                xAxis.setAxisMinimum(-1.3f);
                xAxis.setAxisMaximum(11.8f);
                xAxis.setLabelCount(12, false);
                xAxis.setValueFormatter(new YearXValues());
                break;
        }

        List<Entry> values = new ArrayList<>();
        int sum = 0;

        for (int i = 0; i < stepList.size(); i++) {

            values.add(new Entry(i, stepList.get(i).getStepSum()));

            if (stepList.get(i).getStepSum() > sum) {
                sum = stepList.get(i).getStepSum();
            }

            if (stepList.get(i).getStepSum() != 0) {
                // Later indices overwrite earlier ones, so the last non-zero point wins; when all
                // are zero recentPoint keeps its earlier value, which the handler sets to 0 first.
                recentPoint = i;
            }
        }

        if (sum != 0) {
            // Integer division rounds the largest count down to hundreds before adding 100.
            // Example: 6543 gives 65, then 6500 + 100 = 6600; with all counts zero the top stays
            // at 10000.
            yAxis.setAxisMaximum(sum / 100 * 100 + 100);
        } else {
            yAxis.setAxisMaximum(10000);
        }

        LineDataSet set1;

        set1 = new LineDataSet(values, "");
        set1.setColor(Color.parseColor("#FF2BDEC9"));
        set1.setLineWidth(1f);
        set1.setDrawCircles(false);
        // Horizontal Bezier smooths the line between hourly or daily points without circles or
        // value text.
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setDrawValues(false);
        set1.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.gradient_report_step));
        set1.setFillAlpha(1);
        set1.setDrawFilled(true);

        chart.setData(new LineData(set1));
        chart.notifyDataSetChanged();
    }

    private void setupChartView(LineChart chart) {
        // One-time chart setup: touch stays on while drag, scale and zoom are off, so point
        // picking is left to the slider above the chart.
        chart.getDescription().setEnabled(false);
        chart.setNoDataText("");// 没有数据时的提示文字
        // enable touch gestures
        chart.setTouchEnabled(true);

        chart.setDrawMarkers(true);
        chart.setDrawBorders(true);

        // disable scaling and dragging
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false); //禁用 双击放大 点操作
        chart.setScaleYEnabled(false); // 禁止Y轴缩放

        chart.setDrawGridBackground(false);
        // This later call wins over the earlier setDrawBorders(true), so no border is drawn.
        chart.setDrawBorders(false);
        chart.setPinchZoom(false);

        chart.getLegend().setEnabled(false); // 不显示图例

        //表格样式设置
        LineData data = new LineData();

        // An empty LineData is set before the viewport offsets are read and changed.
        chart.setData(data);
        // Keeps the library's left, top and right offsets and replaces only the bottom one with
        // the qb_px_81 dimension.
        chart.setViewPortOffsets(chart.getViewPortHandler().offsetLeft(), chart.getViewPortHandler().offsetTop(), chart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));

        // 左侧纵坐标
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        // Starting range of 0 to 10000; updateChartView later replaces the top with the data
        // maximum.
        leftAxis.setAxisMaximum(10000f);

        // horizontal grid lines
        leftAxis.enableGridDashedLine(2f, 2f, 0f);
        leftAxis.setGridLineWidth(1f);

        leftAxis.setDrawGridLinesBehindData(false);
        leftAxis.setYOffset(-5);
        leftAxis.setXOffset(-3);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(false);

        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

        // 网格线颜色
        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        leftAxis.setAxisLineColor(Color.TRANSPARENT); // 轴线颜色
        leftAxis.setTextColor(Color.parseColor("#FF808080")); // 刻度字体颜色
        leftAxis.setTextSize(11);
        leftAxis.setEnabled(true);
        // Six forced labels split the range evenly, e.g. 0 to 10000 gives a label every 2000
        // steps.
        leftAxis.setLabelCount(6, true);

        YAxis rightAY = chart.getAxisRight();
        rightAY.setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false); // 不显示x轴线

        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11);
        xAxis.setAxisLineWidth(1);

        // vertical grid lines
        xAxis.enableGridDashedLine(2f, 2f, 0f);
        xAxis.setGridLineWidth(1f);
        // Vertical grid lines are turned off, so the dash setting above has no effect unless they
        // are turned on again.
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * day week month year select
     */
    private void selectOperationType(int state) {

        switch (dateType) {

            case 1://day
                if (state == 1) {//地一次点按钮选中
                    day = 0;
                } else if (state == 2) {
                    day++;
                } else if (state == 3) {
                    day--;
                }
                break;
            case 2://week
                if (state == 1) {//地一次点按钮选中
                    week = 0;
                } else if (state == 2) {
                    week++;
                } else if (state == 3) {
                    week--;
                }
                break;
            case 3://month
                if (state == 1) {//地一次点按钮选中
                    month = 0;
                } else if (state == 2) {
                    month++;
                } else if (state == 3) {
                    month--;
                }
                break;
            case 4://year
                if (state == 1) {//地一次点按钮选中
                    year = 0;
                } else if (state == 2) {
                    year++;
                } else if (state == 3) {
                    year--;
                }
                break;
        }
        EventBus.getDefault().post(new EventMessage(7039));
    }

    /**
     * Handles only what 0 on the main looper. While stepList is empty it re-posts itself after 100
     * ms; otherwise it rebuilds the chart and then the views that depend on it.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {

        public void handleMessage(android.os.Message msg) {
            if (stepList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            recentPoint = 0;//if reset refresh the data ,does not choose any value for zero
            updateChartView(lineChart);
            // Runs after updateChartView, because the pixel positions depend on the axis ranges
            // set there.
            float[] array = getEveryPoint(lineChart);
            // recentPoint was just set by updateChartView, so the slider starts on the last point
            // with steps.
            sliderView.setRange(array, chartBottomLineY, recentPoint);
            updateLabel(recentPoint);
            updateTargetStep();
        }

        ;
    };

    /**
     * label tv content value
     */
    private void updateLabel(int position) {

        String startDay = "";
        String endDay = "";

        switch (dateType) {
            case 1://day
                tvSelectTime.setText(stepList.get(position).getHour());
                // Day mode labels the period with the day of entry 0, and the totals cover that
                // whole day rather than the selected hour.
                tvTime.setText(stepList.get(0).getDay());

                startDay = stepList.get(0).getDay().replace(".", "-");
                endDay = stepList.get(0).getDay().replace(".", "-");
                break;
            case 2://week
                tvSelectTime.setText(stepList.get(position).getDay() + " " + stepList.get(position).getWeek());
                tvTime.setText(stepList.get(0).getDay() + "-" + stepList.get(stepList.size() - 1).getDay());

                startDay = stepList.get(0).getDay().replace(".", "-");
                endDay = stepList.get(stepList.size() - 1).getDay().replace(".", "-");
                break;
            case 3://month
                tvSelectTime.setText(stepList.get(position).getDay());
                // Month heading is the first seven characters of the selected entry's day string.
                tvTime.setText(stepList.get(position).getDay().substring(0, 7));

                startDay = stepList.get(0).getDay().replace(".", "-");
                endDay = stepList.get(stepList.size() - 1).getDay().replace(".", "-");
                break;
            case 4://year

                tvSelectTime.setText(stepList.get(position).getDay());
                tvTime.setText(stepList.get(0).getDay() + "-" + stepList.get(stepList.size() - 1).getDay());

                // Year totals use the first and last day of the offset year from the TimeUtil
                // helpers, not the list entries.
                startDay = com.lanlador.applib.utils.TimeUtil.getFirstDayOfYear(year);
                endDay = com.lanlador.applib.utils.TimeUtil.getLastDayOfYear(year);
                break;
        }
        int sumStep = IbandDB.getInstance().getStepsWithDate(startDay, endDay);
        float cal = IbandDB.getInstance().getCalWithDate(startDay, endDay);
        float km = IbandDB.getInstance().getKmWithDate(startDay, endDay);
        int differ = target - sumStep;
        // The ring follows the whole shown period here, while updateTargetStep follows the day of
        // recentPoint.
        pbProgress.setProgress(sumStep, target);

        if (sumStep != 0) {
            tvStep.setText(sumStep + "");
            tvCalories.setText(String.format(Locale.US, "%.0f", cal));
            // Unit 1 picks the hint_unit_inch_mi label and any other value hint_unit_mi; both the
            // label and Utils.miToKm depend on it.
            int unit = (int) SPUtil.get(mContext, "data_setting_unit", 0);
            String text = "";
            if (unit == 1) {
                text = mContext.getString(R.string.hint_unit_inch_mi);
            } else {
                text = mContext.getString(R.string.hint_unit_mi);

            }
            tvDistanceUnit.setText(text);
            // km is scaled by 1000 and truncated, e.g. 3.4567 becomes 3456, before Utils.miToKm
            // formats it for the unit.
            tvMileage.setText(Utils.miToKm((int) (km * 1000), unit));

            if (differ > 0) {
                tvTargetPrompt.setText(mContext.getString(R.string.hint_step_target_difference, differ));
            } else {
                tvTargetPrompt.setText(mContext.getString(R.string.hint_step_today_reach));
            }
        } else {
            //statics==0,set step panel show --
            tvStep.setText("--");
            tvCalories.setText("--");
            tvMileage.setText("--");
            String text = "";
            //配置设置里面距离单位：km or mi
            if ((int) SPUtil.get(mContext, "data_setting_unit", 0) == 1) {
                text = mContext.getString(R.string.hint_unit_inch_mi);
            } else {
                text = mContext.getString(R.string.hint_unit_mi);
            }
            tvDistanceUnit.setText(text);
            // With no steps the difference equals the whole goal, e.g. 10000.
            tvTargetPrompt.setText(mContext.getString(R.string.hint_step_target_difference, differ));
        }

        // Shows the selected point's own count, while tvStep above shows the period total.
        if (stepList.get(position).getStepSum() != 0) {
            tvData.setText(stepList.get(position).getStepSum() + "");
        } else {
            tvData.setText("--");
        }

        //compare other users
        float result;
        // Integer division maps totals to a percentage. Examples: 5432 gives 54; 9000 gives
        // (1000/200) + 80 = 85; 15000 gives (5000/1000) + 90 = 95; 20000 or more gives 99.9.
        if (sumStep >= 0 && sumStep < 100) {
            result = 0;
        } else if (sumStep >= 100 && sumStep < 8000) {
            result = sumStep / 100;
        } else if (sumStep >= 8000 && sumStep < 10000) {
            result = (sumStep - 8000) / 200 + 80;
        } else if (sumStep >= 10000 && sumStep < 20000) {
            result = (sumStep - 10000) / 1000 + 90;
        } else {
            result = 99.9f;
        }
        // The value is printed with no decimals, so 99.9 shows as 100, between the start and end
        // strings from resources.
        stepCompareTitle.setText(String.format(getResources().getString(R.string.hint_compare_to_other_start)) + String.format(Locale.US, "%.0f", result) + "%" + getResources().getString(R.string.hint_compare_to_other_end));
    }

    /**
     * Maps a day-axis value to an hour label by truncating it to an index, e.g. 13.7 gives
     * "13:00"; values 0 to 24 map to the 25 labels.
     */
    class DayXValues extends ValueFormatter {
        public String[] XValues = new String[]{"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};

        public DayXValues() {
            super();
        }

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }


    /**
     * Week labels come from the week name of the list entry at that index; any index above 6 gives
     * an empty label.
     */
    class WeekXValues extends ValueFormatter { //周
        public WeekXValues() {
            super();
        }

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            if ((int) value > 6) {
                return "";
            }
            return stepList.get((int) value).getWeek();
        }
    }


    /**
     * Month labels are day numbers, with axis index 0 shown as "1" and index 30 as "31".
     */
    class MonthXValues extends ValueFormatter {

        public String[] XValues = new String[]{
                "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15",
                "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31",
        };

        public MonthXValues() {
            super();
        }

        @Override
        public String getAxisLabel(float value, AxisBase axis) {

            return XValues[(int) value];
        }
    }

    /**
     * Year labels turn index 0 to 11 into "1" to "12", and negative values from the left margin
     * give an empty label.
     */
    class YearXValues extends ValueFormatter {

        public String[] XValues = new String[]{
                "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12",
        };


        public YearXValues() {
            super();
        }

        @Override
        public String getAxisLabel(float value, AxisBase axis) {

            if ((int) value < 0) {
                return "";
            }
            return XValues[(int) value];
        }
    }

}
