/*
 * Lets the user choose between two AI model entries, each row showing a checkmark when selected.
 * initVariables reads the stored choice under the key data_ai_model, shows the matching checkmark,
 * and picks a menu icon from the device's first locale language. A click on either row stores 0 or
 * 1 under the same key, updates the checkmarks and posts an EventMessage for subscribers.
 */
package com.lanlador.twear.view.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.sdk.common.SPUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.view.base.BaseActionActivity;

import org.greenrobot.eventbus.EventBus;

public class AiModelSwitchActivity  extends BaseActionActivity  {

    @BindView(R.id.iv_gpt_menu_check)
    ImageView ivGptMenuCheck;
    @BindView(R.id.iv_deepseek_menu_check)
    ImageView ivDeepseekMenuCheck;
    @BindView(R.id.iv_menu_icon)
    ImageView ivMenuIcon;

    @Override
    protected void initVariables() {
        setTitleBar(getString(R.string.ai_function_select));
        int modeFlag=(int) SPUtil.get(mContext,"data_ai_model",0);

        // Only 0 shows the first checkmark; any other stored value selects the second row.
        if (modeFlag==0){
            ivGptMenuCheck.setVisibility(View.VISIBLE);
            ivDeepseekMenuCheck.setVisibility(View.GONE);
        }else {
            ivGptMenuCheck.setVisibility(View.GONE);
            ivDeepseekMenuCheck.setVisibility(View.VISIBLE);
        }

        // Only the first locale in the device list is checked; Chinese locales of any region
        // report zh here, and every other language falls back to the default icon.
        String language = mContext.getResources().getConfiguration().getLocales().get(0).getLanguage();

        if (language.equals("zh")){
            ivMenuIcon.setImageResource(R.mipmap.gpt_zh_icon);
        }else {
            ivMenuIcon.setImageResource(R.mipmap.gpt_icon);
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ai_model_switch);
        ButterKnife.bind(this);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @OnClick({R.id.rl_gpt_menu_view, R.id.rl_deepseek_menu_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_gpt_menu_view:
                ivGptMenuCheck.setVisibility(View.VISIBLE);
                ivDeepseekMenuCheck.setVisibility(View.GONE);
                SPUtil.put(mContext,"data_ai_model",0);
                break;
            case R.id.rl_deepseek_menu_view:
                ivGptMenuCheck.setVisibility(View.GONE);
                ivDeepseekMenuCheck.setVisibility(View.VISIBLE);
                SPUtil.put(mContext,"data_ai_model",1);
                break;
        }
        // Posted after either branch, so subscribers are notified even when the chosen row was
        // already selected.
        EventBus.getDefault().post(new EventMessage(1820));
    }
}
