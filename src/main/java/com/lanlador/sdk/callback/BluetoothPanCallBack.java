/*
 * Callback type with one method that receives a boolean success flag.
 */
package com.lanlador.sdk.callback;

public interface BluetoothPanCallBack {

    void onResult(boolean success);

}
