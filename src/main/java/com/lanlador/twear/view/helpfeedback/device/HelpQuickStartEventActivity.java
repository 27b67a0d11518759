/*
 * Shows one of five quick-start help pages, picked by the int "code" extra from the launching
 * intent, and hides the other four; the share button opens QuestionActivity. initView sets the
 * layout and binds the fields, and initData, called from initVariables, depends on that binding
 * having happened.
 */
package com.lanlador.twear.view.helpfeedback.device;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.twear.R;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.lanlador.twear.view.setting.QuestionActivity;

public class HelpQuickStartEventActivity extends BaseActionActivity {
    @BindView(R.id.ll_help_device_quick_start_appearance_page)
    LinearLayout appearancePage;
    @BindView(R.id.ll_help_device_quick_start_wearing_equipment_page)
    LinearLayout wearingEquipmentPage;
    @BindView(R.id.ll_help_device_quick_start_key_screen_page)
    LinearLayout keyScreenPage;
    @BindView(R.id.ll_help_device_quick_start_charge_page)
    LinearLayout chargePage;
    @BindView(R.id.ll_help_device_quick_start_sos_page)
    LinearLayout sosPage;
    private int code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_help_quick_start_event);
        // Binding needs the layout set first so the five page ids and tb_share can be found.
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.hint_menu_device_help_feedback), R.mipmap.help_feedback_question);
    }

    @Override
    protected void initVariables() {
        initData();
    }

    @Override
    protected void initListener() {

    }

    // The "code" extra selects which help page is shown
    protected void initData() {
        // The default of -1 covers a missing extra; values outside 1 to 5 match no case, and the
        // layout's visibility stays as it is.
        code = getIntent().getIntExtra("code", -1);
        switch (code) {
            case 1:
                // Each case passes the chosen page first and puts appearancePage in the slot the
                // chosen page takes here, so each of the five pages appears in the call exactly
                // once.
                showPage(appearancePage, wearingEquipmentPage, keyScreenPage ,chargePage, sosPage);
                break;
            case 2:
                showPage(wearingEquipmentPage, appearancePage, keyScreenPage, chargePage, sosPage);
                break;
            case 3:
                showPage(keyScreenPage, wearingEquipmentPage, appearancePage, chargePage, sosPage);
                break;
            case 4:
                // Example: code 4 shows chargePage; appearancePage, the third of the closed pages,
                // is hidden along with the others.
                showPage(chargePage, wearingEquipmentPage, keyScreenPage, appearancePage, sosPage);
                break;
            case 5:
                showPage(sosPage, wearingEquipmentPage, keyScreenPage, chargePage, appearancePage);
                break;
        }
    }

    @OnClick(R.id.tb_share)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tb_share:
                startActivity(QuestionActivity.class);
                break;
        }
    }

    /**
     * The visible page comes first; the hidden pages use GONE, so they take no layout space.
     */
    protected void showPage(LinearLayout showPage, LinearLayout closePage1, LinearLayout closePage2, LinearLayout closePage3, LinearLayout closePage4) {
        showPage.setVisibility(View.VISIBLE);
        closePage1.setVisibility(View.GONE);
        closePage2.setVisibility(View.GONE);
        closePage3.setVisibility(View.GONE);
        closePage4.setVisibility(View.GONE);
    }
}
