/*
 * Renders the home screen's health cards as rows of a list: each HomePageModel's whichItem code, 1
 * to 12, picks a card layout and a matching display method. getView inflates a card once, fills a
 * ViewHolder with its views and stores it as the view's tag. The display method then reads the
 * latest records from IbandDB or SportDB, or settings from SPUtil, into the adapter's fields and
 * draws them. Later refreshes go through updateItem, which takes the holder back from the tag and
 * runs the same display method again. Chart setup is split into an init method, which styles the
 * chart and fixes its axes, and an update method, which builds the entries.
 */
package com.lanlador.twear.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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
import com.braveto.sport.bean.SportStepModel;
import com.braveto.sport.db.SportDB;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A BaseAdapter whose row type is the model's whichItem code, so each card type keeps its own
 * recycled views. All display methods must run on the UI thread, because they query the databases
 * and write to views in the same call.
 */
public class HomePageAdapter extends BaseAdapter {
    /**
     * Source of the rows, one card per entry; whichItem both selects the layout and is the code
     * passed to the click listener.
     */
    private List<HomePageModel> menuList;
    Context context;
    private String day;
    private homeItemListener homeItemListener;
    /**
     * Run records for the day being shown. trainDisplay overwrites it, and its last element gives
     * the duration shown on the card.
     */
    List<StepModel> curRunList = new ArrayList<>();         //运动步数缓存集合
    /**
     * Per-card caches, each overwritten by its own display method on every call. They hold only
     * the most recent query result and are not merged with earlier ones.
     */
    List<SleepModel> curSleeps;
    SportStepModel sportStepModel;
    List<HeartModel> curHeartList;
    List<BpModel> curBpList;
    List<BoModel> curBoList;
    List<MetModel> metModelsList;
    List<PressureModel> curPressureList;
    MetModel metModel;
    List<HeartAllDayModel> curAllDayHeartList;
    List<TemperatureModel> curTemperatureList;
    BloodSugarModel curBs;
    /**
     * Stores the initial rows, the context used for inflation, resources and settings, and the
     * click callback. The day field is set once, to today, when the adapter is built.
     */
    public HomePageAdapter(List<HomePageModel> menuList, Context context, homeItemListener homeItemListener) {
        this.menuList = menuList;
        this.context = context;
        this.day = TimeUtil.getNowYMD(); //获取当前年月日
        this.homeItemListener = homeItemListener;
    }



    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public Object getItem(int i) {
        return menuList.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // whichItem runs from 1 to 12, so 13 slots cover every card type.
        return 13;
    }

    /**
     * Returns whichItem directly, so every code must stay below getViewTypeCount, which is 13. A
     * larger code would break the list's view recycling.
     */
    @Override
    public int getItemViewType(int position) {
        return menuList.get(position).getWhichItem();
    }

    /**
     * Swaps the row list only; the caller must still trigger a data-set change for the list to
     * re-query count and types.
     */
    public void setData(List<HomePageModel> menuList) {
        this.menuList = menuList;
    }

    /**
     * Holds every view any card type might use. Each card fills only the fields its layout has,
     * plus the shared ones set by commonItemInit, so the other fields stay null for that card.
     */
    class ViewHolder {
        LinearLayout rlHomeItem;
        ImageView ivIcon;
        TextView tvName;
        TextView tvTime;
        TextView tvData;
        TextView tvLast;
        ImageView ivNoDataImg;
        ImageView ivDataImg;
        LineChart lineChart;
        BarChart barChart;
        TextView tvDataUnit;
        VerticalProgressBar pbOne;
        VerticalProgressBar pbTwo;
        VerticalProgressBar pbThree;
        VerticalProgressBar pbFour;
        VerticalProgressBar pbFive;
        VerticalProgressBar pbSix;
        VerticalProgressBar pbSeven;
        RelativeLayout rlLastData;
        TextView tvData1;
        BloodSugarProgressBar bsProgress;

        public ViewHolder() {}

        /**
         * Takes the view but binds nothing; fields are looked up by getView and commonItemInit
         * after construction.
         */
        public ViewHolder(View view) {}
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // When the list passes no recycled view, this method inflates the card for the row's
        // whichItem, binds its views, fills them once and stores the holder in the tag. When a
        // view is passed in, it only reads the holder back; new data reaches an existing card
        // through updateItem.
        ViewHolder holder = null;
        HomePageModel menu = menuList.get(i);
        Log.d("HomePageAdapter", "getview position=" + i + "convertView=" + view + "menu.getWhichItem()=" + menu.getWhichItem());
        // For a view to be inflated, whichItem must be a code from 1 to 12. Each case binds
        // exactly the views its display method writes to, so the binding and the display call must
        // stay paired.
        if (view == null) {
            switch (menu.getWhichItem()) {
                case 1:
                    //血压
                    view = LayoutInflater.from(context).inflate(R.layout.fragment_home_item_bp, null);
                    holder = new ViewHolder(view);
                    commonItemInit(view, holder, menu);
                    holder.lineChart = (LineChart) view.findViewById(R.id.line_chart);
                    bloodPressureDisplay(holder);
                    break;
                case 2:
                    //血氧
                    view = LayoutInflater.from(context).inflate(R.layout.fragment_home_item_bo, null);
                    holder = new ViewHolder(view);
                    commonItemInit(view, holder, menu);
                    holder.lineChart = (LineChart) view.findViewById(R.id.line_chart);
                    bloodOxygenDisplay(holder);
                    break;
                case 3:
                    //一般心率
                    view = LayoutInflater.from(context).inflate(R.layout.fragment_home_item_hr, null);
                    holder = new ViewHolder(view);
                    commonItemInit(view, holder, menu);
                    holder.lineChart = (LineChart) view.findViewById(R.id.line_chart);
                    heartRateDisplay(holder);
                    break;
                case 4:
                    //睡眠
                    view = LayoutInflater.from(context).inflate(R.layout.fragment_home_item_sleep, null);
                    holder = new ViewHolder(view);
                    commonItemInit(view, holder, menu);
                    holder.barChart = (BarChart) view.findViewById(R.id.bar_chart);
                    holder.tvData1 = (TextView) view.findViewById(R.id.tv_data1);
                    holder.rlLastData = (RelativeLayout) view.findViewById(R.id.rl_last_data);
                    sleepDisplay(holder);
                    break;
                case 5:
                    //跑步
                    view = LayoutInflater.from(context).inflate(R.layout.fragment_home_item_train, null);
                    holder = new ViewHolder(view);
                    commonItemInit(view, holder, menu);
                    holder.barChart = (BarChart) view.findViewById(R.id.bar_chart);
                    trainDisplay(holder);
                    break;
                case 6:
                    //女性健康
                    view = LayoutInflater.from(context).inflate(R.layout.fragment_home_item_woman_health, null);
                    holder = new ViewHolder(view);
                    commonItemInit(view, holder, menu);
                    holder.tvLast = (TextView) view.findViewById(R.id.tv_last);
                    holder.ivDataImg = (ImageView) view.findViewById(R.id.iv_data_img);
                    femaleDisplay(holder);
                    break;
                case 7:
                    //运动记录
                    view = LayoutInflater.from(context).inflate(R.layout.fragment_home_item_motion_recording, null);
                    holder = new ViewHolder(view);
                    commonItemInit(view, holder, menu);
                    holder.ivDataImg = (ImageView) view.findViewById(R.id.iv_data_img);
                    holder.rlLastData = (RelativeLayout) view.findViewById(R.id.rl_last_data);
                    holder.tvDataUnit = (TextView) view.findViewById(R.id.tv_data_unit);
                    motionRecordingDisplay(holder);
                    break;
                case 8:
                    //压力
                    view = LayoutInflater.from(context).inflate(R.layout.fragment_home_item_pressure, null);
                    holder = new ViewHolder(view);
                    commonItemInit(view, holder, menu);
                    holder.lineChart = (LineChart) view.findViewById(R.id.line_chart);
                    holder.tvDataUnit = (TextView) view.findViewById(R.id.tv_data_unit);
                    pressureDisplay(holder);
                    break;
                case 9:
                    //代谢
                    view = LayoutInflater.from(context).inflate(R.layout.fragment_home_item_met, null);
                    holder = new ViewHolder(view);
                    commonItemInit(view, holder, menu);
                    holder.tvDataUnit = (TextView) view.findViewById(R.id.tv_data_unit);
                    holder.pbOne = view.findViewById(R.id.pb_one);
                    holder.pbTwo = view.findViewById(R.id.pb_two);
                    holder.pbThree = view.findViewById(R.id.pb_three);
                    holder.pbFour = view.findViewById(R.id.pb_four);
                    holder.pbFive = view.findViewById(R.id.pb_five);
                    holder.pbSix = view.findViewById(R.id.pb_six);
                    holder.pbSeven = view.findViewById(R.id.pb_seven);
                    metDisplay(holder);
                    break;
                case 10:
                    //全天心率
                    view = LayoutInflater.from(context).inflate(R.layout.fragment_home_item_all_day_hr, null);
                    holder = new ViewHolder(view);
                    commonItemInit(view, holder, menu);
                    holder.lineChart = (LineChart) view.findViewById(R.id.line_chart);
                    allDayHeartRateDisplay(holder);
                    break;
                case 11:
                    //体温
                    view = LayoutInflater.from(context).inflate(R.layout.fragment_home_item_temperature, null);
                    holder = new ViewHolder(view);
                    commonItemInit(view, holder, menu);
                    holder.lineChart = (LineChart) view.findViewById(R.id.line_chart);
                    holder.tvDataUnit = (TextView) view.findViewById(R.id.tv_data_unit);
                    temperatureDisplay(holder);
                    break;
                case 12:
                    //血糖
                    view = LayoutInflater.from(context).inflate(R.layout.fragment_home_item_blood_sugar, null);
                    holder = new ViewHolder(view);
                    commonItemInit(view, holder, menu);
                    holder.tvDataUnit = (TextView) view.findViewById(R.id.tv_data_unit);
                    holder.bsProgress = (BloodSugarProgressBar) view.findViewById(R.id.bs_progress);
                    bloodSugarDisplay(holder);
                    break;
                default:
                    break;
            }
            // The tag is how updateItem later finds this card's holder; without it a refresh could
            // not reach the views.
            view.setTag(holder);

        } else {
            //复用此Item
            holder = (ViewHolder) view.getTag();

        }

        return view;
    }

    /**
     * 通用item初始化
     */
    private void commonItemInit(View view, ViewHolder holder, HomePageModel menu) {
        //初始化组件
        holder.ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
        // These views exist in every card layout, so every case calls this before binding its own
        // extra views.
        holder.tvName = (TextView) view.findViewById(R.id.tv_name);
        holder.tvTime = (TextView) view.findViewById(R.id.tv_time);
        holder.tvData = (TextView) view.findViewById(R.id.tv_data);
        holder.rlHomeItem = (LinearLayout) view.findViewById(R.id.rl_home_item);
        holder.ivNoDataImg = (ImageView) view.findViewById(R.id.iv_no_data_img);
        // The listener captures this row's model and reports its whichItem, not its position. The
        // callback therefore identifies the card type even if rows move.
        holder.rlHomeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeItemListener.item(menu.getWhichItem());
            }
        });
        // Both icon and title come from Utils lookups keyed by the same code, so a new card type
        // needs entries there too.
        holder.ivIcon.setImageResource(Utils.getItemImage(menu.getWhichItem()));
        holder.tvName.setText(context.getString(Utils.getItemName(menu.getWhichItem())));

    }

    /**
     * 血压数据展示
     */
    private void bloodPressureDisplay( ViewHolder holder) {
        // Reloads the cached list on every call. After the reverse, the element at the end is the
        // one the query returned first, and that one fills the headline fields.
        curBpList = IbandDB.getInstance().getLastsBp();
        Log.d("HomePageAdapter", "bloodPressureDisplay");
        Collections.reverse(curBpList);
        // The chart is reset to the type 1 axis, 30 to 160, before the two pressure lines are
        // added. A second call therefore redraws from scratch and does not stack on the old data.
        initLineChartView(holder.lineChart, 1);
        updateBpChartView(holder.lineChart, curBpList, 1);
        //更新最近一次测量结果
        if (curBpList.size() > 0) {
            // Shows the pair as upper value/lower value, for example 120/80, and turns the
            // record's dashes into slashes for the date.
            holder.tvData.setText(curBpList.get(curBpList.size() - 1).getBpHp() + "/" + curBpList.get(curBpList.size() - 1).getBpLp());
            holder.tvTime.setText((curBpList.get(curBpList.size() - 1).getBpDay()).replace("-", "/"));
            holder.ivNoDataImg.setVisibility(View.GONE);
        }

    }

    /**
     * 血氧数据展示
     */
    private void bloodOxygenDisplay( ViewHolder holder) {
        // Same flow as blood pressure, with a single series on the type 2 axis, 0 to 120, and the
        // orange fill.
        curBoList = IbandDB.getInstance().getLastsBo();
        Collections.reverse(curBoList);
        initLineChartView(holder.lineChart, 2);
        updateBoChartView(holder.lineChart, curBoList, 2);
        //更新最近一次测量结果
        if (curBoList.size() > 0) {
            holder.tvData.setText(curBoList.get(curBoList.size() - 1).getboRate() + "");
            holder.tvTime.setText((curBoList.get(curBoList.size() - 1).getboDay()).replace("-", "/"));
            holder.ivNoDataImg.setVisibility(View.GONE);
        }
    }

    /**
     * 心率数据展示
     */
    private void heartRateDisplay( ViewHolder holder) {

        // Uses chart type 3, which gives a 0 to 180 axis and the heart-rate fill. The headline
        // shows the rate from the query's first record.
        curHeartList = IbandDB.getInstance().getLastsHeart();
        Collections.reverse(curHeartList);
        initLineChartView(holder.lineChart, 3);
        updateHrChartView(holder.lineChart, curHeartList, 3);
        //更新最近一次测量结果
        if (curHeartList.size() > 0) {
            holder.tvData.setText(curHeartList.get(curHeartList.size() - 1).getHeartRate() + "");
            holder.tvTime.setText((curHeartList.get(curHeartList.size() - 1).getHeartDay()).replace("-", "/"));
            holder.ivNoDataImg.setVisibility(View.GONE);
        }

    }

    /**
     * 全天心率数据展示
     */
    private void allDayHeartRateDisplay( ViewHolder holder) {

        curAllDayHeartList = IbandDB.getInstance().getLastsAllDayHeart();
        Collections.reverse(curAllDayHeartList);
        // Shares type 3 with the ordinary heart-rate card, so both cards get the same axis range
        // and fill drawable.
        initLineChartView(holder.lineChart, 3);
        updateAllDayHrChartView(holder.lineChart, curAllDayHeartList, 3);
        //更新最近一次测量结果
        if (curAllDayHeartList.size() > 0) {
            holder.tvData.setText(curAllDayHeartList.get(curAllDayHeartList.size() - 1).getHeartRate() + "");
            holder.tvTime.setText((curAllDayHeartList.get(curAllDayHeartList.size() - 1).getHeartDay()).replace("-", "/"));
            holder.ivNoDataImg.setVisibility(View.GONE);
        }

    }

    /**
     * 体温数据展示
     */
    private void temperatureDisplay( ViewHolder holder) {
        // Unit setting: 1 selects Fahrenheit labels; any other value, including the default 0,
        // keeps Celsius.
        int unit = (int) SPUtil.get(context, "data_setting_unit_Temperature", 0);
        curTemperatureList = IbandDB.getInstance().getLastsTemperature();
        Collections.reverse(curTemperatureList);
        initLineChartView(holder.lineChart, 11);
        // The chart plots raw getTemperature values on a fixed 30 to 40 axis, whatever the unit.
        // Only the headline number passes through the unit conversion call.
        updateTemperatureChartView(holder.lineChart, curTemperatureList, 11);
        //更新最近一次测量结果
        if (curTemperatureList.size() > 0) {
            holder.tvData.setText(Utils.celsiusToFahrenheit(curTemperatureList.get(curTemperatureList.size() - 1).getTemperature(), unit ) + "");
            holder.tvTime.setText((curTemperatureList.get(curTemperatureList.size() - 1).getTemperatureDay()).replace("-", "/"));
            holder.ivNoDataImg.setVisibility(View.GONE);
        }
        // The unit label is set even when there is no reading, so it always follows the current
        // setting.
        if (unit == 1 ) {
            holder.tvDataUnit.setText("°F");
        } else {
            holder.tvDataUnit.setText("°C");
        }
    }

    /**
     * 血糖数据展示
     */
    private void bloodSugarDisplay( ViewHolder holder) {
        // Only one record is used here, the latest. With no record the card keeps its no-data
        // image and the progress bar keeps the visibility the layout gives it.
        curBs = IbandDB.getInstance().getLastBloodSugar();
        if(curBs != null){
            float bsAngle;
            // Three bands pick a fixed bar position: up to 4.3, up to 6.1, and above. The first
            // test compares against a double literal and the second against a float.
            if(curBs.getBloodSugar() <= 4.3){
                bsAngle = 21.276798f;
            } else if(curBs.getBloodSugar() <= 6.1f){
                bsAngle = 39.285194f;
            } else {
                bsAngle = 100.0f;
            }
            holder.tvData.setText(curBs.getBloodSugar()+"");
            holder.tvTime.setText((curBs.getBloodSugarDay()).replace("-", "/"));
            holder.bsProgress.setVisibility(View.VISIBLE);
            holder.ivNoDataImg.setVisibility(View.GONE);
            // The cast truncates, so the bar receives 21, 39 or 100. For example, a reading of 5.0
            // falls in the middle band and sets progress 39.
            holder.bsProgress.setProgress(((int)bsAngle));
        }
    }


    /**
     * 睡眠数据显示
     */
    private void sleepDisplay( ViewHolder holder) {
        SleepModel sleepModel;
        int sleepLight=0, sleepDeep=0, sleepAwake=0;
        // Picks the day of the newest sleep record and falls back to today when there is none. All
        // records of that day are then summed.
        sleepModel = IbandDB.getInstance().getLatestSleep();
        String day = TimeUtil.getNowYMD();
        Log.e("sleepDisplay", "sleepModel="+ sleepModel);
        if(sleepModel != null){
            day = sleepModel.getSleepDay();
            Log.e("sleepDisplay", "day="+ day);
        }
        // Each SleepModel contributes its light, deep and awake amounts; the three totals feed
        // both the headline and the bar chart.
        curSleeps = IbandDB.getInstance().getDaySleeps(day);
        if (curSleeps.size() > 0) {
            for (SleepModel model : curSleeps) {
                sleepLight += model.getSleepLight();
                sleepDeep += model.getSleepDeep();
                sleepAwake += model.getSleepAwake();

            }
            // 清醒时间不计入睡眠总时长
            int sleepSum = sleepLight + sleepDeep;
            Log.e("sleep", "sleepLight="+ sleepLight + "sleepDeep=" + sleepDeep + "sleepAwake=" +sleepAwake);
            // The total is split into hours and remainder. For example, 430 gives 7 in tvData and
            // 10 in tvData1.
            holder.tvData.setText(sleepSum / 60 + "");
            holder.tvData1.setText(sleepSum % 60 + "");
            holder.tvTime.setText((curSleeps.get(curSleeps.size() - 1).getSleepDay()).replace("-", "/"));
            holder.ivNoDataImg.setVisibility(View.GONE);
            holder.rlLastData.setVisibility(View.VISIBLE);
        }

        // The chart update runs even when the day has no records; in that case it only clears the
        // chart.
        initBarChartView(holder.barChart, 4);
        updateSleepBarChartView(holder.barChart, curSleeps, sleepDeep, sleepLight, sleepAwake);

    }


    /**
     * 运动数据显示
     */
    private void trainDisplay(ViewHolder holder) {
        StepModel stepModel;
        // The stored config string is read as a row of flag characters. The character at index 21
        // chooses between two pairs of run-step queries, so the string must have at least 22
        // characters or substring throws.
        String sportType = (String) SPUtil.get(context, "data_app_config","1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");
        // The same flag is tested again below, so the latest-record query and the day query always
        // come from the same pair.
        if(sportType.substring(21,22).equals("1")){
            stepModel = IbandDB.getInstance().getLatestOneHundredAndEighteenRunStep();
        } else {
            stepModel = IbandDB.getInstance().getLatestRunStep();
        }
        String day = TimeUtil.getNowYMD();
        Log.e("trainDisplay", "stepModel="+ stepModel);
        if(stepModel != null){
            day = stepModel.getStepDay();
            Log.e("trainDisplay", "day="+ day);
        }
        // Falls back to today's date when no record exists, and then normally finds nothing for
        // today either.
        if(sportType.substring(21,22).equals("1")){
            curRunList = IbandDB.getInstance().getCurOneHundredAndEighteenRunStep(day);
        } else {
            curRunList = IbandDB.getInstance().getCurRunStep(day);
        }
        initBarChartView(holder.barChart, 5);
        updateBarChartView(holder.barChart, curRunList, 5);
        //更新最近一次测量结果
        if (curRunList.size() > 0) {
            // The headline is the step time of the day's last record, not the day's total, which
            // is only used for the bars.
            holder.tvData.setText(curRunList.get(curRunList.size() - 1).getStepTime() + "");
            holder.tvTime.setText((curRunList.get(curRunList.size() - 1).getStepDay()).replace("-", "/"));
            holder.ivNoDataImg.setVisibility(View.GONE);
        }

    }


    /**
     * 女性健康数据显示
     */
    private void femaleDisplay(ViewHolder holder) {
        // An empty stored value means no cycle has been entered, and the card keeps its no-data
        // state.
        String lastTime = (String) SPUtil.get(context, "data_menstrual_last","");
        if(!"".equals(lastTime)){
            // Elements 1 and 2 of the parsed array are each passed through TimeUtil.zero and
            // joined with a slash. The time line always shows today's date, not the stored date.
            int[] yms = TimeUtil.getWomanYMDtoInt(lastTime);
            holder.tvData.setText(TimeUtil.zero(yms[1])+"/"+TimeUtil.zero(yms[2]));
            holder.tvTime.setText((TimeUtil.getTodayYMD()).replace("-", "/"));
            holder.tvLast.setVisibility(View.VISIBLE);
            holder.ivDataImg.setVisibility(View.VISIBLE);
            holder.ivNoDataImg.setVisibility(View.GONE);
        }
    }


    /**
     * 运动记录数据显示
     */
    private void motionRecordingDisplay(ViewHolder holder) {
        sportStepModel = SportDB.getInstance().getLatestSportRecord();
        Log.e("huadafone", "motionRecordingDisplay");
        // Unit setting 1 selects the alternate distance label; any other value uses the default.
        // The same value is passed to Utils.miToKm, so the label and the number use the same unit.
        int unit = (int) SPUtil.get(context, "data_setting_unit",0);
        String unitStr="";
        if(unit == 1){
            unitStr = context.getString(R.string.hint_unit_inch_mi);
        } else {
            unitStr = context.getString(R.string.hint_unit_mi);
        }
        holder.tvDataUnit.setText(unitStr);
        if(sportStepModel != null){
                DecimalFormat df = new DecimalFormat("0.00");
                // The latest record across all sport types is shown, and its mileage is converted
                // according to the unit setting.
                String km = Utils.miToKm(sportStepModel.getStepMileage(), unit);
                holder.tvData.setText(km);
            holder.tvTime.setText((sportStepModel.getStepDay()).replace("-", "/"));
            holder.rlLastData.setVisibility(View.VISIBLE);
            holder.ivDataImg.setVisibility(View.VISIBLE);
            holder.ivNoDataImg.setVisibility(View.GONE);

        }
    }

    /**
     * 压力数据显示
     */
    private void pressureDisplay( ViewHolder holder) {
        // The status defaults to the normal string, and the bands below override it. A reading of
        // 0 or 100 and above matches no band and keeps that default.
        int pressureNum;
        curPressureList = IbandDB.getInstance().getLastsPressure();
        Collections.reverse(curPressureList);
        initLineChartView(holder.lineChart, 8);
        updatePressureChartView(holder.lineChart, curPressureList, 8);
        if (curPressureList.size() > 0) {
            pressureNum = curPressureList.get(curPressureList.size() - 1).getPressureNum();
            String status = context.getString(R.string.hint_status_normal);
            //更新最近一次测量结果
            holder.tvData.setText(pressureNum+"");
            holder.tvTime.setText((curPressureList.get(curPressureList.size() - 1).getPressureDay()).replace("-", "/"));
            holder.ivNoDataImg.setVisibility(View.GONE);
            // Bands: 1 to 29 relaxed, 30 to 59 normal, 60 to 79 medium, 80 to 99 high. For
            // example, 65 shows the medium text.
            if (pressureNum >= 1 && pressureNum <= 29) {
                status = context.getString(R.string.hint_pressure_relaxed);
            } else if (pressureNum >= 30 && pressureNum <= 59) {
                status = context.getString(R.string.hint_status_normal);
            } else if(pressureNum >= 60 && pressureNum <= 79){
                status = context.getString(R.string.hint_pressure_medium);
            } else if(pressureNum >= 80 && pressureNum <= 99){
                status = context.getString(R.string.hint_pressure_high);
            }
            holder.tvDataUnit.setText(status);

        }
    }

    /**
     * 代谢数据显示
     */
    private void   metDisplay( ViewHolder holder) {
        // Unlike the other cards, this one treats element 0 of the list as the latest reading,
        // both for the headline and for the first bar.
        metModelsList = IbandDB.getInstance().getLastsMet();
        metModel = IbandDB.getInstance().getLastMet();
        curPressureList = IbandDB.getInstance().getLastsPressure();
        Log.e("mmp", "metModelsList size()="+ metModelsList.size());
        if(metModelsList.size() > 0){
            holder.tvData.setText(metModelsList.get(0).getMetNum()+"");
            holder.tvTime.setText((metModelsList.get(0).getMetDay()).replace("-", "/"));
            // The array from getLatestWeekMet only sets the number of bars. The loop below
            // replaces every slot with a list value, or with 0 past the end of the list, and
            // indexes 0 to 6 are read, so the array needs at least 7 slots.
            int[] progress = IbandDB.getInstance().getLatestWeekMet();
            int max = 0;
            // The largest value becomes 100 percent, so the bars are scaled against each other,
            // not against a fixed maximum.
            for(int i=0; i< metModelsList.size(); i++){
                if(metModelsList.get(i).getMetNum() > max){
                    max = metModelsList.get(i).getMetNum();
                }
            }
            for(int i=0; i< progress.length; i++){
                if( i < metModelsList.size()){
                    progress[i] = metModelsList.get(i).getMetNum();
                } else {
                    progress[i] = 0;
                }
            }
            // The order is mirrored: progress[6] drives pbOne and progress[0] drives pbSeven. For
            // example, values 40, 80 and 20 give pbSeven 50, pbSix 100, pbFive 25 and the rest 0.
            // If every value is 0, max is 0, the division gives NaN, and the int cast turns it
            // into 0.
            holder.pbOne.setProgress( (int)((progress[6]/(float)max)*100));
            holder.pbTwo.setProgress( (int)((progress[5]/(float)max)*100));
            holder.pbThree.setProgress( (int)((progress[4]/(float)max)*100));
            holder.pbFour.setProgress( (int)((progress[3]/(float)max)*100));
            holder.pbFive.setProgress((int)((progress[2]/(float)max)*100));
            holder.pbSix.setProgress((int)((progress[1]/(float)max)*100));
            holder.pbSeven.setProgress((int)((progress[0]/(float)max)*100));

        }else {
            holder.tvData.setText("--");
            holder.tvTime.setText(context.getString(R.string.hint_no_data));
        }
    }


    /**
     * 初始化折线图
     */
    private void initLineChartView(LineChart lc, int type) {
        // Turns the chart into a static sparkline: no touch, zoom, legend, axes or labels. It also
        // replaces any old data with an empty LineData.
        lc.getDescription().setEnabled(false);
        // 没数据的时候图标显示的文字
        lc.setNoDataText("");
        lc.setDrawGridBackground(false);//设置表格背景
        lc.setTouchEnabled(false);//设置是否可以触摸
        lc.setDragEnabled(false);//设置是否可以拖拽
        lc.setScaleEnabled(false);//设置是否可以缩放
        lc.setDoubleTapToZoomEnabled(false);//是否可以双击
        lc.setScaleYEnabled(false);//Y轴是否可以缩放
        lc.setDrawBorders(false);//设置是否绘制图表边框的线
        lc.setPinchZoom(false);//设置x轴和y轴能否同时缩放。默认是否
        lc.getLegend().setEnabled(false);
        LineData data = new LineData();
        lc.setData(data);
        // Left and right padding come from dimension resources, and top and bottom are 0, so the
        // line reaches the card edges vertically.
        lc.setViewPortOffsets(context.getResources().getDimension(R.dimen.qb_px_11), 0, context.getResources().getDimension(R.dimen.qb_px_6), 0);
        YAxis leftAxis = lc.getAxisLeft();
        // Fixed y ranges per card: 3 gives 0 to 180, 2 gives 0 to 120, 1 gives 30 to 160, 8 gives
        // 0 to 64, and 11 gives 30 to 40. Any other type keeps the chart's automatic range.
        if (type == 3) {
            leftAxis.setAxisMinimum(0f);
            leftAxis.setAxisMaximum(180f);
        } else if(type == 2) {
            leftAxis.setAxisMinimum(0f);
            leftAxis.setAxisMaximum(120f);
        } else if(type == 1) {
            leftAxis.setAxisMinimum(30f);
            leftAxis.setAxisMaximum(160f);
        } else if(type == 8) {
            leftAxis.setAxisMinimum(0f);
            leftAxis.setAxisMaximum(64f);
        } else if(type == 11) {
            leftAxis.setAxisMinimum(30f);
            leftAxis.setAxisMaximum(40f);
        }

        leftAxis.setDrawAxisLine(false);

        leftAxis.setDrawLabels(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setEnabled(false);
        lc.getAxisRight().setEnabled(false);
        XAxis xAxis = lc.getXAxis();
        xAxis.setEnabled(false);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // The x axis starts at 0, matching the update methods, which place record i at x = i.
        xAxis.setAxisMinimum(0f);
        xAxis.setLabelCount(31, true);


    }

    /**
     * 更新心率折线图
     */
    private void updateHrChartView(LineChart mChart, List<HeartModel> heartList, int type) {
        ArrayList<Entry> values0;
        // Clears the chart when the list is null or empty. Otherwise the records are plotted in
        // list order at x 0, 1, 2 and so on.
        if (heartList != null && heartList.size() > 0) {
            //y轴的数据
            values0 = new ArrayList<>();
            if (mChart.getData() != null) {
                mChart.clearValues();
            }

            for (int i = 0; i < heartList.size(); i++) {

                values0.add(new Entry((float) i, heartList.get(i).getHeartRate()));
            }
            // A single record is repeated at x 1, so the set has two points and a flat segment can
            // be drawn instead of one invisible point.
            if (heartList.size() == 1) {
                values0.add(new Entry(1f, heartList.get(0).getHeartRate()));
            }


            LineDataSet set;

            set = getInitChartDataSet(values0, type, Color.parseColor("#FFFF0001"));


            LineData lineData = new LineData(set);
            // The x maximum is released before the new data is set, so the axis fits the new entry
            // count.
            mChart.getXAxis().resetAxisMaximum();
            mChart.setData(lineData);
            mChart.notifyDataSetChanged();
            // Setting both minimum and maximum to 31 fixes the window at 31 x units however many
            // points there are. moveViewToX then scrolls to the end, so the newest points stay in
            // view.
            mChart.setVisibleXRangeMinimum(31f);
            mChart.setVisibleXRangeMaximum(31f);
            mChart.moveViewToX(lineData.getEntryCount());
        } else {
            mChart.clearValues();
        }
    }

    /**
     * 更新全天心率折线图
     */
    private void updateAllDayHrChartView(LineChart mChart, List<HeartAllDayModel> heartList, int type) {
        ArrayList<Entry> values0;
        if (heartList != null && heartList.size() > 0) {
            //y轴的数据
            values0 = new ArrayList<>();
            if (mChart.getData() != null) {
                mChart.clearValues();
            }

            for (int i = 0; i < heartList.size(); i++) {

                values0.add(new Entry((float) i, heartList.get(i).getHeartRate()));
            }
            // Same single-point duplication and 31-unit window as the ordinary heart-rate chart,
            // with the same red line and type 3 fill.
            if (heartList.size() == 1) {
                values0.add(new Entry(1f, heartList.get(0).getHeartRate()));
            }


            LineDataSet set;

            set = getInitChartDataSet(values0, type, Color.parseColor("#FFFF0001"));


            LineData lineData = new LineData(set);
            mChart.getXAxis().resetAxisMaximum();
            mChart.setData(lineData);
            mChart.notifyDataSetChanged();
            mChart.setVisibleXRangeMinimum(31f);
            mChart.setVisibleXRangeMaximum(31f);
            mChart.moveViewToX(lineData.getEntryCount());
        } else {
            mChart.clearValues();
        }
    }

    /**
     * 更新温度折线图
     */
    private void updateTemperatureChartView(LineChart mChart, List<TemperatureModel> temperatureList, int type) {
        ArrayList<Entry> values0;
        // Plots the stored values unchanged, in green, with the temperature fill drawable.
        if (temperatureList != null && temperatureList.size() > 0) {
            //y轴的数据
            values0 = new ArrayList<>();
            if (mChart.getData() != null) {
                mChart.clearValues();
            }

            for (int i = 0; i < temperatureList.size(); i++) {

                values0.add(new Entry((float) i, temperatureList.get(i).getTemperature()));
            }
            if (temperatureList.size() == 1) {
                values0.add(new Entry(1f, temperatureList.get(0).getTemperature()));
            }


            LineDataSet set;

            set = getInitChartDataSet(values0, type, Color.parseColor("#FF07B666"));


            LineData lineData = new LineData(set);
            mChart.getXAxis().resetAxisMaximum();
            mChart.setData(lineData);
            mChart.notifyDataSetChanged();
            mChart.setVisibleXRangeMinimum(31f);
            mChart.setVisibleXRangeMaximum(31f);
            mChart.moveViewToX(lineData.getEntryCount());
        } else {
            mChart.clearValues();
        }
    }

    /**
     * 更新血氧折线图
     */
    private void updateBoChartView(LineChart mChart, List<BoModel> boList, int type) {
        ArrayList<Entry> values0;
        // Oxygen chart: one orange series. Type 2 selects its own fill drawable.
        if (boList != null && boList.size() > 0) {
            //y轴的数据
            values0 = new ArrayList<>();
            if (mChart.getData() != null) {
                mChart.clearValues();
            }

            for (int i = 0; i < boList.size(); i++) {

                values0.add(new Entry((float) i, boList.get(i).getboRate()));
            }
            if (boList.size() == 1) {
                values0.add(new Entry(1f, boList.get(0).getboRate()));
            }


            LineDataSet set;

            set = getInitChartDataSet(values0, type, Color.parseColor("#FFFF8F00"));


            LineData lineData = new LineData(set);
            mChart.getXAxis().resetAxisMaximum();
            mChart.setData(lineData);
            mChart.notifyDataSetChanged();
            mChart.setVisibleXRangeMinimum(31f);
            mChart.setVisibleXRangeMaximum(31f);
            mChart.moveViewToX(lineData.getEntryCount());
        } else {
            mChart.clearValues();
        }
    }

    /**
     * 血压折线图
     */
    private void updateBpChartView(LineChart mChart, List<BpModel> bpList, int type) {
        // Builds two parallel series from each record, the upper value in orange and the lower in
        // cyan. BarEntry is used, but it is still an Entry, so both go into line data sets.
        List<Entry> hp = new ArrayList<>();
        List<Entry> lp = new ArrayList<>();
        if (bpList != null && bpList.size() > 0) {
            if (mChart.getData() != null) {
                mChart.clearValues();
            }


            for (int i = 0; i < bpList.size(); i++) {

                hp.add(new BarEntry(i, bpList.get(i).getBpHp()));
                lp.add(new BarEntry(i, bpList.get(i).getBpLp()));
            }
            // A lone record is repeated at x 1 for both series, so each still draws a segment.
            if (bpList.size() == 1) {
                hp.add(new BarEntry(1f, bpList.get(0).getBpHp()));
                lp.add(new BarEntry(1f, bpList.get(0).getBpLp()));
            }
            // Type 1 has no fill branch in getInitChartDataSet, so the two pressure lines are
            // drawn without area fill.
            LineDataSet set1 = getInitChartDataSet(hp, type, Color.parseColor("#FFFF7800"));
            LineDataSet set2 = getInitChartDataSet(lp, type, Color.parseColor("#FF00DEFF"));
            List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1); // add the datasets
            dataSets.add(set2); // add the datasets
            LineData data = new LineData(dataSets);

            mChart.getXAxis().resetAxisMaximum();
            mChart.setData(data);
            mChart.notifyDataSetChanged();
            mChart.setVisibleXRangeMinimum(31f);
            mChart.setVisibleXRangeMaximum(31f);
            mChart.moveViewToX(data.getEntryCount());
        } else {
            mChart.clearValues();
        }
    }

    /**
     * 更新压力折线图
     */
    private void updatePressureChartView(LineChart mChart, List<PressureModel> pressureList, int type) {
        ArrayList<Entry> values0;
        // Pressure chart: one green series with the pressure fill. Its axis from initLineChartView
        // tops out at 64.
        if (pressureList != null && pressureList.size() > 0) {
            //y轴的数据
            values0 = new ArrayList<>();
            if (mChart.getData() != null) {
                mChart.clearValues();
            }

            for (int i = 0; i < pressureList.size(); i++) {

                values0.add(new Entry((float) i, pressureList.get(i).getPressureNum()));
            }
            if (pressureList.size() == 1) {
                values0.add(new Entry(1f, pressureList.get(0).getPressureNum()));
            }


            LineDataSet set;

            set = getInitChartDataSet(values0, type, Color.parseColor("#FF2AA12B"));


            LineData lineData = new LineData(set);
            mChart.getXAxis().resetAxisMaximum();
            mChart.setData(lineData);
            mChart.notifyDataSetChanged();
            mChart.setVisibleXRangeMinimum(31f);
            mChart.setVisibleXRangeMaximum(31f);
            mChart.moveViewToX(lineData.getEntryCount());
        } else {
            mChart.clearValues();
        }
    }

    /**
     * Shared styling for every line series: 1-pixel line, no point circles, no value labels, and a
     * smoothed horizontal-bezier curve. Only types 3, 2, 8 and 11 get a gradient fill.
     */
    private LineDataSet getInitChartDataSet(List<Entry> entry, int type, int color) {
        LineDataSet set;
        set = new LineDataSet(entry, "");
        set.setColor(color);
        set.setLineWidth(1f);
        set.setDrawCircles(false);
        //设置显示定位线
        set.setDrawHighlightIndicators(true);
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set.setDrawValues(false);
        // Each fill type needs both the drawable and setDrawFilled(true); setting only the
        // drawable draws no fill.
        if (type == 3) {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.item_hr_chart_fill_color);
            set.setFillDrawable(drawable);
            //这一行很重要,设置了才会有区域颜色填充效果
            set.setDrawFilled(true);

        } else if (type == 2) {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.item_bo_chart_fill_color);
            set.setFillDrawable(drawable);
            //这一行很重要,设置了才会有区域颜色填充效果
            set.setDrawFilled(true);

        } else if (type == 8) {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.item_pressure_chart_fill_color);
            set.setFillDrawable(drawable);
            //这一行很重要,设置了才会有区域颜色填充效果
            set.setDrawFilled(true);

        } else if (type == 11) {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.item_temperature_chart_fill_color);
            set.setFillDrawable(drawable);
            //这一行很重要,设置了才会有区域颜色填充效果
            set.setDrawFilled(true);

        }
        return set;
    }

    /**
     * 初始化柱状图
     */
    private void initBarChartView(BarChart lc, int type) {
        lc.getDescription().setEnabled(false);
        // 没数据的时候图标显示的文字
        lc.setNoDataText("");
        lc.setDrawGridBackground(false);//设置表格背景
        lc.setTouchEnabled(false);//设置是否可以触摸
        lc.setDragEnabled(false);//设置是否可以拖拽
        lc.setScaleEnabled(false);//设置是否可以缩放
        lc.setDoubleTapToZoomEnabled(false);//是否可以双击
        lc.setScaleYEnabled(false);//Y轴是否可以缩放
        lc.setDrawBorders(false);//设置是否绘制图表边框的线
        lc.setPinchZoom(false);//设置x轴和y轴能否同时缩放。默认是否
        lc.getLegend().setEnabled(false);
        // Shadows are switched on, so the empty part of each bar's slot is drawn in the shadow
        // colour the data set sets.
        lc.setDrawBarShadow(true);
        BarData barData = new BarData();
        lc.setData(barData);
        YAxis leftAxis = lc.getAxisLeft();
        // Type 5, run time, gets a 0 to 120 y axis. Type 4, sleep, gets 0 to 1, so each sleep bar
        // of height 1 fills the whole height.
        if (type == 5) {
            leftAxis.setAxisMinimum(0f);
            leftAxis.setAxisMaximum(120f);
            lc.setViewPortOffsets(context.getResources().getDimension(R.dimen.qb_px_8), context.getResources().getDimension(R.dimen.qb_px_4), context.getResources().getDimension(R.dimen.qb_px_8), 0);
        } else if(type == 4) {
            leftAxis.setAxisMinimum(0f);
            leftAxis.setAxisMaximum(1f);
            lc.setViewPortOffsets(context.getResources().getDimension(R.dimen.qb_px_11), context.getResources().getDimension(R.dimen.qb_px_20), context.getResources().getDimension(R.dimen.qb_px_11), 0);
        }

        leftAxis.setDrawAxisLine(false);

        leftAxis.setDrawLabels(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setEnabled(false);
        lc.getAxisRight().setEnabled(false);
        //X轴相关的设置
        XAxis xAxis = lc.getXAxis();
        xAxis.setEnabled(false);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // For run time the x range from -0.5 to 11.5 centres twelve bars, one per two-hour slot.
        // For sleep, 0 to 105 leaves room for 100 percent of bars plus the two 3-unit gaps.
        if (type == 5) {
            xAxis.setAxisMinimum(-0.5f);
            xAxis.setAxisMaximum(11.5f);
            xAxis.setLabelCount(12, true);
        } else if(type == 4) {
            xAxis.setAxisMinimum(0f);
            xAxis.setAxisMaximum(105f);
            xAxis.setGranularity(1.0f);
        }



    }



    /**
     * 更新运动柱状图
     */
    private void updateBarChartView(BarChart mChart, List<StepModel> curRunList, int type) {

        // Twelve slots cover the day, two hours each; slots with no records stay 0 but still get a
        // bar.
        int[] sc = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};//初始化运动数据为0
        int pos;
        if (curRunList != null && curRunList.size() > 0) {
            //y轴的数据
            if (mChart.getData() != null) {
                mChart.clearValues();
            }
            for (int i = 0; i < curRunList.size(); i++) {
                // The two characters at offsets 11 and 12 of getStepDate must parse as an hour
                // from 0 to 23. For example, hour 15 goes to slot 7. An hour of 24 or more would
                // index past the array.
                pos = Integer.parseInt(curRunList.get(i).getStepDate().substring(11, 13));
                sc[pos / 2] = sc[pos / 2] + curRunList.get(i).getStepTime();//统计运动时间

            }
            List<BarEntry> values = new ArrayList<>();
            // Each slot becomes a single-value stacked entry at x 0 to 11, in order.
            for (int i = 0; i < 12; i++) {
                values.add(new BarEntry(i, new float[]{sc[i]}));
            }

            BarDataSet set1;


            set1 = new BarDataSet(values, "");

            set1.setColor(Color.parseColor("#FF03FFF0"));
            set1.setBarBorderColor(0);
            set1.setBarShadowColor(Color.parseColor("#FFF2F2F2"));
            set1.setValueTextSize(12f);
            set1.setDrawValues(false);
            BarData data = new BarData(set1);
            // A width of 0.4 x units leaves visible gaps between the twelve bars.
            data.setBarWidth(0.4f);

            mChart.setData(data);
            mChart.notifyDataSetChanged();
            mChart.moveViewToX(data.getEntryCount());
        } else {
            mChart.clearValues();
        }
    }


    /**
     * 更新睡眠柱状图
     */
    private void updateSleepBarChartView(BarChart mChart, List<SleepModel> curSleeps, int sleepDeep, int sleepLight, int sleepAwake) {

        List<BarEntry> values1;
        List<BarEntry> values2;
        List<BarEntry> values3;
        if (curSleeps != null && curSleeps.size() > 0) {
            //y轴的数据
            if (mChart.getData() != null) {
                mChart.clearValues();
            }
            // The percentages include awake time, unlike the headline total, which leaves it out.
            int sleepSum = sleepDeep + sleepLight + sleepAwake;
            // Truncation means the three percentages can add up to less than 100. For example,
            // deep 120, light 300 and awake 30 give 26, 66 and 6. If the sum is 0 the divisions
            // give NaN, which casts to 0, and no bars are added.
            int sleepDeepTemp = (int)(sleepDeep / (float)sleepSum * 100);
            int sleepLightTemp = (int)(sleepLight / (float)sleepSum * 100);
            int sleepAwakeTemp = (int)(sleepAwake / (float)sleepSum * 100);

            values1 = new ArrayList<>();
            values2 = new ArrayList<>();
            values3 = new ArrayList<>();
            Log.e("homepage", "deepPercent=" + sleepDeepTemp + "lightPercent=" + sleepLightTemp + "awakePercent=" + sleepAwakeTemp + "sum=" + sleepSum);
            // One bar of height 1 is added per percentage point, so each segment's width is its
            // share of the night.
            for (int i = 0; i < sleepDeepTemp; i++) {
                values1.add(new BarEntry(i, 1));
            }
            for (int i = 0; i < sleepLightTemp; i++) {
                // Light bars start 3 units after the deep ones. In the example above, deep fills x
                // 0 to 25 and light fills 29 to 94.
                values2.add(new BarEntry(i+sleepDeepTemp+3, 1));
            }
            for (int i = 0; i < sleepAwakeTemp; i++) {
                // Awake bars start 6 units past the two segments; in the example they fill x 98 to
                // 103. Because truncated percentages total at most 100, the last bar lands at x
                // 105 or lower.
                values3.add(new BarEntry(i+sleepDeepTemp+sleepLightTemp+6, 1));
            }
            BarDataSet set1, set2, set3;

            set1 = new BarDataSet(values1, "");

            set1.setColor(Color.parseColor("#843AFF"));
            set1.setBarBorderColor(0);
            set1.setDrawValues(false);
            set2 = new BarDataSet(values2, "");

            set2.setColor(Color.parseColor("#BC3AFF"));
            set2.setBarBorderColor(0);
            set2.setDrawValues(false);
            set3 = new BarDataSet(values3, "");

            set3.setColor(Color.parseColor("#FF3AEA"));
            set3.setBarBorderColor(0);
            set3.setDrawValues(false);

            BarData data = new BarData(set1, set2, set3);
            // Bars 1.5 units wide on 1-unit spacing overlap, so each segment draws as a solid band
            // rather than separate bars.
            data.setBarWidth(1.5f);
            mChart.setData(data);
            mChart.notifyDataSetChanged();
            mChart.moveViewToX(data.getEntryCount());
        } else {
            mChart.clearValues();
        }
    }

    /**
     * 更新某一项显示数据
     */
    public void updateItem(int refreshItemPostion, View view, int item) {
        Log.e("HomePageAdapter", "refreshItemPostion=" + refreshItemPostion + "menuList.size()=" +menuList.size() + "view="+view);
        menuList.size();
        // A null view means the row is not on screen, so there is nothing to redraw.
        if( view == null){
            return;
        }
        // The holder must come from a view that getView built for the same item code. The display
        // method only writes to the fields that that card's case bound.
        ViewHolder holder  = (ViewHolder) view.getTag();
        Log.e("HomePageAdapter", "holder="+holder);

        // Dispatches on the item code passed in, not on the position, which is only logged; the
        // code must match the card behind the given view.
        switch (item){
            case 1:
                //血压
                bloodPressureDisplay( holder);
                break;
            case 2:
                //血氧
                bloodOxygenDisplay( holder);
                break;
            case 3:
                //一般心率
                heartRateDisplay( holder);
                break;
            case 4:
                //睡眠
                sleepDisplay( holder);
                break;
            case 5:
                //跑步
                trainDisplay( holder);
                break;
            case 6:
                //女性健康
                femaleDisplay( holder);
                break;
            case 7:
                //运动记录
                motionRecordingDisplay( holder);
                break;
            case 8:
                //压力
                pressureDisplay( holder);
                break;
            case 9:
                //代谢
                metDisplay( holder);
                break;
            case 10:
                //全天心率
                allDayHeartRateDisplay( holder);
                break;
            case 11:
                //体温
                temperatureDisplay( holder);
                break;
            case 12:
                //血糖
                bloodSugarDisplay( holder);
                break;
            default:
                break;

        }

    }

    /**
     * Receives the tapped card's whichItem code from the click listener set in commonItemInit.
     */
    public interface homeItemListener {
        void item(int item);
    }
}
