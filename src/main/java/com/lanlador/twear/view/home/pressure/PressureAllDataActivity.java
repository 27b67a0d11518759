/*
 * Shows daily pressure records grouped by month, on either an "all" page or a "high" page chosen
 * by two clickable tabs. pageNum picks the page, and showLine highlights its tab. initList
 * rebuilds the month list and the parallel per-month record lists, keeping one record per day and,
 * on the high page, only values above 80. The first build happens before the adapter exists, so
 * the adapter gets those lists through its constructor; later builds pass fresh lists through
 * setData.
 */
package com.lanlador.twear.view.home.pressure;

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
import com.lanlador.twear.bean.PressureModel;
import com.lanlador.twear.view.base.BaseActionActivity;

import java.util.ArrayList;
import java.util.List;

public class PressureAllDataActivity extends BaseActionActivity {
    @BindView(R.id.elv_pressure_all_data)
    ExpandableListView elv;
    @BindView(R.id.tv_pressure_all_data_text)
    TextView tvAllData;
    @BindView(R.id.tv_pressure_high_data_text)
    TextView tvHighData;
    @BindView(R.id.tv_pressure_all_data_line)
    View vAllDataLine;
    @BindView(R.id.tv_pressure_high_line)
    View vHighLine;
    private PressureAllDataAdapter adapter;
    private List<PressureModel> allList = new ArrayList<>();

    /**
     * 1 means the all page and 2 the high page; initList reads it to pick the filter.
     */
    private int pageNum = 1;
    private List<String> mGroupList;
    private List<List<PressureModel>> mItemSet;
    private List<PressureModel> itemList;
    /**
     * Day strings already added during the current build. It is shared by all groups, so each day
     * keeps only its first record.
     */
    private List<String> itemDateList=new ArrayList<>();
    private int selectColor = Color.parseColor("#FF7800");
    private int unSelectColor = Color.parseColor("#00000000");
    private int unSelectColorText = Color.parseColor("#FF000000");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pressure_all_data);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.hint_all_pressure_data));
    }

    @Override
    protected void initVariables() {
        allList=IbandDB.getInstance().getAllDayPressureAll();
        // Highlights the all tab to match the starting pageNum of 1.
        showLine(1);
        // adapter is still null here, so initList skips its setData step and the new lists go in
        // through the constructor below.
        initList();
        adapter = new PressureAllDataAdapter(mContext, mGroupList, mItemSet);
        elv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {

    }

    /**
     * For each month it runs a filtered scan over all records and drops any month that ends up
     * empty. itemDateList is reset first, so a rebuild can list the same days again.
     */
    private void initList() {
        mGroupList = new ArrayList<>();
        mItemSet = new ArrayList<>();
        itemList = new ArrayList<>();
        itemDateList=new ArrayList<>();
        int i;
        int k;
        if (allList != null) {
            // groups are months ("yyyy-MM")
            for (i = 0; i < allList.size(); i++) {
                String month = allList.get(i).getPressureDay();
                String g = month.substring(0, 7);
                if ((mGroupList.size() != 0) && (mGroupList != null)) {
                    if (!(mGroupList.contains(g))) {
                        mGroupList.add(g);
                    }
                } else {
                    mGroupList.add(g);
                }
            }
            for (i = 0; i < mGroupList.size(); i++) {
                itemList = new ArrayList<>();
                String group = mGroupList.get(i);
                for (k = 0; k < allList.size(); k++) {
                    String date = allList.get(k).getPressureDay();
                    String child = date.substring(0, 7);
                    if (group.equals(child)) {
                        // Page 1 keeps every record, apart from days that addList has already
                        // seen.
                        if (pageNum == 1) {
                            addList(itemList, k, date);

                        } else {
                            // page 2 lists only days with high pressure
                            if (pageNum == 2) {
                                // The comparison is strictly greater than 80: a value of 81 is
                                // listed and a value of 80 is not.
                                if (allList.get(k).getPressureNum() > 80) {
                                    addList(itemList, k, date);
                                }
                            }
                        }

                    }

                }
                if (itemList.size() > 0) {
                    mItemSet.add(itemList);
                } else {
                    // keep groups aligned with their item lists
                    mGroupList.remove(i);
                    i--;
                }


            }
        }


        // Only true on rebuilds after a tab click, because adapter is set only after the first
        // initList returns.
        if (adapter != null) {
            if (mItemSet.size() == 0 && mGroupList.size() > 0) {
                mGroupList.clear();
            }
            // Hands over the newly built lists; the notify call that follows makes the list redraw
            // with them.
            adapter.setData(mGroupList, mItemSet);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Adds record k unless its day string has already been taken in this build. With two records
     * for the same day, only the one that comes first in allList is shown.
     */
    protected void addList(List<PressureModel> itemList, int k, String date) {
        if (itemList.size() == 0) {
            itemList.add(allList.get(k));
            itemDateList.add(date);
        } else {
            if (!itemDateList.contains(date)) {
                itemList.add(allList.get(k));
                itemDateList.add(date);
            }

        }
    }

    @OnClick({R.id.ll_pressure_all_data, R.id.ll_pressure_high_data})
    public void onViewClicked(View view) {
        // These are the lists the adapter holds right now; initList then builds new ones and
        // passes them to the adapter.
        mGroupList.clear();
        mItemSet.clear();
        switch (view.getId()) {
            case R.id.ll_pressure_all_data:
                pageNum = 1;
                showLine(1);
                initList();
                break;
            case R.id.ll_pressure_high_data:
                pageNum = 2;
                showLine(2);
                initList();
                break;
        }
    }

    /**
     * Resets both tabs to the unselected colours first, so only the chosen tab ends up
     * highlighted. Any type other than 1 or 2 leaves both tabs unselected.
     */
    protected void showLine(int type) {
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
            default:
                break;
        }
    }
}
