/*
 * Shows one week of all-day heart-rate statistics as a line chart, with a slider that picks a
 * point and fills the labels with that point's date, min, max and average. Loading goes through
 * EventBus: selectOperationType posts 7040, onBackgroundEvent loads boList on an async thread and
 * posts 7044, and onEventMainThread then queues message 0 on updateHandler. When boList is
 * non-empty, that message redraws the chart, positions the slider and updates the labels. Messages
 * 8550 and 8770 reload the week on the main thread. dateType is 2 and is never reassigned here, so
 * only the week branches of each switch run.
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
import com.lanlador.twear.view.main.HrAllDayActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HrAllWeekFragment extends BaseEventFragment  {
    private static final String TAG = "MainActivity";
    private int dateType = 2;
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
    @BindView(R.id.ll_first_hr_all_day)
    LinearLayout llSelectChart;

    /**
     * Period offsets: selectOperationType sets them to 0 on reset and moves them by one per arrow
     * click, with no bound. The 8550 event also sets week from the activity's date.
     */
    private int year;
    private int month;
    private int week;
    private int day;
    /**
     * Only ever replaced as a whole by the loaders, either on the async subscriber or on the main
     * thread. It is read on the main thread by the handler, the slider callback and the axis
     * formatters.
     */
    private List<BoStatisticsBean> boList = new ArrayList<>();
    private int selectColor = Color.parseColor("#FFFF3600");//选择字体的颜色
    private int unSelectColor = Color.parseColor("#FF000000"); //未选中字体颜色
    /**
     * Set by updateChartView to the last entry whose average is non-zero, after the handler resets
     * it to 0. With averages 70, 0, 80, 0, 0, 0, 0 it ends at 2; with all zeros it stays 0.
     */
    private int recentPoint = 0;//最新数据的index
    /**
     * Pixel y of heart rate 60, the left axis minimum. getEveryPoint sets it, and the handler
     * passes it to the slider as the chart's bottom line.
     */
    private float chartBottomLineY;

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
        Log.i("hrtest", "week onDestroyView updateHandler.hasMessages(0)+" + updateHandler.hasMessages(0));
        // Drops a pending redraw so that the handler does not touch the chart after its views are
        // gone. This also ends the 100 ms retry loop that runs while boList is empty.
        updateHandler.removeMessages(0);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_hr_all_day, container, false);
        // Fills the @BindView fields and hooks up the @OnClick method from views inside root, so
        // the view fields stay null until this has run.
        ButterKnife.bind(this, root);
        return root;
    }

    public LinearLayout getChartLayout() {
        return llSelectChart;
    }

    @Override
    protected void initVariables() {
        // The chart is styled before selectOperationType(1) resets week to 0 and starts the first
        // load; a later redraw only replaces the data and the x-axis settings.
        setupChartView(lineChart);
        selectOperationType(1);
        // Shown until the first redraw, when updateLabel overwrites tvTime with the loaded range.
        // Dashes in the text from TimeUtil.getDay are replaced with dots.
        tvTime.setText(TimeUtil.getDay(day).replace("-", "."));
    }

    @Override
    protected void initListener() {
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int index) {
                // Keeps the labels matched to the slider as the user drags it to another data
                // point.
                updateLabel(index);
            }
        });
        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //通知父view不要拦截子view事件
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false leaves the event unconsumed, so the slider still handles the
                // touch itself.
                return false;
            }
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msg) {
        // 7044 does not draw inside the event callback; it queues a redraw on updateHandler 100 ms
        // later.
        if (msg.getWhat() == 7044) {
            updateHandler.sendEmptyMessageDelayed(0,100);
        } else if (msg.getWhat() == 8550) {
            // The cast requires the host to be HrAllDayActivity. The null and isAdded checks skip
            // the reload when the fragment is detached.
            HrAllDayActivity activity = (HrAllDayActivity) getActivity();
            if (activity != null && isAdded()) {
                // Waits for a running background load, so its older week cannot land last.
                synchronized (this) {
                    week = TimeUtil.getWeekDifference(activity.getCurrentDate());
                }
                // Unlike the 7040 path, this load runs on the main thread, and it posts 7044
                // itself to trigger the redraw.
                boList = IbandDB.getInstance().getHeartRateAllDayByWeek(week, mContext);
                EventBus.getDefault().post(new EventMessage(7044));
            }
        } else if (msg.getWhat() == 8770) {
            // Reloads the week already shown without changing the offset.
            boList = IbandDB.getInstance().getHeartRateAllDayByWeek(week, mContext);
            EventBus.getDefault().post(new EventMessage(7044));
        }
    }

    /**
     * Synchronized on the fragment, so two loads, or a load and the week update in the 8550
     * branch, cannot interleave.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage msg) {
        if (msg.getWhat() == 7040) {
            switch (dateType) {
                case 1:
                    boList = IbandDB.getInstance().getHeartRateAllDayByDay(day);
                    break;
                case 2:
                    boList = IbandDB.getInstance().getHeartRateAllDayByWeek(week, mContext);
                    break;
                case 3:
                    boList = IbandDB.getInstance().getHeartRateAllDayByMonth(month, mContext);
                    break;
                case 4:
                    boList = IbandDB.getInstance().getHeartRateAllDayByYear(year, mContext);
                    break;
            }
            // Posted only after boList is replaced, so the redraw on the main thread sees the new
            // list.
            EventBus.getDefault().post(new EventMessage(7044));
        }
    }

    @OnClick({R.id.rl_left, R.id.rl_right})
    public void onViewClicked(View view) {
        // Both layouts share this handler and the view id picks the direction; any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.rl_left://前一周
                selectOperationType(3);
                break;
            case R.id.rl_right://后一周
                selectOperationType(2);
                break;
        }
    }

    /**
     * Converts each entry's x value, paired with y = 60, into screen pixels, so the slider can
     * stop at the same positions where the line is drawn. x is the entry index, or hour plus
     * minute/60 in the day branch, matching updateChartView. boList must be non-empty, which the
     * handler checks before calling.
     */
    private float[] getEveryPoint(LineChart lineChart) {
        float[] resultX = new float[boList.size()];
        MPPointD value = null;
        if (dateType==1){
            for (int i = 0; i < boList.size(); i++) {
                value = lineChart.getPixelForValues(boList.get(i).getHour() + boList.get(i).getMinute()/60f, 60, YAxis.AxisDependency.LEFT);
                resultX[i] = (float) value.x;
            }
        }else {
            for (int i = 0; i < boList.size(); i++) {
                value = lineChart.getPixelForValues(i, 60, YAxis.AxisDependency.LEFT);
                resultX[i] = (float) value.x;
            }
        }
        // Every point used y = 60, so the pixel y of the last point is the bottom of the plotted
        // range.
        chartBottomLineY = (float) value.y;
        return resultX;
    }

    /**
     * 更新图表数据
     */
    private void updateChartView(LineChart lineChart) {
        // Removes the previous entries before new ones are built, so one redraw never mixes two
        // periods.
        lineChart.clearValues();
        XAxis xAxis = lineChart.getXAxis();
        YAxis leftAxis = lineChart.getAxisLeft();
        switch (dateType){
            case 1:
                //X轴
                xAxis.setAxisMinimum(-2.9f);
                xAxis.setAxisMaximum(24f);
                xAxis.setLabelCount(9, false);
                xAxis.setValueFormatter(new DayXValues());
                break;
            case 2:
                //X轴
                xAxis.setAxisMinimum(-0.8f);
                xAxis.setAxisMaximum(6.8f);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new WeekXValues());
                break;
            case 3:
                //X轴
                xAxis.setAxisMinimum(-3.5f);
                xAxis.setAxisMaximum(boList.size() - 1);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new MonthXValues());
                break;
            case 4:
                //X轴
                xAxis.setAxisMinimum(-1.3f);
                xAxis.setAxisMaximum(11.8f);
                xAxis.setLabelCount(12, false);
                xAxis.setValueFormatter(new YearXValues());
                break;
        }
        List<Entry> yValues = new ArrayList<>();
        if (dateType==1){
            for (int i = 0; i < boList.size(); i++) {
                if (boList.get(i).getAverage() != 0) {
                    recentPoint = i;
                }
                // Day entries are placed by time of day: 13:30 gives x = 13.5.
                float index = boList.get(i).getHour() + boList.get(i).getMinute()/60f;
                yValues.add(new Entry(index, boList.get(i).getAverage()));
            }
        }else {
            for (int i = 0; i < boList.size(); i++) {
                // A zero average counts as no reading, so recentPoint ends on the last day that
                // has data.
                if (boList.get(i).getAverage() != 0) {
                    recentPoint = i;
                }
                yValues.add(new Entry(i, boList.get(i).getAverage()));
            }
        }
        LineDataSet dataSet = new LineDataSet(yValues, "");
        dataSet.setColor(Color.parseColor("#FFD90009"));//红色线条
        dataSet.setLineWidth(1f);//线宽
        dataSet.setDrawCircles(false);  //点外边圈消失
        // HORIZONTAL_BEZIER smooths the line between points. Values and circles are hidden, so
        // only the curve and its gradient fill are drawn.
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        dataSet.setDrawValues(false);
        dataSet.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.gradient_report_hr));
        dataSet.setFillAlpha(1);
        dataSet.setDrawFilled(true);
        LineData data = new LineData(dataSet);
        lineChart.setData(data);   //设置显示的数据
        // Makes the chart recompute its axes and value-to-pixel mapping from the new data; this
        // must happen before getEveryPoint converts values to pixels.
        lineChart.notifyDataSetChanged();  //数据更新
    }

    private void setupChartView(LineChart lineChart) {
        lineChart.getDescription().setEnabled(false);
        lineChart.setNoDataText("");
        lineChart.setTouchEnabled(true);
        lineChart.setDrawMarkers(true);
        lineChart.setDrawBorders(true);
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setScaleYEnabled(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(false);
        lineChart.setPinchZoom(false);
        lineChart.getLegend().setEnabled(false);
        LineData lineData = new LineData();
        lineChart.setData(lineData);   //设置显示的数据
        // Keeps the chart's current left, top and right offsets but fixes the bottom offset to the
        // qb_px_81 dimension. Once offsets are set explicitly, the chart stops recalculating them,
        // so pixel positions stay stable between redraws.
        lineChart.setViewPortOffsets(lineChart.getViewPortHandler().offsetLeft(), lineChart.getViewPortHandler().offsetTop(), lineChart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));


        YAxis leftAxis = lineChart.getAxisLeft();
        // The y range is fixed at 60 to 130 whatever the data; getEveryPoint relies on 60 being
        // the bottom.
        leftAxis.setAxisMinimum(60);
        leftAxis.setAxisMaximum(130);
        leftAxis.enableGridDashedLine(2f, 2f, 0f);//y轴网格虚线
        leftAxis.setGridLineWidth(1f);
        leftAxis.setDrawGridLinesBehindData(false);
        leftAxis.setYOffset(-5f);
        leftAxis.setXOffset(-3f);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));  //颜色
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        leftAxis.setTextSize(11f);
        leftAxis.setEnabled(true);
        // The forced count gives six evenly spaced labels: 60, 74, 88, 102, 116, 130.
        leftAxis.setLabelCount(6, true);

        lineChart.getAxisRight().setEnabled(false);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);
        xAxis.setAxisLineWidth(1f);
        //X轴网格线设置
        xAxis.enableGridDashedLine(2f, 2f, 0f);//x轴网格虚线
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    // which: 1 重置, 2 下一个, 3 上一个
    private void selectOperationType(int which) {
        // Only the offset of the active period changes; a which value other than 1, 2 or 3 leaves
        // the offset alone and just reloads.
        switch (dateType) {
            case 1: //日
                if (which == 1) {
                    day = 0;
                } else if (which == 2) {
                    day++;
                } else if (which == 3) {
                    day--;
                }
                break;
            case 2: //周
                if (which == 1) {
                    week = 0;
                } else if (which == 2) {
                    week++;
                } else if (which == 3) {
                    week--;
                }
                break;
            case 3: //月
                if (which == 1) {
                    month = 0;
                } else if (which == 2) {
                    month++;
                } else if (which == 3) {
                    month--;
                }
                break;
            case 4: //年
                if (which == 1) {
                    year = 0;
                } else if (which == 2) {
                    year++;
                } else if (which == 3) {
                    year--;
                }
                break;
        }
        // Every call posts 7040, the reset included, so the async subscriber reloads boList for
        // the new offset.
        EventBus.getDefault().post(new EventMessage(7040));
    }

    /**
     * 更新显示控件的值，时间和数据范围
     */
    private void updateLabel(int i) {
        // i must index boList; the handler passes recentPoint here.
        int max = boList.get(i).getMax();
        int min = boList.get(i).getMin();
        int avg = boList.get(i).getAverage();
        switch (dateType){
            case 1:
                tvSelectTime.setText(boList.get(i).getHourAndMinute());
                tvTime.setText(boList.get(0).getDay());
                break;
            case 2:
                tvSelectTime.setText(boList.get(i).getDay() + " " + boList.get(i).getWeek() + " " + getString(R.string.hint_hr_avg));
                // The heading shows the span of the whole list, from its first day to its last.
                tvTime.setText(boList.get(0).getDay()+"-"+boList.get(boList.size()-1).getDay());
                break;
            case 3:
                tvSelectTime.setText(boList.get(i).getDay() + " " + getString(R.string.hint_hr_avg));
                tvTime.setText(boList.get(i).getDay().substring(0, 7));
                break;
            case 4:
                tvSelectTime.setText(boList.get(i).getDay() + " " + getString(R.string.hint_hr_avg));
                tvTime.setText(boList.get(0).getDay()+"-"+boList.get(boList.size()-1).getDay());
                break;
        }
        // A max of 0 is taken to mean no reading for that point, so dashes replace the numbers.
        if (max != 0) {
            tvLeftResult.setText(min + "-" + max);//页面部分
            tvRightResult.setText(avg + "");//页面部分
            tvData.setText(avg + "");
        } else {
            tvLeftResult.setText("--");//页面部分
            tvRightResult.setText("--");//页面部分
            tvData.setText("--"); //大数字
        }
        // 平均心率换算为比较百分比
        float rate = 0;
        // Maps the average to a percentage piecewise using integer division. For example, an
        // average of 75 gives 65 + (75-70)/2 = 65 + 2 = 67, and an average of 95 gives 95 - 10 =
        // 85.
        if (avg>=0 && avg <60){
            rate = avg;
        }else if (avg >=60 && avg<70){
            rate = 60+ (avg-60)/2;
        }else if (avg >=70 && avg<80){
            rate = 65+ (avg-70)/2;
        }else if (avg >=80 && avg<90){
            rate = 75+ (avg-80)/2;
        }else if (avg >=90 && avg<110){
            rate =avg-10 ;
        }
        // The rate is rounded to a whole number using Locale.US and placed between the two hint
        // strings.
        stepCompareTitle.setText(String.format(getResources().getString(R.string.hint_compare_to_other_start)) + String.format(Locale.US, "%.0f", rate) + "%" + getResources().getString(R.string.hint_compare_to_other_end));
    }
    /**
     * Runs on the main looper. Message 0 redraws from boList; while boList is empty, it re-queues
     * itself every 100 ms until a load fills the list.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (boList.size()==0){
                updateHandler.sendEmptyMessageDelayed(0,100);
            } else {
                recentPoint = 0;// 循环找出最新数据的点
                // The chart must hold the new data before getEveryPoint reads pixel positions from
                // it.
                updateChartView(lineChart);
                float xPoints[] = getEveryPoint(lineChart);
                sliderView.setRange(xPoints, chartBottomLineY, recentPoint);
                updateLabel(recentPoint);
            }
        }
    };


    /**
     * Labels x positions 0 to 6 with each entry's weekday from boList, so it needs seven entries;
     * positions past 6 get an empty label.
     */
    class WeekXValues extends ValueFormatter {
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // The cast truncates toward zero, so the axis minimum of -0.8 becomes index 0.
            int index = (int) value;
            if (index > 6) {
                return "";
            } else {
                return boList.get(index).getWeek();
            }
        }
    }

    class MonthXValues extends ValueFormatter {
        /**
         * Index 0 holds day 1, so axis position i is labelled i + 1.
         */
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18",
                "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31",};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int index = (int) value;
            return XValues[index];
        }
    }

    class YearXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12",};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int index = (int) value;
            // The axis starts at -1.3; (int) -1.3 is -1, which this branch turns into an empty
            // label.
            if (index<0){
                return "";
            }else {
                return XValues[index];
            }
        }
    }

    class DayXValues extends ValueFormatter {
        /**
         * There are 25 labels, so the axis maximum of 24 maps to 24:00.
         */
        public String[] XValues = {"00:00", "01:00", "02:00","03:00", "04:00", "05:00",
                "06:00", "07:00", "08:00","09:00", "10:00", "11:00", "12:00",
                "13:00", "14:00", "15:00","16:00", "17:00", "18:00","19:00",
                "20:00", "21:00", "22:00","23:00", "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int index = (int) value;
            return XValues[index];
        }
    }

}
