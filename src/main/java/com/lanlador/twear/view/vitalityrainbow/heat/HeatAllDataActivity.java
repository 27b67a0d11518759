/*
 * Loads every stored calorie record and merges runs of records that share a day into one daily
 * total. It then shows those totals in an expandable list grouped by month. initVariables drives
 * the flow: the database list fills allList, initCountList builds allCountList from it, and
 * initList derives the month groups and per-month child lists before the adapter is created.
 * initCountList must run before initList, because the grouping step reads allCountList.
 */
package com.lanlador.twear.view.vitalityrainbow.heat;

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

/**
 * 卡路里所有历史数据
 */
public class HeatAllDataActivity extends BaseActionActivity {

    /**
     * Set by ButterKnife.bind in initView, so any use before initView has run sees null.
     */
    @BindView(R.id.elv_vr_heat_all_data) ExpandableListView elv;

    private HeatAllDataAdapter adapter;
    private List<StepModel> allList = new ArrayList<>();
    private List<String> mGroupList;
    private List<String> itemDateList = new ArrayList<>();
    /**
     * Parallel to mGroupList: entry i holds the daily totals whose day starts with month key i.
     */
    private List<List<HeatCountBean>> mItemSet;
    /**
     * One entry per run of consecutive records sharing a day string, kept in record order.
     */
    private List<HeatCountBean> allCountList = new ArrayList<>();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override protected void initView(Bundle bundle) {
        setContentView(R.layout.activity_heat_all_data);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.hint_all_heat_data));
    }

    @Override protected void initVariables() {
        allList = IbandDB.getInstance().getAllHeatRealData();
        initCountList();
        initList();
        adapter=new HeatAllDataAdapter(mContext,mGroupList,mItemSet);
        elv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化卡路里计算数据
     */
    private void initCountList(){
        // Running total for the current run of same-day records; it is stored when the day changes
        // or the last record is reached, and an empty list adds nothing.
        float sum = 0f;
        for (int i = 0; i < allList.size(); i++) {
            String itemDate = allList.get(i).getStepDay();//每一条数据中的时间
            if (allList.size() == 1) {//只有一条数据的情况
                //把卡路里单独存进去
                sum = allList.get(i).getStepCalorie();
                HeatCountBean bean = new HeatCountBean();
                bean.setDate(itemDate);
                bean.setCalorie(sum);
                allCountList.add(bean);
            } else {//多条数据的情况
                // Example with days A, A, B and calories 10, 20, 5: i=0 sets sum to 10, i=1
                // matches A and makes it 30, and i=2 differs, so A=30 is stored and, being the
                // last record, B=5 as well.
                if (i == 0) {
                    sum = allList.get(i).getStepCalorie();
                } else {
                    String preDate = allList.get(i - 1).getStepDay();//上一条数据的时间
                    String nextDate = allList.get(i).getStepDay();//下一条数据的时间
                    // Only adjacent records are compared, so a day that appears again after a
                    // different day produces a second, separate entry.
                    if (preDate.equals(nextDate)) {//是同一天的数据则进行计算
                        //计算累计的卡路里
                        sum += allList.get(i).getStepCalorie();
                        if (i == allList.size() - 1) {//最后一次计算时也进行存储
                            //把累计的卡路里单独存进去
                            HeatCountBean bean = new HeatCountBean();
                            bean.setDate(nextDate);
                            bean.setCalorie(sum);
                            allCountList.add(bean);
                        }
                    } else {//不是同一天的数据则进行单独存储
                        HeatCountBean bean = new HeatCountBean();
                        bean.setDate(preDate);
                        bean.setCalorie(sum);
                        allCountList.add(bean);
                        // sum still holds the previous day here, so the last record's own calorie
                        // value is stored directly.
                        if (i == allList.size() - 1) {//最后一次计算时也进行存储
                            //把当天的卡路里单独存进去
                            HeatCountBean mBean=new HeatCountBean();
                            mBean.setDate(nextDate);
                            mBean.setCalorie(allList.get(i).getStepCalorie());
                            allCountList.add(mBean);
                        }
                        //开始累计下一天的卡路里
                        sum = allList.get(i).getStepCalorie();
                    }
                }
            }
        }
    }

    /**
     * 初始化list集合
     */
    private void initList(){
        // Group keys are the first seven characters of each day, the year-month part of a
        // yyyy-MM-dd string; a shorter string throws StringIndexOutOfBoundsException.
        mGroupList = new ArrayList<>();
        mItemSet = new ArrayList<>();
        if (allList != null) {
            for (int i = 0; i < allList.size(); i++) {
                String itemDate = allList.get(i).getStepDay();
                int flag=0;
                // flag 0 means the month key is new and is appended, and 1 means it is already
                // present; groups keep the order in which months first appear.
                if (mGroupList.size() != 0) {
                    if (mGroupList != null) {
                        itemDate=itemDate.substring(0,7);
                        if (!mGroupList.contains(itemDate)) {
                            flag=0;
                        }else {
                            flag=1;
                        }
                    } else {
                        flag=0;
                    }
                }else {
                    flag=0;
                }

                switch (flag){
                    case 0:
                        itemDate=itemDate.substring(0,7);
                        mGroupList.add(itemDate);
                        break;
                    case 1:
                        break;
                }
            }
            // For each month, scans all daily totals and keeps those with the same seven-character
            // prefix, so each total lands under exactly one month.
            for (int i = 0; i < mGroupList.size(); i++) {
                List<HeatCountBean> beanList=new ArrayList<>();
                String group=mGroupList.get(i);
                for (int j = 0; j <allCountList.size() ; j++) {
                    String date=allCountList.get(j).getDate();
                    date=date.substring(0,7);
                    if(group.equals(date)){
                        beanList.add(allCountList.get(j));
                    }
                }
                mItemSet.add(beanList);
            }
        }
    }

    @Override protected void initListener() {

    }
}
