// Plain stand-in for the Realtek SDK's ZLogger (not served by any registry; device SDK): writes to the Android log.
package com.realsil.sdk.core.logger;

import android.util.Log;

public final class ZLogger {

    private static final String TAG = "ZLogger";

    private ZLogger() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
