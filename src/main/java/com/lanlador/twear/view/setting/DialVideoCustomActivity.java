/*
 * Lets the user build a video watch face: a picked video goes to TrimVideoActivity, five frames
 * come back into mData, and the preview cycles through them while the user chooses an overlay
 * color and a time position. Pressing install sets inSync, and a background thread scales each
 * frame to the watch screen size and saves it as a BMP under storePath. It then hands the file
 * paths and dialDefaultConfig to SyncCustomDial, whose listener reports progress back to the
 * install button. inSync is shared across click, key and grid handlers and blocks user actions
 * until the sync finishes or fails. initVariables must run before anything that reads screenWidth,
 * screenHeight or storePath.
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
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanlador.applib.utils.BitmapUtil;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.Watch;
import com.lanlador.twear.R;
import com.lanlador.twear.SyncCustomDial;
import com.lanlador.twear.adapter.CustomStyleAdapter;
import com.lanlador.twear.adapter.DialFontColorAdapter;
import com.lanlador.twear.adapter.DialPositionAdapter;
import com.lanlador.twear.bmp.BmpManager;
import com.lanlador.twear.common.AppGlobal;
import com.lanlador.twear.common.OnItemClickListener;
import com.lanlador.twear.engine.GlideEngine;
import com.lanlador.twear.ui.HomeGridView;
import com.lanlador.twear.ui.ProgressView;
import com.lanlador.twear.ui.RoundCornerImageView;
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
 * mContext, TAG and showToast are not declared here; they are inherited through
 * BaseActionActivity.
 */
public class DialVideoCustomActivity extends BaseActionActivity {
    @BindView(R.id.iv_combination_time)
    ImageView ivCombinationTime;
    @BindView(R.id.iv_combination_time_center)
    ImageView ivCombinationTimeCenter;
    @BindView(R.id.iv_combination_time_bottom)
    ImageView ivCombinationTimeBottom;
    @BindView(R.id.ri_select_background)
    RoundCornerImageView riSelectBackground;
    @BindView(R.id.gv_added_background)
    HomeGridView gvAddedBackground;
    @BindView(R.id.tv_select_picture)
    TextView tvSelectPicture;
    @BindView(R.id.gv_position)
    HomeGridView gvPosition;
    @BindView(R.id.pv_install)
    ProgressView pvInstall;
    @BindView(R.id.gv_dial_color)
    HomeGridView gvDialColor;

    private LayoutInflater mInflater;
    /**
     * Non-null only while a BMP-writing thread exists; startSendBmp starts a new thread only when
     * this is null, and the failure, result and progress-100 paths reset it.
     */
    private Thread sendBmpThread = null;
    /**
     * screenWidth and screenHeight are the watch pixel size set in initVariables and are used for
     * scaling and for crop aspect ratios; they stay 0 if screenType matches no branch.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Folder name under the custom background directory; it also picks the preference key written
     * after a crop in onActivityResult.
     */
    String storePath;
    /**
     * Flag string read one character at a time; indexes 28, 30 and 31 decide the screen size and
     * the storage folder.
     */
    private String appConfig;
    private String screenType;
    private String flashType;
    /**
     * Hex color strings without a leading '#', indexed by color grid position.
     */
    private String[] mDialItemColorArray;
    private BmpManager bmpManager;
    private String deviceType;
    /**
     * Divisor for setCurrentProgress; the shown code never assigns it.
     */
    private int totalGroup;
    private int whichGroup;
    /**
     * Index of the frame currently shown in the preview, kept within 0 to 4 by
     * displayBackgroundPicture.
     */
    private int whichPicture;
    /**
     * True from an install click until the sync result, progress 100 or a BMP write failure; while
     * true, selection, back, keys and grid taps are ignored or refused.
     */
    private boolean inSync;
    private ImageEngine imageEngine;
    private ActivityResultLauncher<Intent> launcherResult;
    private static final int ACTIVITY_RESULT = 1;
    private static final int CALLBACK_RESULT = 2;
    private static final int LAUNCHER_RESULT = 3;
    /**
     * The shown code never reassigns this, so forSelectResult always takes the launcher branch.
     */
    private int resultMode = LAUNCHER_RESULT;
    /**
     * The five trimmed frames; replaced as a whole only when TrimVideoActivity returns exactly
     * five items, so its size is either 0 or 5.
     */
    private final List<LocalMedia> mData = new ArrayList<>();
    /**
     * Base name of the uCrop output file in the cache directory; the fixed name means each crop
     * overwrites the previous one.
     */
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";
    private PictureSelectorStyle selectorStyle;
    String selectPictureName = "";
    /**
     * Slot 0 holds the color protocol value, slot 1 the time position index 0 to 3, and slot 2 is
     * passed unchanged as the last config value to sendGalleryBmp.
     */
    private int[] dialDefaultConfig = {0, 1, 2};
    private String cutVideoPath;
    private DialFontColorAdapter dialFontColorAdapter = null;
    List<DialFontColorAdapter.Menu> dialColorMenuList = new ArrayList<>();

    List<DialPositionAdapter.Menu> positionMenuList = new ArrayList<>();
    /**
     * Number of cells in the position grid; matches the four visibility cases in initPosition.
     */
    private int positionNumber = 4;
    private CustomStyleAdapter customStyleAdapter = null;
    private DialPositionAdapter custompositionAdapter = null;
    /**
     * Request code for a gallery pick that leads into startCrop in onActivityResult.
     */
    private final int REQUEST_CODE_GALLERY = 1001;
    private Handler handler = new Handler();
    /**
     * Self-reposting preview task: each run shows the next frame and schedules itself again, so it
     * loops until onPause removes it.
     */
    private Runnable run = new Runnable() {
        @Override
        public void run() {
            displayBackgroundPicture();
            // Runs on the main thread, giving about four frame changes per second.
            handler.postDelayed(run, 250);
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dial_image);
        // ButterKnife must bind before initVariables touches tvSelectPicture, pvInstall or the
        // grids, or those fields are still null.
        ButterKnife.bind(this);
    }

    /**
     * Derives the screen size and storage folder from stored preferences, then builds the grids
     * and picker style.
     */
    @Override
    protected void initVariables() {
        setTitle(getString(R.string.video_dial));
        tvSelectPicture.setText(getString(R.string.select_video));
        bmpManager = new BmpManager(mContext);
        deviceType = (String) SPUtil.get(mContext, "data_firmware_type", "");
        appConfig = (String) SPUtil.get(mContext, "data_app_config",
                "1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");
        // A stored config shorter than 32 characters makes substring throw
        // StringIndexOutOfBoundsException.
        screenType = appConfig.substring(30, 31);
        flashType = appConfig.substring(31, 32);

        // Example: screenType "1" with firmware "0031" and flashType "0" gives 240x285 and
        // storePath "240286_8M"; with screenType "0", a flashType other than "0" or "1" leaves
        // storePath unset.
        if (screenType.equals("0")) {
            screenWidth = 240;
            screenHeight = 280;
            if (flashType.equals("0")) {
                storePath = "240280";
            } else if (flashType.equals("1")) {
                // Index 28 only matters for the 16M variant of the 240x280 screen.
                if (appConfig.substring(28, 29).equals("1")) {
                    storePath = "240280_16M_all_push";
                } else {
                    storePath = "240280_16M";
                }
            }
        } else if (screenType.equals("1")) {
            // These two firmware types get a one-pixel-shorter height but share the same storage
            // folder as the rest.
            if (deviceType.equals("0025") || deviceType.equals("0031"))
            {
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


        // Loaded before initDialColor, which sizes and fills its grid from this array.
        mDialItemColorArray = getResources().getStringArray(R.array.dial_font_color_old);

        initDialColor();
        initCustomDial();
        initPosition();
        // initPictureSelector calls registerForActivityResult, which AndroidX only allows before
        // the activity reaches STARTED, so it belongs in this setup path.
        initPictureSelector();
    }

    @Override
    protected void initListener() {
        // SyncCustomDial is a shared instance, so this listener replaces any listener set earlier
        // on it.
        SyncCustomDial.getInstance(mContext).setSyncAlertListener(new SyncCustomDial.OnSyncAlertListener() {
            @Override
            public void onResult(boolean isSuccess) {
                // UI work is posted to the main thread because the callback may arrive on another
                // thread and the progress view must be touched on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("SyncCustomDial", "onresult isSuccess=" + isSuccess);
                        // Any result, success or failure, restores the button to its installable
                        // look (progress 100) and releases the sync lock.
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
                        pvInstall.setProgress(progress);
                        // Reaching 100 shows the complete text and disables the button; the bar is
                        // reset to 0, the same look installEnable uses for a disabled button.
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
     * Branches on three ids: back finishes unless syncing, select opens the picker unless syncing,
     * and install starts the send.
     */
    @OnClick({R.id.tb_back, R.id.tv_select_picture, R.id.pv_install})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id != R.id.pv_install) {
            if (id != R.id.tb_back) {
                if (id == R.id.tv_select_picture) {
                    if (inSync) {
                        return;
                    }
                    slelectPicture();
                }
            } else if (inSync) {
                showToast(getString(R.string.hint_action_in_sync));
            } else {
                finish();
            }
        } else {
            // Install needs a connected watch and five frames; with no frames the tap is silently
            // ignored.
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
            // inSync is set before the thread starts so the grids and buttons are locked for the
            // whole write and send.
            inSync = true;
            startSendBmp();
        }
    }

    /**
     * Returning true consumes every key, including back, while a sync is running.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (inSync) {
            showToast(getString(R.string.hint_action_in_sync));//正在安装中
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Rebuilds the color grid from scratch on every call, so it is also how a tap refreshes the
     * highlight.
     */
    private void initDialColor() {
        Log.e("nnd", "initDialColor mDialItemColorArray.length=" + mDialItemColorArray.length);
        // The list is cleared first, so the size check below always passes and the list is
        // refilled on every call.
        dialColorMenuList.clear();
        if (dialColorMenuList.size() == 0) {
            for (int i = 0; i < mDialItemColorArray.length; i++) {
                // Every menu gets the same first argument, the highlighted grid index derived from
                // the stored protocol value.
                dialColorMenuList.add(new DialFontColorAdapter.Menu(dialDefaultConfig[0] == 0 ? 0 : dialDefaultConfig[0] - 1, mDialItemColorArray[i]));
            }
        }

        // A new adapter is created each time, so the click listener below is attached again on
        // each rebuild.
        dialFontColorAdapter = new DialFontColorAdapter(mContext, dialColorMenuList);//初始化GridView的Adapter
        gvDialColor.setAdapter(dialFontColorAdapter);//为GridView添加适配器
        dialFontColorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.e("nnd", "style click position=" + position);
                if (inSync) {//同步中不能操作
                    return;
                }
                if (mContext == null) {
                    return;
                }
                // Grid position 0 stores 0, and any other position stores itself plus one.
                // Example: tapping 1 stores 2, and the rebuilt grid highlights 2 - 1 = 1.
                if (position >= 1) {
                    dialDefaultConfig[0] = position + 1;
                } else {
                    dialDefaultConfig[0] = position;
                }
                Log.e("nnd", "style protocl=" + dialDefaultConfig[0]);//协议
                // A color change keeps install enabled only when frames are present.
                installEnable(!(mData.size() == 0));

                // Rebuilds the grid so the new highlight shows.
                initDialColor();
                // Position 0 uses a fixed near-white color instead of entry 0 of the array.
                if (position == 0) {
                    changeImageColor("FFFCFBF9");
                } else {
                    changeImageColor(mDialItemColorArray[position]);
                }

            }
        });
    }

    /**
     * With no frames, install is disabled and the preview shows the default video background.
     */
    private void initCustomDial() {
        if (mData.size() == 0) {
            installEnable(false);
            riSelectBackground.setImageResource(R.mipmap.default_video_background);
        } else {
            installEnable(true);
        }
    }

    /**
     * Rebuilds the four position cells, marks the one equal to dialDefaultConfig[1], and syncs the
     * overlay visibility to it.
     */
    private void initPosition() {
        Log.e("nnd", "initPosition");
        positionMenuList.clear();
        if (positionMenuList.size() == 0) {
            for (int i = 0; i < positionNumber; i++) {
                if (i == dialDefaultConfig[1]) {
                    positionMenuList.add(new DialPositionAdapter.Menu(R.mipmap.default_video_background, i, true));

                } else {
                    positionMenuList.add(new DialPositionAdapter.Menu(R.mipmap.default_video_background, i, false));
                }
            }
        }

        custompositionAdapter = new DialPositionAdapter(mContext, positionMenuList);
        gvPosition.setAdapter(custompositionAdapter);//为GridView添加适配器
        custompositionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.e("nnd", "style click position=" + position);
                if (inSync) {//同步中不能操作
                    return;
                }
                if (mContext == null) {
                    return;
                }
                // Stores the tapped cell, then rebuilds so both the highlight and the overlay
                // visibility follow.
                dialDefaultConfig[1] = position;
                installEnable(mData.size() != 0);
                initPosition();

            }
        });

        //设定GridView的宽及item的宽
        DisplayMetrics DM = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(DM);
        float density = DM.density;//屏幕密度（0.75 / 1.0 / 1.5）
        // Example: at density 2 the grid is 880 px wide with 200 px columns; four columns plus
        // three 10 px gaps use 830 px, so all cells fit in one row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (440 * density), ViewGroup.LayoutParams.MATCH_PARENT);
        gvPosition.setLayoutParams(params);
        gvPosition.setColumnWidth((int) (100 * density));//每个item的大小
        gvPosition.setHorizontalSpacing(10);//item间水平距离
        gvPosition.setStretchMode(GridView.NO_STRETCH);//设定GridView的拉伸模式
        gvPosition.setNumColumns(4);//item数

        // 0 hides all three time overlays; 1, 2 and 3 show only the top, center or bottom one; any
        // other value leaves visibility unchanged.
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
     * Applies one tint to all three time overlays so the preview matches the chosen font color.
     */
    private void changeImageColor(String color) {//多个控件变色
        Log.d("mmp", "changeImageColorcolor=" + color);
        // The color string must be six or eight hex digits; Color.parseColor throws
        // IllegalArgumentException otherwise.
        int adaptColor = Color.parseColor("#" + color);
        // SRC_ATOP paints the color only where the image is opaque, so the glyph shapes keep their
        // outline.
        ivCombinationTime.setColorFilter(adaptColor, PorterDuff.Mode.SRC_ATOP); // 全部改变颜色
        ivCombinationTimeCenter.setColorFilter(adaptColor, PorterDuff.Mode.SRC_ATOP); // 全部改变颜色
        ivCombinationTimeBottom.setColorFilter(adaptColor, PorterDuff.Mode.SRC_ATOP); // 全部改变颜色
    }

    /**
     * Used only when resultMode is CALLBACK_RESULT; it forwards the picked items to
     * analyticalSelectResults.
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
     * 初始化相册选择器样式
     */
    private void initPictureSelector() {
        imageEngine = GlideEngine.createGlideEngine();
        // The launcher carries picker results back in the default LAUNCHER_RESULT mode.
        launcherResult = createActivityResultLauncher();
        // 动态自定义相册主题
        selectorStyle = new PictureSelectorStyle();
        // 标题栏样式
        TitleBarStyle numberTitleBarStyle = new TitleBarStyle();
        numberTitleBarStyle.setTitleBackgroundColor(ContextCompat.getColor(mContext, R.color.ps_color_white));
        numberTitleBarStyle.setTitleDrawableRightResource(R.mipmap.ps_ic_grey_arrow);
        numberTitleBarStyle.setTitleLeftBackResource(R.mipmap.ps_ic_black_back);
        numberTitleBarStyle.setTitleTextColor(ContextCompat.getColor(mContext, R.color.ps_color_black));
        numberTitleBarStyle.setTitleCancelTextColor(ContextCompat.getColor(mContext, R.color.ps_color_53575e));
        numberTitleBarStyle.setDisplayTitleBarLine(true);

        // 底部NavBar样式
        BottomNavBarStyle numberBottomNavBarStyle = new BottomNavBarStyle();
        numberBottomNavBarStyle.setBottomNarBarBackgroundColor(Color.parseColor("#EEEEEE"));
        numberBottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(mContext, R.color.ps_color_53575e));
        numberBottomNavBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(mContext, R.color.ps_color_9b));
        numberBottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(mContext, R.color.ps_color_fa632d));
        numberBottomNavBarStyle.setCompleteCountTips(false);
        numberBottomNavBarStyle.setBottomEditorTextColor(ContextCompat.getColor(mContext, R.color.ps_color_53575e));
        numberBottomNavBarStyle.setBottomOriginalTextColor(ContextCompat.getColor(mContext, R.color.ps_color_53575e));

        // 设置选择栏（对号）样式
        SelectMainStyle numberSelectMainStyle = new SelectMainStyle();
        numberSelectMainStyle.setStatusBarColor(ContextCompat.getColor(mContext, R.color.ps_color_white));
        numberSelectMainStyle.setDarkStatusBarBlack(true);
        numberSelectMainStyle.setSelectNormalTextColor(ContextCompat.getColor(mContext, R.color.ps_color_9b));
        numberSelectMainStyle.setSelectTextColor(ContextCompat.getColor(mContext, R.color.ps_color_fa632d));
        numberSelectMainStyle.setSelectBackground(R.drawable.ps_custom_checkbox_selector);
        numberSelectMainStyle.setSelectText(getString(R.string.ps_done_front_num));
        numberSelectMainStyle.setMainListBackgroundColor(ContextCompat.getColor(mContext, R.color.ps_color_white));

        // The three sub-styles take effect only once attached to selectorStyle, which
        // slelectPicture passes to the picker.
        selectorStyle.setTitleBarStyle(numberTitleBarStyle);
        selectorStyle.setBottomBarStyle(numberBottomNavBarStyle);
        selectorStyle.setSelectMainStyle(numberSelectMainStyle);
    }

    /**
     * The button text is the same in both states; only clickability and the fill (100 for usable,
     * 0 for disabled) differ.
     */
    public void installEnable(boolean enable) {//恢复
        Log.e("setContact", "progressEnable enable=" + enable);
        // Text color is forced to white on every call.
        pvInstall.setTextColor(Color.parseColor("#FFFFFFFF"));
        if (enable) {//可以安装
            pvInstall.setText(getString(R.string.hint_dialog_install_btn));
            pvInstall.setClickable(true);
            pvInstall.setProgress(100);
        } else {//禁止安装
            pvInstall.setText(getString(R.string.hint_dialog_install_btn));
            pvInstall.setClickable(false);
            pvInstall.setProgress(0);
        }
    }

    private void setCurrentProgress(int index) {//每发送一组需要调用的方法
        Log.e("setContact", "transfer index=" + index);
        // Integer truncation of the fraction: index 3 with totalGroup 4 gives 75, and only index
        // equal to totalGroup yields exactly 100.
        int progress = (int) (((double) index / (double) totalGroup) * 100);
        Log.e("setContact", "transfer index=" + index + "progress=" + progress);
        pvInstall.setProgress(progress);
        // Mirrors the progress-100 handling in the sync listener.
        if (progress == 100) {
            pvInstall.setText(getString(R.string.hint_install_complete));
            pvInstall.setClickable(false);
            pvInstall.setProgress(0);
            inSync = false;
        }
    }

    /**
     * Writes every frame as a BMP on a worker thread, then starts the watch transfer from that
     * same thread.
     */
    public void startSendBmp() {
        // The null guard stops a second thread from starting while one is still writing.
        if (sendBmpThread == null) {
            sendBmpThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < mData.size(); i++) {
                        LocalMedia media = mData.get(i);
                        Log.e(TAG, "cutpatch=" + media.getCutPath());
                        // Each frame is read from its cut path, so every LocalMedia in mData must
                        // have one.
                        try (InputStream in = getContentResolver().openInputStream(Uri.fromFile(new File(media.getCutPath())))) {
                            Bitmap bitmap = BitmapFactory.decodeStream(in);
                            int bitmapWidth = bitmap.getWidth();
                            int bitmapHeight = bitmap.getHeight();
                            // Each axis is scaled on its own, so aspect ratio is not kept: a
                            // 480x480 frame sent to a 240x280 screen gets factors 0.5 and about
                            // 0.583 and becomes exactly 240x280.
                            float scaleWidth = ((float) screenWidth / (float) bitmapWidth);
                            float scaleHeight = ((float) screenHeight / (float) bitmapHeight);
                            Matrix matrix = new Matrix();
                            matrix.postScale(scaleWidth, scaleHeight);
                            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
                            // The name custom<i>.bmp must match the paths rebuilt in beginSendBmp,
                            // which uses the same index scheme.
                            String fileName = "custom" + i + ".bmp";
                            bmpManager.saveBmp(newBitmap, storePath, fileName);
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
                    // Called only after all frames were written, still on the worker thread.
                    beginSendBmp();
                }
            });
            sendBmpThread.start();
        }
    }

    /**
     * Handles the crop result, the gallery pick and the trim result; crop errors are checked
     * separately below.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String fileName;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case UCrop.REQUEST_CROP:
                    // A null output URI means uCrop returned without a file, so the user gets a
                    // toast.
                    final Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        try {
                            try (InputStream in = getContentResolver().openInputStream(resultUri)) {
                                Bitmap bitmap = BitmapFactory.decodeStream(in);
                                // An undecodable crop file ends handling without saving anything.
                                if (bitmap == null) {
                                    return;
                                }
                                int bitmapWidth = bitmap.getWidth();
                                int bitmapHeight = bitmap.getHeight();
                                float scaleWidth;
                                float scaleHeight;
                                // Both branches compute the same per-axis factors; only the log
                                // text differs.
                                float xishu = (float) bitmapWidth / (float) bitmapHeight;
                                if (xishu >= 1) {
                                    scaleWidth = ((float) screenWidth / (float) bitmapWidth);
                                    scaleHeight = ((float) screenHeight / (float) bitmapHeight);
                                    Log.e("bitmaputil---", "w/h--->=1");
                                } else {
                                    scaleWidth = ((float) screenWidth / (float) bitmapWidth);
                                    scaleHeight = ((float) screenHeight / (float) bitmapHeight);
                                    Log.e("bitmaputil---", "w/h---<1");
                                }

                                Matrix matrix = new Matrix();
                                matrix.postScale(scaleWidth, scaleHeight);
                                Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
                                // The name carries a timestamp to the second, so two crops in the
                                // same second share a name and the later write replaces the
                                // earlier file.
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                                Date date = new Date(System.currentTimeMillis());
                                fileName = "IMG_" + formatter.format(date) + ".jpg";
                                // If saveFileName could not create the file, opening the stream
                                // fails and lands in this catch, which shows the error and stops.
                                try (FileOutputStream fOut = new FileOutputStream(saveFileName(fileName))) {
                                    newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                                    fOut.flush();
                                    fOut.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // Each screen family keeps its picked file name under its own
                                // preference key; a storePath matching none writes no key.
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
                                } else if (storePath.equals("240296")) {
                                    SPUtil.put(mContext, "data_select_custom_240296_picture", fileName);
                                } else if (storePath.equals("240240")) {
                                    SPUtil.put(mContext, "data_select_custom_240240_picture", fileName);
                                }

                                installEnable(!(mData.size() == 0));
                                initCustomDial();//立即选择后刷新

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case REQUEST_CODE_GALLERY:// 从相册选择的
                    Uri selectedUri;
                    try {
                        // Only on Android 10 is the picked URI copied to a file and re-wrapped as
                        // a FileProvider URI before cropping; other versions crop the returned URI
                        // directly.
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                            File cropFile = BitmapUtil.uriToFileApiQ(data.getData(), this);
                            selectedUri = FileProvider.getUriForFile(mContext.getApplicationContext(),
                                    "com.lanlador.twear.fileprovider", cropFile);
                            Log.e(TAG, "CropPhoto=" + cropFile + "selectedUri=" + selectedUri);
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
                // Result of TrimVideoActivity, launched from analyticalSelectResults.
                case 1002:
                    ArrayList<LocalMedia> sourceList = data.getParcelableArrayListExtra("extra_result_trans_picture");
                    // Only a list of exactly five replaces mData, which displayBackgroundPicture
                    // and buildOptions both assume.
                    if (sourceList.size() == 5) {
                        mData.clear();
                        mData.addAll(sourceList);
                        initCustomDial();
                    } else {
                        Toast.makeText(this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
                    }
            }
        }

        // Checked independently of the RESULT_OK switch so uCrop failures still reach the user.
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }

    /**
     * Returns the target file <external files dir>/<custom background dir>/<storePath>/<fileName>
     * after trying to create it.
     */
    private File saveFileName(String fileName) {
        File file = null;
        File pictureDirectory = getExternalFilesDir(AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM);

        try {
            // If the storePath folder does not exist, createNewFile throws IOException; it is
            // logged and the File is still returned, so the caller's stream open fails instead.
            file = new File(pictureDirectory + "/" + storePath + "/" + fileName);
            file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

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
     * Builds the same custom<i>.bmp paths that startSendBmp wrote and hands them to
     * SyncCustomDial.
     */
    private void beginSendBmp() {//开始发送视频表盘
        String versionPath = getExternalFilesDir(AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM) + "/" + storePath + "/";
        String[] paths = new String[mData.size()];//文件路径
        for (int i = 0; i < mData.size(); i++) {//1.根据图片的数量生成路径数组
            paths[i] = versionPath + "custom" + i + ".bmp";
            Log.e("hunan", "path=" + paths[i]);
        }
        // The arguments are the color protocol value, the position index, the frame count and the
        // third config value, followed by the paths.
        SyncCustomDial.getInstance(mContext).sendGalleryBmp(dialDefaultConfig[0], dialDefaultConfig[1], mData.size(), dialDefaultConfig[2], paths);
    }

    ////////////////////////////////////////////////选择图片//////////////////////////////////////////////////////////////

    private void startCrop(@NonNull Uri uri) {
        String timeStamp = SAMPLE_CROPPED_IMAGE_NAME;

        String destinationFileName = timeStamp + ".png";
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        uCrop = basisConfig(uCrop);
        // advancedConfig runs after basisConfig, so its options are applied on top of the 1:1
        // ratio.
        uCrop = advancedConfig(uCrop);
        uCrop.start(this);

    }

    private UCrop basisConfig(@NonNull UCrop uCrop) {
        // 图片的剪切比例设置为1:1
        uCrop = uCrop.withAspectRatio(1, 1);
        return uCrop;
    }

    /**
     * Sets the screen-size crop ratio, a JPEG result at quality 100 and a plain toolbar for the
     * single-image crop path.
     */
    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.black));
        options.setStatusBarColor(getResources().getColor(R.color.black));
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG); // 图片剪切结果文件压缩格式
        options.setCompressionQuality(100); // 图片剪切结果文件压缩质量
        options.setHideBottomControls(true);
        options.setShowCropGrid(false);
        options.withAspectRatio(screenWidth, screenHeight);
        options.setToolbarWidgetColor(getResources().getColor(R.color.ucrop_color_toolbar));
        options.setToolbarTitle(getString(R.string.ucrop_crop));
        uCrop = uCrop.withOptions(options);
        return uCrop;
    }

    /**
     * Shows the uCrop error message, or a generic toast when uCrop supplies no error.
     */
    private void handleCropError(@NonNull Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e(TAG, "handleCropError: ", cropError);
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Starts the picker using the mode in resultMode; the default branch sends results through
     * launcherResult.
     */
    private void forSelectResult(PictureSelectionModel model) {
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

    private ActivityResultLauncher<Intent> createActivityResultLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    int resultCode = result.getResultCode();
                    if (resultCode == Activity.RESULT_OK) {
                        // onResult Callback
                        ArrayList<LocalMedia> selectList = PictureSelector.obtainSelectorList(result.getData());
                        analyticalSelectResults(selectList);
                    } else if (resultCode == Activity.RESULT_CANCELED) {
                        Log.i(TAG, "onActivityResult PictureSelector Cancel");
                    }
                });
    }

    /**
     * Crop engine passed to the picker; it opens uCrop on the picked sources with buildOptions and
     * loads images through Glide.
     */
    private class ImageFileCropEngine implements CropFileEngine {

        @Override
        public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
            UCrop.Options options = buildOptions();

            // The data source list lets uCrop crop several files in one session, each with the
            // ratio from buildOptions.
            UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
            uCrop.withOptions(options);
            uCrop.setImageEngine(new UCropImageEngine() {
                @Override
                public void loadImage(Context context, String url, ImageView imageView) {
                    // Skips loading when the host activity is finishing or destroyed, since Glide
                    // cannot start a load there.
                    if (!assertValidRequest(context)) {
                        return;
                    }
                    // Thumbnails are capped at 180x180 pixels.
                    Glide.with(context).load(url).override(180, 180).into(imageView);
                }

                @Override
                public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call) {
                    // Delivers the decoded bitmap to uCrop when ready; the call is skipped if no
                    // callback was given.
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
     * Fills missing width and height from the file, logs each item, then sends the first item to
     * TrimVideoActivity; an empty list makes get(0) throw.
     */
    private void analyticalSelectResults(ArrayList<LocalMedia> result) {
        for (LocalMedia media : result) {
            // Sizes are read from the file only when the picker left either one at 0, using the
            // image or video reader by MIME type.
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

        Intent intent = new Intent(this, TrimVideoActivity.class);
        // Only the first item is used, which matches the single-selection limit set in
        // slelectPicture.
        intent.putExtra("select_video_path", result.get(0).getRealPath());
        startActivityForResult(intent, 1002);
    }

    private ImageFileCropEngine getCropFileEngine() {
        return new ImageFileCropEngine();
    }

    /**
     * Options for the picker's multi-crop: five identical screen-size ratios, and skipping a crop
     * is disabled so every source gets cropped.
     */
    private UCrop.Options buildOptions() {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.black));
        options.setStatusBarColor(getResources().getColor(R.color.black));
        options.setCompressionQuality(100); // 图片剪切结果文件压缩质量
        options.setHideBottomControls(true);
        options.setShowCropGrid(false);
        options.withAspectRatio(screenWidth, screenHeight);
        options.setToolbarWidgetColor(getResources().getColor(R.color.ucrop_color_toolbar));
        options.setToolbarTitle(getString(R.string.ucrop_crop));
        options.isForbidSkipMultipleCrop(true);
        // The count 5 matches the five frames the rest of the activity expects.
        options.setMultipleCropAspectRatio(buildAspectRatios(5, screenWidth, screenHeight));
        return options;
    }

    /**
     * Returns false only when the context is, or directly wraps, an activity that is finishing or
     * destroyed; any other context counts as valid.
     */
    public boolean assertValidRequest(@NonNull Context context) {
        if (context instanceof Activity) {
            return !isDestroy((Activity) context);
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            if (contextWrapper.getBaseContext() instanceof Activity) {
                return !isDestroy((Activity) (contextWrapper).getBaseContext());
            }
        }
        return true;
    }

    private boolean isDestroy(Activity activity) {
        if (activity == null) {
            return true;
        }
        return activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Returns dataSourceCount copies of the same labelled screen-size ratio, one per cropped
     * source.
     */
    private AspectRatio[] buildAspectRatios(int dataSourceCount, int screenWidth, int screenHeight) {
        AspectRatio[] aspectRatios = new AspectRatio[dataSourceCount];
        for (int i = 0; i < dataSourceCount; i++) {
            AspectRatio aspectRatio = new AspectRatio("原始比例", screenWidth, screenHeight);
            aspectRatios[i] = aspectRatio;
        }
        return aspectRatios;
    }

    private void slelectPicture() {
        // Opens a video-only gallery limited to one pick and returning right away, styled by
        // selectorStyle and using the Glide image engine and the crop engine.
        forSelectResult(PictureSelector.create(mContext)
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
                })
                .isDisplayTimeAxis(false)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isPreviewZoomEffect(true)
                .isPreviewImage(false)
                .setGridItemSelectAnimListener(new OnGridItemSelectAnimListener() {
                    @Override
                    public void onSelectItemAnim(View view, boolean isSelected) {
                        // The cell grows from 1 to 1.12 when selected and shrinks back when
                        // deselected, over 350 ms.
                        AnimatorSet set = new AnimatorSet();
                        set.playTogether(
                                ObjectAnimator.ofFloat(view, "scaleX", isSelected ? 1F : 1.12F, isSelected ? 1.12F : 1F),
                                ObjectAnimator.ofFloat(view, "scaleY", isSelected ? 1F : 1.12F, isSelected ? 1.12F : 1F)
                        );
                        set.setDuration(350L);
                        set.start();
                    }
                })

                .isMaxSelectEnabledMask(true)
                .isDirectReturnSingle(true)
                .setMaxSelectNum(1));
    }

    /**
     * Advances to the next frame and shows it scaled to the screen size; called every 250 ms by
     * run.
     */
    private void displayBackgroundPicture() {
        // The index is advanced before drawing, so the first call after start shows index 1; after
        // index 4 it wraps to 0.
        whichPicture++;
        if (whichPicture == 5) {
            whichPicture = 0;
        }

        // Relies on mData holding five frames; onResume starts the loop only when mData is
        // non-empty, and mData is only ever filled with exactly five.
        try (InputStream in = getContentResolver().openInputStream(Uri.fromFile(new File(mData.get(whichPicture).getCutPath())))) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            // Uses the same per-axis stretch as startSendBmp, so the preview matches the BMPs sent
            // to the watch.
            float scaleWidth = ((float) screenWidth / (float) bitmapWidth);
            float scaleHeight = ((float) screenHeight / (float) bitmapHeight);
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
            riSelectBackground.setImageBitmap(newBitmap);
        } catch (NullPointerException | IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * onActivityResult is delivered before onResume, so the preview starts right after the trim
     * result fills mData.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mData.size() != 0) {
            // Removing first keeps a single repost chain even if onResume runs again.
            handler.removeCallbacks(run);
            handler.post(run);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the preview loop, since run keeps reposting itself.
        handler.removeCallbacks(run);
    }

    @Override
    protected void onDestroy() {
        // Deletes the trim output directory before teardown; an empty path is skipped.
        String path = VideoUtil.getSaveTransDir(this);
        if (!TextUtils.isEmpty(path)) {
            File tempFile = new File(path);
            VideoUtil.deleteFile(tempFile);
        }

        super.onDestroy();
    }
}
