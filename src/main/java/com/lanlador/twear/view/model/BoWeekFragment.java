/*
 * Shows blood-oxygen statistics for one week as a line chart, with a draggable slider and text
 * readouts for the selected point. Startup and the left/right taps change the week offset and post
 * event 7040, and onBackgroundEvent then loads boList on a background thread and posts 7044. That
 * event schedules updateHandler, which rebuilds the chart, turns each point into a pixel x for
 * SliderView, and calls updateLabel to fill the texts for one index. Events 8590 and 8780 reload
 * the week directly on the main thread. boList, week and recentPoint are shared between those
 * threads, and the fragment's monitor keeps the background load and the 8590 week update from
 * interleaving.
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
import android.view.ViewParent;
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
import com.lanlador.twear.view.main.BoActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BoWeekFragment extends BaseEventFragment
{
    private static final String TAG = "MainActivity";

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
    @BindView(R.id.ll_first_bo)
    LinearLayout llSelectChart;
    @BindView(R.id.step_compare_title)
    TextView stepCompareTitle;

    /**
     * Pixel y of the left-axis minimum (value 60), set by getEveryPoint and handed to
     * SliderView.setRange as the chart's bottom line.
     */
    private float chartBottomLineY;
    private int dateType = 2;//1日周期，2周周期，3月周期，4年周期
    /**
     * Period offsets, one per dateType; selectOperationType resets the active one to 0 or steps it
     * by one, and the 8590 event sets week from the activity's date.
     */
    private int year, month,week,day;
    /**
     * Data for the shown period, replaced as a whole list by each load; updateChartView,
     * getEveryPoint, the formatters and updateLabel all index it directly.
     */
    private List<BoStatisticsBean> boList = new ArrayList<>();
    private int selectColor = Color.parseColor("#FFFF3600");
    private int unSelectColor = Color.parseColor("#FF000000");

    /**
     * Index of the last entry with a non-zero average; the handler resets it, updateChartView sets
     * it, and the slider starts there.
     */
    private int recentPoint = 0;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container)
    {
        // Inflates the fragment_bo_day layout; ButterKnife.bind then fills the annotated fields
        // and wires the rl_left/rl_right clicks through BoWeekFragment_ViewBinding.
        root = inflater.inflate(R.layout.fragment_bo_day, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    public LinearLayout getChartLayout(){
        return llSelectChart;
    }

    @Override
    protected void initVariables()
    {
        setupChartView(lineChart);
        // With dateType 2, type 1 sets week to 0 and posts 7040, which starts the first background
        // load.
        selectOperationType(1);
        // day is still 0 here, so the header shows TimeUtil.getDay(0) with dashes turned into dots
        // until the first redraw writes the week range.
        tvTime.setText(TimeUtil.getDay(day).replace("-","."));
    }

    @Override
    protected void initListener()
    {
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int index) {
                // Each slider move re-renders the readouts for the entry under the new point.
                updateLabel(index);
            }
        });
        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                ViewParent parent = sliderView.getParent();
                // Stops the parent from taking over a drag on the slider; returning false still
                // lets SliderView handle the touch itself.
                parent.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Drops pending redraws, including the 100 ms retry loop that runs while boList is empty,
        // so nothing draws into the chart after its view is gone.
        updateHandler.removeMessages(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message)
    {
        if (message.getWhat() == 7044) {
            // Drawing is deferred 100 ms through updateHandler; two 7044 events before it fires
            // queue two redraws.
            updateHandler.sendEmptyMessageDelayed(0,100);
        } else if (message.getWhat() == 8590){
            // Recomputes the week from the activity's selected date and reloads on the main
            // thread, skipping the 7040 background path.
            BoActivity activity = (BoActivity)getActivity();
            if(activity!=null && isAdded()) {
                //年周转换
                // Waits for a running background load, so its older week cannot land last.
                synchronized (this) {
                    week = TimeUtil.getWeekDifference(activity.getCurrentDate());
                }
                boList = IbandDB.getInstance().getBloodOxygenByWeek(week,mContext);
                EventBus.getDefault().post(new EventMessage(7044));
            }
        } else if (message.getWhat() == 8780){
            // Reloads the current week offset on the main thread and requests a redraw, leaving
            // week unchanged.
            boList = IbandDB.getInstance().getBloodOxygenByWeek(week,mContext);
            EventBus.getDefault().post(new EventMessage(7044));
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage message)
    {
        // Runs on an EventBus background thread and holds the fragment's monitor for the whole
        // load. dateType is never reassigned in this class, so only the week query runs.
        if (message.getWhat() == 7040) {
            switch (dateType) {
                case 1:
                    boList = IbandDB.getInstance().getBloodOxygenByDay(day);
                    break;
                case 2:
                    boList = IbandDB.getInstance().getBloodOxygenByWeek(week,mContext);
                    Log.e(TAG, "boList size=" + boList.size());
                    break;
                case 3:
                    boList = IbandDB.getInstance().getBloodOxygenByMonth(month,mContext);
                    Log.e(TAG, "boList size=" + boList.size());
                    break;
                case 4:
                    boList = IbandDB.getInstance().getBloodOxygenByYear(year,mContext);
                    Log.e(TAG, "boList size=" + boList.size());
                    break;
            }
            // Every finished load, even an empty one, requests a redraw; an empty list only starts
            // the handler's retry loop.
            EventBus.getDefault().post(new EventMessage(7044));
        }
    }

    @OnClick({R.id.rl_left, R.id.rl_right})
    public void onViewClicked(View view) {
        // Left steps the period back (type 3) and right steps it forward (type 2); each tap also
        // starts a new background load.
        switch (view.getId()) {
            case R.id.rl_left:
                selectOperationType(3);
                break;
            case R.id.rl_right:
                selectOperationType(2);
                break;
        }
    }

    private float[] getEveryPoint(LineChart lineChart) {
        // One pixel x per entry in boList order, so slider index i matches entry i.
        float pointX[] = new float[boList.size()];
        MPPointD pointD = null;
        //如果是日记录，横坐标的位置单独计算
        if(dateType==1) {
            for (int i = 0; i < boList.size(); i++) {
                // Day mode places a point at hour plus the minute fraction, e.g. 13:30 becomes
                // 13.5, and converts it at value 60, the left-axis minimum.
                pointD = lineChart.getPixelForValues(boList.get(i).getHour() + boList.get(i).getMinute() / 60f, 60, YAxis.AxisDependency.LEFT);
                pointX[i] = (float) pointD.x;
            }
        } else {
            for (int i = 0; i < boList.size(); i++) {
                // Other modes use the entry index as x, the same x that updateChartView gives each
                // Entry.
                pointD = lineChart.getPixelForValues(i, 60, YAxis.AxisDependency.LEFT);
                pointX[i] = (float) pointD.x;
            }
        }
        // Every point was converted at value 60, so the y of the last one is the pixel height of
        // the chart's bottom line; the handler only calls this with a non-empty boList, so pointD
        // is set.
        chartBottomLineY = (float) pointD.y;
        return pointX;
    }

    private void updateChartView(LineChart lineChart) {
        // Removes the old values before a fresh data set is built from the current boList.
        lineChart.clearValues();

        XAxis xAxis = lineChart.getXAxis();
        lineChart.getAxisLeft();
        // Each range leaves room left of the first point; in week mode −0.8 to 6.8 frames seven
        // entries at x 0 to 6 under seven labels.
        switch (dateType) {
            case 1:
                xAxis.setAxisMinimum(-2.9f);
                xAxis.setAxisMaximum(24f);
                xAxis.setLabelCount(9,false);
                xAxis.setValueFormatter(new DayXValues());
                break;
            case 2:
                xAxis.setAxisMinimum(-0.8f);
                xAxis.setAxisMaximum(6.8f);
                xAxis.setLabelCount(7,false);
                xAxis.setValueFormatter(new WeekXValues());
                break;
            case 3:
                xAxis.setAxisMinimum(-3.5f);
                // Month mode ends the axis at the last entry, so its width follows the number of
                // days loaded.
                xAxis.setAxisMaximum(boList.size() - 1);
                xAxis.setLabelCount(7,false);
                xAxis.setValueFormatter(new MonthXValues());
                break;
            case 4:
                xAxis.setAxisMinimum(-1.3f);
                xAxis.setAxisMaximum(11.8f);
                xAxis.setLabelCount(12,false);
                xAxis.setValueFormatter(new YearXValues());
                break;
        }
        List<Entry> entryList = new ArrayList<>();
        // Entry x values must match getEveryPoint's mapping, or the slider points would not sit on
        // the line.
        if(dateType==1) {
            for (int i = 0; i < boList.size(); i++) {
                float pointx = boList.get(i).getHour()+boList.get(i).getMinute()/60f;
                Log.e(TAG,"pointx="+pointx+"average="+boList.get(i).getAverage());
                entryList.add(new Entry(pointx, boList.get(i).getAverage()));
                // Zero averages stay in the line but are not counted as recent: with averages 97,
                // 0, 95, 0 recentPoint ends at 2, and if all are 0 it stays at 0.
                if (boList.get(i).getAverage() != 0) {
                    recentPoint = i;
                }
            }
        } else {
            for (int i = 0; i < boList.size(); i++) {
                entryList.add(new Entry(i, boList.get(i).getAverage()));
                if (boList.get(i).getAverage() != 0) {
                    recentPoint = i;
                }
            }
        }

        LineDataSet dataSet = new LineDataSet(entryList,"");
        // Smooth horizontal Bezier line in the same red as selectColor, without circles or value
        // labels, filled below with the gradient drawable.
        dataSet.setColor(Color.parseColor("#FFFF3600"));
        dataSet.setLineWidth(1f);
        dataSet.setDrawCircles(false);
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        dataSet.setDrawValues(false);
        dataSet.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.gradient_report_bo));
        dataSet.setFillAlpha(1);
        dataSet.setDrawFilled(true);
        LineData lineData = new LineData(dataSet);
        lineChart.setData(lineData);
        lineChart.notifyDataSetChanged();
    }

    private void setupChartView(LineChart mChart) {
        // no description text
        mChart.getDescription().setEnabled(false);
        // An empty no-data text keeps the blank chart silent until the first data arrives.
        mChart.setNoDataText("");
        // enable touch gestures
        mChart.setTouchEnabled(true);

        mChart.setDrawMarkers(true);

        // disable scaling and dragging
        mChart.setDrawBorders(true);
        // Drag, scale and double-tap zoom are all off, so the chart keeps one fixed mapping from
        // values to the pixel positions sent to the slider.
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setScaleYEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBorders(false);
        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(false);
        mChart.getLegend().setEnabled(false);
        // Starts with an empty LineData, so the chart has a data object before the first load.
        mChart.setData(new LineData());
        // Keeps the current left, top and right offsets and replaces only the bottom one with the
        // qb_px_81 dimension, leaving space under the plot.
        mChart.setViewPortOffsets(
                mChart.getViewPortHandler().offsetLeft(),
                mChart.getViewPortHandler().offsetTop(),
                mChart.getViewPortHandler().offsetRight(),
                getResources().getDimension(R.dimen.qb_px_81));
        YAxis leftAxis = mChart.getAxisLeft();
        // Fixed 60 to 110 range; with six forced labels the gridlines fall at 60, 70, 80, 90, 100
        // and 110.
        leftAxis.setAxisMinimum(60);
        leftAxis.setAxisMaximum(110);
        leftAxis.enableGridDashedLine(2f,2f,0);
        leftAxis.setGridLineWidth(1f);
        leftAxis.setDrawGridLinesBehindData(false);
        leftAxis.setYOffset(-5F);
        leftAxis.setXOffset(-3F);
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
        leftAxis.setLabelCount(6,true);
        mChart.getAxisRight().setEnabled(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11f);
        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(2f,2f,0);
        xAxis.setGridLineWidth(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    private void selectOperationType(int type) {
        // Changes only the offset for the current dateType: type 1 resets it to 0, 2 adds one, 3
        // subtracts one, and other values leave it unchanged; the 7040 post follows in every case.
        switch (dateType) {
            case 1:
                if(type == 1) {
                    day = 0;
                } else if (type==2) {
                    day += 1;
                } else if(type == 3) {
                    day -= 1;
                }
                break;
            case 2:
                if(type == 1) {
                    week = 0;
                } else if (type==2) {
                    week += 1;
                } else if(type == 3) {
                    week -= 1;
                }
                break;
            case 3:
                if(type == 1) {
                    month = 0;
                } else if (type==2) {
                    month += 1;
                } else if(type == 3) {
                    month -= 1;
                }
                break;
            case 4:
                if(type == 1) {
                    year = 0;
                } else if (type==2) {
                    year += 1;
                } else if(type == 3) {
                    year -= 1;
                }
                break;
        }
        EventBus.getDefault().post(new EventMessage(7040));
    }

    class YearXValues extends ValueFormatter {
        public String[] XValues = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            Log.e(TAG,"value="+value);
            // The cast truncates toward zero, so −1.3 gives −1 and an empty label, while −0.5
            // gives 0 and label "1".
            int index = (int) value;
            if (index < 0) {
                return "";
            }
            return XValues[index];
        }
    }

    class WeekXValues extends ValueFormatter {

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            Log.e(TAG,"value="+value);
            // Truncation toward zero maps the axis start −0.8 to index 0, the first entry's
            // weekday; indexes above 6 get no label.
            int index = (int) value;
            if (index>6)
                return "";
            // The label is the entry's own week text, so labels follow the loaded list rather than
            // a fixed table.
            return boList.get(index).getWeek();
        }
    }

    class MonthXValues extends ValueFormatter {
        public String[] XValues = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
                "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25",
                "26", "27", "28", "29", "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            Log.e(TAG,"value="+value);
            // The integer part of the value selects a day number one higher, e.g. 4.0 gives "5".
            return XValues[(int) value];
        }
    }

    class DayXValues extends ValueFormatter {
        public String[] XValues = new String[]{"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00", "10:00",
                "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            Log.e(TAG,"value="+value);
            // Value 13.0 gives "13:00"; the table runs from 00:00 to 24:00 to cover the whole 0 to
            // 24 axis.
            return XValues[(int) value];
        }
    }

    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // While boList is empty the handler posts itself again every 100 ms and draws nothing,
            // so the index reads below always have at least one entry.
            if(boList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0,100);
                return;
            }
            // Reset before updateChartView scans the new data, so a list of all-zero averages
            // starts the slider at index 0.
            recentPoint = 0;
            updateChartView(lineChart);
            float[] floats = getEveryPoint(lineChart);
            // The slider gets the pixel x of every point, the bottom line y and the starting
            // index.
            sliderView.setRange(floats, chartBottomLineY, recentPoint);
            updateLabel(recentPoint);
        }
    };

    private void updateLabel(int index) {
        // index comes from the slider or from recentPoint and must lie within boList.
        int max = boList.get(index).getMax();
        int min = boList.get(index).getMin();
        int aver = boList.get(index).getAverage();

        switch (dateType) {
            case 1:
                tvSelectTime.setText(boList.get(index).getHourAndMinute());
                tvTime.setText(boList.get(0).getDay());
                break;
            case 2:
                tvSelectTime.setText(boList.get(index).getDay()+" "+boList.get(index).getWeek()+" "+
                        getString(R.string.hint_bo_average));
                // The header joins the first and last entry's day with "-", spanning the loaded
                // week.
                tvTime.setText(boList.get(0).getDay()+"-"+boList.get(boList.size()-1).getDay());
                break;
            case 3:
                tvSelectTime.setText(boList.get(index).getDay()+" "+getString(R.string.hint_bo_average));
                tvTime.setText(boList.get(index).getDay().substring(0,7));
                break;
            case 4:
                tvSelectTime.setText(boList.get(index).getDay()+" "+getString(R.string.hint_bo_average));
                tvTime.setText(boList.get(0).getDay()+"-"+boList.get(boList.size()-1).getDay());
                break;
        }
        // A max of 0 means the entry has no reading, so all three readouts show "--".
        if(max!=0) {
            tvLeftResult.setText(min+"-"+max);
            tvRightResult.setText(""+aver);
            tvData.setText(""+aver);
        } else {
            tvLeftResult.setText("--");
            tvRightResult.setText("--");
            tvData.setText("--");
        }
        // Maps the average to a comparison percentage using integer halving: 65 gives 60 + 5/2 =
        // 62, 85 gives 75 + 2 = 77, 95 gives 85, and values of 110 or more or below 0 keep 0.
        float percent = 0;
        if(aver>=0&&aver<60) {
            percent = aver;
        } else if(aver>=60&&aver<70) {
            percent = 60+(aver-60)/2;
        } else if(aver>=70&&aver<80) {
            percent = 65+(aver-70)/2;
        } else if(aver>=80&&aver<90) {
            percent = 75+(aver-80)/2;
        } else if(aver>=90&&aver<110) {
            percent = aver-10;
        }
        // Rounds the percentage to a whole number with US-locale digits and places it between the
        // two hint strings.
        stepCompareTitle.setText(String.format(getResources().getString(R.string.hint_compare_to_other_start))+String.format(Locale.US,"%.0f",percent)+"%"+getResources().getString(R.string.hint_compare_to_other_end));
    }
}
