/*
 * Shows exercise-time values for a year as a bar chart on an x axis of 0 to 11, with a slider that
 * selects one bar, a total, a one-decimal average and a target progress bar. Loading runs in
 * stages. selectOperationType changes the period counter and posts event 7042. onBackgroundEvent
 * then queries IbandDB off the main thread into exerciseList and posts 7046. onEventMainThread
 * schedules updateHandler, which rebuilds the chart, positions the slider, recolours the selected
 * bar and recomputes the sums. Event 8201 instead reloads at once for the host activity's current
 * date, and all of these paths share exerciseList, recentPoint and year.
 */
package com.lanlador.twear.view.vitalityrainbow.exercise;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EtYearFragment extends BaseEventFragment {


    @BindView(R.id.tv_exercise_target)
    TextView tvTarget;
    @BindView(R.id.et_bar_chart)
    BarChart barChart;
    @BindView(R.id.et_tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.et_tv_time)
    TextView tvTime;
    @BindView(R.id.et_tv_data)
    TextView tvData;
    @BindView(R.id.et_tv_label_left)
    TextView tvLabelLeft;
    @BindView(R.id.et_tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.et_tv_label_right)
    TextView tvLabelRight;
    @BindView(R.id.et_tv_right_result)
    TextView tvRightResult;

    @BindView(R.id.et_rl_total)
    LinearLayout llTotal;
    @BindView(R.id.et_slider_view)
    SliderView sliderView;


    @BindView(R.id.cpb_vr_progress)
    CustomProgressBar cpbProgress;
    @BindView(R.id.et_ll_target_progress)
    LinearLayout llTargetProgress;

    @BindView(R.id.et_rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.et_rl_right)
    RelativeLayout rlRight;

    //当前的时间维度类型 1：日  2：星期  3：月  4：年
    private int dateType = 4;


    private int selectColor = Color.parseColor("#E84505");
    private int unSelectColor = Color.parseColor("#FFFFFF");

    private List<VitalityRainbowBean> exerciseList = new ArrayList<>();
    //当前选中的位置
    private int recentPoint = 0;

    private List<String> weeks = new ArrayList<>();

    private List<String> days = new ArrayList<>();

    private List<String> updateDays = new ArrayList<>();

    private float chartBottomLineY;

    private float stepCalTotal = 0;//总时长
    private float stepCalAverage = 0;//平均时长
    private String currentDate;

    private int nowYear;
    private int exerciseTargetValue;
    private int year;
    private int month;
    private int day;
    private int week;

    private int target;

    /**
     * Inflates the shared layout and turns it into the total and average variant: the totals row
     * is made visible and the two result labels get their total and average captions.
     */
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_et_day, container, false);
        ButterKnife.bind(EtYearFragment.this, root);
        llTotal.setVisibility(View.VISIBLE);
        tvLabelLeft.setText(mContext.getString(R.string.hint_vr_time_total));
        tvLabelRight.setText(mContext.getString(R.string.hint_vr_time_average));
        return root;
    }

    /**
     * Order matters here. initPoint sets the selected index before any data arrives, and
     * setupBarChartView installs an empty BarData so the chart has data to work on.
     * selectOperationType(1) then resets the counter and starts the background load.
     */
    @Override
    protected void initVariables() {

        initPoint();
        setupBarChartView(barChart);
        selectOperationType(1);

    }

    /**
     * Takes the month from the second dash-separated field of the current date and the year from
     * the first. The month becomes a zero-based bar index; for example, month 3 gives recentPoint
     * 2.
     */
    public void initPoint() {
        //获取当前时间
        currentDate = TimeUtil.getCurrentDate();
        String[] split = currentDate.split("-");
        int curMonth = Integer.valueOf(split[1]);
        nowYear = Integer.valueOf(split[0]);
        Log.d("curMonth==", "" + curMonth);
        recentPoint = curMonth - 1;
    }

    @Override
    protected void initListener() {

        //Slider滑动刻度监听
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int curPoint) {
                // The slider reports an index into exerciseList, and the label and bar colour
                // follow it directly without reloading any data.
                recentPoint = curPoint;
                updateLabel(recentPoint);
                changeBarColor(recentPoint);
            }
        });

        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent view from intercepting the drag, so horizontal moves stay with
                // the slider. Returning false still lets the slider handle the event itself.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }


    /**
     * 改变柱条颜色
     *
     * @param currentPoint
     */
    public void changeBarColor(int currentPoint) {
        // Precondition: the chart already holds the data set built by updateBarChartView, and
        // currentPoint is below its entry count, otherwise the colour array index fails.
        BarData barData = barChart.getData();
        BarDataSet dataSetByIndex = (BarDataSet) barData.getDataSetByIndex(0);

        // Builds one colour per entry: every bar gets the light shade and only the selected one
        // gets the strong shade. For example, with 12 entries and currentPoint 3, index 3 is the
        // only strong bar.
        int[] colors = new int[dataSetByIndex.getEntryCount()];
        Arrays.fill(colors, Color.parseColor("#EAA0FF"));
        colors[currentPoint] = Color.parseColor("#C600FF");

        dataSetByIndex.setColors(colors);
        barChart.invalidate();
    }

    //获取属于这个时间段的总和与平均值
    private void getHeatSum() {

        // Resets before summing so that repeated calls never add to an earlier total.
        stepCalTotal = 0;
        for (int i = 0; i < exerciseList.size(); i++) {
            int stepCal = exerciseList.get(i).getStepTime();
            stepCalTotal += stepCal;
        }

        // The average divides the float total by the entry count and is then rounded to one
        // decimal. For example, a total of 125 over 12 entries gives 10.4166…; times 10 that is
        // 104.166, which rounds to 104, giving 10.4. With an empty list the float division gives
        // NaN, and Math.round turns it into 0.
        stepCalAverage = stepCalTotal / exerciseList.size();
        double mean = Math.round(stepCalAverage * 10) / 10.0;

        // The total is shown truncated to an int, and stepCalTotal also feeds the target progress
        // bar in the dialog callback.
        tvLeftResult.setText(((int) stepCalTotal) + "");
        tvRightResult.setText(mean + "");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The handler posts itself again every 100 ms while the list is empty, so pending message
        // 0 must be removed here or it would keep touching views after they are gone.
        updateHandler.removeMessages(0);
    }

    /**
     * Runs on the main looper because it touches views and the chart. All redraw work after a load
     * goes through message 0 of this handler.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Data may not have arrived yet, so it polls again in 100 ms instead of drawing. This
            // also ensures getEveryPoint never runs on an empty list.
            if (exerciseList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }

            // Clamps the selection to the last entry. For example, a selected index of 11 with
            // only 6 entries becomes 5, which keeps the label, colour and slider lookups in range.
            if (exerciseList.size() <= recentPoint) {
                recentPoint = exerciseList.size() - 1;
            }

            //更新图表
            updateBarChartView(barChart);

            //获取图表触摸点集合
            float[] everyPoint = getEveryPoint(barChart);

            //设置Slider数据
            sliderView.setRange(everyPoint, chartBottomLineY, recentPoint);

            //更新标签
            updateLabel(recentPoint);

            // Must come after updateBarChartView, because the colours are set on the data set that
            // call has just created; doing it earlier would colour a data set that is then
            // replaced.
            changeBarColor(recentPoint);

            getHeatSum();

        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {
        // Reloads for the date held by the host activity. The selected bar becomes that date's
        // month minus one, and the year query runs right here on the main thread before the redraw
        // event is posted.
        if (message.getWhat() == 8201) {

            ExerciseTimeActivity activity = (ExerciseTimeActivity) getActivity();

            if (activity == null || !isAdded()) {
                return;
            }

            String currentDate = activity.getCurrentDate();
            int curMonth = Integer.valueOf(currentDate.split("-")[1]);
            recentPoint = curMonth - 1;
            // Waits for a running background load, so its older year cannot land last.
            synchronized (this) {
                year = TimeUtil.getCurrentYear(currentDate);
            }
            exerciseList = IbandDB.getInstance().getExerciseTimeByYear(year, mContext);
            getHeatSum();
            EventBus.getDefault().post(new EventMessage(7046));

        } else if (message.getWhat() == 7046) {
            // A short delay before drawing; the handler then checks that the list is filled and
            // redraws.
            updateHandler.sendEmptyMessageDelayed(0, 100);
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage message) {
        if (message.getWhat() == 7042) {
            switch (dateType) {
                case 1:
                    exerciseList = IbandDB.getInstance().getExerciseTimeByDay(day, "default");
                    break;
                case 2:
                    exerciseList = IbandDB.getInstance().getExerciseTimeByWeek(week, updateDays, mContext);
                    break;
                case 3:
                    exerciseList = IbandDB.getInstance().getExerciseTimeByMonth(month, updateDays, mContext);
                    break;
                case 4:
                    exerciseList = IbandDB.getInstance().getExerciseTimeByYear(year, mContext);
                    break;
            }

            // Hands control back to the main thread through event 7046, which schedules the chart
            // redraw.
            EventBus.getDefault().post(new EventMessage(7046));
        }
    }

    //获取图表触点集合
    private float[] getEveryPoint(BarChart chart) {
        // Converts each bar index i, at value 0, to screen pixels on the left axis; the x values
        // become the slider's snap points. Precondition: exerciseList is not empty, since the last
        // converted point supplies the bottom line.
        float[] point = new float[exerciseList.size()];
        MPPointD pixelForValues = null;
        for (int i = 0; i < exerciseList.size(); i++) {
            pixelForValues = chart.getPixelForValues(i, 0, YAxis.AxisDependency.LEFT);
            point[i] = (float) pixelForValues.x;
        }
        // The y of the last conversion is the pixel height of value 0, which is the chart's bottom
        // line that the slider is drawn along.
        chartBottomLineY = (float) pixelForValues.y;
        return point;
    }

    private void setupBarChartView(BarChart chart) {
        //去除右下角样式
        chart.getDescription().setEnabled(false);
        chart.setNoDataText("");
        chart.setTouchEnabled(true);
        //显示Marker
        chart.setDrawMarkers(true);
        //不可拖拽
        chart.setDragEnabled(false);
        //不可缩放
        chart.setScaleEnabled(false);
        //不可双击缩放
        chart.setDoubleTapToZoomEnabled(false);
        //不可Y轴缩放
        chart.setScaleYEnabled(false);
        //不绘制网格背景
        chart.setDrawGridBackground(false);
        //无边框
        chart.setDrawBorders(false);
        //禁用两指缩放手势
        chart.setPinchZoom(false);
        //去除图例
        chart.getLegend().setEnabled(false);

        //空数据
        BarData barData = new BarData();
        // An empty BarData is installed so that getData() returns an object before the first load
        // fills it.
        chart.setData(barData);

        //设置视图边界
        chart.setViewPortOffsets(chart.getViewPortHandler().offsetLeft(),
                chart.getViewPortHandler().offsetTop(),
                chart.getViewPortHandler().offsetRight(),
                getResources().getDimension(R.dimen.qb_px_81));

        //设置Y轴
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        // Starting range of 0 to 100; updateBarChartView later replaces the maximum based on the
        // data.
        leftAxis.setAxisMaximum(100f);
        leftAxis.enableGridDashedLine(2f, 2f, 0);
        leftAxis.setGridLineWidth(1f);
        leftAxis.setDrawGridLinesBehindData(false);

        leftAxis.setYOffset(-5);
        leftAxis.setXOffset(-3);


        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(true);
        //显示Y轴网格线
        leftAxis.setDrawGridLines(true);
        //不显示0线
        leftAxis.setDrawZeroLine(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        //刻度线颜色
        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        //轴线颜色
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        leftAxis.setTextSize(11f);
        leftAxis.setEnabled(true);
        // Forces exactly 6 evenly spaced labels, so the grid lines split the whole y range into 5
        // equal bands whatever maximum is set.
        leftAxis.setLabelCount(6, true);

        //不显示右轴
        chart.getAxisRight().setEnabled(false);

        //设置X轴
        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        //不显示X轴线
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);
        //设置X轴线尺寸
        xAxis.setAxisLineWidth(1f);
        //设置X轴网格线样式
        xAxis.enableGridDashedLine(2f, 2f, 0f);
        //设置X轴网格尺寸
        xAxis.setGridLineWidth(1f);
        //不显示X轴网格线
        xAxis.setDrawGridLines(false);
        //设置X轴位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);


    }

    /**
     * Reads labels from the outer weeks list, not from its own array. Any index above 6 gets an
     * empty label.
     */
    class WeekXValues extends ValueFormatter {
        public String[] XValues = {"周一", "周二", "周三", "周四", "周五", "周六", "周天"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {

            int i = (int) value;
            if (i > 6) {
                return "";
            }

            return weeks.get(i);
        }
    }

    /**
     * Uses the truncated axis value directly as the index into the day-number labels.
     */
    class MonthXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {

            return XValues[(int) value];
        }
    }

    /**
     * Truncation toward zero matters here. A value of -1.2 becomes -1 and gets an empty label,
     * while -0.5 becomes 0 and shows "1". The maximum of 11.8 truncates to 11, which shows "12".
     */
    class YearXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {

            int i = (int) value;
            if (i < 0) {
                return "";
            }
            return XValues[i];
        }
    }

    /**
     * Uses the truncated axis value directly as the index into the hourly labels.
     */
    class DayXValues extends ValueFormatter {
        public String[] XValues = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {

            return XValues[(int) value];
        }
    }


    private void updateBarChartView(BarChart barChart) {
        // Clears the old values before the axis range and formatter are reset for the current
        // period type.
        barChart.clearValues();
        XAxis xAxis = barChart.getXAxis();
        YAxis leftAxis = barChart.getAxisLeft();
        switch (dateType) {
            case 1:
                xAxis.setAxisMinimum(-2.9f);
                xAxis.setAxisMaximum(24);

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
                xAxis.setAxisMaximum(exerciseList.size() - 1);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new MonthXValues());
                break;

            case 4:
                // The padding around bars 0 to 11 keeps the first and last rounded bars inside the
                // view, and a label count of 12 gives one label per month.
                xAxis.setAxisMinimum(-1.3f);
                xAxis.setAxisMaximum(11.8f);
                xAxis.setLabelCount(12, false);
                xAxis.setValueFormatter(new YearXValues());
                break;
        }

        List<BarEntry> entries = new ArrayList<>();
        int maxValue = 0;
        // Each entry sits at its list index, so bar i, the slider point i and exerciseList.get(i)
        // always refer to the same period.
        for (int i = 0; i < exerciseList.size(); i++) {
            entries.add(new BarEntry(i, exerciseList.get(i).getStepTime()));
            if (exerciseList.get(i).getStepTime() > maxValue) {
                maxValue = exerciseList.get(i).getStepTime();
            }
        }

        // Adds 10 of headroom above the tallest bar; for example, a maximum of 45 sets the axis
        // top to 55. When every value is 0 the axis falls back to 100, so the range never
        // collapses.
        if (maxValue != 0) {
            leftAxis.setAxisMaximum(maxValue + 10);
        } else {
            leftAxis.setAxisMaximum(100f);
        }

        //柱形图集合
        List<IBarDataSet> barDataSets = new ArrayList<>();
        //柱形数据源

        BarDataSet barDataSet = new BarDataSet(entries, "");
        //柱值大小
        barDataSet.setValueTextSize(10);
        //柱条颜色
        barDataSet.setColor(Color.parseColor("#FFA7B8"));
        // Highlighting is turned off because the selection is shown only through the colours that
        // changeBarColor sets.
        barDataSet.setHighlightEnabled(false);
        barDataSet.setDrawValues(false);

        barDataSets.add(barDataSet);

        //设置渲染
        barChart.setRenderer(new RoundBarChartRenderer(barChart, barChart.getAnimator(), barChart.getViewPortHandler(), 25f));
        //柱信息
        BarData barData = new BarData(barDataSets);
        barData.setBarWidth(0.25f);
        barChart.setData(barData);
        // Recomputes the axis and viewport state from the new data; without it the pixel
        // conversions in getEveryPoint would use the old layout.
        barChart.notifyDataSetChanged();
    }


    /***
     * 左右箭头点击事件
     * @param view
     */

    @OnClick({R.id.et_rl_left, R.id.et_rl_right, R.id.ll_exercise_page_update_value})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_rl_left:
                // Left steps the counter back (type 3) and right steps it forward (type 2). With
                // the year view this changes year and starts a background reload. getHeatSum runs
                // straight away on the list that is loaded at that moment.
                updateDays = new ArrayList<>();
                selectOperationType(3);
                getHeatSum();
                break;
            case R.id.et_rl_right:
                updateDays = new ArrayList<>();
                selectOperationType(2);
                getHeatSum();
                break;
            case R.id.ll_exercise_page_update_value:

                CustomTargetDialog customTargetDialog = new CustomTargetDialog(mContext, Utils.getExerciseData(mContext), exerciseTargetValue + " " + mContext.getString(R.string.unit_min) + "/" + mContext.getString(R.string.hint_woman_display_day), mContext.getString(R.string.hint_menu_home_vitality_rainbow_exercise), new CustomTargetDialog.NumDialogListener() {
                    @Override
                    public void getNum(String targetValue) {

                        // The dialog returns text whose first space-separated token is the number
                        // of minutes. Integer.valueOf throws if that token is not numeric. The
                        // value is saved under the shared preference key and shown, and the
                        // progress bar is recomputed against the current total.
                        String[] values = targetValue.split(" ");
                        exerciseTargetValue = Integer.valueOf(values[0]);
                        SPUtil.put(mContext, "data_setting_target_exercise_time", exerciseTargetValue);
                        tvTarget.setText("/" + exerciseTargetValue + " " + mContext.getString(R.string.unit_min));
                        cpbProgress.setProgress(stepCalTotal, exerciseTargetValue);
                    }
                });
                customTargetDialog.show();
        }
    }


    private void selectOperationType(int type) {
        //1：重置  2：加一  3：减一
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
        EventBus.getDefault().post(new EventMessage(7042));
    }


    private void updateLabel(int point) {

        // Precondition: point is a valid index into exerciseList; the handler's clamp and the
        // slider range both ensure this.
        float heatValue = exerciseList.get(point).getStepTime();
        switch (dateType) {
            case 1:
                String dateDay = getDayDate(point);
                tvSelectTime.setText(exerciseList.get(point).getHour());
                tvTime.setText(dateDay);
                exerciseList.get(0).getDay().replace(".", "-");
                showRight(exerciseList.get(0).getDay().replace(".", "-"));
                break;
            case 2:
                String day = getDayDate(point);
                String weekStart = getWeekStartDate(point);
                String weekEnd = getWeekEndDate(point);

                tvSelectTime.setText(day);
                tvTime.setText(weekStart + "-" + weekEnd);
                exerciseList.get(0).getDay().replace(".", "-");
                showRight(exerciseList.get(exerciseList.size() - 1).getDay().replace(".", "-"));
                break;
            case 3:
                day = getDayDate(point);
                String month = getMonthDate(point);
                tvSelectTime.setText(day);
                tvTime.setText(month);
                exerciseList.get(0).getDay().replace(".", "-");
                showRight(exerciseList.get(exerciseList.size() - 1).getDay().replace(".", "-"));
                break;
            case 4:
                String yearMonth = getMonthDate(point);
                int year = getYearDate(point);

                // The right arrow is shown only when the selected entry's year is before the
                // current year, so stepping forward stops at the current year.
                if (year < nowYear) {
                    rlRight.setVisibility(View.VISIBLE);
                } else {
                    rlRight.setVisibility(View.GONE);
                }

                tvSelectTime.setText(yearMonth);
                tvTime.setText(year + mContext.getString(R.string.hint_title_year));
                // The local year is the one parsed from the entry; this.year is the counter for
                // the period that was loaded.
                TimeUtil.getFirstDayOfYear(this.year);
                TimeUtil.getLastDayOfYear(this.year);
                break;
        }
        tvData.setText(heatValue + "");
    }

    /**
     * Hides the right arrow when TimeUtil.compareDate reports true for the given dash-separated
     * day, and shows it otherwise.
     */
    public void showRight(String Day) {
        boolean boo = TimeUtil.compareDate(Day);
        if (boo) {
            rlRight.setVisibility(View.GONE);
        } else {
            rlRight.setVisibility(View.VISIBLE);
        }
    }

    public String getDayDate(int positionPoint) {
        String date = exerciseList.get(positionPoint).getDay();
        if (date.length() > 0) {
            // The dot is escaped because split takes a regex, and an unescaped "." matches every
            // character. A day string with month field 03 and day field 15 becomes 03 and 15, each
            // followed by its month or day suffix.
            String[] split = date.split("\\.");
            return split[1] + mContext.getString(R.string.hint_title_month) + split[2] + mContext.getString(R.string.hint_title_day);
        } else {
            return "";
        }
    }

    public String getMonthDate(int positionPoint) {
        String date = exerciseList.get(positionPoint).getDay();
        // Returns only the month field followed by the month suffix; an empty day string gives an
        // empty label.
        if (date.length() > 0) {
            String[] split = date.split("\\.");
            return split[1] + mContext.getString(R.string.hint_title_month);
        } else {
            return "";
        }
    }

    public int getYearDate(int positionPoint) {
        String date = exerciseList.get(positionPoint).getDay();
        if (date.length() > 0) {
            String[] split = date.split("\\.");
            // The first dot-separated field is parsed as the year, and an empty day string gives
            // 0.
            return Integer.valueOf(split[0]);
        } else {
            return 0;
        }
    }

    public String getWeekStartDate(int positionPoint) {
        // positionPoint is ignored here: the start label always comes from the first entry in the
        // list.
        String date = exerciseList.get(0).getDay();
        if (date.length() > 0) {
            String[] split = date.split("\\.");
            return split[1] + mContext.getString(R.string.hint_title_month) + split[2] + mContext.getString(R.string.hint_title_day);
        } else {
            return "";
        }
    }

    public String getWeekEndDate(int positionPoint) {
        // Always uses the last entry and returns only its day field with the day suffix, so with
        // the start label it reads as a range within one month.
        String date = exerciseList.get(exerciseList.size() - 1).getDay();
        if (date.length() > 0) {
            String[] split = date.split("\\.");
            return split[2] + mContext.getString(R.string.hint_title_day);
        } else {
            return "";
        }
    }

}
