/*
 * Shows the watch-dial catalogue screen and lets the user push a dial from it. Settings read
 * through SPUtil decide the remote base path (url) and local folder name (storePath) from single
 * characters of the app config string. DeviceUpdate then refreshes the catalogue info, and the
 * callbacks build up to six category grids plus an optional default-dial grid. The grids are
 * driven by the shared fields items, gifItems, defaultDialItems and gifDefaultItems. Tapping a
 * grid entry shows a blocking LoadDialog and rebuilds every grid; the dialog closes when the watch
 * reports the dial load finished or after 30 seconds. SyncRtkDial's run and download flags block
 * tab switching, group navigation and leaving the screen while a sync is active.
 */
package com.lanlador.twear.view.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.Watch;
import com.lanlador.sdk.listener.HDFDialLoadFinishListener;
import com.lanlador.twear.R;
import com.lanlador.twear.SyncRtkDial;
import com.lanlador.twear.adapter.CustomStyleAdapter;
import com.lanlador.twear.adapter.DialGridViewAdapter;
import com.lanlador.twear.common.AppGlobal;
import com.lanlador.twear.common.DeviceUpdate;
import com.lanlador.twear.common.HDFCheckVersionListener;
import com.lanlador.twear.common.OnItemClickListener;
import com.lanlador.twear.common.Utils;
import com.lanlador.twear.ui.HomeGridView;
import com.lanlador.twear.ui.ProgressView;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.lanlador.twear.view.dialog.LoadDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialNewStyleTwoActivity extends BaseActionActivity {

    @BindView(R.id.rl_video_part)
    RelativeLayout rlVideoPart;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    @BindView(R.id.tv_default)
    TextView tvDefault;
    @BindView(R.id.ll_default)
    LinearLayout llDefault;
    @BindView(R.id.tv_custom)
    TextView tvCustom;
    @BindView(R.id.ll_custom)
    LinearLayout llCustom;
    @BindView(R.id.sv_recommend_view)
    ScrollView svRecommendView;
    @BindView(R.id.ll_default_view)
    LinearLayout llDefaultView;
    @BindView(R.id.ll_custom_view)
    ScrollView llCustomView;
    @BindView(R.id.iv_recommend)
    ImageView ivRecommend;
    @BindView(R.id.iv_default)
    ImageView ivDefault;
    @BindView(R.id.iv_custom)
    ImageView ivCustom;
    @BindView(R.id.gv_newest)
    HomeGridView gvNewest;
    @BindView(R.id.ll_newest)
    LinearLayout llNewest;
    @BindView(R.id.ll_newest_more)
    LinearLayout llNewestMore;
    @BindView(R.id.gv_business_affairs)
    HomeGridView gvBusinessAffairs;
    @BindView(R.id.ll_business_affairs)
    LinearLayout llBusinessAffairs;
    @BindView(R.id.ll_business_affairs_more)
    LinearLayout llBusinessAffairsMore;
    @BindView(R.id.gv_cartoon)
    HomeGridView gvCartoon;
    @BindView(R.id.ll_cartoon)
    LinearLayout llCartoon;
    @BindView(R.id.ll_cartoon_more)
    LinearLayout llCartoonMore;
    @BindView(R.id.gv_data)
    HomeGridView gvData;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.ll_data_more)
    LinearLayout llDataMore;
    @BindView(R.id.gv_color)
    HomeGridView gvColor;
    @BindView(R.id.ll_color)
    LinearLayout llColor;
    @BindView(R.id.ll_color_more)
    LinearLayout llColorMore;
    @BindView(R.id.gv_simplicity)
    HomeGridView gvSimplicity;
    @BindView(R.id.ll_simplicity)
    LinearLayout llSimplicity;
    @BindView(R.id.ll_simplicity_more)
    LinearLayout llSimplicityMore;
    @BindView(R.id.gv_default)
    HomeGridView gvDefault;

    private List<Map<String, Object>> mDialList = null;
    private DialListAdapter mDialAdapter = null;
    private LayoutInflater mInflater;
    private static final String VIEW_ITEM_ICON = "dial_icon";
    private static final String VIEW_ITEM_TEXT = "progress_text";
    private AssetManager am;
    private File outputFileTemp;
    private String[] dialDirectory;
    private boolean isRtkPlatform = false;
    private String bindName;
    private String appConfig;
    private String PREVIEW_DIRECTORY;
    private String RESOURCE_DIRECTORY;
    private byte[] data;
    private String name;
    private int selectPosition;
    private int selectStyle;
    /**
     * 选中颜色
     */
    private int selectColor = Color.parseColor("#FF00993E");
    /**
     * 未选中颜色
     */
    private int unSelectColor = Color.parseColor("#FF000000");
    private String screenType;
    private String screenShape;
    private String platform;
    private String[] styleItems;
    private String flashType;
    List<CustomStyleAdapter.Menu> styleMenuList = new ArrayList<>();
    private int styleNumber = 4;
    private byte[] groupModBs;
    private byte[] groupBs;
    private String dialStoreDirectory;
    private int currentGroup;
    private String needStyle;
    private int mod;
    private int group;
    private String platformDirectory;
    /**
     * Upper bound on how many entries each category grid shows here. The full count per category
     * is passed to DialGroupActivity instead.
     */
    private int gridItemNumber = 6;
    /**
     * Replaced in initVariables by platformDirectory plus a resolution folder. Every grid and
     * group intent builds on the resulting value.
     */
    String url = "http://203.0.113.10/vendor/dial/rtl/240x280/";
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
     * Fields of dialInformation split on ':'. Index 1 to 6 hold the entry counts of groups 0 to 5,
     * and index 7 holds the '|'-separated gif field per group.
     */
    private String[] items;
    private String customUrl;
    String storePath;
    private DeviceUpdate deviceUpdate = null;
    /**
     * Only the initializer; initVariables overwrites it from SPUtil before items is derived.
     */
    private String dialInformation = "0.0.0:0:0:0:0:0:0: | | | | | ";
    /**
     * Overwritten in initVariables with a stored value whose own default has only three ':'
     * fields; index 1 is the default-dial count and index 2 the gif field.
     */
    private String defaultDialInformation = "0.0.0:0: | | | | | ";
    private String[] defaultDialItems;
    private String deviceType;
    private ArrayList<File> dialBackgroundFile;
    String defaultDialUrl;
    private String rootDirectory;
    /**
     * Per-group gif fields from items[7]; group g uses gifItems[g], so at least six entries are
     * needed once any count is non-zero.
     */
    private String[] gifItems;
    private String[] gifDefaultItems;
    /**
     * Created anew by each dialogLoading call. It is dismissed by the finish listener, by the 30
     * second handler message or by onDestroy.
     */
    private LoadDialog loadDialog;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Views must be bound here because initVariables immediately writes to llDefault and
        // rlVideoPart.
        setContentView(R.layout.activity_new_dail_two);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        setTitleBar(getString(R.string.hint_menu_dial));

        // String concatenation keeps the path usable as a prefix; it is the root for the preview
        // folders passed to DeviceUpdate and to every adapter.
        rootDirectory = "" + mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        dialStoreDirectory = "" + mContext.getExternalFilesDir(AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM);
        deviceType = (String) SPUtil.get(mContext, "data_firmware_type", "");
        customUrl = "http://203.0.113.10/vendor/custom/" + deviceType + "/";

        // Every later decision reads fixed character positions of this string: 28 default dials,
        // 30 screen, 31 flash, 32 shape, 38-39 styles, 43 and 46 video part, 44 platform.
        appConfig = (String) SPUtil.get(mContext, "data_app_config", "1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");

        // styleItems holds the enabled style indexes, e.g. "63" at positions 38-39 gives "0 1 2 3
        // 4 5" and six items.
        needStyle = getNeedStyle(appConfig);
        styleItems = needStyle.split(" ");

        // Each value is a one-character string, compared below with equals against digit strings.
        screenType = appConfig.substring(30, 31);
        flashType = appConfig.substring(31, 32);
        screenShape = appConfig.substring(32, 33);
        platform = appConfig.substring(44, 45);

        // The platform character only picks which of two remote directories prefixes all catalogue
        // paths.
        if (platform.equals("1")) {
            platformDirectory = "http://203.0.113.10/vendor/dial_8763/rtl_gif/";

        } else {
            platformDirectory = "http://203.0.113.10/vendor/dial/rtl_gif/";
        }

        Log.e(TAG, "screenType=" + screenType + "flashType=" + flashType + "appConfig.substring(28,29)=" + appConfig.substring(28, 29) + "platform=" + platform);
        // Chooses the resolution folder and local store name. For example, screen "0", flash "1"
        // and character 28 "1" give "240x280_16M_all_push/" and "240280_16M_all_push". Screen "1"
        // with any flash value other than "0" gives "240x286/".
        if (screenType.equals("0")) {
            if (flashType.equals("0")) {
                url = "240x280/";
                storePath = "240280";
            } else if (flashType.equals("1")) {
                // The same character 28 also enables the default-dial tab below, so default-dial
                // devices get the all-push variant of the 16M folder.
                if (appConfig.substring(28, 29).equals("1")) {
                    url = "240x280_16M_all_push/";
                    storePath = "240280_16M_all_push";
                } else {
                    url = "240x280_16M/";
                    storePath = "240280_16M";
                }
            }
        } else if (screenType.equals("1")) {
            if (flashType.equals("0")) {
                url = "240x286_8M/";
                storePath = "240286_8M";

            } else {
                url = "240x286/";
                storePath = "240286";
            }
        } else if (screenType.equals("2")) {
            url = "360x360/";
            storePath = "360360";

        } else if (screenType.equals("3")) {
            url = "320x385/";
            storePath = "320385";
        } else if (screenType.equals("4")) {
            url = "240x284/";
            storePath = "240284";
        } else if (screenType.equals("5")) {
            // Two firmware types share storePath "240296" with the other screen-5 devices but read
            // from a separate remote folder.
            if (deviceType.equals("0086") || deviceType.equals("0114")) {
                url = "JA09_240x296/";
            } else {
                url = "240x296/";
            }
            storePath = "240296";
        } else if (screenType.equals("6")) {
            url = "240x240/";
            storePath = "240240";
        }
        // Prefixing happens once, after the branch, so every url value above is relative to
        // platformDirectory.
        url = platformDirectory + url;
        bindName = (String) SPUtil.get(this, "data_device_bind_name", "");

        if (deviceUpdate == null) {
            deviceUpdate = new DeviceUpdate(mContext);
        }

        // Ensures the local folder for this resolution exists before any adapter stores dials
        // under it; mkdirs also creates missing parents.
        File file = new File(getExternalFilesDir(AppGlobal.PICTURE_FOR_DIAL_BACKGROUND_CUSTOM) + "/" + storePath);
        if (!file.exists()) {
            Log.e("CameraActivity", "file.exists=" + file.exists() + "file=" + file);
            file.mkdirs();
        }

        // Default dials exist only when character 28 is "1". defaultDialItems, gifDefaultItems and
        // defaultDialUrl are set only on this path, and initClassificationDial checks the same
        // character before it uses them.
        if (appConfig.substring(28, 29).equals("1")) {
            defaultDialInformation = (String) SPUtil.get(mContext, "data_push_default_dial_gif_xml_information", "0.0.0:0: ");
            defaultDialItems = defaultDialInformation.split(":");
            // With the stored default "0.0.0:0: " this yields one gif field and a count of "0", so
            // initDefaultDial returns before building any entry.
            gifDefaultItems = defaultDialItems[2].split("\\|");
            llDefault.setVisibility(View.VISIBLE);

            defaultDialUrl = platformDirectory + "default/" + deviceType + "/";
            // Preview files for default dials go under rootDirectory/preview/default/<deviceType>,
            // separate from the category previews.
            deviceUpdate.getDefaultDialVersion(defaultDialUrl, rootDirectory + "/preview/default/" + deviceType, new HDFCheckVersionListener() {
                @Override
                public void onResult(boolean isSuccess) {
                    Log.e(TAG, "getDefaultDialVersion isSuccess=" + isSuccess);
                    // The callback can arrive after the screen is torn down; a null mContext stops
                    // it before it touches settings or views.
                    if (mContext == null) return;
                    if (isSuccess) {
                        defaultDialInformation = (String) SPUtil.get(mContext, "data_push_default_dial_gif_xml_information", "0.0.0:0: ");
                        if (!defaultDialInformation.equals("")) {
                            defaultDialItems = defaultDialInformation.split(":");
                            gifDefaultItems = defaultDialItems[2].split("\\|");
                            Log.e("nnd", "item0=" + Integer.parseInt(defaultDialItems[1]));
                        }
                        // Grid and adapter work touches views, so it is posted to the UI thread
                        // and checks mContext again when it runs.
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

        // The default has eight ':' fields, all counts "0" and six blank gif fields, so every
        // category init returns early until real catalogue info is stored.
        dialInformation = (String) SPUtil.get(mContext, "data_push_dial_gif_xml_information", "0.0.0:0:0:0:0:0:0: | | | | | ");
        items = dialInformation.split(":");
        gifItems = items[7].split("\\|");

        // On success the refreshed info replaces items and gifItems, and the category grids alone
        // are rebuilt. The default-dial grid is refreshed by its own callback above.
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

        // On round screens character 43 decides whether the video part shows. Character 46 below
        // runs afterwards and hides it regardless, so the order of these checks matters.
        if (screenShape.equals("1")) {
            if (appConfig.substring(43, 44).equals("1")) {
                rlVideoPart.setVisibility(View.VISIBLE);
            } else {
                rlVideoPart.setVisibility(View.GONE);
            }
        }
        if (appConfig.substring(46, 47).equals("1")) {
            rlVideoPart.setVisibility(View.GONE);
        }

        // Creates the shared user picture directory if absent, including parent folders.
        File userDirectory = new File(AppGlobal.PICTURE_FOR_USER_DIRECTORY);
        if (!userDirectory.exists()) {
            Log.e("CameraActivity", "file.exists=" + userDirectory.exists());
            userDirectory.mkdirs();
        }
    }

    @Override
    protected void initListener() {
        // Each dial-load-finish event cancels the pending 30 second timeout and closes the loading
        // dialog; onDestroy clears this listener.
        Watch.getInstance().setDialLoadFinishListener(new HDFDialLoadFinishListener() {
            @Override
            public void onDialLoadFinish() {
                Log.e(TAG, "onDialLoadFinish");
                // Removing message 1 first keeps the timeout from dismissing a dialog later
                // created by another tap.
                han.removeMessages(1);
                if (mContext != null && loadDialog != null) {
                    loadDialog.dismiss();
                }
            }
        });
    }

    /**
     * Runs after a successful catalogue refresh. Each call clears and refills its list from the
     * current items and gifItems.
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
     * Full rebuild used on resume and after any grid tap. The default-dial grid is included only
     * when character 28 is "1", the only case where its fields are set.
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
     * Group 0. The count comes from items[1] and gif flags from gifItems[0], capped at
     * gridItemNumber; e.g. items[1] = "9" gives 6 entries and "4" gives 4.
     */
    private void initNewest() {
        newestList.clear();
        int number = gridItemNumber;
        // parseInt throws on a non-numeric field, so items must come from well-formed catalogue
        // info.
        if (Integer.parseInt(items[1]) < gridItemNumber) {
            number = Integer.parseInt(items[1]);
        }

        // With no entries the method leaves the previous adapter on the grid and adds no click
        // listener.
        if (number == 0) {
            return;
        }
        // The list was cleared above, so this check always passes and the list is rebuilt on every
        // call.
        if (newestList.size() == 0) {
            for (int i = 0; i < number; i++){
                // Entry i of group g lives at url + g + "/" + i; e.g. entry 2 of group 0 uses
                // ".../0/2/preview.png" and ".../0/2/dial.bin".
                String filePath = url + "0/" + i + "/preview.png";
                String fileUrl = url + "0/" + i + "/dial.bin";
                newestList.add(new DialGridViewAdapter.Menu(filePath,fileUrl, storePath, 0, Utils.isGif(gifItems[0], i)));
            }
        }
        // A new adapter replaces the old one on each rebuild. The group index and both directories
        // let it find local previews and stored dials.
        newestAdapter = new DialGridViewAdapter(mContext, newestList, gvNewest, 0,rootDirectory,dialStoreDirectory);
        gvNewest.setAdapter(newestAdapter);
        // Item clicks come from the adapter's own listener rather than the grid view.
        gvNewest.setClickable(false);
        // A tap shows the loading dialog when enabled, then rebuilds all grids so each reflects
        // the new state.
        newestAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.e("nnd", "initNewest click position=" + position);
                if (mContext != null) {
                    dialogLoading();
                    // Rebuilding also replaces this adapter, so the listener belongs to a list
                    // that is about to be discarded.
                    initClassificationDial();
                }
            }
        });
    }

    /**
     * Group 1, with its count from items[2] and gif flags from gifItems[1]. It works the same way
     * as initNewest, including the cap of six and the shared tap behaviour.
     */
    private void initData() {
        dataList.clear();
        int number = gridItemNumber;
        if (Integer.parseInt(items[2]) < gridItemNumber) {
            number = Integer.parseInt(items[2]);
        }

        if (number == 0) {
            return;
        }
        if (dataList.size() == 0) {
            for (int i = 0; i < number; i++) {
                String filePath = url + "1/" + i + "/preview.png";
                String fileUrl = url + "1/" + i + "/dial.bin";
                dataList.add(new DialGridViewAdapter.Menu(filePath,fileUrl, storePath, 1, Utils.isGif(gifItems[1], i)));
            }
        }
        dataAdapter = new DialGridViewAdapter(mContext, dataList, gvData, 1,rootDirectory,dialStoreDirectory);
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

    /**
     * Group 2, with its count from items[3] and gif flags from gifItems[2]. Paths use the "2/"
     * folder under url.
     */
    private void initSimplicity() {
        simplicityList.clear();
        int number = gridItemNumber;
        if (Integer.parseInt(items[3]) < gridItemNumber) {
            number = Integer.parseInt(items[3]);
        }

        if (number == 0) {
            return;
        }

        if (simplicityList.size() == 0) {
            for (int i = 0; i < number; i++) {
                String filePath = url + "2/" + i + "/preview.png";
                String fileUrl =  url + "2/" + i + "/dial.bin";
                simplicityList.add(new DialGridViewAdapter.Menu(filePath,fileUrl, storePath, 2, Utils.isGif(gifItems[2], i)));
            }
        }
        simplicityAdapter = new DialGridViewAdapter(mContext, simplicityList, gvSimplicity, 2,rootDirectory,dialStoreDirectory);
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

    /**
     * Group 3, with its count from items[4] and gif flags from gifItems[3]. Paths use the "3/"
     * folder under url.
     */
    private void initCartoon() {
        cartoonList.clear();
        int number = gridItemNumber;
        if (Integer.parseInt(items[4]) < gridItemNumber) {
            number = Integer.parseInt(items[4]);
        }

        if (number == 0) {
            return;
        }
        if (cartoonList.size() == 0) {
            for (int i = 0; i < number; i++) {
                String filePath = url + "3/" + i + "/preview.png";
                String fileUrl = url + "3/" + i + "/dial.bin";
                cartoonList.add(new DialGridViewAdapter.Menu(filePath,fileUrl, storePath, 3, Utils.isGif(gifItems[3], i)));
            }
        }
        cartoonAdapter = new DialGridViewAdapter(mContext, cartoonList, gvCartoon, 3,rootDirectory,dialStoreDirectory);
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

    /**
     * Group 4, with its count from items[5] and gif flags from gifItems[4]. Paths use the "4/"
     * folder under url.
     */
    private void initColor() {
        colorList.clear();
        int number = gridItemNumber;
        if (Integer.parseInt(items[5]) < gridItemNumber) {
            number = Integer.parseInt(items[5]);
        }

        if (number == 0) {
            return;
        }
        if (colorList.size() == 0) {
            for (int i = 0; i < number; i++) {
                String filePath = url + "4/" + i + "/preview.png";
                String fileUrl =  url + "4/" + i + "/dial.bin";
                Log.e("mmp", "filePath=" + filePath);
                colorList.add(new DialGridViewAdapter.Menu(filePath,fileUrl, storePath, 4, Utils.isGif(gifItems[4], i)));
            }
        }
        colorAdapter = new DialGridViewAdapter(mContext, colorList, gvColor, 4,rootDirectory,dialStoreDirectory);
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

    /**
     * Group 5, with its count from items[6] and gif flags from gifItems[5]. Paths use the "5/"
     * folder under url.
     */
    private void initBusinessAffairs() {
        businessAffairsList.clear();
        int number = gridItemNumber;
        if (Integer.parseInt(items[6]) < gridItemNumber) {
            number = Integer.parseInt(items[6]);
        }

        if (number == 0) {
            return;
        }
        if (businessAffairsList.size() == 0) {
            for (int i = 0; i < number; i++) {
                String filePath = url + "5/" + i + "/preview.png";
                String fileUrl =  url + "5/" + i + "/dial.bin";
                Log.e("mmp", "filePath=" + filePath);
                businessAffairsList.add(new DialGridViewAdapter.Menu(filePath,fileUrl, storePath, 5, Utils.isGif(gifItems[5], i)));
            }
        }
        businessAffairsAdapter = new DialGridViewAdapter(mContext, businessAffairsList, gvBusinessAffairs, 5,rootDirectory,dialStoreDirectory);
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
     * Unlike the category grids it is not capped by gridItemNumber. It uses the parsed firmware
     * type as the adapter's group index and "default" as the store name.
     */
    private void initDefaultDial() {
        deviceType = (String) SPUtil.get(mContext, "data_firmware_type", "");
        Log.e(TAG, "initDefaultDial deviceType=" + deviceType);

        // Without a stored firmware type there is no number to parse, so the grid is left
        // unchanged.
        if (deviceType.equals("")) {
            return;
        }

        // For example a stored type "0086" parses to 86, and 86 becomes the index of every entry
        // and of the adapter.
        int index = Integer.parseInt(deviceType);

        defaultDialList.clear();
        int number = 0;
        // defaultDialItems[1] is the total number of default dials; all of them are listed.
        number = Integer.parseInt(defaultDialItems[1]);
        Log.e("initDefaultDial", "itemNumeber=" + number + "defaultDialItems[2]=" + defaultDialItems[2] + "gifDefaultItems[0]=" + gifDefaultItems[0]);

        if (number == 0) {
            return;
        }
        // Paths hang directly off defaultDialUrl with no group folder, e.g. entry 0 uses
        // defaultDialUrl + "0/preview.png".
        for (int i = 0; i < number; i++) {
                String filePath =  defaultDialUrl + i  + "/preview.png";
                String fileUrl =  defaultDialUrl + i  + "/dial.bin";
                Log.e("initDefaultDial", "filePath=" + filePath + "dialPath=" + fileUrl);
                // All default dials read their gif flag from the single field gifDefaultItems[0].
                defaultDialList.add(new DialGridViewAdapter.Menu(filePath,fileUrl, "default", index, Utils.isGif(gifDefaultItems[0], i)));
        }
        defaultDialAdapter = new DialGridViewAdapter(mContext, defaultDialList, gvDefault, index,rootDirectory, dialStoreDirectory );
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

    // Turns the style bit flags at appConfig[38..40) into a space-separated list of style indexes
    private String getNeedStyle(String appConfig) {
        // Bits are tested from 0 to 5, so the result is ascending. For example, "05" parses to 5 =
        // 0b101 and gives "0" then " 2", i.e. "0 2".
        String style;
        String needStyle = "";
        // The two characters are read as a decimal number before the bit tests, so "12" means 12 =
        // 0b1100 and gives "2 3".
        int styles = Integer.parseInt(appConfig.substring(38, 40));
        if ((styles & 0x01) == 1) {
            style = "0";
            needStyle = needStyle + style;
        }
        if ((styles & 0x02) == 2) {
            style = " 1";
            needStyle = needStyle + style;
        }
        if ((styles & 0x04) == 4) {
            style = " 2";
            needStyle = needStyle + style;
        }
        if ((styles & 0x08) == 8) {
            style = " 3";
            needStyle = needStyle + style;
        }
        if ((styles & 0x10) == 16) {
            style = " 4";
            needStyle = needStyle + style;
        }
        if ((styles & 0x20) == 32) {
            style = " 5";
            needStyle = needStyle + style;
        }
        // Only the bit-0 token lacks a leading space, so trimming removes the space when bit 0 is
        // clear, e.g. 2 gives "1".
        needStyle = needStyle.trim();
        Log.i(TAG, "style=" + styles + "needStyle=" + needStyle);
        return needStyle;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        setSwipeBackEnable(false);

        // Both sync flags start false here, so the first onResume rebuilds the grids.
        SyncRtkDial.getInstance().setDwonload(false);
        SyncRtkDial.getInstance().setRun(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Grids are rebuilt only when no sync is running or downloading. This relies on
        // initVariables having set items, gifItems and url.
        if (!SyncRtkDial.getInstance().isDwonload() && !SyncRtkDial.getInstance().isRun()) {
            initClassificationDial();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending timeout so it cannot dismiss a dialog after the screen is gone.
        han.removeMessages(1);
        // Detaching the listener stops later dial-load events from reaching this screen.
        Watch.getInstance().setDialLoadFinishListener(null);
        if (loadDialog != null) {
            loadDialog.dismiss();
        }

    }


    public void getDialDirectory() {
        mDialList = new ArrayList<Map<String, Object>>();

        try {
            dialDirectory = this.am.list(PREVIEW_DIRECTORY);
            Log.e("dial", "number=" + dialDirectory.length);
            int number = 0;
            for (int i = 0; i < dialDirectory.length; i++) {
                for (int j = 0; j < dialDirectory.length; j++) {
                    if (i == Integer.valueOf(dialDirectory[j])) {
                        number = j;
                        break;
                    }
                }
                Map<String, Object> map = new HashMap<String, Object>();
                try (InputStream is = am.open(PREVIEW_DIRECTORY + "/" + dialDirectory[number] + "/preview.png")) {
                    if (is != null) {
                        map.put(VIEW_ITEM_ICON, BitmapFactory.decodeStream(is));
                        mDialList.add(map);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        // Leaving is refused while a sync runs or downloads, so the user stays on the screen until
        // it ends.
        if (SyncRtkDial.getInstance().isRun() || SyncRtkDial.getInstance().isDwonload()) {
            showToast(getString(R.string.hint_action_in_sync));

        } else {
            finish();

        }
    }

    @OnClick({R.id.iv_photo_dial, R.id.iv_video_dial, R.id.iv_image_dial, R.id.tv_photo_install, R.id.tv_video_install, R.id.tv_image_install, R.id.ll_recommend, R.id.ll_default, R.id.ll_custom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_photo_dial:
            case R.id.tv_photo_install:
                // Each custom-dial entry opens a round-screen activity when screenShape is "1",
                // and the rectangular one otherwise.
                if (screenShape.equals("1")) {///圆形
                    startActivity(DialRoundPhotoCustomActivity.class);
                } else {
                    startActivity(DialPhotoCustomActivity.class);
                }

                break;
            case R.id.iv_video_dial:
            case R.id.tv_video_install:
                if (screenShape.equals("1")) {///圆形
                    startActivity(DialRoundVideoCustomActivity.class);
                } else {
                    startActivity(DialVideoCustomActivity.class);
                }

                break;
            case R.id.iv_image_dial:
            case R.id.tv_image_install:
                if (screenShape.equals("1")) {///圆形
                    startActivity(DialRoundImageCustomActivity.class);
                } else {
                    startActivity(DialImageCustomActivity.class);
                }


                break;
            case R.id.ll_recommend:
                // Each tab case sets one tab's text to selectColor with its indicator visible,
                // dims the other two, and shows only the matching content view; none of this
                // happens during a sync.
                if (SyncRtkDial.getInstance().isRun() || SyncRtkDial.getInstance().isDwonload()) {
                    showToast(getString(R.string.hint_action_in_sync));
                } else {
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
            case R.id.ll_default:
                if (SyncRtkDial.getInstance().isRun() || SyncRtkDial.getInstance().isDwonload()) {
                    showToast(getString(R.string.hint_action_in_sync));
                } else {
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
            case R.id.ll_custom:
                if (SyncRtkDial.getInstance().isRun() || SyncRtkDial.getInstance().isDwonload()) {
                    showToast(getString(R.string.hint_action_in_sync));
                } else {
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
                }
                break;

        }

    }


    @OnClick({R.id.ll_newest, R.id.ll_newest_more, R.id.ll_business_affairs, R.id.ll_business_affairs_more, R.id.ll_cartoon, R.id.ll_cartoon_more, R.id.ll_data, R.id.ll_data_more, R.id.ll_color, R.id.ll_color_more, R.id.ll_simplicity, R.id.ll_simplicity_more})
    public void onClick(View view) {
        // Group pages cannot be opened during a sync.
        if (SyncRtkDial.getInstance().isRun() || SyncRtkDial.getInstance().isDwonload()) {
            showToast(getString(R.string.hint_action_in_sync));
            return;
        }
        Intent i = new Intent(this, DialGroupActivity.class);
        i.putExtra("url", url);
        i.putExtra("storepath", storePath);
        switch (view.getId()) {
            case R.id.ll_newest:
            case R.id.ll_newest_more:
                i.putExtra("group", 0);
                // Header and "more" views of one category share a case. Group g passes items[g +
                // 1] as the uncapped count and gifItems[g] as its gif field.
                i.putExtra("number", Integer.parseInt(items[1]));
                i.putExtra("gif", gifItems[0]);
                break;
            case R.id.ll_business_affairs:
            case R.id.ll_business_affairs_more:
                i.putExtra("group", 5);
                i.putExtra("number", Integer.parseInt(items[6]));
                i.putExtra("gif", gifItems[5]);
                break;
            case R.id.ll_cartoon:
            case R.id.ll_cartoon_more:
                i.putExtra("group", 3);
                i.putExtra("number", Integer.parseInt(items[4]));
                i.putExtra("gif", gifItems[3]);
                break;
            case R.id.ll_data:
            case R.id.ll_data_more:
                i.putExtra("group", 1);
                i.putExtra("number", Integer.parseInt(items[2]));
                i.putExtra("gif", gifItems[1]);
                break;
            case R.id.ll_color:
            case R.id.ll_color_more:
                i.putExtra("group", 4);
                i.putExtra("number", Integer.parseInt(items[5]));
                i.putExtra("gif", gifItems[4]);
                break;
            case R.id.ll_simplicity:
            case R.id.ll_simplicity_more:
                i.putExtra("group", 2);
                i.putExtra("number", Integer.parseInt(items[3]));
                i.putExtra("gif", gifItems[2]);

                break;
        }
        startActivity(i);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the run flag blocks keys; a pending download alone still lets key events through.
        // Returning true consumes the event.
        if (SyncRtkDial.getInstance().isRun()) {
            showToast(getString(R.string.hint_action_in_sync));
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private class DialListAdapter extends BaseAdapter {
        private Activity activity;

        public DialListAdapter(Context context) {
            this.activity = (DialNewStyleTwoActivity) context;
            mInflater = activity.getLayoutInflater();
        }

        public int getCount() {
            return mDialList.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder {
            public ImageView imageLeft = null;
            public ProgressView progressLeft = null;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View view = convertView;
            if (view == null) {
                holder = new ViewHolder();
                view = mInflater.inflate(R.layout.dial_new_item, null);
                holder.imageLeft = (ImageView) view.findViewById(R.id.image_left);
                holder.progressLeft = (ProgressView) view.findViewById(R.id.progressbar_left);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
                if (holder == null) {
                    holder = new ViewHolder();
                    holder.imageLeft = (ImageView) convertView.findViewById(R.id.image_left);
                    holder.progressLeft = (ProgressView) convertView.findViewById(R.id.progressbar_left);
                    convertView.setTag(holder);
                }
            }

            holder.progressLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e(TAG, "Watch.getInstance().isAvailable()=" + Watch.getInstance().isAvailable() + "DATA_DEVICE_CONNECT_STATE=" + SPUtil.get(mContext, "data_device_connect_state", 0));
                    if (!Watch.getInstance().isAvailable()) {
                        showToast(getString(R.string.hintUnConnect));
                        return;
                    }

                    if (SyncRtkDial.getInstance().isRun() == false) {
                        // A tap starts a sync only when no sync runs and the position is not the
                        // last pushed index, so an already pushed dial is not sent again.
                        if ((int) SPUtil.get(mContext, "data_push_dial_index", -1) != position) {
                            SyncRtkDial.getInstance().setClickIndex(position);

                            SyncRtkDial.getInstance().sync(RESOURCE_DIRECTORY + position);
                        }
                    }
                }
            });

            Map<String, Object> showItem = mDialList.get(position);
            holder.imageLeft.setImageBitmap((Bitmap) showItem.get("dial_icon"));
            holder.progressLeft.setTextColor(Color.parseColor("#FF00993E"));
            holder.progressLeft.setProgressDrawable(getResources().getDrawable(R.drawable.dial_progress));
            //表盘已推送
            if ((int) SPUtil.get(mContext, "data_push_dial_index", -1) == position) {
                holder.progressLeft.setProgress(100);
                holder.progressLeft.setText(getString(R.string.hint_sync_dial_finsh));
                holder.progressLeft.setTextColor(Color.parseColor("#FF000000"));
                holder.progressLeft.setProgressDrawable(getResources().getDrawable(R.drawable.dial_background));
            } else {
                //表盘正在推送
                if (SyncRtkDial.getInstance().getClickIndex() == position && SyncRtkDial.getInstance().isRun() == true) {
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
            }
            return view;
        }
    }


    /**
     * Message 1 is the 30 second timeout from dialogLoading; it closes the loading dialog if the
     * finish callback never arrived.
     */
    Handler han = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (mContext != null) {
                        loadDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void dialogLoading() {
        // Without default-dial support no dialog is shown and no timeout is scheduled, but callers
        // still rebuild the grids.
        if (appConfig.substring(28, 29).equals("0")) {
            return;
        }

        if (mContext == null) return;
        // The timeout is scheduled before the dialog exists; both are handled on the main thread,
        // so the dialog is assigned before the message can run.
        han.sendEmptyMessageDelayed(1, 30 * 1000);
        loadDialog = new LoadDialog(this);
        // Neither outside touches nor back can close the dialog, so only the finish callback, the
        // timeout or onDestroy end it.
        loadDialog.setCanceledOnTouchOutside(false);
        loadDialog.setCancelable(false);
        loadDialog.show();
    }

    private int getPortocalIndex(int index) {
        switch (index) {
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
        }
        return 0;
    }

}
