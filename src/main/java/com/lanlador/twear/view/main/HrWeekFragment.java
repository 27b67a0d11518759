/*
 * Shows heart-rate statistics for one period as a line chart, with a slider to pick a point and
 * text views for that point's values. A left or right click changes the offset for the current
 * period mode and posts event code 7040. The async subscriber then loads boList from IbandDB and
 * posts 7044, and the main-thread subscriber schedules updateHandler. The handler redraws the
 * chart, turns every entry into a pixel x position for sliderView and fills the labels. boList is
 * shared by the background loader, the handler, the axis formatters and updateLabel, and moving
 * the slider calls updateLabel again.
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
import com.github.mikephil.charting.components.Description;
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

public class HrWeekFragment extends BaseEventFragment {

    private static final String TAG = "MainActivity";

    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.tv_right_result)
    TextView tvRightResult;
    @BindView(R.id.step_compare_title)
    TextView stepCompareTitle;
    @BindView(R.id.slider_view)
    SliderView sliderView;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.tv_data)
    TextView tvData;

    /**
     * Starts in week mode, and nothing in this class assigns it afterwards, so every switch on it
     * currently takes case 2.
     */
    private int dateType = 2;//1:日模式，2：周模式，3:月模式， 4:年模式
    /**
     * Only the offset that matches dateType changes: selectOperationType type 1 resets it to 0,
     * type 2 adds one and type 3 subtracts one.
     */
    private int day, week, month, year;//相对当前日期的偏移量
    /**
     * Replaced as a whole on the EventBus async thread and read on the main thread by the handler,
     * the formatters and updateLabel.
     */
    private List<BoStatisticsBean> boList = new ArrayList<>();
    private int selectColor = Color.parseColor("#FFFF3600");
    private int unSelectColor = Color.parseColor("#FF000000");
    /**
     * Index of the last entry with a nonzero average; updateChartView recomputes it and the slider
     * starts there.
     */
    private int recentPoint = 0;
    /**
     * Pixel y of the value 60 on the left axis, set by getEveryPoint; 60 is the axis minimum, so
     * this is the bottom edge of the plot.
     */
    private float chartBottomLineY;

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
        // The handler re-posts message 0 every 100 ms while boList is empty, so removing it here
        // stops that loop from touching views after they are gone.
        updateHandler.removeMessages(0);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_hr_day, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {
        // The chart must be configured before the load started on the next line can end in
        // updateChartView.
        setupChartView(lineChart);

        // Type 1 resets the week offset to 0 and posts 7040, which starts the first data load.
        selectOperationType(1);
        // Placeholder text until updateLabel overwrites tvTime with the loaded range.
        tvTime.setText(TimeUtil.getDay(day).replace("-",  "."));
    }

    @Override
    protected void initListener() {
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int currentPoint) {
                // Keeps the text views in step with the slider index, which indexes boList
                // directly.
                updateLabel(currentPoint);
            }
        });
        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops a scrolling parent from taking horizontal drags on the slider; returning
                // false lets the slider still handle the event itself.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);

                return false;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {
        switch (message.getWhat()) {
            case 7044:
                // 7044 comes from onBackgroundEvent once boList is assigned; the redraw runs
                // through updateHandler after 100 ms.
                updateHandler.sendEmptyMessageDelayed(0, 100);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage message) {
        switch (message.getWhat()) {
            case 7040:
                // With no default branch, an unknown dateType keeps the old boList but still posts
                // 7044.
                switch (dateType) {
                    case 1:
                        boList = IbandDB.getInstance().getHeartRateByDay(day);
                        break;
                    case 2:
                        boList = IbandDB.getInstance().getHeartRateByWeek(week, mContext);
                        break;
                    case 3:
                        boList = IbandDB.getInstance().getHeartRateByMonth(month, mContext);
                        break;
                    case 4:
                        boList = IbandDB.getInstance().getHeartRateByYear(year, mContext);
                        break;
                }
                // Posted only after the assignment, so the redraw sees the newly loaded list.
                EventBus.getDefault().post(new EventMessage(7044));
                break;
        }
    }

    /**
     * Bound to the main looper so all chart and text updates run on the UI thread.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // An empty list means nothing to draw yet; the handler polls every 100 ms until data
            // arrives or onDestroyView removes the message.
            if (boList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            // Reset first so that when every average is zero the slider starts at index 0.
            recentPoint = 0;
            updateChartView(lineChart);
            // Must follow updateChartView, because pixel conversion depends on the axis range and
            // data set there.
            float[] positions = getEveryPoint(lineChart);
            //注意这块位置，方面找到位置偏移量的方法
            sliderView.setRange(positions, chartBottomLineY, recentPoint);
            // Shows the values for the starting point before the user touches the slider.
            updateLabel(recentPoint);
        }
    };

    @OnClick({R.id.rl_left, R.id.rl_right})
    public void onViewClicked(View view) {
        // The left arrow steps back through type 3 (offset minus one) and the right arrow steps
        // forward through type 2 (offset plus one).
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
     * Converts each entry's x value into a screen x, using the same x as updateChartView:
     * fractional hours in day mode, the list index otherwise. y is fixed at 60, so the last
     * converted point also gives chartBottomLineY. It needs a non-empty boList, which the handler
     * guarantees before calling it.
     */
    private float[] getEveryPoint(LineChart chart) {
        float[] positions = new float[boList.size()];
        MPPointD chartPointD = null;
        if (dateType == 1) {
            for (int index = 0; index < boList.size(); index++) {
                // For example, 13:30 gives 13 + 30/60 = 13.5.
                float x = boList.get(index).getHour() + boList.get(index).getMinute() / 60f;
                float y = 60;
                MPPointD mpPointD = chart.getPixelForValues(x, y, YAxis.AxisDependency.LEFT);
                positions[index] = (float) mpPointD.x;//获取对应j值，其值对应图表上实际位置
                chartPointD = mpPointD;
            }
        } else {
            for (int index = 0; index < boList.size(); index++) {
                float x = index;
                float y = 60;
                MPPointD mpPointD = chart.getPixelForValues(x, y, YAxis.AxisDependency.LEFT);
                positions[index] = (float) mpPointD.x;//获取对应j值，其值对应图表上实际位置
                chartPointD = mpPointD;
            }
        }
        // Every point shares y = 60, so the last one stands for the whole baseline.
        chartBottomLineY = (float) chartPointD.y;
        return positions;
    }

    private void updateChartView(LineChart chart) {
        // Clears the old entries before the axes and data are rebuilt for the current mode.
        chart.clearValues();
        XAxis xAxis = chart.getXAxis();
        YAxis yAxisLeft = chart.getAxisLeft();
        // Each mode sets its own x range with padding below the first index. Week spans -0.8 to
        // 6.8 around indices 0 to 6, and month ends exactly at the last index, size - 1.
        switch (dateType) {
            case 1:
                xAxis.setAxisMinimum(-2.9f);
                xAxis.setAxisMaximum(24);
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
        List<Entry> values = new ArrayList<>();
        // Day mode places entries by time of day; the other modes place them by list position.
        if (dateType == 1) {
            for (int i = 0; i < boList.size(); i++) {
                if (boList.get(i).getAverage() != 0) {
                    // The last nonzero average wins; averages 0, 72, 0, 80, 0 give recentPoint 3.
                    recentPoint = i;
                }
                float x = boList.get(i).getHour() + boList.get(i).getMinute() / 60f;
                values.add(new Entry(x, boList.get(i).getAverage()));
            }
        } else {
            for (int i = 0; i < boList.size(); i++) {
                if (boList.get(i).getAverage() != 0) {
                    recentPoint = i;
                }
                values.add(new Entry(i, boList.get(i).getAverage()));
            }
        }

        // The label is empty because setupChartView disables the legend.
        LineDataSet set1 = new LineDataSet(values, "");
        set1.setColor(Color.parseColor("#FFD90009"));
        set1.setLineWidth(1f); // 线条宽
        set1.setDrawCircles(false);
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setDrawValues(false);
        // The gradient fill under the line comes from a drawable resource resolved with mContext.
        set1.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.gradient_report_hr));
        set1.setFillAlpha(1);
        set1.setDrawFilled(true);

        LineData data = new LineData(set1);
        chart.setData(data);
        // Makes the chart recompute its cached bounds from the new data before getEveryPoint
        // converts values to pixels.
        chart.notifyDataSetChanged();

    }

    /**
     * One-time chart styling: touch is on for highlighting, drag and every kind of zoom are off,
     * the right axis and legend are hidden, and the left axis range is fixed.
     */
    private void setupChartView(LineChart chart) {
        Description description = chart.getDescription();
        description.setEnabled(false);
        chart.setNoDataText("");//没有数据时显示的文字
        chart.setTouchEnabled(true);//设置是否可以触摸
        chart.setDrawMarkers(true);//设置是否高亮
        chart.setDrawBorders(true);//设置是否画边框
        chart.setDragEnabled(false);//是否可以拖动
        chart.setScaleEnabled(false);//是否可以缩放
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleYEnabled(false);//是否可以缩放 仅y轴
        chart.setDrawGridBackground(false);//是否显示表格颜色
        // This later call overrides the setDrawBorders(true) above, so no border is drawn.
        chart.setDrawBorders(false); //不画边框
        chart.setPinchZoom(false);//调整轴X和轴Y的缩放。 如果禁用，x或y轴可以单独缩放。（默认为true）
        chart.getLegend().setEnabled(false);
        LineData lineData = new LineData();
        // An empty data object is set so the chart has data before the first load finishes.
        chart.setData(lineData);
        // Keeps the current left, top and right offsets and sets only the bottom offset from a
        // dimension resource, leaving room below the plot.
        chart.setViewPortOffsets(chart.getViewPortHandler().offsetLeft(),
                chart.getViewPortHandler().offsetTop(), chart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));

        YAxis leftYAxis = chart.getAxisLeft();
        // A fixed range of 60 to 130 with six forced labels gives steps of 14: 60, 74, 88, 102,
        // 116 and 130.
        leftYAxis.setAxisMinimum(60);//设置Y轴左侧坐标轴最小值
        leftYAxis.setAxisMaximum(130);
        //虚线Grid数据
        leftYAxis.enableGridDashedLine(2f,2f, 0f);
        leftYAxis.setGridLineWidth(1f);
        leftYAxis.setDrawGridLinesBehindData(false);//网格线是否在图表后面显示
        leftYAxis.setYOffset(-5f);
        leftYAxis.setXOffset(-3f);
        leftYAxis.setDrawAxisLine(true);
        leftYAxis.setDrawLabels(true);
        leftYAxis.setDrawGridLines(true);
        leftYAxis.setDrawZeroLine(false);//是否显示Y轴原点坐标线
        // Labels drawn inside the chart take no space from the plot width.
        leftYAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);//设置刻度数字显示在图内侧
        leftYAxis.setGridColor(Color.parseColor("#FFCCCCCC"));//设置网格颜色
        leftYAxis.setAxisLineColor(Color.TRANSPARENT);//设置y轴线的颜色
        leftYAxis.setTextColor(Color.parseColor("#FF808080"));//y轴文字颜色
        leftYAxis.setTextSize(11);//y轴文字大小
        leftYAxis.setEnabled(true);//设置Y轴是否显示
        leftYAxis.setLabelCount(6, true);
        YAxis rightYAxis = chart.getAxisRight();
        rightYAxis.setEnabled(false);//右侧不显示
        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);//不绘制轴线
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11);
        xAxis.setAxisLineWidth(1f);//x轴粗细
        //虚线Grid数据 
        xAxis.enableGridDashedLine(2f,2f, 0f);
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);//不绘制网格线
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//x轴显示位置
    }

    /**
     * Changes only the offset of the current mode, then always posts 7040, even for an unknown
     * type, so a reload follows every call.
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
        EventBus.getDefault().post(new EventMessage(7040));
    }

    /**
     * Labels hour ticks by the whole-number part of the axis value; the cast truncates toward
     * zero, so 5.7 maps to "05:00".
     */
    class DayXValues extends ValueFormatter {
        public String[] XValues = new String[]{
                "00:00",
                "01:00",
                "02:00",
                "03:00",
                "04:00",
                "05:00",
                "06:00",
                "07:00",
                "08:00",
                "09:00",
                "10:00",
                "11:00",
                "12:00",
                "13:00",
                "14:00",
                "15:00",
                "16:00",
                "17:00",
                "18:00",
                "19:00",
                "20:00",
                "21:00",
                "22:00",
                "23:00",
                "24:00",
        };
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // The array holds 25 entries, for 0 through 24, which match the day axis maximum of
            // 24.
            return XValues[(int) value];
        }
    }


    /**
     * Takes week labels from the loaded entries themselves, so they follow whatever getWeek
     * returns for each day.
     */
    class WeekXValues extends ValueFormatter {
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // The week axis reaches 6.8; values above index 6 get a blank label instead of a list
            // lookup.
            if ((int) value > 6) {
                return "";
            }
            return boList.get((int) value).getWeek();
        }
    }

    /**
     * Month ticks show index plus one, so index 0 is labelled "1".
     */
    class MonthXValues extends ValueFormatter {
        public String[] XValues = new String[]{
                "1",
                "2",
                "3",
                "4",
                "5",
                "6",
                "7",
                "8",
                "9",
                "10",
                "11",
                "12",
                "13",
                "14",
                "15",
                "16",
                "17",
                "18",
                "19",
                "20",
                "21",
                "22",
                "23",
                "24",
                "25",
                "26",
                "27",
                "28",
                "29",
                "30",
                "31",
        };

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    /**
     * Year ticks show the month number as index plus one.
     */
    class YearXValues extends ValueFormatter {
        public String[] XValues = new String[]{
                "1",
                "2",
                "3",
                "4",
                "5",
                "6",
                "7",
                "8",
                "9",
                "10",
                "11",
                "12"
        };

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // The year axis starts at -1.3, and negative tick values get a blank label.
            if ((int) value < 0) {
                return "";
            }
            return XValues[(int) value];
        }
    }

    /**
     * Fills the selected-point text and the period title from boList, then computes the comparison
     * percentage from the average. selectedPosition must be a valid index into boList.
     */
    private void updateLabel(int selectedPosition) {
        int maxHR = boList.get(selectedPosition).getMax();
        int minHR = boList.get(selectedPosition).getMin();
        int averageHR = boList.get(selectedPosition).getAverage();
        // Each mode builds its own texts: day shows hour and minute, week adds the weekday and the
        // average hint, and week and year show the first-to-last day range.
        switch (dateType) {
            case 1:
                tvSelectTime.setText(boList.get(selectedPosition).getHourAndMinute());
                tvTime.setText(boList.get(0).getDay());
                break;
            case 2:
                tvSelectTime.setText(boList.get(selectedPosition).getDay() + " " +
                        boList.get(selectedPosition).getWeek() + " "
                        + getString(R.string.hint_hr_avg));
                tvTime.setText(boList.get(0).getDay() + "-" + boList.get(boList.size() - 1).getDay());
                break;
            case 3:
                tvSelectTime.setText(boList.get(selectedPosition).getDay() + " " + getString(R.string.hint_hr_avg));
                // The first seven characters of the day string are used as the month title.
                tvTime.setText(boList.get(selectedPosition).getDay().substring(0, 7));
                break;
            case 4:
                tvSelectTime.setText(boList.get(selectedPosition).getDay() + " " + getString(R.string.hint_hr_avg));
                tvTime.setText(boList.get(0).getDay() + "-" + boList.get(boList.size() - 1).getDay());
                break;

        }
        // A max of 0 counts as no reading, so dashes replace the numbers.
        if (maxHR == 0) {
            tvLeftResult.setText("--");
            tvRightResult.setText("--");
            tvData.setText("--");
        } else {
            tvLeftResult.setText(minHR + "-" + maxHR);
            tvRightResult.setText(averageHR + "");
            tvData.setText(averageHR + "");
        }

        // A piecewise mapping of the average. Because averageHR is an int, the divisions truncate:
        // 75 gives 65 + 5/2 = 67, and 95 gives 80 + 5 = 85. Values of 110 and above, and negative
        // values, leave 0.
        float compareResult = 0;
        if (averageHR >= 0 && averageHR < 60) {
            compareResult = averageHR;
        } else if (averageHR >= 60 && averageHR < 70) {
            compareResult = 60 + (averageHR - 60) / 2;
        } else if (averageHR >= 70 && averageHR < 80) {
            compareResult = 65 + (averageHR - 70) / 2;
        } else if (averageHR >= 80 && averageHR < 90) {
            compareResult = 75 + (averageHR - 80) / 2;
        } else if (averageHR >= 90 && averageHR < 110) {
            compareResult = 80 + (averageHR - 90);
        }

        // Rounds to a whole number; Locale.US keeps the digits in ASCII whatever the device
        // locale.
        String end = String.format(Locale.US, "%.0f", compareResult);
        // Joins the start string, the number, a percent sign and the end string.
        stepCompareTitle.setText(String.format(getResources().getString(R.string.hint_compare_to_other_start)) + end
                + "%" + getResources().getString(R.string.hint_compare_to_other_end));
    }
}
