/*
 * Shows heart-rate statistics for a selectable period as a line chart with a draggable slider that
 * picks one data point and fills text views with its values. Navigation or startup calls
 * selectOperationType, which shifts the period offset and posts event 7040. onBackgroundEvent then
 * loads boList from IbandDB off the main thread and posts 7044. onEventMainThread schedules
 * updateHandler, which redraws the chart, computes pixel positions for the slider and refreshes
 * the labels. boList is the shared state between the background loader and the main-thread chart,
 * slider, formatter and label code.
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

public class HrAllWeekFragment extends BaseEventFragment {

    private static final String TAG = "MainActivity";
    /**
     * Period kind: 1 day, 2 week, 3 month, 4 year. It picks the database query, the x-axis setup
     * and the label format. Nothing in this class reassigns it, so the week branch is the one that
     * runs.
     */
    private int dateType = 2;
    /**
     * Offsets from the current period: 0 is the current one and each navigation step adds or
     * subtracts 1. Only the offset matching dateType changes and is passed to the query.
     */
    private int day;
    private int week;
    private int month;
    private int year;
    /**
     * Pixel y of the value 60 (the left-axis minimum), set by getEveryPoint and handed to the
     * slider as its baseline.
     */
    private float chartBottomLineY;
    /**
     * Replaced as a whole on the EventBus background thread and read on the main thread. It starts
     * empty, which keeps updateHandler retrying until the first load finishes.
     */
    private List<BoStatisticsBean> boList = new ArrayList<>();
    private int selectColor = Color.parseColor("#FFFF3600");
    private int unSelectColor = Color.parseColor("#FF000000");
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.tv_right_result)
    TextView tvRightResult;
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.slider_view)
    SliderView sliderView;
    /**
     * Index of the last entry with a non-zero average. It is computed in updateChartView and used
     * as the slider's initial point.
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
    public void onDestroyView() {
        super.onDestroyView();
        Log.i("hrtest", "week onDestroyView updateHandler.hasMessages(0)+" + updateHandler.hasMessages(0));
        // Drops any pending refresh or retry so the handler does not touch the chart and text
        // views after the view is destroyed.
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
        // The chart must be configured before the first load request. selectOperationType(1)
        // resets the week offset to 0 and triggers the load. tvTime gets provisional text from the
        // day offset, which is still 0, and updateLabel overwrites it once data arrives.
        setupChartView(lineChart);
        selectOperationType(1);
        tvTime.setText(TimeUtil.getDay(day).replace("-", "."));
    }

    @Override
    protected void initListener() {
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int index) {
                // The slider reports an index into boList, so the text views follow the dragged
                // point.
                updateLabel(index);
            }
        });
        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops an enclosing parent from intercepting the drag. Returning false lets the
                // slider still handle the event itself.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        // 7044 is posted by onBackgroundEvent after boList has been replaced. The redraw is routed
        // through updateHandler with a 100 ms delay rather than run here directly.
        if (event.getWhat() == 7044) {
            updateHandler.sendEmptyMessageDelayed(0, 100);
        }
    }

    /**
     * Main-looper handler that uses only message 0. While boList is empty it re-posts itself every
     * 100 ms until data exists or onDestroyView removes the message.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Data not loaded yet, retry shortly
            if (boList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            // Reset before updateChartView recomputes it, so a list whose averages are all 0
            // starts the slider at index 0 instead of an index from the previous list.
            recentPoint = 0;
            updateChartView(lineChart);
            // Pixel positions depend on the data and axis range just set, so this must follow
            // updateChartView.
            float[] timePoint = getEveryPoint(lineChart);
            sliderView.setRange(timePoint, chartBottomLineY, recentPoint);
            updateLabel(recentPoint);
        }
    };

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage event) {
        if (event.getWhat() == 7040) {
            switch (dateType) {
                case 1:
                    boList = IbandDB.getInstance().getHeartRateAllDayByDay(day);
                    break;
                case 2:
                    boList = IbandDB.getInstance().getHeartRateAllDayByWeek(week, mContext);
                    break;
                case 3:
                    boList = IbandDB.getInstance().getHeartRateAllDayByMonth(month, mContext);
                    break;
                case 4:
                    boList = IbandDB.getInstance().getHeartRateAllDayByYear(year, mContext);
                    break;
            }
            // Posted after every 7040 regardless of dateType, handing control back to the main
            // thread.
            EventBus.getDefault().post(new EventMessage(7044));
        }
    }

    /**
     * Maps x index 0..11 to labels "1".."12". Negative positions return an empty label, since the
     * axis minimum of -1.3 lets the chart ask for values below 0.
     */
    class YearXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};//x轴坐标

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
     * Maps x index i to day label i+1, so index 0 shows "1".
     */
    class MonthXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {

            return XValues[(int) value];
        }
    }

    /**
     * Maps an hour position 0..24 to "hh:00", so 9.0 shows "09:00".
     */
    class DayXValues extends ValueFormatter {
        public String[] XValues = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};//x轴坐标

        @Override
        public String getAxisLabel(float value, AxisBase axis) {

            return XValues[(int) value];
        }
    }

    /**
     * Week labels come from each loaded entry's getWeek, so they are only valid once boList holds
     * the week's entries. Indices above 6 get an empty label.
     */
    class WeekXValues extends ValueFormatter {
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int index = (int) value;
            if (index > 6) {
                return "";
            }
            return boList.get(index).getWeek();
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
     * Converts each entry's x position at y=60 into screen pixels so the slider can snap to the
     * drawn points. The list must be non-empty, since pixelsForValues stays null otherwise. The
     * handler's empty check guarantees this.
     */
    private float[] getEveryPoint(LineChart chart) {
        float[] timePoint = new float[boList.size()];
        MPPointD pixelsForValues = null;
        if (dateType == 1) {
            for (int i = 0; i < boList.size(); i++) {
                // In day mode x is the fractional hour used for the entries, so 13:30 becomes
                // 13.5.
                pixelsForValues = chart.getPixelForValues(boList.get(i).getHour() + boList.get(i).getMinute() / 60f, 60, YAxis.AxisDependency.LEFT);
                timePoint[i] = (float) pixelsForValues.x;
            }
        } else {
            for (int i = 0; i < boList.size(); i++) {
                pixelsForValues = chart.getPixelForValues(i, 60, YAxis.AxisDependency.LEFT);
                timePoint[i] = (float) pixelsForValues.x;
            }
        }
        // Every point is computed at y=60, so the last one gives the y of the chart's bottom line.
        chartBottomLineY = (float) pixelsForValues.y;
        return timePoint;
    }


    private void updateChartView(LineChart lineChart) {
        // Old values are cleared before the axis and data are rebuilt for the current dateType.
        lineChart.clearValues();
        XAxis xAxis = lineChart.getXAxis();
        lineChart.getAxisLeft();
        switch (dateType) {
            case 1:
                // The negative minimums leave space before hour 0 or index 0. The maximums bound
                // the last point: 24 hours, 6 for a 7-entry week and 11 for 12 months.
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
                // Month mode ends the axis at the last index, so the width follows however many
                // days were loaded.
                xAxis.setAxisMaximum(boList.size() - 1);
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
        List<Entry> values = new ArrayList<Entry>();

        // Day mode places points at the fractional hour; other modes use the list index.
        // recentPoint ends on the last non-zero average, so averages [70, 0, 82, 0] give 2.
        if (dateType == 1) {
            for (int i = 0; i < boList.size(); i++) {
                if (boList.get(i).getAverage() != 0) {
                    recentPoint = i;
                }
                float hour = (boList.get(i).getHour() + boList.get(i).getMinute() / 60f);
                values.add(new Entry(hour, boList.get(i).getAverage()));
            }
        } else {
            for (int i = 0; i < boList.size(); i++) {
                if (boList.get(i).getAverage() != 0) {
                    recentPoint = i;
                }
                values.add(new Entry(i, boList.get(i).getAverage()));
            }
        }

        LineDataSet set1;
        // A single unlabelled, filled, smoothed set with no circles or value text. The fill uses
        // the gradient_report_hr drawable.
        set1 = new LineDataSet(values, "");
        set1.setColor(Color.parseColor("#FFD90009"));
        set1.setLineWidth(1f);
        set1.setDrawCircles(false);
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setDrawValues(false);
        set1.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.gradient_report_hr));
        set1.setFillAlpha(1);
        set1.setDrawFilled(true);

        LineData data = new LineData(set1);
        lineChart.setData(data);
        // The chart has to be told that its data changed after setData so it recomputes before the
        // next draw.
        lineChart.notifyDataSetChanged();//刷新数据


    }


    /**
     * 心率图
     */
    private void setupChartView(LineChart lineChart) {
        // Disables dragging, scaling and zooming, so data-to-pixel positions stay fixed and the
        // slider's cached pixel positions remain valid.
        lineChart.getDescription().setEnabled(false);
        lineChart.setNoDataText("");
        lineChart.setTouchEnabled(true);
        lineChart.setDrawMarkers(true);
        lineChart.setDrawBorders(true);
        //是否可以拖拽
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);// 是否可以缩放
        //禁掉双击放大
        lineChart.setDoubleTapToZoomEnabled(false);
        //y轴是否允许缩放
        lineChart.setScaleYEnabled(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(false);
        lineChart.setPinchZoom(false);
        lineChart.getLegend().setEnabled(false);   // Hide the legend
        LineData data = new LineData();
        lineChart.setData(data);
        //设置视图窗口偏移，图表视图距离左上右下的距离
        lineChart.setViewPortOffsets(lineChart.getViewPortHandler().offsetLeft(), lineChart.getViewPortHandler().offsetTop(), lineChart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));
        YAxis leftAxis = lineChart.getAxisLeft();
        // The range 60–130 with 6 forced labels gives steps of 14: 60, 74, 88, 102, 116, 130. The
        // value 60 doubles as the slider baseline in getEveryPoint.
        leftAxis.setAxisMinimum(60f);
        leftAxis.setAxisMaximum(130f);
        leftAxis.enableGridDashedLine(2f, 2f, 0f);
        leftAxis.setGridLineWidth(1f);
        leftAxis.setDrawGridLinesBehindData(false);
        leftAxis.setYOffset(-5f);
        leftAxis.setXOffset(-3f);
        //是否绘制轴线
        leftAxis.setDrawAxisLine(true);
        //是否绘制标签
        leftAxis.setDrawLabels(true);
        //是否绘制格网线
        leftAxis.setDrawGridLines(true);
        //是否画0线
        leftAxis.setDrawZeroLine(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        leftAxis.setTextSize(11f);
        leftAxis.setEnabled(true);
        leftAxis.setLabelCount(6, true);
        YAxis rightAxis = lineChart.getAxisRight();
        //右侧的y轴不显示
        rightAxis.setEnabled(false);
        //设置x轴属性
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);
        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(2f, 2f, 0f);
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);//是否画屏幕x轴竖线
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

    }

    //switch by date,operation
    private void selectOperationType(int operationType) {

        //1是当前 2是下一个 3是前一个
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
        EventBus.getDefault().post(new EventMessage(7040));
    }


    private void updateLabel(int pointIndex) {
        // pointIndex must be a valid index into boList. It comes from recentPoint or from the
        // slider, whose range was built from this list.
        int max = boList.get(pointIndex).getMax();
        int min = boList.get(pointIndex).getMin();
        int average = boList.get(pointIndex).getAverage();
        switch (dateType) {
            case 1:
                tvSelectTime.setText(boList.get(pointIndex).getHourAndMinute());
                tvTime.setText(boList.get(0).getDay());
                break;
            case 2:
                tvSelectTime.setText(boList.get(pointIndex).getDay() + " " + boList.get(pointIndex).getWeek() + " " + getString(R.string.hint_hr_avg));
                // The week header spans the first to the last loaded day.
                tvTime.setText(boList.get(0).getDay() + "-" + boList.get(boList.size() - 1).getDay());
                break;
            case 3:
                tvSelectTime.setText(boList.get(pointIndex).getDay() + " " + getString(R.string.hint_hr_avg));
                // The month header takes the first seven characters of the selected entry's day
                // string.
                tvTime.setText(boList.get(pointIndex).getDay().substring(0, 7));
                break;
            case 4:
                tvSelectTime.setText(boList.get(pointIndex).getDay() + " " + getString(R.string.hint_hr_avg));
                tvTime.setText(boList.get(0).getDay() + "-" + boList.get(boList.size() - 1).getDay());
                break;
        }

        // A max of 0 is treated as no reading, so all three values show "--".
        if (max != 0) {
            tvLeftResult.setText(min + "-" + max);
            tvRightResult.setText(average + "");
            tvData.setText(average + "");
        } else {
            tvLeftResult.setText("--");
            tvRightResult.setText("--");
            tvData.setText("--");
        }
        // Map the average heart rate to a comparison percentage; out-of-range values give 0
        float percent = 0;
        // The bands use int arithmetic before widening, so halves are truncated: 65 gives 60 + 5/2
        // = 62, 75 gives 67 and 95 gives 85. Values of 110 and above stay 0.
        if (average >= 0 && average < 60) {
            percent = average;
        } else if (average >= 60 && average < 70) {
            percent = 60 + ((average - 60) / 2);
        } else if (average >= 70 && average < 80) {
            percent = 65 + ((average - 70) / 2);
        } else if (average >= 80 && average < 90) {
            percent = 75 + ((average - 80) / 2);
        } else if (average >= 90 && average < 110) {
            percent = 80 + (average - 90);
        }
        // The percent is printed with no decimals using Locale.US and wrapped between two string
        // resources.
        stepCompareTitle.setText(String.format(getResources().getString(R.string.hint_compare_to_other_start))
                + String.format(Locale.US, "%.0f", percent) + "%" + getResources().getString(R.string.hint_compare_to_other_end));
    }

    /**
     * Bound by the same ButterKnife.bind call in initView as the fields declared above.
     */
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.step_compare_title)
    TextView stepCompareTitle;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
}
