/*
 * Shows all-day heart-rate records as an expandable list grouped by the first seven characters of
 * each record's day string, with three tabs: daily summaries, readings above 160 and readings
 * below 45. initVariables loads every row from IbandDB, may trim the table, highlights the first
 * tab and builds the lists. onViewClicked switches pageNum and rebuilds. initList turns allList
 * into mGroupList and the index-aligned mItemSet that HrAllDayDataAdapter renders, and addList or
 * addListAbnormal make one HrAllDayStaticModel for each row shown.
 */
package com.lanlador.twear.view.home.hrallday;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.HeartAllDayModel;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.lanlador.twear.view.home.bean.HrAllDayStaticModel;

import java.util.ArrayList;
import java.util.List;

public class HrAllDayDataActivity extends BaseActionActivity{
    private HrAllDayDataAdapter adapter;
    /**
     * Every database row; initList reads it on each rebuild, so it must be loaded before initList
     * first runs.
     */
    List<HeartAllDayModel> allList = new ArrayList<>();
    @BindView(R.id.elv_hr_all_day)
    ExpandableListView elv;
    @BindView(R.id.tv_hr_all_day_all_data_text)
    TextView tvAllData;
    @BindView(R.id.tv_hr_all_day_high_data_text)
    TextView tvHighData;
    @BindView(R.id.tv_hr_all_day_low_data_text)
    TextView tvLowData;
    @BindView(R.id.tv_hr_all_day_all_data_line)
    View vAllDataLine;
    @BindView(R.id.tv_hr_all_day_high_line)
    View vHighLine;
    @BindView(R.id.tv_hr_all_day_low_line)
    View vLowLine;

    private List<String> mGroupList;
    private List<List<HrAllDayStaticModel>> mItemSet;
    private List<HrAllDayStaticModel> itemList;
    /**
     * Day strings already summarised during the current initList pass; initList resets it so each
     * rebuild summarises every day again.
     */
    List<String> itemDateList = new ArrayList<>();
    private List<HrAllDayStaticModel> allStaticList = new ArrayList<>();
    /**
     * Selected tab: 1 for all data, 2 for high readings, 3 for low readings. initList reads it to
     * filter rows and passes it to the adapter.
     */
    private int pageNum = 1;

    private int selectColor = Color.parseColor("#D90009");
    private int unSelectColor = Color.parseColor("#00000000");
    private int unSelectColorText = Color.parseColor("#000000");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar(getString(R.string.hint_all_hr_day_data));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_hr_all_day_data);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        allList = IbandDB.getInstance().getAllDayHrAll();
        // Once the table holds more than 25000 rows, the last row's id minus 20000 is passed to
        // the delete call. For example, a last id of 30000 passes 10000. allList is then reloaded
        // after the delete.
        if (allList.size() > 25000) {
            int id  = IbandDB.getInstance().getLastAllDayHr().getId();
            Log.d(TAG, "==================last id=" + id);
            IbandDB.getInstance().deleteAllDayHrData(id - 20000);
            allList = IbandDB.getInstance().getAllDayHrAll();
        }
        // initList runs before the adapter exists, so its setData branch is skipped here and the
        // adapter is built from the lists it has just filled.
        showLine(1);
        initList();
        adapter = new HrAllDayDataAdapter(mContext,mGroupList,mItemSet);
        elv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
    /**
     * First collects group keys in first-seen order, then scans all of allList once per group, so
     * the work grows with groups times rows. New list objects are made on each call.
     */
    private void initList() {
        mGroupList = new ArrayList<>();
        mItemSet = new ArrayList<>();
        itemList = new ArrayList<>();
        itemDateList = new ArrayList<>();
        if (allList != null) {
            for (int i = 0; i < allList.size(); i++) {
                // A day string shorter than seven characters throws
                // StringIndexOutOfBoundsException here.
                String day = allList.get(i).getHeartDay().substring(0,7);
                if (mGroupList.size() == 0 || mGroupList == null) {
                    mGroupList.add(day);
                } else {
                    if (!mGroupList.contains(day)) {
                        mGroupList.add(day);
                    }
                }
            }

            for (int i = 0;i < mGroupList.size(); i++) {
                itemList = new ArrayList<>();
                String groupDay = mGroupList.get(i);
                for (int j = 0;j < allList.size(); j++) {
                    String itemDay = allList.get(j).getHeartDay();
                    if (groupDay.equals(itemDay.substring(0,7))) {
                        // Page 1 adds one summary per distinct day; pages 2 and 3 add one row per
                        // reading past a strict threshold, so a rate of exactly 160 or exactly 45
                        // is left out.
                        if(pageNum == 1){
                            addList(itemList,j,itemDay);
                        }else if(pageNum == 2){
                            if(allList.get(j).getHeartRate() > 160){
                                addListAbnormal(itemList,j,itemDay);
                            }
                        }else if(pageNum == 3){
                            if(allList.get(j).getHeartRate() < 45){
                                addListAbnormal(itemList,j,itemDay);
                            }
                        }
                    }
                }
                if(itemList.size() > 0){
                    mItemSet.add(itemList);
                } else {
                    // keep groups aligned with their item lists
                    mGroupList.remove(i);
                    // Step back so the group that shifts into slot i after the removal is still
                    // checked.
                    i--;
                }
            }
        }
        if (adapter != null) {
            if (mItemSet.size() == 0) {
                if (mGroupList.size() > 0) {
                    mGroupList.clear();
                }
            }
            // On a tab switch this hands the adapter the new lists and page before redrawing.
            adapter.setData(mGroupList, mItemSet,pageNum);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds a daily summary for itemDay to li, with min, max and average from IbandDB queries for
     * that day and date and day from row j. When li is empty the summary is added without checking
     * itemDateList; otherwise a day already listed is skipped, so three rows on one day in a group
     * give one model.
     */
    protected void addList(List<HrAllDayStaticModel> li, int j, String itemDay){
        if (li.size() > 0) {
            if(!itemDateList.contains(itemDay)){
                int min = IbandDB.getInstance().getAllDayHrMin(itemDay);
                int max = IbandDB.getInstance().getAllDayHrMax(itemDay);
                int average = IbandDB.getInstance().getAllDayHrAverage(itemDay);
                String date = allList.get(j).getHeartDate();
                String day = allList.get(j).getHeartDay();
                HrAllDayStaticModel model = new HrAllDayStaticModel();
                model.setHeartDate(date);
                model.setHeartDay(day);
                model.setHeartRateAverage(average);
                model.setMax(max);
                model.setMin(min);
                li.add(model);
                allStaticList.add(model);
                itemDateList.add(itemDay);
            }
        } else {
            int min = IbandDB.getInstance().getAllDayHrMin(itemDay);
            int max = IbandDB.getInstance().getAllDayHrMax(itemDay);
            int average = IbandDB.getInstance().getAllDayHrAverage(itemDay);
            String date = allList.get(j).getHeartDate();
            String day = allList.get(j).getHeartDay();
            HrAllDayStaticModel model = new HrAllDayStaticModel();
            model.setHeartDate(date);
            model.setHeartDay(day);
            model.setHeartRateAverage(average);
            model.setMax(max);
            model.setMin(min);
            li.add(model);
            allStaticList.add(model);
            itemDateList.add(itemDay);
        }
    }

    /**
     * One row per reading past the threshold: the average field holds that row's own rate, while
     * min and max are the day's values from IbandDB. It appends to the itemList field, the same
     * list initList passes as li.
     */
    protected void addListAbnormal(List<HrAllDayStaticModel> li, int j, String itemDay){
        int min = IbandDB.getInstance().getAllDayHrMin(itemDay);
        int max = IbandDB.getInstance().getAllDayHrMax(itemDay);
        int rate = allList.get(j).getHeartRate();
        String date = allList.get(j).getHeartDate();
        String day = allList.get(j).getHeartDay();
        HrAllDayStaticModel model = new HrAllDayStaticModel();
        model.setHeartDate(date);
        model.setHeartDay(day);
        model.setHeartRateAverage(rate);
        model.setMax(max);
        model.setMin(min);
        itemList.add(model);
    }


    @Override
    protected void initListener() {
        // Both listeners return false, so ExpandableListView keeps its default handling and group
        // taps still expand or collapse.
        elv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return false;
            }
        });
        elv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                return false;
            }
        });
    }

    @OnClick({R.id.ll_hr_all_day_all_data, R.id.ll_hr_all_day_high_data, R.id.ll_hr_all_day_low_data})
    public void onViewClicked(View view) {
        mGroupList.clear();
        mItemSet.clear();
        switch (view.getId()) {
            case R.id.ll_hr_all_day_all_data:
                pageNum = 1;
                showLine(1);
                initList();
                break;
            case R.id.ll_hr_all_day_high_data:
                pageNum = 2;
                showLine(2);
                initList();
                break;
            case R.id.ll_hr_all_day_low_data:
                pageNum = 3;
                showLine(3);
                initList();
                break;
        }
    }

    /**
     * Resets all three labels and underlines to the unselected colours, then colours only the one
     * for page; a page outside 1 to 3 leaves every tab unselected.
     */
    protected void showLine(int page) {
        tvAllData.setTextColor(unSelectColorText);
        tvHighData.setTextColor(unSelectColorText);
        tvLowData.setTextColor(unSelectColorText);
        vAllDataLine.setBackgroundColor(unSelectColor);
        vHighLine.setBackgroundColor(unSelectColor);
        vLowLine.setBackgroundColor(unSelectColor);
        switch (page) {
            case 1:
                tvAllData.setTextColor(selectColor);
                vAllDataLine.setBackgroundColor(selectColor);
                break;
            case 2:
                tvHighData.setTextColor(selectColor);
                vHighLine.setBackgroundColor(selectColor);
                break;
            case 3:
                tvLowData.setTextColor(selectColor);
                vLowLine.setBackgroundColor(selectColor);
                break;
        }
    }
}
