/*
 * Callback with a success flag and an optional result object.
 */
package com.lanlador.twear.common;

public interface OnResultCallBack {
    void onResult(boolean result, Object object);
}
