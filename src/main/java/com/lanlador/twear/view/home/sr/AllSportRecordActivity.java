/*
 * Shows the stored sport records for one sport mode. It shows totals over all records of that
 * mode, and an expandable list that groups the records by their seven-character day prefix, with
 * totals for each group. initVariables reads the mode from the launching intent. initDBData
 * queries SportDB, fills the header totals and builds the grouped list. initPopupWindow then
 * builds a mode selector from the modes found in those records. Picking a selector entry runs
 * initDBData again with that entry's mode, which replaces mlist and the group lists passed to the
 * adapter.
 */
package com.lanlador.twear.view.home.sr;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.twear.R;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.braveto.sport.bean.SportStepModel;
import com.braveto.sport.db.SportDB;
import com.braveto.sport.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * description：运动记录全部
 */

public class AllSportRecordActivity extends BaseActionActivity {


    @BindView(R.id.elv_sport_record)
    ExpandableListView elv;
    @BindView(R.id.ll_sr_record_type_select)
    LinearLayout llSelect;
    @BindView(R.id.sr_tv_record_type)
    TextView tvRecordType;
    @BindView(R.id.tv_all_sr_type_name)
    TextView tvTypeName;
    @BindView(R.id.tv_all_total_distance)
    TextView tvTotalDistance;
    @BindView(R.id.tv_all_total_time)
    TextView tvTotalTime;
    @BindView(R.id.tv_all_total_count)
    TextView tvTotalCount;
    @BindView(R.id.tv_all_total_heat)
    TextView tvTotalHeat;

    /**
     * Entries of the popup mode selector: a leading all-records entry with mode 0, then one entry
     * for each distinct mode name.
     */
    private List<SportRecordListItem> list = new ArrayList<SportRecordListItem>();
    /**
     * Mode names already added to list, used so that each name gets only one selector entry.
     */
    private List<String> modeList = new ArrayList<>();
    /**
     * Records of the mode now shown; replaced on every initDBData call and read by both the
     * grouping and the selector builders.
     */
    private List<SportStepModel> mlist;
    private SportRecordListAdapter adapter;
    private int mode = 0;//运动模式
    private ListView listView;
    private PopupWindow popupWindow;
    SportRecordExpandListAdapter adapterExpand;
    /**
     * Parallel to mItemSet: index k of each list holds the header summary and the records of the
     * same group.
     */
    private List<SportRecordExpandGroupItem> mGroupList;
    private List<List<SportStepModel>> mItemSet;
    /**
     * Distinct day prefixes in the order they are first met in mlist, which fixes the order of the
     * groups.
     */
    private List<String> groupCountList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_all_sport_record);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        // The order matters: the mode must be read before the query, and initDBData must fill
        // mlist before initPopupWindow, because the selector is built from mlist.
        getIntentData();
        initDBData(mode);
        initPopupWindow();
    }

    private void getIntentData() {
        mode = getIntent().getIntExtra("mode",0);
    }

    /**
     * Runs the aggregate queries for the mode, writes the totals into the header views, then
     * rebuilds the grouped data and sets a new adapter on elv. It runs once at start and again on
     * each selector choice.
     */
    private void initDBData(int mode) {
        String activityTitle = getModeStr(mode);
        int sumDistance =0;
        float sumCalorie = 0f;
        int count=0;
        long sumTime =0;

        // Either running code takes the combined query over both 1001 and 1002, so choosing either
        // one shows the same records and totals.
        if (mode == 1001 ||
                mode == 1002){
            mlist = SportDB.getInstance().getRecordByMode(1001,
                    1002);
            sumDistance = SportDB.getInstance().getSumDistance(String.valueOf(1001),
                    String.valueOf(1002));
            sumCalorie = SportDB.getInstance().getSumCalorie(String.valueOf(1001),
                    String.valueOf(1002));
            count = SportDB.getInstance().getCount(String.valueOf(1001),
                    String.valueOf(1002));
            sumTime = SportDB.getInstance().getSumTime(String.valueOf(1001),
                    String.valueOf(1002));
            SportDB.getInstance().getMaxDistance(String.valueOf(1001),
                    String.valueOf(1002));
            SportDB.getInstance().getMaxCalorie(String.valueOf(1001),
                    String.valueOf(1002));
            SportDB.getInstance().getMaxTime(String.valueOf(1001),
                    String.valueOf(1002));
        }else {
            mlist= SportDB.getInstance().getRecordByMode(mode);
            sumDistance = SportDB.getInstance().getSumDistance(String.valueOf(mode));
            sumCalorie = SportDB.getInstance().getSumCalorie(String.valueOf(mode));
            count =  SportDB.getInstance().getCount(String.valueOf(mode));
            if (mode == 1005){
                // climbing mode sums the climb height in place of the time
                sumTime =  SportDB.getInstance().getSumClimbHeight(String.valueOf(1005));
                SportDB.getInstance().getMaxClimbHeight(String.valueOf(1005));
            }else {
                SportDB.getInstance().getMaxTime(String.valueOf(mode));
                sumTime =  SportDB.getInstance().getSumTime(String.valueOf(mode));
            }

            SportDB.getInstance().getMaxDistance(String.valueOf(mode));
            SportDB.getInstance().getMaxCalorie(String.valueOf(mode));

        }


        tvTypeName.setText(activityTitle);
        tvTotalDistance.setText(TimeUtil.miToKm(sumDistance,this));
        tvTotalTime.setText(TimeUtil.sToHour((int) sumTime));
        tvTotalCount.setText(""+count);
        // Two decimals, so 3.5f shows as "3.50"; the decimal separator follows the default locale.
        tvTotalHeat.setText(String.format("%.2f",sumCalorie));

        Log.d("AllSportRecordActivity============================",
                "累计距离="+sumDistance+",热量="+sumCalorie+",时长="+sumTime+",次数="+count);

        // This pass only logs each record with its pace and changes no state.
        if (mlist.size()>0){
            for (int i = 0; i< mlist.size(); i++){
                SportStepModel sportStepModel = mlist.get(i);
                String pace = sportStepModel.getPace();
                Log.e("AllSportRecordActivity============================",
                        "SportStepModel"+i+"="+sportStepModel+",pace="+pace);
            }
        }
        setExpandListData();
        // A new adapter is built on every call from the freshly made lists, instead of updating
        // the old adapter.
        adapterExpand = new SportRecordExpandListAdapter(mContext,mGroupList,mItemSet);

        elv.setAdapter(adapterExpand);
        adapterExpand.notifyDataSetChanged();


    }

    /**
     * Groups mlist by the first seven characters of each record's stepDay. Every stepDay must have
     * at least seven characters, with a "-" inside that prefix, or substring or split[1] throws.
     * For each distinct prefix it scans all records again, collecting the matches and summing
     * distance, time, calories and count. It also splits distance by kind: 1001 and 1002 as run,
     * 1004 as walk and 1003 as bike, while other modes count only toward the totals.
     */
    private  void setExpandListData() {

        mGroupList = new ArrayList<>();
        mItemSet = new ArrayList<>();
        groupCountList = new ArrayList<>();

        if (mlist.size()>0){
            for (int i = 0; i< mlist.size(); i++){
                String stepDay = mlist.get(i).getStepDay();
                String substring = stepDay.substring(0, 7);
                if (!groupCountList.contains(substring)){
                    groupCountList.add(substring);
                }
            }

            if (groupCountList.size()>0){
                for (int k = 0; k< groupCountList.size(); k++){
                    List<SportStepModel> list  = new ArrayList<>();
                    String groupSubString = groupCountList.get(k);
                    String[] split = groupSubString.split("-");
                    // The title joins the part before "-" with the year suffix string, then the
                    // part after it with the month suffix string.
                    String strGroupTitle = split[0]+getString(R.string.hint_title_year)+split[1]+getString(R.string.hint_title_month);
                    float mGroupToatalHeat=0f;
                    int sumMileage = 0;
                    int totalCount = 0;
                    int sumTime = 0;
                    int runMileage = 0;
                    int  walkMileage= 0;
                    int bikeMileage= 0;

                    for (int j = 0; j< mlist.size(); j++) {
                        String substring = mlist.get(j).getStepDay().substring(0, 7);

                        if (groupSubString.equals(substring)){
                            list.add(mlist.get(j));
                            sumMileage+= mlist.get(j).getStepMileage();
                            totalCount++;
                            sumTime += mlist.get(j).getStepTime();
                            mGroupToatalHeat += mlist.get(j).getStepCalorie();

                            switch (mlist.get(j).getSportMode()){
                                case 1001:
                                case 1002:
                                    runMileage+= mlist.get(j).getStepMileage();
                                    break;
                                case 1004:
                                    walkMileage+= mlist.get(j).getStepMileage();
                                    break;
                                case 1003:
                                    bikeMileage+= mlist.get(j).getStepMileage();
                                    break;
                            }
                        }

                    }

                    SportRecordExpandGroupItem groupItem = new SportRecordExpandGroupItem();
                    groupItem.setTime(strGroupTitle);
                    groupItem.setTotalDistance(TimeUtil.miToKm(sumMileage,this));
                    groupItem.setTotalTimeLength(TimeUtil.sToHour(sumTime));
                    groupItem.setTotalCount(totalCount);
                    groupItem.setTotalHeat(String.format("%.2f",mGroupToatalHeat));
                    groupItem.setRunDistance(getSingleDistance(runMileage));//跑
                    groupItem.setWalkDistance(getSingleDistance(walkMileage));//走
                    groupItem.setBikeDistance(getSingleDistance(bikeMileage));//骑
                    mGroupList.add(groupItem);
                    mItemSet.add(list);
                }
            }

        }
    }
    /**
     * Returns the formatted distance for a positive value and an empty string otherwise, so a
     * group with walkMileage 0 shows a blank walk distance.
     */
    private String getSingleDistance(int stepMileage){

        if (stepMileage>0){
            return TimeUtil.miToKm(stepMileage,this);
        }else {
            return "";
        }
    }

    /**
     * The selector click handler is attached only if initPopupWindow has already created listView
     * and list has entries; after initData, the all-records entry alone makes list non-empty.
     */
    @Override
    protected void initListener() {
        if (listView != null&& list.size() > 0) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String typeName = list.get(position).getTypeName();
                    int sportMode = list.get(position).getSportMode();
                    Log.d("AllSportRecordActivity==========","type="+typeName+",mode="+sportMode);
                    tvRecordType.setText(typeName);
                    // The selector entries are not rebuilt here, so they keep the modes found on
                    // the first load.
                    mlist.clear();
                    modeList.clear();
                    initDBData(sportMode);
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }

            });
        }

        // Looks up the tapped record by group and child index in mItemSet; returning false leaves
        // the click unconsumed.
        elv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                SportStepModel childrenObjectItem = mItemSet.get(groupPosition).get(childPosition);
                return false;
            }
        });
    }

    /**
     * Back closes the activity, the menu button does nothing, and the type row toggles the
     * selector popup.
     */
    @OnClick({R.id.sr_tb_back, R.id.ll_sr_record_type_select, R.id.sr_tb_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sr_tb_back:
                finish();
                break;
            case R.id.sr_tb_menu:
                break;
            case R.id.ll_sr_record_type_select:
                if (popupWindow != null && !popupWindow.isShowing()) {
                    // Shown below llSelect, shifted 160 pixels to the left.
                    popupWindow.showAsDropDown(llSelect, -160, 0);
                } else
                    popupWindow.dismiss();
                break;
        }
    }
    /**
     * Inflates the selector layout, fills its ListView and wraps it in a wrap-content, focusable
     * PopupWindow. listView is kept in a field so that initListener can attach its click handler.
     */
    public void initPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.sport_record_popupwindow_layout, null);
        listView = (ListView) view.findViewById(R.id.lv_sr_pw);
        initListView();
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setContentView(view);
        //外部和内部全透明
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        //点击外部区域，则关闭popupwindow
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);

        //更新popupwindow的状态
        popupWindow.update();
        popupWindow.setTouchable(true);
        //默认获得焦点
        popupWindow.setFocusable(true);

    }

    private void initListView() {
        initData();
        adapter = new SportRecordListAdapter(mContext, list);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Appends to list without clearing it first, so it relies on being called only once. Entries
     * are deduplicated by name, not by mode. For example, if mlist holds a 1002 record before a
     * 1001 record, only one run entry appears, carrying mode 1002. All unlisted modes collapse
     * into a single other-sport entry that carries the first such mode met.
     */
    private void initData() {
        list.add(new SportRecordListItem(R.mipmap.sport_record_type_all_sport,
                getResources().getString(R.string.hint_home_sr_type_all_record),0));
        if (mlist.size()>0){
            for (int i =0;i<mlist.size();i++){
                SportRecordListItem mSportRecordListItem = new SportRecordListItem();
                int sportMode = mlist.get(i).getSportMode();
                String modeStr = getModeStr(sportMode);
                int imgId = getImgId(sportMode);
                if (!modeList.contains(modeStr)) {
                    modeList.add(modeStr);
                    mSportRecordListItem.setImageId(imgId);
                    mSportRecordListItem.setTypeName(modeStr);
                    mSportRecordListItem.setSportMode(sportMode);
                    list.add(mSportRecordListItem);
                }
            }
        }

    }

    /**
     * 1001 and 1002 both map to the run name, 0 to the all-records name, and any unlisted code,
     * such as 1005, to the other-sport name.
     */
    private String getModeStr(int sportMode){
        String strAll = getResources().getString(R.string.hint_home_sr_type_all_record);
        switch (sportMode) {
            case 1001:
            case 1002:
                return getResources().getString(R.string.hint_run);
            case 1003:
                return getResources().getString(R.string.hint_cycling);
            case 1004:
                return getResources().getString(R.string.hint_walk);
            case 0:
                return strAll;
            default:
                return getResources().getString(R.string.hint_home_sr_other_sport);
        }
    }
    /**
     * Modes 0, 1005 and every other unlisted code fall back to the all-sport icon.
     */
    private int getImgId(int sportMode){
        switch (sportMode) {
            case 1001:
            case 1002:
                return R.mipmap.sport_record_type_outdoor_run;
            case 1003:
                return R.mipmap.sport_record_type_bike;
            case 1004:
                return R.mipmap.sport_record_type_walk;
            default:
                return  R.mipmap.sport_record_type_all_sport;
        }
    }
}
