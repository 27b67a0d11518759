/*
 * Shows step statistics for one period kind, held in dateType (3, month, as set here), as a filled
 * line chart with a slider, and also fills seven sector gauges for recent days and a progress bar
 * against the daily step target. The database work runs on EventBus async threads: code 7035 loads
 * the recent-day sums and answers with 7036, and code 7041 loads the period list and answers with
 * 7045. The main-thread subscriber then either fills the sector views or schedules updateHandler.
 * updateHandler copies the volatile loadedStepList into stepList and redraws the chart, the slider
 * positions and the labels, in that order. The axis formatters and updateLabel all read stepList
 * by x index.
 */
package com.lanlador.twear.view.main;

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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.MPPointD;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.applib.utils.TimeUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.StepDayBean;
import com.lanlador.twear.bean.StepStatisticsBean;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.ui.SectorView;
import com.lanlador.twear.ui.SliderView;
import com.lanlador.twear.view.base.BaseEventFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StepMonthFragment extends BaseEventFragment {

    /**
     * Query keys passed to getMonthStep by the async 7035 branch, so they are filled before that
     * event is posted.
     */
    private List<String> recentWeekDays = new ArrayList<>();
    /**
     * Passed to updateRecentWeek as the text under each sector view, which reads indices 0 to 6,
     * so it needs at least seven entries.
     */
    private List<String> recentWeeks = new ArrayList<>();
    /**
     * Replaced as a whole by the async 7035 branch. Index 6 also drives the target progress bar.
     */
    private List<StepDayBean> recentWeekStepList = new ArrayList<>();
    /**
     * Screen y of step value 0, written by getEveryPoint and handed to the slider as its baseline.
     */
    private float chartBottomLineY;
    private int month;
    private int day;
    private int week;
    private int year;
    /**
     * Selects the branch in onBackgroundEvent, updateChartView, selectOperationType and
     * updateLabel. Nothing shown changes it from 3.
     */
    private int dateType = 3;// 1: day, 2: week, 3: month, 4: year
    private static final String TAG = "StepActivity month";
    /**
     * Main-thread copy of the loaded period, one entry per x index. It must be non-empty before
     * the chart, slider or labels are updated, which updateHandler enforces.
     */
    private List<StepStatisticsBean> stepList = new ArrayList<>();
    /**
     * Written on an async EventBus thread and read in updateHandler on the main looper, so
     * volatile makes the new list reference visible across the two threads.
     */
    private volatile List<StepStatisticsBean> loadedStepList;
    private int selectColor = Color.parseColor("#FF3EE1CD");
    private int unSelectColor = Color.parseColor("#FF000000");
    /**
     * Daily step goal read in initVariables, used as the divisor for the progress percentage.
     */
    private int target;
    /**
     * Last x index whose step sum is non-zero, where the slider starts. It stays 0 when every
     * entry is zero.
     */
    private int recentPoint = 0;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_step)
    TextView tvStep;
    @BindView(R.id.tv_calories)
    TextView tvCalories;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_go_on_foot)
    TextView tvGoOnFoot;
    @BindView(R.id.step_compare_title)
    TextView stepCompareTitle;
    @BindView(R.id.tv_step_target)
    TextView tvStepTarget;
    @BindView(R.id.tv_finish_percent)
    TextView tvFinishPercent;
    @BindView(R.id.tv_step_number)
    TextView tvStepNumber;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    @BindView(R.id.step_chart_sun)
    SectorView stepChartSun;
    @BindView(R.id.step_chart_sun_text)
    TextView stepChartSunText;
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
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.slider_view)
    SliderView sliderView;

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
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // Inflates the shared fragment_step_day layout. ButterKnife then binds every @BindView
        // field to it, so the fields are only valid after this call.
        root = inflater.inflate(R.layout.fragment_step_day, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {
        // Both lists are fetched before 7035 is posted, because the async handler reads
        // recentWeekDays and the 7036 reply reads recentWeeks.
        recentWeekDays = TimeUtil.getRecentWeekToDay();
        recentWeeks = TimeUtil.getRecentWeek();
        EventBus.getDefault().post(new EventMessage(7035));
        // Chart styling is applied before selectOperationType(1) resets the offset to 0 and posts
        // 7041. The data that later arrives is then drawn on an already configured chart.
        setupChartView(lineChart);
        selectOperationType(1);
        // The stored value is cast from Object, with 10000 when nothing is saved.
        target = (int) SPUtil.get(mContext, "data_setting_target_step", 10000);
        tvStepTarget.setText(target + "");
    }

    @Override
    protected void initListener() {
        // Moving the slider to another point refreshes the labels for that stepList index.
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int currentPoint) {
                updateLabel(currentPoint);
            }
        });
        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops a scrolling parent from taking the gesture while the slider is dragged.
                // Returning false still lets the slider handle the event itself.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes pending what=0 messages so the 100 ms retry loop in updateHandler stops once the
        // views are gone.
        updateHandler.removeMessages(0);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        if (event.getWhat() == 7036) {
            // Runs on the main thread after the async 7035 query has replaced recentWeekStepList.
            updateRecentWeek(recentWeeks, recentWeekStepList);
        } else if (event.getWhat() == 7045) {
            // The 100 ms delay goes through updateHandler, which retries on its own while the
            // loaded list is still empty.
            updateHandler.sendEmptyMessageDelayed(0, 100);
        }
    }

    /**
     * Runs on an EventBus worker thread, so the database queries stay off the main thread. Each
     * branch stores a whole new list, which the main thread swaps in, and then posts a follow-up
     * event that the main-thread subscriber handles.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage event) {
        if (event.getWhat() == 7035) {
            recentWeekStepList = IbandDB.getInstance().getMonthStep(recentWeekDays);
            EventBus.getDefault().post(new EventMessage(7036));
        } else if (event.getWhat() == 7041) {
            // There is no default branch. For any other dateType, loadedStepList keeps its
            // previous value and 7045 is still posted, so the handler redraws the old list.
            switch (dateType) {
                case 1:
                    loadedStepList = IbandDB.getInstance().getStepsByDay(day);
                    break;
                case 2:
                    loadedStepList = IbandDB.getInstance().getStepsByWeek(week, mContext);
                    break;
                case 3:
                    loadedStepList = IbandDB.getInstance().getStepsByMonth(month, mContext);
                    break;
                case 4:
                    loadedStepList = IbandDB.getInstance().getStepsByYear(year, mContext);
                    break;
            }
            EventBus.getDefault().post(new EventMessage(7045));
        }
    }

    /**
     * Sets each of the seven sector views from the sum at the matching index and the label at the
     * same index in days. Both lists must hold at least seven items.
     */
    private void updateRecentWeek(List<String> days, List<StepDayBean> weekBeans) {
        for (int i = 0; i < 7; i++) {
        }
        stepChartSun.setProgress(weekBeans.get(0).getDayStepSum());
        stepChartSunText.setText(days.get(0));

        stepChartMon.setProgress(weekBeans.get(1).getDayStepSum());
        stepChartMonText.setText(days.get(1));

        stepChartTue.setProgress(weekBeans.get(2).getDayStepSum());
        stepChartTueText.setText(days.get(2));

        stepChartWed.setProgress(weekBeans.get(3).getDayStepSum());
        stepChartWedText.setText(days.get(3));
        stepChartThu.setProgress(weekBeans.get(4).getDayStepSum());
        stepChartThuText.setText(days.get(4));
        stepChartFri.setProgress(weekBeans.get(5).getDayStepSum());
        stepChartFriText.setText(days.get(5));
        stepChartSat.setProgress(weekBeans.get(6).getDayStepSum());
        stepChartSatText.setText(days.get(6));
        // Only a non-zero last-day sum updates the number, bar and percentage; otherwise they keep
        // their layout values. For example, 7500 steps against a 10000 target gives (int)(0.75 *
        // 100) = 75, shown as "75%".
        if (weekBeans.get(6).getDayStepSum() > 0) {
            tvStepNumber.setText(weekBeans.get(6).getDayStepSum() + "");
            int progress = (int) ((float) weekBeans.get(6).getDayStepSum() / target * 100);
            pbProgress.setProgress(progress);
            tvFinishPercent.setText(progress + "%");
        }
    }


    /**
     * Bound to the main looper so every view update here runs on the UI thread, whichever thread
     * sends the message.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (loadedStepList != null) {
                stepList = loadedStepList;
            }
            // An empty list reschedules the same message every 100 ms. The loop ends only when
            // data arrives or onDestroyView removes the messages.
            if (stepList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0, 100);
            } else {
                // Reset before updateChartView, which moves it to the last non-zero index of the
                // new list.
                recentPoint = 0;
                updateChartView(lineChart);
                // Called after updateChartView because the value-to-pixel mapping depends on the
                // axis range and data just set.
                float[] fs = getEveryPoint(lineChart);
                sliderView.setRange(fs, chartBottomLineY, recentPoint);
                updateLabel(recentPoint);
            }

        }
    };

    @OnClick({R.id.rl_left, R.id.rl_right, R.id.tv_go_on_foot})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                selectOperationType(3);
                break;
            case R.id.rl_right:
                selectOperationType(2);
                break;
            case R.id.tv_go_on_foot:
                EventBus.getDefault().post(new EventMessage(2794));
                break;
        }
    }


    /**
     * Converts each x index at value 0 on the left axis into a screen x, giving the slider one
     * stop per stepList entry. stepList must be non-empty, or point stays null.
     */
    private float[] getEveryPoint(LineChart lineChart) {
        float[] floats = new float[stepList.size()];
        MPPointD point = null;
        for (int i = 0; i < stepList.size(); i++) {
            point = lineChart.getPixelForValues((float) i, (float) 0,
                    YAxis.AxisDependency.LEFT);
            floats[i] = (float) point.x;
        }
        // Every sample uses value 0, so the y of the last one is the chart's zero line.
        chartBottomLineY = (float) point.y;
        return floats;
    }

    /**
     * Rebuilds the data set from stepList: it sets the x range and formatter for dateType, adds
     * one entry per index, scales the y axis to the largest sum and records recentPoint.
     */
    private void updateChartView(LineChart lineChart) {
        lineChart.clearValues();
        XAxis xAxis = lineChart.getXAxis();
        YAxis yAxis = lineChart.getAxisLeft();
        switch (dateType) {
            case 1:
                xAxis.setAxisMinimum(-2.9f);
                xAxis.setAxisMaximum(24.0f);
                xAxis.setLabelCount(9, false);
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
                // The month range ends at the last loaded index, so a list of n days spans x up to
                // n - 1.
                xAxis.setAxisMaximum(stepList.size() - 1);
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
        List<Entry> entryList = new ArrayList<>();
        int maxStep = 0;
        for (int i = 0; i < stepList.size(); i++) {
            entryList.add(new Entry(i, stepList.get(i).getStepSum()));
            if (stepList.get(i).getStepSum() > maxStep) {
                maxStep = stepList.get(i).getStepSum();
            }
            // Overwritten on every non-zero entry, so after the loop it holds the last non-zero
            // index.
            if (stepList.get(i).getStepSum() != 0) {
                recentPoint = i;
            }
        }
        if (maxStep != 0) {
            // Integer division rounds the peak down to a hundred before adding 100. For example,
            // 4321 becomes 4300 + 100 = 4400. An all-zero list keeps the 10000 default instead.
            yAxis.setAxisMaximum((float) (maxStep / 100) * 100 + 100);
        } else {
            yAxis.setAxisMaximum(10000);
        }

        LineDataSet set = new LineDataSet(entryList, "");
        set.setColor(Color.parseColor("#FF2BDEC9"));
        set.setLineWidth(1f);
        set.setDrawCircles(false);
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set.setDrawValues(false);
        set.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.gradient_report_step));
        set.setFillAlpha(1);
        set.setDrawFilled(true);
        LineData lineData = new LineData(set);
        lineChart.setData(lineData);
        // Makes the chart recompute its bounds from the new data set before getEveryPoint reads
        // pixel positions.
        lineChart.notifyDataSetChanged();
    }

    /**
     * Sets one-time chart styling. updateChartView later changes only the data, the x range and
     * formatter, and the y maximum.
     */
    private void setupChartView(LineChart lineChart) {
        // 隐藏描述
        Description description = lineChart.getDescription();
        description.setEnabled(false);

        lineChart.setNoDataText("");
        // 触摸启用
        lineChart.setTouchEnabled(true);
        lineChart.setDrawMarkers(true);
        lineChart.setDrawBorders(true);
        // 缩放和拖动
        lineChart.setDragEnabled(false);
        lineChart.setScaleYEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setScaleEnabled(false);
        // 不绘制网格背景
        lineChart.setDrawGridBackground(false);
        // 不绘制边框
        lineChart.setDrawBorders(false);
        lineChart.setPinchZoom(false);
        // 设置图例
        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);
        LineData lineData = new LineData();
        lineChart.setData(lineData);
        // 边距
        lineChart.setViewPortOffsets(lineChart.getViewPortHandler().offsetLeft(), lineChart.getViewPortHandler().offsetTop(), lineChart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));
        // 设置左Y轴
        YAxis leftYAxis = lineChart.getAxisLeft();
        // Starts at 0 to 10000 until updateChartView replaces the maximum with one scaled to the
        // data.
        leftYAxis.setAxisMinimum(0f);
        leftYAxis.setAxisMaximum(10000);
        leftYAxis.enableGridDashedLine(2f, 2f, 0f);
        leftYAxis.setGridLineWidth(1);
        leftYAxis.setDrawGridLinesBehindData(false);
        leftYAxis.setYOffset(-5);
        leftYAxis.setXOffset(-3);
        leftYAxis.setDrawAxisLine(true);
        leftYAxis.setDrawLabels(true);
        leftYAxis.setDrawGridLines(true);
        leftYAxis.setDrawZeroLine(false);
        leftYAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftYAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        leftYAxis.setAxisLineColor(Color.TRANSPARENT);
        leftYAxis.setTextColor(Color.parseColor("#FF808080"));
        leftYAxis.setTextSize(11);
        leftYAxis.setEnabled(true);
        // Forces exactly six evenly spaced labels. With a 10000 maximum they fall at 0, 2000 and
        // so on up to 10000.
        leftYAxis.setLabelCount(6, true);
        // 隐藏右Y轴
        YAxis rightYAxis = lineChart.getAxisRight();
        rightYAxis.setEnabled(false);
        // 设置X轴
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11);
        xAxis.setAxisLineWidth(1);
        xAxis.enableGridDashedLine(2f, 2f, 0f);
        xAxis.setGridLineWidth(1);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * Type 1 resets the offset counter of the current dateType to 0, type 2 adds one and type 3
     * subtracts one. Any other type leaves it unchanged, but the reload is still requested.
     */
    private void selectOperationType(int type) {
        switch (dateType) {
            case 1:
                if (type == 1) {
                    day = 0;
                } else if (type == 2) {
                    day = day + 1;
                } else if (type == 3) {
                    day = day - 1;
                }
                break;
            case 2:
                if (type == 1) {
                    week = 0;
                } else if (type == 2) {
                    week = week + 1;
                } else if (type == 3) {
                    week = week - 1;
                }
                break;
            case 3:
                if (type == 1) {
                    month = 0;
                } else if (type == 2) {
                    month = month + 1;
                } else if (type == 3) {
                    month = month - 1;
                }
                break;
            case 4:
                if (type == 1) {
                    year = 0;
                } else if (type == 2) {
                    year = year + 1;
                } else if (type == 3) {
                    year = year - 1;
                }
                break;
        }
        // The async branch reads the counter updated above, so the change must happen before this
        // post.
        EventBus.getDefault().post(new EventMessage(7041));
    }

    /**
     * Shows the selected point and the period heading, then queries totals for the period's
     * first-to-last date range. Dots in the date text become dashes before the query, so "a.b.c"
     * becomes "a-b-c". The two database calls run synchronously on the calling thread.
     */
    private void updateLabel(int index) {
        String startTime = "";
        String endTime = "";
        switch (dateType) {
            case 1:
                tvSelectTime.setText(stepList.get(index).getHour());
                tvTime.setText(stepList.get(0).getDay());
                startTime = stepList.get(0).getDay().replace(".", "-");
                endTime = stepList.get(0).getDay().replace(".", "-");
                break;
            case 2:
                tvSelectTime.setText(stepList.get(index).getDay() + " " + stepList.get(index).getWeek());
                tvTime.setText(stepList.get(0).getDay() + "-" + stepList.get(stepList.size() - 1).getDay());
                startTime = stepList.get(0).getDay().replace(".", "-");
                endTime = stepList.get(stepList.size() - 1).getDay().replace(".", "-");
                break;
            case 3:
                tvSelectTime.setText(stepList.get(index).getDay());
                // The heading is the first seven characters of the selected day's text, so that
                // text must be at least seven characters long.
                tvTime.setText(stepList.get(index).getDay().substring(0, 7));
                startTime = stepList.get(0).getDay().replace(".", "-");
                endTime = stepList.get(stepList.size() - 1).getDay().replace(".", "-");
                break;

            case 4:
                tvSelectTime.setText(stepList.get(index).getDay());
                tvTime.setText(stepList.get(0).getDay() + "-" + stepList.get(stepList.size() - 1).getDay());
                // The year range comes from TimeUtil for the year offset, not from the list's
                // first and last entries.
                startTime = TimeUtil.getFirstDayOfYear(year);
                endTime = TimeUtil.getLastDayOfYear(year);
                break;
        }
        Log.e("mmp", "startDay=" + startTime
                + "endDay=" + endTime);
        int stepSum = IbandDB.getInstance().getStepsWithDate(startTime, endTime);
        float calSum = IbandDB.getInstance().getCalWithDate(startTime, endTime);
        // A zero total shows "--" for both steps and calories instead of zeros.
        if (stepSum != 0) {
            tvStep.setText(stepSum + "");
            tvCalories.setText(String.format(Locale.US, "%.0f", calSum));
        } else {
            tvStep.setText("--");
            tvCalories.setText("--");
        }
        if (stepList.get(index).getStepSum() != 0) {
            tvData.setText(stepList.get(index).getStepSum() + "");
        } else {
            tvData.setText("--");
        }

        Float percent = null;
        // Maps the period total onto a comparison percentage in bands, using integer division. For
        // example, 4567 gives 45, 9000 gives 1000 / 200 + 80 = 85 and 15000 gives 5 + 90 = 95.
        // Totals of 20000 or more, and negative totals, give 99.9.
        if (stepSum >= 0 && stepSum < 100) {
            percent = 0f;
        } else if (stepSum >= 100 && stepSum < 8000) {
            percent = (float) (stepSum / 100);
        } else if (stepSum >= 8000 && stepSum < 10000) {
            percent = (float) ((stepSum - 8000) / 200 + 80);
        } else if (stepSum >= 10000 && stepSum < 20000) {
            percent = (float) ((stepSum - 10000) / 1000 + 90);
        } else {
            percent = 99.9f;
        }
        // "%.0f" rounds half up, so the 99.9 band is shown as "100".
        stepCompareTitle.setText(String.format(getResources().getString(R.string.hint_compare_to_other_start)) + String.format(Locale.US, "%.0f", percent) + "%" + getResources().getString(R.string.hint_compare_to_other_end));
    }

    /**
     * Twenty-five labels, "00:00" to "24:00". The chart value is truncated to an int and used
     * directly as the array index.
     */
    class DayXValues extends ValueFormatter {
        public String[] XValues = new String[]{"00:00", "01:00", "02:00", "03:00", "04:00",
                "05:00", "06:00", "07:00", "08:00", "09:00", "10:00", "11:00","12:00", "13:00", "14:00",
                "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00","22:00", "23:00", "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    class WeekXValues extends ValueFormatter {

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // Only indices 0 to 6 are labelled, with each entry's week text taken from stepList.
            if ((int) value > 6) {
                return "";
            }
            return stepList.get((int) value).getWeek();
        }

    }

    /**
     * Index 0 is labelled "1", so each x index shows its day number one higher.
     */
    class MonthXValues extends ValueFormatter {
        public String[] XValues = new String[]{"1", "2", "3", "4", "5",
                "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20",
                "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    class YearXValues extends ValueFormatter {
        public String[] XValues = new String[]{"1", "2", "3", "4", "5",
                "6", "7", "8", "9", "10", "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // The int cast truncates toward zero, so -0.5 still maps to index 0 and shows "1".
            // Only values of -1 or below return an empty label.
            if ((int) value < 0) {
                return "";
            }
            return XValues[(int) value];
        }
    }
}
