// Plain stand-in for the Realtek SDK's DfuAdapter (not served by any registry; device SDK): an over-the-air update that connects at once and reads the file through.
package com.realsil.sdk.dfu.utils;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;

import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.model.Throughput;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reports on the main thread: initialize gives state 258 (ready), connectDevice state 527
 * (prepared). startOtaProcedure reads the file in chunks: process state 514 (started), 521
 * (sending) with progress up to 100, then 258 (image active). A missing or unreadable file gives
 * onError instead.
 */
public abstract class DfuAdapter {

    public abstract static class DfuHelperCallback {
        public void onStateChanged(int state) {
        }

        public void onError(int type, int code) {
        }

        public void onProcessStateChanged(int state, Throughput throughput) {
        }

        public void onProgressChanged(DfuProgressInfo progressInfo) {
        }
    }

    private static final int STATE_INIT_OK = 258;
    private static final int STATE_PREPARED = 527;
    private static final int PROCESS_STARTED = 514;
    private static final int PROCESS_SENDING = 521;
    private static final int PROCESS_ACTIVE_SUCCESS = 258;
    private static final int ERROR_TYPE_OTA = 1;
    private static final int ERROR_FILE = 2;
    private static final int CHUNK = 4096;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private DfuHelperCallback callback;
    private String address;
    private InputStream in;
    private long total;
    private long sent;
    private int progress;

    public void initialize(DfuHelperCallback callback) {
        this.callback = callback;
        handler.post(() -> notifyState(STATE_INIT_OK));
    }

    /** An invalid Bluetooth address throws IllegalArgumentException. */
    public void connectDevice(ConnectParams params) {
        if (params.address == null || !BluetoothAdapter.checkBluetoothAddress(params.address)) {
            throw new IllegalArgumentException("invalid address: " + params.address);
        }
        address = params.address;
        handler.post(() -> notifyState(STATE_PREPARED));
    }

    public OtaDeviceInfo getOtaDeviceInfo() {
        return new OtaDeviceInfo(address);
    }

    public boolean startOtaProcedure(DfuConfig config, OtaDeviceInfo info, boolean needReconnect) {
        abort();
        File file = new File(String.valueOf(config.getFilePath()));
        try {
            in = new FileInputStream(file);
        } catch (IOException e) {
            handler.post(() -> {
                if (callback != null) {
                    callback.onError(ERROR_TYPE_OTA, ERROR_FILE);
                }
            });
            return false;
        }
        total = file.length();
        sent = 0;
        progress = -1;
        handler.post(() -> notifyProcess(PROCESS_STARTED));
        handler.post(() -> notifyProcess(PROCESS_SENDING));
        handler.post(this::sendChunk);
        return true;
    }

    public void abort() {
        handler.removeCallbacksAndMessages(null);
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
                // nothing more to send either way
            }
            in = null;
        }
    }

    public void close() {
        abort();
        callback = null;
    }

    private void sendChunk() {
        if (in == null) {
            return;
        }
        byte[] buf = new byte[CHUNK];
        int n;
        try {
            n = in.read(buf);
        } catch (IOException e) {
            abort();
            if (callback != null) {
                callback.onError(ERROR_TYPE_OTA, ERROR_FILE);
            }
            return;
        }
        if (n > 0) {
            sent += n;
        }
        int now = total == 0 ? 100 : (int) (sent * 100 / total);
        if (now != progress && callback != null) {
            progress = now;
            callback.onProgressChanged(new DfuProgressInfo(now));
        }
        if (n > 0 && sent < total) {
            handler.post(this::sendChunk);
        } else {
            abort();
            notifyProcess(PROCESS_ACTIVE_SUCCESS);
        }
    }

    private void notifyState(int state) {
        if (callback != null) {
            callback.onStateChanged(state);
        }
    }

    private void notifyProcess(int state) {
        if (callback != null) {
            callback.onProcessStateChanged(state, new Throughput(sent));
        }
    }
}
