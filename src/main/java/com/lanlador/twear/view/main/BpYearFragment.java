/*
 * Shows average blood pressure for a day, week, month or year (starting in year mode) as two point
 * series, high and low, on a line chart with a slider that picks one reading. The chart is set up
 * first, then the period offset is reset and event 7042 is posted. The async subscriber replaces
 * bpList from IbandDB for the current offset and posts 7046. The main-thread subscriber then
 * schedules handler message 0, which redraws the chart, gives the slider each point's pixel x, and
 * fills the labels for the latest non-zero reading. Slider moves refresh the labels, and the left
 * and right buttons step the offset and repeat the load.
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
import com.github.mikephil.charting.components.Legend;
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

public class BpYearFragment extends BaseEventFragment {
    private static final String TAG = "MainActivity";
    @BindView(R.id.slider_view)
    SliderView sliderView;
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.tv_right_result)
    TextView tvRightResult;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    // 1 = day, 2 = week, 3 = month, 4 = year
    private int dateType = 4;
    /**
     * Period offsets passed to the IbandDB queries: selectOperationType resets the one for the
     * current dateType to 0 and moves it by one per button press, so 0 is the starting period and
     * -1 the one before it.
     */
    private int year;
    private int month;
    private int day;
    private int week;
    /**
     * Replaced as a whole list on the async event thread and read on the main thread; volatile
     * makes the new reference visible to the handler without locking.
     */
    private volatile List<BpStatisticsBean> bpList = new ArrayList<>();
    private int selectColor = Color.parseColor("#FFFFD200");
    private int unSelectColor = Color.parseColor("#FF000000");
    /**
     * Pixel y of value 60 on the left axis, which is the axis minimum, so this is the chart's
     * bottom line; getEveryPoint sets it and the slider receives it as its baseline.
     */
    private float chartBottomLineY;
    /**
     * Index of the last entry with a non-zero average high, found during the redraw; the slider
     * starts there and the labels first show it.
     */
    private int recentPoint = 0;
    /**
     * Runs on the main looper so chart, slider and label updates happen on the UI thread; every
     * message uses what 0, which onDestroyView removes.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // An empty list means data has not arrived yet, so it polls again every 100 ms until a
            // load fills bpList or the view is destroyed.
            if (bpList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            // updateChartView only overwrites recentPoint on a non-zero reading, so this reset
            // makes a list without any readings select index 0.
            recentPoint = 0;
            updateChartView(lineChart);
            // Must follow updateChartView, because the pixel positions depend on the axis range
            // and data that the redraw just applied.
            float[] everyPoint = getEveryPoint(lineChart);
            sliderView.setRange(everyPoint, chartBottomLineY, recentPoint);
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
    public View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_bp_day, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {
        // The chart is configured before the first load is requested; selectOperationType(1)
        // resets the offset to 0 and posts 7042, which starts the load chain.
        setupChartView(lineChart);
        selectOperationType(1);
        // Interim header with dashes turned into dots, shown until updateLabel replaces it once
        // data arrives.
        tvTime.setText(TimeUtil.getDay(day).replace("-", "."));
    }

    @Override
    protected void initListener() {
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int curIndex) {
                updateLabel(curIndex);
            }
        });
        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent view from intercepting the gesture so a horizontal drag on the
                // slider is not taken by an enclosing scroller; returning false lets the slider
                // still handle the event itself.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending refresh and polling messages so the handler does not touch the chart or
        // slider after the view is gone.
        updateHandler.removeMessages(0);
    }

    //    MAIN线程的event事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        switch (event.getWhat()) {
            // data loaded, refresh the chart
            case 7046:
                // The actual redraw happens in updateHandler; when bpList is still empty, it keeps
                // retrying from there.
                updateHandler.sendEmptyMessageDelayed(0, 100);
                break;
            default:
                break;
        }
    }

    //    异步线程的event事件
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage event) {
        switch (event.getWhat()) {
            case 7042:
                //子线程更新数据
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
                EventBus.getDefault().post(new EventMessage(7046));
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.rl_left, R.id.rl_right})
    public void onViewClicked(View view) {
        // Left steps back one period (3) and right steps forward (2); both reload through event
        // 7042.
        switch (view.getId()) {
            case R.id.rl_left:
                selectOperationType(3);
                break;
            case R.id.rl_right:
                selectOperationType(2);
                break;
            default:
                break;
        }
    }

    /**
     * 获取每个点的x值
     */
    private float[] getEveryPoint(LineChart lineChart) {
        // Gives the pixel x of each bpList entry at value 60, in list order, so the slider's
        // indices match bpList; day mode places a reading at hour plus minute/60, the other modes
        // at the entry index.
        float[] pointX = new float[bpList.size()];
        MPPointD mpPointD = null;
        if (dateType == 1) {
            for (int i = 0; i < bpList.size(); i++) {
                mpPointD = lineChart.getPixelForValues(bpList.get(i).getHour() + (float) bpList.get(i).getMinute() / 60, 60f, YAxis.AxisDependency.LEFT);
                pointX[i] = (float) mpPointD.x;
            }
        } else {
            for (int i = 0; i < bpList.size(); i++) {
                mpPointD = lineChart.getPixelForValues(i, 60f, YAxis.AxisDependency.LEFT);
                pointX[i] = (float) mpPointD.x;
            }
        }
        // Uses the y of the last converted point; every point was converted at 60, so any one of
        // them gives the bottom line.
        chartBottomLineY = (float) mpPointD.y;

        return pointX;
    }

    /**
     * 根据数据更新图表,或者清除图表
     */
    private void updateChartView(LineChart chart) {
        // Old entries are cleared first, then the x range and label formatter are chosen per
        // period; month mode's maximum of size-1 gives one slot per day in the list.
        chart.clearValues();
        XAxis xAxis = chart.getXAxis();
        YAxis leftAxis = chart.getAxisLeft();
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
        List<Entry> hpEntries = new ArrayList<>();
        List<Entry> lpEntries = new ArrayList<>();
        int countHigh = 0;
        int lastPlottedIndex = 0;
        // Day mode plots only readings with a non-zero high at their time of day, e.g. 08:45
        // becomes x = 8 + 45/60 = 8.75, so the line has gaps where readings are missing.
        if (dateType == 1) {
            for (int j = 0; j < bpList.size(); j++) {
                float time = (float) bpList.get(j).getHour() + (float) bpList.get(j).getMinute() / 60;
                if (bpList.get(j).getAverageHp() != 0) {
                    recentPoint = j;
                    countHigh++;
                    hpEntries.add(new BarEntry(time, bpList.get(j).getAverageHp()));
                    lpEntries.add(new BarEntry(time, bpList.get(j).getAverageLp()));
                    lastPlottedIndex = j;
                }
            }
            // a single point draws no line, so add a second one slightly to the right
            if (countHigh == 1) {
                // lastPlottedIndex holds the index of the only plotted entry here.
                float time = (float) bpList.get(lastPlottedIndex).getHour() + (float) bpList.get(lastPlottedIndex).getMinute() / 60;
                // 0.2 of an hour is 12 minutes, so a single reading at 8.75 gains a twin at 8.95
                // with the same values.
                hpEntries.add(new BarEntry(time + 0.2f, bpList.get(lastPlottedIndex).getAverageHp()));
                lpEntries.add(new BarEntry(time + 0.2f, bpList.get(lastPlottedIndex).getAverageLp()));
            }
        } else {
            // Week, month and year plot every entry at its index, zeros included, so x positions
            // line up with getEveryPoint and the slider.
            for (int j = 0; j < bpList.size(); j++) {
                if (bpList.get(j).getAverageHp() != 0) {
                    recentPoint = j;
                }
                hpEntries.add(new BarEntry(j, bpList.get(j).getAverageHp()));
                lpEntries.add(new BarEntry(j, bpList.get(j).getAverageLp()));
            }
        }

        LineDataSet dataSet = new LineDataSet(hpEntries, "");
        // Lines start transparent so week, month and year show only coloured circles; day mode
        // below hides the circles and colours the lines instead.
        dataSet.setColor(Color.TRANSPARENT);
        dataSet.setLineWidth(1f);
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        dataSet.setDrawCircles(true);
        dataSet.setCircleColor(Color.parseColor("#FFFFD200"));
        dataSet.setDrawCircleHole(false);
        dataSet.setDrawValues(false);

        LineDataSet dataSet2 = new LineDataSet(lpEntries, "");
        dataSet2.setColor(Color.TRANSPARENT);
        dataSet2.setLineWidth(1f);
        dataSet2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        dataSet2.setDrawCircles(true);
        dataSet2.setCircleColor(Color.parseColor("#FF00CDDF"));
        dataSet2.setDrawCircleHole(false);
        dataSet2.setDrawValues(false);

        // Circle size per period: none for day, 5 for week, 3 for month, 4 for year.
        float radius = 0;
        switch (dateType) {
            case 1:
                dataSet.setDrawCircles(false);
                dataSet2.setDrawCircles(false);
                radius = 0;
                dataSet.setColor(Color.parseColor("#FFFFD200"));
                dataSet2.setColor(Color.parseColor("#FF00CDDF"));
                break;
            case 2:
                radius = 5f;
                break;
            case 3:
                radius = 3f;
                break;
            case 4:
                radius = 4f;
                break;
            default:
                break;
        }
        dataSet.setCircleRadius(radius);
        dataSet2.setCircleRadius(radius);

        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);
        dataSets.add(dataSet2);
        // High series first and low series second.
        LineData lineData = new LineData(dataSets);
        chart.setData(lineData);
        chart.notifyDataSetChanged();
    }

    /**
     * X轴标签：小时
     */
    class DayXValues extends ValueFormatter {
        public String[] XValues = new String[]{"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00", "10:00", "11:00", "12:00",
                "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // Truncates the x value to pick an hour label, e.g. 13.7 gives "13:00".
            int type = (int) value;
            return XValues[type];
        }
    }

    /**
     * X轴标签：星期
     */
    class WeekXValues extends ValueFormatter {
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // Takes the weekday text from the bpList entry at that index; positions past 6 get an
            // empty label.
            int position = (int) value;
            if (position > 6) {
                return "";
            }
            return bpList.get(position).getWeek();
        }
    }

    /**
     * X轴标签：日期
     */
    class MonthXValues extends ValueFormatter {
        public String[] XValues = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13",
                "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // Index 0 maps to "1", so each label is the entry index plus one.
            int type = (int) value;
            return XValues[type];
        }
    }

    /**
     * X轴标签：月份
     */
    class YearXValues extends ValueFormatter {
        public String[] XValues = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // The axis starts at -1.3, so negative positions get an empty label; index 0 maps to
            // "1" and 11 to "12".
            int position = (int) value;
            if (position < 0) {
                return "";
            }
            return XValues[position];
        }
    }

    /**
     * 设置图表的基本信息
     */
    private void setupChartView(LineChart chart) {
        //禁用描述文本
        chart.getDescription().setEnabled(false);
        // An empty no-data text keeps the chart blank until the first load finishes.
        chart.setNoDataText("");
        //设置图表可以接收触摸手势事件
        chart.setTouchEnabled(true);
        //绘制标记展示样式
        chart.setDrawMarkers(true);
        chart.setDrawBorders(true);
        //禁用拖动
        chart.setDragEnabled(false);
        //禁用缩放
        chart.setScaleEnabled(false);
        //禁用双击放大图表
        chart.setDoubleTapToZoomEnabled(false);
        //禁用y轴上的缩放
        chart.setScaleYEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        //禁用捏合缩放
        chart.setPinchZoom(false);

        //不显示图例
        Legend l = chart.getLegend();
        l.setEnabled(false);
        // An empty LineData gives the chart a data object before the first redraw replaces it.
        chart.setData(new LineData());
        //底部偏移
        chart.setViewPortOffsets(chart.getViewPortHandler().offsetLeft(), chart.getViewPortHandler().offsetTop(), chart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));

        //y轴格式化
        YAxis leftAxis = chart.getAxisLeft();
        // A fixed range of 60 to 140 with six forced labels spaces the labels 16 apart: 60, 76,
        // 92, 108, 124, 140.
        leftAxis.setAxisMinimum(60f);
        leftAxis.setAxisMaximum(140);
        leftAxis.enableGridDashedLine(2f, 2f, 0f);
        leftAxis.setGridLineWidth(1);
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
        leftAxis.setTextSize(11);
        leftAxis.setEnabled(true);
        //标签计数
        leftAxis.setLabelCount(6, true);
        //不显示右y轴标签
        chart.getAxisRight().setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11);
        xAxis.setAxisLineWidth(1);
        xAxis.enableGridDashedLine(2f, 2f, 0f);
        xAxis.setGridLineWidth(1);
        xAxis.setDrawGridLines(false);
        // X labels sit below the plot with no vertical grid lines; the y axis supplies the dashed
        // horizontal grid.
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * 左右切换的时间操作
     *
     * @param operationType 1 重置, 2 下一个, 3 上一个
     */
    private void selectOperationType(int operationType) {
        // Only the offset for the current dateType changes, e.g. in year mode pressing left twice
        // from 0 leaves year at -2; every call, including a reset, posts 7042 to reload.
        switch (dateType) {
            case 1:
                if (operationType == 1) {
                    day = 0;
                } else if (operationType == 2) {
                    day++;
                } else if (operationType == 3) {
                    day--;
                }
                break;
            case 2:
                if (operationType == 1) {
                    week = 0;
                } else if (operationType == 2) {
                    week++;
                } else if (operationType == 3) {
                    week--;
                }
                break;
            case 3:
                if (operationType == 1) {
                    month = 0;
                } else if (operationType == 2) {
                    month++;
                } else if (operationType == 3) {
                    month--;
                }
                break;
            case 4:
                if (operationType == 1) {
                    year = 0;
                } else if (operationType == 2) {
                    year++;
                } else if (operationType == 3) {
                    year--;
                }
                break;
            default:
                break;
        }
        EventBus.getDefault().post(new EventMessage(7042));
    }

    /**
     * 根据当前的数据，更新界面的label
     */
    private void updateLabel(int curIndex) {
        // Reads the selected entry's averages before the per-period text is set; the header uses
        // the first entry in day mode, the first and last entries as a range in week and year
        // mode, and the first seven characters of the selected day in month mode.
        int hp = bpList.get(curIndex).getAverageHp();
        int lp = bpList.get(curIndex).getAverageLp();
        switch (dateType) {
            case 1:
                tvSelectTime.setText(bpList.get(curIndex).getHourAndMinute());
                tvTime.setText(bpList.get(0).getDay());
                break;
            case 2:
                tvSelectTime.setText(bpList.get(curIndex).getDay() + " " + bpList.get(curIndex).getWeek() + " " + getString(R.string.hint_bp_average_hp_lp));
                tvTime.setText(bpList.get(0).getDay() + "-" + bpList.get(bpList.size() - 1).getDay());
                break;
            case 3:
                tvSelectTime.setText(bpList.get(curIndex).getDay() + " " + getString(R.string.hint_bp_average_hp_lp));
                tvTime.setText(bpList.get(curIndex).getDay().substring(0, 7));
                break;
            case 4:
                tvSelectTime.setText(bpList.get(curIndex).getDay() + " " + getString(R.string.hint_bp_average_hp_lp));
                tvTime.setText(bpList.get(0).getDay() + "-" + bpList.get(bpList.size() - 1).getDay());
                break;
            default:
                break;
        }
        // A zero average high means no reading, so all three fields show "--"; otherwise e.g. 120
        // and 80 become "120", "80" and "120/80".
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
