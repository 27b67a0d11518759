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
import android.graphics.Canvas;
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
import com.lanlador.twear.adapter.CustomRoundPositionAdapter;
import com.lanlador.twear.adapter.CustomRoundStyleAdapter;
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
import com.lanlador.twear.ui.CircleImageView;
import com.lanlador.twear.ui.HomeGridView;
import com.lanlador.twear.ui.ProgressView;
import com.lanlador.twear.videoeditor.utils.VideoUtil;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the view bindings and all state for three top tabs (recommended groups, default dials,
 * custom dial) and, inside the custom tab, three sub-tabs (style, background, position). The
 * fields fall into groups: config-derived paths and sizes, dial records parsed from preferences
 * with their grid lists and adapters, custom-dial selection state, and the packet-sending state
 * used by sendCmd and setData.
 */
public class DialRoundActivity extends BaseActionActivity{


    /**
     * Top-level containers switched by the recommend, default and custom tabs; after a tab click
     * exactly one of the three is visible and the other two are GONE.
     */
    @BindView(R.id.sv_recommend_view)
    ScrollView svRecommendView;
    @BindView(R.id.ll_default_view)
    LinearLayout llDefaultView;
    @BindView(R.id.ll_custom_view)
    RelativeLayout llCustomView;

    /**
     * Each top tab has a label, an indicator image and a clickable row; a tab click colors its
     * label with selectColor and shows its indicator, and resets the other two tabs to
     * unSelectColor and INVISIBLE.
     */
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.iv_recommend)
    ImageView ivRecommend;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    @BindView(R.id.tv_default)
    TextView tvDefault;
    @BindView(R.id.iv_default)
    ImageView ivDefault;
    @BindView(R.id.ll_default)
    LinearLayout llDefault;
    @BindView(R.id.tv_custom)
    TextView tvCustom;
    @BindView(R.id.iv_custom)
    ImageView ivCustom;
    @BindView(R.id.ll_custom)
    LinearLayout llCustom;

    /**
     * Six recommended groups, each a header row, a grid and a "more" row. Group index 0 to 5 is
     * used three ways: as the folder segment in the server url, as the slot for its count in
     * items[1..6], and as the slot for its gif flags in gifItems[0..5].
     */
    @BindView(R.id.ll_newest)
    LinearLayout llNewest;
    @BindView(R.id.gv_newest)
    HomeGridView gvNewest;
    @BindView(R.id.ll_newest_more)
    LinearLayout llNewestMore;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.gv_data)
    HomeGridView gvData;
    @BindView(R.id.ll_data_more)
    LinearLayout llDataMore;
    @BindView(R.id.ll_simplicity)
    LinearLayout llSimplicity;
    @BindView(R.id.gv_simplicity)
    HomeGridView gvSimplicity;
    @BindView(R.id.ll_simplicity_more)
    LinearLayout llSimplicityMore;
    @BindView(R.id.ll_cartoon)
    LinearLayout llCartoon;
    @BindView(R.id.gv_cartoon)
    HomeGridView gvCartoon;
    @BindView(R.id.ll_cartoon_more)
    LinearLayout llCartoonMore;
    @BindView(R.id.ll_color)
    LinearLayout llColor;
    @BindView(R.id.gv_color)
    HomeGridView gvColor;
    @BindView(R.id.ll_color_more)
    LinearLayout llColorMore;
    @BindView(R.id.ll_business_affairs)
    LinearLayout llBusinessAffairs;
    @BindView(R.id.gv_business_affairs)
    HomeGridView gvBusinessAffairs;
    @BindView(R.id.ll_business_affairs_more)
    LinearLayout llBusinessAffairsMore;
    /**
     * Grid of default dials; filled by initDefaultDial only when appConfig character 28 is "1",
     * otherwise its tab row is hidden.
     */
    @BindView(R.id.gv_default)
    HomeGridView gvDefault;

    // 选择自定义表盘相关定义
    @BindView(R.id.ri_select_background)
    CircleImageView riSelectBackground;
    /**
     * Container whose drawn content is rendered into preview.bmp by createPreviewBitmap when
     * appConfig character 37 is "1".
     */
    @BindView(R.id.rl_select_background)
    RelativeLayout rlSelectBackground;
    /**
     * Time overlays at three places on the custom preview: initStyle sets all three to the chosen
     * style image and initPosition shows only the one matching selectPosition (0 top, 1 center, 2
     * bottom by their names).
     */
    @BindView(R.id.iv_combination_time)
    ImageView ivCombinationTime;
    @BindView(R.id.iv_combination_time_center)
    ImageView ivCombinationTimeCenter;
    @BindView(R.id.iv_combination_time_bottom)
    ImageView ivCombinationTimeBottom;

    /**
     * Sub-tabs of the custom view; ll_style, ll_background and ll_position each show their grid
     * (gvStyle, gvAddedBackground, gvPosition) and hide the other two.
     */
    @BindView(R.id.tv_style)
    TextView tvStyle;
    @BindView(R.id.iv_style)
    ImageView ivStyle;
    @BindView(R.id.ll_style)
    LinearLayout llStyle;
    @BindView(R.id.gv_style)
    HomeGridView gvStyle;
    @BindView(R.id.tv_background)
    TextView tvBackground;
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.ll_background)
    LinearLayout llBackground;
    @BindView(R.id.gv_added_background)
    HomeGridView gvAddedBackground;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.iv_position)
    ImageView ivPosition;
    @BindView(R.id.ll_position)
    LinearLayout llPosition;
    @BindView(R.id.gv_position)
    HomeGridView gvPosition;
    /**
     * Install button that is also the progress bar; its text, clickability and progress are set by
     * installEnable, by the install click, by the SyncCustomDial listener, by the failure path in
     * startSendBmp and by setCurrentProgress.
     */
    @BindView(R.id.pv_install)
    ProgressView pvInstall;

    /**
     * Shared inflater, assigned in the constructor of whichever list adapter is created.
     */
    private LayoutInflater mInflater;
    /**
     * Rows for DialListAdapter, built by getDialDirectory; each map holds a decoded preview bitmap
     * under VIEW_ITEM_ICON.
     */
    private List<Map<String, Object>> mDialList = null;
    private DialListAdapter mDialAdapter = null;
    private boolean isRtkPlatform = false;
    private AssetManager am;
    private String dialStoreDirectory;
    /**
     * Asset folder listed by getDialDirectory, and the prefix to which DialListAdapter appends a
     * row index before passing it to SyncRtkDial.sync.
     */
    private String PREVIEW_DIRECTORY;
    private String RESOURCE_DIRECTORY;
    private static final String VIEW_ITEM_ICON = "dial_icon";
    private static final String VIEW_ITEM_TEXT = "progress_text";
    private String[] dialDirectory;

    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";
    /**
     * Request codes matched in onActivityResult: 1001 for an image picked from the gallery, which
     * is then cropped, and 1002 for a crop whose result is read from outputFileTemp.
     */
    private final int REQUEST_CODE_GALLERY = 1001;
    private final int REQUEST_CODE_CROP = 1002;
    private DialCustomListAdapter mDialCustomAdapter = null;
    /**
     * Delivery modes for picker results in forSelectResult; resultMode starts as LAUNCHER_RESULT
     * and nothing here changes it, so results come back through launcherResult.
     */
    private static final int ACTIVITY_RESULT = 1;
    private static final int CALLBACK_RESULT = 2;
    private static final int LAUNCHER_RESULT = 3;
    private PictureSelectorStyle selectorStyle;
    private ActivityResultLauncher<Intent> launcherResult;
    private ImageEngine imageEngine;
    private String rootDirectory;
    /**
     * Tab label colors: the active tab gets selectColor, every other tab gets unSelectColor.
     */
    private int selectColor = Color.parseColor("#FF00993E");
    private int unSelectColor = Color.parseColor("#FF000000");
    private int whichGroup; // number of packets already sent
    private int totalGroup; // total number of packets to send
    /**
     * Target pixel size of the watch screen, set from appConfig in initVariables; crop aspect
     * ratios and the scaling of every saved or sent background use it. Both stay 0 if the screen
     * type is not one of 0 to 6.
     */
    private int screenWidth;
    private int screenHeight;
    private int resultMode = LAUNCHER_RESULT;
    /**
     * Firmware type string from preferences; it selects some screen heights and server folders,
     * names the custom preview folder and, in initDefaultDial, is parsed to an int used as the
     * adapter group id.
     */
    private String deviceType;
    /**
     * File name of the selected custom background for the current storePath; initCustomDial keeps
     * it consistent with the folder contents and with its preference key.
     */
    private String name;
    /**
     * Resolution folder name such as "240286"; it names the local folder for backgrounds and bmp
     * files and picks which preference key stores the selected picture. The storePath-to-key table
     * is repeated in many methods and has to stay identical in each, including the "320385" folder
     * mapping to the key with "320386".
     */
    String storePath;
    private BmpManager bmpManager;
    /**
     * Menu items backing gvStyle and gvPosition; both are cleared and rebuilt on every initStyle
     * or initPosition call.
     */
    List<CustomRoundStyleAdapter.Menu> styleMenuList = new ArrayList<>();
    List<CustomRoundPositionAdapter.Menu> positionMenuList = new ArrayList<>();
    /**
     * Cached from preferences by initStyle and initPosition, then passed to SyncCustomDial when
     * installing; selectStyle is also mapped through getPortocalIndex for the packet header in
     * sendBmp.
     */
    private int selectStyle;
    private int selectPosition;
    private int styleNumber = 4;
    private int positionNumber = 3;
    private CustomRoundStyleAdapter customStyleAdapter = null;
    private CustomRoundPositionAdapter custompositionAdapter = null;
    /**
     * Server folder for this device type's custom preview; displayCustomBackgroundPicture appends
     * preview.png to it.
     */
    private String customUrl;
    /**
     * Empty temporary file created in initCustomDial; the REQUEST_CODE_CROP result branch decodes
     * the crop output from it.
     */
    private File outputFileTemp;
    /**
     * Background pictures listed from the storePath folder; the item at index i is shown at
     * adapter position i + 1 because position 0 is the add tile.
     */
    private ArrayList<File> dialBackgroundFile;
    /**
     * Flag string read by character position: 28 enables default dials, the all-push folder and
     * the loading dialog, 30 is the screen type, 31 the flash type, 37 turns on preview sending,
     * 38 to 39 are a two-digit style mask and 44 picks the platform folder.
     */
    private String appConfig;
    private String needStyle;
    private String[] styleItems;
    private String screenType;
    private String flashType;
    private String platformDirectory;
    private String platform;
    private boolean inSync; // true while a custom dial is being sent
    private String bindName;

    String defaultDialUrl;
    /**
     * Colon-separated record: field 1 is the number of default dials and field 2 holds gif flags
     * split on "|". With the "0.0.0:0: " fallback used in initVariables, the count is 0 and the
     * only gif field is a single space.
     */
    private String defaultDialInformation = "0.0.0:0: | | | | | ";
    private String[] defaultDialItems;
    private String[] gifDefaultItems;
    List<DialGridViewAdapter.Menu> defaultDialList = new ArrayList<>();
    private DialGridViewAdapter defaultDialAdapter = null;

    /**
     * Colon-separated record: fields 1 to 6 are the dial counts of groups 0 to 5 and field 7 holds
     * six "|"-separated gif flags. The fallback gives items[1..6] all "0" and six single-space
     * gifItems, so each recommended grid returns before building anything.
     */
    private String dialInformation = "0.0.0:0:0:0:0:0:0: | | | | | ";
    /**
     * Replaced in initVariables by platformDirectory plus the resolution folder; a group index and
     * a dial index are appended to it to reach each preview.png and dial.bin.
     */
    String url = "http://203.0.113.10/dialserver/dial/rtl/240x280/";
    private String[] items;
    private String[] gifItems;

    List<DialGridViewAdapter.Menu> newestList = new ArrayList<>();
    private DialGridViewAdapter newestAdapter = null;
    private int gridItemNumber = 6; // maximum number of dials shown per group
    List<DialGridViewAdapter.Menu> dataList = new ArrayList<>();
    private DialGridViewAdapter dataAdapter = null;
    List<DialGridViewAdapter.Menu> simplicityList = new ArrayList<>();
    private DialGridViewAdapter simplicityAdapter = null;
    List<DialGridViewAdapter.Menu> cartoonList = new ArrayList<>();
    private DialGridViewAdapter cartoonAdapter = null;
    List<DialGridViewAdapter.Menu> colorList = new ArrayList<>();
    private DialGridViewAdapter colorAdapter = null;
    List<DialGridViewAdapter.Menu> businessAffairsList = new ArrayList<>();
    private DialGridViewAdapter businessAffairsAdapter = null;
    /**
     * Chunking state for sendCmd and setData: data is the whole payload, group the number of full
     * 160-byte packets, mod the leftover byte count and currentGroup the next packet to send.
     */
    private byte[] data;
    private int group;
    private int mod;
    private int currentGroup;
    /**
     * Most recent loading dialog from dialogLoading; it is dismissed by the timeout message, by
     * onDialLoadFinish or in onDestroy.
     */
    private LoadDialog loadDialog;
    private DeviceUpdate deviceUpdate = null;
    /**
     * Handler bound to the thread that constructs the activity, used as a timeout: dialogLoading
     * posts message 1 with a 30-second delay and this dismisses the dialog if the watch has not
     * reported the dial as loaded by then. onDialLoadFinish and onDestroy remove the pending
     * message.
     */
    Handler han = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (mContext == null) {
                        return;
                    }
                    loadDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * Counts one packet as sent for each ACTION_DATA_WRITE_SUCCESS broadcast received while inSync
     * is true, updates the bar and asks setData for the next packet, the same step the packet
     * callbacks in setData take.
     */
    private BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ACTION_DATA_WRITE_SUCCESS".equals(intent.getAction()) && inSync){
                whichGroup = whichGroup + 1;
                setCurrentProgress(whichGroup);
                setData();
            }
        }
    };

    /**
     * Callback with the same step as the per-packet callbacks in setData: on success during a
     * transfer it counts the packet, updates progress and sends the next one; a failure does
     * nothing, so no further packet is requested.
     */
    BleCallback bleCallback = new BleCallback() {
        @Override
        public void onSuccess(Object object) {
            Log.e(TAG, "inSync=" + inSync);
            if (inSync){
                whichGroup = whichGroup + 1;
                setCurrentProgress(whichGroup);
                setData();
            }
        }

        @Override
        public void onFailure(BleException exception) {

        }
    };

    /**
     * Inflates the layout and binds the ButterKnife fields; the bound views must exist before
     * initVariables touches them.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_round_dial);
        ButterKnife.bind(this);
    }

    /**
     * Derives all paths, sizes and urls from the stored config, then loads the custom tab and
     * starts two version checks whose callbacks rebuild the default and recommended grids on the
     * UI thread. initCustomDial has to come after storePath is set, because it chooses the
     * preference key and folder from it.
     */
    @Override
    protected void initVariables() {
        setTitleBar(getString(R.string.hint_menu_dial));

        // Appending "" turns each File into its path string; previews are read under
        // rootDirectory/preview/..., the downloaded custom preview under
        // rootDirectory/custom/<deviceType>, and dialStoreDirectory is handed to every grid
        // adapter.
        rootDirectory = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "";
        dialStoreDirectory = mContext.getExternalFilesDir(AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM) + "";
        deviceType = (String) SPUtil.get(mContext, "data_firmware_type", "");
        customUrl = "http://203.0.113.10/dialserver/custom/" + deviceType + "/";
        bmpManager = new BmpManager(mContext);

        // Fallback config when none is stored; with it character 30 is "1", 31 is "1", 28 is "0",
        // 37 is "0", 44 is "0" and 38 to 39 read "63", so the 240x286 folder, no default tab, the
        // second gif folder and all six styles are chosen.
        appConfig = (String) SPUtil.get(mContext, "data_app_config", "1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");
        needStyle = getNeedStyle(appConfig);
        styleItems = needStyle.split(" ");
        // Single-character flags read by index; the config must be at least 45 characters long or
        // the platform substring throws.
        screenType = appConfig.substring(30,31);
        flashType = appConfig.substring(31, 32);
        platform = appConfig.substring(44,45);
        // Platform flag "1" switches to the alternate gif folder; any other value uses the regular
        // one.
        if (platform.equals("1")){
            platformDirectory = "http://203.0.113.10/dialserver/dial_8763/rtl_gif/";
        }else{
            platformDirectory = "http://203.0.113.10/dialserver/dial/rtl_gif/";
        }
        Log.e(TAG, "screenType=" + screenType + "flashType=" + flashType + "appConfig.substring(28,29)=" + appConfig.substring(28,29) + "platform=" + platform);
        // screen type selects the resolution and the server/storage folders
        if (screenType.equals("0")){
            screenWidth = 240;
            screenHeight = 280;

            // For screen type 0 the flash flag picks the folder; with flash "1", character 28
            // additionally chooses the all-push folder, which is the same flag that enables the
            // default-dial tab below.
            if (flashType.equals("0")){
                url = "240x280/";
                storePath = "240280";
            }else if(flashType.equals("1")){
                if (appConfig.substring(28,29).equals("1")){
                    url = "240x280_16M_all_push/";
                    storePath = "240280_16M_all_push";
                }else{
                    url = "240x280_16M/";
                    storePath = "240280_16M";
                }
            }
        }else if (screenType.equals("1")){
            // Two device types get a 285-pixel screen height while still using the 240x286 server
            // folders.
            if (deviceType.equals("0025") || deviceType.equals("0031")){
                screenWidth = 240;
                screenHeight = 285;
            }else{
                screenWidth = 240;
                screenHeight = 286;
            }

            // Flash "0" selects the 8M folder; any other flash value uses the plain 240x286
            // folder.
            if (flashType.equals("0")){
                url = "240x286_8M/";
                storePath = "240286_8M";
            }else{
                url = "240x286/";
                storePath = "240286";
            }
        }else if (screenType.equals("2")){
            screenWidth = 360;
            screenHeight = 360;
            url = "360x360/";
            storePath = "360360";
        }else if (screenType.equals("3")){
            screenWidth = 320;
            screenHeight = 385;
            url = "320x385/";
            storePath = "320385";
        }else if (screenType.equals("4")){
            screenWidth = 240;
            screenHeight = 284;
            url = "240x284/";
            storePath = "240284";
        }else if (screenType.equals("5")){
            screenWidth = 240;
            screenHeight = 296;
            // Two device types use their own 240x296 server folder; the local storePath is the
            // same for all 240x296 devices.
            if (deviceType.equals("0086") || deviceType.equals("0114")){
                url = "JA09_240x296/";
            }else{
                url = "240x296/";
            }

            storePath = "240296";
        }else if (screenType.equals("6")){
            screenWidth = 240;
            screenHeight = 240;
            url = "240x240/";
            storePath = "240240";
        }

        // Example: screen type "2" yields platformDirectory + "360x360/" and storePath "360360",
        // with a 360x360 crop and scale target.
        url = platformDirectory + url;
        bindName = (String) SPUtil.get(this,"data_device_bind_name","");

        // Created once and reused by the default, recommended and custom-background version
        // checks.
        if (deviceUpdate == null){
            deviceUpdate = new DeviceUpdate(mContext);
        }

        initCustomDial();

        // Default dials appear only when character 28 is "1"; the cached record is parsed first so
        // defaultDialItems and gifDefaultItems exist before the version check replaces them.
        if (appConfig.substring(28,29).equals("1")){
            defaultDialInformation = (String) SPUtil.get(mContext,"data_push_default_dial_gif_xml_information","0.0.0:0: ");
            defaultDialItems = defaultDialInformation.split(":");
            // Only the first "|" field of the default record is read, as the gif flags for the
            // single default group.
            gifDefaultItems = defaultDialItems[2].split("\\|");
            llDefault.setVisibility(View.VISIBLE);
            defaultDialUrl = platformDirectory + "default/" + deviceType + "/";
            // The check downloads into rootDirectory/preview/default/<deviceType>; on success the
            // stored record is read again and the grid is rebuilt on the UI thread, while on
            // failure the tab keeps whatever it showed.
            deviceUpdate.getDefaultDialVersion(defaultDialUrl, rootDirectory + "/preview/default/"+ deviceType, new HDFCheckVersionListener() {
                @Override
                public void onResult(boolean b) {
                    Log.e(TAG, "getDefaultDialVersion isSuccess=" + b);
                    if (mContext == null) return;
                    if (b){
                        defaultDialInformation = (String) SPUtil.get(mContext,"data_push_default_dial_gif_xml_information","0.0.0:0: ");

                        // With the fallback "0.0.0:0: " the split still yields three fields, so
                        // index 2 exists; a shorter stored record would throw here.
                        if (!defaultDialInformation.equals("")){
                            defaultDialItems = defaultDialInformation.split(":");
                            gifDefaultItems = defaultDialItems[2].split("\\|");
                            int item0 = Integer.parseInt(defaultDialItems[1]);
                            Log.e("nnd", "item0=" + item0);
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mContext == null) return;
                                initDefaultDial();
                            }
                        });
                    }
                }
            });
        }else{
            llDefault.setVisibility(View.GONE);
        }

        // The recommended record is parsed before the check so onClick and the grid builders
        // always have items and gifItems to read.
        dialInformation =  (String) SPUtil.get(mContext,"data_push_dial_gif_xml_information","0.0.0:0:0:0:0:0:0: | | | | | ");
        items = dialInformation.split(":");
        // The record needs at least eight ":" fields, otherwise items[7] throws.
        gifItems = items[7].split("\\|");

        // Version check for the recommended groups of this resolution; on success the record is
        // re-read and initGroupGridView rebuilds all six grids on the UI thread.
        deviceUpdate.getDialGifVersion(url, rootDirectory + "/preview/" + storePath, storePath, new HDFCheckVersionListener() {

            @Override
            public void onResult(boolean b) {
                Log.e(TAG, "getDialGifVersion isSuccess=" + b);
                if (mContext == null) return;
                if (b){
                    dialInformation =  (String) SPUtil.get(mContext,"data_push_dial_gif_xml_information","0.0.0:0:0:0:0:0:0: | | | | | ");
                    items = dialInformation.split(":");
                    gifItems = items[7].split("\\|");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mContext == null) return;
                            initGroupGridView();
                        }
                    });
                }
            }
        });

        // Creates the user picture folder that holds outputFileTemp when it does not exist yet.
        File file = new File(AppGlobal.PICTURE_FOR_USER_DIRECTORY);
        if (!file.exists()) {
            Log.e("CameraActivity", "file.exists=" + file.exists());
            file.mkdirs();
        }

        // Must run during creation, because it registers launcherResult with
        // registerForActivityResult, which AndroidX only accepts before the activity is started.
        initPictureSelector();
    }

    /**
     * Rebuilds the six recommended grids from the current items and gifItems; called after a
     * successful recommended version check.
     */
    private void initGroupGridView(){
        initNewest();
        initData();
        initSimplicity();
        initCartoon();
        initColor();
        initBusinessAffairs();
    }

    /**
     * Rebuilds the six recommended grids and, when default dials are enabled, the default grid;
     * called from onResume when no transfer is running and from every grid item click.
     */
    private void initClassificationDial(){
        initNewest();
        initData();
        initSimplicity();
        initCartoon();
        initColor();
        initBusinessAffairs();

        if (appConfig.substring(28,29).equals("1")){
            initDefaultDial();
        }
    }

    /**
     * Builds group 0 from items[1] capped at gridItemNumber: "9" shows 6 dials and "4" shows 4. A
     * count of 0 returns before an adapter is created, so the grid keeps whatever adapter it had.
     */
    private void initNewest(){
        newestList.clear();

        int itemNumeber = Integer.parseInt(items[1]);
        int number = 0;

        if (itemNumeber < gridItemNumber){
            number = Integer.parseInt(items[1]);
        }else{
            number = gridItemNumber;
        }

        if (number == 0){
            return;
        }

        if (newestList.size() == 0){
            for (int position = 0; position < number; position ++){
                // Server layout is <url><group>/<index>/preview.png and dial.bin; storePath and
                // the group index are passed along with both paths.
                String filePath = url + 0 + "/" + position + "/" + "preview.png";
                String dialPath = url + 0 + "/" + position + "/" + "dial.bin";
                // Utils.isGif reads this group's flag string together with the dial index to mark
                // the menu item.
                newestList.add(new DialGridViewAdapter.Menu(filePath, dialPath,storePath,0, Utils.isGif(gifItems[0],position)));
            }
        }

        newestAdapter = new DialGridViewAdapter(mContext,newestList,gvNewest,0,rootDirectory,dialStoreDirectory);

        gvNewest.setAdapter(newestAdapter);
        // The grid itself is not clickable; item clicks arrive through the adapter's
        // OnItemClickListener.
        gvNewest.setClickable(false);

        // Any item click shows the loading dialog, when enabled, and rebuilds all grids; the
        // clicked position is only logged here.
        newestAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.e("nnd","initNewest click position="+position);
                if (mContext == null) return;
                dialogLoading();
                initClassificationDial();
            }
        });
    }

    /**
     * Same steps as initNewest for group 1, with its count in items[2] and its gif flags in
     * gifItems[1].
     */
    private void initData(){
        dataList.clear();

        int itemNumeber = Integer.parseInt(items[2]);
        int number = 0;

        if (itemNumeber < gridItemNumber){
            number = Integer.parseInt(items[2]);
        }else{
            number = gridItemNumber;
        }

        if (number == 0){
            return;
        }

        if (dataList.size() == 0){
            for (int position = 0; position < number; position ++){
                String filePath = url + 1 + "/" + position + "/" + "preview.png";
                String dialPath = url + 1 + "/" + position + "/" + "dial.bin";

                dataList.add(new DialGridViewAdapter.Menu(filePath, dialPath, storePath,1, Utils.isGif(gifItems[1],position)));
            }
        }

        dataAdapter = new DialGridViewAdapter(mContext,dataList,gvData,1,rootDirectory,dialStoreDirectory);

        gvData.setAdapter(dataAdapter);
        gvData.setClickable(false);

        dataAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.e("nnd","initNewest click position="+position);
                if (mContext == null) return;
                dialogLoading();
                initClassificationDial();
            }
        });
    }

    /**
     * Same steps as initNewest for group 2, with its count in items[3] and its gif flags in
     * gifItems[2].
     */
    private void initSimplicity(){
        simplicityList.clear();

        int itemNumeber = Integer.parseInt(items[3]);
        int number = 0;

        if (itemNumeber < gridItemNumber){
            number = Integer.parseInt(items[3]);
        }else{
            number = gridItemNumber;
        }

        if (number == 0){
            return;
        }

        if (simplicityList.size() == 0){
            for (int position = 0; position < number; position ++){
                String filePath = url + 2 + "/" + position + "/" + "preview.png";
                String dialPath = url + 2 + "/" + position + "/" + "dial.bin";

                simplicityList.add(new DialGridViewAdapter.Menu(filePath, dialPath, storePath,2, Utils.isGif(gifItems[2],position)));
            }
        }

        simplicityAdapter = new DialGridViewAdapter(mContext,simplicityList,gvSimplicity,2,rootDirectory,dialStoreDirectory);

        gvSimplicity.setAdapter(simplicityAdapter);
        gvSimplicity.setClickable(false);

        simplicityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.e("nnd","initNewest click position="+position);
                if (mContext == null) return;
                dialogLoading();
                initClassificationDial();
            }
        });
    }

    /**
     * Same steps as initNewest for group 3, with its count in items[4] and its gif flags in
     * gifItems[3].
     */
    private void initCartoon(){
        cartoonList.clear();

        int itemNumeber = Integer.parseInt(items[4]);
        int number = 0;

        if (itemNumeber < gridItemNumber){
            number = Integer.parseInt(items[4]);
        }else{
            number = gridItemNumber;
        }

        if (number == 0){
            return;
        }

        if (cartoonList.size() == 0){
            for (int position = 0; position < number; position ++){
                String filePath = url + 3 + "/" + position + "/" + "preview.png";
                String dialPath = url + 3 + "/" + position + "/" + "dial.bin";

                cartoonList.add(new DialGridViewAdapter.Menu(filePath, dialPath, storePath,3, Utils.isGif(gifItems[3],position)));
            }
        }

        cartoonAdapter = new DialGridViewAdapter(mContext,cartoonList,gvCartoon,3,rootDirectory,dialStoreDirectory);

        gvCartoon.setAdapter(cartoonAdapter);
        gvCartoon.setClickable(false);

        cartoonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.e("nnd","initNewest click position="+position);
                if (mContext == null) return;
                dialogLoading();
                initClassificationDial();
            }
        });
    }

    /**
     * Same steps as initNewest for group 4, with its count in items[5] and its gif flags in
     * gifItems[4].
     */
    private void initColor(){
        colorList.clear();

        int itemNumeber = Integer.parseInt(items[5]);
        int number = 0;

        if (itemNumeber < gridItemNumber){
            number = Integer.parseInt(items[5]);
        }else{
            number = gridItemNumber;
        }

        if (number == 0){
            return;
        }

        if (colorList.size() == 0){
            for (int position = 0; position < number; position ++){
                String filePath = url + 4 + "/" + position + "/" + "preview.png";
                String dialPath = url + 4 + "/" + position + "/" + "dial.bin";
                Log.e("mmp","filePath="+filePath);

                colorList.add(new DialGridViewAdapter.Menu(filePath, dialPath, storePath,4, Utils.isGif(gifItems[4],position)));
            }
        }

        colorAdapter = new DialGridViewAdapter(mContext,colorList,gvColor,4,rootDirectory,dialStoreDirectory);

        gvColor.setAdapter(colorAdapter);
        gvColor.setClickable(false);

        colorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.e("nnd","initNewest click position="+position);
                if (mContext == null) return;
                dialogLoading();
                initClassificationDial();
            }
        });
    }

    /**
     * Same steps as initNewest for group 5, with its count in items[6] and its gif flags in
     * gifItems[5].
     */
    private void initBusinessAffairs(){
        businessAffairsList.clear();

        int itemNumeber = Integer.parseInt(items[6]);
        int number = 0;

        if (itemNumeber < gridItemNumber){
            number = Integer.parseInt(items[6]);
        }else{
            number = gridItemNumber;
        }

        if (number == 0){
            return;
        }

        if (businessAffairsList.size() == 0){
            for (int position = 0; position < number; position ++){
                String filePath = url + 5 + "/" + position + "/" + "preview.png";
                String dialPath = url + 5 + "/" + position + "/" + "dial.bin";
                Log.e("mmp","filePath="+filePath);

                businessAffairsList.add(new DialGridViewAdapter.Menu(filePath, dialPath, storePath,5, Utils.isGif(gifItems[5],position)));
            }
        }

        businessAffairsAdapter = new DialGridViewAdapter(mContext,businessAffairsList,gvBusinessAffairs,5,rootDirectory,dialStoreDirectory);

        gvBusinessAffairs.setAdapter(businessAffairsAdapter);
        gvBusinessAffairs.setClickable(false);

        businessAffairsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.e("nnd","initNewest click position="+position);
                if (mContext == null) return;
                dialogLoading();
                initClassificationDial();
            }
        });
    }

    /**
     * Builds the default grid from defaultDialItems; unlike the recommended groups the count is
     * not capped at gridItemNumber, and paths use <defaultDialUrl><index>/ with "default" as the
     * store folder.
     */
    private void initDefaultDial(){
        deviceType = (String) SPUtil.get(mContext, "data_firmware_type", "");
        Log.e(TAG, "initDefaultDial deviceType=" + deviceType);
        // An empty device type returns before parsing, since Integer.parseInt("") would throw.
        if (deviceType.equals("")) return;
        // Parsed as decimal, so "0025" becomes 25; that number is the group id given to each menu
        // item and to the adapter.
        int type = Integer.parseInt(deviceType);

        defaultDialList.clear();

        int itemNumeber = Integer.parseInt(defaultDialItems[1]);

        Log.e("initDefaultDial", "itemNumeber=" + itemNumeber + "defaultDialItems[2]=" + defaultDialItems[2] + "gifDefaultItems[0]=" +  gifDefaultItems[0]);

        // A count of 0 leaves the previous default adapter, if any, in place.
        if (itemNumeber == 0){
            return;
        }

        for (int position = 0; position < itemNumeber; position ++){
            String filePath = defaultDialUrl + position + "/" + "preview.png";
            String dialPath = defaultDialUrl + position + "/" + "dial.bin";
            Log.e("initDefaultDial", "filePath=" + filePath + "dialPath=" + dialPath);
            defaultDialList.add(new DialGridViewAdapter.Menu(filePath, dialPath, "default",type, Utils.isGif(gifDefaultItems[0],position)));
        }

        defaultDialAdapter = new DialGridViewAdapter(mContext,defaultDialList,gvDefault,type,rootDirectory,dialStoreDirectory);

        gvDefault.setAdapter(defaultDialAdapter);
        gvDefault.setClickable(false);

        defaultDialAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.e("nnd","initNewest click position="+position);
                if (mContext == null) return;
                dialogLoading();
                initClassificationDial();
            }
        });
    }

    /**
     * Turns the two-digit style field into a space-separated list of enabled style numbers. The
     * digits are parsed as a decimal number whose bits 0 to 5 enable styles 0 to 5: "63" gives "0
     * 1 2 3 4 5", "05" gives "0 2", and "06" gives " 1 2", which the trim turns into "1 2".
     */
    private String getNeedStyle(String config){
        String needStyle = "";

        // bits 0-5 of characters 38-40 enable the styles 0-5
        int number = Integer.parseInt(config.substring(38,40));
        if ((number & 0x01) == 0x01){
            needStyle = "0";
        }
        if ((number & 0x02) == 0x02){
            needStyle += " 1";
        }
        if ((number & 0x04) == 0x04){
            needStyle += " 2";
        }
        if ((number & 0x08) == 0x08){
            needStyle += " 3";
        }
        if ((number & 0x10) == 0x10){
            needStyle += " 4";
        }
        if ((number & 0x20) == 0x20){
            needStyle += " 5";
        }

        // Removes the leading space left when style 0 is disabled, so split(" ") does not produce
        // an empty first entry.
        needStyle = needStyle.trim();

        Log.i(TAG, "style=" + number + "needStyle=" + needStyle);

        return needStyle;
    }

    /**
     * Rebuilds the style grid with the stored style marked as selected and sets all three time
     * overlays to that style's image.
     */
    private void initStyle(){
        Log.e("nnd","initStyle");
        // The default is the first enabled style, so a fresh install starts on a style the config
        // allows.
        selectStyle = (int) SPUtil.get(mContext,"data_select_custom_style", Integer.parseInt(styleItems[0]));
        styleMenuList.clear();
        if (styleMenuList.size() == 0) {
            for (int position = 0; position < styleItems.length; position++) {
                if ((Integer.parseInt(styleItems[position]) == selectStyle)){
                    styleMenuList.add(new CustomRoundStyleAdapter.Menu(Integer.parseInt(styleItems[position]), storePath, name, true,deviceType));
                }else{
                    styleMenuList.add(new CustomRoundStyleAdapter.Menu(Integer.parseInt(styleItems[position]), storePath,name, false,deviceType));
                }
            }
        }

        customStyleAdapter = new CustomRoundStyleAdapter(mContext,styleMenuList);
        gvStyle.setAdapter(customStyleAdapter);
        customStyleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.e("nnd","style click position="+position);
                // Edits are ignored while a custom dial is being sent so the selection cannot
                // change underneath the transfer.
                if (inSync){
                    return;
                }
                if (mContext == null) return;
                // Stores the clicked adapter index as the style, re-enables install and rebuilds
                // both grids, since each position menu item carries the current style.
                SPUtil.put(mContext,"data_select_custom_style",position);
                installEnable(true);

                initStyle();
                initPosition();
            }
        });

        ivCombinationTime.setImageResource(Utils.getStyleImage(selectStyle));
        ivCombinationTimeCenter.setImageResource(Utils.getStyleImage(selectStyle));
        ivCombinationTimeBottom.setImageResource(Utils.getStyleImage(selectStyle));
    }

    /**
     * Rebuilds the position grid for the stored style and position, then shows only the time
     * overlay for that position.
     */
    private void initPosition(){
        Log.e("nnd","initPosition");
        // Position defaults to 0, the top overlay; values outside 0 to 2 leave the overlays'
        // visibility unchanged.
        selectPosition = (int) SPUtil.get(mContext,"data_select_custom_position",0);
        selectStyle = (int) SPUtil.get(mContext,"data_select_custom_style",Integer.parseInt(styleItems[0]));

        positionMenuList.clear();
        if (positionMenuList.size() == 0) {
            // positionNumber fixes three positions, matching the three overlay images.
            for (int position = 0; position < positionNumber; position++) {
                if (position == selectPosition){
                    positionMenuList.add(new CustomRoundPositionAdapter.Menu(selectStyle,position,storePath, name,true,deviceType));
                }else{
                    positionMenuList.add(new CustomRoundPositionAdapter.Menu(selectStyle, position,storePath, name,false,deviceType));
                }
            }
        }

        custompositionAdapter = new CustomRoundPositionAdapter(mContext,positionMenuList);
        gvPosition.setAdapter(custompositionAdapter);
        custompositionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.e("nnd","style click position="+position);
                if (inSync){
                    return;
                }
                if (mContext == null) return;
                // Stores the clicked index as the position and rebuilds both grids, the position
                // grid first so selectPosition is updated before initStyle refreshes the overlays.
                SPUtil.put(mContext,"data_select_custom_position",position);
                installEnable(true);

                initPosition();

                initStyle();
            }
        });

        if (selectPosition == 0){
            ivCombinationTime.setVisibility(View.VISIBLE);
            ivCombinationTimeCenter.setVisibility(View.GONE);
            ivCombinationTimeBottom.setVisibility(View.GONE);
        }else if (selectPosition == 1){
            ivCombinationTime.setVisibility(View.GONE);
            ivCombinationTimeCenter.setVisibility(View.VISIBLE);
            ivCombinationTimeBottom.setVisibility(View.GONE);
        }else if (selectPosition == 2){
            ivCombinationTime.setVisibility(View.GONE);
            ivCombinationTimeCenter.setVisibility(View.GONE);
            ivCombinationTimeBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the downloaded custom preview for this device type when it is on disk, otherwise
     * downloads it from customUrl. Only the download path rebuilds the style and position grids
     * afterwards.
     */
    private void displayCustomBackgroundPicture(){
        String path = "custom/" + deviceType + "/preview.png";
        String previewpath = customUrl + "preview.png";
        Log.i("mmp","path=" + rootDirectory + "/" +path + "previewpath=" + previewpath);
        File file = new File(rootDirectory + "/" + path);
        if (mContext == null) return;
        // A file that exists but cannot be decoded gives a null bitmap, and the built-in default
        // background is shown instead.
        if (file.exists()) {
            Log.i("mmp","preview exist");
            try (InputStream in = mContext.getContentResolver().openInputStream(Uri.fromFile(file))) {
                Bitmap mBackgroundBitmap = BitmapFactory.decodeStream(in);
                if (null == mBackgroundBitmap) {
                    riSelectBackground.setImageResource(R.mipmap.seventeen_custom_default_background);
                } else {
                    mBackgroundBitmap.setHasAlpha(true);
                    riSelectBackground.setImageBitmap(mBackgroundBitmap);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // download the preview image and cache it locally
            HttpService.getInstance().getPreviewImage(previewpath,0, new OnDialResultCallBack() {
                @Override
                public void onResult(boolean isSuccess, int index, Object result) {
                    if (mContext == null) return;
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On success the bitmap is shown at once and written as PNG on a
                            // separate thread to the file from Utils.saveCustomBackgroundFileName,
                            // so the UI thread does not wait on the write; a null bitmap or a
                            // failed download shows the built-in default.
                            if (isSuccess) {
                                Bitmap bitmap = (Bitmap) result;
                                if (null == bitmap) {
                                    riSelectBackground.setImageResource(R.mipmap.seventeen_custom_default_background);
                                    return;
                                } else {
                                    bitmap.setHasAlpha(true);
                                    riSelectBackground.setImageBitmap(bitmap);
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                FileOutputStream fos = new FileOutputStream(Utils.saveCustomBackgroundFileName(mContext, deviceType));
                                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                                fos.flush();
                                                fos.close();
                                            } catch (Exception e) {
                                            }
                                        }
                                    }).start();
                                }
                            } else {
                                riSelectBackground.setImageResource(R.mipmap.seventeen_custom_default_background);
                            }
                            // Checked again because this runnable runs later on the UI thread,
                            // after the download callback.
                            if (mContext == null) return;
                            initStyle();
                            initPosition();
                        }
                    });
                }
            });
        }
    }

    /**
     * Reloads the custom tab from disk: resolves which background is selected, shows it, builds
     * the style and position grids or starts the custom preview check, sets the install button
     * state and recreates the background adapter. It runs at start-up and after every picture
     * added or deleted.
     */
    private void initCustomDial(){
        try {
            // Empty file in the user picture folder, read back in the REQUEST_CODE_CROP result
            // branch; createNewFile leaves an existing file as it is.
            outputFileTemp = new File(AppGlobal.PICTURE_FOR_USER_DIRECTORY, "icon.jpg");
            outputFileTemp.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reads the selected picture name from the key that belongs to this storePath; the same
        // table is used to write it everywhere else.
        if (storePath.equals("240286") || storePath.equals("240286_8M")){
            name = (String) SPUtil.get(mContext,"data_select_custom_picture","");
        }else if (storePath.equals("360360")){
            name = (String) SPUtil.get(mContext,"data_select_custom_360360_picture","");
        }else if (storePath.equals("240280") || storePath.equals("240280_16M") || storePath.equals("240280_16M_all_push")){
            name = (String) SPUtil.get(mContext,"data_select_custom_240280_picture","");
        }else if (storePath.equals("320385")){
            name = (String) SPUtil.get(mContext,"data_select_custom_320386_picture","");
        }else if (storePath.equals("240284")){
            name = (String) SPUtil.get(mContext,"data_select_custom_240284_picture","");
        }else if (storePath.equals("240296")){
            name = (String) SPUtil.get(mContext,"data_select_custom_240296_picture","");
        }else if (storePath.equals("240240")){
            name = (String) SPUtil.get(mContext,"data_select_custom_240240_picture","");
        }


        // Lists the backgrounds saved for this resolution under the custom background folder plus
        // storePath.
        dialBackgroundFile = Utils.getCustomDialBackgroundPath(mContext, AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM + storePath);

        if (dialBackgroundFile.size() > 0){
            // fall back to the first file if the stored selection no longer exists
            boolean flag = true;
            for (int i = 0; i < dialBackgroundFile.size(); i ++){
                Log.e(TAG, "name=" + name + "file name=" + dialBackgroundFile.get(i).getName());
                if (name.equals(dialBackgroundFile.get(i).getName())){
                    flag = false;
                    break;
                }
            }

            // The stored selection is not among the files, so the first listed file is selected
            // and written back; for example stored "IMG_a.jpg" with files [IMG_b.jpg, IMG_c.jpg]
            // becomes IMG_b.jpg.
            if (flag){
                name = dialBackgroundFile.get(0).getName();
                if (storePath.equals("240286") || storePath.equals("240286_8M")){
                    SPUtil.put(mContext,"data_select_custom_picture",name);
                }else if (storePath.equals("360360")){
                    SPUtil.put(mContext,"data_select_custom_360360_picture",name);
                }else if (storePath.equals("240280") || storePath.equals("240280_16M") || storePath.equals("240280_16M_all_push")){
                    SPUtil.put(mContext,"data_select_custom_240280_picture", name);
                }else if (storePath.equals("320385")){
                    SPUtil.put(mContext,"data_select_custom_320386_picture",name);
                }else if (storePath.equals("240284")){
                    SPUtil.put(mContext,"data_select_custom_240284_picture",name);
                }else if (storePath.equals("240296")){
                    SPUtil.put(mContext,"data_select_custom_240296_picture",name);
                }else if (storePath.equals("240240")){
                    SPUtil.put(mContext,"data_select_custom_240240_picture",name);
                }
            }
        }else{
            // With no saved backgrounds the selection is cleared in preferences so later reads of
            // the key see no picture.
            name = "";
            if (storePath.equals("240286") || storePath.equals("240286_8M")){
                SPUtil.put(mContext,"data_select_custom_picture",name);
            }else if (storePath.equals("360360")){
                SPUtil.put(mContext,"data_select_custom_360360_picture",name);
            }else if (storePath.equals("240280") || storePath.equals("240280_16M") || storePath.equals("240280_16M_all_push")){
                SPUtil.put(mContext,"data_select_custom_240280_picture", name);
            }else if (storePath.equals("320385")){
                SPUtil.put(mContext,"data_select_custom_320386_picture",name);
            }else if (storePath.equals("240284")){
                SPUtil.put(mContext,"data_select_custom_240284_picture",name);
            }else if (storePath.equals("240296")){
                SPUtil.put(mContext,"data_select_custom_240296_picture",name);
            }else if (storePath.equals("240240")){
                SPUtil.put(mContext,"data_select_custom_240240_picture",name);
            }
        }

        // name is non-empty whenever at least one background file exists, because the branches
        // above then set it to a listed file name.
        if (name != ""){
            // saveFileName only creates the file when missing; here the name came from the folder
            // listing, so the existing picture is opened.
            try (InputStream in = getContentResolver().openInputStream(Uri.fromFile(saveFileName(name)))) {
                Bitmap mBackgroundBitmap = BitmapFactory.decodeStream(in);
                riSelectBackground.setImageBitmap(mBackgroundBitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }

            initStyle();
            initPosition();
        }else{
            // Without a saved picture the downloaded device preview is shown if present, and the
            // version check below may refresh it through displayCustomBackgroundPicture.
            String path = "custom/" + deviceType + "/preview.png";
            File file = new File(rootDirectory + "/" + path);
            if (file.exists()) {
                try (InputStream in = mContext.getContentResolver().openInputStream(Uri.fromFile(file))) {
                    Bitmap mBackgroundBitmap = BitmapFactory.decodeStream(in);
                    if (null == mBackgroundBitmap) {
                        riSelectBackground.setImageResource(R.mipmap.seventeen_custom_default_background);
                    } else {
                        mBackgroundBitmap.setHasAlpha(true);
                        riSelectBackground.setImageBitmap(mBackgroundBitmap);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                initStyle();
                initPosition();
            }

            if (deviceUpdate == null) {
                deviceUpdate = new DeviceUpdate(mContext);
            }
            // The check downloads into rootDirectory/custom/<deviceType>; whatever the result,
            // displayCustomBackgroundPicture runs on the UI thread to show the local file or fetch
            // it.
            deviceUpdate.getCustomBackgroundVersion(customUrl, rootDirectory + "/custom/" + deviceType, deviceType, new HDFCheckVersionListener() {
                @Override
                public void onResult(boolean b) {
                    Log.e(TAG, "getCustomBackgroundVersion isSuccess=" + b);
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

        // Install is enabled only when at least one saved background exists for this resolution.
        if (dialBackgroundFile.size() == 0){
            installEnable(false);
        }else{
            installEnable(true);
        }


        // A new adapter on each call makes the background grid reflect files just added or
        // deleted.
        mDialCustomAdapter = new DialCustomListAdapter(this);
        gvAddedBackground.setAdapter(mDialCustomAdapter);
    }

    /**
     * Builds mDialList from the asset preview folder, ordering previews by the numeric folder
     * names. For each index i it searches for the folder named i; when none matches, n keeps the
     * previous match. Example: folders ["2","0","1"] are visited as "0", "1", "2".
     */
    public void getDialDirectory() {
        mDialList = new ArrayList<Map<String, Object>>();
        try {
            dialDirectory = am.list(PREVIEW_DIRECTORY);
            Log.e("dial", "number=" + dialDirectory.length);
            int n = 0;
            for (int i = 0; i < dialDirectory.length; i++) {
                // find the directory named after index i; keep the previous one if missing
                for (int j = 0; j < dialDirectory.length; j++) {
                    if (i == Integer.valueOf(dialDirectory[j])) {
                        n = j;
                        break;
                    }
                }
                Map<String, Object> map = new HashMap<String, Object>();
                // A preview that fails to open is skipped, so mDialList can end up shorter than
                // the folder count.
                try (InputStream is = am.open(PREVIEW_DIRECTORY + "/" + dialDirectory[n] + "/" + "preview.png")) {
                    if (is != null) {
                        map.put(VIEW_ITEM_ICON, BitmapFactory.decodeStream(is));
                        mDialList.add(map);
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
     * Hooks the transfer listener of SyncCustomDial and the dial-load listener of Watch; onDestroy
     * sets both back to null.
     */
    @Override
    protected void initListener() {
        SyncCustomDial.getInstance(mContext).setSyncAlertListener(new SyncCustomDial.OnSyncAlertListener() {
            @Override
            public void onResult(boolean result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("SyncCustomDial", "onresult isSuccess=" + result);

                        // A finished transfer, successful or not, restores the install button,
                        // clears inSync and drops sendBmpThread so the next install click can
                        // start a new thread.
                        pvInstall.setText(getString(R.string.hint_dialog_install_btn));
                        pvInstall.setClickable(true);
                        pvInstall.setProgress(100);
                        inSync = false;
                        sendBmpThread = null;
                        if (!result){
                            showToast(getString(R.string.hint_sync_no));
                        }
                    }
                });
            }

            @Override
            public void onProgress(final int b) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("SyncCustomDial", "onProgress progress=" + b);
                        pvInstall.setProgress(b);
                        // At 100 % the bar shows completion, becomes unclickable and empties;
                        // clearing inSync and sendBmpThread here allows another install.
                        if (b == 100){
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

        Watch.getInstance().setDialLoadFinishListener(new HDFDialLoadFinishListener() {
            @Override
            public void onDialLoadFinish() {
                Log.e(TAG, "onDialLoadFinish");
                // The watch reported the dial loaded, so the 30-second timeout message is no
                // longer needed.
                han.removeMessages(1);
                if (mContext == null || loadDialog == null) return;
                loadDialog.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        // Both SyncRtkDial flags are cleared so this screen starts with no dial transfer marked as
        // running or downloading.
        SyncRtkDial.getInstance().setDwonload(false);
        SyncRtkDial.getInstance().setRun(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_DATA_WRITE_SUCCESS");
        // Grids are rebuilt on each resume unless a custom or SyncRtkDial transfer is in progress,
        // so returning from DialGroupActivity refreshes them.
        if (!inSync && !SyncRtkDial.getInstance().isDwonload() && !SyncRtkDial.getInstance().isRun()){
            initClassificationDial();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removes the temporary picture files from the pictures folder before the activity goes
        // away.
        VideoUtil.deleteSelectTempFile(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        han.removeMessages(1);
        // Listeners are detached so SyncCustomDial and Watch stop calling back into this destroyed
        // activity.
        SyncCustomDial.getInstance(mContext).setSyncAlertListener(null);
        Watch.getInstance().setDialLoadFinishListener(null);
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
        super.onDestroy();
    }

    @OnClick(R.id.back_btn)
    public void onViewClicked() {
        // Leaving is refused while any transfer runs or SyncRtkDial is downloading; a toast
        // explains why.
        if (SyncRtkDial.getInstance().isRun() || inSync || SyncRtkDial.getInstance().isDwonload()){
            showToast(getString(R.string.hint_action_in_sync));
        }else{
            finish();
        }
    }

    @OnClick({R.id.ll_style, R.id.ll_background, R.id.ll_position, R.id.ll_recommend, R.id.ll_default, R.id.ll_custom, R.id.pv_install})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Shows the custom tab; like the other tab clicks it is refused during any transfer.
            case R.id.ll_custom:
                if (SyncRtkDial.getInstance().isRun() || inSync || SyncRtkDial.getInstance().isDwonload()){
                    showToast(getString(R.string.hint_action_in_sync));
                }else{
                    tvRecommend.setTextColor(unSelectColor);
                    ivRecommend.setVisibility(View.INVISIBLE);

                    tvDefault.setTextColor(unSelectColor);
                    ivDefault.setVisibility(View.INVISIBLE);

                    tvCustom.setTextColor(selectColor);
                    ivCustom.setVisibility(View.VISIBLE);

                    svRecommendView.setVisibility(View.GONE);
                    llDefaultView.setVisibility(View.GONE);
                    llCustomView.setVisibility(View.VISIBLE);
                    Log.e("mmp","ll_custom");
                }
                break;
            case R.id.ll_default:
                if (SyncRtkDial.getInstance().isRun() || inSync || SyncRtkDial.getInstance().isDwonload()){
                    showToast(getString(R.string.hint_action_in_sync));
                }else{
                    tvRecommend.setTextColor(unSelectColor);
                    ivRecommend.setVisibility(View.INVISIBLE);

                    tvDefault.setTextColor(selectColor);
                    ivDefault.setVisibility(View.VISIBLE);

                    tvCustom.setTextColor(unSelectColor);
                    ivCustom.setVisibility(View.INVISIBLE);

                    svRecommendView.setVisibility(View.GONE);
                    llDefaultView.setVisibility(View.VISIBLE);
                    llCustomView.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_recommend:
                if (SyncRtkDial.getInstance().isRun() || inSync || SyncRtkDial.getInstance().isDwonload()){
                    showToast(getString(R.string.hint_action_in_sync));
                }else{
                    tvRecommend.setTextColor(selectColor);
                    ivRecommend.setVisibility(View.VISIBLE);

                    tvDefault.setTextColor(unSelectColor);
                    ivDefault.setVisibility(View.INVISIBLE);

                    tvCustom.setTextColor(unSelectColor);
                    ivCustom.setVisibility(View.INVISIBLE);

                    svRecommendView.setVisibility(View.VISIBLE);
                    llDefaultView.setVisibility(View.GONE);
                    llCustomView.setVisibility(View.GONE);
                }
                break;

            // Style, background and position sub-tabs toggle their grids and labels the same way
            // the top tabs do.
            case R.id.ll_style:
                if (SyncRtkDial.getInstance().isRun() || inSync || SyncRtkDial.getInstance().isDwonload()){
                    showToast(getString(R.string.hint_action_in_sync));
                }else{
                    gvPosition.setVisibility(View.GONE);
                    gvStyle.setVisibility(View.VISIBLE);
                    gvAddedBackground.setVisibility(View.GONE);

                    tvStyle.setTextColor(selectColor);
                    ivStyle.setVisibility(View.VISIBLE);

                    tvBackground.setTextColor(unSelectColor);
                    ivBackground.setVisibility(View.INVISIBLE);

                    tvPosition.setTextColor(unSelectColor);
                    ivPosition.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.ll_background:
                if (SyncRtkDial.getInstance().isRun() || inSync || SyncRtkDial.getInstance().isDwonload()){
                    showToast(getString(R.string.hint_action_in_sync));
                }else{
                    gvPosition.setVisibility(View.GONE);
                    gvStyle.setVisibility(View.GONE);
                    gvAddedBackground.setVisibility(View.VISIBLE);

                    tvStyle.setTextColor(unSelectColor);
                    ivStyle.setVisibility(View.INVISIBLE);

                    tvBackground.setTextColor(selectColor);
                    ivBackground.setVisibility(View.VISIBLE);

                    tvPosition.setTextColor(unSelectColor);
                    ivPosition.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.ll_position:
                if (SyncRtkDial.getInstance().isRun() || inSync || SyncRtkDial.getInstance().isDwonload()){
                    showToast(getString(R.string.hint_action_in_sync));
                }else{
                    gvPosition.setVisibility(View.VISIBLE);
                    gvStyle.setVisibility(View.GONE);
                    gvAddedBackground.setVisibility(View.GONE);

                    tvStyle.setTextColor(unSelectColor);
                    ivStyle.setVisibility(View.INVISIBLE);

                    tvBackground.setTextColor(unSelectColor);
                    ivBackground.setVisibility(View.INVISIBLE);

                    tvPosition.setTextColor(selectColor);
                    ivPosition.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.pv_install:
                // Installing needs a connected watch; otherwise a toast is shown and the button
                // stays as it was.
                if (!Watch.getInstance().isAvailable()){
                    showToast(getString(R.string.hintUnConnect));
                    return;
                }

                pvInstall.setText(getString(R.string.hint_install_in_progress));
                pvInstall.setClickable(false);
                pvInstall.setProgress(0);

                // The button is made unclickable first so a second tap cannot start another send
                // while startSendBmp's thread runs.
                startSendBmp();

                break;
        }
    }

    /**
     * Opens the full list of one recommended group; the extras carry the base url, storePath, the
     * group index, the uncapped dial count from items and that group's gif flags.
     */
    @OnClick({R.id.ll_newest, R.id.ll_newest_more, R.id.ll_data,R.id.ll_data_more,R.id.ll_simplicity,R.id.ll_simplicity_more,R.id.ll_cartoon,R.id.ll_cartoon_more,
            R.id.ll_color,R.id.ll_color_more,R.id.ll_business_affairs,R.id.ll_business_affairs_more})
    public void onClick(View view){
        if (SyncRtkDial.getInstance().isRun() || inSync || SyncRtkDial.getInstance().isDwonload()){
            showToast(getString(R.string.hint_action_in_sync));
            return;
        }

        Intent intent = new Intent(this, DialGroupActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("storepath",storePath);

        switch (view.getId()){
            case R.id.ll_newest:
            case R.id.ll_newest_more:
                intent.putExtra("group",0);
                intent.putExtra("number",Integer.parseInt(items[1]));
                intent.putExtra("gif",gifItems[0]);
                break;
            case R.id.ll_data:
            case R.id.ll_data_more:
                intent.putExtra("group",1);
                intent.putExtra("number",Integer.parseInt(items[2]));
                intent.putExtra("gif",gifItems[1]);
                break;
            case R.id.ll_simplicity:
            case R.id.ll_simplicity_more:
                intent.putExtra("group",2);
                intent.putExtra("number",Integer.parseInt(items[3]));
                intent.putExtra("gif",gifItems[2]);
                break;
            case R.id.ll_cartoon:
            case R.id.ll_cartoon_more:
                intent.putExtra("group",3);
                intent.putExtra("number",Integer.parseInt(items[4]));
                intent.putExtra("gif",gifItems[3]);
                break;
            case R.id.ll_color:
            case R.id.ll_color_more:
                intent.putExtra("group",4);
                intent.putExtra("number",Integer.parseInt(items[5]));
                intent.putExtra("gif",gifItems[4]);
                break;
            case R.id.ll_business_affairs:
            case R.id.ll_business_affairs_more:
                intent.putExtra("group",5);
                intent.putExtra("number",Integer.parseInt(items[6]));
                intent.putExtra("gif",gifItems[5]);
                break;
            default:
                break;
        }

        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is consumed while SyncRtkDial is running or a custom dial is sending, with a
        // toast; unlike the tab clicks, a SyncRtkDial download alone does not block keys.
        if (SyncRtkDial.getInstance().isRun() || inSync){
            showToast(getString(R.string.hint_action_in_sync));
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * Cached row views for DialListAdapter: the preview image and its sync progress button.
     */
    private class ViewHolder {
        public ImageView imageLeft;
        public ProgressView progressLeft;
    }

    /**
     * Sets the install button to white text with the install label; true makes it clickable with a
     * full bar, false makes it unclickable with an empty bar.
     */
    public void installEnable(boolean b){
        Log.e("setContact", "progressEnable enable=" + b);
        pvInstall.setTextColor(Color.parseColor("#FFFFFFFF"));
        if (b){
            pvInstall.setText(getString(R.string.hint_dialog_install_btn));
            pvInstall.setClickable(true);
            pvInstall.setProgress(100);
        }else{
            pvInstall.setText(getString(R.string.hint_dialog_install_btn));
            pvInstall.setClickable(false);
            pvInstall.setProgress(0);
        }
    }

    /**
     * Cached views for a background tile: the add button, or the selectable picture with its
     * selection frame and delete button.
     */
    private static class ViewCustomHolder {
        private RelativeLayout rlSelect;
        private CircleImageView ivAdd;
        private ImageView ivFrame;
        private CircleImageView ivPicture;
        private ImageView ivDelete;
    }

    /**
     * Adapter over mDialList whose rows each show a preview and a progress button that starts a
     * SyncRtkDial sync of that row's resource folder.
     */
    private class DialListAdapter extends BaseAdapter {
        private Activity activity;

        public DialListAdapter(Context context) {
            activity = (DialRoundActivity)context;
            mInflater = activity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return mDialList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are reused when possible; a recycled view without a ViewHolder tag gets one
            // built for it.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.dial_new_item, null);
                holder.imageLeft = (ImageView) convertView.findViewById(R.id.image_left);
                holder.progressLeft = (ProgressView) convertView.findViewById(R.id.progressbar_left);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                if (holder == null){
                    holder = new ViewHolder();
                    holder.imageLeft = (ImageView) convertView.findViewById(R.id.image_left);
                    holder.progressLeft = (ProgressView) convertView.findViewById(R.id.progressbar_left);
                    convertView.setTag(holder);
                }
            }
            // The listener is attached on every getView so it captures this row's position even
            // when the view is recycled.
            holder.progressLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e(TAG, "Watch.getInstance().isAvailable()=" + Watch.getInstance().isAvailable() + "DATA_DEVICE_CONNECT_STATE=" + SPUtil.get(mContext, "data_device_connect_state", 0));
                    if (!Watch.getInstance().isAvailable()){
                        showToast(getString(R.string.hintUnConnect));
                        return;
                    }
                    // A sync starts only when none is running and this row is not already the
                    // pushed dial stored under data_push_dial_index.
                    int index=(int) SPUtil.get(mContext,"data_push_dial_index",-1);
                    if (!SyncRtkDial.getInstance().isRun() && index != position){
                        SyncRtkDial.getInstance().setClickIndex(position);
                        SyncRtkDial.getInstance().sync(RESOURCE_DIRECTORY + position);
                    }
                }
            });

            Map<String, Object> map = mDialList.get(position);
            holder.imageLeft.setImageBitmap((Bitmap) map.get(VIEW_ITEM_ICON));
            holder.progressLeft.setTextColor(Color.parseColor("#FF00993E"));
            holder.progressLeft.setProgressDrawable(getResources().getDrawable(R.drawable.dial_progress));
            // Row state: the pushed dial shows finished, the clicked dial shows live progress
            // while SyncRtkDial runs, and every other row shows an empty bar.
            if ((int) SPUtil.get(mContext, "data_push_dial_index", -1) == position) {
                holder.progressLeft.setProgress(100);
                holder.progressLeft.setText(getString(R.string.hint_sync_dial_finsh));
                holder.progressLeft.setTextColor(Color.parseColor("#FF000000"));
                holder.progressLeft.setProgressDrawable(getResources().getDrawable(R.drawable.dial_background));
            } else if (SyncRtkDial.getInstance().getClickIndex() == position && SyncRtkDial.getInstance().isRun()) {
                // A running sync that still reports 0 is drawn at 5 so the bar visibly starts.
                if (SyncRtkDial.getInstance().getProgress() == 0){
                    holder.progressLeft.setProgress(5);
                }else{
                    holder.progressLeft.setProgress(SyncRtkDial.getInstance().getProgress());
                }
                holder.progressLeft.setText(getString(R.string.hint_dial_in_sync));
                holder.progressLeft.setTextColor(Color.parseColor("#FF000000"));
            } else {
                holder.progressLeft.setProgress(0);
                holder.progressLeft.setText(getString(R.string.hint_sync_dial));
            }
            return convertView;
        }
    }

    /**
     * Adapter for the background grid: position 0 is the add tile and positions 1 to n show
     * dialBackgroundFile[position - 1], hence getCount of size + 1.
     */
    private class DialCustomListAdapter extends BaseAdapter {
        private Activity activity;

        public DialCustomListAdapter(Context context) {
            activity = (DialRoundActivity)context;
            mInflater = activity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return dialBackgroundFile.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewCustomHolder holder = null;
            // A fresh view is inflated for every position, so the add layout and the picture
            // layout never mix through recycled rows.
            if (position == 0){
                holder = new ViewCustomHolder();
                convertView = mInflater.inflate(R.layout.dial_custom_round_item_add, null);
                holder.ivAdd = (CircleImageView) convertView.findViewById(R.id.iv_add);
                convertView.setTag(holder);
                holder.ivAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (inSync){
                            return;
                        }
                        // Opens PictureSelector; the picked image comes back through
                        // launcherResult and analyticalSelectResults.
                        slelectPicture();
                    }
                });
            }else{
                holder = new ViewCustomHolder();
                convertView = mInflater.inflate(R.layout.dial_custom_round_item, null);
                holder.rlSelect = (RelativeLayout) convertView.findViewById(R.id.rl_select);
                holder.ivAdd = (CircleImageView) convertView.findViewById(R.id.iv_add);
                holder.ivFrame = (ImageView) convertView.findViewById(R.id.iv_frame);
                holder.ivPicture = (CircleImageView) convertView.findViewById(R.id.iv_picture);
                holder.ivDelete = (ImageView) convertView.findViewById(R.id.iv_delete);
                convertView.setTag(holder);
                holder.rlSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (inSync){
                            return;
                        }

                        // Selecting a tile stores its file name under the resolution's key, shows
                        // it as the preview, enables install and redraws the grid so the frame
                        // moves to this tile.
                        String name1 = dialBackgroundFile.get(position - 1).getName();
                        if (storePath.equals("240286") || storePath.equals("240286_8M")){
                            SPUtil.put(mContext,"data_select_custom_picture",name1);
                        }else if (storePath.equals("360360")){
                            SPUtil.put(mContext,"data_select_custom_360360_picture",name1);
                        }else if (storePath.equals("240280") || storePath.equals("240280_16M") || storePath.equals("240280_16M_all_push")){
                            SPUtil.put(mContext,"data_select_custom_240280_picture", name1);
                        }else if (storePath.equals("320385")){
                            SPUtil.put(mContext,"data_select_custom_320386_picture",name1);
                        }else if (storePath.equals("240284")){
                            SPUtil.put(mContext,"data_select_custom_240284_picture",name1);
                        }else if (storePath.equals("240296")){
                            SPUtil.put(mContext,"data_select_custom_240296_picture",name1);
                        }else if (storePath.equals("240240")){
                            SPUtil.put(mContext,"data_select_custom_240240_picture",name1);
                        }

                        try (InputStream in = getContentResolver().openInputStream(Uri.fromFile(dialBackgroundFile.get(position -1)))) {
                            Bitmap mBackgroundBitmap = BitmapFactory.decodeStream(in);
                            riSelectBackground.setImageBitmap(mBackgroundBitmap);
                        } catch (IOException e) {

                            e.printStackTrace();
                        }

                        installEnable(true);

                        mDialCustomAdapter.notifyDataSetChanged();

                        initStyle();
                        initPosition();
                    }
                });

                // Deleting a tile removes the file; if it was the selected picture, another one is
                // selected first so the stored name never points at the deleted file.
                holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e(TAG, "ivDelete=");

                        if (inSync){
                            return;
                        }

                        String selectPictureName = "";
                        if (storePath.equals("240286") || storePath.equals("240286_8M")){
                            selectPictureName = (String) SPUtil.get(mContext,"data_select_custom_picture","");
                        }else if (storePath.equals("360360")){
                            selectPictureName = (String) SPUtil.get(mContext,"data_select_custom_360360_picture","");
                        }else if (storePath.equals("240280") || storePath.equals("240280_16M") || storePath.equals("240280_16M_all_push")){
                            selectPictureName = (String) SPUtil.get(mContext,"data_select_custom_240280_picture","");
                        }else if (storePath.equals("320385")){
                            selectPictureName = (String) SPUtil.get(mContext,"data_select_custom_320386_picture","");
                        }else if (storePath.equals("240284")){
                            selectPictureName = (String) SPUtil.get(mContext,"data_select_custom_240284_picture","");
                        }else if (storePath.equals("240296")){
                            selectPictureName = (String) SPUtil.get(mContext,"data_select_custom_240296_picture","");
                        }else if (storePath.equals("240240")){
                            selectPictureName = (String) SPUtil.get(mContext,"data_select_custom_240240_picture","");
                        }

                        String name = dialBackgroundFile.get(position -1).getName();
                        // Deleting an unselected picture keeps the selection; initCustomDial
                        // re-lists the folder and rebuilds the grid.
                        if (!selectPictureName.equals(name)){
                            dialBackgroundFile.get(position - 1).delete();
                            installEnable(true);
                            initCustomDial();
                            return;
                        }

                        // the selected picture is deleted: select another one or clear the selection
                        if (dialBackgroundFile.size() == 1){
                            if (storePath.equals("240286") || storePath.equals("240286_8M")){
                                SPUtil.put(mContext,"data_select_custom_picture","");
                            }else if (storePath.equals("360360")){
                                SPUtil.put(mContext,"data_select_custom_360360_picture","");
                            }else if (storePath.equals("240280") || storePath.equals("240280_16M") || storePath.equals("240280_16M_all_push")){
                                SPUtil.put(mContext,"data_select_custom_240280_picture","");
                            }else if (storePath.equals("320385")){
                                SPUtil.put(mContext,"data_select_custom_320386_picture","");
                            }else if (storePath.equals("240284")){
                                SPUtil.put(mContext,"data_select_custom_240284_picture","");
                            }else if (storePath.equals("240296")){
                                SPUtil.put(mContext,"data_select_custom_240296_picture","");
                            }else if (storePath.equals("240240")){
                                SPUtil.put(mContext,"data_select_custom_240240_picture","");
                            }
                        }else{
                            // Picks a neighbour as the new selection: deleting the first file
                            // (position 1) selects the second, deleting any other selects the
                            // first. Example with files [a, b, c]: deleting selected a selects b,
                            // deleting selected c selects a.
                            if (position == 1){
                                if (storePath.equals("240286") || storePath.equals("240286_8M")){
                                    SPUtil.put(mContext,"data_select_custom_picture",dialBackgroundFile.get(1).getName());
                                }else if (storePath.equals("360360")){
                                    SPUtil.put(mContext,"data_select_custom_360360_picture",dialBackgroundFile.get(1).getName());
                                }else if (storePath.equals("240280") || storePath.equals("240280_16M") || storePath.equals("240280_16M_all_push")){
                                    SPUtil.put(mContext,"data_select_custom_240280_picture",dialBackgroundFile.get(1).getName());
                                }else if (storePath.equals("320385")){
                                    SPUtil.put(mContext,"data_select_custom_320386_picture",dialBackgroundFile.get(1).getName());
                                }else if (storePath.equals("240284")){
                                    SPUtil.put(mContext,"data_select_custom_240284_picture",dialBackgroundFile.get(1).getName());
                                }else if (storePath.equals("240296")){
                                    SPUtil.put(mContext,"data_select_custom_240296_picture",dialBackgroundFile.get(1).getName());
                                }else if (storePath.equals("240240")){
                                    SPUtil.put(mContext,"data_select_custom_240240_picture",dialBackgroundFile.get(1).getName());
                                }
                            }else{
                                if (storePath.equals("240286") || storePath.equals("240286_8M")){
                                    SPUtil.put(mContext,"data_select_custom_picture",dialBackgroundFile.get(0).getName());
                                }else if (storePath.equals("360360")){
                                    SPUtil.put(mContext,"data_select_custom_360360_picture",dialBackgroundFile.get(0).getName());
                                }else if (storePath.equals("240280") || storePath.equals("240280_16M") || storePath.equals("240280_16M_all_push")){
                                    SPUtil.put(mContext,"data_select_custom_240280_picture",dialBackgroundFile.get(0).getName());
                                }else if (storePath.equals("320385")){
                                    SPUtil.put(mContext,"data_select_custom_320386_picture",dialBackgroundFile.get(0).getName());
                                }else if (storePath.equals("240284")){
                                    SPUtil.put(mContext,"data_select_custom_240284_picture",dialBackgroundFile.get(0).getName());
                                }else if (storePath.equals("240296")){
                                    SPUtil.put(mContext,"data_select_custom_240296_picture",dialBackgroundFile.get(0).getName());
                                }else if (storePath.equals("240240")){
                                    SPUtil.put(mContext,"data_select_custom_240240_picture",dialBackgroundFile.get(0).getName());
                                }
                            }
                        }

                        // initCustomDial re-reads the folder after the delete, so the list and
                        // stored selection are checked again against disk.
                        dialBackgroundFile.get(position - 1).delete();
                        installEnable(true);
                        initCustomDial();
                    }
                });

                // Decodes the full saved picture for the thumbnail.
                try (InputStream in = getContentResolver().openInputStream(Uri.fromFile(dialBackgroundFile.get(position -1)))) {
                    Bitmap mBackgroundBitmap = BitmapFactory.decodeStream(in);
                    holder.ivPicture.setImageBitmap(mBackgroundBitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                String selectPictureName = "";
                if (storePath.equals("240286") || storePath.equals("240286_8M")){
                    selectPictureName = (String) SPUtil.get(mContext,"data_select_custom_picture","");
                }else if (storePath.equals("360360")){
                    selectPictureName = (String) SPUtil.get(mContext,"data_select_custom_360360_picture","");
                }else if (storePath.equals("240280") || storePath.equals("240280_16M") || storePath.equals("240280_16M_all_push")){
                    selectPictureName = (String) SPUtil.get(mContext,"data_select_custom_240280_picture","");
                }else if (storePath.equals("320385")){
                    selectPictureName = (String) SPUtil.get(mContext,"data_select_custom_320386_picture","");
                }else if (storePath.equals("240284")){
                    selectPictureName = (String) SPUtil.get(mContext,"data_select_custom_240284_picture","");
                }else if (storePath.equals("240296")){
                    selectPictureName = (String) SPUtil.get(mContext,"data_select_custom_240296_picture","");
                }else if (storePath.equals("240240")){
                    selectPictureName = (String) SPUtil.get(mContext,"data_select_custom_240240_picture","");
                }
                String currentPictureName = dialBackgroundFile.get(position -1).getName();
                Log.e(TAG, "selectPictureName=" + selectPictureName + "currentpicturename=" + currentPictureName);

                // With nothing selected, every picture tile shows its frame; otherwise only the
                // tile whose name matches the stored selection does.
                if (selectPictureName.equals("")){
                    if (storePath.equals("240286") || storePath.equals("240286_8M")){
                        SPUtil.put(mContext,"data_select_custom_picture",selectPictureName);
                    }else if (storePath.equals("360360")){
                        SPUtil.put(mContext,"data_select_custom_360360_picture",selectPictureName);
                    }else if (storePath.equals("240280") || storePath.equals("240280_16M") || storePath.equals("240280_16M_all_push")){
                        SPUtil.put(mContext,"data_select_custom_240280_picture", selectPictureName);
                    }else if (storePath.equals("320385")){
                        SPUtil.put(mContext,"data_select_custom_320386_picture",selectPictureName);
                    }else if (storePath.equals("240284")){
                        SPUtil.put(mContext,"data_select_custom_240284_picture",selectPictureName);
                    }else if (storePath.equals("240296")){
                        SPUtil.put(mContext,"data_select_custom_240296_picture",selectPictureName);
                    }else if (storePath.equals("240240")){
                        SPUtil.put(mContext,"data_select_custom_240240_picture",selectPictureName);
                    }
                    holder.ivFrame.setVisibility(View.VISIBLE);
                }else if (selectPictureName.equals(currentPictureName)){
                    Log.e(TAG, "display ivframe");
                    holder.ivFrame.setVisibility(View.VISIBLE);
                }
            }
            return convertView;
        }
    }

    /**
     * Draws the given view into an ARGB bitmap, scales it to 160x160 and saves it as preview.bmp
     * in the storePath folder. Each axis is scaled separately, so a 300x350 view is scaled by
     * about 0.533 and 0.457; a view with zero width or height makes createBitmap throw.
     */
    public void createPreviewBitmap(View view){
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float scaleWidth = 160f / w;
        float scaleHeight = 160f / h;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        bitmap = Bitmap.createBitmap(bitmap,0,0,w,h,matrix,true);

        bmpManager.saveBmp(bitmap, storePath, "preview.bmp");
    }

    /**
     * Returns the file for name inside this resolution's custom background folder, creating it
     * empty when missing. The failure paths call saveFileName(name).delete() for this reason: if
     * the file was never written the call creates it and delete removes it again.
     */
    private File saveFileName(String name){
        File file = null;
        try {
            file = new File(getExternalFilesDir(AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM) + "/" + storePath + "/" + name);
            file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return file;
    }

    /**
     * Marks the transfer as started and hands custom.bmp to SyncCustomDial with the current style
     * and position; when character 37 is "1", preview.bmp is sent as well. Progress and completion
     * then come back through the listener set in initListener.
     */
    private void beginSendBmp(){
        String path = getExternalFilesDir(AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM) + "/" + storePath + "/custom.bmp";
        String previewPath = getExternalFilesDir(AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM) + "/" + storePath + "/" + "preview.bmp";

        Log.e("hunan", "path=" + path + "selectPosition=" + selectPosition);

        inSync = true;

        if (appConfig.substring(37,38).equals("1")){
            SyncCustomDial.getInstance(mContext).sendPreviewBmp(selectStyle,selectPosition,path,previewPath);
        }else{
            SyncCustomDial.getInstance(mContext).sendBmp(selectStyle,selectPosition,path,false);
        }
    }

    /**
     * Alternative send path that does the packet work here: converts custom.bmp to lattice bytes,
     * prepends a header with the protocol style index and position, and feeds the joined buffer to
     * sendCmd. A null conversion result returns before inSync is set.
     */
    private void sendBmp(){
        String path = getExternalFilesDir(AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM) + "/" + storePath + "/" + "custom.bmp";

        Log.e("hunan", "path=" + path);
        byte[] data = bmpManager.imgToLattice(path);
        if (data == null) {
            return;
        }

        inSync = true;

        Log.e(TAG, "bmp data= " + BitUtil.parseByte2HexStr(data));
        Log.e(TAG, "bmp data length=" + data.length);

        byte[] dataHead = BleCmd.setPictureHead(data, getPortocalIndex(selectStyle),selectPosition);
        Log.e(TAG, "dataHead data= " + BitUtil.parseByte2HexStr(dataHead));

        byte[] transferData = new byte[dataHead.length + data.length];
        System.arraycopy(dataHead, 0, transferData, 0, dataHead.length);
        System.arraycopy(data, 0, transferData, dataHead.length, data.length);

        Log.e(TAG, "transferData= " + BitUtil.parseByte2HexStr(transferData));

        whichGroup = 0;
        // Packet count rounded up: a 1000-byte buffer gives 6 full packets plus one of 40 bytes,
        // so totalGroup is 7.
        totalGroup = transferData.length / 160 + (transferData.length % 160 == 0 ? 0 : 1);

        sendCmd(transferData);
    }



    /**
     * groupBs is one 160-byte buffer refilled for every full packet and groupModBs holds the final
     * short packet; a refill happens only on the next setData call, which comes from a success
     * callback or broadcast.
     */
    private byte[] groupBs;
    private byte[] groupModBs;

    /**
     * Splits the payload into 160-byte packets and sends the first one; the rest follow one per
     * success callback. Example: 1000 bytes give group 6 and mod 40.
     */
    public void sendCmd(byte[] data) {
        if (data == null) {
            Log.d(TAG, "[setData] data == null");
            return;
        }
        // split into full 160-byte packets and one remainder packet
        group = data.length / 160;
        mod = data.length % 160;

        groupBs = new byte[160];
        groupModBs = new byte[mod];

        this.data = data;

        currentGroup = 0;
        setData();
    }

    /**
     * Sends the packet at currentGroup and advances it; the next call comes from the packet's
     * success callback. Full packets go while currentGroup is below group, then the remainder once
     * at currentGroup equal to group if mod is non-zero; after that the method does nothing.
     */
    public void setData() {
        if (currentGroup < group) {
            // Reached only for a payload of exactly 160 bytes (group 1, mod 0): the whole buffer
            // goes as one packet without advancing currentGroup, and with totalGroup 1 the first
            // success reaches 100 %, which clears inSync and stops further sends.
            if (data.length <= 160){
                Watch.getInstance().sendBmpCmd(data, new BleCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        Log.e(TAG, "inSync=" + inSync);
                        if (inSync){
                            whichGroup = whichGroup + 1;
                            setCurrentProgress(whichGroup);
                            setData();
                        }
                    }

                    @Override
                    public void onFailure(BleException exception) {

                    }
                });

                return;
            }

            // Copies packet currentGroup from offset currentGroup * 160, e.g. packet 3 starts at
            // byte 480.
            System.arraycopy(data, currentGroup * 160, groupBs, 0, groupBs.length);
            Log.e(TAG, "data group= " + BitUtil.parseByte2HexStr(groupBs));
            Watch.getInstance().sendBmpCmd(groupBs, new BleCallback() {
                @Override
                public void onSuccess(Object object) {
                    Log.e(TAG, "inSync=" + inSync);
                    if (inSync){
                        whichGroup = whichGroup + 1;
                        setCurrentProgress(whichGroup);
                        setData();
                    }
                }

                @Override
                public void onFailure(BleException exception) {

                }
            });
            currentGroup++;
            return;
        } else if (currentGroup == group) {
            if (mod != 0) {
                // The remainder starts right after the last full packet, at group * 160.
                System.arraycopy(data, group * 160, groupModBs, 0, groupModBs.length);
                Log.e(TAG, "data1 group= " + BitUtil.parseByte2HexStr(groupModBs));
                Watch.getInstance().sendBmpCmd(groupModBs, new BleCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        Log.e(TAG, "inSync=" + inSync);
                        if (inSync){
                            whichGroup = whichGroup + 1;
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
    }

    /**
     * Converts packets sent into a whole percentage by truncation: 3 of 7 gives 42 and 7 of 7
     * gives 100. At 100 the bar shows completion, empties and clearing inSync makes the packet
     * callbacks stop calling setData.
     */
    private void setCurrentProgress(int index){
        Log.e("setContact", "transfer index=" + index);
        int progress = (int) ((double) index / (double) totalGroup * 100.0);
        Log.e("setContact", "transfer index=" + index + "progress=" + progress);
        pvInstall.setProgress(progress);
        if (progress == 100){
            pvInstall.setText(getString(R.string.hint_install_complete));
            pvInstall.setClickable(false);
            pvInstall.setProgress(0);
            inSync = false;
        }
    }

    /**
     * Shows a non-cancelable loading dialog with a 30-second timeout, but only when character 28
     * is "1"; otherwise dial clicks just rebuild the grids.
     */
    private void dialogLoading() {
        if (appConfig.substring(28,29).equals("0")){
            return;
        }
        if (mContext == null) return;
        han.sendEmptyMessageDelayed(1,30000);
        loadDialog = new LoadDialog(DialRoundActivity.this);
        loadDialog.setCanceledOnTouchOutside(false);
        loadDialog.setCancelable(false);
        loadDialog.show();
    }

    /**
     * Picker callback used in the CALLBACK_RESULT mode; the picked media go to
     * analyticalSelectResults and a cancel is only logged.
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
     * Starts UCrop on uri with output SampleCropImage.png in the cache folder; the result comes
     * back to onActivityResult as UCrop.REQUEST_CROP.
     */
    private void startCrop(Uri uri) {
        String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME;
        destinationFileName += ".png";
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        uCrop = basisConfig(uCrop);
        uCrop = advancedConfig(uCrop);
        uCrop.start(DialRoundActivity.this);
    }

    /**
     * Sets a 1:1 ratio on the builder; advancedConfig then supplies the screen ratio in its
     * options.
     */
    private UCrop basisConfig(UCrop uCrop) {
        uCrop = uCrop.withAspectRatio(1, 1);
        return uCrop;
    }

    /**
     * UCrop options for the direct crop: black bars, JPEG at quality 100, hidden bottom controls,
     * circular dim layer, no grid and a screenWidth:screenHeight ratio.
     */
    private UCrop advancedConfig(UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();

        options.setToolbarColor(getResources().getColor(R.color.black));
        options.setStatusBarColor(getResources().getColor(R.color.black));
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        options.setHideBottomControls(true);
        options.setCircleDimmedLayer(true);
        options.setShowCropGrid(false);
        options.withAspectRatio(screenWidth, screenHeight);
        options.setToolbarWidgetColor(getResources().getColor(R.color.ucrop_color_toolbar));
        options.setToolbarTitle(getString(R.string.ucrop_crop));

        return uCrop.withOptions(options);
    }

    /**
     * Shows UCrop's error message when it supplied one, otherwise a generic error toast.
     */
    private void handleCropError(Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e(TAG, "handleCropError: ", cropError);
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Current install thread; startSendBmp starts a new one only when this is null, and the
     * transfer listener and the failure path reset it.
     */
    private Thread sendBmpThread = null;

    /**
     * Starts one background thread that builds custom.bmp for the selected picture, or for the
     * device preview or built-in default when none is selected, optionally builds preview.bmp, and
     * begins the send. A second call while the thread is set does nothing.
     */
    public void startSendBmp(){
        if (sendBmpThread == null){
            sendBmpThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    String name = "";
                    if (storePath.equals("240286") || storePath.equals("240286_8M")){
                        name = (String) SPUtil.get(mContext,"data_select_custom_picture","");
                    }else if (storePath.equals("360360")){
                        name = (String) SPUtil.get(mContext,"data_select_custom_360360_picture","");
                    }else if (storePath.equals("240280") || storePath.equals("240280_16M") ||  storePath.equals("240280_16M_all_push")){
                        name = (String) SPUtil.get(mContext,"data_select_custom_240280_picture","");
                    }else if (storePath.equals("320385")){
                        name = (String) SPUtil.get(mContext,"data_select_custom_320386_picture","");
                    }else if (storePath.equals("240284")){
                        name = (String) SPUtil.get(mContext,"data_select_custom_240284_picture","");
                    }else if (storePath.equals("240296")){
                        name = (String) SPUtil.get(mContext,"data_select_custom_240296_picture","");
                    }else if (storePath.equals("240240")){
                        name = (String) SPUtil.get(mContext,"data_select_custom_240240_picture","");
                    }

                    Log.e(TAG, "install name=" + name);
                    Bitmap background = null;

                    // A selected picture is scaled to the screen size and saved as custom.bmp; a
                    // picture that does not decode makes getWidth throw a NullPointerException,
                    // which lands in the catch below and asks the user to choose another picture.
                    if (!"".equals(name)) {
                        try (InputStream in = getContentResolver().openInputStream(Uri.fromFile(saveFileName(name)))) {
                            Bitmap mBackgroundBitmap = BitmapFactory.decodeStream(in);
                            int w = mBackgroundBitmap.getWidth();
                            int h = mBackgroundBitmap.getHeight();
                            // Each axis is scaled on its own, so a 480x560 picture on a 240x286
                            // screen becomes exactly 240x286.
                            float scaleWidth = (float) screenWidth / w;
                            float scaleHeight = (float) screenHeight / h;
                            Matrix matrix = new Matrix();
                            matrix.postScale(scaleWidth, scaleHeight);
                            background = Bitmap.createBitmap(mBackgroundBitmap, 0, 0, w, h, matrix, true);
                            bmpManager.saveBmp(background, storePath, "custom.bmp");

                            // preview.bmp is built from the on-screen preview container before
                            // sending, since beginSendBmp sends it when the same flag is set.
                            if (appConfig.substring(37,38).equals("1")){
                                createPreviewBitmap(rlSelectBackground);
                            }
                            beginSendBmp();
                        } catch (NullPointerException | IOException e) {
                            e.printStackTrace();
                            // Failure path restores the install button, clears inSync and
                            // sendBmpThread so the user can retry, and runs on the UI thread
                            // because it touches views.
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
                    }else{
                        // no custom picture: use the downloaded preview or the built-in default
                        String path = "custom/" + deviceType + "/preview.png";
                        // Without a selected picture the downloaded device preview is used when it
                        // decodes, otherwise the built-in default background.
                        File file = new File(rootDirectory + "/" + path);

                        if (file.exists()) {
                            try (InputStream in = mContext.getContentResolver().openInputStream(Uri.fromFile(file))) {
                                background = BitmapFactory.decodeStream(in);

                                if (null == background) {
                                    background = BitmapFactory.decodeResource(getResources(),R.mipmap.seventeen_custom_default_background);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            background = BitmapFactory.decodeResource(getResources(),R.mipmap.seventeen_custom_default_background);
                        }

                        // Scaled to the screen size the same way as a selected picture before
                        // being saved as custom.bmp.
                        int w = background.getWidth();
                        int h = background.getHeight();
                        float scaleWidth = (float) screenWidth / w;
                        float scaleHeight = (float) screenHeight / h;
                        Matrix matrix = new Matrix();
                        matrix.postScale(scaleWidth, scaleHeight);
                        background = Bitmap.createBitmap(background, 0, 0, w, h, matrix, true);
                        bmpManager.saveBmp(background, storePath, "custom.bmp");
                        if (appConfig.substring(37,38).equals("1")){
                            createPreviewBitmap(rlSelectBackground);
                        }
                        beginSendBmp();
                    }

                }
            });
            sendBmpThread.start();
        }
    }

    /**
     * Sets up the Glide image engine, the result launcher and the PictureSelector look: white
     * title bar with dark text, a light grey bottom bar and a custom checkbox for selection.
     */
    private void initPictureSelector() {
        imageEngine = GlideEngine.createGlideEngine();
        launcherResult = createActivityResultLauncher();
        selectorStyle = new PictureSelectorStyle();
        TitleBarStyle numberTitleBarStyle = new TitleBarStyle();
        numberTitleBarStyle.setTitleBackgroundColor(ContextCompat.getColor(mContext, R.color.ps_color_white));
        numberTitleBarStyle.setTitleDrawableRightResource(R.mipmap.ps_ic_grey_arrow);
        numberTitleBarStyle.setTitleLeftBackResource(R.mipmap.ps_ic_black_back);
        numberTitleBarStyle.setTitleTextColor(ContextCompat.getColor(mContext, R.color.ps_color_black));
        numberTitleBarStyle.setTitleCancelTextColor(ContextCompat.getColor(mContext, R.color.ps_color_53575e));
        numberTitleBarStyle.setDisplayTitleBarLine(true);

        BottomNavBarStyle numberBottomNavBarStyle = new BottomNavBarStyle();
        numberBottomNavBarStyle.setBottomNarBarBackgroundColor(Color.parseColor("#EEEEEE"));
        numberBottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(mContext, R.color.ps_color_53575e));
        numberBottomNavBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(mContext, R.color.ps_color_9b));
        // Later calls win, so this second select-text color replaces the one set two lines above.
        numberBottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(mContext, R.color.ps_color_fa632d));
        numberBottomNavBarStyle.setCompleteCountTips(false);
        numberBottomNavBarStyle.setBottomEditorTextColor(ContextCompat.getColor(mContext, R.color.ps_color_53575e));
        numberBottomNavBarStyle.setBottomOriginalTextColor(ContextCompat.getColor(mContext, R.color.ps_color_53575e));

        SelectMainStyle numberSelectMainStyle = new SelectMainStyle();
        numberSelectMainStyle.setStatusBarColor(ContextCompat.getColor(mContext, R.color.ps_color_white));
        numberSelectMainStyle.setDarkStatusBarBlack(true);
        numberSelectMainStyle.setSelectNormalTextColor(ContextCompat.getColor(mContext, R.color.ps_color_9b));
        numberSelectMainStyle.setSelectTextColor(ContextCompat.getColor(mContext, R.color.ps_color_fa632d));
        numberSelectMainStyle.setSelectBackground(R.drawable.ps_custom_checkbox_selector);
        numberSelectMainStyle.setSelectText(getString(R.string.ps_done_front_num));
        numberSelectMainStyle.setMainListBackgroundColor(ContextCompat.getColor(mContext, R.color.ps_color_white));

        selectorStyle.setTitleBarStyle(numberTitleBarStyle);
        selectorStyle.setBottomBarStyle(numberBottomNavBarStyle);
        selectorStyle.setSelectMainStyle(numberSelectMainStyle);

    }

    /**
     * Opens a single-image gallery picker with crop enabled through ImageFileCropEngine; a tap
     * returns the one chosen image at once, and the selection scale animation plays on select and
     * unselect.
     */
    private void slelectPicture() {

        PictureSelectionModel pictureSelectionModel = PictureSelector.create(mContext)
                .openGallery(SelectMimeType.ofImage())
                .setSelectorUIStyle(selectorStyle)
                .setImageEngine(imageEngine)
                .setCropEngine(getCropFileEngine())
                .isPageSyncAlbumCount(true)
                .setQueryFilterListener(new OnQueryFilterListener() {
                    // Returning false keeps every media item in the list.
                    @Override
                    public boolean onFilter(LocalMedia media) {
                        return false;
                    }
                })
                .isDisplayTimeAxis(false)
                .setSelectionMode(1)
                .isPreviewZoomEffect(true)
                .isPreviewImage(false)
                .setGridItemSelectAnimListener(new OnGridItemSelectAnimListener() {
                    @Override
                    public void onSelectItemAnim(View selectedView, boolean isSelected) {
                        AnimatorSet set = new AnimatorSet();
                        set.playTogether(
                                ObjectAnimator.ofFloat(selectedView, "scaleX", isSelected ? 1.0f : 1.12f, isSelected ? 1.12f : 1.0f),
                                ObjectAnimator.ofFloat(selectedView, "scaleY", isSelected ? 1.0f : 1.12f, isSelected ? 1.12f : 1.0f)
                        );
                        set.setDuration(350);
                        set.start();
                    }
                })
                .isMaxSelectEnabledMask(true)
                .isDirectReturnSingle(true)
                .setMaxSelectNum(1);


        forSelectResult(pictureSelectionModel);


    }

    private ImageFileCropEngine getCropFileEngine(){
        return new ImageFileCropEngine();
    }
    /**
     * Crop engine PictureSelector calls for each picked image: it builds UCrop with buildOptions
     * and a Glide-based image engine, then starts it from the picker's fragment with the picker's
     * request code.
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
                    // Loading is skipped when the target activity is finishing or destroyed, so
                    // Glide is not started on a dead context.
                    if (!assertValidRequest(context)) {
                        return;
                    }
                    Glide.with(context).load(url).override(180, 180).into(imageView);
                }

                @Override
                public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, UCropImageEngine.OnCallbackListener<Bitmap> call) {
                    // Loads a bitmap bounded by UCrop's requested size and passes it to UCrop;
                    // when Glide clears the target, UCrop receives null.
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
    /**
     * Options for picker crops: black bars, quality 100, no bottom controls or grid, circular dim
     * layer and a screenWidth:screenHeight ratio; skipping crops of multiple images is forbidden
     * and five identical screen ratios are offered.
     */
    private UCrop.Options buildOptions() {
        UCrop.Options options = new UCrop.Options();

        options.setToolbarColor(getResources().getColor(R.color.black));
        options.setStatusBarColor(getResources().getColor(R.color.black));

        options.setCompressionQuality(100);
        options.setHideBottomControls(true);
        options.setShowCropGrid(false);
        options.setCircleDimmedLayer(true);
        options.withAspectRatio(screenWidth, screenHeight);

        options.setToolbarWidgetColor(getResources().getColor(R.color.ucrop_color_toolbar));
        options.setToolbarTitle(getString(R.string.ucrop_crop));

        options.isForbidSkipMultipleCrop(true);
        options.setMultipleCropAspectRatio(buildAspectRatios(5, screenWidth, screenHeight));


        return options;
    }

    /**
     * Returns false only when the context is an Activity, or wraps one as its base context, that
     * is finishing or destroyed; any other context counts as valid.
     */
    public boolean assertValidRequest(Context context) {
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


    /**
     * A null activity counts as destroyed, as does one that is destroyed or finishing.
     */
    private boolean isDestroy(Activity activity) {
        if (activity == null) {
            return true;
        }
        if (activity.isDestroyed()) {
            return true;
        }
        return activity.isFinishing();
    }

    /**
     * Builds itemCount aspect-ratio entries that are all the same ratioX:ratioY with the same
     * title; for example 5, 240, 286 gives five 240:286 entries.
     */
    private AspectRatio[] buildAspectRatios(int itemCount, int ratioX, int ratioY) {
        AspectRatio[] aspectRatioList = new AspectRatio[itemCount];
        for (int i = 0; i < aspectRatioList.length; i++) {
            AspectRatio aspectRatio = new AspectRatio("\u539f\u59cb\u6bd4\u4f8b", ratioX, ratioY);
            aspectRatioList[i] = aspectRatio;
        }
        return aspectRatioList;
    }

    /**
     * Routes the picker result by resultMode: request code 188, a direct callback, or the default
     * activity-result launcher.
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

    /**
     * Registered launcher whose callback passes the picked media to analyticalSelectResults on
     * RESULT_OK and only logs a cancel.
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
     * Fills in missing image or video sizes and logs each picked item, then decodes the first
     * item's available path, scales it to the screen, saves it as IMG_<timestamp>.jpg in the
     * resolution folder and selects it. A picture that fails to decode returns with nothing saved.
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
            Log.i(TAG, "\u6587\u4ef6\u540d: " + media.getFileName());
            Log.i(TAG, "\u662f\u5426\u538b\u7f29:" + media.isCompressed());
            Log.i(TAG, "\u538b\u7f29:" + media.getCompressPath());
            Log.i(TAG, "\u521d\u59cb\u8def\u5f84:" + media.getPath());
            Log.i(TAG, "\u7edd\u5bf9\u8def\u5f84:" + media.getRealPath());
            Log.i(TAG, "\u662f\u5426\u88c1\u526a:" + media.isCut());
            Log.i(TAG, "\u88c1\u526a\u8def\u5f84:" + media.getCutPath());
            Log.i(TAG, "\u662f\u5426\u5f00\u542f\u539f\u56fe:" + media.isOriginal());
            Log.i(TAG, "\u539f\u56fe\u8def\u5f84:" + media.getOriginalPath());
            Log.i(TAG, "\u6c99\u76d2\u8def\u5f84:" + media.getSandboxPath());
            Log.i(TAG, "\u6c34\u5370\u8def\u5f84:" + media.getWatermarkPath());
            Log.i(TAG, "\u89c6\u9891\u7f29\u7565\u56fe:" + media.getVideoThumbnailPath());
            Log.i(TAG, "\u539f\u59cb\u5bbd\u9ad8: " + media.getWidth() + "x" + media.getHeight());
            Log.i(TAG, "\u88c1\u526a\u5bbd\u9ad8: " + media.getCropImageWidth() + "x" + media.getCropImageHeight());
            Log.i(TAG, "\u6587\u4ef6\u5927\u5c0f: " + PictureFileUtils.formatAccurateUnitFileSize(media.getSize()));
            Log.i(TAG, "\u6587\u4ef6\u65f6\u957f: " + media.getDuration());
            Log.i(TAG, "availablepath: " + media.getAvailablePath());
        }

        try (InputStream in = getContentResolver().openInputStream(Uri.fromFile(new File(result.get(0).getAvailablePath())))) {
            Bitmap mBackgroundBitmap = BitmapFactory.decodeStream(in);
            if (null == mBackgroundBitmap) return;

            int w = mBackgroundBitmap.getWidth();
            int h = mBackgroundBitmap.getHeight();

            // scale the picture to the watch screen size
            float scaleWidth;
            // Each axis is scaled separately so the saved file is exactly screenWidth x
            // screenHeight, e.g. a 1080x1260 picture with a 240x280 screen is scaled by about
            // 0.222 in both directions.
            float scaleHeight;
            if (1.0f * w / h >= 1.0f) {
                scaleWidth = (float) screenWidth / w;
                scaleHeight = (float) screenHeight / h;
                Log.e("bitmaputil---", "w/h--->=1");
            } else {
                scaleWidth = (float) screenWidth / w;
                scaleHeight = (float) screenHeight / h;
                Log.e("bitmaputil---", "w/h---<1");
            }
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);

            Bitmap bitmap = Bitmap.createBitmap(mBackgroundBitmap, 0, 0, w, h, matrix, true);
            // The name carries the save time to the second, in the form IMG_yyyyMMddHHmmss.jpg,
            // and becomes the stored selection.
            String name = "IMG_" + (new SimpleDateFormat("yyyyMMddHHmmss"))
                    .format(new Date(System.currentTimeMillis()))
                    + ".jpg";

            try (FileOutputStream fos = new FileOutputStream(saveFileName(name))) {
                // A failed compress is turned into an exception so the catch removes the partial
                // file and nothing is selected.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                    throw new IOException("compress failed");
                }
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
                saveFileName(name).delete();
                return;
            }

            // The new picture becomes the selection under this resolution's key; initCustomDial
            // then lists it, shows it and rebuilds the grid.
            if (storePath.equals("240286") || storePath.equals("240286_8M")) {
                SPUtil.put(mContext,"data_select_custom_picture",name);
            } else if (storePath.equals("360360")) {
                SPUtil.put(mContext,"data_select_custom_360360_picture",name);
            } else if (storePath.equals("240280") || storePath.equals("240280_16M") || storePath.equals("240280_16M_all_push")) {
                SPUtil.put(mContext,"data_select_custom_240280_picture",name);
            } else if (storePath.equals("320385")) {
                SPUtil.put(mContext,"data_select_custom_320386_picture",name);
            } else if (storePath.equals("240284")) {
                SPUtil.put(mContext,"data_select_custom_240284_picture",name);
            }  else if (storePath.equals("240296")) {
                SPUtil.put(mContext,"data_select_custom_240296_picture",name);
            }  else if (storePath.equals("240240")) {
                SPUtil.put(mContext,"data_select_custom_240240_picture",name);
            }

            installEnable(true);
            initCustomDial();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles results started with startActivityForResult: gallery pick to crop, crop read from
     * outputFileTemp, and UCrop output; a UCrop error is reported whatever the request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    try {
                        Uri selectedUri;
                        Log.e(TAG, "Build.VERSION.SDK_INT=" + Build.VERSION.SDK_INT);
                        // On Android 10 the picked uri is first copied to a file with BitmapUtil
                        // and re-exposed through this app's FileProvider before cropping; other
                        // versions crop the picked uri directly.
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                            File pdfFile = BitmapUtil.uriToFileApiQ(data.getData(), this);
                            selectedUri = FileProvider.getUriForFile(mContext.getApplicationContext(),
                                    "com.lanlador.twear.fileprovider",pdfFile);
                            Log.e(TAG, "CropPhoto=" + pdfFile + "selectedUri=" + selectedUri);
                        }else{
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
                case REQUEST_CODE_CROP:
                    // Reads the crop written to outputFileTemp, then scales, saves and selects it
                    // exactly like analyticalSelectResults.
                    try (InputStream in = getContentResolver().openInputStream(Uri.fromFile(outputFileTemp))) {
                        Bitmap mBackgroundBitmap = BitmapFactory.decodeStream(in);
                        if (null == mBackgroundBitmap) return;

                        int w = mBackgroundBitmap.getWidth();
                        int h = mBackgroundBitmap.getHeight();

                        float scaleWidth;
                        float scaleHeight;
                        if (1.0f * w / h >= 1.0f) {
                            scaleWidth = (float) screenWidth / w;
                            scaleHeight = (float) screenHeight / h;
                            Log.e("bitmaputil---", "w/h--->=1");
                        } else {
                            scaleWidth = (float) screenWidth / w;
                            scaleHeight = (float) screenHeight / h;
                            Log.e("bitmaputil---", "w/h---<1");
                        }
                        Matrix matrix = new Matrix();
                        matrix.postScale(scaleWidth, scaleHeight);

                        Bitmap bitmap = Bitmap.createBitmap(mBackgroundBitmap, 0, 0, w, h, matrix, true);
                        String name = "IMG_" + (new SimpleDateFormat("yyyyMMddHHmmss"))
                                .format(new Date(System.currentTimeMillis()))
                                + ".jpg";

                        try (FileOutputStream fos = new FileOutputStream(saveFileName(name))) {
                            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                                throw new IOException("compress failed");
                            }
                            fos.flush();
                        } catch (Exception e) {
                            e.printStackTrace();
                            saveFileName(name).delete();
                            return;
                        }

                        if (storePath.equals("240286") || storePath.equals("240286_8M")) {
                            SPUtil.put(mContext,"data_select_custom_picture",name);
                        } else if (storePath.equals("360360")) {
                            SPUtil.put(mContext,"data_select_custom_360360_picture",name);
                        } else if (storePath.equals("240280") || storePath.equals("240280_16M") || storePath.equals("240280_16M_all_push")) {
                            SPUtil.put(mContext,"data_select_custom_240280_picture",name);
                        } else if (storePath.equals("320385")) {
                            SPUtil.put(mContext,"data_select_custom_320386_picture",name);
                        } else if (storePath.equals("240284")) {
                            SPUtil.put(mContext,"data_select_custom_240284_picture",name);
                        }  else if (storePath.equals("240296")) {
                            SPUtil.put(mContext,"data_select_custom_240296_picture",name);
                        }  else if (storePath.equals("240240")) {
                            SPUtil.put(mContext,"data_select_custom_240240_picture",name);
                        }

                        installEnable(true);
                        initCustomDial();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case UCrop.REQUEST_CROP:
                    // UCrop's output uri is read and processed the same way; a missing output
                    // shows a toast and nothing is saved.
                    final Uri resultUri = UCrop.getOutput(data);
                    if (null != resultUri) {
                        try (InputStream in = getContentResolver().openInputStream(resultUri)) {
                            Bitmap mBackgroundBitmap = BitmapFactory.decodeStream(in);
                            if (null == mBackgroundBitmap) return;

                            int w = mBackgroundBitmap.getWidth();
                            int h = mBackgroundBitmap.getHeight();

                            float scaleWidth;
                            float scaleHeight;
                            if (1.0f * w / h >= 1.0f) {
                                scaleWidth = (float) screenWidth / w;
                                scaleHeight = (float) screenHeight / h;
                                Log.e("bitmaputil---", "w/h--->=1");
                            } else {
                                scaleWidth = (float) screenWidth / w;
                                scaleHeight = (float) screenHeight / h;
                                Log.e("bitmaputil---", "w/h---<1");
                            }
                            Matrix matrix = new Matrix();
                            matrix.postScale(scaleWidth, scaleHeight);

                            Bitmap bitmap = Bitmap.createBitmap(mBackgroundBitmap, 0, 0, w, h, matrix, true);
                            String name = "IMG_" + (new SimpleDateFormat("yyyyMMddHHmmss"))
                                    .format(new Date(System.currentTimeMillis()))
                                    + ".jpg";

                            try (FileOutputStream fos = new FileOutputStream(saveFileName(name))) {
                                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                                    throw new IOException("compress failed");
                                }
                                fos.flush();
                            } catch (Exception e) {
                                e.printStackTrace();
                                saveFileName(name).delete();
                                return;
                            }

                            if (storePath.equals("240286") || storePath.equals("240286_8M")) {
                                SPUtil.put(mContext,"data_select_custom_picture",name);
                            } else if (storePath.equals("360360")) {
                                SPUtil.put(mContext,"data_select_custom_360360_picture",name);
                            } else if (storePath.equals("240280") || storePath.equals("240280_16M") || storePath.equals("240280_16M_all_push")) {
                                SPUtil.put(mContext,"data_select_custom_240280_picture",name);
                            } else if (storePath.equals("320385")) {
                                SPUtil.put(mContext,"data_select_custom_320386_picture",name);
                            } else if (storePath.equals("240284")) {
                                SPUtil.put(mContext,"data_select_custom_240284_picture",name);
                            }  else if (storePath.equals("240296")) {
                                SPUtil.put(mContext,"data_select_custom_240296_picture",name);
                            }  else if (storePath.equals("240240")) {
                                SPUtil.put(mContext,"data_select_custom_240240_picture",name);
                            }

                            installEnable(true);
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
            }
        }
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }

    // maps a style index to the protocol picture index
    private int getPortocalIndex(int index) {
        // Example: style 2 becomes 6 and style 4 becomes 7; styles 0, 1, 3 and 5 keep their
        // number, and any value outside 0 to 5 maps to 0.
        if (index == 0){
            return 0;
        }else if (index == 1){
            return 1;
        }else if (index == 2){
            return 6;
        }else if (index == 3){
            return 3;
        }else if (index == 4){
            return 7;
        }else if (index == 5){
            return 5;
        }

        return 0;
    }
}
