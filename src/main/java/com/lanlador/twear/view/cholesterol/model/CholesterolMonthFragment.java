/*
 * Shows a month of cholesterol statistics as a bar chart, with a slider that picks one bar and
 * text views that show that entry's min-max range, average and status. Loading runs on events:
 * selectOperationType changes a period offset and posts 7041, a background subscriber queries
 * IbandDB and stores the result in loadedList, then posts 7045. The main-thread subscriber for
 * 7045 schedules updateHandler 100 ms later, which takes over the list, redraws the chart, turns
 * bar positions into pixels for the slider and refreshes the labels. Event 8300 loads the month of
 * the activity's chosen date directly. loadSeq, guarded by listLock, grows with each new request,
 * so a background result whose sequence no longer matches is dropped. dateType is 3 and is not
 * reassigned, so queries and labels follow the month branches.
 */
package com.lanlador.twear.view.cholesterol.model;

import android.graphics.Color;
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

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.MPPointD;
import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.ui.SliderView;
import com.lanlador.twear.view.base.BaseEventFragment;
import com.lanlador.twear.view.cholesterol.CholesterolActivity;
import com.lanlador.twear.view.cholesterol.CholesterolManualInputActivity;
import com.lanlador.twear.view.cholesterol.bean.CholesterolStatisticsBean;
import com.lanlador.twear.view.cholesterol.custom.RoundBarChartRenderer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CholesterolMonthFragment extends BaseEventFragment {

    /**
     * Bound by ButterKnife in initView; these view fields are null until that bind has run.
     */
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.tv_right_result)
    TextView tvRightResult;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.bar_chart)
    BarChart barChart;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.slider_view)
    SliderView sliderView;
    @BindView(R.id.tv_cholesterol_manual_input)
    TextView manualInput;
    @BindView(R.id.rl_first_part)
    LinearLayout llSelectChart;

    /**
     * Selects the period kind for every switch in this class: 1 day, 2 week, 3 month, 4 year,
     * matching the IbandDB query chosen in onBackgroundEvent.
     */
    private int dateType = 3;
    private int selectColor = Color.parseColor("#FF08890A");
    private int unSelectColor = Color.parseColor("#FF000000");
    /**
     * List the charts and labels read; it is replaced only on the main thread, in updateHandler,
     * from loadedList.
     */
    private List<CholesterolStatisticsBean> cholesterolList = new ArrayList<>();
    /**
     * Written under listLock by the background loader or the 8300 branch, and read by the handler
     * on the main thread; volatile makes the newest reference visible across threads.
     */
    private volatile List<CholesterolStatisticsBean> loadedList;
    private final Object listLock = new Object();
    /**
     * Generation counter for loads. Each new request increments it, and a background query keeps
     * its result only if the counter still equals the value it read at the start.
     */
    private int loadSeq;
    /**
     * Index of the selected entry in cholesterolList; it is shared by the slider, updateLabel and
     * changeBarColor.
     */
    private int recentPoint = 0;
    /**
     * Period offsets used as query arguments; selectOperationType moves the one that matches
     * dateType.
     */
    private int day, week, month, year;
    private String appConfig;
    /**
     * Pixel y of chart value 2, the y-axis minimum, set as a side effect of getEveryPoint or
     * getBarEveryPoint and passed to the slider as its baseline.
     */
    private float chartBottomLineY;
    /**
     * Labels derived from days by TimeUtil.getWeek and read by WeekXValues.
     */
    private List<String> weeks = new ArrayList<>();
    private List<String> days = new ArrayList<>();
    private List<String> updateDays = new ArrayList<>();
    private String currentDate;
    private int target;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {

        // The bind must run before initVariables or any listener touches the bound views.
        root = inflater.inflate(R.layout.fragment_cholesterol_day, container, false);

        ButterKnife.bind(this, root);

        return root;
    }

    public LinearLayout getChartLayout() {
        return llSelectChart;
    }

    @Override
    protected void initVariables() {

        // Sets recentPoint to today's index before any data arrives, so the first render selects
        // today's bar when the loaded list is long enough.
        initPoint();
        lineChart.setVisibility(View.GONE);
        barChart.setVisibility(View.VISIBLE);
        setupBarChartView(barChart);
        // Type 1 resets the month offset to 0 and starts the first background load.
        selectOperationType(1);
    }

    /**
     * Finds today's position in the list of this month's dates. When the date appears more than
     * once the last match wins, and when it is absent recentPoint keeps its earlier value.
     */
    public void initPoint() {
        currentDate = TimeUtil.getCurrentDate();
        days = TimeUtil.getMonthDates(currentDate);
        weeks = TimeUtil.getWeek(days,mContext);
        //在天数中找到当前天数
        for (int i = 0; i < days.size(); i++) {
            if (days.get(i).equals(currentDate)){
                recentPoint = i;
            }
        }
    }

    @Override
    protected void initListener() {
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int index) {
                // Keeps recentPoint in step with the slider, so a later reload selects the same
                // index when it still fits.
                recentPoint = index;
                updateLabel(index);
                changeBarColor(index);
            }
        });

        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops parent views from intercepting the drag so the slider receives the whole
                // gesture; returning false leaves normal handling of the touch to the slider
                // itself.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    /**
     * 更新柱状图颜色，当滑动到点的时候，改变颜色
     * @param index
     */
    public void changeBarColor(int index) {
        // Assumes the chart already holds a bar data set at index 0, which updateBarChartView puts
        // there before the handler calls this.
        BarDataSet dataSetByIndex = (BarDataSet) barChart.getData().getDataSetByIndex(0);
        int entryCount = dataSetByIndex.getEntryCount();
        int[] colors = new int[entryCount];
        // Every bar gets the base red, then only the selected one is overwritten with a darker
        // shade; index must be below the entry count or the array write throws.
        Arrays.fill(colors, Color.parseColor("#FE1800"));
        colors[index] = Color.parseColor("#CC1300");
        dataSetByIndex.setColors(colors);
        barChart.invalidate();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending redraws, including the 100 ms retry the handler posts to itself, so none
        // run against a destroyed view.
        updateHandler.removeMessages(0);
    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread, where views and
     * cholesterolList may be touched.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Takes over the latest result stored by either loader; when nothing has been stored
            // the previous list stays.
            if (loadedList != null) {
                cholesterolList = loadedList;
            }
            // While there is no data yet, it retries every 100 ms instead of drawing, which also
            // keeps the index lookups below safe. This goes on until entries arrive or
            // onDestroyView removes the message.
            if (cholesterolList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            if (dateType == 1){
                if (cholesterolList.size() <= recentPoint) {
                    recentPoint = 0;
                }
                updateChartView(lineChart);
                float[] everyPoint = getEveryPoint(lineChart);
                sliderView.setRange(everyPoint, chartBottomLineY, recentPoint);
                updateLabel(recentPoint);
            }else {
                // Clamps a selection left over from another period. For example, recentPoint 30
                // with a 28-entry list becomes 0.
                if (cholesterolList.size() <= recentPoint) {
                    recentPoint = 0;
                }
                updateBarChartView(barChart);
                // Must run after updateBarChartView so the pixel mapping uses the new axis range;
                // it also refreshes chartBottomLineY before the slider reads it.
                float[] everyPoint = getBarEveryPoint(barChart);
                sliderView.setRange(everyPoint, chartBottomLineY, recentPoint);
                updateLabel(recentPoint);
                changeBarColor(recentPoint);
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
        // 7045 comes from both loaders once loadedList has been stored. The redraw is deferred
        // through the handler, which takes it over as cholesterolList.
        if (eventMessage.getWhat() == 7045) {
            // The delay defers the redraw to a later pass on the main thread; repeated 7045 events
            // simply queue more redraws of whatever loadedList holds.
            updateHandler.sendEmptyMessageDelayed(0, 100);
        }else if (eventMessage.getWhat() == 8300) {
            CholesterolActivity cholesterolActivity = (CholesterolActivity) getActivity();
            // Stops when the fragment is detached or the host activity is missing, since both the
            // date and the context come from it.
            if (null==cholesterolActivity || !isAdded())return;
            String currentDate = cholesterolActivity.getCurrentDate();
            // Turns the activity's chosen date into the month offset that the IbandDB month query
            // takes.
            month = TimeUtil.getMonthDifference(currentDate);
            updateDays = new ArrayList<>();
            updateDays = TimeUtil.getMonthDates(currentDate);
            // Puts the selection on the chosen date inside that month; the last matching index
            // wins, and recentPoint is unchanged if the date is not found.
            for (int i = 0; i < updateDays.size(); i++) {
                if (updateDays.get(i).equals(currentDate)) {
                    Log.d("updateDays["+i+"]=",updateDays.get(i));
                    recentPoint = i;
                }
            }
            Log.d("选择后的recentPoint============================",""+recentPoint);
            // This query runs synchronously in the MAIN-mode subscriber, so the UI thread waits
            // for the database.
            List<CholesterolStatisticsBean> monthList = IbandDB.getInstance().getCholesterolByMonth(month, mContext);
            synchronized (listLock) {
                // Incrementing the sequence makes any background 7041 query still running drop its
                // older result.
                loadSeq++;
                loadedList = monthList;
            }
            EventBus.getDefault().post(new EventMessage(7045));
        }
    }

    /**
     * Runs on an EventBus background thread, so loadedList is stored off the main thread. The
     * handler takes it over as cholesterolList later on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onBackgroundEvent(EventMessage eventMessage) {
        // Copies the sequence and offsets under the lock so the query uses one consistent
        // snapshot. The result starts as the current list, so a dateType outside 1 to 3
        // republishes the existing data.
        if (eventMessage.getWhat() == 7041) {
            int seq;
            int queryDay, queryWeek, queryMonth;
            List<CholesterolStatisticsBean> result;
            synchronized (listLock) {
                seq = loadSeq;
                queryDay = day;
                queryWeek = week;
                queryMonth = month;
                result = cholesterolList;
            }
            //查询数据库代码
            switch (dateType) {
                case 1:
                    result = IbandDB.getInstance().getCholesterolByDay(queryDay);
                    break;
                case 2:
                    result = IbandDB.getInstance().getCholesterolByWeek(queryWeek, mContext);
                    break;
                case 3:
                    result = IbandDB.getInstance().getCholesterolByMonth(queryMonth, mContext);
                    break;
            }
            synchronized (listLock) {
                // A newer request has incremented loadSeq since this query began, so this result
                // is old and is thrown away without notifying.
                if (seq != loadSeq) return;
                loadedList = result;
            }
            EventBus.getDefault().post(new EventMessage(7045));
        }
    }

    @OnClick({R.id.tv_cholesterol_manual_input, R.id.rl_left, R.id.rl_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Left goes through type 3, which decrements the offset for the current dateType;
            // right uses type 2, which increments it. Both start a new background load.
            case R.id.rl_left:
                selectOperationType(3);
                //请求数据
                break;
            case R.id.rl_right:
                selectOperationType(2);
                //请求数据
                break;
            case R.id.tv_cholesterol_manual_input:
                startActivity(CholesterolManualInputActivity.class);
                break;
        }
    }

    /**
     * 更新具体的一个点
     *
     * @param mChart LineChart
     * @return float[]
     */
    private float[] getEveryPoint(LineChart mChart) {

        // Gives the pixel x of each entry for the slider. The caller must ensure the list is not
        // empty, because the y pixel is read from the last computed point.
        float[] arr = new float[cholesterolList.size()];
        MPPointD mpPointD = null;

        if (dateType == 1) {
            for (int i = 0; i < cholesterolList.size(); i++) {
                // Day mode places points by time of day, for example 14:30 gives x = 14 + 30/60 =
                // 14.5, the same x used by updateChartView.
                float xValue = ((float) cholesterolList.get(i).getHour()) + (cholesterolList.get(i).getMinute() / 60f);
                mpPointD = mChart.getPixelForValues(xValue, 2, YAxis.AxisDependency.LEFT);
                arr[i] = (float) mpPointD.x;
            }
        } else {
            for (int i = 0; i < cholesterolList.size(); i++) {
                mpPointD = mChart.getPixelForValues(i, 2, YAxis.AxisDependency.LEFT);
                arr[i] = (float) mpPointD.x;
            }
        }
        // Value 2 is the y-axis minimum, so this is the pixel row of the chart's bottom edge.
        chartBottomLineY = (float) mpPointD.y;
        return arr;
    }

    /**
     * 更新具体的一个点
     *
     * @param mChart BarChart
     * @return float[]
     */
    private float[] getBarEveryPoint(BarChart mChart) {

        // Same mapping for bars, which sit at integer x positions 0..n-1, matching the BarEntry x
        // values. An empty list would leave mpPointD null, which the handler's empty check
        // prevents.
        float[] arr = new float[cholesterolList.size()];
        MPPointD mpPointD = null;

        for (int i = 0; i < cholesterolList.size(); i++) {
            mpPointD = mChart.getPixelForValues(i, 2, YAxis.AxisDependency.LEFT);
            arr[i] = (float) mpPointD.x;
        }
        chartBottomLineY = (float) mpPointD.y;
        return arr;
    }

    /**
     * 更新图表
     *
     * @param chart
     */
    private void updateChartView(LineChart chart) {

        // Clears old entries before axis and data changes so the chart never shows data from the
        // previous period.
        chart.clearValues();

        XAxis xAxis = chart.getXAxis();
        YAxis yAxis = chart.getAxisLeft();

        if (dateType == 1) {
            xAxis.setAxisMinimum(-2.9f);
            xAxis.setAxisMaximum(24f);
            xAxis.setLabelCount(9, false);
            xAxis.setValueFormatter(new DayXValues());
        }

        List<Entry> chartValue = new ArrayList<>();
        float max = 0f;

        if (dateType == 1) {
            for (int i = 0; i < cholesterolList.size(); i++) {

                if (cholesterolList.get(i).getAverage()>max){
                    max = cholesterolList.get(i).getAverage();
                }
                // Leaves the selection on the last entry with a nonzero average, treating zero as
                // no reading.
                if (cholesterolList.get(i).getAverage()!=0){
                    recentPoint = i;
                }

                float xValue = ((float) cholesterolList.get(i).getHour()) + (cholesterolList.get(i).getMinute() / 60f);
                chartValue.add(new Entry(xValue, cholesterolList.get(i).getAverage()));
            }
        }

        // Keeps the line chart's top at 12 to match the range set in setupChartView.
        yAxis.setAxisMaximum(12f);

        LineDataSet lineDataSet = new LineDataSet(chartValue, "");
        lineDataSet.setColor(Color.parseColor("#FFE43000"));
        lineDataSet.setLineWidth(1f);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineDataSet.setDrawValues(false);
        lineDataSet.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.item_blood_sugar_chart_fill_color));
        // Fill alpha of 1 on a 0-255 scale, applied together with the drawable fill that follows.
        lineDataSet.setFillAlpha(1);
        lineDataSet.setDrawFilled(true);

        LineData lineData = new LineData(lineDataSet);
        chart.setData(lineData);
        chart.notifyDataSetChanged();
    }

    /**
     * 初始化图表配置
     *
     * @param chart
     */
    private void setupChartView(LineChart chart) {

        // 设置无数据显示数据
        chart.getDescription().setEnabled(false);
        chart.setNoDataText("");
        // 启用 设置是否可以触摸
        chart.setTouchEnabled(true);
        chart.setDrawMarkers(true);
        chart.setDrawBorders(true);

        // 启用/禁用 缩放和拖动
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleYEnabled(false);

        // 不绘制网格背景
        chart.setDrawGridBackground(false);

        chart.setDrawBorders(false);
        chart.setPinchZoom(false);

        chart.getLegend().setEnabled(false);


        LineData lineData = new LineData();

        chart.setData(lineData);
        // Keeps the current left, top and right offsets and sets only the bottom, reserving that
        // much space under the plot area.
        chart.setViewPortOffsets(chart.getViewPortHandler().offsetLeft(),
                chart.getViewPortHandler().offsetTop(),
                chart.getViewPortHandler().offsetRight(),
                getResources().getDimension(R.dimen.qb_px_81));

        YAxis yAxis = chart.getAxisLeft();
        // With 6 forced labels over 2 to 12, the left axis shows 2, 4, 6, 8, 10 and 12.
        yAxis.setAxisMinimum(2f);
        yAxis.setAxisMaximum(12f);
        yAxis.enableGridDashedLine(2f, 2f, 0f);
        yAxis.setGridLineWidth(1f);
        yAxis.setDrawGridLinesBehindData(false);
        yAxis.setYOffset(-5f);
        yAxis.setXOffset(-3f);
        yAxis.setDrawAxisLine(true);
        yAxis.setDrawLabels(true);
        yAxis.setDrawGridLines(true);
        yAxis.setDrawZeroLine(false);

        yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        yAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        yAxis.setAxisLineColor(Color.TRANSPARENT);
        yAxis.setTextColor(Color.parseColor("#FF808080"));
        yAxis.setTextSize(11f);
        yAxis.setEnabled(true);
        yAxis.setLabelCount(6, true);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        XAxis xAxis = chart.getXAxis();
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
     * 初始化柱状图配置
     *
     * @param chart
     */
    private void setupBarChartView(BarChart chart) {

        // 设置无数据显示数据
        chart.getDescription().setEnabled(false);
        chart.setNoDataText("");
        // 启用 设置是否可以触摸
        chart.setTouchEnabled(true);
        chart.setDrawMarkers(true);

        // 启用/禁用 缩放和拖动
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleYEnabled(false);

        // 不绘制网格背景
        chart.setDrawGridBackground(false);

        chart.setDrawBorders(false);
        chart.setPinchZoom(false);

        chart.getLegend().setEnabled(false);


        BarData barData = new BarData();

        chart.setData(barData);
        // As in setupChartView, only the bottom offset changes, leaving room under the bars.
        chart.setViewPortOffsets(chart.getViewPortHandler().offsetLeft(),
                chart.getViewPortHandler().offsetTop(),
                chart.getViewPortHandler().offsetRight(),
                getResources().getDimension(R.dimen.qb_px_81));

        YAxis yAxis = chart.getAxisLeft();
        // With 5 forced labels over 2 to 6 the ticks are 2, 3, 4, 5 and 6; updateBarChartView may
        // raise the top later, which spreads the same five labels wider.
        yAxis.setAxisMinimum(2f);
        yAxis.setAxisMaximum(6f);
        yAxis.enableGridDashedLine(2f, 2f, 0f);
        yAxis.setGridLineWidth(1f);
        yAxis.setDrawGridLinesBehindData(false);
        yAxis.setYOffset(-5f);
        yAxis.setXOffset(-3f);
        yAxis.setDrawAxisLine(true);
        yAxis.setDrawLabels(true);
        yAxis.setDrawGridLines(true);
        yAxis.setDrawZeroLine(false);

        yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        yAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        yAxis.setAxisLineColor(Color.TRANSPARENT);
        yAxis.setTextColor(Color.parseColor("#FF808080"));
        yAxis.setTextSize(11f);
        yAxis.setEnabled(true);
        yAxis.setLabelCount(5, true);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        XAxis xAxis = chart.getXAxis();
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
     * 更新图表
     *
     * @param chart
     */
    private void updateBarChartView(BarChart chart) {

        chart.clearValues();

        XAxis xAxis = chart.getXAxis();
        YAxis yAxis = chart.getAxisLeft();

        switch (dateType) {
            case 2:
                // The fixed minimum and maximum pad a little beyond the first and last bar so the
                // outer bars are not clipped.
                xAxis.setAxisMinimum(-0.8f);
                xAxis.setAxisMaximum(6.8f);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new WeekXValues());
                break;
            case 3:
                // The range ends at the last bar index, for example 29 for 30 entries, and starts
                // left of zero to leave room before the first bar.
                xAxis.setAxisMinimum(-3.5f);
                xAxis.setAxisMaximum(cholesterolList.size()-1);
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

        List<BarEntry> chartValue = new ArrayList<>();
        float max = 0f;

        for (int i = 0; i < cholesterolList.size(); i++) {
            // Each bar's x is its list index, which is what getBarEveryPoint and changeBarColor
            // rely on.
            chartValue.add(new BarEntry(i, cholesterolList.get(i).getAverage()));
            max = Math.max(max, cholesterolList.get(i).getAverage());
        }
        // The top stays at 6 unless an average is higher; then it is that average rounded up.
        yAxis.setAxisMaximum(Math.max(6f, (float) Math.ceil(max)));

        BarDataSet barDataSet = new BarDataSet(chartValue, "");
        barDataSet.setColor(Color.parseColor("#FFFF3600"));
        barDataSet.setBarBorderColor(0);
        barDataSet.setValueTextSize(12f);
        barDataSet.setDrawValues(false);

        // A new renderer is attached on each redraw, so the rounded-bar drawing applies to the
        // data set created here.
        chart.setRenderer(new RoundBarChartRenderer(chart, chart.getAnimator(), chart.getViewPortHandler(), 25.0f));

        BarData barData = new BarData(barDataSet);
        // Width in x-axis units, so each bar covers a quarter of the space between neighbouring
        // indexes.
        barData.setBarWidth(0.25f);
        chart.setData(barData);
        chart.notifyDataSetChanged();
    }

    /**
     * Labels come from weeks, the strings derived from this month's dates, not from XValues;
     * indexes above 6 get an empty label.
     */
    class WeekXValues extends ValueFormatter {
        public String[] XValues = {"周一", "周二", "周三", "周四", "周五", "周六", "周天"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int index = (int) value;
            if (index > 6) return "";
            return weeks.get(index);
        }
    }

    /**
     * The bar index maps to a day number, so index 0 shows "1" and index 29 shows "30".
     */
    class MonthXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7","8", "9", "10", "11", "12",
                "13", "14", "15", "16", "17", "18","19", "20", "21", "22", "23", "24","25", "26", "27", "28", "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    /**
     * Negative positions from the padded axis minimum get an empty label; index 0 to 11 maps to
     * "1" to "12".
     */
    class YearXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7","8", "9", "10", "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int index = (int) value;
            if (index < 0) return "";
            return XValues[index];
        }
    }

    /**
     * The label is the whole hour of x, so 14.5 shows "14:00"; 24 is included because the day axis
     * ends at 24.
     */
    class DayXValues extends ValueFormatter {
        public String[] XValues = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00","07:00", "08:00", "09:00", "10:00", "11:00",
                "12:00", "13:00", "14:00", "15:00", "16:00", "17:00","18:00", "19:00", "20:00", "21:00", "22:00", "23:00","24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    /**
     * Type 1 resets the offset for the active dateType to 0, type 2 adds one and type 3 subtracts
     * one. Other dateType values change nothing, but a load still starts.
     */
    private void selectOperationType(int type) {

        switch (dateType) {
            case 1:
                if (type == 1)
                    day = 0;
                else if (type == 2)
                    day = day + 1;
                else if (type == 3)
                    day = day - 1;
                break;
            case 2:
                if (type == 1)
                    week = 0;
                else if (type == 2)
                    week = week + 1;
                else if (type == 3)
                    week = week - 1;
                break;
            case 3:
                if (type == 1)
                    month = 0;
                else if (type == 2)
                    month = month + 1;
                else if (type == 3)
                    month = month - 1;
                break;
            case 4:
                if (type == 1)
                    year = 0;
                else if (type == 2)
                    year = year + 1;
                else if (type == 3)
                    year = year - 1;
                break;
        }
        // Increments the generation before posting, so the background handler picks up this new
        // value and any older query still in progress is discarded.
        synchronized (listLock) {
            loadSeq++;
        }
        EventBus.getDefault().post(new EventMessage(7041));
    }

    /**
     * 更新标签和底部显示文本
     *
     * @param position
     */
    private void updateLabel(int position) {

        // position must be a valid index into cholesterolList; the handler clamps it and the
        // slider only reports indexes of the points it was given.
        float high = cholesterolList.get(position).getMax();
        float low = cholesterolList.get(position).getMin();
        float average = cholesterolList.get(position).getAverage();

        switch (dateType) {
            case 1:
                tvSelectTime.setText(cholesterolList.get(position).getHourAndMinute());
                tvTime.setText(cholesterolList.get(0).getDay());
                break;
            case 2:
                tvSelectTime.setText(cholesterolList.get(position).getDay() + " " + cholesterolList.get(position).getWeek());
                tvTime.setText(cholesterolList.get(0).getDay() + "-" + cholesterolList.get(cholesterolList.size() - 1).getDay());
                break;
            case 3:
                tvSelectTime.setText(cholesterolList.get(position).getDay());
                // The header shows the first seven characters of the selected entry's day string,
                // so that string must be at least seven long.
                tvTime.setText(cholesterolList.get(position).getDay().substring(0, 7));
                break;
            case 4:
                tvSelectTime.setText(cholesterolList.get(position).getDay());
                tvTime.setText(cholesterolList.get(0).getDay() + "-" + cholesterolList.get(cholesterolList.size() - 1).getDay());
                break;
        }
        if (dateType == 1){
            //小时当前
            if (cholesterolList.get(position).getAverage()!=0) {
                tvData.setText("" + cholesterolList.get(position).getAverage());
                tvStatus.setVisibility(View.VISIBLE);
            }else {
                tvData.setText("--");
                tvStatus.setVisibility(View.INVISIBLE);
            }
            if (average != 0) {
                tvLeftResult.setText(low + "-" + high);
                tvRightResult.setText(average + "");
                displayStatus(average);
            }else {
                tvLeftResult.setText("0");
                tvRightResult.setText("0");
            }

        }else {
            // An average of zero is treated as no measurement: the range, average and main value
            // all show "--" and the status badge is hidden.
            if (average != 0) {
                tvLeftResult.setText(low + "-" + high);
                tvRightResult.setText(average + "");
                displayStatus(average);
                tvData.setText("" + average);
                tvStatus.setVisibility(View.VISIBLE);
            } else {
                tvLeftResult.setText("--");
                tvRightResult.setText("--");
                tvData.setText("--");
                tvStatus.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 显示匹配的状态
     *
     * @param average
     */
    private void displayStatus(float average) {
        // The ranges are checked in order, so 2.8 falls in the low band, 5.2 is normal and 5.3 is
        // high; a negative average matches no branch and leaves the previous status as it was.
        if (average >= 0 && average <= 2.8) {
            tvStatus.setText(getString(R.string.blood_sugar_low));
            tvStatus.setBackgroundResource(R.mipmap.icon_blood_sugar_low);
            tvStatus.setTextColor(Color.parseColor("#FF1BBF02"));
        } else if (average >= 2.8 && average <= 5.2) {
            tvStatus.setText(getString(R.string.blood_sugar_normal));
            tvStatus.setBackgroundResource(R.mipmap.icon_blood_sugar_normal);
            tvStatus.setTextColor(Color.parseColor("#FF00A8FF"));
        } else if (average > 5.2) {
            tvStatus.setText(getString(R.string.blood_sugar_high));
            tvStatus.setBackgroundResource(R.mipmap.icon_blood_sugar_high);
            tvStatus.setTextColor(Color.parseColor("#FFEA5800"));
        }
    }
}
