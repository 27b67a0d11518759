/*
 * Shows a period of heart-rate statistics as a filled line chart, with a slider that picks one
 * point and fills the summary labels for it. Loads travel over EventBus: selectOperationType posts
 * a request, onBackgroundEvent queries IbandDB off the main thread into boList and posts a redraw
 * event, and onEventMainThread turns that event into a delayed message for updateHandler. The
 * handler redraws the chart, passes the points' pixel positions to the slider and refreshes the
 * labels. boList is written on a background thread and read on the main thread. The background
 * load and the year update from the activity hold the same lock on the fragment.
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
import com.lanlador.twear.view.main.HrActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HrYearFragment extends BaseEventFragment {
    private static final String TAG = "MainActivity";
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
    @BindView(R.id.tv_left_result2)
    TextView tvLeftResult2;
    @BindView(R.id.tv_right_result2)
    TextView tvRightResult2;
    @BindView(R.id.ll_first_hr)
    LinearLayout llSelectChart;


    //day  week  month  year
    private int dateType = 4;
    /**
     * The list is replaced as a whole on each load and never edited in place. The handler, the
     * axis formatters and updateLabel all read it by index.
     */
    private List<BoStatisticsBean> boList = new ArrayList<>();

    /**
     * These are offsets from the current period: 0 means the current one, and selectOperationType
     * moves them by one per tap. For example, a left tap turns year 0 into -1.
     */
    private int week,month,year,day;

    private int selectColor = Color.parseColor("#FFFF3600");
    private int unSelectColor = Color.parseColor("#FF000000");

    /**
     * getEveryPoint sets this to the pixel y of heart rate 60, the left axis minimum, and the
     * slider uses it as its baseline.
     */
    private float chartBottomLineY;
    /**
     * This holds the index of the last point with a non-zero average, which is where the slider
     * starts after a redraw.
     */
    private int recentPoint = 0;
    /**
     * The handler runs on the main looper, so it can touch views even though the data is loaded on
     * a background thread.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // While no data has arrived, it re-posts itself every 100 ms until boList fills.
            if(boList.size()==0){
                updateHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            // recentPoint is reset before the chart is rebuilt, so it stays 0 when every average
            // is zero.
            recentPoint = 0;
            // The chart must be rebuilt before getEveryPoint runs, because the pixel mapping
            // depends on the axis range and data set here.
            updateChartView(lineChart);
            float[] every = getEveryPoint(lineChart);
            sliderView.setRange(every, chartBottomLineY, recentPoint);
            updateLabel(recentPoint);
        }
    };

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated and the @BindView fields are filled before initVariables and
        // initListener use them.
        root = inflater.inflate(R.layout.fragment_hr_day, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    public LinearLayout getChartLayout(){
        return llSelectChart;
    }

    @Override
    protected void initVariables() {
        // The chart is configured before any load request is posted, so the first redraw finds its
        // axes ready.
        setupChartView(lineChart);
        selectOperationType(1);
        // day is still 0 here, so the header shows TimeUtil.getDay(0) with dashes turned into dots
        // until updateLabel overwrites it.
        tvTime.setText(TimeUtil.getDay(day).replace("-","."));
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
            public boolean onTouch(View v, MotionEvent event) {
                // 全部不允许父布局拦截
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false leaves the event for SliderView's own handling; the listener
                // only stops the parent from taking over the drag.
                return false;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msg) {
        // This event only schedules the handler after 100 ms, so repeated posts collapse into
        // redraws on the main thread.
        if(msg.getWhat()== 7046){
            updateHandler.sendEmptyMessageDelayed(0, 100);
        }else if(msg.getWhat()== 8580){
            // The year comes from the activity's current date, then the data is loaded directly on
            // this thread and a redraw is posted.
            HrActivity mainActivity = (HrActivity) getActivity();
            if(mainActivity!=null&&isAdded()){
                // Waits for a running background load, so its older year cannot land last.
                synchronized (this) {
                    year = TimeUtil.getCurrentYear(mainActivity.getCurrentDate());
                }
                boList = IbandDB.getInstance().getHeartRateByYear(year,mContext);
                EventBus.getDefault().post(new EventMessage(7046));
            }
        }else if(msg.getWhat()== 8730){
            // This reloads the same year without changing it and then requests a redraw.
            boList = IbandDB.getInstance().getHeartRateByYear(year,mContext);
            EventBus.getDefault().post(new EventMessage(7046));
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage msg) {
        if(msg.getWhat()== 7042){
            // dateType is 4 and nothing in this class changes it, so the year query is the branch
            // that runs.
            switch (dateType){
                case 1:
                    boList = IbandDB.getInstance().getHeartRateByDay(day);
                    break;
                case 2:
                    boList = IbandDB.getInstance().getHeartRateByWeek(week,mContext);
                    break;
                case 3:
                    boList = IbandDB.getInstance().getHeartRateByMonth(month,mContext);
                    break;
                case 4:
                    boList = IbandDB.getInstance().getHeartRateByYear(year,mContext);
                    break;
            }
            // Posting a redraw event hands the new list back to the main thread through
            // onEventMainThread.
            EventBus.getDefault().post(new EventMessage(7046));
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
     * Maps each point to its pixel x at heart rate 60. For day data, x is hours plus minutes over
     * 60, so 14:30 gives 14.5; otherwise x is the list index. The y of the last mapped point
     * becomes chartBottomLineY. The list must not be empty, or pointD stays null; the handler's
     * size check guarantees that.
     */
    private float[] getEveryPoint(LineChart chart) {
        float[] everyPoint = new float[boList.size()];
        MPPointD pointD = null;
        if (dateType == 1) {
            for (int i = 0; i < boList.size(); i++) {
                pointD = chart.getPixelForValues(boList.get(i).getHour() + ((float) boList.get(i).getMinute()) / 60, 60, YAxis.AxisDependency.LEFT);
                everyPoint[i] = (float) pointD.x;
            }
        } else {
            for (int i = 0; i < boList.size(); i++) {
                pointD = chart.getPixelForValues(i, 60, YAxis.AxisDependency.LEFT);
                everyPoint[i] = (float) pointD.x;
            }
        }
        chartBottomLineY = (float) pointD.y;
        return everyPoint;
    }


    /**
     * Picks an x range per dateType; the year range from -1.3 to 11.8 leaves margins around
     * indices 0 to 11. Each entry plots its average against its index. While doing so it records
     * recentPoint: averages of 72, 0, 80, 0 give 2.
     */
    private void updateChartView(LineChart chart) {
        chart.clearValues();
        XAxis xAxis = chart.getXAxis();
        chart.getAxisLeft();
        switch (dateType) {
            case 1:
                xAxis.setAxisMinimum(-2.9f);
                xAxis.setAxisMaximum(24.0f);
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
            for (int index = 0; index < boList.size(); index++) {
                if (boList.get(index).getAverage() != 0) {
                    recentPoint = index;
                }
                float timeFloat = boList.get(index).getHour() + ((float) boList.get(index).getMinute()) / 60;
                entries.add(new Entry(timeFloat, boList.get(index).getAverage()));
            }
        } else {
            for (int index = 0; index < boList.size(); index++) {
                if (boList.get(index).getAverage() != 0) {
                    recentPoint = index;
                }
                entries.add(new Entry(index, boList.get(index).getAverage()));
            }
        }
        LineDataSet lineDataSet = new LineDataSet(entries, "");
        lineDataSet.setColor(Color.parseColor("#FFD90009"));
        lineDataSet.setLineWidth(1f);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineDataSet.setDrawValues(false);
        lineDataSet.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.gradient_report_hr));
        lineDataSet.setFillAlpha(1);
        lineDataSet.setDrawFilled(true);

        LineData lineData = new LineData(lineDataSet);
        // Notifying after setData makes the chart recompute its bounds, which the pixel lookups in
        // getEveryPoint then rely on.
        chart.setData(lineData);
        chart.notifyDataSetChanged();
    }

    /**
     * The label is the axis value truncated to an index, so 3.0 gives "03:00".
     */
    class DayXValues extends ValueFormatter {
        public String[] XValues = {
                "00:00", "01:00", "02:00", "03:00", "04:00",
                "05:00", "06:00", "07:00", "08:00", "09:00",
                "10:00", "11:00", "12:00", "13:00", "14:00",
                "15:00", "16:00", "17:00", "18:00", "19:00",
                "20:00", "21:00", "22:00", "23:00", "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    class WeekXValues extends ValueFormatter {
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int weekIndex = (int) value;
            // Positions past index 6 fall in the axis margin beyond the seventh day and get no
            // label; the rest use boList's weekday names.
            if (weekIndex > 6) {
                return "";
            } else {
                return boList.get(weekIndex).getWeek();
            }
        }
    }

    class MonthXValues extends ValueFormatter {
        public String[] XValues = {
                "1", "2", "3", "4", "5", "6", "7",
                "8", "9", "10", "11", "12", "13",
                "14", "15", "16", "17", "18", "19",
                "20", "21", "22", "23", "24", "25",
                "26", "27", "28", "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // The label is the value truncated to an index, so index 0 shows "1".
            return XValues[(int) value];
        }
    }

    class YearXValues extends ValueFormatter {
        public String[] XValues = {
                "1", "2", "3", "4", "5", "6", "7", "8",
                "9", "10", "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int yearIndex = (int) value;
            // The axis starts at -1.3, so negative positions get a blank label; indices 0 to 11
            // show "1" to "12".
            if (yearIndex < 0) {
                return "";
            } else {
                return XValues[yearIndex];
            }
        }
    }

    /**
     * Dragging, scaling and zoom are all disabled, so the axes stay fixed and the pixel positions
     * given to the slider stay valid. The left axis is fixed at 60 to 130 with 6 forced labels,
     * which gives steps of 14: 60, 74, 88, 102, 116, 130.
     */
    private void setupChartView(LineChart chart) {
        chart.getDescription().setEnabled(false);
        chart.setNoDataText("");
        chart.setTouchEnabled(true);
        chart.setDrawMarkers(true);
        chart.setDrawBorders(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        chart.setPinchZoom(false);
        chart.getLegend().setEnabled(false);
        chart.setData(new LineData());
        // The current left, top and right offsets are kept, and only the bottom offset is set from
        // a dimension, reserving space below the plot.
        chart.setViewPortOffsets(chart.getViewPortHandler().offsetLeft(), chart.getViewPortHandler().offsetTop(),
                chart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setAxisMinimum(60);
        leftAxis.setAxisMaximum(130);
        leftAxis.enableGridDashedLine(2f, 2f, 0f);
        leftAxis.setGridLineWidth(1);
        leftAxis.setDrawGridLinesBehindData(false);
        leftAxis.setYOffset(-5f);
        leftAxis.setXOffset(-3f);
        //纵轴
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
        leftAxis.setLabelCount(6, true);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        //横轴
        XAxis xAxis = chart.getXAxis();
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
     * Operation 1 resets the offset for the active dateType to 0, operation 2 adds one and
     * operation 3 subtracts one. Any other value leaves it unchanged. A load request is posted in
     * every case.
     */
    private void selectOperationType(int operation) {
        switch (dateType) {
            case 1:
                if (operation == 1) {
                    day = 0;
                } else if (operation == 2) {
                    day++;
                } else if (operation == 3) {
                    day--;
                }
                break;
            case 2:
                if (operation == 1) {
                    week = 0;
                } else if (operation == 2) {
                    week++;
                } else if (operation == 3) {
                    week--;
                }
                break;
            case 3:
                if (operation == 1) {
                    month = 0;
                } else if (operation == 2) {
                    month++;
                } else if (operation == 3) {
                    month--;
                }
                break;
            case 4:
                if (operation == 1) {
                    year = 0;
                } else if (operation == 2) {
                    year++;
                } else if (operation == 3) {
                    year--;
                }
                break;
        }
        EventBus.getDefault().post(new EventMessage(7042));
    }

    /**
     * Fills the headers for the point at index. For year data, tvSelectTime shows that point's day
     * string and tvTime spans the first to the last point.
     */
    private void updateLabel(int index){
        int max = boList.get(index).getMax();
        int min = boList.get(index).getMin();
        int avg = boList.get(index).getAverage();
        switch (dateType) {
            case 1:
                tvSelectTime.setText(boList.get(index).getHourAndMinute());
                tvTime.setText(boList.get(0).getDay());
                break;
            case 2:
                tvSelectTime.setText(boList.get(index).getDay() + " " + boList.get(index).getWeek() + " " + getString(R.string.hint_hr_avg));
                tvTime.setText(boList.get(0).getDay() + "-" + boList.get(boList.size() - 1).getDay());
                break;
            case 3:
                tvSelectTime.setText(boList.get(index).getDay() + " " + getString(R.string.hint_hr_avg));
                tvTime.setText( boList.get(index).getDay().substring(0,7));
                break;
            case 4:
                tvSelectTime.setText(boList.get(index).getDay() + " " + getString(R.string.hint_hr_avg));
                tvTime.setText( boList.get(0).getDay() + "-" +boList.get(boList.size() - 1).getDay());
                break;
        }
        // A max of 0 is treated as no reading, so every figure shows "--".
        if(max!=0){
            tvLeftResult.setText(min+"-"+max);
            tvRightResult.setText(""+avg);
            tvLeftResult2.setText(""+max);
            tvRightResult2.setText(""+min);
            tvData.setText(""+avg);
        }else{
            tvLeftResult.setText("--");
            tvRightResult.setText("--");
            tvLeftResult2.setText("--");
            tvRightResult2.setText("--");
            tvData.setText("--");
        }
        // Maps the average piecewise using integer halving. For example, 75 gives 65 + 5/2 = 67,
        // 95 gives 85, and 55 stays 55. An average of 110 or more, or a negative one, leaves the
        // value at 0.
        float compareToPoor =0;

        if( avg>=0&&avg<60){
            compareToPoor = avg;
        }else if( avg>=60&&avg<70){
            compareToPoor = 60 + (avg-60)/2;
        }else if(avg>=70&&avg<80){
            compareToPoor = 65 + (avg - 70)/2;
        }else if(avg>=80&&avg<90){
            compareToPoor = 75 + (avg-80)/2;
        }else if(avg>=90&&avg<110){
            compareToPoor = avg-10;
        }

        stepCompareTitle.setText(String.format(getResources().getString(R.string.hint_compare_to_other_start)) + String.format(Locale.US, "%.0f", compareToPoor) + "%" +
                getResources().getString(R.string.hint_compare_to_other_end));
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
        Log.i("hrtest","year onDestroyView updateHandler.hasMessages(0)+"+updateHandler.hasMessages(0));
        // Removing pending messages stops a queued redraw, or the 100 ms retry loop, from touching
        // views after they are destroyed.
        updateHandler.removeMessages(0);
    }
}
