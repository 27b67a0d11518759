/*
 * Shows an agreement-gated entry screen for either recording a door card or generating a blank
 * analog card, chosen by the intent's "type" extra. initVariables reads the type once and fills
 * the title, explanation and button text from string resources. onClick later uses the same type
 * to choose the next screen. The agreement state lives only in checkStatus, which the add button
 * reads before it navigates, and the views used by both methods must be bound before either runs.
 */
package com.lanlador.twear.view.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
 * Describe：录制门卡的activity
 */
public class RecordingEntryCardActivity extends BaseActionActivity {

    private String buttonText;
    private String explain;
    private String title;

    /**
     * Toggled only by tapping iv_check, which also swaps the check image; the add button refuses
     * to navigate while this is false.
     */
    private boolean checkStatus = false;//是否同意用户协议

    private int type; //类型（1：录制门卡；2：生成空白门卡）

    @BindView(R.id.tv_simulated_door_card_careful) TextView tvSimulatedDoorCardCareful;
    @Override protected void initListener() {
    }

    @BindView(R.id.iv_check) ImageView ivCheck;
    @BindView(R.id.tv_button_add) TextView tvButtonAdd;

    @Override protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recording_entry_card);
        ButterKnife.bind(this);
    }

    @Override protected void initVariables() {
        registerEventBus();
        // Defaults to 1 when the extra is absent; a value other than 1 or 2 matches no case, so
        // title, explain and buttonText stay null when they are pushed to the views below.
        type = getIntent().getIntExtra("type",1);
        switch (type){
            case 1:
                title = getString(R.string.hint_input_simulated_door_card);
                explain = getString(R.string.hint_simulated_door_card_careful);
                buttonText = getString(R.string.hint_add_access_control_card);
                break;

            case 2:
                title = getString(R.string.hint_input_blank_analog_card);
                explain = getString(R.string.hint_blank_analog_card_careful);
                buttonText = getString(R.string.hint_generate_blank_card);
                break;

        }
        // Needs tvSimulatedDoorCardCareful and tvButtonAdd to be bound already, that is, after
        // ButterKnife.bind in initView.
        setTitleBar(title);
        tvSimulatedDoorCardCareful.setText(explain);
        tvButtonAdd.setText(buttonText);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override public void onResume() {
        super.onResume();
    }


    /**
     * Describe：监听EventBus发送过来的Event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
    }

    @OnClick({R.id.iv_check, R.id.tv_button_add}) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_check:
                if(checkStatus){
                    checkStatus  = false;
                    ivCheck.setImageResource(R.mipmap.card_agreement_uncheck);
                }else{
                    checkStatus  = true;
                    ivCheck.setImageResource(R.mipmap.card_agreement_check);
                }
                break;

            case R.id.tv_button_add:
                // Without agreement a toast is shown and the method returns before any navigation.
                if(!checkStatus){
                    showToast(getString(R.string.hint_agree_user_agreement_first));
                    return;
                }

                //跳转到录制门卡界面
                if(type == 1){
                    startActivity(DetectCardActivity.class);
                }else{
                    startActivity(GenerateBlankAnalogCardActivity.class);
                }

                break;

        }
    }
}
