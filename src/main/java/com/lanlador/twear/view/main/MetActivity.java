/*
 * Shows week, month and year pages of one measurement in a ViewPager, with labels above that
 * change colour to match the visible page; the day label is hidden. initVariables shows a blocking
 * LoadDialog, and onCreate posts message 1 to the handler after 1000 ms, which builds the pager
 * and closes the dialog. Scrolling reports a page index that selectNavigation turns into dateType,
 * and selectType repaints the four labels from it. Tapping a label jumps the pager, the share
 * button hands the current page's view to HealthMenu, and an EventMessage with what 2794 closes
 * the screen.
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
import com.lanlador.twear.view.home.met.MetAllDataActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MetActivity extends BaseActionActivity {
    private static final String TAG = "MainActivity";
    @BindView(R.id.tb_back)
    ImageView tbBack;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.tb_about)
    ImageView tbAbout;
    @BindView(R.id.tb_share)
    ImageView tbShare;
    @BindView(R.id.viewPager)
    CustomViewpager viewPager;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.ll_gradient)
    LinearLayout llGradient;
    /**
     * Created in dialogLoading; the handler and onDestroy both call dismiss on it, so they rely on
     * it having been created first.
     */
    private LoadDialog loadDialog;
    private FragmentPagerAdapter viewAdapter;
    // 1 = day, 2 = week, 3 = month, 4 = year
    private int dateType = 1;
    /**
     * selectType paints exactly one label in selectColor and the others in unSelectColor.
     */
    private int selectColor = Color.parseColor("#FF1CC9FD");
    private int unSelectColor = Color.parseColor("#FF000000");
    private int year, month, day, week;
    /**
     * Pages in order week, month, year; a page's index here equals its pager position and the case
     * number in selectNavigation.
     */
    private List<Fragment> viewList = new ArrayList<>();
    private MetWeekFragment weekFragment = new MetWeekFragment();
    private MetMonthFragment monthFragment = new MetMonthFragment();
    private MetYearFragment yearFragment = new MetYearFragment();
    /**
     * A Handler built without a Looper uses the creating thread's Looper, the main thread here, so
     * its messages may touch views; message 2 only closes the dialog.
     */
    Handler han = new Handler() {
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
     * Linear scan using equals, which for Fragment compares identity, so only these exact
     * instances count as present.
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
     * Can run more than once: each fragment is added only when absent and the adapter is created
     * only on the first call.
     */
    private void initViewPager() {
        if (!isViewListHaveFregment(weekFragment)) {
            viewList.add(weekFragment);
        }
        if (!isViewListHaveFregment(monthFragment)) {
            viewList.add(monthFragment);
        }
        if (!isViewListHaveFregment(yearFragment)) {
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
        // A limit of 2 keeps two pages on each side of the current one alive, so with three pages
        // none is destroyed while swiping.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(viewAdapter);
        // Returning false lets the pager handle every touch as usual.
        viewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                event.getAction();
                return false;

            }
        });
    }


    /**
     * Maps pager position to dateType: 0 gives week (2), 1 month (3), 2 year (4); any other
     * position leaves dateType and the colours unchanged.
     */
    private void selectNavigation(int position) {
        switch (position) {
            case 0:
                dateType = 2;
                selectType();
                break;
            case 1:
                dateType = 3;
                selectType();
                break;
            case 2:
                dateType = 4;
                selectType();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Message 1 is handled on the main thread about one second later; onDestroy removes it if
        // the screen closes first.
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
        // Reuses the activity_step layout; initVariables sets this screen's title, gradient and
        // starting label.
        setContentView(R.layout.activity_step);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        registerEventBus();
        tbTitle.setText(getString(R.string.hint_met));
        // The day label is hidden and week highlighted because the pager's first page is the week
        // page.
        tvDay.setVisibility(View.GONE);
        tvWeek.setTextColor(selectColor);
        llGradient.setBackgroundResource(R.drawable.gradient_report_met);
        dialogLoading();
    }

    @Override
    protected void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {
                Log.i("onPageScrolled", "position:" + index);
                // Only an index larger than the page count returns early; an index equal to the
                // count still passes.
                if (index > viewList.size()) {
                    return;
                }
                int position = 0;
                // Highlights the page that covers more of the screen. For example, index 0 with
                // offset 0.7 gives position 1, so the month tab is highlighted.
                if (positionOffset <= 0.5) {
                    position = index;
                } else {
                    position = index + 1;
                }
                // Positions 0 to 3 pass this check, but 3 has no case in selectNavigation and
                // changes nothing.
                if (position >= 0 && position <= 3) {
                    selectNavigation(position);
                }

                Log.i("pagenum", String.valueOf(viewList.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        // Only an event whose what is 2794 closes this screen; other events are ignored.
        if (event.getWhat() == 2794) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onBackgroundEvent(EventMessage event) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending message stops initViewPager from running on a destroyed activity.
        han.removeMessages(1);
        loadDialog.dismiss();
    }

    @OnClick({R.id.tv_day, R.id.tv_week, R.id.tv_month, R.id.tv_year,R.id.tb_back,R.id.tb_about, R.id.tb_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_week:
                // Passing false jumps without a scroll animation; tv_day has no case and falls
                // through to default.
                viewPager.setCurrentItem(0,false);
                break;
            case R.id.tv_month:
                viewPager.setCurrentItem(1,false);
                break;
            case R.id.tv_year:
                viewPager.setCurrentItem(2,false);
                break;
            case R.id.tb_back:
                finish();
                break;
            case R.id.tb_about:
                // ReferenceActivity receives type 7 for this screen.
                Intent intent = new Intent(this, ReferenceActivity.class);
                intent.putExtra("type", 7);
                startActivity(intent);
                break;
            case R.id.tb_share:
                // Shares the page now shown, taken from viewList by the pager's current position,
                // together with the label row that contains tvWeek.
                HealthMenu.show(this, view, (View) tvWeek.getParent(), viewList.get(viewPager.getCurrentItem()).getView(),
                        4, MetAllDataActivity.class, 4);
                break;
            default:
                break;
        }
    }


    /**
     * All four labels are reset before one is highlighted, so a dateType outside 1 to 4 leaves
     * every label unselected.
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
            default:
                break;
        }
    }

    /**
     * The dialog cannot be cancelled by touch or back, so it stays until the handler dismisses it.
     */
    private void dialogLoading() {
        loadDialog = new LoadDialog(this);
        loadDialog.setCanceledOnTouchOutside(false);
        loadDialog.setCancelable(false);
        loadDialog.show();
    }


}
