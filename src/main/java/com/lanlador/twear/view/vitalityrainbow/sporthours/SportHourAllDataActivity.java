/*
 * Shows every stored sport-hour record in an expandable list, grouped by month, with one child row
 * per day giving how many records fall on that day. initVariables loads the records from IbandDB,
 * then initCountList turns runs of records with the same day into counts. After that, initList
 * builds the month groups and the per-month child lists that the adapter reads. initCountList must
 * run first, because initList reads allCountList. The counting works only if records for the same
 * day sit next to each other in the loaded list.
 */
package com.lanlador.twear.view.vitalityrainbow.sporthours;

import android.os.Bundle;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.StepModel;
import com.lanlador.twear.view.base.BaseActionActivity;

import java.util.ArrayList;
import java.util.List;

public class SportHourAllDataActivity extends BaseActionActivity {
    @BindView(R.id.elv_vr_sport_hour_all_data)
    ExpandableListView elv;
    private SportHourAllDataAdapter adapter;
    private List<StepModel> allList = new ArrayList<>();
    private List<String> itemDateList = new ArrayList<>();
    /**
     * One entry per run of equal step days, filled by initCountList.
     */
    private List<SportHourCountBean> allCountList = new ArrayList<>();
    /**
     * Month keys (the first seven characters of a step day) in order of first appearance; mItemSet
     * holds the day counts for each key at the same index.
     */
    private List<String> mGroupList;
    private List<List<SportHourCountBean>> mItemSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sport_hour_all_data);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.hint_all_exercise_hour_data));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initVariables() {
        allList = IbandDB.getInstance().getAllSportHourData();
        initCountList();
        initList();
        adapter = new SportHourAllDataAdapter(mContext, mGroupList, mItemSet);
        elv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Counts runs of equal getStepDay values by comparing each record with the one before it. A
     * run is emitted when the day changes, and the last run when the final index is reached. For
     * days A, A, B: i=0 sets count 1, i=1 matches and makes count 2, and i=2 differs, so it emits
     * A with 2 and, being last, also B with 1. An empty list adds nothing, and a single record
     * takes its own branch.
     */
    private void initCountList() {
        int count = 0;
        for (int i = 0; i < allList.size(); i++) {
            SportHourCountBean bean;
            String stepDay = allList.get(i).getStepDay();
            if (allList.size() == 1) {
                bean = new SportHourCountBean();
                bean.setDate(stepDay);
                bean.setCount(1);
                allCountList.add(bean);
            } else if (i != 0) {
                String yesterday = allList.get(i - 1).getStepDay();
                String today = allList.get(i).getStepDay();
                if (yesterday.equals(today)) {
                    count++;
                    if (i == allList.size() - 1) {
                        bean = new SportHourCountBean();
                        bean.setDate(today);
                        bean.setCount(count);
                        allCountList.add(bean);
                    }
                }else{
                    bean = new SportHourCountBean();
                    bean.setDate(yesterday);
                    bean.setCount(count);
                    allCountList.add(bean);
                    if (i == allList.size() - 1) {
                        // the last record starts a new day of its own
                        SportHourCountBean stepCount = new SportHourCountBean();
                        stepCount.setDate(today);
                        stepCount.setCount(1);
                        allCountList.add(stepCount);
                    }

                    count = 1;
                }

            } else {
                count = 1;
            }
        }
    }

    private void initList() {


        mGroupList = new ArrayList<>();
        mItemSet = new ArrayList<List<SportHourCountBean>>();
        if (allList != null) {
            for (int i = 0; i < allList.size(); i++) {
                // Keeps the year-month prefix of the step day; a day shorter than seven characters
                // throws here.
                String date = allList.get(i).getStepDay().substring(0, 7);
                if (mGroupList.size() == 0 || mGroupList == null) {
                    mGroupList.add(date);
                } else {
                    if (!mGroupList.contains(date)) {
                        mGroupList.add(date);
                    }
                }
            }

            // Each month's child list keeps allCountList order, and the nested scan costs months
            // times days.
            for (int i = 0; i < mGroupList.size(); i++) {
                List<SportHourCountBean> my = new ArrayList<SportHourCountBean>();
                String date = mGroupList.get(i);
                for (int j = 0; j < allCountList.size(); j++) {
                    if (date.equals(allCountList.get(j).getDate().substring(0, 7))){
                        my.add(allCountList.get(j));
                    }
                }
                mItemSet.add(my);
            }
        }
    }

}
