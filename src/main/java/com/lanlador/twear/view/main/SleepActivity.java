/*
 * Sleep report screen with four pages (day, week, month, year) in a ViewPager, plus tappable
 * labels that are highlighted to follow the page. onCreate posts a message that arrives one second
 * later; the Handler then builds the pager and closes the loading dialog that initVariables
 * opened. Page scrolling maps the page index to dateType, and selectType recolors the labels from
 * it. Toolbar buttons close the screen, open ReferenceActivity for the sleep section (type 4) or
 * show a share menu for the current page. An EventBus message with what 2794 also closes the
 * screen.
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

import com.lanlador.twear.R;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.ui.CustomViewpager;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.lanlador.twear.view.dialog.LoadDialog;
import com.lanlador.twear.view.home.sleep.SleepAllDataActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 睡眠
 */
public class SleepActivity extends BaseActionActivity {
    private static final String TAG = "MainActivity";

    /**
     * 1 to 4 stand for day, week, month and year; it is set only through selectNavigation and read
     * only by selectType.
     */
    private int dateType = 1;   //日，周，月，年
    /**
     * Text color of the highlighted label; every other label gets unSelectColor.
     */
    private int selectColor = Color.parseColor("#FF9B0AFB");
    private int unSelectColor = Color.parseColor("#FF000000");

    //查询数据的日期
    private int year;
    private int month;
    private int day;
    private int week;

    @BindView(R.id.tb_back)
    ImageView tbBack;
    @BindView(R.id.tb_share)
    ImageView tbShare;
    @BindView(R.id.tb_about)
    ImageView tbAbout;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.ll_gradient)
    LinearLayout llGradient;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.viewPager)
    CustomViewpager viewPager;
    /**
     * Page list backing the adapter, in order day, week, month, year; its indexes match the 0 to 3
     * values used by the label taps and selectNavigation.
     */
    private List<Fragment> viewList = new ArrayList<>();
    private FragmentPagerAdapter viewAdapter;
    private LoadDialog loadDialog;

    /**
     * The four page fragments are created with the activity, so the same instances are reused
     * every time initViewPager runs.
     */
    private SleepDayFragment dayFragment = new SleepDayFragment();
    private SleepWeekFragment weekFragment = new SleepWeekFragment();
    private SleepMonthFragment monthFragment = new SleepMonthFragment();
    private SleepYearFragment yearFragment = new SleepYearFragment();

    //判断页面里是否有
    private boolean isViewListHaveFregment(Fragment fr) {
        // Linear scan using equals; an empty list returns false straight away. It lets
        // initViewPager run again without adding a fragment twice.
        if (viewList.size() > 0) {
            for (int i = 0; i < viewList.size(); i++) {
                if (fr.equals(viewList.get(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    // 初始化viewpager和fragment
    private void initViewPager() {
        // 给FragmentPagerAdapter传入对应的数据
        if (!isViewListHaveFregment(dayFragment)) {
            // Each fragment is added only if absent, so the list holds at most these four pages,
            // in fixed order.
            viewList.add(dayFragment);
        }
        if (!isViewListHaveFregment(weekFragment)) {
            viewList.add(weekFragment);
        }
        if (!isViewListHaveFregment(monthFragment)) {
            viewList.add(monthFragment);
        }
        if (!isViewListHaveFregment(yearFragment)) {
            viewList.add(yearFragment);
        }
        // The adapter is created once and reads viewList live, so getCount and getItem always
        // reflect the current list.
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
        // A limit of 3 with four pages keeps every page alive next to the current one, so
        // switching labels does not recreate fragments.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(viewAdapter);
        // Returning false leaves every touch unconsumed, so the pager still receives and handles
        // swipes.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                event.getAction();
                return false;
            }
        });
    }

    //根据滚动的界面改变底部label
    private void selectNavigation(int id) {
        // Maps page index 0 to 3 onto dateType 1 to 4 and then recolors; any other index changes
        // nothing.
        switch (id) {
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
     * Message 1 builds the pager and closes the dialog; message 2 only closes the dialog. Both
     * need loadDialog, which dialogLoading creates in initVariables.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pager is built one second after creation, while the loading dialog covers the
        // screen; onDestroy removes this message if the activity ends first.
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
    protected void initListener() {

        //滚动时界面做出响应
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            /* 当页面正在滑动的时候调用 */
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                // Keeps the label highlight in step with the page while a swipe is still in
                // progress.
                Log.i("onPageScrolled", "position:" + position);
                //防溢出
                if (position > viewList.size()) {
                    return;
                }
                // Past the halfway point the next page counts as current. Example: position 1 with
                // offset 0.7 becomes 2, so the month label is highlighted.
                if (!(offset <= 0.5)) {
                    position = position + 1;
                }
                // After the +1, position can reach 4 on the last page; this range check drops it,
                // so selectNavigation sees only 0 to 3.
                if (position >= 0 && position <= 3) {
                    selectNavigation(position);
                }
                Log.i("pagenum", String.valueOf(viewList.size()));
            }

            /* 页面选中的时候调用 */
            @Override
            public void onPageSelected(int position) {
            }

            /* 页面滑动状态改变时候调用 */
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
    protected void initVariables() {
        // Runs after initView has bound tbTitle and llGradient; the dialog opened here stays up
        // until the delayed message dismisses it.
        registerEventBus();
        tbTitle.setText(getString(R.string.hint_view_sleep));
        llGradient.setBackgroundResource(R.drawable.gradient_report_sleep);
        dialogLoading();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onBackgroundEvent(EventMessage eventMessage) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
        // Any other event value is ignored by this subscriber, which runs on the main thread.
        if (eventMessage.getWhat() == 2794) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending message stops initViewPager from running after destruction, and the
        // dialog is dismissed even if it is still showing.
        han.removeMessages(1);
        loadDialog.dismiss();
    }


    @OnClick({R.id.tb_back, R.id.tv_day, R.id.tv_week, R.id.tv_month, R.id.tv_year,R.id.tb_about, R.id.tb_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_back:
                finish();
                break;
            case R.id.tv_day:
                // Label taps jump to the page without animation (false); page indexes 0 to 3 match
                // the order of viewList.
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
            case R.id.tb_about:
                // Type 4 makes ReferenceActivity show its sleep section and title.
                Intent intent = new Intent(this, ReferenceActivity.class);
                intent.putExtra("type", 4);
                startActivity(intent);
                break;
            case R.id.tb_share:
                // Passes the root view of the fragment on the current page, plus the label row's
                // parent, to the share menu, with SleepAllDataActivity as the target screen.
                HealthMenu.show(this, view, (View) tvDay.getParent(), viewList.get(viewPager.getCurrentItem()).getView(),
                        8, SleepAllDataActivity.class, 8);
                break;
        }
    }


    /**
     * Resets all four labels first, so exactly one is highlighted when dateType is 1 to 4 and none
     * is highlighted otherwise.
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
     * The dialog cannot be cancelled by a back press or an outside touch, so it closes only
     * through the Handler messages or onDestroy.
     */
    private void dialogLoading() {
        loadDialog = new LoadDialog(SleepActivity.this);
        loadDialog.setCanceledOnTouchOutside(false);
        loadDialog.setCancelable(false);
        loadDialog.show();
    }


}
