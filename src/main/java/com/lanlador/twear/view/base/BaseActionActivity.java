package com.lanlador.twear.view.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.braveto.sport.bean.EventInfo;
import com.lanlador.applib.common.base.BaseActivity;
import com.lanlador.applib.utils.CheckUtil;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.Watch;
import com.lanlador.twear.IbandApplication;
import com.lanlador.twear.R;
import com.lanlador.twear.SyncAlert;
import com.lanlador.twear.SyncData;
import com.lanlador.twear.common.AppGlobal;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.view.dialog.LoadDialog;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Base of the app's screens. onCreate runs initView, initVariables, initListener, then loadData.
 * The screen's layout may hold the title bar views rl_tab, tb_back (closes the screen), tb_title,
 * tb_menu (text menu) and tb_share (image menu); the title helpers fill those that are present.
 * A swipe to the right from the left edge closes the screen unless setSwipeBackEnable(false).
 */
public abstract class BaseActionActivity extends BaseActivity {

    protected String TAG = getClass().getSimpleName();

    protected IbandApplication qwearApplication;

    private LoadDialog progressDialog;
    private boolean swipeBackEnable = true;
    private GestureDetector swipeBackDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        qwearApplication = IbandApplication.getIntance();
        super.onCreate(savedInstanceState);
        loadData();
    }

    protected void loadData() {
    }

    /**
     * How the screen was started: the "start_type" extra, 0 when absent. 1 asks a screen for its
     * repeated (test) mode, as OtaActivity's endless update.
     */
    protected int getStartType() {
        return getIntent().getIntExtra("start_type", 0);
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initBack();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initBack();
    }

    // Set with the content, so a screen that binds tb_back itself (ButterKnife after
    // setContentView) replaces this listener.
    private void initBack() {
        View back = findViewById(R.id.tb_back);
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }
    }

    /** Subscribes this screen's @Subscribe methods; onDestroy unsubscribes. */
    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected void eventSend(int what) {
        EventBus.getDefault().post(new EventMessage(what));
    }

    protected void eventSend(int what, Object object) {
        EventBus.getDefault().post(new EventMessage(what, object));
    }

    public View findView(int id) {
        return findViewById(id);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /** Safe from any thread. */
    public void showToast(final String text) {
        runOnUiThread(() -> Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show());
    }

    /** Shows the load dialog with text; safe from any thread. */
    public void showProgress(final String text) {
        runOnUiThread(() -> {
            if (isFinishing()) {
                return;
            }
            if (progressDialog == null) {
                progressDialog = new LoadDialog(mContext);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
            }
            progressDialog.setTvPrompt(text);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        });
    }

    public void changeTextProgress(final String text) {
        runOnUiThread(() -> {
            if (progressDialog != null) {
                progressDialog.setTvPrompt(text);
            }
        });
    }

    public void dismissProgress() {
        runOnUiThread(() -> {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        });
    }

    public boolean checkGPSIsOpen() {
        return CheckUtil.checkGPSIsOpen(this);
    }

    /** Shows a toast and returns true while the watch is away or a sync is running. */
    public boolean isSyncOrUnConnect() {
        if (!Watch.getInstance().isAvailable()) {
            showToast(getString(R.string.hintUnConnect));
            return true;
        } else if (SyncData.getInstance().isRun() || SyncAlert.getInstance(this).isRun()) {
            showToast(getString(R.string.hint_action_in_sync));
            return true;
        }
        return false;
    }

    public void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            if (swipeBackDetector == null) {
                swipeBackDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                        float edge = 24 * getResources().getDisplayMetrics().density;
                        int width = getWindow().getDecorView().getWidth();
                        if (down != null && down.getX() < edge && up.getX() - down.getX() > width / 3f
                                && Math.abs(velocityX) > Math.abs(velocityY)) {
                            finish();
                            return true;
                        }
                        return false;
                    }
                });
            }
            swipeBackDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    // ---- title bar ----

    private TextView titleView() {
        return (TextView) findViewById(R.id.tb_title);
    }

    private void setMenuText(String menu, Integer color) {
        TextView tbMenu = (TextView) findViewById(R.id.tb_menu);
        if (tbMenu == null) {
            return;
        }
        tbMenu.setVisibility(menu == null ? View.GONE : View.VISIBLE);
        tbMenu.setText(menu);
        if (color != null) {
            tbMenu.setTextColor(color);
        }
    }

    private void setMenuImage(int imageRes) {
        ImageView tbShare = (ImageView) findViewById(R.id.tb_share);
        if (tbShare == null) {
            return;
        }
        tbShare.setVisibility(imageRes == 0 ? View.GONE : View.VISIBLE);
        if (imageRes != 0) {
            tbShare.setImageResource(imageRes);
        }
    }

    /** Title bar with the back button only: no title text, no menu. */
    public void setTitleBar() {
        setTitleBar(null);
    }

    public void setTitleBar(String title) {
        setTitle(title);
        setMenuText(null, null);
        setMenuImage(0);
    }

    public void setTitle(String title) {
        TextView tbTitle = titleView();
        if (tbTitle != null) {
            tbTitle.setText(title);
        }
    }

    /** Title and an image menu (tb_share); the screen handles its clicks. */
    public void setTitleAndMenu(String title, int imageRes) {
        setTitle(title);
        setMenuText(null, null);
        setMenuImage(imageRes);
    }

    /** Title and a text menu (tb_menu); a null menu hides it. */
    public void setTitleAndMenu(String title, String menu) {
        setTitle(title);
        setMenuText(menu, null);
        setMenuImage(0);
    }

    public void setTitleAndMenu(String title, String menu, int menuColor) {
        setTitle(title);
        setMenuText(menu, menuColor);
        setMenuImage(0);
    }

    /** Title and text menu on a title bar (rl_tab) of the given colour. */
    public void setTitleAndColor(String title, String menu, int barColor) {
        setTitleAndMenu(title, menu);
        View bar = findViewById(R.id.rl_tab);
        if (bar != null) {
            bar.setBackgroundColor(barColor);
        }
    }

    /** Title with both a text menu (tb_menu) and an image menu (tb_share). */
    public void setTitleAndMenuAndImage(String title, String menu, int imageRes) {
        setTitle(title);
        setMenuText(menu, null);
        setMenuImage(imageRes);
    }

    // ---- share ----

    /** tb_share shares a picture of the whole screen. */
    public void initShare() {
        View tbShare = findViewById(R.id.tb_share);
        if (tbShare != null) {
            tbShare.setOnClickListener(v -> {
                View root = getWindow().getDecorView();
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.RGB_565);
                root.draw(new Canvas(bitmap));
                share(bitmap);
            });
        }
    }

    /** tb_share shares a picture of the whole content of scrollView, also the part scrolled away. */
    public void initScrollViewShare(final ScrollView scrollView) {
        View tbShare = findViewById(R.id.tb_share);
        if (tbShare != null) {
            tbShare.setOnClickListener(v -> {
                int height = 0;
                for (int i = 0; i < scrollView.getChildCount(); i++) {
                    height += scrollView.getChildAt(i).getHeight();
                }
                Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), Math.max(height, 1), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.WHITE);
                scrollView.draw(canvas);
                share(bitmap);
            });
        }
    }

    // Writes the picture where the home tab's share reads it ("home_share_picture_name" in the
    // HOME_SHARE_PICTURE folder) and asks it (EventInfo 2795, as the sport screens do) to open the share
    // dialog on this screen.
    private void share(Bitmap bitmap) {
        String name = "share_screenshot_" + System.currentTimeMillis() + ".png";
        File file = new File(getExternalFilesDir(AppGlobal.HOME_SHARE_PICTURE), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "share: " + e);
            return;
        }
        SPUtil.put(this, "home_share_picture_name", name);
        EventBus.getDefault().post(new EventInfo(2795, this));
    }
}
