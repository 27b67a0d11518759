/*
 * Callback with a success flag, a type code and any payload.
 */
package com.lanlador.twear.common;

public interface OnDialResultCallBack {
    void onResult(boolean result, int type, Object object);
}
