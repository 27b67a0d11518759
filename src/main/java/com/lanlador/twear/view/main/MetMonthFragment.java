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
import com.github.mikephil.charting.utils.MPPointD;
import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.MetStatisticsBean;
import com.lanlador.twear.bean.PressureStatisticsBean;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.ui.SliderView;
import com.lanlador.twear.view.base.BaseEventFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MetMonthFragment extends BaseEventFragment {
    private static final String TAG = "MainActivity";

    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.bar_chart)
    BarChart barChart;

    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_label_left)
    TextView tvLabelLeft;
    @BindView(R.id.tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.tv_label_right)
    TextView tvLabelRight;
    @BindView(R.id.tv_right_result)
    TextView tvRightResult;
    @BindView(R.id.slider_view)
    SliderView sliderView;

    /**
     * Starts at 3 and nothing in this class changes it, so only the month branches run here.
     */
    private int dateType = 3; //1：日 2：周 3：月 4：年
    private int year, month, week, day; //当前时间
    private int target; //目标

    private int selectColor = Color.parseColor("#FF1CC9FD");
    private int unSelectColor = Color.parseColor("#FF000000");

    private List<PressureStatisticsBean> pressureList = new ArrayList<>();
    private List<MetStatisticsBean> metList = new ArrayList<>();
    private volatile List<MetStatisticsBean> loadedList;

    private int recentPoint = 0;         //最近有数据的点
    private float chartBottomLineY;      //x轴坐标点y坐标

    private List<String> weeks = new ArrayList<>();
    private List<String> days = new ArrayList<>();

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
        root = inflater.inflate(R.layout.fragment_met_day, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {
        // The day list and the weekday labels are computed once, for offset 0. WeekXValues reads
        // its labels from weeks, not from its own XValues array.
        days = TimeUtil.getWeekToDay(0);
        weeks = TimeUtil.getWeek(days, mContext);
        setupBarChartView(barChart);
        selectOperationType(1);
    }

    @Override
    protected void initListener() {
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int currentPoint) {
                updateLabel(currentPoint);
            }
        });

        // Stops a scrolling parent from taking over a drag on the slider. Returning false lets
        // SliderView still handle the event itself.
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
        updateHandler.removeMessages(0);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        switch (event.getWhat()) {
            case 7045:
                updateHandler.sendEmptyMessageDelayed(0, 100);
                break;
        }
    }

    /**
     * Runs off the main thread so the database query does not block the UI. The result is handed
     * over by posting 7045, which the main thread picks up after a 100 ms delay. For a dateType
     * outside 2 to 4 the list is left as it was, but 7045 is still posted.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage event) {
        switch (event.getWhat()) {
            case 7041:
                switch (dateType) {
                    case 2: //周
                        loadedList = IbandDB.getInstance().getMetByWeek(week, mContext);
                        break;
                    case 3: //月
                        loadedList = IbandDB.getInstance().getMetByMonth(month, mContext);
                        break;
                    case 4: //年
                        loadedList = IbandDB.getInstance().getMetByYear(year, mContext);
                        break;
                }
                EventBus.getDefault().post(new EventMessage(7045));
                break;
        }
    }

    @OnClick({R.id.rl_left, R.id.rl_right})
    public void onViewClicked(View view) {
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
     * Runs on the main looper. While metList is still empty it re-posts itself every 100 ms with
     * no retry limit, so onDestroyView must remove message 0 or the polling keeps touching views
     * after they are gone.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (loadedList != null) {
                metList = loadedList;
            }
            if (metList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            // Reset before updateBarChartView, which leaves it at the last index with a nonzero
            // MET, or 0 when every value is zero.
            recentPoint = 0;
            updateBarChartView(barChart);   //更新图表
            // Must follow updateBarChartView so the pixel transform reflects the new axis range
            // and data.
            float[] points = getBarEveryPoint(barChart);

            sliderView.setRange(points, chartBottomLineY, recentPoint);
            updateLabel(recentPoint);
        }
    };

    /**
     * Maps each bar's x value at y = 0 to screen pixels for the slider. The y of the last point
     * becomes chartBottomLineY. An empty metList would leave pixelForValues null; the handler's
     * size check prevents that.
     */
    private float[] getBarEveryPoint(BarChart barChart) {
        MPPointD pixelForValues = null;
        float[] xy = new float[metList.size()];

        for (int i = 0; i < metList.size(); i++) {
            pixelForValues = barChart.getPixelForValues(i, 0, YAxis.AxisDependency.LEFT);
            xy[i] = (float) pixelForValues.x;
        }
        chartBottomLineY = (float) pixelForValues.y;

        return xy;
    }


    private void setupBarChartView(BarChart barChart) {
        barChart.getDescription().setEnabled(false);
        barChart.setNoDataText("");
        //是否能够触摸
        barChart.setTouchEnabled(true);
        //是否绘制标记
        barChart.setDrawMarkers(true);
        //设置是否可以拖拽
        barChart.setDragEnabled(false);
        //是否可以缩放
        barChart.setScaleEnabled(false);
        //双击放大
        barChart.setDoubleTapToZoomEnabled(false);
        //设置Y轴是否能够缩放
        barChart.setScaleYEnabled(false);
        //绘制边框
        barChart.setDrawBorders(false);
        //禁止双指缩放
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);

        barChart.getLegend().setEnabled(false);

        BarData barData = new BarData();
        // Gives the chart an empty data object before the first real update arrives.
        barChart.setData(barData);

        // Only the bottom offset is pinned to a fixed dimension, so the x-axis baseline that the
        // slider lines up with stays in a fixed place.
        barChart.setViewPortOffsets(barChart.getViewPortHandler().offsetLeft(),
                barChart.getViewPortHandler().offsetTop(),
                barChart.getViewPortHandler().offsetRight(),
                getResources().getDimension(R.dimen.qb_px_81));

        /**左侧Y轴样式**/
        YAxis yAxis = barChart.getAxisLeft();
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(100);
        yAxis.enableGridDashedLine(2f, 2f, 0);
        yAxis.setGridLineWidth(1f);
        yAxis.setDrawGridLinesBehindData(false);
        yAxis.setYOffset(-5f);
        yAxis.setXOffset(-3f);
        yAxis.setDrawAxisLine(true); //是否绘制坐标轴
        yAxis.setDrawLabels(true);
        yAxis.setDrawGridLines(true);
        yAxis.setDrawZeroLine(false);
        yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        yAxis.setGridColor(Color.parseColor("#FFCCCCCC")); //网格线颜色
        yAxis.setAxisLineColor(Color.TRANSPARENT);
        yAxis.setTextColor(Color.parseColor("#FF808080"));
        yAxis.setTextSize(11f);
        yAxis.setEnabled(true);
        // Forced to 6 evenly spaced labels, so the tick values follow whatever maximum is set.
        yAxis.setLabelCount(6, true);
        barChart.getAxisRight().setEnabled(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);
        xAxis.setAxisLineWidth(1f); //轴线宽度
        xAxis.enableGridDashedLine(2f, 2f, 0);
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    private void updateBarChartView(BarChart barChart) {
        barChart.clearValues();
        XAxis xAxis = barChart.getXAxis();
        YAxis yAxis = barChart.getAxisLeft();
        switch (dateType) {
            case 2:
                // Bars sit at 0 to 6 with width 0.25, so the extra 0.8 on each side keeps the
                // outer bars and their labels inside the chart.
                xAxis.setAxisMinimum((float) -0.8);
                xAxis.setAxisMaximum((float) 6.8);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new WeekXValues());
                break;
            case 3:
                xAxis.setAxisMinimum((float) -3.5);
                xAxis.setAxisMaximum((float) (metList.size() - 1));
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new MonthXValues());
                break;
            case 4:
                xAxis.setAxisMinimum((float) -1.3);
                xAxis.setAxisMaximum((float) 11.8);
                xAxis.setLabelCount(12, false);
                xAxis.setValueFormatter(new YearXValues());
                break;
        }

        List<String> xv = new ArrayList<>();
        yAxis.setYOffset(-5f);
        yAxis.setXOffset(-3f);
        List<BarEntry> barEntries = new ArrayList<>();
        int maxVal = 0;
        for (int i = 0; i < metList.size(); i++) {
            barEntries.add(new BarEntry(i, metList.get(i).getMet()));
            if (metList.get(i).getMet() > maxVal) {
                maxVal = metList.get(i).getMet();
            }

            if (metList.get(i).getMet() != 0) {
                recentPoint = i;
            }
        }
        // 有数据时Y轴最大值在最大值上留出余量
        if (maxVal != 0) {
            maxVal += 30;
            yAxis.setAxisMaximum(maxVal);
        } else {
            yAxis.setAxisMaximum(100);
        }

        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setColor(Color.parseColor("#FF00C5FF"));
        barDataSet.setBarBorderColor(Color.TRANSPARENT);
        barDataSet.setValueTextSize(12f);
        barDataSet.setDrawValues(false);

        BarData barData = new BarData(barDataSet);
        //设置宽度
        barData.setBarWidth(0.25f);
        barChart.setData(barData);
        barChart.notifyDataSetChanged();
    }

    /**
     * Type 1 resets the offset for the current dateType to 0, type 2 adds one and type 3 subtracts
     * one. rl_left sends 3 and rl_right sends 2. Every call triggers a reload through event 7041.
     */
    private void selectOperationType(int type) {
        switch (dateType) {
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
        EventBus.getDefault().post(new EventMessage(7041));
    }


    class DayXValues extends ValueFormatter {
        public String[] XValues = new String[]{"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00", "10:00",
                "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};

        public DayXValues() {
        }

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    class WeekXValues extends ValueFormatter {
        public String[] XValues = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周天"};

        public WeekXValues() {
        }

        /**
         * The cast truncates toward zero, so -0.8 maps to index 0. Anything past 6.8 returns an
         * empty label instead of reading outside the 7 entries.
         */
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int index = (int) value;
            if (index > 6) {
                return "";
            }
            return weeks.get(index);
        }
    }

    class MonthXValues extends ValueFormatter {
        public String[] XValues = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"
                , "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};

        public MonthXValues() {
        }

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    class YearXValues extends ValueFormatter {

        public String[] XValues = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

        public YearXValues() {
        }

        /**
         * Truncation turns -1.3 into -1, which the guard filters out. The axis maximum of 11.8
         * keeps the index at 11 or below.
         */
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int index = (int) value;
            if (index < 0) {
                return "";
            }
            return XValues[index];
        }
    }

    /**
     * index must be a valid position in metList. It comes from recentPoint or from the slider,
     * whose range is the same points array.
     */
    private void updateLabel(int index) {
        int totalMet = metList.get(index).getTotalMet();
        int weekAverageMet = metList.get(index).getWeekAverageMet();
        int met = metList.get(index).getMet();

        switch (dateType) {
            case 2:
                tvSelectTime.setText(metList.get(index).getDay() + " " + metList.get(index).getWeek());
                // The header spans the first to the last entry of the loaded list.
                tvTime.setText(metList.get(0).getDay() + "-" + metList.get(metList.size() - 1).getDay());
                tvLabelLeft.setText(getString(R.string.hint_accumulated_this_week));
                tvLabelRight.setText(getString(R.string.hint_target));
                break;
            case 3:
                tvSelectTime.setText(metList.get(index).getDay());
                // Keeps the first seven characters of the day string, so that string must be at
                // least 7 characters long.
                tvTime.setText(metList.get(index).getDay().substring(0, 7));
                tvLabelLeft.setText(getString(R.string.hint_accumulated_this_month));
                tvLabelRight.setText(getString(R.string.hint_weekly_average));
                break;
            case 4:
                tvSelectTime.setText(metList.get(index).getDay());
                tvTime.setText(metList.get(0).getDay() + "-" + metList.get(metList.size() - 1).getDay());
                tvLabelLeft.setText(getString(R.string.hint_accumulated_this_year));
                tvLabelRight.setText(getString(R.string.hint_weekly_average));
                break;
        }


        // A zero value is shown as "--" rather than 0. The same rule applies to the total and to
        // the weekly average.
        if (met != 0) {
            tvData.setText(met + "");
        } else {
            tvData.setText("--");
        }

        if (totalMet != 0) {
            tvLeftResult.setText(totalMet + "");
        } else {
            tvLeftResult.setText("--");
        }

        // In week mode the right-hand value is the fixed target of 600, not weekAverageMet.
        if (dateType == 2) { //目标值
            tvRightResult.setText(600 + "");
        } else {
            if (weekAverageMet != 0) {
                tvRightResult.setText(weekAverageMet + "");
            } else {
                tvRightResult.setText("--");
            }
        }

    }
}
