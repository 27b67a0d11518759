/*
 * Last screen of the setup flow shown here: it shows a picker for menstrualPeriod and saves it
 * with menstrualDays and lastMenstrualDate, which arrive by intent. initVariables reads the
 * extras, toggles the sections of the shared layout and fills the picker, in that order. On Next,
 * onViewClicked deletes any stored WomanModel rows, saves one new record and writes the same three
 * values to shared preferences. It then posts two EventBus messages, opens WomanCalendarActivity
 * and finishes.
 */
package com.lanlador.twear.view.home.woman;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.WomanModel;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.common.Utils;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.lanlador.twear.view.main.WomanCalendarActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MenstrualPeriodLengthSettingActivity extends BaseActionActivity {
    @BindView(R.id.menstrual_cycle_setting_Text_Tips)
    LinearLayout llTextTips;
    @BindView(R.id.menstrual_cycle_setting_last_menstruation)
    LinearLayout llLastMenstruation;
    @BindView(R.id.menstrual_cycle_setting_time_length)
    LinearLayout llTimeLength;
    @BindView(R.id.menstrual_cycle_setting_period_length)
    LinearLayout llPeriodLength;
    @BindView(R.id.tp_menstrual_period_length)
    CustomMenstrualTimePicker tpPeriodLength;
    @BindView(R.id.tv_menstrual_setting_next)
    TextView tvNext;
    /**
     * Picker labels. The picker's value is an index into this array, and parsing expects each
     * label to start with an integer followed by a space.
     */
    private String[] periodDatas;
    /**
     * Comes from the previous screen; it is 0 when the extra is absent.
     */
    private int menstrualDays;
    private int menstrualPeriod;
    /**
     * Date string from the intent; getDay expects it to hold at least two dash-separated parts.
     */
    private String lastMenstrualDate;
    private String day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The same layout is used by the other setup screens; initPage chooses which section is
        // visible.
        setContentView(R.layout.activity_menstrual_cycle_setting);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        // Needs the views bound in initView, because initPage and the picker setup both use them.
        getIntentData();
        initPage();
        initMenstrualPeriodLength();
    }

    @Override
    protected void initListener() {
    }

    public void getIntentData() {
        Intent intent = getIntent();
        lastMenstrualDate = intent.getStringExtra("lastMenstrualDate");
        menstrualDays = intent.getIntExtra("menstrualDays", 0);
    }

    public void initPage() {
        // The layout holds four sections, and only the period-length one is shown here.
        llPeriodLength.setVisibility(View.VISIBLE);
        llTextTips.setVisibility(View.GONE);
        llTimeLength.setVisibility(View.GONE);
        llLastMenstruation.setVisibility(View.GONE);
        tvNext.setText(getResources().getString(R.string.hint_home_woman_menstrual_period_btn));
        setTitle(getResources().getString(R.string.hint_menu_device_health_manage_card_text8));
    }

    public void initMenstrualPeriodLength() {
        periodDatas = Utils.getMenstrualPeriodLength(mContext);
        tpPeriodLength.setDisplayedValues(periodDatas);//把要显示的内容给NumberPicker
        tpPeriodLength.setMaxValue(periodDatas.length - 1);//有几项
        tpPeriodLength.setMinValue(0);//设置显示其实项(数组下标)
        // The default selection is array index 13, the fourteenth label.
        tpPeriodLength.setValue(13);//设置现在选中项(数组下标)
        tpPeriodLength.setWrapSelectorWheel(false);//设置不循环
        // Keeps focus away from the picker's inner text field, so the value changes by scrolling
        // and not by typing.
        tpPeriodLength.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    @OnClick({R.id.tv_menstrual_setting_next, R.id.tb_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_menstrual_setting_next:
                // The text before the first space of the chosen label is parsed; for example, a
                // label of the form "28 ..." gives menstrualPeriod 28.
                menstrualPeriod = Integer.valueOf(periodDatas[tpPeriodLength.getValue()].split(" ")[0]);
                day = getDay();
                List<WomanModel> list;
                list = new ArrayList<>();
                // Only one WomanModel is kept: existing rows are deleted before the new one is
                // saved below.
                list = IbandDB.getInstance().getWomanModelAll();
                Log.d(TAG, "===================================================list.size=" + list.size());
                if (list.size() > 0) {
                    IbandDB.getInstance().deleteAllWoman();
                }
                // Mirrors the saved record in shared preferences. The key spellings must match
                // wherever these values are read.
                SPUtil.put(mContext, "data_menstrual_day", menstrualDays);
                SPUtil.put(mContext, "data_menstrual_peroid", menstrualPeriod);
                SPUtil.put(mContext, "data_menstrual_last", lastMenstrualDate);
                // The record's first value is the first day of the last period's month, as built
                // by getDay.
                new WomanModel(day, lastMenstrualDate , menstrualDays , menstrualPeriod).save() ;
                EventBus.getDefault().post(new EventMessage(2799));
                // Closes the earlier setup steps, which wait for 8790.
                EventBus.getDefault().post(new EventMessage(8790));
                // The calendar is started before this screen finishes, so the user lands on it and
                // not on an earlier step.
                startActivity(WomanCalendarActivity.class);
                finish();
                break;
            case R.id.tb_back:
                finish();
                break;
        }
    }

    /**
     * Builds the first day of the month from lastMenstrualDate by keeping the first two
     * dash-separated parts and appending "-01": input A-B-C gives A-B-01. An empty input gives an
     * empty string.
     */
    protected String getDay() {
        String day = "";
        if (!lastMenstrualDate.isEmpty()) {
            String[] strings = lastMenstrualDate.split("-");
            day = strings[0]+"-"+strings[1]+"-01";
        }
        return  day;
    }
}
