/*
 * Hosts four period pages (day, week, month and year fragments) in a pager under a toolbar and a
 * tab row, and keeps the highlighted tab in step with the page in view. While setup runs, a
 * loading dialog is shown, and a handler message sent from onCreate one second later builds the
 * pager and dismisses the dialog. Tab taps jump the pager, and page scrolls pick the tab through
 * selectNavigation and selectType. The toolbar opens a calendar that stores the picked date in
 * currentDate and announces it by event, or a share menu for the chart of the visible page. Bus
 * events either finish the screen or are passed on as another event.
 */
package com.lanlador.twear.view.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.ui.CustomViewpager;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.lanlador.twear.view.dialog.LoadDialog;
import com.lanlador.twear.view.home.bp.BpAllDataActivity;
import com.lanlador.twear.view.model.BpDayFragment;
import com.lanlador.twear.view.model.BpMonthFragment;
import com.lanlador.twear.view.model.BpWeekFragment;
import com.lanlador.twear.view.model.BpYearFragment;
import com.lanlador.twear.view.vitalityrainbow.custom.CustomCalendarDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 显示tab栏 菜单
 */
public class BpActivity extends BaseActionActivity {

    private static final String TAG = "MainActivity";

    @BindView(R.id.viewPager)
    CustomViewpager viewPager;

    @BindView(R.id.ll_gradient)
    LinearLayout llGradient;
    @BindView(R.id.tb_back)
    ImageView tbBack;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.tb_about)
    ImageView tbAbout;
    @BindView(R.id.tb_share)
    ImageView tbShare;

    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_year)
    TextView tvYear;
    /**
     * Created on the first initViewPager call and reused on later ones; it reads its pages
     * straight from viewList.
     */
    private FragmentPagerAdapter viewAdapter;

    /**
     * Created and shown by dialogLoading, dismissed by the handler, and dismissed in onDestroy if
     * it is still showing.
     */
    private LoadDialog loadDialog;
    private int year;
    private int month;
    private int day;
    private int week;
    /**
     * Tab currently highlighted: 1 day, 2 week, 3 month, 4 year, which is always one more than the
     * pager page index.
     */
    private int dateType = 1;
    private int selectColor = Color.parseColor("#FFFFD200");
    private int unSelectColor = Color.parseColor("#FF000000");

    /**
     * Pages in pager order: day, week, month, year. The same index selects the matching chart in
     * the share branch of onViewClicked.
     */
    private List<Fragment> viewList = new ArrayList<>();
    private BpDayFragment dayFragment = new BpDayFragment();
    private BpWeekFragment weekFragment = new BpWeekFragment();
    private BpMonthFragment monthFragment = new BpMonthFragment();
    private BpYearFragment yearFragment = new BpYearFragment();

    /** The date the pages go to on 8600; today until one is picked in the calendar. */
    public String currentDate = TimeUtil.getCurrentDate();

    public String getCurrentDate() {
        return currentDate;
    }

    /**
     * Linear search using equals, so initViewPager can run again without adding a fragment twice;
     * an empty list returns false.
     */
    private boolean isViewListHaveFregment(Fragment fregment) {
        if (viewList.size() > 0) {
            for (int i = 0; i < viewList.size(); i++) {
                if (fregment.equals(viewList.get(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Fills viewList in day, week, month, year order, skipping fragments already present, then
     * attaches the adapter. It runs only from handler message 1, so the pager has no pages until
     * then.
     */
    private void initViewPager(){
        if(!isViewListHaveFregment(dayFragment)){
            viewList.add(dayFragment);
        }
        if(!isViewListHaveFregment(weekFragment)){
            viewList.add(weekFragment);
        }
        if(!isViewListHaveFregment(monthFragment)){
            viewList.add(monthFragment);
        }
        if(!isViewListHaveFregment(yearFragment)){
            viewList.add(yearFragment);
        }
        if (viewAdapter == null) {
            viewAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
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
        // Keeps three pages on each side alive, so all four fragments stay created while the user
        // swipes.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(viewAdapter);
        // Returning false leaves the touch to the pager, so swiping still works; the listener only
        // reads the action.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                event.getAction();
                return false;
            }
        });
    }

    /**
     * Created during activity construction, so it is tied to that thread and handleMessage runs
     * there. Message 1 builds the pager and message 2 only dismisses the dialog; both expect
     * loadDialog to exist already.
     */
    Handler han = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                initViewPager();
                loadDialog.dismiss();
            } else if (msg.what == 2) {
                loadDialog.dismiss();
            }
        }
    };

    /**
     * Maps a page index from 0 to 3 to dateType 1 to 4 and repaints the tabs; any other index
     * changes nothing.
     */
    private void selectNavigation(int page) {
        switch (page) {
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Delays pager setup by one second while the loading dialog shows; onDestroy cancels this
        // if the screen closes first.
        han.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_step);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        registerEventBus();
        tbTitle.setText(getString(R.string.hint_view_bp));

        llGradient.setBackgroundResource(R.drawable.gradient_report_bp);

        dialogLoading();
    }

    @Override
    protected void initListener() {

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            /**
             * This method will be invoked when the current page is scrolled, either as part
             * of a programmatically initiated smooth scroll or a user initiated touch scroll.
             *
             * @param position             Position index of the first page currently being displayed.
             *                             Page position+1 will be visible if positionOffset is nonzero.
             * @param positionOffset       Value from [0, 1) indicating the offset from the page at position.
             * @param positionOffsetPixels Value in pixels indicating the offset from position.
             */
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                Log.i("onPageScrolled", "position:" + position);
                // Positions above the list size are dropped here, and the range check below limits
                // the rest to 0 to 3.
                if (position > viewList.size()) {
                    return;
                }
                // Highlights the page that covers more of the screen. Moving from page 1 to 2 at
                // offset 0.7 makes position 2 and dateType 3, so the month tab lights up; at
                // offset 0.5 or less, page 1's tab stays lit.
                if (positionOffset <= 0.5) {

                } else {
                    position += 1;
                }

                if (position >= 0 && position <= 3) {
                    selectNavigation(position);
                }
                Log.i("pagenum",String.valueOf(viewList.size()));
            }

            /**
             * This method will be invoked when a new page becomes selected. Animation is not
             * necessarily complete.
             *
             * @param position Position index of the new selected page.
             */
            @Override
            public void onPageSelected(int position) {

            }

            /**
             * Called when the scroll state changes. Useful for discovering when the user
             * begins dragging, when the pager is automatically settling to the current page,
             * or when it is fully stopped/idle.
             *
             * @param state The new scroll state.
             * @see ViewPager#SCROLL_STATE_IDLE
             * @see ViewPager#SCROLL_STATE_DRAGGING
             * @see ViewPager#SCROLL_STATE_SETTLING
             */
            @Override
            public void onPageScrollStateChanged(int state) {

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
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {
        // Codes other than the three checked here are ignored.
        if (message.getWhat() == 2794) {
            finish();
        } else if (message.getWhat() == 2803 || message.getWhat() == 2805) {
            // A new reading or a finished sync: the pages reload their period.
            eventSend(8740);
        }
    }
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onBackgroundEvent(EventMessage message) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops a pending setup message so initViewPager cannot run after the activity is gone,
        // and dismisses an open dialog so its window is not left attached.
        han.removeMessages(1);
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }

    }

    @OnClick({R.id.tb_back, R.id.tb_about, R.id.tb_share, R.id.tv_day, R.id.tv_month, R.id.tv_week, R.id.tv_year})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_back:
                finish();
                break;
            case R.id.tb_about:
                // The callback stores the picked date before sending 8600, so a receiver that
                // reads getCurrentDate in response sees the new date.
                new CustomCalendarDialog(mContext, currentDate, date -> {
                    currentDate = date;
                    eventSend(8600);
                });
                break;
            case R.id.tb_share:
                // Array order matches viewList, so the pager's current item picks the chart of the
                // page in view.
                LinearLayout[] charts = {dayFragment.getChartLayout(), weekFragment.getChartLayout(),
                        monthFragment.getChartLayout(), yearFragment.getChartLayout()};
                HealthMenu.show(this, view, (View) tvDay.getParent(), charts[viewPager.getCurrentItem()],
                        6, BpAllDataActivity.class, 6);
                break;
            case R.id.tv_day:
                // Jumps without animation. The pager still reports a scroll to onPageScrolled,
                // which updates the tab highlight.
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.tv_week:
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.tv_month:
                viewPager.setCurrentItem(2, false);
                break;
            case R.id.tv_year:
                viewPager.setCurrentItem(3, false);
                break;
        }

    }

    /**
     * Resets all four labels, then colours only the one for dateType; a value outside 1 to 4
     * leaves none highlighted.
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
     * Not cancelable, so neither back nor an outside tap closes it; only the handler or onDestroy
     * does.
     */
    private void dialogLoading() {
        loadDialog = new LoadDialog(this);
        loadDialog.setCanceledOnTouchOutside(false);
        loadDialog.setCancelable(false);
        loadDialog.show();
    }

}
