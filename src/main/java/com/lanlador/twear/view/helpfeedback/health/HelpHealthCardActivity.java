/*
 * Shows either the health-card help page or the user-information page, chosen by the "code" extra
 * of the launching Intent. Taps on seven card rows launch UnderstandHealthCardsActivity with a
 * card number in the "code" extra. R.id.tb_share instead opens QuestionActivity. initView must
 * bind the fields before initVariables calls initData.
 */
package com.lanlador.twear.view.helpfeedback.health;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.twear.R;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.lanlador.twear.view.setting.QuestionActivity;

/** 健康卡片
 * 健康卡片
 * 血压卡片
 * 血糖卡片
 * 体重卡片
 * 血氧卡片
 * 压力卡片
 * 卡路里卡片
 * 呼吸率卡片*/
public class HelpHealthCardActivity extends BaseActionActivity {
    @BindView(R.id.ll_help_feedback_health_card_page)
    LinearLayout llHealthCardPage;
    @BindView(R.id.ll_help_feedback_health_user_msg_page)
    LinearLayout llUserMsgPage;
    private int code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_help_health_card);
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.hint_menu_device_help_feedback), R.mipmap.help_feedback_question);
    }

    @Override
    protected void initVariables() {
        initData();
    }

    @Override
    protected void initListener() {

    }

    protected void initData(){
        code = getIntent().getIntExtra("code", -1);
        // Only codes 1 and 2 change visibility. For code 1 the card page shows and the user page
        // is GONE. Any other value, such as -1 when the extra is missing, leaves both pages as the
        // layout defines them.
        if (code == 1) {                                           //健康卡片
            llHealthCardPage.setVisibility(View.VISIBLE);
            llUserMsgPage.setVisibility(View.GONE);
        } else if(code == 2){                                     //用户信息
            llUserMsgPage.setVisibility(View.VISIBLE);
            llHealthCardPage.setVisibility(View.GONE);
        }
    }

    /**
     * All eight ids route here through the binding class, and the switch picks the branch by view
     * id. The card numbers 1 to 7 follow the case order below, not the order of ids in this
     * annotation.
     */
    @OnClick({R.id.tb_share, R.id.rl_help_health_blood_pressure_card, R.id.rl_help_health_blood_oxygen_card, R.id.rl_help_health_blood_sugar_card, R.id.rl_help_health_met_card, R.id.rl_help_health_pressure_card, R.id.rl_help_health_respiratory_rate_card, R.id.rl_help_health_weight_card})
    public void onClick(View view) {
        // One Intent is built per tap and is filled in only by the card branches. The tb_share
        // branch uses the class-based startActivity overload instead.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tb_share: {                                       //跳转常见问题
                startActivity(QuestionActivity.class);
                break;
            }
            // Each card branch targets the same activity and differs only in the number: blood
            // pressure 1, blood sugar 2, weight 3, blood oxygen 4, pressure 5, met card 6,
            // respiratory rate 7.
            case R.id.rl_help_health_blood_pressure_card: {             //血压卡片
                intent.setClass(this, UnderstandHealthCardsActivity.class);
                intent.putExtra("code", 1);
                startActivity(intent);
                break;
            }
            case R.id.rl_help_health_blood_sugar_card: {                //血糖卡片
                intent.setClass(this, UnderstandHealthCardsActivity.class);
                intent.putExtra("code", 2);
                startActivity(intent);
                break;
            }
            case R.id.rl_help_health_weight_card: {                     //体重卡片
                intent.setClass(this, UnderstandHealthCardsActivity.class);
                intent.putExtra("code", 3);
                startActivity(intent);
                break;
            }
            case R.id.rl_help_health_blood_oxygen_card: {               //血氧卡片
                intent.setClass(this, UnderstandHealthCardsActivity.class);
                intent.putExtra("code", 4);
                startActivity(intent);
                break;
            }
            case R.id.rl_help_health_pressure_card: {                   //压力卡片
                intent.setClass(this, UnderstandHealthCardsActivity.class);
                intent.putExtra("code", 5);
                startActivity(intent);
                break;
            }
            case R.id.rl_help_health_met_card: {                        //卡路里卡片
                intent.setClass(this, UnderstandHealthCardsActivity.class);
                intent.putExtra("code", 6);
                startActivity(intent);
                break;
            }
            case R.id.rl_help_health_respiratory_rate_card: {           //呼吸率卡片
                intent.setClass(this, UnderstandHealthCardsActivity.class);
                intent.putExtra("code", 7);
                startActivity(intent);
                break;
            }
        }
    }
}
