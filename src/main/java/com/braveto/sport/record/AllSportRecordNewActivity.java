/*
 * Shows a sport-history screen: totals for one sport type at the top, and that type's records
 * grouped by month in an expandable list, with a popup for switching type. onCreate calls
 * initViews, initVariables and initListener in that order. initVariables loads the mode-0 records,
 * builds the popup's type list from them, then reloads for the Intent mode if it is not 0. Each
 * load in initDBData queries SportDB, fills the total views, regroups mlist by month into the
 * parallel lists mGroupList and mItemSet, and installs a fresh expandable adapter over them. Popup
 * clicks and child clicks read those same shared lists.
 */
package com.braveto.sport.record;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.braveto.sport.R;
import com.braveto.sport.bean.SportStepModel;
import com.braveto.sport.db.SportDB;
import com.braveto.sport.utils.Constants;
import com.braveto.sport.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class AllSportRecordNewActivity extends AppCompatActivity {

    private ExpandableListView elv;
    private LinearLayout llSelect;
    private TextView tvRecordType;
    private TextView tvTypeName;
    private TextView tvTotalDistance;
    private TextView tvTotalTime;
    private TextView tvTotalCount;
    private TextView tvTotalHeat;
    private ImageView ivBack;

    /**
     * Items of the type-selection popup; index 0 is always the "all records" entry with mode 0,
     * followed by one entry per distinct type name found in the records loaded at startup.
     */
    private List<SportRecordListItemNew> list = new ArrayList<>();
    private SportRecordListNewAdapter adapter;
    /**
     * Records of the type currently shown, as returned by SportDB; replaced on every initDBData
     * call and read by setExpandListData and initData.
     */
    private List<SportStepModel> mlist;
    /**
     * Type names already added to list, used only to skip duplicates in initData.
     */
    private List<String> modeList = new ArrayList<>();
    private PopupWindow popupWindow;
    private ListView listView;
    private TextView tvAllUnit;
    private Context mContext;
    private Toast toast;
    /**
     * Sport mode from the Intent's "mode" extra, 0 when absent; popup selections use a local
     * variable of the same name, so this field keeps the Intent value.
     */
    private int mode = 0;

    /**
     * Parallel to mItemSet: index i holds the header of one month group and mItemSet index i holds
     * that month's records, so group and child positions from the list view index both lists
     * directly.
     */
    private List<SportRecordExpandGroupItemNew> mGroupList;
    private List<List<SportStepModel>> mItemSet;
    SportRecordExpandListNewAdapter adapterExpand;

    /**
     * Distinct month keys (the first seven characters of each record's step day) in order of first
     * appearance in mlist; one group is built per key.
     */
    private List<String> groupCountList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        setStatusBar();
        mContext = this;
        setContentView(R.layout.activity_all_sport_record_new);

        initViews();
        initVariables();
        initListener();
    }

    protected void initViews() {

        elv = findViewById(R.id.elv_sport_record);
        llSelect = findViewById(R.id.ll_sr_record_type_select);
        tvRecordType = findViewById(R.id.sr_tv_record_type);
        tvTypeName = findViewById(R.id.tv_all_sr_type_name);
        tvTotalDistance = findViewById(R.id.tv_all_total_distance);
        tvTotalTime = findViewById(R.id.tv_all_total_time);
        tvTotalCount = findViewById(R.id.tv_all_total_count);
        tvTotalHeat = findViewById(R.id.tv_all_total_heat);
        ivBack = findViewById(R.id.sr_tb_back);
        tvAllUnit = findViewById(R.id.tv_sr_all_unit);

    }

    /**
     * Order matters: initDBData(0) must run before initPopupWindow, because initData reads mlist
     * to build the type list and mlist is still null before the first load. The popup therefore
     * offers the types found by the mode-0 query, whichever mode the Intent asked for.
     */
    protected void initVariables() {

        //获取传递过来的数据
        getIntentData();

        //获取数据
        initDBData(0);

        //初始化PopupWindow
        initPopupWindow();

        // A non-zero Intent mode causes a second load, which replaces the mode-0 data shown by the
        // first.
        if (mode != 0) {
            initDBData(mode);
        }

    }

    /**
     * 获取传递的Intent
     */
    private void getIntentData() {
        mode = getIntent().getIntExtra("mode", 0);
        String type = getModeStr(mode);
        tvRecordType.setText(type);
    }

    /**
     * 填充数据
     *
     * @param mode_type 运动类型
     */
    @SuppressLint("DefaultLocale")
    private void initDBData(int mode_type) {
        int sumDistance;
        float sumCalories;
        int sumCount;
        long sumTime;

        String type = getModeStr(mode_type);

        // Run and step are merged: choosing either one queries and sums both modes together,
        // matching getModeStr, which gives both the same name.
        if (mode_type == Constants.RUN_MODE || mode_type == Constants.STEP_MODE) {
            mlist = SportDB.getInstance().getRecordByMode(Constants.RUN_MODE, Constants.STEP_MODE);
            sumDistance = SportDB.getInstance().getSumDistance(String.valueOf(Constants.RUN_MODE), String.valueOf(Constants.STEP_MODE));
            sumCalories = SportDB.getInstance().getSumCalorie(String.valueOf(Constants.RUN_MODE), String.valueOf(Constants.STEP_MODE));
            sumCount = SportDB.getInstance().getCount(String.valueOf(Constants.RUN_MODE), String.valueOf(Constants.STEP_MODE));
            sumTime = SportDB.getInstance().getSumTime(String.valueOf(Constants.RUN_MODE), String.valueOf(Constants.STEP_MODE));
            SportDB.getInstance().getMaxDistance(String.valueOf(Constants.RUN_MODE), String.valueOf(Constants.STEP_MODE));
            SportDB.getInstance().getMaxCalorie(String.valueOf(Constants.RUN_MODE), String.valueOf(Constants.STEP_MODE));
            SportDB.getInstance().getMaxTime(String.valueOf(Constants.RUN_MODE), String.valueOf(Constants.STEP_MODE));
        } else {
            mlist = SportDB.getInstance().getRecordByMode(mode_type);
            sumDistance = SportDB.getInstance().getSumDistance(String.valueOf(mode_type));
            sumCalories = SportDB.getInstance().getSumCalorie(String.valueOf(mode_type));
            sumCount = SportDB.getInstance().getCount(String.valueOf(mode_type));
            if (mode_type == Constants.CLIMB_MODE) {
                sumTime = SportDB.getInstance().getSumClimbHeight(String.valueOf(Constants.CLIMB_MODE));
                SportDB.getInstance().getMaxClimbHeight(String.valueOf(Constants.CLIMB_MODE));
            } else {
                SportDB.getInstance().getMaxTime(String.valueOf(mode_type));
                sumTime = SportDB.getInstance().getSumTime(String.valueOf(mode_type));
            }
            SportDB.getInstance().getMaxDistance(String.valueOf(mode_type));
            SportDB.getInstance().getMaxCalorie(String.valueOf(mode_type));
        }

        tvTypeName.setText(type);
        tvTotalDistance.setText(TimeUtil.miToKm(sumDistance, this));
        tvAllUnit.setText(TimeUtil.getUnit(mContext));
        tvTotalTime.setText(TimeUtil.sToHour((int) sumTime));
        tvTotalCount.setText(sumCount + "");
        // %.2f rounds to two decimals in the default locale, so 123.456 becomes "123.46", with the
        // decimal separator depending on the device locale.
        tvTotalHeat.setText(String.format("%.2f", sumCalories));

        Log.d("AllSportRecordActivity=", "累计距离=" + sumDistance + ",热量=" + sumCalories + ",时长=" + sumTime + ",次数=" + sumCount);

        if (mlist.size() > 0) {
            for (int i = 0; i < mlist.size(); i++) {
                SportStepModel model = mlist.get(i);
                String pace = model.getPace();
                Log.e("AllSportRecordActivity", "SportStepModel" + i + "=" + model + ",pace=" + pace);
            }
        }

        setExpandListData();

        // A new adapter is created on every load because setExpandListData replaces mGroupList and
        // mItemSet with new lists instead of refilling the old ones.
        adapterExpand = new SportRecordExpandListNewAdapter(mContext, mGroupList, mItemSet);
        elv.setAdapter(adapterExpand);
        adapterExpand.notifyDataSetChanged();
    }

    /**
     * Each record's step day needs at least seven characters with a '-' among them: the key is its
     * first seven characters, and the label uses the parts before and after the first '-', so
     * otherwise substring or split[1] throws. For every key the whole of mlist is scanned again,
     * so the cost is keys times records, and records keep their mlist order within a group. An
     * empty mlist leaves all three lists empty.
     */
    private void setExpandListData() {
        mGroupList = new ArrayList<>();
        mItemSet = new ArrayList<>();
        groupCountList = new ArrayList<>();

        int totalDistance=0;
        int totalTimeLength;
        int bikeDistance;
        int walkDistance;
        int count=0;
        int runDistance=0;
        float sumCalories=0;

        String time;

        if (mlist.size() > 0) {
            for (int i = 0; i < mlist.size(); i++) {
                String day = mlist.get(i).getStepDay().substring(0, 7);
                if (!groupCountList.contains(day)) {
                    groupCountList.add(day);
                }
            }

            if (groupCountList.size() > 0) {
                for (int i = 0; i < groupCountList.size(); i++) {
                    List<SportStepModel> itemSetList = new ArrayList<SportStepModel>();
                    String s = groupCountList.get(i);
                    String[] split = s.split("-");
                    // The label is the part before the first '-' plus the year string, then the
                    // part after it plus the month string.
                    time = split[0] + getString(R.string.hint_title_year)+split[1] + getString(R.string.hint_title_month);

                    // Totals are reset for each group; the initial values given at declaration are
                    // always overwritten here before use.
                    totalDistance=0;
                    totalTimeLength = 0;
                    bikeDistance = 0;
                    walkDistance = 0;
                    count = 0;
                    runDistance = 0;
                    sumCalories = 0;

                    for (int j = 0; j < mlist.size(); j++) {
                        if (s.equals(mlist.get(j).getStepDay().substring(0, 7))) {
                            itemSetList.add(mlist.get(j));

                            totalDistance += mlist.get(j).getStepMileage();
                            count++;
                            totalTimeLength += mlist.get(j).getStepTime();
                            sumCalories += mlist.get(j).getStepCalorie();
                            // Only run/step, bike and walk get a distance of their own; records of
                            // any other mode still add to the group's total distance, time, count
                            // and calories. Example: run 3000, step 2000 and bike 1000 give
                            // runDistance 5000, bikeDistance 1000, walkDistance 0 and
                            // totalDistance 6000.
                            switch (mlist.get(j).getSportMode()) {
                                case Constants.RUN_MODE:
                                case Constants.STEP_MODE:
                                    runDistance += mlist.get(j).getStepMileage();
                                    break;
                                case Constants.BIKE_MODE:
                                    bikeDistance += mlist.get(j).getStepMileage();
                                    break;
                                case Constants.WALK_MODE:
                                    walkDistance += mlist.get(j).getStepMileage();
                                    break;
                            }
                        }
                    }
                    SportRecordExpandGroupItemNew srgin = new SportRecordExpandGroupItemNew();
                    srgin.setTime(time);
                    srgin.setTotalDistance(TimeUtil.miToKm(totalDistance,this));
                    srgin.setTotalTimeLength(TimeUtil.sToHour(totalTimeLength));
                    srgin.setTotalCount(count);
                    // The group's calories are summed as a float and formatted the same way as the
                    // screen total.
                    srgin.setTotalHeat(String.format("%.2f", sumCalories));
                    srgin.setRunDistance(getSingleDistance(runDistance));
                    srgin.setWalkDistance(getSingleDistance(walkDistance));
                    srgin.setBikeDistance(getSingleDistance(bikeDistance));

                    mGroupList.add(srgin);
                    mItemSet.add(itemSetList);
                }
            }
        }

    }

    /**
     * Zero or negative distances become an empty string, so the header shows nothing for a sport
     * not done that month; positive ones go through the same miToKm conversion as the totals.
     */
    private String getSingleDistance(int distance) {
        if (distance > 0) {
            return TimeUtil.miToKm(distance, this);
        } else {
            return "";
        }
    }

    protected void initListener() {

        // By the time this runs, initVariables has created listView, and list holds at least the
        // "all" item, so the listener is attached; calling initListener before initPopupWindow
        // would silently skip it.
        if (listView != null && list.size() > 0) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    String type = list.get(position).getTypeName();
                    int mode = list.get(position).getSportMode();

                    Log.d("AllSportRecordActivity", "type=" + type + ",mode=" + mode);

                    tvRecordType.setText(type);

                    mlist.clear();
                    modeList.clear();

                    // Reloads for the chosen mode. Mode 0 from the "all" item takes the
                    // single-mode branch of initDBData, because Java forbids duplicate case labels
                    // in getModeStr, so 0 differs from every named mode constant.
                    initDBData(mode);

                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });
        }

        //记录点击事件
        elv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Positions map straight into mItemSet because the adapter was built from the same
                // lists; returning false reports the click as not handled.
                SportStepModel model = mItemSet.get(groupPosition).get(childPosition);
                SportRecordTrackActivity.launch(mContext, model, false);
                return false;
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        llSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the popup; the dropdown is shifted 160 pixels to the left of llSelect's
                // left edge.
                if (popupWindow != null && !popupWindow.isShowing()) {
                    popupWindow.showAsDropDown(llSelect, -160, 0);
                } else {
                    popupWindow.dismiss();
                }

            }
        });

    }

    /**
     * Inflates the popup layout, fills its ListView through initListView, and wraps it in a
     * focusable, wrap-content PopupWindow. It must run after the first initDBData because
     * initListView reads mlist.
     */
    public void initPopupWindow() {
        // Inflated without a parent because the PopupWindow hosts the view; hence the lint
        // suppression.
        @SuppressLint("InflateParams") View contentView = LayoutInflater.from(this).inflate(R.layout.new_sport_record_popupwindow_layout, null);

        listView = contentView.findViewById(R.id.lv_sr_pw);
        initListView();

        // 初始化一个popupwindow,大小按实际自己定义
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置content
        popupWindow.setContentView(contentView);
        // 设置PopupWindow的弹出和消失效果
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        // Together with the background drawable set above, outside-touchable lets a touch outside
        // the popup dismiss it.
        popupWindow.setOutsideTouchable(true);
        // 设置PopupWindow的进入和退出动画
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
    }


    /**
     * 初始化ListView及其数据
     */
    private void initListView() {

        //获取数据
        initData();

        adapter = new SportRecordListNewAdapter(mContext, list);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    /**
     * 获取数据
     */
    private void initData() {
        //添加“所有运动记录”项
        list.add(new SportRecordListItemNew(R.mipmap.sport_record_type_all_sport_new, getResources().getString(R.string.hint_home_sr_type_all_record), 0));

        //遍历不同的运动模式
        if (mlist.size() > 0) {
            // Duplicates are skipped by display name, not by mode. Run and step share a name, and
            // every unnamed mode shares the "other" name, so only the first record of each name
            // adds an item, and that record's mode becomes the item's mode. For run and step this
            // works because initDBData merges them; an "other" item loads only that first record's
            // mode.
            for (int i = 0; i < mlist.size(); i++) {
                SportRecordListItemNew srlin = new SportRecordListItemNew();

                int sport = mlist.get(i).getSportMode();
                String type = getModeStr(sport);
                int imgId = getImgId(sport);

                if (!modeList.contains(type)) {
                    modeList.add(type);
                    srlin.setImageId(imgId);
                    srlin.setTypeName(type);
                    srlin.setSportMode(sport);

                    list.add(srlin);
                }

            }
        }

    }

    /**
     * 获取运动名称
     *
     * @param sportMode 运动模式
     *
     * @return 运动名称
     */
    private String getModeStr(int sportMode) {

        String type = getResources().getString(R.string.hint_home_sr_type_all_record);

        // The first switch names run/step, walk and bike; the second resets 0 to "all records" and
        // turns every mode not listed into "other sport".
        switch (sportMode) {
            case Constants.RUN_MODE:
            case Constants.STEP_MODE:
                type = getResources().getString(R.string.hint_run);
                break;
            case Constants.WALK_MODE:
                type = getResources().getString(R.string.hint_walk);
                break;
            case Constants.BIKE_MODE:
                type = getResources().getString(R.string.hint_cycling);
                break;
        }

        switch (sportMode) {
            case 0:
                type = getResources().getString(R.string.hint_home_sr_type_all_record);
                break;
            case Constants.WALK_MODE:
            case Constants.RUN_MODE:
            case Constants.STEP_MODE:
            case Constants.BIKE_MODE:
                break;
            default:
                type = getResources().getString(R.string.hint_home_sr_other_sport);
        }

        return type;
    }

    /**
     * 获取图标ID
     *
     * @param sportMode 运动模式
     *
     * @return 图标id
     */
    private int getImgId(int sportMode) {

        //包含"所有运动记录";
        int imgId = R.mipmap.sport_record_type_all_sport_new;

        // Modes without an icon of their own, including 0 and the "other" types, keep the
        // all-sport icon.
        switch (sportMode) {
            case Constants.RUN_MODE:
            case Constants.STEP_MODE:
                imgId = R.mipmap.sport_record_type_outdoor_run_new;
                break;
            case Constants.WALK_MODE:
                imgId = R.mipmap.sport_record_type_walk_new;
                break;
            case Constants.BIKE_MODE:
                imgId = R.mipmap.sport_record_type_bike_new;
                break;
        }

        return imgId;
    }

    protected void showToast(final String msg) {

        // Posting to the UI thread lets this be called from background threads. Any exception
        // while building or showing the centred toast is caught and dropped, and the last toast is
        // kept in the toast field.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setText(msg);
                    toast.show();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Lets content draw behind a transparent status bar with dark icons: the layout flags extend
     * the layout under the status bar while keeping insets stable, and the light-status-bar flag
     * switches the icons to dark. Called in onCreate before setContentView.
     */
    public void setStatusBar() {
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        this.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
