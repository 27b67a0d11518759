/*
 * Lets the user scan for nearby Bluetooth LE watches, bind one, and later unbind it, keeping the
 * bind state in shared preferences through SPUtil. A scan is started from startSearch via
 * scanDevice. mTimeScanCallback posts each hit as event 2815 on EventBus, and onEventMainThread
 * adds new named devices to mDeviceList, which DeviceAdapter shows in the recycler view. Tapping a
 * row opens showDialog and then bindDevice, which stores feature flags derived from the device
 * name and either connects through Watch or waits on handler timers. When a bound MAC is stored,
 * showBindView shows its details and a picture. The character at index 44 of appConfig chooses how
 * unBindDevice tears the link down: directly, or through profile broadcasts caught by
 * btBroadcastReceiver.
 */
package com.lanlador.twear.view.main;

import android.app.Activity;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlador.applib.utils.LogUtil;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.BluetoothLeDevice;
import com.lanlador.sdk.Watch;
import com.lanlador.sdk.callback.BleCallback;
import com.lanlador.sdk.callback.BleConnectCallback;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.sdk.scan.TimeScanCallback;
import com.lanlador.twear.R;
import com.lanlador.twear.SyncAlert;
import com.lanlador.twear.SyncData;
import com.lanlador.twear.adapter.DeviceAdapter;
import com.lanlador.twear.common.DeviceUpdate;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.common.HDFCheckVersionListener;
import com.lanlador.twear.common.OnDialResultCallBack;
import com.lanlador.twear.common.OnItemClickListener;
import com.lanlador.twear.common.Utils;
import com.lanlador.twear.service.HttpService;
import com.lanlador.twear.ui.DiffuseView;
import com.lanlador.twear.view.base.BaseActionActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceNewActivity extends BaseActionActivity {
    /**
     * MAC of the bound BLE link, read from "data_device_bind_mac" in unBindDevice and later
     * disconnected by disConnectBle.
     */
    String bleMac;
    /**
     * Address whose bond and profile broadcasts btBroadcastReceiver acts on; it stays null until
     * unBindDevice sets it, so before that every broadcast is ignored.
     */
    String dialMac;
    /**
     * Set in unBindDevice from Watch.isHid and read again in the disConnectBle callbacks to decide
     * whether to remove the HID pairing.
     */
    boolean isHid;
    @BindView(R.id.search_section)
    RelativeLayout searchSection;
    @BindView(R.id.search_wave)
    DiffuseView searchWave;
    @BindView(R.id.search_icon)
    ImageView searchIcon;
    @BindView(R.id.rv_device)
    RecyclerView rvDevice;
    @BindView(R.id.bind_device_icon)
    ImageView bindDeviceIcon;
    @BindView(R.id.bind_device_name)
    TextView bindDeviceName;
    @BindView(R.id.bind_device_id)
    TextView bindDeviceId;
    @BindView(R.id.bind_device_battery)
    TextView bindDeviceBattery;
    @BindView(R.id.bind_unbind_text)
    TextView bindUnbindText;
    @BindView(R.id.bind_section)
    RelativeLayout bindSection;
    @BindView(R.id.tb_share)
    ImageView tbShare;
    private String bindName;
    private boolean isPressUnbind;
    private DeviceAdapter mDeviceAdapter;
    /**
     * The same list instance is handed to DeviceAdapter, so every change here must be followed by
     * a notify call on mDeviceAdapter or the rows go out of step.
     */
    private List<DeviceAdapter.DeviceModel> mDeviceList = new ArrayList<>();
    private static final int HANDLER_RECONNECT = 1;
    private static final int HANDLER_CONNECT_TIMEOUT = 2;
    /**
     * Each step of the handler timer waits this long, so the name-flag path in bindDevice gets two
     * steps, 30 s in total, before the timeout check.
     */
    private static final long CONNECT_DEVICE_TIME = 15 * 1000;
    /**
     * Index of the tapped row in mDeviceList; -1 means nothing chosen. showDialog and bindDevice
     * index the list with it, so it must be valid when they run.
     */
    private int curPosition = -1;
    private String deviceType;
    private String idUrl;
    /**
     * Position where the next scan result is inserted; reset to 0 by scanDevice and increased
     * after each insert, so rows keep their arrival order.
     */
    private int dataIndex = 0;
    /**
     * JSON array of device names, parsed into deviceFilters by initVariables.
     */
    public String localFilters = "[\"W20\",\"SX7 Pro_LE\",\"Watch 3\",\"Model 3\",\"MTKBTDEVICE\",\"S21\",\"P8 Lite\",\"Watch 21\",\"Watch 4\",\"IW5\",\"You 1_LE\",\"MTB033B\",\"MTB025B\"]";
    private ArrayList<String> deviceFilters = new ArrayList<>();
    /**
     * Configuration string from preferences; here only the single character at index 44 is read,
     * and "1" selects the HFP/A2DP profile route for unbinding.
     */
    private String appConfig;
    private boolean needAdd;
    /**
     * Request code for the location settings screen; onActivityResult rescans whenever this code
     * comes back, whatever the result code.
     */
    private int GPS_REQUEST_CODE = 10;
    /**
     * Created lazily in showBindView the first time a firmware type needs its picture fetched.
     */
    private DeviceUpdate deviceUpdate = null;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_new_device);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.hint_device_bind));
    }

    @Override
    protected void initVariables() {
        registerEventBus();
        initRecyclerView();
        initBindView();
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        deviceFilters = new Gson().fromJson(localFilters, type);
        // The literal is the default used when no config has been stored yet.
        appConfig = (String) SPUtil.get(mContext, "data_app_config", "1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");
        // substring(44, 45) is the single character at index 44, and a stored string shorter than
        // 45 characters throws here. When it is "1", the receiver is registered and the HFP and
        // A2DP profile proxies are opened, so unBindDevice can later query and disconnect those
        // profiles.
        if (appConfig.substring(44, 45).equals("1")) {
            Log.d(TAG, "8763");
            registerBtReceiver();
            Watch.getInstance().getHfpProfileProxy();
            Watch.getInstance().getA2dpProfileProxy();
        }
    }

    @Override
    protected void initListener() {
        // A tap always records the position, but the bind dialog opens only while the search wave
        // is idle. The wave runs from scanDevice until onScanEnd, so taps made during a scan are
        // ignored.
        mDeviceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                curPosition = position;
                Log.e("binderror", "onItemClick curPosition=" + curPosition);
                if (!searchWave.isDiffuse()) {
                    showDialog();
                }
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GPS_REQUEST_CODE) {
            scanDevice(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same test as in initVariables, so the receiver is unregistered and the profiles are
        // closed only when they were set up.
        if (appConfig.substring(44, 45).equals("1")) {
            unregisterBtReceiver();
            Watch.getInstance().closeProfile();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.bind_unbind_text, R.id.search_icon, R.id.tb_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_share:
                startSearch();
                break;
            case R.id.bind_unbind_text:
                unBindDevice();
                break;
            case R.id.search_icon:
                startSearch();
                break;
            default:
                break;
        }
    }

    /**
     * When location is off, a dialog that cannot be dismissed by touching outside it appears
     * first. Cancel closes the activity; the other button opens the location settings for a
     * result, and onActivityResult then starts the scan.
     */
    private void startSearch() {
        if (!checkGPSIsOpen()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.notifyTitle)
                    .setMessage(R.string.gpsNotifyMsg)
                    .setNegativeButton(R.string.hint_cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                    .setPositiveButton(R.string.open_gps, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            //设置手机的定位信息界面
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, GPS_REQUEST_CODE);//设置完成后返回到原来的界面
                        }
                    })
                    .setCancelable(false)
                    .show();
        } else {
            scanDevice(true);
        }
    }

    /**
     * Sets up the vertical device list over mDeviceList.
     */
    private void initRecyclerView() {
        mDeviceAdapter = new DeviceAdapter(mDeviceList);
        rvDevice.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.VERTICAL,false));
        ((SimpleItemAnimator) rvDevice.getItemAnimator()).setSupportsChangeAnimations(false);
        rvDevice.setAdapter(mDeviceAdapter);
    }

    /**
     * Runs a chain of guards before scanning. With no service or watch it does nothing. If
     * Bluetooth is off it asks to enable it and returns without scanning, so the user must start
     * again. A stored connect state of 1 means a device is already connected; the scan is refused
     * and a toast is shown only when toast is true. A scan already running gets its own toast.
     * Otherwise the scan starts with the 5 s mTimeScanCallback.
     */
    private void scanDevice(boolean toast) {
        Log.e(TAG, "scanDevice");
        if (null == qwearApplication.service)
            return;
        if (null == qwearApplication.service.watch)
            return;
        if (!qwearApplication.service.watch.isBluetoothEnable()) {
            qwearApplication.service.watch.BluetoothEnable(mContext);
            return;
        }
        int CONNECTION_STATE = (int) SPUtil.get(mContext, "data_device_connect_state", 0);
        if (CONNECTION_STATE == 1) {
            if (toast)
                showToast(getString(R.string.hint_alert_bind));
            return;
        }
        if (qwearApplication.service.watch.isScaning()) {
            showToast(getString(R.string.hint_device_searching));
            Log.e("zhangyun", "isScaning");
            return;
        }
        // Old results are dropped and dataIndex goes back to 0, so the first new hit is inserted
        // at position 0.
        mDeviceList.clear();
        mDeviceAdapter.notifyDataSetChanged();
        dataIndex = 0;
        // Starting the wave also blocks row taps until onScanEnd stops it.
        searchWave.start();
        qwearApplication.service.watch.startScan(mTimeScanCallback);
    }

    /**
     * Asks the user to confirm binding the row at curPosition, showing its name. Confirming clears
     * "data_device_mtk_unbind" and calls bindDevice(null), so the device comes from the selected
     * row.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(mDeviceList.get(curPosition).deviceName);
        Log.e("binderror", "name=" + mDeviceList.get(curPosition).deviceName + "curPosition=" + curPosition + "mDeviceList.get(curPosition).leDevice.getName()=" + mDeviceList.get(curPosition).leDevice.getName());
        builder.setTitle(R.string.hint_bind_device_title);
        builder.setPositiveButton(getString(R.string.hint_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SPUtil.put(mContext, "data_device_mtk_unbind", 0);
                dialog.dismiss();
                bindDevice(null);
            }
        });
        builder.setNegativeButton(getString(R.string.hint_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * The device is the row at curPosition, replaced by a non-null argument. If neither gives a
     * device, the method returns before showing progress. bindName is always read from the row at
     * curPosition, so that index must stay valid even when a device is passed in.
     */
    private void bindDevice(BluetoothDevice bind) {
        BluetoothDevice bindDevice = null;
        if (curPosition != -1 && mDeviceList.size() > 0) {
            bindDevice = mDeviceList.get(curPosition).leDevice;
        }
        if (bind != null) {
            bindDevice = bind;
        }
        if (bindDevice == null)
            return;
        showProgress(getString(R.string.hint_device_binding));

        bindName = mDeviceList.get(curPosition).deviceName;
        String mac = bindDevice.getAddress();
        String tmp = "bindDevice curPosition=" + curPosition + "bindName=" + bindName + "mac=" + mac + " bindDevice.getName()=" + bindDevice.getName();
        Log.e("binderror", tmp);
        // Feature flags are set by exact, case-sensitive name matches, unlike the substring test
        // in checkFilter. For example, a name found in none of these lists ends with is_mtk 1,
        // new_weather 0, have_oxygen 0, have_blood_pressure 1, have_woman_health 0 and have_dial
        // 0.
        if (bindName.equals("P8 Lite"))
            SPUtil.put(DeviceNewActivity.this, "data_device_is_mtk", 0);
        else if (bindName.equals("Model 3")) {
            SPUtil.put(DeviceNewActivity.this, "data_device_is_mtk", 0);
        } else if (bindName.equals("MTB033B")) {
            SPUtil.put(DeviceNewActivity.this, "data_device_is_mtk", 0);
        } else if (bindName.equals("MTB025B")) {
            SPUtil.put(DeviceNewActivity.this, "data_device_is_mtk", 0);
        } else
            SPUtil.put(DeviceNewActivity.this, "data_device_is_mtk", 1);
        // Weather variant: 1 or 2 for the two names shown, 0 for every other name.
        if (bindName.equals("P8 Lite"))
            SPUtil.put(DeviceNewActivity.this, "data_device_new_weather", 1);
        else if (bindName.equals("You 1_LE")) {
            SPUtil.put(DeviceNewActivity.this, "data_device_new_weather", 2);
        } else
            SPUtil.put(DeviceNewActivity.this, "data_device_new_weather", 0);


        if (bindName.equals("Watch 4") || bindName.equals("IW5") ||
                bindName.equals("You 1_LE") || bindName.equals("SX7 Pro_LE"))
            SPUtil.put(DeviceNewActivity.this, "data_device_have_oxygen", 1);
        else
            SPUtil.put(DeviceNewActivity.this, "data_device_have_oxygen", 0);

        if (bindName.equals("SX7 Pro_LE"))
            SPUtil.put(DeviceNewActivity.this, "data_device_have_blood_pressure", 0);
        else
            SPUtil.put(DeviceNewActivity.this, "data_device_have_blood_pressure", 1);


        if (bindName.equals("Watch 4") || bindName.equals("IW5") ||
                bindName.equals("MTB033B") || bindName.equals("MTB025B"))
            SPUtil.put(DeviceNewActivity.this, "data_device_have_woman_health", 1);
        else
            SPUtil.put(DeviceNewActivity.this, "data_device_have_woman_health", 0);

        if (bindName.equals("Watch 4") || bindName.equals("IW5") ||
                bindName.equals("You 1_LE") || bindName.equals("MTB033B")
                || bindName.equals("MTB025B") || bindName.equals("SX7 Pro_LE"))
            SPUtil.put(DeviceNewActivity.this, "data_device_have_dial", 1);
        else
            SPUtil.put(DeviceNewActivity.this, "data_device_have_dial", 0);
        // Reads back the is_mtk flag written above. When it is 1, this activity makes no connect
        // call. It only starts the two-step timer, and after 30 s the timeout step reports failure
        // if "data_device_connect_state" is still 0.
        if ((int) SPUtil.get(mContext, "data_device_is_mtk", 0) == 1) {

            Log.e(TAG, "mtk connect");
            handler.sendEmptyMessageDelayed(HANDLER_RECONNECT, CONNECT_DEVICE_TIME);//15000
        } else {
            String finalMac = mac;
            Watch.getInstance().connect(bindDevice, true, true, new BleConnectCallback() {
                @Override
                public void onConnectSuccess() {
                    SPUtil.put(mContext, "data_device_unbind", 0);
                    dismissProgress();
                    Log.e(TAG, "bind suceess");
                    BluetoothLeDevice dev = Watch.getInstance().getBluetoothLeDevice(mac);
                    SPUtil.put(mContext, "data_device_bind_mac", finalMac);
                    if (dev != null) {bindName = dev.getmBluetoothGatt().getDevice().getName();}

                    SPUtil.put(mContext, "data_device_bind_name", bindName == null ? "UNKONW" : bindName);
                    Log.e("bangding","tttt");
                    // A DFU target name means the watch is waiting for an OTA update
                    if(bindName != null && bindName.contains("DfuTarg")){
                        SPUtil.put(mContext, "data_device_connect_state", 1);
                        EventBus.getDefault().post(new EventMessage(2002));
                    }

                    eventSend(2000);
                }

                @Override
                public void onConnectFailure(BleException exception) {
                    Log.e(TAG, "bind fail");
                    dismissProgress();
                    Watch.getInstance().closeBluetoothGatt(finalMac);
                    bindName = "";
                    eventSend(2005);
                }
            });
        }
    }

    /**
     * The bound view is shown only when a bound MAC is stored. The stored name is loaded first
     * because showBindView displays bindName.
     */
    private void initBindView() {
        isPressUnbind = false;
        bindName = (String) SPUtil.get(mContext, "data_device_bind_name", "");
        String bindMac = (String) SPUtil.get(DeviceNewActivity.this, "data_device_bind_mac", "");
        if (!bindMac.isEmpty()) {
            showBindView();
        }
    }

    /**
     * Returns true when name contains any entry as a substring. An empty filter list gives false,
     * and a null name throws.
     */
    private boolean checkFilter(String name, ArrayList<String> typeFilters) {
        for (String str : typeFilters) {
            if (name.contains(str))
                return true;
        }
        return false;
    }

    /**
     * Hides the search section and shows the bound device's name, MAC and battery. The picture
     * comes from the firmware type: the type strings listed below map to bundled images. Any other
     * type, including the empty string when none is stored, goes through DeviceUpdate.getIdVersion
     * into the pictures folder under id/<type>, and displayIdPicture then runs whether or not that
     * succeeded.
     */
    private void showBindView() {
        searchSection.setVisibility(View.GONE);
        bindSection.setVisibility(View.VISIBLE);
        bindDeviceName.setText(bindName);
        bindDeviceId.setText(getString(R.string.hint_device_id) + "  " + (String) SPUtil.get(DeviceNewActivity.this, "data_device_bind_mac", ""));
        showBattery();
        deviceType = (String) SPUtil.get(mContext, "data_firmware_type", "");
        // idUrl is the remote folder for this type and ends with a slash, so displayIdPicture can
        // append "preview.png" to it.
        idUrl = "http://203.0.113.10/vendor/preview/" + deviceType + "/";
        if (deviceType.equals("0005")) {
            bindDeviceIcon.setImageResource(R.mipmap.bind_device_watch7);
        } else if (deviceType.equals("0006") || deviceType.equals("0012") || deviceType.equals("0016")) {
            bindDeviceIcon.setImageResource(R.mipmap.bind_device_p8gt);
        } else if (deviceType.equals("0008")) {
            bindDeviceIcon.setImageResource(R.mipmap.bind_device_watch7_big);
        } else if (deviceType.equals("0010")) {
            bindDeviceIcon.setImageResource(R.mipmap.bind_device_watch7_l33a);
        } else if (deviceType.equals("0011")) {
            bindDeviceIcon.setImageResource(R.mipmap.bind_device_watch7_l33a2);
        } else if (deviceType.equals("0018")) {
            bindDeviceIcon.setImageResource(R.mipmap.bind_device_watch7_l33sa_a2);
        } else {
            if (deviceUpdate == null) {
                deviceUpdate = new DeviceUpdate(mContext);
            }
            String downResInPath = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/id/" + deviceType;
            deviceUpdate.getIdVersion(idUrl, downResInPath, deviceType, new HDFCheckVersionListener() {
                @Override
                public void onResult(boolean isSuccess) {
                    Log.e(TAG, "isSuccess=" + isSuccess);
                    // The listener's result is moved to the UI thread with runOnUiThread before
                    // the ImageView is touched; a null context stops it.
                    if (mContext == null)
                        return;
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            displayIdPicture();
                        }
                    });
                }
            });
        }
    }

    /**
     * Shows the cached preview at id/<type>/preview.png under the external pictures folder when
     * that file exists. Otherwise it downloads idUrl + "preview.png" with index 0 and shows the
     * result. If the cached file decodes to null, the current icon stays unchanged.
     */
    private void displayIdPicture() {
        if (mContext == null)
            return;
        String path = "id/" + deviceType + "/preview.png";
        String previewpath = idUrl + "preview.png";
        Log.i("mmp", "path=" + mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + path + "previewpath=" + previewpath);
        File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + path);
        if (file.exists()) {
            Log.i("mmp", "preview exist");
            // try-with-resources closes the stream on every path, including the early return when
            // decoding yields null.
            try (InputStream in = mContext.getContentResolver().openInputStream(Uri.fromFile(file))) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null)
                    return;
                // Marks the bitmap as having alpha so transparent areas of the PNG draw as
                // transparent.
                bitmap.setHasAlpha(true);
                bindDeviceIcon.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            HttpService.getInstance().getPreviewImage(previewpath, 0, new OnDialResultCallBack() {
                @Override
                public void onResult(boolean success, int index, Object dialLogo) {
                    if (mContext == null)
                        return;
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The downloaded bitmap is shown first, then written as PNG on a
                            // separate thread. A failed write removes the partial file, so
                            // the next visit downloads it again.
                            if (success) {
                                Bitmap bitmap = (Bitmap) dialLogo;
                                if (bitmap == null)
                                    return;
                                bitmap.setHasAlpha(true);
                                bindDeviceIcon.setImageBitmap(bitmap);
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        File saveFile = null;
                                        FileOutputStream fOut = null;
                                        boolean saved = false;
                                        try {
                                            saveFile = Utils.saveIdFileName(mContext, deviceType);
                                            fOut = new FileOutputStream(saveFile);//子线程操作
                                            saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                                            fOut.flush();
                                        } catch (Exception e) {
                                            saved = false;
                                            Log.e("idpicture", "save preview failed", e);
                                        } finally {
                                            if (fOut != null) {
                                                try {
                                                    fOut.close();
                                                } catch (IOException e) {
                                                    saved = false;
                                                    Log.e("idpicture", "close preview failed", e);
                                                }
                                            }
                                            if (!saved && saveFile != null) {
                                                saveFile.delete();
                                            }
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

    /**
     * A battery state of 1 or 2 shows the charging text whatever the level is. A missing level
     * (-1) shows the label plus "  0%". Any other level is appended with no space, so level 75
     * shows the label directly followed by "75%".
     */
    private void showBattery() {
        int battery = (int) SPUtil.get(mContext, "data_battery_num", -1);
        int batteryState = (int) SPUtil.get(mContext, "data_battery_state", -1);
        String batteryText;
        if (batteryState == 2 || batteryState == 1)
            batteryText = getString(R.string.hint_state_charge);
        else if (battery == -1)
            batteryText = getString(R.string.hint_device_battery) + "  0%";
        else
            batteryText = getString(R.string.hint_device_battery) + battery + "%";
        bindDeviceBattery.setText(batteryText);
    }

    /**
     * Refuses while data or alert sync is running, and returns when no bound MAC is stored.
     * Otherwise it marks the unbind and stops the service's reconnect handlers before clearing the
     * bind preferences, then tears the link down along one of two routes chosen by the config
     * character at index 44.
     */
    private void unBindDevice() {
        Log.e("unBind", "unBindDevice");
        if (SyncData.getInstance().isRun() || SyncAlert.getInstance(mContext).isRun()) {
            showToast(getString(R.string.hint_action_in_sync));
            return;
        }
        if (null == qwearApplication.service)
            return;
        if (null == qwearApplication.service.watch) {
            return;
        }
        bleMac = (String) SPUtil.get(mContext, "data_device_bind_mac", "");
        if (bleMac == null || bleMac == "")
            return;
        // With flag "1" the profile address is the bound BLE MAC itself, which the check above
        // proved non-empty. Otherwise it is "data_dial_mac", which may be empty.
        if (appConfig.substring(44, 45).equals("1")) {
            dialMac = (String) SPUtil.get(mContext, "data_device_bind_mac", "");
        } else
            dialMac = (String) SPUtil.get(mContext, "data_dial_mac", "");
        // The unbind flag is set and the reconnect handlers are stopped before the bind keys are
        // removed.
        SPUtil.put(mContext, "data_device_unbind", 1);
        qwearApplication.service.stopBluetoothSwitchHandler();
        qwearApplication.service.watch.stopReConnectNrfHandler();
        SPUtil.remove(DeviceNewActivity.this, "data_device_have_bind");
        SPUtil.remove(DeviceNewActivity.this, "data_device_bind_name");
        SPUtil.remove(DeviceNewActivity.this, "data_device_bind_mac");
        SPUtil.remove(DeviceNewActivity.this, "data_device_bind_img");
        SPUtil.remove(DeviceNewActivity.this, "data_wehcat_qr");
        SPUtil.remove(DeviceNewActivity.this, "data_date");
        SPUtil.remove(DeviceNewActivity.this, "data_battery_num");
        SPUtil.remove(DeviceNewActivity.this, "data_battery_state");
        SPUtil.remove(DeviceNewActivity.this, "data_device_new_weather");
        SPUtil.remove(DeviceNewActivity.this, "data_device_connect_state");
        SPUtil.remove(DeviceNewActivity.this, "data_alert_wrist");
        SPUtil.remove(mContext, "data_firmware_type");
        SPUtil.remove(mContext, "data_setting_firmware");
        bindName = "";
        Log.e("zhangyun", "send STATE_DEVICE_UNBIND");
        SPUtil.remove(mContext, "data_dial_mac");
        SPUtil.remove(mContext, "data_dial_tip_click");
        SPUtil.remove(mContext, "data_alert_wrist");
        SPUtil.remove(mContext, "data_setting_tip_click");
        SPUtil.remove(mContext, "data_id_version");
        SPUtil.remove(mContext, "data_custom_background_version");
        SPUtil.remove(mContext, "data_push_dial_gif_xml_information");
        SPUtil.remove(mContext, "data_select_custom_position");
        SPUtil.remove(mContext, "data_select_custom_style");
        SPUtil.remove(mContext, "data_project_name");
        // isHid is asked of Watch by MAC, so removing the preferences above does not affect it.
        isHid = Watch.getInstance().isHid(bleMac);
        Log.e(TAG, "isHid=" + isHid);
        if (isHid && !appConfig.substring(44, 45).equals("1")) {
            qwearApplication.service.watch.deviceHidUnpair(bleMac);
        }
        Log.e(TAG, "connect dial blutooth mac=" + dialMac);
        if (!dialMac.isEmpty()) {
            // Profile route: disconnecting HFP or A2DP leads to a DISCONNECTED broadcast, and
            // btBroadcastReceiver then calls disConnectBle. When neither profile is connected,
            // disConnectBle is called directly. On this route the activity finishes from
            // disConnectBle.
            if (appConfig.substring(44, 45).equals("1")) {
                Log.e(TAG, "isHfpConnected=" + Watch.getInstance().isHfpConnected(dialMac));
                if (Watch.getInstance().isHfpConnected(dialMac)) {
                    Watch.getInstance().disConnectHfp(dialMac);
                } else if (Watch.getInstance().isA2dpConnected(dialMac))
                    Watch.getInstance().disConnectA2dp(dialMac);
                else
                    disConnectBle();
            } else {
                Watch.getInstance().deviceDialUnpair(dialMac);
            }
        }
        // Direct route: the BLE disconnect is requested, and event 2001 is posted and the activity
        // finished right away, without waiting for the callback.
        if (appConfig.substring(44, 45).equals("0")) {
            Watch.getInstance().disconnect(bleMac, new BleCallback() {
                @Override
                public void onSuccess(Object o) {
                    Log.e("zhangyun", "unBindDevice sucess");
                }

                @Override
                public void onFailure(BleException exception) {
                    Log.e("zhangyun", "unBindDevice fail");
                }
            });
            eventSend(2001);
            finish();
        }

    }

    /**
     * Success and failure run the same steps. If Watch reports BOND_BONDED, it unpairs dialMac,
     * waits one second on the callback's thread, and unpairs again unless the state is now
     * BOND_NONE. It then removes the HID pairing when isHid is set, posts event 2001 and finishes.
     */
    private void disConnectBle() {
        Watch.getInstance().disconnect(bleMac, new BleCallback() {
            @Override
            public void onSuccess(Object o) {
                Log.e(TAG, "unBindDevice sucess mac=" + dialMac);
                if (BluetoothDevice.BOND_BONDED == Watch.getInstance().getBondState()) {
                    Watch.getInstance().deviceDialUnpair(dialMac);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    int bondSate = Watch.getInstance().getBondState();
                    Log.d(TAG, "bondSate=" + bondSate);
                    if (BluetoothDevice.BOND_NONE != bondSate)
                        Watch.getInstance().deviceDialUnpair(dialMac);
                }
                if (isHid)
                    qwearApplication.service.watch.deviceHidUnpair(bleMac);
                eventSend(2001);
                finish();
            }

            @Override
            public void onFailure(BleException exception) {
                Log.e(TAG, "unBindDevice fail");
                if (BluetoothDevice.BOND_BONDED == Watch.getInstance().getBondState()) {
                    Watch.getInstance().deviceDialUnpair(dialMac);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    int bondSate = Watch.getInstance().getBondState();
                    Log.d(TAG, "bondSate=" + bondSate);
                    if (BluetoothDevice.BOND_NONE != bondSate)
                        Watch.getInstance().deviceDialUnpair(dialMac);
                }
                if (isHid)
                    qwearApplication.service.watch.deviceHidUnpair(bleMac);
                eventSend(2001);
                finish();
            }
        });
    }

    /**
     * Reverses the section switch made by showBindView.
     */
    private void showUnBindView() {
        bindSection.setVisibility(View.GONE);
        searchSection.setVisibility(View.VISIBLE);
    }


    /**
     * ThreadMode.MAIN delivers the scan events posted from onFilterLeScan on the UI thread, so the
     * list and adapter are changed there. Events other than 2815 are ignored. For example, with
     * rows A and B and dataIndex 2, a new C goes in at position 2 and dataIndex becomes 3; a hit
     * with A's address adds nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        if (event.getWhat() == 2815) {
            // Devices without a name are not listed; one already listed (same address) is kept once.
            BluetoothDevice device = (BluetoothDevice) event.getObject();
            needAdd = device.getName() != null;
            for (DeviceAdapter.DeviceModel model : mDeviceList) {
                needAdd &= !model.leDevice.getAddress().equals(device.getAddress());
            }
            if (needAdd) {
                mDeviceList.add(dataIndex, new DeviceAdapter.DeviceModel(device, device.getName()));
                mDeviceAdapter.notifyItemInserted(dataIndex++);
            }
        }
    }

    /**
     * Each scan runs for 5000 ms. onScanEnd shows a toast and stops the wave, which lets row taps
     * open the bind dialog again.
     */
    TimeScanCallback mTimeScanCallback = new TimeScanCallback(5000L, null) {
        @Override
        public void onScanEnd() {
            showToast(getString(R.string.hint_searched));
            searchWave.stop();
        }

        @Override
        public void onFilterLeScan(final BluetoothDevice device, final int rssi,
                                   final byte[] bytes) {
            LogUtil.d(TAG, "onFilterLeScan() called with: device = [" + device.getName() + "], rssi = [" + rssi + "], mac = [" + device.getAddress() + "]");
            // Each scan hit is posted as event 2815 carrying the device; onEventMainThread lists it.
            EventBus.getDefault().post(new EventMessage(2815,device));
        }
    };

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackroundThread(EventMessage event) {
    }

    /**
     * Two-step bind timeout. HANDLER_RECONNECT only schedules HANDLER_CONNECT_TIMEOUT for another
     * 15 s. The timeout step reports failure (2005), dismisses progress and clears bindName only
     * when the stored connect state is still 0; otherwise it does nothing. The no-argument Handler
     * uses the looper of the thread that builds the activity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_RECONNECT:
                    Log.e("zhonghui", "HANDLER_RECONNECT");
                    handler.sendEmptyMessageDelayed(HANDLER_CONNECT_TIMEOUT, CONNECT_DEVICE_TIME);
                    break;
                case HANDLER_CONNECT_TIMEOUT:
                    Log.e("zhonghui", "c DATA_DEVICE_CONNECT_STATE=" + (int) SPUtil.get(mContext, "data_device_connect_state", 0));
                    if ((int) SPUtil.get(mContext, "data_device_connect_state", 0) == 0) {
                        eventSend(2005);
                        dismissProgress();
                        bindName = "";
                    }
                    break;
            }
        }
    };

    /**
     * Handles only broadcasts for dialMac. Bond changes are only logged. When HFP drops, a
     * still-connected A2DP link is disconnected next, and its own DISCONNECTED broadcast then
     * calls disConnectBle; otherwise disConnectBle runs at once. An A2DP disconnect always calls
     * disConnectBle, which finishes the unbind.
     */
    private BroadcastReceiver btBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (!device.getAddress().equals(dialMac))
                return;
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                int bondSate = device.getBondState();
                String mac = device.getAddress();
                Log.d(TAG, "bondSate=" + bondSate);
                switch (bondSate) {
                    case BluetoothDevice.BOND_NONE:
                        Log.d(TAG, "已解除配对");
                        break;
                    case BluetoothDevice.BOND_BONDING:
                        Log.d(TAG, "正在配对...");
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        Log.d(TAG, "已配对");
                        break;
                    default:
                        break;
                }
            } else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                int profileState = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, 0);
                Log.d(TAG, "hfp profileState=" + profileState);
                switch (profileState) {
                    case BluetoothProfile.STATE_CONNECTED:
                        Log.d(TAG, "hfp STATE_CONNECTED");
                        break;
                    case BluetoothProfile.STATE_CONNECTING:
                        Log.d(TAG, "hfp STATE_CONNECTING");
                        break;
                    case BluetoothProfile.STATE_DISCONNECTING:
                        Log.d(TAG, "hfp STATE_DISCONNECTING");
                        break;
                    case BluetoothProfile.STATE_DISCONNECTED:
                        if (Watch.getInstance().isA2dpConnected(dialMac)) {
                            Log.d(TAG, "hfp a2dp connect");
                            Watch.getInstance().disConnectA2dp(dialMac);
                        } else
                            disConnectBle();
                        Log.d(TAG, "hfp STATE_DISCONNECTED");
                        break;
                }
            } else if (BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                int profileState = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, 0);
                Log.d(TAG, "a2dp profileState=" + profileState);
                switch (profileState) {
                    case BluetoothProfile.STATE_CONNECTED:
                        Log.d(TAG, "a2dp STATE_CONNECTED");
                        break;
                    case BluetoothProfile.STATE_CONNECTING:
                        Log.d(TAG, "a2dp STATE_CONNECTING");
                        break;
                    case BluetoothProfile.STATE_DISCONNECTING:
                        Log.d(TAG, "a2dp STATE_DISCONNECTING");
                        break;
                    case BluetoothProfile.STATE_DISCONNECTED:
                        Log.d(TAG, "a2dp STATE_DISCONNECTED");
                        disConnectBle();
                        break;
                }
            }
        }
    };

    private void unregisterBtReceiver() {
        unregisterReceiver(btBroadcastReceiver);
    }

    /**
     * Listens for bond changes and for A2DP and headset connection changes, the three actions
     * onReceive handles.
     */
    private void registerBtReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(btBroadcastReceiver, intentFilter);
    }
}
