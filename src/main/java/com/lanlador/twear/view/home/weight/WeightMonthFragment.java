/*
 * Shows one month of weight readings as a line chart with a draggable slider, and fills text views
 * with the selected day's weight range, average, BMI, the month's change and that day's steps.
 * Posting event 7041 makes onBackgroundEvent fill loadedList from IbandDB off the main thread and
 * post 7045. The main-thread subscriber then schedules updateHandler, which adopts the list,
 * redraws the chart, places the slider and calls updateLabel. recentPoint is the selected index
 * shared by the slider listener, the handler and the label code. setupChartView runs once in
 * initVariables and fixes the y range of 20 to 150 that getEveryPoint relies on.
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

public class WeightMonthFragment extends BaseEventFragment {
    @BindView(R.id.tv_weight_recent_change)
    TextView tvRecentChange;
    @BindView(R.id.ll_first_week_weight)
    LinearLayout llSelectChart;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.tv_left_result2)
    TextView tvLeftResult2;
    @BindView(R.id.tv_right_result)
    TextView tvRightResult;
    @BindView(R.id.tv_right_result2)
    TextView tvRightResult2;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.cpb_weight_progress)
    CustomProgressBar cpbProgress;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_today_steps)
    TextView tvTodaySteps;
    @BindView(R.id.tv_weight_page_heat)
    TextView tvHeat;
    @BindView(R.id.tv_target_steps)
    TextView tvTargetSteps;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.slider_view)
    SliderView sliderView;

    /**
     * Chart and label code have cases for several periods (2 for week, 3 for month, plus 1 and 4
     * for the axis), but dateType starts at 3 and no method here assigns it, so the month branches
     * are the ones taken.
     */
    private int dateType = 3;//日期类型
    private List<WeightStatisticsBean> weightList = new ArrayList<>();
    /**
     * Volatile because the ASYNC subscriber writes it while the main-looper handler reads it; the
     * handler adopts this same list reference as weightList.
     */
    private volatile List<WeightStatisticsBean> loadedList;
    private List<String> weeks = new ArrayList<>();
    private List<String> days = new ArrayList<>();//当前月的每一天
    /**
     * Dates passed to the IbandDB loads; the list is empty until an 8620 event fills it with the
     * chosen month's dates.
     */
    private List<String> updateDays = new ArrayList<>();
    private int selectColor = Color.parseColor("#FFFF3600");
    private int unSelectColor = Color.parseColor("#FF000000");

    private int targetSteps;
    private int curSteps;
    private StepModel lastStep;
    private UserModel curUser;
    //相对当前日期的偏移量
    private int year;
    private int month;
    private int week;
    private int day;
    private int recentPoint = 0;//监听View获取点的坐标，0代表线条在第一个点 12表示 第13个点

    private String mHeight = "175";
    /**
     * Height in metres taken from mHeight in centimetres, so "175" gives 1.75; the BMI values in
     * updateLabel and setChange divide by its square.
     */
    private float height = 1.75f;
    private float calorie = 0f;
    /**
     * Pixel y of the chart's bottom line, written by getEveryPoint and handed to the slider with
     * the point positions.
     */
    private float chartBottomLineY;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_weight_week, container, false);
        ButterKnife.bind(this, root);
        return root;
    }
    public LinearLayout getChartLayout(){
        return llSelectChart;
    }
    @Override
    protected void initVariables() {
        // Falls back to 10000 steps when no target has been stored.
        targetSteps = (int) SPUtil.get(mContext, "data_setting_target_step", 10000);
        curUser = IbandDB.getInstance().getUser();
        if (null != curUser) {
            mHeight = curUser.getUserHeight();
        }
        // Integer.valueOf throws NumberFormatException if the stored height is not a whole-number
        // string.
        height = Integer.valueOf(mHeight) / 100f;
        // Order matters: today's index is chosen before the first load, the chart is configured
        // before any redraw, and selectOperationType(1) resets month to 0 and posts 7041 to start
        // loading.
        initPoint();

        setupChartView(lineChart);
        selectOperationType(1);

        //设置日期文本
        tvTime.setText(TimeUtil.getDay(day).replace("-", ".").substring(0, 7));

    }

    @Override
    protected void initListener() {
        //滑动监听
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            // Keeps recentPoint in step with the dragged slider, so later redraws and updateTarget
            // use the same day.
            @Override
            public void onPointIndexChanged(int index) {
                recentPoint = index;
                updateLabel(index);
            }
        });
        // Stops the parent from intercepting moves so it cannot take over the drag; returning
        // false leaves the event to the slider's own handling.
        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing what-0 messages ends the 100 ms retry loop of updateHandler, which lives on the
        // main looper and would otherwise keep touching views after they are gone.
        updateHandler.removeMessages(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment requests a fresh background load.
        EventBus.getDefault().post(new EventMessage(7041));
    }

    /**
     * 7045 only schedules a redraw, 100 ms later; 8620 switches the shown month to the date the
     * activity currently holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        //更新数据UI
        if (event.getWhat() == 7045) {
            // Several quick 7045 posts queue several handler runs; each one redraws from whatever
            // loadedList holds at that moment.
            updateHandler.sendEmptyMessageDelayed(0, 100);
        } else if (event.getWhat() == 8620) {
            //更新日期
            WeightManagementActivity weightManagementActivity = (WeightManagementActivity) getActivity();
            if(null == weightManagementActivity || !isAdded()) return;
            String date = weightManagementActivity.getCurrentDate();

            // Recomputes the month offset and the selected index from the date the activity holds.
            // If that date is not in the month, recentPoint keeps its old value.
            // Waits for a running background load, so its older month cannot land last.
            synchronized (this) {
                month = TimeUtil.getMonthDifference(date);
            }
            updateDays = new ArrayList<>();
            updateDays = TimeUtil.getMonthDates(date);
            // If the date appears more than once, the last match becomes the selection.
            for (int i = 0; i < updateDays.size(); i++) {
                if (updateDays.get(i).equals(date)) {
                    recentPoint = i;
                }
            }
            // Unlike the 7041 path this load runs on the main thread, then reuses the 7045 path to
            // redraw.
            loadedList = IbandDB.getInstance().getWeightByMonth(month, updateDays, mContext);
            EventBus.getDefault().post(new EventMessage(7045));
        }
    }

    //后台加载数据
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage event) {
        // Being synchronized, only one load runs at a time, and it shares its lock with the month
        // assignment in the 8620 branch.
        if (event.getWhat() == 7041) {
            switch (dateType) {
                case 2:
                    loadedList = IbandDB.getInstance().getWeightByWeek(week, updateDays, mContext);
                    break;
                case 3:
                    loadedList = IbandDB.getInstance().getWeightByMonth(month, updateDays, mContext);
                    break;
            }
            //线程通知主线程，更新UI
            EventBus.getDefault().post(new EventMessage(7045));
        }else   if (event.getWhat() == 7120) {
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

    private void updateTarget(){
        targetSteps = (int) SPUtil.get(mContext, "data_setting_target_step", 10000);
       // recentPoint must be a valid index into weightList; list days use '.' while the step query
       // takes '-'.
       setSteps(weightList.get(recentPoint).getDay().replace(".", "-"));
    }

    @OnClick({R.id.rl_left, R.id.rl_right,R.id.tv_weight_go_sport})
    public void onViewClicked(View view) {
        // The left arrow moves the period one step back and the right arrow one step forward; the
        // sport button closes the activity and then posts 2794.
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

    //延迟更新刷新UI
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A null loadedList, meaning no load has finished yet, keeps the current list.
            if (loadedList != null) {
                weightList = loadedList;
            }
            // With an empty list the handler reposts itself every 100 ms until a load yields data;
            // onDestroyView ends this loop.
            if (weightList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            // A selection carried over from a longer month falls back to the first day, for
            // example index 30 when the new list holds 30 entries, indices 0 to 29.
            if (weightList.size() <= recentPoint) {
                recentPoint = 0;
            }
            // The chart must hold the new data before getPixelForValues maps indices to pixels for
            // the slider.
            updateChartView(lineChart);
            float[] points = getEveryPoint(lineChart);
            sliderView.setRange(points, chartBottomLineY, recentPoint);
            updateLabel(recentPoint);
        }
    };

    //获取点 的坐标
    private float[] getEveryPoint(LineChart lineChart) {
        // The caller passes a non-empty list, since the handler returns earlier otherwise;
        // position from the last pass supplies the bottom y.
        float[] points = new float[weightList.size()];
        MPPointD position = null;
        for (int i = 0; i < weightList.size(); i++) {
            // y 20 is the left axis minimum, so every mapped point lies on the bottom line and
            // only its x differs per index.
            position = lineChart.getPixelForValues(i, 20f, YAxis.AxisDependency.LEFT);
            points[i] = (float) position.x;
        }
        chartBottomLineY = (float) position.y;
        return points;
    }

    private void updateChartView(LineChart mLineChart) {
        // Drops the previous data set so the new month replaces it instead of adding to it.
        mLineChart.clearValues();

        XAxis xAxis = mLineChart.getXAxis();
        YAxis yAxis = mLineChart.getAxisLeft();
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
                // For a 31-entry month the x axis spans -3.5 to 30, leaving 3.5 units to the left
                // of the first day.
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

        List<Entry> yVals = new ArrayList<>();
        for (int i = 0; i < weightList.size(); i++) {
            // Each entry's x is its index in weightList and its y the day's average, so x
            // positions match the slider indices and getEveryPoint.
            Entry entry = new Entry(i, weightList.get(i).getAverage());
            yVals.add(entry);
        }

        LineDataSet set1 = new LineDataSet(yVals, "");
        set1.setColor(Color.parseColor("#FF06CDCB"));
        set1.setLineWidth(1f);// 线宽
        set1.setDrawCircles(false);
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setDrawValues(false);
        set1.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.item_weight_chart_fill_color));// 填充背景的颜色
        set1.setFillAlpha(1);
        set1.setDrawFilled(true);

        //设置数据
        mLineChart.setData(new LineData(set1));
        //刷新
        mLineChart.notifyDataSetChanged();
    }

    private void setupChartView(LineChart lineChart) {
        lineChart.getDescription().setEnabled(false);//没有描述
        lineChart.setNoDataText("");
        lineChart.setTouchEnabled(true);
        lineChart.setDrawMarkers(true);
        lineChart.setDrawBorders(true);//边界线
        lineChart.setDragEnabled(false);//禁止拖动
        lineChart.setScaleEnabled(false);//禁止缩放
        lineChart.setDoubleTapToZoomEnabled(false);//禁止双击缩放
        lineChart.setScaleYEnabled(false);//禁止Y轴方向缩放
        lineChart.setDrawGridBackground(false);//设置网格背景
        lineChart.setDrawBorders(false);//是否绘制边框
        lineChart.setPinchZoom(false);// if disabled, scaling can be done on x- and y-axis separately
        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);// 不显示数据集名称

        LineData data = new LineData();
        lineChart.setData(data);
        // Keeps the library's current left, top and right offsets and fixes only the bottom one
        // from qb_px_81, after an empty LineData is attached.
        lineChart.setViewPortOffsets(lineChart.getViewPortHandler().offsetLeft(), lineChart.getViewPortHandler().offsetTop(), lineChart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));

        //Y轴左边设置
        YAxis leftAxis = lineChart.getAxisLeft();
        // The y range is fixed; with setLabelCount(6, true) the labels fall at 20, 46, 72, 98, 124
        // and 150, since (150 - 20) / 5 = 26.
        leftAxis.setAxisMinimum(20f);
        leftAxis.setAxisMaximum(150f);//y轴最大值
        leftAxis.enableGridDashedLine(2f, 2f, 0);//沿着y轴的每个坐标点绘制虚线或实线
        leftAxis.setGridLineWidth(1f);// 设置Y轴方向网格的线宽
        leftAxis.setDrawGridLinesBehindData(false);

        leftAxis.setYOffset(-5f);// 设置标签y轴偏移量
        leftAxis.setXOffset(-3f);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);//固定在 chart 中，即悬浮
        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        leftAxis.setTextSize(11f);
        leftAxis.setEnabled(true);
        leftAxis.setLabelCount(6, true);

        //关闭右侧Y轴
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);

        //x坐标轴参数设置
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);
        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(2f, 2f, 0);//沿着x轴的每个坐标点绘制虚线或实线
        xAxis.setGridLineWidth(1f);// 设置X轴方向网格的线宽
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * operationType 1 resets the current period's offset to 0, 2 adds one and 3 subtracts one, so
     * pressing left twice from the start gives month -2. Every call ends by posting 7041, so the
     * chart reloads for the new offset.
     */
    private void selectOperationType(int operationType) {
        switch (dateType) {
            case 1:
                if (operationType == 1) {
                    day = 0;
                } else if (operationType == 2) {
                    day = day + 1;
                } else if (operationType == 3) {
                    day = day - 1;
                }
                break;
            case 2:
                if (operationType == 1) {
                    week = 0;
                } else if (operationType == 2) {
                    week = week + 1;
                } else if (operationType == 3) {
                    week = week - 1;
                }
                break;
            case 3:
                if (operationType == 1) {
                    month = 0;
                } else if (operationType == 2) {
                    month = month + 1;
                } else if (operationType == 3) {
                    month = month - 1;
                }
                break;
            case 4:
                if (operationType == 1) {
                    year = 0;
                } else if (operationType == 2) {
                    year = year + 1;
                } else if (operationType == 3) {
                    year = year - 1;
                }
                break;
        }
        EventBus.getDefault().post(new EventMessage(7041));
    }

    /**
     * Sets recentPoint to the index of today's date in this month's list; if it is not found,
     * recentPoint keeps its value.
     */
    public void initPoint() {
        String currentDate = TimeUtil.getCurrentDate();
        days = TimeUtil.getMonthDates(currentDate);

        for (int i = 0; i < days.size(); i++) {
            if (days.get(i).equals(currentDate)) {
                recentPoint = i;
            }
        }
    }

    private void updateLabel(int index) {
        String date = weightList.get(index).getDay();
        float max = weightList.get(index).getMax();
        float min = weightList.get(index).getMin();
        float average = weightList.get(index).getAverage();
        // BMI is average over height squared, truncated to one decimal: 70.0 at 1.75 gives 70 /
        // 3.0625 = 22.857, times 10 is 228.57, cast to 228, shown as 22.8.
        float bmi = (((int) ((average / (height * height)) * 10)) / 10f);
        // startDate is the month label of the first entry; endDate is the last entry's day in '-'
        // form, used by showRight.
        String startDate = getDate(weightList.get(0).getDay().replace(".", "-"));
        String endDate = weightList.get(weightList.size() - 1).getDay().replace(".", "-");

        tvRecentChange.setText("(" + startDate + ")");

        switch (dateType) {
            case 2:
                tvSelectTime.setText(weightList.get(index).getDay() + " " + weightList.get(index).getWeek());
                tvTime.setText(weightList.get(0).getDay() + "-" + weightList.get(weightList.size() - 1).getDay());
                showRight(endDate);
                break;
            case 3:
                tvSelectTime.setText(weightList.get(index).getDay());
                // Keeps the first seven characters of the selected day, as initVariables does for
                // the starting text.
                tvTime.setText(weightList.get(index).getDay().substring(0, 7));
                showRight(endDate);
                break;
            default:
                break;
        }

        // A max of 0 is treated as no reading for that day, so all three fields show "--".
        if (max != 0) {
            tvLeftResult.setText(min + "-" + max);
            tvRightResult.setText("" + bmi);
            tvData.setText("" + average);
        } else {
            tvLeftResult.setText("--");
            tvRightResult.setText("--");
            tvData.setText("--");
        }
        setChange();
        setSteps(date.replace(".", "-"));
    }

    /**
     * Splits on '-' and parses the second field, which drops a leading zero ("07" gives 7), then
     * appends the month string; the input needs at least two fields.
     */
    public String getDate(String date) {
        String[] data = date.split("-");
        String month = "" + Integer.valueOf(data[1]) + mContext.getString(R.string.hint_title_month);
        return month;
    }

    public void setChange() {
        // Both default to 0 when not stored, which makes weightDiff 0 and takes the else branch
        // below.
        float weightInit = (float) SPUtil.get(mContext, "weight_init_value", 0f);
        float targetWeight = (float) SPUtil.get(mContext, "weight_target_value", 0f);

        // Target minus initial weight at tenths; only its sign is used, to choose the direction of
        // the change.
        float weightDiff = (((int) (targetWeight * 10)) - ((int) (weightInit * 10))) / 10f;
        Log.d("weightWeek======================", "weightDiff=" + weightDiff);
        if (weightList.size() > 0) {
            float max = 0;
            float min = 1000;
            for (int i = 0; i < weightList.size(); i++) {
                float average = weightList.get(i).getAverage();
                // Days with no positive average are skipped; if none has a reading, max stays 0
                // and both change fields show "--".
                if (average > 0) {
                    if (average > max) {
                        max = average;
                    }
                    if (average < min) {
                        min = average;
                    }
                }
            }

            float leftChangeValue;
            // Example: averages 70.5 and 72.0 with a target below the initial weight give
            // getDiff(70.5, 72.0) = (705 - 720) / 10 = -1.5, then -1.5 / 3.0625 = -0.49, times 10
            // is -4.9, cast toward zero to -4, shown as -0.4.
            if (weightDiff > 0) {
                leftChangeValue = getDiff(max, min);
            } else {
                leftChangeValue = getDiff(min, max);
            }
            float rightChangeValue = (((int) ((leftChangeValue / (height * height)) * 10)) / 10f);
            if (max == 0) {
                tvLeftResult2.setText("--");
                tvRightResult2.setText("--");
            } else {
                tvLeftResult2.setText("" + leftChangeValue);
                tvRightResult2.setText("" + rightChangeValue);
            }
        } else {
            tvLeftResult2.setText("--");
            tvRightResult2.setText("--");
        }
    }

    public void setSteps(String selectDate) {
        // selectDate is in '-' form; with no stored record, steps and calories show 0.
        lastStep = IbandDB.getInstance().getToDayStep(selectDate);
        if (lastStep == null) {
            curSteps = 0;
            calorie = 0;
        } else {
            curSteps = lastStep.getStepNum();
            calorie = lastStep.getStepCalorie();
        }
        tvHeat.setText("" + calorie);
        tvTodaySteps.setText("" + curSteps);
        tvTargetSteps.setText("" + targetSteps);
        //实际步数
        cpbProgress.setProgress(curSteps * 1f, targetSteps);//实际运动的步数
    }

    public void showRight(String selectDate) {
        // Gets the last day of the list; when TimeUtil.compareDate returns true, the right arrow,
        // which moves one month forward, is hidden.
        if (TimeUtil.compareDate(selectDate)) {
            rlRight.setVisibility(View.GONE);
        } else {
            rlRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Truncates each value to tenths before subtracting, so getDiff(70.56, 70.0) = (705 - 700) /
     * 10 = 0.5.
     */
    public float getDiff(float f1, float f2) {
        float value1 = (int) (f1 * 10);
        float value2 = (int) (f2 * 10);
        return ((value1 - value2) / 10f);
    }

    /**
     * Labels an index with that entry's week text from the current weightList; values above 6 get
     * an empty label.
     */
    class WeekXValues extends ValueFormatter {
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            Log.e(TAG, "value=" + value);
            if (((int) value) > 6) {
                return "";
            }
            return weightList.get(((int) value)).getWeek();
        }
    }

    /**
     * Value i maps to the day number i + 1, so index 0 is labelled "1".
     */
    class MonthXValues extends ValueFormatter {
        public String[] XValues = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15"
                , "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            Log.e(TAG, "value=" + value);
            return XValues[((int) value)];
        }
    }

    /**
     * Negative values get an empty label; 0 to 11 map to "1" to "12".
     */
    class YearXValues extends ValueFormatter {
        public String[] XValues = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            Log.e(TAG, "value=" + value);
            int index = (int) value;
            if (index < 0) {
                return "";
            }

            return XValues[((int) value)];
        }
    }

    /**
     * Maps value i to an hour label, so 5 gives "05:00" and 24 gives "24:00".
     */
    class DayXValues extends ValueFormatter {
        public String[] XValues = new String[]{"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00",
                "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00",
                "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            Log.e(TAG, "value=" + value);
            return XValues[((int) value)];
        }
    }
}
