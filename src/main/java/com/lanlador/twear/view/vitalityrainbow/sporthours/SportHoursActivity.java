/*
 * Hosts four pages (day, week, month, year) in a pager under a tab row whose text and underline
 * follow the current page. The pager gets its adapter one second in, behind a loading dialog that
 * cannot be cancelled; tab clicks and swipes both end in selectNavigation. The calendar action
 * stores the picked date and posts an event, a received 2794 event closes the screen, and the
 * share action opens a popup leading to the all-data screen.
 */
package com.lanlador.twear.view.vitalityrainbow.sporthours;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanlador.twear.R;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.ui.CustomViewpager;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.lanlador.twear.view.dialog.LoadDialog;
import com.lanlador.twear.view.vitalityrainbow.custom.CustomCalendarDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Arrays;
import java.util.List;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.ScaleConfig;

/**
 * Active hours: day, week, month and year pages in a pager under a tab row, as the calorie and
 * exercise-time screens. A date picked in the calendar is posted as 8202; the pages read it back
 * through getCurrentDate.
 */
public class SportHoursActivity extends BaseActionActivity implements View.OnClickListener {
    /**
     * Selected tab text and underline share this colour; unselected underlines are white and
     * unselected text black.
     */
    private final int selectColor = Color.parseColor("#DE012C");
    private final int unSelectColor = Color.parseColor("#FFFFFF");
    private final int unSelectColorText = Color.parseColor("#FF000000");

    private CustomViewpager viewPager;
    private TextView[] tabs;
    private View[] lines;
    private LoadDialog loadDialog;
    /**
     * Null until a date is picked; handed to the calendar dialog as its starting date.
     */
    private String currentDate;
    /**
     * The four pages are created once with the activity and reused by the adapter; their order
     * gives the page indices 0 to 3 that the tabs use.
     */
    private final List<Fragment> viewList = Arrays.asList(new ShDayFragment(), new ShWeekFragment(),
            new ShMonthFragment(), new ShYearFragment());
    /**
     * Main-thread handler for the delayed pager setup; onDestroy clears it so the setup cannot run
     * after the screen is gone.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public String getCurrentDate() {
        return currentDate;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sport_hours);
        viewPager = findViewById(R.id.sh_viewPager);
        tabs = new TextView[]{findViewById(R.id.tv_day), findViewById(R.id.tv_week), findViewById(R.id.tv_month), findViewById(R.id.tv_year)};
        lines = new View[]{findViewById(R.id.tv_day_line), findViewById(R.id.tv_week_line), findViewById(R.id.tv_month_line), findViewById(R.id.tv_year_line)};
    }

    @Override
    protected void initVariables() {
        registerEventBus();
        ((TextView) findViewById(R.id.tb_title)).setText(getString(R.string.hint_menu_home_vitality_rainbow_sport_hours));
        // Highlights the day tab before the pager exists, matching its first page.
        selectNavigation(0);
        // The pages are built 1 s later behind the loading dialog, as on the sibling screens.
        loadDialog = new LoadDialog(this);
        loadDialog.setCanceledOnTouchOutside(false);
        loadDialog.setCancelable(false);
        loadDialog.show();
        handler.postDelayed(() -> {
            initViewPager();
            loadDialog.dismiss();
        }, 1000);
    }

    @Override
    protected void initListener() {
        for (int id : new int[]{R.id.tb_back, R.id.tb_about, R.id.tb_share, R.id.ll_day, R.id.ll_week, R.id.ll_month, R.id.ll_year}) {
            findViewById(id).setOnClickListener(this);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectNavigation(position);
            }
        });
    }

    private void initViewPager() {
        // A limit of 3 keeps all four pages alive, so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        // getItem hands back the shared instances from viewList rather than new ones.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return viewList.get(position);
            }

            @Override
            public int getCount() {
                return viewList.size();
            }
        });
    }

    private void selectNavigation(int page) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == page ? selectColor : unSelectColorText);
            lines[i].setBackgroundColor(i == page ? selectColor : unSelectColor);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tb_back) {
            finish();
        } else if (id == R.id.tb_about) {
            // The date is stored before posting, so a subscriber that calls getCurrentDate on the
            // event sees the new value.
            new CustomCalendarDialog(mContext, currentDate, date -> {
                currentDate = date;
                EventBus.getDefault().post(new EventMessage(8202));
            });
        } else if (id == R.id.tb_share) {
            showPopupMenu(this, v);
        } else {
            // Any other clicked id is a tab row, with ll_year falling through to page 3; the jump
            // is not animated, and onPageSelected then updates the tabs.
            int page = id == R.id.ll_day ? 0 : id == R.id.ll_week ? 1 : id == R.id.ll_month ? 2 : 3;
            viewPager.setCurrentItem(page, false);
        }
    }

    /**
     * Delivered on the main thread, so finish is called there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msg) {
        if (msg.getWhat() == 2794) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending pager setup if the screen closes within the first second.
        handler.removeCallbacksAndMessages(null);
        loadDialog.dismiss();
    }

    private void showPopupMenu(Activity context, View anchorView) {
        // The popup is anchored to the share button, placed below and centred, with no background
        // colour; tapping the all-data item starts SportHourAllDataActivity.
        QuickPopupBuilder.with(context)
                .contentView(R.layout.vitality_rainbow_more_set_item)
                .config(new QuickPopupConfig()
                        .autoLocated(true)
                        .withShowAnimation(AnimationHelper.asAnimation().withScale(ScaleConfig.TOP_TO_BOTTOM).toShow())
                        .withDismissAnimator(AnimationHelper.asAnimator().withAlpha(AlphaConfig.OUT).toDismiss())
                        .gravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                        .backgroundColor(0)
                        .withClick(R.id.ll_vitality_rainbow_all_data, view -> startActivity(SportHourAllDataActivity.class), true)
                        .maskOffsetX(100))
                .show(anchorView);
    }
}
