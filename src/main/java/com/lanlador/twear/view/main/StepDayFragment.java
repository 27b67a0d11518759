/*
 * Shows step statistics in two parts: a strip of seven sector views with progress toward a stored
 * step target, and a line chart of steps per period with a slider that picks one point. Work is
 * handed between threads through EventBus codes: initVariables posts 7031, the async handler loads
 * the recent days and posts 7032, and the main-thread handler fills the sector strip. Period
 * changes go through selectOperationType, which posts 7039; the async handler loads stepList for
 * the current dateType and posts 7043, after which updateHandler redraws the chart, places the
 * slider and refreshes the text labels. Moving the slider calls updateLabel with the new point
 * index.
 */
package com.lanlador.twear.view.main;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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

public class StepDayFragment extends BaseEventFragment {
    @BindView(R.id.step_compare_title)
    TextView stepCompareTitle;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    @BindView(R.id.step_chart_mon)
    SectorView stepChartMon;
    @BindView(R.id.step_chart_tue)
    SectorView stepChartTue;
    @BindView(R.id.step_chart_wed)
    SectorView stepChartWed;
    @BindView(R.id.step_chart_thu)
    SectorView stepChartThu;
    @BindView(R.id.step_chart_fri)
    SectorView stepChartFri;
    @BindView(R.id.step_chart_sat)
    SectorView stepChartSat;
    @BindView(R.id.step_chart_sun)
    SectorView stepChartSun;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_finish_percent)
    TextView tvFinishPercent;
    @BindView(R.id.tv_step_target)
    TextView tvStepTarget;
    @BindView(R.id.tv_go_on_foot)
    TextView tvGoOnFoot;
    @BindView(R.id.tv_calories)
    TextView tvCalories;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.step_chart_mon_text)
    TextView stepChartMonText;
    @BindView(R.id.step_chart_tue_text)
    TextView stepChartTueText;
    @BindView(R.id.step_chart_wed_text)
    TextView stepChartWedText;
    @BindView(R.id.step_chart_thu_text)
    TextView stepChartThuText;
    @BindView(R.id.step_chart_fri_text)
    TextView stepChartFriText;
    @BindView(R.id.step_chart_sat_text)
    TextView stepChartSatText;
    @BindView(R.id.step_chart_sun_text)
    TextView stepChartSunText;
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.slider_view)
    SliderView sliderView;
    @BindView(R.id.tv_step)
    TextView tvStep;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.tv_step_number)
    TextView tvStepNumber;

    /**
     * Day keys from TimeUtil, passed to the database query that fills recentWeekStepList.
     */
    private List<String> recentWeekDays = new ArrayList<>();
    /**
     * Labels shown under the seven sector views, matched to recentWeekStepList by index.
     */
    private List<String> recentWeeks = new ArrayList<>();
    /**
     * Per-day totals for the sector strip; updateRecentWeek reads indexes 0 to 6, so it needs at
     * least seven entries.
     */
    private List<StepDayBean> recentWeekStepList = new ArrayList<>();

    /**
     * Selects the period kind: 1 day, 2 week, 3 month, 4 year. It picks the database query, the
     * x-axis setup, the label formatter and the label layout in updateLabel.
     */
    private int dateType = 1;

    /**
     * Points of the current chart, one entry per x index. It is replaced from the async event
     * thread and read on the main thread.
     */
    private List<StepStatisticsBean> stepList = new ArrayList<>();

    private int target;

    private static final String TAG = "StepActivity day";

    /**
     * Offsets for each period kind, passed to the matching database query. selectOperationType
     * resets one to 0 or steps it by one.
     */
    private int day, week, month, year;

    private int selectColor = Color.parseColor("#FF3EE1CD");
    private int unSelectColor = Color.parseColor("#FF000000");

    /**
     * Pixel y of the chart's zero line, taken from the last transformed point in getEveryPoint and
     * passed to the slider.
     */
    private float chartBottomLineY;
    /**
     * Index of the slider's selected point. updateChartView moves it to the last index with a
     * non-zero total.
     */
    private int recentPoint = 0;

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
        // The root field comes from the base class; ButterKnife binds every @BindView field
        // against this inflated layout.
        root = inflater.inflate(R.layout.fragment_step_day, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {
        // Both lists are read before posting 7031, because the async handler queries with
        // recentWeekDays and the sector strip is labelled from recentWeeks.
        recentWeekDays = TimeUtil.getRecentWeekToDay();
        recentWeeks = TimeUtil.getRecentWeek();
        EventMessage eventMessage = new EventMessage(7031);
        EventBus.getDefault().post(eventMessage);
        // The chart is configured before the first load is requested, so the later redraw only
        // changes axis bounds and data.
        setupChartView(lineChart);
        // Type 1 resets the offset of the current period kind to 0 and posts 7039 to load its
        // points.
        selectOperationType(1);
        // The stored goal defaults to 10000 and is the divisor for the percentage in
        // updateRecentWeek.
        target = (int) SPUtil.get(mContext, "data_setting_target_step", 10000);
        tvStepTarget.setText(target + "");
    }

    @Override
    protected void initListener() {
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int currentPoint) {
                // Each new slider index updates the selected-point labels and the range totals.
                StepDayFragment.this.updateLabel(currentPoint);
            }
        });

        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Asks the parent views not to intercept the gesture, so a scrolling container
                // does not take over a horizontal drag. Returning false leaves the event to the
                // slider's own handling.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending redraw message, including the 100 ms retry loop, so the handler does not
        // touch views after they are gone.
        updateHandler.removeMessages(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        if (event.getWhat() == 7032) {
            updateRecentWeek(recentWeeks, recentWeekStepList);
        } else if (event.getWhat() == 7043) {
            updateHandler.sendEmptyMessageDelayed(0, 100);
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage event) {
        if (event.getWhat() == 7031) {
            // The list is replaced before 7032 is posted, so the main-thread handler reads the new
            // list.
            recentWeekStepList = IbandDB.getInstance().getMonthStep(recentWeekDays);
            EventMessage eventMessage = new EventMessage(7032);
            EventBus.getDefault().post(eventMessage);
        } else if (event.getWhat() == 7039) {
            // The query follows dateType and its matching offset. With no matching case, stepList
            // stays as it was and 7043 is still posted.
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
            EventMessage eventMessage = new EventMessage(7043);
            EventBus.getDefault().post(eventMessage);
        }
    }

    /**
     * Fills the seven sector views and their labels in order: index 0 goes to the Sunday view and
     * index 6 to the Saturday view. Index 6 also drives the step count and the completion
     * percentage.
     */
    private void updateRecentWeek(List<String> recentWeeks, List<StepDayBean> recentWeekStepList) {
        for (int i = 0; i < 7; i++) {
        }
        stepChartSun.setProgress(recentWeekStepList.get(0).getDayStepSum());
        stepChartSunText.setText(recentWeeks.get(0));
        stepChartMon.setProgress(recentWeekStepList.get(1).getDayStepSum());
        stepChartMonText.setText(recentWeeks.get(1));
        stepChartTue.setProgress(recentWeekStepList.get(2).getDayStepSum());
        stepChartTueText.setText(recentWeeks.get(2));
        stepChartWed.setProgress(recentWeekStepList.get(3).getDayStepSum());
        stepChartWedText.setText(recentWeeks.get(3));
        stepChartThu.setProgress(recentWeekStepList.get(4).getDayStepSum());
        stepChartThuText.setText(recentWeeks.get(4));
        stepChartFri.setProgress(recentWeekStepList.get(5).getDayStepSum());
        stepChartFriText.setText(recentWeeks.get(5));
        stepChartSat.setProgress(recentWeekStepList.get(6).getDayStepSum());
        stepChartSatText.setText(recentWeeks.get(6));

        // With a total of 0, the count, bar and percentage keep their current text.
        if (recentWeekStepList.get(6).getDayStepSum() > 0) {
            tvStepNumber.setText(recentWeekStepList.get(6).getDayStepSum() + "");
            // The float division avoids integer truncation. For 7500 steps and a target of 10000,
            // int division would give 0, while this gives 0.75 * 100 = 75.
            int progress = (int) ((float) recentWeekStepList.get(6).getDayStepSum() / (float) target * 100);
            pbProgress.setProgress(progress);
            tvFinishPercent.setText(progress + "%");
        }
    }

    @OnClick({R.id.rl_left, R.id.rl_right, R.id.tv_go_on_foot})
    public void onViewClicked(View view) {
        // The left area steps the current offset down (type 3) and the right area steps it up
        // (type 2). Either way a reload is posted for the same dateType.
        switch (view.getId()) {
            case R.id.rl_left: selectOperationType(3); break;
            case R.id.rl_right: selectOperationType(2); break;
            case R.id.tv_go_on_foot: {
                // Posts code 2794 for another subscriber to handle; this fragment does nothing
                // else with it.
                EventBus.getDefault().post(new EventMessage(2794));
                break;
            }
        }
    }

    /**
     * Converts each x index, at value 0 on the left axis, to screen pixels, so the slider's stops
     * line up with the plotted points. The y of the last conversion is the zero line. stepList
     * must not be empty; updateHandler only calls this once it has entries.
     */
    private float[] getEveryPoint(LineChart lineChart) {
        float[] arraysPoint = new float[stepList.size()];
        MPPointD mpPointD = null;
        for (int i = 0; i < stepList.size(); i++) {
            mpPointD = lineChart.getPixelForValues(i, 0, YAxis.AxisDependency.LEFT);
            arraysPoint[i] = (float) mpPointD.x;
        }
        chartBottomLineY = (float) mpPointD.y;
        return arraysPoint;
    }

    /**
     * Bound to the main looper, so the chart and views are changed on the UI thread. Messages with
     * what 0 come from the 7043 event or from the retry below.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // While no points are loaded, it checks again every 100 ms until stepList has entries
            // or the view is destroyed.
            if (stepList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            // The reset comes before updateChartView because that method only sets recentPoint on
            // non-zero totals. If every total is 0, the slider starts at index 0.
            recentPoint = 0;
            updateChartView(lineChart);
            float[] arraysPoint = getEveryPoint(lineChart);
            // Pixel positions are read after the new data is set, so they match the redrawn axes.
            sliderView.setRange(arraysPoint, chartBottomLineY, recentPoint);
            updateLabel(recentPoint);
        }
    };

    /**
     * Sets the x range, label count and formatter for the current period kind. It then plots
     * stepList, with index as x and step total as y, and scales the y axis to the largest total.
     */
    private void updateChartView(LineChart lineChart) {
        lineChart.clearValues();
        XAxis xAxis = lineChart.getXAxis();
        YAxis yAxis = lineChart.getAxisLeft();
        int maxStep = 0;
        switch (dateType) {
            case 1: {
                // The day range runs up to x = 24 to match the 25 hour labels of DayXValues. The
                // negative minimum leaves space left of the first point.
                xAxis.setAxisMinimum(-2.9f);
                xAxis.setAxisMaximum(24);
                xAxis.setLabelCount(9, false);
                xAxis.setValueFormatter(new DayXValues());
                break;
            }
            case 2: {
                xAxis.setAxisMinimum(-0.8f);
                xAxis.setAxisMaximum(6.8f);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new WeekXValues());
                break;
            }
            case 3: {
                xAxis.setAxisMinimum(-3.5f);
                // The month axis ends at the last loaded index, so it fits however many days the
                // query returns.
                xAxis.setAxisMaximum(stepList.size() - 1);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new MonthXValues());
                break;
            }
            case 4: {
                xAxis.setAxisMinimum(-1.3f);
                xAxis.setAxisMaximum(11.8f);
                xAxis.setLabelCount(12, false);
                xAxis.setValueFormatter(new YearXValues());
                break;
            }
        }

        List<Entry> values = new ArrayList<>();
        for (int i = 0; i < stepList.size(); i++) {
            values.add(new Entry(i, stepList.get(i).getStepSum()));
            if (stepList.get(i).getStepSum() > maxStep) {
                maxStep = stepList.get(i).getStepSum();
            }
            if (stepList.get(i).getStepSum() != 0) {
                recentPoint = i;
            }
        }
        if (maxStep != 0) {
            // The maximum is rounded down to hundreds and then raised by 100. For example, 1234
            // becomes 1200 + 100 = 1300, and 1200 also becomes 1300, so the peak never touches the
            // top.
            yAxis.setAxisMaximum((maxStep / 100) * 100 + 100);
        } else {
            // When every total is 0, the range falls back to 0–10000, the same as the initial
            // setup.
            yAxis.setAxisMaximum(10000);
        }

        LineDataSet set1;
        set1 = new LineDataSet(values, "");
        set1.setColor(Color.parseColor("#FF2BDEC9"));
        set1.setLineWidth(1f);
        set1.setDrawCircles(false);
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setDrawValues(false);

        // The gradient drawable fills the area under the curve.
        set1.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.gradient_report_step));
        set1.setFillAlpha(1);
        set1.setDrawFilled(true);

        // create a data object with the data sets
        LineData data = new LineData(set1);
        // set data
        lineChart.setData(data);
        // Notifies the chart of the new data.
        lineChart.notifyDataSetChanged();
    }

    /**
     * One-time chart setup: zoom, drag and legend are off; only the left y axis is shown, with
     * labels inside the chart; the x axis is at the bottom without grid lines.
     */
    private void setupChartView(LineChart lineChart) {
        // 描述
        lineChart.getDescription().setEnabled(false);
        // 设置无数据
        lineChart.setNoDataText("");
        // 触摸
        lineChart.setTouchEnabled(true);
        lineChart.setDrawMarkers(true);
        lineChart.setDrawBorders(true);
        lineChart.setDragEnabled(false);
        // 设置拉伸
        lineChart.setScaleEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setScaleYEnabled(false);
        // 设置色彩
        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(false);
        // 设置触摸手势
        lineChart.setPinchZoom(false);
        // 设置图例部分
        lineChart.getLegend().setEnabled(false);
        // An empty LineData gives the chart a data object before the first load. Together with the
        // empty no-data text, nothing shows until points arrive.
        lineChart.setData(new LineData());
        // The left, top and right offsets are kept from the view port handler; only the bottom is
        // fixed to a dimension resource, which sets where the zero line falls on screen.
        lineChart.setViewPortOffsets(lineChart.getViewPortHandler().offsetLeft(), lineChart.getViewPortHandler().offsetTop(),
                lineChart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));

        YAxis yAxis = lineChart.getAxisLeft();
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(10000f);
        yAxis.enableGridDashedLine(2, 2, 0);
        yAxis.setGridLineWidth(1f);
        yAxis.setDrawGridLinesBehindData(false);
        yAxis.setYOffset(-5f);
        yAxis.setXOffset(-3f);
        yAxis.setDrawAxisLine(true);
        yAxis.setDrawLabels(true);
        yAxis.setDrawGridLines(true);
        yAxis.setDrawZeroLine(false);
        yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        yAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        yAxis.setAxisLineColor(Color.TRANSPARENT);
        yAxis.setTextColor(Color.parseColor("#FF808080"));
        yAxis.setTextSize(11);
        yAxis.setEnabled(true);
        // Forcing exactly 6 labels spaces them evenly. With the range 0–10000 they read 0, 2000,
        // 4000, 6000, 8000 and 10000.
        yAxis.setLabelCount(6, true);

        lineChart.getAxisRight().setEnabled(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11);
        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(2, 2, 0);
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

    }

    /**
     * Type 1 resets the offset of the current dateType to 0, type 2 adds one and type 3 subtracts
     * one; any other type leaves it unchanged. 7039 is posted in every case, so a reload always
     * follows.
     */
    private void selectOperationType(int type) {
        switch (dateType) {
            case 1: {
                if (type == 1) {
                    day = 0;
                } else if (type == 2) {
                    day += 1;
                } else if (type == 3) {
                    day -= 1;
                }
                break;
            }
            case 2: {
                if (type == 1) {
                    week = 0;
                } else if (type == 2) {
                    week += 1;
                } else if (type == 3) {
                    week -= 1;
                }
                break;
            }
            case 3: {
                if (type == 1) {
                    month = 0;
                } else if (type == 2) {
                    month += 1;
                } else if (type == 3) {
                    month -= 1;
                }
                break;
            }
            case 4: {
                if (type == 1) {
                    year = 0;
                } else if (type == 2) {
                    year += 1;
                } else if (type == 3) {
                    year -= 1;
                }
                break;
            }
        }
        EventMessage eventMessage = new EventMessage(7039);
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * Turns an x value into an hour label by truncating it to an index into the 25 labels. For
     * example, 3.7 gives "03:00".
     */
    class DayXValues extends ValueFormatter {
        public String[] XValues = {
                "00:00", "01:00", "02:00", "03:00", "04:00",
                "05:00", "06:00", "07:00", "08:00", "09:00", "10:00",
                "11:00", "12:00", "13:00", "14:00", "15:00", "16:00",
                "17:00", "18:00", "19:00", "20:00", "21:00", "22:00","23:00","24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    class WeekXValues extends ValueFormatter {
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // Indexes above 6 get a blank label; the others take the week text of that stepList
            // entry.
            if ((int) value > 6) {
                return "";
            }
            return stepList.get((int) value).getWeek();
        }
    }

    /**
     * Labels a month axis by day number: index 0 is "1" and index 30 is "31".
     */
    class MonthXValues extends ValueFormatter {
        public String[] XValues = {
                "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11",
                "12", "13", "14", "15", "16", "17", "18", "19", "20", "21",
                "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"
        };

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    class YearXValues extends ValueFormatter {
        public String[] XValues = {
                "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"
        };

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // Negative truncated values get a blank label; 0 to 11 map to "1" to "12".
            if ((int) value < 0) {
                return "";
            }
            return XValues[(int) value];
        }
    }

    /**
     * Shows the selected point and its period range, then fills the step, calorie and comparison
     * text from database totals over that range.
     */
    private void updateLabel(int recentPoint) {
        String beginTime = "";
        String endTime = "";

        switch (dateType) {
            case 1:
                tvSelectTime.setText(stepList.get(recentPoint).getHour());
                // For a single day, both ends of the range are that day's text, with dots replaced
                // by hyphens for the database query.
                tvTime.setText(stepList.get(0).getDay());
                beginTime = stepList.get(0).getDay().replace(".", "-");
                endTime = stepList.get(0).getDay().replace(".", "-");
                break;
            case 2:
                tvSelectTime.setText(stepList.get(recentPoint).getDay() + " " + stepList.get(recentPoint).getWeek());
                tvTime.setText(stepList.get(0).getDay() + "-" + stepList.get(stepList.size() - 1).getDay());
                beginTime = stepList.get(0).getDay().replace(".", "-");
                endTime = stepList.get(stepList.size() - 1).getDay().replace(".", "-");
                break;
            case 3:
                tvSelectTime.setText(stepList.get(recentPoint).getDay());
                // The range label uses the first seven characters of the selected day's text.
                tvTime.setText(stepList.get(recentPoint).getDay().substring(0, 7));
                beginTime = stepList.get(0).getDay().replace(".", "-");
                endTime = stepList.get(stepList.size() - 1).getDay().replace(".", "-");
                break;
            case 4:
                tvSelectTime.setText(stepList.get(recentPoint).getDay());
                tvTime.setText(stepList.get(0).getDay() + "-" + stepList.get(stepList.size() - 1).getDay());
                // A year's range comes from TimeUtil for the year offset rather than from the
                // loaded entries.
                beginTime = TimeUtil.getFirstDayOfYear(year);
                endTime = TimeUtil.getLastDayOfYear(year);
                break;
        }

        int steps = IbandDB.getInstance().getStepsWithDate(beginTime, endTime);
        float cal = IbandDB.getInstance().getCalWithDate(beginTime, endTime);
        // A range total of 0 shows "--" for both steps and calories. Calories are rounded to whole
        // numbers with Locale.US formatting.
        if (steps != 0) {
            tvStep.setText(steps + "");
            tvCalories.setText(String.format(Locale.US, "%.0f", cal));
        } else {
            tvStep.setText("--");
            tvCalories.setText("--");
        }
        // The value of the selected point is shown, or "--" when it is 0.
        if (stepList.get(recentPoint).getStepSum() != 0) {
            tvData.setText(stepList.get(recentPoint).getStepSum() + "");
        } else {
            tvData.setText("--");
        }

        // estimated share of other users beaten, derived from the step total
        float stepBeat = 0;
        // A piecewise mapping with integer division: below 100 gives 0; up to 8000, one point per
        // 100 steps, so 5432 gives 54; 9000 gives (1000 / 200) + 80 = 85; 15000 gives (5000 /
        // 1000) + 90 = 95; 20000 and above gives 99.9.
        if (steps >= 0 && steps < 100) {
            stepBeat = 0;
        } else if (steps >= 100 && steps < 8000) {
            stepBeat = (steps / 100);
        } else if (steps >= 8000 && steps < 10000) {
            stepBeat = ((steps - 8000) / 200) + 80;
        } else if (steps >= 10000 && steps < 20000) {
            stepBeat = ((steps - 10000) / 1000) + 90;
        } else {
            stepBeat = 99.9f;
        }

        String hintStart = String.format(getResources().getString(R.string.hint_compare_to_other_start));
        String hintEnd = getResources().getString(R.string.hint_compare_to_other_end);
        // The percentage is formatted with no decimals between the start and end hint strings.
        stepCompareTitle.setText(hintStart + String.format(Locale.US, "%.0f", stepBeat) + "%" + hintEnd);
    }

}
