/*
 * Shows sleep statistics as an MPAndroidChart bar chart, with a SliderView that picks one bar and
 * fills the text views below from it. Loading runs through EventBus. selectOperationType moves the
 * day, week, month or year counter and posts event 7042. onBackgroundEvent then queries IbandDB on
 * a background thread into sleepList or curSleeps and posts 7046, and onEventMainThread schedules
 * updateHandler, which rebuilds the chart, measures bar pixels, hands them to the slider and calls
 * updateLabel. dateType picks the branch every step takes, and sleepList is the state shared by
 * the loader, the chart builder, the axis formatters and the labels.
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
import com.github.mikephil.charting.components.Legend;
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

public class SleepYearFragment extends BaseEventFragment {
    private static final String TAG = "MainActivity";
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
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
    @BindView(R.id.tv_sleep_start_time)
    TextView tvSleepStartTime;
    @BindView(R.id.tv_sleep_deep)
    TextView tvSleepDeep;
    @BindView(R.id.tv_sleep_light)
    TextView tvSleepLight;
    @BindView(R.id.tv_sleep_wake)
    TextView tvSleepWake;
    @BindView(R.id.tv_sleep_end_time)
    TextView tvSleepEndTime;
    @BindView(R.id.step_compare_title)
    TextView stepCompareTitle;
    @BindView(R.id.bar_chart)
    BarChart barChart;
    @BindView(R.id.slider_view)
    SliderView sliderView;
    /**
     * Raw per-segment records for one day, filled only in the day branch of onBackgroundEvent;
     * updateChartView turns them into sleepList entries, and updateLabel reads the first start and
     * last end times from them.
     */
    List<SleepModel> curSleeps;
    /**
     * 1 日
     * 2 周
     * 3 月
     * 4 年
     */
    private int dateType = 4;
    private int selectColor = Color.parseColor("#FF9B0AFB");
    private int unSelectColor = Color.parseColor("#FF000000");

    /**
     * Width in hours of one minute on the day chart, about 1/60: the day branch places a segment's
     * minute i at i * barWith hours after its start, and draws each bar 1.9 times this wide.
     */
    private float barWith = 0.016666668f;
    private List<SleepStatisticsBean> sleepList = new ArrayList<>();
    /**
     * Relative offsets, one per period type: selectOperationType(1) sets the active one to 0, the
     * arrow buttons step it by one, and onBackgroundEvent passes it to the matching IbandDB query.
     */
    private int year;
    private int month;
    private int week;
    private int day;
    /**
     * Index of the last bar with a non-zero total, found by the non-day branch of updateChartView;
     * the handler resets it to 0 first, so with no totals at all the slider starts on the first
     * bar.
     */
    private int recentPoint = 0;
    /**
     * Pixel y of value 0 on the left axis, written by getEveryPoint and passed to the slider as
     * the line its points sit on.
     */
    private float chartBottomLineY;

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
        // Reuses the fragment_sleep_day layout; ButterKnife.bind fills the @BindView fields from
        // root, so they are null until this runs.
        root = inflater.inflate(R.layout.fragment_sleep_day, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {
        // Chart styling is applied before the load request is posted, so it is in place when data
        // arrives; selectOperationType(1) then resets the active counter to 0 and requests the
        // first load.
        setupChartView(barChart);
        selectOperationType(1);
        // Placeholder date text for the day offset; updateLabel overwrites tvTime once data is
        // drawn.
        tvTime.setText(TimeUtil.getDay(day).replace("-", "."));
    }


    @Override
    protected void initListener() {
        // Moving the slider re-reads the chosen entry from sleepList, so the index it reports must
        // match the positions given in setRangeType.
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int index) {
                updateLabel(index);
            }
        });
        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent from intercepting the drag so an enclosing scroll does not take
                // the gesture; returning false lets SliderView still handle the event itself.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    /**
     * Runs on the main looper because it touches views; message 0 comes from onEventMainThread and
     * from its own retry, and removeMessages(0) in onDestroyView ends that loop.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e(TAG, "sleepList.size()=" + sleepList.size());
            // With no statistics yet it polls again every 100 ms instead of drawing, which also
            // keeps getEveryPoint from running on an empty list.
            if (sleepList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            // Reset before updateChartView so recentPoint reflects only the newly loaded list.
            recentPoint = 0;
            updateChartView(barChart);
            // Pixel positions depend on the new axis range and data, so they are measured only
            // after updateChartView has run.
            float[] everyPoint = getEveryPoint(barChart);
            // Day mode opens the slider at the first minute bar with mode 1; other modes open at
            // the most recent non-zero bar with mode 0.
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
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending or retrying redraw so it cannot reach the views after they are
        // destroyed.
        updateHandler.removeMessages(0);
    }

    /**
     * 主线程
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        int what = event.getWhat();
        // 7046 is the completion event posted by onBackgroundEvent; the 100 ms delay goes through
        // updateHandler, so the first draw and its retry loop share one path.
        if (what == 7046) {
            updateHandler.sendEmptyMessageDelayed(0, 100);
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage event) {
        int what = event.getWhat();
        if (what == 7042) {
            switch (dateType) {
                case 1:
                    // Day mode fills curSleeps instead of sleepList; sleepList for that mode is
                    // built later from curSleeps inside updateChartView.
                    curSleeps = IbandDB.getInstance().getSleepByDay(day);
                    // An empty day gets a placeholder record from addTempDayDate, so the day chart
                    // still has one segment to lay out.
                    if (curSleeps.size() == 0) {
                        addTempDayDate(TimeUtil.getDay(day));
                    }
                    break;
                case 2:
                    // Each period query replaces sleepList with a new list rather than editing the
                    // old one.
                    sleepList = IbandDB.getInstance().getSleepByWeek(week, mContext);
                    break;
                case 3:
                    sleepList = IbandDB.getInstance().getSleepByMonth(month, mContext);
                    break;
                case 4:
                    sleepList = IbandDB.getInstance().getSleepByYear(year, mContext);
                    break;
            }
            // Posting 7046 hands control back to onEventMainThread on the main thread.
            EventBus.getDefault().post(new EventMessage(7046));
        }
    }

    /**
     * 左右切换日期
     *
     * @param buttonView
     */
    @OnClick({R.id.rl_left, R.id.rl_right})
    public void onViewClicked(View buttonView) {
        // Left steps the active period back and right steps it forward; either way
        // selectOperationType posts a new load.
        switch (buttonView.getId()) {

            case R.id.rl_left://减一
                selectOperationType(3);
                break;
            case R.id.rl_right://加一
                selectOperationType(2);
                break;

        }
    }


    /**
     * 获取每根柱子的位置
     *
     * @param chart 图表对象
     * @return 返回每根柱子的X轴坐标
     */
    private float[] getEveryPoint(BarChart chart) {
        // Precondition: sleepList must not be empty, because chartBottomLineY is read from the
        // last converted point. The result holds one x pixel per sleepList entry, in the order the
        // slider indices use.
        float[] floats = null;
        floats = new float[sleepList.size()];
        MPPointD pointViewPortLB = null;
        // Day entries sit at the fractional hour offsets stored in pointX, while other modes use
        // the bar index i as x, matching how updateChartView created the entries.
        if (dateType == 1) {
            for (int i = 0; i < sleepList.size(); i++) {
                pointViewPortLB = chart.getPixelForValues(sleepList.get(i).getPointX(), 0, YAxis.AxisDependency.LEFT);
                floats[i] = (float) pointViewPortLB.x;
            }
        } else {
            for (int i = 0; i < sleepList.size(); i++) {
                pointViewPortLB = chart.getPixelForValues(i, 0, YAxis.AxisDependency.LEFT);
                floats[i] = (float) pointViewPortLB.x;
            }
        }
        // Every point was converted with y = 0, so the last one gives the pixel row of the chart's
        // zero line.
        chartBottomLineY = (float) pointViewPortLB.y;
        return floats;
    }

    private void updateChartView(BarChart mBarChart) {
        // Old values are cleared before axes and data sets are rebuilt, so nothing from the
        // previous period type remains.
        mBarChart.clearValues();
        XAxis xAxis = mBarChart.getXAxis();
        YAxis yAxis = mBarChart.getAxisLeft();
        //设置x轴
        if (dateType == 1) {
            // Each period gets a fixed x range padded before index 0 so the first bar is not
            // clipped; for example, the week axis runs from -0.8 to 6.8 around bars at 0..6.
            xAxis.setAxisMinimum(-0.8f);
            xAxis.setAxisMaximum(11.5f);
            xAxis.setLabelCount(2, false);
            xAxis.setValueFormatter(new DayXValues());
        } else if (dateType == 2) {
            xAxis.setAxisMinimum(-0.8f);
            xAxis.setAxisMaximum(6.8f);
            xAxis.setLabelCount(7, false);
            xAxis.setValueFormatter(new WeekXValues());
        } else if (dateType == 3) {
            xAxis.setAxisMinimum(-3.5f);
            // The month range ends at the last day index, so it follows how many entries sleepList
            // holds.
            xAxis.setAxisMaximum(sleepList.size() - 1);
            xAxis.setLabelCount(7, false);
            xAxis.setValueFormatter(new MonthXValues());
        } else if (dateType == 4) {
            // Year mode spans twelve bars at 0..11, with one label each.
            xAxis.setAxisMinimum(-1.3f);
            xAxis.setAxisMaximum(11.8f);
            xAxis.setLabelCount(12, false);
            xAxis.setValueFormatter(new YearXValues());
        }
        List<SleepStatisticsBean> sleepStatistics = new ArrayList<>();
        //设置y轴
        if (dateType == 1) {
            // Day mode draws one thin bar per minute in three bands: y labels are forced to
            // exactly four values, 0..3, for DayYValues, and each stage gets a coloured set plus a
            // white companion.
            sleepStatistics = new ArrayList<>();
            yAxis.setLabelCount(4, true);
            yAxis.setYOffset(-30f);
            yAxis.setAxisMaximum(3.0f);
            yAxis.setValueFormatter(new DayYValues());
            List<BarEntry> deepEntries = new ArrayList<>();
            List<BarEntry> lightEnries = new ArrayList<>();
            List<BarEntry> awakeEntries = new ArrayList<>();
            List<BarEntry> deepEntriesEmpty = new ArrayList<>();
            List<BarEntry> lightEnriesEmpty = new ArrayList<>();
            List<BarEntry> awakeEntriesEmpty = new ArrayList<>();
            // Totals for the whole day come from IbandDB and are copied into every minute entry,
            // so updateLabel can show them wherever the slider stops.
            int deep = 0, light = 0, awake = 0;
            float startTime = 0f;
            if (curSleeps != null && curSleeps.size() != 0) {
                deep = IbandDB.getInstance().getDayDeepTime(day);
                light = IbandDB.getInstance().getDayLightTime(day);
                awake = IbandDB.getInstance().getDayAwakeTime(day);
                // Characters 11 to 16 are the HH:mm part of a "yyyy-MM-dd HH:mm" timestamp; the
                // first record gives the night's start and the last gives its end.
                String[] str = curSleeps.get(0).getSleepStartTime().substring(11, 16).split(":");
                String[] endTime = curSleeps.get(curSleeps.size() - 1).getSleepEndTime().substring(11, 16).split(":");
                // Times become fractional hours, e.g. "22:30" is 22.5.
                startTime = (float) (Integer.parseInt(str[0]) + Integer.parseInt(str[1]) / 60.0);
                float endHour = (float) (Integer.parseInt(endTime[0]) + Integer.parseInt(endTime[1]) / 60.0);

                // Hours after 20 are shifted back a day so a night stays continuous: 22.5 becomes
                // -1.5 and an end of 6.0 stays 6.0, giving an x axis maximum of 6.0 - (-1.5) + 0.5
                // = 8.0 hours.
                if (startTime > 20) {
                    startTime -= 24;
                }
                if (endHour > 20) {
                    endHour -= 24;
                }
                xAxis.setAxisMinimum(-0.8012345f);
                xAxis.setAxisMaximum((float) (endHour - startTime + 0.5));
            } else {
                xAxis.setAxisMinimum(-0.8012345f);
                xAxis.setAxisMaximum(11.5f);
            }
            // Each record contributes sleepTime bars, one per minute of its stage, placed relative
            // to the night's start, so the first record begins at x = 0.
            for (SleepModel model : curSleeps) {
                String[] startStrings = model.getSleepStartTime().substring(11, 16).split(":");
                float startTime1 = (float) (Integer.parseInt(startStrings[0]) + Integer.parseInt(startStrings[1]) / 60.0);
                if (startTime1 > 20) {
                    startTime1 -= 24;
                }
                // Example: with the night starting at 22:30 (-1.5), a segment starting at 23:10
                // (about -0.833) lands at x ≈ 0.667.
                startTime1 = startTime1 - startTime;
                int sleepTime = 0;
                // Stage types 1 and 4 read the deep duration, 2 the light and 0 the awake
                // duration; any other type yields 0 and adds no bars.
                if (model.getSleepDataType() == 1) {
                    sleepTime = model.getSleepDeep();
                } else if (model.getSleepDataType() == 2) {
                    sleepTime = model.getSleepLight();
                } else if (model.getSleepDataType() == 0) {
                    sleepTime = model.getSleepAwake();
                } else if (model.getSleepDataType() == 4) {
                    sleepTime = model.getSleepDeep();
                }

                for (int i = 0; i < sleepTime; i++) {
                    float sleepTimeF = (float) i;
                    SleepStatisticsBean sleepData = new SleepStatisticsBean(model.getSleepDay());
                    if (model.getSleepDataType() == 1) {
                        // Deep bars reach 2.8, light 1.8 and awake 0.8, with white bars at 2.2,
                        // 1.2 and 0.2; the white sets come later in BarData and are painted over
                        // the lower part, leaving coloured bands 2.2–2.8, 1.2–1.8 and 0.2–0.8.
                        deepEntries.add(new BarEntry(sleepTimeF * barWith + startTime1, 2.8f));
                        deepEntriesEmpty.add(new BarEntry(sleepTimeF * barWith + startTime1, 2.2f));
                    } else if (model.getSleepDataType() == 2) {
                        lightEnries.add(new BarEntry(sleepTimeF * barWith + startTime1, 1.8f));
                        lightEnriesEmpty.add(new BarEntry(sleepTimeF * barWith + startTime1, 1.2f));
                    } else if (model.getSleepDataType() == 0) {
                        awakeEntries.add(new BarEntry(sleepTimeF * barWith + startTime1, 0.8f));
                        awakeEntriesEmpty.add(new BarEntry(sleepTimeF * barWith + startTime1, 0.2f));
                    } else if (model.getSleepDataType() == 4) {
                        // Type 4 minutes get zero-height bars, so they draw nothing but still add
                        // slider positions and label data.
                        deepEntries.add(new BarEntry(sleepTimeF * barWith + startTime1, 0f));
                        deepEntriesEmpty.add(new BarEntry(sleepTimeF * barWith + startTime1, 0f));
                    }
                    sleepData.setType(model.getSleepDataType());
                    sleepData.setSectionTime(sleepTime);
                    sleepData.setTotalAwake(awake);
                    sleepData.setTotalDeep(deep);
                    sleepData.setTotalLight(light);
                    sleepData.setTotalTime(awake + deep + light);
                    sleepData.setPointX(sleepTimeF * barWith + startTime1);
                    sleepStatistics.add(sleepData);
                }
            }

            // From here sleepList holds one entry per minute bar, in the same order as the bar
            // entries' x values, which getEveryPoint and updateLabel rely on.
            sleepList = sleepStatistics;
            BarDataSet setDeep = new BarDataSet(deepEntries, "");
            setDeep.setColor(Color.parseColor("#FF9733ED"));
            setDeep.setBarBorderColor(Color.TRANSPARENT);
            setDeep.setDrawValues(false);
            BarDataSet setLight = new BarDataSet(lightEnries, "");
            setLight.setColor(Color.parseColor("#FFD742C4"));
            setLight.setBarBorderColor(Color.TRANSPARENT);
            setLight.setDrawValues(false);
            BarDataSet setAwake = new BarDataSet(awakeEntries, "");
            setAwake.setColor(Color.parseColor("#FFFF8875"));
            setAwake.setBarBorderColor(Color.TRANSPARENT);
            setAwake.setDrawValues(false);
            BarDataSet setDeepEmpty = new BarDataSet(deepEntriesEmpty, "");
            setDeepEmpty.setColor(Color.parseColor("#FFFFFFFF"));
            setDeepEmpty.setBarBorderColor(Color.TRANSPARENT);
            setDeepEmpty.setDrawValues(false);
            BarDataSet setLightEmpty = new BarDataSet(lightEnriesEmpty, "");
            setLightEmpty.setColor(Color.parseColor("#FFFFFFFF"));
            setLightEmpty.setBarBorderColor(Color.TRANSPARENT);
            setLightEmpty.setDrawValues(false);
            BarDataSet setAwakeEmpty = new BarDataSet(awakeEntriesEmpty, "");
            setAwakeEmpty.setColor(Color.parseColor("#FFFFFFFF"));
            setAwakeEmpty.setBarBorderColor(Color.TRANSPARENT);
            setAwakeEmpty.setDrawValues(false);
            // Order matters: the coloured sets come first and the white sets after, so the white
            // ones are drawn on top.
            BarData barData = new BarData(setAwake, setLight, setDeep, setDeepEmpty, setAwakeEmpty, setLightEmpty);
            // Each bar is 1.9 minutes wide, so adjacent minutes overlap and a segment reads as one
            // block.
            barData.setBarWidth(barWith * 1.9f);
            mBarChart.setData(barData);
        } else {
            // Removes the day formatter so numeric labels return; seven forced labels over 0..12
            // give steps of 2.
            yAxis.setValueFormatter(null);
            yAxis.setLabelCount(7, true);
            yAxis.setAxisMinimum(0);
            yAxis.setAxisMaximum(12.0f);
            yAxis.setYOffset(-5f);
            yAxis.setXOffset(-3f);
            //y轴的数据
            List<BarEntry> yVals1 = new ArrayList<>();
            // Bars use the list index as x; the loop keeps overwriting recentPoint, so it ends at
            // the last index with a non-zero total.
            for (int i = 0; i < sleepList.size(); i++) {
                if (sleepList.get(i).getTotalTime() != 0) {
                    recentPoint = i;
                }
                // The total is divided by 60 so bar heights read in hours on the 0..12 axis.
                yVals1.add(new BarEntry((float) i, sleepList.get(i).getTotalTime() / 60));
            }

            BarDataSet set1;
            set1 = new BarDataSet(yVals1, "");
            set1.setColor(Color.parseColor("#9733ED"));
            set1.setBarBorderColor(Color.TRANSPARENT);
            set1.setValueTextSize(12);
            set1.setDrawValues(false);
            BarData data;
            data = new BarData(set1);
            data.setBarWidth(0.25f);
            mBarChart.setData(data);
        }
        // Tells the chart its data changed so it recalculates before getEveryPoint converts values
        // to pixels.
        mBarChart.notifyDataSetChanged();
    }

    /**
     * Appends one fixed record of type 4 for the given day to curSleeps; its timestamps use the
     * same format that updateChartView and updateLabel slice.
     */
    private void addTempDayDate(String day) {
        SleepModel sleepModel = new SleepModel(day, 1, 1, "2022-02-14 22:00", "2022-02-15 09:00", 4, 660, 0);
        curSleeps.add(sleepModel);
    }

    /**
     * One-time styling: touch stays on for markers while drag, scale and zoom are off, so the bar
     * pixel positions handed to the slider stay valid until the next redraw.
     */
    private void setupChartView(BarChart mBarChart) {
        mBarChart.getDescription().setEnabled(false);
        // 设置没有数据的文本
        mBarChart.setNoDataText("");
        //触摸
        mBarChart.setTouchEnabled(true);
        //绘制标记
        mBarChart.setDrawMarkers(true);
        //拖动
        mBarChart.setDragEnabled(false);
        //捏拉放大
        mBarChart.setScaleEnabled(false);
        //双击放大
        mBarChart.setDoubleTapToZoomEnabled(false);
        //Y轴放大缩小
        mBarChart.setScaleYEnabled(false);
        //表格背景
        mBarChart.setDrawGridBackground(false);
        // 具有背景色彩和边框隐藏的两个参数。这些将在图表周围绘制。如果图表视图宽度和高度非常大，请禁用绘制边框。
        mBarChart.setDrawBorders(false);
        // 如果为 true，则允许同时在 x 轴和 y 轴上缩放。如果为 false，则当它们具有相同的 x 和 y 比率时，它们会一起缩放。
        mBarChart.setPinchZoom(false);
        Legend l = mBarChart.getLegend();
        l.setEnabled(false);
        // An empty BarData holds the chart until updateChartView sets real data.
        BarData data = new BarData();
        mBarChart.setData(data);

        //保留左、上、右偏移，设置底部偏移
        mBarChart.setViewPortOffsets(mBarChart.getViewPortHandler().offsetLeft(), mBarChart.getViewPortHandler().offsetTop(), mBarChart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));
        YAxis leftAxis = mBarChart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        leftAxis.enableGridDashedLine(2f, 2f, 0);
        leftAxis.setGridLineWidth(1f);
        leftAxis.setDrawGridLinesBehindData(false);
        leftAxis.setYOffset(-5f);
        leftAxis.setXOffset(-3f);
        //显示y 轴轴线
        leftAxis.setDrawAxisLine(true);
        //显示Y轴 数字
        leftAxis.setDrawLabels(true);
        //y轴上的横虚线
        leftAxis.setDrawGridLines(true);
        //是否显示y轴上的零线，零线的颜色和网格线的颜色相同，设置true，则y轴上至少有一根线
        leftAxis.setDrawZeroLine(false);

        // 标签位置（上下左右）
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        leftAxis.setTextSize(11f);
        //设置是否绘制Y轴 默认true
        leftAxis.setEnabled(true);
        //右侧Y轴
        YAxis rightAxis = mBarChart.getAxisRight();
        // Only the left axis is used; getEveryPoint converts values against AxisDependency.LEFT.
        rightAxis.setEnabled(false);

        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);
        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(2f, 2f, 0);
        xAxis.setGridLineWidth(1f);

        xAxis.setDrawGridLines(false);

        /**x轴标签显示在底部*/
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }


    /**
     * Labels are looked up by the truncated x value, e.g. a position of 7.6 reads entry 7.
     */
    class DayXValues extends ValueFormatter {
        public String[] XValues = {
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    /**
     * Week labels come from sleepList itself, so they follow whatever list the last load produced.
     */
    class WeekXValues extends ValueFormatter {
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int index = (int) value;
            // Indices above 6 fall outside the seven-day axis and get no label from the list.
            if (index >6){
                return "";
            }
            return sleepList.get(index).getWeek();
        }
    }

    /**
     * Maps a day index to day-of-month text, e.g. x = 0 shows "1" and x = 30 shows "31".
     */
    class MonthXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
                "11", "12", "13", "14", "15", "16", "17", "18", "19", "20",
                "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    /**
     * Months are 0-based on the axis: x = 0 shows "1" and x = 11 shows "12".
     */
    class YearXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int index = (int) value;
            // The axis starts at -1.3, so negative positions can be requested; they skip the array
            // lookup.
            if (index < 0) {
                return "";
            }
            return XValues[(int) value];
        }
    }

    /**
     * The index matches the four forced y labels 0..3 set in the day branch of updateChartView.
     */
    class DayYValues extends ValueFormatter {
        public String[] YValues = {"", "", "", ""};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return YValues[(int) value];
        }
    }

    /**
     * 按日周月年类型归零、增加或者减少，并请求刷新睡眠数据
     *
     * @param type //1归零，2加一，3减一
     */
    private void selectOperationType(int type) {
        // Only the counter for the current dateType changes; for example, in year mode type 3
        // turns year 0 into -1 while day, week and month keep their values.
        if (dateType == 1) {
            if (type == 1) {
                day = 0;
            } else if (type == 2) {
                day++;
            } else if (type == 3) {
                day--;
            }
        } else if (dateType == 2) {
            if (type == 1) {
                week = 0;
            } else if (type == 2) {
                week++;
            } else if (type == 3) {
                week--;
            }
        } else if (dateType == 3) {
            if (type == 1) {
                month = 0;
            } else if (type == 2) {
                month++;
            } else if (type == 3) {
                month--;
            }
        } else if (dateType == 4) {
            if (type == 1) {
                year = 0;
            } else if (type == 2) {
                year++;
            } else if (type == 3) {
                year--;
            }
        }


        // The load itself happens in onBackgroundEvent; this method only changes the counter and
        // requests it.
        EventBus.getDefault().post(new EventMessage(7042));
    }

    /**
     * Maps a day-mode stage type to its hint string: 0 is awake, 1 is deep, and every other value,
     * including 4, is light.
     */
    private String getTypeString(int type) {
        if (type == 0) {
            return getString(R.string.hint_sleep_awake);
        } else if (type == 1) {
            return getString(R.string.hint_sleep_deep);
        } else {
            return getString(R.string.hint_sleep_light);
        }
    }

    /**
     * Fills the text views for sleepList entry index; header texts depend on dateType, and the
     * figures depend on whether that entry has any total time.
     */
    private void updateLabel(int index) {
        // dayTime starts as the entry's total minutes and feeds both the stage shares and the
        // comparison percent; an entry with no total takes the "--" branch and gives a percent of
        // 0.
        float dayTime = sleepList.get(index).getTotalTime();
        if (dateType == 1) {
            // Day mode names the stage under the slider and shows the night's first start and last
            // end; other modes hide those two times.
            tvSelectTime.setText(getTypeString(sleepList.get(index).getType()));
            tvTime.setText(sleepList.get(index).getDay());
            tvSleepStartTime.setVisibility(View.VISIBLE);
            tvSleepEndTime.setVisibility(View.VISIBLE);
            tvSleepStartTime.setText(curSleeps.get(0).getSleepStartTime().substring(11, 16));
            tvSleepEndTime.setText(curSleeps.get(curSleeps.size() - 1).getSleepEndTime().substring(11, 16));
        } else if (dateType == 2) {
            // The period header joins the first and last entries' days with "-".
            tvSelectTime.setText(sleepList.get(index).getDay() + " " + sleepList.get(index).getWeek());
            tvTime.setText(sleepList.get(0).getDay() + "-" + sleepList.get(sleepList.size() - 1).getDay());
            tvSleepStartTime.setVisibility(View.GONE);
            tvSleepEndTime.setVisibility(View.GONE);
        } else if (dateType == 3) {
            tvSelectTime.setText(sleepList.get(index).getDay());
            // Takes the first seven characters of the day string, the "yyyy-MM" part when the day
            // is "yyyy-MM-dd".
            tvTime.setText(sleepList.get(index).getDay().substring(0, 7));
            tvSleepStartTime.setVisibility(View.GONE);
            tvSleepEndTime.setVisibility(View.GONE);
        } else if (dateType == 4) {
            tvSelectTime.setText(sleepList.get(index).getDay() + " " + getString(R.string.hint_sleep_average_per_day));
            tvTime.setText(sleepList.get(0).getDay() + "-" + sleepList.get(sleepList.size() - 1).getDay());
            tvSleepStartTime.setVisibility(View.GONE);
            tvSleepEndTime.setVisibility(View.GONE);
        }
        if (sleepList.get(index).getTotalTime() != 0) {
            int hour, minute;
            // Day mode shows the length of the segment under the slider; other modes show light
            // plus deep minutes, leaving awake time out.
            if (dateType == 1) {
                hour = sleepList.get(index).getSectionTime() / 60;
                minute = sleepList.get(index).getSectionTime() % 60;
            } else {
                hour = (int) (sleepList.get(index).getTotalLight() + sleepList.get(index).getTotalDeep()) / 60;
                minute = (int) (sleepList.get(index).getTotalLight() + sleepList.get(index).getTotalDeep()) % 60;
            }

            // Pads to two digits, e.g. 7 hours shows "07" and 12 shows "12".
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

            dayTime = sleepList.get(index).getTotalTime();
            // Total sleep also counts only light plus deep, e.g. light 240 and deep 120 give "06"
            // hours and "00" minutes.
            int hour1 = (int) (sleepList.get(index).getTotalLight() + sleepList.get(index).getTotalDeep()) / 60;
            int minute1 = (int) (sleepList.get(index).getTotalLight() + sleepList.get(index).getTotalDeep()) % 60;
            if (hour1 > 9) {
                tvTotalHour.setText(hour1 + "");
            } else {
                tvTotalHour.setText("0" + hour1);
            }
            if (minute1 > 9) {
                tvTotalMinute.setText(minute1 + "");
            } else {
                tvTotalMinute.setText("0" + minute1);
            }
            // Each stage is shown as a rounded share of the total, e.g. deep 120, light 240 and
            // awake 60 of 420 minutes show 29, 57 and 14.
            tvSleepDeep.setText(String.format(Locale.US, "%.0f", (sleepList.get(index).getTotalDeep() / dayTime * 100)));
            tvSleepLight.setText(String.format(Locale.US, "%.0f", (sleepList.get(index).getTotalLight() / dayTime * 100)));
            tvSleepWake.setText(String.format(Locale.US, "%.0f", (sleepList.get(index).getTotalAwake() / dayTime * 100)));
        } else {
            tvData.setText("--");
            tvData2.setText("--");
            tvSleepDeep.setText("--");
            tvSleepLight.setText("--");
            tvSleepWake.setText("--");
            tvTotalHour.setText("--");
            tvTotalMinute.setText("--");
        }


        // A piecewise linear map turns total minutes into a 0–99 comparison percent, e.g. 450
        // minutes gives 78 + 30/10 = 81 and 270 gives 30 + 30/30 * 7 = 37.
        float percent = 0;
        if (dayTime >= 0 && dayTime < 60) {
            percent = dayTime / 10;
        } else if (dayTime >= 60 && dayTime < 120) {
            percent = 10 + (dayTime - 60) / 15 * 2.0f;
        } else if (dayTime >= 120 && dayTime < 240) {
            percent = 18 + (dayTime - 120) / 10;
        } else if (dayTime >= 240 && dayTime < 300) {
            percent = 30 + (dayTime - 240) / 30 * 7.0f;
        } else if (dayTime >= 300 && dayTime < 420) {
            percent = 54 + (dayTime - 300) / 5;
        } else if (dayTime >= 420 && dayTime < 540) {
            percent = 78 + (dayTime - 420) / 10;
        } else if (dayTime >= 540 && dayTime < 960) {
            // From 540 up to 960 minutes the percent climbs from 90 toward 99, e.g. 750 gives 90 +
            // 210/420 * 9 = 94.5; 960 to under 2000 is fixed at 99, and anything outside all
            // ranges stays 0.
            percent = 90 + (dayTime - 540) / 420 * 9;
        } else if (dayTime >= 960 && dayTime < 2000) {
            percent = 99;
        }
        // The percent is rounded to no decimals and placed between the start and end hint strings.
        stepCompareTitle.setText(String.format(getResources().getString(R.string.hint_sleep_compare_to_other_start))
                + String.format(Locale.US, "%.0f", percent) + "%" + getResources().getString(R.string.hint_sleep_compare_to_other_end));
    }

}
