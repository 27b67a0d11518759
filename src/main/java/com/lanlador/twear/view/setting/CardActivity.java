/*
 * Lists messaging apps whose card the user can bind and opens BindCardActivity for the tapped
 * entry, passing a numeric type. When the saved firmware type is "0070", the menu_qq,
 * menu_facebook, menu_whatsApp and menu_twitter entries are hidden and menu_wechat keeps its
 * layout visibility. Event 1200 re-runs initState, which initVariables also calls at startup.
 */
package com.lanlador.twear.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.ui.MarqueeTextView;
import com.lanlador.twear.ui.items.NotificationMenuItems;
import com.lanlador.twear.view.base.BaseActionActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardActivity extends BaseActionActivity {
    @BindView(R.id.menu_qq)
    NotificationMenuItems menuQq;
    @BindView(R.id.menu_wechat)
    NotificationMenuItems menuWechat;
    @BindView(R.id.rl_tab)
    LinearLayout rlTab;
    @BindView(R.id.tb_back)
    ImageView tbBack;
    @BindView(R.id.tb_title)
    MarqueeTextView tbTitle;
    @BindView(R.id.tb_menu)
    TextView tbMenu;
    @BindView(R.id.tb_share)
    ImageView tbShare;
    @BindView(R.id.menu_facebook)
    NotificationMenuItems menuFacebook;
    @BindView(R.id.menu_whatsApp)
    NotificationMenuItems menuWhatsApp;
    @BindView(R.id.menu_twitter)
    NotificationMenuItems menuTwitter;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_card);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        registerEventBus();
        setTitleBar(getString(R.string.hint_card));
        initState();

        // An unset firmware type reads as "", so every entry is shown.
        String fireType = (String) SPUtil.get(mContext, "data_firmware_type", "");
        if (fireType.equals("0070")) {
            menuQq.setVisibility(View.GONE);
            menuFacebook.setVisibility(View.GONE);
            menuWhatsApp.setVisibility(View.GONE);
            menuTwitter.setVisibility(View.GONE);
        } else {
            menuQq.setVisibility(View.VISIBLE);
            menuFacebook.setVisibility(View.VISIBLE);
            menuWhatsApp.setVisibility(View.VISIBLE);
            menuTwitter.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
        // Only event 1200 is handled; other events are ignored.
        if (eventMessage.getWhat() == 1200)
            initState();
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.menu_wechat, R.id.menu_qq, R.id.menu_facebook, R.id.menu_whatsApp, R.id.menu_twitter})
    public void onViewClicked(View view) {
        // Type codes by menu id: menu_wechat 1, menu_qq 2, menu_facebook 3, menu_whatsApp 4,
        // menu_twitter 5.
        Intent intent = new Intent(CardActivity.this, BindCardActivity.class);
        switch (view.getId()) {
            case R.id.menu_wechat:
                intent.putExtra("type", 1);
                break;
            case R.id.menu_qq:
                intent.putExtra("type", 2);
                break;
            case R.id.menu_facebook:
                intent.putExtra("type", 3);
                break;
            case R.id.menu_whatsApp:
                intent.putExtra("type", 4);
                break;
            case R.id.menu_twitter:
                intent.putExtra("type", 5);
                break;
            default:
                // An id outside the five would leave the intent without a type extra, and the
                // activity would still be started.
                break;
        }

        startActivity(intent);
    }

    private void initState() {

    }

}
