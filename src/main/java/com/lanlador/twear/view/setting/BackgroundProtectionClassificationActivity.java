/*
 * Shows which menu entries apply to the selected type and opens the explanation screen for the
 * tapped entry. initVariables reads the integer type extra, defaulting to 1. It hides the items
 * that do not apply to that type and fills the header with a name string chosen by type plus a
 * shared protection hint. onClick passes that same type on as the application extra to
 * BackgroundProtectionExplainActivity. With it goes a per-entry type code from 1 to 7.
 */
package com.lanlador.twear.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.twear.R;
import com.lanlador.twear.common.Utils;
import com.lanlador.twear.ui.items.BackgroundMenuItems;
import com.lanlador.twear.view.base.BaseActionActivity;

public class BackgroundProtectionClassificationActivity extends BaseActionActivity {
    @BindView(R.id.menu_refresh)
    BackgroundMenuItems menuRefresh;
    @BindView(R.id.menu_power)
    BackgroundMenuItems menuPower;
    @BindView(R.id.menu_background_restrictions)
    BackgroundMenuItems menuBackgroundRestrictions;
    @BindView(R.id.menu_clean)
    BackgroundMenuItems menuClean;
    @BindView(R.id.menu_message)
    BackgroundMenuItems menuMessage;
    @BindView(R.id.menu_application)
    BackgroundMenuItems menuApplication;
    @BindView(R.id.tv_which_application)
    TextView tvWhichApplication;
    @BindView(R.id.menu_self_start)
    BackgroundMenuItems menuSelfStart;
    /**
     * Value of the type extra; read in initVariables and passed on unchanged as the application
     * extra in onClick.
     */
    private int type;
    /**
     * Consulted only for type 2, where true keeps the self-start item visible.
     */
    private boolean isCn;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_background_protection_classification);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        setTitleBar(getString(R.string.hint_background_protection));
        type = getIntent().getIntExtra("type", 1);
        isCn = Utils.isCn(mContext);
        // Default header for any type outside 1 to 6: the first name string alone, without the
        // appended hint, and with every menu item left visible.
        String content = getString(R.string.hint_iphone);
        // Type 1 leaves only the refresh, message and application items visible. Type 2 leaves
        // power, background restrictions, clean and application, plus self-start when isCn is
        // true. Types 3 to 6 hide only refresh and background restrictions and differ solely in
        // the name string.
        switch (type) {
            case 1:
                menuPower.setVisibility(View.GONE);
                menuClean.setVisibility(View.GONE);
                menuSelfStart.setVisibility(View.GONE);
                menuBackgroundRestrictions.setVisibility(View.GONE);
                content = getString(R.string.hint_iphone) + getString(R.string.hint_system_operation_protection_authority);
                break;
            case 2:
                menuRefresh.setVisibility(View.GONE);
                menuMessage.setVisibility(View.GONE);
                if (!isCn) menuSelfStart.setVisibility(View.GONE);
                content = getString(R.string.hint_samsung) + getString(R.string.hint_system_operation_protection_authority);
                break;
            case 3:
                menuRefresh.setVisibility(View.GONE);
                menuBackgroundRestrictions.setVisibility(View.GONE);
                content = getString(R.string.hint_huawei) + getString(R.string.hint_system_operation_protection_authority);
                break;
            case 4:
                menuRefresh.setVisibility(View.GONE);
                menuBackgroundRestrictions.setVisibility(View.GONE);
                content = getString(R.string.hint_xiaomi) + getString(R.string.hint_system_operation_protection_authority);
                break;
            case 5:
                menuRefresh.setVisibility(View.GONE);
                menuBackgroundRestrictions.setVisibility(View.GONE);
                content = getString(R.string.hint_oppo) + getString(R.string.hint_system_operation_protection_authority);
                break;
            case 6:
                menuRefresh.setVisibility(View.GONE);
                menuBackgroundRestrictions.setVisibility(View.GONE);
                content = getString(R.string.hint_vivo) + getString(R.string.hint_system_operation_protection_authority);
                break;
        }
        tvWhichApplication.setText(content);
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

    /**
     * Each id maps to a fixed code: refresh 1, power 2, background restrictions 3, clean 4,
     * message 5, application 6, self-start 7. The explanation screen uses this code to pick its
     * title suffix and picture. Example: with type 4, tapping the clean item sends application 4
     * and type 4.
     */
    @OnClick({R.id.menu_refresh, R.id.menu_power, R.id.menu_background_restrictions, R.id.menu_clean, R.id.menu_message, R.id.menu_application, R.id.menu_self_start})
    public void onClick(View view) {
        Intent intent = new Intent(this, BackgroundProtectionExplainActivity.class);
        intent.putExtra("application", type);
        switch (view.getId()) {
            case R.id.menu_refresh:
                intent.putExtra("type", 1);
                break;
            case R.id.menu_power:
                intent.putExtra("type", 2);
                break;
            case R.id.menu_background_restrictions:
                intent.putExtra("type", 3);
                break;
            case R.id.menu_clean:
                intent.putExtra("type", 4);
                break;
            case R.id.menu_message:
                intent.putExtra("type", 5);
                break;
            case R.id.menu_application:
                intent.putExtra("type", 6);
                break;
            case R.id.menu_self_start:
                intent.putExtra("type", 7);
                break;
        }
        // An id outside the listed cases would still start the screen, carrying only the
        // application extra, so the receiver falls back to its type default of 1.
        startActivity(intent);
    }
}
