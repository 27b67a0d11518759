/*
 * Shows the daily step goal, 10000 when nothing is stored, and lets the user pick a new one from a
 * number dialog. The pick goes to sendTarget. sendTarget sends the goal to the watch along with
 * the user's sex, age, height and weight. Only when the watch reports success is the value stored,
 * redrawn, confirmed with a toast and followed by eventSend(1200).
 */
package com.lanlador.twear.view.setting;

import android.os.Bundle;
import android.view.View;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.applib.view.dialog.NumDialog;
import com.lanlador.sdk.callback.BleCallback;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.UserModel;
import com.lanlador.twear.ui.items.AlertItems;
import com.lanlador.twear.view.base.BaseActionActivity;

/**
 * Daily step goal ("data_setting_target_step"). The watch takes it with the user's profile in
 * setUserInfo, as SyncAlert sends it; it is stored once the watch accepts it.
 */
public class TargetActivity extends BaseActionActivity {

    private AlertItems aiTarget;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_target);
    }

    @Override
    protected void initVariables() {
        setTitleBar(getString(R.string.hint_menu_target));
        aiTarget = (AlertItems) findViewById(R.id.ai_target);
        aiTarget.setAlertContent(SPUtil.get(mContext, "data_setting_target_step", 10000) + "");
    }

    @Override
    protected void initListener() {
        aiTarget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Thirty choices, from 1000 to 30000 in steps of 1000. For example, index 9 gives
                // "10000".
                String[] steps = new String[30];
                for (int i = 0; i < steps.length; i++) {
                    steps[i] = (i + 1) * 1000 + "";
                }
                // The stored goal is passed as the preselected entry.
                new NumDialog(mContext, steps, SPUtil.get(mContext, "data_setting_target_step", 10000) + "",
                        getString(R.string.hint_target_step), new NumDialog.NumDialogListener() {
                    @Override
                    public void getNum(String num) {
                        sendTarget(Integer.parseInt(num));
                    }
                }).show();
            }
        });
    }

    private void sendTarget(final int target) {
        // While isSyncOrUnConnect reports true, nothing is sent or stored, and this method shows
        // no message.
        if (isSyncOrUnConnect()) {
            return;
        }
        // The profile defaults SyncAlert sends when no user is saved.
        int sex = 1;
        int age = 24;
        int height = 175;
        int weight = 65;
        // A saved user replaces the defaults. Age, height and weight are held as strings and
        // parsed, so they must be plain integers.
        UserModel user = IbandDB.getInstance().getUser();
        if (user != null) {
            sex = user.getUserSex();
            age = Integer.parseInt(user.getUserAge());
            height = Integer.parseInt(user.getUserHeight());
            weight = Integer.parseInt(user.getUserWeight());
        }
        qwearApplication.service.watch.setUserInfo(sex, age, height, weight, target, new BleCallback() {
            @Override
            public void onSuccess(Object data) {
                // The goal is stored first, on the callback's thread. The view updates are posted
                // to the UI thread.
                SPUtil.put(mContext, "data_setting_target_step", target);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        aiTarget.setAlertContent(target + "");
                        showToast(getString(R.string.hint_save_success));
                        eventSend(1200);
                    }
                });
            }

            @Override
            public void onFailure(BleException exception) {
                // On failure nothing is stored, so the shown goal stays as it was.
                showToast(getString(R.string.hint_save_fail));
            }
        });
    }
}
