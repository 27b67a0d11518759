/*
 * Shows one week of weight statistics as a line chart with a draggable slider, plus the selected
 * day's weight range, BMI, recent change and step counts. Event bus codes drive loading and
 * drawing: 7040, posted on resume and after each week change, makes onBackgroundEvent load
 * weightList and then post 7044. Code 7044 schedules updateHandler, which redraws the chart,
 * passes the points' x pixels to sliderView and fills the labels for recentPoint. Code 8620
 * reloads on the main thread for the date held by WeightManagementActivity. The week offset,
 * updateDays, weightList and recentPoint are shared state across these paths.
 */
package com.lanlador.twear.view.home.weight;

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
import com.lanlador.sdk.common.SPUtil;
import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.StepModel;
import com.lanlador.twear.bean.UserModel;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.ui.SliderView;
import com.lanlador.twear.view.base.BaseEventFragment;
import com.lanlador.twear.view.vitalityrainbow.custom.CustomProgressBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 体重——周fragment
 */
public class WeightWeekFragment extends BaseEventFragment {

    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.slider_view)
    SliderView sliderView;
    @BindView(R.id.tv_weight_page_heat)
    TextView tvHeat;
    @BindView(R.id.tv_today_steps)
    TextView tvTodaySteps;
    @BindView(R.id.tv_target_steps)
    TextView tvTargetSteps;
    @BindView(R.id.cpb_weight_progress)
    CustomProgressBar cpbProgress;

    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.tv_right_result)
    TextView tvRightResult;
    @BindView(R.id.tv_data)
    TextView tvData;

    @BindView(R.id.tv_left_result2)
    TextView tvLeftResult2;
    @BindView(R.id.tv_right_result2)
    TextView tvRightResult2;

    @BindView(R.id.tv_weight_recent_change)
    TextView tvRecentChange;

    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;

    @BindView(R.id.ll_first_week_weight)
    LinearLayout llSelectChart;

    /**
     * 时间选择
     */
    private int dateType = 2;
    /**
     * Offsets from the current period, changed by selectOperationType: type 1 resets the offset to
     * 0, type 2 adds one and type 3 subtracts one. The dateType branch picks which counter moves,
     * so with dateType 2 only week moves.
     */
    private int day, week, month, year;
    //要展示的结果集合
    private List<WeightStatisticsBean> weightList = new ArrayList<>();
    //date最小单位
    private List<String> weeks = new ArrayList<>();
    private List<String> days = new ArrayList<>();
    /**
     * Dates of the week picked through event 8620. Until that event arrives it is an empty list,
     * and that is what the 7040 load passes to getWeightByWeek.
     */
    private List<String> updateDays = new ArrayList<>();


    //颜色
    private int selectColor = Color.parseColor("#FFFF3600");
    private int unSelectColor = Color.parseColor("#FF000000");

    //最新数据点
    private int recentPoint = 0;
    //用户身高，默认175
    private String mHeight = "175";//cm
    /**
     * Height in metres, derived in initVariables from the centimetre string, for example "175" /
     * 100f = 1.75. It is the divisor for every BMI shown.
     */
    private float height = 1.75f;

    //当前步数
    private int curSteps;
    private float calorie = 0f;
    //最近一次的步数模型
    private StepModel lastStep;
    //目标步数
    private int targetSteps;

    /**
     * Pixel y of the chart's bottom value line. getEveryPoint sets it, and it is passed to
     * sliderView.setRange.
     */
    private float chartBottomLineY;

    //用户信息
    private UserModel curUser;
    /**
     * Runs on the main looper because it touches views. A message 0 here is the single redraw step
     * for the chart, the slider and the labels, and onDestroyView cancels it.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // No data yet, so try again in 100 ms. While weightList stays empty the handler keeps
            // re-posting itself this way.
            if (weightList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            // Keeps the selected index inside the list before any get(recentPoint). For example,
            // with 7 entries a recentPoint of 7 becomes 0.
            if (weightList.size() <= recentPoint) {
                recentPoint = 0;
            }
            //根据选择的时间改变x轴坐标
            updateChartView(lineChart);

            // Must run after updateChartView has set the new data and axis range, because the
            // pixel positions depend on them.
            float[] weightPoints = getEveryPoint(lineChart);

            sliderView.setRange(weightPoints, chartBottomLineY, recentPoint);

            updateLabel(recentPoint);
        }
    };

    public LinearLayout getChartLayout() {
        return llSelectChart;
    }

    @Override
    protected void initVariables() {
        // Reads the step goal from preferences, with 10000 as the default. The height string must
        // parse as an integer, because Integer.valueOf throws otherwise.
        targetSteps = (int) SPUtil.get(mContext, "data_setting_target_step", 10000);
        curUser = IbandDB.getInstance().getUser();
        if (curUser != null) {
            mHeight = curUser.getUserHeight();
        }
        height = Integer.valueOf(mHeight) / 100f;

        initPoint();
        setupChartView(lineChart);

        // Type 1 resets week to 0 and posts 7040, which starts the first background load.
        selectOperationType(1);

        tvTime.setText(TimeUtil.getDay(day).replace("-", "."));
    }

    public void initPoint() {
        // Sets recentPoint to today's index within the current week's day list. If no entry equals
        // today, recentPoint keeps its previous value.
        String recent = TimeUtil.getCurrentDate();
        days = TimeUtil.getWeekToDay(0);
        for (int i = 0; i < days.size(); i++) {
            if (days.get(i).equals(recent)) {
                recentPoint = i;
            }
        }
    }

    @Override
    protected void initListener() {
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {

            @Override
            public void onPointIndexChanged(int index) {
                recentPoint = index;
                updateLabel(index);
            }
        });

        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops parent views from intercepting the drag, so a swipe on the slider moves
                // the point rather than scrolling a container. Returning false still lets the
                // slider handle the event itself.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_weight_week, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending or retrying redraw, so the handler stops touching views that are being
        // destroyed.
        updateHandler.removeMessages(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().post(new EventMessage(7040));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msg) {
        // Code 7044 means a fresh weightList is ready. The 100 ms delay gives the chart time to be
        // laid out before pixel positions are read.
        if (msg.getWhat() == 7044) {
            updateHandler.sendEmptyMessageDelayed(0, 100);
        } else if (msg.getWhat() == 8620) {
            WeightManagementActivity activity = (WeightManagementActivity) getActivity();
            if (activity != null && this.isAdded()) {
                String dateStr = activity.getCurrentDate();
                // Waits for a running background load, so its older week cannot land last.
                synchronized (this) {
                    week = TimeUtil.getWeekDifference(dateStr);
                }

                // Rebuilds the day list for the week that contains the chosen date, then points
                // recentPoint at that date's index. If the date is missing from the list,
                // recentPoint is left as it was and the handler clamps it.
                updateDays = new ArrayList<>();
                updateDays = TimeUtil.getWeekDates(dateStr);

                for (int i = 0; i < updateDays.size(); i++) {
                    if (updateDays.get(i).equals(dateStr)) {
                        recentPoint = i;
                    }
                }
                //展示新数据
                weightList = IbandDB.getInstance().getWeightByWeek(week, updateDays, mContext);

                EventBus.getDefault().post(new EventMessage(7044));
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage msg) {
        if (msg.getWhat() == 7040) {
            if (dateType == 2) {
                //展示新数据
                weightList = IbandDB.getInstance().getWeightByWeek(week, updateDays, mContext);
            }

            EventBus.getDefault().post(new EventMessage(7044));

        } else if (msg.getWhat() == 7120) {
            // updateTarget sets views, so it runs on the main looper, once a list is loaded.
            updateHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The size check prevents updateTarget from indexing into an empty list.
                    if (weightList.size() > 0) {
                        updateTarget();
                    }
                }
            });
        }
    }


    /**
     * 更新目标
     */
    private void updateTarget() {
        //目标步数
        targetSteps = (int) SPUtil.get(mContext, "data_setting_target_step", 10000);

        setSteps(weightList.get(recentPoint).getDay().replace(".", "-"));
    }


    @OnClick({R.id.rl_left, R.id.rl_right, R.id.tv_weight_go_sport})
    public void onViewClicked(View view) {
        // The left arrow steps one week back and the right arrow one week forward, and each then
        // reloads through 7040. The sport button finishes the activity first and then posts 2794.
        switch (view.getId()) {
            case R.id.rl_left:
                selectOperationType(3);
                break;
            case R.id.rl_right:
                selectOperationType(2);
                break;
            case R.id.tv_weight_go_sport:
                getActivity().finish();
                EventBus.getDefault().post(new EventMessage(2794));
                break;
        }
    }

    /**
     * 获取图表点坐标
     *
     * @param lineChart
     * @return
     */
    private float[] getEveryPoint(LineChart lineChart) {
        // Converts each index into the pixel x at value 20, the left axis minimum, so the last y
        // read is the bottom line. The list must not be empty, or positions stays null; the
        // handler makes sure of this.
        float[] points = new float[weightList.size()];
        MPPointD positions = null;
        for (int i = 0; i < weightList.size(); i++) {
            positions = lineChart.getPixelForValues(i, 20f, YAxis.AxisDependency.LEFT);
            points[i] = (float) positions.x;
        }
        chartBottomLineY = (float) positions.y;
        return points;
    }

    /**
     * 改变表格坐标轴
     *
     * @param chart
     */
    private void updateChartView(LineChart chart) {
        // Clears the old values first, so the axis settings and the new data set replace the
        // previous week's chart completely.
        chart.clearValues();
        //更新x轴坐标
        XAxis xLabels = chart.getXAxis();
        YAxis yLable = chart.getAxisLeft();
        switch (dateType) {
            case 1:
                xLabels.setAxisMinimum(-2.9f);
                xLabels.setAxisMaximum(24.0f);
                xLabels.setLabelCount(9, false);
                xLabels.setValueFormatter(new DayXValues());
                break;
            // The week range runs from -0.8 to 6.8, padding the indices 0 to 6 so the first and
            // last points are not drawn on the chart edges. The 7 labels come from WeekXValues.
            case 2:
                xLabels.setAxisMinimum(-0.8f);
                xLabels.setAxisMaximum(6.8f);
                xLabels.setLabelCount(7, false);
                xLabels.setValueFormatter(new WeekXValues());
                break;
            case 3:
                xLabels.setAxisMinimum(-3.5f);
                xLabels.setAxisMaximum(weightList.size() - 1);
                xLabels.setLabelCount(7, false);
                xLabels.setValueFormatter(new MonthXValues());
                break;
            case 4:
                xLabels.setAxisMinimum(-1.3f);
                xLabels.setAxisMaximum(11.8f);
                xLabels.setLabelCount(12, false);
                xLabels.setValueFormatter(new YearXValues());
                break;
        }


        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < weightList.size(); ++i) {
            // Each point's x is its list index and its y is that day's average weight.
            entries.add(new Entry(i, weightList.get(i).getAverage()));
        }

        LineDataSet set = new LineDataSet(entries, "");
        set.setColor(Color.parseColor("#FF06CDCB"));
        set.setLineWidth(1f);
        set.setDrawCircles(false);
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set.setDrawValues(false);
        //设置折线的填充
        set.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.item_weight_chart_fill_color));
        // Uses the drawable for the area under the line, and the alpha of 1 is applied on top of
        // it.
        set.setFillAlpha(1);
        set.setDrawFilled(true);

        chart.setData(new LineData(set));
        chart.notifyDataSetChanged();
    }

    /**
     * 初始化图表
     *
     * @param chart
     */
    private void setupChartView(LineChart chart) {
        // no description text
        chart.getDescription().setEnabled(false);
        chart.setNoDataText("");
        // enable touch gestures
        chart.setTouchEnabled(true);

        chart.setDrawMarkers(true);
        chart.setDrawBorders(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        //图内双指是否随意缩放
        chart.setPinchZoom(false);
        chart.getLegend().setEnabled(false);

        // An empty LineData gives the chart a data object before the first real update. The blank
        // no-data text keeps the chart from showing a placeholder message meanwhile.
        chart.setData(new LineData());

        // Keeps the automatic left, top and right offsets but sets the bottom offset from a
        // dimension resource, leaving room below the plot.
        chart.setViewPortOffsets(
                chart.getViewPortHandler().offsetLeft(),
                chart.getViewPortHandler().offsetTop(),
                chart.getViewPortHandler().offsetRight(),
                getResources().getDimension(R.dimen.qb_px_81));

        YAxis leftYAxis = chart.getAxisLeft();
        // The axis is fixed from 20 to 150, and the forced count of 6 labels gives steps of (150 -
        // 20) / 5 = 26: 20, 46, 72, 98, 124 and 150.
        leftYAxis.setAxisMinimum(20f);
        leftYAxis.setAxisMaximum(150f);
        leftYAxis.enableGridDashedLine(2f, 2f, 0f);
        leftYAxis.setGridLineWidth(1f);
        leftYAxis.setDrawGridLinesBehindData(false);
        leftYAxis.setYOffset(-5f);
        leftYAxis.setXOffset(-3f);
        // 网格线 +++ 轴线 +++ 标签 +++ 零标尺线
        leftYAxis.setDrawAxisLine(true);
        leftYAxis.setDrawLabels(true);
        leftYAxis.setDrawGridLines(true);
        leftYAxis.setDrawZeroLine(false);
        leftYAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftYAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        leftYAxis.setAxisLineColor(Color.TRANSPARENT);
        leftYAxis.setTextColor(Color.parseColor("#FF808080"));
        leftYAxis.setTextSize(11f);
        leftYAxis.setEnabled(true);
        leftYAxis.setLabelCount(6, true);

        // no right axis
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        // 标签
        xAxis.setEnabled(true);
        //轴线
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);
        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(2f, 2f, 0f);
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

    }

    class DayXValues extends ValueFormatter {
        public String[] XValues = {"00:00", "01:00", "02:00", "03:00", "04:00",
                "05:00", "06:00", "07:00", "08:00", "09:00", "10:00", "11:00",
                "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00",
                "23:00", "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // "value" represents the position of the label on the axis (x or y)
            Log.e(TAG, "value=" + value);
            // Truncates the axis value to an index into the hour labels. The chart supplies the
            // values, so they must fall within 0 to 24.
            return XValues[(int) value];
        }
    }

    class WeekXValues extends ValueFormatter {

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // "value" represents the position of the label on the axis (x or y)
            Log.e(TAG, "value=" + value);
            // The cast truncates toward zero, so an axis value of -0.8 maps to index 0. Indices
            // above 6 get no label, and the rest show that day's week label from weightList.
            int x = (int) value;
            if (x > 6) {
                return "";
            }
            return weightList.get(x).getWeek();
        }
    }

    class MonthXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4",
                "5", "6", "7", "8", "9", "10", "11",
                "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22",
                "23", "24", "25", "26", "27", "28", "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // "value" represents the position of the label on the axis (x or y)
            Log.e(TAG, "value=" + value);
            // Truncates the axis value to an index into the day-of-month labels from 1 to 31.
            return XValues[(int) value];
        }
    }

    class YearXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4",
                "5", "6", "7", "8", "9", "10", "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // "value" represents the position of the label on the axis (x or y)
            Log.e(TAG, "value=" + value);
            // Negative axis values get no label. Values from 0 to 11 map to the month labels 1 to
            // 12.
            int x = (int) value;
            if (x < 0) {
                return "";
            }
            return XValues[(int) value];
        }
    }


    private void selectOperationType(int type) {
        // Only the counter for the current dateType changes, and a reload request is always posted
        // afterwards.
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
        EventBus.getDefault().post(new EventMessage(7040));

    }


    private void updateLabel(int point) {
        String day = weightList.get(point).getDay();
        float max = weightList.get(point).getMax();
        float min = weightList.get(point).getMin();
        float average = weightList.get(point).getAverage();
        // BMI is the average divided by height squared, truncated to one decimal. For example, 70
        // / (1.75 × 1.75) = 22.857, which gives 228 and then 22.8.
        float bmi = ((int) (average / (height * height) * 10f)) / 10f;
        // Shows the range from the first to the last day of the list. Day strings use '.'
        // separators, so they are turned into '-' form before getDate parses them.
        String startDay = getDate(weightList.get(0).getDay().replace(".", "-"));
        String endDay = getDate(weightList.get(weightList.size() - 1).getDay().replace(".", "-"));

        tvRecentChange.setText("(" + startDay + " — " + endDay + ")");
        //右侧显示的时间，点标签
        if (dateType == 2) {
            tvSelectTime.setText(weightList.get(point).getDay() + " " + weightList.get(point).getWeek());
            //上部左侧，时间区间
            tvTime.setText(weightList.get(0).getDay() + "-" + weightList.get(weightList.size() - 1).getDay());
            //过去可以，现在和未来都不可以选择
            showRight(endDay);
        }

        //当前时间无数据时也要显示--
        if (max != 0f) {
            //第一组
            tvLeftResult.setText(min + "-" + max);
            tvRightResult.setText(bmi + "");
            tvData.setText(average + "");
        } else {
            tvLeftResult.setText("--");
            tvRightResult.setText("--");
            tvData.setText("--");
        }

        //变化值
        setChange();

        // The step views follow the selected day, so each slider move also reloads that day's step
        // record.
        setSteps(day.replace(".", "-"));
    }

    public String getDate(String data) {
        String[] split = data.split("-");
        // Reads the month and day parts of a "-" separated string and parses them as integers,
        // which drops leading zeros: "03" becomes 3. The string needs at least three parts, and
        // the month and day parts must be numeric.
        return Integer.valueOf(split[1]) + mContext.getString(R.string.hint_title_month) + Integer.valueOf(split[2])
                + mContext.getString(R.string.hint_title_day);
    }

    /**
     * 最近变化
     */
    public void setChange() {
        float initWeight = (float) SPUtil.get(mContext, "weight_init_value", 0f);
        float targetWeight = (float) SPUtil.get(mContext, "weight_target_value", 0f);
        // Compares the stored target weight with the initial weight, each truncated to tenths, to
        // decide whether the goal is gaining or losing.
        float weightDiff = ((int) (targetWeight * 10) - (int) (initWeight * 10)) / 10f;
        Log.d("weightWeek===", "weightDiff=" + weightDiff);
        if (weightList.size() > 0) {
            float max = 0f;
            float min = 1000f;
            for (int i = 0; i < weightList.size(); i++) {
                float average = weightList.get(i).getAverage();
                // Days with an average of 0 or below are skipped, so days without data do not pull
                // the minimum down. If every day is skipped, max stays 0 and the views show "--".
                if (average > 0f) {
                    if (average > max) {
                        max = average;
                    }
                    if (average < min) {
                        min = average;
                    }
                }
            }

            if (weightDiff > 0) {
                //增重
                float i1 = getDiff(max, min);
                float bmi = ((int) (i1 / (height * height) * 10f)) / 10f;
                if (max == 0f) {
                    tvLeftResult2.setText("--");
                    tvRightResult2.setText("--");
                } else {
                    tvLeftResult2.setText(i1 + "");
                    tvRightResult2.setText(bmi + "");
                }
            } else {
                //减重
                float i2 = getDiff(min, max);
                float bmi = ((int) (i2 / (height * height) * 10f)) / 10f;
                if (max == 0f) {
                    tvLeftResult2.setText("--");
                    tvRightResult2.setText("--");
                } else {
                    tvLeftResult2.setText(i2 + "");
                    tvRightResult2.setText(bmi + "");
                }
            }

        } else {
            tvLeftResult2.setText("--");
            tvRightResult2.setText("--");
        }
    }

    public void setSteps(String value) {
        // Looks up the step record for a "-" separated day. A null result shows 0 steps and 0
        // calories rather than keeping the previous day's values.
        lastStep = IbandDB.getInstance().getToDayStep(value);

        if (lastStep == null) {
            curSteps = 0;
            calorie = 0f;
        } else {
            curSteps = lastStep.getStepNum();
            calorie = lastStep.getStepCalorie();
        }
        tvHeat.setText(calorie + "");
        tvTodaySteps.setText(curSteps + "");
        tvTargetSteps.setText(targetSteps + "");
        cpbProgress.setProgress((float) curSteps, targetSteps);
    }

    public void showRight(String dateString) {
        // Hides the forward arrow when TimeUtil.compareDate returns true for the last day of the
        // shown week, and shows it otherwise.
        if (TimeUtil.compareDate(dateString)) {
            rlRight.setVisibility(View.GONE);
        } else {
            rlRight.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 浮点精度，保留一位小数后相减
     *
     * @param a
     * @param b
     * @return
     */
    public float getDiff(float a, float b) {
        // Truncates each value to tenths before subtracting, so float noise does not appear in the
        // result. For example, getDiff(71.56, 70.04) = (715 - 700) / 10 = 1.5. The cast truncates
        // toward zero, which also holds for negative inputs.
        return ((int) (a * 10) - (int) (b * 10)) / 10f;
    }
}
