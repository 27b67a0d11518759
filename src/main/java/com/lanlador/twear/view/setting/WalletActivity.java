/*
 * Shows a screen of four NotificationMenuItems rows and opens BindCardActivity with a different
 * integer "type" extra for each row clicked. Setup registers for EventBus events, sets the title
 * and uses a stored config string to decide whether menuPaypal is shown. Events with what code
 * 1200 re-run initState on the main thread.
 */
package com.lanlador.twear.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.ui.items.NotificationMenuItems;
import com.lanlador.twear.view.base.BaseActionActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalletActivity extends BaseActionActivity {

    @BindView(R.id.menu_wechat)
    NotificationMenuItems menuWechat;
    @BindView(R.id.menu_alipay)
    NotificationMenuItems menuAlipay;
    @BindView(R.id.menu_qq)
    NotificationMenuItems menuQq;
    @BindView(R.id.menu_paypal)
    NotificationMenuItems menuPaypal;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        registerEventBus();
        setTitleBar(getString(R.string.hint_wallet));
        initState();
        // The value under "data_app_config" is read with a built-in default, so the check below
        // always has a string even when nothing is saved. The cast assumes the stored value is a
        // String.
        String APP_CONFIG = (String) SPUtil.get(mContext, "data_app_config", "1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");
        // Only the character at index 35 counts: "1" shows menuPaypal, and anything else hides it
        // with GONE so that it takes no space. substring(35, 36) throws if the stored string has
        // fewer than 36 characters.
        if (APP_CONFIG.substring(35, 36).equals("1")) {
            menuPaypal.setVisibility(View.VISIBLE);
        } else {
            menuPaypal.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {

    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so the handler may touch views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        int what = event.getWhat();
        if (what == 1200) {
            initState();
        }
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

    @OnClick({R.id.menu_wechat, R.id.menu_alipay, R.id.menu_qq, R.id.menu_paypal})
    public void onClick(View view) {
        // Each row sets one type value: menuWechat 6, menuAlipay 7, menuQq 8, menuPaypal 9. A
        // click from any other id would start BindCardActivity with no type extra.
        Intent intent = new Intent(this, BindCardActivity.class);
        switch (view.getId()) {
            case R.id.menu_alipay:
                intent.putExtra("type", 7);
                break;
            case R.id.menu_wechat:
                intent.putExtra("type", 6);
                break;
            case R.id.menu_qq:
                intent.putExtra("type", 8);
                break;
            case R.id.menu_paypal:
                intent.putExtra("type", 9);
                break;
        }
        startActivity(intent);
    }

    private void initState() {

    }
}
