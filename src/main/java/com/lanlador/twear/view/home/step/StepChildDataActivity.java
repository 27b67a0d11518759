/*
 * Shows one day's detail list, either hourly step counts or sleep segments, chosen by an int
 * "code" read from the launching Intent together with "date" and "title". initVariables reads
 * these extras first. Code 2 then takes initSleepData and any other value takes initData. Both
 * loaders query IbandDB for the date, turn each record into a ChildDataBean and pass the list,
 * with the same code, to StepChildDataAdapter, which uses it to decide how to render each row.
 * Both loaders need lvData, which is bound in initView.
 */
package com.lanlador.twear.view.home.step;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.SleepModel;
import com.lanlador.twear.bean.StepModel;
import com.lanlador.twear.view.base.BaseActionActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间内的数据界面
 */
public class StepChildDataActivity extends BaseActionActivity {

    @BindView(R.id.lv_step_child_data)
    ListView      lvData;
    private String date; // 日期
    private String title;// 标题

    /**
     * Screen selector copied from the Intent: 2 means sleep data and anything else means step
     * data. The adapter receives the same value.
     */
    private int                   code = 0;
    private List<StepModel>       modelList;
    private List<SleepModel>      modelListSleep;
    private StepChildDataAdapter adapter;
    /**
     * Rows shown in lvData; each load builds a new list, so the adapter never sees entries from an
     * earlier load.
     */
    private List<ChildDataBean>  list;
    private ChildDataBean        bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_step_child_data);
        ButterKnife.bind(this);

    }

    @Override
    protected void initVariables() {
        // The extras must be read first, since the branch below and both loaders depend on code
        // and date.
        getIntentData();
        if(code == 2){
            initSleepData();
        }else{

            initData();
        }
    }

    @Override
    protected void initListener() {
    }

    public void getIntentData() {
        Intent intent = getIntent();
        date = intent.getStringExtra("date");
        title = intent.getStringExtra("title");
        // A missing "code" extra defaults to 0, which selects the step view.
        code = intent.getIntExtra("code", 0);

        setTitleBar(title);
    }

    public void initData() {
        modelList = new ArrayList<>();
        list = new ArrayList<>();

        // Replaces the empty list made above with the step records the database returns for date.
        modelList = IbandDB.getInstance().getStepChildDesc(date);
        if (modelList.size() == 0 || modelList == null) {
            //do nothing

        } else {
            // One row per hourly record, e.g. hour 9 with 226 steps becomes time "09:00" with step
            // 226.
            for (int i = 0;
                 i < modelList.size(); i++) {
                bean = new ChildDataBean();
                int     step    = modelList.get(i).getStepNum();
                int     hour    = modelList.get(i).getHour();
                String  hourStr = setHour(hour);
                String  time    = hourStr + ":00";
                bean.setStep(step);
                bean.setTime(time);
                list.add(bean);
            }
        }
        // An empty list still gets a new adapter, so the ListView shows no rows rather than stale
        // ones.
        adapter = new StepChildDataAdapter(mContext, list, code);
        lvData.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    public void initSleepData() {
        modelListSleep = new ArrayList<>();
        list = new ArrayList<>();

        modelListSleep = IbandDB.getInstance().getDateSleep(date);
        if (modelListSleep.size() == 0 || modelListSleep == null) {
            //do nothing

        } else {
            for (int i = 0; i < modelListSleep.size(); i++) {
                bean = new ChildDataBean();
                // The type picks which minute total the row shows: 0 awake, 1 deep, 2 light. Any
                // other type leaves total as the empty string.
                int  type  = modelListSleep.get(i).getSleepDataType();
                String total = "";
                switch (type) {
                    case 0:
                        // Whole minutes are split into hours and a remainder, e.g. 135 becomes 2
                        // and 15, then joined with the hour and minute unit strings.
                        int hour   = modelListSleep.get(i).getSleepAwake() / 60;
                        int minute = modelListSleep.get(i).getSleepAwake() % 60;
                        total = hour + mContext.getString(R.string.hint_unit_sleep) + minute + mContext.getString(R.string.unit_min);


                        break;
                    case 1:
                        int deepHour   = modelListSleep.get(i).getSleepDeep() / 60;
                        int deepMinute = modelListSleep.get(i).getSleepDeep() % 60;
                        total = deepHour + mContext.getString(R.string.hint_unit_sleep) + deepMinute + mContext.getString(R.string.unit_min);

                        break;
                    case 2:

                        int lightHour   = modelListSleep.get(i).getSleepLight() / 60;
                        int lightMinute = modelListSleep.get(i).getSleepLight() % 60;
                        total = lightHour + mContext.getString(R.string.hint_unit_sleep) + lightMinute +  mContext.getString(R.string.unit_min);
                        break;

                }
                // yyyy-MM-dd HH:mm:ss
                String start     = modelListSleep.get(i).getSleepStartTime();
                // Characters 11 to 15 of the stated pattern are HH:mm, so each row reads start-end
                // in hours and minutes. Both strings must be at least 16 characters long.
                String startTime = start.substring(11, 16);
                String end       = modelListSleep.get(i).getSleepEndTime();
                String endTime   = end.substring(11, 16);
                Log.d("total======================================", "startTime=" + startTime + ",endTime=" + endTime + ",total=" + total);
                String time = startTime + "-" + endTime;
                // Sleep rows fill sleepTime instead of step, matching the field the adapter reads
                // when code is 2.
                bean.setSleepTime(total);
                bean.setTime(time);
                list.add(bean);
            }
        }
        adapter = new StepChildDataAdapter(mContext, list, code);
        lvData.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    /**
     * Appends ten fixed hour and step pairs to modelList, which must already exist. The hours run
     * from 9 to 20, skipping 12 and 13.
     */
    private void initTestData() {
        for (int j = 0; j < 10; j++) {

            StepModel stepModel = new StepModel();

            if (j == 0) {

                stepModel.setHour(9);
                stepModel.setStepNum(226);
                modelList.add(stepModel);
            }
            if (j == 1) {

                stepModel.setHour(10);
                stepModel.setStepNum(233);
                modelList.add(stepModel);
            }
            if (j == 2) {

                stepModel.setHour(11);
                stepModel.setStepNum(1469);
                modelList.add(stepModel);
            }

            if (j == 3) {

                stepModel.setHour(14);
                stepModel.setStepNum(4655);
                modelList.add(stepModel);
            }
            if (j == 4) {

                stepModel.setHour(15);
                stepModel.setStepNum(3668);
                modelList.add(stepModel);
            }
            if (j == 5) {

                stepModel.setHour(16);
                stepModel.setStepNum(4882);
                modelList.add(stepModel);
            }
            if (j == 6) {

                stepModel.setHour(17);
                stepModel.setStepNum(10112);
                modelList.add(stepModel);
            }
            if (j == 7) {

                stepModel.setHour(18);
                stepModel.setStepNum(2889);
                modelList.add(stepModel);
            }
            if (j == 8) {

                stepModel.setHour(19);
                stepModel.setStepNum(15332);
                modelList.add(stepModel);
            }
            if (j == 9) {

                stepModel.setHour(20);
                stepModel.setStepNum(9931);
                modelList.add(stepModel);
            }
        }

    }

    /**
     * Pads single-digit hours to two characters, e.g. 9 gives "09" and 14 gives "14". Negative
     * values also get the leading zero.
     */
    public String setHour(int time) {
        if (time < 10) {
            return "0" + time;
        }

        return time + "";
    }

}
