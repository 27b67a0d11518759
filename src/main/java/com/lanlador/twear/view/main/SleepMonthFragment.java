/*
 * Shows sleep statistics as an MPAndroidChart bar chart with a slider that picks one bar and fills
 * text views with its durations, stage percentages and a comparison percentage. A period change
 * (the initial reset or a left/right click) adjusts a period offset and posts event 7041. The
 * async EventBus handler then reads the database on a background thread into loadedList or
 * curSleeps and posts 7045, whose main-thread handler schedules updateHandler 100 ms later. The
 * handler adopts the loaded list as sleepList and retries every 100 ms while it is empty.
 * Otherwise it rebuilds the chart, converts each bar's x value to a screen pixel for the slider,
 * and labels the starting point. dateType picks daily, weekly, monthly or yearly handling
 * throughout; day mode builds one bar per minute of sleep, the other modes one bar per list entry.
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

public class SleepMonthFragment extends BaseEventFragment {

    private final static String TAG = "MainActivity";

    @BindView(R.id.bar_chart)
    BarChart barChart;

    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.tv_sleep_start_time)
    TextView tvSleepStartTime;
    @BindView(R.id.tv_sleep_end_time)
    TextView tvSleepEndTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_data2)
    TextView tvData2;
    @BindView(R.id.tv_total_hour)
    TextView tvTotalHour;
    @BindView(R.id.tv_total_minute)
    TextView tvTotalMinute;

    @BindView(R.id.step_compare_title)
    TextView stepCompareTitle;

    @BindView(R.id.tv_sleep_deep)
    TextView tvSleepDeep;

    @BindView(R.id.tv_sleep_light)
    TextView tvSleepLight;

    @BindView(R.id.tv_sleep_wake)
    TextView tvSleepWake;

    @BindView(R.id.slider_view)
    SliderView sliderView;

    /**
     * Period offsets relative to the current period: 0 is the current day, week, month or year, a
     * next click adds 1 and a previous click subtracts 1. Only the one matching dateType changes,
     * and it is passed to the database query.
     */
    private int day, week, month, year;

    /**
     * Dimension viewing time type
     * 1: daily 2: weekly 3: monthly 4：annual
     */
    private int dateType = 3;

    private int selectColor = Color.parseColor("#FF9B0AFB");
    private int unSelectColor = Color.parseColor("#FF000000");

    //柱状图宽
    private float barWith = 1 / 60f;

    /**
     * Replaced on the main thread by the handler from loadedList, and read there by the handler
     * and the formatters.
     */
    private List<SleepStatisticsBean> sleepList = new ArrayList<>();

    /**
     * Latest list loaded on the EventBus background thread.
     */
    private volatile List<SleepStatisticsBean> loadedList = null;

    /**
     * Index of the last entry with a non-zero total, found while building the non-day chart. The
     * handler resets it to 0 first, so a period with no recorded sleep starts the slider at index
     * 0.
     */
    private int recentPoint = 0;

    /**
     * Pixel y of chart value 0, taken by getEveryPoint from its last conversion and handed to the
     * slider as its baseline.
     */
    private float chartBottomLineY;

    /**
     * Raw sleep segments for the selected day, filled on the background thread in day mode.
     * updateChartView reads them on the main thread, and updateLabel uses the first start and last
     * end times.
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

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // The @BindView fields stay null until the bind on the next line runs, so the views cannot
        // be used before this method.
        root = inflater.inflate(R.layout.fragment_sleep_day, container, false);
        ButterKnife.bind(this, root);

        return root;
    }

    @Override
    protected void initVariables() {

        // Styling is applied once here; updateChartView later changes only ranges, formatters and
        // data.
        setupChartView(barChart);

        // Resets the offset for the current dateType to 0 and posts the load request, so the first
        // chart shows the current period.
        selectOperationType(1);

        // Provisional heading, shown until the first updateLabel replaces it; dashes in the day
        // string become dots.
        tvTime.setText(TimeUtil.getDay(day).replace("-", "."));
    }


    @Override
    protected void initListener() {
        // Moving the slider to another bar refreshes every text view for that bar's index in
        // sleepList.
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int pointIndex) {

                updateLabel(pointIndex);
            }
        });
        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent from intercepting the gesture, so horizontal drags stay with
                // the slider; returning false leaves the event to the slider's own handling.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending or re-posted update message, which ends the 100 ms retry loop once the
        // views are gone.
        updateHandler.removeMessages(0);
    }

    /**
     * Runs on the main looper and is only ever sent what 0, either from the 7045 event or from its
     * own retry.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Reading the volatile field once into a local means a single consistent list is
            // adopted, even if the background thread replaces it meanwhile. A null keeps the
            // previous sleepList.
            List<SleepStatisticsBean> loaded = loadedList;
            if (loaded != null) {
                sleepList = loaded;
            }
            Log.e(TAG, "sleepList.size()=" + sleepList.size());
            // An empty list means the data is not ready, so the handler re-posts itself every 100
            // ms until it is.
            if (sleepList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }

            // Reset before the rebuild because updateChartView only moves recentPoint forward when
            // it finds a non-zero total.
            recentPoint = 0;
            updateChartView(barChart);
            // Must come after updateChartView, since pixel positions depend on the new axis ranges
            // and, in day mode, on the per-minute sleepList that method builds.
            float[] allX = getEveryPoint(barChart);
            // Day mode starts the slider at the first minute bar with mode 1; the other modes
            // start at the latest non-zero bar with mode 0.
            if (dateType == 1) {
                sliderView.setRangeType(allX, chartBottomLineY, 0, 1);
                updateLabel(0);
            } else {
                sliderView.setRangeType(allX, chartBottomLineY, recentPoint, 0);
                updateLabel(recentPoint);
            }

        }
    };

    /**
     * Receive the message sent by EventBus and update the chart data
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        switch (event.getWhat()) {
            case 7045:
                // Redraws 100 ms later instead of at once; the handler's retry covers the case
                // where the data is still empty.
                updateHandler.sendEmptyMessageDelayed(0, 100);

                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage event) {
        switch (event.getWhat()) {
            case 7041:
                switch (dateType) {
                    case 1:
                        curSleeps = IbandDB.getInstance().getSleepByDay(day);
                        // A day without records gets a placeholder segment, so the day chart still
                        // has an axis range and slider points.
                        if (curSleeps.size() == 0) {
                            addTempDayDate(TimeUtil.getDay(day));
                        }
                        break;
                    case 2:
                        // Week, month and year results go to the volatile loadedList, which the
                        // main-thread handler then copies into sleepList.
                        loadedList = IbandDB.getInstance().getSleepByWeek(week, mContext);
                        break;
                    case 3:
                        loadedList = IbandDB.getInstance().getSleepByMonth(month, mContext);

                        break;
                    case 4:

                        loadedList = IbandDB.getInstance().getSleepByYear(year, mContext);
                        break;
                }
                EventBus.getDefault().post(new EventMessage(7045));
                break;


        }
    }


    /**
     * The right arrow moves to the next period and the left arrow to the previous one; both
     * trigger a new background load.
     */
    @OnClick({R.id.rl_right, R.id.rl_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_right:
                selectOperationType(2);
                break;
            case R.id.rl_left:
                selectOperationType(3);
                break;
        }
    }


    /**
     * Get all data points
     *
     * @param chart
     * @return
     */
    private float[] getEveryPoint(BarChart chart) {
        MPPointD pixelForValues = null;
        float[] allX = new float[sleepList.size()];
        if (dateType == 1) {
            for (int i = 0; i < sleepList.size(); i++) {
                pixelForValues = chart.getPixelForValues(sleepList.get(i).getPointX(), 0f, YAxis.AxisDependency.LEFT);
                allX[i] = (float) pixelForValues.x;
            }
        } else {
            for (int i = 0; i < sleepList.size(); i++) {
                pixelForValues = chart.getPixelForValues(i, 0f, YAxis.AxisDependency.LEFT);
                allX[i] = (float) pixelForValues.x;
            }
        }
        // All conversions share y 0, so the last one gives the chart's bottom line.
        chartBottomLineY = (float) pixelForValues.y;
        return allX;
    }

    /**
     * Update chart data
     *
     * @param chart
     */
    private void updateChartView(BarChart chart) {
        chart.clearValues();

        XAxis xAxis = chart.getXAxis();
        YAxis leftAxis = chart.getAxisLeft();


        switch (dateType) {
            case 1:
                xAxis.setAxisMinimum(-0.8f);
                xAxis.setAxisMaximum(13 - 1.5f);
                xAxis.setLabelCount(2, false);
                xAxis.setValueFormatter(new DayXValues());
                break;
            case 2:
                xAxis.setAxisMinimum(-0.8F);
                xAxis.setAxisMaximum(7 - 0.2f);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new WeekXValues());
                break;
            case 3:
                xAxis.setAxisMinimum(-3.5f);
                // The month axis ends at the last index, so its width follows the number of days
                // loaded.
                xAxis.setAxisMaximum(sleepList.size() - 1);
                xAxis.setLabelCount(7, false);

                xAxis.setValueFormatter(new MonthXValues());
                break;
            case 4:
                xAxis.setAxisMinimum(-1.3f);
                xAxis.setAxisMaximum(12 - 0.2f);
                xAxis.setLabelCount(12, false);
                xAxis.setValueFormatter(new YearXValues());
                break;
        }

        List<SleepStatisticsBean> dataList = new ArrayList<>();

        if (dateType == 1) {
            List<BarEntry> yVals1 = new ArrayList<>();
            List<BarEntry> yVals2 = new ArrayList<>();
            List<BarEntry> yVals3 = new ArrayList<>();
            List<BarEntry> circleyVals1 = new ArrayList<>();
            List<BarEntry> circleyVals2 = new ArrayList<>();
            List<BarEntry> circleyVals3 = new ArrayList<>();

            leftAxis.setValueFormatter(new DayYValues());
            leftAxis.setLabelCount(4, true);
            leftAxis.setAxisMaximum(3);
            leftAxis.setYOffset(-30f);

            float startx = 0;
            float endx = 0;
            int deepTotal = 0, lightTotal = 0, awakeTotal = 0;
            // With records, the axis spans from the first segment's start to the last segment's
            // end; otherwise the fixed window from -0.8 to 11.5 is used.
            if (curSleeps != null && curSleeps.size() != 0) {
                deepTotal = IbandDB.getInstance().getDayDeepTime(day);
                lightTotal = IbandDB.getInstance().getDayLightTime(day);
                awakeTotal = IbandDB.getInstance().getDayAwakeTime(day);

                // Characters 11 to 16 of a "yyyy-MM-dd HH:mm" string are HH:mm, which becomes
                // fractional hours; for example 23:30 becomes 23.5.
                String[] start = curSleeps.get(0).getSleepStartTime().substring(11, 16).split(":");
                String[] end = curSleeps.get(curSleeps.size() - 1).getSleepEndTime().substring(11, 16).split(":");
                startx = (float) (Integer.parseInt(start[0]) + Integer.parseInt(start[1]) / 60d);
                endx = (float) (Integer.parseInt(end[0]) + Integer.parseInt(end[1]) / 60d);
                // times after 20:00 belong to the evening before the sleep day
                if (startx > 20) {
                    startx -= 24;
                }
                if (endx > 20) {
                    endx -= 24;
                }

                // Example: a start at 22:00 gives -2 and an end at 09:00 gives 9, so the axis runs
                // up to 9 - (-2) + 0.5 = 11.5 hours.
                xAxis.setAxisMinimum(-0.8012345f);
                xAxis.setAxisMaximum(endx - startx + 0.5f);
            } else {
                xAxis.setAxisMinimum(-0.8012345f);
                xAxis.setAxisMaximum(13 - 1.5f);
            }


            for (SleepModel sleep : curSleeps) {
                int xVals;
                String[] split = sleep.getSleepStartTime().substring(11, 16).split(":");
                // The segment start is shifted by the same 20:00 rule and made relative to startx;
                // a segment starting at 23:30 with startx -2 lands at x 1.5.
                float offset = (float) (Integer.parseInt(split[0]) + Integer.parseInt(split[1]) / 60d);
                if (offset > 20) {
                    offset -= 24;
                }
                offset -= startx;

                // xVals is the segment length in minutes, read from the field that matches the
                // segment's data type; unknown types give no bars.
                if (sleep.getSleepDataType() == 1) {
                    xVals = sleep.getSleepDeep();

                } else if (sleep.getSleepDataType() == 2) {
                    xVals = sleep.getSleepLight();

                } else if (sleep.getSleepDataType() == 0) {
                    xVals = sleep.getSleepAwake();

                } else if (sleep.getSleepDataType() == 4) {
                    xVals = sleep.getSleepDeep();

                } else {
                    xVals = 0;
                }

                // One bar per minute, because barWith is 1/60 of an hour; a 90-minute deep segment
                // at x 1.5 draws bars from 1.5 to 1.5 + 89/60.
                for (int i = 0; i < xVals; i++) {

                    float val = i * barWith;
                    SleepStatisticsBean sleepStatisticsBean = new SleepStatisticsBean(sleep.getSleepDay());

                    // Each stage gets a coloured bar and a shorter white bar at the same x: deep
                    // is 2.8 over 2.2, light 1.8 over 1.2, awake 0.8 over 0.2. Only a 0.6-high
                    // band at that stage's level stays visible, and type 4 bars have zero height.
                    if (sleep.getSleepDataType() == 1) {
                        yVals1.add(new BarEntry(offset + val, 2.8f));
                        circleyVals1.add(new BarEntry(offset + val, 2.2f));
                    } else if (sleep.getSleepDataType() == 2) {
                        yVals2.add(new BarEntry(offset + val, 1.8f));
                        circleyVals2.add(new BarEntry(offset + val, 1.2f));
                    } else if (sleep.getSleepDataType() == 0) {
                        yVals3.add(new BarEntry(val + offset, 0.8f));
                        circleyVals3.add(new BarEntry(val + offset, 0.2f));
                    } else if (sleep.getSleepDataType() == 4) {
                        yVals1.add(new BarEntry(offset + val, 0f));
                        circleyVals1.add(new BarEntry(offset + val, 0f));
                    }

                    // Every per-minute entry carries the whole segment length and the day totals,
                    // so any slider position inside a segment shows that segment's duration.
                    sleepStatisticsBean.setType(sleep.getSleepDataType());
                    sleepStatisticsBean.setSectionTime(xVals);
                    sleepStatisticsBean.setTotalDeep(deepTotal);
                    sleepStatisticsBean.setTotalLight(lightTotal);
                    sleepStatisticsBean.setTotalAwake(awakeTotal);
                    sleepStatisticsBean.setTotalTime(deepTotal + lightTotal + awakeTotal);
                    sleepStatisticsBean.setPointX(offset + val);
                    dataList.add(sleepStatisticsBean);
                }


            }

            // In day mode sleepList becomes this per-minute list, replacing what the handler
            // adopted, so slider indices map to minutes.
            sleepList = dataList;

            BarDataSet set1 = new BarDataSet(yVals1, "");
            set1.setColor(Color.parseColor("#FF9733ED"));
            set1.setBarBorderColor(Color.TRANSPARENT);
            set1.setDrawValues(false);

            BarDataSet set2 = new BarDataSet(yVals2, "");
            set2.setColor(Color.parseColor("#FFD742C4"));
            set2.setBarBorderColor(Color.TRANSPARENT);
            set2.setDrawValues(false);

            BarDataSet set3 = new BarDataSet(yVals3, "");
            set3.setColor(Color.parseColor("#FFFF8875"));
            set3.setBarBorderColor(Color.TRANSPARENT);
            set3.setDrawValues(false);


            BarDataSet set4 = new BarDataSet(circleyVals1, "");
            set4.setColor(Color.parseColor("#FFFFFFFF"));
            set4.setBarBorderColor(Color.TRANSPARENT);
            set4.setDrawValues(false);

            BarDataSet set5 = new BarDataSet(circleyVals2, "");
            set5.setColor(Color.parseColor("#FFFFFFFF"));
            set5.setBarBorderColor(Color.TRANSPARENT);
            set5.setDrawValues(false);


            BarDataSet set6 = new BarDataSet(circleyVals3, "");
            set6.setColor(Color.parseColor("#FFFFFFFF"));
            set6.setBarBorderColor(Color.TRANSPARENT);
            set6.setDrawValues(false);


            // create a data object with the data sets
            BarData data = new BarData(set3, set2, set1, set4, set6, set5);
            // The coloured sets come before the white ones, so the library draws the white bars on
            // top. A width of 1.9 minutes makes neighbouring minute bars overlap into a solid
            // band.
            data.setBarWidth(barWith * 1.9f);
            // set data
            chart.setData(data);
        } else {

            // The other modes show plain numbers from 0 to 12 with 7 evenly spaced labels, one
            // every 2.
            leftAxis.setValueFormatter(null);
            leftAxis.setLabelCount(7, true);
            leftAxis.setAxisMinimum(0);
            leftAxis.setAxisMaximum(12);
            leftAxis.setYOffset(-5f);
            leftAxis.setXOffset(-3f);

            List<BarEntry> yVals1 = new ArrayList<>();
            for (int i = 0; i < sleepList.size(); i++) {
                if (sleepList.get(i).getTotalTime() != 0) {
                    recentPoint = i;
                }
                // Bar height is the total divided by 60, turning minutes into hours; for example
                // 480 minutes gives a bar 8 high at x equal to the entry's index.
                yVals1.add(new BarEntry(i, sleepList.get(i).getTotalTime() / 60));
            }

            BarDataSet set1 = new BarDataSet(yVals1, "");
            set1.setColor(Color.parseColor("#9733ED"));
            set1.setBarBorderColor(Color.TRANSPARENT);
            set1.setValueTextSize(12f);
            set1.setDrawValues(false);


            // create a data object with the data sets
            BarData data = new BarData(set1);
            // Each bar fills a quarter of its one-unit slot.
            data.setBarWidth(0.25f);

            // set data
            chart.setData(data);

        }

        chart.notifyDataSetChanged();
    }


    /**
     * Hides day-mode x labels: every position indexes a blank entry.
     */
    class DayXValues extends ValueFormatter {

        public String[] XValues = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {

            return XValues[(int) value];
        }


    }


    /**
     * Week labels come from each loaded entry's week name; indices above 6 are blank.
     */
    class WeekXValues extends ValueFormatter {
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int index = (int) value;
            if (index > 6) {
                return "";
            }
            return sleepList.get(index).getWeek();
        }


    }


    /**
     * Indices 0 to 30 are labelled with day numbers 1 to 31.
     */
    class MonthXValues extends ValueFormatter {

        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }


    }

    /**
     * Negative positions, reachable because the axis starts at -1.3, get no label.
     */
    class YearXValues extends ValueFormatter {

        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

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
     * The four day-mode y positions 0 to 3 all get blank labels, which hides the stage levels.
     */
    class DayYValues extends ValueFormatter {

        public String[] YValues = {"", "", "", ""};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {

            return YValues[(int) value];
        }


    }


    /**
     * One-time chart setup: description, legend, drag, zoom and the right axis are off, y labels
     * sit inside the plot, and an empty BarData gives the chart a data object before any load.
     */
    private void setupChartView(BarChart chart) {

        chart.getDescription().setEnabled(false);
        chart.setNoDataText("");
        // enable touch gestures
        chart.setTouchEnabled(true);
        chart.setDrawMarkers(true);

        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);

        chart.setPinchZoom(false);

        chart.getLegend().setEnabled(false);


        // set data
        BarData data = new BarData();


        chart.setData(data);

        // Keeps the current left, top and right offsets and fixes the bottom offset from a
        // dimension resource, reserving space under the plot.
        chart.setViewPortOffsets(chart.getViewPortHandler().offsetLeft(), chart.getViewPortHandler().offsetTop(), chart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));


        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);

        leftAxis.enableGridDashedLine(2f, 2f, 0.0f);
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

        chart.getAxisRight().setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);
        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(2f, 2f, 0.0f);
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

    }


    /**
     * Select operation type reset：1 next：2 previous: 3
     *
     * @param direction
     */
    private void selectOperationType(int direction) {
        switch (dateType) {
            case 1:
                if (direction == 1) {
                    day = 0;
                } else if (direction == 2) {
                    day += 1;
                } else if (direction == 3) {
                    day -= 1;
                }
                break;
            case 2:
                if (direction == 1) {
                    week = 0;

                } else if (direction == 2) {
                    week += 1;
                } else if (direction == 3) {
                    week -= 1;
                }
                break;
            case 3:
                if (direction == 1) {
                    month = 0;

                } else if (direction == 2) {
                    month += 1;

                } else if (direction == 3) {
                    month -= 1;

                }
                break;
            case 4:
                if (direction == 1) {
                    year = 0;

                } else if (direction == 2) {
                    year += 1;

                } else if (direction == 3) {
                    year -= 1;

                }
                break;
        }

        EventBus.getDefault().post(new EventMessage(7041));

    }


    /**
     * 0 maps to awake, 1 to deep, and any other type, including 2 and 4, to light.
     */
    private String getTypeString(int type) {
        return type == 0 ? getString(R.string.hint_sleep_awake) : type == 1 ? getString(R.string.hint_sleep_deep) : getString(R.string.hint_sleep_light);
    }


    /**
     * Fills the heading, duration, stage-percentage and comparison views for one sleepList entry;
     * callers pass an index inside sleepList.
     */
    private void updateLabel(int index) {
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
                // Week and year headings show the span from the first entry's day to the last
                // entry's day.
                tvSelectTime.setText(sleepList.get(index).getDay() + " " + sleepList.get(index).getWeek());
                tvTime.setText((sleepList.get(0).getDay() + "-" + sleepList.get(sleepList.size() - 1).getDay()));

                tvSleepStartTime.setVisibility(View.GONE);
                tvSleepEndTime.setVisibility(View.GONE);
                break;
            case 3:
                tvSelectTime.setText(sleepList.get(index).getDay());
                // The first seven characters of the entry's day string are shown as the month
                // heading.
                tvTime.setText(sleepList.get(index).getDay().substring(0, 7));

                tvSleepStartTime.setVisibility(View.GONE);
                tvSleepEndTime.setVisibility(View.GONE);
                break;
            case 4:
                tvSelectTime.setText(sleepList.get(index).getDay() + " " + getString(R.string.hint_sleep_average_per_day));
                tvTime.setText((sleepList.get(0).getDay() + "-" + sleepList.get(sleepList.size() - 1).getDay()));

                tvSleepStartTime.setVisibility(View.GONE);
                tvSleepEndTime.setVisibility(View.GONE);
                break;
        }
        float totalTime = sleepList.get(index).getTotalTime();
        // A zero total shows dashes instead, which also keeps the percentage divisions below from
        // dividing by zero.
        if (totalTime != 0) {
            int h, m;
            // Day mode shows the selected segment's own minutes; other modes show deep plus light
            // and leave awake time out. For example, 125 minutes gives h 2 and m 5, shown as "02"
            // and "05".
            if (dateType == 1) {
                h = sleepList.get(index).getSectionTime() / 60;
                m = sleepList.get(index).getSectionTime() % 60;
            } else {
                h = (int) (sleepList.get(index).getTotalLight() + sleepList.get(index).getTotalDeep()) / 60;
                m = (int) (sleepList.get(index).getTotalLight() + sleepList.get(index).getTotalDeep()) % 60;
            }

            if (h > 9) {
                tvData.setText(h + "");
            } else {
                tvData.setText("0" + h);
            }

            if (m > 9) {
                tvData2.setText(m + "");
            } else {
                tvData2.setText("0" + m);
            }
            totalTime = sleepList.get(index).getTotalTime();
            // The total block always uses deep plus light for the entry, in every mode.
            h = (int) (sleepList.get(index).getTotalLight() + sleepList.get(index).getTotalDeep()) / 60;
            m = (int) (sleepList.get(index).getTotalLight() + sleepList.get(index).getTotalDeep()) % 60;

            if (h > 9) {
                tvTotalHour.setText(h + "");
            } else {
                tvTotalHour.setText("0" + h);
            }

            if (m > 9) {
                tvTotalMinute.setText(m + "");
            } else {
                tvTotalMinute.setText("0" + m);
            }


            // Each stage is shown as a rounded share of totalTime; deep 120, light 240 and awake
            // 40 with a total of 400 give 30, 60 and 10.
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
        // map the total sleep minutes to a percentage shown in the comparison text
        float zhanbi;
        // Piecewise-linear mapping from total minutes to a percentage. For example, 90 minutes
        // gives 10 + 30/15*2 = 14 and 480 minutes gives 78 + 60/10 = 84. Anything from 960 up to
        // 2000 gives 99, and negatives or 2000 and above give 0.
        if (totalTime >= 0 && totalTime < 60) {
            zhanbi = totalTime / 10;
        } else if (totalTime >= 60 && totalTime < 120) {
            zhanbi = 10f + (totalTime - 60) / 15f * 2;
        } else if (totalTime >= 120 && totalTime < 240) {
            zhanbi = 18f + (totalTime - 120) / 10f;
        } else if (totalTime >= 240 && totalTime < 300) {
            zhanbi = 30f + (totalTime - 240) / 30f * 7;
        } else if (totalTime >= 300 && totalTime < 420) {
            zhanbi = 54f + (totalTime - 300) / 5f;
        } else if (totalTime >= 420 && totalTime < 540) {
            zhanbi = 78f + (totalTime - 420) / 10f;
        } else if (totalTime >= 540 && totalTime < 960) {
            zhanbi = 90f + (totalTime - 540) / 420f * 9;
        } else if (totalTime >= 960 && totalTime < 2000) {
            zhanbi = 99f;
        } else {
            zhanbi = 0;
        }

        // The rounded percentage is placed between two string resources.
        stepCompareTitle.setText(String.format(getResources().getString(R.string.hint_sleep_compare_to_other_start)) + String.format(Locale.US, "%.0f", zhanbi) + "%" + getResources().getString(R.string.hint_sleep_compare_to_other_end));


    }

    /**
     * Runs on the background thread when the day has no records and appends one fixed
     * evening-to-morning segment to curSleeps. Its data type decides which stage field supplies
     * its bar count in updateChartView.
     */
    private void addTempDayDate(String day) {
        SleepModel sleep = new SleepModel(day, 1, 1, "2022-02-14 22:00", "2022-02-15 09:00", 4, 11 * 60, 0);
        curSleeps.add(sleep);
    }

}
