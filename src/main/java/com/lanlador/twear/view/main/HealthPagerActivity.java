/*
 * Base screen for one health metric, shown as a ViewPager with one page per fragment under four
 * tabs. The constructor takes each metric's settings. A subclass supplies its fragments through
 * pages() and may name their chart parts through chartOf. initView finds the views, initVariables
 * fills the title and tabs and shows the load dialog, and a delayed handler message later builds
 * the pager and dismisses the dialog. The calendar writes currentDate and posts dateCode. The
 * event handler posts reloadCode for new readings and finishes the screen on 2794.
 */
package com.lanlador.twear.view.main;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.lanlador.twear.view.dialog.LoadDialog;
import com.lanlador.twear.view.vitalityrainbow.custom.CustomCalendarDialog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One metric's history in day, week, month and year pages (the template of
 * WeightManagementActivity). The pages read getCurrentDate() when the host posts dateCode after a
 * date is picked in the calendar (tb_about), and reload their period on reloadCode, which the host
 * posts when new readings are saved (liveCode) or a sync ends (2805). tb_share opens the share /
 * all data / explain menu.
 */
public abstract class HealthPagerActivity extends BaseActionActivity {

    /** The date the pages go to on dateCode; today until one is picked. */
    public String currentDate = TimeUtil.getCurrentDate();

    private final int titleRes;
    private final int gradientRes;
    /**
     * Posted after a calendar pick, once currentDate holds the new date.
     */
    private final int dateCode;
    /**
     * 0 turns off the reload relay in onEventMainThread.
     */
    private final int reloadCode;
    private final int liveCode;
    private final int pageNum;
    private final int explainCode;
    private final Class<?> allData;
    /**
     * Set once in initVariables. The tabs, the adapter and getChartLayout all index this same
     * list.
     */
    private List<Fragment> pages;

    /**
     * The selected tab's text and underline use this colour. Other tabs get black text and a white
     * underline.
     */
    private final int selectColor = Color.parseColor("#06CDCB");
    private final int unSelectColor = Color.parseColor("#FFFFFF");
    private final int unSelectColorText = Color.parseColor("#FF000000");

    private ViewPager viewPager;
    private TextView[] tabs;
    private View[] tabLines;
    private View llSelectDate;
    private LoadDialog loadDialog;

    protected HealthPagerActivity(int titleRes, int gradientRes, int dateCode, int reloadCode, int liveCode,
                                  int pageNum, int explainCode, Class<?> allData) {
        this.titleRes = titleRes;
        this.gradientRes = gradientRes;
        this.dateCode = dateCode;
        this.reloadCode = reloadCode;
        this.liveCode = liveCode;
        this.pageNum = pageNum;
        this.explainCode = explainCode;
        this.allData = allData;
    }

    /** The pages in tab order: day, week, month, year. */
    protected abstract List<Fragment> pages();

    public String getCurrentDate() {
        return currentDate;
    }

    /** The part of a page the share picture shows. */
    protected View getChartLayout(int page) {
        // The whole page view, which is null until the pager has created that page.
        return pages.get(page).getView();
    }

    protected interface Chart {
        View layout();
    }

    /** getChartLayout of pages whose fragments name their chart part: charts in page order. */
    protected View chartOf(int page, Chart... charts) {
        // Example: with four charts, page 2 returns charts[2].layout(). A page past the charts
        // array falls back to the whole page view.
        return page < charts.length ? charts[page].layout() : pages.get(page).getView();
    }

    /** tb_about: pick the date the pages show. */
    protected void onAbout() {
        new CustomCalendarDialog(mContext, currentDate, date -> {
            // Set before eventSend, so pages that read getCurrentDate() on dateCode see the picked
            // date.
            currentDate = date;
            eventSend(dateCode);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Message 1 uses pages and loadDialog, both set in initVariables, so those must exist
        // within this one-second delay.
        super.onCreate(savedInstanceState);
        // As in the other pager screens, the pages are built a second later behind the load dialog.
        han.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_health_history);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        llSelectDate = findViewById(R.id.ll_date_select);
        // tabs and tabLines share one order and length (day, week, month, year). selectType
        // colours them by the same index.
        tabs = new TextView[]{(TextView) findViewById(R.id.tv_day), (TextView) findViewById(R.id.tv_week),
                (TextView) findViewById(R.id.tv_month), (TextView) findViewById(R.id.tv_year)};
        tabLines = new View[]{findViewById(R.id.tv_day_line), findViewById(R.id.tv_week_line),
                findViewById(R.id.tv_month_line), findViewById(R.id.tv_year_line)};
    }

    @Override
    protected void initVariables() {
        registerEventBus();
        pages = pages();
        setTitle(getString(titleRes));
        // A gradient of 0 keeps the layout's own background.
        if (gradientRes != 0) {
            findViewById(R.id.ll_gradient).setBackgroundResource(gradientRes);
        }
        // Example: three pages hide only index 3, the year tab's parent row.
        for (int i = pages.size(); i < tabs.length; i++) {
            ((View) tabs[i].getParent()).setVisibility(View.GONE);
        }
        selectType(0);
        loadDialog = new LoadDialog(this);
        // The dialog cannot be dismissed by touch or back, so the user waits until the pager is
        // built.
        loadDialog.setCanceledOnTouchOutside(false);
        loadDialog.setCancelable(false);
        loadDialog.show();
    }

    @Override
    protected void initListener() {
        for (int i = 0; i < tabs.length; i++) {
            final int page = i;
            ((View) tabs[i].getParent()).setOnClickListener(v -> viewPager.setCurrentItem(page, false));
        }
        findViewById(R.id.tb_about).setOnClickListener(v -> onAbout());
        // The chart is chosen at tap time from the page currently shown.
        findViewById(R.id.tb_share).setOnClickListener(v -> HealthMenu.show(this, v, llSelectDate,
                getChartLayout(viewPager.getCurrentItem()), pageNum, allData, explainCode));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectType(position);
            }
        });
    }

    private void initViewPager() {
        // Keeps every page created. Example: four pages give a limit of 3, so getChartLayout of
        // any page has a view to draw.
        viewPager.setOffscreenPageLimit(pages.size() - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the same fragment instances that the subclass holds, not new ones.
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
    }

    private void selectType(int page) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == page ? selectColor : unSelectColorText);
            tabLines[i].setBackgroundColor(i == page ? selectColor : unSelectColor);
        }
    }

    /**
     * Bound to the main looper, so initViewPager and the dialog call run on the UI thread.
     */
    Handler han = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                initViewPager();
                loadDialog.dismiss();
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        // 2794 finishes this screen. MainActivity handles the same code by switching to its sport
        // tab.
        if (event.getWhat() == 2794) {
            finish();
        } else if (reloadCode != 0 && (event.getWhat() == liveCode || event.getWhat() == 2805)) {
            eventSend(reloadCode);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending message 1, so the pager is not built after the activity is destroyed.
        han.removeMessages(1);
        loadDialog.dismiss();
    }
}
