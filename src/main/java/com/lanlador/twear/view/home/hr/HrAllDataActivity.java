/*
 * Shows the stored heart rate history as an expandable list grouped by month, with one child row
 * per day or per flagged reading. initVariables loads every record from IbandDB into allList, then
 * initList walks it twice: first it collects the distinct month keys into mGroupList, then it
 * builds one child list per month into mItemSet through addList or addListAbnormal. The tab bar
 * sets pageNum, which picks the filter in initList and the row layout in HrAllDataAdapter, and
 * showLine repaints the tabs. mGroupList and mItemSet must stay the same length and in the same
 * order, because the adapter pairs them by index.
 */
package com.lanlador.twear.view.home.hr;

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
import com.lanlador.twear.bean.HeartModel;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.lanlador.twear.view.home.bean.HrAllDayStaticModel;

import java.util.ArrayList;
import java.util.List;

public class HrAllDataActivity extends BaseActionActivity {
    @BindView(R.id.elv_hr_all_data)
    ExpandableListView elv;
    /**
     * All heart rate records
     */
    List<HeartModel> allList = new ArrayList<>();
    /**
     * Month keys in the order they first appear in allList; index i pairs with index i of
     * mItemSet.
     */
    private List<String> mGroupList;/*month groups*/
    /**
     * Day entries for each month group
     */
    private List<List<HrAllDayStaticModel>> mItemSet;
    /**
     * Child list being filled for one month; initList replaces it for each month, so after a build
     * it points at the last month's list.
     */
    private List<HrAllDayStaticModel> itemList;
    private HrAllDataAdapter adapter;
    List<String> itemDateList = new ArrayList<>();/*days already added*/
    private List<HrAllDayStaticModel> allStaticList = new ArrayList<>();
    private int pageNum = 1;/*selected tab: 1 all data, 2 high heart rate, 3 low heart rate*/
    @BindView(R.id.tv_hr_all_data_text)
    TextView tvAllData;
    @BindView(R.id.tv_hr_high_data_text)
    TextView tvHighData;
    @BindView(R.id.tv_hr_low_data_text)
    TextView tvLowData;
    @BindView(R.id.tv_hr_all_data_line)
    View vAllDataLine;
    @BindView(R.id.tv_hr_high_line)
    View vHighLine;
    @BindView(R.id.tv_hr_low_line)
    View vLowLine;

    /**
     * Highlight colour that showLine uses for both the selected tab's text and its underline.
     */
    private int selectColor = Color.parseColor("#D90009");
    /**
     * Fully transparent (alpha 00), so unselected underlines vanish without changing the layout.
     */
    private int unSelectColor = Color.parseColor("#00000000");
    private int unSelectColorText = Color.parseColor("#000000");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        // Loads every stored record; the size check below and every later rebuild work from this
        // in-memory list, so tab switches never reload the record list.
        allList = IbandDB.getInstance().getHrAll();
        Log.d(TAG, "allList.size=================================" + allList.size());
        // Above 25000 records, deletes through deleteHrData using the last record's id minus
        // 20000. allList is then reloaded after the delete.
        if (allList.size() > 25000) {
            int id = IbandDB.getInstance().getLastHr().getId();
            Log.d(TAG, "==================last id=" + id);
            IbandDB.getInstance().deleteHrData(id - 20000);
            allList = IbandDB.getInstance().getHrAll();
        }

        // Logs each record on its own line, once per record every time the screen opens.
        for (int i = 0; i < allList.size(); i++) {
            Log.d(TAG, "allList"+ i +"=================================" + allList.get(i));
        }

        // Highlights the all-data tab to match pageNum's starting value of 1.
        showLine(1);
        // Runs before the adapter exists, so initList's final block is skipped and the adapter is
        // then built from the lists initList just produced; later tab switches take the setData
        // path instead.
        initList();
        adapter = new HrAllDataAdapter(mContext, mGroupList, mItemSet);
        elv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_hr_all_data);
        // Binding must follow setContentView, since the binder looks views up in the window's
        // decor view.
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.hint_all_hr_data));


    }

    /**
     * Rebuilds mGroupList and mItemSet from allList for the current pageNum and hands them to the
     * adapter once it exists. New lists are allocated rather than cleared, so the adapter keeps
     * pointing at the old ones until setData runs.
     */
    private void initList() {
        mGroupList = new ArrayList<>();
        mItemSet = new ArrayList<>();
        itemList = new ArrayList<>();
        // itemDateList is reset here so addList removes duplicate days only within this rebuild.
        itemDateList = new ArrayList<>();

        if (allList != null) {
            //set grouplist
            for (int i = 0; i < allList.size(); i++) {
                // The first seven characters of heartDay form the month key; substring throws if a
                // heartDay is shorter than seven characters.
                String month = allList.get(i).getHeartDay().substring(0, 7);
                if (mGroupList.size() == 0 || mGroupList == null) {
                    mGroupList.add(month);
                } else {
                    // contains keeps each month once, in first-seen order, so grouping does not
                    // depend on allList being sorted.
                    if (!mGroupList.contains(month)) {
                        mGroupList.add(month);
                    }
                }
            }

            //set itemlist
            for (int i = 0; i < mGroupList.size(); i++) {
                itemList = new ArrayList<HrAllDayStaticModel>();
                String month = mGroupList.get(i);

                // Each month rescans all of allList, so a build costs months times records
                // comparisons, plus the database queries inside addList and addListAbnormal.
                for (int j = 0; j < allList.size(); j++) {
                    String date = allList.get(j).getHeartDay();
                    String currentDate = date.substring(0, 7);
                    if (month.equals(currentDate)) {
                        // Tab 1 adds one summary per distinct day, while tabs 2 and 3 add one row
                        // per record past the threshold. For example, a reading of 170 passes tab
                        // 2's test of above 160 but 160 does not, and 44 passes tab 3's test of
                        // below 45.
                        if (pageNum == 1) {
                            addList(itemList, j, date);
                        } else if (pageNum == 2) {
                            if (allList.get(j).getHeartRate() > 160) {
                                addListAbnormal(itemList, j, date);
                            }
                        } else if (pageNum == 3) {
                            if (allList.get(j).getHeartRate() < 45) {
                                addListAbnormal(itemList, j, date);
                            }
                        }
                    }
                }
                if (itemList.size() > 0) {
                    mItemSet.add(itemList);
                } else {
                    // drop months without entries so groups and children stay aligned
                    mGroupList.remove(i);
                    // Step back so the month shifted into index i by the removal is checked on the
                    // next pass.
                    i--;
                }
            }
        }
        if (adapter != null) {
            if (mItemSet.size() == 0 && mGroupList.size() > 0) {
                mGroupList.clear();
            }
            // setData swaps in the new lists and pageNum, which the adapter reads to choose the
            // row layout; notifyDataSetChanged then redraws the list.
            adapter.setData(mGroupList, mItemSet, pageNum);
            adapter.notifyDataSetChanged();
        }
    }

    private void changePage() {
        mGroupList = new ArrayList<>();
        mItemSet = new ArrayList<>();
        itemList = new ArrayList<>();
        itemDateList = new ArrayList<>();

        if (allList != null && allList.size() > 0) {

            //set groupitem
            for (int i = 0; i < allList.size(); i++) {
                int heartRate = allList.get(i).getHeartRate();
                //Determine page number and filter data;
                if (pageNum == 2) {
                    if (heartRate > 100) {
                        String month = allList.get(i).getHeartDay().substring(0, 7);
                        if (mGroupList.size() == 0 || mGroupList == null) {
                            mGroupList.add(month);
                        } else {
                            if (!mGroupList.contains(month)) {
                                mGroupList.add(month);
                            }
                        }
                    }
                } else {
                    if (heartRate < 60) {
                        String month = allList.get(i).getHeartDay().substring(0, 7);
                        if (mGroupList.size() == 0 || mGroupList == null) {
                            mGroupList.add(month);
                        } else {
                            if (!mGroupList.contains(month)) {
                                mGroupList.add(month);
                            }
                        }
                    }
                }

            }

            //set itemlist
            for (int i = 0; i < mGroupList.size(); i++) {
                itemList = new ArrayList<HrAllDayStaticModel>();
                String month = mGroupList.get(i);


                for (int j = 0; j < allList.size(); j++) {
                    String date = allList.get(j).getHeartDay();
                    String currentDate = date.substring(0, 7);
                    if (month.equals(currentDate)) {

                        if (pageNum == 2) {
                            if (allList.get(j).getHeartRate() > 100) {
                                addListAbnormal(itemList, j, date);
                            }
                        } else if (pageNum == 3) {
                            if (allList.get(j).getHeartRate() < 60) {
                                addListAbnormal(itemList, j, date);
                            }
                        }

                    }
                }
                if (itemList.size() > 0) {
                    mItemSet.add(itemList);
                }
            }
        }
        if (adapter != null) {
            if (mItemSet.size() == 0 && mGroupList.size() > 0) {
                mGroupList.clear();
            }
            adapter.setData(mGroupList, mItemSet, pageNum);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Add all data
     */
    protected void addList(List<HrAllDayStaticModel> itemList, int j, String date) {
        // Builds one summary row per day: min, max and average come from three IbandDB queries for
        // the whole date, and the first record seen for that date supplies heartDate and heartDay.
        // itemDateList stops a later record of the same day from adding a second row. When
        // itemList is still empty the check is skipped; the day cannot be listed yet, because a
        // day belongs to just one month and each month starts with a fresh itemList.
        if (itemList.size() > 0) {
            if (!itemDateList.contains(date)) {
                int min = IbandDB.getInstance().getHrMin(date);
                int max = IbandDB.getInstance().getHrMax(date);
                int average = IbandDB.getInstance().getHrAverage(date);
                String dateNum = allList.get(j).getHeartDate();
                String dateStrong = allList.get(j).getHeartDay();
                HrAllDayStaticModel hrAllDayStaticModel = new HrAllDayStaticModel();
                hrAllDayStaticModel.setHeartDate(dateNum);
                hrAllDayStaticModel.setHeartDay(dateStrong);
                hrAllDayStaticModel.setHeartRateAverage(average);
                hrAllDayStaticModel.setMax(max);
                hrAllDayStaticModel.setMin(min);
                itemList.add(hrAllDayStaticModel);
                // allStaticList collects every summary built, across all rebuilds.
                allStaticList.add(hrAllDayStaticModel);
                itemDateList.add(date);
            }

        } else {
            int min = IbandDB.getInstance().getHrMin(date);
            int max = IbandDB.getInstance().getHrMax(date);
            int average = IbandDB.getInstance().getHrAverage(date);
            String dateNum = allList.get(j).getHeartDate();
            String dateStrong = allList.get(j).getHeartDay();
            HrAllDayStaticModel hrAllDayStaticModel = new HrAllDayStaticModel();
            hrAllDayStaticModel.setHeartDate(dateNum);
            hrAllDayStaticModel.setHeartDay(dateStrong);
            hrAllDayStaticModel.setHeartRateAverage(average);
            hrAllDayStaticModel.setMax(max);
            hrAllDayStaticModel.setMin(min);
            itemList.add(hrAllDayStaticModel);
            allStaticList.add(hrAllDayStaticModel);
            itemDateList.add(date);

        }


    }

    /**
     * Add abnormal data
     */
    protected void addListAbnormal(List<HrAllDayStaticModel> itemList, int j, String date) {
        // Adds one row per matching record without merging days, so a day with three flagged
        // readings shows three rows. min and max are the whole day's values from IbandDB, while
        // the average slot holds this record's own rate, which the adapter shows on tabs 2 and 3.
        int min = IbandDB.getInstance().getHrMin(date);
        int max = IbandDB.getInstance().getHrMax(date);
        int Average = allList.get(j).getHeartRate();
        String dateNum = allList.get(j).getHeartDate();
        String dateStrong = allList.get(j).getHeartDay();
        HrAllDayStaticModel hrAllDayStaticModel = new HrAllDayStaticModel();
        hrAllDayStaticModel.setHeartDate(dateNum);
        hrAllDayStaticModel.setHeartDay(dateStrong);
        hrAllDayStaticModel.setHeartRateAverage(Average);
        hrAllDayStaticModel.setMax(max);
        hrAllDayStaticModel.setMin(min);
        itemList.add(hrAllDayStaticModel);

    }


    @OnClick({R.id.ll_hr_all_data, R.id.ll_hr_high_data, R.id.ll_hr_low_data})
    public void onViewClicked(View view) {
        // Empties the lists the adapter still holds before initList swaps in new ones.
        mGroupList.clear();
        mItemSet.clear();
        switch (view.getId()) {
            case R.id.ll_hr_all_data:
                // pageNum must be set before initList, which reads it to pick the filter.
                pageNum = 1;
                showLine(1);
                initList();
                break;
            case R.id.ll_hr_high_data:
                pageNum = 2;
                showLine(2);
                initList();
                break;
            case R.id.ll_hr_low_data:
                pageNum = 3;
                showLine(3);
                initList();
                break;
        }
    }

    protected void showLine(int currentPage) {
        // Resets all three tabs first so only the chosen one is highlighted; a value other than 1
        // to 3 leaves none highlighted.
        tvAllData.setTextColor(unSelectColorText);
        tvHighData.setTextColor(unSelectColorText);
        tvLowData.setTextColor(unSelectColorText);
        vAllDataLine.setBackgroundColor(unSelectColor);
        vHighLine.setBackgroundColor(unSelectColor);
        vLowLine.setBackgroundColor(unSelectColor);

        switch (currentPage) {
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
