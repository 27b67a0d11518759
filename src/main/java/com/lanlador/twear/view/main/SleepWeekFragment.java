/*
 * Shows sleep data as a bar chart with a slider that picks one bar, and fills text views with the
 * picked entry's durations, stage percentages and a comparison percentage. selectOperationType
 * shifts the period offset for the current dateType and posts event 7040. onBackgroundEvent then
 * loads that period from IbandDB into sleepList or curSleeps on a background thread and posts
 * 7044. onEventMainThread schedules updateHandler, which rebuilds the chart, converts bar
 * positions to pixels for the slider and calls updateLabel. sleepList, curSleeps and the offsets
 * are shared between the background loader and the main thread.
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
import com.lanlador.twear.bean.SleepModel;
import com.lanlador.twear.bean.SleepStatisticsBean;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.ui.SliderView;
import com.lanlador.twear.view.base.BaseEventFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SleepWeekFragment extends BaseEventFragment {
    private static final String TAG = "MainActivity";

    @BindView(R.id.step_compare_title)
    TextView stepCompareTitle;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_data2)
    TextView tvData2;
    @BindView(R.id.bar_chart)
    BarChart barChart;
    @BindView(R.id.slider_view)
    SliderView sliderView;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_sleep_deep)
    TextView tvSleepDeep;
    @BindView(R.id.tv_sleep_light)
    TextView tvSleepLight;
    @BindView(R.id.tv_sleep_wake)
    TextView tvSleepWake;
    @BindView(R.id.tv_sleep_start_time)
    TextView tvSleepStartTime;
    @BindView(R.id.tv_sleep_end_time)
    TextView tvSleepEndTime;
    @BindView(R.id.tv_total_hour)
    TextView tvTotalHour;
    @BindView(R.id.tv_total_minute)
    TextView tvTotalMinute;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    /**
     * Selects the IbandDB query, the axis ranges and formatters, how bars are built, and which
     * fields updateLabel writes; every switch on it handles values 1 to 4.
     */
    private int dateType = 2;  // 1 day ;2 week;  3 month  ; 4 year


    private int selectColor = Color.parseColor("#FF9B0AFB");
    private int unSelectColor = Color.parseColor("#FF000000");

    /**
     * Set by getEveryPoint to the pixel Y of value 0 and passed to sliderView.setRangeType
     * together with the bar X pixels.
     */
    private float chartBottomLineY;  // 柱状图底部Y坐标
    /**
     * In day mode one x unit is one hour, so each step of a segment's count advances x by a
     * sixtieth of an hour; for example, 30 steps span 0.5 units.
     */
    private float barWith = 1f / 60;  // 柱宽

    /**
     * One bean per bar in week, month and year mode; in day mode updateChartView replaces it with
     * one bean per step of every segment. It is assigned on the EventBus async thread and read on
     * the main thread.
     */
    private List<SleepStatisticsBean> sleepList = new ArrayList<>();
    /**
     * Index of the last bar with a nonzero total; the slider starts there outside day mode.
     */
    private int recentPoint = 0;

    /**
     * Period offsets from the current one: 0 after a reset, changed by one per left or right
     * click, and passed to the IbandDB queries and TimeUtil.getDay.
     */
    private int year;
    private int month;
    private int week;
    private int day;

    /**
     * Raw sleep segments of the selected day; the first start and the last end set the day axis
     * and the start/end labels.
     */
    List<SleepModel> curSleeps;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs on the main looper for message 0. It redraws only once sleepList has entries, otherwise
     * it retries every 100 ms.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e(TAG, "sleepList.size()=" + sleepList.size());
            if (sleepList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            // Reset first, because updateChartView only assigns it when it meets a nonzero bar;
            // otherwise an index from an earlier period would stay.
            recentPoint = 0;
            updateChartView(barChart);
            // Must follow updateChartView, because the value-to-pixel conversion uses the axis
            // ranges and data that were just set.
            float[] everyPoint = getEveryPoint(barChart);
            // Day mode starts the slider at the first step with range type 1; other modes start at
            // recentPoint with type 0.
            if (dateType == 1) {
                sliderView.setRangeType(everyPoint, chartBottomLineY, 0, 1);
                updateLabel(0);
            } else {
                sliderView.setRangeType(everyPoint, chartBottomLineY, recentPoint, 0);
                updateLabel(recentPoint);
            }
        }
    };


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_sleep_day, container, false);
        // Binds the annotated views into this fragment; root is the inherited field that holds the
        // inflated layout.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {

        // The chart is styled once before any data arrives. selectOperationType(1) resets the
        // current offset to 0 and starts the first load.
        setupChartView(barChart);
        selectOperationType(1);
        // Shows the day string with dashes turned into dots until updateLabel writes the period
        // text.
        tvTime.setText(TimeUtil.getDay(day).replace("-", "."));

    }

    @Override
    protected void initListener() {
        // Dragging the slider to another bar refreshes every text view for that bar's index.
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int index) {
                updateLabel(index);
            }
        });
        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent view group from intercepting later touch events, so a
                // horizontal drag stays with the slider; returning false leaves the event to the
                // slider's own handling.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

    }

    @OnClick({R.id.rl_left, R.id.rl_right})
    public void onViewClicked(View view) {
        // Left moves to the previous period (type 3) and right to the next (type 2); each call
        // posts 7040 to reload.
        switch (view.getId()) {
            case R.id.rl_left:
                selectOperationType(3);
                break;
            case R.id.rl_right:
                selectOperationType(2);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending redraw or a running retry loop, so the handler does not touch views
        // after they are gone.
        updateHandler.removeMessages(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        // 7044 is posted by onBackgroundEvent after a load; the redraw is queued 100 ms later
        // through updateHandler.
        switch (event.getWhat()) {
            case 7044:
                updateHandler.sendEmptyMessageDelayed(0, 100);
                break;
        }
    }


    /**
     * ASYNC delivery runs this off the main thread, so the database queries do not block the UI;
     * synchronized makes loads started by quick clicks run one after another on this instance.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage event) {
        switch (event.getWhat()) {
            case 7040:
                switch (dateType) {
                    case 1:
                        curSleeps = IbandDB.getInstance().getSleepByDay(day);
                        // An empty day gets a placeholder segment, so the chart and the labels
                        // have at least one segment to read.
                        if (curSleeps.size() == 0) {
                            addTempDayDate(TimeUtil.getDay(day));
                        }
                        break;
                    case 2:
                        sleepList = IbandDB.getInstance().getSleepByWeek(week, mContext);
                        break;
                    case 3:
                        sleepList = IbandDB.getInstance().getSleepByMonth(month, mContext);
                        break;
                    case 4:
                        sleepList = IbandDB.getInstance().getSleepByYear(year, mContext);
                        break;
                    default:
                        break;
                }
                // Posted after every 7040, whatever the date type, so a redraw always follows a
                // load.
                EventBus.getDefault().post(new EventMessage(7044));
                break;
        }
    }

    /**
     * 获取每一个柱状图的X坐标，并记录柱状图底部Y坐标
     */
    private float[] getEveryPoint(BarChart barChart) {
        // Day mode converts each bean's stored pointX (hours from sleep start) to a pixel. Other
        // modes convert the index i, which matches the x that updateChartView gives each bar.
        float[] temp = new float[sleepList.size()];
        MPPointD mpPointF = null;
        if (dateType == 1) {
            for (int i = 0; i < sleepList.size(); i++) {
                mpPointF = barChart.getPixelForValues(sleepList.get(i).getPointX(), 0, YAxis.AxisDependency.LEFT);
                temp[i] = (float) mpPointF.x;
            }
        } else {
            for (int i = 0; i < sleepList.size(); i++) {
                mpPointF = barChart.getPixelForValues(i, 0, YAxis.AxisDependency.LEFT);
                temp[i] = (float) mpPointF.x;
            }
        }
        // All conversions use value 0, so the last point's y is the chart's bottom line.
        chartBottomLineY = (float) mpPointF.y;
        return temp;
    }

    private void updateChartView(BarChart barChart) {
        // Old entries are cleared before the axes and the new data sets are applied.
        barChart.clearValues();

        final XAxis xAxis = barChart.getXAxis();
        final YAxis leftAxis = barChart.getAxisLeft();

        switch (dateType) {
            case 1:
                // Day range is replaced further down, once curSleeps is known.
                xAxis.setAxisMinimum(-0.8f);
                xAxis.setAxisMaximum(11.5f);
                xAxis.setLabelCount(2, false);
                xAxis.setValueFormatter(new DayXValues());
                break;
            case 2:
                // Seven bars at x 0 to 6, with about 0.8 of padding on each side so the outer bars
                // are fully shown.
                xAxis.setAxisMinimum(-0.8f);
                xAxis.setAxisMaximum(6.8f);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new WeekXValues());
                break;
            case 3:
                xAxis.setAxisMinimum(-3.5f);
                // The axis ends at the last bar's index, so its length follows the number of days
                // returned.
                xAxis.setAxisMaximum(sleepList.size() - 1);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new MonthXValues());
                break;
            case 4:
                // Twelve bars at x 0 to 11, one per month.
                xAxis.setAxisMinimum(-1.3f);
                xAxis.setAxisMaximum(11.8f);
                xAxis.setLabelCount(12, false);
                xAxis.setValueFormatter(new YearXValues());
                break;
        }


        ArrayList<BarEntry> d1 = new ArrayList<>(0);
        // Day mode draws three lanes on a 0 to 3 y axis: deep at the top, light in the middle,
        // awake at the bottom. Each step adds a colored bar at the lane top and a white bar at the
        // lane bottom; the white bar is drawn later and covers the lower part. For example, deep
        // appears only between 2.2 and 2.8.
        if (dateType == 1) {
            List<SleepStatisticsBean> temp = new ArrayList<>();//sleepList需要使用
            leftAxis.setLabelCount(4, true);
            leftAxis.setYOffset(-30);
            leftAxis.setAxisMaximum(3f);
            leftAxis.setValueFormatter(new DayYValues());
            List<BarEntry> values1 = new ArrayList<BarEntry>();
            List<BarEntry> values2 = new ArrayList<BarEntry>();
            List<BarEntry> values3 = new ArrayList<BarEntry>();
            List<BarEntry> values4 = new ArrayList<BarEntry>();
            List<BarEntry> values5 = new ArrayList<BarEntry>();
            List<BarEntry> values6 = new ArrayList<BarEntry>();
            float startTime = 0f;
            float endTime = 0f;
            int dayDeepTime = 0;
            int dayLightTime = 0;
            int dayAwakeTime = 0;
            // Without segments the axis gets a fixed 12-hour span and start and end stay 0.
            if (curSleeps == null || curSleeps.size() == 0) {
                xAxis.setAxisMinimum(-0.8012345f);
                xAxis.setAxisMaximum(11.5f);
            } else {

                // Day totals are copied into every step bean, so any slider position shows the
                // same totals and percentages.
                dayDeepTime = IbandDB.getInstance().getDayDeepTime(day);
                dayLightTime = IbandDB.getInstance().getDayLightTime(day);
                dayAwakeTime = IbandDB.getInstance().getDayAwakeTime(day);

                // Characters 11 to 15 hold the HH:mm part, parsed into fractional hours. For
                // example, 23:30 gives 23.5, and the rule below turns it into -0.5.
                String startTimeS = curSleeps.get(0).getSleepStartTime().substring(11, 16);
                String[] strings = startTimeS.split(":");
                startTime = (float) (Integer.parseInt(strings[0]) + Integer.parseInt(strings[1]) / 60.0);
                String endTimeS = curSleeps.get(curSleeps.size() - 1).getSleepEndTime().substring(11, 16);
                strings = endTimeS.split(":");
                endTime = (float) (Integer.parseInt(strings[0]) + Integer.parseInt(strings[1]) / 60.0);
                //起点和终点在夜间时进行修正处理
                if (startTime > 20f) {
                    startTime = startTime - 24f;
                }
                if (endTime > 20f) {
                    endTime = endTime - 24f;
                }

                xAxis.setAxisMinimum(-0.8012345f);
                xAxis.setAxisMaximum((float) (endTime - startTime + 0.5));
            }


            for (SleepModel item : curSleeps) {
                String st = item.getSleepStartTime().substring(11, 16);
                String[] strings = st.split(":");
                float ft = (float) (Integer.parseInt(strings[0]) + Integer.parseInt(strings[1]) / 60.0);
                if (ft > 20f) {
                    ft = ft - 24f;
                }
                // Offset in hours from the first segment's start. For example, a segment at 23:00
                // (-1) after a start at 22:00 (-2) begins at x 1.0.
                float startX = ft - startTime;
                int count = 0;
                // The step count comes from the field that matches the segment type; type 4 reads
                // the deep field, and any other type gives 0 steps.
                if (item.getSleepDataType() == 1) {
                    count = item.getSleepDeep();
                } else if (item.getSleepDataType() == 2) {
                    count = item.getSleepLight();
                } else if (item.getSleepDataType() == 0) {
                    count = item.getSleepAwake();
                } else if (item.getSleepDataType() == 4) {
                    count = item.getSleepDeep();
                }
                // One bar pair and one bean per step, so the slider can stop on every step. Each
                // bean keeps its type, its segment's length and its pointX for getEveryPoint.
                for (int i = 0; i < count; i++) {
                    float x = startX + i * barWith;
                    SleepStatisticsBean model = new SleepStatisticsBean(item.getSleepDay());
                    if (item.getSleepDataType() == 1) {
                        values1.add(new BarEntry(x, 2.8f));
                        values4.add(new BarEntry(x, 2.2f));
                    } else if (item.getSleepDataType() == 2) {
                        values2.add(new BarEntry(x, 1.8f));
                        values5.add(new BarEntry(x, 1.2f));
                    } else if (item.getSleepDataType() == 0) {
                        values3.add(new BarEntry(x, 0.8f));
                        values6.add(new BarEntry(x, 0.2f));
                    } else if (item.getSleepDataType() == 4) {
                        // Type 4 steps get zero-height bars: they take x positions and slider
                        // points but draw nothing.
                        values1.add(new BarEntry(x, 0f));
                        values4.add(new BarEntry(x, 0f));
                    }
                    model.setType(item.getSleepDataType());
                    model.setSectionTime(count);
                    model.setTotalDeep(dayDeepTime);
                    model.setTotalLight(dayLightTime);
                    model.setTotalAwake(dayAwakeTime);
                    model.setTotalTime(dayDeepTime + dayLightTime + dayAwakeTime);
                    Log.e("mmp", "totalAwake=" + dayAwakeTime + "totalDeep=" + dayDeepTime + "totalLight=" + dayLightTime);
                    model.setPointX(x);
                    temp.add(model);
                }
            }
            // From here sleepList holds the step beans that getEveryPoint and updateLabel index.
            sleepList = temp;
            BarDataSet barDataSet1 = new BarDataSet(values1, "");
            barDataSet1.setColor(Color.parseColor("#FF9733ED"));
            //取消柱子边框
            barDataSet1.setBarBorderColor(Color.TRANSPARENT);
            barDataSet1.setDrawValues(false);

            BarDataSet barDataSet2 = new BarDataSet(values2, "");
            barDataSet2.setColor(Color.parseColor("#FFD742C4"));
            barDataSet2.setBarBorderColor(Color.TRANSPARENT);
            barDataSet2.setDrawValues(false);


            BarDataSet barDataSet3 = new BarDataSet(values3, "");
            barDataSet3.setColor(Color.parseColor("#FFFF8875"));
            barDataSet3.setBarBorderColor(Color.TRANSPARENT);
            barDataSet3.setDrawValues(false);

            BarDataSet barDataSet4 = new BarDataSet(values4, "");
            barDataSet4.setColor(Color.parseColor("#FFFFFFFF"));
            barDataSet4.setBarBorderColor(Color.TRANSPARENT);
            barDataSet4.setDrawValues(false);

            BarDataSet barDataSet5 = new BarDataSet(values5, "");
            barDataSet5.setColor(Color.parseColor("#FFFFFFFF"));
            barDataSet5.setBarBorderColor(Color.TRANSPARENT);
            barDataSet5.setDrawValues(false);

            BarDataSet barDataSet6 = new BarDataSet(values6, "");
            barDataSet6.setColor(Color.parseColor("#FFFFFFFF"));
            barDataSet6.setBarBorderColor(Color.TRANSPARENT);
            barDataSet6.setDrawValues(false);

            // Order sets draw order: the three colored lanes first, then the white masks that cut
            // each lane down to its band.
            BarData data = new BarData(barDataSet3, barDataSet2, barDataSet1, barDataSet4, barDataSet6, barDataSet5);
            // Wider than the step spacing, so neighbouring step bars overlap into one continuous
            // block.
            data.setBarWidth(1.9f * barWith);
            barChart.setData(data);

        } else {
            leftAxis.setValueFormatter(null);
            // Hours 0 to 12 with 7 forced labels gives a label every 2 hours.
            leftAxis.setLabelCount(7, true);
            leftAxis.setAxisMinimum(0f);
            leftAxis.setAxisMaximum(12f);
            leftAxis.setYOffset(-5);
            leftAxis.setXOffset(-3);
            List<BarEntry> values = new ArrayList<BarEntry>();
            for (int i = 0; i < sleepList.size(); i++) {
                if (sleepList.get(i).getTotalTime() != 0) {
                    recentPoint = i;
                }
                // Total minutes divided by 60 give the bar height in hours for the 0 to 12 axis.
                float val = sleepList.get(i).getTotalTime() / 60;
                values.add(new BarEntry(i, val));
            }

            BarDataSet set1 = new BarDataSet(values, "");
            set1.setColor(Color.parseColor("#9733ED"));
            //取消柱子边框
            set1.setBarBorderColor(Color.TRANSPARENT);
            set1.setValueTextSize(12f);
            set1.setDrawValues(false);

            BarData data = new BarData(set1);
            // Each bar is a quarter of the one-unit spacing between indexes.
            data.setBarWidth(0.25f);
            barChart.setData(data);
        }

        // Makes the chart recompute its data bounds before getEveryPoint asks for pixels.
        barChart.notifyDataSetChanged();
    }

    private void setupChartView(BarChart barChart) {
        // Static styling: description, legend, zoom and drag are off, but touch stays on. The
        // bottom viewport offset comes from a dimension resource, leaving room for the x labels.
        barChart.getDescription().setEnabled(false);
        barChart.setNoDataText("");
        barChart.setTouchEnabled(true);
        barChart.setDrawMarkers(true);

        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setScaleYEnabled(false);
        barChart.setDrawGridBackground(false);
        barChart.setDrawBorders(false);
        barChart.setPinchZoom(false);
        barChart.getLegend().setEnabled(false);

        barChart.setData(new BarData());
        barChart.setViewPortOffsets(barChart.getViewPortHandler().offsetLeft(),
                barChart.getViewPortHandler().offsetTop(), barChart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81)); // 底部多预留出一点距离用于画x轴

        //  Y轴
        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setAxisMinimum(0);
        leftAxis.enableGridDashedLine(2f, 2f, 0f);
        leftAxis.setGridLineWidth(1f);
        leftAxis.setDrawGridLinesBehindData(false);
        leftAxis.setYOffset(-5);
        leftAxis.setXOffset(-3);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(false);
        // Y labels sit inside the plot area over a dashed grey grid; the axis line itself is
        // transparent.
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        leftAxis.setTextSize(11f);
        leftAxis.setEnabled(true);

        YAxis rightAxis = barChart.getAxisRight();
        // Only the left axis is used; every conversion in getEveryPoint uses AxisDependency.LEFT.
        rightAxis.setEnabled(false);


        //    X轴
        XAxis xAxis = barChart.getXAxis();
        xAxis.setEnabled(true);
        //不绘制X轴线，只显示标签
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);
        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(2f, 2f, 0f);
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);  // 不绘制网格
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * 按当前 dateType（Day(1) Week(2) Month(3) Year(4)）切换日期
     *
     * @param type 1 重置，2 后一个，3 前一个
     */
    private void selectOperationType(int type) {
        // Only the offset of the current dateType changes; type 1 zeroes it, 2 adds one and 3
        // subtracts one. 7040 is posted for any type, which reloads the data.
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
            default:
                break;
        }
        EventBus.getDefault().post(new EventMessage(7040));
    }

    private String getTypeString(int type) {
        // 0 maps to awake and 1 to deep; every other value, including 2 and 4, maps to light.
        return type == 0 ? getString(R.string.hint_sleep_awake) : type == 1 ? getString(R.string.hint_sleep_deep) : getString(R.string.hint_sleep_light);
    }

    /**
     * index must be valid in sleepList. The header text depends on the mode: day shows the segment
     * type and the first start and last end; week and year show the first-to-last range; month
     * shows the yyyy-MM prefix of the day.
     */
    private void updateLabel(int index) {
        float totalTime = sleepList.get(index).getTotalTime();
        switch (dateType) {
            case 1:
                tvSelectTime.setText(getTypeString(sleepList.get(index).getType()));
                tvTime.setText(sleepList.get(index).getDay());
                tvSleepStartTime.setVisibility(View.VISIBLE);
                tvSleepEndTime.setVisibility(View.VISIBLE);
                tvSleepStartTime.setText(curSleeps.get(0).getSleepStartTime().substring(11, 16));
                tvSleepEndTime.setText(curSleeps.get(curSleeps.size() - 1).getSleepEndTime().substring(11, 16));
                break;
            case 2:
                tvSelectTime.setText(sleepList.get(index).getDay() + " " + sleepList.get(index).getWeek());
                tvTime.setText(sleepList.get(0).getDay() + "-" + sleepList.get(sleepList.size() - 1).getDay());
                tvSleepStartTime.setVisibility(View.GONE);
                tvSleepEndTime.setVisibility(View.GONE);
                break;
            case 3:
                tvSelectTime.setText(sleepList.get(index).getDay());
                tvTime.setText(sleepList.get(index).getDay().substring(0, 7));
                tvSleepStartTime.setVisibility(View.GONE);
                tvSleepEndTime.setVisibility(View.GONE);
                break;
            case 4:
                tvSelectTime.setText(sleepList.get(index).getDay() + " " + getString(R.string.hint_sleep_average_per_day));
                tvTime.setText(sleepList.get(0).getDay() + "-" + sleepList.get(sleepList.size() - 1).getDay());
                tvSleepStartTime.setVisibility(View.GONE);
                tvSleepEndTime.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // A zero total shows dashes everywhere; otherwise the time values are split into hours and
        // minutes and zero-padded, so 7 becomes "07".
        if (sleepList.get(index).getTotalTime() != 0) {
            int hour, minute;
            // Day mode shows the selected segment's length; other modes show light plus deep,
            // which excludes awake time.
            if (dateType == 1) {
                hour = sleepList.get(index).getSectionTime() / 60;
                minute = sleepList.get(index).getSectionTime() % 60;
            } else {
                int realTotalTime = (int) (sleepList.get(index).getTotalLight() + sleepList.get(index).getTotalDeep());
                hour = realTotalTime / 60;
                minute = realTotalTime % 60;
            }
            if (hour > 9) {
                tvData.setText(hour + "");
            } else {
                tvData.setText("0" + hour);
            }
            if (minute > 9) {
                tvData2.setText(minute + "");
            } else {
                tvData2.setText("0" + minute);
            }
            totalTime = sleepList.get(index).getTotalTime();
            int realTotalMinute = (int) (sleepList.get(index).getTotalLight() + sleepList.get(index).getTotalDeep());
            int bigTime = realTotalMinute / 60;
            int smallTime = realTotalMinute % 60;
            if (bigTime > 9) {
                tvTotalHour.setText(bigTime + "");
            } else {
                tvTotalHour.setText("0" + bigTime);
            }
            if (smallTime > 9) {
                tvTotalMinute.setText(smallTime + "");
            } else {
                tvTotalMinute.setText("0" + smallTime);
            }

            // Percentages use a total that includes awake time. For example, deep 120, light 240
            // and awake 40 out of 400 give 30, 60 and 10.
            tvSleepDeep.setText(String.format(Locale.US, "%.0f", sleepList.get(index).getTotalDeep() / totalTime * 100));
            tvSleepLight.setText(String.format(Locale.US, "%.0f", sleepList.get(index).getTotalLight() / totalTime * 100));
            tvSleepWake.setText(String.format(Locale.US, "%.0f", sleepList.get(index).getTotalAwake() / totalTime * 100));
        } else {
            tvData.setText("--");
            tvData2.setText("--");
            tvSleepDeep.setText("--");
            tvSleepLight.setText("--");
            tvSleepWake.setText("--");
            tvTotalHour.setText("--");
            tvTotalMinute.setText("--");
        }
        // Maps total minutes piecewise onto a comparison percentage. For example, 450 minutes
        // gives (450 - 420) / 10 + 78 = 81, and 960 up to 2000 gives 99. Negative totals and
        // totals of 2000 or more keep 0.
        float percent = 0f;
        if (totalTime >= 0 && totalTime < 60) {
            percent = totalTime / 10 + 0;
        } else if (totalTime >= 60 && totalTime < 120) {
            percent = (totalTime - 60) / 15 * 2 + 10;
        } else if (totalTime >= 120 && totalTime < 240) {
            percent = (totalTime - 120) / 10 + 18;
        } else if (totalTime >= 240 && totalTime < 300) {
            percent = (totalTime - 240) / 30 * 7 + 30;
        } else if (totalTime >= 300 && totalTime < 420) {
            percent = (totalTime - 300) / 5 + 54;
        } else if (totalTime >= 420 && totalTime < 540) {
            percent = (totalTime - 420) / 10 + 78;
        } else if (totalTime >= 540 && totalTime < 960) {
            percent = (totalTime - 540) / 420 * 9 + 90;
        } else if (totalTime >= 960 && totalTime < 2000) {
            percent = 99f;
        }


        // Two string resources frame the rounded percentage and a percent sign.
        stepCompareTitle.setText(String.format(getResources().getString(R.string.hint_sleep_compare_to_other_start)) +
                String.format(Locale.US, "%.0f", percent) + "%" + getResources().getString(R.string.hint_sleep_compare_to_other_end));
    }


    private void addTempDayDate(String day) {
        // Builds one fixed placeholder SleepModel for the given day string and appends it to
        // curSleeps, so the day chart has one segment to draw.
        SleepModel model = new SleepModel(day, 1, 1, "2022-02-14 22:00", "2022-02-15 09:00", 4, 11 * 60, 0);

        curSleeps.add(model);

    }

    /**
     * Day mode x labels are all blank; (int) truncates toward zero, so positions between -0.8 and
     * 0 read index 0.
     */
    class DayXValues extends ValueFormatter {
        public String[] XValues = new String[]{
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", ""
        };


        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }

    }

    class WeekXValues extends ValueFormatter {

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // Positions beyond the seventh bar get no label; the others show the weekday string
            // that the loaded bean carries.
            if ((int) value > 6) {
                return "";
            }
            return sleepList.get((int) value).getWeek();
        }
    }

    class MonthXValues extends ValueFormatter {
        public String[] XValues = new String[]{
                "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16",
                "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"
        };

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // Index 0 is labelled "1", so labels are 1-based day numbers.
            return XValues[(int) value];
        }
    }

    class YearXValues extends ValueFormatter {
        public String[] XValues = new String[]{
                "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"
        };

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // The axis starts at -1.3, so positions at -1 or below are blank; positions between -1
            // and 0 truncate to 0 and show "1".
            if ((int) value < 0) {
                return "";
            }

            return XValues[(int) value];
        }
    }

    class DayYValues extends ValueFormatter {
        public String[] YValues = new String[]{
                "", "", "", ""
        };

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // Four blank entries cover the four y labels at 0 to 3, so the day lanes show no y
            // text.
            return YValues[(int) value];
        }
    }

}
