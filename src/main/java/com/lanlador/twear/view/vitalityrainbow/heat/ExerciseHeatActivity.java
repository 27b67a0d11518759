/*
 * Shows exercise calorie data in a four-page pager holding day, week, month and year fragments,
 * under a tab row whose text and underline colors follow the current page. When the screen is
 * created, a blocking load dialog is shown, and a message delayed by one second then builds the
 * pager and dismisses the dialog. Tab clicks and swipes both end in the pager's page-change
 * listener, which maps the new position to dateType and recolors the tabs. A calendar dialog
 * stores the chosen date in currentDate and broadcasts the change over EventBus, and one EventBus
 * message code closes the screen.
 */
package com.lanlador.twear.view.vitalityrainbow.heat;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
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

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.ScaleConfig;

/**
 * 运动热量
 */
public class ExerciseHeatActivity extends BaseActionActivity {

    @BindView(R.id.tb_back)
    ImageView tbBack;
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
    @BindView(R.id.eh_viewPager)
    CustomViewpager viewPager;

    /**
     * Last date chosen in the calendar dialog; getCurrentDate returns it, and it is passed back to
     * the dialog as its starting value.
     */
    public String currentDate;
    private DateMonthAdapter adapter;
    private int year;
    private int day;
    private int month;
    private int week;
    private ImageView frontMonthTv;
    private TextView currentDateTv;

    private View conentView;
    private DateSelectCallBack mDateSelectCallBack;
    private GridView gridView;
    private ImageView nextMonthTv;
    /**
     * Tab currently highlighted, from 1 for day to 4 for year; it always equals the page index
     * plus one.
     */
    private int dateType = 1;
    /**
     * Accent used for selected tab text and underline alike; unselected underlines take
     * unSelectColor and unselected text takes unSelectColorText.
     */
    private int selectColor = Color.parseColor("#DE012C");
    private int unSelectColor = Color.parseColor("#FFFFFF");
    private int selectColorText = Color.parseColor("#DE012C");
    private int unSelectColorText = Color.parseColor("#FF000000");

    /**
     * Backs the pager adapter; its order of day, week, month, year is what makes page indexes 0 to
     * 3 match the tab handlers and selectNavigation.
     */
    private List<Fragment> viewList = new ArrayList<>();
    private FragmentPagerAdapter viewAdapter;
    private LoadDialog loadDialog;
    /**
     * Each page fragment is created once per activity instance and reused whenever initViewPager
     * runs.
     */
    private EhDayFragment dayFragment = new EhDayFragment();
    private EhWeekFragment weekFragment = new EhWeekFragment();
    private EhMonthFragment monthFragment = new EhMonthFragment();
    private EhYearFragment yearFragment = new EhYearFragment();


    /**
     * Created while the activity is constructed, so it runs on that thread's looper. Message 1,
     * sent from onCreate, builds the pager and closes the loading dialog, while message 2 only
     * closes the dialog.
     */
    Handler han = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                //结束加载圈，初始化页面
                initViewPager();
                loadDialog.dismiss();

            } else if (msg.what == 2) {
                //结束加载圈
                loadDialog.dismiss();
            }

        }
    };

    /**
     * Compares with equals against each entry and returns true on the first match; an empty list
     * falls straight through to false.
     */
    private boolean isViewListHaveFregment (Fragment fragment) {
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
     * Adds only the missing page fragments and creates the adapter only on the first call, so a
     * repeat call keeps four pages and reuses the same adapter.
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
        // With four pages, a limit of 3 keeps every page's view alive beside the current one, so
        // switching tabs never recreates a fragment's view.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(viewAdapter);
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                event.getAction();
                return false;
            }
        });
    }

    /**
     * Adds one to the position, so position 2 sets dateType 3 and highlights the month tab; a
     * position outside 0 to 3 changes nothing.
     */
    private void selectNavigation(int position) {
        switch (position) {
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pager is built one second later by han rather than here, while the dialog from
        // initVariables blocks input; tvDay must already be bound by the time super.onCreate
        // returns.
        han.sendEmptyMessageDelayed(1,1000);
        // Starts with the day tab highlighted, matching the initial dateType of 1 and page 0.
        tvDay.setTextColor(selectColor);
        tvDayLine.setBackgroundColor(selectColor);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binding must follow setContentView, because the lookups search the content that was just
        // inflated.
        setContentView(R.layout.activity_exercise_heat);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        registerEventBus();
        tbTitle.setText(getString(R.string.hint_menu_home_vitality_rainbow_heat));
        // Shows the loading dialog that han dismisses once the pager is built.
        dialogLoading();
    }

    @Override
    protected void initListener() {
        // Only onPageSelected changes state; it fires both for swipes and for the setCurrentItem
        // calls in onViewClicked, so both paths recolor the tabs through selectNavigation.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.i("onPageScrolled", "position:" + position);
                if (position > viewList.size()) {
                    return;
                }

                Log.i("pagenum", String.valueOf(viewList.size()));
            }

            @Override
            public void onPageSelected(int position) {

                selectNavigation(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msg) {
        switch (msg.getWhat()) {
            // Code 2794 closes this screen, and every other code is ignored here.
            case 2794:
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onBackgroundEvent(EventMessage msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the pending build message keeps han from touching the pager after destruction,
        // for example when the screen is closed within its first second.
        han.removeMessages(1);
        loadDialog.dismiss();
    }

    /**
     * Tab clicks jump pages without animation; showLine recolors the underlines at once, and the
     * text colors follow when onPageSelected reaches selectType.
     */
    @OnClick({R.id.tb_back, R.id.ll_day, R.id.ll_week, R.id.ll_month, R.id.ll_year,R.id.tb_about,R.id.tb_share})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tb_back:
                finish();
                break;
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
            case R.id.tb_about:
                showCalendarDialog();
                break;
            case R.id.tb_share:
                showPopupMenu(this, v);
                break;  //历史数据
        }
    }

    /**
     * Resets all four tabs to unselected, then highlights only the one matching dateType; a value
     * outside 1 to 4 leaves every tab unselected.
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

    private void dialogLoading() {
        loadDialog = new LoadDialog(this);
        loadDialog.setCanceledOnTouchOutside(false);//设置点击屏幕不会cancle
        loadDialog.setCancelable(false); // 设置点击Back键不会cancle
        loadDialog.show();
    }

    /**
     * Highlights the first argument and clears the other three, so callers list the chosen tab's
     * underline first.
     */
    private void showLine(View view, View view2, View view3, View view4) {
        view.setBackgroundColor(selectColor);
        view2.setBackgroundColor(unSelectColor);
        view3.setBackgroundColor(unSelectColor);
        view4.setBackgroundColor(unSelectColor);
    }

    /**
     * Hands the current date to the calendar dialog. When a date is picked, the callback stores it
     * before posting the change event, so subscribers that read getCurrentDate see the new value.
     */
    public void showCalendarDialog(){
        new CustomCalendarDialog(mContext, currentDate, new DateSelectCallBack() {
            @Override
            public void result(String currentDate) {
                ExerciseHeatActivity.this.currentDate = currentDate;
                //当前时间变化广播
                EventBus.getDefault().post(new EventMessage(8200));
            }
        });
    }


    //获取当前时间
    public String getCurrentDate() {
        return currentDate;
    }

    /**
     * Builds a popup from the menu layout, placed below the anchor and centered, that scales in
     * and fades out on a transparent background; its all-data entry starts HeatAllDataActivity.
     */
    private void showPopupMenu(Activity context, View anchorView) {
        QuickPopupBuilder.with(context)
                .contentView(R.layout.vitality_rainbow_more_set_item)
                .config(new QuickPopupConfig()
                        .autoLocated(true)
                        .withShowAnimation(AnimationHelper.asAnimation()
                                .withScale(ScaleConfig.TOP_TO_BOTTOM)/*先设置缩放动画*/
                                .toShow())
                        .withDismissAnimator(AnimationHelper.asAnimator()
                                .withAlpha(AlphaConfig.OUT)
                                .toDismiss())
                        .gravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                        .backgroundColor(0)
                        .withClick(R.id.ll_vitality_rainbow_all_data, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivity(HeatAllDataActivity.class);
                            }
                        }, true)
                        .maskOffsetX(100))
                .show(anchorView);
    }

}
