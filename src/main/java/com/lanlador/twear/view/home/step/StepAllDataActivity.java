/*
 * Shows every stored day of step counts in an expandable list grouped by month. initVariables
 * loads the days from IbandDB, and initList splits them into year-month labels plus a parallel
 * list of each month's days. Both lists go to StepAllDataAdapter. Tapping a day opens
 * StepChildDataActivity for that day. elv is bound in initView, so initView must run before
 * initVariables and initListener use it.
 */
package com.lanlador.twear.view.home.step;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.StepModel;
import com.lanlador.twear.view.base.BaseActionActivity;

import java.util.ArrayList;
import java.util.List;

public class StepAllDataActivity extends BaseActionActivity {
    @BindView(R.id.elv_step)
    ExpandableListView elv;

    List<StepModel> allList = new ArrayList<>();

    private List<String> mGroupList;
    /**
     * mItemSet.get(i) holds the days whose year-month prefix equals mGroupList.get(i), and the
     * adapter relies on that index match.
     */
    private List<List<StepModel>> mItemSet;

    StepAllDataAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar( getString(R.string.hint_all_step_data));

    }

    /**
     * Appends ten StepModel entries with fixed day strings and step counts to allList. Each loop
     * index matches exactly one if block, so each pass adds one entry.
     */
    private void initData() {
        StepModel stepModel;
        for (int i = 0; i < 10; i++) {
            stepModel = new StepModel();
            if (i == 0) {
                stepModel.setStepDay("2023-11-05");
                stepModel.setStepNum(226);
                allList.add(stepModel);
            }
            if (i == 1) {
                stepModel.setStepDay("2023-11-07");
                stepModel.setStepNum(233);
                allList.add(stepModel);
            }
            if (i == 2) {
                stepModel.setStepDay("2023-11-16");
                stepModel.setStepNum(1469);
                allList.add(stepModel);
            }
            if (i == 3) {
                stepModel.setStepDay("2023-12-06");
                stepModel.setStepNum(4655);
                allList.add(stepModel);
            }
            if (i == 4) {
                stepModel.setStepDay("2023-12-14");
                stepModel.setStepNum(3668);
                allList.add(stepModel);
            }
            if (i == 5) {
                stepModel.setStepDay("2023-12-18");
                stepModel.setStepNum(4882);
                allList.add(stepModel);
            }
            if (i == 6) {
                stepModel.setStepDay("2023-12-25");
                stepModel.setStepNum(10112);
                allList.add(stepModel);
            }
            if (i == 7) {
                stepModel.setStepDay("2024-01-03");
                stepModel.setStepNum(2889);
                allList.add(stepModel);
            }
            if (i == 8) {
                stepModel.setStepDay("2024-01-10");
                stepModel.setStepNum(15332);
                allList.add(stepModel);
            }
            if (i == 9) {
                stepModel.setStepDay("2024-01-14");
                stepModel.setStepNum(9931);
                allList.add(stepModel);
            }

        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_step_all_data);
        // Binds the @BindView field, so elv stays null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        allList = IbandDB.getInstance().getStepDescAll();
        initList();
        // The adapter keeps the lists built by initList. Changing the data means either passing
        // new lists to a new adapter or changing these lists in place and notifying again.
        adapter = new StepAllDataAdapter(mContext, mGroupList, mItemSet);
        elv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void initList() {
        mGroupList = new ArrayList<>();
        mItemSet = new ArrayList<>();
        if (allList != null) {
            for (int i = 0; i < allList.size(); i++) {
                String stepDay = allList.get(i).getStepDay();//2021-12-24
                // A day string shorter than seven characters throws
                // StringIndexOutOfBoundsException here.
                String dateSub = stepDay.substring(0, 7);//2021-12 比对月份分组
                // Each year-month is added only the first time it appears, so groups follow the
                // order in which their months first occur in allList.
                if ((mGroupList.size() == 0) || (mGroupList == null)) {
                    mGroupList.add(dateSub);
                } else {
                    if (!mGroupList.contains(dateSub)) {
                        mGroupList.add(dateSub);
                    }
                }
            }
            // For each group, scans all of allList and collects the days with that prefix in their
            // original order. Example: days A and B in one month and C in the next give groups
            // [m1, m2] and children [[A, B], [C]]. A null allList leaves both lists empty, and the
            // list shows nothing.
            for (int i = 0; i < mGroupList.size(); i++) {
                List<StepModel> sameMSteps = new ArrayList<>();
                String s = mGroupList.get(i);
                for (int j = 0; j < allList.size(); j++) {
                    if (s.equals(allList.get(j).getStepDay().substring(0, 7))) {
                        sameMSteps.add(allList.get(j));
                    }
                }
                mItemSet.add(sameMSteps);
            }
        }
    }

    @Override
    protected void initListener() {
        elv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning false leaves the click unhandled, so the list still expands or
                // collapses the group.
                return false;
            }
        });
        //二级菜单点击事件
        elv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                String stepDay = mItemSet.get(groupPosition).get(childPosition).getStepDay();
                // Characters 5 to 10 of the day are its month and day, and the dash becomes a
                // slash for the title.
                String date = stepDay.substring(5, 10);
                String title = date.replace("-", "/");

                Intent intent = new Intent();
                intent.putExtra("date", stepDay);
                intent.putExtra("title", title);
                intent.putExtra("code", 1);
                intent.setClass(StepAllDataActivity.this, StepChildDataActivity.class);
                startActivity(intent);
                return false;
            }
        });
        elv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });
    }
}
