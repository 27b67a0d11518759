/*
 * Lets the user pick one background photo, a font color and a time position for a round AI watch
 * dial, then renders the photo into bitmap files and hands their paths to SyncCustomDial for
 * installation on the connected watch. Setup reads the intent's photo path into mData, derives the
 * screen size and storage folder from stored preference strings, and builds the color, position
 * and photo grids, which rebuild themselves after a change. The shared array dialDefaultConfig
 * collects the color and position choices that the send step passes along with the file paths. An
 * install tap must pass connection, busy and call checks, then sets inSync and runs startSendBmp
 * on a worker thread; SyncCustomDial's listener reports progress back on the UI thread and clears
 * inSync and sendBmpThread. New photos come from a PictureSelector gallery with a UCrop crop step,
 * and phone-call events re-send an album-state command while a dial sync runs.
 */
package com.lanlador.twear.gpt.view.other;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanlador.applib.utils.BitmapUtil;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.Watch;
import com.lanlador.sdk.ble.BleCmd;
import com.lanlador.sdk.callback.BleCallback;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.twear.R;
import com.lanlador.twear.SyncAlert;
import com.lanlador.twear.SyncCustomDial;
import com.lanlador.twear.SyncData;
import com.lanlador.twear.adapter.CustomStyleAdapter;
import com.lanlador.twear.adapter.DialFontColorAdapter;
import com.lanlador.twear.adapter.DialRoundPositionAdapter;
import com.lanlador.twear.bmp.BmpManager;
import com.lanlador.twear.common.AppGlobal;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.common.OnItemClickListener;
import com.lanlador.twear.engine.GlideEngine;
import com.lanlador.twear.ui.CircleImageView;
import com.lanlador.twear.ui.HomeGridView;
import com.lanlador.twear.ui.ProgressView;
import com.lanlador.twear.videoeditor.utils.VideoUtil;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.interfaces.OnGridItemSelectAnimListener;
import com.luck.picture.lib.interfaces.OnQueryFilterListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.luck.picture.lib.utils.MediaUtils;
import com.luck.picture.lib.utils.PictureFileUtils;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;
import com.yalantis.ucrop.model.AspectRatio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AIDialRoundCustomActivity extends BaseActionActivity {

    /**
     * The position grid is filled by initPosition with positionNumber cells and is sized for four
     * fixed columns.
     */
    @BindView(R.id.gv_position)
    HomeGridView gvPosition;
    /**
     * The three combination-time overlays are shown one at a time by initPosition and tinted
     * together by changeImageColor.
     */
    @BindView(R.id.iv_combination_time)
    ImageView ivCombinationTime;
    @BindView(R.id.iv_combination_time_center)
    ImageView ivCombinationTimeCenter;
    @BindView(R.id.iv_combination_time_bottom)
    ImageView ivCombinationTimeBottom;


    /**
     * Non-null while a build-and-send job is under way; startSendBmp returns at once when it is
     * set, and it is cleared on the UI thread by the sync listener or by the build's failure path.
     */
    private Thread sendBmpThread = null;
    /**
     * These three values pick how forSelectResult delivers picker results: request code 188, a
     * callback object, or the activity-result launcher.
     */
    private static final int ACTIVITY_RESULT = 1;
    private static final int CALLBACK_RESULT = 2;
    private static final int LAUNCHER_RESULT = 3;
    @BindView(R.id.gv_dial_color)
    HomeGridView gvDialColor;
    /**
     * Large round preview of the chosen photo; it is filled by initCustomDial, by Glide loads from
     * the grid handlers, or by the default background resource.
     */
    @BindView(R.id.ri_select_background)
    CircleImageView riSelectBackground;
    /**
     * Horizontal strip of photo cells whose width initCustomDial recomputes from mData's size.
     */
    @BindView(R.id.gv_added_background)
    HomeGridView gvAddedBackground;
    /**
     * Shows the count of chosen photos over pictureNumber, such as "1/1".
     */
    @BindView(R.id.tv_select_number)
    TextView tvSelectNumber;
    /**
     * Serves as both the install button and its progress bar; installEnable and the sync listener
     * set its text, clickability and fill.
     */
    @BindView(R.id.pv_install)
    ProgressView pvInstall;

    /**
     * Assigned by the DialCustomListAdapter constructor and used by its getView, so an adapter
     * must be built before any grid cell is drawn.
     */
    private LayoutInflater mInflater;
    /**
     * Starts as LAUNCHER_RESULT, so forSelectResult hands the selection model to launcherResult.
     */
    private int resultMode = LAUNCHER_RESULT;
    /**
     * Created in initPictureSelector through registerForActivityResult; its callback passes picked
     * media to analyticalSelectResults.
     */
    private ActivityResultLauncher<Intent> launcherResult;


    /**
     * Base name of the cropped file that startCrop writes into the cache directory; the fixed name
     * means each crop replaces the previous one.
     */
    private final static String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";
    /**
     * Photos chosen for the dial: the intent's path is added first, picker results are appended,
     * and a delete removes the entry at grid position minus one. Its size drives the grid's cell
     * count, the counter text, the install button state and the loop in startSendBmp.
     */
    private final List<LocalMedia> mData = new ArrayList<>();
    /**
     * File name of the photo shown in the large preview; an empty string makes getView show the
     * frame on every thumbnail.
     */
    String selectPictureName = "";
    private PictureSelectorStyle selectorStyle;
    /**
     * Glide-backed engine given to PictureSelector for loading gallery thumbnails.
     */
    private ImageEngine imageEngine;


    /**
     * Index 0 holds the color value sent to the watch, index 1 the position 0 to 3 chosen in the
     * position grid, and index 2 is passed through unchanged as the fourth argument of the send
     * calls.
     */
    private int[] dialDefaultConfig = {0, 1, 4};

    /**
     * Color strings from the dial_font_color_old array resource, written without a leading '#'
     * because changeImageColor adds one; a tapped color index picks the entry at the same index.
     */
    private String[] mDialItemColorArray;//表盘字体颜色数组
    //字体颜色
    private DialFontColorAdapter dialFontColorAdapter = null;
    /**
     * Rebuilt from scratch on every initDialColor call, one entry per color string.
     */
    List<DialFontColorAdapter.Menu> dialColorMenuList = new ArrayList<>();//字体颜色集合

    //自选集合
    private DialCustomListAdapter mDialCustomAdapter = null;
    //位置
    List<DialRoundPositionAdapter.Menu> positionMenuList = new ArrayList<>();//位置集合
    /**
     * Number of position cells built by initPosition; it matches the four columns set on
     * gvPosition and the four cases, 0 to 3, that pick an overlay.
     */
    private int positionNumber = 4;//修改位置共四个
    /**
     * positionMenuList entries mark the one cell whose index equals dialDefaultConfig[1].
     */
    private CustomStyleAdapter customStyleAdapter = null;
    private DialRoundPositionAdapter custompositionAdapter = null;

    //屏幕
    private int screenWidth;
    /**
     * screenWidth and screenHeight are the pixel size of the full dial bitmap; initScreen sets
     * them and they also fix the crop box ratio in advancedConfig and buildOptions.
     */
    private int screenHeight;


    /**
     * Stays 0 unless initScreen sets a preview size; a positive previewWidth alone makes
     * startSendBmp write a preview file.
     */
    private int previewWidth;
    private int previewHeight;//编译预览图


    /**
     * Writes the generated bitmaps into the dial folder named by storePathTemp in startSendBmp.
     */
    private BmpManager bmpManager;
    /**
     * True from a passed install tap until the sync listener reports a result or progress 100, or
     * the build fails; while true, key presses, back taps and grid taps are refused or ignored.
     */
    private boolean inSync;//安装中

    /**
     * Folder name chosen by initScreen from the screen and flash type; it names the send folder
     * and selects the preference key for a cropped picture.
     */
    String storePath;
    /**
     * screenType and flashType are single characters cut from appConfig; appConfig is the whole
     * preference string whose characters are tested by index across the class.
     */
    private String screenType, flashType, deviceType, appConfig;

    /**
     * Request code that onActivityResult matches to route a gallery pick into startCrop.
     */
    private final int REQUEST_CODE_GALLERY = 1001;       // 选择图片的请求码
    private final int REQUEST_CODE_CROP = 1002;

    private int totalGroup;
    private int whichGroup;

    /**
     * Denominator of the photo counter text.
     */
    private int pictureNumber = 1;
    /**
     * Pixel size of the small thumbnail written by startSendBmp; initScreen changes it to 140 by
     * 170 for screen type "3" without preview support.
     */
    private int smallWidth = 104;
    private int smallHeight = 128;


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Layout has to be inflated before ButterKnife.bind, because binding looks up each
        // @BindView id in the inflated views.
        setContentView(R.layout.activity_ai_dial_round_custom);
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class's onCreate runs first, and only afterwards are swipe-back and the state
        // command applied.
        super.onCreate(savedInstanceState);
        // With swipe-back off, the back key and the tb_back button, both of which check inSync,
        // are the exits handled here.
        setSwipeBackEnable(false);
        // Sends album state 3 to the watch when the page opens; callThreadSend sends the same
        // value again after call events.
        sendTransferState(3);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets this activity's listener on the SyncCustomDial singleton each time the activity
        // comes back to the foreground.
        initListener();
    }

    //接收电话状态回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        // Events 8900, 8901 and 8902 are the ones whose log lines name an incoming, answered and
        // hung-up call; 2582 is matched and left without action, and other codes fall through.
        switch (event.getWhat()) {
            case 2582:
                break;
            case 8901:
                Log.d(TAG, "===================================================接听");
                boolean callState2 = (boolean) SPUtil.get(mContext, "dial_update_call", false);
                // A resend needs the character at index 44 of appConfig to be "2", the stored
                // dial_update_call flag to be true, and a custom dial sync to be running;
                // appConfig must already have been filled by initScreen for substring to work.
                if (appConfig.substring(44, 45).equals("2") && callState2 &&  SyncCustomDial.getInstance(mContext).isRun()) {
                    callThreadSend();
                }
                break;
            case 8902:
                Log.d(TAG, "===================================================挂断");
                boolean callState3 = (boolean) SPUtil.get(mContext, "dial_update_call", false);
                if (appConfig.substring(44, 45).equals("2") && callState3 &&  SyncCustomDial.getInstance(mContext).isRun()) {
                    callThreadSend();
                }
                break;
            case 8900:
                Log.d(TAG, "===================================================Incoming call");
                boolean callState = (boolean) SPUtil.get(mContext, "dial_update_call", false);
                if (appConfig.substring(44, 45).equals("2") && callState &&  SyncCustomDial.getInstance(mContext).isRun()) {
                    callThreadSend();
                }
                break;
        }

    }

    /**
     * Holds the pending delayed resend, so several call events in quick succession produce only
     * one send.
     */
    private Thread callThread = null;

    /**
     * While callThread is non-null, further calls do nothing; the worker sleeps 1000 ms, sends
     * state 3, then clears callThread so the next event can schedule another send.
     */
    private void callThreadSend() {
        if (callThread == null) {
            callThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000L);
                        sendTransferState(3);
                        callThread = null;
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }
            });
            callThread.start();
        }
    }


    /**
     * Sends the album-state command over BLE without waiting; both callbacks only log, so a
     * failure is neither retried nor shown to the user.
     */
    public void sendTransferState(int state) {
        Log.d(TAG, "==========================Incoming call send 0x73");
        Watch.getInstance().sendCmd(BleCmd.sendAlbumState(state), new BleCallback() {
            @Override
            public void onSuccess(Object data) {
                Log.d(TAG, "==========================================send state return success");
            }

            @Override
            public void onFailure(BleException exception) {
                Log.d(TAG, "==========================================send state return fail");
            }
        });
    }

    @Override
    protected void initVariables() {
        // Setup order matters: initIntentData fills mData before initCustomDial draws it,
        // initScreen sets the screen size and storePath before the crop and send steps read them,
        // and the color array is loaded before initDialColor reads its length.
        setTitle(getString(R.string.hint_ai_dial_page));
        // Registering lets onEventMainThread receive EventMessage posts on the main thread.
        registerEventBus();
        initIntentData();

        bmpManager = new BmpManager(mContext);
        initScreen();
        mDialItemColorArray = getResources().getStringArray(R.array.dial_font_color_old);
        initDialColor();
        initCustomDial();
        initPosition();
        initPictureSelector();
    }

    @Override
    protected void initListener() {
        // Both callbacks arrive from SyncCustomDial and move their work onto the UI thread with
        // runOnUiThread, because the progress view may only be changed there.
        SyncCustomDial.getInstance(mContext).setSyncAIListener(new SyncCustomDial.OnSyncAIListener() {
            @Override
            public void onResult(boolean isSuccess) {
                Log.d(TAG, "========================================ai表盘裁剪安装返回isSuccess=" + isSuccess);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("SyncCustomDial", "onresult isSuccess=" + isSuccess);
                        // A result of either kind makes the button clickable at full fill and
                        // clears inSync and sendBmpThread, so another install can start; a toast
                        // appears only when isSuccess is false.
                        pvInstall.setText(getString(R.string.hint_ai_dialog_install));
                        pvInstall.setClickable(true);
                        pvInstall.setProgress(100);
                        inSync = false;
                        sendBmpThread = null;

                        if (!isSuccess) {
                            showToast(getString(R.string.hint_sync_no));
                        }
                    }
                });
            }

            @Override
            public void onProgress(int progress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("SyncCustomDial", "onProgress progress=" + progress);
                        // Progress is shown as given; reaching 100 ends the sync from the UI's
                        // side.
                        pvInstall.setProgress(progress);
                        // At 100 the button reads complete, turns unclickable and empties, so a
                        // repeat install stays blocked until installEnable is called again by a
                        // later color, position or photo change.
                        if (progress == 100) {
                            pvInstall.setText(getString(R.string.hint_install_complete));
                            pvInstall.setClickable(false);
                            pvInstall.setProgress(0);
                            inSync = false;
                            sendBmpThread = null;
                        }
                    }
                });
            }
        });
    }

    public void initIntentData() {
        // The photo path comes from the "path" extra, and LocalMedia.generateLocalMedia turns it
        // into the first mData entry, so the page opens with one photo already chosen.
        String path = getIntent().getStringExtra("path");
        LocalMedia media = LocalMedia.generateLocalMedia(mContext, path);
        mData.add(media);
    }

    @OnClick({R.id.tb_back, R.id.pv_install})
    public void onViewClicked(View view) {
        // Both ids are wired by the @OnClick annotation through ButterKnife.bind.
        switch (view.getId()) {
            case R.id.tb_back:
                // Leaving is refused while inSync is true, so the sync listener still has this
                // activity to update.
                if (inSync) {
                    showToast(getString(R.string.hint_action_in_sync));
                    return;
                }
                finish();
                break;
            case R.id.pv_install:
                // Install checks run in this order: watch connected, at least one photo, no custom
                // dial, alert or data sync already running, and no phone call; the first failed
                // check shows its toast and stops.
                if (!Watch.getInstance().isAvailable()) {
                    showToast(getString(R.string.hintUnConnect));
                    return;
                }
                if (mData.size() == 0) {
                    return;
                }
                if (SyncCustomDial.getInstance(mContext).isRun() || SyncAlert.getInstance(mContext).isRun() || SyncData.getInstance().isRun()) {
                    showToast(getString(R.string.hint_action_in_sync));
                    return;
                }
                if (isCallActive(mContext)) {
                    showToast(getString(R.string.hint_call_tip));
                    return;
                }

                // The button is disabled and inSync set before the worker starts, so a second tap
                // is refused while the bitmaps are built.
                pvInstall.setText(getString(R.string.hint_install_in_progress));
                pvInstall.setClickable(false);
                pvInstall.setProgress(0);
                inSync = true;
                startSendBmp();
                break;
        }
    }


    /**
     * Counts a call as active when the state is off-hook or ringing; a SecurityException, thrown
     * when the phone-state permission is missing, is printed and treated as no call, so install
     * proceeds.
     */
    public boolean isCallActive(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Log.d(TAG, "==============================getCallState=" + telephonyManager.getCallState());
            boolean result = telephonyManager.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK || telephonyManager.getCallState() == TelephonyManager.CALL_STATE_RINGING;
            Log.d(TAG, "=======================================result=" + result);
            return result;
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is consumed while inSync is true, not only back; otherwise the event goes to
        // the default handling.
        if (inSync) {
            showToast(getString(R.string.hint_action_in_sync));
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Falls back to the built-in default appConfig string when none is stored; the screen type
     * comes from index 30 and the flash type from index 31.
     */
    private void initScreen() {
        deviceType = (String) SPUtil.get(mContext, "data_firmware_type", "");
        appConfig = (String) SPUtil.get(mContext, "data_app_config", "1111111000100001001010010011010000000006000000000000000000000000000000000000000000000");
        screenType = appConfig.substring(30, 31);
        flashType = appConfig.substring(31, 32);//0 for 8m and 1 for 16M
        // Example: screen type "1" with firmware type "0025" gives 240 by 285, and flash type "0"
        // then gives storePath "240286_8M". A screen type without a branch leaves the width and
        // height at 0 and storePath null.
        if (screenType.equals("0")) {
            screenWidth = 240;
            screenHeight = 280;
            if (flashType.equals("0")) {
                storePath = "240280";
            } else if (flashType.equals("1")) {//16M的
                // With 16M flash, the character at index 28 chooses between the "_all_push" folder
                // and the plain 16M folder.
                if (appConfig.substring(28, 29).equals("1")) {
                    storePath = "240280_16M_all_push";
                } else {
                    storePath = "240280_16M";
                }

            }
        } else if (screenType.equals("1")) {
            // Firmware types "0025" and "0031" get a height of 285; every other type under screen
            // type "1" gets 286.
            if (deviceType.equals("0025") || deviceType.equals("0031")) {
                screenWidth = 240;
                screenHeight = 285;
            } else {

                screenWidth = 240;
                screenHeight = 286;
            }

            if (flashType.equals("0")) {
                storePath = "240286_8M";
            } else {
                storePath = "240286";
            }
        } else if (screenType.equals("2")) {
            screenWidth = 360;
            screenHeight = 360;
            // Only when the character at index 44 is "2" does this screen get a 160 by 160
            // preview; otherwise previewWidth stays 0.
            if (appConfig.substring(44, 45).equals("2")) {
                previewWidth = 160;
                previewHeight = 160;
            }
            storePath = "360360";
        } else if (screenType.equals("3")) {
            // The character at index 53 being "1" sets a 184 by 220 preview; otherwise no preview
            // size is set and the thumbnail becomes 140 by 170.
            if (appConfig.substring(53, 54).equals("1")) {
                screenWidth = 320;
                screenHeight = 385;
                previewWidth = 184;
                previewHeight = 220;
            } else {
                screenWidth = 320;
                screenHeight = 385;
                smallWidth = 140;
                smallHeight = 170;
            }
            storePath = "320385";
        } else if (screenType.equals("4")) {
            screenWidth = 240;
            screenHeight = 284;
            storePath = "240284";
        } else if (screenType.equals("5")) {
            // Both branches give 240 by 296; only the first adds a 130 by 160 preview.
            if (appConfig.substring(53, 54).equals("1")) {//支持预览控制
                screenWidth = 240;
                screenHeight = 296;
                previewWidth = 130;
                previewHeight = 160;
            } else {
                screenWidth = 240;
                screenHeight = 296;
            }
            storePath = "240296";
        } else if (screenType.equals("6")) {
            screenWidth = 240;
            screenHeight = 240;
            storePath = "240240";
        } else if (screenType.equals("8")) {
            screenWidth = 368;
            screenHeight = 448;
            storePath = "368448";
        }
    }

    private void initDialColor() {
        Log.e(TAG, "initDialColor mDialItemColorArray.length=" + mDialItemColorArray.length);
        // The list is cleared before the size check, so the check always passes and the list is
        // rebuilt in full each time.
        dialColorMenuList.clear();

        if (dialColorMenuList.size() == 0) {
            // Every entry gets the same first value: a stored 0 gives 0, otherwise the stored
            // value minus one. Example: tapping index 3 stores 4, and each entry then receives 3,
            // the tapped index; tapping index 1 stores 2 and gives 1.
            for (int i = 0; i < mDialItemColorArray.length; i++) {
                //设置值
                dialColorMenuList.add(new DialFontColorAdapter.Menu(dialDefaultConfig[0] == 0 ? 0 : dialDefaultConfig[0] - 1, mDialItemColorArray[i]));
            }

        }
        // A new adapter replaces the old one on every call, which is how the highlight moves after
        // a tap.
        dialFontColorAdapter = new DialFontColorAdapter(mContext, dialColorMenuList);
        gvDialColor.setAdapter(dialFontColorAdapter);
        dialFontColorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {//position默认0，从0开始
                // 点击事件处理逻辑
                Log.e(TAG, "style click position=" + position);
                // Taps are ignored during a sync so the color sent cannot change in the middle.
                if (inSync) {
                    return;
                }

                if (mContext != null) {
                    // Tapped index 0 is stored as protocol value 0; every other index is stored
                    // one higher. initDialColor reads the stored value back to decide which entry
                    // to highlight.
                    if (position >= 1) {
                        dialDefaultConfig[0] = position + 1;
                    } else {
                        dialDefaultConfig[0] = position;
                    }
                    Log.e(TAG, "style protocl=" + dialDefaultConfig[0]);
                    // Re-enables the install button when a photo exists, undoing the disabled
                    // state left after a completed install.
                    installEnable(mData.size() == 0 ? false : true);
                    // initDialColor is called from inside its own click listener; each call
                    // rebuilds the list, adapter and listener.
                    initDialColor();
                    // Index 0 tints with the fixed value FFFCFBF9; every other index tints with
                    // the array entry at that index.
                    if (position == 0) {
                        changeImageColor("FFFCFBF9");
                    } else {
                        changeImageColor(mDialItemColorArray[position]);
                    }

                }
            }
        });
    }

    private void initCustomDial() {
        // With no photo, the install button is disabled and the large preview shows the default
        // background; otherwise the first photo is decoded into the preview.
        if (mData.size() == 0) {
            installEnable(false);
            riSelectBackground.setImageResource(R.mipmap.default_gallery_background);
            tvSelectNumber.setText("0/" + pictureNumber);
        } else {
            installEnable(true);

            // A missing file or an undecodable image is printed and skipped, leaving the preview
            // as it was.
            try {
                Bitmap cropBitmap = decodeBitmapFile(mData.get(0).getPath());
                riSelectBackground.setImageBitmap(cropBitmap);
            } catch (NullPointerException | FileNotFoundException e) {
                e.printStackTrace();
            }
            tvSelectNumber.setText("1/" + pictureNumber);
        }


        // A fresh adapter is made on each call, so the grid reflects mData after every add or
        // delete.
        mDialCustomAdapter = new DialCustomListAdapter(this, mData);   //创建数据源
        gvAddedBackground.setAdapter(mDialCustomAdapter);
        // The grid gets one extra column for the add cell. Example: one photo gives 2 columns and
        // a width of 2 × 110 dp; at density 3 that is 660 px.
        int albumSize = mData.size();
        //该项作用为：当存在多张照片时，动态延伸GridView的宽度
        int allCount = albumSize + 1;
        //获得当前设备的分辨率
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density; //获取当前设备密度
        int conWidth = (int) (allCount * 110 * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(conWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gvAddedBackground.setLayoutParams(params);
        // Columns are 100 dp wide with fixed gaps, and NO_STRETCH keeps them at that width inside
        // the container computed above.
        gvAddedBackground.setColumnWidth((int) (100 * density));
        // setHorizontalSpacing takes pixels, so this gap does not scale with density as the column
        // width does.
        gvAddedBackground.setHorizontalSpacing(10);//图片之间横向间距
        gvAddedBackground.setStretchMode(GridView.NO_STRETCH);
        gvAddedBackground.setNumColumns(allCount);
    }

    private void initPosition() {
        Log.e(TAG, "initPosition");
        // The list is cleared before the size check, so it is always rebuilt with positionNumber
        // entries.
        positionMenuList.clear();
        if (positionMenuList.size() == 0) {
            for (int i = 0; i < positionNumber; i++) {//位置
                //设置值
                if (i == dialDefaultConfig[1]) {
                    // Only the cell whose index equals dialDefaultConfig[1] is built as selected.
                    positionMenuList.add(new DialRoundPositionAdapter.Menu(R.mipmap.default_gallery_background, i, true));
                } else {
                    positionMenuList.add(new DialRoundPositionAdapter.Menu(R.mipmap.default_gallery_background, i, false));
                }
            }
        }

        custompositionAdapter = new DialRoundPositionAdapter(mContext, positionMenuList);
        gvPosition.setAdapter(custompositionAdapter);

        custompositionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 点击事件处理逻辑
                Log.e(TAG, "style click position=" + position);
                if (inSync) {
                    return;
                }

                if (mContext != null) {
                    // The tapped cell index is stored as-is, so positions run 0 to 3.
                    dialDefaultConfig[1] = position;
                    installEnable(mData.size() == 0 ? false : true);
                    // Rebuilding the grid also reruns the overlay visibility switch below, so the
                    // preview follows the new position at once.
                    initPosition();
                }
            }
        });


        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density; //获取当前设备密度
        // Four cells of 110 dp each set the container width, matching the four columns set below.
        int conWidth = (int) (4 * 110 * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(conWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gvPosition.setLayoutParams(params);
        gvPosition.setColumnWidth((int) (100 * density));
        gvPosition.setHorizontalSpacing(10);//图片之间横向间距
        gvPosition.setStretchMode(GridView.NO_STRETCH);
        gvPosition.setNumColumns(4);


        // Position 0 hides all three overlays; 1, 2 and 3 each show only ivCombinationTime,
        // ivCombinationTimeCenter or ivCombinationTimeBottom in turn.
        if (dialDefaultConfig[1] == 0) {
            ivCombinationTime.setVisibility(View.GONE);
            ivCombinationTimeCenter.setVisibility(View.GONE);
            ivCombinationTimeBottom.setVisibility(View.GONE);

        } else if (dialDefaultConfig[1] == 1) {
            ivCombinationTime.setVisibility(View.VISIBLE);
            ivCombinationTimeCenter.setVisibility(View.GONE);
            ivCombinationTimeBottom.setVisibility(View.GONE);

        } else if (dialDefaultConfig[1] == 2) {
            ivCombinationTime.setVisibility(View.GONE);
            ivCombinationTimeCenter.setVisibility(View.VISIBLE);
            ivCombinationTimeBottom.setVisibility(View.GONE);

        } else if (dialDefaultConfig[1] == 3) {
            ivCombinationTime.setVisibility(View.GONE);
            ivCombinationTimeCenter.setVisibility(View.GONE);
            ivCombinationTimeBottom.setVisibility(View.VISIBLE);
        }

    }


    private void changeImageColor(String color) {
        Log.d("mmp", "changeImageColorcolor=" + color);
        // The string must be six or eight hex digits without '#'; Color.parseColor throws
        // IllegalArgumentException for anything else.
        int chineseColor = Color.parseColor("#" + color);
        // SRC_ATOP paints the color only over the overlay's opaque pixels, so the shape keeps its
        // outline and only its color changes.
        ivCombinationTime.setColorFilter(chineseColor, PorterDuff.Mode.SRC_ATOP);
        ivCombinationTimeCenter.setColorFilter(chineseColor, PorterDuff.Mode.SRC_ATOP);
        ivCombinationTimeBottom.setColorFilter(chineseColor, PorterDuff.Mode.SRC_ATOP);
    }


    private void initPictureSelector() {
        // The image engine, the result launcher and the style are kept in fields and read later by
        // slelectPicture and forSelectResult.
        imageEngine = GlideEngine.createGlideEngine();
        // registerForActivityResult must be called before the activity reaches STARTED, so the
        // launcher is created during setup rather than when the gallery opens.
        launcherResult = createActivityResultLauncher();
        selectorStyle = new PictureSelectorStyle();


        // 1.配置标题栏样式 TitleBarStyle
        TitleBarStyle titleBarStyle = new TitleBarStyle();
        titleBarStyle.setTitleBackgroundColor(ContextCompat.getColor(mContext, R.color.newBackground));
        titleBarStyle.setTitleDrawableRightResource(com.braveto.sport.R.mipmap.ps_ic_grey_arrow);
        titleBarStyle.setTitleLeftBackResource(com.luck.picture.lib.R.mipmap.ps_ic_black_back);
        titleBarStyle.setTitleTextColor(ContextCompat.getColor(mContext, R.color.newTextBlack));
        titleBarStyle.setTitleCancelTextColor(ContextCompat.getColor(mContext, com.luck.picture.lib.R.color.ps_color_53575e));
        titleBarStyle.setDisplayTitleBarLine(true);

        // 2.底部导航栏和预览栏样式 BottomNavBarStyle
        BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
        bottomNavBarStyle.setBottomNarBarBackgroundColor(Color.parseColor("#EEEEEE"));

        bottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(mContext, com.luck.picture.lib.R.color.ps_color_53575e)); // 底部预览文字颜色
        bottomNavBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(mContext, R.color.newBlack1)); // 底部预览未选中颜色
        bottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(mContext, R.color.newOrange)); // 底部预览选中颜色
        bottomNavBarStyle.setCompleteCountTips(false);  // 是否显示完成按钮选择的数量
        bottomNavBarStyle.setBottomEditorTextColor(ContextCompat.getColor(mContext, com.luck.picture.lib.R.color.ps_color_53575e)); // 底部编辑文字颜色
        bottomNavBarStyle.setBottomOriginalTextColor(ContextCompat.getColor(mContext, com.luck.picture.lib.R.color.ps_color_53575e)); // 底部原图文字颜色

        // 3.选择页面主样式 SelectMainStyle
        SelectMainStyle selectMainStyle = new SelectMainStyle();
        selectMainStyle.setStatusBarColor(ContextCompat.getColor(mContext, R.color.newBackground));
        selectMainStyle.setDarkStatusBarBlack(true);

        selectMainStyle.setSelectNormalTextColor(ContextCompat.getColor(mContext, R.color.newBlack1));
        selectMainStyle.setSelectTextColor(ContextCompat.getColor(mContext, R.color.newOrange));
        selectMainStyle.setSelectBackground(R.drawable.ps_custom_checkbox_selector);
        selectMainStyle.setSelectText(getString(R.string.ps_done_front_num));

        selectMainStyle.setMainListBackgroundColor(ContextCompat.getColor(mContext, R.color.newBackground)); // 列表背景颜色

        // The three styles take effect only through selectorStyle, which slelectPicture passes to
        // setSelectorUIStyle.
        selectorStyle.setTitleBarStyle(titleBarStyle);
        selectorStyle.setBottomBarStyle(bottomNavBarStyle);
        selectorStyle.setSelectMainStyle(selectMainStyle); // 选择页面主样式

    }


    public void installEnable(boolean enable) {
        Log.e("setContact", "progressEnable enable=" + enable);
        // The text color and label stay the same in both states; a fill of 100 marks the enabled
        // look and 0 the disabled look, together with clickability.
        pvInstall.setTextColor(Color.parseColor("#FFFFFFFF"));

        if (enable) {
            pvInstall.setText(getString(R.string.hint_dialog_install_btn));
            pvInstall.setClickable(true);
            pvInstall.setProgress(100);
        } else {
            pvInstall.setText(getString(R.string.hint_dialog_install_btn));
            pvInstall.setClickable(false);
            pvInstall.setProgress(0);
        }
    }

    public void startSendBmp() {
        // A second call while a job is still running returns here and starts nothing.
        if (sendBmpThread != null) return;
        sendBmpThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // storePathTemp names the subfolder that BmpManager writes into, and beginSendBmp
                // and beginSendCompressBmp rebuild the paths to send from Pictures/dial/aiDial/
                // plus storePath, so both sides depend on the same storePath.
                String storePathTemp = "/aiDial/" + storePath;
                String picPath = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/dial/" + storePathTemp + "/";
                File tempFile = new File(picPath);
                if (!tempFile.exists()) {
                    tempFile.mkdirs();
                }
                String previewAiDialName = "";//预览图
                String originalAiDialName = "";//原表盘
                String smallAiDialName = "";//小缩略
                // The three file names are overwritten on each pass, so only the last photo's
                // files are handed to the send step.
                for (int i = 0; i < mData.size(); i++) {
                    LocalMedia media = mData.get(i);
                    Log.d(TAG, "cutpatch=" + media.getCutPath());
                    try {
                        Bitmap cropBitmap;
                        // A cropped copy is used when the media has one; otherwise the original
                        // path is decoded.
                        if (media.getCutPath() == null) {
                            cropBitmap = decodeBitmapFile(media.getPath());
                        } else {
                            cropBitmap = decodeBitmapFile(media.getCutPath());
                        }

                        // decodeBitmapFile returns null for undecodable data, in which case this
                        // line throws NullPointerException and the failure branch below runs.
                        int width = cropBitmap.getWidth();
                        int height = cropBitmap.getHeight();
                        // Each axis is scaled on its own, so the aspect ratio is not kept.
                        // Example: a 1080 by 1080 crop on a 240 by 296 screen scales by 240/1080
                        // and 296/1080, giving exactly 240 by 296.
                        float scaleWidth = ((float) screenWidth) / width;
                        float scaleHeight = ((float) screenHeight) / height;
                        Matrix matrix = new Matrix();
                        matrix.postScale(scaleWidth, scaleHeight);
                        Bitmap resizedBmpRaw = Bitmap.createBitmap(cropBitmap, 0, 0, width, height, matrix, true);//屏幕需要的原图
                        // The full-size image is masked to a circle with a black rim before it is
                        // saved.
                        Bitmap resizedBmp = createPreviewBitmap(resizedBmpRaw);//编译图

                        // Names carry the current time in whole seconds, so files written within
                        // the same second get the same name and the later write replaces the
                        // earlier one.
                        originalAiDialName = "aiDialName" + String.valueOf(System.currentTimeMillis() / 1000) + ".bmp";//原表盘

                        // Preview files are made when character 53 of appConfig is "1" or a
                        // preview size was set. Otherwise previewAiDialName stays empty.
                        if (appConfig.substring(53, 54).equals("1") || previewWidth > 0) {//支持预览控制
                            // The preview is scaled from the decoded source, not from the
                            // full-size image, and is masked to a circle the same way.
                            float previewScaleWidth = ((float) previewWidth) / width;
                            float previewScaleHeight = ((float) previewHeight) / height;
                            Matrix previewMatrix = new Matrix();
                            previewMatrix.postScale(previewScaleWidth, previewScaleHeight);
                            Bitmap previewBmpRaw = Bitmap.createBitmap(cropBitmap, 0, 0, width, height, previewMatrix, true);//预览图
                            Bitmap previewBmp = createPreviewBitmap(previewBmpRaw);
                            previewAiDialName = "previewAiDialName" + String.valueOf(System.currentTimeMillis() / 1000) + ".bmp";//预览编译图
                            bmpManager.saveBmp(previewBmp, storePathTemp, previewAiDialName);
                        }

                        // A small thumbnail is written unless the character at index 44 is "2"; it
                        // is scaled to smallWidth by smallHeight and is not masked.
                        if (!appConfig.substring(44, 45).equals("2")) {
                            float smallWidthScale = ((float) smallWidth) / width;
                            float smallHeightScale = ((float) smallHeight) / height;
                            Matrix smallMatrix = new Matrix();
                            smallMatrix.postScale(smallWidthScale, smallHeightScale);
                            Bitmap smallBmpRaw = Bitmap.createBitmap(cropBitmap, 0, 0, width, height, smallMatrix, true);
                            smallAiDialName = "smallAiDialName" + String.valueOf(System.currentTimeMillis() / 1000) + ".bmp";
                            bmpManager.saveBmp(smallBmpRaw, storePathTemp, smallAiDialName);
                        }

                        // The full image is written last, after the optional preview and
                        // thumbnail.
                        bmpManager.saveBmp(resizedBmp, storePathTemp, originalAiDialName);

                    } catch (NullPointerException | FileNotFoundException e) {
                        e.printStackTrace();
                        // Failure resets the button, inSync and sendBmpThread on the UI thread and
                        // asks the user to choose another picture.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e(TAG, "sendBmpThread exception");
                                pvInstall.setText(getString(R.string.hint_dialog_install_btn));
                                pvInstall.setClickable(true);
                                pvInstall.setProgress(100);
                                inSync = false;
                                sendBmpThread = null;
                                showToast(getString(R.string.choice_another));
                            }
                        });
                        // 图片无法读取时不再下发
                        return;
                    }
                }

                // The character at index 44 decides between the compressed send and the plain
                // bitmap send.
                if (appConfig.substring(44, 45).equals("2")) {
                    beginSendCompressBmp(originalAiDialName, previewAiDialName, smallAiDialName);
                } else {
                    beginSendBmp(originalAiDialName, previewAiDialName, smallAiDialName);
                }
            }
        });
        sendBmpThread.start();
    }

    public Bitmap createPreviewBitmap(Bitmap originalBitmap) {
        // 创建一个与原始Bitmap相同大小的透明画布
        Bitmap outputBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        // 创建画布
        Canvas canvas = new Canvas(outputBitmap);

        // 创建一个路径，并使用圆形剪切画布
        Path path = new Path();
        // The radius is the smaller half-side after integer division. Example: 240 by 296 gives a
        // radius of 120 centred at (120, 148), so the top and bottom bands become transparent.
        float radius = Math.min(originalBitmap.getWidth() / 2, originalBitmap.getHeight() / 2);
        // The circle is added as a full 360-degree arc over its bounding square.
        path.addArc(new RectF(
                originalBitmap.getWidth() / 2 - radius,
                originalBitmap.getHeight() / 2 - radius,
                originalBitmap.getWidth() / 2 + radius,
                originalBitmap.getHeight() / 2 + radius
        ), 0, 360);

        // 创建一个画笔，用于绘制圆形
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        // 在画布上绘制圆形
        canvas.drawPath(path, paint);

        // 使用圆形剪切画布上的原始图像
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // SRC_IN keeps the source only where the circle was drawn, so pixels outside it stay
        // transparent in the ARGB_8888 output.
        canvas.drawBitmap(originalBitmap, 0, 0, paint);

        // 绘制圆形的边框
        Paint borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.BLACK); // 设置边框颜色
        borderPaint.setStrokeWidth(2); // 设置边框宽度
        // The 2-px black rim is drawn over the masked image on the same circle.
        canvas.drawCircle(originalBitmap.getWidth() / 2, originalBitmap.getHeight() / 2, radius, borderPaint);

        return outputBitmap;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This path handles UCrop and gallery request codes; PictureSelector results come through
        // launcherResult instead.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case UCrop.REQUEST_CROP:
                    final Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        Bitmap cropBitmap = null;
                        // Both streams close through try-with-resources, including on the early
                        // return when decoding gives null.
                        try (InputStream in = getContentResolver().openInputStream(resultUri)) {
                            cropBitmap = BitmapFactory.decodeStream(in);
                            if (cropBitmap == null) {
                                return;
                            }
                            int width = cropBitmap.getWidth();
                            int height = cropBitmap.getHeight();
                            float scaleWidth = 0f;
                            float scaleHeight = 0f;
                            // Both branches scale to the screen's width and height, so a landscape
                            // or portrait source is stretched to the same target.
                            if (width / (float) height >= 1f) {
                                scaleWidth = ((float) screenWidth) / width;
                                scaleHeight = ((float) screenHeight) / height;
                                Log.e("bitmaputil---", "w/h--->=1");
                            } else {
                                scaleWidth = ((float) screenWidth) / width;
                                scaleHeight = ((float) screenHeight) / height;
                                Log.e("bitmaputil---", "w/h---<1");
                            }
                            Matrix matrix = new Matrix();
                            matrix.postScale(scaleWidth, scaleHeight);
                            Bitmap resizedBmp = Bitmap.createBitmap(cropBitmap, 0, 0, width, height, matrix, true);


                            // The file name carries the time to the second, such as IMG_ followed
                            // by 14 digits and .jpg, so two crops within one second share a name.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
                            String tempTime = sdf.format(new Date());
                            String tempName = "IMG_" + tempTime + ".jpg";

                            // saveFileName creates the empty file under the custom-background
                            // directory and the storePath folder before the JPEG is written into
                            // it.
                            try (FileOutputStream fos = new FileOutputStream(saveFileName(tempName))) {
                                // A failed write is reported and the preference below is not
                                // updated.
                                if (!resizedBmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                                    throw new IOException("compress failed");
                                }
                                fos.flush();
                            } catch (Exception e) {
                                e.printStackTrace();
                                // The partly written file is removed before the toast so no broken
                                // picture is left under that name.
                                saveFileName(tempName).delete();
                                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // Each storePath maps to its own preference key for the picked file
                            // name; the 16M and all-push folders share the 240280 key, and
                            // storePath values without a branch store nothing.
                            if (storePath.equals("240286") || storePath.equals("240286_8M")) {
                                SPUtil.put(mContext, "data_select_custom_picture", tempName);
                            } else if (storePath.equals("360360")) {
                                SPUtil.put(mContext, "data_select_custom_360360_picture", tempName);
                            } else if (storePath.equals("240280") || storePath.equals("240280_16M") || storePath.equals("240280_16M_all_push")) {
                                SPUtil.put(mContext, "data_select_custom_240280_picture", tempName);
                            } else if (storePath.equals("320385")) {
                                SPUtil.put(mContext, "data_select_custom_320386_picture", tempName);
                            } else if (storePath.equals("240284")) {
                                SPUtil.put(mContext, "data_select_custom_240284_picture", tempName);
                            } else if (storePath.equals("240296")) {
                                SPUtil.put(mContext, "data_select_custom_240296_picture", tempName);
                            } else if (storePath.equals("240240")) {
                                SPUtil.put(mContext, "data_select_custom_240240_picture", tempName);
                            }
                            // The button follows mData's size, not the crop just saved.
                            installEnable(mData.size() == 0 ? false : true);
                            initCustomDial();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
                    }
                    break;
                // On Android 10 the content Uri is copied to a file by BitmapUtil.uriToFileApiQ
                // and shared again through the FileProvider authority; on other versions the
                // returned Uri goes to the cropper unchanged.
                case REQUEST_CODE_GALLERY:
                    try {
                        Uri selectedUri;
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {//这里要区分系统
                            File CropPhoto = BitmapUtil.uriToFileApiQ(data.getData(), this);
                            selectedUri = FileProvider.getUriForFile(mContext.getApplicationContext(), "com.lanlador.twear.fileprovider", CropPhoto);
                            Log.e(TAG, "CropPhoto=" + CropPhoto + "selectedUri=" + selectedUri);
                        } else {
                            selectedUri = data.getData();
                        }

                        if (selectedUri != null) {
                            startCrop(selectedUri);
                        } else {
                            Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                        }
                    } catch (NullPointerException e) {
                        Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                    break;
            }
        }
        // Crop errors are checked apart from RESULT_OK, so any request returning
        // UCrop.RESULT_ERROR is reported.
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }

    private File saveFileName(String name) {
        // Returns the File even when createNewFile fails, for example when the storePath folder
        // does not exist; the following FileOutputStream then fails and its caller handles it.
        File fileName = null;
        File dir = getExternalFilesDir(AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM);
        try {
            fileName = new File(dir + "/" + storePath + "/" + name);
            fileName.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileName;
    }

    private Bitmap decodeBitmapFile(String path) throws FileNotFoundException {
        // A missing file throws FileNotFoundException to the caller; the stream is closed in
        // finally whether or not decoding succeeds.
        InputStream in = getContentResolver().openInputStream(Uri.fromFile(new File(path)));
        try {
            // BitmapFactory.decodeStream returns null rather than throwing when the data is not an
            // image.
            return BitmapFactory.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private File getFileName(String name) {
        // Creates an empty file at the given path if none exists and returns the File; errors are
        // printed and the File is still returned.
        File fileName = null;
        try {
            fileName = new File(name);
            fileName.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileName;
    }

    private void beginSendBmp(String originalAiDialName, String previewAiDialName, String smallAiDialName) {
        // The folder must match the one startSendBmp wrote into: Pictures/dial/aiDial/ plus
        // storePath.
        String picPath = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/dial/aiDial/" + storePath + "/";
        // With preview support, the full, preview and small paths are sent in that order;
        // otherwise only the full and small paths. Both calls pass the color, the position, 1 and
        // dialDefaultConfig[2].
        if (appConfig.substring(53, 54).equals("1")) {
            String[] pngArray = {picPath + originalAiDialName, picPath + previewAiDialName, picPath + smallAiDialName};
            SyncCustomDial.getInstance(mContext).sendAiDialBmp(dialDefaultConfig[0], dialDefaultConfig[1], 1, dialDefaultConfig[2], pngArray);
        } else {
            String[] pngArray = {picPath + originalAiDialName, picPath + smallAiDialName};
            SyncCustomDial.getInstance(mContext).sendAiDialBmp(dialDefaultConfig[0], dialDefaultConfig[1], 1, dialDefaultConfig[2], pngArray);
        }
    }

    private void beginSendCompressBmp(String originalAiDialName, String previewAiDialName, String smallAiDialName) {
        // startSendBmp calls this only when the character at index 44 is "2", so the first branch
        // runs on that path.
        String picPath = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/dial/aiDial/" + storePath + "/";
        if (appConfig.substring(44, 45).equals("2")) {//强制压缩
            // Sends the full and preview paths; when no preview was written, previewAiDialName is
            // empty and its entry is just the folder path.
            String[] pngArray = {picPath + originalAiDialName, picPath + previewAiDialName};
            SyncCustomDial.getInstance(mContext).sendAiDialCompressBmp(dialDefaultConfig[0], dialDefaultConfig[1], 1, dialDefaultConfig[2], pngArray);
        } else {
            // With the character at index 53 set to "1", all three paths are sent; otherwise only
            // the full image.
            if (appConfig.substring(53, 54).equals("1")) {//预览图模式
                String[] pngArray = {picPath + originalAiDialName, picPath + previewAiDialName, picPath + smallAiDialName};
                SyncCustomDial.getInstance(mContext).sendAiDialCompressBmp(dialDefaultConfig[0], dialDefaultConfig[1], 1, dialDefaultConfig[2], pngArray);
            } else {
                String[] pngArray = {picPath + originalAiDialName};
                SyncCustomDial.getInstance(mContext).sendAiDialCompressBmp(dialDefaultConfig[0], dialDefaultConfig[1], 1, dialDefaultConfig[2], pngArray);
            }
        }
    }

    private void startCrop(@NonNull Uri uri) {
        // The cropped file always goes to the same cache name, replacing any earlier crop.
        String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME + ".png";
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        // basisConfig sets a 1:1 ratio, then advancedConfig sets the screen ratio on the options;
        // both are applied, the options call coming second.
        uCrop = basisConfig(uCrop);
        uCrop = advancedConfig(uCrop);
        // UCrop delivers its result to onActivityResult with UCrop.REQUEST_CROP.
        uCrop.start(this);
    }


    private UCrop basisConfig(@NonNull UCrop uCrop) {
        uCrop = uCrop.withAspectRatio(1, 1);
        return uCrop;
    }

    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.black));
        options.setStatusBarColor(getResources().getColor(R.color.black));
        // Output is JPEG at quality 100, and the bottom controls and grid are hidden so the user
        // only moves and scales the image.
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        options.setHideBottomControls(true);
        options.setShowCropGrid(false);

        // The crop box takes the screen's ratio, such as 240:296, so the later scale to
        // screenWidth by screenHeight barely distorts the image.
        options.withAspectRatio(screenWidth, screenHeight);
        options.setToolbarWidgetColor(getResources().getColor(R.color.whiteNew));
        options.setToolbarTitle(getString(R.string.ucrop_crop));
        return uCrop.withOptions(options);
    }

    private void handleCropError(@NonNull Intent result) {
        // UCrop.getError reads the Throwable packed in the result Intent; without one a generic
        // toast is shown.
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e(TAG, "handleCropError: ", cropError);
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
        }
    }


    private void forSelectResult(@NonNull PictureSelectionModel selectionModel) {
        // Each mode hands the model to a different delivery path; all of them end in
        // analyticalSelectResults, except request code 188, which onActivityResult does not match.
        switch (resultMode) {
            case ACTIVITY_RESULT:
                selectionModel.forResult(188);
                break;
            case CALLBACK_RESULT:
                selectionModel.forResult(new MeOnResultCallbackListener());
                break;
            default:
                selectionModel.forResult(launcherResult);
                break;
        }
    }


    /**
     * 注册结果回调
     */
    private ActivityResultLauncher<Intent> createActivityResultLauncher() {
        // RESULT_OK results are read from the Intent with PictureSelector.obtainSelectorList; a
        // cancel is only logged and other codes are ignored.
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        final int resultCode = result.getResultCode();
                        if (resultCode == RESULT_OK) {
                            final ArrayList<LocalMedia> selectedResult = PictureSelector.obtainSelectorList(result.getData());
                            analyticalSelectResults(selectedResult);
                        } else if (resultCode == RESULT_CANCELED) {
                            Log.i(TAG, "onActivityResult PictureSelector Cancel");
                        }
                    }
                });
    }

    /**
     * 解析选择结果
     */
    private void analyticalSelectResults(ArrayList<LocalMedia> result) {
        // Media reporting a width or height of 0 get their size read from the file, as an image or
        // as a video according to its MIME type; the rest of the loop only logs.
        for (LocalMedia media : result) {
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                if (PictureMimeType.isHasImage(media.getMimeType())) {
                    MediaExtraInfo imageExtraInfo = MediaUtils.getImageSize(mContext, media.getPath());
                    media.setWidth(imageExtraInfo.getWidth());
                    media.setHeight(imageExtraInfo.getHeight());
                } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                    MediaExtraInfo videoExtraInfo = MediaUtils.getVideoSize(mContext, media.getPath());
                    media.setWidth(videoExtraInfo.getWidth());
                    media.setHeight(videoExtraInfo.getHeight());
                }
            }
            Log.i(TAG, "文件名: " + media.getFileName());
            Log.i(TAG, "是否压缩:" + media.isCompressed());
            Log.i(TAG, "压缩:" + media.getCompressPath());
            Log.i(TAG, "初始路径:" + media.getPath());
            Log.i(TAG, "绝对路径:" + media.getRealPath());
            Log.i(TAG, "是否裁剪:" + media.isCut());
            Log.i(TAG, "裁剪路径:" + media.getCutPath());
            Log.i(TAG, "是否开启原图:" + media.isOriginal());
            Log.i(TAG, "原图路径:" + media.getOriginalPath());
            Log.i(TAG, "沙盒路径:" + media.getSandboxPath());
            Log.i(TAG, "水印路径:" + media.getWatermarkPath());
            Log.i(TAG, "视频缩略图:" + media.getVideoThumbnailPath());
            Log.i(TAG, "原始宽高: " + media.getWidth() + "x" + media.getHeight());
            Log.i(TAG, "裁剪宽高: " + media.getCropImageWidth() + "x" + media.getCropImageHeight());
            Log.i(TAG, "文件大小: " + PictureFileUtils.formatAccurateUnitFileSize(media.getSize()));
            Log.i(TAG, "文件时长: " + media.getDuration());
        }

        // When the list was empty, the first result becomes the selected photo and is loaded into
        // the large preview before being added.
        if (mData.size() == 0) {//从无到有添加第一张
            LocalMedia localMedia = result.get(0);
            selectPictureName = localMedia.getFileName();
            String path = localMedia.getAvailablePath();
            Glide.with(mContext)
                    .load(PictureMimeType.isContent(path) && !localMedia.isCut() && !localMedia.isCompressed() ? Uri.parse(path) : path)
                    .centerCrop()
                    .placeholder(R.color.line_background)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(riSelectBackground);
        }

        // All results are appended, then initCustomDial rebuilds the grid and counter from the new
        // size.
        mData.addAll(result);
        initCustomDial();
    }

    /**
     * 获取自定义裁剪引擎
     */
    private ImageFileCropEngine getCropFileEngine() {
        // A new engine is created for each gallery opening.
        return new ImageFileCropEngine();
    }

    /**
     * 裁剪参数设置
     */
    private UCrop.Options buildOptions() {
        // Matches advancedConfig's look but leaves the compression format unset and adds the
        // multi-crop settings used by the picker.
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.black));
        options.setStatusBarColor(getResources().getColor(R.color.black));
        options.setCompressionQuality(100);
        options.setHideBottomControls(true);
        options.setShowCropGrid(false);
        options.withAspectRatio(screenWidth, screenHeight);
        options.setToolbarWidgetColor(getResources().getColor(R.color.whiteNew));
        options.setToolbarTitle(getString(R.string.ucrop_crop));
        // isForbidSkipMultipleCrop(true) keeps the user from skipping the crop of a picked image.
        options.isForbidSkipMultipleCrop(true);
        // Five identical ratios are supplied, one per possible image in a multiple crop, all at
        // the screen's ratio.
        options.setMultipleCropAspectRatio(buildAspectRatios(5, screenWidth, screenHeight));
        // A circular dimmed layer shows a round crop mask over the rectangular crop box.
        options.setCircleDimmedLayer(true);
        return options;
    }


    /**
     * 自定义裁剪引擎
     */
    private class ImageFileCropEngine implements CropFileEngine {

        @Override
        public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
            // Builds UCrop from the picker's source, destination and data list with buildOptions,
            // then starts it from the picker's fragment so the result returns there with the given
            // request code.
            UCrop.Options options = buildOptions();
            UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
            uCrop.withOptions(options);

            uCrop.setImageEngine(new UCropImageEngine() {
                @Override
                public void loadImage(Context context, String url, ImageView imageView) {
                    // Glide refuses loads for a destroyed activity, so the load is skipped when
                    // the context's activity is finishing or destroyed.
                    if (!assertValidRequest(context)) {
                        return;
                    }
                    // Crop-screen thumbnails are loaded at a fixed 180 by 180.
                    Glide.with(context).load(url).override(180, 180).into(imageView);
                }

                @Override
                public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call) {
                    // Decodes the Uri into a Bitmap no larger than the requested bounds and passes
                    // it to UCrop's callback.
                    Glide.with(context).asBitmap().load(url).override(maxWidth, maxHeight).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (call != null) {
                                call.onCall(resource);
                            }
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            // When Glide clears the target, the callback receives null.
                            if (call != null) {
                                call.onCall(null);
                            }
                        }
                    });
                }
            });
            uCrop.start(fragment.requireActivity(), fragment, requestCode);
        }

    }


    /**
     * 结果回调
     */
    private class MeOnResultCallbackListener implements OnResultCallbackListener<LocalMedia> {

        @Override
        public void onResult(ArrayList<LocalMedia> result) {
            // Callback-mode results take the same path as launcher results.
            analyticalSelectResults(result);
        }

        @Override
        public void onCancel() {
            Log.i(TAG, "PictureSelector Cancel");
        }

    }


    public boolean assertValidRequest(Context context) {
        // A plain Activity is checked directly and a ContextWrapper around an Activity is
        // unwrapped once; any other context counts as valid and returns true.
        if (context instanceof Activity) {
            return !isDestroy((Activity) context);
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            if (contextWrapper.getBaseContext() instanceof Activity) {
                Activity activity = (Activity) contextWrapper.getBaseContext();
                return !isDestroy(activity);
            }
        }
        return true;
    }


    private boolean isDestroy(Activity activity) {
        // A null activity counts as destroyed.
        if (activity == null) {
            return true;
        }
        return activity.isFinishing() || activity.isDestroyed();
    }


    /**
     * 批量设置图片比例
     */
    private AspectRatio[] buildAspectRatios(int total, int aspectRatioX, int aspectRatioY) {
        // Makes total copies of one ratio, each labelled "原始比例"; total 5 gives five equal entries.
        AspectRatio[] aspectRatio = new AspectRatio[total];
        for (int i = 0; i < aspectRatio.length; i++) {
            aspectRatio[i] = new AspectRatio("原始比例", aspectRatioX, aspectRatioY);
        }
        return aspectRatio;
    }


    @Override
    protected void onDestroy() {
        // Deletes the Pictures/Sandbox folder under the app's external files directory before the
        // base class tears down.
        String sandboxPath = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + "Sandbox";
        if (!TextUtils.isEmpty(sandboxPath)) {
            VideoUtil.deleteFile(new File(sandboxPath));
        }
        super.onDestroy();
    }

    //自选适配器
    private class DialCustomListAdapter extends BaseAdapter {
        private final ArrayList<LocalMedia> list = new ArrayList<>();
        private Activity activity;

        /**
         * The cast requires the context to be this activity, and the constructor also sets the
         * outer mInflater that getView uses.
         */
        public DialCustomListAdapter(Context context, List<LocalMedia> list) {
            activity = (AIDialRoundCustomActivity) context;
            mInflater = activity.getLayoutInflater();
            this.list.addAll(list);
        }

        /**
         * getCount and getView read the outer mData directly, so the grid shows mData as it stands
         * when it is drawn, not the copy taken in the constructor.
         */
        @Override
        public int getCount() {
            // One cell more than the photo count: position 0 is the add cell, and position n shows
            // mData entry n-1.
            return mData.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Opens the gallery for a single image, with no preview and a direct return, runs each
         * pick through the crop engine, and sends the result through forSelectResult.
         */
        private void slelectPicture() {
            // 进入相册
            PictureSelectionModel selectionModel = PictureSelector.create(mContext)
                    .openGallery(SelectMimeType.ofImage())
                    .setSelectorUIStyle(selectorStyle)
                    .setImageEngine(imageEngine)
                    .setCropEngine(getCropFileEngine())
                    .isPageSyncAlbumCount(true) // 是否同步刷新相册列表下相册数量
                    .setQueryFilterListener(new OnQueryFilterListener() {
                        @Override
                        public boolean onFilter(LocalMedia media) {
                            return false;
                        }
                    })
                    .isDisplayTimeAxis(false) // 是否显示时间轴
                    .setSelectionMode(SelectModeConfig.SINGLE) // 单选或多选
                    .isPreviewZoomEffect(true) // 图片预览是否有缩放效果
                    .isPreviewImage(false)
                    .setGridItemSelectAnimListener(new OnGridItemSelectAnimListener() {
                        @Override
                        public void onSelectItemAnim(View contentView, boolean isPlayOver) {
                            // On select the cell grows from 1 to 1.12 and on deselect shrinks back
                            // to 1, both axes together over 350 ms.
                            AnimatorSet animation = new AnimatorSet();
                            animation.playTogether(
                                    ObjectAnimator.ofFloat(contentView, "scaleX", isPlayOver ? 1F : 1.12F, isPlayOver ? 1.12F : 1F),
                                    ObjectAnimator.ofFloat(contentView, "scaleY", isPlayOver ? 1F : 1.12F, isPlayOver ? 1.12F : 1F));
                            animation.setDuration(350);
                            animation.start();
                        }
                    })
                    .isMaxSelectEnabledMask(true) // 是否开启选中上限蒙层
                    .isDirectReturnSingle(true)//单选且不需要预览时，是否直接返回
                    .setMaxSelectNum(1);  // 最大选择数量

            forSelectResult(selectionModel);
        }

        public class ViewCustomHolder {
            public RelativeLayout rlSelect;
            public ImageView ivAdd;
            public ImageView ivFrame;
            public CircleImageView ivPicture;
            public ImageView ivDelete;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            //匹配布局
            convertView = null;
            // The recycled view is discarded, so each call inflates a new cell and builds a new
            // holder.
            if (position == 0) {
                ViewCustomHolder holder = new ViewCustomHolder();
                convertView = mInflater.inflate(R.layout.ai_dial_round_custom_item_add, null);
                //根据需求， 初始化 holder 中的控件对象
                holder.ivAdd = convertView.findViewById(R.id.iv_add);
                convertView.setTag(holder);//将控件交给convertView
                holder.ivAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (inSync) {
                            return;
                        }
                        // Adding is refused once a photo exists, which together with
                        // setMaxSelectNum(1) keeps the choice to one photo per add.
                        if (mData.size() >= 1) {
                            showToast(getString(R.string.hint_max_one_image));
                            return;
                        }

                        slelectPicture();
                    }
                });

            } else {
                ViewCustomHolder holder = new ViewCustomHolder();
                convertView = mInflater.inflate(R.layout.ai_dial_round_custom_item, null);
                //根据需求， 初始化 holder 中的控件对象
                holder.rlSelect = convertView.findViewById(R.id.rl_select);
                holder.ivAdd = convertView.findViewById(R.id.iv_add);
                holder.ivFrame = convertView.findViewById(R.id.iv_frame);
                holder.ivPicture = convertView.findViewById(R.id.iv_picture);
                holder.ivDelete = convertView.findViewById(R.id.iv_delete);
                convertView.setTag(holder);//将控件交给convertView

                holder.rlSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (inSync) {
                            return;
                        }
                        // Tapping a thumbnail makes it the selected photo and loads it into the
                        // large preview; notifyDataSetChanged redraws the cells so the frame
                        // follows the selection.
                        LocalMedia media = mData.get(position - 1);
                        String path = media.getAvailablePath();
                        selectPictureName = media.getFileName();
                        media.getPosition();
                        Glide.with(mContext)
                                .load(PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed() ? Uri.parse(path) : path)
                                .centerCrop()
                                .placeholder(R.color.line_background)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(riSelectBackground);
                        mDialCustomAdapter.notifyDataSetChanged();
                    }
                });

                holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e(TAG, "ivDelete=");
                        if (inSync) {
                            return;
                        }
                        // The name is read before removal, because removing shifts every later
                        // index down by one.
                        String name = mData.get(position - 1).getFileName();

                        if (selectPictureName.equals(name)) {//删除选择的是当前选中图
                            if (mData.size() == 1) {//删除之后没图了
                                selectPictureName = "";
                            } else {
                                LocalMedia media = null;
                                // When the selected first photo is deleted, the next one, mData
                                // entry 1, becomes selected; when a later selected photo is
                                // deleted, the first one does.
                                if (position == 1) {
                                    selectPictureName = mData.get(1).getFileName();
                                    media = mData.get(1);
                                } else {//删除的不是第一张图
                                    selectPictureName = mData.get(0).getFileName();
                                    media = mData.get(0);
                                }
                                String path = media.getAvailablePath();
                                Glide.with(mContext)
                                        .load(PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed() ? Uri.parse(path) : path)
                                        .centerCrop()
                                        .placeholder(R.color.line_background)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(riSelectBackground);
                            }
                        } else {//删除的不是当前选中图
                            LocalMedia media = mData.get(0);
                            String path = media.getAvailablePath();
                            Glide.with(mContext)
                                    .load(PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed() ? Uri.parse(path) : path)
                                    .centerCrop()
                                    .placeholder(R.color.line_background)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(riSelectBackground);
                        }

                        Log.d("删除后mData长度========", "" + mData.size());
                        Log.d("当前position==========", "" + position);
                        // Removal happens after the replacement preview is chosen, and
                        // initCustomDial then rebuilds the grid and counter from the smaller list.
                        mData.remove(position - 1);
                        installEnable(mData.size() == 0 ? false : true);
                        initCustomDial();

                        // Glide replaces an earlier request on the same view, so after any delete
                        // the large preview ends on the default background.
                        Glide.with(mContext)
                                .load(R.mipmap.default_gallery_background)
                                .into(riSelectBackground);
                    }
                });

                //设置预览图片
                LocalMedia media = mData.get(position - 1);
                String path = media.getAvailablePath();

                // Each thumbnail uses the same Uri-or-path rule as the large preview.
                Glide.with(mContext)
                        .load(PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed() ? Uri.parse(path) : path)
                        .centerCrop()
                        .placeholder(R.color.line_background)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.ivPicture);

                String name = mData.get(position - 1).getFileName();
                int needPosition = mData.get(position - 1).getPosition();

                // With no selected name, every thumbnail shows its frame; otherwise only the
                // thumbnail whose file name matches selectPictureName has its frame set visible
                // here.
                if (selectPictureName.equals("")) {
                    holder.ivFrame.setVisibility(View.VISIBLE);
                } else {
                    if (selectPictureName.equals(name)) {
                        Log.e(TAG, "display ivframe");
                        holder.ivFrame.setVisibility(View.VISIBLE);
                    }
                }
            }

            return convertView;

        }

    }


}
