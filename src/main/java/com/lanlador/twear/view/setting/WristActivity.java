/*
 * Shows the raise-to-wake switch and toggles it on tap. The start value is the stored
 * "data_alert_wrist" flag, or the character at index 33 of the app config string if none is
 * stored. A tap sends the opposite value to the watch. Only on success does onOff change, and then
 * the view, the stored flag and eventSend(1200) follow.
 */
package com.lanlador.twear.view.setting;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.ble.BleCmd;
import com.lanlador.sdk.callback.BleCallback;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.twear.R;
import com.lanlador.twear.ui.items.AlertBigItems;
import com.lanlador.twear.view.base.BaseActionActivity;

/**
 * Raise-to-wake switch. It is sent with BleCmd.setWristOnOff and stored under "data_alert_wrist"
 * once the watch accepts it; config character 33 gives the default, as in SyncAlert.
 */
public class WristActivity extends BaseActionActivity {
    @BindView(R.id.ai_alert)
    AlertBigItems aiAlert;

    /**
     * The last value the watch accepted; each tap sends its opposite.
     */
    private boolean onOff;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wrist);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        setTitleBar(getString(R.string.hint_menu_wrist));
        // The config string must be at least 34 characters long, or substring throws. A stored
        // "data_alert_wrist" value wins over the config character.
        String config = (String) SPUtil.get(mContext, "data_app_config", "1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");
        onOff = (boolean) SPUtil.get(mContext, "data_alert_wrist", config.substring(33, 34).equals("1"));
        aiAlert.setAlertCheck(onOff);
    }

    @Override
    protected void initListener() {
        aiAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSyncOrUnConnect()) {
                    return;
                }
                // Captured before sending, so a failed send leaves onOff and the switch unchanged.
                final boolean on = !onOff;
                qwearApplication.service.watch.sendCmd(BleCmd.setWristOnOff(on ? 1 : 0), new BleCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // State, view and stored flag all change together on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onOff = on;
                                aiAlert.setAlertCheck(onOff);
                                SPUtil.put(mContext, "data_alert_wrist", onOff);
                                eventSend(1200);
                            }
                        });
                    }

                    @Override
                    public void onFailure(BleException exception) {
                        showToast(getString(R.string.hint_save_fail));
                    }
                });
            }
        });
    }
}
