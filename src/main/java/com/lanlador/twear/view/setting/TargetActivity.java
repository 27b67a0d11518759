package com.lanlador.twear.view.setting;

import android.os.Bundle;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.applib.view.dialog.NumDialog;
import com.lanlador.sdk.callback.BleCallback;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.UserModel;
import com.lanlador.twear.ui.items.MenuItems;
import com.lanlador.twear.view.base.BaseActionActivity;

/**
 * The daily step target. A new target goes to the watch with the user's profile (setUserInfo) and
 * is stored in data_setting_target_step once the watch has taken it; 7120 tells the step pages.
 */
public class TargetActivity extends BaseActionActivity {

    private MenuItems menuTargetStep;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_target);
        menuTargetStep = findViewById(R.id.menu_target_step);
    }

    @Override
    protected void initVariables() {
        setTitleBar(getString(R.string.hint_target));
        showTarget();
    }

    @Override
    protected void initListener() {
        menuTargetStep.setOnClickListener(v -> new NumDialog(mContext, getStepTargets(),
                String.valueOf((int) SPUtil.get(mContext, "data_setting_target_step", 10000)),
                getString(R.string.hint_target_step), num -> sendTarget(Integer.parseInt(num))).show());
    }

    private void showTarget() {
        menuTargetStep.setMenuStateValue(String.valueOf((int) SPUtil.get(mContext, "data_setting_target_step", 10000)));
    }

    /** 1000 to 50000 steps, by 1000. */
    private String[] getStepTargets() {
        String[] targets = new String[50];
        for (int i = 0; i < targets.length; i++) {
            targets[i] = String.valueOf((i + 1) * 1000);
        }
        return targets;
    }

    private void sendTarget(final int target) {
        if (isSyncOrUnConnect()) {
            return;
        }
        // the profile the watch already has; these defaults when none is stored, as the sync sends
        int sex = 1, age = 24, height = 175, weight = 65;
        UserModel user = IbandDB.getInstance().getUser();
        if (user != null) {
            sex = user.getUserSex();
            age = Integer.parseInt(user.getUserAge());
            height = Integer.parseInt(user.getUserHeight());
            weight = Integer.parseInt(user.getUserWeight());
        }
        showProgress(getString(R.string.hint_set));
        qwearApplication.service.watch.setUserInfo(sex, age, height, weight, target, new BleCallback() {
            @Override
            public void onSuccess(Object o) {
                runOnUiThread(() -> {
                    dismissProgress();
                    SPUtil.put(mContext, "data_setting_target_step", target);
                    eventSend(7120);
                    showTarget();
                });
            }

            @Override
            public void onFailure(BleException exception) {
                dismissProgress();
                showToast(getString(R.string.hint_input_transfer_failed));
            }
        });
    }
}
