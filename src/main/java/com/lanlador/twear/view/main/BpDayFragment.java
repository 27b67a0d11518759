/*
 * Shows blood-pressure averages as two line series on a chart, with a slider that picks one entry
 * and shows its readings in text views. Setup posts event 7039, which onBackgroundEvent handles on
 * an EventBus async thread by loading bpList from IbandDB for the current period offset and then
 * posting 7043. onEventMainThread turns 7043 into a delayed handler message, and updateHandler
 * redraws the chart, sends the point pixels to the slider and fills the labels. The previous and
 * next buttons shift the offset and start the same cycle again; moving the slider only refreshes
 * the labels.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.BpStatisticsBean;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.ui.SliderView;
import com.lanlador.twear.view.base.BaseEventFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BpDayFragment extends BaseEventFragment {

    private static final String TAG = "MainActivity";

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.line_chart)
    LineChart lineChart;

    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.tv_left_result)
    TextView tvLeftResult;

    /**
     * Signed offsets of the shown period, used for week, day, month and year mode; each starts at
     * 0 and is changed only by selectOperationType.
     */
    private int week;
    private int day;
    private int month;
    private int year;

    /**
     * Pixel y of the chart's 60 value, which is the Y axis minimum; getEveryPoint sets it and it
     * is passed to the slider as its baseline.
     */
    private float chartBottomLineY;
    /**
     * Picks the period mode for every switch in this class: 1 day, 2 week, 3 month, 4 year,
     * matching the IbandDB query each case makes.
     */
    private int dateType = 1;
    /**
     * Replaced as a whole on the async event thread and read on the main thread by the handler,
     * chart code and formatters.
     */
    private List<BpStatisticsBean> bpList = new ArrayList<>();
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.slider_view)
    SliderView sliderView;

    private int selectColor = Color.parseColor("#FFFFD200");
    private int unSelectColor = Color.parseColor("#FF000000");
    /**
     * Index in bpList of the entry the slider starts on; updateChartView sets it to the last entry
     * whose average high value is nonzero.
     */
    private int recentPoint = 0;

    @BindView(R.id.tv_right_result)
    TextView tvRightResult;

    @BindView(R.id.tv_data)
    TextView tvData;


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
        root = inflater.inflate(R.layout.fragment_bp_day, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {
        setupChartView(lineChart);
        selectOperationType(1);
        tvTime.setText(TimeUtil.getDay(day).replace("-", "."));
    }

    @Override
    protected void initListener() {
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {

            @Override
            public void onPointIndexChanged(int currentPoint) {
                updateLabel(currentPoint);
            }
        });
        // The listener asks the parent not to intercept the gesture, so a scrolling container
        // cannot take the drag from the slider. Returning false still lets the slider handle the
        // event itself.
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
        // Removes any pending redraw, including the 100 ms retry loop that the handler keeps
        // rescheduling while bpList is empty.
        updateHandler.removeMessages(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {
        // 7043 is posted by onBackgroundEvent after a load. The 100 ms delay hands the redraw to
        // updateHandler rather than running it inside the event callback.
        if (message.getWhat() == 7043) {
            updateHandler.sendEmptyMessageDelayed(0, 100);
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage message) {
        if (message.getWhat() == 7039) {
            switch (dateType) {
                case 1:
                    bpList = IbandDB.getInstance().getBloodPressureByDay(day);
                    break;
                case 2:
                    bpList = IbandDB.getInstance().getBloodPressureByWeek(week, mContext);
                    break;
                case 3:
                    bpList = IbandDB.getInstance().getBloodPressureByMonth(month, mContext);
                    break;
                case 4:
                    bpList = IbandDB.getInstance().getBloodPressureByYear(year, mContext);
                    break;
                default:
                    break;
            }

            EventBus.getDefault().post(new EventMessage(7043));
        }
    }

    @OnClick({R.id.rl_left, R.id.rl_right})
    public void onViewClicked(View view) {
        // The right button moves one period forward (position 2) and the left button one period
        // back (position 3).
        switch (view.getId()) {
            case R.id.rl_right:
                selectOperationType(2);
                break;
            case R.id.rl_left:
                selectOperationType(3);
                break;
            default:
                break;
        }
    }

    /**
     * Redraws on the main looper. The order matters: updateChartView sets recentPoint and the axis
     * ranges, getEveryPoint converts values to pixels with those ranges, and only then does the
     * slider get its points and start index.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Data not loaded yet: retry shortly
            if (bpList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            // Reset so that a list with no nonzero entry starts the slider at index 0.
            recentPoint = 0;

            updateChartView(lineChart);

            float[] everyPoint = getEveryPoint(lineChart);
            sliderView.setRange(everyPoint, chartBottomLineY, recentPoint);
            updateLabel(recentPoint);
        }
    };

    /**
     * Converts each entry to its pixel x on the chart at y = 60, so there is one slider stop per
     * bpList entry, zero readings included. In day mode x is hour + minute / 60 (13:30 gives
     * 13.5); other modes use the list index. The last conversion's y becomes chartBottomLineY.
     */
    private float[] getEveryPoint(LineChart lineChart) {
        float[] ox = new float[bpList.size()];
        MPPointD mpPointD = null;
        if (dateType == 1) {
            for (int i = 0; i < bpList.size(); i++) {
                mpPointD = lineChart.getPixelForValues(bpList.get(i).getHour() + bpList.get(i).getMinute() / 60f, 60f, YAxis.AxisDependency.LEFT);
                ox[i] = (float) mpPointD.x;
            }
        } else {
            for (int i = 0; i < bpList.size(); i++) {
                mpPointD = lineChart.getPixelForValues(i, 60f, YAxis.AxisDependency.LEFT);
                ox[i] = (float) mpPointD.x;
            }
        }
        chartBottomLineY = (float) mpPointD.y;
        return ox;
    }

    /**
     * Applies per-mode X axis ranges and formatters, then rebuilds the high (hp) and low (lp)
     * series from bpList. In month mode the axis maximum follows the list length, so it fits the
     * number of entries returned.
     */
    private void updateChartView(LineChart mLineChart) {
        mLineChart.clearValues();
        XAxis xAxis = mLineChart.getXAxis();
        YAxis leftAxis = mLineChart.getAxisLeft();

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
                xAxis.setAxisMaximum(bpList.size() - 1);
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

        List<Entry> hp = new ArrayList<>();
        List<Entry> lp = new ArrayList<>();

        // Day mode plots only readings whose average high value is nonzero, placed at fractional
        // hours, so the line skips empty slots. Other modes plot every index, zeros included.
        if (dateType == 1) {
            int count = 0;
            int position = 0;
            for (int i = 0; i < bpList.size(); i++) {
                float v = bpList.get(i).getHour() + bpList.get(i).getMinute() / 60f;
                if (bpList.get(i).getAverageHp() != 0) {
                    recentPoint = i;
                    count++;
                    hp.add(new BarEntry(v, bpList.get(i).getAverageHp()));
                    lp.add(new BarEntry(v, bpList.get(i).getAverageLp()));
                    position = i;
                }
            }
            // A single point cannot draw a line, so duplicate it slightly to the right
            if (count == 1) {
                float v = bpList.get(position).getHour() + bpList.get(position).getMinute() / 60f;
                hp.add(new BarEntry(v + 0.2f, bpList.get(position).getAverageHp()));
                lp.add(new BarEntry(v + 0.2f, bpList.get(position).getAverageLp()));
            }
        } else {
            for (int i = 0; i < bpList.size(); i++) {
                if (bpList.get(i).getAverageHp() != 0) {
                    recentPoint = i;
                }
                hp.add(new BarEntry(i, bpList.get(i).getAverageHp()));
                lp.add(new BarEntry(i, bpList.get(i).getAverageLp()));
            }
        }

        LineDataSet set1 = new LineDataSet(hp, "");
        // Both lines start transparent, so week, month and year modes show only the circles. Day
        // mode below turns circles off and gives the lines their colors instead.
        set1.setColor(Color.TRANSPARENT);
        set1.setLineWidth(1f);
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setDrawCircles(true);
        set1.setCircleColor(Color.parseColor("#FFFFD200"));
        set1.setDrawCircleHole(false);
        set1.setDrawValues(false);

        LineDataSet set2 = new LineDataSet(lp, "");
        set2.setColor(Color.TRANSPARENT);
        set2.setLineWidth(1f);
        set2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set2.setDrawCircles(true);
        set2.setCircleColor(Color.parseColor("#FF00CDDF"));
        set2.setDrawCircleHole(false);
        set2.setDrawValues(false);


        float circleSize = 0f;
        // Circle radius per mode: 0 for day (circles off), and 5, 3 and 4 pixels for week, month
        // and year.
        switch (dateType) {
            case 1:
                circleSize = 0f;
                set1.setDrawCircles(false);
                set2.setDrawCircles(false);
                set1.setColor(Color.parseColor("#FFFFD200"));
                set2.setColor(Color.parseColor("#FF00CDDF"));
                break;
            case 2:
                circleSize = 5f;
                break;
            case 3:
                circleSize = 3f;
                break;
            case 4:
                circleSize = 4f;
                break;
            default:
                break;
        }
        set1.setCircleRadius(circleSize);
        set2.setCircleRadius(circleSize);

        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        dataSets.add(set2);
        LineData lineData = new LineData(dataSets);
        mLineChart.setData(lineData);
        mLineChart.notifyDataSetChanged();
    }


    /**
     * Maps an X axis value to an hour label by truncating it to an index into the 25 entries; 24
     * maps to "24:00".
     */
    class DayXValues extends ValueFormatter {
        public String[] XValues = new String[]{"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }

    }

    /**
     * Labels come from the loaded entries' week values. Values above 6 are blanked, since the week
     * axis runs from -0.8 to 6.8 with seven labels.
     */
    class WeekXValues extends ValueFormatter {
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int position = (int) value;
            if (position > 6) {
                return "";
            }
            return bpList.get((int) value).getWeek();
        }
    }

    /**
     * Truncates the axis value to an index into day numbers 1 to 31, so value 0 is labelled "1".
     */
    class MonthXValues extends ValueFormatter {
        public String[] XValues = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    /**
     * Negative values, from the -1.3 axis minimum, return an empty label. Otherwise index 0 to 11
     * maps to "1" to "12".
     */
    class YearXValues extends ValueFormatter {
        public String[] XValues = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            if ((int) value < 0) {
                return "";
            }
            return XValues[(int) value];
        }
    }

    /**
     * One-time chart setup. Touch stays on, but drag, scale and zoom are off, so the chart holds
     * still while the slider is used.
     */
    private void setupChartView(LineChart mLineChart) {
        // no description text
        mLineChart.getDescription().setEnabled(false);
        mLineChart.setNoDataText("");
        mLineChart.setTouchEnabled(true);
        mLineChart.setDrawMarkers(true);

        mLineChart.setDrawBorders(true);

        mLineChart.setDragEnabled(false);

        // disable scaling
        mLineChart.setScaleEnabled(false);
        mLineChart.setDoubleTapToZoomEnabled(false);
        mLineChart.setScaleYEnabled(false);

        mLineChart.setDrawGridBackground(false);

        mLineChart.setDrawBorders(false);
        mLineChart.setPinchZoom(false);

        mLineChart.getLegend().setEnabled(false);

        // An empty data object is set before the viewport offsets are read. The current left, top
        // and right offsets are kept, and only the bottom offset is replaced with a dimension
        // resource, which leaves room below the plot.
        mLineChart.setData(new LineData());
        mLineChart.setViewPortOffsets(mLineChart.getViewPortHandler().offsetLeft(), mLineChart.getViewPortHandler().offsetTop(), mLineChart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));

        YAxis leftAxis = mLineChart.getAxisLeft();

        // The Y range is fixed at 60 to 140. With six labels forced, they fall every 16 units: 60,
        // 76, 92, 108, 124, 140.
        leftAxis.setAxisMinimum(60f);
        leftAxis.setAxisMaximum(140f);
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


        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setEnabled(false);


        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);
        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(2f, 2f, 0f);
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * Position 1 resets the current mode's offset to 0, 2 adds one and 3 subtracts one. Only the
     * field for the active dateType changes. Every call then posts 7039 to reload bpList.
     */
    private void selectOperationType(int position) {
        switch (dateType) {
            case 1:
                if (position == 1) {
                    day = 0;
                } else if (position == 2) {
                    day++;
                } else if (position == 3) {
                    day--;
                }
                break;
            case 2:
                if (position == 1) {
                    week = 0;
                } else if (position == 2) {
                    week++;
                } else if (position == 3) {
                    week--;
                }
                break;
            case 3:
                if (position == 1) {
                    month = 0;
                } else if (position == 2) {
                    month++;
                } else if (position == 3) {
                    month--;
                }
                break;
            case 4:
                if (position == 1) {
                    year = 0;
                } else if (position == 2) {
                    year++;
                } else if (position == 3) {
                    year--;
                }
                break;
            default:
                break;
        }
        EventBus.getDefault().post(new EventMessage(7039));
    }

    /**
     * Fills the labels for the entry at the given index, called by the handler and on each slider
     * point change; the index must be valid for bpList. The header text uses the first entry, or
     * the first and last entries for ranges. A zero average high value shows "--" for all three
     * readings.
     */
    private void updateLabel(int recentPoint) {
        int averageHp = bpList.get(recentPoint).getAverageHp();
        int averageLp = bpList.get(recentPoint).getAverageLp();

        switch (dateType) {
            case 1:
                tvSelectTime.setText(bpList.get(recentPoint).getHourAndMinute());
                tvTime.setText(bpList.get(0).getDay());
                break;
            case 2:
                tvSelectTime.setText(bpList.get(recentPoint).getDay() + " " + bpList.get(recentPoint).getWeek() + " " + getString(R.string.hint_bp_average_hp_lp));
                tvTime.setText(bpList.get(0).getDay() + "-" + bpList.get(bpList.size() - 1).getDay());
                break;
            case 3:
                tvSelectTime.setText(bpList.get(recentPoint).getDay() + " " + getString(R.string.hint_bp_average_hp_lp));
                // Month mode uses the first seven characters of the selected entry's day string as
                // the header.
                tvTime.setText(bpList.get(recentPoint).getDay().substring(0, 7));
                break;
            case 4:
                tvSelectTime.setText(bpList.get(recentPoint).getDay() + " " + getString(R.string.hint_bp_average_hp_lp));
                tvTime.setText(bpList.get(0).getDay() + "-" + bpList.get(bpList.size() - 1).getDay());
                break;
            default:
                break;
        }
        if (averageHp != 0) {
            tvLeftResult.setText(averageHp + "");
            tvRightResult.setText(averageLp + "");
            tvData.setText(averageHp + "/" + averageLp);
        } else {
            tvLeftResult.setText("--");
            tvRightResult.setText("--");
            tvData.setText("--");
        }
    }
}
