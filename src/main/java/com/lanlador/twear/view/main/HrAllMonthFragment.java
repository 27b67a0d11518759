/*
 * Shows a month of all-day heart-rate statistics as a line chart with a slider that picks one
 * point, and fills labels with that point's time, min-max range, average and a comparison
 * percentage. Choosing a period posts event 7041, and the background subscriber queries IbandDB by
 * dateType and the matching period counter into loadedList, then posts 7045. The main-thread
 * subscriber then schedules message 0 on updateHandler after 100 ms. The handler copies loadedList
 * into boList, rebuilds the chart, converts each entry to a pixel x for the slider, and refreshes
 * the labels. boList, recentPoint and chartBottomLineY are shared state written in that order on
 * the main thread.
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
import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.BoStatisticsBean;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.ui.SliderView;
import com.lanlador.twear.view.base.BaseEventFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HrAllMonthFragment extends BaseEventFragment {

    private static final String TAG = "MainActivity";
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.step_compare_title)
    TextView stepCompareTitle;
    @BindView(R.id.slider_view)
    SliderView sliderView;
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.tv_right_result)
    TextView tvRightResult;


    /**
     * Nothing in this class reassigns it, so every switch below takes the month branch: month
     * query, month axis range, MonthXValues labels and month label text.
     */
    private int dateType = 3;// 日 1  周 2   月 3   年 4

    /**
     * Pixel y of the value 60 on the left axis, which is the axis bottom; written by getEveryPoint
     * and handed to the slider as its baseline.
     */
    private float chartBottomLineY;
    /**
     * List the chart, slider and labels all index; starts empty and is replaced only by
     * updateHandler on the main thread, so the first refresh keeps retrying until a non-empty load
     * arrives.
     */
    private List<BoStatisticsBean> boList = new ArrayList<>();
    /**
     * Volatile because the EventBus async thread writes it and the main-thread handler reads it.
     */
    private volatile List<BoStatisticsBean> loadedList;
    private int selectColor = Color.parseColor("#FFFF3600");
    private int unSelectColor = Color.parseColor("#FF000000");

    /**
     * Index the slider starts on: the last entry whose average is non-zero, or 0 when every
     * average is zero.
     */
    private int recentPoint = 0;

    /**
     * Period counters: op 1 sets the active one to 0, right increments, left decrements; only the
     * counter matching dateType changes and is passed to the query.
     */
    private int day, week, month, year;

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
    public void onDestroyView() {
        super.onDestroyView();
        Log.i("hrtest", "month onDestroyView updateHandler.hasMessages(0)+" + updateHandler.hasMessages(0));
        // Drops a pending refresh, including the 100 ms empty-list retry, which would otherwise
        // keep rescheduling itself after the views are gone.
        updateHandler.removeMessages(0);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_hr_all_day, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {
        // Axis ranges must exist before the first refresh, since getEveryPoint maps values through
        // the y-axis set up here.
        setupChartView(lineChart);
        // Op 1 resets the month counter to 0 and starts the first load.
        selectOperationType(1);
        // Placeholder date with dashes turned into dots; updateLabel overwrites it once data
        // arrives.
        tvTime.setText(TimeUtil.getDay(day).replace("-", "."));
    }

    @Override
    protected void initListener() {
        //设置滑动事件监听
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int currentPointIndex) {
                // The slider's index matches boList because its points were built from boList in
                // list order.
                updateLabel(currentPointIndex);
            }
        });

        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops parent views from intercepting the drag; returning false still lets the
                // slider handle the event itself.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        if (event.getWhat() == 7045) {
            // Uses what 0 so that onDestroyView can cancel it by the same code.
            updateHandler.sendEmptyMessageDelayed(0, 100);
        }
    }

    /**
     * 后台获取数据
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage event) {
        // Runs on an EventBus background thread. The list is stored in loadedList, and 7045 is
        // posted only after the assignment, so the main thread takes over the new list as boList.
        if (event.getWhat() == 7041) {
            // No default: for a dateType outside 1 to 4 the previous loadedList stays and 7045 is
            // still posted.
            switch (dateType) {
                case 1:
                    loadedList = IbandDB.getInstance().getHeartRateAllDayByDay(day);
                    break;
                case 2:
                    loadedList = IbandDB.getInstance().getHeartRateAllDayByWeek(week, mContext);
                    break;
                case 3:
                    loadedList = IbandDB.getInstance().getHeartRateAllDayByMonth(month, mContext);
                    break;
                case 4:
                    loadedList = IbandDB.getInstance().getHeartRateAllDayByYear(year, mContext);
                    break;
            }
            EventBus.getDefault().post(new EventMessage(7045));
        }
    }

    /**
     * UI 更新handler
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Null until the first load finishes, in which case boList keeps its earlier contents.
            if (loadedList != null) {
                boList = loadedList;
            }
            if (boList.size() == 0) {
                // Polls again in 100 ms without starting a new load; the loop ends when a later
                // load supplies data or onDestroyView removes the message.
                updateHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            // Reset here because updateChartView only raises it when it finds a non-zero average.
            recentPoint = 0; //最新此时点
            updateChartView(lineChart);   //  更新图表
            // Must follow updateChartView, since the pixel mapping uses the axis range and data
            // just set.
            float[] everyPoint = getEveryPoint(lineChart);
            //重置sliderview位置
            sliderView.setRange(everyPoint, chartBottomLineY, recentPoint);
            updateLabel(recentPoint); //刷新参数
        }
    };


    @OnClick({R.id.rl_left, R.id.rl_right})
    public void onViewClicked(View view) {
        // Left goes to the earlier period (op 3, decrement), right to the later one (op 2,
        // increment).
        switch (view.getId()) {
            case R.id.rl_left:
                selectOperationType(3);
                break;
            case R.id.rl_right:
                selectOperationType(2);
                break;
        }
    }


    /**
     * Maps each entry's x to screen pixels at y value 60; the x used must match updateChartView,
     * so day mode uses fractional hours and other modes use the list index. Called only after the
     * handler has seen a non-empty boList.
     */
    private float[] getEveryPoint(LineChart mChart) {
        float[] everyPoint = new float[boList.size()];
        MPPointD pixelForValue = null;
        if (dateType == 1) {
            for (int i = 0; i < boList.size(); i++) {
                pixelForValue = mChart.getPixelForValues(boList.get(i).getHour() + boList.get(i).getMinute() / 60f, 60f, YAxis.AxisDependency.LEFT);
                everyPoint[i] = (float) pixelForValue.x;
            }
        } else {
            for (int i = 0; i < boList.size(); i++) {
                pixelForValue = mChart.getPixelForValues(i, 60f, YAxis.AxisDependency.LEFT);
                everyPoint[i] = (float) pixelForValue.x;
            }
        }
        // Every point was mapped at y 60, so the last one's pixel y serves as the shared baseline.
        chartBottomLineY = (float) pixelForValue.y;
        return everyPoint;

    }


    /**
     * 更新ChartView
     */
    private void updateChartView(LineChart mChart) {
        // Clears the old data before the axes are reconfigured for the new list.
        mChart.clearValues();

        int countX = 7;

        // 获取x轴的标线
        XAxis xAxis = mChart.getXAxis();

        // 获取左侧的y轴的标线
        mChart.getAxisLeft();

        //x坐标轴显示
        switch (dateType) {
            case 1:
                countX = 9;
                xAxis.setAxisMinimum(-2.9f);
                xAxis.setAxisMaximum(24f);
                xAxis.setLabelCount(countX, false);
                xAxis.setValueFormatter(new DayXValues());
                break;
            case 2:
                countX = 7;
                xAxis.setAxisMinimum(-0.8f);
                xAxis.setAxisMaximum(6.8f);
                xAxis.setLabelCount(countX, false);
                xAxis.setValueFormatter(new WeekXValues());
                break;
            case 3:
                countX = 7;
                // Month range runs from -3.5 to the last index, leaving room on the left for the y
                // labels drawn inside the chart; with force false, 7 is only a target label count.
                xAxis.setAxisMinimum(-3.5f);
                xAxis.setAxisMaximum(boList.size() - 1);
                xAxis.setLabelCount(countX, false);
                xAxis.setValueFormatter(new MonthXValues());
                break;
            case 4:
                countX = 12;
                xAxis.setAxisMinimum(-1.3f);
                xAxis.setAxisMaximum(11.8f);
                xAxis.setLabelCount(countX, false);
                xAxis.setValueFormatter(new YearXValues());
                break;
        }

        // 创建一个数据集,并给它一个类型
        List<Entry> values = new ArrayList<>();
        float h;
        if (dateType == 1) {
            for (int i = 0; i < boList.size(); i++) {
                // Ends as the last index with a non-zero average; averages 70, 0, 72, 0 give 2.
                if (boList.get(i).getAverage() != 0) {
                    recentPoint = i;
                }
                // Hour plus minutes as a fraction, so 13:30 becomes 13.5, the same x that
                // getEveryPoint computes.
                h = boList.get(i).getHour() + boList.get(i).getMinute() / 60f;
                values.add(new Entry(h, boList.get(i).getAverage()));
            }
        } else {
            for (int i = 0; i < boList.size(); i++) {
                if (boList.get(i).getAverage() != 0) {
                    recentPoint = i;
                }
                values.add(new Entry(i, boList.get(i).getAverage()));
            }
        }

        // Empty label because the legend is disabled in setupChartView.
        LineDataSet set1 = new LineDataSet(values, "");
        set1.setColor(Color.parseColor("#FFD90009"));
        set1.setLineWidth(1f);
        set1.setDrawCircles(false);
        // Smooth curve without point circles or value text, filled underneath with the gradient
        // drawable.
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setDrawValues(false);
        set1.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.gradient_report_hr));
        set1.setFillAlpha(1);
        set1.setDrawFilled(true);
        // 创建一个数据集的数据对象
        LineData data = new LineData(set1);
        mChart.setData(data);
        // Recomputes the data bounds and transforms so getEveryPoint sees the new data.
        mChart.notifyDataSetChanged();
    }

    /**
     * 设置ChartView属性
     */
    private void setupChartView(LineChart mChart) {
        // 隐藏描述文字
        mChart.getDescription().setEnabled(false);
        // 没有数据的时候，显示文字
        mChart.setNoDataText("");
        // 启用触摸手势
        mChart.setTouchEnabled(true);
        mChart.setDrawMarkers(true);
        mChart.setDrawBorders(true);
        // 拖拽
        mChart.setDragEnabled(false);
        // 缩放
        mChart.setScaleEnabled(false);
        // 双击放大，如果设置了不能缩放，那该属性也默认为false。
        mChart.setDoubleTapToZoomEnabled(false);
        // Y轴是否缩放
        mChart.setScaleYEnabled(false);

        // 设置背景
        mChart.setDrawGridBackground(false);
        mChart.setDrawBorders(false);
        mChart.setPinchZoom(false);

        Legend l = mChart.getLegend();
        l.setEnabled(false);

        // Starts with empty data, so with the blank no-data text an unloaded chart draws nothing.
        mChart.setData(new LineData());

        // 设置viewport，保留左、上、右偏移，底部偏移使用 qb_px_81
        float viewPort = getResources().getDimension(R.dimen.qb_px_81);
        // Keeps the current left, top and right offsets and fixes the bottom offset from a
        // dimension resource.
        mChart.setViewPortOffsets(mChart.getViewPortHandler().offsetLeft(), mChart.getViewPortHandler().offsetTop(), mChart.getViewPortHandler().offsetRight(), viewPort);

        /////////////////////////////////////////////////////////////////
        //////////////////////// y轴的设置 /////////////////////////////
        ////////////////////////////////////////////////////////////////

        // 获取左侧的y轴的标线
        YAxis leftAxis = mChart.getAxisLeft();
        // Fixed 60 to 130 range; 60 is also the y that getEveryPoint maps, so the slider baseline
        // sits on the axis bottom.
        leftAxis.setAxisMinimum(60f);
        leftAxis.setAxisMaximum(130f);
        leftAxis.enableGridDashedLine(2f, 2f, 0f);
        leftAxis.setGridLineWidth(1f);
        leftAxis.setDrawGridLinesBehindData(false);

        leftAxis.setYOffset(-5f);
        leftAxis.setXOffset(-3f);
        // 是否绘制坐标轴的线
        leftAxis.setDrawAxisLine(true); // 绘制边线
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        // 设置网格线的颜色
        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        // 设置y轴线的颜色
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        // 设置文字颜色
        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        leftAxis.setTextSize(11f);
        leftAxis.setEnabled(true);
        // Forced count gives evenly spaced labels 60, 74, 88, 102, 116, 130.
        leftAxis.setLabelCount(6, true);

        // 是否显示右侧的Y轴
        mChart.getAxisRight().setEnabled(false);

        /////////////////////////////////////////////////////////////////
        //////////////////////// x轴的设置 /////////////////////////////
        ////////////////////////////////////////////////////////////////

        XAxis xAxis = mChart.getXAxis();
        xAxis.setEnabled(true);
        // 是否绘制坐标轴的线
        xAxis.setDrawAxisLine(false);
        // 设置x轴的文字颜色
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);
        // 设置坐标轴宽度
        xAxis.setAxisLineWidth(1f);

        xAxis.enableGridDashedLine(2f, 2f, 0f);
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

    }


    /**
     * Op 1 resets, op 2 increments and op 3 decrements the counter for the active dateType; any
     * other op leaves all counters unchanged.
     */
    private void selectOperationType(int op) {
        switch (dateType) {
            case 1:
                if (op == 1) {
                    day = 0;
                } else if (op == 2) {
                    day++;
                } else if (op == 3) {
                    day--;
                }
                break;
            case 2:
                if (op == 1) {
                    week = 0;
                } else if (op == 2) {
                    week++;
                } else if (op == 3) {
                    week--;
                }
                break;
            case 3:
                if (op == 1) {
                    month = 0;
                } else if (op == 2) {
                    month++;
                } else if (op == 3) {
                    month--;
                }
                break;
            case 4:
                if (op == 1) {
                    year = 0;
                } else if (op == 2) {
                    year++;
                } else if (op == 3) {
                    year--;
                }
                break;
        }
        // A reload is requested after every call, even when no counter changed.
        EventBus.getDefault().post(new EventMessage(7041));
    }

    /**
     * 更新显示view
     */
    private void updateLabel(int currentPointIndex) {
        // The index must be valid for boList; the slider and recentPoint both come from the same
        // list.
        int max = boList.get(currentPointIndex).getMax();
        int min = boList.get(currentPointIndex).getMin();
        int avg = boList.get(currentPointIndex).getAverage();

        switch (dateType) {
            case 1:
                tvSelectTime.setText(boList.get(currentPointIndex).getHourAndMinute());
                tvTime.setText(boList.get(0).getDay());
                break;
            case 2:
                tvSelectTime.setText(boList.get(currentPointIndex).getDay() + " " + boList.get(currentPointIndex).getWeek() + " " + getString(R.string.hint_hr_avg));
                tvTime.setText(boList.get(0).getDay() + "-" + boList.get(boList.size() - 1).getDay());
                break;
            case 3:
                tvSelectTime.setText(boList.get(currentPointIndex).getDay() + " " + getString(R.string.hint_hr_avg));
                // The month heading is the first seven characters of the selected point's day
                // string.
                tvTime.setText(boList.get(currentPointIndex).getDay().substring(0, 7));
                break;
            case 4:
                tvSelectTime.setText(boList.get(currentPointIndex).getDay() + " " + getString(R.string.hint_hr_avg));
                tvTime.setText(boList.get(0).getDay() + "-" + boList.get(boList.size() - 1).getDay());
                break;
        }
        // A max of 0 is treated as no reading, so all three values show dashes.
        if (max != 0) {
            tvLeftResult.setText(min + "-" + max);
            tvRightResult.setText("" + avg);
            tvData.setText("" + avg);
        } else {
            tvLeftResult.setText("--");
            tvRightResult.setText("--");
            tvData.setText("--");
        }

        // Maps the average to a percentage using integer halving: 75 gives 65 + 5/2 = 67, 85 gives
        // 77, 100 gives 90; averages of 110 or more, or negative ones, leave 0. avg is changed
        // only after the text fields are set, so the displayed average is unaffected.
        float percent = 0f;
        if (avg >= 0 && avg < 60) {
            percent = avg;
        } else if (avg >= 60 && avg < 70) {
            avg = 60 + (avg - 60) / 2;
            percent = avg;
        } else if (avg >= 70 && avg < 80) {
            avg = 65 + (avg - 70) / 2;
            percent = avg;
        } else if (avg >= 80 && avg < 90) {
            avg = 75 + (avg - 80) / 2;
            percent = avg;
        } else if (avg >= 90 && avg < 110) {
            avg = 80 + (avg - 90);
            percent = avg;
        }

        // Prints the percentage with no decimals, using Locale.US so the digits are ASCII.
        stepCompareTitle.setText(String.format(getResources().getString(R.string.hint_compare_to_other_start))
                + String.format(Locale.US, "%.0f", percent) + "%"
                + getResources().getString(R.string.hint_compare_to_other_end));
    }

    /////////////////////////////////////////////////////////////////
    ///////////////////// class //////////////////////////
    ///////////////////////////////////////////////////////////////

    /**
     * 时间值
     */
    class DayXValues extends ValueFormatter {
        /**
         * 25 labels indexed by the truncated x value, so 23.5 shows "23:00" and 24 shows "24:00".
         */
        public String[] XValues = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00",
                "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00",
                "20:00", "21:00", "22:00", "23:00", "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) (value)];
        }
    }


    /**
     * 日期值
     */
    class WeekXValues extends ValueFormatter {
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // Values above 6 give a blank label; indexes 0 to 6 read week names from boList, so
            // that range needs matching entries.
            int i = (int) value;
            if (i > 6) {
                return "";
            }
            return boList.get(i).getWeek();
        }
    }

    /**
     * 日期值
     */
    class MonthXValues extends ValueFormatter {
        /**
         * 31 labels indexed by the truncated x value, so index 0 shows "1" and index 30 shows
         * "31".
         */
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
                "11", "12", "13", "14", "15", "16", "17", "18", "19", "20",
                "21", "22", "23", "24", "25", "26", "27", "28", "29", "30",
                "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) (value)];
        }
    }

    class YearXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
                "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int i = (int) value;
            // Negative indexes give a blank label; the cast truncates toward zero, so -0.9 becomes
            // 0 and shows "1".
            if (i < 0) {
                return "";
            }
            return XValues[i];
        }
    }


}
