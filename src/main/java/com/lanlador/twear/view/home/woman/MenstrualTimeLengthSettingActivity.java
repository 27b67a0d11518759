/*
 * Setup step that asks for menstrualDays with a picker and passes it, with the lastMenstrualDate
 * it received, on to MenstrualPeriodLengthSettingActivity. It shows only the time-length section
 * of the shared setup layout. It does not finish when moving on. Instead it registers on EventBus,
 * and message 8790, posted after the final screen saves, closes it.
 */
package com.lanlador.twear.view.home.woman;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.twear.R;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.common.Utils;
import com.lanlador.twear.view.base.BaseActionActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenstrualTimeLengthSettingActivity extends BaseActionActivity {
    @BindView(R.id.menstrual_cycle_setting_Text_Tips)
    LinearLayout llTextTips;
    @BindView(R.id.menstrual_cycle_setting_last_menstruation)
    LinearLayout llLastMenstruation;
    @BindView(R.id.menstrual_cycle_setting_time_length)
    LinearLayout llTimeLength;
    @BindView(R.id.menstrual_cycle_setting_period_length)
    LinearLayout llPeriodLength;
    @BindView(R.id.tp_menstrual_time_length)
    CustomMenstrualTimePicker tpTimeLength;
    @BindView(R.id.tv_menstrual_setting_next)
    TextView tvNext;
    /**
     * Picker labels; the picker's value indexes this array.
     */
    private String[] datas;
    private String lastMenstrualDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_menstrual_cycle_setting);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        // Registered first, so that message 8790 is received while this screen sits behind the
        // next one.
        registerEventBus();
        getIntentData();
        initPage();
        initMenstrualTimeLength();
    }

    @Override
    protected void initListener() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {
        switch (message.getWhat()) {
            case 8790:
                finish();
                break;
        }
    }

    public void getIntentData() {
        Intent intent = getIntent();
        // Read only to be forwarded unchanged to the next screen.
        lastMenstrualDate = intent.getStringExtra("lastMenstrualDate");
    }

    public void initPage() {
        // Only the time-length section of the four is visible on this step.
        llTimeLength.setVisibility(View.VISIBLE);
        llTextTips.setVisibility(View.GONE);
        llLastMenstruation.setVisibility(View.GONE);
        llPeriodLength.setVisibility(View.GONE);
        tvNext.setText(getResources().getString(R.string.bt_next));
        setTitle(getResources().getString(R.string.hint_menu_device_health_manage_card_text8));
    }

    public void initMenstrualTimeLength() {
        datas = Utils.getMenstrualTimeLength(mContext);
        tpTimeLength.setDisplayedValues(datas);//把要显示的内容给NumberPicker
        tpTimeLength.setMaxValue(datas.length - 1);//有几项
        tpTimeLength.setMinValue(0);//设置显示其实项(数组下标)
        // The default selection is array index 4, the fifth label.
        tpTimeLength.setValue(4);//设置现在选中项(数组下标)
        tpTimeLength.setWrapSelectorWheel(false);//设置不循环
        tpTimeLength.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    @OnClick({R.id.tv_menstrual_setting_next, R.id.tb_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_menstrual_setting_next:
                int length = tpTimeLength.getValue();
                // Parses the text before the first space, so a chosen label beginning "5 " passes
                // 5 as menstrualDays.
                int menstrualDays = Integer.valueOf(datas[length].split(" ")[0]);
                Intent intent = new Intent();
                intent.putExtra("lastMenstrualDate", lastMenstrualDate);
                intent.putExtra("menstrualDays", menstrualDays);
                intent.setClass(this, MenstrualPeriodLengthSettingActivity.class);
                // No finish here: this screen stays in the back stack, so back on the next screen
                // returns to it.
                startActivity(intent);

                break;
            case R.id.tb_back:
                finish();
                break;
        }
    }
}
