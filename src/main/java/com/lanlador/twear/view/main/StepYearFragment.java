/*
 * Shows one year of step data from IbandDB: a line chart with a draggable slider over its points,
 * totals for the year, and a row of seven sector views with the last day's progress against a
 * stored target. Loading is split across EventBus. Main-thread code posts a request code (7037 or
 * 7042). The ASYNC handler reads the database into recentWeekStepList or stepList and posts a UI
 * code (7038 or 7046), and the MAIN handler then redraws. The 7046 redraw goes through
 * updateHandler, which rebuilds the chart, turns every point into a pixel x for the slider and
 * labels the last nonzero point. The arrow buttons move the year counter and post 7042 again, so
 * every change re-runs the same load-and-redraw path.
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

public class StepYearFragment extends BaseEventFragment {

    private static final String TAG = "StepActivity year";

    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.tv_go_on_foot)
    TextView tvGoOnFoot;
    @BindView(R.id.tv_step_number)
    TextView tvStepNumber;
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
    @BindView(R.id.tv_step_target)
    TextView tvStepTarget;
    @BindView(R.id.tv_finish_percent)
    TextView tvFinishPercent;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_step)
    TextView tvStep;
    @BindView(R.id.tv_calories)
    TextView tvCalories;
    @BindView(R.id.slider_view)
    SliderView sliderView;
    @BindView(R.id.step_compare_title)
    TextView stepCompareTitle;
    /**
     * Date strings from TimeUtil.getRecentWeekToDay, used only as the query keys for the seven-day
     * load in the 7037 handler.
     */
    private List<String> recentWeekDays = new ArrayList<>();
    /**
     * Labels from TimeUtil.getRecentWeek shown under the seven sector views; updateRecentWeek
     * reads indexes 0 to 6, so it needs at least seven entries.
     */
    private List<String> recentWeeks = new ArrayList<>();
    /**
     * Result of the 7037 load, written on an EventBus ASYNC thread and read on the main thread
     * once 7038 arrives.
     */
    private List<StepDayBean> recentWeekStepList = new ArrayList<>();
    /**
     * Chooses which IbandDB query, axis range, formatter and label layout are used: 1 day, 2 week,
     * 3 month, 4 year. No code in this class reassigns it, so the year branches are the ones taken
     * here.
     */
    private int dateType = 4;//曲线时间类型
    /**
     * Replaced whole by each 7042 load; the chart entry index, the slider point index and the
     * label index all refer to positions in this list.
     */
    private List<StepStatisticsBean> stepList = new ArrayList<>();//曲线数据
    private int selectColor = Color.parseColor("#FF3EE1CD");
    private int unSelectColor = Color.parseColor("#FF000000");

    /**
     * Counters stepped by selectOperationType: reset to 0, then plus or minus one per arrow tap,
     * and passed unchanged to the IbandDB and TimeUtil date queries for the matching dateType.
     */
    private int year, month, week, day;
    /**
     * Daily step goal from SPUtil (10000 when unset), used as the denominator of the progress
     * percentage in updateRecentWeek.
     */
    private int target;
    /**
     * Pixel y of data value 0 on the left axis; getEveryPoint sets it and the slider receives it
     * together with the point x positions.
     */
    private float chartBottomLineY;//曲线图最底部坐标
    /**
     * Index of the last point with a nonzero step sum, found by updateChartView and used as the
     * slider's starting point and first label.
     */
    private int recentPoint = 0;//最新点的角标

    /**
     * Runs the chart redraw on the main looper; the 7046 event only schedules message 0 here, and
     * onDestroyView removes it.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // An empty list would leave getEveryPoint with no point to read and the labels with no
            // index 0, so the redraw polls again every 100 ms until data is present.
            if (stepList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            // Reset before updateChartView so that the slider starts on index 0 if every step sum
            // is 0.
            recentPoint = 0;
            updateChartView(lineChart);
            // Must follow updateChartView, because pixel positions come from the axis range and
            // data just set; getEveryPoint also fills chartBottomLineY, which setRange reads.
            float[] everyPoint = getEveryPoint(lineChart);
            sliderView.setRange(everyPoint, chartBottomLineY, recentPoint);
            updateLabel(recentPoint);
        }
    };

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
        // Inflates the layout and binds every @BindView field; the handlers below write to these
        // bound views.
        root = inflater.inflate(R.layout.fragment_step_day, container, false);
        ButterKnife.bind(this, root);
        return root;
    }


    @Override
    protected void initVariables() {
        // Both date lists must be filled before 7037 is posted, because its ASYNC handler queries
        // with recentWeekDays and the 7038 reply labels with recentWeeks.
        recentWeekDays = TimeUtil.getRecentWeekToDay();
        recentWeeks = TimeUtil.getRecentWeek();
        EventBus.getDefault().post(new EventMessage(7037));
        setupChartView(lineChart);
        // Type 1 resets the year counter to 0 and posts 7042, which starts the first chart load.
        selectOperationType(1);
        // The 7038 redraw that divides by target is delivered through the main thread's queue, so
        // it runs only after this method has returned and target is set.
        target = (int) SPUtil.get(mContext, "data_setting_target_step", 10000);
        tvStepTarget.setText(target + "");
    }

    @Override
    protected void initListener() {
        // Each slider move only relabels the chosen index from stepList; the chart itself is not
        // redrawn.
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int currentPoint) {
                updateLabel(currentPoint);
            }
        });
        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //让父控件不要拦截触摸事件
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false leaves the event unconsumed, so SliderView still handles the
                // drag itself after the parent has been told not to intercept.
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending redraw or empty-list retry so updateHandler does not touch the chart,
        // slider or labels once the views are released.
        updateHandler.removeMessages(0);
    }


    /**
     * Main-thread half of the two request/reply pairs: only onBackgroundEvent posts 7038 and 7046,
     * after its database reads finish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msg) {
        switch (msg.getWhat()) {
            case 7038://近一周步数-ui
                // recentWeeks supplies the labels here; recentWeekDays served only as the query
                // keys.
                updateRecentWeek(recentWeeks, recentWeekStepList);
                break;
            case 7046://手表步数最终数据-ui

                // The chart is not drawn here but 100 ms later through updateHandler, which also
                // keeps retrying while stepList is empty.
                updateHandler.sendEmptyMessageDelayed(0, 100);
                break;
        }
    }

    /**
     * EventBus ASYNC delivers each event on a pool thread, so two events can run at once;
     * synchronized makes the week load and the chart load on this fragment run one at a time.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage msg) {
        switch (msg.getWhat()) {
            case 7037://近一周步数
                recentWeekStepList = IbandDB.getInstance().getMonthStep(recentWeekDays);
                EventBus.getDefault().post(new EventMessage(7038));
                break;
            case 7042://手表步数最终数据
                // dateType picks both the query and the counter it passes; any other value leaves
                // stepList unchanged but still posts 7046.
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
                    default:
                        break;
                }
                EventBus.getDefault().post(new EventMessage(7046));
                break;
        }
    }

    //region step bar

    private void updateRecentWeek(List<String> weekDays, List<StepDayBean> stepList) {
        for (int i = 0; i < 7; i++) {
        }
        // Indexes 0 to 6 fill the views in order from stepChartSun to stepChartSat; both lists
        // must hold at least seven entries or get throws IndexOutOfBoundsException.
        stepChartSun.setProgress(stepList.get(0).getDayStepSum());
        stepChartSunText.setText(weekDays.get(0));
        stepChartMon.setProgress(stepList.get(1).getDayStepSum());
        stepChartMonText.setText(weekDays.get(1));
        stepChartTue.setProgress(stepList.get(2).getDayStepSum());
        stepChartTueText.setText(weekDays.get(2));
        stepChartWed.setProgress(stepList.get(3).getDayStepSum());
        stepChartWedText.setText(weekDays.get(3));
        stepChartThu.setProgress(stepList.get(4).getDayStepSum());
        stepChartThuText.setText(weekDays.get(4));
        stepChartFri.setProgress(stepList.get(5).getDayStepSum());
        stepChartFriText.setText(weekDays.get(5));
        stepChartSat.setProgress(stepList.get(6).getDayStepSum());
        stepChartSatText.setText(weekDays.get(6));
        // Only a positive last-day total updates the count, bar and percentage; a zero total
        // leaves whatever those views already show.
        if (stepList.get(6).getDayStepSum() > 0) {
            tvStepNumber.setText(stepList.get(6).getDayStepSum() + "");
            // Float division, then truncation: 6543 steps against a 10000 target gives 65.43,
            // shown as 65%. A target of 0 makes the quotient infinite, and the int cast then
            // yields Integer.MAX_VALUE.
            int percent = (int) (((float) stepList.get(6).getDayStepSum() / (float) target) * 100);
            pbProgress.setProgress(percent);
            tvFinishPercent.setText(percent + "%");
        }
    }

    @OnClick({R.id.rl_left, R.id.rl_right, R.id.tv_go_on_foot})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                // Left steps the counter down (type 3) and right steps it up (type 2); each
                // reloads through 7042.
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

    //endregion

    //region chart

    /**
     * 获取每个点的x坐标,以及最底部的y坐标
     */
    private float[] getEveryPoint(LineChart chart) {
        // Each index is converted to a pixel through the left-axis transformer at data value 0, so
        // every point shares one y and the last one's y becomes the bottom line. With an empty
        // list point would stay null at that read, which is why updateHandler waits for data.
        float[] everyPoint = new float[stepList.size()];
        MPPointD point = null;
        for (int i = 0; i < stepList.size(); i++) {
            point = chart.getPixelForValues(i, 0, YAxis.AxisDependency.LEFT);
            everyPoint[i] = (float) point.x;
        }
        chartBottomLineY = (float) point.y;
        return everyPoint;
    }

    private void updateChartView(LineChart chart) {
        // clearValues removes the previous data set before the axis range and new entries are
        // applied.
        chart.clearValues();
        XAxis xAxis = chart.getXAxis();
        YAxis yAxis = chart.getAxisLeft();
        // Each range starts a little below index 0, which leaves space before the first point; the
        // year range spans -1.3 to 11.8 around the twelve indexes 0 to 11.
        switch (dateType) {
            case 1:
                xAxis.setAxisMinimum(-2.9f);
                xAxis.setAxisMaximum(24f);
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
            default:
                break;

        }
        List<Entry> listY = new ArrayList<>();
        int yMaxTemp = 0;
        // One entry per list position, with x as the index and y as the step sum; the same pass
        // records the largest sum and the last nonzero index.
        for (int i = 0; i < stepList.size(); i++) {
            listY.add(new Entry(i, stepList.get(i).getStepSum()));
            if (stepList.get(i).getStepSum() > yMaxTemp) {
                yMaxTemp = stepList.get(i).getStepSum();
            }
            if (stepList.get(i).getStepSum() != 0) {
                recentPoint = i;
            }
        }
        if (yMaxTemp != 0) {
            // Integer division rounds the maximum down to a hundred, then 100 is added: 12345
            // gives 12300 + 100 = 12400, so the peak stays below the top. All-zero data falls back
            // to 10000, the same as the initial setup.
            yAxis.setAxisMaximum(yMaxTemp / 100 * 100 + 100);
        } else {
            yAxis.setAxisMaximum(10000);
        }
        LineDataSet lineDataSet = new LineDataSet(listY, "");
        lineDataSet.setColor(Color.parseColor("#FF2BDEC9"));
        lineDataSet.setLineWidth(1.0f);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineDataSet.setDrawValues(false);
        lineDataSet.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.gradient_report_step));
        lineDataSet.setFillAlpha(1);
        lineDataSet.setDrawFilled(true);
        chart.setData(new LineData(lineDataSet));
        chart.notifyDataSetChanged();
    }

    /**
     * Drag, scale, pinch and double-tap zoom are all turned off, so the range set in
     * updateChartView stays fixed and the pixel positions from getEveryPoint remain valid for the
     * slider.
     */
    private void setupChartView(LineChart chart) {
        chart.getDescription().setEnabled(false);
        chart.setNoDataText("");
        chart.setTouchEnabled(true);
        chart.setDrawMarkers(true);
        chart.setDrawBorders(true);
        // 禁止拖拽
        chart.setDragEnabled(false);
        // 禁止缩放
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleYEnabled(false);
        // 透明背景颜色
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        // 禁用双指缩放
        chart.setPinchZoom(false);
        // 隐藏图表左下角区分颜色的标志
        Legend legend = chart.getLegend();
        legend.setEnabled(false);
        // An empty LineData gives the chart a data object before any load, and with the no-data
        // text blanked nothing is drawn until updateChartView replaces it.
        LineData lineData = new LineData();
        chart.setData(lineData);
        // Setting custom viewport offsets stops the chart from computing its own; only the bottom
        // offset comes from a dimension resource, while the other three keep the handler's current
        // values.
        chart.setViewPortOffsets(chart.getViewPortHandler().offsetLeft(),
                chart.getViewPortHandler().offsetTop(),
                chart.getViewPortHandler().offsetRight(),
                getResources().getDimension(R.dimen.qb_px_81));
        YAxis yAxis = chart.getAxisLeft();
        // 设置最小值
        yAxis.setAxisMinimum(0);
        // 设置最大值
        yAxis.setAxisMaximum(10000f);
        // 添加栅格虚线
        yAxis.enableGridDashedLine(2f, 2f, 0f);
        // 设置栅格线的宽度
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
        // 设置标签颜色
        yAxis.setTextColor(Color.parseColor("#FF808080"));
        yAxis.setTextSize(11);
        yAxis.setEnabled(true);
        // Forcing 6 labels spreads them evenly from 0 to the axis maximum, e.g. 0, 2000 … 10000
        // for the default range.
        yAxis.setLabelCount(6, true);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11);
        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(2f, 2f, 0f);
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }


    /**
     * Turns an x value into an hour label by truncating it to an index into the 25-entry table.
     */
    class DayXValues extends ValueFormatter {

        public String[] XValues = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00",
                "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00",
                "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00" };

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    class WeekXValues extends ValueFormatter {
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // Values beyond 6 get no label; the others show the week text of the stepList entry at
            // that index, so the list needs an entry for each labelled index.
            if ((int) value > 6) {
                return "";
            }
            return stepList.get((int) value).getWeek();
        }
    }

    class MonthXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
                "11", "12", "13", "14", "15", "16", "17", "18", "19", "20",
                "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31" };

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // Truncates the x value to an index into the day labels 1 to 31.
            return XValues[(int) value];
        }
    }

    class YearXValues extends ValueFormatter {

        public String[] XValues = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12" };

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // The cast truncates toward zero, so values above -1 up to 0 map to index 0 ("1") and
            // only values of -1 or less get an empty label.
            if ((int) value < 0) {
                return "";
            }
            return XValues[(int) value];
        }
    }
    //endregion

    /**
     * 切换时间
     *
     * @param type 1:重置,2:右切换,3:左切换
     */
    private void selectOperationType(int type) {
        // Only the counter for the current dateType changes: 1 resets it to 0, 2 adds one, 3
        // subtracts one, and any other type leaves it as is. 7042 is posted in every case, so even
        // a reset triggers a fresh load.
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

    /**
     * Fills the selection and range labels from stepList at currentPoint, which must be a valid
     * index, then queries IbandDB for totals over a start/end date pair built per dateType.
     */
    private void updateLabel(int currentPoint) {
        String timeDayStart = "";
        String timeDayEnd = "";
        switch (dateType) {
            case 1:
                tvSelectTime.setText(stepList.get(currentPoint).getHour());
                tvTime.setText(stepList.get(0).getDay());
                // For day, week and month the range query gets the entries' day text with '.'
                // swapped for '-'.
                timeDayStart = stepList.get(0).getDay().replace(".", "-");
                timeDayEnd = stepList.get(0).getDay().replace(".", "-");
                break;
            case 2:
                tvSelectTime.setText(stepList.get(currentPoint).getDay() + " " + stepList.get(currentPoint).getWeek());
                timeDayStart = stepList.get(0).getDay().replace(".", "-");
                timeDayEnd = stepList.get(stepList.size() - 1).getDay().replace(".", "-");
                tvTime.setText(stepList.get(0).getDay() + "-" + stepList.get(stepList.size() - 1).getDay());
                break;
            case 3:
                tvSelectTime.setText(stepList.get(currentPoint).getDay());
                tvTime.setText(stepList.get(currentPoint).getDay().substring(0, 7));
                timeDayStart = stepList.get(0).getDay().replace(".", "-");
                timeDayEnd = stepList.get(stepList.size() - 1).getDay().replace(".", "-");
                break;
            case 4:
                // The range shown in tvTime is the first to last entry's day text, while the
                // totals use the bounds TimeUtil returns for the year counter.
                tvSelectTime.setText(stepList.get(currentPoint).getDay());
                tvTime.setText(stepList.get(0).getDay() + "-" + stepList.get(stepList.size() - 1).getDay());
                timeDayStart = TimeUtil.getFirstDayOfYear(year);
                timeDayEnd = TimeUtil.getLastDayOfYear(year);
                break;
        }
        // Both totals are read synchronously on the caller's thread, which for updateHandler is
        // the main thread.
        int stepSum = IbandDB.getInstance().getStepsWithDate(timeDayStart, timeDayEnd);
        float calorieSum = IbandDB.getInstance().getCalWithDate(timeDayStart, timeDayEnd);
        // A zero step total shows "--" for both steps and calories, even if the calorie sum is
        // nonzero.
        if (stepSum != 0) {
            tvStep.setText(stepSum + "");
            tvCalories.setText(String.format(Locale.US, "%.0f", calorieSum));
        } else {
            tvStep.setText("--");
            tvCalories.setText("--");
        }
        // The selected point's own count, independent of the range totals above.
        if (stepList.get(currentPoint).getStepSum() != 0) {
            tvData.setText(stepList.get(currentPoint).getStepSum() + "");
        } else {
            tvData.setText("--");
        }

        //文字表述
        float compare = 0;
        // Maps the range total piecewise to the comparison percentage, with integer division done
        // before the float assignment: 50 gives 0, 5000 gives 50, 8500 gives 80 + 500/200 = 82,
        // 15000 gives 90 + 5000/1000 = 95.
        if (stepSum >= 0 && stepSum < 100) {
            compare = 0;
        } else if (stepSum >= 100 && stepSum < 8000) {
            compare = stepSum / 100;
        } else if (stepSum >= 8000 && stepSum < 10000) {
            compare = 80 + (stepSum - 8000) / 200;
        } else if (stepSum >= 10000 && stepSum < 20000) {
            compare = 90 + (stepSum - 10000) / 1000;
        } else {
            // Totals of 20000 or more and any negative total land here; %.0f rounds 99.9 up to
            // "100".
            compare = 99.9f;
        }
        // The sentence is built as start resource, rounded figure, a literal "%", then end
        // resource.
        stepCompareTitle.setText(String.format(getResources().getString(R.string.hint_compare_to_other_start))
                + String.format(Locale.US, "%.0f", compare) + "%"
                + getResources().getString(R.string.hint_compare_to_other_end));
    }
}
