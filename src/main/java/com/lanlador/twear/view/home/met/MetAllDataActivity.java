/*
 * Shows every daily MET record from the local database in an expandable list grouped by month.
 * initVariables fetches the records and initList splits them into a month list and a parallel list
 * of per-month record lists. Both lists are handed to MetAllDataAdapter, which reads group i's
 * rows from index i of the second list, so the two lists must stay index-aligned.
 */
package com.lanlador.twear.view.home.met;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.MetModel;
import com.lanlador.twear.view.base.BaseActionActivity;

import java.util.ArrayList;
import java.util.List;

public class MetAllDataActivity extends BaseActionActivity {
    @BindView(R.id.elv_met)
    ExpandableListView elv;
    @BindView(R.id.tv_met_all_data_text)
    TextView tvAllData;
    @BindView(R.id.tv_met_high_data_text)
    TextView tvHighData;
    @BindView(R.id.tv_met_low_data_text)
    TextView tvLowData;
    @BindView(R.id.tv_met_all_data_line)
    View vAllDataLine;
    @BindView(R.id.tv_met_high_line)
    View vHighLine;
    @BindView(R.id.tv_met_low_line)
    View vLowLine;
    private MetAllDataAdapter adapter;
    List<MetModel> allList = new ArrayList<>();
    @BindView(R.id.ll_all_data_select)
    LinearLayout llSelect;

    private int pageNum = 1;
    private List<String> mGroupList;
    private List<List<MetModel>> mItemSet;
    private List<MetModel> itemList;

    private int selectColor;
    private int unSelectColor;
    private int unSelectColorText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectColor = Color.parseColor("#1CC9FD");
        unSelectColor = Color.parseColor("#00000000");
        unSelectColorText = Color.parseColor("#000000");
        setTitleBar(getString(R.string.hint_all_met_data));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_met_all_data);
        ButterKnife.bind(this);
        // The selector row stays hidden, and nothing in this activity switches between its views,
        // so the list always shows every record.
        llSelect.setVisibility(View.GONE);
    }

    @Override
    protected void initVariables() {
        // The result may be null; initList then leaves the group and item lists empty, so the
        // adapter shows zero groups instead of failing.
        allList = IbandDB.getInstance().getAllDayMetAll();
        initList();
        // The adapter keeps these list instances rather than copies, so any later change to
        // mGroupList or mItemSet appears after a notifyDataSetChanged call.
        adapter = new MetAllDataAdapter(mContext, mGroupList, mItemSet);
        elv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
    /**
     * Builds the groups in two passes: first the distinct months, then, for each month, a scan of
     * all records for that month. The work is groups times records, so three months over ninety
     * records means 270 comparisons.
     */
    private void initList() {
        mGroupList = new ArrayList<>();
        mItemSet = new ArrayList<>();
        itemList = new ArrayList<>();
        int i;
        // The three lists were already reset above, so a null result still leaves valid empty
        // lists for the adapter.
        if (allList == null){
            return;
        }
        // groups are months ("yyyy-MM")
        for (i = 0; i < allList.size(); i++) {
            String month = allList.get(i).getMetDay();
            // The day string must be at least seven characters long or substring throws; for the
            // form yyyy-MM-dd this keeps yyyy-MM.
            String g = month.substring(0, 7);
            // Each month is added once. Groups follow the order in which months first appear in
            // the database result; they are not sorted.
            if ((mGroupList.size() != 0) && (mGroupList != null)) {
                if (!(mGroupList.contains(g))) {
                    mGroupList.add(g);
                }
            } else {
                mGroupList.add(g);
            }
        }
        for (i = 0; i < mGroupList.size(); i++) {
            // Each month gets its own list, so the groups never share rows.
            itemList = new ArrayList<>();
            String group = mGroupList.get(i);
            for (int k = 0; k < allList.size(); k++) {
                String child = allList.get(k).getMetDay().substring(0, 7);
                if (group.equals(child)) {
                    itemList.add(allList.get(k));
                    Log.d("itemList=======", "k=" + k + ",child=" + child);

                }

            }
            // Appended at index i, the same index as its month in mGroupList, which keeps both
            // lists aligned for the adapter.
            mItemSet.add(itemList);

        }

    }

    @Override
    protected void initListener() {
        // Returning false leaves the click to ExpandableListView, so groups still expand and
        // collapse; returning true would consume the click.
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

}
