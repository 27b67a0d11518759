/*
 * Shows every stored blood-sugar record in an expandable list, grouped by the first seven
 * characters of each record's day string. Three tabs switch the list between all, high and low
 * readings. initVariables loads the records once from IbandDB, highlights the first tab, and
 * builds the group and child lists through initList before handing them to
 * BloodSugarAllDataAdapter. A tab click stores the filter in pageNum, moves the highlight with
 * showLine and rebuilds the lists, which initList then passes to the existing adapter with
 * setData. mGroupList and mItemSet must stay index-aligned, because the adapter reads child lists
 * by group position.
 */
package com.lanlador.twear.view.home.bloodsugar;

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
import com.lanlador.twear.bean.BloodSugarModel;
import com.lanlador.twear.view.base.BaseActionActivity;

import java.util.ArrayList;
import java.util.List;

public class BloodSugarAllDataActivity extends BaseActionActivity {
    @BindView(R.id.elv_bs)
    ExpandableListView elv;
    @BindView(R.id.tv_bs_all_data_text)
    TextView tvAllData;
    @BindView(R.id.tv_bs_high_data_text)
    TextView tvHighData;
    @BindView(R.id.tv_bs_low_data_text)
    TextView tvLowData;
    @BindView(R.id.tv_bs_all_data_line)
    View vAllDataLine;
    @BindView(R.id.tv_bs_high_line)
    View vHighLine;
    @BindView(R.id.tv_bs_low_line)
    View vLowLine;
    /**
     * Filled once in initVariables and not re-read on tab changes, so each tab filters this same
     * snapshot. initList turns a null value into empty lists.
     */
    List<BloodSugarModel> allList = new ArrayList<>();
    /**
     * 用来存储分组的数据
     */
    private List<String> mGroupList;
    /**
     * 子条目中的数据
     */
    private List<List<BloodSugarModel>> mItemSet;
    /**
     * 子条目中的每一行数据
     */
    private List<BloodSugarModel> itemList;
    private BloodSugarAllDataAdapter adapter;
    /**
     * Current filter: 1 shows all records, 2 shows readings above 10, 3 shows readings below 4.4.
     * Any other value lets no record through.
     */
    private int pageNum = 1;

    /**
     * Highlight colour for the chosen tab's text and underline. unSelectColor has zero alpha, so
     * unselected underlines are invisible.
     */
    private int selectColor = Color.parseColor("#EA5800");
    private int unSelectColor = Color.parseColor("#00000000");
    private int unSelectColorText = Color.parseColor("#000000");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar(getString(R.string.hint_all_bd_data));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_blood_sugar_all_data);
        // Must follow setContentView because the @BindView ids are looked up in the window's
        // content. showLine and elv.setAdapter in initVariables depend on these fields being
        // bound.
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        allList = IbandDB.getInstance().getBsDescAll();
        showLine(1);
        // adapter is still null on this first call, so initList skips its setData branch. The
        // adapter below is then built directly from the lists initList produced.
        initList();
        adapter = new BloodSugarAllDataAdapter(mContext, mGroupList, mItemSet);
        elv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Works in two passes. The first collects the distinct seven-character keys in order of first
     * appearance in allList; the second collects, for each key, the records with that key that
     * pass the pageNum filter. Cost grows as groups times records.
     */
    private void initList() {
        mGroupList = new ArrayList<>();
        mItemSet = new ArrayList<>();
        itemList = new ArrayList<>();
        if (allList != null) {
            //首先得到分组
            for (int i = 0; i < allList.size(); i++) {
                // substring(0, 7) throws if a day string is shorter than seven characters. Records
                // whose strings share these seven characters land in the same group.
                String gs = allList.get(i).getBloodSugarDay().substring(0, 7);
                if (mGroupList.size() == 0 || mGroupList == null) {
                    mGroupList.add(gs);
                } else {
                    if (!mGroupList.contains(gs)) {
                        mGroupList.add(gs);
                    }
                }
            }
            //只保留有子条目的分组，使分组与子条目一一对应
            List<String> shownGroups = new ArrayList<>();
            //有多少个同月数据的分组，那子条目就有多少个子条目
            for (int i = 0; i < mGroupList.size(); i++) {
                // A fresh list is needed for each group because mItemSet keeps a reference to
                // every one. Reusing a single list would give every group the same children.
                itemList = new ArrayList<>();
                String ms = mGroupList.get(i);

                for (int j = 0; j < allList.size(); j++) {
                    String js = allList.get(j).getBloodSugarDay().substring(0, 7);
                    if (ms.equals(js)) {
                        if (pageNum == 1) {
                            itemList.add(allList.get(j));
                        } else if (pageNum == 2) {
                            // Both thresholds are strict: exactly 10 is not high and exactly 4.4
                            // is not low. This matches the labels the adapter chooses.
                            if (allList.get(j).getBloodSugar() > 10) {
                                itemList.add(allList.get(j));
                            }
                        } else if (pageNum == 3) {
                            if (allList.get(j).getBloodSugar() < 4.4) {
                                itemList.add(allList.get(j));
                            }
                        }
                    }
                }
                // Groups whose records were all filtered out are dropped together with their empty
                // child list, so shownGroups and mItemSet keep the same length and order. For
                // example, with keys A and B where only B has a reading above 10, the high tab
                // yields B at index 0 in both lists.
                if (itemList.size() > 0) {
                    mItemSet.add(itemList);
                    shownGroups.add(ms);
                }
            }
            mGroupList = shownGroups;
        }
        // True only after initVariables has created the adapter. setData swaps in the new lists,
        // and notifyDataSetChanged redraws the list from them.
        if (adapter != null) {
            if (mItemSet.size() == 0 && mGroupList.size() > 0) {
                mGroupList.clear();
            }


            adapter.setData(mGroupList, mItemSet);
            adapter.notifyDataSetChanged();
        }

    }

    @OnClick({R.id.ll_bs_all_data, R.id.ll_bs_high_data, R.id.ll_bs_low_data})
    public void onViewClicked(View view) {
        // These are the lists the adapter currently holds, so clearing them empties its data
        // before initList builds new lists and passes them in.
        mGroupList.clear();
        mItemSet.clear();
        switch (view.getId()) {
            case R.id.ll_bs_all_data:
                pageNum = 1;
                showLine(1);
                initList();
                break;
            case R.id.ll_bs_high_data:
                pageNum = 2;
                showLine(2);
                initList();
                break;
            case R.id.ll_bs_low_data:
                pageNum = 3;
                showLine(3);
                initList();
                break;
        }
    }

    /**
     * Resets all three tabs to the plain text colour and a transparent underline, then highlights
     * only index 1, 2 or 3. Any other index leaves no tab highlighted.
     */
    protected void showLine(int index) {
        tvAllData.setTextColor(unSelectColorText);
        tvHighData.setTextColor(unSelectColorText);
        tvLowData.setTextColor(unSelectColorText);
        vAllDataLine.setBackgroundColor(unSelectColor);
        vHighLine.setBackgroundColor(unSelectColor);
        vLowLine.setBackgroundColor(unSelectColor);
        switch (index) {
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
