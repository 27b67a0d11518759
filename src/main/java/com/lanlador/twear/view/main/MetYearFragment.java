/*
 * Loads yearly Met statistics from IbandDB and shows them as a bar chart with a slider that picks
 * one bar and fills the text fields for it. initVariables sets up the chart and calls
 * selectOperationType(1), which posts event 7042. onBackgroundEvent handles 7042 on an async
 * EventBus thread: it queries the database, replaces metList and posts 7046. onEventMainThread
 * then queues a message on updateHandler, which redraws the chart, maps each bar to a pixel x for
 * the slider and updates the labels. Taps on the left and right areas shift the year offset and
 * start the same cycle again.
 */
package com.lanlador.twear.view.main;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.MetStatisticsBean;
import com.lanlador.twear.bean.PressureStatisticsBean;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.ui.SliderView;
import com.lanlador.twear.view.base.BaseEventFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MetYearFragment extends BaseEventFragment {

    private static final String TAG = "MainActivity";
    /**
     * Selects the week (2), month (3) or year (4) branch in every method. No shown code reassigns
     * it, so the year branches are the ones that run.
     */
    private int dateType = 4;//日期类型 2.周 3.月 4.年
    private int selectColor = Color.parseColor("#FF1CC9FD");
    private int unSelectColor = Color.parseColor("#FF000000");
    private List<PressureStatisticsBean> pressureList = new ArrayList<>();
    /**
     * The background thread replaces this list as a whole, and the main-thread handler and
     * updateLabel read it. Slider indexes are positions in this list.
     */
    private List<MetStatisticsBean> metList = new ArrayList<>();
    @BindView(R.id.bar_chart)
    BarChart barChart;

    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.slider_view)
    SliderView sliderView;
    @BindView(R.id.tv_label_left)
    TextView tvLabelLeft;
    @BindView(R.id.tv_label_right)
    TextView tvLabelRight;
    @BindView(R.id.tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.tv_right_result)
    TextView tvRightResult;

    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    /**
     * Period offsets relative to the current one: 0 is the current period, -1 the previous one, +1
     * the next one.
     */
    private int week;
    private int month;
    /**
     * Volatile because the async event thread reads it while clicks on the main thread change it.
     */
    private volatile int year;
    private int day;
    private int target;
    /**
     * 底部曲线Y坐标
     */
    private float chartBottomLineY;

    /**
     * 曲线/柱形图最近一次的有效点
     */
    private int recentPoint = 0;
    /**
     * Filled in initVariables. weeks supplies the x-axis labels for WeekXValues.
     */
    private List<String> weeks = new ArrayList<>();
    private List<String> days = new ArrayList<>();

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
    public View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_met_day, container, false);
        //引入ButterKnife
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {
        days = TimeUtil.getWeekToDay(0);
        weeks = TimeUtil.getWeek(days, mContext);
        // The chart is configured before the first load is requested, so the handler always draws
        // into a chart that is already set up.
        setupBarChartView(barChart);
        // Flag 1 resets the year offset to 0 and posts 7042, which starts the first load.
        selectOperationType(1);
    }

    @Override
    protected void initListener() {
        // Each slider index lines up with a metList position, because setRange was given one x
        // coordinate per entry.
        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int index) {
                updateLabel(index);
            }
        });
        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //告诉ScrollView不要拦截我的touch事件
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false leaves the event unconsumed, so the slider's own touch handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 取消息
        updateHandler.removeMessages(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        switch (event.getWhat()) {
            case 7046:
                // The redraw waits 100 ms on the main looper. Each 7046 queues its own message, so
                // nothing merges them.
                updateHandler.sendEmptyMessageDelayed(0, 100);
                break;
        }
    }

    /**
     * 处理耗时操作
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onBackgroundEvent(EventMessage event) {
        // Runs off the main thread, so the blocking database query does not freeze the UI.
        switch (event.getWhat()) {
            case 7042:
                if (dateType == 2) {
                    //周数据
                    metList = IbandDB.getInstance().getMetByWeek(week, mContext);
                } else if (dateType == 3) {
                    //月数据
                    metList = IbandDB.getInstance().getMetByMonth(month, mContext);
                } else if (dateType == 4) {
                    //年数据
                    int loadYear = year;
                    // year is read once into loadYear before the query, so a tap made during the
                    // query can be detected afterwards.
                    List<MetStatisticsBean> yearList = IbandDB.getInstance().getMetByYear(loadYear, mContext);
                    synchronized (this) {
                        // If the year changed during the query, break leaves the switch without
                        // storing the list and without posting 7046. For example, a load for
                        // offset 0 is discarded after the user taps left to -1. The 7042 posted by
                        // that tap loads -1 instead.
                        if (loadYear != year) {
                            break;
                        }
                        metList = yearList;
                    }
                }
                // Hands control back to the main thread through onEventMainThread.
                EventBus.getDefault().post(new EventMessage(7046));
                break;
        }
    }

    @OnClick({R.id.rl_left, R.id.rl_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                // Left steps to the previous year (flag 3), right to the next (flag 2).
                selectOperationType(3);
                break;
            case R.id.rl_right:
                selectOperationType(2);
                break;
        }
    }

    /**
     * Handler on the main looper. When metList is empty it clears the chart and labels.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // With no data, the chart gets an empty BarData, the slider is hidden and every text
            // field shows a blank or "--".
            if (metList.size() == 0) {
                barChart.setData(new BarData());
                barChart.invalidate();
                sliderView.setVisibility(View.INVISIBLE);
                tvSelectTime.setText("");
                tvTime.setText("");
                tvData.setText("--");
                tvLeftResult.setText("--");
                tvRightResult.setText("--");
            } else {
                sliderView.setVisibility(View.VISIBLE);
                // Reset before updateBarChartView sets it to the last non-zero entry. If all
                // values are 0 it stays 0, so the slider starts at the first bar.
                recentPoint = 0;
                updateBarChartView(barChart);
                // Must follow updateBarChartView, because the pixel mapping depends on the axis
                // range and data that were just set.
                float[] features = getBarEveryPoint(barChart);
                sliderView.setRange(features, chartBottomLineY, recentPoint);
                updateLabel(recentPoint);
            }
        }
    };

    /**
     * 获取柱形图的每个点
     */
    private float[] getBarEveryPoint(BarChart barChart) {
        // One x pixel per entry. point stays null for an empty list, so callers use this only when
        // metList is non-empty.
        float[] features = new float[metList.size()];
        MPPointD point = null;
        for (int i = 0; i < metList.size(); i++) {
            // Every point uses y value 0, so each maps to the chart's bottom line. The last
            // point's y serves as the slider baseline.
            point = barChart.getPixelForValues(i, 0, YAxis.AxisDependency.LEFT);
            features[i] = (float) point.x;
        }
        chartBottomLineY = (float) point.y;
        return features;
    }
    /**
     * 设置柱形统计图
     */
    private void setupBarChartView(final BarChart barChart) {
        barChart.getDescription().setEnabled(false);//设置描述
        barChart.setNoDataText("");//设置没有数据时显示的文字
        barChart.setTouchEnabled(true);//设置是否可以触摸
        barChart.setDrawMarkers(true);//绘制标记
        barChart.setDragEnabled(false);//是否可以拖拽
        barChart.setScaleEnabled(false);//是否可以缩放
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setScaleYEnabled(false);//是否可以缩放仅y轴
        barChart.setDrawGridBackground(false);//设置是否绘制网格背景
        barChart.setDrawBorders(false);//是否在图表上添加边框
        barChart.setPinchZoom(false);//设置x轴和y轴能否同时缩放
        barChart.getLegend().setEnabled(false);   // 隐藏底部 Legend
        // Gives the chart an empty data object before the first load arrives.
        barChart.setData(new BarData());

        // Keeps the library's current left, top and right offsets and replaces only the bottom
        // offset with a dimension resource, which leaves room for the x labels.
        barChart.setViewPortOffsets(barChart.getViewPortHandler().offsetLeft(), barChart.getViewPortHandler().offsetTop(),
                barChart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));
        YAxis yAxis = barChart.getAxisLeft();
        yAxis.setAxisMinimum(0f);//////y轴的最小值
        yAxis.setAxisMaximum(100f);////Y轴的最大值
        yAxis.enableGridDashedLine(2, 2, 0);//背景中为网格的虚线 设置中间的虚线的间距
        yAxis.setGridLineWidth(1f);

        yAxis.setDrawGridLinesBehindData(false);//网格线绘制在数据上方
        yAxis.setYOffset(-5f);
        yAxis.setXOffset(-3f);
        //设置y轴标签
        yAxis.setDrawAxisLine(true);
        yAxis.setDrawLabels(true);//是否显示标签文字
        yAxis.setDrawGridLines(true);
        yAxis.setDrawZeroLine(false);
        yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);/////y坐标里面
        yAxis.setGridColor(Color.parseColor("#FFCCCCCC"));//设置y轴网格颜色
        yAxis.setAxisLineColor(Color.TRANSPARENT);//y 轴的线颜色
        yAxis.setTextColor(Color.parseColor("#FF808080"));//y 轴标签颜色
        yAxis.setTextSize(11f);///y 轴标签字体
        yAxis.setEnabled(true);////设置是否启用此轴
        // Forces exactly six evenly spaced labels across the axis range, e.g. 0, 20, 40, 60, 80,
        // 100 for 0–100.
        yAxis.setLabelCount(6, true);
        YAxis yAxis2 = barChart.getAxisRight();
        yAxis2.setEnabled(false);////设置是否启用此轴 //y 坐标轴（右边隐藏）
        //x轴上面的设置
        XAxis xAxis = barChart.getXAxis();
        xAxis.setEnabled(true);//////////启用此轴
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#FF808080"));//x坐标上文字颜色
        xAxis.setTextSize(11f);
        xAxis.setAxisLineWidth(1f);
        xAxis.enableGridDashedLine(2, 2, 0);///背景中为网格的虚线 设置中间的虚线的间距
        xAxis.setGridLineWidth(1f);//设置网格线宽
        xAxis.setDrawGridLines(false);/////设置是否绘制X轴上的每个（垂直）网格线。
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置x轴的显示位置
    }

    //设置柱形统计图
    private void updateBarChartView(final BarChart barChart) {
        // Removes the previous values before the new data set is built.
        barChart.clearValues();
        XAxis xAxis = barChart.getXAxis();
        YAxis yAxis = barChart.getAxisLeft();
        if (dateType == 2) {
            xAxis.setAxisMinimum(-0.8f);
            xAxis.setAxisMaximum(6.8f);
            xAxis.setLabelCount(7, false);
            xAxis.setValueFormatter(new WeekXValues());
        } else if (dateType == 3) {
            xAxis.setAxisMinimum(-3.5f);
            xAxis.setAxisMaximum(metList.size() - 1);
            xAxis.setLabelCount(7, false);
            xAxis.setValueFormatter(new MonthXValues());
        } else if (dateType == 4) {
            // The padding from -1.3 to 11.8 gives bars at 0–11 a margin on both sides. 12 labels
            // cover the months.
            xAxis.setAxisMinimum(-1.3f);
            xAxis.setAxisMaximum(11.8f);
            xAxis.setLabelCount(12, false);
            xAxis.setValueFormatter(new YearXValues());
        }
        List<String> data = new ArrayList<>();
        yAxis.setYOffset(-5f);
        yAxis.setXOffset(-3f);
        List<BarEntry> strValue = new ArrayList<>();
        int max = 0;
        // Builds one entry per index, tracks the largest Met and records the last index with a
        // non-zero Met. For example, Mets [0,40,0,70,0] give max 70 and recentPoint 3.
        for (int i = 0; i < metList.size(); i++) {
            strValue.add(new BarEntry(i, metList.get(i).getMet()));//条目数据
            if (metList.get(i).getMet() > max) {
                max = metList.get(i).getMet();
            }
            if (metList.get(i).getMet() != 0) {
                recentPoint = i;
            }
        }
        // Adds 30 of headroom above the tallest bar: a max of 70 gives an axis top of 100. If
        // every value is 0, the top falls back to 100.
        if (max != 0) {
            max = max + 30;
            yAxis.setAxisMaximum(max);
        } else {
            yAxis.setAxisMaximum(100f);
        }
        BarDataSet barDataSet = new BarDataSet(strValue, "");//设置柱形统计数据
        barDataSet.setColor(Color.parseColor("#FF00C5FF"));//设置柱子颜色
        barDataSet.setBarBorderColor(Color.TRANSPARENT);
        barDataSet.setValueTextSize(12f);//设置表格上值的字体大小
        barDataSet.setDrawValues(false);
        BarData data1 = new BarData(barDataSet);
        // Each bar spans a quarter of one x unit.
        data1.setBarWidth(0.25f);
        barChart.setData(data1);
        barChart.notifyDataSetChanged();

    }

    /**
     * 左右滑动
     *
     * @param flag 1.当前 2.下一个 3.上一个
     */
    private void selectOperationType(int flag) {
        // Flag 1 resets the offset to 0, flag 2 adds one and flag 3 subtracts one. No bound is
        // applied in either direction.
        if (dateType == 2) {
            //选择星期
            if (flag == 1) {
                //当前周
                week = 0;
            } else if (flag == 2) {
                week++;
            } else if (flag == 3) {
                week--;
            }
        } else if (dateType == 3) {
            //选择月份
            if (flag == 1) {
                //当前月
                month = 0;
            } else if (flag == 2) {
                //下个月
                month++;
            } else if (flag == 3) {
                //上个月
                month--;
            }
        } else if (dateType == 4) {
            //选择年份
            if (flag == 1) {
                //当前年
                year = 0;
            } else if (flag == 2) {
                //下一年
                year++;
            } else if (flag == 3) {
                //上一年
                year--;
            }
        }
        // Starts the background load for the offset now selected.
        EventBus.getDefault().post(new EventMessage(7042));
    }


    /**
     * 更新时间进度条文本
     *
     * @param index
     */
    private void updateLabel(int index) {
        // index must be a valid position in metList. The slider and recentPoint both come from its
        // size.
        int totalMet = metList.get(index).getTotalMet();
        int weekAverageMet = metList.get(index).getWeekAverageMet();
        int curMet = metList.get(index).getMet();
        if (dateType == 2) {
            tvSelectTime.setText(metList.get(index).getDay() + " " + metList.get(index).getWeek());
            tvTime.setText(metList.get(0).getDay() + "-" + metList.get(metList.size() - 1).getDay());
            tvLabelLeft.setText(getString(R.string.hint_accumulated_this_week));
            tvLabelRight.setText(getString(R.string.hint_target));
        } else if (dateType == 3) {
            tvSelectTime.setText(metList.get(index).getDay());
            tvTime.setText(metList.get(index).getDay().substring(0, 7));
            tvLabelLeft.setText(getString(R.string.hint_accumulated_this_month));
            tvLabelRight.setText(getString(R.string.hint_weekly_average));
        } else if (dateType == 4) {
            // Year view: the selected bar's day is shown, and the range runs from the first
            // entry's day to the last entry's day.
            tvSelectTime.setText(metList.get(index).getDay());
            tvTime.setText(metList.get(0).getDay() + "-" + metList.get(metList.size() - 1).getDay());
            tvLabelLeft.setText(getString(R.string.hint_accumulated_this_year));
            tvLabelRight.setText(getString(R.string.hint_weekly_average));
        }
        // A value of 0 is shown as "--" rather than "0".
        if (curMet != 0) {
            tvData.setText(curMet + "");
        } else {
            tvData.setText("--");
        }
        if (totalMet != 0) {
            tvLeftResult.setText(totalMet + "");
        } else {
            tvLeftResult.setText("--");
        }
        // The week view shows the fixed target text "600". The other views show the weekly
        // average, or "--" when it is 0.
        if (dateType == 2) {
            //目标
            tvRightResult.setText("600");
        } else if (weekAverageMet != 0) {
            //周平均
            tvRightResult.setText(weekAverageMet + "");
        } else {
            tvRightResult.setText("--");
        }
    }

    class MonthXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14"
                , "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29",
                "30", "31"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // The axis value is used directly as an index, so 0 shows "1" and 30 shows "31".
            return XValues[(int) value];
        }
    }

    class WeekXValues extends ValueFormatter {
        public String[] XValues = {"周一", "周二", "周三", "周四", "周五", "周六", "周天"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // Values above 6 give an empty label. Otherwise the label is taken from the weeks
            // list, not from XValues.
            if ((int) value > 6) {
                return "";
            }
            return weeks.get((int) value);
        }
    }

    class YearXValues extends ValueFormatter {
        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // The padded minimum of -1.3 produces negative label positions, which get an empty
            // label. Values 0–11 map to "1"–"12".
            if ((int) value < 0) {
                return "";
            }
            return XValues[(int) value];
        }
    }

    class DayXValues extends ValueFormatter {
        public String[] XValues = {
                "00:00", "01:00", "02:00", "03:00", "04:00", "05:00"
                , "06:00", "07:00", "08:00", "09:00", "10:00", "11:00"
                , "12:00", "13:00", "14:00", "15:00", "16:00", "17:00"
                , "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // 25 labels, from "00:00" to "24:00", indexed directly by the axis value.
            return XValues[(int) value];
        }
    }

}
