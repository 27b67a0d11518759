/*
 * Connection outcome callback that signals either success or a failure carrying a BleException.
 */
package com.lanlador.sdk.callback;

import com.lanlador.sdk.exception.BleException;

public interface BleConnectCallback {

    void onConnectSuccess();

    void onConnectFailure(BleException exception);
}
