/*
 * Lets the user browse server-hosted watch dials in six category grids and an optional
 * default-dial grid. It also lets the user build a custom dial from a background picture, a time
 * style and a time position, and install it on the connected watch. initVariables reads a stored
 * configuration string and from it picks the screen size, the server folder and a per-resolution
 * store folder. It then starts version checks whose callbacks rebuild the grids on the UI thread.
 * Custom backgrounds come from PictureSelector with UCrop cropping; each is scaled to the screen
 * size and saved as a timestamped JPEG, and its file name is kept under a preference key chosen by
 * storePath. Installing runs on a worker thread that writes custom.bmp and hands it to
 * SyncCustomDial, whose listener resets the install button and clears inSync; inSync and the
 * SyncRtkDial run/download flags block navigation and edits while a transfer runs.
 */
package com.lanlador.twear.view.setting;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanlador.applib.utils.BitmapUtil;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.Watch;
import com.lanlador.sdk.ble.BleCmd;
import com.lanlador.sdk.callback.BleCallback;
import com.lanlador.sdk.common.BitUtil;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.sdk.listener.HDFDialLoadFinishListener;
import com.lanlador.twear.R;
import com.lanlador.twear.SyncCustomDial;
import com.lanlador.twear.SyncRtkDial;
import com.lanlador.twear.adapter.CustomPositionAdapter;
import com.lanlador.twear.adapter.CustomStyleAdapter;
import com.lanlador.twear.adapter.DialGridViewAdapter;
import com.lanlador.twear.bmp.BmpManager;
import com.lanlador.twear.common.AppGlobal;
import com.lanlador.twear.common.DeviceUpdate;
import com.lanlador.twear.common.HDFCheckVersionListener;
import com.lanlador.twear.common.OnDialResultCallBack;
import com.lanlador.twear.common.OnItemClickListener;
import com.lanlador.twear.common.Utils;
import com.lanlador.twear.engine.GlideEngine;
import com.lanlador.twear.service.HttpService;
import com.lanlador.twear.ui.HomeGridView;
import com.lanlador.twear.ui.ProgressView;
import com.lanlador.twear.ui.RoundCornerImageView;
import com.lanlador.twear.videoeditor.utils.VideoUtil;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.lanlador.twear.view.dialog.LoadDialog;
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
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialNewActivity extends BaseActionActivity {

    /**
     * Three ways forSelectResult can return the picture selector's result. resultMode is not
     * reassigned in this class, so the launcher registered in initPictureSelector is the path that
     * runs.
     */
    private final static int ACTIVITY_RESULT = 1;//activity for result 模式
    private final static int CALLBACK_RESULT = 2;//callback for result 模式
    private final static int LAUNCHER_RESULT = 3;//registerForActivityResult 模式
    private int resultMode = LAUNCHER_RESULT;
    private static final String VIEW_ITEM_TEXT = "progress_text";
    /**
     * Map key under which getDialDirectory stores each decoded preview bitmap, and under which
     * DialListAdapter reads it back for the row image.
     */
    private static final String VIEW_ITEM_ICON = "dial_icon";
    /**
     * Character 31 of appConfig. For screen types 0 and 1 it chooses between two server folders
     * and two storePath values for the same resolution.
     */
    private String flashType;
    /**
     * App-specific external folder for custom backgrounds, handed to every DialGridViewAdapter.
     * saveFileName and beginSendBmp resolve the same folder again and append storePath as a
     * subfolder.
     */
    private String dialStoreDirectory;
    private LayoutInflater mInflater = null;
    /**
     * Rows for DialListAdapter, one map per asset preview, filled by getDialDirectory.
     */
    private List<Map<String, Object>> mDialList = null;
    private DialListAdapter mDialAdapter = null;
    private AssetManager assetManager = null;
    private ImageEngine imageEngine;
    /**
     * Character 30 of appConfig. In initVariables it picks the screen size, the server resolution
     * folder and storePath.
     */
    private String screenType;
    /**
     * Firmware type read from preferences. It goes into the server and cache paths for custom and
     * default dials, and initDefaultDial parses it as a number to use as the default grid's group
     * index.
     */
    private String deviceType;
    /**
     * Converts the scaled background and saves it as custom.bmp before an install; sendBmp also
     * uses it to turn that file into a byte lattice.
     */
    private BmpManager bmpManager;

    private String rootDirectory;
    /**
     * Server folder for this device type's custom-dial preview. displayCustomBackgroundPicture
     * downloads preview.png from here when no cached copy exists.
     */
    private String customUrl;

    private boolean isRtkPlatform = false;
    private String RESOURCE_DIRECTORY;
    private String PREVIEW_DIRECTORY;
    /**
     * Stored configuration string, read by character position: 28 turns on the default-dial tab,
     * the loading dialog and one 240x280 server variant; 30 is the screen type, 31 the flash type,
     * 38–39 a two-digit style mask and 44 the platform.
     */
    private String appConfig;


    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    @BindView(R.id.ll_default)
    LinearLayout llDefault;
    @BindView(R.id.ll_custom)
    LinearLayout llCustom;
    @BindView(R.id.ll_style)
    LinearLayout llStyle;
    @BindView(R.id.ll_background)
    LinearLayout llBackground;
    @BindView(R.id.ll_position)
    LinearLayout llPosition;
    @BindView(R.id.ll_newest)
    LinearLayout llNewest;
    @BindView(R.id.ll_newest_more)
    LinearLayout llNewestMore;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.ll_data_more)
    LinearLayout llDataMore;
    @BindView(R.id.ll_simplicity)
    LinearLayout llSimplicity;
    @BindView(R.id.ll_simplicity_more)
    LinearLayout llSimplicityMore;
    @BindView(R.id.ll_cartoon)
    LinearLayout llCartoon;
    @BindView(R.id.ll_cartoon_more)
    LinearLayout llCartoonMore;
    @BindView(R.id.ll_color)
    LinearLayout llColor;
    @BindView(R.id.ll_color_more)
    LinearLayout llColorMore;
    @BindView(R.id.ll_business_affairs)
    LinearLayout llBusinessAffairs;
    @BindView(R.id.ll_business_affairs_more)
    LinearLayout llBusinessAffairsMore;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.iv_recommend)
    ImageView ivRecommend;
    @BindView(R.id.tv_default)
    TextView tvDefault;
    @BindView(R.id.iv_default)
    ImageView ivDefault;
    @BindView(R.id.tv_custom)
    TextView tvCustom;
    @BindView(R.id.iv_custom)
    ImageView ivCustom;
    @BindView(R.id.tv_style)
    TextView tvStyle;
    @BindView(R.id.iv_style)
    ImageView ivStyle;
    @BindView(R.id.tv_background)
    TextView tvBackground;
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.iv_position)
    ImageView ivPosition;
    @BindView(R.id.pv_install)
    ProgressView pvInstall;
    @BindView(R.id.ll_custom_view)
    RelativeLayout llCustomView;
    @BindView(R.id.ll_default_view)
    LinearLayout llDefaultView;
    @BindView(R.id.ri_select_background)
    RoundCornerImageView riSelectBackground;
    @BindView(R.id.gv_style)
    HomeGridView gvStyle;
    @BindView(R.id.gv_position)
    HomeGridView gvPosition;
    @BindView(R.id.gv_added_background)
    HomeGridView gvAddedBackground;
    @BindView(R.id.gv_newest)
    HomeGridView gvNewest;
    @BindView(R.id.gv_data)
    HomeGridView gvData;
    @BindView(R.id.gv_simplicity)
    HomeGridView gvSimplicity;
    @BindView(R.id.gv_cartoon)
    HomeGridView gvCartoon;
    @BindView(R.id.gv_color)
    HomeGridView gvColor;
    @BindView(R.id.gv_business_affairs)
    HomeGridView gvBusinessAffairs;
    @BindView(R.id.gv_default)
    HomeGridView gvDefault;
    @BindView(R.id.iv_combination_time)
    ImageView ivCombinationTime;
    @BindView(R.id.iv_combination_time_center)
    ImageView ivCombinationTimeCenter;
    @BindView(R.id.iv_combination_time_bottom)
    ImageView ivCombinationTimeBottom;
    @BindView(R.id.sv_recommend_view)
    ScrollView svRecommendView;

    /**
     * True while a custom-dial transfer runs. beginSendBmp and sendBmp set it; the SyncCustomDial
     * listener, the startSendBmp error path and setCurrentProgress at 100 clear it. Style,
     * position, background and tab clicks check it and do nothing while it is set.
     */
    private boolean inSync;

    /**
     * File name of the selected custom background for the current resolution, or empty when none
     * is selected. It is read from and written to the preference key that storePath selects.
     */
    private String name;
    /**
     * Per-resolution folder name such as 240280 or 360360. It names the local subfolder for
     * backgrounds and custom.bmp, and the if-chains throughout use it to choose the preference
     * key.
     */
    String storePath;
    /**
     * Asset folder names listed by getDialDirectory. Each name is expected to parse as a decimal
     * index.
     */
    private String[] dialDirectory;
    private final static String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";


    /**
     * Count of chunks acknowledged so far in the chunked transfer. It feeds setCurrentProgress and
     * is reset to 0 in sendBmp.
     */
    private int whichGroup;
    /**
     * Number of chunks in the frame, counting a partial last chunk. It is the divisor in
     * setCurrentProgress.
     */
    private int totalGroup;
    /**
     * Number of full 160-byte chunks in data. For a 400-byte frame this is 2.
     */
    private int group;
    /**
     * Bytes left after the full chunks; 80 for a 400-byte frame. When it is 0, no remainder chunk
     * is sent.
     */
    private int mod;
    /**
     * Index of the next chunk setData will send. Each branch that sends a slice advances it after
     * queuing the write.
     */
    private int currentGroup;
    /**
     * Reused 160-byte buffer for full chunks. setData refills it before each full-chunk write.
     */
    private byte[] groupBs;
    /**
     * Buffer sized exactly to the remainder, so the last write carries no padding.
     */
    private byte[] groupModBs;
    /**
     * Whole header-plus-lattice frame being sent, as kept by sendCmd.
     */
    private byte[] data;

    /**
     * Character 44 of appConfig. The value "1" selects the dial_8763 server folder and anything
     * else selects the plain dial folder.
     */
    private String platform;
    /**
     * dialInformation split on ':'. Entries 1 to 6 are the dial counts of groups 0 to 5, and entry
     * 7 is the pipe-separated list of per-group gif descriptors.
     */
    private String[] items;
    /**
     * Fallback keeps eight colon fields, so items[1] to items[7] are indexable and every group
     * count parses as 0.
     */
    private String dialInformation = "0.0.0:0:0:0:0:0:0: | | | | | ";
    /**
     * Fallback has three colon fields: field 1 is the default-dial count and field 2 is its gif
     * descriptor list.
     */
    private String defaultDialInformation = "0.0.0:0: | | | | | ";
    private String bindName;

    /**
     * Server root for gif-capable dial previews, chosen by platform. Both the category url and
     * defaultDialUrl are built on it.
     */
    private String platformDirectory;
    /**
     * Per-group gif descriptors indexed by group number. Utils.isGif receives the descriptor
     * together with the item index.
     */
    private String[] gifItems;
    /**
     * defaultDialInformation split on ':'. Index 1 is the item count and index 2 is the gif
     * descriptor list.
     */
    private String[] defaultDialItems;
    /**
     * Allowed style ids from getNeedStyle, split on spaces. styleItems[0] is the default when no
     * style has been saved.
     */
    private String[] styleItems;

    /**
     * Server folder for default dials: platformDirectory, then "default/", then deviceType. Each
     * item lives in a numbered subfolder below it.
     */
    String defaultDialUrl;

    /**
     * Saved background files for storePath, refreshed by initCustomDial. DialCustomListAdapter
     * shows one tile per file after its add tile.
     */
    private ArrayList<File> dialBackgroundFile;


    /**
     * Target width in pixels for the watch background. Every save path scales to exactly this, and
     * crop options use it for the aspect ratio.
     */
    private int screenWidth;
    private int screenHeight;


    /**
     * Loading dialog from dialogLoading. It is dismissed by the handler's timeout message, by the
     * watch's dial-load-finish callback or in onDestroy.
     */
    private LoadDialog loadDialog;

    /**
     * Sets the layout and binds the annotated views. initVariables uses bound views such as
     * llDefault and riSelectBackground, so binding must already have happened when it runs.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_dial);
        ButterKnife.bind(this);
    }

    /**
     * Space-separated allowed style ids built by getNeedStyle, for example "0 2".
     */
    private String needStyle;

    /**
     * Reads the stored configuration and derives the screen size, url and storePath. It then loads
     * the custom-dial state, starts the default-dial and gif version checks, and sets up the
     * picture selector. The version-check callbacks re-read preferences and rebuild the grids once
     * new information is stored.
     */
    @Override
    protected void initVariables() {
        setTitleBar(getString(R.string.hint_menu_dial));
        // Concatenating with "" turns the File into its path string. Preview caches are stored
        // below this folder.
        rootDirectory = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "";
        dialStoreDirectory = mContext.getExternalFilesDir(AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM) + "";

        // The firmware type becomes part of customUrl, so each device type has its own
        // custom-preview folder on the server.
        deviceType = (String) SPUtil.get(mContext, "data_firmware_type", "");
        customUrl = "http://203.0.113.10/watch/custom/" + deviceType + "/";
        bmpManager = new BmpManager(mContext);
        // The long default applies only when nothing is stored. The substring reads below assume
        // the string is at least 45 characters long.
        appConfig = (String) SPUtil.get(mContext, "data_app_config", "1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");
        needStyle = getNeedStyle(appConfig);
        styleItems = needStyle.split(" ");
        // Each substring(n, n+1) takes one character as a String, so the comparisons below use
        // equals, not char comparison.
        screenType = appConfig.substring(30, 31);

        flashType = appConfig.substring(31, 32);
        platform = appConfig.substring(44, 45);
        // Only the character "1" switches to the alternative server folder; any other value uses
        // the plain one.
        if (platform.equals("1")) {
            platformDirectory = "http://203.0.113.10/watch/dial_8763/rtl_gif/";
        } else {
            platformDirectory = "http://203.0.113.10/watch/dial/rtl_gif/";
        }
        Log.e(TAG, "screenType=" + screenType + "flashType=" + flashType + "appConfig.substring(28,29)=" + appConfig.substring(28, 29) + "platform=" + platform);
        // Each branch sets the screen size, the resolution segment of url and storePath. For
        // example, screen type "2" gives 360x360, url segment "360x360/" and storePath "360360".
        // Later code depends on storePath being set, so the screen type is expected to be 0 to 6.
        if (screenType.equals("0")) {//240280
            screenWidth = 240;
            screenHeight = 280;
            if (flashType.equals("0")) {
                url = "240x280/";
                storePath = "240280";

            } else if (flashType.equals("1")) {
                // With flash type 1, character 28 chooses the all_push folder and store path. This
                // is the same flag that enables the default-dial tab.
                if (appConfig.substring(28, 29).equals("1")) {
                    url = "240x280_16M_all_push/";
                    storePath = "240280_16M_all_push";
                } else {
                    url = "240x280_16M/";
                    storePath = "240280_16M";
                }
            }

        } else if (screenType.equals("1")) {//240286
            // These two device types use a height of 285, while the server folder and storePath
            // stay the 240x286 ones.
            if (deviceType.equals("0025") || deviceType.equals("0031")) {
                screenWidth = 240;
                screenHeight = 285;
            } else {
                screenWidth = 240;
                screenHeight = 286;
            }
            // Flash type "0" selects the 8M folder; any other value uses the plain 240x286 folder.
            if (flashType.equals("0")) {
                url = "240x286_8M/";
                storePath = "240286_8M";
            } else {
                url = "240x286/";
                storePath = "240286";
            }
        } else if (screenType.equals("2")) {//360360
            screenWidth = 360;
            screenHeight = 360;
            url = "360x360/";
            storePath = "360360";
        } else if (screenType.equals("3")) {//320385
            screenWidth = 320;
            screenHeight = 385;
            url = "320x385/";
            storePath = "320385";

        } else if (screenType.equals("4")) {//240284
            screenWidth = 240;
            screenHeight = 284;
            url = "240x284/";
            storePath = "240284";

        } else if (screenType.equals("5")) {//240296
            screenWidth = 240;
            screenHeight = 296;
            // These device types read their previews from a JA09-prefixed folder but share
            // storePath 240296 with other 240x296 devices.
            if (deviceType.equals("0086") || deviceType.equals("0114")) {
                url = "JA09_240x296/";
            } else {
                url = "240x296/";
            }
            storePath = "240296";

        } else if (screenType.equals("6")) {//240240
            screenWidth = 240;
            screenHeight = 240;
            url = "240x240/";
            storePath = "240240";

        }
        // The branches above set only the resolution segment; this adds the platform root. For
        // example, platform "0" with screen type "6" gives the gif root followed by "240x240/".
        url = platformDirectory + url;
        bindName = (String) SPUtil.get(DialNewActivity.this, "data_device_bind_name", "");
        // Created lazily because initCustomDial may also create it; whichever call runs first
        // creates it.
        if (deviceUpdate == null) deviceUpdate = new DeviceUpdate(mContext);
        // Needs storePath from the branches above, because it picks the preference key and folder
        // from it.
        initCustomDial();
        // The default-dial tab exists only when character 28 is "1"; otherwise the tab is hidden
        // and initClassificationDial skips the default grid.
        if (appConfig.substring(28, 29).equals("1")) {
            defaultDialInformation = (String) SPUtil.get(mContext, "data_push_default_dial_gif_xml_information", "0.0.0:0: ");
            defaultDialItems = defaultDialInformation.split(":");
            // The cached information is parsed before the version check, so the default grid can
            // be filled from earlier data.
            gifDefaultItems = defaultDialItems[2].split("\\|");
            llDefault.setVisibility(View.VISIBLE);
            defaultDialUrl = platformDirectory + "default/" + deviceType + "/";
            // Checks the server for default-dial previews cached under
            // preview/default/<deviceType>. On success the stored information is assumed updated,
            // so it is read again.
            deviceUpdate.getDefaultDialVersion(defaultDialUrl, rootDirectory + "/preview/default/" + deviceType, new HDFCheckVersionListener() {
                @Override
                public void onResult(boolean isSuccess) {
                    Log.e(TAG, "getDefaultDialVersion isSuccess=" + isSuccess);
                    // The callback can arrive after the screen is gone; a null mContext ends it
                    // before any view is touched.
                    if (mContext == null) return;
                    if (isSuccess) {
                        defaultDialInformation = (String) SPUtil.get(mContext, "data_push_default_dial_gif_xml_information", "0.0.0:0: ");
                        if (!defaultDialInformation.equals("")) {
                            defaultDialItems = defaultDialInformation.split(":");
                            gifDefaultItems = defaultDialItems[2].split("\\|");
                            Log.e("nnd", "item0=" + Integer.parseInt(defaultDialItems[1]));
                        }
                        // The grid views may be changed only on the main thread, and the version
                        // callback gives no guarantee of that thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mContext != null) {
                                    initDefaultDial();
                                }
                            }
                        });
                    }
                }
            });
        } else {
            llDefault.setVisibility(View.GONE);
        }
        // items and gifItems must be set before initClassificationDial, which onResume and tile
        // clicks call, indexes them.
        dialInformation = (String) SPUtil.get(mContext, "data_push_dial_gif_xml_information", "0.0.0:0:0:0:0:0:0: | | | | | ");
        items = dialInformation.split(":");
        gifItems = items[7].split("\\|");
        // Checks the category previews for this resolution. On success it re-parses the stored
        // information and rebuilds the six category grids, leaving the default grid to its own
        // callback.
        deviceUpdate.getDialGifVersion(url, rootDirectory + "/preview/" + storePath, storePath, new HDFCheckVersionListener() {
            @Override
            public void onResult(boolean isSuccess) {
                Log.e(TAG, "getDialGifVersion isSuccess=" + isSuccess);
                if (mContext == null) return;
                if (isSuccess) {
                    dialInformation = (String) SPUtil.get(mContext, "data_push_dial_gif_xml_information", "0.0.0:0:0:0:0:0:0: | | | | | ");
                    items = dialInformation.split(":");
                    gifItems = items[7].split("\\|");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mContext != null) {
                                initGroupGridView();
                            }
                        }
                    });
                }
            }
        });
        // Creates the user picture folder in which initCustomDial places outputFileTemp.
        File appFile = new File(AppGlobal.PICTURE_FOR_USER_DIRECTORY);
        if (!appFile.exists()) {
            Log.e("CameraActivity", "file.exists=" + appFile.exists());
            appFile.mkdirs();
        }
        // Registers the activity-result launcher while the activity is still being created, as the
        // AndroidX result API requires.
        initPictureSelector();
    }

    /**
     * Rebuilds the six category grids from the current items and gifItems, in group order 0 to 5.
     */
    private void initGroupGridView() {
        initNewest();
        initData();
        initSimplicity();
        initCartoon();
        initColor();
        initBusinessAffairs();
    }

    /**
     * Rebuilds every grid, adding the default grid when character 28 of appConfig is "1". onResume
     * and every dial-tile click call it so that the tiles reflect current state.
     */
    private void initClassificationDial() {
        initNewest();
        initData();
        initSimplicity();
        initCartoon();
        initColor();
        initBusinessAffairs();
        if (appConfig.substring(28, 29).equals("1")) {
            initDefaultDial();
        }
    }

    /**
     * Backing list for the group-0 grid. It is cleared and refilled on each rebuild.
     */
    List<DialGridViewAdapter.Menu> newestList = new ArrayList<>();
    private DialGridViewAdapter newestAdapter = null;

    /**
     * Fills the group-0 grid from items[1] and gifItems[0]. Tile i points at url + "0/" + i +
     * "/preview.png" and at dial.bin in the same folder.
     */
    private void initNewest() {
        newestList.clear();
        int itemNumber = gridItemNumber;
        // Caps the tile count at gridItemNumber: items[1] = "9" gives 6 tiles and "3" gives 3. The
        // full count goes to DialGroupActivity instead.
        if (Integer.parseInt(items[1]) < gridItemNumber) {
            itemNumber = Integer.parseInt(items[1]);
        }
        // A count of 0 returns before a new adapter is built, so the grid keeps whatever adapter
        // it had.
        if (itemNumber == 0) {
            return;
        }
        if (newestList.size() == 0) {
            for (int i = 0; i < itemNumber; i++) {
                String filePath;
                String dialPath;
                filePath = url + "0/" + i + "/preview.png";
                dialPath = url + "0/" + i + "/" + "dial.bin";
                // Each Menu holds the group index and a gif flag, which Utils.isGif works out from
                // the group's descriptor and the item index.
                newestList.add(new DialGridViewAdapter.Menu(filePath, dialPath, storePath, 0, Utils.isGif(gifItems[0], i)));
            }
        }
        newestAdapter = new DialGridViewAdapter(mContext, newestList, gvNewest, 0, rootDirectory, dialStoreDirectory);
        gvNewest.setAdapter(newestAdapter);
        gvNewest.setClickable(false);
        // A tap shows the loading dialog and rebuilds every grid. Downloading or pushing the dial
        // is left to DialGridViewAdapter.
        newestAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.e("nnd", "initNewest click position=" + position);
                if (mContext != null) {
                    dialogLoading();
                    initClassificationDial();
                }
            }
        });
    }

    List<DialGridViewAdapter.Menu> dataList = new ArrayList<>();
    private DialGridViewAdapter dataAdapter = null;

    /**
     * Same construction as initNewest for group 1, using items[2], gifItems[1] and the "1/" server
     * subfolder.
     */
    private void initData() {
        dataList.clear();
        int itemNumber = gridItemNumber;
        if (Integer.parseInt(items[2]) < gridItemNumber) {
            itemNumber = Integer.parseInt(items[2]);
        }
        if (itemNumber == 0) {
            return;
        }
        if (dataList.size() == 0) {
            for (int i = 0; i < itemNumber; i++) {
                String filePath;
                String dialPath;
                filePath = url + "1/" + i + "/preview.png";
                dialPath = url + "1/" + i + "/" + "dial.bin";
                dataList.add(new DialGridViewAdapter.Menu(filePath, dialPath, storePath, 1, Utils.isGif(gifItems[1], i)));
            }
        }
        dataAdapter = new DialGridViewAdapter(mContext, dataList, gvData, 1, rootDirectory, dialStoreDirectory);
        gvData.setAdapter(dataAdapter);
        gvData.setClickable(false);
        dataAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.e("nnd", "initNewest click position=" + position);
                if (mContext != null) {
                    dialogLoading();
                    initClassificationDial();
                }
            }
        });
    }

    List<DialGridViewAdapter.Menu> simplicityList = new ArrayList<>();
    private DialGridViewAdapter simplicityAdapter = null;

    /**
     * Group 2 grid: count from items[3], gif flags from gifItems[2], files under the "2/"
     * subfolder.
     */
    private void initSimplicity() {
        simplicityList.clear();
        int itemNumber = gridItemNumber;
        if (Integer.parseInt(items[3]) < gridItemNumber) {
            itemNumber = Integer.parseInt(items[3]);
        }
        if (itemNumber == 0) {
            return;
        }
        if (simplicityList.size() == 0) {
            for (int i = 0; i < itemNumber; i++) {
                String filePath;
                String dialPath;
                filePath = url + "2/" + i + "/preview.png";
                dialPath = url + "2/" + i + "/" + "dial.bin";
                simplicityList.add(new DialGridViewAdapter.Menu(filePath, dialPath, storePath, 2, Utils.isGif(gifItems[2], i)));
            }
        }
        simplicityAdapter = new DialGridViewAdapter(mContext, simplicityList, gvSimplicity, 2, rootDirectory, dialStoreDirectory);
        gvSimplicity.setAdapter(simplicityAdapter);
        gvSimplicity.setClickable(false);
        simplicityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.e("nnd", "initNewest click position=" + position);
                if (mContext != null) {
                    dialogLoading();
                    initClassificationDial();
                }
            }
        });
    }

    List<DialGridViewAdapter.Menu> cartoonList = new ArrayList<>();
    private DialGridViewAdapter cartoonAdapter = null;

    /**
     * Group 3 grid: count from items[4], gif flags from gifItems[3], files under the "3/"
     * subfolder.
     */
    private void initCartoon() {
        cartoonList.clear();
        int itemNumber = gridItemNumber;
        if (Integer.parseInt(items[4]) < gridItemNumber) {
            itemNumber = Integer.parseInt(items[4]);
        }
        if (itemNumber == 0) {
            return;
        }
        if (cartoonList.size() == 0) {
            for (int i = 0; i < itemNumber; i++) {
                String filePath;
                String dialPath;
                filePath = url + "3/" + i + "/preview.png";
                dialPath = url + "3/" + i + "/" + "dial.bin";
                cartoonList.add(new DialGridViewAdapter.Menu(filePath, dialPath, storePath, 3, Utils.isGif(gifItems[3], i)));
            }
        }
        cartoonAdapter = new DialGridViewAdapter(mContext, cartoonList, gvCartoon, 3, rootDirectory, dialStoreDirectory);
        gvCartoon.setAdapter(cartoonAdapter);
        gvCartoon.setClickable(false);
        cartoonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.e("nnd", "initNewest click position=" + position);
                if (mContext != null) {
                    dialogLoading();
                    initClassificationDial();
                }
            }
        });
    }

    List<DialGridViewAdapter.Menu> colorList = new ArrayList<>();
    private DialGridViewAdapter colorAdapter = null;

    /**
     * Group 4 grid: count from items[5], gif flags from gifItems[4], files under the "4/"
     * subfolder.
     */
    private void initColor() {
        colorList.clear();
        int itemNumber = gridItemNumber;
        if (Integer.parseInt(items[5]) < gridItemNumber) {
            itemNumber = Integer.parseInt(items[5]);
        }
        if (itemNumber == 0) {
            return;
        }
        if (colorList.size() == 0) {
            for (int i = 0; i < itemNumber; i++) {
                String filePath;
                String dialPath;
                filePath = url + "4/" + i + "/preview.png";
                dialPath = url + "4/" + i + "/" + "dial.bin";
                Log.e("mmp", "filePath=" + filePath);
                colorList.add(new DialGridViewAdapter.Menu(filePath, dialPath, storePath, 4, Utils.isGif(gifItems[4], i)));
            }
        }
        colorAdapter = new DialGridViewAdapter(mContext, colorList, gvColor, 4, rootDirectory, dialStoreDirectory);
        gvColor.setAdapter(colorAdapter);
        gvColor.setClickable(false);
        colorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.e("nnd", "initNewest click position=" + position);
                if (mContext != null) {
                    dialogLoading();
                    initClassificationDial();
                }
            }
        });
    }

    List<DialGridViewAdapter.Menu> businessAffairsList = new ArrayList<>();
    private DialGridViewAdapter businessAffairsAdapter = null;

    /**
     * Group 5 grid: count from items[6], gif flags from gifItems[5], files under the "5/"
     * subfolder.
     */
    private void initBusinessAffairs() {
        businessAffairsList.clear();
        int itemNumber = gridItemNumber;
        if (Integer.parseInt(items[6]) < gridItemNumber) {
            itemNumber = Integer.parseInt(items[6]);
        }
        if (itemNumber == 0) {
            return;
        }
        if (businessAffairsList.size() == 0) {
            for (int i = 0; i < itemNumber; i++) {
                String filePath;
                String dialPath;
                filePath = url + "5/" + i + "/preview.png";
                dialPath = url + "5/" + i + "/" + "dial.bin";
                Log.e("mmp", "filePath=" + filePath);
                businessAffairsList.add(new DialGridViewAdapter.Menu(filePath, dialPath, storePath, 5, Utils.isGif(gifItems[5], i)));
            }
        }
        businessAffairsAdapter = new DialGridViewAdapter(mContext, businessAffairsList, gvBusinessAffairs, 5, rootDirectory, dialStoreDirectory);
        gvBusinessAffairs.setAdapter(businessAffairsAdapter);
        gvBusinessAffairs.setClickable(false);
        businessAffairsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.e("nnd", "initNewest click position=" + position);
                if (mContext != null) {
                    dialogLoading();
                    initClassificationDial();
                }
            }
        });
    }

    /**
     * Backing list for the default-dial grid. It is cleared on every rebuild.
     */
    List<DialGridViewAdapter.Menu> defaultDialList = new ArrayList<>();
    private DialGridViewAdapter defaultDialAdapter = null;
    /**
     * Pipe-split gif descriptors for default dials. Only entry 0 is read, for every item.
     */
    private String[] gifDefaultItems;

    /**
     * Fills the default-dial grid from defaultDialItems and defaultDialUrl. The numeric device
     * type serves as the group index, and "default" replaces storePath.
     */
    private void initDefaultDial() {
        deviceType = (String) SPUtil.get(mContext, "data_firmware_type", "");
        Log.e(TAG, "initDefaultDial deviceType=" + deviceType);
        // An empty firmware type means no device is known yet, so no grid is built and parseInt is
        // not reached.
        if (deviceType.equals("")) {
            return;
        }
        // The device type string is parsed as a decimal group index, so "0025" becomes 25.
        int index = Integer.parseInt(deviceType);
        defaultDialList.clear();
        // Unlike the category grids, this count is not capped at gridItemNumber, so every default
        // dial gets a tile.
        int itemNumeber = Integer.parseInt(defaultDialItems[1]);
        Log.e("initDefaultDial", "itemNumeber=" + itemNumeber + "defaultDialItems[2]=" + defaultDialItems[2] + "gifDefaultItems[0]=" + gifDefaultItems[0]);
        if (itemNumeber == 0) {
            return;
        }
        for (int i = 0; i < itemNumeber; i++) {
            String filePath;
            String dialPath;
            // Default dials sit directly under defaultDialUrl in numbered folders, for example
            // defaultDialUrl + "3/preview.png".
            filePath = defaultDialUrl + i + "/preview.png";
            dialPath = defaultDialUrl + i + "/" + "dial.bin";
            Log.e("initDefaultDial", "filePath=" + filePath + "dialPath=" + dialPath);
            defaultDialList.add(new DialGridViewAdapter.Menu(filePath, dialPath, "default", index, Utils.isGif(gifDefaultItems[0], i)));
        }
        defaultDialAdapter = new DialGridViewAdapter(mContext, defaultDialList, gvDefault, index, rootDirectory, dialStoreDirectory);
        gvDefault.setAdapter(defaultDialAdapter);
        gvDefault.setClickable(false);
        defaultDialAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.e("nnd", "initNewest click position=" + position);
                if (mContext != null) {
                    dialogLoading();
                    initClassificationDial();
                }
            }
        });
    }

    /**
     * Turns the two-digit decimal field at characters 38–39 into a space-separated list of style
     * ids, one for each set bit 0 to 5.
     */
    private String getNeedStyle(String configString) {
        String items = "";
        // The two characters are read as a decimal number and then tested bit by bit. For example
        // "05" = 5 = 101 in binary gives "0 2", and "06" = 110 gives " 1 2".
        int appConfig = Integer.parseInt(configString.substring(38, 40));
        int mask;
        if ((appConfig & (mask = (1 << 0))) == mask) {
            items = items + "0";
        }
        if ((appConfig & (mask = (1 << 1))) == mask) {
            items = items + " 1";
        }
        if ((appConfig & (mask = (1 << 2))) == mask) {
            items = items + " 2";
        }
        if ((appConfig & (mask = (1 << 3))) == mask) {
            items = items + " 3";
        }
        if ((appConfig & (mask = (1 << 4))) == mask) {
            items = items + " 4";
        }
        if ((appConfig & (mask = (1 << 5))) == mask) {
            items = items + " 5";
        }
        // When bit 0 is clear the string starts with a space; trim removes it, so "06" ends as "1
        // 2". At least one bit must be set so that initStyle can parse styleItems[0].
        items = items.trim();
        Log.i(TAG, "style=" + appConfig + "needStyle=" + items);
        return items;
    }

    /**
     * Backing list for the style grid, with one entry per allowed style id.
     */
    List<CustomStyleAdapter.Menu> styleMenuList = new ArrayList<>();

    /**
     * Style id used for the preview overlays and for the install; it is kept under
     * data_select_custom_style.
     */
    private int selectStyle;
    /**
     * Rebuilds the style grid, marks the entry whose id equals the saved style, and sets the three
     * time-overlay previews to that style's image.
     */
    private void initStyle() {
        Log.e("nnd", "initStyle");
        // When no style has been saved, the first allowed id from styleItems is the default.
        selectStyle = (int) SPUtil.get(mContext, "data_select_custom_style", Integer.parseInt(styleItems[0]));
        styleMenuList.clear();
        if (styleMenuList.size() == 0) {
            for (int i = 0; i < styleItems.length; i++) {
                // Only the entry whose parsed id equals selectStyle is created with the selected
                // flag; the rest are unselected.
                if (Integer.parseInt(styleItems[i]) == selectStyle) {
                    styleMenuList.add(new CustomStyleAdapter.Menu(Integer.parseInt(styleItems[i]), storePath, name, true, deviceType));
                } else {
                    styleMenuList.add(new CustomStyleAdapter.Menu(Integer.parseInt(styleItems[i]), storePath, name, false, deviceType));
                }
            }
        }
        customStyleAdapter = new CustomStyleAdapter(mContext, styleMenuList);
        gvStyle.setAdapter(customStyleAdapter);
        // A tap stores the tapped grid position under data_select_custom_style and rebuilds both
        // grids, so the position tiles are drawn with the new style.
        customStyleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.e("nnd", "style click position=" + position);
                // Style changes are ignored during a transfer, so the style being sent cannot
                // change midway.
                if (inSync) return;
                if (mContext != null) {
                    //save style
                    SPUtil.put(mContext, "data_select_custom_style", position);
                    // After an install, onProgress leaves the button disabled; changing the style
                    // makes it installable again.
                    installEnable(true);
                    initStyle();
                    initPosition();
                }
            }
        });
        // All three overlays get the style image; initPosition then shows only the one matching
        // the chosen position.
        ivCombinationTime.setImageResource(Utils.getStyleImage(selectStyle));
        ivCombinationTimeCenter.setImageResource(Utils.getStyleImage(selectStyle));
        ivCombinationTimeBottom.setImageResource(Utils.getStyleImage(selectStyle));
    }
    /**
     * Saved time position: 0 shows ivCombinationTime, 1 the center view and 2 the bottom view.
     */
    private int selectPosition;
    List<CustomPositionAdapter.Menu> positionMenuList = new ArrayList<>();
    private int styleNumber = 4;
    /**
     * Number of time positions offered in the position grid.
     */
    private int positionNumber = 3;
    /**
     * Text colours for the selected and unselected sub-tab labels.
     */
    private int selectColor = Color.parseColor("#FF00993E");
    private int unSelectColor = Color.parseColor("#FF000000");
    private CustomStyleAdapter customStyleAdapter = null;
    private CustomPositionAdapter custompositionAdapter = null;
    /**
     * Maximum number of tiles each category grid shows on this screen.
     */
    private int gridItemNumber = 6;
    /**
     * Before initVariables runs, url holds only the resolution segment; afterwards it holds the
     * full category root.
     */
    String url = "http://203.0.113.10/watch/dial/rtl/240x280/";

    /**
     * Rebuilds the position grid and shows the overlay that matches the saved position. It
     * re-reads the style because each position tile is drawn with the current style.
     */
    private void initPosition() {
        Log.e("nnd", "initPosition");
        selectPosition = (int) SPUtil.get(mContext, "data_select_custom_position", 0);
        selectStyle = (int) SPUtil.get(mContext, "data_select_custom_style", Integer.parseInt(styleItems[0]));
        positionMenuList.clear();
        if (positionMenuList.size() == 0) {
            for (int i = 0; i < positionNumber; i++) {
                if (i == selectPosition) {
                    positionMenuList.add(new CustomPositionAdapter.Menu(selectStyle, i, storePath, name, true, deviceType));
                } else {
                    positionMenuList.add(new CustomPositionAdapter.Menu(selectStyle, i, storePath, name, false, deviceType));
                }
            }
        }
        custompositionAdapter = new CustomPositionAdapter(mContext, positionMenuList);
        gvPosition.setAdapter(custompositionAdapter);
        custompositionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.e("nnd", "style click position=" + position);
                if (inSync) return;
                if (mContext != null) {
                    //save position
                    SPUtil.put(mContext, "data_select_custom_position", position);
                    installEnable(true);
                    initPosition();
                    initStyle();
                }
            }
        });
        // Shows exactly one of the three overlays for positions 0, 1 or 2. Any other saved value
        // leaves their visibility unchanged.
        if (selectPosition == 0) {
            ivCombinationTime.setVisibility(View.VISIBLE);
            ivCombinationTimeCenter.setVisibility(View.GONE);
            ivCombinationTimeBottom.setVisibility(View.GONE);
        } else if (selectPosition == 1) {
            ivCombinationTime.setVisibility(View.GONE);
            ivCombinationTimeCenter.setVisibility(View.VISIBLE);
            ivCombinationTimeBottom.setVisibility(View.GONE);
        } else if (selectPosition == 2) {
            ivCombinationTime.setVisibility(View.GONE);
            ivCombinationTimeCenter.setVisibility(View.GONE);
            ivCombinationTimeBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the server's custom-dial preview as the background when no picture of the user's is
     * selected. It uses the cached copy if one exists; otherwise it downloads the preview, shows
     * it, caches it and refreshes the style and position grids.
     */
    private void displayCustomBackgroundPicture() {
        // Cache location is rootDirectory/custom/<deviceType>/preview.png, the same folder that
        // initCustomDial passes to the version check.
        String previewFileName = "custom/" + deviceType + "/preview.png";
        final String previewpath = customUrl + "preview.png";
        Log.i("mmp", "path=" + rootDirectory + "/" + previewFileName + "previewpath=" + previewpath);
        File file = new File(rootDirectory + "/" + previewFileName);
        // The method can run from a network callback after the screen is gone, so it stops before
        // touching views.
        if (mContext == null) return;
        if (file.exists()) {
            Log.i("mmp", "preview exist");
            // try-with-resources closes the stream even when decoding fails. A file that does not
            // decode gives a null bitmap and falls back to the bundled default image.
            try (InputStream in = mContext.getContentResolver().openInputStream(Uri.fromFile(file))) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    riSelectBackground.setImageResource(R.mipmap.custom_default_background);
                } else {
                    bitmap.setHasAlpha(true);
                    riSelectBackground.setImageBitmap(bitmap);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // The download result comes back through a callback and is posted to the UI thread
            // before any view is touched.
            HttpService.getInstance().getPreviewImage(previewpath, 0, new OnDialResultCallBack() {
                @Override
                public void onResult(boolean isSuccess, int sign, Object object) {
                    if (mContext == null) return;
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isSuccess) {
                                Bitmap bitmap = (Bitmap) object;
                                if (bitmap == null) {
                                    riSelectBackground.setImageResource(R.mipmap.custom_default_background);
                                    return;
                                } else {
                                    bitmap.setHasAlpha(true);
                                    riSelectBackground.setImageBitmap(bitmap);
                                    // Writing the PNG on a separate thread keeps the UI thread
                                    // free. Errors while writing are ignored, so the cache may
                                    // simply stay absent.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            OutputStream out = null;
                                            try {
                                                out = new FileOutputStream(Utils.saveCustomBackgroundFileName(mContext, deviceType));
                                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                                out.flush();
                                                out.close();
                                            } catch (Exception e) {
                                            }
                                        }
                                    }).start();
                                }
                            } else {
                                riSelectBackground.setImageResource(R.mipmap.custom_default_background);
                            }
                            // Rebuilds the style and position grids once the background is known,
                            // whether or not the download succeeded.
                            if (mContext != null) {
                                initStyle();
                                initPosition();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Shared helper for the version checks. It is created lazily by initVariables or
     * initCustomDial.
     */
    private DeviceUpdate deviceUpdate = null;

    /**
     * Brings the custom-dial panel up to date: it reads the selected file name, checks that the
     * file still exists, shows it or the server preview, and enables install only when saved
     * backgrounds exist. Callers run it again after every save or delete.
     */
    private void initCustomDial() {
        try {
            // Makes sure icon.jpg exists in the user picture folder; the REQUEST_CODE_CROP result
            // reads it back as outputFileTemp.
            outputFileTemp = new File(AppGlobal.PICTURE_FOR_USER_DIRECTORY, "icon.jpg");
            outputFileTemp.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The preference key depends on storePath: both 240286 paths share
        // data_select_custom_picture, all three 240280 paths share the 240280 key, and 320385 uses
        // the key spelled 320386.
        if (storePath.equals("240286") || storePath.equals("240286_8M")) {
            name = (String) SPUtil.get(mContext, "data_select_custom_picture", "");
        } else if (storePath.equals("360360")) {
            name = (String) SPUtil.get(mContext, "data_select_custom_360360_picture", "");
        } else if (storePath.equals("240280") || storePath.equals("240280_16M") || storePath.equals("240280_16M_all_push")) {
            name = (String) SPUtil.get(mContext, "data_select_custom_240280_picture", "");
        } else if (storePath.equals("320385")) {
            name = (String) SPUtil.get(mContext, "data_select_custom_320386_picture", "");
        } else if (storePath.equals("240284")) {
            name = (String) SPUtil.get(mContext, "data_select_custom_240284_picture", "");
        } else if (storePath.equals("240296")) {
            name = (String) SPUtil.get(mContext, "data_select_custom_240296_picture", "");
        } else if (storePath.equals("240240")) {
            name = (String) SPUtil.get(mContext, "data_select_custom_240240_picture", "");
        }
        // Lists the saved background files in the storePath subfolder of the custom background
        // folder.
        dialBackgroundFile = Utils.getCustomDialBackgroundPath(mContext, AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM + storePath);
        if (dialBackgroundFile.size() > 0) {
            // The flag stays true until a listed file has the stored name; if it is still true
            // after the loop, the stored selection no longer exists.
            boolean findCurrentPicture = true;
            for (int i = 0; i < dialBackgroundFile.size(); i++) {
                Log.e(TAG, "name=" + name + "file name=" + dialBackgroundFile.get(i).getName());
                if (name.equals(dialBackgroundFile.get(i).getName())) {
                    findCurrentPicture = false;
                    break;
                }
            }
            // A stale or empty selection falls back to the first listed file, and that choice is
            // saved so later reads agree with what is shown.
            if (findCurrentPicture) {
                name = dialBackgroundFile.get(0).getName();
                if (storePath.equals("240286") || storePath.equals("240286_8M")) {
                    SPUtil.put(mContext, "data_select_custom_picture", name);
                } else if (storePath.equals("360360")) {
                    SPUtil.put(mContext, "data_select_custom_360360_picture", name);
                } else if (storePath.equals("240280") || storePath.equals("240280_16M") || storePath.equals("240280_16M_all_push")) {
                    SPUtil.put(mContext, "data_select_custom_240280_picture", name);
                } else if (storePath.equals("320385")) {
                    SPUtil.put(mContext, "data_select_custom_320386_picture", name);
                } else if (storePath.equals("240284")) {
                    SPUtil.put(mContext, "data_select_custom_240284_picture", name);
                } else if (storePath.equals("240296")) {
                    SPUtil.put(mContext, "data_select_custom_240296_picture", name);
                } else if (storePath.equals("240240")) {
                    SPUtil.put(mContext, "data_select_custom_240240_picture", name);
                }

            }
        } else {
            // With no saved files the selection is cleared, so the server preview path below is
            // taken and install is disabled.
            name = "";
            if (storePath.equals("240286") || storePath.equals("240286_8M")) {
                SPUtil.put(mContext, "data_select_custom_picture", name);
            } else if (storePath.equals("360360")) {
                SPUtil.put(mContext, "data_select_custom_360360_picture", name);
            } else if (storePath.equals("240280") || storePath.equals("240280_16M") || storePath.equals("240280_16M_all_push")) {
                SPUtil.put(mContext, "data_select_custom_240280_picture", name);
            } else if (storePath.equals("320385")) {
                SPUtil.put(mContext, "data_select_custom_320386_picture", name);
            } else if (storePath.equals("240284")) {
                SPUtil.put(mContext, "data_select_custom_240284_picture", name);
            } else if (storePath.equals("240296")) {
                SPUtil.put(mContext, "data_select_custom_240296_picture", name);
            } else if (storePath.equals("240240")) {
                SPUtil.put(mContext, "data_select_custom_240240_picture", name);
            }
        }
        // A selected file is decoded straight into the preview. saveFileName creates an empty file
        // if the name is missing, so decoding yields null rather than throwing.
        if (name != "") {
            try (InputStream in = getContentResolver().openInputStream(Uri.fromFile(saveFileName(name)))) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                riSelectBackground.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
            initStyle();
            initPosition();
        } else {
            // Without a picture of the user's, the cached server preview is shown first. The
            // version check below then refreshes it through displayCustomBackgroundPicture.
            String previewFileName = "custom/" + deviceType + "/preview.png";
            File existFile = new File(rootDirectory + "/" + previewFileName);
            Log.e(TAG, "existFile.exists()=" + existFile.exists());
            if (existFile.exists()) {
                try (InputStream in = mContext.getContentResolver().openInputStream(Uri.fromFile(existFile))) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);

                    if (bitmap == null) {
                        riSelectBackground.setImageResource(R.mipmap.custom_default_background);
                    } else {
                        bitmap.setHasAlpha(true);
                        riSelectBackground.setImageBitmap(bitmap);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                initStyle();
                initPosition();
            }
            // The check compares the custom preview cached under custom/<deviceType> with the
            // server, and its callback redraws the preview on the UI thread.
            if (deviceUpdate == null) deviceUpdate = new DeviceUpdate(mContext);
            String customBackgroundPath = "custom/" + deviceType;
            deviceUpdate.getCustomBackgroundVersion(customUrl, rootDirectory + "/" + customBackgroundPath, deviceType, new HDFCheckVersionListener() {
                @Override
                public void onResult(boolean isSuccess) {
                    Log.e(TAG, "getCustomBackgroundVersion isSuccess=" + isSuccess);
                    if (mContext == null) return;
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            displayCustomBackgroundPicture();
                        }
                    });
                }
            });
        }
        // Install is enabled only when at least one saved background exists.
        if (dialBackgroundFile.size() == 0) {
            installEnable(false);
        } else {
            installEnable(true);
        }
        // A new adapter is attached on each call, so the tiles pick up the freshly listed
        // dialBackgroundFile.
        mDialCustomAdapter = new DialCustomListAdapter(this);
        gvAddedBackground.setAdapter(mDialCustomAdapter);
    }

    /**
     * Connects the custom-dial sync singleton and the watch's dial-load callback to this screen;
     * onDestroy sets both back to null.
     */
    @Override
    protected void initListener() {
        SyncCustomDial.getInstance(mContext).setSyncAlertListener(new SyncCustomDial.OnSyncAlertListener() {
            @Override
            public void onResult(final boolean result) {
                // Sync finished: the button goes back to the installable state, and inSync and
                // sendBmpThread are cleared so another install can start. A failed result also
                // shows a toast.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("SyncCustomDial", "onresult isSuccess=" + result);

                        pvInstall.setText(getString(R.string.hint_dialog_install_btn));
                        pvInstall.setClickable(true);
                        pvInstall.setProgress(100);
                        inSync = false;
                        sendBmpThread = null;
                        if (!result) {
                            showToast(getString(R.string.hint_sync_no));
                        }
                    }
                });
            }

            @Override
            public void onProgress(int progress) {
                // Progress comes from the sync singleton and is applied on the UI thread. At 100
                // the button shows the complete text and stays disabled until an edit calls
                // installEnable(true).
                final int mProgress = progress;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("SyncCustomDial", "onProgress progress=" + mProgress);
                        pvInstall.setProgress(mProgress);
                        if (mProgress == 100) {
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

        // When the watch reports that a dial has loaded, the 30-second timeout message is dropped
        // and the loading dialog closes.
        Watch.getInstance().setDialLoadFinishListener(new HDFDialLoadFinishListener() {
            @Override
            public void onDialLoadFinish() {
                Log.e(TAG, "onDialLoadFinish");
                handler.removeMessages(1);
                if (mContext != null && loadDialog != null) {
                    loadDialog.dismiss();
                }
            }
        });
    }

    /**
     * Message 1 is the timeout that dialogLoading posts. It closes the loading dialog if the watch
     * never reports that loading finished.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (mContext != null) {
                    loadDialog.dismiss();
                }
            }
        }
    };

    private BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ACTION_DATA_WRITE_SUCCESS".equals(intent.getAction()) && inSync) {
                whichGroup++;
                setCurrentProgress(whichGroup);
                setData();
            }
        }
    };

    BleCallback bleCallback = new BleCallback() {
        @Override
        public void onSuccess(Object o) {
            Log.e(TAG, "inSync=" + inSync);
            if (inSync) {
                whichGroup++;
                setCurrentProgress(whichGroup);
                setData();
            }
        }

        @Override
        public void onFailure(BleException exception) {

        }
    };

    /**
     * Swipe-back is turned off so that leaving the screen goes through onViewClicked and
     * onKeyDown, which refuse to leave during a sync.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        this.setSwipeBackEnable(false);
        // Clears the shared download and run flags on entry, so the onResume refresh and the click
        // guards start unblocked.
        SyncRtkDial.getInstance().setDwonload(false);
        SyncRtkDial.getInstance().setRun(false);
    }

    /**
     * Rebuilds the grids each time the screen returns, unless a custom or preset transfer is
     * running.
     */
    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_DATA_WRITE_SUCCESS");
        if (!inSync && !SyncRtkDial.getInstance().isDwonload() && !SyncRtkDial.getInstance().isRun()) {
            initClassificationDial();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Clears the temporary selection files in the pictures folder, drops the pending timeout and
     * detaches the singleton listeners. The shared SyncCustomDial and Watch objects then no longer
     * refer to this activity.
     */
    @Override
    protected void onDestroy() {
        VideoUtil.deleteSelectTempFile(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        // The timeout message would otherwise reach the handler after the activity is gone.
        handler.removeMessages(1);
        SyncCustomDial.getInstance(mContext).setSyncAlertListener(null);
        Watch.getInstance().setDialLoadFinishListener(null);
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 获取表盘预览图路径
     */
    public void getDialDirectory() {
        // Builds mDialList from the asset folder PREVIEW_DIRECTORY, ordered by the numeric folder
        // names.
        mDialList = new ArrayList<>();
        try {
            dialDirectory = assetManager.list(PREVIEW_DIRECTORY);
            int index = 0;
            Log.e("dial", "number=" + dialDirectory.length);
            for (int i = 0; i < dialDirectory.length; i++) {
                int j = 0;
                // For each i it searches for the folder whose name parses to i. With folders
                // "2","0","1", i=0 picks index 1, i=1 picks index 2 and i=2 picks index 0. If no
                // folder matches, the index found for the previous i is reused.
                for (j = 0; j < dialDirectory.length; j++) {
                    if (i == Integer.valueOf(dialDirectory[j])) {
                        index = j;
                        break;
                    }
                }
                Map<String, Object> listItem = new HashMap<>();
                // A folder whose preview cannot be opened is skipped, so rows in mDialList stop
                // matching positions in the folder list.
                try (InputStream bitmap = assetManager.open(PREVIEW_DIRECTORY + "/" + dialDirectory[index] + "/" + "preview.png")) {
                    if (bitmap != null) {
                        Bitmap icon = BitmapFactory.decodeStream(bitmap);
                        listItem.put(VIEW_ITEM_ICON, icon);
                        mDialList.add(listItem);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The back arrow is refused while a custom or preset transfer or download runs.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        if (SyncRtkDial.getInstance().isRun() || inSync || SyncRtkDial.getInstance().isDwonload()) {
            showToast(getString(R.string.hint_action_in_sync));
            return;
        }
        finish();
    }

    /**
     * Handles the top tabs (recommend, default, custom), the custom-editor sub-tabs (background,
     * style, position) and the install button. Every tab switch is refused during a sync.
     */
    @OnClick({R.id.ll_background, R.id.ll_custom, R.id.ll_default, R.id.ll_position, R.id.ll_recommend, R.id.ll_style, R.id.pv_install})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_background:
                if (SyncRtkDial.getInstance().isRun() || inSync || SyncRtkDial.getInstance().isDwonload()) {
                    showToast(getString(R.string.hint_action_in_sync));
                    return;
                }
                // The three custom sub-tabs share one area: one grid is shown, the other two are
                // gone, and the active label is green with its indicator visible.
                gvPosition.setVisibility(View.GONE);
                gvStyle.setVisibility(View.GONE);
                gvAddedBackground.setVisibility(View.VISIBLE);
                tvStyle.setTextColor(unSelectColor);
                ivStyle.setVisibility(View.INVISIBLE);
                tvBackground.setTextColor(selectColor);
                ivBackground.setVisibility(View.VISIBLE);
                tvPosition.setTextColor(unSelectColor);
                ivPosition.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_custom:
                if (SyncRtkDial.getInstance().isRun() || inSync || SyncRtkDial.getInstance().isDwonload()) {
                    showToast(getString(R.string.hint_action_in_sync));
                    return;
                }
                // The top tabs switch between the recommend scroll view, the default grid area and
                // the custom editor in the same way.
                tvRecommend.setTextColor(unSelectColor);
                ivRecommend.setVisibility(View.INVISIBLE);
                tvDefault.setTextColor(unSelectColor);
                ivDefault.setVisibility(View.INVISIBLE);
                tvCustom.setTextColor(selectColor);
                ivCustom.setVisibility(View.VISIBLE);
                svRecommendView.setVisibility(View.GONE);
                llDefaultView.setVisibility(View.GONE);
                llCustomView.setVisibility(View.VISIBLE);
                Log.e("mmp", "ll_custom");
                break;
            case R.id.ll_default:
                if (SyncRtkDial.getInstance().isRun() || inSync || SyncRtkDial.getInstance().isDwonload()) {
                    showToast(getString(R.string.hint_action_in_sync));
                    return;
                }
                tvRecommend.setTextColor(unSelectColor);
                ivRecommend.setVisibility(View.INVISIBLE);
                tvDefault.setTextColor(selectColor);
                ivDefault.setVisibility(View.VISIBLE);
                tvCustom.setTextColor(unSelectColor);
                ivCustom.setVisibility(View.INVISIBLE);
                svRecommendView.setVisibility(View.GONE);
                llDefaultView.setVisibility(View.VISIBLE);
                llCustomView.setVisibility(View.GONE);
                break;
            case R.id.ll_position:
                if (SyncRtkDial.getInstance().isRun() || inSync || SyncRtkDial.getInstance().isDwonload()) {
                    showToast(getString(R.string.hint_action_in_sync));
                    return;
                }
                gvPosition.setVisibility(View.VISIBLE);
                gvStyle.setVisibility(View.GONE);
                gvAddedBackground.setVisibility(View.GONE);
                tvStyle.setTextColor(unSelectColor);
                ivStyle.setVisibility(View.INVISIBLE);
                tvBackground.setTextColor(unSelectColor);
                ivBackground.setVisibility(View.INVISIBLE);
                tvPosition.setTextColor(selectColor);
                ivPosition.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_recommend:
                if (SyncRtkDial.getInstance().isRun() || inSync || SyncRtkDial.getInstance().isDwonload()) {
                    showToast(getString(R.string.hint_action_in_sync));
                    return;
                }
                tvRecommend.setTextColor(selectColor);
                ivRecommend.setVisibility(View.VISIBLE);
                tvDefault.setTextColor(unSelectColor);
                ivDefault.setVisibility(View.INVISIBLE);
                tvCustom.setTextColor(unSelectColor);
                ivCustom.setVisibility(View.INVISIBLE);
                svRecommendView.setVisibility(View.VISIBLE);
                llDefaultView.setVisibility(View.GONE);
                llCustomView.setVisibility(View.GONE);
                break;
            case R.id.ll_style:
                if (SyncRtkDial.getInstance().isRun() || inSync || SyncRtkDial.getInstance().isDwonload()) {
                    showToast(getString(R.string.hint_action_in_sync));
                    return;
                }
                gvPosition.setVisibility(View.GONE);
                gvStyle.setVisibility(View.VISIBLE);
                gvAddedBackground.setVisibility(View.GONE);
                tvStyle.setTextColor(selectColor);
                ivStyle.setVisibility(View.VISIBLE);
                tvBackground.setTextColor(unSelectColor);
                ivBackground.setVisibility(View.INVISIBLE);
                tvPosition.setTextColor(unSelectColor);
                ivPosition.setVisibility(View.INVISIBLE);
                break;
            // Install first checks the watch connection, then disables the button so that a second
            // tap cannot start another thread, and begins the background conversion.
            case R.id.pv_install:
                if (!Watch.getInstance().isAvailable()) {
                    showToast(getString(R.string.hintUnConnect));
                    return;
                }
                pvInstall.setText(getString(R.string.hint_install_in_progress));
                pvInstall.setClickable(false);
                pvInstall.setProgress(0);
                startSendBmp();
                break;
        }

    }

    /**
     * Any category header or its "more" button opens DialGroupActivity for that group. It passes
     * the full server url, storePath, group index, uncapped dial count and the group's gif
     * descriptor.
     */
    @OnClick({R.id.ll_newest, R.id.ll_newest_more, R.id.ll_data, R.id.ll_data_more, R.id.ll_simplicity, R.id.ll_simplicity_more,
            R.id.ll_cartoon, R.id.ll_cartoon_more, R.id.ll_color, R.id.ll_color_more, R.id.ll_business_affairs, R.id.ll_business_affairs_more})
    public void onClick(View view) {
        if (SyncRtkDial.getInstance().isRun() || inSync || SyncRtkDial.getInstance().isDwonload()) {
            showToast(getString(R.string.hint_action_in_sync));
            return;
        }
        Intent intent = new Intent(DialNewActivity.this, DialGroupActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("storepath", storePath);
        switch (view.getId()) {
            case R.id.ll_newest:
            case R.id.ll_newest_more:
                intent.putExtra("group", 0);
                // The full count from items[1] is passed, not the six-tile cap used on this
                // screen, so the group screen can list every dial.
                intent.putExtra("number", Integer.parseInt(items[1]));
                intent.putExtra("gif", gifItems[0]);
                break;
            case R.id.ll_data:
            case R.id.ll_data_more:
                intent.putExtra("group", 1);
                intent.putExtra("number", Integer.parseInt(items[2]));
                intent.putExtra("gif", gifItems[1]);
                break;
            case R.id.ll_simplicity:
            case R.id.ll_simplicity_more:
                intent.putExtra("group", 2);
                intent.putExtra("number", Integer.parseInt(items[3]));
                intent.putExtra("gif", gifItems[2]);
                break;
            case R.id.ll_cartoon:
            case R.id.ll_cartoon_more:
                intent.putExtra("group", 3);
                intent.putExtra("number", Integer.parseInt(items[4]));
                intent.putExtra("gif", gifItems[3]);
                break;
            case R.id.ll_color:
            case R.id.ll_color_more:
                intent.putExtra("group", 4);
                intent.putExtra("number", Integer.parseInt(items[5]));
                intent.putExtra("gif", gifItems[4]);
                break;
            case R.id.ll_business_affairs:
            case R.id.ll_business_affairs_more:
                intent.putExtra("group", 5);
                intent.putExtra("number", Integer.parseInt(items[6]));
                intent.putExtra("gif", gifItems[5]);
                break;
        }
        startActivity(intent);
    }

    /**
     * Every key, back included, is consumed with a toast while a preset or custom transfer runs.
     * Unlike the click guards, this check leaves out the download flag.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (SyncRtkDial.getInstance().isRun() || inSync) {
            showToast(getString(R.string.hint_action_in_sync));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The progress fill acts as the enabled look: 100 when tappable and 0 when disabled. The text
     * is the same in both states.
     */
    public void installEnable(boolean isEnable) {
        Log.e("setContact", "progressEnable enable=" + isEnable);
        pvInstall.setTextColor(Color.parseColor("#FFFFFFFF"));
        if (isEnable) {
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
     * Request codes for the gallery-then-crop flow that onActivityResult handles alongside
     * UCrop.REQUEST_CROP.
     */
    private final int REQUEST_CODE_GALLERY = 1001;
    private final int REQUEST_CODE_CROP = 1002;

    /**
     * Returns the File for saveName in the storePath subfolder of the custom background folder,
     * creating an empty file if none exists. An existing file is left untouched, and an exception
     * from createNewFile is only logged.
     */
    private File saveFileName(String saveName) {
        File fileTemp = null;
        File customDirectory = getExternalFilesDir(AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM);
        try {
            fileTemp = new File(customDirectory + "/" + storePath + "/" + saveName);
            fileTemp.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileTemp;
    }

    /**
     * Handles both the UCrop result and the gallery/crop request codes. A cropped image is scaled
     * to the screen size, saved as a new background, selected and the panel refreshed. A UCrop
     * error result shows the error.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // UCrop returns the output Uri in the result intent. A null Uri means no cropped image
            // can be read and a toast is shown instead.
            if (requestCode == UCrop.REQUEST_CROP) {
                final Uri resultUri = UCrop.getOutput(data);
                if (resultUri != null) {
                    try (InputStream in = getContentResolver().openInputStream(resultUri)) {
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        if (bitmap == null) {
                            return;
                        }
                        Bitmap resizeBitmap;
                        Matrix matrix = new Matrix();
                        int mWidth = bitmap.getWidth();
                        int mHeight = bitmap.getHeight();
                        float scaleWidth;
                        float scaleHeight;
                        // Both scale factors come from the target size, so the result is exactly
                        // screenWidth x screenHeight whatever the aspect ratio. For example,
                        // 1080x1080 into 240x280 scales by 0.222 and 0.259.
                        float f = (float) mWidth / (float) mHeight;
                        if (f >= 1) {
                            scaleWidth = ((float) screenWidth / (float) mWidth);

                            scaleHeight = ((float) screenHeight / (float) mHeight);
                            Log.e("bitmaputil---", "w/h--->=1");
                        } else {
                            scaleWidth = ((float) screenWidth / (float) mWidth);
                            scaleHeight = ((float) screenHeight / (float) mHeight);
                            Log.e("bitmaputil---", "w/h---<1");
                        }
                        matrix.postScale(scaleWidth, scaleHeight);
                        resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, mWidth, mHeight, matrix, true);
                        // Names have second resolution, for example IMG_20240101120000.jpg; two
                        // saves within the same second get the same name and the second overwrites
                        // the first.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                        String timeStamp = dateFormat.format(new Date());
                        String name = "IMG_" + timeStamp + ".jpg";
                        // compress returns false on failure, which is turned into an exception so
                        // that the catch removes the partly written file and stops before the name
                        // is stored.
                        try (OutputStream out = new FileOutputStream(saveFileName(name))) {
                            if (!resizeBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                                throw new IOException("compress failed");
                            }
                            out.flush();
                        } catch (Exception e) {
                            e.printStackTrace();
                            saveFileName(name).delete();
                            return;
                        }

                        // Stores the new file as the selection under the key that matches
                        // storePath, so initCustomDial shows it and install sends it.
                        if (storePath.equals("240286") || storePath.equals("240286_8M")) {
                            SPUtil.put(mContext, "data_select_custom_picture", name);
                        } else if (storePath.equals("360360")) {
                            SPUtil.put(mContext, "data_select_custom_360360_picture", name);
                        } else if (storePath.equals("240280") || storePath.equals("240280_16M") || storePath.equals("240280_16M_all_push")) {
                            SPUtil.put(mContext, "data_select_custom_240280_picture", name);
                        } else if (storePath.equals("320385")) {
                            SPUtil.put(mContext, "data_select_custom_320386_picture", name);
                        } else if (storePath.equals("240284")) {
                            SPUtil.put(mContext, "data_select_custom_240284_picture", name);
                        } else if (storePath.equals("240296")) {
                            SPUtil.put(mContext, "data_select_custom_240296_picture", name);
                        } else if (storePath.equals("240240")) {
                            SPUtil.put(mContext, "data_select_custom_240240_picture", name);
                        }
                        // Enables install and reruns initCustomDial, which lists the new file and
                        // rebuilds the background tiles.
                        installEnable(true);
                        initCustomDial();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        Toast.makeText(DialNewActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(DialNewActivity.this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
                }
            } else {
                switch (requestCode) {
                    case REQUEST_CODE_GALLERY:
                        try {
                            Uri selectedUri = data.getData();
                            // Only on Android 10 is the picked Uri copied to a file and wrapped
                            // with this app's FileProvider before cropping.
                            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                                File cropPhoto = BitmapUtil.uriToFileApiQ(selectedUri, DialNewActivity.this);
                                selectedUri = FileProvider.getUriForFile(mContext.getApplicationContext(), "com.lanlador.twear" + ".fileprovider", cropPhoto);
                                Log.e(TAG, "CropPhoto=" + cropPhoto + "selectedUri=" + selectedUri);
                            }
                            if (selectedUri != null) {
                                startCrop(selectedUri);
                            } else {
                                Toast.makeText(DialNewActivity.this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                            }
                        } catch (NullPointerException e) {
                            Toast.makeText(DialNewActivity.this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                        break;
                    case REQUEST_CODE_CROP:
                        // Reads the crop result from outputFileTemp and then follows the same
                        // scale, save and select steps as the UCrop branch.
                        try (InputStream in = getContentResolver().openInputStream(Uri.fromFile(outputFileTemp))) {
                            Bitmap bitmap = BitmapFactory.decodeStream(in);
                            if (bitmap == null) {
                                return;
                            }
                            Bitmap resizeBitmap;
                            Matrix matrix = new Matrix();
                            int mWidth = bitmap.getWidth();
                            int mHeight = bitmap.getHeight();
                            float scaleWidth;
                            float scaleHeight;
                            float f = (float) mWidth / (float) mHeight;
                            if (f >= 1) {
                                scaleWidth = ((float) screenWidth / (float) mWidth);

                                scaleHeight = ((float) screenHeight / (float) mHeight);
                                Log.e("bitmaputil---", "w/h--->=1");
                            } else {
                                scaleWidth = ((float) screenWidth / (float) mWidth);
                                scaleHeight = ((float) screenHeight / (float) mHeight);
                                Log.e("bitmaputil---", "w/h---<1");
                            }
                            matrix.postScale(scaleWidth, scaleHeight);
                            resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, mWidth, mHeight, matrix, true);
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                            String timeStamp = dateFormat.format(new Date());
                            String name = "IMG_" + timeStamp + ".jpg";
                            try (OutputStream out = new FileOutputStream(saveFileName(name))) {
                                if (!resizeBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                                    throw new IOException("compress failed");
                                }
                                out.flush();
                            } catch (Exception e) {
                                e.printStackTrace();
                                saveFileName(name).delete();
                                return;
                            }

                            if (storePath.equals("240286") || storePath.equals("240286_8M")) {
                                SPUtil.put(mContext, "data_select_custom_picture", name);
                            } else if (storePath.equals("360360")) {
                                SPUtil.put(mContext, "data_select_custom_360360_picture", name);
                            } else if (storePath.equals("240280") || storePath.equals("240280_16M") || storePath.equals("240280_16M_all_push")) {
                                SPUtil.put(mContext, "data_select_custom_240280_picture", name);
                            } else if (storePath.equals("320385")) {
                                SPUtil.put(mContext, "data_select_custom_320386_picture", name);
                            } else if (storePath.equals("240284")) {
                                SPUtil.put(mContext, "data_select_custom_240284_picture", name);
                            } else if (storePath.equals("240296")) {
                                SPUtil.put(mContext, "data_select_custom_240296_picture", name);
                            } else if (storePath.equals("240240")) {
                                SPUtil.put(mContext, "data_select_custom_240240_picture", name);
                            }
                            installEnable(true);
                            initCustomDial();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }
        // Checked separately from RESULT_OK, so a crop error shows a message whatever the request
        // code.
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }

    /**
     * Runs on the install worker thread after custom.bmp is written. It marks the sync as running
     * and passes the file path, style and position to SyncCustomDial, whose listener reports
     * progress.
     */
    private void beginSendBmp() {
        File customFile = getExternalFilesDir(AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM);
        String path = customFile + "/" + storePath + "/" + "custom.bmp";

        Log.e("hunan", "path=" + path + "selectPosition=" + selectPosition);
        // inSync is set before the hand-off, so clicks are already blocked when the first progress
        // callback arrives.
        inSync = true;
        SyncCustomDial.getInstance(mContext).sendBmp(selectStyle, selectPosition, path, false);
    }

    /**
     * Builds a frame of a BleCmd picture header followed by the lattice from custom.bmp, and
     * starts the chunked transfer through sendCmd.
     */
    private void sendBmp() {
        File customFile = getExternalFilesDir(AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM);
        String path = customFile + "/" + storePath + "/" + "custom.bmp";
        Log.e("hunan", "path=" + path);
        // A lattice that cannot be built ends the method before inSync is set, so the screen stays
        // editable.
        byte[] lattice = bmpManager.imgToLattice(path);
        if (lattice == null) return;
        inSync = true;

        Log.e(TAG, "bmp data= " + BitUtil.parseByte2HexStr(lattice));
        Log.e(TAG, "bmp data length=" + lattice.length);
        // The header takes the style id after it is mapped by getPortocalIndex, together with the
        // raw position.
        byte[] dataHead = BleCmd.setPictureHead(lattice, getPortocalIndex(selectStyle), selectPosition);
        Log.e(TAG, "dataHead data= " + BitUtil.parseByte2HexStr(dataHead));
        byte[] realData = new byte[dataHead.length + lattice.length];

        System.arraycopy(dataHead, 0, realData, 0, dataHead.length);
        System.arraycopy(lattice, 0, realData, dataHead.length, lattice.length);
        Log.e(TAG, "transferData= " + BitUtil.parseByte2HexStr(realData));
        whichGroup = 0;
        // Rounds up to whole 160-byte chunks: a 400-byte frame gives 2 full chunks plus 1 partial,
        // so totalGroup is 3.
        totalGroup = realData.length / 160 + ((realData.length % 160) == 0 ? 0 : 1);
        sendCmd(realData);
    }

    /**
     * Splits bmpDatas into 160-byte chunks plus a remainder and sends the first one. Each later
     * chunk goes out from the previous write's success callback in setData.
     */
    public void sendCmd(byte[] bmpDatas) {
        if (bmpDatas == null) {
            Log.d(TAG, "[setData] data == null");
            return;
        }
        group = bmpDatas.length / 160;
        mod = bmpDatas.length % 160;
        groupBs = new byte[160];
        groupModBs = new byte[mod];
        data = bmpDatas;
        currentGroup = 0;
        setData();

    }

    /**
     * Sends the chunk at currentGroup and relies on the write callback to call it again. Chunks
     * therefore go out strictly one after another, each only after the previous write reported
     * success.
     */
    public void setData() {
        // For 400 bytes, chunks 0 and 1 copy bytes 0–159 and 160–319. A failed write never calls
        // back, so the sequence stops at that chunk.
        if (currentGroup < group && data.length > 160) {
            System.arraycopy(data, currentGroup * 160, groupBs, 0, groupBs.length);
            Log.e(TAG, "data group= " + BitUtil.parseByte2HexStr(groupBs));
            Watch.getInstance().sendBmpCmd(groupBs, new BleCallback() {
                @Override
                public void onSuccess(Object o) {
                    Log.e(TAG, "inSync=" + inSync);
                    // Continues only while inSync is true; clearing inSync, as setCurrentProgress
                    // does at 100%, ends the chain.
                    if (inSync) {
                        whichGroup++;
                        setCurrentProgress(whichGroup);
                        setData();
                    }
                }

                @Override
                public void onFailure(BleException exception) {

                }
            });
            currentGroup++;
        } else if (currentGroup < group) {
            Watch.getInstance().sendBmpCmd(data, new BleCallback() {
                @Override
                public void onSuccess(Object o) {
                    Log.e(TAG, "inSync=" + inSync);
                    if (inSync) {
                        whichGroup++;
                        setCurrentProgress(whichGroup);
                        setData();
                    }
                }

                @Override
                public void onFailure(BleException exception) {

                }
            });
        } else if (currentGroup == group && mod != 0) {
            System.arraycopy(data, currentGroup * 160, groupModBs, 0, groupModBs.length);
            Log.e(TAG, "data1 group= " + BitUtil.parseByte2HexStr(groupModBs));
            Watch.getInstance().sendBmpCmd(groupModBs, new BleCallback() {
                @Override
                public void onSuccess(Object o) {
                    Log.e(TAG, "inSync=" + inSync);
                    if (inSync) {
                        whichGroup++;
                        setCurrentProgress(whichGroup);
                        setData();
                    }
                }

                @Override
                public void onFailure(BleException exception) {

                }
            });
            currentGroup++;
        }
    }

    /**
     * 刷新进度条
     */
    private void setCurrentProgress(final int progress) {
        Log.e("setContact", "transfer index=" + progress);
        // Integer truncation means 100 is reached only when progress equals totalGroup.
        int index = (int) (100 * ((double) progress / totalGroup));
        Log.e("setContact", "transfer index=" + progress + "progress=" + index);
        pvInstall.setProgress(index);
        if (index == 100) {
            pvInstall.setText(getString(R.string.hint_install_complete));
            pvInstall.setClickable(false);
            pvInstall.setProgress(0);
            inSync = false;
        }
    }

    /**
     * Rows for preset asset dials. Tapping a row's progress view starts a SyncRtkDial sync, and
     * each row shows the pushed, syncing or idle state.
     */
    private class DialListAdapter extends BaseAdapter {
        private Activity activity;

        public class ViewHolder {
            public ImageView imageLeft;
            public ProgressView progressLeft;
        }

        /**
         * The constructor sets the activity's shared mInflater, which getView uses to inflate
         * rows.
         */
        public DialListAdapter(Context context) {
            activity = (DialNewActivity) context;
            mInflater = activity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return mDialList.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View item = null;
            ViewHolder holder;
            // Recycled rows reuse the holder stored in the view tag; a recycled view without a tag
            // gets a new holder.
            if (convertView == null) {
                holder = new ViewHolder();
                item = mInflater.inflate(R.layout.dial_new_item, null);
                holder.imageLeft = (ImageView) item.findViewById(R.id.image_left);
                holder.progressLeft = (ProgressView) item.findViewById(R.id.progressbar_left);
                item.setTag(holder);
            } else {
                item = convertView;
                holder = (ViewHolder) convertView.getTag();
                if (holder == null) {
                    holder = new ViewHolder();
                    holder.imageLeft = (ImageView) item.findViewById(R.id.image_left);
                    holder.progressLeft = (ProgressView) item.findViewById(R.id.progressbar_left);
                    item.setTag(holder);
                }
            }
            holder.progressLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e(TAG, "Watch.getInstance().isAvailable()=" + Watch.getInstance().isAvailable()
                            + "DATA_DEVICE_CONNECT_STATE=" + SPUtil.get(mContext, "data_device_connect_state", 0));
                    if (!Watch.getInstance().isAvailable()) {
                        showToast(getString(R.string.hintUnConnect));
                        return;
                    }
                    // Does nothing while another preset sync runs, or when this position is
                    // already the one stored as pushed.
                    if (SyncRtkDial.getInstance().isRun() || (int) SPUtil.get(mContext, "data_push_dial_index", -1) == position) {
                        return;
                    }
                    SyncRtkDial.getInstance().setClickIndex(position);
                    SyncRtkDial.getInstance().sync(RESOURCE_DIRECTORY + position);
                }
            });
            Map<String, Object> myMap = mDialList.get(position);
            holder.imageLeft.setImageBitmap((Bitmap) myMap.get(VIEW_ITEM_ICON));
            holder.progressLeft.setTextColor(Color.parseColor("#FF00993E"));
            holder.progressLeft.setProgressDrawable(getResources().getDrawable(R.drawable.dial_progress));
            // The pushed row shows 100% with the finished text and a different drawable; the row
            // being synced shows live progress; all other rows show 0.
            if ((int) SPUtil.get(mContext, "data_push_dial_index", -1) == position) {
                holder.progressLeft.setProgress(100);
                holder.progressLeft.setText(getString(R.string.hint_sync_dial_finsh));
                holder.progressLeft.setTextColor(Color.parseColor("#FF000000"));
                holder.progressLeft.setProgressDrawable(getResources().getDrawable(R.drawable.dial_background));
            } else if (SyncRtkDial.getInstance().getClickIndex() == position && SyncRtkDial.getInstance().isRun()) {
                // Progress 0 is drawn as 5 so that the bar is visibly started before the first
                // update arrives.
                if (SyncRtkDial.getInstance().getProgress() == 0) {
                    holder.progressLeft.setProgress(5);
                } else {
                    holder.progressLeft.setProgress(SyncRtkDial.getInstance().getProgress());
                }
                holder.progressLeft.setText(getString(R.string.hint_dial_in_sync));
                holder.progressLeft.setTextColor(Color.parseColor("#FF000000"));
            } else {
                holder.progressLeft.setProgress(0);
                holder.progressLeft.setText(getString(R.string.hint_sync_dial));
            }
            return item;
        }

    }

    /**
     * Shows a non-cancelable loading dialog only when character 28 of appConfig is "1". A
     * 30-second timeout message is posted first so the dialog closes even if the watch never
     * reports that loading finished.
     */
    private void dialogLoading() {
        if (appConfig.substring(28, 29).equals("0")) return;
        if (mContext == null) return;
        handler.sendEmptyMessageDelayed(1, 30000);
        loadDialog = new LoadDialog(this);
        loadDialog.setCanceledOnTouchOutside(false);
        loadDialog.setCancelable(false);
        loadDialog.show();
    }


    /**
     * Starts UCrop with output at SampleCropImage.png in the cache folder, applying basisConfig
     * and then advancedConfig to the builder.
     */
    private void startCrop(@NonNull Uri uri) {
        String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME;
        destinationFileName += ".png";
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        uCrop = basisConfig(uCrop);
        uCrop = advancedConfig(uCrop);
        uCrop.start(DialNewActivity.this);
    }

    /**
     * Sets the crop aspect ratio.
     *
     * @param uCrop - ucrop builder instance
     * @return - ucrop builder instance
     */
    private UCrop basisConfig(@NonNull UCrop uCrop) {
        // Sets a 1:1 aspect ratio on the builder; advancedConfig then adds options carrying the
        // screen ratio.
        uCrop = uCrop.withAspectRatio(1, 1);
        return uCrop;
    }

    /**
     * Sometimes you want to adjust more options, it's done via {@link UCrop.Options} class.
     *
     * @param uCrop - ucrop builder instance
     * @return - ucrop builder instance
     */
    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        // Crop options: black bars, JPEG at quality 100, no bottom controls or grid, and the
        // screen's width:height ratio.
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.black));
        options.setStatusBarColor(getResources().getColor(R.color.black));

        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);

        options.setHideBottomControls(true);
        options.setShowCropGrid(false);
        // With the screen size as the ratio, for example 240:280, the crop already has the watch's
        // proportions before scaling.
        options.withAspectRatio(screenWidth, screenHeight);
        options.setToolbarWidgetColor(getResources().getColor(R.color.ucrop_color_toolbar));
        options.setToolbarTitle(getString(R.string.ucrop_crop));
        uCrop = uCrop.withOptions(options);
        return uCrop;
    }

    /**
     * Shows UCrop's error message when one is present, otherwise a generic toast.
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
     * Non-null while an install thread exists, so startSendBmp does not start a second one. The
     * sync listener and the install error path set it back to null.
     */
    private Thread sendBmpThread = null;

    /**
     * On a worker thread, resolves the background to send (the selected file, else the cached
     * server preview, else the bundled default), scales it to the screen size, saves it as
     * custom.bmp and starts the sync.
     */
    public void startSendBmp() {
        if (sendBmpThread == null) {
            sendBmpThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    String name;
                    // The same storePath-to-key mapping as elsewhere; an unknown storePath gives
                    // an empty name and takes the preview branch.
                    if (storePath.equals("240286") || storePath.equals("240286_8M")) {
                        name = (String) SPUtil.get(mContext, "data_select_custom_picture", "");
                    } else if (storePath.equals("360360")) {
                        name = (String) SPUtil.get(mContext, "data_select_custom_360360_picture", "");
                    } else if (storePath.equals("240280") || storePath.equals("240280_16M") || storePath.equals("240280_16M_all_push")) {
                        name = (String) SPUtil.get(mContext, "data_select_custom_240280_picture", "");
                    } else if (storePath.equals("320385")) {
                        name = (String) SPUtil.get(mContext, "data_select_custom_320386_picture", "");
                    } else if (storePath.equals("240284")) {
                        name = (String) SPUtil.get(mContext, "data_select_custom_240284_picture", "");
                    } else if (storePath.equals("240296")) {
                        name = (String) SPUtil.get(mContext, "data_select_custom_240296_picture", "");
                    } else if (storePath.equals("240240")) {
                        name = (String) SPUtil.get(mContext, "data_select_custom_240240_picture", "");
                    } else {
                        name = "";
                    }
                    Log.e(TAG, "install name=" + name);
                    if (!name.equals("")) {
                        // An empty or undecodable file gives a null bitmap, so getWidth throws
                        // NullPointerException, which the catch below handles.
                        try (InputStream in = getContentResolver().openInputStream(Uri.fromFile(saveFileName(name)))) {
                            Bitmap bitmapOrg = BitmapFactory.decodeStream(in);

                            int width = bitmapOrg.getWidth();
                            int height = bitmapOrg.getHeight();
                            // 计算缩放比例
                            float scaleWidth = ((float) screenWidth / width);
                            float scaleHeight = ((float) screenHeight / height);
                            Matrix matrix = new Matrix();
                            matrix.postScale(scaleWidth, scaleHeight);
                            // Independent axis scaling gives exactly screenWidth x screenHeight;
                            // for example 480x560 into 240x280 scales both axes by 0.5.
                            Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, width, height, matrix, true);
                            // custom.bmp must be saved before beginSendBmp, because that method
                            // sends the file at the same path.
                            bmpManager.saveBmp(resizedBitmap, storePath, "custom.bmp");
                            beginSendBmp();
                        } catch (NullPointerException | IOException e) {
                            e.printStackTrace();
                            // Error recovery runs on the UI thread: the button becomes installable
                            // again, inSync and sendBmpThread are cleared, and the user is asked
                            // to choose another picture.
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
                        }
                    } else {
                        //user select default also need to use this process
                        String previewFileName = "custom/" + deviceType + "/preview.png";
                        // With no picture of the user's, the cached server preview is sent,
                        // falling back to the bundled default image when the cache is absent or
                        // does not decode.
                        File existFile = new File(rootDirectory + "/" + previewFileName);
                        Bitmap bitmap = null;
                        if (existFile.exists()) {
                            try (InputStream in = mContext.getContentResolver().openInputStream(Uri.fromFile(existFile))) {
                                bitmap = BitmapFactory.decodeStream(in);
                                if (bitmap == null) {
                                    bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.custom_default_background);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.custom_default_background);
                        }
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        // 计算缩放比例
                        float scaleWidth = ((float) screenWidth / width);
                        float scaleHeight = ((float) screenHeight / height);

                        Matrix matrix = new Matrix();
                        matrix.postScale(scaleWidth, scaleHeight);
                        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                        bmpManager.saveBmp(resizedBitmap, storePath, "custom.bmp");
                        beginSendBmp();
                    }
                }
            });
            // The thread starts only if no earlier install thread is still referenced.
            sendBmpThread.start();
        }
    }

    //picture select start
    private ActivityResultLauncher<Intent> launcherResult;

    /**
     * Registers the result launcher and builds the white-themed title bar, bottom bar and
     * selection styles used by slelectPicture.
     */
    private void initPictureSelector() {
        imageEngine = GlideEngine.createGlideEngine();
        // The launcher must be registered before the activity starts, so this runs during
        // initVariables and not at pick time.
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

    private PictureSelectorStyle selectorStyle;

    /**
     * Starts the selector with the delivery that resultMode names; unknown values also use the
     * launcher.
     */
    private void forSelectResult(PictureSelectionModel selectionModel) {
        switch (resultMode) {
            case ACTIVITY_RESULT:
                selectionModel.forResult(PictureConfig.CHOOSE_REQUEST);
                break;

            case CALLBACK_RESULT:
                selectionModel.forResult(new MeOnResultCallbackListener());
                break;

            case LAUNCHER_RESULT:
            default:
                selectionModel.forResult(launcherResult);
                break;
        }
    }

    /**
     * Returns a launcher whose OK result turns the selector's intent into a LocalMedia list for
     * analyticalSelectResults. A cancelled result is only logged.
     */
    private ActivityResultLauncher<Intent> createActivityResultLauncher() {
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
     * Callback-style delivery for the CALLBACK_RESULT mode, sending results to the same handler as
     * the launcher.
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
     * Logs each selected item, then decodes the first one's available path, scales it to the
     * screen size, saves it as a timestamped JPEG, selects it and refreshes the custom panel.
     */
    private void analyticalSelectResults(ArrayList<LocalMedia> result) {
        for (LocalMedia media : result) {
            // Items reported with zero width or height get their size read from the file, using
            // the image or video size helper according to the MIME type.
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
            Log.i(TAG, "availablepath: " + media.getAvailablePath());
        }
        Bitmap bitmap = null;
        Bitmap resizeBitmap;

        // Selection is single-choice, so only the first item is used.
        try (InputStream in = getContentResolver().openInputStream(Uri.fromFile(new File(result.get(0).getAvailablePath())))) {
            bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return;
            }
            Matrix matrix = new Matrix();
            int mWidth = bitmap.getWidth();
            int mHeight = bitmap.getHeight();
            float scaleWidth;
            float scaleHeight;
            // The scaling matches the crop result: both axes are stretched to the target, so any
            // source size ends at exactly screenWidth x screenHeight.
            float f = (float) mWidth / (float) mHeight;
            if (f >= 1) {
                scaleWidth = ((float) screenWidth / (float) mWidth);

                scaleHeight = ((float) screenHeight / (float) mHeight);
                Log.e("bitmaputil---", "w/h--->=1");
            } else {
                scaleWidth = ((float) screenWidth / (float) mWidth);
                scaleHeight = ((float) screenHeight / (float) mHeight);
                Log.e("bitmaputil---", "w/h---<1");
            }
            matrix.postScale(scaleWidth, scaleHeight);
            resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, mWidth, mHeight, matrix, true);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            String timeStamp = dateFormat.format(new Date());
            String name = "IMG_" + timeStamp + ".jpg";
            try (OutputStream out = new FileOutputStream(saveFileName(name))) {
                if (!resizeBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    throw new IOException("compress failed");
                }
                out.flush();
            } catch (Exception e) {
                e.printStackTrace();
                saveFileName(name).delete();
                return;
            }

            if (storePath.equals("240286") || storePath.equals("240286_8M")) {
                SPUtil.put(mContext, "data_select_custom_picture", name);
            } else if (storePath.equals("360360")) {
                SPUtil.put(mContext, "data_select_custom_360360_picture", name);
            } else if (storePath.equals("240280") || storePath.equals("240280_16M") || storePath.equals("240280_16M_all_push")) {
                SPUtil.put(mContext, "data_select_custom_240280_picture", name);
            } else if (storePath.equals("320385")) {
                SPUtil.put(mContext, "data_select_custom_320386_picture", name);
            } else if (storePath.equals("240284")) {
                SPUtil.put(mContext, "data_select_custom_240284_picture", name);
            } else if (storePath.equals("240296")) {
                SPUtil.put(mContext, "data_select_custom_240296_picture", name);
            } else if (storePath.equals("240240")) {
                SPUtil.put(mContext, "data_select_custom_240240_picture", name);
            }
            // Enables install and rebuilds the panel so the new file appears as the selected tile.
            installEnable(true);
            initCustomDial();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 自定义裁剪样式
     */
    private ImageFileCropEngine getCropFileEngine() {
        return new ImageFileCropEngine();
    }

    /**
     * Lets PictureSelector crop through UCrop, with images loaded by Glide. The crop starts from
     * the selector's fragment so that its result returns to the selector.
     */
    private class ImageFileCropEngine implements CropFileEngine {
        @Override
        public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
            UCrop.Options options = buildOptions();
            // dataSource is passed along so UCrop can crop several selected items; this screen
            // allows only one.
            UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
            uCrop.withOptions(options);
            uCrop.setImageEngine(new UCropImageEngine() {
                @Override
                public void loadImage(Context context, String url, ImageView imageView) {
                    // Skips the load when the context's activity is finishing or destroyed,
                    // because Glide refuses loads for a destroyed activity.
                    if (!assertValidRequest(context)) {
                        return;
                    }
                    // Thumbnails are loaded at 180x180 to limit memory.
                    Glide.with(context).load(url).override(180, 180).into(imageView);
                }

                @Override
                public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call) {
                    // Full images are loaded no larger than the size UCrop requests. The callback
                    // receives the bitmap, or null when Glide clears the target.
                    Glide.with(context).asBitmap()
                            .load(url)
                            .override(maxWidth, maxHeight)
                            .into(new CustomTarget<Bitmap>() {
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
            // Starting with both the activity and the fragment sends the crop result back to the
            // fragment.
            uCrop.start(fragment.requireActivity(), fragment, requestCode);
        }
    }

    /**
     * 配制UCrop，可根据需求自我扩展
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
        // Each selected image has to be cropped; none can be skipped.
        options.isForbidSkipMultipleCrop(true);
        // Five entries, each with the screen's width:height, so every ratio option offered gives
        // the watch's shape.
        options.setMultipleCropAspectRatio(buildAspectRatios(5, screenWidth, screenHeight));
        return options;
    }

    /**
     * Returns false only when the context is, or directly wraps, an activity that is finishing or
     * destroyed. Any other context counts as valid.
     */
    public boolean assertValidRequest(@NonNull Context context) {
        if (context instanceof Activity) {
            return !isDestroy((Activity) context);
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            if (contextWrapper.getBaseContext() instanceof Activity) {
                Activity activityWrapper = (Activity) contextWrapper.getBaseContext();
                return !isDestroy(activityWrapper);
            }
        }
        return true;
    }

    /**
     * A null activity counts as destroyed, so callers treat it like a finished one.
     */
    private boolean isDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Builds selectorMode ratio entries, all with the same label and the given width:height; for
     * example 5 entries of 240:280.
     */
    private AspectRatio[] buildAspectRatios(int selectorMode, int screenWidth, int screenHeight) {
        AspectRatio[] aspectRatio = new AspectRatio[selectorMode];
        for (int i = 0; i < aspectRatio.length; i++) {
            AspectRatio ratio = new AspectRatio("原始比例", screenWidth, screenHeight);
            aspectRatio[i] = ratio;
        }
        return aspectRatio;
    }

    /**
     * Opens the image gallery in single-select mode with the custom style, the Glide engine and
     * the crop engine, and returns directly after one pick.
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
                }).isDisplayTimeAxis(false)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isPreviewZoomEffect(true)
                .isPreviewImage(false)
                .setGridItemSelectAnimListener(new OnGridItemSelectAnimListener() {
                    @Override
                    public void onSelectItemAnim(View selectorView, boolean isSelected) {
                        // Selected items grow from 1.0 to 1.12 scale over 350 ms, and deselected
                        // items shrink back.
                        AnimatorSet set = new AnimatorSet();
                        set.playTogether(
                                ObjectAnimator.ofFloat(selectorView, "scaleX", isSelected ? 1f : 1.12f, isSelected ? 1.12f : 1f),
                                ObjectAnimator.ofFloat(selectorView, "scaleY", isSelected ? 1f : 1.12f, isSelected ? 1.12f : 1f)
                        );
                        set.setDuration(350);
                        set.start();
                    }
                })
                .isMaxSelectEnabledMask(true)
                .isDirectReturnSingle(true)
                .setMaxSelectNum(1);
        // Result delivery is chosen by resultMode in forSelectResult.
        forSelectResult(model);

    }

    /**
     * Maps a style id to the index placed in the picture header: 2 becomes 6 and 4 becomes 7, 0,
     * 1, 3 and 5 stay as they are, and unknown ids become 0.
     */
    private int getPortocalIndex(int spiPortocalIndex) {
        switch (spiPortocalIndex) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 6;
            case 3:
                return 3;
            case 4:
                return 7;
            case 5:
                return 5;
            default:
                return 0;
        }
    }

    //picture select end

    private DialCustomListAdapter mDialCustomAdapter = null;

    /**
     * Background picker grid: position 0 is the add tile and position n shows
     * dialBackgroundFile[n-1], framed when it is the selected file. It supports selecting and
     * deleting a background.
     */
    private class DialCustomListAdapter extends BaseAdapter {
        private Activity activity;

        public class ViewCustomHolder {
            public ImageView ivAdd;
            public ImageView ivFrame;
            public RoundCornerImageView ivPicture;
            public ImageView ivDelete;
            public RelativeLayout rlSelect;
        }

        /**
         * Sets the activity's shared mInflater, which getView uses for both tile layouts.
         */
        public DialCustomListAdapter(Context context) {
            activity = (DialNewActivity) context;
            mInflater = activity.getLayoutInflater();
        }

        /**
         * One extra tile for the add button, so 3 saved files give 4 tiles.
         */
        @Override
        public int getCount() {
            return dialBackgroundFile.size() + 1;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View item = null;
            final ViewCustomHolder holder;
            // Views are inflated new on every call, without recycling, so the add tile and the
            // picture tiles never share a view.
            if (position == 0) {
                holder = new ViewCustomHolder();
                item = mInflater.inflate(R.layout.dial_custom_item_add, null);
                holder.ivAdd = (ImageView) item.findViewById(R.id.iv_add);
                item.setTag(holder);
                holder.ivAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (inSync) return;
                        // Tapping the add tile opens the picture selector unless a transfer is
                        // running.
                        slelectPicture();
                    }
                });
            } else {
                holder = new ViewCustomHolder();
                item = mInflater.inflate(R.layout.dial_custom_item, null);
                holder.rlSelect = (RelativeLayout) item.findViewById(R.id.rl_select);
                holder.ivAdd = (ImageView) item.findViewById(R.id.iv_add);
                holder.ivFrame = (ImageView) item.findViewById(R.id.iv_frame);
                holder.ivPicture = (RoundCornerImageView) item.findViewById(R.id.iv_picture);
                holder.ivDelete = (ImageView) item.findViewById(R.id.iv_delete);
                item.setTag(holder);
                // Selecting a tile stores its file name, shows it as the preview, enables install
                // and redraws the tiles and the style and position grids.
                holder.rlSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (inSync) return;
                        // Tile positions are offset by one because of the add tile.
                        String selectPictureName = dialBackgroundFile.get(position - 1).getName();
                        if (storePath.equals("240286") || storePath.equals("240286_8M")) {
                            SPUtil.put(mContext, "data_select_custom_picture", selectPictureName);
                        } else if (storePath.equals("360360")) {
                            SPUtil.put(mContext, "data_select_custom_360360_picture", selectPictureName);
                        } else if (storePath.equals("240280") || storePath.equals("240280_16M") || storePath.equals("240280_16M_all_push")) {
                            SPUtil.put(mContext, "data_select_custom_240280_picture", selectPictureName);
                        } else if (storePath.equals("320385")) {
                            SPUtil.put(mContext, "data_select_custom_320386_picture", selectPictureName);
                        } else if (storePath.equals("240284")) {
                            SPUtil.put(mContext, "data_select_custom_240284_picture", selectPictureName);
                        } else if (storePath.equals("240296")) {
                            SPUtil.put(mContext, "data_select_custom_240296_picture", selectPictureName);
                        } else if (storePath.equals("240240")) {
                            SPUtil.put(mContext, "data_select_custom_240240_picture", selectPictureName);
                        }
                        Bitmap bitmap;
                        try (InputStream in = getContentResolver().openInputStream(Uri.fromFile(dialBackgroundFile.get(position - 1)))) {
                            bitmap = BitmapFactory.decodeStream(in);
                            riSelectBackground.setImageBitmap(bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        installEnable(true);
                        // Redraws the tiles so the frame moves to the newly selected picture.
                        mDialCustomAdapter.notifyDataSetChanged();
                        initStyle();
                        initPosition();
                    }
                });
                // Deleting first works out a new selection when the deleted file is the current
                // one, then deletes the file and rebuilds the panel.
                holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e(TAG, "ivDelete=");
                        if (inSync) return;
                        String originPicture = "";
                        if (storePath.equals("240286") || storePath.equals("240286_8M")) {
                            originPicture = (String) SPUtil.get(mContext, "data_select_custom_picture", "");
                        } else if (storePath.equals("360360")) {
                            originPicture = (String) SPUtil.get(mContext, "data_select_custom_360360_picture", "");
                        } else if (storePath.equals("240280") || storePath.equals("240280_16M") || storePath.equals("240280_16M_all_push")) {
                            originPicture = (String) SPUtil.get(mContext, "data_select_custom_240280_picture", "");
                        } else if (storePath.equals("320385")) {
                            originPicture = (String) SPUtil.get(mContext, "data_select_custom_320386_picture", "");
                        } else if (storePath.equals("240284")) {
                            originPicture = (String) SPUtil.get(mContext, "data_select_custom_240284_picture", "");
                        } else if (storePath.equals("240296")) {
                            originPicture = (String) SPUtil.get(mContext, "data_select_custom_240296_picture", "");
                        } else if (storePath.equals("240240")) {
                            originPicture = (String) SPUtil.get(mContext, "data_select_custom_240240_picture", "");
                        }
                        // The new selection is decided only when the deleted file is the current
                        // selection; other deletions keep the current selection.
                        if (originPicture.equals(dialBackgroundFile.get(position - 1).getName())) {//case current picture
                            // Removing the last file clears the selection, so initCustomDial falls
                            // back to the server preview and disables install.
                            if (dialBackgroundFile.size() == 1) {
                                if (storePath.equals("240286") || storePath.equals("240286_8M")) {
                                    SPUtil.put(mContext, "data_select_custom_picture", "");
                                } else if (storePath.equals("360360")) {
                                    SPUtil.put(mContext, "data_select_custom_360360_picture", "");
                                } else if (storePath.equals("240280") || storePath.equals("240280_16M") || storePath.equals("240280_16M_all_push")) {
                                    SPUtil.put(mContext, "data_select_custom_240280_picture", "");
                                } else if (storePath.equals("320385")) {
                                    SPUtil.put(mContext, "data_select_custom_320386_picture", "");
                                } else if (storePath.equals("240284")) {
                                    SPUtil.put(mContext, "data_select_custom_240284_picture", "");
                                } else if (storePath.equals("240296")) {
                                    SPUtil.put(mContext, "data_select_custom_240296_picture", "");
                                } else if (storePath.equals("240240")) {
                                    SPUtil.put(mContext, "data_select_custom_240240_picture", "");
                                }
                            } else {
                                // Deleting the first file selects the second. With files [A,B,C]
                                // and A current, B becomes selected.
                                if (position == 1) {
                                    if (storePath.equals("240286") || storePath.equals("240286_8M")) {
                                        SPUtil.put(mContext, "data_select_custom_picture", dialBackgroundFile.get(1).getName());
                                    } else if (storePath.equals("360360")) {
                                        SPUtil.put(mContext, "data_select_custom_360360_picture", dialBackgroundFile.get(1).getName());
                                    } else if (storePath.equals("240280") || storePath.equals("240280_16M") || storePath.equals("240280_16M_all_push")) {
                                        SPUtil.put(mContext, "data_select_custom_240280_picture", dialBackgroundFile.get(1).getName());
                                    } else if (storePath.equals("320385")) {
                                        SPUtil.put(mContext, "data_select_custom_320386_picture", dialBackgroundFile.get(1).getName());
                                    } else if (storePath.equals("240284")) {
                                        SPUtil.put(mContext, "data_select_custom_240284_picture", dialBackgroundFile.get(1).getName());
                                    } else if (storePath.equals("240296")) {
                                        SPUtil.put(mContext, "data_select_custom_240296_picture", dialBackgroundFile.get(1).getName());
                                    } else if (storePath.equals("240240")) {
                                        SPUtil.put(mContext, "data_select_custom_240240_picture", dialBackgroundFile.get(1).getName());
                                    }
                                } else {
                                    if (storePath.equals("240286") || storePath.equals("240286_8M")) {
                                        SPUtil.put(mContext, "data_select_custom_picture", dialBackgroundFile.get(0).getName());
                                    } else if (storePath.equals("360360")) {
                                        SPUtil.put(mContext, "data_select_custom_360360_picture", dialBackgroundFile.get(0).getName());
                                    } else if (storePath.equals("240280") || storePath.equals("240280_16M") || storePath.equals("240280_16M_all_push")) {
                                        SPUtil.put(mContext, "data_select_custom_240280_picture", dialBackgroundFile.get(0).getName());
                                    } else if (storePath.equals("320385")) {
                                        SPUtil.put(mContext, "data_select_custom_320386_picture", dialBackgroundFile.get(0).getName());
                                    } else if (storePath.equals("240284")) {
                                        SPUtil.put(mContext, "data_select_custom_240284_picture", dialBackgroundFile.get(0).getName());
                                    } else if (storePath.equals("240296")) {
                                        SPUtil.put(mContext, "data_select_custom_240296_picture", dialBackgroundFile.get(0).getName());
                                    } else if (storePath.equals("240240")) {
                                        SPUtil.put(mContext, "data_select_custom_240240_picture", dialBackgroundFile.get(0).getName());
                                    }
                                }
                            }
                        }
                        // The file is removed only after the selection has moved, and
                        // initCustomDial then re-lists the folder and rebuilds this adapter.
                        dialBackgroundFile.get(position - 1).delete();
                        installEnable(true);
                        initCustomDial();
                    }
                });
                Bitmap bitmap;
                // Each tile decodes its file to show the thumbnail.
                try (InputStream in = getContentResolver().openInputStream(Uri.fromFile(dialBackgroundFile.get(position - 1)))) {
                    bitmap = BitmapFactory.decodeStream(in);
                    holder.ivPicture.setImageBitmap(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Reads the current selection again for each tile, so the frame follows the stored
                // value and not a cached one.
                String selectPictureName = "";
                if (storePath.equals("240286") || storePath.equals("240286_8M")) {
                    selectPictureName = (String) SPUtil.get(mContext, "data_select_custom_picture", "");
                } else if (storePath.equals("360360")) {
                    selectPictureName = (String) SPUtil.get(mContext, "data_select_custom_360360_picture", "");
                } else if (storePath.equals("240280") || storePath.equals("240280_16M") || storePath.equals("240280_16M_all_push")) {
                    selectPictureName = (String) SPUtil.get(mContext, "data_select_custom_240280_picture", "");
                } else if (storePath.equals("320385")) {
                    selectPictureName = (String) SPUtil.get(mContext, "data_select_custom_320386_picture", "");
                } else if (storePath.equals("240284")) {
                    selectPictureName = (String) SPUtil.get(mContext, "data_select_custom_240284_picture", "");
                } else if (storePath.equals("240296")) {
                    selectPictureName = (String) SPUtil.get(mContext, "data_select_custom_240296_picture", "");
                } else if (storePath.equals("240240")) {
                    selectPictureName = (String) SPUtil.get(mContext, "data_select_custom_240240_picture", "");
                }
                String currentpicturename = dialBackgroundFile.get(position - 1).getName();
                Log.e(TAG, "selectPictureName=" + selectPictureName + "currentpicturename=" + currentpicturename);
                // With no stored selection, every picture tile shows the frame, and the empty
                // value is written back under the same key.
                if (selectPictureName.equals("")) {
                    if (storePath.equals("240286") || storePath.equals("240286_8M")) {
                        SPUtil.put(mContext, "data_select_custom_picture", selectPictureName);
                    } else if (storePath.equals("360360")) {
                        SPUtil.put(mContext, "data_select_custom_360360_picture", selectPictureName);
                    } else if (storePath.equals("240280") || storePath.equals("240280_16M") || storePath.equals("240280_16M_all_push")) {
                        SPUtil.put(mContext, "data_select_custom_240280_picture", selectPictureName);
                    } else if (storePath.equals("320385")) {
                        SPUtil.put(mContext, "data_select_custom_320386_picture", selectPictureName);
                    } else if (storePath.equals("240284")) {
                        SPUtil.put(mContext, "data_select_custom_240284_picture", selectPictureName);
                    } else if (storePath.equals("240296")) {
                        SPUtil.put(mContext, "data_select_custom_240296_picture", selectPictureName);
                    } else if (storePath.equals("240240")) {
                        SPUtil.put(mContext, "data_select_custom_240240_picture", selectPictureName);
                    }
                    holder.ivFrame.setVisibility(View.VISIBLE);
                } else if (selectPictureName.equals(currentpicturename)) {
                    Log.e(TAG, "display ivframe");
                    holder.ivFrame.setVisibility(View.VISIBLE);
                }
            }
            return item;
        }
    }

    /**
     * Temporary icon.jpg in the user picture folder, created by initCustomDial. The
     * REQUEST_CODE_CROP result is read from it.
     */
    private File outputFileTemp;

}
