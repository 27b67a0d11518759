/*
 * Lets the user pick gallery photos, crop them to the watch screen's aspect ratio, choose a time
 * colour and a time position, and then push the result to the connected watch as a custom photo
 * dial. initVariables reads the stored app config to set the screen size, the per-screen storage
 * folder and the picture limit, and then builds the colour, background and position grids. Picks
 * come back from PictureSelector, cropped by the UCrop engine below, and land in mData. The
 * install button starts a worker thread that turns each crop into customN.bmp and hands the paths
 * plus dialDefaultConfig to SyncCustomDial, whose listener drives the progress button. While
 * inSync is set, back, keys and grid clicks are refused.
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
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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

public class DialPhotoCustomActivity extends BaseActionActivity {

    /**
     * Writes each scaled picture as a BMP named custom0.bmp, custom1.bmp and so on into the folder
     * named by storePath. Used only from the send thread.
     */
    private BmpManager bmpManager;
    /**
     * Non-null while a conversion and send is running. startSendBmp creates a thread only when
     * this is null. The sync result, 100% progress and conversion failure all clear it so a later
     * install can start.
     */
    private Thread sendBmpThread = null;


    /**
     * Per-screen folder name picked in initVariables. It names the folder for crop JPEGs and BMP
     * files and also picks the preference key in onActivityResult. It stays null when screenType
     * matches no branch, or when screenType is "0" and flashType is neither "0" nor "1".
     */
    String storePath;
    /**
     * Three values passed to the watch by beginSendBmp. Index 0 is the colour code set by the
     * colour grid, index 1 is the time position from 0 to positionNumber-1, and index 2 is passed
     * on unchanged. Position 1 is the starting selection.
     */
    private int[] dialDefaultConfig = {0, 1, 1};


    /**
     * Assigned in DialCustomListAdapter's constructor and used by its getView, so the adapter must
     * be built before any cell is drawn.
     */
    private LayoutInflater mInflater;

    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";

    private boolean inSync;//是否同步数据中
    private String[] mDialItemColorArray;//表盘字体色值

    private String appConfig, deviceType, screenType, flashType;//APP配置   应用型号

    private int screenWidth, screenHeight;//根据不同硬件跟屏幕和flash配置

    /**
     * -----------------表盘自定义字体颜色----------------------
     */
    private DialFontColorAdapter dialFontColorAdapter = null;
    /**
     * Rebuilt from scratch on every initDialColor call. Holds one menu entry per string in
     * mDialItemColorArray.
     */
    List<DialFontColorAdapter.Menu> dialColorMenuList = new ArrayList<>();

    /**
     * -----------------表盘自定义背景----------------------
     */
    @BindView(R.id.gv_added_background)
    HomeGridView gvAddedBackground;
    @BindView(R.id.ri_select_background)
    RoundCornerImageView riSelectBackground;
    @BindView(R.id.tv_select_number)
    TextView tvSelectNumber;

    /**
     * A new adapter is made by every initCustomDial call, so it always reflects the current mData.
     */
    private DialCustomListAdapter mDialCustomAdapter = null;
    /**
     * forSelectResult switches on this to pick how the picker returns its result. It is set only
     * here, so picks go through launcherResult.
     */
    private int resultMode = LAUNCHER_RESULT;
    /**
     * Chosen pictures in order. Grid cell p > 0 shows mData[p-1]. The size drives the install
     * button, the "n/limit" label and how many more pictures the picker allows.
     */
    private final List<LocalMedia> mData = new ArrayList<>();
    private ImageEngine imageEngine;
    private ActivityResultLauncher<Intent> launcherResult;
    private PictureSelectorStyle selectorStyle;
    /**
     * File name of the picture shown in the large preview. It is empty when nothing is chosen, and
     * in that case every thumbnail shows its frame.
     */
    String selectPictureName = "";

    /**
     * onActivityResult treats a RESULT_OK with this code as a gallery pick and opens the crop
     * screen for it.
     */
    private final int REQUEST_CODE_GALLERY = 1001;
    private final int REQUEST_CODE_CROP = 1002;

    /**
     * -----------------表盘自定义位置----------------------
     */
    private DialPositionAdapter custompositionAdapter = null;
    List<DialPositionAdapter.Menu> positionMenuList = new ArrayList<>();
    @BindView(R.id.gv_dial_color)
    HomeGridView gvDialColor;
    @BindView(R.id.gv_position)
    HomeGridView gvPosition;
    @BindView(R.id.iv_combination_time)
    ImageView ivCombinationTime;
    @BindView(R.id.iv_combination_time_center)
    ImageView ivCombinationTimeCenter;
    @BindView(R.id.iv_combination_time_bottom)
    ImageView ivCombinationTimeBottom;

    /**
     * Ways a picker result can come back. forSelectResult maps each to a different forResult
     * overload.
     */
    private static final int ACTIVITY_RESULT = 1, CALLBACK_RESULT = 2, LAUNCHER_RESULT = 3;

    /**
     * Number of position cells. initPosition has overlay views for indices 1 to 3, and index 0
     * hides them all.
     */
    private int positionNumber = 4;
    /**
     * Most pictures allowed, either 3 or 5 depending on the app config. It blocks the add button
     * and caps the picker's selection count.
     */
    private int pictureNumber = 5;
    /**
     * -----------------表盘安装按钮----------------------
     */
    @BindView(R.id.pv_install)
    ProgressView pvInstall;

    /**
     * setCurrentProgress divides a transfer index by totalGroup to get a percentage.
     */
    private int whichGroup, totalGroup;


    private CustomStyleAdapter customStyleAdapter = null;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dial_photo);
        ButterKnife.bind(this);
    }

    /**
     * Derives screen size, storage folder and picture limit from stored settings, then builds the
     * three grids and the picker.
     */
    @Override
    protected void initVariables() {
        setTitle(getString(R.string.photo_dial));
        bmpManager = new BmpManager(mContext);


        // Firmware type read from preferences, empty when absent. Only "0025" and "0031" change
        // anything, giving a height of 285 instead of 286.
        deviceType = (String) SPUtil.get(mContext,
                "data_firmware_type", "");
        // Config string read by fixed character index. The literal is used when nothing is stored.
        // A stored string shorter than 47 characters would make the substring calls throw
        // StringIndexOutOfBoundsException.
        appConfig = (String) SPUtil.get(mContext,
                "data_app_config", "1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");
        // Character 46 equal to '1' limits the dial to 3 pictures. Any other value allows 5.
        if (appConfig.substring(46, 47).equals("1")) {
            pictureNumber = 3;
        } else {
            pictureNumber = 5;
        }

        // Characters 30 and 31 choose the screen and flash layout that drive the branches below.
        screenType = appConfig.substring(30, 31);
        flashType = appConfig.substring(31, 32);


        // Each screen type sets the pixel size used for the crop ratio and for bitmap scaling,
        // along with the folder name. For example, type "2" gives 360x360 and the folder "360360".
        if (screenType.equals("0")) {//240*280
            screenWidth = 240;
            screenHeight = 280;

            if (flashType.equals("0")) {
                storePath = "240280";
            } else if (flashType.equals("1")) {
                // With flash type "1", character 28 decides whether the folder gets the
                // "_all_push" suffix.
                if (appConfig.substring(28, 29).equals("1")) {
                    storePath = "240280_16M_all_push";
                } else {
                    storePath = "240280_16M";
                }
            }
        } else if (screenType.equals("1")) {//240*286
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
        } else if (screenType.equals("2")) {//360*360
            screenWidth = 360;
            screenHeight = 360;
            storePath = "360360";
        } else if (screenType.equals("3")) {//320*385
            screenWidth = 320;
            screenHeight = 385;
            storePath = "320385";
        } else if (screenType.equals("4")) {//240*284
            screenWidth = 240;
            screenHeight = 284;
            storePath = "240284";
        } else if (screenType.equals("5")) {//240*296
            screenWidth = 240;
            screenHeight = 296;
            storePath = "240296";
        } else if (screenType.equals("6")) {//240*240
            screenWidth = 240;
            screenHeight = 240;
            storePath = "240240";
        }

        // Hex colour strings without '#'. changeImageColor prefixes '#', so each entry must be
        // RRGGBB or AARRGGBB or Color.parseColor throws.
        mDialItemColorArray = getResources().getStringArray(R.array.dial_font_color_old);
        // Builds the colour, background and position grids. initPictureSelector calls
        // registerForActivityResult, which has to run before the activity reaches STARTED, so it
        // must stay in this creation path.
        initDialColor();
        initCustomDial();
        initPosition();

        //初始化图片选择器
        initPictureSelector();

    }

    @Override
    protected void initListener() {
        // Registers on the SyncCustomDial singleton. Each callback is posted through runOnUiThread
        // before it touches views or shared flags.
        SyncCustomDial.getInstance(mContext).setSyncAlertListener(new SyncCustomDial.OnSyncAlertListener() {
            @Override
            public void onResult(boolean isSuccess) {
                // Ends a transfer, whether it succeeded or failed. The button is restored as
                // clickable with a full bar, and inSync and sendBmpThread are cleared so another
                // install can begin. Only a failure shows a toast.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Log.e("SyncCustomDial", "onresult isSuccess=" + isSuccess);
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
                    public void run() {
                        Log.e("SyncCustomDial", "onProgress progress=" + progress);
                        pvInstall.setProgress(progress);
                        // At 100% the button shows the completed text, becomes unclickable and
                        // empties its bar. It stays unclickable until a grid change or a crop
                        // calls installEnable again.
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
     * Back is refused during a transfer. Install needs a connected watch and at least one picture.
     * It sets the in-progress state and inSync before starting the thread so grid handlers and
     * back reject input at once.
     */
    @OnClick({R.id.tb_back, R.id.pv_install})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_back:
                if (inSync) {
                    showToast(getString(R.string.hint_action_in_sync));
                } else {
                    finish();
                }

                break;
            case R.id.pv_install:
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


    /**
     * While syncing, every key is consumed with a toast, not only back, so the activity cannot be
     * left mid-transfer.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (inSync) {
            showToast(getString(R.string.hint_action_in_sync));
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 初始化数字表盘颜色
     */
    private void initDialColor() {
        // Rebuilds the colour menu and its adapter on each call. Every entry gets the same first
        // argument: 0 when dialDefaultConfig[0] is 0, otherwise dialDefaultConfig[0]-1. For
        // example, after clicking item 2 the stored code is 3, so every entry gets 2.
        Log.e("nnd", "initDialColor mDialItemColorArray.length=" + mDialItemColorArray.length);
        DialFontColorAdapter.Menu menu;
        dialColorMenuList.clear();
        // The list was cleared on the line above, so this test always passes.
        if (dialColorMenuList.size() == 0) {
            for (int i = 0; i < mDialItemColorArray.length; i++) {
                if (dialDefaultConfig[0] == 0) {
                    menu = new DialFontColorAdapter.Menu(0, mDialItemColorArray[i]);
                } else {
                    menu = new DialFontColorAdapter.Menu(dialDefaultConfig[0] - 1, mDialItemColorArray[i]);
                }
                dialColorMenuList.add(menu);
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
                    // A click on item 0 stores 0. Every other item stores its position plus one. As
                    // a result, the value 1 is never produced by a click.
                    if (position >= 1) {
                        dialDefaultConfig[0] = position + 1;
                    } else {
                        dialDefaultConfig[0] = position;
                    }
                    Log.e("nnd", "style protocl=" + dialDefaultConfig[0]);

                    // Any settings change re-enables install when pictures exist, because a
                    // finished install left the button unclickable.
                    installEnable(mData.size() == 0 ? false : true);
                    initDialColor();


                    // Item 0 tints with a fixed near-white value instead of its array entry. Other
                    // items tint with the string at their own position.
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
     * 初始化自定义表盘
     */
    private void initCustomDial() {
        // Rebuilds the background grid after every add or delete. With no pictures it disables
        // install and puts back the default preview image.
        if (mData.size() == 0) {
            installEnable(false);
            riSelectBackground.setImageResource(R.mipmap.default_gallery_background);
        } else {
            installEnable(true);
        }

        // Shows the count against the limit, for example "2/5".
        tvSelectNumber.setText(mData.size() + "/" + pictureNumber + "");

        mDialCustomAdapter = new DialCustomListAdapter(this, mData);
        gvAddedBackground.setAdapter(mDialCustomAdapter);


        // Sizes the grid so every cell fits on one row: count is the pictures plus the add cell,
        // 110 dp each, with 100 dp columns. Spacing goes to setHorizontalSpacing as 10 pixels.
        // Example: 2 pictures at density 3 give 3 columns, a width of 990 px and 300 px columns.
        int itemViewWidth = 110, itemviewSpace = 10;
        int count = mData.size() + 1;
        DisplayMetrics dm;
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int fittedWidth = (int) ((itemViewWidth * count) * density);
        int fittedHeight = LinearLayout.LayoutParams.MATCH_PARENT;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(fittedWidth, fittedHeight);

        gvAddedBackground.setLayoutParams(params);
        gvAddedBackground.setColumnWidth((int) (100 * density));
        gvAddedBackground.setHorizontalSpacing(itemviewSpace);
        gvAddedBackground.setStretchMode(GridView.NO_STRETCH);
        gvAddedBackground.setNumColumns(count);
    }

    /**
     * 初始化时间组合位置
     */
    private void initPosition() {
        // Builds one cell per position, flagging the cell whose index equals dialDefaultConfig[1].
        // A click stores the index and calls this again to redraw the selection.
        Log.e("nnd", "initPosition");
        DialPositionAdapter.Menu menu;
        positionMenuList.clear();
        if (positionMenuList.size() == 0) {
            for (int i = 0; i < positionNumber; i++) {
                if (i == dialDefaultConfig[1]) {
                    menu = new DialPositionAdapter.Menu(R.mipmap.default_gallery_background, i, true);
                } else {
                    menu = new DialPositionAdapter.Menu(R.mipmap.default_gallery_background, i, false);
                }
                positionMenuList.add(menu);
            }
        }
        custompositionAdapter = new DialPositionAdapter(mContext, positionMenuList);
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

        // Same sizing as the background grid, with a fixed column count. Four cells at density 2
        // give an 880 px wide grid.
        int itemViewWidth = 110, itemviewSpace = 10;
        DisplayMetrics dm;
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int fittedWidth = (int) ((itemViewWidth * positionNumber) * density);
        int fittedHeight = LinearLayout.LayoutParams.MATCH_PARENT;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(fittedWidth, fittedHeight);
        gvPosition.setLayoutParams(params);
        gvPosition.setColumnWidth((int) (100 * density));
        gvPosition.setHorizontalSpacing(itemviewSpace);
        gvPosition.setStretchMode(GridView.NO_STRETCH);
        gvPosition.setNumColumns(positionNumber);

        // Shows only the time overlay matching the chosen position: 0 shows none, 1 the top view,
        // 2 the centre view and 3 the bottom view. Other values leave visibility unchanged.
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
     * 改变数字表盘图片的色值
     */
    private void changeImageColor(String color) {

        // SRC_ATOP replaces the colour of each visible overlay pixel and keeps its alpha, so the
        // time digits keep their shape and take the new colour.
        Log.d("mmp", "changeImageColorcolor=" + color);
        int tempColor = Color.parseColor("#" + color);
        ivCombinationTime.setColorFilter(tempColor, android.graphics.PorterDuff.Mode.SRC_ATOP);
        ivCombinationTimeCenter.setColorFilter(tempColor, android.graphics.PorterDuff.Mode.SRC_ATOP);
        ivCombinationTimeBottom.setColorFilter(tempColor, android.graphics.PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * app选图片导航栏、标题栏风格
     */
    private void initPictureSelector() {
        // Glide loads the picker's thumbnails. The launcher registered here is the one
        // forSelectResult uses in LAUNCHER_RESULT mode.
        imageEngine = GlideEngine.createGlideEngine();
        launcherResult = createActivityResultLauncher();

        //相册主题
        selectorStyle = new PictureSelectorStyle();

        //标题栏样式
        TitleBarStyle titleBarStyle = new TitleBarStyle();
        //设置标题栏背景色
        titleBarStyle.setTitleBackgroundColor(ContextCompat.getColor(mContext, R.color.ps_color_white));
        //设置标题栏右侧箭头
        titleBarStyle.setTitleDrawableRightResource(R.mipmap.ps_ic_grey_arrow);
        //设置标题栏左返回图标
        titleBarStyle.setTitleLeftBackResource(R.mipmap.ps_ic_black_back);
        //设置标题栏文字颜色
        titleBarStyle.setTitleTextColor(ContextCompat.getColor(mContext, R.color.ps_color_black));
        //标题栏取消按钮文字色值
        titleBarStyle.setTitleCancelTextColor(ContextCompat.getColor(mContext, R.color.ps_color_53575e));
        //是否显示标题栏底部分割线
        titleBarStyle.setDisplayTitleBarLine(true);

        //底部导航栏样式
        BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
        //底部导航栏背景色
        bottomNavBarStyle.setBottomNarBarBackgroundColor(Color.parseColor("#EEEEEE"));
        //预览选中文字颜色
        bottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(mContext, R.color.ps_color_53575e));
        //预览默认文字颜色
        bottomNavBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(mContext, R.color.ps_color_9b));
        //预览选中文字颜色
        bottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(mContext, R.color.ps_color_fa632d));
        //不显示完成数量提示
        bottomNavBarStyle.setCompleteCountTips(false);
        //编辑文字色值
        bottomNavBarStyle.setBottomEditorTextColor(ContextCompat.getColor(mContext, R.color.ps_color_53575e));
        //原图文字色值
        bottomNavBarStyle.setBottomOriginalTextColor(ContextCompat.getColor(mContext, R.color.ps_color_53575e));

        //设置主列表样式
        SelectMainStyle selectMainStyle = new SelectMainStyle();
        //设置状态栏色值
        selectMainStyle.setStatusBarColor(ContextCompat.getColor(mContext, R.color.ps_color_white));
        //状态栏深色浅色切换
        selectMainStyle.setDarkStatusBarBlack(true);
        //未选中文字颜色
        selectMainStyle.setSelectNormalTextColor(ContextCompat.getColor(mContext, R.color.ps_color_9b));
        //选中文字颜色
        selectMainStyle.setSelectTextColor(ContextCompat.getColor(mContext, R.color.ps_color_fa632d));
        //选择框背景
        selectMainStyle.setSelectBackground(R.drawable.ps_custom_checkbox_selector);
        //完成按钮文字
        selectMainStyle.setSelectText(getString(R.string.ps_done_front_num));
        //列表背景色
        selectMainStyle.setMainListBackgroundColor(ContextCompat.getColor(mContext, R.color.ps_color_white));

        //设置样式
        selectorStyle.setTitleBarStyle(titleBarStyle);
        selectorStyle.setBottomBarStyle(bottomNavBarStyle);
        selectorStyle.setSelectMainStyle(selectMainStyle);

    }

    /**
     * 自定义表盘GridView适配器
     */
    private class DialCustomListAdapter extends BaseAdapter {
        /**
         * Context must be a DialPhotoCustomActivity, or the cast throws ClassCastException.
         * getCount and getView read the outer mData directly.
         */
        private Activity activity;
        private final ArrayList<LocalMedia> list = new ArrayList<>();

        public DialCustomListAdapter(Context context, List<LocalMedia> list) {

            this.activity = (DialPhotoCustomActivity) context;
            // Sets the outer inflater that getView uses for every cell.
            mInflater = activity.getLayoutInflater();
            this.list.addAll(list);

        }

        @Override
        public int getCount() {
            // One cell more than the pictures, because position 0 is the add button.
            return mData.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // Items are read from mData at position-1 instead of through this method.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Opens the multi-select image picker with the crop engine, allowing only the free slots:
         * pictureNumber - mData.size(). For example, a limit of 5 with 2 chosen allows 3 more.
         */
        private void slelectPicture() {
            PictureSelectionModel model = PictureSelector.create(mContext)
                    .openGallery(SelectMimeType.ofImage()) //全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .setSelectorUIStyle(selectorStyle) //主题
                    .setImageEngine(imageEngine) //加载引擎
                    .setCropEngine(getCropFileEngine()) //裁剪引擎
                    .isPageSyncAlbumCount(true) //相册列表更新已选数量
                    .setQueryFilterListener(new OnQueryFilterListener() { //设置过滤条件
                        @Override
                        public boolean onFilter(LocalMedia media) {
                            return false;
                        }
                    })
                    .isDisplayTimeAxis(false) //时间轴
                    .setSelectionMode(SelectModeConfig.MULTIPLE) //多选模式
                    .isPreviewZoomEffect(true) //是否预览缩放
                    .isPreviewImage(false) //预览模式
                    .setGridItemSelectAnimListener(new OnGridItemSelectAnimListener() { //动画
                        @Override
                        public void onSelectItemAnim(View view, boolean isSelected) {
                            AnimatorSet set = new AnimatorSet();
                            // A newly selected cell grows from 1.0 to 1.12 and a deselected one
                            // shrinks back, over 350 ms on both axes.
                            float start = isSelected ? 1.0f : 1.12f;
                            float end = isSelected ? 1.12f : 1.0f;
                            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", start, end);
                            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", start, end);
                            set.playTogether(scaleXAnim, scaleYAnim);
                            set.setDuration(350);
                            set.start();
                        }
                    })
                    .isMaxSelectEnabledMask(true) //达到上限时显示蒙层
                    .setMaxSelectNum(pictureNumber - mData.size());

            //选择结果回调方式
            forSelectResult(model);
        }


        /**
         * Inflates a fresh view on every call instead of reusing the passed view. Position 0 is
         * the add cell; any other position shows mData[position-1]. The listeners capture
         * position, so each rebuild refreshes them.
         */
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewCustomHolder holder;

            if (position == 0) {
                //首项显示添加按钮
                view = mInflater.inflate(R.layout.dial_new_custom_item_add, null);
                holder = new ViewCustomHolder();
                holder.ivAdd = (ImageView) view.findViewById(R.id.iv_add);
                view.setTag(holder);
                holder.ivAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (inSync) {
                            return;
                        }
                        // Adding is ignored during a transfer or once the limit is reached.
                        if (mData.size() == pictureNumber) {
                            return;
                        }
                        slelectPicture();

                    }
                });
            } else {
                holder = new ViewCustomHolder();
                view = mInflater.inflate(R.layout.dial_new_custom_item, null);
                holder.rlSelect = (RelativeLayout) view.findViewById(R.id.rl_select);
                holder.ivAdd = (ImageView) view.findViewById(R.id.iv_add);
                holder.ivFrame = (ImageView) view.findViewById(R.id.iv_frame);
                holder.ivPicture = (RoundCornerImageView) view.findViewById(R.id.iv_picture);
                holder.ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
                view.setTag(holder);


                holder.rlSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (inSync) {
                            return;
                        }

                        // Tapping a thumbnail makes it the preview and records its name.
                        // notifyDataSetChanged then redraws the cells so the frame moves to it.
                        LocalMedia media = mData.get(position - 1);
                        String path;


                        //图片路径
                        path = media.getAvailablePath();

                        selectPictureName = media.getFileName();


                        Glide.with(mContext)
                                .load(PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed()
                                        ? Uri.parse(path) : path)
                                .centerCrop()
                                .placeholder(R.color.line_background)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(riSelectBackground);


                        mDialCustomAdapter.notifyDataSetChanged();


                    }
                });

                //删除背景
                holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Before removing, picks what the preview should show next. If the deleted
                        // picture is the preview: with one picture the name is cleared, deleting
                        // the first moves to mData[1], and any other moves to mData[0]. Example:
                        // [A,B,C] previewing A, delete A, and B is shown.
                        LocalMedia media;
                        String path;
                        Log.e(TAG, "ivDelete=");
                        if (inSync) {
                            return;
                        }

                        String currentpicturename = mData.get(position - 1).getFileName();


                        if (selectPictureName.equals(currentpicturename)) {

                            if (mData.size() == 1) {
                                selectPictureName = "";
                            } else {
                                if (position == 1) {
                                    selectPictureName = mData.get(1).getFileName();
                                    media = mData.get(1);
                                } else {
                                    selectPictureName = mData.get(0).getFileName();
                                    media = mData.get(0);
                                }

                                //图片路径
                                path = media.getAvailablePath();
                                Glide.with(mContext)
                                        .load(PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed()
                                                ? Uri.parse(path) : path)
                                        .centerCrop()
                                        .placeholder(R.color.line_background)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(riSelectBackground);

                            }

                        } else {

                            // The preview is another picture, so it is reloaded by name. If
                            // several match, the last one wins, and if none match, mData[0] is
                            // used.
                            media = mData.get(0);
                            for (LocalMedia item : mData) {
                                if (selectPictureName.equals(item.getFileName())) {
                                    media = item;
                                }
                            }
                            //图片路径
                            path = media.getAvailablePath();
                            Glide.with(mContext)
                                    .load(PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed()
                                            ? Uri.parse(path) : path)
                                    .centerCrop()
                                    .placeholder(R.color.line_background)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(riSelectBackground);
                        }

                        // Removal comes after the preview choice, so indexes 0 and 1 above still
                        // refer to the list before deletion.
                        mData.remove(position - 1);
                        installEnable(mData.size() == 0 ? false : true);

                        // Rebuilding with a new adapter resizes the grid and, with an empty list,
                        // restores the default preview and disables install.
                        initCustomDial();
                    }
                });


                LocalMedia media = mData.get(position - 1);
                String path = media.getAvailablePath();
                Glide.with(mContext)
                        .load(PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed()
                                ? Uri.parse(path) : path)
                        .centerCrop()
                        .placeholder(R.color.line_background)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.ivPicture);


                //显示背景的边框
                String currentpicturename = mData.get(position - 1).getFileName();
                Log.e(TAG, "selectPictureName=" + selectPictureName + "currentpicturename=" + currentpicturename);

                if (selectPictureName.equals("")) {
                    holder.ivFrame.setVisibility(View.VISIBLE);
                } else if (selectPictureName.equals(currentpicturename)) {
                    Log.e(TAG, "display ivframe");
                    holder.ivFrame.setVisibility(View.VISIBLE);
                }


            }

            return view;
        }

        /**
         * Child views of one cell. The add cell fills only ivAdd.
         */
        public class ViewCustomHolder {
            public ImageView ivAdd;
            public ImageView ivDelete;
            public ImageView ivFrame;
            public RoundCornerImageView ivPicture;
            public RelativeLayout rlSelect;

        }
    }

    /**
     * A new crop engine is made for every picker launch.
     */
    private ImageFileCropEngine getCropFileEngine() {
        return new ImageFileCropEngine();
    }

    /**
     * 自定义图片裁剪样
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
                    // Skips the load when the context's activity is finishing or destroyed, since
                    // Glide refuses to start a load for a destroyed activity.
                    if (!assertValidRequest(context)) {
                        return;
                    }
                    Glide.with(context).load(url).override(180, 180).into(imageView);
                }

                @Override
                public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call) {
                    // Delivers a bitmap scaled to at most maxWidth x maxHeight. When Glide clears
                    // the target, the callback gets null.
                    Glide.with(context).asBitmap().load(url).override(maxWidth, maxHeight).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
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
     * 裁剪参数设置
     */
    private UCrop.Options buildOptions() {
        // Crop settings for the picker's crops: the screen's width-to-height ratio, quality 100,
        // no crop grid and UCrop's bottom control bar hidden.
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.black));
        options.setStatusBarColor(getResources().getColor(R.color.black));
        options.setCompressionQuality(100);
        options.setHideBottomControls(true);
        options.setShowCropGrid(false);
        options.withAspectRatio(screenWidth, screenHeight);
        options.setToolbarWidgetColor(getResources().getColor(R.color.ucrop_color_toolbar));
        options.setToolbarTitle(getString(R.string.ucrop_crop));
        //禁止多图裁剪跳过
        options.isForbidSkipMultipleCrop(true);
        //多图裁剪比例
        options.setMultipleCropAspectRatio(buildAspectRatios(5, screenWidth, screenHeight));
        return options;
    }

    /**
     * 设置自定义裁剪比例
     */
    private AspectRatio[] buildAspectRatios(int dataSourceCount, int width, int height) {
        //每张图都使用屏幕比例
        AspectRatio[] aspectRatios = new AspectRatio[dataSourceCount];
        for (int i = 0; i < dataSourceCount; i++) {
            aspectRatios[i] = new AspectRatio("原始比例", width, height);
        }

        return aspectRatios;
    }

    /**
     * 安装按钮使能控制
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

    /**
     * 更新安装按钮显示
     */
    private void setCurrentProgress(int index) {
        Log.e("setContact", "transfer index=" + index);

        int progress = (int) (index / ((double) totalGroup) * 100);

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
     * Runs at most one worker at a time. It decodes each picture's cut path, scales it to the
     * exact screen size and saves it as a BMP, then calls beginSendBmp on the same thread. inSync,
     * set before this runs, makes the grid handlers return early so mData is not changed mid-loop.
     */
    public void startSendBmp() {
        if (sendBmpThread == null) {
            sendBmpThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    String bitmapPath;
                    //转换成bmp，并保存bmp
                    for (int i = 0; i < mData.size(); i++) {

                        final LocalMedia media = mData.get(i);
                        Log.e(TAG, "cutpatch=" + media.getCutPath());
                        // A null cut path makes new File throw NullPointerException. A file that
                        // cannot be decoded gives a null bitmap, and getWidth then throws. Both
                        // are caught below.
                        try (InputStream in = getContentResolver().openInputStream(Uri.fromFile(new File(media.getCutPath())))) {

                            final Bitmap bitmap = BitmapFactory.decodeStream(in);
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            // 设置想要的大小
                            int newWidth = screenWidth;
                            int newHeight = screenHeight;
                            // 计算缩放比例
                            float scaleWidth = ((float) newWidth) / width;
                            float scaleHeight = ((float) newHeight) / height;
                            // 取得想要缩放的matrix参数
                            Matrix matrix = new Matrix();
                            matrix.postScale(scaleWidth, scaleHeight);
                            // 得到新的图片
                            Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                            // The name is built from the list index. beginSendBmp rebuilds the
                            // same names from the same indices, so the two must stay in step.
                            bitmapPath = "custom" + i + ".bmp";
                            bmpManager.saveBmp(newbm, storePath, bitmapPath);

                        } catch (NullPointerException | IOException e) {
                            e.printStackTrace();
                            // Any failure resets the button, inSync and sendBmpThread on the UI
                            // thread and stops the whole batch without sending.
                            runOnUiThread(new Runnable() {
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
     * Handles the gallery request code and UCrop.REQUEST_CROP when the result is OK. A UCrop error
     * is handled afterwards, whatever the result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case REQUEST_CODE_GALLERY:
                    try {
                        Uri  selectedUri;
                        // On Android 10 only, the picked URI is turned into a file by BitmapUtil
                        // and wrapped through the FileProvider. Other versions crop the returned
                        // URI directly.
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                            File file = BitmapUtil.uriToFileApiQ(data.getData(), this);
                            selectedUri = FileProvider.getUriForFile(mContext.getApplicationContext(), "com.lanlador.twear.fileprovider", file);
                            Log.e(TAG, "CropPhoto=" + file + "selectedUri=" + selectedUri);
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

                case UCrop.REQUEST_CROP:
                    // Decodes the cropped image, scales it to the screen size, saves it as a JPEG
                    // in the storePath folder and stores its name under a per-screen preference
                    // key. mData is not changed here.
                    final Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        try (InputStream in = getContentResolver().openInputStream(resultUri)) {
                            final Bitmap bitmap = BitmapFactory.decodeStream(in);
                            if (bitmap == null) {
                                return;
                            }

                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();

                            // 设置想要的大小
                            int newWidth = screenWidth;
                            int newHeight = screenHeight;

                            // 计算缩放比例
                            float scaleWidth = 0;
                            float scaleHeight = 0;

                            // Both branches compute the same scale; the ratio test only changes
                            // the log text.
                            if (((float) width) / height >= 1) {
                                // 计算缩放比例
                                scaleWidth = ((float) newWidth) / width;
                                scaleHeight = ((float) newHeight) / height;
                                Log.e("bitmaputil---", "w/h--->" + "=1");
                            } else {
                                // 计算缩放比例
                                scaleWidth = ((float) newWidth) / width;
                                scaleHeight = ((float) newHeight) / height;
                                Log.e("bitmaputil---", "w/h---<" + "1");
                            }
                            // 取得想要缩放的matrix参数
                            Matrix matrix = new Matrix();
                            matrix.postScale(scaleWidth, scaleHeight);
                            // 得到新的图片
                            Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                            // The name is IMG_ plus a yyyyMMddHHmmss timestamp, so two crops
                            // within the same second write to the same file.
                            String picturename = "IMG_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";

                            // saveFileName still returns a File after logging a creation failure,
                            // so a missing folder surfaces here as an exception, which shows a
                            // toast and aborts.
                            try (FileOutputStream fos = new FileOutputStream(saveFileName(picturename))) {
                                newbm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                fos.flush();
                                fos.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                return;
                            }

                            //自定义表盘名称
                            //切换规格时的图片保存和加载
                            if (storePath.equals("240286") || storePath.equals("240286_8M")) {
                                SPUtil.put(mContext, "data_select_custom_picture", picturename);
                            } else if (storePath.equals("360360")) {
                                SPUtil.put(mContext, "data_select_custom_360360_picture", picturename);
                            } else if (storePath.equals("240280") || storePath.equals("240280_16M") || storePath.equals("240280_16M_all_push")) {
                                SPUtil.put(mContext, "data_select_custom_240280_picture", picturename);
                            } else if (storePath.equals("320385")) {
                                SPUtil.put(mContext, "data_select_custom_320386_picture", picturename);
                            } else if (storePath.equals("240284")) {
                                SPUtil.put(mContext, "data_select_custom_240284_picture", picturename);

                            } else if (storePath.equals("240296")) {
                                SPUtil.put(mContext, "data_select_custom_240296_picture", picturename);

                            } else if (storePath.equals("240240")) {
                                SPUtil.put(mContext, "data_select_custom_240240_picture", picturename);

                            }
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

                default:
                    break;
            }
        }
        // Runs even when the result is not RESULT_OK, which is how UCrop.RESULT_ERROR reaches
        // handleCropError.
        switch (resultCode) {
            case UCrop.RESULT_ERROR:
                handleCropError(data);
                break;
        }
    }

    /**
     * 创建保存裁剪后图片的文件
     */
    private File saveFileName(String filename) {
        File sdIconDir = getExternalFilesDir(AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM);
        File sdIcon = null;
        try {
            sdIcon = new File(sdIconDir + "/" + storePath + "/" + filename);
            sdIcon.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sdIcon;
    }

    /**
     * 根据路径创建文件
     */
    private File getFileName(String filename) {
        File sdIcon = null;
        try {
            sdIcon = new File(filename);
            sdIcon.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sdIcon;
    }

    /**
     * Runs on the send thread after every BMP is written. Its paths must match where
     * bmpManager.saveBmp wrote them. Example: two pictures give .../custom0.bmp and
     * .../custom1.bmp, sent with colour, position, a count of 2 and the third setting.
     */
    private void beginSendBmp() {

        String mGalleryPhotoPath = getExternalFilesDir(AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM) + "/" + storePath + "/";
        String path[] = new String[mData.size()];
        for (int i = 0; i < mData.size(); i++) {
            path[i] = mGalleryPhotoPath + "custom" + i + ".bmp";
            Log.e("hunan", "path=" + path[i]);
        }
        SyncCustomDial.getInstance(mContext).sendGalleryBmp(dialDefaultConfig[0],
                dialDefaultConfig[1], mData.size(), dialDefaultConfig[2], path);


    }


    /**
     * Deletes the Sandbox folder under the app's external Pictures directory before the base
     * teardown.
     */
    @Override
    protected void onDestroy() {
        //清理沙盒缓存目录
        String sandboxPath = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/Sandbox";
        if (!TextUtils.isEmpty(sandboxPath)) {
            VideoUtil.deleteFile(new File(sandboxPath));
        }
        super.onDestroy();
    }

    /**
     * 启动裁剪页面
     */
    private void startCrop(Uri uCrop) {
        String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME + ".png";
        UCrop uCrop1 = UCrop.of(uCrop, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        uCrop1 = basisConfig(uCrop1);
        uCrop1 = advancedConfig(uCrop1);
        uCrop1.start(DialPhotoCustomActivity.this);


    }

    /**
     * 基础裁剪比例配置
     */
    private UCrop basisConfig(@NonNull UCrop uCrop) {

        // Sets a 1:1 ratio on the request. advancedConfig runs after it and its options also set a
        // ratio.
        return uCrop.withAspectRatio(1, 1);
    }

    /**
     * 裁剪个性化配置项
     */
    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        // JPEG at quality 100, no bottom controls or grid, and the screen's width-to-height ratio.
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.black));
        options.setStatusBarColor(getResources().getColor(R.color.black));
        //设置图片压缩格式
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);

        options.setHideBottomControls(true);

        options.setShowCropGrid(false);

        options.withAspectRatio(screenWidth, screenHeight);

        options.setToolbarWidgetColor(getResources().getColor(R.color.ucrop_color_toolbar));

        options.setToolbarTitle(getString(R.string.ucrop_crop));
        return uCrop.withOptions(options);

    }

    /**
     * Shows UCrop's own error message when there is one, otherwise a generic toast.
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

    private void forSelectResult(PictureSelectionModel model) {
        // Request code 188 is used only in ACTIVITY_RESULT mode. Unknown modes fall back to the
        // launcher.
        switch (resultMode) {
            case ACTIVITY_RESULT:
                // 跳转到PictureSelector并设置结果回调
                model.forResult(188);
                break;
            case CALLBACK_RESULT:
                model.forResult(new MeOnResultCallbackListener());
                break;
            case LAUNCHER_RESULT:
            default:
                model.forResult(launcherResult);
                break;
        }
    }

    /**
     * 新版配合ActivityResultContracts
     * 图片选择类别，Activity setResult返回结果处理
     */
    private ActivityResultLauncher<Intent> createActivityResultLauncher() {
        // RESULT_OK hands the picked list to analyticalSelectResults. A cancel is only logged and
        // leaves mData unchanged.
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
     * Activity Result 自定义回调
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
     * 构建资源校验
     */
    public boolean assertValidRequest(Context context) {
        if (context instanceof Activity) {
            return !isDestroy((Activity) context);
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            if (contextWrapper.getBaseContext() instanceof Activity) {
                Activity activity = (Activity) contextWrapper.getBaseContext();
                return !isDestroy(activity);
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * A null activity counts as destroyed.
     */
    private boolean isDestroy(Activity activity) {
        if (activity == null) {
            return true;
        } else if (activity.isFinishing() || activity.isDestroyed()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 结果回调
     */
    private void analyticalSelectResults(ArrayList<LocalMedia> result) {
        LocalMedia media;

        for (LocalMedia media1 : result) {
            if (media1.getWidth() == 0 || media1.getHeight() == 0) {
                if (PictureMimeType.isHasImage(media1.getMimeType())) {
                    MediaExtraInfo imageExtraInfo = MediaUtils.getImageSize(mContext, media1.getPath());
                    media1.setWidth(imageExtraInfo.getWidth());
                    media1.setHeight(imageExtraInfo.getHeight());
                } else if (PictureMimeType.isHasVideo(media1.getMimeType())) {
                    MediaExtraInfo videoExtraInfo = MediaUtils.getVideoSize(mContext, media1.getPath());
                    media1.setWidth(videoExtraInfo.getWidth());
                    media1.setHeight(videoExtraInfo.getHeight());
                }
            }

            Log.i(TAG, "文件名: " + media1.getFileName());
            Log.i(TAG, "是否压缩:" + media1.isCompressed());
            Log.i(TAG, "压缩:" + media1.getCompressPath());
            Log.i(TAG, "初始路径:" + media1.getPath());
            Log.i(TAG, "绝对路径:" + media1.getRealPath());
            Log.i(TAG, "是否裁剪:" + media1.isCut());
            Log.i(TAG, "裁剪路径:" + media1.getCutPath());
            Log.i(TAG, "是否开启原图:" + media1.isOriginal());
            Log.i(TAG, "原图路径:" + media1.getOriginalPath());
            Log.i(TAG, "沙盒路径:" + media1.getSandboxPath());
            Log.i(TAG, "水印路径:" + media1.getWatermarkPath());
            Log.i(TAG, "视频缩略图:" + media1.getVideoThumbnailPath());
            Log.i(TAG, "原始宽高: " + media1.getWidth() + "x" + media1.getHeight());
            Log.i(TAG, "裁剪宽高: " + media1.getCropImageWidth() + "x" + media1.getCropImageHeight());
            Log.i(TAG, "文件大小: " + PictureFileUtils.formatAccurateUnitFileSize(media1.getSize()));
            Log.i(TAG, "文件时长: " + media1.getDuration());

        }


        if (mData.size() == 0) {
            media = result.get(0);
            selectPictureName = media.getFileName();
            //图片路径
            String path = media.getAvailablePath();
            Glide.with(mContext)
                    .load(PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed()
                            ? Uri.parse(path) : path)
                    .centerCrop()
                    .placeholder(R.color.line_background)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(riSelectBackground);
        }

        // Appended after the preview choice so the empty-list test above sees the old size. The
        // picker's remaining-slot limit keeps the total within pictureNumber.
        this.mData.addAll(result);
        initCustomDial();
    }
}
