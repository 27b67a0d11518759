/*
 * Shows a sport permission guide page that matches the phone's manufacturer and lets the user open
 * the system settings. initVariables reads Build.MANUFACTURER, shows it in the brand label and
 * passes it to initPage, which makes at most one of the five pages visible. The user can override
 * the detected brand through a phone model dialog. The dialog's callback relabels the brand and
 * reruns initPage with the chosen code. Both paths depend on the page fields being bound in
 * initView first.
 */
package com.lanlador.twear.view.setting;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.twear.R;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.lanlador.twear.view.dialog.SelectPhoneModelDialog;

public class SportPermissionSettingActivity extends BaseActionActivity {


    @BindView(R.id.page_permission_setting_huawei) LinearLayout huaweiPage;
    @BindView(R.id.page_permission_setting_oppo) LinearLayout oppoPage;
    @BindView(R.id.page_permission_setting_vivo) LinearLayout vivoPage;
    @BindView(R.id.page_permission_setting_xiaomi) LinearLayout xiaomiPage;
    @BindView(R.id.page_permission_setting_samsung) LinearLayout samsungPage;
    @BindView(R.id.tv_permission_set_phone_name) TextView phoneName;

    /**
     * Holds only the detected value; a choice made in the dialog updates the views but not this
     * field.
     */
    private String deviceManufacturer;//当前机型

    @Override protected void initListener() {
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sport_permission_setting);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.hint_menu_sport_permission_setting));
    }

    @Override protected void initVariables() {
        deviceManufacturer = android.os.Build.MANUFACTURER;
        // The label uses the raw manufacturer string, so it shows whatever the device reports,
        // even when no page matches.
        phoneName.setText("品牌：" + deviceManufacturer);
        initPage(deviceManufacturer);
    }


    /**
     * Matching is exact and case-sensitive against five fixed strings, and each matching case
     * shows its page and hides the other four. For example, an unknown manufacturer, or a known
     * one in a different letter case, matches nothing. Every page then keeps the visibility it had
     * from the layout or from an earlier call.
     */
    private void initPage(String deviceManufacturer) {
        switch (deviceManufacturer) {
            case "HUAWEI":
                huaweiPage.setVisibility(View.VISIBLE);
                oppoPage.setVisibility(View.GONE);
                vivoPage.setVisibility(View.GONE);
                xiaomiPage.setVisibility(View.GONE);
                samsungPage.setVisibility(View.GONE);
                break;
            case "OPPO": //判断是是否为OPPO手机
                oppoPage.setVisibility(View.VISIBLE);
                huaweiPage.setVisibility(View.GONE);
                vivoPage.setVisibility(View.GONE);
                xiaomiPage.setVisibility(View.GONE);
                samsungPage.setVisibility(View.GONE);
                break;
            case "vivo":
                vivoPage.setVisibility(View.VISIBLE);
                oppoPage.setVisibility(View.GONE);
                huaweiPage.setVisibility(View.GONE);
                xiaomiPage.setVisibility(View.GONE);
                samsungPage.setVisibility(View.GONE);
                break;
            case "Xiaomi":  //判断是是否为小米
                xiaomiPage.setVisibility(View.VISIBLE);
                oppoPage.setVisibility(View.GONE);
                vivoPage.setVisibility(View.GONE);
                huaweiPage.setVisibility(View.GONE);
                samsungPage.setVisibility(View.GONE);
                break;
            case "samsung":
                samsungPage.setVisibility(View.VISIBLE);
                oppoPage.setVisibility(View.GONE);
                vivoPage.setVisibility(View.GONE);
                xiaomiPage.setVisibility(View.GONE);
                huaweiPage.setVisibility(View.GONE);
                break;

        }
    }

    @OnClick({R.id.permission_setting_click_update, R.id.rl_permission_set_go_to_setting})
    public void clicked(View view) {
        switch (view.getId()) {
            case R.id.permission_setting_click_update:
                // The lambda parameter phoneName shadows the field, hence this.phoneName for the
                // label; deviceCode selects a page only if it is spelled exactly like one of
                // initPage's case labels.
                SelectPhoneModelDialog dialog = new SelectPhoneModelDialog(mContext, (phoneName, deviceCode) -> {
                    this.phoneName.setText("品牌：" + phoneName);
                    initPage(deviceCode);
                });
                // With both set to false, neither the back key nor a tap outside dismisses the
                // dialog.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
                break;
            case R.id.rl_permission_set_go_to_setting:
                // Opens the root system settings screen, not a permission page for this app.
                startActivity(new Intent(Settings.ACTION_SETTINGS));
                break;
        }
    }
}
