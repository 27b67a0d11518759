/*
 * Lets the user pick one picture, choose a time layout and a font colour for it, and install the
 * result on the connected watch as a dial. initVariables reads a configuration string from
 * preferences, and its characters decide the screen size, the storage subfolder and the preview
 * and small image sizes used later. Picker and crop results fill mData, which drives the
 * horizontal list and the large preview. The install button starts a background thread that
 * scales, masks and saves BMP files, then passes their paths to SyncCustomDial, whose listener
 * updates the progress view and clears the shared inSync flag. Phone-call events resend a transfer
 * state one second later.
 */
package com.lanlador.twear.gpt.view.other;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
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
import android.graphics.Rect;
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
import androidx.annotation.Nullable;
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
import com.lanlador.twear.adapter.DialPositionAdapter;
import com.lanlador.twear.bmp.BmpManager;
import com.lanlador.twear.common.AppGlobal;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.common.OnItemClickListener;
import com.lanlador.twear.engine.GlideEngine;
import com.lanlador.twear.ui.HomeGridView;
import com.lanlador.twear.ui.ProgressView;
import com.lanlador.twear.ui.RoundCornerImageView;
import com.lanlador.twear.videoeditor.utils.VideoUtil;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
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

// AI表盘页面
public class AIDialCustomActivity extends BaseActionActivity {

    /**
     * Works as both the install button and the progress display; installEnable, the sync listener
     * and the save-failure path each set its text, clickability and progress together.
     */
    @BindView(R.id.pv_install)
    ProgressView pvInstall;

    @BindView(R.id.gv_dial_color)
    HomeGridView gvDialColor;// 表盘颜色

    /**
     * Its width and column count are recomputed in initCustomDial so that every picture cell and
     * the leading add cell sit in a single scrolling row.
     */
    @BindView(R.id.gv_added_background)
    HomeGridView gvAddedBackground;// 表盘列表，可横向滑动

    @BindView(R.id.gv_position)
    HomeGridView gvPosition;// 时间布局

    /**
     * Large preview of the chosen picture. initCustomDial fills it by decoding the file directly,
     * while selection and deletion fill it through Glide.
     */
    @BindView(R.id.ri_select_background)
    RoundCornerImageView riSelectBackground;

    /**
     * This and the next two overlays are the time images for layouts 1, 2 and 3; initPosition
     * shows at most one of them, and changeImageColor tints all three.
     */
    @BindView(R.id.iv_combination_time)
    ImageView ivCombinationTime;

    @BindView(R.id.iv_combination_time_center)
    ImageView ivCombinationTimeCenter;

    @BindView(R.id.iv_combination_time_bottom)
    ImageView ivCombinationTimeBottom;

    /**
     * Shows "count/pictureNumber". initCustomDial only ever writes "0/1" or "1/1", whatever the
     * real size of mData.
     */
    @BindView(R.id.tv_select_number)
    TextView tvSelectNumber;

    /**
     * screenWidth and screenHeight are the pixel size of the main dial bitmap and of the crop
     * aspect ratio. previewWidth and previewHeight stay 0 unless a screen-type branch in
     * initVariables sets them.
     */
    private int screenWidth, screenHeight, previewWidth, previewHeight;
    private ImageEngine imageEngine;
    /**
     * True from a successful install tap until the sync result, progress 100, or a save failure
     * resets it. While it is set, the back key, the toolbar back button and every list click are
     * refused.
     */
    private boolean inSync;
    /**
     * Non-null while a save thread exists, so startSendBmp never starts a second one; every path
     * that ends a sync sets it back to null.
     */
    private Thread sendBmpThread = null;
    private PictureSelectorStyle selectorStyle;
    /**
     * Starts as 3, the LAUNCHER_RESULT value, so forSelectResult sends picker results through
     * launcherResult unless this field is changed.
     */
    private int resultMode = 3;
    private final static int CALLBACK_RESULT = 2;
    private final static int LAUNCHER_RESULT = 3;
    private final static int ACTIVITY_RESULT = 1;
    /**
     * The selected media. Adapter position 0 is the add button, so adapter position i maps to
     * mData.get(i - 1); the add button refuses new picks once this list holds one entry.
     */
    private final List<LocalMedia> mData = new ArrayList<>();
    private ActivityResultLauncher<Intent> launcherResult;
    /**
     * appConfig is a flag string read by character position; initVariables and startSendBmp read
     * indices 28, 30, 31, 32, 44 and 53. storePath names the per-screen subfolder used for saving
     * and sending.
     */
    private String deviceType, screenType, flashType, appConfig, smallStorePath;
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";
    private LayoutInflater mInflater;
    String storePath;
    private String[] mDialItemColorArray;
    private BmpManager bmpManager;
    /**
     * File name of the media shown in the large preview. An empty value makes getView draw the
     * selection frame on every picture cell.
     */
    String selectPictureName = "";
    /**
     * Index 0 holds the colour choice in its stored form, index 1 the time layout (0 to 3), and
     * index 2 is passed to the sync calls unchanged. The three sync calls take them in this order,
     * with a fixed 1 between index 1 and index 2.
     */
    private int[] dialDefaultConfig = {0, 1, 4};// 适配器表盘颜色，默认白色
    // 表盘主题相关-表盘颜色
    private DialFontColorAdapter dialFontColorAdapter = null;
    /**
     * Rebuilt from scratch on every initDialColor call, so it always holds one entry per colour
     * string.
     */
    List<DialFontColorAdapter.Menu> dialColorMenuList = new ArrayList<>();

    // 表盘主题相关-自定义表盘
    private DialCustomListAdapter mDialCustomAdapter = null;

    // 表盘主题相关-时间布局
    List<DialPositionAdapter.Menu> positionMenuList = new ArrayList<>();
    /**
     * Number of layout cells built by initPosition; the grid there is also fixed at 4 columns and
     * a 440 dp width.
     */
    private int positionNumber = 4;// 时间布局一共有4种
    private CustomStyleAdapter customStyleAdapter = null;
    private DialPositionAdapter custompositionAdapter = null;
    private final int REQUEST_CODE_GALLERY = 1001;
    private final int REQUEST_CODE_CROP = 1002;
    private int whichGroup;
    private int totalGroup;
    /**
     * Used only as the denominator of tvSelectNumber; the one-picture limit itself is enforced by
     * the add-button handler.
     */
    private int pictureNumber = 1;// 最多选择一张图片
    /**
     * Size of the unmasked small image, which is saved only when config index 44 is not '2'. The
     * screen-type '3' branch without the index-53 flag enlarges it to 140 x 170.
     */
    private int smallWidth = 104, smallHeight = 128;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView, because the @BindView fields are looked up
        // in the inflated layout.
        setContentView(R.layout.activity_ai_dial_custom);
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);

        // Sends transfer state 3 as soon as the page is created; the call-event handler later
        // resends this same status.
        sendTransferState(3);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers the sync listener on every resume, so the progress and result callbacks
        // reach this instance.
        initListener();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {
        // Event 2582 is ignored. The three call events below share one rule: a delayed state send
        // is scheduled only when config index 44 is '2', the "dial_update_call" preference is
        // true, and SyncCustomDial reports that it is running.
        if (message.getWhat() == 2582) {
        } else if (message.getWhat() == 8900) {
            // 来电
            Log.d(TAG, "===================================================Incoming call");
            boolean updateCall = (boolean) SPUtil.get(mContext, "dial_update_call", false);

            // substring(44, 45) needs appConfig to be at least 45 characters long; a shorter
            // string throws StringIndexOutOfBoundsException here and in every other branch that
            // reads index 44.
            if (appConfig.substring(44, 45).equals("2")) {
                if (updateCall) {
                    if (SyncCustomDial.getInstance(mContext).isRun()) {
                        callThreadSend();// 延时发送
                    }
                }
            }
        } else if (message.getWhat() == 8901) {
            // 接听
            Log.d(TAG, "===================================================接听");
            boolean updateCall = (boolean) SPUtil.get(mContext, "dial_update_call", false);
            if (appConfig.substring(44, 45).equals("2")) {
                if (updateCall) {
                    if (SyncCustomDial.getInstance(mContext).isRun()) {
                        callThreadSend();// 延时发送
                    }
                }
            }
        } else if (message.getWhat() == 8902) {
            // 挂断
            Log.d(TAG, "===================================================挂断");
            boolean updateCall = (boolean) SPUtil.get(mContext, "dial_update_call", false);
            if (appConfig.substring(44, 45).equals("2")) {
                if (updateCall) {
                    if (SyncCustomDial.getInstance(mContext).isRun()) {
                        callThreadSend();// 延时发送
                    }
                }
            }
        }
    }

    /**
     * Holds the pending delayed-send thread; null means no send is waiting.
     */
    private Thread callThread = null;

    /**
     * Call events that arrive while a send is already waiting are dropped. For example, a ring
     * followed by an answer within one second produces a single sendTransferState(3), after which
     * callThread is cleared so the next event can schedule another.
     */
    private void callThreadSend() {
        if (callThread == null) {
            // 启动定时器
            callThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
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
     * Sends the album-state command with the given status through the watch connection. Success
     * and failure are only logged, and the command is never retried.
     */
    public void sendTransferState(int status) {
        Log.d(TAG, "==========================Incoming call send 0x73");
        Watch.getInstance().sendCmd(BleCmd.sendAlbumState(status), new BleCallback() {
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
        // The order matters here. The intent picture must be in mData before initCustomDial reads
        // it, and screenWidth and screenHeight must be set before the crop options read them.
        setTitle(getString(R.string.hint_ai_dial_page));
        registerEventBus();

        // 获取传递过来的参数
        initIntentData();

        bmpManager = new BmpManager(mContext);

        // 获取设备平台
        deviceType = (String) SPUtil.get(mContext, "data_firmware_type", "");

        // 表盘配置信息
        appConfig = (String) SPUtil.get(mContext, "data_app_config", "1111111000100001001010010011010000000006000000000000000000000000000000000000000000000");

        // 屏幕类型
        screenType = appConfig.substring(30, 31);
        // flash类型
        flashType = appConfig.substring(31, 32);

        // When no configuration is stored, a long literal default is used, so every index read in
        // this class has a character. Each screen-type branch sets the main size and storePath; a
        // type with no branch, such as '7', leaves the sizes at 0 and storePath null.
        if (screenType.equals("0")) {// 240*280
            screenWidth = 240;
            screenHeight = 280;
            if (flashType.equals("0")) {
                storePath = "240280";
            } else if (flashType.equals("1")) {
                if (appConfig.substring(28, 29).equals("1")) {
                    storePath = "240280_16M_all_push";
                } else {
                    storePath = "240280_16M";
                }
            }
        } else if (screenType.equals("1")) {// 240*286
            // Device types "0025" and "0031" use a height of 285 instead of 286; every other
            // device on this screen type uses 286.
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
        } else if (screenType.equals("2")) {// 360*360
            screenWidth = 360;
            screenHeight = 360;

            // For 360 x 360 screens the preview is 160 x 160, but only when index 44 is '2';
            // otherwise the preview size stays 0.
            if (appConfig.substring(44, 45).equals("2")) {
                previewWidth = 160;
                previewHeight = 160;
            }
            storePath = "360360";
        } else if (screenType.equals("3")) {// 320*385
            // Both cases keep 320 x 385. Index 53 set to '1' adds a 184 x 220 preview size, and
            // any other value enlarges the small image instead.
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
        } else if (screenType.equals("4")) {// 240*284
            screenWidth = 240;
            screenHeight = 284;
            storePath = "240284";
        } else if (screenType.equals("5")) {// 240*296

            // The length check guards the index-53 read. With index 53 set to '1', index 44
            // chooses the preview size: '2' gives 160 x 197, anything else gives 130 x 160.
            if (appConfig.length() >= 54) {
                if (appConfig.substring(53, 54).equals("1")) {
                    if (appConfig.substring(44, 45).equals("2")) {
                        previewWidth = 160;
                        previewHeight = 197;
                    } else {
                        previewWidth = 130;
                        previewHeight = 160;
                    }
                }
            }

            screenWidth = 240;
            screenHeight = 296;
            storePath = "240296";
        } else if (screenType.equals("6")) {// 240*240
            screenWidth = 240;
            screenHeight = 240;
            storePath = "240240";
        } else if (screenType.equals("8")) {// 368*448
            screenWidth = 368;
            screenHeight = 448;
            previewWidth = 222;
            previewHeight = 270;
            storePath = "368448";
        }

        // 表盘颜色
        mDialItemColorArray = getResources().getStringArray(R.array.dial_font_color_old);
        // mDialItemColorArray must be loaded first, because initDialColor builds one menu entry
        // per string and its click handler indexes this array.
        initDialColor();

        // 自定义表盘
        initCustomDial();

        // 时间布局
        initPosition();

        // 图片选择界面配置初始化
        initPictureSelector();
    }

    @Override
    protected void initListener() {
        // Both callbacks hop to the UI thread because they change views and inSync. onResult
        // returns the button to its installable state, while onProgress at 100 shows the
        // completion text and leaves the button disabled at 0 until installEnable runs again.
        SyncCustomDial.getInstance(mContext).setSyncAIListener(new SyncCustomDial.OnSyncAIListener() {
            @Override
            public void onResult(boolean isSuccess) {
                Log.d(TAG, "========================================ai表盘裁剪安装返回isSuccess=" + isSuccess);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("SyncCustomDial", "onresult isSuccess=" + isSuccess);
                        pvInstall.setText(getString(R.string.hint_ai_dialog_install));
                        pvInstall.setClickable(true);
                        pvInstall.setProgress(100);
                        inSync = false;

                        sendBmpThread = null;

                        // Only a failed result shows a toast; a success leaves the install text
                        // and full progress bar as the only sign.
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
                        pvInstall.setProgress(progress);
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

    /**
     * Builds a LocalMedia from the "path" extra and adds it, so the page normally opens with one
     * picture already present.
     */
    public void initIntentData() {
        // 获取传过来的参数
        String path = getIntent().getStringExtra("path");
        LocalMedia localMedia = LocalMedia.generateLocalMedia(mContext, path);

        mData.add(localMedia);
    }

    @OnClick({R.id.pv_install, R.id.tb_back})
    public void onViewClicked(View view) {
        // Install is gated in a fixed order: the watch must be connected, mData must be non-empty,
        // no other sync (custom dial, alert or data) may be running, and no call may be active. An
        // empty mData returns with no message; only when every check passes does the button switch
        // to its in-progress state and the save thread start.
        switch (view.getId()) {
            // 安装
            case R.id.pv_install:
                if (!Watch.getInstance().isAvailable()) {
                    showToast(getString(R.string.hintUnConnect));
                } else {
                    if (mData.size() != 0) {
                        if (SyncCustomDial.getInstance(mContext).isRun() || SyncAlert.getInstance(mContext).isRun() || SyncData.getInstance().isRun()) {
                            showToast(getString(R.string.hint_action_in_sync));
                        } else {
                            // 判断是否有通话，或者通话是否挂断
                            boolean isCall = isCallActive(mContext);
                            if (isCall) {
                                showToast(getString(R.string.hint_call_tip));
                            } else {
                                pvInstall.setText(getString(R.string.hint_ai_install_in_progress));
                                pvInstall.setClickable(false);
                                pvInstall.setProgress(0);
                                inSync = true;

                                // 进行位图操作
                                startSendBmp();
                            }
                        }
                    }
                }
                break;
            // 返回
            case R.id.tb_back:
                // The toolbar back button is refused while inSync is set, just as the hardware key
                // is.
                if (inSync) {
                    showToast(getString(R.string.hint_action_in_sync));
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Counts a call as active when the phone is off-hook or ringing. A SecurityException leaves
     * the result false, so the install goes ahead.
     */
    public boolean isCallActive(Context context) {
        boolean result = false;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Log.d(TAG, "==============================getCallState=" + telephonyManager.getCallState());
            result = telephonyManager.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK
                    || telephonyManager.getCallState() == TelephonyManager.CALL_STATE_RINGING;
            Log.d(TAG, "=======================================result=" + result);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While inSync is set, every key is consumed, not only back, and a toast is shown instead.
        if (inSync) {
            showToast(getString(R.string.hint_action_in_sync));
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    // 初始化表盘颜色
    private void initDialColor() {
        // Rebuilds the menu and a new adapter on each call. Every entry gets the same protocol
        // value taken from dialDefaultConfig[0]: a stored 0 gives 0, and a stored n gives n - 1.
        // For example, a stored 4 marks all entries with protocol 3.
        Log.e(TAG, "initDialColor mDialItemColorArray.length=" + mDialItemColorArray.length);

        dialColorMenuList.clear();
        if (dialColorMenuList.size() == 0) {
            for (int i = 0; i < mDialItemColorArray.length; i++) {
                int protocl;
                if (dialDefaultConfig[0] == 0) {
                    protocl = 0;
                } else {
                    protocl = dialDefaultConfig[0] - 1;
                }

                dialColorMenuList.add(new DialFontColorAdapter.Menu(protocl, mDialItemColorArray[i]));
            }
        }

        dialFontColorAdapter = new DialFontColorAdapter(mContext, dialColorMenuList);
        gvDialColor.setAdapter(dialFontColorAdapter);
        // Clicks are ignored during a sync, because the colour value is read when the files are
        // sent.
        dialFontColorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                Log.e(TAG, "style click position=" + i);
                if (inSync) return;
                if (mContext == null) {
                    return;
                }

                // Item 0 is stored as 0; every other item is stored one higher. For example,
                // clicking item 1 stores 2, and the rebuilt menu then carries protocol 1.
                if (i >= 1) {
                    dialDefaultConfig[0] = i + 1;
                } else {
                    dialDefaultConfig[0] = i;
                }

                Log.e(TAG, "style protocl=" + dialDefaultConfig[0]);

                // Calling installEnable returns the button to its enabled look even after a
                // finished install, as long as a picture exists.
                installEnable(mData.size() != 0);

                initDialColor();

                // Item 0 tints with a fixed near-white value rather than its array string; other
                // items pass their array string without '#', which changeImageColor adds.
                if (i == 0) {
                    changeImageColor("FFFCFBF9");
                } else {
                    changeImageColor(mDialItemColorArray[i]);
                }
            }
        });
    }

    // 初始化自定义表盘
    private void initCustomDial() {
        // An empty list disables install, shows the default image and "0/1". Otherwise the first
        // picture's file is decoded straight into the preview; any decode or open failure is only
        // logged, and the preview keeps its previous image.
        if (mData.size() == 0) {
            installEnable(false);
            riSelectBackground.setImageResource(R.mipmap.default_gallery_background);
            tvSelectNumber.setText(0 + "/" + pictureNumber);
        } else {
            installEnable(true);
            // 设置选择的图片
            try (InputStream in = getContentResolver().openInputStream(Uri.fromFile(new File(mData.get(0).getPath())))) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                riSelectBackground.setImageBitmap(bitmap);
            } catch (NullPointerException | IOException e) {
                e.printStackTrace();
            }

            tvSelectNumber.setText(1 + "/" + pictureNumber);
        }
        // A new adapter is built on each call rather than notifying the old one, so the list
        // always reflects the current mData.
        mDialCustomAdapter = new DialCustomListAdapter(this, mData);
        gvAddedBackground.setAdapter(mDialCustomAdapter);
        // 计算横向的长度
        int number = mData.size() + 1;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float value = dm.density;
        // The grid is given 110 dp per cell for the pictures plus the add cell. With one picture
        // at density 2.0 that is 2 * 110 * 2 = 440 px wide, with columns of 200 px.
        int width = (int) (110 * number * value);
        LinearLayout.LayoutParams paramsCustom = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        gvAddedBackground.setLayoutParams(paramsCustom);
        gvAddedBackground.setColumnWidth((int) (100 * value));
        gvAddedBackground.setHorizontalSpacing(10);
        gvAddedBackground.setStretchMode(GridView.NO_STRETCH);
        gvAddedBackground.setNumColumns(number);
    }

    /**
     * Builds four cells, marking as selected the one whose index equals dialDefaultConfig[1]; both
     * the cells and their adapter are rebuilt after every click.
     */
    private void initPosition() {
        Log.e(TAG, "initPosition");

        positionMenuList.clear();
        if (positionMenuList.size() == 0) {
            for (int i = 0; i < positionNumber; i++) {
                if (i == dialDefaultConfig[1]) {
                    positionMenuList.add(new DialPositionAdapter.Menu(R.mipmap.default_gallery_background, i, true));
                } else {
                    positionMenuList.add(new DialPositionAdapter.Menu(R.mipmap.default_gallery_background, i, false));
                }
            }
        }

        custompositionAdapter = new DialPositionAdapter(mContext, positionMenuList);
        gvPosition.setAdapter(custompositionAdapter);
        custompositionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                Log.e(TAG, "style click position=" + i);
                if (inSync) return;
                if (mContext == null) {
                    return;
                }
                // Stores the layout index and rebuilds, so the selection mark and overlay
                // visibility follow the new value; the index is also sent to the watch as its
                // second argument.
                dialDefaultConfig[1] = i;

                installEnable(mData.size() != 0);

                initPosition();
            }
        });

        // 计算横向的长度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float value = dm.density;
        // 440 dp leaves room for four 100 dp columns with spacing in a single row.
        int width = (int) (440 * value);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        gvPosition.setLayoutParams(params);
        gvPosition.setColumnWidth((int) (100 * value));
        gvPosition.setHorizontalSpacing(10);
        gvPosition.setStretchMode(GridView.NO_STRETCH);
        gvPosition.setNumColumns(4);

        // Layout 0 hides all three overlays, and layouts 1 to 3 each show exactly one. Any other
        // value leaves visibility as it was.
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

    // 改变图片颜色，color-HEX
    private void changeImageColor(String color) {
        // The colour must be 6 or 8 hex digits without '#'; Color.parseColor throws
        // IllegalArgumentException for anything else. SRC_ATOP tints only the opaque pixels of
        // each overlay.
        Log.d("mmp", "changeImageColorcolor=" + color);
        color = "#" + color;
        int parsedColor = Color.parseColor(color);
        ivCombinationTime.setColorFilter(parsedColor, PorterDuff.Mode.SRC_ATOP);
        ivCombinationTimeCenter.setColorFilter(parsedColor, PorterDuff.Mode.SRC_ATOP);
        ivCombinationTimeBottom.setColorFilter(parsedColor, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Sets up the Glide image engine, the result launcher and the picker's title, bottom-bar and
     * main-list styles. registerForActivityResult is only allowed before the activity reaches the
     * STARTED state, so this must run during setup.
     */
    private void initPictureSelector() {
        // 图片选择配置
        imageEngine = GlideEngine.createGlideEngine();
        launcherResult = createActivityResultLauncher();
        selectorStyle = new PictureSelectorStyle();

        TitleBarStyle titleBarStyle = new TitleBarStyle();
        titleBarStyle.setTitleBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
        titleBarStyle.setTitleDrawableRightResource(com.braveto.sport.R.mipmap.ps_ic_grey_arrow);
        titleBarStyle.setTitleLeftBackResource(com.luck.picture.lib.R.mipmap.ps_ic_black_back);
        titleBarStyle.setTitleTextColor(ContextCompat.getColor(mContext, 2131100466));
        titleBarStyle.setTitleCancelTextColor(ContextCompat.getColor(mContext, com.luck.picture.lib.R.color.ps_color_53575e));
        titleBarStyle.setDisplayTitleBarLine(true);

        BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
        bottomNavBarStyle.setBottomNarBarBackgroundColor(Color.parseColor("#EEEEEE"));
        bottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(mContext, com.luck.picture.lib.R.color.ps_color_53575e));
        bottomNavBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(mContext, R.color.ps_color_9b));
        bottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(mContext, R.color.ps_color_fa632d));
        bottomNavBarStyle.setCompleteCountTips(false);
        bottomNavBarStyle.setBottomEditorTextColor(ContextCompat.getColor(mContext, com.luck.picture.lib.R.color.ps_color_53575e));
        bottomNavBarStyle.setBottomOriginalTextColor(ContextCompat.getColor(mContext, com.luck.picture.lib.R.color.ps_color_53575e));

        SelectMainStyle selectMainStyle = new SelectMainStyle();
        selectMainStyle.setStatusBarColor(ContextCompat.getColor(mContext, R.color.transparent));
        selectMainStyle.setDarkStatusBarBlack(true);
        selectMainStyle.setSelectNormalTextColor(ContextCompat.getColor(mContext, R.color.ps_color_9b));
        selectMainStyle.setSelectTextColor(ContextCompat.getColor(mContext, R.color.ps_color_fa632d));
        selectMainStyle.setSelectBackground(R.drawable.ps_custom_checkbox_selector);
        selectMainStyle.setSelectText(getString(R.string.ps_done_front_num));
        selectMainStyle.setMainListBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));

        selectorStyle.setTitleBarStyle(titleBarStyle);
        selectorStyle.setBottomBarStyle(bottomNavBarStyle);
        selectorStyle.setSelectMainStyle(selectMainStyle);
    }

    /**
     * The text is always the install hint, and only clickability and progress change: 100 acts as
     * the enabled look and 0 as the disabled look.
     */
    public void installEnable(boolean enable) {
        Log.e("setContact", "progressEnable enable=" + enable);

        pvInstall.setTextColor(Color.parseColor("#FFFFFFFF"));

        if (enable) {
            pvInstall.setText(getString(R.string.hint_ai_dialog_install));
            pvInstall.setClickable(true);
            pvInstall.setProgress(100);
        } else {
            pvInstall.setText(getString(R.string.hint_ai_dialog_install));
            pvInstall.setClickable(false);
            pvInstall.setProgress(0);
        }
    }

    /**
     * Work runs on a background thread. For each media item it decodes the cropped file if there
     * is one, or the original if not, scales it to the screen size, masks it, and saves the main
     * image plus an optional preview and an optional small image. It then starts the compressed or
     * plain send depending on config index 44.
     */
    public void startSendBmp() {
        if (sendBmpThread == null) {
            sendBmpThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // storeRootPath is passed to bmpManager, and the absolute directory built next
                    // is the same place that beginSendBmp and beginSendCompressBmp later read.
                    String storeRootPath = "/aiDial/" + storePath;
                    // 获取SDCard的私有路径
                    String storeDirPath = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/dial" + storeRootPath + "/";
                    File fileDir = new File(storeDirPath);
                    if (!fileDir.exists()) {
                        fileDir.mkdirs();
                    }

                    String previewFileName = "";
                    String fileName = "";
                    String smallFileName = "";
                    // The file names are overwritten on each pass, so only the last item's names
                    // are sent. With the one-picture limit, that is the single selected picture.
                    for (int i = 0; i < mData.size(); i++) {
                        // 获取裁剪路径
                        LocalMedia media = mData.get(i);
                        Log.d(TAG, "cutpatch=" + media.getCutPath());

                        try {
                            Bitmap sourceBitmap;
                            int sourceWidth;
                            int sourceHeight;
                            float scaleX;
                            float scaleY;

                            // 屏幕尺寸适配、flash尺寸适配
                            if (media.getCutPath() == null) {
                                // decodeFileBitmap returns null for data it cannot decode, and
                                // getWidth then throws NullPointerException, which sends control
                                // to the failure block below.
                                sourceBitmap = decodeFileBitmap(media.getPath());
                            } else {
                                sourceBitmap = decodeFileBitmap(media.getCutPath());
                            }
                            sourceWidth = sourceBitmap.getWidth();
                            sourceHeight = sourceBitmap.getHeight();
                            // The two axes are scaled independently, so the aspect ratio is not
                            // kept. For example, a 1080 x 1080 source for a 240 x 296 screen uses
                            // about 0.222 and 0.274 and comes out 240 x 296.
                            scaleX = (float) screenWidth / sourceWidth;
                            scaleY = (float) screenHeight / sourceHeight;

                            Matrix matrix = new Matrix();
                            matrix.postScale(scaleX, scaleY);

                            Bitmap targetBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceWidth, sourceHeight, matrix, true);

                            Bitmap resultBitmap;
                            // Config index 32 set to '1' gives a circular mask. Otherwise the
                            // corners are rounded with a 60 px radius when index 44 is '2', or 25
                            // px when it is not.
                            if (appConfig.substring(32, 33).equals("1")) {
                                // 圆形表盘
                                resultBitmap = createPreviewBitmap(targetBitmap);
                            } else {
                                // 圆角
                                if (appConfig.substring(44, 45).equals("2")) {
                                    resultBitmap = getRoundedCornerBitmap(targetBitmap, 60);
                                } else {
                                    resultBitmap = getRoundedCornerBitmap(targetBitmap, 25);
                                }
                            }
                            // Names carry seconds since the epoch, so images made within the same
                            // second share a stamp and differ only by their prefix.
                            fileName = "aiDialName" + (System.currentTimeMillis() / 1000) + ".bmp";
                            // 预览图
                            if (appConfig.substring(44, 45).equals("2")) {
                                // When index 44 is '2', a preview is always saved: circular for
                                // round screens, and otherwise rounded with 40 px for screen type
                                // '3', 34 px for '5' and 60 px for the rest.
                                if (appConfig.substring(32, 33).equals("1")) {
                                    {
                                        Log.d(TAG, "===================previewWidth" + previewWidth + ",previewHeight" + previewHeight);

                                        scaleX = (float) previewWidth / sourceWidth;
                                        scaleY = (float) previewHeight / sourceHeight;

                                        Matrix preMatrix = new Matrix();
                                        preMatrix.postScale(scaleX, scaleY);

                                        targetBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceWidth, sourceHeight, preMatrix, true);

                                        // 圆形表盘
                                        Bitmap previewBitmap = createPreviewBitmap(targetBitmap);
                                        previewFileName = "previewAiDialName" + (System.currentTimeMillis() / 1000) + ".bmp";
                                        bmpManager.saveBmp(previewBitmap, storeRootPath, previewFileName);
                                    }
                                } else {// 方形表盘
                                    // Square preview: the source is rescaled from the original,
                                    // not from the main bitmap, to previewWidth x previewHeight
                                    // before masking.
                                    scaleX = (float) previewWidth / sourceWidth;
                                    scaleY = (float) previewHeight / sourceHeight;

                                    Matrix preMatrix = new Matrix();
                                    preMatrix.postScale(scaleX, scaleY);

                                    targetBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceWidth, sourceHeight, preMatrix, true);

                                    Bitmap previewBitmap;
                                    if (screenType.equals("3")) {
                                        previewBitmap = getRoundedCornerBitmap(targetBitmap, 40);
                                    } else if (screenType.equals("5")) {
                                        previewBitmap = getRoundedCornerBitmap(targetBitmap, 34);
                                    } else {
                                        previewBitmap = getRoundedCornerBitmap(targetBitmap, 60);
                                    }

                                    previewFileName = "previewAiDialName" + (System.currentTimeMillis() / 1000) + ".bmp";
                                    bmpManager.saveBmp(previewBitmap, storeRootPath, previewFileName);
                                }
                            } else {
                                // Without index 44 set to '2', a preview is written only when
                                // index 53 is '1'. It is circular for round screens and otherwise
                                // rounded with a 25 px radius.
                                if (appConfig.substring(53, 54).equals("1")) {
                                    scaleX = (float) previewWidth / sourceWidth;
                                    scaleY = (float) previewHeight / sourceHeight;

                                    Matrix preMatrix = new Matrix();
                                    preMatrix.postScale(scaleX, scaleY);

                                    targetBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceWidth, sourceHeight, preMatrix, true);

                                    // 预览图
                                    Bitmap previewBitmap;
                                    if (appConfig.substring(32, 33).equals("1")) {// 圆形
                                        previewBitmap = createPreviewBitmap(targetBitmap);
                                    } else {// 方形预览图
                                        previewBitmap = getRoundedCornerBitmap(targetBitmap, 25);
                                    }

                                    previewFileName = "previewAiDialName" + (System.currentTimeMillis() / 1000) + ".bmp";
                                    bmpManager.saveBmp(previewBitmap, storeRootPath, previewFileName);
                                }
                            }

                            // 小图
                            if (!appConfig.substring(44, 45).equals("2")) {
                                {
                                    // The small image is saved only when index 44 is not '2', and
                                    // it gets no mask; for example, 1080 x 1080 becomes 104 x 128
                                    // at the default size.
                                    scaleX = (float) smallWidth / sourceWidth;
                                    scaleY = (float) smallHeight / sourceHeight;

                                    Matrix preMatrix = new Matrix();
                                    preMatrix.postScale(scaleX, scaleY);

                                    targetBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceWidth, sourceHeight, preMatrix, true);

                                    smallFileName = "smallAiDialName" + (System.currentTimeMillis() / 1000) + ".bmp";
                                    bmpManager.saveBmp(targetBitmap, storeRootPath, smallFileName);
                                }
                            }

                            // The main image is saved last. An IOException or NullPointerException
                            // from any earlier step skips this save and goes to the block below.
                            bmpManager.saveBmp(resultBitmap, storeRootPath, fileName);
                        } catch (NullPointerException | IOException e) {
                            e.printStackTrace();

                            // On failure the UI returns to its installable state, inSync and the
                            // thread guard are cleared, a "choose another" toast is shown, and the
                            // thread returns without sending anything.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e(TAG, "sendBmpThread exception");
                                    pvInstall.setText(getString(R.string.hint_ai_dialog_install));
                                    pvInstall.setClickable(true);
                                    pvInstall.setProgress(100);
                                    inSync = false;

                                    sendBmpThread = null;

                                    showToast(getString(R.string.choice_another));
                                }
                            });
                            return;
                        }
                    }
                    // Index 44 set to '2' sends the main and preview files through the compressed
                    // path; otherwise beginSendBmp builds its list using index 53.
                    if (appConfig.substring(44, 45).equals("2")) {
                        beginSendCompressBmp(fileName, previewFileName, smallFileName);
                    } else {
                        beginSendBmp(fileName, previewFileName, smallFileName);
                    }
                }
            });
            sendBmpThread.start();
        }
    }

    /**
     * Returns a new bitmap of the same size, transparent outside a centred circle, with a 2 px
     * black outline on the circle's edge.
     */
    public Bitmap createPreviewBitmap(Bitmap sourceBitmap) {
        Bitmap outputBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outputBitmap);

        Path path = new Path();
        // The halves are computed with integer division before the float conversion. For a 160 x
        // 197 preview the centre is (80, 98) and the radius is min(80, 98) = 80.
        float center_x = sourceBitmap.getWidth() / 2;
        float center_y = sourceBitmap.getHeight() / 2;
        float radius = Math.min(center_x, center_y);
        RectF circle = new RectF(center_x - radius, center_y - radius, center_x + radius, center_y + radius);
        path.addArc(circle, 0, 360);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);

        // SRC_IN keeps source pixels only where the filled circle was drawn, so everything outside
        // the circle stays transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);

        Paint circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(Color.BLACK);
        // The stroke is centred on the circle's edge, so about half of its 2 px width falls inside
        // the image.
        circlePaint.setStrokeWidth(2);
        canvas.drawCircle(center_x, center_y, radius, circlePaint);

        return outputBitmap;
    }

    // 圆角图
    public Bitmap getRoundedCornerBitmap(Bitmap bitmap, int pixels) {
        // 创建一个和Bitmap一样大小的画布
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // Uses the same mask technique as createPreviewBitmap, but with a rounded rectangle whose
        // corner radius is the given pixel count, then outlines the edge with a 2 px black stroke.
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        // 制作一个和Bitmap一样大小的矩形
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // 制作一个区域为0，0 到 w，h 的一个和Bitmap一样大小的圆角大矩形（主要作用是为下面的遮罩制作准备）
        final RectF rectF = new RectF(rect);
        final float roundPx = pixels;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.BLACK);
        // 先在画布上绘制圆角矩形用于下面覆盖原始Bitmap，注意这里需要设置Paint为黑色
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // 设置覆盖模式为SRC_IN
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // 将Bitmap的区域内容绘制到刚才的画布上，就会出现圆角图了
        canvas.drawBitmap(bitmap, rect, rect, paint);

        Paint circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(Color.BLACK);
        circlePaint.setStrokeWidth(2);

        RectF rect1 = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());

        // The outline follows the image's outer edge, so half of the stroke lies outside the
        // bitmap and is cut off.
        canvas.drawRoundRect(rect1, roundPx, roundPx, circlePaint);

        return output;
    }

    // 选择的路径是本地地址，需要把图片保存到app的私有文件夹中
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles results from the UCrop crop started by startCrop and from the system gallery
        // (code 1001); picker results through the launcher arrive in createActivityResultLauncher
        // instead. A crop result is decoded, rescaled to the screen size, saved as a JPEG, and its
        // name is stored in preferences.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case UCrop.REQUEST_CROP:
                    final Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        try (InputStream in = getContentResolver().openInputStream(resultUri)) {
                            Bitmap bitmap = BitmapFactory.decodeStream(in);
                            if (bitmap == null) {
                                return;
                            }
                            int cutWidth = bitmap.getWidth();
                            int cutHeight = bitmap.getHeight();

                            float scaleX, scaleY, cutScale;

                            // 裁剪后图片的宽高比
                            cutScale = (float) cutWidth / cutHeight;
                            // Both branches compute the same scale, so the aspect ratio only
                            // changes the log line. For example, a 500 x 600 crop for 240 x 296
                            // uses 0.48 and about 0.493.
                            if (cutScale >= 1) {
                                scaleX = (float) screenWidth / cutWidth;
                                scaleY = (float) screenHeight / cutHeight;

                                Log.e("bitmaputil---", "w/h--->=1");
                            } else {
                                scaleX = (float) screenWidth / cutWidth;
                                scaleY = (float) screenHeight / cutHeight;

                                Log.e("bitmaputil---", "w/h---<1");
                            }

                            Matrix matrix = new Matrix();
                            matrix.postScale(scaleX, scaleY);
                            Bitmap processedBitmap = Bitmap.createBitmap(bitmap, 0, 0, cutWidth, cutHeight, matrix, true);

                            // A pattern with second precision means two crops in the same second
                            // produce the same file name and overwrite each other.
                            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
                            String fileName = "IMG_" + sdf.format(new Date()) + ".jpg";

                            try (FileOutputStream fos = new FileOutputStream(saveFileName(fileName))) {
                                // The JPEG is written at quality 100. A failure while writing is
                                // reported and no file name is saved.
                                processedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                fos.flush();
                                fos.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(AIDialCustomActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // The preference key depends on storePath. "240286" and "240286_8M"
                            // share one key, the three 240280 variants share another, and "368448"
                            // has no key, so its name is not stored. The saved name only goes to
                            // preferences; mData is not changed here.
                            if (storePath.equals("240286") || storePath.equals("240286_8M")) {
                                SPUtil.put(mContext, "data_select_custom_picture", fileName);
                            } else if (storePath.equals("360360")) {
                                SPUtil.put(mContext, "data_select_custom_360360_picture", fileName);
                            } else if (storePath.equals("240280") || storePath.equals("240280_16M") || storePath.equals("240280_16M_all_push")) {
                                SPUtil.put(mContext, "data_select_custom_240280_picture", fileName);
                            } else if (storePath.equals("320385")) {
                                SPUtil.put(mContext, "data_select_custom_320386_picture", fileName);
                            } else if (storePath.equals("240284")) {
                                SPUtil.put(mContext, "data_select_custom_240284_picture", fileName);
                            }  else if (storePath.equals("240296")) {
                                SPUtil.put(mContext, "data_select_custom_240296_picture", fileName);
                            } else if (storePath.equals("240240")) {
                                SPUtil.put(mContext, "data_select_custom_240240_picture", fileName);
                            }

                            // initCustomDial calls installEnable itself and mData is unchanged
                            // here, so this refresh redraws the same list.
                            installEnable(mData.size() != 0);
                            initCustomDial();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            Toast.makeText(AIDialCustomActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(AIDialCustomActivity.this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case REQUEST_CODE_GALLERY:// 从系统相册选择图片的回调
                    try {
                        Uri selectedUri = null;
                        // On API 29 the gallery URI is copied to a file and re-exposed through the
                        // app's FileProvider authority; other API levels pass the returned URI
                        // straight to the cropper. A NullPointerException, for example from null
                        // result data, is reported with a toast.
                        if (android.os.Build.VERSION.SDK_INT == 29) {

                            File cropPhoto = BitmapUtil.uriToFileApiQ(data.getData(), AIDialCustomActivity.this);

                            selectedUri = FileProvider.getUriForFile(mContext.getApplicationContext(), "com.lanlador.twear.fileprovider", cropPhoto);

                            Log.e(TAG, "CropPhoto=" + cropPhoto + "selectedUri=" + selectedUri);
                        } else {
                            selectedUri = data.getData();
                        }

                        if (selectedUri != null) {
                            startCrop(selectedUri);
                        } else {
                            Toast.makeText(AIDialCustomActivity.this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                        }
                    } catch (NullPointerException e) {
                        Toast.makeText(AIDialCustomActivity.this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                    break;
            }
        }
        // Crop errors are handled whatever the request code, since only UCrop returns
        // RESULT_ERROR.
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }

    /**
     * Builds the target file under the app's external directory for the custom dial background,
     * inside the storePath subfolder, and creates it empty.
     */
    private File saveFileName(String fileName) {
        File storePath = getExternalFilesDir(AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM);
        File cutPath = null;
        try {
            cutPath = new File(storePath + "/" + this.storePath + "/" + fileName);
            // A failed createNewFile is only logged and the File is still returned; the
            // FileOutputStream opened in onActivityResult then throws, and that error is reported
            // there.
            cutPath.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cutPath;
    }

    /**
     * Opens the path as a file URI through the content resolver. It returns null when the data is
     * not a decodable image, and IOException propagates to the caller.
     */
    private Bitmap decodeFileBitmap(String path) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(Uri.fromFile(new File(path)))) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /**
     * Creates an empty file at the path and returns the File even when creation failed, because
     * new File never throws.
     */
    private File getFileName(String path) {
        File file = null;
        try {
            file = new File(path);
            file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Index 53 set to '1' sends main, preview and small, in that order; otherwise main and small.
     * Both use colour, layout, a fixed 1, then dialDefaultConfig[2].
     */
    private void beginSendBmp(String mainFileName, String previewFileName, String smallFileName) {
        String path = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/dial/aiDial/" + storePath + "/";

        if (appConfig.substring(53, 54).equals("1")) {
            String[] files = new String[]{path + mainFileName, path + previewFileName, path + smallFileName};
            SyncCustomDial.getInstance(mContext).sendAiDialBmp(dialDefaultConfig[0], dialDefaultConfig[1], 1, dialDefaultConfig[2], files);
        } else {
            String[] files = new String[]{path + mainFileName, path + smallFileName};
            SyncCustomDial.getInstance(mContext).sendAiDialBmp(dialDefaultConfig[0], dialDefaultConfig[1], 1, dialDefaultConfig[2], files);
        }
    }

    /**
     * startSendBmp calls this only when index 44 is '2', so from that caller only the first branch
     * runs, sending main and preview.
     */
    private void beginSendCompressBmp(String mainFileName, String previewFileName, String smallFileName) {
        String path = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/dial/aiDial/" + storePath + "/";

        if (appConfig.substring(44, 45).equals("2")) {
            String[] files = new String[]{path + mainFileName, path + previewFileName};
            SyncCustomDial.getInstance(mContext).sendAiDialCompressBmp(dialDefaultConfig[0], dialDefaultConfig[1], 1, dialDefaultConfig[2], files);
        } else {
            if (appConfig.substring(53, 54).equals("1")) {
                String[] files = new String[]{path + mainFileName, path + previewFileName, path + smallFileName};
                SyncCustomDial.getInstance(mContext).sendAiDialCompressBmp(dialDefaultConfig[0], dialDefaultConfig[1], 1, dialDefaultConfig[2], files);
            } else {
                String[] files = new String[]{path + mainFileName};
                SyncCustomDial.getInstance(mContext).sendAiDialCompressBmp(dialDefaultConfig[0], dialDefaultConfig[1], 1, dialDefaultConfig[2], files);
            }
        }
    }

    /**
     * 截图操作
     * 1.获取uri数据保存到本地
     * 2.进入截图页面
     */
    private void startCrop(@NonNull Uri uri) {
        // The destination is a fixed name in the cache directory, so each crop overwrites the
        // previous one.
        String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME + ".png";

        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        // basisConfig sets a 1:1 ratio, then advancedConfig adds options that also carry a
        // screen-width to screen-height ratio.
        uCrop = basisConfig(uCrop);
        uCrop = advancedConfig(uCrop);

        uCrop.start(AIDialCustomActivity.this);
    }

    /**
     * Sets a square crop ratio on the request itself.
     */
    private UCrop basisConfig(@NonNull UCrop uCrop) {
        // 固定裁剪比例为1:1
        uCrop = uCrop.withAspectRatio(1, 1);
        return uCrop;
    }

    /**
     * Sets black bars, JPEG output at quality 100, hidden bottom controls and no grid, and locks
     * the ratio to the screen size, for example 240:296.
     */
    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.black));
        options.setStatusBarColor(getResources().getColor(R.color.black));
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        /*
         * 隐藏底部控制栏
         */
        options.setHideBottomControls(true);

        /*
         * 不显示裁剪网格线
         */
        options.setShowCropGrid(false);

        options.withAspectRatio(screenWidth, screenHeight);
        options.setToolbarWidgetColor(getResources().getColor(2131100546));
        options.setToolbarTitle(getString(R.string.ucrop_crop));

        return uCrop.withOptions(options);
    }

    private void handleCropError(@NonNull Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e(TAG, "handleCropError: ", cropError);
            Toast.makeText(AIDialCustomActivity.this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(AIDialCustomActivity.this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each call returns a new engine instance.
     */
    private ImageFileCropEngine getCropFileEngine() {
        return new ImageFileCropEngine();
    }

    /**
     * Crop engine used by the picture picker. It builds a uCrop request with buildOptions and a
     * Glide-backed image loader, then starts it from the picker fragment so the result returns to
     * that fragment under its request code.
     */
    private class ImageFileCropEngine implements CropFileEngine {

        @Override
        public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
            UCrop.Options options = buildOptions();
            UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
            uCrop.withOptions(options);
            uCrop.setImageEngine(new UCropImageEngine() {
                @Override
                public void loadImage(Context context, String url, ImageView imageView) {
                    // Skips the load when the hosting activity is finishing or destroyed, because
                    // Glide cannot load into it.
                    if (!assertValidRequest(context)) {
                        return;
                    }
                    Glide.with(context).load(url).override(180, 180).into(imageView);
                }

                @Override
                public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call) {
                    // The bitmap is loaded within the requested bounds. If the target is cleared
                    // before delivery, the callback receives null instead of a bitmap.
                    Glide.with(context).asBitmap().load(url).override(maxWidth, maxHeight).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (call != null) {
                                call.onCall(resource);
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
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
     * Differs from advancedConfig: no output format is set, skipping a crop is forbidden, and five
     * multi-crop ratios are supplied, all equal to the screen ratio.
     */
    private UCrop.Options buildOptions() {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.black));
        options.setStatusBarColor(getResources().getColor(R.color.black));
        // 裁剪的图片质量，1-100，只针对JPEG
        options.setCompressionQuality(100);
        // 隐藏底部控制栏
        options.setHideBottomControls(true);
        // 不显示裁剪网格线
        options.setShowCropGrid(false);

        options.withAspectRatio(screenWidth, screenHeight);
        options.setToolbarWidgetColor(getResources().getColor(2131100546));
        options.setToolbarTitle(getString(R.string.ucrop_crop));
        // Forbids skipping the crop, so every picked image goes through the cropper.
        options.isForbidSkipMultipleCrop(true);

        // 设置多裁剪比例
        options.setMultipleCropAspectRatio(buildAspectRatios(5, screenWidth, screenHeight));
        return options;
    }

    /**
     * Receives picker results only when resultMode is CALLBACK_RESULT; on cancel it only logs.
     */
    private class MeOnResultCallbackListener implements OnResultCallbackListener<LocalMedia> {

        @Override
        public void onResult(ArrayList<LocalMedia> result) {
            analyticalSelectResults(result);
        }

        @Override
        public void onCancel() {
            Log.i(TAG, "PictureSelector Cancel");
        }
    }

    /**
     * Routes the picker result by resultMode: 1 uses request code 188, 2 uses a listener object,
     * and any other value, including the default 3, uses the registered launcher.
     */
    private void forSelectResult(PictureSelectionModel model) {
        if (resultMode == ACTIVITY_RESULT) {
            //startActivityForResult
            model.forResult(188);
        } else if (resultMode == CALLBACK_RESULT) {
            model.forResult(new MeOnResultCallbackListener());
        } else {
            model.forResult(launcherResult);
        }
    }

    /**
     * 创建一个结果返回处理回调
     */
    private ActivityResultLauncher<Intent> createActivityResultLauncher() {
        // On RESULT_OK the selected list is read from the result intent and processed; a cancel is
        // only logged.
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                int resultCode = result.getResultCode();
                if (resultCode == RESULT_OK) {
                    final ArrayList<LocalMedia>
                            selectList = PictureSelector.obtainSelectorList(result.getData());
                    analyticalSelectResults(selectList);
                } else if (resultCode == RESULT_CANCELED) {
                    Log.i(TAG, "onActivityResult PictureSelector Cancel");
                }
            }
        });
    }

    /**
     * Fills in any missing width or height from the file, logs each item's paths and sizes, shows
     * the first result as the preview when the list was empty, then appends every result to mData
     * and refreshes the list.
     */
    private void analyticalSelectResults(ArrayList<LocalMedia> result) {
        for (LocalMedia media : result) {
            // Only items with a zero dimension are measured, for images and videos alike; other
            // MIME types keep their zero sizes.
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

        // 初始化主题背景图片的时候
        if (mData.size() == 0) {
            // A content URI that was neither cut nor compressed is loaded as a Uri; every other
            // path is loaded as a plain string.
            LocalMedia media = result.get(0);
            selectPictureName = media.getFileName();
            String availablePath = media.getAvailablePath();

            Glide.with(mContext).
                    load(PictureMimeType.isContent(availablePath) && !media.isCut() && !media.isCompressed() ? Uri.parse(availablePath) : availablePath)
                    .centerCrop()
                    .placeholder(R.color.line_background)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(riSelectBackground);
        }

        // Appends the results after the preview update, so the list refresh below sees the new
        // picture.
        mData.addAll(result);

        initCustomDial();
    }

    @Override
    protected void onDestroy() {
        // 删除沙盒文件夹下的内容，即裁剪后的文件
        String sandboxPath = this.mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/Sandbox";
        // Removes the Sandbox folder under the app's external pictures directory before the
        // activity finishes tearing down.
        if (!TextUtils.isEmpty(sandboxPath)) {
            VideoUtil.deleteFile(new File(sandboxPath));
        }
        super.onDestroy();
    }

    /**
     * Lists the add button at position 0 followed by one cell per picture. It keeps its own copy
     * of the list but counts and reads from mData, so removals show up without rebuilding the
     * copy.
     */
    private class DialCustomListAdapter extends BaseAdapter {
        private Activity activity;
        private final ArrayList<LocalMedia> list = new ArrayList<>();

        /**
         * Sets the outer mInflater field; getView depends on this constructor having run first.
         */
        public DialCustomListAdapter(Context context, List<LocalMedia> list) {
            this.activity = (AIDialCustomActivity) context;
            mInflater = activity.getLayoutInflater();
            this.list.addAll(list);
        }

        @Override
        public int getCount() {
            // The +1 is the add cell; an empty mData still shows one cell.
            return mData.size() + 1;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Opens the gallery for images only, in single-select mode, with this page's style, the
         * Glide engine and the crop engine. A single pick returns at once and at most one picture
         * can be chosen.
         */
        private void slelectPicture() {
            PictureSelectionModel model = PictureSelector.create(mContext)
                    .openGallery(SelectMimeType.ofImage())
                    .setSelectorUIStyle(selectorStyle)
                    .setImageEngine(imageEngine)
                    .setCropEngine(getCropFileEngine())
                    .isPageSyncAlbumCount(true)
                    .setQueryFilterListener(new OnQueryFilterListener() {
                        @Override
                        public boolean onFilter(LocalMedia media) {
                            return false;
                        }
                    })
                    .isDisplayTimeAxis(false)
                    // 单选模式
                    .setSelectionMode(1)
                    .isPreviewZoomEffect(true)
                    .isPreviewImage(false)
                    .setGridItemSelectAnimListener(new OnGridItemSelectAnimListener() {
                        @Override
                        public void onSelectItemAnim(View contentView, boolean selected) {
                            // 适配动画效果
                            AnimatorSet set = new AnimatorSet();
                            // Scales the grid cell from 1 to 1.12 on select and back on deselect,
                            // over 350 ms.
                            set.playTogether(
                                    ObjectAnimator.ofFloat(contentView, "scaleX", selected ? 1f : 1.12f, selected ? 1.12f : 1f),
                                    ObjectAnimator.ofFloat(contentView, "scaleY", selected ? 1f : 1.12f, selected ? 1.12f : 1f)
                            );
                            set.setDuration(350);
                            set.start();
                        }
                    })
                    .isMaxSelectEnabledMask(true)
                    // 单选时直接返回
                    .isDirectReturnSingle(true)
                    // 最大选择数
                    .setMaxSelectNum(1);
            // Hands the configured model to forSelectResult, which chooses how the result comes
            // back.
            forSelectResult(model);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // adapter 加载自定义表盘选择列表，添加图片按钮
            if (i == 0) {
                // Views are inflated fresh on each call and any recycled view is ignored, so no
                // state from a previous cell carries over.
                ViewCustomHolder viewCustomHolder = new ViewCustomHolder();
                view = mInflater.inflate(R.layout.ai_dial_custom_item_add, null);
                viewCustomHolder.ivAdd = view.findViewById(R.id.iv_add);
                view.setTag(viewCustomHolder);

                viewCustomHolder.ivAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (inSync) {
                            return;
                        }

                        // Refuses a second picture, which keeps mData at one entry at most.
                        if (mData.size() >= 1) {
                            showToast(getString(R.string.hint_max_one_image));
                        } else {
                            // 图片选择
                            slelectPicture();
                        }
                    }
                });
                return view;
            } else {
                ViewCustomHolder viewCustomHolder = new ViewCustomHolder();

                view = mInflater.inflate(R.layout.ai_dial_custom_item, null);

                viewCustomHolder.rlSelect = view.findViewById(R.id.rl_select);
                viewCustomHolder.ivAdd = view.findViewById(R.id.iv_add);
                viewCustomHolder.ivFrame = view.findViewById(R.id.iv_frame);
                viewCustomHolder.ivPicture = view.findViewById(R.id.iv_picture);
                viewCustomHolder.ivDelete = view.findViewById(R.id.iv_delete);

                view.setTag(viewCustomHolder);

                viewCustomHolder.rlSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (inSync) {
                            return;
                        }

                        // The position i is captured when the view is built, so the cell always
                        // refers to mData.get(i - 1) from that moment. The preview is updated and
                        // the list redrawn to move the frame.
                        LocalMedia media = mData.get(i - 1);

                        String availablePath = media.getAvailablePath();

                        selectPictureName = media.getFileName();
                        int position = media.getPosition();

                        Glide.with(mContext).
                                load(PictureMimeType.isContent(availablePath) && !media.isCut() && !media.isCompressed() ? Uri.parse(availablePath) : availablePath)
                                .centerCrop()
                                .placeholder(R.color.line_background)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(riSelectBackground);

                        // A redraw is enough because getView reads selectPictureName to decide
                        // which cells show the frame.
                        mDialCustomAdapter.notifyDataSetChanged();
                    }
                });

                viewCustomHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e(TAG, "ivDelete=");
                        if (inSync) {
                            return;
                        }

                        // When the deleted picture was the selected one and others remain, a
                        // neighbour becomes selected: index 1 when the first is deleted, otherwise
                        // index 0. When it was not selected, the first picture is shown again.
                        String fileName = mData.get(i - 1).getFileName();

                        // selectPictureName is compared with the deleted file's name before
                        // removal, while mData still holds the entry.
                        if (selectPictureName.equals(fileName)) {
                            if (mData.size() == 1) {
                                selectPictureName = "";
                            } else {
                                LocalMedia media;
                                if (i == 1) {
                                    selectPictureName = mData.get(1).getFileName();
                                    media = mData.get(1);
                                } else {
                                    selectPictureName = mData.get(0).getFileName();
                                    media = mData.get(0);
                                }
                                String availablePath = media.getAvailablePath();

                                Glide.with(mContext).
                                        load(PictureMimeType.isContent(availablePath) && !media.isCut() && !media.isCompressed() ? Uri.parse(availablePath) : availablePath)
                                        .centerCrop()
                                        .placeholder(R.color.line_background)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(riSelectBackground);
                            }
                        } else {
                            // A non-selected picture is being deleted, so the first picture in the
                            // list is loaded into the preview.
                            LocalMedia media = mData.get(0);
                            String availablePath = media.getAvailablePath();

                            Glide.with(mContext).
                                    load(PictureMimeType.isContent(availablePath) && !media.isCut() && !media.isCompressed() ? Uri.parse(availablePath) : availablePath)
                                    .centerCrop()
                                    .placeholder(R.color.line_background)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(riSelectBackground);
                        }

                        Log.d("删除后mData长度=========", mData.size() + "");
                        Log.d("当前position===========", i + "");

                        // The removal comes after choosing the neighbour, because the indices
                        // above refer to the list before removal. The later Glide load of the
                        // default image targets the same view, so it replaces any load queued
                        // above.
                        mData.remove(i - 1);

                        // With the last picture removed, install is disabled and the counter
                        // becomes "0/1" through initCustomDial.
                        installEnable(mData.size() != 0);
                        // 刷新列表
                        initCustomDial();

                        // 删除后将背景重新设置为默认图片
                        Glide.with(mContext).load(R.mipmap.default_gallery_background).into(riSelectBackground);
                    }
                });

                // Thumbnails use the same Uri-or-string choice as the preview, with a centre crop.
                LocalMedia media = mData.get(i - 1);

                String availablePath = media.getAvailablePath();
                Glide.with(mContext).load(PictureMimeType.isContent(availablePath) && !media.isCut() && !media.isCompressed() ? Uri.parse(availablePath) : availablePath)
                        .centerCrop()
                        .placeholder(R.color.line_background)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewCustomHolder.ivPicture);

                String fileName = mData.get(i - 1).getFileName();
                int position = mData.get(i - 1).getPosition();

                // Each view is newly inflated, so the frame is only ever turned on here. With no
                // selection every cell is framed; otherwise only the cell whose file name matches
                // is framed.
                if (selectPictureName.equals("")) {
                    viewCustomHolder.ivFrame.setVisibility(View.VISIBLE);
                } else {
                    if (selectPictureName.equals(fileName)) {
                        Log.e(TAG, "display ivframe");
                        viewCustomHolder.ivFrame.setVisibility(View.VISIBLE);
                    }
                }
                return view;
            }
        }

        /**
         * Holds the views of one cell. It is stored as the view tag, but getView never reads it
         * back.
         */
        public class ViewCustomHolder {
            public RelativeLayout rlSelect;
            public ImageView ivAdd, ivDelete, ivFrame;
            public RoundCornerImageView ivPicture;
        }
    }

    /**
     * 创建多裁剪时候的UCrop参数封装
     *
     * @param count
     * @param screenWidth
     * @param screenHeight
     * @return
     */
    private AspectRatio[] buildAspectRatios(int count, int screenWidth, int screenHeight) {
        // Every entry is the same "原始比例" ratio. For example, count 5 on a 240 x 296 screen gives
        // five 240:296 entries.
        AspectRatio[] aspectRatios = new AspectRatio[count];
        for (int i = 0; i < aspectRatios.length; i++) {
            aspectRatios[i] = new AspectRatio("原始比例", screenWidth, screenHeight);
        }
        return aspectRatios;
    }

    /**
     * Returns false only when the context is an activity, or a wrapper whose base context is an
     * activity, that is finishing or destroyed. Only one wrapper level is checked, and every other
     * context returns true.
     */
    public boolean assertValidRequest(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !isDestroy(activity);
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            if (contextWrapper.getBaseContext() instanceof Activity) {
                Activity activity = (Activity) contextWrapper.getBaseContext();
                return !isDestroy(activity);
            }
        }
        return true;
    }

    /**
     * 判断Activity是否正在结束或已销毁
     *
     * @param activity
     * @return
     */
    private boolean isDestroy(Activity activity) {
        // A null activity counts as destroyed, so callers skip the load.
        if (activity == null) {
            return true;
        }

        return activity.isFinishing() || activity.isDestroyed();
    }
}
