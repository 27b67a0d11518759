// Plain stand-in for the Realtek SDK's BeeProManager (not served by any registry; device SDK): a classic-Bluetooth link that connects at once.
package com.realsil.sdk.bbpro;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BeeProManager {

    // The state the file screens wait for before they ask for the file list.
    private static final int STATE_CONNECTED = 264;
    private static final int STATE_IDLE = 0;
    private static final int ERROR_NO_DEVICE = 1;

    private static BeeProManager instance;

    private final List<BumblebeeCallback> callbacks = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothDevice curDevice;
    private int state = STATE_IDLE;

    private BeeProManager() {
    }

    public static synchronized BeeProManager getInstance(Context context) {
        if (instance == null) {
            instance = new BeeProManager();
        }
        return instance;
    }

    public void addManagerCallback(BumblebeeCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeManagerCallback(BumblebeeCallback callback) {
        callbacks.remove(callback);
    }

    public boolean isConnected() {
        return state == STATE_CONNECTED;
    }

    public BluetoothDevice getCurDevice() {
        return curDevice;
    }

    public int getState() {
        return state;
    }

    /** Returns 0 and reports the connected state on the main thread; no device gives a non-zero error. */
    public int startConnect(ConnectionParameters parameters) {
        if (parameters.device == null) {
            return ERROR_NO_DEVICE;
        }
        curDevice = parameters.device;
        state = STATE_CONNECTED;
        handler.post(() -> {
            for (BumblebeeCallback cb : new ArrayList<>(callbacks)) {
                cb.onStateChanged(STATE_CONNECTED);
            }
        });
        return 0;
    }
}
