/*
 * Shows every stored sleep record in an expandable list grouped by month. initView binds the
 * layout, so elv is set before initVariables runs. initVariables loads the records from IbandDB,
 * has initList split them into month labels and per-month lists, and hands both to
 * SleepAllDataAdapter. A record is keyed by the first seven characters of its sleep day string. A
 * day string that repeats anywhere in the data is listed only once, at its first occurrence.
 */
package com.lanlador.twear.view.home.sleep;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.SleepModel;
import com.lanlador.twear.view.base.BaseActionActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe:睡眠全部数据界面
 **/
public class SleepAllDataActivity extends BaseActionActivity {

    @BindView(R.id.elv_sleep)
    ExpandableListView elv;

    private List<SleepModel> itemList;
    // ListView中list 内存中的item为SleepModel类
    private List<List<SleepModel>> mItemSet;
    // ListView中group 内存中的group为月的类型
    private List<String> mGroupList;

    SleepAllDataAdapter adapter;

    private List<SleepModel> allList = new ArrayList<>();
    List<String> itemDateList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sleep_all_data);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.hint_all_sleep_data));
    }

    @Override
    protected void initVariables() {
        // May return null. initList then leaves both group lists empty, and the list shows no
        // rows.
        allList = IbandDB.getInstance().getAllDataSleep();
        initList();
        adapter = new SleepAllDataAdapter(mContext, mGroupList, mItemSet);
        elv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void initList() {
        mGroupList = new ArrayList<>();
        mItemSet = new ArrayList<>();
        itemList = new ArrayList<>();
        itemDateList = new ArrayList<>();

        if (allList != null) {
            //遍历list，将不同月份数据分离存储
            for (int i = 0; i < allList.size(); i++) {
                // A sleep day shorter than seven characters makes substring throw
                // StringIndexOutOfBoundsException here.
                String monthKey = allList.get(i).getSleepDay().substring(0, 7);
                // Both branches end up adding only unseen keys, so months keep the order in which
                // they first appear in allList.
                if (mGroupList.size() == 0 || mGroupList == null) {
                    mGroupList.add(monthKey);
                } else {
                    if (!mGroupList.contains(monthKey)) {
                        mGroupList.add(monthKey);
                    }
                }
            }
            // Second pass: for each month, rescan the whole list. Cost grows as months times
            // records.
            for (int i1 = 0; i1 < mGroupList.size(); i1++) {
                itemList = new ArrayList<>();
                String itemGroup = mGroupList.get(i1);
                for (int y = 0; y < allList.size(); y++) {
                    String dateItem = allList.get(y).getSleepDay();
                    String strSub = dateItem.substring(0, 7);
                    if (strSub.equals(itemGroup)) {
                        addList(itemList, y, dateItem);
                    }
                }
                // This always holds, because each key came from a record that matches it, so
                // mItemSet stays index-aligned with mGroupList as the adapter requires.
                if (itemList.size() > 0) {
                    mItemSet.add(itemList);
                }
            }
        }
    }

    /**
     * itemDateList is shared across all months, so a day string seen before is dropped even in a
     * later group. When itemList is empty, the record is added without the check, since it is the
     * first of its month.
     */
    protected void addList(List<SleepModel> itemList, int y, String dateItem) {
        if (itemList.size() > 0) {
            if (!itemDateList.contains(dateItem)) {
                itemList.add(allList.get(y));
                itemDateList.add(dateItem);
            }
        } else {
            itemList.add(allList.get(y));
            itemDateList.add(dateItem);
        }
    }

    @Override
    protected void initListener() {
        elv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // Returning false leaves the click unhandled, so the list's default behaviour
                // applies.
                return false;
            }
        });

    }

}
