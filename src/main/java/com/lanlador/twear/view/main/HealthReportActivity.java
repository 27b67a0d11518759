/*
 * Shows a health report as a pager of four fragments (day, week, month, year) under four text
 * labels that act as tabs. Setup shows a blocking loading dialog, and every resume posts message 1
 * to the handler one second later. The handler then fills the page list, attaches the adapter and
 * dismisses the dialog. Scrolling the pager updates dateType and recolours the labels. Tapping a
 * label jumps straight to its page. dialogLoading must have run before the handler or onDestroy
 * touch loadDialog.
 */
package com.lanlador.twear.view.main;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.twear.R;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.ui.CustomViewpager;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.lanlador.twear.view.dialog.LoadDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HealthReportActivity extends BaseActionActivity {

    private static final String TAG = "MainActivity";

    /**
     * Vp
     */
    @BindView(R.id.health_viewPager)
    CustomViewpager healthViewPager;
    /**
     * Created once, on the first initViewPager call, and reused on every later resume.
     */
    private FragmentPagerAdapter viewAdapter;
    /**
     * Backs the adapter. Pages are appended in day, week, month, year order, giving indices 0 to
     * 3, which onViewClicked and selectNavigation assume.
     */
    private List<Fragment> viewList = new ArrayList<>();

    // 时间选择
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_year)
    TextView tvYear;

    // 1天，2周，3月，4年
    private int dateType = 1;
    /**
     * Text colour of the label for the current page. unSelectColor goes on the other three labels.
     */
    private int selectColor = Color.parseColor("#FF00993E");
    private int unSelectColor = Color.parseColor("#FF000000");

    @BindView(R.id.sv_health)
    ScrollView svHealth;


    /**
     * Each fragment is created once per activity instance. initViewPager therefore finds the same
     * objects in viewList on later resumes and does not add them again.
     */
    private HealthReportDayFragment healthReportDayFragment = new HealthReportDayFragment();
    private HealthReportWeekFragment healthReportWeekFragment = new HealthReportWeekFragment();
    private HealthReportMonthFragment healthReportMonthFragment = new HealthReportMonthFragment();
    private HealthReportYearFragment healthReportYearFragment = new HealthReportYearFragment();

    /**
     * Assigned in dialogLoading. The handler and onDestroy both call dismiss on it without a null
     * check.
     */
    private LoadDialog loadDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onPause() {
        super.onPause();

        Log.i(TAG, "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Posted on every resume, not just the first. Repeating the pager setup is harmless
        // because the list and the adapter are only filled or created once.
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Created without an explicit Looper, so it runs on the thread that constructs the activity.
     * Message 1 builds the pager and then hides the dialog. Message 2 only hides the dialog. An
     * IllegalArgumentException from either path is printed, not rethrown.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.what == 1) {
                    initViewPager();

                    // Dismissed after the pager is set up, so the dialog covers the setup.
                    loadDialog.dismiss();
                } else if (msg.what == 2) {

                    loadDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_health_report);
        // Binding must come after setContentView, because the generated binding looks the views up
        // under the window's decor view.
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        setTitleAndMenu(getString(R.string.hint_menu_health_report), R.mipmap.train_share);

        initScrollViewShare(svHealth);

        // Enables the two EventMessage subscriber methods at the end of the class.
        registerEventBus();

        // Dialog加载
        dialogLoading();


    }

    /**
     * Returns true as soon as equals matches an entry. It returns false for an empty list.
     */
    private boolean isViewListHaveFregment(Fragment fragment) {
        if (viewList.size() > 0) {
            for (int i = 0; i < viewList.size(); i++) {
                if (fragment.equals(viewList.get(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Appends only the fragments that are missing. Repeated calls therefore leave exactly four
     * pages in a fixed order.
     */
    private void initViewPager() {

        if (!isViewListHaveFregment(healthReportDayFragment)) {
            viewList.add(healthReportDayFragment);
        }
        if (!isViewListHaveFregment(healthReportWeekFragment)) {
            viewList.add(healthReportWeekFragment);
        }
        if (!isViewListHaveFregment(healthReportMonthFragment)) {
            viewList.add(healthReportMonthFragment);
        }
        if (!isViewListHaveFregment(healthReportYearFragment)) {
            viewList.add(healthReportYearFragment);
        }


        if (viewAdapter == null) {
            viewAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    // position runs from 0 to getCount() - 1, which is 0 to 3 once viewList is
                    // full.
                    return viewList.get(position);
                }

                @Override
                public int getCount() {
                    return viewList.size();
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    super.destroyItem(container, position, object);
                }
            };
        }


        // A limit of 3 keeps every other page alive around any current page, so none of the four
        // fragments is torn down while swiping.
        healthViewPager.setOffscreenPageLimit(3);
        healthViewPager.setAdapter(viewAdapter);
        // Returns false, so the pager still receives every touch and swiping keeps working.
        healthViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        break;
                }
                return false;
            }
        });

    }


    @Override
    protected void initListener() {


        healthViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {

            }

            // The label highlight follows the scroll itself, not onPageSelected. index is the left
            // page of the pair on screen.
            public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {
                Log.i("onPageScrolled", "position:" + index);
                int position = index;

                if (position > viewList.size()) {
                    return;
                }

                // Picks the nearer page. For example, index 1 with offset 0.7 gives position 2
                // (month), while offset 0.3 keeps position 1 (week).
                if ((positionOffset <= 0.5)) {
                } else {
                    position = position + 1;
                }
                // Keeps selectNavigation within the four page indices.
                if (position >= 0 && position <= 3) {
                    selectNavigation(position);
                }
                Log.i("pagenum", String.valueOf(viewList.size()));
            }

            public void onPageSelected(int position) {
            }
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void loadData() {
        super.loadData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending message 1 so initViewPager does not run after the activity is
        // destroyed.
        handler.removeMessages(1);
        loadDialog.dismiss();
    }


    /**
     * Indices 0 to 3 match the order of viewList. Passing false jumps to the page without a smooth
     * scroll.
     */
    @OnClick({R.id.tv_day, R.id.tv_week, R.id.tv_month, R.id.tv_year})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_day:
                healthViewPager.setCurrentItem(0, false);
                break;
            case R.id.tv_week:
                healthViewPager.setCurrentItem(1, false);
                break;
            case R.id.tv_month:
                healthViewPager.setCurrentItem(2, false);
                break;
            case R.id.tv_year:
                healthViewPager.setCurrentItem(3, false);
                break;
        }
    }

    /**
     * Maps page index 0 to 3 onto dateType 1 to 4. Any other value changes nothing.
     */
    private void selectNavigation(int selection) {
        switch (selection) {
            case 0:
                dateType = 1;

                selectType();

                break;

            case 1:
                dateType = 2;

                selectType();
                break;

            case 2:
                dateType = 3;

                selectType();
                break;

            case 3:
                dateType = 4;

                selectType();
                break;
        }
    }

    /**
     * Resets all four labels first, then colours the one for dateType. For values 1 to 4, exactly
     * one label ends up highlighted.
     */
    private void selectType() {
        tvDay.setTextColor(unSelectColor);
        tvWeek.setTextColor(unSelectColor);
        tvMonth.setTextColor(unSelectColor);
        tvYear.setTextColor(unSelectColor);
        switch (dateType) {
            case 1:
                tvDay.setTextColor(selectColor);

                break;
            case 2:
                tvWeek.setTextColor(selectColor);

                break;
            case 3:
                tvMonth.setTextColor(selectColor);

                break;
            case 4:
                tvYear.setTextColor(selectColor);

                break;
        }
    }

    /**
     * 启动Dialog
     */
    private void dialogLoading() {

        // Neither an outside tap nor back can close it, so only the handler or onDestroy dismisses
        // it.
        loadDialog = new LoadDialog(this);
        loadDialog.setCanceledOnTouchOutside(false);
        loadDialog.setCancelable(false);
        loadDialog.show();
    }

    /**
     * 接收事件（消息）
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)// 子线程处理
    public void onBackgroundEvent(EventMessage event) {

    }

    /**
     * Runs on the main thread and currently does nothing with the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)// 主线程处理
    public void onEventMainThread(EventMessage event) {


    }

}
