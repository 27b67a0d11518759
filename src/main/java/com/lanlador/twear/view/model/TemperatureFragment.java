/*
 * Shows body temperature readings on a circular gauge, a scrolling line chart and three summary
 * items, with an optional fatigue-level panel. Data arrives through EventBus codes. initData posts
 * 1809, and its background handler loads the latest reading and recent list from the database and
 * then posts 2818. A watch notification also posts 2818, carrying a new reading. The main-thread
 * 2818 handler appends any carried reading, then redraws the gauge, chart, empty hint and
 * summaries from curTemperatureList; codes 910 and 920 switch the test button label, and 3809
 * updates and stores the fatigue level.
 */
package com.lanlador.twear.view.model;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.lanlador.applib.base.BaseActivity;
import com.lanlador.applib.utils.LogUtil;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.ble.BleCmd;
import com.lanlador.sdk.callback.BleCallback;
import com.lanlador.sdk.callback.BleNotifyListener;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.twear.IbandApplication;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.TemperatureModel;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.ui.CircularView;
import com.lanlador.twear.ui.items.DataItems;
import com.lanlador.twear.view.base.BaseEventFragment;
import com.lanlador.twear.view.history.HrHistoryActivity;
import com.lanlador.twear.view.test.TestHrTimingActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 体温
 */
public class TemperatureFragment extends BaseEventFragment {
    /**
     * Display labels indexed by fatigue level 0 to 5; both the stored level and the 3809 event
     * value index into this array directly, so a level outside that range throws.
     */
    private final static String[] listFatigue = {"精力充沛", "精力良好", "轻度疲劳", "中度疲劳", "极度疲劳", ""};
    @BindView(R.id.di_data1)
    DataItems diData1;
    @BindView(R.id.di_data2)
    DataItems diData2;
    @BindView(R.id.di_data3)
    DataItems diData3;
    @BindView(R.id.iv_test)
    TextView ivTest;
    @BindView(R.id.cv_hr)
    CircularView cvHr;
    @BindView(R.id.bt_test)
    Button btTest;
    @BindView(R.id.lc_hr)
    LineChart lcHr;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.id_iv_fatigue)
    TextView idIvFatigue;
    @BindView(R.id.ll_fatugue)
    LinearLayout llFatugue;

    Unbinder unbinder;
    boolean isTestData = true;
    /**
     * Most recent reading: it feeds the gauge and seeds the starting minimum in setDataItem.
     */
    TemperatureModel curTemperature;
    /**
     * Readings in chart order, where each entry's x equals its list index; the background load
     * replaces the list wholesale and the 2818 main-thread handler appends to it.
     */
    List<TemperatureModel> curTemperatureList = new ArrayList<>();
    float minTemperature;
    float maxTemperature;
    float avgTemperature;
    /**
     * Tapping a chart point switches the summary items to that reading's time and value; clearing
     * the selection restores the computed average, min and max.
     */
    OnChartValueSelectedListener selectedListener = new OnChartValueSelectedListener() {
        @Override
        public void onValueSelected(Entry e, Highlight h) {
            // Entry x values are the list indices set in updateChartView, so x maps back to the
            // reading; a negative x clamps to 0, and an index past the list end is ignored below.
            int position = e.getX() > 0 ? (int) e.getX() : 0;
            LogUtil.d("hrtest", "onValueSelected() called with: e = [" + (e.getX()) + "], h = [" + position + "]");

            if (curTemperatureList != null && curTemperatureList.size() > position) {
                TemperatureModel temperatureModel = curTemperatureList.get(position);

                // Dates are stored as yyyy-MM-dd HH:mm:ss and only the clock part is shown; if
                // parsing fails, the label stays at 00:00.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                String time = "00:00";
                try {
                    Date date = format.parse(temperatureModel.getTemperatureDate());
                    SimpleDateFormat format1 = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
                    time = format1.format(date);
                } catch (Exception e1) {
                }
                diData1.setItemData(getString(R.string.hint_time), time, false);
                // The middle item is blanked while a single reading is shown.
                diData2.setItemData("", "", false);
                diData3.setItemData(getString(R.string.hint_view_temperature), String.valueOf(temperatureModel.getTemperature()));
            }
        }

        @Override
        public void onNothingSelected() {
            setDataItem();
        }
    };

    //是否显示微算法数据
    private boolean isShowFatigueLayout() {
        // Read from shared preferences and false when the key was never written, so the fatigue
        // panel is hidden by default.
        boolean isShowMicroData = (boolean) SPUtil.get(mContext, "isShowMicro", false);
        return isShowMicroData;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_temperature, container, false);
        ButterKnife.bind(this, root);

        if (isShowFatigueLayout()) {
            llFatugue.setVisibility(View.VISIBLE);
        } else {
            llFatugue.setVisibility(View.GONE);
        }

        return root;
    }

    @Override
    protected void initVariables() {
        initChartView(lcHr);
        initChartAxis(lcHr);

        // Restores the last level saved by the 3809 handler; the default 5 selects the last of the
        // six labels before any level has been received.
        int level = (int) SPUtil.get(mContext, "data_fatigue_level", 5);
        idIvFatigue.setText(listFatigue[level]);
    }

    @Override
    protected void initListener() {
        // Without the service, neither the notify listener nor the test button's click listener is
        // installed.
        if (IbandApplication.getIntance().service == null) return;

        if (IbandApplication.getIntance().service.watch != null) {
            IbandApplication.getIntance().service.watch.setTemperatureNotifyListener(new BleNotifyListener() {
                @Override
                public void onNotify(Object o) {
                    Gson gson = new Gson();
                    // The notify payload's string form is parsed as JSON into a model, which
                    // saveToDate stores before it is handed to the main thread.
                    curTemperature = gson.fromJson(o.toString(), TemperatureModel.class);
                    curTemperature.saveToDate();
                    // Added to curTemperatureList on the main thread, which reads the list.
                    EventBus.getDefault().post(new EventMessage(2818, curTemperature));

                }
            });
        }
        btTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button label holds the toggle state: the start label sends the test command,
                // and any other label posts 920 to stop.
                if (btTest.getText().equals(getString(R.string.hint_test))) {
                    // No watch attached: there is nothing to start the test on.
                    if (IbandApplication.getIntance().service.watch == null) {
                        return;
                    }
                    // Only a successful command switches the label to stop, via 910; on failure
                    // the label stays as it is.
                    IbandApplication.getIntance().service.watch.sendCmd(BleCmd.setHrTest(2), new BleCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            EventBus.getDefault().post(new EventMessage(910));
                        }

                        @Override
                        public void onFailure(BleException exception) {

                        }
                    });
                } else {
                    EventBus.getDefault().post(new EventMessage(920));
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts the database load handled in onBackgroundEvent, which leads to the first redraw.
        EventBus.getDefault().post(new EventMessage(1809));
    }

    @OnClick({R.id.iv_test, R.id.iv_history})
    public void onClick(View view) {
        // An extra guard against rapid repeats, on top of the binding's debouncing listener.
        if (BaseActivity.isFastDoubleClick()) return;

        switch (view.getId()) {
            case R.id.iv_test:
                startActivity(TestHrTimingActivity.class);
                break;
            case R.id.iv_history:
                Intent intent = new Intent(mContext, HrHistoryActivity.class);
                intent.putExtra("history_type", 3);
                startActivity(intent);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventMessage message) {
        if (message.getWhat() == 2818) {
            // A 2818 from the database load carries no object, so that path only redraws; a watch
            // notification carries the new reading, which is appended first.
            if (message.getObject() != null) {
                curTemperatureList.add((TemperatureModel) message.getObject());
            }
            setCircularView();
            updateChartView(lcHr, curTemperatureList);
            // The empty hint is toggled here because updateChartView returns early on an empty
            // list and leaves the old chart contents in place.
            tvEmpty.setVisibility(curTemperatureList.size() == 0 ? View.VISIBLE : View.GONE);
            setDataItem();
        } else if (message.getWhat() == 910) {
            btTest.setText(R.string.hint_stop);
        } else if (message.getWhat() == 920) {
            btTest.setText(R.string.hint_test);
            // Stopping a test restores the start label and resets the gauge title.
            cvHr.setTitle(getString(R.string.hint_last_hr)).invaliDate();
            isTestData = true;
        } else if (message.getWhat() == 3809) {
            // The event object must be an Integer fatigue level from 0 to 5; it is shown and also
            // saved so initVariables can restore it later.
            int level = (int) message.getObject();
            String fatigueLevel = listFatigue[level];
            idIvFatigue.setText(fatigueLevel);
            SPUtil.put(mContext, "data_fatigue_level", level);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onBackgroundEvent(EventMessage message) {
        if (message.getWhat() == 1809) {
            // Runs on a background thread so the database reads stay off the UI. The list is
            // reversed before charting, and 2818 is posted without an object so the main handler
            // only redraws.
            curTemperature = IbandDB.getInstance().getLastTemperature();
            curTemperatureList = IbandDB.getInstance().getLastsTemperature();
            Log.e("updateChartView", "curemperatureList.size()=" + curTemperatureList.size());
            Collections.reverse(curTemperatureList);
            EventBus.getDefault().post(new EventMessage(2818));
        } else if (message.getWhat() == 2805) {
            // 2805 triggers a fresh reload through the same 1809 path.
            EventBus.getDefault().post(new EventMessage(1809));
        }
    }

    /**
     * 初始化MPAndroidChart
     */
    private void initChartView(LineChart lineChart) {
        /***图表设置***/
        //不显示图表的说明
        lineChart.getDescription().setEnabled(false);
        // An empty no-data text keeps the chart blank; tvEmpty shows the empty state instead.
        lineChart.setNoDataText("");
        //可触摸
        lineChart.setTouchEnabled(true);
        lineChart.setDrawMarkers(true);
        lineChart.setDrawBorders(true);
        // Dragging and all zooming are off, so the fixed visible window set in updateChartView
        // decides which points show.
        lineChart.setDragEnabled(false);
        //是否可以缩放 x和y轴, 默认是true
        lineChart.setScaleEnabled(false);
        //双击缩放禁用
        lineChart.setDoubleTapToZoomEnabled(false);
        //Y轴方向是否可以缩放
        lineChart.setScaleYEnabled(false);
        lineChart.setDrawGridBackground(false);

        //设置背景边框
        lineChart.setDrawBorders(false);
        lineChart.setPinchZoom(false);

        // Value selection drives the summary items through selectedListener.
        lineChart.setOnChartValueSelectedListener(selectedListener);

        //图例
        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);
        // An empty LineData gives the chart non-null data before the first update.
        lineChart.setData(new LineData());
    }

    /**
     * 初始化XY轴
     */
    private void initChartAxis(LineChart lineChart) {
        /***XY轴的设置***/
        XAxis xAxis;
        YAxis yAxisLeft, yAxisRight;

        xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setTextSize(12f);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(true);
        // Grid lines are drawn without labels; tvStart and tvEnd show the first and last times
        // instead.
        xAxis.setDrawLabels(false);
        //X轴设置显示的最小值
        xAxis.setAxisMinimum(0);
        // This 0 to 24 range holds only until the first update, which resets the maximum so it
        // follows the entry count.
        xAxis.setAxisMaximum(24);
        //设置X轴显示的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置数字间隔
        xAxis.setGranularity(1f);

        yAxisLeft = lineChart.getAxisLeft();
        //设置Y轴左边的范围
        yAxisLeft.setAxisMinimum(20);
        yAxisLeft.setAxisMaximum(50);
        yAxisLeft.setDrawAxisLine(true);
        yAxisLeft.setDrawLabels(true);
        yAxisLeft.setDrawGridLines(true);
        yAxisLeft.setDrawZeroLine(false);
        yAxisLeft.setEnabled(true);
        yAxisRight = lineChart.getAxisRight();
        yAxisRight.setEnabled(false);
    }

    /**
     * 初始化图表的设置
     */
    private LineDataSet getInitChartDataSet() {
        /** 折线 **/
        LineDataSet dataSet = new LineDataSet(null, "");
        // The line and the point circles share the same color; values and highlight lines are not
        // drawn.
        dataSet.setColor(Color.parseColor("#00897b"));
        dataSet.setLineWidth(1.5f);
        dataSet.setCircleRadius(3f);
        dataSet.setValueTextSize(12f);
        dataSet.setCircleColor(Color.parseColor("#00897b"));
        dataSet.setDrawHighlightIndicators(false);
        dataSet.setDrawValues(false);
        return dataSet;
    }

    /**
     * 更新图表数据
     */
    private void updateChartView(LineChart lineChart, List<TemperatureModel> temperatureList) {
        // Null or empty input leaves the previous chart contents untouched.
        if (temperatureList == null || temperatureList.size() <= 0) return;
        LineDataSet dataSet = getInitChartDataSet();
        LineData lineData = new LineData(dataSet);

        if (lineChart.getData() != null) {
            // Old values are cleared before the new LineData replaces them.
            lineChart.clearValues();
        }

        for (int i = 0; i < temperatureList.size(); i++) {
            // x is the list index, matching the lookup in selectedListener.
            Entry entry = new Entry(i, temperatureList.get(i).getTemperature());
            lineData.addEntry(entry, 0);
        }
        lineChart.getXAxis().resetAxisMaximum();
        lineChart.setData(lineData);
        lineChart.notifyDataSetChanged();
        // Minimum and maximum are both 15, which fixes the window at 15 x units, and moving to the
        // entry count scrolls to the newest end. With 40 readings, roughly the last fifteen,
        // around x 25 to 39, are in view.
        lineChart.setVisibleXRangeMinimum(15);
        lineChart.setVisibleXRangeMaximum(15);
        lineChart.moveViewToX(lineData.getEntryCount());
    }

    /**
     * 更新下边计算出来的数据
     */
    private void setDataItem() {
        // All three summaries reset to 0, so an empty list shows zeros. With readings, max starts
        // at 0 and min starts from curTemperature, then the loop widens both. For 36.2, 36.8 and
        // 37.0, the average is 36.67, shown as 36.7, with min 36.2 and max 37.0.
        minTemperature = 0;
        maxTemperature = 0;
        avgTemperature = 0;
        if (curTemperatureList.size() > 0) {
            minTemperature = curTemperature.getTemperature();

            for (TemperatureModel data : curTemperatureList) {
                float temperature = data.getTemperature();
                avgTemperature += temperature;
                maxTemperature = maxTemperature > temperature ? maxTemperature : temperature;
                minTemperature = minTemperature < temperature ? minTemperature : temperature;
            }
            avgTemperature = avgTemperature / curTemperatureList.size();

            // In the yyyy-MM-dd HH:mm:ss layout, characters 11 to 18 are HH:mm:ss, so the first
            // and last readings label the chart's start and end.
            String start = curTemperatureList.get(0).getTemperatureDate().substring(11, 19);
            String end = curTemperatureList.get(curTemperatureList.size() - 1).getTemperatureDate().substring(11, 19);
            tvStart.setText(start);
            tvEnd.setText(end);
        }
        // The average shows one decimal in the US locale, so the separator is a dot; min and max
        // use plain float text.
        diData1.setItemData(getString(R.string.hint_avg), "" + String.format(Locale.US, "%.1f", avgTemperature));
        diData2.setItemData(getString(R.string.hint_min), "" + minTemperature);
        diData3.setItemData(getString(R.string.hint_max), "" + maxTemperature);
    }

    /**
     * 更新圆形页面
     */
    private void setCircularView() {
        // curTemperature is null before any reading is loaded or received, and in that case the
        // gauge keeps its previous state.
        if (curTemperature == null) return;
        String value = curTemperature.getTemperature() + "";
        String time = curTemperature.getTemperatureDate();
        // 进度按 50 度为满量程计算
        float percent = (float) (((double) curTemperature.getTemperature() / 50.0) * 100d);
        // With 36.5 the progress is 73.0; the percent is set directly and then also animated to
        // the same value.
        cvHr.setText(value).setProgress(percent).setState(time).invaliDate();
        cvHr.setProgressWithAnimation(percent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view fields and click listeners, so the fragment's views must not be
        // touched after this.
        unbinder.unbind();
    }
}
