/*
 * Screen for choosing between a white (themeType 0) and a dark (themeType 1) dial theme, stored
 * under the preference key "dail_theme_type". Each onResume reloads the stored value and repaints.
 * Tapping either theme row only changes themeType and repaints as a preview, and only the
 * title-bar confirm view (tb_share) writes the choice and closes the screen. setViewColor is the
 * single place that maps themeType to colors, selected markers, title-bar icons and system bar
 * colors.
 */
package com.lanlador.twear.dailtheme;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.ui.MarqueeTextView;
import com.lanlador.twear.view.base.BaseActionActivity;

public class DialThemeChangeActivity extends BaseActionActivity {
    @BindView(R.id.ll_dail_theme_parent)
    LinearLayout llParent;
    @BindView(R.id.ll_dial_theme_title)
    LinearLayout llTitle;
    @BindView(R.id.rl_title_tab)
    RelativeLayout rlTitle;


    @BindView(R.id.ll_dark_theme)
    LinearLayout llDarkTheme;
    @BindView(R.id.ll_white_theme)
    LinearLayout llWhiteTheme;

    @BindView(R.id.tb_share)
    ImageView ivConfirm;
    @BindView(R.id.tb_back)
    ImageView ivBack;
    @BindView(R.id.tb_title)
    MarqueeTextView tvTitle;

    @BindView(R.id.iv_dail_theme_dark_selected)
    ImageView ivDarkSelect;
    @BindView(R.id.iv_dail_theme_white_selected)
    ImageView ivWhiteSelect;

    @BindView(R.id.tv_dail_theme_dark_text)
    TextView tvDarkText;
    @BindView(R.id.tv_dail_theme_white_text)
    TextView tvWhiteText;

    private int themeType = 0;
    /**
     * Color resource ids applied by setViewColor; the initial values match theme 0.
     */
    private int curThemeColor = R.color.white, curRootColor = R.color.gray, curFontColor = R.color.dial_theme_dark;

    public DialThemeChangeActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dial_theme_change);
        // Binding must follow setContentView, and setViewColor dereferences these views, so they
        // must be bound before initTheme runs in onResume.
        ButterKnife.bind(this);

        // The title bar starts with the dark confirm icon used by theme 0; setViewColor swaps it
        // for the light one under theme 1.
        setTitleAndMenu(getString(R.string.hint_dail_theme_change_title), R.mipmap.dail_theme_change_dark_ok);
    }



    @Override
    protected void initListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reading the stored value here discards any unsaved selection whenever the screen
        // resumes, e.g. after returning from the background.
        initTheme();
    }

    public void setStatusBarWhite() {
        // LIGHT_STATUS_BAR switches the status bar icons to dark so they stay visible on the white
        // bar; the dark variant clears it with SYSTEM_UI_FLAG_VISIBLE.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(Color.WHITE);
        getWindow().setNavigationBarColor(Color.WHITE);
    }

    public void setStatusBarDark() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        getWindow().setStatusBarColor(getResources().getColor(R.color.dial_theme_dark));
        getWindow().setNavigationBarColor(getResources().getColor(R.color.dial_theme_dark));
    }

    private void initTheme() {
        themeType = (Integer) SPUtil.get(mContext, "dail_theme_type", 0);

        setViewColor();
    }

    @OnClick({R.id.tb_share, R.id.ll_white_theme, R.id.ll_dark_theme})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_dark_theme:
                // Only previews the choice; nothing is saved until the confirm view is tapped.
                themeType = 1;
                setViewColor();
                break;
            case R.id.ll_white_theme:
                themeType = 0;
                setViewColor();
                break;
            case R.id.tb_share:
                // Persists the previewed themeType; this is the only place in this class that
                // writes the key.
                SPUtil.put(mContext, "dail_theme_type", themeType);
                finish();
                break;
        }
    }



    private void setViewColor() {
        // A themeType other than 0 or 1 matches no case, so the markers, icons and system bars
        // stay as they were while the last chosen color ids are still reapplied below.
        switch (themeType) {
            case 0:
                curThemeColor = R.color.white;
                curRootColor = R.color.gray;
                curFontColor = R.color.dial_theme_dark;
                ivDarkSelect.setVisibility(View.GONE);
                ivWhiteSelect.setVisibility(View.VISIBLE);
                ivConfirm.setImageResource(R.mipmap.dail_theme_change_dark_ok);
                ivBack.setImageResource(R.mipmap.ic_back);

                setStatusBarWhite();
                break;
            case 1:
                curThemeColor = R.color.dial_theme_dark;
                curRootColor = R.color.dial_theme_dark;
                curFontColor = R.color.white;
                ivDarkSelect.setVisibility(View.VISIBLE);
                ivWhiteSelect.setVisibility(View.GONE);
                ivConfirm.setImageResource(R.mipmap.dail_theme_change_ok);
                ivBack.setImageResource(R.mipmap.ic_back_white);

                setStatusBarDark();
                break;

        }

        // getColor resolves the resource ids: the parent uses the root color, the title strip the
        // theme color, and both labels plus the title the font color, so theme 1 gives dark
        // backgrounds with white text.
        llParent.setBackgroundColor(getResources().getColor(curRootColor));
        llTitle.setBackgroundColor(getResources().getColor(curThemeColor));

        tvDarkText.setTextColor(getResources().getColor(curFontColor));
        tvWhiteText.setTextColor(getResources().getColor(curFontColor));

        tvTitle.setTextColor(getResources().getColor(curFontColor));
    }


}
