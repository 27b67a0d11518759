/*
 * Hosts a three-page swipe view of cholesterol day, week and month fragments, with a tab row whose
 * label colours and underline bars follow the page on screen. Creating the activity shows a
 * blocking loading dialog; a message posted one second later builds the pager and dismisses the
 * dialog, and onDestroy drops that message if it is still pending. Swipes update pageNum and
 * dateType and repaint the tabs, while tab clicks set pageNum and the underline directly. The
 * share menu captures the date header and the current fragment's chart into PNG files and passes
 * their paths to a preview screen. The calendar dialog stores the picked date and announces the
 * change over EventBus.
 */
package com.lanlador.twear.view.cholesterol;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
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
import com.lanlador.twear.view.cholesterol.custom.CustomCalendarDialog;
import com.lanlador.twear.view.cholesterol.custom.DateMonthAdapter;
import com.lanlador.twear.view.cholesterol.interf.DateSelectCallBack;
import com.lanlador.twear.view.cholesterol.model.CholesterolDayFragment;
import com.lanlador.twear.view.cholesterol.model.CholesterolMonthFragment;
import com.lanlador.twear.view.cholesterol.model.CholesterolWeekFragment;
import com.lanlador.twear.view.dialog.LoadDialog;
import com.lanlador.twear.view.dialog.ShareDialog;
import com.lanlador.twear.view.home.SharePreviewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.ScaleConfig;

public class CholesterolActivity extends BaseActionActivity {


    @BindView(R.id.tb_back)
    ImageView tbBack;
    @BindView(R.id.tb_share)
    ImageView tbShare;
    @BindView(R.id.tb_about)
    ImageView tbAbout;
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
    @BindView(R.id.ll_year)
    LinearLayout llYear;
    @BindView(R.id.ll_date_select)
    LinearLayout llSelectDate;
    @BindView(R.id.ct_viewPager)
    CustomViewpager viewPager;
    @BindView(R.id.ll_gradient)
    LinearLayout llGradient;

    Locale locale;

    /**
     * Selected period for selectType: 1 day, 2 week, 3 month, 4 year; swipes only ever set 1 to 3.
     */
    private int dateType = 1;
    private int year;
    private int month;
    private int week;
    private int day;

    /**
     * Null until the calendar callback stores a pick; it is handed to the calendar dialog as its
     * starting date and exposed through getCurrentDate.
     */
    public String currentDate;        // 当前选定日期
    private TextView currentDateTv;    // 日历的年月
    private ImageView nextMonthTv;        // 下个月
    private ImageView frontMonthTv;    // 上个月
    private GridView gridView;
    private DateMonthAdapter adapter;
    private DateSelectCallBack mDateSelectCallBack;


    /**
     * Highlight colour for the chosen tab; selectType uses it for the label text as well as the
     * underline bar.
     */
    private int selectColor = Color.parseColor("#CC1300");
    private int unSelectColor = Color.parseColor("#00FFFFFF");//透明色
    private int selectColorText = Color.parseColor("#CC1300");
    private int unSelectColorText = Color.parseColor("#000000");


    /**
     * Built once on the first initViewPager call and reused on any later call.
     */
    private FragmentPagerAdapter viewAdapter;
    /**
     * List order fixes the page indices (0 day, 1 week, 2 month), which pageNum (index + 1) and
     * selectNavigation both rely on.
     */
    private List<Fragment> viewList = new ArrayList<Fragment>();
    /**
     * Created together with the activity and reused for every pager build and every screenshot.
     */
    private CholesterolDayFragment dayFragment = new CholesterolDayFragment();
    private CholesterolWeekFragment weekFragment = new CholesterolWeekFragment();
    private CholesterolMonthFragment monthFragment = new CholesterolMonthFragment();


    private LoadDialog loadDialog;

    private ShareDialog shareDialog;

    private View conentView;

    private String notInstallString = "";

    /**
     * 1-based number of the page on screen (1 day, 2 week, 3 month); screenshot uses it to choose
     * whose chart to capture.
     */
    private int pageNum = 1;

    private String filePath;




    public String getCurrentDate() {
        return currentDate;
    }

    /**
     * Created on the main thread during construction, so its messages run there and may touch
     * views; message 1 builds the pager and closes the loading dialog, message 2 only closes the
     * dialog.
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
        // Pager setup waits 1000 ms behind the loading dialog from initVariables, and that dialog
        // is dismissed only when this message is handled.
        messageHandler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cholesterol);
        ButterKnife.bind(this);
    }

    /**
     * Reads bound views such as tbTitle, so ButterKnife.bind in initView must already have run; it
     * also subscribes this activity so the EventBus handlers below receive events.
     */
    @Override
    protected void initVariables() {
        registerEventBus();
        tbTitle.setText(getString(R.string.cholesterol_value));
        // With the year tab hidden, only the day, week and month tabs can be clicked.
        llYear.setVisibility(View.GONE);
        dialogLoading();
    }

    @Override
    protected void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                Log.i("onPageScrolled", "position:" + position);
                if (position > viewList.size()) {
                    return;
                }
                //判断是否滑过半页
                int pageNow = position;
                // Rounds to the nearer page while dragging: position 0 with offset 0.7 gives
                // pageNow 1, so pageNum becomes 2 and the week tab lights up before the swipe
                // settles.
                if (!(positionOffset <= 0.5)) {
                    pageNow++;
                }

                // Only the three existing pages are accepted, which keeps pageNum within 1 to 3.
                if (pageNow >= 0 && pageNow <= 2) {
                    pageNum = pageNow + 1;
                    selectNavigation(pageNow);
                }

                Log.i("pagenum", String.valueOf(viewList.size()));
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * EventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msg) {
        // Any event with code 2794 closes this screen; every other code is ignored here.
        if (msg.getWhat() == 2794) {
            finish();
        }
    }

    /**
     * EventBus
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onBackgroundEvent(EventMessage msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending setup message so initViewPager and the dialog dismiss never run on a
        // destroyed activity.
        messageHandler.removeMessages(1);
    }

    @OnClick({R.id.tb_back, R.id.tb_share, R.id.tb_about, R.id.ll_day,
            R.id.ll_week, R.id.ll_month, R.id.ll_year})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_back://返回键
                finish();
                break;
            case R.id.tb_share://分享
                // The clicked share icon becomes the popup's anchor.
                showPopupMenu(this, view);
                break;
            case R.id.tb_about:
                showCalendarDialog();

                break;
            case R.id.ll_day://天
                // Tab clicks jump without animation and recolour only the underline bars; label
                // text colours stay as selectType last set them.
                pageNum = 1;
                viewPager.setCurrentItem(0, false);
                showLine(tvDayLine, tvWeekLine, tvMonthLine, tvYearLine);
                break;
            case R.id.ll_week://周
                pageNum = 2;
                viewPager.setCurrentItem(1, false);
                showLine(tvWeekLine, tvDayLine, tvMonthLine, tvYearLine);
                break;
            case R.id.ll_month://月
                pageNum = 3;
                viewPager.setCurrentItem(2, false);
                showLine(tvMonthLine, tvWeekLine, tvDayLine, tvYearLine);
                break;

            default:
                break;
        }
    }

    /**
     * 切换日历
     */
    private void selectType() {
        // Clearing all four labels and bars first means at most one stays highlighted; a dateType
        // outside 1 to 4 leaves all of them unselected.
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
     * 加载动画
     */
    private void dialogLoading() {
        // Neither the back key nor an outside touch can cancel it, so it stays until
        // messageHandler dismisses it.
        loadDialog = new LoadDialog(this);
        loadDialog.setCanceledOnTouchOutside(false);
        loadDialog.setCancelable(false);
        loadDialog.show();
    }

    /**
     * 切换时间轴
     */
    private void showLine(View whatView, View gone1, View gone2, View gone3) {
        // The first argument gets the highlight and the other three are cleared, so callers pass
        // the chosen bar first.
        whatView.setBackgroundColor(selectColor);
        gone1.setBackgroundColor(unSelectColor);
        gone2.setBackgroundColor(unSelectColor);
        gone3.setBackgroundColor(unSelectColor);
    }

    /**
     * 实例化viewpager里填充的fragment
     */
    private void initViewPager() {
        // The membership checks keep a repeated call from adding the same fragment twice.
        if (!isViewListHaveFregment(dayFragment)) {
            viewList.add(dayFragment);
        }
        if (!isViewListHaveFregment(weekFragment)) {
            viewList.add(weekFragment);
        }
        if (!isViewListHaveFregment(monthFragment)) {
            viewList.add(monthFragment);
        }

        if (viewAdapter == null) {
            // getItem hands out the eagerly created instances held in viewList rather than
            // creating new ones.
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
        // A limit of 3 exceeds the other page count, so all three fragments stay attached while
        // any one of them is shown.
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
     * 滑动时切换日期类型
     */
    private void selectNavigation(int position) {
        // Maps page index to dateType (0 to 1, 1 to 2, 2 to 3) and repaints the tabs; any other
        // position changes nothing.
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
        }
    }

    /**
     * 是否将fragment添加至ViewList
     */
    private boolean isViewListHaveFregment(Fragment fragment) {
        // Returns false for an empty list; otherwise scans with equals and stops at the first
        // match.
        boolean isadvise = false;
        if (viewList.size() > 0) {
            for (int i = 0; i < viewList.size(); i++) {
                if (fragment.equals(viewList.get(i))) {
                    isadvise = true;
                    break;
                }
            }
            return isadvise;
        }
        return isadvise;
    }

    /**
     * 选择日历
     */
    public void showCalendarDialog() {
        // The calendar opens at currentDate, which is null until the first pick.
        new CustomCalendarDialog(mContext, currentDate, new DateSelectCallBack() {
            @Override
            public void result(String data) {
                //选择日期
                currentDate = data;
                // Code 8300 tells subscribers that the date changed; they can read the new value
                // through getCurrentDate.
                EventBus.getDefault().post(new EventMessage(8300));
            }
        });
    }

    /**
     * 分享菜单
     */
    private void showPopupMenu(Activity mContext, View anchorView) {
        // Builds a popup from home_cholesterol_more_set that scales in from the centre, fades out,
        // and sits bottom, horizontally centred, on the anchor with a transparent background; the
        // trailing true on each withClick makes the popup dismiss after that item is tapped.
        QuickPopupBuilder.with(mContext)
                .contentView(R.layout.home_cholesterol_more_set)
                .config(new QuickPopupConfig()
                        .autoLocated(true)
                        .withShowAnimation(AnimationHelper.asAnimation()
                                .withScale(ScaleConfig.CENTER)
                                .toShow())
                        .withDismissAnimator(AnimationHelper.asAnimator()
                                .withAlpha(AlphaConfig.OUT)
                                .toDismiss())
                        .gravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                        .backgroundColor(Color.TRANSPARENT)
                        .withClick(R.id.rl_cholesterol_more_set_share, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Captures the page on screen and opens the share preview.
                                screenshot();

                            }
                        }, true)
                        .withClick(R.id.rl_cholesterol_all_data, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }, true)
                        .withClick(R.id.rl_cholesterol_explain, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(CholesterolExplainActivity.class);
                            }
                        }, true)
                        .maskOffsetX(100)

                )
                .show(anchorView);
    }

    /**
     * 截图
     */
    private void screenshot() {

        LinearLayout chartLayout;

        LinearLayout circleDataLayout;

        Intent intent = new Intent();

        // pageNum selects the fragment whose chart is captured; any value other than 1 to 3 starts
        // nothing.
        switch (pageNum) {
            case 1: {
                if (dayFragment != null) {

                    chartLayout = dayFragment.getChartLayout();
                    // The same date-select header is paired with each page's chart, giving two
                    // images per share.
                    circleDataLayout = llSelectDate;

                    Bitmap circleBitmap = captureView(circleDataLayout);

                    Bitmap chartBitmap = captureView(chartLayout);

                    // saveImg returns an empty string for a null bitmap or a failed write, so
                    // either path extra can be empty.
                    String path1 = saveImg(circleBitmap);
                    String path2 = saveImg(chartBitmap);
                    //跳转所需显示的bitmap
                    int pageNum = 10;
                    intent.putExtra("path1", path1);
                    intent.putExtra("path2", path2);
                    intent.putExtra("pageNum", pageNum);
                    intent.setClass(this, SharePreviewActivity.class);
                    startActivity(intent);
                }
                break;
            }

            case 2: {
                if (weekFragment != null) {

                    chartLayout = weekFragment.getChartLayout();
                    circleDataLayout = llSelectDate;

                    Bitmap circleBitmap = captureView(circleDataLayout);

                    Bitmap chartBitmap = captureView(chartLayout);

                    String path1 = saveImg(circleBitmap);
                    String path2 = saveImg(chartBitmap);
                    //跳转所需显示的bitmap
                    int pageNum = 10;
                    intent.putExtra("path1", path1);
                    intent.putExtra("path2", path2);
                    intent.putExtra("pageNum", pageNum);
                    intent.setClass(this, SharePreviewActivity.class);
                    startActivity(intent);
                }
                break;
            }

            case 3: {
                if (monthFragment != null) {

                    chartLayout = monthFragment.getChartLayout();
                    circleDataLayout = llSelectDate;

                    Bitmap circleBitmap = captureView(circleDataLayout);

                    Bitmap chartBitmap = captureView(chartLayout);

                    String path1 = saveImg(circleBitmap);
                    String path2 = saveImg(chartBitmap);
                    //跳转所需显示的bitmap
                    int pageNum = 10;
                    intent.putExtra("path1", path1);
                    intent.putExtra("path2", path2);
                    intent.putExtra("pageNum", pageNum);
                    intent.setClass(this, SharePreviewActivity.class);
                    startActivity(intent);
                }
                break;
            }

        }

    }

    /**
     * 将bitmap转化为path
     */
    private String saveImg(Bitmap bm) {
        // An empty string is the result both for a null bitmap and for any failure, so callers
        // cannot tell the two apart.
        String savePath = "";
        if (bm != null) {
            try {

                // Images go under the app's external Pictures directory in share/preview, named
                // preview_<current milliseconds>.png.
                String sdCardDir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/share/preview/";
                savePath = sdCardDir + "preview_" + System.currentTimeMillis() + ".png";

                File file = new File(savePath);
                // Creates share/preview on first use; if that fails, opening the stream throws and
                // the catch below handles it.
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }

                FileOutputStream fos = new FileOutputStream(file);
                try {
                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                } finally {
                    // Closing in finally releases the stream even when compress or flush throws;
                    // the exception then reaches the outer catch.
                    fos.close();
                }
            } catch (Exception e) {
                // Logs the failure and clears the path so that callers receive an empty string.
                Log.e("CholesterolActivity", "saveImg failed", e);
                savePath = "";
            }
        }

        return savePath;
    }

    /**
     * 将view进行截图并转为bitmap
     */
    private Bitmap captureView(LinearLayout layout) {
        //开启绘图缓存
        layout.setDrawingCacheEnabled(true);
        //生成bitmap
        Bitmap bitmap = Bitmap.createBitmap(layout.getDrawingCache());
        layout.setDrawingCacheEnabled(false);

        return bitmap;
    }



}
