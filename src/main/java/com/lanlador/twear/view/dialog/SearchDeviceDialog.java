/*
 * Scans for Bluetooth LE devices, lists them, and connects to the one the user taps, or with the
 * three-argument constructor connects straight to a given address without scanning. The layout
 * holds panels for search, pairing, pairing failed, possible causes, pairing successful and wear
 * tips, and each step hides one panel and shows the next. Results travel over EventBus: the scan
 * callback posts code 2815 for each matching device, and the connect callback or the timeout
 * handler posts 2000 for success or 2005 for failure. onEventMainThread handles these codes on the
 * main thread, updating the list and switching panels. The subscriber is registered in onCreate
 * and unregistered in onStop.
 */
package com.lanlador.twear.view.dialog;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlador.sdk.BluetoothLeDevice;
import com.lanlador.sdk.Watch;
import com.lanlador.sdk.callback.BleConnectCallback;
import com.lanlador.sdk.common.BitUtil;
import com.lanlador.sdk.common.SPUtil;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.sdk.scan.TimeScanCallback;
import com.lanlador.twear.IbandApplication;
import com.lanlador.twear.R;
import com.lanlador.twear.adapter.DeviceAdapter;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.common.OnItemClickListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchDeviceDialog extends BaseDialog {
    @BindView(R.id.rv_device)
    RecyclerView rvDevice;
    /**
     * Backing list shared with the adapter; every change is followed by a notify call so the
     * RecyclerView stays in step.
     */
    private List<DeviceAdapter.DeviceModel> mDeviceList = new ArrayList<>();
    private DeviceAdapter mDeviceAdapter;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.bt_button)
    Button btButton;
    @BindView(R.id.tv_search_again)
    TextView tvSearchAgain;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.rl_pairing)
    RelativeLayout rlPairing;
    @BindView(R.id.rl_pairing_failed)
    RelativeLayout rlPairingFailed;
    @BindView(R.id.bt_retry)
    Button btRetry;
    @BindView(R.id.tv_why_pairing_fail)
    TextView tvWhyPairingFail;

    @BindView(R.id.rl_pairing_failed_possible_causes)
    RelativeLayout rlPairingFailedPossibleCauses;
    @BindView(R.id.tv_pairing_failed_causes)
    TextView tvPairingFailedCauses;

    @BindView(R.id.rl_pairing_successful)
    RelativeLayout rlPairingSuccessful;
    @BindView(R.id.bt_i_got_it)
    Button btIGotIt;
    @BindView(R.id.bt_pairing_successful)
    Button btPairingSuccessful;

    @BindView(R.id.rl_wear_tips)
    RelativeLayout rlWearTips;
    @BindView(R.id.bt_wear_tips)
    Button btWearTips;
    private Context mContext;
    private IbandApplication qwearApplication;
    /**
     * Index into mDeviceList of the tapped row; -1 means nothing has been picked yet.
     */
    private int curPosition = -1;
    /**
     * Next insertion index for scan results; reset to 0 whenever mDeviceList is cleared, so it
     * always equals the list size.
     */
    private int dataIndex = 0;
    private String bindName;
    private int GPS_REQUEST_CODE = 10;
    /**
     * JSON array of name fragments, parsed into deviceFilters in onCreate.
     */
    public String localFilters =
            "[\"Watch 7\",\"S7 NO.1\",\"Model 3\",\"D07\",\"hq7\",\"hq8\",\"P8GT\",\"G7 Pro Max Gameboy\",\"G7 Pro Max\",\"BM09\",\"WATCH 7\",\"bLAze FiT\",\"MTB025B\",\"Watch 8\",\"F3\",\"P8 GT\",\"XL GT3PRO\"]";
    private ArrayList<String> deviceFilters = new ArrayList<>();
    private String TAG = "SearchDeviceDialog";

    /**
     * True only for the address-based constructor, which skips scanning and uses scanName as the
     * bound name.
     */
    private boolean scanConnect;

    private String scanName;
    private String scanMac;

    public SearchDeviceDialog(Context context) {
        super(context);
        mContext = context;
        scanConnect = false;

    }

    public SearchDeviceDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SearchDeviceDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Skips the scan panel: onCreate connects at once to the device looked up by scanMac.
     */
    public SearchDeviceDialog(Context context, String scanName, String scanMac) {
        super(context);
        mContext = context;
        scanConnect = true;
        this.scanName = scanName;
        this.scanMac = scanMac;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_search_device);
        qwearApplication = IbandApplication.getIntance();
        Log.e(TAG, "onCreate");
        EventBus.getDefault().register(this);
        // Binding must follow setContentView, and initRecyclerView needs the bound rvDevice, so
        // this order matters.
        ButterKnife.bind(this);
        initRecyclerView();
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        deviceFilters = new Gson().fromJson(localFilters, type);
        // A tap stops any running scan first so scanning does not overlap the connection attempt,
        // then switches to the pairing panel.
        mDeviceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (qwearApplication.service.watch.isScaning()) {
                    qwearApplication.service.watch.stopScan(mTimeScanCallback);
                }
                curPosition = position;
                Log.e("binderror", "onItemClick curPosition=" + curPosition);
                rlSearch.setVisibility(View.GONE);
                rlPairing.setVisibility(View.VISIBLE);
                // Null makes bindDevice take the device at curPosition from the list.
                bindDevice(null);
            }
        });

        if (!scanConnect) {
            startSearch();
        } else {
            rlSearch.setVisibility(View.GONE);
            rlPairing.setVisibility(View.VISIBLE);
            bindDevice(qwearApplication.service.watch.getDevice(scanMac));
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Balances the register in onCreate so a closed dialog gets no more events.
        EventBus.getDefault().unregister(this);

    }

    @OnClick({R.id.bt_button, R.id.bt_retry, R.id.tv_search_again, R.id.tv_why_pairing_fail, R.id.bt_i_got_it, R.id.bt_pairing_successful, R.id.bt_wear_tips})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_button:
            case R.id.bt_i_got_it:
            // All three buttons just close the dialog.
            case R.id.bt_wear_tips:

                this.cancel();
                break;
            case R.id.bt_pairing_successful:

                rlPairingSuccessful.setVisibility(View.GONE);
                rlWearTips.setVisibility(View.VISIBLE);

                break;
            case R.id.bt_retry:


                // Retry returns to the search panel and starts a fresh scan, which clears the old
                // list.
                rlPairingFailed.setVisibility(View.GONE);
                rlSearch.setVisibility(View.VISIBLE);
                startSearch();
                break;
            case R.id.tv_search_again:
                Log.e(TAG, "tv_search_again");

                startSearch();
                break;
            case R.id.tv_why_pairing_fail:
                rlPairingFailed.setVisibility(View.GONE);
                rlPairingFailedPossibleCauses.setVisibility(View.VISIBLE);
                break;

        }
    }


    private void initRecyclerView() {
        mDeviceAdapter = new DeviceAdapter(mDeviceList);
        rvDevice.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        ((SimpleItemAnimator) rvDevice.getItemAnimator()).setSupportsChangeAnimations(false);
        rvDevice.setAdapter(mDeviceAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        // Read on every event, but only code 2815 uses it: devices are listed only while no device
        // is bound.
        String bindMac = ((String) SPUtil.get(mContext, "data_device_bind_mac", ""));
        // 2000 means connected: the list is emptied and the success panel replaces the pairing
        // panel.
        if (event.getWhat() == 2000) {
            mDeviceList.clear();
            dataIndex = 0;
            mDeviceAdapter.notifyDataSetChanged();
            rlPairing.setVisibility(View.GONE);
            rlPairingSuccessful.setVisibility(View.VISIBLE);

        } else if (event.getWhat() == 2001) {

        } else if (event.getWhat() == 2005) {
            // On failure the list is kept only if the stored connect state is non-zero; in either
            // case the failed panel is shown.
            if (((int) SPUtil.get(mContext, "data_device_connect_state", 0)) == 0) {
                mDeviceList.clear();
                dataIndex = 0;
                mDeviceAdapter.notifyDataSetChanged();
            }
            rlPairing.setVisibility(View.GONE);
            rlPairingFailed.setVisibility(View.VISIBLE);

        } else if (event.getWhat() == 2815) {
            Log.e("ScanDebug", "REFRESH_VIEW_DEVICE bindMac.isEmpty()=" + bindMac.isEmpty());


            if (bindMac.isEmpty()) {
                BluetoothDevice bluetoothDevice = (BluetoothDevice) event.getObject();

                String deviceName = bluetoothDevice.getName();
                String devicemac = bluetoothDevice.getAddress();

                needAdd = true;
                // Nameless devices are never listed, and a device whose address is already listed
                // is skipped, so repeated advertisements do not add duplicate rows.
                if (deviceName != null) {
                    for (int i = 0; i < mDeviceList.size(); i++) {
                        if (mDeviceList.get(i).leDevice.getAddress().equals(devicemac)) {
                            needAdd = false;
                        }
                    }
                    if (needAdd) {
                        // Inserting at dataIndex appends in discovery order, and
                        // notifyItemInserted animates just the new row.
                        mDeviceList.add(dataIndex, new DeviceAdapter.DeviceModel(bluetoothDevice, deviceName));
                        Log.d(TAG, "onEventMainThread() called with: event = [" + dataIndex + "]");
                        mDeviceAdapter.notifyItemInserted(dataIndex);
                        dataIndex++;

                    }
                }
            }


        } else if (event.getWhat() == 6006) {
            Log.e("ScanDebug", "CONNECT_MTK_DEVICE ");
            // Cancels both pending connect timers before reporting success, so a late timeout
            // cannot post a failure afterwards.
            handler.removeMessages(HANDLER_CONNECT_TIMEOUT);
            handler.removeMessages(HANDLER_RECONNECT);
            // Re-posts as 2000 so the success branch above handles this path too.
            EventBus.getDefault().post(new EventMessage(2000));


        } else if (event.getWhat() == 6007) {

        } else if (event.getWhat() == 4001) {

            // 4001 stops a running scan; 4000 below starts a new one.
            if (qwearApplication.service.watch.isScaning()) {
                qwearApplication.service.watch.stopScan(mTimeScanCallback);
            }

        } else if (event.getWhat() == 4002) {

        } else if (event.getWhat() == 4000) {
            Log.e(TAG, "startsearch");

            startSearch();
        }
    }

    /**
     * Built with CONNECT_DEVICE_TIME; onScanEnd restores the idle status text and shows the
     * search-again link.
     */
    TimeScanCallback mTimeScanCallback = new TimeScanCallback(CONNECT_DEVICE_TIME, null) {
        @Override
        public void onScanEnd() {
            tvStatus.setText(mContext.getString(R.string.hint_searched));
            btButton.setTextColor(Color.parseColor("#FFD00000"));
            tvSearchAgain.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFilterLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
            Log.d(TAG, "onFilterLeScan() called with: device = [" + device.getName() + "], rssi = [" + rssi + "], mac = [" + device.getAddress() + "]scanRecord=" + BitUtil.parseByte2HexStr(scanRecord));
            // Forwards only devices whose advertising data starts with a Flags entry (length 2,
            // type 1) with value 6 or 2; posting through EventBus lets the list be updated on the
            // main thread.
            if (scanRecord[0] == 2 && scanRecord[1] == 1 && (scanRecord[2] == 6 || scanRecord[2] == 2)) {

                EventBus.getDefault().post(new EventMessage(2815, device));
            }

        }

    };


    private boolean needAdd;

    /**
     * Case-sensitive substring match: true if name contains any entry, false for an empty filter
     * list.
     */
    private boolean checkFilter(String name, ArrayList<String> filters) {

        for (String str : filters) {

            if (name.contains(str)) {
                return true;
            }
        }
        return false;
    }

    private void startSearch() {
        scanDevice(true);
    }

    /**
     * 扫描Ble设备
     */
    private void scanDevice(final boolean enable) {
        Log.e(TAG, "scanDevice");
        // Returns without scanning if the service or watch is missing; if Bluetooth is off it only
        // asks to enable it, so the user must search again afterwards.
        if (qwearApplication.service == null) {
            return;
        }
        if (qwearApplication.service.watch == null) {
            return;
        }
        if (!qwearApplication.service.watch.isBluetoothEnable()) {
            qwearApplication.service.watch.BluetoothEnable(mContext);
            return;
        }


        tvStatus.setText(mContext.getString(R.string.hint_in_search));
        btButton.setTextColor(Color.parseColor("#FF00993E"));
        tvSearchAgain.setVisibility(View.GONE);
        // Clears the old results and resets dataIndex before scanning so new rows start at index
        // 0.
        mDeviceList.clear();
        mDeviceAdapter.notifyDataSetChanged();
        dataIndex = 0;
        qwearApplication.service.watch.startScan(mTimeScanCallback);

    }

    /**
     * 15000 ms, used both for the scan callback and as the connect timeout.
     */
    private static final long CONNECT_DEVICE_TIME = (10 + 5) * 1000;
    private static final int HANDLER_RECONNECT = 1;
    private static final int HANDLER_CONNECT_TIMEOUT = 2;

    private void bindDevice(final BluetoothDevice bluetoothDevice) {

        BluetoothDevice bleDevice;
        // Takes the tapped list entry when one is selected; an explicit device argument overrides
        // it, and with neither the method does nothing.
        if (curPosition != -1 && mDeviceList.size() > 0) {
            bleDevice = mDeviceList.get(curPosition).leDevice;

        } else {
            bleDevice = null;
        }

        if (bluetoothDevice != null)
            bleDevice = bluetoothDevice;


        if (bleDevice == null) {
            return;
        }

        if (scanConnect) {
            bindName = scanName;
        } else {
            bindName = bleDevice.getName();
        }
        final String mac = bleDevice.getAddress();
        Log.e("binderror", "bindDevice curPosition=" + curPosition + "bindName=" + bindName + "mac=" + mac + " bindDevice.getName()=" + bleDevice.getName());

        // Written before the null-name check, so it is reset even when the method then returns
        // without connecting.
        SPUtil.put(mContext, "data_device_is_mtk", 0);
        if (bindName == null) {
            return;
        }
        // The feature flags below are chosen by exact device name; for example "SX7 Pro_LE" sets
        // oxygen and dial to 1, blood pressure to 0 and woman health to 0.
        if (bindName.equals("P8 Lite")) {
            SPUtil.put(mContext, "data_device_new_weather", 1);
        } else if (bindName.equals("You 1_LE")) {
            SPUtil.put(mContext, "data_device_new_weather", 2);
        } else {
            SPUtil.put(mContext, "data_device_new_weather", 0);
        }
        if (bindName.equals("Watch 4") ||
                bindName.equals("IW5") || bindName.equals("You 1_LE")


                || bindName.equals("SX7 Pro_LE")) {
            SPUtil.put(mContext, "data_device_have_oxygen", 1);
        } else {
            SPUtil.put(mContext, "data_device_have_oxygen", 0);
        }

        if (bindName.equals("SX7 Pro_LE")) {
            SPUtil.put(mContext, "data_device_have_blood_pressure", 0);
        } else {
            SPUtil.put(mContext, "data_device_have_blood_pressure", 1);
        }


        if (bindName.equals("Watch 4") ||
                bindName.equals("IW5") || bindName.equals("MTB033B") || bindName.equals("MTB025B")) {
            SPUtil.put(mContext, "data_device_have_woman_health", 1);
        } else {
            SPUtil.put(mContext, "data_device_have_woman_health", 0);
        }


        if (bindName.equals("Watch 4") ||
                bindName.equals("IW5") || bindName.equals("You 1_LE") || bindName.equals("MTB033B") ||
                bindName.equals("MTB025B") || bindName.equals("SX7 Pro_LE")) {
            SPUtil.put(mContext, "data_device_have_dial", 1);
        } else {
            SPUtil.put(mContext, "data_device_have_dial", 0);
        }


        // Arms the 15-second timeout through the handler before connecting; both connect callbacks
        // cancel it.
        handler.sendEmptyMessage(HANDLER_RECONNECT);
        Watch.getInstance().connect(bleDevice, true, true, new BleConnectCallback() {
            @Override
            public void onConnectSuccess() {
                handler.removeMessages(HANDLER_RECONNECT);
                handler.removeMessages(HANDLER_CONNECT_TIMEOUT);
                SPUtil.put(mContext, "data_device_unbind", 0);

                Log.e(TAG, "bind suceess");
                BluetoothLeDevice bluetoothLeDevice = Watch.getInstance().getBluetoothLeDevice(mac);

                // The stored bind address also stops further scan results from being listed,
                // through the bindMac check.
                SPUtil.put(mContext, "data_device_bind_mac", mac);
                if (scanConnect) {
                    bindName = scanName;
                } else {
                    if (bluetoothLeDevice != null)
                        bindName = bluetoothLeDevice.getmBluetoothGatt().getDevice().getName();
                }
                // Stores "UNKONW" when no name could be found, so later reads never get null.
                SPUtil.put(mContext, "data_device_bind_name", bindName == null ? "UNKONW" : bindName);
                Log.e("bangding", "tttt");
                // A name containing "DfuTarg" marks the device as connected and posts 2002 before
                // the usual 2000.
                if (bindName != null && bindName.contains("DfuTarg")) {
                    SPUtil.put(mContext, "data_device_connect_state", 1);

                    EventBus.getDefault().post(new EventMessage(2002));
                }

                EventBus.getDefault().post(new EventMessage(2000));

            }

            @Override
            public void onConnectFailure(BleException exception) {
                handler.removeMessages(HANDLER_RECONNECT);
                handler.removeMessages(HANDLER_CONNECT_TIMEOUT);
                // Closes the GATT connection for this address and clears bindName before reporting
                // failure as 2005.
                Watch.getInstance().closeBluetoothGatt(mac);
                bindName = "";
                Log.e(TAG, "bind fail");
                EventBus.getDefault().post(new EventMessage(2005));

            }
        });


    }

    /**
     * Created without an explicit looper, so it runs on the thread that built the dialog, where
     * the timeout checks happen.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_RECONNECT:
                    Log.e("ConnectDebug", "HANDLER_RECONNECT");
                    // HANDLER_RECONNECT only schedules the timeout CONNECT_DEVICE_TIME (15000 ms)
                    // later.
                    handler.sendEmptyMessageDelayed(HANDLER_CONNECT_TIMEOUT, CONNECT_DEVICE_TIME);
                    break;
                case HANDLER_CONNECT_TIMEOUT:
                    Log.e("ConnectDebug", "c DATA_DEVICE_CONNECT_STATE=" + ((int) SPUtil.get(mContext, "data_device_connect_state", 0)));
                    // Failure is reported only if the stored connect state is still 0 when the
                    // timeout fires.
                    if (((int) SPUtil.get(mContext, "data_device_connect_state", 0)) == 0) {
                        EventBus.getDefault().post(new EventMessage(2005));
                        bindName = "";
                    }

                    break;
            }


        }
    };
}
