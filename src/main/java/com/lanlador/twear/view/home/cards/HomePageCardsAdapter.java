/*
 * Builds the home screen's health cards as a RecyclerView adapter. Each HomePageModel's item
 * number (1 to 15) selects a card layout; onCreateViewHolder inflates it, looks up its views and
 * fills it right away from IbandDB, SportDB and SPUtil preferences. The per-card display methods
 * share one pattern: load records into an adapter field, shape a chart with an init method, feed
 * it entries through an update method, then switch between the card's have-data and no-data
 * layouts. updateItem re-runs the same display method on an existing holder, so a card refreshes
 * by re-querying rather than through binding.
 */
package com.lanlador.twear.view.home.cards;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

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
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.applib.utils.TimeUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.BloodSugarModel;
import com.lanlador.twear.bean.BoModel;
import com.lanlador.twear.bean.BpModel;
import com.lanlador.twear.bean.HeartAllDayModel;
import com.lanlador.twear.bean.HeartModel;
import com.lanlador.twear.bean.HomePageModel;
import com.lanlador.twear.bean.MetModel;
import com.lanlador.twear.bean.PressureModel;
import com.lanlador.twear.bean.SleepModel;
import com.lanlador.twear.bean.StepModel;
import com.lanlador.twear.bean.TemperatureModel;
import com.lanlador.twear.common.Utils;
import com.lanlador.twear.ui.BloodSugarProgressBar;
import com.lanlador.twear.ui.VerticalProgressBar;
import com.lanlador.twear.view.cholesterol.bean.CholesterolModel;
import com.lanlador.twear.view.home.weight.WeightManageModel;
import com.lanlador.twear.view.home.woman.card.CardDateAdapter;
import com.lanlador.twear.view.vitalityrainbow.custom.DialogDataUtils;
import com.braveto.sport.bean.SportStepModel;
import com.braveto.sport.db.SportDB;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class HomePageCardsAdapter extends RecyclerView.Adapter<HomePageCardsAdapter.ViewHolder> {
    /**
     * Used for inflating, for resources and strings, and as the key store for every SPUtil lookup.
     * It must stay valid for as long as the adapter builds or refreshes cards.
     */
    Context context;
    private List<HomePageModel> menuList;
    /**
     * Set to today's date when the adapter is created. sleepDisplay and trainDisplay each declare
     * a local variable named day, so they never read this field.
     */
    private String day;
    /**
     * Called from both click handlers with the card's type number, which is the value of
     * getItemViewType, and not with the adapter position.
     */
    private homeItemListener homeItemListener;
    /**
     * Starts as an empty list, while every other list field stays null until its card's display
     * method first assigns it. The display methods reassign these fields each time they run, so
     * the last card filled overwrites the shared state.
     */
    List<StepModel> curRunList = new ArrayList<>();
    List<SleepModel> curSleeps;
    List<BpModel> curBpList;
    List<BoModel> curBoList;
    List<HeartModel> curHeartList;
    List<TemperatureModel> curTemperatureList;
    List<HeartAllDayModel> curAllDayHeartList;
    MetModel metModel;
    /**
     * Filled by metDisplay; its element at index 0 is the value shown as the current MET.
     */
    List<MetModel> metModelsList;
    SportStepModel sportStepModel;
    /**
     * Records plotted on the motion-recording chart. Its index-0 element supplies the displayed
     * distance and day.
     */
    List<SportStepModel> curMrList;
    List<PressureModel> curPressureList;
    List<WeightManageModel> curWeightList;
    /**
     * Holds the latest blood-sugar record, or null when none is stored, which selects the no-data
     * layout.
     */
    BloodSugarModel curBs;
    /**
     * Holds the latest cholesterol record; null selects the no-data layout in the same way as
     * curBs.
     */
    CholesterolModel curCt;

    /**
     * Stores the list and the callbacks, and sets day once at construction time.
     */
    public HomePageCardsAdapter(List<HomePageModel> menuList, Context context, com.lanlador.twear.view.home.cards.HomePageCardsAdapter.homeItemListener homeItemListener) {
        this.menuList = menuList;
        this.context = context;
        day = TimeUtil.getNowYMD();
        this.homeItemListener = homeItemListener;
    }

    /**
     * Only swaps the list reference. getItemCount and getItemViewType read the new list from then
     * on, but RecyclerView only learns of the change through a notify call made outside this
     * method.
     */
    public void setData(List<HomePageModel> menuList) {
        this.menuList = menuList;
    }

    /**
     * Receives the card type number (1 to 15) when a card is tapped. The parameter name suggests a
     * position, but the value passed is always the type.
     */
    public interface homeItemListener {
        void item(int position);
    }

    /**
     * One holder class serves every card kind. Only the fields that onCreateViewHolder,
     * commonItemInit or AIDialClickListener look up for that card's type are non-null, so a
     * display method called with a holder of another type hits null views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivIcon, ivNoDataImg, ivDataImg;
        TextView tvName, tvTime, tvData, tvLast, tvDataUnit, tvData1, tvStage, tvStageDay;
        LinearLayout rlHomeItem, sleepNoDataLayout, trainNoDataLayout, womanNoDataLayout, mrNoDataLayout, pressureNoDataLayout, bsNoDataLayout,
                hrNoDataLayout, bpNoDataLayout, tempNoDataLayout, allDayHrNoDataLayout, metNoDataLayout, boNoDataLayout, weightNoDataLayout, cholesterolNoDataLayout;
        RelativeLayout sleepHaveDataLayout, trainHaveDataLayout, womanHaveDataLayout, mrHaveDataLayout, pressureHaveDataLayout, bsHaveDataLayout, rlAIDial,
                hrHaveDataLayout, bpHaveDataLayout, tempHaveDataLayout, allDayHrHaveDataLayout, metHaveDataLayout, boHaveDataLayout, weightHaveDataLayout,
                cholesterolHaveDataLayout;
        RelativeLayout rlLastData;
        BarChart barChart;
        LineChart lineChart;
        VerticalProgressBar pbOne, pbTwo, pbThree, pbFour, pbFive, pbSix, pbSeven;
        GridView gvWoman;
        BloodSugarProgressBar bsProgress, ctProgress;

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * 构造ViewHolder
     */
    @Override
    public HomePageCardsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The switch key is the card type from getItemViewType. A type not listed leaves holder
        // null and returns it as is.
        View view;
        com.lanlador.twear.view.home.cards.HomePageCardsAdapter.ViewHolder holder = null;
        switch (viewType) {
            case 1: //血压
                view = LayoutInflater.from(context).inflate(R.layout.fragment_home_item_bp, null);
                holder = new com.lanlador.twear.view.home.cards.HomePageCardsAdapter.ViewHolder(view);
                // commonItemInit sets tvData, tvTime and ivNoDataImg, which every display method
                // writes. It therefore has to run before the display call at the end of each case.
                commonItemInit(view, holder, viewType);
                holder.bpHaveDataLayout = (RelativeLayout) view.findViewById(R.id.rl_home_item_bp_have_data);
                holder.bpNoDataLayout = (LinearLayout) view.findViewById(R.id.ll_home_item_bp_no_data);
                holder.lineChart = (LineChart) view.findViewById(R.id.line_chart);
                // The display call comes last because it relies on every view looked up above.
                // Moving it earlier would write to null fields.
                bloodPressureDisplay(holder);
                break;
            case 2: //血氧
                view = LayoutInflater.from(context).inflate(R.layout.fragment_home_item_bo, null);
                holder = new com.lanlador.twear.view.home.cards.HomePageCardsAdapter.ViewHolder(view);
                holder.boHaveDataLayout = (RelativeLayout) view.findViewById(R.id.rl_home_item_bo_have_data);
                holder.boNoDataLayout = (LinearLayout) view.findViewById(R.id.ll_home_item_bo_no_data);
                commonItemInit(view, holder, viewType);
                holder.lineChart = (LineChart) view.findViewById(R.id.line_chart);
                // Blood oxygen uses the same line-chart path as blood pressure, with type 2
                // choosing its own y range, line color and fill.
                bloodOxygenDisplay(holder);
                break;
            case 3: //心率
                view = LayoutInflater.from(context).inflate(R.layout.fragment_home_item_hr, null);
                holder = new com.lanlador.twear.view.home.cards.HomePageCardsAdapter.ViewHolder(view);
                holder.hrHaveDataLayout = (RelativeLayout) view.findViewById(R.id.rl_home_item_hr_have_data);
                holder.hrNoDataLayout = (LinearLayout) view.findViewById(R.id.ll_home_item_hr_no_data);
                commonItemInit(view, holder, viewType);
                holder.lineChart = (LineChart) view.findViewById(R.id.line_chart);
                // Heart rate passes type 3, which fixes the y axis at 0 to 180 and adds the
                // heart-rate fill drawable.
                heartRateDisplay(holder);
                break;
            case 4://睡眠
                view = LayoutInflater.from(context).inflate(R.layout.fragment_home_item_sleep, null);
                holder = new com.lanlador.twear.view.home.cards.HomePageCardsAdapter.ViewHolder(view);
                holder.sleepHaveDataLayout = (RelativeLayout) view.findViewById(R.id.rl_home_item_sleep_have_data);
                holder.sleepNoDataLayout = (LinearLayout) view.findViewById(R.id.ll_home_item_sleep_no_data);
                commonItemInit(view, holder, viewType);
                holder.barChart = (BarChart) view.findViewById(R.id.bar_chart);
                // Sleep is the only card with a second number view: tvData shows hours and tvData1
                // shows the remaining minutes.
                holder.tvData1 = (TextView) view.findViewById(R.id.tv_data1);
                holder.rlLastData = (RelativeLayout) view.findViewById(R.id.rl_last_data);
                // sleepDisplay also needs rlLastData, which it shows once a day's records are
                // found.
                sleepDisplay(holder);
                break;
            case 5: //运动
                view = LayoutInflater.from(context).inflate(R.layout.fragment_home_item_train, null);
                holder = new com.lanlador.twear.view.home.cards.HomePageCardsAdapter.ViewHolder(view);
                holder.trainHaveDataLayout = (RelativeLayout) view.findViewById(R.id.rl_home_item_train_have_data);
                holder.trainNoDataLayout = (LinearLayout) view.findViewById(R.id.ll_home_item_train_no_data);
                commonItemInit(view, holder, viewType);
                holder.barChart = (BarChart) view.findViewById(R.id.bar_chart);
                // The training card uses a bar chart of twelve two-hour buckets, shaped by
                // initBarChartView with type 5.
                trainDisplay(holder);
                break;
            case 6: //女性健康
                view = LayoutInflater.from(context).inflate(R.layout.fragment_home_item_woman_health, null);
                holder = new com.lanlador.twear.view.home.cards.HomePageCardsAdapter.ViewHolder(view);
                holder.womanHaveDataLayout = (RelativeLayout) view.findViewById(R.id.rl_home_item_woman_health_have_data);
                holder.womanNoDataLayout = (LinearLayout) view.findViewById(R.id.ll_home_item_woman_health_no_data);
                // The stage and stage-day views are only filled by setStageText, which
                // womanDisplay calls when a last period date is stored.
                holder.tvStage = (TextView) view.findViewById(R.id.tv_stage);
                holder.tvStageDay = (TextView) view.findViewById(R.id.tv_stage_days);
                commonItemInit(view, holder, viewType);
                holder.gvWoman = (GridView) view.findViewById(R.id.gv_home_woman_card);
                holder.tvLast = (TextView) view.findViewById(R.id.tv_last);
                holder.ivDataImg = (ImageView) view.findViewById(R.id.iv_data_img);
                // This card uses womanDisplay, which renders a month grid; femaleDisplay is not
                // called from here.
                womanDisplay(holder);
                break;
            case 7: //运动记录
                view = LayoutInflater.from(context).inflate(R.layout.fragment_home_item_motion_recording, null);
                holder = new com.lanlador.twear.view.home.cards.HomePageCardsAdapter.ViewHolder(view);
                holder.mrHaveDataLayout = (RelativeLayout) view.findViewById(R.id.rl_home_item_mr_have_data);
                holder.mrNoDataLayout = (LinearLayout) view.findViewById(R.id.ll_home_item_mr_no_data);
                holder.lineChart = (LineChart) view.findViewById(R.id.line_chart);
                commonItemInit(view, holder, viewType);
                holder.ivDataImg = (ImageView) view.findViewById(R.id.iv_data_img);
                holder.rlLastData = (RelativeLayout) view.findViewById(R.id.rl_last_data);
                holder.tvDataUnit = (TextView) view.findViewById(R.id.tv_data_unit);
                // The motion-recording card is filled by motionRecordingDisplayNew, which draws a
                // chart; motionRecordingDisplay does not draw one.
                motionRecordingDisplayNew(holder);
                break;
            case 8: //压力
                view = LayoutInflater.from(context).inflate(R.layout.fragment_home_item_pressure, null);
                holder = new com.lanlador.twear.view.home.cards.HomePageCardsAdapter.ViewHolder(view);
                holder.pressureHaveDataLayout = (RelativeLayout) view.findViewById(R.id.rl_home_item_pressure_have_data);
                holder.pressureNoDataLayout = (LinearLayout) view.findViewById(R.id.ll_home_item_pressure_no_data);
                commonItemInit(view, holder, viewType);
                holder.lineChart = (LineChart) view.findViewById(R.id.line_chart);
                // On the pressure card, tvDataUnit carries a status word chosen from the value
                // instead of a unit.
                holder.tvDataUnit = (TextView) view.findViewById(R.id.tv_data_unit);
                pressureDisplay(holder);
                break;
            case 9: //met
                view = LayoutInflater.from(context).inflate(R.layout.fragment_home_item_met, null);
                holder = new com.lanlador.twear.view.home.cards.HomePageCardsAdapter.ViewHolder(view);
                holder.metHaveDataLayout = (RelativeLayout) view.findViewById(R.id.rl_home_item_met_have_data);
                holder.metNoDataLayout = (LinearLayout) view.findViewById(R.id.ll_home_item_met_no_data);
                commonItemInit(view, holder, viewType);
                holder.tvDataUnit = (TextView) view.findViewById(R.id.tv_data_unit);
                // Seven vertical bars, one per day. metDisplay fills them in reverse, so pbOne
                // receives mets[6] and pbSeven receives mets[0].
                holder.pbOne = (VerticalProgressBar) view.findViewById(R.id.pb_one);
                holder.pbTwo = (VerticalProgressBar) view.findViewById(R.id.pb_two);
                holder.pbThree = (VerticalProgressBar) view.findViewById(R.id.pb_three);
                holder.pbFour = (VerticalProgressBar) view.findViewById(R.id.pb_four);
                holder.pbFive = (VerticalProgressBar) view.findViewById(R.id.pb_five);
                holder.pbSix = (VerticalProgressBar) view.findViewById(R.id.pb_six);
                holder.pbSeven = (VerticalProgressBar) view.findViewById(R.id.pb_seven);
                metDisplay(holder);
                break;
            case 10: //全天心率
                view = LayoutInflater.from(context).inflate(R.layout.fragment_home_item_all_day_hr, null);
                holder = new com.lanlador.twear.view.home.cards.HomePageCardsAdapter.ViewHolder(view);
                holder.allDayHrHaveDataLayout = (RelativeLayout) view.findViewById(R.id.rl_home_item_all_day_hr_have_data);
                holder.allDayHrNoDataLayout = (LinearLayout) view.findViewById(R.id.ll_home_item_all_day_hr_no_data);
                commonItemInit(view, holder, viewType);
                holder.lineChart = (LineChart) view.findViewById(R.id.line_chart);
                // All-day heart rate reuses chart type 3, so it shares the heart-rate y range and
                // fill.
                allDayHeartRateDisplay(holder);
                break;
            case 11: //体温
                view = LayoutInflater.from(context).inflate(R.layout.fragment_home_item_temperature, null);
                holder = new com.lanlador.twear.view.home.cards.HomePageCardsAdapter.ViewHolder(view);
                holder.tempHaveDataLayout = (RelativeLayout) view.findViewById(R.id.rl_home_item_temperature_have_data);
                holder.tempNoDataLayout = (LinearLayout) view.findViewById(R.id.ll_home_item_temperature_no_data);
                commonItemInit(view, holder, viewType);
                holder.lineChart = (LineChart) view.findViewById(R.id.line_chart);
                // The temperature unit label is written by temperatureDisplay in both its
                // branches, even when there is no data.
                holder.tvDataUnit = (TextView) view.findViewById(R.id.tv_data_unit);
                temperatureDisplay(holder);
                break;
            case 12: //血糖
                view = LayoutInflater.from(context).inflate(R.layout.fragment_home_item_blood_sugar, null);
                holder = new com.lanlador.twear.view.home.cards.HomePageCardsAdapter.ViewHolder(view);
                holder.bsHaveDataLayout = (RelativeLayout) view.findViewById(R.id.rl_home_item_bs_have_data);
                holder.bsNoDataLayout = (LinearLayout) view.findViewById(R.id.ll_home_item_bs_no_data);
                commonItemInit(view, holder, viewType);
                holder.tvDataUnit = (TextView) view.findViewById(R.id.tv_data_unit);
                // The blood-sugar card shows a BloodSugarProgressBar in place of a chart.
                holder.bsProgress = (BloodSugarProgressBar) view.findViewById(R.id.bs_progress);
                bloodSugarDisplay(holder);
                break;
            case 13: //Ai表盘
                view = LayoutInflater.from(context).inflate(R.layout.fragment_home_item_ai_dial, null);
                holder = new com.lanlador.twear.view.home.cards.HomePageCardsAdapter.ViewHolder(view);
                // The AI dial card skips commonItemInit. It has no icon, name or data views and
                // only forwards taps.
                AIDialClickListener(view, holder, viewType);
                break;
            case 14: //胆固醇
                view = LayoutInflater.from(context).inflate(R.layout.fragment_home_item_cholesterol, null);
                holder = new com.lanlador.twear.view.home.cards.HomePageCardsAdapter.ViewHolder(view);
                holder.cholesterolHaveDataLayout = (RelativeLayout) view.findViewById(R.id.rl_home_item_cholesterol_have_data);
                holder.cholesterolNoDataLayout = (LinearLayout) view.findViewById(R.id.ll_home_item_cholesterol_no_data);
                commonItemInit(view, holder, viewType);
                holder.tvDataUnit = (TextView) view.findViewById(R.id.tv_data_unit);
                // The cholesterol card reuses the BloodSugarProgressBar view class for its own
                // bar.
                holder.ctProgress = (BloodSugarProgressBar) view.findViewById(R.id.ct_progress);
                cholesterolDisplay(holder);
                break;
            case 15:  //体重管理
                view = LayoutInflater.from(context).inflate(R.layout.fragment_home_item_weight_management, null);
                holder = new com.lanlador.twear.view.home.cards.HomePageCardsAdapter.ViewHolder(view);
                holder.weightHaveDataLayout = (RelativeLayout) view.findViewById(R.id.rl_home_item_weight_have_data);
                holder.weightNoDataLayout = (LinearLayout) view.findViewById(R.id.ll_home_item_weight_no_data);
                commonItemInit(view, holder, viewType);
                holder.lineChart = (LineChart) view.findViewById(R.id.line_chart);
                holder.tvDataUnit = (TextView) view.findViewById(R.id.tv_data_unit);
                // Weight builds its chart with initLineChartViewWeight, which sizes the y axis
                // from the data, not from a fixed range.
                weightDisplay(holder);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(HomePageCardsAdapter.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Throws if menuList is null, since the list is read directly.
        return menuList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The model's item number serves as the view type. That same number picks the layout, the
        // display method, the icon and name lookups, and the value passed to the listener.
        return menuList.get(position).getWhichItem();
    }

    /**
     * Looks up the dial card's root and forwards taps to the listener with viewType, here 13.
     */
    private void AIDialClickListener(View view, final com.lanlador.twear.view.home.cards.HomePageCardsAdapter.ViewHolder holder, final int viewType) {
        holder.rlAIDial = (RelativeLayout) view.findViewById(R.id.rl_home_item_ai_dial);
        holder.rlAIDial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeItemListener.item(viewType);
            }
        });
    }

    /**
     * Looks up the views every data card shares, makes the whole card clickable, and sets the icon
     * and title from Utils lookups keyed by viewType. An unknown type in those lookups affects
     * both the image and the string call.
     */
    private void commonItemInit(View view, final com.lanlador.twear.view.home.cards.HomePageCardsAdapter.ViewHolder holder, final int viewType) {
        holder.ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
        holder.tvName = (TextView) view.findViewById(R.id.tv_name);
        holder.tvTime = (TextView) view.findViewById(R.id.tv_time);
        holder.tvData = (TextView) view.findViewById(R.id.tv_data);
        holder.rlHomeItem = (LinearLayout) view.findViewById(R.id.rl_home_item);
        holder.ivNoDataImg = (ImageView) view.findViewById(R.id.iv_no_data_img);
        // The listener captures the final viewType, so a tap reports the card type whatever the
        // holder's position later becomes.
        holder.rlHomeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeItemListener.item(viewType);
            }
        });
        holder.ivIcon.setImageResource(Utils.getItemImage(viewType));
        holder.tvName.setText(context.getString(Utils.getItemName(viewType)));
    }

    /**
     * Turns the line chart into a static sparkline: no touch, zoom, legend, description, axes or
     * grid. Callers pass 1, 2, 3, 8 or 11 to pick a fixed y range. The update methods then set
     * data and a 31-point visible window.
     */
    private void initLineChartView(LineChart lineChart, int whichChart) {
        lineChart.getDescription().setEnabled(false);
        lineChart.setNoDataText("");
        lineChart.setTouchEnabled(false);
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setScaleYEnabled(false);
        lineChart.setDrawGridBackground(false); //设置图表区网格线显示
        lineChart.setDrawBorders(false); //设置图表区外框显示
        lineChart.setPinchZoom(false);
        lineChart.getLegend().setEnabled(false);   // Hide the legend
        // An empty LineData is attached so getData() is non-null before the first update. The
        // update methods check that before calling clearValues.
        LineData lineData = new LineData();
        // add empty data
        lineChart.setData(lineData);
        // Left and right padding come from dimension resources, while top and bottom stay 0, so
        // the line reaches the card's top and bottom edges.
        lineChart.setViewPortOffsets(context.getResources().getDimension(R.dimen.qb_px_11), 0f, context.getResources().getDimension(R.dimen.qb_px_6), 0f);

        YAxis leftAxis = lineChart.getAxisLeft();
        // A fixed y range keeps the same value at the same height across refreshes. For heart
        // rate, 90 bpm in a 0 to 180 range sits at mid height.
        if (whichChart == 3) { //心率
            leftAxis.setAxisMinimum(0f);
            leftAxis.setAxisMaximum(180f);
        } else if (whichChart == 2) { //血氧
            leftAxis.setAxisMinimum(0f);
            leftAxis.setAxisMaximum(120f);
        } else if (whichChart == 1) { //血压
            // Blood pressure starts at 30 rather than 0, so both the systolic and diastolic lines
            // get more vertical room.
            leftAxis.setAxisMinimum(30f);
            leftAxis.setAxisMaximum(160f);
        } else if (whichChart == 8) { //压力
            leftAxis.setAxisMinimum(0f);
            leftAxis.setAxisMaximum(64f);
        } else if (whichChart == 11) { //体温
            leftAxis.setAxisMinimum(30f);
            leftAxis.setAxisMaximum(40f);
        } else if (whichChart == 15) { //体重
            leftAxis.setAxisMinimum(20f);
            leftAxis.setAxisMaximum(150f);
        }
        leftAxis.setDrawAxisLine(false); //不显示坐标轴
        leftAxis.setDrawLabels(false); //不显示标签
        leftAxis.setDrawGridLines(false); //不显示网格线
        leftAxis.setDrawZeroLine(false); //不显示0线
        // The axis is disabled after its drawing flags are set. The min and max above still scale
        // the data even though nothing of the axis is drawn.
        leftAxis.setEnabled(false);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(false); //不显示坐标轴
        xAxis.setDrawGridLines(false); //不显示网格线
        xAxis.setDrawLabels(false); //不显示标签
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //设置X值显示的位置
        xAxis.setAxisMinimum(0); //设置X轴的最小值
        // A forced count of 31 matches the 31-point window the update methods set with
        // setVisibleXRangeMinimum and setVisibleXRangeMaximum.
        xAxis.setLabelCount(31, true); //设置X轴的显示个数
    }

    /**
     * Sets up the motion-recording sparkline. Its styling matches initLineChartView, but the y
     * range comes from the records passed in, so the line uses the full card height.
     */
    private void initLineChartViewMr(LineChart lineChart, List<SportStepModel> curMrList) {
        lineChart.getDescription().setEnabled(false);
        lineChart.setNoDataText("");
        lineChart.setTouchEnabled(false);
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setScaleYEnabled(false);
        lineChart.setDrawGridBackground(false); //设置图表区网格线显示
        lineChart.setDrawBorders(false); //设置图表区外框显示
        lineChart.setPinchZoom(false);
        lineChart.getLegend().setEnabled(false);   // Hide the legend
        LineData lineData = new LineData();
        // add empty data
        lineChart.setData(lineData);
        lineChart.setViewPortOffsets(context.getResources().getDimension(R.dimen.qb_px_11), 0f, context.getResources().getDimension(R.dimen.qb_px_6), 0f);

        YAxis leftAxis = lineChart.getAxisLeft();
        // With records present, the range is the smallest mileage minus 10 up to the largest plus
        // 10. Mileages 35 and 52 give an axis from 25 to 62. With no records it falls back to 0 to
        // 20.
        if (curMrList.size() > 0) {
            // The scan starts at 10000 and 0 so the first record replaces both bounds. The Heart
            // names are only variable names; they hold mileage here.
            int minHeart = 10000;
            int maxHeart = 0;
            for (int i = 0; i < curMrList.size(); i++) {
                int mileage = curMrList.get(i).getStepMileage();
                if (mileage > maxHeart) {
                    maxHeart = mileage;
                }
                if (mileage < minHeart) {
                    minHeart = mileage;
                }
            }
            minHeart -= 10;
            leftAxis.setAxisMinimum(minHeart);
            maxHeart += 10;
            leftAxis.setAxisMaximum(maxHeart);
        } else {
            leftAxis.setAxisMinimum(0f);
            leftAxis.setAxisMaximum(20f);
        }
        leftAxis.setDrawAxisLine(false); //不显示坐标轴
        leftAxis.setDrawLabels(false); //不显示标签
        leftAxis.setDrawGridLines(false); //不显示网格线
        leftAxis.setDrawZeroLine(false); //不显示0线
        leftAxis.setEnabled(false);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(false); //不显示坐标轴
        xAxis.setDrawGridLines(false); //不显示网格线
        xAxis.setDrawLabels(false); //不显示标签
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //设置X值显示的位置
        xAxis.setAxisMinimum(0); //设置X轴的最小值
        xAxis.setLabelCount(31, true); //设置X轴的显示个数
    }

    /**
     * Same as the motion-recording setup, but over float weights and with an asymmetric margin: 20
     * below the lowest value and 10 above the highest.
     */
    private void initLineChartViewWeight(LineChart lineChart, List<WeightManageModel> curWeightList) {
        lineChart.getDescription().setEnabled(false);
        lineChart.setNoDataText("");
        lineChart.setTouchEnabled(false);
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setScaleYEnabled(false);
        lineChart.setDrawGridBackground(false); //设置图表区网格线显示
        lineChart.setDrawBorders(false); //设置图表区外框显示
        lineChart.setPinchZoom(false);
        lineChart.getLegend().setEnabled(false);   // Hide the legend
        LineData lineData = new LineData();
        // add empty data
        lineChart.setData(lineData);
        lineChart.setViewPortOffsets(context.getResources().getDimension(R.dimen.qb_px_11), 0f, context.getResources().getDimension(R.dimen.qb_px_6), 0f);

        YAxis leftAxis = lineChart.getAxisLeft();
        if (curWeightList.size() > 0) {
            float minHeart = 10000f;
            float maxHeart = 0f;
            for (int i = 0; i < curWeightList.size(); i++) {
                float mileage = curWeightList.get(i).getWeight();
                if (mileage > maxHeart) {
                    maxHeart = mileage;
                }
                if (mileage < minHeart) {
                    minHeart = mileage;
                }
            }
            // Example: weights 68.5 and 71.0 give an axis from 48.5 to 81.0, so the line sits in
            // the upper part of the card.
            minHeart -= 20f;
            leftAxis.setAxisMinimum(minHeart);
            maxHeart += 10f;
            leftAxis.setAxisMaximum(maxHeart);
        } else {
            leftAxis.setAxisMinimum(0f);
            leftAxis.setAxisMaximum(20f);
        }
        leftAxis.setDrawAxisLine(false); //不显示坐标轴
        leftAxis.setDrawLabels(false); //不显示标签
        leftAxis.setDrawGridLines(false); //不显示网格线
        leftAxis.setDrawZeroLine(false); //不显示0线
        leftAxis.setEnabled(false);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(false); //不显示坐标轴
        xAxis.setDrawGridLines(false); //不显示网格线
        xAxis.setDrawLabels(false); //不显示标签
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //设置X值显示的位置
        xAxis.setAxisMinimum(0); //设置X轴的最小值
        xAxis.setLabelCount(31, true); //设置X轴的显示个数
    }

    /**
     * Plots heart-rate records in list order, with x set to the list index. A null or empty list
     * clears the chart, and the card's visibility is switched by the caller.
     */
    private void updateHrChartView(LineChart lineChart, List<HeartModel> curHeartList, int whichChart) {
        if (curHeartList != null && curHeartList.size() > 0) {
            List<Entry> values0 = new ArrayList<>();
            // Old values are cleared only when data is attached. initLineChartView always attaches
            // an empty LineData first, so this branch is taken on the normal path.
            if (lineChart.getData() != null) {
                lineChart.clearValues();
            }
            for (int i = 0; i < curHeartList.size(); i++) {
                values0.add(new Entry(i, curHeartList.get(i).getHeartRate()));
            }
            // A single record is duplicated at x = 1 because one entry makes no line and circles
            // are turned off. For example, [72] becomes (0, 72) and (1, 72), a flat segment.
            if (curHeartList.size() == 1) {
                values0.add(new Entry(1, curHeartList.get(0).getHeartRate()));
            }
            LineDataSet set0 = getInitChartDataSet(values0, whichChart, Color.parseColor("#FFFF0001"));
            LineData lineData = new LineData(set0);
            // The x maximum is reset so the axis follows the new entry count rather than a value
            // left from before.
            lineChart.getXAxis().resetAxisMaximum();
            lineChart.setData(lineData);
            lineChart.notifyDataSetChanged();
            // The visible range is fixed at exactly 31 points. Setting it after setData and
            // notifyDataSetChanged lets the viewport be computed against the new data.
            lineChart.setVisibleXRangeMinimum(31);
            lineChart.setVisibleXRangeMaximum(31);
            // Scrolls so the view ends at the last entry. With 40 entries it shows roughly x 9 to
            // 39; with fewer than 31 the whole series is visible.
            lineChart.moveViewToX(lineData.getEntryCount());
        } else {
            lineChart.clearValues();
        }
    }

    /**
     * Same steps as updateHrChartView, applied to all-day heart records with the same color and
     * type-3 fill.
     */
    private void updateAllDayHrChartView(LineChart lineChart, List<HeartAllDayModel> curAllDayHeartList, int whichChart) {
        if (curAllDayHeartList != null && curAllDayHeartList.size() > 0) {
            List<Entry> values0 = new ArrayList<>();
            if (lineChart.getData() != null) {
                lineChart.clearValues();
            }
            for (int i = 0; i < curAllDayHeartList.size(); i++) {
                values0.add(new Entry(i, curAllDayHeartList.get(i).getHeartRate()));
            }
            if (curAllDayHeartList.size() == 1) {
                values0.add(new Entry(1, curAllDayHeartList.get(0).getHeartRate()));
            }
            LineDataSet set0 = getInitChartDataSet(values0, whichChart, Color.parseColor("#FFFF0001"));
            LineData lineData = new LineData(set0);
            lineChart.getXAxis().resetAxisMaximum();
            lineChart.setData(lineData);
            lineChart.notifyDataSetChanged();
            lineChart.setVisibleXRangeMinimum(31);
            lineChart.setVisibleXRangeMaximum(31);
            lineChart.moveViewToX(lineData.getEntryCount());
        } else {
            lineChart.clearValues();
        }
    }

    /**
     * Same plotting steps, reading getTemperature for y and using the green line color with the
     * type-11 fill.
     */
    private void updateTemperatureChartView(LineChart lineChart, List<TemperatureModel> curTemperatureList, int whichChart) {
        if (curTemperatureList != null && curTemperatureList.size() > 0) {
            List<Entry> values0 = new ArrayList<>();
            if (lineChart.getData() != null) {
                lineChart.clearValues();
            }
            for (int i = 0; i < curTemperatureList.size(); i++) {
                values0.add(new Entry(i, curTemperatureList.get(i).getTemperature()));
            }
            if (curTemperatureList.size() == 1) {
                values0.add(new Entry(1, curTemperatureList.get(0).getTemperature()));
            }
            LineDataSet set0 = getInitChartDataSet(values0, whichChart, Color.parseColor("#FF07B666"));
            LineData lineData = new LineData(set0);
            lineChart.getXAxis().resetAxisMaximum();
            lineChart.setData(lineData);
            lineChart.notifyDataSetChanged();
            lineChart.setVisibleXRangeMinimum(31);
            lineChart.setVisibleXRangeMaximum(31);
            lineChart.moveViewToX(lineData.getEntryCount());
        } else {
            lineChart.clearValues();
        }
    }

    /**
     * Same plotting steps for blood-oxygen records, using getboRate for y with the orange line and
     * type-2 fill.
     */
    private void updateBoChartView(LineChart lineChart, List<BoModel> curBoList, int whichChart) {
        if (curBoList != null && curBoList.size() > 0) {
            List<Entry> values0 = new ArrayList<>();
            if (lineChart.getData() != null) {
                lineChart.clearValues();
            }
            for (int i = 0; i < curBoList.size(); i++) {
                values0.add(new Entry(i, curBoList.get(i).getboRate()));
            }
            if (curBoList.size() == 1) {
                values0.add(new Entry(1, curBoList.get(0).getboRate()));
            }
            LineDataSet set0 = getInitChartDataSet(values0, whichChart, Color.parseColor("#FFFF8F00"));
            LineData lineData = new LineData(set0);
            lineChart.getXAxis().resetAxisMaximum();
            lineChart.setData(lineData);
            lineChart.notifyDataSetChanged();
            lineChart.setVisibleXRangeMinimum(31);
            lineChart.setVisibleXRangeMaximum(31);
            lineChart.moveViewToX(lineData.getEntryCount());
        } else {
            lineChart.clearValues();
        }
    }


    /**
     * Draws two lines over the same x indices: systolic values from getBpHp and diastolic values
     * from getBpLp. BarEntry objects are used here, and they also work as line entries because
     * BarEntry extends Entry.
     */
    private void updateBpChartView(LineChart lineChart, List<BpModel> curBpList, int whichChart) {
        if (curBpList != null && curBpList.size() > 0) {
            List<Entry> valuesHp = new ArrayList<>();
            List<Entry> valuesLp = new ArrayList<>();
            if (lineChart.getData() != null) {
                lineChart.clearValues();
            }
            for (int i = 0; i < curBpList.size(); i++) {
                valuesHp.add(new BarEntry(i, curBpList.get(i).getBpHp()));
                valuesLp.add(new BarEntry(i, curBpList.get(i).getBpLp()));
            }
            // Both series are duplicated for a single reading, so each draws a flat segment from x
            // 0 to 1.
            if (curBpList.size() == 1) {
                valuesHp.add(new BarEntry(1, curBpList.get(0).getBpHp()));
                valuesLp.add(new BarEntry(1, curBpList.get(0).getBpLp()));
            }
            // Type 1 has no fill branch in getInitChartDataSet, so both blood-pressure lines are
            // drawn without fill.
            LineDataSet setHp = getInitChartDataSet(valuesHp, whichChart, Color.parseColor("#FFFF7800"));
            LineDataSet setLp = getInitChartDataSet(valuesLp, whichChart, Color.parseColor("#FF00DEFF"));
            List<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(setHp);
            dataSets.add(setLp);
            LineData lineData = new LineData(dataSets);
            lineChart.getXAxis().resetAxisMaximum();
            lineChart.setData(lineData);
            lineChart.notifyDataSetChanged();
            lineChart.setVisibleXRangeMinimum(31);
            lineChart.setVisibleXRangeMaximum(31);
            lineChart.moveViewToX(lineData.getEntryCount());
        } else {
            lineChart.clearValues();
        }
    }


    /**
     * Same plotting steps for stress readings, with getPressureNum for y and the type-8 fill.
     */
    private void updatePressureChartView(LineChart lineChart, List<PressureModel> curPressureList, int whichChart) {
        if (curPressureList != null && curPressureList.size() > 0) {
            List<Entry> values0 = new ArrayList<>();
            if (lineChart.getData() != null) {
                lineChart.clearValues();
            }
            for (int i = 0; i < curPressureList.size(); i++) {
                values0.add(new Entry(i, curPressureList.get(i).getPressureNum()));
            }
            if (curPressureList.size() == 1) {
                values0.add(new Entry(1, curPressureList.get(0).getPressureNum()));
            }
            LineDataSet set0 = getInitChartDataSet(values0, whichChart, Color.parseColor("#FF2AA12B"));
            LineData lineData = new LineData(set0);
            lineChart.getXAxis().resetAxisMaximum();
            lineChart.setData(lineData);
            lineChart.notifyDataSetChanged();
            lineChart.setVisibleXRangeMinimum(31);
            lineChart.setVisibleXRangeMaximum(31);
            lineChart.moveViewToX(lineData.getEntryCount());
        } else {
            lineChart.clearValues();
        }
    }

    /**
     * Same plotting steps for weight records, with getWeight for y and the type-15 fill. The y
     * range was set beforehand by initLineChartViewWeight.
     */
    private void updateWeightChartView(LineChart lineChart, List<WeightManageModel> curWeightList, int whichChart) {
        if (curWeightList != null && curWeightList.size() > 0) {
            List<Entry> values0 = new ArrayList<>();
            if (lineChart.getData() != null) {
                lineChart.clearValues();
            }
            for (int i = 0; i < curWeightList.size(); i++) {
                values0.add(new Entry(i, curWeightList.get(i).getWeight()));
            }
            if (curWeightList.size() == 1) {
                values0.add(new Entry(1, curWeightList.get(0).getWeight()));
            }
            LineDataSet set0 = getInitChartDataSet(values0, whichChart, Color.parseColor("#FF06CDCB"));
            LineData lineData = new LineData(set0);
            lineChart.getXAxis().resetAxisMaximum();
            lineChart.setData(lineData);
            lineChart.notifyDataSetChanged();
            lineChart.setVisibleXRangeMinimum(31);
            lineChart.setVisibleXRangeMaximum(31);
            lineChart.moveViewToX(lineData.getEntryCount());
        } else {
            lineChart.clearValues();
        }
    }

    /**
     * Plots the mileage of each sport record by index and logs every record's mileage and date.
     * values1 is created but never filled or used. Type 7 draws the line without fill.
     */
    private void updateMrChartView(LineChart lineChart, List<SportStepModel> curMrList, int whichChart) {
        if (curMrList != null && curMrList.size() > 0) {
            List<Entry> values0 = new ArrayList<>();
            List<Entry> values1 = new ArrayList<>();
            if (lineChart.getData() != null) {
                lineChart.clearValues();
            }
            for (int i = 0; i < curMrList.size(); i++) {
                values0.add(new BarEntry(i, curMrList.get(i).getStepMileage()));
                Log.d("sportRecord" + i + "=====================", "里程=" + curMrList.get(i).getStepMileage() + ",日期=" + curMrList.get(i).getStepDate());
            }
            if (curMrList.size() == 1) {
                values0.add(new BarEntry(1, curMrList.get(0).getStepMileage()));
            }
            LineDataSet set0 = getInitChartDataSet(values0, whichChart, Color.parseColor("#00993E"));
            List<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set0);
            LineData lineData = new LineData(dataSets);
            lineChart.getXAxis().resetAxisMaximum();
            lineChart.setData(lineData);
            lineChart.notifyDataSetChanged();
            lineChart.setVisibleXRangeMinimum(31);
            lineChart.setVisibleXRangeMaximum(31);
            lineChart.moveViewToX(lineData.getEntryCount());
        } else {
            lineChart.clearValues();
        }
    }

    /**
     * Common line styling for every line chart: 1-unit width, no point circles or value labels,
     * and a horizontal Bezier curve. Types 2, 3, 8, 11 and 15 also get a gradient fill from a
     * drawable; other types, such as 1 and 7, are drawn as a plain line.
     */
    private LineDataSet getInitChartDataSet(List<Entry> values, int whichChart, int color) {
        LineDataSet lineDataSet = new LineDataSet(values, "");
        lineDataSet.setColor(color);
        lineDataSet.setLineWidth(1f); //设置折线的宽度
        lineDataSet.setDrawCircles(false); //不显示值的小圆点
        lineDataSet.setDrawHighlightIndicators(true);
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineDataSet.setDrawValues(false);  //不绘制折线点的文字
        if (whichChart == 3) {
            lineDataSet.setFillDrawable(ContextCompat.getDrawable(context, R.drawable.item_hr_chart_fill_color));
            lineDataSet.setDrawFilled(true);
        } else if (whichChart == 2) {
            lineDataSet.setFillDrawable(ContextCompat.getDrawable(context, R.drawable.item_bo_chart_fill_color));
            lineDataSet.setDrawFilled(true);
        } else if (whichChart == 8) {
            lineDataSet.setFillDrawable(ContextCompat.getDrawable(context, R.drawable.item_pressure_chart_fill_color));
            lineDataSet.setDrawFilled(true);
        } else if (whichChart == 11) {
            lineDataSet.setFillDrawable(ContextCompat.getDrawable(context, R.drawable.item_temperature_chart_fill_color));
            lineDataSet.setDrawFilled(true);
        } else if (whichChart == 15) {
            lineDataSet.setFillDrawable(ContextCompat.getDrawable(context, R.drawable.item_weight_chart_fill_color));
            lineDataSet.setDrawFilled(true);
        }
        return lineDataSet;
    }

    /**
     * Shapes a static bar chart for type 5 (training) or 4 (sleep). Other types keep the library's
     * default axis ranges and no viewport offsets. Bar shadows are enabled, so each x slot draws a
     * full-height background column behind its bar.
     */
    private void initBarChartView(BarChart barChart, int whichChart) {
        barChart.getDescription().setEnabled(false);
        barChart.setNoDataText("");
        barChart.setTouchEnabled(false);
        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setScaleYEnabled(false);
        barChart.setDrawGridBackground(false); //设置图表区网格线显示
        barChart.setDrawBorders(false); //设置图表区外框显示
        barChart.setPinchZoom(false);
        barChart.getLegend().setEnabled(false);   // Hide the legend
        barChart.setDrawBarShadow(true);
        BarData barData = new BarData();
        // add empty data
        barChart.setData(barData);

        YAxis leftAxis = barChart.getAxisLeft();
        // The training bars use a fixed 0 to 120 y range. A two-hour bucket total above 120 goes
        // past the top of the plot.
        if (whichChart == 5) { //运动
            leftAxis.setAxisMinimum(0);
            leftAxis.setAxisMaximum(120f);
            barChart.setViewPortOffsets(context.getResources().getDimension(R.dimen.qb_px_8), context.getResources().getDimension(R.dimen.qb_px_4), context.getResources().getDimension(R.dimen.qb_px_8), 0f);
        } else if (whichChart == 4) { //睡眠
            // Sleep bars are all height 1, so a 0 to 1 range makes each one fill the full chart
            // height and form one solid band.
            leftAxis.setAxisMinimum(0f);
            leftAxis.setAxisMaximum(1f);
            barChart.setViewPortOffsets(context.getResources().getDimension(R.dimen.qb_px_11), context.getResources().getDimension(R.dimen.qb_px_20), context.getResources().getDimension(R.dimen.qb_px_11), 0f);
        }
        leftAxis.setDrawAxisLine(false); //是否绘制坐标轴的线（即含有坐标值的轴线）
        leftAxis.setDrawLabels(false); //是否绘制标签（在右侧）
        leftAxis.setDrawGridLines(false); //是否绘制坐标轴的网格线
        leftAxis.setDrawZeroLine(false); //是否显示0线
        leftAxis.setEnabled(false);

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setEnabled(false); //不显示坐标轴
        xAxis.setDrawGridLines(false); //不显示网格线
        xAxis.setDrawLabels(false); //不显示标签
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //设置X值显示的位置
        if (whichChart == 5) {  //运动
            // Twelve buckets sit at x 0 to 11. The half-unit margins on both sides keep the first
            // and last bars fully inside the plot.
            xAxis.setAxisMinimum(-0.5f); //设置X轴的最小值
            xAxis.setAxisMaximum(11.5f); //设置X轴的最大值
            xAxis.setLabelCount(12, true); //设置X轴的显示个数
        } else if (whichChart == 4) { //睡眠
            xAxis.setAxisMinimum(0); //设置X轴的最小值
            // Sleep bars need at most 106 slots (0 to 105). Truncated percentages add up to 100 or
            // less, and the light and awake groups are shifted by 3 and 6, so the last awake bar
            // lands at x 105 or lower.
            xAxis.setAxisMaximum(105f); //设置X轴的最大值
            xAxis.setGranularity(1f);
        }
    }

    /**
     * Adds up the step times of a day's records into twelve two-hour buckets and shows one bar per
     * bucket. All twelve bars are always added, with empty buckets at 0.
     */
    private void updateBarChartView(BarChart barChart, List<StepModel> curRunList, int whichChart) {
        if (curRunList != null && curRunList.size() > 0) {
            if (barChart.getData() != null) {
                barChart.clearValues();
            }
            // 按两小时一段汇总
            int[] steps = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            for (int i = 0; i < curRunList.size(); i++) {
                // The hour is read from characters 11 and 12 of getStepDate, as in a "yyyy-MM-dd
                // HH:mm" layout. Hour 13 goes to bucket 6 and hour 23 to bucket 11. A shorter or
                // non-numeric string throws.
                int stepTime = Integer.parseInt(curRunList.get(i).getStepDate().substring(11, 13));
                steps[stepTime / 2] += curRunList.get(i).getStepTime();
            }
            List<BarEntry> stepList = new ArrayList<>();
            for (int i = 0; i < 12; i++) {
                // Each value is wrapped in a one-element array, which uses the stacked-entry
                // constructor with a single segment.
                float[] step = {steps[i]};
                stepList.add(new BarEntry(i, step));
            }
            BarDataSet barDataSet = new BarDataSet(stepList, "");
            barDataSet.setColor(Color.parseColor("#FF03FFF0")); // 设置柱形图颜色
            barDataSet.setBarBorderColor(0); //设置柱状图边框颜色
            barDataSet.setBarShadowColor(Color.parseColor("#FFF2F2F2")); //设置柱状图背景颜色
            barDataSet.setValueTextSize((float) 12); //数据文字大小
            barDataSet.setDrawValues(false);

            List<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(barDataSet);
            BarData barData = new BarData(dataSets);
            // A bar width of 0.4 x units leaves a gap between neighbouring buckets that are one
            // unit apart.
            barData.setBarWidth(0.4f);
            barChart.setData(barData);
            barChart.notifyDataSetChanged();
            barChart.moveViewToX(barData.getEntryCount());
        } else {
            barChart.clearValues();
        }
    }

    /**
     * Draws sleep as one horizontal strip of thin full-height bars. The number of bars per stage
     * equals its truncated percentage of deep plus light plus awake minutes, and a three-slot gap
     * separates the stages.
     */
    private void updateSleepBarChartView(BarChart barChart, List<SleepModel> curSleeps, int allSleepDeep, int allSleepLight, int allSleepAwake) {
        if (curSleeps != null && curSleeps.size() > 0) {
            if (barChart.getData() != null) {
                barChart.clearValues();
            }
            int sum = allSleepDeep + allSleepLight + allSleepAwake;
            // Percentages are truncated to whole numbers. Deep 90, light 200 and awake 10 (sum
            // 300) give 30, 66 and 3, so 99 bars in total.
            int deepPercent = (int) ((float) allSleepDeep / sum * (float) 100);
            int lightPercent = (int) ((float) allSleepLight / sum * (float) 100);
            int awakePercent = (int) ((float) allSleepAwake / sum * (float) 100);
            List<BarEntry> stepListDeep = new ArrayList<>();
            List<BarEntry> stepListLight = new ArrayList<>();
            List<BarEntry> stepListAwake = new ArrayList<>();
            Log.e("homepage", "deepPercent=" + deepPercent + "lightPercent=" + lightPercent + "awakePercent=" + awakePercent + "sum=" + sum);
            for (int i = 0; i < deepPercent; i++) {
                stepListDeep.add(new BarEntry(i, 1));
            }
            for (int i = 0; i < lightPercent; i++) {
                // Light bars start three slots after the deep group. In the example above, deep
                // fills x 0 to 29, slots 30 to 32 stay empty, and light fills x 33 to 98.
                stepListLight.add(new BarEntry(i + deepPercent + 3, 1));
            }
            for (int i = 0; i < awakePercent; i++) {
                // Awake bars start after both earlier groups plus 6 slots, which covers both
                // three-slot gaps. In the example they fill x 102 to 104.
                stepListAwake.add(new BarEntry(i + deepPercent + lightPercent + 6, 1));
            }
            BarDataSet barDataSet = new BarDataSet(stepListDeep, "");
            barDataSet.setColor(Color.parseColor("#843AFF")); // 设置柱形图颜色
            barDataSet.setBarBorderColor(0); //设置柱状图边框颜色
            barDataSet.setDrawValues(false);
            BarDataSet barDataSet1 = new BarDataSet(stepListLight, "");
            barDataSet1.setColor(Color.parseColor("#BC3AFF")); // 设置柱形图颜色
            barDataSet1.setBarBorderColor(0); //设置柱状图边框颜色
            barDataSet1.setDrawValues(false);
            BarDataSet barDataSet2 = new BarDataSet(stepListAwake, "");
            barDataSet2.setColor(Color.parseColor("#FF3AEA")); // 设置柱形图颜色
            barDataSet2.setBarBorderColor(0); //设置柱状图边框颜色
            barDataSet2.setDrawValues(false);

            BarData barData = new BarData(barDataSet, barDataSet1, barDataSet2);
            // A width of 1.5 is wider than the 1-unit spacing, so neighbouring bars overlap and
            // each stage reads as a solid block.
            barData.setBarWidth(1.5f);
            barChart.setData(barData);
            barChart.notifyDataSetChanged();
            barChart.moveViewToX(barData.getEntryCount());
        } else {
            barChart.clearValues();
        }
    }

    /**
     * Fills the blood-pressure card. Records are loaded and reversed, the chart is shaped and
     * plotted, and the last element of the reversed list is shown as "high/low" with its day.
     */
    private void bloodPressureDisplay(ViewHolder holder) {
        curBpList = IbandDB.getInstance().getLastsBp();
        Log.d("HomePageAdapter", "bloodPressureDisplay");
        // Collections.reverse changes the list in place, and that list is stored in curBpList. The
        // chart and the displayed reading both rely on this order, with the last element taken as
        // the reading to show.
        Collections.reverse(curBpList);
        initLineChartView(holder.lineChart, 1);
        updateBpChartView(holder.lineChart, curBpList, 1);
        if (curBpList.size() > 0) {
            holder.tvData.setText(curBpList.get(curBpList.size() - 1).getBpHp() + "/" + curBpList.get(curBpList.size() - 1).getBpLp() + "");
            // The day string's dashes become slashes for display, and the other cards do the same.
            holder.tvTime.setText(curBpList.get(curBpList.size() - 1).getBpDay().replace("-", "/"));
            // The no-data image is hidden only in the have-data branch. The no-data branch leaves
            // it as the layout or an earlier refresh set it.
            holder.ivNoDataImg.setVisibility(View.GONE);
            holder.bpHaveDataLayout.setVisibility(View.VISIBLE);
            holder.bpNoDataLayout.setVisibility(View.GONE);
        } else {
            holder.bpHaveDataLayout.setVisibility(View.GONE);
            holder.bpNoDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same flow as the blood-pressure card, showing the last reversed record's oxygen rate and
     * day.
     */
    private void bloodOxygenDisplay(ViewHolder holder) {
        curBoList = IbandDB.getInstance().getLastsBo();
        Collections.reverse(curBoList);
        initLineChartView(holder.lineChart, 2);
        updateBoChartView(holder.lineChart, curBoList, 2);
        if (curBoList.size() > 0) {
            holder.tvData.setText(curBoList.get(curBoList.size() - 1).getboRate() + "");
            holder.tvTime.setText(curBoList.get(curBoList.size() - 1).getboDay().replace("-", "/"));
            holder.ivNoDataImg.setVisibility(View.GONE);
            holder.boHaveDataLayout.setVisibility(View.VISIBLE);
            holder.boNoDataLayout.setVisibility(View.GONE);
        } else {
            holder.boHaveDataLayout.setVisibility(View.GONE);
            holder.boNoDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same flow for heart rate. The chart is plotted in reversed order and the last element
     * supplies the number and day.
     */
    private void heartRateDisplay(ViewHolder holder) {
        curHeartList = IbandDB.getInstance().getLastsHeart();
        Collections.reverse(curHeartList);
        initLineChartView(holder.lineChart, 3);
        updateHrChartView(holder.lineChart, curHeartList, 3);
        if (curHeartList.size() > 0) {
            holder.tvData.setText(curHeartList.get(curHeartList.size() - 1).getHeartRate() + "");
            holder.tvTime.setText(curHeartList.get(curHeartList.size() - 1).getHeartDay().replace("-", "/"));
            holder.ivNoDataImg.setVisibility(View.GONE);
            holder.hrHaveDataLayout.setVisibility(View.VISIBLE);
            holder.hrNoDataLayout.setVisibility(View.GONE);
        } else {
            holder.hrHaveDataLayout.setVisibility(View.GONE);
            holder.hrNoDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same flow, reading all-day heart records and drawing them with the heart-rate chart
     * settings.
     */
    private void allDayHeartRateDisplay(ViewHolder holder) {
        curAllDayHeartList = IbandDB.getInstance().getLastsAllDayHeart();
        Collections.reverse(curAllDayHeartList);
        initLineChartView(holder.lineChart, 3);
        updateAllDayHrChartView(holder.lineChart, curAllDayHeartList, 3);
        if (curAllDayHeartList.size() > 0) {
            holder.tvData.setText(curAllDayHeartList.get(curAllDayHeartList.size() - 1).getHeartRate() + "");
            holder.tvTime.setText(curAllDayHeartList.get(curAllDayHeartList.size() - 1).getHeartDay().replace("-", "/"));
            holder.ivNoDataImg.setVisibility(View.GONE);
            holder.allDayHrHaveDataLayout.setVisibility(View.VISIBLE);
            holder.allDayHrNoDataLayout.setVisibility(View.GONE);
        } else {
            holder.allDayHrHaveDataLayout.setVisibility(View.GONE);
            holder.allDayHrNoDataLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Same flow for temperature, with the unit preference applied: 1 means Fahrenheit, and
     * anything else means Celsius.
     */
    private void temperatureDisplay(ViewHolder holder) {
        int tempDisplay = (int) SPUtil.get(context, "data_setting_unit_Temperature", 0);
        curTemperatureList = IbandDB.getInstance().getLastsTemperature();
        Collections.reverse(curTemperatureList);
        initLineChartView(holder.lineChart, 11);
        updateTemperatureChartView(holder.lineChart, curTemperatureList, 11);
        if (curTemperatureList.size() > 0) {
            // The stored temperature and the unit flag both go to Utils.celsiusToFahrenheit, which
            // produces the shown number, so the number and the unit label follow the same
            // preference.
            holder.tvData.setText(Utils.celsiusToFahrenheit(curTemperatureList.get(curTemperatureList.size() - 1).getTemperature(), tempDisplay) + "");
            holder.tvTime.setText(curTemperatureList.get(curTemperatureList.size() - 1).getTemperatureDay().replace("-", "/"));
            holder.ivNoDataImg.setVisibility(View.GONE);
            holder.tempHaveDataLayout.setVisibility(View.VISIBLE);
            holder.tempNoDataLayout.setVisibility(View.GONE);
        } else {
            holder.tempHaveDataLayout.setVisibility(View.GONE);
            holder.tempNoDataLayout.setVisibility(View.VISIBLE);
        }
        // The unit label is set outside the data branch, so it follows the preference even on the
        // no-data layout.
        if (tempDisplay == 1) {
            holder.tvDataUnit.setText("°F");
        } else {
            holder.tvDataUnit.setText("°C");
        }
    }

    /**
     * Fills the blood-sugar card from the single latest record. A null record shows the no-data
     * layout, and the progress bar is only touched in the have-data branch.
     */
    private void bloodSugarDisplay(HomePageCardsAdapter.ViewHolder holder) {
        curBs = IbandDB.getInstance().getLastBloodSugar();
        if (curBs != null) {
            float bloodSugarProgress;
            float bsValue = (float) 6.1;
            if (bsValue <= 4.3) {
                bloodSugarProgress = 21.276798f;
            } else if (4.4 <= bsValue) {
                bloodSugarProgress = 39.285194f;
            } else {
                bloodSugarProgress = 100f;
            }
            // The card shows the stored value and its day with slashes.
            holder.tvData.setText(curBs.getBloodSugar() + "");
            holder.tvTime.setText(curBs.getBloodSugarDay().replace("-", "/"));
            holder.bsProgress.setVisibility(View.VISIBLE);
            holder.ivNoDataImg.setVisibility(View.GONE);
            holder.bsProgress.setProgress((int) bloodSugarProgress);
            holder.bsHaveDataLayout.setVisibility(View.VISIBLE);
            holder.bsNoDataLayout.setVisibility(View.GONE);
        } else {
            holder.bsHaveDataLayout.setVisibility(View.GONE);
            holder.bsNoDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the cholesterol card from the latest record in the same way as the blood-sugar card,
     * using ctProgress and the cholesterol layouts.
     */
    private void cholesterolDisplay(HomePageCardsAdapter.ViewHolder holder) {
        curCt = IbandDB.getInstance().getLastCholesterol();
        if (curCt != null) {
            float bloodSugarProgress;
            float bsValue = (float) 6.1;
            if (bsValue <= 4.3) {
                bloodSugarProgress = 21.276798f;
            } else if (4.4 <= bsValue) {
                bloodSugarProgress = 39.285194f;
            } else {
                bloodSugarProgress = 100f;
            }
            holder.tvData.setText(curCt.getCholesterol() + "");
            holder.tvTime.setText(curCt.getCholesterolDay().replace("-", "/"));
            holder.ctProgress.setVisibility(View.VISIBLE);
            holder.ivNoDataImg.setVisibility(View.GONE);
            holder.ctProgress.setProgress((int) bloodSugarProgress);
            holder.cholesterolHaveDataLayout.setVisibility(View.VISIBLE);
            holder.cholesterolNoDataLayout.setVisibility(View.GONE);
        } else {
            holder.cholesterolHaveDataLayout.setVisibility(View.GONE);
            holder.cholesterolNoDataLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Fills the sleep card for the day of the latest sleep record, or for today if none exists,
     * then draws the stage strip from that day's totals.
     */
    private void sleepDisplay(ViewHolder holder) {
        SleepModel sleepModel = IbandDB.getInstance().getLatestSleep();
        String day = TimeUtil.getNowYMD();
        Log.e("sleepDisplay", "sleepModel=" + sleepModel);
        if (sleepModel != null) {
            day = sleepModel.getSleepDay();
            Log.e("sleepDisplay", "day=" + day);
        }
        int allSleepLight = 0, allSleepDeep = 0, allSleepAwake = 0;
        // All records for the chosen day are summed, so several sleep sessions on one day add into
        // one total.
        curSleeps = IbandDB.getInstance().getDaySleeps(day);
        if (curSleeps.size() > 0) {
            for (SleepModel s :
                    curSleeps) {
                allSleepLight += s.getSleepLight();
                allSleepDeep += s.getSleepDeep();
                allSleepAwake += s.getSleepAwake();
            }
            // Only deep and light minutes count toward the shown duration. Deep 95 and light 330
            // give 425 minutes, shown as 7 and 5.
            int sleepSum = allSleepDeep + allSleepLight;
            Log.e("sleep", "sleepLight=" + allSleepLight + "sleepDeep=" + allSleepDeep + "sleepAwake=" + allSleepAwake);
            holder.tvData.setText((sleepSum / 60) + "");
            holder.tvData1.setText((sleepSum % 60) + "");
            holder.tvTime.setText(curSleeps.get(curSleeps.size() - 1).getSleepDay().replace("-", "/"));
            holder.ivNoDataImg.setVisibility(View.GONE);
            holder.rlLastData.setVisibility(View.VISIBLE);
            holder.sleepHaveDataLayout.setVisibility(View.VISIBLE);
            holder.sleepNoDataLayout.setVisibility(View.GONE);
        } else {
            allSleepLight = allSleepDeep = allSleepAwake = 0;
            holder.sleepHaveDataLayout.setVisibility(View.GONE);
            holder.sleepNoDataLayout.setVisibility(View.VISIBLE);
        }
        // The chart is built after the visibility switch and on both branches. With an empty list,
        // updateSleepBarChartView just clears it.
        initBarChartView(holder.barChart, 4);
        updateSleepBarChartView(holder.barChart, curSleeps, allSleepDeep, allSleepLight, allSleepAwake);
    }

    /**
     * Fills the training card with the latest record's day, its bucketed bar chart, and the step
     * time of the last record of that day.
     */
    private void trainDisplay(ViewHolder holder) {
        // The default configuration string is used when the preference is missing. Only the
        // character at index 21 is read here.
        String strConfig2 = (String) SPUtil.get(context, "data_app_config", "1111111000100001001010010011010000000006000000000000000000000000000000000000000000000");
        StepModel stepModel;
        // When that character is "1", the alternate pair of queries is used. The same test guards
        // both the latest-record query and the day query, so the day and its list come from the
        // same source.
        if (strConfig2.substring(21, 22).equals("1")) {
            stepModel = IbandDB.getInstance().getLatestOneHundredAndEighteenRunStep();
        } else {
            stepModel = IbandDB.getInstance().getLatestRunStep();
        }
        String day = TimeUtil.getNowYMD();
        Log.e("trainDisplay", "stepModel=" + stepModel);
        if (stepModel != null) {
            day = stepModel.getStepDay();
            Log.e("trainDisplay", "day=" + day);
        }
        if (strConfig2.substring(21, 22).equals("1")) {
            curRunList = IbandDB.getInstance().getCurOneHundredAndEighteenRunStep(day);
        } else {
            curRunList = IbandDB.getInstance().getCurRunStep(day);
        }
        initBarChartView(holder.barChart, 5);
        updateBarChartView(holder.barChart, curRunList, 5);
        if (curRunList.size() > 0) {
            // The number shown is the last record's step time, not the day total that the chart
            // adds up.
            holder.tvData.setText(curRunList.get(curRunList.size() - 1).getStepTime() + "");
            holder.tvTime.setText(curRunList.get(curRunList.size() - 1).getStepDay().replace("-", "/"));
            holder.ivNoDataImg.setVisibility(View.GONE);
            holder.trainHaveDataLayout.setVisibility(View.VISIBLE);
            holder.trainNoDataLayout.setVisibility(View.GONE);
        } else {
            holder.trainHaveDataLayout.setVisibility(View.GONE);
            holder.trainNoDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the month and day of the stored last period date and reveals the last-data label and
     * image. It leaves the grid and stage views unset. An empty preference shows the no-data
     * layout.
     */
    private void femaleDisplay(ViewHolder holder) {
        String date_last = (String) SPUtil.get(context, "data_menstrual_last", "");
        if (!"".equals(date_last)) {
            int[] dates = TimeUtil.getWomanYMDtoInt(date_last);
            // dates[1] and dates[2] are zero-padded with TimeUtil.zero before being joined with a
            // slash.
            holder.tvData.setText(TimeUtil.zero(dates[1]) + "/" + TimeUtil.zero(dates[2]));
            holder.tvTime.setText(TimeUtil.getTodayYMD().replace("-", "/"));
            holder.tvLast.setVisibility(View.VISIBLE);
            holder.ivDataImg.setVisibility(View.VISIBLE);
            holder.ivNoDataImg.setVisibility(View.GONE);
            holder.womanHaveDataLayout.setVisibility(View.VISIBLE);
            holder.womanNoDataLayout.setVisibility(View.GONE);
        } else {
            holder.womanHaveDataLayout.setVisibility(View.GONE);
            holder.womanNoDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With a stored last period date, this hides the plain date views and shows a month grid for
     * today plus the current cycle stage. An empty preference shows the no-data layout.
     */
    private void womanDisplay(ViewHolder holder) {
        String date_last = (String) SPUtil.get(context, "data_menstrual_last", "");
        if (!"".equals(date_last)) {
            int[] dates = TimeUtil.getWomanYMDtoInt(date_last);
            holder.tvData.setText(TimeUtil.zero(dates[1]) + "/" + TimeUtil.zero(dates[2]));
            holder.tvTime.setText(TimeUtil.getTodayYMD().replace("-", "/"));
            holder.tvLast.setVisibility(View.GONE);
            holder.ivDataImg.setVisibility(View.GONE);
            holder.tvData.setVisibility(View.GONE);
            holder.ivNoDataImg.setVisibility(View.GONE);
            String currentDate = DialogDataUtils.getCurrDate("yyyy-MM-dd");
            // A new grid adapter is built on each call, so a refresh replaces the grid's contents
            // instead of reusing the old adapter.
            CardDateAdapter adapter_card = new CardDateAdapter(context);
            adapter_card.setData(DialogDataUtils.getMonth(currentDate));
            holder.gvWoman.setAdapter(adapter_card);
            // The date and selected cell are set after the adapter is attached. The
            // notifyDataSetChanged call that follows makes the grid redraw with them.
            adapter_card.setDateString(currentDate);
            adapter_card.setSelectedPosition(DialogDataUtils.getSelectPosition());
            adapter_card.notifyDataSetChanged();
            setStageText(currentDate, holder);
            holder.womanHaveDataLayout.setVisibility(View.VISIBLE);
            holder.womanNoDataLayout.setVisibility(View.GONE);
        } else {
            holder.womanHaveDataLayout.setVisibility(View.GONE);
            holder.womanNoDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the single latest sport record's distance, converted by Utils.miToKm for the unit
     * preference, along with its day, and makes the last-data row and image visible. It draws no
     * chart.
     */
    private void motionRecordingDisplay(ViewHolder holder) {
        sportStepModel = SportDB.getInstance().getLatestSportRecord();
        Log.e("cardsdebug", "motionRecordingDisplay");
        // Unit preference 1 selects the hint_unit_inch_mi label, and any other value selects
        // hint_unit_mi. The same flag is passed to the conversion.
        int stepUnit = (int) SPUtil.get(this.context, "data_setting_unit", 0);
        String strDistance = "";
        if (stepUnit == 1) {
            strDistance = this.context.getString(R.string.hint_unit_inch_mi);

        } else {
            strDistance = this.context.getString(R.string.hint_unit_mi);
        }
        holder.tvDataUnit.setText(strDistance);
        if (sportStepModel != null) {
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String str = Utils.miToKm(sportStepModel.getStepMileage(), stepUnit);
            holder.tvData.setText(str);
            holder.tvTime.setText(sportStepModel.getStepDay().replace("-", "/"));
            holder.rlLastData.setVisibility(View.VISIBLE);
            holder.ivDataImg.setVisibility(View.VISIBLE);
            holder.ivNoDataImg.setVisibility(View.GONE);
            holder.mrHaveDataLayout.setVisibility(View.VISIBLE);
            holder.mrNoDataLayout.setVisibility(View.GONE);
        } else {
            holder.mrHaveDataLayout.setVisibility(View.GONE);
            holder.mrNoDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the latest sport records, shapes and plots the mileage chart, and shows the distance
     * and day of the element at index 0. Unlike the health cards, this list is not reversed before
     * use.
     */
    private void motionRecordingDisplayNew(ViewHolder holder) {
        sportStepModel = SportDB.getInstance().getLatestSportRecord();
        curMrList = SportDB.getInstance().getLatestSportRecords();
        // The chart init takes the list to size its y axis, so it must run before
        // updateMrChartView, and both read the same curMrList.
        initLineChartViewMr(holder.lineChart, curMrList);
        updateMrChartView(holder.lineChart, curMrList, 7);
        int stepUnit = (int) SPUtil.get(this.context, "data_setting_unit", 0);
        String strDistance = "";
        if (stepUnit == 1) {
            strDistance = this.context.getString(R.string.hint_unit_inch_mi);

        } else {
            strDistance = this.context.getString(R.string.hint_unit_mi);
        }
        holder.tvDataUnit.setText(strDistance);
        if (curMrList.size() > 0) {
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            // Index 0 is the displayed record here, while most other cards display their last
            // element after reversing.
            String str = Utils.miToKm(curMrList.get(0).getStepMileage(), stepUnit);
            holder.tvData.setText(str);
            holder.tvTime.setText(curMrList.get(0).getStepDay().replace("-", "/"));
            holder.rlLastData.setVisibility(View.VISIBLE);
            holder.ivDataImg.setVisibility(View.GONE);
            holder.ivNoDataImg.setVisibility(View.GONE);
            holder.mrHaveDataLayout.setVisibility(View.VISIBLE);
            holder.mrNoDataLayout.setVisibility(View.GONE);
        } else {
            holder.mrHaveDataLayout.setVisibility(View.GONE);
            holder.mrNoDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the stress card with the last reversed reading, a status word for its value, and the
     * line chart.
     */
    private void pressureDisplay(HomePageCardsAdapter.ViewHolder holder) {
        curPressureList = IbandDB.getInstance().getLastsPressure();
        Collections.reverse(curPressureList);
        initLineChartView(holder.lineChart, 8);
        updatePressureChartView(holder.lineChart, curPressureList, 8);
        if (curPressureList.size() > 0) {
            int pressure = curPressureList.get(curPressureList.size() - 1).getPressureNum();
            String pressureStatus = context.getString(R.string.hint_status_normal);
            holder.tvData.setText(pressure + "");
            holder.tvTime.setText(curPressureList.get(curPressureList.size() - 1).getPressureDay().replace("-", "/"));
            holder.ivNoDataImg.setVisibility(View.GONE);
            // Status bands: 1 to 29 relaxed, 30 to 59 normal, 60 to 79 medium, 80 to 99 high. A
            // value of 0, or 100 and above, keeps the normal string set at the start. For example,
            // 65 shows medium.
            if (pressure >= 1 && pressure <= 29) {
                pressureStatus = context.getString(R.string.hint_pressure_relaxed);
            } else if (pressure >= 30 && pressure <= 59) {
                pressureStatus = context.getString(R.string.hint_status_normal);
            } else if (pressure >= 60 && pressure <= 79) {
                pressureStatus = context.getString(R.string.hint_pressure_medium);
            } else if (pressure >= 80 && pressure <= 99) {
                pressureStatus = context.getString(R.string.hint_pressure_high);
            }
            holder.tvDataUnit.setText(pressureStatus);
            holder.pressureHaveDataLayout.setVisibility(View.VISIBLE);
            holder.pressureNoDataLayout.setVisibility(View.GONE);
        } else {
            holder.pressureHaveDataLayout.setVisibility(View.GONE);
            holder.pressureNoDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the MET card from the stored MET list. Index 0 supplies the shown value and day, and
     * the first seven values become the seven bars, each as a percentage of the largest value in
     * the list.
     */
    private void metDisplay(HomePageCardsAdapter.ViewHolder holder) {
        metModelsList = IbandDB.getInstance().getLastsMet();
        metModel = IbandDB.getInstance().getLastMet();
        curPressureList = IbandDB.getInstance().getLastsPressure();
        Log.e("mmp", "metModelsList size()=" + metModelsList.size());
        if (metModelsList.size() > 0) {
            holder.tvData.setText(metModelsList.get(0).getMetNum() + "");
            holder.tvTime.setText(metModelsList.get(0).getMetDay().replace("-", "/"));

            int[] mets = IbandDB.getInstance().getLatestWeekMet();
            // 最大值，作为进度条的基准
            int sum = 0;
            for (int i = 0; i < metModelsList.size(); i++) {
                if (metModelsList.get(i).getMetNum() > sum) {
                    sum = metModelsList.get(i).getMetNum();
                }
            }
            // The array returned by getLatestWeekMet is overwritten with list values, and
            // positions past the end of the list are set to 0. Indices up to 6 are read
            // afterwards, so the array must have at least seven slots.
            for (int i = 0; i < mets.length; i++) {
                if (i < metModelsList.size()) {
                    mets[i] = metModelsList.get(i).getMetNum();
                } else {
                    mets[i] = 0;
                }
            }
            // Example: values [40, 80, 20] with max 80 set pbSeven to 50, pbSix to 100, pbFive to
            // 25 and the other bars to 0. The percentages are truncated to whole numbers.
            float mileageISOne = mets[6];
            holder.pbOne.setProgress((int) ((mileageISOne / sum) * 100));
            int mileageISTwo = (int) ((mets[5] / (float) sum) * 100);
            holder.pbTwo.setProgress(mileageISTwo);
            int mileageISThree = (int) ((mets[4] / (float) sum) * 100);
            holder.pbThree.setProgress(mileageISThree);
            int mileageISFour = (int) ((mets[3] / (float) sum) * 100);
            holder.pbFour.setProgress(mileageISFour);
            int mileageISFive = (int) ((mets[2] / (float) sum) * 100);
            holder.pbFive.setProgress(mileageISFive);
            int mileageISSix = (int) ((mets[1] / (float) sum) * 100);
            holder.pbSix.setProgress(mileageISSix);
            int mileageISSeven = (int) ((mets[0] / (float) sum) * 100);
            holder.pbSeven.setProgress(mileageISSeven);
            holder.metHaveDataLayout.setVisibility(View.VISIBLE);
            holder.metNoDataLayout.setVisibility(View.GONE);
        } else {
            // The no-data branch also writes placeholder text into tvData and tvTime, unlike the
            // other cards.
            holder.tvData.setText("--");
            holder.tvTime.setText(context.getString(R.string.hint_no_data));
            holder.metHaveDataLayout.setVisibility(View.GONE);
            holder.metNoDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the weight card with the last reversed weight, a fixed unit string, and a chart whose
     * y range comes from the same list.
     */
    private void weightDisplay(HomePageCardsAdapter.ViewHolder holder) {
        curWeightList = IbandDB.getInstance().getLastsWeight();
        Collections.reverse(curWeightList);
        initLineChartViewWeight(holder.lineChart, curWeightList);
        updateWeightChartView(holder.lineChart, curWeightList, 15);
        if (curWeightList.size() > 0) {
            // The float is shown through string concatenation, so 70 appears as "70.0".
            float weight = curWeightList.get(curWeightList.size() - 1).getWeight();
            String weightUnit = context.getString(R.string.hint_unit_weight_home);
            holder.tvData.setText(weight + "");
            holder.tvTime.setText(curWeightList.get(curWeightList.size() - 1).getWeightDay().replace("-", "/"));
            holder.ivNoDataImg.setVisibility(View.GONE);
            holder.tvDataUnit.setText(weightUnit);
            holder.weightHaveDataLayout.setVisibility(View.VISIBLE);
            holder.weightNoDataLayout.setVisibility(View.GONE);
        } else {
            holder.weightHaveDataLayout.setVisibility(View.GONE);
            holder.weightNoDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works out the cycle stage for currentDate from the stored last period date, cycle length
     * (default 28) and period length (default 5), then shows the stage and its 1-based day number.
     */
    public void setStageText(String currentDate, HomePageCardsAdapter.ViewHolder holder) {
        String strMensLast = (String) SPUtil.get(context, "data_menstrual_last", TimeUtil.getNowYMD());
        int cycle = (int) SPUtil.get(context, "data_menstrual_peroid", 28);
        int mensPeriod = (int) SPUtil.get(context, "data_menstrual_day", 5);
        // dayLeft is the day offset within the current cycle. Because getDateDiff returns an
        // absolute gap, a last date after currentDate is also counted forward into the cycle.
        int dayLeft = getDateDiff(currentDate, strMensLast) % cycle;
        int dayNum;
        if (dayLeft >= 0 && dayLeft < mensPeriod) {      //显示经期
            holder.tvStage.setText(context.getResources().getString(R.string.hint_home_woman_menstrual_explain_title1_text3));
            dayNum = dayLeft;
        } else if (dayLeft >= (cycle - 19) && dayLeft < (cycle - 9)) { //显示易怀孕期
            holder.tvStage.setText(context.getResources().getString(R.string.hint_woman_easy_pregnancy));
            dayNum = dayLeft - (cycle - 19);
        } else {  //显示安全期
            holder.tvStage.setText(context.getResources().getString(R.string.hint_woman_safety_period));
            // Safe days before the window count from the end of the period: with period 5, dayLeft
            // 7 gives 2, shown as 3. Safe days after the window count from cycle-9: dayLeft 22 in
            // a 28-day cycle gives 3, shown as 4.
            if (dayLeft >= mensPeriod && dayLeft < (cycle - 19)) {
                dayNum = dayLeft - mensPeriod;
            } else {
                dayNum = dayLeft - (cycle - 9);
            }
        }
        // Each branch stores a 0-based day within its stage, so 1 is added for display.
        holder.tvStageDay.setText((dayNum + 1) + "");
    }

    /**
     * Returns the absolute number of whole days between two "yyyy-MM-dd" strings. For example,
     * dates ten days apart give 864,000,000 ms, which becomes 10.
     */
    public int getDateDiff(String date1, String date2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        // Parsing in UTC keeps every day exactly 24 hours long, so a daylight-saving change cannot
        // shorten a gap by an hour and truncate it to one day fewer.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        long diff = 0;
        try {
            Date d1 = sdf.parse(date1);
            Date d2 = sdf.parse(date2);
            diff = Math.abs(d2.getTime() - d1.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return (int) (diff / (1000 * 60 * 60 * 24));
    }


    /**
     * Refills an existing holder by running the display method for mtype, which re-queries the
     * databases and preferences. The position is only logged, and a null holder does nothing.
     */
    public void updateItem(final int refreshItemPostion, int mtype, final com.lanlador.twear.view.home.cards.HomePageCardsAdapter.ViewHolder holder) {
        Log.e("HomePageAdapter", "refreshItemPostion=" + refreshItemPostion + "menuList.size()=" + menuList.size());
        if (holder != null) {
            Log.e("HomePageAdapter", "holder=" + holder);
            // mtype has to match the layout the holder was inflated for, since each display method
            // writes views that only that card type looks up. Type 13 has no case here, so the AI
            // dial card is never refreshed.
            switch (mtype) {
                case 1: //血压
                    bloodPressureDisplay(holder);
                    break;
                case 2: //血氧
                    bloodOxygenDisplay(holder);
                    break;
                case 3: //心率
                    heartRateDisplay(holder);
                    break;
                case 4: //睡眠
                    sleepDisplay(holder);
                    break;
                case 5:
                    trainDisplay(holder);
                    break;
                case 6:
                    womanDisplay(holder);
                    break;
                case 7:
                    motionRecordingDisplayNew(holder);
                    break;
                case 8: //压力
                    pressureDisplay(holder);
                    break;
                case 9: //MET
                    metDisplay(holder);
                    break;
                case 10: //全天心率
                    allDayHeartRateDisplay(holder);
                    break;
                case 11: //体温
                    temperatureDisplay(holder);
                    break;
                case 12: //血糖管理
                    bloodSugarDisplay(holder);
                    break;
                case 14: //胆固醇
                    cholesterolDisplay(holder);
                    break;
                case 15: //体重管理
                    weightDisplay(holder);
                    break;
            }
        }
    }


}
