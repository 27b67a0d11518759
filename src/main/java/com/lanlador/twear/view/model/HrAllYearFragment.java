/*
 * Shows heart-rate statistics for one period as a line chart, with a slider that picks a data
 * point and fills labels for its time, min–max range, average and a percentage comparison. Loading
 * and drawing run through EventBus. selectOperationType moves the period offset and posts 7042,
 * onBackgroundEvent loads boList off the main thread and posts 7046, and onEventMainThread turns
 * 7046 into a delayed message for updateHandler. That handler redraws the chart, hands the slider
 * its point positions and updates the labels. Events 8550 and 8770 reload year data directly on
 * the main thread.
 */
package com.lanlador.twear.view.model;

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
import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.BoStatisticsBean;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.ui.SliderView;
import com.lanlador.twear.view.base.BaseEventFragment;
import com.lanlador.twear.view.main.HrAllDayActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HrAllYearFragment extends BaseEventFragment {


    private static final String TAG = "MainActivity";

    /**
     * Period kinds compared against dateType; each one picks an axis layout, a data query and a
     * label format.
     */
    private static final int DAY = 1;
    private static final int WEEK = 2;
    private static final int MONTH = 3;
    private static final int YEAR = 4;

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.slider_view)
    SliderView sliderView;
    @BindView(R.id.step_compare_title)
    TextView stepCompareTitle;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.tv_right_result)
    TextView tvRightResult;
    @BindView(R.id.ll_first_hr_all_day)
    LinearLayout llSelectChart;

    /**
     * Initialised to YEAR; no code in this class assigns it again.
     */
    private int dateType = 4;
    /**
     * Replaced whole by each load rather than changed in place; written from the async handler and
     * the main thread, and read by drawing, slider and label code.
     */
    private List<BoStatisticsBean> boList = new ArrayList<>();
    /**
     * Offsets moved by the left and right buttons; year is also overwritten with a value from the
     * host activity on event 8550.
     */
    private int day, week, month, year;

    private int selectColor = Color.parseColor("#FFFF3600");
    private int unSelectColor = Color.parseColor("#FF000000");
    private int recentPoint = 0; // 最后一个非零点的index

    public LinearLayout getChartLayout() {
        return llSelectChart;
    }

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
        Log.i("hrtest", "year onDestroyView updateHandler.hasMessages(0)+" + updateHandler.hasMessages(0));

        // Cancels a pending redraw so updateHandler does not reach views that belong to the
        // destroyed view.
        updateHandler.removeMessages(0);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_hr_all_day, container, false);
        // Fills the @BindView fields from this layout and wires onViewClicked to the two side
        // buttons.
        ButterKnife.bind(this, view);
        root = view;
        return root;
    }

    @Override
    protected void initVariables() {
        // Styling is applied once here; updateChartView later changes only the x-axis range, its
        // labels and the data.
        setupChartView(lineChart);
        // Index 1 resets the offset of the current dateType to 0 and posts 7042, which starts the
        // first load.
        selectOperationType(1);
        // day still holds its default 0 here; updateLabel replaces this text after the first draw.
        tvTime.setText(TimeUtil.getDay(day).replace("-", "."));

    }


    @Override
    protected void initListener() {
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int index) {
                // Each slider move refreshes the labels for the point under it.
                updateLabel(index);
            }
        });

        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent from taking over the drag; returning false lets SliderView
                // still handle the event itself.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msg) {
        // 7046 is posted after each load; the redraw runs 100 ms later through updateHandler
        // rather than here.
        if (msg.getWhat() == 7046) {
            updateHandler.sendEmptyMessageDelayed(0, 100);
        } else if (msg.getWhat() == 8550) {
            HrAllDayActivity hrAllDayActivity = (HrAllDayActivity) getActivity();
            // The event may arrive after the fragment is detached, and the cast requires the host
            // to be HrAllDayActivity.
            if (hrAllDayActivity == null || !isAdded()) {
                return;
            }
            // Waits for a running background load, so its older year cannot land last.
            synchronized (this) {
                year = TimeUtil.getCurrentYear(hrAllDayActivity.getCurrentDate());
            }
            boList = IbandDB.getInstance().getHeartRateAllDayByYear(year, mContext);
            EventBus.getDefault().post(new EventMessage(7046));
        } else if (msg.getWhat() == 8770) {
            // Reloads using the current year value without changing it, then triggers the same
            // redraw.
            boList = IbandDB.getInstance().getHeartRateAllDayByYear(year, mContext);
            EventBus.getDefault().post(new EventMessage(7046));
        }
    }


    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // While the list is empty, the handler keeps retrying every 100 ms, because
            // getEveryPoint and updateLabel both need at least one entry.
            if (boList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            // updateChartView assigns recentPoint only for non-zero averages, so this reset drops
            // a value left from an earlier list; all-zero data selects the first point.
            recentPoint = 0;
            updateChartView(lineChart);
            // Must follow updateChartView, because pixel positions depend on the axis range and
            // data set there.
            float[] points = getEveryPoint(lineChart);
            // The slider starts at recentPoint, and the labels are filled for that point directly.
            sliderView.setRange(points, chartBottomLineY, recentPoint);
            updateLabel(recentPoint);
        }
    };
    /**
     * Pixel y of the value 60, the left axis minimum; set by getEveryPoint and passed to the
     * slider as its bottom line.
     */
    private float chartBottomLineY;

    /**
     * Runs on an EventBus background thread. The switch picks the query for the current dateType
     * and offset, and boList is replaced before 7046 is posted.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage msg) {
        if (msg.getWhat() == 7042) {
            switch (dateType) {
                case DAY:
                    boList = IbandDB.getInstance().getHeartRateAllDayByDay(day);
                    break;
                case WEEK:
                    boList = IbandDB.getInstance().getHeartRateAllDayByWeek(week, mContext);
                    break;
                case MONTH:
                    boList = IbandDB.getInstance().getHeartRateAllDayByMonth(month, mContext);
                    break;
                case YEAR:
                    boList = IbandDB.getInstance().getHeartRateAllDayByYear(year, mContext);
                    break;
            }
            EventBus.getDefault().post(new EventMessage(7046));
        }
    }

    @OnClick({R.id.rl_left, R.id.rl_right})
    public void onViewClicked(View view) {
        // Left moves the current period's offset back (index 3) and right moves it forward (index
        // 2); both then reload.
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
     * 获取每个数据点的x坐标
     *
     * @param lineChart 图表对象
     * @return x坐标数组
     */
    private float[] getEveryPoint(LineChart lineChart) {
        // Needs a non-empty boList: with no entries prePointD stays null. updateHandler checks the
        // size before calling this.
        float[] points = new float[boList.size()];
        MPPointD prePointD = null;
        if (dateType == DAY) {
            for (int i = 0; i < boList.size(); i++) {
                // Day points sit at fractional hours; for example, hour 13 minute 30 gives x =
                // 13.5.
                MPPointD pointD = lineChart.getPixelForValues(boList.get(i).getHour() + (((float) boList.get(i).getMinute()) / 60), 60, YAxis.AxisDependency.LEFT);
                points[i] = (float) pointD.x;
                prePointD = pointD;
            }
        } else {
            for (int i = 0; i < boList.size(); i++) {
                // Other periods use the list index as x. y = 60 is the left axis minimum, so each
                // converted point lies on the chart's bottom edge.
                MPPointD pointD = lineChart.getPixelForValues(i, 60, YAxis.AxisDependency.LEFT);
                points[i] = (float) pointD.x;
                prePointD = pointD;
            }
        }
        // All points share y = 60, so the last point's pixel y serves for the whole bottom line.
        chartBottomLineY = (float) prePointD.y;
        return points;
    }


    /**
     * 更新图表数据
     */
    private void updateChartView(LineChart lineChart) {

        // Removes old entries before the axis is set up for the new period.
        lineChart.clearValues();

        XAxis xAxis = lineChart.getXAxis();
        lineChart.getAxisLeft();

        switch (dateType) {
            case DAY:
                xAxis.setAxisMinimum(-2.9f);
                xAxis.setAxisMaximum(24);
                xAxis.setLabelCount(9, false);
                xAxis.setValueFormatter(new DayXValues());
                break;
            case WEEK:
                xAxis.setAxisMinimum(-0.8f);
                xAxis.setAxisMaximum(6.8f);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new WeekXValues());
                break;
            case MONTH:
                xAxis.setAxisMinimum(-3.5f);
                // The month axis ends at the last index, so its length follows the number of days
                // returned.
                xAxis.setAxisMaximum(boList.size() - 1);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new MonthXValues());
                break;
            case YEAR:
                // Year entries occupy x = 0..11. The range -1.3..11.8 adds space past both ends,
                // and the 12 labels come from YearXValues.
                xAxis.setAxisMinimum(-1.3f);
                xAxis.setAxisMaximum(11.8f);
                xAxis.setLabelCount(12, false);
                xAxis.setValueFormatter(new YearXValues());
                break;
        }

        List<Entry> entryList = new ArrayList<>();
        if (dateType == DAY) {
            for (int i = 0; i < boList.size(); i++) {
                if (boList.get(i).getAverage() != 0) {
                    // Ends as the highest index with a non-zero average; for example, averages
                    // [70, 0, 82, 0] give 2.
                    recentPoint = i;
                }
                float index = boList.get(i).getHour() + ((float) boList.get(i).getMinute()) / 60;
                Entry entry = new Entry(index, boList.get(i).getAverage());
                entryList.add(entry);
            }
        } else {
            for (int i = 0; i < boList.size(); i++) {

                if (boList.get(i).getAverage() != 0) {
                    recentPoint = i;
                }
                // Using the index as x matches getEveryPoint, so slider positions line up with the
                // drawn points.
                Entry entry = new Entry(i, boList.get(i).getAverage());
                entryList.add(entry);
            }
        }

        LineDataSet set1 = new LineDataSet(entryList, "");
        set1.setColor(Color.parseColor("#FFD90009"));
        set1.setLineWidth(1f);
        set1.setDrawCircles(false);
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        set1.setDrawValues(false);   //  是否在图表上显示数据点的值
        set1.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.gradient_report_hr));
        set1.setFillAlpha(1);
        set1.setDrawFilled(true);

        // The new LineData replaces the previous one, and notifyDataSetChanged recomputes the axes
        // before the next draw.
        lineChart.setData(new LineData(set1));
        lineChart.notifyDataSetChanged();
    }

    private void setupChartView(LineChart lineChart) {

        lineChart.getDescription().setEnabled(false);
        lineChart.setNoDataText("");

        lineChart.setTouchEnabled(true);
        lineChart.setDrawMarkers(true);
        lineChart.setDrawBorders(true);
        lineChart.setDragEnabled(false);    //不可移动
        lineChart.setScaleEnabled(false);   //不可拉伸
        lineChart.setDoubleTapToZoomEnabled(false); //双击不放大
        lineChart.setScaleYEnabled(false);  //y不可拉伸
        lineChart.setDrawGridBackground(false);    //  是否绘制背景颜色
        lineChart.setDrawBorders(false);
        lineChart.setPinchZoom(false);
        lineChart.getLegend().setEnabled(false);
        lineChart.setData(new LineData());
        // Keeps the current left, top and right offsets but fixes the bottom offset to a dimension
        // resource, leaving room below the plot. Setting the offsets by hand turns off automatic
        // offset calculation.
        lineChart.setViewPortOffsets(lineChart.getViewPortHandler().offsetLeft(), lineChart.getViewPortHandler().offsetTop(), lineChart.getViewPortHandler().offsetRight(),
                getResources().getDimension(R.dimen.qb_px_81));

        YAxis lineLeft = lineChart.getAxisLeft();
        // The heart-rate axis is fixed at 60..130. setLabelCount(6, true) forces even steps of 14:
        // 60, 74, 88, 102, 116, 130.
        lineLeft.setAxisMinimum(60);
        lineLeft.setAxisMaximum(130);
        lineLeft.enableGridDashedLine(2f, 2f, 0f);
        lineLeft.setGridLineWidth(1f);
        lineLeft.setDrawGridLinesBehindData(false);
        lineLeft.setYOffset(-5f);
        lineLeft.setXOffset(-3f);
        lineLeft.setDrawAxisLine(true);
        lineLeft.setDrawLabels(true);
        lineLeft.setDrawGridLines(true);
        lineLeft.setDrawZeroLine(false);
        lineLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        lineLeft.setGridColor(Color.parseColor("#FFCCCCCC"));
        lineLeft.setAxisLineColor(Color.TRANSPARENT);
        lineLeft.setTextColor(Color.parseColor("#FF808080"));
        lineLeft.setTextSize(11f);
        lineLeft.setEnabled(true);
        lineLeft.setLabelCount(6, true);

        YAxis lineRight = lineChart.getAxisRight();
        lineRight.setEnabled(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);
        xAxis.setAxisLineWidth(1);
        xAxis.enableGridDashedLine(2f, 2f, 0f);
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }


    private void selectOperationType(int index) {
        switch (dateType) {
            case DAY:
                // Index 1 resets, 2 moves forward and 3 moves back. Any other value leaves the
                // offset unchanged but still posts 7042.
                if (index == 1) {//reset
                    day = 0;
                } else if (index == 2) {//right
                    day++;
                } else if (index == 3) {//left
                    day--;
                }
                break;
            case WEEK:
                if (index == 1) {
                    week = 0;
                } else if (index == 2) {
                    week++;
                } else if (index == 3) {
                    week--;
                }
                break;
            case MONTH:
                if (index == 1) {
                    month = 0;
                } else if (index == 2) {
                    month++;
                } else if (index == 3) {
                    month--;
                }
                break;
            case YEAR:
                if (index == 1) {
                    year = 0;
                } else if (index == 2) {
                    year++;
                } else if (index == 3) {
                    year--;
                }
                break;

        }
        // Posting 7042 is what starts the reload; without it the new offset never reaches the
        // chart.
        EventBus.getDefault().post(new EventMessage(7042));
    }


    private void updateLabel(int index) {
        // index must be valid for boList; callers pass recentPoint or the slider's point index.
        int maxValue = boList.get(index).getMax();
        int minValue = boList.get(index).getMin();
        int avgValue = boList.get(index).getAverage();

        switch (dateType) {
            case DAY:
                tvSelectTime.setText(boList.get(index).getHourAndMinute());
                tvTime.setText(boList.get(0).getDay());
                break;
            case WEEK:
                tvSelectTime.setText(boList.get(index).getDay() + " " + boList.get(index).getWeek() + " " + getString(R.string.hint_hr_avg));
                tvTime.setText(boList.get(0).getDay() + "-" + boList.get(boList.size() - 1).getDay());
                break;
            case MONTH:
                tvSelectTime.setText(boList.get(index).getDay() + " " + getString(R.string.hint_hr_avg));
                // Uses the first seven characters of the selected point's day text.
                tvTime.setText(boList.get(index).getDay().substring(0, 7));
                break;
            case YEAR:
                tvSelectTime.setText(boList.get(index).getDay() + " " + getString(R.string.hint_hr_avg));
                // The year heading spans from the first entry's day to the last entry's day.
                tvTime.setText(boList.get(0).getDay() + "-" + boList.get(boList.size() - 1).getDay());
                break;
        }

        // A maximum of 0 marks a point with no reading, so all three values show dashes.
        if (maxValue != 0) {
            tvLeftResult.setText(minValue + "-" + maxValue);
            tvRightResult.setText("" + avgValue);

            tvData.setText("" + avgValue);

        } else {
            tvLeftResult.setText("--");
            tvRightResult.setText("--");
            tvData.setText("--");
        }

        // Maps the average piecewise onto a percentage, using integer division. For example, 75
        // gives 65 + 5/2 = 67 and 95 gives 80 + 5 = 85. Negative averages and averages of 110 or
        // more give 0.
        float percent;
        //动态比较功能
        if (avgValue < 0) {
            percent = 0;
        } else if (avgValue < 60) {
            percent = 0 + avgValue / 1;
        } else if (avgValue < 70) {
            percent = 60 + (avgValue - 60) / 2;
        } else if (avgValue < 80) {
            percent = 65 + (avgValue - 70) / 2;
        } else if (avgValue < 90) {
            percent = 75 + (avgValue - 80) / 2;
        } else if (avgValue < 110) {
            percent = 80 + (avgValue - 90) / 1;
        } else {
            percent = 0;
        }
        // The percentage is printed with no decimals in Locale.US, so its digits do not depend on
        // the device language.
        stepCompareTitle.setText(String.format(getResources().getString(R.string.hint_compare_to_other_start)) + String.format(Locale.US, "%.0f", percent) + "%" + getResources().getString(R.string.hint_compare_to_other_end));

    }

    /**
     * Maps hour values to labels; the cast truncates, so 13.5 shows as "13:00".
     */
    class DayXValues extends ValueFormatter {
        public String[] XValues = new String[]{"00:00", "01:00", "02:00", "03:00",
                "04:00", "05:00", "06:00", "07:00", "08:00", "09:00", "10:00",
                "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00",
                "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int index = (int) value;
            return XValues[index];
        }
    }

    /**
     * Labels x = 0..6 with each entry's weekday text from boList; higher indices get an empty
     * label.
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

    /**
     * Labels day indices 0..30 as day numbers 1..31.
     */
    class MonthXValues extends ValueFormatter {
        public String[] XValues = new String[]{"1", "2", "3", "4", "5", "6", "7",
                "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18",
                "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29",
                "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[((int) value)];
        }

    }

    /**
     * Maps month index 0..11 to "1".."12". The cast truncates toward zero, so only values at or
     * below -1 give a negative index and an empty label.
     */
    class YearXValues extends ValueFormatter {
        public String[] XValues = new String[]{"1", "2", "3", "4", "5", "6", "7",
                "8", "9", "10", "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int index = (int) value;
            if (index < 0) {
                return "";
            }
            return XValues[index];
        }

    }

}
