/*
 * Single-method listener through which notified data of type T is delivered.
 */
package com.lanlador.sdk.callback;

public interface BleNotifyListener<T> {

    void onNotify(T data);
}
