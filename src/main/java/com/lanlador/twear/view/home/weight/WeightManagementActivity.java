/*
 * Shows weight charts for four periods (day, week, month and year) as pages of a pager, and keeps
 * a row of tab labels highlighted to match the page being shown. It also offers a calendar picker,
 * a share popup and a screenshot export. initView sets the layout and binds views, and
 * initVariables registers for bus events, sets the title and shows a blocking loading dialog.
 * onCreate then queues handler message 1, which builds the pager a second later and closes that
 * dialog. Tab taps and pager scrolls both keep pageNum (1–4) and dateType (1–4) in step with the
 * visible page, and screenshot() reads pageNum to pick which fragment's chart to capture.
 */
package com.lanlador.twear.view.home.weight;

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
import com.lanlador.twear.view.home.ExplainActivity;
import com.lanlador.twear.view.home.SharePreviewActivity;
import com.lanlador.twear.view.vitalityrainbow.custom.CustomCalendarDialog;
import com.lanlador.twear.view.vitalityrainbow.interf.DateSelectCallBack;

import java.io.File;
import java.io.FileOutputStream;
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

public class WeightManagementActivity extends BaseActionActivity {

    /**
     * Starts null and is replaced by each calendar selection; it is also the initial date handed
     * to the calendar dialog and the value getCurrentDate returns.
     */
    public String currentDate;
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
    @BindView(R.id.tv_day_line)
    View tvDayLine;
    @BindView(R.id.tv_week_line)
    View tvWeekLine;
    @BindView(R.id.tv_month_line)
    View tvMonthLine;
    @BindView(R.id.tv_year_line)
    View tvYearLine;
    @BindView(R.id.ll_date_select)
    LinearLayout llSelectDate;
    @BindView(R.id.viewPager)
    CustomViewpager viewPager;
    @BindView(R.id.ll_gradient)
    LinearLayout llGradient;
    private FragmentPagerAdapter viewAdapter; //view的适配器

    /**
     * dateType uses 1 = day, 2 = week, 3 = month, 4 = year, and selectType reads it; selectColor
     * paints both the active label and its underline, while unSelectColor (white) is used for
     * inactive underlines.
     */
    private int dateType = 1, selectColor = Color.parseColor("#06CDCB"), unSelectColor = Color.parseColor("#FFFFFF");
    private int selectColorText = Color.parseColor("#06CDCB"), unSelectColorText = Color.parseColor("#FF000000");
    private int year, month, day, week;

    /**
     * Pager position equals list index (0 day, 1 week, 2 month, 3 year), and selectNavigation and
     * onViewClicked both depend on this order.
     */
    private List<Fragment> viewList = new ArrayList<>();
    /**
     * The four fragments are created with the activity and never replaced, so screenshot() can
     * always reach the same instances the pager shows.
     */
    private WeightDayFragment dayFragment = new WeightDayFragment();
    private WeightWeekFragment weekFragment = new WeightWeekFragment();
    private WeightMonthFragment monthFragment = new WeightMonthFragment();
    private WeightYearFragment yearFragment = new WeightYearFragment();
    /**
     * One-based copy of the visible page (position + 1) that screenshot() switches on; it starts
     * at 1 to match the day page.
     */
    private int pageNum = 1;

    /**
     * Linear search by equals; an empty list returns false, so each fragment is added exactly once
     * even if initViewPager runs again.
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
     * Fills viewList in the fixed day/week/month/year order, skipping any fragment already
     * present, and creates the adapter only on the first call.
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

        //初始化view适配器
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
        // With four pages, a limit of 3 keeps every other page alive from any position, so each
        // fragment's chart layout stays built for screenshot().
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(viewAdapter);
        // Returning false leaves the touch unconsumed, so the pager still handles swipes normally.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                event.getAction();
                return false;
            }
        });
    }

    //选择导航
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
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Building the pager is deferred by 1000 ms through the handler; the loading dialog shown
        // in initVariables covers the screen until then.
        han.sendEmptyMessageDelayed(1, 1000);


        // Highlights the day tab at start, matching dateType = 1 and pager position 0.
        tvDay.setTextColor(selectColor);
        tvDayLine.setBackgroundColor(selectColor);


    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_weight_management);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        // Registration is what lets the two @Subscribe methods below receive EventMessage posts.
        registerEventBus();

        tbTitle.setText(getString(R.string.hint_weight));
        dialogLoading();

    }

    @Override
    protected void initListener() {
        // The visible page is derived from scroll progress rather than from onPageSelected, so the
        // tabs update while the user is still dragging.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                Log.i("onPageScrolled", "position:" + i);
                if (i > viewList.size()) {
                    return;
                }
                // Past the halfway mark the next page counts as current, e.g. i = 1 and v = 0.7
                // give i = 2, so pageNum becomes 3 and the month tab lights up.
                if (v > 0.5) {
                    i++;
                }
                // Keeps pageNum within 1–4, the only values screenshot() handles.
                if (i >= 0 && i <= 3) {
                    pageNum = i + 1;
                    selectNavigation(i);
                }
                Log.i("pagenum", String.valueOf(viewList.size()));
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onBackgroundEvent(EventMessage eventMessage) {
    }

    /**
     * Runs on the main thread, and closes this screen when a message with what 2794 arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
        if (eventMessage.getWhat() == 2794) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops a still-pending message 1 so initViewPager cannot run against a destroyed
        // activity, and closes the dialog if it is still attached.
        han.removeMessages(1);
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }

    }

    /**
     * Created during construction, so it handles messages on the thread that built the activity.
     * Message 1 builds the pager and closes the loading dialog, and message 2 only closes the
     * dialog.
     */
    Handler han = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {

                initViewPager();

                // Depends on dialogLoading having run in initVariables before the one-second delay
                // ends; otherwise loadDialog is still null.
                loadDialog.dismiss();
            } else if (msg.what == 2) {
                loadDialog.dismiss();
            }

        }
    };

    /**
     * Resets all four labels and underlines to the unselected colours, then paints only the one
     * for dateType; a value outside 1–4 leaves every tab unselected.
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
            case 1: {
                tvDay.setTextColor(selectColor);
                tvDayLine.setBackgroundColor(selectColor);

            }
            break;
            case 2: {
                tvWeek.setTextColor(selectColor);
                tvWeekLine.setBackgroundColor(selectColor);

            }
            break;
            case 3: {
                tvMonth.setTextColor(selectColor);
                tvMonthLine.setBackgroundColor(selectColor);
            }
            break;
            case 4: {
                tvYear.setTextColor(selectColor);
                tvYearLine.setBackgroundColor(selectColor);
            }
            break;

            default:
                break;
        }

    }

    private LoadDialog loadDialog;

    /**
     * The dialog cannot be cancelled by the back key or an outside tap, so it stays up until the
     * handler dismisses it.
     */
    private void dialogLoading() {
        loadDialog = new LoadDialog(this);
        loadDialog.setCanceledOnTouchOutside(false);
        loadDialog.setCancelable(false);
        loadDialog.show();
    }

    /**
     * 选择时间
     */
    public void showCalendarDialog() {
        // Opens the calendar at the stored date, and the callback saves the chosen date before
        // posting EventMessage 8620. Because of that order, a subscriber that calls getCurrentDate
        // on this event already sees the new value.
        new CustomCalendarDialog(mContext, currentDate, new DateSelectCallBack() {
            @Override
            public void result(String currentDate) {
                WeightManagementActivity.this.currentDate = currentDate;
                EventBus.getDefault().post(new EventMessage(8620));
            }
        });
    }

    public String getCurrentDate() {
        return currentDate;
    }

    /***
     * 弹出更多设置界面
     * @param context 传入Activity
     * @param view 弹出窗口跟随的位置控件
     */
    private void showPopupMenu(Activity context, View view) {
        // Anchors a popup to the share icon with three actions: screenshot sharing, the all-data
        // screen, and the explain screen opened with extra code 10.
        QuickPopupBuilder.with(context)
                .contentView(R.layout.more_set_layout)
                .config(new QuickPopupConfig()
                        .autoLocated(true)
                        .withShowAnimation(AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toShow())
                        .withDismissAnimator(AnimationHelper.asAnimator().withAlpha(AlphaConfig.OUT).toDismiss())
                        .gravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM)
                        .backgroundColor(Color.TRANSPARENT)

                        .withClick(R.id.rl_more_set_share, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                screenshot();
                            }
                        }, true)
                        .withClick(R.id.rl_more_set_all_data, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(WeightAllDataActivity.class);
                            }

                        }, true)
                        .withClick(R.id.rl_more_set_explain, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intentView = new Intent();
                                intentView.putExtra("code", 10);
                                intentView.setClass(WeightManagementActivity.this, ExplainActivity.class);
                                startActivity(intentView);

                            }
                        }, true)
                        .maskOffsetX(100)
                )
                .show(view);
    }


    @OnClick({R.id.tb_back, R.id.tb_about, R.id.tb_share, R.id.ll_day, R.id.ll_week, R.id.ll_month, R.id.ll_year})
    public void onViewClicked(View view) {

        // Tab taps set pageNum directly and jump to the page without animation; tb_about opens the
        // calendar rather than any about screen.
        switch (view.getId()) {
            case R.id.ll_day:
                pageNum = 1;
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.ll_week:
                pageNum = 2;
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.ll_month:
                pageNum = 3;
                viewPager.setCurrentItem(2, false);
                break;
            case R.id.ll_year:
                pageNum = 4;
                viewPager.setCurrentItem(3, false);
                break;
            case R.id.tb_back:
                finish();
                break;
            case R.id.tb_about:
                showCalendarDialog();
                Log.d("pageNum===========", String.valueOf(pageNum));
                break;
            case R.id.tb_share:
                showPopupMenu(this, view);
                break;
            default:
                break;
        }
    }

    /**
     * For the current pageNum, captures the date-selector row and that page's chart layout, saves
     * each as a PNG, and passes both file paths to SharePreviewActivity. The pageNum extra is
     * always the fixed value 9, and any pageNum outside 1–4 does nothing.
     */
    private void screenshot() {
        Intent intent = new Intent();

        switch (pageNum) {
            case 1:
                if (dayFragment != null) {
                    LinearLayout tmpLayout = dayFragment.getChartLayout();

                    Bitmap bitmap1 = captureView(llSelectDate);
                    Bitmap bitmap2 = captureView(tmpLayout);
                    String path1 = saveImg(bitmap1);
                    String path2 = saveImg(bitmap2);
                    intent.putExtra("path1", path1);
                    intent.putExtra("path2", path2);
                    intent.putExtra("pageNum", 9);
                    intent.setClass(this, SharePreviewActivity.class);
                    startActivity(intent);
                }
                break;
            case 2:
                if (weekFragment != null) {
                    LinearLayout tmpLayout = weekFragment.getChartLayout();

                    Bitmap bitmap1 = captureView(llSelectDate);
                    Bitmap bitmap2 = captureView(tmpLayout);
                    String path1 = saveImg(bitmap1);
                    String path2 = saveImg(bitmap2);
                    intent.putExtra("path1", path1);
                    intent.putExtra("path2", path2);
                    intent.putExtra("pageNum", 9);
                    intent.setClass(this, SharePreviewActivity.class);
                    startActivity(intent);
                }
                break;
            case 3:
                if (monthFragment != null) {
                    LinearLayout tmpLayout = monthFragment.getChartLayout();

                    Bitmap bitmap1 = captureView(llSelectDate);
                    Bitmap bitmap2 = captureView(tmpLayout);
                    String path1 = saveImg(bitmap1);
                    String path2 = saveImg(bitmap2);
                    intent.putExtra("path1", path1);
                    intent.putExtra("path2", path2);
                    intent.putExtra("pageNum", 9);
                    intent.setClass(this, SharePreviewActivity.class);
                    startActivity(intent);
                }
                break;
            case 4:
                if (yearFragment != null) {
                    LinearLayout tmpLayout = yearFragment.getChartLayout();

                    Bitmap bitmap1 = captureView(llSelectDate);
                    Bitmap bitmap2 = captureView(tmpLayout);
                    String path1 = saveImg(bitmap1);
                    String path2 = saveImg(bitmap2);
                    intent.putExtra("path1", path1);
                    intent.putExtra("path2", path2);
                    intent.putExtra("pageNum", 9);
                    intent.setClass(this, SharePreviewActivity.class);
                    startActivity(intent);
                }
                break;
        }

    }

    /**
     * 截图笔记
     */
    private String saveImg(Bitmap bmp) {
        // Stays empty when bmp is null or saving fails, so callers get "" instead of a path.
        String fileName = "";//返回存储文件文件名
        if (bmp != null) {
            try {

                // Files go under the app-specific external Pictures directory, in a share/preview
                // subfolder.
                fileName = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/share/preview/";

                // The millisecond timestamp in the name lets successive exports land in separate
                // files, e.g. preview_<millis>.png.
                fileName = fileName + "preview_" + System.currentTimeMillis() + ".png";
                File file = new File(fileName);
                // Creates the share/preview folders the first time an image is saved.
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(file);
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();

            } catch (Exception error) {
                // Any I/O failure is logged and turns the result back into "", so a failed save
                // returns an empty path rather than throwing.
                Log.e("saveImg", "save failed", error);
                fileName = "";
            }

        }

        return fileName;
    }

    //将控件截取为图片
    private Bitmap captureView(LinearLayout view) {
        // Turns on the drawing cache, builds the bitmap from that cache, and only then turns the
        // cache off. The bitmap must be taken before the cache is disabled.
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }
}
