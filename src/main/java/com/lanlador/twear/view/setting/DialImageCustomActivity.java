/*
 * Builds and installs a custom watch face from one user image: the user picks and crops a picture,
 * chooses a digit color and a time position, and the image is scaled to the watch screen, written
 * as BMP and handed to SyncCustomDial. initVariables reads saved config to set the screen size and
 * storePath, then builds the color and position grids and registers the picker launcher. A picker
 * result fills mData through analyticalSelectResults. The install click starts a background thread
 * that writes one BMP per entry and then calls beginSendBmp, and SyncCustomDial's listener reports
 * progress back on the UI thread. The shared inSync flag blocks navigation and edits while a
 * transfer runs.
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
import com.luck.picture.lib.config.PictureConfig;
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

public class DialImageCustomActivity extends BaseActionActivity {
    @BindView(R.id.tv_select_picture)        TextView tvSelectPicture;
    @BindView(R.id.pv_install)        ProgressView pvInstall;

    private BmpManager bmpManager;
    /**
     * True from the install click until SyncCustomDial reports a result, progress 100 or a write
     * failure. While set, back, key presses, picture selection and grid clicks are refused.
     */
    private boolean inSync;
    /**
     * screenType and flashType are single characters cut from appConfig in initVariables, and
     * together with deviceType they choose screenWidth, screenHeight and storePath.
     */
    private String screenType;
    private String flashType;
    private String deviceType;
    private String appConfig;
    private String[] mDialItemColorArray;
    private int totalGroup;
    private int whichGroup;
    private LayoutInflater mInflater;
    private int screenWidth;
    private int screenHeight;
    /**
     * Directory segment under the custom-dial external folder, and also the selector for which
     * preference key stores the cropped image name. It stays null if screenType is outside "0" to
     * "6", or if screen "0" has a flash character other than "0" or "1".
     */
    String storePath;
    @BindView(R.id.ri_select_background)        RoundCornerImageView riSelectBackground;
    @BindView(R.id.gv_dial_color)        HomeGridView gvDialColor;
    private ImageEngine imageEngine;
    private ActivityResultLauncher<Intent> launcherResult;
    private static final int ACTIVITY_RESULT = 1;
    private static final int CALLBACK_RESULT = 2;
    private static final int LAUNCHER_RESULT = 3;
    /**
     * Chooses how forSelectResult gets the picker's result. With the start value LAUNCHER_RESULT,
     * the default branch is used and results arrive through launcherResult.
     */
    private int resultMode = LAUNCHER_RESULT;
    /**
     * The current selection. analyticalSelectResults replaces it wholesale, its size gates the
     * install button, and its index order sets the "custom<i>.bmp" names that startSendBmp writes
     * and beginSendBmp sends.
     */
    private final List<LocalMedia> mData = new ArrayList<>();
    String selectPictureName="";

    /**
     * Index 0 is the color protocol value, index 1 the time position from 0 to 3, and index 2 is
     * passed unchanged as the fourth argument of sendGalleryBmp. The start value {0,1,0} selects
     * the first color and position 1.
     */
    private int[] dialDefaultConfig={0,1,0};
    private DialFontColorAdapter dialFontColorAdapter=null;
    List<DialFontColorAdapter.Menu> dialColorMenuList= new ArrayList<>();

    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";
    private PictureSelectorStyle selectorStyle;

    @BindView(R.id.gv_position)         HomeGridView gvPosition;
    List<DialPositionAdapter.Menu> positionMenuList= new ArrayList<>();
    /**
     * Number of position cells built by initPosition. It matches the four cases 0 to 3 that set
     * overlay visibility.
     */
    private int positionNumber=4;
    @BindView(R.id.gv_added_background)         HomeGridView gvAddedBackground;
    @BindView(R.id.iv_combination_time)         ImageView ivCombinationTime;
    @BindView(R.id.iv_combination_time_center)         ImageView ivCombinationTimeCenter;
    @BindView(R.id.iv_combination_time_bottom)         ImageView ivCombinationTimeBottom;
    private CustomStyleAdapter customStyleAdapter =null;
    private DialPositionAdapter custompositionAdapter =null;
    private final int REQUEST_CODE_GALLERY = 1001;
    private final int REQUEST_CODE_CROP = 1002;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dial_image);
        ButterKnife.bind(this);
    }

    /**
     * Runs the whole setup: screen geometry from the saved config, then the grids and picker. The
     * order of the init calls matters because of what each one reads.
     */
    @Override
    protected void initVariables() {
        setTitle(getString(R.string.image_dial));

        bmpManager=new BmpManager(mContext);
        deviceType=(String) SPUtil.get(mContext,"data_firmware_type","");
        // The saved config string is read by fixed character positions, so the default must be
        // long enough for substring(30,32) and substring(28,29) not to throw.
        appConfig=(String) SPUtil.get(mContext, "data_app_config","1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");
        // substring(30,31) is the single character at index 30, and substring(31,32) the one at
        // index 31.
        screenType=appConfig.substring(30,31);
        flashType=appConfig.substring(31,32);
        if (screenType.equals("0")) {
            screenWidth=240;
            screenHeight=280;
            if (flashType.equals("0")) {
                storePath="240280";
            } else if (flashType.equals("1")) {
                // Only screen "0" with flash "1" looks at the character at index 28, to choose
                // between the two 16M directory names.
                if (appConfig.substring(28,29).equals("1")) {
                    storePath="240280_16M_all_push";
                }else {
                    storePath="240280_16M";
                }
            }
        }else if (screenType.equals("1")) {
            // Example: screen "1", flash "0", deviceType "0031" gives a 240x285 target and
            // storePath "240286_8M". The directory name stays "240286" based for both heights.
            if (deviceType.equals("0025")||deviceType.equals("0031")) {
                screenWidth=240;
                screenHeight=285;//需要单独区分
            }else {
                screenWidth=240;
                screenHeight=286;
            }
            if (flashType.equals("0")) {
                storePath="240286_8M";
            } else {
                storePath="240286";
            }
        }else if (screenType.equals("2")) {
            screenWidth=360;
            screenHeight=360;
            storePath="360360";
        }else if (screenType.equals("3")) {
            screenWidth=320;
            screenHeight=385;
            storePath="320385";
        }else if (screenType.equals("4")) {
            screenWidth=240;
            screenHeight=284;
            storePath="240284";
        } else if (screenType.equals("5")) {
            screenWidth = 240;
            screenHeight = 296;
            storePath = "240296";
        }else if (screenType.equals("6")) {
            screenWidth = 240;
            screenHeight = 240;
            storePath = "240240";
        }


        // Must be loaded before initDialColor, which sizes the color grid from this array and
        // later indexes it by clicked position.
        mDialItemColorArray =getResources().getStringArray(R.array.dial_font_color_old);

        // initCustomDial and initPosition touch bound views, so the order is only safe after
        // initView. initPictureSelector registers the result launcher, which has to happen while
        // the activity is being created.
        initDialColor();
        initCustomDial();
        initPosition();
        initPictureSelector();
    }

    @Override
    protected void initListener() {
        // SyncCustomDial calls back off the UI thread, so each callback hops to runOnUiThread
        // before touching pvInstall or the shared flags. Both paths clear sendBmpThread so that
        // startSendBmp can create a new thread for the next install.
        SyncCustomDial.getInstance(mContext).setSyncAlertListener(new SyncCustomDial.OnSyncAlertListener() {
            @Override
            public void onResult(final boolean isSuccess) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("SyncCustomDial", "onresult isSuccess="+isSuccess);
                        // A finished result, success or not, returns the button to the clickable
                        // "install" state, shown with full progress as the enabled look.
                        pvInstall.setText(getString(R.string.hint_dialog_install_btn));
                        pvInstall.setClickable(true);
                        pvInstall.setProgress(100);
                        inSync=false;
                        sendBmpThread=null;
                        if (!isSuccess) showToast(getString(R.string.hint_sync_no));
                    }
                });
            }
            @Override
            public void onProgress(final int progress) {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run() {
                        Log.e("SyncCustomDial", "onProgress progress="+progress);
                        pvInstall.setProgress(progress);
                        // At 100 the button shows "complete", becomes unclickable and resets its
                        // bar to 0, the same look as installEnable(false). The user must change
                        // something to enable it again.
                        if (progress == 100) {
                            pvInstall.setText(getString(R.string.hint_install_complete));
                            pvInstall.setClickable(false);
                            pvInstall.setProgress(0);
                            inSync = false;
                            sendBmpThread=null;
                        }
                    }
                });
            }
        });
    }
    /**
     * A single handler for three views. Install needs a connected watch and a non-empty mData, and
     * then sets inSync before the thread starts, so a second click or a back press is refused
     * right away.
     */
    @OnClick({R.id.tb_back, R.id.pv_install, R.id.tv_select_picture})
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
                // With no selected image the click is ignored silently, with no toast.
                if (mData.size()==0) {
                   return;
                }
                pvInstall.setText(getString(R.string.hint_install_in_progress));
                pvInstall.setClickable(false);
                pvInstall.setProgress(0);
                inSync = true;
                startSendBmp();
                break;
            case R.id.tv_select_picture:
                if (inSync) {
                    return;
                }
                slelectPicture();
                break;
        }
    }
    /**
     * While syncing, every key is consumed and a toast is shown, which covers the hardware back
     * key as well as the toolbar back.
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
     * Rebuilds the color grid from scratch on every call, including after each click, so the
     * adapter always reflects dialDefaultConfig[0].
     */
    private void initDialColor() {
        Log.e("nnd", "initDialColor mDialItemColorArray.length="+mDialItemColorArray.length);
        dialColorMenuList.clear();
        if (dialColorMenuList.size() == 0 ) {
            for (int j = 0; j < mDialItemColorArray.length; j++) {
                // Each menu gets the selected index, not its own. A stored 0 maps to 0, and
                // otherwise stored minus one. Example: clicking position 2 stores 3, and the
                // rebuild passes 3 - 1 = 2, which is the clicked position again.
                dialColorMenuList.add(new DialFontColorAdapter.Menu(dialDefaultConfig[0]==0?0:dialDefaultConfig[0]-1, mDialItemColorArray[j]));
            }
        }

        dialFontColorAdapter=new DialFontColorAdapter(mContext, dialColorMenuList);
        gvDialColor.setAdapter(dialFontColorAdapter);
        dialFontColorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.e("nnd", "style click position=" + position);
                if (inSync)return;
                if (mContext == null) {
                } else {
                    // From this grid the stored color value is never 1. Position 0 stores 0,
                    // and positions 1 and up store their index plus one.
                    if (position >= 1) {//位置1对应协议值2
                        dialDefaultConfig[0] = position+1 ;
                    }else {
                        dialDefaultConfig[0] = position ;
                    }
                    Log.e("nnd", "style protocl=" + dialDefaultConfig[0]);
                    // Any edit re-enables install when an image is selected, which also undoes the
                    // disabled "complete" state left after a finished transfer.
                    installEnable(!(mData.size() == 0));
                    initDialColor();
                    if (position==0) {
                        // Position 0 uses a fixed ARGB value. Other positions pass the array entry
                        // to changeImageColor, which prefixes "#", so each entry must be 6 or 8
                        // hex digits or parseColor throws IllegalArgumentException.
                        changeImageColor("FFFCFBF9");
                    }else {
                        changeImageColor(mDialItemColorArray[position]);
                    }

                }
            }
        });
    }
    /**
     * Sets the install button and preview from mData alone. When it is empty the preview goes back
     * to the default background, and when it is not empty the preview is left as loaded by Glide.
     */
    private void initCustomDial() {
        if (mData.size()==0) {
            installEnable(false);
            riSelectBackground.setImageResource(R.mipmap.default_image_background);
        }else {
            installEnable(true);
        }
    }
    /**
     * Rebuilds the position grid with exactly one flagged cell, the one equal to
     * dialDefaultConfig[1]. It then sizes the grid and shows the matching time overlay, and each
     * click calls it again.
     */
    private void initPosition() {
        Log.e("nnd", "initPosition");
        positionMenuList.clear();
        if (positionMenuList.size() == 0 ) {
            for (int i = 0; i < positionNumber; i++) {
                if (i==dialDefaultConfig[1]) {
                    positionMenuList.add(new DialPositionAdapter.Menu(R.mipmap.default_image_background, i, true));
                }else {
                    positionMenuList.add(new DialPositionAdapter.Menu(R.mipmap.default_image_background, i, false));
                }
            }
        }
        custompositionAdapter=new DialPositionAdapter(mContext, positionMenuList);
        gvPosition.setAdapter(custompositionAdapter);
        custompositionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.e("nnd", "style click position=" + position);
                if (inSync)return;
                if (mContext == null) {

                } else {
                    // The clicked index is stored as is and becomes the second argument of
                    // sendGalleryBmp.
                    dialDefaultConfig[1] = position ;
                    installEnable(!(mData.size() == 0));
                    initPosition();
                }
            }
        });
        int columnWidth = 100;
        int columns = 4;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;//屏幕的像素密度

        // The grid width is fixed at 440dp: four 100dp columns plus three gaps. Example: at
        // density 2.0 it is 880px wide with 200px columns.
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams((int) (440 * density), ViewGroup.LayoutParams.MATCH_PARENT);
        gvPosition.setLayoutParams(params);
        gvPosition.setColumnWidth((int) (columnWidth * density));
        // This spacing is in raw pixels, not scaled by density like the widths above.
        gvPosition.setHorizontalSpacing(10);
        gvPosition.setStretchMode(GridView.NO_STRETCH);//设置没有拉伸效果
        gvPosition.setNumColumns(columns);

        // Position 0 hides all three overlays, and 1, 2 and 3 each show exactly one. A value
        // outside 0 to 3 leaves visibility unchanged.
        if (dialDefaultConfig[1]==0) {
            ivCombinationTime.setVisibility(View.GONE);
            ivCombinationTimeCenter.setVisibility(View.GONE);
            ivCombinationTimeBottom.setVisibility(View.GONE);
        }else if (dialDefaultConfig[1]==1) {
            ivCombinationTime.setVisibility(View.VISIBLE);
            ivCombinationTimeCenter.setVisibility(View.GONE);
            ivCombinationTimeBottom.setVisibility(View.GONE);
        }else if (dialDefaultConfig[1]==2) {
            ivCombinationTime.setVisibility(View.GONE);
            ivCombinationTimeCenter.setVisibility(View.VISIBLE);
            ivCombinationTimeBottom.setVisibility(View.GONE);
        }else if (dialDefaultConfig[1]==3) {
            ivCombinationTime.setVisibility(View.GONE);
            ivCombinationTimeCenter.setVisibility(View.GONE);
            ivCombinationTimeBottom.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Tints all three time overlays with the same color, whichever one is visible, so that a later
     * position change shows the chosen color.
     */
    private void changeImageColor(String colorstr) {
        Log.d("mmp","changeImageColorcolor="+ colorstr);
        String realColor = "#" + colorstr;
        int color = Color.parseColor(realColor);
        // SRC_ATOP paints the color only where the overlay already has pixels, so the image's
        // shape and transparency are kept.
        ivCombinationTime.setColorFilter(color,PorterDuff.Mode.SRC_ATOP);
        ivCombinationTimeCenter.setColorFilter(color,PorterDuff.Mode.SRC_ATOP);
        ivCombinationTimeBottom.setColorFilter(color,PorterDuff.Mode.SRC_ATOP);
    }
    /**
     * Prepares the picker: the Glide image engine, the result launcher and the selector styles
     * that slelectPicture later applies.
     */
    private void initPictureSelector() {
        imageEngine=GlideEngine.createGlideEngine();
        // registerForActivityResult must be called before the activity is started, so this cannot
        // be moved into a click handler.
        launcherResult=createActivityResultLauncher();

        selectorStyle = new PictureSelectorStyle();
        //标题栏样式
        TitleBarStyle numberTitleBarStyle = new TitleBarStyle();
        numberTitleBarStyle.setTitleBackgroundColor(ContextCompat.getColor(mContext, R.color.ps_color_white));
        numberTitleBarStyle.setTitleDrawableRightResource(R.mipmap.ps_ic_grey_arrow);
        numberTitleBarStyle.setTitleLeftBackResource(R.mipmap.ps_ic_black_back);
        numberTitleBarStyle.setTitleTextColor(ContextCompat.getColor(mContext, R.color.ps_color_black));
        numberTitleBarStyle.setTitleCancelTextColor(ContextCompat.getColor(mContext, R.color.ps_color_53575e));
        numberTitleBarStyle.setDisplayTitleBarLine(true);

//底部NavBar
        BottomNavBarStyle numberBottomNavBarStyle = new BottomNavBarStyle();
        numberBottomNavBarStyle.setBottomNarBarBackgroundColor(Color.parseColor("#EEEEEE"));
        numberBottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(mContext, R.color.ps_color_53575e));
        numberBottomNavBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(mContext, R.color.ps_color_9b));
        numberBottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(mContext, R.color.ps_color_fa632d));
        numberBottomNavBarStyle.setCompleteCountTips(false);
        numberBottomNavBarStyle.setBottomEditorTextColor(ContextCompat.getColor(mContext, R.color.ps_color_53575e));
        numberBottomNavBarStyle.setBottomOriginalTextColor(ContextCompat.getColor(mContext, R.color.ps_color_53575e));

//图片列表样式
        SelectMainStyle selectMainStyle = new SelectMainStyle();
        selectMainStyle.setStatusBarColor(ContextCompat.getColor(mContext, R.color.ps_color_white));
        selectMainStyle.setDarkStatusBarBlack(true);
        selectMainStyle.setSelectNormalTextColor(ContextCompat.getColor(mContext, R.color.ps_color_9b));
        selectMainStyle.setSelectTextColor(ContextCompat.getColor(mContext, R.color.ps_color_fa632d));
        selectMainStyle.setSelectBackground(R.drawable.ps_custom_checkbox_selector);
        selectMainStyle.setSelectText(getString(R.string.ps_done_front_num));
        selectMainStyle.setMainListBackgroundColor(ContextCompat.getColor(mContext, R.color.ps_color_white));

//设置所有样式
        selectorStyle.setTitleBarStyle(numberTitleBarStyle);
        selectorStyle.setBottomBarStyle(numberBottomNavBarStyle);
        selectorStyle.setSelectMainStyle(selectMainStyle);
    }
    //安装按钮的可用状态
    public void installEnable(boolean  enable) {
        // Full progress is the enabled look and zero the disabled one. The label is the same in
        // both states, so clickability and the bar are what tell them apart.
        Log.e("setContact", "progressEnable enable="+enable);
        pvInstall.setTextColor(Color.parseColor("#FFFFFFFF"));
        if (enable) {
            pvInstall.setText(getString(R.string.hint_dialog_install_btn));
            pvInstall.setClickable(true);
            pvInstall.setProgress(100);
        }else {
            pvInstall.setText(getString(R.string.hint_dialog_install_btn));
            pvInstall.setClickable(false);
            pvInstall.setProgress(0);
        }
    }
    //传输进度
    private void setCurrentProgress(int index) {
        // Maps a chunk index to percent with double division. Example: index 3 of totalGroup 4
        // gives (int) 75.0 = 75. At index equal to totalGroup it reaches 100, shows "complete",
        // resets the bar and clears inSync.
        Log.e("setContact", "transfer index=" + index);
        int progress = (int) ((double) index / totalGroup * 100);
        Log.e("setContact", "transfer index=" + index+"progress="+progress);
        pvInstall.setProgress(progress);
        if (progress == 100) {
            pvInstall.setText(getString(R.string.hint_install_complete));
            pvInstall.setClickable(false);
            pvInstall.setProgress(0);
            inSync = false;
        }
    }

//传输的线程
   private Thread sendBmpThread = null;
    /**
     * Runs at most one conversion thread: a click while sendBmpThread is non-null does nothing.
     * The field is cleared only by the sync listener or by the failure path below.
     */
    public void startSendBmp() {
        if (sendBmpThread == null) {
            sendBmpThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // mData is read from the worker thread. analyticalSelectResults can only
                    // change it through picker selection, which the inSync check blocks.
                    for (int i = 0; i < mData.size(); i++){
                        LocalMedia media = mData.get(i);
                        Log.e(TAG, "cutpatch=" +media.getCutPath());
                        // Reads the crop output path. A media item that was not cropped, or a
                        // stream that does not decode, ends in a NullPointerException, which the
                        // catch turns into the failure UI.
                        try (InputStream in = getContentResolver().openInputStream(Uri.fromFile(new File(media.getCutPath())))) {
                            Bitmap bitmap = BitmapFactory.decodeStream(in);
                            //避免裁剪的界面大小不与设备一致先这样弄一层
                            int bitWidth = bitmap.getWidth();
                            int bitHeight = bitmap.getHeight();
                            // Width and height are scaled independently to the exact screen size,
                            // so a crop that differs from the screen ratio is stretched. Example:
                            // 600x600 to 240x286 uses factors 0.4 and about 0.477.
                            float scaleWidth = ((float) screenWidth) / bitWidth;
                            float scaleHeigth = ((float) screenHeight) / bitHeight;
                            // 缩放图片动作
                            Matrix matrix = new Matrix();
                            matrix.postScale(scaleWidth, scaleHeigth);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitWidth, bitHeight, matrix, true);
                            // The BMP name depends only on the index, so every install overwrites
                            // custom0.bmp, custom1.bmp and so on inside storePath.
                            String imagePath="custom"+i+".bmp";
                            bmpManager.saveBmp(bitmap,storePath,imagePath);
                        } catch (NullPointerException |
                                IOException e) {
                            // On the first failure the loop stops: the button returns to its
                            // installable state, inSync and the thread field are cleared, and
                            // beginSendBmp is not reached.
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e(TAG, "sendBmpThread exception");
                                    pvInstall.setText(getString(R.string.hint_dialog_install_btn));
                                    pvInstall.setClickable(true);
                                    pvInstall.setProgress(100);
                                    inSync=false;
                                    sendBmpThread=null;
                                    showToast(getString(R.string.choice_another));
                                }
                            });
                            return;
                        }
                    }
                    // Called on this worker thread only after every image was written, so the
                    // device never gets a partial file set.
                    beginSendBmp();
                }
            });
            sendBmpThread.start();
        }
    }
    /**
     * Handles the gallery and UCrop route started by startCrop. The crop error check sits outside
     * the RESULT_OK switch because UCrop reports errors with its own result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode ==RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_GALLERY:
                    try {
                        final Uri selectedUri;
                        // Only on API 29 exactly, the returned URI is copied to a file by
                        // BitmapUtil and re-exposed through this app's FileProvider authority
                        // before cropping. Other versions crop the original URI.
                        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.Q){
                            final File file = BitmapUtil.uriToFileApiQ(data.getData(), this);
                            selectedUri = FileProvider.getUriForFile(mContext.getApplicationContext(), "com.lanlador.twear.fileprovider", file);
                            Log.e(TAG, "CropPhoto=" + file + "selectedUri=" + selectedUri);
                        }else {
                            selectedUri = data.getData();
                        }
                        // A null Intent makes data.getData() throw, and the catch shows the same
                        // "cannot retrieve" toast as a null URI.
                        if (selectedUri != null) {
                            startCrop(selectedUri);
                        } else {
                            Toast.makeText(DialImageCustomActivity.this,R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                        }

                    }catch (NullPointerException n){
                        Toast.makeText(DialImageCustomActivity.this,R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                        n.printStackTrace();
                    }
                    break;
                case UCrop.REQUEST_CROP:
                    // UCrop.getOutput reads the destination URI from the result Intent, which is
                    // the cache file set in startCrop.
                    final Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        try (InputStream in = getContentResolver().openInputStream(resultUri)) {
                            Bitmap bitmap = BitmapFactory.decodeStream(in);
                            // A stream that does not decode ends handling quietly, with no toast
                            // and nothing saved.
                            if (bitmap == null) {
                                return;
                            }
                            //避免裁剪的界面大小不与设备一致先这样弄一层
                            int bitWidth= bitmap.getWidth();
                            int bitHeight= bitmap.getHeight();
                            float scaleWidth=0;
                            float scaleHeigth=0;
                            // Either branch computes the same factors, so the result is stretched
                            // to exactly screenWidth by screenHeight. The ratio test only changes
                            // the log line.
                            if ((float)bitWidth/(float)bitHeight>=1f) {
                                scaleWidth = ((float) screenWidth) / bitWidth;
                                scaleHeigth = ((float) screenHeight) / bitHeight;
                                Log.e("bitmaputil---", "w/h--->=1");
                            }else {
                                scaleWidth = ((float) screenWidth) / bitWidth;
                                scaleHeigth = ((float) screenHeight) / bitHeight;
                                Log.e("bitmaputil---", "w/h---<1");
                            }

                            // 缩放图片动作
                            Matrix matrix = new Matrix();
                            matrix.postScale(scaleWidth, scaleHeigth);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0,bitWidth,bitHeight, matrix, true);


                            // The name has second resolution, so two crops in the same second
                            // reuse one name and the second write overwrites the first file.
                            String imageName = "IMG_" + new SimpleDateFormat("yyyyMMddHHmmss")
                                    .format(new Date())  + ".jpg";
                            try (FileOutputStream fos = new FileOutputStream(saveFileName(imageName))) {
                                // A write failure is reported, and the name is not stored
                                // below.
                                bitmap.compress(Bitmap.CompressFormat.JPEG,100,fos);
                                fos.flush();
                                fos.close();
                            }catch (Exception e){
                                Toast.makeText(DialImageCustomActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // The saved name goes under a preference key chosen by storePath. Any
                            // storePath not listed here saves the file but records no name.
                            if (storePath.equals("240286") || storePath.equals("240286_8M")) {
                                SPUtil.put(mContext, "data_select_custom_picture", imageName);
                            }else if (storePath.equals("360360")) {
                                SPUtil.put(mContext, "data_select_custom_360360_picture", imageName);

                            }else if (storePath.equals("240280") || storePath.equals("240280_16M") || storePath.equals("240280_16M_all_push")) {
                                SPUtil.put(mContext, "data_select_custom_240280_picture", imageName);
                            }else if (storePath.equals("320385")) {
                                SPUtil.put(mContext, "data_select_custom_320386_picture", imageName);
                            }else if (storePath.equals("240284")) {
                                SPUtil.put(mContext, "data_select_custom_240284_picture", imageName);
                            } else if (storePath.equals("240296")) {
                                SPUtil.put(mContext, "data_select_custom_240296_picture", imageName);
                            } else if (storePath.equals("240240")) {
                                SPUtil.put(mContext, "data_select_custom_240240_picture", imageName);
                            }
                            // mData is not changed by this crop route, so the install state still
                            // depends on the picker selection made earlier.
                            installEnable( !(mData.size() == 0));
                            initCustomDial();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            Toast.makeText(DialImageCustomActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(DialImageCustomActivity.this,R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
        // When the Intent carries no Throwable, a generic toast is shown instead.
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }
    /**
     * Creates an empty file at the given path and returns the File even if creation failed. It
     * returns null only if the File constructor itself throws.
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
     * Builds externalFilesDir/PICTURE_FOR_DIAL_BACKGROUND_CUSTOM/storePath/fileName. createNewFile
     * does not create missing parent folders, so without the storePath folder the exception is
     * printed, and the later FileOutputStream fails and shows a toast.
     */
    private File saveFileName(String fileName) {
        //图片存放在app特定的外部存储目录
        File string = getExternalFilesDir(AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM);

        File file = null;
        try {
            // Concatenating a null storePath yields a "null" path segment rather than throwing.
            file = new File(string +"/"+storePath+"/"+ fileName);
            file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }
    /**
     * 真正开始 SyncCustomDial 图片指令。
     */
    private   void beginSendBmp() {
        // Rebuilds the path of each BMP by index, with the same "custom"+i+".bmp" names that
        // startSendBmp passed to saveBmp, so the two must keep the same mData size and order.
        String destPath;
            destPath=getExternalFilesDir(AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM)+ "/"+storePath+"/";
        String[] path = new String[mData.size()];
        for (int i = 0; i < mData.size(); i++) {
            path[i]=destPath+"custom"+i+".bmp";
            Log.e("hunan", "path=" + path[i]);
        }

        // The arguments are color value, time position, image count, the third config value and
        // the paths. The sync listener set in initListener handles the result.
        SyncCustomDial.getInstance(mContext).sendGalleryBmp(dialDefaultConfig[0], dialDefaultConfig[1], mData.size(), dialDefaultConfig[2], path);
    }
    /**
     * The destination is one fixed cache file, so each crop overwrites the previous one before
     * onActivityResult reads it.
     */
    private void startCrop(@NonNull Uri uri) {
        String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME + ".png";
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        // basisConfig sets 1:1 on the UCrop, and advancedConfig then puts in options with the
        // screen ratio and JPEG quality 100.
        uCrop = basisConfig(uCrop);
        uCrop = advancedConfig(uCrop);
        uCrop.start(this);
    }


    private UCrop basisConfig(@NonNull UCrop uCrop) {
                return uCrop.withAspectRatio(1, 1);
    }

    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.black));
        options.setStatusBarColor(getResources().getColor(R.color.black));
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        options.setHideBottomControls(true);
        options.setShowCropGrid(false);
        // The crop box ratio is the screen size, for example 240:286, so the later per-axis
        // scaling changes the picture's proportions only a little.
        options.withAspectRatio(screenWidth,screenHeight);
        options.setToolbarWidgetColor(getResources().getColor(R.color.ucrop_color_toolbar));
        options.setToolbarTitle(getString(R.string.ucrop_crop));
        return uCrop.withOptions(options);
    }
    /**
     * Reads the Throwable UCrop stored in the result Intent and shows its message.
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
     * Picker result callback used only when resultMode is CALLBACK_RESULT. It sends selections to
     * the same analyticalSelectResults as the launcher path.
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
     * 裁剪图片方法实现
     */
    private  class ImageFileCropEngine implements CropFileEngine {

        /**
         * Called by PictureSelector when the user crops inside the picker. It opens UCrop with
         * buildOptions and a Glide-backed image engine, so the cut path read later in startSendBmp
         * comes from here.
         */
        @Override
        public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
            UCrop.Options options = buildOptions();
            UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
            uCrop.withOptions(options);
            uCrop.setImageEngine(new UCropImageEngine() {
                @Override
                public void loadImage(Context context, String url, ImageView imageView) {
                    // Skips the load when the target context belongs to an activity that is
                    // finishing or destroyed.
                    if (!assertValidRequest(context)) {
                        return;
                    }
                    // Preview thumbnails are requested at a fixed 180x180 size.
                    Glide.with(context).load(url).override(180, 180).into(imageView);
                }

                @Override
                public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call) {
                    // Decodes a bitmap limited to the requested max size and hands it to UCrop. If
                    // the target is cleared before delivery, the callback gets null instead.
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
            // Starting through the fragment keeps requestCode intact, so the result returns to
            // PictureSelector's handler rather than to this activity.
            uCrop.start(fragment.requireActivity(), fragment, requestCode);
        }
    }

    /**
     * Unwraps only one ContextWrapper level to find an Activity. A context that is not an Activity
     * at that depth, such as the application context, counts as valid.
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
    private boolean isDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
    /**
     * Same crop look as advancedConfig but with no compression format, and with a per-image aspect
     * ratio list for multi-crop. Skipping a crop in a batch is forbidden.
     */
    private UCrop.Options buildOptions() {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.black));
        options.setStatusBarColor(getResources().getColor(R.color.black));
        options.setCompressionQuality(100);
        options.setHideBottomControls(true);
        options.setShowCropGrid(false);
        options.withAspectRatio(screenWidth,screenHeight);
        options.setToolbarWidgetColor(getResources().getColor(R.color.ucrop_color_toolbar));
        options.setToolbarTitle(getString(R.string.ucrop_crop));
        options.isForbidSkipMultipleCrop(true);
        // Five ratios are built whatever the selection size, and setMaxSelectNum(1) means only the
        // first is used.
        options.setMultipleCropAspectRatio(buildAspectRatios(5,  screenWidth,screenHeight));
        return options;
    }
    /**
     * Returns dataSourceCount entries, each with the same label and the screen's w:h. A count of 0
     * gives an empty array.
     */
    private AspectRatio[] buildAspectRatios(int dataSourceCount, int w,int h) {
        AspectRatio[] aspectRatios = new AspectRatio[dataSourceCount];
        for (int i = 0; i < aspectRatios.length; i++) {
            aspectRatios[i] = new AspectRatio("原始比例", w,h);
        }
        return aspectRatios;
    }
    /**
     * Opens the image-only gallery for a single pick, cropped through ImageFileCropEngine, and
     * sends the result through forSelectResult. isDirectReturnSingle returns as soon as the one
     * image is chosen.
     */
    private void slelectPicture() {
        // 2.Select Mode 选择模式
        PictureSelectionModel selectionModel = PictureSelector.create(mContext)
                .openGallery(SelectMimeType.ofImage())
                .setSelectorUIStyle(selectorStyle);
        // 3.设置请求管理器
        selectionModel.setImageEngine(imageEngine);
        // 4.可选择裁剪功能
        selectionModel.setCropEngine(getCropFileEngine());
        // 5.设置额外的数据进行处理
        selectionModel.isPageSyncAlbumCount(true)
                //本地文件资源过滤
                .setQueryFilterListener(new OnQueryFilterListener() {
                    @Override
                    public boolean onFilter(LocalMedia media) {
                        return false;
                    }
                })
                //图片列表是否显示时间轴
                .isDisplayTimeAxis(false)
                // 6.设置选择的数量
                .setSelectionMode(1)
                .isPreviewZoomEffect(true)
                .isPreviewImage(false)
                .setGridItemSelectAnimListener(new OnGridItemSelectAnimListener() {
                    @Override
                    public void onSelectItemAnim(View contentView, boolean isSelected) {
                        AnimatorSet set = new AnimatorSet();
                        // The grid cell grows to 1.12 when selected and shrinks back to 1 when
                        // deselected, both axes together over 350 ms.
                        set.playTogether(ObjectAnimator.ofFloat(contentView, "scaleX", isSelected ? 1f : 1.12f, isSelected ? 1.12f : 1f),
                                ObjectAnimator.ofFloat(contentView, "scaleY", isSelected ? 1f : 1.12f, isSelected ? 1.12f : 1f));
                        set.setDuration(350);
                        set.start();
                    }
                })
                .isMaxSelectEnabledMask(true)
                .isDirectReturnSingle(true)
                .setMaxSelectNum(1);
        // Result delivery depends on resultMode. Each mode ends in analyticalSelectResults except
        // ACTIVITY_RESULT, which uses PictureConfig.CHOOSE_REQUEST, a code the onActivityResult
        // switch here does not handle.
        forSelectResult(selectionModel);
    }
    private void forSelectResult(@NonNull PictureSelectionModel selectionModel) {
        switch (resultMode) {
            case ACTIVITY_RESULT:
                // 8.返回结果回调
                selectionModel.forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case CALLBACK_RESULT:
                selectionModel.forResult(new MeOnResultCallbackListener());
                break;
            // Every value other than 1 or 2 uses the launcher registered in initPictureSelector.
            default:
                selectionModel.forResult(launcherResult);
                break;
        }
    }
    private ImageFileCropEngine getCropFileEngine() {
        return new ImageFileCropEngine();
    }
    /**
     * RESULT_OK unpacks the selection from the Intent with PictureSelector's helper. Cancel only
     * logs, so mData and the preview keep the previous selection.
     */
    private ActivityResultLauncher<Intent> createActivityResultLauncher() {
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
     * 解析选择结果
     */
    private void analyticalSelectResults(ArrayList<LocalMedia> result) {
        // Fills width and height from the file when the picker reported 0, using the image or
        // video reader according to MIME type. The rest of the loop only logs.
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
        // The previous selection is dropped before adding the new one, so mData always holds
        // exactly the latest pick.
        mData.clear();
        if (mData.size() == 0) {
            // An empty result list makes get(0) throw IndexOutOfBoundsException.
            LocalMedia localMedia = result.get(0);
            selectPictureName =localMedia.getFileName();
            String path = localMedia.getAvailablePath();
            Object source = PictureMimeType.isContent(path) && !localMedia.isCut() && !localMedia.isCompressed() ? (Object) Uri.parse(path) : (Object) path;
            Glide.with(mContext)
                    .load(source)
                    .centerCrop()
                    .placeholder(R.color.line_background)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(riSelectBackground);

        }
        // After mData is filled, initCustomDial enables install and keeps the Glide preview in
        // place of the default background.
        mData.addAll(result);
        initCustomDial();
    }
    @Override
    protected void onDestroy() {

        // Temp files under the app's external Pictures folder are removed before the superclass
        // teardown, while mContext is still usable.
        VideoUtil.deleteSelectTempFile(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        super.onDestroy();
    }
}
