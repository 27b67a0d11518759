/*
 * Logs error and info messages through android.util.Log; String.valueOf turns a null message into
 * the text "null" before Log sees it.
 */
package com.lanlador.sdk.common;

import android.util.Log;

public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
