/*
 * Hosts a four-page pager of day, week, month and year exercise-time fragments, with a tab row
 * whose text and underline colours follow the current page. initView binds the views, and
 * initVariables registers for EventBus events, sets the title and shows a loading dialog that
 * cannot be cancelled. onCreate queues a message that fills the pager one second later and
 * dismisses that dialog. Tab clicks jump the pager directly and page changes recolour the tabs.
 * The calendar dialog stores the picked date in currentDate and announces the change on EventBus.
 */
package com.lanlador.twear.view.vitalityrainbow.exercise;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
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
import com.lanlador.twear.view.vitalityrainbow.custom.CustomCalendarDialog;
import com.lanlador.twear.view.vitalityrainbow.custom.DateMonthAdapter;
import com.lanlador.twear.view.vitalityrainbow.interf.DateSelectCallBack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExerciseTimeActivity extends BaseActionActivity {
    @BindView(R.id.tb_back)
    ImageView tbBack;
    @BindView(R.id.tb_share)
    ImageView tbShare;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_day_line)
    View tvDayLine;
    @BindView(R.id.tv_week_line)
    View tvWeekLine;
    @BindView(R.id.tv_month_line)
    View tvMonthLine;
    @BindView(R.id.tv_year_line)
    View tvYearLine;
    /**
     * Tab index in 1..4 for day, week, month and year. selectType reads it to pick the highlighted
     * tab. It starts at 1 to match the day tab coloured in onCreate.
     */
    private int dateType = 1;
    /**
     * selectColor is used for both the highlighted tab's text and its underline. Unselected
     * underlines take unSelectColor and unselected texts take unSelectColorText.
     */
    private int selectColor = Color.parseColor("#E84505");
    private int unSelectColor = Color.parseColor("#FFFFFF");
    private int selectColorText = Color.parseColor("#DE012C");
    private int unSelectColorText = Color.parseColor("#000000");

    private int year, month, day, week;
    private LoadDialog loadDialog;

    private ImageView frontMonthTv;
    private ImageView nextMonthTv;
    private GridView gridView;
    private TextView currentDateTv;
    private DateMonthAdapter adapter;
    private View conentView;
    private DateSelectCallBack mDateSelectCallBack;
    /**
     * Last date string chosen in the calendar dialog, null until one is picked. It is passed back
     * into the dialog the next time it opens.
     */
    public String currentDate;
    @BindView(R.id.et_viewPager)
    CustomViewpager viewPager;
    private FragmentPagerAdapter viewAdapter;
    /**
     * Filled by initViewPager in day, week, month, year order. Indices 0..3 here must match the
     * ones used in onViewClicked and selectNavigation.
     */
    private List<Fragment> viewList = new ArrayList<>();
    private EtDayFragment dayFragment = new EtDayFragment();
    private EtWeekFragment weekFragment = new EtWeekFragment();
    private EtMonthFragment monthFragment = new EtMonthFragment();
    private EtYearFragment yearFragment = new EtYearFragment();

    public String getCurrentDate() {
        return currentDate;
    }

    /**
     * Linear scan with equals, so a repeated initViewPager call does not add a fragment twice. An
     * empty list returns false.
     */
    private boolean isViewListHaveFregment(Fragment f) {
        if (viewList.size() > 0) {
            for (int i = 0; i < viewList.size(); i++) {
                if (f.equals(viewList.get(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds the list and the adapter at most once each, then attaches the adapter. It runs from
     * the delayed handler message, not directly in onCreate.
     */
    private void initViewPager() {
        if (!isViewListHaveFregment(dayFragment)) {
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
        if (viewAdapter == null) {
            viewAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

                @Override
                public Fragment getItem(int i) {
                    return viewList.get(i);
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
        // With four pages, a limit of 3 keeps every other page alive from any current page. For
        // example, from page 0 pages 1, 2 and 3 all stay, so no fragment is torn down while
        // switching tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(viewAdapter);
        // Returning false leaves the touch unconsumed, so the pager still handles its own swipes.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                motionEvent.getAction();
                return false;
            }
        });
    }

    /**
     * Message 1 builds the pager and closes the loading dialog; message 2 only closes it. The
     * no-argument Handler runs on the looper of the thread that creates the activity.
     */
    Handler messageHandler = new Handler() {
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because of the one-second delay, the pager stays empty behind the loading dialog until
        // message 1 arrives. tbShare and tvDay must already be bound here, since they are used
        // right after super.onCreate.
        messageHandler.sendEmptyMessageDelayed(1, 1000);
        tbShare.setVisibility(View.GONE);
        tvDay.setTextColor(selectColor);
        tvDayLine.setBackgroundColor(selectColor);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_exercise_time);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        registerEventBus();
        tbTitle.setText(getString(R.string.hint_menu_home_vitality_rainbow_exercise));
        dialogLoading();
    }

    @Override
    protected void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                Log.i("onPageScrolled", "position:" + i);
                // This only logs; the early return skips the page-count log for an index beyond
                // the list size.
                if (i > viewList.size()) {
                    return;
                }
                Log.i("pagenum", String.valueOf(viewList.size()));
            }

            @Override
            public void onPageSelected(int i) {
                selectNavigation(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {
        if (message.getWhat() == 2794) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onBackgroundEvent(EventMessage eventMessage) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing a still-pending message 1 keeps initViewPager from running after the activity
        // is gone, for example when it is closed within the first second.
        messageHandler.removeMessages(1);
        loadDialog.dismiss();
    }

    @OnClick({R.id.ll_day, R.id.ll_week, R.id.ll_month, R.id.ll_year, R.id.tb_back, R.id.tb_about, R.id.tb_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_day:
                viewPager.setCurrentItem(0, false);
                showLine(tvDayLine, tvWeekLine, tvMonthLine, tvYearLine);
                break;
            case R.id.ll_week:
                viewPager.setCurrentItem(1, false);
                showLine(tvWeekLine, tvDayLine, tvMonthLine, tvYearLine);
                break;
            case R.id.ll_month:
                viewPager.setCurrentItem(2, false);
                showLine(tvMonthLine, tvWeekLine, tvDayLine, tvYearLine);
                break;
            case R.id.ll_year:
                viewPager.setCurrentItem(3, false);
                showLine(tvYearLine, tvWeekLine, tvMonthLine, tvDayLine);
                break;
            case R.id.tb_back:
                finish();
                break;
            case R.id.tb_about:
                showCalendarDialog();
                break;
            case R.id.tb_share:
                break;
        }
    }

    /**
     * Resets every tab to the unselected colours first, then highlights one tab by dateType. A
     * value outside 1..4 leaves all four unselected.
     */
    private void selectType() {
        tvDayLine.setBackgroundColor(unSelectColor);
        tvWeekLine.setBackgroundColor(unSelectColor);
        tvMonthLine.setBackgroundColor(unSelectColor);
        tvYearLine.setBackgroundColor(unSelectColor);

        tvDay.setTextColor(unSelectColorText);
        tvWeek.setTextColor(unSelectColorText);
        tvMonth.setTextColor(unSelectColorText);
        tvYear.setTextColor(unSelectColorText);

        switch (dateType) {
            case 1:
                tvDay.setTextColor(selectColor);
                tvDayLine.setBackgroundColor(selectColor);

                break;
            case 2:
                tvWeek.setTextColor(selectColor);
                tvWeekLine.setBackgroundColor(selectColor);

                break;
            case 3:
                tvMonth.setTextColor(selectColor);
                tvMonthLine.setBackgroundColor(selectColor);

                break;
            case 4:
                tvYear.setTextColor(selectColor);
                tvYearLine.setBackgroundColor(selectColor);

                break;
        }
    }

    /**
     * Creates and shows the loading dialog. The user cannot cancel it, so it closes only through
     * the handler or onDestroy.
     */
    private void dialogLoading() {
        loadDialog = new LoadDialog(this);
        loadDialog.setCanceledOnTouchOutside(false);// 点击外屏幕不否消失
        loadDialog.setCancelable(false);// 点击物理返回键不否消失
        loadDialog.show();
    }

    /**
     * Highlights the tab that matches the selected ViewPager page.
     */
    private void selectNavigation(int i) {
        // Maps a page index to dateType by adding one. For example, page 2 gives dateType 3 and
        // highlights the month tab; any other index changes nothing.
        switch (i) {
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

    //切换显示
    private void showLine(View select, View other1, View other2, View other3) {
        // Changes only the underline backgrounds; the tab texts keep their colours.
        select.setBackgroundColor(selectColor);
        other1.setBackgroundColor(unSelectColor);
        other2.setBackgroundColor(unSelectColor);
        other3.setBackgroundColor(unSelectColor);
    }

    /**
     * The callback stores the picked string in currentDate before posting EventMessage 8201. A
     * subscriber that calls getCurrentDate on that event therefore reads the new value.
     */
    public void showCalendarDialog() {
        new CustomCalendarDialog(mContext, currentDate, new DateSelectCallBack() {
            @Override
            public void result(String year) {
                currentDate = year;
                EventBus.getDefault().post(new EventMessage(8201));
            }
        });
    }
}
