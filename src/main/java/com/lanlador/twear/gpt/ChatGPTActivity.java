/*
 * Hosts three chat pages (ask, produce, translate) in a ViewPager and keeps a bottom tab strip and
 * the title bar in step with whichever page is showing. Page changes arrive two ways. Swipes go
 * through the page-change listener into selectNavigation. Tab clicks go through onClicked, which
 * jumps the pager and sets the title directly. The translate page replaces the plain title with a
 * source/target language header, whose two labels are edited through SelectLanguageDialog or
 * swapped in place. A model-switch icon is shown only on the ask page, and only when the stored
 * firmware type is "0564".
 */
package com.lanlador.twear.gpt;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.applib.common.base.BaseActivity;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.gpt.model.AskFragment;
import com.lanlador.twear.gpt.model.ProduceFragment;
import com.lanlador.twear.gpt.model.TranslateFragment;
import com.lanlador.twear.gpt.view.GPTToDoList;
import com.lanlador.twear.gpt.view.dialog.SelectLanguageDialog;
import com.lanlador.twear.gpt.view.util.TranslateLanguageListener;
import com.lanlador.twear.view.setting.AiModelSwitchActivity;

import java.util.ArrayList;
import java.util.List;

public class ChatGPTActivity extends BaseActivity {

    @BindView(R.id.vp_chatGPT)
    ViewPager vpChatGPT;
    @BindView(R.id.iv_ask)
    ImageView ivAsk;
    @BindView(R.id.tv_ask)
    TextView tvAsk;
    @BindView(R.id.ll_ask)
    LinearLayout llAsk;
    @BindView(R.id.iv_produce)
    ImageView ivProducet;
    @BindView(R.id.tv_produce)
    TextView tvProducet;
    @BindView(R.id.ll_produce)
    LinearLayout llProducet;
    @BindView(R.id.iv_translate)
    ImageView ivTranslate;
    @BindView(R.id.tv_translate)
    TextView tvTranslate;
    @BindView(R.id.ll_translate)
    LinearLayout llTranslate;
    @BindView(R.id.tb_back)
    ImageView tb_back;
    @BindView(R.id.tb_title)
    TextView tb_title;
    @BindView(R.id.ll_translate_title)
    LinearLayout ll_translate_title;

    @BindView(R.id.chat_translateTitle_tv_currentLanguage)
    TextView tvCurrentLanguage;
    @BindView(R.id.chat_translateTitle_ivDown_currentLanguage)
    ImageView ivCurrentLanguage;
    @BindView(R.id.chat_translateTitle_tv_targetLanguage)
    TextView tvTargetLanguage;
    @BindView(R.id.chat_translateTitle_ivDown_targetLanguage)
    ImageView ivTargetLanguage;
    @BindView(R.id.iv_ai_model_switch)
    ImageView iv_ai_model_switch;
    /**
     * Pages in pager order: index 0 is ask, 1 is produce and 2 is translate. The adapter,
     * selectNavigation and onClicked all rely on this order.
     */
    private List<Fragment> vList = new ArrayList<>();
    private FragmentStatePagerAdapter vAdapter;
    /**
     * Created once with the activity, so initViewPager always adds these same instances and can
     * detect them if they are already listed.
     */
    private AskFragment askFragment = new AskFragment();
    private ProduceFragment produceFragment = new ProduceFragment();
    private TranslateFragment translateFragment = new TranslateFragment();

    /**
     * Tab icon currently marked selected. selectNavigation calls setSelected(false) on it before
     * choosing the new one, so it must be set, as initVariables does, before any page change.
     */
    private ImageView mCurrentIcon;

    //语言切换弹窗
    private SelectLanguageDialog selectLanguageDialog;
    /**
     * Label texts captured when the dialog opens and handed to it as its starting choices.
     */
    private String initCurrentLanguage;
    private String initTargetLanguage;

    private TranslateLanguageListener translateLanguageListener;
    private String currentLanguage;
    private String targetLanguage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Binding must follow setContentView, since the lookups search the content that was just
        // inflated.
        setContentView(R.layout.activity_chat_layout);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        // Needs the views bound in initView. Page 0 is shown first, so its icon is preselected and
        // recorded as current to match.
        initViewPager();
        ivAsk.setSelected(true);
        mCurrentIcon = ivAsk;

        // A missing preference yields the empty-string default, which fails the comparison and
        // hides the icon.
        final String fimareType = (String) SPUtil.get(mContext, "data_firmware_type", "");
        if (fimareType.equals("0564")) {
            iv_ai_model_switch.setVisibility(View.VISIBLE);
        } else {
            iv_ai_model_switch.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        vpChatGPT.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Only logs. The reaction to a page change happens in onPageSelected.
                Log.i("onPageScrolled", "position:" + position);
                if (position > vList.size()) {
                    return;
                }
                Log.i("pagenum", String.valueOf(vList.size()));
            }

            @Override
            public void onPageSelected(int position) {
                // Called both for swipes and for setCurrentItem calls that change the page, so tab
                // and title state is updated here in one place.
                selectNavigation(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Deselects the previous tab icon, then selects the icon for the position and sets the title
     * bar. Positions 0 and 1 show a text title. Position 2 hides the title and shows the language
     * header instead.
     */
    private void selectNavigation(int position) {
        //选择底部界面不同选项卡
        mCurrentIcon.setSelected(false);
        switch (position) {
            case 0:
                ivAsk.setSelected(true);
                mCurrentIcon = ivAsk;
                // Re-checks the stored firmware type each time the ask page is shown, because the
                // other two pages hide this icon.
                iv_ai_model_switch.setVisibility("0564".equals(SPUtil.get(mContext, "data_firmware_type", "")) ? View.VISIBLE : View.GONE);
                tb_title.setVisibility(View.VISIBLE);
                ll_translate_title.setVisibility(View.GONE);
                tb_title.setText(getString(R.string.hint_chat_gpt_ask_title));
                break;
            case 1:
                ivProducet.setSelected(true);
                mCurrentIcon = ivProducet;
                tb_title.setVisibility(View.VISIBLE);
                ll_translate_title.setVisibility(View.GONE);
                tb_title.setText(getString(R.string.hint_chat_gpt_produce_title));
                iv_ai_model_switch.setVisibility(View.GONE);
                break;
            case 2:
                ivTranslate.setSelected(true);
                mCurrentIcon = ivTranslate;
                tb_title.setVisibility(View.GONE);
                ll_translate_title.setVisibility(View.VISIBLE);
                iv_ai_model_switch.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Each fragment is added only if it is not already listed, so repeated calls keep exactly
     * three pages. The adapter is created once and reads vList each time it asks for an item or a
     * count.
     */
    private void initViewPager() {
        if (!isViewListHaveFregment(askFragment)) {//如果已经包含AskFragment页面，它不会再添加
            vList.add(askFragment);
        }
        if (!isViewListHaveFregment(produceFragment)) {
            vList.add(produceFragment);
        }
        if (!isViewListHaveFregment(translateFragment)) {
            vList.add(translateFragment);
        }
        if (vAdapter == null) {
            vAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int i) {
                    return vList.get(i);
                }

                @Override
                public int getCount() {
                    return vList.size();
                }

                @Override
                public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
                    Log.e("destory", "destory");
                    super.destroyItem(container, position, object);
                }
            };
        }
        // A limit of 2 with three pages keeps every page alive while any one is shown, so
        // switching tabs does not rebuild their views.
        vpChatGPT.setOffscreenPageLimit(2);
        vpChatGPT.setAdapter(vAdapter);
    }

    /**
     * Counts the list elements that equal f and returns true if there is at least one. On an empty
     * list it returns false without looping.
     */
    private boolean isViewListHaveFregment(Fragment f) {
        if (vList.size() > 0) {
            int i = 0;
            int j = 0;
            for (; i < vList.size(); i++) {
                if (f.equals(vList.get(i))) {
                    j++;
                }
            }
            if (j != 0) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }


    /**
     * translate is true when the current-language label or its arrow was tapped, and false for the
     * target side; it is passed to the dialog unchanged. The dialog's callback overwrites both
     * labels with the chosen pair.
     */
    public void showLanguageDialog(boolean translate) {
        initCurrentLanguage = tvCurrentLanguage.getText().toString();
        initTargetLanguage = tvTargetLanguage.getText().toString();
        selectLanguageDialog = new SelectLanguageDialog(this, translate, initCurrentLanguage, initTargetLanguage, new SelectLanguageDialog.OnSaveLanguageListening() {
            @Override
            public void getSaveLanguage(String aHdfLanguage, String fHdfLanguage) {
                tvCurrentLanguage.setText(aHdfLanguage);
                tvTargetLanguage.setText(fHdfLanguage);
            }
        });
        // Neither an outside touch nor the back key closes the dialog, so it must be closed
        // through its own controls.
        selectLanguageDialog.setCanceledOnTouchOutside(false);
        selectLanguageDialog.setCancelable(false);
        selectLanguageDialog.show();
    }

    /**
     * One handler for every clickable view in the tab strip, the title bar and the language
     * header; the binding class routes each listed id here.
     */
    @OnClick({R.id.ll_ask, R.id.ll_produce, R.id.ll_translate, R.id.tb_back, R.id.chat_translateTitle_ivDown_currentLanguage, R.id.chat_translateTitle_tv_currentLanguage, R.id.chat_translateTitle_ivDown_targetLanguage, R.id.chat_translateTitle_tv_targetLanguage, R.id.iv_chat_translateTitle_ivReplace, R.id.iv_ai_model_switch, R.id.iv_chatgpt_to_do})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_ai_model_switch:
                startActivity(new Intent(this, AiModelSwitchActivity.class));
                break;
            case R.id.iv_chatgpt_to_do:
                startActivity(new Intent(this, GPTToDoList.class));
                break;
            case R.id.ll_ask:
                // false skips the slide animation. onPageSelected still updates the tab icons when
                // the page actually changes.
                vpChatGPT.setCurrentItem(0, false);
                tb_title.setVisibility(View.VISIBLE);
                ll_translate_title.setVisibility(View.GONE);
                tb_title.setText(getString(R.string.hint_chat_gpt_ask_title));
                break;
            case R.id.ll_produce:
                vpChatGPT.setCurrentItem(1, false);
                tb_title.setVisibility(View.VISIBLE);
                ll_translate_title.setVisibility(View.GONE);
                tb_title.setText(getString(R.string.hint_chat_gpt_produce_title));

                break;
            case R.id.ll_translate:
                vpChatGPT.setCurrentItem(2, false);
                tb_title.setVisibility(View.GONE);
                ll_translate_title.setVisibility(View.VISIBLE);
                break;
            case R.id.tb_back:
                finish();
                break;
            case R.id.chat_translateTitle_ivDown_currentLanguage:
            case R.id.chat_translateTitle_tv_currentLanguage:
                showLanguageDialog(true);
                break;
            case R.id.chat_translateTitle_ivDown_targetLanguage:
            case R.id.chat_translateTitle_tv_targetLanguage:
                showLanguageDialog(false);
                break;
            // Swaps the two label texts, so "English" → "French" becomes "French" → "English".
            case R.id.iv_chat_translateTitle_ivReplace:
                String currentLanguage = tvCurrentLanguage.getText().toString();
                String targetLanguage = tvTargetLanguage.getText().toString();
                tvCurrentLanguage.setText(targetLanguage);
                tvTargetLanguage.setText(currentLanguage);
                break;
        }

    }

}
