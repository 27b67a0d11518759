/*
 * Shows a week of blood sugar readings as a bar chart, with a slider to pick one entry and text
 * fields for that entry's range, average and status. Setup or a left/right tap changes a period
 * offset and posts event 7040 on EventBus. onBackgroundEvent then loads bloodSugarList from
 * IbandDB on a background thread and posts 7044. The main-thread subscriber turns 7044 into a
 * delayed message for updateHandler, which redraws the chart, converts each bar into a pixel x for
 * the slider and fills the labels through updateLabel. bloodSugarList is shared between the
 * background loader and the main-thread handler, and the handler retries every 100 ms while the
 * list is empty.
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

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.MPPointD;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.TemperatureStatisticsBean;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.ui.SliderView;
import com.lanlador.twear.view.base.BaseEventFragment;
import com.lanlador.twear.view.setting.BloodSugarCalibrationActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  健康数据 血糖 周
 */
public class BloodSugarWeekFragment extends BaseEventFragment {

    private static final String TAG = "MainActivity";

    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.bar_chart)
    BarChart barChart;
    @BindView(R.id.slider_view)
    SliderView sliderView;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.tv_left_result)
    TextView tvLeftResult;
    @BindView(R.id.tv_right_result)
    TextView tvRightResult;
    @BindView(R.id.tv_blood_sugar_calibration)
    TextView tvBloodSugarCalibration;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;

    /**
     * Selects which offset selectOperationType moves, which IbandDB query onBackgroundEvent runs,
     * which chart the handler draws and how updateLabel formats times; it is assigned only here,
     * with 2.
     */
    private int dateType = 2;//1代表--日  2代表--周  3代表--月  4代表--年

    private int selectColor = Color.parseColor("#FF08890A");
    private int unSelectColor = Color.parseColor("#FF000000");
    private String appConfig;
    /**
     * Replaced as a whole by onBackgroundEvent and read on the main thread by the handler, the
     * slider listener and updateLabel; entry i is the bar at x = i.
     */
    private List<TemperatureStatisticsBean> bloodSugarList = new ArrayList<>();
    /**
     * Index of the last entry with a non-zero average, handed to the slider as its starting
     * selection and to updateLabel.
     */
    private int recentPoint = 0;
    /**
     * Period offsets from the current period: selectOperationType sets the one matching dateType
     * to 0 or moves it by one, and onBackgroundEvent passes day or week to the database query.
     */
    private int day, week, month, year, target;
    /**
     * Week labels produced by TimeUtil.getWeek from days in initVariables; WeekXValues reads them
     * by bar index.
     */
    private List<String> weeks = new ArrayList<>();
    private List<String> days = new ArrayList<>();
    /**
     * Pixel y of the value 2 on the left axis, which is that axis's minimum and so the bottom line
     * of the plot; written as a side effect of the point lookups and passed to the slider.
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
    public View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_blood_sugar_day, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {
        // The day list for offset 0 feeds TimeUtil.getWeek, and its result becomes the labels
        // WeekXValues reads.
        days = TimeUtil.getWeekToDay(0);
        weeks = TimeUtil.getWeek(days, mContext);
        //设置初始界面
        lineChart.setVisibility(View.GONE);
        barChart.setVisibility(View.VISIBLE);
        setupBarChartView(barChart);
        // Type 1 resets the week offset to 0 and posts the load event.
        selectOperationType(1);

        // Reads the stored config string, falling back to the default given here. The calibration
        // entry is shown only when the string has at least 42 characters and the character at
        // index 41 is "1"; shorter strings also hide it.
        appConfig = (String) SPUtil.get(mContext, "data_app_config", "1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");
        if (appConfig.length() >= 42 && appConfig.substring(41, 42).equals("1")) {
            tvBloodSugarCalibration.setVisibility(View.VISIBLE);
        } else {
            tvBloodSugarCalibration.setVisibility(View.GONE);
        }
    }


    @Override
    protected void initListener() {

        sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
            @Override
            public void onPointIndexChanged(int currentPoint) {
                // Each time the slider settles on a new point index, the labels are refilled from
                // that entry of bloodSugarList.
                updateLabel(currentPoint);
            }
        });

        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //禁止父控件拦截触摸事件
                sliderView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }


    /**
     * 在主线程更新图表的handler，数据未就绪时延时重试
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        // recentPoint is reset to 0 before each redraw, and the update method raises it to the
        // last non-zero entry. The slider therefore starts on the latest entry with data, or on
        // index 0 when every average is zero.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // An empty list means no data has arrived yet, so the same message is sent again after
            // 100 ms. This check also keeps the point lookup and updateLabel from indexing an
            // empty list.
            if (bloodSugarList.size() == 0) {
                updateHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
            if (dateType == 1) {//时均值
                recentPoint = 0;
                updateChartView(lineChart);
                float[] points = getEveryPoint(lineChart);
                sliderView.setRange(points, chartBottomLineY, recentPoint);
                updateLabel(recentPoint);
            } else {//日、周、月、年均值
                recentPoint = 0;
                updateBarChartView(barChart);
                // The point lookup must run before setRange, because it also computes
                // chartBottomLineY, which setRange takes along with the pixel x of every bar and
                // the starting index.
                float[] points = getBarEveryPoint(barChart);
                sliderView.setRange(points, chartBottomLineY, recentPoint);
                updateLabel(recentPoint);
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending or retrying redraw so the handler does not update views after they are
        // destroyed.
        updateHandler.removeMessages(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        switch (event.getWhat()) {
            // 7044 comes from onBackgroundEvent after a load. Drawing goes through updateHandler
            // with a 100 ms delay instead of happening here.
            case 7044:
                updateHandler.sendEmptyMessageDelayed(0, 100);
                break;
            default:
                break;
        }
    }


    /**
     * Runs on a background thread. Because it is synchronized, two load requests on this fragment
     * cannot run their queries at once. The list reference is replaced rather than modified, and
     * the main thread reads it after the 7044 round trip.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onBackgroundEvent(EventMessage event) {
        switch (event.getWhat()) {
            case 7040:
                // Only dateType 1 and 2 run a query; any other value keeps the previous list but
                // still posts 7044.
                switch (dateType) {
                    case 1://时均值
                        bloodSugarList = IbandDB.getInstance().getBloodSugarByDay(day);
                        break;
                    case 2://日均值
                        bloodSugarList = IbandDB.getInstance().getBloodSugarByWeek(week, mContext);
                        break;
                    default:
                        break;
                }
                //先切换线程到UI线程,然后显示界面
                EventBus.getDefault().post(new EventMessage(7044));
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.rl_left, R.id.rl_right, R.id.tv_blood_sugar_calibration})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Left moves the offset with type 3 (minus one) and right with type 2 (plus one). For
            // example, from week 0, two left taps and one right tap leave week at -1, and each tap
            // reloads.
            case R.id.rl_left:
                selectOperationType(3);
                break;
            case R.id.rl_right:
                selectOperationType(2);
                break;
            case R.id.tv_blood_sugar_calibration:
                startActivity(BloodSugarCalibrationActivity.class);
                break;
        }
    }

    //获取曲线图所有点的x轴坐标
    private float[] getEveryPoint(LineChart lineChart) {
        float[] points = new float[bloodSugarList.size()];
        MPPointD pointD = null;
        if (dateType == 1) {//按一天显示
            for (int i = 0; i < bloodSugarList.size(); i++) {
                float time = bloodSugarList.get(i).getHour() + (float) bloodSugarList.get(i).getMinute() / 60;
                pointD = lineChart.getPixelForValues(time, 2, YAxis.AxisDependency.LEFT);
                points[i] = (float) pointD.x;
            }
            chartBottomLineY = (float) pointD.y;
        } else {
            for (int i = 0; i < bloodSugarList.size(); i++) {
                pointD = lineChart.getPixelForValues(i, 2, YAxis.AxisDependency.LEFT);
                points[i] = (float) pointD.x;
            }
            chartBottomLineY = (float) pointD.y;
        }
        return points;
    }

    //获取柱状图所有点的x轴坐标
    private float[] getBarEveryPoint(BarChart barChart) {
        float[] points = new float[bloodSugarList.size()];
        MPPointD pointD = null;
        for (int i = 0; i < bloodSugarList.size(); i++) {
            pointD = barChart.getPixelForValues(i, 2, YAxis.AxisDependency.LEFT);
            points[i] = (float) pointD.x;
        }
        chartBottomLineY = (float) pointD.y;
        return points;
    }

    /**
     * Rebuilds the line data. In daily mode each entry is placed at its fractional hour with its
     * average as y, recentPoint moves to the last non-zero average, and the x axis spans -2.9 to
     * 24 with the hour formatter. The y axis top is set back to 12 to match the setup.
     */
    private void updateChartView(LineChart mChart) {
        mChart.clearValues();
        XAxis xAxis = mChart.getXAxis();
        YAxis leftAxis = mChart.getAxisLeft();
        //横坐标展示
        if (dateType == 1) {//按一天显示
            xAxis.setAxisMinimum(-2.9f);
            xAxis.setAxisMaximum(24f);
            xAxis.setLabelCount(9, false);
            xAxis.setValueFormatter(new DayXValues());
        }
        //准备点的数据
        List<Entry> values = new ArrayList<>();
        float yMax = 0;
        if (dateType == 1) {
            for (int i = 0; i < bloodSugarList.size(); i++) {
                if (bloodSugarList.get(i).getAverage() > yMax) {
                    yMax = bloodSugarList.get(i).getAverage();
                }
                if (bloodSugarList.get(i).getAverage() != 0f) {
                    recentPoint = i;
                }
                float time = bloodSugarList.get(i).getHour() + (float) bloodSugarList.get(i).getMinute() / 60;
                values.add(new Entry(time, bloodSugarList.get(i).getAverage()));
            }
        }
        leftAxis.setAxisMaximum(12);
        LineDataSet sets;
        sets = new LineDataSet(values, "");
        //曲线颜色
        sets.setColor(Color.parseColor("#FFE43000"));
        sets.setLineWidth(1f);//线条宽度
        sets.setDrawCircles(false);//是否画圆心别
        sets.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        sets.setDrawValues(false);//是否在点上绘制Value 即是否展示成绩等数字
        sets.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.item_blood_sugar_chart_fill_color));//不为空时，会颜色填充失效
        sets.setFillAlpha(1);
        sets.setDrawFilled(true);
        LineData lineData = new LineData(sets);
        mChart.setData(lineData);
        mChart.notifyDataSetChanged();
    }

    /**
     * One-time line chart styling: no zooming or dragging, no legend, and a y axis from 2 to 12
     * whose six forced labels land at 2, 4, 6, 8, 10 and 12, drawn inside the plot.
     */
    private void setupChartView(LineChart mChart) {
        /*****************MPAndroidChart-START**************/
        mChart.getDescription().setEnabled(false);//设置描述文字
        mChart.setNoDataText("");//没有数据的时候文本
        mChart.setTouchEnabled(true);//触摸事件（放大缩小），设置为false不能触摸
        mChart.setDrawMarkers(true);//设置是否可以展示mark，即高亮的圆圈和提示
        mChart.setDrawBorders(true);//设置是否构图外加了黑色的框框
        mChart.setDragEnabled(false);//设置是否可以拖拽
        mChart.setScaleEnabled(false);//能否同时缩放x轴和y轴
        mChart.setDoubleTapToZoomEnabled(false);//是否可以双击二次缩放
        mChart.setScaleYEnabled(false);//设置是否能在Y轴方便进行缩放
        mChart.setDrawGridBackground(false);//设置是否绘制网格的背景 false将不会绘制
        mChart.setDrawBorders(false);//设置是否绘制图表边框线 false将不会绘制边框
        mChart.setPinchZoom(false);//是否仅可以X轴和Y轴方向进行缩放 false只能选择一个方向缩放
        // 隐藏legend图例
        Legend legend = mChart.getLegend();
        legend.setEnabled(false);
        LineData lineData = new LineData();
        mChart.setData(lineData);
        //设置底部间隙
        mChart.setViewPortOffsets(mChart.getViewPortHandler().offsetLeft(),
                mChart.getViewPortHandler().offsetTop(),
                mChart.getViewPortHandler().offsetRight(),
                getResources().getDimension(R.dimen.qb_px_81));
        /**
         * 左侧Y轴设置
         */
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setAxisMinimum(2f);
        leftAxis.setAxisMaximum(12);
        leftAxis.enableGridDashedLine(2, 2, 0);//设置虚线网格
        leftAxis.setGridLineWidth(1);//网格线宽度
        leftAxis.setDrawGridLinesBehindData(false);//true表示设置网格在数据后面
        leftAxis.setYOffset(-5);
        leftAxis.setXOffset(-3);
        leftAxis.setDrawAxisLine(true);//绘制轴线
        leftAxis.setDrawLabels(true);//绘制标签  指左侧Y轴上的标签
        leftAxis.setDrawGridLines(true);//绘制网格线
        leftAxis.setDrawZeroLine(false);//绘制0刻度线
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);//y轴标签位置
        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));//网格线颜色    #FFCCCCCC
        leftAxis.setAxisLineColor(Color.TRANSPARENT);//轴线的颜色
        leftAxis.setTextColor(Color.parseColor("#FF808080"));//轴标签颜色
        leftAxis.setTextSize(11f);
        leftAxis.setEnabled(true);
        leftAxis.setLabelCount(6, true);
        //是否展示右侧Y轴
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        /**
         * 底部X轴标签设置
         */
        XAxis xAxis = mChart.getXAxis();
        xAxis.setEnabled(true);//是否展示X轴
        xAxis.setDrawAxisLine(false);//是否绘制轴线
        xAxis.setTextColor(Color.parseColor("#FF808080"));//X轴颜色    #FF808080
        xAxis.setTextSize(11f);//X轴字体大小
        xAxis.setAxisLineWidth(1);//轴线宽度
        xAxis.enableGridDashedLine(2, 2, 0);//设置虚线网格
        xAxis.setGridLineWidth(1);//网格线宽度
        xAxis.setDrawGridLines(false);//绘制网格线
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//X轴标签位置
    }

    /**
     * One-time bar chart styling with the same axis range and colours as the line chart. Empty
     * BarData is set first, so the chart has data to draw before the first load arrives.
     */
    private void setupBarChartView(BarChart mChart) {
        /*****************MPAndroidChart-START**************/
        mChart.getDescription().setEnabled(false);//设置描述文字
        mChart.setNoDataText("");//没有数据的时候文本
        mChart.setTouchEnabled(true);//触摸事件（放大缩小），设置为false不能触摸
        mChart.setDrawMarkers(true);//设置是否可以展示mark，即高亮的圆圈和提示

        mChart.setDragEnabled(false);//设置是否可以拖拽
        mChart.setScaleEnabled(false);//能否同时缩放x轴和y轴
        mChart.setDoubleTapToZoomEnabled(false);//是否可以二次缩放
        mChart.setScaleYEnabled(false);//设置是否能在Y轴方便进行缩放
        mChart.setDrawGridBackground(false);//设置是否绘制网格的背景 false将不会绘制
        mChart.setDrawBorders(false);//设置是否绘制图表边框线 false将不会绘制边框
        mChart.setPinchZoom(false);//是否仅可以X轴和Y轴方向进行缩放 false只能选择一个方向缩放

        // 隐藏legend图例
        Legend legend = mChart.getLegend();
        legend.setEnabled(false);

        //设置初始数据
        BarData barData = new BarData();
        mChart.setData(barData);
        //设置底部间隙
        mChart.setViewPortOffsets(mChart.getViewPortHandler().offsetLeft(), mChart.getViewPortHandler().offsetTop(),
                mChart.getViewPortHandler().offsetRight(), getResources().getDimension(R.dimen.qb_px_81));
        /**************MPAndroidChart-设置柱状图Y轴开始*********************/
        //获取左侧图表底部Y轴  轴线可以不用设置
        YAxis leftAxis = mChart.getAxisLeft();
        // The slider shares this lower bound: getBarEveryPoint probes y = 2 to find the plot
        // bottom, so changing the minimum moves chartBottomLineY with it.
        leftAxis.setAxisMinimum(2f);
        leftAxis.setAxisMaximum(12);
        leftAxis.enableGridDashedLine(2, 2, 0);//设置虚线网格
        leftAxis.setGridLineWidth(1);//网格线宽度

        leftAxis.setDrawGridLinesBehindData(false);//true表示设置网格在数据后面
        leftAxis.setYOffset(-5);
        leftAxis.setXOffset(-3);
        leftAxis.setDrawAxisLine(true);//绘制轴线
        leftAxis.setDrawLabels(true);//绘制标签  指左侧Y轴上的标签
        leftAxis.setDrawGridLines(true);//绘制网格线
        leftAxis.setDrawZeroLine(false);//绘制0刻度线
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);//y轴标签位置
        leftAxis.setGridColor(Color.parseColor("#FFCCCCCC"));//网格线颜色    #FFCCCCCC
        leftAxis.setAxisLineColor(Color.TRANSPARENT);//轴线的颜色
        leftAxis.setTextColor(Color.parseColor("#FF808080"));//轴标签颜色
        leftAxis.setTextSize(11f);
        leftAxis.setEnabled(true);
        //是否展示右侧Y轴
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

        /**
         * 底部X轴标签设置
         */
        XAxis xAxis = mChart.getXAxis();
        xAxis.setEnabled(true);//是否展示X轴
        xAxis.setDrawAxisLine(false);//是否绘制轴线
        xAxis.setTextColor(Color.parseColor("#FF808080"));//X轴颜色    #FF808080
        xAxis.setTextSize(11f);//X轴字体大小
        xAxis.setAxisLineWidth(1);//轴线宽度
        xAxis.enableGridDashedLine(2, 2, 0);//设置虚线网格
        xAxis.setGridLineWidth(1);//网格线宽度
        xAxis.setDrawGridLines(false);//绘制网格线
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//X轴标签位置
    }

    /**
     * Rebuilds the bars. Entry i becomes a bar at x = i with its average as height, so bar
     * positions match the indexes used by getBarEveryPoint and updateLabel.
     */
    private void updateBarChartView(BarChart mChart) {
        mChart.clearValues();
        XAxis xAxis = mChart.getXAxis();
        YAxis leftAxis = mChart.getAxisLeft();
        //横坐标展示
        switch (dateType) {
            case 2://周均值
                // Seven bars at x 0 to 6, with a 0.8 margin on each side so the first and last
                // bars, 0.25 wide, stay inside the plot.
                xAxis.setAxisMinimum(-0.8f);
                xAxis.setAxisMaximum(6.8f);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new WeekXValues());
                break;
            case 3://月均值
                xAxis.setAxisMinimum(-3.5f);
                // The month range ends at the last index, size - 1, so the final bar sits on the
                // right edge.
                xAxis.setAxisMaximum(bloodSugarList.size() - 1);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(new MonthXValues());
                break;
            case 4://年均值
                xAxis.setAxisMinimum(-1.3f);
                xAxis.setAxisMaximum(11.8f);
                xAxis.setLabelCount(12, false);//底部X轴标签个数  false显示数值完整  true图形接近集中显示
                xAxis.setValueFormatter(new YearXValues());
                break;
        }
        //准备点的数据
        List<BarEntry> values = new ArrayList<>();

            new ArrayList<>();
            leftAxis.setYOffset(-5);
            leftAxis.setXOffset(-3);
            // recentPoint ends at the last index with a non-zero average; for example, averages
            // 5.1, 6.0, 0, 0 give 1.
            for (int i = 0; i < bloodSugarList.size(); i++) {
                values.add(new BarEntry(i, bloodSugarList.get(i).getAverage()));
                if (bloodSugarList.get(i).getAverage() != 0f) {
                    recentPoint = i;
                }
            }
        BarDataSet barDataSet = new BarDataSet(values, "");
        barDataSet.setColor(Color.parseColor("#FFFF3600"));
        barDataSet.setBarBorderColor(Color.TRANSPARENT);//头部边框颜色
        barDataSet.setValueTextSize(12f);
        barDataSet.setDrawValues(false);//是否在图标上展示数据
        BarData barData = new BarData(barDataSet);
        // Width is in x units, so each bar fills a quarter of the gap between neighbouring
        // indexes.
        barData.setBarWidth(0.25f);
        mChart.setData(barData);
        mChart.notifyDataSetChanged();
    }


    //周期切换操作类型  1代表--今天  2代表--向后   3代表--向前
    private void selectOperationType(int type) {
        //1代表--今天  2代表--向后   3代表--向前
        switch (dateType) {
            case 1://时均值
                if (type == 1) {
                    day = 0;
                } else if (type == 2) {
                    day++;
                } else if (type == 3) {
                    day--;
                }
                break;
            case 2://日均值
                if (type == 1) {
                    week = 0;
                } else if (type == 2) {
                    week++;
                } else if (type == 3) {
                    week--;
                }
                break;
            case 3://月均值
                if (type == 1) {
                    month = 0;
                } else if (type == 2) {
                    month++;
                } else if (type == 3) {
                    month--;
                }
                break;
            case 4://年均值
                if (type == 1) {
                    year = 0;
                } else if (type == 2) {
                    year++;
                } else if (type == 3) {
                    year--;
                }
                break;
            default:
                break;
        }
        EventBus.getDefault().post(new EventMessage(7040));
    }

    /**
     * Turns an hour axis value into a label by cutting it to an int index into the 25 labels 00:00
     * through 24:00; for example, 14.5 gives 14:00.
     */
    class DayXValues extends ValueFormatter {

        public String[] XValues = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    //按周过滤标签值
    class WeekXValues extends ValueFormatter {

        public String[] XValues = {"周一", "周二", "周三", "周四", "周五", "周六", "周天"};

        /**
         * The int cast truncates toward zero, so -0.8 maps to index 0 and a weeks label. Values
         * whose int part is above 6 get an empty label.
         */
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            if ((int) value > 6) {
                return "";
            }
            return weeks.get((int) value);
        }
    }

    //按月过滤标签值
    class MonthXValues extends ValueFormatter {

        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20",
                "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};

        /**
         * The int part of the value, cut toward zero, picks one of the labels "1" to "31".
         */
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return XValues[(int) value];
        }
    }

    //按年过滤标签值
    class YearXValues extends ValueFormatter {

        public String[] XValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // A negative int part, such as -1 from -1.3, gets an empty label; 0 to 11 pick the
            // labels "1" to "12".
            if ((int) value < 0) {
                return "";
            }
            return XValues[(int) value];
        }
    }

    //更新文字标签
    private void updateLabel(int position) {
        // position must be a valid index into bloodSugarList; the handler passes recentPoint and
        // the slider passes its current point.
        float maxValue = bloodSugarList.get(position).getMax();//最大值
        float minValue = bloodSugarList.get(position).getMin();//最小值
        float averageValue = bloodSugarList.get(position).getAverage();//平均值

        //本地曲线左下角标签设置（今日 周 月 年）
        switch (dateType) {
            case 1://时均值
                tvSelectTime.setText(bloodSugarList.get(position).getHourAndMinute());
                tvTime.setText(bloodSugarList.get(0).getDay());
                break;
            case 2://日均值
                // Week view: the selected entry's day and weekday, with the span from the first to
                // the last entry's day as the period title.
                tvSelectTime.setText(bloodSugarList.get(position).getDay() + " " + bloodSugarList.get(position).getWeek());
                tvTime.setText(bloodSugarList.get(0).getDay() + "-" + bloodSugarList.get(bloodSugarList.size() - 1).getDay());
                break;
            case 3://月均值
                tvSelectTime.setText(bloodSugarList.get(position).getDay());
                tvTime.setText(bloodSugarList.get(position).getDay().substring(0, 7));//截取年月日到字串第7个位置包头不包尾 0-6
                break;
            case 4://年均值
                tvSelectTime.setText(bloodSugarList.get(position).getDay());
                tvTime.setText(bloodSugarList.get(0).getDay() + "-" + bloodSugarList.get(bloodSugarList.size() - 1).getDay());
                break;
            default:
                break;
        }

        //选中的点对应的数值
        if (dateType == 1) {//按时均值
            // In daily mode the large value shows the entry's average, or "--" with the status
            // hidden when the average is 0.
            if (bloodSugarList.get(position).getAverage() != 0f) {
                tvData.setText(bloodSugarList.get(position).getAverage() + "");
                tvStatus.setVisibility(View.VISIBLE);
            } else {
                tvData.setText("--");
                tvStatus.setVisibility(View.INVISIBLE);
            }
        }

        //左侧区间值和右侧平均值
        if (averageValue != 0f) {
            // An average of 0 counts as no reading: range and average show "--" and displayStatus
            // is skipped. The hidden status keeps its earlier text. Otherwise the range reads
            // min-max, e.g. 4.2-7.8.
            tvLeftResult.setText(minValue + "-" + maxValue);
            tvRightResult.setText(averageValue + "");
            displayStatus(averageValue);
        } else {
            tvLeftResult.setText("--");
            tvRightResult.setText("--");
        }

        //数据为0时不显示数字和状态
        if (dateType != 1) {
            // Outside daily mode the large value is the same average, so in every mode tvData
            // shows either the average or "--".
            if (averageValue != 0f) {
                tvData.setText(averageValue + "");
                tvStatus.setVisibility(View.VISIBLE);
            } else {
                tvData.setText("--");
                tvStatus.setVisibility(View.INVISIBLE);
            }
        }
    }

    //展示状态
    private void displayStatus(float data) {
        // Below 4.4 is low, 4.4 up to and including 10 is normal, and above 10 is high; for
        // example, 3.9 is low, 10.0 is normal and 10.2 is high. A negative value matches no branch
        // and leaves the status unchanged.
        if (data >= 0f && data < 4.4) {
            tvStatus.setText(getString(R.string.blood_sugar_low));
            tvStatus.setBackgroundResource(R.mipmap.icon_blood_sugar_low);
            tvStatus.setTextColor(Color.parseColor("#FF1BBF02"));
        } else if (data >= 4.4 && data <= 10) {
            tvStatus.setText(getString(R.string.blood_sugar_normal));
            tvStatus.setBackgroundResource(R.mipmap.icon_blood_sugar_normal);
            tvStatus.setTextColor(Color.parseColor("#FF00A8FF"));
        } else if (data > 10) {
            tvStatus.setText(getString(R.string.blood_sugar_high));
            tvStatus.setBackgroundResource(R.mipmap.icon_blood_sugar_high);
            tvStatus.setTextColor(Color.parseColor("#FFEA5800"));
        }
    }
}
