/*
 * Lets the user pick one image from the gallery, crop it to the watch screen's aspect ratio,
 * choose a tint for the time preview and one of four time positions, and then install it as a
 * custom round watch face. initVariables reads a stored config string to get the target screen
 * size and a storage folder name (storePath), then builds the colour grid, the position grid and
 * the picker style. The picker's result fills mData, which enables the install button. An install
 * tap starts a worker thread that rescales each cropped image, saves it as custom<i>.bmp and
 * passes the paths, with the choices held in dialDefaultConfig, to SyncCustomDial.
 * SyncCustomDial's listener reports progress back. While inSync is true, navigation, picking and
 * grid taps are blocked.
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
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class DialRoundImageCustomActivity extends BaseActionActivity {
    /**
     * Ways forSelectResult can deliver picker results. resultMode starts at LAUNCHER_RESULT, so
     * the picker's result goes to the ActivityResultLauncher from createActivityResultLauncher.
     */
    private static final int ACTIVITY_RESULT = 1;
    private static final int CALLBACK_RESULT = 2;
    private static final int LAUNCHER_RESULT = 3;


    /**
     * Base name of the crop output file in the cache directory. startCrop appends ".png", so every
     * crop writes to the same file and replaces the previous one.
     */
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";
    @BindView(R.id.pv_install)
    ProgressView pvInstall;
    @BindView(R.id.tv_select_picture)
    TextView tvSelectPicture;
    @BindView(R.id.ri_select_background)
    CircleImageView riSelectBackground;

    @BindView(R.id.gv_dial_color)
    HomeGridView gvDialColor;

    @BindView(R.id.gv_position)
    HomeGridView gvPosition;

    @BindView(R.id.gv_added_background)
    HomeGridView gvAddedBackground;

    @BindView(R.id.iv_combination_time)
    ImageView ivCombinationTime;
    @BindView(R.id.iv_combination_time_center)
    ImageView ivCombinationTimeCenter;
    @BindView(R.id.iv_combination_time_bottom)
    ImageView ivCombinationTimeBottom;
    private BmpManager bmpManager;
    /**
     * Non-null while a conversion thread has been created. startSendBmp starts a new thread only
     * when this is null. The sync result callback, a progress of 100 and a conversion failure each
     * set it back to null so another install can run.
     */
    private Thread sendBmpThread = null;
    /**
     * Target pixel size of the watch screen, chosen in initVariables from the screen type. It is
     * used both to rescale images and as the crop aspect ratio. A screen type outside "0" to "6"
     * leaves both at 0 and storePath null.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * True from an install tap until the sync result, a progress of 100, or a conversion failure.
     * While it is set, the back button, hardware keys, the picture button and both grids ignore
     * input.
     */
    private boolean inSync;
    private int resultMode = LAUNCHER_RESULT;
    /**
     * Media returned by the picker. analyticalSelectResults replaces its contents. Its size
     * decides whether install is enabled and how many BMP files are written and sent.
     */
    private final List<LocalMedia> mData = new ArrayList<>();
    String selectPictureName = "";
    private String deviceType;
    private String appConfig;
    private String screenType;
    private String flashType;
    /**
     * Folder name for the screen size, used under the custom-background external files dir. The
     * crop handler also uses it to choose which preference key stores the saved file name.
     */
    String storePath;
    private int whichGroup;
    private int totalGroup;
    private ActivityResultLauncher<Intent> launcherResult;
    private ImageEngine imageEngine;
    private PictureSelectorStyle selectorStyle;
    /**
     * Choices sent to the watch. Index 0 is the colour code (0, or the tapped colour position plus
     * one). Index 1 is the time position, 0 to 3. Index 2 is passed unchanged as the fourth
     * argument of sendGalleryBmp. The start value {0, 1, 0} means colour code 0 with the top time
     * image shown.
     */
    private int[] dialDefaultConfig = new int[]{0, 1, 0};
    private String[] mDialItemColorArray;
    private DialFontColorAdapter dialFontColorAdapter = null;
    List<DialFontColorAdapter.Menu> dialColorMenuList = new ArrayList<>();
    List<DialRoundPositionAdapter.Menu> positionMenuList = new ArrayList<>();
    /**
     * Number of cells initPosition builds in the position grid. Each index matches one branch of
     * the visibility chain there.
     */
    private int positionNumber = 4;

    private CustomStyleAdapter customStyleAdapter = null;

    private DialRoundPositionAdapter custompositionAdapter = null;
    private LayoutInflater mInflater;
    /**
     * Request code that onActivityResult handles by sending the returned image to startCrop.
     */
    private final int REQUEST_CODE_GALLERY = 1001; //设置请求码, 从相册中选择图片
    private final int REQUEST_CODE_CROP = 1002; //设置请求码, 图片裁剪完成后返回的图片




    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, or the bound views cannot be found.
        setContentView(R.layout.activity_dial_round_image);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        setTitle(getString(R.string.image_dial));

        bmpManager = new BmpManager(mContext);

        deviceType = (String) SPUtil.get(mContext,
                "data_firmware_type",
                "");

        // The default string is used when no config is stored. Only single characters are read
        // from it: index 30 is the screen type, index 31 the flash type and index 28 the push
        // variant.
        appConfig = (String) SPUtil.get(mContext,
                "data_app_config",
                "1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");
        screenType = appConfig.substring(30, 31);

        flashType = appConfig.substring(31, 32);

        // Example: a config with '0' at index 30, '1' at 31 and '1' at 28 gives 240x280 and
        // storePath "240280_16M_all_push". With screen type "0" and a flash type other than "0" or
        // "1", storePath stays null.
        if (screenType.equals("0")) {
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
        } else if (screenType.equals("1")) {
            // 固件类型0025和0031的屏幕高度为285
            if (deviceType.equals("0025") || deviceType.equals("0031")) {
                screenWidth = 240;
                screenHeight = 285;
            } else {
                screenWidth = 240;
                screenHeight = 286;
            }


            // For screen type "1", a flash type of "0" selects the "_8M" folder and any other
            // flash type selects plain "240286". The height still depends on the firmware type
            // read above.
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
        // Colour strings must be loaded before initDialColor, because the colour tap handler
        // indexes this array by grid position.
        mDialItemColorArray = getResources().getStringArray(R.array.dial_font_color_old);
        // Order matters. initDialColor needs the colour array, initCustomDial disables install
        // while nothing is picked, and initPosition sets the initial preview visibility.
        // initPictureSelector registers the result launcher, which AndroidX only allows before the
        // activity is started.
        initDialColor();
        initCustomDial();
        initPosition();
        initPictureSelector();
    }


    @Override
    protected void initListener() {
        // Registers on the shared SyncCustomDial instance. Both callbacks post their work with
        // runOnUiThread, so the view updates run on the main thread whichever thread reports.
        SyncCustomDial.getInstance(mContext).setSyncAlertListener(new SyncCustomDial.OnSyncAlertListener() {
            @Override
            public void onResult(final boolean isSuccess) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("SyncCustomDial", "onresult isSuccess=" + isSuccess);
                        // The button returns to its clickable, full-bar state whether or not the
                        // sync succeeded. This is the same state installEnable(true) sets. Only a
                        // failure adds a toast.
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
            public void onProgress(final int progress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("SyncCustomDial", "onProgress progress=" + progress);
                        pvInstall.setProgress(progress);
                        // At 100 the button shows "complete", becomes unclickable and empties its
                        // bar. It stays unclickable until a grid tap or a new selection calls
                        // installEnable again.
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

    @OnClick({R.id.tb_back,
            R.id.tv_select_picture,
            R.id.pv_install})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_back:
                // Leaving is refused while a transfer runs, so the sync callbacks never update a
                // finished activity's views.
                if (inSync) {
                    showToast(getString(R.string.hint_action_in_sync));
                } else {
                    finish();
                }
                break;
            case R.id.tv_select_picture:
                if (inSync) {
                    return;
                }
                slelectPicture();

                break;
            case R.id.pv_install:
                // Install needs a connected watch and at least one picked image. inSync is set and
                // the button locked before the worker starts, so a second tap cannot start another
                // run.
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
                inSync = true;
                startSendBmp();
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is consumed while syncing, including back, by returning true without calling
        // super.
        if (inSync) {
            showToast(getString(R.string.hint_action_in_sync));
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Rebuilds the colour list and a new adapter on every call. The tap handler calls it again to
     * redraw the grid. Every Menu gets the same first argument, derived from dialDefaultConfig[0]:
     * 0 stays 0 and anything else loses one. For example, a tap on position 2 stores 3, and each
     * Menu then receives 2.
     */
    private void initDialColor() {
        Log.e("nnd", "initDialColor mDialItemColorArray.length=" + mDialItemColorArray.length);
        dialColorMenuList.clear();

        // The list was just cleared, so this loop runs on every call.
        if (dialColorMenuList.size() == 0) {
            for (int i = 0; i < mDialItemColorArray.length; i++) {

                dialColorMenuList.add(new DialFontColorAdapter.Menu(dialDefaultConfig[0] == 0 ? 0 : dialDefaultConfig[0] - 1, mDialItemColorArray[i]));
            }
        }
        dialFontColorAdapter = new DialFontColorAdapter(mContext, dialColorMenuList);
        gvDialColor.setAdapter(dialFontColorAdapter);
        dialFontColorAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                Log.e("nnd", "style click position=" + position);
                if (inSync) {
                    return;
                }

                if (mContext != null) {

                    // Position 0 is stored as 0 and every other position as its index plus one, so
                    // a tap on 1 stores 2.
                    if (position >= 1) {
                        dialDefaultConfig[0] = position + 1;
                    } else {
                        dialDefaultConfig[0] = position;
                    }
                    Log.e("nnd", "style protocl=" + dialDefaultConfig[0]);
                    // Install is enabled only when an image has already been picked, so changing
                    // the colour alone cannot start an install.
                    installEnable(mData.size() == 0 ? false : true);
                    initDialColor();
                    // Position 0 tints with a fixed colour string instead of array entry 0. Every
                    // other position uses its own array entry.
                    if (position == 0) {
                        changeImageColor("FFFCFBF9");
                    } else {
                        changeImageColor(mDialItemColorArray[position]);
                    }
                }
            }

        });


    }

    /**
     * Syncs the install button with mData. When nothing is picked, it also puts the default image
     * back in the round preview.
     */
    private void initCustomDial() {
        if (mData.size() == 0) {
            installEnable(false);
            riSelectBackground.setImageResource(R.mipmap.default_image_background);
        } else {
            installEnable(true);
        }


    }

    /**
     * Builds positionNumber cells and marks the one whose index equals dialDefaultConfig[1] as
     * selected. A tap stores its index and calls this method again to redraw the grid and the
     * preview. The grid is then sized by screen density.
     */
    private void initPosition() {
        Log.e("nnd", "initPosition");
        positionMenuList.clear();

        if (positionMenuList.size() == 0) {
            for (int i = 0; i < positionNumber; i++) {
                if (i == dialDefaultConfig[1]) {
                    positionMenuList.add(new DialRoundPositionAdapter.Menu(R.mipmap.default_image_background, i, true));
                } else {
                    positionMenuList.add(new DialRoundPositionAdapter.Menu(R.mipmap.default_image_background, i, false));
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
                }

                if (mContext != null) {
                    dialDefaultConfig[1] = position;

                    installEnable(mData.size() == 0 ? false : true);
                    initPosition();
                }
            }
        });
        // Example at density 2.0: the grid is 1040 px wide and each column 240 px. Four columns
        // plus three 10 px gaps take 990 px, which fits. The horizontal spacing is in raw pixels
        // and is not scaled.
        DisplayMetrics dm = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        float density = dm.density; // 屏幕密度（像素比例：0.75/1.0/1.5/2.0）
        //设置样式
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (int) (520 * density),
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        gvPosition.setLayoutParams(params);
        gvPosition.setColumnWidth((int) (120 * density)); // 设置列表项宽
        gvPosition.setHorizontalSpacing(10); // 设置列表项水平间距
        gvPosition.setStretchMode(GridView.NO_STRETCH);
        gvPosition.setNumColumns(4); // 设置列数量=列表集合数
        // 根据所选位置显示对应的时间图片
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

    /**
     * Expects a hex colour without '#'. Color.parseColor throws IllegalArgumentException for a
     * malformed value. SRC_ATOP paints the colour only where each time image is opaque, so the
     * image's shape is kept.
     */
    private void changeImageColor(String color) {
        Log.d("mmp", "changeImageColorcolor=" + color);

        int colorFil = Color.parseColor("#" + color);
        ivCombinationTime.setColorFilter(colorFil, PorterDuff.Mode.SRC_ATOP);
        ivCombinationTimeCenter.setColorFilter(colorFil, PorterDuff.Mode.SRC_ATOP);
        ivCombinationTimeBottom.setColorFilter(colorFil, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Creates the image engine, the result launcher and the style objects once. slelectPicture
     * reuses them each time the picker opens.
     */
    private void initPictureSelector() {
        imageEngine = GlideEngine.createGlideEngine();
        launcherResult = createActivityResultLauncher();
        selectorStyle = new PictureSelectorStyle();
        TitleBarStyle titleBarStyle = new TitleBarStyle();
        titleBarStyle.setTitleBackgroundColor(ContextCompat.getColor(mContext, R.color.ps_color_white));
        titleBarStyle.setTitleDrawableRightResource(R.mipmap.ps_ic_grey_arrow);
        titleBarStyle.setTitleLeftBackResource(R.mipmap.ps_ic_black_back);
        titleBarStyle.setTitleTextColor(ContextCompat.getColor(mContext, R.color.ps_color_black));
        titleBarStyle.setTitleCancelTextColor(ContextCompat.getColor(mContext, R.color.ps_color_53575e));
        titleBarStyle.setDisplayTitleBarLine(true);

        BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
        bottomNavBarStyle.setBottomNarBarBackgroundColor(Color.parseColor("#EEEEEE"));
        bottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(mContext, R.color.ps_color_53575e));
        bottomNavBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(mContext, R.color.ps_color_9b));
        // This later call replaces the preview select text colour set two lines above, so
        // ps_color_fa632d is the colour in effect.
        bottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(mContext, R.color.ps_color_fa632d));
        bottomNavBarStyle.setCompleteCountTips(false);
        bottomNavBarStyle.setBottomEditorTextColor(ContextCompat.getColor(mContext, R.color.ps_color_53575e));
        bottomNavBarStyle.setBottomOriginalTextColor(ContextCompat.getColor(mContext, R.color.ps_color_53575e));


        SelectMainStyle selectMainStyle = new SelectMainStyle();
        selectMainStyle.setStatusBarColor(ContextCompat.getColor(mContext, R.color.ps_color_white));
        selectMainStyle.setDarkStatusBarBlack(true);
        selectMainStyle.setSelectNormalTextColor(ContextCompat.getColor(mContext, R.color.ps_color_9b));
        selectMainStyle.setSelectTextColor(ContextCompat.getColor(mContext, R.color.ps_color_fa632d));
        selectMainStyle.setSelectBackground(R.drawable.ps_custom_checkbox_selector);
        selectMainStyle.setSelectText(getString(R.string.ps_done_front_num));
        selectMainStyle.setMainListBackgroundColor(ContextCompat.getColor(mContext, R.color.ps_color_white));

        selectorStyle.setTitleBarStyle(titleBarStyle);
        selectorStyle.setBottomBarStyle(bottomNavBarStyle);
        selectorStyle.setSelectMainStyle(selectMainStyle);

    }

    /**
     * The text is the install label in both states. Enabled means clickable with a full bar;
     * disabled means unclickable with an empty bar. The text colour is reset to opaque white on
     * every call.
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

    //计算传送进度的方法
    private void setCurrentProgress(int index) {
        Log.e("setContact", "transfer index=" + index);

        int progress = (int) (index / (totalGroup * 1.0) * 100);

        Log.e("setContact", "transfer index=" + index + "progress=" + progress);
        pvInstall.setProgress(progress);

        if (progress == 100) {
            pvInstall.setText(getString(R.string.hint_install_complete));
            pvInstall.setClickable(false);
            pvInstall.setProgress(0);
            inSync = false;
        }

    }

    /**
     * Does nothing if a conversion thread already exists. The worker decodes each picked image
     * from its crop path and scales it non-uniformly to exactly screenWidth by screenHeight. For
     * example, 480x560 on a 240x280 screen scales by 0.5 on both axes. It then saves the result as
     * a BMP. After every file is saved, it calls beginSendBmp on this same worker thread.
     */
    public void startSendBmp() {
        if (sendBmpThread == null) {
            sendBmpThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < mData.size(); i++) {
                        LocalMedia media = mData.get(i);

                        Log.e(TAG, "cutpatch=" + media.getCutPath());


                        // A null crop path makes the File constructor throw NullPointerException.
                        // An undecodable file makes decodeStream return null, which fails at
                        // getWidth. Both cases reach the catch below.
                        try (InputStream in = getContentResolver().openInputStream(Uri.fromFile(new File(media.getCutPath())))) {
                            Bitmap sourceBitmap = BitmapFactory.decodeStream(in);
                            int width = sourceBitmap.getWidth();
                            int height = sourceBitmap.getHeight();
                            //计算压缩的比率
                            float scaleWidth = screenWidth / (float) width;
                            float scaleHeight = screenHeight / (float) height;
                            //获取想要缩放的matrix
                            Matrix matrix = new Matrix();
                            matrix.postScale(scaleWidth, scaleHeight);
                            //获取新的bitmap
                            Bitmap bitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, width, height, matrix, true);

                            // beginSendBmp rebuilds these names from the same index i, so both
                            // loops must use the same naming and ordering.
                            String name = "custom" + i + ".bmp";
                            bmpManager.saveBmp(bitmap, storePath, name);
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

                    beginSendBmp();
                }


            });
            sendBmpThread.start();
        }

    }

    /**
     * Handles the classic result path. A gallery result is turned into a Uri and cropped. A crop
     * result is rescaled and saved, and its name stored in preferences. A crop error is checked
     * separately because its result code is not RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_GALLERY:
                    try {
                        Uri selectedUri = null;
                        // Only on API 29 exactly is the picked content converted to a file and
                        // exposed through this app's FileProvider authority. Other versions use
                        // the returned Uri directly.
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                            File file = BitmapUtil.uriToFileApiQ(data.getData(), DialRoundImageCustomActivity.this);
                            selectedUri = FileProvider.getUriForFile(mContext.getApplicationContext(),
                                    "com.lanlador.twear.fileprovider", file);
                            Log.e(TAG,"CropPhoto=" + file + "selectedUri=" + selectedUri);
                        } else {
                            selectedUri = data.getData();
                        }
                        if (selectedUri != null) {

                            startCrop(selectedUri);
                        } else {
                            Toast.makeText(DialRoundImageCustomActivity.this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                        }
                    } catch (NullPointerException e) {
                        Toast.makeText(DialRoundImageCustomActivity.this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                    break;


                case UCrop.REQUEST_CROP:

                    final Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        try {
                            try (InputStream in = getContentResolver().openInputStream(resultUri)) {
                                Bitmap sourceBitmap = BitmapFactory.decodeStream(in);

                                if (sourceBitmap == null) {
                                    return;
                                }
                                int width = sourceBitmap.getWidth();
                                int height = sourceBitmap.getHeight();

                                float scaleWidth;
                                float scaleHeight;
                                // Both branches compute the same factors, which stretch the crop
                                // to the screen size. The ratio test only chooses the log message.
                                if ((float) width / (float) height >= 1) {
                                    scaleWidth = (float) screenWidth / (float) width;
                                    scaleHeight = (float) screenHeight / (float) height;
                                    Log.e("bitmaputil---", "w/h--->=1");
                                } else {
                                    scaleWidth = (float) screenWidth / (float) width;
                                    scaleHeight = (float) screenHeight / (float) height;
                                    Log.e("bitmaputil---", "w/h---<1");
                                }
                                //获取想要缩放的matrix
                                Matrix matrix = new Matrix();
                                matrix.postScale(scaleWidth, scaleHeight);
                                //获取新的bitmap
                                Bitmap bitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, width, height, matrix, true);
                                // The name has one-second resolution, for example "IMG_" plus
                                // fourteen digits plus ".jpg". Two crops within the same second
                                // get the same name.
                                SimpleDateFormat tempDate = new SimpleDateFormat("yyyyMMddHHmmss");
                                String filename = "IMG_" + tempDate.format(new Date()) + ".jpg";
                                // A write error is reported, and the name is not stored below.
                                try (FileOutputStream output = new FileOutputStream(saveFileName(filename))) {
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
                                    output.flush();
                                    output.close();
                                } catch (Exception e) {
                                    Toast.makeText(DialRoundImageCustomActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Each storePath has its own preference key, so the last saved
                                // file name is kept per screen size. A storePath not listed here
                                // saves the file without storing its name.
                                if (storePath.equals("240286") || storePath.equals("240286_8M")) {
                                    SPUtil.put(mContext, "data_select_custom_picture", filename);
                                } else if (storePath.equals("360360")) {
                                    SPUtil.put(mContext, "data_select_custom_360360_picture", filename);
                                } else if (storePath.equals("240280") || storePath.equals("240280_16M") || storePath.equals("240280_16M_all_push")) {
                                    SPUtil.put(mContext, "data_select_custom_240280_picture", filename);
                                } else if (storePath.equals("320385")) {
                                    SPUtil.put(mContext, "data_select_custom_320386_picture", filename);
                                }else if (storePath.equals("240284")) {
                                    SPUtil.put(mContext, "data_select_custom_240284_picture", filename);
                                }else if (storePath.equals("240296")) {
                                    SPUtil.put(mContext, "data_select_custom_240296_picture", filename);
                                }else if (storePath.equals("240240")) {
                                    SPUtil.put(mContext, "data_select_custom_240240_picture", filename);
                                }

                                // This path does not change mData, so the install state still
                                // depends on an earlier picker result.
                                installEnable(mData.size() == 0 ? false : true);
                                initCustomDial();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            Toast.makeText(DialRoundImageCustomActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(DialRoundImageCustomActivity.this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }

        // RESULT_ERROR is checked for every request code, so a crop failure shows its own message
        // even though the switch above skipped it.
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }

    /**
     * Builds <external files dir>/<custom folder>/<storePath>/<fileName> and creates the empty
     * file. If creation fails, for example because the folder is missing, the error is only logged
     * and the File is still returned. The caller's FileOutputStream then fails, and its catch
     * shows the message.
     */
    private File saveFileName(String fileName) {

        File file = null;
        File f = DialRoundImageCustomActivity.this.getExternalFilesDir(AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM);
        try {
            file = new File(f + "/" + storePath + "/" + fileName);
            file.createNewFile();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Same create-then-return behaviour as saveFileName, but for a path given in full.
     */
    private File getFileName(String fileName) {
        File file = null;
        try {
            file = new File(fileName);
            file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }


    /**
     * Runs on the conversion worker. It rebuilds the custom<i>.bmp paths under the
     * custom-background folder for storePath and hands them to SyncCustomDial. The other arguments
     * are the colour code, the position, the image count and dialDefaultConfig[2]. Progress and
     * the result come back through the listener set in initListener.
     */
    private void beginSendBmp() {
        String saveCustom = getExternalFilesDir(AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM) + "/" + storePath + "/";

        String[] customFile = new String[mData.size()];
        for (int i = 0; i < mData.size(); i++) {
            customFile[i] = saveCustom + "custom" + i + ".bmp";
            Log.e("hunan", "path=" + customFile[i]);
        }
        SyncCustomDial.getInstance(mContext).sendGalleryBmp(dialDefaultConfig[0], dialDefaultConfig[1], mData.size(), dialDefaultConfig[2], customFile);


    }

    /**
     * Crops into the fixed cache file. basisConfig then advancedConfig are applied before the crop
     * screen opens, and its result returns to onActivityResult as UCrop.REQUEST_CROP.
     */
    private void startCrop(@NonNull Uri uri) {
        String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME;
        destinationFileName += ".png";
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        uCrop = basisConfig(uCrop);//base setting
        uCrop = advancedConfig(uCrop);//advanced setting
        uCrop.start(DialRoundImageCustomActivity.this);
    }

    private UCrop basisConfig(@NonNull UCrop uCrop) {

        uCrop = uCrop.withAspectRatio(1, 1);

        return uCrop;
    }

    /**
     * Output is saved as JPEG at quality 100. The bottom controls and grid are hidden, and the
     * options' aspect ratio is set to the screen size, for example 240:280.
     */
    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.black));
        options.setStatusBarColor(getResources().getColor(R.color.black));
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        //是否隐藏底部控件
        options.setHideBottomControls(true);
        //是否显示网格
        options.setShowCropGrid(false);
        options.withAspectRatio(screenWidth, screenHeight);
        options.setToolbarWidgetColor(getResources().getColor(R.color.ucrop_color_toolbar));
        options.setToolbarTitle(getString(R.string.ucrop_crop));
        return uCrop.withOptions(options);

    }


    /**
     * Shows the library's error message when UCrop provides one, otherwise a generic text.
     */
    private void handleCropError(@NonNull Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e(TAG, "handleCropError: ", cropError);
            Toast.makeText(DialRoundImageCustomActivity.this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(DialRoundImageCustomActivity.this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Chooses how the picker returns its result. With resultMode at its initial LAUNCHER_RESULT,
     * the default branch hands results to the launcher created in initPictureSelector.
     */
    private void forSelectResult(PictureSelectionModel model) {
        switch (resultMode) {
            case ACTIVITY_RESULT:
                // 需要自己处理结果，最终还是跳转到 onActivityResult
                model.forResult(188);
                break;
            case CALLBACK_RESULT:
                // 处理成功后结果
                model.forResult(new MeOnResultCallbackListener());
                break;
            default:
                model.forResult(launcherResult);
                break;
        }
    }

    /**
     * Registration must happen before the activity is started, which is why initVariables calls
     * this. Only RESULT_OK reaches analyticalSelectResults; a cancel is only logged.
     */
    private ActivityResultLauncher<Intent> createActivityResultLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    int resultCode = result.getResultCode();
                    if (resultCode == RESULT_OK) {
                        ArrayList<LocalMedia> selectList = PictureSelector.obtainSelectorList(result.getData());
                        analyticalSelectResults(selectList);
                    } else if (resultCode == RESULT_CANCELED) {
                        Log.i(TAG, "onActivityResult PictureSelector Cancel");
                    }
                });
    }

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
     * Fills in a missing width or height from the file, using the image or video size reader
     * depending on MIME type. After logging, it replaces mData with the new result and shows the
     * first item in the round preview. An empty list makes result.get(0) throw.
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
        mData.clear();

        // mData was just cleared, so this branch runs on every call.
        if (mData.size() == 0) {
            LocalMedia media = result.get(0);
            selectPictureName = media.getFileName();
            String path = media.getAvailablePath();
            Glide.with(mContext)
                    .load(PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed() ? (Object) Uri.parse(path) : (Object) path)
                    .centerCrop()
                    .placeholder(R.color.line_background)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(riSelectBackground);
        }
        mData.addAll(result);
        initCustomDial();
    }

    /**
     * The picker calls onStartCrop for the chosen images. UCrop is started with the fragment as
     * the result target, so the crop goes back to the picker, and the crop path startSendBmp reads
     * comes from this step.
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
                    // Skips loading into a finishing or destroyed activity. Thumbnails are
                    // requested at 180x180.
                    if (!assertValidRequest(context)) {
                        return;
                    }
                    Glide.with(context).load(url).override(180, 180).into(imageView);
                }

                @Override
                public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call) {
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
                                    // A cleared load reports null to the crop screen, so the
                                    // callback must accept a null bitmap.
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
     * Same look as advancedConfig, with additions for multi-image cropping: skipping a crop is
     * forbidden and five identical screen-ratio entries are given. No compression format is set
     * here, unlike advancedConfig.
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
        // 设置多图裁剪时禁止跳过当前裁剪
        options.isForbidSkipMultipleCrop(true);
        options.setMultipleCropAspectRatio(buildAspectRatios(5, screenWidth, screenHeight));
        options.setCircleDimmedLayer(true);
        return options;
    }

    /**
     * An Activity, or a ContextWrapper whose base is an Activity, is valid only if that activity
     * is neither finishing nor destroyed. Any other context, such as an application context,
     * returns true.
     */
    public boolean assertValidRequest(@NonNull Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !isDestroy(activity);
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = ((ContextWrapper) context);
            if (contextWrapper.getBaseContext() instanceof Activity) {
                Activity activity = (Activity) contextWrapper.getBaseContext();
                return !isDestroy(activity);
            }
        }
        return true;
    }

    /**
     * A null activity counts as destroyed.
     */
    private boolean isDestroy(Activity activity) {
        if (activity == null) {
            return true;
        }
        return activity.isFinishing() || activity.isDestroyed() ? true : false;
    }


    /**
     * Returns dataSourceCount entries, all with the screen's ratio. For example, 5 and 240x280
     * give five 240:280 entries. Every entry has the same fixed title string.
     */
    private AspectRatio[] buildAspectRatios(int dataSourceCount, int screenWidth, int screenHeight) {
        AspectRatio[] ratios = new AspectRatio[dataSourceCount];
        for (int i = 0; i < ratios.length; i++) {
            ratios[i] = new AspectRatio("原始比例", screenWidth, screenHeight);
        }
        return ratios;
    }

    /**
     * Opens the image picker in single-select mode with at most one image. The crop engine is
     * attached, and a chosen image returns at once. The query filter returns false for every item.
     * The result goes through forSelectResult.
     */
    private void slelectPicture(){
        forSelectResult(PictureSelector.create(mContext)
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
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isPreviewZoomEffect(true)
                .isPreviewImage(false)
                .setGridItemSelectAnimListener(new OnGridItemSelectAnimListener() {
                    @Override
                    public void onSelectItemAnim(View contentView, boolean isSelected) {
                        // A selected cell grows from 1 to 1.12 times its size and a deselected
                        // cell shrinks back, both over 350 ms.
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.playTogether(
                                ObjectAnimator.ofFloat(contentView,
                                        "scaleX", isSelected ? 1F : 1.12F, isSelected ? 1.12F : 1F),
                                ObjectAnimator.ofFloat(contentView,
                                        "scaleY", isSelected ? 1F : 1.12F, isSelected ? 1.12F : 1F)
                        );
                        animatorSet.setDuration(350);
                        animatorSet.start();
                    }
                })
                .isMaxSelectEnabledMask(true)
                .isDirectReturnSingle(true)
                .setMaxSelectNum(1));
    }
    private ImageFileCropEngine getCropFileEngine() {
        // Returns a new engine on each call; it keeps no state.
        return new ImageFileCropEngine();
    }
    @Override
    protected void onDestroy() {
        // Temporary picker files in the app's Pictures folder are deleted before the base class
        // finishes tearing down.
        VideoUtil.deleteSelectTempFile(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        super.onDestroy();
    }
}
