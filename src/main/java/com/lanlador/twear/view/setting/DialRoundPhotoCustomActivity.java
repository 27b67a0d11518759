/*
 * Lets the user build a round photo dial for a connected watch: pick up to pictureNumber images
 * through PictureSelector, crop them with uCrop to the screen's aspect ratio, choose a time colour
 * and one of four time positions, then install. initVariables reads the stored app config to fix
 * the screen size, picture limit and storage folder that every later crop, scale and save relies
 * on, so it has to run before any picture is handled. Selected media build up in mData and are
 * drawn by DialCustomListAdapter behind a leading add tile. Installing turns each cropped picture
 * into custom<i>.bmp on a worker thread and passes the paths with dialDefaultConfig to
 * SyncCustomDial. The listener set in initListener then drives the progress button, and inSync
 * blocks every other action meanwhile.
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
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * initVariables touches bound views such as riSelectBackground and the grids, so it depends on
 * initView having already inflated the layout and run ButterKnife.bind.
 */
public class DialRoundPhotoCustomActivity extends BaseActionActivity {

    /**
     * Acts as both the install button and its progress bar: progress 100 with clickable true is
     * the ready state, and progress 0 with clickable false is the disabled or finished state.
     */
    @BindView(R.id.pv_install)
    ProgressView pvInstall;
    /**
     * Non-null only while a conversion run is in progress. startSendBmp starts a thread only when
     * this is null, and the sync result, progress 100 and the conversion error handler all reset
     * it, so a second tap cannot start an overlapping run.
     */
    private Thread sendBmpThread=null;
    @BindView(R.id.tv_select_number)
    TextView tvSelectNumber;
    @BindView(R.id.gv_added_background)
    HomeGridView gvAddedBackground;
    @BindView(R.id.ri_select_background)
    CircleImageView riSelectBackground;
    @BindView(R.id.gv_dial_color)
    HomeGridView gvDialColor;
    /**
     * The three result modes select a branch in forSelectResult; resultMode starts at
     * LAUNCHER_RESULT and is not changed in this class, so picker results arrive through
     * launcherResult.
     */
    private final static int ACTIVITY_RESULT = 1;
    private final static int CALLBACK_RESULT = 2;
    private final static int LAUNCHER_RESULT = 3;
    private int resultMode = LAUNCHER_RESULT;
    private final static String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";
    /**
     * Picked media in selection order. Index i is saved as custom<i>.bmp and is drawn at grid
     * position i + 1, because position 0 of the picture grid is the add tile.
     */
    private final List<LocalMedia> mData = new ArrayList<>();
    /**
     * File name of the media currently shown in riSelectBackground; the empty string means nothing
     * has been chosen yet, in which case every thumbnail shows its frame.
     */
    String selectPictureName = "";
    /**
     * Element 0 holds the colour code (0 for list position 0, otherwise list position + 1),
     * element 1 holds the time position index 0 to 3, and element 2 is not changed in this class;
     * beginSendBmp passes them to sendGalleryBmp in that order.
     */
    private int[] dialDefaultConfig = new int[]{0, 1, 1};//对应不同类型的表盘刷新
    private DialFontColorAdapter dialFontColorAdapter=null;
    List<DialFontColorAdapter.Menu> dialColorMenuList = new ArrayList<>();
    /**
     * Replaced by a new instance each time initCustomDial runs, so after every change to mData it
     * reflects the current list.
     */
    private DialCustomListAdapter mDialCustomAdapter =null;
    @BindView(R.id.gv_position)
    HomeGridView gvPosition;
    List<DialRoundPositionAdapter.Menu> positionMenuList = new ArrayList<>();
    /**
     * Number of position tiles built by initPosition, matching the four cases of the visibility
     * switch and the four grid columns.
     */
    private int positionNumber = 4;
    private CustomStyleAdapter customStyleAdapter=null;
    /**
     * Set by the DialCustomListAdapter constructor rather than here, so getView can use it only
     * after an adapter has been built.
     */
    private LayoutInflater mInflater;
    private DialRoundPositionAdapter custompositionAdapter=null;
    /**
     * The gallery request code that onActivityResult checks before it opens the crop screen for
     * the returned image.
     */
    private final int REQUEST_CODE_GALLERY = 1001;
    private final int REQUEST_CODE_CROP = 1002;
    private int totalGroup;
    /**
     * Upper limit on picked pictures. It is shown in the "n/max" counter, it stops the add tile
     * once reached, and it bounds the picker's remaining count.
     */
    private int pictureNumber=3;
    /**
     * Target pixel size for every saved bitmap and for the crop aspect ratio; set in initVariables
     * from the screen type.
     */
    private int screenWidth, screenHeight;
    /**
     * True from the install tap until the sync listener reports a result or 100 percent, or
     * conversion fails; while set, back, key presses and every grid click are ignored.
     */
    private boolean inSync;
    private int whichGroup;
    private BmpManager bmpManager;
    private String deviceType;
    private String appConfig;
    private String screenType;
    private String flashType;
    /**
     * Name of the subfolder under the custom dial background directory where both the cropped
     * JPEGs and the generated BMPs are written; it also picks the preference key used after a
     * crop.
     */
    String storePath;
    /**
     * Hex colour strings without a leading '#', since changeImageColor adds it; list position i
     * uses entry i, except position 0, which uses a fixed colour.
     */
    private String[] mDialItemColorArray;
    @BindView(R.id.iv_combination_time)
    ImageView ivCombinationTime;
    @BindView(R.id.iv_combination_time_center)
    ImageView ivCombinationTimeCenter;
    @BindView(R.id.iv_combination_time_bottom)
    ImageView ivCombinationTimeBottom;
    private ImageEngine imageEngine;
    /**
     * Must be registered while the activity is being set up, as AndroidX only allows
     * registerForActivityResult before the activity is started, which is why initPictureSelector
     * creates it during initVariables.
     */
    private ActivityResultLauncher<Intent> launcherResult;
    private PictureSelectorStyle selectorStyle;
    /**
     * Inflates the screen and binds the annotated fields; nothing bound by ButterKnife may be used
     * before this.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dial_round_photo);
        ButterKnife.bind(this);
    }

    /**
     * Derives the device parameters from stored preferences, then builds the colour, picture and
     * position grids and the picker setup in the order their data becomes available.
     */
    @Override
    protected void initVariables() {
        setTitle(getString(R.string.photo_dial));
        bmpManager=new BmpManager(mContext);
        deviceType=(String)SPUtil.get(mContext,"data_firmware_type","");
        // If no config has been stored yet, this built-in string is used, so the substring reads
        // below always have at least 44 characters to work on.
        appConfig=(String)SPUtil.get(mContext,"data_app_config","1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");
        // A '1' at index 43 of the config raises the picture limit to 5; any other character keeps
        // it at 3.
        String capacityType=appConfig.substring(43,44);
        if(capacityType.equals("1")){
            pictureNumber=5;
        }else{
            pictureNumber=3;
        }

        // The characters at index 30 and 31 choose resolution and folder. For example, screen type
        // "0" with flash type "1" and a '1' at index 28 gives 240x280 and the folder
        // "240280_16M_all_push".
        screenType=appConfig.substring(30,31);
        flashType=appConfig.substring(31,32);

        if(screenType.equals("0")){
            screenWidth=240;
            screenHeight=280;
            if(flashType.equals("0")){
                storePath="240280";
            }else if(flashType.equals("1")){
                if(appConfig.substring(28,29).equals("1")){
                    storePath="240280_16M_all_push";
                }else{
                    storePath="240280_16M";
                }

            }

        }else if(screenType.equals("1")){
            // Screen type "1" keeps a width of 240 for every firmware, but these two firmware
            // types get a height of 285 and all others 286; the folder depends only on the flash
            // type.
            if(deviceType.equals("0025")||deviceType.equals("0031")){
                screenWidth=240;
                screenHeight=285;
            }else{
                screenWidth=240;
                screenHeight=286;
            }
            if(flashType.equals("0")){
                storePath="240286_8M";
            }else{
                storePath="240286";
            }

        }else if(screenType.equals("2")){
            screenWidth=360;
            screenHeight=360;
            storePath="360360";
        }else if(screenType.equals("3")){
            screenWidth=320;
            screenHeight=385;
            storePath="320385";
        }else if(screenType.equals("4")){
            screenWidth=240;
            screenHeight=284;
            storePath="240284";
        }else if(screenType.equals("5")){
            screenWidth=240;
            screenHeight=296;
            storePath="240296";
        }else if(screenType.equals("6")){
            screenWidth=240;
            screenHeight=240;
            storePath="240240";
        }

        // The colour array has to be loaded before initDialColor, which sizes its menu from it,
        // and initPictureSelector runs here so the result launcher is registered during setup.
        mDialItemColorArray = getResources().getStringArray(R.array.dial_font_color_old);
        initDialColor();
        initCustomDial();
        initPosition();
        initPictureSelector();

    }

    /**
     * Connects the watch sync callbacks to the install button. Both callbacks change views, so
     * they post their work to the UI thread.
     */
    @Override
    protected void initListener() {
        SyncCustomDial.getInstance(mContext).setSyncAlertListener(new SyncCustomDial.OnSyncAlertListener() {
            @Override
            public void onResult(boolean isSuccess) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Whatever the outcome, the button goes back to its ready state and inSync
                        // and sendBmpThread are cleared, so the user can retry after a failure
                        // without leaving the screen.
                        Log.e("SyncCustomDial","onresult isSuccess="+isSuccess);
                        pvInstall.setText(getString(R.string.hint_dialog_install_btn));
                        pvInstall.setClickable(true);
                        pvInstall.setProgress(100);
                        inSync = false;
                        sendBmpThread = null;
                        if(!isSuccess){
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
                        Log.e("SyncCustomDial","onProgress progress="+progress);
                        // At 100 the button shows the completion text and is disabled with its bar
                        // reset to 0, so the same dial is not installed twice unless the user
                        // changes a setting; every setting click calls installEnable and enables
                        // it again.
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
     * Handles back and install. Back is refused while a sync runs.
     */
    @OnClick({R.id.tb_back, R.id.pv_install})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_back:
                if (inSync) {
                    showToast(getString(R.string.hint_action_in_sync));
                } else{
                    finish();
                }
                break;
            case R.id.pv_install:
                // Install needs a connected watch and at least one picture; with no pictures the
                // tap does nothing and gives no message.
                if (!Watch.getInstance().isAvailable()) {
                    showToast(getString(R.string.hintUnConnect));
                    return;
                }
                if (mData.size() == 0) {
                    return;
                }
                // The UI is switched to the busy state and inSync set before the worker starts, so
                // clicks made during the conversion are already blocked.
                pvInstall.setText(getString(R.string.hint_install_in_progress));
                pvInstall.setClickable(false);
                pvInstall.setProgress(0);
                inSync = true;
                startSendBmp();
                break;
        }
    }

    /**
     * Every key, back included, is consumed by returning true while a sync runs, so the activity
     * cannot be left mid-transfer.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (inSync) {
            showToast(getString(R.string.hint_action_in_sync));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Rebuilds the colour grid. Each Menu entry gets the same selected index, derived by reversing
     * the stored mapping: code 0 stays 0 and any other code drops by one, so stored 3 marks list
     * position 2.
     */
    private void initDialColor() {
        Log.e("nnd","initDialColor mDialItemColorArray.length="+mDialItemColorArray.length);
        dialColorMenuList.clear();
        // The list was just cleared, so this check always passes and the menu is rebuilt in full.
        if (dialColorMenuList.size() == 0) {
            for (int i = 0; i < mDialItemColorArray.length; i++) {
                dialColorMenuList.add(new DialFontColorAdapter.Menu(dialDefaultConfig[0]==0?0:dialDefaultConfig[0]-1, mDialItemColorArray[i]));
            }
        }

        // A new adapter is created on every rebuild, which is how a click refreshes the
        // highlighted colour.
        dialFontColorAdapter = new DialFontColorAdapter(mContext, dialColorMenuList);
        gvDialColor.setAdapter(dialFontColorAdapter);
        dialFontColorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.e("nnd","style click position="+position);
                // Changes are ignored during a sync so the config being sent cannot change
                // underneath it.
                if (inSync) {
                    return;
                }
                if (mContext != null) {
                   // List position 0 is stored as 0, and every other position one higher.
                   // Positions 0, 1, 2 and 3 therefore store 0, 2, 3 and 4.
                   if(position>=1){
                       dialDefaultConfig[0] = position + 1;
                   }else{
                       dialDefaultConfig[0] = position;
                   }
                    Log.e("nnd", "style protocl=" + dialDefaultConfig[0]);
                    // Any setting change makes the dial installable again, but only if at least
                    // one picture is picked.
                    installEnable(mData.size() == 0 ? false : true);
                    initDialColor();
                    // Position 0 tints the preview with the fixed colour FFFCFBF9 instead of the
                    // first array entry; other positions use their own array entry.
                    if(position==0){
                        changeImageColor("FFFCFBF9");
                    }else{
                        changeImageColor(mDialItemColorArray[position]);
                    }
                }
            }
        });

    }
    /**
     * Refreshes the picture grid after mData changes: resets the preview and disables install when
     * empty, updates the counter and sizes the horizontal grid.
     */
    private void initCustomDial() {
        if (mData.size() == 0) {
            installEnable(false);
            riSelectBackground.setImageResource(R.mipmap.default_gallery_background);

        } else {
            installEnable(true);
        }
        tvSelectNumber.setText(String.valueOf(mData.size()) + "/" + pictureNumber);
        mDialCustomAdapter =new DialCustomListAdapter(this, mData);
        gvAddedBackground.setAdapter(mDialCustomAdapter);
        // One extra column for the add tile. Each column gets 130 dp of grid width: with 2
        // pictures at density 3 the grid is 3 * 130 * 3 = 1170 px wide and each column 360 px,
        // with 10 px of spacing between columns.
        int columnsNum = mData.size() + 1;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (columnsNum * 130 * density), LinearLayout.LayoutParams.MATCH_PARENT);
        gvAddedBackground.setLayoutParams(layoutParams);
        gvAddedBackground.setColumnWidth((int) (120 * density));
        gvAddedBackground.setHorizontalSpacing(10);
        gvAddedBackground.setStretchMode(GridView.NO_STRETCH);
        gvAddedBackground.setNumColumns(columnsNum);
    }

    /**
     * Rebuilds the four position tiles with only the stored index marked, then shows the preview
     * time image that matches that position.
     */
    private void initPosition() {
        Log.e("nnd","initPosition");
        positionMenuList.clear();
        if (positionMenuList.size() == 0) {
            // The list was just cleared, so tiles 0 to 3 are always recreated, and the one equal
            // to dialDefaultConfig[1] is flagged as selected.
            for (int i = 0; i < positionNumber; i++) {
                if(i==dialDefaultConfig[1]){
                    positionMenuList.add(new DialRoundPositionAdapter.Menu(R.mipmap.default_gallery_background,i,true));
                }else{
                    positionMenuList.add(new DialRoundPositionAdapter.Menu(R.mipmap.default_gallery_background,i,false));
                }
            }
        }

        custompositionAdapter = new DialRoundPositionAdapter(mContext, positionMenuList);
        gvPosition.setAdapter(custompositionAdapter);
        custompositionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.e("nnd","style click position="+position);
                if (inSync) {
                    return;
                }
                if (mContext != null) {
                    // Storing the index and rebuilding is what moves both the tile highlight and
                    // the preview time image.
                    dialDefaultConfig[1] = position;
                    installEnable(mData.size() == 0 ? false : true);
                    initPosition();
                }
            }
        });
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // A fixed 520 dp covers the four 120 dp columns plus spacing, so the row can scroll
        // sideways instead of squeezing the tiles.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (520 * density), LinearLayout.LayoutParams.MATCH_PARENT);
        gvPosition.setLayoutParams(layoutParams);
        gvPosition.setColumnWidth((int) (120 * density));
        gvPosition.setHorizontalSpacing(10);
        gvPosition.setStretchMode(GridView.NO_STRETCH);
        gvPosition.setNumColumns(4);
        // Position 0 hides all three time images; 1, 2 and 3 show only the top, centre or bottom
        // image.
        if(dialDefaultConfig[1] ==0){
            ivCombinationTime.setVisibility(View.GONE);
            ivCombinationTimeCenter.setVisibility(View.GONE);
            ivCombinationTimeBottom.setVisibility(View.GONE);
        }else if(dialDefaultConfig[1] ==1){
            ivCombinationTime.setVisibility(View.VISIBLE);
            ivCombinationTimeCenter.setVisibility(View.GONE);
            ivCombinationTimeBottom.setVisibility(View.GONE);
        }else if(dialDefaultConfig[1] ==2){
            ivCombinationTime.setVisibility(View.GONE);
            ivCombinationTimeCenter.setVisibility(View.VISIBLE);
            ivCombinationTimeBottom.setVisibility(View.GONE);
        }else if(dialDefaultConfig[1] ==3){
            ivCombinationTime.setVisibility(View.GONE);
            ivCombinationTimeCenter.setVisibility(View.GONE);
            ivCombinationTimeBottom.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Expects eight hex digits (alpha first) without '#'; Color.parseColor throws
     * IllegalArgumentException on any other format. SRC_ATOP tints only the non-transparent pixels
     * of the three time images, whichever of them is visible.
     */
    private void changeImageColor(String color){
        Log.d("mmp","changeImageColorcolor="+color);
        int colorIntvalue = Color.parseColor("#" + color);
        ivCombinationTime.setColorFilter(colorIntvalue, PorterDuff.Mode.SRC_ATOP);
        ivCombinationTimeCenter.setColorFilter(colorIntvalue, PorterDuff.Mode.SRC_ATOP);
        ivCombinationTimeBottom.setColorFilter(colorIntvalue, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Prepares the shared Glide image engine, the result launcher and the picker style that
     * slelectPicture later applies each time the gallery opens.
     */
    private void initPictureSelector(){
        imageEngine=GlideEngine.createGlideEngine();
        launcherResult = createActivityResultLauncher();
        selectorStyle = new PictureSelectorStyle();
        //TitleBar 风格
        TitleBarStyle numberBarStyle = new TitleBarStyle();
        numberBarStyle.setTitleBackgroundColor(ContextCompat.getColor(mContext, R.color.ps_color_white));
        numberBarStyle.setTitleDrawableRightResource(R.mipmap.ps_ic_grey_arrow);
        numberBarStyle.setTitleLeftBackResource(R.mipmap.ps_ic_black_back);
        numberBarStyle.setTitleTextColor(ContextCompat.getColor(mContext, R.color.ps_color_black));
        numberBarStyle.setTitleCancelTextColor(ContextCompat.getColor(mContext, R.color.ps_color_53575e));
        numberBarStyle.setDisplayTitleBarLine(true);
        //底部NavBar 风格
        BottomNavBarStyle numberNavBarStyle = new BottomNavBarStyle();
        numberNavBarStyle.setBottomNarBarBackgroundColor(Color.parseColor("#EEEEEE"));
        numberNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(mContext, R.color.ps_color_53575e));
        numberNavBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(mContext, R.color.ps_color_9b));
        numberNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(mContext, R.color.ps_color_fa632d));
        numberNavBarStyle.setCompleteCountTips(false);
        numberNavBarStyle.setBottomEditorTextColor(ContextCompat.getColor(mContext, R.color.ps_color_53575e));
        numberNavBarStyle.setBottomOriginalTextColor(ContextCompat.getColor(mContext, R.color.ps_color_53575e));
        //设置主题相关样式属性
        SelectMainStyle selectMainStyle = new SelectMainStyle();
        selectMainStyle.setStatusBarColor(ContextCompat.getColor(mContext, R.color.ps_color_white));
        selectMainStyle.setDarkStatusBarBlack(true);
        selectMainStyle.setSelectNormalTextColor(ContextCompat.getColor(mContext, R.color.ps_color_9b));
        selectMainStyle.setSelectTextColor(ContextCompat.getColor(mContext, R.color.ps_color_fa632d));
        selectMainStyle.setSelectBackground(R.drawable.ps_custom_checkbox_selector);
        selectMainStyle.setSelectText(getString(R.string.ps_done_front_num));
        selectMainStyle.setMainListBackgroundColor(ContextCompat.getColor(mContext, R.color.ps_color_white));
        //设置自定义相关样式
        selectorStyle.setTitleBarStyle(numberBarStyle);
        selectorStyle.setBottomBarStyle(numberNavBarStyle);
        selectorStyle.setSelectMainStyle(selectMainStyle);
    }

    /**
     * Sets the button to ready (clickable, progress 100) or disabled (not clickable, progress 0)
     * with the same label and white text, so callers only pass whether mData holds any picture.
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
     * Progress is index / totalGroup truncated to a whole percent: index 3 of 4 gives 75. At 100
     * it shows completion, resets the bar and clears inSync.
     */
    private void setCurrentProgress(int index) {
        Log.e("setContact", "transfer index=" + index);
        int progress = (int) (((double) index / (double) totalGroup) * 100);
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
     * Runs the conversion off the UI thread because decoding and scaling several photos would
     * block it. If sendBmpThread is already set the call does nothing.
     */
    public void startSendBmp() {

        if (sendBmpThread == null) {
            sendBmpThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Each picture is read from its crop output, so every entry in mData has to
                    // have been cropped; a missing crop path makes the File constructor throw
                    // NullPointerException, which the catch below handles.
                    for(int i=0;i<mData.size();i++){
                        LocalMedia localMedia =mData.get(i);
                        Log.e(TAG,"cutpatch="+localMedia.getCutPath());
                        Bitmap content;
                        try (InputStream in = getContentResolver()
                                .openInputStream(Uri.fromFile(new File(localMedia.getCutPath())))) {
                            content = BitmapFactory
                                    .decodeStream(in);
                            int bwidth = content.getWidth();
                            int bHeight = content.getHeight();
                            // The two scales are independent, so the picture is stretched to
                            // exactly screenWidth by screenHeight: a 1080x1260 crop gets 240/1080
                            // and 280/1260, both about 0.222, giving 240x280.
                            float widthScale = (float) screenWidth / bwidth;
                            float heightScale = (float) screenHeight / bHeight;
                            Matrix matrix = new Matrix();
                            matrix.postScale(widthScale, heightScale);
                            Bitmap bitmapTemp = Bitmap.createBitmap(content, 0, 0, bwidth, bHeight, matrix, true);
                            // The index in the name has to match the names beginBeginSendBmp
                            // rebuilds, since the two lists are paired only by position.
                            String bmpName="custom"+i+".bmp";
                            bmpManager.saveBmp(bitmapTemp,storePath,bmpName);
                        } catch (NullPointerException|IOException e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e(TAG,"sendBmpThread exception");
                                    pvInstall.setText(getString(R.string.hint_dialog_install_btn));
                                    pvInstall.setClickable(true);
                                    pvInstall.setProgress(100);
                                    inSync = false;
                                    sendBmpThread=null;
                                    showToast(getString(R.string.choice_another));
                                }
                            });
                            return;
                        }
                    }
                    // Reached only after every picture has been saved, so the sync never sees a
                    // partial set of files.
                    beginSendBmp();
                }
            });
            sendBmpThread.start();
        }
    }

    /**
     * Handles results from the system gallery request and from the uCrop screen opened by
     * startCrop; a uCrop error is handled afterwards, independent of the request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri selectedUri;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_GALLERY:
                    try {
                        // Only on Android 10 exactly, the returned Uri is first turned into a file
                        // by BitmapUtil and then re-shared through the app's FileProvider before
                        // cropping; other versions crop the returned Uri directly.
                        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                            File file = BitmapUtil.uriToFileApiQ(data.getData(), this);
                            selectedUri =FileProvider.getUriForFile(mContext.getApplicationContext(), "com.lanlador.twear.fileprovider", file);
                            Log.e(TAG, "CropPhoto=" + file+"selectedUri="+selectedUri);
                        }else{
                            selectedUri = data.getData();
                        }
                        if (selectedUri != null) {
                            startCrop(selectedUri);
                        } else {
                            Toast.makeText( this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                        }
                    } catch (NullPointerException e) {
                        Toast.makeText( this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                    break;

                case UCrop.REQUEST_CROP:
                    Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        try {
                            try (InputStream in = getContentResolver()
                                    .openInputStream(resultUri)) {
                                Bitmap content = BitmapFactory
                                        .decodeStream(in);
                                // An image that cannot be decoded is dropped without a message and
                                // without saving anything.
                                if (content == null) {
                                    return;
                                }
                                int bwidth = content.getWidth();
                                int bHeight = content.getHeight();
                                float widthScale = 1.0f;
                                float heightScale = 1.0f;
                                // Whatever the aspect ratio, widths map to screenWidth and heights
                                // to screenHeight, so the saved picture always has exactly the
                                // screen size.
                                if((float)bwidth/(float)bHeight>=1.0f){
                                    widthScale = (float) screenWidth / bwidth;
                                    heightScale = (float) screenHeight / bHeight;
                                    Log.e("bitmaputil---", "w/h--->=1");
                                }else{
                                    widthScale = (float) screenWidth / bwidth;
                                    heightScale = (float) screenHeight / bHeight;
                                    Log.e("bitmaputil---", "w/h---<1");
                                }
                                Matrix matrix = new Matrix();
                                matrix.postScale(widthScale, heightScale);
                                Bitmap bitmapTemp = Bitmap.createBitmap(content, 0, 0, bwidth, bHeight, matrix, true);
                                // Names have one-second resolution, so two crops saved within the
                                // same second share a name and the second overwrites the first.
                                SimpleDateFormat nameFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                                String  fileName = "IMG_" + nameFormat.format(new Date())+".jpg";
                                // If saveFileName could not create the file, the stream fails
                                // here, its message is shown and the result is dropped before the
                                // preference is written.
                                try (FileOutputStream out = new FileOutputStream(saveFileName(fileName))) {
                                    bitmapTemp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                    out.flush();
                                    out.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText( this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // The saved name goes under a preference key chosen by storePath;
                                // the two 240286 folders share one key, as do the three 240280
                                // folders.
                                if(storePath.equals("240286")||storePath.equals("240286_8M")){
                                    SPUtil.put(mContext,"data_select_custom_picture",fileName);
                                }else if(storePath.equals("360360")){
                                    SPUtil.put(mContext, "data_select_custom_360360_picture",fileName);
                                }else if(storePath.equals("240280")||storePath.equals("240280_16M")||storePath.equals("240280_16M_all_push")){
                                    SPUtil.put(mContext, "data_select_custom_240280_picture",fileName);
                                }else if(storePath.equals("320385")){
                                    SPUtil.put(mContext, "data_select_custom_320386_picture",fileName);
                                }else if(storePath.equals("240284")){
                                    SPUtil.put(mContext, "data_select_custom_240284_picture",fileName);
                                }else if(storePath.equals("240296")){
                                    SPUtil.put(mContext, "data_select_custom_240296_picture",fileName);
                                }else if(storePath.equals("240240")){
                                    SPUtil.put(mContext, "data_select_custom_240240_picture",fileName);
                                }

                                // The crop result is not added to mData here, so the install state
                                // and grid reflect only the pictures already picked.
                                installEnable(mData.size() == 0 ? false : true);
                                initCustomDial();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            Toast.makeText( this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText( this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }

        // Checked separately from RESULT_OK, so a crop error is reported whatever the request
        // code.
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }


    }

    /**
     * Builds the path from the external files directory and storePath. Creation errors, such as a
     * missing folder, are only printed, and the File is returned anyway for the caller's stream to
     * fail on.
     */
    private File saveFileName(String fileName){
        File file = null;
        String storePathTemp=getExternalFilesDir(AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM)+"/"+storePath;
        try {
            file = new File(storePathTemp+ "/" + fileName);
            file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }
    /**
     * Creates an empty file at the given path if none exists and returns it, even when creation
     * failed.
     */
    private File getFileName(String fileName){
        File file = null;
        try {
            file = new File( fileName);
            file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Rebuilds the BMP paths from the same folder and custom<i>.bmp pattern used by startSendBmp,
     * for i below mData.size(), and runs on the worker thread after all saves.
     */
    private void beginSendBmp(){
        String path=getExternalFilesDir(AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM)+"/"+storePath+"/";
        String[] fullPath=new String[mData.size()];
        for(int i=0;i<mData.size();i++){
            fullPath[i]=path+"custom"+i+".bmp";
            Log.e("hunan","path="+fullPath[i]);
        }
        // Arguments go as colour code, position index, picture count, the third config value and
        // the path list; the count and array length are both mData.size().
        SyncCustomDial.getInstance(mContext).sendGalleryBmp(dialDefaultConfig[0],dialDefaultConfig[1],mData.size(),dialDefaultConfig[2], fullPath);

    }
    /**
     * Crops into a fixed file in the cache directory, so each crop replaces the previous one; the
     * result returns to onActivityResult under UCrop.REQUEST_CROP.
     */
    private void startCrop(Uri uri) {
        String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME;
        destinationFileName += ".png";
        UCrop uCrop = basisConfig(UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName))));
        uCrop = advancedConfig(uCrop);
        uCrop.start( this);
    }

    /**
     * Sets a square ratio before advancedConfig applies its options, which carry the screen ratio.
     */
    private UCrop basisConfig(@NonNull UCrop uCrop) {
        return uCrop.withAspectRatio(1, 1);
    }

    /**
     * Options for the single-image crop: JPEG at quality 100, no bottom controls or grid, and a
     * screenWidth:screenHeight ratio so the crop matches the watch screen shape.
     */
    private UCrop advancedConfig(@NonNull UCrop uCrop) {

        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.black));
        options.setStatusBarColor(getResources().getColor(R.color.black));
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
     * Shows the crop error message when uCrop supplies one, otherwise a generic error text.
     */
    private void handleCropError(@NonNull Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e(TAG, "handleCropError: ", cropError);
            Toast.makeText( this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText( this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Grid adapter whose first cell is the add tile and whose remaining cells show mData, read
     * directly from the outer field.
     */
    private class DialCustomListAdapter extends BaseAdapter {
        private final ArrayList<LocalMedia> list = new ArrayList<>();
        private Activity activity;
        public DialCustomListAdapter(Context context, List<LocalMedia> result) {
            // The context must be this activity or the cast throws ClassCastException; the
            // constructor also sets the outer mInflater that getView uses.
            this.activity = (DialRoundPhotoCustomActivity) context;
            mInflater = activity.getLayoutInflater();
            list.addAll(result);
        }
        @Override
        public int getCount() {
            // One more than the picture count for the add tile; an empty list still shows the add
            // tile.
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
         * Opens the multi-select image picker with the shared style and the crop engine, so picked
         * images come back already cropped to the screen ratio.
         */
        private void slelectPicture(){

            PictureSelectionModel model = PictureSelector.create( mContext)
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
                    .setSelectionMode(SelectModeConfig.MULTIPLE)
                    .isPreviewZoomEffect(true)
                    .isPreviewImage(false)
                    .setGridItemSelectAnimListener(new OnGridItemSelectAnimListener() {
                        // Selecting scales a grid cell from 1.0 to 1.12 over 350 ms, and
                        // deselecting runs the same animation in reverse.
                        @Override
                        public void onSelectItemAnim(View contentView, boolean isSelected) {
                            AnimatorSet set = new AnimatorSet();
                            set.playTogether(
                                    ObjectAnimator.ofFloat(contentView, "scaleX", isSelected ? 1.0f : 1.12f, isSelected ? 1.12f : 1.0f),
                                    ObjectAnimator.ofFloat(contentView, "scaleY", isSelected ? 1.0f : 1.12f, isSelected ? 1.12f : 1.0f)
                            );
                            set.setDuration(350);
                            set.start();
                        }
                    })
                    .isMaxSelectEnabledMask(true)
                    .setMaxSelectNum(pictureNumber-mData.size());
            forSelectResult(model);

        }
        /**
         * Inflates a new view for every call without reusing itemView; position 0 builds the add
         * tile and each later position shows picture position - 1 with select and delete actions.
         */
        @Override
        public View getView(final int position, View itemView, ViewGroup parent) {

            if (position == 0) {
                ViewCustomHolder holder = new ViewCustomHolder();
                itemView = mInflater.inflate(R.layout.dial_new_round_custom_item_add, null);
                holder.ivAdd = (ImageView) itemView.findViewById(R.id.iv_add);
                itemView.setTag(holder);

                holder.ivAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {                       
                        // Taps are ignored during a sync or once the limit is reached, so the
                        // picker never opens with zero free slots.
                        if (inSync) {
                            return;
                        }
                        if(mData.size()==pictureNumber){
                            return;
                        }
                        slelectPicture();
                    }
                });
            } else {
                ViewCustomHolder holder = new ViewCustomHolder();
                itemView = mInflater.inflate(R.layout.dial_new_round_custom_item, null);
                holder.rlSelect = (RelativeLayout) itemView.findViewById(R.id.rl_select);
                holder.ivAdd = (ImageView) itemView.findViewById(R.id.iv_add);
                holder.ivFrame=(ImageView) itemView.findViewById(R.id.iv_frame);
                holder.ivPicture = (CircleImageView) itemView.findViewById(R.id.iv_picture);
                holder.ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
                itemView.setTag(holder);

                holder.rlSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (inSync) {
                            return;
                        }                      
                        // Tapping a thumbnail makes it the preview and records its name;
                        // notifyDataSetChanged redraws the grid so the frame follows the
                        // selection.
                        LocalMedia media =mData.get(position - 1);
                        String path = media.getAvailablePath();
                        selectPictureName=media.getFileName();
                        Glide.with( mContext)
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
                        Log.e(TAG,"ivDelete=");
                        if (inSync) {
                            return;
                        }

                        // Before removing, the preview moves if the deleted item is the previewed
                        // one: deleting index 0 moves it to index 1, deleting any other index
                        // moves it to index 0, and deleting the only item clears the name.
                        String deletePictureName=mData.get(position - 1).getFileName();
                        if(selectPictureName.equals(deletePictureName)){
                            if(mData.size()==1){
                                selectPictureName="";
                            }else{
                                LocalMedia media;
                                if(position==1){
                                    selectPictureName=mData.get(1).getFileName();
                                    media=mData.get(1);
                                }else{
                                    selectPictureName=mData.get(0).getFileName();
                                    media=mData.get(0);
                                }

                                String path = media.getAvailablePath();
                                Glide.with( mContext)
                                        .load(PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed() ? Uri.parse(path) : path)
                                        .centerCrop()
                                        .placeholder(R.color.line_background)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(riSelectBackground);
                            }

                        }else if(selectPictureName.equals(mData.get(0).getFileName())){
                            LocalMedia media =mData.get(0);
                            String path = media.getAvailablePath();
                            Glide.with( mContext)
                                    .load(PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed() ? Uri.parse(path) : path)
                                    .centerCrop()
                                    .placeholder(R.color.line_background)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(riSelectBackground);
                        }
                        // The index is position - 1 because of the add tile; initCustomDial then
                        // builds a new adapter so positions match the shortened list.
                        mData.remove(position-1);
                        installEnable(mData.size() == 0 ? false : true);
                        initCustomDial();
                    }
                });

                LocalMedia media =mData.get(position - 1);
                String path = media.getAvailablePath();
                Glide.with( mContext)
                        .load(PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed() ? Uri.parse(path) : path)
                        .centerCrop()
                        .placeholder(R.color.line_background)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.ivPicture);


                // A frame is shown on every thumbnail when nothing is selected, otherwise only on
                // those whose file name equals the selected name.
                String  currentpicturename=mData.get(position-1).getFileName();
                Log.e(TAG,"selectPictureName="+selectPictureName+"currentpicturename="+currentpicturename);
                if(selectPictureName.equals("")){
                    holder.ivFrame.setVisibility(View.VISIBLE);
                }else if(selectPictureName.equals(currentpicturename)){
                    Log.e(TAG,"display ivframe");
                    holder.ivFrame.setVisibility(View.VISIBLE);
                }

            }
            return itemView;
        }

        /**
         * Holders are attached as tags, but getView always inflates a new view, so they are never
         * read back.
         */
        public class ViewCustomHolder {
            public RelativeLayout rlSelect;
            public ImageView ivAdd;
            public CircleImageView ivPicture;
            public ImageView ivDelete, ivFrame;
        }
    }

    /**
     * A new engine for each picker launch; it reads the current screen size through buildOptions
     * when a crop starts.
     */
    private ImageFileCropEngine getCropFileEngine() {
        return new ImageFileCropEngine();
    }

    /**
     * Options for crops started by the picker, similar to advancedConfig with multi-crop settings
     * added. The five ratio entries all carry the screen ratio, matching the largest
     * pictureNumber, so every image in a batch gets the same shape.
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
        options.setMultipleCropAspectRatio(buildAspectRatios(5, screenWidth, screenHeight));
        options.setCircleDimmedLayer(true);

        return options;
    }

    /**
     * 自定义裁剪引擎
     */
    private class ImageFileCropEngine implements CropFileEngine {

        /**
         * Called by the picker with the images to crop; the crop is started from the picker
         * fragment so its result goes back to the picker rather than to this activity's
         * onActivityResult.
         */
        @Override
        public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
            UCrop.Options options = buildOptions();
            UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
            uCrop.withOptions(options);
            uCrop.setImageEngine(new UCropImageEngine() {
                @Override
                public void loadImage(Context context, String url, final ImageView imageView) {
                    // Skips loading when the context's activity is finishing or destroyed, since
                    // Glide rejects requests for a destroyed activity.
                    if (!assertValidRequest(context)) {
                        return;
                    }

                    Glide.with(context).load(url).override(180, 180).into(imageView);


                }

                @Override
                public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call) {
                    // Loads a bitmap capped at the requested size for the crop view; if the
                    // request is cleared the callback receives null.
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
            uCrop.start( fragment.requireActivity(), fragment, requestCode);
        }
    }

    /**
     * Receives picker results only when resultMode is CALLBACK_RESULT.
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
     * Routes the picker result through one of three channels; all three end in
     * analyticalSelectResults except the request-code one, which relies on onActivityResult.
     */
    private void forSelectResult( PictureSelectionModel model) {
        switch (resultMode) {
            // 方案1
            case ACTIVITY_RESULT:
                model.forResult(PictureConfig.CHOOSE_REQUEST);
                break;

            // 方案2
            case CALLBACK_RESULT:
                model.forResult(new MeOnResultCallbackListener());
                break;

            // 方案3
            default:
                model.forResult(launcherResult);
                break;
        }
    }

    /**
     * On RESULT_OK the picker's list is pulled from the result Intent and handed on; a cancel is
     * only logged.
     */
    private ActivityResultLauncher<Intent> createActivityResultLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                int resultCode = result.getResultCode();
                if (resultCode == RESULT_OK) {
                    ArrayList<LocalMedia> selectList = PictureSelector.obtainSelectorList( result.getData());
                    analyticalSelectResults(selectList);
                } else if (resultCode == RESULT_CANCELED) {
                    Log.i(TAG, "onActivityResult PictureSelector Cancel");
                }
            }
        });
    }

    /**
     * Adds the picked media to mData after filling in width and height when the picker reported
     * zero, measuring images and videos through MediaUtils.
     */
    private void analyticalSelectResults(ArrayList<LocalMedia> result) {
        for (LocalMedia media : result) {
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                if (PictureMimeType.isHasImage(media.getMimeType())) {
                    MediaExtraInfo imageExtraInfo = MediaUtils.getImageSize( mContext, media.getPath());
                    media.setWidth(imageExtraInfo.getWidth());
                    media.setHeight(imageExtraInfo.getHeight());
                } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                    MediaExtraInfo videoExtraInfo = MediaUtils.getVideoSize( mContext, media.getPath());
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
        // When nothing was picked before, the first new item becomes the preview; this relies on
        // the result holding at least one item.
        if(mData.size()==0){
            LocalMedia media =result.get(0);
            selectPictureName=media.getFileName();
            String path = media.getAvailablePath();
            Glide.with( mContext)
                    .load(PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed() ? Uri.parse(path) : path)
                    .centerCrop()
                    .placeholder(R.color.line_background)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(riSelectBackground);
        }

        // The new items go after the existing ones, so earlier pictures keep their custom<i>.bmp
        // indexes; initCustomDial then resizes the grid and updates the counter.
        mData.addAll(result);
        initCustomDial();
    }
    @Override
    protected void onDestroy() {
        // Deletes the picker's Sandbox folder under the app's Pictures directory before the
        // activity is torn down.
        String authority = mContext.getExternalFilesDir( Environment.DIRECTORY_PICTURES) + "/Sandbox";

        File folder = new File(authority);
        if (!TextUtils.isEmpty(authority)) {
            VideoUtil.deleteFile(folder);
        }
        super.onDestroy();
    }


    /**
     * 判断Activity是否Destroy
     *
     * @param mActivity
     * @return true:已销毁
     */
    private boolean isDestroy(Activity mActivity) {
        // An activity counts as gone once it is finishing or destroyed, as well as when it is
        // null.
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 检查请求的Glide 上下文作用域是否有效，是否销毁，
     *
     * @param context
     */
    public boolean assertValidRequest(Context context) {
        // Only an Activity or a ContextWrapper whose direct base is an Activity is checked; any
        // other context, such as the application, is treated as valid.
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
            return !isDestroy(activity);
        }
        if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            if (contextWrapper.getBaseContext() instanceof Activity) {
                activity = (Activity) contextWrapper.getBaseContext();
                return !isDestroy(activity);
            }
        }
        return true;
    }

    /**
     * Builds dataSourceCount copies of the same aspectRatioX:aspectRatioY ratio, each with the
     * same title, so every image in a multi-crop batch uses one shape.
     */
    private AspectRatio[] buildAspectRatios(int dataSourceCount, int aspectRatioX, int aspectRatioY) {
        AspectRatio[] aspectRatios = new AspectRatio[dataSourceCount];
        for (int i = 0; i < dataSourceCount; i++) {
            aspectRatios[i] = new AspectRatio("原始比例", aspectRatioX, aspectRatioY);
        }
        return aspectRatios;
    }
}
