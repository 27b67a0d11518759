/*
 * Shows heart-rate statistics for one period as a line chart, with a slider that picks a point and
 * fills the text fields for it. Loading takes two EventBus hops: selectOperationType posts 7042,
 * onBackgroundEvent queries IbandDB on a background thread and replaces boList, then posts 7046.
 * onEventMainThread then schedules updateHandler on the main looper. The handler redraws the
 * chart, maps each entry to a pixel x for the slider and labels the latest non-zero point. The
 * period type stays fixed at year, and the left and right buttons step the year offset back or
 * forward.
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

public class HrYearFragment extends BaseEventFragment {
    private static final String TAG = "MainActivity";

    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.step_compare_title)
    TextView stepCompareTitle;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.slider_view)
    SliderView sliderView;
    @BindView(R.id.tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.tv_right_result)
    TextView tvRightResult;


    // 1 = day, 2 = week, 3 = month, 4 = year
    private int dateType = 4;
    /**
     * Period offsets passed to the IbandDB queries. selectOperationType only sets or steps the one
     * that matches dateType, and dateType is never reassigned in this class, so only year changes.
     */
    private int year, month, week, day;

    /**
     * Rows for the current period, replaced as a whole by onBackgroundEvent. The chart, slider and
     * label methods all index into it, so they rely on it being non-empty when the handler runs.
     */
    private List<BoStatisticsBean> boList = new ArrayList<>();
    private int selectColor = Color.parseColor("#FFFF3600");
    private int unSelectColor = Color.parseColor("#FF000000");

    /**
     * Pixel y of the chart's bottom line, which is heart rate 60 on the left axis. getEveryPoint
     * writes it and it is passed to the slider.
     */
    private float chartBottomLineY;

    private int recentPoint = 0;//最新数据出现的所在位置
    /**
     * Main-thread handler for message 0 that rebuilds the chart once data is present. The order
     * matters: the pixel positions from getEveryPoint are only valid after updateChartView has set
     * the new data and axis range.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The background query may not have produced rows yet. The handler therefore re-posts
            // itself every 100 ms until boList has entries or onDestroyView removes the message.
            if (boList.size()==0) {
                updateHandler.sendEmptyMessageDelayed(0,100);
                return;
            }
            // Reset before updateChartView recomputes it, so if every average is zero the slider
            // starts at index 0.
            recentPoint = 0;
            updateChartView(lineChart);
            float[] locs = getEveryPoint(lineChart);
            sliderView.setRange(locs, chartBottomLineY, recentPoint);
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
    public void onDestroyView() {
        super.onDestroyView();
        // Logs whether a redraw is still pending, then drops message 0 so the self-repeating
        // handler stops once the views are gone.
        Log.i("hrtest", "year onDestroyView updateHandler.hasMessages(0)+" + updateHandler.hasMessages(0));
        //移除所有未执行消息
        //调用removeMessages(int what) ：移除所有msg.what为what的消息。
        updateHandler.removeMessages(0);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // Inflates the layout, keeps it as root for the base class and binds the @BindView fields
        // that every later step uses.
        View view = inflater.inflate(R.layout.fragment_hr_day, container, false);
        root = view;
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initVariables() {
        setupChartView(lineChart);
        // Configures the chart before the first load. Type 1 then resets the year offset to 0 and
        // posts 7042 to start the query.
        selectOperationType(1);

        // Placeholder date text with dashes turned into dots; updateLabel overwrites it once rows
        // arrive.
        tvTime.setText(TimeUtil.getDay(day).replace("-", "."));
    }

    @Override
    protected void initListener() {
        // Each time the slider moves to another point, the fields are refilled from that index of
        // boList.
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int currentPoint) {
                updateLabel(currentPoint);
            }

        });
        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //让父控件不拦截滑动事件
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                // The call above only stops the parent from taking over the drag. Returning false
                // leaves the event for the slider's own handling.
                return false;
            }
        });
    }

    /**
     * Second hop of the load: 7046 means boList was refreshed, so the redraw is scheduled on the
     * handler 100 ms later instead of done here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        if (event.getWhat() == 7046) {
            updateHandler.sendEmptyMessageDelayed(0, 100);
        }

    }

    /**
     * Runs on an EventBus background thread for 7042 and picks the IbandDB query by dateType,
     * passing the matching offset. Being synchronized, two of these loads never run at once. 7046
     * is posted even for an unknown dateType, which leaves boList unchanged.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage event) {
        if (event.getWhat() == 7042) {
            switch (dateType) {
                case 1:
                    boList = IbandDB.getInstance().getHeartRateByDay(day);
                    break;
                case 2:
                    boList = IbandDB.getInstance().getHeartRateByWeek(week, this.mContext);
                    break;
                case 3:
                    boList = IbandDB.getInstance().getHeartRateByMonth(month, this.mContext);
                    break;
                case 4:
                    boList = IbandDB.getInstance().getHeartRateByYear(year, this.mContext);
                    break;
                default:
                    break;
            }
            EventBus.getDefault().post(new EventMessage(7046));
        }
    }


    /**
     * Left steps the current period offset back by one (type 3) and right steps it forward by one
     * (type 2); both then reload through 7042.
     */
    @OnClick({R.id.rl_left, R.id.rl_right})
    public void onViewClicked(View view) {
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
     * Hour labels for day mode. The axis value is truncated to an index, so 13.5 shows 13:00.
     */
    class DayXValues extends ValueFormatter {
        public String[] XValues = new String[]{
                "00:00", "01:00", "02:00", "03:00", "04:00", "05:00",
                "06:00", "07:00", "08:00", "09:00", "10:00",
                "11:00", "12:00", "13:00", "14:00", "15:00",
                "16:00", "17:00", "18:00", "19:00", "20:00",
                "21:00", "22:00", "23:00", "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }

    }

    /**
     * Week labels come from the rows themselves, so position 2 shows boList.get(2).getWeek().
     * Positions past 6 get no label.
     */
    class WeekXValues extends ValueFormatter {
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int pos = (int) value;
            if (pos > 6)
                return "";
            return boList.get(pos).getWeek();

        }
    }

    class MonthXValues extends ValueFormatter {
        public String[] XValues = new String[]{
                "1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
                "11", "12", "13", "14", "15", "16", "17", "18", "19", "20",
                "21", "22", "23", "24", "25", "26", "27", "28", "29", "30",
                "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    /**
     * Month numbers for year mode, at axis positions 0 to 11. Truncation decides the edge: -1.3
     * becomes -1 and shows an empty label, while -0.5 becomes 0 and shows 1.
     */
    class YearXValues extends ValueFormatter {
        public String[] XValues = new String[]{
                "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int pos = (int) value;

            if (pos < 0)
                return "";
            return XValues[(int) value];
        }
    }

    /**
     * Converts each entry's x value to a screen x at y = 60, the left axis minimum, so the slider
     * can snap to points. Day mode uses hour plus a minute fraction, as updateChartView does;
     * other modes use the index. The last converted point also gives chartBottomLineY, so at least
     * one row is needed.
     */
    private float[] getEveryPoint(LineChart lineChart) {
        float[] locs = new float[boList.size()];
        MPPointD pointD = null;
        if (dateType == 1) {
            for (int ii = 0; ii < boList.size(); ii++) {
                pointD = lineChart.getPixelForValues(
                        boList.get(ii).getHour() + ((float) boList.get(ii).getMinute()) / 60, 60, YAxis.AxisDependency.LEFT);
                locs[ii] = (float) pointD.x;
            }
        } else {
            for (int ii = 0; ii < boList.size(); ii++) {
                pointD = lineChart.getPixelForValues(ii, 60, YAxis.AxisDependency.LEFT);
                locs[ii] = (float) pointD.x;
            }
        }
        chartBottomLineY = (float) pointD.y;
        return locs;
    }



    /**
     * Clears old values and sets the x range, label count and formatter for dateType. It then
     * builds one filled bezier data set from boList and records recentPoint.
     */
    private void updateChartView(LineChart lineChart) {
        lineChart.clearValues();
        XAxis xAxis = lineChart.getXAxis();
        YAxis yAxis = lineChart.getAxisLeft();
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

        List<Entry> values1 = new ArrayList<>();
        if (dateType == 1) {
            for (int ii = 0; ii < boList.size(); ii++) {
                // Later non-zero rows overwrite earlier ones, so averages 0, 72, 0, 80, 0 leave
                // recentPoint at 3.
                if (boList.get(ii).getAverage() != 0)
                    recentPoint = ii;
                // Day mode places points by clock time, so 13:30 becomes x = 13.5.
                float hour = boList.get(ii).getHour() + ((float) boList.get(ii).getMinute()) / 60;
                values1.add(new Entry(hour, boList.get(ii).getAverage()));
            }
        } else
            for (int ii = 0; ii < boList.size(); ii++) {
                if (boList.get(ii).getAverage() != 0)
                    recentPoint = ii;

                // Other modes place each row at its index, matching the pixel lookup in
                // getEveryPoint.
                values1.add(new Entry(ii, boList.get(ii).getAverage()));
            }

        LineDataSet set1;

        set1 = new LineDataSet(values1, "");

        set1.setColor(Color.parseColor("#FFD90009"));
        set1.setLineWidth(1f);
        set1.setDrawCircles(false);
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setDrawValues(false);
        set1.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.gradient_report_hr));
        set1.setFillAlpha(1);
        set1.setDrawFilled(true);

        LineData lineData = new LineData(set1);
        lineChart.setData(lineData);
        lineChart.notifyDataSetChanged();

    }

    /**
     * One-time chart styling: no zoom or drag, no legend or description, a fixed 60 to 130 left
     * axis and x labels at the bottom.
     */
    private void setupChartView(LineChart lineChart) {
        Description desc = lineChart.getDescription();
        desc.setEnabled(false);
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
        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);
        // An empty data set gives the chart data objects before the first load, and the blank
        // no-data text keeps it empty-looking.
        LineData mLineData = new LineData();
        lineChart.setData(mLineData);
        // Keeps the library's current left, top and right offsets but takes the bottom one from a
        // dimension resource.
        lineChart.setViewPortOffsets(lineChart.getViewPortHandler().offsetLeft(),
                lineChart.getViewPortHandler().offsetTop(),
                lineChart.getViewPortHandler().offsetRight(),
                getResources().getDimension(R.dimen.qb_px_81));

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setAxisMinimum(60f);
        leftAxis.setAxisMaximum(130f);
        leftAxis.enableGridDashedLine(2, 2, 0);
        leftAxis.setGridLineWidth(1);
        leftAxis.setDrawGridLinesBehindData(false);
        leftAxis.setYOffset(-5);
        leftAxis.setXOffset(-3);
        leftAxis.setDrawAxisLine(true);
        // 设置是否显示y轴标签
        leftAxis.setDrawLabels(true);
        //设置是否显示网格线
        leftAxis.setDrawGridLines(true);
        //绘制线条0在图表中
        leftAxis.setDrawZeroLine(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        leftAxis.setTextSize(11);
        leftAxis.setEnabled(true);
        // Forcing 6 labels over 60 to 130 places them every 14: 60, 74, 88, 102, 116, 130.
        leftAxis.setLabelCount(6, true);

        YAxis yAxis = lineChart.getAxisRight();
//设置是否启用右侧y轴，默认为true
        yAxis.setEnabled(false);

        XAxis bottomAxis = lineChart.getXAxis();
        bottomAxis.setEnabled(true);
        bottomAxis.setDrawAxisLine(false);
        // 切换x轴文字颜色
        bottomAxis.setTextColor(Color.parseColor("#FF808080"));
        bottomAxis.setTextSize(11);
        bottomAxis.setAxisLineWidth(1);
        bottomAxis.enableGridDashedLine(2, 2, 0);
        bottomAxis.setGridLineWidth(1);
        bottomAxis.setDrawGridLines(false);
        // 设置x轴的位置
        bottomAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }




    /**
     * Type 1 resets, 2 increments and 3 decrements the offset for the current dateType. It then
     * posts 7042 so onBackgroundEvent reloads boList with that offset.
     */
    private void selectOperationType(int type) {
        switch (dateType) {
            case 1:
                if (type == 1)
                    day = 0;
                else if (type == 2) {
                    day++;
                } else if (type == 3) {
                    day--;
                }
                break;
            case 3:
                if (type == 1)
                    month = 0;
                else if (type == 2) {
                    month++;
                } else if (type == 3) {
                    month--;
                }
                break;
            case 4:
                if (type == 1)
                    year = 0;
                else if (type == 2) {
                    year++;
                } else if (type == 3) {
                    year--;
                }
                break;
            case 2:
                if (type == 1)
                    week = 0;
                else if (type == 2) {
                    week++;
                } else if (type == 3) {
                    week--;
                }
                break;
        }
        EventBus.getDefault().post(new EventMessage(7042));
    }


    /**
     * Fills the time text, the min-max and average fields and the comparison line for the row at
     * currentPoint. The index must lie within boList.
     */
    private void updateLabel(int currentPoint) {

        int maxHr = boList.get(currentPoint).getMax();
        int minHr = boList.get(currentPoint).getMin();
        int avgHr = boList.get(currentPoint).getAverage();

        switch (dateType) {
            case 1:
                tvSelectTime.setText(boList.get(currentPoint).getHourAndMinute());
                tvTime.setText(boList.get(0).getDay());
                break;
            case 2:
                tvSelectTime.setText(boList.get(currentPoint).getDay() + " " + boList.get(currentPoint).getWeek() + " " + getString(R.string.hint_hr_avg));
                tvTime.setText(boList.get(0).getDay() + "-" + boList.get(boList.size() - 1).getDay());
                break;
            case 3:
                tvSelectTime.setText(boList.get(currentPoint).getDay() + " " + getString(R.string.hint_hr_avg));
                // The header shows only the first seven characters of that row's day string.
                tvTime.setText(boList.get(currentPoint).getDay().substring(0, 7));
                break;
            case 4:
                tvSelectTime.setText(boList.get(currentPoint).getDay() + " " + getString(R.string.hint_hr_avg));
                tvTime.setText(boList.get(0).getDay() + "-" + boList.get(boList.size() - 1).getDay());
                break;
        }

        // A zero maximum counts as no reading, so the fields show dashes instead of numbers.
        if (maxHr==0){
            tvLeftResult.setText("--");
            tvRightResult.setText("--");
            tvData.setText("--");
        }
        else {
            tvLeftResult.setText(minHr+"-"+maxHr);
            tvRightResult.setText(""+ avgHr);
            tvData.setText(""+ avgHr);
        }

        // share of users beaten, derived from the average heart rate
        float win_rate = 0;
        // avgHr is an int, so the halving truncates: 75 gives (75 - 70) / 2 + 65 = 67, and 95
        // gives 85. Averages of 110 or more, or below 0, leave 0.
        if (avgHr >= 0 && avgHr < 60) {
            win_rate = avgHr;
        } else if (avgHr >= 60 && avgHr < 70) {
            win_rate = (avgHr - 60) / 2 + 60;
        } else if (avgHr >= 70 && avgHr < 80) {
            win_rate = (avgHr - 70) / 2 + 65;
        } else if (avgHr >= 80 && avgHr < 90) {
            win_rate = (avgHr - 80) / 2 + 75;
        } else if (avgHr >= 90 && avgHr < 110) {
            win_rate = (avgHr - 90) + 80;
        }

        // The percentage is rounded to no decimals in US locale and placed between the start and
        // end strings.
        stepCompareTitle.setText(String.format(getResources().getString(R.string.hint_compare_to_other_start))
                + String.format(Locale.US, "%.0f", win_rate) + "%"
                + getResources().getString(R.string.hint_compare_to_other_end));
    }
}
