/*
 * Builds a custom watch-face background from a photo and sends it to the connected watch. The user
 * takes or picks a picture, crops it to the watch's aspect ratio, chooses a number or pointer
 * layout, a font color and a brightness, and can drag the time and date labels over the preview.
 * getScreenSize reads the stored app config once and sets the screen size, preview size and
 * storePath, which cropping, label placement and rendering all depend on, so it must run before
 * them in initVariables. Installing renders the darkened, scaled and rounded BMP files on a worker
 * thread and passes their paths to SyncCustomDial. SyncCustomDial's progress callbacks then update
 * the button and clear inSync and sendBmpThread, which gate a second install and key presses.
 */
package com.lanlador.twear.gpt.view.other;

import android.Manifest;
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
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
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
import com.lanlador.applib.utils.LogUtil;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.Watch;
import com.lanlador.sdk.ble.BleCmd;
import com.lanlador.sdk.callback.BleCallback;
import com.lanlador.sdk.common.BitUtil;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.twear.R;
import com.lanlador.twear.SyncAlert;
import com.lanlador.twear.SyncCustomDial;
import com.lanlador.twear.SyncData;
import com.lanlador.twear.SyncRtkDial;
import com.lanlador.twear.bmp.BmpManager;
import com.lanlador.twear.common.AppGlobal;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.engine.GlideEngine;
import com.lanlador.twear.ui.ColorPickerView;
import com.lanlador.twear.ui.ProgressView;
import com.lanlador.twear.ui.RoundCornerImageView;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.lanlador.twear.view.dialog.SelectDailMode;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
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
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AIDialDIYActivity extends BaseActionActivity {
    /**
     * The three ways forSelectResult can receive the picker's result. resultMode is initialized to
     * LAUNCHER_RESULT and no method in this class assigns it, so selections come back through
     * launcherResult.
     */
    private final static int ACTIVITY_RESULT = 1;
    private final static int CALLBACK_RESULT = 2;
    private final static int LAUNCHER_RESULT = 3;
    /**
     * ButterKnife fills these view fields in initView; they stay null until ButterKnife.bind has
     * run, so every method that touches a view depends on initView having run first.
     */
    @BindView(R.id.tv_number_dail)
    TextView tvNumber;
    @BindView(R.id.tv_pointer_dail)
    TextView tvPointer;
    /**
     * The eight frames around the font color swatches; setFontBorder gives one of them the
     * selected background and clears the other seven.
     */
    @BindView(R.id.rl_font_border8)
    RelativeLayout rlBorder8;
    @BindView(R.id.rl_font_border1)
    RelativeLayout rlBorder1;
    @BindView(R.id.rl_font_border2)
    RelativeLayout rlBorder2;
    @BindView(R.id.rl_font_border3)
    RelativeLayout rlBorder3;
    @BindView(R.id.rl_font_border4)
    RelativeLayout rlBorder4;
    @BindView(R.id.rl_font_border5)
    RelativeLayout rlBorder5;
    @BindView(R.id.rl_font_border6)
    RelativeLayout rlBorder6;
    @BindView(R.id.rl_font_border7)
    RelativeLayout rlBorder7;
    @BindView(R.id.pv_install_wallpaper)
    ProgressView pvInstall;
    @BindView(R.id.wallpaper_color_picker)
    ColorPickerView colorPicker;
    @BindView(R.id.ll_font_color_view)
    LinearLayout llFontView;
    @BindView(R.id.ll_pointer_style_view)
    LinearLayout llPointerView;
    @BindView(R.id.iv_wallpaper_time)
    ImageView ivTime;
    @BindView(R.id.iv_wallpaper_date)
    ImageView ivDate;
    @BindView(R.id.rl_select_background)
    RelativeLayout rlWallpaperImgBg;
    @BindView(R.id.wallpaper_brightness_seek_bar)
    SeekBar lightSeekBar;
    @BindView(R.id.tv_brightness_value)
    TextView tvValue;
    @BindView(R.id.wall_select_background)
    RoundCornerImageView selectView;
    @BindView(R.id.iv_pointer_img)
    ImageView ivPoint;
    /**
     * Red, green, blue and alpha hold the last font color parsed by setFontColor. brightnessAlpha
     * is 255 minus the seek bar progress, and intToHex turns it into the alpha of the black mask
     * drawn over the image.
     */
    private int colorRed, colorGreen, colorBlue, colorAlpha, brightnessAlpha;
    /**
     * Replaced in setFontColor by BitUtil.int2Byte of the RGB565 value from myRgb, and handed to
     * SyncCustomDial when the dial is sent.
     */
    private byte[] colorByte = new byte[2];

    /**
     * Screen and preview sizes are in watch pixels and are set by getScreenSize; the preview sizes
     * stay 0 unless the config selects a preview. dialStyle is 0 after the number tab and 1 after
     * the pointer tab, and beginSendBmp sends it as is.
     */
    private int screenWidth, screenHeight, previewWidth, previewHeight, dialStyle = 0;
    /**
     * Subfolder name chosen from the screen and flash type in getScreenSize; rendered BMPs and
     * saved crops are both written under it.
     */
    private String storePath;
    /**
     * timeX/timeY and dateX/dateY are the label positions in watch pixels that beginSendBmp sends.
     * The Left/Top/Right/Bottom values are margins in preview pixels that pin the dragged views,
     * and the Save values record each view's x and y on release.
     */
    private int timeX, timeY, dateX, dateY, timeLeft, timeTop, timeRight, timeBottom, dateLeft, dateTop, dateRight, dateBottom, timeSaveX, timeSaveY, dateSaveX, dateSaveY;
    /**
     * appConfig is read from preferences in getScreenSize and consulted later by single-character
     * index; deviceType is the stored firmware type used to refine screen type 1.
     */
    private String appConfig, deviceType, screenType, screenShape, flashType;
    private BmpManager bmpManager;
    /**
     * FileProvider URI given to the camera as its output; it is kept in a field because
     * onActivityResult needs it to start the crop after the camera returns.
     */
    private Uri imageUri;
    private ImageEngine imageEngine;
    private PictureSelectorStyle selectorStyle;
    private int resultMode = LAUNCHER_RESULT;
    /**
     * Images that will be rendered, one BMP per entry. It is seeded from the launching intent and
     * replaced whenever the picker or the camera crop returns a new image.
     */
    private final List<LocalMedia> mData = new ArrayList<>();
    private static final int REQUEST_IMAGE_CAPTURE = 1002;
    /**
     * sendBmpThread is non-null from the start of rendering until a sync callback or the error
     * path clears it, and startSendBmp does nothing while it is set. callThread is the one pending
     * delayed resend scheduled by call events.
     */
    private Thread sendBmpThread = null;
    private Thread callThread = null;
    /**
     * Set when an install starts and cleared by the sync callbacks or a render failure; while set,
     * onKeyDown swallows every key.
     */
    private boolean inSync;
    /**
     * Result of the camera and storage permission request: onFinish opens the camera, while denial
     * and guarantee only log.
     */
    PermissionCallback permissionCameraCallback = new PermissionCallback() {
        @Override
        public void onClose() {

        }

        @Override
        public void onFinish() {
            openCamera();
        }

        @Override
        public void onDeny(String permission, int position) {
            LogUtil.i(TAG, "onDeny");
        }

        @Override
        public void onGuarantee(String permission, int position) {
            LogUtil.i(TAG, "onGuarantee");
        }
    };
    /**
     * Registered once in initPictureSelector and reused for every gallery selection.
     */
    private ActivityResultLauncher<Intent> launcherResult;
    /**
     * Base name of the camera crop output in the cache directory; each crop overwrites the same
     * file.
     */
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Inflates the layout and binds the annotated fields; nothing that touches a view can run
        // before this.
        setContentView(R.layout.activity_aidial_diy);
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With swipe-back off, leaving the page goes through tb_back or onKeyDown, both of which
        // show a toast instead of leaving while a sync is running.
        setSwipeBackEnable(false);
        // Sends album state 0x3 to the watch when the page opens; callThreadSend sends the same
        // value again after call events.
        sendTransferState(0x3);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initListener runs on every resume, so the seek bar, color picker, drag listeners and the
        // SyncCustomDial wallpaper listener are attached again each time the page returns to the
        // foreground.
        initListener();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {
        // All three call events apply the same rule: resend the state only when the
        // dial_update_call preference is true, config index 44 is '2' and a custom dial transfer
        // is running. appConfig must already be loaded and at least 45 characters long for the
        // substring to succeed.
        switch (message.getWhat()) {
            case 8900:
                Log.d(TAG, "===================================================Incoming call");
                boolean dialUpdate = (boolean) SPUtil.get(mContext, "dial_update_call", false);
                if (appConfig.substring(44, 45).equals("2") && dialUpdate) {
                    if (SyncCustomDial.getInstance(mContext).isRun()) {
                        callThreadSend();
                    }
                }
                break;
            case 8901:
                Log.d(TAG, "===================================================接听");
                boolean dialUpdate2 = (boolean) SPUtil.get(mContext, "dial_update_call", false);
                if (appConfig.substring(44, 45).equals("2") && dialUpdate2) {
                    if (SyncCustomDial.getInstance(mContext).isRun()) {
                        callThreadSend();
                    }
                }
                break;
            case 8902:
                Log.d(TAG, "===================================================挂断");
                boolean dialUpdate3 = (boolean) SPUtil.get(mContext, "dial_update_call", false);
                if (appConfig.substring(44, 45).equals("2") && dialUpdate3) {
                    if (SyncCustomDial.getInstance(mContext).isRun()) {
                        callThreadSend();
                    }
                }
                break;
        }
    }

    /**
     * Debounces the resend: while a thread is pending, further call events are dropped. After one
     * second on a background thread it sends state 0x3 and clears callThread, which lets the next
     * event schedule another resend.
     */
    private void callThreadSend() {
        if (callThread == null) {
            callThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                        sendTransferState(0x3);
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
     * Sends BleCmd.sendAlbumState(st) through the Watch singleton; both callbacks only log, so a
     * failed send is neither retried nor shown to the user.
     */
    public void sendTransferState(int st) {
        Log.d(TAG, "==========================Incoming call send 0x73");
        Watch.getInstance().sendCmd(BleCmd.sendAlbumState(st), new BleCallback() {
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
        // Order matters: initIntentData fills mData before initCustomDial reads it, and
        // getScreenSize sets screenType and appConfig before initValue, whose initViewPosition
        // call reads screenType.
        setTitle(getString(R.string.hint_ai_dial_page));
        registerEventBus();
        bmpManager = new BmpManager(mContext);
        initIntentData();
        getScreenSize();
        initWallView();
        initPictureSelector();
        initCustomDial();
        initValue();
    }

    @Override
    protected void initListener() {
        // The bar is inverted: progress p gives a mask alpha of 255 - p. For example p = 200 gives
        // 55, which intToHex later writes as "37", so the image is darkened by a black layer at
        // 55/255 opacity; higher progress therefore means a brighter image.
        lightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int alpha = 255 - progress;
                brightnessAlpha = alpha;
                Log.d(TAG, "====================progress=" + progress + ",curProgress=" + alpha + ",brightnessAlpha=" + brightnessAlpha);
                setValue(alpha);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // These set up the color picker, the label drag handlers and the transfer listener; all of
        // them run again on every resume.
        initSliderColor();
        setOnTouchListener();
        wallpaperSendListener();
    }

    public void initIntentData() {
        // mData starts with one entry built from the "path" extra, so initCustomDial finds an
        // image and enables the install button on first display.
        Intent intent = getIntent();
        String filename = intent.getStringExtra("path");
        LocalMedia localMedia = LocalMedia.generateLocalMedia(mContext, filename);
        mData.add(localMedia);
    }

    public void getScreenSize() {
        // The watch screen size (in watch pixels) and storePath are chosen from single characters
        // of appConfig. Index 30 is the screen type, 31 the flash type (28 refines it on type 0),
        // 32 the shape, and 44 and 53 select preview sizes. previewWidth and previewHeight stay 0
        // unless a branch sets them. defaultConfig is used when nothing is stored.
        deviceType = (String) SPUtil.get(mContext, "data_firmware_type", "");
        // Fallback used when no config string has been stored yet; its characters are read by
        // index like a stored config.
        String defaultConfig = "1111111000100001001010010011010000000006000000000000000000000000000000000000000000000";
        appConfig = (String) SPUtil.get(mContext, "data_app_config", defaultConfig);
        screenType = appConfig.substring(30, 31);
        flashType = appConfig.substring(31, 32);
        screenShape = appConfig.substring(32, 33);
        if (screenType.equals("0")) {
            screenWidth = 240;
            screenHeight = 280;
        } else if (screenType.equals("1")) {
            // Screen type 1 is 240x285 for firmware types 0025 and 0031 and 240x286 for every
            // other firmware type.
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
            if (appConfig.substring(44, 45).equals("2")) {
                previewWidth = 160;
                previewHeight = 160;
            }
        } else if (screenType.equals("3")) {
            // Types 3 and 5 read index 53 only when appConfig has at least 54 characters; a '1'
            // there turns on a preview size, and for type 5 index 44 then picks 160x197 or
            // 130x160.
            if (appConfig.length() >= 54) {
                if (appConfig.substring(53, 54).equals("1")) {
                    screenWidth = 320;
                    screenHeight = 385;
                    previewWidth = 184;
                    previewHeight = 220;
                } else {
                    screenWidth = 320;
                    screenHeight = 385;
                }
            }
        } else if (screenType.equals("4")) {
            screenWidth = 240;
            screenHeight = 284;
        } else if (screenType.equals("5")) {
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

        } else if (screenType.equals("6")) {
            screenWidth = 240;
            screenHeight = 240;
        } else if (screenType.equals("8")) {
            screenWidth = 368;
            screenHeight = 448;
            previewWidth = 222;
            previewHeight = 270;
        }

        // The folder name follows the resolution, with suffixes by flash type for screen types 0
        // and 1 and, for type 0 with flash type 1, a further split on config index 28.
        if (screenType.equals("0")) {
            if (flashType.equals("0")) {
                storePath = "240280";
            } else if (flashType.equals("1")) {
                if (appConfig.substring(28, 29).equals("1")) {
                    storePath = "240280_16M_all_push";
                } else {
                    storePath = "240280_16M";
                }
            }
        } else if (screenType.equals("1")) {
            if (flashType.equals("0")) {
                storePath = "240286_8M";
            } else {
                storePath = "240286";
            }
        } else if (screenType.equals("2")) {
            storePath = "360360";
        } else if (screenType.equals("3")) {
            storePath = "320385";
        } else if (screenType.equals("4")) {
            storePath = "240284";
        } else if (screenType.equals("5")) {
            storePath = "240296";
        } else if (screenType.equals("6")) {
            storePath = "240240";
        } else if (screenType.equals("7")) {
            storePath = "466466";
        } else if (screenType.equals("8")) {
            storePath = "368448";
        }
    }


    private void initWallView() {
        // The preview starts with the default image, the bar at 255 and the overlay alpha set to 0
        // directly through setValue, so the overlay starts fully transparent.
        selectView.setImageResource(R.mipmap.default_image_background);
        lightSeekBar.setProgress(255);
        setValue(0);
    }

    private void setValue(int progress) {
        // The argument is an alpha from 0 to 255, not raw seek bar progress: 0 leaves the black
        // background drawable transparent and 255 makes it opaque. It mirrors on screen the mask
        // that drawLightBitmap later draws into the image.
        Log.d(TAG, "===========================progress=" + progress);
        tvValue.setBackgroundResource(R.drawable.wallpaper_black_background);//从drawable中获取自定义黑色矩形
        tvValue.getBackground().setAlpha(progress);
    }

    private void initValue() {
        // Starts from an undarkened image and white labels; setFontColor("#FFFFFFFF") makes
        // colorByte the bytes of RGB565 0xFFFF (31<<11 | 63<<5 | 31).
        colorAlpha = 255;
        colorRed = 0;
        colorGreen = 0;
        colorBlue = 0;
        brightnessAlpha = 0;
        initViewPosition();
        setFontColor("#FFFFFFFF");
    }

    private void initViewPosition() {
        // Default label positions in watch pixels for screen types 3, 5 and 8; other types keep
        // whatever values the fields already hold. It runs again after every new image, so label
        // coordinates return to these defaults.
        if (screenType.equals("3")) {
            timeX = 72;
            timeY = 22;
            dateX = 104;
            dateY = 85;
        } else if (screenType.equals("5")) {
            timeX = 54;
            timeY = 18;
            dateX = 78;
            dateY = 65;
        } else if (screenType.equals("8")) {
            timeX = 83;
            timeY = 27;
            dateX = 120;
            dateY = 99;
        }
    }


    private void initSliderColor() {
        // Fills the picker's gradient with the eight listed colors and reacts to each change by
        // retinting the labels.
        colorPicker.setColors(
                1,
                Color.parseColor("#FFFB7702"),
                Color.parseColor("#FF00D9DC"),
                Color.parseColor("#FF1DB4EE"),
                Color.parseColor("#FF5EFF90"),
                Color.parseColor("#FF00993E"),
                Color.parseColor("#FFE73952"),
                Color.parseColor("#FFFACB24"),
                Color.parseColor("#FF9403F1"));
        //选择的颜色的值
        colorPicker.setOnColorPickerChangeListener(new ColorPickerView.OnColorPickerChangeListener() {
            @Override
            public void onColorChanged(ColorPickerView picker, int color) {
                Log.d(TAG, "=============alpha=" + Color.alpha(color) + ",red=" + Color.red(color) + ",green=" + Color.green(color) + ",blue=" + Color.blue(color));

                if (mContext != null) {
                    // Masking with 0xFFFFFF drops the picked alpha and the "FF" prefix forces
                    // opacity, so 0x8000D9DC becomes "#FF00D9DC", the nine-character form
                    // setFontColor expects.
                    String selectColor = String.format("FF%06X", (0xFFFFFF & color));
                    Log.d(TAG, "ColorPickerView color=" + color + "selectColor=" + selectColor);
                    String colorAll = "#" + selectColor;
                    setFontColor(colorAll);
                }
            }

            @Override
            public void onStartTrackingTouch(ColorPickerView colorPicker) {

            }

            @Override
            public void onStopTrackingTouch(ColorPickerView colorPicker) {

            }
        });
        //让父控件不拦截滑动事件
        colorPicker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Stops the scrolling parent from taking over a horizontal drag on the picker;
                // returning false still lets the picker handle the touch itself.
                colorPicker.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    private void setOnTouchListener() {
        //定义触摸监听器
        ivTime.setOnTouchListener(new View.OnTouchListener() {
            // Raw screen coordinates of the previous event; each drag listener keeps its own copy.
            private int lastX, lastY; //记录移动的最后的位置
            private boolean isMoving = false; //是否可移动

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: //按下
                        lastX = (int) event.getRawX(); //获取触摸事件触摸位置的原始X坐标
                        lastY = (int) event.getRawY();
                        isMoving = true; //按下就是可移动的
                        break;

                    case MotionEvent.ACTION_MOVE://移动
                        if (!isMoving) {
                            break;
                        }
                        //移动中动态设置位置
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;
                        //移动后的位置
                        int left = v.getLeft() + dx;
                        int top = v.getTop() + dy;
                        int right = v.getRight() + dx;
                        int bottom = v.getBottom() + dy;
                        // Keeps the label 30 px from the preview's left, top and bottom edges and
                        // 40 px from its right edge. The right check runs after the left one, so a
                        // view wider than the allowed space ends up aligned to the right limit.
                        if (left < 30) {
                            left = 30;
                            right = left + v.getWidth();
                        }
                        if (right > rlWallpaperImgBg.getWidth() - 40) {
                            right = rlWallpaperImgBg.getWidth() - 40;
                            left = right - v.getWidth();
                        }
                        if (top < 30) {
                            top = 30;
                            bottom = top + v.getHeight();
                        }
                        if (bottom > rlWallpaperImgBg.getHeight() - 30) {
                            bottom = rlWallpaperImgBg.getHeight() - 30;
                            top = bottom - v.getHeight();
                        }
                        // layout() moves the view at once, but the next layout pass would put it
                        // back, which is why the release branch stores the position as margins.
                        v.layout(left, top, right, bottom); //设置该控件的位置
                        lastX = (int) event.getRawX(); //获取触摸事件触摸位置的原始X坐标
                        lastY = (int) event.getRawY();
                        break;

                    case MotionEvent.ACTION_UP: //抬起
                    case MotionEvent.ACTION_CANCEL:
                        isMoving = false;
                        //示例布局的位置参数可以用以下方法取得
                        int l = v.getLeft();
                        int t = v.getTop();
                        int pw = rlWallpaperImgBg.getWidth();
                        int ph = rlWallpaperImgBg.getHeight();
                        //转换
                        timeX = l * screenWidth / pw;
                        timeY = t * screenHeight / ph;
                        timeLeft = v.getLeft();
                        timeTop = v.getTop();
                        // Right and bottom are stored as distances from the parent's far edges,
                        // which is the form setMargins needs.
                        timeRight = pw - v.getRight();
                        timeBottom = ph - v.getBottom();
                        timeSaveX = (int) v.getX();
                        timeSaveY = (int) v.getY();
                        setTimeXY();
                        Log.d(TAG, "===========l=" + v.getLeft() + ",t=" + v.getTop() + ",r=" + v.getRight() + ",b=" + v.getBottom());
                        Log.d(TAG, "===========parentW=" + pw + ",parentH=" + ph);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        //定义触摸监听器
        ivDate.setOnTouchListener(new View.OnTouchListener() {
            private int lastX, lastY; //记录移动的最后的位置
            private boolean isMoving = false; //是否可移动

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: //按下
                        lastX = (int) event.getRawX(); //获取触摸事件触摸位置的原始X坐标
                        lastY = (int) event.getRawY();
                        isMoving = true; //按下就是可移动的
                        break;

                    case MotionEvent.ACTION_MOVE://移动
                        if (!isMoving) {
                            break;
                        }
                        //移动中动态设置位置
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;
                        //移动后的位置
                        int left = v.getLeft() + dx;
                        int top = v.getTop() + dy;
                        int right = v.getRight() + dx;
                        int bottom = v.getBottom() + dy;
                        if (left < 30) {
                            left = 30;
                            right = left + v.getWidth();
                        }
                        if (right > rlWallpaperImgBg.getWidth() - 40) {
                            right = rlWallpaperImgBg.getWidth() - 40;
                            left = right - v.getWidth();
                        }
                        if (top < 30) {
                            top = 30;
                            bottom = top + v.getHeight();
                        }
                        if (bottom > rlWallpaperImgBg.getHeight() - 30) {
                            bottom = rlWallpaperImgBg.getHeight() - 30;
                            top = bottom - v.getHeight();
                        }
                        v.layout(left, top, right, bottom); //设置该控件的位置
                        lastX = (int) event.getRawX(); //获取触摸事件触摸位置的原始X坐标
                        lastY = (int) event.getRawY();
                        break;

                    case MotionEvent.ACTION_UP: //抬起
                    case MotionEvent.ACTION_CANCEL:
                        isMoving = false;
                        //示例布局的位置参数可以用以下方法取得
                        int l = v.getLeft();
                        int t = v.getTop();
                        int pw = rlWallpaperImgBg.getWidth();
                        int ph = rlWallpaperImgBg.getHeight();
                        //转换
                        dateX = l * screenWidth / pw;
                        dateY = t * screenHeight / ph;
                        dateLeft = v.getLeft();
                        dateTop = v.getTop();
                        dateRight = pw - v.getRight();
                        dateBottom = ph - v.getBottom();
                        dateSaveX = (int) v.getX();
                        dateSaveY = (int) v.getY();
                        setDateXY();
                        Log.d(TAG, "===========dateL=" + v.getLeft() + ",dateT=" + v.getTop() + "dateR=" + v.getRight() + "dateB=" + v.getBottom());
                        Log.d(TAG, "===========parentW=" + pw + ",parentH=" + ph);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    public void wallpaperSendListener() {
        // Both callbacks post to the UI thread with runOnUiThread because they update the button
        // and clear the thread and sync fields that the UI code reads.
        SyncCustomDial.getInstance(mContext).setSyncAIWallpaperListener(new SyncCustomDial.OnSyncAIWallpaperListener() {
            @Override
            public void onResult(boolean isSuccess) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("SyncCustomDial", "onresult isSuccess=" + isSuccess);
                        // A finished transfer restores the enabled install button, clears inSync
                        // and sendBmpThread so another install can start, and shows a toast only
                        // when the transfer failed.
                        pvInstall.setText(getString(R.string.hint_dialog_install_btn));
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
                        pvInstall.setText(getString(R.string.hint_install_in_progress) + progress + "%");
                        pvInstall.setProgress(progress);
                        // At 100 percent the button shows the complete text and becomes
                        // unclickable with an empty bar; only initCustomDial or the result
                        // callback make it clickable again.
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

    @OnClick({R.id.iv_wallpaper_select_img, R.id.tb_back, R.id.tv_number_dail, R.id.tv_pointer_dail,
            R.id.ll_font_color1, R.id.ll_font_color2, R.id.ll_font_color3, R.id.ll_font_color4,
            R.id.ll_font_color5, R.id.ll_font_color6, R.id.ll_font_color7, R.id.ll_font_color8, R.id.pv_install_wallpaper})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_wallpaper_select_img:
                // Choosing a new image is refused while a custom dial transfer is running or while
                // the phone is ringing or in a call.
                if (SyncCustomDial.getInstance(mContext).isRun()) {
                    showToast(getString(R.string.hint_action_in_sync));
                } else {
                    if (isCallActive(mContext)) {
                        //电话占线
                        showToast(getString(R.string.hint_call_tip));
                    } else {
                        selectModeDialog();
                    }
                }
                break;
            case R.id.tv_number_dail:
                // Switching between number and pointer layout is refused while either dial sync or
                // a download is running; otherwise it swaps which label images are visible and
                // which option panel is shown.
                if (SyncRtkDial.getInstance().isRun() || SyncRtkDial.getInstance().isDwonload() || SyncCustomDial.getInstance(mContext).isRun()) {
                    showToast(getString(R.string.hint_action_in_sync));
                } else {
                    dialStyle = 0;
                    ivPoint.setVisibility(View.GONE);
                    ivTime.setVisibility(View.VISIBLE);
                    ivDate.setVisibility(View.VISIBLE);
                    setDialStyle(tvNumber, tvPointer, llFontView, llPointerView);
                }
                break;
            case R.id.tv_pointer_dail:
                if (SyncRtkDial.getInstance().isRun() || SyncRtkDial.getInstance().isDwonload() || SyncCustomDial.getInstance(mContext).isRun()) {
                    showToast(getString(R.string.hint_action_in_sync));
                } else {
                    dialStyle = 1;
                    ivPoint.setVisibility(View.VISIBLE);
                    ivTime.setVisibility(View.GONE);
                    ivDate.setVisibility(View.GONE);
                    setDialStyle(tvPointer, tvNumber, llPointerView, llFontView);
                }
                break;
            // Each swatch sets a fixed color and highlights its own frame; only the eighth swatch
            // reveals the color picker, whose changes then call setFontColor themselves.
            case R.id.ll_font_color1:
                setFontColor("#FFFFFFFF");
                setFontBorder(rlBorder1, rlBorder2, rlBorder3, rlBorder4, rlBorder5, rlBorder6, rlBorder7, rlBorder8, false);
                break;
            case R.id.ll_font_color2:
                setFontColor("#FF636363");
                setFontBorder(rlBorder2, rlBorder1, rlBorder3, rlBorder4, rlBorder5, rlBorder6, rlBorder7, rlBorder8, false);
                break;
            case R.id.ll_font_color3:
                setFontColor("#FF1A1A1A");
                setFontBorder(rlBorder3, rlBorder2, rlBorder1, rlBorder4, rlBorder5, rlBorder6, rlBorder7, rlBorder8, false);
                break;
            case R.id.ll_font_color4:
                setFontColor("#FF587E59");
                setFontBorder(rlBorder4, rlBorder2, rlBorder3, rlBorder1, rlBorder5, rlBorder6, rlBorder7, rlBorder8, false);
                break;
            case R.id.ll_font_color5:
                setFontColor("#FF6096FB");
                setFontBorder(rlBorder5, rlBorder2, rlBorder3, rlBorder4, rlBorder1, rlBorder6, rlBorder7, rlBorder8, false);
                break;
            case R.id.ll_font_color6:
                setFontColor("#FFFDBAA9");
                setFontBorder(rlBorder6, rlBorder2, rlBorder3, rlBorder4, rlBorder5, rlBorder1, rlBorder7, rlBorder8, false);
                break;
            case R.id.ll_font_color7:
                setFontColor("#FFDD3C39");
                setFontBorder(rlBorder7, rlBorder2, rlBorder3, rlBorder4, rlBorder5, rlBorder6, rlBorder1, rlBorder8, false);
                break;
            case R.id.ll_font_color8:
                setFontColor("#FFFB7702");
                setFontBorder(rlBorder8, rlBorder2, rlBorder3, rlBorder4, rlBorder5, rlBorder6, rlBorder7, rlBorder1, true);
                break;
            case R.id.tb_back:
                if (SyncRtkDial.getInstance().isRun() || SyncRtkDial.getInstance().isDwonload() || SyncCustomDial.getInstance(mContext).isRun()) {
                    showToast(getString(R.string.hint_action_in_sync));
                } else {
                    finish();
                }
                break;
            case R.id.pv_install_wallpaper:
                // Install checks run in this order: watch connected, an image present, no phone
                // call, no other sync running. An empty mData only logs. When all checks pass, the
                // button goes to its in-progress state and inSync is set before the render thread
                // starts.
                if (!Watch.getInstance().isAvailable()) {
                    showToast(getString(R.string.hintUnConnect));
                } else {
                    Log.d(TAG, "================================install colorByte= " + BitUtil.parseByte2HexStr(colorByte));
                    if (mData.size() == 0) {
                        Log.d(TAG, "=======================================mData.size()=" + mData.size());
                    } else {
                        if (isCallActive(mContext)) {
                            //电话占线
                            showToast(getString(R.string.hint_call_tip));
                        } else {
                            if (SyncCustomDial.getInstance(mContext).isRun() || SyncAlert.getInstance(mContext).isRun() || SyncData.getInstance().isRun()) {
                                showToast(getString(R.string.hint_action_in_sync));
                            } else {
                                pvInstall.setText(getString(R.string.hint_install_in_progress));
                                pvInstall.setClickable(false);
                                pvInstall.setProgress(0);
                                inSync = true;
                                startSendBmp();
                            }
                        }
                    }
                }
                break;
        }
    }

    public boolean isCallActive(Context context) {
        try {
            // Treats a ringing or off-hook phone as busy. getCallState is queried separately for
            // the log and for each comparison, and a SecurityException makes the method return
            // false, so the busy check does not block anything.
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(TELEPHONY_SERVICE);
            Log.d(TAG, "==============================getCallState=" + telephonyManager.getCallState());
            boolean result = (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK) ||
                    (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_RINGING);

            Log.d(TAG, "=======================================result=" + result);
            return result;
        } catch (SecurityException ex) {
            ex.printStackTrace();
            return false;
        }

    }

    /**
     * Expects "#AARRGGBB" with exactly nine characters. For "#FF6096FB" it parses a=255, r=96,
     * g=150, b=251, and myRgb packs 96>>3=12, 150>>2=37 and 251>>3=31 into 12<<11 | 37<<5 | 31 =
     * 0x64BF.
     */
    private void setFontColor(String color) {
        Log.d(TAG, "=====================================substring(1,3)=" + color.substring(1, 3));
        Log.d(TAG, "=====================================substring(3,5)=" + color.substring(3, 5));
        Log.d(TAG, "=====================================substring(5,7)=" + color.substring(5, 7));
        Log.d(TAG, "=====================================substring(7,9)=" + color.substring(7, 9));
        colorAlpha = Integer.parseInt(color.substring(1, 3), 16);
        colorRed = Integer.parseInt(color.substring(3, 5), 16);
        colorGreen = Integer.parseInt(color.substring(5, 7), 16);
        colorBlue = Integer.parseInt(color.substring(7, 9), 16);
        Log.d(TAG, "=====================================a=" + colorAlpha + ",r=" + colorRed + ",g=" + colorGreen + ",b=" + colorBlue);
        colorByte = BitUtil.int2Byte(myRgb(Integer.parseInt(color.substring(3, 9), 16)));
        Log.d(TAG, "=====================================colorByte=" + BitUtil.parseByte2HexStr(colorByte));
        // SRC_ATOP paints the color only where the label images already have pixels, so their
        // glyph shapes keep their transparency.
        ivTime.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP);
        ivDate.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * The first frame gets the selected background and the other seven are cleared; flag shows the
     * color picker only for the eighth swatch.
     */
    private void setFontBorder(RelativeLayout text1, RelativeLayout text2,
                               RelativeLayout text3, RelativeLayout text4,
                               RelativeLayout text5, RelativeLayout text6,
                               RelativeLayout text7, RelativeLayout text8, boolean flag) {
        text1.setBackgroundResource(R.mipmap.wallpaper_font_style_select);
        text2.setBackground(null);
        text3.setBackground(null);
        text4.setBackground(null);
        text5.setBackground(null);
        text6.setBackground(null);
        text7.setBackground(null);
        text8.setBackground(null);
        if (flag) {
            colorPicker.setVisibility(View.VISIBLE);
        } else {
            colorPicker.setVisibility(View.GONE);
        }

    }

    /**
     * The first text view is drawn as selected in orange and the second as unselected in grey; the
     * first layout is shown and the second hidden. The pointer tab passes its own views first, so
     * the parameter names describe only the number-tab call.
     */
    private void setDialStyle(TextView numberText, TextView pointerText, LinearLayout showLayout, LinearLayout visibleLayout) {
        numberText.setTextColor(Color.parseColor("#FF9602"));
        numberText.setBackgroundResource(R.mipmap.wallpaper_selected_dail_bg_border);
        pointerText.setTextColor(Color.parseColor("#B3B3B3"));
        pointerText.setBackgroundResource(R.mipmap.wallpaper_normal_dail_bg_border);
        showLayout.setVisibility(View.VISIBLE);
        visibleLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While inSync is set every key, back included, is consumed with a toast, so the page
        // cannot be left mid-install by key.
        if (inSync) {
            showToast(getString(R.string.hint_action_in_sync));
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Formats brightnessAlpha as two hex digits for the mask color; 10 becomes "a" and then "0a",
     * and 255 becomes "ff".
     */
    private String intToHex() {
        int alpha = brightnessAlpha;
        String s = Integer.toHexString(alpha);

        // 如果得到的字符串长度为1，则在前面补零
        if (s.length() == 1) {
            s = "0" + s;
        }
        return s;
    }

    /**
     * Renders each image in mData to BMP files on a background thread and then starts the
     * transfer; a second call does nothing while sendBmpThread is set.
     */
    public void startSendBmp() {
        if (sendBmpThread == null) {
            sendBmpThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < mData.size(); i++) {
                        LocalMedia mediaBean = mData.get(i);
                        Log.e(TAG, "cutpatch=" + mediaBean.getCutPath());
                        try {
                            // Output goes to storePath under the app's custom dial background
                            // folder, and the folder is created if it is missing.
                            String path = mContext.getExternalFilesDir(AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM) + "/" + storePath;
                            File destDir = new File(path);
                            if (!destDir.exists()) {
                                destDir.mkdirs();
                            }

                            Bitmap bit = null;
                            // The crop result is preferred over the original path. The decoded
                            // bitmap is copied to mutable ARGB_8888 because a Canvas can only draw
                            // into a mutable bitmap, and a null from an undecodable file fails at
                            // copy with a NullPointerException that the catch below handles.
                            if (mediaBean.getCutPath() == null) {
                                bit = decodeFile(mediaBean.getPath());
                                bit = bit.copy(Bitmap.Config.ARGB_8888, true);
                            } else {
                                bit = decodeFile(mediaBean.getCutPath());
                                bit = bit.copy(Bitmap.Config.ARGB_8888, true);
                            }
                            int w = bit.getWidth();
                            int h = bit.getHeight();
                            //画背景
                            Bitmap lightBitmap = drawLightBitmap(w, h);
                            //将其合成到图片上
                            Canvas canvas = new Canvas(bit);
                            canvas.drawBitmap(lightBitmap, 0, 0, new Paint());

                            Log.d(TAG + "===============", "width=" + w + ",height=" + h);
                            // Stretches the image to exactly the screen size without keeping its
                            // aspect ratio; for example 1080x1296 to 240x286 scales x by 0.2222
                            // and y by about 0.2207.
                            float sx = (float) screenWidth / (float) w;
                            float sy = (float) screenHeight / (float) h;
                            Matrix matrix = new Matrix();
                            matrix.postScale(sx, sy);
                            Bitmap scaleBitmap = Bitmap.createBitmap(bit, 0, 0, w, h, matrix, true);

                            Bitmap roundBitmap;
                            // Corner radius in watch pixels, applied after scaling: when config
                            // index 44 is '2', screen type 5 keeps square corners and other types
                            // use 60; otherwise the radius is 25.
                            if (appConfig.substring(44, 45).equals("2")) {
                                if (screenType.equals("5")) {
                                    roundBitmap = scaleBitmap;
                                } else {
                                    roundBitmap = getRoundedCornerBitmap(scaleBitmap, 60);
                                }
                            } else {
                                //圆角
                                roundBitmap = getRoundedCornerBitmap(scaleBitmap, 25);
                            }


                            // Only the first image gets a preview, and only when config index 53
                            // is '1'. It is scaled from the darkened full-size image to the
                            // preview size, rounded with 40, 34 or 60 by screen type or 25 by
                            // default, and saved as smallCustom0.bmp.
                            if (appConfig.substring(53, 54).equals("1") && i == 0) {
                                //缩放
                                float sx1 = (float) previewWidth / (float) w;
                                float sy1 = (float) previewHeight / (float) h;
                                Matrix matrix1 = new Matrix();
                                matrix1.postScale(sx1, sy1);
                                Bitmap bit1 = Bitmap.createBitmap(bit, 0, 0, w, h, matrix1, true);
                                Bitmap roundBitmap1;
                                if (appConfig.substring(44, 45).equals("2")) {
                                    if (screenType.equals("3")) {
                                        roundBitmap1 = getRoundedCornerBitmap(bit1, 40);
                                    } else if (screenType.equals("5")) {
                                        roundBitmap1 = getRoundedCornerBitmap(bit1, 34);
                                    } else {
                                        roundBitmap1 = getRoundedCornerBitmap(bit1, 60);
                                    }
                                } else {
                                    //圆角
                                    roundBitmap1 = getRoundedCornerBitmap(bit1, 25);
                                }
                                String mPath1 = "smallCustom" + 0 + ".bmp";      //预览图
                                bmpManager.saveBmp(roundBitmap1, storePath, mPath1);
                            }

                            // Backgrounds are numbered by their index in mData; beginSendBmp
                            // rebuilds the same names to send.
                            String mPath = "custom" + i + ".bmp";      //背景
                            bmpManager.saveBmp(roundBitmap, storePath, mPath);
                        } catch (NullPointerException | IOException e) {
                            e.printStackTrace();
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
                            return;
                        }
                    }
                    // Runs on this background thread once every image has been saved.
                    beginSendBmp();
                }
            });
            sendBmpThread.start();
        }
    }

    private void beginSendBmp() {
        // Builds the path list in a fixed order: custom0 through custom(n-1) followed by
        // smallCustom0 in the extra last slot; these names must match what startSendBmp writes.
        String SDPATH = getExternalFilesDir(AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM) + "/" + storePath + "/";
        String[] strings = new String[mData.size() + 1];
        for (int i = 0; i < mData.size(); i++) {
            strings[i] = SDPATH + "custom" + i + ".bmp";
            Log.e("hunan", "path=" + strings[i]);
        }
        strings[mData.size()] = SDPATH + "smallCustom" + 0 + ".bmp";

        // Passes the layout style, RGB565 color bytes, label positions in watch pixels, the file
        // list and the screen and preview sizes; progress and the result come back through the
        // listener set in wallpaperSendListener.
        SyncCustomDial.getInstance(mContext)
                .sendAIWallpaperCompressBmp(dialStyle, colorByte, timeX, timeY, dateX, dateY, strings, 1, screenWidth, screenHeight, previewWidth, previewHeight);
    }

    /**
     * 返回按亮度透明度绘制的黑色遮罩图
     *
     * @param w
     * @param h
     */
    public Bitmap drawLightBitmap(int w, int h) {
        // Fills a bitmap of the image's size with black at brightnessAlpha opacity; an alpha of 0
        // gives a fully transparent layer that leaves the image unchanged.
        Bitmap resultBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        String colorAll = "#" + intToHex() + "000000";
        Paint paint = new Paint();
        paint.setColor(Color.parseColor(colorAll));
        paint.setStyle(Paint.Style.FILL);
        // 画矩形
        canvas.drawRect(0, 0, w, h, paint);

        return resultBitmap;
    }

    /**
     * 得到圆角的位图
     *
     * @param bitmap
     * @param roundPx
     * @return
     */
    public Bitmap getRoundedCornerBitmap(Bitmap bitmap, int roundPx) {
        // Draws an opaque black rounded rectangle into a transparent bitmap, then draws the source
        // over it with SRC_IN, which keeps source pixels only where the rectangle is opaque, so
        // the corners outside the radius become transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final int color = 0xff000000;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        float roundPxs = roundPx;
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPxs, roundPxs, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        //边框设置（抗锯齿、黑色、空心、2个像素宽度的黑色线）
        Paint paintBroader = new Paint();
        paintBroader.setAntiAlias(true);
        paintBroader.setStyle(Paint.Style.STROKE);
        paintBroader.setColor(color);
        // The 2 px stroke is centered on the bitmap's edge, so about one pixel of black outline
        // falls inside the image along the rounded border.
        paintBroader.setStrokeWidth(2);
        RectF rectFBroader = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rectFBroader, roundPxs, roundPxs, paintBroader);
        return output;
    }


    /**
     * Writes the bitmap as a full-quality PNG to wallpaper/sendImg/dialDIY.png under the pictures
     * folder, overwriting any earlier file. It returns that path even when writing fails and an
     * empty string when the bitmap is null.
     */
    private String saveImg(Bitmap bitmap) {
        String path = "";
        if (bitmap != null) {
            String fileDir = getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/wallpaper/sendImg/";
            path = fileDir + "dialDIY.png";
            //文件路径
            File f = new File(path);
            if (!f.getParentFile().exists()) {
                f.getParentFile().mkdirs();
            }
            FileOutputStream stream = null;
            try {
                stream = new FileOutputStream(f);
                //保存图片
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.flush();
                stream.close();
            } catch (Exception e) {
                return path;
            }
        }
        return path;
    }

    /**
     * The dialog can only be closed by choosing: type 1 requests camera permission and then shoots
     * a photo, and type 2 opens the gallery.
     */
    private void selectModeDialog() {
        SelectDailMode selectModeDialog = new SelectDailMode(
                mContext, new SelectDailMode.OnModeCallBack() {
            @Override
            public void modeCallBack(int type) {
                switch (type) {
                    case 1:                                                          //拍摄
                        initCameraPermisson();
                        break;
                    case 2:                                                          //从手机
                        slelectPicture();
                        break;
                }
            }

        });
        selectModeDialog.setCanceledOnTouchOutside(false);
        selectModeDialog.setCancelable(false);
        selectModeDialog.show();
    }

    /**
     * 初始化相册样式
     */
    private void initPictureSelector() {
        imageEngine = GlideEngine.createGlideEngine();
        // The launcher is registered once here and reused for each selection; AndroidX accepts
        // registerForActivityResult only before the activity reaches the STARTED state.
        launcherResult = createActivityResultLauncher();

        selectorStyle = new PictureSelectorStyle();
        TitleBarStyle numberTitleBarStyle = new TitleBarStyle();
        numberTitleBarStyle.setTitleBackgroundColor(ContextCompat.getColor(mContext, R.color.base_background));
        numberTitleBarStyle.setTitleDrawableRightResource(com.braveto.sport.R.mipmap.ps_ic_grey_arrow);
        numberTitleBarStyle.setTitleLeftBackResource(com.luck.picture.lib.R.mipmap.ps_ic_black_back);
        numberTitleBarStyle.setTitleTextColor(ContextCompat.getColor(mContext, R.color.black));
        numberTitleBarStyle.setTitleCancelTextColor(ContextCompat.getColor(mContext, com.luck.picture.lib.R.color.ps_color_53575e));
        numberTitleBarStyle.setDisplayTitleBarLine(true);

        BottomNavBarStyle numberBottomNavBarStyle = new BottomNavBarStyle();
        numberBottomNavBarStyle.setBottomNarBarBackgroundColor(Color.parseColor("#EEEEEE"));
        numberBottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(mContext, com.luck.picture.lib.R.color.ps_color_53575e));
        numberBottomNavBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(mContext, R.color.text_hint_gray));
        // This call comes after the earlier setBottomPreviewSelectTextColor call on the same
        // style, so the theme color is the one that applies.
        numberBottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(mContext, R.color.theme_color));
        numberBottomNavBarStyle.setCompleteCountTips(false);
        numberBottomNavBarStyle.setBottomEditorTextColor(ContextCompat.getColor(mContext, com.luck.picture.lib.R.color.ps_color_53575e));
        numberBottomNavBarStyle.setBottomOriginalTextColor(ContextCompat.getColor(mContext, com.luck.picture.lib.R.color.ps_color_53575e));

        SelectMainStyle selectMainStyle = new SelectMainStyle();
        selectMainStyle.setStatusBarColor(ContextCompat.getColor(mContext, R.color.base_background));
        selectMainStyle.setDarkStatusBarBlack(true);
        selectMainStyle.setSelectNormalTextColor(ContextCompat.getColor(mContext, R.color.text_hint_gray));
        selectMainStyle.setSelectTextColor(ContextCompat.getColor(mContext, R.color.theme_color));
        selectMainStyle.setSelectBackground(R.drawable.ps_custom_checkbox_selector);
        selectMainStyle.setSelectText(getString(R.string.ps_done_front_num));
        selectMainStyle.setMainListBackgroundColor(ContextCompat.getColor(mContext, R.color.base_background));
        //自定style
        selectorStyle.setTitleBarStyle(numberTitleBarStyle);
        selectorStyle.setBottomBarStyle(numberBottomNavBarStyle);
        selectorStyle.setSelectMainStyle(selectMainStyle);
    }

    private void slelectPicture() {
        // Single image selection that returns directly after the pick and passes through the crop
        // engine, so results carry a crop path cropped to the watch's aspect ratio.
        PictureSelectionModel selectionModel = PictureSelector.create(mContext)
                .openGallery(SelectMimeType.ofImage())//选择图片
                .setSelectorUIStyle(selectorStyle)//使用的风格
                .setImageEngine(imageEngine)//图片加载引擎
                .setCropEngine(getCropFileEngine())//使用裁剪
                .isPageSyncAlbumCount(true)//是否同步专辑数量和选择数量
                .setQueryFilterListener(new OnQueryFilterListener() {//查询过滤器
                    @Override
                    public boolean onFilter(LocalMedia media) {
                        return false;
                    }
                })
                .isDisplayTimeAxis(false)//是否显示时间轴
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isPreviewZoomEffect(true)//预览是否有缩放效果
                .isPreviewImage(false)
                .setGridItemSelectAnimListener(new OnGridItemSelectAnimListener() {//选择时缩放效果
                    @Override
                    public void onSelectItemAnim(View contentView, boolean isSelected) {
                        // Selecting grows a cell from 1.00 to 1.12 and deselecting shrinks it
                        // back, both axes together over 350 ms.
                        float beginScale = isSelected ? 1.00f : 1.12f;
                        float endScale = isSelected ? 1.12f : 1.00f;
                        ObjectAnimator scaleX = ObjectAnimator.ofFloat(contentView, "scaleX", beginScale
                                , endScale);
                        ObjectAnimator scaleY = ObjectAnimator.ofFloat(contentView, "scaleY", beginScale
                                , endScale);
                        AnimatorSet set = new AnimatorSet();
                        set.playTogether(scaleX, scaleY);
                        set.setDuration(350L);
                        set.start();
                    }
                })
                .isMaxSelectEnabledMask(true);
        selectionModel.isDirectReturnSingle(true);
        selectionModel.setMaxSelectNum(1);
        forSelectResult(selectionModel);
    }

    /**
     * 初始化定制壁纸控件
     */
    private void initCustomDial() {
        // With no image the default background is shown and install is disabled. Otherwise the
        // first entry's original path is decoded into the preview, a decode failure is only
        // logged, and install is enabled either way.
        if (mData.size() == 0) {
            installEnable(false);
            selectView.setImageResource(R.mipmap.default_image_background);
        } else {
            try {
                Bitmap bitmap = decodeFile(mData.get(0).getPath());
                selectView.setImageBitmap(bitmap);
            } catch (NullPointerException | IOException e) {
                e.printStackTrace();
            }
            installEnable(true);
        }
    }

    private Bitmap decodeFile(String path) throws IOException {
        // Opens the file through the content resolver and closes the stream with
        // try-with-resources; BitmapFactory returns null rather than throwing when the data is not
        // an image.
        try (InputStream in = getContentResolver().openInputStream(Uri.fromFile(new File(path)))) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /**
     * Enabled and disabled states differ in clickability and bar fill, with 100 for enabled and 0
     * for disabled; the label text is the same in both.
     */
    public void installEnable(boolean enable) {
        Log.e("setContact", "progressEnable enable=" + enable);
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

    private void forSelectResult(PictureSelectionModel selectionModel) {
        // Dispatches on resultMode; since it stays LAUNCHER_RESULT, the picker's result arrives in
        // the callback from createActivityResultLauncher.
        if (resultMode == ACTIVITY_RESULT) {
            selectionModel.forResult(PictureConfig.CHOOSE_REQUEST);
        } else if (resultMode == CALLBACK_RESULT) {
            selectionModel.forResult(new MeOnResultCallbackListener());
        } else {
            selectionModel.forResult(launcherResult);
        }
    }

    private ActivityResultLauncher<Intent> createActivityResultLauncher() {
        // Only RESULT_OK is parsed into media entries; cancellation only logs and leaves the
        // current image in place.
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                int resultCode = result.getResultCode();
                if (resultCode == RESULT_OK) {
                    ArrayList<LocalMedia> data = PictureSelector.obtainSelectorList(result.getData());
                    analyticalSelectResults(data);
                } else if (resultCode == RESULT_CANCELED) {
                    Log.i(TAG, "onActivityResult PictureSelector Cancel");
                }
            }
        });
    }

    private void analyticalSelectResults(ArrayList<LocalMedia> result) {
        // Entries reported with a zero width or height are measured from the file, as an image or
        // a video by MIME type, before the details are logged.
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
        // The new selection replaces the old one. Right after the clear the first result is loaded
        // into the preview with Glide, and only then is the whole result added to mData.
        mData.clear();
        if (mData.size() == 0) {
            LocalMedia media = result.get(0);
            String path = media.getAvailablePath();
            Glide.with(mContext)
                    .load(PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed()
                            ? (Object) Uri.parse(path) : (Object) path)
                    .centerCrop()
                    .placeholder(R.color.line_background)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(selectView);
        }
        mData.addAll(result);
        // Label coordinates return to the per-screen defaults and initCustomDial refreshes the
        // preview and the install button for the new image.
        initViewPosition();
        initCustomDial();
    }

    private void setDateXY() {
        Log.d(TAG, "==================================设置Date改变后的坐标");
        Log.d(TAG, "===========l=" + dateLeft + ",t=" + dateTop + ",r=" + dateRight + ",b=" + dateBottom);
        // Stores the dragged position as margins so later layout passes keep it, brings the date
        // label above its siblings and asks the parent to lay out and redraw.
        View dateView = (View) ivDate.getParent();
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) ivDate.getLayoutParams();
        margin.setMargins(dateLeft, dateTop, dateRight, dateBottom);
        ivDate.setLayoutParams(margin);
        ivDate.bringToFront();
        dateView.requestLayout();
        dateView.invalidate();
    }

    private void setTimeXY() {
        Log.d(TAG, "==================================设置time改变后的坐标");
        // Same margin pinning for the time label; setLayoutParams requests the new layout itself.
        ViewGroup.MarginLayoutParams margin1 = (ViewGroup.MarginLayoutParams) ivTime.getLayoutParams();
        margin1.setMargins(timeLeft, timeTop, timeRight, timeBottom);
        ivTime.setLayoutParams(margin1);
    }

    private ImageFileCropEngine getCropFileEngine() {
        return new ImageFileCropEngine();
    }

    /**
     * Gallery crop step: starts uCrop with the watch's aspect ratio and lets it load images
     * through Glide.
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
                    // Skips loading when the owning activity is finishing or destroyed, since
                    // Glide cannot start a request for it.
                    if (!assertValidRequest(context)) {
                        return;
                    }
                    // Thumbnails are loaded at 180x180 rather than full size.
                    Glide.with(context).load(url).override(180, 180).into(imageView);
                }

                @Override
                public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call) {
                    Glide.with(context).asBitmap().load(url).override(maxWidth, maxHeight).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (call != null) {
                                call.onCall(resource);
                            }
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            // A cleared load reports null to uCrop's callback.
                            if (call != null) {
                                call.onCall(null);
                            }
                        }
                    });
                }
            });
            // Starting from the picker's fragment returns the crop result to that fragment under
            // the picker's request code.
            uCrop.start(fragment.requireActivity(), fragment, requestCode);
        }
    }

    /**
     * Crop options for the gallery path: crop frame at the watch's width-to-height ratio, full
     * quality, no bottom controls or grid, and multi-crop skipping disabled.
     */
    private UCrop.Options buildOptions() {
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
        //多图裁剪设置
        options.setMultipleCropAspectRatio(buildAspectRatios(5, screenWidth, screenHeight));
        return options;
    }

    //判断context对应的Activity是否仍可加载图片
    public boolean assertValidRequest(Context context) {
        // Defaults to allowing the load; it refuses only when the context is, or directly wraps,
        // an activity that isDestroy reports as gone.
        boolean canLoad = true;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            canLoad = !isDestroy(activity);
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            if (contextWrapper.getBaseContext() instanceof Activity) {
                Activity activity = (Activity) contextWrapper.getBaseContext();
                canLoad = !isDestroy(activity);
            }
        }
        return canLoad;
    }

    private boolean isDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Returns count identical AspectRatio entries with the same label and x:y ratio.
     */
    private AspectRatio[] buildAspectRatios(int count, int x, int y) {
        AspectRatio[] aspectRatios = new AspectRatio[count];
        for (int i = 0; i < aspectRatios.length; i++) {
            aspectRatios[i] = new AspectRatio("原始比例", x, y);
        }
        return aspectRatios;
    }

    /**
     * Callback form of the picker result; forSelectResult uses it only when resultMode is
     * CALLBACK_RESULT.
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
     * 请求读写权限和拍照权限
     */
    private void initCameraPermisson() {
        // Asks for the camera plus media read access on API 33 and newer, or external storage
        // write access below that; the callback opens the camera once the request finishes.
        List<PermissionItem> permissonList = new ArrayList<PermissionItem>();
        permissonList.add(new PermissionItem(Manifest.permission.CAMERA, getString(R.string.hint_permission_camera), R.mipmap.permission_ic_camera));
        if (Build.VERSION.SDK_INT >= 33) {
            permissonList.add(new PermissionItem(Manifest.permission.READ_MEDIA_IMAGES, getString(R.string.hint_permission_sd), R.mipmap.permission_ic_sd));
        } else {
            permissonList.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.hint_permission_sd), R.mipmap.permission_ic_sd));
        }
        HiPermission.create(mContext)
                .permissions(permissonList)
                .style(R.style.PermissionBlueStyle)
                .checkMutiPermission(permissionCameraCallback);
    }

    private void openCamera() {
        // Does nothing when no app can handle the capture intent or the temp file cannot be
        // created. Otherwise the camera writes into the FileProvider URI kept in imageUri.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = createImageFile();
            if (photoFile != null) {
                imageUri = FileProvider.getUriForFile(mContext, "com.lanlador.twear.fileprovider", photoFile);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(cameraIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    private File createImageFile() {
        // The name uses second-resolution time, and createTempFile appends a unique suffix; the
        // method returns null when the file cannot be created.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            image = File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera flow: capture returns, then startCrop on imageUri; the crop returns under
        // UCrop.REQUEST_CROP, and saveCropImage's path replaces mData before the label positions
        // and the preview are refreshed. Non-OK results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE_CAPTURE:
                    Log.d(TAG, "=============================imageUri=" + imageUri.getPath());
                    startCrop(imageUri);
                    break;
                case UCrop.REQUEST_CROP:
                    mData.clear();
                    String imagePath1 = saveCropImage(data);
                    Log.d(TAG, "=============================savePath=" + imagePath1);
                    LocalMedia localMedia1 = LocalMedia.generateLocalMedia(mContext, imagePath1);
                    mData.add(localMedia1);
                    initViewPosition();
                    initCustomDial();
                    break;
            }
        }
    }

    private String saveCropImage(Intent data) {
        // UCrop.getOutput reads the cropped image's URI from the result intent.
        final Uri resultUri = UCrop.getOutput(data);
        Log.d(TAG, "======================resultPath=" + resultUri.getPath());
        String imageUrl = "";
        // Stretches the crop result to exactly screenWidth x screenHeight. For example 1080x1296
        // to 240x286 scales by about 0.222 and 0.221. Returns "" when the image cannot be decoded
        // or saved.
        if (resultUri != null) {
            Bitmap photoBitmap = null;
            try (InputStream in = getContentResolver().openInputStream(resultUri)) {
                photoBitmap = BitmapFactory.decodeStream(in);
                Log.d(TAG, "======================bitmap=" + photoBitmap);
                if (photoBitmap == null) {
                    return "";
                } else {
                    int w = photoBitmap.getWidth();
                    int h = photoBitmap.getHeight();
                    float scaleWidth = 1;
                    float scaleHeight = 1;
                    //放大或者缩小压到指定宽高
                    if ((float) w / h >= 1) {
                        scaleWidth = ((float) screenWidth) / w;
                        scaleHeight = ((float) screenHeight) / h;
                        Log.e("bitmaputil---", "w/h--->=1");
                    } else {
                        scaleWidth = ((float) screenWidth) / w;
                        scaleHeight = ((float) screenHeight) / h;
                        Log.e("bitmaputil---", "w/h---<1");
                    }
                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleWidth, scaleHeight);
                    Bitmap bitmap = Bitmap.createBitmap(photoBitmap, 0, 0, w, h, matrix, true);

                    // Timestamp to the second in English digits, so the name does not depend on
                    // the device locale.
                    String fileName = "IMG_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date()) + ".jpg";
                    String path = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/dial/" + storePath + "/";
                    File destDir = new File(path);
                    if (!destDir.exists()) {
                        destDir.mkdirs();
                    }
                    imageUrl = path + fileName;
                    FileOutputStream stream = null;

                    try {
                        // The JPEG is written at quality 100 to the file from saveFileName under
                        // the custom dial background folder; a failed write closes the stream and
                        // returns an empty string.
                        stream = new FileOutputStream(saveFileName(fileName));
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        stream.flush();
                        stream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException ignored) {
                            }
                        }
                        return "";
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return imageUrl;
    }

    /**
     * Builds the file under the custom dial background folder and storePath and creates it empty;
     * the File object is returned whether or not creation succeeded.
     */
    private File saveFileName(String fileName) {
        File dir = getExternalFilesDir(AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM);
        File f = null;
        try {
            f = new File(dir + "/" + storePath + "/" + fileName);
            f.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f;
    }

    private void startCrop(Uri uri) {
        // Output goes to a fixed file name in the cache directory, so each crop replaces the
        // previous one.
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), SAMPLE_CROPPED_IMAGE_NAME + ".png")));
        uCrop = basisConfig(uCrop);
        uCrop = advancedConfig(uCrop);
        uCrop.start(this);
    }

    private UCrop basisConfig(UCrop uCrop) {
        //设置裁剪比例为1:1
        uCrop = uCrop.withAspectRatio(1, 1);
        return uCrop;
    }

    private UCrop advancedConfig(UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.black));
        options.setStatusBarColor(getResources().getColor(R.color.black));
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        options.setHideBottomControls(true);
        options.setShowCropGrid(false);
        options.withAspectRatio(screenWidth, screenHeight);
        options.setToolbarWidgetColor(getResources().getColor(R.color.white));
        options.setToolbarTitle(getString(R.string.hint_ai_ucrop_crop));
        // When config index 32 is '1', uCrop shows a circular dim layer over the crop area.
        if (appConfig.substring(32, 33).equals("1")) {
            options.setCircleDimmedLayer(true);
        }
        return uCrop.withOptions(options);
    }

    /**
     * Packs 24-bit RGB into 16-bit RGB565. For 0xFB7702: red 251>>3 = 31, green 119>>2 = 29, blue
     * 2>>3 = 0, and 31<<11 | 29<<5 | 0 = 0xFBA0. Bits above 24 are masked away, so alpha has no
     * effect.
     */
    public int myRgb(int color) {
        int red = (color & 0xFF0000) >> 16;
        int green = (color & 0x00FF00) >> 8;
        int blue = (color & 0x0000FF);
        red = red >> 3;
        green = green >> 2;
        blue = blue >> 3;
        color = (red << 11) | (green << 5) | (blue);
        return color;
    }

}
