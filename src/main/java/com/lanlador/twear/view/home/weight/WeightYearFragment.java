/*
 * Shows a year's weight history as a line chart, with a slider that picks one point and fills in
 * labels for weight range, BMI, change and that day's steps and calories. Loading runs through
 * EventBus codes: 7042 asks for a reload, which onBackgroundEvent serves off the main thread by
 * querying IbandDB into weightList and then posting 7046. 7046 schedules updateHandler, which
 * redraws the chart, positions the slider on the chart's pixel x-coordinates and calls
 * updateLabel. weightList, recentPoint and year are shared between the async handler and
 * main-thread code, so year writes and list loads are serialized on the fragment's monitor.
 */
package com.lanlador.twear.view.home.weight;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import com.github.mikephil.charting.components.Legend;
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

public class WeightYearFragment extends BaseEventFragment {

    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.tv_right_result)
    TextView tvRightResult;
    @BindView(R.id.tv_left_result2)
    TextView tvLeftResult2;
    @BindView(R.id.tv_right_result2)
    TextView tvRightResult2;

    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.slider_view)
    SliderView sliderView;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;

    @BindView(R.id.tv_weight_recent_change)
    TextView tvRecentChange;

    @BindView(R.id.tv_target_steps)
    TextView tvTargetSteps;
    @BindView(R.id.tv_today_steps)
    TextView tvTodaySteps;
    @BindView(R.id.cpb_weight_progress)
    CustomProgressBar cpbProgress;

    @BindView(R.id.tv_weight_page_heat)
    TextView tvHeat;
    /**
     * Fixed at 4, so every switch on dateType in this class takes the year branch.
     */
    private int dateType = 4;

    @BindView(R.id.ll_first_week_weight)
    LinearLayout llSelectChart;

    /**
     * One summary per chart point; entry i is drawn at x = i, and recentPoint indexes into it.
     */
    private List<WeightStatisticsBean> weightList = new ArrayList<>();

    private int year, month, week, day;

    private List<String> weeks = new ArrayList<>();
    private List<String> days = new ArrayList<>();
    /**
     * Passed to the week and month queries only; the year branch never uses it.
     */
    private List<String> updateDays = new ArrayList<>();

    private int selectColor = Color.parseColor("#FFFF3600");
    private int unSelectColor = Color.parseColor("#FF000000");


    /**
     * Index of the selected chart point. It starts at the current month minus one and is reset to
     * 0 by the handler when the list is shorter.
     */
    private int recentPoint = 0;
    private String mHeight = "175";
    /**
     * User height in metres, derived from mHeight in centimetres and squared in the BMI formulas.
     */
    private float height = 1.75f;
    /**
     * Pixel y of the left-axis minimum (20), set as a side effect of getEveryPoint and handed to
     * the slider as its baseline.
     */
    private float chartBottomLineY;
    private UserModel curUser;
    private int curSteps;
    private int targetSteps;
    private StepModel lastStep;
    private float calorie = 0;
    /**
     * Current calendar year; updateLabel compares the selected point's year to it to decide
     * whether the forward arrow shows.
     */
    private int nowYear;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_weight_week, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    public LinearLayout getChartLayout() {
        return llSelectChart;
    }

    @Override
    protected void initVariables() {
        // Falls back to 10000 when the preference is unset.
        targetSteps = (int) SPUtil.get(mContext, "data_setting_target_step", 10000);
        curUser = IbandDB.getInstance().getUser();
        if (curUser != null) {
            mHeight = curUser.getUserHeight();
        }
        // Converts centimetres to metres, e.g. "175" becomes 1.75f; the string must parse as an
        // integer.
        height = Integer.valueOf(mHeight) / 100f;
        initPoint();
        setupChartView(lineChart);
        // Type 1 resets the year offset to 0 and posts 7042, which starts the first load.
        selectOperationType(1);

        // Sets a provisional period label; updateLabel overwrites tvTime once data arrives.
        tvTime.setText(TimeUtil.getDay(day).replace("-",".").substring(0,7));

    }

    /**
     * Reads today's date as a dash-separated year-month-day string to seed nowYear and the
     * selected month index.
     */
    public void initPoint() {
        String[] days = TimeUtil.getCurrentDate().split("-");
        int month = Integer.valueOf(days[1]);
        nowYear = Integer.valueOf(days[0]);
        // Months are 1-based and chart indices 0-based, so March selects index 2.
        recentPoint = month - 1;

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

                // Stops the parent view from intercepting the drag; returning false still lets the
                // slider handle the event itself.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The handler re-posts message 0 every 100 ms while weightList is empty, so removing it
        // here ends that loop once the views are gone.
        updateHandler.removeMessages(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests a fresh background load each time the fragment becomes visible.
        EventBus.getDefault().post(new EventMessage(7042));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        if (event.getWhat() == 7046) {
            // The 100 ms delay lets the handler run after layout; the handler itself keeps
            // retrying until data exists.
            updateHandler.sendEmptyMessageDelayed(0, 100);
        } else if (event.getWhat() == 8620) {
            // 8620 means the activity's chosen date changed; the activity must be a
            // WeightManagementActivity or this cast throws.
            WeightManagementActivity activity = (WeightManagementActivity) getActivity();
            if (activity != null && isAdded()) {
                String currentTime = activity.getCurrentDate();
                String[] days = currentTime.split("-");
                int month = Integer.valueOf(days[1]);
                // Moves the selection to the chosen month, e.g. "2020-07-15" gives index 6.
                recentPoint = month - 1;
                // Waits for a running background load, so its older year cannot land last.
                synchronized (this) {
                    year = TimeUtil.getCurrentYear(currentTime);
                }
                // This query runs on the main thread, unlike the 7042 path.
                weightList = IbandDB.getInstance().getWeightByYear(year, mContext);
                EventBus.getDefault().post(new EventMessage(7046));
            }


        }
    }

    /**
     * Synchronized on the fragment, the same monitor as the year assignment in onEventMainThread,
     * so a load and a year change never overlap.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage event) {
        if (event.getWhat() == 7042) {
            // Cases 1 to 3 are unreachable while dateType stays 4; case 1 would reuse the previous
            // list.
            switch (dateType) {
                case 1:
                    break;
                case 2:
                    weightList = IbandDB.getInstance().getWeightByWeek(week, updateDays, mContext);
                    break;
                case 3:
                    weightList = IbandDB.getInstance().getWeightByMonth(month, updateDays, mContext);
                    break;
                case 4:
                    weightList = IbandDB.getInstance().getWeightByYear(year, mContext);
                    break;
            }

            // Posted whether or not the query returned rows; an empty list just keeps the handler
            // polling.
            EventBus.getDefault().post(new EventMessage(7046));
        } else if (event.getWhat() == 7120) {
            // updateTarget sets views, so it runs on the main looper, once a list is loaded.
            updateHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (weightList.size() > 0) {
                        updateTarget();
                    }
                }
            });
        }
    }

    private void updateTarget() {
        targetSteps = (int) SPUtil.get(mContext, "data_setting_target_step", 10000);
        // Uses the currently selected point's day, with dots turned back into dashes for the step
        // lookup.
        String days = weightList.get(recentPoint).getDay().replace(".", "-");
        setSteps(days);
    }

    /**
     * Runs on the main looper because it touches views; message 0 is the only message it receives.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Empty list: poll again in 100 ms instead of drawing.
            if (weightList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0, 100);
            } else {
                // A new list may have fewer points than the old selection, so an out-of-range
                // index falls back to the first point.
                if (weightList.size() <= recentPoint) {
                    recentPoint = 0;
                }
                // The chart must hold the new data before pixel positions are read, or
                // getEveryPoint would map the old layout.
                updateChartView(lineChart);

                float[] points = getEveryPoint(lineChart);
                sliderView.setRange(points, chartBottomLineY, recentPoint);
                updateLabel(recentPoint);
            }
        }
    };

    @OnClick({R.id.tv_weight_go_sport,R.id.rl_left, R.id.rl_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                selectOperationType(3);
                break;
            // Closes the activity, then posts 2794.
            case R.id.tv_weight_go_sport:
                getActivity().finish();
                EventBus.getDefault().post(new EventMessage(2794));
                break;
            case R.id.rl_right:
                selectOperationType(2);
                break;
            default:
                break;
        }
    }


    /**
     * Maps each index to its screen x at y = 20, the left-axis minimum, so every point lies on the
     * chart's bottom line. The last point's y is kept as chartBottomLineY. The list must be
     * non-empty, which the handler guarantees, since mpPointD stays null otherwise.
     */
    private float[] getEveryPoint(LineChart lineChart) {

        float[] points = new float[weightList.size()];
        MPPointD mpPointD = null;
        for (int i = 0; i < weightList.size(); i++) {
            mpPointD = lineChart.getPixelForValues(i, 20f, YAxis.AxisDependency.LEFT);
            points[i] = (float) mpPointD.x;
        }
        chartBottomLineY = (float) mpPointD.y;
        return points;
    }

    private void updateChartView(LineChart chart) {
        chart.clearValues();
        XAxis xAxis = chart.getXAxis();
        chart.getAxisLeft();

        // The axis limits pad the ends so edge points are not clipped. In the year case, -1.3 to
        // 11.8 leaves room around indices 0 to 11.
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
                xAxis.setAxisMaximum(weightList.size() - 1);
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
        // Each point's y is the average weight; a zero average is drawn at 0, below the axis
        // minimum of 20.
        List<Entry> entries = new ArrayList<Entry>();
        for (int i = 0; i < weightList.size(); i++) {
            entries.add(new Entry(i, weightList.get(i).getAverage()));
        }
        LineDataSet lineDataSet = new LineDataSet(entries, "");
        lineDataSet.setColor(Color.parseColor("#FF06CDCB"));
        lineDataSet.setLineWidth(1f);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineDataSet.setDrawValues(false);
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.item_weight_chart_fill_color);
        lineDataSet.setFillDrawable(drawable);
        lineDataSet.setFillAlpha(1);
        lineDataSet.setDrawFilled(true);
        LineData lineData = new LineData(lineDataSet);
        chart.setData(lineData);
        chart.notifyDataSetChanged();
    }


    private void setupChartView(LineChart chart) {
        chart.getDescription().setEnabled(false);
        chart.setNoDataText("");
        chart.setTouchEnabled(true);
        chart.setDrawMarkers(true);
        chart.setDrawBorders(true);
        //设置是否可以拖动
        chart.setDragEnabled(false);
        //设置是否可以缩放
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleYEnabled(false);

        //是否在折线图上添加边框
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        chart.setPinchZoom(false);
        Legend legend = chart.getLegend();
        legend.setEnabled(false);


        LineData lineData = new LineData();
        chart.setData(lineData);
        // Keeps the library's left, top and right offsets and replaces only the bottom one with a
        // dimension resource, leaving space under the chart.
        chart.setViewPortOffsets(chart.getViewPortHandler().offsetLeft(), chart.getViewPortHandler().offsetTop(), chart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));
        YAxis axisLeft = chart.getAxisLeft();
        // Fixed 20 to 150 range. With six forced labels, they fall at 20, 46, 72, 98, 124 and 150.
        axisLeft.setAxisMinimum(20f);
        axisLeft.setAxisMaximum(150f);
        axisLeft.enableGridDashedLine(2f, 2f, 0f);//设置虚线样式的网格线

        axisLeft.setGridLineWidth(1f);
        axisLeft.setDrawGridLinesBehindData(false);

        axisLeft.setYOffset(-5f);
        axisLeft.setXOffset(-3f);
        axisLeft.setDrawAxisLine(true);
        axisLeft.setDrawLabels(true);
        axisLeft.setDrawGridLines(true);
        axisLeft.setDrawZeroLine(false);
        axisLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisLeft.setGridColor(Color.parseColor("#FFCCCCCC"));
        axisLeft.setAxisLineColor(Color.TRANSPARENT);
        axisLeft.setTextColor(Color.parseColor("#FF808080"));
        axisLeft.setTextSize(11f);
        axisLeft.setEnabled(true);
        axisLeft.setLabelCount(6, true);
        YAxis rightAxis = chart.getAxisRight();
        //隐藏右端Y轴
        rightAxis.setEnabled(false);


        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);
        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(2f, 2f, 0f);//设置虚线样式的网格线
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

    }

    /**
     * Month labels "1" to "12" for x-values 0 to 11. Casting truncates toward zero, so a value
     * such as -0.5 maps to index 0, while -1 or lower gives an empty label.
     */
    class YearXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12",};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            Log.e(TAG, "value=" + value);
            int position = (int) value;
            if (position < 0) {
                return "";
            }
            return XValues[position];
        }
    }

    /**
     * Labels are taken from weightList's week names for positions up to 6.
     */
    class WeekXValues extends ValueFormatter {
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            Log.e(TAG, "value=" + value);
            int position = (int) value;
            if (position > 6) {
                return "";
            }
            return weightList.get(position).getWeek();
        }
    }

    /**
     * Day-of-month labels "1" to "31" indexed by the truncated x-value.
     */
    class MonthXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20",
                "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31",};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            Log.e(TAG, "value=" + value);
            int position = (int) value;
            return XValues[position];
        }
    }

    /**
     * Hourly labels "00:00" to "24:00" indexed by the truncated x-value.
     */
    class DayXValues extends ValueFormatter {
        public String[] XValues = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00", "10:00", "11:00", "12:00",
                "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00",};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            Log.e(TAG, "value=" + value);
            int position = (int) value;
            return XValues[position];
        }
    }

    /**
     * Type 1 resets the counter for the current dateType to 0, type 2 adds one and type 3
     * subtracts one. Every call then posts 7042 so the list reloads for the new period.
     */
    private void selectOperationType(int type) {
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
     * Fills every label for the point at index, then refreshes the change figures and the steps
     * for that point's day; index must be within weightList.
     */
    private void updateLabel(int index) {

        String days = weightList.get(index).getDay();
        float maxValue = weightList.get(index).getMax();
        float minValue = weightList.get(index).getMin();
        float averageValue = weightList.get(index).getAverage();

        // BMI truncated to one decimal. With an average of 70 and height 1.75, 70 / 3.0625 =
        // 22.857, times 10 is 228.57, the int is 228, so the result is 22.8.
        float bmi = (int) ((averageValue / (height * height)) * 10) / 10.0F;

        // The heading shows the year of the first point, not of the selected one.
        String firstDay = weightList.get(0).getDay().replace(".", "-");
        tvRecentChange.setText("(" + getDate(firstDay) + ")");
        switch (dateType) {
            case 1:
                break;
            case 2:
                tvSelectTime.setText(weightList.get(index).getDay() + " " + weightList.get(index).getWeek());
                tvTime.setText(weightList.get(0).getDay() + "-" + weightList.get(weightList.size() - 1).getDay());
                break;
            case 3:
                tvSelectTime.setText(weightList.get(index).getDay());
                tvTime.setText(weightList.get(index).getDay().substring(0, 7));
                break;
            case 4:
                // The first four characters of the day are parsed as the year. The forward arrow
                // shows only for years before nowYear, so stepping forward stops at the current
                // year.
                int selectYear = Integer.valueOf(weightList.get(index).getDay().substring(0, 4));
                if (selectYear < nowYear) {
                    rlRight.setVisibility(View.VISIBLE);
                } else {
                    rlRight.setVisibility(View.GONE);
                }
                tvSelectTime.setText(weightList.get(index).getDay());
                tvTime.setText(weightList.get(0).getDay() + "-" + weightList.get(weightList.size() - 1).getDay());
                break;
        }

        // A maximum of 0 marks a point with no measurements, so dashes replace the numbers.
        if (maxValue != 0f) {
            tvLeftResult.setText(minValue + "-" + maxValue);
            tvRightResult.setText(bmi + "");
            tvData.setText(averageValue + "");
        } else {
            tvLeftResult.setText("--");
            tvRightResult.setText("--");
            tvData.setText("--");
        }
        setChange();
        setSteps(days.replace(".", "-"));
    }

    /**
     * Parses the leading dash-separated field as an integer year and appends the localized year
     * suffix.
     */
    public String getDate(String date) {

        String[] days = date.split("-");

        return Integer.valueOf(days[0]) + mContext.getString(R.string.hint_title_year);
    }

    /**
     * Shows how much weight moved across the visible points, signed by the goal's direction, plus
     * that change as BMI points.
     */
    public void setChange() {
        float firstWeight = (float) SPUtil.get(mContext, "weight_init_value", 0.0f);
        float goalWeight = (float) SPUtil.get(mContext, "weight_target_value", 0.0f);
        // Goal minus starting weight, each truncated to tenths, e.g. 65.0 and 75.0 give -10.0;
        // only its sign is used below.
        float diffWeight = (float) ((int) (goalWeight * 10) - (int) (firstWeight * 10)) / 10.0f;
        Log.d("weightWeek======================", "weightDiff=" + diffWeight);
        // Points with a zero average are skipped, so min and max cover only points that have data.
        if (weightList.size() > 0) {
            float maxWeight = 0f;
            float minWeight = 1000f;
            for (int i = 0; i < weightList.size(); i++) {
                float avg = weightList.get(i).getAverage();
                if (avg > 0) {
                    if (avg > maxWeight) {
                        maxWeight = avg;
                    }
                    if (avg < minWeight) {
                        minWeight = avg;
                    }
                }
            }
            float diffWeightSlider = 0;
            // A positive goal difference means gaining, so the change is max minus min. Otherwise
            // it is min minus max: with averages 72.5 and 70.0 and a loss goal, getDiff(70.0,
            // 72.5) is (700 - 725) / 10 = -2.5.
            if (diffWeight > 0) {
                diffWeightSlider = getDiff(maxWeight, minWeight);
            } else {
                diffWeightSlider = getDiff(minWeight, maxWeight);
            }
            // Same one-decimal truncation as in updateLabel; -2.5 / 3.0625 = -0.816, times 10
            // truncates to -8, giving -0.8.
            float bmi = (int) ((diffWeightSlider / (height * height)) * 10) / 10.0F;
            // maxWeight stays 0 when no point had a positive average.
            if (maxWeight == 0f) {
                tvLeftResult2.setText("--");
                tvRightResult2.setText("--");
            } else {
                tvLeftResult2.setText(diffWeightSlider + "");
                tvRightResult2.setText(bmi + "");
            }
        } else {
            tvLeftResult2.setText("--");
            tvRightResult2.setText("--");
        }

    }

    /**
     * Truncates each value to tenths before subtracting, so a float that is slightly off cannot
     * leave extra decimals in the result.
     */
    public float getDiff(float left, float right) {
        float diff = (float) (int) (left * 10) - (int) (right * 10);
        diff = diff / 10;
        return diff;
    }

    /**
     * Looks up the step record for a dash-separated date and shows its steps, calories and
     * progress against targetSteps.
     */
    public void setSteps(String date) {
        lastStep = IbandDB.getInstance().getToDayStep(date);
        // No record for that day shows zero steps and zero calories rather than keeping the
        // previous day's figures.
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
        cpbProgress.setProgress(curSteps * 1.0f, targetSteps);
    }


}
