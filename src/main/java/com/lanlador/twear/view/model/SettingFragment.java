/*
 * Runs the device tab: a card for the bound watch (name, MAC, connection state, battery), distance
 * and calorie totals for the current step record, three dial preview images, and two grids of
 * feature shortcuts. Binding and device facts are read from SPUtil preferences on each use, while
 * grid visibility flags are stored through LitePal's DataSupport.saveAll and read back through
 * IbandDB. EventBus messages on the main thread redraw parts of the screen when connection,
 * battery, step or config state changes. Most shortcuts pass connection, sync and network checks,
 * then a HiPermission request whose onFinish callback opens the target screen. Preview images are
 * cached under the app's external pictures directory and fetched through HttpService only when the
 * cached file is absent.
 */
package com.lanlador.twear.view.model;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lanlador.applib.utils.CheckUtil;
import com.lanlador.applib.utils.LogUtil;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.Watch;
import com.lanlador.twear.IbandApplication;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.SyncAlert;
import com.lanlador.twear.SyncData;
import com.lanlador.twear.adapter.SettingItemAdapter;
import com.lanlador.twear.adapter.SettingItemTwoAdapter;
import com.lanlador.twear.bean.NfcModel;
import com.lanlador.twear.bean.SettingItemModel;
import com.lanlador.twear.bean.SettingItemTwoModel;
import com.lanlador.twear.bean.StepModel;
import com.lanlador.twear.common.DeviceUpdate;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.common.HDFCheckVersionListener;
import com.lanlador.twear.common.OnDialResultCallBack;
import com.lanlador.twear.common.Utils;
import com.lanlador.twear.service.HttpService;
import com.lanlador.twear.ui.HomeGridView;
import com.lanlador.twear.view.base.BaseEventFragment;
import com.lanlador.twear.view.dialog.SearchDeviceDialog;
import com.lanlador.twear.view.main.DeviceNewActivity;
import com.lanlador.twear.view.main.OtaActivity;
import com.lanlador.twear.view.main.QrHmsActivity;
import com.lanlador.twear.view.setting.AMapActivity;
import com.lanlador.twear.view.setting.AlbumManagerActivity;
import com.lanlador.twear.view.setting.AlertActivity;
import com.lanlador.twear.view.setting.BackgroundProtectionActivity;
import com.lanlador.twear.view.setting.CameraActivity;
import com.lanlador.twear.view.setting.CardActivity;
import com.lanlador.twear.view.setting.CardBagActivity;
import com.lanlador.twear.view.setting.CardListActivity;
import com.lanlador.twear.view.setting.ContactsActivity;
import com.lanlador.twear.view.setting.DialNewActivity;
import com.lanlador.twear.view.setting.DialNewStyleTwoActivity;
import com.lanlador.twear.view.setting.DialRoundActivity;
import com.lanlador.twear.view.setting.DoNotDisturbActivity;
import com.lanlador.twear.view.setting.EbookManagerActivity;
import com.lanlador.twear.view.setting.FindActivity;
import com.lanlador.twear.view.setting.LangueActivity;
import com.lanlador.twear.view.setting.MusicManagerActivity;
import com.lanlador.twear.view.setting.NucleicAcidCodeActivity;
import com.lanlador.twear.view.setting.TargetActivity;
import com.lanlador.twear.view.setting.UnitActivity;
import com.lanlador.twear.view.setting.WalletActivity;
import com.lanlador.twear.view.setting.WechatActivity;
import com.lanlador.twear.view.setting.WristActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionAdapter;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;
import me.weyye.hipermission.PermissionView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * Screen logic for the device tab. Methods work against SPUtil preference keys such as
 * "data_device_bind_name", "data_device_bind_mac" and "data_app_config", so most of them re-read
 * those keys rather than relying on fields set earlier.
 */
public class SettingFragment extends BaseEventFragment {

    /**
     * Subset of first-grid models whose added flag is set, as returned by IbandDB.getAddedItem;
     * this is the list the first adapter draws, rebuilt each time initGridView runs.
     */
    List<SettingItemModel> settingItemAddedList = new ArrayList<>();
    /**
     * Full list of first-grid models. checkDisplayMenu indexes it by zero-based position up to 19,
     * so it must hold at least modelNumber entries before that method runs; initGridView seeds or
     * pads it to guarantee this.
     */
    List<SettingItemModel> settingItemList = new ArrayList<>();
    @BindView(R.id.gv_menu)
    HomeGridView gvMenu;
    private SettingItemAdapter settingItemAdapter;
    /**
     * Latest step record loaded by setDataItem; null when IbandDB has none, which makes the totals
     * show zero.
     */
    StepModel curStep;
    @BindView(R.id.sv_menu)
    ScrollView svMenu;
    @BindView(R.id.gv_menu_two)
    HomeGridView gvMenuTwo;
    private SettingItemTwoAdapter settingItemTwoAdapter;
    @BindView(R.id.rl_device_not_connect)
    RelativeLayout rlDeviceNotConnect;
    @BindView(R.id.rl_device_connect)
    RelativeLayout rlDeviceConnect;
    @BindView(R.id.iv_device_icon)
    ImageView ivDeviceIcon;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.iv_device_delete)
    ImageView ivDeviceDelete;
    @BindView(R.id.tv_device_reconnect)
    TextView tvDeviceReconnect;
    @BindView(R.id.tv_device_id)
    TextView tvDeviceId;
    @BindView(R.id.tv_device_connect_state)
    TextView tvDeviceConnectState;
    @BindView(R.id.iv_device_connect_status)
    ImageView ivDeviceConnectStatus;
    @BindView(R.id.tv_device_battery)
    TextView tvDeviceBattery;
    @BindView(R.id.iv_device_battery)
    ImageView ivDeviceBattery;
    @BindView(R.id.tv_km)
    TextView tvKm;
    @BindView(R.id.tv_cal)
    TextView tvCal;
    @BindView(R.id.iv_add_device)
    ImageView ivAddDevice;
    @BindView(R.id.rl_mile_part)
    RelativeLayout rlMilePart;
    @BindView(R.id.iv_scan_connect)
    ImageView ivScanConnect;
    /**
     * Cached bind name; methods re-read it from preferences before each use, so a binding made or
     * removed elsewhere is picked up on the next call.
     */
    private String bindName;
    /**
     * Connection state from "data_device_connect_state"; showBattery draws a percentage only when
     * this value is 1.
     */
    private int connectState;
    private AssetManager am;
    /**
     * Number of first-grid entries. A stored list shorter than this is padded: with 17 stored
     * models, initGridView adds ids 18, 19 and 20, each marked added.
     */
    private int modelNumber = 20;
    @BindView(R.id.iv_dial_one)
    ImageView ivDialOne;
    @BindView(R.id.iv_dial_two)
    ImageView ivDialTwo;
    @BindView(R.id.iv_dial_three)
    ImageView ivDialThree;
    @BindView(R.id.rl_dial_push_part)
    RelativeLayout rlDialPushPart;

    /**
     * Base URL for dial previews, built in updateDialPicture as platform directory plus resolution
     * folder; displayDialPicture appends "0/<slot>/preview.png" or ".gif" to it.
     */
    private String url;

    /**
     * True while SyncData or SyncAlert reports a sync running; refreshed in onResume and in the
     * connection checks before being read.
     */
    private Boolean inSync;
    /**
     * Created lazily on first use by updateIdPicture or updateDialPicture and then shared by both
     * for their version checks.
     */
    private DeviceUpdate deviceUpdate = null;
    /**
     * Folder URL for the device picture, "<preview base>/<deviceType>/"; displayIdPicture appends
     * "preview.png".
     */
    private String idUrl;
    /**
     * Dial server folder picked from character 44 of the app config in updateDialPicture.
     */
    private String platformDirectory;
    private String PREVIEW_DIRECTORY;
    /**
     * Folder name for cached dial previews under "Pictures/preview/", set together with url so
     * that the cache path and the download path refer to the same resolution.
     */
    String storePath;
    /**
     * Firmware type from "data_firmware_type"; updateIdPicture matches it against fixed codes that
     * have bundled images, and it also names the cache folder for server pictures.
     */
    String deviceType;
    private String appConfig;
    /**
     * Keys and values read from the QR scanner's result extras in onActivityResult: RESULT_TYPE
     * carries RESULT_SUCCESS or RESULT_FAILED, and RESULT_STRING carries the scanned text.
     */
    public static final String RESULT_STRING = "result_string";
    public static final String RESULT_TYPE = "result_type";
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILED = 2;
    /**
     * Dialog that searches for a watch; checkGps opens it without a preset device, and
     * checkQrString opens it with the scanned name and MAC.
     */
    private SearchDeviceDialog searchDeviceDialog;
    /**
     * Kept across calls so OpenBluetoothDialog does not stack a second dialog while one is
     * showing, and so its button can dismiss it.
     */
    AlertDialog bluetoothDialog;
    /**
     * NFC records used only to choose between the card-bag and card-list screens.
     */
    List<NfcModel> nfcList = new ArrayList<>();
    /**
     * Second-grid counterparts of the two first-grid lists: the added subset that the adapter
     * draws and the full stored list.
     */
    List<SettingItemTwoModel> settingItemTwoAddedList = new ArrayList<>();
    List<SettingItemTwoModel> settingItemTwoList = new ArrayList<>();


    /**
     * Last battery level and battery state read from preferences by showBattery; -1 means no value
     * has been stored.
     */
    private int curBatteryNum;
    private int curBatteryState;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // ButterKnife.bind fills every @BindView field from this inflated root, so any method
        // touching those views depends on this having run first.
        root = inflater.inflate(R.layout.fragment_device, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initVariables() {
        // Draws the device card, then the step totals, then both grids; the asset manager is taken
        // from mContext first.
        Log.e("settingfragment", "initVariables");
        am = mContext.getAssets();
        showBindDevice(Watch.getInstance().isAvailable());
        setDataItem();
        initGridView();
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.e("changsha", "settingfragment on resume");
        inSync = SyncData.getInstance().isRun() || SyncAlert.getInstance(mContext).isRun();
        if (!inSync){
            updateIdPicture();
            updateDialPicture();
        }
    }


    /*
     * 检查显示gridview
     */
    private void checkDisplayMenu() {
        // Recomputes the added flag of first-grid entries by zero-based index, then persists the
        // whole list. Each flag comes from one character of the app config string: substring(k, k
        // + 1) is the character at index k, and "1" turns the entry on.
        bindName = (String) SPUtil.get(mContext, "data_device_bind_name", "");
        String firmware = (String) SPUtil.get(mContext, "data_setting_firmware", "");
        String mac = (String) SPUtil.get(mContext, "data_device_bind_mac", "");
        int isMtk = (int) SPUtil.get(mContext, "data_device_is_mtk", 0);
        // Falls back to the built-in config string when none is stored; the character checks below
        // read up to index 50, so any stored value must be at least 51 characters long or
        // substring throws.
        String app_config = (String) SPUtil.get(mContext, "data_app_config", "1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");
        // Index 9 is switched off here and index 10 at the end, on both platform branches, so
        // neither entry is ever drawn after this method runs.
        settingItemList.get(9).setAdded(false);
        // When "data_device_is_mtk" is 1, indices 3, 5, 6, 7, 11, 12 and 13 are hidden and the
        // config string is not consulted; indices 8 and 14 to 19 keep whatever flag was stored
        // before.
        if (isMtk == 1) {
            settingItemList.get(3).setAdded(false);
            settingItemList.get(5).setAdded(false);
            settingItemList.get(6).setAdded(false);
            settingItemList.get(7).setAdded(false);
            settingItemList.get(11).setAdded(false);
            settingItemList.get(12).setAdded(false);
            settingItemList.get(13).setAdded(false);
        } else {
            // Baseline for the other platform; indices 12 and 13 are set again from the config
            // characters just below, so those characters decide them.
            settingItemList.get(3).setAdded(false);
            settingItemList.get(5).setAdded(true);
            settingItemList.get(6).setAdded(false);
            settingItemList.get(7).setAdded(true);
            settingItemList.get(11).setAdded(true);
            settingItemList.get(12).setAdded(true);
            settingItemList.get(13).setAdded(true);
            // Character-to-entry map for this branch: 15 controls index 12, 16 controls 13, 17
            // controls 14, 18 controls 8, 20 controls 15, 45 controls 16, 47 controls 17, 48
            // controls 18, and 50 controls 19.
            if (app_config.substring(15, 16).equals("1")) {
                settingItemList.get(12).setAdded(true);
            } else {
                settingItemList.get(12).setAdded(false);
            }

            if (app_config.substring(16, 17).equals("1")) {
                settingItemList.get(13).setAdded(true);
            } else {
                settingItemList.get(13).setAdded(false);
            }
            if (app_config.substring(17, 18).equals("1")) {
                settingItemList.get(14).setAdded(true);
            } else {
                settingItemList.get(14).setAdded(false);
            }
            if (app_config.substring(18, 19).equals("1")) {
                // Index 8 needs both config character 18 set and Utils.getDefaultLanguageByOs
                // returning 0 or 14; any other return value hides it even when the flag is "1".
                if (Utils.getDefaultLanguageByOs(mContext) == 0 ||Utils.getDefaultLanguageByOs(mContext) == 14 ) {
                    settingItemList.get(8).setAdded(true);
                }else{
                    settingItemList.get(8).setAdded(false);
                }
            } else {
                settingItemList.get(8).setAdded(false);
            }
            if (app_config.substring(20, 21).equals("1")) {
                settingItemList.get(15).setAdded(true);
            } else {
                settingItemList.get(15).setAdded(false);
            }
            if (app_config.substring(45, 46).equals("1")) {
                settingItemList.get(16).setAdded(true);
            } else {
                settingItemList.get(16).setAdded(false);
            }
            if (app_config.substring(47, 48).equals("1")) {
                settingItemList.get(17).setAdded(true);
            } else {
                settingItemList.get(17).setAdded(false);
            }
            if (app_config.substring(48, 49).equals("1")) {
                settingItemList.get(18).setAdded(true);
            } else {
                settingItemList.get(18).setAdded(false);
            }
            if (app_config.substring(50, 51).equals("1")) {
                settingItemList.get(19).setAdded(true);
            } else {
                settingItemList.get(19).setAdded(false);
            }
        }
        settingItemList.get(10).setAdded(false);
        // Saved before returning because the callers immediately ask IbandDB for the added items,
        // and that query reads the stored flags.
        DataSupport.saveAll(settingItemList);


    }


    /*
     * 设置item数据
     */
    private void initGridView() {
        // Loads the stored first-grid models. With nothing stored, twenty models with ids 1 to 20
        // are seeded, all added, and saved; a shorter stored list is padded up to modelNumber.
        settingItemList = IbandDB.getInstance().getSettingItem();
        if (settingItemList == null || settingItemList.size() == 0) {
            settingItemList = new ArrayList<>();
            settingItemList.add(new SettingItemModel(1, 1, true));
            settingItemList.add(new SettingItemModel(2, 2, true));
            settingItemList.add(new SettingItemModel(3, 3, true));
            settingItemList.add(new SettingItemModel(4, 4, true));
            settingItemList.add(new SettingItemModel(5, 5, true));
            settingItemList.add(new SettingItemModel(6, 6, true));
            settingItemList.add(new SettingItemModel(7, 7, true));
            settingItemList.add(new SettingItemModel(8, 8, true));
            settingItemList.add(new SettingItemModel(9, 9, true));
            settingItemList.add(new SettingItemModel(10, 10, true));
            settingItemList.add(new SettingItemModel(11, 11, true));
            settingItemList.add(new SettingItemModel(12, 12, true));
            settingItemList.add(new SettingItemModel(13, 13, true));
            settingItemList.add(new SettingItemModel(14, 14, true));
            settingItemList.add(new SettingItemModel(15, 15, true));
            settingItemList.add(new SettingItemModel(16, 16, true));
            settingItemList.add(new SettingItemModel(17, 17, true));
            settingItemList.add(new SettingItemModel(18, 18, true));
            settingItemList.add(new SettingItemModel(19, 19, true));
            settingItemList.add(new SettingItemModel(20, 20, true));
            DataSupport.saveAll(settingItemList);
        } else {
            if (settingItemList.size() < modelNumber) {
                for (int i = settingItemList.size(); i < modelNumber; i++) {
                    // Padding continues the id sequence from the current size: a list of size 18
                    // gets ids 19 and 20, keeping ids equal to position + 1.
                    settingItemList.add(new SettingItemModel(i + 1, i + 1, true));
                }
                DataSupport.saveAll(settingItemList);
            }
        }

        // Must follow the seeding and padding above, since checkDisplayMenu reads indices up to 19
        // of settingItemList.
        checkDisplayMenu();
        // The adapter receives only the entries left added after checkDisplayMenu has saved its
        // flags.
        settingItemAddedList = IbandDB.getInstance().getAddedItem();


        // Every first-grid tap is refused with a toast when the watch is unavailable or a sync is
        // running; otherwise the position value chosen by the adapter selects the screen or
        // permission flow below. Values without a case do nothing.
        settingItemAdapter = new SettingItemAdapter(settingItemAddedList, mContext, new SettingItemAdapter.settingItemListener() {
            @Override
            public void item(int position) {
                Log.e("changsha", "position=" + position);
                if (isSyncOrUnConnect()) {
                    return;
                }
                switch (position) {
                    case 1:
                        // The camera screen opens only after camera and storage permissions pass,
                        // from permissionCameraCallback.
                        initCameraPermisson();
                        break;
                    case 2:
                        startActivity(FindActivity.class);
                        break;
                    case 3:
                        startActivity(AlertActivity.class);
                        break;
                    case 4:
                        startActivity(LangueActivity.class);
                        break;
                    case 5:
                        startActivity(UnitActivity.class);
                        break;
                    case 6:
                        startActivity(WristActivity.class);
                        break;
                    case 7:
                        startActivity(DoNotDisturbActivity.class);
                        break;
                    case 8:
                        startActivity(TargetActivity.class);
                        break;
                    case 9:
                        // Needs a network connection before asking for storage or audio
                        // permission; permissionWechatStoreCallback then opens the target screen.
                        if (!CheckUtil.isNetworkAvailable(mContext)) {
                            showToast(getString(R.string.hint_network_available));
                            return;
                        } else {
                            initWechatStorePermisson();

                        }
                        break;
                    case 11:
                        // Network check, then storage permission; permissionStoreCallback opens
                        // OtaActivity with extra "type" set to 1.
                        if (!CheckUtil.isNetworkAvailable(mContext)) {
                            showToast(getString(R.string.hint_network_available));
                            return;
                        } else {
                            initStorePermisson();

                        }
                        break;
                    case 12:
                        startActivity(ContactsActivity.class);
                        break;
                    case 13:
                        // Picks the screen by whether any NFC records are stored: none goes to
                        // CardBagActivity, one or more to CardListActivity.
                        nfcList = IbandDB.getInstance().getNfcItem();
                        if (nfcList == null || nfcList.size() == 0) {
                            startActivity(CardBagActivity.class);
                        } else {
                            startActivity(CardListActivity.class);
                        }

                        break;
                    case 14:
                        startActivity(CardActivity.class);
                        break;
                    case 15:
                        startActivity(WalletActivity.class);
                        break;
                    case 16:
                        startActivity(NucleicAcidCodeActivity.class);
                        break;
                    case 17:
                        startActivity(MusicManagerActivity.class);
                        break;
                    case 18:
                        startActivity(EbookManagerActivity.class);
                        break;
                    case 19:
                        // Requires network and GPS. With GPS off, a toast is shown and the
                        // location settings screen is started with request code 55;
                        // onActivityResult has no branch for 55, so returning from settings opens
                        // nothing here.
                        if (!CheckUtil.isNetworkAvailable(mContext)) {
                            showToast(getString(R.string.hint_network_available));
                            return;
                        } else {

                            boolean isOpened = checkGPSIsOpen();//检查gps是否打开
                            if (!isOpened) {
                                showToast(getString(R.string.please_turn_on_gps));
                                //打开GPS 对应Action
                                Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(gpsIntent, 55);
                            } else {
                                startActivity(AMapActivity.class);
                            }

                        }

                        break;
                    case 20:
                        startActivity(AlbumManagerActivity.class);
                        break;
                }
            }
        });
        // Replaces any adapter from a previous call, so event 2830 can rebuild the grid in place.
        gvMenu.setAdapter(settingItemAdapter);

        // Runs after the first grid so settingItemList is already filled when the second grid
        // calls checkDisplayMenu again.
        initSettingTwoGrid();
    }

    /*
     * 初始化设置第二个grdi
     */
    private void initSettingTwoGrid() {
        // Loads the four second-grid models; when none are stored, ids 1 to 4 are seeded with id 2
        // not added. Unlike the first grid, a shorter stored list is not padded.
        settingItemTwoList = IbandDB.getInstance().getSettingItemTwo();
        if (settingItemTwoList == null || settingItemTwoList.size() == 0) {
            settingItemTwoList = new ArrayList<>();
            settingItemTwoList.add(new SettingItemTwoModel(1, 1, true));
            settingItemTwoList.add(new SettingItemTwoModel(2, 2, false));
            settingItemTwoList.add(new SettingItemTwoModel(3, 3, true));
            settingItemTwoList.add(new SettingItemTwoModel(4, 4, true));
            DataSupport.saveAll(settingItemTwoList);
        }

        // checkDisplayMenu changes only first-grid flags, so the second grid's added set is
        // whatever is stored for it.
        checkDisplayMenu();
        settingItemTwoAddedList = IbandDB.getInstance().getAddedItemTwo();


        settingItemTwoAdapter = new SettingItemTwoAdapter(settingItemTwoAddedList, mContext, new SettingItemTwoAdapter.settingItemListener() {
            @Override
            public void item(int position) {
                Log.e("changsha", "position=" + position);
                // Binding is re-read on every tap, since the watch can be bound or unbound between
                // taps.
                String mac = (String) SPUtil.get(mContext, "data_device_bind_mac", "");
                bindName = (String) SPUtil.get(mContext, "data_device_bind_name", "");
                switch (position) {
                    case 1:
                        // Network is checked before the connection and sync check here, the
                        // reverse of the dial-push flow; on success the same storage flow as
                        // first-grid case 11 opens OtaActivity with type 1.
                        if (!CheckUtil.isNetworkAvailable(mContext)) {
                            showToast(getString(R.string.hint_network_available));
                            return;
                        } else {
                            if (isSyncOrUnConnect()) {
                                return;
                            }
                            initStorePermisson();
                        }
                        break;
                    case 2:
                        if (isSyncOrUnConnect()) {
                            return;
                        }
                        break;
                    case 3:
                        // Needs only a stored binding, not a live connection, so the device page
                        // can be opened while the watch is disconnected.
                        if (mac.isEmpty() || bindName.isEmpty()) {
                            showToast(getString(R.string.hintUnConnect));
                        } else {
                            startActivity(DeviceNewActivity.class);
                        }
                        break;
                    case 4:
                        // No connection, sync or network check; this screen opens in any state.
                        startActivity(BackgroundProtectionActivity.class);
                        break;

                }

            }
        });
        gvMenuTwo.setAdapter(settingItemTwoAdapter);
    }

    /*
     * 显示电量
     */
    private void menuItemDisplay() {
        showBattery();
        //当前平台
        SPUtil.get(mContext, "data_device_is_mtk", 0);
    }

    /**
     * Delivered on the main thread, so the handlers may touch views directly. Codes 2000 to 2004
     * redraw the device card, 1660 the battery, 1300, 7022 and 2800 the step totals, and 2830
     * rebuilds pictures and both grids.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventMessage event) {
        if (event.getWhat() == 2000) {
            //显示已连接
            showBindDevice(true);
        } else if (event.getWhat() == 2001) {
            //显示未连接
            ivDeviceIcon.setVisibility(View.INVISIBLE);
            // showBindDevice chooses the card from stored binding, not from the flag, and
            // updateDialPicture falls back to sample dial images once the binding preferences are
            // empty.
            showBindDevice(false);
            updateDialPicture();
        } else if (event.getWhat() == 2002) {
            //显示已连接
            showConnectState(true);
            // showConnectState runs first so the state label and battery views are set even when
            // the binding is missing and showBindDevice shows the unbound card.
            showBindDevice(true);
        } else if (event.getWhat() == 2003) {
            //显示未连接
            showConnectState(false);
            showBindDevice(false);
        } else if (event.getWhat() == 2004) {

            showConnectState(false);
            showBindDevice(false);
        } else if (event.getWhat() == 1660) {

            showBattery();
        } else if (event.getWhat() == 1300
                || event.getWhat() == 7022
                || event.getWhat() == 2800) {
            //更新步数
            Log.e("mmp", "settingfragment");
            setDataItem();
        } else if (event.getWhat() == 2830) {
            Log.e("mmp", "REFRESH_VIEW_CONFIG");
            updateIdPicture();
            updateDialPicture();
            // Rebuilds both grids so config flags that changed with the new config take effect;
            // the pictures are refreshed first from the new firmware type and config string.
            initGridView();

        }

    }


    /*id
     * 图片描述:显示id服务器的图片
     */
    private void displayIdPicture() {

        // Shows the server picture for the current deviceType: a cached file under
        // "Pictures/id/<type>/preview.png" is decoded and shown, otherwise the picture is fetched
        // from idUrl, shown, and written to storage on a worker thread.
        if (mContext == null) {
            return;
        }
        // Local name that hides the field of the same name; the field is left untouched. For a
        // type "T" the path is "<external pictures>/id/T/preview.png".
        String PREVIEW_DIRECTORY = "id/" + deviceType + "/preview.png";

        String display_file = idUrl + "preview.png";
        File dir_file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + PREVIEW_DIRECTORY);
        if (dir_file.exists()) {
            //文件已存在,直接显示
            Log.i("mmp", "preview exist");
            try (InputStream in = mContext.getContentResolver().openInputStream(Uri.fromFile(dir_file))) {
                Bitmap bitmapNetwork = BitmapFactory.decodeStream(in);
                // A cached file that BitmapFactory cannot decode leaves the current icon as it is
                // and triggers no download.
                if (bitmapNetwork == null) {
                    return;
                }
                // Marks the bitmap as having an alpha channel so transparent PNG areas render
                // transparent over the card background.
                bitmapNetwork.setHasAlpha(true);
                ivDeviceIcon.setImageBitmap(bitmapNetwork);
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            //文件不存在,需要从网络上获取
            HttpService.getInstance().getPreviewImage(display_file, 0, new OnDialResultCallBack() {
                @Override
                public void onResult(final boolean result, int type, final Object object) {

                    // The fetch callback can arrive after the fragment has lost its context; the
                    // checks here and inside the runnable skip the UI work in that case. The cast
                    // assumes mContext is an Activity.
                    if (mContext == null) {
                        return;
                    }
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mContext == null) {
                                return;
                            }
                            if (result) {
                                final Bitmap imageBitmap = (Bitmap) object;
                                if (imageBitmap == null) {
                                    return;
                                }
                                imageBitmap.setHasAlpha(true);
                                ivDeviceIcon.setImageBitmap(imageBitmap);
                                //保存到存储盘
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            FileOutputStream output = new FileOutputStream(Utils.saveIdFileName(mContext, deviceType));
                                            imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                                            output.flush();
                                            output.close();
                                        } catch (Exception e) {

                                        }
                                    }
                                }).start();


                            } else {
                                Log.e("idpicture", "no picture");
                            }
                        }
                    });

                }
            });
        }


    }

    /*
     * 图片描述:更新id服务器的图片
     */
    private void updateIdPicture() {
        // Firmware types with a bundled image get that resource directly; any other type starts a
        // server version check through DeviceUpdate.getIdVersion into "Pictures/id/<type>", then
        // calls displayIdPicture.
        deviceType = (String) SPUtil.get(mContext, "data_firmware_type", "");
        idUrl = "http://203.0.113.10/files/preview/" + deviceType + "/";

        if (deviceType.equals("0005")) {
            //加载默认图片
            ivDeviceIcon.setImageResource(R.mipmap.bind_device_small_watch7);

        } else if (deviceType.equals("0006") || deviceType.equals("0012") || deviceType.equals("0016")) {
            //加载默认图片
            ivDeviceIcon.setImageResource(R.mipmap.bind_device_small_p8gt);

        } else if (deviceType.equals("0008")) {
            //加载默认图片
            ivDeviceIcon.setImageResource(R.mipmap.bind_device_small_watch7_big);

        } else if (deviceType.equals("0010")) {
            //加载默认图片
            ivDeviceIcon.setImageResource(R.mipmap.bind_device_small_watch7_l33a);

        }else if (deviceType.equals("0011")) {
            //加载默认图片
            ivDeviceIcon.setImageResource(R.mipmap.bind_device_small_watch7_l33a2);

        }else if (deviceType.equals("0018")) {
            //加载默认图片
            ivDeviceIcon.setImageResource(R.mipmap.bind_device_small_watch7_l33sa_a2);

        } else {
            //从服务器中加载图片
            if (deviceUpdate == null) {
                deviceUpdate = new DeviceUpdate(mContext);
            }
            bindName = (String) SPUtil.get(mContext, "data_device_bind_name", "");
            String bindMac = (String) SPUtil.get(mContext, "data_device_bind_mac", "");
            // With no stored binding this returns before the final visibility call, so the icon
            // keeps its previous visibility, for example INVISIBLE after event 2001.
            if (bindName.isEmpty() || bindMac.isEmpty()) return;
            // displayIdPicture runs whatever isSuccess is, so a previously cached picture is still
            // shown when the version check fails.
            deviceUpdate.getIdVersion(idUrl, mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/id/" + deviceType, deviceType, new HDFCheckVersionListener() {
                @Override
                public void onResult(final boolean isSuccess) {
                    Log.e(TAG, "isSuccess dd=" + isSuccess);
                    if (mContext == null) {
                        return;
                    }
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mContext == null) {
                                return;
                            }
                            displayIdPicture();

                        }
                    });


                }
            });

        }

        // Reached after a bundled image is set or a server check has started; in the second case
        // the icon may show its old image until displayIdPicture replaces it.
        ivDeviceIcon.setVisibility(View.VISIBLE);

    }

    /*
     * 显示绑定设备
     */
    private void showBindDevice(boolean status) {
        // Chooses between the unbound and bound cards by whether both bind name and MAC are
        // stored; the status argument only feeds showConnectState in the bound case. The local
        // deviceType hides the field, and updateIdPicture reads its own copy.
        bindName = (String) SPUtil.get(mContext, "data_device_bind_name", "");
        String mac = (String) SPUtil.get(mContext, "data_device_bind_mac", "");
        String deviceType = (String) SPUtil.get(mContext, "data_firmware_type", "");
        Log.e("mmp", "showBindDevice　deviceType=" + deviceType);
        if (bindName.isEmpty() || mac.isEmpty()) {
            rlDeviceNotConnect.setVisibility(View.VISIBLE);
            rlDeviceConnect.setVisibility(View.GONE);
        } else {
            rlDeviceNotConnect.setVisibility(View.GONE);
            rlDeviceConnect.setVisibility(View.VISIBLE);
            showConnectState(status);
            tvDeviceName.setText(bindName);
        }
        if (!deviceType.equals("")) {
            //更新picture图片
            updateIdPicture();
        }



    }

    /*
     * 显示电池
     */
    private void showBattery() {
        // Draws the battery icon and percentage from stored values. States 1 and 2 use the
        // charging icon set, other states use the normal set only when a level has been stored
        // (not -1); either way nothing is drawn unless connectState is 1.
        connectState = (int) SPUtil.get(mContext, "data_device_connect_state", 0);
        curBatteryNum = (int) SPUtil.get(mContext, "data_battery_num", -1);
        curBatteryState = (int) SPUtil.get(mContext, "data_battery_state", -1);
        Log.e("mmp", "curBatteryState=" + curBatteryState);
        String batteryShow = "";
        if (curBatteryState == 2 || curBatteryState == 1) {
            if (connectState == 1) {
                batteryShow = curBatteryNum + "%";
                // Each band is open below and closed above: a level of 37 fails 30 < 37 <= 30's
                // band test and matches 30 < 37 <= 40, giving the 40 icon. Levels of 0 or above
                // 100 match no band, so the icon keeps its old image while the text still updates.
                if (curBatteryNum > 0 && curBatteryNum <= 5) {
                    ivDeviceBattery.setImageResource(R.mipmap.device_charge_5);
                } else if (curBatteryNum > 5 && curBatteryNum <= 10) {
                    ivDeviceBattery.setImageResource(R.mipmap.device_charge_10);
                } else if (curBatteryNum > 10 && curBatteryNum <= 20) {
                    ivDeviceBattery.setImageResource(R.mipmap.device_charge_20);
                } else if (curBatteryNum > 20 && curBatteryNum <= 30) {
                    ivDeviceBattery.setImageResource(R.mipmap.device_charge_30);
                } else if (curBatteryNum > 30 && curBatteryNum <= 40) {
                    ivDeviceBattery.setImageResource(R.mipmap.device_charge_40);
                } else if (curBatteryNum > 40 && curBatteryNum <= 50) {
                    ivDeviceBattery.setImageResource(R.mipmap.device_charge_50);
                } else if (curBatteryNum > 50 && curBatteryNum <= 60) {
                    ivDeviceBattery.setImageResource(R.mipmap.device_charge_60);
                } else if (curBatteryNum > 60 && curBatteryNum <= 70) {
                    ivDeviceBattery.setImageResource(R.mipmap.device_charge_70);
                } else if (curBatteryNum > 70 && curBatteryNum <= 80) {
                    ivDeviceBattery.setImageResource(R.mipmap.device_charge_80);
                } else if (curBatteryNum > 80 && curBatteryNum <= 90) {
                    ivDeviceBattery.setImageResource(R.mipmap.device_charge_90);
                } else if (curBatteryNum > 90 && curBatteryNum <= 100) {
                    ivDeviceBattery.setImageResource(R.mipmap.device_charge_100);
                }
                tvDeviceBattery.setText(batteryShow);
            }
        } else {
            // Same banding as the charging branch, drawn with the non-charging icons; the -1 check
            // skips drawing until a level has been stored.
            if (curBatteryNum != -1) {
                if (connectState == 1) {
                    batteryShow = curBatteryNum + "%";
                    if (curBatteryNum > 0 && curBatteryNum <= 5) {
                        ivDeviceBattery.setImageResource(R.mipmap.device_5);
                    } else if (curBatteryNum > 5 && curBatteryNum <= 10) {
                        ivDeviceBattery.setImageResource(R.mipmap.device_10);
                    } else if (curBatteryNum > 10 && curBatteryNum <= 20) {
                        ivDeviceBattery.setImageResource(R.mipmap.device_20);
                    } else if (curBatteryNum > 20 && curBatteryNum <= 30) {
                        ivDeviceBattery.setImageResource(R.mipmap.device_30);
                    } else if (curBatteryNum > 30 && curBatteryNum <= 40) {
                        ivDeviceBattery.setImageResource(R.mipmap.device_40);
                    } else if (curBatteryNum > 40 && curBatteryNum <= 50) {
                        ivDeviceBattery.setImageResource(R.mipmap.device_50);
                    } else if (curBatteryNum > 50 && curBatteryNum <= 60) {
                        ivDeviceBattery.setImageResource(R.mipmap.device_60);
                    } else if (curBatteryNum > 60 && curBatteryNum <= 70) {
                        ivDeviceBattery.setImageResource(R.mipmap.device_70);
                    } else if (curBatteryNum > 70 && curBatteryNum <= 80) {
                        ivDeviceBattery.setImageResource(R.mipmap.device_80);
                    } else if (curBatteryNum > 80 && curBatteryNum <= 90) {
                        ivDeviceBattery.setImageResource(R.mipmap.device_90);
                    } else if (curBatteryNum > 90 && curBatteryNum <= 100) {
                        ivDeviceBattery.setImageResource(R.mipmap.device_100);
                    }
                    tvDeviceBattery.setText(batteryShow);
                }
            }
        }

    }

    /*
     * 显示连接状态
     */
    private void showConnectState(boolean status) {
        // Sets the state label and which card views show. The local String connectState hides the
        // int field, so the int is reached only as this.connectState. Connected shows the MAC and
        // battery; disconnected with a stored MAC shows the connecting label with reconnect and
        // delete controls.
        connectState = (int) SPUtil.get(mContext, "data_device_connect_state", 0);
        String bindMac = (String) SPUtil.get(mContext, "data_device_bind_mac", "");
        String connectState = getString(R.string.hint_state_unconnect);
        if (status) {
            connectState = getString(R.string.hint_state_connected);
            ivDeviceConnectStatus.setImageResource(R.mipmap.device_connect);
            tvDeviceReconnect.setVisibility(View.GONE);
            tvDeviceId.setVisibility(View.VISIBLE);
            tvDeviceId.setText(bindMac);
            ivDeviceDelete.setVisibility(View.GONE);
            ivDeviceBattery.setVisibility(View.VISIBLE);
            tvDeviceBattery.setVisibility(View.VISIBLE);
        } else {
            if (!bindMac.equals("")) {
                connectState = getString(R.string.hint_state_connecting);
                ivDeviceConnectStatus.setImageResource(R.mipmap.device_disconnect);
                tvDeviceReconnect.setVisibility(View.VISIBLE);
                tvDeviceId.setVisibility(View.GONE);
                ivDeviceDelete.setVisibility(View.VISIBLE);
                ivDeviceBattery.setVisibility(View.GONE);
                tvDeviceBattery.setVisibility(View.GONE);
            } else {
                // With no stored MAC, the views change only when the stored connection state is 0;
                // any other value leaves them as they were while the label still gets the default
                // text.
                if (this.connectState == 0) {
                    connectState = getString(R.string.hint_state_unconnect);
                    ivDeviceConnectStatus.setImageResource(R.mipmap.device_disconnect);
                    tvDeviceReconnect.setVisibility(View.VISIBLE);
                    tvDeviceId.setVisibility(View.GONE);
                    ivDeviceDelete.setVisibility(View.VISIBLE);
                    ivDeviceBattery.setVisibility(View.GONE);
                    tvDeviceBattery.setVisibility(View.GONE);
                }
            }
        }
        // Battery drawing follows the state change, since it depends on the same stored connection
        // value.
        tvDeviceConnectState.setText(connectState);
        //显示电池
        showBattery();
    }


    /*
     * 显示推送表盘图片
     */
    private void displayDialPicture() {

        // Reads the dial config from preferences, splits it on ":" and takes field 7, then splits
        // that on "|" and passes part 0 to Utils.isGif once per slot 0, 1 and 2 to decide whether
        // each preview is a GIF. The stored value needs at least eight colon-separated fields or
        // the index throws.
        String[] split = ((String) SPUtil.get(mContext, "data_push_dial_gif_xml_information", "0.0.0:0:0:0:0:0:0: | | | | | ")).split(":");
        String gif_picture_status = split[7];
        String[] splitStatus = gif_picture_status.split("\\|");
        boolean dial_one = Utils.isGif(splitStatus[0], 0);
        boolean dial_two = Utils.isGif(splitStatus[0], 1);
        boolean dial_three = Utils.isGif(splitStatus[0], 2);

        String dial_gif_display_one_path = "";
        String display_file_one = "";
        if (dial_one) {
            // Cache path and download URL share the layout "<storePath>/0/<slot>"; with storePath
            // "240286" and a PNG in slot 0, the file is "Pictures/preview/240286/0/0.png" and the
            // URL ends in "0/0/preview.png". saveFileName builds the same path, so the next call
            // finds the cache.
            dial_gif_display_one_path = "preview/" + storePath + "/" + "0" + "/" + "0" + ".gif";
            display_file_one = url + 0 + "/" + 0 + "/" + "preview.gif";
        } else {
            dial_gif_display_one_path = "preview/" + storePath + "/" + "0" + "/" + "0" + ".png";
            display_file_one = url + 0 + "/" + 0 + "/" + "preview.png";
        }
        File dir_file_one = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + dial_gif_display_one_path);
        if (dir_file_one.exists()) {
            //文件已存在,直接显示
            Log.i("mmp", "preview exist");
            try (InputStream in = mContext.getContentResolver().openInputStream(Uri.fromFile(dir_file_one))) {
                // BitmapFactory decodes GIFs too (first frame), so this decode serves as a
                // validity check for both formats; Glide then loads GIF files so they animate.
                Bitmap bitmap_one = BitmapFactory.decodeStream(in);
                if (bitmap_one == null) {
                    // A cached file that cannot be decoded returns from the whole method, so slots
                    // two and three are not refreshed in this call.
                    return;
                }
                if (dial_one) {
                    Glide.with(mContext)
                            .load(dir_file_one)
                            .into(ivDialOne);
                } else {
                    bitmap_one.setHasAlpha(true);
                    ivDialOne.setImageBitmap(bitmap_one);
                }


            } catch (IOException e) {
                e.printStackTrace();
            }


        } else {
            //文件不存在,需要从网络上获取
            HttpService.getInstance().getPreviewGifImage(display_file_one, 0, dial_one, new OnDialResultCallBack() {
                @Override
                public void onResult(final boolean result, int type, final Object object) {
                    if (mContext == null) {
                        return;
                    }
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (mContext == null) {
                                return;
                            }
                            if (result) {
                                if (dial_one) {
                                    final byte[] bytes = (byte[]) object;

                                    // Glide's asGif decodes the downloaded bytes directly; the
                                    // same bytes are written unchanged to the cache file so the
                                    // stored GIF keeps its frames.
                                    Glide.with(mContext).asGif().load(bytes).into(ivDialOne);
                                    //保存到存储盘
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // Writes to the path displayDialPicture checks for
                                                // slot 0; exceptions are swallowed, so a failed
                                                // write only means the next call downloads again.
                                                FileOutputStream output = new FileOutputStream(saveFileName(storePath, 0, 0, dial_one));
                                                output.write(bytes);
                                                output.close();

                                            } catch (Exception e) {

                                            }
                                        }
                                    }).start();
                                } else {
                                    final Bitmap bitmap_one = (Bitmap) object;
                                    if (bitmap_one == null) {
                                        return;
                                    }
                                    bitmap_one.setHasAlpha(true);
                                    ivDialOne.setImageBitmap(bitmap_one);

                                    //保存到存储盘
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                FileOutputStream output = new FileOutputStream(saveFileName(storePath, 0, 0, dial_one));
                                                // Bitmaps are re-encoded as PNG at quality 100 (PNG
                                                // ignores the quality value) to match the ".png"
                                                // cache name.
                                                bitmap_one.compress(Bitmap.CompressFormat.PNG, 100, output);
                                                output.flush();
                                                output.close();
                                            } catch (Exception e) {

                                            }
                                        }
                                    }).start();

                                }


                            }
                        }
                    });


                }
            });
        }

        // Slot 1 repeats slot 0's steps with "1" in the path and URL; an undecodable cached file
        // here also ends the method before slot 2.
        String dial_gif_display_two_path = "";
        String display_file_two = "";
        if (dial_two) {
            dial_gif_display_two_path = "preview/" + storePath + "/" + "0" + "/" + "1" + ".gif";
            display_file_two = url + 0 + "/" + 1 + "/" + "preview.gif";
        } else {
            dial_gif_display_two_path = "preview/" + storePath + "/" + "0" + "/" + "1" + ".png";
            display_file_two = url + 0 + "/" + 1 + "/" + "preview.png";
        }

        File dir_file_two = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + dial_gif_display_two_path);
        if (dir_file_two.exists()) {
            //文件已存在,直接显示
            Log.i("mmp", "preview exist");
            try (InputStream in = mContext.getContentResolver().openInputStream(Uri.fromFile(dir_file_two))) {
                Bitmap bitmap_two = BitmapFactory.decodeStream(in);
                if (bitmap_two == null) {
                    return;
                }
                if (dial_two) {
                    Glide.with(mContext)
                            .load(dir_file_two)
                            .into(ivDialTwo);
                } else {
                    bitmap_two.setHasAlpha(true);
                    ivDialTwo.setImageBitmap(bitmap_two);
                }


            } catch (IOException e) {
                e.printStackTrace();
            }


        } else {
            //文件不存在,需要从网络上获取
            HttpService.getInstance().getPreviewGifImage(display_file_two, 0, dial_two, new OnDialResultCallBack() {
                @Override
                public void onResult(final boolean result, int type, final Object object) {
                    if (mContext == null) {
                        return;
                    }
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (mContext == null) {
                                return;
                            }
                            if (result) {
                                if (dial_two) {
                                    final byte[] bytes_two = (byte[]) object;
                                    Glide.with(mContext).asGif().load(bytes_two).into(ivDialTwo);
                                    //保存到存储盘
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // Cache write for slot 1, at
                                                // "Pictures/preview/<storePath>/0/1.gif".
                                                FileOutputStream output = new FileOutputStream(saveFileName(storePath, 0, 1, dial_two));
                                                output.write(bytes_two);
                                                output.close();

                                            } catch (Exception e) {

                                            }
                                        }
                                    }).start();
                                } else {
                                    final Bitmap bitmap_two = (Bitmap) object;
                                    if (bitmap_two == null) {
                                        return;
                                    }
                                    bitmap_two.setHasAlpha(true);
                                    ivDialTwo.setImageBitmap(bitmap_two);
                                    //保存到存储盘
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                FileOutputStream output = new FileOutputStream(saveFileName(storePath, 0, 1, dial_two));
                                                bitmap_two.compress(Bitmap.CompressFormat.PNG, 100, output);
                                                output.flush();
                                                output.close();
                                            } catch (Exception e) {

                                            }
                                        }
                                    }).start();
                                }


                            }
                        }
                    });


                }
            });
        }


        // Slot 2 repeats the same steps with "2" in the path and URL.
        String dial_gif_display_three_path = "";
        String display_file_three = "";
        if (dial_three) {
            dial_gif_display_three_path = "preview/" + storePath + "/" + "0" + "/" + "2" + ".gif";
            display_file_three = url + 0 + "/" + 2 + "/" + "preview.gif";
        } else {
            dial_gif_display_three_path = "preview/" + storePath + "/" + "0" + "/" + "2" + ".png";
            display_file_three = url + 0 + "/" + 2 + "/" + "preview.png";
        }
        File dir_file_three = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + dial_gif_display_three_path);
        if (dir_file_three.exists()) {
            //文件已存在,直接显示
            Log.i("mmp", "preview exist");
            try (InputStream in = mContext.getContentResolver().openInputStream(Uri.fromFile(dir_file_three))) {
                Bitmap bitmap_three = BitmapFactory.decodeStream(in);
                if (bitmap_three == null) {
                    return;
                }
                if (dial_three) {
                    Glide.with(mContext)
                            .load(dir_file_three)
                            .into(ivDialThree);
                } else {
                    bitmap_three.setHasAlpha(true);
                    ivDialThree.setImageBitmap(bitmap_three);
                }


            } catch (IOException e) {
                e.printStackTrace();
            }


        } else {
            //文件不存在,需要从网络上获取
            HttpService.getInstance().getPreviewGifImage(display_file_three, 0, dial_three, new OnDialResultCallBack() {
                @Override
                public void onResult(final boolean result, int type, final Object object) {
                    if (mContext == null) {
                        return;
                    }
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (mContext == null) {
                                return;
                            }
                            if (result) {
                                if (dial_three) {
                                    final byte[] bytes = (byte[]) object;

                                    Glide.with(mContext).asGif().load(bytes).into(ivDialThree);
                                    //保存到存储盘
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // Cache write for slot 2; saveFileName picks the
                                                // ".gif" or ".png" name from the same flag used to
                                                // build the URL.
                                                FileOutputStream output = new FileOutputStream(saveFileName(storePath, 0, 2, dial_three));
                                                output.write(bytes);
                                                output.close();
                                            } catch (Exception e) {

                                            }
                                        }
                                    }).start();
                                } else {
                                    final Bitmap bitmap_three = (Bitmap) object;
                                    if (bitmap_three == null) {
                                        return;
                                    }
                                    bitmap_three.setHasAlpha(true);
                                    ivDialThree.setImageBitmap(bitmap_three);
                                    //保存到存储盘
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                FileOutputStream output = new FileOutputStream(saveFileName(storePath, 0, 2, dial_three));
                                                bitmap_three.compress(Bitmap.CompressFormat.PNG, 100, output);
                                                output.flush();
                                                output.close();
                                            } catch (Exception e) {

                                            }
                                        }
                                    }).start();
                                }


                            }
                        }
                    });


                }
            });
        }


    }

    /**
     * Without a binding, the three sample images are shown and nothing is fetched. Otherwise the
     * screen shape and flash size from the app config choose the server folder and cache folder,
     * and after DeviceUpdate's version check the previews are drawn by displayDialPicture.
     */
    private void updateDialPicture() {
        bindName = (String) SPUtil.get(mContext, "data_device_bind_name", "");
        String bindMac = (String) SPUtil.get(mContext, "data_device_bind_mac", "");
        if (bindName.isEmpty() || bindMac.isEmpty()) {
            ivDialOne.setImageResource(R.mipmap.device_dial_push_sample_one);
            ivDialTwo.setImageResource(R.mipmap.device_dial_push_sample_two);
            ivDialThree.setImageResource(R.mipmap.device_dial_push_sample_three);
        } else {
            // Characters 28 to 31 are read without a length check, so a stored config shorter than
            // 32 characters throws here; only character 44 is guarded below.
            String app_config = (String) SPUtil.get(mContext, "data_app_config", "1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");
            String di_fang = app_config.substring(30, 31);
            String flash = app_config.substring(31, 32);
            deviceType = (String) SPUtil.get(mContext, "data_firmware_type", "");
            String platform = "0";
            // Character 44 set to "1" selects the alternative dial directory; any other value, or
            // a config shorter than 45 characters, uses the default one.
            if (app_config.length() >= 45) {
                platform = app_config.substring(44, 45);
                if (platform.equals("1")) {
                    platformDirectory = "http://203.0.113.10/files/dial_8763/rtl_gif/";
                } else {
                    platformDirectory = "http://203.0.113.10/files/dial/rtl_gif/";
                }
            } else {
                platformDirectory = "http://203.0.113.10/files/dial/rtl_gif/";
            }

            Log.e(TAG, "screenType=" + di_fang + "flashType=" + flash + "deviceType=" + deviceType + "platform=" + platform);

            // Character 30 gives the screen layout and character 31 the flash variant. Example: 30
            // = "0", 31 = "1", 28 = "1" gives url "240x280_16M_all_push/" and storePath
            // "240280_16M_all_push". A value with no branch leaves url and storePath as they were
            // from an earlier call.
            if (di_fang.equals("0")) {
                if (flash.equals("0")) {
                    url = "240x280/";
                    storePath = "240280";
                } else if (flash.equals("1")) {
                    if (app_config.substring(28, 29).equals("1")) {
                        url = "240x280_16M_all_push/";
                        storePath = "240280_16M_all_push";
                    } else {
                        url = "240x280_16M/";
                        storePath = "240280_16M";
                    }
                }
            } else if (di_fang.equals("1")) {
                if (flash.equals("0")) {
                    url = "240x286_8M/";
                    storePath = "240286_8M";
                } else {
                    url = "240x286/";
                    storePath = "240286";
                }

            } else if (di_fang.equals("2")) {
                //360*360
                url = "360x360/";
                storePath = "360360";
            } else if (di_fang.equals("3")) {
                //320*385
                url = "320x385/";
                storePath = "320385";
            } else if (di_fang.equals("4")) {
                //240*284
                url = "240x284/";
                storePath = "240284";
            } else if (di_fang.equals("5")) {//240*296
                // For layout 5, firmware types "0086" and "0114" use a separate server folder,
                // while the cache folder "240296" is the same for all types.
                if (deviceType.equals("0086") || deviceType.equals("0114")) {
                    //240*296
                    url = "JA09_240x296/";
                } else {
                    url = "240x296/";
                }

                storePath = "240296";
            } else if (di_fang.equals("6")) {
                //240*240
                url = "240x240/";
                storePath = "240240";
            }

            // Must run after the branch above; url becomes platform directory plus resolution
            // folder, and displayDialPicture appends slot paths to it.
            url = platformDirectory + url;
            if (deviceUpdate == null) {
                deviceUpdate = new DeviceUpdate(mContext);
            }
            String targetPath = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + "preview/" + storePath;
            // The callback draws previews whatever isSuccess is, so cached files still appear when
            // the version check fails; it hops to the UI thread because displayDialPicture touches
            // views.
            deviceUpdate.getDialGifVersion(url, targetPath, storePath, new HDFCheckVersionListener() {
                @Override
                public void onResult(final boolean isSuccess) {
                    Log.e(TAG, "isSuccess=" + isSuccess);
                    if (mContext == null) {
                        return;
                    }
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mContext == null) {
                                return;
                            }
                            displayDialPicture();

                        }
                    });


                }
            });

        }

    }

    /**
     * Builds and creates the cache file for a dial preview: "<external
     * Pictures>/preview/<store_path>/<number>/<type>.gif" or ".png". For example
     * saveFileName("240286", 0, 2, false) gives ".../Pictures/preview/240286/0/2.png", the same
     * path displayDialPicture checks.
     */
    private File saveFileName(String store_path, int number, int type, boolean gif) {
        String dir_path = Environment.DIRECTORY_PICTURES + "/" + "preview/" + store_path + "/" + number + "/";
        // getExternalFilesDir receives the whole nested relative path, so the returned directory
        // already includes the preview, store and number segments.
        File dir_file = mContext.getExternalFilesDir(dir_path);
        File dial_file = null;
        // The File object is assigned before createNewFile, so it is still returned when creation
        // throws; createNewFile leaves an existing file in place, and FileOutputStream truncates
        // it when opened.
        try {
            if (gif) {
                dial_file = new File(dir_file + "/" + type + ".gif");
                dial_file.createNewFile();
            } else {
                dial_file = new File(dir_file + "/" + type + ".png");
                dial_file.createNewFile();
            }


        } catch (Exception e) {
            e.printStackTrace();
            Log.i("download", "error");
        }
        Log.i("download", "ji=" + dial_file);
        return dial_file;
    }

    /*
     *检测是在同步或未连接
     *
     */
    private boolean isSyncOrUnConnect() {
        // Returns true and shows a toast when a tap must be refused: unavailable watch first, then
        // a running sync. Also refreshes the connectState field as a side effect.
        connectState = (int) SPUtil.get(mContext, "data_device_connect_state", 0);
        inSync = SyncData.getInstance().isRun() || SyncAlert.getInstance(mContext).isRun();
        if (!Watch.getInstance().isAvailable()) {

            showToast(getString(R.string.hintUnConnect));
            return true;
        } else if (inSync) {
            showToast(getString(R.string.hint_action_in_sync));
            return true;
        }
        return false;
    }

    /*
     *检测是在同步或未绑定
     *
     */
    private boolean isSyncOrBind() {
        // Same checks, order and toasts as isSyncOrUnConnect.
        connectState = (int) SPUtil.get(mContext, "data_device_connect_state", 0);
        inSync = SyncData.getInstance().isRun() || SyncAlert.getInstance(mContext).isRun();
        if (!Watch.getInstance().isAvailable()) {

            showToast(getString(R.string.hintUnConnect));
            return true;
        } else if (inSync) {
            showToast(getString(R.string.hint_action_in_sync));
            return true;
        }
        return false;
    }


    /*
     *加载步数
     *
     */
    private void setDataItem() {
        // Unit 1 selects the inch-based distance label; other values keep the metric label.
        int sportUnit = (int) SPUtil.get(mContext, "data_setting_unit", 0);
        curStep = IbandDB.getInstance().getCurStep();
        String unit=  getString(R.string.hint_unit_mi);
        if (sportUnit == 1) {
            unit = getString(R.string.hint_unit_inch_mi);
        }
        if (curStep == null) {
            tvKm.setText("0.00"+unit);
            tvCal.setText("0.00"+ getString(R.string.hint_unit_ka));

        } else {
            // Stored mileage is scaled by 1000 and truncated to an int before Utils.miToKm formats
            // it: 3.2567 becomes 3256.
            int mileage = (int) (curStep.getStepMileage() * 1000);
            float calorie = curStep.getStepCalorie();
            tvKm.setText(Utils.miToKm(mileage, sportUnit) +unit);
            // Calories are rounded to whole numbers; Locale.US keeps the digits in ASCII whatever
            // the device locale is.
            tvCal.setText(String.format(Locale.US,"%.0f",calorie) + getString(R.string.hint_unit_ka));

        }

    }

    /**
     * Taps on the device card and dial area. The bind MAC and name are read fresh, and most
     * branches split on whether both are stored.
     */
    @OnClick({R.id.iv_add_device, R.id.iv_device_delete, R.id.iv_scan_connect, R.id.rl_device_not_connect, R.id.rl_dial_push_part, 2131297988})
    public void onViewClicked(View view) {
        String mac = (String) SPUtil.get(mContext, "data_device_bind_mac", "");
        bindName = (String) SPUtil.get(mContext, "data_device_bind_name", "");
        Log.e("mmp", "settingfragment bindMac=" + mac);
        switch (view.getId()) {
            // Unbound: camera, phone, Bluetooth and location permissions lead to checkBluetooth
            // and then the QR scanner. Bound: the device page opens instead of scanning.
            case R.id.iv_scan_connect://扫码连接
                if (mac.isEmpty() || bindName.isEmpty()) {
                    //二维码扫描
                    initQrCameraPermisson();
                } else {
                    //显示connect页面
                    startActivity(DeviceNewActivity.class);
                }
                break;


            // Unbound: location permission leads to checkGps, which ends in the search dialog.
            // Bound: the device page opens.
            case R.id.iv_add_device://添加设备
                if (mac.isEmpty() || bindName.isEmpty()) {
                    //进入添加设备页面
                    initLocationPermisson();
                } else {
                    //显示connect页面
                    startActivity(DeviceNewActivity.class);
                }
                break;
            // Does nothing without a binding; with one, it opens the device page rather than
            // unbinding directly.
            case R.id.iv_device_delete://删除设备
                if (!mac.isEmpty() && !bindName.isEmpty()) {
                    //显示connect页面
                    startActivity(DeviceNewActivity.class);
                }
                break;
            // Goes straight to the location flow without a binding check; this card is drawn only
            // when no binding is stored.
            case R.id.rl_device_not_connect://未连接
                Log.e(TAG, "rl_device_not_connect");
                initLocationPermisson();
                break;
            // Connection and sync are checked before the network, then storage and Bluetooth
            // permissions lead to permissionDialStoreCallback, which picks the dial screen.
            case R.id.rl_dial_push_part:
                //表盘推送功能
                if (isSyncOrUnConnect()) {
                    return;
                }
                if (!CheckUtil.isNetworkAvailable(mContext)) {
                    showToast(getString(R.string.hint_network_available));
                    return;
                } else {
                    initDialStorePermisson();
                }
                break;
        }
    }

    /**
     * Only request code 10000, used by checkBluetooth to start QrHmsActivity, is handled; a
     * success result passes the scanned text to checkQrString, and a failure is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            if (bundle.getInt(RESULT_TYPE) == RESULT_SUCCESS) {
                String result = bundle.getString(RESULT_STRING);
                Log.e("hunan", "qr result=" + result);
                checkQrString(result);

            } else if (bundle.getInt(RESULT_TYPE) == RESULT_FAILED) {
            }
        }
    }


    private void checkQrString(String string) {
        // Expects "NAME:<name>,MAC:<17 chars>"; any other prefix is ignored. A missing comma or a
        // second field shorter than 21 characters is ignored too.
        if (string.length() < 5) return;
        String splitString = string.substring(0, 5);
        Log.e("hunan", "startString=" + splitString + "length=" + string.length());
        if (string.substring(0, 5).equals("NAME:")) {
            // Example: "NAME:W1,MAC:" followed by a 17-character MAC splits on "," into two
            // fields; the second is exactly 21 characters long and substring(4, 21) keeps the 17
            // characters after "MAC:". Characters past position 21 are dropped.
            String[] split = string.split(",");
            if (split.length < 2 || split[1].length() < 21) return;
            String nameString = split[0];
            String macString = split[1];
            // The name is the text between the first and second ":" of the first field, so a name
            // that contains ":" is cut at that character.
            String[] splitName = nameString.split(":");
            String mac = macString.substring(4, 21);
            Log.e("hunan", "name=" + splitName[1] + "mac=" + mac);

            // Opens the search dialog preset to the scanned device; it cannot be cancelled by
            // touch or back, so it must close itself.
            searchDeviceDialog = new SearchDeviceDialog(getActivity(), splitName[1], mac);
            searchDeviceDialog.setCanceledOnTouchOutside(false);
            searchDeviceDialog.setCancelable(false);
            searchDeviceDialog.show();


        }
    }


    /**
     * Storage callback for the firmware update flow; when HiPermission finishes, OtaActivity opens
     * with extra "type" set to 1.
     */
    PermissionCallback permissionStoreCallback = new PermissionCallback() {
        @Override
        public void onClose() {
        }

        @Override
        public void onFinish() {
            Intent intent = new Intent(mContext, OtaActivity.class);
            //传递类型信息
            intent.putExtra("type", 1);
            startActivity(intent);
        }

        @Override
        public void onDeny(String permission, int position) {
            LogUtil.i(TAG, "onDeny");
        }

        @Override
        public void onGuarantee(String permission, int position) {
            LogUtil.i(TAG, "onGuarantee");
        }
    };
    /**
     * Callback for first-grid case 9; its onFinish opens the screen reached by that entry.
     */
    PermissionCallback permissionWechatStoreCallback = new PermissionCallback() {
        @Override
        public void onClose() {
        }

        @Override
        public void onFinish() {
            startActivity(WechatActivity.class);

        }

        @Override
        public void onDeny(String permission, int position) {
            LogUtil.i(TAG, "onDeny");
        }

        @Override
        public void onGuarantee(String permission, int position) {
            LogUtil.i(TAG, "onGuarantee");
        }
    };


    /**
     * Camera callback for first-grid case 1; onFinish opens CameraActivity.
     */
    PermissionCallback permissionCameraCallback = new PermissionCallback() {
        @Override
        public void onClose() {
        }

        @Override
        public void onFinish() {

            startActivity(CameraActivity.class);
        }

        @Override
        public void onDeny(String permission, int position) {
            LogUtil.i(TAG, "onDeny");
        }

        @Override
        public void onGuarantee(String permission, int position) {
            LogUtil.i(TAG, "onGuarantee");
        }
    };

    PermissionCallback permissionPhoneStateCallback = new PermissionCallback() {
        @Override
        public void onClose() {
        }

        @Override
        public void onFinish() {
            //显示alertactivity
            startActivity(AlertActivity.class);

        }

        @Override
        public void onDeny(String permission, int position) {
            LogUtil.i(TAG, "onDeny");
        }

        @Override
        public void onGuarantee(String permission, int position) {
            LogUtil.i(TAG, "onGuarantee");
        }
    };

    /**
     * 二维码授予管理权限
     */
    PermissionCallback permissionQrCameraCallback = new PermissionCallback() {
        @Override
        public void onClose() {
        }

        @Override
        public void onFinish() {
            checkBluetooth();

        }

        @Override
        public void onDeny(String permission, int position) {
            LogUtil.i(TAG, "onDeny");
        }

        @Override
        public void onGuarantee(String permission, int position) {
            LogUtil.i(TAG, "onGuarantee");
        }
    };


    /**
     * 获取位置管理权限
     */
    PermissionCallback permissionLocationCallback = new PermissionCallback() {
        @Override
        public void onFinish() {
            //检测gps并开启
            try {
                checkGps();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDeny(String permission, int position) {

        }

        @Override
        public void onGuarantee(String permission, int position) {

        }

        @Override
        public void onClose() {

        }
    };

    /**
     * 获取存储权限
     */
    PermissionCallback permissionDialStoreCallback = new PermissionCallback() {
        @Override
        public void onClose() {
        }

        @Override
        public void onFinish() {
            appConfig = (String) SPUtil.get(mContext, "data_app_config", "1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");
            if (appConfig.substring(32, 33).equals("0")) {//手表方表盘
                if (appConfig.substring(14, 15).equals("1")) {
                    startActivity(DialNewStyleTwoActivity.class);
                } else {
                    startActivity(DialNewActivity.class);
                }

            } else {//手表圆表盘
                if (appConfig.substring(14, 15).equals("1")) {
                    startActivity(DialNewStyleTwoActivity.class);
                } else {
                    startActivity(DialRoundActivity.class);
                }

            }

        }

        @Override
        public void onDeny(String permission, int position) {
            LogUtil.i(TAG, "onDeny");
        }

        @Override
        public void onGuarantee(String permission, int position) {
            LogUtil.i(TAG, "onGuarantee");
        }
    };

    /**
     * On API 33 and above WRITE_EXTERNAL_STORAGE is no longer granted to apps, so
     * READ_MEDIA_IMAGES is requested instead.
     */
    private void initStorePermisson() {
        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
        if (Build.VERSION.SDK_INT >= 33) {
            permissionItems.add(new PermissionItem(Manifest.permission.READ_MEDIA_IMAGES, getString(R.string.hint_permission_sd), R.mipmap.permission_ic_sd));
        } else {
            permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.hint_permission_sd), R.mipmap.permission_ic_sd));
        }
        HiPermission.create(mContext)
                .permissions(permissionItems)
                .style(R.style.PermissionBlueStyle)
                .checkMutiPermission(permissionStoreCallback);

    }

    /**
     * API 33 and above also need the Bluetooth scan and connect runtime permissions for dial
     * pushing; older versions ask for storage only.
     */
    private void initDialStorePermisson() {
        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
        if (Build.VERSION.SDK_INT >= 33) {
            permissionItems.add(new PermissionItem(Manifest.permission.READ_MEDIA_IMAGES, getString(R.string.hint_permission_sd), R.mipmap.permission_ic_sd));
            permissionItems.add(new PermissionItem(Manifest.permission.BLUETOOTH_SCAN, getString(R.string.bluetooth_scan), R.mipmap.permission_ic_bluetooth));
            permissionItems.add(new PermissionItem(Manifest.permission.BLUETOOTH_CONNECT, getString(R.string.bluetooth_connect), R.mipmap.permission_ic_bluetooth));
        } else {
            permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.hint_permission_sd), R.mipmap.permission_ic_sd));
        }
        HiPermission.create(mContext)
                .permissions(permissionItems)
                .style(R.style.PermissionBlueStyle)
                .checkMutiPermission(permissionDialStoreCallback);

    }

    /**
     * Camera is always requested, together with the storage permission that fits the API level.
     */
    private void initCameraPermisson() {
        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
        permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, getString(R.string.hint_permission_camera), R.mipmap.permission_ic_camera));
        if (Build.VERSION.SDK_INT >= 33) {
            permissionItems.add(new PermissionItem(Manifest.permission.READ_MEDIA_IMAGES, getString(R.string.hint_permission_sd), R.mipmap.permission_ic_sd));
        } else {
            permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.hint_permission_sd), R.mipmap.permission_ic_sd));
        }
        HiPermission.create(mContext)
                .permissions(permissionItems)
                .style(R.style.PermissionBlueStyle)
                .checkMutiPermission(permissionCameraCallback);

    }

    /**
     * Bluetooth scan and connect became runtime permissions in API 31, so they are added only from
     * that level; fine location is requested on every version.
     */
    private void initQrCameraPermisson() {
        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
        permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, getString(R.string.hint_permission_camera), R.mipmap.permission_ic_camera));
        permissionItems.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, getString(R.string.hint_phone), R.mipmap.permission_ic_phone));
        if (Build.VERSION.SDK_INT >= 31) {
            permissionItems.add(new PermissionItem(Manifest.permission.BLUETOOTH_SCAN, getString(R.string.bluetooth_scan), R.mipmap.permission_ic_bluetooth));
            permissionItems.add(new PermissionItem(Manifest.permission.BLUETOOTH_CONNECT, getString(R.string.bluetooth_connect), R.mipmap.permission_ic_bluetooth));
            permissionItems.add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, getString(R.string.hint_permission_location), R.mipmap.permission_ic_location));
        } else {

            permissionItems.add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, getString(R.string.hint_permission_location), R.mipmap.permission_ic_location));
        }
        HiPermission.create(mContext)
                .permissions(permissionItems)
                .style(R.style.PermissionBlueStyle)
                .checkMutiPermission(permissionQrCameraCallback);

    }

    /**
     * Same permission set as the QR flow without camera and phone state; success leads to
     * checkGps.
     */
    private void initLocationPermisson() {
        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
        if (Build.VERSION.SDK_INT >= 31) {
            permissionItems.add(new PermissionItem(Manifest.permission.BLUETOOTH_SCAN, getString(R.string.bluetooth_scan), R.mipmap.permission_ic_bluetooth));
            permissionItems.add(new PermissionItem(Manifest.permission.BLUETOOTH_CONNECT, getString(R.string.bluetooth_connect), R.mipmap.permission_ic_bluetooth));
            permissionItems.add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, getString(R.string.hint_permission_location), R.mipmap.permission_ic_location));
        } else {
            permissionItems.add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, getString(R.string.hint_permission_location), R.mipmap.permission_ic_location));
        }
        HiPermission.create(mContext)
                .permissions(permissionItems)
                .style(R.style.PermissionBlueStyle)
                .checkMutiPermission(permissionLocationCallback);

    }


    /**
     * Shows a single-item prompt built from HiPermission's PermissionView. Its button dismisses
     * the dialog and, when the application service and watch exist, asks the watch object to
     * enable Bluetooth.
     */
    public void OpenBluetoothDialog() {
        PermissionView permissionView = new PermissionView(mContext);
        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
        permissionItems.add(new PermissionItem(getString(R.string.hint_bluetooth), getString(R.string.hint_bluetooth), R.mipmap.permission_ic_bluetooth));
        permissionView.setGridViewColum(permissionItems.size());
        permissionView.setTitle(getString(R.string.hint_bluetooth_open));
        permissionView.setMsg(getString(R.string.hint_bluetooth_open_alert));
        permissionView.setGridViewAdapter(new PermissionAdapter(permissionItems));
        permissionView.setStyleId(R.style.PermissionBlueStyle);
        permissionView.setBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bluetoothDialog != null && bluetoothDialog.isShowing()) {
                    bluetoothDialog.dismiss();
                }
                if (IbandApplication.getIntance().service != null && IbandApplication.getIntance().service.watch != null) {
                    IbandApplication.getIntance().service.watch.BluetoothEnable(mContext);
                }

            }
        });
        // A new dialog is built only when none is showing, so repeated calls do not stack prompts;
        // it cannot be cancelled, so only the button closes it.
        if (bluetoothDialog == null || !bluetoothDialog.isShowing()) {
            bluetoothDialog = new AlertDialog.Builder(mContext)
                    .setView(permissionView)
                    .create();
            bluetoothDialog.setCanceledOnTouchOutside(false);
            bluetoothDialog.setCancelable(false);
            // Transparent window background lets the styled PermissionView draw its own shape
            // instead of the default dialog frame.
            bluetoothDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            bluetoothDialog.show();
        }
    }


    /**
     * 检查GPS和蓝牙是否打开,都已打开时显示搜索设备对话框
     */
    private void checkGps() {
        // GPS off shows a non-cancellable prompt whose positive button opens the location
        // settings. GPS on moves to the Bluetooth check, and only with Bluetooth on does the
        // search dialog open without a preset device.
        if (!checkGPSIsOpen()) {
            new AlertDialog.Builder(mContext)
                    .setTitle(R.string.notifyTitle)
                    .setMessage(R.string.gpsNotifyMsg)
                    .setNegativeButton(R.string.hint_cancel,
                            new DialogInterface.OnClickListener() {
                                // 取消开启GPS
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                    .setPositiveButton(R.string.open_gps,
                            new DialogInterface.OnClickListener() {
                                // 设置GPS
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    try {
                                        // startActivity throws IllegalStateException when the
                                        // fragment is no longer attached; the catch keeps a late
                                        // button press from crashing.
                                        startActivity(intent);
                                    } catch (IllegalStateException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }).setCancelable(false).show();
        } else {

            if (!IbandApplication.getIntance().service.watch.isBluetoothEnable()) {
                OpenBluetoothDialog();

            } else {
                searchDeviceDialog = new SearchDeviceDialog(getActivity());
                searchDeviceDialog.setCanceledOnTouchOutside(false);
                searchDeviceDialog.setCancelable(false);
                searchDeviceDialog.show();
            }


        }
    }

    /*
     * 微信
     * 公众号
     */
    private void initWechatStorePermisson() {
        // API 33 and above request READ_MEDIA_AUDIO here instead of the image permission used by
        // the other storage flows.
        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
        if (Build.VERSION.SDK_INT >= 33) {
            permissionItems.add(new PermissionItem(Manifest.permission.READ_MEDIA_AUDIO, getString(R.string.hint_permission_sd), R.mipmap.permission_ic_sd));
        } else {
            permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.hint_permission_sd), R.mipmap.permission_ic_sd));
        }
        HiPermission.create(mContext)
                .permissions(permissionItems)
                .style(R.style.PermissionBlueStyle)
                .checkMutiPermission(permissionWechatStoreCallback);

    }

    /**
     * Bluetooth off shows the enable prompt and stops; the user must tap scan again after enabling
     * it. With Bluetooth on, the scanner starts with request code 10000, which onActivityResult
     * matches.
     */
    private void checkBluetooth() {
        if (!IbandApplication.getIntance().service.watch.isBluetoothEnable()) {
            OpenBluetoothDialog();

        } else {
            try {
                // startActivityForResult throws IllegalStateException when the fragment is
                // detached from its activity; the catch keeps a late permission callback from
                // crashing.
                startActivityForResult(new Intent(mContext, QrHmsActivity.class), 10000);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }


        }
    }


    // 接收子线程消息
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onBackgroundEvent(EventMessage message) {
    }
}
