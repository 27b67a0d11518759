/*
 * Shows one day's health report as charts plus a summary number and time span for each section:
 * hourly steps, sleep, heart rate, blood pressure and blood oxygen. Loading and drawing are split
 * across two EventBus handlers. A 7020 message makes onBackgroundEvent query IbandDB for the
 * selected day into the cur* fields, and it then posts 7021. The main-thread handler for 7021
 * redraws every chart and calls setDataItem for the text. The field day is the shared selection:
 * initVariables sets it to today and starts the first load, and the arrow and calendar clicks
 * change it and repeat the same cycle.
 */
package com.lanlador.twear.view.model;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.lanlador.applib.utils.DateUtil;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.applib.utils.TimeUtil;
import com.lanlador.twear.IbandApplication;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.BoModel;
import com.lanlador.twear.bean.BpModel;
import com.lanlador.twear.bean.HeartModel;
import com.lanlador.twear.bean.SleepModel;
import com.lanlador.twear.bean.StepModel;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.ui.ChartView;
import com.lanlador.twear.ui.MarqueeTextView;
import com.lanlador.twear.view.base.BaseEventFragment;
import com.lanlador.twear.view.dialog.CalendarDialog;
import com.lanlador.twear.view.main.BoActivity;
import com.lanlador.twear.view.main.BpActivity;
import com.lanlador.twear.view.main.HrActivity;
import com.lanlador.twear.view.main.SleepActivity;
import com.lanlador.twear.view.main.StepActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every chart here has touch disabled, so the only inputs are the views bound in onViewClicked.
 * The cur* lists are written in the background handler and read on the main thread only inside the
 * 7021 case, which is posted after all of them are written.
 */
public class ReportFragment extends BaseEventFragment {
    /*底部*/
    @BindView(R.id.step_report_number)
    TextView stepReportNumber;//底部数字
    /*开始时间*/
    @BindView(R.id.step_report_start_time)
    TextView stepReportStartTime;
    /*结束时间*/
    @BindView(R.id.step_report_end_time)
    TextView stepReportEndTime;
    /**
     * Per-hour step records for day; each record's getHour() picks its bar in updateBarChartView.
     * Stays null until the first load finishes.
     */
    private List<StepModel> curSectionSteps;
    /**
     * Day total from getStepsWithDate(day, day), shown as the step section's number instead of a
     * sum of the hourly bars.
     */
    private int dayTotalSteps;//每日总步数
    @BindView(R.id.report_title)
    MarqueeTextView reportTitle;
    /**
     * Palettes handed to the sleep ChartView together with curSleeps; both arrays hold the same
     * three colours.
     */
    int[] colors;
    int[] selectColors;
    @BindView(R.id.step_report_bar)
    BarChart stepReportBar;
    @BindView(R.id.sleep_report_number)
    TextView sleepReportNumber;
    @BindView(R.id.sleep_report_start_time)
    TextView sleepReportStartTime;
    @BindView(R.id.sleep_report_end_time)
    TextView sleepReportEndTime;
    /**
     * Sleep records for day; setDataItem sums their light and deep amounts and takes the first
     * record's start and the last record's end.
     */
    List<SleepModel> curSleeps;
    @BindView(R.id.sleep_report_bar)
    ChartView sleepReportBar;
    @BindView(R.id.hr_report_bar)
    LineChart hrReportBar;
    /**
     * Heart readings after reversal; index 0 gives the start time, and the last element gives the
     * end time and the number shown.
     */
    List<HeartModel> curHeartList;
    @BindView(R.id.hr_report_number)
    TextView hrReportNumber;
    @BindView(R.id.hr_report_start_time)
    TextView hrReportStartTime;
    @BindView(R.id.hr_report_end_time)
    TextView hrReportEndTime;
    //血压
    List<BpModel> curBpList;
    @BindView(R.id.bp_report_bar)
    BarChart bpReportBar;
    @BindView(R.id.bp_report_number)
    TextView bpReportNumber;
    @BindView(R.id.bp_report_start_time)
    TextView bpReportStartTime;
    @BindView(R.id.bp_report_end_time)
    TextView bpReportEndTime;

    //血氧
    List<BoModel> curBoList;
    @BindView(R.id.bo_report_bar)
    BarChart boReportBar;
    @BindView(R.id.bo_report_number)
    TextView boReportNumber;
    @BindView(R.id.bo_report_start_time)
    TextView boReportStartTime;
    @BindView(R.id.bo_report_end_time)
    TextView boReportEndTime;

    /**
     * Maps an hour key to its step record; rebuilt on every step redraw, so hours from an earlier
     * day never leak into a new one.
     */
    private Map<Integer, StepModel> curMap = new HashMap<Integer, StepModel>();
    /**
     * The selected day passed to every IbandDB query and shown in hrTime. The arrows and calendar
     * change it, and a 7020 message carrying 5 resets it to today.
     */
    private String day;
    @BindView(R.id.hr_left)
    ImageView hrLeft;
    @BindView(R.id.hr_time)
    TextView hrTime;
    @BindView(R.id.hr_right)
    ImageView hrRight;
    @BindView(R.id.step_report)
    RelativeLayout stepReport;
    @BindView(R.id.sleep_report)
    RelativeLayout sleepReport;
    @BindView(R.id.hr_report)
    RelativeLayout hrReport;
    @BindView(R.id.bp_report)
    RelativeLayout bpReport;
    @BindView(R.id.bo_report)
    RelativeLayout boReport;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the layout comes back unattached. ButterKnife then fills every
        // @BindView field, so the views can be used only after this returns.
        root = inflater.inflate(R.layout.fragment_report, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initVariables() {
        // Today is set before the first query so the load posted below has a day to read.
        day = TimeUtil.getNowYMD();
        hrTime.setText(day);
        initChartView(stepReportBar);
        //step
        colors = new int[]{
                Color.parseColor("#ffaca8ff"),
                Color.parseColor("#ff4740e8"),
                Color.parseColor("#ff837dfa")};
        selectColors = new int[]{
                Color.parseColor("#ffaca8ff"),
                Color.parseColor("#ff4740e8"),
                Color.parseColor("#ff837dfa")};
        // sleep
        sleepReportBar.setOnChartItemSelectListener(null);
        // The sleep chart is display only: no item listener and no touch.
        sleepReportBar.setTouchEnabled(false);
        //hr
        initHrChartView(hrReportBar);

        //血压
        initBpChartView(bpReportBar);
        //血氧
        initBoChartView(boReportBar);

        // Starts the first load. The charts are configured above, so the 7021 redraw finds them
        // set up. The object 1 keeps the day set here.
        EventBus.getDefault().post(new EventMessage(7020, 1));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs on the main thread, which every view update below needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventMessage message) {
        switch (message.getWhat()) {
            case 7021:
                hrTime.setText(day);
                // If curSectionSteps is null, updateBarChartView returns at once and leaves the
                // step bars as they were.
                updateBarChartView(stepReportBar, curSectionSteps);
                sleepReportBar.setChartData(colors, selectColors, curSleeps).invaliDate();
                //hr
                updateHrChartView(hrReportBar, curHeartList);
                //血压
                updateBpChartView(bpReportBar, curBpList);
                //血氧
                updateBoChartView(boReportBar, curBoList);
                // The blood-oxygen section is shown only when the name stored under
                // data_device_bind_name equals one of three fixed names; the empty default hides
                // it.
                String deviceName = (String) SPUtil.get(IbandApplication.getIntance().getApplicationContext(), "data_device_bind_name", "");
                if (deviceName.equals("Watch 4")||deviceName.equals("IW5")||deviceName.equals("You 1_LE")) {
                    boReport.setVisibility(View.VISIBLE);
                } else {
                    boReport.setVisibility(View.GONE);
                }
                // Text summaries are filled after all charts have their new data.
                setDataItem();
                break;
        }
    }

    /**
     * When posted from the main thread this runs on a background thread, so the database reads
     * below don't block the UI; all results go into fields for the main handler.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onBackgroundEvent(EventMessage message) {
        switch (message.getWhat()) {
            /*每次详情加载*/
            case 7020:
                Log.e("changsha", "DATA_LOAD_REPORT(int)event.getObject()=" + (int) message.getObject());
                // An object of 5 resets the day to today; the posts in this class send 1 and keep
                // the chosen day.
                if ((int) message.getObject() == 5) {
                    day = TimeUtil.getNowYMD();
                }
                curSectionSteps = IbandDB.getInstance().getDaySectionStep(day);
                dayTotalSteps = IbandDB.getInstance().getStepsWithDate(day, day);
                curSleeps = IbandDB.getInstance().getDaySleeps(day);
                curHeartList = IbandDB.getInstance().getTodayLastsHeart(day);
                // Reverses the order the database returned. setDataItem reads index 0 as the start
                // and the last element as the end and shown value, and the chart plots the list
                // left to right in this order. The blood-pressure and blood-oxygen lists below
                // follow the same rule.
                Collections.reverse(curHeartList);
                //血压
                curBpList = IbandDB.getInstance().getTodayLastsBp(day);
                Collections.reverse(curBpList);
                //血氧
                curBoList = IbandDB.getInstance().getTodayLastsBo(day);
                Collections.reverse(curBoList);

                // Hands off to the main-thread handler only after every field is written.
                EventBus.getDefault().post(new EventMessage(7021));
                break;

        }
    }

    /**
     * 设置底部数据
     */
    private void setDataItem() {
        stepReportNumber.setText(dayTotalSteps + " " + getString(R.string.hint_unit_step));
        // With no sleep records, the section shows a zero duration and a fixed default window.
        if (curSleeps == null || curSleeps.size() == 0) {
            sleepReportNumber.setText("0" + " " + getString(R.string.hint_hour_unit) + " " + "0" + " " + getString(R.string.hint_minute_unit));
            sleepReportStartTime.setText("22:00");
            sleepReportEndTime.setText("09:00");
        } else {
            int deepSleeps = 0, lightSleeps = 0, totalSleeps;
            for (SleepModel sleep : curSleeps) {
                lightSleeps += sleep.getSleepLight();
                deepSleeps += sleep.getSleepDeep();
            }
            // The sum is treated as minutes: 130 gives 130 / 60 = 2 hours and 130 % 60 = 10
            // minutes.
            totalSleeps = lightSleeps + deepSleeps + 0;
            sleepReportNumber.setText(totalSleeps / 60 + " " + getString(R.string.hint_hour_unit) + " " +
                    totalSleeps % 60 + " " +
                    getString(R.string.hint_minute_unit) + " ");
            // Start and end times are filled only when the stored data_device_is_mtk value is 0;
            // otherwise the earlier text stays.
            if ((int) SPUtil.get(mContext, "data_device_is_mtk", 0) == 0) {  //mtk 平台不需要设置时间
                // substring(11, 16) needs at least 16 characters. For text laid out as yyyy-MM-dd
                // HH:mm:ss, it yields HH:mm.
                sleepReportStartTime.setText(curSleeps.get(0).getSleepStartTime().substring(11, 16));
                sleepReportEndTime.setText(curSleeps.get(curSleeps.size() - 1).getSleepEndTime().substring(11, 16));
            }
        }

        // Reads curHeartList directly, so a load must have filled it first. The last entry
        // supplies the rate shown.
        if (curHeartList.size() > 0) {
            hrReportNumber.setText(curHeartList.get(curHeartList.size() - 1).getHeartRate() + "");
            hrReportStartTime.setText(curHeartList.get(0).getHeartDate().substring(11, 16));
            hrReportEndTime.setText(curHeartList.get(curHeartList.size() - 1).getHeartDate().substring(11, 16));

        } else {
            hrReportNumber.setText("0");
            hrReportStartTime.setText("00:00");
            hrReportEndTime.setText("23:59");
        }

        if (curBpList.size() > 0) {
            String startDate = curBpList.get(0).getBpDate().substring(11, 19);
            String endDate = curBpList.get(curBpList.size() - 1).getBpDate().substring(11, 19);
            // Shows the last reading as getBpHp/getBpLp, for example 120/80.
            bpReportNumber.setText(curBpList.get(curBpList.size() - 1).getBpHp() + "/" + curBpList.get(curBpList.size() - 1).getBpLp());
            bpReportStartTime.setText(curBpList.get(0).getBpDate().substring(11, 16));
            bpReportEndTime.setText(curBpList.get(curBpList.size() - 1).getBpDate().substring(11, 16));

        } else {
            // With no readings, the section shows zeros and a whole-day window.
            bpReportNumber.setText("0/0");
            bpReportStartTime.setText("00:00");
            bpReportEndTime.setText("23:59");
        }
        // Same pattern as heart rate: the last element's getboRate is shown, and the first and
        // last dates give the window.
        if (curBoList.size() > 0) {
            boReportNumber.setText(curBoList.get(curBoList.size() - 1).getboRate() + "");
            boReportStartTime.setText(curBoList.get(0).getboDate().substring(11, 16));
            boReportEndTime.setText(curBoList.get(curBoList.size() - 1).getboDate().substring(11, 16));

        } else {
            boReportNumber.setText("0");
            boReportStartTime.setText("00:00");
            boReportEndTime.setText("23:59");
        }
    }

    /*更新步数数据，按小时分 24 柱*/
    private void updateBarChartView(BarChart chart, List<StepModel> stepList) {
        // A null list leaves the previous bars in place.
        if (stepList == null) return;
        chart.clearValues();
        curMap = new HashMap<>();
        if (stepList == null) {
            stepList = new ArrayList<StepModel>();
        }
        List<BarEntry> entryList = new ArrayList<>();
        BarEntry entry;
        StepModel step;
        int length = stepList.size();
        // When two records share an hour, the later one in the list overwrites the earlier, so
        // only it is drawn.
        for (int i = 0; i < length; i++) {
            step = stepList.get(i);
            int timeNo = step.getHour();
            curMap.put(timeNo, step);
        }
        // There are always 24 bars, and hours with no record get 0. For example, one record at
        // hour 8 with 500 steps yields a bar of 500 at x=8 and 23 zero bars.
        for (int i = 0; i < 24; i++) {
            int steps = curMap.containsKey(i) ? curMap.get(i).getStepNum() : 0;
            entry = new BarEntry(i, steps);
            entryList.add(entry);
        }
        BarDataSet dataSet2 = getInitChartDataSet(entryList, Color.parseColor("#4DEFDA"), "set1");
        BarData barData = new BarData((dataSet2));
        if (chart.getData() != null) {
            chart.clearValues();
        }
        // Only when there is data is the left-axis maximum released to autoscale again.
        if (length > 0) {
            chart.getAxisLeft().resetAxisMaximum();
        }
        chart.setData(barData);
        chart.notifyDataSetChanged();
        chart.setVisibleXRangeMinimum(24);
        // With exactly 24 entries this moves to x = 24 - 24 = 0, showing the whole day.
        chart.moveViewToX(barData.getEntryCount() - 24);
    }

    /**
     * Shared look for the step bars: no value labels and transparent borders.
     */
    private BarDataSet getInitChartDataSet(List<BarEntry> entryList, int color, String label) {
        BarDataSet dataSet = new BarDataSet(entryList, label);
        dataSet.setColor(color);
        dataSet.setBarBorderWidth(0.4f);
        dataSet.setValueTextColor(Color.BLACK);
        dataSet.setBarBorderColor(Color.TRANSPARENT);
        dataSet.setValueTextSize(12);
        dataSet.setDrawValues(false);
        return dataSet;
    }

    /**
     * One-time setup for the hourly step chart: no touch, no zoom, no x labels, and a hidden left
     * axis that starts at 0.
     */
    private void initChartView(BarChart chart) {
        // no description text
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(false);
        chart.setDrawMarkers(true);
        chart.setDrawBorders(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleYEnabled(true);
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        chart.setPinchZoom(false);
        chart.getLegend().setEnabled(false);
        // An empty BarData is set so that getData() is not null before the first update.
        BarData data = new BarData();
        chart.setData(data);

        // x-axis
        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1);
        xAxis.setAxisLineColor(Color.parseColor("#ff4defda"));
        xAxis.setDrawLabels(false);

        // left y-axis
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setAxisMinimum(0f); // start at zero
        leftAxis.setEnabled(false);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    /**
     * 心率曲线配置
     */
    private void initHrChartView(LineChart chart) {
        // no description text
        chart.getDescription().setEnabled(false);
        chart.setNoDataText("");
        chart.setTouchEnabled(false);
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
        LineData data = new LineData();
        chart.setData(data);

        // left y-axis
        YAxis leftAxis = chart.getAxisLeft();
        // Fixed range of 30 to 180 on every day instead of autoscaling to the readings.
        leftAxis.setAxisMinimum(30f);
        leftAxis.setAxisMaximum(180f);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(Color.parseColor("#ffd6d5d7"));
        leftAxis.setDrawZeroLine(false);
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setTextColor(Color.parseColor("#ff59585f"));
        leftAxis.setTextSize(12f);
        leftAxis.setEnabled(true);

        // right y-axis
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(false);
    }

    private void updateHrChartView(LineChart chart, List<HeartModel> heartList) {
        if (heartList != null && heartList.size() > 0) {
            // The data set starts empty and is filled through addEntry on data-set index 0.
            LineData data = new LineData(getInitHrChartDataSet());
            if (chart.getData() != null) {
                chart.clearValues();
            }
            Entry entry;
            for (int i = 0; i < heartList.size(); i++) {
                // x is the list index, so points are evenly spaced whatever the gap between
                // reading times.
                entry = new Entry(i, heartList.get(i).getHeartRate());
                data.addEntry(entry, 0);
            }
            chart.getXAxis().resetAxisMaximum();
            chart.setData(data);
            chart.notifyDataSetChanged();
            // A fixed window of 15 points. Moving to the entry count scrolls to the right end,
            // where the list's last elements sit.
            chart.setVisibleXRangeMinimum(15);
            chart.setVisibleXRangeMaximum(15);
            chart.moveViewToX(data.getEntryCount());
        } else {
            // A null or empty list clears the chart, unlike the step chart, which keeps its old
            // bars on null.
            chart.clearValues();
        }
    }

    /**
     * Line style for heart rate: thin pink line with small dots and no value text.
     */
    private LineDataSet getInitHrChartDataSet() {
        LineDataSet dataSet = new LineDataSet(null, "");
        dataSet.setColor(Color.parseColor("#fd8ab0"));
        dataSet.setLineWidth(1f);
        dataSet.setCircleRadius(2f);
        dataSet.setValueTextSize(12);
        dataSet.setCircleColor(Color.parseColor("#f9427f"));
        dataSet.setDrawHighlightIndicators(true);
        dataSet.setDrawValues(false);
        return dataSet;
    }

    /**
     * 血压曲线配置
     */
    private void initBpChartView(BarChart chart) {
        // no description text
        chart.getDescription().setEnabled(false);
        chart.setNoDataText("");
        chart.setTouchEnabled(false);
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
        // Limits value labels to 7 visible values, matching the 7-unit window set on update.
        chart.setMaxVisibleValueCount(7);
        chart.setDrawBarShadow(true);

        BarData data = new BarData();
        chart.setData(data);

        // left y-axis
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);  // start at zero
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(Color.parseColor("#ffd6d5d7"));
        leftAxis.setDrawZeroLine(false);
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setTextColor(Color.parseColor("#ff59585f"));
        leftAxis.setTextSize(12f);
        leftAxis.setEnabled(true);

        // right y-axis
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(false);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLabels(false);
        // X starts at 0, the same start that groupBars uses in updateBpChartView.
        xAxis.setAxisMinimum(0);
        xAxis.setLabelCount(7, false);
    }

    /**
     * 更新血压数据
     */
    private void updateBpChartView(BarChart chart, List<BpModel> bpList) {
        if (bpList != null && bpList.size() > 0) {
            List<BarEntry> bpSEntry = new ArrayList<>();
            List<BarEntry> bpDEntry = new ArrayList<>();
            BpModel bpModel;
            BarEntry entry;
            float time;
            for (int i = 0; i < bpList.size(); i++) {
                bpModel = bpList.get(i);
                // Pairs are first given x = i + 1, but groupBars below repositions them.
                time = i + 1;
                entry = new BarEntry(time, bpModel.getBpHp());
                bpSEntry.add(entry);
                entry = new BarEntry(time, bpModel.getBpLp());
                bpDEntry.add(entry);
            }

            // The getBpLp set is passed first and the getBpHp set second, so in each pair the low
            // bar sits on the left.
            BarDataSet dataSet = getInitBpChartDataSet(bpDEntry, Color.parseColor("#8affdd95"), "set1");
            BarDataSet dataSet2 = getInitBpChartDataSet(bpSEntry, Color.parseColor("#8affca5a"), "set2");
            BarData barData = new BarData(dataSet, dataSet2);
            if (chart.getData() != null) {
                chart.clearValues();
            }
            // Group width = 2 × (0.33 + 0) + 0.33 = 0.99, so groupBars, starting from x=0, places
            // pair i near x = i × 0.99, about one unit per reading.
            barData.setBarWidth(0.33f);
            barData.groupBars(0f, 0.33f, 0f);
            chart.setData(barData);
            chart.notifyDataSetChanged();
            // Fixed window of 7 units, which holds about 7 pairs.
            chart.setVisibleXRangeMinimum(7);
            chart.setVisibleXRangeMaximum(7);
        } else {
            chart.clearValues();
        }
    }

    /**
     * Same look as the step bars, plus a black shadow colour for the bar shadows enabled in
     * initBpChartView.
     */
    private BarDataSet getInitBpChartDataSet(List<BarEntry> entryList, int color, String label) {
        BarDataSet dataSet = new BarDataSet(entryList, label);
        dataSet.setColor(color);
        dataSet.setBarBorderWidth(0.4f);
        dataSet.setValueTextColor(Color.BLACK);
        dataSet.setBarBorderColor(Color.TRANSPARENT);
        dataSet.setValueTextSize(12);
        dataSet.setDrawValues(false);
        dataSet.setBarShadowColor(Color.BLACK);
        return dataSet;
    }

    /**
     * 血氧曲线配置
     */
    private void initBoChartView(BarChart chart) {
        // no description text
        chart.getDescription().setEnabled(false);
        chart.setNoDataText("");
        chart.setTouchEnabled(false);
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
        BarData data = new BarData();
        chart.setData(data);

        // left y-axis
        YAxis leftAxis = chart.getAxisLeft();
        // Fixed scale from 60 to 100 instead of autoscaling.
        leftAxis.setAxisMinimum(60f);
        leftAxis.setAxisMaximum(100f);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(Color.parseColor("#ffd6d5d7"));
        leftAxis.setDrawZeroLine(false);
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setTextColor(Color.parseColor("#ff59585f"));
        leftAxis.setTextSize(12f);
        leftAxis.setEnabled(true);

        // right y-axis
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(false);
    }

    /**
     * 更新血氧数据
     */
    private void updateBoChartView(BarChart chart, List<BoModel> boList) {
        if (boList != null && boList.size() > 0) {
            if (chart.getData() != null) {
                chart.clearValues();
            }
            List<BarEntry> entries = new ArrayList<>();
            BoModel boModel;
            BarEntry entry;
            for (int i = 0; i < boList.size(); i++) {
                boModel = boList.get(i);
                // Each bar is built from a one-value stack array, with the list index as x.
                entry = new BarEntry(i, new float[]{boModel.getboRate()});
                entries.add(entry);
            }

            BarDataSet dataSet = getInitBoChartDataSet(entries);
            BarData barData = new BarData(dataSet);
            barData.setBarWidth(0.6f);
            chart.setData(barData);
            chart.notifyDataSetChanged();
            // Window of 15 bars, then a scroll to the right end where the list's last elements
            // sit.
            chart.setVisibleXRangeMinimum(15);
            chart.setVisibleXRangeMaximum(15);
            chart.moveViewToX(barData.getEntryCount());
        } else {
            chart.clearValues();
        }
    }

    /**
     * Salmon bars with no value text and transparent borders.
     */
    private BarDataSet getInitBoChartDataSet(List<BarEntry> entries) {
        BarDataSet dataSet = new BarDataSet(entries, "");
        dataSet.setColor(Color.parseColor("#FFAAA4"));
        dataSet.setBarBorderWidth(0.4f);
        dataSet.setBarBorderColor(Color.TRANSPARENT);
        dataSet.setValueTextSize(12);
        dataSet.setDrawValues(false);
        return dataSet;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The arrows and the date label change day and reload; the five section layouts open their
     * detail screens.
     */
    @OnClick({R.id.hr_time, R.id.hr_left, R.id.hr_right
            , R.id.step_report
            , R.id.sleep_report
            , R.id.hr_report
            , R.id.bp_report
            , R.id.bo_report})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.hr_left:
                // Moves one day back, then reloads through the same 7020 cycle with object 1, so
                // the new day is kept.
                day = DateUtil.getChangeDay(day, -1);
                EventBus.getDefault().post(new EventMessage(7020, 1));
                break;
            case R.id.hr_right:
                // Moves one day forward and reloads the same way.
                day = DateUtil.getChangeDay(day, 1);
                EventBus.getDefault().post(new EventMessage(7020, 1));
                break;
            case R.id.hr_time:
                // The dialog opens on the current day; the string it returns becomes day and
                // starts a reload.
                new CalendarDialog(mContext, day, new CalendarDialog.CalendarDialogListener() {
                    @Override
                    public void getTime(String times) {
                        day = times;
                        EventBus.getDefault().post(new EventMessage(7020, 1));
                    }
                }).show();
                break;
            case R.id.step_report:
                // Opens the steps detail screen; this call passes no day.
                startActivity(StepActivity.class);
                break;
            case R.id.sleep_report:
                startActivity(SleepActivity.class);
                break;
            case R.id.hr_report:
                startActivity(HrActivity.class);
                break;
            case R.id.bp_report:
                startActivity(BpActivity.class);
                break;
            case R.id.bo_report:
                startActivity(BoActivity.class);
                break;
        }
    }
}
