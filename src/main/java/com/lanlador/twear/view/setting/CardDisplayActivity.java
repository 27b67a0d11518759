/*
 * Lets the user pick one of twelve rows and hands the choice back to the caller as an activity
 * result. The caller's "imgIndex" extra sets the starting choice, and initSelect shows the marker
 * for it. Each row tap rewrites imgIndex and moves the marker. Tapping the toolbar menu returns
 * imgIndex under the same key with RESULT_OK. All selection state sits in imgIndex and twelve
 * marker images, and at most one of them is visible because every change first hides them all
 * through selectAllFalse.
 */
package com.lanlador.twear.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.twear.R;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.view.base.BaseActionActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardDisplayActivity extends BaseActionActivity {

    /**
     * Selected row number, set to 1 through 12 by a tap; it starts at 1, which is also the
     * fallback when the caller passes no extra.
     */
    private int imgIndex = 1;
    /**
     * Each iv_select_N image marks row N as chosen, and each rl_nfc_N layout is the tappable row
     * N; onClick, initSelect and selectAllFalse match the pairs by number, so adding a row means
     * changing all three.
     */
    @BindView(R.id.iv_select_1)
    ImageView ivSelect1;
    @BindView(R.id.rl_nfc_1)
    RelativeLayout rlNfc1;
    @BindView(R.id.iv_select_2)
    ImageView ivSelect2;
    @BindView(R.id.rl_nfc_2)
    RelativeLayout rlNfc2;
    @BindView(R.id.iv_select_3)
    ImageView ivSelect3;
    @BindView(R.id.rl_nfc_3)
    RelativeLayout rlNfc3;
    @BindView(R.id.iv_select_4)
    ImageView ivSelect4;
    @BindView(R.id.rl_nfc_4)
    RelativeLayout rlNfc4;
    @BindView(R.id.iv_select_5)
    ImageView ivSelect5;
    @BindView(R.id.rl_nfc_5)
    RelativeLayout rlNfc5;
    @BindView(R.id.iv_select_6)
    ImageView ivSelect6;
    @BindView(R.id.rl_nfc_6)
    RelativeLayout rlNfc6;
    @BindView(R.id.iv_select_7)
    ImageView ivSelect7;
    @BindView(R.id.rl_nfc_7)
    RelativeLayout rlNfc7;
    @BindView(R.id.iv_select_8)
    ImageView ivSelect8;
    @BindView(R.id.rl_nfc_8)
    RelativeLayout rlNfc8;
    @BindView(R.id.iv_select_9)
    ImageView ivSelect9;
    @BindView(R.id.rl_nfc_9)
    RelativeLayout rlNfc9;
    @BindView(R.id.iv_select_10)
    ImageView ivSelect10;
    @BindView(R.id.rl_nfc_10)
    RelativeLayout rlNfc10;
    @BindView(R.id.iv_select_11)
    ImageView ivSelect11;
    @BindView(R.id.rl_nfc_11)
    RelativeLayout rlNfc11;
    @BindView(R.id.iv_select_12)
    ImageView ivSelect12;
    @BindView(R.id.rl_nfc_12)
    RelativeLayout rlNfc12;
    /**
     * Toolbar menu text; tapping it confirms and returns the current selection.
     */
    @BindView(R.id.tb_menu)
    TextView tbMenu;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout has to be set before binding, because binding looks the views up in the
        // window's content.
        setContentView(R.layout.activity_card_display);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        registerEventBus();
        // A missing extra gives 1, while a value outside 1..12 is kept as is, matches no case in
        // initSelect and leaves every marker hidden; it would also be returned unchanged if the
        // user saves without tapping a row.
        imgIndex = getIntent().getIntExtra("imgIndex", 1);
        // initSelect dereferences the marker fields, so they must already be bound when this runs.
        initSelect();
        setTitleAndMenu(getString(R.string.hint_details), getString(R.string.hint_save), getResources().getColor(R.color.title_menu_color));
    }

    @Override
    protected void initListener() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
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
     * Handles all twelve rows; the order of ids in this list does not matter because the method
     * branches on the clicked view's id.
     */
    @OnClick({R.id.rl_nfc_2, R.id.rl_nfc_6, R.id.rl_nfc_7, R.id.rl_nfc_8, R.id.rl_nfc_9,
            R.id.rl_nfc_10, R.id.rl_nfc_11, R.id.rl_nfc_12, R.id.rl_nfc_1, R.id.rl_nfc_3
            , R.id.rl_nfc_4, R.id.rl_nfc_5})
    public void onClick(View view) {
        // Hiding every marker first leaves exactly one visible after the switch, e.g. tapping row
        // 7 after row 3 hides marker 3, shows marker 7 and sets imgIndex to 7.
        selectAllFalse();
        switch (view.getId()) {

            case R.id.rl_nfc_1:
                imgIndex = 1;
                ivSelect1.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_nfc_2:
                imgIndex = 2;
                ivSelect2.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_nfc_3:
                imgIndex = 3;
                ivSelect3.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_nfc_4:
                imgIndex = 4;
                ivSelect4.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_nfc_5:
                imgIndex = 5;
                ivSelect5.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_nfc_6:
                imgIndex = 6;
                ivSelect6.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_nfc_7:
                imgIndex = 7;
                ivSelect7.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_nfc_8:
                imgIndex = 8;
                ivSelect8.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_nfc_9:
                imgIndex = 9;
                ivSelect9.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_nfc_10:
                imgIndex = 10;
                ivSelect10.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_nfc_11:
                imgIndex = 11;
                ivSelect11.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_nfc_12:
                imgIndex = 12;
                ivSelect12.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Shows the marker for the current imgIndex so the screen reflects the caller's value at
     * start; unlike onClick it never changes imgIndex.
     */
    private void initSelect() {
        selectAllFalse();
        switch (imgIndex) {
            case 1:
                ivSelect1.setVisibility(View.VISIBLE);
                break;
            case 2:
                ivSelect2.setVisibility(View.VISIBLE);
                break;
            case 3:
                ivSelect3.setVisibility(View.VISIBLE);
                break;
            case 4:
                ivSelect4.setVisibility(View.VISIBLE);
                break;
            case 5:
                ivSelect5.setVisibility(View.VISIBLE);
                break;
            case 6:
                ivSelect6.setVisibility(View.VISIBLE);
                break;
            case 7:
                ivSelect7.setVisibility(View.VISIBLE);
                break;
            case 8:
                ivSelect8.setVisibility(View.VISIBLE);
                break;
            case 9:
                ivSelect9.setVisibility(View.VISIBLE);
                break;
            case 10:
                ivSelect10.setVisibility(View.VISIBLE);
                break;
            case 11:
                ivSelect11.setVisibility(View.VISIBLE);
                break;
            case 12:
                ivSelect12.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * GONE also removes the markers from layout measurement rather than only making them
     * invisible.
     */
    private void selectAllFalse() {
        ivSelect1.setVisibility(View.GONE);
        ivSelect2.setVisibility(View.GONE);
        ivSelect3.setVisibility(View.GONE);
        ivSelect4.setVisibility(View.GONE);
        ivSelect5.setVisibility(View.GONE);
        ivSelect6.setVisibility(View.GONE);
        ivSelect7.setVisibility(View.GONE);
        ivSelect8.setVisibility(View.GONE);
        ivSelect9.setVisibility(View.GONE);
        ivSelect10.setVisibility(View.GONE);
        ivSelect11.setVisibility(View.GONE);
        ivSelect12.setVisibility(View.GONE);
    }

    /**
     * The result Intent uses the same "imgIndex" key that was read at start, so the caller gets
     * back either the tapped row or the value it passed in.
     */
    @OnClick(R.id.tb_menu)
    public void onClick() {
        Intent intent = new Intent();
        intent.putExtra("imgIndex", imgIndex);
        setResult(RESULT_OK, intent);
        finish();
    }

}
