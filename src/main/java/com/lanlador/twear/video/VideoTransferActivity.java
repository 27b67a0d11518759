/*
 * Lets the user pick a video, hands it to VideoCropActivity, and gets back a list of frames and an
 * audio file. It packs the frames into one binary file for the watch, then sends that file and the
 * audio through the Realsil local-playback transfer SDK. On start it works out the watch screen
 * size from stored config, then either connects the BeeProManager link or reads the device file
 * list, which it uses to count existing "video_" entries and cap new ones at 20. After cropping, a
 * worker thread builds the packet and calls queryDeviceInfo. LocalPlaybackModelCallback then
 * drives enterTransferMode and the transfer engine, moving to the next queued file after each
 * validated one. Call events from EventBus set callState, which stops a packet build or a transfer
 * that has entered transfer mode, and the current stage is reported to the watch through
 * sendAlbumState.
 */
package com.lanlador.twear.video;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.ContentResolver;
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
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanlador.applib.utils.BitmapUtil;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.Watch;
import com.lanlador.sdk.ble.BleCmd;
import com.lanlador.sdk.callback.BleCallback;
import com.lanlador.sdk.common.BitUtil;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.twear.R;
import com.lanlador.twear.bmp.BmpManager;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.common.Utils;
import com.lanlador.twear.data.LocalPlaybackDataPool;
import com.lanlador.twear.engine.GlideEngine;
import com.lanlador.twear.ui.ProgressView;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.lanlador.twear.view.dialog.LoadDialog;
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
import com.realsil.sdk.audioconnect.localplayback.LocalPlaybackConfiguration;
import com.realsil.sdk.audioconnect.localplayback.LocalPlaybackModelCallback;
import com.realsil.sdk.audioconnect.localplayback.LocalPlaybackModelClient;
import com.realsil.sdk.audioconnect.localplayback.LocalPlaybackTransferEngine;
import com.realsil.sdk.audioconnect.localplayback.LocalPlaybackTransferEngineCallback;
import com.realsil.sdk.audioconnect.localplayback.LocalPlaybackUtil;
import com.realsil.sdk.audioconnect.localplayback.entity.SongInfo;
import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.bbpro.BumblebeeCallback;
import com.realsil.sdk.bbpro.ConnectionParameters;
import com.realsil.sdk.bbpro.core.BeeError;
import com.realsil.sdk.core.logger.ZLogger;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;
import com.yalantis.ucrop.model.AspectRatio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds the whole select, crop, pack and transfer flow; its fields are read and written by UI
 * code, by the packing thread and by the SDK callbacks below.
 */
public class VideoTransferActivity extends BaseActionActivity {

    /**
     * Starts equal to LAUNCHER_RESULT and is not reassigned in this class, so forSelectResult
     * takes its default branch and delivers the selection through launcherResult.
     */
    private int resultMode = 3;
    private static final int LAUNCHER_RESULT = 3;
    private static final int ACTIVITY_RESULT = 1;
    private static final int CALLBACK_RESULT = 2;
    private ImageEngine imageEngine;
    private PictureSelectorStyle selectorStyle;
    /**
     * One character taken from appConfig at index 30; getScreenSize maps it to the frame and
     * preview dimensions.
     */
    private String screenType;
    /**
     * Frames returned by the crop screen; the packing thread reads them by index, and the list is
     * cleared once a transfer ends or fails.
     */
    private final List<LocalMedia> mData = new ArrayList<>();

    private Dialog dialogProgress;
    private View dialogView;
    private ProgressView pvMusic;
    private TextView tvProgress;

    /**
     * Target size that every frame is stretched to; width times height times 2 is also the size
     * limit above which compressed lattice data is replaced by imgToLatticeCamera output.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * Both stay 0 for screen types that do not set them, and a zero value switches off preview
     * generation in startSendBmp.
     */
    private int previewWidth;
    private int previewHeight;

    private String deviceType;
    private String appConfig;
    /**
     * Written as the first 4 bytes of the packet; it comes from the crop result's "timeLength"
     * extra, cast from long to int.
     */
    private int videoTime = 0;
    private boolean inSync;

    private BmpManager bmpManager;

    /**
     * Path of the audio file returned with the frames; it is queued as the second transfer file,
     * after the packet.
     */
    private String mp3Path = "";
    /**
     * Empty until a crop result arrives; once set, onDestroy deletes this directory, which holds
     * the audio file and the img folder of frame bitmaps.
     */
    private String videoPath = "";
    private String flashType;
    /**
     * Bound to the main looper; every dialog change is posted through it, so the packing thread
     * and SDK callbacks can request UI work.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper()) {
    };
    /**
     * Runs on the dedicated write thread, so file-list chunk writes and the parse start run one
     * after another in the order they were posted.
     */
    private Handler mWriteHandler = null;
    private HandlerThread mHandlerThread = null;
    /**
     * startSendBmp only creates a worker when this is null, which is why callers clear it before
     * starting; it is also cleared on abort and whenever the progress dialog closes.
     */
    private Thread sendBmpThread = null;

    /**
     * Base names of the "video_*.bin" entries found on the device; once its size reaches 20,
     * onViewClicked refuses to open the picker.
     */
    List<String> specifiedSongList = new ArrayList<>();

    public static final int TRANSFER_TYPE_SINGLE = 0;
    public static final int TRANSFER_TYPE_MULTI = 1;
    /**
     * current transfer type: {@link #TRANSFER_TYPE_SINGLE} / {@link #TRANSFER_TYPE_MULTI}
     */
    private int mCurrentTransferType = TRANSFER_TYPE_MULTI;

    /**
     * Set to 1 while more queued files remain and back to 0 when a transfer ends or fails.
     */
    private int transferType = 0;
    /**
     * True from an incoming or answered call until hang-up, and seeded from the "callState" intent
     * extra; the packing loop and onEnterSongTransferModeReport check it to abort.
     */
    private boolean callState = false;
    /**
     * Stage values also sent to the watch: 1 while packing, 2 once transfer mode is entered, 4
     * when the whole queue finished; 3 is only sent on an incoming call during stage 1 or 2.
     */
    private int transferState = 4;
    private LoadDialog loadDialog;
    /**
     * Video name from the crop result with its last extension removed; it names the generated
     * ".bin" packet file.
     */
    private String fileName = "";
    /**
     * Creates the thread that serialises file writes; the second HandlerThread argument is the
     * thread priority, and mWriteHandler must exist before any file-list report arrives.
     */
    private void initHandlerThread() {
        mHandlerThread = new HandlerThread("Write-thread", 1);
        mHandlerThread.start();
        mWriteHandler = new Handler(mHandlerThread.getLooper());
    }

    /**
     * Quits the looper and drops anything still queued, so pending chunk writes are not run; the
     * null checks let this run more than once.
     */
    private void destroyHandlerThread() {
        if (mHandlerThread != null) {
            mHandlerThread.quit();
            mHandlerThread = null;
            if (mWriteHandler != null) {
                mWriteHandler.removeCallbacksAndMessages(null);
                mWriteHandler = null;
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Swipe-back is turned off for this screen.
        setSwipeBackEnable(false);
    }
    @Override
    protected void onDestroy() {
        // Tears down in this order: write thread, manager callback, pending UI posts, both
        // dialogs, the playback callback, then the temporary video folder.
        super.onDestroy();
        destroyHandlerThread();
        if (mBeeProManager != null) {
            mBeeProManager.removeManagerCallback(mManagerCallback);
        }
        // Drops queued dialog and toast runnables so none run against the destroyed activity.
        mUiHandler.removeCallbacksAndMessages(null);
        if (dialogProgress != null && dialogProgress.isShowing()) {
            dialogProgress.dismiss();
        }
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
        unRegisterModelCallback();
        // Skipped when no crop result ever arrived, since videoPath is still empty then.
        if (!videoPath.isEmpty()) {
            Utils.deleteDirectory(videoPath);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_video_transfer);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.hint_video));
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initVariables() {
        // Screen size is read before the selector and connection setup. initMode must run
        // initModelClient before registerModelCallback, because that call uses
        // mLocalPlaybackModelClient directly.
        registerEventBus();
        getScreenSize();
        initPictureSelector();
        initMode();
        callState = getIntent().getBooleanExtra("callState", false);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        if (event.getWhat() == 2582) {
            finish();
        } else if (event.getWhat() == 8900) {//来电
            Log.d(TAG, "===================================================Incoming call");
            Log.d(TAG, "==========================transferState=" + transferState);
            callState = true;
            // The watch is told state 3 only while packing (1) or transferring (2); in idle state
            // 4 nothing is sent.
            if (transferState == 1 || transferState == 2) {
                sendTransferState(3);
            }
            // During a transfer the SDK transfer is cancelled; onCancelTransferReport then closes
            // the dialogs and leaves transfer mode.
            if (transferState == 2) {
                Log.d(TAG, "===========================transferring Incoming call exit transfer");
                sendBmpThread = null;
                cancelTransfer();
                Log.d(TAG, "=====================================mTransferFileList.size()=" + mTransferFileList.size());
            }
        } else if (event.getWhat() == 8901) {//接听
            Log.d(TAG, "===================================================接听");
            callState = true;
        } else if (event.getWhat() == 8902) {
            Log.d(TAG, "===================================================挂断");
            callState = false;
        }
    }

    /**
     * Sends the stage byte to the watch as a fire-and-forget command; success and failure are only
     * logged, and transferState is not touched here.
     */
    private void sendTransferState(int state) {
        Log.d(TAG, "==========================transfer state=" + state);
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

    /**
     * Creates bmpManager and reads the stored firmware type and app config; when no config is
     * stored, the default string is used, and characters 30, 31 and 32 of it drive later choices.
     */
    public void getScreenSize() {
        bmpManager = new BmpManager(mContext);
        deviceType = (String) SPUtil.get(mContext, "data_firmware_type", "");
        appConfig = (String) SPUtil.get(mContext, "data_app_config",
                "1111111000100001001010010011010000000006000000000000000000000000000000000000000000000");
        // The stored config must be at least 33 characters long, because substrings at 30, 31 and
        // 32 are taken here and in startSendBmp.
        screenType = appConfig.substring(30, 31);
        flashType = appConfig.substring(31, 32);
        // Each screen-type character selects fixed sizes. For example, "2" with firmware "0580"
        // gives a 360x360 frame and a 110x138 preview, while any character not listed leaves all
        // sizes at 0.
        if (screenType.equals("0")) {
            screenWidth = 240;
            screenHeight = 280;
        } else if (screenType.equals("1")) {
            // Type "1" gives 240x285 for firmware "0025" or "0031" and 240x286 for every other
            // firmware.
            if (deviceType.equals("0025") || deviceType.equals("0031")) {
                screenWidth = 240;
                screenHeight = 285;
            } else {
                screenWidth = 240;
                screenHeight = 286;
            }
        } else if (screenType.equals("2")) {
            screenWidth = 360;
            screenHeight = 360;
            if (deviceType.equals("0580")) {
                previewWidth = 110;
                previewHeight = 138;
            } else {
                previewWidth = 160;
                previewHeight = 160;
            }
        } else if (screenType.equals("3")) {
            screenWidth = 320;
            screenHeight = 385;
            previewWidth = 102;
            previewHeight = 130;
        } else if (screenType.equals("4")) {
            screenWidth = 240;
            screenHeight = 284;
        } else if (screenType.equals("5")) {
            screenWidth = 240;
            screenHeight = 296;
            previewWidth = 76;
            previewHeight = 98;
        } else if (screenType.equals("6")) {
            screenWidth = 240;
            screenHeight = 240;
        } else if (screenType.equals("7")) {
            screenWidth = 466;
            screenHeight = 466;
        } else if (screenType.equals("8")) {
            screenWidth = 283;
            screenHeight = 345;
            previewWidth = 112;
            previewHeight = 140;
        }
    }

    /**
     * Registers the activity result launcher during setup, because AndroidX requires
     * registerForActivityResult to be called before the activity reaches STARTED.
     */
    private void initPictureSelector() {
        imageEngine = GlideEngine.createGlideEngine();
        launcherResult = createActivityResultLauncher();
        selectorStyle = new PictureSelectorStyle();

        // 标题导航栏
        TitleBarStyle numberTitleBarStyle = new TitleBarStyle();
        numberTitleBarStyle.setTitleBackgroundColor(ContextCompat.getColor(mContext, R.color.color_f2f2f2));
        numberTitleBarStyle.setTitleDrawableRightResource(com.braveto.sport.R.mipmap.ps_ic_grey_arrow);
        numberTitleBarStyle.setTitleLeftBackResource(com.luck.picture.lib.R.mipmap.ps_ic_black_back);
        numberTitleBarStyle.setTitleTextColor(ContextCompat.getColor(mContext, R.color.color_000000));
        numberTitleBarStyle.setTitleCancelTextColor(ContextCompat.getColor(mContext, com.luck.picture.lib.R.color.ps_color_53575e));
        numberTitleBarStyle.setDisplayTitleBarLine(true);

        // 底部导航栏
        BottomNavBarStyle numberBottomNavBarStyle = new BottomNavBarStyle();
        numberBottomNavBarStyle.setBottomNarBarBackgroundColor(Color.parseColor("#EEEEEE"));
        numberBottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(mContext, com.luck.picture.lib.R.color.ps_color_53575e));
        numberBottomNavBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(mContext, R.color.color_33));
        numberBottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(mContext, R.color.color_28DA93));
        numberBottomNavBarStyle.setCompleteCountTips(false);
        numberBottomNavBarStyle.setBottomEditorTextColor(ContextCompat.getColor(mContext, com.luck.picture.lib.R.color.ps_color_53575e));
        numberBottomNavBarStyle.setBottomOriginalTextColor(ContextCompat.getColor(mContext, com.luck.picture.lib.R.color.ps_color_53575e));

        // 主要用于相册列表中
        SelectMainStyle selectMainStyle = new SelectMainStyle();
        selectMainStyle.setStatusBarColor(ContextCompat.getColor(mContext, R.color.color_f2f2f2));
        selectMainStyle.setDarkStatusBarBlack(true);
        selectMainStyle.setSelectNormalTextColor(ContextCompat.getColor(mContext, R.color.color_33));
        selectMainStyle.setSelectTextColor(ContextCompat.getColor(mContext, R.color.color_28DA93));
        selectMainStyle.setSelectBackground(R.drawable.ps_custom_checkbox_selector);
        selectMainStyle.setSelectText(getString(R.string.ps_done_front_num));
        selectMainStyle.setMainListBackgroundColor(ContextCompat.getColor(mContext, R.color.color_f2f2f2));

        // The three style objects are attached to selectorStyle, which selectPicture passes to the
        // gallery.
        selectorStyle.setTitleBarStyle(numberTitleBarStyle);
        selectorStyle.setBottomBarStyle(numberBottomNavBarStyle);
        selectorStyle.setSelectMainStyle(selectMainStyle);
    }

    /**
     * Starts the write thread and playback client, then looks up the bound watch by stored MAC. If
     * the link is down it connects first, and the list fetch then comes through mManagerCallback
     * and checkState.
     */
    private void initMode() {
        initHandlerThread();
        initModelClient();
        String bleAddress = (String) SPUtil.get(getApplicationContext(), "data_device_bind_mac", "");
        BluetoothDevice curDevice = Watch.getInstance().getActiveDevice(bleAddress);
        Log.d("checkState", "dialMac=" + bleAddress + "curDevice=" + curDevice);
        // With no active device nothing is fetched, so specifiedSongList stays empty and the
        // 20-video cap cannot trigger.
        if (curDevice != null) {
            if (!getBeeProManager().isConnected()) {
                connect(curDevice);
            } else {
                getFileList();
            }
        }
        registerModelCallback();
    }

    @OnClick({R.id.rl_select_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_select_video:
                if (specifiedSongList.size() >= 20) {
                    showToast(getString(R.string.hint_add_video_max));
                } else {
                    selectPicture();
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1002) {
            ArrayList<LocalMedia> result = data.getParcelableArrayListExtra("extra_result_trans_picture");
            String videoName = data.getStringExtra("videoName");
            // A video name without a dot returns silently, with no toast and no packing.
            int lastIndexOf = videoName.lastIndexOf(".");
            if (lastIndexOf <= -1) {
                return;
            }
            // For example, "video_3.mp3" gives fileName "video_3" and mp3Path
            // ".../Pictures/video/video_3.mp3".
            fileName = videoName.substring(0, lastIndexOf);
            long timeLength = data.getLongExtra("timeLength", 0);
            videoTime = (int) timeLength;
            videoPath = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/video/";
            mp3Path = videoPath + videoName;
            Log.d(TAG, "========================result.size=" + result.size());
            Log.d(TAG, "========================audio path=" + mp3Path);
            Log.d(TAG, "========================timeLength=" + timeLength);
            // An empty frame list shows the crop-failed toast; a call in progress shows the call
            // hint instead of packing.
            if (result.size() > 0) {
                if (callState) {
                    showToast(getString(R.string.hint_call_tip));
                } else {
                    mData.clear();
                    mData.addAll(result);
                    // Clearing the worker reference first lets startSendBmp create a new thread
                    // even if an earlier one was left set.
                    sendBmpThread = null;
                    showLoadingDialog();
                    startSendBmp();
                }
            } else {
                Toast.makeText(this, R.string.hint_video_crop_fail, Toast.LENGTH_SHORT).show();
            }
        }
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }

    /**
     * Marks stage 1, tells the watch, and on a new thread turns every frame into lattice bytes. It
     * then writes one packet file and queues it with the audio file, and finally calls
     * queryDeviceInfo to start the device chain.
     */
    public void startSendBmp() {
        transferState = 1;
        sendTransferState(1);
        if (sendBmpThread == null) {
            sendBmpThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    mTransferFileList = new LinkedList<>();
                    Log.d("mData=====>", mData.size() + "");
                    // Per-frame tables: 4 length bytes and 1 checksum byte per frame; for example,
                    // 3 frames give a 12-byte length table and a 3-byte checksum table.
                    byte[] allFrameLengthTable = new byte[mData.size() * 4];
                    byte[] allFrameChecksumTable = new byte[mData.size()];
                    // One checksum byte followed by 4 length bytes for the preview; it stays all
                    // zero when no preview is made.
                    byte[] previewLengthTable = new byte[5];
                    byte[] previewLatticeData = new byte[0];
                    // Worst-case buffer of the raw 2-bytes-per-pixel size plus 8 bytes per frame;
                    // only the first countSum bytes are copied out later.
                    byte[] allLatticeData = new byte[(screenWidth * screenHeight * 2 + 8) * mData.size()];
                    // The second-resolution timestamp in the prefix keeps bitmap names from
                    // different runs apart, and the index keeps frames apart within a run.
                    String prefix = "img_" + System.currentTimeMillis() / 1000 + "_";
                    int countSum = 0;
                    for (int i = 0; i < mData.size(); i++) {
                        // Checked before every frame: a call stops the build, closes the loading
                        // dialog and finishes the activity without queuing anything.
                        if (callState) {
                            sendBmpThread = null;
                            closeLoadingDialog();
                            finish();
                            return;
                        }
                        LocalMedia bean = mData.get(i);
                        Log.d(TAG, "================================i=" + i);
                        Log.e(TAG, "cutpatch=" + bean.getCutPath());
                        try {
                            String fileName = prefix + (i + 1) + ".bmp";
                            String bmpFileDir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/video/" + "img";
                            File dirFile = new File(bmpFileDir);
                            if (!dirFile.exists()) {
                                dirFile.mkdirs();
                            }
                            ContentResolver resolver = getContentResolver();
                            String cutPath = bean.getCutPath();
                            Bitmap bitmap;
                            // try-with-resources closes the stream; if decoding fails,
                            // decodeStream returns null, and the NullPointerException raised a few
                            // lines later is caught below.
                            try (InputStream inputStream = resolver.openInputStream(Uri.fromFile(new File(cutPath)))) {
                                bitmap = BitmapFactory.decodeStream(inputStream);
                            }
                            Bitmap whiteBitmap;
                            // When the character at index 32 is "1", the frame is cut to a
                            // centered square before scaling; otherwise the decoded bitmap is used
                            // as is.
                            String flagFixedValue = appConfig.substring(32, 33);//flag fixed value
                            if(flagFixedValue.equals("1")){
                                whiteBitmap = cropRoundBitmap(bitmap);
                            }else {
                                whiteBitmap = bitmap;
                            }
                            int originWidth = whiteBitmap.getWidth();
                            int originHeight = whiteBitmap.getHeight();
                            float scaleWidth = screenWidth;
                            float scaleHeight = screenHeight;
                            Matrix matrix = new Matrix();
                            // Width and height are scaled separately, so the aspect ratio may
                            // change; for example, 480x600 to 240x280 uses factors 0.5 and about
                            // 0.467.
                            matrix.postScale(scaleWidth / originWidth, scaleHeight / originHeight);
                            Bitmap scaledBitmap = Bitmap.createBitmap(whiteBitmap, 0, 0, originWidth, originHeight, matrix, true);
                            bmpManager.saveVideoBmp(scaledBitmap, "img", fileName);
                            // This path must match where saveVideoBmp writes "img" files, because
                            // the lattice conversion reads the bitmap back from it.
                            String imgPath = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/video/img/" + fileName;
                            // The preview is built only from the first frame and only for screen
                            // types that set preview dimensions.
                            if (i == 0 && previewWidth > 0 && previewHeight > 0) {
                                float previewScaleX = (float) previewWidth / originWidth;
                                float previewScaleY = (float) previewHeight / originHeight;
                                Matrix previewMatrix = new Matrix();
                                previewMatrix.postScale(previewScaleX, previewScaleY);
                                Bitmap previewBitmap = Bitmap.createBitmap(whiteBitmap, 0, 0, originWidth, originHeight, previewMatrix, true);
                                bmpManager.saveVideoBmp(previewBitmap, "img", "preview0.bmp");
                                String previewImgPath = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/video/img/preview0.bmp";
                                previewLatticeData = bmpManager.imgToLatticeCompress(previewImgPath);
                                // Falls back to the camera lattice when compression does not
                                // shrink the data below 2 bytes per pixel; for example, a 110x138
                                // preview has a limit of 30360 bytes.
                                if (previewLatticeData.length >= previewWidth * previewHeight * 2) {
                                    previewLatticeData = new byte[0];
                                    previewLatticeData = bmpManager.imgToLatticeCamera(previewImgPath);
                                }
                                // Preview table layout: byte 0 is the checksum and bytes 1 to 4
                                // are the data length from BitUtil.to4Bytes.
                                System.arraycopy(getChecksum(previewLatticeData), 0, previewLengthTable, 0, 1);
                                System.arraycopy(BitUtil.to4Bytes(previewLatticeData.length), 0, previewLengthTable, 1, 4);
                            }
                            byte[] latticeData = bmpManager.imgToLatticeCompress(imgPath);
                            // Same fallback for the full frame; for example, a 240x280 screen has
                            // a limit of 134400 bytes.
                            if (latticeData.length >= screenWidth * screenHeight * 2) {
                                Log.d(TAG, "==============================压缩图大小大于原图");
                                latticeData = bmpManager.imgToLatticeCamera(imgPath);
                            }
                            byte[] checksum = getChecksum(latticeData);
                            Log.d(TAG, "==============================countSum=" + countSum);
                            // Frame i stores its checksum at index i and its length at offset i*4,
                            // and its data is appended at countSum, so the frames lie back to back
                            // in input order.
                            System.arraycopy(checksum, 0, allFrameChecksumTable, i, 1);
                            System.arraycopy(BitUtil.to4Bytes(latticeData.length), 0, allFrameLengthTable, i * 4, 4);
                            System.arraycopy(latticeData, 0, allLatticeData, countSum, latticeData.length);
                            countSum += latticeData.length;
                        } catch (NullPointerException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Checked again after the loop so a call that began during the last frame
                    // still stops before any transfer starts.
                    if (callState) {
                        sendBmpThread = null;
                        closeLoadingDialog();
                        finish();
                        return;
                    }
                    // The size adds up to 13 + 5N + preview length + countSum bytes, exactly the
                    // sum of the regions copied below; for example, N=2, preview 100 and countSum
                    // 1000 give 1123.
                    byte[] bufferTotal = new byte[5 + allFrameLengthTable.length + previewLatticeData.length + allFrameChecksumTable.length + countSum + 8];
                    // Packet layout: time (0-3), frame count (4-7), preview table (8-12), then
                    // checksums from 13, then lengths, preview data and frame data. With N=2 and a
                    // 100-byte preview, lengths start at 15, preview data at 23 and frame data at
                    // 123.
                    System.arraycopy(BitUtil.to4Bytes(videoTime), 0, bufferTotal, 0, 4);
                    System.arraycopy(BitUtil.to4Bytes(mData.size()), 0, bufferTotal, 4, 4);
                    System.arraycopy(previewLengthTable, 0, bufferTotal, 8, 5);
                    System.arraycopy(allFrameChecksumTable, 0, bufferTotal, 13, allFrameChecksumTable.length);
                    System.arraycopy(allFrameLengthTable, 0, bufferTotal, 13 + allFrameChecksumTable.length, allFrameLengthTable.length);
                    System.arraycopy(previewLatticeData, 0, bufferTotal, 13 + allFrameChecksumTable.length + allFrameLengthTable.length, previewLatticeData.length);
                    System.arraycopy(allLatticeData, 0, bufferTotal, 13 + allFrameChecksumTable.length + allFrameLengthTable.length + previewLatticeData.length,
                            countSum);
                    File bin = BitmapUtil.byteVideoBin(fileName + ".bin", bufferTotal, mContext);
                    mTransferFileList.add(bin);
                    // The audio file is queued behind the packet, so it is transferred only after
                    // the packet is validated.
                    mTransferFileList.add(new File(mp3Path));
                    mCurrentTransferFile = mTransferFileList.getFirst();
                    // Runs on the packing thread; its device info reply arrives in
                    // onGetDeviceInfoReport, which enters transfer mode for mCurrentTransferFile.
                    queryDeviceInfo();
                }
            });
            sendBmpThread.start();
        }
    }
    /**
     * Adds the bytes as unsigned values and returns 256 minus the sum, truncated to one byte, so
     * that the data plus the checksum add up to 0 mod 256. For example, bytes 0x10 and 0x20 add to
     * 48, and the checksum is 208 (0xD0).
     */
    public byte[] getChecksum(byte[] latticeData) {
        int sum = 0;
        for (byte b : latticeData) {
            sum = sum + (b & 0xff);
        }
        byte[] checksum = new byte[1];
        checksum[0] = (byte) (256 - sum);
        Log.d(TAG, "=============================checksum=" + BitUtil.parseByte2HexStr(checksum));
        return checksum;
    }
    /**
     * Cuts the largest centered square; for example, a 480x640 bitmap yields a 480x480 square
     * starting 80 pixels down.
     */
    public Bitmap cropRoundBitmap(Bitmap sourceBitmap) {
        int squareSize = Math.min(sourceBitmap.getWidth(), sourceBitmap.getHeight());
        return Bitmap.createBitmap(sourceBitmap,
                (sourceBitmap.getWidth() - squareSize) / 2,
                (sourceBitmap.getHeight() - squareSize) / 2,
                squareSize, squareSize);
    }
    /**
     * Draws a filled circle on a transparent bitmap of the same size, uses SRC_IN so the source
     * shows only inside it, then outlines it in black with a 2-pixel stroke. For example, 200x300
     * gives a circle of radius 100 centered at (100,150).
     */
    public Bitmap createPreviewBitmap(Bitmap sourceBitmap) {
        Bitmap whiteBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(whiteBitmap);
        Path circlePath = new Path();
        float centerX = sourceBitmap.getWidth() / 2;
        float centerY = sourceBitmap.getHeight() / 2;
        float width = Math.min(centerX, centerY);
        RectF rectF = new RectF(centerX - width, centerY - width, centerX + width, centerY + width);
        circlePath.addArc(rectF, 0, 360);
        Paint circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(circlePath, circlePaint);
        circlePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(sourceBitmap, 0f, 0f, circlePaint);
        Paint blackCirclePaint = new Paint();
        blackCirclePaint.setAntiAlias(true);
        blackCirclePaint.setStyle(Paint.Style.STROKE);
        blackCirclePaint.setColor(Color.BLACK);
        blackCirclePaint.setStrokeWidth(2f);
        canvas.drawCircle(centerX, centerY, width, blackCirclePaint);
        return whiteBitmap;
    }
    /**
     * Same masking approach as createPreviewBitmap, but with a rounded rectangle of the given
     * corner radius covering the whole bitmap, plus a 2-pixel black rounded border.
     */
    public Bitmap getRoundedCornerBitmap(Bitmap bitmap, int radius) {
        //创建一个和原始图片一样大小位图
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        //创建带有位图output的画布
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        //设置边缘光滑，去掉锯齿
        paint.setAntiAlias(true);

        //首先绘制个圆角矩形
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.BLACK);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        //然后把原图按矩形背景融合
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        Paint blackRoundRectPaint = new Paint();
        blackRoundRectPaint.setAntiAlias(true);
        blackRoundRectPaint.setStyle(Paint.Style.STROKE);
        blackRoundRectPaint.setColor(Color.BLACK);
        blackRoundRectPaint.setStrokeWidth(2);
        RectF roundRectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        float roundRectRadius = (float) radius;
        canvas.drawRoundRect(roundRectF, roundRectRadius, roundRectRadius, blackRoundRectPaint);
        return output;
    }

    /**
     * 选择视频
     */
    private void selectPicture() {
        // Opens the gallery for videos only, with one selection returned directly; the chosen item
        // then goes to analyticalSelectResults and on to VideoCropActivity.
        PictureSelectionModel numberModel = PictureSelector.create(mContext)
                .openGallery(SelectMimeType.ofVideo())
                .setSelectorUIStyle(selectorStyle)
                .setImageEngine(imageEngine)
                .setCropEngine(getCropFileEngine())
                .isPageSyncAlbumCount(true)
                .setQueryFilterListener(new OnQueryFilterListener() {
                    @Override
                    public boolean onFilter(LocalMedia media) {
                        return false;
                    }
                })              //listen filter media
                .isDisplayTimeAxis(false)
                .setSelectionMode(1)
                .isPreviewZoomEffect(true)
                .isPreviewImage(false)
                .setGridItemSelectAnimListener(new OnGridItemSelectAnimListener() {
                    @Override
                    public void onSelectItemAnim(View selectedView, boolean isSelected) {
                        AnimatorSet set = new AnimatorSet();
                        // Selecting grows the cell from 1 to 1.12 on both axes over 350 ms, and
                        // deselecting shrinks it back.
                        ObjectAnimator scaleX = ObjectAnimator.ofFloat(selectedView, "scaleX", isSelected ? 1f : 1.12f, isSelected ? 1.12f : 1f);
                        ObjectAnimator scaleY = ObjectAnimator.ofFloat(selectedView, "scaleY", isSelected ? 1f : 1.12f, isSelected ? 1.12f : 1f);
                        set.playTogether(scaleX, scaleY);
                        set.setDuration(350);
                        set.start();
                    }
                })
                .isMaxSelectEnabledMask(true)
                .isDirectReturnSingle(true)
                .setMaxSelectNum(1);
        forSelectResult(numberModel);
    }

    /**
     * Shows the UCrop error message when one is present, and a generic error toast otherwise.
     */
    private void handleCropError(Intent data) {
        final Throwable cropError = UCrop.getError(data);
        if (cropError != null) {
            Log.e(TAG, "handleCropError: ", cropError);
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 结果处理
     *
     * @param model 相册对象
     */
    private void forSelectResult(PictureSelectionModel model) {
        // Chooses how the picker returns: request code 188, a callback listener, or (the mode used
        // here) the registered launcher.
        switch (resultMode) {
            case ACTIVITY_RESULT:
                model.forResult(188);
                break;
            case CALLBACK_RESULT:
                model.forResult(new MeOnResultCallbackListener());
                break;
            default:
                model.forResult(launcherResult);
                break;
        }
    }

    private ActivityResultLauncher<Intent> launcherResult;

    private ActivityResultLauncher<Intent> createActivityResultLauncher() {
        // RESULT_OK passes the selection on to analyticalSelectResults; cancellation is only
        // logged.
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        int resultCode = result.getResultCode();
                        if (resultCode == RESULT_OK) {
                            ArrayList<LocalMedia> selectList = PictureSelector.obtainSelectorList(result.getData());
                            analyticalSelectResults(selectList);
                        } else if (resultCode == RESULT_CANCELED) {
                            Log.i(TAG, "onActivityResult PictureSelector Cancel");
                        }
                    }
                });
    }
    /**
     * Callback-mode receiver; it takes the same path as the launcher result.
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
     * Fills in any missing width and height from the file, logs each item, then starts
     * VideoCropActivity with the first item's real path and the current callState; an empty list
     * would fail at get(0).
     */
    private void analyticalSelectResults(ArrayList<LocalMedia> result) {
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

        Intent intent = new Intent(this, VideoCropActivity.class);
        intent.putExtra("select_video_path", result.get(0).getRealPath());
        intent.putExtra("callState", callState);
        // Request code 1002 is the one onActivityResult waits for to receive frames and audio.
        startActivityForResult(intent, 1002);
        Log.d(TAG, "========================================绝对路径:" + result.get(0).getRealPath());
    }

    private ImageFileCropEngine getCropFileEngine() {
        return new ImageFileCropEngine();
    }

    private class ImageFileCropEngine implements CropFileEngine {
        @Override
        public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
            UCrop.Options options = buildOptions();
            UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
            uCrop.withOptions(options);
            uCrop.setImageEngine(new UCropImageEngine() {
                @Override
                public void loadImage(Context context, String url, ImageView imageView) {
                    // Loading is skipped when the target activity is finishing or destroyed.
                    if (!assertValidRequest(context)) {
                        return;
                    }
                    Glide.with(context).load(url).override(180, 180).into(imageView);
                }

                @Override
                public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call) {
                    // Delivers the bitmap bounded to maxWidth x maxHeight; when the load is
                    // cleared, the callback receives null.
                    Glide.with(context).asBitmap().load(url).override(maxWidth, maxHeight).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (call != null) {
                                call.onCall(resource);
                            }
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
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

    private UCrop.Options buildOptions() {
        // Locks the crop to the screen's width:height ratio at quality 100, with a black toolbar
        // and no grid, and gives the five multi-crop ratios the same ratio.
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.black));
        options.setStatusBarColor(getResources().getColor(R.color.black));
        options.setCompressionQuality(100);
        options.setHideBottomControls(true);
        options.setShowCropGrid(false);
        options.withAspectRatio(screenWidth, screenHeight);
        options.setToolbarWidgetColor(getResources().getColor(R.color.white));
        options.setToolbarTitle(getString(R.string.ucrop_crop));
        options.isForbidSkipMultipleCrop(true);
        //multi-crop style
        options.setMultipleCropAspectRatio(buildAspectRatios(5, screenWidth, screenHeight));
        return options;
    }
    /**
     * Returns false only when the context is, or directly wraps, an activity that is finishing or
     * destroyed; any other context counts as valid.
     */
    public boolean assertValidRequest(Context context) {
        boolean isActivity;
        if (context instanceof Activity) {
            isActivity = isDestroy((Activity) context);
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            if (contextWrapper.getBaseContext() instanceof Activity) {
                Activity activity = (Activity) contextWrapper.getBaseContext();
                isActivity = isDestroy(activity);
            } else {
                return true;
            }
        } else {
            return true;
        }
        return !isActivity;
    }

    private boolean isDestroy(Activity activity) {
        if (activity == null) {
            return true;
        }
        return activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Builds an array of the given length in which every entry is the same width:height ratio.
     */
    private AspectRatio[] buildAspectRatios(int position, int width, int height) {
        AspectRatio[] aspectRatio = new AspectRatio[position];
        for (int i = 0; i < aspectRatio.length; i++) {
            aspectRatio[i] = new AspectRatio("原始比例", width, height);
        }
        return aspectRatio;
    }
    /**
     * Created lazily by getBeeProManager, which also attaches mManagerCallback; onDestroy detaches
     * it only when it was created.
     */
    private BeeProManager mBeeProManager;
    /**
     * Initialises the shared playback client once per activity instance and keeps the singleton.
     */
    private void initModelClient() {
        if (mLocalPlaybackModelClient == null) {
            LocalPlaybackModelClient.initialize(getApplicationContext());
            mLocalPlaybackModelClient = LocalPlaybackModelClient.getInstance();
        }
    }

    private LocalPlaybackModelClient mLocalPlaybackModelClient;

    private void registerModelCallback() {
        mLocalPlaybackModelClient.registerCallback(mLocalPlaybackModelCallback);
    }

    private void unRegisterModelCallback() {
        if (mLocalPlaybackModelClient != null) {
            mLocalPlaybackModelClient.unregisterCallback(mLocalPlaybackModelCallback);
        }
    }
    /**
     * Starts the first of two fetch passes (type 0, written to header.bin); the footer callback
     * then requests type 1 (name.bin) and finally parses both files.
     */
    private void getFileList() {
        mCurrentGetFileType = 0;
        BeeError result = mLocalPlaybackModelClient.getFileListData((byte) 0);
        Log.e("checkState", "ret=" + result.code + "isConnected=" + getBeeProManager().isConnected());
        // A non-zero result code is only logged; no retry is made.
        if (result.code != 0) {
            Log.d("图片传输=========", "获取文件列表失败");
        }
    }
    /**
     * Requests the device storage report, which arrives in onGetSDCardSpaceInfoReport; a failed
     * request is only logged.
     */
    public void getSDCardSpaceInfo() {
        BeeError result = mLocalPlaybackModelClient.getSDCardSpaceInfo();
        if (result.code != 0) {
            Log.d("图片传输======", "获取SD卡信息失败");
        }
    }
    private final LocalPlaybackModelCallback mLocalPlaybackModelCallback = new LocalPlaybackModelCallback() {
        @Override
        public void onStateChanged(int state) {
            super.onStateChanged(state);
            Log.d("checkState", "mLocalPlaybackModelCallback state=" + state);
            // On state 260 both dialogs close, the disconnect hint is shown, and the activity
            // finishes; other states are only logged.
            if (state == 260) {
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        closeLoadingDialog();
                        closeProgressBarDialog();
                        showToast(getString(R.string.hint_audio_blutooth_disconnect));
                        finish();
                    }
                });
            }
        }
        @Override
        public void onGetFileHeaderReport(int maxFileCount, long totalFileSize) {
            super.onGetFileHeaderReport(maxFileCount, totalFileSize);
            closeLoadingDialog();
            if (totalFileSize == 0) {
                return;
            }
            // When the SDK has no cache folder, the app's external files directory is used and
            // stored back into the configuration.
            String cacheDirPath = LocalPlaybackConfiguration.getInstance().getCacheDirPath();
            if (TextUtils.isEmpty(cacheDirPath)) {
                cacheDirPath = mContext.getExternalFilesDir(null).getAbsolutePath();
                LocalPlaybackConfiguration.getInstance().setCacheDirPath(cacheDirPath);
            }
            if (mCurrentGetFileType == 0) {
                File headerFile = LocalPlaybackUtil.createNewFile(cacheDirPath, "header.bin");
                if (headerFile == null) {
                    closeLoadingDialog();
                    ZLogger.e("create [header.bin] failed");
                    return;
                }
                mCurrentGetFile = headerFile;
            } else if (mCurrentGetFileType == 1) {
                File nameFile = LocalPlaybackUtil.createNewFile(cacheDirPath, "name.bin");
                if (nameFile == null) {
                    closeLoadingDialog();
                    ZLogger.e("create [name.bin] failed");
                    return;
                }
                mCurrentGetFile = nameFile;
            }
        }
        @Override
        public void onGetFileContentReport(int offset, byte[] data) {
            super.onGetFileContentReport(offset, data);
            // All content and footer writes go through the one write thread, so the chunks reach
            // the file being fetched when they arrive, in the order the callbacks arrive.
            final File file = mCurrentGetFile;
            mWriteHandler.post(new Runnable() {
                @Override
                public void run() {
                    LocalPlaybackUtil.writeContentToFile(file, data);
                }
            });
        }
        @Override
        public void onGetFileFooterReport(int checksum, byte[] check) {
            super.onGetFileFooterReport(checksum, check);
            final File file = mCurrentGetFile;
            mWriteHandler.post(new Runnable() {
                @Override
                public void run() {
                    LocalPlaybackUtil.writeContentToFile(file, check);
                }
            });
            // After header.bin is complete, the type switches to 1 so the next header report
            // creates name.bin.
            if (mCurrentGetFileType == 0) {
                mCurrentGetFileType = 1;
                BeeError result = mLocalPlaybackModelClient.getFileListData((byte) 1);
                if (result.code != 0) {
                    closeLoadingDialog();
                }
            } else {
                String cacheDirPath = LocalPlaybackConfiguration.getInstance().getCacheDirPath();
                // Both paths are rebuilt from the same cache folder the header callback wrote
                // into.
                File headerBin = new File(cacheDirPath, "header.bin");
                File nameBin = new File(cacheDirPath, "name.bin");

                Log.d(TAG, "=======================================start ParseFileListThread");
                // Started from the write thread, once the writes queued before it are done.
                mWriteHandler.post(new ParseFileListThread(headerBin, nameBin)::start);
            }
        }
        @Override
        public void onAddOrDeleteSongToPlaylistReport(int result) {
            super.onAddOrDeleteSongToPlaylistReport(result);
        }
        @Override
        public void onDeleteSingleSongReport(int result) {
            super.onDeleteSingleSongReport(result);
            switch (result) {
                case 1:
                    break;
                default:
                    showToast(getString(R.string.delete_fail));
                    break;
            }
        }
        @Override
        public void onDeleteAllSongReport(int result) {
            super.onDeleteAllSongReport(result);
            switch (result) {
                case 1:
                    break;
                default:
                    showToast(getString(R.string.delete_fail));
                    break;
            }
        }
        @Override
        public void onGetSDCardSpaceInfoReport(boolean success, long totalSpace, long freeSpace) {
            super.onGetSDCardSpaceInfoReport(success, totalSpace, freeSpace);
            // Converts bytes to megabytes by integer division; for example, 2147483648 bytes gives
            // 2048.
            long totalSize = totalSpace / 1024 / 1024;
            long freeSize = freeSpace / 1024 / 1024;
            if (success) {
                String infoText = String.format(Locale.getDefault(), "SDCard(totalSpace: %d MB, freeSpace: %d MB)",
                        totalSize, freeSize);
            } else {
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }
        @Override
        public void onGetDeviceInfoReport(Bundle bundle) {
            super.onGetDeviceInfoReport(bundle);
            int sendPacketSize = bundle.getInt("com.realsil.android.extra.SEND_PACKET_SIZE");
            int bufferCheckSize = bundle.getInt("com.realsil.android.extra.BUFFER_CHECK_SIZE");
            int protocolVersion = bundle.getInt("com.realsil.android.extra.PROTOCOL_VERSION");
            int rwsStatus = bundle.getInt("com.realsil.android.extra.RWS_STATUS");
            int supportFormats = bundle.getInt("com.realsil.android.extra.SUPPORT_FORMATS");
            String message = String.format(Locale.getDefault(),
                    "sendPacketSize: %d, bufferCheckSize: %d, protocolVersion: %d, rwsStatus: %d, supportFormats: %d",
                    sendPacketSize, bufferCheckSize, protocolVersion, rwsStatus, supportFormats);
            boolean isRwsModeSingle = rwsStatus == 0;
            if (isRwsModeSingle) {
                mSendPacketSize = sendPacketSize;
                mBufferCheckSize = bufferCheckSize;
                mSupportFormats = supportFormats;
                // Progress is reset for each file, since device info is queried only before the
                // first file.
                mTransferProgress = 0;
                enterTransferMode(mCurrentTransferFile);
            } else {
                showToast("only support rws status is single mode");
            }
        }
        @Override
        public void onEnterSongTransferModeReport(boolean success) {
            super.onEnterSongTransferModeReport(success);
            Log.d(TAG, "========================================onEnterSongTransferModeReport state=" + success);
            if (callState) {
                sendBmpThread = null;
                closeLoadingDialog();
                closeProgressBarDialog();
                exitTransferMode();
            } else {
                transferState = 2;
                sendTransferState(2);
                if (success) {
                    closeLoadingDialog();
                    showProgressBarDialog();
                    // Depends on onGetDeviceInfoReport having stored mSendPacketSize and
                    // mBufferCheckSize earlier in this chain.
                    LocalPlaybackTransferEngine.getInstance().init(mSendPacketSize, mBufferCheckSize);
                    LocalPlaybackTransferEngine.getInstance().setTransferCallback(new LocalPlaybackTransferEngineCallback() {
                        @Override
                        public void onTransferProgressChanged(int progress) {
                            ZLogger.d("transfer progress: " + progress);
                            mTransferProgress = progress;
                            updateProgressBarDialog();
                        }
                    });
                    LocalPlaybackTransferEngine.getInstance().startTransfer(mCurrentTransferFile);
                } else {
                    closeLoadingDialog();
                    closeProgressBarDialog();
                    showToast(getString(R.string.enter_transfer_mode_failed));
                }
            }
        }
        @Override
        public void onExitSongTransferModeReport(boolean success) {
            super.onExitSongTransferModeReport(success);
            closeProgressBarDialog();
        }
        @Override
        public void onCancelTransferReport(boolean success) {
            super.onCancelTransferReport(success);
            closeLoadingDialog();
            closeProgressBarDialog();
            getSDCardSpaceInfo();
            if (success) {
                showToast("cancel transfer success");
            } else {
                showToast("cancel transfer failed");
            }
            exitTransferMode();
        }
        @Override
        public void onWriteSuccessReport(int totalSize) {
            super.onWriteSuccessReport(totalSize);
            LocalPlaybackTransferEngine.getInstance().updateTransferState(totalSize);
        }
        @Override
        public void onWriteFailedReport() {
            super.onWriteFailedReport();
            Log.d(TAG, "=================================write picture data failed");
            exitTransferMode();
            closeProgressBarDialog();
        }
        @Override
        public void onTransferWasValidReport(int result) {
            super.onTransferWasValidReport(result);
            if (result == 1) {
                if (mCurrentTransferType == TRANSFER_TYPE_SINGLE) {
                    closeProgressBarDialog();
                    exitTransferMode();
                    getFileList();
                    mData.clear();
                    transferType = 0;
                } else {
                    // Removes the file just confirmed, which is always the queue head because
                    // mCurrentTransferFile is taken with getFirst.
                    mTransferFileList.pop();
                    Log.d(TAG, "=================================mTransferFileList.size()" + mTransferFileList.size());

                    // With two files queued (packet, then audio), the first validation starts the
                    // audio, and the second empties the queue and finishes.
                    if (mTransferFileList.size() > 0) {
                        mCurrentTransferFile = mTransferFileList.getFirst();
                        enterTransferMode(mCurrentTransferFile);
                        transferType = 1;
                    } else {
                        getSDCardSpaceInfo();
                        closeProgressBarDialog();
                        setResult(RESULT_OK);
                        exitTransferMode();
                        getFileList();
                        mData.clear();
                        transferType = 0;
                        transferState = 4;
                        sendTransferState(4);
                    }
                }
            } else {
                showToast(getString(R.string.hint_input_transfer_failed));
                closeProgressBarDialog();
                exitTransferMode();
                mData.clear();
                transferType = 0;
            }
        }
    };
    /**
     * Both link state and service connection changes lead to checkState, which fetches the file
     * list once the link reports state 264.
     */
    private BumblebeeCallback mManagerCallback = new BumblebeeCallback() {
        @Override
        public void onStateChanged(int state) {
            super.onStateChanged(state);
            checkState();
        }
        @Override
        public void onServiceConnectionStateChanged(boolean connected) {
            super.onServiceConnectionStateChanged(connected);
            checkState();
        }
    };
    private BeeProManager getBeeProManager() {
        if (mBeeProManager == null) {
            mBeeProManager = BeeProManager.getInstance(this);
            mBeeProManager.addManagerCallback(mManagerCallback);
        }
        return mBeeProManager;
    }

    /**
     * Does nothing without a current device or unless the state is 264; each report of 264 starts
     * a new file-list fetch.
     */
    private void checkState() {
        if (getBeeProManager().getCurDevice() == null) {
            Log.d("checkState", "curDevice null");
            return;
        }
        Log.d("checkState", "getBeeProManager().getState()=" + getBeeProManager().getState());
        if (getBeeProManager().getState() != 264) {
            return;
        }
        getFileList();
    }

    private void connect(BluetoothDevice curDevice) {
        // Connects over BR/EDR to the fixed service UUID; a non-zero return is only logged.
        ConnectionParameters parameters = new ConnectionParameters.Builder(curDevice)
                .uuid(UUID.fromString("6A24EEAB-4B65-4693-986B-3C26C352264F"))
                .transport(BluetoothDevice.TRANSPORT_BREDR)
                .build();
        int beeError = getBeeProManager().startConnect(parameters);
        Log.d("checkState", "beeError=" + beeError);
        if (beeError != 0) {
            Log.d("图片传输==========", "连接失败");
        }
    }

    /**
     * Parses header.bin and name.bin off the UI thread, stores the list in LocalPlaybackDataPool,
     * rebuilds specifiedSongList on the main thread, and then asks for storage info.
     */
    private class ParseFileListThread extends Thread {
        private final File mHeaderBin;
        private final File mNameBin;

        ParseFileListThread(File headerBin, File nameBin) {
            mHeaderBin = headerBin;
            mNameBin = nameBin;
        }

        @Override
        public void run() {
            super.run();
            List<SongInfo> list = LocalPlaybackUtil.getSongInfoList(mHeaderBin, mNameBin);
            // The pool is cleared and set even when parsing returns null, so a failed parse leaves
            // it holding null.
            LocalPlaybackDataPool.getInstance().clear();
            LocalPlaybackDataPool.getInstance().setSongInfoList(list);
            if (list == null) {
                Log.d("图片传输=======", "分析文件列表错误");
                return;
            }
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    List<SongInfo> songInfos = LocalPlaybackDataPool.getInstance().getSongInfoList();
                    Log.d("总数==============>", songInfos.size() + "");
                    if (songInfos == null || songInfos.size() == 0) {
                        return;
                    }
                    specifiedSongList.clear();
                    for (int i = 0; i < songInfos.size(); i++) {
                        String name = songInfos.get(i).getSongName();
                        Log.d(TAG, "====================================name[" + i + "]=" + name);
                        // collect "video_*.bin" entries by their base name
                        int lastIndexOf1 = name.lastIndexOf(".");
                        // For example, "video_7.bin" adds "video_7" once even when listed twice,
                        // while "clip.bin" and names with no dot are skipped.
                        if (lastIndexOf1 > -1) {
                            String substringWithoutExtension = name.substring(0, lastIndexOf1);
                            String substringExtension = name.substring(lastIndexOf1 + 1);
                            if (substringWithoutExtension.startsWith("video_") && substringExtension.startsWith("bin")) {
                                if (!specifiedSongList.contains(substringWithoutExtension)) {
                                    specifiedSongList.add(substringWithoutExtension);
                                }
                            }
                        }
                    }
                    int allVideoTotal = specifiedSongList.size();
                    Log.d(TAG, "=========================allVideoTotal=" + allVideoTotal);
                }
            });
            getSDCardSpaceInfo();
        }
    }

    /**
     * Transfer queue built by the packing thread; its head is always the file being sent.
     */
    private LinkedList<File> mTransferFileList;

    private File mCurrentTransferFile;
    private int mSendPacketSize;
    private int mBufferCheckSize;
    /**
     * 0 while fetching header.bin, 1 while fetching name.bin.
     */
    private byte mCurrentGetFileType;
    /**
     * Target of the current fetch pass; each write captures it at post time, so a later switch
     * does not redirect writes already queued.
     */
    private File mCurrentGetFile;
    private int mSupportFormats;

    /**
     * Last percentage from the engine, shown by updateProgressBarDialog.
     */
    private int mTransferProgress;

    /**
     * Asks the device to enter transfer mode for the given file; the outcome comes back in
     * onEnterSongTransferModeReport, and an immediate error is only logged.
     */
    private void enterTransferMode(File file) {
        ZLogger.i("enterTransferMode ...");
        BeeError result = LocalPlaybackModelClient.getInstance().enterSongTransferMode(file);
        if (result.code != 0) {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.d("图片传输========", "进入传输模式失败");
                }
            });
        }
    }

    private void exitTransferMode() {
        ZLogger.i("exitTransferMode ...");
        BeeError result = LocalPlaybackModelClient.getInstance().exitSongTransferMode();
        if (result.code != 0) {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.d("图片传输========", "退出传输模式失败");
                }
            });
        }
    }

    /**
     * Asks the SDK to cancel the transfer; the outcome arrives in onCancelTransferReport, and an
     * immediate error is only logged.
     */
    private void cancelTransfer() {
        ZLogger.i("exitTransferMode ...");
        BeeError result = LocalPlaybackModelClient.getInstance().cancelTransfer();
        if (result.code != 0) {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.d("图片传输========", "取消传输模式失败");
                }
            });
        }
    }

    /**
     * Starts the device chain; a failed request closes the loading dialog and shows a toast, so
     * the transfer never starts.
     */
    private void queryDeviceInfo() {
        ZLogger.i("queryDeviceInfo ...");
        BeeError result = LocalPlaybackModelClient.getInstance().queryDeviceInfo();
        if (result.code != 0) {
            Log.d("图片传输========", "查询设备信息失败");
            closeLoadingDialog();
            showToast("queryDeviceInfo failed");
        }
    }

    /**
     * Builds the dialog once and reuses it until closeProgressBarDialog sets it to null; the
     * custom layout is placed into the window after show().
     */
    private void showProgressBarDialog() {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (dialogProgress == null) {
                    LayoutInflater inflater = LayoutInflater.from(mContext);
                    dialogView = inflater.inflate(R.layout.dialog_book_progress, null);
                    tvProgress = dialogView.findViewById(R.id.tv_progress);
                    pvMusic = dialogView.findViewById(R.id.pv_music);
                    TextView tvTitle = dialogView.findViewById(R.id.dialog_title);
                    tvTitle.setText(getString(R.string.hint_video_transferring));
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setCancelable(false);
                    dialogProgress = builder.create();
                }

                if (!dialogProgress.isShowing()) {
                    dialogProgress.show();
                    dialogProgress.getWindow().setContentView(dialogView);
                    dialogProgress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialogProgress.getWindow().getDecorView().setPadding(
                            20, 0, 20, 0
                    );
                }
            }
        });
    }

    private void updateProgressBarDialog() {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                // Updates only while the dialog is visible, so progress arriving after close is
                // ignored.
                if (dialogProgress != null && dialogProgress.isShowing()) {
                    pvMusic.setProgress(mTransferProgress);
                    tvProgress.setText(mTransferProgress + "%");
                }
            }
        });
    }

    private void closeProgressBarDialog() {
        // Clears the worker reference at once, before the posted dismiss runs, so the next
        // startSendBmp can create a new thread.
        sendBmpThread = null;
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (dialogProgress != null && dialogProgress.isShowing()) {
                    dialogProgress.dismiss();
                    dialogProgress = null;
                }
            }
        });
    }
    /**
     * Creates a non-cancellable loading dialog when needed and shows it once; the field is cleared
     * on close, so the next call builds a new one.
     */
    private void showLoadingDialog() {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loadDialog == null) {
                    loadDialog = new LoadDialog(mContext);
                    loadDialog.setCanceledOnTouchOutside(false);
                    loadDialog.setCancelable(false);
                }
                if (!loadDialog.isShowing()) {
                    loadDialog.show();
                    loadDialog.setTvPrompt(getString(R.string.hint_load));
                }
            }
        });
    }
    private void closeLoadingDialog() {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loadDialog != null && loadDialog.isShowing()) {
                    loadDialog.dismiss();
                    loadDialog = null;
                }
            }
        });
    }
}
