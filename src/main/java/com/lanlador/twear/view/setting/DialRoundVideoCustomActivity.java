/*
 * Lets the user pick one video, get five frames back from a trim screen, and preview them as a
 * cycling background. The user also chooses a time position and a text colour, then pushes the
 * frames to a connected watch as a custom dial. initVariables reads a stored config string once
 * and derives the target screen size and the storage subfolder; every later scaling and crop step
 * uses those values. Selection runs from slelectPicture through PictureSelector to
 * analyticalSelectResults and then TrimVideoActivity, whose request-1002 result fills mData, and
 * onResume then starts the 250 ms preview carousel. Tapping install runs startSendBmp on a worker
 * thread, which writes scaled BMPs and hands their paths and dialDefaultConfig to SyncCustomDial.
 * The SyncCustomDial listener set in initListener drives the progress view and clears inSync,
 * which blocks back, keys and new selections while set.
 */
package com.lanlador.twear.view.setting;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanlador.applib.utils.BitmapUtil;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.Watch;
import com.lanlador.twear.R;
import com.lanlador.twear.SyncCustomDial;
import com.lanlador.twear.adapter.CustomStyleAdapter;
import com.lanlador.twear.adapter.DialFontColorAdapter;
import com.lanlador.twear.adapter.DialRoundPositionAdapter;
import com.lanlador.twear.bmp.BmpManager;
import com.lanlador.twear.common.AppGlobal;
import com.lanlador.twear.common.OnItemClickListener;
import com.lanlador.twear.engine.GlideEngine;
import com.lanlador.twear.ui.CircleImageView;
import com.lanlador.twear.ui.HomeGridView;
import com.lanlador.twear.ui.ProgressView;
import com.lanlador.twear.videoeditor.ui.activity.TrimVideoActivity;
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

/**
 * initVariables uses tvSelectPicture and the other bound views, so the base class must call
 * initView, which binds them, before initVariables.
 */
public class DialRoundVideoCustomActivity extends BaseActionActivity {

    @BindView(R.id.gv_position)
    HomeGridView gvPosition;
    @BindView(R.id.iv_combination_time)
    ImageView ivCombinationTime;
    @BindView(R.id.iv_combination_time_center)
    ImageView ivCombinationTimeCenter;
    @BindView(R.id.iv_combination_time_bottom)
    ImageView ivCombinationTimeBottom;
    @BindView(R.id.gv_added_background)
    HomeGridView gvAddedBackground;
    @BindView(R.id.tv_select_picture)
    TextView tvSelectPicture;
    @BindView(R.id.gv_dial_color)
    HomeGridView gvDialColor;
    @BindView(R.id.pv_install)
    ProgressView pvInstall;
    @BindView(R.id.ri_select_background)
    CircleImageView riSelectBackground;

    /**
     * Non-null from the moment startSendBmp creates a worker until the sync listener or the
     * worker's failure path sets it back to null. While it is non-null, further startSendBmp calls
     * do nothing.
     */
    private Thread sendBmpThread = null;
    /**
     * The three result modes select which branch forSelectResult uses to deliver the picker's
     * choice; resultMode starts at LAUNCHER_RESULT, which routes through launcherResult.
     */
    private static final int ACTIVITY_RESULT = 1;
    private static final int CALLBACK_RESULT = 2;
    private static final int LAUNCHER_RESULT = 3;
    private int resultMode = LAUNCHER_RESULT;
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";
    /**
     * The frames returned by the trim screen, accepted only when exactly five arrive. The carousel
     * and the send thread both read each entry's cut path, and an empty list keeps install
     * disabled.
     */
    private final List<LocalMedia> mData = new ArrayList<>();
    private ImageEngine imageEngine;
    private LayoutInflater mInflater;
    /**
     * True from the install tap until a sync callback or a conversion failure resets it. While
     * set, back, hardware keys, colour and position taps, and the select button are ignored.
     */
    private boolean inSync;
    private int whichGroup, totalGroup;
    private BmpManager bmpManager;
    String selectPictureName = "";
    /**
     * Subfolder name for both the BMPs sent to the watch and the saved crop image. It is also
     * matched in onActivityResult to choose the preference key.
     */
    String storePath;
    private String appConfig, screenType,deviceType, flashType;
    /**
     * Index of the frame currently shown by the carousel; displayBackgroundPicture advances it
     * before use and wraps it at 5.
     */
    private int whichPicture;
    /**
     * Target bitmap size in pixels. Every decoded frame or crop is stretched to exactly these
     * dimensions, and the crop aspect ratio uses them too.
     */
    private int screenWidth, screenHeight;
    private final int REQUEST_CODE_GALLERY = 1001;
    /**
     * Created through registerForActivityResult during initVariables. AndroidX requires that
     * registration before the activity reaches STARTED, so it cannot be deferred to the first tap.
     */
    private ActivityResultLauncher<Intent> launcherResult;
    private PictureSelectorStyle selectorStyle;


    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be inflated before ButterKnife.bind, which looks up each @BindView id in
        // it.
        setContentView(R.layout.activity_dial_round_video);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        setTitle(getString(R.string.video_dial));
        tvSelectPicture.setText(getString(R.string.select_video));

        bmpManager = new BmpManager(mContext);
        // Firmware type and config string come from preferences. Single characters of the config
        // string pick the screen model (index 30), the flash variant (index 31) and, for one
        // model, a push variant (index 28).
        deviceType = (String) SPUtil.get(mContext, "data_firmware_type", "");
        appConfig = (String) SPUtil.get(mContext, "data_app_config", "1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");
        screenType = appConfig.substring(30, 31);
        flashType = appConfig.substring(31, 32);

        // Each screen character maps to a fixed pixel size and a subfolder name. For example, "2"
        // gives 360x360 and folder "360360"; "1" with flash "0" gives folder "240286_8M".
        if (screenType.equals("0")) {
            screenWidth = 240;
            screenHeight = 280;
            if (flashType.equals("0")) {
                storePath = "240280";
            } else if (flashType.equals("1")) {
                // Only for this screen and flash combination does character 28 choose between the
                // two 16M subfolders.
                if(appConfig.substring(28, 29).equals("1")){
                    storePath = "240280_16M_all_push";
                }else {
                    storePath = "240280_16M";
                }
            }
        } else if (screenType.equals("1")) {
            // These two firmware types report one pixel less height than other devices with the
            // same screen character, 285 instead of 286, while sharing its folder.
            if(deviceType.equals("0025") || deviceType.equals("0031")){
                screenWidth = 240;
                screenHeight = 285;
            }else {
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
            storePath = "360360";
        } else if (screenType.equals("3")) {
            screenWidth = 320;
            screenHeight = 385;
            storePath = "320385";
        } else if (screenType.equals("4")) {
            screenWidth = 240;
            screenHeight = 284;
            storePath = "240284";
        } else if (screenType.equals("5")) {
            screenWidth = 240;
            screenHeight = 296;
            storePath = "240296";
        } else if (screenType.equals("6")) {
            screenWidth = 240;
            screenHeight = 240;
            storePath = "240240";
        }

        // The colour array must be loaded before initDialColor, which builds one menu entry per
        // element and later indexes it by tapped position.
        mDialItemColorArray = getResources().getStringArray(R.array.dial_font_color_old);
        initDialColor();
        initCustomDial();
        initPosition();

        // Also registers launcherResult, which has to happen during setup rather than when the
        // gallery is opened.
        initPictureSelector();
    }

    @Override
    protected void initListener() {
        // Registers on a shared SyncCustomDial instance, so the last activity that registers
        // receives the callbacks. Each callback hops to the UI thread because it touches views and
        // inSync.
        SyncCustomDial.getInstance(mContext).setSyncAlertListener(new SyncCustomDial.OnSyncAlertListener() {
            @Override
            public void onResult(boolean isSuccess) {
                DialRoundVideoCustomActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("SyncCustomDial", "onresult isSuccess=" + isSuccess);
                        // Every final result, success or not, returns the button to its tappable
                        // install state at progress 100 and clears sendBmpThread, so install can
                        // be retried.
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
                DialRoundVideoCustomActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("SyncCustomDial", "onProgress progress=" + progress);
                        pvInstall.setProgress(progress);
                        // Reaching 100 shows the completed text and disables the button. The bar
                        // is reset to 0, which is also the disabled look used by installEnable.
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

    @OnClick({R.id.tb_back, R.id.tv_select_picture, R.id.pv_install})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tb_back:
                // Leaving is refused while a transfer runs, so the worker thread and listener
                // never update a finished activity through this path.
                if (inSync) {
                    showToast(getString(R.string.hint_action_in_sync));
                } else {
                    finish();
                }
                break;
            case R.id.pv_install:
                // Nothing starts without a connected watch or before five frames have been
                // selected.
                if (!Watch.getInstance().isAvailable()) {
                    showToast(getString(R.string.hintUnConnect));
                    return;
                }
                if (mData.size() == 0) {
                    return;
                }
                pvInstall.setText(getString(R.string.hint_install_in_progress));
                pvInstall.setClickable(false);
                pvInstall.setProgress(0);
                // inSync is set on the UI thread before the worker starts, so the guards on other
                // taps take effect immediately.
                inSync = true;
                startSendBmp();
                break;
            case R.id.tv_select_picture:
                // A new pick is not allowed mid-transfer because the worker thread is still
                // reading mData.
                if (inSync) {
                    return;
                }
                slelectPicture();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallows every key while syncing, not just back, by returning true without calling
        // super.
        if (inSync) {
            showToast(getString(R.string.hint_action_in_sync));
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private DialFontColorAdapter dialFontColorAdapter = null;
    private String[] mDialItemColorArray;
    List<DialFontColorAdapter.Menu> dialColorMenuList = new ArrayList<>();

    private void initDialColor() {
        Log.e("nnd", "initDialColor mDialItemColorArray.length=" + mDialItemColorArray.length);
        // The list is cleared first, so the size check that follows always passes and the menu is
        // rebuilt in full on each call.
        dialColorMenuList.clear();
        if (dialColorMenuList.size() == 0) {
            for (int i = 0; i < mDialItemColorArray.length; i++) {
                // Every entry gets the same selected index, derived from the stored colour code.
                // For example, tapping position 3 stores 4, and 4 - 1 gives index 3 again; code 0
                // maps to index 0.
                dialColorMenuList.add(new DialFontColorAdapter.Menu(dialDefaultConfig[0] == 0 ? 0 :
                        dialDefaultConfig[0] - 1, mDialItemColorArray[i]));
            }
        }
        // A new adapter and click listener replace the old ones on each rebuild, which is how a
        // tap redraws the selection.
        dialFontColorAdapter = new DialFontColorAdapter(mContext, dialColorMenuList);
        gvDialColor.setAdapter(dialFontColorAdapter);
        dialFontColorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.e("nnd", "style click position=" + position);
                // Colour choices are frozen during a transfer because beginSendBmp reads
                // dialDefaultConfig[0] only after conversion finishes.
                if (inSync) {
                    return;
                } else {
                    if (mContext != null) {
                        // The tapped position becomes the colour value sent to the watch. Position
                        // 0 is stored as 0, and every other position one higher.
                        if (position >= 1) {
                            dialDefaultConfig[0] = position + 1;
                        } else {
                            dialDefaultConfig[0] = position;
                        }
                        Log.e("nnd", "style protocl=" + dialDefaultConfig[0]);
                        // A colour change re-enables install only if frames exist; an empty mData
                        // keeps the button disabled.
                        installEnable(mData.size() != 0);
                        initDialColor();
                        // Position 0 uses a fixed tint instead of its array entry.
                        // changeImageColor adds "#", so array entries must be 6 or 8 hex digits
                        // without it, or Color.parseColor throws IllegalArgumentException.
                        if (position == 0) {
                            changeImageColor("FFFCFBF9");
                        } else {

                            changeImageColor(mDialItemColorArray[position]);
                        }
                    }
                }
            }
        });
    }

    /**
     * Index 0 holds the colour code, index 1 the time-position index from 0 to 3, and index 2 a
     * value passed unchanged as the fourth argument of sendGalleryBmp.
     */
    private int[] dialDefaultConfig = {0, 1, 2};
    private CustomStyleAdapter customStyleAdapter = null;

    /**
     * Enables or disables install from whether frames exist, and shows a placeholder background
     * when none do. It is called again after a trim result arrives.
     */
    private void initCustomDial() {
        if (mData.size() == 0) {
            installEnable(false);
            riSelectBackground.setImageResource(R.mipmap.default_video_background);

        } else {
            installEnable(true);
        }
    }

    List<DialRoundPositionAdapter.Menu> positionMenuList = new ArrayList<>();
    /**
     * Number of time-position cells. It must match the four visibility cases below and the four
     * columns set on the grid.
     */
    private int positionNumber = 4;
    private DialRoundPositionAdapter custompositionAdapter = null;

    private void initPosition() {
        Log.e("nnd", "initPosition");
        positionMenuList.clear();
        if (positionMenuList.size() == 0) {
            for (int i = 0; i < positionNumber; i++) {
                // Only the cell whose index equals dialDefaultConfig[1] is marked selected; all
                // cells share the same preview image.
                if (i == dialDefaultConfig[1]) {
                    positionMenuList.add(new DialRoundPositionAdapter.Menu(R.mipmap.default_video_background, i, true));
                } else {
                    positionMenuList.add(new DialRoundPositionAdapter.Menu(R.mipmap.default_video_background, i, false));
                }
            }
        }
        custompositionAdapter = new DialRoundPositionAdapter(mContext, positionMenuList);
        gvPosition.setAdapter(custompositionAdapter);
        custompositionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.e("nnd", "style click position=" + position);
                if (inSync) {
                    return;
                } else {
                    if (mContext != null) {
                        // The tapped cell index is stored directly, with no offset, unlike the
                        // colour code.
                        dialDefaultConfig[1] = position;
                        installEnable(mData.size() != 0);
                        initPosition();
                    }
                }
            }
        });

        // Grid sizes are scaled by screen density so that four 120dp columns fit inside a
        // 520dp-wide row. With density 2.0 that gives 240px columns in a 1040px row.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;      //获取当前屏幕密度
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (520 * density), ViewGroup.LayoutParams.MATCH_PARENT);
        gvPosition.setLayoutParams(layoutParams);
        gvPosition.setColumnWidth((int) (120 * density)); //Item宽度（可随屏幕分辨率的大小适当调整）
        // This spacing is in raw pixels, not scaled by density like the widths above.
        gvPosition.setHorizontalSpacing(10);  //Item水平空隙
        gvPosition.setStretchMode(GridView.NO_STRETCH);
        gvPosition.setNumColumns(4);
        // At most one of the three time overlays is shown: 0 hides all, 1 shows the top one, 2 the
        // centre, and 3 the bottom.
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
        // SRC_ATOP tints only the non-transparent pixels of each overlay, so the time glyphs take
        // the colour while their transparent areas stay clear.
        int colorInt = Color.parseColor("#" + color);
        ivCombinationTime.setColorFilter(colorInt, PorterDuff.Mode.SRC_ATOP);
        ivCombinationTimeCenter.setColorFilter(colorInt, PorterDuff.Mode.SRC_ATOP);
        ivCombinationTimeBottom.setColorFilter(colorInt, PorterDuff.Mode.SRC_ATOP);
    }


    /**
     * Sets up the image loader, the result launcher and the picker's title bar, bottom bar and
     * list styles that slelectPicture later applies.
     */
    private void initPictureSelector() {
        imageEngine = GlideEngine.createGlideEngine();
        launcherResult = createActivityResultLauncher();
        selectorStyle = new PictureSelectorStyle();
        TitleBarStyle numberBlueTitleBarStyle = new TitleBarStyle();
        numberBlueTitleBarStyle.setTitleBackgroundColor(ContextCompat.getColor(mContext, R.color.ps_color_white));
        numberBlueTitleBarStyle.setTitleDrawableRightResource(R.mipmap.ps_ic_grey_arrow);
        numberBlueTitleBarStyle.setTitleLeftBackResource(R.mipmap.ps_ic_black_back);
        numberBlueTitleBarStyle.setTitleTextColor(ContextCompat.getColor(mContext, R.color.ps_color_black));
        numberBlueTitleBarStyle.setTitleCancelTextColor(ContextCompat.getColor(mContext, R.color.ps_color_53575e));
        numberBlueTitleBarStyle.setDisplayTitleBarLine(true);
        BottomNavBarStyle numberBlueBottomNavBarStyle = new BottomNavBarStyle();
        numberBlueBottomNavBarStyle.setBottomNarBarBackgroundColor(Color.parseColor("#EEEEEE"));
        numberBlueBottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(mContext, R.color.ps_color_53575e));
        numberBlueBottomNavBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(mContext, R.color.ps_color_9b));
        numberBlueBottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(mContext, R.color.ps_color_fa632d));
        numberBlueBottomNavBarStyle.setCompleteCountTips(false);
        numberBlueBottomNavBarStyle.setBottomEditorTextColor(ContextCompat.getColor(mContext, R.color.ps_color_53575e));
        numberBlueBottomNavBarStyle.setBottomOriginalTextColor(ContextCompat.getColor(mContext, R.color.ps_color_53575e));
        SelectMainStyle numberBlueSelectMainStyle = new SelectMainStyle();
        numberBlueSelectMainStyle.setStatusBarColor(ContextCompat.getColor(mContext, R.color.ps_color_white));
        numberBlueSelectMainStyle.setDarkStatusBarBlack(true);
        numberBlueSelectMainStyle.setSelectNormalTextColor(ContextCompat.getColor(mContext, R.color.ps_color_9b));
        numberBlueSelectMainStyle.setSelectTextColor(ContextCompat.getColor(mContext, R.color.ps_color_fa632d));
        numberBlueSelectMainStyle.setSelectBackground(R.drawable.ps_custom_checkbox_selector);
        numberBlueSelectMainStyle.setSelectText(getString(R.string.ps_done_front_num));
        numberBlueSelectMainStyle.setMainListBackgroundColor(ContextCompat.getColor(mContext, R.color.ps_color_white));
        selectorStyle.setTitleBarStyle(numberBlueTitleBarStyle);
        selectorStyle.setBottomBarStyle(numberBlueBottomNavBarStyle);
        selectorStyle.setSelectMainStyle(numberBlueSelectMainStyle);

    }
    /**
     * Progress doubles as the enabled look: 100 fills the button when tappable, 0 when not. The
     * label is the same install text in both states.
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

    private void setCurrentProgress(int index) {
        Log.e("setContact", "transfer index=" + index);
        // Converts a finished group count to a percentage, for example index 3 of 5 gives 60.
        // Reaching 100 switches to the completed state, the same way onProgress does.
        int progress = (int) (index / (double) totalGroup * 100);
        Log.e("setContact", "transfer index=" + index + "progress=" + progress);
        this.pvInstall.setProgress(progress);
        if (progress == 100) {
            pvInstall.setText(getString(R.string.hint_install_complete));
            pvInstall.setClickable(false);
            pvInstall.setProgress(0);
            inSync = false;
        }
    }

    /**
     * Frames are decoded, scaled and written off the UI thread. Transfer starts only after every
     * frame is saved, and any failure stops the loop before anything is sent.
     */
    public void startSendBmp() {
        if (sendBmpThread == null) {
            sendBmpThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < mData.size(); i++) {
                        LocalMedia media = mData.get(i);
                        // Each frame is read from its cut path as a plain file URI.
                        String path = media.getCutPath();
                        Log.e(TAG, "cutpatch=" + path);
                        try (InputStream in = getContentResolver().openInputStream(Uri.fromFile(new File(path)))) {
                            // decodeStream returns null for unreadable data, so source.getWidth()
                            // then throws NullPointerException, which is caught below like an I/O
                            // error. A null cut path fails the same way.
                            Bitmap source = BitmapFactory.decodeStream(in);
                            int width = source.getWidth();
                            int height = source.getHeight();

                            // Width and height are scaled independently, so aspect ratio is not
                            // kept. For example, a 480x572 frame on a 240x286 screen is scaled by
                            // 0.5 on both axes.
                            float scaleWidth = (float) screenWidth / width;
                            float scaleHeight = (float) screenHeight / height;
                            Matrix matrix = new Matrix();
                            matrix.postScale(scaleWidth, scaleHeight);
                            Bitmap bitmap = Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
                            // Names custom0.bmp to custom4.bmp follow list order, and beginSendBmp
                            // rebuilds exactly these names, so the two must stay in step.
                            String name = "custom" + i + ".bmp";
                            bmpManager.saveBmp(bitmap, storePath, name);
                        } catch (NullPointerException | IOException e) {
                            e.printStackTrace();
                            DialRoundVideoCustomActivity.this.runOnUiThread(new Runnable() {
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
                    // Runs still on the worker thread, once all frames are written.
                    beginSendBmp();
                }
            });
            sendBmpThread.start();
        }
    }

    /**
     * Dispatches on request code: the uCrop result, the system gallery (1001) and the trim screen
     * (1002). Crop errors are handled for any request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == UCrop.REQUEST_CROP) {
                // The cropped image is decoded, stretched to the screen size, saved as a JPEG and
                // recorded under a per-screen preference key.
                final Uri resultUri = UCrop.getOutput(data);
                if (resultUri != null) {
                    try (InputStream in = getContentResolver().openInputStream(resultUri)) {
                        Bitmap source = BitmapFactory.decodeStream(in);

                        // An undecodable crop result is dropped without any message.
                        if (source == null) return;
                        int width = source.getWidth();
                        int height = source.getHeight();

                        float scaleWidth = 1f;
                        float scaleHeight = 1f;
                        // Both branches compute the same scales, so wide and tall crops alike are
                        // stretched to exactly screenWidth by screenHeight.
                        if (((float) width / (float) height) >= 1) {
                            scaleWidth = (float) screenWidth / width;
                            scaleHeight = (float) screenHeight / height;
                            Log.e("bitmaputil---", "w/h--->=1");
                        } else {
                            scaleWidth = (float) screenWidth / width;
                            scaleHeight = (float) screenHeight / height;
                            Log.e("bitmaputil---", "w/h---<1");
                        }

                        Matrix matrix = new Matrix();
                        matrix.postScale(scaleWidth, scaleHeight);
                        Bitmap bitmap = Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);

                        // A timestamp to the second names the file, so two saves within one second
                        // use the same name.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                        String imgName = "IMG_" + sdf.format(new Date()) + ".jpg";

                        // If saveFileName could not create the file, opening the stream fails and
                        // the exception message is shown as a toast before anything is recorded.
                        try (FileOutputStream out = new FileOutputStream(saveFileName(imgName))) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            out.flush();
                            out.close();
                        } catch (final Exception e) {
                            Toast.makeText(DialRoundVideoCustomActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Each storePath family has its own preference key, so switching watch
                        // models keeps each model's last chosen image separately.
                        if(storePath.equals("240286")||storePath.equals("240286_8M")){
                            SPUtil.put(mContext,"data_select_custom_picture",imgName);
                        }else if (storePath.equals("360360")){
                            SPUtil.put(mContext,"data_select_custom_360360_picture",imgName);
                        }else if (storePath.equals("240280")||storePath.equals("240280_16M")||storePath.equals("240280_16M_all_push")){
                            SPUtil.put(mContext,"data_select_custom_240280_picture",imgName);
                        }else if (storePath.equals("320385")){
                            SPUtil.put(mContext,"data_select_custom_320386_picture",imgName);
                        }else if (storePath.equals("240284")){
                            SPUtil.put(mContext,"data_select_custom_240284_picture",imgName);
                        }else if (storePath.equals("240296")){
                            SPUtil.put(mContext,"data_select_custom_240296_picture",imgName);
                        }else if (storePath.equals("240240")){
                            SPUtil.put(mContext,"data_select_custom_240240_picture",imgName);
                        }
                        // Refreshes the install button from whether video frames exist; a saved
                        // crop alone does not enable it.
                        installEnable(mData.size() != 0);
                        initCustomDial();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        Toast.makeText(DialRoundVideoCustomActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(DialRoundVideoCustomActivity.this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == REQUEST_CODE_GALLERY) {
                // 调用相册的回调
                try {
                    Uri uri;
                    // Only on Android 10 exactly, the picked content is copied to a file through
                    // BitmapUtil and exposed again through this app's FileProvider before
                    // cropping.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                        File CropPhoto = BitmapUtil.uriToFileApiQ(data.getData(), this);
                        uri = FileProvider.getUriForFile(mContext.getApplicationContext(), "com.lanlador.twear.fileprovider",
                                CropPhoto);
                        Log.e(TAG, "CropPhoto=" + CropPhoto + "selectedUri=" + uri);
                    } else {
                        uri = data.getData();
                    }
                    if (uri != null) {
                        startCrop(uri);
                    } else {
                        Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                    }
                } catch (NullPointerException e) {
                    Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } else if (requestCode == 1002) {
                // The trim screen returns its frames in this extra. Only a list of exactly five
                // replaces mData, matching the five-step wrap in displayBackgroundPicture and the
                // five crop ratios in buildOptions.
                ArrayList<LocalMedia> media = data.getParcelableArrayListExtra("extra_result_trans_picture");
                if (media.size() == 5) {
                    mData.clear();
                    mData.addAll(media);
                    initCustomDial();
                } else {
                    Toast.makeText(DialRoundVideoCustomActivity.this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
                }
            }
        }
        // uCrop reports failures with its own result code, which is checked independently of
        // RESULT_OK.
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }
    /**
     * Builds the target file inside the app's external files dir under storePath and creates it if
     * absent. Creation errors are only logged, and the File object is returned anyway.
     */
    private File saveFileName(String imgName) {
        File aviFile = getExternalFilesDir(AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM);
        File mFileName = null;
        try {
            mFileName = new File(aviFile + "/" + storePath + "/" + imgName);
            mFileName.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mFileName;
    }
    /**
     * Same create-if-absent behaviour as saveFileName, for an arbitrary full path; failures are
     * logged and the File is still returned.
     */
    private File getFileName(String fileName) {
        File mFileName = null;
        try {
            mFileName = new File(fileName);
            mFileName.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mFileName;
    }

    /**
     * Rebuilds, in index order, the BMP paths written by startSendBmp, so the watch receives
     * frames in the order the trim screen returned them.
     */
    private void beginSendBmp() {
        String path = getExternalFilesDir(AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM) + "/" + storePath + "/";
        String[] root = new String[mData.size()];
        for (int i = 0; i < mData.size(); i++) {
            root[i] = path + "custom" + i + ".bmp";
            Log.e("hunan", "path=" + root[i]);
        }
        // Passes colour code, position index, frame count, the third config value and the path
        // array. Progress and completion come back through the listener set in initListener.
        SyncCustomDial.getInstance(mContext).sendGalleryBmp(dialDefaultConfig[0], dialDefaultConfig[1], mData.size(), dialDefaultConfig[2],  root);
    }

    /**
     * Crops into a fixed file in the cache dir, so each crop overwrites the previous one, and
     * returns through onActivityResult with UCrop.REQUEST_CROP.
     */
    private void startCrop(@NonNull Uri uri) {
        String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME;
        destinationFileName += ".png";

        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        uCrop = basisConfig(uCrop);
        uCrop = advancedConfig(uCrop);
        uCrop.start(DialRoundVideoCustomActivity.this);
    }

    /**
     * Sets the crop aspect ratio.
     *
     * @param uCrop - ucrop builder instance
     * @return - ucrop builder instance
     */
    private UCrop basisConfig(@NonNull UCrop uCrop) {
        uCrop = uCrop.withAspectRatio(1, 1);
        return uCrop;
    }

    /**
     * Sets further options via {@link com.yalantis.ucrop.UCrop.Options}.
     *
     * @param uCrop - ucrop builder instance
     * @return - ucrop builder instance
     */
    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();

        options.setToolbarColor(getResources().getColor(R.color.black));
        options.setStatusBarColor(getResources().getColor(R.color.black));

        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);

        options.setHideBottomControls(true);
        options.setShowCropGrid(false);
        // The crop ratio is also set here from the screen size, on the options applied after
        // basisConfig.
        options.withAspectRatio(screenWidth, screenHeight);


        options.setToolbarWidgetColor(getResources().getColor(R.color.ucrop_color_toolbar));
        options.setToolbarTitle(getString(R.string.ucrop_crop));

        return uCrop.withOptions(options);
    }

    /**
     * Shows uCrop's own error message when one is attached, otherwise a generic message.
     */
    private void handleCropError(@NonNull Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e(TAG, "handleCropError: ", cropError);
            Toast.makeText(DialRoundVideoCustomActivity.this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(DialRoundVideoCustomActivity.this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Chooses how the picker's selection comes back. The callback and launcher branches both end
     * in analyticalSelectResults.
     */
    private void forSelectResult(PictureSelectionModel model) {
        switch (resultMode) {
            case ACTIVITY_RESULT:
                // Start Activity Result
                model.forResult(188);
                break;
            case CALLBACK_RESULT:
                // Start Callback Result
                model.forResult(new MeOnResultCallbackListener());
                break;
            default:
                // Start ActivityResultLauncher 返回数据
                model.forResult(launcherResult);
                break;
        }
    }
    /**
     * 创建相册选择结果的回调
     */
    private ActivityResultLauncher<Intent> createActivityResultLauncher() {

        // The launcher converts the picker's result intent into a LocalMedia list; a cancel is
        // only logged.
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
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
     * Fills in missing dimensions, logs each picked item, then sends the first item's real path to
     * the trim screen. It relies on the single-selection setup in slelectPicture, so an empty list
     * would throw at get(0).
     */
    private void analyticalSelectResults(ArrayList<LocalMedia> result) {
        for (LocalMedia media : result) {
            // Width or height of 0 means the picker did not supply a size, so it is read from the
            // file according to its image or video MIME type.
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
        // The trim screen returns through onActivityResult with request code 1002.
        Intent intent = new Intent(DialRoundVideoCustomActivity.this, TrimVideoActivity.class);
        intent.putExtra("select_video_path", result.get(0).getRealPath());
        startActivityForResult(intent, 1002);
    }

    /**
     * 自定义图片裁剪引擎
     */
    private ImageFileCropEngine getCropFileEngine() {
        return new ImageFileCropEngine();
    }

    /**
     * Options for the picker's crop engine: every one of the five frames is cropped to the
     * screen's aspect ratio, and skipping a frame is not allowed.
     */
    private UCrop.Options buildOptions() {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.black));
        options.setStatusBarColor(getResources().getColor(R.color.black));

        options.setCompressionQuality(100);

        options.setHideBottomControls(true);
        options.setShowCropGrid(false);
        options.withAspectRatio(screenWidth, screenHeight);

        options.setToolbarWidgetColor(getResources().getColor(R.color.ucrop_color_toolbar));
        options.setToolbarTitle(getString(R.string.ucrop_crop));
        options.isForbidSkipMultipleCrop(true);

        // One ratio per frame, so the count must match the five frames expected back from the trim
        // screen.
        options.setMultipleCropAspectRatio(buildAspectRatios(5, screenWidth, screenHeight));
        return options;
    }

    /**
     * 判断context对应的Activity是否仍可用
     *
     * @param context 上下文
     * @return true or false
     */
    public boolean assertValidRequest(@NonNull Context context) {
        // Unwraps only one ContextWrapper level. Any context that is not, or does not directly
        // wrap, an Activity counts as valid.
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

    private boolean isDestroy(Activity mActivity) {
        if (mActivity == null) {
            return true;
        }
        // A null activity counts as destroyed, so loads aimed at it are skipped.
        return mActivity.isFinishing() || mActivity.isDestroyed();
    }

    /**
     * Builds the given number of identical ratio entries, each with the same label and the given
     * width and height.
     */
    private AspectRatio[] buildAspectRatios(int dataSourceCount, int width, int height) {
        AspectRatio[] aspectRatios = new AspectRatio[dataSourceCount];
        for (int i = 0; i < dataSourceCount; i++) {
            AspectRatio aspectRatio = new AspectRatio("原始比例", width, height);
            aspectRatios[i] = aspectRatio;
        }
        return aspectRatios;
    }


    /**
     * Opens the gallery filtered to videos, single selection with direct return and one item at
     * most. It uses the styles, image engine and crop engine prepared earlier.
     */
    private void slelectPicture() {
        PictureSelectionModel selectionModel = PictureSelector
                .create(mContext)
                .openGallery(SelectMimeType.ofVideo())
                .setSelectorUIStyle(selectorStyle)
                .setImageEngine(imageEngine) //图片加载引擎 必须实现ImageEngine接口
                .setCropEngine(getCropFileEngine()) //图片裁剪引擎 需要集成ucrop库，否则不用设置
                .isMaxSelectEnabledMask(true)
                .isPageSyncAlbumCount(true) //相册目录同时同步相机和视频数量
                .setQueryFilterListener(new OnQueryFilterListener() {
                    @Override
                    public boolean onFilter(LocalMedia media) {
                        return false;
                    }
                })
                .isDisplayTimeAxis(false)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isPreviewZoomEffect(true)
                .isPreviewImage(false)
                .setGridItemSelectAnimListener(new OnGridItemSelectAnimListener() {
                    @Override
                    public void onSelectItemAnim(View selectedView, boolean isSelected) {
                        // Grows a tile to 1.12x when selected and shrinks it back to 1x when
                        // deselected, both axes together over 350 ms.
                        AnimatorSet set = new AnimatorSet();
                        set.playTogether(ObjectAnimator.ofFloat(selectedView, "scaleX", isSelected ? 1f : 1.12f, isSelected ? 1.12f : 1f),
                                ObjectAnimator.ofFloat(selectedView, "scaleY", isSelected ? 1f : 1.12f, isSelected ? 1.12f : 1f));
                        set.setDuration(350);
                        set.start();
                    }
                })
                .isDirectReturnSingle(true)
                .setMaxSelectNum(1);  //最大图片选择数量

        forSelectResult(selectionModel);
    }

    /**
     * Callback route for forSelectResult's CALLBACK_RESULT mode; it feeds results through the same
     * path as the launcher.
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
     * 内部自定义裁剪引擎
     */
    private class ImageFileCropEngine implements CropFileEngine {

        /**
         * Called by the picker to crop the selected items. It applies buildOptions, passes the
         * picker's data-source list to uCrop, and starts uCrop from the fragment so the result
         * returns with the given request code.
         */
        @Override
        public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
            UCrop.Options options = buildOptions();
            UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
            uCrop.withOptions(options);
            uCrop.setImageEngine(new UCropImageEngine() {
                @Override
                public void loadImage(Context context, String url, ImageView imageView) {
                    if (!assertValidRequest(context)) {
                        return;
                    }
                    // Thumbnails inside the crop screen are loaded at 180x180. Loads are skipped
                    // once the hosting activity is finishing or destroyed.
                    Glide.with(context).load(url).override(180, 180).into(imageView);
                }

                @Override
                public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call) {
                    // Loads a bitmap capped to the requested size and hands it to the callback.
                    // When Glide clears the target, the callback receives null.
                    Glide.with(context)
                            .asBitmap()
                            .load(url)
                            .override(maxWidth, maxHeight)
                            .into(new CustomTarget<Bitmap>() {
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
    /**
     * Created with no Looper argument, so it posts to the thread that built the activity; the
     * carousel therefore runs on the UI thread.
     */
    private Handler handler = new Handler();
    // 每250ms轮播一张背景图
    private Runnable run = new Runnable() {
        @Override
        public void run() {
            displayBackgroundPicture();
            // Each run schedules the next one, so the carousel keeps going until onPause removes
            // the pending callback.
            handler.postDelayed(this, 250);
        }
    };
    private void displayBackgroundPicture() {
        // The index is advanced before use and wraps at 5. Starting from 0, the first frame shown
        // is mData[1], and after mData[4] it returns to mData[0].
        whichPicture++;
        if (whichPicture == 5) {
            whichPicture = 0;
        }
        // Each tick decodes and rescales the frame from disk again; a missing or undecodable frame
        // is logged and that tick shows nothing new.
        try (InputStream in = getContentResolver().openInputStream(Uri.fromFile(new File(mData.get(whichPicture).getCutPath())))) {
            Bitmap source = BitmapFactory.decodeStream(in);
            int width = source.getWidth();
            int height = source.getHeight();

            float scaleWidth = (float) screenWidth / width;
            float scaleHeight = (float) screenHeight / height;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            Bitmap bitmap = Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);

            riSelectBackground.setImageBitmap(bitmap);

        } catch (NullPointerException | IOException e) {
            e.printStackTrace();
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Android delivers onActivityResult before onResume, so frames from the trim screen are
        // already in mData here and the carousel starts on return. removeCallbacks first stops a
        // second chain from doubling the speed.
        if (mData.size() != 0) {
            handler.removeCallbacks(run);
            handler.post(run);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(run);
    }

    @Override
    protected void onDestroy() {
        // Deletes the working directory used by the video tools when the screen is destroyed,
        // before the base class tears down.
        String saveTransDir = VideoUtil.getSaveTransDir(this);
        if (!TextUtils.isEmpty(saveTransDir)) {
            VideoUtil.deleteFile(new File(saveTransDir));
        }
        super.onDestroy();
    }

}
