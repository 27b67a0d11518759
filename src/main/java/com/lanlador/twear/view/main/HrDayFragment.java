/*
 * Shows heart-rate statistics for one period as a line chart, with a slider that picks one point
 * and text fields that describe it. A navigation call (selectOperationType) shifts the period
 * offset for the current dateType and posts event 7039. onBackgroundEvent then loads boList from
 * IbandDB on a background thread and posts 7043. onEventMainThread schedules updateHandler, which
 * rebuilds the chart, gives the slider the pixel x of every point, and fills the labels for the
 * newest point that has data. boList, the offsets, recentPoint and chartBottomLineY are shared
 * across these steps and threads.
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

public class HrDayFragment extends BaseEventFragment {


    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.slider_view)
    SliderView sliderView;
    @BindView(R.id.step_compare_title)
    TextView stepCompareTitle;
    @BindView(R.id.tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.tv_right_result)
    TextView tvRightResult;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    private static final String TAG = "MainActivity";

    private float chartBottomLineY;
    /**
     * Picks the granularity used by every switch below: 1 day, 2 week, 3 month, 4 year. It
     * controls the DB query, the axis range and formatter, and the label format.
     */
    private int dateType = 1;

    /**
     * Period offsets from the current period, one per granularity: 0 means the current one, and
     * selectOperationType moves them by ±1. They are volatile because onBackgroundEvent reads them
     * on an async thread.
     */
    private volatile int year;
    private volatile int month;
    private volatile int week;
    private volatile int day;
    /**
     * Replaced as a whole by onBackgroundEvent and read on the main thread. While it is still the
     * initial empty list, updateHandler keeps polling.
     */
    private List<BoStatisticsBean> boList = new ArrayList<>();


    private int selectColor = Color.parseColor("#FFFF3600");
    private int unSelectColor = Color.parseColor("#FF000000");

    /**
     * Index of the last entry with a non-zero average, found by updateChartView. It is the
     * slider's starting position and the point first shown by updateLabel.
     */
    private int recentPoint = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs on the main looper, so all view updates for new data happen on the UI thread whichever
     * thread posted message 0.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // With no data yet, this re-posts itself every 100 ms. The polling ends only when a
            // non-empty list arrives or onDestroyView removes message 0.
            if (boList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }

            // Reset first so that if every average is zero, the slider and labels start at index
            // 0.
            recentPoint = 0;

            updateChartView(lineChart);


            // Must come after updateChartView, because pixel positions depend on the axis ranges
            // and data just set. It also sets chartBottomLineY, which the next line passes on.
            float[] points = getEveryPoint(lineChart);
            sliderView.setRange(points, chartBottomLineY, recentPoint);
            updateLabel(recentPoint);


        }
    };


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        Log.i("hrtest", "day onDestroyView updateHandler.hasMessages(0)+" + updateHandler.hasMessages(0));
        // Drops any pending polling message so the handler does not touch views after they are
        // gone.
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
        // The chart is configured before selectOperationType posts 7039, because the resulting
        // reload ends in updateChartView on this chart.
        setupChartView(lineChart);
        selectOperationType(1);
        // day has just been reset to 0 by selectOperationType(1). The date string from
        // TimeUtil.getDay, with dashes replaced by dots, is shown until updateLabel overwrites
        // tvTime.
        String curDay = TimeUtil.getDay(day).replace("-", ".");
        tvTime.setText(curDay);
    }

    @Override
    protected void initListener() {
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int currentPoint) {
                updateLabel(currentPoint);
            }
        });

        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops parent views from taking the touch stream, so drags reach the slider.
                // Returning false lets the slider handle the event itself.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage bean) {
        // 7043 is posted by onBackgroundEvent after boList is reloaded. It is handled on the main
        // thread and redraws after 100 ms through the handler's polling path.
        switch (bean.getWhat()) {
            case 7043:
                updateHandler.sendEmptyMessageDelayed(0, 100);
                break;
            default:
        }
    }

    @OnClick({R.id.rl_left, R.id.rl_right})
    public void onViewClicked(View view) {
        // Left steps to the previous period (type 3), right to the next (type 2).
        switch (view.getId()) {
            case R.id.rl_left:
                selectOperationType(3);
                break;
            case R.id.rl_right:
                selectOperationType(2);
                break;
            default:
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage bean) {
        switch (bean.getWhat()) {
            case 7039:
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
                EventBus.getDefault().post(new EventMessage(7043));
                break;
            default:
        }
    }


    /**
     * The x value cut to an int selects an hour label, so 13.5 (13:30) shows "13:00". 25 entries
     * cover indexes 0 to 24.
     */
    class DayXValues extends ValueFormatter {
        public String[] XValues = new String[]{"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00",
                "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00",
                "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {

            return XValues[(int) value];
        }
    }

    /**
     * Labels come from the week name stored in the boList entry at that index. Indexes above 6 get
     * an empty label.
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
     * Maps index 0 to day "1" through index 30 to "31".
     */
    class MonthXValues extends ValueFormatter {
        public String[] XValues = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
                "11", "12", "13", "14", "15", "16", "17", "18",
                "19", "20", "21", "22", "23", "24", "25", "26", "27", "28",
                "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    /**
     * Maps index 0 to month "1" through 11 to "12". Negative values from the axis padding get an
     * empty label.
     */
    class YearXValues extends ValueFormatter {
        public String[] XValues = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
                "11", "12"};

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
     * Converts each entry's x value into a screen x at y = 60, the left axis minimum. The last
     * pixel's y is kept as chartBottomLineY, the chart's bottom edge. The callers only reach this
     * with a non-empty boList.
     */
    private float[] getEveryPoint(LineChart mChart) {
        MPPointD pixel = null;
        float[] points = new float[boList.size()];

        if (dateType == 1) {
            // Day entries sit at fractional hours, so 08:30 becomes x = 8.5. This matches the x
            // values built in updateChartView, which keeps slider stops on the line.
            for (int i = 0; i < boList.size(); i++) {
                pixel = mChart.getPixelForValues(boList.get(i).getHour() + boList.get(i).getMinute() / 60f
                        , 60f, YAxis.AxisDependency.LEFT);
                points[i] = (float) pixel.x;
            }
        } else {
            for (int i = 0; i < boList.size(); i++) {
                pixel = mChart.getPixelForValues(i, 60f, YAxis.AxisDependency.LEFT);
                points[i] = (float) pixel.x;
            }
        }
        chartBottomLineY = (float) pixel.y;
        return points;
    }

    private void updateChartView(LineChart mChart) {
        // Removes the previous period's values before the axes and data are rebuilt.
        mChart.clearValues();


        XAxis xAxis = mChart.getXAxis();
        mChart.getAxisLeft();

        // Negative minimums leave empty space before the first point, where the inside-chart Y
        // labels are drawn. For months the maximum follows the data: 30 entries give a maximum of
        // 29.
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
                xAxis.setAxisMaximum(boList.size() - 1f);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new MonthXValues());
                break;
            case 4:
                xAxis.setAxisMinimum(-1.3F);
                xAxis.setAxisMaximum(11.8f);
                xAxis.setLabelCount(12, false);
                xAxis.setValueFormatter(new YearXValues());
                break;
            default:
        }


        List<Entry> listEntries = new ArrayList<>();

        // x is the time of day for day mode and the list index otherwise. recentPoint ends at the
        // last non-zero average: averages [0, 72, 0] give 1.
        if (dateType == 1) {
            for (int i = 0; i < boList.size(); i++) {
                if (boList.get(i).getAverage() != 0) {
                    recentPoint = i;
                }
                float value = boList.get(i).getHour() + boList.get(i).getMinute() / 60f;
                listEntries.add(new Entry(value, boList.get(i).getAverage()));
            }
        } else {
            for (int i = 0; i < boList.size(); i++) {
                if (boList.get(i).getAverage() != 0) {
                    recentPoint = i;
                }
                listEntries.add(new Entry(i, boList.get(i).getAverage()));
            }
        }


        LineDataSet dataSet = new LineDataSet(listEntries, "");


        // A thin red line, smoothed horizontally, with no circles or value text, filled with the
        // gradient drawable underneath.
        dataSet.setColor(Color.parseColor("#FFD90009"));
        dataSet.setLineWidth(1f);
        dataSet.setDrawCircles(false);
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        dataSet.setDrawValues(false);
        dataSet.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.gradient_report_hr));
        dataSet.setFillAlpha(1);
        dataSet.setDrawFilled(true);


        LineData lineData = new LineData(dataSet);
        mChart.setData(lineData);
        // Tells the chart its data changed so the new entries and axis settings take effect.
        mChart.notifyDataSetChanged();
    }

    private void setupChartView(final LineChart mChart) {
        // Touch stays enabled, but dragging, scaling and zooming are off, so the visible range
        // never moves and slider pixel positions stay valid.
        mChart.getDescription().setEnabled(false);
        mChart.setNoDataText("");
        mChart.setTouchEnabled(true);
        mChart.setDrawMarkers(true);
        mChart.setDrawBorders(true);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setScaleYEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBorders(false);
        mChart.setPinchZoom(false);
        mChart.getLegend().setEnabled(false);

        // An empty LineData gives the chart a data object before the first load. Custom viewport
        // offsets keep the current left, top and right margins, fix the bottom margin to qb_px_81,
        // and stop the chart recomputing offsets when data changes.
        mChart.setData(new LineData());
        mChart.setViewPortOffsets(mChart.getViewPortHandler().offsetLeft(), mChart.getViewPortHandler().offsetTop(),
                mChart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));

        YAxis leftAxis = mChart.getAxisLeft();
        // The range is fixed at 60–130 with exactly 6 labels forced, giving 60, 74, 88, 102, 116
        // and 130 (steps of 14).
        leftAxis.setAxisMinimum(60f);
        leftAxis.setAxisMaximum(130f);
        leftAxis.enableGridDashedLine(2f, 2f, 0f);
        leftAxis.setGridLineWidth(1f);
        leftAxis.setDrawGridLinesBehindData(false);
        leftAxis.setYOffset(-5f);
        leftAxis.setXOffset(-3f);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));

        leftAxis.setAxisLineColor(Color.TRANSPARENT);

        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        leftAxis.setTextSize(11f);
        leftAxis.setEnabled(true);
        leftAxis.setLabelCount(6, true);


        //右边，不画
        YAxis rightAxis = mChart.getAxisRight();
        // The right axis is turned off entirely.
        rightAxis.setEnabled(false);


        XAxis xAxis = mChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);
        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(2f, 2f, 0f);
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);
        // X labels sit at the bottom without an axis line or vertical grid lines, so only the
        // dashed horizontal grid of the left axis shows.
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * Only the offset of the current dateType changes: 1 resets it to 0, 2 adds 1, 3 subtracts 1.
     * Any type still posts 7039, so the data is always reloaded.
     */
    private void selectOperationType(int type) {
//        1 当前
//        2 下一个
//        3 上一个

        switch (dateType) {
            case 1:
                if (type == 1) {
                    day = 0;
                } else if (type == 2) {
                    day = day + 1;
                } else if (type == 3) {
                    day = day - 1;
                }
                break;
            case 2:
                if (type == 1) {
                    week = 0;
                } else if (type == 2) {
                    week = week + 1;
                } else if (type == 3) {
                    week = week - 1;
                }
                break;
            case 3:
                if (type == 1) {
                    month = 0;
                } else if (type == 2) {
                    month = month + 1;
                } else if (type == 3) {
                    month = month - 1;
                }
                break;
            case 4:
                if (type == 1) {
                    year = 0;
                } else if (type == 2) {
                    year = year + 1;
                } else if (type == 3) {
                    year = year - 1;
                }
                break;
                default:
        }
        EventBus.getDefault().post(new EventMessage(7039));
    }

    /**
     * pos must be a valid index into boList. Day mode shows the point's time and the first entry's
     * day. Week and year modes show a first-to-last range. Month mode shows the first seven
     * characters of the selected entry's day.
     */
    private void updateLabel(int pos) {
        int maxValue = boList.get(pos).getMax();
        int minValue = boList.get(pos).getMin();
        int average = boList.get(pos).getAverage();
        switch (dateType) {
            case 1:
                tvSelectTime.setText(boList.get(pos).getHourAndMinute());
                tvTime.setText(boList.get(0).getDay());
                break;
            case 2:
                tvSelectTime.setText(boList.get(pos).getDay() + " " + boList.get(pos).getWeek() + " " + getString(R.string.hint_hr_avg));
                tvTime.setText(boList.get(0).getDay() + "-" + boList.get(boList.size() - 1).getDay());
                break;
            case 3:
                tvSelectTime.setText(boList.get(pos).getDay() + " " + getString(R.string.hint_hr_avg));
                tvTime.setText(boList.get(pos).getDay().substring(0, 7));
                break;
            case 4:
                tvSelectTime.setText(boList.get(pos).getDay() + " " + getString(R.string.hint_hr_avg));
                tvTime.setText(boList.get(0).getDay() + "-" + boList.get(boList.size() - 1).getDay());
                break;

            default:
        }

        // A zero maximum is treated as no measurement at that point, so all three fields show
        // "--".
        if (maxValue != 0) {
            tvLeftResult.setText(minValue + "-" + maxValue);
            tvRightResult.setText(average + "");
            tvData.setText(average + "");
        } else {
            tvLeftResult.setText("--");
            tvRightResult.setText("--");
            tvData.setText("--");
        }

        // Map the average heart rate to the percentage shown in the comparison text
        float percent = 0f;

        // The integer division truncates before the result becomes a float. For example, 65 gives
        // 5/2 = 2, plus 60 = 62; 75 gives 67; 85 gives 77; 100 gives 90. Averages of 110 or more,
        // or below 0, leave 0.
        if (average >= 0 && average < 60) {
            percent = average;
        } else if (average >= 60 && average < 70) {
            percent = (average - 60) / 2 + 60;
        } else if (average >= 70 && average < 80) {
            percent = (average - 70) / 2 + 65;
        } else if (average >= 80 && average < 90) {
            percent = (average - 80) / 2 + 75;
        } else if (average >= 90 && average < 110) {
            percent = average - 90 + 80;
        }

        // Locale.US with "%.0f" prints the percentage as a whole number with ASCII digits, placed
        // between the start and end strings and followed by "%".
        stepCompareTitle.setText(String.format(getResources().getString(R.string.hint_compare_to_other_start)) + String.format(Locale.US, "%.0f", percent) + "%" + getResources().getString(R.string.hint_compare_to_other_end));
    }

}
