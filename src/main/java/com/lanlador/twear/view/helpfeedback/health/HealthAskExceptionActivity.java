/*
 * Shows one of three health help sections (health data, sleep data, step count), chosen by the
 * "code" extra of the launching Intent. The R.id.tb_share view opens the common-questions screen.
 * initView sets the layout and binds the three page fields. initVariables then calls initPage,
 * which needs those bindings in place.
 */
package com.lanlador.twear.view.helpfeedback.health;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.twear.R;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.lanlador.twear.view.setting.QuestionActivity;

/**健康问题
 * 常见问题
 * 健康数据
 * 睡眠数据
 * 步数统计
 * */
public class HealthAskExceptionActivity extends BaseActionActivity {
    @BindView(R.id.ll_help_health_ask_health_data_page)
    LinearLayout llHealthDataPage;
    @BindView(R.id.ll_help_health_ask_sleep_data_page)
    LinearLayout llSleepDataPage;
    @BindView(R.id.ll_help_health_ask_step_count_page)
    LinearLayout llStepCountPage;
    private int code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_health_ask_exception);
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.hint_menu_device_help_feedback), R.mipmap.help_feedback_question);
    }

    @Override
    protected void initVariables() {
        initPage();
    }

    @Override
    protected void initListener() {

    }

    /**
     * Code 1, 2 or 3 puts that page first in showPage. For example, code 2 shows llSleepDataPage
     * and hides the other two. Any other value, such as the default -1, changes nothing, so the
     * layout's own visibility stays.
     */
    protected void initPage(){
        code = getIntent().getIntExtra("code", -1);
        switch (code){
            case 1:{                                    //健康数据
                showPage(llHealthDataPage, llSleepDataPage, llStepCountPage);
                break;
            }
            case 2:{                                    //睡眠数据
                showPage(llSleepDataPage, llHealthDataPage, llStepCountPage);
                break;
            }
            case 3:{                                    //步数统计
                showPage(llStepCountPage, llHealthDataPage, llSleepDataPage);
                break;
            }
            default:break;
        }
    }

    /**
     * Only the first argument becomes VISIBLE; the other two are set GONE and take no layout
     * space.
     */
    protected void showPage(LinearLayout page_one, LinearLayout page_two, LinearLayout page_three){
        page_one.setVisibility(View.VISIBLE);
        page_two.setVisibility(View.GONE);
        page_three.setVisibility(View.GONE);
    }

    /**
     * Reached through the binding class's debouncing listener on tb_share. It opens
     * QuestionActivity with no extras.
     */
    @OnClick({R.id.tb_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tb_share: {                                       //跳转常见问题
                startActivity(QuestionActivity.class);
                break;
            }
        }
    }
}
