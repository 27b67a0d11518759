// Plain stand-in for the Realtek SDK's GattDfuAdapter (not served by any registry; device SDK): the shared update adapter for BLE devices.
package com.realsil.sdk.dfu.utils;

import android.content.Context;

public class GattDfuAdapter extends DfuAdapter {

    private static GattDfuAdapter instance;

    public static synchronized GattDfuAdapter getInstance(Context context) {
        if (instance == null) {
            instance = new GattDfuAdapter();
        }
        return instance;
    }
}
