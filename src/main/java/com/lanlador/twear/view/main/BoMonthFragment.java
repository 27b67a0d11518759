/*
 * Loads blood oxygen statistics for one period and shows them on a line chart, with a slider that
 * picks one point and text views that show its values. Each load goes through EventBus.
 * selectOperationType moves the period offset and posts 7041. onBackgroundEvent then queries
 * IbandDB on a background thread into loadedList and posts 7045. onEventMainThread schedules
 * updateHandler, which adopts the list as boList and redraws the chart. It then turns the points
 * into pixel positions for sliderView and fills the labels. setupChartView must run before the
 * first redraw, because updateChartView only replaces data and x-axis settings on the chart it
 * styled.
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
import com.github.mikephil.charting.components.Legend;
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

public class BoMonthFragment extends BaseEventFragment {
    private static final String TAG = "MainActivity";

    /**
     * Period offsets passed to the IbandDB queries. selectOperationType changes only the one that
     * matches dateType, resetting it to 0 or moving it by one.
     */
    private int year;
    private int month;
    private int week;
    private int day;


    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.tv_right_result)
    TextView tvRightResult;
    @BindView(R.id.slider_view)
    SliderView sliderView;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.step_compare_title)
    TextView stepCompareTitle;

    /**
     * Picks the offset, the IbandDB query, the x-axis layout and the label texts: 1 day, 2 week, 3
     * month, 4 year. Nothing in this class assigns it after this initializer.
     */
    private int dateType = 3;
    /**
     * Read and replaced only on the main thread. The background thread writes loadedList instead,
     * and the handler copies that reference over.
     */
    private List<BoStatisticsBean> boList = new ArrayList<>();
    private volatile List<BoStatisticsBean> loadedList;

    /**
     * Pixel y of value 60, the y-axis minimum set in setupChartView, so it marks the bottom edge
     * of the plot. getEveryPoint sets it and the slider receives it.
     */
    private float chartBottomLineY;

    private int selectColor = Color.parseColor("#FFFF3600");
    private int unSelectColor = Color.parseColor("#FF000000");

    /**
     * Reset to 0 before each redraw. If every average is 0, the slider therefore starts at the
     * first point.
     */
    private int recentPoint = 0; //有数据的最近的一个点


    /**
     * Redraws on the main looper with message 0, the same code that onDestroyView removes.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // loadedList stays null until the first background load finishes, and then boList
            // keeps its empty initial list.
            if (loadedList != null) {
                boList = loadedList;
            }
            // An empty list makes the handler poll itself every 100 ms until a non-empty list
            // arrives. The code after this line can therefore index boList and use a non-null
            // point in getEveryPoint.
            if(boList.size() == 0){
                updateHandler.sendEmptyMessageDelayed(0,100);
                return;
            }

            recentPoint = 0;
            updateChartView(lineChart);
            // Must run after updateChartView. Pixel conversion uses the axis range and data that
            // call just set, so converting earlier would use the previous period's layout.
            float[] pointList = getEveryPoint(lineChart);
            sliderView.setRange(pointList, chartBottomLineY, recentPoint);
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
        Log.i(TAG, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_bo_day, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {
        // Chart styling comes before the first load, so every later redraw only swaps data and
        // x-axis settings.
        setupChartView(lineChart);

        // Type 1 resets the offset for the current dateType to 0 and starts the first load.
        selectOperationType(1);
        // Placeholder text, built from TimeUtil.getDay with dashes swapped for dots. updateLabel
        // overwrites tvTime once data arrives.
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

            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent from taking over the gesture while the slider is dragged.
                // Returning false still lets SliderView handle the touch itself.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending redraw or the empty-list polling, so the handler does not touch views
        // after they are torn down.
        updateHandler.removeMessages(0);
    }

    /**
     * 更新界面的消息
     *
     * @param eventMessage
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
        // Delivered on the main thread after onBackgroundEvent has stored loadedList. The 100 ms
        // delay goes through the same handler that onDestroyView clears.
        if (eventMessage.getWhat() == 7045) { //刷新血氧界面
            updateHandler.sendEmptyMessageDelayed(0,100);
        }
    }

    /**
     * 查询数据的消息
     *
     * @param eventMessage
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage eventMessage) {
        // Runs on a background thread and stores the whole list in loadedList. The main thread
        // takes it over as boList when it redraws after the 7045 event posted below.
        if (eventMessage.getWhat() == 7041) { //加载血氧数据
            // A dateType outside 1 to 4 leaves loadedList unchanged, and the handler then redraws
            // the previous list.
            switch (dateType) {
                case 1:
                    loadedList = IbandDB.getInstance().getBloodOxygenByDay(day);
                    break;
                case 2:
                    loadedList = IbandDB.getInstance().getBloodOxygenByWeek(week, mContext);
                    Log.e(TAG, "boList size=" + loadedList.size());
                    break;
                case 3:
                    loadedList = IbandDB.getInstance().getBloodOxygenByMonth(month, mContext);
                    Log.e(TAG, "boList size=" + loadedList.size());
                    break;
                case 4:
                    loadedList = IbandDB.getInstance().getBloodOxygenByYear(year, mContext);
                    Log.e(TAG, "boList size=" + loadedList.size());
                    break;
            }
            // Posted after every 7041 event, whether or not the query changed anything.
            EventBus.getDefault().post(new EventMessage(7045));
        }
    }


    @OnClick({R.id.rl_left, R.id.rl_right})
    public void onViewClicked(View view) {
        // The left control steps back one period with type 3, and the right one steps forward with
        // type 2. Each step triggers a new load.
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
     * 获取所有点的位置
     *
     * @param lineChart
     * @return
     */
    private float[] getEveryPoint(LineChart lineChart) {
        // One pixel x per entry, in boList order, so index i of the array matches index i of
        // boList in updateLabel.
        float[] pointList = new float[boList.size()];
        MPPointD mpPointD = null;
        // Day mode places each point at hour + minute/60, so 13:30 maps to x = 13.5, matching the
        // entries built in updateChartView.
        if (dateType == 1) { //每分钟一个点
            for (int j = 0; j < boList.size(); j++) {
                mpPointD = lineChart.getPixelForValues(boList.get(j).getHour() + boList.get(j).getMinute() / 60f, 60, YAxis.AxisDependency.LEFT);
                pointList[j] = (float) mpPointD.x;
            }
        } else {
            for (int i = 0; i < boList.size(); i++) {
                // In other modes the x value is the list index. y is fixed at 60, the axis
                // minimum, so mpPointD.y is the plot bottom.
                mpPointD = lineChart.getPixelForValues(i, 60f, YAxis.AxisDependency.LEFT);
                pointList[i] = (float) mpPointD.x;
            }
        }
        // Uses the last converted point. The handler calls this only with a non-empty list, so
        // mpPointD is set by then.
        chartBottomLineY = (float) mpPointD.y;
        return pointList;
    }


    /**
     * 更新图的数据
     *
     * @param lineChart
     */
    private void updateChartView(LineChart lineChart) {
        // Called only from the handler after boList is known to be non-empty.
        lineChart.clearValues();

        XAxis xAxis = lineChart.getXAxis();
        lineChart.getAxisLeft(); //左侧Y轴

        // Each case fixes the visible x range and the label formatter. Minimums below 0 leave
        // space to the left of the first point.
        switch (dateType) {
            case 1:
                xAxis.setAxisMinimum(-2.9f);
                xAxis.setAxisMaximum(24f);
                xAxis.setLabelCount(9, false);
                xAxis.setValueFormatter(new DayXValues());
                break;
            case 2:
                xAxis.setAxisMinimum(-0.8f );
                xAxis.setAxisMaximum(6.8f);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new WeekXValues());
                break;

            case 3:
                xAxis.setAxisMinimum(-3.5f);
                // The month range ends at the last index, so a 30-entry list spans -3.5 to 29.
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

        List<Entry> entries = new ArrayList<>();
        if (dateType == 1) {
            for (int i = 0; i < boList.size(); i++) {
                float pX = boList.get(i).getHour() + boList.get(i).getMinute() / 60f;
                Log.e(TAG, "pointx=" + pX + "average=" + boList.get(i).getAverage());
                entries.add(new Entry(pX, boList.get(i).getAverage()));

                // Keeps the last index whose average is nonzero. With averages 0, 97, 0 it ends at
                // 1.
                if (boList.get(i).getAverage() != 0)
                    recentPoint = i;
            }
        } else {
            for (int i = 0; i < boList.size(); i++) {
                entries.add(new Entry(i, boList.get(i).getAverage()));

                if (boList.get(i).getAverage() != 0)
                    recentPoint = i;
            }
        }


        LineDataSet dataSet;
        dataSet = new LineDataSet(entries, "");

        dataSet.setColor(Color.parseColor("#FFFF3600"));
        dataSet.setLineWidth(1f);

        dataSet.setDrawCircles(false);  //圆点
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        dataSet.setDrawValues(false); //是否显示折点上数据

        // The gradient drawable fills the area under the curve. setDrawFilled(true) turns that
        // fill on.
        dataSet.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.gradient_report_bo));
        dataSet.setFillAlpha(1);
        dataSet.setDrawFilled(true);

        LineData lineData = new LineData(dataSet);

        lineChart.setData(lineData);

        // notifyDataSetChanged makes the chart recompute its state from the new data.
        lineChart.notifyDataSetChanged();

    }


    /**
     * 设置图的格式
     *
     * @param lineChart
     */
    private void setupChartView(LineChart lineChart) {

        Description descriptionchart = lineChart.getDescription();
        descriptionchart.setEnabled(false);

        lineChart.setNoDataText(""); //无数据的文字

        //设置交互样式
        lineChart.setTouchEnabled(true); //可以点击
        lineChart.setDrawMarkers(true);

        // setDrawBorders is called again a few lines below with false, and that later call is the
        // one that holds.
        lineChart.setDrawBorders(true);
        lineChart.setDragEnabled(false); //可拖动与缩放
        lineChart.setScaleEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false); //双击操作
        lineChart.setScaleYEnabled(false);         //禁止y周上的操作

        lineChart.setDrawGridBackground(false); //是否显示表格颜色
        lineChart.setDrawBorders(false); //是否画线表的边框

        lineChart.setPinchZoom(false);       //if disabled, scaling can be done on x- and y-axis separately

        Legend l = lineChart.getLegend();
        l.setEnabled(false);


        LineData lineData;
        lineData = new LineData();

        // An empty LineData is set before the first load completes.
        lineChart.setData(lineData);
        //设置显示的视图在一屏内y周多少尺寸
        lineChart.setViewPortOffsets(lineChart.getViewPortHandler().offsetLeft(), lineChart.getViewPortHandler().offsetTop()
                ,lineChart.getViewPortHandler().offsetRight() ,getResources().getDimension(R.dimen.qb_px_81));

        // y轴线
        YAxis yAxisLeft = lineChart.getAxisLeft();

        // Forced labels over a fixed 60 to 110 range give 60, 70, 80, 90, 100 and 110. Averages
        // below 60 fall under the plot bottom.
        yAxisLeft.setAxisMinimum(60f);
        yAxisLeft.setAxisMaximum(110f);
        // y轴虚线
        yAxisLeft.enableGridDashedLine(2f, 2f, 0f);
        yAxisLeft.setGridLineWidth(1f);
        yAxisLeft.setDrawGridLinesBehindData(false);

        yAxisLeft.setYOffset(-5);
        yAxisLeft.setXOffset(-3);

        yAxisLeft.setDrawAxisLine(true);
        yAxisLeft.setDrawLabels(true); //刻度文字
        yAxisLeft.setDrawGridLines(true); //水平分割线
        yAxisLeft.setDrawZeroLine(false); //是否画0线

        yAxisLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        yAxisLeft.setGridColor(Color.parseColor("#FFCCCCCC"));
        yAxisLeft.setAxisLineColor(Color.TRANSPARENT);
        yAxisLeft.setTextColor(Color.parseColor("#FF808080"));
        yAxisLeft.setTextSize(11f);

        yAxisLeft.setEnabled(true);
        yAxisLeft.setLabelCount(6, true);

        YAxis yAxisRight = lineChart.getAxisRight();
        yAxisRight.setEnabled(false);

        //设置x周样式
        XAxis xAxis = lineChart.getXAxis();

        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);

        //X周线
        xAxis.setAxisLineWidth(1f);
        // x轴虚线
        xAxis.enableGridDashedLine(2f, 2f, 0f);
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

    }

    /**
     * 改变日周月的查询时间
     *
     * @param type
     */
    private void selectOperationType(int type) {

        // Type 1 resets, 2 increments and 3 decrements the offset for the current dateType only.
        // Any type still posts a load.
        switch (dateType) {
            case 1:
                if (type == 1)
                    day = 0;
                else if (type == 2)
                    day++;
                else if (type == 3)
                    day--;
                break;
            case 2:
                if (type == 1)
                    week = 0;
                else if (type == 2)
                    week++;
                else if (type == 3)
                    week--;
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
                if (type == 1)
                    year = 0;
                else if (type == 2)
                    year++;
                else if (type == 3)
                    year--;
                break;
        }
        // The query itself runs in onBackgroundEvent, off the main thread.
        EventBus.getDefault().post(new EventMessage(7041));
    }


    /**
     * Maps hour values to clock labels. The value is truncated toward zero, so 13.0 and 13.9 both
     * give "13:00".
     */
    class DayXValues extends ValueFormatter {
        public String[] XValues = new String[]{"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00",
                "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00",
                "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            Log.e(TAG, "value=" + value);
            return XValues[(int) value];
        }
    }


    class WeekXValues extends ValueFormatter {

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            Log.e(TAG, "value=" + value);
            // Values above 6 get no label. Lower values show the weekday text of the boList entry
            // at that index.
            if ((int) value > 6) {
                return "";
            } else {
                return boList.get((int) value).getWeek();
            }
        }
    }

    /**
     * Index i shows day number i + 1, so 0 gives "1" and 29 gives "30".
     */
    class MonthXValues extends ValueFormatter {
        public String[] XValues = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13",
                "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28",
                "29", "30", "31"};


        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            Log.e(TAG, "value=" + value);
            return XValues[(int) value];

        }
    }

    class YearXValues extends ValueFormatter {
        public String[] XValues = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            Log.e(TAG, "value=" + value);
            // Negative positions inside the -1.3 padding get no label. Index i shows month i + 1.
            if ((int) value < 0)
                return "";
            else
                return XValues[(int) value];
        }
    }


    /**
     * Fills the texts for the point at index, which must be a valid boList index, as the slider
     * and the handler supply.
     */
    private void updateLabel(int index){
        int max = boList.get(index).getMax();
        int min = boList.get(index).getMin();
        int ave = boList.get(index).getAverage();

        switch (dateType) {
            case 1:
                tvSelectTime.setText(boList.get(index).getHourAndMinute());
                // Day mode shows the first entry's day as the period title, with the selected
                // point's hour and minute above it.
                tvTime.setText(boList.get(0).getDay());
                break;
            case 2:
                tvSelectTime.setText(boList.get(index).getDay() + " " + boList.get(index).getWeek() + " " + getString(R.string.hint_bo_average));
                tvTime.setText(boList.get(0).getDay() + "-" + boList.get(boList.size() - 1).getDay());
                break;

            case 3:
                tvSelectTime.setText(boList.get(index).getDay() + " " + getString(R.string.hint_bo_average));
                // Month mode titles the period with the first seven characters of the selected
                // entry's day string.
                tvTime.setText(boList.get(index).getDay().substring(0, 7));
                break;
            case 4:
                tvSelectTime.setText(boList.get(index).getDay() + " " + getString(R.string.hint_bo_average));
                tvTime.setText(boList.get(0).getDay() + "-" + boList.get(boList.size() - 1).getDay());
                break;
        }


        // A max of 0 is taken to mean the point has no readings, so every value text becomes "--".
        if (max != 0) {
            tvLeftResult.setText(min + "-" + max);
            tvRightResult.setText(ave + "");
            tvData.setText(ave + "");
        } else {
            tvLeftResult.setText("--");
            tvRightResult.setText("--");
            tvData.setText("--");
        }

        //把平均血氧换算成与他人比较的百分比，超出范围时为0
        float percent = 0;
        // ave is an int, so each halving truncates. For example, 65 gives 60 + 5/2 = 62, 75 gives
        // 65 + 2 = 67, 85 gives 75 + 2 = 77 and 95 gives 80 + 5 = 85. Values below 0 or at 110 and
        // above leave percent at 0.
        if(ave >= 0 && ave < 60){
            percent = ave;
        }else if(ave >= 60 && ave < 70){
            percent = 60 + (ave - 60)/2;
        }else if(ave >= 70 && ave < 80){
            percent = 65 + (ave - 70)/2;
        }else if(ave >= 80 && ave < 90){
            percent = 75 + (ave - 80)/2;
        }else if(ave >= 90 && ave < 110){
            percent = 80 + (ave - 90);
        }



        // percent is printed with no decimals between the start and end strings of the comparison
        // text.
        stepCompareTitle.setText(String.format(getResources().getString(R.string.hint_compare_to_other_start)) + String.format(Locale.US, "%.0f", percent) + "%" + getResources().getString(R.string.hint_compare_to_other_end));
    }





}
