/*
 * Shows averaged blood pressure for a selectable period as two point series on a line chart, with
 * a slider that picks one entry and fills the text labels with its values. Choosing a period posts
 * event 7041. The async subscriber then reads the matching list from IbandDB into loadedList and
 * posts 7045, whose main-thread subscriber schedules updateHandler. The handler polls every 100 ms
 * until loadedList is non-empty. It then copies the list into bpList, redraws the chart, computes
 * each entry's pixel x for the slider and shows the latest entry with a reading. The period is
 * kept as an offset (day, week, month or year) picked by dateType and moved by the left and right
 * buttons.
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
import com.github.mikephil.charting.components.Description;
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

public class BpMonthFragment extends BaseEventFragment {

    private static final String TAG = "MainActivity";

    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.slider_view)
    SliderView sliderView;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.tv_right_result)
    TextView tvRightResult;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;

    /**
     * Never reassigned in this class, so only the month branches of each switch run here. It picks
     * both the database query and the axis layout.
     */
    private int dateType = 3;//1:天  2:周 3:月 4:年
    /**
     * The list currently drawn; chart entries, slider points and labels all index into it, and it
     * is replaced only on the main thread inside updateHandler.
     */
    private List<BpStatisticsBean> bpList = new ArrayList<>();
    /**
     * Written by the async EventBus subscriber and read by the main-thread handler; volatile so
     * the handler sees the newest list reference without locking.
     */
    private volatile List<BpStatisticsBean> loadedList = new ArrayList<>();
    /**
     * Period offsets that start at 0. Only the one matching dateType changes: the left button
     * lowers it by one, the right raises it, and type 1 resets it.
     */
    private int year, month, week, day;
    private int selectColor = Color.parseColor("#FFFFD200"), unSelectColor = Color.parseColor("#FF000000");
    /**
     * Index of the last entry whose average high pressure is non-zero; reset to 0 before each
     * redraw, so it stays 0 when no entry has a reading.
     */
    private int recentPoint = 0;
    /**
     * Pixel y of the value 60 on the left axis (its minimum), filled in by getEveryPoint and
     * passed to the slider as its baseline.
     */
    private float chartBottomLineY;

    /**
     * Redraws the chart and slider once data is loaded, retrying while the list is still empty.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Reads the volatile field once, so the size check and the assignment use the same
            // list.
            List<BpStatisticsBean> loaded = BpMonthFragment.this.loadedList;
            if (loaded.size() == 0) {
                // Data may not be ready yet, or the query returned nothing, so poll again in 100
                // ms. The loop runs until a non-empty list arrives or onDestroyView removes the
                // message.
                BpMonthFragment.this.updateHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            bpList = loaded;
            // Reset before updateChartView, which raises it to the last index with a reading.
            recentPoint = 0;
            updateChartView(lineChart);
            // Pixel positions are taken after the new data and axis range are set, so they match
            // the redrawn chart.
            float[] points = getEveryPoint(lineChart);
            sliderView.setRange(points, chartBottomLineY, recentPoint);
            updateLabel(recentPoint);
        }
    };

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
    public View initView(LayoutInflater layoutInflater, ViewGroup container) {
        root = layoutInflater.inflate(R.layout.fragment_bp_day, container, false);
        // Binds the @BindView fields to views in the inflated layout; they are null until this
        // runs.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {
        // Chart styling is applied once here; updateChartView later changes only the x axis and
        // the data.
        setupChartView(lineChart);
        // Type 1 resets the active offset to the current period and posts the first load.
        selectOperationType(1);
        // Interim title from the day offset with dashes turned into dots; updateLabel overwrites
        // it once data is drawn.
        tvTime.setText(TimeUtil.getDay(day).replace("-", "."));
    }

    @Override
    protected void initListener() {
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int index) {
                updateLabel(index);
            }
        });
        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Stops the parent view from intercepting the gesture, so slider drags are not
                // taken over by a scrolling container. Returning false leaves the event to the
                // slider itself.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending and retrying redraws, so the handler does not touch chart views after the
        // view is destroyed.
        updateHandler.removeMessages(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        switch (event.getWhat()) {
            case 7045:
                // Load finished; the redraw runs through updateHandler 100 ms later, which also
                // starts the empty-list polling.
                updateHandler.sendEmptyMessageDelayed(0, 100);
                break;
        }
    }

    /**
     * Runs on an EventBus background thread, keeping database reads off the UI thread;
     * synchronized so loads from quick repeated taps run one at a time.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage event) {
        switch (event.getWhat()) {
            case 7041:
                switch (dateType) {
                    case 1:
                        loadedList = IbandDB.getInstance().getBloodPressureByDay(day);
                        break;
                    case 2:
                        loadedList = IbandDB.getInstance().getBloodPressureByWeek(week, mContext);
                        break;
                    case 3:
                        loadedList = IbandDB.getInstance().getBloodPressureByMonth(month, mContext);
                        break;
                    case 4:
                        loadedList = IbandDB.getInstance().getBloodPressureByYear(year, mContext);
                        break;
                }
                // Hands off to the main-thread subscriber, and is posted even when the query
                // returns an empty list.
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
     * Converts each entry's x value to a screen x pixel at y = 60, the left axis minimum, so the y
     * of the last conversion is the chart's bottom line. Day mode uses hour plus minute/60 (13:30
     * gives 13.5), matching the plotted entries; other modes use the list index. Needs a non-empty
     * bpList, which updateHandler checks before calling.
     */
    private float[] getEveryPoint(LineChart mLineChart) {
        float[] points = new float[bpList.size()];
        MPPointD point = null;
        if (dateType == 1) {
            for (int i = 0; i < bpList.size(); i++) {
                point = mLineChart.getPixelForValues(bpList.get(i).getHour() + bpList.get(i).getMinute() / 60f, 60f, YAxis.AxisDependency.LEFT);
                points[i] = (float)point.x;
            }
        } else {
            for (int i = 0; i < bpList.size(); i++) {
                point = mLineChart.getPixelForValues(i, 60f, YAxis.AxisDependency.LEFT);
                points[i] = (float)point.x;
            }
        }
        chartBottomLineY = (float)point.y;
        return points;
    }

    /**
     * Rebuilds the two data sets (set1 holds average high pressure, set2 average low) and fits the
     * x axis to dateType. Outside day mode every entry is plotted at its index, so chart x, slider
     * index and bpList index agree.
     */
    private void updateChartView(final LineChart mLineChart) {
        mLineChart.clearValues();
        XAxis xAxis = mLineChart.getXAxis();
        YAxis axisLeft = mLineChart.getAxisLeft();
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
                // The axis ends at the last index: a 30-entry list spans x from -3.5 to 29.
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
        }

        List<Entry> values1 = new ArrayList<Entry>();
        List<Entry> values2 = new ArrayList<Entry>();

        float val1;
        if (dateType == 1) {
            int j = 0;
            int k = 0;
            // In day mode only entries with a reading are plotted. j counts them and k keeps the
            // index of the last one.
            for (int i = 0; i < bpList.size(); i++) {
                val1 = bpList.get(i).getHour() + bpList.get(i).getMinute() / 60f;
                if (bpList.get(i).getAverageHp() != 0) {
                    recentPoint = i;
                    j++;
                    values1.add(new BarEntry(val1, bpList.get(i).getAverageHp()));
                    values2.add(new BarEntry(val1, bpList.get(i).getAverageLp()));
                    k = i;
                }
            }
            // A single point cannot draw a line, so duplicate it slightly to the right
            if (j == 1) {
                // Example: a single reading at 08:15 is drawn at 8.25 and again at 8.45.
                val1 = bpList.get(k).getHour() + bpList.get(k).getMinute() / 60f + 0.2f;
                values1.add(new BarEntry(val1, bpList.get(k).getAverageHp()));
                values2.add(new BarEntry(val1, bpList.get(k).getAverageLp()));
            }
        } else {
            for (int i = 0; i < bpList.size(); i++) {
                if (bpList.get(i).getAverageHp() != 0) {
                    // recentPoint ends at the last index with a reading, which becomes the
                    // slider's starting position.
                    recentPoint = i;
                }
                // Zero readings are still added, so each entry's x equals its list index.
                values1.add(new BarEntry(i, bpList.get(i).getAverageHp()));
                values2.add(new BarEntry(i, bpList.get(i).getAverageLp()));
            }
        }

        LineDataSet set1 = new LineDataSet(values1, "");
        // Lines stay transparent outside day mode, leaving only circles; the switch below gives
        // day mode coloured lines and no circles.
        set1.setColor(Color.TRANSPARENT);
        set1.setLineWidth(1f);
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setDrawCircles(true);
        set1.setCircleColor(Color.parseColor("#FFFFD200"));
        set1.setDrawCircleHole(false);
        set1.setDrawValues(false);

        LineDataSet set2 = new LineDataSet(values2, "");
        set2.setColor(Color.TRANSPARENT);
        set2.setLineWidth(1f);
        set2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set2.setDrawCircles(true);
        set2.setCircleColor(Color.parseColor("#FF00CDDF"));
        set2.setDrawCircleHole(false);
        set2.setDrawValues(false);

        float circleRadius = 0;
        switch (dateType) {
            case 1:
                circleRadius = 0;
                set1.setDrawCircles(false);
                set2.setDrawCircles(false);
                set1.setColor(Color.parseColor("#FFFFD200"));
                set2.setColor(Color.parseColor("#FF00CDDF"));
                break;
            case 2:
                circleRadius = 5;
                break;
            case 3:
                circleRadius = 3;
                break;
            case 4:
                circleRadius = 4;
                break;
        }
        set1.setCircleRadius(circleRadius);
        set2.setCircleRadius(circleRadius);

        List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set1); // add the datasets
        dataSets.add(set2);

        mLineChart.setData(new LineData(dataSets));
        // Makes the chart recompute its bounds and value-to-pixel transform, which getEveryPoint
        // relies on right after this call.
        mLineChart.notifyDataSetChanged();
    }

    /**
     * Applies fixed styling once. Drag, zoom and scaling are all off, so the value-to-pixel
     * mapping used for the slider changes only when data or axes change.
     */
    private void setupChartView(LineChart mLineChart) {
        Description description = mLineChart.getDescription();
        description.setEnabled(false);

        mLineChart.setNoDataText("");
        mLineChart.setTouchEnabled(true);
        mLineChart.setDrawMarkers(true);
        mLineChart.setDrawBorders(true);
        mLineChart.setDragEnabled(false);
        mLineChart.setScaleEnabled(false);
        mLineChart.setDoubleTapToZoomEnabled(false);
        mLineChart.setScaleYEnabled(false);
        mLineChart.setDrawGridBackground(false);
        mLineChart.setDrawBorders(false);
        mLineChart.setPinchZoom(false);
        mLineChart.getLegend().setEnabled(false);

        // Starts with empty data and blank no-data text before the first load.
        mLineChart.setData(new LineData());
        // Keeps the current left, top and right offsets and sets only the bottom offset, from a
        // dimension resource.
        mLineChart.setViewPortOffsets(mLineChart.getViewPortHandler().offsetLeft(), mLineChart.getViewPortHandler().offsetTop(), mLineChart.getViewPortHandler().offsetRight(),
                getResources().getDimension(R.dimen.qb_px_81));

        YAxis axisLeft = mLineChart.getAxisLeft();
        // The y range is fixed at 60 to 140; with 6 forced labels they fall at 60, 76, 92, 108,
        // 124 and 140.
        axisLeft.setAxisMinimum(60);
        axisLeft.setAxisMaximum(140f);
        axisLeft.enableGridDashedLine(2f, 2f, 0f);
        axisLeft.setGridLineWidth(1);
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
        axisLeft.setTextSize(11);
        axisLeft.setEnabled(true);
        axisLeft.setLabelCount(6, true);
        YAxis axisRight = mLineChart.getAxisRight();
        axisRight.setEnabled(false);

        final XAxis xAxis = mLineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11);
        xAxis.setAxisLineWidth(1);
        xAxis.enableGridDashedLine(2f, 2f, 0f);
        xAxis.setGridLineWidth(1);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * Labels hour marks. The value is truncated toward zero, so 13.5 shows "13:00" and anything
     * from -0.99 to 0.99 shows "00:00".
     */
    class DayXValues extends ValueFormatter {

        public String[] XValues = new String[]{"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00",
                "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00",
                "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    /**
     * Labels each of the seven week indexes with that entry's week text from bpList; values above
     * 6 get an empty label.
     */
    class WeekXValues extends ValueFormatter {

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            if ((int) value > 6) {
                return "";
            } else {
                return bpList.get((int) value).getWeek();
            }
        }
    }

    /**
     * Maps index i to day number i + 1, so index 0 reads "1"; the value is truncated toward zero
     * before the lookup.
     */
    class MonthXValues extends ValueFormatter {

        public String[] XValues = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13",
                "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    /**
     * Maps indexes 0 to 11 to month numbers 1 to 12. Positions that truncate to -1, which the axis
     * minimum of -1.3 allows, get an empty label.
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
     * Type 1 sets the offset for the current dateType to 0, 2 adds one and 3 subtracts one; any
     * other value leaves it unchanged. Every call then posts 7041, so the background subscriber
     * reloads for the new offset.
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
        EventBus.getDefault().post(new EventMessage(7041));
    }

    /**
     * Fills the header texts for bpList[index]; index comes from recentPoint or from the slider
     * callback and must lie within bpList.
     */
    private void updateLabel(int index) {
        int hp = bpList.get(index).getAverageHp();
        int lp = bpList.get(index).getAverageLp();
        switch (dateType) {
            case 1:
                tvSelectTime.setText(bpList.get(index).getHourAndMinute());
                tvTime.setText(bpList.get(0).getDay());
                break;
            case 2:
                tvSelectTime.setText(bpList.get(index).getDay() + " " + bpList.get(index).getWeek() + " " + getString(R.string.hint_bp_average_hp_lp));
                // Week and year titles join the first and last entries' day text with a dash.
                tvTime.setText(bpList.get(0).getDay() + "-" + bpList.get(bpList.size() - 1).getDay());
                break;
            case 3:
                tvSelectTime.setText(bpList.get(index).getDay() + " " + getString(R.string.hint_bp_average_hp_lp));
                // The month title is the first seven characters of the selected entry's day text.
                tvTime.setText(bpList.get(index).getDay().substring(0, 7));
                break;
            case 4:
                tvSelectTime.setText(bpList.get(index).getDay() + " " + getString(R.string.hint_bp_average_hp_lp));
                tvTime.setText(bpList.get(0).getDay() + "-" + bpList.get(bpList.size() - 1).getDay());
                break;
        }
        // A zero high value means no reading and shows "--" in all three fields.
        if (hp != 0) {
            tvLeftResult.setText(hp + "");
            tvRightResult.setText(lp + "");
            tvData.setText(hp + "/" + lp);
        } else {
            tvLeftResult.setText("--");
            tvRightResult.setText("--");
            tvData.setText("--");
        }
    }
}
