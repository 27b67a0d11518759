/*
 * Shows one day of per-hour calorie totals as a bar chart with a draggable slider and a list of
 * records, and lets the user step to earlier or later days. A day change runs as a chain of two
 * EventBus messages: selectOperationType adjusts the day offset and posts 7025, the ASYNC
 * subscriber loads that day's records from IbandDB and posts 7026, and the MAIN subscriber
 * rebuilds the chart, slider and list. The chart buckets, displayCal, XValues and the slider
 * positions all share one 25-slot hour index, so updateLabel can use a slider index directly in
 * each array.
 */
package com.lanlador.twear.view.main;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.adapter.TrainAdapter;
import com.lanlador.twear.bean.StepModel;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.ui.SliderView;
import com.lanlador.twear.view.base.BaseActionActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrainActivity extends BaseActionActivity {
    private static final String TAG = "MainActivity";
    @BindView(R.id.tb_back)
    ImageView tbBack;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.tb_share)
    ImageView tbShare;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.bar_chart)
    BarChart barChart;
    @BindView(R.id.rv_train)
    RecyclerView rvTrain;

    @BindView(R.id.slider_view)
    SliderView sliderView;

    /**
     * Reassigned on the background thread by onBackgroundEvent and read on the main thread once
     * the 7026 message arrives, so a rebuild always reads the list from the most recent load.
     */
    List<StepModel> curRunList = new ArrayList<>();
    TrainAdapter trainAdapter;
    private String appConfig;
    /**
     * Day offset passed both to the database query and to TimeUtil.getDay; it is set to 0 on
     * start, and each arrow press moves it by one.
     */
    private int day;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_train);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        registerEventBus();
        // The character at index 21 of this settings string selects which train query runs in
        // onBackgroundEvent, and it also sets the adapter flag, so the two stay consistent.
        appConfig = (String) SPUtil.get(this, "data_app_config",
                "1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");
        setupChartView(barChart);
        // Starts the first load; the results come back through 7025 and 7026, after this method
        // has returned and trainAdapter exists.
        selectOperationType(1);
        tbTitle.setText(getString(R.string.hint_tarin));
        tvTime.setText(TimeUtil.getDay(day).replace("-", "."));
        trainAdapter = new TrainAdapter(curRunList, appConfig.substring(21, 22).equals("1"));
        rvTrain.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvTrain.setAdapter(trainAdapter);
        initShare();
    }

    @Override
    protected void initListener() {
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int curPointIndex) {
                // Each time the slider snaps to a new hour slot, the time, date and calorie text
                // follow it.
                updateLabel(curPointIndex);
            }
        });
        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Keeps parent views from taking over the drag; returning false still lets the
                // slider handle the event itself.
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMsg) {
        switch (eventMsg.getWhat()) {
            case 7026: {
                // The 100 ms delay lets the chart settle before getEveryPoint turns values into
                // pixels.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reset before the rebuild because updateChartView only raises recentPoint
                        // when it finds a non-zero hour; on an empty day the slider starts at slot
                        // 0.
                        recentPoint = 0;
                        updateChartView(barChart);
                        float[] pointXList = getEveryPoint(barChart);
                        sliderView.setRange(pointXList, chartBottomLineY, recentPoint);
                        trainAdapter.setItemList(curRunList);
                        updateLabel(recentPoint);

                    }
                }, 100);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onBackgroundEvent(EventMessage eventMsg) {
        switch (eventMsg.getWhat()) {
            case 7025: {
                // Runs off the main thread, so the database read does not block the UI; only the
                // list is replaced here, and all view updates wait for the 7026 message.
                if (appConfig.substring(21, 22).equals("1")) {
                    curRunList = IbandDB.getInstance().getOneHundredAndEighteenTrainByDay(day);
                } else {
                    curRunList = IbandDB.getInstance().getTrainByDay(day);
                }

                EventBus.getDefault().post(new EventMessage(7026));
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @OnClick({R.id.tb_back, R.id.tb_share, R.id.rl_left, R.id.rl_right})
    public void onViewClicked(View view) {
        // The left arrow moves back one day (offset − 1) and the right arrow moves forward one day
        // (offset + 1); each press starts a full reload.
        switch (view.getId()) {
            case R.id.tb_back: {
                finish();
                break;
            }
            case R.id.rl_left: {
                selectOperationType(3);
                break;
            }
            case R.id.rl_right: {
                selectOperationType(2);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Maps x values 0 to 24 at y = 0 to screen pixels, giving the slider one stop under each bar.
     * This must run after setData so the transform uses the current axis ranges.
     */
    private float[] getEveryPoint(BarChart barChart) {
        float[] pointXList = new float[25];
        MPPointD px = null;
        for (int i = 0; i < 25; i++) {
            px = barChart.getPixelForValues(i, 0, YAxis.AxisDependency.LEFT);
            pointXList[i] = (float) px.x;
            Log.e("Slider", "x=" + pointXList[i] + "y=" + (float) px.y);
        }
        // Every point uses y = 0, so the last point's y is the pixel height of the chart's zero
        // baseline.
        chartBottomLineY = (float) px.y;
        return pointXList;
    }

    private float chartBottomLineY;

    private void updateChartView(BarChart mChart) {
        mChart.clearValues();
        XAxis xAxis = mChart.getXAxis();
        YAxis leftAxis = mChart.getAxisLeft();
        // The negative minimum leaves empty space to the left of the 00:00 bar, while the maximum
        // of 24 puts the last slot at the right edge.
        float offset = -2.9f;
        xAxis.setAxisMinimum(offset);
        xAxis.setAxisMaximum(24);
        xAxis.setLabelCount(9, false);
        DayXValues xValueFormatter = new DayXValues();
        xAxis.setValueFormatter(xValueFormatter);
        float max = 0;
        int divide = 1;

        // calories summed per hour of the day
        float[] stepCount = new float[25];
        for (int i = 0; i < stepCount.length; i++) {
            stepCount[i] = 0f;
        }
        for (int i = 0; i < curRunList.size(); i++) {
            // Characters 11 and 12 of the step date are parsed as the hour, and with divide at 1
            // that hour is the bucket index; for example, "…T08…" style text at that position
            // fills bucket 8. Text there that is not a number throws NumberFormatException.
            int index = Integer.parseInt(curRunList.get(i).getStepDate().substring(11, 13)) / divide;
            stepCount[index] += curRunList.get(i).getStepCalorie();

        }
        List<BarEntry> values = new ArrayList<>();
        for (int i = 0; i < stepCount.length; i++) {
            BarEntry entry = new BarEntry(i, new float[]{stepCount[i]});
            values.add(entry);
            if (stepCount[i] > max) {
                max = stepCount[i];
            }
            // Ends up as the latest hour with data; for example, calories at hours 8 and 14 give
            // recentPoint 14, so the slider opens on the last active hour.
            if (stepCount[i] != 0) {
                recentPoint = i;
            }
        }
        // Adds headroom above the tallest bar, for example max 37 gives an axis top of 42; a day
        // with no data keeps whatever maximum was set last.
        if (max != 0) {
            leftAxis.setAxisMaximum(max + 5);
        }
        // Kept so updateLabel can show the total for the hour under the slider without recomputing
        // it.
        displayCal = stepCount;
        BarDataSet set1 = new BarDataSet(values, "");
        set1.setColor(Color.parseColor("#FF0CD09B"));
        set1.setBarBorderColor(Color.TRANSPARENT);
        set1.setBarShadowColor(Color.parseColor("#FFF2F2F2"));
        set1.setValueTextSize(12);
        set1.setDrawValues(false);

        BarData data = new BarData(set1);
        data.setBarWidth(0.5f);
        mChart.setData(data);

        mChart.notifyDataSetChanged();
    }

    float displayCal[];

    private void setupChartView(BarChart mChart) {
        mChart.getDescription().setEnabled(false);
        mChart.setNoDataText("");
        mChart.setTouchEnabled(true);
        mChart.setDrawMarkers(true);
        mChart.setDrawBorders(true);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setScaleYEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBorders(false);
        mChart.setPinchZoom(false);
        mChart.getLegend().setEnabled(false);
        mChart.setData(new BarData());
        // Keeps the left, top and right offsets as they are but fixes the bottom offset to a
        // dimension resource, leaving a set space beneath the plot.
        mChart.setViewPortOffsets(mChart.getViewPortHandler().offsetLeft(), mChart.getViewPortHandler().offsetTop(), mChart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setAxisMinimum(0);
        // Only the starting scale; updateChartView replaces it with the day's maximum plus 5
        // whenever the day has any data.
        leftAxis.setAxisMaximum(60);
        leftAxis.enableGridDashedLine(2, 2, 0);

        leftAxis.setGridLineWidth(1);
        leftAxis.setDrawGridLinesBehindData(false);
        leftAxis.setYOffset(-5f);
        leftAxis.setXOffset(-3f);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));
        leftAxis.setAxisLineColor(Color.TRANSPARENT);

        leftAxis.setTextColor(Color.parseColor("#FF808080"));
        leftAxis.setTextSize(11);
        leftAxis.setEnabled(true);
        // Forcing exactly 6 labels spreads the dashed grid lines evenly over whatever maximum is
        // set.
        leftAxis.setLabelCount(6, true);
        mChart.getAxisRight().setEnabled(false);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setEnabled(true);//false不显示
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));
        xAxis.setTextSize(11);

        xAxis.setAxisLineWidth(1);
        xAxis.enableGridDashedLine(2, 2, 0);
        xAxis.setGridLineWidth(1);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * 1 resets to the starting day, 2 moves forward and 3 moves back; any other value leaves the
     * day unchanged but still reloads.
     */
    private void selectOperationType(int index) {
        if (index == 1) {
            day = 0;
        } else if (index == 2) {
            day++;
        } else if (index == 3) {
            day--;
        }
        EventBus.getDefault().post(new EventMessage(7025));
    }

    /**
     * selectPointX must be in the range 0 to 24, because it indexes both XValues and displayCal,
     * which each hold 25 entries.
     */
    private void updateLabel(int selectPointX) {
        tvSelectTime.setText(XValues[selectPointX]);
        tvTime.setText(TimeUtil.getDay(day).replaceAll("-", "."));
        // Shows whole calories with no decimals, for example 12.6 is shown as "13".
        tvData.setText(String.format(Locale.US, "%.0f", displayCal[selectPointX]));
    }

    /**
     * Index i labels hour slot i, so the 25 entries match the 25 buckets and slider stops.
     */
    private String[] XValues = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00",
            "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00",
            "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00",
            "21:00", "22:00", "23:00", "24:00"};

    class DayXValues extends ValueFormatter {
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            Log.e(TAG, "value=" + value);
            // Casting to int truncates the axis position and uses it directly as the hour index.
            return XValues[(int) value];
        }
    }

    /**
     * Index of the slot the slider first selects after each reload; only the 7026 handler and
     * updateChartView set it.
     */
    private int recentPoint = 0;

}
