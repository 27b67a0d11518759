/*
 * Lists stored weight records grouped by month in an expandable list, filtered by one of three
 * tabs: all records, days whose maximum BMI is at least 24, or days whose minimum BMI is below
 * 18.5. initVariables reads the user's height in centimetres (175 when no user is stored), loads
 * every record from IbandDB, marks the first tab and builds the lists before creating the adapter.
 * A tab click stores the tab number in pageNum and rebuilds through initList, which then passes
 * the fresh lists to the existing adapter. mGroupList and mItemSet are parallel: entry i of each
 * is one month label and the records listed under it.
 */
package com.lanlador.twear.view.home.weight;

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
import com.lanlador.twear.bean.UserModel;
import com.lanlador.twear.view.base.BaseActionActivity;

import java.util.ArrayList;
import java.util.List;

public class WeightAllDataActivity extends BaseActionActivity {
    @BindView(R.id.elv_weight_all_data)
    ExpandableListView elv;
    @BindView(R.id.tv_weight_all_data_text)
    TextView tvAllData;
    @BindView(R.id.tv_weight_high_data_text)
    TextView tvHighData;
    @BindView(R.id.tv_weight_low_data_text)
    TextView tvLowData;
    @BindView(R.id.tv_weight_all_data_line)
    View vAllDataLine;
    @BindView(R.id.tv_weight_high_line)
    View vHighLine;
    @BindView(R.id.tv_weight_low_line)
    View vLowLine;
    private List<String> mGroupList; //一级数据列表
    private List<List<WeightManageModel>> mItemSet; //二级数据列表
    private List<WeightManageModel> itemList;
    List<WeightManageModel> allList = new ArrayList<>();
    List<String> itemDateList = new ArrayList<>();
    private WeightAllDataAdapter adapter;

    private int pageNum = 1; //页面标识，1--全部，2--超标，3--偏低

    private int selectColor = Color.parseColor("#06CDCB");
    /**
     * Fully transparent, so the underline of an unselected tab does not show.
     */
    private int unSelectColor = Color.parseColor("#00000000");
    private int unSelectColorText = Color.parseColor("#000000");

    private String mHeight = "175"; //默认身高
    /**
     * Height in metres, used as the BMI divisor; it is replaced in initVariables from mHeight.
     */
    private float height = 1.75f;
    private UserModel curUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_weight_all_data);
        ButterKnife.bind(this);

        setTitleBar(getString(R.string.hint_all_weight_data));
    }

    @Override
    protected void initVariables() {
        curUser = IbandDB.getInstance().getUser();
        if (curUser != null) {
            mHeight = curUser.getUserHeight();
        }
        // mHeight is whole centimetres as text, so "175" gives 175 / 100f = 1.75. A value that is
        // not an integer string makes Integer.valueOf throw NumberFormatException.
        height = Integer.valueOf(mHeight) / 100f;
        allList = IbandDB.getInstance().getAllDataWeight();
        showLine(1);
        // initList runs before the adapter exists, so its adapter branch is skipped here and the
        // adapter is built from the lists it just filled.
        initList();
        adapter = new WeightAllDataAdapter(mContext, mGroupList, mItemSet);
        elv.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    private void initList() {
        mGroupList = new ArrayList<>();
        mItemSet = new ArrayList<>();
        itemList = new ArrayList<>();
        itemDateList = new ArrayList<>();

        if (allList != null) {
            for (int i = 0; i < allList.size(); i++) { //获取按照月显示的总体列表
                // The first seven characters of the day string serve as the month key. Groups keep
                // the order in which months first appear in allList, without repeats.
                String date = allList.get(i).getWeightDay().substring(0, 7);
                if (mGroupList.size() != 0 && mGroupList != null) {
                    if (!mGroupList.contains(date))
                        mGroupList.add(date);
                } else {
                    mGroupList.add(date);
                }

            }
            for (int i = 0; i < mGroupList.size(); i++) { //获取每个月下的子项列表
                // Each pass builds a new itemList, so every month owns its own child list.
                itemList = new ArrayList<>();
                String month = mGroupList.get(i);
                for (int j = 0; j < allList.size(); j++) {
                    String date = allList.get(j).getWeightDay();
                    // The minimum and maximum come from the database for the record's day. Each
                    // filter therefore tests the day's extremes rather than this single record.
                    float minWeight = IbandDB.getInstance().getDataWeightMin(date);
                    float maxWeight = IbandDB.getInstance().getDataWeightMax(date);
                    // BMI is weight / height², cut rather than rounded to one decimal. For
                    // example, 70 kg at 1.75 m gives 22.857, times 10 is 228.57, the int cast
                    // gives 228, and the result is 22.8.
                    float minBmi = (int) ((minWeight / (height * height)) * 10) / 10f;
                    float maxBmi = (int) ((maxWeight / (height * height)) * 10) / 10f;
                    if (month.equals(date.substring(0, 7))) { //将所有列表与分组列表进行比对，符合比对的就存入到二级列表中
                        if (pageNum == 1) {
                            addList(itemList, j, date);
                        } else if (pageNum == 2) {
                            if (maxBmi >= 24) {
                                addList(itemList, j, date);
                            }
                        } else if (pageNum == 3) {
                            if (minBmi < 18.5) {
                                addList(itemList, j, date);
                            }
                        }
                    }
                }
                if (itemList.size() > 0) {
                    mItemSet.add(itemList);
                } else {
                    // 没有子项的月份不显示，保持一级与二级列表对应
                    mGroupList.remove(i);
                    // A month with no matching records is removed, and i steps back so the month
                    // that shifts into slot i is not skipped. This keeps mGroupList and mItemSet
                    // the same length.
                    i--;
                }
            }
        }
        // This is true only on rebuilds after a tab click. The adapter is given the new list
        // objects and told to redraw.
        if (adapter != null) {
            if (mItemSet.size() == 0 && mGroupList.size() > 0)
                mGroupList.clear();
            adapter.setData(mGroupList, mItemSet);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds allList[index] unless its day string is already in itemDateList, which initList resets
     * once per rebuild and which is shared across months. Several records for one day therefore
     * show as one row, the first one met. An empty list takes the record without the check but
     * still records its day.
     */
    protected void addList(List<WeightManageModel> list, int index, String date) {
        if (list.size() > 0) { //防止数据重复
            if (!itemDateList.contains(date)) {
                list.add(allList.get(index));
                itemDateList.add(date);
            }
        } else {
            list.add(allList.get(index));
            itemDateList.add(date);
        }

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.ll_weight_all_data, R.id.ll_weight_high_data, R.id.ll_weight_low_data})
    public void onViewClicked(View view) {
        // The adapter holds these same list objects, so clearing them empties its data until
        // initList hands over new lists.
        mGroupList.clear();
        mItemSet.clear();
        switch (view.getId()) {
            case R.id.ll_weight_all_data:
                pageNum = 1;
                showLine(pageNum);
                initList();
                break;
            case R.id.ll_weight_high_data:
                pageNum = 2;
                showLine(pageNum);
                initList();
                break;
            case R.id.ll_weight_low_data:
                pageNum = 3;
                showLine(pageNum);
                initList();
                break;
        }
    }

    /**
     * Resets all three tabs to unselected first, then highlights the one for page. Any page other
     * than 1, 2 or 3 leaves none highlighted.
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
