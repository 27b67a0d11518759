/*
 * Shows heart-rate values as a filled line chart for one day, week, month or year, with a slider
 * that picks one point and text views that show its values. selectOperationType shifts the period
 * offset and posts event 7039. onBackgroundEvent then loads boList from IbandDB on a background
 * thread and posts 7043. onEventMainThread answers 7043 by scheduling updateHandler, which redraws
 * the chart, maps each point to a pixel X for the slider, and refreshes the labels. Events 8550
 * and 8770 reload the day list directly.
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

import androidx.annotation.Nullable;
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
import com.lanlador.twear.view.main.HrAllDayActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HrAllDayFragment extends BaseEventFragment {
    private static final String TAG="MainActivity";
    /**
     * Chooses which offset field and loader are used, how the X axis is set up, and how labels are
     * formatted; no method in this class reassigns it.
     */
    private int dateType = 1;   //1：日，2：周，3：月，4：年

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.slider_view)
    SliderView sliderView;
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
    @BindView(R.id.ll_first_hr_all_day)
    LinearLayout llSelectChart;

    @BindView(R.id.step_compare_title)
    TextView stepCompareTitle;

    /**
     * Pixel Y of the value 60 (the left-axis minimum), set by getEveryPoint and passed to the
     * slider as its baseline.
     */
    private float chartBottomLineY;
    /**
     * Period offsets handed to the IbandDB loaders and TimeUtil; selectOperationType resets them
     * to 0 or steps them by one.
     */
    private int day;
    private int week;
    private int month;
    private int year;
    /**
     * Shared by the async loader, which replaces the whole list, and by main-thread drawing, which
     * reads it and pads it when empty.
     */
    private List<BoStatisticsBean> boList = new ArrayList<>();
    private int selectColor = Color.parseColor("#FFFF3600");
    private int unSelectColor = Color.parseColor("#FF000000");
    /**
     * Index of the last entry with a nonzero heart rate; the slider starts there.
     */
    private int recentPoint=0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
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
        Log.i("hrtest", "day onDestroyView updateHandler.hasMessages(0)+"+updateHandler.hasMessages(0));
        // Drops a pending redraw so it does not touch views that were just destroyed.
        updateHandler.removeMessages(0);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_hr_all_day, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    public LinearLayout getChartLayout() {
        return llSelectChart;
    }
    @Override
    protected void initVariables() {
        // The chart is set up before selectOperationType(1) resets the offset and posts 7039, so
        // the first load draws into a prepared chart.
        setupChartView(lineChart);
        selectOperationType(1);
        tvTime.setText(TimeUtil.getDay(day).replace("-","."));
    }

    @Override
    protected void initListener() {
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int i) {
                updateLabel(i);
            }
        });
        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops parent containers from taking the drag; returning false still lets the
                // slider handle the touch itself.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {
        if (message.getWhat() == 7043) {
            // The 100 ms delay gives the redraw a short wait on the main looper before it reads
            // boList.
            updateHandler.sendEmptyMessageDelayed(0, 100);
        } else if(message.getWhat() == 8550){

            HrAllDayActivity activity = (HrAllDayActivity) getActivity();
            if(activity != null && isAdded()) {
                // Waits for a running background load, so its older day cannot land last.
                synchronized (this) {
                    day = TimeUtil.getDayDifference(activity.getCurrentDate());
                }
                // Loads on the main thread with the new day offset, then uses the same 7043 redraw
                // path as a background load.
                boList = IbandDB.getInstance().getHeartRateAllDayByDay(day);
                EventBus.getDefault().post(new EventMessage(7043));
            }
        } else if(message.getWhat() == 8770){
            // Reloads the current day offset without changing it.
            boList = IbandDB.getInstance().getHeartRateAllDayByDay(day);
            EventBus.getDefault().post(new EventMessage(7043));
        }
    }

    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Padding to one zero entry gives getEveryPoint and updateLabel(0) an element to read;
            // because its max is 0, the labels show "--".
            if (boList.size() == 0) {
                BoStatisticsBean bo = new BoStatisticsBean(TimeUtil.getDay(day).replaceAll("-", "."));
                bo.setHr(0);
                bo.setAverage(0);
                bo.setMin(0);
                bo.setMax(0);
                bo.setHourAndMinute("00:00");
                bo.setHour(0);
                bo.setMinute(0);
                boList.add(bo);
            }
            // Reset before updateChartView recomputes it; if every hr is 0, the slider starts at
            // index 0.
            recentPoint=0;
            updateChartView(lineChart);
            // Must follow updateChartView, because the mapping from value to pixel depends on the
            // axis range and data just set.
            float[] everyPoint = getEveryPoint(lineChart);
            sliderView.setRange(everyPoint, chartBottomLineY,recentPoint);
            updateLabel(recentPoint);
        }
    };

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage message) {
        if (message.getWhat() == 7039) {
            switch (dateType) {
                case 1:
                boList = IbandDB.getInstance().getHeartRateAllDayByDay(day);
                    break;
                case 2:
                boList = IbandDB.getInstance().getHeartRateAllDayByWeek(week, mContext);
                    break;
                case 3:
                boList = IbandDB.getInstance().getHeartRateAllDayByMonth(month,mContext);
                    break;
                case 4:
                boList = IbandDB.getInstance().getHeartRateAllDayByYear(year,mContext);
                    break;
            }
            // The redraw is posted back rather than done here, because views may only be touched
            // on the main thread.
            EventBus.getDefault().post(new EventMessage(7043));
        }
    }

    @OnClick({R.id.rl_left, R.id.rl_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Left moves to the previous period (type 3) and right moves to the next one (type 2).
            case R.id.rl_left:  //日期再减去选择类型
                selectOperationType(3);
                break;
            case R.id.rl_right: //日期再加上选择类型
                selectOperationType(2);
                break;
        }
    }

    /**
     * For the day view, X is the fractional hour, the same X updateChartView gives each Entry, so
     * slider stops sit on the drawn points; for example, 13:30 gives 13.5. Other views use the
     * list index. Every point is mapped at Y 60, so the last mapping gives chartBottomLineY.
     */
    private float[] getEveryPoint(LineChart lineChart) {
        float[] pointX = new float[boList.size()];
        MPPointD mpPointD = null;
        if (dateType == 1) {
            for (int i = 0; i < boList.size(); i++) {
                mpPointD = lineChart.getPixelForValues(boList.get(i).getHour() + (float) (boList.get(i).getMinute()) / 60, 60, YAxis.AxisDependency.LEFT);
                pointX[i] = (float) mpPointD.x;
            }
        } else {
            for (int i = 0; i < boList.size(); i++) {
                mpPointD = lineChart.getPixelForValues(i, 60, YAxis.AxisDependency.LEFT);
                pointX[i] = (float) mpPointD.x;
            }
        }

        chartBottomLineY = (float) mpPointD.y;

        return pointX;
    }

    private void updateChartView(LineChart lineChart) {
        // Old values are cleared before the axis range and new data set are applied.
        lineChart.clearValues();

        XAxis xAxis = lineChart.getXAxis();
        YAxis axisLeft = lineChart.getAxisLeft();

        switch (dateType) {
            case 1:
                // Day axis spans hour values up to 24 with 6 labels, not forced.
                xAxis.setAxisMinimum(-2.9f);
                xAxis.setAxisMaximum(24);
                xAxis.setLabelCount(6, false);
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
                // The month axis ends at the last index, so its width follows the number of days
                // loaded.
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

        List<Entry> yLag = new ArrayList<Entry>();
        if (dateType == 1) {
            for (int i = 0; i < boList.size(); i++) {
                // Ends as the last index whose hr is nonzero, scanned in list order.
                if(boList.get(i).getHr()!=0){
                    recentPoint=i;
                }
                // For example, hour 8 and minute 45 give x = 8 + 45/60 = 8.75.
                float x = (float) boList.get(i).getHour() + (float) (boList.get(i).getMinute()) / 60;
                yLag.add(new Entry(x, boList.get(i).getHr()));
            }
        } else {
            for (int i = 0; i < boList.size(); i++) {
                if(boList.get(i).getHr()!=0){
                    recentPoint=i;
                }
                yLag.add(new Entry(i, boList.get(i).getHr()));
            }
        }
        LineDataSet lineDataSet = new LineDataSet(yLag, "");
        lineDataSet.setColor(Color.parseColor("#FFD90009"));
        lineDataSet.setLineWidth(1f);
        lineDataSet.setDrawCircles(false);
        // Horizontal bezier smooths the line between points; circles and value text are off, so
        // only the line and the gradient fill show.
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineDataSet.setDrawValues(false);
        lineDataSet.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.gradient_report_hr));
        lineDataSet.setFillAlpha(1);
        lineDataSet.setDrawFilled(true);
        LineData data = new LineData(lineDataSet);
        lineChart.setData(data);
        lineChart.notifyDataSetChanged();


    }

    private void setupChartView(LineChart lineChart) {
        lineChart.getDescription().setEnabled(false);
        lineChart.setNoDataText("");

        // 允许触摸
        lineChart.setTouchEnabled(true);
        lineChart.setDrawMarkers(true);
        lineChart.setDrawBorders(true);
        lineChart.setDragEnabled(false);


        lineChart.setScaleEnabled(false);
        // 禁止双击缩放
        lineChart.setDoubleTapToZoomEnabled(false);
        // 禁止Y轴缩放
        lineChart.setScaleYEnabled(false);
        // 不绘制网格背景
        lineChart.setDrawGridBackground(false);
        // 不绘制外边框
        lineChart.setDrawBorders(false);
        // 禁止双指缩放
        lineChart.setPinchZoom(false);


        lineChart.getLegend().setEnabled(false);
        LineData lineData = new LineData();
        lineChart.setData(lineData);

        // Keeps the chart's own left, top and right offsets but fixes the bottom one to the
        // qb_px_81 dimension.
        lineChart.setViewPortOffsets(lineChart.getViewPortHandler().offsetLeft(), lineChart.getViewPortHandler().offsetTop(),
                lineChart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));

        YAxis axisLeft = lineChart.getAxisLeft();
        // Y is fixed to 60–130; with 6 forced labels they fall every 14: 60, 74, 88, 102, 116,
        // 130.
        axisLeft.setAxisMinimum(60);
        axisLeft.setAxisMaximum(130);
        axisLeft.enableGridDashedLine(2, 2, 0);
        axisLeft.setGridLineWidth(1);
        axisLeft.setDrawGridLinesBehindData(false);
        axisLeft.setYOffset(-5f);
        axisLeft.setXOffset(-3f);
        axisLeft.setDrawAxisLine(true);
        axisLeft.setDrawLabels(true);
        axisLeft.setDrawGridLines(true);
        axisLeft.setDrawZeroLine(false);
        // Y labels are drawn inside the plot area, shifted by the X and Y offsets above.
        axisLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisLeft.setGridColor(Color.parseColor("#FFCCCCCC"));
        axisLeft.setAxisLineColor(Color.TRANSPARENT);
        axisLeft.setTextColor(Color.parseColor("#FF808080"));
        axisLeft.setTextSize(11.0f);
        axisLeft.setEnabled(true);
        axisLeft.setLabelCount(6, true);

        YAxis axisRight = lineChart.getAxisRight();
        axisRight.setEnabled(false);


        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11.0f);
        xAxis.setAxisLineWidth(1);
        xAxis.enableGridDashedLine(2, 2, 0);
        xAxis.setGridLineWidth(1);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * type 1 resets the offset of the current dateType to 0, 2 adds one, 3 subtracts one, and
     * other values leave it unchanged; each call posts 7039, which reloads the data.
     */
    private void selectOperationType(int type) {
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
                break;
        }

        EventBus.getDefault().post(new EventMessage(7039));
    }

    private void updateLabel(int index) {
        // hr fills the main value, max and min form the range, and average fills the right result
        // and drives the comparison below.
        int average = boList.get(index).getHr();

        int first = boList.get(index).getMax();
        int second = boList.get(index).getMin();
        int result = boList.get(index).getAverage();
        switch (dateType) {
            case 1:
                tvSelectTime.setText(boList.get(index).getHourAndMinute());
                // The header date comes from the first entry, so it stays fixed while the slider
                // moves.
                tvTime.setText(boList.get(0).getDay());
                break;
            case 2:
                tvSelectTime.setText(boList.get(index).getDay()+" "+boList.get(index).getWeek()+" "+getString(R.string.hint_hr_avg));
                tvTime.setText(boList.get(0).getDay() + "-" + boList.get(boList.size() - 1).getDay());
                break;
            case 3:
                tvSelectTime.setText(boList.get(index).getDay()+" "+getString(R.string.hint_hr_avg));
                // The first 7 characters of the selected entry's day form the month header.
                tvTime.setText(boList.get(index).getDay().substring(0,7));
                break;
            case 4:
                tvSelectTime.setText(boList.get(index).getDay()+" "+getString(R.string.hint_hr_avg));
                tvTime.setText(boList.get(0).getDay() + "-" + boList.get(boList.size() - 1).getDay());
                break;
        }

        // A max of 0 is treated as no reading, so all three values show "--".
        if (first != 0) {
            tvLeftResult.setText(second + "-" + first);
            tvRightResult.setText(result + "");
            tvData.setText(average + "");
        } else {
            tvLeftResult.setText("--");
            tvRightResult.setText("--");
            tvData.setText("--");
        }

        //计算 心率范围占比  关于 0-60 和 110以上 未定
        float compareAllWrist=0;
        // The labeled block stops at the first matching range; integer division truncates, so 75
        // gives 65 + 5/2 = 67, and 95 gives 85; 110 or above, or a negative value, leaves 0.
        b:{
            if(result>=0&&result<60){
                compareAllWrist=result;break b;
            }
            if(result>=60&&result<70){
                compareAllWrist=(float)(60+(result-60)/2);break b;
            }
            if(result>=70&&result<80){
                compareAllWrist=(float)(65+(result-70)/2);break b;
            }
            if(result>=80&&result<90){
                compareAllWrist=(float)(75+(result-80)/2);break b;
            }
            if(result>=90&&result<110){
                compareAllWrist=(float)(result-10);break b;
            }
        }
        // The percentage is printed with no decimals under Locale.US, between the start and end
        // hint strings.
        stepCompareTitle.setText(String.format(getResources().getString(R.string.hint_compare_to_other_start)) + String.format(Locale.US, "%.0f", compareAllWrist) + "%" + getResources().getString(R.string.hint_compare_to_other_end));
    }

    /**
     * Month numbers for the year axis; X is truncated to an index, and negative X values get no
     * label.
     */
    class YearXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int index = (int) (value);
            if (index < 0) {
                return "";
            }
            return XValues[index];
        }
    }

    /**
     * Labels come from each loaded entry's week name; X above 6 gets an empty label.
     */
    class WeekXValues extends ValueFormatter {

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int index = (int) (value);
            if (index > 6) {
                return "";
            }
            return boList.get(index).getWeek();
        }
    }

    /**
     * Truncates X to a whole hour, so 13.5 is labeled "13:00"; the table runs from 00:00 to 24:00,
     * matching the day axis maximum of 24.
     */
    class DayXValues extends ValueFormatter {

        public String[] XValues = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00"
                ,"07:00", "08:00", "09:00",  "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00",
                "18:00", "19:00", "20:00",  "21:00", "22:00", "23:00", "24:00"};
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int)value];
        }
    }

    /**
     * Index 0 maps to "1", so each label is the day of the month for that list position.
     */
    class MonthXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15"
                , "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int index = (int) (value);

            return XValues[index];
        }
    }
}
