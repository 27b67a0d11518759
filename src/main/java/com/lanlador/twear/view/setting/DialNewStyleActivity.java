/*
 * Shows a watch-dial screen with three tabs: category grids of dials listed on a server, default
 * dials for the stored firmware type, and a custom dial built from a cropped photo plus style,
 * function icon and color choices. initVariables reads a stored configuration string to pick the
 * screen size and remote folder, parses the cached catalog into items and gifItems (which every
 * grid builder and category click indexes), then asks DeviceUpdate for a newer one. A custom
 * install snapshots the preview, scales and saves it on a worker thread, and hands it to
 * SyncCustomDial. The inSync field and SyncRtkDial flags block edits and navigation during
 * transfers.
 */
package com.lanlador.twear.view.setting;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.applib.utils.BitmapUtil;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.Watch;
import com.lanlador.sdk.callback.BleCallback;
import com.lanlador.sdk.common.BitUtil;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.sdk.listener.HDFDialLoadFinishListener;
import com.lanlador.twear.R;
import com.lanlador.twear.SyncCustomDial;
import com.lanlador.twear.SyncRtkDial;
import com.lanlador.twear.adapter.CustomPositionAdapter;
import com.lanlador.twear.adapter.CustomStyleAdapter;
import com.lanlador.twear.adapter.DialColorAdapter;
import com.lanlador.twear.adapter.DialFunctionAdapter;
import com.lanlador.twear.adapter.DialGridViewAdapter;
import com.lanlador.twear.bmp.BmpManager;
import com.lanlador.twear.common.AppGlobal;
import com.lanlador.twear.common.DeviceUpdate;
import com.lanlador.twear.common.HDFCheckVersionListener;
import com.lanlador.twear.common.OnItemClickListener;
import com.lanlador.twear.common.Utils;
import com.lanlador.twear.ui.BrightnessPickerView;
import com.lanlador.twear.ui.ColorPickerView;
import com.lanlador.twear.ui.HomeGridView;
import com.lanlador.twear.ui.ProgressView;
import com.lanlador.twear.ui.RoundCornerImageView;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.lanlador.twear.view.dialog.LoadDialog;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DialNewStyleActivity extends BaseActionActivity {
    /**
     * Base file name of the crop output in the cache directory; startCrop appends .png and reuses
     * the same name, so each crop replaces the previous result.
     */
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";
    /**
     * Map key under which each mDialList row stores the preview Bitmap that DialListAdapter draws.
     */
    private static final String VIEW_ITEM_ICON = "dial_icon";
    private static final String VIEW_ITEM_TEXT = "progress_text";
    @BindView(R.id.iv_combination_time)
    ImageView ivCombinationTime;
    @BindView(R.id.iv_function_icon)
    ImageView ivFuctionIcon;
    @BindView(R.id.iv_function_number)
    ImageView ivFuctionNumber;
    @BindView(R.id.ll_newest)
    LinearLayout llNewest;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.ll_simplicity)
    LinearLayout llSimplicity;
    @BindView(R.id.ll_cartoon)
    LinearLayout llCartoon;
    @BindView(R.id.ll_color)
    LinearLayout llColor;
    @BindView(R.id.ll_business_affairs)
    LinearLayout llBusinessAffairs;
    @BindView(R.id.ll_default)
    LinearLayout llDefault;
    @BindView(R.id.rl_digital_function_part)
    RelativeLayout rlDigitalFunctionPart;
    @BindView(R.id.iv_pointer)
    ImageView ivPointer;
    @BindView(R.id.tv_digital_pointer_style)
    TextView tvDigitalPointerStyle;
    @BindView(R.id.ll_default_view)
    LinearLayout llDefaultView;
    @BindView(R.id.tv_change_background)
    TextView tvChangeBackground;
    @BindView(R.id.color_picker)
    ColorPickerView colorPicker;
    @BindView(R.id.second_color_picker)
    ColorPickerView secondColorPicker;
    @BindView(R.id.brightness_picker)
    BrightnessPickerView BrightnessPicker;
    @BindView(R.id.tv_brightness)
    TextView tvBrightness;
    @BindView(R.id.ll_custom)
    LinearLayout llCustom;
    @BindView(R.id.iv_custom)
    ImageView ivCustom;
    @BindView(R.id.tv_custom)
    TextView tvCustom;
    /**
     * The preview container that getDisplayRegion renders into a bitmap; whatever is drawn inside
     * it at install time becomes the custom dial image.
     */
    @BindView(R.id.rv_display_region)
    RelativeLayout rvDisplayRegion;
    @BindView(R.id.ll_custom_view)
    RelativeLayout llCustomView;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    /**
     * Install button whose text, clickability and progress are the visible transfer state, written
     * by installEnable, setCurrentProgress and the SyncCustomDial listener.
     */
    @BindView(R.id.pv_install)
    ProgressView pvInstall;
    @BindView(R.id.ri_select_background)
    RoundCornerImageView riSelectBackground;
    @BindView(R.id.rl_brightness_region)
    RelativeLayout rlBrightnessRegion;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.iv_recommend)
    ImageView ivRecommend;
    @BindView(R.id.tv_default)
    TextView tvDefault;
    @BindView(R.id.iv_default)
    ImageView ivDefault;
    @BindView(R.id.sv_recommend_view)
    ScrollView svRecommendView;
    @BindView(R.id.gv_newest)
    HomeGridView gvNewest;
    @BindView(R.id.gv_data)
    HomeGridView gvData;
    @BindView(R.id.gv_simplicity)
    HomeGridView gvSimplicity;
    @BindView(R.id.ll_newest_more)
    LinearLayout llNewestMore;
    @BindView(R.id.ll_data_more)
    LinearLayout llDataMore;
    @BindView(R.id.ll_simplicity_more)
    LinearLayout llSimplicityMore;
    @BindView(R.id.ll_cartoon_more)
    LinearLayout llCartoonMore;
    @BindView(R.id.ll_color_more)
    LinearLayout llColorMore;
    @BindView(R.id.ll_business_affairs_more)
    LinearLayout llBusinessAffairsMore;
    @BindView(R.id.gv_cartoon)
    HomeGridView gvCartoon;
    @BindView(R.id.gv_color)
    HomeGridView gvColor;
    @BindView(R.id.gv_business_affairs)
    HomeGridView gvBusinessAffairs;
    @BindView(R.id.gv_default)
    HomeGridView gvDefault;
    @BindView(R.id.gv_dial_style)
    HomeGridView gvDialStyle;
    @BindView(R.id.gv_dial_function)
    HomeGridView gvDialFunction;
    @BindView(R.id.gv_dial_color)
    HomeGridView gvDialColor;

    private LayoutInflater mInflater;
    private TypedArray mTypedArray;
    private TypedArray mFunctionIconArray;
    private BmpManager bmpManager;
    private DialListAdapter mDialAdapter = null;
    /**
     * Worker that scales and saves the custom dial; while non-null, startSendBmp will not start
     * another, and only the SyncCustomDial listener sets it back to null.
     */
    private Thread sendBmpThread;
    /**
     * Rows for DialListAdapter; each map holds a preview Bitmap under VIEW_ITEM_ICON.
     */
    private List<Map<String, Object>> mDialList = null;
    private String[] dialDirectory;
    private boolean isRtkPlatform = false;
    /**
     * App-specific external Pictures directory as a string; preview caches live under its preview
     * subfolders.
     */
    private String rootDirectory;
    private String dialStoreDirectory;
    private String PREVIEW_DIRECTORY;
    private String RESOURCE_DIRECTORY;
    private String platformDirectory;
    private String bindName;
    /**
     * Folder name for the current screen layout, such as 240280 or 360360, used for local storage
     * paths, grid menus and the DialGroupActivity extra.
     */
    private String storePath;
    private AssetManager am;
    private String name;

    /**
     * Watch screen size in pixels chosen from the screen-type character; startSendBmp scales the
     * custom bitmap to exactly this size and advancedConfig uses it as the crop aspect ratio.
     */
    private int screenWidth;
    private int screenHeight;
    private String deviceType;
    private String appConfig;
    /**
     * Single characters cut from appConfig at indices 30, 31 and 44 in initVariables.
     */
    private String screenType;
    private String platform;
    private String flashType;

    /**
     * Request code for the gallery pick; the crop step returns under UCrop.REQUEST_CROP instead.
     */
    private final int REQUEST_CODE_GALLERY = 1001;
    private final int REQUEST_CODE_CROP = 1002;
    /**
     * Text colors for the selected and unselected tab labels in onViewClicked.
     */
    private int selectColor = Color.parseColor("#FF00993E");
    private int unSelectColor = Color.parseColor("#FF000000");
    List<CustomStyleAdapter.Menu> styleMenuList = new ArrayList<>();
    List<CustomPositionAdapter.Menu> positionMenuList = new ArrayList<>();

    private int styleNumber = 4;
    private int positionNumber = 3;
    private int selectPosition;
    private int selectStyle;

    private CustomStyleAdapter customStyleAdapter = null;
    private CustomPositionAdapter custompositionAdapter = null;
    /**
     * Cap on tiles per category on this screen; DialGroupActivity receives the uncapped count.
     */
    private int gridItemNumber = 6;
    /**
     * Replaced in initVariables by platformDirectory plus a screen-size folder; dial i of category
     * g is then read from url + g + "/" + i + "/".
     */
    String url = "http://203.0.113.10/watchdial/dial/rtl/240x280/";
    List<DialGridViewAdapter.Menu> newestList = new ArrayList<>();
    private DialGridViewAdapter newestAdapter = null;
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

    List<DialGridViewAdapter.Menu> defaultDialList = new ArrayList<>();
    private DialGridViewAdapter defaultDialAdapter = null;
    /**
     * Catalog string split on ':'; indices 1 to 6 hold the dial counts for categories 0 to 5 and
     * index 7 holds the per-category GIF flags.
     */
    private String[] items;
    /**
     * Count of acknowledged chunks; each success path increments it and passes it to
     * setCurrentProgress.
     */
    private int whichGroup;
    String defaultDialUrl;
    private int group;
    /**
     * Chunk bookkeeping for sendCmd and setData: group is the number of full 160-byte chunks, mod
     * the leftover bytes, currentGroup the next chunk to send.
     */
    private int mod;
    private byte[] groupBs;
    private byte[] groupModBs;
    private byte[] data;
    private int currentGroup;
    private int totalGroup;
    /**
     * True while a custom dial transfer runs; beginSendBmp sets it, completion or the sync result
     * clears it, and every edit handler and navigation guard checks it.
     */
    private boolean inSync;
    private String customUrl;
    /**
     * Created only by dialogLoading, so it stays null until the first tile click with loading
     * enabled.
     */
    private LoadDialog loadDialog;
    private File outputFileTemp;
    private DeviceUpdate deviceUpdate = null;
    /**
     * Cached-catalog fallback: splitting on ':' yields eight parts, and part 7 split on '|' yields
     * six GIF entries, one per category, so the indexing below never runs out.
     */
    private String dialInformation = "0.0.0:0:0:0:0:0:0: | | | | | ";
    private String[] gifItems;
    /**
     * Default-dial catalog fallback: part 1 is the number of default dials and part 2 their GIF
     * flags.
     */
    private String defaultDialInformation = "0.0.0:0: | | | | | ";
    private String[] defaultDialItems;
    private String[] gifDefaultItems;
    /**
     * Main-thread handler; message 1 is the 30-second fallback that dismisses the loading dialog
     * if onDialLoadFinish has not removed it first.
     */
    Handler han = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Message 1 is only queued by dialogLoading immediately before loadDialog is
                    // assigned on the same thread, so loadDialog is set by the time this runs.
                    if (mContext != null) {
                        loadDialog.dismiss();
                    }
                    break;
            }
        }
    };
    List<DialFunctionAdapter.Menu> dialStyleMenuList = new ArrayList<>();
    List<DialFunctionAdapter.Menu> dialFunctionMenuList = new ArrayList<>();
    List<DialColorAdapter.Menu> dialColorMenuList = new ArrayList<>();
    private DialFunctionAdapter dialStyleAdapter = null;
    private DialFunctionAdapter dialFunctionAdapter = null;
    private DialColorAdapter dialColorAdapter = null;
    /**
     * ARGB hex of the last preset color; a function click reapplies it, so a color chosen on a
     * slider is replaced by the preset when the function changes.
     */
    private String defaultDialItemColor = "FFFFFFFF";
    /**
     * Indexed by the same position as the swatches in mTypedArray, so both arrays must have
     * matching lengths.
     */
    private String[] mDialItemColorArray;
    /**
     * Custom dial settings: index 0 style position, 1 function position, 2 color swatch position
     * (-1 means none chosen), and 3 to 6 the alpha, red, green and blue values from
     * changeImageColor.
     */
    private int[] dialDefaultConfig = {0, -1, -1, 255, 255, 255, 255};
    private int[] transparency = new int[256];

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_style_dial);
        ButterKnife.bind(this);
    }

    /**
     * Reads stored device settings, derives screen size and remote paths, builds the custom-dial
     * controls, then loads the default and category grids from cached catalogs and refreshes them
     * when a newer catalog arrives.
     */
    @Override
    protected void initVariables() {
        mTypedArray = getResources().obtainTypedArray(R.array.dial_color_icon);
        mFunctionIconArray = getResources().obtainTypedArray(R.array.dial_function_icon);
        mDialItemColorArray = getResources().getStringArray(R.array.dial_item_color);
        setTitleBar(getString(R.string.hint_menu_dial));

        // Concatenating with an empty string turns a null directory, returned when external
        // storage is unavailable, into the text null instead of throwing.
        rootDirectory = "" + mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dialStoreDirectory = "" + mContext.getExternalFilesDir(AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM);
        deviceType = (String) SPUtil.get(mContext, "data_firmware_type", "");
        customUrl = "http://203.0.113.10/watchdial/custom/" + deviceType + "/";
        bmpManager = new BmpManager(mContext);
        appConfig = (String) SPUtil.get(mContext, "data_app_config", "1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");
        // Index 30 picks the screen size, 31 the flash variant and 44 the platform folder; index
        // 28 is read separately for the push and default-dial behavior.
        screenType = appConfig.substring(30, 31);
        flashType = appConfig.substring(31, 32);
        platform = appConfig.substring(44, 45);
        // Platform "1" uses its own remote tree; every preview and dial URL built below descends
        // from platformDirectory.
        if (platform.equals("1")) {
            platformDirectory = "http://203.0.113.10/watchdial/dial_8763/rtl_gif/";
        } else {
            platformDirectory = "http://203.0.113.10/watchdial/dial/rtl_gif/";
        }
        Log.e(TAG, "screenType=" + screenType + "flashType=" + flashType + "appConfig.substring(28,29)=" + appConfig.substring(28, 29) + "platform=" + platform);
        // Maps the screen-type character to a size and folder; for example "2" gives 360x360 with
        // url segment 360x360/ and storePath 360360, and "0" with flash "1" and index 28 "1" gives
        // the 240x280_16M_all_push folder.
        if (screenType.equals("0")) {
            screenWidth = 240;
            screenHeight = 280;
            if (flashType.equals("0")) {
                url = "240x280/";
                storePath = "240280";
            } else if (flashType.equals("1")) {
                if (appConfig.substring(28, 29).equals("1")) {
                    url = "240x280_16M_all_push/";
                    storePath = "240280_16M_all_push";
                } else {
                    url = "240x280_16M/";
                    storePath = "240280_16M";
                }
            }
        } else if (screenType.equals("1")) {
            // Firmware types 0025 and 0031 get a height of 285 instead of 286 but share the same
            // remote folder and storePath.
            if (!deviceType.equals("0025") && !deviceType.equals("0031")) {
                screenWidth = 240;
                screenHeight = 286;
            } else {
                screenWidth = 240;
                screenHeight = 285;
            }
            // Flash "0" selects the 8M folder; any other flash value uses the plain 240x286
            // folder.
            if (flashType.equals("0")) {
                url = "240x286_8M/";
                storePath = "240286_8M";
            } else {
                url = "240x286/";
                storePath = "240286";
            }
        } else if (screenType.equals("2")) {
            screenWidth = 360;
            screenHeight = 360;
            url = "360x360/";
            storePath = "360360";
        } else if (screenType.equals("3")) {
            screenWidth = 320;
            screenHeight = 385;
            url = "320x385/";
            storePath = "320385";
        } else if (screenType.equals("4")) {
            screenWidth = 240;
            screenHeight = 284;
            url = "240x284/";
            storePath = "240284";
        } else if (screenType.equals("5")) {
            screenWidth = 240;
            screenHeight = 296;
            // Firmware types 0086 and 0114 read dials from their own remote folder but store them
            // under the same 240296 path.
            if (deviceType.equals("0086") || deviceType.equals("0114")) {
                url = "JA09_240x296/";
            } else {
                url = "240x296/";
            }
            storePath = "240296";
        } else if (screenType.equals("6")) {
            screenWidth = 240;
            screenHeight = 240;
            url = "240x240/";
            storePath = "240240";
        }
        // Prefixes the screen folder, so screen type "2" on platform "0" yields the non-8763
        // rtl_gif tree followed by 360x360/.
        url = platformDirectory + url;

        bindName = (String) SPUtil.get(this, "data_device_bind_name", "");
        if (deviceUpdate == null) {
            deviceUpdate = new DeviceUpdate(mContext);
        }

        // The custom-dial controls are built before any catalog work so they work even if neither
        // catalog loads.
        installEnable(true);
        initDialStyle();
        initDialFunction();
        initDialColor();
        initSliderColor();
        initBrightnessSliderColor();

        // When index 28 is "1" the default-dial tab is shown; the cached catalog is parsed first
        // so defaultDialItems and gifDefaultItems exist before the version check answers. Its
        // stored fallback splits into three parts, enough for index 2.
        if (appConfig.substring(28, 29).equals("1")) {
            defaultDialInformation = (String) SPUtil.get(mContext, "data_push_default_dial_gif_xml_information", "0.0.0:0: ");
            defaultDialItems = defaultDialInformation.split(":");
            gifDefaultItems = defaultDialItems[2].split("\\|");
            llDefault.setVisibility(View.VISIBLE);
            defaultDialUrl = platformDirectory + "default/" + deviceType + "/";
            // On success the catalog is reread from SPUtil and the grid rebuilt through
            // runOnUiThread because it touches views; mContext is rechecked before and after the
            // post, and a failed check keeps the cached data.
            deviceUpdate.getDefaultDialVersion(defaultDialUrl, rootDirectory + "/preview/default/" + deviceType, new HDFCheckVersionListener() {
                @Override
                public void onResult(final boolean isSuccess) {
                    Log.e(TAG, "getDefaultDialVersion isSuccess=" + isSuccess);
                    if (mContext == null) {
                        return;
                    }
                    if (isSuccess) {
                        defaultDialInformation = (String) SPUtil.get(mContext, "data_push_default_dial_gif_xml_information", "0.0.0:0: ");
                        // An empty stored string would leave the earlier parse in place rather
                        // than producing too few parts.
                        if (!defaultDialInformation.equals("")) {
                            defaultDialItems = defaultDialInformation.split(":");
                            gifDefaultItems = defaultDialItems[2].split("\\|");
                            Log.e("nnd", "item0=" + Integer.parseInt(defaultDialItems[1]));
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mContext == null) {
                                    return;
                                }
                                initDefaultDial();
                            }
                        });
                    }
                }
            });


        } else {
            llDefault.setVisibility(View.GONE);
        }
        // The cached category catalog is parsed immediately so the grids and category clicks have
        // items and gifItems before the version check returns.
        dialInformation = (String) SPUtil.get(mContext, "data_push_dial_gif_xml_information", "0.0.0:0:0:0:0:0:0: | | | | | ");
        items = dialInformation.split(":");
        gifItems = items[7].split("\\|");
        // On success only the six category grids are rebuilt; the default grid is refreshed by its
        // own callback above.
        deviceUpdate.getDialGifVersion(url, rootDirectory + "/preview/" + storePath, storePath, new HDFCheckVersionListener() {
            @Override
            public void onResult(final boolean isSuccess) {
                Log.e(TAG, "getDialGifVersion isSuccess=" + isSuccess);
                if (mContext == null) {
                    return;
                }
                if (isSuccess) {
                    dialInformation = (String) SPUtil.get(mContext, "data_push_dial_gif_xml_information", "0.0.0:0:0:0:0:0:0: | | | | | ");
                    items = dialInformation.split(":");
                    gifItems = items[7].split("\\|");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mContext == null) {
                                return;
                            }
                            initGroupGridView();
                        }
                    });
                }
            }
        });

        // mkdirs results are not checked; a failure here surfaces later when files are written.
        File outputFile = new File(AppGlobal.PICTURE_FOR_USER_DIRECTORY);
        if (!outputFile.exists()) {
            Log.e("CameraActivity", "file.exists=" + outputFile.exists());
            outputFile.mkdirs();
        }
        // Folder for this layout under the custom-background directory, where saveFileName and
        // beginSendBmp expect their files.
        new File(dialStoreDirectory + "/" + storePath).mkdirs();
    }

    /**
     * Rebuilds the six category grids only, leaving the default-dial grid untouched.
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
     * Rebuilds all six category grids and, when index 28 is "1", the default grid; onResume and
     * every tile click call it.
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
     * Fills the category-0 grid from items[1] and gifItems[0]; the five builders after it repeat
     * this with categories 1 to 5 reading items[2..6] and gifItems[1..5].
     */
    private void initNewest() {
        newestList.clear();
        // Caps the count at gridItemNumber: items[1] of "9" gives 6 tiles, "4" gives 4, and "0"
        // leaves the grid without a new adapter.
        int itemNumeber = Integer.parseInt(items[1]) < gridItemNumber ? Integer.parseInt(items[1]) : gridItemNumber;
        if (itemNumeber == 0) {
            return;
        }
        if (newestList.size() == 0) {
            for (int i = 0; i < itemNumeber; i++) {
                String filePath = url + "0/" + i + "/preview.png";
                String dialPath = url + "0/" + i + "/dial.bin";
                // Each menu carries the preview URL, the dial.bin URL, the local storePath, the
                // category number and the GIF flag for tile i.
                newestList.add(new DialGridViewAdapter.Menu(filePath, dialPath, storePath, 0, Utils.isGif(gifItems[0], i)));
            }
        }

        // A new adapter is built on each call, so the click listener below is attached again every
        // time.
        newestAdapter = new DialGridViewAdapter(mContext, newestList, gvNewest, 0, rootDirectory, dialStoreDirectory);
        gvNewest.setAdapter(newestAdapter);
        gvNewest.setClickable(false);
        newestAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.e("nnd", "initNewest click position=" + position);
                if (mContext == null) {
                    return;
                }
                // Shows the blocking loader when allowed, then recreates every grid's adapter, not
                // only this one, from the current catalog.
                dialogLoading();
                initClassificationDial();
            }
        });
    }

    /**
     * Category 1: counts from items[2], GIF flags from gifItems[1], remote folder 1/.
     */
    private void initData() {
        dataList.clear();
        int itemNumeber = Integer.parseInt(items[2]) < gridItemNumber ? Integer.parseInt(items[2]) : gridItemNumber;
        if (itemNumeber == 0) {
            return;
        }
        if (dataList.size() == 0) {
            for (int i = 0; i < itemNumeber; i++) {
                String filePath = url + "1/" + i + "/preview.png";
                String dialPath = url + "1/" + i + "/dial.bin";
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
                if (mContext == null) {
                    return;
                }
                dialogLoading();
                initClassificationDial();
            }
        });
    }

    /**
     * Category 2: counts from items[3], GIF flags from gifItems[2], remote folder 2/.
     */
    private void initSimplicity() {
        simplicityList.clear();
        int itemNumeber = Integer.parseInt(items[3]) < gridItemNumber ? Integer.parseInt(items[3]) : gridItemNumber;
        if (itemNumeber == 0) {
            return;
        }
        if (simplicityList.size() == 0) {
            for (int i = 0; i < itemNumeber; i++) {
                String filePath = url + "2/" + i + "/preview.png";
                String dialPath = url + "2/" + i + "/dial.bin";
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
                if (mContext == null) {
                    return;
                }
                dialogLoading();
                initClassificationDial();
            }
        });
    }

    /**
     * Category 3: counts from items[4], GIF flags from gifItems[3], remote folder 3/.
     */
    private void initCartoon() {
        cartoonList.clear();
        int itemNumeber = Integer.parseInt(items[4]) < gridItemNumber ? Integer.parseInt(items[4]) : gridItemNumber;
        if (itemNumeber == 0) {
            return;
        }
        if (cartoonList.size() == 0) {
            for (int i = 0; i < itemNumeber; i++) {
                String filePath = url + "3/" + i + "/preview.png";
                String dialPath = url + "3/" + i + "/dial.bin";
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
                if (mContext == null) {
                    return;
                }
                dialogLoading();
                initClassificationDial();
            }
        });
    }

    /**
     * Category 4: counts from items[5], GIF flags from gifItems[4], remote folder 4/.
     */
    private void initColor() {
        colorList.clear();
        int itemNumeber = Integer.parseInt(items[5]) < gridItemNumber ? Integer.parseInt(items[5]) : gridItemNumber;
        if (itemNumeber == 0) {
            return;
        }
        if (colorList.size() == 0) {
            for (int i = 0; i < itemNumeber; i++) {
                String filePath = url + "4/" + i + "/preview.png";
                String dialPath = url + "4/" + i + "/dial.bin";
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
                if (mContext == null) {
                    return;
                }
                dialogLoading();
                initClassificationDial();
            }
        });
    }

    /**
     * Category 5: counts from items[6], GIF flags from gifItems[5], remote folder 5/.
     */
    private void initBusinessAffairs() {
        businessAffairsList.clear();
        int itemNumeber = Integer.parseInt(items[6]) < gridItemNumber ? Integer.parseInt(items[6]) : gridItemNumber;
        if (itemNumeber == 0) {
            return;
        }
        if (businessAffairsList.size() == 0) {
            for (int i = 0; i < itemNumeber; i++) {
                String filePath = url + "5/" + i + "/preview.png";
                String dialPath = url + "5/" + i + "/dial.bin";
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
                if (mContext == null) {
                    return;
                }
                dialogLoading();
                initClassificationDial();
            }
        });
    }

    /**
     * Builds the default-dial grid for the stored firmware type; the type is reread here because
     * it may have been stored after initVariables ran.
     */
    private void initDefaultDial() {
        deviceType = (String) SPUtil.get(mContext, "data_firmware_type", "");
        Log.e(TAG, "initDefaultDial deviceType=" + deviceType);
        if (deviceType.equals("")) {
            return;
        }
        // The numeric type stands in for the category number, so "0025" becomes 25; a non-numeric
        // type would throw NumberFormatException.
        int type = Integer.parseInt(deviceType);
        defaultDialList.clear();
        // Unlike the category grids this count is not capped at gridItemNumber, so every default
        // dial gets a tile.
        int itemNumeber = Integer.parseInt(defaultDialItems[1]);
        Log.e("initDefaultDial", "itemNumeber=" + itemNumeber + "defaultDialItems[2]=" + defaultDialItems[2] + "gifDefaultItems[0]=" + gifDefaultItems[0]);
        if (itemNumeber == 0) {
            return;
        }
        for (int i = 0; i < itemNumeber; i++) {
            String filePath = defaultDialUrl + i + "/preview.png";
            String dialPath = defaultDialUrl + i + "/dial.bin";
            Log.e("initDefaultDial", "filePath=" + filePath + "dialPath=" + dialPath);
            // All default dials share the store name "default" and read GIF flags from the single
            // entry gifDefaultItems[0].
            defaultDialList.add(new DialGridViewAdapter.Menu(filePath, dialPath, "default", type, Utils.isGif(gifDefaultItems[0], i)));
        }

        defaultDialAdapter = new DialGridViewAdapter(mContext, defaultDialList, gvDefault, type, rootDirectory, dialStoreDirectory);
        gvDefault.setAdapter(defaultDialAdapter);
        gvDefault.setClickable(false);
        defaultDialAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.e("nnd", "initNewest click position=" + position);
                if (mContext == null) {
                    return;
                }
                dialogLoading();
                initClassificationDial();
            }
        });
    }


    /**
     * Registers callbacks on the SyncCustomDial and Watch singletons; each replaces any earlier
     * listener, and onDestroy sets both to null.
     */
    @Override
    protected void initListener() {
        SyncCustomDial.getInstance(mContext).setSyncAlertListener(new SyncCustomDial.OnSyncAlertListener() {
            @Override
            public void onResult(final boolean isSuccess) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("SyncCustomDial", "onresult isSuccess=" + isSuccess);
                        // The button returns to the ready state whether or not the transfer
                        // succeeded; clearing sendBmpThread lets startSendBmp run again, and a
                        // toast appears only on failure.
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
                        // At 100 the button shows completion, becomes unclickable and its bar
                        // resets to 0, and inSync and sendBmpThread are cleared.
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
        Watch.getInstance().setDialLoadFinishListener(new HDFDialLoadFinishListener() {
            @Override
            public void onDialLoadFinish() {
                Log.e(TAG, "onDialLoadFinish");
                // Cancels the 30-second fallback so it cannot fire after the dialog has already
                // been dismissed here.
                han.removeMessages(1);
                // the loading dialog only exists once dialogLoading() has shown it
                if (mContext != null && loadDialog != null) {
                    loadDialog.dismiss();
                }
            }
        });
    }

    /**
     * Clears the SyncRtkDial run and download flags, so the navigation and tab guards start
     * unlocked on each new screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        SyncRtkDial.getInstance().setDwonload(false);
        SyncRtkDial.getInstance().setRun(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_DATA_WRITE_SUCCESS");
        // Grids are rebuilt on each resume only when no custom transfer, dial download or dial
        // sync is in progress.
        if (!inSync && !SyncRtkDial.getInstance().isDwonload() && !SyncRtkDial.getInstance().isRun()) {
            initClassificationDial();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Detaches this activity from the singletons first so their callbacks stop reaching it, then
     * drops any pending dismissal and closes an open loader.
     */
    @Override
    protected void onDestroy() {
        SyncCustomDial.getInstance(mContext).setSyncAlertListener(null);
        Watch.getInstance().setDialLoadFinishListener(null);
        super.onDestroy();
        han.removeMessages(1);
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // Leaving is blocked while a dial sync, download or custom transfer runs.
        if (SyncRtkDial.getInstance().isRun() || inSync || SyncRtkDial.getInstance().isDwonload()) {
            showToast(getString(R.string.hint_action_in_sync));
            return;
        }
        finish();
    }

    @OnClick({R.id.tv_change_background, R.id.pv_install, R.id.ll_custom, R.id.ll_default, R.id.ll_recommend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_change_background:
                // A new background cannot be picked during a transfer; the pick result continues
                // in onActivityResult.
                if (inSync) {
                    return;
                }
                Intent intent = BitmapUtil.getPickIntent();
                startActivityForResult(intent, REQUEST_CODE_GALLERY);
                break;
            case R.id.pv_install:
                // Install requires a connected watch; the button is disabled at once so a second
                // tap cannot start another transfer before startSendBmp runs.
                if (!Watch.getInstance().isAvailable()) {
                    showToast(getString(R.string.hintUnConnect));
                    return;
                }
                pvInstall.setText(getString(R.string.hint_install_in_progress));
                pvInstall.setClickable(false);
                pvInstall.setProgress(0);
                startSendBmp();
                break;
            // Each of the three tab branches highlights one label, shows one container and hides
            // the other two, and all are blocked during a transfer.
            case R.id.ll_custom:
                if (SyncRtkDial.getInstance().isRun() || inSync || SyncRtkDial.getInstance().isDwonload()) {
                    showToast(getString(R.string.hint_action_in_sync));
                    return;
                }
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
        }
    }

    /**
     * Opens the full list for one category; both the header and its "more" link pass the same
     * group, the uncapped dial count from items and that category's GIF flag string.
     */
    @OnClick({R.id.ll_newest, R.id.ll_data, R.id.ll_simplicity, R.id.ll_cartoon, R.id.ll_color, R.id.ll_business_affairs, R.id.ll_newest_more, R.id.ll_data_more, R.id.ll_simplicity_more, R.id.ll_cartoon_more, R.id.ll_color_more, R.id.ll_business_affairs_more})
    public void onClick(View view) {
        if (SyncRtkDial.getInstance().isRun() || inSync || SyncRtkDial.getInstance().isDwonload()) {
            showToast(getString(R.string.hint_action_in_sync));
            return;
        }
        Intent intent = new Intent(this, DialGroupActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("storepath", storePath);
        switch (view.getId()) {
            case R.id.ll_newest:
            case R.id.ll_newest_more:
                intent.putExtra("group", 0);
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


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key is consumed while a dial sync or custom transfer runs; a download alone does not
        // block keys here.
        if (SyncRtkDial.getInstance().isRun() || inSync) {
            showToast(getString(R.string.hint_action_in_sync));
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both states show the install label; enabled shows a full bar at 100 and accepts taps,
     * disabled shows an empty bar and ignores them.
     */
    public void installEnable(boolean enableValue) {
        Log.e("setContact", "progressEnable enable=" + enableValue);
        pvInstall.setTextColor(Color.parseColor("#FFFFFFFF"));
        if (enableValue) {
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
     * Gallery pick leads to startCrop, whose result returns here under UCrop.REQUEST_CROP and is
     * shown as the custom background.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case UCrop.REQUEST_CROP:
                    final Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        try {
                            // try-with-resources closes the stream; an undecodable image returns
                            // null from decodeStream and leaves the preview unchanged.
                            try (InputStream in = getContentResolver().openInputStream(resultUri)) {
                                Bitmap bitmap = BitmapFactory.decodeStream(in);
                                if (bitmap == null) {
                                    return;
                                }
                                riSelectBackground.setImageBitmap(bitmap);
                                // The brightness controls appear only once a background image is
                                // set.
                                rlBrightnessRegion.setVisibility(View.VISIBLE);
                                installEnable(true);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            // Catches failures other than IOException, such as a denied URI, and
                            // shows their message.
                            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
                    }
                    break;

                case REQUEST_CODE_GALLERY:
                    try {
                        Uri selectedUri = null;
                        // Only API 29 copies the pick to a file and wraps it in a FileProvider
                        // URI; other versions pass the returned URI straight to the cropper.
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                            File CropPhoto = BitmapUtil.uriToFileApiQ(data.getData(), this);
                            selectedUri = FileProvider.getUriForFile(mContext.getApplicationContext(), "com.lanlador.twear.fileprovider", CropPhoto);
                            Log.e(TAG, "CropPhoto=" + CropPhoto + "selectedUri=" + selectedUri);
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
            }
        }

        // Checked outside the RESULT_OK block because a crop failure arrives with
        // UCrop.RESULT_ERROR instead.
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }

    /**
     * Returns a File under the custom-background directory and storePath, creating it when absent;
     * a creation failure is only logged, so the File is still returned.
     */
    private File saveFileName(String fileName) {
        File customDir = getExternalFilesDir(AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM);
        File drawFile = null;
        try {
            drawFile = new File(customDir + "/" + storePath + "/" + fileName);
            drawFile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawFile;
    }


    /**
     * Runs on sendBmpThread; inSync is set before the hand-off so every edit handler ignores input
     * until the listener clears it.
     */
    private void beginSendBmp() {
        String path = getExternalFilesDir(AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM) + "/" + storePath + "/custom.bmp";
        Log.e("hunan", "path=" + path + "selectPosition=" + selectPosition);
        inSync = true;
        // Passes style, function plus one so that "none" (-1) becomes 0, then alpha, red, green
        // and blue; for example function -1 with color FFFFFFFF sends 0, 0, 255, 255, 255, 255.
        SyncCustomDial.getInstance(mContext).sendDiyBmp(dialDefaultConfig[0], dialDefaultConfig[1] + 1, dialDefaultConfig[3], dialDefaultConfig[4], dialDefaultConfig[5], dialDefaultConfig[6], path);
    }


    /**
     * Splits a payload into 160-byte chunks: 400 bytes give group 2 and mod 80, sent as bytes
     * 0-159, 160-319, then the 80 bytes from 320.
     */
    public void sendCmd(byte[] data) {
        if (data == null) {
            Log.d(TAG, "[setData] data == null");
            return;
        }

        group = data.length / 160;
        mod = data.length % 160;
        groupBs = new byte[160];
        groupModBs = new byte[mod];
        this.data = data;
        currentGroup = 0;
        setData();
    }

    /**
     * Sends one chunk; its success callback, the write-success broadcast or bleCallback calls this
     * again for the next one, so the chain stops as soon as inSync is false.
     */
    public void setData() {
        if (currentGroup < group) {
            if (data.length > 160) {
                // Chunk i is copied from offset i*160 into the shared groupBs buffer, which is
                // reused for every full chunk.
                System.arraycopy(data, currentGroup * 160, groupBs, 0, groupBs.length);
                Log.e(TAG, "data group= " + BitUtil.parseByte2HexStr(groupBs));
                Watch.getInstance().sendBmpCmd(groupBs, new BleCallback() {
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
            } else {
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
            }
        } else if (currentGroup == group) {
            if (mod != 0) {
                System.arraycopy(data, group * 160, groupModBs, 0, groupModBs.length);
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
    }

    /**
     * Advances the transfer on a write-success broadcast, the same step the BLE callbacks take,
     * and only while inSync is true.
     */
    private BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if ("ACTION_DATA_WRITE_SUCCESS".equals(intent.getAction())
                    && inSync) {
                whichGroup++;
                setCurrentProgress(whichGroup);
                setData();
            }
        }
    };

    /**
     * Progress is index/totalGroup*100 truncated, so index 3 of totalGroup 4 gives 75; reaching
     * 100 marks the install complete and clears inSync, which ends the chain.
     */
    private void setCurrentProgress(int index) {
        Log.e("setContact", "transfer index=" + index);
        int progress = (int) (((double) index / (double) totalGroup) * 100.0);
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
     * Shared callback that performs the same advance as the inline callbacks in setData.
     */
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
     * Shows a non-cancelable loader until the watch reports the dial loaded, skipped when config
     * index 28 is "0".
     */
    private void dialogLoading() {
        if (appConfig.substring(28, 29).equals("0")) {
            return;
        }
        if (mContext == null) {
            return;
        }
        // The 30-second dismissal is queued first so the dialog cannot stay up forever if
        // onDialLoadFinish never arrives.
        han.sendEmptyMessageDelayed(1, 30000);
        loadDialog = new LoadDialog(this);
        loadDialog.setCanceledOnTouchOutside(false);
        loadDialog.setCancelable(false);
        loadDialog.show();
    }

    /**
     * Crops the picked image into the cache file; the result returns to onActivityResult.
     */
    private void startCrop(@NonNull Uri uri) {
        String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME;
        destinationFileName += ".png";

        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));

        uCrop = advancedConfig(basisConfig(uCrop));
        uCrop.start(DialNewStyleActivity.this);
    }

    /**
     * Requests a square crop; advancedConfig also sets the screen ratio through its options.
     */
    private UCrop basisConfig(@NonNull UCrop uCrop) {
        uCrop = uCrop.withAspectRatio(1, 1);
        return uCrop;
    }

    /**
     * Black toolbar and status bar, JPEG at quality 100, no bottom controls or grid, and the watch
     * screen ratio, for example 240:280.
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
     * Shows the cropper's error message, or a generic one when the result carries none.
     */
    private void handleCropError(@NonNull Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e(TAG, "handleCropError: ", cropError);
            Toast.makeText(DialNewStyleActivity.this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(DialNewStyleActivity.this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Snapshots the preview, then scales and saves it and starts the transfer on a worker thread;
     * does nothing while an earlier worker is still recorded.
     */
    public void startSendBmp() {
        if (sendBmpThread == null) {
            // The snapshot is taken on the calling UI thread before the worker starts, because it
            // draws a live view.
            final Bitmap displayBitmap = getDisplayRegion();
            sendBmpThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = displayBitmap;
                    int bitmapWidth = bitmap.getWidth();
                    int bitmapHeight = bitmap.getHeight();
                    // Independent x and y factors stretch the snapshot to the exact screen size; a
                    // 720x840 region on a 240x280 screen scales by one third each way.
                    float scaleWidth = (float) screenWidth / bitmapWidth;
                    float scaleHeight = (float) screenHeight / bitmapHeight;
                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleWidth, scaleHeight);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
                    // Saving and beginSendBmp run in order on the worker, so the file exists
                    // before SyncCustomDial is asked to send it.
                    bmpManager.saveBmp(bitmap, storePath, "custom.bmp");
                    beginSendBmp();
                }
            });
            sendBmpThread.start();
        }
    }

    /**
     * Rebuilds the style list with the current selection dialDefaultConfig[0] in every entry, so a
     * click recreates the list to move the highlight.
     */
    private void initDialStyle() {
        Log.e("nnd", "initDialStyle");
        String[] dialStyle = getResources().getStringArray(R.array.dial_style);
        dialStyleMenuList.clear();
        if (dialStyleMenuList.size() == 0) {
            for (int i = 0; i < dialStyle.length; i++) {
                dialStyleMenuList.add(new DialFunctionAdapter.Menu(dialDefaultConfig[0], dialStyle[i]));
            }
        }
        dialStyleAdapter = new DialFunctionAdapter(mContext, dialStyleMenuList);
        gvDialStyle.setAdapter(dialStyleAdapter);
        dialStyleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.e("nnd", "style click position=" + position);
                if (inSync) {
                    return;
                }
                if (mContext == null) {
                    return;
                }
                // Stores the chosen style, re-enables install, redraws the list and switches the
                // preview between digital and pointer layouts.
                dialDefaultConfig[0] = position;
                installEnable(true);
                initDialStyle();
                changeDialStyle();
            }
        });
    }

    /**
     * Same pattern as initDialStyle for the function icon; dialDefaultConfig[1] starts at -1, so
     * no function is highlighted until one is clicked.
     */
    private void initDialFunction() {
        Log.e("nnd", "initDialFunction");
        String[] dialStyle = getResources().getStringArray(R.array.dial_function);
        dialFunctionMenuList.clear();
        if (dialFunctionMenuList.size() == 0) {
            for (int i = 0; i < dialStyle.length; i++) {
                dialFunctionMenuList.add(new DialFunctionAdapter.Menu(dialDefaultConfig[1], dialStyle[i]));
            }
        }
        dialFunctionAdapter = new DialFunctionAdapter(mContext, dialFunctionMenuList);
        gvDialFunction.setAdapter(dialFunctionAdapter);
        dialFunctionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.e("nnd", "style click position=" + position);
                if (inSync) {
                    return;
                }
                if (mContext == null) {
                    return;
                }
                dialDefaultConfig[1] = position;
                installEnable(true);
                initDialFunction();
                // Applies the last preset color, not a slider color, together with the new
                // function icon.
                changeImageColor(defaultDialItemColor, position);
            }
        });
    }

    /**
     * Builds one swatch per drawable in mTypedArray, each carrying the selected index
     * dialDefaultConfig[2]; 1 is the fallback resource id.
     */
    private void initDialColor() {
        Log.e("nnd", "initDialColor");
        dialColorMenuList.clear();
        if (dialColorMenuList.size() == 0) {
            for (int i = 0; i < mTypedArray.length(); i++) {
                dialColorMenuList.add(
                        new DialColorAdapter.Menu(dialDefaultConfig[2], mTypedArray.getResourceId(i, 1))
                );
            }
        }
        dialColorAdapter = new DialColorAdapter(mContext, dialColorMenuList);
        gvDialColor.setAdapter(dialColorAdapter);
        dialColorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.e("nnd", "style click position=" + position);
                if (inSync) {
                    return;
                }
                if (mContext == null) {
                    return;
                }
                dialDefaultConfig[2] = position;
                installEnable(true);
                initDialColor();
                // The preset hex at the same position becomes the remembered color used by later
                // function changes.
                defaultDialItemColor = mDialItemColorArray[position];
                changeImageColor(defaultDialItemColor, dialDefaultConfig[1]);
                // Swatch 8 reveals both custom sliders, resets the first palette and seeds the
                // second with its first color; any other swatch hides them.
                if (position == 8) {
                    initSliderColor();
                    initSecondSliderColor(Color.parseColor("#FFFB7702"));
                    colorPicker.setVisibility(View.VISIBLE);
                    secondColorPicker.setVisibility(View.VISIBLE);
                } else {
                    colorPicker.setVisibility(View.GONE);
                    secondColorPicker.setVisibility(View.GONE);
                }
            }
        });
    }

    // color is an ARGB hex string such as "FFFFFFFF"
    private void changeImageColor(String color, int position1) {
        // Stores the color's four bytes in dialDefaultConfig[3..6] and tints the preview; a
        // function of -1 leaves the function icons untouched but still tints the time.
        Log.d("mmp", "changeImageColorcolor=" + color + "function=" + position1);
        Log.e("mmp", "alpah=" + color.substring(0, 2) + "red=" + color.substring(2, 4) + "green=" + color.substring(4, 6) + "blue=" + color.substring(6, 8));
        // For "FFFB7702" this stores alpha 255, red 251, green 119 and blue 2.
        dialDefaultConfig[3] = Integer.parseInt(color.substring(0, 2), 16);
        dialDefaultConfig[4] = Integer.parseInt(color.substring(2, 4), 16);
        dialDefaultConfig[5] = Integer.parseInt(color.substring(4, 6), 16);
        dialDefaultConfig[6] = Integer.parseInt(color.substring(6, 8), 16);
        int selectColor = Color.parseColor("#" + color);
        int selectAlpha = Integer.parseInt("FF", 16);
        // Only a chosen function shows and tints its icon and number views, using the drawable at
        // the same position in mFunctionIconArray.
        if (position1 != -1) {
            int functionIcon = mFunctionIconArray.getResourceId(position1, 1);
            ivFuctionIcon.setVisibility(View.VISIBLE);
            ivFuctionNumber.setVisibility(View.VISIBLE);
            ivFuctionIcon.setImageResource(functionIcon);
            ivFuctionIcon.setColorFilter(selectColor, PorterDuff.Mode.SRC_ATOP);
            ivFuctionNumber.setColorFilter(selectColor, PorterDuff.Mode.SRC_ATOP);
        }
        ivCombinationTime.setColorFilter(selectColor, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Style 0 shows the digital time and function area and hides the pointer; any other style
     * shows the pointer instead.
     */
    private void changeDialStyle() {
        if (dialDefaultConfig[0] == 0) {
            ivCombinationTime.setVisibility(View.VISIBLE);
            ivFuctionIcon.setVisibility(View.VISIBLE);
            ivFuctionNumber.setVisibility(View.VISIBLE);
            rlDigitalFunctionPart.setVisibility(View.VISIBLE);
            rlDigitalFunctionPart.setVisibility(View.VISIBLE);
            ivPointer.setVisibility(View.GONE);
            tvDigitalPointerStyle.setText(getString(R.string.number_style));
        } else {
            ivCombinationTime.setVisibility(View.GONE);
            ivFuctionIcon.setVisibility(View.GONE);
            ivFuctionNumber.setVisibility(View.GONE);
            rlDigitalFunctionPart.setVisibility(View.GONE);
            rlDigitalFunctionPart.setVisibility(View.GONE);
            ivPointer.setVisibility(View.VISIBLE);
            tvDigitalPointerStyle.setText(getString(R.string.pointer_style));
        }
    }

    /**
     * Sets the eight-color palette of the first slider and its listeners.
     */
    private void initSliderColor() {
        colorPicker.setColors(1,
                Color.parseColor("#FFFB7702"),
                Color.parseColor("#FF00D9DC"),
                Color.parseColor("#FF1DB4EE"),
                Color.parseColor("#FF5EFF90"),
                Color.parseColor("#FF00993E"),
                Color.parseColor("#FFE73952"),
                Color.parseColor("#FFFACB24"),
                Color.parseColor("#FF9403F1")
        );

        colorPicker.setOnColorPickerChangeListener(new ColorPickerView.OnColorPickerChangeListener() {
            @Override
            public void onColorChanged(ColorPickerView picker, int color) {
                if (inSync) {
                    return;
                }
                if (mContext == null) {
                    return;
                }
                // Keeps the low 24 bits and forces full opacity, so 0x80FB7702 becomes "FFFB7702".
                String selectColor = String.format("FF%06X", (0xFFFFFF & color));
                Log.d(TAG, "ColorPickerView color=" + color + "selectColor=" + selectColor);
                installEnable(true);
                changeImageColor(selectColor, dialDefaultConfig[1]);
                // The second slider is reseeded to run from black through the picked color to
                // white.
                initSecondSliderColor(color);
            }

            @Override
            public void onStartTrackingTouch(ColorPickerView picker) {

            }

            @Override
            public void onStopTrackingTouch(ColorPickerView picker) {

            }
        });
        // Stops parent views such as the scroll view from taking over a drag; returning false
        // still lets the picker handle the touch.
        colorPicker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                colorPicker.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    /**
     * Builds the shading slider from black through lastColor to white, applying its color the same
     * way as the first slider.
     */
    private void initSecondSliderColor(int lastColor) {
        secondColorPicker.setColors(2,
                Color.parseColor("#FF000000"),
                lastColor,
                Color.parseColor("#FFFFFFFF")
        );
        secondColorPicker.setOnColorPickerChangeListener(new ColorPickerView.OnColorPickerChangeListener() {
            @Override
            public void onColorChanged(ColorPickerView picker, int color) {
                if (inSync) {
                    return;
                }
                if (mContext == null) {
                    return;
                }
                String selectColor = String.format("FF%06X", (0xFFFFFF & color));
                Log.d(TAG, "secondColorPicker color=" + color + "selectColor=" + selectColor);
                installEnable(true);
                changeImageColor(selectColor, dialDefaultConfig[1]);
            }

            @Override
            public void onStartTrackingTouch(ColorPickerView picker) {

            }

            @Override
            public void onStopTrackingTouch(ColorPickerView picker) {

            }
        });
        secondColorPicker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                secondColorPicker.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    /**
     * Tints the overlay on tvBrightness with black whose alpha is the low byte of the slider
     * color; it changes only the preview and not dialDefaultConfig.
     */
    private void initBrightnessSliderColor() {
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.diy_transparent);
        GradientDrawable gradientDrawable = (GradientDrawable) drawable;

        BrightnessPicker.setColors(Color.parseColor("#FF00993E"), Color.parseColor("#FF00993E"));
        BrightnessPicker.setOnColorPickerChangeListener(new BrightnessPickerView.OnColorPickerChangeListener() {
            @Override
            public void onColorChanged(BrightnessPickerView picker, int color) {
                if (inSync) {
                    return;
                }
                if (mContext == null) {
                    return;
                }
                // For a slider value of 0xFF00993E the low byte 0x3E gives "3E000000", a mostly
                // transparent black.
                String selectColor = String.format("%02X000000", (0xff & color));
                Log.d(TAG, "BrightnessPicker color=" + color + "selectColor=" + selectColor);
                installEnable(true);
                gradientDrawable.setColor(Color.parseColor("#" + selectColor));
                tvBrightness.setBackgroundDrawable(gradientDrawable);
            }

            @Override
            public void onStartTrackingTouch(BrightnessPickerView picker) {

            }

            @Override
            public void onStopTrackingTouch(BrightnessPickerView picker) {

            }
        });
        BrightnessPicker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                BrightnessPicker.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    /**
     * Renders the preview container at its on-screen size into an ARGB_8888 bitmap; a zero width
     * or height before layout makes createBitmap throw.
     */
    public Bitmap getDisplayRegion() {

        Bitmap bitmap = Bitmap.createBitmap(rvDisplayRegion.getWidth(), rvDisplayRegion.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        rvDisplayRegion.draw(canvas);
        return bitmap;
    }


    /**
     * List adapter over mDialList with a per-row sync button that drives SyncRtkDial by row index.
     */
    private class DialListAdapter extends BaseAdapter {
        private Activity activity;

        /**
         * The context must be this activity or the cast throws; the constructor also sets the
         * outer mInflater used by getView.
         */
        public DialListAdapter(final Context context) {
            activity = (DialNewStyleActivity) context;
            mInflater = activity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return mDialList.size();
        }

        @Override
        public Object getItem(int i) {
            // Rows are read directly from mDialList in getView, so no item object is returned.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Reuses row views and their holders, recreating the holder if a recycled view has no
            // tag.
            ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = mInflater.inflate(R.layout.dial_new_item, null);
                viewHolder.imageLeft = (ImageView) view.findViewById(R.id.image_left);
                viewHolder.progressLeft = (ProgressView) view.findViewById(R.id.progressbar_left);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
                if (viewHolder == null) {
                    viewHolder = new ViewHolder();
                    viewHolder.imageLeft = (ImageView) view.findViewById(R.id.image_left);
                    viewHolder.progressLeft = (ProgressView) view.findViewById(R.id.progressbar_left);
                    view.setTag(viewHolder);
                }
            }
            viewHolder.progressLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e(TAG, "Watch.getInstance().isAvailable()=" + Watch.getInstance().isAvailable() +
                            "DATA_DEVICE_CONNECT_STATE=" + SPUtil.get(mContext, "data_device_connect_state", 0));

                    if (!Watch.getInstance().isAvailable()) {
                        showToast(getString(R.string.hintUnConnect));
                        return;
                    }
                    // A sync starts only when none is running and the row is not already the
                    // stored pushed index; the index is recorded first so getView can show its
                    // progress.
                    if (!SyncRtkDial.getInstance().isRun() && (int) SPUtil.get(mContext, "data_push_dial_index", -1) != position) {
                        SyncRtkDial.getInstance().setClickIndex(position);
                        SyncRtkDial.getInstance().sync(RESOURCE_DIRECTORY + position);
                    }
                }
            });
            Map<String, Object> map = mDialList.get(position);
            viewHolder.imageLeft.setImageBitmap((Bitmap) map.get(VIEW_ITEM_ICON));
            viewHolder.progressLeft.setTextColor(Color.parseColor("#FF00993E"));
            viewHolder.progressLeft.setProgressDrawable(getResources().getDrawable(R.drawable.dial_progress));

            // Three states: the stored pushed row shows finished, the clicked row during a run
            // shows live progress, and every other row shows the sync label at 0.
            if ((int) SPUtil.get(mContext, "data_push_dial_index", -1) == position) {
                viewHolder.progressLeft.setProgress(100);
                viewHolder.progressLeft.setText(getString(R.string.hint_sync_dial_finsh));
                viewHolder.progressLeft.setTextColor(Color.parseColor("#FF000000"));
                viewHolder.progressLeft.setProgressDrawable(getResources().getDrawable(R.drawable.dial_background));
            } else if (SyncRtkDial.getInstance().getClickIndex() == position && SyncRtkDial.getInstance().isRun()) {
                // A reported progress of 0 is drawn as 5 so the bar is visibly started.
                if (SyncRtkDial.getInstance().getProgress() == 0) {
                    viewHolder.progressLeft.setProgress(5);
                } else {
                    viewHolder.progressLeft.setProgress(SyncRtkDial.getInstance().getProgress());
                }
                viewHolder.progressLeft.setText(getString(R.string.hint_dial_in_sync));
                viewHolder.progressLeft.setTextColor(Color.parseColor("#FF000000"));
            } else {
                viewHolder.progressLeft.setProgress(0);
                viewHolder.progressLeft.setText(getString(R.string.hint_sync_dial));
            }

            return view;
        }

        /**
         * Cached views of one row, stored as the row view's tag.
         */
        public class ViewHolder {
            public ImageView imageLeft;
            public ProgressView progressLeft;
        }
    }
}
