/*
 * Installs a watch-face file named dial.bin on the bound watch using the GATT DFU adapter. sync
 * rejects a second start while isRun is set, reads the bound device's MAC and name from
 * preferences, and initialises the adapter with mDfuHelperCallback. That callback then drives the
 * steps: after initialisation it connects to the device, and once the device is prepared it reads
 * the device info and starts the OTA procedure. Progress is passed to the listener only while the
 * last process state is 521. Success is reported once when progress reaches 100. Errors, a failed
 * connect and cancelTransfer all clear isRun and report failure.
 */
package com.lanlador.twear;

import android.content.res.AssetManager;
import android.util.Log;

import com.lanlador.applib.utils.SPUtil;
import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.model.Throughput;
import com.realsil.sdk.dfu.utils.ConnectParams;
import com.realsil.sdk.dfu.utils.DfuAdapter;
import com.realsil.sdk.dfu.utils.GattDfuAdapter;

import java.util.UUID;

public class SyncRtkDial {

    private static final String TAG = "dialrtk";

    private int mProgressValue;
    private String mac;
    private String name;
    /**
     * Stored, returned and logged only; starts at -1.
     */
    private int clickIndex = -1;
    private AssetManager am;
    private String syncDirectory;


    private DfuConfig mDfuConfig;
    private OtaDeviceInfo mOtaDeviceInfo;
    private GattDfuAdapter mDfuAdapter;
    /**
     * Last process state reported by the adapter; onProgressChanged forwards progress only while
     * it equals 521.
     */
    protected int mProcessState;
    private UUID OTA_SERVICE;

    private boolean isRun;

    private OnSyncAlertListener syncAlertListener;

    public void setSyncAlertListener(OnSyncAlertListener syncAlertListener) {
        this.syncAlertListener = syncAlertListener;
    }

    public interface OnSyncAlertListener {
        void onResult(boolean success);

        void onProgress(int progress);
    }

    private SyncRtkDial() {
        // Same service as the rtlOtaService string: connecting uses this UUID and the OTA config
        // uses the string, so both must change together.
        OTA_SERVICE=UUID.fromString("0000d0ff-3c17-d293-8e48-14fe2e4da212");
    }

    private static SyncRtkDial instance;

    public static SyncRtkDial getInstance() {
        if (instance == null) {
            instance = new SyncRtkDial();
        }
        return instance;
    }


    /**
     * Synchronized together with the isRun check, so overlapping calls start only one transfer;
     * isRun stays true until success, an error, a failed connect, cancelTransfer or setRun(false).
     */
    public synchronized void sync(String syncDirectory) {
        Log.e("dial", "sync() isRun=" + isRun + "directory=" + syncDirectory);
        if (isRun) return;
        isRun = true;
        SPUtil.put(IbandApplication.getIntance().getApplicationContext(), "data_push_dial_index", -1);
        if (syncAlertListener != null) {
            syncAlertListener.onProgress(0);
        }
        this.syncDirectory = syncDirectory;
        this.mProgressValue = 0;
        mac = (String) SPUtil.get(IbandApplication.getIntance().getApplicationContext(), "data_device_bind_mac", "");
        name = (String) SPUtil.get(IbandApplication.getIntance().getApplicationContext(), "data_device_bind_name", "");
        Log.e("SyncRtkDial", "mac=" + mac + "name=" + name);
        // Only starts the callback-driven sequence; connecting and sending happen later in
        // mDfuHelperCallback.
        initRtl();
    }

    String[] filename;

    public void startOtaProcess() {
        // Plain string concatenation, so syncDirectory must end with a path separator: "/x/dials/"
        // gives "/x/dials/dial.bin".
        mDfuConfig.setFilePath(syncDirectory+"dial.bin");
        mDfuConfig.setFileLocation(0);

        mDfuConfig.setFileIndicator(-1);

        mDfuConfig.setAddress(mac);
        mDfuConfig.setLocalName(name);

        mDfuConfig.setOtaServiceUuid(rtlOtaService);

        mDfuConfig.setVersionCheckEnabled(false);
        mDfuConfig.setIcCheckEnabled(true);
        mDfuConfig.setSectionSizeCheckEnabled(true);
        mDfuConfig.setWaitActiveCmdAckEnabled(false);
        mDfuConfig.setFileSuffix("bin");
        mDfuConfig.setOtaWorkMode(16);
        try {
            // Relies on mOtaDeviceInfo, which is set in the prepared-state branch just before this
            // method is called.
            mDfuAdapter.startOtaProcedure(mDfuConfig, mOtaDeviceInfo, true);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    private void initRtl() {
        mDfuConfig = new DfuConfig();
        mDfuAdapter = GattDfuAdapter.getInstance(IbandApplication.getIntance().getApplicationContext());
        //init mDfuAdapter
        mDfuAdapter.initialize(mDfuHelperCallback);
    }

    private void connectRemoteDevice() {
        Log.e("connectRemoteDevice","mac="+mac+"name="+name);
        ConnectParams.Builder builder = new ConnectParams.Builder()
                .address(mac)
                .localName(name)
                .reconnectTimes(3);
        builder.otaServiceUuid(OTA_SERVICE);
        try {
            mDfuAdapter.connectDevice(builder.build());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            isRun = false;
            if (syncAlertListener != null) {
                syncAlertListener.onResult(false);
            }
        }
    }

    private String rtlOtaService = "0000d0ff-3c17-d293-8e48-14fe2e4da212";

    private boolean isDownload;

    //       状态回调
    private DfuAdapter.DfuHelperCallback mDfuHelperCallback = new DfuAdapter.DfuHelperCallback() {

        @Override
        public void onStateChanged(int state) {
            super.onStateChanged(state);
            if (state == 258) {
                // adapter initialized
                Log.e("RTL", "STATE_INIT_OK");
                connectRemoteDevice();
            } else if (state == 527) {
                // OTA prepared
                mOtaDeviceInfo = mDfuAdapter.getOtaDeviceInfo();
                Log.e("RTL", "deviceinfo=" + mOtaDeviceInfo.toString());

                startOtaProcess();
                Log.e("RTL", "state prepared");
            } else if (state == 4097 || state == 4098) {
                Log.e("RTL", "state=" + state);
            }
        }

        @Override
        public void onError(int type, int message) {
            Log.e("RTL", "type=" + type + "code=" + message);
            if (syncAlertListener != null) {
                syncAlertListener.onResult(false);
            }
            SPUtil.put(IbandApplication.getIntance().getApplicationContext(), "data_push_dial_index", -1);
            isRun = false;
        }

        @Override
        public void onProcessStateChanged(int state, Throughput throughput) {
            super.onProcessStateChanged(state, throughput);
            mProcessState = state;
            if (state == 258) {
                Log.e("RTL", "PROGRESS_IMAGE_ACTIVE_SUCCESS");
            }
        }

        @Override
        public void onProgressChanged(DfuProgressInfo progressInfo) {
            super.onProgressChanged(progressInfo);
            // Progress events from any other process state are dropped, and mProgressValue keeps
            // its last value.
            if (mProcessState == 521) {
                if (progressInfo != null) {
                    mProgressValue = progressInfo.getTotalProgress();
                    Log.e("RTL", "is run mProgressValue=" + mProgressValue);
                    if (isRun && syncAlertListener != null) {
                        syncAlertListener.onProgress(mProgressValue);
                        Log.e("RTL", "mProgressValue=" + mProgressValue);
                    }
                    // Clearing isRun after success means later progress events with value 100 do
                    // not report success a second time.
                    if (mProgressValue == 100 && isRun) {
                        Log.i("download", "getClickIndex()=" + getClickIndex());
                        if (syncAlertListener != null) {
                            syncAlertListener.onResult(true);
                        }
                        isRun = false;
                    }
                }
            }
        }
    };

    /**
     * Stops a running transfer (a call came in): the adapter stops sending and the listener hears
     * a failure, so the dial can be installed again.
     */
    public void cancelTransfer() {
        if (mDfuAdapter != null) {
            mDfuAdapter.abort();
        }
        isRun = false;
        SPUtil.put(IbandApplication.getIntance().getApplicationContext(), "data_push_dial_index", -1);
        if (syncAlertListener != null) {
            syncAlertListener.onResult(false);
        }
    }

    public void setRun(boolean run) {
        isRun = run;
    }

    public boolean isRun() {
        return this.isRun;
    }

    public void setClickIndex(int index) {
        this.clickIndex = index;
        Log.e(TAG, "clickIndex=" + clickIndex);

    }

    public int getClickIndex() {
        return this.clickIndex;
    }

    public int getProgress() {
        // Last total progress the adapter reported in state 521; sync resets it to 0.
        return mProgressValue;
    }


    /**
     * Stored and returned only; nothing here reads it.
     */
    public boolean isDwonload() {
        return isDownload;
    }

    public void setDwonload(boolean isDownload) {
        this.isDownload = isDownload;
    }

}
