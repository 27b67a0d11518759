/*
 * First screen of the menstrual cycle setup, showing only the introductory tips section of a
 * layout shared with the later setup steps. Next opens MenstrualLastDaySettingActivity and closes
 * this screen, and back just closes it. The screen registers with EventBus but its subscriber does
 * nothing.
 */
package com.lanlador.twear.view.home.woman;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.twear.R;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.view.base.BaseActionActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 女性生理期 周期设置 ：生理类型介绍说明
 *
 */
public class MenstrualCycleSettingActivity extends BaseActionActivity {

    @BindView(R.id.menstrual_cycle_setting_Text_Tips)
    LinearLayout llTextTips ;
    @BindView(R.id.menstrual_cycle_setting_last_menstruation)
    LinearLayout llLastMenstruation ;
    @BindView(R.id.menstrual_cycle_setting_time_length)
    LinearLayout llTimeLength ;
    @BindView(R.id.menstrual_cycle_setting_period_length)
    LinearLayout llPeriodLength ;

    @BindView(R.id.tv_menstrual_setting_next)
    TextView tvNext  ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    // MenstrualLastDaySettingActivity inflates the same layout, and each screen toggles which
    // section is visible.
    setContentView(R.layout.activity_menstrual_cycle_setting);
        ButterKnife.bind(this);
    }
    @Override
    protected void initVariables() {
        // The empty @Subscribe method below is what lets this registration succeed, because
        // EventBus rejects a registered class that has no subscriber methods.
        registerEventBus();
    initPage();
    }

    /**
     * Exactly one of the four sections, the tips, stays visible. The other three are GONE.
     */
    public void initPage(){
        llTextTips.setVisibility(View.VISIBLE);
        llPeriodLength.setVisibility(View.GONE);
        llTimeLength.setVisibility(View.GONE);
        llLastMenstruation.setVisibility(View.GONE);
        tvNext.setText(getResources().getString(R.string.bt_next));
        setTitle(getResources().getString(R.string.hint_menu_device_health_manage_card_text8));
    }


    @Override
    protected void initListener() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {

    }
    /**
     * Both ids arrive through the same handler via the binding class and are told apart by view
     * id.
     */
    @OnClick({R.id.tb_back,R.id.tv_menstrual_setting_next})
    public void onViewClicked(View view){
        switch (view.getId()){
            case R.id.tb_back:
                finish();
                break;
            case R.id.tv_menstrual_setting_next:
                // This screen is finished after starting the next step, so going back from the
                // next screen does not return here.
                startActivity(MenstrualLastDaySettingActivity.class);
                finish();
                break;
        }
    }


}
