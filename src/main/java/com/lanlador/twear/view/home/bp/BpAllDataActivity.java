/*
 * Lists stored blood-pressure records in expandable sections, with two tabs that switch between
 * every day and only days with a high reading. initVariables loads all records once from IbandDB.
 * initList then rebuilds the group keys and the per-group record lists from that cached list,
 * using the current pageNum, and hands them to BpAllDataAdapter. A tab click sets pageNum,
 * restyles the tabs through showLine and reruns initList, which pushes the new lists into the
 * existing adapter. mGroupList and mItemSet must stay the same length, because the adapter reads
 * both by the same group index.
 */
package com.lanlador.twear.view.home.bp;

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
import com.lanlador.twear.bean.BpModel;
import com.lanlador.twear.view.base.BaseActionActivity;

import java.util.ArrayList;
import java.util.List;

public class BpAllDataActivity extends BaseActionActivity {

    @BindView(R.id.elv_bp_all_data)
    ExpandableListView elv;
    @BindView(R.id.tv_bp_all_data_text)
    TextView tvAllData;
    @BindView(R.id.tv_bp_high_data_text)
    TextView tvHighData;
    @BindView(R.id.tv_bp_all_data_line)
    View vAllDataLine;
    @BindView(R.id.tv_bp_high_line)
    View vHighLine;

    private BpAllDataAdapter adapter;
    private List<String> mGroupList;//大组名称集合
    private List<List<BpModel>> mItemSet;//每一组内容集合
    private List<BpModel> itemList;//每一组内容
    private List<BpModel> allList = new ArrayList<>();//所有数据
    private List<String> itemDateList = new ArrayList<>();//每一组内容日期（用于比较）
    /**
     * Only 1 and 2 are handled by initList; with any other value no record is added, so every
     * group is dropped and the list shows empty.
     */
    private int pageNum = 1;//每个界面的类型
    /**
     * Applied to the active tab's text and underline; the other tab gets unSelectColorText and
     * unSelectColor.
     */
    private int selectColor = Color.parseColor("#FF7800");
    private int unSelectColor = Color.parseColor("#00000000");
    private int unSelectColorText = Color.parseColor("#FF000000");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bp_all_data);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.hint_all_bp_data));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initVariables() {

        //查询数据库获取的总数据
        allList = IbandDB.getInstance().getAllDayBpAll();
        showLine(1);
        // The adapter is still null on this first pass, so initList skips its own refresh and the
        // adapter is built here from the lists it just filled.
        initList();
        adapter = new BpAllDataAdapter(mContext, mGroupList, mItemSet);
        elv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    /**
     * Works in two passes: the first collects each distinct seven-character prefix of getBpDay in
     * first-seen order (the yyyy-MM part of a yyyy-MM-dd day string), and the second fills one
     * list per prefix with the records that pass the current tab's filter. A null allList leaves
     * both lists empty.
     */
    private void initList() {
        //分组
        mGroupList = new ArrayList<>();
        mItemSet = new ArrayList<>();
        itemList = new ArrayList<>();
        itemDateList = new ArrayList<>();
        String groupName;
        if (allList != null) {
            for (int i = 0; i < allList.size(); i++) {
                groupName = allList.get(i).getBpDay().substring(0, 7);
                if (mGroupList.size() == 0 || mGroupList == null) {
                    mGroupList.add(groupName);
                } else {
                    if (!mGroupList.contains(groupName)) {
                        mGroupList.add(groupName);
                    }
                }
            }

            for (int i = 0; i < mGroupList.size(); i++) {
                itemList = new ArrayList<>();
                groupName = mGroupList.get(i);
                for (int j = 0; j < allList.size(); j++) {
                    String date = allList.get(j).getBpDay();
                    if (groupName.equals(date.substring(0, 7))) {//判断分组
                        // On the high tab a record passes when either value is over its limit:
                        // 130/80 passes because 130 > 129, while 129/84 fails both tests.
                        if (pageNum == 1) {//所有数据
                            addList(itemList, j, date);
                        } else if (pageNum == 2) {//高压数据
                            //超过129/84为正常限制值
                            if (allList.get(j).getBpHp() > 129 || allList.get(j).getBpLp() > 84) {
                                addList(itemList, j, date);
                            }
                        }
                    }
                }

                // A group with nothing left after filtering is removed, and stepping i back by one
                // keeps the loop on the group that shifted into slot i, so none is skipped.
                if (itemList.size() > 0) {
                    mItemSet.add(itemList);
                } else {
                    //没有内容的组去掉，保持组与内容一一对应
                    mGroupList.remove(i);
                    i--;
                }
            }

        }


        // Runs only once the adapter exists, that is, on tab clicks. The adapter holds whatever
        // lists it was last given, so setData must receive the fresh ones before the notify
        // redraws.
        if (adapter != null) {
            if (mItemSet.size() == 0) {
                if (mGroupList.size() > 0) {
                    mGroupList.clear();
                }
            }
            adapter.setData(mGroupList, mItemSet);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps one record per day. itemDateList spans every group of the current pass, so only the
     * first record in allList order for a given day string is added and later ones are ignored.
     * The child row looks up that day's extremes itself, so which record is kept matters only for
     * its day string.
     */
    protected void addList(List<BpModel> list, int allSizeIndex, String date) {
        if (list.size() == 0) {
            list.add(allList.get(allSizeIndex));
            itemDateList.add(date);
        } else {
            if (!itemDateList.contains(date)) {
                list.add(allList.get(allSizeIndex));
                itemDateList.add(date);
            }
        }
    }

    @OnClick({R.id.ll_bp_all_data, R.id.ll_bp_high_data})
    public void onViewClicked(View view) {
        // Empties the lists the adapter currently holds before initList replaces them with new
        // ones.
        mGroupList.clear();
        mItemSet.clear();
        switch (view.getId()) {
            case R.id.ll_bp_all_data://所有数据
                pageNum = 1;
                showLine(1);
                initList();
                break;
            case R.id.ll_bp_high_data://高压数据
                pageNum = 2;
                showLine(2);
                initList();
                break;
        }
    }

    //type=1:所有数据    type=2:高压数据
    protected void showLine(int type) {
        // Both tabs are reset to the unselected look first, so a type other than 1 or 2 leaves
        // neither tab highlighted.
        tvAllData.setTextColor(unSelectColorText);
        tvHighData.setTextColor(unSelectColorText);
        vAllDataLine.setBackgroundColor(unSelectColor);
        vHighLine.setBackgroundColor(unSelectColor);
        switch (type) {
            case 1:
                tvAllData.setTextColor(selectColor);
                vAllDataLine.setBackgroundColor(selectColor);
                break;
            case 2:
                tvHighData.setTextColor(selectColor);
                vHighLine.setBackgroundColor(selectColor);
                break;
        }
    }
}
