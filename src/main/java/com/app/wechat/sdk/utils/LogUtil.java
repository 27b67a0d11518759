package com.app.wechat.sdk.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "WXSDK";
    /**
     * Debug lines are written only in the debug environment (AppEnv.setEnvironment).
     */
    public static boolean debug = false;

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void d(String msg) {
        if (debug) Log.d(TAG, msg);
    }
}
