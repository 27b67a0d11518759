/*
 * Shows a period of blood pressure averages as a two-series line chart, with a slider that picks
 * one point and fills the reading labels. A period change raises loadGeneration and posts event
 * 7040. The async EventBus handler then queries IbandDB for that period, keeps the result only if
 * no newer request came in, and posts 7044. The main-thread handler for 7044 schedules
 * updateHandler, which waits in 100 ms steps until bpList has entries. It then redraws the chart,
 * measures each point's pixel x for the slider and labels the most recent reading. bpList is the
 * state shared by the loader thread, the chart, the axis formatters and the labels.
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

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.BpStatisticsBean;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.ui.SliderView;
import com.lanlador.twear.view.base.BaseEventFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 周血压
 */
public class BpWeekFragment extends BaseEventFragment {

  private static final String TAG = "MainActivity";

  @BindView(R.id.line_chart)
  LineChart lineChart;

  /**
   * Pixel y of value 60, the left axis minimum, which is the bottom edge of the plotted area;
   * getEveryPoint writes it and the handler passes it to the slider.
   */
  private float chartBottomLineY;
  @BindView(R.id.tv_data)
  TextView tvData;
  @BindView(R.id.rl_left)
  RelativeLayout rlLeft;
  @BindView(R.id.rl_right)
  RelativeLayout rlRight;
  @BindView(R.id.tv_select_time)
  TextView tvSelectTime;
  @BindView(R.id.tv_time)
  TextView tvTime;
  @BindView(R.id.slider_view)
  SliderView sliderView;
  @BindView(R.id.tv_left_result)
  TextView tvLeftResult;
  @BindView(R.id.tv_right_result)
  TextView tvRightResult;

  /**
   * Chooses the period: 1 day, 2 week, 3 month, 4 year, matching the IbandDB query in
   * onBackgroundEvent; it also picks the x range, label formatter and dot size.
   */
  private int dateType = 2;
  /**
   * Period offsets passed to the IbandDB queries; selectOperationType sets the one for dateType to
   * 0 on operation 1 and moves it by one on operations 2 and 3.
   */
  private int day;
  private int week;
  private int month;
  private int year;
  /**
   * Written on the EventBus async thread and read on the main thread, so volatile makes the new
   * list reference visible; the whole list is replaced, not edited in place.
   */
  private volatile List<BpStatisticsBean> bpList = new ArrayList<>();
  // Raised for every requested load; only the load for the latest request may replace bpList.
  private volatile int loadGeneration;
  private int selectColor = Color.parseColor("#FFFFD200");
  private int unSelectColor = Color.parseColor("#FF000000");
  /**
   * Index in bpList of the last entry whose averageHp is non-zero, found by updateChartView; it
   * stays 0 when every entry is zero.
   */
  private int recentPoint = 0;
  /**
   * Runs on the main thread. While bpList is empty it re-posts itself every 100 ms, so it keeps
   * polling until a load delivers entries or the view is destroyed. Order matters: updateChartView
   * must set the chart data and recentPoint before getEveryPoint converts values to pixels and
   * before the slider and labels use that index.
   */
  public Handler updateHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (bpList.size() == 0) {
        updateHandler.sendEmptyMessageDelayed(0, 100);
      } else {
        // Reset so that a list with no non-zero reading starts the slider at the first entry, not
        // at an index left from the previous list.
        recentPoint = 0;
        updateChartView(lineChart);
        float[] allPoint = getEveryPoint(lineChart);
        sliderView.setRange(allPoint, chartBottomLineY, recentPoint);
        updateLabel(recentPoint);
      }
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
  public View initView(LayoutInflater inflater, ViewGroup container) {
    root = inflater.inflate(R.layout.fragment_bp_day, container, false);
    // Fills the @BindView fields from root; the chart and text views are null until this runs.
    ButterKnife.bind(this,root);
    return root;
  }

  @Override
  protected void initVariables() {
    setupChartView(lineChart);
    // Operation 1 zeroes the offset for the current dateType and starts the first load.
    selectOperationType(1);

    tvTime.setText(TimeUtil.getDay(day).replace("-", "."));
  }

  @Override
  protected void initListener() {
    sliderView.setOnPointChangedListener(new SliderView.OnPointChangedListener() {
      @Override public void onPointIndexChanged(int currentPoint) {
        updateLabel(currentPoint);
      }
    });
    // requestDisallowInterceptTouchEvent keeps parent containers from taking over the drag;
    // returning false still leaves the touch to the slider's own handling.
    sliderView.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        sliderView.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
      }
    });
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Drops any pending or self-repeating update, so the polling loop stops and no redraw touches
    // the destroyed views.
    updateHandler.removeMessages(0);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(EventMessage event) {
    switch (event.getWhat()) {
      case 7044://血压数据同步完成
        // Load finished: the redraw goes through updateHandler, which still waits if bpList is
        // empty.
        updateHandler.sendEmptyMessageDelayed(0, 100);
        break;
    }
  }

  /**
   * Runs on an EventBus background thread, so the database query stays off the main thread.
   */
  @Subscribe(threadMode = ThreadMode.ASYNC)
  public void onBackgroundEvent(EventMessage event) {
    switch (event.getWhat()) {
      case 7040:
        // Taken before the query; if selectOperationType raises loadGeneration meanwhile, this
        // result belongs to an older request.
        int generation = loadGeneration;
        // For a dateType outside 1 to 4 no query runs and the current list is kept.
        List<BpStatisticsBean> loaded = bpList;
        switch (dateType) {
          case 1:
            loaded = IbandDB.getInstance().getBloodPressureByDay(day);
            break;
          case 2:
            loaded = IbandDB.getInstance().getBloodPressureByWeek(week, mContext);
            break;
          case 3:
            loaded = IbandDB.getInstance().getBloodPressureByMonth(month, mContext);
            break;
          case 4:
            loaded = IbandDB.getInstance().getBloodPressureByYear(year, mContext);
            break;
        }
        // Uses the same lock as the increment in selectOperationType, so the check and the
        // assignment cannot interleave with a new request. Example: two quick left taps give
        // generations 1 and 2; if load 1 finishes after the second tap, 1 != 2 and its list is
        // dropped without posting 7044.
        synchronized (this) {
          if (generation != loadGeneration) {
            break;
          }
          bpList = loaded;
        }
        // Tells the main-thread subscriber to redraw from the new bpList.
        EventBus.getDefault().post(new EventMessage(7044));
        break;
    }
  }

  @OnClick({ R.id.rl_left, R.id.rl_right })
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
   * Converts each entry's x value at y = 60 to screen pixels, giving the slider one x position per
   * bpList index. The x value is hour plus minute fraction in day mode and the list index
   * otherwise. It needs a non-empty bpList and chart data already set, since point is read after
   * the loop.
   */
  private float[] getEveryPoint(LineChart lineChart) {
    float[] allPoint = new float[bpList.size()];
    MPPointD point = null;
    switch (dateType) {
      case 1:
        for (int i = 0; i < bpList.size(); i++) {
          float total = bpList.get(i).getHour() + bpList.get(i).getMinute() / 60f;
          point = lineChart.getPixelForValues(total, 60, YAxis.AxisDependency.LEFT);
          allPoint[i] = (float) point.x;
        }
        break;
      default:
        for (int i = 0; i < bpList.size(); i++) {
          point = lineChart.getPixelForValues(i, 60, YAxis.AxisDependency.LEFT);
          allPoint[i] = (float) point.x;
        }
        break;
    }
    // Every point was taken at y = 60, the left axis minimum, so this y is the chart's bottom line
    // whichever entry came last.
    chartBottomLineY = (float) point.y;
    return allPoint;
  }

  /**
   * Builds two series, averageHp in yellow and averageLp in cyan, from bpList and sets the x axis
   * for the period. It also sets recentPoint to the last index with a non-zero averageHp, which
   * the handler then passes to the slider.
   */
  private void updateChartView(LineChart lineChart) {
    lineChart.clearValues();

    XAxis xAxis = lineChart.getXAxis();

    YAxis leftAxis = lineChart.getAxisLeft();

    switch (dateType) {
      case 1:
        xAxis.setAxisMinimum(-2.9f);
        xAxis.setAxisMaximum(24);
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
        // The month axis ends at the last list index, so a 30-entry list spans x up to 29.
        xAxis.setAxisMaximum(bpList.size() - 1);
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

    List<Entry> value1 = new ArrayList<>();
    List<Entry> value2 = new ArrayList<>();

    if (dateType == 1) {
      int lastIndex = 0;
      int lastNoEmptyIndex = 0;
      for (int i = 0; i < bpList.size(); i++) {
        // Minutes become a fraction of an hour: 14:30 gives 14.5.
        float total = bpList.get(i).getHour() + bpList.get(i).getMinute() / 60f;
        if (bpList.get(i).getAverageHp() != 0) {
          lastNoEmptyIndex = i;
          // Counts non-zero entries rather than holding an index; a count of 1 means exactly one
          // reading.
          lastIndex++;
          recentPoint = i;
          value1.add(new BarEntry(total, bpList.get(i).getAverageHp()));
          value2.add(new BarEntry(total, bpList.get(i).getAverageLp()));
        }
      }
      // a single point draws no line, so add a second one just next to it
      if (lastIndex == 1) {
        float total = bpList.get(lastNoEmptyIndex).getHour()
            + bpList.get(lastNoEmptyIndex).getMinute() / 60f;
        total += 0.2f;
        value1.add(new BarEntry(total, bpList.get(lastNoEmptyIndex).getAverageHp()));
        value2.add(new BarEntry(total, bpList.get(lastNoEmptyIndex).getAverageLp()));
      }
    } else {
      // Week, month and year keep every entry at its index, zeros included, so the x positions
      // line up with getEveryPoint and the slider indexes.
      for (int i = 0; i < bpList.size(); i++) {
        if (bpList.get(i).getAverageHp() != 0) {
          recentPoint = i;
        }
        value1.add(new BarEntry(i, bpList.get(i).getAverageHp()));
        value2.add(new BarEntry(i, bpList.get(i).getAverageLp()));
      }
    }
    LineDataSet set1 = new LineDataSet(value1, ""); // 折线1
    // With a transparent line only the dots show outside day mode; case 1 below turns the lines on
    // and the dots off.
    set1.setColor(Color.TRANSPARENT);
    set1.setLineWidth(1f);
    set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
    set1.setDrawCircles(true);
    set1.setCircleColor(Color.parseColor("#FFFFD200"));
    set1.setDrawCircleHole(false);
    set1.setDrawValues(false);

    LineDataSet set2 = new LineDataSet(value2, ""); // 折线2
    set2.setColor(Color.TRANSPARENT);
    set2.setLineWidth(1f);
    set2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
    set2.setDrawCircles(true);
    set2.setCircleColor(Color.parseColor("#FF00CDDF"));
    set2.setDrawCircleHole(false);
    set2.setDrawValues(false);
    // Dot radius per period: 5 for week, 3 for month, 4 for year, and none for day.
    float pointRadius = 0;
    switch (dateType) {
      case 1:
        pointRadius = 0f;
        set1.setDrawCircles(false);//不画点
        set2.setDrawCircles(false);//不画点
        set1.setColor(Color.parseColor("#FFFFD200"));
        set2.setColor(Color.parseColor("#FF00CDDF"));
        break;
      case 2:
        pointRadius = 5f;
        break;
      case 3:
        pointRadius = 3f;
        break;
      case 4:
        pointRadius = 4f;
        break;
    }
    set1.setCircleRadius(pointRadius);
    set2.setCircleRadius(pointRadius);

    List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
    dataSets.add(set1); // add the datasets
    dataSets.add(set2); // add the datasets
    LineData data = new LineData(dataSets);

    lineChart.setData(data);
    lineChart.notifyDataSetChanged();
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
    lineChart.setData(new LineData());

    // Keeps the chart's current left, top and right offsets but fixes the bottom offset from the
    // qb_px_81 dimension.
    lineChart.setViewPortOffsets(lineChart.getViewPortHandler().offsetLeft(),
        lineChart.getViewPortHandler().offsetTop(), lineChart.getViewPortHandler().offsetRight(),
        getResources().getDimension(R.dimen.qb_px_81));

    YAxis leftAxis = lineChart.getAxisLeft();
    // Left range 60 to 140; getEveryPoint relies on 60 being the minimum to find the bottom edge.
    // With setLabelCount(6, true) below, the labels fall every 16: 60, 76, 92, 108, 124, 140.
    leftAxis.setAxisMinimum(60f);
    leftAxis.setAxisMaximum(140f);
    leftAxis.enableGridDashedLine(2f, 2f, 0f);
    leftAxis.setGridLineWidth(1f);
    leftAxis.setDrawGridLinesBehindData(false);
    leftAxis.setYOffset(-5);
    leftAxis.setXOffset(-3);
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

    YAxis rightAxis = lineChart.getAxisRight();
    rightAxis.setEnabled(false);

    XAxis xAxis = lineChart.getXAxis();
    xAxis.setEnabled(true);
    xAxis.setDrawAxisLine(false);//不画x轴
    xAxis.setTextColor(Color.parseColor("#FF808080"));
    xAxis.setTextSize(11);
    xAxis.setAxisLineWidth(1f);
    xAxis.enableGridDashedLine(2, 2, 0);
    xAxis.setGridLineWidth(1);
    xAxis.setDrawGridLines(false);    // 不显示内部网格线
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
  }

  private void selectOperationType(int operation) {
    switch (dateType) {
      case 1:
        switch (operation) {
          case 1:
            day = 0;
            break;
          case 2:
            day += 1;
            break;
          case 3:
            day -= 1;
            break;
        }
        break;
      case 2:
        switch (operation) {
          case 1:
            week = 0;
            break;
          case 2:
            week += 1;
            break;
          case 3:
            week -= 1;
            break;
        }
        break;
      case 3:
        switch (operation) {
          case 1:
            month = 0;
            break;
          case 2:
            month += 1;
            break;
          case 3:
            month -= 1;
            break;
        }
        break;
      case 4:
        switch (operation) {
          case 1:
            year = 0;
            break;
          case 2:
            year += 1;
            break;
          case 3:
            year -= 1;
            break;
        }
        break;
    }
    // Raised after the offset changes, so any load still running for the old offset is discarded.
    synchronized (this) {
      loadGeneration++;
    }
    EventBus.getDefault().post(new EventMessage(7040));
  }

  /**
   * The axis value is truncated to an int to index the labels: value 0 gives "1" and 30 gives
   * "31".
   */
  class MonthXValues extends ValueFormatter {
    public String[] XValues = {
        "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17",
        "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"
    };

    @Override public String getAxisLabel(float value, AxisBase axis) {
      return XValues[(int) value];
    }
  }

  /**
   * Holds 25 labels, so value 24, the day axis maximum, maps to "24:00".
   */
  class DayXValues extends ValueFormatter {
    public String[] XValues = {
        "00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00",
        "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00",
        "20:00", "21:00", "22:00", "23:00", "24:00"
    };

    @Override public String getAxisLabel(float value, AxisBase axis) {
      return XValues[(int) value];
    }
  }

  /**
   * Labels come from bpList itself, so they read whatever list is current at draw time; values
   * above 6 show no label.
   */
  class WeekXValues extends ValueFormatter {
    @Override public String getAxisLabel(float value, AxisBase axis) {
      if ((int) value > 6) {
        return "";
      }
      return bpList.get((int) value).getWeek();
    }
  }

  class YearXValues extends ValueFormatter {
    public String[] XValues = {
        "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"
    };

    @Override public String getAxisLabel(float value, AxisBase axis) {
      // The year axis starts at -1.3, so negative values get an empty label instead of an array
      // index.
      if ((int) value < 0) {
        return "";
      }
      return XValues[(int) value];
    }
  }

  /**
   * Fills the labels for bpList index recentPoint; the parameter shadows the field, so slider
   * callbacks pass the touched index. Example: hp 120 and lp 80 show "120/80"; hp 0 means no
   * reading and shows "--" in all three views, even if lp is non-zero.
   */
  private void updateLabel(int recentPoint) {
    int hp = bpList.get(recentPoint).getAverageHp();
    int lp = bpList.get(recentPoint).getAverageLp();
    switch (dateType) {
      case 1:
        tvSelectTime.setText(bpList.get(recentPoint).getHourAndMinute());
        tvTime.setText(bpList.get(0).getDay());
        break;
      case 2:
        tvSelectTime.setText(bpList.get(recentPoint).getDay() + " "+ bpList.get(recentPoint).getWeek()+" "+ getString(R.string.hint_bp_average_hp_lp));
        // The week title spans the first entry's day to the last entry's day.
        tvTime.setText(bpList.get(0).getDay() + "-" + bpList.get(bpList.size() - 1).getDay());
        break;
      case 3:
        tvSelectTime.setText(bpList.get(recentPoint).getDay()+" "+ getString(R.string.hint_bp_average_hp_lp));
        // The month title uses the selected entry's day cut to its first seven characters, so that
        // string must be at least seven long.
        tvTime.setText(bpList.get(recentPoint).getDay().substring(0, 7));
        break;
      case 4:
        tvSelectTime.setText(bpList.get(recentPoint).getDay() + " " + getString(R.string.hint_bp_average_hp_lp));
        tvTime.setText(bpList.get(0).getDay() + "-" + bpList.get(bpList.size() - 1).getDay());
        break;
    }
    if (hp != 0) {
      tvLeftResult.setText(hp + "");
      tvRightResult.setText(lp + "");
      tvData.setText(hp + "/" + lp);
    } else {
      tvLeftResult.setText("--");
      tvRightResult.setText("--");
      tvData.setText("--");
    }
  }
}
