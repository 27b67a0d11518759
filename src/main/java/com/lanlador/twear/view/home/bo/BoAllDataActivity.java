/*
 * Lists stored blood-oxygen day records grouped by month in an expandable list, with two tabs:
 * every record, or only records with a rate of at most 80. initVariables loads all records from
 * IbandDB once. initList then rebuilds the parallel group and child lists from them according to
 * pageNum. A tab click clears the current lists, sets pageNum and the tab highlight, and reruns
 * initList, which hands the new lists to the adapter and refreshes it. mGroupList and mItemSet
 * must stay index-aligned because the adapter reads child lists by group position.
 */
package com.lanlador.twear.view.home.bo;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.BoModel;
import com.lanlador.twear.view.base.BaseActionActivity;

import java.util.ArrayList;
import java.util.List;

public class BoAllDataActivity extends BaseActionActivity {


    @BindView(R.id.elv_bo_all_data)
    ExpandableListView elv;
    @BindView(R.id.tv_bo_all_data_text)
    TextView tvAllData;
    @BindView(R.id.tv_bo_low_data_text)
    TextView tvLowData;
    @BindView(R.id.tv_bo_all_data_line)
    View vAllDataLine;
    @BindView(R.id.tv_bo_low_line)
    View vLowLine;


    private List<String> mGroupList;
    private List<List<BoModel>> mItemSet;


    List<BoModel> allList = new ArrayList<>();
    private BoAllDataAdapter adapter;
    private List<BoModel> itemList;
    /**
     * Holds day strings already placed and is reset only at the start of initList, so each day
     * appears once across all groups, keeping its first record in allList order.
     */
    private List<String> itemDateList = new ArrayList<>();//同一组内不出现相同的日期
    /**
     * 1 shows every record and 2 only records with a rate of at most 80; showLine highlights the
     * matching tab.
     */
    private int pageNum = 1;

    private int selectColor = Color.parseColor("#D90009");
    private int unSelectColor = Color.parseColor("#00000000");
    private int unSelectColorText = Color.parseColor("#000000");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bo_all_data);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.hint_all_bo_data));

    }

    @Override
    protected void initVariables() {
        // 从IbandDB中获取的数据
        allList = IbandDB.getInstance().getAllDayBoAll();

        showLine(1);

        // Runs while adapter is still null, so initList only fills the lists, and the adapter is
        // then built over those same lists.
        initList();

        adapter = new BoAllDataAdapter(mContext, mGroupList, mItemSet);
        elv.setAdapter(adapter);
        adapter.notifyDataSetChanged();


    }

    @Override
    protected void initListener() {

    }

    private void initList() {
        mGroupList = new ArrayList<>();
        mItemSet = new ArrayList<>();
        itemList = new ArrayList<>();
        itemDateList = new ArrayList<>();

        if (allList != null) {
            // 分组
            for (int i = 0; i < allList.size(); i++) {
                // The first seven characters of the day string are the group key, which is yyyy-MM
                // for a day shaped like yyyy-MM-dd; contains keeps each key once, in first-seen
                // order.
                String group = allList.get(i).getboDay().substring(0, 7);

                if (mGroupList.size() == 0 || mGroupList == null) {
                    mGroupList.add(group);
                } else if (!mGroupList.contains(group)) {
                    mGroupList.add(group);
                }
            }

            // 分类
            for (int i = 0; i < mGroupList.size(); i++) {
                // 每一个进入数据前，都需要clear
                itemList = new ArrayList<>();

                String group = mGroupList.get(i);
                for (int j = 0; j < allList.size(); j++) {
                    String fullDay = allList.get(j).getboDay();

                    if (group.equals(fullDay.substring(0, 7))) {
                        if (pageNum == 1) {
                            addList(itemList, j, fullDay);
                        } else if (pageNum == 2) {
                            // A rate of exactly 80 counts as low, while 81 does not.
                            if (allList.get(j).getboRate() <= 80) {
                                addList(itemList, j, fullDay);
                            }
                        }
                    }
                }


                if (itemList.size() > 0) {
                    mItemSet.add(itemList);
                } else {
                    // 没有数据的组不显示，保持组与子项一一对应
                    mGroupList.remove(i);
                    // Stepping back re-examines index i, which after the removal holds the next
                    // group; without it that group would be skipped.
                    i--;
                }
            }
        }

        // mItemsSet全部更新完毕再去进行适配器中的更新
        if (adapter != null) {
            if (mItemSet.size() == 0 && mGroupList.size() > 0) {
                mGroupList.clear();
            }

            // setData only swaps references, so the refresh below is what redraws the list.
            adapter.setData(mGroupList, mItemSet);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Adds the j-th record unless its full day is already listed. A group's first item skips the
     * check, since a day string begins with its own month key and so cannot already sit in another
     * month's group.
     */
    protected void addList(List<BoModel> itemList, int j, String date) {
        if (itemList.size() > 0) {
            if (!itemDateList.contains(date)) {
                itemList.add(allList.get(j));
                itemDateList.add(date);
            }
        } else {
            itemList.add(allList.get(j));
            itemDateList.add(date);
        }
    }


    @OnClick({R.id.ll_bo_all_data, R.id.ll_bo_low_data})
    public void onViewClicked(View view) {
        // These are the lists the adapter holds; initList builds new ones and passes them in
        // through setData.
        mGroupList.clear();
        mItemSet.clear();
        switch (view.getId()) {
            case R.id.ll_bo_all_data:
                pageNum = 1;
                showLine(pageNum);
                initList();
                break;
            case R.id.ll_bo_low_data:
                pageNum = 2;
                showLine(pageNum);
                initList();
                break;
        }
    }

    /**
     * Resets both tabs to black text and a transparent underline, then marks type 1 or 2 in
     * selectColor; any other value leaves both tabs unselected.
     */
    protected void showLine(int type) {

        tvAllData.setTextColor(unSelectColorText);
        tvLowData.setTextColor(unSelectColorText);

        vAllDataLine.setBackgroundColor(unSelectColor);
        vLowLine.setBackgroundColor(unSelectColor);


        switch (type) {
            case 1:
                tvAllData.setTextColor(selectColor);
                vAllDataLine.setBackgroundColor(selectColor);
                break;
            case 2:
                tvLowData.setTextColor(selectColor);
                vLowLine.setBackgroundColor(selectColor);
                break;
        }

    }


}
